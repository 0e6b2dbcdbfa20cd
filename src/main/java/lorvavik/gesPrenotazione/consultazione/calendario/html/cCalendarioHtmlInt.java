/*
 * Builds the page head from several parts. They are the external includes registered for this
 * class, the JavaScript label array for the PrenotazioneConsultazioneCalendario section,
 * JavaScript copies of the user, global and PC beans, and a style that stretches note text areas
 * to full width.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class cCalendarioHtmlInt
{
	public cCalendarioHtmlInt(){}
	
	public classHeadHtmlObject draw(functionObj fObj)
	{
		classHeadHtmlObject head = new classHeadHtmlObject();
		classJsObject jscrpt = new classJsObject();
		classTabExtFiles tep = new classTabExtFiles();
		head.addElement(tep.getIncludeString(fObj.bUtente,"",this.getClass().getName(),fObj.sContxt));
		// A RaltavikHttpException from the label lookup is swallowed, so the head is still built
		// without that array.
		try
		{
			head.addElement(jscrpt.getArrayLabel("PrenotazioneConsultazioneCalendario",fObj.bUtente));
		}catch(RaltavikHttpException e){}
		head.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
		head.addElement(classJsObject.javaClass2jsClass(fObj.bGlobale));
		head.addElement(classJsObject.javaClass2jsClass(fObj.bPC));
		head.addElement("\n<style>\n<!--\n.classTextArea\n{\n\tfloat:left;\n\twidth:100%;\n}\n-->\n</style>\n");
		
		return head;
	}
}
