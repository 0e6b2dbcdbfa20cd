/*
 * Returns an exam report rendered in the requested format, for calls made through DWR. It reads
 * the user, the "parametri_pc" settings and the global settings from the current session and wraps
 * them for the report processor. It then loads a classEsame for idenEsa and a classTabEsa for that
 * exam's iden_esa. Only when the classTabEsa flag is "S" does it build the processing class named
 * there by reflection. Any exception is logged and yields an empty string.
 */
package dradaVan;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.classEsame;
import rendaBex.classRsUtil;
import rendaBex.classTabEsa;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import processReport.IprocessReport;

import velsaRia.logToOutputConsole;

import whale.core.Global;

public class ajaxGetReportProcessed {
	public String getReportProcessed(String idenEsa, String formatType) {
		String result = "";
		ServletContext context = null;
		HttpSession session = null;

		classEsame esame = null;
		classTabEsa tabEsa = null;
		IprocessReport report = null;
		baseWrapperInfo info = null;
		classRsUtil rsClassUtil = new classRsUtil();
		baseUser baseuser = null;
		baseGlobal baseglobal=null;
		basePC basepc=null;
		
		try {
		    baseuser = whale.core.Global.getUser(WebContextFactory.get().getSession(false));
			context = WebContextFactory.get().getServletContext();
			// getSession(false) never creates a session, so without one the attribute read below
			// throws and the caller gets "".
			session = WebContextFactory.get().getSession(false);
			baseuser=Global.getUser(session);
			basepc= (basePC)session.getAttribute("parametri_pc");
			baseglobal = baseRetrieveBaseGlobal.getBaseGlobal(context, session);
			info = new baseWrapperInfo(baseuser,baseglobal,basepc); 		
			
			// A null or empty idenEsa returns "" before any database access.
			if ((idenEsa != null) && (!idenEsa.equalsIgnoreCase(""))){
				esame = new classEsame(baseuser.db.getDataConnection(),idenEsa);
				if (esame!=null){
					tabEsa = new classTabEsa(baseuser.db.getDataConnection(),esame.iden_esa);
					if ((tabEsa!=null)&&(tabEsa.ADDPROCESSEDTEXT_TO_REPORT.equalsIgnoreCase("S"))){
						// The named class must implement IprocessReport and have a public
						// no-argument constructor, otherwise the cast or instantiation throws.
						report = (IprocessReport) Class.forName(tabEsa.javaProcessClass).newInstance();
						// idenEsa must parse as an int, so "12a" throws NumberFormatException and
						// the caller gets "".
						report.setInfo(Integer.parseInt(idenEsa), info);
						
						// Format names match case-insensitively, so "html" works, while an unknown
						// value such as "PDF" leaves result as "".
						if (formatType.equalsIgnoreCase("HTML"))
							result=report.getHtmlText();
						else
							if (formatType.equalsIgnoreCase("HTMLCSS"))
								result=report.getHtmlCssText();
							else
								if (formatType.equalsIgnoreCase("XML"))
									result=report.getXML();
								else
									if (formatType.equalsIgnoreCase("RTF"))
										result=report.getRtfText();
									else
										if (formatType.equalsIgnoreCase("TXT"))
											result=report.getPlainText();
					}
				}
			}
		} catch (Exception ex) {
			logToOutputConsole.writeLogToSystemOutput(this,
					"Error processing related info to idenEsa: " + idenEsa+" formatType:" + formatType + " error:" + ex, 3, context,session);						
		}
		return result;
	}
	
}
