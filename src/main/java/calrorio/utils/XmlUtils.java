/*
 * Parses XML from a file, a string or an input stream into a W3C DOM tree, using a parser built by
 * getParser with external entities disabled. The JDom variants then convert that tree into a JDOM
 * document with DOMBuilder. The remaining methods work on JDOM: they serialize documents or
 * element content to text or to a file, select nodes by XPath, and remove the selected elements.
 * Each DOM parse method turns SAX, I/O and parser-configuration failures into a plain Exception
 * whose message names the source. No state is shared, so every call builds its own parser or
 * outputter.
 */
package calrorio.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtils
{
	/**
	 * Restituisce i childNode di un elemento Element che hanno
	 * il nome passato in input.
	 * @param rootNode
	 * @param childName
	 * @return
	 */
	public static Element[] getChildElements( Element rootNode, String childName )
	{
		// JDOM returns only the direct children with this name that belong to no namespace. When
		// none match, the array is empty; a null rootNode throws NullPointerException.
		List childList = rootNode.getChildren(childName);
		Element[] ret = new Element[childList.size()];
		for(int i=0; i<childList.size(); i++)
		{
			ret[i] = (Element) childList.get(i);
		}
		return ret;
	}

	/**
	 * recupera i valori true/false da una query xml
	 * @param s la stringa da testare
	 */
	public static boolean isTrue(String s)
	{
		boolean b = false;
	
		// A null input yields false. Matching ignores case but not spaces, so "y" and "TRUE" give
		// true, while "yes" or " 1" give false.
		if(s != null)
			b = (  s.equalsIgnoreCase("true") ||  
				   s.equalsIgnoreCase("S") ||
				   s.equalsIgnoreCase("Y") ||
				   s.equalsIgnoreCase("1") );
		return b;
	}
										   
    public static Document parseDocumentFromFile( String fileName ) throws Exception
    {
    	try
    	{
    		return getParser().parse( new File(fileName) );
    	}
    	catch( SAXException se )
    	{
    		throw new Exception( "Errore nel parsing del file xml " + fileName + " - " + se.getMessage() );
    	}
    	catch( IOException ioe )
    	{
    		throw new Exception( "Errore I/O nella lettura del file xml " + fileName + " - " + ioe.getMessage() );    		
    	}
    	catch( ParserConfigurationException pce )
    	{
    		throw new Exception( "Impossibile ottenere il DocumentParser dal file xml " + fileName + " - " + pce.getMessage() );    		
    	}
    }

    public static org.jdom.Document parseJDomDocumentFromFile( String fileName ) throws Exception
	{
        DOMBuilder db = new DOMBuilder( );
    	// Parsing goes through the DOM method first, so its exception wrapping and entity settings
    	// apply here too.
    	return db.build( parseDocumentFromFile( fileName ) );
	}

    public static Document parseDocumentFromString( String xml ) throws Exception
    {
    	try
    	{
    		return getParser().parse( new InputSource(new StringReader( xml )) );
    	}
    	catch( SAXException se )
    	{
    		// The whole XML text goes into the message, so large inputs produce large messages.
    		throw new Exception( "Errore nel parsing dell'xml [" + xml + "] - " + se.getMessage() );
    	}
    	catch( IOException ioe )
    	{
    		throw new Exception( "Errore I/O nella lettura dell'xml [" + xml + "] - " + ioe.getMessage() );    		
    	}
    	catch( ParserConfigurationException pce )
    	{
    		throw new Exception( "Impossibile ottenere il DocumentParser dall'xml [" + xml + "] - " + pce.getMessage() );    		
    	}
    }

    public static org.jdom.Document parseJDomDocumentFromString( String xml ) throws Exception
	{
        DOMBuilder db = new DOMBuilder( );
    	return db.build( parseDocumentFromString( xml ) );
	}

    public static Document parseDocumentFromInputStream( InputStream stream ) throws Exception
	{
    	try
    	{
    		return getParser().parse( stream );
    	}
    	catch( SAXException se )
    	{
    		// The stream appears through its toString, not through its content.
    		throw new Exception( "Errore nel parsing dell'xml InputStream [" + stream + "] - " + se.getMessage() );
    	}
    	catch( IOException ioe )
    	{
    		throw new Exception( "Errore I/O nella lettura dell'xml InputStream [" + stream + "] - " + ioe.getMessage() );    		
    	}
    	catch( ParserConfigurationException pce )
    	{
    		throw new Exception( "Impossibile ottenere il DocumentParser dall'xml InputStream [" + stream + "] - " + pce.getMessage() );    		
    	}
	}

    public static org.jdom.Document parseJDomDocumentFromInputStream( InputStream stream ) throws Exception
	{
        DOMBuilder db = new DOMBuilder( );
    	return db.build( parseDocumentFromInputStream( stream ) );
	}

    public static DocumentBuilder getParser() throws ParserConfigurationException
	{
		// newInstance is the static method inherited from DocumentBuilderFactory, so the
		// implementation comes from the standard JAXP lookup. A new factory is made on every call.
		DocumentBuilderFactory factory = DocumentBuilderFactoryImpl.newInstance();
		// Nessuna risoluzione di entita' esterne (XXE)
		factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		// If the factory does not support either feature, setFeature throws
		// ParserConfigurationException, which the parse methods wrap.
		factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		return factory.newDocumentBuilder();
	}

    public static String getStringFromDocument( org.jdom.Document doc, String encoding )
	{
		XMLOutputter xo = new XMLOutputter( );
		// Pretty format indents the output and writes the given encoding in the XML declaration;
		// the result is still a Java String.
		xo.setFormat( Format.getPrettyFormat( ).setEncoding(encoding) );
		return xo.outputString( doc );
	}

    public static String getStringFromDocument( org.jdom.Document doc )
	{
		XMLOutputter xo = new XMLOutputter( );
		// The default outputter uses raw format, with no added indentation or line breaks.
		return xo.outputString( doc );
	}

    public static String getJDomContentAsString( Element el ) throws IOException
	{
		XMLOutputter xo = new XMLOutputter( );
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Only the element's children are written, not its own tags; toString() decodes as UTF-8,
		// the outputter's default encoding.
		xo.outputElementContent( el, baos );
		return baos.toString( "UTF-8" );
	}

    public static Element getJDomElementFromString( String xmlString ) throws Exception
	{
    	org.jdom.Document doc = parseJDomDocumentFromString( xmlString );
    	// Detaching removes the root from its document so the element can be added under another
    	// parent; JDOM refuses to add an element that still has one.
    	return (Element) doc.getRootElement().detach();
	}

    public static void writeFileFromJDomDocument( org.jdom.Document doc, String fileName ) throws IOException
	{
		XMLOutputter xo = new XMLOutputter( );
		// Opening without append truncates an existing file. The finally block closes the stream
		// even when output fails.
		FileOutputStream fos = new FileOutputStream( fileName );
		try
		{
			xo.output( doc, fos );
		}
		finally
		{
			fos.close();
		}
	}
	
    public static List getNodesByXpath( org.jdom.Document doc, String xpath ) throws JDOMException
   	{
   		// The expression is compiled on every call. The list can hold any node kind it selects,
   		// such as attributes or text, not only elements.
   		XPath xp = XPath.newInstance( xpath );
    	return xp.selectNodes( doc );
   	}
	
    public static Iterator getNodesIteratorByXpath( org.jdom.Document doc, String xpath ) throws JDOMException
   	{
		return getNodesByXpath( doc, xpath ).iterator();
   	}

    public static void removeNodesByXpath( org.jdom.Document doc, String xpath ) throws JDOMException
   	{
   		// All matches are collected before any removal, so detaching elements does not disturb the
   		// iteration.
   		List nodes = XPath.newInstance( xpath ).selectNodes( doc );
		
    	Iterator iter = nodes.iterator();
   		while( iter.hasNext() )
   		{
   			// Every match is cast to Element, so an expression that selects attributes or text
   			// throws ClassCastException.
   			Element el = (Element) iter.next();
   			el.getParent().removeContent( el );
   		}
   	}
}
