/*
 * Assembles the full options page. The head comes from cOpzioniHtmlInt, and a POST form named
 * opzioni receives, in order, the title bar, the option row, the hidden fields and the footer. The
 * body then gets the form, a calendar form from standardHTML and a SCRIPT block. That block runs
 * the supplied js and fills the labels, and when auto_visualizza is S it also calls aggiorna with
 * the escaped tipo.
 */
package lorvavik.gesPrenotazione.consultazione.opzioni.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.consultazione.opzioni.dati.consultazioneOpzioniDati;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cOpzioniHtml
{
	public cOpzioniHtml()
	{
	}

	/**
	 * disegna la pagina HTML delle opzioni di consultazione
	 * @return pagina html
	 */
	public String draw(functionObj fObj, consultazioneOpzioniDati dati, String js)
	{
		String	        response_txt	= new String("");
		Document 		doc 			= new Document();
		Body     		body     		= new Body();
		standardHTML	std        		= new standardHTML();
		// The form name opzioni is what the generated links reference as document.opzioni.
		classFormHtmlObject form    	= new classFormHtmlObject("opzioni","","POST","");

		cOpzioniHtmlInt  cOptInt	     = new cOpzioniHtmlInt();
		cOpzioniHtmlTest cOptTest	     = new cOpzioniHtmlTest();
		cOpzioniHtmlOpt  cOptOpt 	     = new cOpzioniHtmlOpt();
		cOpzioniHtmlHidden cOptHidden 	 = new cOpzioniHtmlHidden();
		cOpzioniHtmlFoot   cOptFoot		 = new cOpzioniHtmlFoot();
		
		doc.setHead(cOptInt.draw(fObj));
		
		form.appendSome(cOptTest.draw(dati)); 	   //Etichette di intestazione parametri

		form.appendSome(cOptOpt.draw(fObj, dati)); 	   //Intestazione colonne parametri

		/*variabili dicitura web*/
		form.appendSome(cOptHidden.draw(dati));

		/*area footer*/
		form.appendSome(cOptFoot.draw());

		body.addElement(form.toString());
		
		body.addElement(std.draw_form_calendar().toString());
		
		String script=new String("");

		script   =script+"\n<SCRIPT>";
		script   =script+"\n\t"+js;
		// fillLabels expects arrayLabelName and arrayLabelValue to be defined by the scripts added
		// to the head.
		script   =script+"\n\tfillLabels(arrayLabelName,arrayLabelValue);";
				
		if(dati.auto_visualizza.equalsIgnoreCase("S"))
		{
			script   =script+"\n\taggiorna('"+jsEscape(dati.tipo)+"');";
		}

		script   =script+"\n</SCRIPT>";

		body.addElement(script);
		classJsObject.setNullContextMenuEvent(body, fObj.bUtente);

		doc.setBody(body);
		response_txt = doc.toString();

		return (response_txt);
	}

	private static String jsEscape(String s)
	{
		if (s == null) return "null";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) sb.append(c);
			else sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}
}
