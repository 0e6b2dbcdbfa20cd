/*
 * Builds the HTML page of cost-centre (CDC) checkboxes used as a filter. buildHTML adds the script
 * and style includes, a post form with hidden fields and a table made by creaTabellaDati. That
 * table lists the cost centres from one of two sources, chosen by the user's CDC_UTENTE flag. Each
 * checkbox is pre-ticked by controlloCDCChecked, which compares its code with the hCdc request
 * parameter or, when hCdc is empty, with the user's saved filter. The static buildCdc builds, for
 * another page, the label and value cells and the hidden hCdc input that holds the chosen codes.
 * Errors are printed and logged, and the page is built from whatever loaded.
 */
package raltavik.winbuild;

import raltavik.a_sql.CCentriDiCosto;
import raltavik.a_sql.CCentriDiCostoData;
import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CWebCdc;
import raltavik.a_sql.CWebCdcData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Form;
import org.apache.ecs.html.Input;

/**
 * Questa classe viene usata per la creazione dell'elenco dei CDC utilizzato
 * per il filtraggio per centri di costo
 */

public class CGestFiltroCDC {

	/**
	 * Divisor for the number of table rows, not a fixed column count. With 10 items, 10/3 = 3, so
	 * the items spread over 4 rows.
	 */
	final private static int NUM_COLONNE = 3;

	private ElcoLoggerInterface f_log = new ElcoLoggerImpl(getClass()); 

	public CGestFiltroCDC() {

	}

	public CGestFiltroCDC(CLogError vObjLog) {

	}

	/**
	 * Costruisce la pagina HTML con l'elenco dei CDC
	 * 
	 * @param m_HtmlHead
	 * @param m_Body
	 * @param CUser
	 * @param m_Request
	 * @param CGlob
	 * @param m_SContext
	 * @param m_objSession
	 */

	public void buildHTML(classHeadHtmlObject m_HtmlHead, Body m_Body,
			baseUser CUser, HttpServletRequest m_Request, baseGlobal CGlob,
			ServletContext m_SContext, HttpSession m_objSession) {

		String strTable = "";
		Form frmDati = null;
		ArrayList vResultDati = new ArrayList();
		classJsObject objJsObj = new classJsObject();

		try {

			// Adds the default include set, then the set registered under this class's name. A
			// failure is logged and the page is still built.
			m_HtmlHead.addElement(classTabExtFiles.getIncludeString(CUser, "",
					"Default", m_SContext, m_Request, m_objSession));

			m_HtmlHead.addElement(classTabExtFiles.getIncludeString(CUser, "",
					this.getClass().getName(), m_SContext, m_Request,
					m_objSession));

		} catch (Exception vErr) {
			vErr.printStackTrace();
			f_log.error(vErr);
		}

		// hCdc holds the codes already chosen. When it is empty, controlloCDCChecked takes the
		// user's saved filter value instead.
		String strCDCFiltro = classStringUtil.checkNull(m_Request
				.getParameter("hCdc"));
		if (strCDCFiltro == null) {
			strCDCFiltro = "";
		}

		f_log.debug("hCdc[" + strCDCFiltro + "]");
		
		// costruisco il form che andrà a contenere i dati

		frmDati = new Form();
		frmDati.addAttribute("name", "frmDati");
		frmDati.addAttribute("enctype", "application/x-www-form-urlencoded");

		frmDati.addAttribute("action", "");
		frmDati.addAttribute("target", "");
		frmDati.addAttribute("method", "post");

		// aggiungo un campo hidden per inviare il cdc selezionato alla hidden
		// del padre
		Input lInput = new Input("hidden", "update_cdc", "");
		// The four hidden inputs are sent with empty values when the form is posted.
		frmDati.addElement(lInput);

		lInput = new Input("hidden", "cdc", "");
		frmDati.addElement(lInput);

		lInput = new Input("hidden", "nome_funzione_applica", "");
		frmDati.addElement(lInput);

		lInput = new Input("hidden", "nome_funzione_chiudi", "");
		frmDati.addElement(lInput);

		// carico tutti i CDC da visualizzare

		try {
			try {
				// CDC_UTENTE equal to "S", ignoring case, reads the per-login web list of wards;
				// otherwise every cost centre is loaded. creaTabellaDati tests the same flag to
				// cast each element, so the flag and the list type must match. In both branches
				// bDettaglio is true only when filtri_voci_inattive is "N", ignoring case.
				if (CUser.CDC_UTENTE.equalsIgnoreCase("S")) {
					CWebCdc lWebCdc = new CWebCdc(CUser.db.getWebConnection());
					boolean bDettaglio = false;
					if ((CUser.filtri_voci_inattive != null)
							&& (CUser.filtri_voci_inattive.equalsIgnoreCase("N"))) {
						bDettaglio = true;
					}
					lWebCdc.loadData(CUser.login, "REPARTO", true, bDettaglio);

					vResultDati = lWebCdc.getData();
				} else {
					CCentriDiCosto lCentriCosto;
					lCentriCosto = new CCentriDiCosto(CUser.db.getDataConnection());
					boolean bDettaglio = false;
					if ((CUser.filtri_voci_inattive != null)
							&& (CUser.filtri_voci_inattive.equalsIgnoreCase("N"))) {
						bDettaglio = true;
					}
					lCentriCosto.loadData("cod_cdc", true, bDettaglio);
					vResultDati = lCentriCosto.getData();
				}
			} catch (SqlQueryException e) {
				// On a query error vResultDati stays an empty list, so the table has no rows but
				// still shows its buttons.
				e.printStackTrace();

				f_log.error(e);
			}

			// costruisco la tabella leggendo i dati dal result set
			strTable = creaTabellaDati(vResultDati, vResultDati.size(),
					strCDCFiltro, CUser, m_SContext, m_Request);

			f_log.debug("strTable [" + strTable + "]");
		} catch (Exception vErr) {
			// If creaTabellaDati throws, strTable stays "", and the form keeps only its hidden
			// inputs.
			vErr.printStackTrace();
			f_log.error(vErr.getMessage());
		}

		try {

			// Adds the label array for the amb_CGestFiltroCDC labels to the head. A failure is
			// logged at info level only.
			m_HtmlHead.addElement(objJsObj.getArrayLabel(
					"amb_CGestFiltroCDC", CUser));

		} catch (RaltavikHttpException vErrHttp) {

			vErrHttp.printStackTrace();

			f_log
					.info("Impossibile reperire informazioni riguardo lengthLabel"
							+ vErrHttp.getMessage());

		}

		// aggiungo la tabella al form
		frmDati.addElement(strTable);
		
		// aggiungo il form alla pagina
		m_Body.addElement(frmDati.toString() + "\n");

	}// end buildHtml

