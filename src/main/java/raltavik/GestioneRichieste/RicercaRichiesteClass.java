/*
 * Builds the request-search filter page as one HTML string: a form of filter rows, two hidden
 * support forms and the client scripts that start the search. creaOutput drives everything and
 * must run after the constructor. It loads the session user, the head includes and the labels,
 * then calls the row builders in a fixed order. Each builder appends one row to lista_righe and
 * reuses the scratch fields td, tr, in and label. The builders also set filtro_cdc, metodiche and
 * aggiuntivo_abilitato, which creaOutput reads afterwards to write hidden inputs and script
 * variables.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CFiltriDati;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabProData;
import raltavik.a_sql.CTabTesa;
import raltavik.a_sql.CTabTesaDati;
import raltavik.a_sql.CWebCdc;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CFilterWinData;
import raltavik.winbuild.CGestFiltroCDC;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.config.functionConfig;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Holds the state for one page render. lista_righe and the provenance lists are only ever appended
 * to, so each instance should produce its output once; a second creaOutput call would repeat rows
 * and options.
 */
public class RicercaRichiesteClass {

	private Document document = null;
	private classDivHtmlObject div = null;
	private classHeadHtmlObject testata = null;
	private classFormHtmlObject form = null;
	private classFormHtmlObject form_ass_prov_cdc = null;
	private classFormHtmlObject form_gest_cdc = null;
	private Body corpoHtml = null;
	
	/**
	 * Scratch objects shared by every row builder; each builder overwrites them before use, so
	 * their values only matter right after assignment.
	 */
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classInputHtmlObject in = null;
	private classDataTable table = null;
	private classLabelHtmlObject label = null;
	
	private HttpSession session = null;
	private HttpServletRequest request;
	private HttpServletResponse response;
	private ServletContext context;
	private CLogError log = null;
	private CContextParam context_param = null;
	private baseUser logged_user = null;
	
	/**
	 * arr_prov_descr and arr_prov_iden are parallel lists filled by reparto_prov: position i of
	 * one belongs to position i of the other, and the provenance combo reads them by that shared
	 * index.
	 */
	private ArrayList arr_prov_descr = new ArrayList();
	private ArrayList arr_prov_iden = new ArrayList();
	/**
	 * Set by cdc_reparto_metodiche; it stays null if that method fails before the assignment,
	 * which is why creaOutput wraps it in checkNull for the cdc field.
	 */
	private String filtro_cdc = null;
	private CWebCdc web_cdc = null;
	
	/**
	 * Table rows in on-screen order; each row builder adds exactly one row.
	 */
	private ArrayList lista_righe = new ArrayList();
	/**
	 * Raw saved metodica value, % signs included, written unchanged to the hMetodica hidden field.
	 */
	private String metodiche = "";
	
	/**
	 * Becomes true only inside tipo() when the ABILITA parameter is S, so tipo() must run before
	 * creaOutput writes the filtroAggiuntivo script.
	 */
	private boolean aggiuntivo_abilitato = false;
	private String aggiuntivo_reload = "";
	private functionConfig fConf = null;
	
	public RicercaRichiesteClass() {
		
	}
	
	/**
	 * Stores the servlet collaborators for later calls; log must be non-null because its class
	 * name is set here.
	 */
	public RicercaRichiesteClass(HttpServletRequest request, HttpServletResponse response, ServletContext context, 
								HttpSession session, CLogError log, CContextParam context_param)
	{
		this.context_param = context_param;
		this.session = session;
		this.request = request;
		this.response = response;
		this.context = context;
		this.log = log;
		this.log.setClassName("raltavik.GestioneRichieste.RicercaRichiesteClass");
	}
	
	/**
	 * Must run before any other step, since every database load, label lookup and config read uses
	 * logged_user.
	 */
	private void getVarContextSession()
	{
		logged_user = new CVarContextSession(session, context).getBaseUser();
	}
	
