package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.worklist;

import raltavik.http.classTabHeaderFooter;

/**
 *
 * Questa classe e' una java class che crea la lista di lavoro per il rapporto degli esami.
 *
 * Classe che crea il bottom (parte bassa) della pagina html della lista esami.
 *
 */
public class pRapportoWkHtmlFoot{

	/**
	 * Costruttore di classe
	 */
	public pRapportoWkHtmlFoot(){
	}// fine costruttore di classe

	/**
	 * Questa classe e' una java class che crea la lista di lavoro per il rapporto degli esami.
	 *
	 * Classe che crea il bottom (parte bassa) della pagina html della lista esami.
	 *
	 * @return Ritorna una stringa contenente le specifiche da applicare alla classe di oggetto html da creare.
	 */
	public String draw(){
		// Same content and classes as the patient footer; change both together to keep the two
		// sections alike.
		classTabHeaderFooter cthfFooter = new classTabHeaderFooter("&nbsp;");	//crea un nuovo oggetto classTabHeaderFooter senza colonna con scritta
		cthfFooter.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");	//definizione classe oggetti html

		return cthfFooter.toString();
	}// fine draw

}// pRapportoWkHtmlFoot
