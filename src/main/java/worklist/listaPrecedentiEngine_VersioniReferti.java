/*
 * Lists the stored versions of one exam's report as a worklist. The exam id from the request is
 * resolved through classEsame to its report id, and the rows of WK_VERSIONI_REFERTI with that
 * IDEN_REF are shown highest progr first. The constructor reads the request parameters and builds
 * a baseWrapperInfo. getHtml then calls creaTabellaWk to configure a precedentiWorklist, renders
 * the header and body tables, and stores the worklist's JavaScript arrays in arrayJsWorklist.
 * addTopJScode is called only after that assignment, so the arrays appear in the script header.
 * When the selection is rejected, the header is built while the field is still empty.
 */
package worklist;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.sql.SqlQueryException;

import rendaBex.RaltavikUtilException;
import rendaBex.classEsame;
import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;
import jallaLin.classWk;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import processClass.classElaboraIndiceRiga;

/**
 * Mostra la worklist delle versioni del referto di un esame.
 */

public class listaPrecedentiEngine_VersioniReferti extends infoReferto_general{


    //------------------
    // PROPRIETA'
    //------------------

    private HttpSession mySession=null;
    private ServletContext myContext=null;
    private HttpServletRequest myRequest=null;


    private String inputIdenEsa = "";
    private String inputSorgente = "";
    private String inputIdTabulator = "";
    private String inputProgr = "";
    /**
     * Set in getHtml from the built worklist and emitted unchanged by addTopJScode; it stays empty
     * until the worklist has been built.
     */
    private String arrayJsWorklist = "";
    private baseUser logged_user= null;
    private baseGlobal infoGlobali = null;
    private basePC infoPC = null;
    private baseWrapperInfo myBaseInfo =      null ;
    private String inputCodServerRemoto = "";
    private String inputFiltriRemoti = "";


    //------------------
    // COSTRUTTORE
    //------------------

    public listaPrecedentiEngine_VersioniReferti(HttpSession pSession,ServletContext pContext,HttpServletRequest pRequest) throws RaltavikWorklistException {
        super();
        try{

            mySession=pSession;
            myContext=pContext;
            myRequest=pRequest;
            leggiDatiInput();
            initMainObjects();

        } catch(RaltavikWorklistException e){
            throw e;
        }
    }


    //------------------
    // METODI
    //------------------

