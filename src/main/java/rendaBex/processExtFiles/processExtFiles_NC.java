/*
 * Returns true only when the logged user's GESTIONE_NC_BOLOGNA equals "S" ignoring case; any
 * exception, including a null user after a failed initMainObjects, is printed and gives false.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_NC extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (logged_user.GESTIONE_NC_BOLOGNA.equalsIgnoreCase("S"))
    			ret=true;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
	}

}
