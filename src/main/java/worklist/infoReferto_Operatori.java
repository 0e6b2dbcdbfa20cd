/*
 * Builds an HTML fragment describing one exam: a header with patient and exam data, followed by
 * four titled detail tables labelled prenotazione, accettazione, esecuzione and refertazione. The
 * constructor reads the request and builds a baseWrapperInfo. getHtml runs one SQL query for the
 * header. Then, for each section, it asks classTableDetail for the view VIEW_OPERATORI_PRE, _ACC,
 * _ESE or _REF, filtered on IDEN_ESA. A cod_server_remoto other than "" or "local" switches both
 * the header query and the four views to their remote variants, and every page that is returned
 * starts with the scripts from addTopJScode.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.tableDetail.classTableDetail;

import valvaLio.classJsObject;

import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class infoReferto_Operatori extends infoReferto_general{
  private HttpSession mySession;
  private javax.servlet.ServletContext myContext;
  private HttpServletRequest myRequest;
  
  private String inputIdenEsa="";        //iden dell'esame
  private String inputSorgente="";       //N=non segnati, T=tutti, E=documenti di quell'esame
  private String inputIdTabulator = "";  //id del tabulator per individuare il contesto di utilizzo
  
  private baseUser logged_user = null;
  private baseGlobal infoGlobali = null;
  private basePC infoPC = null;
  private baseWrapperInfo myBaseInfo = null;

  /**
   * Read from cod_server_remoto; in getHtml it decides between the local and the remote query and
   * views.
   */
  private String inputCodServerRemoto = "";
  private String inputFiltriRemoti = "";

  /**
   * The request, session and context are stored before the init calls that read them; failures
   * while reading input come out as RaltavikWorklistException.
   */
  public infoReferto_Operatori(HttpSession session,javax.servlet.ServletContext context,HttpServletRequest request) throws RaltavikWorklistException {
  try{
    mySession=session;
    myContext=context;
    myRequest=request;      

    //init parametri di input
    leggiDatiInput();
    initMainObjects();
  }
  catch(RaltavikWorklistException ex){
  throw ex;
  } 
}

//lettura dei dati forniti dalla request
private void leggiDatiInput() throws RaltavikWorklistException{
  // An error while reading idenEsame, sorgente or idTabulator is printed and rethrown wrapped. An
  // error while reading either remote-site parameter only resets that value to "".
  try{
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
  catch(NullPointerException ex){
    RaltavikWorklistException newEx=new RaltavikWorklistException(ex);
    ex.printStackTrace();
    
    throw newEx;
  }
  catch(Exception ex){
    RaltavikWorklistException newEx=new RaltavikWorklistException(ex);
    ex.printStackTrace();
    
    throw newEx;
  } 
}

/**
 * If getBaseGlobal throws, the exception is dropped and infoGlobali stays null; the wrapper is
 * built regardless.
 */
private void initMainObjects(){
  logged_user = Global.getUser(mySession);
  infoPC=(basePC)mySession.getAttribute("parametri_pc");    

  try {
    infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
  }
  catch (RaltavikHttpException ex) {
  }

  
  //creo un oggetto "safeBase", passando sia i dati del pc che quelli dell'utente
  myBaseInfo = new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession, myContext, myRequest); 
} 

