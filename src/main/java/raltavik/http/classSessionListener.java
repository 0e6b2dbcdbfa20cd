/*
 * Listens to session attribute changes and, when the login attribute is removed, closes all
 * database connections of the stored user. Added and replaced attributes are ignored. Any failure,
 * such as a value that is not a baseUser, is printed and logged with its cause message when there
 * is one.
 */
package raltavik.http;

import raltavik.http.baseClass.baseUser;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import velsaRia.logToOutputConsole;

public class classSessionListener implements HttpSessionAttributeListener {
	
	public void attributeAdded(HttpSessionBindingEvent arg0) {
	}

	public void attributeRemoved(HttpSessionBindingEvent event) {
		try {
			if(event.getName().equals("login")){
				((baseUser)event.getValue()).db.closeAllConnections();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logToOutputConsole.writeLogToSystemOutput(this, "Error: "+(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
		}
	}

	public void attributeReplaced(HttpSessionBindingEvent arg0) {
	}
}
