/*
 * Builds the right-click menu for the summary table: a title bar and one cancel button that calls
 * annulla_prenotazione().
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classContextMenu;
import raltavik.http.classLabelHtmlObject;

public class pRiepilogoHtmlMenu {

	public String draw() {
		String ret = new String("");
		classContextMenu cCM = new classContextMenu("ContextMenuLinks");
		
		cCM.addTitleBar("","titleMenuOption");
		
		// If setting the classes or adding the button throws, the exception message is returned in
		// place of the menu markup.
		try {
			cCM.setClasses("", "ContextMenuLinks", "ContextMenuOver", "ContextMenuNormal", "ContextIcon");
			
			cCM.addButtonElement(
									"imagexPix/contextMenu/MnCntDel.gif",
									"javascript:annulla_prenotazione();",
									new classLabelHtmlObject("", "", "lblAnnulla").toString()
								);
			ret=cCM.toString();
		}catch(RaltavikHttpException e) { ret=e.getMessage(); }
		
		return ret;
	}
}
