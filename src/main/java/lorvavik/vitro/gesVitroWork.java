/*
 * Returns the HTML for the vitro work page: with a session it prepares a functionObj and draws the
 * page through htmlVitroWork, and without one it returns the session-error page.
 */
package lorvavik.vitro;

import raltavik.winbuild.CSessionError;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.vitro.html.htmlVitroWork;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Classe per gestire HTML e JS necessari per il work di vitro
 *
 *
 */
public class gesVitroWork
{
	private String pagina = null;
	private functionObj fObj = null;
	//-------------------------------------------------------------------------
	public gesVitroWork (ServletContext sContxt, HttpServletRequest request)
	{
		// getSession(false) returns null instead of creating a session, so a request with no
		// session gets the error page.
		this (sContxt, request, request.getSession (false));
	}
	//-------------------------------------------------------------------------
	public gesVitroWork (ServletContext sContxt, HttpServletRequest request, HttpSession session)
	{
		if (session != null)
			fObj = new functionObj (sContxt, request, session);
		else
			pagina = new String (CSessionError.buildHTML ());
	}
	//-------------------------------------------------------------------------
	public String gestione ()
	{
		htmlVitroWork h = null;

		// pagina is already set only on the error path; otherwise the page is drawn once and
		// cached, so later calls return the same string.
		if (pagina == null)
		{
			h = new htmlVitroWork ();
			pagina = h.draw (fObj);
		}

		return pagina;
	}
	//-------------------------------------------------------------------------
}
