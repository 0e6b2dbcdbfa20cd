/*
 * Reads the cammina and tumefazione values for an exam from tab_app_rx_piede into public fields
 * once the caller invokes the void method named like the class with the user and the exam ids; the
 * fields stay null when no row matches.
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
// TAB_APP_RX_PIEDE
// 
// ------------------------------------------------------------
public class baseTabAppRxPiede 
{
 // database
 public String cammina = null;
 public String tumefazione = null;

 private CLogError log;
 
 public baseTabAppRxPiede()
 {
 }    
 
 public baseTabAppRxPiede(CLogError log)
 {
  this.log = log;
  this.log.setClassName("raltavik.Appropriatezza.baseTabAppRxPiede");
 }    

 public void baseTabAppRxPiede(baseUser logged_user, String idenEsame)
 {
  TableResultSet rs = null;
  try
  {
   rs = new TableResultSet();
   String qSql = "";
   qSql = "select cammina, tumefazione ";
   qSql = qSql + "from tab_app_rx_piede ";
   // piu esami possono arrivare separati da *
   if (idenEsame.indexOf("*") != -1)
    idenEsame = idenEsame.replace("*",",");
   // Ids separated by '*' or ',' both work, so "5*6" becomes "in (5,6)".
   qSql = qSql + "where iden_esame in (" + idenEsame.replaceAll("[^0-9,]", "") + ")";
    
   rs.getResultSet(logged_user.db.getDataConnection(), qSql);
   // With several ids, only the first row returned is read.
   if (rs.rs.next())
   {
    cammina = rs.rs.getString("cammina");
    tumefazione = rs.rs.getString("tumefazione");
   }
  }
  catch(Exception ex) 
  {
   // Errors are printed and logged at level 3 and never rethrown, so the caller cannot tell a
   // failure from an empty result.
   ex.printStackTrace(); log.writeLog(ex.getMessage(),3);}
  finally
  {
   if (rs != null)
   {
    try { rs.close(); } catch(Exception e) { e.printStackTrace(); }
   }
  }
 }
}
