/*
 * Maps the row's COD_STATO_AGGIUNTIVO code to an HTML fragment. The codes NP, D and DP, compared
 * ignoring case, become styled empty spans with an Italian tooltip. Any other value is shown as
 * text inside a classDatiTabella div titled Stato prestazione.
 */
package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classDivHtmlObject;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

/** Stato prestazione */
public class classProcessStatoAggColumn implements IprocessDataTable{

	
	@Override
	public String processData(Iview v_view) {
		classDivHtmlObject zDiv = new classDivHtmlObject();
		String field = "";
		String span = "";
		try{
			field = v_view.getField("COD_STATO_AGGIUNTIVO");
			
			if (field.equalsIgnoreCase("NP")){
				field="";
				span = "<SPAN class='statoAgg_NP' title='Non presentato'></SPAN>";
			}else{
				if (field.equalsIgnoreCase("D")){
					field="";
					span = "<SPAN class='statoAgg_D' title='Disdetto'></SPAN>";
				}else{
					if (field.equalsIgnoreCase("DP")){
						field="";
						span = "<SPAN class='statoAgg_DP' title='Disdetto e Riprenotato'></SPAN>";
					}else{
						zDiv.addAttribute("class","classDatiTabella");
						zDiv.addAttribute("title","Stato prestazione");
						zDiv.appendSome(field);
						span = zDiv.toString();
					}
				}				
			}
		}catch(QuariLioException e){
			
		}

		// When getField throws, span keeps its initial empty string, so the cell is blank. For
		// example, "dp" returns the statoAgg_DP span.
		return span;
	}

	@Override
	public String processData(String v_IDEN) {
		
		return "&nbsp;";
	}
	
	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {
		
		
		return v_colDetail;
	}
}
