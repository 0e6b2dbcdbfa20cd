/*
 * Worklist rows that highlight and load a standard report when clicked; collassaRiga always
 * returns "0".
 */
package worklist;

import jallaLin.classWk;

import java.util.Hashtable;

public class refstdWorklist extends classWk {
	public refstdWorklist(){}

	public String illumina (){
		return "javascript:illumina(this.sectionRowIndex);caricaRefertoStd();";
	}

	public String collassaRiga(Hashtable campi, Hashtable parametriRiga){
		String url = "";
		return "0";
	}
}
