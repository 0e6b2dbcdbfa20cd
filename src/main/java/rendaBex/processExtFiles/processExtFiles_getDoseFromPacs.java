/*
 * Returns true only when the PC flag abilita_sinc_mediprime and the user's DOSE_AUTOM_DA_PACS both
 * equal "S" ignoring case. The user flag is read only after the PC flag passes, and any exception
 * gives false.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_getDoseFromPacs extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (infoPC.abilita_sinc_mediprime.equalsIgnoreCase("S")&&logged_user.DOSE_AUTOM_DA_PACS.equalsIgnoreCase("S"))
    			ret=true;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
	}

}
