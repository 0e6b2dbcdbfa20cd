/*
 * Base for engines that need a logged-in user: the constructor picks up a LoggedUser stored under
 * session attribute login, enables the expiry check and loads WEB-INF/config.xml into conf. Expiry
 * here means no logged user rather than no session.
 */
package calrorio.servlets.login;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.Engine4ServletHtml;
import calrorio.servlets.RaltavikServletException;
import calrorio.utils.XmlUtils;

import org.jdom.Element;

public abstract class Engine4ServletWithLoggedUser extends Engine4ServletHtml{

	protected Element conf=null;
	protected LoggedUser logged_user=null;
	
	
	public Engine4ServletWithLoggedUser(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(context,request,response);
		// "login" holds the main login's baseUser in a session of the application: only a LoggedUser is taken
		if (session!=null && session.getAttribute("login") instanceof LoggedUser) logged_user=(LoggedUser)session.getAttribute("login");
		setIfErrorForExpiredSession(true);

		try {
			// The config is parsed again for each engine built; a read or parse failure leaves the
			// constructor as a RaltavikServletException.
			conf=XmlUtils.parseJDomDocumentFromFile(context.getRealPath("")+"/WEB-INF/config.xml").detachRootElement();
		} catch (Exception e) {
			throw new RaltavikServletException(e);
		}
		
	}
	
	public boolean ifExpiredSessionError() {
		return error_for_expired_session && logged_user==null;
	}

}
