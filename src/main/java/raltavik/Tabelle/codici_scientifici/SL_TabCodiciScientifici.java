package raltavik.Tabelle.codici_scientifici;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Entry point for the codici scientifici table page. GET and POST are handled the same way.
 */
public class SL_TabCodiciScientifici extends HttpServlet{

	// identificativo univoco da associare a questo servlet
	private static final long serialVersionUID=1L;

	// oggetto per la gestione del file di log per i programmatori
	private CLogError log = null;

	// riferimento al file di configurazione della servlet
	private ServletConfig sConfig = null;

	// classe principale web di interfaccia con tomcat
	private ServletContext context = null;

	// sessione utente attuale
	private HttpSession session = null;

	// riferimento all'utente loggato
	// l'utente si riferisce alla sessione attuale
	private baseUser logged_user = null;

	/*************************
	 * funzioni di inizilaizzazione *
	**************************/
	/**
	* init
	*
	*
	* @param sConfig ServletConfig
	* @return void
	*/
	public void init(ServletConfig sConfig) throws ServletException{
		super.init(sConfig);
		this.sConfig = sConfig;
		// Kept for the context parameters and script includes used by every request.
		context = this.sConfig.getServletContext();
	}

	/**
	* destroy
	*
	*
	* @return void
	*/
	public void destroy()
	{
	}//destroy()

	private void creaUtente(){

		// oggetto di supporto per costruire l'oggetto che rappresenta
		// il record associato ad un utente del database
		CVarContextSession utente_attuale = null;

		try{

			// selezione dell'utente del database che e' collegato al
			// sistema attuale
			logged_user = null;
			utente_attuale = new CVarContextSession(session,context);
			logged_user = utente_attuale.getBaseUser();
		}
		catch(Exception e){e.printStackTrace();log.writeError("raltavik.Tabelle.codici_scientifici.SL_TabCodiciScientifici.creaUtente(): " + e.getMessage());}
	}

	/*
	 * Consente di gestire le richieste pervenute dal browser del client.
	 * @param request la richiesta pervenuta al servlet
	 * @param response la risposta che il servlet invia al browser del client
	 * */
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws  ServletException, IOException{

		// definizione del message stream che permetta di generare pagine
		// in formato HTML, XHTML
		response.setContentType("text/html");

		// canale di comunicazione che serve per scrivere all'interno
		// del buffer del browser
		PrintWriter out = response.getWriter();

		// session and logged_user are instance fields shared by all requests. processRequest is
		// synchronized so that one request at a time sets and uses them.
		try{

			// With false, a missing or expired session is not replaced, and the user gets the
			// session error page instead.
			session = request.getSession(false);
			if (session == null){
	 	     	out.println(CSessionError.buildHTML());
	 	     	out.close();
			}
			else{

				// Must run before the log is built, because the log takes its connection and login
				// from logged_user.
				creaUtente();

  				// parametri del context attuale
  				CContextParam cParam = new CContextParam(this);

  				// parametri passati attraverso la request
  				CClientParam cClient = new CClientParam(request);

 				// oggetto per la scrittura del log error
				log = new CLogError(logged_user.db.getWebConnection(), request, "SL_TabCodiciScientifici", logged_user.login);

				// Forzo nel log il nome del package e della classe attuale
 				log.setClassName("raltavik.Tabelle.codici_scientifici.SL_TabCodiciScientifici");

 				// setto del campo FileName
 				log.setFileName("SL_TabCodiciScientifici.java");

 				log.writeLog("Inizio della costruzione della pagina HTML per SL_TabCodiciScientifici", 0);

 				// scrittura all'interno del log error della struttura del
				// record associato alla form. Questo e' utile per il
				// successivo debug del programma
				CUtility.datiFormLog("SL_TabCodiciScientifici",request,log);

				// oggetto per la gestione del processo di inserimento/modifica
				CCodiciScientificiInsMod logic = new CCodiciScientificiInsMod(request, context, session, log, logged_user);

				// elabora_process either writes the page or performs the save. Its errors are
				// logged here and not rethrown.
				try{
 					logic.elabora_process(out);
				}
				catch (Exception e){e.printStackTrace();log.writeError("raltavik.Tabelle.codici_scientifici.SL_TabCodiciScientifici.processRequest(): " + e.getMessage());}
			}
		}catch (Exception e){e.printStackTrace();if (log != null) log.writeError("raltavik.Tabelle.codici_scientifici.SL_TabCodiciScientifici.processRequest(): " + e.getMessage());}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		processRequest(request, response);
	}

	/**
	* getServletInfo
	*
	*
	* @return String
	*/
	public String getServletInfo(){
		return "Short description";
	}

}
