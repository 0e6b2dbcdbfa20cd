package lorvavik.gesPrenotazione.consultazione.riepilogo.html;

import raltavik.http.classTabHeaderFooter;

/**
 * Piede della pagina: barra di chiusura senza pulsanti (i pulsanti stanno nella testata).
 */
public class cRiepilogoHtmlFoot
{
	public cRiepilogoHtmlFoot()
	{
	}

	public String draw()
	{
		classTabHeaderFooter ft = new classTabHeaderFooter("&nbsp;");

		ft.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

		return ft.toString();
	}
}
