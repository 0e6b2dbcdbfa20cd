/*
 * Builds the HTML for a worklist filter panel from Apache ECS elements and hand-written table
 * markup. The constructor loads the logged user's filter permissions (CFiltri) and cost-center
 * data once. Most build methods then combine a current selection with database lookups into a
 * labelled two-cell table string: either a select, or a clickable summary followed by hidden
 * inputs that hold the chosen codes or ids. getFilterWin drives the whole panel: it adds a
 * generated script to the page, hidden fields to the form, and rows of these fragments to the
 * table for the layout its type code picks. A widget tied to a numbered permission is disabled
 * when the permissions failed to load or report it inactive. Most builders return an empty string
 * when their database access fails.
 */
package raltavik.winbuild;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabPer;
import raltavik.a_sql.CTabPerData;
import raltavik.a_sql.CTabPro;
import raltavik.a_sql.CTabProData;
import raltavik.a_sql.CTabSal;
import raltavik.a_sql.CTabSalData;
import raltavik.a_sql.CTabTesa;
import raltavik.a_sql.CTabTesaDati;
import raltavik.a_sql.CWebCdc;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.js.CJavaScript;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.A;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Form;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.Link;
import org.apache.ecs.html.Option;
import org.apache.ecs.html.Script;
import org.apache.ecs.html.Select;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

/**
 * One instance serves one logged-in user: the constructor reads that user's permissions and
 * cost-center data, and every build method afterwards reads the same logged_user and m_db without
 * reloading them.
 */
public class CFilterWin{
  /**
   * Supplies the login, language (lingua), data connection and the filtri_voci_inattive and
   * FILTRO_PROVENIENZA flags read by the build methods; it is dereferenced without null checks
   * throughout.
   */
  private baseUser logged_user=null;
  private ServletContext   context=null;

  /**
   * Passed together with DIV_MAINUP to CJavaScript.getApriChiudi when the filter script is
   * generated.
   */
  public static String APRICHIUDI_A_TAG="apriChiudiATag";

  public static String DIV_MAINUP="DIVFLTUP";
  public static String DIV_MAINDOWN="DIVFLTDOWN";

  public static String WRK_SERVLETWORKLIST="worklist";
  public static String WRK_FRMWORKLIST="formWorklist";
  public static String WRK_FRAMEWORKLIST="worklistMainFrame";
  public static String WRK_SORGENTE="sorgente";
  public static String WRK_IN_HWHERE="hidWhere";
  public static String WRK_IN_HORDER="hidOrder";
  public static String DAT_FRMDATI="formDati";
  public static String[] ARRAY_ORDER={ "Urgenza","Ora","Paziente" };

  //TIPI DATA
  public static final int TYPE_DADATA=0;
  /**
   * Data-field kinds for buildDataFilter: 0 picks the start-date input and label, 1 the end-date
   * pair and 2 the birth-date pair; any other value leaves the input name and label id empty.
   */
  public static final int TYPE_ADATA=1;
  public static final int TYPE_DATANASCITA=2;

  /**
   * Layout codes for getFilterWin and getHiddenFields. They are read in a separate switch from the
   * data-field kinds, so sharing 0 and 1 with TYPE_DADATA and TYPE_ADATA causes no clash.
   * getFilterWin adds table rows only for 10, 0, 1 and 2.
   */
  public static final int TYPE_REF_WORKLIST=0;
  public static final int TYPE_FILTRI_AMBULATORIO=10;
  public static final int TYPE_REF_ANAGRAFICA=1;
  public static final int TYPE_REF_NACCETTAZIONE=2;
  public static final int TYPE_ESE_WORKLIST=3;
  public static final int TYPE_ACC_WORKLIST=4;
  public static final int TYPE_ACC_ANAGRAFICA=5;

  /**
   * Ids given to the empty label elements of the select and date filters; this class writes no
   * label text itself.
   */
  private static final String INT_FILTRIURGENZE="LBL_FLTUrgenze";
  private static final String INT_FILTRIPROV="LBL_FLTProv";
  private static final String INT_FILTRIMED="LBL_FLTMedico";
  private static final String INT_FILTRIDADATA="LBL_FLTdaData";
  private static final String INT_FILTRIADATA="LBL_FLTaData";
  private static final String INT_FILTRIDATANASCITA="LBL_FLTDataNascita";

// Nomi delle variabili radio buttons
  public static final String FIL_RADIOTYPEORDER="radioOrder";//Tipo di ordinamento

//Questo e' il tag del select relativo al tipo di metodica
  public static final String FIL_SELECTFILTRIMETODICA="FilMeto";
//Questo e' il tag del select relativo al tipo di centro di costo
  public static final String FIL_SELECTFILTRICDC="FilCdc";
//Questo e' il tag del select relativo al tipo di provenienza
  public static final String FIL_SELECTFILTRIPROV="FilProv";

//Questo e' il tag del select relativo al tipo di sala
  public static final String FIL_SELECTFILTRISALA="FilSala";
//Questo e' il tag del select relativo al tipo di medico
  public static final String FIL_SELECTFILTRIMED="FilMed";
//Questo e' il tag del select relativo allo stato
  public static final String FIL_SELECTFILTRISTATE="FilState";
//Questo e' il tag del select relativo all'urgenza
  public static final String FIL_SELECTFILTRIURGENZE="FilUrgenze";
//Questo e' il tag del select relativo all'ordinamento
  public static final String FIL_SELECTFILTRIORDER="FilOrder";
//Questo e' il tag per la data iniziale
  public static final String FIL_INPUTDADATA="txtDaData";
//Questo e' il tag per la data finale
  public static final String FIL_INPUTADATA="txtAData";
//Questo e' il tag per data di nascita
  public static final String FIL_INPUTDATANASCITA="txtDataNascita";
//Questo e' il tag per Cognome
  public static final String FIL_INPUTCOGNOME="txtCogn";
//Questo e' il tag per Nome
  public static final String FIL_INPUTNOME="txtNome";
//Questo e' il tag per Codice Fiscale
  public static final String FIL_INPUTCF="txtCF";
//Questo e' il tag per NArchivio
  public static final String FIL_INPUTNARCHIVIO="txtNArchivio";
//Questo e' il tag per NAcc
  public static final String FIL_INPUTNACC="txtNAcc";
//Questo e' il tag per INPUTNDICOM
  public static final String FIL_INPUTNDICOM="txtNDicom";
//Questo e' il tag per Aggiorna On Load
  public static final String FIL_INPUTAGGIORNAONLOAD="txtUpdateOnLoad";
//Questo e' il tag per l'ordinamento
  public static final String FIL_INPUTORDER="order";
//PatId
  public static final String FIL_INPUTPATID="txtPatId";
//NNos
  public static final String FIL_INPUTNNOS="txtNNos";

//Questo e' il tag per l'immagine della data di nascita
  public static final String FIL_IMGDATANASCITA="imgDataNascita";

//Questa e' la classe dell'immagine per le Date
  public static final String FIL_IMGCLASSDATA="FILIMGDATA";
//Questa e' la classe dell'immagine per le Date
  public static final String FIL_IMGCLASSDATAUP="FILIMGDATAUP";
//Questa e' la classe dell'immagine del bottone applica filtro
  public static final String FIL_IMGCLASSAPPLICA="FILIMGAPPLICA";

//Questi sono i value del filtro sulla sala
  public static final String FIL_OPTVALFILTRISALA="0";
//Questi sono i value del filtro sulla provenienza
  public static final String FIL_OPTVALFILTRIPROV="0";
//Questi sono i value del filtro sul medico
  public static final String FIL_OPTVALFILTRIMED="0";
//Questi sono i value del filtro sulla metodica
  public static final String FIL_OPTVALFILTRIMETODICA="METODICA0";
//Questi sono i value del filtro sull'urgenza
  private static final String FIL_OPTTEXT1FILTRIURGENZE="Tutti";
  private static final String FIL_OPTTEXT2FILTRIURGENZE="Non Urgente";
  private static final String FIL_OPTTEXT3FILTRIURGENZE="Urgente Differibile";
  private static final String FIL_OPTTEXT4FILTRIURGENZE="Urgente";
  private static final String FIL_OPTTEXT5FILTRIURGENZE="Emergenza";
  /**
   * The option values pair by position with the five texts above; buildUrgenzaFilter emits them in
   * this order and marks the one equal to the incoming value.
   */
  public static final String FIL_OPTVAL1FILTRIURGENZE="URGENZA#";
  public static final String FIL_OPTVAL2FILTRIURGENZE="URGENZA0";
  public static final String FIL_OPTVAL3FILTRIURGENZE="URGENZA1";
  public static final String FIL_OPTVAL4FILTRIURGENZE="URGENZA2";
  public static final String FIL_OPTVAL5FILTRIURGENZE="URGENZA3";

