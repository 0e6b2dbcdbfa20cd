/*
 * Builds the HTML of the patient reconciliation worklist from request parameters. crea_worklist
 * reads the filter and ordering, checks the where against WHERE_VALIDA and the order against
 * ORDINE_VALIDO, configures a generateWorklist and returns the page it renders. The current where,
 * order and manual ordering are written back, escaped by attributo, into hidden inputs of
 * form_ordinamento, so posting that form again reproduces the same view. An exception during the
 * build is logged, and the method then returns an empty string.
 */
package raltavik.RicercaPaziente;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import rendaBex.classStringUtil;

import jallaLin.classTabJsArrayWk;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Worklist dei pazienti da riconciliare (tipo WK_RICONCILIA_PAZIENTI): la where e l'ordinamento
 * arrivano dalla request (hidWhere, hidOrder, hidManualOrderAsc/Desc); la where e' accettata solo come
 * confronti di colonne della vista con valori, uniti da and / or; la form form_ordinamento
 * ricarica la pagina tramite RiconciliaPazienti.
 */
public class RiconciliaPazientiPagina {

    private static final String TIPO_WK = "WK_RICONCILIA_PAZIENTI";

    /**
     * One ordering item is a column name made of word characters and dots, optionally followed by
     * asc or desc and then by nulls first or nulls last, for example "p.cogn desc nulls last".
     */
    private static final String ELEMENTO_ORDINE = "[\\w.]+(\\s+(asc|desc))?(\\s+nulls\\s+(first|last))?";
    /**
     * The whole order clause has an optional leading "order by", then one or more items separated
     * by commas, in any case. "ORDER BY cogn, nome asc" matches, while "cogn nome" fails because
     * two names need a comma between them.
     */
    private static final String ORDINE_VALIDO = "(?i)\\s*(order\\s+by\\s+)?" + ELEMENTO_ORDINE + "(\\s*,\\s*" + ELEMENTO_ORDINE + ")*\\s*";

    // quantificatori possessivi: una where lunga non riempie lo stack del backtracking
    private static final String VALORE = "(?:(?:'[^']*+')++|-?\\d++(?:\\.\\d++)?+)";
    /**
     * A single condition is a bare column name with no dots, compared with a value by =, <>, !=,
     * <=, >=, < or >, or tested with [not] like, is [not] null or [not] in (value, ...). A value
     * is a quoted string, where adjacent quoted parts allow a doubled quote as in 'O''Neil', or an
     * optionally negative decimal such as -3.5.
     */
    private static final String CONFRONTO = "\\w++(?:\\s*+(?:=|<>|!=|<=|>=|<|>)\\s*+" + VALORE + "|\\s++(?:not\\s++)?+like\\s*+" + VALORE
            + "|\\s++is\\s++(?:not\\s++)?+null|\\s++(?:not\\s++)?+in\\s*+\\(\\s*+" + VALORE + "(?:\\s*+,\\s*+" + VALORE + ")*+\\s*+\\))";
    /**
     * The where must start with "where", followed by conditions joined only by and/or, with no
     * parentheses. "where stato = 'A' and iden in (1, 2)" matches, while "where (stato = 'A')"
     * fails at the parenthesis.
     */
    private static final String WHERE_VALIDA = "(?i)\\s*+where\\s++" + CONFRONTO + "(?:\\s++(?:and|or)\\s++" + CONFRONTO + ")*+\\s*+";

    /**
     * These are set once by the constructor. crea_worklist reads its parameters from request and
     * passes the others on to generateWorklist and the error log.
     */
    private baseUser            logged_user = null;
    private CLogError           log         = null;
    private HttpSession         session     = null;
    private ServletContext      context     = null;
    private HttpServletRequest  request     = null;

    public RiconciliaPazientiPagina(baseUser logged_user, CLogError log, HttpSession session, ServletContext context, HttpServletRequest request) {
        this.logged_user = logged_user;
        this.log = log;
        this.session = session;
        this.context = context;
        this.request = request;
    }

