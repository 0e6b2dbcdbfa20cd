package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.giorni.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

// Class gesDisabMaccElabGiorniGesHtmlInt genera la stringa rappresentativa del tag html corrispondente all'intestazione
// della pagine per l'elaborazione dei dati del giorni selezionati
public class gesDisabMaccElabGiorniGesHtmlInt {
		
	// costruttore
	public gesDisabMaccElabGiorniGesHtmlInt()
	{
	}
	
	// metodo draw : genera la parte di tag htm relativa all'intestazione
	// parametri : in : functionObj fObj
	// return : in: classHeadHtmlObject
	public classHeadHtmlObject draw(functionObj fObj)
	{
		classHeadHtmlObject chHO=null;
		classJsObject chJS=null;
	
		chHO=new classHeadHtmlObject();
		chJS=new classJsObject();
		
		new classTabExtFiles();
		
    // Aggiungo l'inclusione dei file esterni associati alla classe
    chHO.addElement(classTabExtFiles.getIncludeString(fObj.bUtente,"",this.getClass().getName(),fObj.sContxt));
		
		try
		{
			// If the label array cannot be loaded, the exception is ignored and the head is built
			// without it.
			chHO.addElement(chJS.getArrayLabel("PrenotazioneDisabGesGiorni",fObj.bUtente));
		}
		catch(RaltavikHttpException ihe){};
		// Richiamo il metodo statico che serve a recuperare le utilità sulle classi associate agli
    // oggetti javascript
		chHO.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
			
		return chHO;
	}
}
