/*
 * Fills the two exam-date objects of a form element. The first object gets the first non-empty
 * exam date found in the console's exam list, formatted by classStringUtil.data2str, and the
 * second gets that date's raw value.
 */
package rendaBex.formElementModifier;

import raltavik.http.IHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classEsame;
import rendaBex.classStringUtil;

import java.util.Enumeration;
import java.util.Hashtable;

public class classDataEsaModifier extends classModifier{
	
	public classDataEsaModifier(){	}
	
	classBaseFormElement elabora(){
		IHtmlObject htmlObj=null;
		String strRet="";
		classEsame cEsa=null;
		Hashtable lista=new Hashtable();
		classStringUtil strUtil=null;
		int nIndex=0;
		lista=this.getInfoConsolle().listaEsami;
		strUtil=new classStringUtil();
		// Hashtable enumeration order is unspecified, so when several exams have dates, which one
		// is picked is not tied to any particular exam.
		for(Enumeration en=lista.keys();en.hasMoreElements();){
			String key=(String)en.nextElement();
			cEsa=(classEsame)lista.get(key);
			if(!cEsa.dat_esa.equalsIgnoreCase("")){
				strRet=strUtil.data2str(cEsa.dat_esa);
				break;
			}
		}//fine for su esami
		//mettiamo la data evidenziata (campo1) e la data grezza (campo2)
		if(!getBaseFormElement().getObjectList().isEmpty()){
			htmlObj=getBaseFormElement().getObjectList().get(0);
			htmlObj.addAttribute("value",strRet);
			htmlObj=getBaseFormElement().getObjectList().get(1);
			// cEsa is the dated exam if one was found, otherwise the last exam enumerated; an
			// empty exam list leaves it null, and the list must hold at least two objects.
			htmlObj.addAttribute("value",cEsa.dat_esa);
		}
		return getBaseFormElement();
	}
	
}
