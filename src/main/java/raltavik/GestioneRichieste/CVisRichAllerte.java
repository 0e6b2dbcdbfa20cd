/*
 * Builds the HTML for a collapsible alerts section of a request. A header bar holds a label and a
 * button, and both toggle a div that starts out hidden. The div holds a table row with a link cell
 * that opens a chooser, plus a select that lists the alerts already on the request. The options
 * come from two parallel strings of the request: descriptions separated by '*' and ids separated
 * by ','. Each building step catches and logs its own errors.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CVisRichAllerte {

	private HttpSession session				= null;
	private HttpServletRequest request		= null;
	private ServletContext context 			= null;

	// ----------------------------------
	//		costruttore di default
	// ----------------------------------

	public CVisRichAllerte(){
		
	}
	
	// --------------------------------------
	//		costruttore Con parametri
	// --------------------------------------

	public CVisRichAllerte(HttpServletRequest request, ServletContext context, HttpSession session) {
		super();
		this.session = session;
		this.context = context;
		this.request = request;
	}
	
	/**
	 * Returns the header markup followed by the div markup. If the outer block fails, it returns
	 * null.
	 */
	public String crea_layer(baseRichieste richiesta, boolean abilitato, CLogError log_error){
		String strHtmlCode = null; //conterrà il codice che appende il tab
		classRowDataTable row = null; //riga di colonne
		ArrayList arrRows = new ArrayList(); //righe di colonne
		ArrayList arrColumns = new ArrayList(); //colonne
		classColDataTable col = null; //colonna
		classTabHeaderFooter tab_header = null;  //layer che compone tutto
		classDivHtmlObject div1 = null;//layer
		classAHtmlObject a_check_allerte = null; //hiperlink associato alle allerte
		
		try{
			try	{//crea il layer di apertura e chiusura
				classLabelHtmlObject label_tabella = new classLabelHtmlObject("", "", "tallerte");
				label_tabella.addAttribute("onClick", "javascript:ShowHideLayer('div_allerte');");
				tab_header = new classTabHeaderFooter(label_tabella);
				// The div starts hidden. Clicking the label or the button calls
				// ShowHideLayer('div_allerte') to toggle it.
				div1 = new classDivHtmlObject("div_allerte", "display='none'");
				classDivButton btn = new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_allerte');", "ac6", "");
				tab_header.addColumn("classButtonHeader", btn.toString());				
			}catch(Exception e){
				e.printStackTrace();
				log_error.writeError("raltavik.GestioneRichieste.CVisRichAllerte.crea_layer():" + "creazione header Dati Paziente " + e.getMessage());
			}
			
			try{//crea la tabella contenente le allerte
				col = new classColDataTable("TD", "", "");
				col.addAttribute("class", "classTdLabel");
				col.addAttribute("width", "30%");
				// The link calls apri_scelta with the source table name, the label id and the name
				// of the select to fill.
				a_check_allerte = new classAHtmlObject("javascript:apri_scelta('TAB_ALLERTE', 'lblAllerte', 'allerta');");
				a_check_allerte.addAttribute("id", "allerte");
				col.appendSome(a_check_allerte);
				arrColumns.add(col);
				
				String strArrayDescr[] = null; //le descrizioni
				String strArrayIden[] = null; //gli iden
				
				// Splits only when there is a description string. For example, descriptions "A*B"
				// with ids "3,7" give the options 3→A and 7→B.
				if(! classStringUtil.checkNull(richiesta.descr_tab_allerte).equalsIgnoreCase("")){
					strArrayDescr= richiesta.descr_tab_allerte.split("[*]");
					strArrayIden = richiesta.iden_tab_allerte.split("[,]");
				}
				classSelectHtmlObject select_allerte = new classSelectHtmlObject("allerta", 5);
				select_allerte.addAttribute("id", "allerta");
				select_allerte.addAttribute("style", "width: 100%"); //tutta la colonna
				if((strArrayDescr != null) && strArrayDescr.length != 0){
					for(int i = 0; i < strArrayDescr.length; i++){
						// The two strings must have matching counts. If there are fewer ids than
						// descriptions, the index throws, the catch logs it, and the row is never
						// added, so the table is empty.
						select_allerte.addOption(strArrayIden[i], strArrayDescr[i]);
					}
				}
				// Passing true disables the select.
				select_allerte.setDisabled(abilitato);
				col = new classColDataTable("TD", "", select_allerte);
				col.addAttribute("class", "classTdField");
				col.addAttribute("width", "70%");
				col.addAttribute("colspan", "5");  //la colonna si estende su 5 colonne
				arrColumns.add(col);
				row = new classRowDataTable("",arrColumns);
				arrRows.add(row);	
				arrColumns.clear();
			}catch(Exception e){
				e.printStackTrace();
				log_error.writeError("raltavik.GestioneRichieste.CVisRichAllerte.crea_layer():" + "allerte " + e.getMessage());				
			}
			
			classDataTable table = new classDataTable("classDataEntryTable",arrRows);  //tab struttura
			arrRows.clear();
			table.addAttribute("cols","2"); //numero di colonne da 2
			// If the header block failed, div1 is still null here. The outer catch then logs the
			// error and the method returns null.
			div1.appendSome(table);  //aggiungo la tabella al layer div1
			strHtmlCode = tab_header.toString() + div1.toString(); //assembro il codice
		}catch(Exception e){
			e.printStackTrace();
			log_error.writeError("raltavik.GestioneRichieste.CVisRichAllerte.crea_layer():" + e.getMessage());
		}
		return strHtmlCode;
	}
}
