package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.impostazioni.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

/**
 * The gesDisabMaccElabImpostazioniHtmlInt class allows to manage the Int html component necessary to make up the detail form to disable the machine.
 */
public class gesDisabMaccElabImpostazioniHtmlInt {
	
	/**
    * draw the Int html component necessary to make up the detail form to disable the machine.
    * @return The Html source
    */
	public classHeadHtmlObject draw(functionObj fObj){
		classHeadHtmlObject hHtml 	= new classHeadHtmlObject();
		classJsObject 			jsObj 	= new classJsObject();
		//<style
		classTabExtFiles	TabExtFiles = new classTabExtFiles();
		// This call receives this class's fully qualified name, so renaming or moving the class
		// changes the value the includes are looked up with.
		hHtml.addElement(TabExtFiles.getIncludeString(fObj.bUtente,"",this.getClass().getName(),fObj.sContxt));
		//<script
		try {
			// PrenotazioneDisabGesImpostazioni names the label set for this page. The filter page
			// asks for its own set.
			hHtml.addElement(jsObj.getArrayLabel("PrenotazioneDisabGesImpostazioni", fObj.bUtente));
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
		}
		hHtml.addElement(jsObj.javaClass2jsClass(fObj.bUtente));
	    return hHtml;
	  }
}
