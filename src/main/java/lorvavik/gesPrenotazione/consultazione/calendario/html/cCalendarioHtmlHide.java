/*
 * Emits the hidden fields that carry calendar state back on the next POST. They are the type, the
 * values, the exam filter, the date, the week offset, the context-menu name, the light flag and
 * the room-detail flag. The remaining fields are either empty or fixed.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.consultazione.calendario.dati.consultazioneDati;

public class cCalendarioHtmlHide
{
	public cCalendarioHtmlHide(){}
	
	public String draw(consultazioneDati dati)
	{	//HTML
		String s = new String("");
		s+=(new classInputHtmlObject("hidden","tipo",dati.tipo)).toString();
		s+=(new classInputHtmlObject("hidden","valore",dati.valore)).toString();
		s+=(new classInputHtmlObject("hidden","valore2",dati.valore2)).toString();
		s+=(new classInputHtmlObject("hidden","filtro_esami",dati.filtro_esami)).toString();

		// The current date is posted under the name Hdata, not data.
		s+=(new classInputHtmlObject("hidden","Hdata",dati.data)).toString();

		s+=(new classInputHtmlObject("hidden","id_aree","")).toString();
		s+=(new classInputHtmlObject("hidden","id_area","")).toString();
		s+=(new classInputHtmlObject("hidden","id_esame","")).toString();
		s+=(new classInputHtmlObject("hidden","idx_esame","")).toString();
		
		s+=(new classInputHtmlObject("hidden","menu_tenda","prenotazione_orario_consulta")).toString();
		
		// The header's middle button reads Hoffset through document.calendario.Hoffset, so this
		// name and the form name must stay in step.
		s+=(new classInputHtmlObject("hidden","Hoffset",dati.offset)).toString();
		s+=(new classInputHtmlObject("hidden","js_click","javascript:")).toString();
		s+=(new classInputHtmlObject("hidden","js_indietro","")).toString();
		s+=(new classInputHtmlObject("hidden","context_menu",dati.context_menu)).toString();
		s+=(new classInputHtmlObject("hidden","id_dett_imp_sale","")).toString();
		// Re-posting light keeps the next render in the same mode as this one.
		s+=(new classInputHtmlObject("hidden","light",dati.light)).toString();
		s+=(new classInputHtmlObject("hidden","elenco_id_dett_imp_sale","")).toString();
		s+=(new classInputHtmlObject("hidden","dettaglio_sala",dati.dettaglio_sala)).toString();
		return s;
	}
}
