/*
 * Builds an HTML page as an ECS Document whose body holds a form. The form has a combo filled from
 * a database query, a from/to date row, three input fields with buttons that only show alerts, and
 * a footer that closes the window. The constructor reads the user from the session and prepares an
 * error logger. creaDocumentoHtml then fills the head through addHead and the body through
 * creaBody, both using the request, context and session held in fields. addTopJScode separately
 * loads global values into infoGlobali and turns them into JavaScript text.
 */
package SISS;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

public class Test{
	
	
	/**
	 * Taken from the session in the constructor; its database connection serves the logger and
	 * addTopJScode.
	 */
	private baseUser LoggedUser;  								// user connesso
	private HttpServletRequest myRequest;
	private CContextParam myContextParam=null;
	private ServletContext myContext=null;
	private HttpSession mySession= null;
	/**
	 * Stays null when building CLogError throws, because the constructor swallows the exception;
	 * addHead checks for null before writing.
	 */
	private CLogError log=null;
	/**
	 * Assigned only by addTopJScode.
	 */
	private baseGlobal infoGlobali=null;
	private String myIden_Area="";
	
	public Test(HttpSession mySession, ServletContext myContext, HttpServletRequest request,CContextParam myContextParam) {
		LoggedUser = Global.getUser(mySession);
		this.myRequest=request;
		this.myContextParam=myContextParam;
		this.myContext=myContext;
		this.mySession=mySession;
		try {
			 	log=new CLogError(LoggedUser.db.getWebConnection(),request,"ServletMain_Config_Giorno",LoggedUser.login);
				log.setFileName("ServletMain_Config_Giorno");
				log.setClassName("ServletMain_Config_Giorno");
		}
		catch(Exception e){}
	}
	
    /**
     * The head is added before the body; both read only fields set by the constructor.
     */
    public Document creaDocumentoHtml(){
		Document doc=new Document();
		
		doc.setHead(addHead(LoggedUser));
		
		doc.setBody(creaBody());
		
		
		
		
		return doc;
    }

	
	public org.apache.ecs.html.Body creaBody(){
    	org.apache.ecs.html.Body tmpBody;
		functionObj functionObj=null;
		functionDB fdb=null;
		standardHTML FuncXHtml=null;
		
		tmpBody=new Body();
		// fillLabels and its two arrays must exist once the page loads, so they have to come from
		// the scripts placed in the head.
		tmpBody.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);");
		classJsObject.setNullContextMenuEvent(tmpBody, LoggedUser);

		functionObj = new functionObj(myContext,myRequest,mySession);
		
		fdb = new functionDB(functionObj);
		FuncXHtml = new standardHTML();
		// The table is initialised before any column is added; each run of creaColonna calls is
		// followed by aggiungiRiga.
		FuncXHtml.init_table();
		// Reads DESCR as the shown text and IDEN as the code from TAB_ESA, keeping only rows whose
		// METODICA starts with Z.
		fdb.setArrayDati("TAB_ESA","DESCR","IDEN","METODICA like 'Z%'","","S","I","","");
		FuncXHtml.creaColonnaDescr("", "smartCard","2");
		// The descriptions and codes from the query above fill the combo named ciao as two
		// parallel arrays.
		FuncXHtml.creaColonnaCombo("ciao", fdb.getArrayDati(), fdb.getArrayCodici(), "", "");
		classInputHtmlObject TextBox=new classInputHtmlObject("2","3","4");
		FuncXHtml.aggiungiRiga();
		FuncXHtml.draw_form_calendar();
		// The date row is built separately by GestioneData and passed in whole, not assembled from
		// creaColonna calls.
		FuncXHtml.aggiungiRiga(GestioneData());

		
		
		// This button and the three below only raise browser alerts.
		FuncXHtml.creaColonnaPulsante("", "javascript:alert('Aggiorna smart')", "go0");
		FuncXHtml.aggiungiRiga();
		
		FuncXHtml.creaColonnaDescr("", "codiceFisc");
		FuncXHtml.creaColonnaField("txtCodiceFis", "");
		FuncXHtml.creaColonnaPulsante("", "javascript:alert('CODICE')", "go2");
		FuncXHtml.aggiungiRiga();
		
		FuncXHtml.creaColonnaDescr("", "codiceSan");
		FuncXHtml.creaColonnaField("txtCodiceSan", "PROVA1");
		FuncXHtml.creaColonnaPulsante("", "javascript:alert('TESSERA')", "go3");
		FuncXHtml.aggiungiRiga();
		
		
		
		FuncXHtml.creaColonnaDescr("", "idapc");
		FuncXHtml.creaColonnaField("txtIdApc", "");
		FuncXHtml.creaColonnaPulsante("", "javascript:alert('IDapc')", "go4");
		FuncXHtml.aggiungiRiga();


