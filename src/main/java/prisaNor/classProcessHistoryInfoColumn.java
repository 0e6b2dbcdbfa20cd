/*
 * Renders a data table column. processColumn returns the column unchanged. For each row,
 * processData builds a button div whose onclick calls showHistoryInfo with the row's IDEN.
 */
package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classDivButton;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

/**
 * Colonna info esame: pulsante che apre lo storico dell'esame della riga.
 */
public class classProcessHistoryInfoColumn implements IprocessDataTable{

	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {
		return v_colDetail;
	}

	@Override
	public String processData(Iview v_view) {
		classDivButton zDiv = null;
		String strTemp = "";
		String iden = "";
		try {
			iden = v_view.getField("IDEN");
			// senza IDEN la cella resta vuota
			if (!iden.equalsIgnoreCase("")) {
				zDiv = new classDivButton("","classHistoryInfo","","","");
				// Single quotes in IDEN are escaped with a backslash so the value stays inside the
				// quoted JavaScript argument; 12'3 becomes showHistoryInfo('12\'3').
				zDiv.addAttributeToDiv("onclick","javascript:showHistoryInfo('"+iden.replace("'", "\\'")+"');");
				zDiv.addAttributeToDiv("title","Informazioni esame");
				strTemp = zDiv.toString();
			}
		} catch (QuariLioException e) {
			// A failed field read is only printed, and the cell stays empty.
			e.printStackTrace();
		}
		return strTemp;
	}

	@Override
	public String processData(String v_IDEN) {
		// Rows given only an IDEN get a non-breaking space and no button.
		return "&nbsp;";
	}
}
