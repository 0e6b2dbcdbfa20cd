/*
 * Per-request engine that keeps the servlet context, request, response and any existing session,
 * plus helpers that write the response as text, HTML, XML or a redirect. A driver such as
 * ServletWithEngine.processRequest calls ifExpiredSessionError, then work, then checks again to
 * pick output or outputSessionError. The no-argument constructor takes the three servlet objects
 * from DWR's WebContextFactory for the current call.
 */
package calrorio.servlets;

import raltavik.sql.ElcoLoggerInterface;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import calrorio.utils.XmlUtils;

import org.apache.ecs.Document;
import org.directwebremoting.WebContextFactory;

public abstract class Engine4Servlet {

	protected final ServletContext context;
	protected final HttpServletRequest request;
	protected final HttpServletResponse response;
	protected HttpSession session;
	/**
	 * When true, a null session counts as expired; subclasses may redefine what
	 * ifExpiredSessionError tests.
	 */
	protected boolean error_for_expired_session = false;

    protected final ElcoLoggerInterface log;

	/**
	 * Returns the new verdict, computed through any override of ifExpiredSessionError.
	 */
	public boolean setIfErrorForExpiredSession(boolean b) {
		this.error_for_expired_session = b;
		return ifExpiredSessionError();
	}

	public boolean ifExpiredSessionError() {
		return error_for_expired_session && session == null;
	}

	public abstract void work() throws RaltavikServletException; // sostituisce il
																// service
	public abstract void output() throws IOException;
	public abstract void outputSessionError() throws IOException;

	public Engine4Servlet(ServletContext context, HttpServletRequest request, HttpServletResponse response  ) {
		this.context = context;
		this.request = request;
		this.response = response;
		// getSession(false) never creates a session, so a request without one leaves session null.
		this.session = request.getSession(false);
		this.log=Logger.getLogger();
	}

	public Engine4Servlet(  ) {
		this( WebContextFactory.get().getServletContext(),
		      WebContextFactory.get().getHttpServletRequest(),
		      WebContextFactory.get().getHttpServletResponse()
		);
	}

	/**
	 * Keeps the request URL up to its last slash, excluding the slash: a URL ending in /app/page
	 * gives one ending in /app.
	 */
	protected String getBaseUrl() {
		final StringBuffer url = request.getRequestURL();
		return url.substring(0, url.lastIndexOf("/"));
	}

	/**
	 * Each helper sets the content type before taking the writer and closes the writer after
	 * writing the body.
	 */
	public void outputText(final String data) throws IOException {
		response.setContentType("text/plain");
		final PrintWriter out=response.getWriter();
		out.print(data);
		out.close();
	}
	public void outputHtml(final Document doc) throws IOException {
		response.setContentType("text/html");
		final PrintWriter out=response.getWriter();
		doc.output(out);
		out.close();
	}
	public void outputHtml(final String html) throws IOException {
		response.setContentType("text/html");
		final PrintWriter out=response.getWriter();
		out.print(html);
		out.close();
	}
	public void outputXml(final org.jdom.Document doc) throws IOException {
		response.setContentType("text/xml");
		final PrintWriter out=response.getWriter();
		out.print(XmlUtils.getStringFromDocument(doc));
		out.close();
	}
	

	public void outputRedirect(final String redirect) throws IOException {
		if (redirect!=null) {
			response.sendRedirect(redirect);
		} else {
			outputText("Errore interno di elaborazione");
		}
	}

}
