/*
 * Serves two actions called from the browser through DWR: cancelling a secretariat record and
 * recording the return of material lent for viewing. Each action reads the user from the current
 * HTTP session and updates the record row through TableUpdate. It then collects the linked exam
 * idens from a detail table and sends each exam through gestioneRegistraEsame. Results come back
 * as strings, where an empty part means success and error texts carry a stack trace.
 */
package melbeNia;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CGestioneErrori;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class CJsSegreteria 
{
  public CJsSegreteria() 
  {
  }
  public String annullamento(String wPar) {
    if (wPar == null) return "Parametri nulli";
    String wPars[]=wPar.split("[@]");
   // Tabella@IdenTabella@IdenEsame
    String wEsito = "";
    
    Object wRet = null;
    TableUpdate wTU = null;
    baseUser u = null;
    String wSQL = null;
    ArrayList wEsami=null;
    HttpSession session = WebContextFactory.get().getSession(false);
    if (session==null)
     return "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
    u = Global.getUser(session);

    if (!isNomeTabella(wPars[0]) || !isIden(wPars[1]))
      return "Parametri non validi";

    wTU = new TableUpdate();
    wSQL="UPDATE "+wPars[0];
    wSQL+=" set stato = 'ANNULLATO' where iden = "+wPars[1];

    try 
    {
      wTU.updateQuery(u.db.getDataConnection(), wSQL);
      wTU.close();   
      wTU=null;
    }catch(Exception exc) {
      // Close errors are swallowed so the reply reports the original update failure.
      try { wTU.close(); } catch (Exception e) {}
      return "CJsSegreteria.update('Update Tabella SEGRETERIA'): "+CGestioneErrori.GetStackTraceErrorAsString(exc.getStackTrace());
    }  

    // Null here means the exam query failed. An empty list means no linked exams, and
    // updateTabEsami then returns "".
    wEsami=cerca_idenEsami(u,wPars[0], wPars[1]);
    if (wEsami==null) return "CJsSegreteria.cerca_idenEsami: errore nella ricerca degli esami@"+wPars[2];
    wRet=updateTabEsami(u,wPars[0],wEsami); 
       
    return wRet+"@"+wPars[2];
  }
  /**
   * Only the iden is checked against the numeric pattern. The three text fields are embedded as
   * quoted literals instead.
   */
  public String restituzione_visione(String wPar) {    
    String wEsito = "";
    
    Object wRet = null;
    TableUpdate wTU = null;
    baseUser u = null;
    String wSQL = null;
    ArrayList wEsami=null;
    HttpSession session = WebContextFactory.get().getSession(false);
    if (session==null)
     return "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
    u = Global.getUser(session);
    String wPar0 []=wPar.split("[@]");
    // 0 dataRestituzione, 1 consegnante, 2 ricevente, 3 iden
    if (!isIden(wPar0[3]))
      return "Parametri non validi";
    wTU = new TableUpdate();
    // apici raddoppiati per i valori racchiusi tra apici nello statement
    wSQL ="UPDATE SEGR_VISIONE_PAZ SET ";
    wSQL+="data_restituzione = '"+wPar0[0].replace("'", "''")+"', ";
    wSQL+="consegnante = '"+wPar0[1].replace("'", "''")+"', ";
    wSQL+="ricevente = '"+wPar0[2].replace("'", "''")+"', ";
    wSQL+="restituzione = '1' ";
    wSQL+="where iden = " +wPar0[3];
    try {
      wTU.updateQuery(u.db.getDataConnection(), wSQL);
          wTU.close();   
          wTU=null;
    }catch(Exception exc) {
      try { wTU.close(); } catch (Exception e) {}
      return "CJsSegreteria.restituzione_visione('Update su SEGR_VISIONE_PAZ'): "+CGestioneErrori.GetStackTraceErrorAsString(exc.getStackTrace());
    }  
    // The detail table is named directly and passes through the mapping in cerca_idenEsami
    // unchanged. The header name is passed to updateTabEsami so that materiale_in_visione is
    // cleared.
    wEsami=cerca_idenEsami(u,"SEGR_VIS_PAZ_ESAMI",wPar0[3]);
    if (wEsami==null) return "CJsSegreteria.cerca_idenEsami: errore nella ricerca degli esami";
    wRet=updateTabEsami(u,"SEGR_VISIONE_PAZ",wEsami); 
    return wRet+"";
    
  } 
  /**
   * Accepts names that start with a letter followed by letters, digits, "_", "$" or "#", so no
   * spaces, quotes or separators can reach the SQL.
   */
  private static boolean isNomeTabella(String wNome) {
    return wNome != null && wNome.matches("[A-Za-z][A-Za-z0-9_$#]*");
  }
  private static boolean isIden(String wIden) {
    // Allows an optional leading minus. Surrounding whitespace is ignored only for the check.
    return wIden != null && wIden.trim().matches("-?[0-9]+");
  }
  /**
   * Returns an empty list for invalid arguments and null only when the query or read throws.
   */
  private ArrayList cerca_idenEsami(baseUser u, String wTabella,String wIdenTabella){
    TableResultSet wTRS = new TableResultSet();
    ArrayList wEsami=new ArrayList();
    if (!isNomeTabella(wTabella) || !isIden(wIdenTabella))
      return wEsami;
    // Maps each header table to the detail table holding its IDEN_SEGR to IDEN_ESAME links. Any
    // other name is queried as given.
    if (wTabella.equalsIgnoreCase("SEGR_CONSEGNA_PAZ"))
      wTabella="SEGR_CONS_PAZ_ESAMI";
    if (wTabella.equalsIgnoreCase("SEGR_ARCHIVIA_PAZ"))
      wTabella="SEGR_ARCH_PAZ_ESAMI";
    if (wTabella.equalsIgnoreCase("SEGR_VISIONE_PAZ"))
      wTabella="SEGR_VIS_PAZ_ESAMI";      
    String wSQL="SELECT IDEN_ESAME FROM "+wTabella+" WHERE IDEN_SEGR = "+wIdenTabella;    
    try {
      wTRS.getResultSet(u.db.getDataConnection(),wSQL);
      while (wTRS.rs.next()) {
        wEsami.add(wTRS.rs.getString("iden_esame"));
      }
      wTRS.close();
    }catch (Exception e) {
      try { wTRS.close(); } catch (Exception e2) {}
      return null;
    }    
    return wEsami;
  }
  /**
   * Each exam is sent as a new datiEsame with only its iden set, plus an empty string for the
   * field tied to the header table. Other tables reset neither field. Failures do not stop the
   * loop, and each one overwrites wEsito, so only the last error is returned.
   */
  private String updateTabEsami(baseUser u, String wTabella,ArrayList wEsami) {
    String wEsito = "";
   
      if (wEsami==null || wEsami.size()<=0) return wEsito;

      for (int i=0;i<wEsami.size();i++){
          datiEsame wDati = null;
          gestioneRegistraEsame wGestEsame=null;

          wDati = new datiEsame(true);
          wGestEsame=new gestioneRegistraEsame(u);

          wDati.iden=(String)wEsami.get(i);

          // DEVO RESETTARE I 2 CAMPI
          // CONSEGNA E VISIONE
          if (wTabella != null && wTabella.equalsIgnoreCase("SEGR_VISIONE_PAZ")) wDati.stato.materiale_in_visione ="";
          if (wTabella != null && wTabella.equalsIgnoreCase("SEGR_CONSEGNA_PAZ")) wDati.stato.materiale_consegnato ="";
          try {
              wGestEsame.aggiorna(wDati);
          }catch (Exception e) {
              wEsito ="CJsSegreteria.updateTabEsami('Update Tabella ESAMI'): "+CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace());
          }          
      }

    return wEsito;
  }
}
