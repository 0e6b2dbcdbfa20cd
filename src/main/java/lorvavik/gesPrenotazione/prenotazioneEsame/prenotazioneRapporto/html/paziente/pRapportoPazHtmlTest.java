package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.paziente;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

/**
 * Questa classe e' una java class che crea una parte della pagina html del rapporto per il paziente coinvolto.
 *
 * Classe che crea l'header (parte a alta) della pagina html dei dati del paziente.
 *
 */
public class pRapportoPazHtmlTest{

	/**
	 * Costruttore di classe
	 */
	public pRapportoPazHtmlTest(){
	}// fine costruttore di classe

	/**
	 * Questa classe e' una java class che crea una parte della pagina html del rapporto per il paziente coinvolto.
	 *
	 * Classe che crea l'header (parte a alta) della pagina html dei dati del paziente.
	 *
	 * @return sRet: Ritorna una stringa contenente il testo con la tabella html dell'headt della pagina dei dati del paziente.
	 */
	public String draw(){
		String sRet = new String("");

		classLabelHtmlObject clhoTitle = new classLabelHtmlObject("", "", "lblTitoloPaziente");												//crea il nuovo oggetto di tipo classLabelHtmlObject
		classTabHeaderFooter cthfHeadTitle = new classTabHeaderFooter(clhoTitle);							//Costruisce l'header della tabella
		// The buttons only call backToWorklist() and esci(); those functions have to be defined by
		// the page's scripts.
		cthfHeadTitle.addColumn("classButtonHeader", new classDivButton("Worklist", "pulsante", "javascript:backToWorklist();", "lblWorklist", "").toString());	//crea il nuovo pulsanete Worklist
		cthfHeadTitle.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:esci();", "lblEsci", "").toString());										//crea il nuovo pulsante esci

		sRet = cthfHeadTitle.toString();	//ritorno la stringa sRet

		return sRet;
	}// draw

}// pRapportoPazHtmlTest