  /**
   * Every non-static build method checks this field and returns an empty string when it is null.
   */
  private CDataBaseIX m_db=null;
  /**
   * Per-user filter permissions. The field is set back to null when loading fails, and each caller
   * then passes disabled=true, so every permission-checked widget renders disabled.
   */
  private CFiltri     m_flFiltriUte=null;
  private String      m_strUser=null;
  /**
   * Loaded in the constructor only when the login is non-null.
   */
  private CWebCdc     web_cdc=null;
  private ElcoLoggerInterface f_log=new ElcoLoggerImpl(this.getClass());

  private HttpServletRequest request=null;

  // valore del flag filtri_voci_inattive dell'utente
  private String FILTRI_VOCI_INATTIVE=null;

  /**
   * Requires a non-null logged user, because logged.login and logged.filtri_voci_inattive are read
   * directly. Both lookups run inside one try and only ISQLException is caught; filter data that
   * loaded before the failure is kept.
   */
  public CFilterWin(CDataBaseIX db,baseUser logged,CLogError logError,HttpServletRequest request,ServletContext pcontext){
    this.logged_user=logged;
    this.context=pcontext;
    this.m_db=db;
    m_strUser=logged.login;
    this.request=request;

    m_flFiltriUte=new CFiltri(m_db);
    boolean filtriCaricati=false;
    try{
      m_flFiltriUte.loadData(m_strUser);
      // Set only after CFiltri.loadData returns, so the catch can tell whether the permissions are
      // usable or the failure came from the CWebCdc load that follows.
      filtriCaricati=true;
      //da web
      if(logged.login!=null){
        web_cdc=new CWebCdc(db.m_dbWeb);
        web_cdc.loadData(logged.login,false);
      }
    }catch(ISQLException e){
     e.printStackTrace();
     f_log.error(e.getMessage());
     // A failure during loadData leaves the permissions unknown; clearing the field makes every
     // isActive check downstream fall back to disabled.
     if(!filtriCaricati) m_flFiltriUte=null;
    }
    // Copied once at construction; the build methods read logged_user.filtri_voci_inattive
    // directly instead.
    FILTRI_VOCI_INATTIVE = this.logged_user.filtri_voci_inattive;


  }

  /**
   * Shortcut that styles the table with the default FILTAB class.
   */
  private Table buildBasicTable(String label,ArrayList arrCbo,String name,boolean disabled)
  {
   return buildBasicTable(label,arrCbo,name,disabled,"FILTAB");
  }
  /**
   * Builds a one-row table with two cells: a 35% cell holding an empty label that carries the
   * label id, and a 65% cell holding a full-width select with one option per list entry. With a
   * null name the table is returned bare, with no class, cells or select.
   */
  private Table buildBasicTable(String label,ArrayList arrCbo,String name,boolean disabled,String strCssStyle){

   int            i;
   String         value=new String("");
   CFilterWinOptionStruct whiteRec=null;

   Div            centraDiv=new Div();
   Label          labelTemp=new Label();
   Option         optTemp=new Option();
   Select         selTemp=new Select();
   Table          table=new Table();
   TD             tdLabel=new TD();
   TD             tdCombo=new TD();
   TR             row=new TR();
   TR             rowLbl=new TR();

   if(name!=null){
     if (strCssStyle!=null)
     {
       // A null or whitespace-only style falls back to FILTAB, so the table always gets a class
       // once a name is given.
       if (strCssStyle.trim().compareTo("")!=0)
          table.addAttribute("CLASS", strCssStyle);
       else
        table.addAttribute("CLASS", "FILTAB");
     }
     else
     table.addAttribute("CLASS","FILTAB");

     tdLabel.addAttribute("WIDTH","35%");
     tdLabel.addAttribute("class", "classTdLabel");

     tdCombo.addAttribute("WIDTH","65%");
     tdCombo.addAttribute("class", "classTdField");

     selTemp.addAttribute("NAME",name);
     selTemp.addAttribute("STYLE","WIDTH:100%");

     // The browser does not submit disabled selects, so a read-only filter sends no request
     // parameter under this name.
     selTemp.setDisabled(disabled);

     // A null list yields an empty select, and null entries inside the list are skipped. Each
     // option takes its VALUE, text and selected flag from its entry, so several entries marked
     // selected all render selected.
     if(arrCbo!=null){
       optTemp=null;
       for(int j=0;j<arrCbo.size();j++){
        optTemp = new Option();
        whiteRec=(CFilterWinOptionStruct)arrCbo.get(j);
        if(whiteRec!=null){
         optTemp.addAttribute("VALUE",whiteRec.m_strValue);
         optTemp.addAttribute("CLASS","classSelect");
         optTemp.setSelected(whiteRec.m_bIsSelected);
         optTemp.addElement(whiteRec.m_strText);
         selTemp.addElement(optTemp);
        }
       }
     }

     // Without a label id the label element is still emitted, only without an id.
     if(label!=null){
       labelTemp.addAttribute("id",label);
     }

     centraDiv.addElement(selTemp);
     tdLabel.addElement(labelTemp);
     tdCombo.addElement(centraDiv);
     row.addElement(tdLabel);
     row.addElement(tdCombo);
     table.addElement(row);
  }
  return table;

  }

   /**
   * Costruisce l'oggetto che rappresenta il filtro sullo Stato
   * @param sel_iden id dello stato selezionato
   * @param isReadOnly flag per editabilita' filtro
   * @return restituisce un String che rappresenta il div contenente filtro sullo stato
   */
  public String buildStateFilter(String sel_iden,boolean isReadOnly)
  {
    // Builds the summary of the user's state filters rather than a select. The text cell shows the
    // filter names and the table title lists them in full. Two hidden inputs carry the filter ids
    // and their where-conditions joined with OR. Returns an empty string when m_db is null or on
    // any exception.
    String                                   table_tag = new String("");
    String                                   valori_stati = new String("");
    String                                   where_condition = new String("");
    Input                                    hidden_iden = new Input();
    Input                                    hidden_where = new Input();

    Table table=new Table();

    //COSTRUISCO L'ARRAYLIST DELLE OPZIONI
    if(m_db == null)
    {
    }
    else
    {
      try
      {
        int cicli = 0;
        // An empty incoming selection skips the query, so the names stay empty and the placeholder
        // below is used. A non-empty value only triggers the lookup; its content is not used.
        if( (sel_iden == null) || (sel_iden.equalsIgnoreCase("")) )
        {
        }
        else
        {
          TableResultSet trs = new TableResultSet();
          // Single quotes in the login are doubled so they stay inside the SQL literal; a null
          // login is concatenated as the text null.
          String strquery = new String("SELECT IDEN, NOME_FILTRO, WHERE_COND_FILTRO FROM TAB_FILTRI_STATO WHERE WEBUSER = '"+(this.logged_user.login != null ? this.logged_user.login.replace("'","''") : null)+"'");
          // Only this user's enabled filter rows are read.
          strquery+=" AND ABILITATO = 'S'";
          f_log.debug(strquery);
          try
          {
          trs.getResultSet(this.logged_user.db.getDataConnection(),strquery);

          // gli iden vengono ricostruiti dai filtri abilitati dell'utente
          sel_iden = "";
          // Each row appends a separator after its value. Example: rows (3, A, X=1) and (7, B,
          // Y=2) give names "A , B , ", conditions "X=1 OR Y=2 OR " and ids "3, 7, "; the trailing
          // separators are cut further down.
          while( trs.rs.next() )
          {
            valori_stati+=trs.rs.getString("NOME_FILTRO")+" , ";
            cicli++;
            where_condition+=trs.rs.getString("WHERE_COND_FILTRO")+" OR ";
            sel_iden+=trs.rs.getInt("IDEN")+", ";
          }
          }
          finally
          {
          // Closes the result set on every path, including when next() or a getter throws.
          trs.close();
          }
        }


        String icona = "";
        // Read-only mode shows a localised label id instead of the names, so the filter contents
        // are visible only through the title.
        if(isReadOnly){
          icona = "<label id='LBL_FLTStatoDISABLED'></label>";
        }else{
          // With no rows or no incoming selection, the placeholder is set only for lingua IT or
          // EN; any other language leaves both strings empty.
          if(valori_stati.length()==0){
            if (logged_user.lingua.equalsIgnoreCase("IT"))
            {
              icona = "Nessun Filtro sullo Stato";
              valori_stati = "Nessun Filtro sullo Stato , ";
            }
            else if (logged_user.lingua.equalsIgnoreCase("EN"))
            {
              icona = "No state's filter";
              valori_stati = "No state's filter , ";
            }
          }else if(valori_stati.length()>25){
            // Long lists are cut to their first 25 characters plus an ellipsis; a 40-character
            // list shows characters 0 to 24 followed by "...".
            icona=valori_stati.substring(0,25)+"...";
          }else{
            // Short lists lose the trailing " , ": "A , B , " (8 characters) becomes "A , B".
            icona=valori_stati.substring(0,valori_stati.length()-3);
          }
        }

        table.addAttribute("id", "tabella_stato");
        table.addAttribute("width", "100%");
        // The title drops the trailing " , " when present. That holds when rows were read or when
        // the IT/EN placeholder was set. Any exception is caught
        // below and the whole filter renders as an empty string.
        table.addAttribute("title",valori_stati.endsWith(" , ")?valori_stati.substring(0,valori_stati.length()-3):valori_stati);
        // The read-only row has no onClick, so the client-side gestioneStato handler cannot be
        // opened from it.
        if(isReadOnly){
        table.addElement("<tr><td WIDTH='35%' class='classTdLabelLink'>"+
                           "<label id='LBL_FLTStato'></label></td>"+
                           "<td id='td_FILTRI_STATO' style='font-family:Arial, Helvetica, sans-serif; "+
                                                            "font-size:12px; "+
                                                            "font-weight:bold; "+
                           "' "+
                           "WIDTH='65%' "+
                           "class='classTdField'>"+
                           " "+icona+
                           "</td></tr>");
        }
        else{
        table.addElement("<tr onClick='javascript:gestioneStato(document);'><td WIDTH='35%' class='classTdLabelLink'>"+
                           "<label id='LBL_FLTStato'></label></td>"+
                           "<td id='td_FILTRI_STATO' style='font-family:Arial, Helvetica, sans-serif; "+
                                                            "font-size:12px; "+
                                                            "font-weight:bold; "+
                           "' "+
                           "WIDTH='65%' "+
                           "class='classTdField'>"+
                           " "+icona+
                           "</td></tr>");
        }
        // The table markup comes first, then the two hidden inputs, each on its own line.
        table_tag = table.toString()+"\n";

        //******COSTRUISCO TUTTI LE HIDDEN********
        //hidden con i valori degli id dei filtri
        hidden_iden.addAttribute("name", "hstato_iden");
        hidden_iden.addAttribute("type", "hidden");
        if( (sel_iden != null) && !(sel_iden.equalsIgnoreCase("")) )
        {
          // Drops the trailing ", ", so "3, 7, " becomes "3, 7"; an empty value is sent unchanged.
          sel_iden = sel_iden.substring(0,sel_iden.length()-2);
        }
        hidden_iden.addAttribute("value", sel_iden);
        //Hidden con le wherecondition
        hidden_where.addAttribute("name","hstato_whereCondition");
        hidden_where.addAttribute("type","hidden");
      if( (where_condition != null) && !(where_condition.equalsIgnoreCase("")) )
      {
        // Drops the last 4-character " OR ", turning "X=1 OR Y=2 OR " into "X=1 OR Y=2", a
        // disjunction of all enabled conditions.
        where_condition = where_condition.substring(0,where_condition.length()-4);
      }
        hidden_where.addAttribute("value",where_condition);
        //****************************************
        table_tag = table_tag.concat(hidden_iden.toString()+"\n");
        table_tag = table_tag.concat(hidden_where.toString()+"\n");
      }
      catch (Exception e)
      {
        // This catches Exception rather than only SQL errors, so a null lingua or any runtime
        // failure also yields an empty fragment.
        e.printStackTrace();
        table_tag = ""; //in caso d'eccezioni nn scrivo niente sulla pagina
        f_log.error(e.getMessage());

      }
    }
    return table_tag;
  }

