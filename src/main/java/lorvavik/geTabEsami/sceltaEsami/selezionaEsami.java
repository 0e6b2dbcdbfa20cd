/*
 * Builds the exam-selection block: a header naming the zone and the mode, then a one-row table
 * whose first cell holds the "esami_in" select and whose second cell holds four buttons.
 * Double-clicking the select calls the JavaScript function named by dati.m_add_esame with '', and
 * the first button calls it with 'S'. The row is built in the inherited a_col list and dataTable
 * field from varStructScelta.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;

import lorvavik.raltavik_function.html.functionHTML;

import java.util.ArrayList;

public class selezionaEsami extends varStructScelta
{
	public  selezionaEsami()
	{
		super();
	}
	public String draw(datiSelect dati)
	{
		String 						TableFlush			= new String("");
		String						stIncludi			= new String ("");
		functionHTML				a_fHTML				= new functionHTML();
		classLabelHtmlObject			a_lblTitolo			= null;
		classLabelHtmlObject			a_lblDescr			= null;
		classColDataTable				a_table				= null;
		ArrayList					a_lstEvent			= new ArrayList();
		ArrayList					a_lstJs				= new ArrayList();
		classSelectHtmlObject			sel					= null;
		classTabHeaderFooter			a_header			= null;
		
		a_lblTitolo	= new classLabelHtmlObject("","","lblTitoloZonaSel1");
		a_lblDescr	= new classLabelHtmlObject("","","lblDescrZona"+dati.m_zona);
		// The zone label key is formed by appending dati.m_zona to "lblDescrZona"; the mode
		// description goes through testoHtml because it is inserted as page text.
		a_header	= new classTabHeaderFooter(a_lblTitolo.toString()+a_lblDescr.toString()+new classLabelHtmlObject("","","lblTitoloZonaSel2").toString()+testoHtml(dati.m_descr_modalita));
		stIncludi	= a_header.toString();
		// a_col belongs to this instance and persists between calls, so clearing it keeps a second
		// draw from repeating the cells of the first.
		a_col.clear();
		a_row.clear();
		a_table	= new classColDataTable("TD","","");
		TableFlush			= new String("");
		{
			a_lstEvent.add("onDblClick")					;
			a_lstJs.add("javascript:"+funzioneJs(dati.m_add_esame)+"('');");
			a_lstEvent.add("onkeypress")					;
			a_lstJs.add("javascript:pressioneTasto(this.id);");
			sel	= new classSelectHtmlObject("esami_in");
			sel.addAttribute("id",				"esami_in")				;
			a_col.add(a_fHTML.creaColonnaSelect(sel, "", a_lstEvent, a_lstJs,"8"));
		}
		{
			a_table.addAttribute("class", "classTdLabel");
			a_table.addAttribute("align", "center");
			a_table.appendSome(new classDivButton("", "pulsante",
					"javascript:"+funzioneJs(dati.m_add_esame)+"('S');", "lblIncludi", "" ).toString());
			a_table.appendSome(new classDivButton("", "pulsante",
					"javascript:aggiorna('', '');", "lblIncludiTutti", "" ).toString());
			a_table.appendSome(new classDivButton("", "pulsante",
					"javascript:carica_lista_esami('D');", "lblDescrizione", "" ).toString());
			a_table.appendSome(new classDivButton("", "pulsante",
					"javascript:carica_lista_esami('');", "lblCodDescr", "" ).toString());
			
			a_col.add(a_table);
		}
		dataTable	= new classDataTable("",new classRowDataTable("",a_col));
		dataTable.addAttribute("class", "classDataEntryTable");
		stIncludi+= dataTable.toString();		
		return stIncludi;
	}
	private static String funzioneJs(String nome)
	{
		StringBuilder sb = new StringBuilder("window['");
		if (nome != null)
		{
			for (char c : nome.toCharArray())
			{
				if (Character.isLetterOrDigit(c) || c == '_' || c == '$') sb.append(c);
				else sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.append("']").toString();
	}
	/**
	 * The ampersand is replaced first; otherwise the entities added afterwards would be escaped
	 * again, turning "<" into "&amp;lt;" instead of "&lt;". Null yields an empty string.
	 */
	private static String testoHtml(String testo)
	{
		if (testo == null) return "";
		return testo.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
