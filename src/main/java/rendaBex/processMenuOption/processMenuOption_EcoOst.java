/*
 * Produces the print-graphs menu option for one exam, or null. It loads the exam by the exam id
 * stored through init, then loads the classTabEsa row for that exam's iden_esa over the user's
 * data connection. The option is built only when that row's metodica equals K, ignoring case.
 */
package rendaBex.processMenuOption;

import raltavik.http.classLabelHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.classEsame;
import rendaBex.classMenuOption;
import rendaBex.classTabEsa;

import velsaRia.logToOutputConsole;

public class processMenuOption_EcoOst extends processMenuOption_generic {

	// costruttore
	public processMenuOption_EcoOst() {
		super();
	}

	// pulsante: STAMPA PDF GRAFICI
	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException {

		classMenuOption optionMenu = null;
		classLabelHtmlObject l = null;
		classTabEsa tab_esa = null;
		classEsame objEsame = null;

		try {
			// An empty exam id, as left by the one-argument init, skips both database lookups and
			// yields null.
			if (!getIdenEsame().equalsIgnoreCase("")) {
				objEsame = new classEsame(getBaseInfo().getUser().db.getDataConnection(), getIdenEsame());
				if (objEsame != null) {
					tab_esa = new classTabEsa(getBaseInfo().getUser().db.getDataConnection(), objEsame.iden_esa);
					if (tab_esa != null) {
						if (tab_esa.metodica.equalsIgnoreCase("K")) {
							l = new classLabelHtmlObject("", "", "lblStampaEcoGraph");
							optionMenu = new classMenuOption(
									"imagexPix/contextMenu/btGraph.gif",
									"javascript:stampaEcoOstGrafici();",
									l);
							optionMenu.strDescrizione = "Stampa grafici";
							optionMenu.strUrlImg_Carousel = "imagexPix/carousel/console/btPrintGraph.png";
							optionMenu.strToolTipCarousel = "Stampa grafici";
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure in the lookups is logged with the three ids and with the exception's
			// cause when there is one, else the exception itself, and the method then returns null
			// rather than throwing.
			logToOutputConsole.writeLogToSystemOutput(
					this,
					"Error creating optionMenu - idenAnag: " + getIdenAnag() + " idenEsame:" + getIdenEsame()
							+ " idenRef:" + getIdenRef() + "\n"
							+ (e.getCause() != null ? e.getCause().toString() : e.toString()));
		}
		return optionMenu;

	}

}
