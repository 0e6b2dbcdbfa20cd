/*
 * Builds an HTML page where the user ticks exams from a list loaded from the exam table, laid out
 * three per row with a checkbox and a clickable description in each cell. Below the list is a
 * footer of select-all, deselect-all, apply and cancel buttons. buildHTML is the entry point. It
 * first calls getVarContextSession, then loads records filtered by the hwhere_condition parameter.
 * It marks as checked each exam whose id appears in the comma-separated htipologia_esami
 * parameter, using controlloEsamiChecked. The log field is set only in getVarContextSession and is
 * used by every other method, so that call must come first.
 */
package dormedor;

import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabEsa;
import raltavik.a_sql.CTabEsaData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Input;

public class CSceltaEsami
{
  /**
   * Number of cells per table row; the 33% cell width written in buildHTML matches a value of 3.
   */
  private static final int NUM_COLONNE = 3;

  private HttpServletRequest request = null;
  private ServletContext context = null;
  private HttpSession session = null;
  private baseUser logged_user = null;
  private CLogError log = null;

  /**
   * Only stores the servlet objects; the user and logger are fetched later, inside buildHTML.
   */
  public CSceltaEsami(HttpServletRequest request,ServletContext context, HttpSession session)
  {
    this.request = request;
    this.context = context;
    this.session = session;
  }