  /**
   * Builds a select with the five urgency options and marks the one whose value equals
   * strTypeActive. strTypeActive must be non-null because compareTo is called on it. A value that
   * matches no option leaves none marked, and the browser then shows the first option, Tutti.
   */
  public String buildUrgenzaFilter(String strTypeActive,boolean disabled)
  {
    String strFilter = new String("");
    ArrayList arrOptions = new ArrayList();
    CFilterWinOptionStruct filterStruct = null;
    CFilterWinOptionStruct filterStruct2 = null;
    filterStruct = null;
    filterStruct = new CFilterWinOptionStruct(false,FIL_OPTVAL1FILTRIURGENZE,FIL_OPTTEXT1FILTRIURGENZE);
    if(strTypeActive.compareTo(FIL_OPTVAL1FILTRIURGENZE)==0)
      filterStruct.m_bIsSelected=true;
    arrOptions.add(filterStruct);
    //
    filterStruct = null;
    filterStruct = new CFilterWinOptionStruct(false,FIL_OPTVAL2FILTRIURGENZE,FIL_OPTTEXT2FILTRIURGENZE);
    if(strTypeActive.compareTo(FIL_OPTVAL2FILTRIURGENZE)==0)
      filterStruct.m_bIsSelected=true;
    arrOptions.add(filterStruct);
    //
    filterStruct = null;
    filterStruct = new CFilterWinOptionStruct(false, FIL_OPTVAL3FILTRIURGENZE,FIL_OPTTEXT3FILTRIURGENZE);
    if(strTypeActive.compareTo(FIL_OPTVAL3FILTRIURGENZE)==0)
      filterStruct.m_bIsSelected=true;
    arrOptions.add(filterStruct);
    //
    filterStruct = null;
    filterStruct = new CFilterWinOptionStruct(false,FIL_OPTVAL4FILTRIURGENZE,FIL_OPTTEXT4FILTRIURGENZE);
    if(strTypeActive.compareTo(FIL_OPTVAL4FILTRIURGENZE)==0)
      filterStruct.m_bIsSelected=true;
    arrOptions.add(filterStruct);
    //
    filterStruct = null;
    filterStruct = new CFilterWinOptionStruct(false,FIL_OPTVAL5FILTRIURGENZE,FIL_OPTTEXT5FILTRIURGENZE);
    if(strTypeActive.compareTo(FIL_OPTVAL5FILTRIURGENZE)==0)
      filterStruct.m_bIsSelected=true;
    arrOptions.add(filterStruct);

    Table table=new Table();
     // Uses label id LBL_FLTUrgenze, select name FilUrgenze and the default FILTAB class; disabled
     // turns off the whole select.
     table=buildBasicTable(INT_FILTRIURGENZE,arrOptions,FIL_SELECTFILTRIURGENZE,disabled);
    return table.toString();
  }

  /**
   * Costruisce l'oggetto che rappresenta il filtro metodica
   * @param metodica_ldap metodiche selezionate
   * @return restituisce un String che rappresenta il div contenente filtro
   */
  public String buildMethodicFilter(String metodica_ldap)
  {
    // Builds the clickable methodic summary. It matches the requested codes against the methodic
    // table and shows their button descriptions. A hidden hMetodica holds the matched codes as a
    // quoted comma list. Returns an empty string when m_db is null or on ISQLException.
    String       table_tag = new String("");
    String       descrizioni = new String("");
    Input        input = new Input();
    ArrayList    arrTesa = new ArrayList();
    CFilterWinOptionStruct        optionStruct = null;
    int          i = 0;
    Table        table=new Table(); 
    CTabTesaDati tabTesaTmp = new CTabTesaDati();
    
    //COSTRUISCO L'ARRAYLIST DELLE OPZIONI
    if(m_db == null) {
    }
    else {
      CTabTesa tabTesa = new CTabTesa(m_db.m_dbDati);
      try {
        // Loads the methodic rows with the arguments "M" and true; the requested values are
        // compared with the codes in m_strMET_APP_ORG.
        tabTesa.loadData("M", true);
        arrTesa = tabTesa.getData();
        
        // With no requested methodics the user's defaults are used. If building them throws
        // SqlQueryException, the error is logged and the original value goes on to be split.
        if( (metodica_ldap == null) || (metodica_ldap.compareTo("") == 0) ) {
          /* Se non ci sono metodiche indicate uso quelle di default dell'utente */
          try {
            metodica_ldap = CUtility.crea_default_metodiche(logged_user);
          }
          catch (SqlQueryException e) {
            e.printStackTrace();
            f_log.error(e);
          }
        }

        // Splits the requested value on commas; each item is then stripped of quotes before
        // matching.
        ArrayList arrList = CUtility.compactStr(metodica_ldap,",");

        String sel_iden = "";

        for (int k = 0;k < arrList.size();k++) {
          String arrListTemp = (String)arrList.get(k);
          arrListTemp = arrListTemp.replaceAll("'",""); //di solito dopo compactstr ho '
          // A linear scan per requested item takes the first table row whose code matches ignoring
          // case, then stops. Output therefore follows the request order, and an item with no
          // matching row is dropped.
          for (int d = 0; d < arrTesa.size(); d++) {
            tabTesaTmp = (CTabTesaDati)arrTesa.get(d);
            if( tabTesaTmp.m_strMET_APP_ORG.equalsIgnoreCase(arrListTemp) ) {
              // Separators are added only between entries. Example: request "'A','B'" with both
              // codes present gives two descriptions joined by ", " and the hidden value
              // "'A','B'". The code written out is taken from the table row, so its case may
              // differ from the request, and a code requested twice appears twice.
              if(descrizioni.compareTo("")!=0)
                descrizioni = descrizioni.concat(", ");
              descrizioni = descrizioni.concat(tabTesaTmp.m_strDESCR_PULSANTE);
              if(sel_iden.compareTo("")!=0)
                sel_iden = sel_iden.concat(",");
              sel_iden = sel_iden.concat("'"+tabTesaTmp.m_strMET_APP_ORG+"'");
              i++;
              break;
            }
          }
        }

        //SE LA STRINGA DELLE DESCRIZIONI E' TROPPO LUNGA LA TRONCO
        //TERMINANDOLA CON "..."
        String icona = "";

        // Uses the same 25-character cut as the other summaries; the full text stays in the title
        // attribute.
        if(descrizioni.length()>25)
          icona=descrizioni.substring(0,25)+"...";
        else
          icona=descrizioni;

        table.addAttribute("id", "tabella_metodica");
        table.addAttribute("width", "100%");
        table.addAttribute("title",descrizioni);
        // Always clickable, because this filter has no read-only mode.
        table.addElement("<tr onClick='javascript:gestioneMetodica(document);'><td WIDTH='35%' class='classTdLabelLink'>"+
                           "<label id='LBL_FLTMetodica'></label></td>"+
                           "<td id='td_metodica' style='font-family:Arial, Helvetica, sans-serif; "+
                                                            "font-size:12px; "+
                                                            "font-weight:bold; "+
                           "' "+
                           "WIDTH='65%' "+
                           "class='classTdField'>"+
                           " "+icona+
                           "</td></tr>");
        table_tag = table.toString()+"\n";

        //******COSTRUISCO TUTTI LE HIDDEN********
        input.addAttribute("name", "hMetodica");
        input.addAttribute("type", "hidden");
        if(sel_iden != null) {
          input.addAttribute("value", sel_iden);
        }
        else {
          input.addAttribute("value", "");
        }
        //****************************************
        table_tag = table_tag.concat(input.toString()+"\n");
      }
      catch (ISQLException e) {
        e.printStackTrace();
        table_tag = ""; //in caso d'eccezioni nn scrivo niente sulla pagina
        f_log.error(e);
      }
    }
    return table_tag;
  }

