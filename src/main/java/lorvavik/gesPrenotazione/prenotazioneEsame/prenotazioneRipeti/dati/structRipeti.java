/*
 * Fills the ten repeat fields either from a '*'-separated string or from request parameters. Both
 * read methods first call init() to clear earlier values, copy and trim each field, and turn an
 * empty exam id into "-1". Each returns this so calls can be chained.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.dati;

import lorvavik.raltavik_function.obj.functionObj;

import java.io.Serializable;

public class structRipeti extends structRipetiDati implements Serializable
{
	public structRipeti read (String strData)
	{
		String [] appoggio 	= null;
		
		init ();
		
		// Appending eleven '*' makes sure indexes 0 to 9 exist even for short or empty input. For
		// example, "12*01/02" becomes thirteen tokens: "12", "01/02", then empty strings.
		strData += "***********";
		// The -1 limit keeps trailing empty tokens, which the padding relies on.
		appoggio = strData.split("[*]", -1);
		
		this.iden_esame 		= appoggio [0].trim();
		this.data_inizio 		= appoggio [1].trim();
		this.data_fine 			= appoggio [2].trim();
		this.parti_da_ora 		= appoggio [3].trim();
		this.alterna_giorni 	= appoggio [4].trim();
		this.ripeti_ogni 		= appoggio [5].trim();
		this.ripeti_tipo 		= appoggio [6].trim();
		this.ripeti_fino 		= appoggio [7].trim();
		this.ripeti_durata 		= appoggio [8].trim();
		this.ripeti_tipo_durata = appoggio [9].trim();
		
		// An empty id becomes "-1" so that Integer.valueOf in ripeti_esami gets a number and does
		// not throw NumberFormatException.
		if (this.iden_esame.equalsIgnoreCase(""))
			this.iden_esame = "-1";
		
		return this;
	}
	
	public structRipeti read (functionObj fObj)
	{
		
		init ();
		
		this.iden_esame 		= fObj.cParam.getParam("iden_esame").trim();
		this.parti_da_ora 		= fObj.cParam.getParam("parti_da_ora").trim();
		this.alterna_giorni 	= fObj.cParam.getParam("alterna_giorni").trim();
		this.data_inizio		= fObj.cParam.getParam("data_inizio").trim();
		this.data_fine			= fObj.cParam.getParam("data_fine").trim();
		this.ripeti_ogni 		= fObj.cParam.getParam("ripeti_ogni").trim();
		this.ripeti_tipo 		= fObj.cParam.getParam("ripeti_tipo").trim();
		this.ripeti_fino 		= fObj.cParam.getParam("ripeti_fino").trim();
		// The two duration fields come from the parameters ripeti_durata_ore and
		// ripeti_durata_min, not from parameters with their own names.
		this.ripeti_durata 		= fObj.cParam.getParam("ripeti_durata_ore").trim();
		this.ripeti_tipo_durata	= fObj.cParam.getParam("ripeti_durata_min").trim();
		
		if (this.iden_esame.equalsIgnoreCase(""))
			this.iden_esame = "-1";
		
		return this;
	}
}
