package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classLabelHtmlObject;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

/**
 * Costruttore x campo indice di tutti i View
 * Il campo richiesto sara' semplicemente un label HTML object con l'indice del dato di view 
 */
public class classProcessIndice implements IprocessDataTable{
	public classProcessIndice() {
		super();
	}
	@Override
	public String processData(Iview v_view) {
	/** ogni dettaglio di view ha il suo indice con classe css */
		
		String strTemp=null;		
		// The cell shows the row index of the view as a label, with a fixed CSS class for the
		// index column.
		classLabelHtmlObject zTag = new classLabelHtmlObject(String.valueOf(v_view.getRowIndex()));
		zTag.addAttribute("class", "classLabelIndiceKeyImage");
		strTemp= zTag.toString();
		
		return strTemp;
	}

	@Override
	public String processData(String v_IDEN) {
		
		// This overload ignores its argument and always returns a non-breaking space, so the cell
		// is never empty.
		return "&nbsp;";
	}
	
	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {
		
		
		return v_colDetail;
	}
}
