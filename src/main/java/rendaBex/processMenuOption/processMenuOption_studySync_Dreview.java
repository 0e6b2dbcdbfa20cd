/*
 * Produces a menu option whose action calls syncStudyToPacs with the single argument jsDREVIEW. It
 * returns null unless the PC's ABILITA_SYNC_PACS_EBIT flag equals S, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_studySync_Dreview extends processMenuOption_generic {

	final String strPacsType = "jsDREVIEW";

	// costruttori
	public processMenuOption_studySync_Dreview() {
		super();
	}


	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		// verifico ABILITA_SYNC_PACS_EBIT == S
		if (getBaseInfo().getPC().ABILITA_SYNC_PACS_EBIT.equalsIgnoreCase("S")) {
			// The flag is the same one that gates the EBIT PACS option, but pacsInfo.bolActive is
			// not checked here, so this option can appear while that one is suppressed.
			l = new classLabelHtmlObject("Apri Immagini", "", "lblPatSyncToDreview");
			mnuOp = new classMenuOption(
					"imagexPix/contextMenu/logo_pacs_Dreview.gif",
					"javascript:syncStudyToPacs" + "(" + "\"" + strPacsType + "\"" + ");",
					l);
			mnuOp.strToolTipCarousel = "Apri immagini studio";
		}
		return mnuOp;
	}

}
