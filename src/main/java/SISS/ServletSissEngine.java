/*
 * Supplies page pieces for a SISS screen: a body with the context menu event set for the logged
 * user, a head holding the external file includes registered under this class's name, and a step
 * that loads global settings. The constructor resolves the user from the session and opens an
 * error log. The other methods read the user and servlet context it stored.
 */
package SISS;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.sql.SqlQueryException;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;

import whale.core.Global;

public class ServletSissEngine {
	private baseUser LoggedUser;
	private HttpServletRequest MYrequest;
	private CContextParam myContextParam=null;
	CLogError log=null;
	private baseGlobal infoGlobali=null;
	private ServletContext myContext;
	private String myIden_Area="";
	
	// COSTRUTTORE
	public ServletSissEngine(HttpSession session,ServletContext myContext,HttpServletRequest request, CContextParam my_cParam) {
		this.LoggedUser = Global.getUser(session);
		this.MYrequest = request;
		this.myContextParam=my_cParam;
		this.myIden_Area=this.MYrequest.getParameter("iden_are");
		this.myContext=myContext;
		// Any failure while opening the log is swallowed, including the dereference of a null
		// user, so log can stay null. addHead checks for that before writing.
		try {

			this.log=new CLogError(LoggedUser.db.getWebConnection(), request, "ServletMain_Config_Giorno", LoggedUser.login);
			this.log.setFileName("ServletMain_Config_Giorno"); this.log.setClassName("ServletMain_Config_Giorno");
		}catch (Exception e) { }
	}
	
	
	public Html creaDocumentoHtml() {
		
		
		return null;
	}
	public Body creaBody() {
		Body mainBody = new Body();
    	classJsObject.setNullContextMenuEvent(mainBody,this.LoggedUser);
		return mainBody;
	}
	
	public classHeadHtmlObject addHead( baseUser LoggedUser) {
    	String firstLabel = "";
    	baseUser  MyLogged = LoggedUser;
		// **************************************************
		// Istanzia e SETTA la testata della pagina
    	classHeadHtmlObject prHead = new classHeadHtmlObject();
    	classJsObject JsObj = new classJsObject();
    	try {
			// The include lookup key is the fully qualified class name, and the lookup uses the
			// stored this.LoggedUser, not the argument.
			firstLabel = getClass().getName();
			prHead.addElement(classTabExtFiles.getIncludeString(this.LoggedUser, "", firstLabel,this.myContext));

		}
		catch (Exception eCreaHead) {
			if (log != null) log.writeLog("Problemi nel creare la testata della pagina Html ",3);
		}

		return prHead;
	}
	
	public String addTopJScode() throws SqlQueryException, RaltavikHttpException {
		infoGlobali = new baseGlobal();
		// Fills infoGlobali from the user's web connection. Load errors reach the caller as the
		// declared exceptions.
		infoGlobali.loadInitValue(this.LoggedUser.db.getWebConnection());

		StringBuffer strTmp = new StringBuffer();
		return strTmp.toString();
	}
	

}
