/*
 * Builds an HTML worklist of the rows whose IDEN is among the values the database derives from one
 * requested idenAnag, with a drop-down menu and supporting JavaScript. The constructor reads the
 * request parameters and then builds the user, global and PC wrapper from the session and context.
 * getHtml passes the exam and registry ids to checkJustOneSelection and returns the error markup
 * if either check fails. Otherwise creaTabellaWk configures the worklist and getHtml renders the
 * title and data tables. The JS array text and the worklist type are fields filled during that
 * build and read later by addTopJScode, so addTopJScode gives full output only after the table is
 * built.
 */
package src.anagDupli;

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
import rendaBex.classTabExtFiles;
import rendaBex.structErroreControllo;

import jallaLin.classTipoWk;
import jallaLin.classWk;

import valvaLio.classJsObject;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

import worklist.RaltavikWorklistException;
import worklist.docAllegatiWorklist;
import worklist.infoReferto_general;

public class  infoReferto_anagDupl  extends infoReferto_general{

	/**
	 * Request, session and context are kept so that later steps can read parameters, the user and
	 * the PC settings without being passed them again.
	 */
	private HttpSession 		mySession = null;
	private ServletContext 		myContext = null;
	private HttpServletRequest 	myRequest = null;
	
	private String inputIdenEsa = "";
	private String inputSorgente = "";
	private String inputIdTabulator = "";
	private String inputIdenAnag = "";
	/**
	 * JavaScript array text produced by the worklist in getHtml; it stays empty on the error
	 * paths, so addTopJScode then emits nothing for it.
	 */
	private String arrayJsWorklist = "";
	
	private baseUser 			logged_user = null;
	private baseGlobal 			infoGlobali = null;
	private basePC 				infoPC = null;
	private baseWrapperInfo 	myBaseInfo = null;
	/**
	 * Worklist type captured in creaTabellaWk; addTopJScode reads its alternate-colour setting and
	 * stays null when no table was built.
	 */
	private classTipoWk 		myClassTipoWk = null;
	
	private String inputCodServerRemoto = "";
	private String inputFiltriRemoti = "";

	public infoReferto_anagDupl(HttpSession mySession,ServletContext myContext,HttpServletRequest myRequest) throws RaltavikWorklistException{
		try{
			this.mySession = mySession;
			this.myContext = myContext;
			this.myRequest = myRequest;
			// Parameters are read before the wrapper is built; initMainObjects itself only uses
			// the session, context and request stored just above.
			leggiDatiInput();
			initMainObjects();	
		}catch(RaltavikWorklistException exc){
			throw exc;
		}
	}
	
	private void leggiDatiInput() throws RaltavikWorklistException{

		Exception returnExc = null;
		// Any unexpected failure is turned into a RaltavikWorklistException and thrown from the
		// finally block, so construction stops with a single exception type.
		try{
			inputIdenAnag 		= classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
			inputIdenEsa 		= classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
			inputSorgente 		= classStringUtil.checkNull(myRequest.getParameter("sorgente"));
			inputIdTabulator 	= classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
			
			// The remote-server parameters have their own try blocks, so a failure reading them
			// falls back to an empty string instead of aborting the whole read.
			try{inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
			}catch(Exception exc){inputCodServerRemoto = "";}
			
			try{inputFiltriRemoti = classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
			}catch(Exception exc){inputFiltriRemoti = "";}
						
		//cattura errori imprevisti
		}catch(java.lang.NullPointerException exc){
			returnExc = new RaltavikWorklistException(exc);
			exc.printStackTrace();
		}catch(Exception exc){
			returnExc = new RaltavikWorklistException(exc);
			exc.printStackTrace();
		}finally{
			if(returnExc != null)
				throw (RaltavikWorklistException) returnExc;
		}
	}	

	/***
	 * inizializza tutti gli oggetti principali, da utilizzare per buildare il wrapper delle info
	 */	
	private void initMainObjects(){
		
		logged_user = Global.getUser(mySession);
		infoPC = (basePC) mySession.getAttribute("parametri_pc");

		// A failure to get the global settings is only printed, so infoGlobali may stay null and
		// the wrapper is still built with it.
		try{ infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);	
		}catch(RaltavikHttpException exc){exc.printStackTrace();}
		
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC,mySession,myContext,myRequest);
	}	

	/***inserisce il codice JS da sopra il worklist (etichette, array del worklist, colori alternati e include)
	****/
	public String addTopJScode(){
		classJsObject myJsObject = new classJsObject();
		StringBuffer bufferJS = new StringBuffer();
		// Label lookup errors are swallowed, so the page still renders without labels.
		try{
			bufferJS.append(myJsObject.getArrayLabel("infoReferto_anagDupl",logged_user));
		}catch(Exception exc){}		
		// Emits the worklist arrays collected in getHtml; on the error path this is an empty line.
		bufferJS.append(arrayJsWorklist + "\n");
			
		bufferJS.append("<SCRIPT>\n");
		
		//colori alternati delle righe
		
			try{	bufferJS.append("var enableAlternateColors='" 
												+  myClassTipoWk.getAlternateColor()
												+ "';\n");
			}catch(Exception exc){	bufferJS.append("var enableAlternateColors='S';\n");	}
	
		bufferJS.append("\n");
		bufferJS.append("</SCRIPT>");
		
		/*includes*/
		bufferJS.append(classTabExtFiles.getIncludeString(logged_user,"","infoReferto_anagDupl",myContext));
			
		return bufferJS.toString();
	}
	
	/***ritorna la mappa campo -> array JS del worklist***/
	private Hashtable creaArrayWk(){
		// Maps each worklist field to the JS array it is exported to; creaTabellaWk hands this map
		// to setRetrieveArrayJs.
		Hashtable array_toMap = new Hashtable();
		array_toMap.put("iden", "array_iden");
		array_toMap.put("cogn", "array_cogn");
		array_toMap.put("nome", "array_nome");
		array_toMap.put("datanasc","array_data_nasc");
				
		return array_toMap;		
	}
	
	
	/***inserisce le chiamate JS da sotto il worklist***/
	public String addBottomJScode(){
		// Only an empty script block is returned.
		StringBuffer bufferJS = new StringBuffer();
		bufferJS.append("<SCRIPT>");
		bufferJS.append("</SCRIPT>");
		
		return bufferJS.toString();
	}

	
	
