/*
 * Builds the worklist page from the dates and the idenSal list posted by the filter page.
 * creaWorklist first gets the logged user and opens a log through getVarContextSession. It then
 * turns the DataDa, DataA and idenSal parameters into a WHERE clause on DAT_ESA_ISO and iden_SAL.
 * That clause and the WK_ACCETTAZIONE_MULTIPLA configuration drive generateWorklist, which is
 * given a header, context menu, footer, page script and two hidden forms before the page is
 * rendered. A failure in the setup or rendering steps yields an empty string.
 */
package LorneDex;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseSessionAndContext;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class ACC_MUL_WKlist
{
	private ServletContext context=null;
	private HttpSession session=null;
	private HttpServletRequest request=null;
	private baseUser logged_user=null;
	private CLogError log=null;
	
	private String hidManualOrderAsc="";
	private String hidManualOrderDesc="";
	private baseSessionAndContext myBaseHttpInfo=null;
	private basePC mybasePC=null;
	
	
	public ACC_MUL_WKlist()
	{
		
	}
	
	public ACC_MUL_WKlist(HttpSession session, ServletContext context, HttpServletRequest request)
	{
		this.session=session;
		this.context=context;
		this.request=request;
		myBaseHttpInfo=new baseSessionAndContext(context,session);
		// The PC parameters come from the parametri_pc session attribute and are later rendered
		// into the page's closing script.
		mybasePC=(basePC)session.getAttribute("parametri_pc");
		
		
	}
	
	/**
	 * Must run before anything reads logged_user or log. A failure in either step is rethrown as
	 * RaltavikHttpException with the original message.
	 */
	private void getVarContextSession()throws RaltavikHttpException
	{
		try {
			logged_user=new CVarContextSession(session,context).getBaseUser();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		
		try {
			log=new CLogError(logged_user.db.getWebConnection(),request,"ACC_MUL_WKlist",logged_user.login);
			
			log.setClassName("LorneDex.ACC_MUL_WKlist");
			log.setFileName("ACC_MUL_WKlist.java");
			log.writeLog("Inizio della costruzione della pagina HTML per ACC_MUL_WKlist",0);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
	}
	
	public String creaWorklist()
	{
		Hashtable tabellaLabels = new Hashtable();
		Hashtable tabellaValoriLabels = new Hashtable();
		ArrayList headerFields = new ArrayList();
		ArrayList footerFields = new ArrayList();
		String sqlString = new String("");
		// The row click handler receives the clicked row's index within its table section.
		String onClickJs = "illumina_multiplo_generica(this.sectionRowIndex);"; 
		ArrayList arrayCampi = new ArrayList();
		ArrayList ArrayOfArrayCampi = new ArrayList();
		
		try {
			// If the user lookup fails, log is never built, so the catch below checks it for null.
			this.getVarContextSession();
			
			//array con i campi replace utili per il context_menu
			arrayCampi.add("iden_esame");
			
			ArrayOfArrayCampi.add("array_iden_esame");
			
		} catch (Exception e) {
			e.printStackTrace();
			if (log != null) log.writeError("fenvadex.CFirmaDigitaleMultiplaWorklist.creaWorklist(): array"+e.getMessage());
			return "";
		}

		//prendo i parametri dalla request
		functionStr FS=new functionStr();
		String obj_data_da=request.getParameter("DataDa");
		String obj_data_a= request.getParameter("DataA");
		String id_salide= request.getParameter("idenSal");
		
		// Dates go through converti_data, then any single quotes are doubled by escapeSql.
		obj_data_da=escapeSql(FS.converti_data(obj_data_da));
		obj_data_a=escapeSql(FS.converti_data(obj_data_a));
		// Example: "12, 7;x" becomes "12, 7". A null list stays null and is concatenated as the
		// text "null".
		id_salide=soloIdentificativi(id_salide);
		
		// Example: with dates a and b and idenSal "12, 7", this gives " WHERE DAT_ESA_ISO >='a'
		// and DAT_ESA_ISO <='b'  AND iden_SAL in(12, 7)", with both date bounds inclusive.
		sqlString =" WHERE DAT_ESA_ISO >='"+obj_data_da+"' and DAT_ESA_ISO <='"+obj_data_a+"'  AND iden_SAL in("+id_salide+")";

		generateWorklist  myWklist=new generateWorklist(logged_user,"WK_ACCETTAZIONE_MULTIPLA","TIPO_WK",null,tabellaLabels,tabellaValoriLabels,1,sqlString,arrayCampi,ArrayOfArrayCampi,onClickJs,log,hidManualOrderAsc,hidManualOrderDesc);
		myWklist.setNomeTabellaLabel("AccettazioneMultipla");
		try {
			
			myWklist.creaHeader("titolo_wk", headerFields, footerFields , " ");
									
			myWklist.addContextMenu(logged_user,"accettMult",session);
			myWklist.setFormPage("form","","form","","AccettazioneMultipla");
			
			
			// The lists are emptied so creaFooter starts from empty lists, whatever creaHeader put
			// in them.
			headerFields.clear();
			footerFields.clear();
			
			
			myWklist.creaFooter(headerFields,footerFields);
			
			myWklist.addBottomJS(classJsObject.javaClass2jsClass(mybasePC));
			
			//setto la form di stampa
			
			myWklist.setNumberForms(2);

				sqlString ="<input  value=''  name='stampaFunzioneStampa'  type='hidden'>\n";
				sqlString+="<input  value=''  name='stampaAnteprima'       type='hidden'>\n";
				myWklist.setForms("form_accetta","","","","POST", sqlString);
				
				sqlString ="<input  value=''  name='http_request'  type='hidden'>\n";
				// The logged user's iden_per is written into the print form as a hidden value.
				sqlString+="<input  value='"+Integer.toString(logged_user.iden_per)+"'  name='iden_per'       type='hidden'>\n";
						
				
			myWklist.setForms("form_stampa","","","","POST", sqlString);
			
			//creo la pagina
			sqlString= myWklist.creaPagina(getClass().getName(),session,context,request);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			log.writeError("fenvadex.CFirmaDigitaleMultiplaWorklist.creaWorklist(): worklist"+e.getMessage());
			sqlString = "";
		}
		
		return sqlString;
	}
	
	// raddoppia gli apici per l'uso dentro una stringa SQL
	private static String escapeSql(String value)
	{
		// Example: "O'Neil" becomes "O''Neil"; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	// lascia nella lista di identificativi solo cifre, virgole e spazi
	private static String soloIdentificativi(String value)
	{
		// Example: "3,4 ;--" becomes "3,4 ", so any character other than a digit, comma or space
		// is removed.
		return value == null ? null : value.replaceAll("[^0-9, ]", "");
	}
	
	private String strServletStampe()
	{
		String stringServerReportNaming = new String("");
		String baseUrl = Global.getBaseUrl();
		// The URL starts from the global base URL. Its <!report!> and <!iden_ref!> tokens are left
		// in the string as written.
		stringServerReportNaming = baseUrl + "ServletStampe?report=<!report!>";
		stringServerReportNaming += "&sf={esami.iden_ref}=<!iden_ref!>";
		return stringServerReportNaming;
	}
	
}
