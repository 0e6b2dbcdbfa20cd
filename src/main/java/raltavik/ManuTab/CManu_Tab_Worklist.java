/*
 * Builds the HTML page of a paged worklist for the table-maintenance procedure named by the
 * "procedura" request parameter. The constructor stores the request objects and reads procedura
 * and context_menu_in. creaPagina hands off to creaWorklist, which first calls get_win_dett to
 * fill pagina_edit and order_by_default, and then calls crea_where_condition, whose fallback is
 * that default ordering. Both results go to a generateWorklist object, along with the columns,
 * hidden inputs, popup forms, paging links and the context menu picked by check_context_menu.
 * Exceptions raised inside the main try block are printed and logged at level 3, and the returned
 * page is then empty.
 */
package raltavik.ManuTab;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.winPopUp.classCollWinDett;
import raltavik.http.winPopUp.classWinDett;
import raltavik.http.winPopUp.classWinTest;

import jallaLin.classTabJsArrayWk;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Classe che costruisce la pagina di visualizzazione
 * della worklist di gestione delle tabelle
 */
 
public class CManu_Tab_Worklist {

    private CClientParam client_param = null;
    
    private HttpSession session = null;
    
    private HttpServletRequest request = null;
    
    private ServletContext context = null;
    
    private CContextParam context_param = null;
    
    private CLogError log = null;
    
    /**
     * Starts as "" but the constructor overwrites it with the request parameter, which may be
     * null, so readers check both null and empty.
     */
    private String context_menu_in = "";
    
    private String procedura = null;
    
    /**
     * Filled by get_win_dett with two parts joined by '*'; creaWorklist splits it to configure the
     * default edit form.
     */
    private String pagina_edit = null;
    
    /**
     * Holds " order by " plus the ordering column; crea_where_condition returns it only when no
     * filter or ordering was built.
     */
    private String order_by_default = null;
    
    private baseUser logged_user = null;
    
    /**
    * Costruttore
    */
    public CManu_Tab_Worklist() {}    
        
    /**
    * Costruttore
    */
    public CManu_Tab_Worklist(CClientParam client_param, HttpSession session, 
                                CContextParam context_param, CLogError log, 
                                baseUser logged_user, ServletContext context, 
                                HttpServletRequest request) {
        this.client_param = client_param;    
        this.session = session;      
        this.context = context;      
        this.context_param = context_param;
        this.request = request;
        this.log = log;
        // Sets the class name on the shared log object itself, so log must be non-null here.
        this.log.setClassName("raltavik.Manu_Tab.CManu_Tab_Worklist");
        // Read once; creaWorklist calls equalsIgnoreCase on it without a null check, so the
        // request must carry this parameter.
        this.procedura = client_param.getParam("procedura");
        this.logged_user = logged_user;
        this.context_menu_in = this.client_param.getParam("context_menu_in");       
    }      
    
    /**
    * crea la pagina della worklist
    */
    public String creaPagina() {
        
        return creaWorklist(this.logged_user);
    }     
    
