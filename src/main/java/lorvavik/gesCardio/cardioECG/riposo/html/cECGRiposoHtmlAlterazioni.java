/*
 * Renders the "Alterazioni della ripolarizzazione" table, which has one row for raised ST and one
 * for lowered ST. Each row holds a text field with a lookup popup, a hidden code field and a "max"
 * field in mm. Before each column group, the column status is set from the field's state under its
 * configuration key. The popups and hidden fields refer to the form named ecg_riposo.
 */
package lorvavik.gesCardio.cardioECG.riposo.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

public class cECGRiposoHtmlAlterazioni extends standardHTML
{

/*****************************************************************************/
/*  					Parte che genera la Pagina HTML					*/
/*****************************************************************************/
	public String draw(cardioGesFields gSet)
	{	
		String[] field_js_action		= new String [] 	{"onChange", "onBlur"};
		String[] field_js_function	= new String []	{"document.ecg_riposo.hiden_onda_t.value='';", "javascript:finestra_popup(document.ecg_riposo.txtOndaT.value, 'CARDIO_ECGR_ONDAT', '', '', '', 'N', document.ecg_riposo.hiden_onda_t.value);"};
		
		init_area_div();
		
		set_attributo_table("id", "oTableAlterazioni");

		draw_testata(new String("lblTitleAlterazioni"), "Alterazioni della ripolarizzazione");

		// The shared handler array is refilled before each row, so that onChange clears that row's
		// hidden code and onBlur opens its lookup (CARDIO_ECGR_ST_SOPRA here).
		field_js_function[0] = "document.ecg_riposo.hiden_st_sopra.value='';";
		field_js_function[1] = "javascript:finestra_popup(document.ecg_riposo.txtSTSopra.value, 'CARDIO_ECGR_ST_SOPRA', '', '', '', 'N', document.ecg_riposo.hiden_st_sopra.value);";

		this.setStatusColonna(gSet.get_field("hiden_st_sopra", "CARDIO_ECG_R_ST_SOPRA").getStato());
		this.creaColonnaDescr(new String("ST sopraslivellato"), new String("lblSTSopra"), "", "", "", "javascript:finestra_popup(document.ecg_riposo.txtSTSopra.value, 'CARDIO_ECGR_ST_SOPRA', '', '', '', 'S', '');");
		this.creaColonnaField(new String("txtSTSopra"), gSet.get_field("txtSTSopra").getDescrizione(), "60", "", "", field_js_action, field_js_function);
		this.creaCampoHide(new String("hiden_st_sopra"), gSet.get_field("hiden_st_sopra").getDescrizione());

		// The max field gets its own status key, independent of the text field's. cECGRiposoHtml
		// later marks txtSTSopraMax as numeric.
		this.setStatusColonna(gSet.get_field("txtSTSopraMax", "CARDIO_ECG_R_ST_SOPRA_MAX").getStato());
		this.creaColonnaDescr(new String("max"), new String("lblSTSopraMax"));
		this.creaColonnaField(new String("txtSTSopraMax"), gSet.get_field("txtSTSopraMax").getDescrizione(), "4");
		this.concatenaLblColonna("mm", "lblUnitaSTSopra");

		this.aggiungiRiga();

		// The handlers are switched to the lowered-ST lookup and its hidden field before the
		// second row is built.
		field_js_function[0] = "document.ecg_riposo.hiden_st_sotto.value='';";
		field_js_function[1] = "javascript:finestra_popup(document.ecg_riposo.txtSTSotto.value, 'CARDIO_ECGR_ST_SOTTO', '', '', '', 'N', document.ecg_riposo.hiden_st_sotto.value);";

		this.setStatusColonna(gSet.get_field("hiden_st_sotto", "CARDIO_ECG_R_ST_SOTTO").getStato());
		this.creaColonnaDescr(new String("ST sottoslivellato"), new String("lblSTSotto"), "", "", "", "javascript:finestra_popup(document.ecg_riposo.txtSTSotto.value, 'CARDIO_ECGR_ST_SOTTO', '', '', '', 'S', '');");
		this.creaColonnaField(new String("txtSTSotto"), gSet.get_field("txtSTSotto").getDescrizione(), "60", "", "", field_js_action, field_js_function);
		this.creaCampoHide(new String("hiden_st_sotto"), gSet.get_field("hiden_st_sotto").getDescrizione());

		// This row is laid out like the raised-ST one, with its own status key and a 4-wide
		// numeric max field in mm.
		this.setStatusColonna(gSet.get_field("txtSTSottoMax", "CARDIO_ECG_R_ST_SOTTO_MAX").getStato());
		this.creaColonnaDescr(new String("max"), new String("lblSTSottoMax"));
		this.creaColonnaField(new String("txtSTSottoMax"), gSet.get_field("txtSTSottoMax").getDescrizione(), "4");
		this.concatenaLblColonna("mm", "lblUnitaSTSotto");

		this.aggiungiRiga();
		
		return draw_group_layer();
	}

}
