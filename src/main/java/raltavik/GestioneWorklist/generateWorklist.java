/*
 * Extends classWk to render a complete worklist page. The constructor takes the user's web and
 * data connections and hands type, custom fields, processors, page and where clause to classWk,
 * then sets the sort order and the javascript arrays. Callers then set up header, footer,
 * navigation, forms, menu and extra script through methods that only store html or settings.
 * creaPagina must run last: it renders the data table and joins head, script variables, body, main
 * form, navigation, footer, status layer, extra forms, menu and closing script into one string.
 */
package raltavik.GestioneWorklist;

import java.sql.Connection;
import raltavik.sql.SqlQueryException;
import raltavik.a_sql.CLogError;
import jallaLin.IprocessDataTable;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDivButton;
import raltavik.http.classDivLegendaStato;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.util.CLegenda;

import rendaBex.classMenuFactory;
import rendaBex.classTabExtFiles;

import jallaLin.classWk;

import valvaLio.classJsObject;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;

/**
 * Pagina html di una worklist generica: tabella dati del tipo di worklist (classWk) con
 * testata, piede, pulsanti avanti/indietro, form, menu contestuale e javascript.
 */
public class generateWorklist extends classWk {

	private baseUser logged_user = null;
	private CLogError log = null;
	/**
	 * Returned by illumina; the constructor turns null into an empty string.
	 */
	private String onClickRiga = "";

	private String nomeTabellaLabel = "";
	private String titolo = "";
	private String testata = "";
	private String piede = "";
	/**
	 * Holds the values set by creaAvantiIndietro in the order back script, forward script, back
	 * label, forward label; null means no navigation bar.
	 */
	private String[] avantiIndietro = null;
	/**
	 * Shared by creaLayerStato and creaLegenda, so whichever of the two ran last is written.
	 */
	private String layerStato = "";

	// form principale che contiene la worklist
	private String formName = "form";
	private String formAction = "";
	private String formId = "form";
	private String formTarget = "";
	private String formMethod = "POST";
	/**
	 * Inputs collected by addInputElementToForm; they go inside the main form, after the two
	 * worklist layers.
	 */
	private StringBuffer inputFormPage = new StringBuffer();

	// form aggiuntive
	private int numberForms = 0;
	/**
	 * Html of the extra forms in the order added. Only the first numberForms are written, so with
	 * numberForms left at 0 none appear.
	 */
	private ArrayList listaForms = new ArrayList();

	/**
	 * The menu is built only in creaPagina; a null name disables it.
	 */
	private String menuName = null;
	private HttpSession menuSession = null;

	private StringBuffer bottomJS = new StringBuffer();
	private StringBuffer bottomJScode = new StringBuffer();
	private String formManualOrder = "";
	private String manualOrderAsc = "";
	private String manualOrderDesc = "";
	/**
	 * The constructor clamps this to at least 1, for example 0 becomes 1. It drives the navigation
	 * buttons and the numPagina script variable.
	 */
	private int paginaCorrente = 1;

