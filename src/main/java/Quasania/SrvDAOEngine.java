/*
 * Builds the HTML page of a form from the current request and the logged user. The constructor
 * must run first: it reads the request parameters into fields and opens the logger.
 * creaDocumentoHtml puts addHead's include files and a label script in the head, then adds the
 * body from creaBody. creaBody reads the ward's CONFIG_FIRMA row and builds two forms. The visible
 * form posts to SrvDAO and holds checkbox, authorization and notes tables filled from
 * DAO_Gestione. The hidden form posts to Servletfirma and passes the received parameters on.
 */
package Quasania;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

/**
 * Engine per la generazione dell' HTML
 */
public class SrvDAOEngine {
  private baseGlobal infoGlobal;
  /**
   * Taken from the session; its db connection serves both the logger and the CONFIG_FIRMA query,
   * and it is passed to every JS and include helper.
   */
  private baseUser LoggedUser;
  private HttpServletRequest MYrequest;
  private ServletContext myContext;
  private CContextParam myContextParam = null;

  /**
   * Stays null if building it fails in the constructor, so each use checks for null first.
   */
  CLogError log = null;

  /**
   * The constructor overwrites each of these fields with a request parameter, so a field is null
   * when its parameter is absent.
   */
  private String idenRef = new String();
  private String testo_TXT = new String();
  private String testo_RTF = new String();
  private String Sorgente = new String();
  private String SecMed = new String();
  private String CDC = new String();
  private String FunctionToCall = new String();

  /**
   * Costruttore della classe
   * @param mySession HttpSession della servlet chiamante
   * @param myContext ServletContext della servlet chiamante
   * @param request HttpServletRequest della servlet chiamante
   * @param myContextParam
   */
  public SrvDAOEngine(HttpSession mySession, ServletContext myContext,
                         HttpServletRequest request, CContextParam myContextParam) {
    // Cast straight from the context attribute "parametri_globali"; it is null if that attribute
    // is not set.
    infoGlobal = (baseGlobal) myContext.getAttribute("parametri_globali");
    this.LoggedUser = Global.getUser(mySession);

    this.myContext = myContext;
    this.MYrequest = request;
    this.myContextParam = myContextParam;
    // idenRef selects the record DAO_Gestione loads in creaBody and is also sent on unchanged in
    // the hidden form.
    idenRef = this.MYrequest.getParameter("idenRef");
    testo_TXT = this.MYrequest.getParameter("HTESTO_TXT");
    testo_RTF = this.MYrequest.getParameter("HTESTO_RTF");

    Sorgente = this.MYrequest.getParameter("sorgente");
    SecMed = this.MYrequest.getParameter("HidenSecondoMed");
    // The HREPARTO value is the CDC key for the CONFIG_FIRMA lookup in creaBody.
    CDC = this.MYrequest.getParameter("HREPARTO");
    FunctionToCall = this.MYrequest.getParameter("hidFunctionToCall");

    // Any failure creating the logger is swallowed, leaving log null; later code only writes when
    // it is non-null.
    try {
      log = new CLogError(LoggedUser.db.getWebConnection(), request,
                          "SrvDAO", LoggedUser.login);
      log.setFileName("ServletLLFiltri");
      log.setClassName("src.Sel_Stampa.ServletLLFiltri");
    }
    catch (Exception e) {}

  }

  /**
   * Genera il Document HTML
   * @return Document HTML
   */
  public Document creaDocumentoHtml() {
    Document myDoc = new Document();

    //HEAD
    myDoc.setHead(this.addHead(LoggedUser));

    //appendiamo al tag HEAD la funzione JS per settare le label
    // del form riguardante l'utente loggato
    classJsObject javaScript = new classJsObject();
    // If getArrayLabel throws, this stays null and is still appended to the head; the body's
    // onLoad calls fillLabels(arrayLabelName, arrayLabelValue) using the arrays this script is
    // meant to define.
    String jsLabelsArrays = null;
    try {
      jsLabelsArrays = javaScript.getArrayLabel("SrvDAO", LoggedUser);
    }
    catch (RaltavikHttpException ex1) {

      if (log != null) {
        log.writeLog("Problemi nel trovare nella tabella delle lingue i client esatti ", 3);
      }
    }
    myDoc.appendHead(jsLabelsArrays);
    //BODY
    myDoc.setBody(this.creaBody());
    return myDoc;
  }

