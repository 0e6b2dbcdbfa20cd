/*
 * Exposes report-sending operations to browser scripts through DWR; each public method reads the
 * current session's user, takes one '*'-delimited argument string and works on the user's data
 * connection. The usual path runs in this order: update the REFERTI row for the report id, call a
 * stored procedure that builds an XML fragment, then either wrap it in a SOAP envelope or replace
 * its '@' placeholders with a base64-encoded printed PDF. The full result is written through
 * SP_SISS_LOG, and the connection is committed. The fields Conn and stm are shared by all methods
 * of an instance and overwritten on each call. Results follow a "0*OK*..." or "1* *message" string
 * convention.
 */
package DorteRix;

import Scanner.Base64;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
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
import java.sql.Types;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;
import calrorio.stampe.Stampe;

import oracle.sql.CLOB;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class dwrSoapSISS {

	/**
	 * Holds the last statement prepared by GetDao, GetDaoFSE or CheckOperatore so the same method
	 * can close it.
	 */
	private Statement stm = null;
	/**
	 * Reassigned from the session user by most public methods; GetPdfBase64_Multiplo reads it
	 * without setting it, so it relies on the caller (GetXmlDao) having set it first.
	 */
	private Connection Conn = null; 



	/**
	 * Expects fields oscuramento, autorizzazione, note and report id in that order, for example
	 * "00000*0*note*123". Returns the single-line SOAP envelope, the fixed "0*OK*NO*NO*NO" when
	 * nothing is to be sent, or "" when any exception occurs, because Ret is still empty until the
	 * envelope is built.
	 */
	public String GetDao (String pNoteConsenso){
		String Ret = "";
		String NomeFile ="";
		
		try {
			String[] ParamArr;  
			// The regex "[*]" matches a literal asterisk. Trailing empty fields are dropped, so
			// "A*B*C*" yields three elements, and reading index 3 then throws into the outer
			// catch.
			ParamArr = pNoteConsenso.split("[*]");

			// getSession(false) never creates a new HTTP session.
			baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
			Conn =  usr.db.getDataConnection();

			//Aggiornamento tabella REFERTI
			TableUpdate u = new TableUpdate();		      
			u.setConnection(usr.db.getDataConnection());
			u.setTableNameUpd("REFERTI");
			// idenWhereClause parses the id as a long, so a non-numeric id throws before the
			// update runs.
			u.setWhereClause(idenWhereClause(ParamArr[3]));
			u.setColumnValueString("OSCURAMENTO", ParamArr[0]);
			u.setColumnValueString("AUTORIZZAZIONE", ParamArr[1]);
			u.setColumnValueString("NOTE_REPE", ParamArr[2]);
			u.doUpdate();



			//verifico tipo inserimento (con versioni attive si usa la procedura sostitutiva)


			String NomeProcedura = "CRM.generaAutorizzazioneReferti";
			String sql = "";
			// Any non-deleted version row for this report switches the generator to the "Sost"
			// procedure below.
			sql = "SELECT count(*) as NUM FROM VERSIONI_REFERTI WHERE DELETED='N' AND IDEN_REF= ?";

			int intResult = 0;

			try {
				PreparedStatement pstm = usr.db.getDataConnection().prepareStatement(sql);
				stm = pstm;
				pstm.setString(1, ParamArr[3]);
				ResultSet res = pstm.executeQuery();
				if (res.next()) {
					intResult = res.getInt("NUM");
				}

				res.close();
				stm.close();
			} catch (Exception ex) {
				ex.printStackTrace(); 
				// Rethrown so the outer catch ends the method with "".
				throw ex;
			} 

			if(intResult > 0) { 
				NomeProcedura = "CRM.generaAutorizzazioneRefertiSost";
			}



			//Chiamata a DB Oracle				
			if(!(ParamArr[0].equalsIgnoreCase("00000") & ParamArr[1].equalsIgnoreCase("1"))) //Verifica se devo inviare il referto
			{
				// The procedure receives the generator name and "iden_ref=<id>", and returns the
				// XML fragment in VARCHAR out parameter 3.
				CallableStatement stmt = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
				stmt.setString(1,NomeProcedura);                                      // Procedura SISS generazione XML
				stmt.setString(2,"iden_ref="+ ParamArr[3]);                           // Parametri
				stmt.registerOutParameter(3,Types.VARCHAR);                            // Parametro Out dove va la stringa XML
				stmt.executeUpdate();

				
				
				String ResXML =  stmt.getString(3);
				stmt.close();
				Conn.commit();

				String soap2 ="";
				String soap3 ="";
			
				// Costruisco soap senza signature
				soap3 = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?> ";  
				soap3+=" <SOAP-ENV:Envelope " ; 
				soap3 += " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" " ;
				soap3 += "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" ";
				soap3 += "xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" "; 
				soap3 += "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" ";
				soap3 += "SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"> ";
				soap3 += "<SOAP-ENV:Body>";
				// The fragment from the database is concatenated verbatim inside this element;
				// nothing is escaped.
				soap3 += "<m:CRM.generaAutorizzazioneReferti xmlns:m=\"http://www.crs.lombardia.it/schemas/DCSanita/CRM/2007-02/generaAutorizzazioneReferti/\" dataSetVersion=\"1.0\">";

				// Aggiungo i dati
				soap3 += ResXML;			
				soap3 += "</m:CRM.generaAutorizzazioneReferti>";
				soap3 += "</SOAP-ENV:Body>";
				soap3 += "</SOAP-ENV:Envelope>";

				Ret = soap3;


				// Pulisco soap
				Ret = Ret.replaceAll("\n", "");
				Ret = Ret.replaceAll("\n", "");
				Ret = Ret.replaceAll("\r\n", " ");
				Ret = Ret.replaceAll("(\\r|\\n)", "");
				Ret = Ret.replaceAll("\n", " ");

				return Ret;

			}else{
				// Returned when the skip condition above holds; the REFERTI update has still been
				// applied.
				Ret = "0*OK*NO*NO*NO";

			}



		}
		catch (Exception e) {
			e.printStackTrace(); 
			return Ret;
		}
		return Ret;
	}

	/**
	 * Same flow as GetDao, but it uses the FSE generator names and SISS_SP_GENERAXML2, whose out
	 * parameter is registered as a CLOB and read back with getString.
	 */
	public String GetDaoFSE (String pNoteConsenso){
		String Ret = "";
		String NomeFile ="";
		
		try {
			String[] ParamArr;  
			ParamArr = pNoteConsenso.split("[*]");

			baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
			Conn =  usr.db.getDataConnection();

			//Aggiornamento tabella REFERTI
			TableUpdate u = new TableUpdate();		      
			u.setConnection(usr.db.getDataConnection());
			u.setTableNameUpd("REFERTI");
			u.setWhereClause(idenWhereClause(ParamArr[3]));
			u.setColumnValueString("OSCURAMENTO", ParamArr[0]);
			u.setColumnValueString("AUTORIZZAZIONE", ParamArr[1]);
			u.setColumnValueString("NOTE_REPE", ParamArr[2]);
			u.doUpdate();



			//verifico tipo inserimento (con versioni attive si usa la procedura sostitutiva)


			String NomeProcedura = "FSE.predisponiPubblicazioneDCE";
			String sql = "";
			sql = "SELECT count(*) as NUM FROM VERSIONI_REFERTI WHERE DELETED='N' AND IDEN_REF= ?";

			int intResult = 0;

			try {
				PreparedStatement pstm = usr.db.getDataConnection().prepareStatement(sql);
				stm = pstm;
				pstm.setString(1, ParamArr[3]);
				ResultSet res = pstm.executeQuery();
				if (res.next()) {
					intResult = res.getInt("NUM");
				}

				res.close();
				stm.close();
			} catch (Exception ex) {
				ex.printStackTrace(); 
				throw ex;
			} 

			if(intResult > 0) { 
				NomeProcedura = "FSE.predisponiPubblicazioneDCESost";
			}



			//Chiamata a DB Oracle				
			if(!(ParamArr[0].equalsIgnoreCase("00000") & ParamArr[1].equalsIgnoreCase("1"))) //Verifica se devo inviare il referto
			{
				CallableStatement stmt = Conn.prepareCall("{call SISS_SP_GENERAXML2(?,?,?)}");
				stmt.setString(1,NomeProcedura);                                      // Procedura SISS generazione XML
				stmt.setString(2,"iden_ref="+ ParamArr[3]);                           // Parametri
				stmt.registerOutParameter(3,Types.CLOB);                            // Parametro Out dove va la stringa XML
				stmt.executeUpdate();

				
				
				String ResXML =  stmt.getString(3);
				stmt.close();
				Conn.commit();

				String soap2 ="";
				String soap3 ="";
			
				// Costruisco soap senza signature
				soap3 = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?> ";  
				soap3+=" <SOAP-ENV:Envelope " ; 
				soap3 += " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" " ;
				soap3 += "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" ";
				soap3 += "xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" "; 
				soap3 += "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" ";
				soap3 += "SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"> ";
				soap3 += "<SOAP-ENV:Body>";
				// Uses the FSE element instead of the CRM one; the injected fragment and the
				// cleanup are the same as in GetDao.
				soap3 += "<m:FSE.predisponiPubblicazioneDCE  xmlns:m=\"http://www.crs.lombardia.it/schemas/DCSanita/FSE/2008-01/predisponiPubblicazioneDCE/\" dataSetVersion=\"1.0\">";

				// Aggiungo i dati
				soap3 += ResXML;			
				soap3 += "</m:FSE.predisponiPubblicazioneDCE>";
				soap3 += "</SOAP-ENV:Body>";
				soap3 += "</SOAP-ENV:Envelope>";

				Ret = soap3;


				// Pulisco soap
				Ret = Ret.replaceAll("\n", "");
				Ret = Ret.replaceAll("\n", "");
				Ret = Ret.replaceAll("\r\n", " ");
				Ret = Ret.replaceAll("(\\r|\\n)", "");
				Ret = Ret.replaceAll("\n", " ");

				return Ret;

			}else{
				Ret = "0*OK*NO*NO*NO";

			}



		}
		catch (Exception e) {
			e.printStackTrace(); 
			return Ret;
		}
		return Ret;
	}

	
	/**
	 * Passes four '*' fields straight to SP_UPD_XSLTHASH and returns its out string. Any
	 * exception, including too few fields, returns "1* *" plus the message. This method does not
	 * update REFERTI.
	 */
	public String UpdateHashXslt (String stringaUpd){
		String[] ParamArr;  
		ParamArr = stringaUpd.split("[*]");
		

		baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
				
		String ResXML = "";


		try{
			//Chiamata a DB Oracle
			CallableStatement stmt;
			Conn =  usr.db.getDataConnection();
			
			stmt = Conn.prepareCall("{call SP_UPD_XSLTHASH(?,?,?,?,?)}");
			stmt.setString(1,ParamArr[0]);  
			stmt.setString(2,ParamArr[1]);
			stmt.setString(3,ParamArr[2]);
			stmt.setString(4,ParamArr[3]);
			
			stmt.registerOutParameter(5,Types.VARCHAR);
		
			stmt.executeUpdate();
			ResXML =  stmt.getString(5);
			Conn.commit();
			
		}catch (Exception ex) {
			ResXML = "1* *" + ex.getMessage();
		} 

		return ResXML;
		
	}
	/**
	 * Unlike GetDao, this method resets HASH_REFERTO and XSLT to "NO" instead of the consent
	 * columns. It always uses CRM.generaAutorizzazioneReferti with no version check, and it does
	 * not strip line breaks. Only SQLException is caught, so errors such as a missing field at the
	 * println lines reach the DWR caller.
	 */
	public String GetDaoMultiplo (String pNoteConsenso){

		String Ret = "";
		String NomeFile ="";
		String ResXML = "";
		String soap2 ="";
		String soap3 ="";


		try {
			String[] ParamArr;  
			ParamArr = pNoteConsenso.split("[*]");

			baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));

			try
			{

				//Aggiornamento tabella REFERTI
				Conn = usr.db.getDataConnection();
				TableUpdate u = new TableUpdate();		      
				u.setConnection(usr.db.getDataConnection());
				u.setTableNameUpd("REFERTI");
				u.setWhereClause(idenWhereClause(ParamArr[3])); 
				
				u.setColumnValueString("HASH_REFERTO", "NO");
				u.setColumnValueString("XSLT", "NO");

				u.doUpdate();
			} catch (Exception e) {
				// A failed reset is only printed; generation continues.
				e.printStackTrace(); 				
			}    		

			System.out.println("IDEN_REF =" + ParamArr[3]+ " Oscuramento : " + ParamArr[0]);
			System.out.println("IDEN_REF =" + ParamArr[3]+ " Autorizzazione : " + ParamArr[1]);

			// Uses the same skip rule as GetDao.
			if(!(ParamArr[0].equalsIgnoreCase("00000") & ParamArr[1].equalsIgnoreCase("1"))) //Verifica se devo inviare il referto
			{

				CallableStatement stmt = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
				stmt.setString(1,"CRM.generaAutorizzazioneReferti");                  // nome oggetto                
				stmt.setString(2,"iden_ref="+ ParamArr[3]);                           // Parametri
				stmt.registerOutParameter(3,Types.VARCHAR);                        // Parametro Out dove va la stringa XML

				stmt.executeUpdate();

				ResXML =  stmt.getString(3);
				stmt.close();
				Conn.commit();


				// Costruisco soap senza signature
				soap3 = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?> ";  
				soap3+=" <SOAP-ENV:Envelope " ; 
				soap3 += " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" " ;
				soap3 += "xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" ";
				soap3 += "xmlns:xsd=\"http://www.w3.org/1999/XMLSchema\" "; 
				soap3 += "xmlns:xsi=\"http://www.w3.org/1999/XMLSchema-instance\" ";
				soap3 += "SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"> ";
				soap3 += "<SOAP-ENV:Body>";
				soap3 += "<m:CRM.generaAutorizzazioneReferti xmlns:m=\"http://www.crs.lombardia.it/schemas/DCSanita/CRM/2007-02/generaAutorizzazioneReferti/\" dataSetVersion=\"1.0\">";

				// Aggiungo i dati
				soap3 += ResXML;			
				soap3 += "</m:CRM.generaAutorizzazioneReferti>";
				soap3 += "</SOAP-ENV:Body>";
				soap3 += "</SOAP-ENV:Envelope>";

				Ret = soap3;

				System.out.println(Ret);

			}else{

				Ret = "0*OK*NO*NO*NO";

			}



		}catch (SQLException e) {
			e.printStackTrace(); 

		}



		return Ret;
	}
	/**
	 * Posts "XmlInput=" followed by strParam, appended as is, as the request body to strURL. It
	 * returns the response text, or whatever was read before an exception.
	 */
	private String getReturn(String strURL, String strParam)
	{
		String Ret = "";
		try {

			String data = "XmlInput=" + strParam;

			// Send data
			URL url = new URL(strURL);
			URLConnection conn;
			conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn
					.getOutputStream());
			wr.write(data);
			wr.flush();

			// Get the response
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			String line;
			// readLine drops line terminators, so a response "a\nb" is returned as "ab".
			while ((line = rd.readLine()) != null) {
				Ret = Ret + line;
			}
			wr.close();
			rd.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return Ret;

	}
	/**
	 * Fields 0 to 3 are as in GetDao; field 4 names the procedure passed to SISS_SP_GENERAXML.
	 * Returns "0*OK*" plus the XML with PDFs embedded, or "1* *" plus the message on any failure.
	 */
	public String GetXML(String pNoteConsenso){

		String Ret = "";
		String NomeFile ="";
		String ResXML = "";

		try {
			String[] ParamArr;  
			ParamArr = pNoteConsenso.split("[*]");

			baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
			Conn =  usr.db.getDataConnection();


			//Aggiornamento tabella REFERTI
			TableUpdate u = new TableUpdate();		      
			u.setConnection(usr.db.getDataConnection());
			u.setTableNameUpd("REFERTI");
			u.setWhereClause(idenWhereClause(ParamArr[3]));

			u.setColumnValueString("OSCURAMENTO", ParamArr[0]);
			u.setColumnValueString("AUTORIZZAZIONE", ParamArr[1]);
			u.setColumnValueString("NOTE_REPE", ParamArr[2]);

			u.doUpdate();



			//Devo selezionare la X-DAO 

			String NomeXsd = ParamArr[4];


			//Chiamata a DB Oracle
			CallableStatement stmt = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
			stmt.setString(1,NomeXsd);  
			stmt.setString(2,"iden_ref="+ ParamArr[3]);
			stmt.registerOutParameter(3,Types.CLOB);
			stmt.executeUpdate();
			ResXML =  clobStringConversion(stmt.getClob(3));
			stmt.close();

			// il segnaposto '@' viene sostituito con il PDF in base64
			Ret = "0" + "*" + "OK" + "*" + ResXML.replaceAll("@",GetPdfBase64(ParamArr[3]));

			// The log call records the report id and the complete response as a temporary CLOB;
			// parameters 2, 3 and 5 are null. Its out value is kept in ResXML but is not part of
			// the result.
			CallableStatement statement = Conn.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");

			statement.setString(1,ParamArr[3]);
			statement.setNull(2,Types.VARCHAR);
			statement.setNull(3,Types.VARCHAR);
			statement.setClob(4, getCLOB(Conn,Ret));		
			statement.setNull(5,Types.CLOB);		      		      
			statement.registerOutParameter(6,Types.VARCHAR);
			statement.executeUpdate(); 

			ResXML =  statement.getString(6);
			statement.close();
			Conn.commit();


		}
		catch (Exception e) {
			Ret = "1* *" + e.getMessage();

		}

		return Ret;
	}
	/**
	 * Returns "" for a null CLOB. Lines are read with readLine and joined without separators, so
	 * "a\nb" becomes "ab".
	 */
	public static String clobStringConversion (Clob clob) throws IOException, SQLException {
		if (clob == null)
			return "";
		StringBuffer strOut = new StringBuffer();
		String str = "";
		BufferedReader br = new BufferedReader(clob.getCharacterStream());

		while ((str = br.readLine()) != null)
			strOut.append(str);
		return strOut.toString();
	}

	/**
	 * Builds the PDF payload for one report. It takes a prefix from sp_NuovaVersRefMultipla, finds
	 * the department folder from REFERTI, prints REFERTO_FIRMA.RPT filtered on the id, and returns
	 * the prefix plus base64. A print failure returns "1* *message".
	 */
	public String GetPdfBase64(String pIden){

		String Ret = "";
		String NomeFile ="";
		String ParamCmd = "";
		String Oscuramenti = "";

		try {
			// OSCURAMENTI

			// Definisco la stampa di siss    
			String parametro;
			Stampe stampa = new Stampe();

			parametro = Parametri.getReportFolderChain(WebContextFactory.get().getServletContext());


			try {
				baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
				try {
					Conn =  usr.db.getDataConnection();
				} catch (SqlQueryException e) {
					e.printStackTrace();
				}

				CallableStatement statement = Conn.prepareCall("{call sp_NuovaVersRefMultipla(?,?)}");

				// A non-numeric id throws NumberFormatException, which none of the catches here
				// handle, so it leaves the method.
				statement.setInt(1,Integer.parseInt(pIden));
				statement.registerOutParameter(2,Types.VARCHAR);
				statement.execute();
				String[] arrayParam = statement.getString(2).split("[*]");
				// Takes the fourth '*' field of the procedure's output and appends '|'. For
				// example, output "a*b*c*X" gives the prefix "X|".
				Oscuramenti = arrayParam[3]+"|";

			} catch (SQLException e) {
				e.printStackTrace(); 
			}

			String repartoSiss ="";


			try{

				baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
				Conn = usr.db.getDataConnection();
				String sql="";      		
				sql = "SELECT REPARTO FROM REFERTI WHERE IDEN = ?";
				PreparedStatement stm = null;
				stm = usr.db.getDataConnection().prepareStatement(sql);
				stm.setString(1, pIden);

				ResultSet res = stm.executeQuery();
				if (res.next()) {     			
					repartoSiss = res.getString("REPARTO");	   			
					res.close();
				} else {
					// Falls back to the folder RADIO when no REFERTI row exists; any query error
					// below does the same.
					repartoSiss = "RADIO";
				}
				res.close();
				stm.close();

			}catch (Exception ex) {
				repartoSiss = "RADIO";
			}  


			//Reparto

			stampa.setParam(Parametri.param_stampeReportFolder,parametro + repartoSiss);
			stampa.setParam(Parametri.param_report, "REFERTO_FIRMA.RPT"); 
			// The selection formula restricts the print to this report, for example
			// "{esami.iden_ref}=123".
			stampa.setParam(Parametri.param_sf, "{esami.iden_ref}=" + pIden);

			stampa.esegui();

			Base64 b64 = new Base64();
			Ret = Oscuramenti + b64.byteArrayToBase64(stampa.getBytes());


		} catch (RaltavikStampeException ex) {
			Ret = "1* *" + ex.getMessage();  
		}




		return Ret;
	}
	/**
	 * Copies a string into an Oracle temporary CLOB so it can be bound with setClob. If writing
	 * fails, the temporary CLOB is freed and the exception rethrown.
	 */
	private Clob getCLOB(Connection conn,String pValoreClob) throws Exception
	{
		CLOB important_clob= null;
		try
		{
			// Session duration keeps the LOB alive until the database session ends or it is freed.
			important_clob = CLOB.createTemporary(conn,  true, CLOB.DURATION_SESSION);
			important_clob.open(CLOB.MODE_READWRITE);
			Writer tempClobWriter = important_clob.getCharacterOutputStream();

			tempClobWriter.write(pValoreClob);
			tempClobWriter.flush();
			tempClobWriter.close();
			important_clob.close();
		}
		catch(Exception e)
		{
			if (important_clob != null) important_clob.freeTemporary();
			throw e;
		}
		return important_clob;
	}




	/**
	 * Field 0 is the generator procedure, and field 1 is a list of report ids separated by '@'.
	 * Each id gets a version check, an XML fragment and embedded PDFs. The concatenated XML is
	 * logged once and committed, then returned as XML + "#" + identifiers, without the "0*OK*"
	 * prefix. Any failure returns "1* *message".
	 */
	public String GetXMLMultiplo(String pNoteConsenso){

		String Ret = "";
		String Rit = "";
		String NomeFile ="";
		String ResXML = "";
		try {
			String[] ParamArr;  
			ParamArr = pNoteConsenso.split("[*]");


			baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
			Conn =  usr.db.getDataConnection();

			//devo selezionare la X_DAO
			String NomeDao = "";
			NomeDao = ParamArr[0];


			// '@' is not a regex metacharacter, so "10@11" splits into ["10","11"].
			String[] IdenArr = ParamArr[1].split("@");


			int x = 0;
			//scorro array
			String NuovoFile = "";
			String Identificativi ="";

			for (x=0;x < IdenArr.length;x++){

				// Verifico se per ogni referto da inviare ne va creata una versione
				CallableStatement statement = Conn.prepareCall("{call sp_NuovaVersRefMultipla(?,?)}");

				// Each id is parsed as an int; a non-numeric one aborts the whole loop through the
				// outer catch.
				statement.setInt(1,Integer.parseInt(IdenArr[x]));
				statement.registerOutParameter(2,Types.VARCHAR);
				statement.execute();
				String[] arrayParam = statement.getString(2).split("[*]");
				statement.close();

				// Builds a list with a leading comma. For example, fourth fields "v1" and "v2"
				// give ",v1,v2".
				Identificativi = Identificativi + "," + arrayParam[3];
				
				ResXML = "";

				
				//Chiamata a DB Oracle
				CallableStatement stmt = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
				stmt.setString(1,NomeDao);  
				stmt.setString(2,"iden_ref="+ IdenArr[x]);
				stmt.registerOutParameter(3,Types.CLOB);
				stmt.executeUpdate();
				ResXML =  clobStringConversion(stmt.getClob(3));
				stmt.close();
				
				// Aggiorno la versione e memorizzo i dati 
				ResXML=ResXML.replaceAll("@",GetPdfBase64(IdenArr[x])); 
				
				
				Rit = Rit + ResXML;

			}

			CallableStatement statement2 = Conn.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");

			statement2.setString(1,ParamArr[1]);
			statement2.setNull(2,Types.VARCHAR);
			statement2.setNull(3,Types.VARCHAR);
			statement2.setClob(4, getCLOB(Conn,Rit));		
			statement2.setNull(5,Types.CLOB);		      		      
			statement2.registerOutParameter(6,Types.VARCHAR);

			statement2.executeUpdate(); 

			ResXML =  statement2.getString(6);
			Conn.commit();

			// Two ids produce something like "<xml1><xml2>#,v1,v2".
			Ret = Rit + "#"+ Identificativi;

		} catch (Exception e) {
			Ret = "1* *" + e.getMessage();

		}

		return Ret;
	}



	/**
	 * Applies only the REFERTI consent update used by GetDao, with the same field layout. Returns
	 * "0*OK*OK" or "1* *message".
	 */
	public String UpdateDao(String pDaoPdf){


		String Ret = "";
		try {

			String[] ParamArr;  
			ParamArr = pDaoPdf.split("[*]");

			baseUser usr = Global.getUser(WebContextFactory.get().getSession(false)); 
			Conn =  usr.db.getDataConnection();


			//Aggiornamento tabella REFERTI
			TableUpdate u = new TableUpdate();		      
			u.setConnection(usr.db.getDataConnection());
			u.setTableNameUpd("REFERTI");
			u.setWhereClause(idenWhereClause(ParamArr[3]));

			u.setColumnValueString("OSCURAMENTO", ParamArr[0]);
			u.setColumnValueString("AUTORIZZAZIONE", ParamArr[1]);
			u.setColumnValueString("NOTE_REPE", ParamArr[2]);
			u.doUpdate();

			Ret = "0" + "*" + "OK" + "*" + "OK" ;

		} catch (Exception ex) {
			Ret = "1* *" + ex.getMessage();  
		}
		return Ret;
	} 





	/**
	 * Field 0 is the generator procedure, field 1 the report id, field 2 the print model and field
	 * 3 the department folder. The result format and logging match GetXML, but the PDF comes from
	 * GetPdfBase64_Multiplo, which adds no prefix.
	 */
	public String GetXmlDao (String pDaoPdf){

		String Ret = "";
		String NomeFile ="";
		String ResXML = "";

		String[] ParamArr;  
		ParamArr = pDaoPdf.split("[*]");

		//devo selezionare la X_DAO
		String NomeDao = "";
		NomeDao = ParamArr[0];

		try {

			baseUser usr = Global.getUser(WebContextFactory.get().getSession(false));
			Conn =  usr.db.getDataConnection();

			CallableStatement stmt2_1 = Conn.prepareCall("{call SISS_SP_GENERAXML(?,?,?)}");
			stmt2_1.setString(1,NomeDao);  
			stmt2_1.setString(2,"iden_ref="+ ParamArr[1]);
			stmt2_1.registerOutParameter(3,Types.CLOB);
			stmt2_1.executeUpdate();
			ResXML =  clobStringConversion(stmt2_1.getClob(3));
			stmt2_1.close();


			// il segnaposto '@' viene sostituito con il PDF in base64
			Ret = "0" + "*" + "OK" + "*" + ResXML.replaceAll("@",GetPdfBase64_Multiplo(ParamArr[1],ParamArr[2],ParamArr[3]));



			CallableStatement statement = Conn.prepareCall("{call SP_SISS_LOG(?,?,?,?,?,?)}");

			statement.setString(1,ParamArr[1]);
			statement.setNull(2,Types.VARCHAR);
			statement.setNull(3,Types.VARCHAR);
			statement.setClob(4, getCLOB(Conn,Ret));		
			statement.setNull(5,Types.CLOB);		      		      
			statement.registerOutParameter(6,Types.VARCHAR);



			statement.executeUpdate(); 

			ResXML =  statement.getString(6);
			statement.close();
			Conn.commit();







		} catch (Exception ex) {
			Ret = "1* *" + ex.getMessage();  
		}

		return Ret;

	}

	/**
	 * Prints the caller-chosen model from the caller-chosen department folder, using the Conn
	 * field as the print connection. Returns bare base64 or "1* *message".
	 */
	public String GetPdfBase64_Multiplo(String pIden,String pModello,String pReparto){

		String Ret = "";

		try {

			Stampe stampa = new Stampe();
			String parametro;
			parametro = Parametri.getReportFolderChain(WebContextFactory.get().getServletContext());


			stampa.setParam(Parametri.param_stampeReportFolder,parametro + pReparto);    
			stampa.setParam(Parametri.param_report, pModello);
			stampa.setConnectionOrRelevantObject(Conn);
			stampa.setParam(Parametri.param_sf, "{esami.iden_ref}=" + pIden);

			stampa.esegui();

			Base64 b64 = new Base64();
			Ret = b64.byteArrayToBase64(stampa.getBytes());
		} catch (RaltavikStampeException ex){
			Ret = "1* *" + ex.getMessage();

		}

		return Ret;
	}


	/**
	 * Returns "OK" when the trimmed CODICE_FISCALE stored for pIdenMedico equals the trimmed
	 * pSessionId, and "KO" otherwise or on any exception. If no row matches, the comparison uses
	 * pSessionId untrimmed.
	 */
	public String CheckOperatore (String pIdenMedico,String pSessionId)
	{

		baseUser usr = Global.getUser(WebContextFactory.get().getSession(false)); 
		String Ret = "";
		String sql="";      		
		String codice_fiscale = "";
		String codice_fiscale_temp = pSessionId; 
		sql = "SELECT * FROM VIEW_SISS_UTENTE_LOGGATO WHERE IDEN_PER = ?";     		  

		try {
			PreparedStatement pstm = usr.db.getDataConnection().prepareStatement(sql);
			stm = pstm;
			pstm.setString(1, pIdenMedico);
			ResultSet res = pstm.executeQuery();

			if (res.next()) {     			
				// A null CODICE_FISCALE throws on trim(), which the catch turns into "KO".
				codice_fiscale = res.getString("CODICE_FISCALE").trim();
				codice_fiscale_temp = pSessionId.trim();			
			}
			res.close();
			stm.close();

			if(codice_fiscale.equals(codice_fiscale_temp))
			{
				Ret  = "OK";
			}
			else
			{
				Ret = "KO";
			}



		} catch (Exception ex) {
			ex.printStackTrace(); 
			Ret = "KO";
		} 

		return Ret;
	}


	/**
	 * Parsing to long means only a number reaches the SQL text. For example, " 42 " becomes "IDEN
	 * = 42", and a non-numeric value throws NumberFormatException.
	 */
	private static String idenWhereClause(String pIden)
	{
		return "IDEN = " + Long.parseLong(pIden.trim());
	}


	/**
	 * Returns "" whatever the arguments are.
	 */
	public String WriteLog (String Ciclo,String TipoLog)
	{



		return "";
	}	

}
