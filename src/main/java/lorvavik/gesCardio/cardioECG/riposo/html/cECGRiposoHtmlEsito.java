/*
 * Renders the outcome section of the resting ECG. A header carries Annulla/Indietro/Avanti
 * buttons, followed by a table of findings. The rows are a "Normale" checkbox, a
 * previous-infarction lookup field, four conduction checkboxes, an AV block lookup field and an
 * arrhythmia list from cDefaultHtmlGesElenco. Everything is wrapped in a visible div named
 * divAritmie. The arrhythmia list's field names are merged into this object's own list so that the
 * page script sees them.
 */
package lorvavik.gesCardio.cardioECG.riposo.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioDefault.html.cDefaultHtmlGesElenco;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

public class cECGRiposoHtmlEsito extends standardHTML
{	
	public String draw(functionObj fObj, cardioGesFields gSet)
	{	
		String resultHtml = new String("");
		String[] act_label						= new String[] {"lblEsci", "lblIndietro", "lblAvanti"};
		String[] act_action						= new String[] {"javascript:esci();", "javascript:indietro();", "javascript:avanti();"};
		String[] act_id							= new String[] {"idBTEsci", "idBTIndietro", "idBTAvanti"};
		String[] act_text							= new String[] {"Annulla", "Indietro", "Avanti"};

		String[] field_js_action				= new String[] {"onChange", "onBlur"};
		String[] field_js_function				= new String[] {"document.ecg_riposo.hiden_pregresso_infarto.value='';", "javascript:finestra_popup(document.ecg_riposo.txtPregressoInfarto.value, 'CARDIO_ECGR_PR_INFARTO', '', '', '', 'N', document.ecg_riposo.hiden_pregresso_infarto.value);"};

		cDefaultHtmlGesElenco cAritmie = new cDefaultHtmlGesElenco();

		init_area_div();
		
		set_attributo_table("id", "oTableECG");

		// Ticking "Normale" runs chkStato() on the client. The stored value is passed so the
		// checkbox can reflect it.
		this.setStatusColonna(gSet.get_field("chkNormaleECG", "CARDIO_ECG_R_NORMALE").getStato());
		this.creaColonnaDescr(new String("Normale"), new String("lblNormale"));
		this.creaColonnaCheck(new String("chkNormaleECG"), new String [] {"S"}, new String [] {""}, "7", "onclick", "javascript:chkStato();", gSet.get_field("chkNormaleECG").getDescrizione());
		this.aggiungiRiga();

		// The row links a popup-coded text field with its hidden code. Editing the field clears
		// the code, and leaving it opens CARDIO_ECGR_PR_INFARTO in mode 'N'.
		this.setStatusColonna(gSet.get_field("hiden_pregresso_infarto", "CARDIO_ECG_R_PREGRESSO_INFARTO").getStato());
		this.creaColonnaDescr(new String("Pregresso infarto"), new String("lblPregressoInfarto"), "", "", "", "javascript:finestra_popup(document.ecg_riposo.txtPregressoInfarto.value, 'CARDIO_ECGR_PR_INFARTO', '', '', '', 'S', '');");
		this.creaColonnaField(new String("txtPregressoInfarto"), gSet.get_field("txtPregressoInfarto").getDescrizione(), "60", "", "7", field_js_action, field_js_function);
		this.creaCampoHide(new String("hiden_pregresso_infarto"), gSet.get_field("hiden_pregresso_infarto").getDescrizione());

		this.aggiungiRiga();

		// Each of the four checkboxes is ticked only when its stored value equals "1", ignoring
		// case. Each one first receives its own status.
		this.setStatusColonna(gSet.get_field("chkBrancaSx", "CARDIO_ECG_R_BRANCA_SX").getStato());
		this.creaColonnaDescr(new String("Blocco branca sinistra"), new String("lblBloccaBrancaSx"));
		this.creaColonnaCheck(new String("chkBrancaSx"), "1", "", "", gSet.get_field("chkBrancaSx").getDescrizione().equalsIgnoreCase("1"));

		this.setStatusColonna(gSet.get_field("chkBrancaDx", "CARDIO_ECG_R_BRANCA_DX").getStato());
		this.creaColonnaDescr(new String("Blocco branca destra"), new String("lblBloccaBrancaDx"));
		this.creaColonnaCheck(new String("chkBrancaDx"), "1", "", "", gSet.get_field("chkBrancaDx").getDescrizione().equalsIgnoreCase("1"));

		this.setStatusColonna(gSet.get_field("chkPaceMaker", "CARDIO_ECG_R_PACEMAKER").getStato());
		this.creaColonnaDescr(new String("Pace-Maker"), new String("lblPaceMaker"));
		this.creaColonnaCheck(new String("chkPaceMaker"), "1", "", "", gSet.get_field("chkPaceMaker").getDescrizione().equalsIgnoreCase("1"));

		this.setStatusColonna(gSet.get_field("chkSindrome", "CARDIO_ECG_R_SINDROME").getStato());
		this.creaColonnaDescr(new String("Sindrome pre-eccitazione WPW"), new String("lblSindrome"));
		this.creaColonnaCheck(new String("chkSindrome"), "1", "", "", gSet.get_field("chkSindrome").getDescrizione().equalsIgnoreCase("1"));

		this.aggiungiRiga();

		// The shared handler array is refilled so that the AV block row targets txtBloccoAtrio and
		// hiden_bav.
		field_js_function[0] = "document.ecg_riposo.hiden_bav.value='';";
		field_js_function[1] = "javascript:finestra_popup(document.ecg_riposo.txtBloccoAtrio.value, 'CARDIO_ECGR_PR_BAV', '', '', '', 'N', document.ecg_riposo.hiden_bav.value);";

		this.setStatusColonna(gSet.get_field("hiden_bav", "CARDIO_ECG_R_BLOCCO_ATRIO").getStato());
		this.creaColonnaDescr(new String("Blocco atrio-ventricolare"), new String("lblBloccoAtrio"), "", "", "", "javascript:finestra_popup(document.ecg_riposo.txtBloccoAtrio.value, 'CARDIO_ECGR_PR_BAV', '', '', '', 'S', '');");
		this.creaColonnaField(new String("txtBloccoAtrio"), gSet.get_field("txtBloccoAtrio").getDescrizione(), "60", "", "7", field_js_action, field_js_function);
		this.creaCampoHide(new String("hiden_bav"), gSet.get_field("hiden_bav").getDescrizione());

		this.aggiungiRiga();
		
		// The list is configured before it is drawn, because generateHtml reads these settings.
		// The form name must match the ecg_riposo form that cECGRiposoHtml builds.
		cAritmie.set_form_name("ecg_riposo");
		cAritmie.set_type_name(new String("Aritmie"));
		cAritmie.set_key_name(new String("aritmie"));
		cAritmie.set_scan_name(new String("CARDIO_ECGR_ARITMIE"));
		cAritmie.set_check_field("CARDIO_ECG_R_ARITMIE");
		
		// The arguments are evaluated left to right. The header is built first, then the table
		// with all rows added above, then the arrhythmia list, whose draw also builds it.
		resultHtml = this.draw_div("divAritmie", "block", this.draw_testata("lblTitleEsito", "ECG Riposo - Esito", act_action, act_label, act_id, act_text).toString() 
				+ this.getTable().toString() 
				+ cAritmie.draw(fObj, gSet)).toString();
		
		// This must come after cAritmie.draw, since the names exist only once the list has been
		// generated.
		this.addElencoNameObj(cAritmie.getElencoNameObj());
		
		return resultHtml;	
	}

}
