/*
 * Handles the options page request: gestione fills a structDisabilitaMacchina from this object's
 * request data and returns the HTML that disabilitaMOHtml renders from it.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.opzioni;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.gesPrenotazione.disabilitaMacchina.opzioni.html.disabilitaMOHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class disabilitaMacchinaOpzioniGes extends functionObj
{
	public disabilitaMacchinaOpzioniGes(ServletContext context,HttpServletRequest request,HttpSession session)
	{
		super(context,request,session);
	}
	
	/**
	 * getSession(false) returns null when no session exists instead of creating one, so the
	 * three-argument constructor can receive a null session.
	 */
	public disabilitaMacchinaOpzioniGes(ServletContext context,HttpServletRequest request)
	{
		this(context,request,request.getSession(false));
	}
	
	public String gestione()
	{
		String sPaginaRet = new String("");
		structDisabilitaMacchina	objDati			= new structDisabilitaMacchina();
		disabilitaMOHtml			objPaginaHtml	= new disabilitaMOHtml();
		
		// read must run before draw, because draw renders the fields that read fills.
		objDati.read(this);
		sPaginaRet = objPaginaHtml.draw(this,objDati);
		return 	sPaginaRet;
	}
}
/* ------------------------ end of file ------------------------ */
