/*
 * Builds an HTML page that shows one stored text in a textarea, chosen by the request's iden_ref
 * and optional progr. creaPagina puts the "Default" and class-specific includes plus the label
 * array into the head. It then fills a body that has an onLoad script and a form with hidden
 * fields, a header table, the textarea and a footer with a close button. select_testo_referto
 * checks both parameters as integers, reads the first matching non-deleted row of VERSIONI_REFERTI
 * and turns its CLOB into a String. Most failures are logged and the page is still produced from
 * the parts that succeeded. testoReferto is the public entry point.
 */
package raltavik.VersioniPrecedenti;

import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CFiltriDati;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.sql.Clob;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CTestoReferto 
{
    private CClientParam client_param = null;
    private HttpSession session = null;
    private CContextParam context_param = null;
    private CLogError log = null;
    private baseUser logged_user = null;
    private ServletContext context = null;
    private HttpServletRequest request = null;
    
    /**
     * Leaves every field null; testoReferto needs the full constructor, because creaPagina reads
     * client_param outside any try block.
     */
    public CTestoReferto()
    {
          
    }
    public CTestoReferto(
                                      CClientParam clientParam, 
                                      HttpSession httpsession,
                                      CContextParam contextParam,
                                      CLogError logError,
                                      baseUser loggedUser,
                                      ServletContext servletcontext,
                                      HttpServletRequest servletrequest)
    {
       client_param = clientParam;
       session      = httpsession;
       context_param = contextParam;
       logged_user = loggedUser;
       context = servletcontext;
       request = servletrequest;
       log = logError;
       // The log object belongs to the calling servlet, so its later entries carry this class name
       // too.
       log.setClassName("raltavik.VersioniPrecedenti.CTestoReferto");
    }
    private String creaPagina()
    {
        Document document = new Document();
        
        classHeadHtmlObject head = null;
        
        try
        {
              // If either include lookup throws, setHead is skipped and the document keeps its own
              // head, to which the label script is still appended below.
              head = new classHeadHtmlObject();
              
              // The "Default" includes are added first and the includes keyed by this class name
              // second.
              head.addElement(classTabExtFiles.getIncludeString(logged_user,
                                                                              "",
                                                                              "Default",
                                                                              context,
                                                                              request,
                                                                              session));
                       
              head.addElement(classTabExtFiles.getIncludeString(logged_user,
                                                                              "",
                                                                              this.getClass().getName(),
                                                                              context,
                                                                              request,
                                                                              session));
              
              document.setHead(head); 
        }
        catch(Exception e)
        {
              e.printStackTrace();
              log.writeError("raltavik.VersioniPrecedenti.CTestoReferto.creaPagina(): errore include css, js: "+e.getMessage());
        }
        
        classJsObject classRaltavikJS = new classJsObject();
        String bodyLabel = null;
        
        try 
        {
              // On failure bodyLabel stays null and the page is built without the label array.
              bodyLabel = classRaltavikJS.getArrayLabel("CTestoReferto",logged_user);
        }
        catch (RaltavikHttpException e) 
        {
             e.printStackTrace();
             log.writeLog("raltavik.VersioniPrecedenti.CTestoReferto.creaPagina()"+e.getMessage(), 3); 
        }
        
        document.appendHead(bodyLabel);

        // Once loaded, the page calls its fillLabels and tutto_schermo functions.
        String onLoad = "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();";

        Body body = new Body();
        body.addAttribute("onLoad",onLoad);
        body.addAttribute("class","body");

        classFormHtmlObject form = new classFormHtmlObject("form_testo", 
                                                                                       "", 
                                                                                       "",
                                                                                       "");
        
        form.appendSome(new classInputHtmlObject("hidden", "sorgente", client_param.getParam("sorgente")));
        form.appendSome(new classInputHtmlObject("hidden", "iden_anag", client_param.getParam("iden_anag")));
              
        // Outside any try, so a missing or non-numeric TIPODB throws out of testoReferto to
        // SL_TestoReferto, which logs it and answers with status 500.
        CFiltri objCfiltri = new CFiltri(logged_user, Integer.parseInt(context_param.getParam("TIPODB")));
        CFiltriDati o_CFiltriDati = new CFiltriDati();
        
        try
        {
                 // Uses the same filter load and index 2 as CElencoVersPrec, so hidWhere has the
                 // same form on both pages.
                 objCfiltri.loadData(logged_user.login);
                 o_CFiltriDati = objCfiltri.getDataFilter(2);
                 
                 form.appendSome(new classInputHtmlObject("hidden", "hidWhere", "where+iden_anag%3D+" + client_param.getParam("iden_anag") + "+and+reparto+in(" + o_CFiltriDati.m_strLASTVALUECHAR + ")"));
                 
                 // Header, text box and footer are added in that order; an exception from any of
                 // them skips adding the form, and the body is sent empty.
                 form.appendSome(creaHeader());
                 form.appendSome(creaTextBox());
                 form.appendSome(creaFooter());
                 
                 // The form is added as a string, so nothing more can be appended to it after this
                 // point.
                 body.addElement(form.toString());
                 
                 classJsObject.setNullContextMenuEvent(body,logged_user); 
        }
        catch(Exception e)
        {
              e.printStackTrace();
              log.writeError("raltavik.VersioniPrecedenti.CTestoReferto.creaPagina(): "+e.getMessage());  
        }
        
        // The body is set whether or not the form was added.
        document.setBody(body);
        return document.toString();
    }
    /**
     * Wraps a label built with "titolo" in a header table; if construction throws, tabHeadFoot
     * stays null and toString throws NullPointerException, which creaPagina's catch handles.
     */
    private String creaHeader()
    {
         classTabHeaderFooter tabHeadFoot= null;
         
         try
         {
               
               classLabelHtmlObject labelHTMLOBject =  new classLabelHtmlObject ("", "", "titolo");
               tabHeadFoot = new classTabHeaderFooter(labelHTMLOBject);
         }
         catch(Exception e)
         {
               e.printStackTrace();
               log.writeLog("raltavik.VersioniPrecedenti.CTestoReferto.creaHeader(): "+e.getMessage(), 3);
         }
         
         return tabHeadFoot.toString();
    }
    private String creaFooter()
    {
          classTabHeaderFooter tabHeadFoot= null;
          
          try
          {
                // The footer has a non-breaking space as its content and one button column that
                // calls the page's chiudi function.
                tabHeadFoot = new classTabHeaderFooter("&nbsp;");
                tabHeadFoot.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
                tabHeadFoot.addColumn("classButtonHeader",new classDivButton("", 
                                                                                                         "pulsante", 
                                                                                                         "javascript:chiudi();", 
                                                                                                         "chiudi", 
                                                                                                         "").toString());
          }
          catch(NullPointerException e)
          {
                e.printStackTrace();
                log.writeLog("raltavik.VersioniPrecedenti.CTestoReferto.creaFooter(): "+e.getMessage(), 3);
          }
          catch(Exception e)
          {
                e.printStackTrace();
                log.writeLog("raltavik.VersioniPrecedenti.CTestoReferto.creaFooter()"+e.getMessage(), 3); 
          }
          
          // As in creaHeader, a failed construction leaves tabHeadFoot null, and the resulting
          // exception reaches creaPagina.
          return tabHeadFoot.toString();
    }
    private String creaTextBox()
    {
          classDataTable tabella = new classDataTable("classDataEntryTable");
          tabella.addAttribute("width","100%");
          
          String TestoRef = "";
          // The database is only queried when iden_ref is present and not empty; otherwise the
          // textarea starts blank.
          if (client_param.getParam("iden_ref") != null && !client_param.getParam("iden_ref").equalsIgnoreCase(""))
          {
                TestoRef = select_testo_referto();
          }

          classTextAreaHtmlObject text_area = new classTextAreaHtmlObject("testo_referto",
                                                                                                   TestoRef,
                                                                                                   "10",
                                                                                                   "100");
          // The text is upper-cased in the browser whenever the field loses focus.
          text_area.addAttribute ("onBlur",
                                                 "javascript:this.value = this.value.toUpperCase();");

          // One centered cell in a single row of a full-width table holds the textarea.
          classColDataTable colonna = new classColDataTable("TD", "", text_area);
          colonna.addAttribute("align", "center");

          tabella.addRow( new classRowDataTable(colonna) );

          return tabella.toString();
    }
    private String select_testo_referto()
    {
          String iden_ref = client_param.getParam("iden_ref");
          String progr = client_param.getParam("progr");

          java.sql.Clob testo_ref = null;
          String memo_ref = "";

          // only numeric identifiers are put into the query
          if (iden_ref == null || !iden_ref.matches("-?\\d+"))
          {
                return memo_ref;
          }
          if (progr != null && progr.compareTo("") != 0 && !progr.matches("-?\\d+"))
          {
                return memo_ref;
          }

          TableResultSet rs = new TableResultSet();

          // deleted = 'N' leaves out rows marked as deleted; for iden_ref "42" and progr "3" the
          // query ends "and iden_ref = 42 and progr = 3".
          String query = "select testo_referto from VERSIONI_REFERTI " +
                                "where deleted = 'N' " +
                                "and iden_ref = " + iden_ref;
          // An empty or missing progr drops the progr condition, so every version of that iden_ref
          // matches.
          if (progr != null && progr.compareTo("") != 0)
          {
                query += " and progr = " + progr;
          }

          try
          {
               rs.getResultSet(logged_user.db.getDataConnection(), query);
               // Only the first row is read; with no ORDER BY and no progr filter, which row comes
               // first is up to the database.
               if(rs.rs.next())
              {
                   testo_ref = rs.rs.getClob("testo_referto");
              }
          }
          catch(SqlQueryException e)
          {
                e.printStackTrace();
                log.writeLog("raltavik.VersioniPrecedenti.CTestoReferto.select_testo_referto()"+e.getMessage(), 3);          
          }
          catch(SQLException e)
          {
                e.printStackTrace();
                log.writeLog("raltavik.VersioniPrecedenti.CTestoReferto.select_testo_referto()"+e.getMessage(), 3);
          }
          finally
          {
                try
                {
                      // Runs on success and failure alike; an error while closing is logged and
                      // otherwise ignored.
                      rs.close();
                }
                catch(Exception e)
                {
                      e.printStackTrace();
                      log.writeLog("raltavik.VersioniPrecedenti.CTestoReferto.select_testo_referto()"+e.getMessage(), 3);
                }
          }
          
          // conversione del CLOB in stringa
          try
          {  
               String str_client = "";
               if (testo_ref != null) 
               {
                   // getSubString is 1-based, so a 5-character CLOB is read as getSubString(1, 5);
                   // a length above Integer.MAX_VALUE makes parseInt throw NumberFormatException,
                   // which only creaPagina's catch handles.
                   memo_ref = testo_ref.getSubString(1, Integer.parseInt(Long.toString(testo_ref.length())));
               }
          }
          catch(SQLException e)
          {
                e.printStackTrace();
                log.writeLog("raltavik.VersioniPrecedenti.CTestoReferto.select_testo_referto()"+e.getMessage(), 3);  
          }
     
          // Empty when no row matched, the column was null or a SQL error occurred.
          return memo_ref;
    }
    /**
     * Public entry point that returns the whole page.
     */
    public String testoReferto()
    {
        return creaPagina();
    }
}
