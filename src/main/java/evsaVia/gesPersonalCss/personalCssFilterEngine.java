/*
 * Renders the page on which the logged-in user picks a personal style profile: a main form with a
 * drop-down, a save button and an exit button, plus a second form and a refresh form.
 * creaDocumentoHtml drives the whole build and must call initMainObjects first, because the body
 * reads logged_user and the head reads myBaseInfo. The head also carries JavaScript arrays of
 * profile codes, descriptions and example URLs, read from the CSSPROFILE table for the user's
 * language. Both forms start with a hidden cssProfileCode set to the user's current personalCSS,
 * and both post into the frame named personalCssMainFrame.
 */
package evsaVia.gesPersonalCss;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.TableResultSet;

import rendaBex.classFormUtil;
import rendaBex.classRsUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

import worklist.RaltavikWorklistException;
import worklist.IworklistEngine;

/**
 * One instance serves one request: the session, context and request are fixed at construction, and
 * the user objects are filled later by initMainObjects.
 */
public class personalCssFilterEngine implements IworklistEngine
{

	// ******************** i campi per l'input del body
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;

	/**
	 * Session user, null until initMainObjects runs; the body, both forms and the profile query
	 * read it.
	 */
	private baseUser logged_user = null;

	private baseGlobal infoGlobali = null;
	private basePC infoPC = null;
	/**
	 * Bundles user, globals, PC data, session, context and request; addTopJScode reads the globals
	 * and the user from it.
	 */
	private baseWrapperInfo myBaseInfo = null;
	private String strIdTabToSelect = "";

	/**
	 * Only stores references and does no lookup; user and global data are loaded later, when the
	 * document is built.
	 */
	public personalCssFilterEngine(HttpSession inputSession, ServletContext myContext, HttpServletRequest myRequest) throws RaltavikWorklistException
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
	private void leggiDatiInput() throws RaltavikWorklistException
	{
	}

	/**
	 * Loads the session user and the parametri_pc attribute, then the globals through
	 * baseRetrieveBaseGlobal, turning its RaltavikHttpException into RaltavikWorklistException so
	 * callers see one exception type; the wrapper is built last because it needs all three.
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

	/**
	 * Placed at the end of the body, so initGlobalObject() runs after the browser has parsed the
	 * forms above it.
	 */
	public String addBottomJScode()
	{
		StringBuffer strbJScode = new StringBuffer();
		strbJScode.append("<SCRIPT>");
		strbJScode.append("initGlobalObject()\n");
		strbJScode.append("</SCRIPT>");
		return strbJScode.toString();
	}

	/**
	 * Serialises the globals and the user to JavaScript with javaClass2jsClass, then appends the
	 * profile arrays; it reads myBaseInfo, so it must follow initMainObjects.
	 */
	public String addTopJScode()
	{
		StringBuffer strbJScode = new StringBuffer();
		strbJScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
		strbJScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
		strbJScode.append(creaArrayCssProfiles());
		strbJScode.append("<SCRIPT>");
		strbJScode.append("\n");
		strbJScode.append("</SCRIPT>");
		return strbJScode.toString();
	}

	/**
	 * Any failure during the build, including a missing user, reaches the caller as
	 * RaltavikWorklistException.
	 */
	public Body creaBodyHtml() throws RaltavikWorklistException
	{
		String s1 = null;
		String s2 = null;
		String s3 = null;
		// creo il body per il frame dei bottoni
		// lo riempio con gli oggetti button
		try
		{
			Body gBody = new Body();
			// Submitting this form posts to personalcsssave inside personalCssMainFrame; the save
			// engine in this document reads a request parameter with the same name as the hidden
			// cssProfileCode field.
			classFormHtmlObject cForm = new classFormHtmlObject("frmMain", "personalcsssave", "POST", "personalCssMainFrame");
			// Unless page script changes it, a submit resends the profile the user already has.
			cForm.appendSome(new classInputHtmlObject("hidden", "cssProfileCode", logged_user.personalCSS));
			s1 = null;
			s2 = null;
			classLabelHtmlObject cl = new classLabelHtmlObject("", "", "lbltitolo");
			cForm.appendSome(new classTabHeaderFooter(cl).toString());
			cForm.appendSome(creaTabellaRicerca());
			classTabHeaderFooter cTHF = new classTabHeaderFooter("&nbsp;");
			cTHF.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			cForm.appendSome(cTHF.toString());
			gBody.addElement(cForm.toString());
			// The extra forms are added outside frmMain, so their fields are not posted with it.
			gBody.addElement(addForms());
			classJsObject.setNullContextMenuEvent(gBody, logged_user);
			gBody.addElement(addBottomJScode());
			return gBody;
		} catch (Exception ex)
		{
			RaltavikWorklistException mEx = new RaltavikWorklistException(ex);
			throw mEx;
		}
	}

