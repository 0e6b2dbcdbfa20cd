/*
 * Builds the header table: the title label lblTitolo plus two header buttons running
 * javascript:registra() and javascript:chiudi(), returned as markup that pSospendiNoteHtml appends
 * first in the form.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneSospendiNote.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

/**
 * Testatina/piede pagina della pagina principale.
 */
public class pSospendiNoteHtmlTest {
	
	public String draw(){
		
		classLabelHtmlObject lblTitolo = new classLabelHtmlObject("","","lblTitolo");
		
		classTabHeaderFooter tabHeader = new classTabHeaderFooter(lblTitolo);
		
		tabHeader.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:registra();","lblRegistra","")).toString());
		tabHeader.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:chiudi();","lblChiudi","")).toString());
		
		return tabHeader.toString();
		
	}//draw
	
}//pSospendiNoteHtmlTest
