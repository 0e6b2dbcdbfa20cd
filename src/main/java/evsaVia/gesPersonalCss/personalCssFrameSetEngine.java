/*
 * Builds the frameset document that splits the window into a filter frame, which loads
 * personalcssfilter, and a main frame that starts blank; the filter page's forms post into the
 * main frame by name. creaDocumentoHtml sets an HTML 4.01 transitional doctype, loads the session
 * objects, then sets a one-space title, an empty head and an Html element whose content is the
 * frameset markup. No body is set.
 */
package evsaVia.gesPersonalCss;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import rendaBex.structErroreControllo;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

import whale.core.Global;

import worklist.RaltavikWorklistException;
import worklist.IworklistEngine;

public class personalCssFrameSetEngine implements IworklistEngine
{

	// ******************** i campi per l'input dei dati
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;

	private baseUser logged_user = null;
	private baseGlobal infoGlobali = null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;

	/**
	 * Unlike the other engines here, the constructor only stores references and reads no request
	 * parameters.
	 */
	public personalCssFrameSetEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest)
	{
		this.mySession = mySession;
		this.myContext = myContext;
		this.myRequest = myRequest;
	}

	public String addBottomJScode()
	{
		return "";
	}

	/**
	 * Returns null; creaDocumentoHtml never calls it, because the frameset stands in place of a
	 * body.
	 */
	public Body creaBodyHtml() throws RaltavikWorklistException
	{
		return null;
	}

	/**
	 * Error handling matches the other engines: a NullPointerException is wrapped and a
	 * RaltavikWorklistException rethrown, both after printing the trace.
	 */
	public Document creaDocumentoHtml() throws RaltavikWorklistException
	{
		Document gDoc = null;
		gDoc = new Document();
		Doctype docType = new Doctype.Html401Transitional();
		gDoc.setDoctype(docType);
		try
		{
			initMainObjects();
			gDoc.setTitle(creaTitoloHtml());
			gDoc.setHead(creaHeadHtml());
			gDoc.setHtml(creaHtml());
		} catch (NullPointerException ex)
		{
			RaltavikWorklistException mEx = new RaltavikWorklistException(ex);
			ex.printStackTrace();
			throw mEx;
		} catch (RaltavikWorklistException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		return gDoc;
	}

	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException
	{
		classHeadHtmlObject gHeadObj = null;
		gHeadObj = new classHeadHtmlObject();
		return gHeadObj;
	}

	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException
	{
		classMetaHtmlObject gMetaObj = null;
		gMetaObj = new classMetaHtmlObject();
		return gMetaObj;
	}

	public Title creaTitoloHtml() throws RaltavikWorklistException
	{
		Title webTitle = null;
		try
		{
			webTitle = new Title(" ");
			webTitle.addAttribute("id", "htmlTitolo");
		} catch (Exception ex)
		{
			RaltavikWorklistException mEx = new RaltavikWorklistException(ex);
			ex.printStackTrace();
			throw mEx;
		}
		return webTitle;
	}

	private void leggiDatiInput() throws RaltavikWorklistException
	{
	}

	/**
	 * Only the Html element built from the frameset string leaves this method.
	 */
	private Html creaHtml() throws RaltavikWorklistException
	{
		Document gDoc = null;
		Title cTitle = null;
		Html gHtml = null;
		classHeadHtmlObject mHead = null;
		classFramesetHtmlObject cFrameset = null;
		classFrameHtmlObject cFrame = null;
		classMetaHtmlObject m = null;
		String s1 = null;
		String s2 = null;
		structErroreControllo cError = null;
		cError = new structErroreControllo(false, "");
		gDoc = new Document();
		Doctype docType = new Doctype.Html40Transitional();
		gDoc.setDoctype(docType);
		cTitle = new Title("");
		mHead = new classHeadHtmlObject();
		mHead.addElement(cTitle);
		m = new classMetaHtmlObject();
		mHead.addElement(m);
		gDoc.setHead(mHead);
		// The size list 80,* gives the first frame 80 pixels and the second whatever remains;
		// framespacing 0 removes the gap between them.
		cFrameset = new classFramesetHtmlObject("80,*", "", "NO", "0");
		cFrameset.addAttribute("framespacing", "0");
		cFrame = new classFrameHtmlObject("personalCssFilterFrame", "personalcssfilter", "NO");
		// setNoResize keeps the user from dragging the frame border.
		cFrame.setNoResize(true);
		cFrameset.appendSome(cFrame);
		// The name personalCssMainFrame must stay as it is, because the filter page's forms use it
		// as their target.
		cFrame = new classFrameHtmlObject("personalCssMainFrame", "blank", "YES");
		cFrame.setNoResize(true);
		cFrameset.appendSome(cFrame);
		gHtml = new Html(cFrameset.toString());
		return gHtml;
	}

	/**
	 * Reads the globals straight from the parametri_globali context attribute rather than through
	 * baseRetrieveBaseGlobal, so no exception can arise here.
	 */
	private void initMainObjects()
	{
		logged_user = Global.getUser(mySession);
		infoGlobali = (baseGlobal)myContext.getAttribute("parametri_globali");
		infoPC = (basePC)mySession.getAttribute("parametri_pc");
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
	}

	/**
	 * Serialises the PC data as well as the globals and the user, then calls initGlobalObject();
	 * it reads myBaseInfo, so initMainObjects must run first.
	 */
	public String addTopJScode()
	{
		StringBuffer strbJScode = new StringBuffer();
		strbJScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
		strbJScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
		strbJScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getPC()));
		strbJScode.append("<SCRIPT>");
		strbJScode.append("initGlobalObject();\n");
		strbJScode.append("</SCRIPT>");
		return strbJScode.toString();
	}
}
