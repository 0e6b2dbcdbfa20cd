/*
 * Builds the multiple digital signature worklist page. It loads the logged user and a log, then
 * configures a generateWorklist on the WK_FENVADEX definition, limited to rows whose IDEN_MEDR
 * equals the user's iden_per. The page gets a header, a footer, a context menu, two extra forms
 * for printing and signing, and an image column, and is then rendered. Page scripts receive the
 * print URL template, the base URL and the client printer name before InitMainFirma() runs. The
 * printer name comes from the basePC that the constructor reads from the session under
 * 'parametri_pc'.
 */
package fenvadex;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseSessionAndContext;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;

import jallaLin.classTabJsArrayWk;

import valvaLio.classJsObject;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * <p>Title: CFirmaDigitaleMultiplaWorklist</p>
 * <p>Description: Crea la worklist </p>
 */
public class CFirmaDigitaleMultiplaWorklist{
  private ServletContext     context  = null;
  private HttpSession        session  = null;
  private HttpServletRequest request  = null;
  private baseUser           logged_user = null;
  private CLogError          log = null;
  /**
   * Manual sort keys passed to generateWorklist; nothing in this class assigns them, so both stay
   * empty.
   */
  private String hidManualOrderAsc = "";
  private String hidManualOrderDesc = "";
  private baseSessionAndContext myBaseHttpInfo = null;
  private basePC mybasePC = null;

  public CFirmaDigitaleMultiplaWorklist()
  {
   	super();
  }

  public CFirmaDigitaleMultiplaWorklist(HttpSession       session,
                                        ServletContext     context,
                                        HttpServletRequest request)
  {
    this.session  = session;
    this.context  = context;
    this.request  = request;
    // session must be non-null, because 'parametri_pc' is read from it on the next line.
    myBaseHttpInfo = new baseSessionAndContext(context,session);
    this.mybasePC = (basePC)session.getAttribute("parametri_pc");
  }

  /**
   * getVarContextSession : Carica la variabile logged_user dalla sessione e dal context e inizializza il log
   *
   */
  private void getVarContextSession() throws RaltavikHttpException
  {
    // Any failure while loading the user or opening the log is rethrown as an RaltavikHttpException
    // carrying the original message.
    try{
      logged_user = new CVarContextSession(session,context).getBaseUser();
    }
    catch(Exception e){
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }

    try{
      log = new CLogError((logged_user).db.getWebConnection(), request, "CFirmaDigitaleMultiplaWorklist", logged_user.login);
      log.setClassName("fenvadex.CFirmaDigitaleMultiplaWorklist");

      log.setFileName("CFirmaDigitaleMultiplaWorklist.java");
      log.writeLog("Inizio della costruzione della pagina HTML per CFirmaDigitaleMultiplaWorklist",0);
     }
    catch(Exception e){
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }
  }

