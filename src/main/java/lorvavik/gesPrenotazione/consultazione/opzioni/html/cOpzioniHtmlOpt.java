/*
 * Draws one table row, with id tableOpt, holding the start date field and the CDC and SALE
 * selectors. It uses the table-building state inherited from functionHTML, calling init_table,
 * init_riga, the column builders and aggiungiRiga in that order before getTable.
 */
package lorvavik.gesPrenotazione.consultazione.opzioni.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.consultazione.opzioni.dati.consultazioneOpzioniDati;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

public class cOpzioniHtmlOpt extends functionHTML
{
	public cOpzioniHtmlOpt ()
	{
	}

	public String draw(functionObj fObj, consultazioneOpzioniDati dati)
	{
		functionDB						fDB			= new functionDB(fObj);
		functionStr                 	fStr		= new functionStr();

		this.init_table();
		this.set_attributo_table("id", "tableOpt");

		this.init_riga();
		
		// The calendar flag is on only while the date column is created and is switched off before
		// the next columns.
		this.setViewCalendar(true);
		this.creaColonnaDescr("Da data", "lblData");
		this.creaColonnaFieldDate(new classInputHtmlObject("text", "txtdata", fStr.formatta_data(dati.data), "12", "10"), "3");
		
		this.setViewCalendar(false);
		
		// When a filter flag is S its label becomes a link that calls apri_scelta with the hidden
		// field values; otherwise it is plain text. The CDC link passes Hcdc as both values.
		if(dati.attivo_filtro_web.equalsIgnoreCase("S"))
		{
			this.creaColonnaDescr("", "lblCDC", "", "", "", "javascript:apri_scelta('WEB', document.opzioni.Hcdc.value, document.opzioni.Hcdc.value);");
		}
		else
		{
			this.creaColonnaDescr("", "lblCDC");
		}

		this.creaColonnaViewField("", "lblElencoCDC");

		if(dati.attivo_filtro_sql.equalsIgnoreCase("S"))
		{
			this.creaColonnaDescr("", "lblSALE", "", "", "", "javascript:apri_scelta('SQL', document.opzioni.Hcdc.value, document.opzioni.Hiden_sal.value);");
		}
		else
		{
			this.creaColonnaDescr("", "lblSALE");
		}

		this.creaColonnaViewField("", "lblElencoSALE");

		this.aggiungiRiga();

		return this.getTable().toString();
	}
}
