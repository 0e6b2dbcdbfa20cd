/*
 * Draws the calendar grid as an HTML table with id oTable, using data from a ConsultazioneTable
 * loaded for the logged-in user. A header row lists the days of the first row. Each data row has a
 * label cell spanning two columns and one cell per day. Rows with details get a hidden row below
 * them that holds an iframe. When notes are enabled for a type other than SALE, a last row of
 * per-day text areas is filled from IMP_SALE_NOTE_GG.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.html;

import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classIFrameHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.consultazione.calendario.dati.ConsultazioneRecord;
import lorvavik.gesPrenotazione.consultazione.calendario.dati.ConsultazioneRow;
import lorvavik.gesPrenotazione.consultazione.calendario.dati.ConsultazioneTable;
import lorvavik.gesPrenotazione.consultazione.calendario.dati.consultazioneDati;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ecs.html.Span;

public class cCalendarioHtmlSchema extends functionHTML
{
	private functionObj fObj = null;
	private functionDB fDB = null;
	private functionStr fStr = null;

	/* costruttore */
	public cCalendarioHtmlSchema(functionObj fO)
	{
		fObj = fO;
		fDB = new functionDB(fObj);
		fStr = new functionStr();
	}

	/**
	 * Gives the iframe name for a row counter, for example 3 gives "i3". It must match the 'iN'
	 * argument that the row label passes to dettaglio_orario.
	 */
	private String iframe_name(int x)
	{
		return "i"+String.valueOf(x);
	}
	public String draw(consultazioneDati dati) throws SqlQueryException, SQLException, IllegalArgumentException, IllegalAccessException, Exception
	{
		// contatore starts at 1 and goes up once for every data row, with or without details, so
		// tr/i ids follow row order and can have gaps.
		int contatore=1;
		int num_iframe=0;
		// numCol starts at -1, so after the header loop it is the day count minus one; with 7 days
		// it is 6.
		int numCol = -1;
		String s=new String("");
		this.init_table("classDataTable");
		this.set_attributo_table("id", "oTable");
		this.set_attributo_table("onClick", "javascript:hideContextMenu();");
		this.init_riga();
		
		ConsultazioneTable table = new ConsultazioneTable(fObj.hSessione, dati);
		table.loadData(fObj.bUtente.login);
		// The statement helper is released right after loading, because the rendering below never
		// queries through it.
		table.closeSff();
		
		//<INTESTAZIONE
		{
			classRowDataTable riga = new classRowDataTable("");
			classColDataTable giorno = new classColDataTable("TH", "", "");
			giorno.addAttribute("class", "classHeaderTabella");
			giorno.addAttribute("colspan", "2");
			riga.addCol(giorno);
			
			// The header takes its days from the first row only, so the table must have at least
			// one row or get(0) fails.
			for(ConsultazioneRecord record : table.getRows().get(0).getRecords())
			{
				giorno = new classColDataTable("TH", "", record.getGiorno());
				giorno.addAttribute("class", "classHeaderTabella");
				riga.addCol(giorno);
				
				numCol++;
			}
			
			this.aggiungiRiga(riga);
		}//INTESTAZIONE>
		
		//<RIGHE
		for(ConsultazioneRow row : table.getRows())
		{
			classRowDataTable riga = new classRowDataTable("");
			
			//<PRIMA COLONNA
			int curCol = 0;
			classColDataTable th = null;
			// A plain label is used when links are off or the row has no details. Otherwise the
			// label opens the detail row trN in iframe iN, and the refresh span reloads iN without
			// naming a row.
			if(dati.abilita_link.equalsIgnoreCase("N") || row.getPresenzaDettagli().equalsIgnoreCase("N"))
			{
				th = new classColDataTable("TH", "", row.getTextTh());
				th.addAttribute("class", "classHeaderTabella");
			}
			else
			{
				Span span_link = new Span();
				span_link.addElement(row.getTextTh());
				span_link.setOnClick("javascript:dettaglio_orario('" + row.getIdenSal() + "', 'tr" + String.valueOf(contatore) + "', 'i" + String.valueOf(contatore) + "');");
				
				Span span_refresh = new Span();
				span_refresh.setClass("refresh");
				span_refresh.setOnClick("javascript:dettaglio_orario('" + row.getIdenSal() + "', '', 'i" + String.valueOf(contatore) + "');");
				span_refresh.setTitle("Ricarica riepilogo");
				span_refresh.addElement("");
				th = new classColDataTable("TH", "", span_refresh.toString() + span_link.toString());
				th.addAttribute("class", "classThLabelLink");
			}
			
			// Two columns, matching the blank two-column corner of the header row.
			th.addAttribute("colspan", "2");
			riga.addCol(th);
			//PRIMA COLONNA>
			
			//<GIORNI
			for(ConsultazioneRecord record : row.getRecords())
			{
				classColDataTable td = new classColDataTable("TD", "", record.getTextTd());
				td.addAttribute("class", record.getClassTd());
				td.addAttribute("classOrigine", record.getClassTd());
				td.addAttribute("title", record.getTitleTd());
				// Grey cells get neither the context menu nor a click handler.
				if(!record.getClassTd().equalsIgnoreCase("classTDGrigio"))
				{
					td.addEvent("onContextMenu", "javascript:valorizza_form_MenuTxDx('" + record.getDataIso() + "', '" + record.getIdenAree() + "', '" + record.getIdenDettaglioImpSale() + "', '" + record.getIdenDettaglioImpSaleElenco() + "', '" + record.getIdenEsame() + "');");
					
					String user = null;
					// valueOf is case-sensitive and throws IllegalArgumentException when tipo is
					// not a TIPI constant name. For CDC the row counter is passed as a number
					// literal; every other type passes the script expression window.name.
					switch(consultazioneDati.TIPI.valueOf(dati.tipo))
					{
						case CDC:
							user = contatore + "";
							break;
						default:
							user = "window.name";
							break;
					}
					
					// js_path is put in front of the function name, so dettaglio can be resolved
					// in another frame or object.
					td.addEvent("onClick", "javascript:" + dati.js_path + "dettaglio('" + record.getDataIso() + "','" + record.getIdenAree() + "','" + row.getCodCdc() + "','" + row.getCodGruppo() + "'," + user + ", this);");		
				}
				riga.addCol(td);
				
				curCol++;
			}
			//GIORNI>
			
			this.aggiungiRiga(riga);

			//<DETTAGLI
			if(row.getPresenzaDettagli().equalsIgnoreCase("S"))
			{
				num_iframe++;
				
				classIFrameHtmlObject iframe = new classIFrameHtmlObject("blank");			
				iframe.addAttribute("id", iframe_name(contatore));
				iframe.addAttribute("name", iframe_name(contatore));
				iframe.addAttribute("class", "classIFrame");
				
				classColDataTable td = new classColDataTable("", "", iframe.toString());
				// Two label columns plus numCol+1 day columns; with 7 days that is 6 + 3 = 9.
				td.addAttribute("colspan", String.valueOf(numCol + 3));
				
				riga = new classRowDataTable("");
				// Starts hidden; its id "trN" is what the label's dettaglio_orario call receives.
				riga.addAttribute("style", "display:none");
				riga.addAttribute("id", "tr" + String.valueOf(contatore));
				riga.addCol(td);
				this.aggiungiRiga(riga);
			}
			//DETTAGLI>

			contatore++;
		}
		//RIGHE>
		
		if (dati.abilita_note.equalsIgnoreCase("S") && !dati.tipo.equalsIgnoreCase("SALE"))
		{
			this.creaColonnaDescr("", "", "2");

			for(ConsultazioneRecord record : table.getRows().get(0).getRecords())
			{
				classTextAreaHtmlObject classTextAreaHtmlObject = new classTextAreaHtmlObject("txtNote", "", "4", "12");
				classTextAreaHtmlObject.addAttribute("class", "classTextArea");
				classTextAreaHtmlObject.addEvent("onblur", "javascript:salva_note(this, '" + record.getDataIso() + "');");
				
				// One query per day, with the ISO date bound as a string; only the first NOTE
				// found is used.
				PreparedStatement pst = fDB.getConnectData().prepareCall("select NOTE from IMP_SALE_NOTE_GG where DATA = ?");
				pst.setString(1, record.getDataIso());
				ResultSet rs = pst.executeQuery();
				if(rs.next())
					classTextAreaHtmlObject.appendSome(fStr.verifica_dato(rs.getString(1)).trim());
				fDB.close(rs);
				
				this.creaColonnaTxtArea(classTextAreaHtmlObject);
			}
			
			// Appends the notes row made of the description cell and the text areas created above.
			this.aggiungiRiga();
		}

		// The same table object is read again by cCalendarioHtml for the context menu after this
		// method returns.
		classDataTable classDataTable = this.getTable();
		s += classDataTable.toString();
		s += "";
		return s;
	}
}
