/*
 * Serves the frameset of the SISS patient search. GET and POST go to processRequest. It checks
 * only that a session exists. It then prints the frames produced by RicercaPazSissFrameseEngine,
 * which is given nothing but the request. There is no try/catch, so an exception from the engine
 * propagates to the container.
 */
package SISS;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet del frameset della ricerca paziente SISS (ricerca sopra, risultati sotto) tramite
 * RicercaPazSissFrameseEngine
 */
public class RicercaPazSissFrameset extends HttpServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter outText = response.getWriter();

		// The session is only tested for existence with false, so none is created; the session
		// object itself is not used afterwards.
		if (request.getSession(false) == null) {
			outText.println(CSessionError.buildHTML());
			outText.close();
			return;
		}//if(currentSession == null)

		// The engine needs only the request; this servlet keeps no context and has no init.
		outText.println(new RicercaPazSissFrameseEngine(request).creaFrame());
	}

}// RicercaPazSissFrameset
