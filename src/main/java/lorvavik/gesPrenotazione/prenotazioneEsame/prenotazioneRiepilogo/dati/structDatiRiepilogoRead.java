/*
 * Fills the summary fields from request parameters, splitting the slot and index lists on * and
 * applying defaults, then returns itself.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati;

import lorvavik.raltavik_function.obj.functionObj;

public class structDatiRiepilogoRead extends structDatiRiepilogo {

	public structDatiRiepilogoRead() {
		super();
	}

	public structDatiRiepilogo read(functionObj fObj) {
		
		this.init();
		
		this.id_area = fObj.cParam.getParam("id_area");
		
		this.id_dett = fObj.cParam.getParam("id_dett");
		
		// The patient id comes from the same Hiden_anag parameter that the hidden form field
		// carries.
		this.id_anag = fObj.cParam.getParam("Hiden_anag");
		
		this.forzatura = fObj.cParam.getParam("forzatura");
		// forzatura defaults to N and, below, view_cdc to S when the parameter is empty.
		if( this.forzatura.equalsIgnoreCase("") ) this.forzatura = "N";
		
		// Splitting an empty id_dett gives an array with one empty element, not an empty array.
		this.a_dett = this.id_dett.split("[*]");
		
		this.indice = fObj.cParam.getParam("indice");
		// Commas become * so both separators work; for example "3,5" becomes "3*5" and splits into
		// ["3","5"].
		this.indice = this.indice.replaceAll(",","*");
		
		this.a_indice = this.indice.split("[*]");
		
		this.view_cdc = fObj.cParam.getParam("view_cdc");
		if( this.view_cdc.equalsIgnoreCase("") ) this.view_cdc = "S";
		
		return this;
	}
}
