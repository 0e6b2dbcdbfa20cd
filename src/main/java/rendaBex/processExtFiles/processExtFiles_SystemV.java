/*
 * Returns true only when the PC parameters, taken from the session attribute parametri_pc, have
 * abilita_sinc_mediprime set to "S" in any case; any exception prints a trace and gives false.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_SystemV extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (infoPC.abilita_sinc_mediprime.equalsIgnoreCase("S"))
    			ret=true;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
	}

}
