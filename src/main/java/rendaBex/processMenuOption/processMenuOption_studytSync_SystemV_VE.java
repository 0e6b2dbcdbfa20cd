/*
 * Produces a menu option whose action calls syncStudyToPacs with the single argument jsSYSTEMV_VE.
 * It returns null unless the PC's ABILITA_SYNC_VE flag equals S, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_studytSync_SystemV_VE extends processMenuOption_generic {

	final String strPacsType = "jsSYSTEMV_VE";
	
	// costuttori
	public processMenuOption_studytSync_SystemV_VE() {
		super();
	}


	
	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		// This is the same flag as the patient variant, so the two VE options appear or vanish
		// together; pacsInfo.bolActive plays no part.
		if (getBaseInfo().getPC().ABILITA_SYNC_VE.equalsIgnoreCase("S")) {
			l = new classLabelHtmlObject("", "", "lblStudySyncToSysV_VE");
			mnuOp = new classMenuOption("imagexPix/contextMenu/logo_ve_studySync.gif", "javascript:syncStudyToPacs" + "(" + "\"" + strPacsType + "\"" + ");", l);
			mnuOp.strToolTipCarousel = "VE - Apri esame";

		}
		return mnuOp;

	}

}
