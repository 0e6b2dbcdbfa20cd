/*
 * Builds the HTML page that shows a strip of tabs for one exam and patient, along with the content
 * of the selected tab. The constructor reads every request parameter into fields.
 * creaDocumentoHtml then calls initMainObjects and builds the title, the body and the head, in
 * that order. While the body is built, the tab strip is loaded from the database and the tab to
 * show is chosen. A class read from tab_tabulatori is then instantiated by reflection to produce
 * that tab's HTML. The head has to come after the body, because its script writes out the tab id
 * that getInterface stores in strTabToLoad.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.http.classTabulator;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classEsame;
import rendaBex.classFormUtil;
import rendaBex.classPaziente;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.httpRequestUtil.requestUtil;

import valvaLio.classJsObject;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;
import org.jfree.util.Log;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.Global;

public class infoRefertoEngine implements IworklistEngine{
	
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	/**
	 * These request values are filled once by leggiDatiInput, and most are written back as hidden
	 * fields by addForms so they are posted again on the next request.
	 */
	private String inputIdenAnag="";
	private String inputIdenEsa="";
	private String inputSorgente="";
	private String inputIdTabulator="";
	private String inputProgr="";
	private String inputCommandButton = "";
	private String inputIdGroupTabulator="";
	private String inputMaximized="";
	private String inputIdenRef="";
	
	/**
	 * logged_user, infoGlobali and infoPC come from the session and context in initMainObjects,
	 * and myBaseInfo wraps them for the head scripts; getInterface also reloads logged_user from
	 * the session.
	 */
	private baseUser logged_user=null;
	private baseGlobal infoGlobali=null;
	private basePC infoPC=null;
	private baseWrapperInfo myBaseInfo=null;
	
	/**
	 * strIdTabToSelect overrides the tab choice in getInterface only when non-empty.
	 * strFirstAvailableTabulatorId is set by creaBodyHtml before getInterface runs and is the last
	 * fallback. strTabToLoad holds the tab finally chosen, which becomes the currentTabulator
	 * script variable.
	 */
	private String strIdTabToSelect="";
	private String strFirstAvailableTabulatorId="";
	private String strTabToLoad="";
	
	/**
	 * Default tab-group id, used when the request has no idGroupTabulator, and the key into the
	 * user's personal tab lists.
	 */
	private static final String codProcTabulator="idTabInfoReferto";
	
	private String inputCodServerRemoto="";
	private String inputFiltriRemoti="";
	
	private String inputIdenPrecedente="";
	private String inputSchedaEsame;
	private String inputSchedaPrecedente;
	

	private static Logger LOG=null;
	
	static {
		LOG = LoggerFactory.getLogger(infoRefertoEngine.class);
		}
	
	/**
	 * All input is read here, so a missing request fails at construction, before any HTML is
	 * built; the catch passes the worklist exception on unchanged.
	 */
	public infoRefertoEngine(HttpSession session, ServletContext context, HttpServletRequest request) throws RaltavikWorklistException {
		mySession = session;
		myContext = context;
		myRequest = request;
		
		try {
			leggiDatiInput();
		} catch (RaltavikWorklistException e) {
			throw e;
		}
		
		
	}

	/**
	 * Copies each expected request parameter into its field, then logs every parameter. Any
	 * failure, including a NullPointerException, is logged and wrapped in a
	 * RaltavikWorklistException.
	 */
	private void leggiDatiInput() throws RaltavikWorklistException {
		
		
		try {
			
			inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
			inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
			inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
			inputIdenAnag = classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
			inputProgr = classStringUtil.checkNull(myRequest.getParameter("progr"));
			inputMaximized = classStringUtil.checkNull(myRequest.getParameter("inputMaximized"));
			inputIdGroupTabulator = classStringUtil.checkNull(myRequest.getParameter("idGroupTabulator"));
			inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
			inputIdenRef = classStringUtil.checkNull(myRequest.getParameter("idenRef"));
			inputIdenPrecedente = classStringUtil.checkNull(myRequest.getParameter("idenPrecedente"));
			inputSchedaPrecedente = classStringUtil.checkNull(myRequest.getParameter("schedaPrecedente"));
			inputSchedaEsame = classStringUtil.checkNull(myRequest.getParameter("schedaEsame"));
			// An empty or absent idGroupTabulator falls back to the default group, so later tab
			// lookups always have a group key.
			if (inputIdGroupTabulator.equalsIgnoreCase(""))
				inputIdGroupTabulator=codProcTabulator;
			
			try {
				inputCodServerRemoto= classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
			} catch (Exception ex) {
				inputCodServerRemoto="";
			}
			
			// A failure while reading filtri_remoti leaves the field empty instead of aborting the
			// whole read.
			try {
				inputFiltriRemoti= classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
			} catch (Exception ex) {
				inputFiltriRemoti="";
			}


			inputCommandButton = classStringUtil.checkNull(myRequest.getParameter("commandButton"));
			
			classStringUtil.logAllInputParameters(LOG,myRequest);
					
		} catch (NullPointerException e) {
			LOG.error("Error \n" + e.getMessage(), e);
			throw new RaltavikWorklistException(e);
		} catch (Exception e) {
			LOG.error("Error \n" + e.getMessage(), e);
			throw new RaltavikWorklistException(e);
		}
	}
	


	/**
	 * Records the requested tab as the selected one for the current group on the user object, but
	 * only when idTabulator was posted. logged_user must already be set by initMainObjects, or the
	 * log line throws a NullPointerException.
	 */
	private void updateDefaultTab() throws SqlQueryException {
		
		Object DBConnection=null;
		
		if (!inputIdTabulator.equalsIgnoreCase("")) {
			
			LOG.debug("Faccio update default tab, user: "+ logged_user.login + ", "+inputIdGroupTabulator+","+inputIdTabulator);
			logged_user.setTabSelected(inputIdGroupTabulator, inputIdTabulator);

		}
	}
	
	/**
	 * Chooses the tab id: strIdTabToSelect if set, otherwise the first entry of the user's
	 * personal list for the group, otherwise strFirstAvailableTabulatorId. It then reads that
	 * tab's tabulatorclass in the user's language and instantiates it. Example: group
	 * idTabInfoReferto with list [REF, IMG] gives REF. If no row matches, strClassName stays
	 * empty, Class.forName fails and a SqlQueryException is thrown.
	 */
	public Iprecedenti getInterface() throws SqlQueryException {

		Iprecedenti pr = null;
		ResultSet rs = null;
		TableResultSet tbs = null;
		String queryTab = null;
		String strClassName = "";
		String sql = "";
		Object DBConn = null;
		Object con = null;
		String lingua = "";

		classRsUtil rsu = new classRsUtil();

		logged_user = Global.getUser(mySession);
		
		String strTabId;
		if (strIdTabToSelect.equalsIgnoreCase("")) {
			ArrayList tabS = (ArrayList) logged_user.listPersonalTab.get(inputIdGroupTabulator);
			if (tabS == null) {
				strTabId = strFirstAvailableTabulatorId;
			} else {
				// Only the first element of the personal list counts; the other entries are
				// ignored here.
				strTabId = tabS.get(0).toString();
			}
		} else {
			strTabId = strIdTabToSelect;
		}

		// The chosen id is put on the request, which is also passed to the tab class's
		// constructor, so that class can read it.
		myRequest.setAttribute("idTabulator", strTabId);
		strTabToLoad = strTabId;

		// Apostrophes in the tab id go through classJsObject.ripetiApici before being placed
		// between quotes; the language comes from the logged user.
		sql = "Select * from tab_tabulatori where idtab='"
				+ classJsObject.ripetiApici(strTabId)
				+ "' and lingua ='" + logged_user.lingua + "'";

		Log.debug("Ccarico info tbaulatore scelto " + sql);

		try {
			tbs = new TableResultSet();
			tbs.setLogOnDb(logged_user, "infoRefertoEngine.getInterface");
			rs = tbs.returnResultSet(logged_user.db.getWebConnection(), sql);

			// Only the first matching row is read; any extra rows for the same id and language are
			// ignored.
			if (rs.next()) {
				strClassName = rsu.returnStringFromRs(rs, "tabulatorclass");
				
			} 
		} catch (Exception e) {
			LOG.error("Error \n" + e.getMessage(), e);
			throw new SqlQueryException(e);
		} finally {
			// Close errors are swallowed so they cannot hide the result or the exception from the
			// query.
			try {
				if (rs != null) rs.close();
				rs = null;
				DBConn = null;
				tbs.close();
				tbs = null;
			} catch (Exception e) {
				DBConn = null;
			}
		}

		
		// the tab's class is built by reflection with the (session, context, request) constructor
		try {
			// The loaded class must have a public constructor taking exactly these three servlet
			// types and must implement Iprecedenti, or the cast fails. Every such failure is
			// rethrown as a SqlQueryException that names the class.
			Class loader = Class.forName(strClassName);
			Object arglist[] = new Object[3];

			arglist[0] = mySession;
			arglist[1] = myContext;
			arglist[2] = myRequest;

			Class cArg[] = new Class[3];
			cArg[0] = Class.forName("javax.servlet.http.HttpSession");
			cArg[1] = Class.forName("javax.servlet.ServletContext");
			cArg[2] = Class.forName("javax.servlet.http.HttpServletRequest");

			Constructor obj_constructor = loader.getConstructor(cArg);

			pr = (Iprecedenti) obj_constructor.newInstance(arglist);

		} catch (Exception e) {	
			
			LOG.error("Can't create instance of: "+ strClassName+" take a look to tab_esa.javaprocessclass "+"\n" + e.getMessage(), e);
			throw new SqlQueryException("Can't create instance of: "+ strClassName+" take a look to tab_esa.javaprocessclass");
		}
		
		return pr;
	}


	/**
	 * Must run before the body and head are built, since they all read these fields. A failure of
	 * getBaseGlobal is ignored and leaves infoGlobali null inside the wrapper.
	 */
	private void initMainObjects() {
		logged_user = Global.getUser(mySession);
		infoPC = (basePC)mySession.getAttribute("parametri_pc");
		try {
			infoGlobali=baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		} catch (RaltavikHttpException e) {			
		}
		myBaseInfo=new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
	}
	

	/**
	 * Appended last in the body, so initGlobalObject runs after the forms and tab content are in
	 * the page.
	 */
	public String addBottomJScode() {
		StringBuffer JScode=new StringBuffer();
		JScode.append("<SCRIPT>");
		JScode.append("initGlobalObject()\n");
		JScode.append("</SCRIPT>");
		
		return JScode.toString();
	}
	
	/**
	 * Emits the PC, user and global objects as script classes, then a script block with the
	 * current tab, patient and exam summary strings and the maximized flag. The closing SCRIPT tag
	 * is appended even when the patient or exam lookup throws, so the block stays closed.
	 */
	public String addTopJScode() {
		
		Object DBConnection=null;
		Object DBConnectionData=null;
		
		StringBuffer JScode=new StringBuffer();
		
		JScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getPC()));
		JScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
		JScode.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
		
		JScode.append("<SCRIPT>");
		JScode.append("var currentTabulator='"+strTabToLoad+"'\n;");
		try {
			 classPaziente pzAnag = new classPaziente(logged_user.db.getDataConnection(), inputIdenAnag);
			 classEsame pzEsa = new classEsame(logged_user.db.getDataConnection(),inputIdenEsa);
			 JScode.append("var infoPaziente = \""+pzAnag.cogn+" "+pzAnag.nome+" "+classStringUtil.str2data(pzAnag.data)+"\";\n");
			 JScode.append("var infoEsame = \""+pzEsa.descrEsame+" "+classStringUtil.str2data(pzEsa.dat_esa)+"\";\n");

			// Boolean.parseBoolean returns true only for "true", ignoring case. An empty value
			// gives false, so does "yes", and "TRUE" gives true.
			if (inputMaximized.equalsIgnoreCase("")) {
				JScode.append("var inputMaximized = false;\n");
			} else {
				JScode.append("var inputMaximized = "+Boolean.parseBoolean(inputMaximized)+";\n");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		JScode.append("</SCRIPT>");
		return JScode.toString();
	}

	/**
	 * Order matters: the default tab is saved first, then the tab strip is loaded and the first
	 * available tab id is recorded before getInterface uses it. Next come the strip and command
	 * buttons, the tab content, the forms and the closing script. Any exception is wrapped in a
	 * RaltavikWorklistException.
	 */
	public Body creaBodyHtml() throws RaltavikWorklistException {
		
		Body headerBody=null;

		classDivHtmlObject containerGlobalTabulator=null;
		classTabulator tabulatorObject=null;

		String strInterface="";

		Object DBConnection=null;
		
		try {
			headerBody=new Body();
			
			updateDefaultTab();
			
			containerGlobalTabulator=new classDivHtmlObject("containerGlobalTabulator");
	
			tabulatorObject=new classTabulator(inputIdGroupTabulator,logged_user);
			tabulatorObject.loadInitValuesFromDB();

			strFirstAvailableTabulatorId=tabulatorObject.getFirstAvailableTabulatorId();
			containerGlobalTabulator.appendSome(tabulatorObject.getTabulatorObject().toString());

			containerGlobalTabulator.appendSome(getCommandButton(inputCommandButton));
			
			headerBody.addElement(containerGlobalTabulator.toString());


			try {
				Iprecedenti tabInterface = getInterface();
				// A null interface is only logged, and strInterface stays empty, so the page is
				// built without tab content.
				if (tabInterface == null) {
					LOG.error("Error: interface is null - tab requested" + strIdTabToSelect);
				} else {
					strInterface = tabInterface.getHtml();
				}
			} catch (Exception e) {
				// This second call repeats the query and the reflection; if it throws again, the
				// outer catch wraps the error in an RaltavikWorklistException.
				if (getInterface()!=null) {
				strInterface = "<label id='lblErrorMsg'>Errore - Scheda interfaccia "+getInterface().getClass().getName()+" associata non corretta</label>";
				} else {
					strInterface = "<label id='lblErrorMsg'>Errore - Scheda associata non corretta</label>";
				}
			}
			
			headerBody.addElement(strInterface);

			classJsObject.setNullContextMenuEvent(headerBody,logged_user);
			
			headerBody.addElement(addForms());
			headerBody.addElement(addBottomJScode());
			

			return headerBody;
		} catch (Exception e) {
			LOG.error("Error \n" + e.getMessage(), e);
			throw new RaltavikWorklistException(e);
		}

	}

	
	/**
	 * Entry point: initMainObjects first, then title, then body, then head, because the head's
	 * script reads strTabToLoad, which is set while the body is built. NullPointerException and
	 * RaltavikWorklistException are printed and rethrown, the first one wrapped.
	 */
	public Document creaDocumentoHtml() throws RaltavikWorklistException {
		Document myHTMLdoc = null;
			
		myHTMLdoc = new Document();
		
		try {

			initMainObjects();
			
			myHTMLdoc.setTitle(creaTitoloHtml());
			myHTMLdoc.setBody(creaBodyHtml());
			myHTMLdoc.setHead(creaHeadHtml());
		
		} catch (NullPointerException e) {
			RaltavikWorklistException ex = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw (ex);
		}catch (RaltavikWorklistException e) {
			e.printStackTrace();
			throw (e);
		}
		return myHTMLdoc;
	}

	/**
	 * The label array and the included script and style files are both looked up by this class's
	 * name. The top script is added last, after the meta object.
	 */
	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException {
		classHeadHtmlObject myHtmlHead=null;
		classJsObject jsObjectLabel = null;
		Object DBConnection=null;
		Object DBConnectionData=null;
		
		try {
			myHtmlHead=new classHeadHtmlObject();
			jsObjectLabel = new classJsObject();

			myHtmlHead.addElement(jsObjectLabel.getArrayLabel(this.getClass().getName(), logged_user));
			
			myHtmlHead.addElement(classTabExtFiles.getIncludeString(myBaseInfo.getUser(), "", this.getClass().getName(), myContext, myRequest, mySession));
	
			myHtmlHead.addElement(creaMetaHtml());
			myHtmlHead.addElement(addTopJScode());
			
			return myHtmlHead;

		} catch (Exception e) {
			LOG.error("Error \n" + e.getMessage(), e);
			throw new RaltavikWorklistException(e);
		}

	}

	
	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException {
		Object DBConnection=null;
		return new classMetaHtmlObject();
	}

	
	/**
	 * The title text is a single space, and it carries the id htmlTitolo so page scripts can find
	 * it.
	 */
	public Title creaTitoloHtml() throws RaltavikWorklistException {
		try {
			
			Title titolo=new Title(" ");
			titolo.addAttribute("id", "htmlTitolo");
			return titolo;
			
		} catch (Exception e) {
			LOG.error("Error \n" + e.getMessage(), e);
			throw new RaltavikWorklistException(e);
		}
	}


	/**
	 * Builds two POST forms targeting infoReferto. frmTabulator carries the current exam, patient,
	 * group and remote-server values, with idTabulator sent empty and sorgente fixed to
	 * listaPrecedenti. frmAggiorna comes from classFormUtil.
	 */
	private String addForms()	{
		Object DBConnection=null;
		StringBuffer JScode=new StringBuffer();
		classFormHtmlObject frmTabulator=null;
		classInputHtmlObject hidIdenEsame=null;
		classInputHtmlObject hidIdenAnag=null;
		classInputHtmlObject hidSorgente=null;

		classInputHtmlObject hidIdTabulator=null;
		classInputHtmlObject hidProgr=null;

		classInputHtmlObject hidCommandButton=null;
		classInputHtmlObject hidIdGroupTabulator=null;
		classInputHtmlObject hidIdAggiorna=null;
		classInputHtmlObject hidSchedaAggiorna=null;
		classInputHtmlObject hidProveniAggiorna=null;
		classFormHtmlObject frmAggiorna=null;
		
		classInputHtmlObject hidCodServerRemoto=null;
		classInputHtmlObject hidFiltriRemoti=null;
		
		classInputHtmlObject hidIdenRef=null;
		classInputHtmlObject hidIdenPrecedente=null;
		classInputHtmlObject hidSchedaPrecedente=null;
		classInputHtmlObject hidSchedaEsame=null;
		
		
		JScode.append("\n");


		frmTabulator=new classFormHtmlObject("frmTabulator","infoReferto","POST","");

		hidIdenEsame=new classInputHtmlObject("hidden","idenEsame",inputIdenEsa);
		
		frmTabulator.appendSome(hidIdenEsame);
		hidIdenAnag=new classInputHtmlObject("hidden","idenAnag",inputIdenAnag);

		frmTabulator.appendSome(hidIdenAnag);
		hidSorgente=new classInputHtmlObject("hidden","sorgente","listaPrecedenti");

		frmTabulator.appendSome(hidSorgente);
		hidIdTabulator=new classInputHtmlObject("hidden","idTabulator","");
		frmTabulator.appendSome(hidIdTabulator);
		hidProgr=new classInputHtmlObject("hidden","progr",inputProgr);
		frmTabulator.appendSome(hidProgr);
		hidCommandButton=new classInputHtmlObject("hidden","commandButton",inputCommandButton);
		frmTabulator.appendSome(hidCommandButton);
		hidIdGroupTabulator=new classInputHtmlObject("hidden","idGroupTabulator",inputIdGroupTabulator);
		frmTabulator.appendSome(hidIdGroupTabulator);
		
		hidCodServerRemoto=new classInputHtmlObject("hidden","cod_server_remoto",inputCodServerRemoto);
		frmTabulator.appendSome(hidCodServerRemoto);
		hidFiltriRemoti=new classInputHtmlObject("hidden","filtri_remoti",inputFiltriRemoti);
		frmTabulator.appendSome(hidFiltriRemoti);

		
		hidIdenRef=new classInputHtmlObject("hidden","idenRef",inputIdenRef);
		frmTabulator.appendSome(hidIdenRef);
		
		hidIdenPrecedente=new classInputHtmlObject("hidden","idenPrecedente",inputIdenPrecedente);
		frmTabulator.appendSome(hidIdenPrecedente);
		hidSchedaPrecedente=new classInputHtmlObject("hidden","schedaPrecedente",inputSchedaPrecedente);
		frmTabulator.appendSome(hidSchedaPrecedente);
		hidSchedaEsame=new classInputHtmlObject("hidden","schedaEsame",inputSchedaEsame);
		frmTabulator.appendSome(hidSchedaEsame);
		
		
		JScode.append(frmTabulator.toString() + "\n");

		
		
		JScode.append("\n");
		frmAggiorna = classFormUtil.getObjectFormAggiorna(myRequest, "frmAggiorna", "infoReferto", "POST", "");
		
		// The remote-server and remote-filter fields are added to frmAggiorna, empty, only when
		// the request did not carry those parameters.
		if (!requestUtil.esisteParametroInRequest(myRequest, "cod_server_remoto")) {
			hidCodServerRemoto=new classInputHtmlObject("hidden","cod_server_remoto","");
			frmAggiorna.appendSome(hidCodServerRemoto);				
		} 

		if (!requestUtil.esisteParametroInRequest(myRequest, "filtri_remoti")) {
			hidFiltriRemoti=new classInputHtmlObject("hidden","filtri_remoti","");
			frmAggiorna.appendSome(hidFiltriRemoti);				
		} 

		JScode.append(frmAggiorna.toString());
		JScode.append("\n");
		
		return JScode.toString();
	}
	
	/**
	 * An empty value and any value other than close both give an empty string. close gives an
	 * outer div holding an inner div with the up arrow and the close button, followed by the down
	 * arrow.
	 */
	private String getCommandButton(String commandButton) {

		
		String buttonObject = "";
		String strCommandButton = "";

		classDivHtmlObject containerCommandButton=null;
		classDivButton closeButton=null;
		classDivButton navigator = null;
		classDivButton navigatorDown=null;
		


		if(commandButton.equalsIgnoreCase("")){
			strCommandButton = "";					
		} else if(commandButton.equalsIgnoreCase("close")){	
			containerCommandButton= new classDivHtmlObject("containerCmdButtonOutside");
			classDivHtmlObject containerCommandButtonUP= new classDivHtmlObject("containerCmdButtonInside");
			// The up and down arrows call moveSelectionUpDown with -1 and 1, and the close button
			// calls closeInfoReferto.
			navigator = new classDivButton("","btUp","javascript:moveSelectionUpDown(-1);","linkButtonUp","divBtUp");
			containerCommandButtonUP.appendSome(navigator);			
			closeButton = new classDivButton("","closing","javascript:closeInfoReferto();","linkCommandButton","divCommandButton");
			containerCommandButtonUP.appendSome(closeButton);
			navigatorDown = new classDivButton("","btDown","javascript:moveSelectionUpDown(1);","linkButtonDown","idBtDown");
			containerCommandButton.appendSome(containerCommandButtonUP);			
			containerCommandButton.appendSome(navigatorDown);			
			strCommandButton = containerCommandButton.toString();			
		}

		return strCommandButton;
	}
	
	
}
