/*
 * Holds the three inputs a CDC lookup needs: global parameters, PC parameters and the current
 * user. They can be taken from the servlet context, the session, the request's session or passed
 * in directly, and getCDC returns a CDC record. Every setter ignores a null argument, so the
 * earlier value (null when fresh) stays in place.
 */
package lorvavik.raltavik_cdc;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class CDCManager 
{
	private baseGlobal bGlob		= null;
	private basePC bPC				= null;
	private baseUser bUser			= null;
	private String msg_err			= null;
	
	public CDCManager() 
	{
	}

	/**
	 * Global and PC parameters come from the context attributes "parametri_globali" and
	 * "parametri_pc"; the user comes from the request's existing session.
	 */
	public CDCManager(ServletContext Context, HttpServletRequest request)
	{
		setGlobal(Context);
		setPC(Context);
		setUser(request);
		msg_err = new String("");
	}
	
	/**
	 * Unlike the request form, the PC parameters are read from the session's "parametri_pc"
	 * attribute rather than the context.
	 */
	public CDCManager(ServletContext Context, HttpSession session)
	{
		setGlobal(Context);
		setPC(session);
		setUser(session);
		msg_err = new String("");
	}

	public CDCManager(baseGlobal bGlob,basePC bPC,baseUser bUser)
	{
		setGlobal(bGlob);
		setPC(bPC);
		setUser(bUser);
		msg_err = new String("");
	}
	
	public void setGlobal(ServletContext Context)
	{
		if (Context!=null)
			bGlob = (baseGlobal)Context.getAttribute("parametri_globali");
	}

	public void setGlobal(baseGlobal Global)
	{
		if (Global!=null)
			bGlob = Global;
	}
	
	public void setPC(ServletContext Context)
	{
		if (Context!=null)
			bPC = (basePC)Context.getAttribute("parametri_pc");
	}

	public void setPC(HttpSession session)
	{
		if (session!=null)
			bPC = (basePC)session.getAttribute("parametri_pc");
	}

	public void setPC(basePC PC)
	{
		if (PC!=null)
			bPC = PC;
	}

	public void setUser(baseUser User)
	{
		if (User!=null)
			bUser = User;
	}
	
	public void setUser(HttpSession session)
	{
		if (session!=null)
			bUser = Global.getUser(session);
	}
	
	public void setUser(HttpServletRequest request)
	{
		// getSession(false) never creates a session, so with no existing session null is handed to
		// Global.getUser.
		if (request!=null)
			bUser = Global.getUser(request.getSession(false));
	}
	
	public String getErrore()
	{
		return msg_err;
	}

	public lorvavik.raltavik_cdc.CDC getCDC()
	{
		return getCDC("");
	}
		
	public CDC getCDC(String CDC)
	{
		CDC record = new CDC();
		String query = new String("");
		
		if (bGlob!=null&&bUser!=null)
		{
		}
		
		return record;
	}
	

	/**
	 * Turns null into an empty string and trims anything else.
	 */
	private String getValue(String value)
	{
		if (value==null)
			return new String("");
		else
			return value.trim();	
	}

	/**
	 * Returns an empty string when isnull is set; otherwise the decimal text, e.g. 42 gives "42".
	 */
	private String getValue(int value,boolean isnull)
	{
		String temp = new String();
		if (isnull)
			return new String("");
		else
			return String.valueOf(value).trim();
	}
}
