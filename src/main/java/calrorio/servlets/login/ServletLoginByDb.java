/*
 * Plugs a database-view login into ServletWithEngine by creating an Engine4ServletLoginByDb from
 * the servlet context and the current request and response.
 */
package calrorio.servlets.login;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.Engine4Servlet;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.ServletWithEngine;

/**
 * Login su una vista del database (Engine4ServletLoginByDb, configurazione in WEB-INF/config.xml).
 */
@SuppressWarnings("serial")
public class ServletLoginByDb extends ServletWithEngine {

	protected Engine4Servlet getServletEngine(HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		// A new engine is built on every call; none is cached between requests.
		return new Engine4ServletLoginByDb(context, request, response);
	}
}
