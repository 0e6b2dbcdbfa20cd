/*
 * Builds, as Java strings, the JavaScript for an exam-selection page. Each generator method
 * overwrites the shared field out with one JS function and returns it. The function is wrapped in
 * SCRIPT tags only when generaTag is "S". The emitted functions read the global arrays a_iden,
 * a_cod_esa, a_descr and a_metodica and the count n_a_esa, which variabliGlobali defines from a
 * datiSelect, so those globals must be on the page before carica_lista_esami, add_esame or ricerca
 * run. putAll emits only the globals, inside one explicit SCRIPT pair.
 */
package lorvavik.geTabEsami.sceltaEsami;

public class functionJsScelta
{
	// costanti
	private final String DOC = "document.seleziona_esame.";
	// variabili di classe
	private String out = null;
	
	/**
	 * "S" makes apriTag and chiudiTag emit SCRIPT tags, and any other value, null included, gives
	 * bare newlines; it is public so putAll and callers can switch it.
	 */
	public String generaTag = null;

	private String apriTag()
	{
		// "S".equals(...) is used so that a null generaTag yields false instead of throwing.
		if("S".equals(generaTag))
		{
			return "\n<SCRIPT>\n";
		}
		return "\n";
	}

	private String chiudiTag()
	{
		if("S".equals(generaTag))
		{
			return "\n</SCRIPT>\n";
		}
		return "\n";
	}
	
	// costruttore
	public functionJsScelta()
	{
		// The default constructor delegates with "N", so generated functions come without tags.
		this("N");
	}

	// costruttore
	public functionJsScelta(String tipo)
	{
		out = new String("");
		// tipo must be non-null because it is trimmed; a blank value falls back to "N", and " S "
		// becomes "S".
		generaTag = new String(tipo.trim().equals("") ? "N" : tipo.trim());
	}

	// metodi di classe	
	// variabili globali
	public String variabliGlobali(datiSelect dSel)
	{
		// The m_a_* fields are pasted verbatim between Array( and ), so they must already be
		// comma-separated quoted literals such as "'12', '15'"; an empty field gives an empty
		// array, and n_a_esa takes m_num_esami as is.
		out = "\nvar a_iden = new Array(" + dSel.m_a_iden + ");\n";
		out += "var a_cod_esa = new Array(" + dSel.m_a_cod_esa + ");\n";
		out += "var a_descr = new Array(" + dSel.m_a_descr + ");\n";
		out += "var a_metodica = new Array(" + dSel.m_a_metodica + ");\n";
		out += "var n_a_esa = " + dSel.m_num_esami + ";\n";
		return out;
	}

	// chiudi pagina
	public String chiudiPagina()
	{
		// chiudi calls applica on the opener's worklistTopFrame before closing its own window.
		out = apriTag() + "function chiudi()\n{\n";
		out += "\topener.parent.worklistTopFrame.applica();\n";
		out += "\tself.close();\n";
		out += "}" + chiudiTag();
		return out;
	}

	// carica esami in
	public String caricaEsamiIN()
	{
		// carica_lista_esami first removes options from index n_a_esa-1 down to 0 so the remaining
		// indexes stay valid, then adds one option per array entry with a_iden as value; vis 'D'
		// shows only the description, anything else shows code, space, description, e.g. "RX01
		// Torace".
		out = apriTag() + "\nfunction carica_lista_esami(vis)\n{\n";
		out += "\tvar i;\n";
		out += "\ti = n_a_esa - 1;\n";
		out += "\twhile(i>-1)\n\t{\n";
		out += "\t\tdocument.scelta_esame.esami_in.options.remove(i);\n";
		out += "\t\ti--;\n";
		out += "\t}\n";
		out += "\tfor(i = 0; i < n_a_esa; i++)\n";
		out += "\t{\n";
		out += "\t\tvar oOpt = document.createElement('Option');\n";
		out += "\t\tif(vis == 'D')\n";
		out += "\t\t{\n";
		out += "\t\t\toOpt.text = a_descr[i];\n";
		out += "\t\t}\n";
		out += "\t\telse\n";
		out += "\t\t{\n";
		out += "\t\t\toOpt.text = a_cod_esa[i] + ' ' + a_descr[i];\n";
		out += "\t\t}\n";
		out += "\t\toOpt.value = a_iden[i];\n";
		out += "\t\tdocument.scelta_esame.esami_in.add(oOpt);\n";
		out += "\t}\n";
		out += "}" + chiudiTag();
		return out;
	}

