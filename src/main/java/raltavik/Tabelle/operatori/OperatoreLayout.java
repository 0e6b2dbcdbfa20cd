/*
 * Builds the HTML page for the operator form as an ECS Document. The parameterised constructor
 * stores the request context, the logged user, the log and the form values, and write() reads them
 * all, including log for error reporting. write() adds a script that defines filtro_cdc(), the
 * included files, the language labels and a body whose onLoad depends on the same filter flag. It
 * wraps hidden fields and the output of an Operatore built from that state in a POST form aimed at
 * TabOperatoriServlet. Failures are logged, and whatever was assembled up to that point is still
 * returned.
 */
package raltavik.Tabelle.operatori;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.util.classTagScript;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class OperatoreLayout {
  /**
   * Record identifier; write() sends it in the hidden field hcod_dec, while cod_dec travels in
   * hcodice_dec.
   */
  private int getIden = 0;
  private String getOperazione = null;
  private String registrazione = null;
  private baseUser logged_user = null;
  private String filtro_cdc = null;
  private String cod_dec = null;
  private ServletContext context = null;
  private HttpSession session = null;
  private HttpServletRequest request = null;
  private CLogError log = null;

  // Default Constructor
  public OperatoreLayout() {

  }

  // Parametrized Constructor
  public OperatoreLayout(String p_cod_dec,int p_iden,String p_operazione,String p_registrazione,baseUser p_loggedUser, String p_filtro_cdc,HttpSession p_session, ServletContext p_context,HttpServletRequest p_request,CLogError p_log) {
    getIden = p_iden;
    getOperazione = p_operazione;
    registrazione = p_registrazione;
    logged_user = p_loggedUser;
    cod_dec = p_cod_dec;
    filtro_cdc = p_filtro_cdc;
    session = p_session;
    context = p_context;
    request = p_request;
    log = p_log;

  }

  // Builds the JS function telling the page whether the cdc filter is active
  private String filtro_cdc() {
    String funzioneJS = null;

    funzioneJS = "function filtro_cdc(){\n";
    // Only "S", in any case, yields true; null or any other value yields false, e.g. "s" gives
    // "function filtro_cdc(){\nreturn true;\n}\n\n".
    if(filtro_cdc!=null && filtro_cdc.equalsIgnoreCase("S")){
      funzioneJS = funzioneJS + "return true;\n";
    }else{
      funzioneJS = funzioneJS + "return false;\n";
    }
    funzioneJS = funzioneJS + "}\n\n";

    return funzioneJS;
  }

  public String write(){
    Document d = new Document();
    Body body = new Body();
    Title title = new Title();
    classJsObject my_js = new classJsObject();

    try{
      // A null code becomes "" before it reaches both Operatore and the hcodice_dec hidden field,
      // so both see the same empty value.
      if(cod_dec==null){
        cod_dec = "";
      }

      Operatore oope = new Operatore(cod_dec,d,logged_user,getIden,getOperazione,registrazione,filtro_cdc,context,session,request,log);

      // CREO LA script
      String filtro = filtro_cdc();
      classTagScript script = new classTagScript(filtro,"JavaScript");

      title.addAttribute("id", "title");

      body.addAttribute("class", "body");
      String onLoad = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";

      // Same test as filtro_cdc(), so the select lists are filled on load only when the page
      // script also reports the filter as active.
      if(filtro_cdc!=null && filtro_cdc.equalsIgnoreCase("S")){
        onLoad = onLoad + "fill_select('selCampiSx',arrayCampoOrdine,arrayCampoSx);fill_select('selCampiDx',arrayCampoOrdineDx,arrayCampoDx);";
      }
      onLoad = onLoad + "document.form_operatore.cod_dec.focus();";
      // tutto_schermo() is appended last whichever branch was taken.
      body.addAttribute("onLoad", onLoad+"tutto_schermo();");

      // CREO Labels in base all'User
      String label = my_js.getArrayLabel("TabOperatoriServlet",logged_user);
      classFormHtmlObject formOpe = new classFormHtmlObject("form_operatore","TabOperatoriServlet","POST","winTabOpe");
      classInputHtmlObject tipoOperazione = new classInputHtmlObject("hidden","hop",getOperazione);
      classInputHtmlObject codiceIden = new classInputHtmlObject("hidden","hcod_dec",String.valueOf(getIden));
      classInputHtmlObject codiceOpe = new classInputHtmlObject("hidden","hcodice_dec",cod_dec);
      // Always starts empty; the registrazione field is passed only to Operatore, not placed in
      // this hidden input.
      classInputHtmlObject registraTot = new classInputHtmlObject("hidden","registrazione","");

      formOpe.appendSome(codiceOpe);
      formOpe.appendSome(tipoOperazione);
      formOpe.appendSome(codiceIden);
      formOpe.appendSome(registraTot.toString());
      formOpe.appendSome(oope.write());

      d.appendHead(script.toStringLanguage());
      // Inner try, so a failure building the include tags is logged while the title, labels, body
      // and form are still added.
      try{
        classHeadHtmlObject myStartHead = new classHeadHtmlObject();
        myStartHead.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),this.context,this.request,this.session));
        d.appendHead(myStartHead);
      }catch(Exception e){
        e.printStackTrace();
        // Scrivo il file di LOG
        log.writeError("raltavik.Tabelle.operatori.OperatoreLayout.write(): errore include css, js: "+e.getMessage());
      }

      d.setTitle(title); // Title della pagina

      d.appendHead(label); // Labels della tavola per il language

      // CONTEXT MENU
      classJsObject.setNullContextMenuEvent(body,logged_user);

      d.setBody(body); // Set del body

      d.appendBody(formOpe.toString());

    }catch(Exception e){
      e.printStackTrace();
      // Scrivo il file di LOG
      log.writeError("raltavik.Tabelle.operatori.OperatoreLayout.write(): "+e.getMessage());
    }
    return d.toString();
  }

}