    /** 
    * La funzione crea la struttura principale della worklist
    * della procedura richiesta per l'utente passato.
    */
    private String creaWorklist(baseUser logged_user) {
        int pagina_da_vis;
        Hashtable fields = new Hashtable();
        Hashtable array_campi_ric = new Hashtable();
        // header and tbody_title are parallel lists: entry i of header is paired with entry i of
        // tbody_title when the column map is built. For T_WEB they end up as [iden, attivo,
        // webuser] and [iden, attivo, utenti].
        ArrayList header = new ArrayList();
        ArrayList tbody_title = new ArrayList();
        header.add("iden");
        tbody_title.add("iden");
        
        // inserisco il campo attivo, tranne per la procedura T_PC
        if (!procedura.equalsIgnoreCase("T_PC")) {
            header.add("attivo");
            tbody_title.add("attivo");        
        }
        
        // inserisco il parametro di col = utenti da visualizzare se la procedura è T_WEB
        if (procedura.equalsIgnoreCase("T_WEB")) {
            header.add("webuser"); // utenti
            tbody_title.add("utenti");   
        }       

        // inserisco la colonna prenotabile se la procedura è T_ARE
        if (procedura.equalsIgnoreCase("T_ARE")) {
            header.add("prenotabile"); 
            tbody_title.add("array_prenotabile");   
        }         
        
        // controllo flipping pagina        
        String pagina_inp = client_param.getParam("pagina_da_vis");
        // A missing or non-numeric pagina_da_vis makes parseInt throw, and the page falls back to
        // 1; zero or negative numbers are kept as given.
        try {
            pagina_da_vis = Integer.parseInt(pagina_inp);
        } catch (Exception e) {
            pagina_da_vis = 1;
        }           
        
        // recupero la modalita di default per le modifiche
        get_win_dett();
        
        String where_condition=crea_where_condition();   

        String nome_tabella   = "Manu_Tab";

        generateWorklist worklist = new generateWorklist(logged_user, procedura, "TIPO_WK", null, fields, array_campi_ric, 
                                           pagina_da_vis, where_condition, null, null, 
                                           "illumina(this.sectionRowIndex);", this.log, "","");
        
        worklist.setNomeTabellaLabel(nome_tabella);
        
        ArrayList link = new ArrayList();
        ArrayList label = new ArrayList();
        
        label.add("titolo");
        
        String pagina = "";

        try {            
            // aggiento l'header iniziale                      
            worklist.creaHeader("titolo", link, label, "");

            // predispongo l'array delle informazioni
            if (context_menu_in != null && !context_menu_in.equalsIgnoreCase("")) {
                // A requested context menu supplies its own column map from classTabJsArrayWk;
                // otherwise the map pairs header keys with tbody_title values, and a duplicate key
                // would overwrite the earlier pair.
                worklist.setRetrieveArrayJs( (new classTabJsArrayWk(logged_user, context_menu_in)).getJsInfo() );
            } else {
                Hashtable hash_to_send = new Hashtable();
                for (int i=0; i<tbody_title.size(); i++) {
                    hash_to_send.put(header.get(i), tbody_title.get(i)); 
                }
                worklist.setRetrieveArrayJs(hash_to_send);
            }
            
            worklist.setFormPage("form_worklist", "", "form_worklist", "", "POST");                               
                
            // aggiungo gli hidden input della pagina
            worklist.addInputElementToForm("hidden", "pagina_da_vis", String.valueOf(pagina_da_vis));            
            worklist.addInputElementToForm("hidden", "hattivo", "");            
            worklist.addInputElementToForm("hidden", "htipo_ricerca", "");            
            worklist.addInputElementToForm("hidden", "hricerca", "");            
            worklist.addInputElementToForm("hidden", "where_condition", "");      
            worklist.addInputElementToForm("hidden", "iden_sala", "");      
            worklist.addInputElementToForm("hidden", "iden_mac", "");      
            worklist.addInputElementToForm("hidden", "iden_area", ""); 
            worklist.addInputElementToForm("hidden", "campo_attivo_db", "");   
            
            // _numero_forms  = numero di form sulla pagina
            worklist.setNumberForms(5);
            
            // predispongo un tipo di form di default, renderizzando i campi mandatori per la tabella
            // NB: devo sempre criare gli input per l'operazione e di tab
            ArrayList valori = null;
            String input_mandatori = "";
            // The default form always carries procedura and the operation and row hidden fields,
            // plus the same filter keys as the worklist form.
            input_mandatori += "<input value='"+procedura+"' name='procedura'  type='hidden'>\n";
            input_mandatori += "<input value='' name='hoperazioneTab'  type='hidden'>\n";
            input_mandatori += "<input value='' name='hidenTab'  type='hidden'>\n";
            input_mandatori += "<input value='' name='iden_sala'  type='hidden'>\n";
            input_mandatori += "<input value='' name='iden_mac'  type='hidden'>\n";    
            input_mandatori += "<input value='' name='iden_area'  type='hidden'>\n"; 
            input_mandatori += "<input value='' name='campo_attivo_db'  type='hidden'>\n";             

            // The character class makes '*' a literal separator. With "EditPage*winEdit",
            // "EditPage" becomes the second setForms argument and "winEdit" the fourth. A value
            // with no '*' leaves index 1 missing; the exception is caught and the page comes back
            // empty.
            String[] params_pagina_edit = pagina_edit.split("[*]");
            worklist.setForms("form", params_pagina_edit[0], "form", params_pagina_edit[1], "POST", input_mandatori);
                      
            // setto i form specifici per azioni WEB
            input_mandatori = "";
            input_mandatori += "<input value='' name='iden'  type='hidden'>\n";
            worklist.setForms("form_associa_materiali", "AssociazioneMaterialiFrameSet", "form_associa_materiali", "winAssociaMateriali", "POST", input_mandatori);
            worklist.setForms("form_duplica_pc", "DuplicaPC", "form_duplica_pc", "winDuplicaPC", "POST", input_mandatori);
            worklist.setForms("form_duplica_utente", "DuplicaUtente", "form_duplica_utente", "winDuplicaUtente", "POST", input_mandatori);
            input_mandatori = "";
            input_mandatori += "<input value='' name='webuser'  type='hidden'>\n";
            worklist.setForms("form_gestione_filtri", "SL_MainFilterManager", "form_gestione_filtri", "winGestioneFiltri", "POST", input_mandatori);
                   
            // aggiungo indietro avanti  
            pagina_da_vis --;          
            link.add("indietro("+pagina_da_vis+");");
            pagina_da_vis++;
            pagina_da_vis++;
            link.add("avanti("+pagina_da_vis+");");      
            pagina_da_vis--;            
            label.add("indietro");
            label.add("avanti");     
            worklist.creaAvantiIndietro("indietro("+(pagina_da_vis-1)+");", "avanti("+(pagina_da_vis+1)+");", "indietro", "avanti");   
                
            // esco dall'header
            link.clear();
            label.clear();
            

            // check_context_menu picks the menu name from procedura, the user login and any
            // explicit context_menu_in.
            worklist.addContextMenu(logged_user, check_context_menu(), session);     
            
            // Puts the context-level debug setting into the page as a global JavaScript string
            // variable.
            worklist.addBottomJScode("var debug = '"+context_param.getParam("debug")+"';");            
            
            pagina = worklist.creaPagina(this.getClass().getName(), session, context, request);
            
        } catch(Exception e) {
            e.printStackTrace();   
            this.log.writeLog(e.getMessage(), 3);
        }      
        
        return pagina;      
    }      
    