    private void leggiDatiInput() throws RaltavikWorklistException{

        try{

            inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
            inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
            inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
            inputProgr = classStringUtil.checkNull(myRequest.getParameter("progr"));
            // These reads have no per-parameter fallback. Any exception aborts construction as
            // RaltavikWorklistException.
            inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
            this.inputFiltriRemoti = classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));

        } catch(NullPointerException e){
            RaltavikWorklistException eRaltavik = new RaltavikWorklistException(e);

            e.printStackTrace();
            throw eRaltavik;
        } catch(Exception e){
            RaltavikWorklistException eRaltavik = new RaltavikWorklistException(e);
            e.printStackTrace();

            throw eRaltavik;
        }
    }


    private void initMainObjects(){
        logged_user = whale.core.Global.getUser(mySession);
        infoPC = (basePC) mySession.getAttribute("parametri_pc");
        try{
            infoGlobali = raltavik.http.baseClass.baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
        }catch(raltavik.http.RaltavikHttpException e){
            e.printStackTrace();
        }
        myBaseInfo = new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession,myContext,myRequest);
    }


     @Override
     public String getHtml() throws RaltavikWorklistException {
        String myTabHeader = "";
        String myTabWk = "";
         precedentiWorklist myEngineWk;
        if (!checkJustOneSelection(this.inputIdenEsa))
            return addTopJScode()+getErrorHtml();
        //costruisco la worklist che vogio visualizzare
        try {
            myEngineWk = new precedentiWorklist();
            // creaTabellaWk returns a precedentiWorklist typed as classWk, so this cast holds.
            myEngineWk = (precedentiWorklist)creaTabellaWk(logged_user);
            // Every data row gets hover handlers that pass its sectionRowIndex to the page
            // functions rowSelect_over and rowSelect_out.
            myEngineWk.addAttributeEveryRow("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
            myEngineWk.addAttributeEveryRow("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");

            // The header and the body are rendered as two separate tables, both with zero spacing
            // and padding, and are joined header first in the result.
            classDataTable titoli = myEngineWk.creaTitoliTabellaDati();
            titoli.addAttribute("cellspacing", "0");
            titoli.addAttribute("cellpadding", "0");
            myTabHeader = titoli.toString();

            classDataTable worklist = myEngineWk.creaTabellaWorklist();
            worklist.addAttribute("cellspacing","0");
            worklist.addAttribute("cellpadding","0");


            myTabWk = worklist.toString();
            // Captured here so that addTopJScode, evaluated in the return statement after this
            // block, can emit it.
            arrayJsWorklist = myEngineWk.getArrayJs();

        }
        catch (Exception e) {

            // Every failure, including those raised by creaTabellaWk, reaches the caller as
            // RaltavikWorklistException, and no partial markup is returned.
            throw new RaltavikWorklistException(e);
        }

        return addTopJScode()+ myTabHeader+ myTabWk;
    }

    private classWk creaTabellaWk(baseUser logged_user)throws RaltavikWorklistException {
    Hashtable<String, baseWorklistField> vWkField = null;
    Hashtable vControlli = null;
    IprocessDataTable obj = null;
    // Both maps start empty and are passed unchanged to init.
    vWkField = new Hashtable<String, baseWorklistField>();
    vControlli = new Hashtable();
    try {
        //dall'esame ricavo l'iden del referto
            classEsame objAccettazione = new classEsame( myBaseInfo.getUser().db.getDataConnection(),this.inputIdenEsa);
            if (objAccettazione.iden.equalsIgnoreCase("")) {
                throw new RaltavikWorklistException("listaPrecedentiEngine_VersioniReferti - Error esami.iden null");
            }
            // The filter is built from the exam's iden_ref: for example 4567 gives " WHERE
            // IDEN_REF=4567", and an empty iden_ref gives the fixed " WHERE IDEN_REF=-1".
            precedentiWorklist myPrecedentiWk = new precedentiWorklist();
            myPrecedentiWk.setBaseInfo(myBaseInfo);
            //ora imposto la where sulla wk in base al referto
            if (objAccettazione.iden_ref.equalsIgnoreCase(""))
                myPrecedentiWk.setWhereCondition(" WHERE IDEN_REF=-1");
            else
                myPrecedentiWk.setWhereCondition(" WHERE IDEN_REF="+objAccettazione.iden_ref);

            //ordino per progr decrescente: versione piu' recente in cima
            myPrecedentiWk.setOrderCondition( " ORDER BY PROGR desc");

            // The where and order conditions are set before init and the data connection after it.
            // init receives the web connection, the user's language and the WK_VERSIONI_REFERTI
            // definition.
            myPrecedentiWk.init(logged_user.db.getWebConnection(),logged_user.lingua, "WK_VERSIONI_REFERTI", "TIPO_WK", null, vWkField, vControlli, 1);
            myPrecedentiWk.setConnessioneDati(logged_user.db.getDataConnection());
            obj = null;
            // Adds a leading "#" column, 20px wide with the header class, whose values come from
            // classElaboraIndiceRiga; obj is passed as null.
            baseWorklistField objField = new baseWorklistField("indice");
            objField.labelcampo = "#";
            objField.larghezza = "20px";
            objField.classe_testata = "classHeaderTabella";
            myPrecedentiWk.addColumn(objField, new classElaboraIndiceRiga(), obj, true);
            // Names the fields to export as JavaScript arrays: iden_ref becomes array_iden_ref and
            // progr becomes array_progr.
            myPrecedentiWk.setRetrieveArrayJs(creaArrayWk());

            return myPrecedentiWk;
    }
    catch (SqlQueryException ex1) {
        RaltavikWorklistException eRaltavik = new RaltavikWorklistException(ex1);
        ex1.printStackTrace();
        throw eRaltavik;
    }
    catch (RaltavikUtilException ex1) {
        RaltavikWorklistException eRaltavik = new RaltavikWorklistException(ex1);
        ex1.printStackTrace();
        throw eRaltavik;
    }
}
private Hashtable creaArrayWk() {

    Hashtable retorno = new Hashtable();
    retorno.put("iden_ref","array_iden_ref");
    retorno.put("progr","array_progr");

    return retorno;
}

public String addTopJScode(){

        StringBuffer sb = new StringBuffer();
        // Three script includes come first, then arrayJsWorklist. On getHtml's rejected-selection
        // path arrayJsWorklist is still empty, so only the includes and an empty script block are
        // emitted.
        sb.append("<script type='text/javascript' src='std/jscript/worklist/al_selRiga.js' language='JavaScript'></script>\n");
        sb.append("<script type='text/javascript' src='std/jscript/colori_selezione.js' language='JavaScript'></script>\n");
        sb.append("<script type='text/javascript' src='std/jscript/worklist/listaPrecedentiEngine_VersioniReferti.js' language='JavaScript'></script>\n");
        sb.append(arrayJsWorklist+"\n");
        sb.append("<SCRIPT>\n");
        sb.append("\n");
        sb.append("</SCRIPT>");
        return sb.toString();


    }

    /**
     * Returns only an empty script element and does not depend on any instance state.
     */
    public String addBottomJScode(){
        StringBuffer sb = new StringBuffer();
        sb.append("<SCRIPT>");
        sb.append("</SCRIPT>");
        return sb.toString();
    }

}
