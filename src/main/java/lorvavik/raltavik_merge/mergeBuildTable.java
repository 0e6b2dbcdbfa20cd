package lorvavik.raltavik_merge;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTableHtmlObject;

import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;

/**
 * Tabella di un paziente dell'accorpamento: i dati anagrafici (mergeDati) e, per il paziente
 * sorgente, la select multipla dei suoi esami (VIEW_ACCORPA) da spostare sul paziente di
 * destinazione. Il suffisso (SD sorgente, DS destinazione) distingue gli id dei campi.
 */
public class mergeBuildTable
{
	public mergeBuildTable()
	{
	}

	// paziente sorgente: anagrafica ed esami
	public String build(ResultSet rs, functionObj fObj, String suffisso)
	{
		mergeDati dati = new mergeDati();
		if (!dati.loadDati(rs))
			return errore(dati, suffisso);
		dati.getEsami(fObj);
		String select = "<SELECT NAME='sel_esami" + suffisso + "' ID='sel_esami" + suffisso + "' CLASS='classSelect' MULTIPLE SIZE='10'>";
		for (int i = 0; i < dati.a_esami.length; i++)
			select += "<OPTION VALUE='" + dati.a_esami[i][0] + "'>" + dati.a_esami[i][1] + "</OPTION>";
		select += "</SELECT>";
		classTableHtmlObject table = anagrafica(dati, suffisso);
		table.appendSome(riga("lbl_esami" + suffisso, select));
		return table.toString();
	}

	// paziente di destinazione: solo anagrafica
	public String build(ResultSet rs, String suffisso)
	{
		mergeDati dati = new mergeDati();
		if (!dati.loadDati(rs))
			return errore(dati, suffisso);
		return anagrafica(dati, suffisso).toString();
	}

	private classTableHtmlObject anagrafica(mergeDati dati, String suffisso)
	{
		classTableHtmlObject table = new classTableHtmlObject();
		table.addAttribute("width", "100%");
		table.addAttribute("class", "classDataEntryTable");
		table.appendSome(riga("lbl_nominativo" + suffisso, dati.m_nominativo));
		table.appendSome(riga("lbl_data" + suffisso, dati.m_data));
		table.appendSome(riga("lbl_cod_fisc" + suffisso, dati.m_cod_fisc));
		table.appendSome(riga("lbl_tessera" + suffisso, dati.m_tessera));
		table.appendSome(riga("lbl_id_patient" + suffisso, dati.m_id_patient));
		return table;
	}

	// paziente non trovato (iden vuoto o errato)
	private String errore(mergeDati dati, String suffisso)
	{
		classTableHtmlObject table = new classTableHtmlObject();
		table.appendSome(riga("lbl_nessun_paziente" + suffisso, dati.getErrore()));
		return table.toString();
	}

	private classTRHtmlObject riga(String idLabel, String valore)
	{
		classTRHtmlObject tr = new classTRHtmlObject();
		classTDHtmlObject td = new classTDHtmlObject();
		td.addAttribute("class", "classTdLabel");
		td.appendSome(new classLabelHtmlObject("", "", idLabel));
		tr.appendSome(td);
		td = new classTDHtmlObject();
		td.addAttribute("class", "classTdField");
		td.appendSome(valore);
		tr.appendSome(td);
		return tr;
	}
}
