/*
 * Servlet engine behind the main frame of the key-images viewer: leggiDatiInput stores the
 * iden_ref request parameter, and the page's top script carries session data instead of a body,
 * which creaBodyHtml leaves null.
 */
package sydeNix;

import rendaBex.classAbstractBaseServlet;
import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;

import worklist.RaltavikWorklistException;

public class viewerKeyImages_mainEngine extends classAbstractBaseServlet {

	String INPUT_idenRef = "";
	
	
	public viewerKeyImages_mainEngine(HttpSession mySession,
			ServletContext myContext, HttpServletRequest myRequest) {
		super();
		this.mySession = mySession;
		this.myContext = myContext;
		this.myRequest = myRequest;
	}
	
	public void leggiDatiInput(){		
		this.INPUT_idenRef = classStringUtil.checkNull( this.myRequest.getParameter("iden_ref"));
	}	
	
	
	
	@Override
	public Body creaBodyHtml() throws RaltavikWorklistException {
		return null;
	}

	@Override
	
	public String addTopJScode() {

		StringBuffer stdReturn = null;
		
		stdReturn = new StringBuffer();

		// The global settings, user and PC objects from myBaseInfo are each converted to
		// JavaScript and concatenated in that order.
		stdReturn.append(classJsObject.javaClass2jsClass(this.myBaseInfo.getGlobal()));
		stdReturn.append(classJsObject.javaClass2jsClass(this.myBaseInfo.getUser()));
		stdReturn.append(classJsObject.javaClass2jsClass(this.myBaseInfo.getPC()));
		
		return stdReturn.toString();
	}	
	
}