  /**
   * Costruisce l'oggetto che rappresenta il filtro IEPOL sulle provenienze
   * @param strTipoProv provenienze selezionate
   * @param isReadOnly flag per editabilita' filtro
   * @return restituisce un String che rappresenta il div contenente filtro
   */
  public String buildProvIEPOL(String strTipoProv,boolean isReadOnly)
  {
    // Builds the multi-value provenance summary used when FILTRO_PROVENIENZA is not "0". It reads
    // codes and descriptions from VIEW_TAB_PRO, shows them in a clickable or read-only row, and
    // stores the codes as a quoted list in hidden hFilProv. Returns an empty string when m_db is
    // null or on any exception.
    String descrizioni = new String("");
    String table_tag = new String("");
    Input hidden_per = new Input();
    String strquery;
    TableResultSet trs;
    CFilterWinOptionStruct                        optionStruct = null;
    Table table=new Table();
    String icona="";

    if(m_db == null)
    {
    }
    else {
      try {
        trs = new TableResultSet();
        strquery = "SELECT INT_EST, DESCRIZIONE FROM VIEW_TAB_PRO";
        // The incoming list is normalised into a quoted SQL list, so each value becomes a separate
        // escaped literal.
        String inList = (strTipoProv != null) ? buildQuotedInList(strTipoProv) : "";
        // If the list is null or normalises to nothing, no WHERE clause is added, and every row of
        // the view is read and shown as the selection.
        if (!inList.equals(""))
          strquery += " where int_est in ("+inList+")";
        f_log.debug("buildProvIEPOL: "+strquery);
        String idens="";
        try {
        trs.getResultSet(this.logged_user.db.getDataConnection(),strquery);

        while(trs.rs.next()) {
          descrizioni+=trs.rs.getString("DESCRIZIONE")+" , ";
          // Codes are collected quoted and each followed by a comma, e.g. 'A','B', with a trailing
          // comma.
          idens+="'"+trs.rs.getString("INT_EST")+"',";
        }
        }
        finally {
          trs.close();
        }
        // Removes only the final comma, giving 'A','B'; an empty result stays empty.
        if(idens.length()>0)
          idens=idens.substring(0,idens.length()-1);

      // Read-only mode replaces the summary with a label id, while the hidden input below still
      // carries the codes.
      if(isReadOnly){
        icona = "<label id='LBL_FLTtipoProvDISABLED'></label>";
      }else{
        // The placeholder text is set only for lingua IT. The title below drops the trailing
        // " , " when present.
        if(descrizioni.length()==0 && idens.length()==0){
          if (logged_user.lingua.equalsIgnoreCase("IT")) {
            icona = "Nessun Filtro sulle Provenienze";
            descrizioni = "Nessun Filtro sulle Provenienze , ";
          }
        }else if(descrizioni.length()>25){
          // Lists longer than 25 characters are cut to 25 plus an ellipsis.
          icona=descrizioni.substring(0,25)+"...";
        }else{
          // Drops the trailing " , " added after the last description.
          icona = descrizioni.substring(0,descrizioni.length()-3);
        }
      }

        table.addAttribute("id", "tabellaTipoProv");
        table.addAttribute("title",descrizioni.endsWith(" , ")?descrizioni.substring(0,descrizioni.length()-3):descrizioni);
        table.addAttribute("width", "100%");
        // Only the editable row gets the onClick that opens gestioneProvenienze.
        if(isReadOnly){
        table.addElement("<tr><td WIDTH='35%' class='classTdLabelLink'>"+
                           "<label id='LBL_FLTtipoProv'></label></td>"+
                                                      "<td id='td_FILTRO_PROV' style='font-family:Arial, Helvetica, sans-serif; "+
                                                            "font-size:12px; "+
                                                            "font-weight:bold; "+
                           "' "+
                           "WIDTH='65%' "+
                           "class='classTdField'>"+
                           " "+icona+
                           "</td></tr>");
        }
        else{
        table.addElement("<tr onClick='javascript:gestioneProvenienze(document);'><td WIDTH='35%' class='classTdLabelLink'>"+
                           "<label id='LBL_FLTtipoProv'></label></td>"+
                                                      "<td id='td_FILTRO_PROV' style='font-family:Arial, Helvetica, sans-serif; "+
                                                            "font-size:12px; "+
                                                            "font-weight:bold; "+
                           "' "+
                           "WIDTH='65%' "+
                           "class='classTdField'>"+
                           " "+icona+
                           "</td></tr>");
        }
        table_tag = table.toString()+"\n";

        //******COSTRUISCO TUTTI LE HIDDEN********
        //hidden con le provenienze selezionate
        hidden_per.addAttribute("name", "hFilProv");
        hidden_per.addAttribute("type", "hidden");
          // hFilProv carries the quoted codes that matched in the database, not the raw input, so
          // codes missing from the view disappear on the next submit.
          hidden_per.addAttribute("value", idens);
        //****************************************
        table_tag = table_tag.concat(hidden_per.toString()+"\n");
      }
      catch (Exception e)
      {
        // Any failure, including SQL errors while reading rows, leaves the fragment empty.
        e.printStackTrace();
        table_tag = ""; //in caso d'eccezioni nn scrivo niente sulla pagina
        f_log.error(e);
      }
    }
    return table_tag;
  }

  /*
   * Ricostruisce una lista di valori separati da virgola come lista di stringhe SQL quotate
   */
  private static String buildQuotedInList(String list)
  {
    StringBuffer sb = new StringBuffer();
    String[] items = list.split(",");
    for (int k = 0; k < items.length; k++) {
      String v = items[k].trim();
      // The length check stops a lone quote from being stripped to nothing; "'" is kept and comes
      // out as the literal ''''.
      if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'"))
        v = v.substring(1, v.length() - 1);
      if (v.length() == 0)
        continue;
      if (sb.length() > 0)
        sb.append(",");
      // Doubling the quotes keeps any remaining apostrophe inside the literal.
      sb.append("'").append(v.replace("'", "''")).append("'");
    }
    return sb.toString();
  }