    /**
     * Returns the rendered page, or an empty string when the where is rejected or any step of the
     * build throws.
     */
    public String crea_worklist() {
        String htmlString = "";
        String where = classStringUtil.checkNull(request.getParameter("hidWhere"));
        String order = classStringUtil.checkNull(request.getParameter("hidOrder"));
        // An order that fails ORDINE_VALIDO is silently replaced by an empty string, which then
        // reaches setOrderCondition and the hidden hidOrder. A bad where, by contrast, aborts the
        // whole page below.
        if (!order.equals("") && !order.matches(ORDINE_VALIDO)) {
            order = "";
        }
        String manualOrderAsc = classStringUtil.checkNull(request.getParameter("hidManualOrderAsc"));
        String manualOrderDesc = classStringUtil.checkNull(request.getParameter("hidManualOrderDesc"));

        try {
            // The where goes to generateWorklist as written, so it must match WHERE_VALIDA in
            // full. Throwing here jumps to the catch, which logs the rejected text.
            if (!where.equals("") && !where.matches(WHERE_VALIDA)) {
                throw new Exception("hidWhere non valida");
            }
            ArrayList listaCampi = new ArrayList();
            ArrayList listaCampiId = new ArrayList();
            listaCampi.add("iden");
            listaCampiId.add("iden_worklist");

            generateWorklist wk = new generateWorklist(logged_user, TIPO_WK, "TIPO_WK", null, new Hashtable(),
                    new Hashtable(), 1, where, listaCampi, listaCampiId, "illumina(this.sectionRowIndex);", log,
                    manualOrderAsc, manualOrderDesc);
            wk.setNomeTabellaLabel("RiconciliaPazientiPagina");
            wk.setRetrieveArrayJs(new classTabJsArrayWk(logged_user, TIPO_WK).getJsInfo());
            wk.setOrderCondition(order);

            // The main form gets two hidden fields, iden_anag and iden_anag_riconcilia, both
            // created with empty values.
            wk.setFormPage("form", "", "form", "", "POST");
            wk.addInputElementToForm("hidden", "iden_anag", "");
            wk.addInputElementToForm("hidden", "iden_anag_riconcilia", "");

            wk.setNumberForms(1);
            // The values sit inside single-quoted attributes, so each one passes through
            // attributo. The where written here always matched WHERE_VALIDA, because a rejected
            // one never gets this far; order is the possibly cleared value.
            String htmlForm = "<input value='" + attributo(manualOrderAsc) + "' name='hidManualOrderAsc' type='hidden'>\n";
            htmlForm += "<input value='" + attributo(manualOrderDesc) + "' name='hidManualOrderDesc' type='hidden'>\n";
            htmlForm += "<input value='" + attributo(where) + "' name='hidWhere' type='hidden'>\n";
            htmlForm += "<input value='" + attributo(order) + "' name='hidOrder' type='hidden'>\n";
            wk.setForms("form_ordinamento", "RiconciliaPazienti", "form_ordinamento", "", "POST", htmlForm);

            ArrayList listaBottoni = new ArrayList();
            ArrayList listaLabelBottoni = new ArrayList();
            // The header receives the button lists while they are still empty. The two buttons are
            // added only afterwards, for creaFooter.
            wk.creaHeader("titolo", listaBottoni, listaLabelBottoni, "");

            listaBottoni.add("riconcilia();");
            listaLabelBottoni.add("riconcilia");
            listaBottoni.add("self.close();");
            listaLabelBottoni.add("chiudi");
            wk.creaFooter(listaBottoni, listaLabelBottoni);

            wk.addContextMenu(logged_user, "RiconciliaPazienti", session);
            wk.addVarManualOrder("form_ordinamento");
            htmlString = wk.creaPagina(getClass().getName(), session, context, request);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The where is appended to the message so that the failing filter can be seen in the
            // log.
            log.writeError("raltavik.RicercaPaziente.RiconciliaPazientiPagina.crea_worklist(): " + ex.getMessage() + " - where: " + where);
        }
        return htmlString;
    }

    /**
     * Escapes a value for a single-quoted HTML attribute; valore must not be null. & is replaced
     * first, so the entities added by the later replacements are not escaped again: "a'b&c"
     * becomes "a&#39;b&amp;c".
     */
    private static String attributo(String valore) {
        return valore.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;");
    }
}
