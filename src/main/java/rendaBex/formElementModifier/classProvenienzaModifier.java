/*
 * Writes the console's Provenienza data into an existing form element whose list holds four
 * objects in fixed order: description, iden, cod_dec and int_est. Nothing is added or removed, and
 * an empty list is left untouched.
 */
package rendaBex.formElementModifier;

import raltavik.http.IHtmlObject;

import rendaBex.classBaseFormElement;

public class classProvenienzaModifier extends classModifier{

	public classProvenienzaModifier() {
		super();
	}

	@Override
	classBaseFormElement elabora() {
		IHtmlObject titoloProvenienzaBox=null;
		IHtmlObject HidenIDENProvenienza=null;
		IHtmlObject HidenDecProvenienza=null;
		IHtmlObject HidenIntEstProvenienza=null;
		
		
		String descrProvenienza="";
		String idenProvenienza="";
		String cod_decProvenienza="";
		String int_estProvenienza="";
		
		descrProvenienza=this.getInfoConsolle().Provenienza.descr;
		idenProvenienza=this.getInfoConsolle().Provenienza.iden;
		cod_decProvenienza=this.getInfoConsolle().Provenienza.cod_dec;
		int_estProvenienza=this.getInfoConsolle().Provenienza.int_est;
		
		
		//valorizzo i campi con i dati della provenienza
		try{
			if(!this.getBaseFormElement().getObjectList().isEmpty()){
				titoloProvenienzaBox=this.getBaseFormElement().getObjectList().get(0);
				// The description goes into both value and title, so the full text also shows as a
				// tooltip.
				titoloProvenienzaBox.addAttribute("value", descrProvenienza);
				titoloProvenienzaBox.addAttribute("title", descrProvenienza);
				// With fewer than four objects, get throws and the exception is caught below.
				// Values already written to the earlier objects are kept.
				HidenIDENProvenienza=this.getBaseFormElement().getObjectList().get(1);
				HidenIDENProvenienza.addAttribute("value",idenProvenienza);
				HidenDecProvenienza=this.getBaseFormElement().getObjectList().get(2);
				HidenDecProvenienza.addAttribute("value",cod_decProvenienza);
				HidenIntEstProvenienza=this.getBaseFormElement().getObjectList().get(3);
				HidenIntEstProvenienza.addAttribute("value",int_estProvenienza);
				
				
							
			}
		}catch (Exception e) {
		}
		
		
		return this.getBaseFormElement();
	}
	
	

	
	
}