	/**
	 * @param user utente loggato
	 * @param tipoWk tipo di worklist (TIPO_WK)
	 * @param tabTipoWk tabella dei tipi di worklist
	 * @param campiPersonali campi personali (ArrayList o stringa separata da virgole), puo' essere null
	 * @param hashElaboratori classi elaboratrici dei campi (per keycampo)
	 * @param hashElaboratoriTestata classi elaboratrici della testata (per keycampo)
	 * @param numPagina pagina da visualizzare (da 1)
	 * @param where condizione di where sulla vista della worklist
	 * @param listaCampi campi dei quali creare un array javascript
	 * @param listaArray nomi degli array javascript (uno per campo di listaCampi)
	 * @param onClickRiga javascript lanciato al click sulla riga
	 */
	public generateWorklist(baseUser user, String tipoWk, String tabTipoWk, Object campiPersonali,
			Hashtable hashElaboratori, Hashtable hashElaboratoriTestata, int numPagina, String where,
			ArrayList listaCampi, ArrayList listaArray, String onClickRiga, CLogError log,
			String manualOrderAsc, String manualOrderDesc) {
		this.logged_user = user;
		this.log = log;
		this.onClickRiga = (onClickRiga == null ? "" : onClickRiga);
		this.manualOrderAsc = (manualOrderAsc == null ? "" : manualOrderAsc);
		this.manualOrderDesc = (manualOrderDesc == null ? "" : manualOrderDesc);
		this.paginaCorrente = (numPagina <= 0 ? 1 : numPagina);

		Connection web = null, dati = null;
		try {
			web = user.db.getWebConnection();
			dati = user.db.getDataConnection();
		} catch (SqlQueryException e) {
			// senza connessione la worklist resta vuota: l'errore esce da creaPagina
			e.printStackTrace();
			if (log != null)
				log.writeError("generateWorklist: " + e.getMessage());
		}
		// Null processor tables become empty Hashtables, and the custom fields go through
		// getCampiPersonali, which can pass null. init runs even when a connection could not be
		// opened.
		init(web, user.lingua, tipoWk, tabTipoWk, getCampiPersonali(campiPersonali),
				hashElaboratori == null ? new Hashtable() : hashElaboratori,
				hashElaboratoriTestata == null ? new Hashtable() : hashElaboratoriTestata, numPagina);
		setConnessioneDati(dati);
		setWhereCondition(where == null ? "" : where);

		// An ascending column takes precedence; the descending one is used only when no ascending
		// column is given.
		if (!this.manualOrderAsc.equals(""))
			setManualOrderWk(this.manualOrderAsc, "ASC");
		else if (!this.manualOrderDesc.equals(""))
			setManualOrderWk(this.manualOrderDesc, "DESC");

		if (listaCampi != null && listaArray != null) {
			Hashtable arrayJs = new Hashtable();
			// Fields and array names pair by position, and the shorter list sets the count; for
			// example, 3 fields and 2 names give 2 arrays, and the third field is ignored.
			for (int i = 0; i < listaCampi.size() && i < listaArray.size(); i++)
				arrayJs.put(listaCampi.get(i).toString(), listaArray.get(i).toString());
			if (!arrayJs.isEmpty())
				setRetrieveArrayJs(arrayJs);
		}
	}

	/**
	 * Accepts an ArrayList, each element turned into text, or a comma-separated string; an empty
	 * list, a blank string or any other type gives null. Parts are not trimmed: "A, B" gives "A"
	 * and " B".
	 */
	private String[] getCampiPersonali(Object campi) {
		if (campi instanceof ArrayList) {
			ArrayList lista = (ArrayList) campi;
			String[] ret = new String[lista.size()];
			for (int i = 0; i < lista.size(); i++)
				ret[i] = String.valueOf(lista.get(i));
			return ret.length == 0 ? null : ret;
		}
		if (campi instanceof String && !((String) campi).trim().equals(""))
			return ((String) campi).split(",");
		return null;
	}

	public String illumina() {
		return onClickRiga;
	}

	/**
	 * Aggiunge gli array javascript indicati a quelli gia' richiesti nel costruttore.
	 */
	public void setRetrieveArrayJs(Hashtable tmpArrayJsList) {
		// Merges with the arrays of earlier calls and passes the union to classWk, so each call
		// adds arrays instead of replacing them; for a field already present, the newer name wins.
		Hashtable unione = new Hashtable();
		if (myArrayJsListCorrente() != null)
			unione.putAll(myArrayJsListCorrente());
		if (tmpArrayJsList != null)
			unione.putAll(tmpArrayJsList);
		super.setRetrieveArrayJs(unione);
		arrayJsCorrente = unione;
	}

	/**
	 * Union of every array table passed so far; null until the first setRetrieveArrayJs call.
	 */
	private Hashtable arrayJsCorrente = null;

