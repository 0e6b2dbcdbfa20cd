/*
 * Builds the HTML for a page listing a patient's attached documents and returns it as one string
 * from creaWorklist. That method first loads the logged user and an error log from the session. It
 * then builds a WHERE clause from the request's iden_anag and optional iden_esame, and passes it
 * with three field-to-request-array pairs to generateWorklist. The page is prefixed with a header
 * of navigation buttons from creaHeader. It needs the three-argument constructor, because the
 * stored session, context and request are used throughout, and it switches the user's new-worklist
 * flag off while the page is built and back on afterwards.
 */
package Scanner;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseSessionAndContext;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDivButton;
import raltavik.http.classTabHeaderFooter;
import raltavik.util.CVarContextSession;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SrvElencoDocEng {
  private ServletContext context = null;
  private HttpSession session = null;
  private HttpServletRequest request = null ;
  private baseUser logged_user = null;
  // metto il log di errore del sistema
  private CLogError log = null;
  /**
   * Both manual-order values stay empty in the shown code and are passed unchanged to the worklist
   * generator.
   */
  private String hidManualOrderAsc = "";
  private String hidManualOrderDesc = "";

  private baseSessionAndContext myBaseHttpInfo = null;
  private basePC mybasePC = null;
  private baseGlobal infoGlobali = null;


  public SrvElencoDocEng() {
  }

  /**
   * Stores the servlet objects and reads the PC parameters from the session attribute
   * parametri_pc; if that attribute is missing, mybasePC stays null.
   */
  public SrvElencoDocEng(HttpSession session,
                                       ServletContext context,
                                       HttpServletRequest request) {
    this.session = session;
    this.context = context;
    this.request = request;

    myBaseHttpInfo = new baseSessionAndContext(context, session);
    mybasePC = (basePC) session.getAttribute("parametri_pc");
  }

  /**
   * Fills logged_user and then log, in that order because the log needs the user's web connection
   * and login; a failure in either step is printed and rethrown as RaltavikHttpException with the
   * original message.
   */
  private void getVarContextSession() throws RaltavikHttpException {
    CVarContextSession cvar = null;
    try {
      cvar = new CVarContextSession( session,context);
      logged_user = cvar.getBaseUser();
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new RaltavikHttpException(ex.getMessage());
    }

    // metto il log di errore del sistema
    try {
      log = new CLogError(logged_user.db.getWebConnection(), request, "ACC_MUL_WKlist", logged_user.login);
      log.setClassName("LorneDex.ACC_MUL_WKlist");
      log.setFileName("ACC_MUL_WKlist.java");
      log.writeLog("Inizio della costruzione della pagina HTML per ACC_MUL_WKlist", 0);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new RaltavikHttpException(ex.getMessage());
    }

  }

  /**
   * Returns the full page HTML, or an empty string when the user or the log could not be set up;
   * an error while building the page is logged, and whatever was assigned to hidA before the
   * failure is returned.
   */
  public String creaWorklist() {


      Hashtable risultati_cartelle_paziente = new Hashtable();
      Hashtable parametri_cartelle = new Hashtable();
      ArrayList forms = new ArrayList();
      ArrayList iden_accettazioni = new ArrayList();

      String nomeTabella= new String("") ;
      String hidA = new String("");
      String azioni_per_raltavik = "illumina_visualizza(this.sectionRowIndex);";

      // preparo la worklist
      ArrayList arrayVarCtx  = new ArrayList();
      ArrayList arrayVarReq  = new ArrayList();
      boolean disabilitaNuovaWorklist=false;

      // nomi dei campi della worklist e dei relativi array della request
      try {

          getVarContextSession();

          // Each context name is paired with the request array at the same index, for example iden
          // with array_iden, so both lists must grow together.
          arrayVarCtx.add("iden");
          arrayVarReq.add("array_iden");

          arrayVarCtx.add("descr");
          arrayVarReq.add("array_descr");

          arrayVarCtx.add("datadoc");
          arrayVarReq.add("array_data");

      } catch (Exception ex1) {
          ex1.printStackTrace();
          // Without a user or a log nothing further can run, so the empty page is returned here.
          if (log == null || logged_user == null)
              return hidA;
          log.writeError("Scanner.SrvElencoDocEng.creaWorklist(): array" + ex1.getMessage());
      }
      functionStr fs = new functionStr();
      // costruisco la condizione della query

      int hidPaginaToAcc = 1;

      String nome_paz= request.getParameter("iden_anag");
      String where = "";

      String iden_esame=request.getParameter("iden_esame");

      // Example: iden_anag 42 and iden_esame 7 give WHERE iden_anag =42 and (iden_esame is null or
      // iden_esame=7 ), so documents not tied to any exam are kept too; an empty or absent
      // iden_esame drops the exam condition.
      if (iden_esame == null || iden_esame.equalsIgnoreCase(""))
          where =" WHERE iden_anag ="+idenNumerico(nome_paz) ;
      else
          where =" WHERE iden_anag ="+idenNumerico(nome_paz) + " and (iden_esame is null or iden_esame="+idenNumerico(iden_esame)+" )" ;



      // *** GESTIONE WORKLIST ***

      // disattivo temporaneamente la nuova worklist durante la costruzione della pagina
      if ( logged_user.attiva_nuova_worklist.equalsIgnoreCase("S") ) {
         // Remembering that the flag was on lets the finally block turn it back on; a flag that
         // was already off is left untouched.
         disabilitaNuovaWorklist = true;
         logged_user.attiva_nuova_worklist = "N";
      }

      generateWorklist GWorklist = new generateWorklist( logged_user,"WK_DOC_ALLEGATI", "TIPO_WK",
                                                         null, risultati_cartelle_paziente,
                                                         parametri_cartelle, hidPaginaToAcc,
                                                         where, arrayVarCtx, arrayVarReq,
                                                         azioni_per_raltavik, log, hidManualOrderAsc,hidManualOrderDesc );

     // A failed lookup is only printed, so infoGlobali keeps its previous value, null on the first
     // call, and is handed to the wrapper that way.
     try {
         infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(context, session);
     } catch (RaltavikHttpException ex2) {
         ex2.printStackTrace();
     }
     baseWrapperInfo wrapperbase = new baseWrapperInfo(logged_user, infoGlobali, mybasePC ,session, context, request );

      GWorklist.setBaseInfo(wrapperbase);

      // setto il nome di visualizzazione della tabella
      GWorklist.setNomeTabellaLabel("AccettazioneMultipla");
      try {
        GWorklist.setFormPage("form","","form",""
                              ,"AccettazioneMultipla");
        // The lists are emptied before creaFooter, so it starts from no forms and no acceptance
        // ids.
        forms.clear();
        iden_accettazioni.clear();
        GWorklist.creaFooter(forms,iden_accettazioni);

        // attivo il javascript
        GWorklist.addBottomJS(classJsObject.javaClass2jsClass(mybasePC));

        String jsparam="";
        GWorklist.setNumberForms(1);

        jsparam="";
        // String.valueOf turns a missing iden parameter into the text null, so escapeAttributo
        // never receives null here; the value travels in form_stampa, which is posted to
        // SrvVisualizzaDoc.
        jsparam=jsparam+"<input value='"+escapeAttributo(String.valueOf(request.getParameter("iden")))+"' name='iden' type='hidden'>\n";
        GWorklist.setForms("form_stampa","SrvVisualizzaDoc","",
                                  "VisualozzaDpc","POST",jsparam);

        // The header goes first, followed by the worklist page.
        hidA= creaHeader();
        hidA = hidA + GWorklist.creaPagina(this.getClass().getName(), session, context, request);

      // The script runs valorizzaSel once the page markup has been written.
      hidA=hidA+"<SCRIPT>valorizzaSel()</SCRIPT>";
      } catch (Exception ex) {
        ex.printStackTrace();
        log.writeError("Scanner.SrvElencoDocEng.creaWorklist(): worklist" + ex.getMessage());
      } finally {
        // *** GESTIONE WORKLIST ***
        // se la worklist era abilitata la riabilito, anche in caso di errore
        if ( disabilitaNuovaWorklist ) {
             logged_user.attiva_nuova_worklist = "S";
        }
      }
      return hidA;

  }


  // header del div
  public String creaHeader() {

    // Builds the title bar with four buttons in left-to-right order (open/close, previous, next
    // and close), each calling a page-side JavaScript function.
    raltavik.http.classTabHeaderFooter testatab = new  raltavik.http.classTabHeaderFooter("Documenti Allegati");
    testatab.addAttributeToTable("id", "tit");
    testatab.addAttributeToTable("name", "titname");

    // tasto apri e chiudi
    classDivButton bchiudi ;
    bchiudi = new classDivButton("Apri/Chiudi","pulsante","javascript:espandiFrameTab();","apri_chiudi","");

    testatab.addColumn("classButtonHeader",bchiudi.toString());

    bchiudi = new classDivButton("<<<","pulsante","javascript:docPrec();","prec","");
    testatab.addColumn("classButtonHeader",bchiudi.toString());

    bchiudi = new classDivButton(">>>","pulsante","javascript:docSucc();","succ","");
    testatab.addColumn("classButtonHeader",bchiudi.toString());

    bchiudi = new classDivButton("Chiudi","pulsante","javascript:chiudi();","chiudi","");
    testatab.addColumn("classButtonHeader",bchiudi.toString());



    return testatab.toString();
  }


  // codifica un testo per l'uso come valore di attributo HTML
  private static String escapeAttributo(String valore) {
    // Replaces the five characters that can end or break a quoted attribute with entities, for
    // example a'b<c becomes a&#39;b&lt;c, and copies every other character as it is; a null input
    // throws, since its length is read first.
    StringBuilder sb = new StringBuilder(valore.length());
    for (int i = 0; i < valore.length(); i++) {
      char c = valore.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // accetta nella query solo identificativi numerici, altrimenti usa null
  private static String idenNumerico(String valore) {
    // Only an optional minus followed by digits passes, for example 42 or -3; null, empty or 12a
    // all yield the literal null in the query text.
    if (valore != null && valore.matches("-?\\d+"))
      return valore;
    return "null";
  }

}
