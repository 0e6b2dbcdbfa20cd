/*
 * Builds the RFID wristband check page as an Apache ECS document: elabora fills DocMy through
 * addHead and then creaBody, and getHtml serialises it, so getHtml needs elabora first or DocMy is
 * still null. The head carries label arrays, script includes and JavaScript copies of the
 * session's user, PC and global objects. The body starts with a script that turns request
 * parameters and the first row of view_verifica_rfid into JavaScript string variables. It then
 * lays out a code input field, Verifica and Forza Rfid buttons, a result iframe and a history
 * iframe. HidenEsame is the shared state: addTopJScode sets it, and both the query and the history
 * iframe URL read it afterwards.
 */
package RFID;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classIFrameHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.SqlQueryException;
import raltavik.util.CVarContextSession;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class RFIDEngine {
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
   * Comma separated exam identifiers, taken from the hiden_Esame request parameter (name matched
   * ignoring case); stays empty when that parameter is absent.
   */
  public String HidenEsame = "";
  public String HCOD_RFID = "";

  /**
   * Stores the servlet objects and pulls user, PC and global data from session and context; a
   * RaltavikHttpException is wrapped in IllegalStateException, so construction fails instead of
   * leaving UserMy null for the later query.
   */
  public RFIDEngine(HttpSession _sessione,
                     ServletContext _ctx,
                     HttpServletRequest _req,
                     HttpServletResponse _res)
{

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
    throw new IllegalStateException(e);
    }
  }


  public void elabora() throws Exception {

    creaDocumentoHtml();

    }

  public String getHtml()
  {

    // Throws NullPointerException if elabora or creaDocumentoHtml has not run yet.
    return(DocMy.toString());

  }

  public void creaDocumentoHtml()
  {
      DocMy = new Document();

      DocMy.setTitle(new Title(
          "Verifica Codice RFid Braccialetto"));

      // addHead returns null when anything inside it throws, and that null is what setHead then
      // receives.
      DocMy.setHead(addHead());

      DocMy.setBody(creaBody());

  }

  

  public Body creaBody()
  {
    classTabHeaderFooter titolo;
    classLabelHtmlObject LabelText;

    Body bodyHtml = new Body();

    // Must stay before the history iframe below, because addTopJScode is where HidenEsame gets its
    // value from the request.
    bodyHtml.addElement(addTopJScode());

    LabelText = new classLabelHtmlObject ("", "", "titolo");

    titolo = new classTabHeaderFooter("" + LabelText);
    titolo.addColumn("classButtonHeader", new classDivButton ("", "pulsante", "javascript:chiudi();", "btChiudi", "").toString());
    bodyHtml.addElement(titolo.toString());

    // The onLoad handler names functions and arrays expected from the scripts included in the
    // head.
    bodyHtml.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);" +
                       "tutto_schermo();");

    // Aggiunge IFrame per visualizzare lo storico delle digitazioni
    classIFrameHtmlObject iframeVersioni = new classIFrameHtmlObject("SrvRFIDVersioni?HidenEsame=" + this.HidenEsame );
    iframeVersioni.addAttribute("id","iframeVersioni");
    iframeVersioni.addAttribute("width","100%");

    // Iframe per il risultato della verifica con il braccialetto
    classIFrameHtmlObject iframeRisultato = new classIFrameHtmlObject("blank");
    iframeRisultato.addAttribute("id","iframeRisultato");
    iframeRisultato.addAttribute("width","100%");

    // campo input per la digitazione del codice rfid
    classJsObject.setNullContextMenuEvent(bodyHtml, UserMy);

    functionHTML tabella = new functionHTML();

    tabella.creaColonnaDescrMiddle("", "lblRfid");
    // Input named codRFID for the wristband code; tastiCND runs on each key press.
    tabella.creaColonnaField("codRFID", "", "50", "50", "1", "onkeypress", "javascript:tastiCND()");
    tabella.aggiungiRiga();
    bodyHtml.addElement(tabella.getTable().toString());

    //Footer con i bottoni
    classTabHeaderFooter footerButtons = new classTabHeaderFooter("\u00a0");
    footerButtons.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

    footerButtons.addColumn("classButtonHeader", new classDivButton
                   ("Verifica", "pulsante", "javascript:verificaRFID();","","").toString());
    footerButtons.addColumn("classButtonHeader", new classDivButton
                   ("Forza Rfid", "pulsante", "javascript:ForzaverificaRFID();","","").toString());
    
    classJsObject.setNullContextMenuEvent(bodyHtml, UserMy);


    bodyHtml.addElement(footerButtons.toString());

    // The result frame starts blank and comes before the history frame in the page.
    bodyHtml.addElement(iframeRisultato.toString());

    bodyHtml.addElement(iframeVersioni.toString());

    // Inline script runs while the body is parsed, so InizializzaRFID runs before the onLoad
    // handler.
    bodyHtml.addElement("<SCRIPT>InizializzaRFID();</SCRIPT>");
    return (bodyHtml);
  }


