/*
 * Worklist table whose rows never collapse and whose row highlight calls illumina, then
 * caricaInfoReferto, with the row's section index.
 */
package worklist;

import jallaLin.classWk;

import java.util.Hashtable;

public class precedentiWorklist extends classWk {
	
	
	/**
	 * 
	 * Nessuna riga viene collassata
	 * 
	 */
	@Override
	public String collassaRiga(Hashtable arCol,Hashtable arTip) {
		return "0";
	}

	@Override
	public String illumina() {
		return "javascript:illumina(this.sectionRowIndex);caricaInfoReferto();";
	}
}
