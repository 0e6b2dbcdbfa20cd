/*
 * Builds the URL that prints the registry card for the id in stampaIdenEsame, and returns the copy
 * count from stampaTabN_cop. In this class, setParam also reads the logged user and creates the
 * log, so it must run before Elaborazione. The URL is the servlet base from printInfo, then
 * ServletStampe with the report name and a URL-encoded filter on anag.iden.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_scheda_anag  implements IElaborazioneStampa {

	private String PdfWhere = "";
	private printInfo myParam=null;
	private String strUrlServletPdf="";
	private HttpServletRequest myRequest=null;		//Ricevuto in ingresso
	private Hashtable Richieste=null;							//Ricevuto in ingresso
	private HttpSession mySessione=null;
	private baseUser logged_user=null;
	private String requestIden="";									
	private CContextParam myContextParam=null;      //Ricevuto in ingresso 
	/**
	 * setParam creates this log. It stays null if creation fails, because that exception is
	 * swallowed.
	 */
	CLogError log = null;
	public Elaborazione_scheda_anag() {
	}
	
	@Override
	public void Elaborazione() 
	{
		String strEsami="";
		int nItem=50;
		int ElaboraPaper=0;
		  // l'iden entra nel filtro: si tengono solo le cifre
		  String iden =String.valueOf(Richieste.get("stampaIdenEsame")).replaceAll("[^0-9]", "");
		  String filter="{anag.iden}="+iden;
		  	try {
	    		filter= URLEncoder.encode(filter, "UTF-8");
	    	} catch (UnsupportedEncodingException e) {
	    		log.writeLog(e.getMessage());
	    	}
	        // The URL is assigned rather than appended, so repeated calls leave a single URL.
	        strUrlServletPdf=myParam.getUrlRaltavik();
	        strUrlServletPdf+="ServletStampe?report="+myParam.getReportName();	
	        strUrlServletPdf+="&sf="+filter;
	
	}
	
	@Override
	public String getUrlPdf(){
		return this.strUrlServletPdf;
	}
	
	@Override
	public String getNCopie() {
		String ret=(String) Richieste.get("stampaTabN_cop");
		// A missing copy count is returned as the empty string, which is the value the sibling
		// classes always return.
		ret=(ret==null)?"":ret;
		return ret;
	}

	@Override
	public void setParam(printInfo myParam,Hashtable Richiesta,HttpServletRequest myRequest,CContextParam myContextParam){
		this.myParam=myParam;
		this.Richieste=Richiesta;
		this.myRequest=myRequest;
		this.logged_user=Global.getUser(this.myRequest.getSession());
		this.myContextParam=myContextParam;
		//per Log
        try {
            // The log is set up here, before Elaborazione, so that Elaborazione can write to it.
            log = new CLogError(logged_user.db.getWebConnection(), myRequest, "elabStampa", logged_user.login);
            log.setFileName("ElaborazioneTareEsa");
            log.setClassName("src.Sel_Stampa.ElaborazioneTareEsa");
        }
        catch (Exception e) {
        }
	}
}
