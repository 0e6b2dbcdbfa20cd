/*
 * Emits four hidden inputs for the form: hTipo, left empty, and hMagazzino, hDescrMagazzino and
 * num_pre, filled from dati. The form carries them on submission.
 */
package lorvavik.scaricoMateriale.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.scaricoMateriale.dati.scaricoDati;

public class scaricoHtmlHidden
{
	public scaricoHtmlHidden()
	{}
	
	public String draw(scaricoDati dati)
	{
		String ret=new String("");
		String tep=new String("");
		classInputHtmlObject InputObj=null;
		
		tep="\n";
		ret+=tep;

		InputObj=new classInputHtmlObject("hidden","hTipo","");
		ret+=InputObj.toString();

		InputObj=new classInputHtmlObject("hidden","hMagazzino",dati.id_magazzino);
		ret+=InputObj.toString();

		InputObj=new classInputHtmlObject("hidden","hDescrMagazzino",dati.descr_magazzino);
		ret+=InputObj.toString();

		InputObj=new classInputHtmlObject("hidden","num_pre",dati.num_pre);
		ret+=InputObj.toString();

		return ret;
	}
}
