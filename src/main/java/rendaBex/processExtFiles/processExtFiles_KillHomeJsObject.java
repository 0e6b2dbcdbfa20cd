/*
 * Returns true only when the global setting USAOCXKILLHOME equals "N" ignoring case, so a blank or
 * any other value excludes the files.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_KillHomeJsObject extends processExtFiles_general {
	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);    		
    		if (infoGlobali.USAOCXKILLHOME.equalsIgnoreCase("N"))
    			ret=true;
    	}
    	catch (Exception e) {
    		// A failed load or comparison is printed and leaves the result false.
    		e.printStackTrace();
    	}
    	return ret;
	}	
}