	// aggiungi esame
	public String addEsame()
	{
		// With mul 'S', add_esame copies every selected esami_in option into esami_sel, scanning
		// n_a_esa entries as loaded by carica_lista_esami; otherwise it copies just the option at
		// selectedIndex.
		out = apriTag() + "\nfunction add_esame(mul)\n{\n";
		out += "\tvar i;\n";
		out += "\tif(mul == 'S')\n\t{\n";
		out += "\t\tfor(i = 0; i < n_a_esa; i++)\n";
		out += "\t\t{\n";
		out += "\t\t\tif(document.scelta_esame.esami_in[i].selected)\n";
		out += "\t\t\t{\n";
		out += "\t\t\t\tvar oOpt = document.createElement('Option');\n";
		out += "\t\t\t\toOpt.text = document.scelta_esame.esami_in.options(i).text;\n";
		out += "\t\t\t\toOpt.value = document.scelta_esame.esami_in.options(i).value;\n";
		out += "\t\t\t\tdocument.scelta_esame.esami_sel.add(oOpt);\n";
		out += "\t\t\t}\n";
		out += "\t\t}\n";
		out += "\t}\n";
		out += "\telse\n";
		out += "\t{\n";
		out += "\t\tvar oOpt = document.createElement('Option');\n";
		out += "\t\toOpt.text = document.scelta_esame.esami_in.options(document.scelta_esame.esami_in.selectedIndex).text;\n";
		out += "\t\toOpt.value = document.scelta_esame.esami_in.options(document.scelta_esame.esami_in.selectedIndex).value;\n";
		out += "\t\tdocument.scelta_esame.esami_sel.add(oOpt);\n";
		out += "\t}\n";
		out += "}" + chiudiTag();
		return out;
	}

	// elimina esami
	public String delEsame()
	{
		// With all 'S', del_esame removes the last option until esami_sel is empty; otherwise it
		// removes the selected option only when one is selected, since selectedIndex is -1 when
		// none is.
		out = apriTag() + "\nfunction del_esame(all)\n{\n";
		out += "\tif(all == 'S')\n";
		out += "\t{\n";
		out += "\t\twhile(document.scelta_esame.esami_sel.length > 0)\n";
		out += "\t\t{\n";
		out += "\t\t\tdocument.scelta_esame.esami_sel.options.remove(document.scelta_esame.esami_sel.length - 1);\n";
		out += "\t\t}\n";
		out += "\t}\n";
		out += "\telse\n";
		out += "\t{\n";
		out += "\t\tif(document.scelta_esame.esami_sel.selectedIndex !=-1)\n";
		out += "\t\t{\n";
		out += "\t\t\tdocument.scelta_esame.esami_sel.options.remove(document.scelta_esame.esami_sel.selectedIndex);\n";
		out += "\t\t}\n";
		out += "\t}\n";
		out += "}" + chiudiTag();
		return out;
	}

	// crea stringa esami
	public String creaStringaEsami()
	{
		// crea_stringa_esami joins the values of every esami_sel option with '*', e.g. 12, 15, 20
		// give "12*15*20", and an empty list gives ''.
		out = apriTag() + "\nfunction crea_stringa_esami()\n{\n";
		out += "\tvar sEsa = '';\n";
		out += "\tvar i;\n";
		out += "\tfor(i = 0; i < document.scelta_esame.esami_sel.length; i++)\n";
		out += "\t{\n";
		out += "\t\tif(sEsa == '')\n";
		out += "\t\t{\n";
		out += "\t\t\tsEsa = document.scelta_esame.esami_sel.options(i).value;\n";
		out += "\t\t}\n";
		out += "\t\telse\n";
		out += "\t\t{\n";
		out += "\t\t\tsEsa += '*' + document.scelta_esame.esami_sel.options(i).value;\n";
		out += "\t\t}\n";
		out += "\t}\n";
		out += "\treturn sEsa;\n";
		out += "}" + chiudiTag();
		return out;
	}

