/*
 * Builds the page for forcing an RFID check: elabora fills DocMy through addHead and then
 * creaBody, and getHtml serialises it, so getHtml needs elabora first. The body opens with a
 * script that exposes request parameters as JavaScript variables. A form follows with a reason
 * combo loaded from RFID_MOTIVO_ANNULLAMENTO, a login field prefilled with the current user's
 * login and a password field. Chiudi and Registra buttons close the form. Errors in the head are
 * rethrown, while errors while building the form rows are printed and the page is still produced.
 */
package RFID;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.util.CVarContextSession;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;

import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class RFIDForzaEngine {
  public HttpSession SessioneMy = null;
  public ServletContext ContextMy = null;
  public HttpServletRequest RequestMy = null;

  public ElcoLoggerImpl LogMy = null;
  public HttpServletResponse ResponseMy = null;
  public baseUser UserMy = null;
  public basePC PcMy = null;
  public baseGlobal GlobalMy = null;
  public Document DocMy = null;
  /**
   * Holds the value of the request parameter c, matched ignoring case; stays empty otherwise.
   */
  public String HidenEsame = "";

  /**
   * A RaltavikHttpException from the session lookup is wrapped in RuntimeException, so
   * construction fails rather than leaving UserMy null.
   */
  public RFIDForzaEngine(HttpSession _sessione,
                         ServletContext _ctx,
                         HttpServletRequest _req,
                         HttpServletResponse _res) {

    try {

      ContextMy = _ctx;
      RequestMy = _req;
      ResponseMy = _res;
      SessioneMy = _sessione;

      CVarContextSession svar = new CVarContextSession(SessioneMy, ContextMy);
      UserMy = svar.getBaseUser();
      PcMy = svar.getBasePC();
      GlobalMy = svar.getBaseGlobal();

    }
    catch (RaltavikHttpException e) {
      throw new RuntimeException(e);
    }
  }


  public void elabora() throws Exception {

    creaDocumentoHtml();

  }

  public String getHtml() {

    // Throws NullPointerException if elabora or creaDocumentoHtml has not run yet.
    return (DocMy.toString());

  }

  /**
   * Head is built before body; this document gets no title.
   */
  public void creaDocumentoHtml() {
    DocMy = new Document();

    DocMy.setHead(addHead());

    DocMy.setBody(creaBody());

  }


  public Body creaBody() {
    Body bodyHtml = new Body();

    // The request parameter variables are the first thing in the body, ahead of the title and
    // form.
    bodyHtml.addElement(addTopJScode());
    bodyHtml.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);setPage(document);");

    //tabella contentente i dati da inserire
    functionHTML tabellaDati = new functionHTML();
    // Built from context and request; setArrayDati below fills the description and code arrays the
    // combo reads.
    functionDB dbFunction = new functionDB(this.ContextMy, this.RequestMy);
    classLabelHtmlObject LabelText = new classLabelHtmlObject ("", "", "titolo");
    classTabHeaderFooter Titolo = new classTabHeaderFooter(LabelText);

    bodyHtml.addElement(Titolo.toString());

    tabellaDati.init_table();
    tabellaDati.creaColonnaDescrMiddle("", "lblMotivo");

    // Any failure while loading reasons or adding rows is printed and swallowed, so the page still
    // renders with whatever the table holds at that point.
    try{

        //tabella contentente i dati da inserire
        tabellaDati.init_table();
        tabellaDati.creaColonnaDescrMiddle("", "lblMotivo");
        // Loads from RFID_MOTIVO_ANNULLAMENTO with DESCR for the text and IDEN for the code; the
        // remaining arguments are passed through as they stand.
        dbFunction.setArrayDati("RFID_MOTIVO_ANNULLAMENTO", "DESCR",
                                  "IDEN", "", "DESCR", "S", "S");
        tabellaDati.creaColonnaCombo("cmbMotivo", dbFunction.getArrayDati(),
                                     dbFunction.getArrayCodici(), "", "", "", "");

        tabellaDati.aggiungiRiga();

        tabellaDati.creaColonnaDescrMiddle("", "lblLogin");
        // Prefilled with the session user's login.
        tabellaDati.creaColonnaField("txtLogin", UserMy.login);
        tabellaDati.aggiungiRiga();

        tabellaDati.creaColonnaDescrMiddle("", "lblPsw");
        // A password-type input, so the browser masks the typed text.
        tabellaDati.creaColonnaField(new classInputHtmlObject("password", "txtPsw", ""));
        tabellaDati.aggiungiRiga();

      }
      catch(Exception ex){
        ex.printStackTrace();
      }

    bodyHtml.addElement(tabellaDati.getTable().toString());

    //Footer con i bottoni
     classTabHeaderFooter footerButtons = new classTabHeaderFooter("\u00a0");
    footerButtons.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

    // Chiudi calls aggiorna on the opening window before closing, so this page expects to be
    // opened from a window that defines aggiorna.
    footerButtons.addColumn("classButtonHeader", new classDivButton
                            ("Chiudi", "pulsante", "javascript:opener.aggiorna();self.close();","","").toString());
    footerButtons.addColumn("classButtonHeader", new classDivButton
                            ("Registra", "pulsante", "javascript:SalvaForzaverificaRFID();","","").toString());



    bodyHtml.addElement(footerButtons.toString());

       classJsObject.setNullContextMenuEvent(bodyHtml, UserMy);
       
    // Inline script, so InizializzaForzaEngine runs during parsing, before the onLoad handler.
    bodyHtml.addElement("<SCRIPT>InizializzaForzaEngine();</SCRIPT>");

    return (bodyHtml);
  }


  /*******************************************************************************
   * Costruisce il tag HEAD dell'html
   *******************************************************************************/
  public classHeadHtmlObject addHead() {

    // Adds label arrays and includes keyed by this class name, then JavaScript copies of user, PC
    // and global objects; any exception is rethrown as RuntimeException and reaches the servlet's
    // error handler through elabora.
    try {

      classHeadHtmlObject headHTML = new classHeadHtmlObject();

      classJsObject jsClass = new classJsObject();
      classTabExtFiles Ffiles = null;

      headHTML.addElement(jsClass.getArrayLabel(this.getClass().getName(), UserMy ));

      headHTML.addElement(classTabExtFiles.getIncludeString(UserMy, "", "Default", ContextMy));

      headHTML.addElement(
          classTabExtFiles.getIncludeString(UserMy, "", this.getClass().getName(), ContextMy));

      headHTML.addElement(
          classJsObject.javaClass2jsClass(UserMy) + "<script>initbaseUser();" + "</script>");

      headHTML.addElement(
          classJsObject.javaClass2jsClass(PcMy) + "<script>initbasePC();" + "</script>");

      headHTML.addElement(
          classJsObject.javaClass2jsClass(GlobalMy) + "<script>initbaseGlobal();" +
          "</script>");

      return headHTML;

    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }

  }


  /**
   * Emits a var per identifier-named request parameter holding its escaped value; parameter c also
   * sets HidenEsame. With no parameters the result is an empty script element.
   */
  public String addTopJScode() {

    Enumeration enParametri = null;
    String paramName = null;
    String jsCode = "";

    if (RequestMy.getParameterMap().size() > 0) {

      // Controlla la request
      enParametri = RequestMy.getParameterNames();

      while (enParametri.hasMoreElements()) {

        paramName = (String) enParametri.nextElement();
        if (isJsIdentifier(paramName))
          jsCode = jsCode + "var " + paramName +
              " = '" + jsString(RequestMy.getParameter(paramName)) + "' \r\n";

        if (paramName.equalsIgnoreCase("c"))
          this.HidenEsame = RequestMy.getParameter(paramName);

      }

    }
    jsCode = "<SCRIPT>" + jsCode + "</SCRIPT>";

    return (jsCode);

  }

  /**
   * Null, empty, or names breaking Java identifier rules are rejected, so they never become
   * variable names.
   */
  private static boolean isJsIdentifier(String name) {
    if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
      return false;
    for (int i = 1; i < name.length(); i++)
      if (!Character.isJavaIdentifierPart(name.charAt(i)))
        return false;
    return true;
  }

  private static String jsString(String value) {
    if (value == null)
      return "null";
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029')
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
  }
}