		// The form content is one string: the title header, the table markup, then a footer whose
		// button runs self.close().
		tmpBody.addElement(FuncXHtml.draw_form("form", "", "POST", "", 
			FuncXHtml.draw_testata("lblTitolo", "")
		   +FuncXHtml.getTable().toString()
		   +FuncXHtml.draw_foot("", "", "self.close();", "close").toString()).toString());
		
		
		return tmpBody;
    }
	
	
	public classHeadHtmlObject addHead(baseUser _LoggedUser){
		
    	classHeadHtmlObject head=null;
    	classJsObject tmpScript=null;
   		functionObj functionObj=null;
   		standardHTML FuncXHtml;
   	   	baseUser LoggedUser = null;
        LoggedUser=_LoggedUser;
   		head= new classHeadHtmlObject();
   		tmpScript= new classJsObject();
		try {
			functionObj = new functionObj(myContext,myRequest,mySession);
			FuncXHtml = new standardHTML();
			// Replaces the empty head made above; if anything in this block throws, the empty head
			// is kept and still gets the links below.
			head=FuncXHtml.draw_head(functionObj,"SissIdentificaPaziente","IT");
			classJsObject array=null;
			array= new classJsObject();
			
			head.addElement(array.getArrayLabel("SissIdentificaPaziente",LoggedUser));
		} catch (Exception e) {
			if (log != null)
				log.writeLog("Problemi nel creare la testata della pagina Html ",3);
		}
		// These links sit outside the try, so they are added on failure too; the date fields need
		// checkDate and clickOnData from them.
		head.addJSLink("std/jscript/Calendar/calendar.js");
		head.addJSLink("std/jscript/Libreria/checkDate.js");
		head.addCssLink("std/css/ImageX.css");
		return head;
	}

   public String addTopJScode() throws SqlQueryException,RaltavikHttpException{
   	baseGlobal tmpInfoGlobali;
   	StringBuffer sb=null;
   	
   	tmpInfoGlobali=new baseGlobal();
   	infoGlobali=tmpInfoGlobali;
   	// infoGlobali is assigned before loading, so it holds the object even if loadInitValue throws.
   	tmpInfoGlobali.loadInitValue(LoggedUser.db.getWebConnection());
   	
   	sb=new StringBuffer();
      // The loaded values are turned into JavaScript class text by classJsObject.
      sb.append(classJsObject.javaClass2jsClass(infoGlobali));
   	//javaScript->funzioni su base date/time
      sb.append("std/jscript/Calendar/calendar.js");
      
   	return sb.toString();
   }
	
	/**
	 * Returns one row of four 25% cells: an empty label, the from-date input, another empty label,
	 * then the to-date input.
	 */
	public classRowDataTable GestioneData() {
		
		ArrayList tempDataTable2 = new ArrayList();
		classColDataTable tempCol;
		classRowDataTable tempRow;

		tempCol = new classColDataTable("TD", "", "");
		tempCol.addAttribute("class", "classTdLabel");
		tempCol.addAttribute("width", "25%");
		tempDataTable2.add(tempCol);

		classInputHtmlObject inputData = new classInputHtmlObject("text",
				"txtDaData", "", "30", "10");
		// The id matches the name, so document.all.txtDaData in the icon's click handler finds
		// this field.
		inputData.addAttribute("id", "txtDaData");
		inputData.addAttribute("onBlur",
				"javascript:this.value=checkDate(this.value);");
		classAHtmlObject aDaTD = new classAHtmlObject();
		aDaTD.addAttribute("border", "0");
		aDaTD.addEvent("onMouseOver",
				"javascript:this.className=\"FILIMGDATAUP\";");
		aDaTD.addAttribute("name", "imgDaData");
		aDaTD.addAttribute("id", "imgDaData");
		aDaTD.addEvent("onMouseOut", "javascript:this.className=\"FILIMGDATA\";");
		aDaTD.addEvent("onClick",
				"javascript:clickOnData(document.all.txtDaData);");
		aDaTD.addAttribute("class", "FILIMGDATA");
		// The calendar icon is attached to the input, and its class switches between FILIMGDATA
		// and FILIMGDATAUP on hover.
		inputData.appendSome(aDaTD);
		tempCol = new classColDataTable("TD", "", inputData);
		tempCol.addAttribute("class", "classTdField");
		tempCol.addAttribute("width", "25%");
		tempDataTable2.add(tempCol);

		tempCol = new classColDataTable("TD", "", "");
		tempCol.addAttribute("class", "classTdLabel");
		tempCol.addAttribute("width", "25%");
		tempDataTable2.add(tempCol);

		inputData = new classInputHtmlObject("text", "txtAData", "", "30", "10");
		inputData.addAttribute("id", "txtAData");
		inputData.addAttribute("onBlur",
				"javascript:this.value=checkDate(this.value);");
		aDaTD = new classAHtmlObject();
		aDaTD.addAttribute("border", "0");
		aDaTD.addEvent("onMouseOver",
				"javascript:this.className=\"FILIMGDATAUP\";");
		aDaTD.addAttribute("name", "imgDaData");
		aDaTD.addAttribute("id", "imgDaData");
		aDaTD.addEvent("onMouseOut", "javascript:this.className=\"FILIMGDATA\";");
		// Clicking opens the calendar for txtAData, the to-date field.
		aDaTD.addEvent("onClick", "clickOnData(document.all.txtAData);");
		aDaTD.addAttribute("class", "FILIMGDATA");
		inputData.appendSome(aDaTD);
		tempCol = new classColDataTable("TD", "", inputData);
		tempCol.addAttribute("class", "classTdField");
		tempCol.addAttribute("width", "25%");
		tempDataTable2.add(tempCol);

		// The four cells are wrapped into one table row in the order they were added.
		tempRow = new classRowDataTable("", tempDataTable2);

		return tempRow;
	}

}
