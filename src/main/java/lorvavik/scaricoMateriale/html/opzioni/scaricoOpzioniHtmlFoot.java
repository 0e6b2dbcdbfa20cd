package lorvavik.scaricoMateriale.html.opzioni;

import raltavik.http.classTabHeaderFooter;

/**
 * Piede della pagina: barra di chiusura senza pulsanti (i pulsanti stanno nella testata).
 */
public class scaricoOpzioniHtmlFoot
{
	public scaricoOpzioniHtmlFoot()
	{
	}

	public String draw()
	{
		classTabHeaderFooter ft = new classTabHeaderFooter("&nbsp;");

		ft.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

		return ft.toString();
	}
}
