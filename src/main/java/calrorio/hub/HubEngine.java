/*
 * Runs a hub call to the database. `work` reads APPLICATION_ID, PROCEDURA and XML, and builds a
 * default request XML from all parameters when XML is empty. It finds the stored procedure named
 * in HUB_APPLICATIONS, calls it with the request as an input CLOB, and parses the output CLOB into
 * the response document. A failure becomes an ERRORE response instead. Every call is then logged
 * to HUB_CALLS_LOG, the connection's module is restored and the connection closed, so each engine
 * can serve only one `work` call.
 */
package calrorio.hub;

import raltavik.sql.dbConnections;

import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.polaris.Engine4ServletPolarisXml;
import calrorio.servlets.polaris.PolarisContext;
import calrorio.utils.StringUtils;
import calrorio.utils.XmlUtils;

import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class HubEngine extends Engine4ServletPolarisXml {

	public static String AMBULATORIO = "AMBULATORIO";
	public static String POLARIS = "POLARIS";
	public static String WHALE = "WHALE";
	
	/**
	 * Connection manager whose module is switched to "HUB" in the constructor and set back in
	 * `work`'s finally block.
	 */
	dbConnections db;
	private Connection conn;
	/**
	 * Module active before this engine changed it; it is read before `setModule("HUB")` so it can
	 * be restored.
	 */
	private String oldmodule;

	public HubEngine(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(context, request, response);
		try {
			db = PolarisContext.getDbConnections(logged_user, context);
			oldmodule = db.getModule();
			db.setModule("HUB");
			conn = db.getDataConnection();
		} catch (Exception e) {
			throw new RaltavikServletException(e);
		}
	}

	@Override
	public void work() throws RaltavikServletException {
		
		// Stays null if the lookup fails, and is then logged as an empty CALL value.
		String procedureCall = null;
		
		String application = request.getParameter("APPLICATION_ID");
		String procedura = request.getParameter("PROCEDURA");
		String xml = request.getParameter("XML");
			
		try {

			//Se non è stato passato l'XML costruisco quello di default
			if (DbUtils.isVuoto(xml)) xml = XmlUtils.getStringFromDocument(HubUtils.buildRequestXml(request));
			
			//Ottengo la procedura da chiamare mappandola sul nome passato
			procedureCall = getProcedureCall(application, procedura);
			
			//Effettuo la chiamata al server di DB
			Document doc_response = callProcedure(procedureCall, xml);
			
			//Sposto la response nell'XML da restituire
			this.doc.setRootElement(doc_response.detachRootElement());
			
		} catch (Exception e) {
			
			// Replaces the root so the client gets a RESPONSE/ERRORE document rather than an
			// exception.
			doc.setRootElement(HubUtils.getErrorResponse(e));
			log.error(e);
			
		} finally {
			
			// Logging and the module reset each have their own catch, so a failure in either still
			// lets the connection close; only a failure of `close` escapes as
			// `RaltavikServletException`.
			try {
				
				//Loggo la chiamata nel DB
				try {logProcedureCall(application, procedura, procedureCall, xml, doc);} catch (Exception e) {log.error(e);}
				
				//Resetto il modulo di provenienza
				try {db.setModule(oldmodule);} catch (Exception e) {log.error(e);}
				
				//Chiudo la connessione a DB
				conn.close();
				
			} catch (Exception e) {
				throw new RaltavikServletException(e);
			}

		}
		
	}
	
	/**
	 * Uses the connection opened by the constructor.
	 */
	private Document callProcedure(String procedura, String xml) throws Exception {
		return callProcedure(conn, procedura, xml);
	}
	
	/**
	 * Calls "{call <procedura> (?, ?)}" with the request as an input CLOB and an OUT CLOB for the
	 * response. Up to four attempts are made while `DbUtils.ifOracleInvalidPackageState` matches:
	 * tries goes 0→4, the loop stops and the last such error is thrown. Any other SQLException is
	 * rethrown at once, and every SQLException leaves wrapped in DbException. The temporary CLOBs
	 * and the statement are released in finally.
	 */
	public static Document callProcedure(Connection conn, String procedura, String xml) throws Exception {

		CallableStatement cst = null;
		Clob xmlClob = null, responseClob = null;
		
		String sql = null;
		boolean ok = false;
		int tries = 0;
		SQLException lastError = null;
		
		try {
		
			//Creo un oggetto Clob contenente la request XML
			xmlClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
			// CLOB positions are 1-based, so the whole request is written from the start.
			xmlClob.setString(1, xml);
			
			//Ciclo per ritentare la chiamata se lo stato del package Oracle risulta invalido
			while(!ok && tries<4) {
				
				//Preparo il sql per chiamare la procedura al DB
				sql = "{call " + procedura + " (?, ?)}";
				try {
					// A new statement is prepared on each attempt because a failed one is closed
					// below.
					cst = conn.prepareCall(sql);
				
					//Definisco i parametri della chiamata al DB
					cst.setClob(1, xmlClob);
					cst.registerOutParameter(2, OracleTypes.CLOB);
					
					cst.execute();
					ok = true;
				} catch (SQLException e) {
					//La Procedura e' invalida
					if (DbUtils.ifOracleInvalidPackageState(e)) {
						lastError = e;
						// Nulling cst keeps the finally block from closing the failed statement
						// twice.
						DbUtils.close(cst); cst = null;
						tries++;
					} else {
						throw e;
					}
				}
				
			}
			
			// Reached only after four invalid-state failures, so lastError is set.
			if (!ok) throw lastError;
			
			//Ottengo la response XML
			responseClob = cst.getClob(2);
			// The response is parsed before finally frees its CLOB.
			return XmlUtils.parseJDomDocumentFromInputStream(responseClob.getAsciiStream());

		} catch (SQLException e) {
			throw new DbException(e);
		} finally {

			if(xmlClob != null) 			try {xmlClob.free(); xmlClob = null;} catch (Exception e) {}
			if(responseClob != null)		try {responseClob.free(); responseClob = null;} catch (Exception e) {}
			
			DbUtils.close(cst); cst = null;
			
		}
	}
	
	private String getProcedureCall(String application, String procedura) throws Exception {
		return getProcedureCall(conn, application, procedura);
	}
	
	/**
	 * PROCEDURA becomes part of a column name, so it must pass `isIdentifier`. APPLICATION_ID is
	 * quoted by doubling single quotes; a null one becomes the text "null". Example: application
	 * "AB'C" and procedura "GET" read column INBOUND_GET where INBOUND='S' and
	 * APPLICATION_ID='AB''C'.
	 */
	private static String getProcedureCall(Connection conn, String application, String procedura) throws Exception{
		if (!isIdentifier(procedura)) throw new IllegalArgumentException("PROCEDURA non valida: " + procedura);
		String inbound_field = "INBOUND_" + procedura;
		return DbUtils.getTableField("HUB_APPLICATIONS", "INBOUND='S' and APPLICATION_ID='" + String.valueOf(application).replace("'", "''") + "'", inbound_field, conn);
	}
	
	/**
	 * Public entry for callers that hold their own connection: it does the lookup and the call in
	 * one step.
	 */
	public static Document callProcedure(Connection conn, String application, String procedura, String xml) throws Exception {
		return callProcedure(conn, getProcedureCall(conn, application, procedura), xml);
	}
	
	/**
	 * True only for a non-empty name made of letters, digits, '_', '$' or '#'.
	 * `Character.isLetterOrDigit` also accepts non-ASCII letters. "A.B" fails on the dot.
	 */
	private static boolean isIdentifier(String name) {
		if (name == null || name.length() == 0) return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#') return false;
		}
		return true;
	}
	
	/**
	 * Inserts one HUB_CALLS_LOG row with null texts turned into empty strings. The request is
	 * pretty-printed when it parses as XML and written as-is otherwise. The response document is
	 * always pretty-printed, and the LOGGER column is "ServletHub".
	 */
	private void logProcedureCall(String application, String procedura, String procedura_db, String request, Document response) throws Exception {

		PreparedStatement pst = null;
		String sql = null;
		Clob reqClob = null, respClob = null;
		
		application = StringUtils.voidStringIfNull(application);
		procedura = StringUtils.voidStringIfNull(procedura);
		procedura_db = StringUtils.voidStringIfNull(procedura_db);
		request = StringUtils.voidStringIfNull(request);

		try {
		
			XMLOutputter x_o = new XMLOutputter(Format.getPrettyFormat());
			
			//Definisco il sql
			sql = "insert into HUB_CALLS_LOG (APPLICATION_ID, PROCEDURA, CALL, REQUEST, RESPONSE, LOGGER)";
			sql+= " values (?, ?, ?, ?, ?, ?)";
			
			//Definisco i valori del sql
			pst = conn.prepareStatement(sql);
			pst.setString(1, application);
			pst.setString(2, procedura);
			pst.setString(3, procedura_db);
			
			//Request
			reqClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
			OutputStream os = reqClob.setAsciiStream(0);
			// A request that does not parse, such as plain text, falls to the catch and is copied
			// raw.
			try {
				//Se la Request è in formato XML
				x_o.output(XmlUtils.parseJDomDocumentFromString(request), os);
			} catch (Exception e) {
				//Se la request non è in formato XML
				StringUtils.getOutputStreamFromString(request).writeTo(os);
			}
			// Flushed before binding so all request bytes are in the CLOB.
			os.flush();
			pst.setClob(4, reqClob);
			
			//Response
			respClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
			os = respClob.setAsciiStream(0);
			x_o.output(response, os);
			pst.setClob(5, respClob);
			
			//Logger
			pst.setString(6, "ServletHub");
			
			//Eseguo la query
			pst.execute();
			
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {

			if(reqClob != null) 			try {reqClob.free(); reqClob = null;} catch (Exception e) {}
			if(respClob != null) 			try {respClob.free(); respClob = null;} catch (Exception e) {}
			
			DbUtils.close(pst); pst = null;
		}
	}
	
}
