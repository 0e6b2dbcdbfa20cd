/*
 * Builds the page head in three steps: the external include string looked up by this class name
 * and the servlet context, the JavaScript form of the global parameters, and the label array for
 * the "PrenotazioneStatistiche" page.
 */
package lorvavik.gesPrenotazione.statistiche.opzioni.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

// ************************************************************
// internal
// ************************************************************
public class htmlStatisticheInt
{
	public classHeadHtmlObject draw(functionObj fObj)
	{
		classHeadHtmlObject classe = new classHeadHtmlObject();
		classJsObject classeObj = new classJsObject();
	
		// Include
		classTabExtFiles PathClass = new classTabExtFiles();
		classe.addElement(classTabExtFiles.getIncludeString(fObj.bUtente, "", this.getClass().getName(), fObj.sContxt));
		
		// Java to JavaScript
		classe.addElement(classJsObject.javaClass2jsClass(fObj.bGlobale));
		// A RaltavikHttpException while loading the labels is swallowed, so the head is still
		// returned, just without that label array.
		try 
		{
			classe.addElement(classeObj.getArrayLabel("PrenotazioneStatistiche",fObj.bUtente));
		} 
		catch (RaltavikHttpException e) 
		{
		}
		
		return classe;
	}
}
