/*
 * Reads per-session objects for the web layer: the logged-in user via Global.getUser, PC
 * parameters from the "parametri_pc" session attribute, and global settings via
 * baseRetrieveBaseGlobal. Each getter reads afresh per call, and getBaseGlobal also caches its
 * result in v_globali.
 */
package raltavik.util;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class CVarContextSession {
	private baseUser logged_user = null;
	private baseGlobal v_globali = null;
	private basePC pc = null;
	private ServletContext context = null;
	private HttpSession session = null;

	/**
	 * Leaves session and context null, so getBasePC on such an instance throws
	 * NullPointerException.
	 */
	public CVarContextSession() {
		super();
	}
	
	/**
	 * 
	 * @param session
	 * @param context
	 */
	public CVarContextSession(HttpSession session, ServletContext context) {
		super();
		this.session = session;
		this.context = context;
	}
	
	public baseUser getBaseUser() {
		return Global.getUser(session);
	}
	
	public basePC getBasePC() {
		return (basePC)this.session.getAttribute("parametri_pc");
	}
	
	public baseGlobal getBaseGlobal() throws RaltavikHttpException {
		try {
			this.v_globali = baseRetrieveBaseGlobal.getBaseGlobal(this.context,
					this.session);
		} catch (RaltavikHttpException ecc) {
			ecc.printStackTrace();
			// Rethrows with the message only; the original trace is printed first.
			throw new RaltavikHttpException(ecc.getMessage());
		}
		return this.v_globali;
	}

}
