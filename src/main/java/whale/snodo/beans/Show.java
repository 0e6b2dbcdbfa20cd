/*
 * Lists every entry of the inherited parametri properties as one key=value line each and returns
 * the result as plain text. A fixed message replaces the list when the set is null or empty.
 */
package whale.snodo.beans;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.RaltavikServletException;

import whale.snodo.SnodoBean;

/**
 * Bean che elenca i parametri correnti
 */
public class Show extends SnodoBean {

	private String output = "";
	
	public Show(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(servletContext, request, response);
	}

	public void checkRequest() throws Exception {
	}

	public void work() throws RaltavikServletException {
		if (parametri != null && !parametri.isEmpty()) {
			// propertyNames also yields keys from the Properties defaults, in hash-table order
			// rather than insertion order.
			Enumeration names = parametri.propertyNames();
			while (names.hasMoreElements()) {
				String key = (String) names.nextElement();
				// Each entry ends with a newline; for example A=1 and B=2 give "A=1\nB=2\n", in
				// whatever order the enumeration returns them.
				output += key + "=" + parametri.getProperty(key) + "\n";
			}
		} else {
			output = "Elenco parametri non letto o vuoto"; 
		}
	}

	public void output() throws IOException {
		outputText(output);
	}

}
