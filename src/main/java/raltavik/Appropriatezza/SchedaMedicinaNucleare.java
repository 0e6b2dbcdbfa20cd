/*
 * Builds the full HTML page of the nuclear-medicine appropriateness form from the request
 * parameters and the logged-in user. write_layer fills an ECS Document with a head and a body. The
 * head holds the default and class-specific includes and the label array. The body holds a form
 * whose hidden fields carry the request's provenienza, iden_esame and iden_paz and the user's
 * iden_per, plus a title bar and a footer with register and close buttons. A second POST form
 * carries the code MN_APPROPRIATEZZA, and its other fields start empty.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Pagina completa della scheda di appropriatezza di medicina nucleare (codice MN_APPROPRIATEZZA):
 * testata, dati dell'esame, pulsanti registra/chiudi e form per l'aggiornamento.
 */
public class SchedaMedicinaNucleare {

    private HttpServletRequest request=null;
    private HttpSession session=null;
    private ServletContext context=null;
    private baseUser logged_user=null;
    private CLogError log;

    /**
     * Leaves every field null; write_layer reads the request, user, context and log, so it needs
     * the five-argument constructor.
     */
    public SchedaMedicinaNucleare(){
    }

    public SchedaMedicinaNucleare(HttpServletRequest request,ServletContext context,HttpSession session,baseUser logged_user,CLogError log){
        this.request=request;
        this.context=context;
        this.session=session;
        this.logged_user=logged_user;
        this.log=log;
        // The log object is the caller's own, so from here on its class name is changed for the
        // caller too.
        this.log.setClassName("raltavik.Appropriatezza.SchedaMedicinaNucleare");
    }

    public String write_layer(){
        Document document=new Document();
        try{
          // Include failures are caught on their own, so the page is still built without those
          // includes and the error goes to the log.
          try{
           classHeadHtmlObject testata=new classHeadHtmlObject();
           testata.addElement(classTabExtFiles.getIncludeString(logged_user,"","Default",context,request,session));
           testata.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),context,request,session));
           document.setHead(testata);
          }catch(Exception e){
           e.printStackTrace();
           log.writeError("raltavik.Appropriatezza.SchedaMedicinaNucleare.write_layer(): errore include css, js: "+e.getMessage());
          }
          document.setTitle(new Title("Gestione Appropriatezza"));
          // Added after the include block, so it does not depend on the includes having loaded.
          document.appendHead(new classJsObject().getArrayLabel("AppropriatezzaMedicinaNucleare",logged_user));

          Body corpoHtml=new Body();
          // fillLabels reads the arrayLabelName and arrayLabelValue arrays from the label script
          // appended to the head, so that script must be in the page before load.
          corpoHtml.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
          corpoHtml.addAttribute("class","body");

          String iden_esame=classStringUtil.checkNull(request.getParameter("iden_esame"));
          classFormHtmlObject form=new classFormHtmlObject("form_appr_mn","","","");
          form.appendSome(new classInputHtmlObject("hidden","provenienza",classStringUtil.checkNull(request.getParameter("provenienza"))));
          form.appendSome(new classInputHtmlObject("hidden","iden_esame",iden_esame));
          form.appendSome(new classInputHtmlObject("hidden","iden_anag",classStringUtil.checkNull(request.getParameter("iden_paz"))));
          form.appendSome(new classInputHtmlObject("hidden","iden_per",String.valueOf(logged_user.iden_per)));

          form.appendSome(new classTabHeaderFooter(new classLabelHtmlObject("","","titolo")).toString());

          classTabHeaderFooter footer=new classTabHeaderFooter("&nbsp;");
          footer.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
          footer.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:registra();","registra","").toString());
          // Only digits, asterisks and commas of iden_esame reach the quoted JavaScript argument
          // of chiudi; for example 12,34');x becomes 12,34.
          footer.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:chiudi('"+iden_esame.replaceAll("[^0-9*,]","")+"');","chiudi","").toString());
          form.appendSome(footer.toString());
          corpoHtml.addElement(form.toString());

          // The hidden fields of this form start empty apart from cod_scheda; it is sent by POST,
          // while the first form passes an empty method.
          classFormHtmlObject form_update=new classFormHtmlObject("form_update","","POST","");
          form_update.appendSome(new classInputHtmlObject("hidden","iden_esame",""));
          form_update.appendSome(new classInputHtmlObject("hidden","cod_scheda","MN_APPROPRIATEZZA"));
          form_update.appendSome(new classInputHtmlObject("hidden","provenienza",""));
          corpoHtml.addElement(form_update.toString());

          classJsObject.setNullContextMenuEvent(corpoHtml,logged_user);
          document.setBody(corpoHtml);
        }catch(Exception e){
            e.printStackTrace();
            log.writeLog(e.getMessage(),3);
        }
        return document.toString();
    }
}
