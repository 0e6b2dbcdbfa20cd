/*
 * Builds the page head from the external includes listed for this class, the output of
 * javaClass2jsClass for the user, and the label array for PrenotazioneEsameRiepilogo.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class pRiepilogoHtmlInt {

	public classHeadHtmlObject draw( functionObj fObj ) {
		classHeadHtmlObject h = new classHeadHtmlObject();
		classJsObject jo = new classJsObject();
		
		final classTabExtFiles tEF = new classTabExtFiles();
		
		// The includes are looked up by this class's full name, together with the user and the
		// context.
		h.addElement(
				tEF.getIncludeString(
								fObj.bUtente,
								"",
								this.getClass().getName(),
								fObj.sContxt
				)
				);
		
		h.addElement( 
				classJsObject.javaClass2jsClass(fObj.bUtente) 
				);
		
		
		try {
			h.addElement( 
					jo.getArrayLabel("PrenotazioneEsameRiepilogo",fObj.bUtente)
					); 
		}catch(RaltavikHttpException e) {
			// A label failure is only printed, and the head is returned without the label array.
			e.printStackTrace();
		}  
		
		return h; 
	}
}