  /*
   *filtro centri di costo
   */
  public String buildCDCFilter(String strCdc)
  {
   ArrayList arrFinal=CGestFiltroCDC.buildCdc(logged_user,strCdc,context,null,"35%","65%");
   Table table=new Table();
   table.addAttribute("id","table_cdc");
   table.addAttribute("width","100%");
   table.addElement("<tr>"+arrFinal.get(0)+arrFinal.get(1)+"</tr>");
   String strDesc=new String("");
   String strFin=table.toString();
   // The cast is needed because the list is raw; the first two entries are concatenated through
   // their toString.
   strFin=strFin.concat((String)arrFinal.get(2));
   return strFin;
  }
  /**
   * Costruisce l'oggetto che rappresenta il filtro sulella provenienza
   * @return restituisce un String che rappresenta il div contenente filtro
   */
  public String buildProvFilter(int idenPro,String strCdc,boolean isReadOnly)
  {
    //COSTRUISCO L'ARRAYLIST DELLE OPZIONI
    String strFilter=new String("");
    // Builds a single-choice provenance select for the user's cost centers, led by a Tutti option
    // with value 0; the entry whose IDEN equals idenPro is selected. Returns an empty string when
    // m_db is null or on ISQLException.
    ArrayList arrOptions = new ArrayList();
    ArrayList arrOptionsProv = new ArrayList();
    int i=0;
    CFilterWinOptionStruct opKey=null;
    CFilterWinOptionStruct optionStruct=null;
    CTabProData tabProData=new CTabProData();
   
    // This is an empty statement: with no database the method falls through and returns the empty
    // string.
    if (m_db == null) ;
    else {
      CTabPro tabPro = new CTabPro(m_db);
      try {
      	// With no cost centers given, the user's default ones are used; any failure is logged and
      	// the empty value is passed on.
      	if( (strCdc == null) || (strCdc.compareTo("") == 0) ) {
          try {
            strCdc = CUtility.crea_default_cdc(logged_user);
          }
          catch (Exception e) {
            e.printStackTrace();
            f_log.error(e);
          }
        }        
        
        boolean visibili = false;
      	// Only an explicit "N" in any case sets the flag passed last to loadDataIn; null or any
      	// other value leaves it false.
      	if ( (logged_user.filtri_voci_inattive != null) && logged_user.filtri_voci_inattive.equalsIgnoreCase("N") )
          visibili = true;
        tabPro.loadDataIn(logged_user,strCdc,null,"DESCR",true, visibili);//riempie la classe con le provenienze
        arrOptions = tabPro.getData();  //copio l'arraylist delle opzioni
        
        // Created selected; it loses the selection when a row matches idenPro, so with idenPro 0
        // or an unknown id Tutti remains the chosen option.
        CFilterWinOptionStruct tempKey = new CFilterWinOptionStruct(true,"0","Tutti");
        for (i = 0 ; i < arrOptions.size(); i++) {
          tabProData = (CTabProData)arrOptions.get(i);
          // Rows without a description are skipped and cannot be selected.
          if(tabProData.m_strDESCR != null) {
            CFilterWinOptionStruct optionStructTmp2 = new CFilterWinOptionStruct(false,String.valueOf(tabProData.m_iIDEN),tabProData.m_strDESCR);
            // Several rows sharing the same IDEN would all be marked selected.
            if( tabProData.m_iIDEN == idenPro ) {
              optionStructTmp2.m_bIsSelected=true;
              tempKey.m_bIsSelected=false;
            }
            arrOptionsProv.add(optionStructTmp2);
          }
        }
        // Inserted at index 0 after the loop, so it heads the list whatever the description order.
        arrOptionsProv.add(0,tempKey);
        // isReadOnly disables the select, so no FilProv value is submitted.
        Table table=buildBasicTable(INT_FILTRIPROV,arrOptionsProv,FIL_SELECTFILTRIPROV,isReadOnly);
        table.addAttribute("width","100%");
        strFilter=table.toString();
      }
      catch (ISQLException e) {
        e.printStackTrace();
        strFilter=""; //in caso d'eccezioni nn scrivo niente sulla pagina
        f_log.error(e);
      }
    }
    return strFilter;
  }

  /**
   * Costruisce l'oggetto che rappresenta il filtro sulla sala
   * @return restituisce un String che rappresenta il div contenente filtro
   */
  public String buildSalaFilter(String sel_iden,String strCdc)
  {
  //COSTRUISCO L'ARRAYLIST DELLE OPZIONI
    String table_tag= new String("");
    // Builds the clickable room summary. Requested room ids are matched against the rooms loaded
    // for strCdc, their descriptions are shown, and the matched ids are stored in hidden hSale.
    // Returns an empty string when m_db is null or on ISQLException.
    String descrizioni = new String("");
    String iden_appo = new String("");
    String condition_field = new String("");
    ArrayList arrSale = new ArrayList();
    int i=0;
    int iCycle = 0;
    Table table=new Table();
    Input hidden_sale = new Input();
    CTabSalData tabSalTmp = new CTabSalData();
    
    f_log.debug("Dati passati alla funzione buildSalaFilter: idenSale[" + sel_iden + "], cdc[" + strCdc + "]");

    if (m_db == null);
    else {
      CTabSal tabSale=new CTabSal(m_db);
      try {
        try {
      	  // With no requested rooms, the defaults are taken for the user's default cost centers,
      	  // not for strCdc; if that lookup throws SqlQueryException, the empty value is kept.
      	  if( (sel_iden == null) || (sel_iden.compareTo("") == 0) ) {
            /*
             * Se non ci sono sale indicate uso quelle di default
             * dei cdc di default dell'utente
             */
            sel_iden = CUtility.crea_default_sale(logged_user,CUtility.crea_default_cdc(logged_user));
          }
        }
        catch (SqlQueryException e) {
          e.printStackTrace();
          f_log.error(e);
        }    
      
        boolean visibili = false;
        // As in buildProvFilter, only filtri_voci_inattive equal to N sets the flag passed to
        // loadDataIn.
        if( (logged_user.filtri_voci_inattive != null) && logged_user.filtri_voci_inattive.equalsIgnoreCase("N") )
          visibili = true;
        // Rooms are loaded for the given strCdc only, so requested ids that belong to other cost
        // centers find no match and are dropped.
        tabSale.loadDataIn(strCdc,"DESCR",true, visibili);
        arrSale=tabSale.getData();
        
        ArrayList arrList = CUtility.compactStr(sel_iden,",");
        
        for (int k = 0;k < arrList.size();k++) {
          try {
            // Each item must parse as an int; a non-numeric item is logged and skipped without
            // stopping the others.
            int sel_idenInt = Integer.parseInt((String)arrList.get(k));
      
            for (int d = 0;d < arrSale.size();d++) {
              tabSalTmp = (CTabSalData)arrSale.get(d);
            
              // The first match wins and the inner scan stops. Example: request "4,9,12" where
              // only rooms 4 and 9 are loaded gives hidden "4,9" and the two descriptions joined
              // with ", ".
              if (tabSalTmp.m_iIDEN == sel_idenInt) {
                if (descrizioni.compareTo("")!=0)
                descrizioni = descrizioni.concat(", ");
                  descrizioni = descrizioni.concat(tabSalTmp.m_strDESCR);
        
                if (iden_appo.compareTo("")!=0)
                iden_appo = iden_appo.concat(",");
                  iden_appo = iden_appo.concat(String.valueOf(tabSalTmp.m_iIDEN));
                  i++;
                break;
              }
            }
          }
          catch (NumberFormatException e) {
            e.printStackTrace();
            f_log.error(e);
          }  
        }
      
      //SE LA STRINGA DELLE DESCRIZIONI E' TROPPO LUNGA LA TRONCO
      //TERMINANDOLA CON "..."
        String icona = "";
      // Uses the same 25-character cut with an ellipsis as the other summaries.
      if (descrizioni.length()>25)
        icona=descrizioni.substring(0,25)+"...";
      else
        icona=descrizioni;
      table.addAttribute("title",descrizioni);
      table.addAttribute("id", "tabella_sale");
        table.addAttribute("width", "100%");
      // Always clickable, because rooms have no read-only mode.
      table.addElement("<tr onClick='javascript:gestioneSale(document);'><td WIDTH='35%' class='classTdLabelLink'>"+
                         "<label id='LBL_FLTSala'></label></td>"+
                         "<td id = 'td_sale' style='font-family:Arial, Helvetica, sans-serif; "+
                                                          "font-size:12px; "+
                                                          "font-weight:bold; "+
                         "' "+
                         "WIDTH='65%' "+
                         "class='classTdField'>"+
                         " "+icona+
                         "</td></tr>");
      table_tag = table.toString()+"\n";

      //******COSTRUISCO TUTTI LE HIDDEN********
      //hidden con i valori degli id delle sale
        hidden_sale.addAttribute("name", "hSale");
        hidden_sale.addAttribute("type", "hidden");
      if(iden_appo != null)
          hidden_sale.addAttribute("value", iden_appo);
      else
          hidden_sale.addAttribute("value", "");
      //****************************************
        table_tag = table_tag.concat(hidden_sale.toString()+"\n");
      }
      catch (ISQLException e) {
        e.printStackTrace();
      table_tag = ""; //in caso d'eccezioni nn scrivo niente sulla pagina
        f_log.error(e);
      }
     }
    return table_tag;
  }

