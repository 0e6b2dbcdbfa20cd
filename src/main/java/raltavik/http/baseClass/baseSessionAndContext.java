package raltavik.http.baseClass;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * Keeps the servlet context and the session of a page together, to hand them on.
 */
public class baseSessionAndContext {
	ServletContext myContesto = null;
	HttpSession mySessione = null;

	public baseSessionAndContext(ServletContext contesto, HttpSession sessione)
	{
		this.myContesto = contesto;
		this.mySessione = sessione;
	}

	public ServletContext getContesto()
	{
		return myContesto;
	}
}
