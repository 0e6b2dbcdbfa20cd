/*
 * Builds the HTML appropriateness form for a lower-limb eco-doppler exam. writeLayer loads the
 * stored answers for the exam named by the iden_esame request parameter through baseTabAppEcdArti,
 * then emits a four-column table of labels, checkboxes, radios and month fields pre-filled from
 * those answers. Each input is paired with a hidden h* field that inline JavaScript keeps in step,
 * and every handler addresses a form named form_appr_obbl, so the markup works only inside such a
 * form. The operazione and readonly values given to the constructor decide which inputs are
 * locked. Cells and rows are gathered in the shared lists listaCol and listaRow, filled in a fixed
 * order, with listaCol cleared after each visual row is appended.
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
 *
 * Classe che genera la scheda di appropriatezza dell'eco-doppler degli arti inferiori
 * per l'esame selezionato.
 * return una stringa contenente la tavola con i campi della form.
 *
 */
public class SchedaEcoDopplerArtiInferiori {

	/**
	 * Read in the shown code only to get iden_esame when writeLayer loads the stored answers.
	 */
	private HttpServletRequest request=null;
	private HttpSession session=null;
	/**
	 * Passed, together with the exam id, to baseTabAppEcdArti when the record is loaded.
	 */
	private baseUser logged_user=null;
	/**
	 * Scratch references that are reassigned for every element built: a label, a cell, a row, a
	 * visible input and its hidden companion. Each one holds only the most recently created
	 * object, so none of them keeps its value from one field to the next.
	 */
	private classLabelHtmlObject label=null;
	private classColDataTable td=null;
	private classRowDataTable tr=null;
	private classInputHtmlObject in=null;
	private classInputHtmlObject inh=null;
	/**
	 * Cells of the outer-table row being assembled. Because it is cleared only after a row is
	 * appended to listaRow, the cells of the left pair and the right pair add up into a single
	 * four-cell row.
	 */
	private ArrayList listaCol=new ArrayList();
	/**
	 * Has two roles. While the nested risk-factor table is built, it is a scratch list for one
	 * cell's content, cleared after each cell. After that, it is the list of outer rows that
	 * becomes the returned table.
	 */
	private ArrayList listaRow=new ArrayList();
	/**
	 * Outer table whose markup writeLayer returns. If the build fails, the catch rethrows, so
	 * toString is reached only after this table has been assigned.
	 */
	private classDataTable table=null;
	/**
	 * Nested table of risk-factor checkboxes, placed in the first outer row.
	 */
	private classDataTable tab=null;
	/**
	 * Locks inputs together with operazione, but it has no effect when operazione is INS.
	 */
	private boolean readonly=false;
	/**
	 * Compared case-insensitively with INS, UPD and READONLY. It must not be null, because every
	 * comparison calls equalsIgnoreCase on it.
	 */
	private String operazione=null;
	/**
	 * Error log that receives the exception message when writeLayer fails.
	 */
	private CLogError log;

	/**
	 * Leaves every reference null. writeLayer dereferences log, request and operazione, so it
	 * needs an object built with the six-argument constructor.
	 */
	public SchedaEcoDopplerArtiInferiori() {
		super();
	}

	/**
	 * Stores the collaborators and stamps the class name on the given log before any write. A null
	 * log throws here.
	 */
	public SchedaEcoDopplerArtiInferiori(HttpServletRequest request, HttpSession session, boolean readonly, String operazione, CLogError log, baseUser logged_user) {
		this.logged_user=logged_user;
		this.request = request;
		this.session = session;
		this.readonly=readonly;
		this.operazione=operazione;
		this.log=log;
		// Sets the name on the caller's log object, so this name also applies to any later use of
		// that same object.
		this.log.setClassName("raltavik.Appropriatezza.SchedaEcoDopplerArtiInferiori");
	}
	/**
	 * Metodo che genera la tavola della scheda per l'esame selezionato
	 *
	 * @return String
	 *
	 */

