/*
 * Copies the parameters tipo, sql, valore_check and colonne from obj.cParam into a fresh
 * cSceltaDati, trimming each.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.dati;

import lorvavik.raltavik_function.obj.functionObj;

public class cSceltaDatiRead {

	private cSceltaDati cDati = null; 

	public cSceltaDati read(functionObj obj) {
		cDati = new cSceltaDati(); 
		cDati.tipo = obj.cParam.getParam("tipo").trim();
		cDati.sql = obj.cParam.getParam("sql").trim();
		cDati.valore_check = obj.cParam.getParam("valore_check").trim();
		// Prefixing "0" lets a blank parameter parse as 0 ("" becomes "0"), while "3" becomes "03"
		// and still yields 3.
		cDati.colonne = Integer.valueOf("0"+obj.cParam.getParam("colonne").trim());
		return cDati; 
	}
	
}
