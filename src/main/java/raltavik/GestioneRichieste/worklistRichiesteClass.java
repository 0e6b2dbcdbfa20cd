/*
 * Builds the request worklist page through generateWorklist. The constructor stores the request
 * objects and takes the worklist type from Htipowk, falling back to WK_AMB_RICHIESTE. creaOutput
 * first calls creaWorklist, which derives the WHERE clause and fills the ordering fields. It then
 * creates and configures generateWorklist with columns, hidden form fields, header, paging,
 * context menu, legend and the script from campi_hidden, and renders the page. creaWorklist must
 * run before generateWorklist is created, because the ordering fields it sets are passed to that
 * constructor. When visualizzazione is true, the page has no row click handler, paging buttons or
 * context menu.
 */
package raltavik.GestioneRichieste;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CTabForm;

import rendaBex.classStringUtil;

import jallaLin.classTabDimColByUer;
import jallaLin.classTabJsArrayWk;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import processClass.classElaboraInformazioni;
import processClass.classElaboraUrgenza;

public class worklistRichiesteClass {

    /**
     * Set by creaWorklist from the request only when no explicit request list is given. They can
     * become null if the parameters are missing.
     */
    private String hidManualOrderAsc = "";
    private String hidManualOrderDesc = "";
    private String inputNomeCampoToResize = "";
    private String inputFieldWidthToResize = "";
    private HttpServletRequest request = null;
    private baseUser logged_user = null;
    private String stato_esame = null;
    private CLogError log = null;
    private ServletContext context = null;
    private HttpSession session = null;
    private boolean visualizzazione = false;
    private String tipo_wk = null;

    /**
     * Leaves every field at its default, so creaOutput needs an instance made with the other
     * constructor.
     */
    public worklistRichiesteClass() {
    }

    public worklistRichiesteClass(HttpServletRequest request, ServletContext context, HttpSession session,
            boolean visualizzazione, String stato_esame, CLogError log, baseUser logged_user) {
        this.logged_user = logged_user;
        this.request = request;
        this.visualizzazione = visualizzazione;
        this.stato_esame = stato_esame;
        this.log = log;
        this.log.setClassName("raltavik.GestioneRichieste.worklistRichiesteClass");
        this.session = session;
        this.context = context;
        // A missing or empty Htipowk selects the default worklist type.
        tipo_wk = request.getParameter("Htipowk");
        if (classStringUtil.checkNull(tipo_wk).equals("")) {
            tipo_wk = "WK_AMB_RICHIESTE";
        }
    }

    /**
     * crea la pagina HTML con i risultati
     *
     * @throws RaltavikHttpException
     * @return
     */
    public String creaOutput() throws RaltavikHttpException {
        // Any exception during the build is logged with the WHERE clause and rethrown as a
        // RaltavikHttpException.
        String html = new String("");
        String where = null;
        String onClickTD = "";
        int pagina_corrente = 1;
        String tmp_pagina_corrente;
        generateWorklist wrkList = null;
        ArrayList formColumnJsOrder = null;
        ArrayList listVarOrdManuale = null;
        Hashtable hshIndirizziLabelJS = new Hashtable();
        Hashtable hshNomiColonneHttp = new Hashtable();
        try {
            where = creaWorklist();
            if (visualizzazione == false) {
                // The row click handler is set only in editable mode.
                onClickTD = "illumina_multiplo(this.sectionRowIndex);";
            }
            Hashtable funcInfo = null;
            classElaboraUrgenza elaboraUrgenza = new classElaboraUrgenza();
            // Cells of the "urgenza" column are rendered by classElaboraUrgenza.
            hshNomiColonneHttp.put("urgenza", elaboraUrgenza);
            tmp_pagina_corrente = request.getParameter("pagina_da_vis");
            try {
                // A missing or non-numeric pagina_da_vis falls back to page 1, so "abc" gives 1
                // and "3" gives 3. Zero or negative numbers are kept as given.
                pagina_corrente = Integer.parseInt(tmp_pagina_corrente);
            } catch (Exception A) {
                pagina_corrente = 1;
            }
            wrkList = new generateWorklist(logged_user, tipo_wk, "TIPO_WK", null, hshNomiColonneHttp, hshIndirizziLabelJS,
                    pagina_corrente, where, formColumnJsOrder, listVarOrdManuale, onClickTD, log, hidManualOrderAsc,
                    hidManualOrderDesc);
            classTabJsArrayWk cTableJS = new classTabJsArrayWk(logged_user, tipo_wk);
            funcInfo = cTableJS.getJsInfo();
            wrkList.setAndEnableResizeElementForColumn("idResizeElementForColumn");
            wrkList.setRetrieveArrayJs(funcInfo);
            wrkList.addColumn("Info", "30px", new classElaboraInformazioni());
            wrkList.setNomeTabellaLabel("worklistRichiesteClass");
            wrkList.setFormPage("form_wkl_richieste", "worklistRichieste", "form_wkl_richieste", "RecordRichiesteFrame", "POST");
            // inizio inserimento campo hidden per controllo worklist
            wrkList.addInputElementToForm("hidden", "Htipowk", "");
            wrkList.addInputElementToForm("hidden", "esa_prenotati", "");
            wrkList.addInputElementToForm("hidden", "med_pre", "");
            wrkList.addInputElementToForm("hidden", "ope_rich", "");
            wrkList.addInputElementToForm("hidden", "ope_contr", "");
            wrkList.addInputElementToForm("hidden", "ope_annulla", "");
            wrkList.addInputElementToForm("hidden", "stato_paziente", "");
            wrkList.addInputElementToForm("hidden", "quesito", "");
            wrkList.addInputElementToForm("hidden", "quadro_cli", "");
            // The current page and the WHERE clause are posted back. On the next submit,
            // creaWorklist's hidWhere branch reuses the same filter while paging.
            wrkList.addInputElementToForm("hidden", "pagina_da_vis", String.valueOf(pagina_corrente));
            wrkList.addInputElementToForm("hidden", "hidWhere", classStringUtil.checkNull(where));
            ArrayList nomi_function = new ArrayList();
            ArrayList nomi_label = new ArrayList();
            String labelTitolo = "titolo";
            // The title label key is extended only when the call comes from worklistRichieste. For
            // example, stato_esame "A" gives "titoloWorklistRichiesteA".
            if ((request.getParameter("servlet_call") != null) && (request.getParameter("servlet_call").equalsIgnoreCase("worklistRichieste"))) {
                labelTitolo += "WorklistRichieste" + stato_esame;
            }
            wrkList.creaHeader(labelTitolo, nomi_function, nomi_label, "");
            if (visualizzazione == false) {
                int avanti, indietro;
                // On page 1, the back button calls indietro(0).
                indietro = pagina_corrente - 1;
                nomi_function.add("indietro(" + Integer.toString(indietro) + ");");
                avanti = pagina_corrente + 1;
                nomi_function.add("avanti(" + Integer.toString(avanti) + ");");
                nomi_label.add("indietro");
                nomi_label.add("avanti");
                wrkList.creaAvantiIndietro("indietro(" + Integer.toString(indietro) + ");", "avanti(" + Integer.toString(avanti) + ");", "indietro", "avanti");
            }
            nomi_function.clear();
            nomi_label.clear();
            if (visualizzazione == false) {
                wrkList.addContextMenu(logged_user, tipo_wk, session);
            }
            // The state legend is created hidden and absolutely positioned.
            wrkList.creaLegenda("id_legenda_stato", logged_user, "livelloStato", "position: Absolute; visibility:hidden;", "infoweb.tab_leg_stato_richieste");
            wrkList.addVarManualOrder("form_wkl_richieste");
            wrkList.addBottomJS(campi_hidden());
            html = wrkList.creaPagina(tipo_wk, session, context, request);
            // The caricamento() call is appended after the generated page, so it comes last in the
            // output.
            html = html.concat("<script>caricamento();</script>");
            return html;
        } catch (Exception A) {
            log.writeLog("raltavik.GestioneRichieste.worklistRichiesteClass.creaOutput(): " + where + " -- " + A.getMessage(), 3);
            throw new RaltavikHttpException(getClass().getName() + ".creaOutput(): " + where + " -- " + A.getMessage());
        }
    }

