package raltavik.RicercaTestoReferto;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.sql.SqlQueryException;

import rendaBex.classStringUtil;

import jallaLin.classWk;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import processClass.classElaboraUrgenza;

import whale.core.Global;

import worklist.RaltavikWorklistException;
import worklist.Iprecedenti;
import worklist.precedentiWorklist;

/*
 * Motore che costruisce la pagina di ricerca nel testo del referto
 * seguita dalla worklist dei risultati; usato da SL_RicTestoRef_Worklist
 */

/**
 * The type List precedenti engine ricerca testo referto.
 */
public class listaPrecedentiEngine_RicercaTestoReferto implements Iprecedenti {

    /** Sessione attuale dell'utente **/
    private HttpSession mySession=null;

    /** Il contesto **/
    private ServletContext myContext=null;

    /** La pagina chiamante **/
    private HttpServletRequest myRequest=null;

    /* ------------------------------
            VALORI PASSATI PER INPUT DA POST O GET
    ------------------------------- */

    /** codice anagrafica del paziente **/
    private String inputIdenAnag="";

    /** sorgente di provenienza **/
    private String inputSorgente="";

    /** id esame del tabulator**/
    private String inputIdTabulator="";

    /** valore progressivo per il tabulator**/
    private String inputProgr="";

    /** idenEsame **/
    private String inputIdenEsa="";

    /** tipo di worklist **/
    private String htipo_wk="";

    /** contesto nel quale la servlet e' stata richiamata **/
    private String hcontext_menu="";
  
    /** The baseUser dati **/
    private baseUser logged_user = null;
  
    /** The Global. **/
    private baseGlobal infoGlobali=null;
  
    /** The parametri pc. **/
    private basePC infoPC = null;
  
    /** The base Info info. **/
    private baseWrapperInfo myBaseInfo=null;
  
    /** Java script worklist array **/
    private String arrayJsWorklist="";
    
    /** Parametri del client **/
    private CClientParam client_param = null;

    /** Context dell'applicativo **/
    private CContextParam context_param = null;

    /** Log degli errori **/
    private CLogError log = null;

    /**
     * Instanzia un nuovo list precedenti engine ricerca testo referto.
     *
     * @param session che ha fatto la richiesta
     * @param context della servlet
     * @param request  la pagina chiamante
     * @throws RaltavikWorklistException the raltavik worklist exception
     */
    public listaPrecedentiEngine_RicercaTestoReferto(HttpSession session,ServletContext context,HttpServletRequest request)
    throws RaltavikWorklistException{
    
        // The request must be stored before CClientParam and leggiDatiInput read it.
        // initMainObjects then reads the user and PC data from the stored session.
        try {
            this.mySession=session;
            this.myContext=context;
            this.myRequest=request;
            client_param = new CClientParam(myRequest);
            // the search page reads the context parameters (debug)
            context_param = contextParam(myContext);
      
            leggiDatiInput();
            initMainObjects();
    
        } catch(RaltavikWorklistException eRaltavikException) {
            // The exception is printed and rethrown unchanged, so the caller sees the same
            // RaltavikWorklistException.
            eRaltavikException.printStackTrace();
            throw eRaltavikException;
        }
    
    }//fine del metodo costruttore listaPrecedentiEngine_RicercaTestoReferto



    /**
     * The context parameters of the application, for an engine built from the context alone.
     */
    private static CContextParam contextParam(final ServletContext context) {
        return new CContextParam(new javax.servlet.GenericServlet() {
            public ServletContext getServletContext() { return context; }
            public javax.servlet.ServletConfig getServletConfig() { return this; }
            public void service(javax.servlet.ServletRequest req, javax.servlet.ServletResponse res) {}
        });
    }

    /**
     * Legge dati input.
     *
     * @throws RaltavikWorklistException the raltavik worklist exception
     */
    private void leggiDatiInput() throws RaltavikWorklistException{
    
        try {
      
            // These values are read directly from the request, not through client_param. Each raw
            // parameter goes through classStringUtil.checkNull.
            inputIdenAnag = classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
            inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
            inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
            inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
            inputProgr = classStringUtil.checkNull(myRequest.getParameter("progr"));
            htipo_wk=classStringUtil.checkNull(myRequest.getParameter("htipo_wk"));
            hcontext_menu=classStringUtil.checkNull(myRequest.getParameter("hcontext_menu"));
    
        } catch (Exception eGenerale){
            // Any failure while reading the parameters is wrapped in RaltavikWorklistException.
            RaltavikWorklistException eRaltavikException = new RaltavikWorklistException(eGenerale);
            eGenerale.printStackTrace();
            throw eRaltavikException;
        }
    
    }// end of method leggiDatiInput



