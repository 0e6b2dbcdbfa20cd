/*
 * Renders a classShowReport div for each view row. Its onclick calls showReport with the row's
 * IDEN_ANAG and IDEN_REF as quoted string arguments. If reading either field throws, the stack
 * trace is printed and the cell is empty.
 */
package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classDivButton;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

public class classProcessShowReport implements IprocessDataTable{

	
	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {
		
		
		return v_colDetail;
	}

	@Override
	public String processData(Iview v_view) {
		
		classDivButton zDiv = null;
		String strTemp="";
		
		zDiv = new classDivButton("","classShowReport","","","");

		try {
			zDiv.addAttributeToDiv("onclick","javascript:showReport('"+v_view.getField("IDEN_ANAG")+"','"+v_view.getField("IDEN_REF")+"');");
			zDiv.addAttributeToDiv("title","Apri il referto");
			// This line runs only when both field reads succeed.
			strTemp = zDiv.toString();
		} catch (QuariLioException e) {
			e.printStackTrace();
		}

		return strTemp;
	}

	@Override
	public String processData(String v_IDEN) {
		
		return "&nbsp;";
	}

}
