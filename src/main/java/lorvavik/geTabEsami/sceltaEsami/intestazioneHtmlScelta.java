package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class intestazioneHtmlScelta
{

 public intestazioneHtmlScelta()
 {
  super();
 }
 /** stampo l'intestazione*/
 public String draw(datiSelect dSel, functionObj fObj)
 {
  // ritorno il risultato
  return draw_head(dSel, fObj).toString();
 }
	/** costruisco l'head della pagina*/
	public classHeadHtmlObject draw_head(datiSelect dSel, functionObj fObj)
	{
		classHeadHtmlObject html_head_1 = new classHeadHtmlObject();
		classJsObject class_kernel_js_var = new classJsObject();
		classTabExtFiles class_tab_ext_files = new classTabExtFiles();
		functionJsScelta fCartellaJs = new functionJsScelta();
		html_head_1.addElement(classTabExtFiles.getIncludeString(fObj.bUtente, "", this.getClass().getName(), fObj.sContxt));
		//aggiungo il js con le label
		try{
		html_head_1.addElement(class_kernel_js_var.getArrayLabel("scelta_esame", fObj.bUtente));
		}catch(RaltavikHttpException e){ e.printStackTrace(); }
		html_head_1.addJscode(fCartellaJs.putAll(dSel));
		if(dSel.m_tipo_registrazione.equalsIgnoreCase("P"))
		{
			// dwr
			html_head_1.addElement("<script type='text/javascript' src='dwr/engine.js'></script>\n");
			html_head_1.addElement("<script type='text/javascript' src='dwr/util.js'></script>\n");
			html_head_1.addElement("<script type='text/javascript' src='dwr/interface/prenDWRClient.js'></script>\n");
		}
		// css minimo in comune tra i select
		html_head_1.addElement("\n<style>\n<!--\n.classSelect\n{\n\tfloat:left;\n\twidth:100%;\n}\n-->\n</style>\n");
		// aggiungo al risultato la variabile con l'utente
		html_head_1.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
		//aggiungo al risultato la variabile con le informazioni di globali
		html_head_1.addElement(classJsObject.javaClass2jsClass(fObj.bGlobale));
		// ritorno il risultato
		return html_head_1;
	}
}
