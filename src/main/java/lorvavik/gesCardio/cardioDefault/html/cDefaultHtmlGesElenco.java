/*
 * Builds a reusable HTML block for a coded list: a text field with a lookup popup, an
 * "auto-insert" checkbox, and a multi-row select of the codes already chosen, backed by hidden
 * fields. Callers configure it with the set_ methods, then call draw, which runs generateHtml once
 * and appends a script that widens the select. Every generated id and JavaScript argument is built
 * from form_name, type_name and key_name. When the stored list of codes is not empty, the select
 * is filled by a query on CARDIOMN.DATI_CONFIG.
 */
package lorvavik.gesCardio.cardioDefault.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

public class cDefaultHtmlGesElenco extends standardHTML
{
	private String	form_name		= null;
	private String	type_name		= null;
	private String	key_name		= null;
	private String	scan_name		= null;
	private String	check_field		= null;
	private String	descrizione		= null;
	private String	call_js_ins		= null;
	private String	call_js_del		= null;

	/**
	 * Guards draw so the markup is built only once per instance; a second draw re-renders what was
	 * already built without re-reading gSet.
	 */
	private boolean	generato		= false;

	/**
	 * Defaults set up a "Sintomi" list on form stress_farmaco; callers override them before the
	 * first draw, because generateHtml reads the fields only when it runs.
	 */
	public cDefaultHtmlGesElenco()
	{
		super();
		generato = false;
		set_form_name(new String("stress_farmaco"));
		set_type_name(new String("Sintomi"));
		set_key_name(new String("sintomi"));
		set_scan_name(new String("CARDIO_STRESS_SINTOMI"));
		set_check_field(new String(""));
		set_descrizione(new String("Durante i test"));
		set_call_js_inserisci(new String(""));
		set_call_js_cancella(new String(""));
	}

/* ******************************************************************************* */
/* 		Funzioni per settare i valori globali del legame interfaccia - Database		 */
/* ******************************************************************************* */
	public void set_form_name(String form)
	{
		form_name = form;
	}

	public void set_type_name(String type)
	{
		type_name = type;
	}

	public void set_key_name(String key)
	{
		key_name = key;
	}

	public void set_scan_name(String scan)
	{
		scan_name = scan;
	}

	public void set_check_field(String field)
	{
		check_field = field;
	}

	public void set_descrizione(String descr)
	{
		descrizione = descr;
	}

	/**
	 * A non-empty name becomes an extra quoted argument for the inserisci call. For example,
	 * "aggiorna" gives ", 'aggiorna'", so the call ends with 'hiden_elenco_sintomi', 'aggiorna');.
	 * An empty name adds nothing.
	 */
	public void set_call_js_inserisci(String call)
	{
		if (call.equalsIgnoreCase(""))
			call_js_ins = new String("");
		else
			call_js_ins = ", '" + call + "'";
	}

	/**
	 * Works the same way as set_call_js_inserisci, but the argument is appended to the cancella
	 * call.
	 */
	public void set_call_js_cancella(String call)
	{
		if (call.equalsIgnoreCase(""))
			call_js_del = new String("");
		else
			call_js_del = ", '" + call + "'";
	}

