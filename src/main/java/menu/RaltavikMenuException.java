/*
 * Menu exception carried as a RaltavikException. The text constructors wrap the message in a new
 * Exception, optionally prefixed on its own line by the servlet name or the object's class name.
 */
package menu;

import raltavik.lang.RaltavikException;

import javax.servlet.http.HttpServlet;

public class RaltavikMenuException extends RaltavikException
{
	public RaltavikMenuException( Exception e )
	{
		super( e );
	}
	
	public RaltavikMenuException( String msg )
	{
		super( new Exception( msg ) );
	}

	public RaltavikMenuException( HttpServlet Servlet, String msg )
	{
		this( Servlet.getServletName( ) + "\r\n" + msg );
	}

	public RaltavikMenuException( Object Object, String msg )
	{
		this( Object.getClass( ).getName( ) + "\r\n" + msg );
	}
}
