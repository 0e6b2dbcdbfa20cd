/*
 * Builds the HTML page of a worklist for one servlet request, as an ECS Document with a title, a
 * body and a head. The constructor collects the session user, PC and global settings, reads the
 * filter, order and column-resize parameters from the request, and creates the menu handler.
 * creaDocumentoHtml then builds the body first. That step configures a generalWorklist, renders
 * its table and stores its SQL, row count, record limit, column list, type and JavaScript array in
 * fields. The head is built afterwards and writes those fields out as script variables, so this
 * order of calls is required.
 */
package worklist;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classDivLegendaStato;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;
import raltavik.util.CTabForm;

import rendaBex.classFormUtil;
import rendaBex.classMenuFactoryHandling;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.classTracciaTempistiche;
import rendaBex.httpRequestUtil.requestUtil;
import rendaBex.structErroreControllo;

import jallaLin.classTabDimColByUer;
import jallaLin.classTabJsArrayWk;
import jallaLin.classTipoWk;
import jallaLin.classWk;

import valvaLio.classJsObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.Global;

/**
 * Each instance is bound to the session, context and request given to its constructor, and its
 * fields carry values from one build step to the next.
 */
public class worklistEngine implements IworklistEngine {

	/**
	 * Session, context and request from the constructor; every later read of the user, PC data,
	 * request parameters and context attributes goes through them.
	 */
	HttpSession mySession;
	ServletContext myContext;
	HttpServletRequest myRequest;

	String myTipoWk = "";

	/**
	 * Script text from the worklist's getArrayJs, set in creaBodyHtml and added to the head
	 * unchanged; it is empty until the body has been built.
	 */
	String arrayJsWorklist = "";

	/**
	 * Record limit reported by the worklist in creaBodyHtml, written into the page as
	 * numeroLimiteRecordWk.
	 */
	String strLimiteRecordWk = "";

	private baseGlobal infoGlobali = null;

	private basePC infoPC = null;

	/**
	 * Wraps user, globals, PC, session, context and request; it is passed to every step-tracing
	 * call and to the worklist, and it is read for PC and global flags.
	 */
	private baseWrapperInfo myBaseInfo = null;

	private baseUser logged_user = null;

	/**
	 * Vector dei file js da includere
	 */
	private Vector<String> vectListaJsFile = null;

	/**
	 * Worklist type taken from the worklist after init in creaTabellaWk; addTopJScode reads its
	 * alternate-colour setting, so it must be set before the head is built.
	 */
	private classTipoWk myClassTipoWk = null;

	/**
	 * Oggetto log per l'applicazione
	 */
	private CLogError myLog = null;

	/**
	 * Columns processed for the user, set in creaBodyHtml; convertListaColonneToArrayJs reads them
	 * as baseWorklistField elements.
	 */
	private ArrayList listaColonneWk = null;

	/**
	 * Created in initMainObjects and stays null if its constructor throws; both later attach calls
	 * sit in try blocks that only log.
	 */
	private classMenuFactoryHandling menuFactoryHandler = null;

	private static Logger LOG = LoggerFactory.getLogger(worklistEngine.class);

	/**
	 * initMainObjects must run before leggiDatiInput, because reading the input uses logged_user
	 * and privateTipoWk. Any failure, including the IllegalStateException raised when the globals
	 * can't be loaded, is wrapped in RaltavikWorklistException.
	 */
	public worklistEngine(HttpSession session, ServletContext app, HttpServletRequest request, String tipoWk) throws RaltavikWorklistException {
		try {
			mySession = session;
			myContext = app;
			myRequest = request;
			myTipoWk = tipoWk;
			initMainObjects();
			leggiDatiInput();
		} catch (Exception ie) {
			throw new RaltavikWorklistException(ie);
		}
	}

