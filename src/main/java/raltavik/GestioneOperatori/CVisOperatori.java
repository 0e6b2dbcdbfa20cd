/*
 * Builds a read-only popup page for one exam, chosen by the request parameter esame. The page
 * shows the patient, the exam description and the exam date, then one block per stage: booking,
 * acceptance, start of execution, end of execution and report. Each block gives the insert
 * timestamp and, except at end of execution, the modify timestamp, each with the operator who did
 * it. buildHTML drives the work in order: setPageElement creates the document, head, form and
 * body, then the header, body table and footer go into the form, the form into the body and the
 * body into the document. Cells and rows pass through instance fields shared by setBody and
 * setPAER, so calls on one instance must not overlap. Each section catches and logs its own
 * errors, so a failing section drops out while the others still render.
 */
package raltavik.GestioneOperatori;

import raltavik.GestioneAnagrafica.CAnag;
import raltavik.GestioneAnagrafica.CAnagData;
import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CReferti;
import raltavik.a_sql.CRefertiData;
import raltavik.a_sql.CTabEsa;
import raltavik.a_sql.CTabEsaData;
import raltavik.a_sql.CTabPer;
import raltavik.a_sql.CTabPerData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CVisOperatori 
{
	/** Attributi oggetto
	 ***/
	private CLogError					log       = null;
	/**
	 * Created by setPageElement and turned into the returned HTML by buildHTML.
	 */
	private Document 					document  = null;
	private classHeadHtmlObject			testata   = null;
	private Body						corpoHtml = null;
	private classFormHtmlObject			form      = null;
	private classColDataTable			td        = null;
	private classRowDataTable			tr        = null;
	private classDataTable				table     = null; 
	private classLabelHtmlObject		label     = null;
	private classInputHtmlObject        in        = null;
	/**
	 * Cells of the row being built. Each row step wraps them in a classRowDataTable and then
	 * clears the list.
	 */
	private ArrayList					listCol   = new ArrayList ();
	/**
	 * Rows of the body table in display order, filled by setBody directly and with the rows
	 * returned by setPAER.
	 */
	private ArrayList					listRow   = new ArrayList (); 

	//*************************************************************************************************
	public CVisOperatori() 
	{

	}

	//*************************************************************************************************

	public CVisOperatori(CLogError Log) 
	{
		log = Log;
	}

	//*************************************************************************************************

	private String setHeader() 
	{
		classTabHeaderFooter   headerTable  = null;
		classLabelHtmlObject   etichetta    = null;

		// The header bar holds just the label keyed titolo.
		etichetta   = new classLabelHtmlObject("", "", "titolo");
		headerTable = new classTabHeaderFooter(etichetta);

		return headerTable.toString();
	}

	//*************************************************************************************************

	private String setFooter() 
	{    
		classTabHeaderFooter 	footerTable  = null;
		classDivButton          bottone      = null;

		footerTable = new classTabHeaderFooter("\u00a0");

		footerTable.setClasses("classTabHeader",    //Stile dell'intero header
				"classTabFooterSx",	//Stile della parte sinistra
				"classTabHeaderMiddle",//Stile della porzione centrale
				"classTabFooterDx");   //Stile della parte destra
		// The cancel button runs aggiorna() in the window that opened this page and then closes
		// this one.
		bottone = new classDivButton("",  //Identificativo del button
				"pulsante", //Stile del button
				"javascript:opener.aggiorna();self.close();", //Link
				"annulla", "");		

		footerTable.addColumn("classButtonHeader", bottone.toString());

		return footerTable.toString();
	}
	//*************************************************************************************************

	private  String setBody(baseUser utente, ServletContext context, HttpServletRequest request) 
	{
		int                 id     = 0;
		CAnagData 			anag   = null;
		CAnag				paz    = null;
		CEsami 				esami  = null;
		CEsaInfo 			esameI = null;
		CTabEsa 			tabesa = null;
		CTabEsaData 		esame  = null;
		CReferti			refer_q= null;
		CRefertiData		refer  = null;
		String pazN="",data_esame="",data_refer="",data_mod="";
		int ins=0,mod=0;
		try {
			esami = new CEsami(utente, context);
			// A missing or non-numeric esame parameter throws NumberFormatException. The catch
			// below does not handle it, so setBody stops and the error is logged by the catch in
			// buildHTML.
			id    = Integer.parseInt(request.getParameter("esame"));
			esami.loadData(id);
			// Only the first loaded row is used, both for the exam here and for its exam type and
			// patient below.
			esameI = esami.getData(0);

			tabesa= new CTabEsa(utente, context);
			tabesa.loadData(esameI.m_iIDEN_ESA);
			esame = new CTabEsaData();
			esame = tabesa.getData(0);

			paz=new CAnag(utente,log);
			paz.loadData(String.valueOf(esameI.m_iIDEN_ANAG),2);
			anag=paz.getData(0);

		} catch (ISQLException e) {
			log.writeError(getClass().getName() + ".setBody(): " + e.getMessage());
		}
		//-----------------   PAZIENTE     -------------------
		try {
			// Each detail row is a label cell and a field cell spanning two columns each, filling
			// the table's four columns.
			label = new classLabelHtmlObject("", "", "paz");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdLabelNoWidth");
			listCol.add(td);
			try 
			{
				// m_strData is read as yyyyMMdd and shown as dd/MM/yyyy: characters 6-7 give the
				// day, 4-5 the month and 0-3 the year. A null value gives an empty date.
				data_esame = anag.m_strData.substring(6, 8) + "/" + anag.m_strData.substring(4, 6) + "/" +
			                  anag.m_strData.substring(0, 4);
			} 
			catch (NullPointerException e) 
			{
				data_esame = "";
			}
			// check_value is applied to the surname and name for the visible text, while the
			// tooltip below uses the raw values.
			pazN=CUtility.check_value(anag.m_strCogn)+" "+CUtility.check_value(anag.m_strNome)+" "+data_esame;
			in = new classInputHtmlObject("text", "paziente", pazN, "80", "");
			in.setReadOnly(true);
			in.addAttribute("title", anag.m_strCogn+" "+anag.m_strNome+" "+anag.m_strData);
			td = new classColDataTable("TD", "", in); 
			td.addAttribute("class", "classTdField");
			td.addAttribute("colspan", "2");
			listCol.add(td);

			tr = new classRowDataTable("", listCol);
			listRow.add(tr);
			listCol.clear();
		}
		catch (Exception e) {
			// Clearing here drops a half-built row, so its label cell does not end up in the next
			// section's row.
			listCol.clear();
			log.writeError(getClass().getName() + ".setBody(): PAZIENTE " + e.getMessage());
		}

		//-----------------   ESAME     -------------------------

		try {
			label = new classLabelHtmlObject("", "", "esame");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdLabelNoWidth");
			listCol.add(td);

			in = new classInputHtmlObject("text", "esame", CUtility.check_value(esame.f_strDESCR),"80", "");
			in.setReadOnly(true);
			in.addAttribute("title", esame.f_strDESCR);
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdField");
			td.addAttribute("colspan", "2");
			listCol.add(td);

			tr = new classRowDataTable("", listCol);
			listRow.add(tr);
			listCol.clear();
		}
		catch (Exception e) {
			log.writeError(getClass().getName() + ".setBody(): ESAME " + e.getMessage());
		}

		//-----------------   DATA ESAME    -----------------------------

		try {
			label = new classLabelHtmlObject("", "", "data_esame");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "2");
			td.addAttribute("class", "classTdLabelNoWidth");
			listCol.add(td);
			try 
			{
				// The exam date gets the same yyyyMMdd to dd/MM/yyyy reshaping.
				data_esame = esameI.m_strDAT_ESA.substring(6, 8) + "/" + esameI.m_strDAT_ESA.substring(4, 6) + "/" +
				esameI.m_strDAT_ESA.substring(0, 4);
			} 
			catch (NullPointerException e) 
			{
				data_esame = "";
			}

			in = new classInputHtmlObject("text", "data_esame", data_esame, "80", "");
			in.setReadOnly(true);
			in.addAttribute("title",data_esame);
			td = new classColDataTable("TD", "", in); 
			td.addAttribute("class", "classTdField");
			td.addAttribute("colspan", "2");
			listCol.add(td);

			tr = new classRowDataTable("", listCol);
			listRow.add(tr);
			listCol.clear();
		}
		catch (Exception e) {
			log.writeError(getClass().getName() + ".setBody(): DATA ESAME " + e.getMessage());
		}

		//-----------------   PRENOTAZIONE    ---------------------------------

		try {
			// A stage heading row is a single cell spanning all four columns. The rows returned by
			// setPAER follow it.
			label = new classLabelHtmlObject("", "", "pren");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "4");
			td.addAttribute("align", "center");
			td.addAttribute("class", "classTdFieldBlu");
			listCol.add(td);
			tr = new classRowDataTable("", listCol);
			listRow.add(tr);
			listCol.clear();
			// inserimento
			tr =setPAER("ins_p",utente,CUtility.check_value(esameI.m_strDATA_INS_PRE),esameI.m_iUTE_PRE);
			listRow.add(tr);
			// modifica
			tr =setPAER("mod_p",utente,CUtility.check_value(esameI.m_strDATA_MOD_PRE),esameI.m_iUTE_MOD_PRE);
			listRow.add(tr);
		}
		catch (Exception e) {
			log.writeError(getClass().getName() + ".setBody(): PRENOTAZIONE " + e.getMessage());
		}

		//-----------------   ACCETTAZIONE   -----------------------

		try {
			label = new classLabelHtmlObject("", "", "acc");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "4");
			td.addAttribute("align", "center");
			td.addAttribute("class", "classTdFieldBlu");
			listCol.add(td);
			tr = new classRowDataTable("", listCol);
			listRow.add(tr);
			listCol.clear();
			// inserimento
			tr =setPAER("ins_a",utente,CUtility.check_value(esameI.m_strDATA_INS_ACC),esameI.m_iUTE_ACC);
			listRow.add(tr);
			// modifica
			tr =setPAER("mod_a",utente,CUtility.check_value(esameI.m_strDATA_MOD_ACC),esameI.m_iUTE_MOD_ACC);
			listRow.add(tr);
		}
		catch (Exception e) {
			log.writeError(getClass().getName() + ".setBody(): ACCETTAZIONE " + e.getMessage());
		}

		//-----------------   INIZIO ESECUZIONE   -----------------------

		try {
			label = new classLabelHtmlObject("", "", "ese");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "4");
			td.addAttribute("align", "center");
			td.addAttribute("class", "classTdFieldBlu");
			listCol.add(td);
			tr = new classRowDataTable("", listCol);
			listRow.add(tr);
			listCol.clear();
			// inserimento
			tr =setPAER("ins_e",utente,CUtility.check_value(esameI.m_strDATA_INS_ESE),esameI.m_iUTE_ESE);
			listRow.add(tr);
			// modifica
			tr =setPAER("mod_e",utente,CUtility.check_value(esameI.m_strDATA_MOD_ESE),esameI.m_iUTE_MOD_ESE);
			listRow.add(tr);
		}
		catch (Exception e) {
			log.writeError(getClass().getName() + ".setBody(): INIZIO ESECUZIONE " + e.getMessage());
		}

		//-----------------   FINE ESECUZIONE   -----------------------

		try {
			label = new classLabelHtmlObject("", "", "lfineEse");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "4");
			td.addAttribute("align", "center");
			td.addAttribute("class", "classTdFieldBlu");
			listCol.add(td);
			tr = new classRowDataTable("", listCol);
			listRow.add(tr);
			listCol.clear();
			// inserimento
			tr =setPAER("ins_fineE",utente,CUtility.check_value(esameI.m_strDATA_ORA_FINE_ES),esameI.m_iUTE_FINE_ES);
			listRow.add(tr);
			
		}
		catch (Exception e) {
			log.writeError(getClass().getName() + ".setBody(): FINE ESECUZIONE " + e.getMessage());
		}

		//-----------------   REFERTAZIONE     -----------------------

		try {
			label = new classLabelHtmlObject("", "", "ref");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("colspan", "4");
			td.addAttribute("align", "center");
			td.addAttribute("class", "classTdFieldBlu");
			listCol.add(td);
			tr = new classRowDataTable("", listCol);
			listRow.add(tr);
			listCol.clear();
			refer_q= new CReferti(utente);
			refer= new CRefertiData();
			// The report is loaded by the exam's report id. When no row comes back, the dates stay
			// empty and the operator ids stay 0, so setPAER shows blank fields and makes no
			// operator lookup.
			refer_q.loadData(esameI.m_iIDEN_REF);
			refer=refer_q.getData(0);
			if (refer!=null)
			{
				data_refer=refer.m_strDATA_REF_SYS;
				data_mod=refer.m_strDATA_MOD_REF_SYS;
				ins=refer.m_iUTE_REF;
				mod=refer.m_iUTE_MOD_REF;
			}
			
			
			
			// inserimento
			tr =setPAER("ins_r",utente,CUtility.check_value(data_refer),ins);
			listRow.add(tr);
			// modifica
			tr =setPAER("mod_r",utente,CUtility.check_value(data_mod),mod);
			listRow.add(tr);
			
		}
		catch (Exception e) {
			log.writeError(getClass().getName() + ".setBody(): REFERTAZIONE " + e.getMessage());
		}

		// The table declares four columns, matching the colspans used above.
		table = new classDataTable("classDataEntryTable", listRow);
		table.addAttribute("cols", "4");      
		listRow.clear(); 
		return table.toString();
	}
	//**********************************************************************************************************************	
	private classRowDataTable setPAER(String etichetta,baseUser utente,String data_esame,int i)
	{
		// Builds one row of four 25% cells: the stage label, the reformatted timestamp, an
		// operator label keyed as ute plus etichetta, and the operator description.
		String op="";
		CTabPer tab_po=null;
		CTabPerData po=null;
		try 
		{
			label = new classLabelHtmlObject("", "", etichetta);
			td = new classColDataTable("TD", "", label);
			td.addAttribute("width", "25%");
			td.addAttribute("class", "classTdLabelNoWidth");
			listCol.add(td);


			// The input is read as yyyy-MM-dd HH:mm:ss, at least 19 characters long. Characters
			// 8-9, 5-6 and 0-3 become dd/MM/yyyy, followed by " H." and characters 11-18, giving
			// dd/MM/yyyy H.HH:mm:ss. A shorter value throws StringIndexOutOfBoundsException into
			// the catch below. A null or empty value is passed through unchanged.
			if (data_esame!=null && !data_esame.equalsIgnoreCase(""))
			{	// formato atteso: yyyy-MM-dd HH:mm:ss
				data_esame=data_esame.substring(8, 10)+"/"+data_esame.substring(5, 7)+"/"+data_esame.substring(0, 4)+" H."+
				           data_esame.substring(11, 19);
			}

			in = new classInputHtmlObject("text", "ins_mod", data_esame, "30", "");
			in.setReadOnly(true);
			in.addAttribute("title",data_esame);
			td = new classColDataTable("TD", "", in); 
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "25%");
			listCol.add(td);

			label = new classLabelHtmlObject("", "", "ute"+etichetta);
			td = new classColDataTable("TD", "", label);
			td.addAttribute("width", "25%");
			td.addAttribute("class", "classTdLabelNoWidth");
			listCol.add(td);

			// da reperire utente;
			if (i!=0)
			{
				tab_po=new CTabPer(utente.db.getDataConnection());
				po=new CTabPerData();
				tab_po.loadData(i);
				po=tab_po.getData(0);
				if (po!=null && po.m_strDESCR!=null)
					op=po.m_strDESCR;
				else
					op="";
			}
			else
			{
				op="";
			}
			in = new classInputHtmlObject("text", "utente", op, "30", "");
			in.setReadOnly(true);
			in.addAttribute("title", op);
			td = new classColDataTable("TD", "", in); 
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "25%");
			listCol.add(td);

			tr = new classRowDataTable("", listCol);
			listCol.clear();
		}
		catch (Exception e) {
			// On failure the row keeps the cells added before the error, for example only the
			// label cell when the timestamp is too short. listCol is then emptied for the next
			// row.
			tr = new classRowDataTable("", listCol);
			listCol.clear();
			log.writeError(getClass().getName() + ".setPAER():" + e.getMessage());
		}

		return tr;
		
	}
	/** Costruisco gli elementi della pagina
	 **/
	private void setPageElement(baseUser utente, ServletContext context, HttpServletRequest request, HttpSession session) 
	{
		String  arrayLabel   = null;
		try {
			// Creates the document, form and body that buildHTML fills afterwards; those fields
			// start null, so this must run first.
			document = new Document();
			this.form = new classFormHtmlObject("form", 
					"", 
					"POST", 
					"");


			//--- Inserisco il contenuto della testata
			try {

				this.testata = new classHeadHtmlObject();

				// Adds the CSS and JavaScript includes for the Default setting. If this fails, the
				// error is logged, the head is not attached to the document, and the rest of the
				// page is still built.
				testata.addElement(classTabExtFiles.getIncludeString(utente, "", "Default", context, request, session));

				document.setHead(this.testata);
			} catch (Exception e) {
				log.writeError(getClass().getName() + ".setPageElement(): errore include css, js: " +e.getMessage());
			}


			//--- prendo le etichette del form
			arrayLabel = new classJsObject().getArrayLabel("SL_GestOperatori", utente);
			document.appendHead(arrayLabel);

			corpoHtml = new Body();

			corpoHtml.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
			corpoHtml.addAttribute("class", "body");

		} catch (Exception e) {
			log.writeError(getClass().getName() + ".setPageElement(): " + e.getMessage());
		}
	}

	/** Costruisco il docment che genera l'html
	 **/
	public String buildHTML(baseUser utente, 
			HttpServletRequest request,
			baseGlobal v_globali,
			ServletContext context, 
			HttpSession session) 
	{
		// Tags later log entries with this class and file. These calls use log directly, so the
		// instance must have been built with a log.
		log.setClassName("raltavik.GestioneOperatori.CVisOperatori");
		log.setFileName("CVisOperatori.java");

		try {

			// costruisco il contenuto della pagina
			setPageElement(utente, context, request, session);

			// Costruisco l'header della maschera
			form.appendSome(setHeader()); 

			//costruzione contenuto della pagina
			form.appendSome(setBody(utente, context, request));

			//costruzione footer della pagina
			form.appendSome(setFooter());   

			//inseirsco il form nel contenuto della pagina
			corpoHtml.addElement(form.toString());

			//setto che voglio disabilitare la gestione deafult del tasto dx del mouse
			classJsObject.setNullContextMenuEvent(corpoHtml,utente);

			//inseirsco il contenuto della pagina nel documento
			document.setBody(corpoHtml);
		} catch (Exception e) {
			log.writeError(getClass().getName() + ".buildHTML():" + e.getMessage());
		} 

		// Returns the page text even after an error, containing whatever parts were added before
		// it.
		return document.toString();  
	}
}
