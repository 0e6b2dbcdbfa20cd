/*
 * Renders one four-column data-entry table as HTML. writeLayer loads a baseTabAppEco record for
 * the request's iden_esame parameter and turns its fields into radio, checkbox, hidden and text
 * inputs. Inputs go into classColDataTable cells, cells gather in listaCol until a
 * classRowDataTable row is made, and rows gather in listaRow until the classDataTable is built and
 * rendered with toString. Each radio, checkbox and text input is disabled by one repeated test on
 * the operazione and readonly values set by the constructor. Inline onClick scripts fill hidden
 * inputs or toggle dependent fields in a page form named form_appr_obbl.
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

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Holds the request context and mode flags from the constructor, plus builder fields that
 * writeLayer reassigns for every cell. Because the builder fields and lists are instance state,
 * two concurrent writeLayer calls on one instance would mix their cells and rows.
 */
public class SchedaEco {

	/**
	 * Source of the iden_esame parameter that selects the record loaded at the start of
	 * writeLayer.
	 */
	private HttpServletRequest request = null;
	private HttpSession session = null;
	/**
	 * Passed with iden_esame to the loading call on baseTabAppEco; writeLayer uses it nowhere
	 * else.
	 */
	private baseUser logged_user = null;
	/**
	 * Reassigned before every label cell; each value is used right after it is created and then
	 * replaced.
	 */
	private classLabelHtmlObject label = null;
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classInputHtmlObject in = null;
	/**
	 * Holds the hidden input made for each field; every one is created with an empty value and
	 * gets its content in the browser.
	 */
	private classInputHtmlObject inh = null;
	/**
	 * Holds the text input of each altro row, whose value is the stored description or an empty
	 * string.
	 */
	private classInputHtmlObject intext = null;
	/**
	 * Cells of the row under construction, held in a raw ArrayList of classColDataTable objects.
	 * Each row step passes it to a classRowDataTable and then clears it, so the next row starts
	 * with no cells.
	 */
	private ArrayList listaCol = new ArrayList();
	/**
	 * Rows in display order; passed to classDataTable at the end of writeLayer and then cleared.
	 */
	private ArrayList listaRow = new ArrayList();
	/**
	 * Assigned only by the last statements of the try block in writeLayer; null before any run
	 * gets that far.
	 */
	private classDataTable table = null;
	/**
	 * Combined with operazione to decide whether inputs are disabled; it has no effect while
	 * operazione is INS.
	 */
	private boolean readonly;
	/**
	 * Logger received from the caller. The constructor sets its class name, writeLayer hands it to
	 * baseTabAppEco and writes caught errors to it.
	 */
	private CLogError log;
	/**
	 * Mode string compared case-insensitively with INS and READONLY. writeLayer calls
	 * equalsIgnoreCase on it, so a null value throws at the first input and the run ends in the
	 * catch block.
	 */
	private String operazione = null;
	private ServletContext context = null;

	/**
	 * Only stores its arguments; nothing is read from the request and no HTML is built until
	 * writeLayer runs. A null log throws NullPointerException here at the setClassName call.
	 */
	public SchedaEco(HttpServletRequest httpServletRequest,HttpSession httpSession,boolean readonly,String operazione,CLogError log,ServletContext context,baseUser _logged_user) {
		request = httpServletRequest;
		session = httpSession;
		this.readonly = readonly;
		this.operazione = operazione;
		logged_user = _logged_user;

		this.log = log;
		// The call is made on the caller's logger object itself, since the field holds the same
		// reference that was passed in.
		this.log.setClassName("raltavik.Appropriatezza.SchedaEco");		
		this.context = context;
	}

