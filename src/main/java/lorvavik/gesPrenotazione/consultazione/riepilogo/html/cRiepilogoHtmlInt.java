package lorvavik.gesPrenotazione.consultazione.riepilogo.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

/*questa classe serve per generare la parte dell' HEADER del documento HTML*/
public class cRiepilogoHtmlInt{
	/**
	 * Head with the included script files, the user class in JavaScript and the
	 * "PrenotazioneEsameRiepilogo" label array.
	 */
	public classHeadHtmlObject draw(functionObj fo){
		classHeadHtmlObject strRet=new classHeadHtmlObject();
		classJsObject js=new classJsObject();
		new classTabExtFiles();
		String pathJs=classTabExtFiles.getIncludeString(fo.bUtente,"",this.getClass().getName(),fo.sContxt);

		strRet.addElement(pathJs);
		strRet.addElement(classJsObject.javaClass2jsClass(fo.bUtente));
		try{
			strRet.addElement(js.getArrayLabel("PrenotazioneEsameRiepilogo",fo.bUtente));
		}catch(RaltavikHttpException ihte){}
		return strRet;
	}//fine draw
}//end class cRiepilogoHtmlInt
