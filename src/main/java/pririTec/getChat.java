/*
 * Servlet entry point for chat messages. processRequest checks both the session and its logged
 * user and writes the session error page when either is missing. Otherwise it hands the request
 * and response to getChatEngine, which writes the answer itself.
 */
package pririTec;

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
 * Messaggi della chat (chatAction, chatId, targetUserId, userName, msg) dell'utente collegato: getChatEngine scrive la risposta XML.
 */
public class getChat extends HttpServlet {

	private ServletContext context = null;

	@Override
	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		this.context = sConfig.getServletContext();
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession session = request.getSession(false);
		// A session without a user from Global.getUser also gets the error page, so the engine is
		// never reached without a user.
		if (session == null || Global.getUser(session) == null) {
			PrintWriter out = response.getWriter();
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {
			// The engine writes to the response directly, so on this path the servlet neither sets
			// a content type nor closes a writer.
			new getChatEngine(request, response, context).makeResponse();
		} catch (Exception e) {
			// Any exception is logged to the servlet context and not rethrown, so the client
			// receives only what the engine had written before it failed.
			context.log("getChat", e);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}
}
