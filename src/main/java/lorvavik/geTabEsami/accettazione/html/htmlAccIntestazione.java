/*
 * Builds the HTML head that every acceptance page uses, either as an object to attach to a
 * document or as plain text.
 */
package lorvavik.geTabEsami.accettazione.html;

import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class htmlAccIntestazione {

	/**
	 * 
	 * Ritorna la testata
	 * 
	 * @param fObj
	 * @return classHeadHtmlObject
	 */
	public classHeadHtmlObject get_head(functionObj fObj) {
		classHeadHtmlObject head = new classHeadHtmlObject();
		classTabExtFiles cFile =new classTabExtFiles();
		
		head.addElement(classTabExtFiles.getIncludeString(fObj.bUtente,"",getClass().getName(),fObj.sContxt));
		head.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
		return head;
	}

	/**
	 * 
	 * Ritorna la stringa della testata
	 * 
	 * @param fObj
	 * @return String
	 */
	public String draw(functionObj fObj) {
		String result = new String("");
		
		// Gives the same head as get_head, only rendered to a string.
		result = get_head(fObj).toString();
		
		return result;
	}


}