  public Body creaBody() {

    String query="";
    PreparedStatement stm = null;
    String firma_siss="";
    String metodo_xml="";
    // Only the first CONFIG_FIRMA row for the CDC is read. With no row, or on a listed exception,
    // firma_siss and metodo_xml keep their initial values and the plain save button is chosen
    // below.
    try {
      // configurazione della firma per il reparto richiesto
      query="select * from CONFIG_FIRMA where CDC= ?";
      stm= LoggedUser.db.getWebConnection().prepareStatement(query);
      stm.setString(1, CDC);
      ResultSet rs= stm.executeQuery();

      if(rs.next()){
        firma_siss=rs.getString("FIRMA_SISS");
        metodo_xml=rs.getString("METODO_XML");
      }
      rs.close();
      stm.close();
    }catch(NullPointerException ex1){
    }catch(SqlQueryException e){
    }catch(SQLException e){
    }finally{

      // Closes the statement again whatever happened above; any exception from this close is
      // ignored.
      try{stm.close();stm=null;}
      catch(Exception e){
      }
    }


    Body MyBody = new Body();
    // On page load the labels are filled from the head's arrays and tutto_schermo() is called.
    MyBody.addAttribute("onLoad",
                        "fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
    // The runtime JS, including the global controllo flag, goes into the body ahead of both forms.
    MyBody.addElement(this.addTopJScode());

    classFormHtmlObject MyForm = new classFormHtmlObject("formDAO",
        "SrvDAO",  "POST");

    functionHTML jack_table = new functionHTML();
    // Supplies the current checkbox states (myOscVol, myOscHiv, myOscVio, myOscGrav, myOscToss,
    // myAutori) and myNote for idenRef.
    DAO_Gestione Gestione = new DAO_Gestione(LoggedUser, idenRef);

    // Each section is a title label in a header/footer table, appended before that section's
    // content table.
    classLabelHtmlObject MyLabel =  new classLabelHtmlObject("", "", "titoloDAO");
    classTabHeaderFooter MyTabHF =  new classTabHeaderFooter("" + MyLabel);
    MyForm.appendSome(MyTabHF.toString());

    //##### OSCURAMENTO DATI ######
    MyLabel =
        new classLabelHtmlObject("",
        "", "titoloOscuramento");
    MyTabHF = new classTabHeaderFooter("" + MyLabel);
    MyForm.appendSome(MyTabHF.toString());

    // jack_table is reused across sections: init_table starts a new table, rows are added, and
    // getTable() output is appended to the form.
    jack_table.init_table();
      jack_table.init_riga();
        jack_table.creaColonnaCheck("oscCitta", "", "Oscuramento Volere Cittadino", "",
          Gestione.myOscVol);
      jack_table.aggiungiRiga();
      jack_table.creaColonnaCheck("oscHIV", "", "Oscuramento per HIV", "",
        Gestione.myOscHiv);
      jack_table.aggiungiRiga();
      jack_table.creaColonnaCheck("oscVio", "", "Oscuramento per Violenza Subita", "",
        Gestione.myOscVio);
      jack_table.aggiungiRiga();
      jack_table.creaColonnaCheck("oscGra", "", "Oscuramento per interruzione volontaria di Gravidanza", "",
        Gestione.myOscGrav);
      jack_table.aggiungiRiga();
      jack_table.creaColonnaCheck("oscTos", "", "Oscuramento per tossicodipendenza", "",
        Gestione.myOscToss);
      jack_table.aggiungiRiga();
      MyForm.appendSome(jack_table.getTable().toString());

    //##### AUTURIZZAZIONI ######
    MyLabel =
      new classLabelHtmlObject("",
      "", "titoloAutorizzazione");

    MyTabHF = new classTabHeaderFooter("" + MyLabel);
    MyForm.appendSome(MyTabHF.toString());

    jack_table.init_table();
      jack_table.init_riga();
        jack_table.creaColonnaCheck("Autorizzazione", "", "Autorizzazione", "",
          Gestione.myAutori);
      jack_table.aggiungiRiga();
      MyForm.appendSome(jack_table.getTable().toString());

    //##### NOTE  ######
    MyLabel =
      new classLabelHtmlObject("",
      "", "titoloNote");

    MyTabHF = new classTabHeaderFooter("" + MyLabel);

    MyForm.appendSome(MyTabHF.toString());

    // Notes section: txtArea is prefilled with Gestione.myNote and posted with formDAO.
    jack_table.init_table();
        jack_table.init_riga();
          jack_table.creaColonnaTitle("", "");
        jack_table.aggiungiRiga();
    jack_table.init_table();
      jack_table.init_riga();

      MyForm.appendSome(jack_table.getTable().toString());

      jack_table.creaColonnaTxtArea( "txtArea", Gestione.myNote);
      jack_table.aggiungiRiga();

    MyForm.appendSome(jack_table.getTable().toString());


    // Button bar with a non-breaking space as its title, holding the save and close buttons side
    // by side.
    MyTabHF = new classTabHeaderFooter("\u00a0");
    MyTabHF.setClasses("classTabHeader", "classTabFooterSx",
                       "classTabHeaderMiddle",
                       "classTabFooterDx");
    // pulsante di registrazione in base alla configurazione di firma del reparto
    classDivButton tasto=null;
    // FIRMA_SISS equal to "T" in any case selects regDaoSanter with METODO_XML quoted in, e.g. "X"
    // gives javascript:regDaoSanter('X');. Any other value, null included, gives regDao().
    if("T".equalsIgnoreCase(firma_siss)){
      tasto=new classDivButton("", "pulsante",
                                "javascript:regDaoSanter('"+metodo_xml+"');", "regi", "");
    }else{
      classDivButton MyButtReg = new classDivButton("", "pulsante",
                                "javascript:regDao();", "regi", "");
      tasto= MyButtReg;
    }

    MyTabHF.addColumn("classButtonHeader",
                      tasto.toString());



    classDivButton MyButtChiudi = new classDivButton("", "pulsante",
        "javascript:chiudi();", "chiudi", "");
    MyTabHF.addColumn("classButtonHeader", MyButtChiudi.toString());

    MyForm.appendSome(MyTabHF.toString());

    MyBody.addElement(MyForm.toString());

    // Second form posting to Servletfirma. Its hidden fields repeat the parameters this engine
    // received. DAO, Hash and Xslt start empty here.
    classFormHtmlObject MyForm2 = new classFormHtmlObject("formRegistraDAO",
        "Servletfirma",  "POST");
    classInputHtmlObject MyInput = new classInputHtmlObject("hidden",
        "HTESTO_TXT", testo_TXT, "");
    MyForm2.appendSome(MyInput.toString());
    MyInput = new classInputHtmlObject("hidden",
                                       "HTESTO_RTF", testo_RTF, "");
    MyForm2.appendSome(MyInput.toString());
    MyInput = new classInputHtmlObject("hidden", "idenRef", idenRef, "");
    MyForm2.appendSome(MyInput.toString());

    MyInput = new classInputHtmlObject("hidden", "HREPARTO", CDC, "");
    MyForm2.appendSome(MyInput.toString());

      MyInput = new classInputHtmlObject("hidden", "HidenSecondoMed", SecMed, "");
    MyForm2.appendSome(MyInput.toString());
    MyInput = new classInputHtmlObject("hidden", "hidFunctionToCall", FunctionToCall, "");
    MyForm2.appendSome(MyInput.toString());
    MyInput = new classInputHtmlObject("hidden", "DAO", "", "");
    MyForm2.appendSome(MyInput.toString());
    MyInput = new classInputHtmlObject("hidden", "Hash", "", "");
    MyForm2.appendSome(MyInput.toString());
    MyInput = new classInputHtmlObject("hidden", "Xslt", "", "");
    MyForm2.appendSome(MyInput.toString());

    MyBody.addElement(MyForm2.toString());


    //disabilitiamo il menu di default del browser quando si seleziona il destro del mouse
    classJsObject.setNullContextMenuEvent(MyBody, LoggedUser);

    return MyBody;

  }

  /**
   * crea l'oggetto HEAD della pagina HTML aggiungendo tutti i files di cui necessita
   * @param myUser utente connesso
   * @return classHeadHtmlObject con l'oggetto HEAD creato
   */
  public classHeadHtmlObject addHead(baseUser myUser) {
    classHeadHtmlObject MyHead = new classHeadHtmlObject();
    new classJsObject();

    try {
      // Include files are looked up by this class's name; on any exception the head is returned
      // without them and a level-3 log is written.
      String includeFiles = classTabExtFiles.getIncludeString(myUser, "",
          this.getClass().getName(), this.myContext);

      //popoliamo l'array contenente i files di import
      MyHead.addElement(includeFiles);
    }
    catch (Exception ex1) {
      if (log != null) {
        log.
            writeLog("Problemi nel creare la testata della pagina Html ",
                     3);
      }
    }

    return MyHead;

  }

  /**
   * aggiunge in testa alla pagina tutto il codice javascript
   * necessario per la gestione degli oggetti html a runtime
   *
   * @return String contentenente il codice JS
   */
  public String addTopJScode() {
    //creazione del buffer
    StringBuffer buf = new StringBuffer();
    // Generated JS classes for the user come first, then a script declaring the global controllo =
    // true.
    buf.append(classJsObject.javaClass2jsClass(this.LoggedUser));

    buf.append("<SCRIPT>\n");
    buf.append("var controllo=true;\n");

    buf.append("</SCRIPT>\n");

    //ritorniamo il buffer sotto forma di stringa
    return buf.toString();
  }

}
