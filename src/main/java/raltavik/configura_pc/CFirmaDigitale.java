/*
 * Builds the HTML of a collapsible panel from the basePC values. A header label and a header
 * button both toggle the hidden div_firma through ShowHideLayer. The div holds a table with two
 * S/N check-box rows and a text field. cellaLabel and rigaCheck build the label cells and
 * check-box rows that write_layer reuses.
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

/**
 * Pannello a scomparsa con i parametri di firma digitale del pc: uso dell'applet di firma,
 * login con smart card e file js della smart card.
 */
public class CFirmaDigitale 
{
public String write_layer(basePC baseClass)
{
	classLabelHtmlObject myLabel = new classLabelHtmlObject ("","","tfd");
	myLabel.addAttribute("onClick","javascript:ShowHideLayer('div_firma');");
	classTabHeaderFooter tab=new classTabHeaderFooter(myLabel);

	// The div starts hidden, so its fields appear only after a click on the header label or the
	// button, which both call the same toggle.
	classDivHtmlObject mydiv = new classDivHtmlObject("div_firma","display='none'");
	tab.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:ShowHideLayer('div_firma');","ac_firma","").toString());

	classTableHtmlObject mytable = new classTableHtmlObject("","classDataEntryTable");
	mytable.addAttribute("cols","2");

	mytable.appendSome(rigaCheck("lapplet","USO_APPLET_FIRMA",baseClass.USO_APPLET_FIRMA));
	mytable.appendSome(rigaCheck("lsmart","ABILITA_LOGIN_SMART_CARD",baseClass.ABILITA_LOGIN_SMART_CARD));

	classTRHtmlObject mytr = new classTRHtmlObject();
	mytr.appendSome(cellaLabel("ljssmart"));
	classTDHtmlObject mytd = new classTDHtmlObject();
	mytd.addAttribute("width","65%");
	mytd.addAttribute("class","classTdFieldUte");
	mytd.appendSome(new classInputHtmlObject("text","JS_FILE_SMART_CARD",baseClass.JS_FILE_SMART_CARD,"50","200"));
	mytr.appendSome(mytd);
	mytable.appendSome(mytr);

	mydiv.appendSome(mytable);
	// The header markup comes before the div, so the toggle control sits above the panel it opens.
	return tab.toString()+mydiv.toString();
}

private classTDHtmlObject cellaLabel(String idLabel)
{
	classTDHtmlObject mytd = new classTDHtmlObject();
	mytd.addAttribute("width","35%");
	mytd.addAttribute("class","classTdLabel");
	mytd.appendSome(new classLabelHtmlObject ("","",idLabel));
	return mytd;
}

/* riga con checkbox S/N: il valore va nel campo hidden con lo stesso nome preceduto da h */
private classTRHtmlObject rigaCheck(String idLabel, String nome, String valore)
{
	classTRHtmlObject mytr = new classTRHtmlObject();
	mytr.appendSome(cellaLabel(idLabel));
	classTDHtmlObject mytd = new classTDHtmlObject();
	mytd.addAttribute("width","65%");
	mytd.addAttribute("class","classTdFieldUte");
	// The box's own value is always S, and a browser posts nothing for an unchecked box. The
	// onClick handler therefore copies the state into the hidden field, so the form always carries
	// S or N.
	classInputHtmlObject check = new classInputHtmlObject("checkbox",nome,"S");
	if (valore!=null && valore.equalsIgnoreCase("S"))
		check.setChecked(true);
	check.addAttribute("onClick","javascript:document.getElementsByName('h"+nome+"')[0].value=(this.checked?'S':'N');");
	mytd.appendSome(check);
	// The hidden field starts from the stored value: S for s or S in any case, and N for null or
	// anything else, e.g. 'x' becomes N.
	mytd.appendSome(new classInputHtmlObject("hidden","h"+nome,(valore!=null && valore.equalsIgnoreCase("S"))?"S":"N"));
	mytr.appendSome(mytd);
	return mytr;
}
}
