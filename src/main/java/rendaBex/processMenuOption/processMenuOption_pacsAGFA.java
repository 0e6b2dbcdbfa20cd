/*
 * Produces a PACS-sync menu option with the AGFA logo, or null. It needs both the PC's
 * pacsInfo.bolActive and its abilita_pacs_agfa flag equal to S, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_pacsAGFA extends processMenuOption_generic {

	// costruttori
	public processMenuOption_pacsAGFA() {
		super();
	}


	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		if (!(getBaseInfo().getPC().pacsInfo.bolActive && getBaseInfo().getPC().abilita_pacs_agfa.equalsIgnoreCase("S")))
			return null;

		l = new classLabelHtmlObject("", "", "lblSyncAGFA");
		// The PC's pacsType is inserted between quotes as it is, so a type X gives
		// javascript:syncToPacs("X");.
		mnuOp = new classMenuOption("imagexPix/contextMenu/logo_agfa.gif", "javascript:syncToPacs(\"" + getBaseInfo().getPC().pacsInfo.pacsType + "\");", l);
		mnuOp.strToolTipCarousel = "Apri immagini";

		return mnuOp;

	}

}
