/*
 * Builds the hub's XML documents. `getErrorResponse` turns an exception into a RESPONSE/ERRORE
 * element, and `buildRequestXml` turns the HTTP parameters into a REQUEST document.
 */
package calrorio.hub;

import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import calrorio.utils.ExceptionUtils;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;

public class HubUtils {

	public static Element getErrorResponse(Exception e) {
		
		Element response = new Element("RESPONSE");
		Element errore = new Element("ERRORE");
		// Nonzero only when e itself is an SQLException; a wrapping exception yields 0.
		int code = e instanceof SQLException ? ((SQLException)e).getErrorCode() : 0;
		
		errore.addContent(new Element("CODICE").setText(code + ""));
		// DESCRIZIONE holds the message followed by the stack trace in brackets, as CDATA.
		errore.addContent(new Element("DESCRIZIONE").setContent(new CDATA(e.getMessage() + " \n[\n" + ExceptionUtils.getStackTrace(e) + "\n]")));
		
		response.addContent(errore);
		
		return response;

	}

	/**
	 * One child per parameter, named after it and holding its first value. A parameter name that
	 * is not a legal XML name makes the JDOM Element constructor throw.
	 */
	public static Document buildRequestXml(HttpServletRequest request) {
		
		Document req = new Document();
		Element root = new Element("REQUEST");
		req.addContent(root);
		
		Enumeration parameters = request.getParameterNames();
		while(parameters.hasMoreElements()) {
			String param = (String)parameters.nextElement();
			root.addContent(new Element(param).setText(request.getParameter(param)));
		}
		
		return req;
		
	}
	
}
