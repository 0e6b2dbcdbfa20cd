/*
 * Reads the appropriateness answers for an exam from tab_app_rx_gin into seven public string
 * fields. After construction the caller must invoke the void method named like the class, passing
 * the user whose connection runs the query and the exam ids. The fields stay null until then, or
 * when no row matches.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

// ------------------------------------------------------------
// 
// Questa classe raccoglie i dati relativi all'appropriatezza
// degli esami
// 
// TAB_APP_RX_GIN
// 
// ------------------------------------------------------------
public class baseTabAppRxGin 
{
 // database
 public String trauma = null;
 public String cammina = null;
 public String sospetta_inf = null;
 public String sospetta_frat = null;
 public String perdita_peso = null;
 public String pre_operatorio = null;
 public String post_operatorio = null;

 private CLogError log;
 
 public baseTabAppRxGin()
 {
 }    
 
 public baseTabAppRxGin(CLogError log)
 {
  this.log = log;
  this.log.setClassName("raltavik.Appropriatezza.baseTabAppRxGin");
 }    

 /**
  * A null idenEsame throws at indexOf; the catch logs it and the fields keep their values.
  */
 public void baseTabAppRxGin(baseUser logged_user, String idenEsame)
 {
  TableResultSet rs = null;
  try
  {
   rs = new TableResultSet();
   String qSql = "";
   qSql = "select trauma, cammina, sospetta_inf, sospetta_frat, ";
   qSql = qSql + "perdita_peso, pre_operatorio, post_operatorio ";
   qSql = qSql + "from tab_app_rx_gin ";
   // piu esami possono arrivare separati da *
   if (idenEsame.indexOf("*") != -1)
    idenEsame = idenEsame.replace("*",",");
   // Stars become commas, then anything but digits and commas is dropped, so "101*102" gives "in
   // (101,102)".
   qSql = qSql + "where iden_esame in (" + idenEsame.replaceAll("[^0-9,]", "") + ")";
    
   rs.getResultSet(logged_user.db.getDataConnection(), qSql);
   // Only the first matching row is used.
   if (rs.rs.next())
   {
    trauma = rs.rs.getString("trauma");
    cammina = rs.rs.getString("cammina");
    sospetta_frat = rs.rs.getString("sospetta_frat");
    sospetta_inf = rs.rs.getString("sospetta_inf");
    perdita_peso = rs.rs.getString("perdita_peso");
    pre_operatorio = rs.rs.getString("pre_operatorio");
    post_operatorio = rs.rs.getString("post_operatorio");
   }
  }
  catch(Exception ex) 
  {
   ex.printStackTrace(); log.writeLog(ex.getMessage(),3);}
  finally
  {
   // rs is null only if the TableResultSet constructor itself failed.
   if (rs != null)
   {
    try { rs.close(); } catch (Exception e) { e.printStackTrace(); }
   }
  }
 }
}
