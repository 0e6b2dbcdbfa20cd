package lorvavik.raltavik_merge;

import raltavik.http.classInputHtmlObject;

/**
 * Campi nascosti della form gestione_merge: per la registrazione (paziente di destinazione e lista
 * degli esami scelti, separati da '*') e per il ritorno alla ricerca che ha aperto l'accorpamento.
 */
public class mergeHidden
{
	public mergeHidden()
	{
	}

	// parametri per la registrazione (registraMerge)
	public String drawParamContinue(String iden_destinazione)
	{
		String result = new classInputHtmlObject("hidden", "iden_destinazione", iden_destinazione).toString();
		result += new classInputHtmlObject("hidden", "a_esami", "").toString();
		result += new classInputHtmlObject("hidden", "param_ric", "").toString();
		result += new classInputHtmlObject("hidden", "rows_frame_uno", "").toString();
		result += new classInputHtmlObject("hidden", "rows_frame_due", "").toString();
		return result;
	}

	// parametri della ricerca a cui si ritorna dopo la registrazione
	public String drawParamReturn(String param_ric, String rows_uno, String rows_due)
	{
		String result = new classInputHtmlObject("hidden", "param_ric", param_ric).toString();
		result += new classInputHtmlObject("hidden", "rows_frame_uno", rows_uno).toString();
		result += new classInputHtmlObject("hidden", "rows_frame_due", rows_due).toString();
		return result;
	}
}
