/*
 * Builds the HTML for a collapsible voice-reporting settings panel: a header with a label and a
 * button, then a hidden div holding a two-column table of five checkboxes. Both the label click
 * and the button call ShowHideLayer('divRefVoc'), the id given to the div. writeHtml calls the
 * inherited loadInitValue before reading the inherited flag fields. Each checkbox is checked only
 * when its flag equals "S", ignoring case.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

public class UTParametriRefertazioneVocale extends baseUser
{

/**
 * Set only by the two-argument constructor, together with the same values handed to the
 * superclass; the no-argument constructor leaves both null.
 */
private dbConnections db = null;
private String webuser = null;

public UTParametriRefertazioneVocale () {
	super ();
}

public UTParametriRefertazioneVocale ( String webuser, dbConnections db) {
	super (webuser, db);
	this.db = db;
	this.webuser = webuser;
}

/**
 * Returns the header markup followed by the div markup, so the header stays visible while the div
 * is hidden. The string 'divRefVoc' appears in three places (label, div, button), and all three
 * must change together.
 */
public String writeHtml () throws RaltavikHttpException {
	classLabelHtmlObject labelTipo = null;
	classTabHeaderFooter tabHF = null;
	classTableHtmlObject tableAnaPaz = null;
	classDivHtmlObject divTipo = null;
	classTRHtmlObject rAnaPaz = null;
	classTDHtmlObject tdLabelAna = null;
	classTDHtmlObject tdFieldAna = null;
	classDivButton dButton = null;
	
	labelTipo = new classLabelHtmlObject ( "", "", "tRefVoc" );
	labelTipo.addAttribute ( "onClick", "javascript:ShowHideLayer(\'divRefVoc\');" );
	
	tabHF = new classTabHeaderFooter (  labelTipo );
	
	// display none makes the panel start collapsed until the header label or button is clicked.
	divTipo = new classDivHtmlObject ( "divRefVoc", "display=\'none\'" );
	
	dButton = new classDivButton ( "", "pulsante", "javascript:ShowHideLayer(\'divRefVoc\');", "acRefVoc", "" );
		
	tabHF.addColumn ( "classButtonHeader", dButton);
	
		
	tableAnaPaz = new classTableHtmlObject ( "", "classDataEntryTable" );
	// Two columns match every row built below: a label cell at 30% and a field cell at 70%.
	tableAnaPaz.addAttribute("cols", "2");
	
	// This runs before any flag field below is read. Any failure is printed and rethrown as
	// RaltavikHttpException carrying only the original message.
	try {			
		this.loadInitValue();
	} catch (Exception e) {
		e.printStackTrace();
		throw new RaltavikHttpException (  e.getMessage() );
	}
	
	
	//Richiesta automatica della password per salvare una refertazione
	tdLabelAna = new classTDHtmlObject();
	// Each row repeats one pattern: a label cell styled classTdLabel, then a field cell styled
	// classTdFieldUte holding a checkbox whose name is the submitted form parameter.
	rAnaPaz  = new classTRHtmlObject();
	tdLabelAna.appendSome ( new classLabelHtmlObject ( "", "", "lrpwdb" ) );
	tdLabelAna.addEvent ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
		
	rAnaPaz.appendSome( tdLabelAna );
		
	classInputHtmlObject iWeb_utenti_rich_pwd_su_bozza = new classInputHtmlObject ( "checkbox", "rich_pwd_su_bozza", "" );
	// The null check guards equalsIgnoreCase; a flag of "s" checks the box, while null, "N" or ""
	// leave it unchecked.
	if(this.RICH_PWD_SU_BOZZA!=null && this.RICH_PWD_SU_BOZZA.equalsIgnoreCase("S"))
		iWeb_utenti_rich_pwd_su_bozza.setChecked(true);
		
	tdFieldAna = new classTDHtmlObject();
	tdFieldAna.addEvent ( "class", "classTdFieldUte" );
	tdFieldAna.addAttribute("width", "70%");
	tdFieldAna.appendSome( iWeb_utenti_rich_pwd_su_bozza );

	rAnaPaz.appendSome( tdFieldAna );
	tableAnaPaz.appendSome( rAnaPaz );
	
	//Funzione di sospensione automatica dopo la refertazione
	tdLabelAna = new classTDHtmlObject();
	rAnaPaz  = new classTRHtmlObject();
	tdLabelAna.appendSome ( new classLabelHtmlObject ( "", "", "lsosp" ) );
	tdLabelAna.addEvent ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
		
	rAnaPaz.appendSome( tdLabelAna );
		
	// The variable is reused, but a new input object is created, so the previous row keeps its own
	// checkbox.
	iWeb_utenti_rich_pwd_su_bozza = new classInputHtmlObject ( "checkbox", "sospAutomDopoRefert", "" );
	if(sospAutomDopoRefert!=null && sospAutomDopoRefert.equalsIgnoreCase("S"))
		iWeb_utenti_rich_pwd_su_bozza.setChecked(true);
		
	tdFieldAna = new classTDHtmlObject();
	tdFieldAna.addEvent ( "class", "classTdFieldUte" );
	tdFieldAna.addAttribute("width", "70%");
	tdFieldAna.appendSome( iWeb_utenti_rich_pwd_su_bozza );

	rAnaPaz.appendSome( tdFieldAna );
	tableAnaPaz.appendSome( rAnaPaz );	
		
	//Usa il nuovo Layout della maschera di refertazione
	tdLabelAna = new classTDHtmlObject();
	rAnaPaz = new classTRHtmlObject();

	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "lnewRef" ) );
	tdLabelAna.addEvent ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
	
	rAnaPaz.appendSome( tdLabelAna );
	
	classInputHtmlObject iUse_newConsLayout = new classInputHtmlObject ( "checkbox", "useNewConsoleLayout", "" );
	if(this.useNewConsoleLayout!=null && this.useNewConsoleLayout.equalsIgnoreCase("S"))
		iUse_newConsLayout.setChecked(true);
	
	tdFieldAna = new classTDHtmlObject();
	
	tdFieldAna.addEvent ( "class", "classTdFieldUte" );
	tdFieldAna.addAttribute("width", "70%");
	
	tdFieldAna.appendSome( iUse_newConsLayout );
	
	rAnaPaz.appendSome( tdFieldAna );

	tableAnaPaz.appendSome( rAnaPaz );
	//fine
	
	tdLabelAna = new classTDHtmlObject();
	rAnaPaz = new classTRHtmlObject();

	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "lnewRep" ) );
	tdLabelAna.addEvent ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
	
	rAnaPaz.appendSome( tdLabelAna );
	
	iUse_newConsLayout = new classInputHtmlObject ( "checkbox", "useNewReportTool", "" );
	if(this.useNewReportTool!=null && this.useNewReportTool.equalsIgnoreCase("S"))
		iUse_newConsLayout.setChecked(true);
	// Only this row and the useTinyMCE row get a click handler, each passing its own checkbox name
	// to gestioneOCXRefertazione.
	iUse_newConsLayout.addAttribute("onClick","javascript:gestioneOCXRefertazione(\'useNewReportTool\');");
	tdFieldAna = new classTDHtmlObject();
	
	tdFieldAna.addEvent ( "class", "classTdFieldUte" );
	tdFieldAna.addAttribute("width", "70%");
	
	tdFieldAna.appendSome( iUse_newConsLayout );
	
	rAnaPaz.appendSome( tdFieldAna );

	tableAnaPaz.appendSome( rAnaPaz );
	//fine
	
	tdLabelAna = new classTDHtmlObject();
	rAnaPaz = new classTRHtmlObject();

	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "ltM" ) );
	tdLabelAna.addEvent ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
	
	rAnaPaz.appendSome( tdLabelAna );
	
	iUse_newConsLayout = new classInputHtmlObject ( "checkbox", "useTinyMCE", "" );
	if(this.useTinyMCE!=null && this.useTinyMCE.equalsIgnoreCase("S"))
		iUse_newConsLayout.setChecked(true);
	iUse_newConsLayout.addAttribute("onClick","javascript:gestioneOCXRefertazione(\'useTinyMCE\');");
	tdFieldAna = new classTDHtmlObject();
	
	tdFieldAna.addEvent ( "class", "classTdFieldUte" );
	tdFieldAna.addAttribute("width", "70%");
	
	tdFieldAna.appendSome( iUse_newConsLayout );
	
	rAnaPaz.appendSome( tdFieldAna );

	tableAnaPaz.appendSome( rAnaPaz );
	//fine
	
	//User Vocale
	tdLabelAna = new classTDHtmlObject();
	rAnaPaz = new classTRHtmlObject();

	tdLabelAna.appendSome( new classLabelHtmlObject ( "", "", "luseVocale" ) );
	tdLabelAna.addEvent ( "class", "classTdLabel" );
	tdLabelAna.addAttribute("width", "30%");
	
	rAnaPaz.appendSome( tdLabelAna );
	
	iUse_newConsLayout = new classInputHtmlObject ( "checkbox", "usaVocale", "" );
	if(this.usaVocale!=null && this.usaVocale.equalsIgnoreCase("S"))
		iUse_newConsLayout.setChecked(true);
	
	tdFieldAna = new classTDHtmlObject();
	
	tdFieldAna.addEvent ( "class", "classTdFieldUte" );
	tdFieldAna.addAttribute("width", "70%");
	
	tdFieldAna.appendSome( iUse_newConsLayout );
	
	rAnaPaz.appendSome( tdFieldAna );

	tableAnaPaz.appendSome( rAnaPaz );
	//fine
	
	divTipo.appendSome(tableAnaPaz); 
			
	return tabHF.toString() + divTipo.toString();
}

}
