/*
 * Builds the HTML fragment for the relevant-cases tab of a patient's prior-exam worklist. The
 * constructor reads the request parameters and then assembles the user, PC and global session
 * objects. getHtml uses those to build a precedentiWorklist whose WHERE clause comes from the
 * chosen pathology and tag ids, and renders its title table and data table. It then prepends the
 * script block from addTopJScode, which needs the JS array and worklist type that creaTabellaWk
 * stores in fields. getLayerRemoteServer separately renders the remote-server search panel,
 * preselecting values parsed from the remote filter parameter.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classOptionHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classSpanButton;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTHHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.util.CTabForm;

import rendaBex.classMetodica;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import jallaLin.classTabJsArrayWk;
import jallaLin.classTipoWk;
import jallaLin.classWk;

import valvaLio.classJsObject;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalriRex.classServerRemoti;

import velsaRia.logToOutputConsole;

import whale.core.Global;

public class listaPrecedentiEngine_CasiRilevanti extends infoReferto_general
{
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	
	private String inputIdenAnag="";
	private String inputSorgente="";
	private String inputIdTabulator="";
	private String inputProgr="";
	private String inputIdenEsa="";
	private String inputCodServerRemoto="";
	private String inputFiltri_remoti="";
	
	private String inputIDEN_PATOLOGIE="";
	private String  inputIDEN_TAG="";
	private String  inputIdenRef="";
	
	/**
	 * Holds the JS array markup produced by the worklist in getHtml; addTopJScode emits it, so it
	 * stays empty unless getHtml has run first.
	 */
	private String arrayJsWorklist="";
	
	private baseUser logged_user=null;
	private baseGlobal infoGlobali=null;
	private basePC infoPC=null;
	private baseWrapperInfo myBaseInfo=null;
	
	/**
	 * Set by creaTabellaWk and read by addTopJScode for the alternate-colour flag, so
	 * creaTabellaWk must run before addTopJScode.
	 */
	private classTipoWk myClassTipoWk=null;
	
	/**
	 * Both filters are parsed from filtri_remoti in leggiDatiInput and are used only to preselect
	 * values in the remote-server panel.
	 */
	private String strFiltroMetodica="";
	private String strFiltroData="";
	
	private String inputIdenPrecedente="";
	private String inputOtherWhere="";
	
	private static Logger LOG=LoggerFactory.getLogger(listaPrecedentiEngine_CasiRilevanti.class);
	
	/**
	 * Runs the two setup steps in order: parameters are read first, then the session objects are
	 * loaded for later use by the worklist and HTML builders.
	 */
	public listaPrecedentiEngine_CasiRilevanti(HttpSession session, ServletContext servletContext,HttpServletRequest req) throws RaltavikWorklistException
	{
		super();
		
		try
		{
			// The request, session and context must be stored before the calls below, because both
			// helpers read these fields.
			this.mySession=session;
			this.myContext=servletContext;
			this.myRequest=req;
			
			LOG.debug("call leggiDatiInput");
			leggiDatiInput();
			
			LOG.debug("call initMainObjects");
			initMainObjects();

		} 
		catch (RaltavikWorklistException e)
		{
			throw e;
		}
		
	}
	
	/**
	 * Every parameter passes through checkNull, so a missing parameter becomes an empty string and
	 * later checks can compare against "" rather than null.
	 */
	private void leggiDatiInput() throws RaltavikWorklistException
	{
		try
		{
			inputIdenAnag=classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
			inputIdenEsa=classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
			
			inputSorgente=classStringUtil.checkNull(myRequest.getParameter("sorgente"));
			
			inputIdTabulator=classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
			
			inputProgr=classStringUtil.checkNull(myRequest.getParameter("progr"));
			
			inputCodServerRemoto=classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
			inputFiltri_remoti=classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
			
			// formato filtri remoti: metodica@data
			if (!inputFiltri_remoti.equalsIgnoreCase("") &&  !inputFiltri_remoti.equalsIgnoreCase("@"))
			{
				// Trailing empty strings are dropped by split, so "MR@" yields only "MR" and
				// reading index 1 throws; the empty catch then leaves the date filter as "". With
				// "MR@X" the method is MR and the date is X; with "@X" the method is "" and the
				// date is X.
				strFiltroMetodica=inputFiltri_remoti.split("[@]")[0]; try{strFiltroData=inputFiltri_remoti.split("[@]")[1];} catch (Exception e) {}
			}
			
			inputIdenRef=classStringUtil.checkNull(myRequest.getParameter("idenRef"));
			inputIDEN_PATOLOGIE=classStringUtil.checkNull(myRequest.getParameter("iden_patologie"));
			inputIDEN_TAG=classStringUtil.checkNull(myRequest.getParameter("iden_tag"));
			
			inputIdenPrecedente=classStringUtil.checkNull(myRequest.getParameter("idenPrecedente"));
			inputOtherWhere=classStringUtil.checkNull(myRequest.getParameter("other_where"));
		
		} 
		catch (NullPointerException e)
		{
			LOG.error(e.getMessage());
			throw new RaltavikWorklistException(e);
			
		} catch (Exception e)
		{
			LOG.error(e.getMessage());
			throw new RaltavikWorklistException(e);
		}
	}

	/**
	 * A failure to load the global info is only logged, so infoGlobali stays null and the wrapper
	 * is still built with it.
	 */
	private void initMainObjects() 
	{
		logged_user=Global.getUser(mySession);
		infoPC=(basePC)mySession.getAttribute("parametri_pc");
		
		try 
		{
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		} catch (RaltavikHttpException e) 
		{
			LOG.error("Error retrieving global info - "+e.getMessage(), e);
		}
		
		// Bundles user, globals, PC, session, context and request into the object that
		// creaTabellaWk hands to the worklist via setBaseInfo.
		myBaseInfo=new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
	}

	/**
	 * Requires both idenEsame and idenAnag; if either is empty only the error markup is returned
	 * and no query runs.
	 */
	@Override
	public String getHtml() throws RaltavikWorklistException
	{
		String html="";
		
		String scriptPrecLayer="";
		String htmlTitoliPrecedenti="";
		String htmlPrecedentiLocali="";
		
		LOG.debug("Starting getHtml call");
		
		if (inputIdenEsa.equalsIgnoreCase("")) {
			html+="\n"+getErrorHtml();
		}
		else if (inputIdenAnag.equalsIgnoreCase("")) {
			html+="\n"+getErrorHtml(); 
		}
		else 
		{
			try 
			{
				scriptPrecLayer="<script type='text/javascript' src='std/jscript/worklist/al_casiLayer_precedenti.js' language='JavaScript'></script>";
				
				// The new instance is replaced at once by the one from creaTabellaWk, which is
				// cast to precedentiWorklist.
				precedentiWorklist def_wk_prec=new precedentiWorklist();
				def_wk_prec=(precedentiWorklist)creaTabellaWk(logged_user);
				
				// Every row gets mouse-over and mouse-out handlers that pass its section index to
				// the row highlighting functions.
				def_wk_prec.addAttributeEveryRow("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");
				def_wk_prec.addAttributeEveryRow("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);");
				
				def_wk_prec.autoAddColumn();
				
				classDataTable datiTabellaTitoli=null;
				// The title table and the data table are rendered separately with different
				// spacing, so the titles can sit outside the caseTableContainer div.
				datiTabellaTitoli=def_wk_prec.creaTitoliTabellaDati();
				
				datiTabellaTitoli.addAttribute("cellspacing", "1");
				datiTabellaTitoli.addAttribute("cellpadding", "1");
				
				htmlTitoliPrecedenti=datiTabellaTitoli.toString();
				
				classDataTable datiTabella=null;
				datiTabella=def_wk_prec.creaTabellaWorklist();
				
				datiTabella.addAttribute("cellspacing", "0");
				datiTabella.addAttribute("cellpadding", "0");
				htmlPrecedentiLocali=datiTabella.toString();
				
				// Must be stored here, before addTopJScode is called when the HTML is assembled
				// below.
				arrayJsWorklist=def_wk_prec.getArrayJs();
				
			} 
			catch (Exception e)
			{
				LOG.error(e.getMessage());
				throw new RaltavikWorklistException(e);
			}
			
			// A failure to render the tab bar is only logged and leaves tabHtml empty, so the list
			// still renders without tabs.
			CTabForm tabs=null;
			String tabHtml="";
			tabs=new CTabForm(logged_user,"WK_CASI_RILEVANTI");
			try {
				tabHtml=tabs.get();
			} catch (Exception e) {
				LOG.error("Error getting Tab - "+e.getMessage());
			}
			
			// addTopJScode usa arrayJsWorklist valorizzato sopra
			html=scriptPrecLayer+addTopJScode()+htmlTitoliPrecedenti+"<DIV id='caseTableContainer'> "+htmlPrecedentiLocali+"</DIV>"+tabHtml;
		}
		
		return html;
	}
	
	/* restituisce la classe contenente le info delle colonne di una worklist */
	private classWk creaTabellaWk(baseUser logged_user2) throws RaltavikWorklistException
	{
		
		// The same key WK_CASI_RILEVANTI selects the worklist definition here, the JS array info
		// in creaArrayWk and the tab set in getHtml.
		String keyWk="WK_CASI_RILEVANTI";
		String tipoWk="TIPO_WK";
		String[] tabulator=null;
		
		// The tabulator array stays null and both tables stay empty; they are passed unchanged to
		// wk.init.
		Hashtable vette=new Hashtable(),vetteAux=new Hashtable();
				
		precedentiWorklist wk=null;
		
		String where_cond=""; 
		
		try
		{
			wk=new precedentiWorklist();
			wk.setBaseInfo(myBaseInfo);
			
			// senza patologie e tag non viene selezionato nessun caso
			if (inputIDEN_PATOLOGIE.equalsIgnoreCase("") && inputIDEN_TAG.equalsIgnoreCase(""))
				where_cond="WHERE IDEN_REF < 0";
			else
			{		
				where_cond="";
				String where_cond_pat="";
				String where_cond_tag="";
				
				if (!inputIDEN_PATOLOGIE.equalsIgnoreCase(""))
				{
					// Ids are separated by '*', and each one becomes a LIKE test on the
					// '#'-delimited list column, with quotes doubled. For "3*7" this yields "(
					// (LISTA_IDEN_PATOLOGIE like '%#3#%') OR (LISTA_IDEN_PATOLOGIE like
					// '%#7#%'))", so a case matches if it has any chosen pathology.
					String iden_pat[]=inputIDEN_PATOLOGIE.split("[*]");
					
					for (int k=0;k<iden_pat.length;k++)
					{
						if (where_cond_pat.equalsIgnoreCase(""))
							where_cond_pat=" (LISTA_IDEN_PATOLOGIE like '%#"+iden_pat[k].replace("'", "''")+"#%')";
						else
							where_cond_pat+=" OR (LISTA_IDEN_PATOLOGIE like '%#"+iden_pat[k].replace("'", "''")+"#%')";
						
					}//for (int k=0;k<iden_pat.length;k++)
					
					if (!where_cond_pat.equalsIgnoreCase(""))
						where_cond_pat="("+where_cond_pat+")";
				}//		if (!inputIDEN_PATOLOGIE.equalsIgnoreCase(""))
				
				
				if (!inputIDEN_TAG.equalsIgnoreCase(""))
				{
					// Tags follow the same '*'-split, OR-joined pattern as pathologies, wrapped in
					// parentheses with surrounding spaces.
					String iden_tag[]=inputIDEN_TAG.split("[*]");
					for (int k=0;k<iden_tag.length;k++)
					{
						if (where_cond_tag.equalsIgnoreCase(""))
							where_cond_tag=" (LISTA_IDEN_TAG like '%#"+iden_tag[k].replace("'", "''")+"#%')";
						else
							where_cond_tag+=" OR (LISTA_IDEN_TAG like '%#"+iden_tag[k].replace("'", "''")+"#%')";
					}//for (int k=0;k<iden_tag.length;k++)
				
					if (!where_cond_tag.equalsIgnoreCase(""))
						where_cond_tag=" ("+where_cond_tag+") ";
				}//if (!inputIDEN_TAG.equalsIgnoreCase(""))
				
				
				// When both groups are present they are joined with AND, so a case must match at
				// least one chosen pathology and at least one chosen tag. Otherwise the single
				// non-empty group is used.
				if (!where_cond_tag.equalsIgnoreCase("") && !where_cond_pat.equalsIgnoreCase(""))
					where_cond=where_cond_pat+" AND "+where_cond_tag;
				else if (!where_cond_tag.equalsIgnoreCase("") && where_cond_pat.equalsIgnoreCase(""))
					where_cond=where_cond_tag;
				else if (where_cond_tag.equalsIgnoreCase("") && !where_cond_pat.equalsIgnoreCase(""))
					where_cond=where_cond_pat;
				
				// esclude dalla selezione il referto stesso
				if (!inputIdenRef.equalsIgnoreCase(""))
				{
					// Only the part before the first '*' of idenRef is used; it is trimmed and
					// parsed as a long. A non-numeric value throws NumberFormatException, which is
					// not caught here and propagates to the caller.
					if (where_cond.equalsIgnoreCase(""))
						where_cond=" IDEN_REF <> "+Long.parseLong(inputIdenRef.split("[*]")[0].trim());
					else
						where_cond+=" AND IDEN_REF <> "+Long.parseLong(inputIdenRef.split("[*]")[0].trim());
				}
				
				// aggiunge alla where eventuale other_where
				if (!inputOtherWhere.equalsIgnoreCase(""))
					where_cond+=" AND ("+inputOtherWhere+")";
				
				// The WHERE keyword is added only once the whole clause is built, so the earlier
				// pieces can be joined without it.
				if (!where_cond.equalsIgnoreCase(""))
					where_cond=" WHERE "+where_cond;
				
			}//if (!inputIDEN_PATOLOGIE.equalsIgnoreCase("") || !inputIDEN_TAG.equalsIgnoreCase(""))
			
			// filtra per i reparti a cui appartiene l'utente
			if (logged_user.filtra_tutti_esami_x_cdc.equalsIgnoreCase("S"))
			{
				String elenco_reparti="";
				Object cdc_user=null;
				for (int z=0;z<logged_user.listaReparti.size();z++)
				{
					cdc_user=logged_user.listaReparti.get(z);
					if (elenco_reparti.equalsIgnoreCase(""))
						elenco_reparti="'"+(String) cdc_user+"'";
					else
						elenco_reparti+=",'"+(String) cdc_user+"'";
				}//for (int z=0;z<logged_user.listaReparti.size();z++)
				
				// With an empty department list no filter is added, so the restriction is skipped
				// rather than producing an empty IN list.
				if (!elenco_reparti.equalsIgnoreCase(""))
				{
					where_cond+=" AND (REPARTO_REFERTO IN ("+elenco_reparti+"))";
				}
			}//if (logged_user.filtra_tutti_esami_x_cdc.equalsIgnoreCase("S"))
			
			
			logToOutputConsole.writeLogToSystemOutput(this, "Where condition: "+where_cond,0,myContext,mySession);
			
			LOG.debug("tipowk: "+keyWk+" - where: "+where_cond);

			wk.setWhereCondition(where_cond);
			// The definition is loaded through the web connection, while the rows are read later
			// through the data connection set on the next line.
			wk.init(logged_user2.db.getWebConnection(),logged_user2.lingua,keyWk,tipoWk,tabulator,vette,vetteAux,1);
			
			wk.setConnessioneDati(logged_user2.db.getDataConnection());
			
			// Stored for addTopJScode; the JS array info is attached to the worklist before it is
			// returned.
			myClassTipoWk=wk.getTipoWk();
			
			wk.setRetrieveArrayJs(creaArrayWk());
			
			return wk;
		} 
		catch (SqlQueryException e) 
		{
			RaltavikWorklistException raltavikWk=new RaltavikWorklistException(e);
			e.printStackTrace();
			throw raltavikWk;
		}
	}
	
	/**
	 * Loads the JS array definitions configured for the WK_CASI_RILEVANTI key and the logged user;
	 * the worklist uses them to produce its array markup.
	 */
	private Hashtable creaArrayWk()
	{
		Hashtable jsValues=new Hashtable();
		jsValues=(new classTabJsArrayWk(logged_user,"WK_CASI_RILEVANTI")).getJsInfo();
		
		return jsValues;
	}
	
	/**
	 * Emits the stored worklist array, the external includes for this class, the alternate-colour
	 * and tab variables, and then two JS array pairs loaded from the data connection. Each lookup
	 * fails on its own: errors are logged and that pair is simply left out.
	 */
	public String addTopJScode()
	{
		
		StringBuffer arrJS=null;
		arrJS=new StringBuffer();
		
		arrJS.append(arrayJsWorklist+"\n");
		
		arrJS.append(classTabExtFiles.getIncludeString(logged_user,"",getClass().getName(),myContext,myRequest,mySession));
		
		arrJS.append("<SCRIPT>\n");
		
		// Throws NullPointerException if creaTabellaWk has not run, because myClassTipoWk would
		// still be null.
		arrJS.append("var enableAlternateColors='"+myClassTipoWk.getAlternateColor()+"';\n");
	
		arrJS.append("var currentTabulator='"+"idCasiRilevanti"+"';\n");
		arrJS.append("\n");
		arrJS.append("</SCRIPT>");
		
		String query="";
		TableResultSet tab_patologia=null;
		TableResultSet tab_tag=null;
		
		ResultSet rs_patologia=null;
		ResultSet rs_tag=null;
		
		Hashtable fields=new Hashtable();
		
		classJsObject fieldPat=null;
		fieldPat=new classJsObject();
		
		classJsObject fieldTag=null;
		fieldTag=new classJsObject();
		
		/* lettura patologie */
		fields.clear();
		// The keys are result-set column names and the values are the JS array names that
		// creaArrayJS fills from those columns.
		fields.put("IDEN", "array_iden_casi_patologie");
		fields.put("DESCRIZIONE", "array_descr_casi_patologie");
		
		try{
			query="select IDEN, DESCRIZIONE from TAB_CODIFICHE_COMBO where tipo = 'PATOLOGIA_CASI' order by descrizione";
			tab_patologia=new TableResultSet();
			rs_patologia=tab_patologia.returnResultSet(logged_user.db.getDataConnection(), query);
			
			arrJS.append(fieldPat.creaArrayJS(rs_patologia, fields,false));
		}
		catch (Exception e)
		{
			LOG.error("Errore caricamento patologie "+e.getMessage());
		}
		finally
		{
			try {
				// If the query failed before these objects were assigned, close throws on null;
				// the empty catch absorbs this.
				rs_patologia.close(); rs_patologia=null;
				tab_patologia.close(); tab_patologia=null;
			}
			catch (Exception e) {};
		}
		
		
		/* lettura tag */
		fields=new Hashtable();
		fields.clear();
		fields.put("IDEN", "array_iden_casi_tag");
		fields.put("DESCR", "array_descr_casi_tag");
	
		
		try
		{	
			// Tags are personal, so only those whose webuser equals the logged login are read,
			// with quotes in the login doubled.
			query="select IDEN, DESCR from TAB_TAG_RILEVANZA where webuser ='"+logged_user.login.replace("'", "''")+"' order by descr";
			tab_tag=new TableResultSet();
			rs_tag=tab_tag.returnResultSet(logged_user.db.getDataConnection(), query);
			
			arrJS.append(fieldTag.creaArrayJS(rs_tag, fields,false));
		}
		catch (Exception e)
		{
			
			LOG.error("Errore caricamento tag "+e.getMessage());
		}
		finally
		{
			try {
				rs_tag.close(); rs_tag=null;
				tab_tag.close(); tab_tag=null;
			}
			catch (Exception e) {};
		}
		
		return arrJS.toString();
	}
	
	/**
	 * Returns an empty script block; nothing is generated for the page bottom.
	 */
	public String addBottomJScode()
	{
		
		StringBuffer arrJS=null;
		arrJS=new StringBuffer();

		arrJS.append("<SCRIPT>");
		arrJS.append("</SCRIPT>");
				
		return arrJS.toString();
	}
	
	/**
	 * Builds the remote search panel only when more than one remote server is configured; with
	 * zero or one it returns "". Any exception is logged and the method then returns whatever HTML
	 * was finished, which is "" if rendering did not complete.
	 */
	public String getLayerRemoteServer(baseUser user)
	{
		String htmlRemoteTable="";
		
		ArrayList listaRemoti=null;
		
		ArrayList arrayMetodiche=null;
		
		try
		{
			// Servers come from the rows with iden > 0, sorted by ordine; the methods list fills
			// the second combo.
			listaRemoti=classServerRemoti.getAllRemoteServer(this.logged_user, "iden > 0 order by ordine");
			arrayMetodiche=classMetodica.getAllMetodiche(logged_user);
			
			if (listaRemoti.size()>1)
			{
				classTableHtmlObject tabRemoteServers=new classTableHtmlObject("100%", "classDataTable");
				
				tabRemoteServers.addAttribute("id", "idHeaderRicRemota");
				tabRemoteServers.addAttribute("cellspacing", "1");
				tabRemoteServers.addAttribute("cellpadding", "1");
				tabRemoteServers.addAttribute("class", "classDataTable");
				
				
		        classTHHtmlObject testata=new classTHHtmlObject();
		        testata.appendSome("<label id='lblTitoloRicerca'></label>"+"&nbsp;"+"<label id='lblInfoFiltroRicRem'></label>");
		        testata.addAttribute("colspan", "2");
		        testata.addAttribute("class", "Titolo");
		        
		        classTRHtmlObject rigaTitolo=new classTRHtmlObject();
		        rigaTitolo.appendSome(testata);
		        tabRemoteServers.appendSome(rigaTitolo);
				
				
		        classTRHtmlObject rigaRis=null;
		        rigaRis=new classTRHtmlObject();
		        classTDHtmlObject tdlabelRis=null;
		        tdlabelRis=new classTDHtmlObject("<label id='lblRIS'></label>");
		        tdlabelRis.addAttribute("class","classTdLabel");
		        rigaRis.appendSome(tdlabelRis);
		        
		        classSelectHtmlObject cSel=null;
		        cSel=new classSelectHtmlObject("");
		        cSel.addAttribute("id","idComboRis");
		        
		        for (int k=0;k<listaRemoti.size();k++)
		        {
		        		classServerRemoti sR=null;
		        		classOptionHtmlObject cO=null;
		        		
		        		sR=(classServerRemoti) listaRemoti.get(k);
		        		
		        		
		        		cO=new classOptionHtmlObject(sR.getCODICE(), sR.getDESCRIZIONE());
		        		
		        		// The option whose code matches cod_server_remoto, compared without case,
		        		// is preselected.
		        		if (!inputCodServerRemoto.equalsIgnoreCase("") && inputCodServerRemoto.equalsIgnoreCase(sR.getCODICE()))
		        			cO.setSelected(true);
		        		
		        		// evidenzia i server con precedenti per il paziente
		        		if (!inputIdenAnag.equalsIgnoreCase("") && sR.existHistory(logged_user, inputIdenAnag))
		        			cO.addAttribute("class", "precedenti_on");
		        		
		        		cSel.addOption(cO);
				}//for (int k=0;k<listaRemoti.size();k++)
		        
		        classTDHtmlObject tdRis=new classTDHtmlObject(cSel);
		        tdRis.appendSome("<span onclick='javascript:refreshDati();' title='Aggiorna dati remoti' class='refreshDatiRisRemoti'></span>");
		        tdRis.addAttribute("class","classTdField");
		        rigaRis.appendSome(tdRis);
		        tabRemoteServers.appendSome(rigaRis);
		        
		        classTRHtmlObject rigaMetodiche=new classTRHtmlObject();
		        classTDHtmlObject tdlabelMetodiche=new classTDHtmlObject("<label id='lblMetodiche'></label>");
		        tdlabelMetodiche.addAttribute("class","classTdLabel");
		        rigaMetodiche.appendSome(tdlabelMetodiche);
		        
		        classSelectHtmlObject cSel1=null;
		        cSel1=new classSelectHtmlObject("");
		        cSel1.addAttribute("id","idComboMetodiche");
		        // A leading empty option lets the user search without a method filter; it stays
		        // selected when strFiltroMetodica is empty.
		        cSel1.addOption(new classOptionHtmlObject("", ""));
		        
		        for (int k=0;k<arrayMetodiche.size();k++)
		        {
		        		classMetodica met=null;
		        		classOptionHtmlObject cO=null;
		        		met=(classMetodica) arrayMetodiche.get(k);
		        		
		        		cO=new classOptionHtmlObject(met.getMet_app_org(),met.getMetodica());
		        		
		        		if (!strFiltroMetodica.equalsIgnoreCase("") && strFiltroMetodica.equalsIgnoreCase(met.getMet_app_org()))
		        			cO.setSelected(true);
		        		
		        		cSel1.addOption(cO);
				}//for (int k=0;k<arrayMetodiche.size();k++)
		        
		        classTDHtmlObject tdMetodiche=new classTDHtmlObject(cSel1);
		        
		        tdMetodiche.addAttribute("class","classTdField");
		        rigaMetodiche.appendSome(tdMetodiche);
		        tabRemoteServers.appendSome(rigaMetodiche);
		        
		        
		        classTRHtmlObject rigaData=new classTRHtmlObject();
		        classTDHtmlObject tdlabelData=new classTDHtmlObject("<label id='lblDaData'></label>");
		        tdlabelData.addAttribute("class","classTdLabel");
		        rigaData.appendSome(tdlabelData);
		        
		        classInputHtmlObject cIn=null;
		        
		        // The date box is read-only and prefilled from the date part of filtri_remoti; it
		        // is reached through the calendar image and cleared by the reset span.
		        if (strFiltroData.equalsIgnoreCase(""))
		        		cIn=new classInputHtmlObject("text","txtDaData","","14","10");
		        else
		        		cIn=new classInputHtmlObject("text","txtDaData",strFiltroData,"14","10");
		        
		        cIn.addAttribute("id", "idDaData");
		        cIn.setReadOnly(true);
		        
		        classTDHtmlObject tdData=new classTDHtmlObject(cIn);
		        
		        tdData.addAttribute("class","classTdField");
		        tdData.appendSome("<img id='imgDaData' border='0' src='imagexPix/calendario/cal20x20.gif'>");
		        tdData.appendSome("<span onclick='javascript:resetDaData();' title='Cancella data' class='resetDaData'></span>");
		        
		        rigaData.appendSome(tdData);
		        tabRemoteServers.appendSome(rigaData);
		        
		        classTRHtmlObject rigaCerca=new classTRHtmlObject();
		        // The Cerca button calls cercaRemoti in the page script, which reads the combos
		        // and the date field by the ids set above.
		        classSpanButton cmdCerca=new classSpanButton("Cerca","pulsanteInline","javascript:cercaRemoti();","idACercaRemoti","idSpanCercaRemoti");
		        classTDHtmlObject tdCerca=new classTDHtmlObject(cmdCerca);
		        tdCerca.addAttribute("colspan", "2");
		        rigaCerca.appendSome(tdCerca);
		        tabRemoteServers.appendSome(rigaCerca);
		        
				htmlRemoteTable=tabRemoteServers.toString();
				
			}//if (listaRemoti.size()>1)
			else
				return "";
			
		}//try
		catch (Exception e)
		{
			LOG.error("Error in getLayerRemoteServer \n"+e.getMessage());
		}
		
		return htmlRemoteTable;
	}//public String getLayerRemoteServer(baseUser user)
}
