/*
 * Renders the HTML page for one exam's execution data, using the request's iden_esame and
 * iden_anag parameters. The page holds either a technical sheet (sala/macchina, staff, times,
 * dose) or a radiation-booklet form (dose figures, TAC data, contrast, allergies), chosen by the
 * provenienza parameter. buildHTML stores the user and hands off to creaLayout. creaLayout builds
 * the head, the main gestione_esame form with one of the two tables, two auxiliary forms and the
 * footer. The builder methods share mutable fields: listaCol and listaRow are row and cell
 * buffers, and readonly is set by creaHeader and then read by every field and by the footer. The
 * order matters: table content is built before creaFooter, and before the hidden operazione field,
 * which libretto_radiologico fills.
 */
package raltavik.DatiEsecuzione;

import raltavik.GestioneAnagrafica.CAnag;
import raltavik.GestioneAnagrafica.CAnagData;
import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CRegistro_Esami;
import raltavik.a_sql.CRegistro_EsamiData;
import raltavik.a_sql.CTabEsa;
import raltavik.a_sql.CTabEsaData;
import raltavik.a_sql.CTabPer;
import raltavik.a_sql.CTabPerData;
import raltavik.a_sql.ISQLException;
import raltavik.http.RaltavikHttpException;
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
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.util.CalcoloAnni;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Holds the request, context and session it was built with. Each builder method reads request
 * parameters directly, so an instance serves the single request it was constructed for.
 */
public class CDatiEsecuzione {
	/**
	 * Shared logger; buildHTML and every error path write to it. Only the four-argument
	 * constructor sets it.
	 */
	private CLogError log = null;
	/**
	 * Scratch references that each builder reassigns for every table, cell, row and input it
	 * creates. Only the most recently built object is held between steps.
	 */
	private classDataTable table = null;
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classInputHtmlObject in = null;
	private classInputHtmlObject inh = null;
	/**
	 * Cell buffer for the row being built. Cells are added, wrapped in a classRowDataTable, and
	 * the list is cleared so the next row starts empty.
	 */
	private ArrayList listaCol = new ArrayList();
	/**
	 * Row buffer for the table being built. It is cleared at the start of scheda_tecnica and
	 * libretto_radiologico, and again after the classDataTable is created.
	 */
	private ArrayList listaRow = new ArrayList();
	private classLabelHtmlObject label = null;
	/**
	 * Sent back in the hidden operazione field. libretto_radiologico sets it from
	 * CRegistro_Esami.loadData; on the technical-sheet path it stays "".
	 */
	private String operazione = "";
	/**
	 * Starts as "N" and is overwritten in creaHeader from the patient record. A value equal to "S"
	 * (case-insensitive) makes inputs read-only or disabled and drops the registra button from the
	 * footer.
	 */
	private String readonly = "N";
	private classAHtmlObject ancor = null; 
	private HttpServletRequest request = null;
	private ServletContext context=null;
	private HttpSession session = null;
	/**
	 * Set by buildHTML. It supplies the database connection for every query and lookup, and the
	 * user context for includes and labels.
	 */
	private baseUser logged_user=null;

	/**
	 * Leaves log, request, context and session null. buildHTML and everything it calls dereference
	 * log and request, so this constructor alone does not prepare the object for page building.
	 */
	public CDatiEsecuzione() {
	}

	public CDatiEsecuzione(CLogError log, HttpServletRequest request,ServletContext context,HttpSession session) {
		this.log = log;
		this.request = request;
		this.context = context;
		this.session = session;
	}

	/**
	 * Entry point: records the user for the other methods, tags the log, reads provenienza and
	 * returns the full HTML document as a string from creaLayout.
	 */
	public String buildHTML(baseUser logged_user,baseGlobal global) {
		this.logged_user = logged_user;
		log.setClassName("raltavik.DatiEsecuzione.CDatiEsecuzione");
		log.setFileName("CDatiEsecuzione.java");
		log.writeLog("Inizio costruzione pagina CDatiEsecuzione", 0);
		// May be null or empty. creaLayout treats both as "ST", the technical-sheet case.
		String provenienza = request.getParameter("provenienza");
		return creaLayout(provenienza,global);
	}