    /**
     * Uses one of two modes. With elenco_richieste_da_accettare, the value is split on '*' and
     * every token must be digits after trimming, so "12*34" gives " where iden = 12 or iden = 34".
     * An empty value yields one empty token, which fails the check and throws. Without that
     * parameter, the WHERE clause is taken as posted in hidWhere (possibly null), and the ordering
     * and column-resize parameters are read.
     */
    private String creaWorklist() throws RaltavikHttpException {
        String where = null;
        if (request.getParameter("elenco_richieste_da_accettare") != null) {
            String prove = request.getParameter("elenco_richieste_da_accettare");
            // The bracketed pattern splits on a literal asterisk.
            String[] tmp_prove = prove.split("[*]");
            for (int i = 0; i < tmp_prove.length; i++) {
                if (!tmp_prove[i].trim().matches("\\d+")) {
                    throw new RaltavikHttpException(getClass().getName() + ".creaWorklist(): elenco_richieste_da_accettare non valido");
                }
            }
            where = " where iden = ";
            // All tokens except the last are followed by " or iden = ", so no separator is left
            // trailing.
            for (int i = 0; i < tmp_prove.length - 1; i++) {
                where += tmp_prove[i] + " or iden = ";
            }
            where += tmp_prove[tmp_prove.length - 1];
        } else {
            where = request.getParameter("hidWhere");
            hidManualOrderAsc = request.getParameter("hidManualOrderAsc");
            hidManualOrderDesc = request.getParameter("hidManualOrderDesc");
            // A column resize requested by the client is applied before the worklist is built.
            inputNomeCampoToResize = classStringUtil.checkNull(request.getParameter("hidNomeCampoToResize"));
            inputFieldWidthToResize = classStringUtil.checkNull(request.getParameter("hidWidthFieldToResize"));
            // gestisce l'eventuale ridimensionamento di colonna richiesto
            classTabDimColByUer.controlloRidimensionamentoColonna(logged_user, inputNomeCampoToResize, inputFieldWidthToResize, tipo_wk);
        }
        return where;
    }

    /**
     * Returns the CTabForm content for the current worklist type, which creaOutput adds as bottom
     * script. Errors are rethrown with tipo_wk in the message.
     */
    private String campi_hidden() throws RaltavikHttpException {
        CTabForm campi = null;
        String html = "";
        try {
            campi = new CTabForm(logged_user, tipo_wk);
            html = campi.get();
            return html;
        } catch (Exception e) {
            throw new RaltavikHttpException(getClass().getName() + ".campi_hidden(): " + "tipo_wk = " + tipo_wk + "--- " + e.getMessage());
        }
    }
}
