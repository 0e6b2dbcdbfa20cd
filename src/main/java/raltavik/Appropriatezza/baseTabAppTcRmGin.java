/*
 * Reads nine appropriateness columns for an exam from tab_app_tc_rm_gin into public string fields.
 * The work happens in the void method named like the class, which the caller must invoke after
 * construction with the logged user and the exam ids. Until then, or when no row matches, every
 * field stays null.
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
// TAB_APP_TC_RM_GIN
// 
// ------------------------------------------------------------
public class baseTabAppTcRmGin 
{
 // database
 public String trauma = null;
 public String sospetta_inf = null;
 public String sospetta_frat = null;
 public String perdita_peso = null;
 public String pre_operatorio = null;
 public String post_operatorio = null;
 public String eseguito_rx = null;
 public String tipo_esame = null;
 public String grado_urgenza = null;

 private CLogError log;
 
 public baseTabAppTcRmGin()
 {
 }    
 
 public baseTabAppTcRmGin(CLogError log)
 {
  this.log = log;
  this.log.setClassName("raltavik.Appropriatezza.baseTabAppTcRmGin");
 }    

 /**
  * A null idenEsame fails at indexOf inside the try and is only logged.
  */
 public void baseTabAppTcRmGin(baseUser logged_user, String idenEsame)
 {
  TableResultSet rs = new TableResultSet();
  try
  {
   String qSql = "";
   qSql = "select trauma, sospetta_inf, sospetta_frat, ";
   qSql = qSql + "perdita_peso, pre_operatorio, post_operatorio, eseguito_rx, ";
   qSql = qSql + "tipo_esame, grado_urgenza ";
   qSql = qSql + "from tab_app_tc_rm_gin ";
   // piu esami possono arrivare separati da *
   if (idenEsame.indexOf("*") != -1)
    idenEsame = idenEsame.replace("*",",");
   // Stars are turned into commas before the digit filter, which would otherwise drop them and
   // merge the ids: "7*8" gives "in (7,8)" rather than "in (78)".
   qSql = qSql + "where iden_esame in (" + idenEsame.replaceAll("[^0-9,]", "") + ")";
    
   rs.getResultSet(logged_user.db.getDataConnection(), qSql);
   // Only the first row is read when several ids match.
   if (rs.rs.next())
   {
    trauma = rs.rs.getString("trauma");
    sospetta_frat = rs.rs.getString("sospetta_frat");
    sospetta_inf = rs.rs.getString("sospetta_inf");
    perdita_peso = rs.rs.getString("perdita_peso");
    pre_operatorio = rs.rs.getString("pre_operatorio");
    post_operatorio = rs.rs.getString("post_operatorio");
    grado_urgenza = rs.rs.getString("grado_urgenza");
    eseguito_rx = rs.rs.getString("eseguito_rx");
    tipo_esame = rs.rs.getString("tipo_esame");
   }
  }
  catch(Exception ex) 
  {
   ex.printStackTrace(); log.writeLog(ex.getMessage(),3);}
  finally
  {
   // rs is built before the try, so it is never null here.
   try { rs.close(); } catch (Exception e) { e.printStackTrace(); }
  }
 }
}
