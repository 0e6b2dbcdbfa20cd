/*
 * A servlet whose init stores its config and context in static fields, plus static helpers that
 * read context init parameters and session attributes. The context helpers depend on init having
 * run first. The session helpers keep the user under "login", the department object under
 * "baseReparti" and the opener under "opener". getReparti with force builds the department object
 * on first use and stores it through setReparti.
 */
package whale.core;

import raltavik.http.baseClass.baseUser;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.configurazioneReparto.baseReparti;

public class Global extends HttpServlet {
	public static final String session_user="login";
	public static final String session_reparti="baseReparti";
	private static final String opener="opener";
	public static ServletConfig config;
	public static ServletContext context;
	
	/**
	 * Every static helper shares these fields. Until this runs, context is null and getTitle,
	 * getBaseUrl and the like throw NullPointerException.
	 */
	public void init (ServletConfig config) throws ServletException {
		Global.config=config;
		Global.context=Global.config.getServletContext();
	}
	
	public static void setSessionAttributesFromRequest(HttpSession session, HttpServletRequest request) {
		// A request without the parameter leaves the opener stored earlier in place.
		String op=request.getParameter(opener);
		if (op!=null)
			session.setAttribute(opener, op);
	}
	
	public static String getOpener(HttpSession session) {
		return (String)session.getAttribute(opener);
	}
	
	public static String getTitle () {
		// Lookup order is "title_" plus the context name, then "TITLE", then the bare name. For a
		// context named "whale" with no "title_whale" but TITLE set to "Home", the result is
		// "Home".
		String s=context.getInitParameter("title_"+context.getServletContextName());
		if (s==null)s=context.getInitParameter("TITLE");
		if (s==null)s=context.getServletContextName();
		return s;
	}
	
	public static String getApplicazione() {
		return context.getServletContextName().toUpperCase();
	}
	
	public static String getApplicationUrl(String applicazione) {
		return context.getInitParameter("url_"+applicazione);
	}
	
	public static String getBaseUrl() {
		String url;
		String applicazione=context.getServletContextName();
		if (applicazione!=null) {
			// This uses the raw context name, while getApplicazione upper-cases it, so the init
			// parameter must match the name's case.
			url=getApplicationUrl(applicazione);
		} else {
			url=context.getInitParameter("baseUrlImagoxHttp");
		}
		return url;
	}

	public static String getVersione() {
		return context.getInitParameter("VERSIONE");		
	}

	public static baseUser getUser(HttpSession session) {
		return session!=null ? (baseUser)session.getAttribute(session_user):null;		
	}
	
	public static void setUser(HttpSession session, baseUser user) {
		 session.setAttribute(session_user, user);
	}

	public static baseReparti getReparti(HttpSession session) {
		return session!=null ? (baseReparti)session.getAttribute(session_reparti):null;		
	}

	/**
	 * With force false, or when an object is already stored, this behaves like the one-argument
	 * getReparti. Only a missing object with force true triggers construction.
	 */
	public static baseReparti getReparti(HttpSession session, boolean force) throws Exception {
		baseReparti reparti=(session!=null ? (baseReparti)session.getAttribute(session_reparti):null);
		if (reparti==null && force) reparti=setReparti(session);
		return reparti;
	}
	
	public static void setReparti(HttpSession session, baseReparti reparti) {
		session.setAttribute(session_reparti, reparti);
	}
	
	public static baseReparti setReparti(HttpSession session) throws Exception {
		try {
			baseReparti breparti = new baseReparti(session);
			setReparti(session, breparti);//faccio le cose per bene e la mettiamo in sessione :)
			return breparti;
		} catch (Exception e) {
			// The stack trace goes to standard error, and the thrown exception carries only the
			// fixed message, with no cause attached.
			e.printStackTrace();
			throw new Exception("errore nella creazione di baseReparti!");
		}
	}

	//utilizza qualsiasi oggetto e restituisce il primo "valore" non a null
	public static <T> T coalesce(T... values) {
		// With no arguments the loop never runs and null is returned. coalesce(null, "a", "b")
		// yields "a".
		for (T value : values)
			if (value != null)
				return value;
		return null;
	}

}