	/**
	 * Builds the page in order: head with includes and label script, body with the onLoad label
	 * filler, then the main form (content table, hidden fields, footer) and two auxiliary forms.
	 * Returns the serialized Document.
	 */
	private String creaLayout(String provenienza,baseGlobal global) {
		Document doc = new Document();
        classJsObject jsObject = null;
		
		// styles
        try {
			classHeadHtmlObject head  = new classHeadHtmlObject();

			// Adds the "Default" include set first, then the set keyed by this class's fully
			// qualified name, so page-specific files come after the shared ones in the head.
			head.addElement(classTabExtFiles.getIncludeString(logged_user,"","Default",context,request,session));					

			head.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),context,request,session));
			
			doc.setHead(head);
			
        } catch(Exception e) {
            // An include failure is logged and page building continues. If the exception happens
            // before setHead, the document keeps its default head.
            e.printStackTrace();
            log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.creaLayout(): errore include css, js: " + e.getMessage());
        }

        jsObject = new classJsObject();
        String js_label = null;

        try {
            // Fetches the label arrays for the "CDatiEsecuzione" key. On failure js_label stays
            // null and the error is only logged.
            js_label = jsObject.getArrayLabel("CDatiEsecuzione", logged_user);
        } catch (RaltavikHttpException e) {
            e.printStackTrace();
            log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.creaLayout(): getArrayLabel() " + e.getMessage());
        }

        // Appended after setHead so the label script follows the included files.
        doc.appendHead(js_label);
		
		// body
		String js_function = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";
		Body body = new Body();
		// On load, the body calls fillLabels with arrayLabelName and arrayLabelValue. The label
		// objects in the tables are created with keys such as "esa" or "dap", and this handler
		// runs against them.
		body.addAttribute( "onLoad", js_function );
		body.addAttribute("class","body");
		// form
		classFormHtmlObject form = new classFormHtmlObject("gestione_esame", "", "POST", "");


		// Any non-empty provenienza other than "ST" (case-insensitive) selects the booklet form.
		// For example, "X" goes to libretto_radiologico, while null, "" or "st" take the else
		// branch.
		if ((provenienza != null) && (!provenienza.equalsIgnoreCase("")) && (!provenienza.equalsIgnoreCase("ST"))){
			form.appendSome(libretto_radiologico(provenienza));
		}
		else{
			// Normalises provenienza to "ST" so the hidden field and creaFooter see the same value
			// as the branch taken.
			provenienza = "ST";
			form.appendSome(scheda_tecnica(provenienza));
		}
		form.appendSome(new classInputHtmlObject("hidden", "provenienza", classStringUtil.checkNull(provenienza)));
		// Appended after the content table on purpose: libretto_radiologico assigns operazione
		// while it builds, so this field carries the value it loaded.
		form.appendSome(new classInputHtmlObject("hidden", "operazione", classStringUtil.checkNull(operazione)));
		// Echoes the request's iden_esame and iden_anag back to the client, so the posted form
		// identifies the same exam and patient.
		form.appendSome(new classInputHtmlObject("hidden", "iden_esame", classStringUtil.checkNull(request.getParameter("iden_esame"))));
		form.appendSome(new classInputHtmlObject("hidden", "iden_anag", classStringUtil.checkNull(request.getParameter("iden_anag"))));

		//form per scandb
		classFormHtmlObject formScanDb = new classFormHtmlObject("form_scandb", "scanDB", "POST", "win_scandb");
		// form_scandb posts to the "scanDB" action in the "win_scandb" target. This class gives
		// its three hidden fields empty values.
		formScanDb.appendSome(new classInputHtmlObject("hidden", "myric", ""));
		formScanDb.appendSome(new classInputHtmlObject("hidden", "myproc", ""));
		formScanDb.appendSome(new classInputHtmlObject("hidden", "mywhere", ""));
		body.addElement(formScanDb.toString());

		//form per operazioni di update
		classFormHtmlObject formUpdate = new classFormHtmlObject("form_update", "", "POST", "");
		// form_update is posted to an empty action with tipo_operazione fixed at "UPD".
		// tipo_connessione and query start empty here.
		formUpdate.appendSome(new classInputHtmlObject("hidden", "tipo_operazione", "UPD"));
		formUpdate.appendSome(new classInputHtmlObject("hidden", "tipo_connessione", ""));
		formUpdate.appendSome(new classInputHtmlObject("hidden", "query", ""));
		body.addElement(formUpdate.toString());

		// Built last because creaFooter reads readonly, which creaHeader set while the content
		// table was being built.
		form.appendSome(creaFooter(provenienza));
		// The auxiliary forms were added to the body first, so the main form follows them in the
		// output.
		body.addElement(form.toString());
		// Applied after all body content is added, passing the body and the user to classJsObject.
		jsObject.setNullContextMenuEvent(body, logged_user);
		doc.setBody(body);

		return doc.toString();
	}

	/**
	 * Returns the footer bar. It has a registra button that calls the save function matching
	 * provenienza, unless readonly is "S", and a chiudi button in every case.
	 */
	private String creaFooter(String provenienza) {
		classTabHeaderFooter footer = null;
		classDivButton button = null;
		String action = "";
		// Uses the same test as creaLayout, so "ST" or empty maps to registra_scheda_tecnica() and
		// any other value to registra_libretto_radiologico().
		if ((provenienza != null) && (!provenienza.equalsIgnoreCase("")) && (!provenienza.equalsIgnoreCase("ST")))
			action = "registra_libretto_radiologico();";
		else
			action = "registra_scheda_tecnica();";
		try {
			footer = new classTabHeaderFooter("&nbsp;");
			footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			// Read-only pages get no save button, so only chiudi is rendered.
			if (!classStringUtil.checkNull(readonly).equalsIgnoreCase("S")) {	
				// pulsante registra
				button = new classDivButton("", "pulsante", "javascript:"+action, "registra", "");
				footer.addColumn("classButtonHeader", button.toString());
			}
			button = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
			footer.addColumn("classButtonHeader", button.toString());
		} catch(Exception e) {
			e.printStackTrace();
			log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.creaFooter(): " + e.getMessage());
		}
		return footer.toString();
	}

	/**
	 * Loads the patient named by iden_anag and returns a single full-width header row. The row
	 * shows the tipo_dettaglio label, surname, name, birth date and age. It also copies the
	 * patient's readonly flag into the shared field as a side effect.
	 */
	private classRowDataTable creaHeader(String tipo_dettaglio){
		CAnagData aData = null;
		CAnag anag = new CAnag(logged_user,log);
		try{
			// The second argument 2 is passed to CAnag.loadData as is. The first loaded record is
			// used.
			anag.loadData(request.getParameter("iden_anag"),2);
			aData = anag.getData(0);
			// This is where readonly gets its page-wide value, so creaHeader must run before any
			// field builder checks it.
			readonly = aData.readonly;
		}catch(Exception e){
			e.printStackTrace();
			log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.creaHeader(): " + e.getMessage());
		}
		//intestazione
		// label tipo operazione
		label = new classLabelHtmlObject("", "", tipo_dettaglio);
		// Label markup and plain patient text are concatenated into one string that becomes the
		// cell content.
		String div = label.toString() + "  -  " + aData.m_strCogn + "  " + aData.m_strNome + "   ";
		//data di nascita e età
		label = new classLabelHtmlObject("", "", "nato_il");
		div = div + label.toString() + "       ";
		// m_strData is read as yyyyMMdd and rendered as dd/MM/yyyy; for example "19750314" becomes
		// "14/03/1975". It must have at least eight characters, or substring throws.
		div = div + aData.m_strData.substring(6, 8) + "/" + aData.m_strData.substring(4, 6) + "/" + aData.m_strData.substring(0, 4) + "       "; 
		label = new classLabelHtmlObject("", "", "eta");
		div = div + label.toString() + ":       ";
		CalcoloAnni calc = new CalcoloAnni();
		// The same yyyyMMdd pieces are parsed as year, month and day for CalcoloAnni.calcolo_anni.
		// Non-digit characters make parseInt throw, and that exception is not caught here.
		int anni =  calc.calcolo_anni(Integer.parseInt(aData.m_strData.substring(0, 4)), Integer.parseInt(aData.m_strData.substring(4, 6)), Integer.parseInt(aData.m_strData.substring(6, 8)));
		label = new classLabelHtmlObject("", "", "anni");
		div = div + anni + "   " + label.toString();
	
		td = new classColDataTable("TD", "", div);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("align", "center");
		// colspan 4 spans every column of the four-column data-entry table.
		td.addAttribute("colspan", "4");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		// The cell list is cleared once the row object exists, ready for the next row.
		listaCol.clear();
		return tr;
	}	
	
	/**
	 * Loads the exam record for the request's iden_esame and returns the first entry of CEsami. A
	 * parse or load failure is logged, and getData(0) is still called afterwards.
	 */
	private CEsaInfo getDatiEsame(){
	    CEsaInfo esa_info_data=null;
	    CEsami esami=new CEsami(logged_user,context);
	    
		try {
			// Integer.parseInt throws for a missing or non-numeric iden_esame. That exception
			// lands in the catch below, so loadData is skipped.
			int idenEsame=Integer.parseInt(request.getParameter("iden_esame"));
			esami.loadData(idenEsame);
		} catch (Exception e1) {
			e1.printStackTrace();
			log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.getDatiEsame(): " + e1.getMessage());
		}
		esa_info_data=esami.getData(0);

		return esa_info_data;
	}

	// iden_esame viene concatenato nelle query: si accettano solo valori numerici
	private String getIdenEsameSql(){
		// Example: " 17 " is trimmed to "17" and kept, and "-5" also passes. "4a" or an empty
		// value yields the SQL keyword null, so a comparison such as E.iden=null matches no row
		// and the query returns an empty result.
		String idenEsame = classStringUtil.checkNull(request.getParameter("iden_esame")).trim();
		if (!idenEsame.matches("-?\\d+"))
			return "null";
		return idenEsame;
	}

	
	/**
	 * Builds the technical-sheet table. It contains the header row, exam and date, sala/macchina
	 * choice, referring physician, two technicians, two nurses, anaesthetist, premedication,
	 * anaesthesia times, report number, executing physician and procedure, procedure times, dose
	 * and procedure description. Each field is prefilled from the exam record and locked when
	 * readonly is "S".
	 */
	private String scheda_tecnica(String tipo_dettaglio){
		String tipo_op = "";
		TableResultSet ts = null;
		CEsaInfo info_esa =null;
		String sql = "";
		ArrayList idSal = new ArrayList();
		ArrayList idMac = new ArrayList();
		ArrayList descrSal = new ArrayList();
		ArrayList descrMac = new ArrayList();
		classSelectHtmlObject select = null;

		// Clears rows left from any earlier table, then adds the patient header, which also sets
		// readonly.
		listaRow.clear();
		listaRow.add(creaHeader(tipo_dettaglio));
		// info_esa supplies every prefilled value below, and several of its string fields are
		// rewritten in place before use.
		info_esa=getDatiEsame();
		
		/*
		TABELLA TAB_ESA 
		*/
		CTabEsaData cTabEsaData=null;
		CTabEsa dataCTabEsa=new CTabEsa(logged_user,context);
		try {
			// Looks up the exam type by the exam's m_iIDEN_ESA; only its description is shown. A
			// load failure is logged and getData(0) is still read.
			dataCTabEsa.loadData(info_esa.m_iIDEN_ESA);
		} catch (ISQLException e) {
			e.printStackTrace();
			log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.scheda_tecnica(): " + e.getMessage());
		}
		cTabEsaData=dataCTabEsa.getData(0);
		//esame
		label = new classLabelHtmlObject("", "", "esa");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		listaCol.add(td);
		
		if (cTabEsaData.f_strDESCR == null)
			cTabEsaData.f_strDESCR = "";
		in = new classInputHtmlObject("text", "esame", classStringUtil.checkNull(cTabEsaData.f_strDESCR), "40", "");
		// The exam description is read-only whatever readonly says, because it comes from the exam
		// type.
		in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "30%");
		listaCol.add(td);

		//data dell'esame
		label = new classLabelHtmlObject("", "", "de");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		listaCol.add(td);
		// m_strDAT_ESA is stored as yyyyMMdd and replaced in place by dd/MM/yyyy. For example,
		// "20240105" becomes "05/01/2024", and null becomes "". The onBlur handler calls formatta
		// with the 'alert_data' message key.
		if (info_esa.m_strDAT_ESA == null)
			info_esa.m_strDAT_ESA = "";
		else
			info_esa.m_strDAT_ESA = info_esa.m_strDAT_ESA.substring(6, 8) + "/" + info_esa.m_strDAT_ESA.substring(4, 6) + "/" + info_esa.m_strDAT_ESA.substring(0, 4);
		in = new classInputHtmlObject("text", "dat_esa", classStringUtil.checkNull(info_esa.m_strDAT_ESA), "40", "10");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		in.addAttribute("onBlur", "javascript:formatta(this, 'alert_data');");
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "30%");
		listaCol.add(td);
		// Each row is closed the same way: wrap the collected cells, append the row, clear the
		// cell list.
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//sale e macchinari
		label = new classLabelHtmlObject("", "", "sm");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		listaCol.add(td);
		ts = new TableResultSet();
		// Selects each distinct sala/macchina pair listed in tare_esa for the exam type of this
		// exam, with both descriptions. The exam id is inserted through getIdenEsameSql.
		sql =  "SELECT DISTINCT TE.iden_sal, TE.iden_mac, ";
		sql += "TS.descr as descr_sal, TM.descr as descr_mac ";
		sql += "FROM tare_esa TE, tab_mac TM, tab_sal TS, esami E ";
		sql += "WHERE TS.iden = TE.iden_sal AND TM.iden = TE.iden_mac and ";
		sql += "(E.iden=" + getIdenEsameSql() + ") and (TE.iden = E.iden_esa)";
		try {
			// A query failure is logged. The read loop then fails too, which its own catch logs,
			// and the select is left with whatever rows were read.
			ts.getResultSet(logged_user.db.getDataConnection(), sql);
		}catch (SqlQueryException e) {
			e.printStackTrace();
			log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.scheda_tecnica(): sala/macchina " + e.getMessage());
		}		
		try{
			// The four lists are filled in step, so index i describes one pair across all of them.
			while (ts.rs.next()) {
				idSal.add(String.valueOf(ts.rs.getInt(1)));
				idMac.add(String.valueOf(ts.rs.getInt(2)));
				descrSal.add(ts.rs.getString(3));
				descrMac.add(ts.rs.getString(4));
			}
			ts.close();
			
		}catch (Exception e) {
			e.printStackTrace();
			log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.scheda_tecnica(): " + e.getMessage());
		}
		//select delle sale/macchinari
		select = new classSelectHtmlObject("sale_mac");
		select.addAttribute("style", "width:95%");
		// Each option's value is "idSal*idMac" and its text is "descrSal/descrMac". For example,
		// sala 3 and macchina 7 give value "3*7". The option is preselected only when both ids
		// equal the exam's m_iIDEN_SAL and m_iIDEN_MAC.
		for(int i=0; i < idSal.size(); i++){
			if((info_esa.m_iIDEN_SAL == Integer.parseInt(String.valueOf(idSal.get(i)))) && (info_esa.m_iIDEN_MAC == Integer.parseInt(String.valueOf(idMac.get(i)))))
				select.addOption(String.valueOf(idSal.get(i)) + "*" + String.valueOf(idMac.get(i)), String.valueOf(descrSal.get(i)) + "/" + String.valueOf(descrMac.get(i)), true);
			else
				select.addOption(String.valueOf(idSal.get(i)) + "*" + String.valueOf(idMac.get(i)), String.valueOf(descrSal.get(i)) + "/" + String.valueOf(descrMac.get(i)), false);
		}
		// Read-only pages get a disabled select, not a read-only one.
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			select.setDisabled(true);
		td = new classColDataTable("TD", "", select.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "30%");
		// hiden_sal and hiden_mac start empty and travel in the same cell as the select.
		inh = new classInputHtmlObject("hidden", "hiden_sal", "");
		td.appendSome(inh);
		inh = new classInputHtmlObject("hidden", "hiden_mac", "");
		td.appendSome(inh);
		listaCol.add(td);
		
		//select del medico inviante
		ancor = new classAHtmlObject("javascript:scegli_elemento('" + classStringUtil.checkNull(readonly)+ "', document.gestione_esame.medicoinviante.value, 'TAB_MEDI');");
		// Person fields follow one pattern. An anchor with an id opens scegli_elemento with the
		// readonly flag, the typed text and a table key. A hidden Hiden_* input keeps the person
		// id, and a text input shows the name from getDescrTabPer.
		ancor.addAttribute("id", "mi");
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");

		// The stored id is written as text. An id of -1 is the value getDescrTabPer skips, so the
		// name box starts empty.
		inh = new classInputHtmlObject("hidden", "Hiden_medi", classStringUtil.checkNull(String.valueOf(info_esa.m_iIDEN_MEDI)));
		td.appendSome(inh);

		
		listaCol.add(td);
		in = new classInputHtmlObject("text", "medicoinviante", classStringUtil.checkNull(getDescrTabPer(info_esa.m_iIDEN_MEDI)), "40", "60");
		// On blur, the chooser opens again if the hidden id is '-1' or the name box is empty. For
		// example, an exam with m_iIDEN_MEDI = -1 gets hidden "-1" and empty text, so leaving the
		// box triggers scegli_elemento.
		in.addAttribute("onBlur","javascript:if(document.gestione_esame.Hiden_medi.value == '-1' || document.gestione_esame.medicoinviante.value == '') scegli_elemento('"+classStringUtil.checkNull(readonly)+"', document.gestione_esame.medicoinviante.value, 'TAB_MEDI');");		
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("width", "30%");
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		// The cell list was just cleared, so this row is built from the empty list and sits
		// between field groups.
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//tecnico esecutore
		ancor = new classAHtmlObject("javascript:scegli_elemento('" + classStringUtil.checkNull(readonly)+ "', document.gestione_esame.tecnico1.value, 'TAB_TEC1');");
		ancor.addAttribute("id", "tec");
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");

		// The first technician keeps the Hiden_tec1 and tecnico1 pairing, the key that the chooser
		// call and blur script above refer to by name.
		inh = new classInputHtmlObject("hidden", "Hiden_tec1", classStringUtil.checkNull(String.valueOf(info_esa.m_iIDEN_TEC)));
		td.appendSome(inh);
		listaCol.add(td);
		in = new classInputHtmlObject("text", "tecnico1", classStringUtil.checkNull(getDescrTabPer(info_esa.m_iIDEN_TEC)), "40", "60");
		in.addAttribute("onBlur","javascript:if(document.gestione_esame.Hiden_tec1.value == '-1' || document.gestione_esame.tecnico1.value == '') scegli_elemento('"+classStringUtil.checkNull(readonly)+"', document.gestione_esame.tecnico1.value, 'TAB_TEC1');;");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("width", "30%");
		td.addAttribute("class", "classTdField");
		listaCol.add(td);

		//secondo tecnico esecutore
		ancor = new classAHtmlObject("javascript:scegli_elemento('" + classStringUtil.checkNull(readonly)+ "', document.gestione_esame.tecnico2.value, 'TAB_TEC2');");
		ancor.addAttribute("id", "tec2");
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");

		// The second technician repeats the pattern with Hiden_tec2, tecnico2 and the 'TAB_TEC2'
		// key, filled from m_iIDEN_TEC2.
		inh = new classInputHtmlObject("hidden","Hiden_tec2",classStringUtil.checkNull(String.valueOf(info_esa.m_iIDEN_TEC2)));
		td.appendSome(inh);
		listaCol.add(td);
		in = new classInputHtmlObject("text", "tecnico2", classStringUtil.checkNull(getDescrTabPer(info_esa.m_iIDEN_TEC2)), "40", "60");
		in.addAttribute("onBlur","javascript:if(document.gestione_esame.Hiden_tec2.value == '-1' || document.gestione_esame.tecnico2.value == '') scegli_elemento('"+classStringUtil.checkNull(readonly)+"', document.gestione_esame.tecnico2.value, 'TAB_TEC2');;");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("width", "30%");
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//infermieri
		//1.
		ancor = new classAHtmlObject("javascript:scegli_elemento('" + classStringUtil.checkNull(readonly)+ "', document.gestione_esame.descr_infermiere.value, 'TAB_INF1_DATI_ESEC');");
		// The nurse pickers use the '..._DATI_ESEC' table keys. Their hidden ids are Hiden_inf1
		// and Hiden_inf2.
		ancor.addAttribute("id", "inf");		
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");

		inh = new classInputHtmlObject("hidden","Hiden_inf1",classStringUtil.checkNull(String.valueOf(info_esa.m_iIDEN_INF)));
		td.appendSome(inh);
		listaCol.add(td);
		in = new classInputHtmlObject("text", "descr_infermiere", classStringUtil.checkNull(getDescrTabPer(info_esa.m_iIDEN_INF)), "40", "60");
		in.addAttribute("onBlur","javascript:if(document.gestione_esame.Hiden_inf1.value == '-1' || document.gestione_esame.descr_infermiere.value == '') scegli_elemento('"+classStringUtil.checkNull(readonly)+"', document.gestione_esame.descr_infermiere.value, 'TAB_INF1_DATI_ESEC');;");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("width", "30%");
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		
		//2.
		ancor = new classAHtmlObject("javascript:scegli_elemento('" + classStringUtil.checkNull(readonly)+ "', document.gestione_esame.descr_infermiere2.value, 'TAB_INF2_DATI_ESEC');");
		ancor.addAttribute("id", "inf2");
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");

		inh = new classInputHtmlObject("hidden","Hiden_inf2",classStringUtil.checkNull(String.valueOf(info_esa.m_iIDEN_INF2)));
		td.appendSome(inh);
		listaCol.add(td);
		in = new classInputHtmlObject("text", "descr_infermiere2", classStringUtil.checkNull(getDescrTabPer(info_esa.m_iIDEN_INF2)), "40", "60");
		in.addAttribute("onBlur","javascript:if(document.gestione_esame.Hiden_inf2.value == '-1' || document.gestione_esame.descr_infermiere2.value == '') scegli_elemento('"+classStringUtil.checkNull(readonly)+"', document.gestione_esame.descr_infermiere2.value, 'TAB_INF2_DATI_ESEC');;");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("width", "30%");
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//anestesista
		ancor = new classAHtmlObject("javascript:scegli_elemento('" + classStringUtil.checkNull(readonly)+ "', document.gestione_esame.anestesista.value, 'TAB_ANE_DATI_ESEC');");
		ancor.addAttribute("id", "anestesista");
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		// The anaesthetist id comes from m_iIDEN_ANE; the text box is named anestesista, the same
		// as the anchor id.
		inh = new classInputHtmlObject("hidden","Hiden_ane",classStringUtil.checkNull(String.valueOf(info_esa.m_iIDEN_ANE)));
		td.appendSome(inh);
		listaCol.add(td);

		in = new classInputHtmlObject("text", "anestesista", classStringUtil.checkNull(getDescrTabPer(info_esa.m_iIDEN_ANE)), "40", "60");
		in.addAttribute("onBlur","javascript:if(document.gestione_esame.Hiden_ane.value == '-1' || document.gestione_esame.anestesista.value == '') scegli_elemento('"+classStringUtil.checkNull(readonly)+"', document.gestione_esame.anestesista.value, 'TAB_ANE_DATI_ESEC');;");
		
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		// The name cell spans the remaining three columns, since this row has no second field
		// pair.
		td.addAttribute("colspan", "3");
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "premedicazione");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabel");
		listaCol.add(td);
		if (info_esa.m_strPREMEDICAZIONE == null)
			info_esa.m_strPREMEDICAZIONE = "";
		// Null premedication is turned into "" first so the textarea never gets null content.
		// maxlength is 255 and the text is upper-cased on blur.
		classTextAreaHtmlObject areapm = new classTextAreaHtmlObject("premedicazione", info_esa.m_strPREMEDICAZIONE, "3", "40");
		areapm.addAttribute("maxlength", "255");
		areapm.addAttribute("onBlur", "javascript:this.value = this.value.toUpperCase();");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			areapm.setReadOnly(true);
		td = new classColDataTable("TD", "", areapm);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "3");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
			
		//anestesia intravenosa da...
		label = new classLabelHtmlObject("", "", "da");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabel");
		listaCol.add(td);
		String div = "";
		label = new classLabelHtmlObject("", "", "dore");
		in = new classInputHtmlObject("text", "ora_ini_anestesia", classStringUtil.checkNull(info_esa.m_strORA_INI_ANESTESIA), "10", "5");
		in.addAttribute("onBlur", "javascript:checkora(document.gestione_esame.ora_ini_anestesia, 'alert_ora');");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		// Start and end time inputs share one cell, each placed after its label. Both are checked
		// on blur by checkora with the 'alert_ora' key.
		div = label.toString() + in.toString();
		label = new classLabelHtmlObject("", "", "aore");
		in = new classInputHtmlObject("text", "ora_fine_anestesia", classStringUtil.checkNull(info_esa.m_strORA_FINE_ANESTESIA), "10", "5");
		in.addAttribute("onBlur", "javascript:checkora(document.gestione_esame.ora_fine_anestesia, 'alert_ora');");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		div = div + label.toString() + in.toString();
		td = new classColDataTable("TD", "", div);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		label = new classLabelHtmlObject("", "", "num_verbale");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		listaCol.add(td);
		// A null report number is replaced by "" in the record before the input is built.
		if (info_esa.m_strNUM_VERBALE == null)
			info_esa.m_strNUM_VERBALE = "";
		in = new classInputHtmlObject("text", "num_verbale", classStringUtil.checkNull(info_esa.m_strNUM_VERBALE), "40", "");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "30%");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		// Section heading row: one centred label across all four columns.
		label = new classLabelHtmlObject("", "", "pe");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("colspan", "4");
		td.addAttribute("align", "center");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		//medico esecutore
		ancor = new classAHtmlObject("javascript:scegli_elemento('" + classStringUtil.checkNull(readonly)+ "', document.gestione_esame.medicoesecutore.value, 'TAB_MEDE');");
		ancor.addAttribute("id", "me");
		td = new classColDataTable("TD", "", ancor);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		// The executing physician follows the person pattern with Hiden_mede and 'TAB_MEDE'. The
		// procedure text shares the same row.
		inh = new classInputHtmlObject("hidden","Hiden_mede",classStringUtil.checkNull(String.valueOf(info_esa.m_iIDEN_MEDE)));
		td.appendSome(inh);
		listaCol.add(td);
		in = new classInputHtmlObject("text", "medicoesecutore", classStringUtil.checkNull(getDescrTabPer(info_esa.m_iIDEN_MEDE)), "40", "60");
		in.addAttribute("onBlur","javascript:if(document.gestione_esame.Hiden_mede.value == '-1' || document.gestione_esame.medicoesecutore.value == '') scegli_elemento('"+classStringUtil.checkNull(readonly)+"', document.gestione_esame.medicoesecutore.value, 'TAB_MEDE');");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("width", "30%");
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		label = new classLabelHtmlObject("", "", "procedura");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		listaCol.add(td);
		// Null optional strings here and below are replaced with "" in info_esa before their
		// inputs are built.
		if (info_esa.m_strPROCEDURA == null)
			info_esa.m_strPROCEDURA = "";
		in = new classInputHtmlObject("text", "procedura", classStringUtil.checkNull(info_esa.m_strPROCEDURA), "40", "100");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "30%");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		//procedura
		label = new classLabelHtmlObject("", "", "dalleore");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		listaCol.add(td);
		if (info_esa.m_strORA_INI_PROCEDURA == null)
			info_esa.m_strORA_INI_PROCEDURA = "";
		in = new classInputHtmlObject("text", "ora_ini_procedura", classStringUtil.checkNull(info_esa.m_strORA_INI_PROCEDURA), "40", "5");
		// Procedure start and end times are validated on blur by checkora with the 'alert_ora'
		// key, like the anaesthesia times.
		in.addAttribute("onBlur", "javascript:checkora(document.gestione_esame.ora_ini_procedura, 'alert_ora');");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "30%");
		listaCol.add(td);
		label = new classLabelHtmlObject("", "", "alleore");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		listaCol.add(td);
		if (info_esa.m_strORA_FINE_PROCEDURA == null)
			info_esa.m_strORA_FINE_PROCEDURA = "";
		in = new classInputHtmlObject("text", "ora_fine_procedura", classStringUtil.checkNull(info_esa.m_strORA_FINE_PROCEDURA), "40", "5");
		in.addAttribute("onBlur", "javascript:checkora(document.gestione_esame.ora_fine_procedura, 'alert_ora');");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "30%");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//dose erogata
		label = new classLabelHtmlObject("", "", "ed");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("width", "20%");
		listaCol.add(td);
		// Dose value shown as plain text with no numeric check on blur. Its cell spans three
		// columns.
		if (info_esa.m_strEQUIVAL_DOSE == null)
			info_esa.m_strEQUIVAL_DOSE = "";
		in = new classInputHtmlObject("text", "equival_dose", classStringUtil.checkNull(info_esa.m_strEQUIVAL_DOSE), "40", "10");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "3");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "descr_procedura");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabel");
		listaCol.add(td);
		if (info_esa.m_strDESCR_PROCEDURA == null)
			info_esa.m_strDESCR_PROCEDURA = "";
		// Reuses areapm for the procedure description, with the same 255 maxlength and
		// upper-casing as premedication.
		areapm = new classTextAreaHtmlObject("descr_procedura", info_esa.m_strDESCR_PROCEDURA, "3", "40");
		areapm.addAttribute("maxlength", "255");
		areapm.addAttribute("onBlur", "javascript:this.value = this.value.toUpperCase();");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			areapm.setReadOnly(true);
		td = new classColDataTable("TD", "", areapm);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "3");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//creo la tabella
		table = new classDataTable("classDataEntryTable", listaRow);
		listaRow.clear();
		table.addAttribute("cols", "4");
		tipo_op = table.toString();
		return tipo_op;
	}

	/**
	 * Builds the booklet table: header row, then dose, interventional radiology, TAC,
	 * densitometry, contrast, flow, injection mode, allergic reactions and notes. Values come from
	 * the first CRegistro_Esami record for iden_esame. As a side effect it stores the string
	 * returned by loadData in operazione.
	 */
	private String libretto_radiologico(String tipo_dettaglio){
		String tipo_op = "";
		CRegistro_Esami re = null;
		CRegistro_EsamiData red = null;
		listaRow.clear();
		// creaHeader runs first so readonly is set before any field below checks it.
		listaRow.add(creaHeader(tipo_dettaglio));
		try{
			re = new CRegistro_Esami(logged_user.db.getDataConnection());
			// Its return value becomes the hidden operazione sent with the form. A missing or
			// non-numeric iden_esame makes parseInt throw, which is logged here.
			operazione = re.loadData(Integer.parseInt(request.getParameter("iden_esame")));
		}catch(Exception e){
			e.printStackTrace();
			log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.libretto_radiologico(): " + e.getMessage());
		}
		// red may be null when no record exists; every field below tests it before reading.
		red = re.getData(0);
		label = new classLabelHtmlObject("", "", "dap");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("colspan", "4");
		td.addAttribute("align", "center");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		// valore is shared across fields and changes only when red is not null. With no record,
		// every numeric field starts as "".
		String valore = "";
		label = new classLabelHtmlObject("", "", "dpa");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.fDAP);
			in = new classInputHtmlObject("text", "dap", classStringUtil.checkNull(valore), "50", "19");
			// Every numeric box uses the same blur check: a value that isNaN rejects raises the
			// 'alert_num' message, is cleared and gets focus back.
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
			label = new classLabelHtmlObject("", "", "cg");
			// The unit label is concatenated after the input in the same cell, so value and unit
			// sit together.
			td = new classColDataTable("TD", "", in + label.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		//radiologia intervantistica
		label = new classLabelHtmlObject("", "", "rad");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("colspan", "4");
		td.addAttribute("align", "center");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		label = new classLabelHtmlObject("", "", "npc");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			// Projection counts follow the same pattern: prefill from red, numeric check on blur,
			// lock when readonly.
			if (red != null)
				valore = String.valueOf(red.iNUM_PROIEZIONI);
			in = new classInputHtmlObject("text", "num_proiezioni", classStringUtil.checkNull(valore), "50", "10");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "ns");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.iNUM_PROIEZ_SCARTATE);
			in = new classInputHtmlObject("text", "num_proiez_scartate", classStringUtil.checkNull(valore), "50", "10");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "tes");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.fTMP_SCOPIA);
			in = new classInputHtmlObject("text", "tmp_scopia", classStringUtil.checkNull(valore), "50", "19");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
			label = new classLabelHtmlObject("", "", "min");
			td = new classColDataTable("TD", "", in + label.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();		
		
		//TAC
		label = new classLabelHtmlObject("", "", "tac");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("colspan", "4");
		td.addAttribute("align", "center");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "ctdi");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.fCTDI);
			in = new classInputHtmlObject("text", "ctdi", classStringUtil.checkNull(valore), "50", "19");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
			label = new classLabelHtmlObject("", "", "mg");
			td = new classColDataTable("TD", "", in + label.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "dlp");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.fDLP);
			in = new classInputHtmlObject("text", "dlp", classStringUtil.checkNull(valore), "50", "19");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
			label = new classLabelHtmlObject("", "", "mgy");
			td = new classColDataTable("TD", "", in + label.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();		
		
		label = new classLabelHtmlObject("", "", "nsez");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.iNUM_SEZIONI);
			in = new classInputHtmlObject("text", "num_sezioni", classStringUtil.checkNull(valore), "50", "10");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "ss");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.fSPESSORE_SEZIONI);
			in = new classInputHtmlObject("text", "spessore_sezioni", classStringUtil.checkNull(valore), "50", "19");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();		
		
		label = new classLabelHtmlObject("", "", "ds");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.fDURATA_SCANSIONE);
			in = new classInputHtmlObject("text", "durata_scansione", classStringUtil.checkNull(valore), "50", "19");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "dens");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("colspan", "4");
		td.addAttribute("align", "center");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "tdee");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.fTMP_ESPOSIZIONE);
			in = new classInputHtmlObject("text", "tmp_esposizione", classStringUtil.checkNull(valore), "50", "19");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
			label = new classLabelHtmlObject("", "", "sec");
			td = new classColDataTable("TD", "", in + label.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "tb");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = red.sTOTAL_SETTORIALE;
		in = new classInputHtmlObject("radio", "total_settoriale", classStringUtil.checkNull(valore),  "", "");
		if (classStringUtil.checkNull(valore).equalsIgnoreCase("N"))
			in.setChecked(true);
		in.addAttribute("onClick", "javascript:document.gestione_esame.htotal_settoriale.value = 'N';");		
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setDisabled(true);
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		label = new classLabelHtmlObject("", "", "sett");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = red.sTOTAL_SETTORIALE;
		in = new classInputHtmlObject("radio", "total_settoriale", classStringUtil.checkNull(valore), "", "");
		// "S" or an empty or missing value checks the second radio, so a new record defaults to
		// this choice.
		if (classStringUtil.checkNull(valore).equalsIgnoreCase("S") || classStringUtil.checkNull(valore).equalsIgnoreCase(""))
			in.setChecked(true);
		in.addAttribute("onClick", "javascript:document.gestione_esame.htotal_settoriale.value = 'S';");		
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setDisabled(true);
		td = new classColDataTable("TD", "", in);
		// htotal_settoriale starts at the stored value ("S" by default) and changes when a radio is clicked.
		inh = new classInputHtmlObject("hidden", "htotal_settoriale", classStringUtil.checkNull(valore).equalsIgnoreCase("N") ? "N" : "S");
		td.appendSome(inh);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();	    		
		
		//elenco mdc
		String descr_mdc = getDescrMdcScaricato();
		// Shows the contrast descriptions from getDescrMdcScaricato after the label, across all
		// four columns.
		label = new classLabelHtmlObject("", "", "lmdc");
		td = new classColDataTable("TD", "", label.toString() + descr_mdc);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("colspan", "4");
		td.addAttribute("align", "center");
		// hmdc is "N" only when the description is exactly "NESSUNO", the text
		// getDescrMdcScaricato returns when no contrast rows are found. Any listed item gives "S".
		String mdc = "N";
		if (!(classStringUtil.checkNull(descr_mdc).equals("NESSUNO")))
			mdc = "S";
		inh = new classInputHtmlObject("hidden", "hmdc", mdc);
		td.appendSome(inh);
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//flusso
		label = new classLabelHtmlObject("", "", "lflusso");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = String.valueOf(red.fFLUSSO);
			in = new classInputHtmlObject("text", "flusso", classStringUtil.checkNull(valore), "50", "19");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num'));this.value=''; this.focus();}");
			if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
				in.setReadOnly(true);
			label = new classLabelHtmlObject("", "", "lmls");
			td = new classColDataTable("TD", "", in + label.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();		
		
		//modalita' iniezione
		classSelectHtmlObject select = null;
		int i = 0;
		
		label = new classLabelHtmlObject("", "", "lmi");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("colspan", "2");
		td.addAttribute("class", "classTdLabelNoWidth");
		listaCol.add(td);
		select = new classSelectHtmlObject("modalita_iniezione");
		select.addAttribute("style", "width:95%");

		// Display texts for modes "1" to "4". Entry i-1 is the label for option value i.
		String mdi[] = new String [4];
		mdi[0] = "Monofasico";
		mdi[1] = "Bifasico";
		mdi[2] = "Trifasico";
		mdi[3] = "Quadrifasica";
		
		// With a stored mode, options "1" to "4" are added and the one equal to it
		// (case-insensitive) is selected. For example, stored "2" preselects "Bifasico".
		if (red != null && red.sMODALITA_INIEZIONE != null){
			for (i = 1; i < 5; i++){				
				boolean selected = false;
				if (classStringUtil.checkNull(red.sMODALITA_INIEZIONE).equalsIgnoreCase(String.valueOf(i)))
					selected = true;
				select.addOption(String.valueOf(i), String.valueOf(mdi[i - 1]), selected);						
			}			
		}
		else{
			// Without a stored mode, the loop adds options and then a blank option that is
			// preselected, so the field starts unselected.
			for (i = 1; i < 4; i++){
				select.addOption(String.valueOf(i), String.valueOf(mdi[i - 1]), false);
			}
			select.addOption("", "", true);
		}
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			select.setDisabled(true);
		td = new classColDataTable("TD", "", select.toString());
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();

		//reazioni allergiche
		label = new classLabelHtmlObject("", "", "lra");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			if (red != null)
				valore = red.sREAZIONI_ALLERGICHE;
		in = new classInputHtmlObject("radio", "reazioni_allergiche", "S",  "", "");
		// Here the radios have fixed values "S" and "N"; the stored value only decides which one
		// is checked.
		if (classStringUtil.checkNull(valore).equalsIgnoreCase("S"))
			in.setChecked(true);
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setDisabled(true);
		in.addAttribute("onClick", "javascript:freazioni_allergiche();");		
		label = new classLabelHtmlObject("", "", "lras");
		td = new classColDataTable("TD", "", in + label.toString());
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		in = new classInputHtmlObject("radio", "reazioni_allergiche", "N",  "", "");
		// "N" or an empty or missing value checks the "N" radio, so allergies default to none.
		if (classStringUtil.checkNull(valore).equalsIgnoreCase("N") || classStringUtil.checkNull(valore).equalsIgnoreCase(""))
			in.setChecked(true);
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			in.setDisabled(true);
		in.addAttribute("onClick", "javascript:freazioni_allergiche();");		
		label = new classLabelHtmlObject("", "", "lran");
		td = new classColDataTable("TD", "", in + label.toString());
		//inserisco hidden
		inh = new classInputHtmlObject("hidden", "hreazioni_allergiche", classStringUtil.checkNull(valore));
		// hreazioni_allergiche keeps the stored value as is, possibly "", and sits in the cell of
		// the "N" radio.
		td.appendSome(inh);
		td.addAttribute("class", "classTdField");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//note
		valore = "";
		label = new classLabelHtmlObject("", "", "lnote");
		td = new classColDataTable("TD", "", label);
		td.addAttribute("class", "classTdLabelNoWidth");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
			// valore was reset to "" just above, so a null or missing note cannot inherit the
			// allergy value from the previous block.
			if ((red != null) && (red.sNOTE != null))
				valore = String.valueOf(red.sNOTE);
		// The notes area is 3 by 80 and calls fnote() on blur; it is locked when readonly is "S".
		classTextAreaHtmlObject area = new classTextAreaHtmlObject("note", classStringUtil.checkNull(valore), "3", "80");
		area.addAttribute("onBlur", "javascript:fnote();");
		if (classStringUtil.checkNull(readonly).equalsIgnoreCase("S"))
			area.setReadOnly(true);
		td = new classColDataTable("TD", "", area);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "2");
		listaCol.add(td);
		tr = new classRowDataTable("", listaCol);
		listaRow.add(tr);
		listaCol.clear();
		
		//creo la tabella
		table = new classDataTable("classDataEntryTable", listaRow);
		listaRow.clear();
		table.addAttribute("cols", "4");
		tipo_op = table.toString();
		return tipo_op;
	}

	/**
	 * Returns the m_strDESCR of the first CTabPer record for the given person id. For -1, or when
	 * loading fails, it returns "". Every id field in scheda_tecnica goes through it.
	 */
	private String getDescrTabPer(int iden_medi) {
		String result = "";
		CTabPer per = null;
		CTabPerData ptipd = null;
		// -1 skips the lookup entirely, so it costs no database call.
		if (iden_medi != -1){
			try{
				per = new CTabPer(logged_user.db.getDataConnection());
				per.loadData(iden_medi);
				ptipd = per.getData(0);
			}catch(Exception e){
				e.printStackTrace();
				log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzione.getDescrTabPer(): " + e.getMessage());
			}
			// ptipd stays null when the load threw, and then the method falls through to the empty
			// result.
			if (ptipd != null)
				return ptipd.m_strDESCR;
		}
		return result;
	}
	
	/**
	 * Lists the DESCR_ART of every VIEW_ESAMI_SCARICATI row for this exam with mdc = 'S'. It
	 * returns "NESSUNO" when nothing is found or the query fails.
	 */
	private String getDescrMdcScaricato() {
		TableResultSet tabEsam = null;
		String sql = null;
		String descr_art = new String("");
		try {
			tabEsam = new TableResultSet();
			
			// The exam id goes through getIdenEsameSql, so a non-numeric parameter gives an empty
			// result and the method returns "NESSUNO".
			sql = "select DESCR_ART from VIEW_ESAMI_SCARICATI ";
			sql += "where iden_esame = "+getIdenEsameSql();
			sql += " and mdc = 'S'";			
			tabEsam.getResultSet(logged_user.db.getDataConnection(), sql);
			while (tabEsam.rs.next()){
				// Each description is followed by four spaces. For example, rows "A" and "B" give
				// "A    B    ", trailing spaces included.
				descr_art += tabEsam.rs.getString("DESCR_ART") + "    ";
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			log.writeError(this.getClass().getName() + ".getDescrMdcScaricato(): " + sql + " --- " + e.getMessage());
		} finally {
			try {
				// Close runs in finally whether or not the query worked, and any close error is
				// ignored.
				tabEsam.close();
			} catch (Exception e) {
				e = null;
			}
			tabEsam = null;
		}

		// An empty accumulator becomes "NESSUNO". libretto_radiologico compares against that exact
		// text to set hmdc.
		if (classStringUtil.checkNull(descr_art).equals(""))
			descr_art = "NESSUNO";
		
		return descr_art;

	}


}
