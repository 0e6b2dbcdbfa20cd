package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classDivHtmlObject;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

/**
 * Colonna tipologia richiesta: un div con la classe css della tipologia (campo TIPO_RICHIESTA).
 */
public class classProcessReqTypeCol implements IprocessDataTable{

	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {
		return v_colDetail;
	}

	@Override
	public String processData(Iview v_view) {
		classDivHtmlObject zDiv = new classDivHtmlObject();
		String tipo = "";
		try {
			tipo = v_view.getField("TIPO_RICHIESTA");
		} catch (QuariLioException e) {
			// la vista non ha la colonna: cella vuota
			return "&nbsp;";
		}
		if (tipo.equalsIgnoreCase(""))
			return "&nbsp;";
		zDiv.addAttribute("class","classTipoRichiesta_"+tipo);
		zDiv.addAttribute("title","Tipologia richiesta: "+tipo);
		zDiv.appendSome("&nbsp;");
		return zDiv.toString();
	}

	@Override
	public String processData(String v_IDEN) {
		return "&nbsp;";
	}
}
