/*
 * Renders the summary table of booked exams. A header row of five label cells comes first, then
 * one row for each exam that is not null and not marked deleted. Each row shows the exam, the
 * room, the formatted booking date, the time, and either the department or the origin description.
 * Rows and table carry JavaScript handlers for highlighting, selection and the right-click menu;
 * rows are added with aggiungiRiga and the finished table is read back from getTable.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.html;

import raltavik.http.classColDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati.structDatiRiepilogo;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;

public class pRiepilogoHtmlElenco extends functionHTML {
	
	private functionStr fStr = null;
	
	public pRiepilogoHtmlElenco() {
		super();
		
		this.fStr = new functionStr();
	}

	public String draw(ArrayList ae,structDatiRiepilogo d) {
		classRowDataTable cRD = null;
		classColDataTable cCD = null;
		datiEsame dE = null;
		
		// The table gets class classDataTable and id oTable.
		init_table("classDataTable");
		set_attributo_table("id","oTable");
		init_riga();
		
		//---------------------
		// INTESTAZIONI
		//---------------------
		cRD = new classRowDataTable("");
		
		// Header cells hold label objects keyed by name, such as lblESAME, rather than literal
		// text.
		cCD = new classColDataTable("TH","",new classLabelHtmlObject("","","lblESAME"));
		cCD.addAttribute("class","classHeaderTabella");
		cRD.addCol(cCD);
		
		cCD = new classColDataTable("TH","",new classLabelHtmlObject("","","lblSALA"));
		cCD.addAttribute("class","classHeaderTabella");
		cRD.addCol(cCD);
		
		cCD = new classColDataTable("TH","",new classLabelHtmlObject("","","lblDATA"));
		cCD.addAttribute("class","classHeaderTabella");
		cRD.addCol(cCD);
		
		cCD = new classColDataTable("TH","",new classLabelHtmlObject("","","lblORA"));
		cCD.addAttribute("class","classHeaderTabella");
		cRD.addCol(cCD);
		
		cCD = new classColDataTable("TH","",new classLabelHtmlObject("","","lblCDC"));
		cCD.addAttribute("class","classHeaderTabella");
		cRD.addCol(cCD);
		
		aggiungiRiga(cRD);
		
		//------------------------
		// CICLO DELL'ARRAY ESAMI
		//------------------------
		for( int i = 0; i < ae.size(); i++ ) {
			
			dE = (datiEsame)ae.get(i);
			// Exams flagged deleted with S are skipped, so a row's position on screen can differ
			// from its position in the list.
			if( dE != null && ! dE.deleted.equalsIgnoreCase("S") ) {
				
				cRD = new classRowDataTable("");
				
				cRD.addAttribute("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
				cRD.addAttribute("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");
				
				cCD = new classColDataTable("TD","",dE.esame.descr);
				cCD.addAttribute("class","classDatiTabella");
				cRD.addCol(cCD);
				
				cCD = new classColDataTable("TD","",dE.sala.descr);
				cCD.addAttribute("class","classDatiTabella");
				cRD.addCol(cCD);
				
				// The booking date goes through formatta_data, while the time is shown as stored.
				cCD = new classColDataTable("TD","",this.fStr.formatta_data(dE.data.prenotazione));
				cCD.addAttribute("class","classDatiTabella");
				cRD.addCol(cCD);
				
				cCD = new classColDataTable("TD","",dE.ora.prenotazione);
				cCD.addAttribute("class","classDatiTabella");
				cRD.addCol(cCD);
				
				// view_cdc S, the default set by the request reader, shows the department; any
				// other value shows the origin description.
				if( d.view_cdc.equalsIgnoreCase("S") )
					cCD = new classColDataTable("TD","",dE.reparto);
				else
					cCD = new classColDataTable("TD","",dE.provenienza.descr);

				cCD.addAttribute("class","classDatiTabella");
				cRD.addCol(cCD);
				
				
				// A click passes the row's index within its section together with the
				// a_indice_pren array defined by the page script.
				cRD.addAttribute("onClick","javascript:illumina(this.sectionRowIndex, a_indice_pren);");
				
				aggiungiRiga(cRD);
			}// fine if
		}// fine for
		// Table-level handlers: a right-click opens the menu and a plain click hides it.
		this.set_attributo_table("onContextMenu", "return MenuTxDx();");
		this.set_attributo_table("onClick", "javascript:hideContextMenu();");
		
		return getTable().toString();
	}
}
