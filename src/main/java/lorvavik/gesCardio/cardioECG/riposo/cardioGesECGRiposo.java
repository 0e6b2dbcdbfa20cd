/*
 * Entry point for the resting ECG page. It wraps the servlet context, request and session in a
 * functionObj. When a session is present, it loads the ECG_RIPOSO data and renders the page
 * through cECGRiposoHtml; otherwise it returns the session-error page.
 */
package lorvavik.gesCardio.cardioECG.riposo;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioECG.riposo.html.cECGRiposoHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class cardioGesECGRiposo
{
	private functionObj	fObj	= null;

/* ***************************************************************** */
/* 					Costruttori per la pagina							 */
/* ***************************************************************** */
	public cardioGesECGRiposo(ServletContext context, HttpServletRequest request, HttpSession session)
	{
		fObj = new functionObj(context, request, session);
	}

	public cardioGesECGRiposo(ServletContext context, HttpServletRequest request)
	{
		// getSession(false) returns null rather than creating a session, so a request without one
		// ends up on the error page.
		this(context, request, request.getSession(false));
	}

/* ***************************************************************** */
/* 					Funzioni per la pagina								 */
/* ***************************************************************** */
	public String gestione()
	{
		String buff = new String("");
		String output = "";

		// The data is loaded only after the session check passes, so without a session no data is
		// read.
		if (fObj.hSessione != null)
		{
			cardioGesFields gSet = new cardioGesFields();

			/* ***************************************************************** */
			/* 				Recupero dei valori della Tabella						 */
			/* ***************************************************************** */
			gSet.load_data(fObj, "ECG_RIPOSO");

			/* ***************************************************************** */
			/* 					Costruzione della Pagina HTML						 */
			/* ***************************************************************** */
			cECGRiposoHtml ecgRiposo = new cECGRiposoHtml();
			output = ecgRiposo.draw(fObj, gSet);
		}
		else
		{
			output = CSessionError.buildHTML();
		}
		return output;
	}

}
