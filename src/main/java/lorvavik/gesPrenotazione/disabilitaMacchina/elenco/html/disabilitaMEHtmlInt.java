package lorvavik.gesPrenotazione.disabilitaMacchina.elenco.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class disabilitaMEHtmlInt {

	/*
	 * La classe classHeadHtmlObject definisce la struttura 
	 * tipica dell'head della pagina html
	 */
	public classHeadHtmlObject draw(functionObj fObj) {

		/* creo l'oggetto che rappresenta l'head della pagina html */ 
		classHeadHtmlObject headObj = 
			new classHeadHtmlObject();

		/*
		 * la classe classJsObject fornisce i metodi 
		 * per costruire gli oggetti javascript 
		 */
		classJsObject jsObj = new classJsObject();


		/*
		 * la classe classTabExtFiles fornisce le inclusioni
		 * dei file esterni
		 */
		classTabExtFiles aClassTabExtFiles = new classTabExtFiles();

		/* 
		 * aggiungo le librerie esterne per javascript 
		 */	
		headObj.addElement(classTabExtFiles.getIncludeString(fObj.bUtente,"",getClass().getName(),fObj.sContxt));
		
		/* 
		 * aggiungo l'array delle label  
		 */	
		try {

			headObj.addElement(jsObj.getArrayLabel("PrenotazioneDisabWK",fObj.bUtente));

		} catch (RaltavikHttpException e) {
			e.printStackTrace();
		}

		/* 
		 * costruisco la classJs legata alla classJava bGlobale e la
		 * aggiungo all'head
		 */	
		headObj.addElement(classJsObject.javaClass2jsClass(fObj.bGlobale));

		/* 
		 * costruisco la classJs legata alla classJava bUtente e la
		 * aggiungo all'head
		 */	
		headObj.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));

		/* ritorno l'oggetto html */
		return headObj;
	}
}
