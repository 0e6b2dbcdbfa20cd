package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.worklist;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

/**
 *
 * Questa classe e' una java class che crea la lista di lavoro per il rapporto degli esami.
 *
 * Classe che crea l'header (parte alta) della pagina html della lista esami.
 *
 */
public class pRapportoWkHtmlTest{

	/**
	 * Costruttore di classe
	 */
	public pRapportoWkHtmlTest(){
	}// fine costruttore

	/**
	 * Questa classe e' una java class che crea la lista di lavoro per il rapporto degli esami.
	 *
	 * Classe che crea l'header (parte alta) della pagina html della lista esami.
	 *
	 * @return Ritorna una stringa contenente il testo con la tabella html dell'headt della pagina della lista di esami.
	 */
	public String draw(){
		String sRet = new String("");

		classLabelHtmlObject clhoTitle = new classLabelHtmlObject("", "", "lblTitoloWk");						//crea il nuovo oggetto di tipo classLabelHtmlObject
		classTabHeaderFooter cthfHeadTitle = new classTabHeaderFooter(clhoTitle);							//Costruisce l'header della tabella
		// The only header button is print; stampa() has to be defined by the page's scripts.
		cthfHeadTitle.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:stampa();", "lblStampa", "").toString());	//crea il nuovo pulsanete stampa

		sRet = cthfHeadTitle.toString();	//ritorno la stringa

		return sRet;
	}// draw

}// pRapportoWkHtmlTest
