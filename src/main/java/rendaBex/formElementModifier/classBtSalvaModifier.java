package rendaBex.formElementModifier;

import raltavik.http.classDivButton;

import rendaBex.classBaseFormElement;

public class classBtSalvaModifier extends classModifier{
	
	public classBtSalvaModifier(){}
	
	//l'elemento modificato viene restituito al chiamante che si occupa del get string html
	classBaseFormElement elabora(){
		String s="";
		classDivButton divButton=null;
		int nIndex=0;
		boolean enableSaving=this.getInfoConsolle().enableSaving;
		getBaseFormElement().getObjectList().clear();
		getBaseFormElement().setLabel(null);
		if(enableSaving){
			//pulsante salva e registro
			divButton=new classDivButton("","pulsante","javascript:registra()","btSave","idBtSave");
			getBaseFormElement().getObjectList().add(divButton);
		}
		return getBaseFormElement();
	}
	
}
