/*
 * Builds a two-column frameset page: the left frame loads SrvScan with the scan parameters of the
 * request, and the right frame is left blank. The constructor keeps the session user and the
 * request. creaDocumentoHtml reads the request parameters, fills in the web user, builds the query
 * string and returns the frameset wrapped in an Html element. The head, body and top-script
 * builders produce pieces that creaDocumentoHtml does not include.
 */
package Scanner;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;

import whale.core.Global;

/**
 * Engine di Servizio relativo al Frameset per effettuare la connessione tra la pagina
 * Html e l'Applet
 */
public class SrvScanFramesetEng
    {
    /**
     * Null when the session holds no user; the web user then defaults to TEMP_WHALE_USER, and
     * creaBody passes null on.
     */
    private  baseUser LoggedUser;
    private HttpServletRequest MYrequest;
    ElcoLoggerInterface         log    = new ElcoLoggerImpl(this.getClass());
 /** Costruttore
  * @param mySession Oggetto contenente i dati di sessione
  */
    public SrvScanFramesetEng(HttpSession mySession
        ,ServletContext myContext
        ,HttpServletRequest myRequest
        ,CContextParam myContextParam)
        {
        LoggedUser = Global.getUser(mySession);
        MYrequest = myRequest;

        }


 /** Schermata Html * @return Html */
    public Html creaDocumentoHtml(){
       Html  retValue = null;
       classHeadHtmlObject headP=null;
       classFramesetHtmlObject frameset=null;
       String nome_obj="";

       classFrameHtmlObject frameL=null;
       classFrameHtmlObject frameR=null;
       String idenRef="",null_string = "";

       try{
           // The columns are split 80% for the scanning frame and 20% for the second frame; the id
           // frmsScanner names the frameset element.
           frameset = new classFramesetHtmlObject("80%,20%","","NO","1");
           frameset.addAttribute("framespacing", "0");
           frameset.addAttribute("id", "frmsScanner");
       }
       catch(Exception e){
           log.error("Problemi nel creare la pagina divisa in Frame ");
       }

      try{

        // Most parameters pass through checkNull, but all_iden_esa and all_iden_anag are read raw,
        // so an absent one is appended by string concatenation as the text null.
        String
            allIdeEsami=MYrequest.getParameter("all_iden_esa"),
            allIdeAnags=MYrequest.getParameter("all_iden_anag"),
            docAttachTo=classStringUtil.checkNull(MYrequest.getParameter("doc_attach_to")),
            readonlyAttachTo = classStringUtil.checkNull(MYrequest.getParameter("readonly_attach_to")),
            default_descr_doc=classStringUtil.checkNull(MYrequest.getParameter("default_descr_doc")),
            caller_cdc_user=classStringUtil.checkNull(MYrequest.getParameter("cdc_user")),
            caller_web_user=classStringUtil.checkNull(MYrequest.getParameter("web_user")),
            caller_caller=classStringUtil.checkNull(MYrequest.getParameter("caller")),
            iden_tipo_doc = classStringUtil.checkNull(MYrequest.getParameter("iden_tipo_doc")),
            iden_nosologico = classStringUtil.checkNull(MYrequest.getParameter("iden_nosologico")),
            other_info= classStringUtil.checkNull(MYrequest.getParameter("other_info"));

        // An empty web user is replaced by the login of the session user, or by the fixed name
        // TEMP_WHALE_USER when there is none.
        if(caller_web_user.equalsIgnoreCase("")){
            if (LoggedUser!=null)
                caller_web_user=LoggedUser.login;
            else
                caller_web_user="TEMP_WHALE_USER";
        }

        String param_call="";
        // all_iden_esa is forwarded under the name esame_iden and all_iden_anag under anag_iden,
        // while the others keep their own names; for example 12 and 7 give
        // ?esame_iden=12&anag_iden=7&doc_attach_to=...
        param_call="?esame_iden="+allIdeEsami+"&anag_iden="+allIdeAnags;
        param_call+="&doc_attach_to="+docAttachTo;
        param_call+="&readonly_attach_to="+readonlyAttachTo;
        param_call+="&default_descr_doc="+default_descr_doc;
        param_call+="&cdc_user="+caller_cdc_user;
        param_call+="&web_user="+caller_web_user;
        param_call+="&caller="+caller_caller;
        param_call+="&iden_tipo_doc="+iden_tipo_doc;
        param_call+="&iden_nosologico="+iden_nosologico;

        param_call+="&other_info="+other_info;

        //crea frame sinistro
        frameL = new classFrameHtmlObject("Scan","SrvScan"+param_call,"NO");
        frameL.setNoResize(true);
        frameset.appendSome(frameL);
      }
      catch(Exception e){
          e.printStackTrace();
          log.error("Problemi nel creare il primo Frame ");
      }

      // Each frame is built in its own try block, so a failure on the left frame is logged and the
      // right frame is still added.
      try{
          //crea frame destro
          frameR = new classFrameHtmlObject("ScanApp","blank","NO");
          // The right frame starts on the page named blank and, unlike the left one, scrolls
          // automatically.
          frameR.setNoResize(true);
          frameR.addAttribute("scrolling","auto");
          frameset.appendSome(frameR);
          }
      catch(Exception e){
          e.printStackTrace();
          log.error("Problemi nel creare il secondo Frame ");
      }

         //Lancia l'oggetto HTML
        retValue=new Html();
        retValue.addElement(frameset.toString() );


        return (retValue);
           }



/** Crea il Body per l'HTML* @return Body Html
 */
   public Body creaBody(){
        Body retValue=new Body();
        // Hands the context menu handling of the body to classJsObject, together with the session
        // user, which may be null.
        classJsObject.setNullContextMenuEvent(retValue,this.LoggedUser);
        return retValue;
    }

/** Crea la testa per l'HTML
 * @param log_user dati relativi all'utente loggato
 * @return classHeadHtmlObject Classe di HTML
 */
   public classHeadHtmlObject addHead(baseUser log_user){
        // The paths are relative, so they resolve against the address of the page that includes
        // this head.
        classHeadHtmlObject retValue = new classHeadHtmlObject();
        classJsObject jS=new classJsObject();
        try{
//GENERALI/******************************************************************************

            retValue.addJSLink("std/jscript/tutto_schermo.js");
            retValue.addCssLink("std/css/textArea.css");

//PULSANTIERA/***************************************************************************

            retValue.addJSLink("std/jscript/fillLabels.js");
            retValue.addCssLink("std/css/button.css");
            retValue.addCssLink("std/css/dataEntryTable.css");
             retValue.addCssLink("std/css/normalBody.css");
//FINE/**********************************************************************************************



            retValue.addJSLink("std/jscript/src/SL_Stampa_Tab/SL_Stampa_Tab.js");
            retValue.addJSLink("std/jscript/optionJsUtil.js");
            retValue.addCssLink("std/css/headerTable.css");
            retValue.addCssLink("std/css/dataTable.css");
            retValue.addCssLink("std/css/dataEntryTable.css");
            retValue.addCssLink("std/css/filterTable.css");

        }
        catch(Exception e){
          e.printStackTrace();
          log.error("Problemi nel creare la testata della pagina Html ");
        }
        return retValue;
    }


/**
 * codice javascript iniziale
 * @return String codice javascript
 */
    public String addTopJScode(){
        // Always returns an empty string.
        StringBuffer retValue=new StringBuffer();
        return retValue.toString();
    }
}
