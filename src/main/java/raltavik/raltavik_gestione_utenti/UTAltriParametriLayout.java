package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

/**
 * Classe di visualizzazione per il frame contenete l'opzione di visualizzazione della worklist con gli
 * esami inattivi (normalizzati)
  */
public class UTAltriParametriLayout extends baseUser {
	private dbConnections db=null;
	private String webuser=null;

	public UTAltriParametriLayout(){

	}

	public UTAltriParametriLayout(String webuser,dbConnections db){
		super(webuser,db);
		this.db=db;
		this.webuser=webuser;
	}

	/**
	 * Builds the hidden section "div4": a refresh interval in minutes and five checkboxes. Unlike
	 * the CD section, a failure to load the user values aborts the page with RaltavikHttpException.
	 */
	public String writeHtml() throws RaltavikHttpException {
		classTabHeaderFooter testata=null;
		classTableHtmlObject table=null;
		classTRHtmlObject tr=null;
		classTDHtmlObject td=null;
		classLabelHtmlObject label=null;
		classInputHtmlObject input=null;
		classDivButton divb=null;
		classDivHtmlObject div=null;
		label=new classLabelHtmlObject("","","t2");
		//alla pressione della testata visualizzo il div
		label.addAttribute("onClick","javascript:ShowHideLayer('div4');");
		  testata=new classTabHeaderFooter(label);
		//definisco un <div>
		 div=new classDivHtmlObject("div4","display='none'");
		//creo l'immagine per chiudere il <div>
		  divb=new classDivButton("","pulsante","javascript:ShowHideLayer('div4');","ac2","");
		//inserisco il pulsante nella testata
		testata.addColumn("classButtonHeader",divb.toString());
		//creo la tabella di dataentry
		table = new classTableHtmlObject("","classDataEntryTable");
		table.addAttribute("cols","2");

		//crea riga

		  tr=new classTRHtmlObject();
		//incapsulo il titolo da visualizzare all'interno di un TD e lo inserisco nela riga
		  td=new classTDHtmlObject();
		td.addEvent("class","classTdLabel");
		td.addAttribute("width","30%");
		//inserisco il titolo recuperandolo dal db labels
		td.appendSome(new classLabelHtmlObject("","","l2"));
		tr.appendSome(td);

		//carico i valori dei parametri dell'utente
		try {
			// Must run before the fields below are read, since every row takes its initial state
			// from them.
			this.loadInitValue();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		// A missing refresh value is shown as "0", the same value the client check below falls
		// back to.
		if(worklist_refresh==null)
			worklist_refresh="0";
		input=new classInputHtmlObject("text","worklist_refresh",worklist_refresh,"70","2");
		// On leaving the field, an empty or non-numeric entry raises an alert, is reset to '0' and
		// takes focus again. Only the browser enforces this check.
		input.addAttribute("onBlur","if (isNaN(this.value) || (this.value == '')){ alert(ritornaJsMsg('a_num')); this.value = '0'; this.focus();}");

		  td=new classTDHtmlObject();
		td.addEvent("class","classTdFieldUte");
		td.addAttribute("width","70%");
		// The "minuti" label is appended as text right after the input, in the same cell.
		td.appendSome(input +new classLabelHtmlObject("","","minuti").toString());
		tr.appendSome(td);
		//appendo la riga alla tabella di dataentry
		table.appendSome(tr);
		//crea riga

		  td=new classTDHtmlObject();
		tr=new classTRHtmlObject();
		td.appendSome(new classLabelHtmlObject("","","l3"));
		td.addEvent("class","classTdLabel");
		td.addAttribute("width","30%");
		//inserisco il titolo recuperandolo dal db labels
		tr.appendSome(td);

		input=new classInputHtmlObject("checkbox","filtri_voci_inattive","");
		// Each checkbox is ticked only when its value is "S" in any case; null or any other value
		// leaves it unticked. The same rule holds for the rows below.
		if((filtri_voci_inattive!=null)&&(filtri_voci_inattive.equalsIgnoreCase("S")))
			input.setChecked(true);
 
		// Only this checkbox mirrors its state into hidden field hfiltri_voci_inattive of form
		// frm_generale, writing 'S' or 'N'. It expects the input to live in form frm_web. The
		// other checkboxes have no such handler.
		input.addAttribute("onClick","if(document.frm_web.filtri_voci_inattive.checked) document.frm_generale.hfiltri_voci_inattive.value = 'S'; else document.frm_generale.hfiltri_voci_inattive.value = 'N';");
		  td=new classTDHtmlObject();
		td.addEvent("class","classTdFieldUte");
		td.addAttribute("width","70%");
		td.appendSome(input);
		tr.appendSome(td);
		//appendo la riga alla tabella di dataentry
		table.appendSome(tr);

		  td=new classTDHtmlObject();
		tr=new classTRHtmlObject();
		// Each row repeats the same pattern: a label cell at 30% width, then a field cell at 70%.
		td.appendSome(new classLabelHtmlObject("","","cdcu"));
		td.addEvent("class","classTdLabel");
		td.addAttribute("width","30%");
		//inserisco il titolo recuperandolo dal db labels
		tr.appendSome(td);

		input=new classInputHtmlObject("checkbox","cdc_utente","");
		if((CDC_UTENTE!=null)&&(CDC_UTENTE.equalsIgnoreCase("S")))
			input.setChecked(true);

		  td=new classTDHtmlObject();
		td.addEvent("class","classTdFieldUte");
		td.addAttribute("width","70%");
		td.appendSome(input);
		tr.appendSome(td);
		//appendo la riga alla tabella di dataentry
		table.appendSome(tr);
		  td=new classTDHtmlObject();
		tr=new classTRHtmlObject();
		td.appendSome(new classLabelHtmlObject("","","l4"));
		td.addEvent("class","classTdLabel");
		td.addAttribute("width","30%");
		//inserisco il titolo recuperandolo dal db labels
		tr.appendSome(td);

		input=new classInputHtmlObject("checkbox","abilita_context_menu","");
		if((ABILITA_CONTEXT_MENU!=null)&&(ABILITA_CONTEXT_MENU.equalsIgnoreCase("S")))
			input.setChecked(true);

		  td=new classTDHtmlObject();
		td.addEvent("class","classTdFieldUte");
		td.addAttribute("width","70%");
		td.appendSome(input);
		tr.appendSome(td);
		//appendo la riga alla tabella di dataentry
		table.appendSome(tr);
		  td=new classTDHtmlObject();
		tr=new classTRHtmlObject();
		td.appendSome(new classLabelHtmlObject("","","attiva_nuova_worklist"));
		td.addEvent("class","classTdLabel");
		td.addAttribute("width","30%");
		//inserisco il titolo recuperandolo dal db labels
		tr.appendSome(td);

		input=new classInputHtmlObject("checkbox","attiva_nuova_worklist","");
		if((attiva_nuova_worklist!=null)&&(attiva_nuova_worklist.equalsIgnoreCase("S")))
			input.setChecked(true);

		  td=new classTDHtmlObject();
		td.addEvent("class","classTdFieldUte");
		td.addAttribute("width","70%");
		td.appendSome(input);
		tr.appendSome(td);
		//appendo la riga alla tabella di dataentry
		table.appendSome(tr);

		  td=new classTDHtmlObject();
		tr=new classTRHtmlObject();
		td.appendSome(new classLabelHtmlObject("","","laaip"));
		td.addEvent("class","classTdLabel");
		td.addAttribute("width","30%");
		//inserisco il titolo recuperandolo dal db labels
		tr.appendSome(td);

		input=new classInputHtmlObject("checkbox","abilita_auto_info_precedenti","");
		if((abilita_auto_info_precedenti!=null)&&(abilita_auto_info_precedenti.equalsIgnoreCase("S")))
			input.setChecked(true);

		  td=new classTDHtmlObject();
		td.addEvent("class","classTdFieldUte");
		td.addAttribute("width","70%");
		td.appendSome(input);
		tr.appendSome(td);
		//appendo la riga alla tabella di dataentry
		table.appendSome(tr);
		div.appendSome(table);
		return testata.toString()+div.toString();
	}

}
