/*
 * Builds an HTML page that lists rows of view_refstd matching the codes sent in the request, as a
 * worklist table with hidden forms and script blocks. The constructor copies the request
 * parameters into fields. creaDocumentoHtml then loads the user, PC and global info, and builds
 * the title, then the body, then the head. The body has to come before the head. Building it runs
 * creaTabellaWk, which sets bolRicercaMultipla and strTestoMultiplo, and it also sets
 * myClassTipoWk and arrayJsWorklist. addTopJScode later writes all of these into the head. The
 * search matches by code first and falls back to the report description when no code matches.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classFormUtil;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.httpRequestUtil.requestUtil;

import jallaLin.IprocessDataTable;
import jallaLin.classTipoWk;
import jallaLin.classWk;

import valvaLio.classJsObject;

import java.sql.ResultSet;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import processClass.classElaboraIndiceRiga;

import whale.core.Global;

public class middleRefertiStandardEngine implements IworklistEngine{
	//Variabili che contengono le informazioni generali
		private HttpSession mySession;
		private ServletContext myContext;
		private HttpServletRequest myRequest;
		
		//Parametri di input
		private String inputIdenMedR="";
		private String inputSorgente="";
		/**
		 * Holds one or more codes separated by '*'. creaTabellaWk splits the value and builds the
		 * WHERE clause from the pieces.
		 */
		private String inputCodEsa="";
		private String arrayJsWorklist="";
		private String inputPulsantePremuto="";
		private String inputManualOrderAsc="";
		private String inputManualOrderDesc="";

		/**
		 * Filled only in a multiple search, with the TESTOCOMPLETO values of all matching rows
		 * joined by CR LF. It stays empty otherwise, or when that query fails.
		 */
		private String strTestoMultiplo="";
		
		//Oggetto che contiene info sull'utente collegato
		private baseUser logged_user = null;
		private baseGlobal infoGlobali = null;
		private basePC infoPC = null;

		
		private baseWrapperInfo myBaseInfo=null;
		private String strIdTabToSelect="";
			
		/**
		 * Becomes true only when the code list has two or more entries and pulsantePremuto is not
		 * empty.
		 */
		private boolean bolRicercaMultipla=false;
		/**
		 * Taken from the worklist in creaBodyHtml. addTopJScode dereferences it, so it is null if
		 * the head is built before the body.
		 */
		private classTipoWk myClassTipoWk=null;
		
		public middleRefertiStandardEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest)throws RaltavikWorklistException {
			try{
				this.mySession = mySession;
				this.myContext = myContext;
				this.myRequest = myRequest;
			
				// All parameters are read once here, so the engine keeps the same input values for
				// its whole life.
				leggiDatiInput();
				
			}catch (RaltavikWorklistException e) {
				throw e;
			}
		}	
		
		
		//Metodo che legge i dati arrivati in input
		private void leggiDatiInput() throws RaltavikWorklistException{
			try{
				
				// Missing parameters pass through checkNull. Later code compares these fields with
				// "" to choose branches and filters.
				inputIdenMedR = (classStringUtil.checkNull(myRequest.getParameter("idenMedR")));
				inputSorgente = (classStringUtil.checkNull(myRequest.getParameter("sorgente")));
				inputCodEsa = (classStringUtil.checkNull(myRequest.getParameter("codEsa")));
				inputPulsantePremuto = classStringUtil.checkNull(myRequest.getParameter("pulsantePremuto"));
				inputManualOrderAsc = classStringUtil.checkNull(myRequest.getParameter("hidManualOrderAsc"));
				inputManualOrderDesc = classStringUtil.checkNull(myRequest.getParameter("hidManualOrderDesc"));
			}catch (NullPointerException e){
				RaltavikWorklistException myE = new RaltavikWorklistException(e);
				e.printStackTrace();throw myE;
			}catch (Exception e){
				RaltavikWorklistException myE = new RaltavikWorklistException(e);
				e.printStackTrace();throw myE;
			}
		}
		
		@Override
		public String addBottomJScode(){
			StringBuffer mySb = new StringBuffer();
			

			// Appended at the very end of the body, after the table and the forms, so
			// initGlobalObject runs once they are in the page.
			mySb.append("<SCRIPT>");
			mySb.append("initGlobalObject()\n");
			
			mySb.append("</SCRIPT>");
			
			return mySb.toString();
		}
		
		@Override
		public String addTopJScode(){
			StringBuffer mySb = new StringBuffer();
			
			// Written before the SCRIPT tag as it stands. It is empty unless creaBodyHtml has
			// already run.
			mySb.append(arrayJsWorklist+"\n");
			
			mySb.append("<SCRIPT>");
			
			if (bolRicercaMultipla)
				mySb.append("var bolRicercaMultipla=true;\n");
			else
				mySb.append("var bolRicercaMultipla=false;\n");
			
			mySb.append("var enableAlternateColors='"+myClassTipoWk.getAlternateColor()+"';\n");
				
			// The concatenated report text is passed through processReportText before it is placed
			// inside single quotes.
			mySb.append("testoMultiplo='"+classStringUtil.processReportText(strTestoMultiplo)+"'\n");
			
			mySb.append("\n");
			mySb.append("</SCRIPT>");
			
			return mySb.toString();
		}
		
		@Override
		public Body creaBodyHtml() throws RaltavikWorklistException {
			  int intFlagRiattivaWk=0;
			  
			  
			  Body myBody = null;
			  try {
				  myBody = new Body();
				  /**
					 * Se l'utente ha attiva_nuova_worklist=S la disattivo
					 * temporaneamente; viene ripristinata al termine
					 */
				  	if (myBaseInfo.getUser().attiva_nuova_worklist.equalsIgnoreCase("S")){
						// The finally block puts "S" back whenever this flag is 1, even if
						// building the table throws.
						intFlagRiattivaWk=1;
						myBaseInfo.getUser().attiva_nuova_worklist="N";
					}	
				  
				  
					classFormHtmlObject myForm = new classFormHtmlObject("frmMain", "middleRefertiStandard", "POST", "");
					
					/*****************************
					 * 
					 * INIZIO WORKLIST
					 *
					 
					****************************/
					
								refstdWorklist myWk = new refstdWorklist();
					// creaTabellaWk declares classWk but builds a refstdWorklist, so this cast
					// holds.
					myWk = (refstdWorklist)creaTabellaWk(logged_user);
					
					myClassTipoWk = myWk.getTipoWk();
					// Each row passes its sectionRowIndex to the hover handlers.
					myWk.addAttributeEveryRow("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");
					myWk.addAttributeEveryRow("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);");
				
					
						String strTabTitoli = myWk.creaTitoliTabellaDati().toString();
						
						classDataTable myTabTmp = myWk.creaTabellaWorklist();
							
						myTabTmp.addAttribute("cellspacing", "0");
						myTabTmp.addAttribute("cellpadding", "0");
						
						
						String strTabTmp = myTabTmp.toString();
						
						
						String arrayJs = myWk.getArrayJs();//array contenente l'hashtable della worklist in javascript
						// Kept in a field so that addTopJScode, which runs later during
						// creaHeadHtml, can output the array.
						arrayJsWorklist=arrayJs;

						myBody.addElement(strTabTitoli+strTabTmp);
						
					 myForm = null;
						
					myBody.addElement(addForms());
					
					classJsObject.setNullContextMenuEvent(myBody,logged_user);
					
					myBody.addElement(addBottomJScode());
			  } catch (Exception e) {
					// Any failure while building the body, including a null user info, is wrapped
					// in RaltavikWorklistException.
					throw new RaltavikWorklistException(e);
				}
				finally {
					if (intFlagRiattivaWk==1){
						myBaseInfo.getUser().attiva_nuova_worklist="S";

					}	
					
				}
			return myBody;
		
	
		}
		
		@Override
		public Document creaDocumentoHtml() throws RaltavikWorklistException {  
		  Document myDoc = null; 
		  try {
				myDoc = new Document();
				
				
				// Must run first, because creaBodyHtml reads logged_user and myBaseInfo.
				initMainObjects();
				
				
				myDoc.setTitle(creaTitoloHtml());
				// The body is built before the head because the head's script uses state that the
				// body sets.
				myDoc.setBody(creaBodyHtml());
				myDoc.setHead(creaHeadHtml());
			}catch (NullPointerException e) {
				RaltavikWorklistException myE = new RaltavikWorklistException(e);
				e.printStackTrace();throw myE;
			}catch (RaltavikWorklistException e) {
				e.printStackTrace();
				throw e;
			}
			return  myDoc;
		}
		
		private void initMainObjects(){
			logged_user = Global.getUser(mySession);
			infoPC = (basePC)mySession.getAttribute("parametri_pc");
			
			//se esistono le informazioni dell'azienda carico l'oggetto per estrarle
			try{
				// If this fails, infoGlobali stays null and the wrapper below receives null.
				infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
				
			}catch (RaltavikHttpException h){
				// informazioni globali non disponibili: si prosegue senza
			}
			
			myBaseInfo = new baseWrapperInfo(logged_user,infoGlobali,infoPC,mySession,myContext,myRequest);
		}
		
		
		@Override
		public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException {
			 classHeadHtmlObject myHead = null;

			  try {

				myHead = new classHeadHtmlObject();
				// The include string is looked up by this class's fully qualified name.
				myHead.addElement(classTabExtFiles.getIncludeString(logged_user, "", getClass().getName(), myContext));

				classRsUtil ru = new classRsUtil();
				myHead.addElement(creaMetaHtml());
				
				myHead.addElement(addTopJScode());

			  }catch (Exception e) {
					RaltavikWorklistException myE = new RaltavikWorklistException(e);				
					e.printStackTrace();throw myE;
				}
				return myHead;
				
			}

		@Override
		public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException {
				return new classMetaHtmlObject();
				
			}

		@Override
		public Title creaTitoloHtml() throws RaltavikWorklistException {  
			  Title Titolo = null;  
			  
			  try {
				  // The title is a single space with id htmlTitolo, so the element can be found by
				  // that id.
				  Titolo = new Title(" ");
					Titolo.addAttribute("id", "htmlTitolo");
					}catch (Exception e) {
						RaltavikWorklistException myE = new RaltavikWorklistException(e);				
						e.printStackTrace();throw myE;
					}
			  return Titolo;
			}
		
		private String addForms(){
			classFormHtmlObject myForm = null;
			classInputHtmlObject myInput= null;
			StringBuffer mySb = new StringBuffer();
			
			mySb.append("\n");
			// Posts to bottomRefertiStandard in frame frameBottomRefStd. It carries the request's
			// idenMedR and sorgente, while codEsa and iden_refstd start empty.
			myForm = new classFormHtmlObject("frmRefStd", "bottomRefertiStandard", "POST", "frameBottomRefStd");
			
			myInput=new classInputHtmlObject("hidden","idenMedR",inputIdenMedR);
			myForm.appendSome(myInput);
			myInput=new classInputHtmlObject("hidden","sorgente",inputSorgente);
			myForm.appendSome(myInput);
			myInput=new classInputHtmlObject("hidden","codEsa","");
			myForm.appendSome(myInput);
			
			
			myInput=new classInputHtmlObject("hidden","iden_refstd","");
			myForm.appendSome(myInput);
			
			
			mySb.append(myForm.toString());
			myForm=null;
			
			mySb.append("\n");
			// frmAggiorna posts back to this same page. The two hidden order fields below make
			// sure a repost carries both values that leggiDatiInput reads.
			myForm = classFormUtil.getObjectFormAggiorna(this.myRequest, "frmAggiorna", "middleRefertiStandard", "POST", "");
			// se il parametro non esiste nella richiesta, aggiungo l'hidden vuoto
			if(!requestUtil.esisteParametroInRequest(this.myRequest,"hidManualOrderAsc"))
				myForm.appendSome(new classInputHtmlObject("hidden","hidManualOrderAsc",""));
			if(!requestUtil.esisteParametroInRequest(this.myRequest,"hidManualOrderDesc"))
				myForm.appendSome(new classInputHtmlObject("hidden","hidManualOrderDesc",""));
			mySb.append(myForm.toString());
			mySb.append("\n");

			myForm = null;
			return mySb.toString();
		}
		/**
		 * Maps view columns to JavaScript array names, which setRetrieveArrayJs uses to build the
		 * per-row array.
		 */
		private Hashtable creaArrayWk(){
			Hashtable hashArrayWk = new Hashtable();
			
			hashArrayWk.put("CODICE","array_cod_esa");
			hashArrayWk.put("IDEN_MEDR","array_iden_medr");
			hashArrayWk.put("IDEN_REFSTD","array_iden_refstd");
				
			
			
			return hashArrayWk;
		}

		private classWk creaTabellaWk(baseUser myLoggedUser) throws RaltavikWorklistException {
			  String strHqlQueryRows="";
			  	// The default sort field, kept unless the code search finds rows.
			  	String campoOrdinamento="DESCR_REFERTO";
				Hashtable arrayColonne = new Hashtable();
				Hashtable arrayTipiCampi = new Hashtable();	
				
				String sqlQuery = "";
				ResultSet rs = null;
				TableResultSet tab = null;

				int esattaCorrispondenza=0; // con piu' codici la ricerca e' esatta, con uno solo e' per prefisso
				String condizioneByCodici = "";
			  try {
					
					// Splits on a literal '*'. "A1*B2" gives CODICE = 'A1' OR CODICE ='B2', while
					// "A1" gives CODICE like 'A1%'. An empty codEsa gives one empty element, so
					// the condition becomes CODICE like '%'.
					String[] listaCodiciEsa= inputCodEsa.split("[*]");
					if (listaCodiciEsa.length>1){
						esattaCorrispondenza=1;
					}
					for (int ci=0;ci<listaCodiciEsa.length;ci++){
						if (condizioneByCodici.equalsIgnoreCase(""))
							if (esattaCorrispondenza==1)
								condizioneByCodici=" CODICE = '"+classJsObject.ripetiApici(listaCodiciEsa[ci])+"'";
							else
								condizioneByCodici=" CODICE like '"+classJsObject.ripetiApici(listaCodiciEsa[ci])+"%'";
						else
						{
							if (!inputPulsantePremuto.equalsIgnoreCase(""))
								bolRicercaMultipla=true;
							if (esattaCorrispondenza==1)
								condizioneByCodici+=" OR CODICE ='"+classJsObject.ripetiApici(listaCodiciEsa[ci])+"'";
							else
								condizioneByCodici+=" OR CODICE like '"+classJsObject.ripetiApici(listaCodiciEsa[ci])+"%'";
						
						}
					}
					
					String strWh = " WHERE ("+condizioneByCodici+")";
					
					// With an idenMedR, rows for that value or with a null IDEN_MEDR match.
					// Without it, only rows with a null IDEN_MEDR match.
					if (!inputIdenMedR.equalsIgnoreCase(""))
						strWh=strWh+" AND (IDEN_MEDR='"+classJsObject.ripetiApici(inputIdenMedR)+"' OR IDEN_MEDR is null)";
					else
						strWh=strWh+" AND (IDEN_MEDR is null)";
					
					// A multiple search sorts by CODICE and gathers the full texts of all matches
					// into strTestoMultiplo.
					if (bolRicercaMultipla){
						campoOrdinamento = "CODICE";
						String sqlQuery1="Select * from view_refstd "+strWh;
						/**
						 * Concateno i testi completi dei referti trovati
						 */
						try{
							classRsUtil myRsU = new classRsUtil();
							tab = new TableResultSet();
							tab.setLogOnDb(logged_user,"middleRefertiStandardEngine.creaTabellaWk");
							rs = tab.returnResultSet(logged_user.db.getDataConnection(), sqlQuery1);
							while (rs.next()) {
								if (strTestoMultiplo.equalsIgnoreCase(""))
									strTestoMultiplo=myRsU.returnStringFromRs(rs,"TESTOCOMPLETO");
								else
									strTestoMultiplo=strTestoMultiplo+"\r\n"+myRsU.returnStringFromRs(rs,"TESTOCOMPLETO");
							}
						}catch (Exception e5){
							// A failure partway through discards any text already gathered.
							strTestoMultiplo="";
						}finally{
							try{
								if (rs!=null) rs.close();rs=null;
								tab.close();tab=null;
							}catch (Exception e8){}
						}
						
					}
					else{						
						// In a single search this query only checks whether any row exists. A hit
						// switches the sort to CODICE, and an error keeps DESCR_REFERTO.
						sqlQuery = "Select * from view_refstd "+strWh;
						
								
						try {
						tab = new TableResultSet();
						tab.setLogOnDb(logged_user,"middleRefertiStandardEngine.creaTabellaWk");
						rs = tab.returnResultSet(logged_user.db.getDataConnection(), sqlQuery);
						if(rs.next()){
							campoOrdinamento="CODICE";
	
						}
						}catch(Exception e1){
							campoOrdinamento="DESCR_REFERTO";
						}finally {
							try{
								if (rs!=null) rs.close();rs=null;
								tab.close();tab=null;
							}catch (Exception e3){}
						}							
						// No code matched, so the same terms are tried as description prefixes.
						// For example, "ECO" becomes DESCR_REFERTO LIKE 'ECO%' with the same
						// IDEN_MEDR rule.
						if (campoOrdinamento.equalsIgnoreCase("DESCR_REFERTO")){
							/**
							 * Provo a fare la stessa ricerca in base alla descrizione del referto:
							 */
							String condizioneByDescrizioni = "";
							for (int ci=0;ci<listaCodiciEsa.length;ci++){
								if (condizioneByDescrizioni.equalsIgnoreCase(""))
									condizioneByDescrizioni=" DESCR_REFERTO LIKE '"+classJsObject.ripetiApici(listaCodiciEsa[ci])+"%'";
								else
									condizioneByDescrizioni+=" OR DESCR_REFERTO LIKE '"+classJsObject.ripetiApici(listaCodiciEsa[ci])+"%'";
							
							}

							strWh = " WHERE ("+condizioneByDescrizioni+")";
							
							if (!inputIdenMedR.equalsIgnoreCase(""))
								strWh=strWh+" AND (IDEN_MEDR='"+classJsObject.ripetiApici(inputIdenMedR)+"' OR IDEN_MEDR is null)";
							else
								strWh=strWh+" AND (IDEN_MEDR is null)";						
						}
					}
					
						// The final WHERE clause, on codes or on descriptions, goes to the table.
						// The probe query above only chose which one.
						strHqlQueryRows = strWh;

					refstdWorklist myTabellaDati = new refstdWorklist();
					myTabellaDati.setWhereCondition(strHqlQueryRows);
					myTabellaDati.setOrderCondition(" ORDER BY "+campoOrdinamento);
					
					// An ascending manual order wins when both manual order fields are set.
					if (!inputManualOrderAsc.equalsIgnoreCase(""))
						myTabellaDati.setManualOrderWk(inputManualOrderAsc, "ASC");
					else if (!inputManualOrderDesc.equalsIgnoreCase(""))
						myTabellaDati.setManualOrderWk(inputManualOrderDesc, "DESC");
					
					// Initialised on the web connection with the WK_REFSTD and TIPO_WK keys. The
					// rows themselves come from the data connection set on the next line.
					myTabellaDati.init(logged_user.db.getWebConnection(), logged_user.lingua, "WK_REFSTD", "TIPO_WK", null, arrayColonne, arrayTipiCampi, 1);
					myTabellaDati.setConnessioneDati(myLoggedUser.db.getDataConnection());
					myTabellaDati.setBaseInfo(myBaseInfo);
					
					// Inserisco una colonna indice
					//attributo param1 a classElaboraIndiceRiga
					IprocessDataTable param1 = null;


					// Adds a "#" index column 20px wide, filled by classElaboraIndiceRiga with a
					// null parameter.
					baseWorklistField be= new baseWorklistField("indice");
					be.labelcampo= "#";
					be.larghezza= "20px";
					myTabellaDati.addColumn(be, new classElaboraIndiceRiga(),param1,true);
					/**
					 * Chiedo che mi crei l'array delle informazioni generali della riga nella worklist
					 */
					myTabellaDati.setRetrieveArrayJs(creaArrayWk());
					return myTabellaDati;
					
				}catch (SqlQueryException e) {
					RaltavikWorklistException myE = new RaltavikWorklistException(e);				
					e.printStackTrace();throw myE;
				}
			}
		
}