/*******************************************************************************
*  Costruisce il tag HEAD dell'html
*******************************************************************************/
    public classHeadHtmlObject addHead() {

      // Adds label arrays, the default and class-specific includes, then each base object's
      // JavaScript form followed by its init call; any exception makes the method return null.
      try {

        classHeadHtmlObject headHTML = new classHeadHtmlObject();

        classJsObject jsClass = new classJsObject();
        classTabExtFiles Ffiles = null;

        // Keyed by the fully qualified class name, so moving or renaming the class changes which
        // labels and includes are loaded.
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
        return null;
      }

    }


    /**
     * Emits one script element: a var per request parameter whose name is an identifier, holding
     * its escaped value, followed by the variables from getCodiceRfidFromDb. Example:
     * hiden_Esame=12,15 yields var hiden_Esame = '12,15' and sets HidenEsame to 12,15.
     */
    public String addTopJScode() {

      Enumeration enParametri = null;
      String paramName = null;
      String jsCode = "";
      String javaCode;

      if (RequestMy.getParameterMap().size() > 0) {

        // Controlla la request
        enParametri = RequestMy.getParameterNames();

        while (enParametri.hasMoreElements()) {

          paramName = (String)enParametri.nextElement();
          // Names that are not identifiers are skipped so they cannot break the generated script.
          if (isJsIdentifier(paramName))
            jsCode = jsCode + "var " + paramName +
                     " = '" + jsString(RequestMy.getParameter(paramName)) + "'\r\n";

          // Matching ignores case, so HIDEN_ESAME also sets HidenEsame; when several case variants
          // arrive, the last one enumerated wins.
          if(paramName.equalsIgnoreCase("hiden_Esame"))
            this.HidenEsame = RequestMy.getParameter(paramName);

        }

      }

      // The query runs even with no exam parameter; an empty HidenEsame splits into one empty
      // element, so one '' value is bound.
      javaCode = jsCode + getCodiceRfidFromDb();

      jsCode = "<SCRIPT>" + javaCode + "</SCRIPT>";

      return (jsCode);

    }

    /**
     * Reads only the first row of view_verifica_rfid for the listed idens and turns every column
     * into a var named after the column with an escaped value. No row gives an empty string; a SQL
     * failure gives a single ERROR variable instead.
     */
    public String getCodiceRfidFromDb(){

        // un segnaposto per ogni iden della lista separata da virgole
        String[] idenList = this.HidenEsame.split(",");
        StringBuilder placeholders = new StringBuilder();
        // Example: '12, 15' splits into two items, giving in (?,?) bound to '12' and '15' after
        // trimming.
        for (int i = 0; i < idenList.length; i++)
            placeholders.append(i == 0 ? "?" : ",?");
        String sql = "select * from view_verifica_rfid where iden in (" + placeholders + ")";
        ResultSet rs = null;
        PreparedStatement pStmt = null;
        String risultato = "";

        try{
            // The connection comes from the user's db object; only the statement and result set
            // are closed here.
            pStmt = UserMy.db.getDataConnection().prepareStatement(sql);
            for (int i = 0; i < idenList.length; i++)
                pStmt.setString(i + 1, idenList[i].trim());
            rs = pStmt.executeQuery();
            // Only the first matching row is used even when several idens match.
            if(rs.next()){
                ResultSetMetaData rsMetadata = rs.getMetaData();
                for (int i = 1; i <= rsMetadata.getColumnCount(); i++){

                    // Column names become variable names as they stand; only the values pass
                    // through jsString.
                    risultato += "var " + rsMetadata.getColumnName(i) + " = '" + jsString(rs.getString(rsMetadata.getColumnName(i))) + "' \r\n";

                }
            }
        }
        catch (SqlQueryException sqle) {
            risultato = " var ERROR = '" + jsString(sqle.getMessage()) + "' \r\n";

        }
        catch (SQLException sqle) {
              risultato = " var ERROR = '" + jsString(sqle.getMessage()) + "' \r\n";
        }
        finally {
            // Close failures are ignored so they cannot replace the result already built.
            try { if (rs != null) rs.close(); } catch (SQLException e) { }
            try { if (pStmt != null) pStmt.close(); } catch (SQLException e) { }
        }

        return risultato;
    }

    /**
     * Applies Java identifier rules: the first character must be an identifier start and the rest
     * identifier parts; null or empty names fail. Example: codRFID passes, 1abc and a-b fail.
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
