/*
 * Renders the search panel of the table-maintenance view as an HTML page with a form named
 * form_ricerca. creaPagina first loads the window header (win_test) and the list of search orders
 * (al_win_dett) for the current procedura; if either fails to load, it returns a page with an
 * empty body. Otherwise it appends, in order, the header, the search table, a row of hidden fields
 * and the footer buttons. The row builders share lista_colonne and lista_righe: each adds cells to
 * lista_colonne, wraps them in a row, then clears the list so the next builder starts empty.
 */
package raltavik.ManuTab;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.winPopUp.classCollWinDett;
import raltavik.http.winPopUp.classWinDett;
import raltavik.http.winPopUp.classWinTest;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CManu_Tab_Ricerca {
	
	private CClientParam client_param = null;
	private HttpSession session = null;
	private HttpServletRequest request=null;
	private CContextParam context_param = null;
	private CLogError log = null;
	private baseUser logged_user = null;
	private classLabelHtmlObject label = null;
	private classInputHtmlObject in = null;
	private classInputHtmlObject inh = null;
	private ArrayList lista_righe = new ArrayList();
	private ArrayList lista_colonne = new ArrayList();
	private ArrayList al_win_dett = null;
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classFormHtmlObject form = null;
	private classWinTest win_test = null;
	private classCollWinDett collection_win_dett = null;
	private String procedura = null;
	private ServletContext context=null;
	
	private String iden_sala="";
	private String iden_mac="";
	private String iden_area="";
	private String campo_attivo_db="";
	private String pagina_da_vis="";
	private String where_cond_agg = "";
	private String context_in="";
	
	
	public CManu_Tab_Ricerca() {
		
	}
	
	/**
	 * Reads procedura, pagina_da_vis, where_cond_agg and context_menu_in once from the client
	 * parameters; they are echoed into the form later, so a missing parameter flows through as
	 * whatever getParam returns.
	 */
	public CManu_Tab_Ricerca(CClientParam client_param,HttpSession session,CContextParam context_param,CLogError log,baseUser logged_user,ServletContext context,HttpServletRequest request) {
		this.client_param=client_param;
		this.session=session;
		this.context_param=context_param;		
		this.log=log;
		this.log.setClassName("raltavik.Manu_Tab.CManu_Tab_Ricerca");
		this.logged_user=logged_user;
		this.procedura = this.client_param.getParam("procedura");
		this.pagina_da_vis = this.client_param.getParam("pagina_da_vis");
		this.lista_colonne.clear();
		this.lista_righe.clear();
		this.context = context;
		this.request = request;
		
		this.where_cond_agg = this.client_param.getParam("where_cond_agg");
		this.context_in = this.client_param.getParam("context_menu_in");
		
	}
	
	/**
	 * Called from setCampiForm just before the matching hidden fields are built, so those fields
	 * reflect the current client parameters.
	 */
	private void get_sala_macch_aree() {		
		this.iden_sala = this.client_param.getParam("iden_sala");
		this.iden_mac = this.client_param.getParam("iden_mac");
		this.iden_area = this.client_param.getParam("iden_area");
		this.campo_attivo_db =  this.client_param.getParam("campo_attivo_db");	
	}
	
	/**
	 * Head includes come from the Default set and from the set keyed by this class name; a failure
	 * there is logged and the page is still built without them.
	 */
	public String creaPagina() {
		classTabExtFiles tab = null;
		classHeadHtmlObject head = null;
		
		Document whole = new Document();
		Body body = new Body();
		
		
		try {
			head = new classHeadHtmlObject();
			head.addElement(classTabExtFiles.getIncludeString(this.logged_user,"","Default",this.context,this.request,this.session));
			head.addElement(classTabExtFiles.getIncludeString(this.logged_user,"",this.getClass().getName(),this.context,this.request,this.session));
			whole.setHead(head);
		} catch (Exception e1) {
			e1.printStackTrace();
			this.log.writeError("raltavik.ManuTab.CManu_Tab_Ricerca.creaPagina(): errore include css, js: "+e1.getMessage());
		}
		
		String multi_lingua_js = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";
		// On load the page first fills multilingual labels from the arrays emitted by
		// getArrayLabel, then calls setInizio.
		String onLoad_js = multi_lingua_js + "setInizio();";
		
		classJsObject js_obj = new classJsObject();
		try {
			whole.appendHead(js_obj.getArrayLabel("Manu_Tab",this.logged_user));
			
			body.addAttribute("onLoad",onLoad_js);
			body.addAttribute("class","body");
			this.form = new classFormHtmlObject("form_ricerca","","POST","");
			
			get_win_dett();
			get_win_test();
			// The early return also skips the trailing ricerca() script, so a page without its
			// configuration never triggers that call.
			if (win_test == null || al_win_dett == null) {
				whole.setBody(body);
				return whole.toString();
			}
			
			this.form.appendSome(this.setHeader());
			this.form.appendSome(this.setTableRicerca());
			this.form.appendSome(this.setCampiForm());
			this.form.appendSome(this.setFooter());
			body.addElement(this.form.toString());
			
			classJsObject.setNullContextMenuEvent(body,this.logged_user);
			
			
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
			this.log.writeLog(e.getMessage(),3);
		}
		
		whole.setBody(body);
		
		
		// Appended after the body so the call runs after the form above it has been parsed.
		whole.appendBody("<SCRIPT>ricerca();</SCRIPT>");
		
		return whole.toString();
	}
	
	private void get_win_test() {
		try {
			// The extra filter narrows the lookup to the MANU_TAB object; if the constructor
			// throws, win_test stays null and creaPagina stops early.
			win_test = new classWinTest(logged_user,procedura," and oggetto = 'MANU_TAB'");
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
			this.log.writeLog(e.getMessage(),3);
		}
	}
	
	private void get_win_dett() {
		// If getWinDettElements throws, al_win_dett stays null, which creaPagina treats the same
		// as a missing window header.
		collection_win_dett = new classCollWinDett(logged_user,procedura,"");
		try {
			al_win_dett = collection_win_dett.getWinDettElements();
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
			this.log.writeLog(e.getMessage(),3);
		}
	}
	
	private void setCampoRicerca() {
		lista_colonne.clear();
		
		td = new classColDataTable("TD","",win_test.titolo);
		// Column spans keep the row as wide as the table: for T_ARE the title spans 4 and the
		// field 4, matching cols=8; otherwise 2 plus 4 matches cols=6.
		if (this.procedura.equalsIgnoreCase("T_ARE"))
			td.addAttribute("colspan","4");			
		else
			td.addAttribute("colspan","2");
		td.addAttribute("class","classTdLabelNoWidth");
		lista_colonne.add(td);
		
		in = new classInputHtmlObject("text","ricerca","","40","60");
		in.addAttribute("onKeyPress","javascript: intercetta_tasti();");
		
		
		// T_WEB and T_PC values keep their case on blur; every other procedura value is
		// upper-cased. All of them pass the value through replace_stringa with a single quote.
		if (!procedura.equalsIgnoreCase("T_WEB") && !procedura.equalsIgnoreCase("T_PC"))
			in.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();this.value = replace_stringa(this.value, \"\'\");");
		else 
			in.addAttribute("onBlur","javascript:this.value = replace_stringa(this.value, \"\'\");");
		td = new classColDataTable("TD","",in);
		td.addAttribute("class","classTdField");
		td.addAttribute("colspan","4");
		lista_colonne.add(td);	
		
		tr = new classRowDataTable("",lista_colonne);
		lista_colonne.clear();
		lista_righe.add(tr);
	}	
	
	private String setCampiForm() {
		lista_colonne.clear();
		
		inh = new classInputHtmlObject("hidden","procedura",procedura);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		// Defaulting a null where clause to empty keeps the hidden where_condition field from
		// carrying a null value.
		if (win_test.cl_where == null) win_test.cl_where = "";
		
		inh = new classInputHtmlObject("hidden","where_condition",win_test.cl_where);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		classWinDett temp_win_dett = null;
		// Requires al_win_dett to hold at least one entry; the first entry's ordine_cl is the
		// search type submitted when no order radio button is clicked.
		temp_win_dett = (classWinDett)al_win_dett.get(0);
		inh = new classInputHtmlObject("hidden","htipo_ricerca",temp_win_dett.ordine_cl);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","hattivo","");
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		get_sala_macch_aree();
		inh = new classInputHtmlObject("hidden","iden_sala",this.iden_sala);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","iden_mac",this.iden_mac);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","iden_area",this.iden_area);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","campo_attivo_db",this.campo_attivo_db);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","pagina_da_vis",this.pagina_da_vis);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","hricerca","");
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","where_cond_aree_prov","");
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","where_cond_agg",this.where_cond_agg);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		inh = new classInputHtmlObject("hidden","context_menu_in",this.context_in);
		td = new classColDataTable("TD","",inh);
		lista_colonne.add(td);
		
		
		
		// These hidden inputs go into a standalone row that is returned as markup and appended to
		// the form after the search table, not into lista_righe.
		tr = new classRowDataTable("",lista_colonne);
		lista_colonne.clear();
		
		return tr.toString();
	}
	
	private void setFlagAttivo() {
		// The active/inactive/all radios appear only when flag_attivi is S, compared
		// case-insensitively. All three share the name attivo, so at most one is selected, and the
		// third submits an empty value.
		if (this.win_test.flag_attivi != null && this.win_test.flag_attivi.equalsIgnoreCase("S")) {
			label = new classLabelHtmlObject("","","attivi");
			td = new classColDataTable("TD","",label);
			// Widths fill the row: outside T_ARE the six cells are 25+8.33+25+8.33+25+8.34 = 100%;
			// T_ARE uses 20% and 5% per pair and adds two empty cells to reach its 8 columns.
			if (this.procedura.equalsIgnoreCase("T_ARE"))
				td.addAttribute("width","20%");
			else
				td.addAttribute("width","25%");
			td.addAttribute("class","classTdLabelNoWidth");
			lista_colonne.add(td);

			in = new classInputHtmlObject("radio","attivo","S");
			in.addAttribute("onKeyPress","javascript: intercetta_tasti();");
			td = new classColDataTable("TD","",in);
			if (this.procedura.equalsIgnoreCase("T_ARE"))
				td.addAttribute("width","5%");
			else
				td.addAttribute("width","8.33%");
			td.addAttribute("class","classTdField");
			lista_colonne.add(td);


			label = new classLabelHtmlObject("","","non_attivi");
			td = new classColDataTable("TD","",label);
			if (this.procedura.equalsIgnoreCase("T_ARE"))
				td.addAttribute("width","20%");
			else
				td.addAttribute("width","25%");
			td.addAttribute("class","classTdLabelNoWidth");
			lista_colonne.add(td);

			in = new classInputHtmlObject("radio","attivo","N");
			in.addAttribute("onKeyPress","javascript: intercetta_tasti();");
			td = new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			if (this.procedura.equalsIgnoreCase("T_ARE"))
				td.addAttribute("width","5%");
			else
				td.addAttribute("width","8.33%");
			lista_colonne.add(td);
			
			label = new classLabelHtmlObject("","","tutti");
			td = new classColDataTable("TD","",label);
			if (this.procedura.equalsIgnoreCase("T_ARE"))
				td.addAttribute("width","20%");
			else
				td.addAttribute("width","25%");
			td.addAttribute("class","classTdLabelNoWidth");
			lista_colonne.add(td);

			in = new classInputHtmlObject("radio","attivo","");
			in.addAttribute("onKeyPress","javascript: intercetta_tasti();");
			td = new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			if (this.procedura.equalsIgnoreCase("T_ARE"))
				td.addAttribute("width","5%");
			else
				td.addAttribute("width","8.34%");
			lista_colonne.add(td);
			
			if (this.procedura.equalsIgnoreCase("T_ARE")) {
				td = new classColDataTable("TD","","");
				td.addAttribute("class","classTdLabel");
				td.addAttribute("width","25%");
				lista_colonne.add(td);
				
				td = new classColDataTable("TD","","");
				td.addAttribute("class","classTdLabel");
				td.addAttribute("width","8.33%");
				lista_colonne.add(td);
			}

			tr = new classRowDataTable("",lista_colonne);
			lista_righe.add(tr);
			lista_colonne.clear();
		}
	}
	
	private String setTableRicerca() {
		classDataTable tab_ricerca = null;
		classDivHtmlObject div_ricerca = new classDivHtmlObject("div","display='block'");
		
		setCampoRicerca();
		// T_PC gets neither the search-order row nor the active-flag row, and T_WEB gets only the
		// active-flag row. Every other procedura value gets both, with the active-flag row still
		// subject to flag_attivi.
		if (!this.procedura.equalsIgnoreCase("T_PC") && !this.procedura.equalsIgnoreCase("T_WEB"))
			setTipoRicerca();
		
		
		if (!this.procedura.equalsIgnoreCase("T_PC"))
			setFlagAttivo();
		
		// lista_righe now holds the search row plus whichever optional rows were added, in that
		// order.
		tab_ricerca = new classDataTable("classDataEntryTable",lista_righe);
		if (this.procedura.equalsIgnoreCase("T_ARE"))
			tab_ricerca.addAttribute("cols","8");
		else
			tab_ricerca.addAttribute("cols","6");
		div_ricerca.appendSome(tab_ricerca);
		
		return div_ricerca.toString();
	}
	
	private void setTipoRicerca() {
		classWinDett temp_win_dett = null;
		classWinDett temp_win_dett1 = null;
		
		// Each search order yields a label cell and a radio cell; clicking the radio copies its
		// ordine_cl into the hidden htipo_ricerca field, which carries the chosen order on submit.
		for (int i=0; i<al_win_dett.size();i++) {
			classWinDett temp_ordine = (classWinDett)al_win_dett.get(i);
			
			td = new classColDataTable("TD","",temp_ordine.ordine_des);
			td.addAttribute("class","classTdLabelNoWidth");
			lista_colonne.add(td);
			
			in = new classInputHtmlObject("radio","tipo_ricerca","");
			in.addAttribute("onBlur","javascript: intercetta_tasti();");
			in.addAttribute("onClick","javascript: document.form_ricerca.htipo_ricerca.value = '"+temp_ordine.ordine_cl+"';");
			td = new classColDataTable("TD","",in);
			td.addAttribute("class","classTdField");
			lista_colonne.add(td);
		}
		
		// pad the row with empty cells up to 6 columns
		if (al_win_dett.size()*2 < 6) {
			// With two orders the loop adds cells 4 and 5, giving 6; with three or more orders no
			// padding is added and the row grows by two cells per order.
			for (int i=(al_win_dett.size()*2);i<6;i++) {
				td = new classColDataTable("TD","","");
				td.addAttribute("class","classTdLabel");
				lista_colonne.add(td);
			}
		}
		
		
		tr = new classRowDataTable("",lista_colonne);
		lista_colonne.clear();
		lista_righe.add(tr);
	}
	
	private String setHeader() {
		classTabHeaderFooter tab_header = null;
		try {
			// If building the header from win_test.testata throws, the error is logged and an
			// empty string is returned so the form still renders.
			tab_header = new classTabHeaderFooter(win_test.testata);
		} catch (Exception e) {
			e.printStackTrace();
			this.log.writeLog(e.getMessage(),3);
		}
		
		return tab_header == null ? "" : tab_header.toString();
	}
	
	private String setFooter() {
		// The footer holds two buttons: applica runs the page's ricerca() script and resetta runs
		// resetta().
		classTabHeaderFooter tab_footer = new classTabHeaderFooter("&nbsp;");
		tab_footer.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		tab_footer.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:ricerca();","applica","").toString());
		tab_footer.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:resetta();","resetta","").toString());
		
		return tab_footer.toString();
	}
}
