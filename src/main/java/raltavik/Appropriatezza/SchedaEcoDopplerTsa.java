/*
 * Builds the HTML for the risk-factor and indication section of an appropriateness form.
 * writeLayer loads the stored answers for the exam named by the iden_esame request parameter into
 * a baseTabAppEcdTsa, then assembles labels, checkboxes, radios and text inputs into cells, rows
 * and tables, and returns the markup of the outer table. Each visible choice is paired with a
 * hidden field that carries its value, and readonly together with operazione decides which
 * controls are disabled. The scratch fields and the listaCol and listaRow buffers are shared
 * across the whole method, so its steps depend on the order in which they are written. Errors are
 * logged through the CLogError given to the six-argument constructor.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Keeps the request context passed to the six-argument constructor; writeLayer reads request, log,
 * readonly, operazione and logged_user from these fields.
 */
public class SchedaEcoDopplerTsa{

	private HttpServletRequest request 	= null;
	private HttpSession session			= null;

	/**
	 * Passed with the exam id to the record loader at the start of writeLayer.
	 */
	private baseUser logged_user 		= null;
	/**
	 * The fields from here to inh are scratch holders reassigned for each control. Each value is
	 * used up, either appended to a cell or turned into a string, before the next assignment
	 * replaces it.
	 */
	private classLabelHtmlObject label  = null;
	private classColDataTable td 		= null;
	private classRowDataTable tr		= null;
	private classInputHtmlObject in     = null;
	private classInputHtmlObject inh     = null;

	/**
	 * Cells of the outer row being built. It is cleared after each row is handed to
	 * classRowDataTable, so the next row starts empty.
	 */
	private ArrayList listaCol			= new ArrayList();
	/**
	 * Serves first as the content list of single cells in the nested risk-factor table, cleared
	 * after each cell. From the first outer row onward it is the list of rows of the outer table.
	 */
	private ArrayList listaRow			= new ArrayList();

	/**
	 * Outer table built in the last step of writeLayer; if it is null at return time, the method
	 * returns an empty string.
	 */
	private classDataTable table  		= null;
	/**
	 * Nested table of three rows with three cells each: eight risk-factor checkboxes and one
	 * free-text field. It sits in a single cell that spans three columns.
	 */
	private classDataTable tab  		= null;
	
	/**
	 * Disables every visible input unless operazione is INS. On INS the form stays editable
	 * whatever this flag says.
	 */
	private boolean readonly 			= false;
	/**
	 * Compared, ignoring case, against INS, UPD and READONLY. If it is null, the first comparison
	 * in writeLayer throws, and the catch there ends the build.
	 */
	private String operazione 			= null;
	/**
	 * Given its class name in the constructor and used by the catch in writeLayer.
	 */
	private CLogError log 				= null;
	
	
	/**
	 * Leaves every reference field null. writeLayer dereferences request and operazione, and log
	 * inside its catch block, so a usable instance needs the other constructor.
	 */
	public SchedaEcoDopplerTsa(){}
	
	/**
	 * Stores the context and tags log with this class's fully qualified name. log must be
	 * non-null, or construction throws at that call.
	 */
	public SchedaEcoDopplerTsa (HttpServletRequest request,
								HttpSession session,
								boolean readonly,
								String operazione,
								CLogError log,
								baseUser logged_user){
		
		this.logged_user = logged_user;
		this.request     = request;
		this.session     = session;
		this.readonly    = readonly;
		this.operazione  = operazione;
		this.log 		 = log;
		this.log.setClassName ("raltavik.Appropriatezza.SchedaEcoDopplerTsa");
	}
	
