/*
 * Renders an HTML detail table for one exam given by the idenEsame request parameter, reading
 * either a local or a remote database view depending on cod_server_remoto. The constructor copies
 * the request parameters into fields and then builds a baseWrapperInfo from the session user, the
 * session's PC parameters and the globals. getHtml uses those fields to validate the id, build a
 * classTableDetail filtered on IDEN and put the script header from addTopJScode in front of the
 * result. The rejected-input, success and failure paths all return that header followed by either
 * the table or the error markup.
 */
package worklist;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classStringUtil;
import rendaBex.tableDetail.classTableDetail;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Mostra il dettaglio informativo di un singolo esame (locale o remoto).
 */

public class listaPrecedentiEngine_InfoEsame extends infoReferto_general {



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
    private baseUser logged_user= null;
    private baseGlobal infoGlobali = null;
    private basePC infoPC = null;
    private baseWrapperInfo myBaseInfo =      null ;
    private String inputCodServerRemoto = "";
    private String inputFiltriRemoti = "";



    //------------------
    // COSTRUTTORE
    //------------------

    public listaPrecedentiEngine_InfoEsame(HttpSession pSession,ServletContext pContext,HttpServletRequest pRequest) throws RaltavikWorklistException {
        super();
        try{

            // The three references must be stored before the helpers run, because leggiDatiInput
            // reads myRequest and initMainObjects reads all three.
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
            // cod_server_remoto and filtri_remoti each have their own try block, so an exception
            // while reading either one leaves that field empty instead of aborting construction as
            // the four reads above would.
            try{
                this.inputCodServerRemoto =  classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
            }catch(Exception e){
                this.inputCodServerRemoto = "";
            }
            try{
                this.inputFiltriRemoti = classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
            }catch(Exception e){
                this.inputFiltriRemoti= "";
            }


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
        // If the globals lookup throws, the error is printed, infoGlobali stays null and the
        // wrapper below is still built with it.
        logged_user = whale.core.Global.getUser(mySession);
        // An attribute of another type throws ClassCastException, which is not caught here and
        // propagates out of the constructor.
        infoPC = (basePC) mySession.getAttribute("parametri_pc");
        try{
            infoGlobali = raltavik.http.baseClass.baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
        }catch(raltavik.http.RaltavikHttpException e){
            e.printStackTrace();
        }
        myBaseInfo = new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession,myContext,myRequest);

    }

     private String creaTabulatori() {
         return "";
     }



     private String getEsameInfo(){
        return "";
     }

     @Override
     public String getHtml() {
        String myHtml = "";
        classTableDetail detail;
        try {

            //controllo che sia selezionato un solo esame
            //l'iden finisce nella where: deve essere numerico
            if (!checkJustOneSelection(this.inputIdenEsa) || !this.inputIdenEsa.matches("\\d+")) {
                // A rejected id still gets the script header, the same as the success path. For
                // example "123" passes the digit test, while "12a" or "" fail it.
                myHtml = getErrorHtml();
                return addTopJScode() + myHtml;
            }

            //scelgo la vista locale o remota in base al server
            if (this.inputCodServerRemoto.equalsIgnoreCase("") || this.inputCodServerRemoto.equalsIgnoreCase("local")){
                // Example: idenEsame=123 with cod_server_remoto empty or "LOCAL" reads
                // VIEW_AMB_INFOESAME with " IDEN=123".
                detail = new classTableDetail(this.logged_user, "VIEW_AMB_INFOESAME");
                detail.setWhere(" IDEN=" + this.inputIdenEsa);
            }else{
                detail = new classTableDetail(this.logged_user, "VIEW_AMB_INFOESAME_REMOTO");
                // Example: idenEsame=123 with cod_server_remoto=SRV1 reads the remote view with "
                // IDEN=123 AND COD_SERVER_REMOTO='SRV1'". The code is passed through repapici
                // before it goes between the quotes.
                detail.setWhere(" IDEN=" + this.inputIdenEsa + " AND COD_SERVER_REMOTO='" +classStringUtil.repapici(this.inputCodServerRemoto)+"'");
            }
            // The columns come from the chosen view itself; this call sits after setWhere and
            // before makeTable renders the rows.
            detail.addFieldsFromView();
            myHtml = detail.makeTable().toString();
        }catch(Exception e){
            // Failures here are printed and not rethrown. myHtml is replaced by the error markup,
            // and the script header is returned either way.
            RaltavikWorklistException eRaltavik = new RaltavikWorklistException(e);
            e.printStackTrace();
            myHtml = getErrorHtml();

        }
        return addTopJScode() + myHtml;
    }


    public String addTopJScode(){

        StringBuffer sb = new StringBuffer();

        classJsObject objJsObject = new classJsObject();

        // The header starts with the PC parameters taken from myBaseInfo and converted by
        // javaClass2jsClass, followed by this page's script include.
        sb.append(classJsObject.javaClass2jsClass(this.myBaseInfo.getPC()));
        sb.append("<script type='text/javascript' src='std/jscript/worklist/listaPrecedentiEngine_InfoEsame.js' language='JavaScript'></script>\n");

        // A failure building the label array is ignored, so the header is still returned without
        // the labels.
        try{
        sb.append(objJsObject.getArrayLabel("infoReferto_Esame",this.logged_user));
        }catch(Exception e){

        }


        sb.append("<SCRIPT>\n");
        sb.append("\n");
        sb.append("</SCRIPT>");

        return sb.toString();


    }

    /**
     * Returns only an empty script element.
     */
    public String addBottomJScode(){
        StringBuffer sb = new StringBuffer();
        sb.append("<SCRIPT>");
        sb.append("</SCRIPT>");
        return sb.toString();
    }

}