//-------------------------------------------------------------------
//Forma la pagina HTML  
//-------------------------------------------------------------------
public String getHtml() throws RaltavikWorklistException{
  String html = "";
  String tmpHtml = "";
  String tmpDescr = "";
  String sql = null;

  //per i dati dell'esame
  TableResultSet tabulato = null;  
  ResultSet rs = null;

  classDataTable tabella = null;   
  classDataTable tableTmp  = null;       
  String suffissoSitiRemoti = "";

  classRsUtil rsUtil = new classRsUtil();

 //controllo idenEsame
  if( !super.checkJustOneSelection(inputIdenEsa) ){     
     // When the parent's checkJustOneSelection rejects idenEsame, no query runs, and the page is
     // only the top scripts plus the parent's error HTML.
     html = super.getErrorHtml();
  }
  else{
  	try{
	  //--------------------------------------
  	  //       DATI PAZIENTE ED ESAME       
  	  //--------------------------------------
	  if (!inputCodServerRemoto.equalsIgnoreCase("") && (!inputCodServerRemoto.equalsIgnoreCase("local"))){
	    // The remote table names its description column descr_esame, so it is aliased to descr.
	    // Both branches then expose descr, dat_esa, cogn, nome and data, which the loop below
	    // reads by name.
	    sql = "Select descr_esame descr, dat_esa, cogn, nome, data" +
		  " from TAB_PRECEDENTI_REMOTI"; 
	    sql += " where iden='" + classStringUtil.repapici(inputIdenEsa) + "'";
	
	  }
	  else{
	    //solo dettagli essenziali del paziente
	   sql = "Select anag.cogn, anag.nome, anag.data," + 
		  "tab_esa.descr, esami.dat_esa" +
		  " from esami, anag, tab_esa"; 
	   // The local branch joins esami to anag on iden_anag and to tab_esa on iden_esa, filtered on
	   // the exam iden passed through repapici.
	   sql += " where esami.iden='" + classStringUtil.repapici(inputIdenEsa) + "'";
	   sql += " and tab_esa.iden = esami.iden_esa";
	   sql += " and anag.iden = esami.iden_anag";
   	  }
	
	 try {
	  	tabulato = new TableResultSet();
	
		// Rows are read on the user's data connection, not on the web connection.
		rs = tabulato.returnResultSet(logged_user.db.getDataConnection(),sql);
		
		//mostro i dati dell'esame
		while(rs.next()){      
  		  // A new table is made for each row, with two rows: lblPaziente beside "<cogn> <nome>
  		  // <data>", and lblEsame beside "<dat_esa> - <descr>". If no row matches, the header is
  		  // empty and the four sections still follow.
  		  tabella = new classDataTable("classDataTable");
	  
		//dati paziente
		classColDataTable tmpColonna = new classColDataTable("TD","",new classLabelHtmlObject("","","lblPaziente"));
		tmpColonna.addAttribute("class","classTdLabel");
		classRowDataTable tmpRiga = new classRowDataTable("",tmpColonna);
		      
		tmpDescr = rsUtil.returnStringFromRs(rs,"cogn")+" "+rsUtil.returnStringFromRs(rs,"nome")+" "+rsUtil.returnStringFromRs(rs,"data"); 
		tmpColonna = new classColDataTable("TD","",new classLabelHtmlObject(tmpDescr));
		tmpColonna.addAttribute("class","classTdField");
		tmpRiga.addCol(tmpColonna);

		tabella.addRow(tmpRiga);

		//data esame     
		tmpColonna = new classColDataTable("TD","",new classLabelHtmlObject("","","lblEsame"));
		tmpColonna.addAttribute("class","classTdLabel");
		tmpRiga = new classRowDataTable("",tmpColonna);

		tmpDescr = rsUtil.returnStringFromRs(rs,"dat_esa")+" - "+rsUtil.returnStringFromRs(rs,"descr"); 
		tmpColonna = new classColDataTable("TD","",new classLabelHtmlObject(tmpDescr));
		tmpColonna.addAttribute("class","classTdField");
		tmpRiga.addCol(tmpColonna);

		tabella.addRow(tmpRiga);		

		tmpHtml+=tabella.toString();        		      
		}
	 }
	 catch (Exception ex) {
		// Any failure in the query or in the loop is reported with the SQL text. This exception is
		// itself caught by the outer catch and wrapped a second time.
		throw new RaltavikWorklistException(this,"Error SQL: " + sql);  
	 } 
	 finally {
		// Errors raised while closing are ignored, so they never replace the built header or an
		// exception that is already propagating.
		try {
	  		if (rs != null) rs.close();
	  		rs=null;
	  		tabulato.close();
	  		tabulato=null;
		}
		catch(Exception ex) {       
	 	}
    }

    //--------------------------------------
    //       FORMETTO LA PRENOTAZIONE       
    //--------------------------------------
		if(!inputCodServerRemoto.equalsIgnoreCase("") && !inputCodServerRemoto.equalsIgnoreCase("local") ){
		      // Example: cod_server_remoto "SRV1" turns the view names into
		      // VIEW_OPERATORI_PRE_REMOTO and so on, while "" or "LOCAL" leaves them without the
		      // suffix.
		      suffissoSitiRemoti = "_REMOTO";
	    }
	
		//titolo prenotazione
    	tableTmp = new classDataTable("Titolo",new classRowDataTable(new classColDataTable("TR","",new classLabelHtmlObject("","","lblPrenotazione"))));
       
		//dati prenotazione
		classTableDetail tableDati = new classTableDetail(logged_user,"VIEW_OPERATORI_PRE"+suffissoSitiRemoti);
		// Each section is a title table holding its label, here lblPrenotazione, plus a detail
		// table from classTableDetail whose fields are taken from the view itself, filtered on
		// IDEN_ESA. The three sections below repeat this pattern with their own label and view.
		tableDati.setWhere(" IDEN_ESA='"+classStringUtil.repapici(inputIdenEsa)+"'");
		tableDati.addFieldsFromView();
	    
		tableTmp.addAttribute("cellspacing","0");
		tableTmp.addAttribute("cellpadding","0");

		// makeTable is called only after setWhere and addFieldsFromView have configured the
		// detail.
		tabella = tableDati.makeTable();
		tabella.addAttribute("cellspacing","0");
		tabella.addAttribute("cellpadding","0");
    
		// Sections are appended in a fixed order (prenotazione, accettazione, esecuzione,
		// refertazione), and each title table comes before its data table.
		tmpHtml+=tableTmp.toString() + tabella.toString();

    //--------------------------------------
    //       FORMETTO L'ACCETTAZIONE       
    //--------------------------------------
     tableTmp = new classDataTable("Titolo",new classRowDataTable(new classColDataTable("TR","",new classLabelHtmlObject("","","lblAccettazione"))));
                    
     //dati accettazione 
     tableDati = new classTableDetail(logged_user,"VIEW_OPERATORI_ACC"+suffissoSitiRemoti);
     // The accettazione view uses the same IDEN_ESA filter.
     tableDati.setWhere(" IDEN_ESA='"+classStringUtil.repapici(inputIdenEsa)+"'");
     tableDati.addFieldsFromView();
        
     tableTmp.addAttribute("cellspacing","0");
     tableTmp.addAttribute("cellpadding","0");
    
     tabella = tableDati.makeTable();
     tabella.addAttribute("cellspacing","0");
     tabella.addAttribute("cellpadding","0");
    
     tmpHtml+=tableTmp.toString() + tabella.toString();	

    //--------------------------------------
    //       FORMETTO L'ESECUZIONE       
    //--------------------------------------
     tableTmp = new classDataTable("Titolo",new classRowDataTable(new classColDataTable("TR","",new classLabelHtmlObject("","","lblEsecuzione"))));
                    
     //dati esecuzione
     tableDati = new classTableDetail(logged_user,"VIEW_OPERATORI_ESE"+suffissoSitiRemoti);
     // The esecuzione view uses the same IDEN_ESA filter.
     tableDati.setWhere(" IDEN_ESA='"+classStringUtil.repapici(inputIdenEsa)+"'");
     tableDati.addFieldsFromView();
        
     tableTmp.addAttribute("cellspacing","0");
     tableTmp.addAttribute("cellpadding","0");
    
     tabella = tableDati.makeTable();
     tabella.addAttribute("cellspacing","0");
     tabella.addAttribute("cellpadding","0");
    
     tmpHtml+=tableTmp.toString() + tabella.toString();	

    //--------------------------------------
    //       FORMETTO LA REFERTAZIONE       
    //--------------------------------------
     tableTmp = new classDataTable("Titolo",new classRowDataTable(new classColDataTable("TR","",new classLabelHtmlObject("","","lblRefertazione"))));
                    
     //dati refertazione 
     tableDati = new classTableDetail(logged_user,"VIEW_OPERATORI_REF"+suffissoSitiRemoti);
     // The refertazione view uses the same IDEN_ESA filter.
     tableDati.setWhere(" IDEN_ESA='"+classStringUtil.repapici(inputIdenEsa)+"'");
     tableDati.addFieldsFromView();
        
     tableTmp.addAttribute("cellspacing","0");
     tableTmp.addAttribute("cellpadding","0");
    
     tabella = tableDati.makeTable();
     tabella.addAttribute("cellspacing","0");
     tabella.addAttribute("cellpadding","0");
    
     tmpHtml+=tableTmp.toString() + tabella.toString();	

     html = tmpHtml;	
  }
  catch(Exception ex){
      // Any failure, including the one thrown above for a failing query, leaves no partial page:
      // it comes out wrapped as RaltavikWorklistException.
      throw new RaltavikWorklistException(ex);
  }
 } 

 // The top scripts are prepended on both the error path and the normal path.
 return (addTopJScode() + html);
} 

//__________________________________________________________________________________________________________________________
//codice js del top della pagina
public String addTopJScode(){
classJsObject dizionarioObj = new classJsObject();
StringBuffer tmpJS;

	tmpJS = new StringBuffer();

	// Loads fillLabels.js and this page's script, then the dictionary labels for
	// "infoReferto_Operatori". A failing label lookup is skipped, and the page is still produced;
	// the inline script block that follows is empty.
	tmpJS.append("<script type='text/javascript' src='std/jscript/fillLabels.js' language='JavaScript'></script>\n");
	tmpJS.append("<script type='text/javascript' src='std/jscript/worklist/infoReferto_Operatori.js' language='JavaScript'></script>\n");
	//Dizionario
	try {
		tmpJS.append(dizionarioObj.getArrayLabel("infoReferto_Operatori",logged_user)); 
	}	catch (Exception ex) {
	}

	//worklist
	tmpJS.append("<SCRIPT>\n");

	tmpJS.append("\n");
	tmpJS.append("</SCRIPT>");

	return (tmpJS.toString());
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

}
