/*
 * Builds the start frameset of the application, logging the user in first when a login parameter
 * is present. After Global.setSessionAttributesFromRequest, the constructor reads login, password
 * and hostname. It then either runs eseguiLogin or throws when the session lacks the user or
 * parametri_pc. eseguiLogin opens web and data connections from context init parameters, checks
 * the password and the licence count, and stores the user and pc in the session. initMainObjects
 * wraps user, pc and global parameters in a baseWrapperInfo, which addTopJScode turns into
 * javascript objects for the head. creaDocumentoHtml then emits the frameset with the start page
 * and two hidden frames.
 */
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.checkUser.classUserManage;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.classUtenteLoggato;
import rendaBex.structErroreControllo;

import valvaLio.classJsObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.Global;

import worklist.IworklistEngine;
import worklist.RaltavikWorklistException;

/**
 * Avvio dell'applicazione (pagina di inizioServlet). Con i parametri del login (login,
 * password, hostname) verifica utente, password e licenze, crea in sessione l'utente
 * (baseUser, connessioni WebUser/DataUser di web.xml), i parametri globali (contesto,
 * "parametri_globali") e il pc ("parametri_pc"), e registra l'accesso in utenti_loggati.
 * Senza login riusa la sessione gia' autenticata. La pagina e' il frameset di home:
 * la pagina di avvio dell'utente e i due frame nascosti del menu.
 */
public class inizioEngine implements IworklistEngine {

	private HttpSession mySession = null;
	private ServletContext myContext = null;
	private HttpServletRequest myRequest = null;
	private HttpServletResponse myResponse = null;

	private String inputLogin = "";
	private String inputPassword = "";
	private String inputHostName = "";

	private baseUser logged_user = null;
	private baseGlobal infoGlobali = null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;

	private static Logger LOG = LoggerFactory.getLogger(inizioEngine.class);

