/*
 * Builds the top page of the standard report screen. The page holds a header label, a search bar
 * with a key field and four buttons, and hidden forms. The constructor reads codEsa, sorgente and
 * idenMedR. creaDocumentoHtml first runs initMainObjects so that logged_user is set, then builds
 * the title, body and head, all of which use it. Each button writes its own id into the hidden
 * pulsantePremuto field of frmRefStd. That form posts to middleRefertiStandard in the
 * frameMiddleRefStd frame and carries the three input values along.
 */
package worklist;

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
import raltavik.http.classTabHeaderFooter;

import rendaBex.classFormUtil;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

import whale.core.Global;

public class topRefertiStandardEngine implements IworklistEngine{

	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;

	/**
	 * addForms copies these three values into hidden fields of frmRefStd, so they are sent with
	 * every submission of that form.
	 */
	private String inputCodEsa = "", inputSorgente = "", inputIdenMedR = "";

	private baseUser logged_user = null;
	private baseGlobal infoGlobali = null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;
	private String strIdTabToSelect = "";

	public topRefertiStandardEngine(HttpSession v_session
			                             , ServletContext v_context
			                             , HttpServletRequest v_request) throws RaltavikWorklistException{
		try{
			mySession   = v_session;
			myContext   = v_context;
			myRequest   = v_request;

			leggiDatiInput();
		}catch(RaltavikWorklistException swe){
			throw swe;
		}
	}

	private void leggiDatiInput() throws RaltavikWorklistException{
		try{
			inputCodEsa     = classStringUtil.checkNull(myRequest.getParameter("codEsa"));
			inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
			inputIdenMedR = classStringUtil.checkNull(myRequest.getParameter("idenMedR"));
		}catch(NullPointerException npe){
			RaltavikWorklistException wkex = new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw wkex;
		}catch(Exception ex){
			RaltavikWorklistException wkex = new RaltavikWorklistException(ex);
			ex.printStackTrace();
			throw wkex;
		}
	}

	/**
	 * This must run before creaHeadHtml and creaBodyHtml, since both pass logged_user on. A
	 * RaltavikHttpException from baseRetrieveBaseGlobal is only printed, which leaves infoGlobali
	 * null while the wrapper is still built.
	 */
	private void initMainObjects(){
		logged_user = Global.getUser(mySession);
		infoPC = (basePC)mySession.getAttribute("parametri_pc");
		try{
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		}catch(RaltavikHttpException app){
			app.printStackTrace();
		}
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
	}

	/**
	 * The top script block contains only a newline.
	 */
	public String addTopJScode(){
		StringBuffer ret_val = new StringBuffer();


		ret_val.append("<SCRIPT>");
		ret_val.append("\n");
		ret_val.append("</SCRIPT>");

		return ret_val.toString();
	}

	/**
	 * creaBodyHtml appends this block as the last element of the body, so initGlobalObject() runs
	 * after the forms above it have been parsed.
	 */
	public String addBottomJScode(){
		StringBuffer ret_val = new StringBuffer();

		ret_val.append("<SCRIPT>");
		ret_val.append("initGlobalObject()\n");
		ret_val.append("</SCRIPT>");

		return ret_val.toString();
	}

	/**
	 * The body is built before the head, and both need the user loaded by initMainObjects on the
	 * line before. A NullPointerException is wrapped, while a RaltavikWorklistException is printed
	 * and rethrown unchanged.
	 */
	public Document creaDocumentoHtml() throws RaltavikWorklistException{
		Document docHtml = null;
		try{
			initMainObjects();
			docHtml = new Document();
			docHtml.setTitle(creaTitoloHtml());
			docHtml.setBody(creaBodyHtml());
			docHtml.setHead(creaHeadHtml());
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

	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException{
		classHeadHtmlObject objHead = null;
		classJsObject objJS = null;
		classRsUtil hsLang = null;

		try{
			objHead = new classHeadHtmlObject();
			// The included files are looked up by this class's fully qualified name for the logged
			// user.
			objHead.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), myContext));
			objJS = new classJsObject();
			hsLang = new classRsUtil();
			objHead.addElement(creaMetaHtml());
			// The label array is requested under the key "topRefertiStandardEngine" for the
			// current user.
			objHead.addJscode(objJS.getArrayLabel("topRefertiStandardEngine", logged_user));
			// addTopJScode is added last, after the includes, meta and labels.
			objHead.addElement(this.addTopJScode());
		}catch(Exception wwe){
			RaltavikWorklistException swe = new RaltavikWorklistException(wwe);
			wwe.printStackTrace();
			throw swe;
		}

		return objHead;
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
		classTabHeaderFooter tabHeadFoot = null;
		classFormHtmlObject formhtml = null;