  public String creaWorklist(){
    Hashtable hdFonti =  new Hashtable();
    Hashtable hdOpened = new Hashtable();
    ArrayList table = new ArrayList();
    ArrayList table_filtro= new ArrayList();
    String  html  = new String("");
    String  where = new String("");
    // A click on a row passes that row's sectionRowIndex to illumina_multiplo_generica.
    String  onClick = "illumina_multiplo_generica(this.sectionRowIndex);";
    Object     oMBean  = null;
    ArrayList arrayColonne = new ArrayList();
    ArrayList campiColonne = new ArrayList();

    try{
			// Loads logged_user and log; every step after this block reads both.
			getVarContextSession();
      arrayColonne.add("iden_ref");
      campiColonne.add("array_iden_ref");
      arrayColonne.add("iden_medr");
      campiColonne.add("array_iden_medr");
      arrayColonne.add("ute_ref");
      campiColonne.add("array_ute_ref");
      arrayColonne.add("ute_mod_ref");
      campiColonne.add("array_ute_mod_ref");
      arrayColonne.add("UTE_OK_FIRMA");
      campiColonne.add("array_ute_ok_firma");
      arrayColonne.add("TIPO_REFERTO");
      campiColonne.add("array_tipo_referto");
      arrayColonne.add("REPARTO");
      campiColonne.add("array_reparto");
    }
    catch(Exception e){
      e.printStackTrace();
      if (log != null)
        log.writeError("fenvadex.CFirmaDigitaleMultiplaWorklist.creaWorklist(): array"+e.getMessage());
    }
    where = " WHERE IDEN_MEDR = " + logged_user.iden_per;
    generateWorklist table_wk = new generateWorklist(  logged_user,
                                                                  "WK_FENVADEX",
                                                                  "TIPO_WK",
                                                                  (ArrayList)null,
                                                                  hdFonti,
                                                                  hdOpened,
                                                                  1,
                                                                  where,
                                                                  (ArrayList)null,
                                                                  (ArrayList)null,
                                                                  onClick,
                                                                  log,
                                                                  hidManualOrderAsc,
                                                                  hidManualOrderDesc
                                                );
    // The script array info for WK_FENVADEX is loaded outside the try and handed to the worklist
    // as the first configuration step.
    Hashtable  jsInfo= new classTabJsArrayWk(logged_user,"WK_FENVADEX").getJsInfo();
    table_wk.setNomeTabellaLabel("FirmaDigitaleMultipla");


    try{
      table_wk.setRetrieveArrayJs(jsInfo);
      //Crea la testata dell'output con in aggiunta la label
      table_wk.creaHeader("titolo_wk",table,table_filtro," "+logged_user.description);
      //Crea il titolo della worklist
      table_wk.setTitle("PROVA");

      // Context menu entries are taken for the 'fenvadex' key, the current user and the session.
      table_wk.addContextMenu(logged_user,"fenvadex",session);

      table_wk.setFormPage( "form", "","form", "","POST" );

      table_wk.addBottomJS(classJsObject.javaClass2jsClass(this.mybasePC) +"<script>initbasePC();</script>");
      // Both lists are cleared, so the footer starts from empty lists whatever creaHeader left in
      // them.
      table.clear();
      table_filtro.clear();

      table_wk.creaFooter(table,table_filtro);

      // Two extra forms are declared here and defined by the two setForms calls below. form_stampa
      // carries five empty print fields. form_firma carries an empty http_request field and the
      // user's iden_per.
      table_wk.setNumberForms(2);
      //aggiunta di ulteriori form da javascript all'interno del form della wk

      String tempForm = "";
      Object mBean = null;

      tempForm += "<input  value=''  name='stampaFunzioneStampa'  type='hidden'>\n";
      tempForm += "<input  value=''  name='stampaAnteprima'       type='hidden'>\n";
      tempForm += "<input  value=''  name='stampaIdenRef'        type='hidden'>\n";
      tempForm += "<input  value=''  name='stampaProgr'        type='hidden'>\n";
      table_wk.setForms("form_stampa","","","","POST",tempForm+"<input  value=''  name='stampaSorgente'        type='hidden'>\n");

      table_wk.setForms("form_firma","","","","POST","<input  value=''  name='http_request'  type='hidden'>\n"+
                                            "<input  value='"+Integer.toString(logged_user.iden_per)+"'  name='iden_per'       type='hidden'>\n");
      // Column 'PR' is 3px wide and drawn by classElaboraImmagini. It shows a green image for a
      // TIPO_REFERTO of '0', orange for '1' and red for anything else.
      table_wk.addColumn("PR", "3px", new classElaboraImmagini());

      table_wk.addBottomJS( "<script>"+
                            "var servlet='"+ strServletStampe() + "';\n"+
                            "  var percorso_http='"+ Global.getBaseUrl()+"';\n"+
                            "  var stampante='"+this.mybasePC.printername_ref_client+"';\n"+
                            " InitMainFirma(); </script>");

      table_wk.addBottomJS(classJsObject.javaClass2jsClass(mybasePC)+"<script>initbasePC();</script>");


      // Renders the full page, using this class's fully qualified name and the request state.
      html = table_wk.creaPagina(this.getClass().getName(),session,context,request);
    }
    catch(Exception e){
      e.printStackTrace();
      log.writeError("fenvadex.CFirmaDigitaleMultiplaWorklist.creaWorklist(): worklist"+e.getMessage());
    }
    // Appended to html whether or not rendering succeeded, so InitMainFirma() and its globals are
    // still emitted after an error.
    html +=  "<script>"+
             "var servlet='"+ strServletStampe() + "';\n"+
             "  var percorso_http='"+ Global.getBaseUrl()+"';\n"+
             "  var stampante='"+this.mybasePC.printername_ref_client+"';\n"+
             " InitMainFirma(); </script>";


    return html;
  }
  /**
   * Builds the print URL template by appending
   * 'ServletStampe?report=<!report!>&sf={esami.iden_ref}=<!iden_ref!>' directly to the base URL,
   * with no separator added. The <!report!> and <!iden_ref!> markers stay literal in the string.
   */
  private String strServletStampe(){
    String html  = new String("");
    String http =  Global.getBaseUrl();
    html = http+ "ServletStampe?report=<!report!>";
    html += "&sf={esami.iden_ref}=<!iden_ref!>";
    return html;
  }
}
