/*
 * Updates report rows in REFERTI, has the stored procedure SISS_SP_GENERAXML build an XML payload
 * for a report, and either posts that payload to a configured endpoint or returns it to the
 * caller. Each public method takes the session user from the current DWR web context, stores that
 * user's data connection in the shared Conn field, and answers with a '*'-delimited string; the
 * error branches start that string with "1*". GetDao and GetDaoMultiplo wrap the payload in a SOAP
 * envelope, send it through getReturn and cut tagged values out of the reply. GetXML,
 * GetXMLMultiplo and GetXmlDao replace '@' in the payload with a Base64 report from GetPdfBase64
 * and log the result through SP_SISS_LOG. Both GetPdfBase64 overloads read Conn, so each caller
 * sets it before calling them.
 */
package DorteRix;

import Quasania.DAO_Gestione;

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

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class dwrDAO{
	//Attributi base
	private Statement stm = null;
	/**
	 * Each public method reassigns this field at its start, and the GetPdfBase64 overloads hand it
	 * to the report engine, so they use whichever connection was stored most recently.
	 */
	private Connection Conn = null;
	
	/**
	 * params holds '*'-separated fields: [0] OSCURAMENTO, [1] AUTORIZZAZIONE, [2] NOTE_REPE, [3]
	 * the numeric report IDEN. For example, "00000*1*text*123" updates row 123 and returns
	 * "0*OK*NO*NO*NO" without any remote call. Otherwise the success form is
	 * "0*esito*contenuto*hash*xslt".
	 */
	public String GetDao(String params){
		String dao_xml = "", result = "";
		String dao_xml_return = "";
		try {
			// The character class makes split treat '*' literally. Fewer than four fields throws
			// here and goes to the outer catch.
			String[] param = params.split("[*]");
			baseUser user=Global.getUser(WebContextFactory.get().getSession(false));
			Conn = user.db.getDataConnection();
			TableUpdate myTable=null;
			myTable=new TableUpdate();
			myTable.setConnection(user.db.getDataConnection());
			myTable.setTableNameUpd("REFERTI");
			// Long.parseLong rejects a non-numeric id before any column is written, so a bad id
			// leaves the row untouched.
			myTable.setWhereClause("IDEN = "+Long.parseLong(param[3].trim()));
			myTable.setColumnValueString("OSCURAMENTO", param[0]);
			myTable.setColumnValueString("AUTORIZZAZIONE", param[1]);
			myTable.setColumnValueString("NOTE_REPE", param[2]);
			myTable.doUpdate();
			
			// This is the default generator. It is swapped for the substitution procedure when the
			// report has versions that are not deleted.
			String stProcedura="CRM.generaAutorizzazioneReferti";
				int versioneOscuramento=0;
				try{
					// Any failure in this count is only printed, which leaves versioneOscuramento
					// at 0 and keeps the default procedure.
					String queryCheck="SELECT count(*) as NUM FROM VERSIONI_REFERTI WHERE DELETED='N' AND IDEN_REF= ?";
					PreparedStatement psCheck = user.db.getDataConnection().prepareStatement(queryCheck);
					psCheck.setString(1, param[3]);
					this.stm = psCheck;
					ResultSet mmRes = psCheck.executeQuery();
					if(mmRes.next()) versioneOscuramento = mmRes.getInt("NUM");
					mmRes.close();this.stm.close();			
				}catch (Exception ex){ex.printStackTrace();}
				// Referto con versioni attive: si usa la procedura di sostituzione
				if (versioneOscuramento>0){
					stProcedura="CRM.generaAutorizzazioneRefertiSost";
				}	
				
				
				// Only the exact pair "00000" and "1" (case-insensitive) skips XML generation and
				// the remote call.
				if(param[0].equalsIgnoreCase("00000")&param[1].equalsIgnoreCase("1")){
					result="0*OK*NO*NO*NO";
				}else{
					
					//CALCOLO XML
					CallableStatement cstmt = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
					cstmt.setString(1, stProcedura);
					cstmt.setString(2, "iden_ref="+param[3]);
					cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
					cstmt.executeUpdate();
					dao_xml = cstmt.getString(3);
					
					// The commit makes the work done by the generating procedure permanent before
					// the remote call.
					Conn.commit();
					
					//COMPOSIZIONE 
					String dao_xml_clear="";
					// Builds the SOAP envelope; the generated XML sits between the opening and
					// closing wrapper element.
					String request =
							"<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?> " + 
							" <SOAP-ENV:Envelope ";
					request += " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" ";
					request += "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" ";
					request += "xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" ";
					request += "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" ";
					request += "SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"> ";
					request += "<SOAP-ENV:Body>";
					request += "<m:CRM.generaAutorizzazioneReferti xmlns:m=\"http://www.crs.lombardia.it/schemas/DCSanita/CRM/2007-02/generaAutorizzazioneReferti/\" dataSetVersion=\"1.0\">";
					
					request = request+dao_xml;
					
					request += "</m:CRM.generaAutorizzazioneReferti>";
					request += "</SOAP-ENV:Body>" +
							"</SOAP-ENV:Envelope>";
					System.out.println(request);
					
					String url = "";
					// Finds the endpoint by joining the report's reparto to config_firma.cdc. With
					// no matching row or an SQLException, url stays "", getReturn then returns "",
					// and the esito parse below throws.
					String sqlUrl = "Select config_firma.URL_DAO from imagoweb.config_firma,radsql.referti where referti.reparto=config_firma.cdc and referti.iden=?";
					System.out.println(sqlUrl);
					try {
						PreparedStatement stmUrl = user.db.getDataConnection().prepareStatement(sqlUrl);
						stmUrl.setString(1, param[3]);
						ResultSet rsUrl = null;
						rsUrl = stmUrl.executeQuery();
						if(rsUrl.next()) url = rsUrl.getString("URL_DAO"); 
						rsUrl.close();
						stmUrl.close();
					} catch (SQLException e1) {
						e1.printStackTrace();
						System.out.println(e1.getMessage());
					}

					// Strips line breaks so the envelope is sent as one line; the "(\r|\n)" pass
					// removes every CR and LF left after the earlier passes.
					dao_xml_clear = request.replaceAll("\n", "");
					dao_xml_clear = dao_xml_clear.replaceAll("\n", "");
					dao_xml_clear = dao_xml_clear.replaceAll("\r\n", " ");				
					dao_xml_clear = dao_xml_clear.replaceAll("(\\r|\\n)", "");
					dao_xml_clear = dao_xml_clear.replaceAll("\n", " ");
					
					System.out.println(url);

					dao_xml_return = getReturn(url, dao_xml_clear);
					
					// Each value starts at the opening tag's index plus its length ("<esito>" is 7
					// characters), so "<esito>OK</esito>" yields "OK". A missing tag makes the end
					// index -1, substring throws, and the catch looks for a faultstring.
					String esito = dao_xml_return.substring(dao_xml_return.indexOf("<esito>")+7, dao_xml_return.indexOf("</esito>"));
					if (esito.equalsIgnoreCase("OK")){
						String contenuto = dao_xml_return.substring(dao_xml_return.indexOf("<contenuto>")+11, dao_xml_return.indexOf("</contenuto>"));
						result="0*"+esito+"*"+contenuto;
						String versioneXSLT = dao_xml_return.substring(dao_xml_return.indexOf("<versioneXSLT>")+14, dao_xml_return.indexOf("</versioneXSLT>"));
						String hashReferto = dao_xml_return.substring(dao_xml_return.indexOf("<hashReferto>")+13, dao_xml_return.indexOf("</hashReferto>"));
						// Overwrites the three-field result at 138 with the full five-field form.
						result="0*"+esito+"*"+contenuto+"*"+hashReferto+"*"+versioneXSLT;
						
						// Stores the returned hash and XSLT version on the same REFERTI row.
						myTable=new TableUpdate();
						myTable.setConnection(user.db.getDataConnection());
						myTable.setTableNameUpd("REFERTI");
						myTable.setWhereClause("IDEN = "+Long.parseLong(param[3].trim()));
						myTable.setColumnValueString("HASH_REFERTO", hashReferto);
						myTable.setColumnValueString("XSLT", versioneXSLT);
						myTable.doUpdate();
						
					}else{
						// There is no separator after the 0, so an esito of "X" gives "0X".
						result="0"+esito+"";
					}
					
				}
					
			
		} catch (Exception emErr) {
			// Reads the SOAP fault text from the reply. When the reply is empty, the start index
			// is 12 and the end index is -1, so this substring throws as well and the result
			// becomes "1*ERRORE: ..." with the second exception's message.
			try{
				dao_xml_return = dao_xml_return.substring(dao_xml_return.indexOf("<faultstring>")+13, dao_xml_return.indexOf("</faultstring>"));
				result = "0* *"+dao_xml_return;
			}catch(Exception ex){
				result = "1*ERRORE: "+ex.getMessage();
				emErr.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * params is the bare report IDEN. Its obscuring and authorisation values come from
	 * myOscuramento and myAutorizzazione of a DAO_Gestione built from the user and that id. The
	 * version check is not made here: the base generator is always used, and the request is sent
	 * without stripping line breaks.
	 */
	public String GetDaoMultiplo(String params){
		String result = "";
		String dao_xml_return = "";
		String xslt="", hash="";
		try {
			String[] param = params.split("[*]");
			baseUser user=Global.getUser(WebContextFactory.get().getSession(false));
			Conn = user.db.getDataConnection();
			TableUpdate myTable=null;
			myTable=new TableUpdate();
			myTable.setConnection(user.db.getDataConnection());
			myTable.setTableNameUpd("REFERTI");
			// The whole params string is parsed, so "123" works and "123*x" throws into the catch.
			myTable.setWhereClause("IDEN = "+Long.parseLong(params.trim()));
			// Resets HASH_REFERTO and XSLT to "NO" first, so a call that fails later leaves "NO"
			// rather than stale values.
			myTable.setColumnValueString("HASH_REFERTO", "NO");
			myTable.setColumnValueString("XSLT", "NO");
			
			myTable.doUpdate();
			
			DAO_Gestione myGestione= new DAO_Gestione(user,params);	
			
			System.out.println("IDEN_REF ="+params+" Oscuramento : "+myGestione.myOscuramento);
			System.out.println("IDEN_REF ="+params+" Autorizzazione : "+myGestione.myAutorizzazione);
			
			// Same short-circuit as GetDao, but on values read by DAO_Gestione.
			if(myGestione.myOscuramento.equalsIgnoreCase("00000")&myGestione.myAutorizzazione.equalsIgnoreCase("1")){
				result="0*OK*NO*NO*NO";
			}else{
				
				//CALCOLO XML
				CallableStatement cstmt = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
				cstmt.setString(1, "CRM.generaAutorizzazioneReferti");
				cstmt.setString(2, "iden_ref="+params);
				cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
				cstmt.executeUpdate();
				String dao_xml = cstmt.getString(3);
				
				Conn.commit();
				
				//COMPOSIZIONE 
				String dao_xml_clear="";
				String request =
						"<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?> " + 
						" <SOAP-ENV:Envelope ";
				request += " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" ";
				request += "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" ";
				request += "xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" ";
				request += "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" ";
				request += "SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"> ";
				request += "<SOAP-ENV:Body>";
				request += "<m:CRM.generaAutorizzazioneReferti xmlns:m=\"http://www.crs.lombardia.it/schemas/DCSanita/CRM/2007-02/generaAutorizzazioneReferti/\" dataSetVersion=\"1.0\">";
				
				request = request+dao_xml;
				
				request += "</m:CRM.generaAutorizzazioneReferti>";
				request += "</SOAP-ENV:Body>" +
						"</SOAP-ENV:Envelope>";
				System.out.println(request);
				
				
				String url = "";
				String sqlUrl = "Select config_firma.URL_DAO from imagoweb.config_firma,radsql.referti where referti.reparto=config_firma.cdc and referti.iden=?";
				
				System.out.println(sqlUrl);
				try {
					PreparedStatement stmUrl = user.db.getDataConnection().prepareStatement(sqlUrl);
					stmUrl.setString(1, params);
					ResultSet rsUrl = null;
					rsUrl = stmUrl.executeQuery();
					if(rsUrl.next()) url = rsUrl.getString("URL_DAO"); 
					rsUrl.close();
					stmUrl.close();
				} catch (SQLException e1) {
					e1.printStackTrace();
					System.out.println(e1.getMessage());
				}
				System.out.println(sqlUrl);
				dao_xml_return = getReturn(url, request);
				
				String esito = dao_xml_return.substring(dao_xml_return.indexOf("<esito>")+7, dao_xml_return.indexOf("</esito>"));
				if (esito.equalsIgnoreCase("OK")){
					String contenuto = dao_xml_return.substring(dao_xml_return.indexOf("<contenuto>")+11, dao_xml_return.indexOf("</contenuto>"));
					// Unlike GetDao, the success result keeps only three fields; hash and xslt go
					// to the row and to the fault-path result.
					result="0*"+esito+"*"+contenuto;
					xslt = dao_xml_return.substring(dao_xml_return.indexOf("<versioneXSLT>")+14, dao_xml_return.indexOf("</versioneXSLT>"));
					hash = dao_xml_return.substring(dao_xml_return.indexOf("<hashReferto>")+13, dao_xml_return.indexOf("</hashReferto>"));
					myTable=new TableUpdate();
					myTable.setConnection(user.db.getDataConnection());
					myTable.setTableNameUpd("REFERTI");
					myTable.setWhereClause("IDEN = "+Long.parseLong(params.trim()));
					myTable.setColumnValueString("HASH_REFERTO", hash);
					myTable.setColumnValueString("XSLT", xslt);
					myTable.doUpdate();
					
				}else{
					result="0"+esito+"";
				}
			
			}
					
			
		} catch (Exception emErr) {
			try{
				dao_xml_return = dao_xml_return.substring(dao_xml_return.indexOf("<faultstring>")+13, dao_xml_return.indexOf("</faultstring>"));
				// hash and xslt stay "" unless both were parsed before the exception.
				result = "0* *"+dao_xml_return+"*"+hash+"*"+xslt;
			}catch(Exception ex){
				result = "1*ERRORE: "+ex.getMessage();
				emErr.printStackTrace();
			}
		}
		return result;
	}	
	
	/**
	 * Sends "XmlInput=" plus the envelope as the request body of the connection; for an HTTP URL,
	 * setDoOutput(true) makes the request a POST. Any exception, including a malformed or empty
	 * URL, is only printed, and the text read so far (possibly "") is returned.
	 */
	private String getReturn(String url, String params){
		String line="";
		try {
			//Construct data
			String data = "XmlInput="+params;
			//Send data
			URL url2 = new URL(url);
			URLConnection conn2 = url2.openConnection();
			conn2.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn2.getOutputStream());
			wr.write(data);
			wr.flush();
			// Get the response
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn2.getInputStream()));
			String aux;
			// Reply lines are joined with no separator, so line breaks in the response are lost
			// before tag parsing.
			while ((aux = rd.readLine()) != null) {
				line += aux;
			}
			// The writer is closed only after the whole response has been read.
			wr.close();
			rd.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return line;
	}
	
	/**
	 * params carries the same four fields as GetDao plus [4], the generator procedure name. The
	 * method updates the row, generates the XML as a CLOB, and puts the Base64 report in place of
	 * every '@'. It returns "0*OK*<xml>" and logs that same string. Any failure returns "1*
	 * *<message>".
	 */
	public String GetXML(String params){
		String dao_xml = "";
		String log_xml = "";
		String result = "";
		String stProcedura="";
		try {
			String[] param = params.split("[*]");
			baseUser user=Global.getUser(WebContextFactory.get().getSession(false));
			Conn = user.db.getDataConnection();
			TableUpdate myTable=null;
			myTable=new TableUpdate();
			myTable.setConnection(user.db.getDataConnection());
			myTable.setTableNameUpd("REFERTI");
			myTable.setWhereClause("IDEN = "+Long.parseLong(param[3].trim()));
			myTable.setColumnValueString("OSCURAMENTO", param[0]);
			myTable.setColumnValueString("AUTORIZZAZIONE", param[1]);
			myTable.setColumnValueString("NOTE_REPE", param[2]);
			myTable.doUpdate();
			
			stProcedura = param[4];

			
			//CALCOLO XML
			CallableStatement cstmt = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
			cstmt.setString(1, stProcedura);
			cstmt.setString(2, "iden_ref="+param[3]);
			// CLOB is used here rather than VARCHAR, so payloads larger than a VARCHAR value can
			// be returned.
			cstmt.registerOutParameter(3, java.sql.Types.CLOB);
			cstmt.executeUpdate();
			dao_xml = clobStringConversion(cstmt.getClob(3));
			
			// If the report engine throws RaltavikStampeException, its "1* *message" string is
			// what replaces '@'.
			String pdf64 = GetPdfBase64(param[3]);
			
			dao_xml=dao_xml.replaceAll("@", pdf64);
			result = "0*OK*"+dao_xml;

			//SALVATAGGIO IN LOG
			cstmt = Conn.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");
			cstmt.setString(1, param[3]);
			cstmt.setNull(2, java.sql.Types.VARCHAR);
			cstmt.setNull(3, java.sql.Types.VARCHAR);
			cstmt.setClob(4, getCLOB(Conn, result));
			cstmt.setNull(5, java.sql.Types.CLOB);
			cstmt.registerOutParameter(6, java.sql.Types.VARCHAR);
			cstmt.executeUpdate();
			log_xml = cstmt.getString(6);
			
			// A single commit after the log covers the log write and the preceding generation.
			Conn.commit();
			
		} catch (Exception emErr) {
			result = "1* *"+emErr.getMessage();
		}
		return result;
	}
	
	/**
	 * Reads the CLOB line by line and concatenates without separators, so line breaks are dropped.
	 * A null CLOB gives "".
	 */
	public static String clobStringConversion(Clob c) throws IOException, SQLException
	{
	  if(c == null) return("");
	  StringBuffer strOut = new StringBuffer();
	  String aux;
	  BufferedReader br = new BufferedReader(c.getCharacterStream());
	  while ((aux=br.readLine())!=null) strOut.append(aux);
	  return (strOut.toString());
	}
	
		
	/**
	 * Runs REFERTO_FIRMA.rpt from the "RADIO" subfolder of the report folder chain, filtered by
	 * {esami.iden_ref}=identificativo, on the Conn field, and Base64-encodes the output bytes.
	 * Only RaltavikStampeException is turned into "1* *message"; other exceptions reach the
	 * caller.
	 */
	public String GetPdfBase64(java.lang.String identificativo){
		String result="";
		String pdf_base_64 = "NO";
		try {
			Stampe stampeReport=new Stampe();
			String rpt = "REFERTO_FIRMA.rpt";
			String reportFolder=Parametri.getReportFolderChain(WebContextFactory.get().getServletContext());
			stampeReport.setParam(Parametri.param_stampeReportFolder, reportFolder+"RADIO");
			stampeReport.setParam(Parametri.param_report, rpt);
			stampeReport.setConnectionOrRelevantObject(Conn);
			stampeReport.setParam(Parametri.param_sf,"{esami.iden_ref}="+identificativo);
			stampeReport.esegui();
			
			Base64 b64 = new Base64();
			pdf_base_64 =  b64.byteArrayToBase64(stampeReport.getBytes());
			
			result=pdf_base_64;
		}catch (RaltavikStampeException e){
			result="1* *"+e.getMessage();
		}		
		return result;
		
	}
		  	/**
		  	 * Creates an Oracle temporary CLOB (cached, session duration) on conn and writes text
		  	 * into it. On failure the temporary is freed and the exception rethrown; on success
		  	 * the caller receives it, and it lasts until freed or until the session ends.
		  	 */
		  	private Clob getCLOB(Connection conn, String text) 
			throws Exception {
			  oracle.sql.CLOB cmd = null;
			  try {
			  cmd = oracle.sql.CLOB.createTemporary(conn, true, oracle.sql.CLOB.DURATION_SESSION);
			  cmd.open(oracle.sql.CLOB.MODE_READWRITE);
			  java.io.Writer wr = cmd.getCharacterOutputStream();
			  wr.write(text);
			  wr.flush();
			  wr.close();
			  cmd.close();
			  }catch(Exception ex){if (cmd != null) cmd.freeTemporary(); throw ex;}
			  return cmd;
			}

		  	/**
		  	 * params is "procedure*id1@id2@...". For each id it calls sp_NuovaVersRefMultipla,
		  	 * appends field [3] of that call's '*'-split output to ids, generates that id's XML,
		  	 * and inserts its report in place of every '@'. For example, ids "10@11" whose outputs
		  	 * carry 20 and 21 give "<xml10><xml11>#,20,21". Failure returns "1* *<message>".
		  	 */
		  	public String GetXMLMultiplo(String params){
				String dao_xml = "",dao_xml2="";
				
				String ids="";
				String log_xml = "";
				String result = "";
				String stProcedura="",idmultiplo="";
				int x=0;
				try {
					String[] param = params.split("[*]");
					baseUser user=Global.getUser(WebContextFactory.get().getSession(false));
					Conn = user.db.getDataConnection();


					
					stProcedura = param[0];
					String[] iden = param[1].split("@");
					
					for(x=0;x<iden.length;x++){

						
						
						CallableStatement cstmt2 = Conn.prepareCall("{call sp_NuovaVersRefMultipla(?,?)}");
						// Integer.parseInt requires each id to fit in an int; an id outside that
						// range throws and ends the whole loop.
						cstmt2.setInt(1,Integer.parseInt(iden[x]));
						cstmt2.registerOutParameter(2, java.sql.Types.VARCHAR);
						cstmt2.execute();
						// Fewer than four '*'-separated fields in the OUT value throws here.
						String[] paramIden=cstmt2.getString(2).split("[*]");	
						ids += ","+paramIden[3];
						CallableStatement cstmt3=null; 
						String newIdenRef="";						
							cstmt3 = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
							cstmt3.setString(1, stProcedura);
							cstmt3.setString(2, "iden_ref="+iden[x]);
							cstmt3.registerOutParameter(3, java.sql.Types.CLOB);		
							// XML and report are produced for the id as passed in, not for
							// paramIden[3].
							newIdenRef = iden[x];
							cstmt3.executeUpdate();
							

							
							
							dao_xml2 =clobStringConversion(cstmt3.getClob(3)); 
													
							String pdf64 = GetPdfBase64(newIdenRef);
							
							dao_xml2=dao_xml2.replaceAll("@", pdf64);
							dao_xml=dao_xml+dao_xml2;
							// dao_xml2 is cleared so the next iteration starts from empty.
							dao_xml2="";
						
					}

					//SALVATAGGIO IN LOG
					CallableStatement cstmt3 = Conn.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");
					// The log key is the raw "@"-joined id list, and the logged CLOB is the
					// concatenated XML without the "#" suffix.
					cstmt3.setString(1, param[1]);
					cstmt3.setNull(2, java.sql.Types.VARCHAR);
					cstmt3.setNull(3, java.sql.Types.VARCHAR);
					cstmt3.setClob(4, getCLOB(Conn, dao_xml));
					cstmt3.setNull(5, java.sql.Types.CLOB);
					cstmt3.registerOutParameter(6, java.sql.Types.VARCHAR);
					cstmt3.executeUpdate();
					log_xml =cstmt3.getString(6);
					
					Conn.commit();
					
					// Each id in ids carries a leading comma, so the part after "#" starts with
					// ",".
					result=dao_xml+"#"+ids;


					
				} catch (Exception emErr) {
					result = "1* *"+emErr.getMessage();
				}
				return result;
			}


		  	/**
		  	 * Writes only the three REFERTI columns, with the same field layout as GetDao, and
		  	 * returns "0*OK*OK".
		  	 */
		  	public String UpdateDao(String params){
		  		String result = "";
		  		try {
		  			String[] param = params.split("[*]");
		  			baseUser user=Global.getUser(WebContextFactory.get().getSession(false));
		  			Conn = user.db.getDataConnection();
		  			TableUpdate myTable=null;
		  			myTable=new TableUpdate();
		  			myTable.setConnection(user.db.getDataConnection());
		  			myTable.setTableNameUpd("REFERTI");
		  			myTable.setWhereClause("IDEN = "+Long.parseLong(param[3].trim()));
		  			myTable.setColumnValueString("OSCURAMENTO", param[0]);
		  			myTable.setColumnValueString("AUTORIZZAZIONE", param[1]);
		  			myTable.setColumnValueString("NOTE_REPE", param[2]);
		  			myTable.doUpdate();
		  			result = "0*OK*OK";
		  		} catch (Exception emErr) {
		  			result = "1* *"+emErr.getMessage();
		  		}
		  		return result;
		  	}

		  	/**
		  	 * params is "procedure*id*reportFile*subfolder". The split happens before the try, so
		  	 * a null params throws out of the method instead of returning "1*...".
		  	 */
		  	public String GetXmlDao(String params){
		  		String[] param = params.split("[*]");
		  		String stProcedura = param[0];
		  		String dao_xml = "";
		  		String result = "";
		  		try {
		  			baseUser user=Global.getUser(WebContextFactory.get().getSession(false));
		  			Conn = user.db.getDataConnection();
		  			//CALCOLO XML
		  			CallableStatement cstmt = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
		  			cstmt.setString(1, stProcedura);
		  			cstmt.setString(2, "iden_ref="+param[1]);
		  			cstmt.registerOutParameter(3, java.sql.Types.CLOB);
		  			cstmt.executeUpdate();
		  			dao_xml = clobStringConversion(cstmt.getClob(3));
		  			// The report file and subfolder are chosen by the caller through the
		  			// three-argument overload.
		  			dao_xml=dao_xml.replaceAll("@",  GetPdfBase64(param[1], param[2], param[3]));
		  			result = "0*OK*"+dao_xml;
		  			//SALVATAGGIO IN LOG
		  			cstmt = Conn.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");
		  			cstmt.setString(1, param[3]);
		  			cstmt.setNull(2, java.sql.Types.VARCHAR);
		  			cstmt.setNull(3, java.sql.Types.VARCHAR);
		  			cstmt.setClob(4, getCLOB(Conn, result));
		  			cstmt.setNull(5, java.sql.Types.CLOB);
		  			cstmt.registerOutParameter(6, java.sql.Types.VARCHAR);
		  			cstmt.executeUpdate();
		  			cstmt.getString(6);
		  			Conn.commit();
		  		} catch (Exception emErr) {
		  			result = "1* *"+emErr.getMessage();
		  		}
		  		return result;
		  	}

		  	/**
		  	 * Same as the one-argument overload, except that the caller names the report file and
		  	 * the subfolder appended to the report folder chain.
		  	 */
		  	public String GetPdfBase64(java.lang.String identificativo, String rpt, String sottodir){
		  		String result="";
		  		String pdf_base_64 = "NO";
		  		try {
		  			Stampe stampeReport=new Stampe();
		  			String reportFolder=Parametri.getReportFolderChain(WebContextFactory.get().getServletContext());
		  			stampeReport.setParam(Parametri.param_stampeReportFolder, reportFolder+sottodir);
		  			stampeReport.setParam(Parametri.param_report, rpt);
		  			stampeReport.setConnectionOrRelevantObject(Conn);
		  			stampeReport.setParam(Parametri.param_sf,"{esami.iden_ref}="+identificativo);
		  			stampeReport.esegui();
		  			Base64 b64 = new Base64();
		  			pdf_base_64 =  b64.byteArrayToBase64(stampeReport.getBytes());
		  			result=pdf_base_64;
		  		}catch (RaltavikStampeException e){
		  			result="1* *"+e.getMessage();
		  		}		
		  		return result;
		  	}
	
}
