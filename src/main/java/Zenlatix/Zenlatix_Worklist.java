/*
 * Builds the HTML of a paginated worklist page from request parameters and hands the rendering to
 * generateWorklist. getHtml checks tipo_wk, pagina_da_vis and iden_anag, builds the patient
 * filter, and configures the form and the back/forward links. The constructor only stores its
 * arguments. The same three values go back into hidden form fields, so the next POST of
 * form_zenlatix_wk keeps the current worklist, patient and page.
 */
package Zenlatix;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Worklist Zenlatix: la worklist del tipo tipo_wk (di default WK_ZENLATIX, da TIPO_WK),
 * eventualmente filtrata sul paziente (iden_anag), paginata con pagina_da_vis.
 */
public class Zenlatix_Worklist {

	public static final String TIPO_WK_DEFAULT = "WK_ZENLATIX";

	private CClientParam clientParam = null;
	private HttpSession session = null;
	private CContextParam contextParam = null;
	private CLogError log = null;
	private baseUser user = null;
	private HttpServletRequest request = null;
	private ServletContext context = null;

	public Zenlatix_Worklist(CClientParam clientParam, HttpSession session, CContextParam contextParam, CLogError log,
			baseUser user, HttpServletRequest request, ServletContext context) {
		this.clientParam = clientParam;
		this.session = session;
		this.contextParam = contextParam;
		this.log = log;
		this.user = user;
		this.request = request;
		this.context = context;
	}

	public String getHtml() throws Exception {
		String tipoWk = nvl(request.getParameter("tipo_wk"));
		// A missing value (empty after nvl) or any value with characters other than letters,
		// digits and underscore falls back to WK_ZENLATIX; for example "WK A" becomes the default.
		if (!tipoWk.matches("[A-Za-z0-9_]+"))
			tipoWk = TIPO_WK_DEFAULT;
		int pagina = 1;
		try {
			// A missing or non-numeric value gives page 1. Numbers such as 0 or -3 parse and are
			// kept as they are.
			pagina = Integer.parseInt(nvl(request.getParameter("pagina_da_vis")));
		} catch (Exception e) {
			pagina = 1;
		}
		String where = "";
		String idenAnag = nvl(request.getParameter("iden_anag"));
		// Only an all-digit value is placed in the WHERE clause. "12a" leaves the clause empty, so
		// the list is not filtered.
		if (idenAnag.matches("\\d+"))
			where = " WHERE IDEN_ANAG = " + idenAnag;

		generateWorklist wk = new generateWorklist(user, tipoWk, "TIPO_WK", null, new Hashtable(), new Hashtable(), pagina,
				where, new ArrayList(), new ArrayList(), "illumina(this.sectionRowIndex);", log, "", "");
		wk.setNomeTabellaLabel("SL_Zenlatix_Worklist");
		wk.setFormPage("form_zenlatix_wk", "SL_Zenlatix_Worklist", "form_zenlatix_wk", "", "POST");
		wk.addInputElementToForm("hidden", "tipo_wk", tipoWk);
		wk.addInputElementToForm("hidden", "iden_anag", idenAnag);
		wk.addInputElementToForm("hidden", "pagina_da_vis", String.valueOf(pagina));
		// On page 3 this produces indietro(2); and avanti(4);.
		wk.creaAvantiIndietro("indietro(" + (pagina - 1) + ");", "avanti(" + (pagina + 1) + ");", "indietro", "avanti");
		return wk.creaPagina(getClass().getName(), session, context, request);
	}

	private static String nvl(String s) {
		// Turns null into "" so the matches checks above never see null.
		return s == null ? "" : s.trim();
	}
}
