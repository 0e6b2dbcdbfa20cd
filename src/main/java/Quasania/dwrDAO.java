/*
 * Lets the web page update rows in REFERTI, generate each report's XML with the stored procedure
 * SISS_SP_GENERAXML, and then either post that XML in a SOAP envelope to a URL set per department
 * (GetDao, GetDaoMultiplo) or put a Base64 PDF of the report into it and log the result through
 * SP_SISS_LOG (GetXML, GetXMLMultiplo, GetXmlDao). Each entry point gets the session user through
 * the DWR web context and stores that user's data connection in the shared Conn field. The PDF
 * helpers read that field, so they must run after an entry point has set it. Input is one string
 * split on '*', and exceptions are turned into '*'-separated result strings.
 */
package Quasania;

import Scanner.Base64;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableUpdate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;
import calrorio.stampe.Stampe;

import oracle.sql.CLOB;

public class dwrDAO {

	/**
	 * Holds the version-count statement in GetDao so it can be closed after the query.
	 */
	private Statement stm = null;
	/**
	 * Overwritten by every entry point; GetPdfBase64 and the commits depend on the value set by
	 * the current call.
	 */
	private Connection Conn = null;
	// dwr
	public String GetDao(String _parameter) {
		// _parameter is "oscuramento*autorizzazione*note*idenRef", e.g. "00000*1*x*123". With
		// fewer than four fields the ArrayIndexOutOfBounds lands in the outer catch; myreturn is
		// still "", so substring(12,-1) throws and the reply is "1*ERRORE: " plus the message.
		String returnString_ = "";
		String myreturn = "";
		try {
			String[] MyPar = _parameter.split("[*]");
			baseUser user = whale.core.Global.getUser(org.directwebremoting.WebContextFactory
					.get().getSession(false));
			Conn = user.db.getDataConnection();
			TableUpdate tab = new TableUpdate();
			tab.setConnection(user.db.getDataConnection());
			tab.setTableNameUpd("REFERTI");
			// Long.parseLong rejects a non-numeric id with NumberFormatException before it is
			// joined into the where clause, so no update runs.
			tab.setWhereClause("IDEN = " + Long.parseLong(MyPar[3].trim()));
			tab.setColumnValueString("OSCURAMENTO", MyPar[0]);
			tab.setColumnValueString("AUTORIZZAZIONE", MyPar[1]);
			tab.setColumnValueString("NOTE_REPE", MyPar[2]);
			tab.doUpdate();
			String procedura = "CRM.generaAutorizzazioneReferti";
			// se esistono già versioni del referto si usa la procedura di sostituzione
			String sqlRif = "";
			
			// Count of non-deleted versions for this report; if the query fails the count stays 0
			// and the base procedure is used.
			int firmeReferto=0;
			try {
				sqlRif = "SELECT count(*) as NUM FROM VERSIONI_REFERTI WHERE DELETED='N' AND IDEN_REF= ?";
				PreparedStatement psRif = user.db.getDataConnection().prepareStatement(sqlRif);
				psRif.setString(1, MyPar[3]);
				stm = psRif;
				ResultSet rs = psRif.executeQuery();
				if (rs.next()) {
					firmeReferto=rs.getInt("NUM");
				}
				rs.close();
				stm.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if(firmeReferto >0)procedura="CRM.generaAutorizzazioneRefertiSost";
			
			// The non-short-circuit & evaluates both tests. For "00000" with "1" no XML is
			// generated and no web call is made. The fixed five-field reply is returned after the
			// REFERTI update above has already run.
			if ((MyPar[0].equalsIgnoreCase("00000") & (MyPar[1]
					.equalsIgnoreCase("1") ))) {
				returnString_ = "0*OK*NO*NO*NO";
			} else {
				// genera l'xml tramite SISS_SP_GENERAXML
				CallableStatement proc = Conn
						.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
				proc.setString(1, procedura);
				proc.setString(2, "iden_ref=" + MyPar[3]);
				// Here the XML comes back as VARCHAR, unlike the CLOB out parameter used by the
				// GetXML methods.
				proc.registerOutParameter(3, java.sql.Types.VARCHAR);
				proc.executeUpdate();
				String _XMLOut = proc.getString(3);
				proc.close();
				// Commits whatever the procedure wrote before the web call. A later failure does
				// not undo it.
				Conn.commit();
				String xml = "";
				String xmlEnvelope = "";
				String headerBLUBOOK = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?> ";
				xmlEnvelope = headerBLUBOOK + " <SOAP-ENV:Envelope ";
				xmlEnvelope = xmlEnvelope
						+ " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" ";
				xmlEnvelope = xmlEnvelope
						+ "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" ";
				xmlEnvelope = xmlEnvelope
						+ "xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" ";
				xmlEnvelope = xmlEnvelope
						+ "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" ";
				xmlEnvelope = xmlEnvelope
						+ "SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"> ";
				xmlEnvelope = xmlEnvelope + "<SOAP-ENV:Body>";

				xmlEnvelope = xmlEnvelope
						+ "<m:CRM.generaAutorizzazioneReferti xmlns:m=\"http://www.crs.lombardia.it/schemas/DCSanita/CRM/2007-02/generaAutorizzazioneReferti/\" dataSetVersion=\"1.0\">";
				// The generated XML becomes the body of the wrapper element, which keeps the same
				// name whichever procedure was chosen.
				xmlEnvelope = xmlEnvelope + _XMLOut;
				xmlEnvelope = xmlEnvelope
						+ "</m:CRM.generaAutorizzazioneReferti>";
				xmlEnvelope = xmlEnvelope + "</SOAP-ENV:Body>";
				xmlEnvelope = xmlEnvelope + "</SOAP-ENV:Envelope>";
				System.out.println(xmlEnvelope);

				String SQLURL = "";
				String MyURL = "";

				// The endpoint is found by joining the report's department to config_firma. If
				// there is no row or an SQL error, MyURL stays "", new URL("") in getReturn
				// throws, and the outer catch reports it.
				SQLURL = "Select config_firma.URL_DAO from imagoweb.config_firma,radsql.referti where referti.reparto=config_firma.cdc and referti.iden=?";
				System.out.println(SQLURL);
				try {
					PreparedStatement stmUrl = user.db.getDataConnection().prepareStatement(SQLURL);
					stmUrl.setString(1, MyPar[3]);
					ResultSet rs = null;
					rs = stmUrl.executeQuery();
					if (rs.next()) {
						MyURL = rs.getString("URL_DAO");
					}
					rs.close();
					stmUrl.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
					System.out.println(ex.getMessage());
				}

				// Together these steps remove every CR and LF. For "a\r\nb", the step here leaves
				// "a\rb", the "\r\n" step finds nothing, and the "(\r|\n)" step gives "ab". So the
				// envelope is sent as one line.
				xmlEnvelope = xmlEnvelope.replaceAll("\n", "");
				xmlEnvelope = xmlEnvelope.replaceAll("\n", "");
				xmlEnvelope = xmlEnvelope.replaceAll("\r\n", " ");
				xmlEnvelope = xmlEnvelope.replaceAll("(\\r|\\n)", "");
				xmlEnvelope = xmlEnvelope.replaceAll("\n", " ");
				System.out.println(MyURL);
				myreturn = getReturn(MyURL, xmlEnvelope);
				// The offset 7 is the length of "<esito>". For "<esito>OK</esito>" at index 0 this
				// is substring(7,9) = "OK". If the tag is missing the indexes are off or -1, an
				// exception is thrown, and the catch looks for a SOAP fault.
				String esito = myreturn.substring(myreturn.indexOf("<esito>") + 7, myreturn.indexOf("</esito>"));				
				if (esito.equalsIgnoreCase("OK")) {
					// The offsets 11, 14 and 13 are the lengths of the opening tags. On success
					// the reply has five fields: "0*OK*contenuto*hash*xslt".
					String xmlOut = myreturn.substring(myreturn.indexOf("<contenuto>") + 11, myreturn.indexOf("</contenuto>"));
					returnString_ = "0*" + esito + "*" + xmlOut;
					String versioneXSLT =myreturn.substring(myreturn.indexOf("<versioneXSLT>") + 14, myreturn.indexOf("</versioneXSLT>"));
					String HashReferto = myreturn.substring(myreturn.indexOf("<hashReferto>") + 13, myreturn.indexOf("</hashReferto>"));
					returnString_ = "0*" + esito + "*" + xmlOut + "*" +HashReferto+ "*" +versioneXSLT;					
					// salvo i due campi
					TableUpdate tab2 = new TableUpdate();
					tab2.setConnection(user.db.getDataConnection());
					tab2.setTableNameUpd("REFERTI");
					tab2.setWhereClause("IDEN = " + Long.parseLong(MyPar[3].trim()));
					tab2.setColumnValueString("HASH_REFERTO", HashReferto);
					tab2.setColumnValueString("XSLT", versioneXSLT);
					tab2.doUpdate();

				} else {
					// A non-OK outcome is "0" followed directly by esito with no '*', e.g. "0KO".
					returnString_ = "0" + esito + "";
				}
			}
		} catch (Exception e) {
			// If the service answered with a SOAP fault, the reply is "0* *" plus faultstring. If
			// it did not, this substring throws and the original exception message is returned
			// with a leading 1.
			try {
				String faultXML = myreturn.substring(myreturn
						.indexOf("<faultstring>") + 13, myreturn
						.indexOf("</faultstring>"));
				returnString_ = "0* *" + faultXML;
			} catch (Exception e1) {
				returnString_ = "1*ERRORE: " + e.getMessage();
				e.printStackTrace();
			}
		}
		return returnString_;
	}

	// dwr
	public String GetDaoMultiplo(String _parameter) {
		// Here _parameter is just the report id, parsed as a long below; the flags are read
		// through DAO_Gestione instead of being passed in.
		String returnString_ = "";
		String myreturn = "";
		String HashReferto="";
		String versioneXSLT="";
		try {			
			_parameter.split("[*]");
			baseUser user = whale.core.Global.getUser(org.directwebremoting.WebContextFactory
					.get().getSession(false));
			Conn = user.db.getDataConnection();
			TableUpdate tab = new TableUpdate();
			tab.setConnection(user.db.getDataConnection());
			tab.setTableNameUpd("REFERTI");
			// HASH_REFERTO and XSLT are reset to "NO" before the call, so a failed call leaves
			// "NO" rather than earlier values.
			tab.setWhereClause("IDEN = " + Long.parseLong(_parameter.trim()));
			tab.setColumnValueString("HASH_REFERTO","NO");
			tab.setColumnValueString("XSLT","NO");
			tab.doUpdate();
			
			DAO_Gestione Gestione = new DAO_Gestione(user,_parameter);
			System.out.println("IDEN_REF ="+_parameter+" Oscuramento : "+ Gestione.myOscuramento);
			System.out.println("IDEN_REF ="+_parameter+" Autorizzazione : "+ Gestione.myAutorizzazione);
			// Same short-circuit reply as GetDao, but the flags come from the DAO_Gestione object
			// built for this id.
			if (Gestione.myOscuramento.equalsIgnoreCase("00000") & (Gestione.myAutorizzazione
					.equalsIgnoreCase("1"))) {
				returnString_ = "0*OK*NO*NO*NO";
			} else {
				CallableStatement proc = Conn
						.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
				// The base procedure is always used here; there is no version check as in GetDao.
				proc.setString(1, "CRM.generaAutorizzazioneReferti");
				proc.setString(2, "iden_ref=" + _parameter);
				proc.registerOutParameter(3, java.sql.Types.VARCHAR);
				proc.executeUpdate();
				String _XMLOut = proc.getString(3);
				proc.close();
				Conn.commit();
				String xml = "";
				String xmlEnvelope = "";
				String headerBLUBOOK = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?> ";
				xmlEnvelope = headerBLUBOOK + " <SOAP-ENV:Envelope ";
				xmlEnvelope = xmlEnvelope
						+ " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" ";
				xmlEnvelope = xmlEnvelope
						+ "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" ";
				xmlEnvelope = xmlEnvelope
						+ "xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" ";
				xmlEnvelope = xmlEnvelope
						+ "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" ";
				xmlEnvelope = xmlEnvelope
						+ "SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"> ";
				xmlEnvelope = xmlEnvelope + "<SOAP-ENV:Body>";

				xmlEnvelope = xmlEnvelope
						+ "<m:CRM.generaAutorizzazioneReferti xmlns:m=\"http://www.crs.lombardia.it/schemas/DCSanita/CRM/2007-02/generaAutorizzazioneReferti/\" dataSetVersion=\"1.0\">";
				xmlEnvelope = xmlEnvelope + _XMLOut;
				xmlEnvelope = xmlEnvelope
						+ "</m:CRM.generaAutorizzazioneReferti>";
				xmlEnvelope = xmlEnvelope + "</SOAP-ENV:Body>";
				xmlEnvelope = xmlEnvelope + "</SOAP-ENV:Envelope>";
				System.out.println(xmlEnvelope);

				String SQLURL = "";
				String MyURL = "";

				SQLURL = "Select config_firma.URL_DAO from imagoweb.config_firma,radsql.referti where referti.reparto=config_firma.cdc and referti.iden=?";
				System.out.println(SQLURL);
				try {
					PreparedStatement stmUrl = user.db.getDataConnection().prepareStatement(SQLURL);
					stmUrl.setString(1, _parameter);
					ResultSet rs = null;
					rs = stmUrl.executeQuery();
					if (rs.next()) {
						MyURL = rs.getString("URL_DAO");
					}
					rs.close();
					stmUrl.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
					System.out.println(ex.getMessage());
				}
				System.out.println(SQLURL);
				// The envelope is posted without the line-break removal GetDao applies.
				myreturn = getReturn(MyURL, xmlEnvelope);
				String esito = myreturn.substring(
						myreturn.indexOf("<esito>") + 7, myreturn
								.indexOf("</esito>"));
				if (esito.equalsIgnoreCase("OK")) {
					String xmlOut = myreturn.substring(myreturn
							.indexOf("<contenuto>") + 11, myreturn
							.indexOf("</contenuto>"));
					returnString_ = "0*" + esito + "*" + xmlOut;
					// HashReferto and versioneXSLT are declared outside the try so the fault reply
					// can carry them. They stay "" unless the failure came after they were
					// extracted.
					versioneXSLT =myreturn.substring(myreturn.indexOf("<versioneXSLT>") + 14, myreturn.indexOf("</versioneXSLT>"));																		
					HashReferto = myreturn.substring(myreturn.indexOf("<hashReferto>") + 13, myreturn.indexOf("</hashReferto>"));
					TableUpdate tab2 = new TableUpdate();
					tab2.setConnection(user.db.getDataConnection());
					tab2.setTableNameUpd("REFERTI");
					tab2.setWhereClause("IDEN = " + Long.parseLong(_parameter.trim()));
					tab2.setColumnValueString("HASH_REFERTO", HashReferto);
					tab2.setColumnValueString("XSLT", versioneXSLT);
					tab2.doUpdate();
				} else {
					returnString_ = "0" + esito + "";

				}
			}
		} catch (Exception e) {
			try {
				String faultXML = myreturn.substring(myreturn
						.indexOf("<faultstring>") + 13, myreturn
						.indexOf("</faultstring>"));
				// The fault reply here has five fields: "0* *fault*hash*xslt".
				returnString_ = "0* *" + faultXML+"*"+HashReferto+"*"+versioneXSLT;
			} catch (Exception e1) {
				returnString_ = "1*ERRORE: " + e.getMessage();
				e.printStackTrace();
			}
		}
		return returnString_;

	}
	/**
	 * Writes "XmlInput=" plus the envelope as the request body; with setDoOutput(true) an HTTP
	 * connection sends it as POST. Response lines are joined with no separator. Any failure is
	 * rethrown as a RuntimeException, so the caller's catch runs with myreturn still "".
	 */
	private String getReturn(String _URL, String _envelope) {
		String _Response = "";
		try {
			String data = "XmlInput=" + _envelope;
			URL url = new URL(_URL);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn
					.getOutputStream());
			wr.write(data);
			wr.flush();
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			String line;
			while ((line = rd.readLine()) != null) {
				_Response = _Response + line;
			}
			wr.close();
			rd.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
		return _Response;
	}

	// dwr
	public String GetXML(String _parameter) {
		// _parameter is "oscuramento*autorizzazione*note*idenRef*procedura". The fifth field names
		// the procedure passed to SISS_SP_GENERAXML.
		String returnString_ = "";
		String returnString_pdf = "";
		try {
			String[] MyPar = _parameter.split("[*]");
			baseUser user = whale.core.Global.getUser(org.directwebremoting.WebContextFactory
					.get().getSession(false));
			Conn = user.db.getDataConnection();
			TableUpdate tab = new TableUpdate();
			tab.setConnection(user.db.getDataConnection());
			tab.setTableNameUpd("REFERTI");
			tab.setWhereClause("IDEN = " + Long.parseLong(MyPar[3].trim()));
			tab.setColumnValueString("OSCURAMENTO", MyPar[0]);
			tab.setColumnValueString("AUTORIZZAZIONE", MyPar[1]);
			tab.setColumnValueString("NOTE_REPE", MyPar[2]);
			tab.doUpdate();
			String procedura = MyPar[4];
			CallableStatement proc = Conn
					.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
			proc.setString(1, procedura);
			proc.setString(2, "iden_ref=" + MyPar[3]);
			proc.registerOutParameter(3, java.sql.Types.CLOB);
			proc.executeUpdate();
			// A null CLOB gives "0*OK*" with no XML, because clobStringConversion returns "".
			returnString_ = "0*OK*" + clobStringConversion(proc.getClob(3));
			proc.close();
			// il segnaposto @ viene sostituito dal pdf in base64
			String pdf = GetPdfBase64(MyPar[3]);
			if (pdf.startsWith("1* *")) throw new Exception(pdf.substring(4));
			// replaceAll swaps every '@' for the PDF. The Base64 alphabet has no '$' or '\', so
			// the replacement text is taken literally.
			String sResult = returnString_.replaceAll("@", pdf);
			CallableStatement pr = Conn
					.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");
			pr.setString(1, MyPar[3]);// iden referto
			pr.setNull(2, java.sql.Types.VARCHAR);
			pr.setNull(3, java.sql.Types.VARCHAR);
			// The XML with the PDF inside is stored in the log as a temporary CLOB, keyed by the
			// report id.
			pr.setClob(4, getCLOB(Conn, sResult));
			pr.setNull(5, java.sql.Types.CLOB);
			pr.registerOutParameter(6, java.sql.Types.VARCHAR);
			pr.executeUpdate();
			pr.getString(6);
			pr.close();
			Conn.commit();
			returnString_ = sResult;
		} catch (Exception e) {
			// Any failure, including a report error, gives "1* *" plus the message. The REFERTI
			// update above may already have run.
			returnString_ = "1* *" + e.getMessage();
		}
		return returnString_;
	}

	/**
	 * Returns "" for null. readLine drops line terminators, so "a\nb" becomes "ab".
	 */
	public static String clobStringConversion(Clob aClob) throws IOException,
			SQLException {
		if (aClob == null) {
			return "";
		}
		StringBuffer strOut = new StringBuffer();
		String aString = "";
		BufferedReader br = new BufferedReader(aClob.getCharacterStream());
		while ((aString = br.readLine()) != null) {
			strOut.append(aString);
		}
		return strOut.toString();
	}

	/**
	 * Renders REFERTO_FIRMA.rpt from the RADIO subfolder, filtered by "{esami.iden_ref}=" plus the
	 * id, e.g. "{esami.iden_ref}=123". Only RaltavikStampeException becomes "1* *msg"; other
	 * runtime errors reach the caller. It reads Conn, so it must run after an entry point has set
	 * it.
	 */
	public String GetPdfBase64(String _idenReferto) {
		String returnString_ = "";
		String returnString_pdf = "";
		try {
			Stampe PrintReport = new Stampe();
			String xPath = "";
			xPath = Parametri
					.getReportFolderChain(org.directwebremoting.WebContextFactory
							.get().getServletContext());
			PrintReport.setParam(Parametri.param_stampeReportFolder, xPath
					+ "RADIO");
			PrintReport.setParam(Parametri.param_report, "REFERTO_FIRMA.rpt");
			PrintReport.setConnectionOrRelevantObject(Conn);

			String SelectionFormula = "";
			SelectionFormula = "{esami.iden_ref}=" + _idenReferto;

			PrintReport.setParam(Parametri.param_sf, SelectionFormula);
			PrintReport.esegui();
			new Base64();
			returnString_ = Base64.byteArrayToBase64(PrintReport.getBytes());
		} catch (RaltavikStampeException e) {
			returnString_ = "1* *" + e.getMessage();
		}
		return returnString_;
	}

	/**
	 * Builds a session-lifetime temporary CLOB holding the string. The writer is flushed and
	 * closed before binding so the content is complete. On failure the temporary CLOB is freed and
	 * the exception is rethrown.
	 */
	private Clob getCLOB(Connection _connection, String MyStringa)
			throws Exception {
		CLOB tClob = null;
		try {
			tClob = CLOB.createTemporary(_connection, true,
					CLOB.DURATION_SESSION);
			tClob.open(CLOB.MODE_READWRITE);
			Writer cacheWriter = tClob.getCharacterOutputStream();
			cacheWriter.write(MyStringa);
			cacheWriter.flush();
			cacheWriter.close();
			tClob.close();
		} catch (Exception e) {
			if (tClob != null) {
				tClob.freeTemporary();
			}
			throw e;
		}
		return tClob;
	}

	// lista referti multipli
	public String GetXMLMultiplo(String _parameter) {
		// _parameter is "procedura*id1@id2@...". The reply is the concatenated XML of all reports,
		// then '#', then the version ids.
		String returnString_ = "";
		String returnString_pdf = "";
		try {
			String[] MyPar = _parameter.split("[*]");
			baseUser user = whale.core.Global.getUser(org.directwebremoting.WebContextFactory
					.get().getSession(false));
			Conn = user.db.getDataConnection();
			String procedura = MyPar[0];
			// MyPar[1] contiene gli iden_ref separati da @
			String[] parts = MyPar[1].split("@");
			String _pdfrefertoALLEGATI = "";
			String strInOut = "";
			String versionReferto = "";
			for (int i = 0; i < parts.length; i++) {
				// crea la nuova versione del referto e ne raccoglie l'id
				CallableStatement proc0 =  Conn.prepareCall("{call sp_NuovaVersRefMultipla(?,?)}");				
				// Integer.parseInt here, so an id beyond int range throws, even though the other
				// methods parse ids as long.
				proc0.setInt(1, Integer.parseInt(parts[i]));
				proc0.registerOutParameter(2,java.sql.Types.VARCHAR);
				proc0.execute();
				String[] parts2 = proc0.getString(2).split("[*]");
				proc0.close();
				// The fourth '*' field of the procedure's output is appended with a leading comma.
				// For version ids 5 and 6 the result is ",5,6".
				versionReferto=versionReferto+","+parts2[3];
				// xml del referto con il pdf in base64 al posto di @
				strInOut = "";
				CallableStatement proc = Conn
				.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
				proc.setString(1, procedura);
				proc.setString(2, "iden_ref=" + parts[i]);
				proc.registerOutParameter(3, java.sql.Types.CLOB);
				proc.executeUpdate();
				strInOut = clobStringConversion(proc.getClob(3));
				proc.close();
				String pdf = GetPdfBase64(parts[i]);
				// A PDF error for any report aborts the loop and the whole call, even for reports
				// already done.
				if (pdf.startsWith("1* *")) throw new Exception(pdf.substring(4));
				String sResult = strInOut.replaceAll("@", pdf);
				_pdfrefertoALLEGATI = _pdfrefertoALLEGATI + sResult;	
			}
			// _pdfrefertoALLEGATI contiene l'xml di tutti i referti
			CallableStatement pr = Conn
					.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");

			// The log row is keyed by the raw '@'-joined id list, not by a single id.
			pr.setString(1, MyPar[1]);// lista iden referti
			pr.setNull(2, java.sql.Types.VARCHAR);
			pr.setNull(3, java.sql.Types.VARCHAR);
			pr.setClob(4, getCLOB(Conn, _pdfrefertoALLEGATI));
			pr.setNull(5, java.sql.Types.CLOB);
			pr.registerOutParameter(6, java.sql.Types.VARCHAR);
			pr.executeUpdate();
			pr.getString(6);
			pr.close();
			Conn.commit();
			returnString_ = _pdfrefertoALLEGATI+"#"+versionReferto;
		} catch (Exception e) {
			returnString_ = "1* *" + e.getMessage();
		}
		return returnString_;
	}

	public String UpdateDao(String _parameter) {
		// Saves only the three flag fields for MyPar[3] and answers "0*OK*OK"; nothing is
		// generated.
		String returnString_ = "";
		String returnString_pdf = "";
		try {
			String[] MyPar = _parameter.split("[*]");
			baseUser user = whale.core.Global.getUser(org.directwebremoting.WebContextFactory
					.get().getSession(false));
			Conn = user.db.getDataConnection();
			TableUpdate tab = new TableUpdate();
			tab.setConnection(user.db.getDataConnection());
			tab.setTableNameUpd("REFERTI");
			tab.setWhereClause("IDEN = " + Long.parseLong(MyPar[3].trim()));
			tab.setColumnValueString("OSCURAMENTO", MyPar[0]);
			tab.setColumnValueString("AUTORIZZAZIONE", MyPar[1]);
			tab.setColumnValueString("NOTE_REPE", MyPar[2]);
			tab.doUpdate();
			returnString_ = "0*OK*OK";
		} catch (Exception e) {
			returnString_ = "1* *" + e.getMessage();
		}
		return returnString_;
	}

	// xml singolo con report e cartella indicati dal chiamante
	public String GetXmlDao(String _parameter) {

		// _parameter is "procedura*idenRef*reportName*reportFolder". The split is outside the try,
		// so a null parameter throws to the caller instead of returning "1* *".
		String[] MyPar = _parameter.split("[*]");
		String procedura = MyPar[0];
		String returnString_ = "";
		try {
			baseUser user = whale.core.Global.getUser(org.directwebremoting.WebContextFactory
					.get().getSession(false));
			Conn = user.db.getDataConnection();
			CallableStatement proc = Conn
					.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
			proc.setString(1, procedura);
			proc.setString(2, "iden_ref=" + MyPar[1]);
			proc.registerOutParameter(3, java.sql.Types.CLOB);
			proc.executeUpdate();
			returnString_ = "0*OK*" + clobStringConversion(proc.getClob(3));
			proc.close();
			// Uses the caller's report name and folder instead of the fixed REFERTO_FIRMA.rpt and
			// RADIO.
			String pdf = GetPdfBase64(MyPar[1],MyPar[2],MyPar[3]);
			if (pdf.startsWith("1* *")) throw new Exception(pdf.substring(4));
			String sResult = returnString_.replaceAll("@", pdf);
			CallableStatement pr = Conn
					.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");
			pr.setString(1, MyPar[1]);
			pr.setNull(2, java.sql.Types.VARCHAR);
			pr.setNull(3, java.sql.Types.VARCHAR);
			pr.setClob(4, getCLOB(Conn, sResult));
			pr.setNull(5, java.sql.Types.CLOB);
			pr.registerOutParameter(6, java.sql.Types.VARCHAR);
			pr.executeUpdate();
			pr.getString(6);
			pr.close();
			Conn.commit();
			returnString_ = sResult;
		} catch (Exception e) {
			returnString_ = "1* *" + e.getMessage();
		}
		return returnString_;
	}
	
	/**
	 * Same as the one-argument form, except that _pathReport is appended directly to the folder
	 * chain and _reportPerStampa names the report file.
	 */
	public String GetPdfBase64(String _idenReferto,String _reportPerStampa,String _pathReport) {
		String returnString_ = "";
		String returnString_pdf = "";
		try {
			Stampe PrintReport = new Stampe();
			String xPath = "";
			xPath = Parametri
					.getReportFolderChain(org.directwebremoting.WebContextFactory
							.get().getServletContext());
			PrintReport.setParam(Parametri.param_stampeReportFolder, xPath
					+ _pathReport);
			PrintReport.setParam(Parametri.param_report, _reportPerStampa);
			PrintReport.setConnectionOrRelevantObject(Conn);

			String SelectionFormula = "";
			SelectionFormula = "{esami.iden_ref}=" + _idenReferto;

			PrintReport.setParam(Parametri.param_sf, SelectionFormula);
			PrintReport.esegui();
			new Base64();
			returnString_ = Base64.byteArrayToBase64(PrintReport.getBytes());
		} catch (RaltavikStampeException e) {
			returnString_ = "1* *" + e.getMessage();
		}
		return returnString_;
	}
	
}
