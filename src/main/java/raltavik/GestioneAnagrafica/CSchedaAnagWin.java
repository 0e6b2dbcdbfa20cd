/*
 * Builds the server-side HTML for a patient registry sheet: one form, frmDati, made of collapsible
 * sections (personal data, second-level data, residence, domicile, card data, anamnesis, notes,
 * consent), plus hidden fields, a footer of action buttons and two auxiliary hidden forms.
 * buildHTML drives everything. It reads the request, decides read-only and save rights, then
 * either loads an existing patient with its lookup rows or prefills a new one from the request.
 * Only after that does it call the private section builders, which share state through the
 * instance fields, chiefly anag_data, f_bReadOnly and the lookup objects. Dates are held as
 * eight-character year-month-day strings and shown on the page as dd/MM/yyyy.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CComuni;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CNosologiciPaziente;
import raltavik.a_sql.CNosologiciPazienteData;
import raltavik.a_sql.CNumeriArchivio;
import raltavik.a_sql.CNumeriArchivioData;
import raltavik.a_sql.CTabNazioni;
import raltavik.a_sql.CTabNazioniData;
import raltavik.a_sql.CTabPer;
import raltavik.a_sql.CTabPerData;
import raltavik.a_sql.CTabPrf;
import raltavik.a_sql.CTabPrfData;
import raltavik.a_sql.CTabQualBeneficiari;
import raltavik.a_sql.CTabQualBeneficiariDati;
import raltavik.a_sql.CTabStrutturaEmanante;
import raltavik.a_sql.CTabStrutturaEmananteDati;
import raltavik.a_sql.ISQLException;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.winbuild.CTxtBox;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.A;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Form;
import org.apache.ecs.html.IMG;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;
import org.apache.ecs.html.TextArea;

/**
 * One instance serves one page build; buildHTML overwrites most fields, so the private builders
 * only produce meaningful output after it has set them.
 */
public class CSchedaAnagWin
{
  
	/**
	 * Set by the constructor; its connection backs the nationality, doctor, profession,
	 * nosological, archive and external-code lookups, while buildHTML's own user argument backs
	 * the municipality lookups and the first CAnag loader.
	 */
	private baseUser logged_user = null;

	/**
	 * Decided in buildHTML from the permission letter, the operation and the applicativo
	 * parameter; when false the Registra button is left out of the footer.
	 */
	private boolean abilita_salvataggio =false;

    private String modalita = new String("I");
    /**
     * These request values (form_source, parametri_win, sorgente, procedura, campo_special) are
     * copied in buildHTML and echoed back HTML-escaped as hidden fields; sorgente and procedura
     * also feed the close button's chiudi call.
     */
    private String form_source;
    private String parametri_win;
    private String sorgente;
    private String procedura;
    private String campo_special;
    
    /**
     * Loader for the patient row; its first result replaces anag_data, and it is rebuilt empty
     * when no id is given or when loading throws.
     */
    private CAnag anag;
    /**
     * Patient values read by every section builder; created empty in the constructor so the hcogn,
     * hnome and hdata values can be stored before any load.
     */
    private CAnagData anag_data;
    /**
     * Lookup objects filled in buildHTML only for an existing patient and read through getData(0)
     * in buildInfoPaz2, which treats a null row as empty.
     */
    private CTabNazioni nazione;
    private CTabPer medBase;
    private CTabPrf prof;
    /**
     * Archive number shown in the header and posted as num_arc; loaded for an existing patient,
     * otherwise taken from the request.
     */
    private String numeroArc;
    
    /**
     * True when the sheet must not be edited: set from the readOnly parameter, the permission
     * letter or the external-code check, and consulted by each builder to disable inputs and drop
     * popup links.
     */
    private boolean f_bReadOnly = false;
    /**
     * Raw permission string from the request; only its fifth character drives the rules in
     * buildHTML, while the whole string is posted back.
     */
    private String permissione = new String("");
    
    /**
     * Logger handed in by buildHTML; it must be assigned before any builder or helper that writes
     * to it runs.
     */
    private CLogError m_log;
    
    /**
     * Only stores the user and creates an empty anag_data; all page work happens in buildHTML.
     */
    public CSchedaAnagWin(baseUser user)
    {
    	logged_user = user;
    	anag_data = new CAnagData();
    }//costruttore

