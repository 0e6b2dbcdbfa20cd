/*
 * Colors a column by return status. processData(Iview) parses RESTITUZIONE into restituzione, and
 * processColumn then marks 1 as bianco "Restituito" and every other value as rosso "Da
 * Restituire". The int field carries the last row's value from processData(Iview) to
 * processColumn.
 */
package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

public class classElaboraRestVisione implements IprocessDataTable {

	private int restituzione=0;

	@Override
	public classColDataTable processColumn(classColDataTable c) {

		switch (restituzione) {

			case 0:
				c.addAttribute("class", "rosso");
				c.addAttribute("title", "Da Restituire");
            break;
		    
			case 1:
				c.addAttribute("class", "bianco");
				c.addAttribute("title", "Restituito");
            break;
		    
			default:
				c.addAttribute("class", "rosso");
				c.addAttribute("title", "Da Restituire");
            break;
		}
		return c ;
	}


	@Override
	public String processData(Iview iview) {

		try {
			// mi recupero il campo RESTITUZIONE
			restituzione = Integer.parseInt(iview.getField("RESTITUZIONE").toString());

		} catch (QuariLioException e) {
			// A missing or non-numeric field gives 0, which is shown as still to be returned.
			restituzione=0;
		} catch (NumberFormatException e) {
			restituzione=0;
		}

		return "";
	}

	@Override
	public String processData(String lastResult) {
		return "&nbsp;";
	}
}
