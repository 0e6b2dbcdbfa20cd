/*
 * Servlet entry point for the consultation-request page: for each request it hands control to a
 * new RichiesteConsulenzaEngine built from the servlet context, request and response.
 */
package calrorio.polaris.teleconsulto;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.Engine4Servlet;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.ServletWithEngine;

public class RichiesteConsulenza extends ServletWithEngine 
{		

	@Override
	protected Engine4Servlet getServletEngine(HttpServletRequest request,
			HttpServletResponse response) throws RaltavikServletException 
	{				
		return new RichiesteConsulenzaEngine(context, request, response);
	}

}
