/*
 * Checked exception that Xsl throws to wrap any failure during a transformation, keeping the
 * original as cause.
 */
package calrorio.utils.xml;

public class PolarisUtilsXmlException extends Exception
{

	public PolarisUtilsXmlException( )
	{
	}

	public PolarisUtilsXmlException( String message )
	{
		super( message );
	}

	public PolarisUtilsXmlException( Throwable throwable )
	{
		super( throwable );
	}

	public PolarisUtilsXmlException( String message, Throwable throwable )
	{
		super( message, throwable );
	}

}
