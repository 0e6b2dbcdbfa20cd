package calrorio.stampe;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.dbConnections;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import calrorio.database.DbUtils;
import calrorio.servlets.Logger;
import calrorio.servlets.MimeUtils;
import calrorio.servlets.ServletBase;
import calrorio.servlets.polaris.PolarisContext;
import calrorio.utils.reflect.ClassUtils;

/**
 * Servlet che esegue la stampa dei report in formato html, pdf, rtf, o xml.
 * I parametri possono essere letti da un file xml indicato dal parametro ConfFilePath
 * e dai parametri della richiesta.
 */
public class ServletStampe extends ServletBase {
		
	/**
	 * Processa la richiesta della servlet
	 * 
	 * @param request Request pervenuta
	 * @param response Response inviata
	 * @throws IOException
	 */
	@Override
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
		ElcoLoggerInterface log = Logger.getLogger();
		HttpSession session = request.getSession(false);
		log.debug("Client - Indirizzo: " + request.getRemoteAddr() + " - Host: " + request.getRemoteHost());
		if (session == null) {
			log.debug("Sessione nulla");
		} else {
			log.debug("Sessione: " + session.getId() + " - Data di creazione: " + new Date(session.getCreationTime()).toString());
			dbConnections dbConn = getUserDbConnections(session);
			if (dbConn != null) {
				log.debug("Dati connessione. Modulo: " + dbConn.getModule() + " - ClientID: " + dbConn.getClientID() + " - Session ID: " + dbConn.getSessionID());
			} else {
				log.debug("Oggetto dbConnections null");
			}
		}

		// Prepara i parametri
		Parametri parms = new Parametri();
		Parametri.getReportFolderChain(context, parms);
		
		// Legge i parametri dal file
		if (parms.getFromServletContext(context, "ConfFilePath"))
			parms.getAllFromXmlFile(context.getRealPath("") + "/" + parms.getProperty("ConfFilePath"));
		
		// Legge i parametri dalla servlet
		parms.getAllFromHttpServletRequest(request);

		// Se non c'e' una connessione in sessione, imposta utente e password per il database
		Connection c = getDataConnectionFromSession(session);
		
		if (c == null) {
			if (DbUtils.isVuoto(parms.getUser())) {
				parms.setUser(context.getInitParameter("DataUser"));
			}
			String pwd = parms.getPassword();
			if (DbUtils.isVuoto(pwd)) {
				pwd = context.getInitParameter("DataPwd");
			}
			// Decodifica password, se necessario
			parms.setPassword(decodePassword(pwd));
		}
		
		// Imposta il content type
		boolean ok = true;
		if (parms.getOutputFormat().matches("htm.*"))
			ok = MimeUtils.setContentTypeByExtension(response, "html");
		if (parms.getOutputFormat().equalsIgnoreCase("pdf"))
			ok = MimeUtils.setContentTypeByExtension(response, "pdf");
		if (parms.getOutputFormat().equalsIgnoreCase("rtf"))
			ok = MimeUtils.setContentTypeByExtension(response, "rtf");
		if (parms.getOutputFormat().equalsIgnoreCase("xml"))
			ok = MimeUtils.setContentTypeByExtension(response, "xml");
		OutputStream os = response.getOutputStream();
		if (!ok) 
			os = new PrintStream(os);
		try {
			new StampeEngine(parms, os, c);
		} catch (RaltavikStampeException ise) {
			Logger.getLogger().error(ise);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} catch (Exception e) {
			Logger.getLogger().error("Eccezione non gestita - ", e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} finally {
			if (os != null)
				os.close();
			os = null;
		}
	}
	
	/**
	 * Decodifica la password richiamando il metodo decodificaPwd della classe
	 * rendaBex.checkUser.classUserManage. Se non disponibile, ritorna la password invariata.
	 */
	private String decodePassword(String pwd) {
		String out = null;
		try {
			Object classe = ClassUtils.Istanzia("rendaBex.checkUser.classUserManage", new Object[0]);
			out = (String)ClassUtils.Invoca(classe, "decodificaPwd", 
					new Object[] { context, pwd }, new Class[] { ServletContext.class, String.class});
		}  catch (Exception e) {
			out = pwd;
			Logger.getLogger().warn("ServletStampe: Metodo di codifica non valido per la password");
		}
		return out;
	}

	/**
	 * Se possibile, recupera la connessione al database (tabelle dati) memorizzata nell'oggetto utente contenuto nella sessione
	 * 
	 * @param session Sessione http
	 * @return Connessione al database se possibile, null altrimenti
	 */
	private Connection getDataConnectionFromSession(HttpSession session) {
		Connection data_conn = null;
		try {
			dbConnections dbconns = getUserDbConnections(session);
			data_conn = dbconns.getDataConnection();
		} catch (Exception e) {
			Logger.getLogger().error("getDataConnectionFromSession - " + e.getMessage(), e);
		}
		return data_conn;
	}
	
	/**
	 * Se possibile, recupera l'oggetto utente memorizzato nella sessione
	 * 
	 * @param session Sessione http
	 * @return Oggetto dbConnections se possibile, null altrimenti
	 */
	private dbConnections getUserDbConnections(HttpSession session) {
		dbConnections dbconns = null;
		try {
			baseUser bu = PolarisContext.getUser(session);
			dbconns = bu.db;
		} catch (Exception e) {
			Logger.getLogger().error("getUserDbConnections - " + e.getMessage(), e);
		}
		return dbconns;
	}
}
