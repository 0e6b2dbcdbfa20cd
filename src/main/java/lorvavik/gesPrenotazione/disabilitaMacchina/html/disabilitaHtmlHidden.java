/*
 * Renders a record's values as a string of hidden form inputs, so the fields of
 * structDisabilitaMacchina go back to the server with the next form submit. draw emits the base
 * set, and draw_full appends the two date fields after it.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;

public class disabilitaHtmlHidden
{
	public disabilitaHtmlHidden()
	{
	}

	/**
	 * Emits nine hidden inputs in a fixed order. Hstato holds the state value that the options
	 * page's radio buttons overwrite on click, and giorni is always written with an empty value.
	 */
	public String draw(structDisabilitaMacchina objDati)
	{
		String sRet = new String("");
		sRet += (new classInputHtmlObject	("hidden",			"Hiden_sal",		objDati.iden_sal)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"Hiden_mac",		objDati.iden_mac)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"Hiden_are",		objDati.iden_are)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"Hstato",			objDati.stato)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"wk_name",			objDati.wk_name)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"wk_menu",			objDati.wk_menu)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"wk_onclick",		objDati.wk_onclick)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"Hiden_dettaglio",	objDati.iden_dettaglio)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"giorni",			"")).toString();
		return sRet;
	}
	
	/**
	 * The options page calls draw rather than this method, because its table already has text
	 * inputs named da_data and a_data, and this method would add a second pair.
	 */
	public String draw_full(structDisabilitaMacchina objDati)
	{
		String sRet = new String("");
		sRet += draw(objDati);
		sRet += (new classInputHtmlObject	("hidden",			"da_data",			objDati.da_data)).toString();
		sRet += (new classInputHtmlObject	("hidden",			"a_data",			objDati.a_data)).toString();
		return sRet;
	}		
}

/* ------------------------ end of file ------------------------ */
