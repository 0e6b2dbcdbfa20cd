/*
 * Sets the report date field to a single "date - time" text. A new report, marked by an empty
 * iden_ref, gets the current date and time; an existing report gets its stored date and time, and
 * each falls back to the current value if reading it throws.
 */
package rendaBex.formElementModifier;

import raltavik.http.IHtmlObject;

import rendaBex.classBaseFormElement;
import rendaBex.classStringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class classDataRefModifier extends classModifier{
	
	public classDataRefModifier(){}
	
	classBaseFormElement elabora(){
		IHtmlObject htmlObj=null;
		String strRet="";
		classStringUtil strUtil=null;
		String strData="";
		String strOra="";
		strUtil=new classStringUtil();
		Date dt=new Date();
		Calendar gc=new GregorianCalendar();
		gc.setTime(dt);
		if(this.getInfoConsolle().iden_ref.equalsIgnoreCase("")){
			//se e' un nuovo referto mettiamo la data corrente
			strData=classStringUtil.padLeft(String.valueOf(gc.get(Calendar.DAY_OF_MONTH)),"0",2)+"/"+classStringUtil.padLeft(String.valueOf(gc.get(Calendar.MONTH)+1),"0",2)+"/";
			strData+=String.valueOf(gc.get(gc.YEAR));
			// AM_PM times 12 plus HOUR gives the 24-hour hour: at 3:07 PM this is 1*12+3 = 15,
			// then padded to two digits with padLeft.
			strOra=classStringUtil.padLeft(String.valueOf((gc.get(Calendar.AM_PM)*12)+gc.get(Calendar.HOUR)),"0",2)+":";
			strOra+=classStringUtil.padLeft(String.valueOf(gc.get(Calendar.MINUTE)),"0",2);
		}else{
			//se e' un referto esistente mettiamo data e ora del referto, in caso di errore quelle correnti
			try{
				// str2data converts the stored report date; if it throws, the current date is
				// built below instead.
				strData=strUtil.str2data(this.getInfoConsolle().Referto.dat_ref);
			}catch(Exception e){
				// MONTH is zero-based, hence the +1: day 5 with month index 2 becomes 05/03/
				// before the year is appended.
				strData=classStringUtil.padLeft(String.valueOf(gc.get(Calendar.DAY_OF_MONTH)),"0",2)+"/"+classStringUtil.padLeft(String.valueOf(gc.get(Calendar.MONTH)+1),"0",2)+"/";
				strData+=String.valueOf(gc.get(gc.YEAR));
			}
			try{
				// The stored time is used as is, without reformatting; this read throws only when
				// Referto or the console info is null.
				strOra=this.getInfoConsolle().Referto.ora_ref;
			}catch(Exception e){
				strOra=classStringUtil.padLeft(String.valueOf((gc.get(Calendar.AM_PM)*12)+gc.get(Calendar.HOUR)),"0",2)+":";
				strOra+=classStringUtil.padLeft(String.valueOf(gc.get(Calendar.MINUTE)),"0",2);
			}
		}//fine else 
		if(!getBaseFormElement().getObjectList().isEmpty()){
			//i due campi costituiscono un solo text
			htmlObj=getBaseFormElement().getObjectList().get(0);
			// Only the first object is set, e.g. date 05/03 with its year and time 15:07 become
			// the year-bearing date followed by " - 15:07".
			htmlObj.addAttribute("value",strData+" - "+strOra);
		}
		return getBaseFormElement();
	}
	
}
