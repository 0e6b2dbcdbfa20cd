/*
 * Entry point for the SPECT stress page. It loads the fields of the SPECT_STRESS record and
 * renders the full page through cSPECTstressHtml, or returns the session error page when there is
 * no session.
 */
package lorvavik.gesCardio.cardioSPECT.stress;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioSPECT.stress.html.cSPECTstressHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class cardioGesSPECTstress {
	
	private functionObj fObj =null;


public cardioGesSPECTstress(ServletContext servletContext, HttpServletRequest req, HttpSession hSessione){
	fObj = new functionObj (servletContext, req, hSessione);
}
 
public cardioGesSPECTstress(ServletContext servletContext, HttpServletRequest req){
	// getSession(false) never creates a session, so a request without one passes a null session.
	this(servletContext, req,req.getSession(false));
}
 
public String gestione(){
	String strHTML=new String ("");
	Object	Obj1=null;
	Object	Obj2=null;
    
    if(fObj.hSessione != null){
	    cSPECTstressHtml    	form = new cSPECTstressHtml();
	    cardioGesFields       formFields = new cardioGesFields();

		// Fields must be loaded before draw, which reads their states and values.
		formFields.load_data (fObj,"SPECT_STRESS");
		strHTML = form.draw(fObj,formFields);
    }
    else
    	strHTML = CSessionError.buildHTML();
	
	return strHTML;
}

}
