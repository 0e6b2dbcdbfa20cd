/*
 * Builds the filter page of the teleconsultation worklist as an Apache ECS Document. The
 * constructor pulls the user, PC and global objects out of the session and context, and elabora
 * then builds the head (addHead) and the body (creaBody). The head holds the label arrays, the
 * script includes and script copies of those three objects, each followed by its init call. The
 * body holds a filter table (cost centre from the user's saved filter, urgency combo, date range
 * defaulting to today), an Applica button, a calendar form, a form of hidden fields, an iframe and
 * a closing init script. getHtml only works after elabora, since DocMy stays null until then.
 */
package src.teleconsulto;

import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CFiltriDati;
import raltavik.a_sql.ISQLException;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classIFrameHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.util.CVarContextSession;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;


public class TeleCFiltriEngine
	{
	  public HttpSession 		SessioneMy		= null;
	  public ServletContext 	ContextMy		= null;
	  public HttpServletRequest	RequestMy		= null;
	  public ElcoLoggerImpl		LogMy			= null;
	  public HttpServletResponse ResponseMy		= null;
	  
	  public baseUser 			UserMy 			= null;
	  public basePC 			PcMy   			= null;
	  public baseGlobal 		GlobalMy		= null;
	  
	  public Document 			DocMy  			= null;
	  public String				HidenEsame		= "";
	  public String 			HCOD_RFID  		= "";

  	/**
  	 * A RaltavikHttpException from reading the session is wrapped in a RuntimeException, which
  	 * reaches the servlet's generic catch.
  	 */
  	public TeleCFiltriEngine(HttpSession 		sessione, 
								ServletContext 	contesto,
								HttpServletRequest 	request,
								HttpServletResponse	response)
	{
	  try
	  	{
		  	ContextMy     	= contesto;
		  	RequestMy		= request;
		  	ResponseMy		= response;
		  	SessioneMy   	= sessione;	
		  	
		  	CVarContextSession base=new CVarContextSession(SessioneMy, ContextMy);
		  	UserMy		 = base.getBaseUser();
		  	PcMy		 = base.getBasePC();
		  	GlobalMy	 = base.getBaseGlobal();
	  	}
	  	catch (RaltavikHttpException e)
	    {
	  		throw new RuntimeException(e);
	    }
	  
	}

  /**
   * The only step of elabora is building the document, so a call to getHtml must come after it.
   */
  public void elabora() throws Exception 
  {
  	creaDocumentoHtml();
  }
	
  public String getHtml() {
    // Throws NullPointerException if creaDocumentoHtml has not run.
    return DocMy.toString();
  }

  public void creaDocumentoHtml()
  {
    DocMy = new Document();
    DocMy.setTitle(new Title("Worklist Teleconslto"));
    // The head is set before the body, so addHead's includes and object scripts come first in the
    // page.
    DocMy.setHead(addHead());
    DocMy.setBody(creaBody());
 
  }
  
  public Body creaBody()
  {
  	
  	Body body				= new Body();
  	functionStr 		strUtil = new functionStr();
  	standardHTML    standardHtml = new standardHTML();
  	
  	body.addElement(addTopJScode());
  	
	classLabelHtmlObject titolo = new classLabelHtmlObject("","","titolo");
  	body.addElement(new classTabHeaderFooter(""+titolo).toString());
  	// The onLoad handler calls script functions and arrays that must be defined by the scripts the
  	// page loads.
  	body.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
  	
  	// titolo combo urgenza
  
  	ArrayList arrayTitolo = new ArrayList();
  	// arrayTitolo and arrayValue are parallel lists: the label at index i is shown for the value
  	// at index i, e.g. "Urgente" posts "2", and "-1" ("Tutti") is preselected in the combo.
  	ArrayList arrayValue  = new ArrayList();
  	arrayTitolo.add("Tutti");
  	arrayValue.add("-1");
  	arrayTitolo.add("Non Urgente");
  	arrayValue.add("0");
  	arrayTitolo.add("Urgente Differibile");
  	arrayValue.add("1");
  	arrayTitolo.add("Urgente");
  	arrayValue.add("2");
  	arrayTitolo.add("Emergenza");
  	arrayValue.add("3");
  	
  	functionHTML tabella  = new functionHTML();
  	CFiltri	     filtri   = new CFiltri(UserMy,1);
  	filtri.setUserName(UserMy.login);

		try {
	    // A load failure is only printed, and the page is still built from whatever filtri holds.
	    filtri.loadData(UserMy.login);
    } catch (ISQLException e) 
    {
	    e.printStackTrace();
    }
	    CFiltriDati datiFiltro = new CFiltriDati();
    	// Saved filter number 2 supplies the cost-centre value that fills the first row.
    	datiFiltro = filtri.getDataFilter(2);
    	
  	tabella.init_riga(4);
		classLabelHtmlObject labelCdc = new classLabelHtmlObject();
		labelCdc.addAttribute("id","td_cdc_label");
		// Single quotes are removed for the label's tooltip.
		labelCdc.addAttribute("title",datiFiltro.m_strLASTVALUECHAR.replaceAll("'",""));
		labelCdc.addAttribute("name","td_cdc");	

  	tabella.creaColonnaDescr(labelCdc.toString(),"","1");
		// Appending ten dots and cutting to ten characters pads short values and truncates long
		// ones: "'RAD','CAR'" becomes "RAD,CAR" + dots, giving "RAD,CAR...", while an empty value
		// gives ten dots.
		tabella.creaColonnaViewField((datiFiltro.m_strLASTVALUECHAR.replaceAll("'","")+"..........").substring(0,10),"td_cdc","1");
  	// The column tooltip keeps the full value with its quotes, unlike the shortened text shown in
  	// the cell.
  	tabella.set_attributo_colonna("title",datiFiltro.m_strLASTVALUECHAR);
  	tabella.set_attributo_colonna("onClick","javascript:gestioneCDC(document);");

  	tabella.creaColonnaDescr("","lblUrg","1");
  	tabella.creaColonnaCombo("cmbUrg",arrayTitolo, arrayValue,"-1","true");
  	tabella.set_attributo_colonna("colspan","1");
  	// aggiungiRiga closes the first row (cost centre and urgency); the date fields below form the
  	// second row.
  	tabella.aggiungiRiga();

  	tabella.creaColonnaDescr("","daData","1");
  	// setViewCalendar is set again before each date column, once for da_data and once for a_data.
  	tabella.setViewCalendar(true);
  	// Both date fields start with today's date formatted as dd/MM/yyyy.
  	tabella.creaColonnaFieldDate(new classInputHtmlObject("text","da_data",strUtil.getDate("dd/MM/yyyy"),"12","10"),"1");
  	tabella.creaColonnaDescr("","aData","1");
  	tabella.setViewCalendar(true);
  	tabella.creaColonnaFieldDate(new classInputHtmlObject("text","a_data",strUtil.getDate("dd/MM/yyyy"),"12","10"),"1");
  	tabella.aggiungiRiga();

  	body.addElement(tabella.getTable().toString());
  	
  	classTabHeaderFooter bottoniera = new classTabHeaderFooter("\u00a0");
  	bottoniera.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
  	bottoniera.addColumn("classButtonHeader",(new classDivButton("Applica","pulsante","javascript:Applica();","","")).toString());
  	classJsObject.setNullContextMenuEvent(body,UserMy);
  	body.addElement(bottoniera.toString());
  	body.addElement(standardHtml.draw_form_calendar().toString());
  	
  	// The iframe is configured here but appended only after the hidden-field form, so it sits near
  	// the end of the body.
  	classIFrameHtmlObject iframe = new classIFrameHtmlObject("blank");
  	iframe.addAttribute("id","iframeWk");
  	iframe.addAttribute("height","*");
  	iframe.addAttribute("width","100%");
  	classJsObject.setNullContextMenuEvent(body,UserMy);
  	
 		// campo codice RFID
		functionHTML cnd = new functionHTML();
		cnd.creaColonnaDescrMiddle("","lblRfid");
		cnd.creaColonnaField("codRFID","","50","50","1","onkeypress","javascript:tastiCND()");
  	cnd.aggiungiRiga(); 

  	// Every hidden input is created with an empty value.
  	classFormHtmlObject form = new classFormHtmlObject("formDati","","POST");
  	form.appendSome(new classInputHtmlObject("hidden","nome_funzione_applica",""));
  	form.appendSome(new classInputHtmlObject("hidden","nome_funzione_chiudi",""));
  	form.appendSome(new classInputHtmlObject("hidden","hCdc",""));
  	form.appendSome(new classInputHtmlObject("hidden","hSale",""));
  	form.appendSome(new classInputHtmlObject("hidden","hMetodica",""));
  	form.appendSome(new classInputHtmlObject("hidden","hstato_iden",""));
  	form.appendSome(new classInputHtmlObject("hidden","hstato_whereCondition",""));
  	
  	body.addElement(form.toString());
  	
  	body.addElement(iframe.toString());
  	// Placed last in the body, so when this inline script runs, the elements added above already
  	// exist in the page.
  	body.addElement("<SCRIPT>InizializzaTeleconsulto();</SCRIPT>");
  	return body;
  }
  
  /**
   * Any exception while assembling the head is rethrown as a RuntimeException. The generic Default
   * include is added before the include keyed on this class's full name, and each object script is
   * immediately followed by its init call.
   */
  public classHeadHtmlObject addHead()
  {
  	try 
    {

	    classHeadHtmlObject testa 			= new classHeadHtmlObject();
  		classJsObject 		jsObj 	  = new classJsObject();
  		String pagina_principale      = null;
  		
  		testa.addElement(jsObj.getArrayLabel(this.getClass().getName(),UserMy));
  		testa.addElement(classTabExtFiles.getIncludeString(UserMy,"","Default",ContextMy));
  		//inclusione del file js
  		testa.addElement(classTabExtFiles.getIncludeString(UserMy,"",this.getClass().getName(),ContextMy));
  		testa.addElement(classJsObject.javaClass2jsClass(UserMy)+"<script>initbaseUser();</script>");
  		testa.addElement(classJsObject.javaClass2jsClass(PcMy)+"<script>initbasePC();</script>");
  		testa.addElement(classJsObject.javaClass2jsClass(GlobalMy)+"<script>initbaseGlobal();</script>");
  		return testa;
	
    } 
  	catch (Exception e) 
    {
  	  throw new RuntimeException(e);
    }
  }
  
	public String addTopJScode()
	{
		// Returns an empty string, so the element added at the start of creaBody contributes
		// nothing.
		return "";
	}

  
}
