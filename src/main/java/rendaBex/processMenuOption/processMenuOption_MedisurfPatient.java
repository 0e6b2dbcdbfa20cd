/*
 * Produces a menu option whose action calls the client function syncToPacs with arguments
 * jsMEDISURF and PATIENT. It returns null unless the global attiva_sinc_medisurf flag equals S,
 * ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_MedisurfPatient extends processMenuOption_generic {

	/**
	 * Quoted into the script, this gives javascript:syncToPacs("jsMEDISURF","PATIENT"); as the
	 * action.
	 */
	final String strPacsType = "jsMEDISURF";

	// costruttori
	public processMenuOption_MedisurfPatient() {
		super();
	}


	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		if (getBaseInfo().getGlobal().attiva_sinc_medisurf.equalsIgnoreCase("S")) {
			l = new classLabelHtmlObject("", "", "lblSyncToMediSurfPatient");
			mnuOp = new classMenuOption(
					"imagexPix/contextMenu/logo_dxweb.gif",
					"javascript:syncToPacs" + "(" + "\"" + strPacsType + "\"" + "," + "\"PATIENT\"" + ");",
					l);
			// Only the tooltip is assigned after construction, so the description and carousel
			// image keep whatever classMenuOption sets by default.
			mnuOp.strToolTipCarousel = "Immagini paziente";

		}
		return mnuOp;

	}

}
