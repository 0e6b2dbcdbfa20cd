package raltavik.raltavik_gestione_utenti;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

/**
 * Renders a collapsible section with a single checkbox, ABILITA_CDBURN, ticked from the user's
 * stored value.
 */
public class CCarestreamCDDirect extends baseUser {
	private CLogError log=null;


	/**
	 * costruttore senza parametri
	 */
	public CCarestreamCDDirect(){

	}

	/**
	 * Costruttore con parametri
	 * @param webuser
	 * @param logged_user
	 * @param log
	 */
	public CCarestreamCDDirect(String webuser,baseUser logged_user,CLogError log){
		// logged_user must be non-null; this user's values are read through its db.
		super(webuser,logged_user.db);
		this.log=log;
	}

	public String writeHtml(){
		Object o=null;
		Object p=null;
		Object q=null;
		Object r=null;
		Object s=null;
		Object ss=null;
		Object ttt=null;
		classLabelHtmlObject label=new classLabelHtmlObject("","","t1");
		//alla pressione della testata visualizzo il div
		label.addAttribute("onClick","javascript:ShowHideLayer('div_cd');");
		classTabHeaderFooter testata=new classTabHeaderFooter(label);			
		// The div starts hidden. The header label and the close button both toggle it by the id
		// "div_cd", so the id must match in all three places.
		classDivHtmlObject div=new classDivHtmlObject("div_cd","display='none'");//definisco un <div>
		//creo l'immagine per chiudere il <div>
		o=new classDivButton("","pulsante","javascript:ShowHideLayer('div_cd');","ac1","");
		//inserisco il pulsante nella testata
		testata.addColumn("classButtonHeader",o.toString());		
		//creo la tabella di dataentry
		classTableHtmlObject table = new classTableHtmlObject("","classDataEntryTable");
		table.addAttribute("cols","2");
		//crea riga
		classTRHtmlObject row=new classTRHtmlObject();
		//incapsulo il titolo da visualizzare all'interno di un TD e lo inserisco nela riga
		classTDHtmlObject ww=new classTDHtmlObject();
		ww.addAttribute("class","classTdLabel");
		ww.addAttribute("width","30%");
		//inserisco il titolo recuperandolo dal db labels
		ww.appendSome(new classLabelHtmlObject("","","l1"));
		row.appendSome(ww);
		//incapsulo il checkbox in un TD e lo inserisco nela riga
		classTDHtmlObject tt=new classTDHtmlObject();
		tt.addEvent("class","classTdFieldUte");
		tt.addAttribute("width","70%");
		//carico i valori dei parametri dell'utente
		try {
			// A load failure is logged and rethrown, so the checkbox never renders unticked in place
			// of the stored value. log is set only by the three-argument constructor.
			this.loadInitValue();
		} catch (Exception e) {
			e.printStackTrace();
			if(log!=null)
				log.writeError("raltavik.raltavik_gestione_utenti.CCarestreamCDDirect.writeHtml(): "+e.getMessage());
			throw new RuntimeException(e);
		}
		//creo il checkbox
		classInputHtmlObject select=new classInputHtmlObject("checkbox","ABILITA_CDBURN","");
		// Ticked only for "S" in any case; null or any other value leaves it unticked.
		if((ABILITA_CDBURN!=null)&&(ABILITA_CDBURN.equalsIgnoreCase("S")))
			select.setChecked(true);
		tt.appendSome(select);
		row.appendSome(tt);
		//appendo la riga alla tabella di dataentry
		table.appendSome(row);
		//appendo la tabella all'interno del div
		div.appendSome(table);
		// The header bar comes before the hidden div, so the clickable label sits above the
		// content it toggles.
		return testata.toString()+div.toString();
}	
}