	public void generateHtml(functionObj fObj, cardioGesFields gSet)
	{
		// Index 0 is the insert button and index 1 is the delete button. With the defaults, the
		// insert action is inserisci('selSintomiAdd', 'txtSintomi', 'hiden_sintomi',
		// 'hiden_elenco_sintomi');.
		String[] act_label = new String[] { "lblInserisci" + type_name, "lblCancella" + type_name };
		String[] act_action = new String[] {
				"inserisci('sel"
						+ type_name
						+ "Add', 'txt"
						+ type_name
						+ "', 'hiden_"
						+ key_name
						+ "', 'hiden_elenco_"
						+ key_name
						+ "'"
						+ call_js_ins
						+ ");",
				"cancella('sel" + type_name + "Add', 'hiden_elenco_" + key_name + "'" + call_js_del + ");" };
		String[] act_id = new String[] { "idBTInserisci" + key_name, "idBTCancella" + key_name };
		String[] act_text = new String[] { "Inserisci", "Cancella" };

		// Editing the text clears the hidden code. Leaving the field opens the popup in mode 'N'
		// with the current hidden code.
		String[] field_js_action = new String[] { "onChange", "onBlur" };
		String[] field_js_function = new String[] {
				"document." + form_name + ".hiden_" + key_name + ".value='';",
				"javascript:finestra_popup(document." + form_name + ".txt" + type_name + ".value, '" + scan_name
						+ "', '', '', '', 'N', document." + form_name + ".hiden_" + key_name + ".value);" };

		functionDB fDB = new functionDB(fObj);
		classInputHtmlObject chk_auto_ins = new classInputHtmlObject("checkbox", "chkAutoIns" + type_name, "");

		init_area_div();

		set_attributo_table("id", "oTable" + type_name);

		draw_testata("lblTitle" + type_name, type_name, act_action, act_label, act_id, act_text);

		// The comparison ignores case. Any type named INTERRUZIONE gets a fixed label in place of
		// descrizione. Both branches wire the label to the popup in mode 'S' with no code.
		if (type_name.equalsIgnoreCase("INTERRUZIONE"))
			creaColonnaDescr(
					new String("Interruzione del test"),
					"lblDurante",
					"",
					"",
					"",
					"javascript:finestra_popup(document."
							+ form_name
							+ ".txt"
							+ type_name
							+ ".value, '"
							+ scan_name
							+ "', '', '', '', 'S', '');");
		else
			creaColonnaDescr(
					new String(descrizione),
					new String("lblDurante"),
					"",
					"",
					"",
					"javascript:finestra_popup(document."
							+ form_name
							+ ".txt"
							+ type_name
							+ ".value, '"
							+ scan_name
							+ "', '', '', '', 'S', '');");

		creaColonnaField(
				"txt" + type_name,
				gSet.get_field("txt" + type_name).getDescrizione(),
				"80",
				"",
				"5",
				field_js_action,
				field_js_function);
		creaCampoHide("hiden_" + key_name, gSet.get_field("hiden_" + key_name).getDescrizione());
		creaCampoHide("hcodice_" + key_name, gSet.get_field("hcodice_" + key_name).getDescrizione());

		concatenaLblColonna(new String("Autoinserimento"), "lblAutoInserimento" + type_name);
		chk_auto_ins.setChecked(true);
		concatenaObjColonna(chk_auto_ins);

		aggiungiRiga();

		// The list row's state comes from the hidden list field checked against check_field. It is
		// applied before the select column is created.
		this.setStatusColonna(gSet.get_field("hiden_elenco_" + key_name, check_field).getStato());

		// An empty list, or one holding only '', gives an empty select, so no query runs.
		// Double-clicking an item triggers the delete action.
		if (gSet.get_field("hiden_elenco_" + key_name).getDescrizione().equalsIgnoreCase(new String(""))
				|| gSet.get_field("hiden_elenco_" + key_name).getDescrizione().equalsIgnoreCase(new String("''")))
			creaColonnaSelect("sel" + type_name + "Add", "6", "ondblclick", act_action[1]);
		else
			creaColonnaSelect(
					"sel" + type_name + "Add",
					"6",
					"ondblclick",
					act_action[1],
					"",
					fDB
							.getElencoSelect(new String(
									"select IDEN, DESCR from CARDIOMN.DATI_CONFIG where ATTIVO = 'S' and IDEN in ("
											+ quoteList(gSet.get_field("hiden_elenco_" + key_name).getDescrizione())
											+ ") order by DESCR")));

		// The hidden list is written after the select so that it sits in the same row.
		creaCampoHide("hiden_elenco_" + key_name, gSet.get_field("hiden_elenco_" + key_name).getDescrizione());

		aggiungiRiga();

		generato = true;
	}

	/**
	 * Splits on commas, trims each item, strips one outer pair of single quotes, doubles any inner
	 * quotes, then re-wraps the item. For example, "'12', 34" becomes "'12','34'", and "a'b"
	 * becomes "'a''b'".
	 */
	private static String quoteList(String elenco)
	{
		StringBuilder sb = new StringBuilder();
		String[] items = elenco.split(",");
		for (int i = 0; i < items.length; i++)
		{
			String item = items[i].trim();
			if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'"))
				item = item.substring(1, item.length() - 1);
			if (i > 0)
				sb.append(",");
			sb.append("'").append(item.replace("'", "''")).append("'");
		}
		return sb.toString();
	}

	public String draw(functionObj fObj, cardioGesFields gSet)
	{
		if (!generato)
			generateHtml(fObj, gSet);
		// The script must follow the layer, because allarga_select targets the select created in
		// generateHtml.
		String js_script = "\n<script>\n\tallarga_select('sel" + type_name + "Add');\n</script>\n";

		return draw_group_layer()
				+ js_script;
	}

}
