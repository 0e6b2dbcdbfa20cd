/*
 * Builds the RFID check history page: one bordered table per row of VIEW_VERSIONI_RFID for the
 * listed exams, highest progr first. Each table shows check date, previous state, exam, user and
 * notes. The state cell is green for OK and red otherwise, and the notes cell turns orange when
 * ID_MOTIVO is non-zero. elabora fills DocMy through addHead then creaBody, and creaBody must call
 * addTopJScode before the query because that is where HidenEsame gets its value.
 */
package RFID;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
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
import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class RFIDVersioniEngine {
  public HttpSession SessioneMy = null;
  public ServletContext ContextMy = null;
  public HttpServletRequest RequestMy = null;

  public ElcoLoggerImpl LogMy = null;
  public HttpServletResponse ResponseMy = null;
  public baseUser UserMy = null;
  public basePC PcMy = null;
  public baseGlobal GlobalMy = null;
  public Document DocMy = null;
  public String HidenEsame = "";
  /**
   * Keeps a session lookup failure from the constructor; elabora rethrows it before building
   * anything, so the constructor itself does not fail.
   */
  private RaltavikHttpException initError = null;

  public RFIDVersioniEngine(HttpSession _sessione,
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
    initError = e;
    }
  }


  public void elabora() throws Exception {

    if (initError != null)
      throw initError;

    creaDocumentoHtml();

    }

  public String getHtml()
  {

    // Throws NullPointerException if elabora has not completed.
    return(DocMy.toString());

  }

  public void creaDocumentoHtml()
  {
      DocMy = new Document();

      DocMy.setHead(addHead());

      DocMy.setBody(creaBody());

  }


  public Body creaBody()
  {
    Body bodyHtml = new Body();
    // Must come before the query below: addTopJScode is what sets HidenEsame from the request.
    bodyHtml.addElement(addTopJScode());
    classLabelHtmlObject LabelText = new classLabelHtmlObject ("", "", "titolo");


   bodyHtml.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);" +
                      "tutto_schermo();");

  
   functionHTML tabella = new functionHTML();

   
   //query per ottenere l'array di dati relativi alle versioni del codice rfid
   // un segnaposto per ogni iden della lista separata da virgole
   String[] idenList = HidenEsame.split(",");
   StringBuilder placeholders = new StringBuilder();
   // Example: '7,9' gives in (?,?) bound to '7' and '9'; an empty HidenEsame still gives one
   // placeholder bound to ''.
   for (int i = 0; i < idenList.length; i++)
       placeholders.append(i == 0 ? "?" : ",?");
   // Sorting by progr descending puts the highest progr first on the page.
   String sql = "select * from VIEW_VERSIONI_RFID where iden_esame in (" + placeholders +") order by progr desc";

   ResultSet rs = null;
   PreparedStatement pStmt = null;

   try{

       pStmt = UserMy.db.getDataConnection().prepareStatement(sql);
       for (int i = 0; i < idenList.length; i++)
           pStmt.setString(i + 1, idenList[i].trim());
       rs = pStmt.executeQuery();




       //per ogni verifica con il braccialetto creo una tabella
       while(rs.next()){

          // One header per row, titled with that check's date.
          bodyHtml.addElement((new classTabHeaderFooter("Verifica del " + rs.getString("DATA_VERIFICA"))).toString());

          // The single functionHTML is reset for each row and its table is written out at the end
          // of the iteration, so each row becomes its own table.
          tabella.init_table();
          //creo la tabella con i dati relativi alla verifica
          tabella.set_attributo_table("width","100%");
          tabella.set_attributo_table("border", "1");
          tabella.creaColonnaDescrMiddle("Dati derivanti dalla verifica del:","");
          tabella.creaColonnaDescrMiddle(rs.getString("DATA_VERIFICA"),"");
          tabella.aggiungiRiga();

          tabella.creaColonnaDescrMiddle("Stato Precedente: ","");
          tabella.creaColonnaDescrMiddle(rs.getString("VERIFICA"),"");

          // Compared ignoring case; any value other than OK, null included, gets the red
          // background.
          if(!("OK".equalsIgnoreCase(rs.getString("VERIFICA")))){
            tabella.set_attributo_colonna("style", "background:#FF0000");
          }else{
            tabella.set_attributo_colonna("style", "background:#00FF00");
          }

          tabella.aggiungiRiga();

          tabella.creaColonnaDescrMiddle("Esame: ","");
          tabella.creaColonnaDescrMiddle(rs.getString("DESCR_ESAME"),"");
          tabella.aggiungiRiga();

          tabella.creaColonnaDescrMiddle("Utente:","");
          tabella.creaColonnaDescrMiddle(rs.getString("UTENTE"),"");
          tabella.aggiungiRiga();

          tabella.creaColonnaDescrMiddle("Note Verifica:","");
          tabella.creaColonnaDescrMiddle(rs.getString("NOTE"),"");
          // getInt returns 0 for SQL NULL, so a row with no reason leaves the notes cell
          // uncoloured.
          if(rs.getInt("ID_MOTIVO") != 0){
             tabella.set_attributo_colonna("style", "background:#FF6600");
          }
          tabella.aggiungiRiga();
          bodyHtml.addElement(tabella.getTable().toString());
      }

   }catch (SqlQueryException sqle) {
       sqle.printStackTrace();
       // The failure message goes into the body as plain text after any tables already added, and
       // the page is still returned.
       bodyHtml.addElement(sqle.getMessage());
   }catch (SQLException sqle) {
       sqle.printStackTrace();
       bodyHtml.addElement(sqle.getMessage());
   }finally {
       // Each close is guarded separately, and close failures are only printed.
       if (rs != null) {
           try { rs.close(); } catch (SQLException e) { e.printStackTrace(); }
       }
       if (pStmt != null) {
           try { pStmt.close(); } catch (SQLException e) { e.printStackTrace(); }
       }
   }

    classJsObject.setNullContextMenuEvent(bodyHtml, UserMy);

    return (bodyHtml);
  }


/*******************************************************************************
*  Costruisce il tag HEAD dell'html
*******************************************************************************/
    public classHeadHtmlObject addHead() {

      // Adds label arrays and includes keyed by this class name, then JavaScript copies of user,
      // PC and global objects; any exception makes it return null.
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
        return null;
      }

    }


    /**
     * Emits a var per identifier-named request parameter with its escaped value; the parameter
     * HidenEsame, matched ignoring case, also sets the field the query reads.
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
                " = '" + jsString(RequestMy.getParameter(paramName)) + "'\r\n";

          if (paramName.equalsIgnoreCase("HidenEsame"))
            this.HidenEsame = RequestMy.getParameter(paramName);

        }

      }

      jsCode = "<SCRIPT>" + jsCode + "</SCRIPT>";

      return (jsCode);

    }

    /**
     * Null, empty, or names failing Java identifier rules are rejected.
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
