/*
 * Assembles the patient identification page as an ECS Document: creaDocumentoHtml builds the head
 * from addHead and then the body from creaBody, and both read the user, context, request and
 * session stored by the constructor. The body is a POST form with a title, a table of five rows
 * and a footer whose button closes the window. Each row pairs a label key with a button, and three
 * rows also hold a text field. addTopJScode separately turns the loaded global settings into
 * JavaScript text.
 */
package SISS;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

public class ServletSissIdentificaPazienteEngine{
	private baseUser LoggedUser;
	private HttpServletRequest myRequest;
	private CContextParam myContextParam=null;
	private ServletContext myContext=null;
	private HttpSession mySession=null;
	private CLogError log=null;
	private baseGlobal infoGlobali=null;
	private String myIden_Area="";
	
	public ServletSissIdentificaPazienteEngine(HttpSession session,ServletContext myContext,HttpServletRequest request, CContextParam my_cParam) {
		this.LoggedUser = Global.getUser(session);
		this.myRequest = request;
		this.myContextParam=my_cParam;
		this.myContext = myContext;
		this.mySession = session;
		try {

			// Log creation failures are ignored and leave log null, so addHead guards its write
			// with a null check.
			this.log=new CLogError(LoggedUser.db.getWebConnection(), request, "ServletMain_Config_Giorno", LoggedUser.login);
			this.log.setFileName("ServletMain_Config_Giorno"); this.log.setClassName("ServletMain_Config_Giorno");
		}catch (Exception e) { }
	}
	
	
	public Document creaDocumentoHtml() {
		Document doc = null;

		
		doc = new Document();
		doc.setHead (addHead(this.LoggedUser));
		doc.setBody(creaBody());
		return doc;
	}

	public Body creaBody() {
		Body mainBody = new Body();
		// The label fill runs at onload, after the head produced by addHead has been parsed.
		String JavaScriptFunctionHandler = "fillLabels(arrayLabelName,arrayLabelValue);";
    	mainBody.setOnLoad(JavaScriptFunctionHandler);
    	classJsObject.setNullContextMenuEvent(mainBody,this.LoggedUser);
    	functionObj fObj = new functionObj(this.myContext, this.myRequest, this.mySession);
    	standardHTML html = new standardHTML();

    	html.init_table();
	// Each row's cells are added in display order, and aggiungiRiga ends the row before the next
	// one starts. The buttons here only show alert boxes.
	html.creaColonnaDescr("","smartCard","2");
	html.creaColonnaPulsante("","javascript:alert('smart')","go1");
	html.aggiungiRiga();
	    
	html.creaColonnaDescr("","AggSmartCard","2");
	html.creaColonnaPulsante("","javascript:alert('Aggiorna smart')","go0");
	html.aggiungiRiga();
	
	
	html.creaColonnaDescr("","codiceFisc");
	html.creaColonnaField("txtCodiceFis","");
	html.creaColonnaPulsante("","javascript:alert('CODICE')","go2");
	html.aggiungiRiga();
	
	html.creaColonnaDescr("","codiceSan");
	html.creaColonnaField("txtCodiceSan","");
	html.creaColonnaPulsante("","javascript:alert('TESSERA')","go3");
	html.aggiungiRiga();
	
	html.creaColonnaDescr("","idapc");
	html.creaColonnaField("txtIdApc","");
	html.creaColonnaPulsante("","javascript:alert('IDapc')","go4");
	html.aggiungiRiga();
    	
    	
    	// The form content is one string made by joining the title header, the table and the
    	// footer, whose close button runs self.close().
    	mainBody.addElement(html.draw_form("form","","POST", "", html.draw_testata("lblTitolo", "") + html.getTable().toString() + html.draw_foot("", "", "self.close();", "close").toString()).toString());
		return mainBody;
	}
	
	
	public classHeadHtmlObject addHead(baseUser LoggedUser) {
    	baseUser  MyLogged = LoggedUser;
    	classHeadHtmlObject prHead = new classHeadHtmlObject();
    	classJsObject JsObj = new classJsObject();
    	try {
			// **************************************************
		
			functionObj fObj = new functionObj(this.myContext, this.myRequest, this.mySession);
			standardHTML html = new standardHTML();
			// draw_head replaces the empty head created above. If it or the label lookup throws,
			// the method returns whichever head was last assigned, which may lack the label array
			// element.
			prHead = html.draw_head(fObj, "SissIdentificaPaziente", "IT");
			JsObj = new classJsObject();
			prHead.addElement(JsObj.getArrayLabel("SissIdentificaPaziente", MyLogged));
		}
		catch (Exception eCreaHead) {
			if (log != null) log.writeLog("Problemi nel creare la testata della pagina Html ",3);
		}

		return prHead;
	}
	
	public String addTopJScode() throws SqlQueryException, RaltavikHttpException {
		infoGlobali = new baseGlobal();
		infoGlobali.loadInitValue(this.LoggedUser.db.getWebConnection());

		StringBuffer strTmp = new StringBuffer();
		// javaClass2jsClass converts the freshly loaded baseGlobal into JavaScript source, and
		// that text is the only content returned.
		strTmp.append (classJsObject.javaClass2jsClass(infoGlobali));
		return strTmp.toString();
	}

}
