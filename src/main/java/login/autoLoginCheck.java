/*
 * Runs an automatic login driven entirely by request parameters and ends by redirecting the
 * browser to a page chosen by configuration. checkLogin calls the steps in a fixed order: it
 * copies the request parameters into dati_req, builds the user and the global parameters, and
 * loads the AUTO_LOGIN_AMBULATORIO configuration. It then fills in the client address, verifies
 * the user, sets the user data, lets a stored procedure rewrite the parameters, registers the PC,
 * optionally records the login and redirects. Every step after the configuration load reads its
 * field names from config and its values from dati_req, so config must be loaded first. Any
 * exception stops the chain and is written to the response as an HTML warning page.
 */
package login;

import generatoreEngine.dati.components.dbConnectionConfig;
import generatoreEngine.dati.util.uExtractData;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.dbConnections;

import rendaBex.classUtenteLoggato;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.str.functionStr;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class autoLoginCheck
{

    /**
     * Page written when a step fails; the #ERRORMSG# placeholder receives the exception message in
     * checkLogin.
     */
    private final String HTML_ERROR = "<html><head><link href='std/css/errorMsg.css' type='text/css' rel='stylesheet'><meta content='text/html; charset=iso-8859-1' http-equiv='Content-Type'></head><body><table class='classErrorTable'><tr class='titolo'><td><label>! Avvertimento !</label></td></tr><tr class='information'><td><label>#ERRORMSG#</label></td></tr></table></body></html>";
	/**
	 * Configuration page loaded three times, in section "S" by checkLogin and in sections "L" and
	 * "P" by redirect_page.
	 */
	public static final String PAGINA_CONFIG = "AUTO_LOGIN_AMBULATORIO";

	private ServletContext  context = null;
	private HttpServletRequest request = null;
	private HttpServletResponse response = null;
	private HttpSession session = null;

	/**
	 * Trimmed request parameters. check_ip and check_esistenza_pc add entries, check_request may
	 * replace the whole table, and redirect_page turns the final content into the query string.
	 */
	private Hashtable<String, String> dati_req = null;

	private baseUser     utente = null;
	private baseGlobal   global = null;
	private basePC       pc = null;
	private functionConfig config = null;

	/* costruttore */
	public autoLoginCheck(ServletContext  _context, HttpServletRequest  _request, HttpServletResponse _response)
	{
		this.context = _context;
		this.request = _request;
		this.response = _response;
		// getSession(true) creates a session when none exists, so session.getId() is available to
		// the client id and the logged-user record.
		this.session = request.getSession(true);
		this.dati_req = new Hashtable<String, String>();
		
		Global.setSessionAttributesFromRequest(this.session, request);
	}

	public void checkLogin() throws IOException
	{
		String errore = null;
		PrintWriter out = response.getWriter();

		try
		{
			leggi_request();
			crea_utente();
			crea_globali();
			
			config = new functionConfig(utente);
			config.loadConfig(PAGINA_CONFIG, "S");
			
			check_ip();
			check_esistenza_login();
			imposta_dati_utente();
			check_request();
			crea_pc();
			// Runs only when CHECK_UTENTI_LOGGATI is "S" in any letter case, and must come after
			// crea_pc because it reads pc.ip and pc.nome_host.
			if (config.getParametro("CHECK_UTENTI_LOGGATI").equalsIgnoreCase("S"))
				check_login_doppia();
			redirect_page();
		}
		catch (Exception e)
		{
			// The remaining steps are skipped and only this page is written, carrying the message
			// of whichever step threw.
			out.println(this.HTML_ERROR.replaceAll("#ERRORMSG#", "Errore interno: " + e.getMessage()));
		}
		// Reached on both the success and the error path, so the writer is always closed.
		out.close();
		out = null;
	}

	private void check_ip()
	{
		dbConnectionConfig    theDB = null;
		ResultSet                       rs = null;
		String                    ip_addr = "";

		// Only when the request lacks the field named by CAMPO_IP; an address supplied in the
		// request is kept unchanged.
		if (getValueRequest(config.getParametro("CAMPO_IP")).equals(""))
		{
			ip_addr = request.getRemoteAddr();
			// With DHCP in use, the remote address is replaced by the host name the database
			// resolves through UTL_INADDR.GET_HOST_NAME.
			if (global.uso_dhcp.equalsIgnoreCase("S"))
			{
				theDB = new dbConnectionConfig();
				try
				{
					theDB.setConnection(utente.db.getDataConnection());
					rs = theDB.getResultSet("select UTL_INADDR.GET_HOST_NAME('" + ip_addr + "') IP from dual");
					// If the query fails or returns no row, ip_addr stays the remote address,
					// because the catches below ignore the errors.
					if (rs.next())
						ip_addr = rs.getString("IP").trim();
					theDB.closeResultSet(rs);
				}
				catch (SQLException e){}
				catch (SqlQueryException e){}
				finally
				{
					try { theDB.closeResultSet(rs); }
					catch (SQLException e) {}
				}
				theDB = null;
				rs = null;        
			}
			// Stored under the CAMPO_IP key, so later steps read the address through
			// getValueRequest like any other parameter.
			dati_req.put(config.getParametro("CAMPO_IP"), ip_addr);
		}
	}

	private String getValueRequest(String _valore)
	{
		// Absent keys give "", so callers can use equals without null checks. A null key throws
		// NullPointerException because Hashtable rejects null keys.
		return dati_req.get(_valore) == null ? new String("") : dati_req.get(_valore) ;
	}

	private void leggi_request() throws Exception
	{
		String     chiave = null;
		String     valore = null;
		Enumeration chiavi = null;

		// Cleared first, so a second call keeps no keys from an earlier read.
		dati_req.clear();
		if (request != null)
		{
			try
			{
				for (chiavi = request.getParameterNames(); chiavi.hasMoreElements();)
				{
					if ((chiave = (String)chiavi.nextElement()) != null)
					{
						// Only the first value of a repeated parameter is kept. A null value
						// becomes "" because Hashtable cannot hold null values.
						if ((valore = request.getParameter(chiave)) == null)
							valore = new String("");
						// Values are trimmed, so " mrossi " is stored as "mrossi".
						dati_req.put(chiave, valore.trim());
					}
				}

			}
			catch (Exception e)
			{
				// Only the message survives; the original exception type and stack trace are
				// dropped.
				throw new Exception(e.getMessage());
			}
			chiave = null;
			chiavi = null;
		}
		else
		{
			throw new Exception("oggetto request nullo!");
		}
	}

	/**
	 * Gives the user a fresh connection set; every later step reaches the database through
	 * utente.db, so this must run first.
	 */
	private void crea_utente() throws NumberFormatException, Exception
	{
		dbConnections connections = new dbConnections();
		utente = new baseUser();
		
		utente.db = connections;
	}

	private void check_request() throws Exception
	{
		dbConnectionConfig theDB = null;
		uExtractData theArray = null;
		Object[] obj = null;

		// Skipped when CHECK_REQUEST is null or empty, leaving dati_req untouched.
		if (config.getParametro("CHECK_REQUEST") != null && !config.getParametro("CHECK_REQUEST").equals(""))
		{
			theDB = new dbConnectionConfig();
			theArray = new uExtractData();
			theArray.extractArray(dati_req);
			obj = new Object[] { theArray.getArrayKey(), theArray.getArrayDati() };
			try
			{
				theDB.setConnection(utente.db.getDataConnection());
				// Both arrays are in/out parameters, so the procedure named by CHECK_REQUEST can
				// change, add or drop entries.
				theDB.callStoredProcedure(config.getParametro("CHECK_REQUEST") +  "(?, ?)", obj, new String[][] { {"?", "A", "IO"}, {"?", "A", "IO"} });
				theArray.init();
				theArray.setArrayKey((String[])obj[0]);
				theArray.setArrayDati((String[])obj[1]);
				// The rebuilt table replaces dati_req. crea_pc and redirect_page see the rewritten
				// values, while the user check and imposta_dati_utente already ran on the original
				// ones.
				dati_req = theArray.generateHashTable();
			}
			catch (SqlQueryException e) { throw new Exception("errore durante il controllo della request!"); }
			catch (SQLException e) { throw new Exception("errore durante il controllo della request!"); }
			theDB = null;
			obj = null;
			theArray = null;
		}
	}

	private void check_esistenza_login() throws Exception
	{
		dbConnectionConfig theDB = new dbConnectionConfig();
		ResultSet               rs = null;
		boolean esiste = false;

		try
		{
			theDB.setConnection(utente.db.getWebConnection());
			// Single quotes are doubled so a name such as O'Neil stays inside the SQL literal.
			// Only rows with ATTIVO='S' and DELETED='N' count.
			rs = theDB.getResultSet("select WEBUSER from WEB where WEBUSER = '" + getValueRequest(config.getParametro("CAMPO_USER")).replace("'", "''") + "' AND ATTIVO='S' AND DELETED='N'");
			esiste = rs.next();
		}
		catch (SQLException e){}
		catch (SqlQueryException e){}
		finally
		{
			try { theDB.closeResultSet(rs); }
			catch (SQLException e) {}
		}
		theDB = null;
		rs = null;
		// A database error leaves esiste false, so it is reported as "Utente non esistente!" too.
		if (!esiste)
			throw new Exception("Utente non esistente!");
	}

	private void imposta_dati_utente() throws SqlQueryException, RaltavikHttpException
	{
		utente.login = getValueRequest(config.getParametro("CAMPO_USER"));
		utente.db.setClientID(getValueRequest(config.getParametro("CAMPO_IP")) + "@" + getValueRequest(config.getParametro("CAMPO_USER")));
		utente.db.setSessionID(session.getId());
		utente.db.setModule(config.getParametro("MODULO"));
		utente.loadInitValue();

		// The user is placed in the session only after loadInitValue has succeeded.
		Global.setUser(session, utente);
	}

	private void crea_globali() throws Exception
	{
		global = new baseGlobal();
		try
		{
			// Uses the web connection of the user created by crea_utente, so crea_utente must run
			// first.
			global.loadInitValue(((baseUser)utente).db.getWebConnection());
			// Set after loadInitValue, so any value loaded for numLic is overwritten.
			global.numLic = "20000";
			// Stored in the servlet context rather than the session, so each auto-login replaces
			// the object seen by the whole application.
			context.setAttribute("parametri_globali", global);
		}
		catch (SqlQueryException e)
		{
			throw new Exception("errore durante la creazione dei parametri globali!");
		}
		catch (raltavik.http.RaltavikHttpException e)
		{
			throw new Exception("errore durante la creazione dei parametri globali!");
		}
	}

	private void check_esistenza_pc() throws Exception
	{
		uExtractData      theArray = null;
		dbConnectionConfig theDB = null;
		Object[]             obj = null;
		String             key   = null;

		// PC registration happens only when PC_AUTO_INSERIMENTO is "S".
		if (config.getParametro("PC_AUTO_INSERIMENTO").equalsIgnoreCase("S"))
		{
			key = config.getParametro("PC_DIRECTORY_DEFAULT");
			if (key != null)
				dati_req.put("PC_DIRECTORY_DEFAULT", key);
			theDB = new dbConnectionConfig();
			theArray = new uExtractData();
			theArray.extractArray(dati_req);
			obj = new Object[] { theArray.getArrayKey(), theArray.getArrayDati() };
			try
			{
				theDB.setConnection(utente.db.getDataConnection());
				// Both arrays are input only, so the procedure named by CHECK_PC cannot change
				// dati_req.
				theDB.callStoredProcedure(config.getParametro("CHECK_PC") + "(?, ?)", obj, new String[][] { {"?", "A", "I"}, {"?", "A", "I"} });
			}
			catch (SqlQueryException e) { throw new Exception("errore durante la registrazione del pc!"); }
			catch (SQLException e) { throw new Exception("errore durante la registrazione del pc!"); }
			obj = null;
			theArray = null;
			theDB = null;
			key = null;
		}
		theArray = null;
		theDB = null;
		obj = null;
		key = null;
	}

	private void crea_pc() throws Exception
	{
		// Registration runs first, so the PC row is loaded after any automatic insertion.
		check_esistenza_pc();
		pc = new basePC(getValueRequest(config.getParametro("CAMPO_IP")));
		try
		{
			pc.loadInitValue(utente.db.getWebConnection());
			// Stored in the session under "parametri_pc".
			session.setAttribute("parametri_pc", pc);
		}
		catch (SqlQueryException e)
		{
			throw new Exception("errore durante la creazione del pc!");
		}
		catch (raltavik.http.RaltavikHttpException e)
		{
			throw new Exception("errore durante la creazione del pc!");
		}
	}

	private void check_login_doppia() throws Exception
	{
		functionStr              funcStr = null;
		classUtenteLoggato         loggato = null;

		funcStr = new functionStr();
		try
		{
			// When bolError is false, a row describing user, PC, time, server and session is saved
			// to utenti_loggati. When it is true, the login is refused.
			if (!classUtenteLoggato.setLogoutForzato(((baseUser)utente).db.getWebConnection(), utente.login).bolError)
			{
				loggato = new classUtenteLoggato();
				loggato.webuser = utente.login;
				loggato.ip = pc.ip;
				// Access time is formatted with the pattern dd/MM/yyyy HH:mm:ss.
				loggato.data_accesso = funcStr.getDate("dd/MM/yyyy HH:mm:ss");
				loggato.webserver = request.getServerName();
				loggato.nome_host = pc.nome_host;
				loggato.descrUtente = utente.description;
				loggato.ute_session = session.getId();
				loggato.saveObjectToTable(((baseUser)utente).db.getWebConnection(), "utenti_loggati");

				loggato = null;
				funcStr = null;
			}
			else
			{
				throw new Exception("utente gia' loggato su un'altra postazione!");
			}
		}
		catch (SqlQueryException e)
		{
			throw new Exception("errore durante il controllo degli utenti loggati!");
		}
	}

	private void redirect_page() throws Exception
	{
		functionConfig config_p = null;
		String         pag_redirect = null;
		String        param_db_name = null;
		
		String        param_fissi = null;
		
		String        param_db = null;
		String        tmpParam_db = null;
		String        pag_doppio_redirect= null;

		config_p = new functionConfig(context, request, session);
		try
		{
			config_p.loadConfig(PAGINA_CONFIG, "L");
			// The value of the request field named by CAMPO_SWITCH is the key in section "L". With
			// CAMPO_SWITCH "SW" and SW=AGENDA, the page is the "L" parameter AGENDA.
			pag_redirect = config_p.getParametro(getValueRequest(config.getParametro("CAMPO_SWITCH")));
		}
		catch (SQLException e)
		{
			throw new Exception("errore durante la lettura di configurazione switch!");
		}
		catch (SecurityException e)
		{
			throw new Exception("errore durante la lettura di configurazione switch!");
		}
		param_fissi = null;
		try
		{
			config_p.loadConfig(PAGINA_CONFIG, "P");
			// The same key in section "P" names an optional database function that returns extra
			// URL parameters.
			param_db_name = config_p.getParametro(getValueRequest(config.getParametro("CAMPO_SWITCH")));
		}
		catch (SQLException e)
		{
			throw new Exception("errore durante la lettura di configurazione switch!");
		}
		catch (SecurityException e)
		{
			throw new Exception("errore durante la lettura di configurazione switch!");
		}
		// The database function is called only when section "P" has an entry for the key.
		if (param_db_name != null)
			param_db = getUrlParamFromDB(param_db_name);
		
		if (pag_redirect != null)
		{
			String add_param = genera_url_parametri();
			if (param_db != null && !param_db.equals("")) {
				// Database parameters come first, e.g. param_db "a=1" and add_param "b=2" give
				// "a=1&b=2".
				add_param = add_param.equals("") ? param_db : param_db + "&" + add_param;
			}	
			
			// With KEY_CONTAINER_PAGINE set, the whole target is URL-encoded into PAGINA_REDIRECT
			// of servletGenerator. Otherwise the browser goes there directly. The parameters are
			// appended with no separator, so the configured page must already end with "?" or "&".
			if (config.getParametro("KEY_CONTAINER_PAGINE") != null)
				response.sendRedirect("servletGenerator?KEY_LEGAME=" + config.getParametro("KEY_CONTAINER_PAGINE")   + "&PAGINA_REDIRECT=" +   URLEncoder.encode(pag_redirect + add_param, "UTF-8") );
			else
				response.sendRedirect(pag_redirect + add_param);
			
			add_param = null;
		}
		else
		{
			// A null page means the switch value has no entry in section "L".
			throw new Exception("chiave switch non riconosciuta!");
		}
		param_db_name = null;
		pag_redirect = null;
		config_p = null;
	}

	private String genera_url_parametri()
	{
		String   retParam = new String("");
		String[] keys = null;
		String[] values = null;
		uExtractData theArray = null;

		theArray = new uExtractData();
		theArray.extractArray(dati_req);
		keys = theArray.getArrayKey();
		values = theArray.getArrayDati();
		// Each key and value is URL-encoded and pairs are joined with "&", e.g. USER="m rossi"
		// gives "USER=m+rossi". The loop stops at the shorter array.
		for (int idx_key = 0; idx_key < keys.length && idx_key < values.length; idx_key++)
		{
			if (!retParam.equals(""))
				retParam = retParam + "&";
			retParam = retParam + encodeParam(keys[idx_key]) + "=" + encodeParam(values[idx_key]);
		}
		keys = null;
		values = null;
		theArray = null;
		return retParam;
	}

	private String encodeParam(String _valore)
	{
		try
		{
			return URLEncoder.encode(_valore, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new RuntimeException(e.getMessage());
		}
	}

	private String getUrlParamFromDB(String query) throws Exception
	{
		dbConnectionConfig theDB = new dbConnectionConfig();
		Object[]             obj = null;
		uExtractData	theArray = null;
		String             output = new String("");

		String             sql = "";

		try
		{
			theDB.setConnection(utente.db.getDataConnection());
			theArray = new uExtractData();
			theArray.extractArray(dati_req);
			// Slot 0 receives the function result, and slots 1 and 2 pass the parameter names and
			// values.
			obj = new Object[] {new String(""), theArray.getArrayKey(), theArray.getArrayDati()};
			
			sql = ":risposta := " + query + "(:a_nomi, :a_valori)";
			// The function is called with the name and value arrays and returns one string. A null
			// result leaves output as "".
			theDB.callStoredProcedure(":risposta := " + query + "(:a_nomi, :a_valori)", obj, new String[][] {{"risposta", "S", "O"}, {"a_nomi", "A"}, {"a_valori", "A"}});
			if (obj[0] != null)
				output = (String)obj[0];
		}
		catch (SqlQueryException e)
		{
            // The SQL text is printed before the failure is rethrown as a generic exception.
            System.out.println(sql + " *  ERRORE * : " + e.getMessage());
            e.printStackTrace();
            throw new Exception("errore durante la lettura dei parametri url!");
		}
		catch (SQLException e)
		{
            System.out.println(sql + " *  ERRORE * : " + e.getMessage());
            e.printStackTrace();
            throw new Exception("errore durante la lettura dei parametri url!");
		}
		obj = null;
		theArray = null;
		theDB = null;
		return output;
	}

}
