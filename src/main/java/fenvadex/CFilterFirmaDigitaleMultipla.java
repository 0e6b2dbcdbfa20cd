/*
 * Renders the search filter page of the multiple digital signature screen: a head with style and
 * script includes, then a form holding a header bar, one row of from/to date fields and a footer
 * with apply and show/hide buttons, then the configured hidden fields. creaOutput is the only
 * entry point. It loads the logged user and the log before anything else, and every helper reads
 * those two fields afterwards. The HTML building blocks live in instance fields that the helpers
 * overwrite in turn, so one instance renders one page at a time.
 */
package fenvadex;

import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.util.CTabForm;
import raltavik.util.CVarContextSession;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * <p>Title: CFilterFirmaDigitaleMultipla</p>
 * <p>Description: Imposta le chiavi di ricerca per la videata Firma Digitale Multipla </p>
 */

public class CFilterFirmaDigitaleMultipla {

  /**
   * Scratch HTML objects shared by the builders: creaOutput sets document, corpoHtml, testata, div
   * and form, campi_ricerca sets tr and tableRic, and crea_td_data reassigns label, td and in on
   * every call.
   */
  private Document document = null;
  private classDivHtmlObject div = null;
  private classHeadHtmlObject testata = null;
  private classFormHtmlObject form = null;
  private Body corpoHtml = null;
  private classColDataTable td = null;
  private classRowDataTable tr = null;
  private classInputHtmlObject in = null;
  private classDataTable tableRic = null;
  private classLabelHtmlObject label = null;

  /**
   * Only the three-argument constructor sets these; getVarContextSession and campi_ricerca read
   * them.
   */
  private HttpSession        session  = null;
  private HttpServletRequest request  = null;
  private ServletContext     context  = null;
  /**
   * Both are null until getVarContextSession runs.
   */
  private CLogError          log = null;
  private baseUser           logged_user = null;
  private String             tipologia_esami ="";

  public CFilterFirmaDigitaleMultipla()
  {
  }

  public CFilterFirmaDigitaleMultipla(HttpServletRequest request, ServletContext context, HttpSession session)
  {
    this.session  = session;
    this.request  = request;
    this.context  = context;
  }

  /**
   * getVarContextSession : Carica la variabile logged_user dalla sessione e dal context e inizializza il log
   */
  private void getVarContextSession(){
    logged_user = new CVarContextSession(session,context).getBaseUser();
    // If the log cannot be created the exception is rethrown unchecked. creaOutput's outer catch
    // then receives it while log is still null, so only the stack trace is printed.
    try{
        log = new CLogError((logged_user).db.getWebConnection(), request, "CFilterFirmaDigitaleMultipla", logged_user.login);
        log.setClassName("fenvadex.CFilterFirmaDigitaleMultipla");
    }
    catch(Exception ex){
        ex.printStackTrace();
        throw new RuntimeException(ex);
    }
    log.setClassName("fenvadex.CFilterFirmaDigitaleMultipla");
    log.setFileName("CFilterFirmaDigitaleMultipla.java");


    // Log del contenuto della form
    CUtility.datiFormLog("CFilterFirmaDigitaleMultipla", request, log);


  }


