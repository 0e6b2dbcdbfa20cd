/*
 * Login page engine. The constructor always creates a session, clears the stored user when
 * parameter logout or LOGOUT is "1", and turns off the expired-session check so visitors without a
 * user reach the page. work() lowercases USERNAME before login(); success stores the user in the
 * session and draws the redirect, while a rejected login or an absent user name draws the form,
 * flagged as an error only on rejection.
 */
package calrorio.servlets.login;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbUtils;
import calrorio.servlets.RaltavikServletException;
import calrorio.utils.reflect.ClassUtils;

public abstract class Engine4ServletLogin extends Engine4ServletWithLoggedUser {

	protected String username = null;
	protected String password = null;

	public Engine4ServletLogin(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(context,request,response);

		// verifica logout
		session = request.getSession(true);

		String logout=request.getParameter("logout");
		if (DbUtils.isVuoto(logout)) logout=request.getParameter("LOGOUT");
		if ("1".equalsIgnoreCase(logout)) {
			if (logged_user!=null) logged_user.logout(session);
		}
		setIfErrorForExpiredSession(false);
	}
	
	public void work() throws RaltavikServletException {
		username = request.getParameter("USERNAME");
		password = request.getParameter("PASSWORD");
		if (DbUtils.isVuoto(username)) {
			drawLoginPage(false);
		} else {
			if (login(username.toLowerCase(), password)) {
				logged_user.setLoggedUser(session);
				drawRedirectPage();
			} else {
				drawLoginPage(true);
			}
		}
	}
	
	public void outputSessionError() throws IOException {
		// non fa niente
	}
	
	public String getPassword(String password) throws Exception {
		// Without a CODIFICA_PASSWORD class in the config the password is returned unchanged;
		// otherwise that class is instantiated by name, its crypt method is invoked reflectively,
		// and the returned bytes become a string in the platform charset.
		String class_name=conf.getChildText( "CODIFICA_PASSWORD" );
		if (DbUtils.isVuoto(class_name)) return password;
		return new String((byte[])ClassUtils.Invoca( Class.forName(class_name).newInstance(), "crypt", new String[] { password }));
	}

	public abstract boolean login(String username,String password) throws RaltavikServletException;
	public abstract void drawRedirectPage() throws RaltavikServletException;
	public abstract void drawLoginPage(boolean login_errato) throws RaltavikServletException;

}
