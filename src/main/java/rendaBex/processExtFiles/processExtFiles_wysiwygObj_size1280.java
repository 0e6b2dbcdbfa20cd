/*
 * For users whose useNewReportTool is "S", returns true when the PC screen height is blank or
 * parses to 900 or more. For example, 900 gives true and 768 gives false.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_wysiwygObj_size1280 extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (logged_user.useNewReportTool.equalsIgnoreCase("S")) {
    			if (infoPC.screenHeight.equalsIgnoreCase(""))
    				ret = true;
    			else
    				if (Integer.parseInt(infoPC.screenHeight)>=900)
    					ret=true;
    		}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
	}

}