	public String writeLayer(){

		// Any exception thrown while loading or building is caught below, logged and rethrown
		// wrapped in a RuntimeException.
		try{

			// The object is first created with the log, and the method of the same name is then
			// given the user and the iden_esame parameter. Every answer field read below is taken
			// from arti after this call.
			baseTabAppEcdArti arti=new baseTabAppEcdArti(log);
			arti.baseTabAppEcdArti(logged_user,request.getParameter("iden_esame"));
			//colonna 1 fattori di rischio
			label = new classLabelHtmlObject("","","fatt_rischio");
			// First outer row: this label cell is 50% wide and also carries the hidden fields of
			// all eight risk factors. Those hidden fields are therefore emitted once, outside the
			// nested table that holds the checkboxes.
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			td.addAttribute("width","50%");

			// Each hidden h* field of a checkbox starts at the stored answer, and its onClick sets it
			// to 'S' or 'N' as the box is checked or unchecked. A radio's h* field starts at "N" and
			// its onClick sets it to 'S'.
			inh=new classInputHtmlObject("hidden","hfr_diabete",(arti.fatt_rischio_diabete!=null && arti.fatt_rischio_diabete.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);
			inh=new classInputHtmlObject("hidden","hfr_cardio",(arti.fatt_rischio_cardio!=null && arti.fatt_rischio_cardio.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);
			inh=new classInputHtmlObject("hidden","hfr_iperten",(arti.fatt_rischio_iperten!=null && arti.fatt_rischio_iperten.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);
			inh=new classInputHtmlObject("hidden","hfr_dislipi",(arti.fatt_rischio_dislipi!=null && arti.fatt_rischio_dislipi.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);
			inh=new classInputHtmlObject("hidden","hfr_arterio",(arti.fatt_rischio_arterio!=null && arti.fatt_rischio_arterio.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);
			inh=new classInputHtmlObject("hidden","hfr_fumo",(arti.fatt_rischio_fumo!=null && arti.fatt_rischio_fumo.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);
			inh=new classInputHtmlObject("hidden","hfr_familiarita",(arti.fatt_rischio_familiarita!=null && arti.fatt_rischio_familiarita.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);
			inh=new classInputHtmlObject("hidden","hfr_altro",(arti.fatt_rischio_altro!=null && arti.fatt_rischio_altro.equalsIgnoreCase("S")) ? "S" : "N");
			td.appendSome(inh);
			listaCol.add(td);


			// Collects the cells of one nested-table row: three risk-factor cells per row, each
			// 33% wide.
			ArrayList list=new ArrayList();
			label = new classLabelHtmlObject("","","diabete_l");
			// The checkbox value is empty, so its state reaches the server side of the form only
			// through the hidden hfr_diabete field that onClick updates.
			in=new classInputHtmlObject("checkbox","diabete","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_diabete.value = this.checked ? 'S' : 'N';");
			if (arti.fatt_rischio_diabete!=null && arti.fatt_rischio_diabete.equalsIgnoreCase("S"))
				in.setChecked(true);

			// Lock rule, repeated for every input: in INS mode nothing is locked; otherwise the
			// input is locked when readonly is true or operazione is READONLY. For example, INS
			// with readonly true stays editable, UPD with readonly false stays editable, and UPD
			// with readonly true is disabled.
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			// The checkbox markup and its label are joined into one string that is the cell's only
			// content. listaRow is cleared right after, so the next cell starts from an empty
			// list.
			listaRow.add(in+label.toString());
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);

			label = new classLabelHtmlObject("","","cardio_l");
			in=new classInputHtmlObject("checkbox","cardio","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_cardio.value = this.checked ? 'S' : 'N';");
			if (arti.fatt_rischio_cardio!=null && arti.fatt_rischio_cardio.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			listaRow.add(in+label.toString());
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);

			label = new classLabelHtmlObject("","","iperten_l");
			in=new classInputHtmlObject("checkbox","iperten","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_iperten.value = this.checked ? 'S' : 'N';");
			if (arti.fatt_rischio_iperten!=null && arti.fatt_rischio_iperten.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			listaRow.add(in+label.toString());
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);

			// The first nested row creates the inner table. The next two rows are added with
			// addRow, which gives three rows of three cells.
			tr=new classRowDataTable("",list);
			// Emptied so the next nested row starts with no cells.
			list.clear();

			tab=new classDataTable("classDataEntryTable",tr);

			label = new classLabelHtmlObject("","","dislipi_l");
			in=new classInputHtmlObject("checkbox","dislipi","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_dislipi.value = this.checked ? 'S' : 'N';");
			if (arti.fatt_rischio_dislipi!=null && arti.fatt_rischio_dislipi.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			listaRow.add(in+label.toString());
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);

			label = new classLabelHtmlObject("","","arterio_l");
			in=new classInputHtmlObject("checkbox","arterio","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_arterio.value = this.checked ? 'S' : 'N';");
			if (arti.fatt_rischio_arterio!=null && arti.fatt_rischio_arterio.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			listaRow.add(in+label.toString());
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);

			label = new classLabelHtmlObject("","","fumo_l");
			in=new classInputHtmlObject("checkbox","fumo","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_fumo.value = this.checked ? 'S' : 'N';");
			if (arti.fatt_rischio_fumo!=null && arti.fatt_rischio_fumo.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			listaRow.add(in+label.toString());
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);

			tr=new classRowDataTable("",list);
			tab.addRow(tr);
			list.clear();

			label = new classLabelHtmlObject("","","familiarita_l");
			in=new classInputHtmlObject("checkbox","familiarita","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_familiarita.value = this.checked ? 'S' : 'N';");
			if (arti.fatt_rischio_familiarita!=null && arti.fatt_rischio_familiarita.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			listaRow.add(in+label.toString());
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);

			label = new classLabelHtmlObject("","","altro_l");
			in=new classInputHtmlObject("checkbox","altro","");
			// After updating hfr_altro, this handler calls controlla_checkbox, so that function
			// runs with the hidden field already holding the new value.
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hfr_altro.value = this.checked ? 'S' : 'N';controlla_checkbox('altro');");
			if (arti.fatt_rischio_altro!=null && arti.fatt_rischio_altro.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			listaRow.add(in+label.toString());
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);


			// Null is replaced by an empty string on arti itself, so the text field is always
			// built from a non-null value.
			if (arti.fatt_rischio_altro_descr==null)
				arti.fatt_rischio_altro_descr="";

			in=new classInputHtmlObject("text","altro_descr",arti.fatt_rischio_altro_descr,"10","50");

			// Text fields are made read-only rather than disabled. A browser still submits a
			// read-only field but leaves out a disabled one, so a locked description is still sent
			// with the form.
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setReadOnly(true);
			}

			listaRow.add(in);
			td=new classColDataTable("TD","",listaRow);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("width","33%");
			listaRow.clear();
			list.add(td);

			// The third nested row holds two checkboxes and the free-text description of the other
			// risk factor.
			tr=new classRowDataTable("",list);
			tab.addRow(tr);
			list.clear();

			//fine colonna 1 fattori di rischio

			td=new classColDataTable("TD","",tab);
			td.addAttribute("class","classTdFieldAppr");
			td.addAttribute("colspan","3");
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);
			// listaRow was emptied after the last nested cell, so from here on it holds only outer
			// rows, starting with this one.
			listaCol.clear();
			listaRow.add(tr);

			//Gestione colonna 1 riga 1
			inh=new classInputHtmlObject("hidden","hprimo_esame","N");
			label = new classLabelHtmlObject("","","primo_esame");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			td.addAttribute("width","40%");
			listaCol.add(td);
			// Both radios of this row pair are named primo_esame, which makes them one browser
			// group, and both carry the value N. Which of the two was chosen is therefore carried
			// by hprimo_esame or hcontrollo, not by the radio value.
			in=new classInputHtmlObject("radio","primo_esame","N");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_esame.value='S';abilita_primo_esame();");
			// Checked only when updating a record with controllo_primo N and controllo_secondo
			// non-null, where either controllo_secondo or controllo_terzo is S. For example, with
			// primo N and secondo S it is checked; with primo N, secondo N and terzo S it is
			// checked; with primo N, secondo null and terzo S it is not, because the null check on
			// secondo guards both branches.
			if (operazione.equalsIgnoreCase("UPD") &&
					arti.controllo_primo!=null &&
					arti.controllo_primo.equalsIgnoreCase("N") &&
					arti.controllo_secondo!=null && (
							arti.controllo_secondo.equalsIgnoreCase("S") ||
							arti.controllo_terzo!=null &&
							arti.controllo_terzo.equalsIgnoreCase("S") ))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.appendSome(inh);
			td.addAttribute("width","10%");
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			// listaCol is not cleared here. The row appended later therefore holds both
			// label-and-radio pairs, four cells in all.
			tr=new classRowDataTable("",listaCol);

			//Gestione colonna 1 riga 2
			inh=new classInputHtmlObject("hidden","hcontrollo","N");
			label = new classLabelHtmlObject("","","controllo");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			td.addAttribute("width","40%");
			listaCol.add(td);
			// Second member of the primo_esame group. Its onClick records the choice in hcontrollo
			// and calls abilita_controllo.
			in=new classInputHtmlObject("radio","primo_esame","N");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo.value='S';abilita_controllo();");
			// This condition is the exact logical negation of the one on the first radio, so
			// exactly one radio of the group starts checked. In INS or READONLY mode, and for any
			// record not matching the first condition, this radio is the checked one.
			if (!operazione.equalsIgnoreCase("UPD") ||
					arti.controllo_primo==null ||
					!arti.controllo_primo.equalsIgnoreCase("N")||
					arti.controllo_secondo==null ||
					(!arti.controllo_secondo.equalsIgnoreCase("S")) && (
							arti.controllo_terzo==null ||
							!arti.controllo_terzo.equalsIgnoreCase("S") ))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.appendSome(inh);
			td.addAttribute("width","10%");
			td.addAttribute("class","classTdField");
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);


			listaRow.add(tr);
			listaCol.clear();

			// Each remaining outer row pairs a label and checkbox on the left with follow-up
			// fields on the right, in four cells.
			label = new classLabelHtmlObject("","","primo_aneurisma");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			// Both the hidden value and the checked state come from the same stored flag, so they
			// agree when the page loads.
			inh=new classInputHtmlObject("hidden","hprimo_aneurisma",(arti.primo_aneurisma!=null && arti.primo_aneurisma.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_aneurisma","");
			if (arti.primo_aneurisma!=null && arti.primo_aneurisma.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_aneurisma.value = this.checked ? 'S' : 'N';");
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			//inizio controlli
			ArrayList list1=new ArrayList();
			list1.add(new classInputHtmlObject("hidden","hcontrollo_primo","N"));
			list1.add(new classInputHtmlObject("hidden","hcontrollo_secondo","N"));
			list1.add(new classInputHtmlObject("hidden","hcontrollo_terzo","N"));

			// The three radios share the name controllo, forming a group of their own apart from
			// primo_esame. Each onClick sets only its own hidden field to S.
			in=new classInputHtmlObject("radio","controllo","N");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_primo.value = 'S';");
			// Checked when the matching stored flag is S; each of the three radios reads its own
			// flag.
			if (arti.controllo_primo!=null && arti.controllo_primo.equalsIgnoreCase("S"))
				in.setChecked(true);
			label = new classLabelHtmlObject("","","controllo_primo_l");
			list1.add(in+label.toString());

			in=new classInputHtmlObject("radio","controllo","N");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_secondo.value = 'S';");
			label = new classLabelHtmlObject("","","controllo_secondo_l");
			if (arti.controllo_secondo!=null && arti.controllo_secondo.equalsIgnoreCase("S"))
				in.setChecked(true);
			list1.add(in+label.toString());

			in=new classInputHtmlObject("radio","controllo","N");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_terzo.value = 'S';");
			label = new classLabelHtmlObject("","","controllo_terzo_l");
			if (arti.controllo_terzo!=null && arti.controllo_terzo.equalsIgnoreCase("S"))
				in.setChecked(true);
			list1.add(in+label.toString());
			// The hidden fields and the three radio-plus-label strings all become the content of
			// this single cell.
			td=new classColDataTable("TD","",list1);
			td.addAttribute("colspan","2");
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			//fine controlli

			listaRow.add(tr);
			listaCol.clear();
			// Emptied only after the row holding its cell has been built and appended.
			list1.clear();

			label = new classLabelHtmlObject("","","primo_trombosi");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			inh=new classInputHtmlObject("hidden","hprimo_trombosi",(arti.primo_trombosi!=null && arti.primo_trombosi.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_trombosi","");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_trombosi.value = this.checked ? 'S' : 'N';");
			if (arti.primo_trombosi!=null && arti.primo_trombosi.equalsIgnoreCase("S"))
				in.setChecked(true);

			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","controllo_da_mesi");

			if (arti.controllo_da_mesi==null)
				arti.controllo_da_mesi="";

			// The month count is a free text field pre-filled with the stored value.
			in=new classInputHtmlObject("text","controllo_da_mesi",arti.controllo_da_mesi,"3","3");

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setReadOnly(true);
			}

			// Checks on blur that the field is numeric. For example, abc shows the localized
			// alert_val_errato message, empties the field and puts the focus back on it. An empty
			// value passes, and so do 12, 1.5 and a single space, since JavaScript isNaN converts
			// them to numbers.
			in.addAttribute("onBlur","javascript:" +
					"if ((isNaN(document.form_appr_obbl.controllo_da_mesi.value)) " +
					"&& (document.form_appr_obbl.controllo_da_mesi.value != '')){" +
					"alert(ritornaJsMsg('alert_val_errato'));" +
					"document.form_appr_obbl.controllo_da_mesi.value='';" +
					"document.form_appr_obbl.controllo_da_mesi.focus();" +
					"return;}");

			// Label, month field and unit label share one cell spanning two columns, so this row
			// has four columns: label, checkbox and this cell.
			classLabelHtmlObject object=new classLabelHtmlObject("","","mesi");
			td=new classColDataTable("TD","",label.toString()+in+object.toString());
			td.addAttribute("colspan","2");

			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// In this row, the right side is only the motivo label spanning two columns, with no
			// input.
			label = new classLabelHtmlObject("","","primo_dito_blu");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			td.addAttribute("width","40%");
			listaCol.add(td);
			inh=new classInputHtmlObject("hidden","hprimo_dito_blu",(arti.primo_dito_blu!=null && arti.primo_dito_blu.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_dito_blu","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_dito_blu.value = this.checked ? 'S' : 'N';");
			if (arti.primo_dito_blu!=null && arti.primo_dito_blu.equalsIgnoreCase("S"))
				in.setChecked(true);
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","motivo");
			td=new classColDataTable("TD","",label);
			td.addAttribute("colspan","2");
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("","","primo_flebite_coscia");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);
			inh=new classInputHtmlObject("hidden","hprimo_flebite_coscia",(arti.primo_flebite_coscia!=null && arti.primo_flebite_coscia.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_flebite_coscia","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_flebite_coscia.value = this.checked ? 'S' : 'N';");
			if (arti.primo_flebite_coscia!=null && arti.primo_flebite_coscia.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			// From this row on, the right side has three parts: a months label and field in one
			// cell, then a checkbox in its own cell.
			label = new classLabelHtmlObject("","","tvp");

			if (arti.controllo_tvp_mesi==null)
				arti.controllo_tvp_mesi="";

			in=new classInputHtmlObject("text","controllo_tvp_mesi",arti.controllo_tvp_mesi,"3","3");

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setReadOnly(true);
			}

			in.addAttribute("onBlur","javascript:" +
					"if ((isNaN(document.form_appr_obbl.controllo_tvp_mesi.value)) " +
					"&& (document.form_appr_obbl.controllo_tvp_mesi.value != '')){" +
					"alert(ritornaJsMsg('alert_val_errato'));" +
					"document.form_appr_obbl.controllo_tvp_mesi.value='';" +
					"document.form_appr_obbl.controllo_tvp_mesi.focus();" +
					"return;}");
			classLabelHtmlObject object1=new classLabelHtmlObject("","","mesi_tvp");
			td=new classColDataTable("TD","",label.toString()+in+object1.toString());
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			//--------colonna tvp
			inh=new classInputHtmlObject("hidden","hcontrollo_tvp",(arti.controllo_tvp!=null && arti.controllo_tvp.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","controllo_tvp","");
			if (arti.controllo_tvp!=null && arti.controllo_tvp.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}

			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_tvp.value = this.checked ? 'S' : 'N';controlla_checkbox('controllo_tvp');");
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			//----------------------------fine colonna
			label = new classLabelHtmlObject("","","primo_flebite_gamba");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);
			inh=new classInputHtmlObject("hidden","hprimo_flebite_gamba",(arti.primo_flebite_gamba!=null && arti.primo_flebite_gamba.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_flebite_gamba","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_flebite_gamba.value = this.checked ? 'S' : 'N';");
			if (arti.primo_flebite_gamba!=null && arti.primo_flebite_gamba.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","rivas");

			if (arti.controllo_rivascolarizzazione_mesi==null)
				arti.controllo_rivascolarizzazione_mesi="";

			// Same numeric-on-blur check as the other month fields, applied to this field's own
			// value.
			in=new classInputHtmlObject("text","controllo_rivascolarizzazione_mesi",arti.controllo_rivascolarizzazione_mesi,"3","3");

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setReadOnly(true);
			}

			in.addAttribute("onBlur","javascript:" +
					"if ((isNaN(document.form_appr_obbl.controllo_rivascolarizzazione_mesi.value)) " +
					"&& (document.form_appr_obbl.controllo_rivascolarizzazione_mesi.value != '')){" +
					"alert(ritornaJsMsg('alert_val_errato'));" +
					"document.form_appr_obbl.controllo_rivascolarizzazione_mesi.value='';" +
					"document.form_appr_obbl.controllo_rivascolarizzazione_mesi.focus();" +
					"return;}");
			classLabelHtmlObject object2=new classLabelHtmlObject("","","mesi_rivas");
			td=new classColDataTable("TD","",label.toString()+in+object2.toString());
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			//-------------colonna rivascolarizzazione-----------------------

			inh=new classInputHtmlObject("hidden","hcontrollo_rivascolarizzazione",(arti.controllo_rivascolarizzazione!=null && arti.controllo_rivascolarizzazione.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","controllo_rivascolarizzazione","");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_rivascolarizzazione.value = this.checked ? 'S' : 'N';controlla_checkbox('controllo_rivascolarizzazione');");
			if (arti.controllo_rivascolarizzazione!=null && arti.controllo_rivascolarizzazione.equalsIgnoreCase("S"))
				in.setChecked(true);
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			//------------fine colonna

			label = new classLabelHtmlObject("","","primo_sindrome_varicosa");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			inh=new classInputHtmlObject("hidden","hprimo_sindrome_varicosa",(arti.primo_sindrome_varicosa!=null && arti.primo_sindrome_varicosa.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_sindrome_varicosa","");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_sindrome_varicosa.value = this.checked ? 'S' : 'N';");
			if (arti.primo_sindrome_varicosa!=null && arti.primo_sindrome_varicosa.equalsIgnoreCase("S"))
				in.setChecked(true);

			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","chi_di");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");

			if (arti.controllo_chi_distale_mesi==null )
				arti.controllo_chi_distale_mesi="";

			// The onBlur check is attached before the lock rule is applied to this field.
			in=new classInputHtmlObject("text","controllo_chi_distale_mesi",arti.controllo_chi_distale_mesi,"3","3");
			in.addAttribute("onBlur","javascript:" +
					"if ((isNaN(document.form_appr_obbl.controllo_chi_distale_mesi.value)) " +
					"&& (document.form_appr_obbl.controllo_chi_distale_mesi.value != '')){" +
					"alert(ritornaJsMsg('alert_val_errato'));" +
					"document.form_appr_obbl.controllo_chi_distale_mesi.value='';" +
					"document.form_appr_obbl.controllo_chi_distale_mesi.focus();" +
					"return;}");

			classLabelHtmlObject object3=new classLabelHtmlObject("","","mesi_chi");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setReadOnly(true);
			}
			td=new classColDataTable("TD","",label.toString()+in+object3.toString());
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			//##############colonna chi distale
			inh=new classInputHtmlObject("hidden","hcontrollo_chi_distale",(arti.controllo_chi_distale!=null && arti.controllo_chi_distale.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","controllo_chi_distale","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_chi_distale.value = this.checked ? 'S' : 'N';controlla_checkbox('controllo_chi_distale');");
			if (arti.controllo_chi_distale!=null && arti.controllo_chi_distale.equalsIgnoreCase("S"))
				in.setChecked(true);

			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("width","10%");
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			//#################fine colonna
			listaRow.add(tr);
			listaCol.clear();

			// The label key primo_rid_aut goes with the field and hidden name
			// primo_riduzione_autonomia.
			label = new classLabelHtmlObject("","","primo_rid_aut");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);
			inh=new classInputHtmlObject("hidden","hprimo_riduzione_autonomia",(arti.primo_riduzione_autonomia!=null && arti.primo_riduzione_autonomia.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_riduzione_autonomia","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_riduzione_autonomia.value = this.checked ? 'S' : 'N';");
			if (arti.primo_riduzione_autonomia!=null && arti.primo_riduzione_autonomia.equalsIgnoreCase("S"))
				in.setChecked(true);
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","chi_ao");

			if (arti.controllo_chi_aortica_mesi==null)
				arti.controllo_chi_aortica_mesi="";

			// Month field for chi_ao, checked on blur the same way as the other month fields.
			in=new classInputHtmlObject("text","controllo_chi_aortica_mesi",arti.controllo_chi_aortica_mesi,"3","3");
			in.addAttribute("onBlur","javascript:" +
					"if ((isNaN(document.form_appr_obbl.controllo_chi_aortica_mesi.value)) " +
					"&& (document.form_appr_obbl.controllo_chi_aortica_mesi.value != '')){" +
					"alert(ritornaJsMsg('alert_val_errato'));" +
					"document.form_appr_obbl.controllo_chi_aortica_mesi.value='';" +
					"document.form_appr_obbl.controllo_chi_aortica_mesi.focus();" +
					"return;}");
			classLabelHtmlObject object4=new classLabelHtmlObject("","","mesi_aort");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setReadOnly(true);
			}
			td=new classColDataTable("TD","",label.toString()+in+object4.toString());
			td.addAttribute("class","classTdLabelAppr");

			listaCol.add(td);

			//--------------------------------- colonna chi aortica

			inh=new classInputHtmlObject("hidden","hcontrollo_chi_aortica",(arti.controllo_chi_aortica!=null && arti.controllo_chi_aortica.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","controllo_chi_aortica","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_chi_aortica.value = this.checked ? 'S' : 'N';controlla_checkbox('controllo_chi_aortica');");
			if (arti.controllo_chi_aortica!=null && arti.controllo_chi_aortica.equalsIgnoreCase("S"))
				in.setChecked(true);
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();
			//--------------------fine colonna

			label = new classLabelHtmlObject("","","primo_les_art");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			td.addAttribute("width","40%");
			listaCol.add(td);
			inh=new classInputHtmlObject("hidden","hprimo_lesioni_arteriose",(arti.primo_lesioni_arteriose!=null && arti.primo_lesioni_arteriose.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_lesioni_arteriose","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_lesioni_arteriose.value = this.checked ? 'S' : 'N';");
			if (arti.primo_lesioni_arteriose!=null && arti.primo_lesioni_arteriose.equalsIgnoreCase("S"))
				in.setChecked(true);
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("width","10%");
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);

			tr=new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","post_tr");
			td=new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			// Unlike the other right-side checkboxes with a label, this one calls no
			// controlla_checkbox.
			inh=new classInputHtmlObject("hidden","hcontrollo_sindrome_posttr",(arti.controllo_sindrome_posttr!=null && arti.controllo_sindrome_posttr.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","controllo_sindrome_posttr","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_sindrome_posttr.value = this.checked ? 'S' : 'N';");
			if (arti.controllo_sindrome_posttr!=null && arti.controllo_sindrome_posttr.equalsIgnoreCase("S"))
				in.setChecked(true);
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Last row: on each side the description cell comes before its checkbox, the reverse
			// of the rows above.
			label = new classLabelHtmlObject("","","altro_p");

			if (arti.primo_altro_descr==null)
				arti.primo_altro_descr="";

			// The left description field and the right one are built with different number
			// arguments.
			in=new classInputHtmlObject("text","primo_altro_descr",arti.primo_altro_descr,"15","50");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setReadOnly(true);
			}
			td=new classColDataTable("TD","",label.toString()+in);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			inh=new classInputHtmlObject("hidden","hprimo_altro",(arti.primo_altro!=null && arti.primo_altro.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","primo_altro","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hprimo_altro.value = this.checked ? 'S' : 'N';controlla_checkbox('primo_altro');");
			if (arti.primo_altro!=null && arti.primo_altro.equalsIgnoreCase("S"))
				in.setChecked(true);
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);

			label = new classLabelHtmlObject("","","altro_c");

			if (arti.controllo_altro_descr==null)
				arti.controllo_altro_descr="";

			in=new classInputHtmlObject("text","controllo_altro_descr",arti.controllo_altro_descr,"10","50");
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setReadOnly(true);
			}
			td=new classColDataTable("TD","",label.toString()+in);
			td.addAttribute("class","classTdLabelAppr");
			listaCol.add(td);

			inh=new classInputHtmlObject("hidden","hcontrollo_altro",(arti.controllo_altro!=null && arti.controllo_altro.equalsIgnoreCase("S")) ? "S" : "N");
			in=new classInputHtmlObject("checkbox","controllo_altro","");
			in.addAttribute("onClick","javascript:document.form_appr_obbl.hcontrollo_altro.value = this.checked ? 'S' : 'N';controlla_checkbox('controllo_altro');");
			if (arti.controllo_altro!=null && arti.controllo_altro.equalsIgnoreCase("S"))
				in.setChecked(true);
			if (!operazione.equalsIgnoreCase("INS")){
				if  (readonly || operazione.equalsIgnoreCase("READONLY"))
					in.setDisabled(true);
			}
			td=new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			td.appendSome(inh);
			listaCol.add(td);
			tr=new classRowDataTable("",listaCol);


			//#########################fine piano

			listaRow.add(tr);
			listaCol.clear();

			// The outer table is built from every accumulated row and declared with four columns.
			// listaRow is neither cleared here nor at the start of the method, so the code relies
			// on a single writeLayer call per instance.
			table=new classDataTable("classDataEntryTable",listaRow);
			table.addAttribute("cols","4");
		}catch (Exception e){
			// Prints the stack trace, writes the message to the log with level argument 3, and
			// rethrows. The message can be null, for example for a NullPointerException raised by
			// a null operazione.
			e.printStackTrace();
			log.writeLog(e.getMessage(),3);
			// Wrapping the exception means callers get an unchecked failure instead of partial
			// markup.
			throw new RuntimeException(e);
		}

		// Reached only when the whole build succeeded, so table is set at this point.
		return table.toString();
	}

}
