/*
 * Builds the HTML for a patient's list of previous exams. It reads the patient, the current exams
 * and the filter choices from the request, renders a filter panel for exam types and a start date,
 * and then builds the worklist table with a SQL WHERE condition that leaves out the current exams.
 * getHtml drives the flow. The type panel (getLayerRicercaTipologia) must run before
 * creaTabellaWk, because it fills the type and date clause and the filter JSON that the query and
 * the opening script then read. creaTabellaWk stores the worklist type used by addTopJScode, and
 * the JavaScript array is read only after the table is built.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classOptionHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classSpanButton;
import raltavik.http.classSpanHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTHHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.util.CTabForm;

import rendaBex.classMetodica;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import jallaLin.classTabJsArrayWk;
import jallaLin.classTipoWk;
import jallaLin.classWk;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalriRex.classServerRemoti;

import processClass.classElaboraUrgenza;

import whale.core.Global;

/**
 * Request inputs and intermediate filter state live in instance fields, so the methods depend on
 * the call order getHtml uses.
 */
public class listaPrecedentiEngine_Precedenti extends infoReferto_general{

	private HttpSession mySession = null;
	private ServletContext myContext = null;
	private HttpServletRequest myRequest = null;

	/* parametri di input letti dalla request */
	private String inputIdenAnag = "";
	private String inputSorgente = ""; // [WK_AMB ...] worklist di partenza
	private String inputIdTabulator  = ""; // id tabulatore attivo lista
	private String inputProgr  = ""; // progressivo worklist

	private String inputIdenEsa = "";
	private String inputCodServerRemoto = ""; //id server remoti

	//filtri di ricerca remota
	private String inputFiltri_remoti ="";
	/**
	 * Method part of filtri_remoti, the text before the first '@'; it stays empty when none was
	 * sent.
	 */
	private String strFiltroMetodica = "";
	/**
	 * Start date, first taken from filtri_remoti and then replaced in getLayerRicercaTipologia by
	 * the DaData value of the type filter JSON when that JSON exists.
	 */
	private String strFiltroData = "";

	// Filtro x tipologie
	JSONObject inputJsonFiltriTipo = null;

	/**
	 * JavaScript array statements of the built worklist; this stays empty until getHtml has built
	 * the table, so addTopJScode must be called after that.
	 */
	private String arrayJsWorklist = "";

	private baseUser logged_user = null;
	private baseGlobal infoGlobali = null;
	private basePC infoPC	= null;

	private baseWrapperInfo myBaseInfo = null;

	private classTipoWk myClassTipoWk = null; // informazioni generali lista
	private String strFiltroTipologie = "";// filtro tipologia
	/**
	 * Raw JSON text of the type filter. It comes from the request, or from the user's saved filter
	 * or a fresh one built in getLayerRicercaTipologia, and the opening script prints it only when
	 * it is not empty.
	 */
	private String jsonFiltriSerialized = "";


	private static Logger LOG = null;

	static{
		LOG = LoggerFactory.getLogger(listaPrecedentiEngine_Precedenti.class);
	}


	/**
	 * Session objects are loaded before the request is read, because reading the type filter
	 * writes into the logged user.
	 */
	public listaPrecedentiEngine_Precedenti(HttpSession mySession,
										   ServletContext myContext, HttpServletRequest myRequest) throws
		RaltavikWorklistException {
		try {
			this.mySession = mySession;
			this.myContext = myContext;
			this.myRequest = myRequest;

			initMainObjects();
			// leggiDatiInput calls logged_user.setFieldValue, so initMainObjects must have run
			// first; a null user there ends in a RaltavikWorklistException.
			leggiDatiInput();
		}
		catch (RaltavikWorklistException ex) {
			throw ex;
		}

	}

	private void leggiDatiInput() throws RaltavikWorklistException {
		try {

			inputIdenAnag = classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
			inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
			inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
			inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
			inputProgr = classStringUtil.checkNull(myRequest.getParameter("progr"));
			inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
			inputFiltri_remoti = classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));

