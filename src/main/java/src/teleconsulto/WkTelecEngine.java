/*
 * Produces the HTML of the teleconsultation worklist by configuring a generateWorklist for the
 * list named WK_AMB_TELECONSULTO. The three-argument constructor stores the session, context and
 * request, and reads the PC parameters from the "parametri_pc" session attribute. creaWorklist
 * then loads the logged user and opens the error log (getVarContextSession), unlocks the session's
 * report-saving record, reads the optional cl_where parameter, and builds the header, footer,
 * bottom scripts and page. Failures are logged and swallowed, so the result may be an empty
 * string. The no-argument constructor leaves the request and session null, which creaWorklist
 * cannot handle.
 */
package src.teleconsulto;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseSessionAndContext;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CTabForm;
import raltavik.util.CVarContextSession;

import rendaBex.classRsUtil;

import jallaLin.classTabJsArrayWk;

import valvaLio.classJsObject;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Costruisce, tramite la classe generateWorklist, la pagina html
 * della worklist teleconsulto.
 */

public class WkTelecEngine  {

	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	private baseUser logged_user = null;
	private CLogError log = null;
	/**
	 * Both ordering strings are passed empty to generateWorklist and are not changed here.
	 */
	private String hidManualOrderAsc  = "";
	private String hidManualOrderDesc = "";
	private baseSessionAndContext myBaseHttpInfo=null; 
	private basePC mybasePC = null;
	
    /**
     * This name keys the script array, the label table, the context menu, the hidden-field form
     * and the typeWK script variable.
     */
    private String WorklistName =  new String("WK_AMB_TELECONSULTO");
	
	/**
	* COSTRUTTORE
	*/
	public WkTelecEngine() {
    }
	
	/**
	* Costruttore
	*/
	public WkTelecEngine(HttpSession sess, ServletContext cont, HttpServletRequest req) {
		session = sess;
		context = cont;
		request = req;
		myBaseHttpInfo=new baseSessionAndContext(context,session);
		// The session attribute is cast directly, so it is null when absent and causes a
		// ClassCastException when it holds another type.
		mybasePC = (basePC)session.getAttribute("parametri_pc");
	}
	
	/**
	* il metodo connette l'ogetto WkTelecEngine alla sessione
	*/
	private void getVarContextSession() throws RaltavikHttpException {



		// The user must be loaded first, because the log is opened on the user's web connection; a
		// failure in either step is rethrown as RaltavikHttpException carrying only the message.
		try 
		{
			logged_user = new 
			CVarContextSession(session,context).getBaseUser();
		} 
		
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		} 
		try 
		{
			log = new CLogError(logged_user.db.getWebConnection(),request, "CFirmaDigitaleMultiplaWorklist", logged_user.login);
  		    log.setClassName("fenvadex.CFirmaDigitaleMultiplaWorklist");
			log.setFileName("CFirmaDigitaleMultiplaWorklist.java");
			log.writeLog("Inizio della costruzione della pagina HTML per CFirmaDigitaleMultiplaWorklist",0);
		} 
		catch (Exception e) 
		{
		 e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
	}
	
	/**
	* Costruisce il codice HTML della worklist tramite generateWorklist.
	*/
	public String creaWorklist(){ 
		Hashtable propertiesWk 		= new Hashtable();
		Hashtable controlliSelect  			= new Hashtable();
		ArrayList field_arr_totale 			=new ArrayList();  
		ArrayList field_arr_prompt_totale 	=new ArrayList();
		String html_page    =  new String("");
		String wclause  = new String("");		
		String addressbar = "illumina(this.sectionRowIndex);";

		ArrayList field_arr        = null;
		ArrayList field_arr_prompt = null;
		
		try 
		{
			 // If this fails, logged_user or log may still be null; the error is written only when
			 // log exists, and the method continues anyway.
			 getVarContextSession();
			 // azzera il record per il salvataggio refertazione
			 classRsUtil.unLockRecordForSavingReportForSession(logged_user.db.getDataConnection(),session.getId());	 
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			if (log != null)
				log.writeError("fenvadex.CFirmaDigitaleMultiplaWorklist"+".creaWorklist(): array"+e.getMessage());
		}
		 
		String addressbar_prompt="";
		String script_iniz="";
		// The where clause stays an empty string unless the request carries cl_where.
		if(request.getParameterMap().containsKey("cl_where"))
				wclause  =request.getParameter("cl_where");
		
		//inizializzo localmente l'array js 
		classTabJsArrayWk arrayJs = new classTabJsArrayWk(logged_user,WorklistName);
		Hashtable arrayJsInfo = arrayJs.getJsInfo();
		 
		//construisco l'oggetto generateWorklist
		generateWorklist genWorklist = new generateWorklist(logged_user,WorklistName,"TIPO_WK",field_arr,propertiesWk,controlliSelect,1,wclause,null,null,addressbar,log,hidManualOrderAsc,hidManualOrderDesc);				
		genWorklist.setRetrieveArrayJs(arrayJsInfo);
		genWorklist.setNomeTabellaLabel(WorklistName); 
		
		try
		{
			genWorklist.creaHeader("",field_arr_totale,field_arr_prompt_totale,"WORKLIST TELECONSULTO");
			genWorklist.setTitle("PROVA");
			genWorklist.addContextMenu(logged_user,WorklistName,session);
			genWorklist.setFormPage("form", "", "form","","POST" ); 
			genWorklist.addBottomJS(classJsObject.javaClass2jsClass(mybasePC) + "<script>initbasePC();</script>");
			
			// The lists are emptied after creaHeader, so the footer starts from empty lists
			// whatever the header put in them.
			field_arr_totale.clear();
			field_arr_prompt_totale.clear(); 
			genWorklist.creaFooter(field_arr_totale, field_arr_prompt_totale);
			
			// If campi_hidden throws, the catch below is reached before creaPagina, leaving
			// html_page empty.
			genWorklist.addBottomJS(campi_hidden() +
					"<script> var typeWK= '"+WorklistName+"'; \r\n </script>");
			
			// creo la pagina di html per l'applicazione
			html_page  = (genWorklist.creaPagina(WorklistName,session,context,request)); 		
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			log.writeError("fenvadex.CFirmaDigitaleMultiplaWorklist"+".creaWorklist(): worklist"+e.getMessage());
		}
		
		// Returns the empty string when any step of the page build failed.
		return html_page;
	} 


	/**
	* inserisce i valori della form che rimangono persistenti dopo il submit 
	* @return String tutti gli input HTML hidden
	*/
	private String campi_hidden() throws RaltavikHttpException 
	{
		Hashtable hash 		  = null;
		String    campi_hidden = "";
		
		try 
		{
			// CTabForm for the logged user and this worklist produces the hidden inputs; any
			// exception is rethrown with the runtime class name and the original message.
			CTabForm tabForm = new CTabForm(logged_user,WorklistName);
			return campi_hidden=tabForm.get();
			
			
		} 
		catch (Exception e) 
		{
			throw new RaltavikHttpException(super.getClass().getName()+".campi_hidden(): tipo_wk = "+"WK_TELECONSULTO"
					  									+ " --- " + e.getMessage());
		} 
	}
	
}