  /**
   * Builds the whole page and returns it as a string without throwing. A failure in the head is
   * logged and skipped. Any other failure stops body construction, and the document is still
   * returned without the form.
   */
  public String creaOutput()
  {

    Object      oMBean  = null;
    String      output  = "";

    classJsObject jsObj = new classJsObject();

    document = new Document();
    corpoHtml = new Body();
    try{
      // Must come first, because logged_user and log are used by every later step and by all the
      // helpers.
      getVarContextSession();
          // Inizio Testata
      try{
              // A failure in this block only loses the includes and the user script; the form is
              // still built.
              testata = new classHeadHtmlObject();
              // Includes are looked up twice, for the user's language: once for the shared
              // 'Default' set and once for the set registered under this class's fully qualified
              // name.
              testata.addElement(classTabExtFiles.getIncludeString((logged_user).db.getWebConnection(), "", "Default",logged_user.lingua));
              testata.addElement(classTabExtFiles.getIncludeString((logged_user).db.getWebConnection(), "", this.getClass().getName(),logged_user.lingua));
              // Serialises the user into a script and runs initbaseUser() on it.
              testata.addElement(classJsObject.javaClass2jsClass(logged_user)+"<script>initbaseUser();</script>");
              document.setHead(testata);
      }
      catch(Exception main_exc1)
      {
        main_exc1.printStackTrace();
        log.writeError("fenvadex.CFilterFirmaDigitaleMultipla.creaOutput(): errore include css, js: "+main_exc1.getMessage());
      }
          // Fine Testata
          //Inizio div
          div = new classDivHtmlObject("div","display='block'");
          // Inizio form
          form = new classFormHtmlObject("form","","POST");
          form.addAttribute("id","form");

          // The label array for 'FirmaDigitaleMultipla' goes into the head. The body's onLoad
          // hands arrayLabelName and arrayLabelValue to fillLabels.
          String trans = jsObj.getArrayLabel("FirmaDigitaleMultipla",logged_user);
          document.appendHead(trans);

          // Tag HTML Body
          corpoHtml.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
          corpoHtml.addAttribute("class","body");
          // Header
          form.appendSome(creaHeader());

          // The search row goes inside div, which starts displayed. The div is appended to the
          // form after the hidden inputs, so in the markup the search row follows them.
          div.appendSome(campi_ricerca());
          //Hidden fields nella form
          form.appendSome(new classInputHtmlObject("hidden" ,"namecontextmenu","" ));
          form.appendSome(new classInputHtmlObject("hidden" ,"tipowk","" ));

          form.appendSome(new classInputHtmlObject("hidden" ,"hidWhere","" ));
          form.appendSome(new classInputHtmlObject("hidden" ,"hidOrder","" ));

          form.appendSome(div);
          form.appendSome(creaFooter());

          // The form is added as a finished string, and the output of campi_hidden follows it
          // outside the form element.
          corpoHtml.addElement(form.toString());
          corpoHtml.addElement(campi_hidden());
          document.setBody(corpoHtml);
    }
    catch(Exception main_exc)
    {
      main_exc.printStackTrace();
      // log is null when getVarContextSession failed, so only the stack trace is left.
      if (log != null)
        log.writeError("fenvadex.CFilterFirmaDigitaleMultipla.creaOutput(): "+main_exc.getMessage());
    }
    // Appended after every build, successful or not, so ricerca() is called as soon as this script
    // is parsed.
    document.appendBody("<SCRIPT>ricerca();</SCRIPT>");
    return document.toString();
  }

  /**
   * creaHeader : Costruisce l'intestazione della videata
   * @return String
   */
  private String creaHeader(){
    classTabHeaderFooter header = null;
    try
    {
      // The header bar wraps a single label named 'titolo'.
      classLabelHtmlObject intestazione =  new classLabelHtmlObject("",   "", "titolo");
      header = new classTabHeaderFooter(intestazione);
    }
    catch(Exception header_exc)
    {
      header_exc.printStackTrace();
      log.writeError("fenvadex.CFilterFirmaDigitaleMultipla.creaHeader(): "+header_exc.getMessage());
    }
    return header.toString();
  }

  /**
   * creaFooter : Costruisce il pie' di pagina della videata
   * @return String
   */
  private String creaFooter(){
    classTabHeaderFooter footer = null;
    Object oMBean = null;
    try
    {
	    // Two buttons are added. 'applica' calls ricerca(). 'apri_chiudi' calls
	    // ShowHideLayer('div') and then riposiziona_frame_righe().
	    footer = new classTabHeaderFooter("&nbsp;");
      footer.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
	    footer.addColumn("classButtonHeader",
                        (new classDivButton("",
                                            "pulsante",
                                            "javascript:ricerca();",
                                            "applica","").toString() ));
	    footer.addColumn("classButtonHeader",
                        (new classDivButton("",
                                            "pulsante",
                                            "javascript:ShowHideLayer('div');riposiziona_frame_righe();",
                                            "apri_chiudi","").toString() ));

    }
    catch(Exception footer_exc)
    {
      footer_exc.printStackTrace();
      log.writeError("fenvadex.CFilterFirmaDigitaleMultipla.creaFooter(): "+footer_exc.getMessage());
    }
    return footer.toString();
  }