	private Hashtable myArrayJsListCorrente() {
		return arrayJsCorrente;
	}

	/**
	 * Nome della pagina nella tabella delle label (array javascript delle label).
	 */
	public void setNomeTabellaLabel(String nome) {
		nomeTabellaLabel = (nome == null ? "" : nome);
	}

	public void setTitle(String strTitolo) {
		titolo = (strTitolo == null ? "" : strTitolo);
	}

	/**
	 * Colonna aggiunta in testa alla worklist, con il suo elaboratore dei dati.
	 */
	public void addColumn(String label, String larghezza, IprocessDataTable elaboratore) {
		// The label serves both as the field's key and as its label.
		baseWorklistField campo = new baseWorklistField(label);
		campo.labelcampo = label;
		campo.larghezza = larghezza;
		addColumn(campo, elaboratore, null, true);
	}

	/**
	 * Testata: label del titolo (id nella tabella delle label), un pulsante per ogni coppia
	 * funzione js / label e un testo libero.
	 */
	public void creaHeader(String idLabelTitolo, ArrayList funzioniJs, ArrayList labelPulsanti, String testo)
			throws RaltavikHttpException {
		// The result is stored in testata, which creaPagina writes right after the body tag; a
		// second call replaces the first header.
		String strTitolo = new classLabelHtmlObject("", "", idLabelTitolo).toString();
		if (testo != null && !testo.trim().equals(""))
			strTitolo += "&nbsp;" + testo;
		classTabHeaderFooter header = new classTabHeaderFooter(strTitolo);
		aggiungiPulsanti(header, funzioniJs, labelPulsanti);
		testata = header.toString();
	}

	public void creaFooter(ArrayList funzioniJs, ArrayList labelPulsanti) throws RaltavikHttpException {
		classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
		// A footer without functions gets the no-buttons header class.
		if (funzioniJs == null || funzioniJs.isEmpty())
			footer.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		else
			footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		aggiungiPulsanti(footer, funzioniJs, labelPulsanti);
		piede = footer.toString();
	}

