/*
 * Returns true when the logged user has either useNewReportTool or useTinyMCE equal to "S"
 * ignoring case. useTinyMCE is read only when the first flag fails, and an exception gives false.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_htmlRptControl extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (logged_user.useNewReportTool.equalsIgnoreCase("S") || logged_user.useTinyMCE.equalsIgnoreCase("S"))    			
    			ret=true;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
	}
}
