/*
 * Builds the page head from three parts: the include tags for external files selected for this
 * class, user and context; the label array for 'ScaricoMateriale'; and the output of
 * javaClass2jsClass for the user.
 */
package lorvavik.scaricoMateriale.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class scaricoHtmlInt
{
	public scaricoHtmlInt()
	{}

	public classHeadHtmlObject draw_head(functionObj f)
	{
		classHeadHtmlObject pagina=new classHeadHtmlObject();
		classJsObject jscript=new classJsObject();
		classTabExtFiles ext_files=new classTabExtFiles();

		pagina.addElement(ext_files.getIncludeString(f.bUtente,"",this.getClass().getName(),f.sContxt));

		// A RaltavikHttpException while loading the labels is ignored, so the head is still built,
		// just without the label array.
		try
		{
			pagina.addElement(jscript.getArrayLabel("ScaricoMateriale",f.bUtente));
		}
		catch(RaltavikHttpException e)
		{}

		pagina.addElement(classJsObject.javaClass2jsClass(f.bUtente));

		return pagina;
	}
}
