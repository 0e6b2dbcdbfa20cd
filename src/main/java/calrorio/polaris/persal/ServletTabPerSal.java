/*
 * Servlet that answers each request by creating a new TabPerSalEngine bound to that request and
 * response, which builds and saves the page.
 */
package calrorio.polaris.persal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.Engine4Servlet;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.ServletWithEngine;

@SuppressWarnings("serial")
public class ServletTabPerSal extends ServletWithEngine {

	@Override
	protected Engine4Servlet getServletEngine(HttpServletRequest request, HttpServletResponse response)
			throws RaltavikServletException {
		return new TabPerSalEngine(context, request, response);
	}

	
}
