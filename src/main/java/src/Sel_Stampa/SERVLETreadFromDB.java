/*
 * Servlet that streams a stored report PDF. It requires a session with a logged user, asks
 * SERVLETreadFromDBengine for the stored bytes, Base64-decodes them and writes them as
 * application/pdf with an exact content length. A missing document and a failing read both end in
 * a short HTML notice.
 */
package src.Sel_Stampa;

import raltavik.http.baseClass.baseUser;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;

import whale.core.Global;

/**
 * Scrive il pdf del referto (firmato o non firmato) letto da SERVLETreadFromDBengine
 * per l'iden dell'esame (e il progr della versione) della richiesta.
 */
public class SERVLETreadFromDB extends HttpServlet {

	private ServletContext context = null;

	@Override
	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		this.context = sConfig.getServletContext();
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		HttpSession session = request.getSession(false);
		// A missing session and a session without a user both lead to the session error page.
		baseUser user = session == null ? null : Global.getUser(session);
		if (user == null) {
			PrintWriter out = response.getWriter();
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		byte[] pdf = null;
		try {
			pdf = new SERVLETreadFromDBengine(user.db, context, request).LeggiDBCreaServlet();
		} catch (Exception e) {
			// The exception is only logged to the servlet context; pdf stays null and the notice
			// below is sent.
			context.log("SERVLETreadFromDB", e);
		}
		if (pdf == null) {
			response.setContentType("text/html");
			PrintWriter out = response.getWriter();
			out.println("<html><body>Documento non disponibile</body></html>");
			out.close();
			return;
		}
		// il pdf e' memorizzato in base64 (SaveToDbBlobBase64), come lo legge getReport
		pdf = Base64.decodeBase64(pdf);
		response.setContentType("application/pdf");
		// The length is taken after decoding, since Base64 text is longer than the bytes it holds;
		// for example 8 encoded characters decode to 6 bytes.
		response.setContentLength(pdf.length);
		OutputStream os = response.getOutputStream();
		os.write(pdf);
		os.close();
	}

	/**
	 * GET and POST follow the same path.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}
}
