/*
 * Draws the indication section of the protocol form. It consists of a header with three action
 * buttons, three lookup rows (indication, therapy, symptoms) and a pre-test probability combo.
 * Every row follows the same order: status from dataBusiness under a CARDIO_PROTOCOLLO_* key,
 * description column, input column, hidden field where needed, then aggiungiRiga. The three lookup
 * rows share one event array whose script row is rewritten before each field, so the text field
 * and its hidden code are always wired as a pair.
 */
package lorvavik.gesCardio.cardioProtocollo.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

import java.util.ArrayList;

public class cProtocolloHtmlInd extends standardHTML 
{
	/*
	 * Costruttore.
	 */
	public cProtocolloHtmlInd ()
	{ }
	/*
	 * draw
	 */
	public String draw (cardioGesFields dataBusiness)
	{
		// Row 0 holds event names and row 1 the matching scripts. onChange empties the hidden
		// code, so a typed value no longer carries a stale one. onBlur opens the lookup popup with
		// 'N' and the current hidden code.
		String[][] bottoniAgg	= new String [][] { { "onChange", "onBlur" },
													{ "document.protocollo.hiden_ind.value='';", 
													  "javascript:finestra_popup(document.protocollo.txtIndicazione.value, 'CARDIO_IND', '', '', '', 'N', document.protocollo.hiden_ind.value);" 
													}
												  };
		// Header actions; action i is labelled by bottoniTesLab[i], so both arrays must keep the
		// same length and order.
		String[]   bottoniTes	= new String []   { 
														"esci();", 
														"elimina_dati();", 
														"definisci();" 
												  };
		String[]  bottoniTesLab = new String []   { 
														"lblEsci",
														"lblCancella",
														"lblDefinisci"
												  };
				
		// Parallel lists for the combo: arrDesc[i] is shown and arrValue[i] is posted.
		ArrayList		arrDesc = new ArrayList ();
		ArrayList		arrValue= new ArrayList ();
		
		this.init_area_div ();
		
		//----------------------------------------------------------------------------------------------//
		//						INDICAZIONE																//
		this.draw_testata ("lblTitleIndicazione", "", bottoniTes, bottoniTesLab);
		// The status is looked up under the section key, while the value itself is read by field
		// name alone in the following calls.
		this.setStatusColonna (dataBusiness.get_field ("txtIndicazione", "CARDIO_PROTOCOLLO_INDICAZIONE").getStato ());
		// The label link opens the same popup with 'S' and an empty code, unlike the onBlur call,
		// which passes 'N' and the stored code.
		this.creaColonnaDescr ("", "lblIndicazione", "", "", "", "javascript:finestra_popup(document.protocollo.txtIndicazione.value, 'CARDIO_IND', '', '', '', 'S', '');");
		this.creaColonnaField ("txtIndicazione", dataBusiness.get_field ("txtIndicazione").getDescrizione (), "90", "", "", bottoniAgg [0], bottoniAgg [1]);
		// The hidden field carries the code chosen in the popup next to the visible text.
		this.creaCampoHide ("hiden_ind", dataBusiness.get_field ("hiden_ind").getDescrizione ());
		this.aggiungiRiga ();
		
		//----------------------------------------------------------------------------------------------//
		//						TERAPIA  																//
		bottoniAgg [1][0] = "document.protocollo.hiden_terapia.value='';";
		// Only the scripts in row 1 change. The onChange and onBlur names in row 0 stay, now
		// targeting hiden_terapia and CARDIO_TERAPIA.
		bottoniAgg [1][1] = "javascript:finestra_popup(document.protocollo.txtTerapia.value, 'CARDIO_TERAPIA', '', '', '', 'N', document.protocollo.hiden_terapia.value);";
		this.setStatusColonna (dataBusiness.get_field ("txtTerapia", "CARDIO_PROTOCOLLO_TERAPIA").getStato ());
		this.creaColonnaDescr ("Terapia", "lblTerapia", "", "", "", "javascript:finestra_popup(document.protocollo.txtTerapia.value, 'CARDIO_TERAPIA', '', '', '', 'S', '');");
		this.creaColonnaField ("txtTerapia", dataBusiness.get_field ("txtTerapia").getDescrizione (), "90", "", "", bottoniAgg [0], bottoniAgg [1]);
		this.creaCampoHide ("hiden_terapia", dataBusiness.get_field ("hiden_terapia").getDescrizione ());
		this.aggiungiRiga ();

		//----------------------------------------------------------------------------------------------//
		//						SINTOMI  																//
		bottoniAgg [1][0] = "document.protocollo.hiden_sintomi.value='';";
		// Same rewrite for symptoms: the scripts now clear hiden_sintomi and open CARDIO_SINTOMI.
		bottoniAgg [1][1] = "javascript:finestra_popup(document.protocollo.txtSintomi.value, 'CARDIO_SINTOMI', '', '', '', 'N', document.protocollo.hiden_sintomi.value);";
		this.setStatusColonna (dataBusiness.get_field ("txtSintomi", "CARDIO_PROTOCOLLO_SINTOMI").getStato ());
		this.creaColonnaDescr ("Sinomi", "lblSinomi", "", "", "", "javascript:finestra_popup(document.protocollo.txtSintomi.value, 'CARDIO_SINTOMI', '', '', '', 'S', '');");
		this.creaColonnaField ("txtSintomi", dataBusiness.get_field ("txtSintomi").getDescrizione (), "90", "", "", bottoniAgg [0], bottoniAgg [1]);
		this.creaCampoHide ("hiden_sintomi", dataBusiness.get_field ("hiden_sintomi").getDescrizione ());
		this.aggiungiRiga ();

		//----------------------------------------------------------------------------------------------//
		//						PROBABILITA  															//
		arrDesc.add (""); arrValue.add ("");
		// The empty first pair gives a blank option. Choosing "INTERMEDIA" posts "1".
		arrDesc.add ("BASSA < 5%"); arrValue.add ("0");
		arrDesc.add ("INTERMEDIA"); arrValue.add ("1");
		arrDesc.add ("ALTA > 60%"); arrValue.add ("2");
		
		this.setStatusColonna (dataBusiness.get_field ("selProbabilita", "CARDIO_PROTOCOLLO_PROBABILITA").getStato ());
		this.creaColonnaDescr ("Probabilità pre-test", "lblProbabilita");
		// The option whose value equals the stored selProbabilita description is the current one.
		this.creaColonnaCombo ("selProbabilita", arrDesc, arrValue, dataBusiness.get_field ("selProbabilita").getDescrizione (), "S");
		this.aggiungiRiga ();

		// The grouped layer holds the header and all four rows as one HTML string.
		return (this.draw_group_layer ());
	}
}
