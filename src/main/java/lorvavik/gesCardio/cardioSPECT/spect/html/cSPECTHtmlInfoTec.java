/*
 * Builds the acquisition-parameters panel of the SPECT page as HTML, which cSPECTHtml joins with
 * the reconstruction panel. The single draw method opens an area with a button header and then
 * fills it row by row. Before each field it sets the column status from the stored field, adds the
 * label and input columns, and closes the row with aggiungiRiga; draw_group_layer then renders
 * everything added. Free-text fields backed by a lookup popup keep the chosen code in a hidden
 * twin field, and three combos are filled from the configuration table through one functionDB
 * reused for each query.
 */
package lorvavik.gesCardio.cardioSPECT.spect.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

/**
 * Scheda dati generali di acquisizione dell'immagine SPECT
 */
public class cSPECTHtmlInfoTec extends standardHTML {

	/**
	 * Scheda dati generali di acquisizione dell'immagine SPECT
	 * 
	 * @param fObj		oggetto con i dati delle connessioni
	 * @param fields	informazioni sui campi html
	 * 
	 * @return	html ricostruito
	 */
	public String draw( functionObj fObj, cardioGesFields fields ){
		// Lookup helper bound to the connection data in fObj; created once and refilled before
		// each combo.
		functionDB cSPECT_db;
		// inizializzo le variabile di lavoro per i pulsanti
		String[] 	fBt = { "lblEsci", "lblIndietro", "lblDescrizione", "lblValutazione" };
		// The four button arrays are parallel: entry i of labels, handlers, ids and tooltips
		// describes the same header button, so they must keep the same length and order.
		String[] 	fuBt = { "javascript:esci();", "javascript:indietro();", "javascript:descrizione();", "javascript:valutazione();" };
		String[] 	id = { "idBTEsci", "idBTIndietro", "idBTDescrizione", "idBTValutazione" };
		String[] 	tTt = { "Annulla", "Indietro", "Descrizione", "Valutazione" };
		// Event names paired by index with the handlers in act: onChange clears the hidden code,
		// and onBlur reopens the popup to resolve the typed text.
		String[]	action = { "onChange", "onBlur" };
		String[]	act = { "document.spect.hiden_pos_paz.value='';",
							"javascript:finestra_popup(document.spect.txtPosizione.value, 'CARDIO_SPECT_POS_PAZ', '', '', '', 'N', document.spect.hiden_pos_paz.value);"};
		
		// inizializzo oggetti db
		cSPECT_db = new functionDB( fObj );
	
		// costruisco l'area html
		init_area_div();
		
		// Comes after init_area_div so the header belongs to the freshly started area.
		draw_testata( "lblTitleSPECT", "Parametri SPECT acquisizione + elaborazione", fuBt, fBt, id, tTt );

		// aggiungo un campo per la POSIZIONE DEL PAZIENTE
		setStatusColonna( fields.get_field( "hiden_pos_paz", "CARDIO_SPECT_POSIZIONE_PAZIENTE" ).getStato() );
		// Clicking the label opens the lookup popup with 'S' and an empty code, while the field's
		// onBlur passes 'N' and the current hidden code.
		creaColonnaDescr( "Posizione paziente", "lblPosizione", "", "", "", "javascript:finestra_popup(document.spect.txtPosizione.value, 'CARDIO_SPECT_POS_PAZ', '', '', '', 'S', '');" );
		creaColonnaField( "txtPosizione", fields.get_field("txtPosizione").getDescrizione(), "80", "", "", action, act );
		// Holds the code chosen in the popup; the visible text only carries its description, and
		// editing the text blanks this code through the onChange handler.
		creaCampoHide( "hiden_pos_paz", fields.get_field("hiden_pos_paz").getDescrizione() );

		// aggiungo un campo per il MOVIMENTO DEL PAZIENTE
		setStatusColonna( fields.get_field( "hiden_mov_paz", "CARDIO_SPECT_POSIZIONE_PAZIENTE" ).getStato() );
		// Set before each setArrayDati call so each combo gets a leading blank choice.
		cSPECT_db.setBlank("S");
		// Loads descriptions and codes for one TIPO_CONFIG; the next setArrayDati replaces the
		// arrays read below, so each combo must be built before the following query.
		cSPECT_db.setArrayDati( "CARDIOMN.DATI_CONFIG", "DESCR", "IDEN", "TIPO_CONFIG = 'MOVIMENTO_PAZIENTE'", "CODICE", "S", "N" );
		
		creaColonnaDescr( "Movimento paziente:", "lblMovimentoPaziente" );
		// The combo is preselected from the hidden field's stored value, and onchange copies the
		// selected code back into that hidden field, which is what the form submits.
		creaColonnaCombo( "cmbMovPaziente", cSPECT_db.getArrayDati(), cSPECT_db.getArrayCodici(), fields.get_field( "hiden_mov_paz" ).getDescrizione(), "S", "onchange", "javascript:document.spect.hiden_mov_paz.value = this.value;" );
		creaCampoHide( "hiden_mov_paz", fields.get_field("hiden_mov_paz").getDescrizione() );

		// Closes the row holding patient position and movement.
		aggiungiRiga();

		// aggiungo un campo per l'ATTIVITA' ADDOMINALE
		setStatusColonna( fields.get_field( "hiden_attivita_addominale", "CARDIO_SPECT_POSIZIONE_PAZIENTE" ).getStato() );
		// Same reset-and-reload pattern as the movement combo, with a different TIPO_CONFIG
		// filter.
		cSPECT_db.setBlank("S");
		cSPECT_db.setArrayDati( "CARDIOMN.DATI_CONFIG", "DESCR", "IDEN", "TIPO_CONFIG = 'ATTIVITA_ADDOMINALE'", "CODICE", "S", "N" );
		
		creaColonnaDescr( "Attività addominale:", "lblAttivitaAddominale" );
		creaColonnaCombo( "cmbAttivitaAddominale", cSPECT_db.getArrayDati(), cSPECT_db.getArrayCodici(), fields.get_field( "hiden_attivita_addominale" ).getDescrizione(), "S", 
							"onchange", "javascript:document.spect.hiden_attivita_addominale.value = this.value;" );
		creaCampoHide( "hiden_attivita_addominale", fields.get_field("hiden_attivita_addominale").getDescrizione() );

		// aggiungo un campo per la QUALITA' DELLO STUDIO
		setStatusColonna( fields.get_field( "hiden_qualita_studio", "CARDIO_SPECT_POSIZIONE_PAZIENTE" ).getStato() );
		cSPECT_db.setBlank("S");
		cSPECT_db.setArrayDati( "CARDIOMN.DATI_CONFIG", "DESCR", "IDEN", "TIPO_CONFIG = 'QUALITA_STUDIO'", "CODICE", "S", "N" );
		
		creaColonnaDescr( "Qualità studio:", "lblQualitaStudio" );
		creaColonnaCombo( "cmbQualitaStudio", cSPECT_db.getArrayDati(), cSPECT_db.getArrayCodici(), fields.get_field( "hiden_qualita_studio" ).getDescrizione(), "S", 
							"onchange", "javascript:document.spect.hiden_qualita_studio.value = this.value;" );
		creaCampoHide( "hiden_qualita_studio", fields.get_field("hiden_qualita_studio").getDescrizione() );

		// Closes the row with abdominal activity and study quality.
		aggiungiRiga();

		// aggiungo un campo (field con popup) per il collimatore
		act[0] = "document.spect.hiden_collimatore.value='';";
		// Both act entries are overwritten before each popup field, so the handlers point at this
		// field's own text and hidden inputs and not at the previous field's.
		act[1] = "javascript:finestra_popup(document.spect.txtCollimatore.value, 'CARDIO_SPECT_COLLIMATORE', '', '', '', 'N', document.spect.hiden_collimatore.value);";
		setStatusColonna( fields.get_field( "hiden_collimatore", "CARDIO_SPECT_COLLIMATORE" ).getStato() );
		creaColonnaDescr( "Collimatore", "lblCollimatore", "", "", "", "javascript:finestra_popup(document.spect.txtCollimatore.value, 'CARDIO_SPECT_COLLIMATORE', '', '', '', 'S', '');" );
		creaColonnaField( "txtCollimatore", fields.get_field("txtCollimatore").getDescrizione(), "80", "", "3", action, act );
		creaCampoHide( "hiden_collimatore", fields.get_field("hiden_collimatore").getDescrizione() );

		aggiungiRiga();

		// aggiungo un campo (field) per il tempo di acquisizione
		setStatusColonna( fields.get_field( "txtTempo", "CARDIO_SPECT_TEMPO" ).getStato() );
		creaColonnaDescr( "Tempo di acquisizione", "lblTempo" );
		// Plain entry; cSPECTHtml marks txtTempo, txtNumProiezioni and txtNumImg as number fields
		// through set_campi_number.
		creaColonnaField( "txtTempo", fields.get_field("txtTempo").getDescrizione(), "8" );
		
		// aggiungo un campo (field) per il numero di proiezioni
		setStatusColonna( fields.get_field( "txtNumProiezioni", "CARDIO_SPECT_NUMERO_PROIEZIONI" ).getStato() );
		creaColonnaDescr( "Numero di proiezioni", "lblNProiezioni" );
		creaColonnaField( "txtNumProiezioni", fields.get_field("txtNumProiezioni").getDescrizione(), "4" );

		// Acquisition time and number of projections share this row.
		aggiungiRiga();
		
		// aggiungo un campo (field con popup) per il modello
		act[0] = "document.spect.hiden_modello.value='';document.spect.htipo_modello.value='';";
		// Editing the model text clears both the hidden model code and htipo_modello, leaving
		// hcodice_modello as it was.
		act[1] = "javascript:finestra_popup(document.spect.txtModello.value, 'CARDIO_SPECT_MODELLO', '', '', '', 'N', document.spect.hiden_modello.value);";
		setStatusColonna( fields.get_field( "hiden_modello", "CARDIO_SPECT_MODELLO" ).getStato() );
		creaColonnaDescr( "Modello", "lblModello", "", "", "", "javascript:finestra_popup(document.spect.txtModello.value, 'CARDIO_SPECT_MODELLO', '', '', '', 'S', '');" );
		creaColonnaField( "txtModello", fields.get_field("txtModello").getDescrizione(), "80", "", "3", action, act );
		creaCampoHide( "hiden_modello", fields.get_field("hiden_modello").getDescrizione() );
		// aggiungo un campo (hide) per il codice del modello
		creaCampoHide( "hcodice_modello", fields.get_field("hcodice_modello").getDescrizione() );
		// aggiungo un campo (hide) per il tipo di modello
		creaCampoHide( "htipo_modello", fields.get_field("htipo_modello").getDescrizione() );
		
		aggiungiRiga();

		// aggiungo un campo (field con popup) per la rotazione
		act[0] = "document.spect.hiden_rotazione.value='';";
		// Same popup pattern as the collimator, retargeted at the rotation inputs and lookup.
		act[1] = "javascript:finestra_popup(document.spect.txtRotazione.value, 'CARDIO_SPECT_ROTAZIONE', '', '', '', 'N', document.spect.hiden_rotazione.value);";
		setStatusColonna( fields.get_field( "hiden_rotazione", "CARDIO_SPECT_ROTAZIONE" ).getStato() );
		creaColonnaDescr( "Rotazione", "lblRotazione", "", "", "", "javascript:finestra_popup(document.spect.txtRotazione.value, 'CARDIO_SPECT_ROTAZIONE', '', '', '', 'S', '');" );
		creaColonnaField( "txtRotazione", fields.get_field("txtRotazione").getDescrizione(), "80", "", "3", action, act );
		creaCampoHide( "hiden_rotazione", fields.get_field("hiden_rotazione").getDescrizione() );
		
		aggiungiRiga();

		// aggiungo un campo (field con popup) per l'orbita
		act[0] = "document.spect.hiden_orbita.value='';";
		// Same popup pattern again, retargeted at the orbit inputs and lookup.
		act[1] = "javascript:finestra_popup(document.spect.txtOrbita.value, 'CARDIO_SPECT_ORBITA', '', '', '', 'N', document.spect.hiden_orbita.value);";
		setStatusColonna( fields.get_field( "hiden_orbita", "CARDIO_SPECT_ORBITA" ).getStato() );
		creaColonnaDescr( "Orbita", "lblOrbita", "", "", "", "javascript:finestra_popup(document.spect.txtOrbita.value, 'CARDIO_SPECT_ORBITA', '', '', '', 'S', '');" );
		creaColonnaField( "txtOrbita", fields.get_field("txtOrbita").getDescrizione(), "80", "", "3", action, act );
		creaCampoHide( "hiden_orbita", fields.get_field("hiden_orbita").getDescrizione() );

		aggiungiRiga();
		
		// aggiungo un campo (check) per la modalita' G-SPECT
		setStatusColonna( fields.get_field( "chkGSPECT", "CARDIO_SPECT_G_SPECT" ).getStato() );
		creaColonnaDescr( "G-SPECT", "lblGSPECT" );
		// The box is checked only when the stored value equals "0", ignoring case, which is also
		// the value the checkbox submits; an empty stored value leaves it unchecked.
		creaColonnaCheck( "chkGSPECT", "0", "", "", fields.get_field("chkGSPECT").getDescrizione().equalsIgnoreCase( "0" ) );

		// aggiungo un campo per il numero di immagini/ciclo
		setStatusColonna( fields.get_field( "txtNumImg", "CARDIO_SPECT_NUMERO_IMMAGINI" ).getStato() );
		creaColonnaDescr( "N° di immagini/ciclo", "" );
		creaColonnaField( "txtNumImg", fields.get_field("txtNumImg").getDescrizione(), "4" );
		
		// G-SPECT and images per cycle form the last row.
		aggiungiRiga();
		
		// Renders every row added since init_area_div into the panel HTML.
		return draw_group_layer();
	}
}
