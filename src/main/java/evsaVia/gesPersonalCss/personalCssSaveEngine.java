/*
 * Handles the save request from the profile page: it reads the chosen code from the cssProfileCode
 * parameter, writes it to the user's personalcss field and renders the result. The write happens
 * inside creaBodyHtml, which creaDocumentoHtml calls after initMainObjects has loaded the user, so
 * building the document once saves once. On failure the body is an error page; on success it holds
 * an empty form, the refresh form and the closing script. A successful write also updates
 * personalCSS on the in-memory user.
 */
package evsaVia.gesPersonalCss;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import rendaBex.classCreaBodyError;
import rendaBex.classFormUtil;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.structErroreControllo;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

import worklist.RaltavikWorklistException;
import worklist.IworklistEngine;

public class personalCssSaveEngine implements IworklistEngine
{
	// ******************** i campi per l'input del body
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	private baseUser logged_user = null;
	private baseGlobal infoGlobali = null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;
	private String strIdTabToSelect = "";
	/**
	 * Profile code read from the request at construction; saveCssProfile writes exactly this
	 * value.
	 */
	private String inputCssProfleCode = "";

	public personalCssSaveEngine(HttpSession inputSession, ServletContext myContext, HttpServletRequest myRequest) throws RaltavikWorklistException
	{
		try
		{
			mySession = inputSession;
			this.myContext = myContext;
			this.myRequest = myRequest;
			leggiDatiInput();
		} catch (RaltavikWorklistException ex)
		{
			throw ex;
		}
	}

	/**
	 * Reads cssProfileCode through classStringUtil.checkNull; this is the name of the hidden
	 * inputs on the filter page.
	 */
	private void leggiDatiInput() throws RaltavikWorklistException
	{
		String s1 = null;
		s1 = null;
		inputCssProfleCode = classStringUtil.checkNull(myRequest.getParameter("cssProfileCode"));
	}

	/**
	 * Same loading as on the filter page: user, parametri_pc and globals, with the global lookup's
	 * exception turned into RaltavikWorklistException before the wrapper is built.
	 */
	private void initMainObjects() throws RaltavikWorklistException
	{
		logged_user = Global.getUser(mySession);
		infoPC = (basePC)mySession.getAttribute("parametri_pc");
		try
		{
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		} catch (RaltavikHttpException ex)
		{
			throw new RaltavikWorklistException(ex);
		}
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
	}

	public String addBottomJScode()
	{
		StringBuffer strbJScode = new StringBuffer();
		strbJScode.append("<SCRIPT>");
		strbJScode.append("initGlobalObject()\n");
		strbJScode.append("</SCRIPT>");
		return strbJScode.toString();
	}

	/**
	 * Unlike the filter page, it adds no profile arrays; only the globals and the user are
	 * serialised.
	 */
	public String addTopJScode()
	{
		StringBuffer strbJScode = new StringBuffer();
		strbJScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
		strbJScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
		strbJScode.append("<SCRIPT>");
		strbJScode.append("\n");
		strbJScode.append("</SCRIPT>");
		return strbJScode.toString();
	}

	/**
	 * Calling this method performs the save, so each call writes to the user again;
	 * creaDocumentoHtml calls it once.
	 */
	public Body creaBodyHtml() throws RaltavikWorklistException
	{
		String s1 = null;
		String s2 = null;
		String s3 = null;
		structErroreControllo esito = null;
		esito = new structErroreControllo(false, "");
		try
		{
			Body gBody = new Body();
			// **** l'esito dell'operazione
			esito = saveCssProfile();
			// bolError chooses the body: when true, the error body from classCreaBodyError, with
			// chiudi_attesa() passed as script text; when false, the success content ending with
			// initGlobalObject().
			if (esito.bolError)
			{
				gBody.addElement(classCreaBodyError.CreaBodyError(logged_user, "personalCssSaveEngine", esito, "chiudi_attesa()").toString());
			} else
			{
				gBody.addElement(new classFormHtmlObject("frmMain", "", "POST", "").toString());
				gBody.addElement(addForms());
				classJsObject.setNullContextMenuEvent(gBody, logged_user);
				gBody.addElement(addBottomJScode());
			}
			return gBody;
		} catch (Exception ex)
		{
			RaltavikWorklistException mEx = new RaltavikWorklistException(ex);
			throw mEx;
		}
	}

	/**
	 * Order matters: initMainObjects loads logged_user before creaBodyHtml saves through it, and
	 * the head is built only after the save.
	 */
	public Document creaDocumentoHtml() throws RaltavikWorklistException
	{
		Document gDoc = null;
		gDoc = new Document();
		try
		{
			initMainObjects();
			gDoc.setTitle(creaTitoloHtml());
			gDoc.setBody(creaBodyHtml());
			gDoc.setHead(creaHeadHtml());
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

	/**
	 * Same head as the filter page, but with the label array for personalCssSave and no profile
	 * query.
	 */
	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException
	{
		classHeadHtmlObject gHeadObj = null;
		classRsUtil cReportLabCaller = null;
		try
		{
			gHeadObj = new classHeadHtmlObject();
			classJsObject jso = null;
			gHeadObj.addElement(classTabExtFiles.getIncludeString(logged_user, "", getClass().getName(), myContext));
			jso = new classJsObject();
			cReportLabCaller = new classRsUtil();
			gHeadObj.addElement(creaMetaHtml());
			gHeadObj.addJscode(jso.getArrayLabel("personalCssSave", logged_user));
			gHeadObj.addElement(addTopJScode());
		} catch (Exception ex)
		{
			RaltavikWorklistException mEx = new RaltavikWorklistException(ex);
			ex.printStackTrace();
			throw mEx;
		}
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

	/**
	 * Emits only the refresh form frmAggiorna, built from the request by classFormUtil.
	 */
	private String addForms()
	{
		StringBuffer sbHtml = null;
		String s1 = null;
		String s2 = null;
		classFormHtmlObject gForm = null;
		sbHtml = new StringBuffer();
		sbHtml.append("\n");
		sbHtml.append("\n");
		sbHtml.append(classFormUtil.getFormAggiorna(myRequest, "frmAggiorna", "topRefertiStandard", "POST", ""));
		sbHtml.append("\n");
		return sbHtml.toString();
	}

	/**
	 * Delegates the write to logged_user.setFieldValue and returns its structErroreControllo
	 * unchanged; personalCSS on the user object changes only when bolError is false, so when it is
	 * true the old value stays.
	 */
	private structErroreControllo saveCssProfile()
	{
		structErroreControllo cError = null;
		cError = new structErroreControllo(false, "");
		cError = logged_user.setFieldValue("personalcss", inputCssProfleCode);
		if (cError.bolError == false)
		{
			// **** aggiornare l'oggetto senza dover andare sul DB
			logged_user.personalCSS = inputCssProfleCode;
		}
		return cError;
	}
}
