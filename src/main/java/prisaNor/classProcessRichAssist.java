/*
 * Shows an under-investigation icon for a view row whose INDAGINI_IN_CORSO count is positive. The
 * icon is a classDivButton whose onclick calls openSupportRequestWk with the row's IDEN and whose
 * title reports the count. A row with an empty IDEN is logged and left blank. A row with an empty
 * or zero count is also left blank.
 */
package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classDivButton;

import rendaBex.classRsUtil;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import velsaRia.logToOutputConsole;

/**
 * Richieste Assistenza su esame sotto indagine
 */
public class classProcessRichAssist implements IprocessDataTable{
	public classProcessRichAssist() {
		super();
	}
	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {
		
		return v_colDetail;
	}
	
	@Override
	public String processData(Iview v_view) {
		String strTemp="";		
		String iden = "";
		String number = "";
		classDivButton zDiv;	
		Iview view = null;
		classRsUtil rsUtil = new classRsUtil();
		int updated = 0;
		
		try{
			iden = v_view.getField("IDEN");
			number = v_view.getField("INDAGINI_IN_CORSO");
			if(iden.equalsIgnoreCase("")){
				logToOutputConsole.writeLogToSystemOutput(this,"Error creating field RichiesteAssistenza: iden is null");
			}else{
				// The empty check runs first, so parseInt never sees an empty string. A
				// non-numeric value still throws and ends in the catch, which leaves the cell
				// empty. For example, number "3" gives a title ending "richieste aperte: 3".
				if(!number.equalsIgnoreCase("") && Integer.parseInt(number)>0){
					zDiv = new classDivButton("&nbsp;","classRichAssist_SottoIndagine","","","idIcnRichAssist");
					zDiv.addAttributeToDiv("onclick","javascript:openSupportRequestWk("+iden+");");
					zDiv.addAttributeToDiv("title","Esame sotto indagine - richieste aperte: "+number);
					strTemp=  zDiv.toString();
				}
			}
		}catch(Exception e){
			logToOutputConsole.writeLogToSystemOutput(this,"Error creating field RichiesteAssistenza: \n"+(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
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
