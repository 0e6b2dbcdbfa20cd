/*
 * Runs SQL statements sent as request parameters and records their side effects on exams.
 * upate_on_db is the entry point. It reads the operation type and connection choice into fields
 * that insert, update and delete then use, so it must run before any of them. When both
 * appropriateness queries are present it hands over to ins_upd_appropriatezza. Otherwise it runs
 * the plain query as INS, UPD or CANC, with an optional multi-exam insert. The statement helpers
 * log failures at level 3 instead of throwing. Exam flags are written through
 * gestioneRegistraEsame, and modifications and deletions of a named row add an ops_log entry.
 */
package raltavik.GestioneWorklist;

import raltavik.Esecuzione.CEsecuzioneMultiplaEsami;
import raltavik.a_sql.CDataBase;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.COpsLog;
import raltavik.a_sql.COpsLogData;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import rendaBex.classStringUtil;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class Updating
{
  private CContextParam context_param = null;
  private baseUser logged_user = null;
  private CClientParam client_param = null;
  private CLogError log = null;
  /**
   * Stays null if the lookup in the constructor fails. upd_esami reads ob_appropriatezza from it.
   */
  private baseGlobal v_globali = null;
  public String medico_richiedente = null;
  public String esami_prenotati = "";
  private String tipo_operazione = null;
  private String tipo_connessione = null;
  /**
   * Picked by upate_on_db from tipo_connessione. It stays null unless the parameter is DATA or
   * WEB, case-insensitive, and every statement helper runs on it.
   */
  private Connection connessione = null;
  private HttpSession sessione = null;
  
  public Updating() {}
  
  /**
   * Resets the log's class name so later entries name this class. A failed globals lookup is only
   * logged, and construction still completes.
   */
  public Updating(HttpSession session, ServletContext context, CClientParam client_param, CContextParam context_param, baseUser logged_user, CLogError log)
  {
    this.context_param = context_param;
    this.logged_user = logged_user;
    this.client_param = client_param;
    this.log = log;
    this.sessione = session;
    
    this.log.setClassName("raltavik.GestioneWorklist.Updating");
    try
    {
      this.v_globali = baseRetrieveBaseGlobal.getBaseGlobal(context, session);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating:costruttore: " + ex.getMessage(), 3);
    }
  }
  
  public void upate_on_db()
  {
    String tipodb = null;
    
    String query = null;
    String where_cond = null;
    String iden_tabella = null;
    String nome_tabella = null;
    String segr_ins_esami = null;
    String nome_sequence = null;
    try
    {
      // Used both as the database type for the sequence lookup and, parsed as an int, for
      // CDataBase.
      tipodb = this.context_param.getParam("TIPODB");
      
      this.tipo_operazione = this.client_param.getParam("tipo_operazione");
      this.tipo_connessione = this.client_param.getParam("tipo_connessione");
      
      query = this.client_param.getParam("query");
      where_cond = this.client_param.getParam("where_cond");
      iden_tabella = this.client_param.getParam("iden_tabella");
      nome_tabella = this.client_param.getParam("nome_tabella");
      
      segr_ins_esami = this.client_param.getParam("segr_ins_esami");
      nome_sequence = this.client_param.getParam("nome_sequence");
      if ((this.tipo_connessione != null) && 
        (this.tipo_connessione.equalsIgnoreCase("DATA"))) {
        this.connessione = this.logged_user.db.getDataConnection();
      }
      if ((this.tipo_connessione != null) && 
        (this.tipo_connessione.equalsIgnoreCase("WEB"))) {
        this.connessione = this.logged_user.db.getWebConnection();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.upate_on_db(): parametri request: " + ex.getMessage(), 3);
    }
    // Both appropriateness queries non-empty takes precedence. The plain query, segreteria and
    // CANC handling below are skipped entirely.
    if ((this.client_param.getParam("query_appropriatezza_esame") != null) && (!this.client_param.getParam("query_appropriatezza_esame").equalsIgnoreCase("")) && (this.client_param.getParam("query_tab_specifica") != null) && (!this.client_param.getParam("query_tab_specifica").equalsIgnoreCase("")))
    {
      ins_upd_appropriatezza();
    }
    else
    {
      if ((this.tipo_operazione != null) && (this.tipo_operazione.equalsIgnoreCase("INS")))
      {
        if ((this.client_param.getParam("query") != null) && (!this.client_param.getParam("query").equalsIgnoreCase(""))) {
          insert(query);
        }
        // A '*'-separated list of exam idens, e.g. "12*34" inserts one row for exam 12 and one for
        // exam 34.
        if ((segr_ins_esami != null) && (!segr_ins_esami.equalsIgnoreCase("")))
        {
          int seq = -1;
          COpsLogData opsLogData = null;
          CDataBase cdb = null;
          try
          {
            // A single sequence value is fetched per request and reused as iden_segr for every
            // row. The ops log entry uses the sequence name without "SEQ_", e.g. "SEQ_X" gives
            // "X".
            seq = SqlUtility.getIden(this.connessione, tipodb, nome_sequence);
            
            opsLogData = new COpsLogData(seq, "I", nome_sequence.replaceAll("SEQ_", ""), this.logged_user.login);
            cdb = new CDataBase(this.logged_user.db.getDataConnection(), Integer.parseInt(tipodb));
            COpsLog.insertData(cdb, opsLogData);
            
            String[] s = segr_ins_esami.split("[*]");
            for (int i = 0; i < s.length; i++)
            {
              String iden = s[i].trim();
              // After trimming, " 45 " passes while "4a" is skipped. The table name must contain
              // only word characters and dots.
              if ((!iden.matches("\\d+")) || (!nome_tabella.matches("[\\w.]+"))) {
                continue;
              }
              
              String insert_segr = "INSERT INTO " + nome_tabella;
              insert_segr = insert_segr + " (iden_segr, iden_esame) values (";
              // With seq 7 and iden 45 this runs "INSERT INTO <table> (iden_segr, iden_esame)
              // values (7, 45)".
              insert(insert_segr + seq + ", " + iden + ")");
              
              // The table name doubles as the segreteria kind that decides which material flag is
              // set.
              segr_update_stato_esame(iden, nome_tabella);
            }
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            this.log.writeLog("raltavik.GestioneWorklist.Updating.upate_on_db(): SEGRETERIA: " + ex.getMessage(), 3);
          }
        }
      }
      if ((this.tipo_operazione != null) && (this.tipo_operazione.equalsIgnoreCase("UPD")))
      {
        if ((where_cond != null) && (!where_cond.equalsIgnoreCase(""))) {
          // The query is expected to end inside an open quoted literal. The user's description is
          // appended with quotes doubled, then the closing quote and the condition, e.g. "SET u='"
          // + "a''b" + "' " + where_cond.
          update(query + this.logged_user.description.replace("'", "''") + "' " + where_cond);
        } else {
          update(query);
        }
        if ((iden_tabella != null) && (!iden_tabella.equalsIgnoreCase(""))) {
          insert_ops_log("M", iden_tabella, nome_tabella);
        }
      }
      // The ops log "C" entry is written by delete only when iden_tabella is non-empty.
      if ((this.tipo_operazione != null) && (this.tipo_operazione.equalsIgnoreCase("CANC"))) {
        delete(query, iden_tabella, nome_tabella);
      }
    }
  }
  
  /**
   * Insertion and modification run in separate try blocks, so a failure in the first is logged
   * without skipping the second. The provenienza check at the end runs for every operation type.
   */
  private void ins_upd_appropriatezza()
  {
    // These default to true so a query that was not sent does not block the exam state update.
    boolean esito_query_appropriatezza_esame = true;
    boolean esito_query_tab_specifica = true;
    boolean esito_query = true;
    try
    {
      if ((this.tipo_operazione != null) && (this.tipo_operazione.equalsIgnoreCase("INS")))
      {
        if ((this.client_param.getParam("query_appropriatezza_esame") != null) && (!this.client_param.getParam("query_appropriatezza_esame").equalsIgnoreCase(""))) {
          esito_query_appropriatezza_esame = insert(this.client_param.getParam("query_appropriatezza_esame"));
        }
        if ((this.client_param.getParam("query_tab_specifica") != null) && (!this.client_param.getParam("query_tab_specifica").equalsIgnoreCase(""))) {
          esito_query_tab_specifica = insert(this.client_param.getParam("query_tab_specifica"));
        }
        String es = classStringUtil.checkNull(this.client_param.getParam("iden_esame"));
        // With iden_esame "10,11,12", the statements written for exam 10 are re-run with 10
        // replaced by 11 and then by 12.
        if (es.indexOf(",") != -1)
        {
          String[] v_esami = es.split("[,]");
          if ((v_esami != null) && (v_esami.length > 0))
          {
            String query_temp = "";
            String tabella_temp = "";
            // the other exams get a copy of the first exam's rows
            for (int i = 1; i < v_esami.length; i++)
            {
              query_temp = sostituisci_iden(this.client_param.getParam("query_appropriatezza_esame"), v_esami[0], v_esami[i]);
              insert(query_temp);
              tabella_temp = sostituisci_iden(this.client_param.getParam("query_tab_specifica"), v_esami[0], v_esami[i]);
              insert(tabella_temp);
            }
          }
        }
        if ((this.client_param.getParam("query") != null) && (!this.client_param.getParam("query").equalsIgnoreCase(""))) {
          esito_query = update(this.client_param.getParam("query"));
        }
        // Only the three statements sent by the client decide this. Failures among the copies in
        // the loop are logged but ignored here.
        if ((esito_query_appropriatezza_esame) && (esito_query_tab_specifica) && (esito_query))
        {
          String stato = this.client_param.getParam("stato");
          
          // Receives the full iden_esame string, which may be a comma list.
          upd_esami(this.client_param.getParam("iden_esame"), stato);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.ins_upd_appropriatezza(INSERIMENTO): " + ex.getMessage(), 3);
    }
    try
    {
      if ((this.tipo_operazione != null) && (this.tipo_operazione.equalsIgnoreCase("UPD")))
      {
        String v_esami = null;
        v_esami = classStringUtil.checkNull(this.client_param.getParam("iden_esame"));
        // Widens the list to every exam sharing the first exam's num_pre and scheda code.
        v_esami = cerca_stesso_num_pre(v_esami);
        
        String query_appropriatezza_esame = classStringUtil.checkNull(this.client_param.getParam("query_appropriatezza_esame"));
        String query_tab_specifica = classStringUtil.checkNull(this.client_param.getParam("query_tab_specifica"));
        
        String query = classStringUtil.checkNull(this.client_param.getParam("query"));
        
        String del_rows_lock = classStringUtil.checkNull(this.client_param.getParam("del_rows_lock"));
        if (!query_appropriatezza_esame.equalsIgnoreCase(""))
        {
          // Cuts the query just before its first "iden_esame" and drops everything after it. For
          // example "UPDATE a SET x=1 WHERE iden_esame = 10" with list "10,11" becomes "UPDATE a
          // SET x=1 WHERE iden_esame in (10,11)". A query without that text makes substring throw,
          // which the catch logs.
          String sub = query_appropriatezza_esame.substring(0, query_appropriatezza_esame.indexOf("iden_esame"));
          sub = sub.concat("iden_esame in (" + v_esami + ")");
          update(sub);
        }
        if (!query_tab_specifica.equalsIgnoreCase(""))
        {
          String sub = query_tab_specifica.substring(0, query_tab_specifica.indexOf("iden_esame"));
          sub = sub.concat("iden_esame in (" + v_esami + ")");
          update(sub);
        }
        if (!query.equalsIgnoreCase("")) {
          update(query);
        }
        if (!del_rows_lock.equalsIgnoreCase("")) {
          // Passing no row id means this delete writes no ops_log entry.
          delete(del_rows_lock, null, null);
        }
        String stato = this.client_param.getParam("stato");
        
        String iden_esame = this.client_param.getParam("iden_esame");
        if ((iden_esame != null) && (!iden_esame.equalsIgnoreCase(""))) {
          // Uses the original parameter, not the widened list.
          upd_esami(iden_esame, stato);
        }
      }
      if (this.client_param.getParam("provenienza").equalsIgnoreCase("EM")) {
        esecuzione_multipla_scheda_uguale();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.ins_upd_appropriatezza(MODIFICA): " + ex.getMessage(), 3);
    }
  }
  
  /**
   * Returns the comma-joined idens of non-deleted exams with the same non-zero num_pre and scheda
   * code as the first row found for the input. If the input is null or is not only digits, spaces
   * and commas, it is returned unchanged.
   */
  private String cerca_stesso_num_pre(String esami)
  {
    String sql = null;
    TableResultSet t = null;
    
    String v_esami = "";
    int num_pre = 0;
    String cod_scheda = "";
    
    t = new TableResultSet();
    
    sql = "SELECT num_pre, cod_scheda ";
    sql = sql + "FROM ESAMI E, TAB_ESA TE ";
    sql = sql + "WHERE E.iden_esa = TE.iden ";
    sql = sql + "AND E.deleted = 'N' ";
    sql = sql + "AND E.IDEN in (" + esami + ")";
    if ((esami == null) || (!esami.matches("[\\d\\s,]+"))) {
      return esami;
    }
    try
    {
      t.getResultSet(this.connessione, sql);
      // Only the first row is read, so with several input exams the reference num_pre comes from
      // whichever row the database returns first.
      if (t.rs.next())
      {
        num_pre = t.rs.getInt("num_pre");
        cod_scheda = classStringUtil.checkNull(t.rs.getString("cod_scheda"));
      }
      t.close();
      t = null;
      t = new TableResultSet();
      
      sql = "SELECT E.iden ";
      sql = sql + "FROM ESAMI E, TAB_ESA TE ";
      sql = sql + "WHERE E.deleted = 'N' ";
      sql = sql + "AND E.iden_esa = TE.iden ";
      sql = sql + " AND E.num_pre = " + num_pre;
      // If no row was found, num_pre stays 0, this clause matches nothing, and the input is
      // returned as is.
      sql = sql + " AND num_pre <> 0 ";
      sql = sql + " AND TE.cod_scheda = '" + cod_scheda + "' ";
      
      t.getResultSet(this.connessione, sql);
      while (t.rs.next()) {
        v_esami = v_esami + t.rs.getInt("iden") + ",";
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating:cerca_stesso_num_pre: " + sql + " - " + ex.getMessage(), 3);
    }
    finally
    {
      try
      {
        t.close();
      }
      catch (Exception localException1)
      {
        t = null;
      }
      t = null;
    }
    if (!v_esami.equalsIgnoreCase("")) {
      // "10,11," becomes "10,11".
      v_esami = v_esami.substring(0, v_esami.length() - 1);
    } else {
      v_esami = esami;
    }
    return v_esami;
  }
  
  /**
   * stato must be non-null, because these comparisons run outside any try and an exception would
   * reach the caller's catch. Y marks the exam appropriate, Z marks it not appropriate, and EQ may
   * mark it executed. Any other value updates only the iden.
   */
  private void upd_esami(String iden_esame, String stato)
  {
    ArrayList dati_firma = null;
    gestioneRegistraEsame gEsame = null;
    datiEsame dEsame = null;
    
    int ob_esecuzione = 0;
    
    functionStr fStr = new functionStr();
    dEsame = new datiEsame(true);
    gEsame = new gestioneRegistraEsame(this.logged_user);
    try
    {
      gEsame.enableUpdUser(false);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    dEsame.iden = iden_esame;
    if (stato.equalsIgnoreCase("Y"))
    {
      dEsame.stato.appropriato = "1";
      dEsame.stato.non_appropriato = "0";
    }
    else if (stato.equalsIgnoreCase("Z"))
    {
      dEsame.stato.non_appropriato = "1";
      dEsame.stato.appropriato = "0";
    }
    else if (stato.equalsIgnoreCase("EQ"))
    {
      // When this session attribute exists, ob_esecuzione becomes 1. The user-level branch below
      // is then skipped even if the inner condition fails.
      if (getAttr("OB_INS_PWD_ESECUZIONE") != null)
      {
        ob_esecuzione = 1;
        dati_firma = (ArrayList)getAttr("OB_INS_PWD_ESECUZIONE");
        // Element 2 of the list must be "N", and the global appropriateness option "S", for the
        // exam to be marked executed. Element 0 supplies the executing user.
        if ((classStringUtil.checkNull(String.valueOf(dati_firma.get(2))).equalsIgnoreCase("N")) && (this.v_globali.ob_appropriatezza.equalsIgnoreCase("S")))
        {
          dEsame.stato.eseguito = "1";
          dEsame.stato.appropriatezza = "1";
          dEsame.data.esecuzione = fStr.getDate();
          dEsame.ora.esecuzione = fStr.getHour();
          String user_esecuzione = String.valueOf(this.logged_user.iden_per);
          if (dati_firma != null) {
            user_esecuzione = dati_firma.get(0).toString();
          }
          dEsame.utente.esecuzione = user_esecuzione;
        }
      }
      if ((ob_esecuzione == 0) && (this.logged_user.ob_esecuzione.equalsIgnoreCase("N")) && (this.v_globali.ob_appropriatezza.equalsIgnoreCase("S")))
      {
        dEsame.stato.eseguito = "1";
        dEsame.stato.appropriatezza = "1";
        dEsame.data.esecuzione = fStr.getDate();
        dEsame.ora.esecuzione = fStr.getHour();
        // The executing user defaults to the logged user's iden_per.
        String user_esecuzione = String.valueOf(this.logged_user.iden_per);
        if (dati_firma != null) {
          user_esecuzione = dati_firma.get(0).toString();
        }
        dEsame.utente.esecuzione = user_esecuzione;
      }
    }
    try
    {
      gEsame.aggiorna(dEsame);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.upd_esami(): " + ex.getMessage(), 3);
    }
  }
  
  /**
   * Always writes through the data connection, not connessione, with date_time set from sysdate.
   * op_type is "M" for modifications and "C" for deletions.
   */
  private void insert_ops_log(String op_type, String row_id, String table_name)
  {
    TableInsert insert = null;
    try
    {
      insert = new TableInsert();
      insert.setConnection(this.logged_user.db.getDataConnection());
      insert.setTableName("ops_log");
      insert.insertColumn("date_time", "sysdate", "DATA");
      insert.insertColumn("op_type", op_type, "S");
      insert.insertColumn("row_id", row_id, "L");
      insert.insertColumn("table_name", table_name, "S");
      insert.insertColumn("user_id", this.logged_user.login, "S");
      insert.doInsert();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.insert_ops_log(): " + ex.getMessage(), 3);
    }
    finally
    {
      try
      {
        insert.close();
      }
      catch (Exception ex2)
      {
        insert = null;
      }
      insert = null;
    }
  }
  
  /**
   * Returns false only if the statement threw. A failure while closing is swallowed and does not
   * change the result.
   */
  private boolean insert(String query)
  {
    boolean esito_query = true;
    TableInsert insert = null;
    try
    {
      insert = new TableInsert();
      insert.insertQuery(this.connessione, query);
    }
    catch (Exception ex)
    {
      esito_query = false;
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.insert(): " + query + " - " + ex.getMessage(), 3);
    }
    finally
    {
      try
      {
        insert.close();
      }
      catch (Exception ex2)
      {
        insert = null;
      }
      insert = null;
    }
    return esito_query;
  }
  
  /**
   * Same contract as insert: false on an exception, and closing errors are ignored.
   */
  private boolean update(String query)
  {
    boolean esito_query = true;
    TableUpdate update = null;
    try
    {
      update = new TableUpdate();
      update.updateQuery(this.connessione, query);
    }
    catch (Exception ex)
    {
      esito_query = false;
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.update(): " + query + " - " + ex.getMessage(), 3);
    }
    finally
    {
      try
      {
        update.close();
      }
      catch (Exception ex2)
      {
        update = null;
      }
      update = null;
    }
    return esito_query;
  }
  
  private void delete(String query, String row_id, String table_name)
  {
    TableDelete delete = null;
    try
    {
      delete = new TableDelete();
      delete.deleteQuery(this.connessione, query);
      // The ops log entry follows the delete in the same try, so it is written only when the
      // delete succeeded.
      if ((row_id != null) && (!row_id.equalsIgnoreCase(""))) {
        insert_ops_log("C", row_id, table_name);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.delete(): " + query + " - " + ex.getMessage(), 3);
    }
    finally
    {
      try
      {
        delete.close();
      }
      catch (Exception ex2)
      {
        delete = null;
      }
      delete = null;
    }
  }
  
  /**
   * segr_cons_paz_esami sets materiale_consegnato and segr_vis_paz_esami sets
   * materiale_in_visione. Any other non-empty name still calls aggiorna with only the iden set.
   */
  private void segr_update_stato_esame(String iden_esame, String segreteria)
  {
    if ((segreteria != null) && (!segreteria.equalsIgnoreCase("")))
    {
      String stato = "";
      if (segreteria.equalsIgnoreCase("segr_cons_paz_esami")) {
        stato = "K";
      }
      if (segreteria.equalsIgnoreCase("segr_vis_paz_esami")) {
        stato = "V";
      }
      gestioneRegistraEsame gEsame = null;
      datiEsame dEsame = null;
      
      dEsame = new datiEsame(true);
      gEsame = new gestioneRegistraEsame(this.logged_user);
      
      dEsame.iden = iden_esame;
      if (stato.equalsIgnoreCase("K")) {
        dEsame.stato.materiale_consegnato = "1";
      }
      if (stato.equalsIgnoreCase("V")) {
        dEsame.stato.materiale_in_visione = "1";
      }
      try
      {
        gEsame.aggiorna(dEsame);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.log.writeLog("raltavik.GestioneWorklist.Updating.segr_update_stato_esame(): " + ex.getMessage(), 3);
      }
    }
  }
  
  private synchronized Object getAttr(String stringa)
  {
    return this.sessione.getAttribute(stringa);
  }
  
  /**
   * Replaces da literally, but only where it is not next to another digit. For example, da "10"
   * and a "11" turn "VALUES (10, 100)" into "VALUES (11, 100)".
   */
  private static String sostituisci_iden(String testo, String da, String a)
  {
    return testo.replaceAll("(?<!\\d)" + Pattern.quote(da) + "(?!\\d)", Matcher.quoteReplacement(a));
  }
  
  /**
   * Reads parallel lists of exam idens and scheda codes from the session attribute
   * esecuzione_multipla. Every other exam listed with the same cod_scheda as the request gets a
   * copy of the appropriateness rows. The second list must be at least as long as the first.
   */
  private void esecuzione_multipla_scheda_uguale()
  {
    CEsecuzioneMultiplaEsami esecuzione_multipla = null;
    String iden_esame = null;
    String cod_scheda = null;
    String iden_esame_stessa_scheda_appr = null;
    String cod_scheda_stessa_scheda_appr = null;
    boolean esiste = false;
    try
    {
      esecuzione_multipla = (CEsecuzioneMultiplaEsami)getAttr("esecuzione_multipla");
      
      iden_esame = this.client_param.getParam("iden_esame");
      cod_scheda = this.client_param.getParam("cod_scheda");
      for (int i = 0; i < esecuzione_multipla.iden_esami_stessa_scheda_appr.size(); i++)
      {
        iden_esame_stessa_scheda_appr = String.valueOf(esecuzione_multipla.iden_esami_stessa_scheda_appr.get(i));
        // String.valueOf turns a null element into "null", so only an element whose string form is
        // empty leaves esiste false.
        if ((iden_esame_stessa_scheda_appr != null) && (!iden_esame_stessa_scheda_appr.equalsIgnoreCase(""))) {
          esiste = true;
        }
      }
      if (esiste) {
        for (int i = 0; i < esecuzione_multipla.iden_esami_stessa_scheda_appr.size(); i++)
        {
          iden_esame_stessa_scheda_appr = String.valueOf(esecuzione_multipla.iden_esami_stessa_scheda_appr.get(i));
          cod_scheda_stessa_scheda_appr = String.valueOf(esecuzione_multipla.cod_scheda_stessa_scheda_appr.get(i));
          if ((!iden_esame.equalsIgnoreCase(iden_esame_stessa_scheda_appr)) && (cod_scheda.equalsIgnoreCase(cod_scheda_stessa_scheda_appr))) {
            raddoppia_scheda_appr(iden_esame, iden_esame_stessa_scheda_appr);
          }
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      this.log.writeLog("raltavik.GestioneWorklist.Updating.esecuzione_multipla_scheda_uguale(): " + ex.getMessage(), 3);
    }
  }
  
  /**
   * On UPD, the copy is inserted only when APPROPRIATEZZA_ESAME has no row for the target exam,
   * using the Iquery_ insert variants. Otherwise the request's own appropriateness queries are
   * copied.
   */
  private void raddoppia_scheda_appr(String iden_esame, String iden_esame_stessa_scheda_appr)
  {
    if (this.client_param.getParam("tipo_operazione").equalsIgnoreCase("UPD"))
    {
      TableResultSet t = null;
      String query = "";
      int iden = 0;
      query = "SELECT IDEN_ESAME ";
      query = query + "FROM APPROPRIATEZZA_ESAME ";
      query = query + "WHERE IDEN_ESAME = " + iden_esame_stessa_scheda_appr;
      try
      {
        t = new TableResultSet();
        t.getResultSet(this.connessione, query);
        if (t.rs.next()) {
          iden = t.rs.getInt("iden_esame");
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        this.log.writeError("raltavik.GestioneWorklist.Updating." + "raddoppia_scheda_appr" + "(): " + ex.getMessage());
      }
      finally
      {
        try
        {
          t.close();
        }
        catch (Exception ex2)
        {
          t = null;
        }
        t = null;
      }
      // A failed lookup also leaves iden at 0, so the insert is still attempted.
      if (iden == 0)
      {
        insert(sostituisci_iden(this.client_param.getParam("Iquery_appropriatezza_esame"), iden_esame, iden_esame_stessa_scheda_appr));
        insert(sostituisci_iden(this.client_param.getParam("Iquery_tab_specifica"), iden_esame, iden_esame_stessa_scheda_appr));
      }
    }
    else
    {
      if ((this.client_param.getParam("query_appropriatezza_esame") != null) && (!this.client_param.getParam("query_appropriatezza_esame").equalsIgnoreCase(""))) {
        insert(sostituisci_iden(this.client_param.getParam("query_appropriatezza_esame"), iden_esame, iden_esame_stessa_scheda_appr));
      }
      if ((this.client_param.getParam("query_tab_specifica") != null) && (!this.client_param.getParam("query_tab_specifica").equalsIgnoreCase(""))) {
        insert(sostituisci_iden(this.client_param.getParam("query_tab_specifica"), iden_esame, iden_esame_stessa_scheda_appr));
      }
    }
  }
}
