package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.html;

import raltavik.http.classTabHeaderFooter;

/**
 * Piede della pagina: barra di chiusura senza pulsanti (i pulsanti stanno nella testata).
 */
public class pSospendiNoteHtmlFoot
{
	public pSospendiNoteHtmlFoot()
	{
	}

	public String draw()
	{
		classTabHeaderFooter ft = new classTabHeaderFooter("&nbsp;");

		ft.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

		return ft.toString();
	}
}