/*SOVRASCRITTO**/	
	public String getHtml() throws RaltavikWorklistException{
		
		String htmlWorklist = "";
		
		String htmlMenuTendina = "";
		String finalGenericCode = "";
		Exception returnExc = null;

		/*****Inizializzazione variabili per il worklist****************/
		structErroreControllo errorePresente = new structErroreControllo(false,"");
		
		// If either id check fails, htmlWorklist is still empty, so the result is just the top JS
		// followed by getErrorHtml.
		if (!checkJustOneSelection(inputIdenEsa)){
			
			finalGenericCode = addTopJScode() + "\n" + htmlWorklist +"\n" + getErrorHtml();
			
		}else{
			
			if (!checkJustOneSelection(inputIdenAnag)) finalGenericCode = addTopJScode() + "\n" + htmlWorklist +"\n" + getErrorHtml();
			else{
			 		
				try{
					docAllegatiWorklist myWkObject = new docAllegatiWorklist();
					classMenuFactory menuClass = new classMenuFactory(logged_user, "infoReferto_anagDupl",mySession);
					menuClass.addAutomaticElements(myBaseInfo.getGlobal(),myBaseInfo.getPC());
					// The menu is created before the table because getMenuTendina needs the
					// finished data table.
					myWkObject = (docAllegatiWorklist) creaTabellaWk(logged_user);
					// Every row gets hover handlers that pass its row index to the page's
					// rowSelect_over and rowSelect_out functions.
					myWkObject.addAttributeEveryRow("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
					myWkObject.addAttributeEveryRow("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");
					myWkObject.autoAddColumn();
					classDataTable table_title 	= myWkObject.creaTitoliTabellaDati();
					// Both title and data tables use zero cell spacing and padding.
					table_title.addAttribute("cellspacing","0");
					table_title.addAttribute("cellpadding","0");
					htmlWorklist 				= table_title.toString();
					classDataTable table_output = myWkObject.creaTabellaWorklist();
					table_output.addAttribute("cellspacing","0");
					table_output.addAttribute("cellpadding","0");
					htmlMenuTendina = menuClass.getMenuTendina(table_output);
					htmlWorklist += table_output.toString();
					// The array text is saved before addTopJScode runs on the next line, so the
					// arrays appear in the page.
					arrayJsWorklist = myWkObject.getArrayJs();
				}catch(Exception exc){ returnExc = new RaltavikWorklistException(exc); throw (RaltavikWorklistException) returnExc;}
				 // A null menu is replaced by an empty string so that "null" is never written into
				 // the HTML.
				 finalGenericCode = addTopJScode() + htmlWorklist + (htmlMenuTendina != null ? htmlMenuTendina : "");
			}
		}
		return finalGenericCode;	
	}
	

	/***crea il wk ad hoc richiesto***/
	private classWk creaTabellaWk(baseUser logged_user) throws RaltavikWorklistException{
		String whereCondition = "";
		
		Exception returnExc = null;		
		/*****Inizializzazione variabili per il worklist****************/
		Hashtable arrayToMapper = new Hashtable();
		Hashtable arrayPreview = new Hashtable();
		try{
			docAllegatiWorklist myWkObject = new docAllegatiWorklist();
			// The wrapper must be attached before init so the worklist can reach the global and PC
			// settings.
			myWkObject.setBaseInfo(myBaseInfo);
			
			// iden passato come letterale quotato per evitare SQL injection
			whereCondition = " WHERE IDEN in (select column_value from  table(split(duplicateanag_fromiden('" + inputIdenAnag.replace("'", "''") + "'))))";	
	
			// The filter keeps rows whose IDEN is in the list returned by the split and
			// duplicateanag_fromiden database functions; single quotes in the id are doubled, so
			// 12'3 is embedded as '12''3'.
			myWkObject.setWhereCondition(whereCondition);		
			/*****F i n e    Inizializzazione variabili x worklist*/
			myWkObject.init(logged_user.db.getWebConnection(), logged_user.lingua,"WK_ANAG_DUPLI", "TIPO_WK", null, arrayToMapper, arrayPreview,1);
			// init gets the web connection for the worklist configuration, while rows are read
			// through the separate data connection set here.
			myWkObject.setConnessioneDati(logged_user.db.getDataConnection());
	
			
			// Stored in the field so that addTopJScode can read the alternate-colour setting
			// later.
			myClassTipoWk = myWkObject.getTipoWk();
			//retrieve e mapping dei dati
			Hashtable retrieveArrayJsData = null;
			retrieveArrayJsData = creaArrayWk();
			myWkObject.setRetrieveArrayJs(retrieveArrayJsData);
			
			return (classWk) myWkObject;
		
		}catch(SqlQueryException exc){
			// Only SqlQueryException is wrapped here and rethrown from the finally block.
			returnExc = new RaltavikWorklistException(exc);
			exc.printStackTrace();
		}finally{
			if(returnExc != null)
				throw (RaltavikWorklistException) returnExc;
		}
		return null;
	}
	

/***FINE SOVRASC**/		
}
