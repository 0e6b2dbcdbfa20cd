/*
 * Generates the client-side function elenco_provenienze. The function refills the reparto_prov
 * select of the request-search form in the RicercaRichiesteFrame frame with the provenances of the
 * departments named in the request parameter elenco_cdc. addJsBottom builds the JavaScript, and
 * provenienze_reparto loads the provenance rows through CTabPro over the logged user's data
 * connection. The default constructor leaves every field null, so only instances built with the
 * parameterised constructor can run either method.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabPro;
import raltavik.a_sql.CTabProData;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CGestioneErrori;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CAssRepartoProvCdc {

	private HttpSession session				= null;
	private ServletContext context 			= null;
	private HttpServletRequest request		= null;
	private CLogError log					= null;
	private baseUser logged_user 			= null;

	// ----------------------------------
	//		costruttore di default
	// ----------------------------------

  public CAssRepartoProvCdc(){
		
	}
	
	// --------------------------------------
	//		costruttore Con parametri
	// --------------------------------------

  public CAssRepartoProvCdc(HttpSession session, ServletContext context, HttpServletRequest request, CLogError log_error, baseUser lu) {
		super();
		this.logged_user 	= lu;
		this.session 		= session;
		this.context 		= context;
		this.request 		= request;
		this.log 			= log_error;
		// log must not be null here, and both methods later write to it.
		this.log.setClassName("raltavik.GestioneRichieste.CAssRepartoProvCdc");
	}
      
	/**
	 * Always returns a complete function. Without elenco_cdc the function body is empty, so
	 * calling it changes nothing on the page.
	 */
	public String addJsBottom(){
		String strScript = new String("");
		strScript += "function elenco_provenienze(){\n";
		String selected_cdc = request.getParameter("elenco_cdc");
		if(selected_cdc != null){

			ArrayList alProvenienze = provenienze_reparto(selected_cdc);
			
			ArrayList alIden = new ArrayList();
			ArrayList alDescr = new ArrayList();
			// Slot 0 is an empty id labelled "Tutti", so two provenances produce three options.
			alIden.add(0, "");
			alDescr.add(0, "Tutti");
			try{
				// If provenienze_reparto returned null, size() throws here before any script line
				// is added. The exception is logged, and the function ends up empty.
				for(int ii=0; ii<alProvenienze.size(); ii++){
					CTabProData ctabprdata = (CTabProData)alProvenienze.get(ii);
					alIden.add(String.valueOf(ctabprdata.m_iIDEN));
					// The replacement "\\\\'" emits \' so a description such as D'ARCO stays valid
					// inside the single-quoted JavaScript literal.
					alDescr.add(ctabprdata.m_strDESCR.replaceAll("[']", "\\\\'"));
				}
				//elimino tutte le opzioni della struttura
				strScript += "\tremove_option_provenienze();\n";
				//definisco l'elemento della form Ricerca Richieste
				strScript += "\tvar elemento = parent.RicercaRichiesteFrame.document.form_ric_richieste.reparto_prov;\n";
				//preparo le stringhe da passare al js
				String strarraydescr = "\tvar array_iden = new Array(" + alIden.size() + ");\n";
				// Both lists receive one entry per provenance plus slot 0, so the two declared
				// arrays always have the same length.
				String strarrayiden = "\tvar array_descr = new Array(" + alDescr.size() + ");\n";
				strScript += strarraydescr;
				strScript += strarrayiden;
				//costruisco le stringhe contenenti i dati settati dinamicamente
				for(int i=0; i<alIden.size(); i++){
					strScript += "\tarray_iden[" + i + "] = '" + alIden.get(i) + "';\n";
					strScript += "\tarray_descr[" + i + "] = '" + alDescr.get(i) + "';\n";
					// Hands each index, id and description to update_elemento together with the
					// target select, one call per option.
					strScript += "\tupdate_elemento(" + i + ", array_iden[" + i + "], array_descr[" + i + "], elemento);\n";
				}
			}catch(Exception e){
				e.printStackTrace();
				log.writeLog("raltavik.GestioneRichieste.CAssRepartoProvCdc.addJsBottom(): " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), 3 );
			}
		}
		strScript += "}\n\n";
		return strScript;
	}
	
	/**
	 * Passes the department id list unchanged to CTabPro.loadDataIn and returns the loaded rows.
	 * It returns null when the argument is null or when loading fails.
	 */
	public ArrayList provenienze_reparto(String tab_repart_idenlist){
		ArrayList aldata = null;
		try{
			CTabPro ctabpro = null;
			if(tab_repart_idenlist != null){
				ctabpro = new CTabPro(logged_user.db.getDataConnection());
				ctabpro.loadDataIn(logged_user, tab_repart_idenlist, null, "DESCR", true, true);
				aldata = ctabpro.getData();
			}
		}catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneRichieste.CAssRepartoProvCdc.provenienze_reparto(): " + e.getMessage(), 3 );
		}
		return aldata;
	}

}
