/*
 * Marks rows that carry a request id. processData(Iview) returns the HTML of a classDivButton with
 * class classProgettoSole when ID_RICHIESTA_SOLE is non-empty, and an empty string when it is
 * empty or cannot be read. processColumn and processData(String) pass their input through
 * unchanged.
 */
package processClass;

import raltavik.http.classColDataTable;
import raltavik.http.classDivButton;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class classElaboraRichiestaSole implements IprocessDataTable {

	private Iview infoVista=null;

	private static Logger LOG = null;

	static {

		LOG = LoggerFactory.getLogger(classElaboraRichiestaSole.class);
	}

	//Costruttore
	public classElaboraRichiestaSole () {

	}

	@Override
	public String processData(Iview iview) {
		
		String nomeClasse = "classProgettoSole";
		String l =  ""; 

		try {
			
			if (!iview.getField("ID_RICHIESTA_SOLE").equalsIgnoreCase("")) {
				// The label is "&nbsp;" and the look comes from the CSS class classProgettoSole.
				classDivButton ritorno = new classDivButton("&nbsp;",nomeClasse,"","","");
				l = ritorno.toString();
			}

		} catch (QuariLioException e) {
			// The error is only logged, so the cell is left empty.
			LOG.error("classElaboraRichiestaSole: ID_RICHIESTA_SOLE field not found");
		}
		return l;

	}

	@Override
	public String processData(String lastResult) {
		
		return lastResult;
	}

	@Override
	public classColDataTable processColumn(classColDataTable c) {
		return c;
	}

}
