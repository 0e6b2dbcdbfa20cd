/*
 * Builds the result worklist for report text search from the fields posted by the search form.
 * creaWorklist turns hwhere and the optional dates txtDaData and txtAData into a WHERE clause. It
 * adds an ORDER BY on the text score when no manual sort is chosen. It then configures
 * generateWorklist for the type in htipo_wk with a header, context menu, hidden print form, debug
 * variable and record-limit check. It returns the page HTML, or an empty string if building the
 * page fails.
 */
package raltavik.RicercaTestoReferto;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CRicTestoRef_Worklist {
    
    private baseUser            logged_user   = null;
    private CContextParam       context_param = null;
    private CClientParam        client_param  = null;
    private CLogError           log           = null;
    
    private String              hidManualOrderAsc = "";
    private String              hidManualOrderDesc = "";
    
    private ServletContext      context       = null;
    private HttpSession         session       = null;
    private HttpServletRequest  request       = null;
    /**
     * Costruttore vuoto
     */
    public CRicTestoRef_Worklist() {
    }
    /**
     * Costruttore
     * @param logged_user       variabile di tipo logged user
     * @param client_param      variabile di tipo client parameter
     * @param context_param     variabile di tipo context parameter
     * @param log               variabile di tipo error log
     */
    public CRicTestoRef_Worklist(baseUser logged_user, 
                                   CClientParam client_param,
                                   CContextParam context_param,
                                   CLogError log,
                                   HttpSession session,
                                   ServletContext context,
                                   HttpServletRequest request) {
        this.logged_user    = logged_user;
        this.client_param   = client_param;
        this.context_param  = context_param;
        this.log            = log;
        this.session        = session;
        this.context        = context;
        this.request        = request;
    }
    /**
     * Funzione che costruisce la pagina della worklist
     */
    public String creaWorklist() {
        Hashtable     hashtableCampi        = new Hashtable();
        Hashtable     hashtableAlias        = new Hashtable();
        
        String        htmlString   = null;        
        String        where_cond     = new String("");         
        
        ArrayList     listaCampi    = new ArrayList(); 
        ArrayList     listaCampiId  = new ArrayList();
        
        String      htmlStampa      = null;
        String      htmlIden        = null;
        String      htmlProgr       = null;
        functionStr fs              = new functionStr();
        
        
        // iden_ref is both the shown key field and its id, paired by position in the two lists.
        listaCampi.add("iden_ref");
        listaCampiId.add("iden_ref");
        
        //Costruisco la query
        if( client_param.getParam("hwhere") != null && 
            !client_param.getParam("hwhere").equalsIgnoreCase("") )
        {
            // CONTAINS with label 1 pairs with SCORE(1) below, in the Oracle Text style. Quotes
            // are doubled, so l'esame becomes 'l''esame' in the query.
            where_cond = " WHERE CONTAINS (testo, '" + client_param.getParam("hwhere").replace("'", "''") + "', 1) > 0 ";
            
            //intervallo di date del referto dai campi DA DATA e A DATA (gg/mm/aaaa)
            if( !client_param.getParam("txtDaData").equalsIgnoreCase("") )
                where_cond += " AND DAT_REF >= '" + fs.converti_data(client_param.getParam("txtDaData")).replace("'", "''") + "'";
            // Both date bounds are inclusive, and each is added only when its field is not empty.
            if( !client_param.getParam("txtAData").equalsIgnoreCase("") )
                where_cond += " AND DAT_REF <= '" + fs.converti_data(client_param.getParam("txtAData")).replace("'", "''") + "'";
        }
        else {
            // Without search text a fixed filter IDEN_REF = -100 is used instead of a text query,
            // and no score ordering is added.
            where_cond = " WHERE IDEN_REF = -100";
        }
        
        // Manual sort values are read here because the score ordering below is added only when
        // both are empty.
        hidManualOrderAsc = client_param.getParam("hidManualOrderAsc");
        hidManualOrderDesc = client_param.getParam("hidManualOrderDesc");

        //ordino in base al punteggio della ricerca testuale
        if(client_param.getParam("hwhere") != null && 
            !client_param.getParam("hwhere").equalsIgnoreCase("") &&
            hidManualOrderDesc.equalsIgnoreCase("") &&
            hidManualOrderAsc.equalsIgnoreCase("") ) {
            // For example, hwhere "cuore" with no dates and no manual sort gives " WHERE CONTAINS
            // (testo, 'cuore', 1) > 0  ORDER BY SCORE(1) DESC".
            where_cond += " ORDER BY SCORE(1) DESC";
        }

        // The worklist type comes from htipo_wk, which the search page carried forward.
        generateWorklist wk = new generateWorklist( logged_user, 
                                                    client_param.getParam("htipo_wk"), 
                                                    "TIPO_WK", null, 
                                                    hashtableCampi,
                                                    hashtableAlias, 1,
                                                    where_cond, 
                                                    listaCampi,
                                                    listaCampiId,
                                                    "illumina(this.sectionRowIndex);", log, hidManualOrderAsc,hidManualOrderDesc );

        wk.setNomeTabellaLabel("SL_RicTestoRef_Ricerca");
        ArrayList listaBottoni = new ArrayList();
        ArrayList listaLabelBottoni = new ArrayList();
        
        htmlString = "";
        String jsString = "";        

        String jsTmp = null;
        
        try {
            wk.creaHeader("titolo_wk", listaBottoni, listaLabelBottoni, "");
            // The context menu is chosen by hcontext_menu, also carried forward from the search
            // page.
            wk.addContextMenu(logged_user, client_param.getParam("hcontext_menu"), session);

            wk.setFormPage("form", "", "form", "", "POST");
            
            wk.addInputElementToForm("hidden", "iden", "");
            
            listaBottoni.clear();
            listaLabelBottoni.clear();
            
            // jsString is empty, so jsTmp holds only the debug declaration.
            jsTmp =  "var debug = '" + context_param.getParam("debug") + "';\n\n";
            jsTmp = jsString + jsTmp;
            
            wk.addBottomJScode(jsTmp);
            
            wk.creaFooter(listaBottoni, listaLabelBottoni);
            wk.addVarManualOrder("form");
            wk.setNumberForms(1);
            
            Object [] params = null;
            
            // The print form fields are built up step by step: two here, then stampaIdenRef,
            // stampaProgr and stampaSorgente, giving five hidden inputs in form_stampa.
            htmlStampa  = "<input  value=''  name='stampaFunzioneStampa'  type='hidden'>\n";
            htmlStampa += "<input  value=''  name='stampaAnteprima'       type='hidden'>\n";

            htmlIden = htmlStampa + "<input  value=''  name='stampaIdenRef'        type='hidden'>\n";
            htmlProgr = htmlIden + "<input  value=''  name='stampaProgr'        type='hidden'>\n";

            wk.setForms("form_stampa", "", "", "", "POST", htmlProgr + "<input  " +
                        "value=''  name='stampaSorgente'        type='hidden'>"+"\n" );

            htmlString = wk.creaPagina(getClass().getName(), session, context, request);
            
            //Controllo che la worklist non abbia superato il limite
            String limite_worklist = wk.getLimiteRecordWorklist();
            htmlString = htmlString.concat("<SCRIPT>controlloLimiteRecord('" + limite_worklist + "');</SCRIPT>");
        }
        catch(Exception e) {
            e.printStackTrace();
            log.writeLog(e.getMessage(), 3);
        }
        
        // Empty if creaPagina threw; if only the limit step failed, the page is returned without
        // the check script.
        return htmlString;
    }
}
