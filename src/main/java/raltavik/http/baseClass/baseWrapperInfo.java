/*
 * Bundles the references a page works with (user, global settings, PC, and optionally the servlet
 * session, context and request) into one holder with a plain getter and setter for each. The
 * longer constructors first delegate to the three-argument one and then store the servlet objects.
 * Any reference not supplied stays null until its setter is called.
 */
package raltavik.http.baseClass;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class baseWrapperInfo {
	HttpSession mySessione=null;
	ServletContext myContext=null;
	HttpServletRequest myRequest=null;
	baseUser myUser=null;
	baseGlobal myGlobal=null;
	basePC myPC=null;

	public baseWrapperInfo(baseUser u,baseGlobal g, basePC p)
	{
		setUser(u);
		setGlobal(g);
		setPC(p);
	}

	public baseWrapperInfo(baseUser u,baseGlobal g, basePC p,HttpSession session,ServletContext context)
	{
		this(u,g,p);
		setSessione(session);
		setContext(context);
	}

	/**
	 * Same as the five-argument constructor, except that it also stores the request.
	 */
	public baseWrapperInfo(baseUser u,baseGlobal g, basePC p,HttpSession session,ServletContext context,HttpServletRequest request)
	{
		this(u,g,p);
		setSessione(session);
		setContext(context);
		setRequest(request);
	}

	public void setSessione(HttpSession mySession)
	{
		this.mySessione=mySession;
	}

	public HttpSession getSessione()
	{
		return mySessione;
	}

	public void setContext(ServletContext myContext)
	{
		this.myContext=myContext;
	}

	public ServletContext getContext()
	{
		return myContext;
	}

	public void setRequest(HttpServletRequest myRequest)
	{
		this.myRequest=myRequest;
	}

	public HttpServletRequest getRequest()
	{
		return myRequest;
	}

	public void setUser(baseUser myUser)
	{
		this.myUser=myUser;
	}

	public baseUser getUser()
	{
		return myUser;
	}

	public void setGlobal(baseGlobal myGlobal)
	{
		this.myGlobal=myGlobal;
	}

	public baseGlobal getGlobal()
	{
		return myGlobal;
	}


	public void setPC(basePC myPC)
	{
		this.myPC=myPC;
	}

	public basePC getPC()
	{
		return myPC;
	}

}
