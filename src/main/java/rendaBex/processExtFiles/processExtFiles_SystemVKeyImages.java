/*
 * Returns true only when the PC parameters set both abilita_sinc_mediprime and ricerca_keyimages
 * to "S" ignoring case. The second flag is read only if the first passes, and any exception gives
 * false.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_SystemVKeyImages extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (infoPC.abilita_sinc_mediprime.equalsIgnoreCase("S")&&infoPC.ricerca_keyimages.equalsIgnoreCase("S"))
    			ret=true;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	return ret;
	}

}
