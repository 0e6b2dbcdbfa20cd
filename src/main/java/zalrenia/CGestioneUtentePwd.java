/*
 * Builds the HTML page where a user enters a login and password, and returns it as a string. The
 * constructor stores request, context and session, then loads the logged user, the "login" request
 * parameter and a CLogError. writeHtml assembles an ECS Document with the head includes and the
 * label arrays. The body holds a two-row entry table with register and cancel buttons, plus hidden
 * next_function and provenienza fields. Every JavaScript handler receives provenienza escaped by
 * jsString.
 */
package zalrenia;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CGestioneUtentePwd {
	private HttpServletRequest request = null;
	private HttpSession session = null;
	private ServletContext context = null;
	
	private baseUser logged_user = null;

	private CLogError log = null;

	/**
	 * Value "S" (any case) pre-fills the login field with the logged user's login and makes it
	 * read-only.
	 */
	private String login = null;

	public CGestioneUtentePwd() {
	}

	public CGestioneUtentePwd(HttpServletRequest request, ServletContext context, HttpSession session) {
		this.request = request;
		this.context = context;
		this.session = session;
		getVarContextSession();
	}
	
	/**
	 * Exceptions here are only printed, so logged_user and log can stay null when writeHtml runs;
	 * login is at least an empty string.
	 */
	private void getVarContextSession() {
		try {
			logged_user = (new CVarContextSession(session, context)).getBaseUser();

			login = classStringUtil.checkNull(this.request.getParameter("login"));
			
			log = new CLogError(logged_user.db.getWebConnection(), request, "CGestioneUtentePwd", logged_user.login);
			log.setClassName("zalrenia.CGestioneUtentePwd");
			log.setFileName("CGestioneUtentePwd.java");
			log.writeLog("Inizio servlet CGestioneUtentePwd", 0);
			CUtility.datiFormLog("CGestioneUtentePwd", request, log);
			
		} catch (Exception exc) {
			exc.printStackTrace();
			if (login == null) login = "";
		}
	}

	/**
	 * Errors in the head are logged and skipped, so the body is still built. Errors later stop the
	 * build, and whatever doc holds so far is returned.
	 */
	public String writeHtml() {

		Title titolo = null;
		classHeadHtmlObject head = null;
		Body my_body = null;
		Document doc = null;
		String arrayLabel = null;
		classFormHtmlObject form = null;
		classTableHtmlObject tabella_dati = null;
		classTRHtmlObject riga_dati = null;
		classTDHtmlObject casella_dati = null;
		classLabelHtmlObject testo_label = null;
		classInputHtmlObject campo = null;
		classDivButton div = null;
		classTabHeaderFooter tabella_titolo = null;
		classTabHeaderFooter tabella_button = null;
		String valore_campo = new String("");
		classDivHtmlObject div_form = null;

		try {
			doc = new Document();
			doc.setDoctype(new Doctype.Html40Transitional());
			// nome della pagina
			titolo = new Title("Gestione Inserimento Password");	//il testo dell'elemento title

			// impostazione dell'head della pagina
			try {
				head = new classHeadHtmlObject();
				head.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", context, request, session));
				head.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), context, request, session));
				// The JavaScript form of the user object is emitted together with the
				// initbaseUser() call that initialises it.
				head.addElement(classJsObject.javaClass2jsClass(logged_user) + "<script>initbaseUser();</script>");
				head.addElement(titolo);
				doc.setHead(head);
			} catch (Exception head_exc) {
				if (log != null) log.writeError(this.getClass().getName() + ".writeHtml(): errore include css, js: " + head_exc.getMessage());
				else head_exc.printStackTrace();
			}

			// Appended to the head at the append below, after setHead. The onLoad handler then
			// passes arrayLabelName and arrayLabelValue to fillLabels.
			arrayLabel = new classJsObject().getArrayLabel("CGestioneUtentePwd", logged_user);

			my_body = new Body();
			my_body.addAttribute("class", "body");
			my_body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);onLoad();");
			classJsObject.setNullContextMenuEvent(my_body, logged_user);
			doc.setBody(my_body);

			// Labels are created with empty text and only an id (label_titolo, lbl_login,
			// lbl_password); this method writes no label text itself.
			testo_label = new classLabelHtmlObject("", "", "label_titolo");
			tabella_titolo = new classTabHeaderFooter(testo_label);

			div_form = new classDivHtmlObject("div", "display='none'");
			doc.appendHead(arrayLabel);

			form = new classFormHtmlObject("form", "", "POST");
			// inizio tabella input dati
			tabella_dati = new classTableHtmlObject("", "classDataEntryTable");
			// Two columns per row: a label cell and a field cell.
			tabella_dati.addAttribute("cols", "2");

			riga_dati = new classTRHtmlObject();
			casella_dati = new classTDHtmlObject();
			casella_dati.addAttribute("class", "classTdLabel");
			testo_label = new classLabelHtmlObject("", "", "lbl_login");
			casella_dati.appendSome(testo_label);
			riga_dati.appendSome(casella_dati);
			casella_dati = new classTDHtmlObject();
			casella_dati.addAttribute("class", "classTdField");
			if (login.equalsIgnoreCase("S")) valore_campo = logged_user.login;
			// Escaped once and reused in the onBlur, onKeyPress, register and cancel handlers.
			String provenienza_js = jsString(classStringUtil.checkNull(request.getParameter("provenienza")));
			campo = new classInputHtmlObject("text", "login", valore_campo, "30", "30");
			campo.addEvent("onBlur", "javascript:checkUtente('" + provenienza_js + "');");
			if (login.equalsIgnoreCase("S")) campo.setReadOnly(true);
			casella_dati.appendSome(campo);
			riga_dati.appendSome(casella_dati);
			tabella_dati.appendSome(riga_dati);

			riga_dati = new classTRHtmlObject();
			casella_dati = new classTDHtmlObject();
			casella_dati.addAttribute("class", "classTdLabel");
			testo_label = new classLabelHtmlObject("", "", "lbl_password");
			casella_dati.appendSome(testo_label);
			riga_dati.appendSome(casella_dati);
			casella_dati = new classTDHtmlObject();
			casella_dati.addAttribute("class", "classTdField");
			// The password field is always rendered empty.
			campo = new classInputHtmlObject("password", "pwd", "", "30", "100");
			campo.addAttribute("onKeyPress", "javascript:intercetta_tasti('" + provenienza_js + "');");
			casella_dati.appendSome(campo);
			riga_dati.appendSome(casella_dati);
			tabella_dati.appendSome(riga_dati);
			div_form.appendSome(tabella_dati);

			// tabella footer
			tabella_button = new classTabHeaderFooter("&nbsp;");
			tabella_button.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			div = new classDivButton("", "pulsante", "javascript:registra('" + provenienza_js + "');", "registra", "");
			tabella_button.addColumn("classButtonHeader", div.toString());
			div = new classDivButton("", "pulsante", "javascript:annulla('" + provenienza_js + "');", "annulla", "");
			tabella_button.addColumn("classButtonHeader", div.toString());

			form.appendSome(tabella_titolo.toString());
			form.appendSome(div_form);
			form.appendSome(tabella_button.toString()); // riga contenente i pulsanti di registrazione e annullamento
			// These hidden fields carry the raw parameter values as form values, not inside
			// JavaScript, so jsString is not applied.
			form.appendSome(new classInputHtmlObject("hidden", "next_function", classStringUtil.checkNull(request.getParameter("next_function"))));
			form.appendSome(new classInputHtmlObject("hidden", "hprovenienza", classStringUtil.checkNull(request.getParameter("provenienza"))));
			doc.appendBody(form.toString());
		} // chiusura try esterno
		catch (Exception exc) {
			if (log != null) log.writeLog(this.getClass().getName() + ".writeHtml(): " + exc.getMessage(), 3);
			else exc.printStackTrace();
		}
		// restituita la pagina html come stringa
		return doc.toString();
	}	//	Chiusura del metodo writeHtml

	private static String jsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == ',' || c == '_' || c == '-' || c == '.' || c == ' ') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
