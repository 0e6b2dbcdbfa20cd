/*
 * Renders a data-entry HTML table for one record, loaded using the iden_esame request parameter,
 * and returns it as a string for the caller to place in a page. The constructor stores the
 * request, the operazione value, the read-only flag and the logger, and writeLayer reads them
 * while it builds thirteen rows in a fixed order. Each row is collected cell by cell in listaCol,
 * wrapped into a row appended to listaRow, and listaCol is then cleared for the next one; the rows
 * finally become one six-column table. Stored numbers are pre-filled into text inputs, three
 * select lists take their options from lists on the loaded record, and every input gets a
 * browser-side numeric check. Any exception while building is printed and logged, and the method
 * returns an empty string when no table was made.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Holds the context for one render plus scratch references that writeLayer reassigns cell by cell,
 * so each scratch field only ever holds the most recently built cell or input.
 */
public class SchedaRisonanza 
{
	//VARIABILI DI INSTANZA
	private HttpServletRequest request = null; 	
	private HttpSession session = null;
	/**
	 * Passed to the record loader together with iden_esame; writeLayer uses it for nothing else.
	 */
	private baseUser logged_user = null;
	/**
	 * Scratch references reassigned before every use; no value in them is read again once the next
	 * cell starts, so they carry nothing across rows.
	 */
	private classLabelHtmlObject label = null;
	private classLabelHtmlObject label2 = null;
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classInputHtmlObject in = null;
	private classInputHtmlObject inh = null;
	private classInputHtmlObject intext = null;
	private classAHtmlObject ancor = null;
	/**
	 * Cells of the row under construction; cleared after each row is appended to listaRow, so
	 * every row starts empty.
	 */
	private ArrayList listaCol = new ArrayList();
	/**
	 * Rows collected for the table; handed to classDataTable at the end of writeLayer and emptied
	 * right after.
	 */
	private ArrayList listaRow = new ArrayList();
	/**
	 * Set only as the last step of a successful build; while it is null, writeLayer returns an
	 * empty string.
	 */
	private classDataTable table = null;
	/**
	 * Disables inputs only in combination with operazione: it has no effect when operazione is
	 * INS.
	 */
	private boolean readonly;
	private CLogError log;
    /**
     * Compared case-insensitively with INS and READONLY before each input; a null value makes the
     * first of those checks throw, sending control to the catch block before any table exists.
     */
    private String operazione = null;
	
	//COSTRUTTORI
	public SchedaRisonanza()
	{
		
	}
	
	/**
	 * Stores the rendering context for writeLayer; log is used at once below, so a null logger
	 * throws here rather than later.
	 */
	public SchedaRisonanza(HttpServletRequest request,HttpSession session, boolean readonly,
					String operazione, CLogError log, baseUser logged_user) 
	{
		this.logged_user = logged_user;
		this.request = request;
		this.session = session;
		this.readonly = readonly;
        this.operazione = operazione;
        this.log = log;
        this.log.setClassName("raltavik.Appropriatezza.SchedaRisonanza");
	}
		
