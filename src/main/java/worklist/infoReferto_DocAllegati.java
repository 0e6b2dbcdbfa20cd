/*
 * Builds the HTML fragment that lists the documents attached to one exam of one patient. The
 * constructor reads the request parameters and builds a baseWrapperInfo from the session, context
 * and request. getHtml checks the two identifiers, builds a docAllegatiWorklist through
 * creaTabellaWk, then joins the scripts, the title table, the data table and the drop-down menu.
 * creaTabellaWk stores the worklist type in a field, and getHtml stores the JS arrays in another;
 * addTopJScode reads both, so it gives its full output only after creaTabellaWk has run. When
 * remote sites are enabled globally and a remote server code is requested, the worklist definition
 * switches to the remote one and a server filter is added.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.sql.SqlQueryException;

import rendaBex.classMenuFactory;
import rendaBex.classStringUtil;
import rendaBex.structErroreControllo;

import jallaLin.classTipoWk;
import jallaLin.classWk;

import valvaLio.classJsObject;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class infoReferto_DocAllegati extends infoReferto_general  {
	
  private HttpSession mySession;    
  private javax.servlet.ServletContext myContext;
  private HttpServletRequest myRequest;

  private String inputIdenEsa="";        //iden dell'esame
  private String inputSorgente="";       //N=non segnati, T=tutti, E=documenti di quell'esame
  private String inputIdTabulator = "";  //id del tabulator per individuare il contesto di utilizzo
  private String inputIdenAnag = "";

  /**
   * Filled by getHtml from the worklist's getArrayJs output and printed by addTopJScode; it stays
   * empty until a worklist has been built, for example on the error branches.
   */
  private String arrayJsWorklist = "";
  
  private baseUser logged_user = null;
  private baseGlobal infoGlobali = null;
  private basePC infoPC = null;
  private baseWrapperInfo myBaseInfo = null;
  
  //info sul tipo di worklist utilizzato
  private classTipoWk myClassTipoWk = null;

  /**
   * Holds the cod_server_remoto parameter. A value of "" or "local" (any case) selects the local
   * document worklist; any other value selects the remote one, but only when remote sites are
   * enabled.
   */
  private String inputCodServerRemoto = "";
  private String inputFiltriRemoti = "";

  /**
   * The request, session and context must be stored before the two init calls, because
   * leggiDatiInput reads myRequest and initMainObjects reads mySession and myContext.
   */
  public infoReferto_DocAllegati(HttpSession session, ServletContext context, HttpServletRequest request) throws RaltavikWorklistException {
    try {
      mySession=session;
      myContext=context;
      myRequest=request;            

      //init parametri di input
      leggiDatiInput();
      initMainObjects();
    } 
    catch (RaltavikWorklistException ex) {
      throw ex;
    } 
  }

  /**
   * A failure while reading either remote-site parameter only resets it to "". A failure on any of
   * the first four parameters is printed and rethrown wrapped in RaltavikWorklistException, which
   * aborts construction.
   */
  private void leggiDatiInput() throws RaltavikWorklistException {
    try {
      inputIdenAnag = classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
      inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
      inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
      inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));

      try{
        inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
      }
      catch(Exception ec){
        inputCodServerRemoto = "";
      }
      try{
        inputFiltriRemoti = classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
      }
      catch(Exception ec){
        inputFiltriRemoti = "";
      }
    } 
    catch (NullPointerException ex) {
      RaltavikWorklistException newEx=new RaltavikWorklistException(ex);
      ex.printStackTrace();

      throw newEx;
    } 
    catch (Exception ex) {
      RaltavikWorklistException newEx=new RaltavikWorklistException(ex);
      ex.printStackTrace();

      throw newEx;
    } 
  } 

  /**
   * The user comes from the session through Global.getUser, and the PC settings come from the
   * session attribute "parametri_pc". If getBaseGlobal throws, the trace is printed and
   * infoGlobali stays null, yet the wrapper is still built with it.
   */
  private void initMainObjects() {
    logged_user=Global.getUser(mySession);
    infoPC=(basePC)mySession.getAttribute("parametri_pc");    

    try {
      infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
    } 
    catch (RaltavikHttpException ex) {
      ex.printStackTrace();
    }

    //creo un oggetto "safeBase", passando sia i dati del pc che quelli dell'utente
    myBaseInfo = new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession, myContext, myRequest);  
  }

