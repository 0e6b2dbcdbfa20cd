/*
 * Builds the HTML for the collapsible notes section: a header bar whose label and button toggle
 * div_note, followed by a two-column table with one row holding a textarea filled from
 * richieste.note. Unlike the request-data section, the div starts visible and no user lookup is
 * done.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTextAreaHtmlObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CVisRichNote {
	private HttpSession session=null;
	private HttpServletRequest request=null;
	private ServletContext context=null;
	public CVisRichNote(){
		
	}
	public CVisRichNote(HttpServletRequest request,ServletContext context,HttpSession session){
		this.session = session; 
	    this.context = context;
	    this.request = request; 
	}
	public String crea_layer(baseRichieste richieste, boolean readOnly, CLogError logerrori){
		String  tmpStringOut =null;
		classLabelHtmlObject lbl = null;
		classDivHtmlObject div = null;
		classTabHeaderFooter header = null;
		ArrayList table = new ArrayList();
		ArrayList riga = null;
		classRowDataTable row = null;
		classColDataTable cella = null;
		classTextAreaHtmlObject area=null;
		classDataTable dataTbl=null;
		try{		
			try{
				lbl = new classLabelHtmlObject("","","tnote");
				lbl.addAttribute("onClick", "javascript:ShowHideLayer('div_note');");
				header = new classTabHeaderFooter(lbl);
				// Starts visible; the header label and button toggle it through ShowHideLayer.
				div = new classDivHtmlObject("div_note","display='block'"); 	
				header.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:ShowHideLayer('div_note');","ac7","")).toString());
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichNote.crea_layer():"+"creazione header Dati Paziente "+exc.getMessage());
			}
			riga = new ArrayList();		
			try{					
				lbl = new classLabelHtmlObject("","","note");
				cella= new classColDataTable("TD","",lbl);
				cella.addAttribute("class", "classTdLabel");
				cella.addAttribute("width", "30%");
				riga.add(cella);
				area = new classTextAreaHtmlObject("note",richieste.note,"5","80%");
				// Caps the note at 2000 characters in the browser; readOnly locks the area but the
				// stored text still shows.
				area.addAttribute("maxlength", "2000");
				// Upper-cases the note when the field loses focus.
				area.addEvent("onBlur", "javascript:this.value = this.value.toUpperCase();");
				area.setReadOnly(readOnly);
				cella= new classColDataTable("TD","",area);
				cella.addAttribute("class", "classTdField");
				cella.addAttribute("width", "70%");
				riga.add( cella );
				row = new classRowDataTable("",riga);
				table.add( row );
				riga.clear();
			}
			catch(Exception exc){
				exc.printStackTrace();
				logerrori.writeError("raltavik.GestioneRichieste.CVisRichNote.crea_layer():"+"note "+exc.getMessage());
			}
			// The table holds the single note row, or nothing when that row failed, which leaves
			// the header above an empty table.
			dataTbl = new classDataTable("classDataEntryTable",table);
			table.clear(); 
			dataTbl.addAttribute("cols","2");
			div.appendSome(dataTbl);
			tmpStringOut = header.toString()+div.toString();
		}
	    catch(Exception exc){
			exc.printStackTrace();
			logerrori.writeError("raltavik.GestioneRichieste.CVisRichNote.crea_layer():"+exc.getMessage());
		}
		return  tmpStringOut;
	}	

}