	/**
	 * Crea la tabella con le caselle di selezione dei CDC e i pulsanti del
	 * filtro
	 * 
	 * @param vResultSet
	 * @param iNoElem
	 * @param _cdc
	 * @param CUser
	 * @param m_SContext
	 * @param m_Request
	 */
	private String creaTabellaDati(ArrayList vResultSet, int iNoElem,
			String _cdc, baseUser CUser, ServletContext m_SContext,
			HttpServletRequest m_Request) {

		classColDataTable lCol = null;
		classInputHtmlObject lInput = null;

		classTabHeaderFooter vTabHeader = null;

		classTabHeaderFooter vTabRowFilter = new classTabHeaderFooter("&nbsp;");

		classDivHtmlObject vDivHtmlObject = null;

		CCentriDiCostoData lCDCData = new CCentriDiCostoData();

		CWebCdcData lWebCdcData = new CWebCdcData();

		int iCounterColonna = 0;

		int iNumColonna = NUM_COLONNE;

		classLabelHtmlObject vLblTitoloOrdini = new classLabelHtmlObject("",
				"", "label_titolo");

		vTabHeader = new classTabHeaderFooter(vLblTitoloOrdini);

		vDivHtmlObject = new classDivHtmlObject("div", "display='block'");

		// Integer division. For example, 4 items / 3 = 1, so the counter below cycles over rows 0
		// and 1, giving rows (0,2) and (1,3). With fewer than 3 items the result is 0 and all
		// items share one row.
		int iNumRigheTab = Math.abs(iNoElem / iNumColonna);

		ArrayList vRowTab = new ArrayList();
		ArrayList vColTab = new ArrayList();

		if (iNoElem > 0) {
			for (int i = 0; i < iNoElem; i++) {

				// assegno a lRowData i dati della riga corrent in process
				classRowDataTable lRowData = null;

				// controllo se il dato va collocato in una cella non ancora
				// allocata o in una preallocata
				try {

					// get throws IndexOutOfBoundsException when this row index has not been
					// created yet; the catch then starts a new row.
					lRowData = (classRowDataTable) vRowTab
							.get(iCounterColonna);

				} catch (Exception errBtOut) {

					lRowData = new classRowDataTable("", vColTab);

				}

				// tipo_cdc picks which saved filter controlloCDCChecked reads, and defaults to 2
				// when empty. A value that is not a number throws NumberFormatException, which
				// reaches buildHTML's catch and leaves the table empty.
				String strTipoCdc = classStringUtil.checkNull(m_Request.getParameter("tipo_cdc"));
				int iTipoCdc = 2;
				
				if (strTipoCdc.equalsIgnoreCase("")) {
					iTipoCdc = 2;
				} else {
					
					iTipoCdc = Integer.parseInt(strTipoCdc);
					
				}
				
				String strVal = "";
				String strGiorniGiac = "";
				
				if(CUser.CDC_UTENTE.equalsIgnoreCase("S")){
					lWebCdcData = (CWebCdcData)vResultSet.get(i);
					
					strVal = String.valueOf(lWebCdcData.m_strREPARTO);
					strGiorniGiac = String.valueOf(lWebCdcData.m_strCDC_DESCR);
					
					// The checkbox name carries the index i, and the onClick handlers below pass
					// that same checkbox to cambioCheck.
					lInput = new classInputHtmlObject("checkbox","chkCDC"+i,strVal);
					
					if(controlloCDCChecked(_cdc,lWebCdcData.m_strREPARTO, CUser, m_SContext, iTipoCdc)){
						lInput.setChecked(true);
					} else {
						lInput.setChecked(false);
					}

				} else {
				
					// The code goes into the checkbox value and the cell title, and the
					// description is the visible text.
					lCDCData = (CCentriDiCostoData)vResultSet.get(i);

					strVal = String.valueOf(lCDCData.m_strCOD_CDC);
					strGiorniGiac = lCDCData.m_strDESCR;

					lInput = new classInputHtmlObject("checkbox","chkCDC"+i,strVal);
				
					if(controlloCDCChecked(_cdc,lCDCData.m_strCOD_CDC, CUser, m_SContext, iTipoCdc)){
						lInput.setChecked(true);
					} else {
						lInput.setChecked(false);

					}	
				}

				lInput.addAttribute("onClick","javascript:cambioCheck(document.all.chkCDC"+String.valueOf(i)+");");

				lCol = new classColDataTable("TD", "", lInput);

				lCol.addAttribute("class", "classTdFiltriField");
				lCol.addAttribute("width", "1%");

				lRowData.addCol(lCol);
				
				lCol = new classColDataTable("TD", "", strGiorniGiac);
				// Clicking the description cell toggles the same checkbox as clicking the box
				// itself.
				lCol.addAttribute("onClick","javascript:cambioCheck(document.all.chkCDC"+String.valueOf(i)+");");
				lCol.addAttribute("class", "classTdFiltriLabel");
				lCol.addAttribute("title", strVal);

				lRowData.addCol(lCol);
				
				try {

					// If the row already existed it stays in place; a new row is appended. New
					// rows are created in counter order 0, 1, 2…, so the list index always matches
					// the counter.
					lRowData = (classRowDataTable) vRowTab.get(iCounterColonna);

				} catch (Exception errVRowTab) {

					vRowTab.add(lRowData);

				}

				// gli elementi vengono distribuiti ciclicamente sulle righe
				iCounterColonna++;

				// The counter runs from 0 to iNumRigheTab inclusive, so consecutive items go to
				// consecutive rows and wrap back to row 0.
				if ((iCounterColonna > iNumRigheTab)) {

					iCounterColonna = 0;

				}

			}// end for
		}// end if

		classDataTable vDataTable = new classDataTable("classTableFiltri");

		
		for (int k = 0; k < vRowTab.size(); k++) {

			vDataTable.addRow((classRowDataTable) vRowTab.get(k));
		}

		vRowTab.clear();

		// finalizzazione vTabRowFilter con i pulsanti
		
		vTabRowFilter.setClasses("classTabHeader", "classTabFooterSx",
				"classTabHeaderMiddle", "classTabFooterDx");

		// Button bar: select-all and deselect-all call getSeldesel, while apply and cancel call
		// the functions named in the request after nomeFunzioneJs has checked them.
		vTabRowFilter.addColumn("classTabHeaderMiddleFiltri",
				"<div><a id='LBL_CTRL'></a></div>");

		vTabRowFilter
				.addColumn(
						"classButtonHeader",
						"<div class='pulsante'><a id='LBL_SELEZIONATUTTE' href='javascript:getSeldesel(true);'></a></div>");
		vTabRowFilter
				.addColumn(
						"classButtonHeader",
						"<div class='pulsante'><a id='LBL_DESELEZIONATUTTE' href='javascript:getSeldesel(false);'></a></div>");

		vTabRowFilter
				.addColumn(
						"classButtonHeader",
						"<div class='pulsante'><a id='LBL_APPLICA' href='javascript:"+nomeFunzioneJs(classStringUtil.checkNull(m_Request.getParameter("nome_funzione_applica")))+"'></a></div>");

		vTabRowFilter
				.addColumn(
						"classButtonHeader",
						"<div class='pulsante'><a id='LBL_ANNULLA' href='javascript:"+nomeFunzioneJs(classStringUtil.checkNull(m_Request.getParameter("nome_funzione_chiudi")))+"'></a></div>");


		vDivHtmlObject.appendSome(vDataTable.toString() + vTabRowFilter.toString());

		return vTabHeader.toString() + vDivHtmlObject.toString();

	}

