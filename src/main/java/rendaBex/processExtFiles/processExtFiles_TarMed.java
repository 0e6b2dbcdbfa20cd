/*
 * Returns true only when the user's personal menu options under the key worklist contain
 * OPT_TARMED. Errors go to the console logger and give false instead of propagating.
 */
package rendaBex.processExtFiles;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import velsaRia.logToOutputConsole;

public class processExtFiles_TarMed extends processExtFiles_general {
	@Override
	public boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) {
		boolean ret=false;
		ArrayList personalMenuList = null;
		try {
			initMainObjects(session, application, request);			
			@SuppressWarnings("unchecked")
			ArrayList localHit = new ArrayList();
			try {
				// A failure here is logged and rethrown with its message, so the outer handler
				// logs it a second time and returns false.
				personalMenuList = (ArrayList)logged_user.listPersonalOptionMenu.get("worklist");
			}
			catch (Exception e) {
				logToOutputConsole.writeLogToSystemOutput(this, "Error accessing personalMenuOption for 'worklist' value", 3, application, session);
				throw new Exception("Error accessing personalMenuOption for 'worklist' value\n" + e.getMessage());
			}
				
			// If the list is missing, ret stays false; otherwise ret follows contains.
			if (personalMenuList!=null)
				if (personalMenuList.contains("OPT_TARMED"))
					ret = true;
				else
					ret = false;
			
		}
		catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(this, "Error including external tarMed files: \n" + e.getMessage(), 3, application, session);
		};
	return ret;
	}
}
