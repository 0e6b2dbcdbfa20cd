/*
 * Builds the HTML head for the merge pages: external includes selected by this class's name, a
 * .classSelect style, the label array for AccorpamentoEsami and the JavaScript class prefix. draw
 * returns the same head as a string for pages assembled by hand.
 */
package lorvavik.raltavik_merge;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class mergeIntestazione
{
	public mergeIntestazione()
	{
	}

	public String draw(functionObj fObj)
	{
		return draw_head(fObj).toString();
	}

	public classHeadHtmlObject draw_head(functionObj fObj)
	{
		classHeadHtmlObject instrText = new classHeadHtmlObject();
		// aggiungo i preliminari alla funzione di setLabel in JS
		classJsObject objJs = new classJsObject();
		classTabExtFiles tabExt = new classTabExtFiles();
		instrText.addElement(tabExt.getIncludeString(fObj.bUtente, "", this.getClass().getName(), fObj.sContxt));
		// gestione dello stile della label
		instrText.addElement("\n<style>\n<!--\n.classSelect\n{\n\tfloat:left;\n\twidth:100%;\n}\n-->\n</style>\n");
		try
		{
			// If the label array cannot be built, the error is ignored and the head is returned
			// without it.
			instrText.addElement(objJs.getArrayLabel("AccorpamentoEsami", fObj.bUtente));
		}
		catch(RaltavikHttpException err)
		{
		}
		// gestione delle js col prefisso
		instrText.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
		return instrText;
	}
}
