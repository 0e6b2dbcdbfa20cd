/*
 * Assembles the whole page for one note: the head from pSospendiNoteHtmlInt, then one GET form
 * named gestione and aimed at prenotazioneSospendiNoteRegistra. The form receives, in order, the
 * header buttons, the date, hour and note table, the output of pSospendiNoteHtmlFoot and the
 * hidden fields, and the finished document is returned as a single string.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.dati.pSospendiNoteDati;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Issolamento del disegno HTML.
 */
public class pSospendiNoteHtml {
	
	public String draw(functionObj obj,pSospendiNoteDati dati){
		
		Document document = new Document();
		Body body = new Body();
		
		/******************************************************************************/
		
		classFormHtmlObject form = new classFormHtmlObject("gestione","prenotazioneSospendiNoteRegistra","GET","");
		
		pSospendiNoteHtmlInt psnhi = new pSospendiNoteHtmlInt();
		pSospendiNoteHtmlTest psnht = new pSospendiNoteHtmlTest();
		// Only this builder takes obj, because it opens a functionDB for the hour lists.
		pSospendiNoteHtmlOpt psnhopt = new pSospendiNoteHtmlOpt(obj);
		pSospendiNoteHtmlFoot psnhf = new pSospendiNoteHtmlFoot();
		pSospendiNoteHtmlHide psnhide = new pSospendiNoteHtmlHide();
		
		/******************************************************************************/
		
		document.setHead(psnhi.draw(obj));
		
		/******************************************************************************/
		
		form.appendSome(psnht.draw());
		form.appendSome(psnhopt.draw(dati));
		form.appendSome(psnhf.draw());
		form.appendSome(psnhide.draw(dati));
		
		/******************************************************************************/
		
		body.addElement(form.toString());
		// Written after the form so the elements it creates exist when fillLabels runs.
		body.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n</SCRIPT>\n");
		
		classJsObject.setNullContextMenuEvent(body,obj.bUtente);
		
		/******************************************************************************/
		
		document.setBody(body);
		
		return document.toString();
		
	}//draw
	
}//pSospendiNoteHtml
