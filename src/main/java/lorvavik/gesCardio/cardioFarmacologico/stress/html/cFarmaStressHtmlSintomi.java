/*
 * Draws a symptoms section: a text input with popup lookup, a select of the symptoms already
 * chosen, and a row of heart rate and blood pressure at symptom onset. The form and scan names
 * default to stress_farmaco and CARDIO_STRESS_SINTOMI and can be changed with the setters before
 * draw. draw builds both names into every script string. The select's options come from a
 * DATI_CONFIG query, whose code list quotaElenco rebuilds from hiden_elenco_sintomi.
 */
package lorvavik.gesCardio.cardioFarmacologico.stress.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

public class cFarmaStressHtmlSintomi extends standardHTML
{
	private String form_name, scan_name = null;

	public cFarmaStressHtmlSintomi()
	{
		this.form_name = new String("stress_farmaco");
		this.scan_name = new String("CARDIO_STRESS_SINTOMI");
	}

	public void set_form_name(String value)
	{
		this.form_name = value;
	}

	public void set_scan_name(String value)
	{
		this.scan_name = value;
	}

	public String draw(functionObj fObj, cardioGesFields cFields)
	{
		String[] arr_nomi_link = {"lblInserisci", "lblCancella"};
		String[] arr_link = {"inserisci();", "cancella();"};
		String[] arr_nomi_button = {"idBTInserisci", "idBTCancella"};
		String[] arr_button = {"Inserisci", "Cancella"};

		String[] arr_attribute = {"onChange", "onBlur"};
		String[] arr_js = {"document."+this.form_name+".hiden_sintomi.value='';",
											 "javascript:finestra_popup(document."+this.form_name+".txtSintomi.value, " +
											 "'"+this.scan_name+"', '', '', '', 'N', document."+this.form_name+".hiden_sintomi.value);"};

		functionDB fDB = new functionDB(fObj);

		init_area_div();
		draw_testata("lblTitleSintomi", "Sintomi", arr_link, arr_nomi_link, arr_nomi_button, arr_button);

		creaColonnaDescr("Durante i test", new String("lblDurante"),
									"", "", "", "javascript:finestra_popup(document."+this.form_name+".txtSintomi.value, " +
									"'"+this.scan_name+"', '', '', '', 'S', '');");
		creaColonnaField("txtSintomi", cFields.get_field("txtSintomi").getDescrizione(), "80", "", "5", arr_attribute, arr_js);
		creaCampoHide("hiden_sintomi", cFields.get_field("hiden_sintomi").getDescrizione());

		aggiungiRiga();

		// An empty hiden_elenco_sintomi gives a select with no query run. Otherwise only active
		// SINTOMI rows whose CODICE is in the list are loaded, sorted by DESCR.
		if(cFields.get_field("hiden_elenco_sintomi").getDescrizione().equalsIgnoreCase(""))
		{
			creaColonnaSelect("selSintomiAdd", "6");
		}
		else
		{
			creaColonnaSelect("selSintomiAdd", "6", "", "", "",
												fDB.getElencoSelect("select IDEN, DESCR "+
																						"from CARDIOMN.DATI_CONFIG "+
																						"where ATTIVO = 'S' and "+
																						"TIPO_CONFIG = 'SINTOMI' and "+
																						"CODICE in ("+quotaElenco(cFields.get_field("hiden_elenco_sintomi").getDescrizione())+") "+
																						"order by DESCR"));
		}

		// The code list is written back unchanged into a hidden field next to the select.
		creaCampoHide("hiden_elenco_sintomi", cFields.get_field("hiden_elenco_sintomi").getDescrizione());

		aggiungiRiga();

		creaColonnaDescr("F.C. sintomi", new String("lblFCSintomi"));
		creaColonnaField("txtFCSintomi", cFields.get_field("txtFCSintomi").getDescrizione(), "4");

		creaColonnaDescr("P.A. sistolica sintomi", new String("lblPASSintomi"));
		creaColonnaField("txtPASSintomi", cFields.get_field("txtPASSintomi").getDescrizione(), "4");

		creaColonnaDescr("P.A. diastolica sintomi", new String("lblPADSintomi"));
		creaColonnaField("txtPADSintomi", cFields.get_field("txtPADSintomi").getDescrizione(), "4");

		aggiungiRiga();
		return draw_group_layer();
	}

	/**
	 * Turns a comma list into SQL string literals. Each item is trimmed, one pair of enclosing
	 * quotes is removed and its doubled quotes are undone, then every quote is doubled and the
	 * item is wrapped in quotes. Example: A, 'B', O'K gives 'A','B','O''K'.
	 */
	private String quotaElenco(String elenco)
	{
		String[] codici = elenco.split(",");
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < codici.length; i++)
		{
			String codice = codici[i].trim();
			if(codice.length() >= 2 && codice.startsWith("'") && codice.endsWith("'"))
				codice = codice.substring(1, codice.length() - 1).replaceAll("''", "'");
			if(i > 0)
				sb.append(",");
			sb.append("'").append(codice.replaceAll("'", "''")).append("'");
		}
		return sb.toString();
	}
}