			// Example: "RX@D" gives method "RX" and date "D". "RX@" splits into one element only,
			// so index 1 throws, the empty catch swallows it and the date stays empty. "@D" gives
			// an empty method and date "D". A value of "@" alone is skipped entirely.
			if(!inputFiltri_remoti.equalsIgnoreCase("") && !inputFiltri_remoti.equalsIgnoreCase("@")){
				strFiltroMetodica = inputFiltri_remoti.split("[@]")[0];
				try{
					strFiltroData = inputFiltri_remoti.split("[@]")[1];
				}catch (Exception ex){

				}
			}
			// Gestione Filtro per tipologie esami
			jsonFiltriSerialized = classStringUtil.checkNull(myRequest.getParameter("jsonFiltriTipo"));
			// A non-empty filter is saved on the user as FILTRI_PRECEDENTI and reloaded, so a
			// later request without jsonFiltriTipo can restore it in getLayerRicercaTipologia;
			// invalid JSON throws here and is rethrown as RaltavikWorklistException.
			if (!jsonFiltriSerialized.equalsIgnoreCase("")){
				logged_user.setFieldValue("FILTRI_PRECEDENTI",jsonFiltriSerialized);
				logged_user.loadInitValue();
				inputJsonFiltriTipo = new JSONObject(jsonFiltriSerialized);
			}

		}
		catch (java.lang.NullPointerException  ex) {
			RaltavikWorklistException ime = new RaltavikWorklistException(ex);
			ex.printStackTrace();
			throw ime;
		}
		catch (Exception ex) {
			RaltavikWorklistException ime = new RaltavikWorklistException(ex);
			ex.printStackTrace();
			throw ime;
		}
	}

	/**
	 * Collects the user, the PC parameters and the global settings into the one baseWrapperInfo
	 * that the worklist receives; a failure loading the globals is only logged and leaves
	 * infoGlobali null inside the wrapper.
	 */
	private void initMainObjects(){
		logged_user = Global.getUser(mySession);
		infoPC  	= (basePC) mySession.getAttribute("parametri_pc");
		try{
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession);
		}catch(RaltavikHttpException hex){
			LOG.error("Errore nel caricamento delle impostazioni globali", hex);
		}
		myBaseInfo = new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession,myContext,myRequest);

	}




	@Override
	public String getHtml() throws RaltavikWorklistException {
		String htmlReturn = "";
		String htmlLayerTipologia = "";
		String htmlTabStorico = "";
		String htmlWorklist = "";

		//verifico se siamo in IDEN ESA
		if (inputIdenEsa.equalsIgnoreCase("")) { //parametri ricevuti non sufficienti
			htmlReturn = "" +
				"\n" + getErrorHtml();
		}
		else if (inputIdenAnag.equalsIgnoreCase("")){//nessuna info
			htmlReturn = "" +
				"\n" + getErrorHtml();
		}
		else {
			try{
				//layer con i siti remoti (il risultato non viene incluso nella pagina)
				if(myBaseInfo.getGlobal().GESTIONE_SITI_REMOTI.equalsIgnoreCase("S")){
					getLayerRemoteServer(myBaseInfo.getUser());
				}
				//layer per la ricerca dei precedenti x Tipologia
				htmlLayerTipologia = getLayerRicercaTipologia(myBaseInfo.getUser());

				precedentiWorklist objWkP = new precedentiWorklist();
				// The object created on the line above is replaced by the one creaTabellaWk
				// configures.
				objWkP = (precedentiWorklist)creaTabellaWk(logged_user);

				// Each row gets hover handlers that pass its index within the table section to the
				// page functions rowSelect_over and rowSelect_out.
				objWkP.addAttributeEveryRow("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
				objWkP.addAttributeEveryRow("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");

				objWkP.autoAddColumn();

				classDataTable tabella = objWkP.creaTitoliTabellaDati();
				tabella.addAttribute("cellspacing","1");
				tabella.addAttribute("cellpadding","1");


				htmlTabStorico = tabella.toString();

				classDataTable worklist = objWkP.creaTabellaWorklist();
				worklist.addAttribute("cellspacing","0");
				worklist.addAttribute("cellpadding","0");

				htmlWorklist = worklist.toString();
				// Read only after creaTabellaWorklist has run, since that fills the array;
				// addTopJScode, called below, prints this value.
				arrayJsWorklist = objWkP.getArrayJs();

			}catch(Exception ex){
				throw new RaltavikWorklistException(ex);

			}

			// A failure reading this form is only printed and leaves htmlTab empty, so the rest of
			// the page still renders.
			CTabForm dati = new CTabForm(this.logged_user, "WK_AMB_PRECEDENTI");
			String htmlTab = "";

			try {
				htmlTab = dati.get();
			}
			catch (Exception ex1) {
				ex1.printStackTrace();
			}

			// addTopJScode is evaluated here, after the worklist has been built, so
			// arrayJsWorklist and myClassTipoWk are both set.
			htmlTabStorico = "" +
				htmlLayerTipologia +
				addTopJScode() +
				htmlTabStorico + htmlWorklist;


			htmlReturn = htmlTabStorico +
				htmlTab;

		}//end global if...esistono parametri

		return htmlReturn;
	}


	/**
	 * Builds the WHERE condition from the patient, the excluded exams, the remote filters, the
	 * user's departments and the type filter. It then initialises the worklist from the
	 * configuration "WK_AMB_PRECEDENTI" or its remote variant and stores the worklist type in
	 * myClassTipoWk.
	 */
	private classWk creaTabellaWk(baseUser objUser) throws RaltavikWorklistException {
		precedentiWorklist objWkGen = null;

		String whereTmp = "";
		String rep = "";
		Hashtable hashExe = new Hashtable();

		Hashtable hashSorgente = new Hashtable();

		try {
			hashSorgente.put("URGENZA",new classElaboraUrgenza());
			objWkGen = new precedentiWorklist();
			//default parametri oggetto tipo wk
			objWkGen.setBaseInfo(myBaseInfo);

			// Only the part before the first '*' is used as the patient id, while the exam
			// parameter may carry several ids separated by '*'.
			String idenAnagValue = inputIdenAnag.split("[*]")[0];
			String wher = " WHERE IDEN_ANAG="+sqlLiteral(idenAnagValue);

			// Example: patient "100" and exams "12*15" give " WHERE IDEN_ANAG='100' AND ((IDEN <>
			// '12' AND IDEN <> '15') OR iden is null)", so rows with a null IDEN are kept.
			String idenEsValue[] = this.inputIdenEsa.split("[*]");
			for (int ind=0; ind<idenEsValue.length; ind++){
				if (whereTmp.equalsIgnoreCase("")){
					whereTmp = "IDEN <> "+sqlLiteral(idenEsValue[ind]);
				}
				else{
					whereTmp += " AND IDEN <> "+sqlLiteral(idenEsValue[ind]);
				}
			}

			wher += " AND (("+whereTmp+") OR iden is null)";

			//filtro x metodica
			if(myBaseInfo.getGlobal().GESTIONE_SITI_REMOTI.equalsIgnoreCase("S")){
				// The method and date filters apply only when remote site management is on; by
				// this point strFiltroData may hold the type filter's DaData value rather than the
				// date from filtri_remoti.
				if(!strFiltroMetodica.equalsIgnoreCase(""))wher +=" AND metodica='"+strFiltroMetodica.replace("'", "''")+"'";
				if(!strFiltroData.equalsIgnoreCase("")) wher +=" AND dat_esa>="+sqlLiteral(classStringUtil.data2str(strFiltroData));
			}
			//cdc
			if(logged_user.filtra_tutti_esami_x_cdc.equalsIgnoreCase("S")){
				// When filtering by cost centre is enabled, the user's departments become a quoted
				// IN list; for example, A and B give " AND (REPARTO IN ('A','B'))", and an empty
				// list adds nothing.
				for(int  i = 0; i< logged_user.listaReparti.size();i++){
					if(rep.equalsIgnoreCase("")){
						rep = "'"+(String)logged_user.listaReparti.get(i)+"'";
					}else{
						rep = rep+",'"+(String)logged_user.listaReparti.get(i)+"'";
					}
				}
				if(!rep.equalsIgnoreCase(""))wher +=" AND (REPARTO IN ("+rep+"))";
			}
			// Logged before the type clause is appended, so the logged text does not include that
			// part.
			LOG.debug("Where condition: "+wher);

			// strFiltroTipologie is filled by getLayerRicercaTipologia, which getHtml calls first,
			// and may hold type ids, a start date, or both.
			if (!strFiltroTipologie.equalsIgnoreCase("")){
				wher += " AND "+ strFiltroTipologie;
			}

			objWkGen.setWhereCondition(wher);

			// The remote configuration is used only when remote management is on and a server code
			// other than "local" or empty was requested.
			if(myBaseInfo.getGlobal().GESTIONE_SITI_REMOTI.equalsIgnoreCase("S")&&
			   !inputCodServerRemoto.equalsIgnoreCase("local") && !inputCodServerRemoto.equalsIgnoreCase("")){
				objWkGen.init(objUser.db.getWebConnection(), objUser.lingua, "WK_AMB_PRECEDENTI_REMOTI", "TIPO_WK", null,
					hashSorgente, hashExe, 1);
			}else{

				objWkGen.init(objUser.db.getWebConnection(), objUser.lingua, "WK_AMB_PRECEDENTI", "TIPO_WK", null,
					hashSorgente, hashExe, 1);
			}
			// The configuration is read through the web connection, while the list rows come
			// through the data connection.
			objWkGen.setConnessioneDati(objUser.db.getDataConnection());
			this.myClassTipoWk = objWkGen.getTipoWk();
			objWkGen.setRetrieveArrayJs(creaArrayWk());

		}
		catch (SqlQueryException ex) {
			LOG.error(ex.getMessage());
			RaltavikWorklistException imw = new RaltavikWorklistException(ex);
			ex.printStackTrace();
			throw imw;
		}
		return objWkGen;
	}

	/**
	 * Quotes a value as an SQL string literal by doubling its single quotes; for example, O'Neil
	 * becomes 'O''Neil'.
	 */
	private static String sqlLiteral(String value) {
		return "'" + classStringUtil.checkNull(value).replace("'", "''") + "'";
	}

	/**
	 * Reads the JavaScript array settings of the "WK_AMB_PRECEDENTI" list for the logged user and
	 * hands them to the worklist.
	 */
	private Hashtable creaArrayWk() {
		Hashtable objRet = new Hashtable();
		classTabJsArrayWk objTabWkJs =
			new classTabJsArrayWk(this.logged_user, "WK_AMB_PRECEDENTI");

		objRet = objTabWkJs.getJsInfo();

		return objRet;
	}

	/**
	 * addTopJScode
	 * pezzo di codice Javascript di apertura
	 * @return String
	 */
	public String addTopJScode() {
		// Emits the worklist array statements, the include tags for this class, and then a script
		// defining enableAlternateColors, currentTabulator and, when a type filter exists,
		// jsonFiltriTipo; it reads myClassTipoWk, so it must follow creaTabellaWk.
		StringBuffer sb = new StringBuffer();

		//istruzioni per arrayJs
		sb.append(arrayJsWorklist + "\n");
		//include files (js + css)
		sb.append(classTabExtFiles.getIncludeString(logged_user, "",this.getClass().getName(), myContext, myRequest, mySession));

		sb.append("<SCRIPT>\n");
		sb.append("var enableAlternateColors='"+myClassTipoWk.getAlternateColor()+"';\n");
		sb.append("var currentTabulator='idPrecedenti';\n");

		sb.append("\n");
		if (inputJsonFiltriTipo != null && !jsonFiltriSerialized.equalsIgnoreCase(""))
		sb.append("var jsonFiltriTipo = "+inputJsonFiltriTipo.toString());

		sb.append("</SCRIPT>");
		return sb.toString();
	}

	/**
	 * addBottomJScode
	 * pezzo di codice Javascript di chiusura
	 * @return String
	 */
	public String addBottomJScode() {
		// Returns an empty script block.
		StringBuffer sb = new StringBuffer();


		sb.append("<SCRIPT>");
		sb.append("</SCRIPT>");

		return sb.toString();
	}

	/**
	 * Builds the panel for exam types and start date and, along the way, sets strFiltroTipologie,
	 * strFiltroData, inputJsonFiltriTipo and jsonFiltriSerialized. Any exception is logged and
	 * yields an empty string, leaving those fields as far as they had been set.
	 */
	public String getLayerRicercaTipologia(baseUser objUser){
		String strHtml = "";
		classTableHtmlObject tabPrinc = null;
		classTRHtmlObject firstRow = null;
		classTHHtmlObject firstCell = null;

		classTDHtmlObject firstColumn = null;
		classTRHtmlObject firstRigaRicTip = null;
		classSelectHtmlObject selectFiltro = null;
		classOptionHtmlObject option = null;
		JSONArray arrayTipologie = null;
		classDivHtmlObject divFitroTipologie = null;
		String tipologiaValue = "";
		String tipologiaDescr = "";
		classInputHtmlObject calendar = null;
		boolean TipSelected = false;
		try{
			tabPrinc = new classTableHtmlObject("100%", "classDataTable");
			tabPrinc.addAttribute("id","idHeaderRicTipologia");
			tabPrinc.addAttribute("cellspacing", "1");
			tabPrinc.addAttribute("cellpadding","1");
			tabPrinc.addAttribute("class","classDataTable");

			firstCell = new classTHHtmlObject();
			firstCell.appendSome("<label id='lblTitoloRicerca'></label>&nbsp;<label id='lblInfoFiltroRicTip'></label>");
			firstCell.addAttribute("colspan", "2");
			firstCell.addAttribute("class", "Titolo");

			firstRow = new classTRHtmlObject();
			firstRow.appendSome(firstCell);
			tabPrinc.appendSome(firstRow);

			firstRigaRicTip = new classTRHtmlObject();
			firstColumn = new classTDHtmlObject("<label id='lblAmbTipologie'></label>");
			firstColumn.addAttribute("class", "classTdLabel");
			firstRigaRicTip.appendSome(firstColumn);

			divFitroTipologie = new classDivHtmlObject("divFitroTipologie");
			selectFiltro = new classSelectHtmlObject("");
			selectFiltro.addAttribute("id", "idComboTipologie");

			// When the request carried no filter, the user's saved filter is reused only if it
			// lists as many types as the view returns now; otherwise a new filter lists every type
			// unselected with an empty DaData value.
			if (inputJsonFiltriTipo == null){
				try{
					arrayTipologie = getArrayTipologie();
					if (!logged_user.FILTRI_PRECEDENTI.equalsIgnoreCase("")){
						JSONArray tipologiaTemp = (JSONArray) (new JSONObject(logged_user.FILTRI_PRECEDENTI)).get("tipologie");
						if (tipologiaTemp.length() == arrayTipologie.length()){
							//assign user's filter
							jsonFiltriSerialized = logged_user.FILTRI_PRECEDENTI;
							inputJsonFiltriTipo = new JSONObject(logged_user.FILTRI_PRECEDENTI);
						}
						else {
							//string to inizialize JSONObject filtroProv'
							String filtroProv = "{\"tipologie\" :"+arrayTipologie.toString()+"," +
								"\"DaData\" :  {\"value\"  : \"\"}}';";
							inputJsonFiltriTipo = new JSONObject(filtroProv);
							jsonFiltriSerialized = inputJsonFiltriTipo.toString();

						}
					}
					else{

						//string to inizialize JSONObject filtroProv'
						String filtroProv = "{\"tipologie\" :"+arrayTipologie.toString()+"," +
							"\"DaData\" :  {\"value\"  : \"\"}}';";
						inputJsonFiltriTipo = new JSONObject(filtroProv);
						jsonFiltriSerialized = inputJsonFiltriTipo.toString();
					}
				} catch(Exception ex){
					LOG.error(ex.getMessage());
				}
			}//input is null
			try{
				arrayTipologie = inputJsonFiltriTipo.getJSONArray("tipologie");
			}catch(JSONException ex){
				LOG.error(ex.getMessage());
			}
			if(arrayTipologie != null){
				for(int i = 0; i < arrayTipologie.length(); i++){
					// Each entry needs value, descr and sel keys, and sel counts as selected only
					// when its text is "true".
					tipologiaValue = ((JSONObject) arrayTipologie.get(i)).get("value").toString();
					tipologiaDescr = ((JSONObject) arrayTipologie.get(i)).get("descr").toString();
					TipSelected = (((JSONObject) arrayTipologie.get(i)).get("sel").toString().
								   equalsIgnoreCase("true"))? true : false;

					option = new classOptionHtmlObject(tipologiaValue, tipologiaDescr);
					if (TipSelected){
						option.setSelected(true);
						// Example: selected types 3 and 7 give "( IDEN_ESA ='3' OR IDEN_ESA
						// ='7')"; the parentheses keep the OR from mixing with the AND terms of
						// the WHERE condition.
						if(this.strFiltroTipologie.equalsIgnoreCase("")){
							this.strFiltroTipologie = " IDEN_ESA ="+sqlLiteral(tipologiaValue);
						}
						else{
							this.strFiltroTipologie += " OR IDEN_ESA ="+sqlLiteral(tipologiaValue);
						}
					}
					selectFiltro.addOption(option);
				}
				if(!this.strFiltroTipologie.equalsIgnoreCase(""))this.strFiltroTipologie = "("+this.strFiltroTipologie+")";
			}

			selectFiltro.setMultiple(true);
			divFitroTipologie.appendSome(selectFiltro);

			classSpanHtmlObject resetTipologia = new classSpanHtmlObject();
			resetTipologia.addAttribute("id","idRstTipologia");
			resetTipologia.addAttribute("class","resetDaData");
			resetTipologia.addAttribute("title","Tutte le tipologie");
			resetTipologia.addEvent("onclick", "javascript:resetTipologia();");
			divFitroTipologie.appendSome(resetTipologia);

			firstColumn = new classTDHtmlObject(divFitroTipologie);
			firstColumn.addAttribute("class", "classTdField");
			firstRigaRicTip.appendSome(firstColumn);
			tabPrinc.appendSome(firstRigaRicTip);

			firstRigaRicTip = new classTRHtmlObject();
			firstColumn = new classTDHtmlObject("<label id='lblDaData'></label>");
			firstColumn.addAttribute("class", "classTdLabel");
			firstRigaRicTip.appendSome(firstColumn);
			// nuovo html object input data
			if(inputJsonFiltriTipo != null)
				strFiltroData =(((JSONObject) inputJsonFiltriTipo.get("DaData")).get("value").toString());
			if(strFiltroData.equalsIgnoreCase("")){
				calendar =
					new classInputHtmlObject("text", "txtDaData", "", "14","10");
			}else{
				calendar =
					new classInputHtmlObject("text", "txtDaData", strFiltroData, "14","10");
				// With no type selected, the clause is only " dat_esa >= '...'"; otherwise " AND
				// dat_esa >= ..." follows the parenthesised type list. The date text goes through
				// classStringUtil.data2str before it is quoted.
				if(strFiltroTipologie.equalsIgnoreCase("")){
					this.strFiltroTipologie = strFiltroTipologie +" dat_esa >= "+sqlLiteral(classStringUtil.data2str(strFiltroData));
				}else{
					this.strFiltroTipologie = strFiltroTipologie+" AND dat_esa >= "+sqlLiteral(classStringUtil.data2str(strFiltroData));
				}
			}

			calendar.addAttribute("id","idDaDataTipologia");
			calendar.setReadOnly(true);
			firstColumn = new classTDHtmlObject(calendar);
			firstColumn.addAttribute("class","classTdField");
			firstColumn.appendSome("<img id='imgDaDataTipologia' border='0' src='imagexPix/calendario/cal20x20.gif'>");
			firstColumn.appendSome("<span onclick='javascript:resetDaData();' title='Nessun filtro x data' class='resetDaData'></span>");
			firstRigaRicTip.appendSome(firstColumn);

			tabPrinc.appendSome(firstRigaRicTip);
			//pulsante di ricerca
			firstRigaRicTip = new classTRHtmlObject();
			classSpanButton refresh = new classSpanButton(
				"Cerca",
				"pulsanteInline",
				"javascript:cerca();",
				"idACercaTip",
				"idSpanCercaTip");

			firstColumn = new classTDHtmlObject(refresh);
			firstColumn.addAttribute("colspan","2");
			firstRigaRicTip.appendSome(firstColumn);

			tabPrinc.appendSome(firstRigaRicTip);
			strHtml = tabPrinc.toString();
		}catch(Exception ex){
		  LOG.error("Error in getLayerRicercaTipologia \n"+ex.getMessage());
		}
		return strHtml;
	}
	/**
	 * Lists the types from VIEW_AMB_TIPOLOGIA_ESA with TIPOLOGIA 'S', narrowed by the user's
	 * cost-centre filter when one exists and ordered by descr. Each becomes an object with value,
	 * descr and sel "false". On error it logs and returns the entries read so far, possibly none.
	 */
	private JSONArray getArrayTipologie(){

		JSONArray temp = new JSONArray();
		String sqlString = "";
		TableResultSet tab = null;
		ResultSet rst = null;
		classRsUtil rsu = new classRsUtil();
		String filtroCdc = "";
		try{
			sqlString = "Select * from VIEW_AMB_TIPOLOGIA_ESA where TIPOLOGIA ='S'";
			filtroCdc = classRsUtil.getFiltroCdcUtente(
				this.logged_user.db.getDataConnection(), this.logged_user.login);
			if(!filtroCdc.equalsIgnoreCase("")) sqlString = sqlString +" and ("+filtroCdc+")";
			sqlString +=" order by descr ";
			tab = new TableResultSet();
			rst = tab.returnResultSet(this.logged_user.db.getDataConnection(),sqlString);
			while(rst.next()){
				JSONObject obj = new JSONObject();
				obj.put("value", rsu.returnStringFromRs(rst, "iden"));
				obj.put("descr", rsu.returnStringFromRs(rst, "descr"));
				obj.put("sel", "false");
				temp.put(obj);
			}
		}catch(Exception ex){
		 LOG.error("Errore nella creazione lista tipologie: "+sqlString+"\n"+ex.getMessage());
		}finally{
			if(tab != null){
				try {
					tab.close();
				} catch (SqlQueryException e) {
				}
				tab = null;
			}
			if(rst != null){
				try {
					rst.close();
				} catch (SQLException e) {
				}
				rst = null;
			}
		}
		return temp;
	}

	/**
	 * Builds the remote search panel with the remote servers, the methods and the start date; it
	 * returns an empty string when there is at most one remote server, or on error, which is only
	 * logged.
	 */
	public String getLayerRemoteServer(baseUser objUser){
		String strHtml = "";
		classTableHtmlObject tabPrinc = null;
		classTRHtmlObject firstRow = null;
		classTHHtmlObject firstCell = null;

		classTDHtmlObject firstColumn = null;
		classTRHtmlObject firstRigaRic = null;
		classInputHtmlObject calendar = null;
		classSelectHtmlObject selectFiltro = null;
		classOptionHtmlObject option = null;

		try{
			// Only servers with iden above 0 are listed, in their configured order.
			ArrayList<classServerRemoti> listServerRemoti = classServerRemoti.getAllRemoteServer(this.logged_user, "iden > 0 order by ordine");
			ArrayList<classMetodica> listMetodiche = classMetodica.getAllMetodiche(this.logged_user);

			//visualizzo layer in caso di piu siti remoti
			if(listServerRemoti.size() > 1){
				tabPrinc = new classTableHtmlObject("100%", "classDataTable");
				tabPrinc.addAttribute("id","idHeaderRicRemota");
				tabPrinc.addAttribute("cellspacing", "1");
				tabPrinc.addAttribute("cellpadding","1");
				tabPrinc.addAttribute("class","classDataTable");

				firstCell = new classTHHtmlObject();
				firstCell.appendSome("<label id='lblTitoloRicerca'></label>&nbsp;<label id='lblInfoFiltroRicRem'></label>");
				firstCell.addAttribute("colspan", "2");
				firstCell.addAttribute("class", "Titolo");

				firstRow = new classTRHtmlObject();
				firstRow.appendSome(firstCell);
				tabPrinc.appendSome(firstRow);

				firstRigaRic = new classTRHtmlObject();
				firstColumn = new classTDHtmlObject("<label id='lblRIS'></label>");
				firstColumn.addAttribute("class", "classTdLabel");
				firstRigaRic.appendSome(firstColumn);

				selectFiltro = new classSelectHtmlObject("");
				selectFiltro.addAttribute("id", "idComboRis");

				for(int i = 0; i< listServerRemoti.size(); i++ ){
					option = new classOptionHtmlObject(listServerRemoti.get(i).getCODICE(),
													   listServerRemoti.get(i).getDESCRIZIONE());
					//precedente selezione
					if(!inputCodServerRemoto.equalsIgnoreCase("") && inputCodServerRemoto.equalsIgnoreCase(listServerRemoti.get(i).getCODICE())){
						option.setSelected(true);
					}
					// existHistory is called with the full idenAnag parameter, including any part
					// after '*'.
					if(!inputIdenAnag.equalsIgnoreCase("") && listServerRemoti.get(i).existHistory(this.logged_user, inputIdenAnag)){
						option.addAttribute("class", "precedenti_on");
					}

					selectFiltro.addOption(option);

				}

				firstColumn = new classTDHtmlObject(selectFiltro);

				firstColumn.appendSome("<span onclick='javascript:refreshDati();' title='Aggiorna dati remoti' class='refreshDatiRisRemoti'></span>");
				firstColumn.addAttribute("class", "classTdField");
				firstRigaRic.appendSome(firstColumn);
				tabPrinc.appendSome(firstRigaRic);
				//selezione metodiche
				firstRigaRic = new classTRHtmlObject();
				firstColumn = new classTDHtmlObject("<label id='lblMetodiche'></label>");
				firstColumn.addAttribute("class", "classTdLabel");
				firstRigaRic.appendSome(firstColumn);

				selectFiltro = new classSelectHtmlObject("");
				selectFiltro.addAttribute("id", "idComboMetodiche");
				// An empty first option lets the user pick no method filter.
				option = new classOptionHtmlObject("", "");
				selectFiltro.addOption(option);

				for(int i = 0; i< listMetodiche.size(); i++ ){
					option = new classOptionHtmlObject(listMetodiche.get(i).getMet_app_org(),
													   listMetodiche.get(i).getMetodica());
					// Preselects the method whose code matches the current method filter.
					if(!this.strFiltroMetodica.equalsIgnoreCase("") &&
					   this.strFiltroMetodica.equalsIgnoreCase(listMetodiche.get(i).getMet_app_org())) option.setSelected(true);
					selectFiltro.addOption(option);

				}

				firstColumn = new classTDHtmlObject(selectFiltro);
				firstColumn.addAttribute("class", "classTdField");
				firstRigaRic.appendSome(firstColumn);
				tabPrinc.appendSome(firstRigaRic);

				firstRigaRic = new classTRHtmlObject();
				firstColumn = new classTDHtmlObject("<label id='lblDaData'></label>");
				firstColumn.addAttribute("class", "classTdLabel");
				firstRigaRic.appendSome(firstColumn);
				// Shows strFiltroData as read from filtri_remoti, since getHtml calls this method
				// before the type panel replaces that value.
				if(this.strFiltroData.equalsIgnoreCase("")){
					calendar =
						new classInputHtmlObject("text", "txtDaData", "", "14","10");
				}else{
					calendar =
						new classInputHtmlObject("text", "txtDaData", strFiltroData, "14","10");
				}
				calendar.addAttribute("id","idDaData");
				calendar.setReadOnly(true);
				firstColumn = new classTDHtmlObject(calendar);
				firstColumn.addAttribute("class","classTdField");
				firstColumn.appendSome("<img id='imgDaDataTipologia' border='0' src='imagexPix/calendario/cal20x20.gif'>");
				firstColumn.appendSome("<span onclick='javascript:resetDaData();' title='Cancella data' class='resetDaData'></span>");
				firstRigaRic.appendSome(firstColumn);

				tabPrinc.appendSome(firstRigaRic);
				//pulsante di ricerca
				firstRigaRic = new classTRHtmlObject();
				classSpanButton refresh = new classSpanButton(
					"Cerca",
					"pulsanteInline",
					"javascript:cercaRemoti();",
					"idACercaRemoti",
					"idSpanCercaRemoti");

				firstColumn = new classTDHtmlObject(refresh);
				firstColumn.addAttribute("colspan","2");
				firstRigaRic.appendSome(firstColumn);

				tabPrinc.appendSome(firstRigaRic);
				strHtml = tabPrinc.toString();
			}
		}catch(Exception ex){
			LOG.error("Error in getLayerRemoteServer \n"+ex.getMessage());
		}
		return strHtml;
	}

}
