/*
 * Builds the page head from three parts: the external files to include, looked up by this class's
 * name; the label array for "PrenotazioneConsultazioneScelta"; and JavaScript generated from
 * fObj.bGlobale.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class cSceltaHtmlInt  {

    public cSceltaHtmlInt () {
    }

    public classHeadHtmlObject draw( functionObj fObj ) {
    	
    	classHeadHtmlObject IntHTML = new classHeadHtmlObject();
    	classJsObject jsObj = new classJsObject(); 	

    	classTabExtFiles extFiles = new classTabExtFiles();
		IntHTML.addElement( extFiles.getIncludeString ( fObj.bUtente, "", this.getClass().getName(), fObj.sContxt ) );

    	//componi le inizializzazioni generiche
    	try {
			// A RaltavikHttpException is ignored, so the head is still returned, just without this
			// label array.
			IntHTML.addElement( jsObj.getArrayLabel ( "PrenotazioneConsultazioneScelta", fObj.bUtente ) );
		} catch (RaltavikHttpException eRaltavikHttp) {
		}

		IntHTML.addElement( classJsObject.javaClass2jsClass( fObj.bGlobale ) );
		
        //restituisce l'oggetto
        return IntHTML;
    }
    
}
