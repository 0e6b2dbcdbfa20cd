/*
 * Builds the HTML worklist page listing exams that can be associated. It is driven by client
 * parameters: the requested page number, a where condition and an optional sort order. The
 * condition text decides which worklist definition and context menu are used. The page then gets a
 * header, a POST form with hidden fields and back/forward paging calls, and
 * generateWorklist.creaPagina renders it. If any step after the worklist is created throws, the
 * error is logged and an empty string is returned.
 */
package raltavik.Tabelle.associazione_esami;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CEsamiDaAssociare 
{

	private CLogError log = null;
	private baseUser logged_user = null;
	private CClientParam client_param = null;
	private CContextParam context_param = null;
	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	
	public CEsamiDaAssociare(CLogError log, baseUser logged_user,
			CClientParam client_param, CContextParam context_param,
			HttpSession session, ServletContext context, HttpServletRequest request)
	{
		this.context_param = context_param;
		this.client_param = client_param;
		this.session = session;
		this.context = context;
		this.log = log;
		this.log.setClassName("raltavik.Tabelle.associazione_esami.CEsamiDaAssociare");
		this.logged_user = logged_user;
		this.request = request;
	}
	
	
	public String creaWorklist()
	{
		generateWorklist wk = null;
		
		Hashtable table = new Hashtable(), sort = new Hashtable();
		int pagina = 1;
		String html = "";
		
		String pagina_da_vis = "";
		
		String order_by = "";
		String where_condition = "";
		String onclick_function = "";
		String tipo_wk = "";
		
		String menu_name = "";
		
		ArrayList list = new ArrayList();
		ArrayList list_label = new ArrayList();
		
		ArrayList action = new ArrayList();
		ArrayList action_label = new ArrayList();
		
		// Only the iden column is passed as the field list and as the label list.
		list.add("iden");
		
		list_label.add("iden");
		
		pagina_da_vis = this.client_param.getParam("pagina_da_vis");
		
		try
		{
			// A missing or non-numeric pagina_da_vis falls back to page 1.
			pagina = Integer.parseInt(pagina_da_vis);
		}
		catch (Exception e) 
		{
			pagina = 1;
		}
		
		where_condition = this.client_param.getParam("where_condition");
		
		// definizione order by
		order_by = this.client_param.getParam("order_by");
		 
		
		
		// An empty or absent order_by sorts by DESCR. The ORDER BY is appended to the where text,
		// so the worklist receives one string; for example, order_by "iden" turns " where iden not
		// in (...)" into " where iden not in (...) ORDER BY iden".
		if (order_by != null && !order_by.equalsIgnoreCase("")) 
			where_condition += " ORDER BY " + order_by;
		else
			where_condition += " ORDER BY DESCR";
		
		// la funzione che viene eseguta al click per selezionare
		// un esame di tipo multiplo
		onclick_function = "illumina_multiplo_generica(this.sectionRowIndex);";
		
		// A condition built for an origin contains iden_pro, as the frameset's tab_esa_provenienza
		// subquery does, and selects WK_ASSOCIA_ESAMI_PROV with the EsamiDaAssociareProv menu. Any
		// other condition uses WK_ASSOCIA_ESAMI and EsamiDaAssociare. String.contains is
		// case-sensitive, so the match must be lowercase.
		if (where_condition.contains("iden_pro"))
		{
			// associa esami (provenienza)
			tipo_wk = "TIPO_WK";
			wk = new generateWorklist(this.logged_user, "WK_ASSOCIA_ESAMI_PROV", tipo_wk, null, table, sort, pagina, 
					   where_condition, list, list_label, onclick_function, this.log, "", "");
			menu_name = "EsamiDaAssociareProv";
		}
		else
		{
			// associa esami
			tipo_wk = "TIPO_WK";
			wk = new generateWorklist(this.logged_user, "WK_ASSOCIA_ESAMI", tipo_wk, null, table, sort, pagina, 
					   where_condition, list, list_label, onclick_function, this.log, "", "");
			menu_name = "EsamiDaAssociare";
		}
		
		
		wk.setNomeTabellaLabel("SL_AssEsamiSalaMacArea");
		
		try
		{
			// action and action_label are still empty when handed to creaHeader. They are filled
			// below and cleared again before creaPagina.
			wk.creaHeader("label_titolo_wk", action, action_label, "");
			
			/*
			 * attivazione sottomenu, in base al tipo di applicativo
			 * e alla tipologia del records all'interno della lista
			 */
			wk.addContextMenu(this.logged_user, menu_name, this.session);
			
			wk.setFormPage("form", "", "form", "", "POST");
			
			
			// Every hidden field starts empty and is posted with the form.
			wk.addInputElementToForm("hidden", "sorgente", "");
			wk.addInputElementToForm("hidden", "iden_anag", "");
			wk.addInputElementToForm("hidden", "hidWhere", "");
			wk.addInputElementToForm("hidden", "pagina_da_vis", "");
			wk.addInputElementToForm("hidden", "iden_sala", "");
			wk.addInputElementToForm("hidden", "iden_mac", "");
			wk.addInputElementToForm("hidden", "iden_area", "");
			wk.addInputElementToForm("hidden", "iden_esami", "");
			wk.addInputElementToForm("hidden", "where_condition", "");
			
			// azioni previste nella maschera
			action.add("indietro_esa_da_ass(" + (pagina - 1) + ");");
			action_label.add("indietro");
			
			action.add("avanti_esa_da_ass(" + (pagina + 1) + ");");
			action_label.add("avanti");
			
			// bottoni avanti e indietro
			wk.creaAvantiIndietro("indietro_esa_da_ass(" + (pagina - 1) + ");", "avanti_esa_da_ass(" + (pagina + 1) + ");", "indietro", "avanti");
			
			action.clear();
			action_label.clear();
			
			// Renders the page with this class's name, the session, the context and the request.
			// Its result replaces the empty default only when no exception occurred earlier in the
			// block.
			html = wk.creaPagina(this.getClass().getName(), session, context, request);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			this.log.writeLog(e.getMessage(), 3);
		}
		
		return html;
	}

}
