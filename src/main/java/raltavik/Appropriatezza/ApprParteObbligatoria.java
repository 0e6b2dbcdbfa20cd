/*
 * Builds the HTML page for the mandatory part of an appropriateness form for one exam, using ECS
 * document objects and the project's table, form and input wrappers. write_layer_obbligatorio is
 * the entry point: it sets the head, then fills the main form form_appr_obbl in a fixed order:
 * patient and exam header (creaHeader), data rows (creaLayer), an optional extra part, the
 * appropriate/investigation rows (AppropriatoIndagine) and the footer. otherLayer and creaFooter
 * only store strings, so they must run before write_layer_obbligatorio for their content to
 * appear. The builders share the scratch lists listaCol and listaRow and the operation code
 * operazione_su_db, which decides read-only rendering and the submit function name.
 */
package raltavik.Appropriatezza;

import raltavik.Esecuzione.CEsecuzioneMultiplaEsami;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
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
import raltavik.sql.TableResultSet;
import raltavik.util.CGestioneErrori;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

@SuppressWarnings("unchecked")
public class ApprParteObbligatoria {	
	
	/**
	 * Request, session, context and user come from the constructor and are read by every builder;
	 * the user also supplies the database connection for the lookups.
	 */
	private HttpServletRequest request = null;
	private ServletContext context = null;
	private HttpSession session = null;
	private baseUser logged_user = null;
	private Document document = null;

	/**
	 * Table code of the form; it selects which rows, JavaScript label set and start-up script
	 * calls are emitted, and it is passed to the form_update hidden field.
	 */
	private String cod_scheda = null;
	private classHeadHtmlObject testata = null;
	private Body corpoHtml = null;	
	private classFormHtmlObject form = null;
	private classFormHtmlObject form_update = null;
	private classFormHtmlObject form_rows_lock = null;
	private classLabelHtmlObject label = null;
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classInputHtmlObject in = null;

	/**
	 * Scratch buffers shared by all table builders: cells go into listaCol until a row is made,
	 * rows into listaRow until a table is made, and each is cleared afterwards.
	 */
	private ArrayList listaCol = new ArrayList();
	private ArrayList listaRow = new ArrayList();
	private classDataTable table = null;
	private classDataTable table_dati = null;
		
	/**
	 * Filled by foundPaziente from the first matching row; they stay null when the patient is not
	 * found.
	 */
	private String nome_paz = null;
	private String cogn_paz = null;
	private String data_nasc_paz = null;
	
	/**
	 * Parallel lists filled by foundEsami: the same index holds an exam's iden, its description
	 * and its form code.
	 */
	private ArrayList elenco_esami = new ArrayList();	
	private ArrayList elenco_iden_esami = new ArrayList();	
	private ArrayList al_schede_appropriatezza = new ArrayList();	
	
	/**
	 * Operation code returned by baseAppropriatezzaEsame; "INS" keeps inputs enabled even when
	 * readonly is set, while "READONLY" or the readonly flag disables them otherwise, and
	 * "INS"/"UPD" pick the submit function.
	 */
	private String operazione_su_db = null;
	/**
	 * Rendered footer markup stored by creaFooter; it stays null until that method runs, in which
	 * case no buttons are added.
	 */
	private String footer = null;
	/**
	 * Extra markup stored by otherLayer and inserted between the data rows and the
	 * appropriate/investigation rows.
	 */
	private String other_part = null;
	private boolean readonly;
	private CLogError log = null;
	private String iden_esame = null;
	
	private raltavik.Esecuzione.CEsecuzioneMultiplaEsami esec_multipla = null;
	
	public ApprParteObbligatoria(){
		
	}

	/**
	 * write_layer_obbligatorio relies on the fields set here; with the empty constructor
	 * cod_scheda, request and logged_user stay null.
	 */
	public ApprParteObbligatoria(String iden_esame,HttpServletRequest request, HttpSession session, String cod_scheda, boolean readonly, CLogError log, ServletContext context, baseUser logged_user, CEsecuzioneMultiplaEsami esec_multipla) {
		
		super();
		this.iden_esame = iden_esame;
		this.request = request;
		this.session = session;
		this.cod_scheda = cod_scheda;
		this.readonly = readonly;
		this.logged_user = logged_user;		
		this.log = log;
		// The name is set on the caller's log instance itself, and every baseAppropriatezzaEsame
		// created later receives that same instance.
		log.setClassName("raltavik.Appropriatezza.ApprParteObbligatoria");
		this.esec_multipla = esec_multipla;
		this.context = context;
	}
	
