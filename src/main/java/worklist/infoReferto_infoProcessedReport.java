/*
 * Builds the case sheet for one exam. The constructor stores the session, context and request,
 * reads the parameters and builds the base objects, logging and rethrowing any failure. getHtml
 * requires a single identifier, and it shows a no-info label when remote sites are enabled and a
 * remote server is selected. Otherwise it loads the exam and its type record; if that record names
 * a Java class, the class is created by reflection as an IprocessReport and produces the HTML. If
 * no class is named, a fixed container with two empty iframes and two empty script variables is
 * emitted instead. Scripts from addTopJScode are prepended, and errors are logged and rethrown as
 * RaltavikWorklistException.
 */
package worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;

import rendaBex.classEsame;
import rendaBex.classStringUtil;
import rendaBex.classTabEsa;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import processReport.IprocessReport;

import whale.core.Global;

/**
 *  processReport crea la scheda del caso 
 *
 */
public class infoReferto_infoProcessedReport extends infoReferto_general {
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	private String inputIdenEsa="";
	private String inputSorgente="";
	private String inputIdTabulator="";
	private baseUser logged_user=null;
	private baseGlobal infoGlobali=null;
	private basePC infoPC = null;
	private baseWrapperInfo myBaseInfo = null;
	private String inputCodServerRemoto = "";
	private String inputFiltriRemoti = "";
	/**
	 * Assigned by the static initializer below when the class is loaded, before any instance uses
	 * it.
	 */
	private static Logger LOG= null;
	

	static {
        if (LOG == null)
            LOG = LoggerFactory.getLogger(infoReferto_infoProcessedReport.class);
    }

	public infoReferto_infoProcessedReport(HttpSession sessione, 
			ServletContext contesto, 
			HttpServletRequest richiesta) throws RaltavikWorklistException{
		try {
		this.mySession = sessione;
		this.myContext = contesto;
		this.myRequest = richiesta;
		
		leggiDatiInput();
		initMainObjects();
		
		}catch(RaltavikWorklistException e){
			// The message is logged before the exception is rethrown, so a construction failure
			// shows in this class's log as well as reaching the caller.
			LOG.error(e.getMessage());
			throw e;
		}
	
	}
	
	private void leggiDatiInput() throws RaltavikWorklistException
	{
		// A NullPointerException is printed and wrapped without logging; any other exception is
		// logged by its message and then wrapped. A failure on cod_server_remoto or filtri_remoti
		// alone is absorbed and leaves that field as "".
		try {
			
			this.inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsame"));
			this.inputSorgente = classStringUtil.checkNull(myRequest.getParameter("sorgente"));
			this.inputIdTabulator = classStringUtil.checkNull(myRequest.getParameter("idTabulator"));
			try{
				this.inputCodServerRemoto = classStringUtil.checkNull(myRequest.getParameter("cod_server_remoto"));
			}catch(Exception ef){
				inputCodServerRemoto= "";
			}
			try{
				this.inputFiltriRemoti = classStringUtil.checkNull(myRequest.getParameter("filtri_remoti"));
			}catch(Exception ef){
				inputFiltriRemoti= "";
			}


		}catch(NullPointerException e){
			RaltavikWorklistException ex = new RaltavikWorklistException(e);
			e.printStackTrace();
			throw ex;
			
		}catch(Exception e){
			LOG.error(e.getMessage());
			throw new RaltavikWorklistException(e);
		}
	}
	
	
	/**
	 * metodo che istanzia gli oggetti di baseclass 
	 */
	private void initMainObjects(){
		// A failure in baseRetrieveBaseGlobal is logged but not rethrown, so infoGlobali can be
		// null when the wrapper is built. getHtml later reads GESTIONE_SITI_REMOTI through that
		// wrapper.
		logged_user = Global.getUser(mySession);
		infoPC = (basePC) mySession.getAttribute("parametri_pc");
		try{
			infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);
		}catch (RaltavikHttpException e1) {
			LOG.error("Error retrieving baseGlobal", e1);
		}

		myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);
		
	}

	public String addTopJScode() {
		// No inline script block follows the label array here. A label failure is logged with the
		// cause's message when there is a cause, otherwise with the exception's own message.
		classDataTable theDataTable = null;
		classJsObject jscript= new classJsObject(); 
		StringBuffer buffer= new StringBuffer();
		// librerie js
		buffer.append( "<script type='text/javascript' src='std/jscript/fillLabels.js' language='JavaScript'></script>\n" );
		buffer.append( "<script type='text/javascript' src='std/jscript/worklist/infoReferto_infoProcessedReport.js' language='JavaScript'></script>\n" );
		try{
			buffer.append(jscript.getArrayLabel("infoReferto_infoProcessedReport", logged_user));
		}catch (Exception e) {
			LOG.error("Error getting jsArrayLabel \n" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
		}
		
		return(buffer.toString());
	
	}
	
	public String addBottomJScode() {
		
		// Returns an empty string, so nothing is added at the bottom of the page.
		StringBuffer buffer= new StringBuffer();
		
		return(buffer.toString());
	
	}
		

	/**
	 * Example: GESTIONE_SITI_REMOTI "s" with cod_server_remoto "SRV1" shows lblNoInfoOnRemote. The
	 * same setting with "local" or "" goes on to the database lookup, as does any setting other
	 * than "S".
	 */
	@Override
	public String getHtml() throws RaltavikWorklistException {
		classEsame esame = null;
		classTabEsa tabEsa = null;
		String stringaHtml= "";
		
		try{
			if( !(checkJustOneSelection(inputIdenEsa))){
				stringaHtml= getErrorHtml();
			}else{ 
				
				if((myBaseInfo.getGlobal().GESTIONE_SITI_REMOTI.equalsIgnoreCase("S")) 
					&& (!inputCodServerRemoto.equalsIgnoreCase("local"))
					&& (!inputCodServerRemoto.equalsIgnoreCase(""))){
					stringaHtml = (new classDataTable("Titolo", new classRowDataTable(new classColDataTable("TR","",new classLabelHtmlObject("","","lblNoInfoOnRemote")))).toString());
				
				}else{
					esame = new classEsame(  logged_user.db.getDataConnection() , inputIdenEsa); 	
					if (esame!=null) {
						tabEsa = new classTabEsa(  logged_user.db.getDataConnection(), esame.iden_esa); 
						if (tabEsa!=null) {
							// The stored class name must name a class with an accessible
							// no-argument constructor that implements IprocessReport. Otherwise
							// Class.forName, newInstance or the cast throws, and the catch below
							// logs and wraps the error.
							if (!(tabEsa.javaProcessClass.equalsIgnoreCase(""))) {
								IprocessReport processRep = (IprocessReport)Class.forName(tabEsa.javaProcessClass).newInstance();
								// The identifier is parsed as an int here, so a non-numeric value
								// such as "12a" raises NumberFormatException. That exception is
								// logged and wrapped like any other failure.
								processRep.setInfo(Integer.parseInt(inputIdenEsa) , myBaseInfo);
								stringaHtml = processRep.getHtmlCssText();
							}else {

								// Without a process class, the two script variables start as empty
								// strings and neither iframe has a src. The left frame's wrapper
								// has class intero and the right one's has class vuoto.
								StringBuffer sb= new StringBuffer();
								sb.append("<SCRIPT>var urlSchedaEsameScelto=\"\";\n");
								sb.append("var idenSchedaEsameScelto=\"\";\n</SCRIPT>");
								
								sb.append("<div id=\"containerSchedaCaso\">");
								sb.append("<div id=\"schedaCasoLeftFrame\" class=\"intero\">");
								sb.append("<iframe id=\"ifrmInfoSchedaLeft\" class=\"classFrmInfoScheda\" ></iframe>");
								sb.append("</div>");
								sb.append("<div id=\"schedaCasoRightFrame\" class=\"vuoto\"><iframe class=\"classFrmInfoScheda\"  id=\"ifrmInfoSchedaRight\"></iframe></div>");
								sb.append("</div>");
								
								stringaHtml = sb.toString();

							}
						}
					}
				}
			}
		}catch(Exception e1){
			// The log line includes the exam identifier, then the cause's message when a cause
			// exists, otherwise the exception's own message.
			LOG.error("Error creating processReport esami.iden: "  + inputIdenEsa + "\n" + (e1.getCause() != null ? e1.getCause().getMessage() : e1.getMessage()) );
			throw new RaltavikWorklistException(e1);
		}
		return(addTopJScode() + stringaHtml);
	}
	

}