    /**
     * Fills head and body in a fixed order: lookup helpers and request values first, then
     * read-only and patient loading, then head scripts and labels, the save rule, the footer
     * buttons, the form sections, the auxiliary forms and the closing scripts. The section
     * builders read fields set during loading, so calling them earlier would render empty or stale
     * data.
     */
    public void buildHTML(classHeadHtmlObject head, Body body, baseUser user, HttpServletRequest request, baseGlobal global,
            ServletContext ctx, CLogError pLogError, HttpSession session)
    {
        m_log = pLogError;
        // The class and file names are set on the shared logger before any write, so every entry
        // from this build carries this page's names.
        m_log.setClassName("raltavik.winbuild.CSchedaAnagWin");
        m_log.setFileName("CSchedaAnagWin.java");

        CNosologiciPazienteData nosologico = null;

        String MyURI = new String("");
        String pageURL = new String("");

        Input in;
        Form mioForm = new Form();
        Form tab_std = new Form();
        Form frm_stampa = new Form();

        m_log.writeLog("Inizio costruzione della pagina per la gestione della scheda anagrafica", 0);
        
        // Each header wraps a clickable label whose ShowHideLayer call toggles the div with the
        // matching id emitted by a builder, e.g. secondoDiv by buildInfoRes; renaming either side
        // breaks the toggle.
        classTabHeaderFooter header_paz2 = new classTabHeaderFooter("<label id='LBL_INTEST_PAZ2' onClick='javascript:ShowHideLayer(\"primoDiv2\");'></label>");
        classTabHeaderFooter header_res = new classTabHeaderFooter("<label id='LBL_INFORESIDENZA' onClick='javascript:ShowHideLayer(\"secondoDiv\");'></label>");
        classTabHeaderFooter header_A = new classTabHeaderFooter("<label id='LBL_Anamnesi' onClick='javascript:ShowHideLayer(\"AnamnesiDiv\");'></label>");
        classTabHeaderFooter header_N = new classTabHeaderFooter("<label id='LBL_Note' onClick='javascript:ShowHideLayer(\"NoteDiv\");'></label>");
        classTabHeaderFooter header_dom = new classTabHeaderFooter("<label id='LBL_INFODOMICILIO' onClick='javascript:ShowHideLayer(\"terzoDiv\");'></label>");
        classTabHeaderFooter header_TE = new classTabHeaderFooter("<label id='LBL_INFOTESSERAEUROPEA' onClick='javascript:ShowHideLayer(\"quartoDiv\");'></label>");
        // The footer starts with a blank cell; buttons are added later depending on mode, rights
        // and applicativo.
        classTabHeaderFooter footer_button = new classTabHeaderFooter("&nbsp;");
        
        classJsObject jsObj = new classJsObject();

        this.anag = new CAnag(user, m_log);
        
        CComuni comune = null;
        CComuni com_res = null;
        CComuni com_dom = null;
        
        // The three municipality helpers and the nationality helper are created up front; any
        // exception is only printed and logged, and the build continues.
        try
        {
             comune = new CComuni(user.db.getDataConnection(),m_log);
             com_res = new CComuni(user.db.getDataConnection(),m_log);
             com_dom = new CComuni(user.db.getDataConnection(),m_log);
             this.nazione = new CTabNazioni(logged_user.db.getDataConnection(),m_log);
        }
        catch(Exception e){e.printStackTrace();m_log.writeError("buildHTML()1: "+e.getMessage());}

        // The doctor and profession lookups sit in their own try that catches only
        // SqlQueryException; other exceptions propagate out of buildHTML.
        try
        {
            this.medBase = new CTabPer(logged_user.db.getDataConnection());
            this.prof = new CTabPrf(logged_user.db.getDataConnection(),m_log);
        }
        catch(SqlQueryException e){e.printStackTrace();m_log.writeError("buildHTML()2: "+e.getMessage());}
        
        this.form_source = new String("");
        this.parametri_win = new String("");
        this.sorgente = new String("");
        this.procedura = new String("");
        this.campo_special = new String("");

        mioForm.addAttribute("class", "FILFRMDATI");
        mioForm.addAttribute("name", "frmDati");
        mioForm.addAttribute("enctype", "application/x-www-form-urlencoded");
        // frmDati posts to SL_TestaAnag in the same window; the input names produced by the
        // builders and buildHiddenFields are what that target receives.
        mioForm.addAttribute("action", "SL_TestaAnag");
        mioForm.addAttribute("target", "_self");
        mioForm.addAttribute("method", "post");
        
        // tab_std posts to scanDB into the window named winstd and carries only the myric, myproc
        // and mywhere hidden inputs added later, all with empty values here.
        tab_std.addAttribute("method", "post");
        tab_std.addAttribute("target", "winstd");
        tab_std.addAttribute("name", "tab_std");
        tab_std.addAttribute("action", "scanDB");
        
        this.procedura = classStringUtil.checkNull(request.getParameter("myproc"));
        this.parametri_win = classStringUtil.checkNull(request.getParameter("parametri_win"));
        this.sorgente = classStringUtil.checkNull(request.getParameter("sorgente"));
         
        
        String stato = classStringUtil.checkNull(request.getParameter("hStato"));
        String idenEsa = classStringUtil.checkNull(request.getParameter("hIdenEsa"));
        String strIdenAnag = classStringUtil.checkNull(request.getParameter("hIdenAnag"));
        
        this.form_source = classStringUtil.checkNull(request.getParameter("form_source"));
        this.campo_special = classStringUtil.checkNull(request.getParameter("campo_special"));
        this.permissione = classStringUtil.checkNull(request.getParameter("permissione"));

        // permiss is the character at index 4 of permissione; a blank permissione leaves it empty,
        // which on its own neither forces read-only nor enables saving. A non-blank value needs at
        // least five characters for substring(4,5).
        String permiss = "";
        if ( this.permissione == null )
        {
            permiss = "";
        }
        else
        {
            if ( this.permissione.trim().compareTo("") != 0 )
                permiss = this.permissione.substring(4,5);
        }
        
        // These hcogn, hnome and hdata values seed anag_data; for a new patient they take
        // priority, because strCogn, strNome and strDataPaz only fill fields still empty.
        this.anag_data.m_strCogn = classStringUtil.checkNull(request.getParameter("hcogn"));
        this.anag_data.m_strNome = classStringUtil.checkNull(request.getParameter("hnome"));
        this.anag_data.m_strData = classStringUtil.checkNull(request.getParameter("hdata"));
        String readOnly = classStringUtil.checkNull(request.getParameter("readOnly"));
        
        // Read-only is forced by readOnly S in any letter case, or by permission letter D or L.
        if (readOnly.toUpperCase().compareTo("S") == 0 || 
                permiss.compareTo("D") == 0 ||
                permiss.compareTo("L") == 0 )
            f_bReadOnly = true;
        String operazione = classStringUtil.checkNull(classStringUtil.checkNull(request.getParameter("operazione")));
        if ( f_bReadOnly == false)
        {
            if (permiss!=null && permiss.compareTo("L") == 0 && !operazione.equalsIgnoreCase("INS"))
            {
                String id = classStringUtil.checkNull(request.getParameter("hIdenAnag"));
                // The sheet becomes read-only when controllo_anag_remote finds an external
                // identifier for this patient; a blank or non-numeric id returns false and leaves
                // it editable.
                f_bReadOnly = controllo_anag_remote(id,m_log);
            }
        }
        String strHTML = null;
        // A non-blank hIdenAnag selects the loading path; any exception inside this try falls back
        // to the insert header and a fresh CAnag, while anag_data keeps whatever was already
        // assigned to it.
        if (strIdenAnag.trim().compareTo("") != 0)
        {
            try
            {
                this.anag.loadData(strIdenAnag,2);
                // Only the first loaded row is used; a null result is replaced by an empty record
                // so the field reads below do not fail.
                this.anag_data = this.anag.getData(0);
                if (this.anag_data == null) this.anag_data = new CAnagData();
                m_log.writeLog("this.anag.m_iCOD "+String.valueOf(this.anag_data.m_iIDEN),0);
                if(this.anag_data.m_iIDEN == -1)
                {
                    strHTML="<label id='LBL_INTEST_PAZ_INSERT' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>";
                    m_log.writeLog("Il paziente con codice ["+strIdenAnag+"] non è stato trovato oppure è stato cancellato",3);
                }
                else
                {
                    /*---------------------------------------------------------------------------------*/
                    /*                 Aggiunte le informazioni relative al Paziente                   */
                    /*---------------------------------------------------------------------------------*/
                    CNosologiciPaziente nosologiciPaziente = new CNosologiciPaziente(logged_user, m_log);
                    // Nosological data is loaded by the patient's IDEN and only its first row is
                    // kept; it may be null, which buildInfoPaz2 handles.
                    nosologiciPaziente.loadData(this.anag_data.m_iIDEN);
                    nosologico = nosologiciPaziente.getData(0);
                    
                    this.numeroArc = new String("");
                    CNumeriArchivio tempNumArc= new CNumeriArchivio(logged_user, m_log);
                    CNumeriArchivioData tempNumArcData=new CNumeriArchivioData();
                    try
                    {
                        if (strIdenAnag!=null && strIdenAnag.trim().compareTo("")!=0)
                        {   
                            // A non-numeric id raises NumberFormatException, which the catch below
                            // (ISQLException only) does not take, so control reaches the outer
                            // catch and the page falls back to the insert header.
                            tempNumArc.loadData(Integer.parseInt(strIdenAnag.trim())); 
                            tempNumArcData = tempNumArc.getData(0);
                            if (tempNumArcData!=null && tempNumArcData.m_strNUM_ARC !=null)
                                this.numeroArc = tempNumArcData.m_strNUM_ARC.trim();
                        }
                    } 
                    catch (ISQLException e){e.printStackTrace();m_log.writeError("buildHTML()3: "+e.getMessage());}
    
                    // Both headers show surname, name, birth date and archive number; only the
                    // leading label differs. Names are HTML-escaped, and the date is cut from its
                    // stored form, e.g. 19800315 becomes 15/03/1980; a stored date under six
                    // characters throws and sends control to the outer catch.
                    if (this.f_bReadOnly)
                    {
                        strHTML="<label id='LBL_INTEST_PAZ_READ_ONLY' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>"
                        +"&nbsp;"+escapeHtml(this.anag_data.m_strCogn)+"&nbsp;"+escapeHtml(this.anag_data.m_strNome)
                        +" - <label id='LBL_INTEST_NATO' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>&nbsp;"+this.anag_data.m_strData.substring(6)+"/"
                        +this.anag_data.m_strData.substring(4,6)+"/"+this.anag_data.m_strData.substring(0,4)
                        +"&nbsp;(<label id='LBL_INTEST_NUM_ARC' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>:&nbsp;"+this.numeroArc+")";
                    }
                    else
                    {
                        strHTML="<label id='LBL_INTEST_PAZ_MODIFY' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>"
                        +"&nbsp;"+escapeHtml(this.anag_data.m_strCogn)+"&nbsp;"+escapeHtml(this.anag_data.m_strNome)
                        +" - <label id='LBL_INTEST_NATO' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>&nbsp;"+this.anag_data.m_strData.substring(6)+"/"
                        +this.anag_data.m_strData.substring(4,6)+"/"+this.anag_data.m_strData.substring(0,4)
                        +"&nbsp;(<label id='LBL_INTEST_NUM_ARC' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>:&nbsp;"+this.numeroArc+")";
                    }
                    /*---------------------------------------------------------------------------------*/
                    
                    String ricaricaDati = classStringUtil.checkNull(request.getParameter("hEsenzione"));
                    // When hEsenzione is ricarica, the posted form values overwrite the loaded
                    // record; this must come before the lookups below, which read the
                    // municipality, nationality, doctor and profession codes from anag_data.
                    if(ricaricaDati != null && ricaricaDati.compareTo("ricarica") == 0)
                    {
                        caricaDatiPreEsenzione(request);
                    }                    
                    
                    // Each lookup reads a code from anag_data; birth, residence and domicile use
                    // separate CComuni objects because each builder later reads its own object's
                    // fields.
                    comune.loadData(this.anag_data.m_strComNasc);
                    com_res.loadData(this.anag_data.m_strComRes);
                    com_dom.loadData(this.anag_data.m_strDomComune);
                    this.nazione.loadData(this.anag_data.m_strCOD_NAZIONE);
                    this.medBase.loadData(this.anag_data.m_iIDEN_MED_BASE);
                    this.prof.loadData(this.anag_data.m_iIDEN_PRF);
                    
                    // Only a patient that loaded without error reaches M, which makes the print
                    // button appear.
                    this.modalita="M";
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                m_log.writeError("buildHTML()4: "+e.getMessage());
                this.anag = new CAnag(logged_user,m_log);
                strHTML="<label id='LBL_INTEST_PAZ_INSERT' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>";
            }
        }
        else
        {
            // No id: insert path with a fresh loader; empty fields are filled from the request so
            // a redisplayed form keeps typed values. No lookup table is loaded on this path, so
            // the popups start empty.
            strHTML="<label id='LBL_INTEST_PAZ_INSERT' onClick='javascript:ShowHideLayer(\"primoDiv\");'></label>";
            this.anag = new CAnag(logged_user, m_log);

            if(this.anag_data.m_strCogn.compareTo("")==0)
                this.anag_data.m_strCogn = classStringUtil.checkNull(request.getParameter("strCogn"));
            if(this.anag_data.m_strNome.compareTo("")==0)
                this.anag_data.m_strNome = classStringUtil.checkNull(request.getParameter("strNome"));
            if(this.anag_data.m_strData.compareTo("")==0)
                this.anag_data.m_strData = classStringUtil.checkNull(request.getParameter("strDataPaz"));
            if(this.anag_data.m_strDataMorte.compareTo("")==0)
                this.anag_data.m_strDataMorte = classStringUtil.checkNull(request.getParameter("strDataPazMorte"));
            
            if(this.anag_data.m_strSesso.compareTo("")==0)
                this.anag_data.m_strSesso = classStringUtil.checkNull(request.getParameter("strSesso"));
            
            if(this.anag_data.m_strCodFisc.compareTo("")==0)
                this.anag_data.m_strCodFisc = classStringUtil.checkNull(request.getParameter("strCodiceFisc"));
            
            // Height and weight come from the request only while still zero; a non-numeric value
            // throws NumberFormatException, which no catch in this method handles.
            if(this.anag_data.m_iALTEZZA == 0 && classStringUtil.checkNull(request.getParameter("altezza")).trim().compareTo("") != 0)
                this.anag_data.m_iALTEZZA = Integer.parseInt(classStringUtil.checkNull(request.getParameter("altezza")).trim());
            
            if(this.anag_data.m_iPESO == 0.0f && classStringUtil.checkNull(request.getParameter("peso")).trim().compareTo("") != 0)
                this.anag_data.m_iPESO = Float.parseFloat(classStringUtil.checkNull(request.getParameter("peso")).trim());
            
            if(nosologico != null && nosologico.m_strNUM_NOSOLOGICO.compareTo("")==0)
                nosologico.m_strNUM_NOSOLOGICO = classStringUtil.checkNull(request.getParameter("strNNos"));
            
            if(this.numeroArc == null || this.numeroArc.compareTo("")==0)
                this.numeroArc =classStringUtil.checkNull(request.getParameter("num_arc"));
            
            if(anag_data.m_strIDPazDicom.compareTo("")==0)
                anag_data.m_strIDPazDicom = classStringUtil.checkNull(request.getParameter("strIdPazDicom"));
            
        }

        // Created only here because strHTML depends on which loading branch ran.
        classTabHeaderFooter header_paz1 = new classTabHeaderFooter(strHTML);

        try
        {
            // Adds the default and the class-specific CSS/JS includes, then an inline script
            // declaring oldValue, oldIden and windowHandle, contaTAChar with fallback limit 1000,
            // and apri_esenzioni, which bakes the now-final read-only flag into the page.
            head.addElement(classTabExtFiles.getIncludeString(user, "", "Default",ctx,request,session));
            head.addElement(classTabExtFiles.getIncludeString(user, "", getClass().getName(),ctx,request,session));
            head.addElement("<script language='JavaScript'>var oldValue='';\nvar oldIden='';\nvar windowHandle=-1;\n"+this.getContaTAChar(1000)+this.getApri_esenzioni()+"</script>\n");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            m_log.writeError("raltavik.GestioneAnagrafica.CSchedaAnagWin.buildHTML(): errore include css, js: "+e.getMessage());
        }

        /*---------------------------------------------------------------------------------*/
        /*                           Traduzione intero modulo                              */
        /*---------------------------------------------------------------------------------*/
        try
        {
            // Adds the label array that jsObj builds for SL_SchedaAnag and this user; a
            // RaltavikHttpException is only logged and the page is built anyway.
            head.addElement(jsObj.getArrayLabel("SL_SchedaAnag",user));
        }
        catch(RaltavikHttpException e)
        {
            e.printStackTrace();
            m_log.writeLog("Impossibile reperire informazioni riguardo lengthLabel"+e.getMessage(),1);
        }

        /*---------------------------------------------------------------------------------*/

        /*---------------------------------------------------------------------------------*/
        /*                     Valutazione settaggio abilita_salvataggio                   */
        /*---------------------------------------------------------------------------------*/
        m_log.writeLog("Permissione="+permiss,0);
        if (    permiss.compareTo("X") == 0 || 
                permiss.compareTo("S") == 0 ||
                (permiss.compareTo("I") == 0 && 
                    operazione.equals("INS")) ||
                classStringUtil.checkNull(request.getParameter("applicativo")).equalsIgnoreCase("Creos"))
            this.abilita_salvataggio = true;
        else
            this.abilita_salvataggio = false;
        /*---------------------------------------------------------------------------------*/


        footer_button.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
        // Each header also gets an open/close link that toggles the same div as its label.
        header_paz1.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_ApriChiudi1' href='javascript:ShowHideLayer(\"primoDiv\");'></a></div>");
        header_paz2.addColumn("classButtonHeader","<div class='pulsante'><a id='ac_ip' href='javascript:ShowHideLayer(\"primoDiv2\");'></a></div>");
        header_res.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_ApriChiudi2' href='javascript:ShowHideLayer(\"secondoDiv\");'></a></div>");
        header_A.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_ApriChiudiA' href='javascript:ShowHideLayer(\"AnamnesiDiv\");'></a></div>");
        header_N.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_ApriChiudiN' href='javascript:ShowHideLayer(\"NoteDiv\");'></a></div>");
        header_dom.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_ApriChiudi3' href='javascript:ShowHideLayer(\"terzoDiv\");'></a></div>");
        header_TE.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_ApriChiudi4' href='javascript:ShowHideLayer(\"quartoDiv\");'></a></div>");
        // Print exists only for a loaded patient (modalita other than I) and passes that patient's
        // IDEN to stampa.
        if(this.modalita.equalsIgnoreCase("I")==false)
             footer_button.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_Stampa' href='javascript:stampa(\""+this.anag_data.m_iIDEN+"\");'></a></div>");
        // Registra is added only when the sheet is editable and saving is allowed; the empty
        // statement makes the other case a no-op.
        if (    (this.f_bReadOnly == true) || (this.abilita_salvataggio == false))
            ;
        else
            footer_button.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_Registra' href='javascript:insert(\"\");'></a></div>");
        
        String strApplicativo = classStringUtil.checkNull(classStringUtil.checkNull(request.getParameter("applicativo")));
        // The exemptions button is left out for the Creos applicativo, the same value that always
        // enables saving.
        if(!strApplicativo.equalsIgnoreCase("Creos"))
        	footer_button.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_Esenzione' href='javascript:apri_esenzioni();'></a></div>");        
        
        // Close passes sorgente and procedura through escapeJsString so they stay inside their
        // JavaScript string literals, and the numeric IDEN unquoted; this button is added in every
        // mode.
        footer_button.addColumn("classButtonHeader","<div class='pulsante'><a id='LBL_Chiudi' href='javascript:chiudi(\"" + escapeJsString(this.sorgente) + "\", " + this.anag_data.m_iIDEN + ", \""+escapeJsString(this.procedura)+"\");'></a></div>");
        
        // Sections are appended in page order with each header before the div it toggles; the
        // hidden fields go last inside frmDati so they post with it.
        mioForm.addElement(header_paz1.toString()+"\n");
        mioForm.addElement(this.buildInfoPaz1(comune, global, ctx, request, nosologico)+"\n");
        mioForm.addElement(header_paz2.toString()+"\n");
        mioForm.addElement(this.buildInfoPaz2(comune, global, ctx, request, nosologico)+"\n");
        mioForm.addElement(header_res.toString()+"\n");
        mioForm.addElement(this.buildInfoRes(com_res)+"\n");
        mioForm.addElement(header_dom.toString()+"\n");
        mioForm.addElement(this.buildInfoDom(com_dom)+"\n");
        mioForm.addElement(header_TE.toString()+"\n");
        mioForm.addElement(this.buildInfoTesseraEuropea()+"\n");
        mioForm.addElement(header_A.toString()+"\n");
        mioForm.addElement(this.buildAnamnesi()+"\n");
        mioForm.addElement(header_N.toString()+"\n");
        mioForm.addElement(this.buildNote()+"\n");
        mioForm.addElement(this.buildConsensoTrattamentoDati()+"\n");
        mioForm.addElement(footer_button.toString()+"\n");
        mioForm.addElement(buildHiddenFields(request)+"\n");
        
        in=new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","myric");
        in.addAttribute("value","");

        tab_std.addElement(in.toString()+"\n");
        in=new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","myproc");
        in.addAttribute("value","");
        tab_std.addElement(in.toString()+"\n");
        in=new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","mywhere");
        in.addAttribute("value","");
        tab_std.addElement(in.toString()+"\n");

        // form_stampa gets no action attribute here; its three hidden inputs start empty.
        frm_stampa.addAttribute("name", "form_stampa");
        frm_stampa.addAttribute("id", "form_stampa");
        frm_stampa.addAttribute("method", "POST");

        in=new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","stampaIdenEsame");
        in.addAttribute("value","");
        frm_stampa.addElement(in.toString()+"\n");
        in=new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","stampaFunzioneStampa");
        in.addAttribute("value","");
        frm_stampa.addElement(in.toString()+"\n");
        in=new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","stampaSorgente");
        in.addAttribute("value","");
        frm_stampa.addElement(in.toString()+"\n");

        body.addElement(mioForm.toString()+"\n");
        body.addElement(tab_std.toString()+"\n");
        body.addElement(frm_stampa.toString()+"\n");
        
        // These scripts run after the forms exist: age in years and months is computed only when
        // the birth date field holds ten characters (dd/MM/yyyy), the sex images follow the stored
        // M or F, trattDatiPers runs once for stored consent S, and tutto_schermo is called last.
        body.addElement("<script language='javascript'>dataPaz=document.frmDati.strDataPaz.value; if(dataPaz.length==10) document.frmDati.strAge.value=getAge(dataPaz);</script>");
        body.addElement("<script language='javascript'>dataPaz=document.frmDati.strDataPaz.value; if(dataPaz.length==10) document.frmDati.strAgeMesi.value=getAgeMesi(dataPaz);</script>");
        if(this.anag_data.m_strSesso.compareTo("M")==0)
            body.addElement("<script language='javascript'>settaMaschioFemmina(0);</script>");
        if(this.anag_data.m_strSesso.compareTo("F")==0)
            body.addElement("<script language='javascript'>settaMaschioFemmina(1);</script>");
        if(anag_data.m_strFLAG_CONSENSO != null && anag_data.m_strFLAG_CONSENSO.compareTo("S") == 0)
            body.addElement("<script language='javascript'>trattDatiPers();</script>");
        body.addElement("<script language='javascript'>tutto_schermo();</script>");
        
    }//buildHTML

    /**
     * Residence section in div secondoDiv, hidden at first: a three-by-three grid of municipality
     * popup, address, house number, USL code, CAP, phone, region, province and mobile. USL, CAP,
     * region and province come from com_res, the rest from anag_data.
     */
    private String buildInfoRes(CComuni com_res)
    {
        Div div = new Div();
        Table table = new Table();
        TR tr_1 = new TR();
        TR tr_2 = new TR();
        TR tr_3 = new TR();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TD cell_03 = new TD();
        TD cell_04 = new TD();
        TD cell_05 = new TD();
        TD cell_06 = new TD();
        TD cell_07 = new TD();
        TD cell_08 = new TD();
        TD cell_09 = new TD();

        div.addAttribute("id", "secondoDiv");
        div.addAttribute("style","display: none;");
        div.addAttribute("class", "DIVFLTUP");
        
        table.addAttribute("class", "FIL");
        table.addAttribute("cellpadding", "0");
        table.addAttribute("cellspacing", "0");
        
        cell_01.addAttribute("width", "33%");
        cell_02.addAttribute("width", "33%");
        cell_03.addAttribute("width", "33%");

        //----------------------------------------------------------------------
        cell_01.addElement(this.buildTxtBoxPopUp("CR",
                                                    "LBL_COMUNERESIDENZA",
                                                    "hComRes",
                                                    com_res.m_strXxxCCom,
                                                    "hCodComRes",
                                                    com_res.m_strCodCom,
                                                    "strComRes",
                                                    com_res.m_strComune,
                                                    20,
                                                    this.f_bReadOnly
                                                    ));
        //----------------------------------------------------------------------
        CTxtBox txtb_ind = new CTxtBox("LBL_INDIRIZZO","strIndirizzo", anag_data.m_strINDIR);
        txtb_ind.setMaxLength(40);
        //----------------------------------------------------------------------
        CTxtBox txtb_civ = new CTxtBox("LBL_NUMEROCIVICO","strNCivico", anag_data.m_strNUM_CIVICO);
        txtb_civ.setMaxLength(10);
        //----------------------------------------------------------------------
        CTxtBox txtb_usl = new CTxtBox("LBL_CODICEUSL","strCUsl", com_res.m_strXxxCUsl);
        txtb_usl.setMaxLength(3);
        //----------------------------------------------------------------------
        CTxtBox txtb_cap = new CTxtBox("LBL_CAP","strCap", com_res.m_strCap);
        txtb_cap.setMaxLength(5);
        //----------------------------------------------------------------------
        CTxtBox txtb_tel = new CTxtBox("LBL_TELEFONO","strTelefono", anag_data.m_strTel);
        txtb_tel.setMaxLength(30);
        //----------------------------------------------------------------------
        CTxtBox txtb_rgn = new CTxtBox("LBL_REGIONE","strCReg", com_res.m_strXxxCRgn);
        txtb_rgn.setMaxLength(3);
        // Region and province are upper-cased in the browser when the box loses focus.
        txtb_rgn.setInputOnBlur("this.value=this.value.toUpperCase()");
        //----------------------------------------------------------------------
        CTxtBox txtb_prv = new CTxtBox("LBL_PROVINCIA","strProv", com_res.m_strCodPro);
        txtb_prv.setMaxLength(2);
        txtb_prv.setInputOnBlur("this.value=this.value.toUpperCase()");
        //----------------------------------------------------------------------
        CTxtBox txtb_cel = new CTxtBox("LBL_CELLULARE","strCellulare", anag_data.m_strCELL);
        txtb_cel.setMaxLength(30);
        
        // Read-only disables each plain text box here; the municipality popup handles read-only
        // itself through its last argument.
        if (this.f_bReadOnly)
        {
            txtb_ind.setDisabled(true);
            txtb_civ.setDisabled(true);
            txtb_usl.setDisabled(true);
            txtb_cap.setDisabled(true);
            txtb_tel.setDisabled(true);
            txtb_rgn.setDisabled(true);
            txtb_prv.setDisabled(true);
            txtb_cel.setDisabled(true);
        }
        
        cell_02.addElement(txtb_ind.buildHTML(null,null));
        cell_03.addElement(txtb_civ.buildHTML(null,null));
        cell_04.addElement(txtb_usl.buildHTML(null,null));
        cell_05.addElement(txtb_cap.buildHTML(null,null));
        cell_06.addElement(txtb_tel.buildHTML(null,null));
        cell_07.addElement(txtb_rgn.buildHTML(null,null));
        cell_08.addElement(txtb_prv.buildHTML(null,null));
        cell_09.addElement(txtb_cel.buildHTML(null,null));
        //----------------------------------------------------------------------
        
        tr_1.addElement(cell_01.toString()+"\n");
        // Rows read municipality, address and number; then USL, CAP and phone; then region,
        // province and mobile.
        tr_1.addElement(cell_02.toString()+"\n");
        tr_1.addElement(cell_03.toString()+"\n");
        tr_2.addElement(cell_04.toString()+"\n");
        tr_2.addElement(cell_05.toString()+"\n");
        tr_2.addElement(cell_06.toString()+"\n");
        tr_3.addElement(cell_07.toString()+"\n");
        tr_3.addElement(cell_08.toString()+"\n");
        tr_3.addElement(cell_09.toString()+"\n");
        
        table.addElement(tr_1);
        table.addElement(tr_2);
        table.addElement(tr_3);

        div.addElement(table);

        return div.toString()+"\n";
    }

    /**
     * Domicile section in div terzoDiv: municipality popup, address, house number, presso, CAP,
     * phone and province, with CAP and province taken from com_dom and the rest from anag_data.
     * Seven cells fill three rows unevenly.
     */
    private String buildInfoDom(CComuni com_dom)
    {
        Div div = new Div();
        Table table = new Table();
        TR tr_1 = new TR();
        TR tr_2 = new TR();
        TR tr_3 = new TR();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TD cell_03 = new TD();
        TD cell_04 = new TD();
        TD cell_05 = new TD();
        TD cell_06 = new TD();
        TD cell_07 = new TD();
        
        //----------------------------------------------------------------------
        cell_01.addElement(this.buildTxtBoxPopUp("CD",
                "LBL_COMUNEDOMICILIO",
                "hComDom",
                com_dom.m_strXxxCCom,
                "hCodComDom",
                com_dom.m_strCodCom,
                "strComDom",
                com_dom.m_strComune,
                20,
                this.f_bReadOnly
                ));
        //----------------------------------------------------------------------
        CTxtBox txtb_ind = new CTxtBox("LBL_INDIRIZZODOM","strIndirizzoDom", anag_data.m_strDomIndir);
        txtb_ind.setMaxLength(40);
        //----------------------------------------------------------------------
        CTxtBox txtb_civ = new CTxtBox("LBL_CIVICODOM","strCivicoDom", anag_data.m_strDOM_CIVICO);
        txtb_civ.setMaxLength(10);
        //----------------------------------------------------------------------
        CTxtBox txtb_cap = new CTxtBox("LBL_CAPDOM","strCapDom", com_dom.m_strCap);
        txtb_cap.setMaxLength(5);
        //----------------------------------------------------------------------
        CTxtBox txtb_pre = new CTxtBox("LBL_PRESSO","strPresso", anag_data.m_strDomPresso);
        txtb_pre.setMaxLength(50);
        //----------------------------------------------------------------------
        CTxtBox txtb_prv = new CTxtBox("LBL_PROVINCIADOM","strProvDom", com_dom.m_strCodPro);
        txtb_prv.setMaxLength(2);
        txtb_prv.setInputOnBlur("this.value=this.value.toUpperCase()");
        //----------------------------------------------------------------------
        CTxtBox txtb_tel = new CTxtBox("LBL_TELEFONO_DOMICILIO","strTelefonoDom", anag_data.m_strDOM_TEL);
        txtb_tel.setMaxLength(30);
        //----------------------------------------------------------------------
        
        if (this.f_bReadOnly)
        {
            txtb_ind.setDisabled(true);
            txtb_civ.setDisabled(true);
            txtb_cap.setDisabled(true);
            txtb_pre.setDisabled(true);
            txtb_prv.setDisabled(true);
            txtb_tel.setDisabled(true);
        }
        
        // Cells are filled out of numeric order; the row assembly below sets the visible order,
        // with presso, CAP and phone on the second row and province alone on the third.
        cell_02.addElement(txtb_ind.buildHTML(null,null));
        cell_03.addElement(txtb_civ.buildHTML(null,null));
        cell_05.addElement(txtb_pre.buildHTML(null,null));
        cell_04.addElement(txtb_cap.buildHTML(null,null));
        cell_07.addElement(txtb_tel.buildHTML(null,null));
        cell_06.addElement(txtb_prv.buildHTML(null,null));
        
        div.addAttribute("id", "terzoDiv");
        div.addAttribute("style","display: none;");
        div.addAttribute("class", "DIVFLTUP");
        
        table.addAttribute("class", "FIL");
        table.addAttribute("cellpadding", "0");
        table.addAttribute("cellspacing", "0");

        cell_01.addAttribute("width", "33%");
        cell_02.addAttribute("width", "33%");
        cell_05.addAttribute("width", "33%");
        
        tr_1.addElement(cell_01.toString()+"\n");
        tr_1.addElement(cell_02.toString()+"\n");
        tr_1.addElement(cell_03.toString()+"\n");
        tr_2.addElement(cell_05.toString()+"\n");
        tr_2.addElement(cell_04.toString()+"\n");
        tr_2.addElement(cell_07.toString()+"\n");
        tr_3.addElement(cell_06.toString()+"\n");
        table.addElement(tr_1);
        table.addElement(tr_2);
        table.addElement(tr_3);

        div.addElement(table);

        return div.toString()+"\n";
    }
    
    /**
     * Card section in quartoDiv. It loads the issuing-structure and beneficiary-qualification rows
     * by the codes in anag_data, keeping only the first row of each, and renders user id, card id,
     * structure popup, a structure description, expiry date and qualification popup in two rows.
     */
    private String buildInfoTesseraEuropea()
    {
        Div div = new Div();
        Table table = new Table();
        TR tr_1 = new TR();
        TR tr_2 = new TR();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TD cell_03 = new TD();
        TD cell_04 = new TD();
        TD cell_05 = new TD();
        TD cell_06 = new TD();
        
        CTabStrutturaEmanante sTruttura= new CTabStrutturaEmanante(this.logged_user,this.m_log);
        CTabStrutturaEmananteDati sTrutturaData = new CTabStrutturaEmananteDati();
        CTabQualBeneficiari qualificaBeneficiario = new CTabQualBeneficiari(this.logged_user,this.m_log);
        CTabQualBeneficiariDati qualificaBeneficiarioData = new CTabQualBeneficiariDati();
        
        CTxtBox txtb;
        //----------------------------------------------------------------------
        div.addAttribute("id", "quartoDiv");
        div.addAttribute("style","display: none;");
        div.addAttribute("class", "DIVFLTUP");
        
        table.addAttribute("class", "FIL");
        table.addAttribute("cellpadding", "0");
        table.addAttribute("cellspacing", "0");

        cell_01.addAttribute("width", "33%");
        cell_02.addAttribute("width", "33%");
        cell_03.addAttribute("width", "33%");
        //----------------------------------------------------------------------
        sTruttura.loadData(anag_data.m_strID_STRU_EMANANTE);
        sTrutturaData = sTruttura.getData(0);
        qualificaBeneficiario.loadData(anag_data.m_iIDEN_BENEFICIARIO);
        qualificaBeneficiarioData = qualificaBeneficiario.getData(0);
        //----------------------------------------------------------------------
        txtb = new CTxtBox("LBL_IDENTIFUTENTE","strIdentifUtente", anag_data.m_strID_CARD_UTE);
        txtb.setMaxLength(30);
        if (this.f_bReadOnly)
        {
            txtb.setDisabled(true);
        }
        cell_01.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        txtb = new CTxtBox("LBL_IDCARD","strIdCard", anag_data.m_strID_CARD);
        if (this.f_bReadOnly)
        {
            txtb.setDisabled(true);
        }
        txtb.setMaxLength(20);
        cell_02.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        cell_03.addElement(this.buildTxtBoxPopUp("CCSE",
                "LBL_STRUTTURA_EMANANTE",
                "",
                "",
                "",
                "",
                "strStruEman",
                anag_data.m_strID_STRU_EMANANTE,
                30,
                this.f_bReadOnly
                ));
        //----------------------------------------------------------------------
        if (sTrutturaData!=null)
            txtb = new CTxtBox("LBL_DESCRIZIONE_STRUTTURA","strDescStruttura", sTrutturaData.f_strDESCR);
        else
            txtb = new CTxtBox("LBL_DESCRIZIONE_STRUTTURA","strDescStruttura","");
        // The structure description is disabled whatever the read-only flag, so it is never posted
        // from the browser.
        txtb.setDisabled(true);
        txtb.setMaxLength(50);
        cell_04.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        cell_05.addElement(this.buildDataScadTessera(anag_data.m_strDATA_SCAD_TESSERA));
        //----------------------------------------------------------------------
        if (qualificaBeneficiarioData!=null)
        {
            // With a qualification row, hidden hQualBenef carries the stored numeric IDEN and the
            // visible box its COD_DEC; otherwise the hidden id is 0 and the text empty. The
            // structure popup above has empty hidden names, so only its visible strStruEman box
            // has a name to post under.
            cell_06.addElement(this.buildTxtBoxPopUp("QBEN",
                    "LBL_QUALIFICA_BENEFICIARIO",
                    "hQualBenef",
                    String.valueOf(anag_data.m_iIDEN_BENEFICIARIO),
                    "",
                    "",
                    "strQuaBeneficiario",
                    qualificaBeneficiarioData.f_strCOD_DEC,
                    30,
                    this.f_bReadOnly
                    ));
        }
        else
        {
            cell_06.addElement(this.buildTxtBoxPopUp("QBEN",
                    "LBL_QUALIFICA_BENEFICIARIO",
                    "hQualBenef",
                    "0",
                    "",
                    "",
                    "strQuaBeneficiario",
                    "",
                    30,
                    this.f_bReadOnly
                    ));
        }
    //----------------------------------------------------------------------
        
        tr_1.addElement(cell_01.toString()+"\n");
        tr_1.addElement(cell_02.toString()+"\n");
        tr_1.addElement(cell_03.toString()+"\n");
        tr_2.addElement(cell_04.toString()+"\n");
        tr_2.addElement(cell_05.toString()+"\n");
        tr_2.addElement(cell_06.toString()+"\n");
        
        table.addElement(tr_1);
        table.addElement(tr_2);

        div.addElement(table);

        return div.toString()+"\n";
    }
    
    /**
     * Anamnesis section in AnamnesiDiv: weight and height inputs, four display boxes (body
     * surface, ideal weight, body mass index, weight result) that the server leaves empty and
     * disabled, then the anamnesis text area as a third row. Weight and height are set enabled
     * even when the sheet is read-only.
     */
    private String buildAnamnesi()
    {
        Div div = new Div();
        Table table = new Table();
        TR tr_1 = new TR();
        TR tr_2 = new TR();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TD cell_03 = new TD();
        TD cell_04 = new TD();
        TD cell_05 = new TD();
        TD cell_06 = new TD();
        
        CTxtBox txtb;
        //----------------------------------------------------------------------
        txtb = new CTxtBox("LBL_PESO","peso", String.valueOf(this.anag_data.m_iPESO));
        txtb.setMaxLength(6);
        txtb.setInputOnBlur("javascript:check_float(this);");
        txtb.setDisabled(false);
        txtb.setDescrTextBox("kg");
        cell_01.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        txtb = new CTxtBox("LBL_ALTEZZA","altezza", String.valueOf(anag_data.m_iALTEZZA));
        txtb.setMaxLength(3);
        // On blur a non-numeric height triggers an alert and is cleared; otherwise
        // controlla_altezza decides whether calcolo_peso_ideale runs.
        txtb.setInputOnBlur("javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_numerico')); this.value = ''; this.focus();return;} else {if(controlla_altezza()) calcolo_peso_ideale();}");
        txtb.setDisabled(false);
        txtb.setDescrTextBox("cm");
        cell_02.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        txtb = new CTxtBox("LBL_SUP_CORP","sup_corporea", "");
        txtb.setMaxLength(3);
        txtb.setDisabled(true);
        txtb.setDescrTextBox("m\u00b2");
        cell_03.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        txtb = new CTxtBox("LBL_PESO_IDEALE","peso_ideale", "");
        txtb.setMaxLength(3);
        txtb.setDisabled(true);
        cell_04.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        txtb = new CTxtBox("LBL_BODY_MASS_INDEX","body_mass_index", "");
        txtb.setMaxLength(3);
        txtb.setDisabled(true);
        cell_05.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        txtb = new CTxtBox("LBL_RIS_PESO","risultato_peso", "");
        txtb.setMaxLength(15);
        txtb.setDisabled(true);
        cell_06.addElement(txtb.buildHTML(null,null));
        //----------------------------------------------------------------------
        
        div.addAttribute("id", "AnamnesiDiv");
        div.addAttribute("style","display: none;");
        div.addAttribute("class", "DIVFLTUP");
        
        table.addAttribute("class", "FIL");
        table.addAttribute("cellpadding", "0");
        table.addAttribute("cellspacing", "0");
        
        cell_01.addAttribute("width", "33%");
        cell_02.addAttribute("width", "33%");
        cell_03.addAttribute("width", "33%");
        
        tr_1.addElement(cell_01.toString()+"\n");
        tr_1.addElement(cell_02.toString()+"\n");
        tr_1.addElement(cell_03.toString()+"\n");
        tr_2.addElement(cell_04.toString()+"\n");
        tr_2.addElement(cell_05.toString()+"\n");
        tr_2.addElement(cell_06.toString()+"\n");

        table.addElement(tr_1);
        table.addElement(tr_2);
        // buildTextAreaAnamnesi returns a whole row as text, which becomes the table's third row.
        table.addElement(this.buildTextAreaAnamnesi()+"\n");

        div.addElement(table);

        return div.toString()+"\n";
    }
    
    /**
     * First personal-data section (primoDiv): surname, name, birth date, age, sex and birthplace
     * popup. The global, ctx, request and nosologico parameters are not read here, and surname and
     * name call check_data on blur whether or not they are disabled.
     */
    private String buildInfoPaz1(CComuni comune, baseGlobal global, ServletContext ctx, HttpServletRequest request,CNosologiciPazienteData nosologico)
    {
        Div div = new Div();
        Table table = new Table();
        TR tr_1 = new TR();
        TR tr_2 = new TR();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TD cell_03 = new TD();
        TD cell_04 = new TD();
        TD cell_05 = new TD();
        TD cell_06 = new TD();
        
        CTxtBox txtb;

        div.addAttribute("id", "primoDiv");
        div.addAttribute("style","display: none;");
        div.addAttribute("class", "DIVFLTUP");
        
        table.addAttribute("class", "FIL");
        table.addAttribute("cellpadding", "0");
        table.addAttribute("cellspacing", "0");
        
        txtb = new CTxtBox("LBL_COGN","strCogn", anag_data.m_strCogn);
        if (this.f_bReadOnly)
        {
            txtb.setDisabled(true);
        }
        txtb.setInputOnBlur("check_data(this);");
        cell_01.addElement(txtb.buildHTML(null,null));
        
        txtb = new CTxtBox("LBL_NOME","strNome",anag_data.m_strNome);
        if (this.f_bReadOnly)
        {
            txtb.setDisabled(true);
        }
        txtb.setInputOnBlur("check_data(this);");
        cell_02.addElement(txtb.buildHTML(null,null));
        
        // Mode 0 makes buildDataPaz preset the birth date; its onBlur calls gestione_data_paziente
        // with the typed text.
        cell_03.addElement(this.buildDataPaz("strDataPaz",anag_data.m_strData,"LBL_DATAPAZ",0,"gestione_data_paziente")+"\n");
        
        // Both age boxes start empty and disabled; the closing scripts of buildHTML assign strAge
        // and strAgeMesi in the browser. The months Input is passed to CTxtBox.buildHTML as extra
        // markup together with the value 3.
        txtb = new CTxtBox("LBL_AGE","strAge","");
        txtb.setDisabled(true);
        txtb.setDescrTextBox("in anni   ");
        Input add = new Input();
        add.addAttribute("name","strAgeMesi");
        add.addAttribute("size","3");
        add.addElement("in mesi");
        add.setDisabled(true);
        cell_04.addElement(txtb.buildHTML(add.toString(),"3"));
        
        cell_05.addElement(this.buildMF());
        
        // Birthplace popup CM: hidden hLuogoNas carries the municipality's XxxCCom value, hidden
        // hCodCom its CodCom, and visible strLuogoNas its name.
        cell_06.addElement(this.buildTxtBoxPopUp("CM","LBL_LUOGONAS","hLuogoNas",comune.m_strXxxCCom,"hCodCom",comune.m_strCodCom,"strLuogoNas",comune.m_strComune,20,this.f_bReadOnly));
        
        tr_1.addElement(cell_01.toString()+"\n");
        tr_1.addElement(cell_02.toString()+"\n");
        tr_1.addElement(cell_03.toString()+"\n");
        tr_2.addElement(cell_04.toString()+"\n");
        tr_2.addElement(cell_05.toString()+"\n");
        tr_2.addElement(cell_06.toString()+"\n");

        table.addElement(tr_1);
        table.addElement(tr_2);
        
        div.addElement(table);
        
        return div.toString()+"\n";
    }
    
    /**
     * Second personal-data section (primoDiv2): fiscal code, regional code, nosological number,
     * nationality, doctor, profession, DICOM patient id, e-mail and death date. Lookup rows come
     * from getData(0) on the objects loaded in buildHTML, and a null row yields empty popup
     * values.
     */
    private String buildInfoPaz2(CComuni comune, baseGlobal global, ServletContext ctx, HttpServletRequest request,CNosologiciPazienteData nosologico)
    {
        Div div = new Div();
        Table table = new Table();
        TR    tr_1 = new TR();
        TR    tr_2 = new TR();
        TR    tr_3 = new TR();
        TD    cell_04 = new TD();
        TD    cell_05 = new TD();
        TD    cell_06 = new TD();
        TD    cell_07 = new TD();
        TD    cell_08 = new TD();
        TD    cell_09 = new TD();
        TD    cell_10 = new TD();
        TD    cell_11 = new TD();
        TD    cell_12 = new TD();
        
        CTxtBox txtb;
        
        CTabNazioniData nazioni_data = new CTabNazioniData();
        CTabPerData per_data = new CTabPerData();
        CTabPrfData prf_data = new CTabPrfData();
        
        nazioni_data = this.nazione.getData(0);
        per_data = this.medBase.getData(0);
        prf_data = this.prof.getData(0);
        
        div.addAttribute("id", "primoDiv2");
        div.addAttribute("style","display: none;");
        div.addAttribute("class", "DIVFLTUP");
        
        table.addAttribute("class", "FIL");
        table.addAttribute("cellpadding", "0");
        table.addAttribute("cellspacing", "0");
        
        //Aggiunta delle informazioni di secondo livello riguardanti il paziente
        txtb = new CTxtBox("LBL_CODFISC","strCodiceFisc", anag_data.m_strCodFisc);
        // In edit mode, clicking the fiscal-code label calls calc_cod_fisc and shows a hand
        // cursor; the 16-character limit applies in both modes.
        if (this.f_bReadOnly == true)
        {
            txtb.setDisabled(true);
        }
        else
        {
            txtb.setLabelOnClick("calc_cod_fisc()");
            txtb.setCursorHand(true);
        }
        txtb.setMaxLength(16);
        cell_04.addElement(txtb.buildHTML(null,null));
        
        txtb = new CTxtBox("LBL_CODREG","strCodiceReg", anag_data.m_strTesseraSanitaria);
        txtb.setMaxLength(16);
        if (this.f_bReadOnly)
        {
            txtb.setDisabled(true);
        }
        cell_05.addElement(txtb.buildHTML(null,null));
        
        // Profession and doctor popups get an empty hidden-id name, so the chosen IDEN travels in
        // the code field hProfessione or hMedBase; the nationality popup carries both IDEN
        // (hIdenNaz) and code (hNazione).
        if (prf_data!=null)
            cell_06.addElement(this.buildTxtBoxPopUp("PROF","LBL_PROF","","","hProfessione",String.valueOf(prf_data.m_iIDEN),"strProfessione",prf_data.m_strDESCR,60,this.f_bReadOnly));
        else
            cell_06.addElement(this.buildTxtBoxPopUp("PROF","LBL_PROF","","","hProfessione","","strProfessione","",60,this.f_bReadOnly));
        
        if (nazioni_data!=null)
            cell_07.addElement(this.buildTxtBoxPopUp("NAZ","LBL_NAZIONALITA","hIdenNaz",String.valueOf(nazioni_data.m_iIDEN),"hNazione",nazioni_data.m_strCOD,"strNazione",nazioni_data.m_strDESCR,30,this.f_bReadOnly));
        else
            cell_07.addElement(this.buildTxtBoxPopUp("NAZ","LBL_NAZIONALITA","hIdenNaz","","hNazione","","strNazione","",30,this.f_bReadOnly));
        
        if (per_data!=null)
            cell_08.addElement(this.buildTxtBoxPopUp("MEDB","LBL_MEDICOBASE","","","hMedBase",String.valueOf(per_data.m_iIDEN),"strMedBase",per_data.m_strDESCR,60,this.f_bReadOnly));
        else
            cell_08.addElement(this.buildTxtBoxPopUp("MEDB","LBL_MEDICOBASE","","","hMedBase","","strMedBase","",60,this.f_bReadOnly));
        
        // Read-only e-mail gets neither a length limit nor validation; editable e-mail is limited
        // to 50 characters and checked with checkEMail on blur.
        txtb = new CTxtBox("LBL_EMAIL","strEMail", anag_data.m_strEmail);
        if (this.f_bReadOnly)
        {
            txtb.setDisabled(true);
        }
        else
        {
            txtb.setMaxLength(50);
            txtb.setInputOnBlur("javascript:if(!checkEMail(this.value)){alert(ritornaJsMsg(\"MSG_WRONGEMAIL\"));this.focus();}");
        }
        
        cell_09.addElement(txtb.buildHTML(null,null));
        
        //nosologico
        if (nosologico != null && !classStringUtil.checkNull(request.getParameter("strNNos")).equalsIgnoreCase(""))
            nosologico.m_strNUM_NOSOLOGICO = request.getParameter("strNNos");
        
        // A non-blank strNNos in the request has already replaced the stored nosological number,
        // so a redisplayed form keeps the typed value; with a null nosologico the dereference here
        // throws and the catch supplies an empty value.
        try
        {
            txtb = new CTxtBox("LBL_NNOS","strNNos",nosologico.m_strNUM_NOSOLOGICO);
        }
        catch(Exception e)
        {
            txtb = new CTxtBox("LBL_NNOS","strNNos","");
        }
        // The box is rendered disabled in every case; the branch below only decides whether a
        // 10-character limit is added, which is skipped when global.sottonumero is S or the sheet
        // is read-only.
        txtb.setDisabled(true);
        if(global.sottonumero.trim().toUpperCase().compareTo("S") == 0 || this.f_bReadOnly)
        {
            txtb.setDisabled(true);
        }
        else
        {
            txtb.setMaxLength(10);
        }
        cell_10.addElement(txtb.buildHTML(null,null));
        //-----ID Paziente Dicom------------------------------------------------------------------------------
        
        txtb = new CTxtBox("LBL_INTEST_NUM_ARC1","strIdPazDicom", anag_data.m_strIDPazDicom);
        txtb.setMaxLength(10);
        txtb.setDisabled(true);
        cell_11.addElement(txtb.buildHTML(null,null));
        //-----ID Paziente Dicom------------------------------------------------------------------------------
        
        
        tr_1.addElement(cell_04.toString()+"\n");
        // Row one holds fiscal code, regional code and nosological number; row two nationality,
        // doctor and profession; row three the DICOM id and e-mail, with the death date appended
        // next.
        tr_1.addElement(cell_05.toString()+"\n");
        tr_1.addElement(cell_10.toString()+"\n");
        tr_2.addElement(cell_07.toString()+"\n");
        tr_2.addElement(cell_08.toString()+"\n");
        tr_2.addElement(cell_06.toString()+"\n");
        
        tr_3.addElement(cell_11.toString()+"\n");
        tr_3.addElement(cell_09.toString()+"\n");
        
        txtb.setInputOnBlur("check_data(this);");

        //data di morte
        cell_12.addElement(this.buildDataPaz("strDataPazMorte",anag_data.m_strDataMorte,"LBL_DATAPAZ_MORTE",1,"gestione_data_pazienteMorte")+"\n");
        // The death date comes from buildDataPaz in mode 1, whose onBlur calls
        // gestione_data_pazienteMorte, and closes the third row.
        tr_3.addElement(cell_12.toString()+"\n");
        
        table.addElement(tr_1);
        table.addElement(tr_2);
        table.addElement(tr_3);
        div.addElement(table);
        return div.toString()+"\n";
    }
    
    /**
     * Concatenates the hidden inputs that frmDati posts with the visible fields. Free-text values
     * echoed from the request go through escapeHtml; fixed or numeric values such as modalita,
     * anag_cod and num_arc are written as they are. hSesso, hTrattDatiPers, hDataDaVerificare and
     * inserire_esame start with fixed defaults.
     */
    private String buildHiddenFields(HttpServletRequest request)
    {
        String strOut = new String("");
        Input in = new Input();
        
        // The first three fields reuse one Input, setting the same attribute names again before
        // each toString, and each string is taken right after its own attributes are set.
        in.addAttribute("name","operazione");
        in.addAttribute("type","hidden");
        in.addAttribute("value",classStringUtil.checkNull(request.getParameter("operazione")));
        strOut = strOut.concat(in.toString()+"\n");
        
        in.addAttribute("name","hcertificato");
        in.addAttribute("type","hidden");
        in.addAttribute("value",classStringUtil.checkNull(this.anag_data.m_strCERTIFICATO));
        strOut = strOut.concat(in.toString()+"\n");
        
        in.addAttribute("name","hDataDaVerificare");
        in.addAttribute("type","hidden");
        in.addAttribute("value","N");
        strOut = strOut.concat(in.toString()+"\n");
        
        Input sesso = new Input();
        sesso.addAttribute("name","hSesso");
        sesso.addAttribute("type","hidden");
        sesso.addAttribute("value","");
        strOut = strOut.concat(sesso.toString()+"\n");
        
        // Consent starts as N here even for a stored S; the trattDatiPers call at the end of
        // buildHTML runs only for stored S.
        Input consenso = new Input();
        consenso.addAttribute("name","hTrattDatiPers");
        consenso.addAttribute("type","hidden");
        consenso.addAttribute("value","N");
        strOut = strOut.concat(consenso.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","inserire_esame");
        in.addAttribute("value","N");
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","form_source");
        in.addAttribute("value",escapeHtml((this.form_source == null) ? "" : this.form_source));
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","modalita");
        in.addAttribute("value",((this.modalita == null) ? "" : this.modalita));
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","parametri_win");
        in.addAttribute("value",escapeHtml((this.parametri_win == null) ? "" : this.parametri_win));
        strOut = strOut.concat(in.toString()+"\n");

        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","anag_cod");
        // The IDEN of the loaded record, or whatever a fresh CAnagData holds on the insert path.
        in.addAttribute("value",String.valueOf(anag_data.m_iIDEN));
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","sorgente");
        in.addAttribute("value",escapeHtml((this.sorgente == null) ? "" : this.sorgente));
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","procedura");
        in.addAttribute("value",escapeHtml((this.procedura == null) ? "" : this.procedura));
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","campo_special");
        in.addAttribute("value",escapeHtml((this.campo_special == null) ? "" : this.campo_special));
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","hIdenStrade");
        in.addAttribute("value",(anag_data.m_strCODICE_VIA == null) ? "" : anag_data.m_strCODICE_VIA);
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","num_arc");
        in.addAttribute("value",(this.numeroArc == null) ? "" : this.numeroArc);
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","permissione");
        in.addAttribute("value",escapeHtml((this.permissione == null) ? "" : this.permissione));
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","esenzioni_paziente_iden");
        // The request's exemption ids are echoed back under the same name.
        String esenzioni = classStringUtil.checkNull(request.getParameter("esenzioni_paziente_iden"));
        if(esenzioni == null) esenzioni="";
        in.addAttribute("value",esenzioni);
        strOut = strOut.concat(in.toString()+"\n");
        
        in = new Input();
        in.addAttribute("type","hidden");
        in.addAttribute("name","applicativo");
        in.addAttribute("value",classStringUtil.checkNull(classStringUtil.checkNull(request.getParameter("applicativo"))));
        strOut = strOut.concat(in.toString()+"\n");
        
        return strOut;
    }
    
    /**
     * Consent toggle: an unchecked radio image and a label. Only in edit mode do the link and the
     * label call trattDatiPers, so in read-only mode clicking has no effect.
     */
    private String buildConsensoTrattamentoDati()
    {
        A         link     = new A();
        Div       d_radio = new Div();
        IMG       foto    = new IMG();
        Label     radio   = new Label();

        if (this.f_bReadOnly == false)
        {
            link.addAttribute("href", "javascript:trattDatiPers();");
            radio.addAttribute("onClick", "javascript:trattDatiPers();");
        }
        
        d_radio.addAttribute("align", "center");

        foto.addAttribute("title", 		"Consenso al trattamento dei Dati personali");
        foto.addAttribute("id",       	"imgDatiPers");
        foto.addAttribute("src",      	"imagexPix/schedaAnag/nospuntaradio.gif");
        foto.addAttribute("width",    	"26");
        foto.addAttribute("height",   	"27");
        foto.addAttribute("border",   	"0");
        
        radio.addAttribute("id", "LBL_CONSENSOTRATTDATIPERS");
        
        link.addElement(foto.toString()+"\n");
        link.addElement(radio.toString()+"\n");
        
        d_radio.addElement(link);

        return d_radio.toString()+"\n";
    }
    
    /**
     * Renders a date box for dd/MM/yyyy text. The disabled argument does not disable anything: 0
     * presets the stored birth date and 1 the stored death date, both unformatted. Read-only comes
     * from f_bReadOnly, and funct names the page function that receives the typed text on blur.
     */
    private String buildDataPaz(String name, String value, String lbl, int disabled, String funct)
    {
    	Input in = new Input();
        Label label = new Label();
        Table t = new Table();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TR r = new TR();

        t.addAttribute("class","tableDataFormat");
        t.addAttribute("width","100%");
        cell_01.addAttribute("width","35%");
        cell_01.addAttribute("class","classTdLabel");
        cell_02.addAttribute("width","65%");
        cell_02.addAttribute("class","classTdField");

        label.addAttribute("id",lbl);
        cell_01.addElement(label);

        in.addAttribute("name", name);

        if(disabled == 0)
        	in.addAttribute("value",this.anag_data.m_strData);
        if(disabled == 1)
        	in.addAttribute("value",classStringUtil.checkNull(this.anag_data.m_strDataMorte));
        
        in.addAttribute("type","text");

        if (this.f_bReadOnly)
            in.setDisabled(true);

        // An eight-character value replaces the preset with its reformatted form, e.g. 19800315
        // gives 15/03/1980; other values keep the raw preset.
        if (value!=null && value.trim().length()==8)
        {
            String tmp = value.trim();
            in.addAttribute("value",tmp.substring(6)+"/"+tmp.substring(4,6)+"/"+tmp.substring(0,4));
        }
        in.addAttribute("maxlength","10");
        in.addAttribute("size","25");
        in.addAttribute("onBlur","javascript:" + funct + "(this.value);");

        cell_02.addElement(in);
        r.addElement(cell_01.toString()+"\n");
        r.addElement(cell_02.toString()+"\n");
        t.addElement(r);
        return t.toString()+"\n";
    }

    /**
     * Sex selector with two radio images, ids maschio and femmina, both starting unchecked. It is
     * locked when the sheet is read-only or when m_strCERTIFICATO is anything other than N or
     * empty; then no label or link calls settaMaschioFemmina. The stored sex is applied by a
     * script at the end of buildHTML.
     */
    private String buildMF()
    {
		int disabled = 0;
    	
        A         link     = new A();
        A         link2     = new A();
        Div       d_radio = new Div();
        IMG       foto    = new IMG();
        Label     sesso    = new Label();
        Label     femmina = new Label();
        Label     maschio = new Label();
        Table t = new Table();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TR r = new TR();

        
        // Example: CERTIFICATO S locks the choice, while N or empty leaves it open unless the
        // sheet is read-only.
        if(!((classStringUtil.checkNull(this.anag_data.m_strCERTIFICATO).equals("N")) ||
            (classStringUtil.checkNull(this.anag_data.m_strCERTIFICATO).equals(""))) ||
            this.f_bReadOnly)
        {
        	disabled = 1;
        }
        
        if(disabled == 0)
        {
        	maschio.addAttribute("onClick", "javascript:settaMaschioFemmina(0);");
        	maschio.addAttribute("style", "cursor: hand;");
        	femmina.addAttribute("onClick", "javascript:settaMaschioFemmina(1);");
        	femmina.addAttribute("style", "cursor: hand;");
        link.addAttribute("href", "javascript:settaMaschioFemmina(0);");
        link2.addAttribute("href", "javascript:settaMaschioFemmina(1);");
        }
        
        t.addAttribute("class","tableDataFormat");
        cell_01.addAttribute("width","35%");
        cell_01.addAttribute("class","classTdLabel");
        cell_02.addAttribute("width","65%");
        cell_02.addAttribute("class","classTdField");
        cell_02.addAttribute("style","font-size:12px; font-weight:bold;");

        sesso.addAttribute("id", "LBL_SESSO");
        maschio.addAttribute("id", "LBL_MASCHIO");
        femmina.addAttribute("id", "LBL_FEMMINA");

        foto.addAttribute("src",      "imagexPix/schedaAnag/nospuntaradio.gif");
        foto.addAttribute("id",       "maschio");
        foto.addAttribute("width",    "26");
        foto.addAttribute("height",   "27");
        foto.addAttribute("border",   "0");
        link.addElement(foto);
        link.addElement(maschio);
        d_radio.addElement(link.toString()+"\n");

        IMG       foto2    = new IMG();
        foto2.addAttribute("src",      "imagexPix/schedaAnag/nospuntaradio.gif");
        foto2.addAttribute("id",       "femmina");
        foto2.addAttribute("width",    "26");
        foto2.addAttribute("height",   "27");
        foto2.addAttribute("border",   "0");
        link2.addElement(foto2);
        link2.addElement(femmina);
        d_radio.addElement(link2.toString()+"\n");

        cell_01.addElement(sesso);
        cell_02.addElement(d_radio);
        r.addElement(cell_01.toString()+"\n");
        r.addElement(cell_02.toString()+"\n");
        t.addElement(r.toString()+"\n");

        return t.toString()+"\n";
    }
    
    /**
     * Static builder for a lookup field: a label cell plus a field cell with a visible text input
     * and two hidden inputs named by nomeID and nomeCOD. cod is the lookup code placed as a quoted
     * literal in the finestre_popup and putDataValue calls.
     */
    public static String buildTxtBoxPopUp(String cod,String lblID,String nomeID,
            String inID,String nomeCOD,String inCOD,
            String nomeTXT,String inTXT,int maxlength, boolean readOnly)
    {
        A         link     = new A();
        Label     label = new Label();
        Input     testoin = new Input();
        Input     testoID = new Input();
        Input     testoCOD = new Input();
        Table t = new Table();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TR r = new TR();
        
        // Read-only: the text box is disabled, the label gets no link or click handler, and only
        // the upper-casing onBlur remains. Editable: clicking the label or leaving a non-empty box
        // calls finestre_popup, and focus or a label click calls putDataValue with the same code.
        if (readOnly)
        {
            testoin.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();");
            testoin.setDisabled(true);
        }
        else
        {
            link.addAttribute("href","javascript:finestre_popup('"+cod+"');");
            label.addAttribute("onClick","javascript:putDataValue('"+cod+"');finestre_popup('"+cod+"');");
            label.addAttribute("style", "cursor: hand;");
            testoin.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();" +
                    "if(this.value!=\"\") finestre_popup('"+cod+"');");
            testoin.addAttribute("onFocus","javascript:putDataValue('"+cod+"');");
        }
        
        testoin.addAttribute("size","25");

        t.addAttribute("class","tableDataFormat");
        cell_01.addAttribute("width","35%");
        cell_01.addAttribute("class","classTdLabel");
        cell_02.addAttribute("width","65%");
        cell_02.addAttribute("class","classTdField");

        label.addAttribute("id",lblID);
        
        testoID.addAttribute("type","hidden");
        testoID.addAttribute("name",nomeID);
        // Null values become empty strings for all three inputs; an empty nomeID or nomeCOD still
        // emits a hidden input, but one without a usable name.
        if (inID!=null)
            testoID.addAttribute("value",inID);
        else
            testoID.addAttribute("value","");
        
        testoCOD.addAttribute("type","hidden");
        testoCOD.addAttribute("name",nomeCOD);
        if (inCOD!=null)
            testoCOD.addAttribute("value",inCOD);
        else
            testoCOD.addAttribute("value","");
        
        testoin.addAttribute("type","text");
        testoin.addAttribute("name",nomeTXT);
        // A maxlength of zero or less leaves the text box without a limit.
        if (maxlength>0) testoin.setMaxlength(maxlength);

        if (inTXT!=null)
            testoin.addAttribute("value",inTXT);
        else
            testoin.addAttribute("value","");
        
        link.addElement(label);
        cell_01.addElement(link);
        cell_02.addElement(testoin);
        cell_02.addElement(testoID);
        cell_02.addElement(testoCOD);
        r.addElement(cell_01.toString()+"\n");
        r.addElement(cell_02.toString()+"\n");
        t.addElement(r);
        return t.toString()+"\n";
    }
    
    /**
     * Notes section (NoteDiv): one text area strNote, limited to 1000 characters through its
     * maxlength attribute read by contaTAChar on each keypress, and disabled in read-only mode.
     */
    private String buildNote()
    {
        Div div = new Div();
        Label label = new Label();
        Table t = new Table();
        TextArea ta = new TextArea();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TR r = new TR();
        
        t.addAttribute("class","tableDataFormat");
        t.addAttribute("cols","6");
        cell_01.addAttribute("class","classTdLabel");
        cell_01.addAttribute("colspan","1");
        cell_01.addAttribute("align", "center");
        cell_02.addAttribute("class","classTdField");
        
        label.addAttribute("id","LBL_NOTE2");
        
        ta.addAttribute("class","classTextArea");
        ta.addAttribute("name","strNote");
        ta.addAttribute("rows","7");
        ta.addAttribute("id","taNote");
        ta.addAttribute("onKeyPress","javascript:contaTAChar(this);");
        ta.addAttribute("maxlength","1000");
        if(this.f_bReadOnly)
            ta.setDisabled(true);
        ta.addElement(anag_data.m_strNOTE);
        
        cell_01.addElement(label);
        cell_02.addElement(ta);
        
        r.addElement(cell_01.toString()+"\n");
        r.addElement(cell_02.toString()+"\n");
        t.addElement(r.toString()+"\n");
        
        div.addAttribute("id","NoteDiv");
        div.addAttribute("style","display: none;");
        div.addAttribute("class", "DIVFLTUP");
        div.addElement(t);
        return div.toString()+"\n";
    }
    
    /**
     * Returns a single table row as text for buildAnamnesi to append; the text area spans five
     * columns, and its 4000 maxlength is the limit contaTAChar reads.
     */
    private String buildTextAreaAnamnesi()
    {
        Label label = new Label();
        TextArea ta = new TextArea();
        TD cell_01 = new TD();
        TD cell_02 = new TD();
        TR r = new TR();
        
        cell_01.addAttribute("class","classTdLabel");
        cell_01.addAttribute("align", "center");
        cell_02.addAttribute("class","classTdField");
        cell_02.addAttribute("colspan","5");
        
        label.addAttribute("id","anamnesi");
        
        ta.addAttribute("class","classTextArea");
        ta.addAttribute("name","strAnamnesi");
        ta.addAttribute("rows","7");
        ta.addAttribute("id","taAnamnesi");
        ta.addAttribute("maxlength","4000");
        ta.addAttribute("onKeyPress","javascript:contaTAChar(this);");
        if(this.f_bReadOnly)
            ta.setDisabled(true);
        ta.addElement(anag_data.m_strANAMNESI);
        
        cell_01.addElement(label);
        cell_02.addElement(ta);
        
        r.addElement(cell_01.toString()+"\n");
        r.addElement(cell_02.toString()+"\n");
        return r.toString();
    }
    
    /**
     * Emits the contaTAChar JavaScript: once the text reaches the element's maxlength attribute,
     * or iNumMax when that attribute is absent, zero or not a number, it alerts
     * MSG_TEXTAREAOVERFLOW and cancels the keypress. A non-positive iNumMax becomes 100; buildHTML
     * passes 1000.
     */
    private String getContaTAChar(int iNumMax)
    {
        String strOut = new String("");
        if(iNumMax <= 0) iNumMax = 100;
        strOut = strOut.concat("function contaTAChar(taObj)\n")
                       .concat("{\n")
                       .concat("\tif(taObj.value.length>=(parseInt(taObj.getAttribute(\"maxlength\"),10)||"+String.valueOf(iNumMax)+"))\n")
                       .concat("\t{\n")
                       .concat("\t\talert(ritornaJsMsg(\"MSG_TEXTAREAOVERFLOW\"));\n")
                       .concat("\t\twindow.event.returnValue=false;\n")
                       .concat("\t}\n")
                       .concat("}\n");
        return strOut;
    }
    
    /**
     * Card expiry date box: an eight-character stored value is shown reformatted as in
     * buildDataPaz, any other value leaves it empty, and checkDate rewrites the text on blur.
     */
    private String buildDataScadTessera(String in)
    {
    	Input inp = new Input();
      Label label = new Label();
      Table t = new Table();
      TD cell_01 = new TD();
      TD cell_02 = new TD();
      TR r = new TR();

      t.addAttribute("class","tableDataFormat");
      cell_01.addAttribute("width","35%");
      cell_01.addAttribute("class","classTdLabel");
      cell_02.addAttribute("width","65%");
      cell_02.addAttribute("class","classTdField");

      label.addAttribute("id","LBL_DATASCADTESSERA");
      cell_01.addElement(label);

      inp.addAttribute("name", "strDataScadTessera");
      inp.addAttribute("type","text");

      if (this.f_bReadOnly)
          inp.setDisabled(true);

      if (in!=null && in.trim().length()==8)
      {
          String tmp = in.trim();
          inp.addAttribute("value",tmp.substring(6)+"/"+tmp.substring(4,6)+"/"+tmp.substring(0,4));
      }
      inp.addAttribute("maxlength","10");
      inp.addAttribute("onBlur","javascript:this.value=checkDate(this.value);");
      cell_02.addElement(inp);
      r.addElement(cell_01.toString()+"\n");
      r.addElement(cell_02.toString()+"\n");
      t.addElement(r);
      return t.toString()+"\n";
    }
    
    private static String escapeJsString(String s)
    {
        if (s == null) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-')
                sb.append(c);
            else
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
        }
        return sb.toString();
    }
    