	public inizioEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest, HttpServletResponse myResponse) throws RaltavikWorklistException {
		this.mySession = mySession;
		this.myContext = myContext;
		this.myRequest = myRequest;
		this.myResponse = myResponse;

		Global.setSessionAttributesFromRequest(mySession, myRequest);
		leggiDatiInput();
		// A login parameter always triggers a new login, even over an existing session. Without
		// one, both the user and parametri_pc must already be in the session, because
		// initMainObjects reads them.
		if (!inputLogin.equalsIgnoreCase("")) {
			eseguiLogin();
		} else if (Global.getUser(mySession) == null || mySession.getAttribute("parametri_pc") == null) {
			throw new RaltavikWorklistException("Sessione non autenticata: effettuare il login");
		}
		initMainObjects();
	}

	private void leggiDatiInput() {
		inputLogin = classStringUtil.checkNull(myRequest.getParameter("login")).trim();
		inputPassword = classStringUtil.checkNull(myRequest.getParameter("password"));
		inputHostName = classStringUtil.checkNull(myRequest.getParameter("hostname")).trim();
		// A blank hostname falls back to the client address reported by the request; it is used
		// for the pc record and the client id.
		if (inputHostName.equalsIgnoreCase(""))
			inputHostName = myRequest.getRemoteAddr();
	}

	/**
	 * Stessi controlli di ajaxDoAllLoginCheck (utente/password, licenze), poi crea gli oggetti
	 * della sessione.
	 */
	private void eseguiLogin() throws RaltavikWorklistException {
		dbConnections connections = null;
		boolean bolOk = false;
		try {
			connections = new dbConnections();
			connections.setDrivers(myContext.getInitParameter("DbDriver"));
			connections.setWEBConnectionParams(myContext.getInitParameter("WebUser"),
					classUserManage.decodificaPwd(myContext, myContext.getInitParameter("WebPwd")),
					myContext.getInitParameter("ConnectionString"));
			connections.setDATAConnectionParams(myContext.getInitParameter("DataUser"),
					classUserManage.decodificaPwd(myContext, myContext.getInitParameter("DataPwd")),
					myContext.getInitParameter("ConnectionString"));
			connections.makeConnections();

			// The manager login is verified by checkManagerPwd with the context only, without the
			// web connection used for other users, and registraAccesso does not record it.
			if (inputLogin.equalsIgnoreCase("manager")) {
				bolOk = classUserManage.checkManagerPwd(myContext, inputPassword);
			} else {
				bolOk = classUserManage.checkUserPwd(connections.getWebConnection(), myContext, inputLogin, inputPassword);
			}
			if (!bolOk)
				throw new RaltavikWorklistException("jsmsgLoginErr: utente o password errati");

			// parametri globali (una volta per contesto)
			infoGlobali = (baseGlobal) myContext.getAttribute("parametri_globali");
			if (infoGlobali == null) {
				infoGlobali = new baseGlobal();
				infoGlobali.loadInitValue(connections.getWebConnection());
				myContext.setAttribute("parametri_globali", infoGlobali);
			}

			if (!controllaLicenze(connections))
				throw new RaltavikWorklistException("jsmsgMaxLicErr: licenze esaurite");

			// utente
			logged_user = new baseUser(inputLogin, connections);
			// The connections are tagged with hostname@login and the session id: for login user1
			// from host1, the client id is host1@user1.
			connections.setClientID(inputHostName + "@" + inputLogin);
			connections.setSessionID(mySession.getId());
			logged_user.loadInitValue();
			Global.setUser(mySession, logged_user);

			// pc
			infoPC = new basePC(inputHostName);
			infoPC.loadInitValue(connections.getWebConnection());
			mySession.setAttribute("parametri_pc", infoPC);

			registraAccesso();
		} catch (RaltavikWorklistException e) {
			// On any failure the connections opened for this attempt are closed quietly. Other
			// exceptions are wrapped in RaltavikWorklistException, so the caller sees a single
			// type.
			chiudi(connections);
			LOG.error(e.getMessage());
			throw e;
		} catch (Exception e) {
			chiudi(connections);
			LOG.error("inizioEngine.eseguiLogin " + e.getMessage());
			throw new RaltavikWorklistException(e);
		}
	}

	/**
	 * Come ajaxDoAllLoginCheck: con check_lic diverso da N servono piu' licenze degli utenti
	 * gia' collegati.
	 */
	private boolean controllaLicenze(dbConnections connections) throws Exception {
		int numLicenze = 0;
		if (infoGlobali.check_lic.equalsIgnoreCase("N"))
			return true;
		try {
			// A licence count that cannot be read or parsed becomes 0, which refuses the login
			// unless check_lic is N.
			numLicenze = Integer.valueOf(classUserManage.getNumLicences(connections.getWebConnection(), myContext));
		} catch (Exception e) {
			numLicenze = 0;
		}
		ArrayList<classUtenteLoggato> loggati = classUtenteLoggato.getListaUtentiLoggati(connections.getWebConnection());
		// A null list only requires a positive licence count. Otherwise the new user counts too:
		// with 5 licences and 3 users logged in, 5 > 4 passes; with 4 logged in, 5 > 5 fails.
		if (loggati == null)
			return numLicenze > 0;
		return numLicenze > (loggati.size() + 1);
	}

	private void registraAccesso() throws Exception {
		if (inputLogin.equalsIgnoreCase("manager"))
			return;
		classUtenteLoggato loggato = new classUtenteLoggato();
		loggato.webuser = logged_user.login;
		loggato.ip = infoPC.ip;
		loggato.data_accesso = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
		loggato.webserver = myRequest.getServerName();
		loggato.nome_host = classStringUtil.checkNull(infoPC.nome_host);
		loggato.descrUtente = logged_user.description;
		loggato.ute_session = mySession.getId();
		// A failed insert into utenti_loggati is only logged; the login still succeeds.
		structErroreControllo err = loggato.saveObjectToTable(logged_user.db.getWebConnection(), "utenti_loggati");
		if (err != null && err.bolError)
			LOG.error("inizioEngine.registraAccesso " + err.strDescrErrore);
	}

	private void chiudi(dbConnections connections) {
		try {
			if (connections != null)
				connections.closeAllConnections();
		} catch (Exception e) {
		}
	}

	private void initMainObjects() throws RaltavikWorklistException {
		// Reading back from the session lets the same code serve a fresh login and a reused
		// session.
		logged_user = Global.getUser(mySession);
		infoPC = (basePC) mySession.getAttribute("parametri_pc");
		try {
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		} catch (Exception e) {
			throw new RaltavikWorklistException(e);
		}
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
	}

	public String addTopJScode() {
		StringBuffer ret = new StringBuffer();
		// The included files and the global, user and pc objects converted to javascript are
		// written before the script that calls initGlobalObject.
		ret.append(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), myContext));
		ret.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
		ret.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
		ret.append(classJsObject.javaClass2jsClass(myBaseInfo.getPC()));
		ret.append("<SCRIPT>");
		ret.append("initGlobalObject();\n");
		ret.append("</SCRIPT>");
		return ret.toString();
	}

	public String addBottomJScode() {
		return "";
	}

	public Document creaDocumentoHtml() throws RaltavikWorklistException {
		Document docHtml = new Document();
		docHtml.setDoctype(new Doctype.Html401Transitional());
		try {
			docHtml.setHtml(creaHtml());
		} catch (RaltavikWorklistException e) {
			throw e;
		} catch (Exception e) {
			throw new RaltavikWorklistException(e);
		}
		return docHtml;
	}

	/**
	 * Returns null because the page is a frameset, which creaHtml builds without a body.
	 */
	public Body creaBodyHtml() throws RaltavikWorklistException {
		return null;
	}

	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException {
		classHeadHtmlObject head = new classHeadHtmlObject();
		head.addElement(creaTitoloHtml().toString());
		head.addElement(addTopJScode());
		return head;
	}

	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException {
		return new classMetaHtmlObject();
	}

	public Title creaTitoloHtml() throws RaltavikWorklistException {
		String titolo = myContext.getInitParameter("TITLE");
		Title t = new Title(titolo == null ? myContext.getServletContextName() + "" : titolo);
		t.addAttribute("id", "htmlTitolo");
		return t;
	}

	private Html creaHtml() throws RaltavikWorklistException {
		Html html = new Html();
		classFramesetHtmlObject frameset = null;
		classFrameHtmlObject mainFrame = null, hideIntegrazioni = null, hideMessaggi = null;

		html.addElement(creaHeadHtml().toString());

		frameset = new classFramesetHtmlObject("*,0,0", "", "NO", "0");
		frameset.addAttribute("framespacing", "0");
		frameset.addAttribute("id", "oFramesetInizio");

		// The main frame loads the page chosen by getPaginaAvvio; the two hidden frames load
		// menuHideIntegrazioni and menuHideMessaggi, whose frame names double as their addresses.
		mainFrame = new classFrameHtmlObject("mainFrame", getPaginaAvvio(), "AUTO");
		mainFrame.addAttribute("id", "idMainFrame");
		mainFrame.setNoResize(true);
		frameset.appendSome(mainFrame);

		hideIntegrazioni = new classFrameHtmlObject("menuHideIntegrazioni", "menuHideIntegrazioni", "NO");
		hideIntegrazioni.addAttribute("id", "idMenuHideIntegrazioni");
		frameset.appendSome(hideIntegrazioni);

		hideMessaggi = new classFrameHtmlObject("menuHideMessaggi", "menuHideMessaggi", "NO");
		hideMessaggi.addAttribute("id", "idMenuHideMessaggi");
		frameset.appendSome(hideMessaggi);

		html.addElement(frameset.toString());
		html.addElement(addBottomJScode());
		return html;
	}

	/**
	 * Pagina di avvio: parametro load, poi loadOnStartUp dell'utente, poi blank.htm.
	 * Solo riferimenti locali (niente schema o host).
	 */
	private String getPaginaAvvio() {
		// A load value that fails isRiferimentoLocale is discarded, and the choice falls through
		// to loadOnStartUp, then to blank.htm.
		String load = classStringUtil.checkNull(myRequest.getParameter("load"));
		if (!isRiferimentoLocale(load))
			load = "";
		if (load.equalsIgnoreCase(""))
			load = classStringUtil.checkNull(logged_user.loadOnStartUp);
		if (load.equalsIgnoreCase(""))
			load = "blank.htm";
		return load;
	}

	private static boolean isRiferimentoLocale(String url) {
		// Control characters and spaces are removed first, so " //host/x" is judged as //host/x.
		String s = url.replaceAll("[\\x00-\\x20]", "");
		// Two leading slashes or backslashes in any mix (//, \\, /\ or \/) mark a reference to
		// another host.
		if (s.length() > 1 && "/\\".indexOf(s.charAt(0)) >= 0 && "/\\".indexOf(s.charAt(1)) >= 0)
			return false;
		// A colon before the first /, ? or # marks a scheme. http:x and javascript:x are rejected,
		// while page.jsp?t=1:2 and dir/a:b pass.
		return !s.matches("[^/?#]*:.*");
	}
}
