/*
 * Renders the detail page header as a title label followed by the date and its day name from
 * functionStr, with a back button added to the header when a back action is supplied.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import lorvavik.raltavik_function.str.functionStr;

public class pDettaglioHtmlTestata 
{
	private functionStr fStr = null;
	
	public pDettaglioHtmlTestata()
	{
		fStr = new functionStr();
	}

	public String draw(String data, String indietro)
	{
		classLabelHtmlObject label = null;
		classTabHeaderFooter table = null;
    	classDivButton divIndietro = null;
    	
    	label = new classLabelHtmlObject("", "", "lblTitolo");
    	table =  new classTabHeaderFooter(label.toString() + data + " " + fStr.getDayName(data));

    	// indietro must not be null; "" means no button, and any other value is passed to
    	// classDivButton for the button.
    	if (!indietro.equalsIgnoreCase(""))
    	{
	    	divIndietro = new classDivButton("", "pulsante", indietro, "lblIndietro", "btIndietro");
	    	table.addColumn("classButtonHeader", divIndietro.toString());
    	}
    	
    	return table.toString();
	}
}
