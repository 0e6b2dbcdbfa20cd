/*
 * Returns true only when the global CDBURN_ABILITA and the user's ABILITA_CDBURN, both read
 * through the wrapper built by initMainObjects, equal "S" in any letter case.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_CdDirect extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
    	try {
    		initMainObjects(session, application, request);
    		if (myBaseInfo.getGlobal().CDBURN_ABILITA.equalsIgnoreCase("S") && myBaseInfo.getUser().ABILITA_CDBURN.equalsIgnoreCase("S"))
    			ret=true;
    	}
    	catch (Exception e) {
    		// Any exception, such as one from a null left by initMainObjects, is printed here and
    		// the result stays false.
    		e.printStackTrace();
    	}
    	return ret;
	}

}
