/*
 * Builds the paged worklist of one day's configuration rows with FabioCreateWK. The request
 * supplies the day id (iden_gio) that becomes the SQL filter and the page number (pagina_da_vis);
 * both go back into hidden form fields so the next submit keeps them. Rows are ordered by ORA, 60
 * per page, and the page links in scripts that include the DWR interface of UpdateTabConfigGiorno.
 */
package prenotazione.Gestione_Tab_Config_Giorno;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import src.Gestione_Campi.FabioCreateWK;

import whale.core.Global;

public class Servlet_config_giorno_dettaglioEngine {

	private ServletContext contesto = null;
	private HttpSession sessione=null;
	private baseUser logged_user = null;
	private CClientParam client_param = null;
	private CLogError log=null;  
	private String where_condition="";
	private String hidManualOrderAsc="";
	private String hidManualOrderDesc="";
	private  HttpServletRequest myRequest=null;
	private String hidWhere="";
	private String utente_sel="";
	private baseGlobal infoGlobali=null;
	
	public Servlet_config_giorno_dettaglioEngine( HttpServletRequest req,HttpSession sess,ServletContext context) {
		myRequest=req;
		contesto=context;
		sessione=sess;
		// The user comes from the request's own session, while the passed session is kept for the
		// global-value lookup and the context menu.
		logged_user = Global.getUser(myRequest.getSession());
		try {
			log  = log = new CLogError (logged_user.db.getWebConnection(), req,"Servlet_config_giorno_dettaglioEngine", logged_user.login);
			log.setFileName ("Servlet_config_giorno_dettaglioEngine");
			log.setClassName ("src.Gestione_Campi.Servlet_config_giorno_dettaglioEngine");
			} catch (Exception e){
			}
	}

	/**
	 * Also stores the cleaned id in hidWhere, which the hidden iden_gio field reads, so it must
	 * run first: " 42 " gives "where iden_giorno=42", while a missing or non-numeric value gives
	 * "where iden_giorno=0".
	 */
	private String crea_where_condition(){
		try {

			hidWhere=myRequest.getParameter("iden_gio");
			if ((hidWhere == null) || hidWhere.equalsIgnoreCase("") ) {
				hidWhere = "0";
			}
			// only a numeric id may reach the SQL condition
			try {
				Long.parseLong(hidWhere.trim());
				hidWhere = hidWhere.trim();
			} catch (NumberFormatException nfe) {
				hidWhere = "0";
			}
			
			where_condition="where iden_giorno="+hidWhere;

		} catch (Exception e) {
			if (log!=null) log.writeLog("Errore creando la where condition probabilmente dati non letti "+e.getMessage(),3);
		}
		return where_condition;
	}

	private String check_context_menu() {

	
		return "";
	}

	private String creaWorklist() throws RaltavikHttpException {
		Hashtable filtriSearchA = null;
		Hashtable filtriSearchD = null;
		ArrayList listaVal = null;
		ArrayList listaValD=null;
		FabioCreateWK wk = null;
		ArrayList links = null;
			filtriSearchA = new Hashtable();
			filtriSearchD = new Hashtable();
			listaVal = new ArrayList();
     		listaValD = new ArrayList();

			
			listaVal.add("iden");
			listaValD.add("iden");
	
			int iPage=0;
			String strPaginaDaVis=myRequest.getParameter("pagina_da_vis");
			try {
				// A missing or non-numeric page falls back to 1; any integer, including 0 or a
				// negative, is kept as given.
				iPage=Integer.parseInt(strPaginaDaVis);
			}catch (Exception sqle){ iPage=1; }

			String strWhere="";
			strWhere = crea_where_condition();
			String strField="";
			String strContextMenu="";
			String strTitoloPagina="WK_CONF_GIORNO";
			
			
			// Row click script: it passes the row index within the table section and iden to
			// illumina_multiplo.
			strField ="illumina_multiplo(this.sectionRowIndex,iden);";
			strContextMenu ="";
			    		 
 
	   infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(contesto,sessione);
			wk = new FabioCreateWK(logged_user, strTitoloPagina, "TIPO_WK",null, filtriSearchA, filtriSearchD, iPage, strWhere, listaVal, listaValD, strField, log, hidManualOrderAsc,hidManualOrderDesc, "data",infoGlobali);
			// Paths are separated by '*', with one after the last too; the list pulls in the page
			// script, the DWR engine and util scripts, the UpdateTabConfigGiorno interface and a
			// stylesheet.
			wk.addLinkJs("std/jscript/Tabelle/Gestione_Giorno.js*dwr/interface/UpdateTabConfigGiorno.js*dwr/util.js*dwr/engine.js*std/css/dataTableWithDiv.css*");
			wk.setRequest(myRequest);
			String nome_tabella_label="SL_CONF_GIORNO";
			wk.setNomeTabellaLabel(nome_tabella_label);
			wk.setOrderCondition("ORA");
    
     
			links = new ArrayList();
			
			ArrayList arrNomi=null;
	        arrNomi = new ArrayList();
	        arrNomi.add("titoloDettaglio");			
			String strRet = "";

			wk.setFormPage("form_cong_giorno", "", "form_cong_giorno", "GestConf_Giorno","POST");

            wk.addInputElementToForm("hidden", "pagina_da_vis", String.valueOf(iPage));
            // Carries the cleaned day id so a resubmitted form filters the same day.
            wk.addInputElementToForm("hidden", "iden_gio", hidWhere);
			wk.addInputElementToForm("hidden", "KeyName", "");

			wk.creaHeader("titoloDettaglio", links, arrNomi, "");
			wk.ProJS_RollOver = "javascript:rowSelect_over_illumina(this.sectionRowIndex);";
			wk.FileJS_Illumina="std/jscript/selRiga.js";

			wk.setSrvContext(contesto);
			
			
			// For page 3 the links call indietro(2) and avanti(4); on page 1 the back link asks
			// for page 0, since nothing here clamps it.
			int iPagePrec = iPage - 1;
			links.add("indietro("+iPagePrec+");");
			int iPageSucc = iPage + 1;
			links.add("avanti("+iPageSucc+");");
			arrNomi.add("indietro");
			arrNomi.add("avanti");
			wk.setRecordPerPagina(60);
			wk.creaAvantiIndietro("indietro("+iPagePrec+");", "avanti("+iPageSucc+");", "indietro", "avanti");

			links.clear();
			arrNomi.clear();
			wk.addContextMenu(logged_user,"Gest_Giorno",sessione);
			
			try 
			{
				// If building fails, the error is logged and an empty string is returned, so the
				// servlet prints an empty page.
				strRet = wk.creaPagina();
			} catch (Exception e) {
				if (log!=null) log.writeLog(e.getMessage(),3);
			}


			return strRet;
		
	  }
	

	public String creaPaginaHtml() throws RaltavikHttpException {
		String strRet = null;
		strRet = creaWorklist();
		return strRet;

		
	}
}
