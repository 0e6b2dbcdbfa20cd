/*
 * Builds the HTML page used to attach a document, scanned or uploaded, to an exam or a patient
 * record, as an Apache ECS Document. creaDocumentoHtml drives it: it gets the logged user from the
 * session, copies the request parameters into the input_ fields, then builds the head, the top
 * script, the title and the body. Each builder reads those fields and log_user, so the order of
 * steps in creaDocumentoHtml matters. The two combo arrays are loaded from TAB_CODIFICHE_COMBO,
 * through the user's connection or a fresh dbConnections when no user is logged. Builders log and
 * swallow their errors, so a partial page can still be returned.
 */
package Scanner;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

import worklist.RaltavikWorklistException;

/**
 * Built around the one request, session and context passed to the constructor; creaDocumentoHtml
 * fills log_user and the input_ fields that the other methods then read.
 */
public class ScanEngine{
		
	//Oggetto Utente Loggato
	private baseUser log_user = null;
	
	//Contesto
	private HttpServletRequest myRequest=null;
	private CContextParam myContextParam=null;
	private HttpSession mySession = null;
	private ServletContext myContext = null;

	//Gestione Logging
	private ElcoLoggerInterface log = new ElcoLoggerImpl(this.getClass());

	//Stringhe
	private String idenRef = new String();
	
	private String testo_TXT = new String();
	private String testo_RTF = new String();
	private String Sorgente = new String();
	private String SecMed = new String();
	private String CDC = new String();
	private String FunctionToCall = new String();
	private String AfterCall = new String("");
	private String progrAfterProc = new String("");	
	
	//Elementi Esame/Anagrafica
	private CEsami Esa = null;
	private CEsaInfo EsaInfo = null;
	
	
	//Variabili per gestire i parametri in ingresso alla pagina
	
	private String input_doc_attach_to="";
	private String input_readonly_attach_to="";
	private String input_default_descr_doc="";
	private String input_esame_iden="";
	private String input_anag_iden="";
	private String input_cdc_user="";
	private String input_web_user="";
	private String input_caller="";
	private String input_other_info="";
	private String input_iden_tipo_doc = "";
	private String input_iden_nosologico = "";	
		
	
	