  /**
   * Costruisce l'oggetto che rappresenta il filtro sul Medico
   * @return restituisce un String che rappresenta il div contenente filtro sul medico
   */
  public String buildMedFilter(int iden_med,String strCdc,boolean isReadOnly)
  {
    // Builds a single-choice doctor select from VIEW_TAB_PER for the user's cost centers, led by
    // Tutti (value 0), and selects the row whose IDEN equals iden_med. The selection logic mirrors
    // buildProvFilter. Returns an empty string when m_db is null, when getting the connection
    // fails, or on ISQLException.
    String strFilter=new String("");
    ArrayList arrOptions = new ArrayList();
    ArrayList arrOptionsMed = new ArrayList();
    int i=0;
    int j=0;
    CFilterWinOptionStruct opKey=null;
    CFilterWinOptionStruct optionStruct=null;
    CTabPerData tabPerData=new CTabPerData();

    if (m_db == null) {
    }
    else {
      CTabPer  tabPer=null;
      try {
        // Uses the user's own data connection rather than m_db; if getting it throws, the method
        // returns the empty string at once.
        tabPer = new CTabPer(this.logged_user.db.getDataConnection());
      }
      catch (SqlQueryException e) {
        e.printStackTrace();
        f_log.error(e);
        return strFilter;
      }
      try {
       // Missing cost centers fall back to the user's defaults; failures are logged and the empty
       // value is used.
       if( (strCdc == null) || (strCdc.compareTo("") == 0) ) {
         try {
           strCdc = CUtility.crea_default_cdc(logged_user);
         }
         catch (Exception e) {
           e.printStackTrace();
           f_log.error(e);
         }
      }  
       
      boolean visibili=false;
      if ( (logged_user.filtri_voci_inattive != null) && logged_user.filtri_voci_inattive.equalsIgnoreCase("N"))
          visibili = true;
      tabPer.loadDataSetView("VIEW_TAB_PER",logged_user,strCdc);//riempie la classe con i medici dei cdc
      arrOptions = tabPer.getData();
      // Starts selected and is cleared only when a doctor matches iden_med.
      CFilterWinOptionStruct tempKey = new CFilterWinOptionStruct(true,"0","Tutti");

      for (i = 0 ; i < arrOptions.size(); i++){
       tabPerData = (CTabPerData)arrOptions.get(i);
        // Rows without a description are left out.
        if( tabPerData.m_strDESCR != null ) {
          CFilterWinOptionStruct optionStructTmp2 = new CFilterWinOptionStruct(false,String.valueOf(tabPerData.m_iIDEN),tabPerData.m_strDESCR);
          if( tabPerData.m_iIDEN == iden_med ) {
           optionStructTmp2.m_bIsSelected=true;
           tempKey.m_bIsSelected=false;
         }
          arrOptionsMed.add(optionStructTmp2);
       }

      }
      // Added after the loop, so Tutti is always the first option.
      arrOptionsMed.add(0,tempKey);
      // isReadOnly disables the select, so no FilMed value is submitted.
      Table table=buildBasicTable(INT_FILTRIMED,arrOptionsMed,FIL_SELECTFILTRIMED,isReadOnly);
      table.addAttribute("width","100%");
      strFilter=table.toString();
      }
      catch (ISQLException e) {
        e.printStackTrace();
        strFilter=""; //in caso d'eccezioni nn scrivo niente sulla pagina
        f_log.error(e);
      }
    }
    return strFilter;
  }


  /**
   * Costruisce l'oggetto che rappresenta il filtro sulla data(sia da che ad)
   * @param iTypeData rappresenta il tipo di data
   * @param disabled status dell'oggetto, true-->oggetto non editabile; false--> oggetto editabile   
   * @return restituisce un String che rappresenta il div contenente filtro
   */
  public static String buildDataFilter(int iTypeData,Calendar calDate,boolean disabled)
  {
    // Uses the default image classes FILIMGDATA and FILIMGDATAUP.
    return buildDataFilter(iTypeData,calDate,FIL_IMGCLASSDATA,FIL_IMGCLASSDATAUP,disabled);
  }

    /**
   * Costruisce l'oggetto che rappresenta il filtro sulla data(sia da che ad)
   * @param iTypeData rappresenta il tipo di data
   * @param disabled status dell'oggetto, true-->oggetto non editabile; false--> oggetto editabile   
   * @return restituisce un String che rappresenta il div contenente filtro
   */
  public static String buildDataFilter(int iTypeData,Calendar calDate,String classimg,String classapriicona,boolean disabled)
  {
   // Builds a date field as nested tables. The outer row has a clickable 35% label cell and a 65%
   // cell. That cell holds an inner table with the text input at 70% and an empty anchor at 30%.
   // The method is static, so it needs no database or user.
   Div       calendDiv=new Div();
   Div       calendDiv2=new Div();

   A         anchorTemp=new A();
   Input     inputTemp=new Input();
   Label     labelTemp=new Label();

   String    labelId=new String("");
   String    FIL_INPUTDATA=new String("");

   Table     tableMain=new Table();
   Table     table=new Table();
   TR        rowText=new TR();
   TR        rowImg=new TR();
   TD        tdLabel=new TD();
   TD        tdText=new TD();
   TD        tdTextTxt=new TD();
   TD        tdTextImg=new TD();
   // Defaults to the current time; a non-null calDate overrides it.
   Date      datLocal=Calendar.getInstance().getTime();

   if(calDate!=null)
     datLocal=calDate.getTime();
   // Dates render as zero-padded day and month with a four-digit year. A new formatter is made on
   // each call, so no SimpleDateFormat instance, which is not thread-safe, is shared between
   // calls.
   SimpleDateFormat sdfDate=new SimpleDateFormat("dd/MM/yyyy");

   // Picks the input name and label id; an unknown iTypeData leaves both empty, giving an input
   // with an empty NAME and ID.
   switch(iTypeData){
     case TYPE_DADATA:
       FIL_INPUTDATA=FIL_INPUTDADATA;
       labelId=INT_FILTRIDADATA;
       break;
     case TYPE_ADATA:
       FIL_INPUTDATA=FIL_INPUTADATA;
       labelId=INT_FILTRIADATA;
       break;
     case TYPE_DATANASCITA:
       FIL_INPUTDATA=FIL_INPUTDATANASCITA;
       labelId=INT_FILTRIDATANASCITA;
       break;
   }
   tableMain.addAttribute("CLASS","FILTAB");
   table.addAttribute("cellspacing","0");
   table.addAttribute("border","0");
   table.addAttribute("cellpadding","0");
   table.addAttribute("CLASS","FILTAB");

   tdLabel.addAttribute("WIDTH","35%");
   tdLabel.addAttribute("class", "classTdLabelLink");
   // Clicking the label passes the input name to the client-side gestioneDaDataAData.
   tdLabel.addAttribute("onClick", "javascript:gestioneDaDataAData('"+FIL_INPUTDATA+"');");

   tdText.addAttribute("WIDTH","65%");
   tdText.addAttribute("class", "classTdField");

   tdTextTxt.addAttribute("WIDTH","70%");
   tdTextImg.addAttribute("WIDTH","30%");

   inputTemp.addAttribute("NAME",FIL_INPUTDATA);
   inputTemp.addAttribute("ID",FIL_INPUTDATA);
   inputTemp.addAttribute("TYPE","text");
   // When focus leaves the field, its text is replaced by whatever checkDate returns.
   inputTemp.addAttribute("onBlur", "this.value=checkDate(this.value);");
   inputTemp.addAttribute("VALUE",sdfDate.format(datLocal));

   // A disabled input is not submitted with the form.
   inputTemp.setDisabled(disabled);

   
   // The anchor is added with no href or content.
   calendDiv2.addElement(anchorTemp);
   tdTextImg.addElement(calendDiv2);
   tdTextTxt.addElement(inputTemp);
   rowImg.addElement(tdTextTxt);
   rowImg.addElement(tdTextImg);
   table.addElement(rowImg);
   labelTemp.addAttribute("id",labelId);
   calendDiv.addElement(table);
   tdLabel.addElement(labelTemp);
   tdText.addElement(calendDiv);
   rowText.addElement(tdLabel);
   rowText.addElement(tdText);
   tableMain.addElement(rowText);
   tableMain.addAttribute("width","100%");
   table.addAttribute("width","100%");
   return tableMain.toString();

  }

  /**
   * Fills a filter panel in three steps on the caller's objects: the generated script goes into
   * the page head object, the hidden fields into the form, and the rows for iTypeFilter into tab.
   * The form's ID attribute is read and handed to the script builder.
   */
  public void getFilterWin(int iTypeFilter,classHeadHtmlObject page,Table tab,Form form,CFilterWinData filterData,CContextParam parEseguiti,HttpSession session,HttpServletRequest request)
  {
    CFilterWinData                               tmp = new CFilterWinData();
    Link                                        link = new Link();
    // A null filterData is replaced by an empty CFilterWinData, so the layout helpers, which call
    // filterData.getCDC() without a check, never receive null.
    if(filterData!=null) tmp=filterData;
    // If page, tab or form is null, nothing is added anywhere.
    if(page!=null && tab!=null && form!=null)
    {
      tab.addAttribute("CLASS","FIL");
      page.addElement(getScriptForFilterWin(iTypeFilter,CUtility.getAttribute(form, "ID"),parEseguiti,session,request));
      form.addElement(getHiddenFields(iTypeFilter));
      // Only codes 10, 0, 1 and 2 add rows; other codes still get the script and the hidden fields
      // chosen by getHiddenFields.
      switch (iTypeFilter)
      {
       case TYPE_FILTRI_AMBULATORIO:
         getFiltriWorklistAmbulatorio(tab,tmp);
       break;
       case TYPE_REF_WORKLIST:
        getRefWorklistFilterWin(tab,tmp);
        break;
       case TYPE_REF_ANAGRAFICA:
        getRefAnagFilterWin(tab,tmp);
        break;
       case TYPE_REF_NACCETTAZIONE:
        getRefNAccFilterWin(tab,tmp);
        break;
      }
    }
  }

