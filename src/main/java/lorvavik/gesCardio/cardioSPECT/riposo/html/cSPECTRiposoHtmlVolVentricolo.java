package lorvavik.gesCardio.cardioSPECT.riposo.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

import java.util.ArrayList;

/**
 * Scheda della ventricolografia per lo studio sul volume del ventricolo sinistro a riposo
 */
public class cSPECTRiposoHtmlVolVentricolo extends standardHTML {

	/**
	 * disegna la pagina dei dati sul volume del ventricolo sinistro a riposo
	 * 
	 * @param fields		informazioni sui campi html
	 * 
	 * @return	html ricostruito
	 */
	public String draw( cardioGesFields fields ){
		// The same as draw(fields, true), with the navigation buttons shown.
		return this.draw( fields, true );
	}
	
	/**
	 * disegna la pagina dei dati sul volume del ventricolo sinistro a riposo
	 * 
	 * @param fields		informazioni sui campi html
	 * @param show			per mostrare o meno i pulsanti della pagina
	 * 
	 * @return	html ricostruito
	 */
	public String draw( cardioGesFields fields, boolean show ){
		// inizializzo le variabile di lavoro per i pulsanti
		String[] 	fBt = { "lblEsci", "lblIndietro", "lblAvanti" };
		// The four button arrays are parallel and must keep the same length and order. For
		// example, index 2 is "lblAvanti", runs avanti(), has id idBTAvanti and tooltip "Avanti".
		String[] 	fuBt = { "javascript:esci();", "javascript:indietro();", "javascript:avanti();" };
		String[] 	id = { "idBTEsci", "idBTIndietro", "idBTAvanti" };
		String[] 	tTt = { "Annulla", "Indietro", "Avanti" };

		// inizializzo le variabili di lavoro per le combo
		ArrayList	con = new ArrayList();
		ArrayList	des = new ArrayList();

		// costruisco l'area html
		init_area_div();
		
		// costruisco il principio dell'area
		if( show ){
			draw_testata( "lblTitleVolume", "SPECT a riposo", fuBt, fBt, id, tTt );
		}
		else{
			// Without show, only the title is drawn, with no buttons.
			draw_testata( "lblTitleVolume", "SPECT a riposo" );
		}
		
		// aggiungo un campo (combobox) per il volume del ventricolo sinistro
		con.add( "" ); des.add( "" );
		// The codes "0" to "3" are the submitted values. The empty entry before them means no
		// selection.
		con.add( "0" ); des.add( "VOLUME VENTRICOLO SINISTRO PERMANENTE NORMALE" );
		con.add( "1" ); des.add( "VOLUME VENTRICOLO SINISTRO NON MODIFICATO" );
		con.add( "2" ); des.add( "VOLUME VENTRICOLO SINISTRO NORMALIZZATO" );
		con.add( "3" ); des.add( "DILATAZIONE VENTRICOLO SINISTRO MODERATAMENTE RIDOTTA" );
		
		// The status must be set before creaColonnaCombo so that it applies to this column.
		setStatusColonna( fields.get_field( "selVolVentrSX", "CARDIO_SPECT_RIPOSO_DIMENSIONE_VOLUME_SX" ).getStato() );
		creaColonnaDescrMiddle( "Volume ventricolo sinistro", "");
		creaColonnaCombo( "selVolVentrSX", des, con, fields.get_field( "selVolVentrSX" ).getDescrizione(), "S");
	
		aggiungiRiga();
		
		return draw_group_layer();
	}
}
