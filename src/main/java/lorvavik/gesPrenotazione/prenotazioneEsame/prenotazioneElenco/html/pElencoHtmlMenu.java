/*
 * Builds the right-click context menu for the exam list, with a single remove entry that calls
 * rimuovi_esame_menu(); if building fails, the exception message is returned in place of the menu
 * HTML.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneElenco.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classContextMenu;
import raltavik.http.classLabelHtmlObject;

public class pElencoHtmlMenu {
	public String draw() {
		String out = new String("");
		classContextMenu ContextMenuDx = null;
		
		ContextMenuDx = new classContextMenu("ContextMenuLinks");
		ContextMenuDx.addTitleBar("", "titleMenuOption");

		try {
			//definisco classi x il menu
			ContextMenuDx.setClasses("","ContextMenuLinks","ContextMenuOver","ContextMenuNormal","ContextIcon");
			//definisco voci nel menu
			ContextMenuDx.addButtonElement("imagexPix/contextMenu/MnCntDel.gif","javascript:rimuovi_esame_menu();", new classLabelHtmlObject("","","lblMenu").toString());
			out = ContextMenuDx.toString();
		} catch (RaltavikHttpException e) {
			out = e.getMessage();
		}
		
		return out;
	}
}
