/*
 * Servlet that writes the bytes of a stored item, with the MIME type that CaricaImageEngine
 * reports. When there is no session, the caller is accepted only if the "utente" parameter equals
 * the container's remote user. In that case it opens web and data connections from context init
 * parameters with decoded passwords, stores a baseUser in a new session and then runs the engine
 * as usual. If the engine returns null bytes, an embedded Base64 constant is decoded and sent
 * instead.
 */
package AppImage;

import ACR.DecodificaPwd;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.lang.atr;
import raltavik.sql.dbConnections;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;

import whale.core.Global;

public class SrvCaricaImage extends HttpServlet {

	/**
	 * Both fields are set once in init and shared by every request.
	 */
	private ServletConfig sConfig = null;
	private ServletContext myContext = null;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		this.sConfig = config;
		myContext = sConfig.getServletContext();
	}

	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		CaricaImageEngine engine = null;
		dbConnections myCon = null;
		CLogError log = null;
		HttpSession s = null;
		baseUser usr = null;

		// false: no session is created until the caller has been checked.
		s = request.getSession(false);
		
		// SENZA SESSIONE CREO L'UTENTE DAL PARAMETRO DELLA REQUEST
		if (s == null) {
			
			try {
				String login = request.getParameter("utente");
				// When the container has authenticated no one, getRemoteUser() is null, so the
				// request is rejected; the exception is caught below and answered with status 500.
				if (login == null || !login.equals(request.getRemoteUser())) {
					throw new ServletException("Utente non autenticato");
				}
				s = request.getSession(true);
				// PROVO AD ISTANZIARE LA CONNESSIONE
				myCon = new dbConnections();
				// Driver, users, passwords and connection string all come from the web
				// application's init parameters.
				myCon
				.setDrivers(myContext
						.getInitParameter("DbDriver"));
				// The stored passwords are decoded before use; both connections share one
				// ConnectionString.
				DecodificaPwd di = new DecodificaPwd();
				String web_pwd = di.decodificaPwd(myContext, myContext
						.getInitParameter("WebPwd"));
				myCon.setWEBConnectionParams(myContext
						.getInitParameter("WebUser"),web_pwd,
						myContext.getInitParameter("ConnectionString"));
				String data_pwd = di.decodificaPwd(myContext, myContext
						.getInitParameter("DataPwd"));

				myCon.setDATAConnectionParams(myContext
						.getInitParameter("DataUser"),data_pwd,
						myContext.getInitParameter("ConnectionString"));
				// Connections must be open before the baseUser is built on them.
				myCon.makeConnections();
				// IN SESSIONE CI SALVO UN BASEUSER
				usr = new baseUser(login, myCon);
				// Storing the user in the session lets later requests on it take the else branch.
				Global.setUser(s, usr);
			} catch (Exception E) {
				E.printStackTrace();
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
		}else{
			//	SE LA SESSIONE ESISTE 	PRENDO I VALORI
			try{
				// Any failure here is swallowed, so the request still reaches the engine with
				// whatever the session holds.
				usr = Global
				.getUser(s);
				usr.db.getWebConnection();
				String utente = usr.login;
			}catch(Exception E){}
		}
		
		try {

			// The engine receives the session, which on the new-session path now holds the user
			// stored above.
			engine = new CaricaImageEngine(s, myContext,
					request);

			byte[] b_dati = engine.LeggiDBCreaServlet();
			if(b_dati==null){
				// The engine returns null when it has no data; the fixed fallback is decoded from
				// Base64 so the client still receives a body.
				b_dati = Base64.decodeBase64(atr.toByteArray("JVBERi0xLjMNCjMgMCBvYmoNCjw8DQovUHJvZHVjZXIgKFBERlhDIExpYnJhcnkgXCh2ZXJzaW9uIDIuNVwpLikNCi9PU0luZm8gKHZpczogMTQ4OyB2ZXI6IDUuMTsgYm46IDAwMDAwYTI4OyBwbGF0ZjogMjsgQ0RTOiBTZXJ2aWNlIFBhY2sgMikNCi9DcmVhdGlvbkRhdGUgKEQ6MjAwNjA3MjAxMDAxNDArMDEnMDAnKQ0KPj4NCmVuZG9iag0KNCAwIG9iag0KPDwNCi9UeXBlIC9Gb250RGVzY3JpcHRvcg0KL0ZvbnROYW1lIC9DYWxpYnJpDQovRmxhZ3MgMzINCi9Gb250QkJveCBbLTQ3NiAtMTk0IDEyMTQgOTUyXQ0KL01pc3NpbmdXaWR0aCAyMjYNCi9TdGVtSCA4NQ0KL1N0ZW1WIDg1DQovSXRhbGljQW5nbGUgMA0KL0NhcEhlaWdodCA2MzgNCi9YSGVpZ2h0IDQ3MA0KL0FzY2VudCA5NTINCi9EZXNjZW50IC0yNjkNCi9MZWFkaW5nIDIyMQ0KL01heFdpZHRoIDEyODgNCi9BdmdXaWR0aCA1MDMNCj4+DQplbmRvYmoNCjUgMCBvYmoNCjw8DQovVHlwZSAvRm9udA0KL1N1YnR5cGUgL1RydWVUeXBlDQovQmFzZUZvbnQgL0NhbGlicmkNCi9GaXJzdENoYXIgMzINCi9MYXN0Q2hhciAxMjINCi9FbmNvZGluZyAvV2luQW5zaUVuY29kaW5nDQovRm9udERlc2NyaXB0b3IgNCAwIFINCi9XaWR0aHMgWyAyMjYgMCAwIDAgMCAwIDAgMCAwIDAgMCAwIDAgMA0KMjUyIDAgMCAwIDAgMCAwIDAgMCAwIDAgMCAwIDAgMCAwDQowIDAgMCAwIDAgMCAwIDQ4OCAwIDAgMCAwIDAgMCAwIDANCjAgMCAwIDAgMCAwIDAgMCAwIDAgMCAwIDAgMCAwIDANCjAgMCAwIDQ3OSAwIDQyMyA1MjUgNDk4IDAgMCAwIDIyOSAwIDAgMjI5IDANCjUyNSA1MjcgNTI1IDAgMzQ5IDAgMzM1IDAgMCAwIDAgMCAzOTVdPj4NCmVuZG9iag0KNiAwIG9iag0KPDwNCi9GaWx0ZXIgWy9GbGF0ZURlY29kZV0gL0xlbmd0aCAxNDgNCj4+DQpzdHJlYW0NCnjaRY49C8IwEIb3g/sPNyZDYpI2bbKKdXATsolDqVGEYDQIgr/eEAou98LD+3EvhG1AUHSrRyrjKSwIphuktp56XXWgsEPY7DX1jsIV4cSmUnKJ/EzhgCBqrtMtp5r7U5kbpfWehHXS/guMk2r0a8kjpjTTwj0rcf7eMxeuMuLasEtM1Pgzl7dcd6b65xHhBxR0J9dlbmRzdHJlYW0NCmVuZG9iag0KNyAwIG9iag0KPDwNCi9UeXBlIC9QYWdlDQovUGFyZW50IDEgMCBSDQovUmVzb3VyY2VzIDw8DQovRm9udCA8PA0KL0YxIDUgMCBSDQo+Pg0KL1Byb2NTZXQgWy9QREYgL1RleHRdDQo+Pg0KL01lZGlhQm94IFswIDAgNTk1LjIgODQxLjkxOV0NCi9Db250ZW50cyBbNiAwIFJdDQo+Pg0KZW5kb2JqDQoxIDAgb2JqDQo8PA0KL1R5cGUgL1BhZ2VzDQovQ291bnQgMQ0KL0tpZHMgWw0KNyAwIFINCl0NCj4+DQplbmRvYmoNCjIgMCBvYmoNCjw8DQovVHlwZSAvQ2F0YWxvZw0KL1BhZ2VzIDEgMCBSDQo+Pg0KZW5kb2JqDQp4cmVmDQowIDgNCjAwMDAwMDAwMDAgNjU1MzUgZg0KMDAwMDAwMTI1MCAwMDAwMCBuDQowMDAwMDAxMzE4IDAwMDAwIG4NCjAwMDAwMDAwMTAgMDAwMDAgbg0KMDAwMDAwMDE5NSAwMDAwMCBuDQowMDAwMDAwNDY2IDAwMDAwIG4NCjAwMDAwMDA4NTIgMDAwMDAgbg0KMDAwMDAwMTA4MCAwMDAwMCBuDQp0cmFpbGVyDQo8PA0KL1NpemUgOA0KL0luZm8gMyAwIFINCi9Sb290IDIgMCBSDQovSUQgWzw3QTAzNzEwRjJGNDUxNTUyNjJCOEY2MkMyQ0E0N0Y4ND48N0EwMzcxMEYyRjQ1MTU1MjYyQjhGNjJDMkNBNDdGODQ+XQ0KPj4NCnN0YXJ0eHJlZg0KMTM3Mw0KJSVFT0YNCg=="));
			}
			// The MIME type is taken from the engine after reading, because it is only known once
			// the data has been read.
			response.setContentType(engine.get_mimeType());

			ServletOutputStream out = response.getOutputStream();
			out.write(b_dati);
			out.flush();

		} catch (Exception E) {
			if (log != null) {
				log.writeLog(
						"Sul database non è presente il pdf ne in base 64 ne in binario",
						3);
			}
			// Failures here are only printed; no error status is sent, so the client gets whatever
			// was already written, or an empty body.
			E.printStackTrace();
		}

	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// GET and POST share the same handling.
		processRequest(request, response);
	}

	/**
	 * Handles the HTTP <code>POST</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void destroy() {
	}
}