	/**
	 * Order matters: initMainObjects fills the fields the later steps read, and the body is built
	 * before the head, which runs the profile query. A NullPointerException is wrapped and a
	 * RaltavikWorklistException rethrown, both after printing the trace.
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
	 * Head content in order: include tags from classTabExtFiles keyed by this class name, the meta
	 * element, the label array for personalCssFilter, then the top script with the profile arrays.
	 */
	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException
	{
		classHeadHtmlObject gHeadObj = null;
		classRsUtil cReportLabCaller = null;
		try
		{
			gHeadObj = new classHeadHtmlObject();
			gHeadObj.addElement(classTabExtFiles.getIncludeString(logged_user, "", getClass().getName(), myContext));
			classJsObject jso = new classJsObject();
			cReportLabCaller = new classRsUtil();
			gHeadObj.addElement(creaMetaHtml());
			gHeadObj.addJscode(jso.getArrayLabel("personalCssFilter", logged_user));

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

	/**
	 * The title is a single space with id htmlTitolo, so page scripts can reach it by id.
	 */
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
	 * Builds one table row of four cells: the label, the drop-down followed by an info label, the
	 * save button and the exit button. The drop-down is emitted with no options, and its onchange
	 * calls loadExample().
	 */
	private String creaTabellaRicerca() throws RaltavikWorklistException
	{
		String stringa = null;
		classDataTable cTable = null;
		ArrayList lstData = null;
		try
		{
			lstData = new ArrayList();
			classColDataTable cCol = new classColDataTable("TD", "", new classLabelHtmlObject("", "", "lblPersonalCss"));
			cCol.addAttribute("class", "classTdLabel");
			lstData.add(cCol);
			classSelectHtmlObject cCombo = new classSelectHtmlObject("selPersonalCss");
			cCombo.addAttribute("id", "idPersonalCss");
			cCombo.addEvent("onchange", "javascript:loadExample()");
			cCol = new classColDataTable("TD", "", cCombo.toString() + "&nbsp;" + new classLabelHtmlObject("", "", "lblInfo"));
			cCol.addAttribute("class", "classTdField");
			lstData.add(cCol);
			classDivButton cDiv = new classDivButton("", "pulsante", "javascript:salva();", "btOk", "");
			cCol = new classColDataTable("TD", "", cDiv);
			cCol.addAttribute("class", "classTdLabelNoWidth");
			lstData.add(cCol);
			cDiv = new classDivButton("", "pulsante", "javascript:chiudi();", "btExit", "");
			// The guard means the click records nothing when the page has no frmRefStd form;
			// otherwise it stores the clicked button's id in pulsantePremuto.
			cDiv.addAttributeToA("onclick", "javascript:if(document.frmRefStd)document.frmRefStd.pulsantePremuto.value=this.id;");
			cCol = new classColDataTable("TD", "", cDiv);
			cCol.addAttribute("class", "classTdLabelNoWidth");
			lstData.add(cCol);
			classRowDataTable cRow = new classRowDataTable("", lstData);
			cTable = new classDataTable("classDataEntryTable", cRow);
		} catch (Exception ex)
		{
			RaltavikWorklistException mEx = new RaltavikWorklistException(ex);
			throw mEx;
		}
		// Reached only when the table was built, since any exception above is rethrown.
		stringa = cTable.toString();
		return stringa;
	}

	/**
	 * Adds frmPersonalCss, which posts to personalCssMain in the same frame with an empty sorgente
	 * and the current profile code, then the refresh form that classFormUtil.getFormAggiorna
	 * builds from the request with the names frmAggiorna and topRefertiStandard.
	 */
	private String addForms()
	{
		StringBuffer sbHtml = null;
		classFormHtmlObject gForm = null;
		classInputHtmlObject gInput = null;
		sbHtml = new StringBuffer();
		sbHtml.append("\n");
		gForm = new classFormHtmlObject("frmPersonalCss", "personalCssMain", "POST", "personalCssMainFrame");
		gForm.appendSome(new classInputHtmlObject("hidden", "sorgente", ""));
		gForm.appendSome(new classInputHtmlObject("hidden", "cssProfileCode", logged_user.personalCSS));
		sbHtml.append(gForm.toString());
		sbHtml.append("\n");
		sbHtml.append(classFormUtil.getFormAggiorna(myRequest, "frmAggiorna", "topRefertiStandard", "POST", ""));
		sbHtml.append("\n");
		return sbHtml.toString();
	}

	/**
	 * Runs the profile query on the user's web connection and turns the rows into JavaScript
	 * arrays, one for each column mapped in hFields. Any error is printed and yields an empty
	 * string, so the page still renders, just without profile arrays.
	 */
	private String creaArrayCssProfiles()
	{
		String strArrayJs = "";
		TableResultSet reader = null;
		String sQuery = "";
		ResultSet rsResult = null;
		Hashtable hFields = null;
		classJsObject jso = null;
		reader = new TableResultSet();
		// Example: for lingua IT the query becomes Select * from CSSPROFILE  where LINGUA ='IT'
		// and attivo ='S' order by descrizione; the value passes through ripetiApici before it is
		// placed between the quotes.
		sQuery = "Select * from CSSPROFILE " + " where LINGUA ='" + classJsObject.ripetiApici(logged_user.lingua) + "'";
		sQuery += " and attivo ='S'";
		sQuery += " order by descrizione";
		try
		{
			rsResult = reader.returnResultSet(logged_user.db.getWebConnection(), sQuery);
			hFields = new Hashtable();
			// Keys are column names and values are JavaScript array names; for example, the codice
			// column fills array_codiceCssProfile.
			hFields.put("codice", "array_codiceCssProfile");
			hFields.put("descrizione", "array_descrCssProfile");
			hFields.put("url_esempio", "array_urlEsempioCssProfile");
			jso = new classJsObject();
			strArrayJs = jso.creaArrayJS(rsResult, hFields, false);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		} finally
		{
			// Closes the result set and the reader whether or not the query worked; errors while
			// closing are ignored, so they cannot replace the returned value.
			try
			{
				if (rsResult != null)
					rsResult.close();
				rsResult = null;
				reader.close();
				reader = null;
			} catch (Exception ex)
			{
			}
		}
		return strArrayJs;
	}
}