    /**
     * Replaces <, >, &, double quote and single quote with decimal character references, e.g. <
     * becomes &#60; and ' becomes &#39;, and keeps every other char; null gives an empty string.
     */
    private static String escapeHtml(String s)
    {
        if (s == null) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '<' || c == '>' || c == '&' || c == '"' || c == '\'')
                sb.append("&#").append((int) c).append(';');
            else
                sb.append(c);
        }
        return sb.toString();
    }
    
    /**
     * Emits apri_esenzioni, which calls apriEsenzioni with the read-only flag quoted as 'true' or
     * 'false'; buildHTML builds it only after f_bReadOnly has its final value.
     */
    private String getApri_esenzioni()
    {
        String strOut = new String("");
        strOut = strOut.concat("function apri_esenzioni()\n")
                       .concat("{\n")
                       .concat("apriEsenzioni('"+this.f_bReadOnly+"');\n")
                       .concat("}\n");
        return strOut;
    }
    
    /**
     * Copies the posted form fields back into anag_data, and buildHTML calls it when hEsenzione is
     * ricarica; all values are logged together at the end. Text fields keep their value, while
     * blank numeric ids become -1 and blank weight or height 0 before parsing, so a non-numeric
     * value throws into buildHTML's catch, which shows the insert header.
     */
    private void caricaDatiPreEsenzione(HttpServletRequest request)
    {
        String strTmp = new String("");
        String strJS = new String("");
        
        String strCogn = classStringUtil.checkNull(request.getParameter("strCogn"));
        strCogn = (strCogn!=null)?strCogn:"";
        this.anag_data.m_strCogn = strCogn;
        strTmp = strTmp.concat("strCogn["+strCogn+"], ");
        
        String strNome = classStringUtil.checkNull(request.getParameter("strNome"));
        strNome = (strNome!=null)?strNome:"";
        this.anag_data.m_strNome = strNome;
        strTmp = strTmp.concat("strNome["+strNome+"], ");
        
        String strDataPaz = classStringUtil.checkNull(request.getParameter("strDataPaz"));
        // dd/MM/yyyy is turned back into the stored form, e.g. 15/03/1980 gives 1980 + 03 + 15 =
        // 19800315; any length other than 10 stores an empty date.
        strDataPaz = (strDataPaz!=null && strDataPaz.length()==10)?strDataPaz.substring(6)+strDataPaz.substring(3,5)+strDataPaz.substring(0,2):"";
        this.anag_data.m_strData = strDataPaz;
        strTmp = strTmp.concat("strDataPaz["+strDataPaz+"], ");
        
        String hDataDaVerificare = classStringUtil.checkNull(request.getParameter("hDataDaVerificare"));
        hDataDaVerificare = (hDataDaVerificare!=null)?hDataDaVerificare:"";
        this.anag_data.m_strDATA_NULLA = hDataDaVerificare;
        strTmp = strTmp.concat("hDataDaVerificare["+hDataDaVerificare+"], ");
        
        String sesso = classStringUtil.checkNull(request.getParameter("hSesso"));
        sesso = (sesso!=null)?sesso:"";
        this.anag_data.m_strSesso = sesso;
        strTmp = strTmp.concat("hSesso["+sesso+"], ");
        
        String luogoNasc = classStringUtil.checkNull(request.getParameter("hLuogoNas"));
        // Unlike the numeric ids below, an empty birthplace stays empty; -1 is used only for null.
        luogoNasc = (luogoNasc!=null)?luogoNasc:"-1";
        this.anag_data.m_strComNasc = luogoNasc;
        strTmp = strTmp.concat("hLuogoNas["+luogoNasc+"], ");
        
        String codReg = classStringUtil.checkNull(request.getParameter("strCodiceReg"));
        codReg = (codReg!=null)?codReg:"";
        this.anag_data.m_strTesseraSanitaria = codReg;
        strTmp = strTmp.concat("strCodiceReg["+codReg+"], ");
        
        String codFisc = classStringUtil.checkNull(request.getParameter("strCodiceFisc"));
        codFisc = (codFisc!=null)?codFisc:"";
        this.anag_data.m_strCodFisc = codFisc;
        strTmp = strTmp.concat("strCodiceFisc["+codFisc+"], ");
        
        String professione = classStringUtil.checkNull(request.getParameter("hProfessione"));
        professione = (professione!=null && professione.compareTo("")!=0)?professione:"-1";
        this.anag_data.m_iIDEN_PRF = Integer.parseInt(professione);
        strTmp = strTmp.concat("hProfessione["+professione+"], ");
        
        String peso = classStringUtil.checkNull(request.getParameter("peso"));
        peso = (peso!=null && peso.compareTo("")!=0)?peso:"0";
        this.anag_data.m_iPESO = Float.parseFloat(peso);
        strTmp = strTmp.concat("peso["+peso+"], ");
        
        String altezza = classStringUtil.checkNull(request.getParameter("altezza"));
        altezza = (altezza!=null && altezza.compareTo("")!=0)?altezza:"0";
        this.anag_data.m_iALTEZZA = Integer.parseInt(altezza);
        strTmp = strTmp.concat("altezza["+altezza+"], ");
        
        String nazione = classStringUtil.checkNull(request.getParameter("hNazione"));
        nazione = (nazione!=null && nazione.compareTo("")!=0)?nazione:"-1";
        this.anag_data.m_strCOD_NAZIONE = nazione;
        strTmp = strTmp.concat("hNazione["+nazione+"], ");
        
        String medBase = classStringUtil.checkNull(request.getParameter("hMedBase"));
        medBase = (medBase!=null && medBase.compareTo("")!=0)?medBase:"-1";
        this.anag_data.m_iIDEN_MED_BASE = Integer.parseInt(medBase);
        strTmp = strTmp.concat("hMedBase["+medBase+"], ");
        
        String strEMail = classStringUtil.checkNull(request.getParameter("strEMail"));
        strEMail = (strEMail!=null)?strEMail:"";
        this.anag_data.m_strEmail = strEMail;
        strTmp = strTmp.concat("strEMail["+strEMail+"], ");
        
        //Residenza
        String comRes = classStringUtil.checkNull(request.getParameter("hComRes"));
        comRes = (comRes!=null)?comRes:"";
        this.anag_data.m_strComRes = comRes;
        strTmp = strTmp.concat("hComRes["+comRes+"], ");
        
        String indirizzo = classStringUtil.checkNull(request.getParameter("strIndirizzo"));
        indirizzo = (indirizzo!=null)?indirizzo:"";
        this.anag_data.m_strINDIR = indirizzo;
        strTmp = strTmp.concat("strIndirizzo["+indirizzo+"], ");
        
        String civico = classStringUtil.checkNull(request.getParameter("strNCivico"));
        civico = (civico!=null)?civico:"";
        this.anag_data.m_strNUM_CIVICO = civico;
        strTmp = strTmp.concat("strNCivico["+civico+"], ");
        
        String tel = classStringUtil.checkNull(request.getParameter("strTelefono"));
        tel = (tel!=null)?tel:"";
        this.anag_data.m_strTel = tel;
        strTmp = strTmp.concat("strTelefono["+tel+"], ");
        
        String cell = classStringUtil.checkNull(request.getParameter("strCellulare"));
        cell = (cell!=null)?cell:"";
        this.anag_data.m_strCELL = cell;
        strTmp = strTmp.concat("strCellulare["+cell+"], ");
        
        //Domicilio
        String comDom = classStringUtil.checkNull(request.getParameter("hComDom"));
        comDom = (comDom!=null)?comDom:"";
        this.anag_data.m_strDomComune = comDom;
        strTmp = strTmp.concat("hComDom["+comDom+"], ");
        
        String indirizzoDom = classStringUtil.checkNull(request.getParameter("strIndirizzoDom"));
        indirizzoDom = (indirizzoDom!=null)?indirizzoDom:"";
        this.anag_data.m_strDomIndir = indirizzoDom;
        strTmp = strTmp.concat("strIndirizzoDom["+indirizzoDom+"], ");
        
        String civicoDom = classStringUtil.checkNull(request.getParameter("strCivicoDom"));
        civicoDom = (civicoDom!=null)?civicoDom:"";
        this.anag_data.m_strDOM_CIVICO = civicoDom;
        strTmp = strTmp.concat("strCivicoDom["+civicoDom+"], ");
        
        String presso = classStringUtil.checkNull(request.getParameter("strPresso"));
        presso = (presso!=null)?presso:"";
        this.anag_data.m_strDomPresso = presso;
        strTmp = strTmp.concat("strPresso["+presso+"], ");
        
        String telDom = classStringUtil.checkNull(request.getParameter("strTelefonoDom"));
        telDom = (telDom!=null)?telDom:"";
        this.anag_data.m_strDOM_TEL = telDom;
        strTmp = strTmp.concat("strTelefonoDom["+telDom+"], ");
        
        String note = classStringUtil.checkNull(request.getParameter("strNote"));
        note = (note!=null)?note:"";
        this.anag_data.m_strNOTE = note;
        strTmp = strTmp.concat("strNote["+note+"], ");
        
        String anamnesi = classStringUtil.checkNull(request.getParameter("strAnamnesi"));
        anamnesi = (anamnesi!=null)?anamnesi:"";
        this.anag_data.m_strANAMNESI = anamnesi;
        strTmp = strTmp.concat("strAnamnesi["+anamnesi+"], ");
        
        //TESSERA
        String identifUtente = classStringUtil.checkNull(request.getParameter("strIdentifUtente"));
        identifUtente = (identifUtente!=null)?identifUtente:"";
        this.anag_data.m_strID_CARD_UTE = identifUtente;
        strTmp = strTmp.concat("strIdentifUtente["+identifUtente+"], ");
        
        String idCard = classStringUtil.checkNull(request.getParameter("strIdCard"));
        idCard = (idCard!=null)?idCard:"";
        this.anag_data.m_strID_CARD = idCard;
        strTmp = strTmp.concat("strIdCard["+idCard+"], ");
        
        String strStruttura = classStringUtil.checkNull(request.getParameter("strStruEman"));
        strStruttura = (strStruttura!=null)?strStruttura:"";
        this.anag_data.m_strID_STRU_EMANANTE = strStruttura;
        strTmp = strTmp.concat("strStruEman["+strStruttura+"], ");
        
        String dataScadTessera = classStringUtil.checkNull(request.getParameter("strDataScadTessera"));
        dataScadTessera = (dataScadTessera!=null && dataScadTessera.length()==10)?dataScadTessera.substring(6)+dataScadTessera.substring(3,5)+dataScadTessera.substring(0,2):"";
        this.anag_data.m_strDATA_SCAD_TESSERA = dataScadTessera;
        strTmp = strTmp.concat("strDataScadTessera["+dataScadTessera+"], ");
        
        String quaBenef = classStringUtil.checkNull(request.getParameter("hQualBenef"));
        quaBenef = (quaBenef!=null && quaBenef.compareTo("")!=0)?quaBenef:"-1";
        this.anag_data.m_iIDEN_BENEFICIARIO = Integer.parseInt(quaBenef);
        strTmp = strTmp.concat("hQualBenef["+quaBenef+"], ");
        
        //consenso al trattamento dei dati personali
        String trattDatiPers = classStringUtil.checkNull(request.getParameter("hTrattDatiPers"));
        // Consent falls back to N only for null; an empty value is stored as it is.
        trattDatiPers = (trattDatiPers!=null)?trattDatiPers:"N";
        this.anag_data.m_strFLAG_CONSENSO = trattDatiPers;
        strTmp = strTmp.concat("hTrattDatiPers["+trattDatiPers+"], ");
        
        // A single level-0 log entry lists every copied field in name[value] form.
        m_log.writeLog(strTmp,0);
    }
    
    /**
     * Returns true when the first COD_EST_ANAG row for the patient has any of ID1 to ID5 non-null;
     * no row, a blank or non-numeric id, or any exception gives false, the exception being logged
     * at level 3. In buildHTML a true result makes the sheet read-only.
     */
    private boolean controllo_anag_remote(String id_anag,CLogError log)
    {
        boolean trovato = false;
        
        TableResultSet tabellina = new TableResultSet();
        String id1 = null;
        String id2 = null;
        String id3 = null;
        String id4 = null;
        String id5 = null;
        
        // l'identificativo entra nella query: si accettano solo valori numerici
        if (id_anag == null || !id_anag.trim().matches("[0-9]+"))
            return trovato;
        
        String mySQL = "";
        
        // Example: an id of " 42 " passes the digit check and produces WHERE IDEN_ANAG = 42.
        mySQL  = "SELECT ID1, ID2, ID3, ID4, ID5 " +
                 "FROM COD_EST_ANAG " +
                 "WHERE IDEN_ANAG = " + id_anag.trim();

        try
        {
            tabellina.getResultSet(logged_user.db.getDataConnection(),mySQL);

            // Only the first row is read; any further rows are ignored.
            if(tabellina.rs.next())
            {
                id1 = tabellina.rs.getString("id1");
                id2 = tabellina.rs.getString("id2");
                id3 = tabellina.rs.getString("id3");
                id4 = tabellina.rs.getString("id4");
                id5 = tabellina.rs.getString("id5");
            }
            
            if(id1 != null ||
               id2 != null ||
               id3 != null ||
               id4 != null ||
               id5 != null)
                trovato = true;
            
            tabellina.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            log.writeLog("controllo_anag_remote(): "+e.getMessage(),3);
        }
        
        return trovato;
    }
}//classe