		try{
			org.apache.ecs.html.Body body = new org.apache.ecs.html.Body();

			// frmMain receives the header and the search table. The hidden forms from addForms are
			// added to the body after frmMain, outside it.
			formhtml = new classFormHtmlObject("frmMain", "middleRefertiStandard", "POST", "");

			classLabelHtmlObject manLabelBase = new classLabelHtmlObject("", "", "lbltitoloReftStd");

			// The header is built around the label with the id lbltitoloReftStd.
			tabHeadFoot = new classTabHeaderFooter(manLabelBase);
			formhtml.appendSome(tabHeadFoot.toString());

			formhtml.appendSome(creaTabellaRicerca());

			body.addElement(formhtml.toString());
			body.addElement(addForms());

			// This is applied to the body after the content has been added and before the closing
			// script.
			classJsObject.setNullContextMenuEvent(body, logged_user);


			body.addElement(addBottomJScode());
			return body;
		}catch(Exception e){
			// Any failure while building the body is wrapped in a single
			// RaltavikWorklistException.
			throw new RaltavikWorklistException(e);
		}
	}

	/**
	 * Builds a one-row table of six cells: the lblCerca label, the txtChiave text input, and the
	 * buttons for importa, ricerca, multiRicerca and chiudi.
	 */
	private String creaTabellaRicerca() throws RaltavikWorklistException{
		classDataTable htmldatatable = null;
		classRowDataTable htmlrowDTable = null;
		classColDataTable htmlcDTable = null;

		ArrayList alTD;

		try{
			alTD = new ArrayList();
			htmlcDTable = new classColDataTable("TD", "", new classLabelHtmlObject("", "", "lblCerca"));
			htmlcDTable.addAttribute("class","classTdLabel");
			alTD.add(htmlcDTable);

			classInputHtmlObject input = new classInputHtmlObject("text", "txtChiave", "", "20");
			// The key field calls intercetta_tasti() on each key press. On blur its value is
			// rewritten in upper case, so "abc" becomes "ABC".
			input.addEvent("onkeypress", "javascript:intercetta_tasti();");
			input.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();");
			htmlcDTable = new classColDataTable("TD", "", input);
			htmlcDTable.addAttribute("class","classTdField");
			alTD.add(htmlcDTable);

			classDivButton btnImporta = new classDivButton("", "pulsante", "javascript:importa();", "btOk", "");
			// The anchor's onclick stores this element's id in frmRefStd.pulsantePremuto, so a
			// later submit of frmRefStd reports which button was used. The same pattern repeats
			// for the next three buttons.
			btnImporta.addAttributeToA("onclick", "javascript:document.frmRefStd.pulsantePremuto.value=this.id;");
			htmlcDTable = new classColDataTable("TD", "", btnImporta);
			htmlcDTable.addAttribute("class","classTdLabelNoWidth");
			alTD.add(htmlcDTable);

			classDivButton btnRicerca = new classDivButton("", "pulsante", "javascript:ricerca();", "btFind", "");
			btnRicerca.addAttributeToA("onclick", "javascript:document.frmRefStd.pulsantePremuto.value=this.id;");
			htmlcDTable = new classColDataTable("TD", "", btnRicerca);
			htmlcDTable.addAttribute("class","classTdLabelNoWidth");
			alTD.add(htmlcDTable);

			classDivButton btnFindList = new classDivButton("", "pulsante", "javascript:multiRicerca();", "btMultiFind", "");
			btnFindList.addAttributeToA("onclick", "javascript:document.frmRefStd.pulsantePremuto.value=this.id;");
			htmlcDTable = new classColDataTable("TD", "", btnFindList);
			htmlcDTable.addAttribute("class","classTdLabelNoWidth");
			alTD.add(htmlcDTable);

			classDivButton btnExit = new classDivButton("", "pulsante", "javascript:chiudi();", "btExit", "");
			btnExit.addAttributeToA("onclick", "javascript:document.frmRefStd.pulsantePremuto.value=this.id;");
			htmlcDTable = new classColDataTable("TD", "", btnExit);
			htmlcDTable.addAttribute("class","classTdLabelNoWidth");
			alTD.add(htmlcDTable);

			htmlrowDTable = new classRowDataTable("", alTD);

			htmldatatable = new classDataTable("classDataTable", htmlrowDTable);
		}catch(Exception e){
			new RaltavikWorklistException(e);
		}
		return htmldatatable.toString();
	}

	/**
	 * Builds frmRefStd, which posts to middleRefertiStandard with the target frameMiddleRefStd,
	 * the middle frame created by refertiStandardInizioEngine. Its hidden fields are sorgente,
	 * codEsa, idenMedR and an initially empty pulsantePremuto. frmAggiorna follows, pointing at
	 * topRefertiStandard. The newlines only separate the markup.
	 */
	private String addForms(){
		classFormHtmlObject formhtml = null;
		StringBuffer critFilter = new StringBuffer();

		critFilter.append("\n");

		formhtml = new classFormHtmlObject("frmRefStd", "middleRefertiStandard", "POST", "frameMiddleRefStd");
		formhtml.appendSome(new classInputHtmlObject("hidden", "sorgente", inputSorgente));
		formhtml.appendSome(new classInputHtmlObject("hidden", "codEsa", inputCodEsa));
		formhtml.appendSome(new classInputHtmlObject("hidden", "idenMedR", inputIdenMedR));
		formhtml.appendSome(new classInputHtmlObject("hidden", "pulsantePremuto", ""));

		critFilter.append(formhtml.toString());
		critFilter.append("\n");
		critFilter.append(classFormUtil.getFormAggiorna(myRequest, "frmAggiorna", "topRefertiStandard", "POST", ""));

		critFilter.append("\n");

		return critFilter.toString();
	}
}
