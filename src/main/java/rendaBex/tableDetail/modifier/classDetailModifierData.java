/*
 * Renders a detail field as one text input, replacing the element's object list with a single text
 * object built from its field name and plain value.
 */
package rendaBex.tableDetail.modifier;

import raltavik.http.classInputHtmlObject;

import rendaBex.RaltavikUtilException;
import rendaBex.tableDetail.classBaseFormElementTableDetail;
import rendaBex.tableDetail.classTableDetailField;
import rendaBex.tableDetail.classTableDetailFieldModifier;

public class classDetailModifierData extends classTableDetailFieldModifier {

	public classDetailModifierData() {
		super();
	}

	@SuppressWarnings({ "nls" })
	@Override
	public classBaseFormElementTableDetail  elabora() throws RaltavikUtilException {
		
		classInputHtmlObject obj=null;
		
		//recupero il valore del campo 
		String s_valore= getBaseFormElement().getPlainValue();
		
		classTableDetailField myElementoVista = getBaseFormElement().getTableDetailElement();
		
		// For a field named "data" the object is built with "field_data" and the current value
		// unchanged.
		obj=new classInputHtmlObject("text","field_"+myElementoVista.getNomeCampoVista(), s_valore);
		
		//ripulisco la lista
		getBaseFormElement().getObjectList().clear();
		
		//aggiungo l'oggetto
		getBaseFormElement().getObjectList().add(obj);
		
		//restituisco l'oggetto valorizzato
		return getBaseFormElement();
	}
	
}