	private static String nomeFunzioneJs(String vStrNome) {
		// Accepts only a dotted name, optionally followed by "()" and ";". "parent.applica();"
		// passes, but "alert(1)" does not and yields "", so that link's href becomes just
		// "javascript:".
		if (vStrNome.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*(\\(\\))?;?")) {
			return vStrNome;
		}
		return "";
	}

	private boolean controlloCDCChecked(String elencoCDC,String cdcDaControllare,baseUser CUser,ServletContext m_SContext,int iTipoCdc){
		
		boolean bRet = false;
		
		int iIDX = 0;
		
		String strCDC = new String("");
				
		// With no list from the request, the user's saved filters are loaded and entry iTipoCdc
		// supplies the list. This runs once for each checkbox, so the saved filters are read once
		// per item.
		if ((elencoCDC ==null) || (elencoCDC.compareTo("")==0))
		{
			CFiltri lFiltri = new CFiltri(CUser,Integer.parseInt(m_SContext.getInitParameter("TIPODB")));
			try {
				lFiltri.loadData(CUser.login);
			} catch (ISQLException e1) {
				e1.printStackTrace();

				f_log.error(e1.getMessage());

			}
						
			strCDC = lFiltri.getDataFilter(iTipoCdc).m_strLASTVALUECHAR;
		} else {
			strCDC = elencoCDC;
		}
		
		// Quotes are stripped, so "'A','B'" becomes "A,B" before it is split on commas into at
		// most 500 entries.
		strCDC = strCDC.replaceAll("'", "");

		String[] arrCdc =	CUtility.compactStr(strCDC, ',', 500);
		
										
		if (arrCdc != null){
			
			// Walks the entries until it finds a null one and stops at the first case-insensitive
			// match.
			while (arrCdc[iIDX] != null){

				try {
					
					if (arrCdc[iIDX].equalsIgnoreCase(cdcDaControllare)){
						
						bRet = true;
						break;
					}
					
				} catch (NumberFormatException e) {
					e.printStackTrace();

					f_log.error(e.getMessage());

				}

				iIDX++;
			}
		}
		
		
		return bRet;
	}
	
	

