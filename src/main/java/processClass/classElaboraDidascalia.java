/*
 * Wraps the row's DIDASCALIA value in a LABEL whose tooltip says a right click edits it; a read
 * error yields an empty cell, and processData(String) passes its argument through unchanged.
 */
package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

public class classElaboraDidascalia implements IprocessDataTable {
	
	private Iview infoVista=null;

	@Override
	public String processData(Iview infoVista) {
		String didascalia="";
		try{
			didascalia="<LABEL title='Click dx per modificare'>"+infoVista.getField("DIDASCALIA")+"</LABEL>";
		} catch(QuariLioException quariLioException){
		
		}
		return didascalia;
	}

	@Override
	public String processData(String name) {
		return name;
	}

	@Override
	public classColDataTable processColumn(classColDataTable o) {
		return o;
	}

}
