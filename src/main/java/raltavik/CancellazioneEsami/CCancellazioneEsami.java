/*
 * Deletes exams on request and records the deletion, or renders the page where a deletion reason
 * is entered. delete reads the ids and optional reason from the client parameters. delete_esami
 * marks the ESAMI rows deleted, finds those still only booked and hands them to the booking client
 * for cancellation. insert_ops_log then writes one audit row per id. The constructor captures the
 * request, session, user and workstation parameters once, and every method shares them.
 */
package raltavik.CancellazioneEsami;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CTabForm;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDWRServer.prenDWRClient;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CCancellazioneEsami 
{
 private CLogError log = null;
 private CClientParam client_param = null;
 private CContextParam context_param = null;
 private baseUser logged_user = null;
 private basePC pc = null;

 private ServletContext context = null;
 private HttpSession session = null;
 private HttpServletRequest request = null;

 public CCancellazioneEsami()
 {
 }
  
 public CCancellazioneEsami(CClientParam client_param, CContextParam context_param, CLogError log, baseUser logged_user, HttpSession session, ServletContext context, HttpServletRequest request)
 {
  this.client_param = client_param;
  this.context_param = context_param;
  this.log = log;
  this.logged_user = logged_user;
  this.session = session;
  this.context = context;
  this.request = request;
  // The workstation parameters come from the session attribute parametri_pc and are used only to
  // build the booking client in delete_esami; getAttribute gives null if the attribute is absent.
  this.pc = (basePC)session.getAttribute("parametri_pc");
 }
 
 public void delete()
 {
  String qSql = "";
  String idenEsami;
  boolean cancellati;
  try
  { 
   idenEsami = client_param.getParam("idenEsame").replaceAll("*", ",");
  }
  catch(Exception ex)
  { 
   // On failure the raw parameter is kept; both later steps accept '*' separators, since
   // delete_esami maps them to commas and insert_ops_log splits on them.
   idenEsami = client_param.getParam("idenEsame");
  }
  
  // A reason is added to the update only when iden_motivazione or motivo_cancellazione has a
  // value.
  if (CUtility.check_value(client_param.getParam("iden_motivazione")).equalsIgnoreCase("") && 
      CUtility.check_value(client_param.getParam("motivo_cancellazione")).equalsIgnoreCase("")) 
   cancellati = delete_esami(idenEsami, false);
  else
   cancellati = delete_esami(idenEsami, true);
  // Audit rows are written only when delete_esami returns true, which happens whenever the UPDATE
  // succeeded, even if finding or cancelling the bookings failed.
  if (cancellati)
   insert_ops_log(idenEsami);
 }

 private void insert_ops_log(String idenEsami)
 {
  TableInsert tabOl = null;
  String[] idenEsamiArr = null;
  String iden_esame = "";
  int esame = 0;
  try 
  {
   try
   {
    idenEsamiArr = idenEsami.split("[*]");
   } 
   catch(Exception ex) { idenEsamiArr[0] = idenEsami; }
   // Each id gets its own TableInsert, closed in the finally block even when the insert throws.
   for (int i = 0; i < idenEsamiArr.length; i++) 
   {
    iden_esame = idenEsamiArr[i];
    // A non-numeric piece, such as "12,34" when ids arrive comma-separated, throws
    // NumberFormatException and ends the loop in the outer catch after the earlier ids were
    // already logged.
    esame = Integer.parseInt(iden_esame);
    tabOl = new TableInsert();
    tabOl.setConnection(logged_user.db.getDataConnection());
    tabOl.setTableName("ops_log");
    tabOl.setColumnValueData("date_time", "sysdate");
    tabOl.setColumnLong("row_id", esame);
    tabOl.setColumnString("op_type", "C");
    tabOl.setColumnString("user_id", logged_user.login);
    tabOl.setColumnString("table_name", "ESAMI");
    try
    {
     tabOl.doInsert();
    }
    finally
    {
     tabOl.close();
    }
   }
  } 
  catch(Exception ex) 
  {
   ex.printStackTrace(); log.writeError("raltavik.CancellazioneEsami.CCancellazioneEsami.insert_ops_log()" + ex.getMessage());
  }
 }
  
 private boolean delete_esami(String idenEsami, boolean motivazione)
 {
  TableResultSet rs = null;
  TableUpdate tabUpdate = null;
  String qSql = "", qCondition = "", qCancellazione = "", qSelect = "";
  rs = null;
  tabUpdate = null;
  // The update marks rows deleted and records the deleting user; the reason column is appended
  // next and the WHERE clause after it.
  qSql = "UPDATE ESAMI SET DELETED = 'S', UTE_CANC = " + logged_user.iden_per;  
  // The else binds to the inner if, so when a reason is requested the numeric id wins and the free
  // text is used only when no id is given. For example, iden_motivazione "7a" yields ",
  // IDEN_TAB_MOTIVAZIONI = 7", and the text L'ESAME yields ", MOTIVO_CANCELLAZIONE = 'L''ESAME'".
  if (motivazione)
   if (!CUtility.check_value(client_param.getParam("iden_motivazione")).equalsIgnoreCase(""))
    qSql = qSql + " , IDEN_TAB_MOTIVAZIONI = " + client_param.getParam("iden_motivazione").replaceAll("[^0-9]", "");
   else if (!CUtility.check_value(client_param.getParam("motivo_cancellazione")).equalsIgnoreCase(""))
    qSql = qSql + " , MOTIVO_CANCELLAZIONE = '" + client_param.getParam("motivo_cancellazione").replaceAll("[']", "''") + "'";
  qSql = qSql + " WHERE IDEN IN (";
  tabUpdate = new TableUpdate();
  // elenco degli iden (separati da virgola) con la parentesi di chiusura
  try
  {
   // qCancellazione holds the filtered id list plus the closing parenthesis, and the select below
   // reuses it: "101*102" gives "101,102)".
   qCancellazione = qCancellazione + idenEsami.replaceAll("[*]", ",").replaceAll("[^0-9,]", "") + ")";
  }
  catch(Exception ex)
  {
   qCancellazione = qCancellazione + idenEsami + ")";
  }
  try 
  {
   try
   {
    // If the update fails the method returns false, so no booking is cancelled and no audit row is
    // written.
    tabUpdate.updateQuery(logged_user.db.getDataConnection(), qSql + qCancellazione);
   }
   finally
   {
    tabUpdate.close();
   }
  } 
  catch(Exception ex) 
  {
   ex.printStackTrace(); log.writeError("raltavik.CancellazioneEsami.CCancellazioneEsami.delete_esami(): update su esami " + ex.getMessage());
   return false;
  }
  rs = new TableResultSet();
  // Among the exams just deleted, only those still booked but neither accepted nor executed have
  // their booking cancelled.
  qSelect = "SELECT IDEN FROM ESAMI WHERE PRENOTATO = '1' AND ACCETTATO = '0' AND ESEGUITO = '0' ";
  qSelect = qSelect + "AND iden in (" + qCancellazione;
  try
  {
   try
   {
    rs.getResultSet(logged_user.db.getDataConnection(), qSelect);
    qCondition = "";
    // This builds a list with a trailing comma, such as "101,102,", which is trimmed before the
    // call below.
    while(rs.rs.next())
     qCondition = qCondition + rs.rs.getInt("IDEN") + ",";
   }
   finally
   {
    rs.close();
   }
  }
  catch(Exception ex) 
  {
   // A failed select is only logged, and any ids already collected are still passed on.
   ex.printStackTrace(); log.writeError("raltavik.CancellazioneEsami.CCancellazioneEsami.delete_esami(): select su esami " + ex.getMessage());
  }
  String ris = null;
  try
  {
   // The booking client is built and called only when at least one id was found.
   if (qCondition != null && !qCondition.equalsIgnoreCase(""))
   {
    prenDWRClient DWRClient = new prenDWRClient(logged_user, pc);
    ris = DWRClient.cancella(qCondition.substring(0,qCondition.length() - 1));
   }
  }
  catch(Exception ex)
  {
   ex.printStackTrace(); log.writeError("raltavik.CancellazioneEsami.CCancellazioneEsami.delete_esami(): richiamo procedura cancellazione prenotazioni " + ris + " -- " + ex.getMessage());
  }
  // True means the UPDATE ran, whatever happened in the steps after it.
  return true;
 }

 /**
  * Builds the reason-entry page as an HTML string. The head gets the default and class-specific
  * includes plus a label script. The form carries the hidden fields iden_motivazione, idenEsame
  * and sorgente, a 500-character text area uppercased on blur, a link calling scegliMotivazione,
  * and footer buttons calling inserisci_motivazione and chiudi.
  */
 public String insert_motivazione()
 {
  Document doc = null;
  Body body = null;

  String box_testo = null;
  
  classTabHeaderFooter table_header = null;
  classTabHeaderFooter table_footer = null;
  classAHtmlObject button = null;
  classInputHtmlObject button_ok = null;
  classInputHtmlObject button_cancel = null;
  
  classLabelHtmlObject label_titolo = null;
  classTextAreaHtmlObject TextMotivazione = null;
  classFormHtmlObject form = null;
  try 
  {
   doc = new Document();
   body = new Body();
   Title title = new Title("Inserimento Motivazione Cancellazione Esami");
   org.apache.ecs.html.Head head = new classHeadHtmlObject();
   head.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default" , context , request,session));
   head.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName() , context , request,session));
   head.addElement(title);
   doc.setHead(head);
  }
  catch(Exception ex) 
  {
   ex.printStackTrace(); log.writeError("raltavik.CancellazioneEsami.CCancellazioneEsami.insert_motivazione(): errore include css, js: " + ex.getMessage());
  }

  try
  {
   doc.appendHead(new classJsObject().getArrayLabel("CCancellazioneEsami", logged_user));
   body.addAttribute("class", "body");
   body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);onLoad();");
   classJsObject.setNullContextMenuEvent(body, logged_user);
  }
  catch(Exception ex) 
  {
   ex.printStackTrace(); log.writeError("raltavik.CancellazioneEsami.CCancellazioneEsami.insert_motivazione(): " + ex.getMessage());
  }
  
  // body is held by reference, so what is added to it after setBody, including the hidden fields
  // below, still appears when doc is turned into a string.
  doc.setBody(body);
  form = new classFormHtmlObject("form_ins_motivazione", "", "POST");
  form.appendSome(new classInputHtmlObject("hidden", "iden_motivazione", ""));
  form.appendSome(new classInputHtmlObject("hidden", "idenEsame", ""));
  form.appendSome(new classInputHtmlObject("hidden", "sorgente", ""));
  label_titolo = new classLabelHtmlObject("", "", "label_titolo");
  table_header = new classTabHeaderFooter(label_titolo);
  table_footer = new classTabHeaderFooter("&nbsp;");
  table_footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
  table_footer.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:inserisci_motivazione();", "inserisci","").toString() );
  table_footer.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:chiudi();", "annulla","").toString() );
  button = new classAHtmlObject("javascript:scegliMotivazione();");
  button.addAttribute("id", "lmotivo");
  TextMotivazione = new classTextAreaHtmlObject("motivo_cancellazione", "", "10", "80");
  TextMotivazione.addAttribute("maxlength", "500");
  TextMotivazione.addAttribute("id", "idTextMotivazione");
  TextMotivazione.addAttribute("onBlur", "javascript:this.value = this.value.toUpperCase();");
  form.appendSome(table_header.toString());
  form.appendSome("<table cols='2' class='classDataEntryTable'><tr align='center'><td class='classTdLabel'>" + button.toString() + "</td><td class='classTdLabel'>" + TextMotivazione.toString() + "</td></tr></table>");
  form.appendSome(table_footer.toString());
  doc.appendBody(form.toString());
  body.addElement(campi_hidden());
  
  return ("" + doc + "");
 }
 
 /**
  * Returns the extra form markup from CTabForm for this class, or an empty string if building it
  * fails.
  */
 private String campi_hidden()
 {
  CTabForm tab_form = null;
  String ExtraParam = "";
  try
  {
   tab_form = new CTabForm(logged_user,this.getClass().getName());
   ExtraParam = tab_form.get();
  }
  catch(Exception ex)
  {
   ex.printStackTrace(); log.writeError(this.getClass().getName() + ".campi_hidden(): " + ex.getMessage());
  }
  return ExtraParam;
 }
 
}
