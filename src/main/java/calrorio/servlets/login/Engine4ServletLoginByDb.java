/*
 * Login engine backed by a database: the form, error text, redirect page and connection settings
 * come from the LOGIN, REDIRECT and DATABASE_LOGIN sections of the config loaded by the parent. A
 * matching row becomes a LoggedUser, which work() then stores in the session.
 */
package calrorio.servlets.login;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbUtils;
import calrorio.servlets.RaltavikServletException;
import calrorio.utils.XmlUtils;

import org.apache.ecs.html.Html;

public class Engine4ServletLoginByDb extends Engine4ServletLogin {

	public Engine4ServletLoginByDb(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(context, request,response);
	}

	public void drawLoginPage(boolean login_errato) throws RaltavikServletException {
		try {
			// The HEAD and BODY content of LOGIN/HTML is serialised and appended to the page; a
			// missing element makes getChild return null, and the resulting exception is rethrown
			// as RaltavikServletException.
			doc.getHead().addElement( XmlUtils.getJDomContentAsString( conf.getChild("LOGIN").getChild("HTML").getChild("HEAD") ) );
			doc.getBody().addElement( XmlUtils.getJDomContentAsString( conf.getChild("LOGIN").getChild("HTML").getChild("BODY") ) );
			String login_error=conf.getChild("LOGIN").getChildText("LOGIN_ERROR");
			if (DbUtils.isVuoto(login_error)) {
				login_error="Errore di login";
			}
			if (login_errato) {
				doc.appendBody("<SCRIPT type='text/javascript'>alert('"+login_error+"')</SCRIPT>");
			}
		} catch (Exception e) {
			throw new RaltavikServletException(e);
		}
	}


	public void drawRedirectPage() throws RaltavikServletException {
		try {
			// Replaces the whole page with the REDIRECT/HTML content rather than appending to it.
			doc.setHtml(new Html(XmlUtils.getJDomContentAsString( conf.getChild("REDIRECT").getChild("HTML") )));
		} catch (Exception e) {
			throw new RaltavikServletException(e);
		}
	}

	
	
	public boolean login(String username,String password) {
		String connection_string=conf.getChild("DATABASE_LOGIN").getChildText("CONNECTION_STRING");
		String database_class=conf.getChild("DATABASE_LOGIN").getChildText("DATABASE_CLASS");
		String tablename=conf.getChild("DATABASE_LOGIN").getChildText("VISTA");

		Connection conn=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try {
			conn=DbUtils.getConnection(connection_string, database_class);
			// A row matching both the user name and the encoded password means success, and the
			// first such row supplies the user's properties. Every exception, including one from
			// the password encoder, makes login return false, the same result as wrong
			// credentials.
			stmt=conn.prepareStatement("select * from "+tablename+" where username=? and password=?");
			stmt.setString(1, username);
			stmt.setString(2, getPassword(password));
			rs=stmt.executeQuery();
			if (rs.next()) {
				logged_user=new LoggedUser(rs);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			// Each close has its own try so one failure does not skip the rest; they run in
			// reverse order of opening.
			try { if (rs!=null) rs.close(); } catch (Exception e) { }
			try { if (stmt!=null) stmt.close(); } catch (Exception e) { }
			try { if (conn!=null) conn.close(); } catch (Exception e) { }
		}
	}



}