	/**
	 * Builds the whole table in one pass and returns its HTML. The order of the blocks below is
	 * the order of rows on the page. The rowspan values on each section's first two cells count
	 * the rows built after them, so adding or removing a row in a section means changing that pair
	 * of rowspans.
	 */
	public String writeLayer(){
		baseTabAppEco eco = null;
		try {
			// The record is created with the logger and then filled by its same-named method from
			// the user and the iden_esame parameter. Every eco field read below comes from that
			// call, and the null checks below allow any of them to be null.
			eco = new baseTabAppEco(log);
			eco.baseTabAppEco(logged_user, request.getParameter("iden_esame"));

			// First row: a label cell of colspan 2 and a field cell of colspan 2, so 2 + 2 fills
			// the four columns declared at the end.
			label = new classLabelHtmlObject("", "", "te");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "2");
			td.addAttribute("width", "40%");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			ArrayList listaColTipoNota = new ArrayList();
			// The hidden htipo_esame input starts empty; the two radio onClick scripts write P or
			// C into it, so after a click it holds the choice made in the browser.
			inh = new classInputHtmlObject("hidden", "htipo_esame", "");
			listaColTipoNota.add(inh);
			in = new classInputHtmlObject("radio", "tipo_esame", "");
			// Disables the radio unless the mode is INS. Worked cases: operazione INS with
			// readonly true stays enabled; MOD with readonly false stays enabled; MOD with
			// readonly true is disabled; READONLY is disabled whatever readonly holds. The same
			// test is repeated for every input below.
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			// Sets htipo_esame to P inside the form named form_appr_obbl, so the script works only
			// if the page names its form that way and includes the hidden input above.
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.htipo_esame.value = 'P';");
			// Pre-selects the radio when the stored value equals P ignoring case; a null or any
			// other value leaves it unselected.
			if (eco.tipo_esame!= null && eco.tipo_esame.equalsIgnoreCase("P"))
				in.setChecked(true);
			label = new classLabelHtmlObject("", "", "pd");	
			// String concatenation calls toString on the input, so the list receives one String of
			// input HTML followed by label HTML rather than the input object.
			listaColTipoNota.add(in+label.toString());

			in = new classInputHtmlObject("radio", "tipo_esame", "");
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			// Second radio in the tipo_esame group, writing C; a browser keeps only one radio of
			// the same name selected.
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.htipo_esame.value = 'C';");
			label = new classLabelHtmlObject("", "", "c");
			if (eco.tipo_esame != null && eco.tipo_esame.equalsIgnoreCase("C"))
				in.setChecked(true);
			listaColTipoNota.add(in+label.toString());

			// The field cell holds the hidden input followed by both radio strings, in the order
			// they were added.
			td = new classColDataTable("TD", "", listaColTipoNota);
			td.addAttribute("width", "60%");
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
			// The row takes the two cells gathered so far; the clear that follows lets listaCol
			// gather the next row from empty.
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();
			listaColTipoNota.clear();

			label = new classLabelHtmlObject("", "", "tr");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("width", "40%");
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			// Second row repeats the first row's pattern for tipo_richiesta: a hidden
			// htipo_richiesta input plus two radios that write G and S into it.
			ArrayList listaColTipoRichiesta = new ArrayList();
			inh = new classInputHtmlObject("hidden", "htipo_richiesta", "");
			listaColTipoRichiesta.add(inh);
			in = new classInputHtmlObject("radio", "tipo_richiesta", "");
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.htipo_richiesta.value = 'G';");
			if (eco.tipo_richiesta != null && eco.tipo_richiesta.equalsIgnoreCase("G"))
				in.setChecked(true);
			label = new classLabelHtmlObject("", "", "g");
			listaColTipoRichiesta.add(in+label.toString());

			in = new classInputHtmlObject("radio", "tipo_richiesta", "");
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.htipo_richiesta.value = 'S';");
			label = new classLabelHtmlObject("", "", "po");
			// Pre-selected only when the stored tipo_richiesta is S ignoring case; the G radio
			// above is checked the same way.
			if (eco.tipo_richiesta != null && eco.tipo_richiesta.equalsIgnoreCase("S"))
				in.setChecked(true);
			listaColTipoRichiesta.add(in+label.toString());

			td = new classColDataTable("TD", "", listaColTipoRichiesta);
			td.addAttribute("width", "60%");
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();
			listaColTipoRichiesta.clear();

			// A row of two label cells, each colspan 2, with no inputs; together they fill the
			// four columns.
			label = new classLabelHtmlObject("", "", "cr");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			
			label = new classLabelHtmlObject("", "", "qd");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();
			
			// Four-column row: a one-column label, a one-column checkbox cell, then a colspan-2
			// cell that holds three radios.
			label = new classLabelHtmlObject("", "", "lem");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			ArrayList listaCol1 = new ArrayList();			
			// Hidden hecografia_mammaria is filled with 0, 1 or 2 by the radios below; it is
			// placed first in listaCol1, ahead of the radios.
			inh = new classInputHtmlObject("hidden", "hecografia_mammaria", "");
			listaCol1.add(inh);
			in = new classInputHtmlObject("checkbox", "controllo_senologia", "");
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			// Calls abilita_ecografia_mammaria with false when the box becomes checked and with
			// true when it becomes unchecked.
			in.addAttribute("onClick", "javascript:if(this.checked) abilita_ecografia_mammaria(false); else abilita_ecografia_mammaria(true);");
			if (eco.controllo_senologia != null  && eco.controllo_senologia.equalsIgnoreCase("S"))
				in.setChecked(true);
			
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hcontrollo_senologia", "");
			// appendSome places the hidden hcontrollo_senologia input in the same cell as the
			// checkbox.
			td.appendSome(inh);
			listaCol.add(td);
			
			in = new classInputHtmlObject("radio", "ecografia_mammaria", "");
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.hecografia_mammaria.value = '0';");
			if (eco.ecografia_mammaria != null && eco.ecografia_mammaria.equalsIgnoreCase("0"))
				in.setChecked(true);
			label = new classLabelHtmlObject("", "", "l0");
			// The appended BR tag puts each of the three radios on its own line inside the cell.
			listaCol1.add(in+label.toString()+"<BR>");
			in = new classInputHtmlObject("radio", "ecografia_mammaria", "");
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.hecografia_mammaria.value = '1';");
			label = new classLabelHtmlObject("", "", "l1");
			if (eco.ecografia_mammaria != null && eco.ecografia_mammaria.equalsIgnoreCase("1"))
				in.setChecked(true);
			listaCol1.add(in+label.toString()+"<BR>");
			in = new classInputHtmlObject("radio", "ecografia_mammaria", "");
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick", "javascript:document.form_appr_obbl.hecografia_mammaria.value = '2';");
			label = new classLabelHtmlObject("", "", "l2");
			if (eco.ecografia_mammaria!= null && eco.ecografia_mammaria.equalsIgnoreCase("2"))
				in.setChecked(true);
			listaCol1.add(in+label.toString()+"<BR>");
			
			td = new classColDataTable("TD", "", listaCol1);
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();
			listaCol1.clear();
			
			// Section block: this label cell and the checkbox cell both span 8 rows, namely the
			// row started here with calcolosi plus seven rows for coleciste, steatori_epatica,
			// lesioni_focali, epatite, polipi, non_spec and altro. Those seven rows therefore
			// carry only two cells each.
			label = new classLabelHtmlObject("", "", "eb");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("rowspan", "8");
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			// A null flag becomes N before use, so the checkbox value attribute is never null; the
			// same default is applied to each flag in the sections below.
			if (eco.controllo_epato == null)
				eco.controllo_epato = "N";
			in = new classInputHtmlObject("checkbox", "controllo_epato", eco.controllo_epato);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			// Calls abilita_controllo_epato with false when checked and true when unchecked, the
			// same pattern as the other section checkboxes.
			in.addAttribute("onClick", "javascript:if(this.checked) abilita_controllo_epato(false); else abilita_controllo_epato(true);");
			// Checked only for S; the N default and any other value leave the box unchecked.
			if (eco.controllo_epato != null && eco.controllo_epato.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			// The checkbox cell spans the same 8 rows as the label cell, keeping both left columns
			// occupied for the whole section.
			td.addAttribute("rowspan", "8");
			inh = new classInputHtmlObject("hidden", "hcontrollo_epato", "");
			td.appendSome(inh);
			listaCol.add(td);

			label = new classLabelHtmlObject("", "", "ebcc");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_epato_calcolosi == null)
				eco.que_epato_calcolosi = "N";
			in = new classInputHtmlObject("checkbox", "que_epato_calcolosi", eco.que_epato_calcolosi);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_epato_calcolosi != null && eco.que_epato_calcolosi.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_epato_calcolosi", "");
			td.appendSome(inh);
			listaCol.add(td);

			// This first row of the section holds four cells: the two spanning cells plus the
			// calcolosi label and checkbox.
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// From here each row has one label cell and one checkbox cell; the two left columns
			// are covered by the spanning cells above.
			label = new classLabelHtmlObject("", "", "ebc");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_epato_coleciste == null)
				eco.que_epato_coleciste = "N";
			in = new classInputHtmlObject("checkbox", "que_epato_coleciste", eco.que_epato_coleciste);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_epato_coleciste != null && eco.que_epato_coleciste.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_epato_coleciste", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "ese");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_epato_steatori_epatica == null)
				eco.que_epato_steatori_epatica = "N";
			in = new classInputHtmlObject("checkbox", "que_epato_steatori_epatica", eco.que_epato_steatori_epatica);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_epato_steatori_epatica != null && eco.que_epato_steatori_epatica.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_epato_steatori_epatica", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "elf");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_epato_lesioni_focali == null)
				eco.que_epato_lesioni_focali = "N";
			in = new classInputHtmlObject("checkbox", "que_epato_lesioni_focali", eco.que_epato_lesioni_focali);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_epato_lesioni_focali != null  && eco.que_epato_lesioni_focali.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_epato_lesioni_focali", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "eec");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_epato_epatite == null)
				eco.que_epato_epatite = "N";
			in = new classInputHtmlObject("checkbox", "que_epato_epatite", eco.que_epato_epatite);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_epato_epatite != null  && eco.que_epato_epatite.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_epato_epatite", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "ecp");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_epato_polipi == null)
				eco.que_epato_polipi = "N";
			in = new classInputHtmlObject("checkbox", "que_epato_polipi", eco.que_epato_polipi);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_epato_polipi != null  && eco.que_epato_polipi.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_epato_polipi", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "ens");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_epato_non_spec == null)
				eco.que_epato_non_spec = "N";
			in = new classInputHtmlObject("checkbox", "que_epato_non_spec", eco.que_epato_non_spec);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_epato_non_spec != null && eco.que_epato_non_spec.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_epato_non_spec", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// The altro row puts its label and a text input together in the first cell and the
			// checkbox in the second.
			label = new classLabelHtmlObject("", "", "ea");
			// A null description becomes an empty string, so the text input is rendered with an
			// empty value.
			if (eco.que_epato_altro_descr == null)
				eco.que_epato_altro_descr ="";
			intext = new classInputHtmlObject("text", "que_epato_altro_descr", eco.que_epato_altro_descr);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				intext.setDisabled(true);
			// Label and text input are joined as HTML strings and passed to the cell as one
			// String.
			td = new classColDataTable("TD", "", label.toString()+intext.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);


