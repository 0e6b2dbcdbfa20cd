/*
 * Builds an HTML 4.01 Transitional page whose html element holds a three-row frameset instead of a
 * body. The top frame loads "topRefertiStandard" with the current request parameters appended, and
 * the two frames below it start blank. The constructor stores the session, context and request and
 * reads the codEsa, sorgente and idenMedR parameters. creaDocumentoHtml then sets the title, head
 * and html in that order. The head and meta objects are created empty.
 */
package worklist;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import rendaBex.classFramesetUtil;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;

public class refertiStandardInizioEngine implements IworklistEngine{

	/**
	 * Kept from the constructor; creaFrameset later reads myRequest to forward its parameters to
	 * the top frame.
	 */
	HttpSession mySession;
	ServletContext myContext;
	HttpServletRequest myRequest;
	/**
	 * getParameter returns null for an absent parameter, so these empty-string defaults can be
	 * replaced by null.
	 */
	String inputIdenEsa = "", inputSorgente = "", inputIdenMedR = "";

	public refertiStandardInizioEngine(HttpSession v_session
			                           , ServletContext v_context
			                           , HttpServletRequest v_request) throws RaltavikWorklistException{
		try{
			mySession   = v_session;
			myContext   = v_context;
			myRequest   = v_request;

			// Parameters are read at construction, so the values come from the request passed in
			// here.
			leggiDatiInput();
		}catch(RaltavikWorklistException wkse){
			throw wkse;
		}
	}

	private void leggiDatiInput() throws RaltavikWorklistException {
		try{
			// The values are stored as returned, without any null check.
			inputIdenEsa = myRequest.getParameter("codEsa");    inputSorgente = myRequest.getParameter("sorgente");
			inputIdenMedR = myRequest.getParameter("idenMedR");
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

	public String addTopJScode(){
		return "";
	}

	public String addBottomJScode(){
		return "";
	}

	/**
	 * The doctype is set outside the try block. An exception from the title, head or html step is
	 * printed and rethrown as a RaltavikWorklistException, and no partial document is returned.
	 */
	public Document creaDocumentoHtml() throws RaltavikWorklistException{
		Document docHtml = null;
		docHtml = new Document();
		docHtml.setDoctype(new Doctype.Html401Transitional());
		try{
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
			// The title text is a single space, and the id htmlTitolo lets page script address the
			// element.
			docTitle = new org.apache.ecs.html.Title(" ");
			docTitle.addAttribute("id", "htmlTitolo");
		}catch(Exception e){
			RaltavikWorklistException wkse = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw wkse;
		}
		return docTitle;
	}

	/**
	 * creaDocumentoHtml never calls this, because the frameset takes the body's place.
	 */
	public org.apache.ecs.html.Body creaBodyHtml() throws RaltavikWorklistException{
		return null;
	}

	private classFramesetHtmlObject creaFrameset(){
		classFramesetHtmlObject frmHtmlObj = null;
		classFrameHtmlObject frameTop = null; classFrameHtmlObject frameMiddle = null; classFrameHtmlObject frameBottom = null;
		String ricerca = "";

		// The rows spec "65px,250px,*" makes the top frame 65 px high and the middle frame 250 px
		// high, and the bottom frame takes the remaining height.
		frmHtmlObj = new classFramesetHtmlObject("65px,250px,*", "", "", "2");
		frmHtmlObj.addAttribute("id", "framesetRefStd");
		frmHtmlObj.addAttribute("framespacing", "0");

		// The result is concatenated directly after the page name "topRefertiStandard", so
		// whatever getAllReqParam returns becomes the top frame's query part.
		ricerca = classFramesetUtil.getAllReqParam(myRequest);

		frameTop = new classFrameHtmlObject("frameTopRefStd", "topRefertiStandard" + ricerca, "NO");
		frameTop.addAttribute("id", "topRefStd");
		frameTop.setNoResize(false);

		// frameMiddleRefStd is the target of the frmRefStd form built by topRefertiStandardEngine,
		// so renaming it breaks that form's submission into this frame.
		frameMiddle = new classFrameHtmlObject("frameMiddleRefStd", "blank.htm", "NO");
		frameMiddle.addAttribute("id", "middleRefStd");
		frameMiddle.addAttribute("scrolling", "auto");

		frameBottom = new classFrameHtmlObject("frameBottomRefStd", "blank.htm", "NO");
		frameBottom.addAttribute("id", "bottomRefStd");
		frameBottom.addAttribute("scrolling", "auto");

		// The frames are appended in the same order as the three row sizes they fill.
		frmHtmlObj.appendSome(frameTop); frmHtmlObj.appendSome(frameMiddle); frmHtmlObj.appendSome(frameBottom);

		return frmHtmlObj;
	}

	private org.apache.ecs.html.Html creaHtml(){
		org.apache.ecs.html.Html objButtonSave = null;

		// The Html element wraps the frameset's rendered markup string, not the object itself.
		objButtonSave = new org.apache.ecs.html.Html(creaFrameset().toString());

		return objButtonSave;
	}
}
