/*
 * Builds the outer page for one area: a frameset whose first frame loads Servlet_config_giorno
 * with the request's iden_are passed on, and whose second frame loads
 * Servlet_config_giorno_dettaglio. Each build step logs its own failure and carries on.
 */
package prenotazione.Gestione_Tab_Config_Giorno;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.sql.SqlQueryException;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.net.URLEncoder;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;

import whale.core.Global;

public class ServletMain_config_giornoEngine {
	
	private baseUser LoggedUser;
	private HttpServletRequest MYrequest;
	private ServletContext MYContext;
	private CContextParam myContextParam=null;
	CLogError log=null;
	private baseGlobal infoGlobali=null;
	
	private String myIden_Area="";
	
	public ServletMain_config_giornoEngine( HttpSession sessione,ServletContext contesto,HttpServletRequest req,CContextParam ContextParam) {
		
		LoggedUser = Global.getUser(sessione);
		MYrequest=req;
		myContextParam=ContextParam;
		MYContext=contesto;		
		
		// When the parameter is absent this is null, which String.valueOf later turns into the
		// text "null" in the first frame's URL.
		myIden_Area=MYrequest.getParameter("iden_are");

		try {
			log = new CLogError (LoggedUser.db.getWebConnection(), req,"ServletMain_Config_Giorno", LoggedUser.login);
			log.setFileName ("ServletMain_Config_Giorno");
			log.setClassName ("ServletMain_Config_Giorno");;
			}
			catch (Exception e){
			}
	}
	
	public Html creaDocumentoHtml(){
		Html h = null;
		classFramesetHtmlObject MieFrameset=null;
		
		try {
			// The percentages pair with the two frames in the order they are appended below. If
			// construction fails, MieFrameset stays null, the append steps fall into their own
			// catch blocks and the final toString throws to the calling servlet.
			MieFrameset = new classFramesetHtmlObject("10%,90%","","NO","1");
			MieFrameset.addAttribute("framespacing","0");
			MieFrameset.addAttribute("id","oServlet_GestCamp");
			} catch (Exception e) {
				if (log!=null) log.writeLog("Problemi nel creare la pagina divisa in Frame ",3);
			}
		
		try {
			// The id is URL-encoded as UTF-8, so "12" passes unchanged and a space would become
			// "+".
			classFrameHtmlObject myFrame = new classFrameHtmlObject("SelGiorno","Servlet_config_giorno?iden_are="+URLEncoder.encode(String.valueOf(myIden_Area),"UTF-8"),"NO");
			myFrame.setNoResize(true);
			MieFrameset.appendSome(myFrame);
			} catch (Exception e) {
				if (log!=null) log.writeLog("Problemi nel creare il primo Frame ",3);
			}			

		try {
			// No iden_gio is passed, so the detail engine starts with its default condition
			// iden_giorno=0.
			classFrameHtmlObject myFrame = new classFrameHtmlObject("GestGiorno","Servlet_config_giorno_dettaglio","NO");
			myFrame.setNoResize(true);
			myFrame.addAttribute("scrolling","auto");
			MieFrameset.appendSome(myFrame);
			} catch (Exception e) {
				if (log!=null) log.writeLog("Problemi nel creare il secondo Frame ",3);
			}			

		
		h = new Html();
		h.addElement(MieFrameset.toString());
		return h;
	}

	
	public Body creaBody(){
		 Body body = new Body();
		 
	     classJsObject.setNullContextMenuEvent(body, LoggedUser);
	     return body;
	}

	public classHeadHtmlObject addHead(baseUser baseUsr) {
		classJsObject jsObj=null;
		baseUser LoggedUserm=null;
		LoggedUserm=baseUsr;
		
		classHeadHtmlObject head = new classHeadHtmlObject();
		jsObj = new classJsObject();
		 try {
			 // Include tags come from classTabExtFiles, looked up by this class's full name; on
			 // failure the head is returned without them.
			 head.addElement(classTabExtFiles.getIncludeString( LoggedUser,"", this.getClass().getName(), MYContext));
		 } catch (Exception e) {
			if (log!=null) log.writeLog("Problemi nel creare la testata della pagina Html ",3);
		 }	
		return head;
	}
		
	public String addTopJScode() throws SqlQueryException, RaltavikHttpException {
		StringBuffer sb = null;
		infoGlobali = new baseGlobal();
		
		// Loads global start-up values into infoGlobali from the user's web connection; loading
		// errors propagate to the caller, and otherwise an empty string is returned.
		infoGlobali.loadInitValue(LoggedUser.db.getWebConnection());

		sb = new StringBuffer();
		return sb.toString();
	}
	

}