			if (eco.que_epato_altro == null)
				eco.que_epato_altro = "N";
			in = new classInputHtmlObject("checkbox", "que_epato_altro", eco.que_epato_altro);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			// Checking enables que_epato_altro_descr; unchecking disables it and empties its
			// value, so a description survives only while the box stays ticked.
			in.addAttribute("onClick", "javascript:if(this.checked) document.form_appr_obbl.que_epato_altro_descr.disabled = false; else {document.form_appr_obbl.que_epato_altro_descr.disabled = true; document.form_appr_obbl.que_epato_altro_descr.value = '';}");
			if (eco.que_epato_altro != null  && eco.que_epato_altro.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_epato_altro", "");
			td.appendSome(inh);
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Second section: label and checkbox cells span 6 rows, the row closed right after
			// them plus five rows for cisti, ins_renale, sclero, non_spec and altro.
			label = new classLabelHtmlObject("", "", "rpu");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("rowspan", "6");
			listaCol.add(td);

			if (eco.controllo_rene == null)
				eco.controllo_rene = "N";
			in = new classInputHtmlObject("checkbox", "controllo_rene", eco.controllo_rene);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.controllo_rene != null && eco.controllo_rene.equalsIgnoreCase("S"))
				in.setChecked(true);
			in.addAttribute("onClick","javascript:if(this.checked) abilita_controllo_rene(false); else abilita_controllo_rene(true);");
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("rowspan", "6");
			inh = new classInputHtmlObject("hidden", "hcontrollo_rene", "");
			td.appendSome(inh);
			listaCol.add(td);

