/*
 * Builds the HTML page for a list of previous exams. The constructor copies request parameters
 * into fields, and creaDocumentoHtml then assembles title, body and head. initMainObjects must run
 * first, because the body and head read logged_user and myBaseInfo. The body stores the tab chosen
 * in the request, draws a tabulator for a fixed procedure code, and then embeds HTML from a
 * per-tab class. That class is found by name in tab_tabulatori and built by reflection. Hidden
 * forms at the end echo the input parameters back so later posts can carry them.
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
import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTabulator;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classFormUtil;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;
import rendaBex.httpRequestUtil.requestUtil;

import valvaLio.classJsObject;

import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.Global;

/**
 * Page engine whose state is the three servlet objects plus request-derived strings; a new
 * instance is expected per request, since every input is read once in the constructor.
 */
public class listaPrecedentiEngine implements IworklistEngine
{
	/**
	 * Session, context and request are kept so getInterface can pass the same three objects to the
	 * reflected tabulator constructor.
	 */
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	/******   parametri input */
	private String inputIdenAnag = "";
	/**
	 * Exam identifier, echoed into both hidden forms as idenEsame.
	 */
	private String inputIdenEsa = "";
	private String inputSorgente = "";
	
	/**
	 * When non-empty, updateDefaultTab saves it as the user's selected tab for codProcTabulator;
	 * the forms themselves always send idTabulator empty.
	 */
	private String inputIdTabulator = "";
	private String inputProgr = "";
	
	/**
	 * Remote-server code and filters are read under their own try blocks, so a failure on either
	 * falls back to an empty string instead of aborting the read.
	 */
	private String inputCodServerRemoto = "";
	private String inputFiltriRemoti = "";
	
	/**
	 * Reference and previous-exam identifiers, passed through unchanged to frmTabulator and
	 * frmInfoReferto.
	 */
	private String inputIdenRef = "";
	private String inputIdenPrecedente = "";

	/**
	 * Filter string echoed only into frmInfoReferto, and added empty to frmAggiorna when the
	 * request lacks it.
	 */
	private String inputJsonFiltriTipo = "";
	
	/**
	 * Pathology and tag identifiers go only into frmTabulator.
	 */
	private String inputIDEN_PATOLOGIE = "";
	private String inputIDEN_TAG = "";
	
	
	/******* oggetti usati */
	private baseUser logged_user = null;
	/**
	 * Filled by initMainObjects and then combined into myBaseInfo, which addTopJScode and
	 * creaBodyHtml read.
	 */
	private baseGlobal infoGlobali = null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;
	
	/**
	 * Starts empty and is never assigned here, so getInterface uses the first tab in the user's
	 * personal list for this procedure.
	 */
	private String strIdTabToSelect = "";
	
	private String inputSchedaPrecedente = "";
	private String inputSchedaEsame = "";
	
	private String inputOtherWhere = "";
	
