/*
 * Builds an HTML page that shows a patient's anamnesis history in a text area, driven by request
 * parameters. The constructor first copies the idenAnag, idenEsame, sorgente, idTabulator and
 * remote-server parameters into fields, then builds the user, PC and global info objects from the
 * session and servlet context. getHtml assembles a head with label arrays, included script files
 * and JavaScript copies of those base objects. It then builds a body holding the top script, a
 * header with the patient name and a one-row table. Query failures are only printed, so the page
 * still renders with empty values.
 */
package src.anagDupli;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import jallaLin.classTipoWk;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

import worklist.RaltavikWorklistException;
import worklist.infoReferto_general;

public class infoReferto_anagAnamnesi extends infoReferto_general{

	
	/**
	 * Set by the constructor before leggiDatiInput and initMainObjects run, because both read
	 * them, as do the page-building methods later.
	 */
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	

	
	// definisco le variabili di input
	private	String inputIdenEsa = "";
	private	String inputSorgente = "";
	private	String inputIdTabulator = "";
	private	String inputIdenAnag = "";
	
	private String arrayJsWorklist = "";
	private baseUser logged_user = null;
	private baseGlobal infoGlobali = null;
	private basePC  infoPC      =  null;

	private baseWrapperInfo myBaseInfo;


	private classTipoWk myClassTipoWk = null;
	//campi relativi ai server remoti
	private String inputCodServerRemoto = "";
	private String inputFiltriRemoti = "";
	
	//------------------------------------------------------------------
	//costruttore
	//-----------------------------------------------------------------
	public infoReferto_anagAnamnesi(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest) throws RaltavikWorklistException    {
		super();
		try{
			this.mySession = mySession;
			this.myContext = myContext;
			this.myRequest = myRequest;
		
			leggiDatiInput();
			initMainObjects();
		}catch(RaltavikWorklistException e){
			throw e;
		}
	}
	
/**
 * Leggo i dati di input
 *
 *
 */
	private void leggiDatiInput() throws RaltavikWorklistException{
		try{
			// idenAnag is the key creaBody uses to filter the anamnesis view.
			inputIdenAnag=classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
			
			inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
			inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
			inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
			
			// Each remote-server parameter has its own try block, so a failure reading it leaves
			// an empty string instead of aborting the whole read.
			try{
				inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
			}catch(Exception e){
				inputCodServerRemoto = "";
			}
			//filtri remoti
			try{
				inputFiltriRemoti =classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
			}catch(Exception e){
				inputFiltriRemoti = "";
			}
		}catch(NullPointerException e){
			RaltavikWorklistException newEx = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw newEx;
		}catch(Exception e){
			RaltavikWorklistException newEx = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw newEx;
		}
		
	}
/**
 * creo gli oggetti generali
 * 
 */
	private void initMainObjects(){
		
		// The user is later passed to every label and include lookup in both the head and the top
		// script.
		logged_user=Global.getUser(mySession);
		infoPC=(basePC)mySession.getAttribute("parametri_pc");
		
		// If global info cannot be retrieved the exception is swallowed, so infoGlobali stays null
		// and is passed on as null to the wrapper and to the head's JavaScript conversion.
		try{
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
		}catch(RaltavikHttpException e){
			
		}
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext,  myRequest);
		
	}
/**
 * Aggiungo il javascript (arrays di label + codice inline)
 */
	public String addTopJScode(){
		Hashtable myArray = null;
		classJsObject myClasse = new classJsObject();
		StringBuffer myReturn = new StringBuffer();
		try{
			// A failure building the label array is ignored, so the page still renders without
			// labels.
			myReturn.append(myClasse.getArrayLabel("infoReferto_anagDupl", logged_user));	
		}catch(Exception e){
			
		}
		
		// Appended as-is after the labels, starting from the empty string it is initialised with.
		myReturn.append(arrayJsWorklist + "\n");
		
		//altre variabili globali
		myReturn.append("<SCRIPT>\n");
		
		
		// If reading the alternate-colour setting throws, the JavaScript flag defaults to 'S'.
		try{
			myReturn.append("var enableAlternateColors='"+myClassTipoWk.getAlternateColor()+"';\n");
		}catch(Exception e){
			myReturn.append("var enableAlternateColors='S';\n");
		}
		
		myReturn.append("\n");
		
		
	
		myReturn.append("</SCRIPT>");

		//Aggiungo le funzioni js	
		myReturn.append(classTabExtFiles.getIncludeString(logged_user, "", "infoReferto_anagDupl", myContext));
		
	return myReturn.toString();
	}
		/**
		 * Associa i campi della worklist ai nomi degli array js
		 * 
		 */
		private Hashtable creaArrayWk(){

			Hashtable myOut = new Hashtable();
			
			myOut.put("iden", "array_iden");
			myOut.put("cogn", "array_cogn");
			myOut.put("nome", "array_nome");
			myOut.put("datanasc", "array_data_nasc");
			
			return myOut;
			
		}

	
