/*
 * Builds the page head from the external include files listed for this class name, a JavaScript
 * form of obj.bGlobale from javaClass2jsClass, and the label array for the key
 * PrenotazioneEsameSospNote.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

/**
 * Definizione dell'<HEAD> della pagina html.
 */
public class pSospendiNoteHtmlInt {
	
	public classHeadHtmlObject draw(functionObj obj){
		
		classHeadHtmlObject html = new classHeadHtmlObject();
		
		classJsObject classJs = new classJsObject();
		
		classTabExtFiles cExtFiles = new classTabExtFiles();
		html.addElement(cExtFiles.getIncludeString(obj.bUtente,"",this.getClass().getName(),obj.sContxt));
		
		html.addElement(classJsObject.javaClass2jsClass(obj.bGlobale));
		
		// If loading the labels throws RaltavikHttpException, the head is returned without them.
		try { html.addElement(classJs.getArrayLabel("PrenotazioneEsameSospNote",obj.bUtente)); } catch( RaltavikHttpException e ) {}
		
		return html;
		
	}//draw
	
}//pSospendiNoteHtmlInt