  /**
   * Returns concatenated hidden inputs. Every type gets htxtUpdateOnLoad=false and hApriChiudi,
   * then one empty hidden per filter field, named "h" plus the field name, e.g. hFilUrgenze.
   */
  private String getHiddenFields(int iType)
  {
    String strHiddens=new String("");
    Input  inpHidden=new Input();
    // A single Input is reused: each addAttribute call replaces the previous NAME or value, and
    // each toString captures the current state as a separate tag. From hApriChiudi onwards, every
    // tag carries an empty value.
    inpHidden.addAttribute("type","hidden");
    inpHidden.addAttribute("NAME","htxtUpdateOnLoad");
    inpHidden.addAttribute("value","false");
    strHiddens=strHiddens.concat(inpHidden.toString());
    inpHidden.addAttribute("NAME","hApriChiudi");
    inpHidden.addAttribute("value","");
    strHiddens=strHiddens.concat(inpHidden.toString());
    //
    switch(iType)
    {
      // The ambulatory layout emits the same nine hidden fields as the worklist case below.
      case TYPE_FILTRI_AMBULATORIO:
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIURGENZE);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIMETODICA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRICDC);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIPROV);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRISALA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIMED);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTDADATA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTADATA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRISTATE);
          strHiddens=strHiddens.concat(inpHidden.toString());
      break;
      case TYPE_REF_WORKLIST:
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIURGENZE);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIMETODICA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRICDC);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIPROV);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRISALA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIMED);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTDADATA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTADATA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRISTATE);
          strHiddens=strHiddens.concat(inpHidden.toString());
       break;
       // Anagraphic search: surname, name, birth date, urgency, archive number and fiscal code.
       case TYPE_REF_ANAGRAFICA:
          inpHidden.addAttribute("NAME","h"+FIL_INPUTCOGNOME);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTNOME);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTDATANASCITA);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_SELECTFILTRIURGENZE);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTNARCHIVIO);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTCF);
          strHiddens=strHiddens.concat(inpHidden.toString());
       break;
       // Acceptance search: acceptance number and DICOM number; as the last case it needs no
       // break.
       case TYPE_REF_NACCETTAZIONE:
          inpHidden.addAttribute("NAME","h"+FIL_INPUTNACC);
          strHiddens=strHiddens.concat(inpHidden.toString());
          inpHidden.addAttribute("NAME","h"+FIL_INPUTNDICOM);
          strHiddens=strHiddens.concat(inpHidden.toString());
    }
    return strHiddens;
  }

  /**
   *
   * Costruisce la pagina dei filtri per il refresh della worklist per le anagrafiche
   * @param tableFilter la table in cui aggiungere gli elementi per i filtri
   * @return table con gli elementi
   *
   */
  private Table getRefAnagFilterWin(Table tableFilter,CFilterWinData filterData)
  {
    // Used only when filterData is null, as today's date for the birth-date field.
    Calendar                       cal=Calendar.getInstance();
    //CRITERI DI RICERCA
    //
    TD tdCognome=new TD();
    //
    TD tdNome=new TD();
    //
    TD tdCodFisc=new TD();
    //
    TD tdNasc=new TD();
    //
    TD tdNPat=new TD();

    //
    TD tdNArchivio=new TD();
    //
    TD tdCdc=new TD();
    //
    TD tdTipoProv=new TD();

    // Two four-column rows. Row one holds surname, name, fiscal code and birth date; row two fills
    // only the archive-number cell and leaves the other three empty.
    TR row=new TR();
    TR rowMeto=new TR();

    tdCognome.addAttribute("WIDTH","25%");
    tdNome.addAttribute("WIDTH","25%");
    tdCodFisc.addAttribute("WIDTH","25%");
    tdNasc.addAttribute("WIDTH","25%");

    tdCognome.addAttribute("class", "FILTD");
    tdNome.addAttribute("class", "FILTD");
    tdCodFisc.addAttribute("class", "FILTD");
    tdNasc.addAttribute("class", "FILTD");
    tdNPat.addAttribute("class", "FILTD");
    tdNArchivio.addAttribute("class", "FILTD");
    tdCdc.addAttribute("class", "FILTD");
    tdTipoProv.addAttribute("class", "FILTD");
    // A text field is disabled when the permissions are missing or its numbered filter is
    // inactive: 8 surname, 9 name, 15 fiscal code, 10 birth date, 11 archive number. upper=true
    // uppercases the entry on blur.
    tdCognome.addElement(buildBasicTxt("Cognome",FIL_INPUTCOGNOME,(filterData!=null)?filterData.getCognome():"",true,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(8):true));
    tdNome.addElement(buildBasicTxt("Nome",FIL_INPUTNOME,(filterData!=null)?filterData.getNome():"",true,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(9):true));
    tdCodFisc.addElement(buildBasicTxt("Cod. Fisc o tessera",FIL_INPUTCF,(filterData!=null)?filterData.getCodFisc():"",true,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(15):true));
                    // A null date from getDataNascita falls back to today inside buildDataFilter.
                    tdNasc.addElement(buildDataFilter(TYPE_DATANASCITA,(filterData!=null)?filterData.getDataNascita():cal,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(10):true));
    tdNArchivio.addElement(buildBasicTxt("N\u00b0 Archivio",FIL_INPUTNARCHIVIO,(filterData!=null)?filterData.getNArchivio():"",true,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(11):true));
    row.addElement(tdCognome);
    row.addElement(tdNome);
    row.addElement(tdCodFisc);
    row.addElement(tdNasc);
    rowMeto.addElement(tdNPat);
    rowMeto.addElement(tdNArchivio);
    rowMeto.addElement(tdCdc);
    rowMeto.addElement(tdTipoProv);

    tableFilter.addElement(row);
    tableFilter.addElement(rowMeto);
    return tableFilter;
  }

  /**
   *  Costruisce la pagina dei filtri per il refresh della worklist per le ricerca nelle accettazioni per n acc/n dicom
   * @param tableFilter la table in cui aggiungere gli elementi per i filtri
   * @return table con gli elementi
   */
  private Table getRefNAccFilterWin(Table tableFilter,CFilterWinData filterData)
  {
    Calendar cal=Calendar.getInstance();

    TD tdNAcc=new TD();

    TD tdNDicom=new TD();

    //
    TD tdCodFisc=new TD();
    //
    TD tdNasc=new TD();
    tdNAcc.addAttribute("WIDTH","25%");
    tdNDicom.addAttribute("WIDTH","25%");
    tdCodFisc.addAttribute("WIDTH","25%");
    tdNasc.addAttribute("WIDTH","25%");

    tdNAcc.addAttribute("class", "FILTD");
    tdNDicom.addAttribute("class", "FILTD");
    tdCodFisc.addAttribute("class", "FILTD");
    tdNasc.addAttribute("class", "FILTD");

    // One row of four 25% cells. Only the acceptance field (permission 12) and the DICOM field
    // (permission 13) get content; the fiscal-code and birth-date cells stay empty.
    TR row=new TR();
    tdNAcc.addElement(buildBasicTxt("N\u00b0 Acc.",FIL_INPUTNACC,(filterData!=null)?filterData.getNAcc():"",true,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(12):true));
    tdNDicom.addElement(buildBasicTxt("N\u00b0 Dicom",FIL_INPUTNDICOM,(filterData!=null)?filterData.getNDicom():"",true,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(13):true));
    row.addElement(tdNAcc);
    row.addElement(tdNDicom);
    row.addElement(tdCodFisc);
    row.addElement(tdNasc);
    tableFilter.addElement(row);
    return tableFilter;
  }

  /**
   *  Costruisce la pagina dei filtri per il refresh della worklist per le ricerche nelle wl
   * @param tableFilter la table in cui aggiungere gli elementi per i filtri
   * @return table con gli elementi
   *
   */
  private Table getRefWorklistFilterWin(Table tableFilter,CFilterWinData filterData)
  {
    Calendar cal=Calendar.getInstance();
    //
    TD tdCdc=new TD();
    //
    TD tdSala=new TD();
    //
    TD tdMetodica=new TD();
    //
    TD tdState=new TD();
    //
    TD tdProv=new TD();

    //
    TD tdMed=new TD();
    //
    TD tdDaData=new TD();

    //
    TD tdAData=new TD();
    //
    TD tdUrgenza=new TD();
    // Three rows of three cells: cost center, room and methodic; state, provenance and doctor;
    // start date, end date and urgency.
    TR row=new TR();
    TR rowMeto=new TR();
    TR row3=new TR();
    // filterData must be non-null here, because getCDC() is called before any check; getFilterWin
    // guarantees it.
    String strCdc= filterData.getCDC();
    tdCdc.addAttribute("WIDTH","25%");
    tdSala.addAttribute("WIDTH","25%");
    tdMetodica.addAttribute("WIDTH","25%");
    tdCdc.addAttribute("class", "FILTD");
    tdSala.addAttribute("class", "FILTD");
    tdMetodica.addAttribute("class", "FILTD");
    tdState.addAttribute("class", "FILTD");
    tdProv.addAttribute("class", "FILTD");
    tdMed.addAttribute("class", "FILTD");
    tdDaData.addAttribute("class", "FILTD");
    tdAData.addAttribute("class", "FILTD");
    tdUrgenza.addAttribute("class", "FILTD");

    // Cost center, room and methodic have no permission check and are always editable.
    tdCdc.addElement(this.buildCDCFilter((filterData!=null)?filterData.getCDC():""));
    tdSala.addElement(this.buildSalaFilter((filterData!=null)?filterData.getIdenSalFilter():"",(filterData!=null)?filterData.getCDC():""));
    tdMetodica.addElement(this.buildMethodicFilter((filterData!=null)?filterData.getMetodica():""));
    // Permission indexes used here: 14 state, 3 provenance, 5 doctor, 6 start date, 7 end date, 0
    // urgency. A missing permission set disables all of them.
    tdState.addElement(this.buildStateFilter((filterData!=null)?filterData.getIndexStatusFilter():"",(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(14):true));
    // FILTRO_PROVENIENZA "0" chooses the single-choice provenance select by id, and any other
    // value chooses the multi-code summary. The flag must be non-null.
    if (logged_user.FILTRO_PROVENIENZA.equals("0")) {
      tdProv.addElement(this.buildProvFilter((filterData!=null)?filterData.getIdenProFilter():0,strCdc,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(3):true));
    }
    else {
      tdProv.addElement(this.buildProvIEPOL((filterData!=null)?filterData.getTipoProvFilter():"",(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(3):true));
    }
    // Provenance and doctor both get strCdc exactly as read from filterData; each builder applies
    // the user's default cost centers itself when it is empty.
    tdMed.addElement(this.buildMedFilter((filterData!=null)?filterData.getIdenMedFilter():0,strCdc,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(5):true));
    tdDaData.addElement(buildDataFilter(TYPE_DADATA,(filterData!=null)?filterData.getDaDatFilter():cal,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(6):true));
    tdAData.addElement(buildDataFilter(TYPE_ADATA,(filterData!=null)?filterData.getADatFilter():cal,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(7):true));
    // getUrgenzaFilter must not return null, since buildUrgenzaFilter calls compareTo on it.
    tdUrgenza.addElement(this.buildUrgenzaFilter((filterData!=null)?filterData.getUrgenzaFilter():"",(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(0):true));
    row.addElement(tdCdc);
    row.addElement(tdSala);
    row.addElement(tdMetodica);
    rowMeto.addElement(tdState);
    rowMeto.addElement(tdProv);
    rowMeto.addElement(tdMed);
    row3.addElement(tdDaData);
    row3.addElement(tdAData);
    row3.addElement(tdUrgenza);
    tableFilter.addElement(row);
    tableFilter.addElement(rowMeto);
    tableFilter.addElement(row3);
    return tableFilter;
  }

  /**
   * Ambulatory layout: the first row matches the worklist layout, and the second row holds state,
   * provenance and a start-date field, with no doctor, end date or urgency. Requires a non-null
   * filterData.
   */
  private Table getFiltriWorklistAmbulatorio(Table tableFilter,CFilterWinData filterData)
  {
    Calendar cal=Calendar.getInstance();
    //
    TD tdCdc=new TD();
    //
    TD tdSala=new TD();
    //
    TD tdMetodica=new TD();
    //
    TD tdState=new TD();
    //
    TD tdProv=new TD();
    //
    TD tdDaData=new TD();
    //
    TD tdAData=new TD();
    //
    TD tdUrgenza=new TD();
    TR row=new TR();
    TR rowMeto=new TR();
    TR row3=new TR();
    String strCdc= filterData.getCDC();

    tdCdc.addAttribute("WIDTH","25%");
    tdSala.addAttribute("WIDTH","25%");
    tdMetodica.addAttribute("WIDTH","25%");

    tdCdc.addAttribute("class", "FILTD");
    tdSala.addAttribute("class", "FILTD");
    tdMetodica.addAttribute("class", "FILTD");
    tdState.addAttribute("class", "FILTD");
    tdProv.addAttribute("class", "FILTD");
    tdDaData.addAttribute("class", "FILTD");
    tdAData.addAttribute("class", "FILTD");
    tdUrgenza.addAttribute("class", "FILTD");

    tdCdc.addElement(this.buildCDCFilter((filterData!=null)?filterData.getCDC():""));
    tdSala.addElement(this.buildSalaFilter((filterData!=null)?filterData.getIdenSalFilter():"",(filterData!=null)?filterData.getCDC():""));
    tdMetodica.addElement(this.buildMethodicFilter((filterData!=null)?filterData.getMetodica():""));
    tdState.addElement(this.buildStateFilter((filterData!=null)?filterData.getIndexStatusFilter():"",(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(14):true));
    if (logged_user.FILTRO_PROVENIENZA.equals("0")) {
      tdProv.addElement(this.buildProvFilter((filterData!=null)?filterData.getIdenProFilter():0,strCdc,(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(3):true));
    }
    else {
      tdProv.addElement(this.buildProvIEPOL((filterData!=null)?filterData.getTipoProvFilter():"",(m_flFiltriUte!=null)?!m_flFiltriUte.isActive(3):true));
    }
    // The start date always shows today and is always enabled; the dates in filterData and
    // permission 6 are not consulted.
    tdDaData.addElement(buildDataFilter(TYPE_DADATA,cal,false));
    row.addElement(tdCdc);
    row.addElement(tdSala);
    row.addElement(tdMetodica);
    rowMeto.addElement(tdState);
    rowMeto.addElement(tdProv);
    rowMeto.addElement(tdDaData);

    tableFilter.addElement(row);
    tableFilter.addElement(rowMeto);

    return tableFilter;
  }


  /**
   * Builds a one-row labelled text input in the same 35%/65% layout as buildBasicTable; returns an
   * empty string when name is null or empty.
   */
  public String buildBasicTxt(String label,String name,String value,boolean upper,boolean disabled)
  {
    String stringa = new String("");
    Div            centraDiv=new Div();
    Input          inpTemp=new Input();
    Label          labelTemp=new Label();
    Table          table=new Table();
    TD             tdLabel=new TD();
    TD             tdText=new TD();
    TR             row=new TR();
    if(name!=null && name.compareTo("")!=0){
     table.addAttribute("CLASS","FILTAB");
     tdLabel.addAttribute("WIDTH", "35%");
     tdLabel.addAttribute("class", "classTdLabel");

     tdText.addAttribute("WIDTH","65%");
     tdText.addAttribute("class", "classTdField");

     inpTemp.addAttribute("NAME",name);
     inpTemp.addAttribute("STYLE","WIDTH:100%");
     inpTemp.addAttribute("TYPE","text");

     // Disabled inputs are not submitted with the form.
     inpTemp.setDisabled(disabled);

     // A null value leaves the field without a VALUE attribute, so it starts empty.
     if(value!=null) inpTemp.addAttribute("VALUE",value);
     // Uppercasing happens only on the client, on blur; the server receives whatever the browser
     // submits.
     if (upper)
     {
      inpTemp.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();");
     }

     if(label!=null) labelTemp.addAttribute("id",label);

     centraDiv.addElement(inpTemp);
     tdLabel.addElement(labelTemp);
     tdText.addElement(centraDiv);
     row.addElement(tdLabel);
     row.addElement(tdText);
     table.addElement(row);
     stringa=table.toString();
  }
  return stringa;

  }

 /**
  * Wraps one script element. The global variables strWhere, strOrder and strInfo are declared
  * first, then the fragments from CJavaScript are appended in order, each on a new line.
  */
 private String getScriptForFilterWin(int iTypeFilter,String strForm,CContextParam parEseguiti,HttpSession session,HttpServletRequest request)
 {
   String strScript=new String("");
   Script scTemp=new Script();
   strScript=strScript.concat("var strWhere=\"\";\nvar strOrder=\"\";var strInfo=\"\";\n\n"+
                              CJavaScript.getInsertWhereOrder(parEseguiti,request)+"\n"+
                              CJavaScript.getDataControl(FIL_INPUTDADATA,FIL_INPUTADATA)+"\n"+
                              CJavaScript.getControlAll(iTypeFilter,30)+"\n"+
                              CJavaScript.getApriChiudi(APRICHIUDI_A_TAG,DIV_MAINUP)+"\n"+
                              CJavaScript.getSetInfo(iTypeFilter,session,logged_user));
   scTemp.addAttribute("TYPE","text/JavaScript");
    scTemp.addElement(strScript);
   return scTemp.toString();
 }

}