	/**
	 * Only stores references; no request data is read until creaDocumentoHtml runs.
	 */
	public ScanEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest, CContextParam param) {		
		try{
			this.mySession = mySession;
			this.myRequest = myRequest;
			this.myContext = myContext;
		}catch(Exception e){
        	}	
	}
	
	/**
	 * The user is fetched before the try so that addHead and getArrayCombo can choose between the
	 * user's connection and a new dbConnections. Any exception inside the try is dropped silently,
	 * and the returned document keeps whatever was set before it; if leggiDatiInput throws, only
	 * the doctype is present.
	 */
	public Document creaDocumentoHtml(){
		
		Document doc = new Document();		
		doc.setDoctype(new Doctype.Html401Transitional());
		
		//	recupero l'utente loggato
		log_user = Global.getUser(mySession); 
		
		try{			
		
			// Must run first: addHead, addTopJScode and creaBodyHtml all read the input_ fields it
			// fills.
			leggiDatiInput();			
			//Creo il Documento
			doc.setHead(addHead(log_user));
			// appendHead comes after setHead so the script is added to the head that addHead built
			// rather than replaced by it.
			doc.appendHead(addTopJScode());
			doc.setTitle(creaTitoloHtml());
			doc.setBody(creaBodyHtml());
			
		}	catch(Exception e){
        	}

		return doc;
	}
	
	
	/** Esegue la lettura dei dati in input mediante la request dei paramentri provenienti dalla chiamata*/
	private void leggiDatiInput() throws RaltavikWorklistException {	
		
		try{
			
			// Every value passes through classStringUtil.checkNull except esame_iden and
			// anag_iden, which stay exactly as getParameter returns them and are null when absent;
			// jsNumericLiteral and escapeJs both handle null.
			input_doc_attach_to = classStringUtil.checkNull(myRequest.getParameter("doc_attach_to"));
			input_readonly_attach_to = classStringUtil.checkNull(myRequest.getParameter("readonly_attach_to"));			
			input_default_descr_doc = classStringUtil.checkNull(myRequest.getParameter("default_descr_doc"));			
			input_cdc_user = classStringUtil.checkNull(myRequest.getParameter("cdc_user"));
			input_web_user = classStringUtil.checkNull(myRequest.getParameter("web_user"));
			input_caller = classStringUtil.checkNull(myRequest.getParameter("caller"));			
			input_iden_tipo_doc  = classStringUtil.checkNull(myRequest.getParameter("iden_tipo_doc"));
			input_other_info = classStringUtil.checkNull(myRequest.getParameter("other_info"));
			input_iden_nosologico = classStringUtil.checkNull(myRequest.getParameter("iden_nosologico"));
			input_esame_iden = myRequest.getParameter("esame_iden");			
			input_anag_iden = myRequest.getParameter("anag_iden");			

		}catch(NullPointerException e1){			
			// The NullPointerException is wrapped, printed and rethrown; creaDocumentoHtml catches
			// it without logging.
			RaltavikWorklistException e = new RaltavikWorklistException(e1);		
			e1.printStackTrace();
			throw e;
		}catch(Exception e){			
			RaltavikWorklistException ew = new RaltavikWorklistException(e);		
			e.printStackTrace();
			throw ew;
		}	
	}
	
	
	/**Costruisce il tag BODY della Pagina*/
	public Body creaBodyHtml(){
		
		Body bd = new Body();		
		// The try around tutto_schermo lets Carica_dati still run in the browser if that call
		// throws.
		bd.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);try{tutto_schermo();}catch(e){;};Carica_dati();");
		
		// The upload form posts multipart data to FileUploadServlet with the hidden iframe
		// uploadFrame as target, so the page itself does not navigate; the iframe is added to the
		// body near the end of this method.
		classFormHtmlObject objForm = new classFormHtmlObject("formSalva","FileUploadServlet","POST");		
		objForm.addAttribute("onSubmit", "javascript:ajaxUploadFunction();");
		objForm.addAttribute("target","uploadFrame");
	  	objForm.addAttribute("enctype","multipart/form-data");
	 	objForm.addAttribute("id", "myForm");			
	 	objForm.addAttribute("accept-charset","ISO-8859-1");		
		
		// The hidden field is named esami_iden while the request parameter is esame_iden.
		// descr_doc, data_doc and iden_tipo_disciplina start empty and nothing in this class fills
		// them.
		objForm.appendSome(new classInputHtmlObject("hidden", "esami_iden", input_esame_iden, ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "anag_iden", input_anag_iden, ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "descr_doc", "", ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "data_doc", "", ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "web_user", input_web_user, ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "cdc_user", input_cdc_user, ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "caller", input_caller, ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "other_info", input_other_info, ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "iden_tipo_doc", input_iden_tipo_doc, ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "iden_nosologico", input_iden_nosologico, ""));
		objForm.appendSome(new classInputHtmlObject("hidden", "iden_tipo_disciplina", "", ""));
		
		// Rows are added by calling the creaColonna methods and then aggiungiRiga(); rows built by
		// hand go through aggiungiRiga(classRowDataTable) instead.
		functionHTML to = new functionHTML();
		String tipo_label= "";
		Calendar oggi = Calendar.getInstance();		
		String giorno="";
		String mese="";
		ArrayList riga = new ArrayList();		
		
		// Day and month are zero-padded to two digits; Calendar.MONTH is zero-based, hence the +1.
		// Day 5 with month index 2 gives "05/03/" followed by the four-digit year.
		giorno  = Integer.toString(oggi.get(Calendar.DATE)); 
		if (giorno.length()==1) giorno="0"+giorno;
		mese  = Integer.toString(oggi.get(Calendar.MONTH) + 1); 
		if (mese.length()==1) mese="0"+mese;
		
        String data=  giorno + "/" + mese + "/" + Integer.toString(oggi.get(Calendar.YEAR));
		
		try{	
			
			//Colonna Descrizione			
			if(!input_default_descr_doc.equalsIgnoreCase("")){			
				to.creaColonnaDescr("", "ins_desc");				
				to.creaColonnaField("Fdescr", input_default_descr_doc, "Fdescr");
				to.aggiungiRiga();
			}	
			
			//Campo Provenienza			
			
			to.creaColonnaDescr("Provenienza", "lblProvenienza");			
			
			// This visible provenienza field is part of the upload form; formScan has its own
			// hidden provenienza, created empty.
			classInputHtmlObject inputProvenienza = new classInputHtmlObject("text", "provenienza", "", "80", "");			
			inputProvenienza.addAttribute("id", "idProvenienza");
			inputProvenienza.addAttribute("class", "text ui-widget-content ui-corner-all");
						
			to.creaColonnaField(inputProvenienza);
			
			// The exact opposite of the test above, so Fdescr is written once in either case.
			if(input_default_descr_doc.equalsIgnoreCase("")){
				to.concatenaObjColonna(new classInputHtmlObject("hidden", "Fdescr", input_default_descr_doc, "", ""));
			}			
			
			/*N.B. Se non vi è nessuna descrizione passata per il documento, il campo nascosto Fdescr viene concatenato
			 * nella colonna della provenienza invece di creare una riga a parte */
					
			to.aggiungiRiga();				
			
			//Medico di riferimento
			to.creaColonnaDescr("Medico di riferimento", "lblMedRif");
			to.creaColonnaField("medico_riferimento", "", "80");
			to.aggiungiRiga();
			
			//Altro medico
			to.creaColonnaDescr("Altro medico", "lblAltroMed");
			to.creaColonnaField("altro_medico", "", "80");
			to.aggiungiRiga();			
			
			// label data val doc
			tipo_label="data";
			// The date row is built by hand: a label cell and a field cell, each at 50% width,
			// collected in riga.
			classLabelHtmlObject daDataLabel = new classLabelHtmlObject("", "", tipo_label);			
			classColDataTable daDllColonna = new classColDataTable ("TD", "",daDataLabel );			
			daDllColonna.addAttribute("class","classTdLabel");
			daDllColonna.addAttribute("width","50%");
			riga.add(daDllColonna);
			
			
			
			// textbox per la data
			classInputHtmlObject daDataText = new classInputHtmlObject("text", "txtDaData", data, "30", "10");
			daDataText.addAttribute("id", "idtxtDaData");
			classColDataTable txtDtColonna = new classColDataTable ("TD", "",daDataText );
			txtDtColonna.addAttribute("class","classTdField");
			txtDtColonna.addAttribute("width","50%");
			riga.add(txtDtColonna);
	  
	        // riga is given a new ArrayList before each later row, so no two rows share cell
	        // objects.
	        to.aggiungiRiga(new classRowDataTable("", riga));    // creo le due colonne 
	                                                             // dell' html (value data )
	        
	        classLabelHtmlObject docLabel =  new classLabelHtmlObject("Tipologia documento", "", "lblDocAllegati");
	        classColDataTable lblTipoDocColonna = new classColDataTable ("TD", "",docLabel);
	        lblTipoDocColonna.addAttribute("class","classTdLabel");
	        lblTipoDocColonna.addAttribute("width","50%");
	        riga = new ArrayList();
	        riga.add(lblTipoDocColonna);
			
	        // No options are added here; the codes and labels for this combo come from the arrays
	        // written by addTopJScode.
	        classSelectHtmlObject selection = new classSelectHtmlObject("SelTipologiaDoc");			
	        selection.addAttribute( "id", "SelTipologiaDoc" );	        		 
			classColDataTable selectComboTipologiaDoc = new classColDataTable ("TD", "", selection);
			selectComboTipologiaDoc.addAttribute("class","classTdField");
			selectComboTipologiaDoc.addAttribute("width","50%");		
			riga.add(selectComboTipologiaDoc);			
			to.aggiungiRiga(new classRowDataTable("", riga));  // Crea le due colonne 
			                                      
			classLabelHtmlObject docLabelDisc =  new classLabelHtmlObject("Tipo disciplina", "", "lblTipoDisc");
	        classColDataTable lblDiscDocColonna = new classColDataTable ("TD", "",docLabelDisc);
	        lblDiscDocColonna.addAttribute("class","classTdLabel");
	        lblDiscDocColonna.addAttribute("width","50%");
	        riga = new ArrayList();
	        riga.add(lblDiscDocColonna);
			
			classSelectHtmlObject selectionDisc = new classSelectHtmlObject("SelTipologiaDisc");

			selectionDisc.addAttribute( "id", "SelTipologiaDisc" );
			
			classColDataTable selectComboTipoDisc = new classColDataTable ("TD", "", selectionDisc);
			selectComboTipoDisc.addAttribute("class","classTdField");
			selectComboTipoDisc.addAttribute("width","50%");
			
			  
			riga.add(selectComboTipoDisc);
			
			to.aggiungiRiga(new classRowDataTable("", riga));
			
			
			//Radiobutton Esame/Anagrafica
			if (input_doc_attach_to.equalsIgnoreCase("")) {
				
				to.creaColonnaOption("S_esa_anag", "", "lblEsa", "", false);
				to.creaColonnaOption("S_esa_anag", "", "lblAnag", "", true);
			} else {
				to.creaColonnaOption("S_esa_anag", "", "lblEsa", "", (input_doc_attach_to.equalsIgnoreCase("ESA")));
				to.creaColonnaOption("S_esa_anag", "", "lblAnag", "", (input_doc_attach_to.equalsIgnoreCase("ANAG")));
			}
			to.aggiungiRiga();			
			
			// The file chooser cell spans both columns of the table.
			classInputHtmlObject objInputFile = new classInputHtmlObject("file", "file", "");
						
			objInputFile.addAttribute("size", "120");
			classColDataTable col = new classColDataTable ("TD", "", objInputFile);			
			col.addAttribute("colspan","2");	    	
	    	col.addAttribute("class","classTdField");	    	
	    	col.addAttribute("width","50%");
			riga = new ArrayList();
			riga.add(col);			
			to.aggiungiRiga(new classRowDataTable("", riga));
			 
			 
			// concateno alla pagina uan label 
			classLabelHtmlObject docLabelAlleg =  new classLabelHtmlObject("Documenti caricati", "", "lblDocAllegati");				 
			classColDataTable col2 = new classColDataTable ("TD", "", docLabelAlleg);
			col2.addAttribute("class","classTdLabel");
			col2.addAttribute("width","50%");
			riga = new ArrayList();				
			riga.add(col2);
			 
			 
			// A multiple-selection list, empty when the page is served.
			classSelectHtmlObject selectObj = new classSelectHtmlObject("SelDocLoaded");
			selectObj.setMultiple(true);
			selectObj.addAttribute("id", "idSelDocLoaded");			 
			classColDataTable col1 = new classColDataTable ("TD", "", selectObj);
			col1.addAttribute("class","classTdField");
			col1.addAttribute("width","50%");
			riga.add(col1);
			to.aggiungiRiga(new classRowDataTable("", riga));
			 
			
			tipo_label="GESTIONE DOCUMENTO DA ALLEGARE";
			
			// The header holds the section title; the footer gets the four buttons, which call
			// SaveFile, LoadFile, AppletScan and chiudiScheda in the browser.
			classTabHeaderFooter teaderButton = new classTabHeaderFooter(tipo_label);
            classTabHeaderFooter tfooterButton = new classTabHeaderFooter("\u00a0");
            tfooterButton.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
            classDivButton divSave = new classDivButton("Registra", 	"pulsante","javascript:SaveFile();", 	"saveFile", "SAVE FILE");			
			classDivButton divLoad = new classDivButton("", 			"pulsante","javascript:LoadFile();", 	"loadFile", "LOAD FILE");			
			classDivButton divScan = new classDivButton("", 			"pulsante","javascript:AppletScan();", 	"scan", 	"");
			classDivButton divClose = new classDivButton("", 			"pulsante","javascript:chiudiScheda();", "close",	"");
			tfooterButton.addColumn("classButtonHeader", divSave.toString());
			tfooterButton.addColumn("classButtonHeader", divLoad.toString());
			tfooterButton.addColumn("classButtonHeader", divScan.toString());
			tfooterButton.addColumn("classButtonHeader", divClose.toString());
			// The header, the table and the footer are appended in that order, so they render top
			// to bottom inside the upload form.
			objForm.appendSome(teaderButton.toString());
			objForm.appendSome(to.getTable().toString());
			objForm.appendSome(tfooterButton.toString());
			
		}catch(Exception e){
			// On failure the form keeps whatever was appended before the error, and it is still
			// added to the body.
			log.error("Errore nella Creazione della Form di Aggiornamento " + e.getMessage());
		}
		
		
		//// calendario per inserire data/
		
		
		classFormHtmlObject formSaveCal = null;
		
		try {
			
		    // The calendar form posts to SL_Calendar, with a frame or window named Calendario as
		    // its target, carrying the two empty hidden fields dataCal and dataObj.
		    formSaveCal = new classFormHtmlObject("frmCalendar", "SL_Calendar", "POST");					                                               
		    formSaveCal.addAttribute("id", "frmCalendar");
		    formSaveCal.addAttribute("target","Calendario");
		    
		    Object o_div=null;			

			classInputHtmlObject dataCal = new classInputHtmlObject("hidden", "dataCal", "");
			classInputHtmlObject dataObj = new classInputHtmlObject("hidden", "dataObj", "");
			formSaveCal.appendSome(dataCal);
			formSaveCal.appendSome(dataObj);
			
		}catch(Exception e){
			log.error("Errore nell'Appendere la Data alla Pagina");
		}
	
		
		
		classFormHtmlObject objForm2=new classFormHtmlObject("formScan", "SrvScanApp", "POST", "ScanApp");

		try{
			
			// The ids are read again straight from the request, so old_esami_iden and
			// old_anag_iden keep the values the page was opened with, which may be null. The
			// esami_iden and anag_iden fields of this form start empty.
			String old_esami_iden = myRequest.getParameter("esame_iden");
			String old_anag_iden = myRequest.getParameter("anag_iden");			

			classInputHtmlObject old_esami_iden_obj = new classInputHtmlObject("hidden", "old_esami_iden", old_esami_iden, "");
			classInputHtmlObject old_anag_iden_obj = new classInputHtmlObject("hidden", "old_anag_iden", old_anag_iden, "");
						
			classInputHtmlObject esames_iden_obj = new classInputHtmlObject("hidden", "esami_iden", "", "");
			classInputHtmlObject anag_iden = new classInputHtmlObject("hidden", "anag_iden", "", "");
			classInputHtmlObject descr = new classInputHtmlObject("hidden", "descr", "", "");
			classInputHtmlObject data_info = new classInputHtmlObject("hidden", "data", "", "");
			classInputHtmlObject type_all = new classInputHtmlObject("hidden", "type_all", "", "");
			
			// The same user and context values as the upload form are repeated here, so this form
			// carries them too when it is submitted.
			objForm2.appendSome(new classInputHtmlObject("hidden", "web_user", input_web_user, ""));
			objForm2.appendSome(new classInputHtmlObject("hidden", "cdc_user", input_cdc_user, ""));
			objForm2.appendSome(new classInputHtmlObject("hidden", "caller", input_caller, ""));
			objForm2.appendSome(new classInputHtmlObject("hidden", "other_info", input_other_info, "")); 
			objForm2.appendSome(new classInputHtmlObject("hidden", "iden_tipo_doc", input_iden_tipo_doc, ""));
			objForm2.appendSome(new classInputHtmlObject("hidden", "iden_nosologico", input_iden_nosologico, ""));
			objForm2.appendSome(new classInputHtmlObject("hidden", "provenienza", "", ""));
			objForm2.appendSome(new classInputHtmlObject("hidden", "iden_tipo_disciplina", "", ""));
			objForm2.appendSome(new classInputHtmlObject("hidden", "medico_riferimento", "", ""));
			objForm2.appendSome(new classInputHtmlObject("hidden", "altro_medico", "", ""));
			
			
			
			objForm2.appendSome(old_esami_iden_obj);
			objForm2.appendSome(old_anag_iden_obj);
			objForm2.appendSome(esames_iden_obj);
			objForm2.appendSome(anag_iden);
			objForm2.appendSome(descr);
			objForm2.appendSome(data_info);
			
		}catch(Exception e){
			log.error("Errore nella Creazione della Form di Aggiornamento " + e.getMessage());
		}		
		
		// The body receives the upload form, the scan form, the calendar form and then the iframe
		// used as the upload form's target.
		bd.addElement(objForm.toString());
		bd.addElement(objForm2.toString());		
		bd.addElement(formSaveCal.toString()); 
		bd.addElement("<iframe id='uploadFrameID' name='uploadFrame' height='0' width='0' frameborder='0' scrolling='yes'></iframe>");
		
		
		String bodyInfo="";
		
		// The progress area is made of three divs, all hidden at first: an initializing banner, a
		// bar whose inner table progressBar starts at 0px wide with a bytesRead span, and a
		// percentComplete span. Scripts reach them through these ids.
		bodyInfo= bodyInfo + "<div id='initializing' style='visibility: hidden; '>";	
		bodyInfo= bodyInfo + "\t<table width='100%' style='border: 1px; background-color: black;'><tr><td>";
		bodyInfo= bodyInfo + "<table width='100%' style='border: 1px; background-color: black; color: yellow;'><tr>";
		bodyInfo= bodyInfo + "<td align='center'><b>Inizializzo invio...</b></td></tr></table></td></tr></table>";
		bodyInfo= bodyInfo + "</div>";
		
		bodyInfo= bodyInfo + "<div id='progressBarTable' style='visibility: hidden;'>";
		bodyInfo= bodyInfo + "<table width='100%' style='border: 1px; background-color: black; color: white;'><tr><td>";
		bodyInfo= bodyInfo + "<table id='progressBar' width='0px' style='border: 1px; width: 0px; background-color: blue;'>";
		bodyInfo= bodyInfo + "<tr><td>&nbsp;</td></tr></table></td></tr></table>";
		bodyInfo= bodyInfo + "<table width='100%' style='background-color: yellow; color: black;'>";
		bodyInfo= bodyInfo + "<tr>";
		bodyInfo= bodyInfo + "<td align='center' nowrap='nowrap'><span id='bytesRead' style='font-weight: bold;'>&nbsp;</span></td>";
		bodyInfo= bodyInfo + "</tr>";
		bodyInfo= bodyInfo + "</table>";
		bodyInfo= bodyInfo + "</div>";
		
		bodyInfo= bodyInfo + "<div id='percentCompleteTable' align='center' style='visibility: hidden; '>";
		bodyInfo= bodyInfo + "\t\t<table width='100%' style='border: 1px;'><tr><td>";
		bodyInfo= bodyInfo + "<table width='100%' style='border: 1px;'>";
		bodyInfo= bodyInfo + "<tr>";
		bodyInfo= bodyInfo + "<td align='center' nowrap='nowrap'><span id='percentComplete' style='color: black; font-weight: bold;'>&nbsp;</span></td>";
		bodyInfo= bodyInfo + "</tr>";
		bodyInfo= bodyInfo + "</table></td></tr></table>";
		bodyInfo= bodyInfo + "</div>";

		bd.addElement(bodyInfo);
			
		
		// The inline script at the end of the body runs while the page is parsed, before the
		// onLoad handler set on the body.
		bd.addElement("<script>initMainObject();</script>");
		return bd;
	}
	
	/**Costruisce la stringa javascript contenente:<br>
	 * 	<li>le variabili globali con i parametri in ingresso alla pagina.</li>
	 * 	<li>gli array di codici/labels necessari per costruire le 
	 * 		combo delle tipologie di documento e di disciplina.</li>
	 * 
	 */
	public String addTopJScode(){
		//Il buffer
		StringBuffer buf = new StringBuffer();	
		
		String SwitchJSstring = new String("");
		
		try{
			
			buf.append("<script>");
			// Written as the JavaScript literal true only when readonly_attach_to equals "S", in
			// any case; otherwise false.
			buf.append("var lockRadioBt = "+(input_readonly_attach_to.equalsIgnoreCase("S"))+";");		
			// "123" is written as 123, "12a" as '12a', and a missing parameter as null.
			buf.append("var gbl_iden_anag = " + jsNumericLiteral(input_anag_iden) +";");
			// If esame_iden is missing, escapeJs returns null and the concatenation writes the
			// text 'null' into the string.
			buf.append("var gbl_iden_esa = '" + escapeJs(input_esame_iden) +"';");			
			buf.append("var cdc_user = '" + escapeJs(input_cdc_user) +"';");
			buf.append("var web_user = '" + escapeJs(input_web_user) +"';");
			buf.append("var caller = '" + escapeJs(input_caller) +"';");
			buf.append("var other_info = '" + escapeJs(input_other_info) +"';");
			buf.append("var iden_tipo_doc = '" + escapeJs(input_iden_tipo_doc) + "';");
			buf.append("var iden_nosologico = '" + escapeJs(input_iden_nosologico) + "';");
			buf.append("</script>");
			
			// Each call adds one script with the code and label arrays for one combo, sorted by
			// ordine and then descrizione.
			buf.append(getArrayCombo("array_iden_tipologie_doc", "array_descr_tipologie_doc", "where tipo = 'TIPOLOGIA_DOC' order by ordine, descrizione"));
			/**Array da combo delle tipologie di disciplina*/
			buf.append(getArrayCombo("array_iden_tipologie_disc", "array_descr_tipologie_disc", "where tipo = 'TIPO_DISCIPLINA' order by ordine, descrizione"));
		}catch(Exception e){
			log.error("Errore nella Creazione del TopJs");
		}		
		
		return buf.toString();
	}
	
	/** Restituisce il valore come letterale numerico javascript, oppure come stringa tra apici se non numerico */
	private static String jsNumericLiteral(String value){
		if (value == null) return "null";
		// Accepts an optional minus sign, digits and an optional fraction: "-4.5" passes, while
		// ".5", "+1" and "1e3" are quoted.
		if (value.matches("-?\\d+(\\.\\d+)?")) return value;
		return "'" + escapeJs(value) + "'";
	}
	
	/** Rende un valore sicuro da inserire in una stringa javascript tra apici dentro un tag script */
	private static String escapeJs(String value){
		if (value == null) return null;
		// Backslash, both quote characters, CR and LF are escaped for a JavaScript string literal;
		// < and > become \x3c and \x3e, so a value such as "</script>" has no literal angle
		// bracket left to close the surrounding script tag. Every other character is copied as is.
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * Runs the query on TAB_CODIFICHE_COMBO and turns its rows into JavaScript arrays through
	 * classJsObject.creaArrayJS, renaming the IDEN and DESCRIZIONE columns to the two array names
	 * given. Returns an empty string if anything fails.
	 */
	private String getArrayCombo(String nome_array_codici, String nome_array_label, String condition){
		
		String SwitchJSstring="";
		TableResultSet Tab_query=null;
		ResultSet Rs_query=null;
		String sqlStr="";
		Hashtable translatedHdr=new Hashtable();
		
		String viewName = "";
		
		classJsObject j_obj = new classJsObject();
		translatedHdr.put("IDEN",nome_array_codici);
		translatedHdr.put("DESCRIZIONE",nome_array_label);
		
		try {
			// condition is appended to the SQL exactly as given; both calls in addTopJScode pass
			// fixed text.
			sqlStr ="select IDEN, DESCRIZIONE from TAB_CODIFICHE_COMBO " + condition;
			Tab_query=new TableResultSet();
			
			// Uses the logged user's data connection when there is one, otherwise a connection
			// from a new dbConnections.
			if (log_user!=null) Rs_query = Tab_query.returnResultSet(log_user.db.getDataConnection(), sqlStr);
			else Rs_query = Tab_query.returnResultSet((new dbConnections()).getDataConnection(), sqlStr);
				
			SwitchJSstring=j_obj.creaArrayJS(Rs_query, translatedHdr, false);	
			
		}catch (Exception e) {
			log.error("Errore caricamento patologie " + e.getMessage());	
		} finally {
			 // The result set and the table are closed even after an error, and any exception
			 // raised while closing is ignored.
			 try {if (Rs_query!=null) Rs_query.close(); Rs_query=null; Tab_query.close(); Tab_query=null;}catch (Exception ee) {}	
		}
		 
		return SwitchJSstring;
	}
		
	/**
	 * 	Il metodo <code>addHead()</code> ritorna un oggetto HeadHtmlObject.
	 * 	<p>Il metodo crea il tag <b>HEAD</b> della pagina HTML, aggiunge l'array delle label
	 * 	e i riferimenti ai file esterni configurati per la pagina.
	 */
	public classHeadHtmlObject addHead(baseUser user) {		

		//Variabili..
		Object o=null;
		Object o2=null;
		Object o3=null;
		classHeadHtmlObject hd = new classHeadHtmlObject();
		classJsObject j_obj = new classJsObject();
		
		try{
			String arrayLabel;
			
			classJsObject j_obj2 = new classJsObject();
			o3=null;
			
			// Loads the labels for SrvScan with the user, or, with no user, over a new web
			// connection with "IT" as the language argument.
			if (user!=null) arrayLabel = j_obj2.getArrayLabel("SrvScan", user);
			else arrayLabel = j_obj2.getArrayLabel("SrvScan", (new dbConnections()).getWebConnection(),"IT");
			
			hd.addElement(arrayLabel);
			
			// This test reads the log_user field, while the labels above use the user parameter;
			// creaDocumentoHtml passes log_user, so both refer to the same object.
			if (log_user!=null) hd.addElement(classTabExtFiles.getIncludeString(log_user, "", this.getClass().getName(), myContext));
			else hd.addElement(classTabExtFiles.getIncludeString((new dbConnections()).getWebConnection(), "", this.getClass().getName(), "IT"));
			
			 // Home.js and dwrUtility.js are linked only when a caller parameter was given.
			 if(!input_caller.equalsIgnoreCase("")) {
				 hd.addJSLink("std/jscript/Home.js");
				 hd.addJSLink("dwr/interface/dwrUtility.js");
			 }

		}catch(Exception e){
			log.error("Errore nella Creazione dell' Head");
        }
		
		return hd;
	
	}
	
	/**
	 * 	Il metodo <code>creaTitoloHtml()</code> ritorna un oggetto Title.
	 * 	<p>Il metodo crea il tag <b>TITLE</b> della pagina HTML.
	 */
	public Title creaTitoloHtml(){
		
		Title tl = null;
		
		try{
			// Fixed title; tl stays null only if the constructor throws.
			tl = new Title("Allega documenti");
		}catch(Exception e){
			log.error("Errore nella Creazione del Titolo");
        }
		
		return tl;
	}

}
