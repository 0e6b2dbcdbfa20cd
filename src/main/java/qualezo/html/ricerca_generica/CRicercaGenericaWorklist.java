package qualezo.html.ricerca_generica;

import qualezo.exception.ConfiguraRicercaException;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CTabForm;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;

import jallaLin.classTabDimColByUer;
import jallaLin.classTabJsArrayWk;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CRicercaGenericaWorklist {

	// istanza dell'oggetto con le richieste del client
	private HttpServletRequest request = null;
	// istanza del session
	private HttpSession session = null;
	// istanza del servlet context
	private ServletContext context = null;
	// istanza dell'utente connesso
	private baseUser logged_user = null;
	// istanza delle variabili PC
	private basePC pc = null;
	// istanza delle variabili globali
	private baseGlobal v_globali = null;
	// oggetto di gestione del LOG
	private CLogError log = null;
	// condizione di filtro delle voci della WK
	private String select = null;
	// tipo di modulo
	private String modulo = null;
	// tipo worklist
	private String tipo_wk = null;
	// nome della vista correntemente in uso
	private String nome_vista = null;
	// parte privata per la gestione delle operazioni di tipo ordinamento della
	// worklist
	private String hidManualOrderAsc = null;
	private String hidManualOrderDesc = null;
	// variabile per la gestione dei campi da ridimensionare
	private String inputNomeCampoToResize = "";
	private String inputFieldWidthToResize = "";

	public CRicercaGenericaWorklist() {

	}

	/**
	 * Costruttore
	 * 
	 * @param request
	 * @param context
	 * @param session
	 * @param log
	 * @throws ConfiguraRicercaException
	 */
	public CRicercaGenericaWorklist(HttpServletRequest request,
			ServletContext context, HttpSession session, CLogError log)
			throws ConfiguraRicercaException {
		// aggiorno le variabili locali
		this.request = request;
		this.context = context;
		this.session = session;
		// richiamo la funzione privata per la gestione delle variabili di
		// sessione
		getVarContextSession();
		// settao il log
		this.log = log;
		// tipo di worklist
		tipo_wk = classStringUtil.checkNull(this.request.getParameter("tipo_wk"));
		// nome della vista corrente
		nome_vista = classStringUtil.checkNull(this.request
				.getParameter("nome_vista"));
		// tipo di modulo
		modulo = classStringUtil.checkNull(this.request.getParameter("modulo"));
		// operazione di ordinamento
		hidManualOrderAsc = this.request.getParameter("hidManualOrderAsc");
		hidManualOrderDesc = this.request.getParameter("hidManualOrderDesc");
		// recupero il nome della colonna su cui è stato fatto il resize
		inputNomeCampoToResize = classStringUtil.checkNull(request
				.getParameter("hidNomeCampoToResize"));
		// recupero il valore di dimensione della colonna ridimensionata
		inputFieldWidthToResize = classStringUtil.checkNull(request
				.getParameter("hidWidthFieldToResize"));
		// tento un `update` dei dati di ridimensionamento
		classTabDimColByUer.controlloRidimensionamentoColonna(logged_user,
				inputNomeCampoToResize, inputFieldWidthToResize, tipo_wk);
	}

	/**
	 * Funzione privata che ha il compito di recuperare le variabili globali
	 * @throws ConfiguraRicercaException 
	 */
	private void getVarContextSession() throws ConfiguraRicercaException {
		// istanza dell'oggetto con tutte le variabili di sessione
		CVarContextSession vars = null;
		try {
			// istanza
			vars = new CVarContextSession(session, context);
			// richiedo la varibili utente
			logged_user = vars.getBaseUser();
			// richiedo la varibili PC
			pc = vars.getBasePC();
			// richiedo la varibili globali
			v_globali = vars.getBaseGlobal();
		} catch (Exception e) {
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".getVarContextSession(): " + e.getMessage());
		}
	}

	/**
	 * Funzione pubblica che si occupa di richiamare la giusta funzione private
	 * per la creazione della worklist
	 * 
	 * @throws ConfiguraRicercaException
	 */
	public String worklist() throws ConfiguraRicercaException {
		// stringa HTML
		String s = null;
		// richiamo la funzione che crea la worklist
		s = crea_worklist();
		// restituisco
		return s;
	}

	/**
	 * Funzione privata che restituisce la worklist
	 */
	@SuppressWarnings("unused")
	private String crea_worklist() throws ConfiguraRicercaException {
		// stringa html
		String html = null;
		// javascript
		String js = null;
		// Ricerca
		String ricerca = null;
		// numero di pagina
		int numero_pagina = 1;

		// informazioni sul db e il nome dell'oggetto sul client
		Hashtable<String, String> retrieveHash = new Hashtable<String, String>();
		// informazioni sul numero di pagina
		Hashtable<String, String> formHash = new Hashtable<String, String>();
		// Ricerca
		ArrayList<String> contextMenuItems = null;
		// Ricerca
		ArrayList<String> contextMenuActions = null;
		// funzioni associate alle etichette dei pulsanti
		ArrayList<String> footer_pulsanti_js = new ArrayList<String>();
		// etichette dei pulsanti
		ArrayList<String> footer_pulsanti_label = new ArrayList<String>();
		// istanza dell'oggetto che gestisce la worklist
		generateWorklist worklist = null;

		try {
			// recupero il numero di pagina
			String numero_pagina_s = request.getParameter("pagina_da_vis");
			// verifico che il numero di oagina sia il contenuto o no nella
			// variabile `numero_pagina_s`
			try {
				numero_pagina = Integer.parseInt(numero_pagina_s);
			} catch (Exception e) {
				numero_pagina = 1;
			}
			

			// richiamo la funzione di recupero della SELECT
			select = crea_where_condition();
			
			// pagina da richiamare con il paziente scelto (pagina*parametro*...): il click sulla riga
			// la carica al posto della ricerca, con il paziente in Hiden_anag
			String onClickRiga = "illumina(this.sectionRowIndex);";
			String servlet_call_after = classStringUtil.checkNull(request.getParameter("servlet_call_after")).replaceAll("[^\\w*=]", "");
			if (!servlet_call_after.equals(""))
				onClickRiga = "parent.document.location.replace(\"" + (servlet_call_after + "*Hiden_anag=").replaceFirst("[*]", "?").replace('*', '&')
						+ "\" + array_iden_anag[this.sectionRowIndex]);";

			// istanza dell'oggetto
			worklist = new generateWorklist(logged_user, tipo_wk, "TIPO_WK",
					ricerca, retrieveHash, formHash, numero_pagina, select,
					contextMenuItems, contextMenuActions,
					onClickRiga, log,
					hidManualOrderAsc, hidManualOrderDesc);

			// istanza dell'oggetto HashTable con i dati per la classe JavaScript
			formHash = new classTabJsArrayWk(logged_user, tipo_wk).getJsInfo();

			// ABILITO IL RIDIMENSIONAMENTO
			worklist.setAndEnableResizeElementForColumn("idResizeElementForColumn");
			// setto l'hashtable
			worklist.setRetrieveArrayJs(formHash);
			// condizione di ordinamento (recuperata dalla request)
			String hidOrder = request.getParameter("hidOrder");
			worklist.setOrderCondition(hidOrder == null || hidOrder.matches("[\\w\\s,.]*") ? hidOrder : null);
			// nome della tabella dei label
			worklist.setNomeTabellaLabel("RICERCA_GENERICA");
			// per l'header
			footer_pulsanti_label.add("titolo");
			// FORM
			worklist.setFormPage("form", "", "form", "", "POST");
			// INFORMAZIONI DELLA FORM
			worklist.addInputElementToForm("hidden", "pagina_da_vis", String
					.valueOf(numero_pagina));
			worklist.addInputElementToForm("hidden", "provenienza", classStringUtil
					.checkNull(request.getParameter("provenienza")));
			worklist.addInputElementToForm("hidden", "servlet_call_after", servlet_call_after);
			worklist.addInputElementToForm("hidden", "tipo_wk", classStringUtil
					.checkNull(request.getParameter("tipo_wk")));
			worklist.addInputElementToForm("hidden", "hidWhere", classStringUtil
					.checkNull(request.getParameter("hidWhere")));
			worklist.addInputElementToForm("hidden", "hidOrder", classStringUtil
					.checkNull(request.getParameter("hidOrder")));
			worklist.addInputElementToForm("hidden", "context_menu", classStringUtil
					.checkNull(request.getParameter("context_menu")));
			// SALVO IL TITOLO
			worklist.creaHeader("titolo", footer_pulsanti_js,
					footer_pulsanti_label, "");

			// RESETTO I DUE ARRAY 
			footer_pulsanti_js.clear();
			footer_pulsanti_label.clear();
			
			// CASO SPECIFICO PER LA GESTIONE DEL DIARIO MEDICO
			if (modulo.equals("DIARIO_MEDICO")) {
				footer_pulsanti_js.add("chiudiGestioneDiarioMedico();");
				footer_pulsanti_label.add("lclose");
			}
			
			// CREO IL FOOTER
			worklist.creaFooter(footer_pulsanti_js, footer_pulsanti_label);

			// RESETTO I DUE ARRAY
			footer_pulsanti_js.clear();
			footer_pulsanti_label.clear();

			// recupero il menu da utilizzare
			String item_safer_menu = check_context_menu();
			// PER IL CONTEXT MENU
			worklist.addContextMenu(logged_user, item_safer_menu, session);

			// AGGIUNGO I PARAMETRI PER L'OPERAZIONE DI ORDINAMENTO. FORM DA
			// INDICARE
			worklist.addVarManualOrder("form");
			// gestisco il `JavaScript`
			js = "<script>funzione();</script>";
			// aggiungo i dati allo stream della variabile
			worklist.addBottomJS(campi_hidden());

			try {
				// recupero l'html e appendo il JavaScript
				html = worklist.creaPagina("WK_" + modulo, session, context,request).concat(js);
			} catch (Exception e) {
				throw new ConfiguraRicercaException(getClass().getName()
						+ ".crea_worklist(): " + e.getMessage());
			}
		} catch (Exception e) {
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".crea_worklist(): " + e.getMessage());
		}
		// return the HTML
		return html;
	}

	/**
	 * Funzione che restituisce la select SQL
	 */
	private String crea_where_condition() throws ConfiguraRicercaException {
		// inizializzo la variabile
		String return_string = "";
		// recupero la select
		String hidWhere = null;
		try {
			// recupero l'input
			hidWhere = request.getParameter("hidWhere");
			// verifico che il parametro esista
			if (hidWhere != null) {
				// aggiorno la variabile
				return_string = hidWhere;
			}

		} catch (Exception e) {
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".crea_where_condition(): " + e.getMessage());
		}
		// restituisco la stringa con la SELECT
		return return_string;
	}

	// recupera il menu da adoperare quando si fa TASTO DESTRO
	private String check_context_menu() throws ConfiguraRicercaException {
		// restituisco la stringa che identifica il menu da utilizzare
		String item_safer_menu = "";
		try {
			// recupero il menu da utilizzare
			item_safer_menu = classStringUtil.checkNull(request
					.getParameter("context_menu"));
		} catch (Exception e) {
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".check_context_menu(): " + e.getMessage());
		}

		// casistiche
		if (classStringUtil.checkNull(item_safer_menu).equals("")) {
			// setto un menu valido
			item_safer_menu = "MENU_EMPTY";
			System.out.println("Menu Ricerca vuoto");
		} 
		
		return item_safer_menu;
	}

	/**
	 * Funzione che mi ritorna l'hmtml degli inputs di tipo hidden
	 * 
	 * @return
	 * @throws ConfiguraRicercaException
	 */
	private String campi_hidden() throws ConfiguraRicercaException {
		// iostanza dell'HTML da restituire
		String html = "";
		// istanza dell'oggetto della costruzione dellatabella
		CTabForm form = null;
		try {
			// richiamo il costruttore
			form = new CTabForm(logged_user, tipo_wk);
			// recupero l'HTMl
			html = form.get();
		} catch (Exception e) {
			throw new ConfiguraRicercaException(getClass().getName()
					+ ".campi_hidden(): " + tipo_wk + " --- " + e.getMessage());
		}
		// restituisco
		return html;
	}
}
