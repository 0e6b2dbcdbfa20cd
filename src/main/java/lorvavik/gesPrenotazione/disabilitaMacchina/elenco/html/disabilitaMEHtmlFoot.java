package lorvavik.gesPrenotazione.disabilitaMacchina.elenco.html;

import raltavik.http.classTabHeaderFooter;

/**
 * Piede della pagina: barra di chiusura senza pulsanti (i pulsanti stanno nella testata).
 */
public class disabilitaMEHtmlFoot
{
	public disabilitaMEHtmlFoot()
	{
	}

	public String draw()
	{
		classTabHeaderFooter ft = new classTabHeaderFooter("&nbsp;");

		ft.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

		return ft.toString();
	}
}
