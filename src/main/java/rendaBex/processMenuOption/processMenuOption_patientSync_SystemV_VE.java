/*
 * Produces a menu option whose action calls syncPatientToPacs with the single argument
 * jsSYSTEMV_VE. It returns null unless the PC's ABILITA_SYNC_VE flag equals S, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_patientSync_SystemV_VE extends processMenuOption_generic {

	final String strPacsType = "jsSYSTEMV_VE";
	
	// costuttori
	public processMenuOption_patientSync_SystemV_VE() {
		super();
	}


	
	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		// Unlike the PACS builders, this gate never reads pacsInfo.bolActive; the one flag alone
		// decides.
		if (getBaseInfo().getPC().ABILITA_SYNC_VE.equalsIgnoreCase("S")) {
			l = new classLabelHtmlObject("", "", "lblPatSyncToSysV_VE");
			// The script comes out as javascript:syncPatientToPacs("jsSYSTEMV_VE");.
			mnuOp = new classMenuOption("imagexPix/contextMenu/logo_ve_patSync.gif", "javascript:syncPatientToPacs" + "(" + "\"" + strPacsType + "\"" + ");", l);
			mnuOp.strToolTipCarousel = "VE - Apri paziente";

		}
		return mnuOp;

	}

}
