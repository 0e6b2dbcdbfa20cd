package lorvavik.raltavik_function.obj;

import raltavik.a_util.CClientParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Bundles the request context with the user, global and PC objects built from it; fields are
 * public and any of them may be null.
 */
public class functionObj {
	public baseUser bUtente = null;
	public baseGlobal bGlobale = null;
	public basePC bPC = null;

	public CClientParam cParam = null;
	public ServletContext sContxt = null;
	public HttpServletRequest hRequest = null;
	public HttpSession hSessione = null;
	
	/**
	 * sess must be non-null, since its attribute is read directly. On an RaltavikHttpException the
	 * fields assigned after the failing call stay null; a failure in Global.getUser leaves all but
	 * cParam and sContxt null.
	 */
	public functionObj(ServletContext cntxt, HttpServletRequest rqst, HttpSession sess) {
		try {
			cParam = new CClientParam(rqst);
			
			sContxt = cntxt;
			
			bUtente = Global.getUser(sess);
			bGlobale = baseRetrieveBaseGlobal.getBaseGlobal(cntxt, sess);
			bPC = (basePC) sess.getAttribute("parametri_pc");
			hSessione = sess;
			hRequest = rqst;
		} catch(RaltavikHttpException ih_ex) {
			System.out.println(ih_ex.getMessage());
		}
	}
	
	public functionObj(ServletContext cntxt, HttpServletRequest rqst) {
		this(cntxt, rqst, rqst.getSession(false));
	}
	
	/**
	 * Copies references only, so the objects are shared with oldObj.
	 */
	public functionObj(functionObj oldObj) {		
		cParam = oldObj.cParam;
		sContxt = oldObj.sContxt;
		bUtente = oldObj.bUtente;
		bGlobale = oldObj.bGlobale;
		bPC = oldObj.bPC;
		hSessione = oldObj.hSessione;
		hRequest = oldObj.hRequest;
	}
	
	public functionObj() {}
}
