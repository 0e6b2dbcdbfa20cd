package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneOpzioni.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class pOptHtmlInt 
{
    /**
     * The head holds the style sheets, the JavaScript classes and the label array for
     * PrenotazioneEsameOpzioni.
     */
    public classHeadHtmlObject draw(functionObj imObj)
    {
    	classHeadHtmlObject head = new classHeadHtmlObject();
    	classJsObject js = new classJsObject();
    	classTabExtFiles tabFiles = new classTabExtFiles();

   		//include i fogli di stile
   		head.addElement(tabFiles.getIncludeString(imObj.bUtente,"",this.getClass().getName(),imObj.sContxt));
   		//includo le classi JavaScript corrette
		  head.addElement(js.javaClass2jsClass(imObj.bGlobale));
		  //metto l'array delle etichette
		  try
		  {
			  // If RaltavikHttpException is thrown, the head is returned without the label array.
			  head.addElement(js.getArrayLabel("PrenotazioneEsameOpzioni",imObj.bUtente));
      }
			catch(RaltavikHttpException httpEx)
			{
		  }

      return head;
    }  	

}
