/*
 * Builds the page head from three parts, appended in this order: include tags looked up by this
 * class's name, a label array for the PrenotazioneDisabOpt key, and the script produced by
 * javaClass2jsClass.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.opzioni.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class disabilitaMOHtmlInt
{
	public disabilitaMOHtmlInt()
	{
	}
	
	public classHeadHtmlObject draw(functionObj fObj)
	{
		classHeadHtmlObject	objRet			= new classHeadHtmlObject();
		classJsObject		objFunctionJS	= new classJsObject();
		classTabExtFiles	objextFiles;
		
		objextFiles = new classTabExtFiles();
		objRet.addElement(objextFiles.getIncludeString(fObj.bUtente,"",getClass().getName(),fObj.sContxt));
	
		try
		{
			objRet.addElement(objFunctionJS.getArrayLabel("PrenotazioneDisabOpt",fObj.bUtente));
		}	
		catch (RaltavikHttpException e)
		{	
		}	
		objRet.addElement(objFunctionJS.javaClass2jsClass(fObj.bUtente));
		return objRet;
	}
}

/* ------------------------ end of file ------------------------ */
