/*
 * Builds the HTML page of the WK_ESAMI_IMMAGINI worklist, which shows either the images linked to
 * one exam or the generic images of an exam type, depending on the request. The three-argument
 * constructor stores the session, context and request and reads the "parametri_pc" object that
 * creaWorklist needs. creaWorklist loads the logged user and a logger, builds a WHERE clause from
 * a numeric request parameter, hands it to generateWorklist, and adds a header, a footer and
 * bottom scripts before rendering. Errors are printed and logged, and the method then returns an
 * empty string.
 */
package AppImage;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseSessionAndContext;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;

import valvaLio.classJsObject;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class ImmaginiEsameWkEngine {

	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	private baseUser logged_user = null;
	private CLogError log = null;
	/**
	 * Both manual sort strings stay empty here and are passed unchanged to generateWorklist.
	 */
	private String hidManualOrderAsc = "";
	private String hidManualOrderDesc = "";
	private baseSessionAndContext myBaseHttpInfo = null;
	private basePC mybasePC = null;

	public ImmaginiEsameWkEngine() {
	}

	public ImmaginiEsameWkEngine(HttpSession s, ServletContext c,
			HttpServletRequest r) {
		this.session = s;
		this.context = c;
		this.request = r;
		myBaseHttpInfo = new baseSessionAndContext(context, session);
		// Read once at construction; later serialized into the page's JavaScript by classJsObject.
		// A session object of another type makes this cast throw a ClassCastException.
		mybasePC = (basePC) session.getAttribute("parametri_pc");

	}

	// RECUPERO I VALORI DALLA SESSIONE
	private void getVarContextSession() throws RaltavikHttpException {
		try {
			// Resolves the logged user from session and context; any failure is rethrown as
			// RaltavikHttpException carrying only the message.
			CVarContextSession c = new CVarContextSession(session, context);
			this.logged_user = c.getBaseUser();
		} catch (Exception E) {
			E.printStackTrace();
			throw new RaltavikHttpException(E.getMessage());
		}

		// INIZIO A LOGGARE
		try {
			// Must follow the user lookup, because the logger is bound to that user's web
			// connection and login.
			this.log = new CLogError(this.logged_user.db.getWebConnection(),
					this.request, "CFirmaDigitaleMultiplaWorklist",
					this.logged_user.login);
			this.log.setClassName("fenvadex.CFirmaDigitaleMultiplaWorklist");
			this.log.setFileName("CFirmaDigitaleMultiplaWorklist.java");
			this.log.writeLog(
					"Inizio della costruzione della pagina HTML per CFirmaDigitaleMultiplaWorklist",
					0);
		} catch (Exception E) {
			E.printStackTrace();
			throw new RaltavikHttpException(E.getMessage());
		}
	}

	// CREO LA STRINGA HTML DELLA WORKLIST INDEX
	public String creaWorklist() {
		// BASICS PER CONSTRUIRE LA PAGINA
		String tipoWk = "";
		String label = "";
		Hashtable filterMap = new Hashtable();
		Hashtable sortMap = new Hashtable();
		ArrayList colGrp = new ArrayList();
		ArrayList areaGrp = new ArrayList();
		String paginaHtml = new String("");
		String onRowClickJs = "illumina(this.sectionRowIndex);";

		// CAMPI IDEN E NOMI DEGLI ARRAY JS CORRISPONDENTI
		ArrayList campiIden = new ArrayList();
		ArrayList nomiArray = new ArrayList();

		// RECUPERO I CAMPI DALLA SESSIONE
		try {
			// If this throws, the three field/array pairs below are never added and the worklist
			// is built with empty lists and no user; the log may also be null, hence the guard in
			// the catch.
			getVarContextSession();
			// The two lists are index-aligned: campiIden[i] is exposed to the page as the
			// JavaScript array nomiArray[i], e.g. iden_esa becomes array_iden_tab_esa.
			campiIden.add("iden_esami");
			nomiArray.add("array_iden_esami");
			campiIden.add("iden");
			nomiArray.add("array_iden");
			campiIden.add("iden_esa");
			nomiArray.add("array_iden_tab_esa");

		} catch (Exception e) {
			e.printStackTrace();
			if (this.log != null)
				this.log.writeError("fenvadex.CFirmaDigitaleMultiplaWorklist.creaWorklist(): array"
						+ e.getMessage());
		}

		String whereParser = "";
		String orderBy = "";
		// CONTROLLO CHE TIPO DI IMMAGINI CONTROLLARE
		if(request.getParameterMap().containsKey("Hiden_esami")){
			// E.g. Hiden_esami=42 gives " WHERE iden_esami = 42", while "4a" gives "= null", which
			// matches no row in SQL.
			whereParser = " WHERE iden_esami = "+soloNumerico(request.getParameter("Hiden_esami"));
			tipoWk = "ImmaginiEsame";
			label = "Esami Realativi all'esame";
		}else{
			// A missing Hiden_esa arrives as null and becomes "= null", so the worklist is empty.
			whereParser = " WHERE iden_esami is null and iden_esa = "+soloNumerico(request.getParameter("Hiden_esa"));
			tipoWk = "ImmaginiGeneriche";
			label = "Esami Generici Esame";
		}
		
		// PREPARAZIONE DELLA WORKLIST
		generateWorklist wlSegnalazioni = new generateWorklist(logged_user,
				"WK_ESAMI_IMMAGINI", "TIPO_WK", null, filterMap, sortMap,
				1, whereParser, campiIden,
				nomiArray, onRowClickJs, this.log,this.hidManualOrderAsc, this.hidManualOrderDesc);
		wlSegnalazioni.setNomeTabellaLabel("IMMAGINI_ESAMI");

		try {
			// CREO L'HEADER XHTML
			wlSegnalazioni.creaHeader("titolo_wk", colGrp, areaGrp, "");
			wlSegnalazioni.setTitle("PROVA");
			wlSegnalazioni.addContextMenu(logged_user, "WK_ESAMI_IMMAGINI",
					session);
			wlSegnalazioni.setFormPage("form", "", "form", "", "POST");
			wlSegnalazioni.addBottomJS("</SCRIPT>"
					+ classJsObject.javaClass2jsClass(mybasePC)
					+ "</SCRIPT><script>initbaseGlobal();</script>");
			// CREO IL FOOOTER XHTML
			colGrp.clear();
			// The same lists are reused for the footer, so they are emptied first.
			areaGrp.clear();
			wlSegnalazioni.creaFooter(colGrp, areaGrp);

			// typeWK is declared in the same script block, before InitWorklist() runs.
			wlSegnalazioni
					.addBottomJS(classJsObject.javaClass2jsClass(mybasePC)
							+ "<script>initbasePC();var typeWK= '"+tipoWk+"'; \r\n InitWorklist(); </script>");

			paginaHtml = wlSegnalazioni.creaPagina(this.getClass().getName(),
					session, context, request);
		} catch (Exception e) {
			e.printStackTrace();
			this.log.writeError("fenvadex.CFirmaDigitaleMultiplaWorklist.creaWorklist(): worklist"
					+ e.getMessage());
		}

		// Stays "" when page creation fails or is never reached.
		return paginaHtml;

	}

	// ACCETTA SOLO IDEN NUMERICI NELLA WHERE, ALTRIMENTI NESSUN RISULTATO
	private static String soloNumerico(String valore) {
		// The regex must match the whole string, so empty, signed or decimal values all become
		// "null".
		return valore != null && valore.matches("\\d+") ? valore : "null";
	}

	/**
	 * Returns a URL template whose <!report!> and <!iden_ref!> placeholders are left for the
	 * caller to replace.
	 */
	private String strServletStampe() {
		String baseUrl = Global.getBaseUrl();
		String url = baseUrl + "ServletStampe?report=<!report!>";
		return url + "&sf={esami.iden_ref}=<!iden_ref!>";
	}

}
