/*
 * Renders the system-utility panel: a header whose label and button toggle 'div6', then a div,
 * open by default, containing a five-row table. The rows are an ordering select, a language
 * select, a link with a hidden list of cost centres, and two checkboxes. loadInitValue runs first
 * to fill the inherited saved values. The option lists and CentroDiCosto come from the
 * UTUtilitaDiSistema constructor. The markup accumulates in the stringa field.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classAHtmlObject;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

public class UTUtilitaDiSistemaLayout extends UTUtilitaDiSistema
{	
/**
 * Reassigned at the start of each writeHtml pass, so repeated calls don't pile up output.
 */
private String stringa = null;

public UTUtilitaDiSistemaLayout () {
	super();
}

public UTUtilitaDiSistemaLayout ( String webUser, dbConnections db, String CDC) {
	super( webUser,db);
	this.webUser = webUser;
	this.db = db;
}

public String writeHtml () throws RaltavikHttpException {
	classLabelHtmlObject labelTipo = null;
	classTabHeaderFooter tabHF = null;
	classTableHtmlObject tableAnaPaz = null;
	classDivHtmlObject divTipo = null;
	classTRHtmlObject rAnaPaz = null;
	classTDHtmlObject tdLabelAna = null;
	classTDHtmlObject tdFieldAna = null;
	classDivButton dButton = null;
	
	try {			
		// Runs before any markup is built, so a load failure produces no partial HTML.
		this.loadInitValue ();
	} catch (Exception e) {
		e.printStackTrace();
		throw new RaltavikHttpException (  e.getMessage() );
	}
	
	labelTipo = new classLabelHtmlObject ( "", "", "t8" );
	labelTipo.addAttribute ( "onClick", "javascript:ShowHideLayer(\'div6\');" );
	
	tabHF = new classTabHeaderFooter (  labelTipo );
	
	// display block means this panel starts expanded.
	divTipo = new classDivHtmlObject ( "div6", "display=\'block\'" );
	
	dButton = new classDivButton ( "", "pulsante", "javascript:ShowHideLayer(\'div6\');", "ac8", "" );
	tabHF.addColumn ( "classButtonHeader", dButton.toString() );
	
	// The header is rendered now; the div is appended at the end.
	stringa = tabHF.toString();
		
	tableAnaPaz = new classTableHtmlObject ( "", "classDataEntryTable" );
	tableAnaPaz.addAttribute("cols", "2");
	
	//riga 1 Ordinamento delle prestazioni
	rAnaPaz = new classTRHtmlObject();
		
	tdLabelAna = new classTDHtmlObject();
	tdLabelAna.addAttribute ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
		
	tdFieldAna = new classTDHtmlObject();
	tdFieldAna.addAttribute ( "class", "classTdField" );
	tdFieldAna.addAttribute("width", "70%");
	
	//Ordinamento Prestazioni
	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "l40" ) );
	// "select" is the form field name that carries the chosen ordering code.
	classSelectHtmlObject sOrdinamento_prestazioni = new classSelectHtmlObject ( "select" );
	sOrdinamento_prestazioni.addAttribute("style","width = 70%");
	for ( int num_tab = 0; num_tab < aOrdinamentoPrestazioni.length; num_tab ++ ) {
		// The id is trimmed and compared ignoring case: a saved "c" selects "Codice +
		// Descrizione". A null saved value selects nothing, so the browser shows the first option.
		if ( this.ordin_prestazioni != null && aOrdinamentoPrestazioni[num_tab].id.trim().equalsIgnoreCase(this.ordin_prestazioni) ) {
			sOrdinamento_prestazioni.addOption ( aOrdinamentoPrestazioni[num_tab].id, aOrdinamentoPrestazioni[num_tab].tipo, true );
		} else {
			sOrdinamento_prestazioni.addOption ( aOrdinamentoPrestazioni[num_tab].id, aOrdinamentoPrestazioni[num_tab].tipo, false );
		}
	}
	tdFieldAna.appendSome( sOrdinamento_prestazioni );
	
	rAnaPaz.appendSome(tdLabelAna);
	rAnaPaz.appendSome(tdFieldAna);

	tableAnaPaz.appendSome( rAnaPaz );
	
	//riga 2 Tipo di Lingua
	rAnaPaz = new classTRHtmlObject();
	
	tdLabelAna = new classTDHtmlObject();
	tdLabelAna.addAttribute ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
	
	tdFieldAna = new classTDHtmlObject();
	tdFieldAna.addAttribute ( "class", "classTdField" );
	tdFieldAna.addAttribute("width", "70%");
	
	//Lingua
	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "l41" ) );
	
	//Tipo di Lingua
	classSelectHtmlObject sTipoLingua = new classSelectHtmlObject ( "lingua" );
	sTipoLingua.addAttribute("style","width = 70%");
	
	// The null check in the loop condition yields an empty select when no active languages were
	// counted.
	for ( int num_tab = 0; aLingua != null && num_tab < aLingua.length; num_tab ++ ) {
		if ( this.lingua != null && aLingua[num_tab].id.equalsIgnoreCase(this.lingua) ) {
			sTipoLingua.addOption ( aLingua[num_tab].id, aLingua[num_tab].tipo, true );
		} else {
			sTipoLingua.addOption ( aLingua[num_tab].id, aLingua[num_tab].tipo, false );
		}
	}
	tdFieldAna.appendSome( sTipoLingua );
			
	rAnaPaz.appendSome(tdLabelAna);
	rAnaPaz.appendSome(tdFieldAna);

	tableAnaPaz.appendSome( rAnaPaz );

	//riga 3 Usa sempre questo reparto e/o Laboratorio
	rAnaPaz = new classTRHtmlObject();

	tdLabelAna = new classTDHtmlObject();
	tdLabelAna.addAttribute ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "l42" ) );
	
	tdFieldAna = new classTDHtmlObject();
	tdFieldAna.addAttribute ( "class", "classTdField" );
	tdFieldAna.addAttribute("width", "70%");

	// The link calls assrep(), and its text comes from id l47.
	classAHtmlObject narea = new classAHtmlObject ( "javascript:assrep();" );
	narea.addAttribute("id","l47");
	
	tdFieldAna.appendSome( narea );	
	rAnaPaz.appendSome(tdLabelAna);
	
	String lista_cdc = "";
	
	// Joins the cost centres with commas and drops the trailing one: {"A","B"} becomes "A,B". Null
	// or empty leaves "", which is posted in cdc_attivi_utente.
	if(this.CentroDiCosto != null && this.CentroDiCosto.length > 0)
	{	
		for(int i=0; i<this.CentroDiCosto.length; i++)
			lista_cdc +=	this.CentroDiCosto[i] + ",";
		
		lista_cdc = lista_cdc.substring(0,lista_cdc.length()-1);
	}
		
	tdFieldAna.appendSome ( new classInputHtmlObject ( "hidden", "cdc_attivi_utente", lista_cdc ) );
	rAnaPaz.appendSome( tdFieldAna );

	tableAnaPaz.appendSome( rAnaPaz );

	//riga 4 Riporta l'ultima provenienza
	rAnaPaz = new classTRHtmlObject();
	
	tdLabelAna = new classTDHtmlObject();
	tdLabelAna.addAttribute ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
	
	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "l43" ) );
		
	tdFieldAna = new classTDHtmlObject();
	tdFieldAna.addAttribute ( "class", "classTdFieldUte" );
	tdFieldAna.addAttribute("width", "70%");
	
	classInputHtmlObject iWeb_utenti_ultima_provenienza = new classInputHtmlObject ( "checkbox", "ultima_provenienza", "" );
	// Checked only for "S", ignoring case; null or any other value leaves it unchecked.
	if(this.ultima_provenienza!=null && this.ultima_provenienza.equalsIgnoreCase("S"))
		iWeb_utenti_ultima_provenienza.setChecked(true);
	
	tdFieldAna.appendSome( iWeb_utenti_ultima_provenienza );
	
	rAnaPaz.appendSome(tdLabelAna);
	rAnaPaz.appendSome(tdFieldAna);

	tableAnaPaz.appendSome( rAnaPaz );

	//riga 5 Riporta l'ultimo Medico Responsabile inserito
	rAnaPaz = new classTRHtmlObject();
	
	tdLabelAna = new classTDHtmlObject();
	tdLabelAna.addAttribute ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
	
	tdFieldAna = new classTDHtmlObject();
	tdFieldAna.addAttribute ( "class", "classTdField" );
	tdFieldAna.addAttribute("width", "70%");
	
	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "l44" ) );
	
	classInputHtmlObject iWeb_utenti_ultimo_med_resp_ins = new classInputHtmlObject ( "checkbox", "ultimo_med_resp_ins", "" );
	if(this.ultimo_med_resp_ins!=null && this.ultimo_med_resp_ins.equalsIgnoreCase("S"))
		iWeb_utenti_ultimo_med_resp_ins.setChecked(true);
	tdFieldAna.appendSome( iWeb_utenti_ultimo_med_resp_ins );
	
	rAnaPaz.appendSome(tdLabelAna);
	rAnaPaz.appendSome(tdFieldAna);

	tableAnaPaz.appendSome( rAnaPaz );
	
	divTipo.appendSome(tableAnaPaz);
	 	
	// The div, holding the table, goes after the header string built earlier.
	stringa += divTipo.toString();
		
	return stringa;
}
}
