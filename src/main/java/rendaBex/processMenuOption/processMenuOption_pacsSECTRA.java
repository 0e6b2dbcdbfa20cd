/*
 * Produces a PACS-sync menu option with the SECTRA logo, or null. It needs both the PC's
 * pacsInfo.bolActive and its ABILITA_SECTRA_PACS flag equal to S, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_pacsSECTRA extends processMenuOption_generic {

	// costruttori
	public processMenuOption_pacsSECTRA() {
		super();
	}


	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		if (!(getBaseInfo().getPC().pacsInfo.bolActive && getBaseInfo().getPC().ABILITA_SECTRA_PACS.equalsIgnoreCase("S")))
			return null;

		l = new classLabelHtmlObject("", "", "lblSyncSECTRA");
		// The PC's pacsType is inserted between quotes as it is, so a type X gives
		// javascript:syncToPacs("X");.
		mnuOp = new classMenuOption(
				"imagexPix/contextMenu/logo_sectra.png",
				"javascript:syncToPacs(\"" + getBaseInfo().getPC().pacsInfo.pacsType + "\");",
				l);
		mnuOp.strToolTipCarousel = "Apri immagini";

		return mnuOp;

	}

}
