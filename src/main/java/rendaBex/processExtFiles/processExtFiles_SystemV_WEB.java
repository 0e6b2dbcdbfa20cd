/*
 * Returns true only when the PC parameter ABILITA_SYNC_VE equals "S" ignoring case; any exception
 * is printed and gives false.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_SystemV_WEB extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (infoPC.ABILITA_SYNC_VE.equalsIgnoreCase("S"))
    			ret=true;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
	}

}
