/*
 * Builds the page header: a title label followed by two button columns. Aggiorna calls aggiorna()
 * and Annulla calls annulla(), and each has its own label key and id.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneOpzioni.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class pOptHtmlTestata 
{
	public pOptHtmlTestata()
	{
	}
  
	public String draw()
	{
  	classLabelHtmlObject etich = null;
  	classDivButton bottoneAggiorna = null;
  	classDivButton bottoneAnnulla = null;
    classTabHeaderFooter testata = null;

  	etich = new classLabelHtmlObject("","","lblTitolo");
    //replicare tutte le volte che si ha un titolo
  	testata = new classTabHeaderFooter(etich);
		//creo il bottone Aggiorna
  	bottoneAggiorna = new classDivButton("Aggiorna","pulsante","javascript:aggiorna();","lblAggiorna","btAggiorna");
		testata.addColumn("classButtonHeader",bottoneAggiorna.toString());
		//creo il bottone Annulla
	  bottoneAnnulla = new classDivButton("Annulla","pulsante","javascript:annulla();","lblAnnulla","btAnnulla");
    // Both buttons share the pulsante style and the classButtonHeader column class; only the
    // action, label key and id differ.
    testata.addColumn("classButtonHeader",bottoneAnnulla.toString());

    return testata.toString();	
  }
  
}
