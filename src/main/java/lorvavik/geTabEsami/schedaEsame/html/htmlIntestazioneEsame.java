/*
 * Builds the HTML head section for the exam page. draw calls draw_head and returns its string
 * form. draw_head adds, in order, the external-file include string, the label array for
 * "amb_SCHEDA_ESAME", an inline classTextArea style, and the JavaScript class definitions
 * generated for the current user.
 */
package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class htmlIntestazioneEsame {
	public String draw(functionObj funzioni) {
		String value = new String("");
		classHeadHtmlObject head = this.draw_head(funzioni);
		
		value = value + head.toString();
	
		return value;	
	}
	
	public classHeadHtmlObject draw_head(functionObj funzioni) {
		classHeadHtmlObject raltavik_head = new classHeadHtmlObject();
		
		classJsObject js_array = new classJsObject();
		classTabExtFiles extFiles = new classTabExtFiles();
		
		// The include string is keyed by this class's fully qualified name, so moving or renaming
		// the class changes the key that is passed.
		raltavik_head.addElement(classTabExtFiles.getIncludeString(funzioni.bUtente, 
				"", this.getClass().getName(), funzioni.sContxt));
		
		try {
			raltavik_head.addElement(js_array.getArrayLabel("amb_SCHEDA_ESAME", 
					funzioni.bUtente));
		} catch (RaltavikHttpException e) {
			// If the label array cannot be built, the head is returned without it.
			e.printStackTrace();
		}
		// The style block is wrapped in HTML comment markers inside the style element.
		raltavik_head.addElement("\n<style>\n<!--\n.classTextArea\n{\n\tfloat:left;\n\twidth:100%;\n}\n-->\n</style>\n");
		raltavik_head.addElement(classJsObject.javaClass2jsClass(funzioni.bUtente));
		
		
		return raltavik_head;
	}
	
	
}