	/**
	 * Returns the full page markup. Any exception after the user lookup is logged and skips the
	 * remaining steps, but the trailing ricerca() script is still appended and the document is
	 * still returned.
	 */
	public String creaOutput() {
	    this.document = new Document();
    	String arrayLABEL = null;
	    this.div = new classDivHtmlObject("div","display='block'");
	    classJsObject jsObject = new classJsObject();
	    this.corpoHtml = new Body();
	    
	    try 
		{
	    	this.getVarContextSession();	    
	    
	    	try
	    	{
	    		// The Default include bundle goes in first, then the bundle keyed by this class
	    		// name; a failure here only logs, and the page continues without a head.
	    		this.testata = new classHeadHtmlObject();
	    		
	    		this.testata.addElement(
						classTabExtFiles.getIncludeString(
								logged_user,"","Default", this.context, this.request, this.session));
				
				this.testata.addElement(
							classTabExtFiles.getIncludeString(
								logged_user,"", this.getClass().getName(), this.context, this.request, this.session));	

			    this.document.setHead(this.testata);
			} 
	    	catch (Exception e) 
	    	{
	    		e.printStackTrace(); 
				log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.creaOutput(): " +
					"errore include css, js: " + e.getMessage());
			}
	    	
	    	try
	    	{
	    		// The onLoad handler below expects arrayLabelName and arrayLabelValue to exist,
	    		// and fillLabels uses them to fill the empty labels created by the row builders.
	    		arrayLABEL = jsObject.getArrayLabel("amb_RicercaRichiesteClass", logged_user);
	    	} 
	    	catch (Exception e) 
	    	{
	    		e.printStackTrace(); 
				log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.creaOutput(): " +
					"errore label: " + e.getMessage());
			}
	    	
	    	this.document.appendHead(arrayLABEL);
	    	
	    	this.corpoHtml.addAttribute("onLoad", 
			"javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();gestioneCalendario();");
			this.corpoHtml.addAttribute("class", "body");
	    	
	    	// Submitting posts the filter fields to worklistRichieste and loads the result into
	    	// the RecordRichiesteFrame frame.
	    	this.form = new classFormHtmlObject("form_ric_richieste", "worklistRichieste", "POST", "RecordRichiesteFrame");
	    	this.form.addAttribute("id","form_ric_richieste");
	    	
	    	// Loaded before the rows are built because tipo() reads ABILITA, and the script block
	    	// further down reads SELECT_TO_LOAD and FILTRO_TO_GENERATE.
	    	fConf = new functionConfig(logged_user);
	    	fConf.loadConfig("FITRO_AGG_RICHIESTE","C");
	    	
	    	this.form.appendSome(this.creaHeader());
	    
	    	// This call order fixes the row order: CDC/provenance/metodiche first, then dates and
	    	// urgency, then patient data, then request status.
	    	this.cdc_reparto_metodiche();
	    	this.dataInizioFine_urgenze();
	    	this.cogn_nome_data();
	    	this.tipo();
	    	
	    	// Six columns match the three label/field pairs per row, each cell 16.66% wide (100 /
	    	// 6).
	    	this.table = new classDataTable("classDataEntryTable",this.lista_righe);
			this.table.addAttribute("width", "100%");
			this.table.addAttribute("cols", "6");
			
			this.div.appendSome(this.table);
		
			this.form.appendSome(this.div);
		
			this.form.appendSome(this.creaFooter());
		
			// htipo, pagina_da_vis and hidWhere start empty; cdc and hMetodica carry the values
			// computed by cdc_reparto_metodiche.
			this.form.appendSome(new classInputHtmlObject("hidden","htipo",""));
			this.form.appendSome(new classInputHtmlObject("hidden","pagina_da_vis",""));
			this.form.appendSome(new classInputHtmlObject("hidden","hidWhere",""));
			this.form.appendSome(new classInputHtmlObject("hidden","cdc",classStringUtil.checkNull(filtro_cdc)));
			this.form.appendSome(new classInputHtmlObject("hidden","hMetodica",classStringUtil.checkNull(metodiche)));
		
			// Posts the current CDC list to SL_RepartoProvCdc, with the response shown in the
			// AssociaReparti_CdcFrame frame.
			this.form_ass_prov_cdc = new classFormHtmlObject
									 ("form_ass_prov_cdc", 
									  "SL_RepartoProvCdc",
									  "POST", 
									  "AssociaReparti_CdcFrame");
		