	private void aggiungiPulsanti(classTabHeaderFooter tab, ArrayList funzioniJs, ArrayList labelPulsanti) {
		if (funzioniJs == null || labelPulsanti == null)
			return;
		// Buttons pair functions and labels by position; the shorter list sets how many are drawn,
		// and a null list draws none.
		for (int i = 0; i < funzioniJs.size() && i < labelPulsanti.size(); i++) {
			tab.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:" + funzioniJs.get(i),
					String.valueOf(labelPulsanti.get(i)), "").toString());
		}
	}

	/**
	 * Pulsanti per la pagina precedente e la successiva; sono disegnati in creaPagina, quando il
	 * numero di pagine e' noto.
	 */
	public void creaAvantiIndietro(String jsIndietro, String jsAvanti, String labelIndietro, String labelAvanti) {
		// Only stores the values; the buttons are drawn later because they depend on the total
		// page count.
		avantiIndietro = new String[] {jsIndietro, jsAvanti, labelIndietro, labelAvanti};
	}

	private String disegnaAvantiIndietro() {
		if (avantiIndietro == null)
			return "";
		classTabHeaderFooter tab = new classTabHeaderFooter("&nbsp;");
		tab.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		// For example, page 1 of 3 draws only forward and page 3 of 3 draws only back; with a
		// single page the bar is still written, but empty.
		if (paginaCorrente > 1)
			tab.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:" + avantiIndietro[0], avantiIndietro[2], "").toString());
		if (paginaCorrente < getNumPagineTotali())
			tab.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:" + avantiIndietro[1], avantiIndietro[3], "").toString());
		return tab.toString();
	}

	public void creaLayerStato(String id, baseUser user, String classe, String stile) throws RaltavikHttpException {
		classDivLegendaStato legenda = new classDivLegendaStato(id, "", stile, user);
		legenda.setAttrClasse(classe);
		layerStato = legenda.toString();
	}

	public void creaLegenda(String id, baseUser user, String classe, String stile, String nomeTabella)
			throws RaltavikHttpException {
		CLegenda legenda = new CLegenda(id, "", stile, user, nomeTabella);
		legenda.setAttrClasse(classe);
		layerStato = legenda.toString();
	}

	public void setFormPage(String nome, String action, String id, String target, String method) {
		// Replaces all five settings of the main form, including the defaults "form" and POST.
		formName = nome;
		formAction = action;
		formId = id;
		formTarget = target;
		formMethod = method;
	}

	public void addInputElementToForm(String tipo, String nome, String valore) {
		inputFormPage.append(new classInputHtmlObject(tipo, nome, valore == null ? "" : valore).toString()).append("\n");
	}

	public void setNumberForms(int n) {
		numberForms = n;
	}

	/**
	 * Form aggiuntiva; sono scritte al massimo setNumberForms form.
	 */
	public void setForms(String nome, String action, String id, String target, String method, String contenuto) {
		// The id attribute is added only when it is non-empty, and null content becomes an empty
		// string.
		classFormHtmlObject f = new classFormHtmlObject(nome, action, method, target);
		if (id != null && !id.equals(""))
			f.addAttribute("id", id);
		f.appendSome(contenuto == null ? "" : contenuto);
		listaForms.add(f.toString());
	}

	public void addContextMenu(baseUser user, String nomeMenu, HttpSession session) {
		// Only the name and session are stored; the menu is built in creaPagina.
		menuName = nomeMenu;
		menuSession = session;
	}

	/**
	 * Html/javascript aggiunto in fondo alla pagina.
	 */
	public void addBottomJS(String s) {
		// Each piece goes on its own line, after the menu and before the closing script block;
		// null is ignored.
		if (s != null)
			bottomJS.append(s).append("\n");
	}

	/**
	 * Codice javascript aggiunto in fondo alla pagina.
	 */
	public void addBottomJScode(String s) {
		// This code is written inside the closing script block, after the label fill.
		if (s != null)
			bottomJScode.append(s).append("\n");
	}

	/**
	 * Form usata per l'ordinamento manuale delle colonne.
	 */
	public void addVarManualOrder(String nomeForm) {
		// When this names the main form, creaPagina adds the hidden asc and desc sort inputs to
		// it.
		formManualOrder = (nomeForm == null ? "" : nomeForm);
	}

	/**
	 * Crea la pagina html della worklist.
	 * @param nomePagina nome per i file esterni (css/js) della pagina
	 */
	public String creaPagina(String nomePagina, HttpSession session, ServletContext context, HttpServletRequest request)
			throws RaltavikHttpException {
		StringBuffer pagina = new StringBuffer();
		basePC pc = (basePC) session.getAttribute("parametri_pc");
		baseGlobal global = null;
		try {
			// If the global settings cannot be read, global stays null and the page is still
			// built.
			global = baseRetrieveBaseGlobal.getBaseGlobal(context, session);
		} catch (RaltavikHttpException e) {
			global = null;
		}
		// Base info is set only when none exists yet, so info the caller set earlier is kept.
		if (getBaseInfo() == null)
			setBaseInfo(new baseWrapperInfo(logged_user, global, pc, session, context, request));

		// Column titles and data table are rendered before any script variable below is written.
		String titoliTabella = creaTitoliTabellaDati().toString();
		String tabellaDati = creaTabellaWorklist().toString();

		Body body = new Body();
		String menu = null;
		// The menu is built only for a non-empty name, but the body tag gets the context handlers
		// whenever menuName is not null. An empty name, or a build that fails, therefore gets the
		// empty-menu tooltip handler.
		if (menuName != null && !menuName.equals("")) {
			try {
				menu = new classMenuFactory(logged_user, menuName, menuSession).getMenuTendina(body);
			} catch (Exception e) {
				e.printStackTrace();
				if (log != null)
					log.writeError("raltavik.GestioneWorklist.generateWorklist.creaPagina(): menu " + e.getMessage());
			}
		}

		// testata html
		pagina.append("<HTML>\n<HEAD>\n");
		if (!titolo.equals(""))
			pagina.append("<TITLE>").append(titolo).append("</TITLE>\n");
		pagina.append(classTabExtFiles.getIncludeString(logged_user, "", nomePagina, context, request, session)).append("\n");
		if (!nomeTabellaLabel.equals(""))
			pagina.append(new classJsObject().getArrayLabel(nomeTabellaLabel, logged_user)).append("\n");
		pagina.append(getArrayJs()).append("\n");
		pagina.append("<SCRIPT>\n");
		// Script variables for the page: record limit, worklist type (empty when there is none),
		// current and total pages, row count and sort form name.
		pagina.append("var numeroLimiteRecordWk='").append(getLimiteRecordWorklist()).append("';\n");
		pagina.append("var tipoWorklist='").append(getTipoWk() == null ? "" : getTipoWk().getTipoWk()).append("';\n");
		pagina.append("var numPagina=").append(paginaCorrente).append(";\n");
		pagina.append("var numPagineTotali=").append(getNumPagineTotali()).append(";\n");
		pagina.append("var nRigheWorklist='").append(getSizeMatrix()).append("';\n");
		pagina.append("var formManualOrder='").append(formManualOrder).append("';\n");
		pagina.append("</SCRIPT>\n");
		pagina.append("</HEAD>\n");

		// corpo
		if (menuName == null)
			pagina.append("<BODY>\n");
		else
			pagina.append("<BODY onContextMenu=\"")
					.append(menu != null ? "return MenuTxDx();" : "javascript:return mostraTooltipMenuVuoto();")
					.append("\" onClick=\"javascript:hideContextMenu();\">\n");
		pagina.append(testata).append("\n");

		StringBuffer contenuto = new StringBuffer();
		contenuto.append("<div id=\"idLayerTestata\">").append(titoliTabella).append("</div>\n");
		contenuto.append("<div id=\"idLayerWorklist\">").append(tabellaDati).append("</div>\n");
		contenuto.append(inputFormPage.toString());
		// The hidden sort inputs carry the current asc and desc columns and are added only when
		// the sort form is the main form.
		if (!formManualOrder.equals("") && formManualOrder.equals(formName)) {
			contenuto.append(new classInputHtmlObject("hidden", "hidManualOrderAsc", manualOrderAsc).toString()).append("\n");
			contenuto.append(new classInputHtmlObject("hidden", "hidManualOrderDesc", manualOrderDesc).toString()).append("\n");
		}
		classFormHtmlObject form = new classFormHtmlObject(formName, formAction, formMethod, formTarget);
		if (formId != null && !formId.equals(""))
			form.addAttribute("id", formId);
		form.appendSome(contenuto.toString());
		pagina.append(form.toString()).append("\n");

		// From here the order is navigation bar, footer, status layer, extra forms, menu, bottom
		// html, then the script block.
		pagina.append(disegnaAvantiIndietro()).append("\n");
		pagina.append(piede).append("\n");
		pagina.append(layerStato).append("\n");
		// Stops at numberForms even when more forms were added.
		for (int i = 0; i < listaForms.size() && i < numberForms; i++)
			pagina.append(listaForms.get(i).toString()).append("\n");
		if (menu != null)
			pagina.append(menu).append("\n");
		pagina.append(bottomJS.toString());
		pagina.append("<SCRIPT>\n");
		if (!nomeTabellaLabel.equals(""))
			pagina.append("try{fillLabels(arrayLabelName,arrayLabelValue);}catch(e){}\n");
		pagina.append(bottomJScode.toString()).append("</SCRIPT>\n");
		pagina.append("</BODY>\n</HTML>\n");
		return pagina.toString();
	}
}