	private void initMainObjects() {

		structErroreControllo erroreControlla;

		erroreControlla = new structErroreControllo(false, "");
		logged_user = Global.getUser(mySession);
		// PC parameters come from the session attribute parametri_pc; the cast assumes a basePC
		// was stored there.
		infoPC = (basePC) mySession.getAttribute("parametri_pc");
		try{
			// A failure to load the globals is rethrown unchecked so that the constructor's catch
			// can wrap it.
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		}catch(RaltavikHttpException ihe){
			throw new IllegalStateException(ihe);
		}
				
		// Built only after user, globals and PC are known, because it bundles all three with the
		// servlet objects.
		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
		

		// sblocco record per salvataggio report
		try {
			// Releases, for this session id, records locked for saving reports; a failure is
			// printed and ignored, so page building goes on.
			classRsUtil.unLockRecordForSavingReportForSession(logged_user.db.getDataConnection(), mySession.getId());
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// A missing or empty tipowk falls back to WK_AMB_REFERTAZIONE. For example, with no
		// parameter privateTipoWk becomes WK_AMB_REFERTAZIONE while inputTipoWk stays empty, and
		// later code applies the same default separately.
		if (classStringUtil.checkNull(myRequest.getParameter("tipowk")).equalsIgnoreCase("")) {
			privateTipoWk = "WK_AMB_REFERTAZIONE";
		} else
			privateTipoWk = classStringUtil.checkNull(myRequest.getParameter("tipowk"));

		// creo l'oggetto che gestisce il menu
		try {
			// The menu is created for the resolved type; if this throws, the error is printed and
			// the handler stays null.
			menuFactoryHandler = new classMenuFactoryHandling(logged_user, infoGlobali, infoPC, privateTipoWk, mySession);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		
	}

	/**
	 * This field initializer runs before the constructor body, so the value assigned in
	 * initMainObjects is not overwritten.
	 */
	String privateTipoWk = "";

	/**
	 * Reads every request parameter through checkNull into the input fields, applies any column
	 * resize and adds the department filter to the where condition. Any exception is printed and
	 * rethrown wrapped.
	 */
	private void leggiDatiInput() throws RaltavikWorklistException {
		String errMsgUtente = "";
		String reparti = "";
		try {
			inputWhere = classStringUtil.checkNull(this.myRequest.getParameter("hidWhere"));
			inputOrder = classStringUtil.checkNull(this.myRequest.getParameter("hidOrder"));
			inputManualOrderAsc = classStringUtil.checkNull(this.myRequest.getParameter("hidManualOrderAsc"));
			inputManualOrderDesc = classStringUtil.checkNull(this.myRequest.getParameter("hidManualOrderDesc"));
			inputSorgente = classStringUtil.checkNull(this.myRequest.getParameter("sorgente"));
			inputExtParam_idenAnag = classStringUtil.checkNull(this.myRequest.getParameter("extParam_idenAnag"));
			inputExtParam_idenEsa = classStringUtil.checkNull(this.myRequest.getParameter("extParam_idenEsa"));

			inputTipoWk = classStringUtil.checkNull(this.myRequest.getParameter("tipowk"));
			inputNameContextMenu = classStringUtil.checkNull(this.myRequest.getParameter("namecontextmenu"));

			// dati per il ridimensionamento delle colonne
			inputNomeCampoToResize = classStringUtil.checkNull(this.myRequest.getParameter("hidNomeCampoToResize"));
			inputFieldWidthToResize = classStringUtil.checkNull(this.myRequest.getParameter("hidWidthFieldToResize"));

			// Receives the raw field name and width strings for the resolved type; both are empty
			// when no resize was requested.
			classTabDimColByUer.controlloRidimensionamentoColonna(logged_user, inputNomeCampoToResize, inputFieldWidthToResize, privateTipoWk);
			// filtro sui reparti dell'utente
			if(logged_user.filtra_tutti_esami_x_cdc.equalsIgnoreCase("S")){
				// The departments are joined as quoted values; for example, a list A, B gives
				// 'A','B', and the where condition gains AND REPARTO IN ('A','B').
				for(int i=0;i<logged_user.listaReparti.size();i++){
					if(reparti.equalsIgnoreCase(""))
						reparti = "'"+(String)logged_user.listaReparti.get(i)+"'";
					else
						reparti = reparti+",'"+(String)logged_user.listaReparti.get(i)+"'";
				}
				// The clause is appended only when there is at least one department and a
				// non-empty where; an empty where stays empty, so creaTabellaWk still rejects it.
				if(!reparti.equalsIgnoreCase("") && !inputWhere.equalsIgnoreCase(""))
					inputWhere = inputWhere +" AND REPARTO IN ("+reparti+")";
			}
			// Collects every input value into one string for the debug log.
			errMsgUtente = "";
			errMsgUtente += " hidWhere: " + inputWhere;
			errMsgUtente += " hidOrder: " + inputOrder;
			errMsgUtente += " hidManualOrderAsc: " + inputManualOrderAsc;
			errMsgUtente += " hidManualOrderDesc: " + inputManualOrderDesc;
			errMsgUtente += " sorgente: " + inputSorgente;
			errMsgUtente += " extParam_idenAnag: " + inputExtParam_idenAnag;
			errMsgUtente += " extParam_idenEsa: " + inputExtParam_idenEsa;

			errMsgUtente += " tipowk: " + inputTipoWk;
			errMsgUtente += " namecontextmenu: " + inputNameContextMenu;

			errMsgUtente += " nomeCampoToResize: " + inputNomeCampoToResize;
			errMsgUtente += " widthCampoToResize: " + inputFieldWidthToResize;

			LOG.debug("Parametri in ingresso \n" + errMsgUtente);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			throw new RaltavikWorklistException(npe);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikWorklistException(e);
		}
	}

	@Override
	public Document creaDocumentoHtml() throws RaltavikWorklistException {
		Document myDocumentHtml = new Document();

		try {
			myDocumentHtml.setTitle(creaTitoloHtml());
			myDocumentHtml.setBody(creaBodyHtml());
			myDocumentHtml.setHead(creaHeadHtml());
			return myDocumentHtml;
		} catch (NullPointerException npe) {
			throw new RaltavikWorklistException(npe);
		} catch (RaltavikWorklistException iwe) {
			throw iwe;
		}

	}

	@Override
	public Title creaTitoloHtml() throws RaltavikWorklistException {
		try {
			// The title text is a single space; the id htmlTitolo lets page scripts find the
			// element.
			Title htmlTitle = new Title(" ");
			htmlTitle.addAttribute("id", "htmlTitolo");
			return htmlTitle;
		} catch (Exception e) {
			RaltavikWorklistException iwe = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw iwe;
		}
	}

	@Override
	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException {
		classMetaHtmlObject metaClassJsWin = null;

		try {
			metaClassJsWin = new classMetaHtmlObject();
			return metaClassJsWin;
		} catch (Exception e) {
			RaltavikWorklistException iwe = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw iwe;
		}
	}

	@Override
	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException {
		classJsObject classJsWK = null;
		classHeadHtmlObject myClassHeadHtml = null;
		int nVectJsFile = 0;

		try {
			classJsWK = new classJsObject();
			myClassHeadHtml = new classHeadHtmlObject();
			// Adds the label array for the worklist section, for the logged user.
			myClassHeadHtml.addElement(classJsWK.getArrayLabel("worklist", logged_user));
			
			// The bundled worklist script is linked only when the PC flag is S.
			if (this.myBaseInfo.getPC().loadBigJsFileForWorklist.equalsIgnoreCase("S")){
				String fileName = "globalsJS/js/worklist.worklistEngine_IT.js";
				String version = "";
				// se disponibile, il nome del file include il tempo di creazione del bundle
				version = (String)myContext.getAttribute("BundleCreationTime");
				if((version!=null)&&(!version.equalsIgnoreCase(""))){
					myClassHeadHtml.addJSLink("globalsJS/js/worklist.worklistEngine_IT_"+version+".js");
				}
				else{
					myClassHeadHtml.addJSLink(fileName);
				}
			}
			// Adds the external files registered under this class's full name.
			myClassHeadHtml.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), myContext, myRequest, mySession));
			// The literal is compared first, so a null flag simply skips the flex worklist CSS.
			if ("S".equalsIgnoreCase(logged_user.attiva_nuova_worklist)) {
				myClassHeadHtml.addElement(classTabExtFiles.getIncludeString(logged_user, "", "DEFAULT_CSS_WK_FLEX", myContext, myRequest, mySession));
			}

			// The list is also kept in the field; retrievePacsJsObject never returns null, so the
			// check always passes.
			vectListaJsFile = this.retrievePacsJsObject();
			if (vectListaJsFile != null)
				for (nVectJsFile = 0; nVectJsFile < vectListaJsFile.size(); nVectJsFile++)
					myClassHeadHtml.addJSLink(vectListaJsFile.get(nVectJsFile).toString());

			myClassHeadHtml.addElement(creaMetaHtml());

			// Holds the array script produced by the worklist during creaBodyHtml.
			myClassHeadHtml.addElement(arrayJsWorklist);

			myClassHeadHtml.addElement(addTopJScode());
			return myClassHeadHtml;
		} catch (RaltavikWorklistException iwe) {
			iwe.printStackTrace();
			throw iwe;
		} catch (NullPointerException npe) {
			RaltavikWorklistException iwe = new RaltavikWorklistException(npe);
			npe.printStackTrace();
			throw iwe;
		} catch (Exception e) {
			RaltavikWorklistException iwe = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw iwe;
		}
	}

	/**
	 * Builds the header bar from a blank title label and a menuDDcontainer div holding the menu.
	 * If attaching the menu fails, the error is logged and the header is returned with an empty
	 * container.
	 */
	private classTabHeaderFooter creaHeaderTabella() throws RaltavikWorklistException {
		classTabHeaderFooter objHeaderFooter = null;
		classLabelHtmlObject objTitolo = null;

		structErroreControllo erroreControllo;

		erroreControllo = new structErroreControllo(false, "");

		objTitolo = new classLabelHtmlObject("&nbsp;", "", "lbltitolo1");
		objHeaderFooter = new classTabHeaderFooter(objTitolo);

		classDivHtmlObject divContenitoreMenu = new classDivHtmlObject("menuDDcontainer");
		try {
			menuFactoryHandler.attachMenuToContainer(divContenitoreMenu);
		}
		catch(Exception e) {
			LOG.error("Errore in attachMenuToContainer \n"+e.getMessage());
		}
		classTabHeaderFooter obj = objHeaderFooter;
		obj.addColumn("classButtonHeaderContainer", divContenitoreMenu.toString());
		return obj;
	}

	/**
	 * Builds a footer with blank content and fixed CSS classes for its four parts.
	 */
	private classTabHeaderFooter creaFooterTabella() throws RaltavikWorklistException {
		classTabHeaderFooter objFooter = null;

		try {
			objFooter = new classTabHeaderFooter("&nbsp;");
			objFooter.setClasses("classTabHeaderNoButtons", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			return objFooter;
		} catch (Exception e) {
			RaltavikWorklistException iwe = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw iwe;
		}
	}

	@Override
	public Body creaBodyHtml() throws RaltavikWorklistException {
		Body myBodyObject = null;
		generalWorklist workList = null;
		structErroreControllo erroreControllo = null;

		try {
			myBodyObject = new Body();
			erroreControllo = new structErroreControllo(false, "");
			// Resets the selection buffer for each body build.
			stringaSel = new StringBuffer();
			workList = new generalWorklist();
			try {
				// Any exception from creaTabellaWk, including the diagnostic for an empty where,
				// is logged and rethrown with its message followed by a request to check the
				// filters and press APPLICA again.
				workList = (generalWorklist) creaTabellaWk(logged_user);
			} catch (Exception e) {
				LOG.error("Errore in worklist WHERE vuota... \n"+e.getMessage());
				throw new RaltavikWorklistException(e.getMessage() + "\nPrego verificare i filtri e ripremere APPLICA.");
			}

			// Each save call records a labelled step together with this class's name and the
			// wrapped request info.
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Setta limite record della wk");
			this.strLimiteRecordWk = workList.getLimiteRecordWorklist();

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Aggiungo eventi riga");
			// Every row gets hover handlers that receive the row's position in its table section.
			workList.addAttributeEveryRow("onMouseOver", "javascript:rowSelect_over(this.sectionRowIndex);");
			workList.addAttributeEveryRow("onMouseOut", "javascript:rowSelect_out(this.sectionRowIndex);");
			
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Chiama metodo per aggiunta colonne automatiche presenti in tipo_wk");
			// Columns configured on the worklist type are added before the titles and the table
			// are built.
			workList.autoAddColumn();
			
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Chiama metodo creaTitoliTabellaDati");
			String titoloTabellaDati = workList.creaTitoliTabellaDati().toString();

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Chiama metodo creaTabellaWorklist");
			classDataTable tabellaDatiClass = workList.creaTabellaWorklist();
			
			
			//prendo la stringa dati
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Chiamo metodo getSqlForRetrievingData");
			// SQL, row count and column list are read after the table has been built, and kept for
			// addTopJScode.
			this.strSqlWorklist = workList.getSqlForRetrievingData();
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Chiamo metodo getSizeMatrix");
			this.nRigheWorklist = workList.getSizeMatrix();

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Chiamo metodo getListaCampiProcessatiPerUtente: liste keycampo e label delle colonne ");
			this.listaColonneWk = workList.getListaCampiProcessatiPerUtente();

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Renderizzo la worklist");
			// Renders the data table to HTML at this point; the next trace entry records the row
			// count.
			String htmlTabella = tabellaDatiClass.toString();

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Fine rendering worklist: output html generato. Righe: "+this.nRigheWorklist);

			this.arrayJsWorklist = workList.getArrayJs();

			// The header bar and the column titles share one div, which is wrapped in
			// divStayTopLeft ahead of the table layer.
			classDivHtmlObject divLayerTestata = new classDivHtmlObject("idLayerTestata");
			divLayerTestata.appendSome(this.creaHeaderTabella().toString());
			divLayerTestata.appendSome(titoloTabellaDati);

			classDivHtmlObject objLayerMioTitolo = new classDivHtmlObject("divStayTopLeft", "", divLayerTestata);

			myBodyObject.addElement(objLayerMioTitolo.toString());

			classDivHtmlObject divLayerWK = new classDivHtmlObject("idLayerWorklist");
			divLayerWK.appendSome(htmlTabella);
			myBodyObject.addElement(divLayerWK.toString());
			myBodyObject.addElement(creaFooterTabella().toString());

			//inizio oggetto stato worklist
			classDivLegendaStato oggettoLegendaStato = new classDivLegendaStato("idLayLegStato", "", "position: Absolute; visibility:hidden;", logged_user);
			oggettoLegendaStato.setAttrClasse("livelloStato");
			//FINE oggetto stato worklist
			myBodyObject.addElement(oggettoLegendaStato.toString());
			myBodyObject.addElement("\n");

			
			try {
				// A menu failure is logged and the body is still returned.
				menuFactoryHandler.attachMenuToDocument(myBodyObject);
			}
			catch(Exception e) {
				LOG.error("Errore in attachMenuToDocument \n"+e.getMessage());
			}
			
			
			myBodyObject.addElement(addForms());
			
			// The form tabs are built for the user and the resolved type; a failure is printed and
			// the rest of the body is still added.
			CTabForm modClassTabForm = new CTabForm(this.logged_user, privateTipoWk);
			try {
				myBodyObject.addElement(modClassTabForm.get());
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			// The closing script comes last, after all the elements above it.
			myBodyObject.addElement(addBottomJScode());
			myBodyObject.addElement("\n"); //aggiungo una riga per fargli fare un a capo
			return myBodyObject;
		} catch (RaltavikWorklistException iwe) {
			throw iwe;
		} catch (Exception e) {
			throw new RaltavikWorklistException(e);
		}
	}
	
	@Override
	public String addTopJScode() {
		StringBuffer buf = new StringBuffer();

		buf.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
		buf.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
		buf.append(classJsObject.javaClass2jsClass(myBaseInfo.getPC()));

		buf.append("<SCRIPT>\n");

		buf.append("var numeroLimiteRecordWk='" + strLimiteRecordWk + "';\n");
		buf.append("var enableAlternateColors='" + myClassTipoWk.getAlternateColor() + "';\n");
		buf.append("var tipoWorklist='" + this.privateTipoWk + "';\n");

		buf.append("var nRigheWorklist = '" + String.valueOf(this.nRigheWorklist) + "';\n");
		// The SQL goes inside a double-quoted JavaScript literal, so it is passed through jsEscape
		// first.
		buf.append("var sqlWorklist =\"" + classStringUtil.jsEscape(this.strSqlWorklist) + "\";\n");

		buf.append("\n");
		buf.append("</SCRIPT>");
		// Appends the column key and label arrays, or nothing when the column list is null.
		buf.append(this.convertListaColonneToArrayJs(this.listaColonneWk));
		return buf.toString();
	}

	@Override
	public String addBottomJScode() {

		StringBuffer buf = new StringBuffer();

		buf.append("<SCRIPT>");
		buf.append("initGlobalObject();\n");
		buf.append("</SCRIPT>");
		return buf.toString();
	}

	/**
	 * Returns eleven forms made of hidden inputs, each followed by a newline except frmDefinitivo.
	 * Most fields start empty or with fixed values; frmExtParam carries request values, and
	 * frmAggiorna is built from the request itself.
	 */
	private String addForms(){
		// Minimum permission string that controlloPermissioniBase checks against the user's
		// cod_ope.
		String permessiMinimiNecessari = "    L";
		classFormHtmlObject f = null;
		StringBuffer buf = null;
		classInputHtmlObject h = null;
		
		buf = new StringBuffer();
		buf.append("\n");
		f = new classFormHtmlObject("frmEsame", "schedaEsame", "POST", "wndSchedaEsame");
		h = new classInputHtmlObject("hidden", "Hiden_esame", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "Hiden_anag", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "tipo_registrazione", "M");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "sorgente", "worklist");
		f.appendSome(h);
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		
		f = new classFormHtmlObject("frmAnag", "SL_SchedaAnag", "POST", "wndSchedaAnag");
		h = new classInputHtmlObject("hidden", "hIdenAnag", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "permissione", logged_user.cod_ope);
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "sorgente", "worklist");
		f.appendSome(h);
		// scheda anagrafica in sola lettura se l'utente non ha i permessi minimi
		if(classStringUtil.controlloPermissioniBase(permessiMinimiNecessari,logged_user.cod_ope)){
			h = new classInputHtmlObject("hidden", "readOnly", "false");
			f.appendSome(h);
		}
		else{
			h = new classInputHtmlObject("hidden", "readOnly", "true");
			f.appendSome(h);
		}
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		
		f = new classFormHtmlObject("frmReferta", "consolleInizio", "POST", "wndConsolle");
		h = new classInputHtmlObject("hidden", "idenEsame", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "refertoStrutturato", "N");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "sorgente", "worklist");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "HaccDiverse", "N");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "HmetDiverse", "N");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "HdataEsaDiverse", "N");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "HopenConsoleInReadOnlyMode", "N");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "HforceWriting", "N");
		f.appendSome(h);

		h = new classInputHtmlObject("hidden", "HrimappaIdenEsame", "N");
		f.appendSome(h);

		buf.append(f.toString());
		buf.append("\n");
		f = null;
		f = new classFormHtmlObject("frmDefinitivo", "definitivo", "POST", "wndDefinitivo");
		h = new classInputHtmlObject("hidden", "idenEsame", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "Hsorgente", "worklist");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "HtoCallAfterSigned", "dopoDefinitivo()");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "HidenMedFirma", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "HactionAfterSigned", "");
		f.appendSome(h);
		buf.append(f.toString());
		f = null;
		f = new classFormHtmlObject("frmStampa", "elabStampa", "POST", "wndPreviewPrint");
		h = new classInputHtmlObject("hidden", "stampaSorgente", "worklist");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "stampaIdenEsame", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "stampaFunzioneStampa", "REFERTO_STD");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "stampaAnteprima", "N");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "stampaReparto", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "stampaIdenAnag", "");
		f.appendSome(h);
	
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		f = new classFormHtmlObject("frmExtParam", "", "POST", "");
		// Passes the external parameters read from the request back into the page.
		h = new classInputHtmlObject("hidden", "extParam_idenEsa", inputExtParam_idenEsa);
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "extParam_idenAnag", inputExtParam_idenAnag);
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "extParam_sorgente", inputSorgente);
		f.appendSome(h);
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		
		f = new classFormHtmlObject("frmCancEsa", "", "POST", "");
		h = new classInputHtmlObject("hidden", "permissione", logged_user.cod_ope);
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "sorgente", "worklist");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "idenEsame", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "idenReferto", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "motivo_cancellazione", "");
		f.appendSome(h);
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		
		f = new classFormHtmlObject("frmVisEsa", "", "POST", "");
		h = new classInputHtmlObject("hidden", "campi_ricerca", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "sorgente", "worklist");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "iden_anag", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "hidWhere", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "tipo_ricerca", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "param_ric", "");
		f.appendSome(h);
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		
		f = new classFormHtmlObject("frmTabulator", "infoReferto", "POST", "worklistInfoEsame");
		h = new classInputHtmlObject("hidden", "idenEsame", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "idenAnag", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "sorgente", "worklist");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "idTabulator", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "idGroupTabulator", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "progr", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "commandButton", "CLOSE");
		f.appendSome(h);
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		f = new classFormHtmlObject("frmCdBurn", "cddirectburn", "POST", "wndBurnCd");
		h = new classInputHtmlObject("hidden", "sorgente", "worklist");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "strIdEsameDicomSoloEseguiti", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "strIdEsameDicomValidati", "");
		f.appendSome(h);
		h = new classInputHtmlObject("hidden", "strBurnerToUse", "");
		f.appendSome(h);
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		// The refresh form is built from the current request, and submitting it calls
		// loadWaitWindow.
		f = classFormUtil.getObjectFormAggiorna(myRequest, "frmAggiorna", "worklist", "POST", "");
		f.addEvent("onsubmit", "javascript:loadWaitWindow()");
		// Each of the four sort and resize fields is appended empty only when the request has no
		// parameter of that name.
		if (!requestUtil.esisteParametroInRequest(myRequest, "hidManualOrderAsc")){
			h = new classInputHtmlObject("hidden", "hidManualOrderAsc", "");
			f.appendSome(h);
		}
		if (!requestUtil.esisteParametroInRequest(myRequest, "hidManualOrderDesc")){
			h = new classInputHtmlObject("hidden", "hidManualOrderDesc", "");
			f.appendSome(h);				
		}
		if (!requestUtil.esisteParametroInRequest(myRequest, "hidNomeCampoToResize")){
			h = new classInputHtmlObject("hidden", "hidNomeCampoToResize", "");
			f.appendSome(h);	
		}
		if (!requestUtil.esisteParametroInRequest(myRequest, "hidWidthFieldToResize")){
			h = new classInputHtmlObject("hidden", "hidWidthFieldToResize", "");
			f.appendSome(h);	
		}
		buf.append(f.toString());
		buf.append("\n");
		f = null;
		
		h = null;
		return buf.toString();
	}

	/**
	 * @param user
	 * @return
	 * @throws RaltavikWorklistException
	 */
	private classWk creaTabellaWk(baseUser user) throws RaltavikWorklistException {
		// Configures a generalWorklist in this order: where, order, manual order, resize element,
		// init, type, data connection, array script, base info. Only an order made of column names
		// with optional ASC or DESC, optionally led by ORDER BY, is kept. For example, COGNOME
		// ASC, NOME is used as given, while an empty order or COGNOME ASC NULLS LAST falls back to
		// ORDER BY DATAORA DESC.
		generalWorklist workList = null;
		Hashtable htParametriInput = null;
		Hashtable htArrayJsWk = null;
		// Fixed at 1 and passed unchanged to init.
		int tipoWkInterno = 1;
		try {
			// Both tables start empty and are handed to init.
			htParametriInput = new Hashtable();
			htArrayJsWk = new Hashtable();
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Nuova istanza generalWorklist");
			workList = new generalWorklist();
			
			/**
			 * salvo la where condition, lui la passa sempre al wk generator.
			 */
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Setta where condition");
			// The where is stored first; an empty where then aborts with a diagnostic listing the
			// user, the type, the PC address and host, and every request parameter with its value.
			workList.setWhereCondition(this.inputWhere);
			if(this.inputWhere.equalsIgnoreCase("")){
				String erroreDebug = "";
				erroreDebug += "\n\n\n\nErrore where condition è vuota.\n<BR>\n";
				
				erroreDebug += "Utente:"+user.login+" - "+user.description+"\n<BR>\n";
				
				
				erroreDebug += "tipoWk:#"+this.inputTipoWk+"#(se vuoto -> WK_AMB_REFERTAZIONE\n<BR>\n";
				erroreDebug += "ip:"+this.myBaseInfo.getPC().ip+" - "+this.myBaseInfo.getPC().nome_host+"\n<BR>\n";
				
				
				for (Enumeration e = this.myRequest.getParameterNames() ; e.hasMoreElements() ;) {
				     String nomeParametro = (String)e.nextElement();
				     erroreDebug += "requestParam nome:"+nomeParametro+" - valore: #"+myRequest.getParameter(nomeParametro)+"#\n<BR>\n";
				 }
				erroreDebug += "\n\n\n\n";
				
				throw new RaltavikWorklistException(erroreDebug);
			}
			
			
			/**
			 * Salvo condizione di order by
			 */
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Setta order condition");
			// l'ordinamento della richiesta vale solo come elenco di colonne (ASC/DESC), come lo scrive la finestra dei filtri
			if(this.inputOrder.equalsIgnoreCase("") || !this.inputOrder.matches("(?i)\\s*(ORDER BY\\s+)?[\\w.]+(\\s+(ASC|DESC))?(\\s*,\\s*[\\w.]+(\\s+(ASC|DESC))?)*\\s*"))
				workList.setOrderCondition("ORDER BY DATAORA DESC");
			else
				workList.setOrderCondition(this.inputOrder);

			/**
			 * se la wk è stata lanciata con un ordinamento manuale, modifico l'oggetto infoOrder di worklist
			 */
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Setta ordine manuale se richiesto");
			// When both manual orders are present, the ascending one wins and the descending one
			// is ignored.
			if(!this.inputManualOrderAsc.equalsIgnoreCase(""))
				workList.setManualOrderWk(this.inputManualOrderAsc, "ASC");
			else if(!this.inputManualOrderDesc.equalsIgnoreCase(""))
				workList.setManualOrderWk(this.inputManualOrderDesc, "DESC");
			
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "setto oggetto per risize delle colonne");
			workList.setAndEnableResizeElementForColumn("idResizeElementForColumn");

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "chiamo init della worklist");
			
			// An empty type gets the same default that privateTipoWk received in initMainObjects.
			if(this.inputTipoWk.equalsIgnoreCase("")){
				LOG.debug("init worklist WK_AMB_REFERTAZIONE");
				workList.init(user.db.getWebConnection(), user.lingua, "WK_AMB_REFERTAZIONE", "TIPO_WK", getUserField(user), htParametriInput, htArrayJsWk, tipoWkInterno);
			}else{
				LOG.debug("init worklist "+this.inputTipoWk);
				workList.init(user.db.getWebConnection(), user.lingua, this.inputTipoWk, "TIPO_WK", getUserField(user), htParametriInput, htArrayJsWk, tipoWkInterno);
			}
			
			// Read only after init; creaBodyHtml and addTopJScode depend on it.
			myClassTipoWk = workList.getTipoWk();
			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Chiamato metodo per avere Tipo Worklist: "+myClassTipoWk.getTipoWk());

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Setta connessione dati");
			// Rows are read through the data connection, while init was given the web connection.
			workList.setConnessioneDati(user.db.getDataConnection());

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Setta array js da estrapolare");
			workList.setRetrieveArrayJs(creaArrayWk());

			classTracciaTempistiche.save(myContext, myRequest, myBaseInfo, this.getClass().getName().toString(), "Setta oggetto baseWrapperInfo");
			workList.setBaseInfo(myBaseInfo);
		} catch (SqlQueryException sqe) {
			RaltavikWorklistException iwe =  new RaltavikWorklistException(sqe);
			sqe.printStackTrace();
			throw iwe;
		}
		return workList;
	}

	/**
	 * Loads the JavaScript array settings for the worklist type, using the same empty-type default
	 * as creaTabellaWk.
	 */
	private Hashtable creaArrayWk(){
		Hashtable htArrayWk = null;
		classTabJsArrayWk jsArrayWk = null;
		
		htArrayWk = new Hashtable();
		
		if(this.inputTipoWk.equalsIgnoreCase("")){
			LOG.debug("init arrayjs WK_AMB_REFERTAZIONE");
			jsArrayWk = new classTabJsArrayWk(logged_user, "WK_AMB_REFERTAZIONE");
		}else{
			LOG.debug("init arrayjs di "+this.inputTipoWk);
			jsArrayWk = new classTabJsArrayWk(logged_user, this.inputTipoWk);
		}
		htArrayWk = jsArrayWk.getJsInfo();
		return htArrayWk;
	}
	
	/**
	 * Returns the user's personal worklist fields for the resolved type; on any exception it logs
	 * the error and returns null, which is then passed to init.
	 */
	private String[] getUserField(baseUser user) {
		String stringa[] = null;
		try {
			stringa = user.getPersonalCampiWk(this.privateTipoWk);
			return stringa;
		}
		catch (Exception e) {
			LOG.error("Errore convertendo campi personali worklist "+this.privateTipoWk+"\n"+e.getMessage());
		}
		return stringa;
	}

	/**
	 * Returns one extra script path when the global synchronisation flag is S, and an empty list
	 * otherwise; the result is never null.
	 */
	private Vector<String> retrievePacsJsObject() {
		Vector<String> vectListaJsFile = null;

		vectListaJsFile = new Vector<String>();
		
		if (myBaseInfo.getGlobal().attiva_sinc_medisurf.equalsIgnoreCase("S"))
			vectListaJsFile.add("std/jscript/syncPacsJs/syncSystem5MediSurf.js");

		return vectListaJsFile;
	}
	
	/**
	 * Builds a script defining arrayJsFieldWkKeyCampo and arrayJsFieldWkLabel from the columns
	 * whose ordine is not empty, keeping keys and labels at matching positions. A null list
	 * returns an empty string; an element that fails the cast or the check is skipped by the empty
	 * catch.
	 */
	private String convertListaColonneToArrayJs(ArrayList listaColonne){
		
		String arrayJsColonne = "";
		
		String keyNomeVariabileKeyCampo = "arrayJsFieldWkKeyCampo";
		String labelNomeVariabileKeyCampo = "arrayJsFieldWkLabel";
		
		baseWorklistField baseCampoWorklist = null;
		
		ArrayList<String> arrayListKeyCampo = new ArrayList<String>();
		ArrayList<String> arrayListLabel = new ArrayList<String>();
		
		if(listaColonne != null){
			for(int i=0;i<listaColonne.size();i++){
				try{
					baseCampoWorklist = (baseWorklistField)listaColonne.get(i);
					if((baseCampoWorklist != null)&&(!baseCampoWorklist.ordine.equalsIgnoreCase(""))){
						arrayListKeyCampo.add(baseCampoWorklist.keycampo);
						arrayListLabel.add(baseCampoWorklist.labelcampo);
					}
				}catch(Exception e){}
			}
			// Even when no column qualifies, the script is emitted with both arrays built from
			// empty lists.
			arrayJsColonne = "<SCRIPT>";
			arrayJsColonne += classJsObject.convertArrayList2jsArray(arrayListKeyCampo, keyNomeVariabileKeyCampo,true);
			arrayJsColonne += classJsObject.convertArrayList2jsArray(arrayListLabel, labelNomeVariabileKeyCampo,true);
			arrayJsColonne += "</SCRIPT>";
		}
		
		return arrayJsColonne;
	}


	StringBuffer stringaSel = null;
	int numeroRecord 						= 0;
	/**
	 * Filled by leggiDatiInput from the request; inputWhere may also carry the department filter.
	 */
	String inputWhere						= "";
	String inputOrder						= "";
	String inputManualOrderAsc				= "";
	String inputManualOrderDesc				= "";
	String inputSorgente					= "";
	String inputExtParam_idenAnag			= "";
	String inputExtParam_idenEsa			= "";
	/**
	 * Stays empty when tipowk is missing, unlike privateTipoWk, so each use applies the default
	 * itself.
	 */
	String inputTipoWk						= "";
	String inputNameContextMenu				= "";
	String inputNomeCampoToResize			= "";
	String inputFieldWidthToResize			= "";
	String vistaWk							= "";

	private String strObjUp = "";
	private String strObjDown = "";
	private String strObjUpSelected = "";
	private String strObjDownSelected = "";

	/**
	 * Row count and SQL of the worklist, set in creaBodyHtml and written into the page by
	 * addTopJScode.
	 */
	long nRigheWorklist = 0;
	String strSqlWorklist = "";
	
}
