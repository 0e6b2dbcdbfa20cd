/*
 * Produces a PACS-sync menu option with the Dreview logo, or null. It needs both the PC's
 * pacsInfo.bolActive and its ABILITA_SYNC_PACS_EBIT flag equal to S, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_pacsEBIT extends processMenuOption_generic {

	// costruttori
	public processMenuOption_pacsEBIT() {
		super();
	}


	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		// verifico la presenza di ebit
		if (!(getBaseInfo().getPC().pacsInfo.bolActive && getBaseInfo().getPC().ABILITA_SYNC_PACS_EBIT.equalsIgnoreCase("S")))
			return null;

		// Unlike the sibling PACS builders, this label receives the text Apri Immagini as its
		// first argument.
		l = new classLabelHtmlObject("Apri Immagini", "", "lblSyncEBIT");
		mnuOp = new classMenuOption(
				"imagexPix/contextMenu/logo_pacs_Dreview.gif",
				"javascript:syncToPacs(\"" + getBaseInfo().getPC().pacsInfo.pacsType + "\");",
				l);
		mnuOp.strToolTipCarousel = "Apri immagini";

		return mnuOp;

	}

}