	// aggiorna
	public String aggiorna()
	{
		// aggiorna stores the current selection in Ha_sel_iden before submitting so it survives
		// the reload, so crea_stringa_esami must be emitted on the same page.
		out = apriTag() + "\nfunction aggiorna(zona, modalita)\n{\n";
		out += "\tdocument.scelta_esame.action = '\\sceltaEsami';\n";
		out += "\tdocument.scelta_esame.Hzona.value = zona;\n";
		out += "\tdocument.scelta_esame.Hmodalita.value = modalita;\n";
		out += "\tdocument.scelta_esame.Ha_sel_iden.value = crea_stringa_esami();\n";
		out += "\tdocument.scelta_esame.submit();\n";
		out += "}" + chiudiTag();
		return out;
	}

	// ricerca
	public String ricerca()
	{
		// ricerca alerts and refocuses on an empty code; otherwise it compares case-insensitively
		// against a_cod_esa, adds the first match to esami_sel and returns, and alerts only when
		// nothing matches.
		out = apriTag() + "\nfunction ricerca()\n{\n";
		out += "\tvar cod = document.scelta_esame.codice_esame.value;\n";
		out += "\tvar i;\n";
		out += "\tif(cod == '')\n\t{\n";
		out += "\t\talert('Inserire un codice valido!');\n";
		out += "\t\tdocument.scelta_esame.codice_esame.focus();\n";
		out += "\t\treturn;\n";
		out += "\t}\n";
		out += "\tfor(i = 0; i < n_a_esa; i++)\n\t{\n";
		out += "\t\tif(cod.toUpperCase() == a_cod_esa[i].toUpperCase())\n";
		out += "\t\t{\n";
		out += "\t\t\tvar oOpt = document.createElement('Option');\n";
		out += "\t\t\toOpt.text = a_descr[i];\n";
		out += "\t\t\toOpt.value = a_iden[i];\n";
		out += "\t\t\tdocument.scelta_esame.esami_sel.add(oOpt);\n";
		out += "\t\t\treturn;";
		out += "\t\t}\n";
		out += "\t}\n";
		out += "\talert('Esame non trovato!');\n";
		out += "\tdocument.scelta_esame.codice_esame.focus();\n";
		out += "}" + chiudiTag();
		return out;
	}
	
	// avanti
	public String avanti()
	{
		// avanti submits only when the joined selection written to Hiden_esa is non-empty.
		out = apriTag() + "\nfunction avanti()\n{\n";
		out += "\tdocument.scelta_esame.Hiden_esa.value = crea_stringa_esami();\n";
		out += "\tif(document.scelta_esame.Hiden_esa.value == '')\n\t{\n";
		out += "\t\talert('Selezionare almeno un esame');\n";
		out += "\t\treturn;\n";
		out += "\t}\n";
		out += "\tdocument.scelta_esame.submit();\n";
		out += "}" + chiudiTag();
		return out;
	}

	/**
	 * ritorna le funzioni javascript
	 * 
	 * @return java.lang.String
	 */
	public String putAll(datiSelect dSel)
	{
		String outS1 = new String("");
		// generaTag is saved and restored around the body, so the instance's tag mode is the same
		// after the call.
		final String boh = generaTag;
		generaTag = "N";
		
		// variabili globali
		outS1 = "<SCRIPT>";
		outS1 += variabliGlobali(dSel);
		outS1 += "</SCRIPT>";
		
		generaTag = boh;
		
		return outS1;
	}
}
