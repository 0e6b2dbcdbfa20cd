/*
 * Draws the collapsible general-data group of the exam form as rows of eight grid columns. Combo
 * boxes are filled from database views through functionDB, and text fields from the exam. The
 * sala-macchina combo uses a filter built from functionDB.getFiltro, the exam condition and the
 * exam's current sala and macchina. For a new exam it reads one view; for a saved exam it reads a
 * union of two views. Prescription types come from the TIPO_RICETTA_VALUE parameter, and the LEA
 * flags are images that toggle hidden fields when clicked.
 */
package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classDivButton;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class htmlDatiGeneraliEsame extends standardHTML {

	/**
	 * Database helper bound to the functionObj passed to the constructor. Each setArrayDati call
	 * loads the labels and codes that getArrayDati and getArrayCodici then return for the next
	 * combo.
	 */
	private functionDB fDB = null;
	private functionStr fStr = null;
	
	public htmlDatiGeneraliEsame(functionObj o_fObj) {
		fDB = new functionDB(o_fObj);
		fStr = new functionStr();
	}
	
	public String draw(datiEsame o_esame, structConfig config) {
		String strSQL = new String("");
		String strSelSalMac = new String("");
		String strFiltro = new String("");
		
		// Row 0 holds the prescription-type codes and row 1 holds their labels, both taken from
		// TIPO_RICETTA_VALUE.
		String[][] a_tipo_ricetta = new String[2][];
		String strSelTipoRicetta = new String("");
		
		// These raw lists feed the sala-macchina combo and are then cleared and reused for the
		// prescription-type combo.
		ArrayList a_lst_codici = new ArrayList();
		ArrayList a_lst_dati = new ArrayList();
		
		String parametro = null;
		
		ResultSet num_impegnativa = null;

		set_check_empty(true);
		draw_testata("lblTitoloGruppoDati", "", "javascript:ShowHideLayer('divGruppoDati');", "apri_chiudi_dati");
		init_riga(8);
			setStatusColonna(config.dati_generali.provenienza);
			creaColonnaDescr("", "lblProvenienza", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "provenienza", o_esame.provenienza.descr, "30", ""));
			setStatusColonna(config.dati_generali.onere);
			creaColonnaDescr("", "lblOnere");
			
			// Only entries with ATTIVO = 'S' fill the onere combo.
			fDB.setArrayDati("VIEW_ONERE", "DESCR", "IDEN", "ATTIVO = 'S'", "", "S", "I");
			creaColonnaCombo("selOnere", fDB.getArrayDati(), fDB.getArrayCodici(), o_esame.onere.iden, "S", "onChange", "javascript:cambia_onere(this.options[this.selectedIndex].value);", "6");
		
		aggiungiRiga();												  
										  
		init_riga(8);
			setStatusColonna(config.dati_generali.impegnativa);
			creaColonnaDescr("", "lblImpegnativa");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "impegnativa", o_esame.numimp_numrich, "30", "20"));
			// The unblock button goes into the same column as the impegnativa field.
			super.concatenaObjColonna(
					new classDivButton("Sblocca impegnativa", "pulsante", "javascript:sblocca_impegnativa();", "lblSbloccaImpegnativa", "btSbloccaImpegnativa")
					);
		
			setStatusColonna(config.dati_generali.numero_ps);
			creaColonnaDescr("", "lblNumPS");
			creaColonnaField(new classInputHtmlObject("text", "num_ps", o_esame.num_ps, "25", ""));
			
			// A non-empty getFiltro result becomes a REPARTO in (...) clause, joined with and to
			// the exam condition from generaCondizione.
			strFiltro = fDB.getFiltro().trim();
			if (!strFiltro.equalsIgnoreCase(""))
				strFiltro = "REPARTO in (" + strFiltro + ") and ";
			strFiltro += fStr.generaCondizione(o_esame.esame.iden);
			// When both sala and macchina are set, an or branch also matches rows whose
			// IDEN_SAL_MAC starts with sala#macchina#. In SQL, and binds tighter than or, so this
			// branch is not limited by the REPARTO list. For sala 3 and macchina 7 it adds
			// IDEN_SAL_MAC like '3#7#%'.
			if (!o_esame.sala.iden.equalsIgnoreCase("") && !o_esame.macchina.iden.equalsIgnoreCase("")) {
				if (!strFiltro.equalsIgnoreCase(""))
					strFiltro += " or ";
				strFiltro += "IDEN_SAL_MAC like '" + quotaLiteral(o_esame.sala.iden) + "#" + quotaLiteral(o_esame.macchina.iden) + "#%'";
				//parzialmente aggiungo la stringa per la va.. facendo prima la select nell'else..
				strSelSalMac = strFiltro;
			}
			
			setStatusColonna(config.dati_generali.sala_macchina);
			creaColonnaDescr("", "lblSalaMacchina");
			// An exam with an empty iden reads only VIEW_SCHEDA_ESAME_SAL_MAC_I. A saved exam
			// reads VIEW_SCHEDA_ESAME_SAL_MAC_M, plus VIEW_SCHEDA_ESAME_SAL_MAC under the same
			// filter when the sala#macchina branch was built.
			if (o_esame.iden.equalsIgnoreCase("")) {
				fDB.setArrayDati("VIEW_SCHEDA_ESAME_SAL_MAC_I", "DESCRIZIONE", "IDEN_SAL_MAC", strFiltro, "DESCRIZIONE asc", "S", "S", "S");
				a_lst_codici = fDB.getArrayCodici();
				a_lst_dati = fDB.getArrayDati();
				
			}
			else {
				try {
					strSQL = "select ";
					strSQL += "DESCRIZIONE, IDEN_SAL_MAC ";
					strSQL += "from VIEW_SCHEDA_ESAME_SAL_MAC_M ";
					strSQL += "where " + strFiltro;
				
					if (!strSelSalMac.equalsIgnoreCase("")) {
						strSQL += "union ";
						strSQL += "select ";
						strSQL += "DESCRIZIONE, IDEN_SAL_MAC ";
						strSQL += "from VIEW_SCHEDA_ESAME_SAL_MAC ";
						strSQL += "where " + strSelSalMac;
					
					}
					
					strSQL += " order by DESCRIZIONE asc";
					// The lists are filled by hand from this query, and a leading empty entry
					// gives the combo a blank choice.
					a_lst_codici.clear();
					a_lst_dati.clear();
					
					a_lst_codici.add("");
					a_lst_dati.add("");
					
					num_impegnativa = fDB.openRs(strSQL);
					while (num_impegnativa.next()) {
						a_lst_codici.add(fStr.verifica_dato(num_impegnativa.getString("IDEN_SAL_MAC")));
						a_lst_dati.add(fStr.verifica_dato(num_impegnativa.getString("DESCRIZIONE")));
					}
					fDB.close(num_impegnativa); num_impegnativa = null;
				} 
				catch(SqlQueryException | SQLException exc) {
					exc.printStackTrace();
				}
			}
			// The selected value, sala#macchina#reparto, has the same shape as the codes that the
			// like pattern matches by prefix.
			creaColonnaCombo("selSalMac", a_lst_dati, a_lst_codici, o_esame.sala.iden + "#" + o_esame.macchina.iden + '#' + o_esame.reparto, "S", "onChange", "javascript:cambia_sala(this.options[this.selectedIndex].value);", "6");
		
		aggiungiRiga();
		
		init_riga(8);
			setStatusColonna(config.dati_generali.numero_interno);
			creaColonnaDescr("", "lblNumInterno");
			creaColonnaField(new classInputHtmlObject("text", "numinterno", o_esame.num_old, "30", ""));
			setStatusColonna(config.dati_generali.cdc);
			creaColonnaDescr("", "lblCDC");
			creaColonnaField("selCDC", o_esame.reparto, "", "", "6");
		
		aggiungiRiga();
		
		init_riga(8);
			setStatusColonna(config.dati_generali.ticket);
			creaColonnaDescr("", "lblDescrTicket");
			// The current ticket is added with or IDEN = n only when its iden is all digits. This
			// keeps an inactive ticket already on the exam selectable, and non-numeric text never
			// enters the SQL. For example, iden 12 gives ATTIVO = 'S' or IDEN = 12, while an empty
			// iden contains no digit and adds nothing.
			fDB.setArrayDati("VIEW_TICKET", "DESCR", "IDEN", "ATTIVO = 'S'" + ((!o_esame.ticket.iden.matches("\\d+")) ? "" : " or IDEN = " + o_esame.ticket.iden), "", "S", "I");
			creaColonnaCombo("selTicket", fDB.getArrayDati(), fDB.getArrayCodici(), o_esame.ticket.iden, "S", "onChange", "javascript:cambia_ticket(this.options[this.selectedIndex].value);");
			
			setStatusColonna(config.dati_generali.ricetta);
			creaColonnaDescr("", "lblRicetta", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "ricetta", o_esame.ricetta.descr, "30", ""));
			setStatusColonna(config.dati_generali.data_ricetta);
			creaColonnaDescr("", "lblDataRicetta");
			creaColonnaFieldDate(new classInputHtmlObject("text", "dataricetta", fStr.formatta_data(o_esame.ricetta.data), "12", "10"));
			
			// The expected shape is codes#labels, with each list split on '*'. A missing or blank
			// value falls back to a default in which codes and labels are identical.
			parametro = config.config_db.getParametro("TIPO_RICETTA_VALUE");
			if (parametro == null)
				parametro = "A*S*AS*SA#A*S*AS*SA";
			else if (parametro.trim().equalsIgnoreCase(""))
				parametro = "A*S*AS*SA#A*S*AS*SA";
			
			// The '*' is bracketed because split takes a regular expression, where a bare * is a
			// quantifier.
			a_tipo_ricetta[0] = parametro.split("#")[0].split("[*]");
			a_tipo_ricetta[1] = parametro.split("#")[1].split("[*]");
			
			// Clearing drops the sala-macchina entries, so this combo starts with only its blank
			// choice.
			a_lst_codici.clear();
			a_lst_dati.clear();
			
			a_lst_codici.add("");
			a_lst_dati.add("");
			
			// The label list must have at least as many entries as the code list, or indexing row
			// 1 fails. With the default value the combo gets a blank choice plus A, S, AS and SA.
			for(int i = 0; i < a_tipo_ricetta[0].length; i++) {
				a_lst_codici.add(a_tipo_ricetta[0][i]);
				a_lst_dati.add(a_tipo_ricetta[1][i]);
			}
			
			setStatusColonna(config.dati_generali.tipo_ricetta);
			creaColonnaDescr("", "lblTipo");
			creaColonnaCombo("selTipoRice", a_lst_dati, a_lst_codici, o_esame.ricetta.tipo, "S", "onChange", "javascript:cambia_ricetta(this.options[this.selectedIndex].value);");
		
		aggiungiRiga();
		
		init_riga(8);
			setStatusColonna(config.dati_generali.codice_esenzione);
			creaColonnaDescr("", "lblDescrEsenzione", "", "", "", "javascript:");
			creaColonnaField(
					new classInputHtmlObject("text", "esenzione", o_esame.esenzione.descr, "30", ""),
					"", a_eve, a_cod
					);
			setStatusColonna(config.dati_generali.fascia_oraria);
			creaColonnaDescr("", "lblFasciaOraria");
			creaColonnaField(new classInputHtmlObject("text", "fasciaoraria", o_esame.fascia_oraria.descr, "30", ""), "6");
			
		aggiungiRiga();									  
		
		init_riga(8);
			setStatusColonna(config.dati_generali.mod_di_accesso);
			creaColonnaDescr("", "lblModAccesso");
			fDB.setArrayDati("VIEW_MOD_ACCESSO", "DESCR", "IDEN", "", "DESCR", "S", "I");
			creaColonnaCombo("selAccesso", fDB.getArrayDati(), fDB.getArrayCodici(), o_esame.mod_di_accesso.iden, "S", "onChange", "javascript:cambia_accesso(this.options[this.selectedIndex].value);");
			
			setStatusColonna(config.dati_generali.mod_prescrittiva);
			creaColonnaDescr("", "lblModPrescrittiva");
			fDB.setArrayDati("VIEW_MOD_PRESCRITTIVA", "DESCR", "IDEN", "", "DESCR", "S", "I");
			creaColonnaCombo("selPrescrittiva", fDB.getArrayDati(), fDB.getArrayCodici(), o_esame.mod_prescrittiva.iden, "S", "onChange", "javascript:cambia_prescrittiva(this.options[this.selectedIndex].value);", "5");	
		
		aggiungiRiga();
		
		setStatusColonna(config.dati_generali.numero_day_service);
		creaColonnaDescr("", "lblNumDayService");
		creaColonnaField("numero_day_service", o_esame.numero_day_service, "", "50", "", "onblur", "javascript:verifica_dsa(this.value);");
		
		setStatusColonna(config.dati_generali.tipo_day_service);
		creaColonnaDescr("", "lblTipoDayService");
		// Only rows with DELETED = 'N' are offered.
		fDB.setArrayDati("VIEW_ESAME_TIPO_DSA", "DESCRIZIONE", "IDEN", "DELETED = 'N'", "DESCRIZIONE", "S", "I");
		creaColonnaCombo("selTipoDayService", fDB.getArrayDati(), fDB.getArrayCodici(), o_esame.tipo_day_service.iden, "S", "onChange", "javascript:cambia_tipo_dsa(this.options[this.selectedIndex].value);", "5");
		
		aggiungiRiga();
		
		setStatusColonna(config.dati_generali.codice_lea);
		creaColonnaDescr("", "lblCodiceLea");
		// This combo uses CODICE rather than IDEN as the option value, and selects by lea.codice.
		fDB.setArrayDati("VIEW_PRIORITA_LEA", "DESCR", "CODICE", "", "", "S", "S");
		creaColonnaCombo("selPrioritaLea", fDB.getArrayDati(), fDB.getArrayCodici(), o_esame.lea.codice, "S", "onChange", "javascript:cambia_priorita_lea(this.options[this.selectedIndex].value);");
		
		//aggiungo campi spuntati da lea
		setStatusColonna(config.dati_generali.garanzia_lea);
		creaColonnaDescr("", "lblGaranziaLea");
		classImgHtmlObject o_img = null;
		// The checked image is shown only for S; any other value, including empty, shows the
		// unchecked image. Clicking swaps the image and updates Hgaranzia_lea in form
		// gestione_esame.
		if (!o_esame.lea.garanzia.equalsIgnoreCase("S"))
			o_img = new classImgHtmlObject("imagexPix/schedaAnag/nospuntaradio.gif", "Garanzia tempi attesa", 0);
		else 
			o_img = new classImgHtmlObject("imagexPix/schedaAnag/spuntaradio2.gif", "Garanzia tempi attesa", 0);	
		o_img.addAttribute("id", "img_garanzia_lea");
		o_img.addEvent("onclick", "javascript:swap_img_flag(this, document.gestione_esame.Hgaranzia_lea);");
		creaColonnaField(o_img);
		
		// The primo-accesso flag uses the same garanzia_lea status setting, and clicking it
		// toggles Hprimo_acc.
		setStatusColonna(config.dati_generali.garanzia_lea);
		creaColonnaDescr("", "lblPrimoLea");
		if (!o_esame.lea.primo_acc.equalsIgnoreCase("S"))
			o_img = new classImgHtmlObject("imagexPix/schedaAnag/nospuntaradio.gif", "Garanzia tempi attesa", 0);
		else 
			o_img = new classImgHtmlObject("imagexPix/schedaAnag/spuntaradio2.gif", "Garanzia tempi attesa", 0);	
		o_img.addAttribute("id", "img_primo_lea");
		o_img.addEvent("onclick", "javascript:swap_img_flag(this, document.gestione_esame.Hprimo_acc);");
		creaColonnaField(o_img, "3");
		aggiungiRiga();
		
		// The group's initial display comes from configuration, unlike the codici esterni group,
		// which always starts hidden.
		draw_div("divGruppoDati", config.dati_generali.div);
		return draw_group_layer();
	}
	
	/**
	 * Doubles every single quote so the value stays inside its SQL literal: O'B becomes O''B, and
	 * null becomes empty.
	 */
	private static String quotaLiteral(String valore) {
		return valore == null ? "" : valore.replace("'", "''");
	}
		
}
