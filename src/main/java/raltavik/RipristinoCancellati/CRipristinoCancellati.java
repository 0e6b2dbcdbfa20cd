/*
 * Restores soft-deleted rows by clearing their deletion marks: one patient in ANAG, a set of exams
 * in ESAMI, or one report in REFERTI, each chosen by an identifier read from the client
 * parameters. Each public method checks its identifier against a numeric pattern before putting it
 * into the UPDATE text. It runs the update through a TableUpdate that is closed in finally, then
 * writes one ops_log entry per restored identifier with action "M" and the user's login. Restoring
 * a report also updates the linked exams through gestioneRegistraEsame. It first calls cerca_iden,
 * which reads the exam's report references into the iden_ref and last_iden_ref fields, so those
 * fields are state shared by the two methods.
 */
package raltavik.RipristinoCancellati;

import raltavik.a_sql.CDataBase;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.COpsLog;
import raltavik.a_sql.COpsLogData;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;

/** Classe che si occupa della gestione di tutte le operazioni relative al
 * ripristino di pazienti,esami,referti gi&agrave; cancellati.
 */
public class CRipristinoCancellati
{
  /** parametri di sessione. */
  private baseUser logged_user = null;
  /** parametri del server. */
  private CContextParam context_param = null;
  /** parametri del client. */
  private CClientParam client_param = null;
  /** gestione degli errori. */
  private CLogError log = null;
  /**
   * Report reference of the first exam row read by cerca_iden; it stays 0 when no row is read, and
   * cerca_iden treats 0 as "no report".
   */
  private int iden_ref = 0;
  /**
   * Last report reference, read with iden_ref; ripristina_referto uses it when iden_ref is 0.
   */
  private int last_iden_ref = 0;
  /** 
   * Costruttore di classe.
   */
  public CRipristinoCancellati()
  {
    super();
  }
  /**
   * Costruttore di classe.
   * @param user dati utente del programma.
   * @param client parametri di connessione del client.
   * @param context parametri di connessione del server.
   * @param error_log gestore errori.
   */
  public CRipristinoCancellati(baseUser user, CClientParam client, 
      CContextParam context, CLogError error_log) 
  {
    super();
    logged_user = user;
    client_param = client;
    context_param = context;
    log = error_log;
    // The error log must be non-null, because setClassName is called on it unconditionally.
    log.setClassName("CRipristinoCancellati");
   
  }
  /** effettua il ripristino dell'utente cancellato.  */
  public void ripristina_utente() 
  {
  
    TableUpdate t_update = new TableUpdate();
    // Only a whole number, possibly negative, such as "42" or "-7" is accepted, since the value is
    // concatenated into the SQL; null or anything else is logged at level 3 and nothing is
    // updated.
    String iden_paz = client_param.getParam("iden_paz_canc");
    // accetta solo identificativi numerici
    if (iden_paz == null || !iden_paz.matches("-?\\d+"))
    {
      log.writeLog("raltavik.RipristinoCancellati.ripristina_utente(): identificativo non valido", 3);
      return;
    }
    String sql_ctrl =
      "update ANAG set deleted = 'N', ute_canc = null where iden = " 
        + iden_paz;
    
    try 
    {
      t_update.updateQuery( logged_user.db.getDataConnection(),sql_ctrl );
      log.writeLog ( "raltavik.RipristinoCancellati.ripristina_utente():" +
          sql_ctrl , 0);
        
    //Creo l'entry nella ops_log
    COpsLogData data = 
      new COpsLogData(Integer.parseInt(iden_paz),"M",
        "ANAG", logged_user.login);
    // Reached only when the UPDATE did not throw; TIPODB from the server parameters selects the
    // database type and must parse as an integer.
    CDataBase c_db = new CDataBase(logged_user.db
      .getDataConnection(),Integer.parseInt(context_param.getParam("TIPODB")));
      try 
      {
        // A failure here is only printed and logged, so the restore already applied by the UPDATE
        // stands.
        COpsLog.insertData(c_db, data);
      }
      catch (Exception e) 
      {
        e.printStackTrace();
        if (log != null) {
          log.writeError(e.getMessage());
        }
      }  
      
      
      
    }
    catch (SqlQueryException e)
    {
      e.printStackTrace();
      log.writeLog (e.getMessage(), 3);
    }
    finally
    {
      // Closing in finally releases the updater on every path; a failure to close is logged rather
      // than thrown.
      try { t_update.close(); } catch (Exception ex) { log.writeLog(ex.getMessage(), 3); }
    }
   
  }
  /* effettua il ripristino degli esami cancellati. */
  public void ripristina_esami() 
  {
   
    TableUpdate t_update = new TableUpdate();
    String sql_ctrl;
    String arr_iden = null;
    
    String param = client_param.getParam("iden_esami");
    
    if( param != null && !param.equalsIgnoreCase(""))
      try
      {
          // The client separates identifiers with '*', so "12*15*-1" becomes "12,15,-1" for the IN
          // list.
          arr_iden = param.replaceAll("[*]", ",");
      }
      catch(Exception e)
      {
        arr_iden = param;
      }
    
    // accetta solo elenchi di identificativi numerici
    if (arr_iden == null || !arr_iden.matches("-?\\d+(,-?\\d+)*"))
    {
      log.writeLog("raltavik.RipristinoCancellati.ripristina_ESAMI(): identificativi non validi", 3);
      return;
    }
    
    // Unlike the patient and report restores, this also clears the recorded reason for deletion.
    sql_ctrl =
      "update ESAMI set deleted = 'N', ute_canc = null, motivo_cancellazione = null"
        + " where iden in( " + arr_iden + ")";
    try 
    {
    t_update.updateQuery( logged_user.db.getDataConnection(),sql_ctrl );
    log.writeLog ( "raltavik.RipristinoCancellati.ripristina_ESAMI(): " +
          sql_ctrl , 0);
    // One ops_log entry is written per identifier in the list, and the "-1" entries are skipped.
    insert_ops_log(arr_iden,"ESAMI");
    }
    catch (SqlQueryException e)
    {
       e.printStackTrace();
       log.writeLog (e.getMessage(), 3);
    }
    finally
    {
      try { t_update.close(); } catch (Exception ex) { log.writeLog(ex.getMessage(), 3); }
    }
     
    
  }
  /**
   * Legge IDEN_REF e LAST_IDEN_REF dell'esame indicato.
   * @return false se l'esame non ha IDEN_REF.
   */
  private boolean cerca_iden() 
  {
    String sql="";
    TableResultSet resultset = new TableResultSet();
    // Here null passes the check; the query then reads "IN (null)", which matches no row, so
    // iden_ref keeps its current value.
    String iden_esami = client_param.getParam("iden_esami");
    // accetta solo identificativi numerici
    if (iden_esami != null && !iden_esami.matches("-?\\d+(\\*-?\\d+)*"))
    {
      log.writeLog("raltavik.RipristinoCancellati.CRipristinoCancellati.cerca_iden(): identificativo non valido", 3);
      return false;
    }
    
    // Legge i riferimenti al referto dell'esame
    sql = "SELECT IDEN_REF, LAST_IDEN_REF, REFERTATO, STATO "
      + "FROM ESAMI ";
    // Only '*' is replaced, so "12*15" becomes "IN (12,15)".
    sql += "WHERE IDEN IN (" + (iden_esami == null ? null : iden_esami.replace('*', ',')) + ")";
    try
    {
      resultset.getResultSet(logged_user.db.getDataConnection(), sql);
      log.writeLog("raltavik.RipristinoCancellati.ripristina_ESAMI(): "
          + sql , 0);
        // Only the first row returned is read, so with several exams the references come from
        // whichever row the database returns first.
        if ( resultset.rs.next() ) 
        {
          iden_ref = resultset.rs.getInt("iden_ref");
          last_iden_ref = resultset.rs.getInt("last_iden_ref");
        } // if
      }
    catch (Exception e) 
    {
      e.printStackTrace();
      log.writeLog("raltavik.RipristinoCancellati.CRipristinoCancellati.cerca_iden()" +
              ": " + e.getMessage(),3);
    } // try
    finally
    {
      try { resultset.close(); } catch (Exception ex) { log.writeLog(ex.getMessage(), 3); }
    }
    // True whenever iden_ref is nonzero, including a value left by an earlier call on this object.
    if(iden_ref==0)
      return false;
    else
      return true;
  }
  /* effettua il ripristino del referto cancellato.  */  
  public void ripristina_referto() 
  {
    
    String sql_ctrl = "";
    String iden_ref = "";
    TableUpdate t_update = new TableUpdate();
    
    iden_ref = client_param.getParam("iden_referti");
    // accetta solo identificativi numerici
    if (iden_ref != null && !iden_ref.matches("-?\\d+"))
    {
      log.writeLog("raltavik.RipristinoCancellati.CRipristinoCancellati.ripristina_referto(): identificativo non valido", 3);
      return;
    }
    // Only deleted and ute_canc are cleared on the report.
    sql_ctrl = "update REFERTI set deleted = 'N', ute_canc = null where iden = " + iden_ref;
    try
    {
    log.writeLog("raltavik.RipristinoCancellati.CRipristinoCancellati.ripristina_referto()"
        + " :" + sql_ctrl ,0);
      t_update.updateQuery(logged_user.db.getDataConnection(), sql_ctrl);
    }
    catch (SqlQueryException e)
    {
       e.printStackTrace();
       log.writeLog (e.getMessage(), 3);
       // When the update fails the method returns at once, so neither the ops_log entry nor the
       // exam update runs; finally still closes the updater.
       return;
    }
    finally
    {
      try { t_update.close(); } catch (Exception ex) { log.writeLog(ex.getMessage(), 3); }
    }
    
    //Registro il ripristino nella ops_log
    insert_ops_log(iden_ref,"REFERTI");
    
    gestioneRegistraEsame gre;

    datiEsame dati = new datiEsame(true);
    gre = new gestioneRegistraEsame(logged_user);
   
    // Selects the exams whose LAST_IDEN_REF is the restored report, marks them as reported and
    // empties their last_iden_ref.
    dati.my_where = " LAST_IDEN_REF = " + iden_ref + " ";
    
    dati.stato.refertato = "1";
    dati.last_iden_ref = ""; 
    
    
    //se l'esame non ha IDEN_REF uso LAST_IDEN_REF
   
    if( !cerca_iden())
      dati.iden_ref =  String.valueOf(last_iden_ref);
    
    
    // dati.iden_ref is set from last_iden_ref only when cerca_iden finds no IDEN_REF: for example,
    // IDEN_REF 0 and LAST_IDEN_REF 88 give "88". Failures of aggiorna are only logged.
    try
    {
     gre.aggiorna(dati);
      
    }
    catch (Exception e)
    {
      e.printStackTrace();
      log.writeLog("raltavik.RipristinoCancellati.CRipristinoCancellati.ripristina_referto()"
          + ": " + e.getMessage(),3);
    }
    
  }
  /**
   * Registra nella ops_log la modifica di ciascun identificativo.
   * @param iden_exams elenco di identificativi separati da virgola
   * @param tabella nome della tabella modificata
   */
  private void insert_ops_log(String iden_exams, String tabella) 
  {
    COpsLogData data = null;
    CDataBase c_db = null;
    String[] ris = null;
    
    // Splits on commas, so "12,15,-1" gives three entries; a parse or insert failure on one entry
    // is logged and the loop goes on with the rest.
    ris = iden_exams.split("[,]");
    if( ris.length == 0)
      ris[0]= iden_exams;
    
    for( int i=0; i< ris.length; i++)
    {
      try 
      {
      if( !ris[i].equalsIgnoreCase("-1"))
      {
        data = new COpsLogData(Integer.parseInt(ris[i]), "M",
                         tabella, logged_user.login);
        // A new CDataBase is built for each identifier, on the user's data connection.
        c_db = new CDataBase(logged_user.db
            .getDataConnection(),Integer.parseInt(context_param.getParam("TIPODB")));
        COpsLog.insertData(c_db, data);
      }
    

      } 
      catch (Exception e) 
      {
        e.printStackTrace();
        log.writeLog(e.getMessage(), 3);
      }
    }//for
  }
}