			// Unlike the first section, this row closes with only the two spanning cells, so every
			// field of this section sits on its own following row.
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "rcr");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_rene_cisti == null)
				eco.que_rene_cisti = "N";
			in = new classInputHtmlObject("checkbox", "que_rene_cisti", eco.que_rene_cisti);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_rene_cisti != null && eco.que_rene_cisti.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_rene_cisti", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "ri");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_rene_ins_renale == null)
				eco.que_rene_ins_renale = "N";
			in = new classInputHtmlObject("checkbox", "que_rene_ins_renale", eco.que_rene_ins_renale);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_rene_ins_renale != null && eco.que_rene_ins_renale.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_rene_ins_renale", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "rsr");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_rene_sclero == null)
				eco.que_rene_sclero = "N";
			in = new classInputHtmlObject("checkbox", "que_rene_sclero", eco.que_rene_sclero);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_rene_sclero != null && eco.que_rene_sclero.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_rene_sclero", "");
			td.appendSome(inh);
			listaCol.add(td);


			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "rns");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_rene_non_spec == null)
				eco.que_rene_non_spec= "N";
			in = new classInputHtmlObject("checkbox", "que_rene_non_spec", eco.que_rene_non_spec);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_rene_non_spec != null && eco.que_rene_non_spec.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_rene_non_spec", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Same altro pattern as the first section: the text input shares a cell with the label
			// and is enabled or cleared by the checkbox onClick below.
			label = new classLabelHtmlObject("", "", "ra");
			if (eco.que_rene_altro_descr == null)
				eco.que_rene_altro_descr = "";
			intext = new classInputHtmlObject("text", "que_rene_altro_descr", eco.que_rene_altro_descr);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				intext.setDisabled(true);
			td = new classColDataTable("TD", "", label.toString()+intext.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_rene_altro == null)
				eco.que_rene_altro = "N";
			in = new classInputHtmlObject("checkbox", "que_rene_altro", eco.que_rene_altro);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick", "javascript:if(this.checked) document.form_appr_obbl.que_rene_altro_descr.disabled = false; else {document.form_appr_obbl.que_rene_altro_descr.disabled = true; document.form_appr_obbl.que_rene_altro_descr.value = '';}");
			if (eco.que_rene_altro != null && eco.que_rene_altro.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_rene_altro", "");
			td.appendSome(inh);
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Third section, spanning 5 rows: the row closed with the two spanning cells plus
			// fibromi, isterectomia, non_spec and altro.
			label = new classLabelHtmlObject("", "", "gin");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("rowspan", "5");
			listaCol.add(td);

			if (eco.controllo_gine == null)
				eco.controllo_gine = "N";
			in = new classInputHtmlObject("checkbox", "controllo_gine", eco.controllo_gine);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick","javascript:if(this.checked) abilita_controllo_gine(false); else abilita_controllo_gine(true);");
			if (eco.controllo_gine != null && eco.controllo_gine.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("rowspan", "5");
			inh = new classInputHtmlObject("hidden", "hcontrollo_gine", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "gf");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_gine_fibromi == null)
				eco.que_gine_fibromi = "N";
			in = new classInputHtmlObject("checkbox", "que_gine_fibromi", eco.que_gine_fibromi);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_gine_fibromi != null && eco.que_gine_fibromi.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_gine_fibromi", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "gi");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_gine_isterectomia == null)
				eco.que_gine_isterectomia = "N";
			in = new classInputHtmlObject("checkbox", "que_gine_isterectomia", eco.que_gine_isterectomia);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_gine_isterectomia != null && eco.que_gine_isterectomia.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_gine_isterectomia", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "gns");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_gine_non_spec == null)
				eco.que_gine_non_spec = "N";
			in = new classInputHtmlObject("checkbox", "que_gine_non_spec", eco.que_gine_non_spec);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_gine_non_spec != null && eco.que_gine_non_spec.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_gine_non_spec", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "gas");
			if (eco.que_gine_altro_descr == null)
				eco.que_gine_altro_descr = "";
			intext = new classInputHtmlObject("text", "que_gine_altro_descr", eco.que_gine_altro_descr);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				intext.setDisabled(true);
			td = new classColDataTable("TD", "", label.toString()+intext.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);


			if (eco.que_gine_altro == null)
				eco.que_gine_altro = "N";
			in = new classInputHtmlObject("checkbox", "que_gine_altro", eco.que_gine_altro);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick", "javascript:if(this.checked) document.form_appr_obbl.que_gine_altro_descr.disabled = false; else {document.form_appr_obbl.que_gine_altro_descr.disabled = true; document.form_appr_obbl.que_gine_altro_descr.value = '';}");
			if (eco.que_gine_altro != null && eco.que_gine_altro.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_gine_altro", "");
			td.appendSome(inh);

			listaCol.add(td);
		
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Fourth section, spanning 6 rows: the row closed with the two spanning cells plus
			// noduli, senza_noduli, cronica, non_spec and altro.
			label = new classLabelHtmlObject("", "", "tir");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("rowspan", "6");
			listaCol.add(td);

			if (eco.controllo_tiroide == null)
				eco.controllo_tiroide = "N";
			in = new classInputHtmlObject("checkbox", "controllo_tiroide", eco.controllo_tiroide);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick","javascript:if(this.checked) abilita_controllo_tiroide(false); else abilita_controllo_tiroide(true);");
			if (eco.controllo_tiroide != null  && eco.controllo_tiroide.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("rowspan", "6");
			inh = new classInputHtmlObject("hidden", "hcontrollo_tiroide", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "tc");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_tiroide_noduli == null)
				eco.que_tiroide_noduli = "N";
			in = new classInputHtmlObject("checkbox", "que_tiroide_noduli", eco.que_tiroide_noduli);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_tiroide_noduli != null  && eco.que_tiroide_noduli.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tiroide_noduli", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "ti");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_tiroide_senza_noduli == null)
				eco.que_tiroide_senza_noduli = "N";
			in = new classInputHtmlObject("checkbox", "que_tiroide_senza_noduli", eco.que_tiroide_senza_noduli);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_tiroide_senza_noduli != null && eco.que_tiroide_senza_noduli.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tiroide_senza_noduli", "");
			td.appendSome(inh);
			listaCol.add(td);


			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "tic");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_tiroide_cronica == null)
				eco.que_tiroide_cronica = "N";
			in = new classInputHtmlObject("checkbox", "que_tiroide_cronica", eco.que_tiroide_cronica);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_tiroide_cronica != null && eco.que_tiroide_cronica.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tiroide_cronica", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "tns");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_tiroide_non_spec == null)
				eco.que_tiroide_non_spec = "N";
			in = new classInputHtmlObject("checkbox", "que_tiroide_non_spec", eco.que_tiroide_non_spec);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_tiroide_non_spec != null && eco.que_tiroide_non_spec.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tiroide_non_spec", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "tas");
			if (eco.que_tiroide_altro_descr == null)
				eco.que_tiroide_altro_descr = "";
			intext = new classInputHtmlObject("text", "que_tiroide_altro_descr", eco.que_tiroide_altro_descr);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				intext.setDisabled(true);
			td = new classColDataTable("TD", "", label.toString()+intext.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);


			if (eco.que_tiroide_altro == null)
				eco.que_tiroide_altro = "N";
			in = new classInputHtmlObject("checkbox", "que_tiroide_altro", eco.que_tiroide_altro);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick", "javascript:if(this.checked) document.form_appr_obbl.que_tiroide_altro_descr.disabled = false; else {document.form_appr_obbl.que_tiroide_altro_descr.disabled = true; document.form_appr_obbl.que_tiroide_altro_descr.value = '';}");
			if (eco.que_tiroide_altro != null && eco.que_tiroide_altro.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tiroide_altro", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			// Fifth section, built with the same pattern; its field rows after the spanning row
			// are cisti, nuclei, non_spec and altro.
			label = new classLabelHtmlObject("", "", "tess");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			td.addAttribute("rowspan", "6");
			listaCol.add(td);

			if (eco.controllo_tessuti == null)
				eco.controllo_tessuti = "N";
			in = new classInputHtmlObject("checkbox", "controllo_tessuti", eco.controllo_tessuti);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			in.addAttribute("onClick","javascript:if(this.checked) abilita_controllo_tessuti(false); else abilita_controllo_tessuti(true);");
			if (eco.controllo_tessuti != null && eco.controllo_tessuti.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			td.addAttribute("rowspan", "6");
			inh = new classInputHtmlObject("hidden", "hcontrollo_tessuti", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "tef");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_tessuti_cisti == null)
				eco.que_tessuti_cisti = "N";
			in = new classInputHtmlObject("checkbox", "que_tessuti_cisti", eco.que_tessuti_cisti);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_tessuti_cisti != null && eco.que_tessuti_cisti.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tessuti_cisti", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "tec");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_tessuti_nuclei == null)
				eco.que_tessuti_nuclei = "N";
			in = new classInputHtmlObject("checkbox", "que_tessuti_nuclei", eco.que_tessuti_nuclei);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_tessuti_nuclei != null && eco.que_tessuti_nuclei.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tessuti_nuclei", "");
			td.appendSome(inh);
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "tens");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);

			if (eco.que_tessuti_non_spec == null)
				eco.que_tessuti_non_spec= "N";
			in = new classInputHtmlObject("checkbox", "que_tessuti_non_spec", eco.que_tessuti_non_spec);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			if (eco.que_tessuti_non_spec != null && eco.que_tessuti_non_spec.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tessuti_non_spec", "");
			td.appendSome(inh);
			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();

			label = new classLabelHtmlObject("", "", "teas");
			if (eco.que_tessuti_altro_descr == null)
				eco.que_tessuti_altro_descr = "";
			intext = new classInputHtmlObject("text", "que_tessuti_altro_descr", eco.que_tessuti_altro_descr);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				intext.setDisabled(true);
			td = new classColDataTable("TD", "", label.toString()+intext.toString());
			td.addAttribute("class", "classTdLabelAppr");
			listaCol.add(td);


			if (eco.que_tessuti_altro == null)
				eco.que_tessuti_altro = "N";
			in = new classInputHtmlObject("checkbox", "que_tessuti_altro", eco.que_tessuti_altro);
			if (
					!operazione.equalsIgnoreCase("INS") && 
					(
							readonly || operazione.equalsIgnoreCase("READONLY")
					)
			)
				in.setDisabled(true);
			// As in the other altro rows, unticking disables que_tessuti_altro_descr and empties
			// it.
			in.addAttribute("onClick", "javascript:if(this.checked) document.form_appr_obbl.que_tessuti_altro_descr.disabled = false; else {document.form_appr_obbl.que_tessuti_altro_descr.disabled = true; document.form_appr_obbl.que_tessuti_altro_descr.value = '';}");
			if (eco.que_tessuti_altro != null && eco.que_tessuti_altro.equalsIgnoreCase("S"))
				in.setChecked(true);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdFieldAppr");
			inh = new classInputHtmlObject("hidden", "hque_tessuti_altro", "");
			td.appendSome(inh);

			listaCol.add(td);

			tr = new classRowDataTable("", listaCol);
			listaRow.add(tr);
			listaCol.clear();


			// The table receives the rows in insertion order; cols 4 matches the widest rows built
			// above, such as the first row of colspan 2 + 2.
			table = new classDataTable("classDataEntryTable", listaRow);
			table.addAttribute("cols", "4");
			// Leaves listaRow empty, so a later call on the same instance starts its rows from
			// nothing.
			listaRow.clear();			
		} catch (Exception e) {
			e.printStackTrace();
			log.writeLog(e.getMessage(), 3);
		}

		// table is assigned only as the last step of the try block. After a caught exception it
		// still holds its earlier value; null on a first call gives an empty part.
		return table == null ? "" : table.toString();

	}	

	/**
	 * Leaves every field null. writeLayer on such an instance throws a NullPointerException,
	 * raised inside the try block and again from the catch block, because both request and log
	 * stay null.
	 */
	public SchedaEco(){
	}
}
