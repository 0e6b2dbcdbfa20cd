package lorvavik.gesCardio.cardioSPECT.riposo.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

import java.util.ArrayList;

/**
 * Scheda per lo studio sulla captazione del ventricolo sinistro a riposo
 */
public class cSPECTRiposoHtmlCaptVentricolo extends standardHTML {

	/**
	 * disegna la pagina dei dati sulla captazione del ventricolo sinistro a riposo
	 * 
	 * @param fields		informazioni sui campi html
	 * 
	 * @return	html ricostruito
	 */
	public String draw( cardioGesFields fields ){
		// inizializzo le variabile di lavoro per le combo
		ArrayList	con = new ArrayList();
		ArrayList	des = new ArrayList();

		// costruisco l'area html
		init_area_div();
		
		// costruisco il principio dell'area
		draw_testata( "lblTitleCaptazione", "Captazione ventricolo sinistro" );

		// aggiungo un campo (combobox) per la captazione del ventricolo sinistro
		con.add( "" ); des.add( "" );
		// The empty first entry lets the combo start with no choice. The codes "0" and "1" are the
		// values submitted; the descriptions are only shown.
		con.add( "0" ); des.add( "CAPTAZIONE VENTRICOLO SINISTRO PERMANENTE NORMALE" );
		con.add( "1" ); des.add( "CAPTAZIONE VENTRICOLO SINISTRO NON MODIFICATO" );
		
		// The status is set before the column is created so that it applies to this combo. The
		// second argument is the key the field is tied to.
		setStatusColonna( fields.get_field( "selCaptVentrSX", "CARDIO_SPECT_RIPOSO_CAPTAZIONE_VOLUME_SX" ).getStato() );
		creaColonnaDescrMiddle( "Specificare lo stato della captazione:", "");
		creaColonnaCombo( "selCaptVentrSX", des, con, fields.get_field( "selCaptVentrSX" ).getDescrizione(), "S");
	
		aggiungiRiga();
		
		return draw_group_layer();
	}
}
