package raltavik.RipristinoCancellati;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** Classe cha si occupa di visualizzare gli esami associati
 * all'utente di cui si chiede il ripristino
 */
public class CVisualizzaEsami 
{

  /** parametri di sessione. */
  private baseUser logged_user=null;
  /** parametri del server. */
  private CContextParam context_param=null;
  /** parametri del client. */
  private CClientParam client_param=null;
  /** gestione degli errori. */
  private CLogError log=null;
  private String hidManualOrderAsc="";
  private String hidManualOrderDesc="";
  private ServletContext  context=null;
  private HttpSession session=null;
  private HttpServletRequest request=null;
    
    
  /** 
   * Costruttore di classe.
   */
  public CVisualizzaEsami() 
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
  public CVisualizzaEsami( baseUser user, CClientParam client, 
        CContextParam context,CLogError error_log, HttpSession sessione, 
      ServletContext context_servlet, HttpServletRequest richiesta ) 
  {
    super();
    logged_user=user;
    client_param = client;
    context_param = context;
    log=error_log;
   
    session = sessione;
    this.context = context_servlet;
    request = richiesta;
   
    
  }
 /**
  * Crea una worklist con gli esami associati all'utente di 
  * cui si chiede il ripristino.
  * @return pagina che visualizza gli esami dell'utente da ripristinare.
  */  
  public String creaWorklist() 
  {
    String sql="";
    Hashtable globals = new Hashtable();
    Hashtable user = new Hashtable();
    ArrayList arr_html = new ArrayList();
    ArrayList arr_visiv = new ArrayList();
    //costruisco array_html, array della struttura html
    //dei dati da visualizzare
    // arr_visiv array dei dati da visualizzare in tabella
    arr_html.add("iden");
    arr_visiv.add("iden");
    arr_html.add("iden_anag");
    arr_visiv.add("array_iden_anag");
    arr_html.add("deleted");
    arr_visiv.add("deleted");
    arr_html.add("iden_ref");
    arr_visiv.add("iden_ref");
    arr_html.add("last_iden_ref");
    arr_visiv.add("array_last_iden_ref");
    arr_html.add("refertato");
    arr_visiv.add("array_refertato");
    
    //costruisco la clausola where, solo con identificativi numerici
    String iden_paz = client_param.getParam("iden_paz_canc");
    if (iden_paz == null || !iden_paz.matches("-?\\d+"))
      iden_paz = "null";
    sql =" WHERE IDEN_ANAG = " + iden_paz;
    hidManualOrderAsc = client_param.getParam("hidManualOrderAsc");
    hidManualOrderDesc = client_param.getParam("hidManualOrderDesc");
    
    
    //Costruisco la worklist dell'esame
    generateWorklist wk = new generateWorklist(logged_user,
      "WK_RIPR_CANC_VIS_ESAMI", "TIPO_WK", 
      null, globals, user, 
      1, sql, 
      arr_html, arr_visiv,
      "illumina_multiplo(this.sectionRowIndex);",
      log,
      hidManualOrderAsc,
      hidManualOrderDesc);

      
    //Nome associato alla tabella delle label
    wk.setNomeTabellaLabel("RipristinoCancellati");
    String page="";
    ArrayList errori = new ArrayList();
    ArrayList stack = new ArrayList();
   
    try 
    {  
      wk.creaHeader("titolo", errori, stack,"");
      wk.addContextMenu(logged_user, "ripristinoCancellatiVisEsami",session);
      wk.setFormPage("form", "", "form","","POST");
      wk.addInputElementToForm("hidden","sorgente","RipristinoCancellati");
      wk.addInputElementToForm("hidden","iden_esami","");
      wk.addInputElementToForm("hidden","iden_referti","");      
      wk.addInputElementToForm("hidden","operazione","");
      wk.addInputElementToForm("hidden","iden_anag",
         client_param.getParam("iden_paz_canc"));
      wk.addInputElementToForm("hidden","iden_paz_canc",
          client_param.getParam("iden_paz_canc"));
      
     
      errori.clear();
      stack.clear();
      String bottomJsCode = "";
      bottomJsCode += "var debug = '"+context_param.getParam("debug")+"';\n\n";
      wk.addBottomJScode(bottomJsCode);
      
      wk.creaFooter(errori, stack);
      wk.creaLayerStato("idLayLegStato",logged_user,"livelloStato",
          "position: Absolute; visibility:hidden;");
    
      wk.addVarManualOrder("form");
      page=wk.creaPagina(this.getClass().getName(),session,context,request);
   
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      log.writeLog(e.getMessage(), 3);
    }  
    return page;
  }
  
  
}
