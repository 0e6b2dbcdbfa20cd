/*
 * Renders the calendar footer as an empty bar, holding a single non-breaking space, styled with
 * the no-button header classes.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.html;

import raltavik.http.classTabHeaderFooter;

public class cCalendarioHtmlFoot
{

	public cCalendarioHtmlFoot(){}
	
	public String draw()
	{
		String s = new String();
		classTabHeaderFooter foot = new classTabHeaderFooter("&nbsp;");
		foot.setClasses("classTabHeaderNoButtons", "classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		s += foot.toString();

		return s;
	}
}
