/*
 * Renders the page title bar: a header table with the lblTitolo label and a button whose link
 * calls aggiorna with the escaped tipo.
 */
package lorvavik.gesPrenotazione.consultazione.opzioni.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import lorvavik.gesPrenotazione.consultazione.opzioni.dati.consultazioneOpzioniDati;

public class cOpzioniHtmlTest
{
	public cOpzioniHtmlTest()
	{
	}

   public String draw(consultazioneOpzioniDati dati)
   {
		classLabelHtmlObject lTest;
		classTabHeaderFooter ft ;

		/*testata pagina*/

        lTest = new classLabelHtmlObject("", "", "lblTitolo");
		ft = new classTabHeaderFooter(lTest);

		ft.addColumn("classButtonHeader", new classDivButton("",
															 "pulsante",
															 "javascript:aggiorna('"+escapeJs(dati.tipo)+"');",
															 "lblAggiorna",
															 "btAggiorna").toString());
	
		return ft.toString();
	}

	private static String escapeJs(Object value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}
}
