package sissstandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * STAND-IN for the DAO web service of the regional health service SISS (CRM.generaAutorizzazioneReferti),
 * reached at CONFIG_FIRMA.URL_DAO by DorteRix.dwrDAO / Quasania.dwrDAO (POST body XmlInput=SOAP envelope).
 * It answers with the DAO document to sign (contenuto: the request's data in Base64), the hash of the
 * report data (SHA-256) and the style sheet version (the request's dataSetVersion); a request without idReferto gets a SOAP fault.
 */
public class ServizioDaoSiss extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		request.getInputStream().transferTo(b);
		String xml = b.toString("ISO-8859-1");
		if (xml.startsWith("XmlInput="))
			xml = xml.substring("XmlInput=".length());
		int da = xml.indexOf("<idReferto>"), a = xml.indexOf("</idReferto>");
		String risposta;
		if (da < 0 || a < da) {
			risposta = "<SOAP-ENV:Fault><faultcode>Client</faultcode><faultstring>idReferto mancante</faultstring></SOAP-ENV:Fault>";
		} else {
			int inizio = xml.indexOf("<dao>"), fine = xml.indexOf("</dao>");
			String dao = inizio >= 0 && fine > inizio ? xml.substring(inizio, fine + "</dao>".length()) : "";
			int v = xml.indexOf("dataSetVersion=\"") + "dataSetVersion=\"".length();
			String versione = v < "dataSetVersion=\"".length() ? "" : xml.substring(v, xml.indexOf('"', v));
			risposta = "<esito>OK</esito><contenuto>" + Base64.getEncoder().encodeToString(dao.getBytes(StandardCharsets.ISO_8859_1))
					+ "</contenuto><hashReferto>" + sha256(dao) + "</hashReferto><versioneXSLT>" + versione + "</versioneXSLT>";
		}
		response.setContentType("text/xml");
		response.getWriter().print("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
				+ risposta + "</SOAP-ENV:Body></SOAP-ENV:Envelope>");
	}

	private static String sha256(String s) {
		try {
			StringBuilder h = new StringBuilder();
			for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.ISO_8859_1)))
				h.append(String.format("%02x", x));
			return h.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
