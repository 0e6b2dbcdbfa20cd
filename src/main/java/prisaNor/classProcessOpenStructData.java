/*
 * Renders the structured-data icon cell for a view row by parsing the row's PROPRIETA_ESA field as
 * JSON. When its PRELEVABILE key is S, the div gets the classOpenStructData class and an onclick
 * that opens the DATI_LABORATORIO folder for the row's IDEN. Otherwise it is a plain
 * classDatiTabella div. Both variants get the same title.
 */
package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classDivButton;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * creazione del div per class con icone apertura esplosi
 */
public class classProcessOpenStructData implements IprocessDataTable{

	
	public classProcessOpenStructData(){
		
	}
	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {
		
		return v_colDetail;
	}

	@Override
	public String processData(Iview v_view) {
		
		String strTemp="";
		classDivButton zDiv = null;
		String strCphCssClass="classOpenStructData";
		classDivButton zTagStructData =null;
		try {
			JSONObject zJsonProprieta = null;
			zJsonProprieta = new JSONObject(v_view.getField("PROPRIETA_ESA").toString());
			// getString throws JSONException when PRELEVABILE is missing. Such rows reach the
			// catch and render an empty string instead of either div.
			if (zJsonProprieta.getString("PRELEVABILE").equalsIgnoreCase("S")== true){
				zTagStructData = new classDivButton("",
											strCphCssClass,
											"",
											"",
											"");
				zTagStructData.addAttributeToDiv("onclick","javascript:apriCartella('DATI_LABORATORIO','"+v_view.getField("IDEN")+"');");
			}else{
				
				zTagStructData = new classDivButton("","classDatiTabella","","","");
				
			}
			zTagStructData.addAttributeToDiv("title","Apri dati strutturati");
			strTemp= zTagStructData.toString();

		} catch (QuariLioException e) {
			e.printStackTrace();
		} catch (JSONException e) {
		     e.printStackTrace();
		}
		
		return strTemp;
	}
	
	
	@Override
	public String processData(String v_sIden) {
		
		/**dummy*/
		String strTemp=null;		
		/**
		  ---------------------  
		   non viene usata alcuna icona : il valore originale non deve comparire
		  ---------------------
		  */
		strTemp=  "&nbsp;";
		
		return strTemp;
	}

}
