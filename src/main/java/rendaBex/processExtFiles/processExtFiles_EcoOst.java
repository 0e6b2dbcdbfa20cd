/*
 * Always returns true, so the external files are included without loading any session, user or
 * global state.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_EcoOst extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
    	return true;
	}

}
