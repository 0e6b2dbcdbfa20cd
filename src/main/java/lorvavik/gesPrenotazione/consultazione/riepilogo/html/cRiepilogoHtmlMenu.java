package lorvavik.gesPrenotazione.consultazione.riepilogo.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classContextMenu;
import raltavik.http.classLabelHtmlObject;

public class cRiepilogoHtmlMenu{

	public cRiepilogoHtmlMenu(){
		super();
	}//cRiepilogoHtmlMenu

	/**
	 * Context menu whose two entries call annulla_prenotazione() and cancella_prenotazione(). On
	 * RaltavikHttpException the message text is returned and lands in the page body instead of the
	 * menu.
	 */
	public String draw(){
		String strRet = new String("");
		classContextMenu popUp = new classContextMenu("ContextMenuLinks");
		classLabelHtmlObject lblObj = null;

		popUp.addTitleBar("", "titleMenuOption");
		try{
			popUp.setClasses("", "ContextMenuLinks", "ContextMenuOver", "ContextMenuNormal", "ContextIcon");

			popUp.addButtonElement("imagexPix/contextMenu/ico_canc.gif", "javascript:annulla_prenotazione();", (lblObj = new classLabelHtmlObject("","","lblAnnulla")).toString());
			popUp.addButtonElement("imagexPix/contextMenu/MnCntDel.gif", "javascript:cancella_prenotazione();", (lblObj = new classLabelHtmlObject("","","lblCancella")).toString());
			strRet = popUp.toString();
		}catch(RaltavikHttpException e){
			strRet = e.getMessage();
		}
		return strRet;
	}//draw
}
