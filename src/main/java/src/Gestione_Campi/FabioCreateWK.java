/*
 * Extends the worklist generator with extra page resources. addLinkJs accumulates link or script
 * tags, and the public fields name a highlight script and a row rollover handler. creaPagina
 * combines them into the bottom scripts and then calls the inherited page builder with the stored
 * worklist type. Calls to setRequest and setSrvContext must come before creaPagina.
 */
package src.Gestione_Campi;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Worklist delle tabelle di configurazione (generateWorklist) con i file js/css della pagina
 * (addLinkJs), il file e la funzione di evidenziazione delle righe al passaggio del mouse
 * (FileJS_Illumina, ProJS_RollOver); creaPagina() usa request e contesto impostati prima.
 */
public class FabioCreateWK extends generateWorklist {

	/**
	 * Public and read only in creaPagina, so it must be set before that call. An empty value adds
	 * no script.
	 */
	public String FileJS_Illumina = "";
	public String ProJS_RollOver = "";

	private String tipoWk = "";
	private String campoData = "";
	private baseGlobal infoGlobali = null;
	private HttpServletRequest request = null;
	private ServletContext srvContext = null;
	private StringBuffer linkFiles = new StringBuffer();

	public FabioCreateWK(baseUser user, String tipoWk, String tabTipoWk, Object campiPersonali,
			Hashtable hashElaboratori, Hashtable hashElaboratoriTestata, int numPagina, String where,
			ArrayList listaCampi, ArrayList listaArray, String onClickRiga, CLogError log,
			String manualOrderAsc, String manualOrderDesc, String campoData, baseGlobal infoGlobali) {
		super(user, tipoWk, tabTipoWk, campiPersonali, hashElaboratori, hashElaboratoriTestata, numPagina, where,
				listaCampi, listaArray, onClickRiga, log, manualOrderAsc, manualOrderDesc);
		// Null becomes an empty string so later calls never receive null.
		this.tipoWk = tipoWk == null ? "" : tipoWk;
		this.campoData = campoData == null ? "" : campoData;
		this.infoGlobali = infoGlobali;
	}

	/**
	 * File js e css della pagina separati da '*' (anche in fondo).
	 */
	public void addLinkJs(String elenco) {
		if (elenco == null)
			return;
		// A regex class is used because a bare * is a regex metacharacter. "a.js*b.css*" gives
		// a.js and b.css, since split drops trailing empty pieces and blank ones are skipped
		// below.
		String[] files = elenco.split("[*]");
		for (int i = 0; i < files.length; i++) {
			String file = files[i].trim();
			if (file.equals(""))
				continue;
			// The extension test ignores case. Every other file becomes a script tag.
			if (file.toLowerCase().endsWith(".css"))
				linkFiles.append("<link href='").append(file).append("' type='text/css' rel='stylesheet'>\n");
			else
				linkFiles.append("<script type='text/javascript' src='").append(file).append("'></script>\n");
		}
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setSrvContext(ServletContext context) {
		this.srvContext = context;
	}

	public String creaPagina() throws RaltavikHttpException {
		// The page files come first and the highlight file last, all added as one bottom block.
		StringBuffer js = new StringBuffer(linkFiles.toString());
		if (FileJS_Illumina != null && !FileJS_Illumina.equals(""))
			js.append("<script type='text/javascript' src='").append(FileJS_Illumina).append("'></script>\n");
		addBottomJS(js.toString());
		if (ProJS_RollOver != null && !ProJS_RollOver.equals("")) {
			// Strips an 11-character "javascript:" prefix, so "javascript:hl(this)" becomes
			// "hl(this)".
			String handler = ProJS_RollOver.startsWith("javascript:") ? ProJS_RollOver.substring(11) : ProJS_RollOver;
			// The generated script sets the handler as the onmouseover of every row of the
			// worklist table, found by getIdTable. Its try/catch keeps a missing table from
			// raising a page error.
			addBottomJScode("try{var t=document.getElementById('" + getIdTable() + "');"
					+ "for(var i=0;i<t.rows.length;i++){t.rows[i].onmouseover=function(){" + handler + "};}}catch(e){}\n");
		}
		// Uses the stored worklist type and the existing session. getSession(false) gives null
		// when there is none.
		return creaPagina(tipoWk, request.getSession(false), srvContext, request);
	}
}