  /**
   * Reads the logged user from session and context, then opens the logger on that user's web
   * connection, tagged with the user's login.
   */
  private void getVarContextSession()
  {
    CVarContextSession variabili = new CVarContextSession(session,context);
    logged_user  = variabili.getBaseUser();
    try {
      log = new CLogError(logged_user.db.getWebConnection(),request,"CSceltaEsami",logged_user.login);
      log.setClassName("dormedor.CSceltaEsami");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    log.setClassName("dormedor.CSceltaEsami");
    log.setFileName("CSceltaEsami.java");
    CUtility.datiFormLog("CSceltaEsami",request,log);
  }

  /**
   * Returns the whole page as one string. Failures while loading exams, include files or labels
   * are logged, and the page is still built from whatever parts succeeded.
   */
  public String buildHTML()
  {
    int rcIndex = 0;
    int x = 0, y = 0;
    String strTable = new String("");
    String messages = new String("");
    String strSelect = new String("");
    CTabEsa esa = null;
    Document doc = new Document();
	  Body body = null;
    classJsObject jsLab = new classJsObject();
    CTabEsaData data = null;
    ArrayList assignedRecords = null;
    classTabHeaderFooter header = null;
    String selectedEsami = "";
    getVarContextSession();
    try {
      // If this fails, esa stays null, loading is skipped below, and the empty list from the next
      // lines is used, so the "no exam found" branch runs.
      esa = new CTabEsa(logged_user.db.getDataConnection());
    }
    catch (SqlQueryException sqle) {
      sqle.printStackTrace();
      log.writeError("dormedor.CSceltaEsami.buildHTML(): select su TAB_ESA: " + sqle.getMessage());
    }
    data = new CTabEsaData();
    assignedRecords = new ArrayList();
    header =new classTabHeaderFooter(new classLabelHtmlObject("","","titolo"));
    log.setClassName("dormedor.CSceltaEsami");
    log.setFileName("CSceltaEsami.java");
    log.writeLog("Inizio costruzione della pagina per la gestione delle CSceltaEsami",0);

    try {
        // preparo head
      classHeadHtmlObject head = new classHeadHtmlObject();
      head.addElement(classTabExtFiles.getIncludeString(logged_user,"","Default",context,request,session));
      head.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),context,request,session));
      doc.setHead(head);
    }
    catch (Exception exx)
    {
      exx.printStackTrace();
      log.writeError("dormedor.CSceltaEsami.buildHTML(): errore include css, js: " + exx.getMessage());
    }

        //STABILISCO QUALI SONO GLI ESAMI CHECKED
    String htipologia = classStringUtil.checkNull(request.getParameter("htipologia_esami" ));
    // Ensures selectedEsami is never null before it is searched for ids.
    htipologia = (htipologia != null) ? htipologia : "";
    selectedEsami = htipologia;
    log.writeLog("hEsa[" + selectedEsami + "]",0);

    classFormHtmlObject myForm=new classFormHtmlObject("form", "", "POST");
    myForm.addAttribute("id", "form");
    try
        {
          if (esa != null) {
            // The request's hwhere_condition value is handed directly to loadData as the filter.
            esa.loadData(request.getParameter("hwhere_condition"));
            assignedRecords = esa.getData();
          }
          strTable = "<table width='100%'>\n";
          // y holds the record count; x is the running record index shared across all rows.
          if ((y = assignedRecords.size()) > 0)
            {
              x = 0;
              // For example, with 7 records, rows cover x = 0..2, 3..5 and 6..8. In the last row x
              // = 7 and 8 are past y, so two empty cells pad the row to 3.
              while (x < y) {
                strTable = strTable.concat("<tr>\n");
                for (int i = 0; i < NUM_COLONNE; i++) {
                  log.writeLog("Ciclo interno : N[" + String.valueOf(i) + "]",0);
                  if(x < y) {
                    data = (CTabEsaData)assignedRecords.get(x);
                    strTable = strTable.concat("<td width='33%' class='classTdLabelNoWidth'>\n");
                    // The checkbox is named chkEsame plus the record index, and its value is the
                    // exam id.
                    if(controlloEsamiChecked(selectedEsami,data.f_iIDEN)) {
                      strTable = strTable.concat("\t<input checked name='chkEsame" + String.valueOf(x) + "' type='checkbox' value='" + String.valueOf(data.f_iIDEN) + "'>\n");
                    }
                    else {
                      strTable = strTable.concat("\t<input name='chkEsame" + String.valueOf(x) + "' type='checkbox' value='" + String.valueOf(data.f_iIDEN) + "'>\n");
                    }
                    // The hidden hdescrEsame input uses the same index x as its checkbox, so a
                    // submitted position can be matched to its description.
                    Input descrEsa = new Input();
                    descrEsa.addAttribute("name","hdescrEsame" + x);
                    descrEsa.addAttribute("type","hidden");
                    descrEsa.addAttribute("value",data.f_strDESCR);
                    // Clicking the description calls cambioCheck on the checkbox with the same
                    // index, so the text toggles the box.
                    strTable = strTable.concat("\t\t<span onMouseOver='this.style.cursor=\"hand\"' onMouseOut='this.style.cursor=\"default\"' onClick='javascript:cambioCheck(document.all.chkEsame" + String.valueOf(x) + ")'>" + data.f_strDESCR + "</span>\n");
                    strTable = strTable.concat("</td>\n");
                    // The hidden input is appended after the closing td tag, so it sits between
                    // cells rather than inside one.
                    strTable = strTable.concat(descrEsa.toString());
                  }
                  else {
                    strTable = strTable.concat("<td width='33%' class='classTdLabelNoWidth'>" + "</td>\n");
                  }
                  x++;
                }
                strTable = strTable.concat("</tr>\n");
              }
            }
          else
            {
              // Logged at level 1; the table is still closed and written out empty.
              log.writeLog("ATTENZIONE!!! Non \u00e8 stata trovato nessun esame ", 1);
            }
          strTable = strTable.concat("</table>\n");
          log.writeLog("strTable [" + strTable + "]",0);

        }
        catch (ISQLException sqle)
        {
          sqle.printStackTrace();
          log.writeError("dormedor.CSceltaEsami.buildHTML(): " + sqle.getMessage());
        }
    try {
      // Appends the label arrays to the head; the body's onLoad handler passes arrayLabelName and
      // arrayLabelValue to fillLabels.
      doc.appendHead(jsLab.getArrayLabel("CSceltaEsami",logged_user));
    }
    catch (RaltavikHttpException exx)
    {
      exx.printStackTrace();
      log.writeLog("Impossibile reperire informazioni riguardo lengthLabel",1);
      log.writeLog( exx,1);
    }
    myForm.appendSome(header.toString());
    myForm.appendSome(strTable);
    myForm.appendSome(creaFooter());
	  body = new Body();
	  body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");

    body.addElement(myForm.toString() + "\n");
    doc.setBody(body);
	  return doc.toString();

  }

  /**
   * Builds the footer bar with four buttons in a fixed order. Each button calls a JavaScript
   * function and shows a label key to be filled in on load.
   */
  private String creaFooter()
  {
    classTabHeaderFooter header = null;
    try {
      header = new classTabHeaderFooter("&nbsp;");
      header.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
      header.addColumn("classButtonHeader",new classDivButton("", "pulsante", "javascript:getSeldesel(true);", "LBL_SELEZIONATUTTE", "").toString());
      header.addColumn("classButtonHeader",new classDivButton("", "pulsante", "javascript:getSeldesel(false);", "LBL_DESELEZIONATUTTE", "").toString());
      header.addColumn("classButtonHeader",new classDivButton("", "pulsante", "javascript:applica();", "LBL_APPLICA", "").toString());
      header.addColumn("classButtonHeader",new classDivButton("", "pulsante", "javascript:chiudi();", "LBL_ANNULLA", "").toString());
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeError("dormedor.CSceltaEsam.creaFooter(): " + e.getMessage());
    }
	  return header.toString();
  }

  /**
   * Splits str on commas through CUtility.compactStr, with a cap of 500 entries, and compares each
   * piece with the id as text, ignoring case. For example, with str "12,7,30" and iden 7, "12"
   * fails and "7" matches, so the result is true.
   */
  private boolean controlloEsamiChecked(String str,int iden)
  {
    boolean flag = false;
    int x = 0;
    String s = new String("");
    String[] tutto = CUtility.compactStr(str,',',500);
    if(tutto!=null) {
      // The scan stops at the first null entry, so it depends on the array holding a null after
      // the last token.
      while ((s = tutto[x]) != null) {
        try {
          x++;
          if(s.equalsIgnoreCase(String.valueOf(iden))) {
            flag = true;
            break;
          }
        }
        catch (NumberFormatException nfe) {
          nfe.printStackTrace();
          log.writeError("dormedor.CSceltaEsam.controlloEsamiChecked(): " + nfe.getMessage());
        }
      }
    }
    return flag;
  }

}