   /**
   * recupera la pagina di edit e l'ordinamento di default della tabella
   */ 
    private void get_win_dett() {
        
        classCollWinDett wdc = new classCollWinDett(logged_user, this.procedura, "");
        try {
            // Only the first detail element is used. If the lookup throws RaltavikHttpException,
            // both fields stay null.
            classWinDett w = (classWinDett) wdc.getWinDettElements().get(0);
            this.pagina_edit = w.pagina_edit;
            // The leading space lets the clause be returned on its own as the whole condition.
            this.order_by_default = " order by "+w.ordine_cl;            
        } catch (RaltavikHttpException e) {
            e.printStackTrace();
            this.log.writeLog(e.getMessage(), 3);
        }

    }    
    
   /**
   * crea la where condition di selezione a db
   */ 
    private String crea_where_condition() {
        String where_condition = "";
        
        // condizione della tabella (TAB_WIN_TEST.CL_WHERE), quella che la pagina di ricerca scrive nel campo where_condition
        String condizione_su_campo = null;
        try {
            // The base condition comes from the MANU_TAB test-window entry for this procedure and
            // starts the clause when it is non-blank.
            condizione_su_campo = new classWinTest(logged_user, this.procedura, " and oggetto = 'MANU_TAB'").cl_where;
        } catch (RaltavikHttpException e) {
            e.printStackTrace();
            this.log.writeLog(e.getMessage(), 3);
        }
        // Search text, active flag and the three ids have single quotes doubled before being
        // placed inside quoted SQL literals.
        String where_condition_campo_ext = escapeSql(client_param.getParam("hricerca"));
        String where_condition_campo_progr_ext = escapeSql(client_param.getParam("hattivo"));
        String where_condition_campo_ext_presel = client_param.getParam("htipo_ricerca");
        String iden_sala = escapeSql(client_param.getParam("iden_sala"));
        String iden_mac = escapeSql(client_param.getParam("iden_mac"));
        String iden_area = escapeSql(client_param.getParam("iden_area"));
        String where_cond_agg = client_param.getParam("where_cond_agg");
        
        if (condizione_su_campo != null && ! condizione_su_campo.trim().equalsIgnoreCase("")) {
            where_condition = " where "+condizione_su_campo;
        }
        // Each optional filter starts the clause with " where " when nothing is there yet and
        // otherwise appends " and ". With no base condition, hricerca "ROS%", htipo_ricerca
        // "descr" and hattivo "S", the result is " where descr like  'ROS%' and attivo = 'S' order
        // by descr".
        if (where_condition_campo_ext != null && ! where_condition_campo_ext.trim().equalsIgnoreCase("")) {
            if (where_condition.equalsIgnoreCase("")) {
                // The search text is used as the LIKE pattern as it is; no wildcards are added, so
                // without any the match is exact.
                where_condition = " where " + where_condition_campo_ext_presel + " like  '"+where_condition_campo_ext+"'";
            } else {
                where_condition += " and " + where_condition_campo_ext_presel + " like  '"+where_condition_campo_ext+"'";                
            }
        }
        if (where_condition_campo_progr_ext != null && ! where_condition_campo_progr_ext.trim().equalsIgnoreCase("")) {
            if (where_condition.equalsIgnoreCase("")) {
                where_condition = " where attivo = '"+where_condition_campo_progr_ext+"'";
            } else {
                where_condition += " and attivo = '"+where_condition_campo_progr_ext+"'";                
            }
        }
        // For this procedure the sala, machine and area filters are skipped, and
        // where_cond_aree_prov is appended with no prefix, so it must bring its own where or and.
        if (this.procedura.equalsIgnoreCase("T_AREE_PROVENIENZE")) {
            where_condition += client_param.getParam("where_cond_aree_prov") ;   
        } else {
            if (iden_sala != null && ! iden_sala.trim().equalsIgnoreCase("")) {
                if (where_condition.equalsIgnoreCase("")) {
                    where_condition = " where iden_sal = '"+iden_sala+"'";
                } else {
                    where_condition += " and iden_sal = '"+iden_sala+"'";                
                }
            }         
            if (iden_mac != null && ! iden_mac.trim().equalsIgnoreCase("")) {
                if (where_condition.equalsIgnoreCase("")) {
                    where_condition = " where iden_mac = '"+iden_mac+"'";
                } else {
                    where_condition += " and iden_mac = '"+iden_mac+"'";                
                }
            }  
            if (iden_area != null && ! iden_area.trim().equalsIgnoreCase("")) {
                if (where_condition.equalsIgnoreCase("")) {
                    where_condition = " where iden_are = '"+iden_area+"'";
                } else {
                    where_condition += " and iden_are = '"+iden_area+"'";                
                }
            }              
        }
        // The extra where_cond_agg condition is added last, as a new clause or joined with " and
        // ".
        if (where_condition == null || where_condition.equalsIgnoreCase("")) {
            if (where_cond_agg != null && ! where_cond_agg.equalsIgnoreCase("")) {
                where_condition = "where "+where_cond_agg;
            }
        } else {
            if (where_cond_agg != null && ! where_cond_agg.equalsIgnoreCase("")) {
                where_condition += " and "+where_cond_agg;
            }
        }
        
        // Ordering follows the chosen search column whenever one was sent, even when no filter
        // text was given.
        if (where_condition_campo_ext_presel != null && ! where_condition_campo_ext_presel.trim().equalsIgnoreCase("")) {
            where_condition += " order by "+where_condition_campo_ext_presel;
        }
        
        // The default ordering is used only when nothing at all was built, so a filter without
        // htipo_ricerca gets no order by clause.
        if (where_condition.equalsIgnoreCase("")) {
            where_condition = this.order_by_default;
        }
        
        return where_condition;        
    }

