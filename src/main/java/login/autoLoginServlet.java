package login;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Login automatico da un'altra applicazione (autoLoginCheck): i nomi dei parametri (utente, ip,
 * switch della pagina) e le pagine di destinazione sono nella configurazione AUTO_LOGIN_AMBULATORIO.
 */
public class autoLoginServlet extends HttpServlet {

	private ServletContext context = null;

	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		context = sConfig.getServletContext();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		new autoLoginCheck(context, request, response).checkLogin();
	}
}
