/*
 * Builds the outer worklist page as an HTML 4.01 Transitional document. Its html element holds the
 * script includes, JavaScript copies of the global, user and PC objects, and a four-row frameset.
 * The top frame loads topSource when it is a non-empty relative URL and SL_Filter otherwise; in
 * both cases the URL-encoded whereForDriving value is appended. creaDocumentoHtml calls
 * initMainObjects before creaHtml, because addTopJScode reads logged_user and myBaseInfo.
 */
package worklist;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;

import whale.core.Global;

public class worklistInizioEngine implements IworklistEngine{
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	/**
	 * These come from the topSource and whereForDriving request parameters and are used only to
	 * build the top frame's URL.
	 */
	private String inputtopSource = "", inputWhereForDriving = "";

	private baseUser logged_user = null;
	private baseGlobal infoGlobali = null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;

	public worklistInizioEngine(HttpSession v_session
			                           , ServletContext v_context
			                           , HttpServletRequest v_request) throws RaltavikWorklistException{
		try{
			mySession   = v_session;
			myContext   = v_context;
			myRequest   = v_request;

			leggiDatiInput();
		}catch(RaltavikWorklistException wkse){
			throw wkse;
		}
	}

	/**
	 * The global, user and PC objects are emitted before the script that calls initGlobalObject(),
	 * so the call follows their definitions. If myBaseInfo is null here, a NullPointerException is
	 * raised, which creaDocumentoHtml wraps.
	 */
	public String addTopJScode(){
		StringBuffer ret_val = new StringBuffer();
		ret_val.append(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), myContext));
		ret_val.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
		ret_val.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
		ret_val.append(classJsObject.javaClass2jsClass(myBaseInfo.getPC()));

		ret_val.append("<SCRIPT>");
		ret_val.append("initGlobalObject();\n");
		ret_val.append("</SCRIPT>");

		return ret_val.toString();
	}

	public String addBottomJScode(){
		return "";
	}

	/**
	 * A NullPointerException from any step is wrapped. A RaltavikWorklistException is printed and
	 * rethrown unchanged.
	 */
	public Document creaDocumentoHtml() throws RaltavikWorklistException{
		Document docHtml = null;
		docHtml = new Document();
		docHtml.setDoctype(new Doctype.Html401Transitional());
		try{
			initMainObjects();
			docHtml.setTitle(creaTitoloHtml());
			docHtml.setHead(creaHeadHtml());
			docHtml.setHtml(creaHtml());
		}catch(NullPointerException npe){
			RaltavikWorklistException wkse = new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw wkse;
		}catch(RaltavikWorklistException wkse){
			wkse.printStackTrace();
			throw wkse;
		}
		return docHtml;
	}

	/**
	 * The head is left empty, because creaHtml puts the scripts inside the html element.
	 */
	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException{
		classHeadHtmlObject head = null;
		head = new classHeadHtmlObject();
		return head;
	}

	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException{
		classMetaHtmlObject objMeta = null;
		objMeta = new classMetaHtmlObject();
		return objMeta;
	}

	public org.apache.ecs.html.Title creaTitoloHtml() throws RaltavikWorklistException{
		org.apache.ecs.html.Title docTitle = null;
		try{
			docTitle = new org.apache.ecs.html.Title(" ");
			docTitle.addAttribute("id", "htmlTitolo");
		}catch(Exception e){
			RaltavikWorklistException wkse = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw wkse;
		}
		return docTitle;
	}

	public org.apache.ecs.html.Body creaBodyHtml() throws RaltavikWorklistException{
		return null;
	}

	private void leggiDatiInput() throws RaltavikWorklistException {
		try{
			inputtopSource = classStringUtil.checkNull(myRequest.getParameter("topSource"));
			inputWhereForDriving = classStringUtil.checkNull(myRequest.getParameter("whereForDriving"));
		}catch(NullPointerException npe){
			RaltavikWorklistException wkse = new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw wkse;
		}catch(Exception e){
			RaltavikWorklistException wkse = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw wkse;
		}
	}

	private org.apache.ecs.html.Html creaHtml() throws RaltavikWorklistException{
		org.apache.ecs.html.Html objButtonSave = null;
		classFramesetHtmlObject frmHtmlObj = null;
		classFrameHtmlObject firstFrame = null, hideFrame = null, cornerFrame = null, infoFrame = null;
		String ricerca = "";

		objButtonSave = new org.apache.ecs.html.Html();
		objButtonSave.addElement(this.addTopJScode());

		// The rows "120,0,*,0" give the top frame 120 px and the main frame the remaining height.
		// The hide frame and the info frame have zero height.
		frmHtmlObj = new classFramesetHtmlObject("120,0,*,0", "", "NO", "0");
		frmHtmlObj.addAttribute("framespacing", "0");
		frmHtmlObj.addAttribute("id", "oFramesetWorklist");

		try{
			if(classStringUtil.checkNull(inputtopSource).equalsIgnoreCase("") || !isRelativeUrl(inputtopSource)){
				ricerca = "SL_Filter?whereForDriving=" + java.net.URLEncoder.encode(inputWhereForDriving, "UTF-8");
			}else{
				// The separator depends on whether topSource already contains '?'.
				if(inputtopSource.indexOf('?') >= 0){
					ricerca = inputtopSource + "&whereForDriving=" + java.net.URLEncoder.encode(inputWhereForDriving, "UTF-8");
				}else{
					ricerca = inputtopSource + "?whereForDriving=" + java.net.URLEncoder.encode(inputWhereForDriving, "UTF-8");
				}
			}


			firstFrame = new classFrameHtmlObject("worklistTopFrame", ricerca, "NO");
			firstFrame.addAttribute("id", "idWorklistTopFrame");
		}catch(Exception e){
			e.printStackTrace();
			firstFrame = new classFrameHtmlObject("worklistTopFrame", "SL_Filter", "NO");
			firstFrame.addAttribute("id", "idWorklistTopFrame");
		}
		firstFrame.setNoResize(true);
		frmHtmlObj.appendSome(firstFrame);

		// The hide frame loads SL_RefreshFiltri in its zero-height row.
		hideFrame = new classFrameHtmlObject("worklistHideFrame", "SL_RefreshFiltri", "NO");
		hideFrame.addAttribute("id", "idWorklistHideFrame");
		frmHtmlObj.appendSome(hideFrame);

		// The main frame starts on "blank" and fills the "*" row.
		cornerFrame = new classFrameHtmlObject("worklistMainFrame", "blank", "NO");
		cornerFrame.setNoResize(true);
		cornerFrame.addAttribute("id", "idWorklistMainFrame");
		frmHtmlObj.appendSome(cornerFrame);

		infoFrame = new classFrameHtmlObject("worklistInfoEsame", "blank", "AUTO");
		infoFrame.addAttribute("id", "idWorklistInfoEsame");
		frmHtmlObj.appendSome(infoFrame);

		objButtonSave.addElement(frmHtmlObj.toString());

		return objButtonSave;
	}

	/**
	 * Returns true only when the string parses with no scheme and no authority. "//x/y" has an
	 * authority and gives false, and "a b" throws URISyntaxException and also gives false.
	 */
	private static boolean isRelativeUrl(String url){
		try{
			java.net.URI uri = new java.net.URI(url);
			return uri.getScheme() == null && uri.getRawAuthority() == null;
		}catch(java.net.URISyntaxException e){
			return false;
		}
	}

	/**
	 * Unlike topRefertiStandardEngine, this reads the globals straight from the context attribute
	 * "parametri_globali". A missing attribute leaves that field null without raising an error
	 * here.
	 */
	private void initMainObjects(){
		logged_user = Global.getUser(mySession);
		infoGlobali = (baseGlobal)myContext.getAttribute("parametri_globali");
		infoPC = (basePC)mySession.getAttribute("parametri_pc");
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
	}
}
