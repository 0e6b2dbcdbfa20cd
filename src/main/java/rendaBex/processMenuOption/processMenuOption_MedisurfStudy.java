/*
 * Produces a menu option whose action calls syncToPacs with arguments jsMEDISURF and STUDY. It
 * returns null unless the global attiva_sinc_medisurf flag equals S, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_MedisurfStudy extends processMenuOption_generic {

	/**
	 * Quoted into the script, this gives javascript:syncToPacs("jsMEDISURF","STUDY"); as the
	 * action.
	 */
	final String strPacsType = "jsMEDISURF";

	// costruttori
	public processMenuOption_MedisurfStudy() {
		super();
	}


	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		if (getBaseInfo().getGlobal().attiva_sinc_medisurf.equalsIgnoreCase("S")) {
			l = new classLabelHtmlObject("", "", "lblSyncToMediSurfStudy");
			mnuOp = new classMenuOption(
					"imagexPix/contextMenu/logo_dxweb.gif",
					"javascript:syncToPacs" + "(" + "\"" + strPacsType + "\"" + "," + "\"STUDY\"" + ");",
					l);
			mnuOp.strToolTipCarousel = "Immagini esame";
		}
		return mnuOp;

	}

}
