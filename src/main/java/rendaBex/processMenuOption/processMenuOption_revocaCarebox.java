/*
 * Produces the Carebox revocation menu option, whose action calls revocaCarebox with no arguments.
 * It returns null unless the PC's ATTIVA_CAREBOX flag equals S, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_revocaCarebox extends processMenuOption_generic {

	// costruttori
	public processMenuOption_revocaCarebox() {
		super();
	}

	// pulsante: REVOCA CAREBOX
	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption optionMenu = null;
		classLabelHtmlObject l = null;

		if (getBaseInfo().getPC().ATTIVA_CAREBOX.equalsIgnoreCase("S")) {
			l = new classLabelHtmlObject("", "", "lblRevocaCarebox");
			optionMenu = new classMenuOption(
					"imagexPix/carebox/revoca.png",
					"javascript:revocaCarebox();",
					l);
			// Only the tooltip is assigned after construction; the description and carousel image
			// are left at their defaults.
			optionMenu.strToolTipCarousel = "Revoca Carebox";
		}
		return optionMenu;

	}

}
