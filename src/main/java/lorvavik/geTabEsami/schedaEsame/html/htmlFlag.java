/*
 * Draws a one-row group holding the exam's data-consent flag as a clickable image, which is shown
 * checked only when flag_consenso is S.
 */
package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classImgHtmlObject;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.html.standardHTML;

public class htmlFlag extends standardHTML {

	/**
	 * The table is reset before the header is drawn. Clicking the image swaps it and updates the
	 * hidden field Hflag_consenso, which the script reaches through the form named gestione_esame.
	 */
	public String draw(datiEsame o_esame, structConfig config) {
		classImgHtmlObject o_img = null;
		
		init_table();
		set_check_empty(true);
		draw_testata("");
		
		if (!o_esame.flag_consenso.equalsIgnoreCase("S"))
			o_img = new classImgHtmlObject("imagexPix/schedaAnag/nospuntaradio.gif", "Consenso al trattamento dei dati del suddetto esame", 0);
		else 
			o_img = new classImgHtmlObject("imagexPix/schedaAnag/spuntaradio2.gif", "Consenso al trattamento dei dati del suddetto esame", 0);	
		o_img.addAttribute("id", "img_flag_consenso");
		o_img.addEvent("onclick", "javascript:swap_img_flag(this, document.gestione_esame.Hflag_consenso);");
		creaColonnaDescrMiddle("Consenso al trattamento dei dati del suddetto esame", "lblFlag");
		creaColonnaField(o_img);
		aggiungiRiga();
				
		return draw_group_layer();
	}
	
}
