package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

/**
 * Questa classe e' una java class che crea una parte della pagina html del rapporto per il paziente coinvolto.
 * Questo oggetto html servira' per indicare alla pagina (jsp) di cosa ha bisogno e cosa deve inserire nella sua struttura.
 *
 * In questa classe si definisce l'head della pagina html per l'applicativo di rapporto degli esami: file inclusi,
 * classi js ed etichette.
 *
 */
public class pRapportoHtmlInt{

	/**
	 * Costruttore di classe.
	 */
	public pRapportoHtmlInt(){
	}// fine costruttore di classe

	/**
	 * Definizione dell'head per la pagina html dell'applicativo di rapporto dell'esame del paziente.
	 *
	 * @param obj: Oggetto di tipo functionObj far funzionale al funzionamento della classe.
	 * @return Ricornda un oggetto di tipo classHeadHtmlObject per la definizione dell'head della pagina html.
	 */
	public classHeadHtmlObject draw(functionObj obj){
		classHeadHtmlObject sRet = new classHeadHtmlObject();
		classJsObject cjJs = new classJsObject();
		classTabExtFiles cteF = new classTabExtFiles();

		// Included files are looked up by this class's full name, so moving or renaming the class
		// changes what gets included.
		sRet.addElement(cteF.getIncludeString(obj.bUtente, "", this.getClass().getName(), obj.sContxt));
		sRet.addElement(classJsObject.javaClass2jsClass(obj.bUtente));

		// If the labels cannot be loaded, the head is returned without them and no error is
		// raised.
		try{
		    sRet.addElement(cjJs.getArrayLabel("PrenotazioneEsameRapporto", obj.bUtente));
		}catch(RaltavikHttpException e2){}

		return sRet;
	}// draw

}// pRapportoHtmlInt
