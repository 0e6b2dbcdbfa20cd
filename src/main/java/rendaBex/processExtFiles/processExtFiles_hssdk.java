/*
 * Returns true only when the PC's ABILITA_HYPERSM_SDK and the logged user's usaVocale both equal
 * "S" ignoring case; any exception prints its trace and gives false.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_hssdk extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (infoPC.ABILITA_HYPERSM_SDK.equalsIgnoreCase("S")&&logged_user.usaVocale.equalsIgnoreCase("S"))
    			ret=true;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
	}

}
