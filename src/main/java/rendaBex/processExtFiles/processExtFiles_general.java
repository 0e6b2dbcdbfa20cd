/*
 * Shared state for the inclusion checks: initMainObjects refills the four protected fields on each
 * call, so a subclass must call it before reading them. A step that fails keeps the field's
 * earlier value, which is null on first use, and errors are logged or printed rather than thrown.
 */
package rendaBex.processExtFiles;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.structErroreControllo;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import velsaRia.logToOutputConsole;

import whale.core.Global;

/* classe base astratta: le classi figlie implementano includeExtFile 
e usano initMainObjects per caricare utente, parametri del pc e informazioni globali
*/

public abstract class processExtFiles_general  implements IprocessExtFiles {

	protected baseGlobal infoGlobali=null;
	protected basePC infoPC = null;
	protected baseWrapperInfo myBaseInfo = null;
	protected baseUser logged_user = null;
	
	@Override
	public abstract boolean includeExtFile(HttpSession session, ServletContext application, HttpServletRequest request) ;
	
	void initMainObjects(HttpSession session, ServletContext application, HttpServletRequest request) {
		structErroreControllo errore;		
		try {
			errore = new structErroreControllo(false, "");
			
			logged_user = Global.getUser(session);	
			
			// If the attribute holds another type, the cast throws, the outer catch logs it, and
			// myBaseInfo is not rebuilt.
			infoPC = (basePC)session.getAttribute("parametri_pc");
			
			try {//l'errore nel recupero delle informazioni globali viene solo stampato
				infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(application, session);				
			}
			catch (RaltavikHttpException e) {	e.printStackTrace(); }

			// This is built after the global lookup, so it wraps whatever infoGlobali holds, even
			// null when that lookup failed.
			myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC);
		}
		catch (Exception e) {
			// The log uses the cause's message when there is one, otherwise the exception's own
			// text.
			logToOutputConsole.writeLogToSystemOutput(this, "Errore initializing \n" + (e.getCause() != null ? e.getCause().getMessage() : e.toString()), 3, application, session);
		}
		return;
	}	
}
