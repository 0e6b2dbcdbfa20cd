/*
 * Chooses which archive number a table cell shows: processData(Iview) returns NUMOLD when the
 * global sottonumero flag is S in any case and NUM_ARC otherwise. If a field read throws
 * QuariLioException, the result stays an empty string. processColumn leaves the column untouched.
 */
package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

public class classElaboraNumArc implements IprocessDataTable {


	public static void main(String[] args) {
		
	}



	@Override
	public classColDataTable processColumn(classColDataTable c) {

		return c ;
	}

	@Override
	public String processData(Iview iview) {
		String ritorno = null;

		ritorno = controlloNumArc(iview);

		return ritorno ;
	}

	@Override
	public String processData(String lastResult) {
		// Appends " - Error" to whatever result it is given.
		return lastResult+ " - Error";
	}

	private String controlloNumArc (Iview iview) {

		String numArc = "";
		String numOld = "";
		String ritorno = "";
		
		try {
			numArc = iview.getField("NUM_ARC");
			numOld = iview.getField("NUMOLD");

			if (iview.getBaseInfo().getGlobal().sottonumero.equalsIgnoreCase("S")) {
				ritorno = numOld;
			}
			else {
				ritorno = numArc;
			}

		} catch (QuariLioException e) {

			e.printStackTrace();
		}

		return ritorno;
	}

}
