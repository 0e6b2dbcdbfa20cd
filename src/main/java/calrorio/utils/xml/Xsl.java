/*
 * Runs XML through an XSLT transformer and returns the output bytes, either as a PDF rendered by
 * Apache FOP or as plain transformed XML. For PDF, the transformer's output goes as SAX events to
 * FOP, which writes the document into an in-memory buffer; for XML, a stream result writes
 * straight into the buffer. Without a stylesheet the identity transformer is used, so the input
 * itself must already be the formatting-objects document FOP expects. Any failure becomes
 * PolarisUtilsXmlException.
 */
package calrorio.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;

public class Xsl {
	public static byte[] xml2pdf( byte xmlFile[], byte xslFile[] ) throws PolarisUtilsXmlException {
		return xml2pdf( new ByteArrayInputStream( xmlFile), new ByteArrayInputStream( xslFile) );
	}
	
	public static byte[] xml2pdf( InputStream xmlStream, InputStream xslStream ) throws PolarisUtilsXmlException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		StreamSource src = new StreamSource( xmlStream );
		try {
			Result r = getResult( bos );
			Transformer transformer = getTransformer( xslStream );
			transformer.transform( src, r );
		} catch (Exception e) {
			throw new PolarisUtilsXmlException( e );
		}			
		// The buffer is read only after transform returns, when FOP has finished writing into it.
		return bos.toByteArray();
	}

	public static byte[] xml2xml( InputStream xmlStream, InputStream xslStream ) throws PolarisUtilsXmlException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		StreamSource src = new StreamSource( xmlStream );
		try {
			Result r = new StreamResult( bos );
			Transformer transformer = getTransformer( xslStream );
			transformer.transform( src, r );
		} catch (Exception e) {
			throw new PolarisUtilsXmlException( e );
		}			
		return bos.toByteArray();
	}

	public static byte[] xml2pdf( byte xmlFile[]) throws PolarisUtilsXmlException {
		return xml2pdf( new ByteArrayInputStream( xmlFile) );
	}
	
	public static byte[] xml2pdf( InputStream xmlStream ) throws PolarisUtilsXmlException {
		// A null stylesheet makes getTransformer build the identity transformer.
		return xml2pdf( xmlStream, null );
	}
	
	protected static Transformer getTransformer( InputStream s ) throws TransformerException {
		Transformer transformer = null;
		// A new factory is created on each call, so nothing is cached between transformations.
		TransformerFactory tFactory = TransformerFactory.newInstance();
		if ( s != null ) 
			transformer = tFactory.newTransformer(  new StreamSource( s ) );
		else
			transformer = tFactory.newTransformer();

		// This is set on every transformer; a stylesheet reads it only if it declares a parameter
		// with this name.
		transformer.setParameter( "versionParam", "2.0" );
		return transformer;
	}

	protected static Transformer getTransformer() throws TransformerException {
		return getTransformer( null );
	}

	protected static Result getResult( OutputStream bos ) throws FOPException {
		FopFactory fopFactory = FopFactory.newInstance();

		// Construct fop with desired output format
		Fop fop = fopFactory.newFop( "application/pdf", fopFactory.newFOUserAgent( ), bos );

		// Resulting SAX events (the generated FO) must be piped through to FOP
		return new SAXResult( fop.getDefaultHandler() );
	}
}
