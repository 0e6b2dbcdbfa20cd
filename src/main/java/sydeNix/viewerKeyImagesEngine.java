/*
 * Worklist engine that renders the key-images viewer as a two-row frameset instead of a body. The
 * constructor reads iden_ref from the request at once, wrapping any failure as
 * RaltavikWorklistException. creaDocumentoHtml assembles title, head and the frameset HTML; the
 * top frame loads the main viewer page with all request parameters passed on, and the bottom frame
 * loads the slideshow for the given iden_ref.
 */
package sydeNix;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import rendaBex.classFramesetUtil;
import rendaBex.classStringUtil;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

import worklist.RaltavikWorklistException;
import worklist.IworklistEngine;

public class viewerKeyImagesEngine implements IworklistEngine {

	/**
	 * Holds iden_ref as returned by getParameter, which is null when the request lacks it.
	 */
	String inputIdenRef = "";
	
	HttpSession mySession;
	ServletContext myContext;
	HttpServletRequest myRequest;
	
	public viewerKeyImagesEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest)throws RaltavikWorklistException{
		
		super();
		
		try {
			this.mySession = mySession;
			this.myContext = myContext;
			this.myRequest = myRequest;					

			this.leggiDatiInput();
		}catch(Exception e){
			throw new RaltavikWorklistException(e);	
		}
		
	}
	
	private void leggiDatiInput()throws polarisDicomObjectException{
		try {
			this.inputIdenRef = this.myRequest.getParameter("iden_ref");
		}catch(Exception e){
			throw new polarisDicomObjectException(e);	
		}
	}	
		
	@Override
	public String addBottomJScode() {
		return "";
	}

	@Override
	public String addTopJScode() {
		return "";
	}

	/**
	 * Returns null because the page content comes from the frameset built in creaHtml, not from a
	 * body; the JavaScript hooks likewise return empty strings.
	 */
	@Override
	public Body creaBodyHtml() throws RaltavikWorklistException {
		return null;
	}
	
	@Override
	public Document creaDocumentoHtml() throws RaltavikWorklistException {
		Document stdReturn = null;

		stdReturn = new Document();

		try {

			stdReturn.setTitle(creaTitoloHtml());
			stdReturn.setHead(creaHeadHtml());
			
			stdReturn.setHtml(creaHtml());
			
		} catch (NullPointerException e) {
			RaltavikWorklistException e1 = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw e1;
			
		} catch (RaltavikWorklistException e) {
			e.printStackTrace();
			throw e;
		}

		return stdReturn;
	}	
		
	
	@Override
	public classHeadHtmlObject creaHeadHtml()throws RaltavikWorklistException {
		classHeadHtmlObject stdReturn = null;		
		
		stdReturn = new classHeadHtmlObject();
			
		return stdReturn;
	}
	
	@Override
	public classMetaHtmlObject creaMetaHtml()throws RaltavikWorklistException {
		classMetaHtmlObject stdReturn = null;		
		
		stdReturn = new classMetaHtmlObject();
			
		return stdReturn;
	}	
	
	@Override
	public Title creaTitoloHtml()throws RaltavikWorklistException {
		Title stdReturn = null;		
		
		try {
					
			stdReturn = new Title(" ");
			stdReturn.addAttribute ("id", "htmlTitolo");
		
		}catch(Exception e){
			RaltavikWorklistException e1 = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw e1;
		}		
		
		return stdReturn;
	}

	
	
	
	private classFramesetHtmlObject creaFrameset() {
		
		classFramesetHtmlObject stdReturn  = null;
		classFrameHtmlObject frame = null;
		classFrameHtmlObject frame1 = null;
	
		String param = "";
		
		String firstFrm = "";
		String secondFrm = "";
		// The first row takes all the height left over after the bottom row's fixed 300 pixels.
		String rows = "*,300px";
		String cols = "";
		
		stdReturn = new classFramesetHtmlObject(rows, cols, "", "2");

		stdReturn.addAttribute("id", "id_viewerKeyImages");
		stdReturn.addAttribute("framespacing", "0");
		stdReturn.addAttribute("frameborder", "no");
		stdReturn.addAttribute("border", "0");

		// The top frame's URL is viewerKeyImages_main.html followed by the string built from all
		// request parameters, so that page receives the same inputs.
		param = classFramesetUtil.getAllReqParam(myRequest);

		firstFrm = "viewerKeyImages_top";
		secondFrm = "viewerKeyImages_main.html" + param;
		frame = new classFrameHtmlObject(firstFrm, secondFrm, "AUTO");
		frame.addAttribute("id", "id_viewerKeyImages_top");
		frame.setNoResize(false);

		// The bottom frame shows the slideshow for this iden_ref, URL-encoded, and is marked not
		// resizable with scrolling off so its 300px row stays fixed.
		frame1 = new classFrameHtmlObject("viewerKeyImages_bottom", "keyimagesslideshow?iden_ref="+classStringUtil.urlEncode(this.inputIdenRef), "NO");
		
		frame1.setNoResize(true);
		frame1.addAttribute("id", "id_viewerKeyImages_bottom");
		frame1.addAttribute("scrolling", "NO");

		stdReturn.appendSome(frame);
		stdReturn.appendSome(frame1);

		return stdReturn;
	}

	private Html creaHtml() {
		Html stdReturn = null;

		// The frameset is converted to its markup string and wrapped as the Html element's
		// content.
		stdReturn = new Html(creaFrameset().toString());

		return stdReturn;
	}	
	
	
}
