package qualezo.html.ricerca_generica;

import qualezo.exception.ConfiguraRicercaException;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class CRicercaGenericaFrameset {

	// istanza della classe della sessione
	private HttpSession session = null;
	// istanza del contesto della request
	private HttpServletRequest request = null;
	// istanza del servlet context
	private ServletContext context = null;
	// oggetto in grado di dar scrivere su DB i vari log
	private CLogError log = null;
	// oggetto con i dati dell'utente connesso
	private baseUser logged_user = null;

	/**
	 * Costruttore
	 */
	public CRicercaGenericaFrameset() {
	}

	/**
	 * Costruttore
	 * 
	 * @param request
	 * @param session
	 * @param context
	 */
	public CRicercaGenericaFrameset(HttpServletRequest request,
			HttpSession session, ServletContext context) {
		this.request = request;
		this.session = session;
		this.context = context;
	}

	/**
	 * Funzione privata che ha il compito di instanziare le variabili globali
	 * 
	 * @throws ConfiguraRicercaException
	 */
	private void getVarContextSession() throws ConfiguraRicercaException {
		// istanza della gestione delle varibili di sessione
		CVarContextSession vars = null;
		vars = new CVarContextSession(session, context);
		// recupero le varibili di sessioni
		logged_user = vars.getBaseUser();
		/** *************** APRO SUBITO UNA CONNESSIONE AL DB ************** */

		try {
			// istanza del log
			log = new CLogError(logged_user.db.getWebConnection(), request,
					"CRicercaGenericaFrameset", logged_user.login);
		} catch (Exception e) {
			// errore
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".getVarContextSession():" + "ERRORE CREAZIONE OGGETTO LOG " + e.getMessage());
		}
		// salvo il nome della classe
		log.setClassName(getClass().getName());
		// nome file java a cui appartiene la classe
		log.setFileName("CRicercaGenericaFrameset.java");
		// scrivo su DB
		log.writeLog("Inizio CRicercaGenericaFrameset", 0);
	}

	/**
	 * Funzione che restituisce l'HTML al client
	 * 
	 * @return
	 * @throws ConfiguraRicercaException
	 */
	private String creaPaginaHtml() throws ConfiguraRicercaException {
		// istanza del documento HTML
		Document apage = null;
		// istanza della HEAD
		classHeadHtmlObject head = null;
		// istanza del title
		Title title = null;
		// istanza dell'oggetto frame
		classFrameHtmlObject frame = null;
		// righe del frameset
		String rows = null;
		// istanza del frameset
		classFramesetHtmlObject frameset = null;
		// istanza del meta
		classMetaHtmlObject meta = null;
		try {

			// apro il documento
			apage = new Document();
			// titolo della pagina
			title = new Title("Ricerca");
			// creo la classe della head
			head = new classHeadHtmlObject();
			// meta
			meta = new classMetaHtmlObject();
			// li aggiungo alla head
			head.addElement(title);
			head.addElement(meta);
			// setto la head
			apage.setHead(head);

			/** ********* DIMENSIONI DELLE 3 RIGHE DEL FRAMESET ********** */
			String rf1 = classStringUtil.checkNull(request.getParameter("rf1"));
			String rf2 = classStringUtil.checkNull(request.getParameter("rf2"));
			String rf3 = classStringUtil.checkNull(request.getParameter("rf3"));

			String provenienza = classStringUtil.checkNull(request
					.getParameter("provenienza"));

			String tipo_ricerca = classStringUtil.checkNull(request
					.getParameter("tipo_ricerca"));

			String iden_anag = classStringUtil.checkNull(request
					.getParameter("iden_anag"));
			// righe del frameset
			rows = rf1 + "," + rf2 + "," + rf3;

			// istanza dell'oggetto frame set
			frameset = new classFramesetHtmlObject(rows, "", "NO", "0");
			// spaziatura tra i frame
			frameset.addAttribute("framespacing", "0");
			// uso l'id per accedere allo stesso anche in modalità JavaScript
			frameset.addAttribute("id", "oFramesetRicercaGenerica");

			// creo la serie di get
			String l_get = "SL_RicercaGenerica?provenienza=" + provenienza;
			l_get = l_get + "&tipo_ricerca=" + tipo_ricerca;
			l_get = l_get + "&modulo=" + classStringUtil.checkNull(request.getParameter("modulo"));
			l_get = l_get + "&iden_anag=" + iden_anag;
			l_get = l_get + "&servlet_call_after=" + classStringUtil.checkNull(request.getParameter("servlet_call_after"));
			// istanza del primo frame
			frame = new classFrameHtmlObject("RicercaFrame", l_get,
					"NO");
			// blocco il ridimensionamento
			frame.setNoResize(true);
			// appendo all'oggetto frame
			frameset.appendSome(frame);

			/** *************** WORKLIST ************** */
			// frame per la worklist
			frame = new classFrameHtmlObject("WorklistFrame", "blank", "YES");
			// blocco il ridimensionamento
			frame.setNoResize(true);
			// appendo all'oggetto principale
			frameset.appendSome(frame);

			// istanza del frame della utility
			frame = new classFrameHtmlObject("UtilityFrame",
					"blank", "YES");
			// blocco il ridimensionamento
			frame.setNoResize(true);
			// appendo all'oggetto principale
			frameset.appendSome(frame);

			// chiudo il fameset e appendo al documento
			apage.setHtml(new Html(frameset.toString()));

		} catch (Exception e) {
			// scrivo il log
			log.writeLog(getClass().getName() + ".creaPaginaHtml(): " + e.getMessage(),
					3);
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".creaPaginaHtml(): " + e.getMessage());
		}
		// restituisco l'HTML sotto forma di stringa
		return apage.toString();
	}

	/**
	 * Funzione richiamata dal servlet
	 * 
	 * @return stringa contenete l'HTML della pagina
	 * @throws ConfiguraRicercaException 
	 */
	public String creaFrameset() throws ConfiguraRicercaException {
		// istanza del documento HTML
		String html = new String("");

		try {
			// leggo le informazioni di sessione
			getVarContextSession();
			// restituisco l'HTML da restituire al client
			html = creaPaginaHtml();

		} catch (Exception e) {
			// scrivo il log, se l'oggetto di log è stato creato
			if (log != null) {
				log.writeLog(
						getClass().getName() + ".creaFrameset(): " + e.getMessage(), 3);
			}
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".creaFrameset(): " +e.getMessage());
		}
		// restituisco l'html creato
		return html;
	}
}