//__________________________________________________________________________________________________________________________
//codice js del top della pagina
public String addTopJScode() {
// Output order is four script includes, then the dictionary labels for "infoReferto_DocAllegati"
// (skipped if that lookup throws), then the stored JS arrays, then an inline script that sets
// enableAlternateColors.
classJsObject dizionarioObj = new classJsObject();
StringBuffer tmpJS = new StringBuffer();

	//Functions
	tmpJS.append("<script type='text/javascript' src='std/jscript/worklist/al_selRiga.js' language='JavaScript'></script>\n");
	tmpJS.append("<script type='text/javascript' src='std/jscript/colori_selezione.js' language='JavaScript'></script>\n");
	tmpJS.append("<script type='text/javascript' src='std/jscript/alternateColors.js' language='JavaScript'></script>\n");

	tmpJS.append("<script type='text/javascript' src='std/jscript/worklist/infoReferto_DocAllegati.js' language='JavaScript'></script>\n");
	//Dizionario
	try {
		tmpJS.append(dizionarioObj.getArrayLabel("infoReferto_DocAllegati",logged_user)); 
	}	catch (Exception ex) {
	}

	//Array JS  
	tmpJS.append(this.arrayJsWorklist + "\n");
	
	//worklist
	tmpJS.append("<SCRIPT>\n");

	//colori alternati
	try {
		// When myClassTipoWk is still null, as on getHtml's error branches, this call throws and
		// the catch writes 'S' instead.
		tmpJS.append("var enableAlternateColors='"+ myClassTipoWk.getAlternateColor() + "';\n");
	} catch (Exception ex) {
		tmpJS.append("var enableAlternateColors='"+ "S" + "';\n");
	}

	tmpJS.append("\n");
	tmpJS.append("</SCRIPT>");

	return (tmpJS.toString());
}

/**
 * Maps the worklist column "iden" to the JS array name "array_iden". creaTabellaWk hands this map
 * to the worklist, so any further array needs its own put here.
 */
private Hashtable<String,String> creaArrayWk()  {

  //--------------------------------------------------------
  //                PREPARAZIONE ARRAY WORKLIST             
  //--------------------------------------------------------
  Hashtable<String,String> mappaArray = new Hashtable<String,String>(); //variabile di ritorno: 

  //----inizio definizione vettori----
  mappaArray.put("iden","array_iden");
  //-----fine definizione vettori-----

  return(mappaArray);
}

//__________________________________________________________________________________________________________________________
//codice js del fondo della pagina
public String addBottomJScode(){
// Returns only an empty script block, "<SCRIPT></SCRIPT>".
StringBuffer tmpJS;

	tmpJS = new StringBuffer();

	tmpJS.append("<SCRIPT>");
	tmpJS.append("</SCRIPT>");

	return (tmpJS.toString());
}

//-------------------------------------------------------------------
//Forma la pagina HTML
//-------------------------------------------------------------------
public String getHtml() throws RaltavikWorklistException {
    classMenuFactory menu = null;
    String divMenu = "";
    String topJScode = "";
    String htmlWorklist = "";
    String divWorklist = "";

    //oggetto x mostrare l'usermessage
    structErroreControllo erroreControllo = new structErroreControllo(false,"");

    //controllo idenEsame e idenAnag
    if (!super.checkJustOneSelection(inputIdenEsa)) {
      // Reached when the parent's checkJustOneSelection rejects idenEsame. divWorklist is still
      // "", so the result is the top scripts, two newlines and the parent's error HTML; the
      // idenAnag branch below gives the same result.
      topJScode = this.addTopJScode();
      divMenu = topJScode + "\n" + divWorklist + "\n" + super.getErrorHtml();        
    }
    else if (!super.checkJustOneSelection(inputIdenAnag)) {
      topJScode = this.addTopJScode();
      divMenu = topJScode + "\n" + divWorklist + "\n" + super.getErrorHtml();        
    }
    else {
      // Any exception while building the worklist, menu or tables is wrapped in
      // RaltavikWorklistException, so no partial page is returned.
      try {
        //--------------------------------------------------------
        //                PREPARAZIONE WORKLIST              
        //--------------------------------------------------------
        //s'inizializza come worklist per singoli dati
        docAllegatiWorklist tipoWk = new docAllegatiWorklist();
        tipoWk.setBaseInfo(myBaseInfo);

        //Menu a tendina
        menu = new classMenuFactory(logged_user,"docAllegati",mySession);
        // The menu is built for the "docAllegati" context and then filled with automatic elements
        // from the global and PC settings.
        menu.addAutomaticElements(myBaseInfo.getGlobal(),myBaseInfo.getPC());

        // creaTabellaWk returns a docAllegatiWorklist typed as classWk, hence the cast; as a side
        // effect it also sets myClassTipoWk.
        docAllegatiWorklist wk = (docAllegatiWorklist) creaTabellaWk(logged_user);
        // On mouse over and mouse out, every row calls rowSelect_over or rowSelect_out with its
        // own sectionRowIndex.
        wk.addAttributeEveryRow("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");
        wk.addAttributeEveryRow("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);");

        wk.autoAddColumn();

        //--------------------------------------------------
        //               COMPILO LA WORKLIST                
        //--------------------------------------------------
        //titoli della wk
        classDataTable tableTmp = wk.creaTitoliTabellaDati();

        // Titles and data are two separate tables, and each is given zero cellspacing and
        // cellpadding.
        tableTmp.addAttribute("cellspacing","0");
        tableTmp.addAttribute("cellpadding","0");

        htmlWorklist = tableTmp.toString();

        classDataTable tabella = wk.creaTabellaWorklist();
        tabella.addAttribute("cellspacing","0");
        tabella.addAttribute("cellpadding","0");

        //dati per i pulsanti a tendina
        divMenu = menu.getMenuTendina(tabella);
        // divMenu now holds the drop-down menu built from the data table; below, it is appended
        // after both tables.
        divWorklist = tabella.toString(); 

        //array JS
        arrayJsWorklist = wk.getArrayJs();
      } 
      catch (Exception ex) {
        throw new RaltavikWorklistException(ex);
      } 

      //var HTML qualora ci sia un menu a discesa
      String menuTendina = "";
      // The menu is appended only when getMenuTendina returned non-null; otherwise an empty string
      // takes its place. addTopJScode is called after arrayJsWorklist and myClassTipoWk were set
      // above, so here it carries the arrays and the worklist's alternate-color setting. The final
      // order is scripts, titles table, data table, menu.
      if (divMenu!=null) {
          menuTendina = divMenu;
      }

      //var JS da aggiungere
      String topInsert = this.addTopJScode();

      //-----------------------------------------------------------------
      //               COMPONGO LA PAGINA HTML FINALE
      //-----------------------------------------------------------------
        divMenu = topInsert + htmlWorklist + divWorklist + menuTendina;
    } 
    return divMenu;
  }