	/**
	 * Returns, in order, the label cell, the value cell and the HTML string of the hidden hCdc
	 * input that buildHTML later reads. It always reads the full cost-centre table. If loading
	 * fails, vObjCdc is null or empty, no code matches, and the cells show empty text.
	 */
	public static ArrayList buildCdc(baseUser vObjUser, String vStrCods, ServletContext vObjCont, CLogError vLog,
											String vStrTitleLabelCss, String vStrTitleValueCss ) {
		CCentriDiCosto vObjCdc = null;

		boolean bDettaglio = false; 		
		try {
			vObjCdc = new CCentriDiCosto(vObjUser.db.getDataConnection());
			
			if ((vObjUser.filtri_voci_inattive != null)
					&& (vObjUser.filtri_voci_inattive.equalsIgnoreCase("N"))) {
				bDettaglio = true;
			}
			
			vObjCdc.loadData("cod_cdc", true, bDettaglio);
		} catch (Exception err) {
			err.printStackTrace();
			if (vLog != null)
				vLog.writeLog(err.getMessage());
		}

		ArrayList vCols = new ArrayList();

		classColDataTable vColSx;
		classColDataTable vColCx;

		ArrayList vCdc = new ArrayList();
		CCentriDiCostoData vObjCdcData = new CCentriDiCostoData();

		// costruisco la stringa da visualizzare nella label

		String strLabelCDC = new String("");
		int iNumRighe = 0;
		String strLabelDett = new String("");

		String vStrCodes = "";

		Input vInput = new Input();

		CDataBaseIX vDbX = null;

		int iTipoDb = Integer.parseInt(vObjCont.getInitParameter("TIPODB"));

		vDbX = new CDataBaseIX(vObjUser, iTipoDb);

		if (vDbX != null) {

			try {

				vCdc = (vObjCdc != null) ? vObjCdc.getData() : new ArrayList();

				// suddivido la stringa dei codici in un ArrayList

				if (vStrCods == null || vStrCods.compareTo("") == 0) {

					// With no codes given, the user's default list from crea_default_cdc is used.
					vStrCods = CUtility.crea_default_cdc(vObjUser);
				}

				// Each requested code has its quotes stripped and is compared case-insensitively
				// with the loaded codes. Codes that are not found are dropped. Example: "'a','ZZ'"
				// with a loaded "A" gives vStrCodes "'A'" and label "A". A code listed twice is
				// output twice.
				ArrayList vCodes = CUtility.compactStr(vStrCods, ",");

				for (int j = 0; j < vCodes.size(); j++) {

					try {

						String vCurrCode = ((String) vCodes.get(j)).replaceAll(
								"'", "");

						for (int i = 0; i < vCdc.size(); i++) {

							vObjCdcData = (CCentriDiCostoData) vCdc.get(i);
							if (vObjCdcData.m_strCOD_CDC.equalsIgnoreCase(vCurrCode)) {
								if (vStrCodes.compareTo("") != 0) {
									vStrCodes = vStrCodes.concat(",");
								}
								if (strLabelCDC.compareTo("") != 0) {
									strLabelCDC = strLabelCDC.concat(", ");
								}
								strLabelCDC = strLabelCDC.concat(vObjCdcData.m_strCOD_CDC);
								vStrCodes = vStrCodes.concat("'"+ vObjCdcData.m_strCOD_CDC + "'");
								iNumRighe++;
								break;
							}
						}

					} catch (NumberFormatException e) {

						e.printStackTrace();

					}

				}

				// The visible text is cut to 25 characters plus "...", and the full list stays in
				// the title. For example, a 30-character label shows its first 25 characters
				// followed by "...".
				if (strLabelCDC.length() > 25) {
					strLabelDett = strLabelCDC.substring(0, 25) + "...";
				} else {
					strLabelDett = strLabelCDC;
				}

				classLabelHtmlObject vLabel = new classLabelHtmlObject("", "", "LBL_FLTCDC");

				
				// generazione colonna left

				vColSx = new classColDataTable("TD", "", vLabel);

				vColSx.addAttribute("width", vStrTitleLabelCss);
				vColSx.addAttribute("class", "classTdLabelLink");				
				// Clicking either cell calls gestioneCDC(document).
				vColSx.addAttribute("onClick",
						"javascript:gestioneCDC(document);");
				vColSx.addAttribute("id", "td_cdc_label");				
				vColSx.addAttribute("title",strLabelCDC);

				vCols.add(vColSx);

				// creazione colonna centrale per la lista dei cdc
	
				vColCx = new classColDataTable("TD", "", "");
				vColCx.addAttribute("width",vStrTitleValueCss);				
				vColCx.addAttribute("class", "classTdField");
				vColCx.addAttribute("style", "font-family:Arial, Helvetica, sans-serif; font-size:12px; font-weight:bold;");
				
				vColCx.addAttribute("onClick", "javascript:gestioneCDC(document);");
				vColCx.addAttribute("id", "td_cdc");
				vColCx.appendSome(strLabelDett);
				vColCx.addAttribute("title",strLabelCDC);
				vCols.add(vColCx);

				vInput.addAttribute("name","hCdc");
				vInput.addAttribute("type","hidden");
				
				// The value keeps each code in quotes, separated by commas, the same form that
				// controlloCDCChecked strips before comparing.
				vInput.addAttribute("value",vStrCodes!=null?vStrCodes:"");
				
				vCols.add(vInput.toString());
				
				
			} catch (Exception err) {

				// On an error the list holds only the cells added before it.
				err.printStackTrace();
				if (vLog != null)
					vLog.writeLog(err.getMessage(),1);
				
			}

		}
		

		return vCols;
	}

}// end class
