/*
 * Builds the page head. It adds include tags for external files, chosen from the user bean, this
 * class's name and the servlet context. It then adds a JavaScript form of the global bean and the
 * label array for the "PrenotazioneEsameScelta" page. A RaltavikHttpException while loading the
 * labels is swallowed, so the head is returned without that label array and the page is still
 * produced.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneScelta.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class sceltaEsamiPrenotazioneHtmlInt
{
	// ##################################
	public classHeadHtmlObject draw ( functionObj fO )
	{
		//--------------------------------------------------------------
		// dichiarazioni di variabili
		//--------------------------------------------------------------
		classHeadHtmlObject html_head_obj = null;
		classJsObject class_js_obj = null;
		classTabExtFiles class_tab_ext_file = null;
		
		//==============================================================
		//inizio di codice eseguibile
		//==============================================================
		html_head_obj = new classHeadHtmlObject ();
		class_js_obj = new classJsObject ();

		// aggiungo i riferimenti ai file esterni
		class_tab_ext_file = new classTabExtFiles();
		// getIncludeString is called statically. The lookup key is this class's fully qualified
		// name.
		html_head_obj.addElement ( classTabExtFiles.getIncludeString  (
				fO.bUtente, "", this.getClass ().getName (), fO.sContxt ) );

		html_head_obj.addElement ( classJsObject.javaClass2jsClass ( fO.bGlobale ) );

		try
		{
			// If this throws, the empty catch below leaves the head without the label array, and
			// no error reaches the caller.
			html_head_obj.addElement ( class_js_obj.getArrayLabel (
					"PrenotazioneEsameScelta", fO.bUtente ) );
		} catch ( RaltavikHttpException e )
		{
		}

		return html_head_obj;
	}
}
