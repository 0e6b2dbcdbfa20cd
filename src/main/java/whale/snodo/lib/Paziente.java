/*
 * Fetches a patient's registry XML through HubEngine's GET_XML procedure, forwards that document
 * as the request to the ANAGRAFICA procedure of the application returned by Global, and reads one
 * text node from the reply by XPath. In the two-connection overloads, the first connection serves
 * the fetch and the second serves the forward call.
 */
package whale.snodo.lib;

import java.sql.Connection;

import calrorio.hub.HubEngine;
import calrorio.utils.XmlUtils;

import org.jdom.Document;
import org.jdom.Text;
import org.jdom.xpath.XPath;

import whale.core.Global;

public class Paziente {
	
	public static Document getXmlAnagrafica(Connection connection, String idenAnag, String app_id) throws Exception
	{
		// The app_id value is used both inside the message and as the hub target on the next call.
		String msg_request = "<REQUEST>" 
			+ "<APPLICATION_ID>" + app_id + "</APPLICATION_ID>" 
			+ "<PROCEDURA>GET_XML</PROCEDURA>" 
			+ "<SORGENTE>ANAGRAFICA</SORGENTE>" 
			+ "<IDEN_ANAG>" + idenAnag + "</IDEN_ANAG>"
			+ "</REQUEST>";
		
		return HubEngine.callProcedure(connection, app_id, "GET_XML", msg_request);		
	}
	
	public static String getRemoteAnagField(Connection connection, Document xml, String xpathKey) throws Exception{
		
		String remote_app =  Global.getApplicazione();
		String remote_procedure = "ANAGRAFICA";
		String remote_request = XmlUtils.getStringFromDocument(xml);

		// Request alla remota
		Document response = HubEngine.callProcedure(connection, remote_app, remote_procedure, remote_request);
		
		// The XPath must select a text node, or the cast throws; with no match, selectSingleNode
		// yields null and getText fails.
		Text idmetech = (Text)(XPath.newInstance(xpathKey).selectSingleNode(response));
		return idmetech.getText();
	}
	
	public static String getRemoteAnagIden(Connection connection, Document xml) throws Exception{
		String xpathKey = "/RESPONSE/ID_RIS/text()";
		return getRemoteAnagField(connection, xml, xpathKey);
	}
	
	public static String getRemoteAnagIden(Connection whaleConn, Connection connection, String idenAnag, String app_id) throws Exception{
		Document xml = getXmlAnagrafica(whaleConn, idenAnag, app_id);
		return getRemoteAnagIden(connection, xml);
	}
	
	public static String getRemoteAnagID1(Connection whaleConn, Connection connection, String idenAnag, String app_id) throws Exception{
		Document xml = getXmlAnagrafica(whaleConn, idenAnag, app_id);
		// Selects the ID whose position attribute is "1", not simply the first ID in document
		// order.
		String xpathKey = "/RESPONSE/IDENTIFICATIVI_REMOTI/ID[@position=\"1\"]/text()";
		return getRemoteAnagField(connection, xml, xpathKey);
	}
		
}
