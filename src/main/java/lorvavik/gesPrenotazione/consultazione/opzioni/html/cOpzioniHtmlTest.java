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
															 "javascript:aggiorna('"+dati.tipo+"');",
															 "lblAggiorna",
															 "btAggiorna").toString());
	
		return ft.toString();
	}
}