	/* ID PROCEDURA */
private static final String codProcTabulator = "idTabPrecedenti";

/**
 * One logger is shared by all instances; it is used for parameter dumps and the tab-update trace.
 */
private static Logger LOG =  null;

static {
	// The logger is set in a static block so it exists before any constructor calls
	// leggiDatiInput.
	LOG =  LoggerFactory.getLogger(listaPrecedentiEngine.class);
}

/*****************************  METODI   **************************************************/	
public listaPrecedentiEngine(HttpSession mySession, ServletContext myContext, 	HttpServletRequest myRequest) throws RaltavikWorklistException
{
	// These must be stored before leggiDatiInput, which reads everything from myRequest.
	this.mySession = mySession;
	this.myContext =  myContext;
	this.myRequest = myRequest;
	
	/* inizializza parametri input */ 
	try
	{
		// Input parsing happens at construction, so a bad request fails before any HTML work
		// starts.
		leggiDatiInput();
	}
	catch (RaltavikWorklistException ie)
	{
		throw ie;
	}
}
/* legge tutti i parametri di input dalla request */
private void leggiDatiInput() throws RaltavikWorklistException
{
	try
	{
		// Each value goes through classStringUtil.checkNull before it is stored, so fields do not
		// hold the raw getParameter result.
		this.inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
		this.inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
		
		this.inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
		this.inputIdenAnag = classStringUtil.checkNull(myRequest.getParameter("idenAnag"));
		
		this.inputProgr = classStringUtil.checkNull(myRequest.getParameter("progr"));
		
		/* devo leggere i parametri dei server remoti ...  */
		try
		{
			// Inner try: an exception here leaves the field as an empty string rather than failing
			// the constructor.
			this.inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
		}
		catch (Exception ew)
		{
			this.inputCodServerRemoto = "";
		}
		
		try
		{
			this.inputFiltriRemoti = classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
		}
		catch (Exception ew)
		{
			this.inputFiltriRemoti = "";
		}
		
		this.inputIdenRef = classStringUtil.checkNull(myRequest.getParameter("idenRef"));
		
		this.inputIDEN_PATOLOGIE = classStringUtil.checkNull(myRequest.getParameter("iden_patologie"));
		this.inputIDEN_TAG = classStringUtil.checkNull(myRequest.getParameter("iden_tag"));
		
		
		
		this.inputIdenPrecedente = classStringUtil.checkNull(myRequest.getParameter("idenPrecedente"));
		
		this.inputSchedaPrecedente = classStringUtil.checkNull(myRequest.getParameter("schedaPrecedente"));
		this.inputSchedaEsame = classStringUtil.checkNull(myRequest.getParameter("schedaEsame"));
		
		this.inputOtherWhere = classStringUtil.checkNull(myRequest.getParameter("other_where"));
		
		this.inputJsonFiltriTipo = classStringUtil.checkNull(myRequest.getParameter("jsonFiltriTipo"));
		
		// Every request parameter is logged once all fields have been read.
		classStringUtil.logAllInputParameters(LOG,myRequest);
	}
	

	catch (NullPointerException npe)
	{
		// A NullPointerException, for example from a missing request, is printed and rethrown
		// wrapped in RaltavikWorklistException.
		RaltavikWorklistException ie = new RaltavikWorklistException(npe);
		npe.printStackTrace();
		throw ie;
	}
	catch (Exception e)
	{
		RaltavikWorklistException ie = new RaltavikWorklistException(e);
		e.printStackTrace();
		throw ie;
	}
		
}

/* **********************
* Istanzia, via reflection, la classe del tabulator selezionato,
* letta dalla tabella tab_tabulatori
*************************** */
public Iprecedenti getInterface() throws SqlQueryException
{
	String mySql = "";
	ResultSet rs = null;
	TableResultSet tableRs = null;

	classRsUtil rsUtil ;
	
	String tabulatorClassName = "";
	
	
	String idTabSelected = "";

	java.lang.reflect.Constructor myGoodConstructor =null;
	Class tabulatorClass= null;
	
	try
	{
		rsUtil = new classRsUtil();
		
		// The user is fetched again here, so this method does not depend on initMainObjects having
		// run.
		logged_user = Global.getUser(mySession);
		/* elenco Tab del logged USER */
		/* guardo a che punto sono   */
		if (strIdTabToSelect.equalsIgnoreCase(""))
		{
			// With no explicit tab, it takes element 0 of the list stored under codProcTabulator;
			// a missing or empty list throws, and that surfaces as SqlQueryException.
			idTabSelected = ((ArrayList)logged_user.listPersonalTab.get(codProcTabulator)).get(0).toString();
		}
		else
		{
			idTabSelected = strIdTabToSelect;
		}
		// Selects the tab_tabulatori row for the chosen tab id in the user's language; the id
		// passes through ripetiApici before it is concatenated.
		mySql= "Select * "+
			   " from tab_tabulatori "+
			   " where idtab = '"+classJsObject.ripetiApici(idTabSelected)+"' and lingua ='"+logged_user.lingua+"'";
		tableRs = new TableResultSet();
		rs = tableRs.returnResultSet(logged_user.db.getWebConnection(), mySql);

		// Only the first matching row is used; with no row the class name stays empty,
		// Class.forName then fails, and the error becomes SqlQueryException.
		if (rs.next())
		{
			tabulatorClassName = rsUtil.returnStringFromRs(rs,"tabulatorclass");
		}
		
		// The named class must have a public constructor taking (HttpSession, ServletContext,
		// HttpServletRequest) and must implement Iprecedenti, otherwise getConstructor or the cast
		// throws.
		tabulatorClass =  Class.forName(tabulatorClassName);
		Object arglist[] = new Object[3];
		arglist[0] = mySession;
		arglist[1] = myContext;
		arglist[2] = myRequest;
		Class[] paramClass = new Class[3];
		paramClass[0]= (Class.forName("javax.servlet.http.HttpSession"));
		paramClass[1]= (Class.forName("javax.servlet.ServletContext"));
		paramClass[2]= (Class.forName("javax.servlet.http.HttpServletRequest"));
		myGoodConstructor = tabulatorClass.getConstructor(paramClass);
		return (Iprecedenti)myGoodConstructor.newInstance(arglist);
	}
	catch (Exception e)
	{
		e.printStackTrace();
		throw new SqlQueryException (e);
	}
	finally
	{
		// Closing is best effort; if the query never ran, rs is null and the resulting exception
		// is swallowed along with any close error.
		try { rs.close(); rs=null;tableRs.close();tableRs=null; } catch (Exception e) {}
	}
}

/**
 * Emits a script that calls initGlobalObject; creaBodyHtml appends it last, so it runs after the
 * forms above it have been parsed.
 */
public String addBottomJScode()
{
	StringBuffer mySb = new StringBuffer();
	
	mySb.append("<SCRIPT>");
	mySb.append("initGlobalObject()\n");
	mySb.append("</SCRIPT>");mySb.append("\n");
	
	return (mySb.toString());
}

public String addTopJScode()
{
	StringBuffer mySb = new StringBuffer();
	// Serialises the PC, user and global objects to JavaScript, so myBaseInfo must already exist
	// from initMainObjects.
	mySb.append(classJsObject.javaClass2jsClass(this.myBaseInfo.getPC()));
	mySb.append(classJsObject.javaClass2jsClass(this.myBaseInfo.getUser()));
	mySb.append(classJsObject.javaClass2jsClass(this.myBaseInfo.getGlobal()));
	
	// The script block is emitted empty after the three serialised objects.
	mySb.append("<SCRIPT>");
	
	mySb.append("</SCRIPT>");
	return (mySb.toString());
}


/* ***************** update tabulatori ******* */

private void updateDefaultTab() throws SqlQueryException
{
	// Skipped when the request carried no idTabulator. It runs before classTabulator is built, so
	// loadInitValuesFromDB sees the updated selection.
	if (!this.inputIdTabulator.equalsIgnoreCase(""))
	{
		LOG.debug("Faccio update default tab, user: "+this.logged_user.login+", "+listaPrecedentiEngine.codProcTabulator+","+inputIdTabulator);
		this.logged_user.setTabSelected(listaPrecedentiEngine.codProcTabulator,this.inputIdTabulator);
	}
}

public Body creaBodyHtml() throws RaltavikWorklistException
{
	Iprecedenti specificTabulatorInterface= null;
	
	classImgHtmlObject btLeft = null;
	classDivHtmlObject myDivBtContainer = null;
	String imgPath= "imagexPix/placeHolder.gif";
	String imgId = "imgPlaceHolder";
	String imgSize = "21px";

	/* variabili per la gestione della Tabulator */
	/* Gestisco il Tabulator della lista dei precedente */
	classTabulator mioTabPrecedenti = null;
	try
	{
		
		Body myBody = new Body();
		
		updateDefaultTab();
		// The tabulator is keyed by the fixed procedure code and loads its own settings from the
		// database before its markup is added.
		mioTabPrecedenti = new classTabulator(codProcTabulator,this.logged_user);
		mioTabPrecedenti.loadInitValuesFromDB();
		myBody.addElement(mioTabPrecedenti.getTabulatorObject().toString());
		// The zoom header with its placeholder image button is drawn only when the user's
		// useNewConsoleLayout flag is not "S", compared case-insensitively.
		if (!this.myBaseInfo.getUser().useNewConsoleLayout.equalsIgnoreCase("S"))
		{
			btLeft = new classImgHtmlObject(imgPath,imgId,"",0,imgSize,imgSize);
			myDivBtContainer = new classDivHtmlObject("zoomContainer");
			myDivBtContainer.appendSome(new classDivButton( btLeft.toString(), "toLeft" , "javascript:zoomConsolleRightFrame();","linkZoom","divBtZoom"));
			classTabHeaderFooter mioTabHeader = new classTabHeaderFooter(myDivBtContainer);
			mioTabHeader.setClasses("classZoomTabHeader","classZoomTabHeaderSx","classZoomTabHeaderMiddle","classZoomTabHeaderDx");
			myBody.addElement(mioTabHeader.toString());
		}
		
		try
		{
			
			// Any failure in the lookup, reflection or getHtml is caught here and replaced with a
			// short text, so the rest of the page still renders.
			specificTabulatorInterface = getInterface();
			myBody.addElement(specificTabulatorInterface.getHtml());
		}
		catch (Exception e)
		{
			myBody.addElement("Class "+this+"not defined");
		}
		
		// Applies classJsObject.setNullContextMenuEvent to the body for the logged user.
		classJsObject.setNullContextMenuEvent(myBody, this.logged_user);
		
		// Forms go after the tab content and before the bottom script.
		myBody.addElement(addForms());
		myBody.addElement(addBottomJScode());
		
		return myBody;
	}
	
	catch (Exception e)
	{
		// Any other failure while building the body, including one from updateDefaultTab or
		// classTabulator, is wrapped in RaltavikWorklistException.
		throw new RaltavikWorklistException(e);
	}	
}

/**
 * Order matters: initMainObjects sets the user and wrappers, then title, then body, and the head
 * comes last.
 */
public Document creaDocumentoHtml() throws RaltavikWorklistException
{
	Body bd = null;
	org.apache.ecs.html.Title titolo =  null;
	Document d = new Document();
	
	try 
	{			
		/* inizializzo oggetti principali */
		this.initMainObjects();
		
		/* imposto Titolo */
		titolo = creaTitoloHtml();
		// If creaBodyHtml throws, the head is never set and the exception reaches the caller.
		d.setTitle(titolo);
		
		/* creo BODY */
		bd = creaBodyHtml();
		d.setBody(bd);
		
		/* creo HEAD */
		classHeadHtmlObject head = creaHeadHtml();
		d.setHead(head);
	}
	catch (NullPointerException nullo)
	{
		// Only NullPointerException and RaltavikWorklistException are caught here; both are
		// printed and rethrown as RaltavikWorklistException.
		RaltavikWorklistException ie = new RaltavikWorklistException(nullo);
		nullo.printStackTrace();
		throw ie;
	}
	catch (RaltavikWorklistException ie)
	{
		ie.printStackTrace();
		throw ie;
	}
	return d;
}

/**
 * Loads the user from the session and the PC parameters from the session attribute parametri_pc,
 * then wraps them with global settings.
 */
private void initMainObjects()
{
	
	this.logged_user = Global.getUser(mySession);
	
	this.infoPC = (basePC)mySession.getAttribute("parametri_pc");
	
	try
	{
		// If the global settings cannot be retrieved, the error is only printed and infoGlobali
		// stays null; the wrapper is still built with that null.
		this.infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(this.myContext, this.mySession);
	}
	catch (RaltavikHttpException ie)
	{
		ie.printStackTrace();
	}

	this.myBaseInfo = new baseWrapperInfo(this.logged_user, this.infoGlobali, this.infoPC,this.mySession,this.myContext,this.myRequest);
}


public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException
{
	classJsObject varsJS = null;
	classHeadHtmlObject headStampa = null;

	try 
	{
		// The head collects, in order, the label array for this class, the include string for
		// external files, an empty meta object and the top JavaScript.
		headStampa = new classHeadHtmlObject();
		varsJS = new classJsObject();

		
		// The class name is the key for both the label array and the include list, so a subclass
		// would get its own entries.
		headStampa.addElement(varsJS.getArrayLabel(this.getClass().getName(), this.logged_user));
		headStampa.addElement(classTabExtFiles.getIncludeString(this.logged_user,"", this.getClass().getName(), this.myContext, this.myRequest, this.mySession));
		headStampa.addElement(creaMetaHtml());
		/* il top_j_code viene chiamato alla fine */
		headStampa.addElement(addTopJScode());
	}
	catch (RaltavikWorklistException ie)
	{
		ie.printStackTrace();
		throw ie;
	}
	catch (NullPointerException nullo)
	{
		RaltavikWorklistException ie = new RaltavikWorklistException(nullo);
		nullo.printStackTrace();
		throw ie;
	}
	catch (Exception e)
	{
		RaltavikWorklistException ie = new RaltavikWorklistException(e);
		e.printStackTrace();
		throw ie;
	}	

	return headStampa;
}

public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException
{
	classMetaHtmlObject headStampa = null;
	// Returns a meta object with nothing set on it.
	headStampa = new classMetaHtmlObject();
	return headStampa;
}

public org.apache.ecs.html.Title creaTitoloHtml() throws RaltavikWorklistException
{
	org.apache.ecs.html.Title titolo = null;
	try
	{
		// The title text is a single space and is given an id so page scripts can find it.
		titolo = new org.apache.ecs.html.Title(" ");
		titolo.addAttribute("id", "htmlTitolo");
		return titolo;
	}
	catch (Exception e)
	{
		RaltavikWorklistException ie = new RaltavikWorklistException(e);
		e.printStackTrace();
		throw ie;
	}
}


	
 
/* **********   forms   *********************************** */

private String addForms ()
{
	/* form Aggiorna */
	classFormHtmlObject objectFormAggiorna = null;
	/* form Tabulator */
	classFormHtmlObject objectFormTabulator = null;

	// Builds three forms: frmTabulator and frmInfoReferto post back to listaPrecedenti and
	// infoReferto, and frmAggiorna comes from classFormUtil.
	StringBuffer mySb = new StringBuffer();
	
	
	mySb.append("\n");
	
	/* ************  Form INPUT NASCOSTO   PER IL TABULATOR  */
	objectFormTabulator = new classFormHtmlObject("frmTabulator", "listaPrecedenti", "POST", "");
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "idenEsame", this.inputIdenEsa));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "idenAnag", this.inputIdenAnag));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "sorgente", "listaPrecedenti"));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "idTabulator", ""));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "progr", ""));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "htipo_wk", "WK_RICERCA_TESTO_REFERTO"));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "hcontext_menu", "ric_testo_referto"));
	
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "cod_server_remoto", this.inputCodServerRemoto));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "filtri_remoti", this.inputFiltriRemoti));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "iden_patologie", this.inputIDEN_PATOLOGIE));
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "iden_tag", this.inputIDEN_TAG));
	
	
	
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "idenRef", this.inputIdenRef));
	
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "idenPrecedente", this.inputIdenPrecedente));
	
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "schedaPrecedente", this.inputSchedaPrecedente));
	
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "schedaEsame", this.inputSchedaEsame));
	
	objectFormTabulator.appendSome(new classInputHtmlObject("hidden", "other_where", this.inputOtherWhere));
		
	/* *****  form nascosto per la gestione del "ok" e dell'icona    */
	classFormHtmlObject formInfoReferto = new classFormHtmlObject("frmInfoReferto", "infoReferto", "POST", "frameBottomConsolle");
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "idenEsame", this.inputIdenEsa));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "idenAnag", this.inputIdenAnag));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "sorgente", "listaPrecedenti"));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "idTabulator", ""));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "inputMaximized", "false"));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "progr", this.inputProgr));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "htipo_wk", "WK_RICERCA_TESTO_REFERTO"));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "hcontext_menu", "ric_testo_referto"));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "cod_server_remoto", ""));
	
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "filtri_remoti", ""));

	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "jsonFiltriTipo", this.inputJsonFiltriTipo));
	
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "idenRef", this.inputIdenRef));
	
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "idenPrecedente", this.inputIdenPrecedente));
	
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "schedaPrecedente", this.inputSchedaPrecedente));
	formInfoReferto.appendSome(new classInputHtmlObject("hidden", "schedaEsame", this.inputSchedaEsame));
	
	mySb.append(objectFormTabulator.toString()+"\n");
	mySb.append(formInfoReferto.toString()+"\n");

	
	
	/* ****************** Form Aggiorna      */
	mySb.append("\n");
	// classFormUtil.getObjectFormAggiorna builds this form from the current request.
	objectFormAggiorna = classFormUtil.getObjectFormAggiorna(myRequest, "frmAggiorna", "listaPrecedenti", "POST", "");
		
	// Each of the three fields is added as an empty hidden input only when the request lacks that
	// parameter, so a parameter already in the request is not added again here.
	if (!requestUtil.esisteParametroInRequest(myRequest, "cod_server_remoto"))
	{
		objectFormAggiorna.appendSome(new classInputHtmlObject("hidden", "cod_server_remoto", ""));
	}
	
	if (!requestUtil.esisteParametroInRequest(myRequest, "filtri_remoti"))
	{
		objectFormAggiorna.appendSome(new classInputHtmlObject("hidden", "filtri_remoti", ""));
	}
	
	if (!requestUtil.esisteParametroInRequest(myRequest, "jsonFiltriTipo"))
	{
		objectFormAggiorna.appendSome(new classInputHtmlObject("hidden", "jsonFiltriTipo", ""));
	}
	
	
	
	mySb.append(objectFormAggiorna.toString());
	mySb.append("\n");
	
	/********************  return          ************************* */
	return mySb.toString();
}

}