    /**
     * Inits the main objects.
     */
    private void initMainObjects() {

        //Dati dell'utente presenti in sessione
        logged_user= Global.getUser(mySession);
        // The parametri_pc attribute is cast to basePC. A value of another type throws
        // ClassCastException from the constructor.
        infoPC=(basePC)mySession.getAttribute("parametri_pc");
        try{
            // If the global data cannot be retrieved, the exception is printed and rethrown
            // as an IllegalStateException.
            infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
        }
        catch(RaltavikHttpException ex){ex.printStackTrace(); throw new IllegalStateException(ex);}
        myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC);
    }//fine del metodo initMainObjects



    /*
     * (non-Javadoc)
     * @see worklist.Iprecedenti#getErrorHtml()
     */
    @Override
    public String getErrorHtml() {
        // Always returns an empty string.
        return "";
    }//fine del metodo getErrorHtml



    /*
     * (non-Javadoc)
     * @see worklist.Iprecedenti#getHtml()
     */
    @Override
    public String getHtml() throws RaltavikWorklistException {
        String msg=new String("");
    
        try{
            // If the logger cannot be created, only the message is carried into the new
            // RaltavikWorklistException.
            log=new CLogError(logged_user.db.getWebConnection(),myRequest,"listaPrecedentiEngine_RicercaTestoReferto",logged_user.login);
        }catch(Exception e){
            e.printStackTrace();                 
            throw new RaltavikWorklistException(e.getMessage());
        }  
    
        // The search page comes first, then the result worklist.
        msg += new CRicTestoRef_Ricerca(logged_user, log,client_param,context_param, mySession, myContext, myRequest).creaPagina();
    
        msg += getHtmlWorklistRisultati();
    
        // getHtmlWorklistRisultati already includes the addTopJScode block with the generated arrays.
        // This script is appended last, after all other markup.
        msg+="<SCRIPT>zoomConsolleRightFrame();</SCRIPT>";
        return msg;
    } //fine del metodo getHtml



    /**
     * Add top j scode.
     *
     * @return the string buffer. toString()
     */
    public String addTopJScode(){
        // Before getHtmlWorklistRisultati has run, arrayJsWorklist is empty and only the two
        // script includes are produced.
        StringBuffer msg=new StringBuffer();

        msg.append("<script type='text/javascript' src='std/jscript/worklist/al_selRiga.js' language='JavaScript'></script>\n");
        msg.append("<script type='text/javascript' src='std/jscript/colori_selezione.js' language='JavaScript'></script>\n");

        /* adiamo il javascript generato dinamicamente */
        msg.append(arrayJsWorklist+"\n");

        msg.append("<SCRIPT>\n");

        msg.append("\n</SCRIPT>");

        return msg.toString();
    }



    /**
     * Gets the html worklist risultati.
     *
     * @return the html worklist risultati
     * @throws RaltavikWorklistException the raltavik worklist exception
     */
    public String getHtmlWorklistRisultati() throws RaltavikWorklistException{
        String msgTitoli="";
        String msgWklist="";
        String msgBase="";

        try{

            /* inizializzo la WK */
            precedentiWorklist wk=new precedentiWorklist();

            /* creo la worklist */
            wk=(precedentiWorklist)creaTabellaWk(logged_user);

            /* è possibile forzare tutte le righe */
            wk.addAttributeEveryRow("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
            // Row attributes are set before the tables are generated, so every generated row
            // carries the mouse handlers with its own sectionRowIndex.
            wk.addAttributeEveryRow("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");

            /* genera le colonne strutturali della worklist */
            wk.autoAddColumn();

            /* creo solo i titoli */
            classDataTable tabWk=wk.creaTitoliTabellaDati();

            // The titles and the body are rendered as two separate tables, and both get the same
            // zero spacing and padding.
            tabWk.addAttribute("cellspacing","0");
            tabWk.addAttribute("cellpadding","0");
            msgTitoli=tabWk.toString();

            /* creo il corpo della WK */
            tabWk=wk.creaTabellaWorklist();

            tabWk.addAttribute("cellspacing","0");
            tabWk.addAttribute("cellpadding","0");
            msgWklist=tabWk.toString();
            // The JavaScript arrays are read only after creaTabellaWorklist has built the body.
            arrayJsWorklist=wk.getArrayJs();

        } catch(Exception e){
            e.printStackTrace();
            throw new RaltavikWorklistException(e);
        }


        // Called again here, after arrayJsWorklist was set, so this block already includes the
        // generated arrays.
        msgBase=addTopJScode()+msgTitoli+msgWklist;

        return msgBase;
    }




    /**
     * Crea tabella wk class wk.
     *
     * @param user the user
     * @return the class wk
     * @throws RaltavikWorklistException the raltavik worklist exception
     */
    private classWk creaTabellaWk(baseUser user) throws RaltavikWorklistException{

        // origineWk names the query used by precedentiWorklist, and p_Table is the table it refers
        // to.
        String origineWk="WK_AMB_PRECEDENTI";
        String p_Table="TIPO_WK";
        String[] p_Region=null;
        Hashtable retrieveArrayJs=new Hashtable();
        classElaboraUrgenza elaboraUrgenza=null;

        // This filter is used unchanged whenever iden_ref is absent, empty or not a list of
        // numbers.
        String whereCond=" WHERE IDEN = -100";

        // inizializzazione del supporto e passaggio dei parametri
        // necessari per l'esecuzione della query
        precedentiWorklist precedWk=null;

        //hashtable per le colonne
        Hashtable hashSpecialCol=new Hashtable();

        //hashtable per i nomi delle colonne
        Hashtable hashRenameNameCol=new Hashtable();

        try{
            /* elaborazione speciale della colonna URGENZA */
            elaboraUrgenza=new classElaboraUrgenza();
            // The URGENZA column is handed to classElaboraUrgenza. The columns keep their names,
            // because hashRenameNameCol stays empty.
            hashSpecialCol.put("URGENZA",elaboraUrgenza);

            /* costruiamo la WK */
            precedWk=new precedentiWorklist();
            precedWk.setBaseInfo(myBaseInfo);

            //Controllo se è stato passato il parametro iden_ref (solo lista di numeri separati da virgola)
            if(client_param.getParam("iden_ref")!=null && !(client_param.getParam("iden_ref")).equalsIgnoreCase("")
                    && client_param.getParam("iden_ref").matches("\\s*\\d+\\s*(,\\s*\\d+\\s*)*"))
                whereCond=" WHERE IDEN_REF IN (" + client_param.getParam("iden_ref") + ")";

            precedWk.setWhereCondition(whereCond);
            // Results are sorted by DATAESAME.
            precedWk.setOrderCondition(" ORDER BY DATAESAME");
            precedWk.init(
            user.db.getWebConnection(), //jdbcConnection
            user.lingua, //La lingua dell'utente
            origineWk, // origine è il nome della query
            p_Table, // La tabella interesata
            p_Region, //regione non serve
            hashSpecialCol,
            hashRenameNameCol,
            1);

            // Rows are read through the data connection, while init received the web connection.
            precedWk.setConnessioneDati(user.db.getDataConnection());

            retrieveArrayJs=creaArrayWk();
            // The JavaScript arrays are set on the worklist after init.
            precedWk.setRetrieveArrayJs(retrieveArrayJs);

            return precedWk;
        }catch (SqlQueryException eSql){
            // Only SqlQueryException is wrapped here. Other exceptions leave the method unchanged.
            RaltavikWorklistException eException=new RaltavikWorklistException(eSql);
            eSql.printStackTrace();
            throw eException;
        }

    }




    /**
     * Crea array wk hashtable.
     *
     * @return the hashtable
     */
    private Hashtable creaArrayWk(){
        // Maps each lower-case column name to the JavaScript array that receives its values, for
        // example column iden to array_iden_esame. Putting the same column twice keeps only the
        // last array name.
        Hashtable retrieveArrayJs=new Hashtable();

        String nameColDbVar="";
        String jsVarName="";

        nameColDbVar="iden";
        jsVarName="array_iden_esame";
        retrieveArrayJs.put(nameColDbVar,jsVarName);

        nameColDbVar="aetitle";
        jsVarName="array_aetitle";
        retrieveArrayJs.put(nameColDbVar,jsVarName);

        nameColDbVar="iddicom";
        jsVarName="array_id_esame_dicom";
        retrieveArrayJs.put(nameColDbVar,jsVarName);

        nameColDbVar="reparto";
        jsVarName="array_reparto";
        retrieveArrayJs.put(nameColDbVar,jsVarName);

        nameColDbVar="id_paz_dicom";
        jsVarName="array_id_paz_dicom";
        retrieveArrayJs.put(nameColDbVar,jsVarName);

        return retrieveArrayJs;
    }




}//end class
