/*
 * Writes log lines to standard output, each prefixed with the current date and time, the local IP
 * address and the caller's class name. The second overload writes only when the message level
 * reaches the log gravity held in the global settings for the given servlet context and session.
 * Exceptions are printed as stack traces and never passed to the caller.
 */
package velsaRia;

import raltavik.http.baseClass.baseRetrieveBaseGlobal;

import rendaBex.classStringUtil;

import java.net.InetAddress;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class logToOutputConsole {

	/**
	 * Produces "<date time> - ip: <address> <class> <message>"; a null ctx throws inside the try,
	 * so only a stack trace is printed.
	 */
	public static void writeLogToSystemOutput(Object ctx, String messaggio) {
			try {

				String dateTimeLog = classStringUtil.getStringDataOraOggi();
				String ip = "ip: " + getLocalIP() + " ";
				String className = ctx.getClass().getName();
				
				System.out.println(dateTimeLog + " - " + ip + className + " " + messaggio);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static void writeLogToSystemOutput(Object ctx, String messaggio, int errorLogLevel, ServletContext myServletContext,
			HttpSession mySession) {
		
		// Without a context and a session the gravity cannot be read, so nothing is logged.
		if (myServletContext == null)
			return;
		
		if (mySession == null)
			return;
		
		// With gravity 2, levels 2 and above are written and level 1 is dropped; a non-numeric
		// gravity throws and the message is dropped.
		try {
			// only messages at or above the configured gravity are written
			if (Integer.parseInt(baseRetrieveBaseGlobal.getBaseGlobal (myServletContext, mySession).log_gravity) <= errorLogLevel)
				writeLogToSystemOutput(ctx, messaggio);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns an empty string when the local host cannot be resolved.
	 */
	public static String getLocalIP() {
		String myIP = "";
		try {
			InetAddress ia = InetAddress.getLocalHost();
			myIP = ia.getHostAddress();
		} catch (Exception e) {
		}
		return myIP;
	}
}
