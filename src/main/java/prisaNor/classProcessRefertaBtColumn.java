/*
 * Produces the Referta button cell as a classDatiTabella div. When the row's PROPRIETA_ESA JSON
 * has REFERTABILE equal to S, the div also gets a title and an image link that calls referta().
 * For any other value the div is returned with no content. The String overload gives a
 * non-breaking space.
 */
package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classDivHtmlObject;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

import org.json.JSONException;
import org.json.JSONObject;

/**  
 * ----------------------------------------------
 *  CARICAMENTO DEL BOTTONE REFERTA
 * ---------------------------------------------
 *  "REFERTABILE":"S"
 */
public class classProcessRefertaBtColumn  implements IprocessDataTable{

	
	public classProcessRefertaBtColumn(){
		
	}
	@Override
	public String processData(Iview v_view) {
		
		
		classDivHtmlObject zDiv = new classDivHtmlObject();
		JSONObject oJsonProprieta = null;
		String htmlLink="";
		try{
			// This is set before the field is read and parsed, so the returned div keeps its table
			// class even when either step fails.
			zDiv.addAttribute("class","classDatiTabella");
			oJsonProprieta = new JSONObject(v_view.getField("PROPRIETA_ESA"));
			if (oJsonProprieta.get("REFERTABILE").toString().equalsIgnoreCase("S")){
				zDiv.addAttribute("title","Referta");
				htmlLink="<A href=\"javascript:referta();\"><IMG border=0 src=\"imagexPix/contextMenu/referta.gif\"></A>";
			  	zDiv.appendSome(htmlLink);
				
			}
		}catch (QuariLioException ex){
			
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		return zDiv.toString();
	}

	@Override
	public String processData(String v_Iden) {
		
		return "&nbsp;";
	}
	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {
		
		return v_colDetail;
	}
}