/**
 * 	Aggiungo il JS da chiamare dopo quello iniziale
 */
	public String addBottomJScode(){
		StringBuffer myReturn = new StringBuffer();
		
	

		// Produces only an empty pair, "<SCRIPT></SCRIPT>".
		myReturn.append("<SCRIPT>");
		
		myReturn.append("</SCRIPT>");
		
		
		return myReturn.toString();
	}

/**
 * Rendo la pagina
 * 
 */
@Override
public String getHtml() throws RaltavikWorklistException{
	String myReturn = new String("");
	
	String myBodyCode = new String("");
	Document myPage = new Document();
	
	// Head and body are built independently, each from the fields set in the constructor.
	myPage.setHead(addHead());
	myPage.setBody(creaBody());
	
	
	return myPage.toString();
	
}

public Body creaBody(){
	Body myBody = new Body();
	
	// Top script is added first, so its globals are defined before the header and table markup
	// that follow.
	myBody.addElement(addTopJScode());
	
	standardHTML myTabWk = new standardHTML();
	
	functionObj myOggFun = new functionObj(myContext,myRequest,mySession);
	functionDB myDbF = new functionDB(myOggFun);
	
	// valore passato come letterale con apici raddoppiati
	String myQuery = "select * from view_storico_anamnesi "+
						" where iden_anag='"+inputIdenAnag.replace("'", "''")+"'";
	
	ResultSet rs = null;
	String anamnesi="";
	String paziente = "";
	try{
		// Only the first matching row is read; with no match, anamnesi and paziente keep their
		// empty-string defaults and the page shows an empty header title and text area.
		rs = myDbF.openRs(myQuery);
		if(rs.next()){
			anamnesi = rs.getString("ANAMNESI");
			paziente = rs.getString("PAZIENTE");
		}
	}catch(SqlQueryException e){
		e.printStackTrace();
	}catch(SQLException e){
		e.printStackTrace();
	}finally{
		try{
			// close is called even when openRs threw and rs is still null; a close error is only
			// printed.
			myDbF.close(rs);
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	// The header title is the PAZIENTE value, or an empty string when nothing was read.
	classTabHeaderFooter myTabHead = new classTabHeaderFooter(paziente);
	
	myTabWk.setStatusColonna(1);
	// Creates a text area named txtAnamnesi holding the anamnesis text, with "20" as the third
	// argument, and aggiungiRiga then completes the single row.
	myTabWk.creaColonnaTxtArea("txtAnamnesi", anamnesi, "20");
	myTabWk.aggiungiRiga();
	
	
	// The header is added before the table, so it appears above the text area.
	myBody.addElement(myTabHead.toString());
	
	
	myBody.addElement(myTabWk.getTable().toString());
	return myBody;
}


/**
 * Crea l'intestazione della pagina (label, file inclusi, oggetti base in js)
 */
public classHeadHtmlObject addHead(){
	try{
		classHeadHtmlObject myHeader = new classHeadHtmlObject();
		classJsObject myClasse = new classJsObject();
	
		Hashtable myArray = null;
		// Labels and the second include are keyed by the fully qualified class name, here
		// "src.anagDupli.infoReferto_anagAnamnesi", while the first include uses "Default".
		myHeader.addElement(myClasse.getArrayLabel(this.getClass().getName(), logged_user));
		myHeader.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", myContext));	
		myHeader.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), myContext));
		//oggetti base in js
		myHeader.addElement(classJsObject.javaClass2jsClass(logged_user)+"<script>initbaseUser();</script>");
		myHeader.addElement(classJsObject.javaClass2jsClass(infoPC)+"<script>initbasePC();</script>");
		myHeader.addElement(classJsObject.javaClass2jsClass(infoGlobali)+"<script>initbaseGlobal();</script>");
		
		return myHeader;
	}catch(Exception e){
		// Any failure throws away the partly built head and returns an empty head object instead.
		e.printStackTrace();
		return new classHeadHtmlObject();
	}
}	

}
