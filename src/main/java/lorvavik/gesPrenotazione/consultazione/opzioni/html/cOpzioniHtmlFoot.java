/*
 * Renders the form's footer bar, a header/footer table holding a non-breaking space and styled
 * with four CSS classes.
 */
package lorvavik.gesPrenotazione.consultazione.opzioni.html;

import raltavik.http.classTabHeaderFooter;

public class cOpzioniHtmlFoot
{
	public cOpzioniHtmlFoot ()
	{
	}

	public String draw()
	{
		classTabHeaderFooter ft ;

		/*footer generali*/
		ft = new classTabHeaderFooter("&nbsp;");
		ft.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
	
		return ft.toString();
	}
}
