/*
 * Draws one tracer section for the phase named by operazione, which cProtocolloHtml passes as
 * "Riposo" or "Stress". A cDefaultHtmlGesElenco is configured with names built from operazione and
 * generates a list table. That table becomes this section's table, and the header buttons, a date
 * row, activity and imaging rows, and a final row of control, reinjection and after fields are
 * added to it. The list's object names are merged, a footer is drawn and everything is wrapped in
 * div divGruppo+operazione. Field names keep operazione's case ("txtDataRiposo"), hidden names use
 * lower case ("hiden_trace_riposo") and keys use upper case ("CARDIO_PROTOCOLLO_RIPOSO_DATA"), so
 * the two calls never clash.
 */
package lorvavik.gesCardio.cardioProtocollo.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioDefault.html.cDefaultHtmlGesElenco;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

public class cProtocolloHtmlRiposoStress extends standardHTML 
{
	/*
	 * Costruttore.
	 */
	public cProtocolloHtmlRiposoStress ()
	{

	}
	/*
	 * draw
	 */
	public String draw (String operazione, functionObj fObj, cardioGesFields dataBusiness)
	{
		String[][] bottoniAgg	= new String [][] { { "onChange", "onBlur" },
													{ "document.protocollo.hiden_trace_" + operazione.trim ().toLowerCase () + ".value='';document.protocollo.hcodice_trace_" + operazione.trim ().toLowerCase () + ".value='';", 
													  "javascript:finestra_popup(document.protocollo.txtTracciante" + operazione + ".value, 'CARDIO_TRACCIANTE_" + operazione.trim ().toUpperCase () + "', '', '', '', 'N', document.protocollo.hiden_trace_" + operazione.trim ().toLowerCase ()+ ".value);" 
													}
												  };
			// With "Riposo", the buttons insert from txtRiposo into selRiposoAdd using
			// hiden_trace_riposo and hiden_elenco_trace_riposo, remove from selRiposoAdd, and
			// toggle divGruppoRiposo, the div created at the end.
			String[]   bottoniTes	= new String []   { 
															"javascript:inserisci('sel" + operazione + "Add', 'txt" + operazione + "', 'hiden_trace_" + operazione.toLowerCase () + "', 'hiden_elenco_trace_" + operazione.toLowerCase () + "');", 
															"cancella('sel" + operazione + "Add', 'hiden_elenco_trace_" + operazione.trim ().toLowerCase () + "');", 
															"javascript:ShowHideLayer('divGruppo" + operazione + "');"
													  };
			// Names, links and labels run parallel to bottoniTes. The show/hide button has an
			// empty label.
			String[]  bottoniTesName = new String []   { 
															"add_trace_" + operazione,
															"del_trace_" + operazione,
															"apri_chiudi_" + operazione
														 };
			String[]  bottoniDefLink = new String []   { 
															"", 
															"", 
															""
													   };
			String[]  bottoniTesLab = new String []   { 
															"Inserisci",
															"Rimuovi",
															""
														};

		cDefaultHtmlGesElenco 	protocollo = null;
		
		// The list helper must be fully configured before generateHtml runs.
		protocollo = new cDefaultHtmlGesElenco ();

		
		protocollo.set_form_name ("protocollo");
		// This key upper-cases operazione without trimming it, unlike the scan name on the next
		// line.
		protocollo.set_check_field ("CARDIO_PROTOCOLLO_" + operazione.toUpperCase () + "_TRACCIANTE");
		protocollo.set_scan_name ("CARDIO_TRACCIANTE_" + operazione.trim ().toUpperCase ());
		// With "Riposo" the key becomes "trace_riposo", the same suffix the button scripts use for
		// hiden_trace_riposo.
		protocollo.set_key_name ("trace_" + operazione.trim ().toLowerCase ());
		protocollo.set_type_name (operazione);
		protocollo.set_descrizione ("Tracciante");
		
		// generateHtml must run before getTable and getElencoNameObj are read below.
		protocollo.generateHtml (fObj, dataBusiness);
		
		//----------------------------------------------------------------------------------------------//
		//								INSERIMENTO FASI DI TRACIMAMENTO								//
		this.init_area_div ();
		// The list helper's table is handed to this builder before the header and rows are added.
		this.setTable (protocollo.getTable ());
		// The id becomes idTableRiposo or idTableStress.
		this.set_attributo_table ("id", "idTable" + operazione);
		// The calendar view is switched on before the date column below is created.
		this.setViewCalendar (true);
		this.draw_testata ("lblTitleGruppo" + operazione, "", bottoniTes, bottoniTesName, bottoniDefLink, bottoniTesLab);
		
		this.setStatusColonna (dataBusiness.get_field ("txtData" + operazione, "CARDIO_PROTOCOLLO_" + operazione.toUpperCase () + "_DATA").getStato ());
		this.creaColonnaDescr ("", "lblData" + operazione);
		this.creaColonnaFieldDate (new classInputHtmlObject ("text", "txtData" +  operazione, dataBusiness.get_field ("txtData" +  operazione).getDescrizione (), "12", "10"), "5");
		this.aggiungiRiga ();

		// Attivita' svolta da paziente
		this.setStatusColonna (dataBusiness.get_field ("txtAttivitaStress" + operazione, "CARDIO_PROTOCOLLO_" + operazione.toUpperCase () + "_ATTIVITA").getStato ());
		this.creaColonnaDescr ("", "lblAttivitaStress" + operazione);
		// txtAttivitaStressRiposo and txtAttivitaStressStress are in the page script's
		// set_campi_number list called with true.
		this.creaColonnaField ("txtAttivitaStress" + operazione, dataBusiness.get_field ("txtAttivitaStress" +  operazione).getDescrizione (), "5");
		// The unit label joins the same row, so activity and imaging share one row until
		// aggiungiRiga.
		this.concatenaLblColonna ("", "lblUAttivitaStress" + operazione);
		// Imaging
		this.setStatusColonna (dataBusiness.get_field ("txtImagingAttivitaStress" + operazione, "CARDIO_PROTOCOLLO_" + operazione.toUpperCase () + "_IMAGING").getStato ());
		this.creaColonnaDescr ("", "lblImagingAttivitaStress" + operazione);
		// The imaging fields fall in the set_campi_number list called with false.
		this.creaColonnaField ("txtImagingAttivitaStress" + operazione, dataBusiness.get_field ("txtImagingAttivitaStress" +  operazione).getDescrizione (), "5", "", "6");
		this.concatenaLblColonna ("", "lblMinAttivitaStress" + operazione);									
		this.aggiungiRiga ();

		// Attivita a riposo paziente
		this.setStatusColonna (dataBusiness.get_field ("txtAttivitaRest" + operazione, "CARDIO_PROTOCOLLO_REST_" + operazione.toUpperCase () + "_ATTIVITA").getStato ());
		this.creaColonnaDescr ("", "lblAttivitaRest" + operazione);
		this.creaColonnaField ("txtAttivitaRest" + operazione, dataBusiness.get_field ("txtAttivitaRest" +  operazione).getDescrizione (), "5");
		this.concatenaLblColonna ("", "lblUAttivitaRest" + operazione);
		// Imaging a riposo
		this.setStatusColonna (dataBusiness.get_field ("txtImagingAttivitaRest" + operazione, "CARDIO_PROTOCOLLO_REST_" + operazione.toUpperCase () + "_IMAGING").getStato ());
		this.creaColonnaDescr ("", "lblImagingAttivitaRest" + operazione);
		this.creaColonnaField ("txtImagingAttivitaRest" + operazione, dataBusiness.get_field ("txtImagingAttivitaRest" +  operazione).getDescrizione (), "5", "", "6");
		this.concatenaLblColonna ("", "lblMinAttivitaRest" + operazione);
		this.aggiungiRiga ();

		// The row-view setting is changed only for the last row group.
		this.set_view_row (false);
		// Attivita' controllo paziente
		this.setStatusColonna (dataBusiness.get_field ("txtControllo" + operazione, "CARDIO_PROTOCOLLO_" + operazione.toUpperCase () + "_CONTROLLO").getStato ());
		this.creaColonnaDescr ("", "lblControllo" + operazione);
		this.creaColonnaField ("txtControllo" + operazione, dataBusiness.get_field("txtControllo" + operazione).getDescrizione (), "5");
		this.concatenaLblColonna ("", "lblUControllo" + operazione);
		// reiniezione
		this.setStatusColonna (dataBusiness.get_field ("txtReiniezione" + operazione, "CARDIO_PROTOCOLLO_" + operazione.toUpperCase () + "_REINIEZIONE").getStato ());
		this.creaColonnaDescr ("", "lblReiniezione" + operazione);
		this.creaColonnaField ("txtReiniezione" + operazione, dataBusiness.get_field ("txtReiniezione" +  operazione).getDescrizione (), "5");
		// The reinjection unit is the literal text MBq.
		this.concatenaLblColonna ("MBq", "lblUReiniezione" + operazione);										
		
		//Approfondimento paziente
		this.setStatusColonna (dataBusiness.get_field ("txtDopo" + operazione, "CARDIO_PROTOCOLLO_" + operazione.toUpperCase () + "_DOPO").getStato ());
		this.creaColonnaDescr ("", "lblDopo" + operazione);
		this.creaColonnaField ("txtDopo" + operazione, dataBusiness.get_field ("txtDopo" +  operazione).getDescrizione (), "5", "","");
		this.concatenaLblColonna ("", "lblUDopo" + operazione);
		// A single aggiungiRiga closes control, reinjection and after as one row.
		this.aggiungiRiga ();
		
		// Adding the list's names here lets cProtocolloHtml include them in a_fields.
		this.addElencoNameObj (protocollo.getElencoNameObj ());
		
		//----------------------------------------------------------------------------------------------//
		//							DISEGNO I BOTTONI													//
		this.draw_foot ("tableFooter" + operazione, "&nbsp;");
		
		
		//----------------------------------------------------------------------------------------------//
		//							CREO IL GRUPPO PER POTER NASCONDERE E MOSTRARE						//
		this.draw_div ("divGruppo" + operazione, "block");
		
		// The returned layer is the whole section, already wrapped in the div.
		return (this.draw_group_layer ());
	}
}
