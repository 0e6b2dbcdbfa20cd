/*
 * A user held as a Properties map of strings, filled from the current row of a result set (column
 * name to value) or from every request parameter, with each value passed through
 * StringUtils.voidStringIfNull before storage. The session keeps it under attribute login, and
 * getJavascript renders it as a JavaScript object literal that leaves out any PASSWORD key.
 */
package calrorio.servlets.login;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import calrorio.database.DbUtils;
import calrorio.utils.StringUtils;

public class LoggedUser extends Properties implements HttpSessionBindingListener {

	/**
	 * Ignores this instance and reads whatever the session holds; a non-null value of another type
	 * under login makes the cast throw ClassCastException.
	 */
	public LoggedUser getLoggedUser(HttpSession session) {
		return (LoggedUser)session.getAttribute("login");
	}

	public void setLoggedUser(HttpSession session) {
		session.setAttribute("login",this);
	}

	public void logout(HttpSession session) {
		session.setAttribute("login",null);
	}

	public LoggedUser(ResultSet rs_utente) throws SQLException {
		ResultSetMetaData rsmd=rs_utente.getMetaData();
		for (int colonna=1;colonna<=rsmd.getColumnCount();colonna++) {
			// Column names become keys, so columns sharing a name keep only the last one's value.
			setProperty(rsmd.getColumnName(colonna),rs_utente.getString(colonna));
		}
	}

	public LoggedUser(HttpServletRequest req) {
		Enumeration enum4=req.getParameterNames();
		while (enum4.hasMoreElements()) {
			String key=(String)enum4.nextElement();
			setProperty(key,req.getParameter(key));
		}
	}
	
	/**
	 * Builds text of the form {'KEY': 'value', ...}, skipping PASSWORD in any letter case; key
	 * order follows the Properties enumeration.
	 */
	public String getJavascript() {
		Enumeration enum4=propertyNames();
		String json="";
		while (enum4.hasMoreElements()) {
			String key=(String)enum4.nextElement();
			if (key.equalsIgnoreCase("PASSWORD")) continue;
				if (DbUtils.isVuoto(json)) json="{"; else json+=",";
				json+="'"+escapeJsString(key)+"': '"+escapeJsString(getProperty(key))+"'";
		}
		json+="}";
		return json;
	}

	private static String escapeJsString(String s) {
		if (s==null) return null;
		StringBuilder sb=new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c=='\\' || c=='\'' || c=='"' || c=='<' || c=='>' || c=='&' || c=='/' || c<0x20 || c=='\u2028' || c=='\u2029') {
				sb.append(String.format("\\u%04x", (int)c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void valueBound(HttpSessionBindingEvent arg0) {
	}

	public void valueUnbound(HttpSessionBindingEvent arg0) {
	}
	
	public Object setProperty(String key,String value) {
		return super.setProperty(key, StringUtils.voidStringIfNull(value));
	}

}
