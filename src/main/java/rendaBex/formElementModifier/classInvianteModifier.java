/*
 * Fills two objects of a form element from the console's MedInv: its descr is appended as content
 * to the first object, and its iden becomes the value attribute of the second.
 */
package rendaBex.formElementModifier;

import raltavik.http.IHtmlObject;

import rendaBex.classBaseFormElement;

public class classInvianteModifier extends classModifier{
	
	public classInvianteModifier(){
	}
	
	classBaseFormElement elabora(){
		IHtmlObject obj=null;
		String strData="";
		String strOra="";
		String strRet="";
		String descr="";
		String iden="";
		descr=this.getInfoConsolle().MedInv.descr;
		iden=this.getInfoConsolle().MedInv.iden;
		//abbiamo due campi del formeditor sulla consolle da modificare
		if(!getBaseFormElement().getObjectList().isEmpty()){
			obj=getBaseFormElement().getObjectList().get(0);
			obj.appendSome(descr);
			obj=getBaseFormElement().getObjectList().get(1);
			obj.addAttribute("value",iden);
		}
		return getBaseFormElement();
	}
	
}
