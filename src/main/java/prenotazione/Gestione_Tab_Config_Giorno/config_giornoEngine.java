/*
 * Builds the HTML page for picking a day of an area. The constructor keeps the request, the
 * servlet context, the iden_are parameter and the session user. creaDocumentoHtml then assembles
 * the head, title, top script and body in that order. The body shows a header with a close button
 * and a combo of the area's non-deleted days from TAB_GIORNO_AREA. Each builder catches its own
 * exceptions and writes to the logger only when creaDocumentoHtml managed to create it.
 */
package prenotazione.Gestione_Tab_Config_Giorno;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

public class config_giornoEngine {
	
	private baseUser log_user=null;
	private baseGlobal v_globali=null;	
	private HttpServletRequest myRequest=null;
	private CContextParam myContextParam=null;
	private HttpSession mySession=null;
	private ServletContext myContext=null;
	private CContextParam myCContextParam=null;
	private CLogError log=null;
	
	/**
	 * Raw iden_are request parameter; it is null when the parameter is absent and is checked
	 * before it goes into the day query.
	 */
	private String myIden_Area="";

	private baseGlobal infoGlobali;
	/**
	 * Only the context, request, area id and user are stored; the user is looked up from the
	 * request's own session.
	 */
	public config_giornoEngine(HttpSession session, javax.servlet.ServletContext myContext, HttpServletRequest aRequest, CContextParam aContextParam) {
		

		myIden_Area=aRequest.getParameter("iden_are");
		this.myContext=myContext;		
		myRequest=aRequest;		
		log_user=Global.getUser(aRequest.getSession());
}

	public Document creaDocumentoHtml() {
		Document doc = new Document(); 
		
		try {
			// The logger is built first because every later builder logs only through it; if the
			// user or its connection fails, log stays null and later errors go unrecorded.
			log=new CLogError(log_user.db.getWebConnection(),null,"Servlet_Config_Giorno",log_user.login);
			log.setFileName("Servlet_Config_Giorno");
			log.setClassName("Quasania.Servlet_Config_Giorno");
		}
		
		catch(Exception ill)
		{ 	
		
		}

		try	{ 			
			doc.setHead(addHead(log_user));
			doc.setTitle(creaTitoloHtml());				
			doc.appendHead(addTopJScode());
			// The steps share one try, so an exception in one skips the rest and the document
			// keeps only the parts already set.
			doc.setBody(creaBodyHtml());
		}
		
	
		catch(Exception ill) { 	
			if (log!=null) log.writeLog("Errore nella Creazione del Documento", 3);
			
		}

	
		return doc;
	}
	

	
	public Title creaTitoloHtml(){
		Title tit = null;
		try{		
			tit = new Title("Polaris CONFIGURA GIORNO");
		}
		catch (Exception e)
			{
			if (log!=null) log.writeLog("Errore nella Creazione del Titolo", 3);
			}
		return tit;
	}

	public classHeadHtmlObject addHead(baseUser aUser) {
		classHeadHtmlObject head = null;
		classJsObject js = null;
		baseUser log_user=aUser;
		String tmp=null;
		head=new classHeadHtmlObject();
		js = new classJsObject();
		
		try {
			js = new classJsObject();
			tmp = null;
			head.addElement(js.getArrayLabel("SL_CONF_GIORNO", log_user));
			head.addElement(classTabExtFiles.getIncludeString(this.log_user, "", this.getClass().getName(), myContext));
		}
		catch (Exception e)
			{
			if (log!=null) log.writeLog("Errore nella Creazione dell' Head", 3);
			}
		return head;
	}

	
	/**
	 * Returns an empty string; its only effect is loading the global values into v_globali from
	 * the user's web connection.
	 */
	public String addTopJScode(){

		StringBuffer s=new StringBuffer();
		String txt=new String("");

		
		
		try {	
			v_globali=new baseGlobal();
			v_globali.loadInitValue(log_user.db.getWebConnection());
		
			}

		catch (Exception ex) 
			{
			if (log!=null) log.writeLog("Errore nella Creazione del TopJs", 3);
			}
		
	    return s.toString();

	}

	private Body creaBodyHtml() 
	{
		
		Body body = new Body();
		String funzione="";
		functionHTML myHtml=new functionHTML();
		
		functionDB myDBtab=new functionDB();
		
		try
		{
			
		    body.addAttribute("onLoad","fillLabels(arrayLabelName,arrayLabelValue);");
		  
		    
			classLabelHtmlObject label=new classLabelHtmlObject("","","Sel_giorno");
			
			classTabHeaderFooter header=new classTabHeaderFooter(label);
			
			classTabHeaderFooter footer=new classTabHeaderFooter("\u00a0");		
		
			footer.setClasses("classTabHeader", "classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
			
			classDivButton divButton=new classDivButton("","pulsante","javascript:parent.self.close();","chiudi","");
			
			String dsyButt=divButton.toString();
			
			header.addColumn("classButtonHeader",dsyButt);	
			
			// only a plain numeric area id is put into the filter
			String idenArea=(myIden_Area!=null && myIden_Area.matches("\\d+")) ? myIden_Area : "null";
			
			functionDB myDBmedico_prescrittore=new functionDB(myContext,myRequest);
			// For area 12 the filter reads DELETED = 'N' and IDEN_ARE=12; with a missing or
			// non-numeric area it becomes IDEN_ARE=null, which matches no row under SQL
			// comparison, leaving the combo without days.
			myDBmedico_prescrittore.setArrayDati("TAB_GIORNO_AREA","GIORNO","IDEN","DELETED = 'N' and IDEN_ARE="+idenArea,"GIORNO_NUM_SETT","S","");			
			
			
			myHtml.creaColonnaDescrMiddle("","Giorno");
			
			// Option texts come from getArrayDati and values from getArrayCodici; changing the
			// selection calls the page script cambiogiorno().
			myHtml.creaColonnaCombo("day", myDBmedico_prescrittore.getArrayDati(), myDBmedico_prescrittore.getArrayCodici(),"","S","onchange", "javascript:cambiogiorno()");
			myHtml.aggiungiRiga();			
			
			myHtml.getTable();

			classInputHtmlObject iden_are=new classInputHtmlObject("hidden","iden_are","","");
			
			// Elements are appended in page order: hidden iden_are field, header, day table,
			// footer.
			body.addElement(iden_are.toString());
			
			body.addElement(header.toString());
			
			body.addElement(myHtml.getTable().toString());
			
			body.addElement(footer.toString());
			
			classJsObject.setNullContextMenuEvent(body,log_user);
			
		}
		catch (Exception e) {
			if (log!=null) log.writeLog("Errore nella Creazione del Body", 3);
			
		}		
		
		
		
		// On an exception the body keeps whatever elements were added before it.
		return body;
	}
		
}