	//ALTRI METODI
	public String writeLayer()
	{
		// One try covers the whole build, so a failure at any field abandons every row after it.
		try
		{
			// The loader shares this object's logger; the second call, with the user and the
			// iden_esame parameter, supplies every value read from risonanza below.
			baseTabAppRisonanza risonanza = new baseTabAppRisonanza(log);
			risonanza.baseTabAppRisonanza(logged_user, request.getParameter("iden_esame"));
			
			//CALCOLO SUPERFICIE CORPOREA
			label = new classLabelHtmlObject("","","peso");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valPeso="";
			// A stored zero is shown as an empty box: a peso of 72 renders as "72", a peso of 0 as
			// "". The same rule is applied to every numeric field below.
			if(risonanza.peso!=0)valPeso="" + risonanza.peso;
			intext = new classInputHtmlObject("text","peso",valPeso,"7","5");
			// Disabled only when operazione is not INS and either the readonly flag is set or
			// operazione is READONLY. Traced: INS with readonly true stays editable; any other
			// operazione with readonly false stays editable; READONLY is disabled whatever the
			// flag says. Every input and select below uses this same test.
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			// In the browser, a value that is not a number shows the alert text returned by
			// ritornaJsMsg, is cleared and gets focus back. An empty box passes because isNaN('')
			// is false in JavaScript; "72.5" passes, "72,5" is rejected.
			intext.addAttribute("onBlur","javascript:" +
					"if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}" +
					"");
			label2 = new classLabelHtmlObject("","","kg");
			// The field cell holds the input followed by the unit label as one concatenated HTML
			// string, so input and unit sit in the same column.
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			
			label = new classLabelHtmlObject("","","altezza");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valAltezza="";
			// Same zero-to-empty rule as peso; altezza shares this first row with peso and the
			// computed field.
			if(risonanza.altezza!=0)valAltezza="" + risonanza.altezza;
			intext = new classInputHtmlObject("text","altezza",valAltezza,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:" +
					"if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}" +
					"");
			label2 = new classLabelHtmlObject("","","c1");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			// The third label position is a link instead of a plain label; clicking it runs
			// calcola_sup_corporea in the page, the same function the field's onBlur calls after a
			// valid entry.
			ancor = new classAHtmlObject("javascript:calcola_sup_corporea();");
			ancor.addAttribute("id","sc");
			td = new classColDataTable("TD","",ancor);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valSupCorporea="";
			if(risonanza.sup_corporea!=0)valSupCorporea="" + risonanza.sup_corporea;
			// The fields that have a calculation link pass "6" as the last argument where the
			// plain inputs pass "5".
			intext = new classInputHtmlObject("text","sup_corporea",valSupCorporea,"7","6");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			// Unlike the plain fields, a value that passes the check, including an empty box, also
			// calls calcola_sup_corporea, so leaving the field always triggers the calculation
			// unless the value was rejected.
			intext.addAttribute("onBlur","javascript:" +
					"if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();} else " +
					"calcola_sup_corporea();" +
					"");
			label2 = new classLabelHtmlObject("","","m");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			// First row complete: three pairs of label and field, six cells in all.
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);

			listaCol.clear();
			// Second row: a single label cell, then the quality select, then a double-width label
			// and a double-width input.
			label = new classLabelHtmlObject("","","qe");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			listaCol.add(td);
			
			//QUALITA'
			risonanza.qualita();
			classSelectHtmlObject	selectQualita = new classSelectHtmlObject("qualita");
			selectQualita.addAttribute("style","width:80%");
			// Each entry becomes an option whose value and text are the same string; the entry
			// equal to the stored value, ignoring case, is marked selected. With a null stored
			// value no option is marked, and two entries equal apart from case would both be
			// marked.
			for(int i=0;i<risonanza.arr_qualita.size();i++)
			{
				if(risonanza.qualita!=null && risonanza.qualita.equalsIgnoreCase(risonanza.arr_qualita.get(i).toString()))
				{
					selectQualita.addOption(risonanza.arr_qualita.get(i).toString(),risonanza.arr_qualita.get(i).toString(),true);
				}
				else
				{	
					selectQualita.addOption(risonanza.arr_qualita.get(i).toString(),risonanza.arr_qualita.get(i).toString(),false);
				}
			}	
			// Selects follow the same disabling rule as the text inputs.
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			selectQualita.setDisabled(true);
			td = new classColDataTable("TD","",selectQualita.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			
			//FREQUENZA
			label = new classLabelHtmlObject("","","frequenza");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			// This colspan of 2 and the one on the next field cell make the row 1 + 1 + 2 + 2 = 6
			// columns wide.
			td.addAttribute("colspan","2");
			listaCol.add(td);
			String valFrequenza="";
			if(risonanza.frequenza!=0)valFrequenza="" + risonanza.frequenza;
			intext = new classInputHtmlObject("text","frequenza",valFrequenza,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			// Frequenza has only the numeric check, with no calculation after it.
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","b");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			td.addAttribute("colspan","2");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			listaCol.clear();

			//SEQUENZA
			risonanza.sequenza();
			label = new classLabelHtmlObject("","","seq");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			listaCol.add(td);
			classSelectHtmlObject	selectSequenza = new classSelectHtmlObject("sequenza");
			selectSequenza.addAttribute("style","width:80%");
			for(int i=0;i<risonanza.arr_sequenza.size();i++)
			{
				// Selection matching works as for the quality list: case-insensitive, skipped when
				// the stored value is null.
				if(risonanza.sequenza!=null && risonanza.sequenza.equalsIgnoreCase(risonanza.arr_sequenza.get(i).toString()))
				{
					selectSequenza.addOption(risonanza.arr_sequenza.get(i).toString(),risonanza.arr_sequenza.get(i).toString(),true);
				}
				else
				{
					selectSequenza.addOption(risonanza.arr_sequenza.get(i).toString(),risonanza.arr_sequenza.get(i).toString(),false);
				}
			}	
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			selectSequenza.setDisabled(true);
			td = new classColDataTable("TD","",selectSequenza.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			
			//PROIEZIONI
			risonanza.proiezioni();
			label = new classLabelHtmlObject("","","pro");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("colspan","2");
			listaCol.add(td);
			classSelectHtmlObject	selectProiezioni = new classSelectHtmlObject("proiezioni");
			selectProiezioni.addAttribute("style","width:100%");
			for(int i=0;i<risonanza.arr_proiezioni.size();i++)
			{
				// Same matching rule as the other two selects.
				if(risonanza.proiezioni!=null && risonanza.proiezioni.equalsIgnoreCase(risonanza.arr_proiezioni.get(i).toString()))
				{
					selectProiezioni.addOption(risonanza.arr_proiezioni.get(i).toString(),risonanza.arr_proiezioni.get(i).toString(),true);
				}
				else
				{
					selectProiezioni.addOption(risonanza.arr_proiezioni.get(i).toString(),risonanza.arr_proiezioni.get(i).toString(),false);
				}
			}	
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			selectProiezioni.setDisabled(true);
			td = new classColDataTable("TD","",selectProiezioni.toString());
			td.addAttribute("class","classTdField");
			td.addAttribute("colspan","2");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			listaCol.clear();
			// Header row for the reference columns: blank across columns 1-2, val_norm over column
			// 3, blank across 4-5, val_norm2 over column 6. In every row below, columns 3 and 6
			// hold the vn labels, so they line up under these headers.
			td = new classColDataTable("TD","","");
			td.addAttribute("class","classTdLabel");
			td.addAttribute("colspan","2");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","val_norm");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			td = new classColDataTable("TD","","");
			td.addAttribute("class","classTdLabel");
			td.addAttribute("colspan","2");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","val_norm2");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			listaCol.clear();
			// From here each row is label, input with unit, reference label, then the same triple
			// again, giving six single cells.
			label = new classLabelHtmlObject("","","vsntd");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valVsntd="";
			if(risonanza.vsntd!=0)valVsntd="" + risonanza.vsntd;
			intext = new classInputHtmlObject("text","vsntd",valVsntd,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c2");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn1");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","asn");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valAsn="";
			// Same zero-to-empty and disabling rules as the first row; asn is the second triple of
			// this row.
			if(risonanza.asn!=0)valAsn="" + risonanza.asn;
			intext = new classInputHtmlObject("text","asn",valAsn,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c3");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn2");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			listaCol.clear();
			label = new classLabelHtmlObject("","","vsnts");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valVsnts="";
			// vsnts opens the next row with the same label, input and reference layout.
			if(risonanza.vsnts!=0)valVsnts="" + risonanza.vsnts;
			intext = new classInputHtmlObject("text","vsnts",valVsnts,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c4");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn3");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","adx");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valAdx="";
			if(risonanza.adx!=0)valAdx="" + risonanza.adx;
			intext = new classInputHtmlObject("text","adx",valAdx,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c5");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			// An empty sixth cell stands in the reference column where no vn label is placed for
			// adx, keeping this row at six cells.
			td = new classColDataTable("TD","","");
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			listaCol.clear();
			label = new classLabelHtmlObject("","","vdxtd");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valVdxtd="";
			// vdxtd follows the plain-field pattern; the second triple of this row uses a
			// calculation link.
			if(risonanza.vdxtd!=0)valVdxtd="" + risonanza.vdxtd;
			intext = new classInputHtmlObject("text","vdxtd",valVdxtd,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c6");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn5");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			// The label position of this triple is a link that runs calcola_IspessSiv, the same
			// function the field's onBlur calls after a valid value.
			ancor = new classAHtmlObject("javascript:calcola_IspessSiv();");
			ancor.addAttribute("id","siv");
			td = new classColDataTable("TD","",ancor);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valIspessSiv="";
			// Computed value shown with the same zero-to-empty rule; its input takes "6" as the
			// last argument like the other computed fields.
			if(risonanza.ispess_siv!=0)valIspessSiv="" + risonanza.ispess_siv;
			intext = new classInputHtmlObject("text","ispess_siv",valIspessSiv,"7","6");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:" +
					"if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();} else " +
					"calcola_IspessSiv();" +
					"");
			label2 = new classLabelHtmlObject("","","p1");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn6");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);

			listaCol.clear();
			// This row opens with a link cell rather than a label, so the first column itself runs
			// calcola_delta when clicked.
			ancor = new classAHtmlObject("javascript:calcola_delta();");
			ancor.addAttribute("id","delta");
			td = new classColDataTable("TD","",ancor);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valDelta="";
			// The input is named delta but is filled from the deltad field of the record.
			if(risonanza.deltad!=0)valDelta="" + risonanza.deltad;
			intext = new classInputHtmlObject("text","delta",valDelta,"7","6");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			// As with the other computed fields, a valid or empty value runs calcola_delta on
			// leaving the box.
			intext.addAttribute("onBlur","javascript:" +
					"if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();} else " +
					"calcola_delta();" +
					"");
			label2 = new classLabelHtmlObject("","","p2");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn7");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			// Second computed field of the row, wired to calcola_Ispess_pp through both the link
			// and the onBlur handler.
			ancor = new classAHtmlObject("javascript:calcola_Ispess_pp();");
			ancor.addAttribute("id","pp");
			td = new classColDataTable("TD","",ancor);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valIspessPp="";
			if(risonanza.ispess_pp!=0)valIspessPp="" + risonanza.ispess_pp;
			intext = new classInputHtmlObject("text","ispess_pp",valIspessPp,"7","6");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:" +
					"if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();} else " +
					"calcola_Ispess_pp();" +
					"");
			label2 = new classLabelHtmlObject("","","p3");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn8");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			listaCol.clear();
			label = new classLabelHtmlObject("","","sivtd");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valSivtd="";
			// sivtd and ed_vol share a row of two plain triples, each with its own vn reference
			// label.
			if(risonanza.sivtd!=0)valSivtd="" + risonanza.sivtd;
			intext = new classInputHtmlObject("text","sivtd",valSivtd,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c7");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn9");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vol");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valEdVol="";
			// ed_vol is pre-filled from the record with the same zero-to-empty rule.
			if(risonanza.ed_vol!=0)valEdVol="" + risonanza.ed_vol;
			intext = new classInputHtmlObject("text","ed_vol",valEdVol,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","m1");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn10");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			listaCol.clear();
			label = new classLabelHtmlObject("","","sivts");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valSivts="";
			// sivts row: its reference column is left empty, while es_vol in the second triple
			// keeps its vn label.
			if(risonanza.sivts!=0)valSivts="" + risonanza.sivts;
			intext = new classInputHtmlObject("text","sivts",valSivts,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c8");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			// Blank third cell keeps the reference column aligned even though sivts has no vn
			// label.
			td = new classColDataTable("TD","","");
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vols");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valEsVol="";
			// es_vol is pre-filled from the record with the same zero-to-empty rule.
			if(risonanza.es_vol!=0)valEsVol="" + risonanza.es_vol;
			intext = new classInputHtmlObject("text","es_vol",valEsVol,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","m2");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn12");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);

			listaCol.clear();
			label = new classLabelHtmlObject("","","pptd");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valPptd="";
			// pptd and stroke_vol form another row of two plain triples.
			if(risonanza.pptd!=0)valPptd="" + risonanza.pptd;
			intext = new classInputHtmlObject("text","pptd",valPptd,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c9");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn13");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","sv");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valStrokeVol="";
			// The input is named stroke_vol and filled from the field of the same name.
			if(risonanza.stroke_vol!=0)valStrokeVol="" + risonanza.stroke_vol;
			intext = new classInputHtmlObject("text","stroke_vol",valStrokeVol,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","m3");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn14");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			listaCol.clear();
			label = new classLabelHtmlObject("","","ppts");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valPpts="";
			// ppts row: like sivts, its reference column is a blank cell.
			if(risonanza.ppts!=0)valPpts="" + risonanza.ppts;
			intext = new classInputHtmlObject("text","ppts",valPpts,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c10");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			// Blank third cell aligning the reference column for ppts.
			td = new classColDataTable("TD","","");
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","fe");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valFrazioneEiezione="";
			// frazione_eiezione is pre-filled from the record with the same zero-to-empty rule.
			if(risonanza.frazione_eiezione!=0)valFrazioneEiezione="" + risonanza.frazione_eiezione;
			intext = new classInputHtmlObject("text","frazione_eiezione",valFrazioneEiezione,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","p4");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);

			label = new classLabelHtmlObject("","","vn16");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			
			// This row is appended and listaCol cleared with no blank line between, but the order
			// is the same as for every other row.
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();
			label = new classLabelHtmlObject("","","pvdxtd");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valPvdxtd="";
			// Last row: pvdxtd and massa_ventr_sn, each with its vn reference label.
			if(risonanza.pvdxtd!=0)valPvdxtd="" + risonanza.pvdxtd;
			intext = new classInputHtmlObject("text","pvdxtd",valPvdxtd,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","c11");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn17");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","mvs");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width","25%");
			listaCol.add(td);
			String valMassaVentrSn="";
			// massa_ventr_sn is pre-filled from the record with the same zero-to-empty rule.
			if(risonanza.massa_ventr_sn!=0)valMassaVentrSn="" + risonanza.massa_ventr_sn;
			intext = new classInputHtmlObject("text","massa_ventr_sn",valMassaVentrSn,"7","5");
			if (!operazione.equalsIgnoreCase("INS") && (readonly || operazione.equalsIgnoreCase("READONLY")))
			intext.setDisabled(true);
			intext.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
			label2 = new classLabelHtmlObject("","","g");
			td = new classColDataTable("TD","",intext.toString()+label2.toString());
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			label = new classLabelHtmlObject("","","vn18");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("align","center");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			
			// Emptied after the final row, so both working lists end empty once the table is
			// built.
			listaCol.clear();

			// All thirteen rows become one table with classDataEntryTable passed as its first
			// argument; cols is set to 6 to match the six columns every row adds up to.
			table = new classDataTable("classDataEntryTable",listaRow);
			table.addAttribute("cols","6");
			listaRow.clear();
		}
		catch(Exception e)
		{
			// The stack trace goes to standard error and the message goes to the shared logger
			// with 3 as the second argument; nothing is rethrown, so the caller sees only the
			// return value.
			e.printStackTrace();
			log.writeLog(e.getMessage(),3);
		}
		// table stays null when building failed before it was created
		return table == null ? "" : table.toString();
	}
}
