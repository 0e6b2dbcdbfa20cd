/*
 * Servlet that serves the same HTML for GET and POST by delegating to
 * imageGalleryEngine.creaDocumentoHtml. A request gets through only when a session exists and
 * Global.getUser finds a user in it; otherwise the CSessionError page is returned. The servlet
 * context stored in init is passed to the engine and used for logging.
 */
package sydeNix;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Galleria delle immagini chiave del referto (form frmAggiorna): imageGalleryEngine.
 */
public class imageGallery extends HttpServlet {

	private ServletContext context = null;

	@Override
	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		this.context = sConfig.getServletContext();
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession session = request.getSession(false);
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		// The session test comes first, so the short-circuit never calls Global.getUser with a
		// null session.
		if (session == null || Global.getUser(session) == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {
			out.println(new imageGalleryEngine(session, context, request).creaDocumentoHtml());
		} catch (Exception e) {
			context.log("imageGallery", e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		out.close();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}
}