    /**
     * Doubles single quotes, so O'Neil becomes O''Neil; null is returned as null so the callers'
     * null checks still hold.
     */
    private static String escapeSql(String s) {
        return (s == null) ? null : s.replaceAll("'", "''");
    }
    
   /**
   * controlla quale menu contestuale bisogna applicare alla pagina
   */ 
    private String check_context_menu() {
        // Each known procedure maps to its own menu name, and an unknown procedure keeps this
        // default.
        String condizione_su_campo = "MT_ins_mod"; // default se nessuno dei campi è specificato
        String context_menu_in = client_param.getParam("context_menu_in");
        if (this.procedura != null && this.procedura.equalsIgnoreCase("T_TARE_ESA")) {
            condizione_su_campo = "MT_ass_esa_area";
        } else if (this.procedura != null && this.procedura.equalsIgnoreCase("T_PC")) {
            // For T_PC the menu depends on whether the login is "manager", compared ignoring case;
            // the login must be non-null.
            if (logged_user.login.equalsIgnoreCase("manager")) {
                condizione_su_campo = "MT_pc_manager";
            } else {
                condizione_su_campo = "MT_pc";
            }
        } else if (this.procedura != null && this.procedura.equalsIgnoreCase("T_ARE")) {
            condizione_su_campo = "MT_tab_are";
        } else if (this.procedura != null && this.procedura.equalsIgnoreCase("T_ESA")) {
            condizione_su_campo = "MT_tab_esami";
        } else if (this.procedura != null && this.procedura.equalsIgnoreCase("T_MAC")) {
            condizione_su_campo = "MT_tab_mac";
        } else if (this.procedura != null && (this.procedura.equalsIgnoreCase("T_SALE") || this.procedura.equalsIgnoreCase("amb_T_SALE"))) {
            condizione_su_campo = "MT_tab_sal";
        } else if (this.procedura != null && this.procedura.equalsIgnoreCase("T_WEB")) {
            condizione_su_campo = "MT_utenti";
        } else if (this.procedura != null && this.procedura.equalsIgnoreCase("T_REFSTD")) {
            condizione_su_campo = "MT_refstd";
        } else if (this.procedura != null && this.procedura.equalsIgnoreCase("T_AREE_PROVENIENZE")) {
            condizione_su_campo = "MT_ass_aree_prov";
        }
        // A context_menu_in parameter read from the request overrides every choice made above.
        if (context_menu_in != null && ! context_menu_in.equalsIgnoreCase("")) {
            condizione_su_campo = context_menu_in;
        }

        return condizione_su_campo;
    }      
}