	/**
	 * Returns the outer table as a string. The first row holds the risk-factor label and the
	 * nested table. The second holds the choice between first exam and follow-up. Each later row
	 * has four cells and pairs a first-exam item on the left (label and checkbox) with a follow-up
	 * item on the right. Two empty cells stand in where a side has no item, so the columns stay
	 * aligned.
	 */
	public String writeLayer()
	{
		try
		{
			// Every S/N flag read below comes from this object. A null flag is handled the same
			// way as any value other than 'S'.
			baseTabAppEcdTsa tsa = new baseTabAppEcdTsa(log);
			tsa.baseTabAppEcdTsa(logged_user, request.getParameter("iden_esame"));

			// First cell of the first outer row: the risk-factor heading, followed by the eight
			// hidden fields appended after it.
			label  = new classLabelHtmlObject("", "","fatt_rischio");
			td     = new classColDataTable("TD", "",label);
			//Inserisco inputs di default
			td.addAttribute("class", "classTdLabelAppr");
			// The label takes half the row; the nested table added at the end of this section
			// fills the rest through colspan 3.
			td.addAttribute("width","50%");
			// Each hidden h* field of a checkbox starts at the stored answer and is set to 'S' or 'N'
			// by the checkbox's onClick (a radio's starts at "N" and is set to 'S'). setDisabled is
			// never called on these hidden inputs, so they are posted even when the visible control
			// is disabled and the browser leaves it out of the submission.
			inh = new classInputHtmlObject ("hidden","hfr_diabete",(tsa.fatt_rischio_diabete != null && tsa.fatt_rischio_diabete.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);

			inh = new classInputHtmlObject ("hidden","hfr_cardio",(tsa.fatt_rischio_cardio != null && tsa.fatt_rischio_cardio.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);

			inh = new classInputHtmlObject ("hidden","hfr_iperten",(tsa.fatt_rischio_iperten != null && tsa.fatt_rischio_iperten.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);

			inh = new classInputHtmlObject ("hidden","hfr_dislipi",(tsa.fatt_rischio_dislipi != null && tsa.fatt_rischio_dislipi.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);

			inh = new classInputHtmlObject ("hidden","hfr_arterio",(tsa.fatt_rischio_arterio != null && tsa.fatt_rischio_arterio.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);

			inh = new classInputHtmlObject ("hidden","hfr_fumo",(tsa.fatt_rischio_fumo != null && tsa.fatt_rischio_fumo.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);

			inh = new classInputHtmlObject ("hidden","hfr_familiarita",(tsa.fatt_rischio_familiarita != null && tsa.fatt_rischio_familiarita.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);

			inh = new classInputHtmlObject ("hidden","hfr_altro",(tsa.fatt_rischio_altro != null && tsa.fatt_rischio_altro.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);

			// listaCol now holds the label cell. The cell with the nested table joins it only
			// after all three nested rows are built.
			listaCol.add(td);



			// Cell list for the current row of the nested table. It is kept apart from listaCol,
			// which must keep the outer label cell until the outer row is built.
			ArrayList list = new ArrayList();

			// Each checkbox below goes through the same steps. Build its label and box, and
			// disable the box by the readonly rule. Wire onClick to copy the checked state into
			// its hidden field, and check the box when the stored flag is 'S' in any case.
			label  = new classLabelHtmlObject("", "","diabete_l");
			in = new classInputHtmlObject ("checkbox","diabete","");
			// Examples of the disable rule: INS with readonly true stays enabled. UPD with
			// readonly false stays enabled. UPD with readonly true is disabled, and READONLY with
			// readonly false is disabled.
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			// The handler reaches the form by the name form_appr_obbl, so this markup must sit
			// inside a form with that name for the hidden field to update.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_diabete.value = this.checked ? 'S' : 'N';");
			// A stored 's' also counts because the comparison ignores case; null or any other
			// value leaves the box unchecked.
			if (tsa.fatt_rischio_diabete != null && tsa.fatt_rischio_diabete.equalsIgnoreCase("S"))
				in.setChecked(true);

			// The checkbox and its label are joined into one string, each rendered through
			// toString, and this string is the cell's only content.
			listaRow.add(in + label.toString());

			// The cell is built from listaRow, which is cleared right after so the next checkbox
			// cell starts from an empty content list.
			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			// Three cells of 33% make up each row of the nested table.
			td.addAttribute("width","33%");

			listaRow.clear();
			list.add (td);



			// Second cell of the first nested row, built the same way as diabete.
			label  = new classLabelHtmlObject("", "","cardio_l");
			in = new classInputHtmlObject ("checkbox","cardio","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_cardio.value = this.checked ? 'S' : 'N';");
			if (tsa.fatt_rischio_cardio != null && tsa.fatt_rischio_cardio.equalsIgnoreCase("S"))
				in.setChecked(true);

			listaRow.add(in + label.toString());
			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("width","33%");

			listaRow.clear();
			list.add (td);

			// Third cell of the first nested row.
			label  = new classLabelHtmlObject("", "","iperten_l");
			in = new classInputHtmlObject ("checkbox","iperten","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_iperten.value = this.checked ? 'S' : 'N';");

			if (tsa.fatt_rischio_iperten != null && tsa.fatt_rischio_iperten.equalsIgnoreCase("S"))
				in.setChecked(true);

			listaRow.add(in + label.toString());

			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("width","33%");

			listaRow.clear();


			list.add (td);

			// Three checkboxes complete the first nested row, and list is cleared so the second
			// row starts empty.
			tr = new classRowDataTable ("",list);
			list.clear();

			// The nested table is created around its first row; the later rows are appended with
			// addRow.
			tab = new classDataTable ("classDataEntryTable",tr);

			// Second nested row begins: dislipi, arterio and fumo checkboxes, built the same way.
			label  = new classLabelHtmlObject("", "","dislipi_l");
			in = new classInputHtmlObject ("checkbox","dislipi","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_dislipi.value = this.checked ? 'S' : 'N';");

			if (tsa.fatt_rischio_dislipi != null && tsa.fatt_rischio_dislipi.equalsIgnoreCase("S"))
				in.setChecked(true);

			listaRow.add(in + label.toString());
			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("width","33%");

			listaRow.clear();
			list.add (td);

			label  = new classLabelHtmlObject("", "","arterio_l");
			in = new classInputHtmlObject ("checkbox","arterio","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_arterio.value = this.checked ? 'S' : 'N';");

			if (tsa.fatt_rischio_arterio != null && tsa.fatt_rischio_arterio.equalsIgnoreCase("S"))
				in.setChecked(true);

			listaRow.add(in + label.toString());
			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("width","33%");

			listaRow.clear();
			list.add (td);

			label  = new classLabelHtmlObject("", "","fumo_l");
			in = new classInputHtmlObject ("checkbox","fumo","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_fumo.value = this.checked ? 'S' : 'N';");


			if (tsa.fatt_rischio_fumo != null && tsa.fatt_rischio_fumo.equalsIgnoreCase("S"))
				in.setChecked(true);

			listaRow.add(in + label.toString());
			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("width","33%");

			listaRow.clear();
			list.add (td);

			// Second nested row appended, then list is cleared for the third.
			tr = new classRowDataTable("",list);
			tab.addRow(tr);
			list.clear();

			// Third nested row: familiarita, altro and the text field that goes with altro.
			label  = new classLabelHtmlObject("", "","familiarita_l");
			in = new classInputHtmlObject ("checkbox","familiarita","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_familiarita.value = this.checked ? 'S' : 'N';");

			if (tsa.fatt_rischio_familiarita != null && tsa.fatt_rischio_familiarita.equalsIgnoreCase("S"))
				in.setChecked(true);

			listaRow.add(in + label.toString());
			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("width","33%");

			listaRow.clear();
			list.add (td);

			label  = new classLabelHtmlObject("", "","altro_l");
			in = new classInputHtmlObject ("checkbox","altro","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			// Besides updating hfr_altro, this box calls the page function controlla_checkbox_tsa
			// with its own name. The same call is wired only on checkboxes placed next to a text
			// input, here altro_descr.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_altro.value = this.checked ? 'S' : 'N';controlla_checkbox_tsa('altro');");

			if (tsa.fatt_rischio_altro != null && tsa.fatt_rischio_altro.equalsIgnoreCase("S"))
				in.setChecked(true);

			listaRow.add(in + label.toString());
			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("width","33%");

			listaRow.clear();
			list.add (td);

			// A null description becomes an empty string, so the text input receives an empty
			// value instead of null.
			if (tsa.fatt_rischio_altro_descr==null)
				tsa.fatt_rischio_altro_descr = "";
			in = new classInputHtmlObject ("text","altro_descr",tsa.fatt_rischio_altro_descr,"10","50");
			// Disabled by the same rule as the checkboxes. Unlike them, it has no hidden copy.
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			// The text input alone fills the third cell of the row.
			listaRow.add(in);

			td = new classColDataTable ("TD","",listaRow);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("width","33%");

			listaRow.clear();
			list.add (td);

			// Third nested row appended; the nested table is now complete.
			tr = new classRowDataTable("",list);
			tab.addRow(tr);
			list.clear();

			// The nested table becomes the second cell of the first outer row and spans the three
			// remaining columns of the four-column outer table.
			td = new classColDataTable ("TD","",tab);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("colspan","3");

			listaCol.add(td);

			// With both cells in place, the risk-factor row is built and listaCol is cleared for
			// the next outer row.
			tr=new classRowDataTable("",listaCol);
			listaCol.clear();

			// listaRow is empty after its last clear, so this row becomes the first row of the
			// outer table.
			listaRow.add(tr);

			// hprimo_esame starts at 'N' whatever is stored, and only its radio's onClick sets it
			// to 'S'. The two radios both send the value 'N', so the choice travels in this field
			// and in hcontrollo.
			inh = new classInputHtmlObject ("hidden","hprimo_esame","N");
			label = new classLabelHtmlObject ("", "","primo_esame");
			td = new classColDataTable ("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("width","40%");
			listaCol.add(td);


			in = new classInputHtmlObject("radio","primo_esame","N");
			// Same disable rule as every other input.
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			// Choosing the first-exam radio sets hprimo_esame to 'S' and calls the page function
			// abilita_primo_esame_tsa.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_esame.value='S';abilita_primo_esame_tsa();");

			// On UPD, the first radio is preselected when controllo_primo is 'N',
			// controllo_secondo is non-null, and either controllo_secondo or controllo_terzo is
			// 'S'. Example: 'N','N','S' selects it. 'N', null, 'S' does not, because a null
			// controllo_secondo fails before controllo_terzo is read.
			if (operazione.equalsIgnoreCase("UPD"))
			{
				if (tsa.controllo_primo != null && tsa.controllo_primo.equalsIgnoreCase("N") && tsa.controllo_secondo != null
						&& (tsa.controllo_secondo.equalsIgnoreCase("S") || (tsa.controllo_terzo!=null && tsa.controllo_terzo.equalsIgnoreCase("S"))))
					in.setChecked(true);
			}
			// The radio and its hidden field share one narrow cell.
			td = new classColDataTable ("TD","",in);
			td.appendSome(inh);
			td.addAttribute("width","10%");
			td.addAttribute("class","classTdField");
			listaCol.add(td);

			tr=new classRowDataTable("",listaCol);

			// hcontrollo also starts at 'N' and is set to 'S' only by the second radio's onClick.
			inh = new classInputHtmlObject ("hidden","hcontrollo","N");
			label = new classLabelHtmlObject ("","","controllo");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("width","40%");

			listaCol.add(td);

			in = new classInputHtmlObject("radio","primo_esame","N");
			// Disabled by the same rule as the first radio.
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			// This radio has the same name, primo_esame, as the first one, so the browser lets
			// only one of the pair be selected. Choosing it calls abilita_controllo_tsa.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo.value='S';abilita_controllo_tsa();");

			// This test is the exact negation of the one above, so exactly one of the two radios
			// is preselected. On INS or READONLY it is always this one. Example: UPD with
			// controllo_primo 'S' makes the first test fail, so this radio is checked.
			if (!operazione.equalsIgnoreCase("UPD") || tsa.controllo_primo==null || !tsa.controllo_primo.equalsIgnoreCase("N")
						|| (tsa.controllo_secondo==null || ( !tsa.controllo_secondo.equalsIgnoreCase("S") && (tsa.controllo_terzo == null || !tsa.controllo_terzo.equalsIgnoreCase("S")) ) ) )
				in.setChecked(true);

			td = new classColDataTable ("TD","",in);
			td.appendSome(inh);
			td.addAttribute("width","10%");
			td.addAttribute("class","classTdField");
			listaCol.add(td);

			// Second outer row of four cells: first-exam label and radio, then follow-up label and
			// radio.
			tr=new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// From here each outer row pairs a first-exam item on the left with a follow-up item
			// on the right.
			label = new classLabelHtmlObject("","","p_ictus");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			// Unlike hprimo_esame, this hidden field starts from the stored flag.
			inh = new classInputHtmlObject("hidden","hprimo_ictus",(tsa.primo_ictus != null && tsa.primo_ictus.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject("checkbox","primo_ictus","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			if (tsa.primo_ictus != null && tsa.primo_ictus.equalsIgnoreCase("S"))
				in.setChecked(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_ictus.value = this.checked ? 'S' : 'N';");
			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);

			// Content list for the right-hand cell, which holds three hidden fields and three
			// radios.
			ArrayList list1 = new ArrayList();

			// These three hidden fields start at 'N' whatever is stored; a field becomes 'S' only
			// when its radio is clicked.
			inh = new classInputHtmlObject("hidden","hcontrollo_primo","N");
			list1.add(inh);
			inh = new classInputHtmlObject("hidden","hcontrollo_secondo","N");
			list1.add(inh);
			inh = new classInputHtmlObject("hidden","hcontrollo_terzo","N");
			list1.add(inh);

			in = new classInputHtmlObject("radio","controllo","N");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			// Each radio sets only its own hidden field to 'S' and leaves the other two as they
			// are.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_primo.value = 'S';");
			// Preselected from the stored flag. All three radios share the name controllo, so the
			// browser shows at most one of them selected.
			if (tsa.controllo_primo != null && tsa.controllo_primo.equalsIgnoreCase("S"))
				in.setChecked(true);


			label = new classLabelHtmlObject("","","controllo_primo_l");
			// The radio and its label are joined into a single string before going into the list.
			list1.add(in + label.toString());

			in = new classInputHtmlObject("radio","controllo","N");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_secondo.value = 'S';");

			label = new classLabelHtmlObject("","","controllo_secondo_l");
			if (tsa.controllo_secondo != null && tsa.controllo_secondo.equalsIgnoreCase("S"))
				in.setChecked(true);

			list1.add(in + label.toString());
			in = new classInputHtmlObject("radio","controllo","N");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_terzo.value = 'S';");

			label = new classLabelHtmlObject("","","controllo_terzo_l");
			if (tsa.controllo_terzo != null && tsa.controllo_terzo.equalsIgnoreCase("S"))
				in.setChecked(true);

			list1.add(in + label.toString());
			// The three hidden fields and three radios share one cell that spans the two
			// right-hand columns.
			td = new classColDataTable("TD","",list1);
			td.addAttribute("colspan","2");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			// Both lists are cleared so the next row and its right-hand cell start empty.
			listaCol.clear();
			list1.clear();

			label = new classLabelHtmlObject("","","p_coron");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			inh = new classInputHtmlObject("hidden","hprimo_coronaropatia",(tsa.primo_coronaropatia != null && tsa.primo_coronaropatia.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject("checkbox","primo_coronaropatia","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_coronaropatia.value = this.checked ? 'S' : 'N';");
			if (tsa.primo_coronaropatia != null && tsa.primo_coronaropatia.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("",listaCol);

			// The right-hand part of this row is a month count with a unit label; there is no
			// checkbox here.
			label = new classLabelHtmlObject("","","controllo_da_mesi");
			// A null count becomes an empty string before it is used as the input's value.
			if (tsa.controllo_da_mesi==null)
				tsa.controllo_da_mesi="";
			in = new classInputHtmlObject("text","controllo_da_mesi",tsa.controllo_da_mesi,"3","3");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			// On blur, text that is not a number triggers an alert, and the field is cleared and
			// refocused; empty text passes. Example: '12' stays and '1a' is cleared. JavaScript's
			// isNaN treats blank text as 0, so spaces also stay.
			in.addAttribute("onBlur","javascript:if ((isNaN(document.form_appr_obbl.controllo_da_mesi.value)) && (document.form_appr_obbl.controllo_da_mesi.value != '')){alert(ritornaJsMsg('alert_val_errato'));document.form_appr_obbl.controllo_da_mesi.value='';document.form_appr_obbl.controllo_da_mesi.focus();return;}");

			classLabelHtmlObject object = new classLabelHtmlObject("","","mesi");
			// The label, input and unit label are concatenated into one cell's content, and the
			// input is rendered through string conversion.
			td = new classColDataTable("TD","",label.toString() + in + object.toString());
			td.addAttribute("colspan","2");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Row with the primo_arteriopatia checkbox on the left.
			label = new classLabelHtmlObject("","","p_art");
			td = new classColDataTable ("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("width","40%");
			listaCol.add(td);

			inh = new classInputHtmlObject("hidden","hprimo_arteriopatia",(tsa.primo_arteriopatia != null && tsa.primo_arteriopatia.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject("checkbox","primo_arteriopatia","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_arteriopatia.value = this.checked ? 'S' : 'N';");
			if (tsa.primo_arteriopatia != null && tsa.primo_arteriopatia.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("",listaCol);

			// motivo is a label only, spanning the two right-hand columns, with no input.
			label = new classLabelHtmlObject("","","motivo");
			td = new classColDataTable("TD","",label);
			td.addAttribute("colspan","2");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Row with the primo_aneurisma checkbox on the left and controllo_endo on the right.
			label = new classLabelHtmlObject("","","p_an");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hprimo_aneurisma",(tsa.primo_aneurisma != null && tsa.primo_aneurisma.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject("checkbox","primo_aneurisma","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_aneurisma.value = this.checked ? 'S' : 'N';");

			if (tsa.primo_aneurisma != null && tsa.primo_aneurisma.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("",listaCol);

			// The count here goes through String.valueOf with no null-to-empty step, unlike
			// controllo_da_mesi and the description fields.
			label = new classLabelHtmlObject("","","endo");
			in = new classInputHtmlObject("text","controllo_endo_mesi",String.valueOf(tsa.controllo_endo_mesi),"3","3");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			// Same blur check as controllo_da_mesi, applied to controllo_endo_mesi.
			in.addAttribute("onBlur","javascript:if ((isNaN(document.form_appr_obbl.controllo_endo_mesi.value)) && (document.form_appr_obbl.controllo_endo_mesi.value != '')){alert(ritornaJsMsg('alert_val_errato'));document.form_appr_obbl.controllo_endo_mesi.value='';document.form_appr_obbl.controllo_endo_mesi.focus();return;}");
			object = new classLabelHtmlObject("","","mesi_tvp");

			td = new classColDataTable("TD","",label.toString() + in + object.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			// The hidden field starts from the stored controllo_endo flag.
			inh = new classInputHtmlObject("hidden","hcontrollo_endo",(tsa.controllo_endo != null && tsa.controllo_endo.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject("checkbox","controllo_endo","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			if (tsa.controllo_endo != null && tsa.controllo_endo.equalsIgnoreCase("S"))
				in.setChecked(true);

			// Calls controlla_checkbox_tsa with its own name, like the other boxes that sit next
			// to a text input.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_endo.value = this.checked ? 'S' : 'N';controlla_checkbox_tsa('controllo_endo');");
			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Row with primo_succlava on the left and the controllo_ictus count and checkbox on
			// the right.
			label = new classLabelHtmlObject("","","p_suc");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			inh = new classInputHtmlObject("hidden","hprimo_succlava",(tsa.primo_succlava != null && tsa.primo_succlava.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject("checkbox","primo_succlava","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")) )
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_succlava.value = this.checked ? 'S' : 'N';");
			if (tsa.primo_succlava != null && tsa.primo_succlava.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","ictus");
			in = new classInputHtmlObject("text","controllo_ictus_mesi",String.valueOf(tsa.controllo_ictus_mesi),"3","3");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			// Same blur check, applied to controllo_ictus_mesi.
			in.addAttribute("onBlur","javascript:if ((isNaN(document.form_appr_obbl.controllo_ictus_mesi.value)) && (document.form_appr_obbl.controllo_ictus_mesi.value != '')){alert(ritornaJsMsg('alert_val_errato'));document.form_appr_obbl.controllo_ictus_mesi.value='';document.form_appr_obbl.controllo_ictus_mesi.focus();return;}");
			object = new classLabelHtmlObject("","","mesi_rivas");
			td = new classColDataTable("TD","",label.toString() + in + object.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			inh = new classInputHtmlObject("hidden","hcontrollo_ictus",(tsa.controllo_ictus != null && tsa.controllo_ictus.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject("checkbox","controllo_ictus","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			// Updates hcontrollo_ictus and passes the name controllo_ictus to
			// controlla_checkbox_tsa.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_ictus.value = this.checked ? 'S' : 'N';controlla_checkbox_tsa('controllo_ictus');");

			if (tsa.controllo_ictus != null && tsa.controllo_ictus.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// The left half pairs the primo_cv_qta count with its checkbox; the count gets the
			// same blur check as the month fields.
			label = new classLabelHtmlObject("","","p_cv");
			in = new classInputHtmlObject ("text","primo_cv_qta",String.valueOf(tsa.primo_cv_qta),"3","10");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onBlur","javascript:if ((isNaN(document.form_appr_obbl.primo_cv_qta.value)) && (document.form_appr_obbl.primo_cv_qta.value != '')){alert(ritornaJsMsg('alert_val_errato'));document.form_appr_obbl.primo_cv_qta.value='';document.form_appr_obbl.primo_cv_qta.focus();return;}");
			object = new classLabelHtmlObject("","","pcv");
			td = new classColDataTable("TD","",label.toString() + in + object.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hprimo_cv",(tsa.primo_cv != null && tsa.primo_cv.equalsIgnoreCase("S")) ? "S" : "N");

			in = new classInputHtmlObject ("checkbox","primo_cv","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			// Updates hprimo_cv and passes the name primo_cv to controlla_checkbox_tsa.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_cv.value = this.checked ? 'S' : 'N';controlla_checkbox_tsa('primo_cv');");
			if (tsa.primo_cv != null && tsa.primo_cv.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);

			// The occlusione label and checkbox fill the right half of the primo_cv row.
			label = new classLabelHtmlObject("","","occlusione");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("width","40%");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hcontrollo_occlusione",(tsa.controllo_occlusione != null && tsa.controllo_occlusione.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","controllo_occlusione","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_occlusione.value = this.checked ? 'S' : 'N';");

			if (tsa.controllo_occlusione != null && tsa.controllo_occlusione.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("width","10%");
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Row with primo_soffio on the left and the carotide 50 sin checkbox on the right.
			label = new classLabelHtmlObject("","","p_sof");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hprimo_soffio",(tsa.primo_soffio != null && tsa.primo_soffio.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","primo_soffio","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_soffio.value = this.checked ? 'S' : 'N';");

			if (tsa.primo_soffio != null && tsa.primo_soffio.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);

			// The right half holds a label cell and a checkbox cell, like the rows that follow.
			label = new classLabelHtmlObject("","","50_sin");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hcontrollo_carotide_50_sin",(tsa.controllo_carotide_50_sin != null && tsa.controllo_carotide_50_sin.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","controllo_carotide_50_sin","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_carotide_50_sin.value = this.checked ? 'S' : 'N';");

			if (tsa.controllo_carotide_50_sin != null && tsa.controllo_carotide_50_sin.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Row with primo_vertigini on the left and the carotide 50 asin checkbox on the right.
			label = new classLabelHtmlObject("","","p_vert");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hprimo_vertigini",(tsa.primo_vertigini != null && tsa.primo_vertigini.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","primo_vertigini","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_vertigini.value = this.checked ? 'S' : 'N';");
			if (tsa.primo_vertigini != null && tsa.primo_vertigini.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","50_asin");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hcontrollo_carotide_50_asin",(tsa.controllo_carotide_50_asin != null && tsa.controllo_carotide_50_asin.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","controllo_carotide_50_asin","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_carotide_50_asin.value = this.checked ? 'S' : 'N';");

			if (tsa.controllo_carotide_50_asin != null && tsa.controllo_carotide_50_asin.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Row with primo_claudicatio on the left and the carotide 70 sin checkbox on the
			// right.
			label = new classLabelHtmlObject("","","p_cla");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hprimo_claudicatio",(tsa.primo_claudicatio != null && tsa.primo_claudicatio.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","primo_claudicatio","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_claudicatio.value = this.checked ? 'S' : 'N';");
			if (tsa.primo_claudicatio != null && tsa.primo_claudicatio.equalsIgnoreCase("S") )
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","70_sin");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hcontrollo_carotide_70_sin",(tsa.controllo_carotide_70_sin != null && tsa.controllo_carotide_70_sin.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","controllo_carotide_70_sin","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_carotide_70_sin.value = this.checked ? 'S' : 'N';");

			if (tsa.controllo_carotide_70_sin != null && tsa.controllo_carotide_70_sin.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Day count for primo_ictus_recente_giorni, with the same blur check as the other
			// counts.
			label = new classLabelHtmlObject("","","pi_rec");
			in = new classInputHtmlObject ("text","primo_ictus_recente_giorni",String.valueOf(tsa.primo_ictus_recente_giorni),"3","10");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onBlur","javascript:if ((isNaN(document.form_appr_obbl.primo_ictus_recente_giorni.value)) && (document.form_appr_obbl.primo_ictus_recente_giorni.value != '')){alert(ritornaJsMsg('alert_val_errato'));document.form_appr_obbl.primo_ictus_recente_giorni.value='';document.form_appr_obbl.primo_ictus_recente_giorni.focus();return;}");

			object = new classLabelHtmlObject("","","gg_rec");
			td = new classColDataTable("TD","",label.toString() + in + object.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hprimo_ictus_recente",(tsa.primo_ictus_recente != null && tsa.primo_ictus_recente.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","primo_ictus_recente","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			// Updates hprimo_ictus_recente and passes the name primo_ictus_recente to
			// controlla_checkbox_tsa.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_ictus_recente.value = this.checked ? 'S' : 'N';controlla_checkbox_tsa('primo_ictus_recente');");

			if (tsa.primo_ictus_recente != null && tsa.primo_ictus_recente.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);

			// The right half holds the carotide 70 asin checkbox.
			label = new classLabelHtmlObject("","","70_asin");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hcontrollo_carotide_70_asin",(tsa.controllo_carotide_70_asin != null && tsa.controllo_carotide_70_asin.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","controllo_carotide_70_asin","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_carotide_70_asin.value = this.checked ? 'S' : 'N';");

			if (tsa.controllo_carotide_70_asin != null && tsa.controllo_carotide_70_asin.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// The left half has a free-text description whose null value becomes empty, followed
			// by the primo_altro checkbox.
			label = new classLabelHtmlObject("","","p_al");
			if (tsa.primo_altro_descr==null)
				tsa.primo_altro_descr = "";
			in = new classInputHtmlObject ("text","primo_altro_descr",tsa.primo_altro_descr,"15","50");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			td = new classColDataTable("TD","",label.toString()  + in );
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hprimo_altro",(tsa.primo_altro != null && tsa.primo_altro.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","primo_altro","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			if (tsa.primo_altro != null && tsa.primo_altro.equalsIgnoreCase("S"))
				in.setChecked(true);

			// Updates hprimo_altro and passes the name primo_altro to controlla_checkbox_tsa,
			// because a text input sits beside this box.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_altro.value = this.checked ? 'S' : 'N';controlla_checkbox_tsa('primo_altro');");
			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);

			// The right half holds the carotide piu70 asin checkbox.
			label = new classLabelHtmlObject("","","piu70_asin");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			inh = new classInputHtmlObject("hidden","hcontrollo_carotide_piu70_asin",(tsa.controllo_carotide_piu70_asin != null && tsa.controllo_carotide_piu70_asin.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","controllo_carotide_piu70_asin","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_carotide_piu70_asin.value = this.checked ? 'S' : 'N';");

			if (tsa.controllo_carotide_piu70_asin != null && tsa.controllo_carotide_piu70_asin.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Two empty cells fill the left half, so the placca checkbox lands in the right-hand
			// columns like the other follow-up items.
			td = new classColDataTable("TD","","");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			td = new classColDataTable("TD","","");
			td.addAttribute("class", "classTdField");
			listaCol.add(td);

			tr = new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","placca");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			inh = new classInputHtmlObject("hidden","hcontrollo_placca",(tsa.controllo_placca != null && tsa.controllo_placca.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","controllo_placca","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_placca.value = this.checked ? 'S' : 'N';");

			if (tsa.controllo_placca != null && tsa.controllo_placca.equalsIgnoreCase("S"))
				in.setChecked(true);

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Empty left half again, so the follow-up free-text item stays in the right-hand
			// columns.
			td = new classColDataTable("TD","","");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			td = new classColDataTable("TD","","");
			td.addAttribute("class", "classTdField");
			listaCol.add(td);

			tr = new classRowDataTable("",listaCol);
			label = new classLabelHtmlObject("","","c_altro");

			// A null description becomes an empty string before it is used as the input's value.
			if (tsa.controllo_altro_descr==null)
				tsa.controllo_altro_descr = "";

			in = new classInputHtmlObject ("text","controllo_altro_descr",tsa.controllo_altro_descr,"15","50");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			td = new classColDataTable("TD","",label.toString() + in);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			inh = new classInputHtmlObject("hidden","hcontrollo_altro",(tsa.controllo_altro != null && tsa.controllo_altro.equalsIgnoreCase("S")) ? "S" : "N");
			in = new classInputHtmlObject ("checkbox","controllo_altro","");
			if (!operazione.equalsIgnoreCase("INS") && (readonly == true || operazione.equalsIgnoreCase("READONLY")))
				in.setDisabled(true);

			if (tsa.controllo_altro != null && tsa.controllo_altro.equalsIgnoreCase("S"))
				in.setChecked(true);

			// Updates hcontrollo_altro and passes the name controllo_altro to
			// controlla_checkbox_tsa.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_altro.value = this.checked ? 'S' : 'N';controlla_checkbox_tsa('controllo_altro');");

			td = new classColDataTable("TD","",in);
			td.addAttribute("class", "classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr = new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// All rows collected in listaRow become the outer table, declared with four columns to
			// match each row's label and field cells.
			table = new classDataTable("classDataEntryTable",listaRow);
			table.addAttribute("cols","4");
		}
		catch (Exception e)
		{
			// Any failure in the build ends here, for example a null operazione or request: the
			// stack trace is printed, the message is logged at level 3, and the method falls
			// through to the return.
			e.printStackTrace();
			log.writeLog(e.getMessage(), 3);
		}

		// A null table yields an empty string instead of null.
		return (table == null) ? "" : table.toString();
	}
}
