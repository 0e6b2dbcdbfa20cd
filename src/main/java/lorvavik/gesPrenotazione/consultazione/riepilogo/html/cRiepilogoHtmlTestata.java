/*
 * Builds the page header bar: a title label plus a single button that calls registra() in the
 * browser. The bar is returned as an HTML string for the form.
 */
package lorvavik.gesPrenotazione.consultazione.riepilogo.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class cRiepilogoHtmlTestata{

	public cRiepilogoHtmlTestata(){
		super();
	}//cRiepilogoHtmlTestata

	public String draw(){
		classTabHeaderFooter myTab = null;
		classLabelHtmlObject lblTitolo = null;

		lblTitolo = new classLabelHtmlObject("","","lblTitolo");
		myTab = new classTabHeaderFooter(lblTitolo);
		myTab.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:registra();","lblRegistra",""));
		return myTab.toString();
	}//draw
}
