package qualezo.html.ricerca_generica;

import qualezo.db.CConfiguraRicerca;
import qualezo.db.CConfiguraRicercaDati;
import qualezo.exception.ConfiguraRicercaException;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.util.CTabForm;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Pagina HTML di ricerca generica, configurata in base al modulo richiesto
 */
public class CRicercaGenerica {

	// istanza della sessione
	private HttpSession session = null;
	// istanza della request
	private HttpServletRequest request = null;
	// istanza del servlet context http
	private ServletContext context = null;

	/**
	 * Costruttore
	 * 
	 * @param request
	 * @param session
	 * @param context
	 */
	public CRicercaGenerica(HttpServletRequest request, HttpSession session,
			ServletContext context) {
		this.request = request;
		this.session = session;
		this.context = context;
	}

	/**
	 * Questa funzione costruisce l'HTML da restituire al client
	 * 
	 * @return pagina HTML
	 * @throws ConfiguraRicercaException
	 */
	public String creaPaginaRicerca() throws ConfiguraRicercaException {
		// istanza della pagina HTML
		Document apage = null;
		// istanza della head
		classHeadHtmlObject head = null;
		// istanza del form
		classFormHtmlObject form = null;
		// istanza dell'input di tipo hidden
		classInputHtmlObject hidden = null;
		// istanza dell'utente loggato
		baseUser logged_user = null;
		// istanza dell'oggetto DIV
		classDivHtmlObject div = null;
		// istanza della tabella
		classDataTable table = null;
		// istanza della classe che gestisce il file JavaScript
		classJsObject js = null;
		// istanza dell'oggetto che gestisce la parte dati
		CConfiguraRicerca dati_ricerca = null;
		// istanza dell'oggetto con i dati della tabella QUALEZO
		CConfiguraRicercaDati riga = null;
		// istanza della classe che gestisce la parte di footer
		classTabHeaderFooter footer = null;
		// modulo della tabella QUALEZO
		String modulo = null;

		try {
			// creo l'istanza del documento
			apage = new Document();
			// creo la parte del Body
			Body body = new Body();
			// onLoad
			body.addAttribute("onLoad", "javascript:caricamento();");
			// classe di default
			body.addAttribute("class", "body");
			// recupero le informazioni salvate in sessione
			CVarContextSession vars = new CVarContextSession(session, context);
			// istanza dell'oggetto con le informazioni dell'utente
			logged_user = vars.getBaseUser();
			// creo l'istanza dell'oggetto DIV
			div = new classDivHtmlObject("div", "display='block'");
			// modulo
			modulo = request.getParameter("modulo");
			// istanza del form
			form = new classFormHtmlObject("form_ricerca", "", "POST", "");
			// aggiungo un input al form
			form.appendSome(new classInputHtmlObject("hidden", "iden_anag",
					request.getParameter("iden_anag")));
			form.appendSome(new classInputHtmlObject("hidden", "servlet_call_after",
					classStringUtil.checkNull(request.getParameter("servlet_call_after"))));
			// informazioni del modulo
			// istanza dell'input
			hidden = new classInputHtmlObject("hidden", "hmodulo", modulo);
			// aggiungo l'input al form
			form.appendSome(hidden);
			// istanza della head
			head = new classHeadHtmlObject();
			// includo i file esterni di default
			head.addElement(classTabExtFiles.getIncludeString(logged_user, "",
					"Default", context, request, session));
			// includo i file esterni specifici della classe
			head.addElement(classTabExtFiles.getIncludeString(logged_user, "",
					getClass().getName(), context, request, session));
			// includo i file esterni specifici del modulo
			head.addElement(classTabExtFiles.getIncludeString(logged_user, "",
					modulo, context, request, session));

			// dichiaro gli oggetti javascript che saran disponibili durante la
			// sessione
			js = new classJsObject();
			// aggiungo alla head l'oggetto classe utente
			head.addElement(classJsObject.javaClass2jsClass(logged_user)
					+ "<script>initbaseUser();</script>");
			// setto l'HEAD per il documento html
			apage.setHead(head);

			// aggiungo all'head la parte relativa alla multi lingua
			apage.appendHead(js.getArrayLabel("RICERCA_GENERICA", logged_user));

			// istanza dell'oggetto che si occcupa di recuperare le informazioni
			// dalla base di dati
			dati_ricerca = new CConfiguraRicerca(logged_user);

			/** ***************MODULO ************** */
			// recupero le informazioni (apici raddoppiati per la condizione SQL)
			dati_ricerca.loadData("MODULO = '"
					+ (modulo == null ? null : modulo.replace("'", "''")) + "'", true);
			// recupero la riga
			riga = dati_ricerca.getData(0);
			// creazione della tabella
			table = new classDataTable("classDataEntryTable",
					dati_ricerca.getCampiRicerca(riga));
			// numero delle colonne
			table.addAttribute("cols", "6");
			// appendo alla tabella
			div.appendSome(table.toString());

			// intestazione con il nome della ricerca
			footer = new classTabHeaderFooter(riga.NOME_RICERCA);
			// appendo l'html generato
			form.appendSome(footer.toString());

			// appendo il div contenente la tabella con i campi di ricerca
			form.appendSome(div.toString());

			// richiamo la funzione privata per gestire il footer
			form.appendSome(getFooter(riga));

			// appendo il form
			body.addElement(form.toString());

			// aggiungo gli input di tipo `hidden`
			body.addElement(campi_hidden(logged_user));

			// setto il body
			apage.setBody(body);
		} catch (Exception e) {
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".creaPaginaRicerca(): " + "modulo = " + modulo + " -- "
					+ e.getMessage());
		}
		// restituisco l'HTML creato al client
		return apage.toString();
	}

	/**
	 * Funzione privata che restituisce l'HTML del footer
	 * 
	 * @param riga
	 * @return
	 * @throws ConfiguraRicercaException
	 */
	private String getFooter(CConfiguraRicercaDati riga)
			throws ConfiguraRicercaException {
		// parte relativa al footer
		classTabHeaderFooter footer = null;
		// elenco dei pulsanti
		String elenco_pulsanti[] = null;
		// elenco delle funzioni dei pulsanti
		String elenco_funzioni_js[] = null;
		// creo l'istanza dell'oggetto
		footer = new classTabHeaderFooter("\u00a0");
		// classi di stile del footer
		footer.setClasses("classTabHeader", "classTabFooterSx",
				"classTabHeaderMiddle", "classTabFooterDx");
		try {
			// verifico se è presente qualche dato
			if (!riga.PULSANTI_LABEL.equals("")) {
				// non occorre ulteriore controllo perchè la grandezza di
				// elenco_funzioni_js è uguale all'elenco_pulsanti
				elenco_pulsanti = riga.PULSANTI_LABEL.split("[@]");
				// recupero le funzioni da associare ai pulsanti
				elenco_funzioni_js = riga.PULSANTI_FUNZIONIJS.split("[@]");
				// verifico che l'array non sia nullo
				if (elenco_pulsanti != null) {
					// ciclo tutto l'array
					for (int i = 0; i < elenco_pulsanti.length; i++) {
						// appendo al footer
						footer.addColumn("classButtonHeader", new classDivButton(
								"", "pulsante", "javascript:"
										+ elenco_funzioni_js[i],
								elenco_pulsanti[i], "").toString());
					}
				}
			}
		} catch (Exception e) {
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".getFooter(): " + e.getMessage());
		}
		// restituisco l'html
		return footer.toString();
	}

	/**
	 * Funzione che mi ritorna l'hmtml degli inputs di tipo hidden
	 * 
	 * @return
	 * @throws ConfiguraRicercaException
	 */
	private String campi_hidden(baseUser logged_user)
			throws ConfiguraRicercaException {
		// istanza dell'HTMl
		String html = "";
		// istanza dell'oggetto che legge i parametri da scrivere come hidden
		CTabForm tabform = null;
		try {
			// creo l'istanza
			tabform = new CTabForm(logged_user, getClass().getName());
			// prendo l'oggetto
			html = tabform.get();
		} catch (Exception e) {
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".campi_hidden(): " + e.getMessage());
		}
		// restituisco l'HTML
		return html;
	}
}
