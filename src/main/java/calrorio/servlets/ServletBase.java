/*
 * Sends GET and POST alike to processRequest, which each subclass implements. init saves the
 * ServletContext in context so subclasses can use it.
 */
package calrorio.servlets;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet di base: GET e POST vengono gestite da processRequest; context e' il contesto della servlet.
 */
@SuppressWarnings("serial")
public abstract class ServletBase extends HttpServlet {

	protected ServletContext context;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// super.init runs first so HttpServlet keeps the config. context stays null until init has
		// run.
		context = config.getServletContext();
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected abstract void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException;
}
