/*
 * Returns true for every tab except idKeyImages. The tab id comes from the request parameter
 * idTabulator, or from the request attribute of the same name when the parameter is absent or
 * empty, and no session state is loaded.
 */
package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class processExtFiles_classicTab extends processExtFiles_general {

	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret = false;
		String idTabulator = "";
		
		idTabulator=request.getParameter("idTabulator");
		if (idTabulator == null || idTabulator.equalsIgnoreCase(""))
			idTabulator=request.getAttribute("idTabulator").toString();
		
		if (!idTabulator.equalsIgnoreCase("idKeyImages"))
			ret = true;    	
		
    	return ret;
	}

}
