/*
 * Picks the text shown for a standard report: TESTO_PARZIALE when the global ref_std_visual_descr
 * flag is S, DESCR_REFERTO otherwise.
 */
package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

public class classElaboraImportaRefStd implements IprocessDataTable {
	
	@Override
	public classColDataTable processColumn(classColDataTable o) {
		return o;
	}

	@Override
	public String processData(Iview infoVista) {
		String testo="";
		String descrRefer="";
		String testoParziale="";
		
		try {
			descrRefer=infoVista.getField("DESCR_REFERTO");
			testoParziale=infoVista.getField("TESTO_PARZIALE");
		} catch (QuariLioException e) {
			descrRefer="";
			testoParziale="";
		}
		
		// A failed field read blanks both values, so the cell is empty whichever text the flag
		// selects; the flag is compared case-insensitively.
		if (infoVista.getBaseInfo().getGlobal().ref_std_visual_descr.equalsIgnoreCase("S"))
			testo=testoParziale;
		else
			testo=descrRefer;
		
		return testo;
	}

	@Override
	public String processData(String name) {
		return "&nbsp;";
	}

}