			this.form_ass_prov_cdc.appendSome(
				new classInputHtmlObject("hidden","elenco_cdc",filtro_cdc));
			
			// No action or target is set on this form, and its three hidden fields start empty.
			this.form_gest_cdc = new classFormHtmlObject
			 ("form_gest_cdc", 
			  "",
			  "POST", 
			  "");
			
			this.form_gest_cdc.appendSome(
					new classInputHtmlObject("hidden","nome_funzione_applica", ""));
			
			this.form_gest_cdc.appendSome(
					new classInputHtmlObject("hidden","nome_funzione_chiudi", ""));
		
			this.form_gest_cdc.appendSome(
					new classInputHtmlObject("hidden","hCdc", ""));
		
			this.corpoHtml.addElement(this.form.toString());
		    this.corpoHtml.addElement(this.form_ass_prov_cdc.toString());
		    this.corpoHtml.addElement(this.form_gest_cdc.toString());
		    
		    classJsObject.setNullContextMenuEvent(this.corpoHtml, logged_user);
		    
		    this.document.setBody(this.corpoHtml);
		    this.document.appendBody("<script>" + "var resetta_metodiche = 'false';" + "</script>");
		    
		    // The boolean is printed inside quotes, so the script variable holds the text 'true'
		    // or 'false'.
		    this.document.appendBody("<script>var filtroAggiuntivo='"+aggiuntivo_abilitato+"'</script>");
		    // The reload and generation parameters are written, and the extra filter is loaded,
		    // only when tipo() enabled it.
		    if(aggiuntivo_abilitato)
		    {
		    	this.document.appendBody("<script>var reloadCombo='"+fConf.getParametro("SELECT_TO_LOAD")+"'</script>");
		    	this.document.appendBody("<script>var filtroToGenerate='"+fConf.getParametro("FILTRO_TO_GENERATE")+"'</script>");
		    	this.document.appendBody("<script>caricaFiltroAggiuntivo();</script>");
		    }
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.creaOutput(): " + e.getMessage());
		}
		
		// Outside the try block, so the initial search runs on load even after an error above.
		this.document.appendBody("<SCRIPT>ricerca();</SCRIPT>");
		
		System.out.println(this.document.toString());
		return this.document.toString();
	}
	
	private String creaHeader() {
		classLabelHtmlObject lab = null;
		classTabHeaderFooter header = null;
		
		try
		{
			// The header shows the label keyed titolo, whose text comes from the label arrays on
			// load.
			lab = new classLabelHtmlObject("", "", "titolo");
			header =  new classTabHeaderFooter(lab);			
		}
		catch (Exception e)
		{
			//Stampo sul file di LOG l'errore
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.creaHeader(): " + e.getMessage());
		}
		
		return header.toString();	
	}
	
	private String creaFooter() {
		classTabHeaderFooter footer = null;
		classDivButton button = null;
		
		try
		{
			// The footer text includes an empty LBL_FLTInfoFiltro label for the active filter
			// description; the two buttons call ricerca() and resetta().
			footer = new classTabHeaderFooter("FILTRO ATTIVO:<label id='LBL_FLTInfoFiltro'></label>");
			footer.setClasses("classTabHeader",
							  "classTabFooterSx",
							  "classTabHeaderMiddleSF",
							  "classTabFooterDx");
						
			button = new classDivButton("", "pulsante", "javascript:ricerca();", "applica", "");
			footer.addColumn("classButtonHeader",button.toString());
			
			button = new classDivButton("", "pulsante", "javascript:resetta();", "resetta","");
			footer.addColumn("classButtonHeader",button.toString());
		}
		catch (Exception e)
		{
			//Stampo sul file di LOG l'errore
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.creaFooter(): " + e.getMessage());
		}
		
		return footer.toString();	
	}
	
	/**
	 * Asks CAssRepartoProvCdc for the provenances of the given CDC. When there are any,
	 * "0"/"Tutti" goes first and then one id/description per record; for example, provenances with
	 * ids 12 and 15 give ids ["0","12","15"]. When there are none, both lists stay empty and the
	 * combo gets no options.
	 */
	private void reparto_prov(String cdc)
	{
		ArrayList cdc_prov;
		CTabProData prov = null;
		
		cdc_prov = (new CAssRepartoProvCdc(session                      ,
				                                             context,
				                                             request, 
				                                             log        ,
				                                             logged_user)).provenienze_reparto(cdc);
		if(cdc_prov!=null && cdc_prov.size()!=0)
		{
			arr_prov_iden.add("0");
			arr_prov_descr.add("Tutti");
			
			for(int i=0;i<cdc_prov.size();i++)
			{
				prov = (CTabProData) cdc_prov.get(i);
				arr_prov_iden.add(String.valueOf(prov.m_iIDEN));
				arr_prov_descr.add(prov.m_strDESCR);
			}		
		}
	}
	
	/**
	 * Builds the first row: the CDC label and field, the provenance label and combo, then the two
	 * metodica cells. The returned row is already in lista_righe.
	 */
	private classRowDataTable cdc_reparto_metodiche()
	{
		classSelectHtmlObject combo = null;
		ArrayList colonne = new ArrayList();
		CFiltri _CFiltri = null;
		
		
		try
		{
			CFilterWinData data = new CFilterWinData();
			// TIPODB is parsed as an integer; a non-numeric value throws into the outer catch and
			// skips both CDC cells.
			_CFiltri = new CFiltri(logged_user ,Integer.parseInt(context_param.getParam("TIPODB")));
			
			try 
			{
				_CFiltri.loadData(logged_user.login);
			}
			catch (ISQLException e1) 
			{
				e1.printStackTrace();
				log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.cdc_reparto_metodiche(): " + e1.getMessage());
			}
			
			CFiltriDati data_fltr = new CFiltriDati();
			// A non-empty last value saved under filter 2 presets the CDC; otherwise filtro_cdc
			// takes whatever CFilterWinData holds by default.
			data_fltr = _CFiltri.getDataFilter(2);
			
			if(data_fltr!=null && data_fltr.m_strLASTVALUECHAR!=null && data_fltr.m_strLASTVALUECHAR.compareTo("")!=0)
				data.setCDC(data_fltr.m_strLASTVALUECHAR);
			
			filtro_cdc = data.getCDC();
			
			// buildCdc returns the label cell at index 0, the field cell at 1 and extra markup at
			// 2, which is appended into the field cell.
			ArrayList listaCDC = this.buildCDCFilter(filtro_cdc);
			
			colonne.add((classColDataTable) listaCDC.get(0));
			
			classColDataTable cella = (classColDataTable) listaCDC.get(1);
			
			cella.appendSome((String)listaCDC.get(2));
			
			colonne.add(cella);

		}
		catch (Exception e)
		{
			//Stampo sul file di LOG l'errore
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.cdc_reparto_metodiche(): " + e.getMessage());
		}
		
		// Runs independently of the CDC block, so the provenance cells are still built even if
		// that block failed, possibly with a null filtro_cdc.
		try
		{
			this.reparto_prov(filtro_cdc);
			this.label = new classLabelHtmlObject("", "", "reparto_prov");
			this.td = new classColDataTable("TD", "", this.label);
			this.td.addAttribute("class", "classTdLabel");
			this.td.addAttribute("width", "16.66%");
			colonne.add(this.td);
			
			combo = new classSelectHtmlObject("reparto_prov");
			combo.addAttribute("style", "width=100%");
			
			if(arr_prov_iden.size()!=0)
			{
				for(int i=0;i<arr_prov_iden.size();i++)
				{
					combo.addOption(String.valueOf(arr_prov_iden.get(i)),String.valueOf(arr_prov_descr.get(i)));
				}
			}
			
			//cella della combo
			td = new classColDataTable("TD", "", combo);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "16.66%");
			colonne.add(td);
		}
		catch (Exception e)
		{
			//Stampo sul file di LOG l'errore
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.cdc_reparto_metodiche(): " + e.getMessage());
		}
		
		// Both metodica cells are added whatever happened above, so the row can have fewer than
		// six cells.
		this.crea_td_metodiche(colonne);
		
		tr = new classRowDataTable("",colonne);
		lista_righe.add(tr);
		colonne.clear();
		return tr;
	}
	
	/**
	 * Adds two cells: a link cell (td_metodica_label) and a field cell (td_metodica_field) showing
	 * a shortened list of the saved metodiche with the full list as a tooltip. Both open
	 * apri_metodiche().
	 */
	private void crea_td_metodiche(ArrayList colonne)
	{
		String metodica_completa = "";
		String metodica = "";
		ArrayList applicativo = null;
		CTabTesa met_app_org = null;
		CTabTesaDati met_app_org_dati = null;
		classAHtmlObject link = null;
		String metodiche_o = "";
		String metodiche_n = "";
		
		td = new classColDataTable("TD", "", "");
		td.addAttribute("class", "classTdLabelLink");
		td.addAttribute("width", "16.66%");
		td.addAttribute("id", "td_metodica_label");
		
		link = new classAHtmlObject("javascript:apri_metodiche();");
		link.addAttribute("id", "metodica");
		td.appendSome(link);
		
		colonne.add(td);
		
		td = new classColDataTable("TD", "", "");
		td.addAttribute("class", "classTdField");
		td.addAttribute("style", 
				"font-family:Arial, Helvetica, sans-serif; font-size:12px; font-weight:bold;");
		td.addAttribute("id", "td_metodica_field");
		td.addAttribute("width", "16.66%");
		
		//evento per aprire le metodiche
		td.addEvent("onClick","javascript:apri_metodiche();");
		
		CFiltri _CFiltri = new CFiltri(logged_user ,Integer.parseInt(context_param.getParam("TIPODB")));
		
		try 
		{
			_CFiltri.loadData(logged_user.login);
		}
		catch (Exception e) 
		{	
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.crea_td_metodiche():1 " + e.getMessage());
		}
				
		try
		{
			//in questo punto vado a farmi prendere il campo con le metodiche
			CFiltriDati data_fltr = _CFiltri.getDataFilter(100);
			// The saved metodica selection is the last value of filter 100.
			if(data_fltr!=null)
				metodica = data_fltr.m_strLASTVALUECHAR;
			
			metodiche_o = metodica;
			if(metodica != null && !metodica.equalsIgnoreCase(""))
			{
				//tolgo i caratteri % dalla stringa metodica
				met_app_org = new CTabTesa(logged_user.db.getDataConnection());
				// Every % is stripped before the value goes inside in (...); for example '%1%,%2%'
				// becomes '1,2'.
				metodiche_n = metodiche_o.replaceAll("%","");
				met_app_org.loadData("met_app_org in ("+metodiche_n+")","descr_pulsante");
				applicativo = met_app_org.getData();
				if(applicativo != null && applicativo.size()>0)
				{
					// Descriptions are joined with ", " except after the last one, so rows X, Y, Z
					// give "X, Y, Z"; the load orders them by descr_pulsante.
					for(int i=0;i<applicativo.size();i++)
					{
						met_app_org_dati = (CTabTesaDati) applicativo.get(i);
						if(i == (applicativo.size()-1))
							metodica_completa += "" + met_app_org_dati.m_strDESCR_PULSANTE + "";
						else
							metodica_completa += "" + met_app_org_dati.m_strDESCR_PULSANTE + ", ";
					}
				}
			}
			
			String descrMetodiche = "";
			// Beyond 25 characters the visible text keeps the first 25 and adds "..."; a
			// 30-character list shows 28 characters, with the full text kept in the title.
			if(metodica_completa != null && metodica_completa.length() > 25)
				descrMetodiche = metodica_completa.substring(0,25)+"...";
			else
				descrMetodiche = metodica_completa;

			// With no description, only IT and EN users get a placeholder; for any other language
			// the cell stays empty.
			if(metodica_completa.equalsIgnoreCase(""))
			{
				if(logged_user.lingua.equalsIgnoreCase("IT"))
					metodica_completa = "Nessuna Metodica Selezionata";
				else if(logged_user.lingua.equalsIgnoreCase("EN"))
					metodica_completa = "No Modality Selected";
				descrMetodiche = metodica_completa;
			}
			
			td.appendSome(descrMetodiche);
			td.addAttribute("title", metodica_completa);
			
			colonne.add(td);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.crea_td_metodiche():2 " + ex.getMessage());
		}
		
		// Assigned outside the try, so the raw value is kept even when the description lookup
		// failed.
		this.metodiche = metodiche_o;
	}
	
	/**
	 * Loads the user's CWebCdc data first; a failure is only logged, and buildCdc is still called
	 * with 16.66% widths for both cells.
	 */
	private ArrayList buildCDCFilter(String cdc_utente)
    {
    	try
    	{
    		web_cdc = new CWebCdc(logged_user.db.getWebConnection());
    		web_cdc.loadData(logged_user.login, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.buildCDCFilter(): " + e.getMessage());
		}
		
		return CGestFiltroCDC.buildCdc(logged_user, cdc_utente, context, log, "16.66%","16.66%");
    }
	
	/**
	 * Builds the second row: start date, end date and urgency. Date fields are normalised by
	 * checkDate on blur.
	 */
	private void dataInizioFine_urgenze()
	{
		classAHtmlObject link = new classAHtmlObject();
		ArrayList colonne = new ArrayList();
		
		
		label = new classLabelHtmlObject("", "", "data_inizio");
		td = new classColDataTable("TD", "", this.label);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("width", "16.66%");
		colonne.add(td);

		this.in = new classInputHtmlObject("text", "txtDaData","", "11","10");
		this.in.addAttribute("id", "txtDaData");
		this.in.addAttribute("onKeyPress","javascript:intercetta_tasti();");
		this.in.addAttribute("onBlur","javascript:this.value=checkDate(this.value);");
		td = new classColDataTable("TD", "", this.in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "16.66%");
		colonne.add(td);
		
		label = new classLabelHtmlObject("", "", "data_fine");
		td = new classColDataTable("TD", "", this.label);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("width", "16.66%");
		colonne.add(td);
		
		this.in = new classInputHtmlObject("text", "txtAData", "", "11","10");
		this.in.addAttribute("id", "txtAData");
		this.in.addAttribute("onKeyPress","javascript:intercetta_tasti();");
		this.in.addAttribute("onBlur","javascript:this.value=checkDate(this.value);");
		td = new classColDataTable("TD", "", this.in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "16.66%");
		colonne.add(td);
		
		//add label urgenze	
		label = new classLabelHtmlObject("","","filtro");
		td = new classColDataTable("TD","",label);
		td.addAttribute("class","classTdLabel");
		td.addAttribute("width", "16.66%");
		colonne.add(td);
		
		classSelectHtmlObject combo = new classSelectHtmlObject("filtro");
		combo.addAttribute("style","width=100%");
		// "Tutti" (value 4) comes first, so it is the default selection; the values 0 to 3 go from
		// non-urgent up to emergency.
		combo.addOption("4", "Tutti");
		combo.addOption("0", "Non Urgente");
		combo.addOption("1", "Urgente Differibile");
		combo.addOption("2", "Urgente");
		combo.addOption("3", "Emergenza");
		
		td = new classColDataTable("TD","",combo);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "16.66%");
		colonne.add(td);
		
		tr = new classRowDataTable("",colonne);
		lista_righe.add(tr);
		colonne.clear();
	}
	
	/**
	 * Builds the last row: the request-status combo, which runs ricerca() on change, plus the
	 * optional extra filter.
	 */
	private void tipo()
	{
		ArrayList colonne = new ArrayList();
		classSelectHtmlObject combo = null;
		
		label = new classLabelHtmlObject("", "", "tipo");
		td = new classColDataTable("TD", "",label);
		td.addAttribute("class", "classTdLabel");
		td.addAttribute("width", "16.66%");
		colonne.add(td);
		
		combo = new classSelectHtmlObject("sel_tipo");
		combo.addAttribute("style", "width=100%");
		label = new classLabelHtmlObject("", "", "INV");
		combo.addOption("INV", "Richieste Inviate");
		label = new classLabelHtmlObject("", "", "PREN");
		combo.addOption("PREN", "Richieste Prenotate");
		label = new classLabelHtmlObject("", "", "ACC");
		combo.addOption("ACC", "Richieste Accettate");
		label = new classLabelHtmlObject("", "", "ESEG");
		combo.addOption("ESEG", "Richieste Eseguite");
		label = new classLabelHtmlObject("", "", "REF");
		combo.addOption("REF", "Richieste Refertate");
		label = new classLabelHtmlObject("", "", "ANN");
		combo.addOption("ANN", "Richieste Annullate");
		label = new classLabelHtmlObject("", "", "TUTTE");
		combo.addOption("TUTTE", "Tutti");
		combo.addAttribute("onChange", "javascript:ricerca();");
		td = new classColDataTable("TD", "", combo);
		td.addAttribute("class", "classTdField");
		td.addAttribute("width", "16.66%");
		colonne.add(td);
		
		try {
			// The extra filter select is emitted with no options; creaOutput later writes the call
			// to caricaFiltroAggiuntivo. Exceptions here are swallowed, and the row is still added
			// with at least the status cells.
			if(fConf.getParametro("ABILITA")!=null && fConf.getParametro("ABILITA").equalsIgnoreCase("S"))
			{
				aggiuntivo_abilitato = true;
				//label
				label = new classLabelHtmlObject("", "", "aggiuntivo");
				td = new classColDataTable("TD", "",label);
				td.addAttribute("class", "classTdLabel");
				td.addAttribute("width", "16.66%");
				colonne.add(td);
				//filtro aggiuntivo
				combo = new classSelectHtmlObject("sel_aggiuntivo");
				combo.addAttribute("style", "width=100%");
				td = new classColDataTable("TD", "", combo);
				td.addAttribute("class", "classTdField");
				td.addAttribute("width", "16.66%");
				colonne.add(td);
			}
		} catch (Exception e) {
			//niente
		}
		
		tr = new classRowDataTable("",colonne);
		lista_righe.add(tr);
		colonne.clear();
	}
	
	/**
	 * Builds the third row: surname, name and birth date. Name fields are upper-cased on blur, and
	 * the date is checked like the range fields. Because the whole row sits in one try, a failure
	 * adds no row at all.
	 */
	private void cogn_nome_data()
	{
		classAHtmlObject link = new classAHtmlObject();
		ArrayList colonne = new ArrayList();
		
		try
		{
			label = new classLabelHtmlObject("","","cognome");
			td = new classColDataTable("TD","",label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "16.66%");
			colonne.add(td);
			
			in = new classInputHtmlObject("text","cognome","","","");
			in.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
			in.addAttribute("onKeyPress","javascript:intercetta_tasti();");
			
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "16.66%");
			colonne.add(td);
			
			label = new classLabelHtmlObject("", "", "nome");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabel");
			td.addAttribute("width", "16.66%");
			colonne.add(td);
			
			in = new classInputHtmlObject("text", "nome", "", "", "");
			in.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
			in.addAttribute("onKeyPress","javascript:intercetta_tasti();");
			td = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "16.66%");
			colonne.add(td);
			
			label = new classLabelHtmlObject("","","data_nasc");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabel");
			td.addAttribute("width", "16.66%");
			colonne.add(td);
			
			in = new classInputHtmlObject("text", "txtDataNascita", "", "11","10");
			in.addAttribute("id", "txtDataNascita");
			in.addAttribute("onKeyPress","javascript:intercetta_tasti();");
			in.addAttribute("onBlur","javascript:this.value=checkDate(this.value);");
			td = new classColDataTable("TD", "", this.in);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "16.66%");
			colonne.add(td);
			
			tr = new classRowDataTable("",colonne);
			lista_righe.add(tr);
			colonne.clear();
		}
		catch (Exception e)
		{
			//Stampo sul file di LOG l'errore
			e.printStackTrace();
			log.writeError("raltavik.GestioneRichieste.RicercaRichiesteClass.cogn_nome_data(): " + e.getMessage());
		}
	}
}
