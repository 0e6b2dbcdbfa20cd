/*
 * Builds the HTML page for a segreteria screen in one of three modes, chosen by the request
 * parameter operazione_segreteria: visione, archivia or consegna. buildHTML drives the work.
 * setPageElement creates the document, head, body and main form. setTable then calls one section
 * builder, which loads a baseSegreteria record, has setIntestazione append the patient and exam
 * header, and appends or returns its own tables. setFooter adds buttons that depend on the mode
 * left in operazione. The builders share state through instance fields, so an instance serves one
 * buildHTML call at a time.
 */
package raltavik.Segreteria;

import raltavik.GestioneAnagrafica.CAnag;
import raltavik.GestioneAnagrafica.CAnagData;
import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabEsa;
import raltavik.a_sql.CTabEsaData;
import raltavik.a_sql.CTabPro;
import raltavik.a_sql.CTabProData;
import raltavik.a_sql.CTabStatoCartella;
import raltavik.a_sql.CTabStatoCartellaData;
import raltavik.a_sql.ISQLException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CGestioneSegreteria {

	// variabili globali
	private CLogError f_log;
	/**
	 * document, testata, corpoHtml and form are created by setPageElement. Every section builder
	 * appends to form, and buildHTML puts form into corpoHtml only at the end, so all builders
	 * must run after setPageElement.
	 */
	private Document document = null;
	private classHeadHtmlObject testata = null;
	private Body corpoHtml = null;
	private classFormHtmlObject form = null;
	/**
	 * td, tr, table, label, in and inh are scratch references reused by every builder. Each value
	 * is consumed (added to a list, appended, or turned into a string) before the next assignment,
	 * so their contents between calls carry no meaning.
	 */
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classDataTable table = null;
	private classLabelHtmlObject label = null;
	private classInputHtmlObject in = null;
	private classInputHtmlObject inh = null;
	/**
	 * Filled only by setVariabili at the end of setTableVisione. setTableVisioneRest reads
	 * segr_visione, so it can only run after setTableVisione.
	 */
	private baseSegreteria segr_visione = null;
	private String operazione_visione = null;
	/**
	 * Stays null until setTable handles visione and sets it to the empty string. buildHTML treats
	 * any non-null value as the signal to append the restituzione section.
	 */
	private String gestione_rest_visione = null;
	private classAHtmlObject ancor = null;
	/**
	 * listaCol gathers the cells of the current row and listaRow the rows of the current table.
	 * Each section builder allocates both before calling setIntestazione, which relies on them
	 * being non-null.
	 */
	private ArrayList listaCol = null;
	private ArrayList listaRow = null;
	/**
	 * Mode returned by the baseSegreteria load for the current section, such as INS, INSE, UPD or
	 * READONLY. It decides which inputs are editable and, through buildHTML, which footer buttons
	 * appear.
	 */
	private String operazione = null;

	// costruttore
	public CGestioneSegreteria() {

	}

	/**
	 * buildHTML writes to f_log straight away, so an instance must be built with this constructor
	 * before it can render a page.
	 */
	public CGestioneSegreteria(CLogError log) {
		this.f_log = log;
	    this.f_log.setClassName("raltavik.Segreteria.CGestioneSegreteria");
	}

	// Testate e footer
	private String setHeader(String operazioneSegreteria) {
		// Wraps the raw operation name from the request, for example visione, in a one-label
		// header table and returns its HTML. An empty parameter gives an empty header.
		String tabella = null;
		classLabelHtmlObject label = null;
		label = new classLabelHtmlObject("", "", operazioneSegreteria);
		tabella = new classTabHeaderFooter(label).toString();
		return tabella;
	}

	/**
	 * Builds the button bar. operazioneSegreteria names the JavaScript functions and ops picks the
	 * button set, compared ignoring case. INS gives azzera, registra and annulla; for consegna
	 * these call azzera_consegna() and registra_consegna(). UPD gives registra and annulla bound
	 * to update_visione() and annulla_visione(). Every other mode, including READONLY and INSE,
	 * gives only chiudi.
	 */
	private String setFooter(String operazioneSegreteria, String ops) {
		String function = null;
		String label = null;
		String className = "pulsante";

		// Starts the bar with a non-breaking space as its content, then switches to the footer
		// style classes before the buttons are added as further columns.
		classTabHeaderFooter tab = new classTabHeaderFooter("\u00a0");
		tab.setClasses("classTabHeader", "classTabFooterSx",
				"classTabHeaderMiddle", "classTabFooterDx");

		if (ops.equalsIgnoreCase("INS")) {

			function = "javascript:azzera_"+operazioneSegreteria+"();";
			label="azzera";
			tab.addColumn("classButtonHeader", new classDivButton("",className,
					function, label, "").toString());
			function ="javascript:registra_"+operazioneSegreteria+"();";
			label="registra";
			tab.addColumn("classButtonHeader", new classDivButton("",className,
					function, label, "").toString());
			function ="javascript:annulla();";
			label="annulla";
			tab.addColumn("classButtonHeader", new classDivButton("",className,
					function, label, "").toString());
		}

		// solo su visione se sono nella tabella update fai comparire questi
		// bottoni visione
		else if (ops.equalsIgnoreCase("UPD")) {
			function ="javascript:update_visione();";
			label="registra";
			tab.addColumn("classButtonHeader", new classDivButton("",className,
			function, label, "").toString());
			function ="javascript:annulla_visione();";
			label="annulla";
			tab.addColumn("classButtonHeader", new classDivButton("",className,
					function, label, "").toString());
		} else {
			function = "javascript:chiudi();";
			label = "chiudi";
			tab.addColumn("classButtonHeader", new classDivButton("",className,
					function, label, "").toString());
		}

		return tab.toString();
	}

	/**
	 * Built the same way as setHeader. It is used for section titles, whose text is a short key
	 * such as cons_paz, tec or rest.
	 */
	private String setTitle(String titolo) {
		String tabella = null;
		classLabelHtmlObject label = null;
		label = new classLabelHtmlObject("", "", titolo);
		tabella = new classTabHeaderFooter(label).toString();
		return tabella;
	}

	// labels e campi fissi
	private void setIntestazione(baseSegreteria segreteria, baseUser connectedUser,
			String elenco_esami, String iden_anag, ServletContext ctx) {

		// Appends a three-row read-only header (patient name, birth date, exam list) straight to
		// form instead of returning it, so it appears before whatever the caller appends next. The
		// caller must already have allocated listaCol and listaRow.
		CAnagData anag_data = null;

		try {
			String iden = null;
			CAnag anag = new CAnag(connectedUser,f_log);

			// A non-zero iden_anag on the record takes priority. Otherwise the first '*'-separated
			// token of the request value is used, so "12*34" gives "12".
			if (segreteria.iden_anag != 0)
				iden = String.valueOf(segreteria.iden_anag);
			else
				iden = iden_anag.split("[*]")[0];

			// Uses the first loaded row. Any failure here is logged and the method returns without
			// appending anything, so the page then has no patient header.
			anag.loadData(iden, 2);
			anag_data = anag.getData(0);
		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setIntestazione(): " + e.getMessage());
			return;
		}


		// Every row follows the same pattern: a label cell and a field cell are added to listaCol,
		// wrapped in a row added to listaRow, and listaCol is cleared to start the next row.
		label = new classLabelHtmlObject("", "", "paz");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("width", "50%");
		td.addAttribute("class","classTdLabelNoWidth");
		listaCol.add(td);
		in = new classInputHtmlObject("text", "paziente", anag_data.m_strCogn+ " "+anag_data.m_strNome, "30", "110");
		in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "50%");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// The stored birth date is read as eight characters in yyyyMMdd form and shown as
		// dd/MM/yyyy by slicing positions 6-8, 4-6 and 0-4. A value shorter than eight characters
		// makes substring throw.
		label = new classLabelHtmlObject("", "", "dn");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width", "50%");
		listaCol.add(td);
		in = new classInputHtmlObject("text", "data_nasc", anag_data.m_strData.substring(6, 8)
				+ "/" + anag_data.m_strData.substring(4,6)+ "/"
				+anag_data.m_strData.substring(0,4), "30", "10");
		in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "50%");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "esami");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width", "50%");
		listaCol.add(td);


		CEsaInfo esa_info = null;
		CEsami esami = new CEsami(connectedUser,ctx);
		CTabEsa tabesa = new CTabEsa(connectedUser,ctx);
		CTabEsaData tabesa_data = null;
		String[] iden_esami = null;
		String[] descr_esami = null;
		String descr = "";

		// Exam ids come from the record when it holds any, otherwise from the request list. Both
		// are '*'-separated, so "7*9" gives two ids.
		if(segreteria.iden_esame != null && !segreteria.iden_esame.equalsIgnoreCase("")){
			iden_esami = segreteria.iden_esame.split("[*]");
		}
		else
			iden_esami = elenco_esami.split("[*]");

		// inserimento nella select degli esami scelti

		if (iden_esami.length > 0) {
			// Builds one '*'-terminated entry per exam. Each entry is the exam date as dd/MM/yyyy,
			// ten spaces, then the description from the exam-type table, for example "date1
			// descr1*date2          descr2*". If the exam-type load throws, that entry keeps only
			// its date.
			for (int i = 0; i < iden_esami.length; i++) {
				// recupero tutti i dati su esami relativi al paziente
				esami.loadData(Integer.parseInt(iden_esami[i]));
				esa_info = esami.getData(0);
			// data dell'esame
			descr = descr + esa_info.m_strDAT_ESA.substring(6, 8) +"/"+ esa_info.m_strDAT_ESA.substring(4,6)
					+"/"+ esa_info.m_strDAT_ESA.substring(0,4)+ "          ";

			try {
				tabesa.loadData(esa_info.m_iIDEN_ESA);
			} catch (ISQLException e) {
				e.printStackTrace();
				f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setIntestazione()2: " + e.getMessage());
				descr = descr + "*";
				continue;
			}
			tabesa_data = tabesa.getData(0);
			// descrizione dell'esame
			descr = descr + tabesa_data.f_strDESCR + "*";
			}
		}

		// A disabled list box five rows high shows the entries; it is for display only and is
		// never edited.
		classSelectHtmlObject select = null;
		select = new classSelectHtmlObject("esami", 5);
		select.addAttribute("style","width: 60%");
		select.setDisabled(true);
		// split drops trailing empty strings, so the final '*' adds no blank option. When no exam
		// produced text, descr stays empty and the list has no options.
		if (!descr.equalsIgnoreCase(""))
			descr_esami = descr.split("[*]");
		if ((descr_esami != null) && (descr_esami.length != 0)) {
			for (int i = 0; i < descr_esami.length; i++)
			select.addOption(descr_esami[i], descr_esami[i]);

		}
		td = new classColDataTable("TD","", select);
		td.addAttribute("width", "50%");
		td.addAttribute("class","classTdField");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// Added to form here, so the section builders return only their own tables.
		table = new classDataTable("classDataEntryTable",listaRow);
		table.addAttribute("cols", "2");
		listaRow.clear();
		form.appendSome(table);
	}

	// Tabella Consegna Paziente
	private String setTableConsegna(baseUser connectedUser, String elenco_esami,
			String iden_anag ,ServletContext ctx, String iden_segreteria) {

		// Builds the consegna section in two parts. The delivery table goes into form, after the
		// patient header and the cons_paz title. The technical table (print protocol, format,
		// quantity) under the tec title is returned for buildHTML to append.
		String tabella = null;
		listaCol = new ArrayList();
		listaRow = new ArrayList();
		baseSegreteria segreteria = new baseSegreteria(f_log);
		String data_cons =  null;


		// If loading the record fails, the mode falls back to READONLY, so every editable field
		// below is disabled or read-only.
		try {
			// la funzione restituisce l'operazione che sto facendo sulle segreterie
			operazione = segreteria.baseSegrConsegnaPaz(connectedUser, iden_segreteria);
		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setTableConsegna(): " + e.getMessage());
			operazione = "READONLY";
		}

		setIntestazione(segreteria, connectedUser, elenco_esami, iden_anag ,ctx);
		form.appendSome(setTitle("cons_paz"));
		label = new classLabelHtmlObject("", "", "orr");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width", "25%");
		listaCol.add(td);

		// In INS mode the operator shown is the logged-in user; in any other mode it is the
		// operator stored on the record. The visible text is read-only, and the id travels in the
		// hidden hiden_tab_per field.
		if (operazione.equalsIgnoreCase("INS")) {
			in = new classInputHtmlObject("text", "iden_tab_per",
					connectedUser.description, "30", "");
			in.setReadOnly(true);
			td = new classColDataTable("TD", "", in);
			inh = new classInputHtmlObject("hidden", "hiden_tab_per",
					String.valueOf(connectedUser.iden_per));
			td.appendSome(inh);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "25%");
			listaCol.add(td);
		} else {
			in = new classInputHtmlObject("text", "iden_tab_per",
					segreteria.DESCR_TAB_PER, "30", "");
			in.setReadOnly(true);
			td = new classColDataTable("TD", "", in);
			inh = new classInputHtmlObject("hidden", "hiden_tab_per",
					String.valueOf(segreteria.iden_tab_per));
			td.appendSome(inh);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "25%");
			listaCol.add(td);
		}

		label = new classLabelHtmlObject("", "", "mb");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width", "25%");
		listaCol.add(td);
		in = new classInputHtmlObject("checkbox", "medico_base", "");
		// Checkboxes show stored flags: checked only when the value is "S" ignoring case, and
		// disabled in READONLY. Each one has an empty hidden companion (hmedico_base, himmediato,
		// hcompletato) in the same cell.
		if (segreteria.medico_base != null
				&& segreteria.medico_base.equalsIgnoreCase("S"))
			in.setChecked(true);
		if (operazione.equalsIgnoreCase("READONLY"))
			in.setDisabled(true);
		td = new classColDataTable("TD", "", in);
		inh = new classInputHtmlObject("hidden", "hmedico_base", "");
		td.addAttribute("class", "classTdField");
		td.appendSome(inh);
		td.addAttribute("width", "25%");
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "supp_erog");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		listaCol.add(td);

		classSelectHtmlObject select = null;
		select = new classSelectHtmlObject("iden_tab_tipo_supporto");
		// al_supp_erogaz_iden and al_supp_erogaz_descr are read as parallel lists, so entry i
		// supplies both the option value and its text. The option whose id equals
		// iden_tab_tipo_supporto is selected. Ids go through String.valueOf and parseInt, so a
		// non-numeric entry throws.
		if (segreteria.al_supp_erogaz_iden.size() != 0) {
			for (int i = 0; i < segreteria.al_supp_erogaz_iden.size(); i++) {
				if (segreteria.iden_tab_tipo_supporto == Integer
						.parseInt(String
								.valueOf(segreteria.al_supp_erogaz_iden.get(i)))) {
					select.addOption(String
							.valueOf(segreteria.al_supp_erogaz_iden.get(i)),
							String.valueOf(segreteria.al_supp_erogaz_descr
									.get(i)), true);
				} else {
					select.addOption(String
							.valueOf(segreteria.al_supp_erogaz_iden.get(i)),
							String.valueOf(segreteria.al_supp_erogaz_descr
									.get(i)), false);
				}
			}
		}
		// When the stored id is 0, a blank option is added last and marked selected, so the list
		// shows no choice.
		if (segreteria.iden_tab_tipo_supporto == 0) {
			select.addOption("", "", true);
		}
		if (operazione.equalsIgnoreCase("READONLY"))
			select.setDisabled(true);
		select.addAttribute("style","width = 90%");
		td = new classColDataTable("TD", "", select);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);


		label = new classLabelHtmlObject("", "", "imm");
		in = new classInputHtmlObject("checkbox", "immediato", "");
		if (segreteria.immediato != null
				&& segreteria.immediato.equalsIgnoreCase("S"))
			in.setChecked(true);
		if (operazione.equalsIgnoreCase("READONLY"))
			in.setDisabled(true);
		// Label and checkbox are joined into one cell, so the immediato and completato cells each
		// take 12.50% and the row keeps four cells like the others.
		td = new classColDataTable("TD", "",label.toString()+in.toString());
		inh = new classInputHtmlObject("hidden", "himmediato", "");
		td.appendSome(inh);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "12.50%");
		listaCol.add(td);

		label = new classLabelHtmlObject("", "", "comp");
		in = new classInputHtmlObject("checkbox", "completato", "");
		if (segreteria.completato != null
				&& segreteria.completato.equalsIgnoreCase("S"))
			in.setChecked(true);
		if (operazione.equalsIgnoreCase("READONLY"))
			in.setDisabled(true);
		td = new classColDataTable("TD", "", label.toString()+in.toString());
		inh = new classInputHtmlObject("hidden", "hcompletato", "");
		td.appendSome(inh);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "12.50%");
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "dc");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		listaCol.add(td);

		// A stored delivery date is read as yyyyMMdd and rewritten in place as dd-MM-yyyy. When
		// none is stored, today's date is shown in the same form. The field is read-only in every
		// mode.
		if (segreteria.data_consegna != null && !segreteria.data_consegna.equalsIgnoreCase("")){
			data_cons = segreteria.data_consegna.substring(6, 8) + "-" +
			segreteria.data_consegna.substring(4, 6) + "-" +
			segreteria.data_consegna.substring(0, 4);
			segreteria.data_consegna = data_cons;
			}
		else{
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			Calendar datacorr = Calendar.getInstance();
			segreteria.data_consegna = format.format(datacorr.getTime());
		}
		in = new classInputHtmlObject("text", "data_consegna",
				segreteria.data_consegna, "30", "10");
		in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);

		label = new classLabelHtmlObject("", "", "ora");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		listaCol.add(td);

		// A null time becomes an empty string so the input never receives null. onBlur checks the
		// time in the browser through checkora.
		if(segreteria.ora_consegna==null)
			segreteria.ora_consegna="";
		in = new classInputHtmlObject("text", "ora_consegna",
				segreteria.ora_consegna, "30", "5");
		if (operazione.equalsIgnoreCase("READONLY"))
			in.setReadOnly(true);
		in.addAttribute("onBlur", "javascript:checkora(document.form.ora_consegna, 'alert_ora');");
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "oc");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		listaCol.add(td);

		// op_consegna and ricevente get the same null-to-empty step. Both are turned to upper case
		// in the browser on blur and are read-only only in READONLY mode.
		if(segreteria.op_consegna==null)
			segreteria.op_consegna="";

		in = new classInputHtmlObject("text", "op_consegna",
				segreteria.op_consegna, "30", "100");
		if (operazione.equalsIgnoreCase("READONLY"))
			in.setReadOnly(true);
		in.addAttribute("onBlur",
				"javascript:this.value = this.value.toUpperCase();");
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);

		label = new classLabelHtmlObject("", "", "ric");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		listaCol.add(td);

		if(segreteria.ricevente==null)
			segreteria.ricevente="";

		in = new classInputHtmlObject("text", "ricevente",
				segreteria.ricevente, "30", "100");
		if (operazione.equalsIgnoreCase("READONLY"))
			in.setReadOnly(true);
		in.addAttribute("onBlur",
				"javascript:this.value = this.value.toUpperCase();");
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "doc");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		listaCol.add(td);

		// Each al_documentazione entry serves as both option value and text. The entry equal to
		// the stored value, ignoring case, is selected, and a blank selected option is added when
		// nothing is stored.
		select = new classSelectHtmlObject("documentazione");
		for (int i = 0; i < segreteria.al_documentazione.size(); i++) {
			if (segreteria.documentazione != null
					&& segreteria.documentazione.equalsIgnoreCase(String
							.valueOf(segreteria.al_documentazione.get(i)))) {
				select.addOption(String.valueOf(segreteria.al_documentazione
						.get(i)), String
						.valueOf(segreteria.al_documentazione.get(i)), true);
			} else {
				select.addOption(String.valueOf(segreteria.al_documentazione
						.get(i)), String
						.valueOf(segreteria.al_documentazione.get(i)), false);
			}
		}
		if (segreteria.documentazione == null
				|| segreteria.documentazione.equalsIgnoreCase("")) {
			select.addOption("", "", true);
		}
		if (operazione.equalsIgnoreCase("READONLY"))
			select.setDisabled(true);
		select.addAttribute("style","width = 30%");
		td = new classColDataTable("TD", "", select);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "3");
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// The delivery table has four columns; the documentazione cell spans three so its row
		// still fills them.
		table = new classDataTable("classDataEntryTable", listaRow);
		table.addAttribute("cols", "4");
		listaRow.clear();
		form.appendSome(table);

		// The tec title goes into form now; the table built from here on is returned, not
		// appended.
		form.appendSome(this.setTitle("tec"));
		label = new classLabelHtmlObject("", "", "ps");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width", "50%");
		listaCol.add(td);

		select = new classSelectHtmlObject("iden_prot_stampa");
		// Same parallel-list matching as the support list, compared against iden_prot_stampa. A
		// stored 0 gets the blank selected option.
		if (segreteria.al_prot_stampa_iden.size() != 0) {
			for (int i = 0; i < segreteria.al_prot_stampa_iden.size(); i++) {
				if (Integer.parseInt(String
						.valueOf(segreteria.al_prot_stampa_iden.get(i))) == segreteria.iden_prot_stampa) {
					select.addOption(String
							.valueOf(segreteria.al_prot_stampa_iden.get(i)),
							String.valueOf(segreteria.al_prot_stampa_descr
									.get(i)), true);
				} else {
					select.addOption(String
							.valueOf(segreteria.al_prot_stampa_iden.get(i)),
							String.valueOf(segreteria.al_prot_stampa_descr
									.get(i)), false);
				}
			}
		}
		if (segreteria.iden_prot_stampa == 0) {
			select.addOption("", "", true);
		}
		if (operazione.equalsIgnoreCase("READONLY"))
			select.setDisabled(true);
		select.addAttribute("style","width = 45%");
		td = new classColDataTable("TD", "", select);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "50%");
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "formato");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width", "50%");
		listaCol.add(td);

		select = new classSelectHtmlObject("iden_tipo_formato");
		// Same pattern again, using al_formato_iden and al_formato_descr matched against
		// iden_tipo_formato.
		if (segreteria.al_formato_iden.size() != 0) {
			for (int i = 0; i < segreteria.al_formato_iden.size(); i++) {
				if (Integer.parseInt(String
						.valueOf(segreteria.al_formato_iden.get(i))) == segreteria.iden_tipo_formato) {
					select.addOption(String
							.valueOf(segreteria.al_formato_iden.get(i)),
							String.valueOf(segreteria.al_formato_descr.get(i)),
							true);
				} else {
					select.addOption(String
							.valueOf(segreteria.al_formato_iden.get(i)),
							String.valueOf(segreteria.al_formato_descr.get(i)),
							false);
				}
			}
		}
		if (segreteria.iden_tipo_formato == 0) {
			select.addOption("", "", true);
		}
		if (operazione.equalsIgnoreCase("READONLY"))
			select.setDisabled(true);
		select.addAttribute("style","width = 45%");
		td = new classColDataTable("TD", "", select);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "50%");
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "qnt");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width", "50%");
		listaCol.add(td);
		in = new classInputHtmlObject("text", "quantita", String
				.valueOf(segreteria.quantita), "30", "3");
		// onBlur checks the quantity in the browser: a value that isNaN rejects triggers an alert
		// with the alert_val_errato message, then the field is cleared and refocused.
		if (operazione.equalsIgnoreCase("READONLY"))
			in.setReadOnly(true);
		in
				.addAttribute("onBlur",
						"javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_val_errato'));this.value = ''; this.focus();}");
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "50%");
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		table = new classDataTable("classDataEntryTable", listaRow);
		table.addAttribute("cols", "2");
		listaRow.clear();

		tabella = table.toString();

		return tabella;

	}

	// Tabella Archiviazione Paziente
	private String setTableArchivia(baseUser connectedUser, String elenco_esami,
			String iden_anag,ServletContext ctx, String iden_segreteria) {
		// Builds the archiviazione section. After the patient header (appended to form), it shows
		// the delivery date, a folder state chosen through a selector, and the operator, and
		// returns the table.
		String tabella = null;
		baseSegreteria segreteria = new baseSegreteria(f_log);
		listaCol = new ArrayList();
		listaRow = new ArrayList();
		CTabStatoCartella stato_cart = null;
		CTabStatoCartellaData tab_stato_cart_data = null;
		String descr_stato_cart = null;
		String data_cons = null;

		try {

			// A blank record id means a new entry, so the mode is set to INS without loading
			// anything. Otherwise the mode comes from baseSegrArchiviaPaz. On an exception the
			// error is only logged and operazione keeps its previous value.
			if (iden_segreteria != null
					&& !iden_segreteria.equalsIgnoreCase(""))
				operazione = segreteria.baseSegrArchiviaPaz(connectedUser, iden_segreteria);
			else
				operazione = "INS";

		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setTableArchivia(): " + e.getMessage());
		}

		setIntestazione(segreteria, connectedUser, elenco_esami, iden_anag,
				ctx);
		label = new classLabelHtmlObject("", "", "dc");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabel");
		td.addAttribute("width", "50%");
		listaCol.add(td);

		// Same date handling as consegna: a stored yyyyMMdd value is shown as dd-MM-yyyy,
		// otherwise today's date.
		if (segreteria.data_consegna != null
				&& !segreteria.data_consegna.equalsIgnoreCase("")){
			data_cons = segreteria.data_consegna.substring(6, 8) + "-" +
			segreteria.data_consegna.substring(4, 6) + "-" +
			segreteria.data_consegna.substring(0, 4);
			segreteria.data_consegna = data_cons;
			}
		else{
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			Calendar datacorr = Calendar.getInstance();
			segreteria.data_consegna = format.format(datacorr.getTime());
		}
		in = new classInputHtmlObject("text", "data_consegna",
				segreteria.data_consegna, "30", "10");
		in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "50%");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// The label cell is a link that opens the TAB_STATO_CARTELLA selector with whatever text
		// is already in archivio. The field's onBlur opens the same selector.
		ancor = new classAHtmlObject("javascript:apri_scandb('TAB_STATO_CARTELLA', document.form.archivio.value);");
		ancor.addAttribute("id", "archivio");
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabel");
		listaCol.add(td);

		// The stored folder state id is looked up to show its description. No data gives an empty
		// field. A failed lookup replaces the input with an empty one, which is read-only only in
		// READONLY mode.
		try {
			stato_cart = new CTabStatoCartella(connectedUser.db.getDataConnection());
			stato_cart.loadData(String.valueOf(segreteria.iden_stato_cart));
			tab_stato_cart_data = new CTabStatoCartellaData();
			tab_stato_cart_data = stato_cart.getData(0);
			descr_stato_cart = "";
			if (tab_stato_cart_data != null)
				descr_stato_cart = tab_stato_cart_data.m_strDESCR;
			in = new classInputHtmlObject("text", "archivio", descr_stato_cart, "30", "");
			in.addAttribute("onBlur","javascript:apri_scandb('TAB_STATO_CARTELLA', document.form.archivio.value);");

			if (operazione.equalsIgnoreCase("READONLY"))
				in.setReadOnly(true);

		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setTableArchivia()2: " + e.getMessage());
			in = new classInputHtmlObject("text", "archivio", "", "30", "");
			if (operazione.equalsIgnoreCase("READONLY"))
				in.setReadOnly(true);
		}

		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		inh = new classInputHtmlObject("hidden", "hiden_stato_cartella", "");
		td.appendSome(inh);
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// Both INS and INSE show the logged-in user as operator; every other mode shows the stored
		// operator and its id.
		if (operazione.equalsIgnoreCase("INS") || operazione.equalsIgnoreCase("INSE")) {

			label = new classLabelHtmlObject("", "", "cons");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class","classTdLabelNoWidth");
			listaCol.add(td);
			in = new classInputHtmlObject("text", "iden_tab_per",
					connectedUser.description, "30", "");
			in.setReadOnly(true);
			td = new classColDataTable("TD", "", in);
			inh = new classInputHtmlObject("hidden", "hiden_tab_per",
					String.valueOf(connectedUser.iden_per));
			td.appendSome(inh);
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
		} else {
			label = new classLabelHtmlObject("", "", "cons");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class","classTdLabelNoWidth");
			listaCol.add(td);
			in = new classInputHtmlObject("text", "iden_tab_per",
					segreteria.DESCR_TAB_PER, "30", "");
			in.setReadOnly(true);
			td = new classColDataTable("TD", "", in);
			inh = new classInputHtmlObject("hidden", "hiden_tab_per",
					String.valueOf(segreteria.iden_tab_per));
			td.appendSome(inh);
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
		}

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		// Unlike the other data tables, this one gets no cols attribute.
		table = new classDataTable("classDataEntryTable", listaRow);
		listaRow.clear();
		tabella = table.toString();

		return tabella;
	}

	// Tabella Visione Paziente
	private String setTableVisione(baseUser connectedUser, String elenco_esami,
			String iden_anag,ServletContext ctx, String iden_segreteria,String elenco_iden_segreteria) {
		// Builds the visione section. After the patient header it shows the delivery date, the
		// provenance chosen through a selector, the signore field and the operator. It then saves
		// the loaded state for the restituzione section that setTableVisioneRest builds next.
		String tabella = null;
		baseSegreteria segreteria = new baseSegreteria(f_log);
		listaCol = new ArrayList();
		listaRow = new ArrayList();
		CTabPro tabpro = null;
		CTabProData tabpro_data = null;
		String descr_pro = null;
		String data_cons = null;

		try {

			// A load error is only logged; operazione keeps its previous value.
			operazione = segreteria.baseSegrVisionePaz(connectedUser,
					iden_segreteria);

		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setTableVisione(): " + e.getMessage());
		}

		setIntestazione(segreteria, connectedUser, elenco_esami, iden_anag,
				ctx);

		label = new classLabelHtmlObject("", "", "dc");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabel");
		td.addAttribute("width", "50%");
		listaCol.add(td);

		// Same date conversion as the other sections: yyyyMMdd becomes dd-MM-yyyy, otherwise
		// today's date.
		if (segreteria.data_consegna != null
				&& !segreteria.data_consegna.equalsIgnoreCase("")){
			data_cons = segreteria.data_consegna.substring(6, 8) + "-" +
			segreteria.data_consegna.substring(4, 6) + "-" +
			segreteria.data_consegna.substring(0, 4);
			segreteria.data_consegna = data_cons;
			}
		else{
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			Calendar datacorr = Calendar.getInstance();
			segreteria.data_consegna = format.format(datacorr.getTime());
		}
		in = new classInputHtmlObject("text", "data_consegna",
				segreteria.data_consegna, "30", "10");
		in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "50%");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// The link with id reparto opens the TAB_PROV_SEGR selector using the text in provenienza;
		// the field's onBlur does the same.
		ancor = new classAHtmlObject("javascript:apri_scandb('TAB_PROV_SEGR', document.form.provenienza.value);");
		ancor.addAttribute("id", "reparto");
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabel");
		listaCol.add(td);


		// The provenance description comes from the stored iden_pro. Provenance and signore are
		// editable only when the mode is neither UPD nor READONLY.
		try {
			tabpro = new CTabPro(connectedUser.db.getDataConnection());
			tabpro_data = new CTabProData();
			tabpro.loadData(String.valueOf(segreteria.iden_pro), true);
			tabpro_data = tabpro.getData(0);
			descr_pro = "";
			if (tabpro_data != null)
				descr_pro = tabpro_data.m_strDESCR;
			in = new classInputHtmlObject("text", "provenienza", descr_pro, "30", "");
			in.addAttribute("onBlur", "javascript:apri_scandb('TAB_PROV_SEGR', document.form.provenienza.value);");

			if (operazione.equalsIgnoreCase("UPD") || operazione.equalsIgnoreCase("READONLY")){
				in.setReadOnly(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setTableVisione():2 " + e.getMessage());
		}

		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		inh = new classInputHtmlObject("hidden", "hiden_pro", "");
		td.appendSome(inh);
		listaCol.add(td);


		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "sig");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabel");
		listaCol.add(td);

		in = new classInputHtmlObject("text", "signore", segreteria.signore, "30", "100");

		if (operazione.equalsIgnoreCase("UPD") || operazione.equalsIgnoreCase("READONLY"))
			in.setReadOnly(true);
		in.addAttribute("onBlur", "javascript:this.value = this.value.toUpperCase();");
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// The operator cell follows the other sections. In both branches the field cell is not
		// added yet: the hidden iden_segreteria and elenco_iden_segreteria inputs are appended to
		// it first, and it is added once below.
		if (operazione.equalsIgnoreCase("INS")) {

			label = new classLabelHtmlObject("", "", "cons");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class","classTdLabelNoWidth");
			listaCol.add(td);
			in = new classInputHtmlObject("text", "iden_tab_per",
					connectedUser.description, "30", "");
			in.setReadOnly(true);
			td = new classColDataTable("TD", "", in);
			inh = new classInputHtmlObject("hidden", "hiden_tab_per",
					String.valueOf(connectedUser.iden_per));
			td.appendSome(inh);
			td.addAttribute("class", "classTdField");

		} else {
			label = new classLabelHtmlObject("", "", "cons");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class","classTdLabelNoWidth");
			listaCol.add(td);
			in = new classInputHtmlObject("text", "iden_tab_per",
					segreteria.DESCR_TAB_PER, "30", "");
			in.setReadOnly(true);
			td = new classColDataTable("TD", "", in);
			inh = new classInputHtmlObject("hidden", "hiden_tab_per",
					String.valueOf(segreteria.iden_tab_per));
			td.appendSome(inh);
			td.addAttribute("class", "classTdField");
		}

		// The record id and the list of ids received from buildHTML go back into the form as
		// hidden values, with null turned into a string by checkNull.
		inh = new classInputHtmlObject("hidden", "iden_segreteria", classStringUtil.checkNull(iden_segreteria));
		td.appendSome(inh);
		inh = new classInputHtmlObject("hidden", "elenco_iden_segreteria", classStringUtil.checkNull(elenco_iden_segreteria));
		td.appendSome(inh);
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		table = new classDataTable("classDataEntryTable", listaRow);
		listaRow.clear();
		// Saves the record and mode for setTableVisioneRest, which buildHTML calls right after
		// this table because setTable has set gestione_rest_visione.
		setVariabili(segreteria, operazione);
		tabella = table.toString();

		return tabella;

	}

	private void setVariabili(baseSegreteria segr_visione, String operazione_segr_visione) {
		this.segr_visione = segr_visione;
		this.operazione_visione = operazione_segr_visione;

	}

	// Seconda Tabella solo per la visione
	private String setTableVisioneRest(baseUser connectedUser) {
		// Builds the restituzione part of visione from the state saved by setVariabili, reusing
		// the listaCol and listaRow that setTableVisione allocated. The rest title goes into form
		// and the table is returned.
		String tabella = null;
		form.appendSome(this.setTitle("rest"));

		label = new classLabelHtmlObject("", "", "dr");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabel");
		td.addAttribute("width", "50%");
		listaCol.add(td);
		String data_rest = null;


		// data_restituzione is converted like the delivery date: stored yyyyMMdd becomes
		// dd-MM-yyyy, otherwise today's date is shown.
		if (segr_visione.data_restituzione != null
				&& !segr_visione.data_restituzione.equalsIgnoreCase("")){
			data_rest = segr_visione.data_restituzione.substring(6, 8) + "-" +
			segr_visione.data_restituzione.substring(4, 6) + "-" +
			segr_visione.data_restituzione.substring(0, 4);
			segr_visione.data_restituzione = data_rest;
			}
		else{
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			Calendar datacorr = Calendar.getInstance();
			segr_visione.data_restituzione = format.format(datacorr.getTime());
		}
		in = new classInputHtmlObject("text", "data_restituzione",
				segr_visione.data_restituzione, "30", "10");
		in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "50%");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "chi_rest");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		listaCol.add(td);

		if(segr_visione.consegnante==null)
			segr_visione.consegnante="";

		in = new classInputHtmlObject("text", "consegnante",
				segr_visione.consegnante, "30", "100");
		// consegnante is disabled in INS mode. The check uses operazione, which still holds the
		// visione mode at this point.
		if (operazione.equalsIgnoreCase("INS"))
			in.setDisabled(true);
		in.addAttribute("onBlur",
				"javascript:this.value = this.value.toUpperCase();");
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// The ricevente field always shows the logged-in user's description and is read-only.
		label = new classLabelHtmlObject("", "", "ric");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("colspan", "1");
		listaCol.add(td);

		in = new classInputHtmlObject("text", "ricevente",
				connectedUser.description, "30", "100");
		in.setReadOnly(true);
		in.addAttribute("onBlur",
				"javascript:this.value = this.value.toUpperCase();");
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		table = new classDataTable("classDataEntryTable", listaRow);
		listaRow.clear();
		tabella = table.toString();

		return tabella;
	}

	// richiamo delle Tabelle in base a cosa ho selezionato
	private String setTable(String operazione_segr, baseUser connectedUser,
			String elenco_esami, String iden_anag, ServletContext ctx,
			String iden_segreteria,String elenco_iden_segr) {
		// Dispatches on the operation name, ignoring case; any other value returns null. Only
		// visione sets gestione_rest_visione. Only the consegna call has its own catch here, so
		// exceptions from the other two reach buildHTML's catch.
		String tabella = null;

		if (operazione_segr.equalsIgnoreCase("visione")) {
			tabella = setTableVisione(connectedUser, elenco_esami, iden_anag, ctx,iden_segreteria,elenco_iden_segr);
			gestione_rest_visione = "";
		}

		else if (operazione_segr.equalsIgnoreCase("archivia")) {
			tabella = setTableArchivia(connectedUser, elenco_esami, iden_anag,
					ctx, iden_segreteria);
		}

		else if (operazione_segr.equalsIgnoreCase("consegna")) {
			try {
				tabella = setTableConsegna(connectedUser, elenco_esami, iden_anag,
						ctx, iden_segreteria);
			} catch (Exception e) {
				e.printStackTrace();
				f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setTable(): " + e.getMessage());
			}
		}

		return tabella;
	}

	// metodo che mette a disposizione del buildHTML tutti i metodi che sono
	// dichiarati in questa classe e che quindi generano l'html della pagina
	private void setPageElement(baseUser connectedUser,
			HttpServletRequest request, ServletContext ctx, HttpSession ses) {
		// Creates document and form first, since everything later appends to them. Then it adds
		// the head, title, label script and body with two extra hidden forms. Any exception is
		// logged and the page is left partly built.
		try {

			// definizione del document
			document = new Document();

			// definizione Form
			form = new classFormHtmlObject("form", "", "POST", "");

			// Intestazione: include css e js
			try {
				// Includes come from two lookups: the shared Default set and the set registered
				// under this class's full name.
				testata = new classHeadHtmlObject();
				testata.addElement(classTabExtFiles.getIncludeString(connectedUser,
						"", "Default", ctx, request, ses));
				testata.addElement(classTabExtFiles.getIncludeString(connectedUser,
						"", this.getClass().getName(), ctx, request, ses));
				document.setHead(testata);
			} catch (Exception e) {
				e.printStackTrace();
				f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setPageElement(): errore include css, js: "+ e.getMessage());
			}

			// The title uses the same parameter that setTable dispatches on. An unknown value
			// leaves the document without a title.
			if (classStringUtil.checkNull(request.getParameter("operazione_segreteria")).equalsIgnoreCase("visione"))
				document.setTitle(new Title("Gestione Segreteria: Visione"));
			else if (classStringUtil.checkNull(request.getParameter("operazione_segreteria")).equalsIgnoreCase("archivia"))
				document.setTitle(new Title("Gestione Segreteria: Archiviazione"));
			else if (classStringUtil.checkNull(request.getParameter("operazione_segreteria")).equalsIgnoreCase("consegna"))
				document.setTitle(new Title("Gestione Segreteria: Consegna"));
			classJsObject script = new classJsObject();
			String value = null;
			// Adds the SL_Segreteria label arrays to the head. The body's onLoad passes
			// arrayLabelName and arrayLabelValue to fillLabels, and the labels built in this class
			// carry short keys such as paz, dn or cons.
			value = script.getArrayLabel("SL_Segreteria", connectedUser);
			document.appendHead(value);

			// inserisco il form che uso per i selettori.
			corpoHtml = new Body();

			corpoHtml.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
			corpoHtml.addAttribute("class", "body");

			// form_scandb
			classFormHtmlObject form_scandb = new classFormHtmlObject("form_scandb", "scanDB", "POST", "win_scandb");
			// form_scandb is written into the body before the main form, with empty hidden myric,
			// myproc and mywhere fields.
			form_scandb.appendSome(new classInputHtmlObject("hidden", "myric", ""));
			form_scandb.appendSome(new classInputHtmlObject("hidden", "myproc", ""));
			form_scandb.appendSome(new classInputHtmlObject("hidden", "mywhere", ""));
			corpoHtml.addElement(form_scandb.toString());

			// form_update
			classFormHtmlObject form_update = new classFormHtmlObject("form_update", "", "POST", "");
			// form_update carries hidden fields for a query, the operation type preset to INS,
			// connection type DATA, and the exam, table and sequence names, all other values
			// empty.
			form_update.appendSome(new classInputHtmlObject("hidden", "query", ""));
			form_update.appendSome(new classInputHtmlObject("hidden", "tipo_operazione", "INS"));
			form_update.appendSome(new classInputHtmlObject("hidden","tipo_connessione", "DATA"));
			form_update.appendSome(new classInputHtmlObject("hidden","segr_ins_esami", ""));
			form_update.appendSome(new classInputHtmlObject("hidden","nome_tabella", ""));
			form_update.appendSome(new classInputHtmlObject("hidden","nome_sequence", ""));
			corpoHtml.addElement(form_update.toString());
		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.setPageElement(): " + e.getMessage());
		}

	}

	// CREA L'HTML.
	public String buildHTML(baseUser connectedUser,
			HttpServletRequest request, baseGlobal global,
			ServletContext ctx, HttpSession ses) {

		// Runs the steps in a fixed order, since each one appends to form in turn: page setup,
		// request parameters, the hidden hiden_esami copy of the exam list, header, section
		// tables, the optional restituzione section, then the footer.
		String elenco_esami = "";
		String elenco_iden_segr = "";
		String iden_anag = null;
		String operazione_segr = null;

		// Sets the log's class and file names before anything is logged.
		f_log.setClassName("raltavik.Segreteria.CGestioneSegreteria");
        f_log.setFileName("CGestioneSegreteria.java");

		try {
			setPageElement(connectedUser, request, ctx, ses);
		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.buildHTML(): "+ e.getMessage());
		}

		// recupero tutti i parametri inviati
		operazione_segr = classStringUtil.checkNull(request.getParameter("operazione_segreteria"));
		// Reads operazione_segreteria, iden_esame (the '*'-separated exam list), iden_anag,
		// elenco_iden_segreteria and iden_segr, each passed through checkNull.
		elenco_esami = classStringUtil.checkNull(request.getParameter("iden_esame"));
		String iden_segr;
		iden_anag = classStringUtil.checkNull(request.getParameter("iden_anag"));
		elenco_iden_segr = classStringUtil.checkNull(request.getParameter("elenco_iden_segreteria"));
		iden_segr = classStringUtil.checkNull(request.getParameter("iden_segr"));

		form.appendSome(new classInputHtmlObject("hidden", "hiden_esami",elenco_esami));

		f_log.writeLog("operazione_segreteria:[" + operazione_segr + "]", 0);
		f_log.writeLog("elenco esami:[" + elenco_esami + "]", 0);

		form.appendSome(this.setHeader(operazione_segr));

		try {
			// The section builder must run before setTableVisioneRest, which depends on
			// setVariabili and on the list fields the builder allocated.
			form.appendSome(setTable(operazione_segr, connectedUser,elenco_esami, iden_anag, ctx, iden_segr, elenco_iden_segr));
			if (gestione_rest_visione != null)
				form.appendSome(setTableVisioneRest(connectedUser));
		} catch (Exception e) {
			e.printStackTrace();
			f_log.writeError("raltavik.Segreteria.CGestioneSegreteria.buildHTML()2: " + e.getMessage());
		}
		// operazione, left by the section builder, picks the footer buttons.
		form.appendSome(this.setFooter(operazione_segr,operazione));
		// form is serialised into the body only now, after every section has been appended to it.
		corpoHtml.addElement(form.toString());
		// disabilitazione menu contestuale
		classJsObject.setNullContextMenuEvent(corpoHtml,connectedUser);
		document.setBody(corpoHtml);
		return document.toString();
	}

}
