/*
 * Builds the page head for the exam list: the external files configured for this class name and
 * the user, then the JavaScript label array for "PrenotazioneEsameElenco".
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneElenco.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class pElencoHtmlInt {
	public classHeadHtmlObject draw(functionObj fObj)
	{
		classHeadHtmlObject html_head = null;	        
		classJsObject jsObject = null;
		classTabExtFiles tabExtFiles = null;

		html_head = new classHeadHtmlObject();
        jsObject = new classJsObject();
        tabExtFiles = new classTabExtFiles();
		
        //includo i file esterni previsti per questa classe
        html_head.addElement(tabExtFiles.getIncludeString(fObj.bUtente, "", this.getClass().getName(), fObj.sContxt));
        
        // A failure to build the label array is swallowed, and the head is returned without it.
        try {
        	//array x le label
        	html_head.addElement(jsObject.getArrayLabel("PrenotazioneEsameElenco", fObj.bUtente));
        }
        catch (RaltavikHttpException e){}
        
        return html_head;
    }
}
