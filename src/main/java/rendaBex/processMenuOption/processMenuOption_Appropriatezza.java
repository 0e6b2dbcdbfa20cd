/*
 * Produces the Appropriatezza menu option, whose action calls the client function appropriatezza
 * with argument A, or returns null when the feature is switched off.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

public class processMenuOption_Appropriatezza extends processMenuOption_generic {

	// costruttore
	public processMenuOption_Appropriatezza() {
		super();
	}

	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption mnuOp = null;
		classLabelHtmlObject l = null;

		// The global settings are read from the base info, so init must run before this method;
		// equalsIgnoreCase means both s and S enable the option.
		if (getBaseInfo().getGlobal().gest_appropriatezza.equalsIgnoreCase("S")) {
			l = new classLabelHtmlObject("", "", "appropriatezza");
			mnuOp = new classMenuOption(
					"",
					"javascript:appropriatezza('A');",
					l);
			mnuOp.strDescrizione = "Appropriatezza";
			mnuOp.strUrlImg_Carousel = "imagexPix/carousel/console/btAppropria.png";
			mnuOp.strToolTipCarousel = "Appropriatezza";
		}
		return mnuOp;
	}
}
