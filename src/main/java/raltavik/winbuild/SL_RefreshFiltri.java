/*
 * Answers GET with an empty html page so the hidden frame holds a valid document. POST is left to
 * HttpServlet's default handling, which rejects it.
 */
package raltavik.winbuild;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Frame nascosto della worklist (worklistHideFrame di worklistInizioEngine): una pagina vuota.
 */
public class SL_RefreshFiltri extends HttpServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.getWriter().println("<html><head><title></title></head><body></body></html>");
	}
}
