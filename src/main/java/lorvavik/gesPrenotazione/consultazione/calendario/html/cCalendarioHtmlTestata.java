/*
 * Renders the week header bar: labels lblTitolo1 and lblTitolo2 with dati.w_anno and dati.w_numero
 * between them, and three buttons that call change_week.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import lorvavik.gesPrenotazione.consultazione.calendario.dati.consultazioneDati;

public class cCalendarioHtmlTestata
{
	public cCalendarioHtmlTestata(){}
	
	public String draw(consultazioneDati dati)
	{
		String s = new String();
		classLabelHtmlObject periododa = new classLabelHtmlObject("","","lblTitolo1");
		classLabelHtmlObject periodoa = new classLabelHtmlObject("","","lblTitolo2");

		classTabHeaderFooter head = new classTabHeaderFooter(""+periododa.toString()+dati.w_anno+periodoa.toString()+dati.w_numero);
		// Each button uses the same btAggiorna style, and its label id (lblAggiornaP, O, S) tells
		// the three apart.
		head.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:change_week(-1);","lblAggiornaP","btAggiorna")).toString());
		// The argument is the negated hidden Hoffset value, read when the button is clicked; an
		// offset of 3 gives change_week(-3).
		head.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:change_week(-parseInt(document.calendario.Hoffset.value));","lblAggiornaO","btAggiorna")).toString());
		head.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:change_week(+1);","lblAggiornaS","btAggiorna")).toString());
		s+=head.toString();

		return s;
	}
}