  /**
   * crea_td_data: Costruisce le colonne html per l'input di una data
   * @param table
   * @param input
   * @param label_name
   */
  private void crea_td_data(ArrayList table, String input, String label_name){
    Object oMBean= null;
    try
    {
      // Adds two cells to table: a label cell, then an input cell holding a date text field
      // followed by a calendar link. Each cell is 16.66% wide, about one sixth, matching cols='6',
      // so the two calls in campi_ricerca fill four of the six sixths.
      label = new classLabelHtmlObject("","",label_name);
      td = new classColDataTable("TD","",label);
      td.addAttribute("class","classTdLabelNoWidth");
      td.addAttribute("width","16.66%");
      table.add(td);
      in = new classInputHtmlObject("text",input,"","11","10");
      in.addAttribute("id",input);
      // When focus leaves the field, its value is replaced by whatever checkDate returns for it.
      in.addAttribute("onBlur","javascript:this.value=checkDate(this.value);");
      classAHtmlObject img = new classAHtmlObject();
      img.addAttribute("border","0");
      img.addEvent("onMouseOver","javascript:this.className=\"FILIMGDATAUP\";");
      img.addAttribute("name","imgDaData");
      img.addAttribute("id","imgDaData");
      img.addEvent("onMouseOut","javascript:this.className=\"FILIMGDATA\";");
      // The calendar link finds its field through document.all plus the input name, so that name
      // must be usable as a script identifier.
      img.addEvent("onClick","javascript:clickOnData(document.all."+input+");");
      img.addAttribute("class","FILIMGDATA");
      in.appendSome(img);
      td = new classColDataTable("TD","",in);
      td.addAttribute("class","classTdField");
      td.addAttribute("width","16.66%");
      table.add(td);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeError("fenvadex.CFilterFirmaDigitaleMultipla.campi_ricerca(): "+e.getMessage());
    }

  }

  /**
   * campi_ricerca : Costruisce i campi per la selezione della ricerca
   * @return String
   */
  private String campi_ricerca(){
    // Loads the user's saved filters, then builds a single row with the 'dd' and 'ad' date pairs
    // and wraps it in a data-entry table.
    ArrayList table = new ArrayList();
    ArrayList td_arrayList = new ArrayList();
    CFiltri   rUserFiltri = null;
    // TIPODB must be an integer init parameter. Otherwise parseInt throws outside the try, and
    // creaOutput's catch drops the rest of the body.
    rUserFiltri = new CFiltri(logged_user, Integer.parseInt(context.getInitParameter("TIPODB")));
    try{
      // A database error here is logged, and the date row is still built.
      rUserFiltri.loadData(logged_user.login);
    }
    catch(ISQLException sqlExc)
    {
        sqlExc.printStackTrace();
        log.writeError("fenvadex.CFilterFirmaDigitaleMultipla.crea_td_cdc(): "+sqlExc.getMessage());
    }

    // ROW PER CAMPO 'Da data' ,'A Data'
    crea_td_data(td_arrayList,"txtDaData","dd");
    crea_td_data(td_arrayList,"txtAData","ad");

    tr = new classRowDataTable("",td_arrayList);
    table.add(tr);
    td_arrayList.clear();

    tableRic = new classDataTable("classDataEntryTable", table);
    //Colonne sulla riga

    tableRic.addAttribute("cols","6");


    table.clear();
    return tableRic.toString();

  }

  /**
   * campi_hidden: Costruisce i campi hidden configurati per la form
   * @return String
   */
  private String campi_hidden(){
    java.lang.String tabFormHtml = "";

    try
    {
        // The hidden fields come from the form configuration stored under this class's fully
        // qualified name. On any failure an empty string is returned, so the page just lacks them.
        String formName = "fenvadex.CFilterFirmaDigitaleMultipla";

        CTabForm mytabform = new CTabForm(logged_user,formName);

        tabFormHtml = mytabform.get();
    }
    catch(Exception Form_exc)
    {
      Form_exc.printStackTrace();
      log.writeError("fenvadex.CFilterFirmaDigitaleMultipla.campi_hidden(): "+Form_exc.getMessage());

    }
    return tabFormHtml;
  }
}
