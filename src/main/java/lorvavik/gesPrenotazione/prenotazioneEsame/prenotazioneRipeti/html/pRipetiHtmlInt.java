/*
 * Builds the page head. It adds the external includes chosen from the user, this class's name and
 * the context, then the JavaScript form of Java classes, then the label array for
 * "PrenotazioneRipeti".
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class pRipetiHtmlInt 
{
	public classHeadHtmlObject draw (functionObj fObj)
	{
		classHeadHtmlObject head     = new classHeadHtmlObject();
		classJsObject		oJS		 = new classJsObject ();
		classTabExtFiles oExtFiles 	 = new classTabExtFiles ();
		
		head.addElement(oExtFiles.getIncludeString(fObj.bUtente, "", getClass().getName(), fObj.sContxt));
		/*Aggiungo i custom*/
		head.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
		
		// If building the label array throws RaltavikHttpException, the error is ignored and the
		// head is returned without labels.
		try {
			head.addElement(oJS.getArrayLabel("PrenotazioneRipeti",fObj.bUtente));
		} catch (RaltavikHttpException e) {}
		
		return head;
	}
}
