/*
 * Builds the HTML head for a booking page from three parts: the external include files registered
 * for this class name, a label array for the given element list, and a JavaScript object mirroring
 * the user bean. draw returns the head as a string, while cDraw returns the head object so callers
 * can add to it.
 */
package lorvavik.gesPrenotazione;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class prenotaIntestazione{

	public prenotaIntestazione(){}
	
	public String draw(functionObj fObj, String elementsList){
		String					out		= new String("");
		classHeadHtmlObject		head	= null;
		classJsObject			cJS		= null;
		classTabExtFiles		cTabEx	= null;
		
		head	= new classHeadHtmlObject();
		cJS		= new classJsObject();
		cTabEx	= new classTabExtFiles();
		//
		head.addElement(classTabExtFiles.getIncludeString(fObj.bUtente, "", this.getClass().getName(), fObj.sContxt));
		//
		try{
			head.addElement(cJS.getArrayLabel(elementsList, fObj.bUtente));
			//
			// AGGIUNGO L'OGGETTO JS CORRISPONDENTE ALLA CLASSE BUTENTE
			head.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
			//
			out	= head.toString();
		}
		catch(RaltavikHttpException e){
			// If the label array fails, the user object is never added, and the exception message
			// replaces the whole head.
			out	= e.getMessage();
		}
		//
		return	out;
	}
	
	/**
	 * Ritorna l'oggetto head
	 * @param fObj
	 * @param elementsList
	 * @return classHeadHtmlObject
	 */
	public classHeadHtmlObject cDraw(functionObj fObj, String elementsList){
		classHeadHtmlObject		head	= null;
		classJsObject			cJS		= null;
		classTabExtFiles		cTabEx	= null;
		
		head	= new classHeadHtmlObject();
		cJS		= new classJsObject();
		cTabEx	= new classTabExtFiles();
		//
		head.addElement(classTabExtFiles.getIncludeString(fObj.bUtente, "", this.getClass().getName(), fObj.sContxt));
		//
		try{
			head.addElement(cJS.getArrayLabel(elementsList, fObj.bUtente));
		}
		catch(RaltavikHttpException e){
			// Unlike draw, a label failure is only printed, and the head is still returned with
			// the includes and the user object.
			e.printStackTrace();
		}
		//
		// AGGIUNGO L'OGGETTO JS CORRISPONDENTE ALLA CLASSE BUTENTE
		head.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
		//
		return	head;
	}
}
