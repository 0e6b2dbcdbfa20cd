package lorvavik.gesCardio.cardioInizio;

import raltavik.winbuild.CSessionError;

import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Builds the start page. It only produces content when there is no session, and that content is
 * the session-error page.
 */
public class cardioGesInizio 
{
	private functionObj		fObj	= null;
	/*
	 * Costruttore.
	 */
	public cardioGesInizio (ServletContext sCont, HttpServletRequest request, HttpSession hSessione)
	{
		this.fObj		= new functionObj (sCont, request, hSessione);
	}
	/*
	 * Costruttore.
	 */
	public cardioGesInizio (ServletContext sCont, HttpServletRequest request)
	{ this (sCont, request, request.getSession (false)); }
	/*
	 * Metodo che si occupa di compilare la pagina html.
	 */
	public String gestione ()
	{
		String				htmlElenco		= new String ("");
		
		// Se non sono collegato non posso fare nulla
		if (fObj.hSessione == null)
		{ htmlElenco = CSessionError.buildHTML (); }
			
		return (htmlElenco);
	}
}
