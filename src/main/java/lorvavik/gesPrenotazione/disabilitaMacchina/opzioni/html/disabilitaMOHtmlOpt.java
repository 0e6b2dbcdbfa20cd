/*
 * Lays out the options table with the row and column helpers inherited from functionHTML. There
 * are three rows: from/to date fields, the cascading selSala, selMac and selArea combos, and the
 * state radio buttons. Each aggiungiRiga closes the current row, and the finished table is
 * returned as a string.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.opzioni.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

public class disabilitaMOHtmlOpt extends functionHTML 
{
	public disabilitaMOHtmlOpt()
	{
	}
	
	public String draw(functionObj fObj,structDisabilitaMacchina objDati)
	{
	 	functionDB 		objFunctionDB	= new functionDB(fObj);
		functionStr		objFunctionStr	= new functionStr();
		// sStati and sDStati are parallel arrays: R pairs with lblRiduzione*, D with
		// lblDisabilita* and RD with lblEntrambi*, so both must keep the same length and order.
		String			sStati[]		= {"R","D","RD"};
		String			sDStati[]		= {"lblRiduzione*","lblDisabilita*","lblEntrambi*"};
		
		init_table();
		init_riga();
		setViewCalendar(true);
		creaColonnaDescr("","lblDaData");
		creaColonnaFieldDate(new classInputHtmlObject("text","da_data",objFunctionStr.formatta_data(objDati.da_data),"12","10"));
		creaColonnaDescr("","lblAData");
		creaColonnaFieldDate(new classInputHtmlObject("text","a_data",objFunctionStr.formatta_data(objDati.a_data),"12","10"),"3");
		aggiungiRiga();
		// One functionDB serves all three combos. Each getArrayDati and getArrayCodici pair is
		// read right after its own setArrayDati, before the next setArrayDati call.
		objFunctionDB.setBlank("S");
		objFunctionDB.setArrayDati("TAB_SAL","DESCR","IDEN","ATTIVO = 'S'","DESCR","S","N");
		creaColonnaDescr("","lblSala");
		// On change, selSala passes its selected value and the combo names selMac and selArea to
		// the client-side aggiorna_cmb. On the server, the selMac and selArea combos below are
		// filled only from rows matching IDEN=-1.
		creaColonnaCombo("selSala",objFunctionDB.getArrayDati(),objFunctionDB.getArrayCodici(),objDati.iden_sal,"S","onChange",
				"javascript:aggiorna_cmb(this.value, 'MAC', 'SAL', 'selMac', 'selMac,selArea');");
		objFunctionDB.setArrayDati("TAB_MAC","DESCR","IDEN","IDEN=-1","DESCR","S","N");
		creaColonnaDescr("","lblMac");
		creaColonnaCombo("selMac",objFunctionDB.getArrayDati(),objFunctionDB.getArrayCodici(),objDati.iden_mac,"S","onChange",
				"javascript:aggiorna_cmb(this.value, 'ARE', 'MAC', 'selArea', 'selArea');");
		objFunctionDB.setArrayDati("TAB_ARE","DESCR","IDEN","IDEN=-1","DESCR","S","N");
		creaColonnaDescr("","lblArea");
		creaColonnaCombo("selArea",objFunctionDB.getArrayDati(),objFunctionDB.getArrayCodici(),objDati.iden_are,"S");
		aggiungiRiga();
		creaColonnaDescr("","lblStato");
		// A click copies the chosen value into the hidden Hstato field drawn by
		// disabilitaHtmlHidden, so Hstato carries the selected state when the form is submitted.
		creaColonnaOption("rStato",sStati,sDStati,"6","onClick",
				"javascript:document.opzioni.Hstato.value=this.value;","RD");
		aggiungiRiga();
		return  getTable().toString();
	}
}
/* ------------------------ end of file ------------------------ */