	/**
	 * Returns the title bar followed by a table with a patient row and, when any exam is found, an
	 * exam-description row. Any failure is logged and only the title bar is returned, since table
	 * is then still null on the first call.
	 */
	private String creaHeader(){
		
		classLabelHtmlObject test = null;		
		// The label text is a key such as titolo_tab_app_eco, presumably filled in on the client
		// by fillLabels.
		String titolo = "titolo_" + this.cod_scheda;
		test = new classLabelHtmlObject("", "", titolo);
		classTabHeaderFooter footer = new classTabHeaderFooter(test);
		try{						
			foundPaziente(request.getParameter("iden_paz"));
			// The birth date is read as yyyyMMdd and rewritten as dd/MM/yyyy; for example 19800315
			// becomes 15/03/1980. If the patient was not found the value is null, and the
			// resulting exception skips the rest of the header.
			this.data_nasc_paz = this.data_nasc_paz.substring(6, 8) + "/" + this.data_nasc_paz.substring(4, 6)
			+ "/" + this.data_nasc_paz.substring(0, 4);
			this.td = new classColDataTable("TD", "", this.nome_paz + "  " + this.cogn_paz + "  " + this.data_nasc_paz);
			td.addAttribute("class", "classTdLabelNoWidth");
			td.addAttribute("align", "center");
			
			this.listaCol.add(this.td);
					
			this.tr = new classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			this.listaCol.clear();
			
			// The exam list comes from the request parameter iden_esame, not from the iden_esame
			// field.
			foundEsami(request.getParameter("iden_esame"));
			String esami = "";
			String ide_esami = "";
			if(this.elenco_esami.size() > 0){
				try{
					// Worked case: three exams with form codes X, X, Y give "  -  descr0  -
					// descr1", because exams 0 and 1 each find the other and exam 2 finds no
					// partner. With codes X and Y nothing matches, so the fallbacks below choose a
					// single description.
					for(int a=0;a<this.elenco_esami.size();a++){
						// Compares the scheda code of exam a with every other exam's code; the
						// first match appends exam a's description after a "  -  " separator and
						// its iden followed by "@".
						for(int r=0;r<this.al_schede_appropriatezza.size();r++){
							if(a != r){
								if(this.al_schede_appropriatezza.get(r).equals(this.al_schede_appropriatezza.get(a))){
									esami = esami + "  -  " + this.elenco_esami.get(a).toString();
									ide_esami = ide_esami + this.elenco_iden_esami.get(a).toString() + "@";
									break;
								}
							}
						}
						// No exam shares its form code with another yet, so the description whose
						// code equals the first code in esec_multipla.cod_scheda is used; with
						// several such exams the last one wins.
						if(esami.equalsIgnoreCase("")){
							try{
								// reuses the outer index, so the outer loop ends afterwards
								for(a=0;a < this.elenco_esami.size();a++){									
									if(this.al_schede_appropriatezza.get(a).equals(this.esec_multipla.cod_scheda.get(0))){
										esami = this.elenco_esami.get(a).toString();
									}
								}								
							}
							catch(Exception e){
								esami = this.elenco_esami.get(a).toString();
							}
						}
						// Last fallback: the first exam's description, so the row is never empty
						// when exams exist.
						if(esami.equalsIgnoreCase("")){
							esami = this.elenco_esami.get(0).toString();
						}
					}
				}
				catch(Exception e){
					this.log.writeLog("raltavik.Appropriatezza.ApprParteObbligatoria.creaHeader(): elencoEsami: " + e.getMessage() + " -- " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), 3);
					esami = "";
				}
				this.td = new classColDataTable("TD", "",	esami);
				td.addAttribute("class", "classTdLabelNoWidth");
				td.addAttribute("align", "center");
				
				this.listaCol.add(this.td);
				
				this.tr = new classRowDataTable("", this.listaCol);
				this.listaRow.add(this.tr);
				this.listaCol.clear();				
			}
			// listaRow is cleared right after so creaLayer starts its table from an empty row
			// list.
			this.table = new classDataTable("classDataEntryTable", this.listaRow);
			this.listaCol.clear();
			this.listaRow.clear();			
			
		}
		catch(Exception exe_ex){
			exe_ex.printStackTrace();
			this.log.writeLog(CGestioneErrori.GetStackTraceErrorAsString(exe_ex.getStackTrace()), 3);
		}
		return footer.toString() + (this.table != null ? this.table.toString() : "");
	}
	
	/**
	 * Reads name, surname and birth date of the patient whose anag.iden equals the given value
	 * into the patient fields. Only the first row is used; a null, empty or non-numeric id skips
	 * the query and leaves the fields unchanged.
	 */
	private void foundPaziente(String iden){
		try{
			// only numeric identifiers are put into the query
			if(iden != null && !iden.equalsIgnoreCase("") && iden.matches("-?\\d+")){
				TableResultSet rs_paz = new TableResultSet();
				try{
				String paz = new StringBuilder().toString();
				paz = paz + "select nome, cogn, data ";
				paz = paz + "from anag ";
				paz = paz + "where iden = " + iden;
				// The finally block closes the result set whether or not a row was read.
				rs_paz.getResultSet(this.logged_user.db.getDataConnection(), paz);
				
				if(rs_paz.rs.next()){
					this.nome_paz = rs_paz.rs.getString("nome");
					this.cogn_paz = rs_paz.rs.getString("cogn");
					this.data_nasc_paz = rs_paz.rs.getString("data");	
				}
				}
				finally{
					rs_paz.close();
				}
			}
		}
		catch(Exception exe_ex){
			exe_ex.printStackTrace();
			this.log.writeLog(CGestioneErrori.GetStackTraceErrorAsString(exe_ex.getStackTrace()), 3);
		}
	}
	
	/**
	 * Looks up each exam in a "*"-separated id list, for example "12*15", and appends its iden,
	 * description and form code to the three parallel lists. Parts that are not whole numbers, or
	 * exams without a row, add nothing, so list indices count only found exams.
	 */
	private void foundEsami(String identificativi_esami){
		
		try{			
			if(identificativi_esami != null && !identificativi_esami.equalsIgnoreCase("")){
				String esami[] = identificativi_esami.split("[*]");
				if(esami.length > 0){
					TableResultSet rs_esami = null;
					String sql_esami;
					for(int i=0;i<esami.length;i++){
						// A new result set per exam, closed in the finally block even when the
						// query fails.
						rs_esami = new TableResultSet();
						try{
						// only numeric identifiers are put into the query
						if(esami[i].matches("-?\\d+")){
							sql_esami = new StringBuilder().toString();
							sql_esami = sql_esami + "select E.iden, descr, TE.cod_scheda ";
							sql_esami = sql_esami + "from esami E, tab_esa TE ";
							sql_esami = sql_esami + "where E.iden_esa = TE.iden ";
							sql_esami = sql_esami + "and E.iden = " + esami[i];						
							rs_esami.getResultSet(this.logged_user.db.getDataConnection(), sql_esami);
							
							if(rs_esami.rs.next()){
								this.elenco_iden_esami.add(rs_esami.rs.getInt(1));
								this.elenco_esami.add(rs_esami.rs.getString(2));
								this.al_schede_appropriatezza.add(rs_esami.rs.getString(3));							
							}
						}
						}
						finally{
							rs_esami.close();
						}
					}
				}
			}
		}
		catch(Exception exe_ex){
			exe_ex.printStackTrace();
			this.log.writeLog(CGestioneErrori.GetStackTraceErrorAsString(exe_ex.getStackTrace()), 3);
		}
	}
		
	/**
	 * Builds the data table with the prescribing doctor and the S/N or two-choice radio rows;
	 * which rows appear depends on cod_scheda. For example tab_app_eco gets only the
	 * specifica_quesito row, while tab_app_colonna gets every row except tipo_esame.
	 */
	private String creaLayer(){
		
		try{			
			baseAppropriatezzaEsame base = new baseAppropriatezzaEsame(log);
			
			// Loads any stored answers for this exam and form into base and returns the operation
			// code that the disabled checks below test.
			this.operazione_su_db = base.baseAppropriatezzaEsame(this.logged_user, this.iden_esame, this.cod_scheda, this.session.getId()); 
			base.baseTabAppAltri(this.logged_user, this.iden_esame, this.cod_scheda);
			
			if(!this.cod_scheda.equalsIgnoreCase("tab_app_eco")){
				//medico proponente
				this.label = new classLabelHtmlObject("", "", "medico");
				this.td = new classColDataTable("TD", "", this.label);
				this.td.addAttribute("class", "classTdLabelAppr");
				this.td.addAttribute("width", "50%");
				
				this.listaCol.add(this.td);
				
				classSelectHtmlObject medico = new classSelectHtmlObject("medico", 1);

				// Fills the parallel lists iden_medico and descr_medico; the option whose id
				// equals medico_iden, ignoring case, is preselected.
				base.selectMedico(this.logged_user);
				
				if (base.iden_medico != null) {
					for (int i = 0; i < base.iden_medico.size(); i++) {
						if (base.iden_medico.get(i).toString()
								.equalsIgnoreCase(base.medico_iden)) {
							medico.addOption(base.iden_medico.get(i).toString(),
									base.descr_medico.get(i).toString(), true);
						} else {
							medico.addOption(base.iden_medico.get(i).toString(),
									base.descr_medico.get(i).toString(), false);
						}
					}
				}
				// Without a stored doctor, an empty option is added and selected so no real doctor
				// appears chosen by default.
				if (base.medico_iden == null) {
					medico.addOption("", "", true);
				}

				// Read-only rule used by every input: disabled unless the operation is "INS" and
				// when either the readonly flag is set or the operation is "READONLY". For example
				// UPD with readonly false stays editable, and INS with readonly true stays
				// editable too.
				if (!operazione_su_db.equalsIgnoreCase("INS") && (readonly || operazione_su_db.equalsIgnoreCase("READONLY"))) {
					medico.setDisabled(true);
				}
				
				medico.addAttribute("style", "width:60%");
				
				this.td = new classColDataTable("TD", "", medico);
				this.td.addAttribute("class", "classTdField");
				
				this.listaCol.add(this.td);		
				
				this.tr = new classRowDataTable("", this.listaCol);
				this.listaRow.add(this.tr);
				this.listaCol.clear();
			}
			//specifica_quesito
			this.label = new classLabelHtmlObject("", "", "specifica_quesito");
			this.td = new classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabelAppr");
			this.td.addAttribute("width", "50%");
			this.listaCol.add(this.td);
			
			// Each radio cell holds a hidden h-prefixed field plus two radio buttons whose onClick
			// writes the chosen letter into that hidden field, so the script can read the choice
			// from one place.
			ArrayList chkBoxList = new ArrayList();	
			
			chkBoxList.add(new classInputHtmlObject("hidden", "hspecifica_quesito", ""));
			this.in = new classInputHtmlObject("radio", "specifica_quesito", "S");
			this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hspecifica_quesito.value = 'S';");
			if(!operazione_su_db.equalsIgnoreCase("INS") && (readonly || operazione_su_db.equalsIgnoreCase("READONLY"))){
				this.in.setDisabled(true);
			}
			// A radio is checked only when the stored value matches its letter ignoring case; a
			// null or other stored value leaves both unchecked.
			if(base.specifica_quesito != null && 
				base.specifica_quesito.equalsIgnoreCase("S")){
				this.in.setChecked(true);
			}
			this.label = new classLabelHtmlObject("", "", "sqs");
			chkBoxList.add(this.in.toString() + label.toString());
			
			this.in = new classInputHtmlObject("radio", "specifica_quesito", "N");
			if(!operazione_su_db.equalsIgnoreCase("INS") && (readonly || operazione_su_db.equalsIgnoreCase("READONLY"))){
				this.in.setDisabled(true);
			}
			this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hspecifica_quesito.value = 'N';");
			this.label = new classLabelHtmlObject("", "", "sqn");
			if(base.specifica_quesito != null && 
				base.specifica_quesito.equalsIgnoreCase("N")){
				this.in.setChecked(true);
			}
			chkBoxList.add(this.in.toString() + label.toString());
			this.td = new classColDataTable("TD", "", chkBoxList);
			this.td.addAttribute("class", "classTdField");
			this.listaCol.add(this.td);
			this.tr = new classRowDataTable("", this.listaCol);
			this.listaRow.add(this.tr);
			this.listaCol.clear();
			chkBoxList.clear();
			
			if(!this.cod_scheda.equalsIgnoreCase("tab_app_eco")){
				//esame_multiplo
				this.label = new classLabelHtmlObject("", "", "esame_multiplo");
				this.td = new classColDataTable("TD", "", this.label);
				this.td.addAttribute("class", "classTdLabelAppr");
				this.td.addAttribute("width", "50%");
				this.listaCol.add(this.td);
	
				chkBoxList.add(new classInputHtmlObject("hidden", "hesame_multiplo", ""));
				this.in = new classInputHtmlObject("radio", "esame_multiplo", "S");
				if(!operazione_su_db.equalsIgnoreCase("INS") && (this.readonly || this.operazione_su_db.equalsIgnoreCase("READONLY"))){
					this.in.setDisabled(true);
				}
				this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hesame_multiplo.value = 'S';");
				if(base.esame_multiplo != null && base.esame_multiplo.equalsIgnoreCase("S")){
					this.in.setChecked(true);
				}
				this.label = new classLabelHtmlObject("", "", "ems");
				chkBoxList.add(this.in.toString() + this.label.toString());
				
				this.in = new classInputHtmlObject("radio", "esame_multiplo", "N");
				if(!operazione_su_db.equalsIgnoreCase("INS") && (readonly || operazione_su_db.equalsIgnoreCase("READONLY"))){
					this.in.setDisabled(true);
				}
				this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hesame_multiplo.value = 'N';");
				this.label = new classLabelHtmlObject("", "", "emn");
				if(base.esame_multiplo != null && base.esame_multiplo.equalsIgnoreCase("N")){
					this.in.setChecked(true);
				}
				chkBoxList.add(this.in.toString() + label.toString());
				this.td = new classColDataTable("TD", "", chkBoxList);
				this.td.addAttribute("class", "classTdField");
				this.listaCol.add(this.td);
				this.tr = new classRowDataTable("", this.listaCol);
				this.listaRow.add(this.tr);
				this.listaCol.clear();	
				chkBoxList.clear();
			}
			
			// tipo_esame row is left out for the colonna, ecd_arti, ecd_tsa and eco forms.
			if(!this.cod_scheda.equalsIgnoreCase("tab_app_colonna") && !this.cod_scheda.equalsIgnoreCase("tab_app_ecd_arti") 
					&& !this.cod_scheda.equalsIgnoreCase("tab_app_ecd_tsa") && !this.cod_scheda.equalsIgnoreCase("tab_app_eco")){
				//tipo_esame
				this.label = new classLabelHtmlObject("", "", "tipo_esame");
				this.td = new classColDataTable("TD", "", this.label);
				this.td.addAttribute("class", "classTdLabelAppr");
				this.td.addAttribute("width", "50%");
				this.listaCol.add(this.td);

				chkBoxList.add(new classInputHtmlObject("hidden", "htipo_esame", ""));
				this.in = new classInputHtmlObject("radio", "tipo_esame", "P");
				if (!operazione_su_db.equalsIgnoreCase("INS") && (readonly || operazione_su_db.equalsIgnoreCase("READONLY"))) {
					this.in.setDisabled(true);
				}
				this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.htipo_esame.value = 'P';");
				if(base.tipo_esame != null && base.tipo_esame.equalsIgnoreCase("P")){
					this.in.setChecked(true);
				}
				this.label = new classLabelHtmlObject("", "", "pe");
				chkBoxList.add(this.in.toString() + label.toString());

				this.in = new classInputHtmlObject("radio", "tipo_esame", "C");
				if(!operazione_su_db.equalsIgnoreCase("INS") && (readonly || operazione_su_db.equalsIgnoreCase("READONLY"))){
					this.in.setDisabled(true);
				}
				this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.htipo_esame.value = 'C';");
				this.label = new classLabelHtmlObject("", "", "ec");
				if(base.tipo_esame != null && base.tipo_esame.equalsIgnoreCase("C")){
					this.in.setChecked(true);
				}
				chkBoxList.add(this.in.toString() + label.toString());
				this.td = new classColDataTable("TD", "", chkBoxList);
				this.td.addAttribute("class", "classTdField");
				this.listaCol.add(this.td);
				
				this.tr = new classRowDataTable("", this.listaCol);
				this.listaRow.add(this.tr);
				this.listaCol.clear();
				chkBoxList.clear();
			}
			// grado_urgenza row (labelled esa_rich) is left out for the ecd_arti, ecd_tsa, eco,
			// risonanza, clisma and colonscopia forms.
			if(!this.cod_scheda.equalsIgnoreCase("tab_app_ecd_arti") && !this.cod_scheda.equalsIgnoreCase("tab_app_ecd_tsa") 
					&& !this.cod_scheda.equalsIgnoreCase("tab_app_eco") && !this.cod_scheda.equalsIgnoreCase("tab_app_risonanza") 
						&& !this.cod_scheda.equalsIgnoreCase("tab_app_clisma") && !this.cod_scheda.equalsIgnoreCase("tab_app_colonscopia")){

				//grado_urgenza
				this.label = new classLabelHtmlObject("", "", "esa_rich");
				this.td = new classColDataTable("TD", "", this.label);
				this.td.addAttribute("class", "classTdLabelAppr");
				this.td.addAttribute("width", "50%");
				this.listaCol.add(this.td);

				chkBoxList.add(new classInputHtmlObject("hidden", "hgrado_urgenza", ""));
				this.in = new classInputHtmlObject("radio", "grado_urgenza", "U");
				if(!operazione_su_db.equalsIgnoreCase("INS") && (readonly || operazione_su_db.equalsIgnoreCase("READONLY"))){
					this.in.setDisabled(true);
				}
				this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hgrado_urgenza.value = 'U';");
				if(base.grado_urgenza != null && base.grado_urgenza.equalsIgnoreCase("U")){
					this.in.setChecked(true);
				}
				this.label = new classLabelHtmlObject("", "", "u");
				chkBoxList.add(this.in.toString() + label.toString());

				this.in = new classInputHtmlObject("radio", "grado_urgenza", "E");
				if(!operazione_su_db.equalsIgnoreCase("INS") && (readonly || operazione_su_db.equalsIgnoreCase("READONLY"))){
					this.in.setDisabled(true);
				}
				this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hgrado_urgenza.value = 'E';");
				this.label = new classLabelHtmlObject("", "", "e");
				if(base.grado_urgenza != null && base.grado_urgenza.equalsIgnoreCase("E")){
					this.in.setChecked(true);
				}
				chkBoxList.add(this.in.toString() + label.toString());
				this.td = new classColDataTable("TD","",	chkBoxList);
				this.td.addAttribute("class", "classTdField");
				this.listaCol.add(this.td);
				
				this.tr = new classRowDataTable("", this.listaCol);
				this.listaRow.add(this.tr);
				this.listaCol.clear();
				chkBoxList.clear();
			}
			
			this.table_dati = new classDataTable("classDataEntryTable", this.listaRow);
			this.table_dati.addAttribute("cols", "2");
			
		}
		catch(Exception exe_ex){
			exe_ex.printStackTrace();
			this.log.writeLog(CGestioneErrori.GetStackTraceErrorAsString(exe_ex.getStackTrace()), 3);
		}
		// The table is rendered to a string here, before AppropriatoIndagine clears the shared row
		// list for its own table.
		return this.table_dati.toString();
	}

	/**
	 * Builds the two-row table for the appropriate (S/N) and investigation (P/N) answers. It
	 * reloads the stored answers with a fresh baseAppropriatezzaEsame and overwrites
	 * operazione_su_db with the code returned again.
	 */
	private String AppropriatoIndagine(){
		
		ArrayList chkBoxList = new ArrayList();		
		this.listaRow.clear();
		this.listaCol.clear();
		
		baseAppropriatezzaEsame base = new baseAppropriatezzaEsame(log);
		
		this.operazione_su_db = base.baseAppropriatezzaEsame(this.logged_user, this.iden_esame, this.cod_scheda, this.session.getId()); 
		
		//appropriato
		this.label = new classLabelHtmlObject("", "", "appropriato");
		this.td = new classColDataTable("TD", "", this.label);
		this.td.addAttribute("class", "classTdLabelApprRef");
		this.td.addAttribute("width", "50%");
		this.listaCol.add(this.td);

		chkBoxList.add(new classInputHtmlObject("hidden", "happropriato", ""));
		this.in = new classInputHtmlObject("radio", "appropriato", "S");
		this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.happropriato.value = 'S';");
		// These radios are editable only when the request parameter provenienza is "R"; for
		// example provenienza "EM" disables them even for an insert. The read-only rule below can
		// disable them further but never enable them.
		if(!classStringUtil.checkNull(this.request.getParameter("provenienza")).equalsIgnoreCase("R")){
			this.in.setDisabled(true);
		}
		if(!this.operazione_su_db.equalsIgnoreCase("INS") && (this.readonly || this.operazione_su_db.equalsIgnoreCase("READONLY"))){
			this.in.setDisabled(true);
		}
		if(base.appropriato != null && base.appropriato.equalsIgnoreCase("S")){
			this.in.setChecked(true);
		}
		this.label = new classLabelHtmlObject("", "", "as");
		chkBoxList.add(this.in.toString() + this.label.toString());

		this.in = new classInputHtmlObject("radio", "appropriato", "N");
		this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.happropriato.value = 'N';");
		if(!classStringUtil.checkNull(this.request.getParameter("provenienza")).equalsIgnoreCase("R")){
			this.in.setDisabled(true);
		}
		if(!this.operazione_su_db.equalsIgnoreCase("INS") && (this.readonly || this.operazione_su_db.equalsIgnoreCase("READONLY"))){
			this.in.setDisabled(true);
		}
		this.label = new classLabelHtmlObject("", "", "an");
		if(base.appropriato != null && base.appropriato.equalsIgnoreCase("N")){
			this.in.setChecked(true);
		}
		chkBoxList.add(this.in.toString() + this.label.toString());
		this.td = new classColDataTable("TD", "", chkBoxList);
		this.td.addAttribute("class", "classTdField");
		this.listaCol.add(this.td);
		this.tr = new classRowDataTable("", this.listaCol);
		this.listaRow.add(this.tr);
		this.listaCol.clear();
		chkBoxList.clear();

		//indagine
		this.label = new classLabelHtmlObject("", "", "indagine");
		this.td = new classColDataTable("TD", "", this.label);
		this.td.addAttribute("class", "classTdLabelApprRef");
		this.td.addAttribute("width", "50%");
		this.listaCol.add(this.td);

		chkBoxList.add(new classInputHtmlObject("hidden", "hindagine", ""));
		this.in = new classInputHtmlObject("radio", "indagine", "P");
		this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hindagine.value = 'P';");
		if(!classStringUtil.checkNull(this.request.getParameter("provenienza")).equalsIgnoreCase("R")){
			this.in.setDisabled(true);
		}
		if (!this.operazione_su_db.equalsIgnoreCase("INS") && (this.readonly || this.operazione_su_db.equalsIgnoreCase("READONLY"))) {
			this.in.setDisabled(true);
		}
		if (base.indagine != null && base.indagine.equalsIgnoreCase("P")) {
			this.in.setChecked(true);
		}
		this.label = new classLabelHtmlObject("", "", "ip");
		chkBoxList.add(this.in.toString() + label.toString());

		this.in = new classInputHtmlObject("radio", "indagine", "N");
		this.in.addAttribute("onClick", "javascript:document.form_appr_obbl.hindagine.value = 'N';");
		if(!classStringUtil.checkNull(this.request.getParameter("provenienza")).equalsIgnoreCase("R")){
			this.in.setDisabled(true);
		}
		if (!this.operazione_su_db.equalsIgnoreCase("INS") && (this.readonly || this.operazione_su_db.equalsIgnoreCase("READONLY"))) {
			this.in.setDisabled(true);
		}
		this.label = new classLabelHtmlObject("", "", "in");
		if (base.indagine != null && base.indagine.equalsIgnoreCase("N")) {
			this.in.setChecked(true);
		}
		chkBoxList.add(this.in.toString() + label.toString());
		this.td = new classColDataTable("TD", "", chkBoxList);
		this.td.addAttribute("class", "classTdField");
		this.listaCol.add(this.td);
		this.tr = new classRowDataTable("", this.listaCol);
		this.listaRow.add(this.tr);
		this.listaCol.clear();
		chkBoxList.clear();
		
		this.table_dati = new classDataTable("classDataEntryTable", this.listaRow);
		this.table_dati.addAttribute("cols", "2");
		return this.table_dati.toString();
	}
	
	/**
	 * Renders the button bar and stores it in the footer field; it must be called before
	 * write_layer_obbligatorio to be included. The mode comes from the arguments, not from
	 * operazione_su_db: a read-only call from provenienza "EM" shows only an "avanti" button,
	 * other read-only calls only "chiudi", and any other case, including INS with soloLettura
	 * true, shows "registra" and "chiudi".
	 */
	public void creaFooter(String jsRegistra, String jsChiudi, boolean soloLettura, String operazione) {
		
		try {
			classTabHeaderFooter footer = null;
			classDivButton dButton = null;
			classDivButton dButton1 = null;
			
			footer = new classTabHeaderFooter("&nbsp;");
			footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

			if(this.request.getParameter("provenienza") != null && this.request.getParameter("provenienza").equalsIgnoreCase("EM") 
					&& !operazione.equalsIgnoreCase("INS") && (soloLettura || operazione.equalsIgnoreCase("READONLY"))){
				// The forward button passes esec_multipla.stati_scheda_esame to apri_scheda_esame,
				// so esec_multipla must be set in this case.
				dButton = new classDivButton("", "pulsante", "javascript: apri_scheda_esame('" + this.esec_multipla.stati_scheda_esame + "');", "avanti", "");				
				footer.addColumn("classButtonHeader", dButton.toString());
			}
			else if (!operazione.equalsIgnoreCase("INS") && (soloLettura || operazione.equalsIgnoreCase("READONLY"))) {
				dButton = new classDivButton("", "pulsante", "javascript:" + jsChiudi,"chiudi", "");
				footer.addColumn("classButtonHeader", dButton.toString());
	
			} else {
				dButton = new classDivButton("", "pulsante", "javascript:" + jsRegistra,"registra", "");
				dButton1 = new classDivButton("", "pulsante", "javascript:" + jsChiudi,"chiudi", "");
	
				footer.addColumn("classButtonHeader", dButton.toString());
				footer.addColumn("classButtonHeader", dButton1.toString());
			}
			this.footer = footer.toString();
	
		} catch (Exception exe_ex) {
			exe_ex.printStackTrace();
			this.log.writeLog(CGestioneErrori.GetStackTraceErrorAsString(exe_ex.getStackTrace()), 3);
		}
	}
		
	/**
	 * Assembles the complete page and returns its markup; errors in any later step are logged and
	 * the document is returned as far as it was built.
	 */
	public String write_layer_obbligatorio() {
		
		try {			
			String label = "";
			this.document = new Document();
		
			// A failure loading the CSS/JS includes is logged and the page goes on without them.
			try {
				// gestione dinamica dei css / javascript	
				this.testata = new classHeadHtmlObject();
				this.testata.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", "Default", this.context, this.request, this.session));
				this.testata.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", getClass().getName(), this.context, this.request, this.session));
				this.document.setHead(testata);
			} catch (Exception exe_ex) {
				exe_ex.printStackTrace();
				this.log.writeError("raltavik.Appropriatezza.ApprParteObbligatoria.write_layer_obbligatorio(): errore include css, js: " +
						CGestioneErrori.GetStackTraceErrorAsString(exe_ex.getStackTrace()));
			}
			Title title = new Title("Gestione Appropriatezza");
			this.document.setTitle(title);
					
			//INIZIO caricamento file Js
			classJsObject jsFile = new classJsObject();			
			String nameLabel = null;
			String arrayLabelJS = null;
			// Picks the label set for the page's JavaScript: risonanza, clisma and colonscopia
			// forms have their own sets, every other form uses "Appropriatezza".
			if(this.cod_scheda.equalsIgnoreCase("tab_app_risonanza")){
				nameLabel = "AppropriatezzaRisonanza";
			}
			else{
				if(this.cod_scheda.equalsIgnoreCase("tab_app_clisma")){
					nameLabel = "AppropriatezzaClisma";
				}
				else{
					if(this.cod_scheda.equalsIgnoreCase("tab_app_colonscopia")){
						nameLabel = "AppropriatezzaColonscopia";
					}
					else{
						nameLabel = "Appropriatezza";
					}
				}
			}
			arrayLabelJS = jsFile.getArrayLabel(nameLabel, this.logged_user);
			this.document.appendHead(arrayLabelJS);
			//Fine caricamento file Js
			
			//INIZIO caricamento Jslabel form
			label = "javascript:fillLabels(arrayLabelName,arrayLabelValue);setPage(document);";
			//FINE caricamento Jslabel form
		
			this.corpoHtml = new Body();
			label = label + "tutto_schermo();";
			this.corpoHtml.addAttribute("onLoad", label);
			this.corpoHtml.addAttribute("class", "body");
			// provenienza goes through jsStringValue so it stays inside the single-quoted
			// JavaScript literal of the unload handler.
			this.corpoHtml.addAttribute("onUnLoad", "javascript:delete_on_rows_lock('"+jsStringValue(classStringUtil.checkNull(this.request.getParameter("provenienza")))+"');");

			this.form = new classFormHtmlObject("form_appr_obbl", "", "POST", "");

			// Request values put into hidden fields are entity-escaped by htmlAttributeValue
			// before rendering.
			this.form.appendSome(new classInputHtmlObject("hidden", "provenienza", htmlAttributeValue(this.request.getParameter("provenienza"))));			
			this.form.appendSome(new classInputHtmlObject("hidden", "iden_esame",this.iden_esame));
			this.form.appendSome(new classInputHtmlObject("hidden", "iden_anag", htmlAttributeValue(this.request.getParameter("iden_paz"))));
			this.form.appendSome(new classInputHtmlObject("hidden", "iden_per", String.valueOf(this.logged_user.iden_per)));

			// The order of these calls fixes the order of the sections on the page;
			// operazione_su_db is only known after creaLayer has run.
			this.form.appendSome(this.creaHeader());
			this.form.appendSome(this.creaLayer());
			if(this.other_part != null){
				this.form.appendSome(this.other_part);
			}
			this.form.appendSome(this.AppropriatoIndagine());
			if(this.footer != null){
				this.form.appendSome(this.footer);
			}
			this.corpoHtml.addElement(this.form.toString());
			
			this.form_update = new classFormHtmlObject("form_update","","POST","");
			// Guards the string comparisons below when no operation code was obtained.
			if(this.operazione_su_db == null){
				this.operazione_su_db = "";
			}
			this.form_update.appendSome(new classInputHtmlObject("hidden", "tipo_operazione", this.operazione_su_db));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "tipo_connessione", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "query_appropriatezza_esame", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "query_tab_specifica", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "Iquery_appropriatezza_esame", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "Iquery_tab_specifica", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "provenienza", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "esame_appropriato", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "iden_esame", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "stato", ""));
			this.form_update.appendSome(new classInputHtmlObject("hidden", "cod_scheda",this.cod_scheda));
			label = "";
			// The name of the client submit function is built from the operation and form code;
			// for example INS with tab_app_eco gives insert_tab_app_eco(), and any code other than
			// INS or UPD leaves it empty.
			if(this.operazione_su_db.equalsIgnoreCase("INS")){
				label = "insert_"+this.cod_scheda+"();";
			}
			if(this.operazione_su_db.equalsIgnoreCase("UPD")){
				label = "update_"+this.cod_scheda+"();";
			}
			this.form_update.appendSome(new classInputHtmlObject("hidden", "funzionejs", label));						
			this.corpoHtml.addElement(this.form_update.toString());
			
			this.form_rows_lock = new classFormHtmlObject("form_rows_lock", "", "POST", "");
			this.form_rows_lock.appendSome(new classInputHtmlObject("hidden", "hblocco", ""));			
			this.corpoHtml.addElement(this.form_rows_lock.toString());
			
			label = "";
			// Form-specific start-up calls; for example tab_app_ecd_tsa produces
			// primoEsame_controllotab_app_ecd_tsa(). Other forms get an empty line.
			if(this.cod_scheda.equalsIgnoreCase("tab_app_ecd_arti") || this.cod_scheda.equalsIgnoreCase("tab_app_ecd_tsa")){
				label = label + "primoEsame_controllo" + this.cod_scheda + "();";
			}
			if(this.cod_scheda.equalsIgnoreCase("tab_app_eco")){
				label = label + "load_scheda_eco();";
			}
			
			this.corpoHtml.addElement("<SCRIPT>\n");
			this.corpoHtml.addElement(label + "\n");
			// The same read-only rule as the inputs: the page also calls enableDisable(false)
			// after loading.
			if(!this.operazione_su_db.equalsIgnoreCase("INS") && (this.readonly || this.operazione_su_db.equalsIgnoreCase("READONLY"))){
				this.corpoHtml.addElement("enableDisable(false);\n");
			}
			this.corpoHtml.addElement("</SCRIPT>\n");
			
			classJsObject.setNullContextMenuEvent(this.corpoHtml,this.logged_user);
			
			this.document.setBody(this.corpoHtml);
		} 
		catch (Exception exe_ex) {
			exe_ex.printStackTrace();
			this.log.writeLog(CGestioneErrori.GetStackTraceErrorAsString(exe_ex.getStackTrace()), 3);
		}
		return this.document.toString();
	}
	
	/**
	 * Stores markup that write_layer_obbligatorio inserts after the data rows; calling it again
	 * replaces the earlier value, and it has effect only if called first.
	 */
	public void otherLayer(String other){
		
		this.other_part = other;
	}	

	private static String jsStringValue(String value){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')){
				sb.append(c);
			}
			else{
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null unchanged for a missing parameter; otherwise it replaces the five HTML special
	 * characters with entities.
	 */
	private static String htmlAttributeValue(String value){
		if(value == null){
			return null;
		}
		// "&" is replaced first so the entities added afterwards are not escaped a second time.
		// Example: a"<b becomes a&quot;&lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
