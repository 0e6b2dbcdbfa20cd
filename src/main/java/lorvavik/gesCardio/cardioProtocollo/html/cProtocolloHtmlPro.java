/*
 * Draws the protocol section. It shows an exam-type radio group mirrored into the hidden hoptTipo,
 * a hidden hTipoConf, and a protocol list loaded from the database through a functionDB bound to
 * fObj. A footer holds two buttons that add a Riposo or a Stress tracer. The list's onchange and
 * the page script both call check_stato, so the initial state and later changes go through one
 * path.
 */
package lorvavik.gesCardio.cardioProtocollo.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

public class cProtocolloHtmlPro extends standardHTML 
{
	/*
	 * Costruttore.
	 */
	public cProtocolloHtmlPro ()
	{ }
	/*
	 * draw
	 */
	public String draw (functionObj fObj, cardioGesFields dataBusiness)
	{
		// Labels and values are parallel: lblSforzo pairs with "S", lblFarmacologico with "F" and
		// lblNessuno with "N".
		String[]   bottoniAggLab = new String[]   { 
														"lblSforzo", 
														"lblFarmacologico", 
														"lblNessuno" };
		String[]   bottoniAggVal = new String []  { 
														"S", 
														"F",
														"N"
												  };		
		// The four footer arrays are parallel: index 0 is the Riposo button and index 1 the Stress
		// button.
		String[]   bottoniScr	 = new String[]   { "javascript:aggiungi_tracciante('Riposo');", "javascript:aggiungi_tracciante('Stress');" };
		String[]  bottoniScrName = new String[]   { "lblBTAddRiposo", "lblBTAddStress" };
		String[]    bottoniScrId = new String[]   { "idBTAddRiposo", "idBTAddStress" };
		String[]	bottoniScrAlt= new String[]	  { "+ Riposo", "+ Stress" };
		
		String				 szSQL 	   = "";
		functionDB			 fDB 	   = null;

		fDB	= new functionDB (fObj);
		
		//----------------------------------------------------------------------------------------------//
		//								TIPO ESAME														//
		this.init_area_div ();
		this.draw_testata ("lblTitleProtocollo");
		this.setStatusColonna (dataBusiness.get_field ("hoptTipo", "CARDIO_PROTOCOLLO_TIPO").getStato ());
		this.creaColonnaDescr ("Tipo esame", "lblTipo");
		// A click copies the chosen value into hoptTipo, which the hidden field created below
		// carries with the form.
		this.creaColonnaOption ("optTipo", bottoniAggVal, bottoniAggLab, "", "onclick", "javascript:document.protocollo.hoptTipo.value=this.value", dataBusiness.get_field ("hoptTipo").getDescrizione ());
		this.creaCampoHide ("hoptTipo", dataBusiness.get_field ("hoptTipo").getDescrizione ());
		this.creaCampoHide ("hTipoConf", dataBusiness.get_field ("hTipoConf").getDescrizione ());
		this.aggiungiRiga ();

		//----------------------------------------------------------------------------------------------//
		//								ELENCO PROTOCOLLI												//
		this.setStatusColonna (dataBusiness.get_field ("hselProtocollo", "CARDIO_PROTOCOLLO_PROTOCOLLO").getStato ());
		// CODICE joins IDEN and TIPO with '#', so IDEN 12 with TIPO 'A' gives "12#A". Only rows
		// with ATTIVO 'S' appear, sorted by description.
		szSQL = "select (to_char(IDEN) || '#' || TIPO) CODICE, DESCR from CARDIOMN.DATI_CONFIG where ATTIVO = 'S' and TIPO_CONFIG = 'PROTOCOLLO' " +
				"order by descr";
		// The option matching the stored hselProtocollo description is preselected. Changing the
		// selection passes its CODICE to check_stato.
		this.creaColonnaSelect ("selProtocollo", "3", "onchange", "javascript:check_stato(this.value);", "", fDB.getElencoSelect (szSQL, "CODICE", "DESCR", "S", "S"), dataBusiness.get_field ("hselProtocollo").getDescrizione ());
		// Campo per l'hidden contenente il nome dellE descrizione protocollo
		this.creaCampoHide ("hselProtocollo",dataBusiness.get_field ("hselProtocollo").getDescrizione ());		
		this.aggiungiRiga ();
		
		//----------------------------------------------------------------------------------------------//
		//								BOTTONI															//
		this.draw_foot ("lbl", "&nbsp;", bottoniScr, bottoniScrName, bottoniScrId, bottoniScrAlt);
		
		// Returns this section as one HTML string.
		return (this.draw_group_layer ());
	}
}
