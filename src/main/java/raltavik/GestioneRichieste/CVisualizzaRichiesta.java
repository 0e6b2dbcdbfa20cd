/*
 * Builds the HTML page that shows or edits one TESTATA_RICHIESTE record, and writes a submitted
 * form back to TESTATA_RICHIESTE, DETTAGLIO_RICHIESTE and NOSOLOGICI_PAZIENTE. The three-argument
 * constructor stores the request, context and session and creates a CLogError that every later
 * method writes to. creaPaginaHtml loads the record through baseRichieste and assembles the head
 * includes, three forms, seven layers from creaLayer, a footer and a closing setta_urgenza script.
 * insert_update branches on the operazione parameter: INS inserts a header row and its detail
 * rows, and any other value updates the header and rebuilds its detail rows. Each step catches,
 * prints and logs its own exceptions instead of throwing them.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.str.functionStr;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CVisualizzaRichiesta{
  private HttpSession session=null;
  private HttpServletRequest request=null;
  private ServletContext context=null;
  private Document document=null;
  private classHeadHtmlObject testata=null;
  private Body corpoHtml=null;
  /**
   * Only form is a POST form that carries state. form_scandb and form_scelta get an empty method
   * and hidden fields with empty values, and nothing in this class fills those values.
   */
  private classFormHtmlObject form=null,form_scandb=null,form_scelta=null;
  /**
   * Created once in the constructor, then used by every method here and passed to each layer
   * builder in creaLayer.
   */
  private CLogError log = null ;
  private baseUser logged_user=null;

  /**
   * Leaves every field null, so creaPaginaHtml and insert_update need an instance built with the
   * three-argument constructor.
   */
  public CVisualizzaRichiesta(){
  }
  
  public CVisualizzaRichiesta(HttpServletRequest request, ServletContext context, HttpSession session){
    this.session=session;
    this.context=context;
    this.request=request;
    // Must come before the log is created, because CLogError needs this user's web connection and
    // login.
    logged_user = new CVarContextSession(this.session,this.context).getBaseUser();
    try{
      log = new CLogError(logged_user.db.getWebConnection(), request, "CVisualizzaRichiesta", logged_user.login);
      log.setClassName("raltavik.GestioneRichieste.CVisualizzaRichiesta");
      log.setFileName("CVisualizzaRichiesta.java");
      CUtility.datiFormLog("CVisualizzaRichiesta",request,log);
    }catch(Exception ex){
      ex.printStackTrace();
      // The null check covers the case where the CLogError constructor itself threw and left log
      // unset.
      if (log!=null) log.writeError("raltavik.GestioneRichieste.CVisualizzaRichiesta.costruttore(): " +
        "creazione log " + ex.getMessage());
    }
  }

  /**
   * Returns footer markup with a chiudi button, plus a registra button only when readonly equals
   * false in any letter case. creaLayer only tests for true, so a readonly value such as an empty
   * string gives editable layers but no registra button.
   */
  private String creaFooter(){
    // The header text is a single non-breaking space.
    classTabHeaderFooter footer = new classTabHeaderFooter("\u00a0");
    try{
      footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
      classDivButton conferma= new classDivButton("","pulsante","javascript:registra();","registra","");
      if (classStringUtil.checkNull(request.getParameter("readonly")).equalsIgnoreCase("false"))
        footer.addColumn("classButtonHeader", conferma.toString());
      classDivButton chiudi= new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
      footer.addColumn("classButtonHeader", chiudi.toString());
    }catch(Exception e){
      e.printStackTrace();
      log.writeError("raltavik.GestioneRichieste.CVisualizzaRichiesta.creaFooter(): "+e.getMessage());
    }
    // Returns whatever columns were added before any exception, so a failure can yield a footer
    // with no buttons.
    return footer.toString();
  }

  private String escapeJs(String s){
    StringBuilder sb = new StringBuilder();
    for (char c : s.toCharArray()){
      if (c=='\\' || c=='\'' || c=='"' || c=='<' || c=='>' || c=='&' || c<0x20)
        sb.append(String.format("\\u%04x", (int)c));
      else sb.append(c);
    }
    return sb.toString();
  }
  
  /**
   * Each stage writes into the document field. The outer catch only logs, so on failure the method
   * returns whatever was built so far, which may be a page without a body.
   */
  public String creaPaginaHtml() {
    try{
      baseRichieste richieste=null;
      document = new Document();
      // The include step has its own try so that a failure loading CSS or JS still lets labels,
      // forms and layers be built.
      try{
        testata = new classHeadHtmlObject();
        // Two include sets are added: the shared Default set and one keyed by this class's fully
        // qualified name.
        testata.addElement(classTabExtFiles.getIncludeString(logged_user,"","Default",context,request,session));
        testata.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),context,request,session));
        document.setHead(testata);
      }catch(Exception e){
        e.printStackTrace();
        log.writeError("raltavik.GestioneRichieste.CVisualizzaRichiesta.creaPaginaHtml(): errore include css, js: "+e.getMessage());
      }
      classJsObject jsObject = new classJsObject();
      String labels = jsObject.getArrayLabel("CVisualizzaRichiesta", logged_user);
      document.appendHead(labels);
      document.setTitle(new Title("Visualizzazione Richieste"));
      // fillLabels runs on load and receives arrayLabelName and arrayLabelValue, so those names
      // must exist in the page by then.
      String onload="javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();";
      corpoHtml = new Body();
      corpoHtml.addAttribute("onLoad",onload);
      corpoHtml.addAttribute("class","body");
      // These hidden fields post the incoming parameters back with the form. The request's iden
      // parameter is re-posted as iden_testata_richieste, which update() later parses as the row
      // key.
      form=new classFormHtmlObject("form", "" ,"POST");
        form.appendSome(new classInputHtmlObject("hidden","registrazione",""));
        form.appendSome(new classInputHtmlObject("hidden","operazione",classStringUtil.checkNull(request.getParameter("operazione"))));
        form.appendSome(new classInputHtmlObject("hidden","iden_anag",classStringUtil.checkNull(request.getParameter("iden_anag"))));
        form.appendSome(new classInputHtmlObject("hidden","iden_testata_richieste",classStringUtil.checkNull(request.getParameter("iden"))));
        form.appendSome(new classInputHtmlObject("hidden","readonly",classStringUtil.checkNull(request.getParameter("readonly"))));
      form_scandb=new classFormHtmlObject("form_scandb", "" ,"");
        form_scandb.appendSome(new classInputHtmlObject("hidden","myric",""));
        form_scandb.appendSome(new classInputHtmlObject("hidden","myproc",""));
        form_scandb.appendSome(new classInputHtmlObject("hidden","mywhere",""));
      form_scelta=new classFormHtmlObject("form_scelta", "" ,"");
        form_scelta.appendSome(new classInputHtmlObject("hidden","table",""));
        form_scelta.appendSome(new classInputHtmlObject("hidden","ltitle",""));
        form_scelta.appendSome(new classInputHtmlObject("hidden","campo",""));
        form_scelta.appendSome(new classInputHtmlObject("hidden","where_condition_sx",""));
        form_scelta.appendSome(new classInputHtmlObject("hidden","where_condition_dx",""));
      // getRichiesta fills the baseRichieste fields that are read below to seed the hidden fields
      // and the layers.
      try{
        richieste = new baseRichieste(logged_user, request,log);
        richieste.getRichiesta();
      }catch(Exception e){
        e.printStackTrace();
        log.writeError("raltavik.GestioneRichieste.CVisRichDatiPaziente.crea_layer(): oggetto richiesta "+e.getMessage());
      }
      // These values from the loaded record go back out on submit. Hiden_esa is later split on *
      // to rebuild DETTAGLIO_RICHIESTE, and iden_tab_controind and iden_tab_allerte are saved as
      // strings.
      form.appendSome(new classInputHtmlObject("hidden","iden_tab_controind",classStringUtil.checkNull(richieste.iden_tab_controind)));
      form.appendSome(new classInputHtmlObject("hidden","iden_tab_allerte",classStringUtil.checkNull(richieste.iden_tab_allerte)));
      form.appendSome(new classInputHtmlObject("hidden","Hmetodica",classStringUtil.checkNull(richieste.metodica)));
      form.appendSome(new classInputHtmlObject("hidden","Hiden_esa",classStringUtil.checkNull(richieste.iden_tab_esa)));
      // The layers and the footer sit inside form so that their inputs and the registra button
      // submit with the hidden fields.
      form.appendSome(creaLayer(richieste));
      form.appendSome(creaFooter());
      corpoHtml.addElement(form.toString());
      corpoHtml.addElement(form_scandb.toString());
      corpoHtml.addElement(form_scelta.toString());
      document.setBody(corpoHtml);
      String script_settaLayer="";
      String valore_urgenza="";
      // A missing record or a null urgenza falls back to an empty string, which renders as
      // setta_urgenza('').
      if (richieste!=null && richieste.urgenza!=null) {
        valore_urgenza=richieste.urgenza;
      }
      script_settaLayer="\n\n<SCRIPT>setta_urgenza('"+escapeJs(valore_urgenza)+"');</SCRIPT>\n\n";
      document.appendBody(script_settaLayer);
    }catch(Exception e){
      e.printStackTrace();
      log.writeError("raltavik.GestioneRichieste.CVisualizzaRichiesta.creaPaginaHtml(): "+e.getMessage());
    }
    return document.toString();
  }

  /**
   * read_only is true only when readonly equals true in any letter case. Each of the seven
   * builders gets the same request, context and session, the loaded record, this flag and the
   * shared log.
   */
  private String creaLayer (baseRichieste richieste){
    boolean read_only=false;
    CVisRichDatiPaziente paziente = null ;
    CVisRichDatiRichiesta datiRichiesta = null ;
    CVisRichPrestazioni prestazioni = null ;
    CVisRichControindicazioni controIndi = null ;
    CVisRichAllerte allerte = null ;
    CVisRichDatiAmministrativi datiAmm = null ;
    CVisRichNote note = null ;
    if (classStringUtil.checkNull(request.getParameter("readonly")).equalsIgnoreCase("true"))
      read_only=true;
    paziente = new CVisRichDatiPaziente(request,context, session);
    datiRichiesta = new CVisRichDatiRichiesta(request,context, session);
    prestazioni = new CVisRichPrestazioni(request,context, session);
    controIndi = new CVisRichControindicazioni(request,context, session);
    allerte = new CVisRichAllerte(request,context, session);
    datiAmm = new CVisRichDatiAmministrativi(request,context, session);
    note = new CVisRichNote(request,context, session);
    // This concatenation sets the on-page order: paziente, prestazioni, datiRichiesta, datiAmm,
    // controIndi, allerte, note. That order differs from the order in which the builders are
    // constructed. Each crea_layer must return a non-null string, because String.concat throws on
    // a null argument.
    return paziente.crea_layer(richieste,read_only,log).concat(prestazioni.crea_layer(richieste,read_only,log)).concat(datiRichiesta.crea_layer(richieste,read_only,log)).concat(datiAmm.crea_layer(richieste,read_only,log)).concat(controIndi.crea_layer(richieste,read_only,log)).concat(allerte.crea_layer(richieste,read_only,log)).concat(note.crea_layer(richieste,read_only,log));
  }

  /**
   * operazione must be present, since equalsIgnoreCase is called on it directly. INS in any letter
   * case inserts; every other value, including an empty one, updates.
   */
  public void insert_update(){
    if (request.getParameter("operazione").equalsIgnoreCase("INS")) insert();
    else update();
  }

  /**
   * Detail rows are written only for a non-zero iden. iden stays 0 when any step before getIden
   * throws inside insert_testata_richieste.
   */
  private void insert(){
    int iden=0;
    iden = insert_testata_richieste();
    if (iden!=0) insert_dettaglio_richieste(iden);
  }

  /**
   * Each column is set only when its parameter is present, and text columns accept an empty
   * string. Numeric columns also require a non-empty value and go through Integer.parseInt. A
   * value such as cmbOnere=abc throws before doInsert, so no row is written and 0 is returned.
   * iden_tab_pro always comes from the logged user, not from the request.
   */
  private int insert_testata_richieste(){
    TableInsert insert = null;
    int iden = 0;
    try{
      insert = new TableInsert();
      insert.setTableName("TESTATA_RICHIESTE");
      insert.setConnection(logged_user.db.getDataConnection());
      if (request.getParameter("iden_tab_spaz")!=null && !request.getParameter("iden_tab_spaz").equalsIgnoreCase(""))
        insert.setColumnLong("iden_tab_spaz",Integer.parseInt(request.getParameter("iden_tab_spaz")));
      if (request.getParameter("iden_anag")!=null && !request.getParameter("iden_anag").equalsIgnoreCase(""))
        insert.setColumnLong("iden_anag",Integer.parseInt(request.getParameter("iden_anag")));
      insert.setColumnLong("iden_tab_pro",logged_user.iden_pro);
      if (request.getParameter("iden_med_rich")!=null && !request.getParameter("iden_med_rich").equalsIgnoreCase(""))
        insert.setColumnLong("iden_med_rich",Integer.parseInt(request.getParameter("iden_med_rich")));
      if (request.getParameter("iden_op_rich")!=null && !request.getParameter("iden_op_rich").equalsIgnoreCase(""))
        insert.setColumnLong("iden_op_rich",Integer.parseInt(request.getParameter("iden_op_rich")));
      if (request.getParameter("descr_op_rich")!=null)
        insert.setColumnString("descr_op_rich",request.getParameter("descr_op_rich"));
      if (request.getParameter("medico_autorizza")!=null)
        insert.setColumnString("medico_autorizza",request.getParameter("medico_autorizza"));
      if (request.getParameter("medico_dichiara")!=null)
        insert.setColumnString("medico_dichiara",request.getParameter("medico_dichiara"));
      if (request.getParameter("hautorizza_mdc")!=null)
        insert.setColumnString("autorizza_mdc",request.getParameter("hautorizza_mdc"));
      if (request.getParameter("hdichiara_controind")!=null)
        insert.setColumnString("dichiara_controind",request.getParameter("hdichiara_controind"));
      if (request.getParameter("quesito")!=null)
        insert.setColumnString("quesito",request.getParameter("quesito"));
      if (request.getParameter("quadro_cli")!=null)
        insert.setColumnString("quadro_cli",request.getParameter("quadro_cli"));
      if (request.getParameter("hurgenza")!=null)
        insert.setColumnString("urgenza",request.getParameter("hurgenza"));
      if (request.getParameter("iden_tab_controind")!=null)
        insert.setColumnString("iden_tab_controind",request.getParameter("iden_tab_controind"));
      if (request.getParameter("iden_tab_allerte")!=null)
        insert.setColumnString("iden_tab_allerte",request.getParameter("iden_tab_allerte"));
      if(request.getParameter("note")!=null)
        insert.setColumnString("note",request.getParameter("note"));
      if (request.getParameter("cdc")!=null)
        insert.setColumnString("cdc",request.getParameter("cdc"));

      if(request.getParameter("txtCodDSA")!=null)
        insert.setColumnString("NUMERO_DAY_SERVICE",request.getParameter("txtCodDSA"));

      if(request.getParameter("cmbTipDSA")!=null && !request.getParameter("cmbTipDSA").equalsIgnoreCase(""))
        insert.setColumnLong("IDEN_TIPO_DSA", Integer.parseInt(request.getParameter("cmbTipDSA")));

      if(request.getParameter("txtNum_imp")!=null)
        insert.setColumnString("NUMIMP_NUMRICH",request.getParameter("txtNum_imp"));

      if(request.getParameter("cmbOnere")!=null && !request.getParameter("cmbOnere").equalsIgnoreCase(""))
        insert.setColumnLong("IDEN_ONERE", Integer.parseInt(request.getParameter("cmbOnere")));

      if(request.getParameter("cmbTick")!=null && !request.getParameter("cmbTick").equalsIgnoreCase(""))
        insert.setColumnLong("IDEN_TICK", Integer.parseInt(request.getParameter("cmbTick")));

      // The date text is passed through functionStr.converti_data and stored as a string column.
      if(request.getParameter("txtRicettaData")!=null)
        insert.setColumnString("DATA_RICE",new functionStr().converti_data(request.getParameter("txtRicettaData")));

      if(request.getParameter("cmbTipRic")!=null && !request.getParameter("cmbTipRic").equalsIgnoreCase(""))
        insert.setColumnLong("TIPO_RICE", Integer.parseInt(request.getParameter("cmbTipRic")));

      if(request.getParameter("Hcod_tipo_ricetta")!=null)
        insert.setColumnString("COD_TIPO_RICETTA",request.getParameter("Hcod_tipo_ricetta"));

      if(request.getParameter("Hiden_esenzione")!=null)
        insert.setColumnString("IDEN_ESENZIONE_PATOLOGIA",request.getParameter("Hiden_esenzione"));
      if (request.getParameter("cmbModAccesso")!=null && !request.getParameter("cmbModAccesso").equalsIgnoreCase(""))
        insert.setColumnLong("IDEN_MOD_ACCESSO", Integer.parseInt(request.getParameter("cmbModAccesso")));
      if (request.getParameter("cmbModPrescri")!=null && !request.getParameter("cmbModPrescri").equalsIgnoreCase(""))
        insert.setColumnLong("IDEN_MOD_PRESCRITTIVA", Integer.parseInt(request.getParameter("cmbModPrescri")));
      insert.doInsert();
      insert.close();
      // Runs only after doInsert has succeeded. It reads the key from sequence
      // SEQ_TESTATA_RICHIESTE, with the database type taken from the TIPODB init parameter. The
      // returned value becomes iden_testata for every detail row.
      iden = SqlUtility.getIden(logged_user.db.getDataConnection(), context.getInitParameter("TIPODB"), "SEQ_TESTATA_RICHIESTE");
      // Adds the nosologico only when inserisci_nosologico equals S in any letter case. That
      // method catches its own errors, so a failure there does not change the returned iden.
      if (classStringUtil.checkNull(request.getParameter("inserisci_nosologico")).equalsIgnoreCase("S")){
        insert_nosologici_paziente();
      }
    }catch(Exception e){
      e.printStackTrace();
      log.writeError("raltavik.GestioneRichieste.CVisualizzaRichieste.insert_testata_richieste(): "+e.getMessage());
      try{insert.close();}catch(Exception x){e.printStackTrace();}
    }
    return iden;
  }

  /**
   * Hiden_esa holds exam ids separated by *. For example, 12*34 with testata 7 writes rows (12,7)
   * and (34,7). One TableInsert is reused, with its connection set and closed for each row. A
   * non-numeric element throws and stops the loop, and the rows already inserted remain.
   */
  private void insert_dettaglio_richieste(int testata){
    String[] array_esami=null;
    TableInsert insert = null;
    String parametro = "", separatore="*";
    try{
      parametro = request.getParameter("Hiden_esa");
      if (parametro!=null && !parametro.equalsIgnoreCase("") ){
        // The separator is wrapped in [] because a bare * is a regex quantifier. split drops
        // trailing empty pieces, so 12*34* still yields two ids, but 12**34 yields an empty
        // element that fails parseInt.
        array_esami = parametro.split("["+separatore+"]");
        // A non-empty value can still split into nothing. For example, * alone gives a zero-length
        // array, and then no TableInsert is created.
        if (array_esami.length>0){
          insert = new TableInsert();
          insert.setTableName("DETTAGLIO_RICHIESTE");
          for (int x=0;x<array_esami.length;x++){
            insert.setConnection(logged_user.db.getDataConnection());
            insert.setColumnLong("iden_tab_esa",Integer.parseInt(array_esami[x]));
            insert.setColumnLong("iden_testata",testata);
            insert.doInsert();
            insert.close();
          }
        }
      }
      array_esami=null;            
    }catch(Exception e){
      e.printStackTrace();
      log.writeError("raltavik.GestioneRichieste.CVisualizzaRichieste.insert_dettaglio_richieste(): "+e.getMessage());
      try{insert.close();}catch(Exception x){e.printStackTrace();}
    }
  }

  /**
   * Builds one INSERT as literal SQL text for the current user's iden_pro. A non-numeric iden_anag
   * throws NumberFormatException, which is caught and logged, and no row is written. Surrounding
   * spaces, as in " 42 ", are trimmed first.
   */
  private void insert_nosologici_paziente(){
    TableInsert insert = new TableInsert();
    String query = "";
    try{
      // iden_anag is only accepted as a number; quotes in the nosologico are escaped
      String iden_anag = request.getParameter("iden_anag");
      query = "INSERT INTO NOSOLOGICI_PAZIENTE (IDEN_ANAG, IDEN_PRO, NUM_NOSOLOGICO) ";
      query+= "VALUES";
      query+= " ("+(iden_anag==null ? "null" : String.valueOf(Long.parseLong(iden_anag.trim())))+", ";
      query+= logged_user.iden_pro+", ";
      // For example, AB'12 becomes 'AB''12'. A missing num_nosologico goes through String.valueOf
      // and is stored as the text null.
      query+= "'"+String.valueOf(request.getParameter("num_nosologico")).replace("'", "''")+"'"+")";
      insert.insertQuery(logged_user.db.getDataConnection(),query);
      insert.close();
    }catch(Exception ex){
      ex.printStackTrace();
      log.writeError("raltavik.GestioneRichieste.CVisualizzaRichieste.insert_nosologici_paziente(): "+ex.getMessage());
      try{insert.close();}catch(Exception xx){ex.printStackTrace();}
    }
  }

  /**
   * The key comes from the iden_testata_richieste hidden field. If it is missing or not an int,
   * the method returns before any database call. The header is updated before the detail rows.
   */
  private void update(){
    int testata = 0;
    try{
      testata = Integer.parseInt(request.getParameter("iden_testata_richieste"));
    }catch(Exception e){
      testata = -1;
      return;
    }
    update_testata_richieste(testata);
    update_dettaglio_richieste(testata);
  }

  /**
   * Unlike the insert, this never writes iden_anag. When cmbOnere, cmbTick, cmbTipRic,
   * cmbModAccesso or cmbModPrescri is missing or empty, the column is set to 0; the other numeric
   * columns are left untouched. For example, cmbOnere="" writes IDEN_ONERE = 0.
   */
  private void update_testata_richieste(int testata){
    TableUpdate update = null;
    try{
      update = new TableUpdate();
      update.setConnection(logged_user.db.getDataConnection());
      update.setTableNameUpd("TESTATA_RICHIESTE");
      if (request.getParameter("iden_tab_spaz")!=null && !request.getParameter("iden_tab_spaz").equalsIgnoreCase(""))
        update.setColumnValueLong("iden_tab_spaz",Integer.parseInt(request.getParameter("iden_tab_spaz")));
      update.setColumnValueLong("iden_tab_pro",logged_user.iden_pro);
      if (request.getParameter("iden_med_rich")!=null && !request.getParameter("iden_med_rich").equalsIgnoreCase(""))
        update.setColumnValueLong("iden_med_rich",Integer.parseInt(request.getParameter("iden_med_rich")));
      if (request.getParameter("iden_op_rich")!=null && !request.getParameter("iden_op_rich").equalsIgnoreCase(""))
        update.setColumnValueLong("iden_op_rich",Integer.parseInt(request.getParameter("iden_op_rich")));
      if (request.getParameter("descr_op_rich")!=null)
        update.setColumnValueString("descr_op_rich",request.getParameter("descr_op_rich"));
      if (request.getParameter("medico_autorizza")!=null)
        update.setColumnValueString("medico_autorizza",request.getParameter("medico_autorizza"));
      if (request.getParameter("medico_dichiara")!=null)
        update.setColumnValueString("medico_dichiara",request.getParameter("medico_dichiara"));
      if (request.getParameter("hautorizza_mdc")!=null)
        update.setColumnValueString("autorizza_mdc",request.getParameter("hautorizza_mdc"));
      if (request.getParameter("hdichiara_controind")!=null)
        update.setColumnValueString("dichiara_controind",request.getParameter("hdichiara_controind"));
      if (request.getParameter("quesito")!=null)
        update.setColumnValueString("quesito",request.getParameter("quesito"));
      if (request.getParameter("quadro_cli")!=null)
        update.setColumnValueString("quadro_cli",request.getParameter("quadro_cli"));
      if (request.getParameter("hurgenza")!=null)
        update.setColumnValueString("urgenza",request.getParameter("hurgenza"));
      if (request.getParameter("iden_tab_controind")!=null)
        update.setColumnValueString("iden_tab_controind",request.getParameter("iden_tab_controind"));
      if (request.getParameter("iden_tab_allerte")!=null)
        update.setColumnValueString("iden_tab_allerte",request.getParameter("iden_tab_allerte"));
      if(request.getParameter("note")!=null)
        update.setColumnValueString("note",request.getParameter("note"));
      if (request.getParameter("cdc")!=null)
        update.setColumnValueString("cdc",request.getParameter("cdc"));

      if(request.getParameter("txtCodDSA")!=null)
        update.setColumnValueString("NUMERO_DAY_SERVICE",request.getParameter("txtCodDSA"));

      if(request.getParameter("cmbTipDSA")!=null && !request.getParameter("cmbTipDSA").equalsIgnoreCase(""))
        update.setColumnValueLong("IDEN_TIPO_DSA", Integer.parseInt(request.getParameter("cmbTipDSA")));

      if(request.getParameter("txtNum_imp")!=null)
        update.setColumnValueString("NUMIMP_NUMRICH",request.getParameter("txtNum_imp"));

      if(request.getParameter("cmbOnere")!=null && !request.getParameter("cmbOnere").equalsIgnoreCase(""))
        update.setColumnValueLong("IDEN_ONERE", Integer.parseInt(request.getParameter("cmbOnere")));
      else
        update.setColumnValueLong("IDEN_ONERE", 0L);

      if(request.getParameter("cmbTick")!=null && !request.getParameter("cmbTick").equalsIgnoreCase(""))
        update.setColumnValueLong("IDEN_TICK", Integer.parseInt(request.getParameter("cmbTick")));
      else
        update.setColumnValueLong("IDEN_TICK", 0L);

      if(request.getParameter("txtRicettaData")!=null)
        update.setColumnValueString("DATA_RICE",new functionStr().converti_data(request.getParameter("txtRicettaData")));

      if(request.getParameter("cmbTipRic")!=null && !request.getParameter("cmbTipRic").equalsIgnoreCase(""))
        update.setColumnValueLong("TIPO_RICE", Integer.parseInt(request.getParameter("cmbTipRic")));
      else
        update.setColumnValueLong("TIPO_RICE", 0L);

      if(request.getParameter("Hcod_tipo_ricetta")!=null)
        update.setColumnValueString("COD_TIPO_RICETTA",request.getParameter("Hcod_tipo_ricetta"));

      if(request.getParameter("Hiden_esenzione")!=null)
        update.setColumnValueString("IDEN_ESENZIONE_PATOLOGIA",request.getParameter("Hiden_esenzione"));
      if (request.getParameter("cmbModAccesso")!=null && !request.getParameter("cmbModAccesso").equalsIgnoreCase(""))
        update.setColumnValueLong("IDEN_MOD_ACCESSO", Integer.parseInt(request.getParameter("cmbModAccesso")));
      else
        update.setColumnValueLong("IDEN_MOD_ACCESSO", 0L);

      if (request.getParameter("cmbModPrescri")!=null && !request.getParameter("cmbModPrescri").equalsIgnoreCase(""))
        update.setColumnValueLong("IDEN_MOD_PRESCRITTIVA", Integer.parseInt(request.getParameter("cmbModPrescri")));
      else
        update.setColumnValueLong("IDEN_MOD_PRESCRITTIVA", 0L);
      // testata came from Integer.parseInt, so this clause contains only an optional minus sign
      // and digits.
      update.setWhereClause(" iden = "+testata);
      update.doUpdate();
      update.close();
      // The nosologico insert runs only after doUpdate succeeds and inserisci_nosologico equals S
      // in any letter case.
      if (classStringUtil.checkNull(request.getParameter("inserisci_nosologico")).equalsIgnoreCase("S")){
        insert_nosologici_paziente();
      }
    }catch(Exception e){
      e.printStackTrace();
      log.writeError("raltavik.GestioneRichieste.CVisualizzaRichiesta.update_testata_richieste(): "+e.getMessage());
      try{update.close();}catch(Exception x){e.printStackTrace();}
    }
  }

  /**
   * Rebuilds the detail rows in three steps: delete every DETTAGLIO_RICHIESTE row for testata,
   * clear METODICA and DESCR_METODICA on the header, then re-insert from Hiden_esa. For example,
   * old rows 5 and 9 with Hiden_esa 5*7 end as rows 5 and 7. An empty Hiden_esa leaves no detail
   * rows.
   */
  private void update_dettaglio_richieste(int testata){
    TableDelete delete = null;
    TableUpdate update = null;
    String query = "";
    try{
      delete = new TableDelete();
      try{
        query = "DELETE FROM DETTAGLIO_RICHIESTE WHERE IDEN_TESTATA = "+testata;
        delete.deleteQuery(logged_user.db.getDataConnection(),query);
        delete.close();
      }catch(Exception ex){
        ex.printStackTrace();
        log.writeError("raltavik.GestioneRichieste.CVisualizzaRichieste.update_dettaglio_richieste(): DELETE "+ex.getMessage());
        try{delete.close();}catch(Exception xx){ex.printStackTrace();}
        // Returning here means nothing is cleared or re-inserted when the delete fails.
        return;
      }
      update = new TableUpdate();
      query = ""+
        "UPDATE TESTATA_RICHIESTE SET DESCR_METODICA = null, METODICA = null "+
        "WHERE IDEN = "+testata;
      // A failure while clearing the two metodica columns is only logged, and the re-insert below
      // still runs.
      try{
        update.updateQuery(logged_user.db.getDataConnection(), query);
        update.close();
      }catch(Exception ex){
        ex.printStackTrace();
        log.writeError("raltavik.GestioneRichieste.CVisualizzaRichieste.update_dettaglio_richieste(): UPDATE TESTATA"+ex.getMessage());
        try{update.close();}catch(Exception x){ex.printStackTrace();}
      }
      // Reuses the same parsing and row-by-row insert as a new record, keyed by the existing
      // testata.
      insert_dettaglio_richieste(testata);
    }catch(Exception e){
      e.printStackTrace();
      log.writeError("raltavik.GestioneRichieste.CVisualizzaRichieste.update_dettaglio_richieste(): "+e.getMessage());
    }
    
  }
}
