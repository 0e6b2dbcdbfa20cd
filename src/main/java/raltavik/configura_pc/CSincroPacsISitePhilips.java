/*
 * Builds the HTML for the collapsible section holding the synchronisation settings. The section is
 * a header bar whose label and button toggle "div_pacsPhilips", followed by that div, hidden at
 * first. The div holds a two-column table with one checkbox row and six text rows. Every value
 * comes from the basePC argument; the dbConnections argument is not read here. write_layer returns
 * the header HTML followed by the div HTML.
 */
package raltavik.configura_pc;

import raltavik.http.baseClass.basePC;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

public class CSincroPacsISitePhilips {
	
	private static final long serialVersionUID = 1L;
	
	public String write_layer( basePC pc, dbConnections _dbc) throws SqlQueryException {
	
		classTableHtmlObject tab;
		classTDHtmlObject tc;
		classTRHtmlObject tr;
		classLabelHtmlObject label;
		classInputHtmlObject input;
		classDivHtmlObject layer;
		classTabHeaderFooter th=null;
		
		label = new classLabelHtmlObject("","","tp");	
		label.addAttribute("onClick", "javascript:ShowHideLayer('div_pacsPhilips');");	
		
		th = new classTabHeaderFooter(label);
		
		// The id repeats the string passed to ShowHideLayer by the header label and by the button;
		// changing one means changing all three.
		layer = new classDivHtmlObject("div_pacsPhilips","display='none'");
		
		classDivButton divButton = new classDivButton("","pulsante","javascript:ShowHideLayer('div_pacsPhilips');","acp","");
		th.addColumn("classButtonHeader",divButton.toString());
		
		/**
		 * Tabella contenente i dati della sincronizzazione con il PACS iSite Philips
		 */
		tab = new classTableHtmlObject("", "classDataEntryTable");	
		tab.addAttribute("cols","2");
	
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		// Every row in this table follows one pattern: a classTdLabel cell at 35% and a
		// classTdField cell at 65%. Only the label argument, the input name and the basePC
		// property change from row to row.
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","lasi");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("checkbox","abilita_sinc_isite","");
		// The box is checked only when abilita_sinc_isite equals "S" ignoring case. There is no
		// else branch, so for null or any other value setChecked is never called and the
		// constructor's state stands.
		if (pc.abilita_sinc_isite!=null&&pc.abilita_sinc_isite.equalsIgnoreCase("S")) {
			input.setChecked(true);
		}	
		// HTML forms drop an unchecked checkbox on submit; this hidden field, named with an "h"
		// prefix on the checkbox name and placed in the same cell, is always sent.
		classInputHtmlObject hsinc_isite=new classInputHtmlObject("hidden", "habilita_sinc_isite", "");
		tc.appendSome(input);
		tc.appendSome(hsinc_isite);
		tr.appendSome(tc);
		tab.appendSome(tr);
		
		// riga per indirizzo server iSite
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","lps");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		// Each text field is named exactly like the basePC property it displays: ph_serverip here,
		// then ph_serverport, ph_serverurl, ph_serverdsn, ph_authsource, ph_organization and
		// ph_serveroptions. The name submitted with the form therefore equals the property name.
		// Each value is passed through classStringUtil.checkNull before being set.
		input = new classInputHtmlObject("text","ph_serverip",classStringUtil.checkNull(pc.ph_serverip),"100","255");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
			
		// riga per porta iSite
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","lpsp");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("text","ph_serverport",classStringUtil.checkNull(pc.ph_serverport),"100","255");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
		
		// riga per url iSite
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","lpsu");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("text","ph_serverurl",classStringUtil.checkNull(pc.ph_serverurl),"100","255");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
		
		// riga per DSN iSite
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","lpsd");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("text","ph_serverdsn",classStringUtil.checkNull(pc.ph_serverdsn),"100","255");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
			
		// riga per sorgente di autenticazione iSite
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","lpa");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("text","ph_authsource",classStringUtil.checkNull(pc.ph_authsource),"100","255");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
			
		// riga per organizzazione iSite
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","lpho");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("text","ph_organization",classStringUtil.checkNull(pc.ph_organization),"100","255");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
		
		// riga per opzioni server
		tr = new classTRHtmlObject();
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdLabel");
		tc.addAttribute("width", "35%");
		label = new classLabelHtmlObject("","","lphs");	
		tc.appendSome(label);
		tr.appendSome(tc);
		
		tc = new classTDHtmlObject();
		tc.addAttribute("class", "classTdField");
		tc.addAttribute("width", "65%");
		input = new classInputHtmlObject("text","ph_serveroptions",classStringUtil.checkNull(pc.ph_serveroptions),"100","255");	
		tc.appendSome(input);
		tr.appendSome(tc);
		tab.appendSome(tr);
			
		// Rows appear in the table in the order they were appended, so the page shows them in the
		// order built above.
		layer.appendSome(tab);
		
		// Header markup comes first and the hidden div right after it, joined into the single
		// string the caller receives.
		return th.toString()+layer.toString();
	}//write_layer
}
