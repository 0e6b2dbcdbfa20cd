package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.paziente;

import raltavik.http.classTabHeaderFooter;

/**
 * Questa classe e' una java class che crea una parte della pagina html del rapporto per il paziente coinvolto.
 *
 * Classe che crea il bottom (parte bassa) della pagina html dei dati del paziente.
 *
 */
public class pRapportoPazHtmlFoot{

	/**
	 * Costruttore di classe
	 */
	public pRapportoPazHtmlFoot(){
	}// fine costruttore di classe

	/**
	 * Questa classe e' una java class che crea una parte della pagina html del rapporto per il paziente coinvolto.
	 *
	 * Classe che crea il bottom (parte bassa) della pagina html dei dati del paziente.
	 *
	 * @return Ritorna una stringa contenente le specifiche da applicare alla classe di oggetto html da creare.
	 */
	public String draw(){
		classTabHeaderFooter cthfFoot = new classTabHeaderFooter("&nbsp;");		//crea un nuovo oggetto classTabHeaderFooter senza colonna con scritta
		// Same content and classes as the worklist footer; change both together to keep the two
		// sections alike.
		cthfFoot.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");	//definizione classe oggetti html

		return cthfFoot.toString();
	}// fine draw

}// pRapportoPazHtmlFoot