//seleziona la worklist corretta
private classWk creaTabellaWk(baseUser user) throws RaltavikWorklistException {  
 // Both column maps are passed to init empty. The filter reads " WHERE IDEN_ANAG='<anag>' AND
 // (IDEN_ESAME='<esame>' OR IDEN_ESAME is null)", with both values passed through repapici. It
 // therefore lists the patient's documents tied to this exam as well as those tied to no exam.
 Hashtable inputColumns = new Hashtable();
 Hashtable<String,String> outputColumns = new Hashtable<String,String>();

 try{
	 docAllegatiWorklist tipoWk = new docAllegatiWorklist();
	 tipoWk.setBaseInfo(myBaseInfo);

	 //preparo la where
	 String where_condition = " WHERE IDEN_ANAG='" + classStringUtil.repapici(inputIdenAnag) + "'";
	 where_condition = where_condition + " AND (IDEN_ESAME='" + classStringUtil.repapici(inputIdenEsa) + "' OR IDEN_ESAME is null)";
	
	 //se gestisco siti remoti, carico i documenti del sito remoto
	 if( myBaseInfo.getGlobal().GESTIONE_SITI_REMOTI.equalsIgnoreCase("S") ){
		// Example: with GESTIONE_SITI_REMOTI "s" and cod_server_remoto "SRV1", the remote
		// definition WK_DOC_ALLEGATI_REMOTI is used and " AND COD_SERVER_REMOTO ='SRV1'" is
		// appended. With "local" or "", the local WK_DOC_ALLEGATI and the plain filter are used,
		// just as when remote sites are off.
		if (!inputCodServerRemoto.equalsIgnoreCase("local") && ( !inputCodServerRemoto.equalsIgnoreCase("") )){
			String filtroTmp = " AND COD_SERVER_REMOTO ='" + classStringUtil.repapici(inputCodServerRemoto) + "'"; 
			tipoWk.setWhereCondition(where_condition + filtroTmp);
			//inizializzo la worklist
			tipoWk.init(user.db.getWebConnection(),user.lingua,"WK_DOC_ALLEGATI_REMOTI","TIPO_WK",null,inputColumns,outputColumns,1);
		}
		else{
		  tipoWk.setWhereCondition(where_condition);
		  //inizializzo la worklist
		  tipoWk.init(user.db.getWebConnection(),user.lingua,"WK_DOC_ALLEGATI","TIPO_WK",null,inputColumns,outputColumns,1);	 		
		}
	 }
	else{
	  tipoWk.setWhereCondition(where_condition);

	  //inizializzo la worklist
	  tipoWk.init(user.db.getWebConnection(),user.lingua,"WK_DOC_ALLEGATI","TIPO_WK",null,inputColumns,outputColumns,1);
	}
	
	// init receives the web connection, while the data connection is set afterwards, so the
	// worklist's definition and its rows go through two different connections of the user's db.
	tipoWk.setConnessioneDati(user.db.getDataConnection());

	//importante per i colori alternati
	myClassTipoWk = tipoWk.getTipoWk();

	// Only SqlQueryException is wrapped below; other exceptions propagate to getHtml, which wraps
	// them as well.
	tipoWk.setRetrieveArrayJs(this.creaArrayWk()); 
	return(tipoWk);    
 }
 catch(SqlQueryException ex){
	 RaltavikWorklistException newEx = new RaltavikWorklistException(ex);
	 ex.printStackTrace();

	 throw newEx;
 }
}

}
