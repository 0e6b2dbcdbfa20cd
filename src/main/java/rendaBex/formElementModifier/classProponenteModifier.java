/*
 * Rebuilds the proposing-doctor field from the console's MedProp data: the old objects are
 * cleared, a link that opens the 'P' popup becomes the label, and the list gets a text box with
 * the description followed by a hidden HIDEN_MEDP input holding the iden.
 */
package rendaBex.formElementModifier;

import raltavik.http.IHtmlObject;
import raltavik.http.classAHtmlObject;
import raltavik.http.classInputHtmlObject;

import rendaBex.classBaseFormElement;

public class classProponenteModifier extends classModifier{

	public classProponenteModifier() {
		super();
	}

	@Override
	classBaseFormElement elabora() {
		classAHtmlObject AamDescrProp=null;
		IHtmlObject textDescrProp=null;
		classInputHtmlObject HiddenCip=null;
		String descr_prop="";
		String iden_prop="";
		
		//descrizione e iden del medico proponente
		descr_prop=this.getInfoConsolle().MedProp.descr;
		iden_prop=this.getInfoConsolle().MedProp.iden;
		
		//textbox con descrizione medico proponente
		textDescrProp=new classInputHtmlObject("text","txt_DESCR_PROPONENTE",descr_prop);
		// The typed text is upper-cased in the browser before the same 'P' popup opens that the
		// label link opens.
		textDescrProp.addEvent("onChange", "javascript:this.value=this.value.toUpperCase();finestre_popup('P');");
		AamDescrProp=new classAHtmlObject("javascript:finestre_popup('P');");
		AamDescrProp.addAttribute("id", "lblPROPONENTE");
		
	
		this.getBaseFormElement().getObjectList().clear();
		
		this.getBaseFormElement().setLabel(AamDescrProp);
		this.getBaseFormElement().getObjectList().add(textDescrProp);
		
		//iden del medico proponente
		HiddenCip=new classInputHtmlObject("hidden","HIDEN_MEDP",iden_prop);
		this.getBaseFormElement().getObjectList().add(HiddenCip);
		
		
		return this.getBaseFormElement();
	}

	
	
}
