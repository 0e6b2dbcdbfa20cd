/*
 * Copies the trimmed navigation parameters of the request into a new datiGenerate.
 */
package lorvavik.gesCardio.gesCardiologia.dati;

import lorvavik.raltavik_function.obj.functionObj;

public class datiRead{

	public datiRead(){}
	
	public datiGenerate read(functionObj fObj){
		datiGenerate		dati	= null;
		
		dati	= new datiGenerate();
		//
		dati.sequenza		= fObj.cParam.getParam("sequenza").trim();
		dati.ordine			= fObj.cParam.getParam("ordine").trim();
		dati.pagina			= fObj.cParam.getParam("pagina").trim();
		dati.prev_sequenza	= fObj.cParam.getParam("prev_sequenza").trim();
		dati.prev_ordine	= fObj.cParam.getParam("prev_ordine").trim();
		dati.prev_pagina	= fObj.cParam.getParam("prev_pagina").trim();
		// An empty or INIZIO sequenza is normalised to INIZIO, and only then is chiave read.
		// Inside any other sequence chiave stays empty, so the key is taken only at the start.
		if(!dati.sequenza.equalsIgnoreCase("") && !dati.sequenza.equalsIgnoreCase("INIZIO")){
			dati.chiave	= new String("");
		}
		else{
			dati.sequenza	= "INIZIO";
			dati.chiave		= fObj.cParam.getParam("chiave").trim();
		}
		//
		return	dati;
	}
}
