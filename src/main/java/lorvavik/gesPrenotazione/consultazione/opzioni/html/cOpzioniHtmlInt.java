/*
 * Builds the page head from three parts in order: external file includes for this class and user,
 * the label array for amb_PrenotazioneConsultazioneOpt, and the script returned by
 * javaClass2jsClass.
 */
package lorvavik.gesPrenotazione.consultazione.opzioni.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class cOpzioniHtmlInt
{
	public cOpzioniHtmlInt ()
	{
	}

	public classHeadHtmlObject draw(functionObj fObj)
	{
		classHeadHtmlObject toHead = new classHeadHtmlObject();
		classJsObject jsObj = new classJsObject();
		classTabExtFiles recFiles = new classTabExtFiles();

		/*inclusione dei file esterni*/
		toHead.addElement(recFiles.getIncludeString(fObj.bUtente, "", this.getClass().getName(), fObj.sContxt));
		
		/*impostazione array delle etichette*/
		try
		{
	    	// A RaltavikHttpException here leaves out the label array, but the head is still
	    	// returned with the other parts.
	    	toHead.addElement(jsObj.getArrayLabel("amb_PrenotazioneConsultazioneOpt", fObj.bUtente));
		}
		catch(RaltavikHttpException imhe2)
		{
		}

    	toHead.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
		return toHead;
	}
}
