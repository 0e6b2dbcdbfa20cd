/*
 * Builds the print-servlet address for a report on one request header row, selected by the
 * stampaIden entry, and returns the copy count the request asks for. setParam must run first. It
 * stores the inputs and creates the logger, and a failure there is ignored. Elaborazione stores
 * the finished address for getUrlPdf.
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

public class Elaborazione_Richiesta 
implements IElaborazioneStampa
{
private String PdfWhere = "";
private printInfo myParam = null;
private String strUrlServletPdf = "";
private HttpServletRequest myRequest = null;
private Hashtable Richieste = null;
private HttpSession mySessione = null;
private baseUser logged_user = null; 
private String requestIden = "";
private CContextParam myContextParam = null ;
CLogError log    =  null;

public void Elaborazione(){
	String esami = "";
	int intQuanti=50;
	int intNCopie = 0;
	
		String iden = (String)Richieste.get("stampaIden");
		// A value that is present must be digits, with optional surrounding spaces, or the method
		// returns without setting the address. A null value passes and is concatenated as the text
		// null. For example, " 7" gives {TESTATA_RICHIESTE.IDEN} = 7.
		if (iden != null && !iden.matches("\\s*\\d+\\s*")) {
			return;
		}
		String sf = " {TESTATA_RICHIESTE.IDEN} ="+iden;
		try {
			sf = URLEncoder.encode(sf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.writeLog(e.getMessage());
		}
		// The base URL is taken fresh, so each call replaces the previous address.
		strUrlServletPdf = myParam.getUrlRaltavik();
		strUrlServletPdf = strUrlServletPdf+"ServletStampe?report="
		+myParam.getReportName(); 
	    strUrlServletPdf = strUrlServletPdf+"&sf="+sf;
}

public String getUrlPdf() {
	return(strUrlServletPdf);
}

public void setParam(printInfo myParam,Hashtable Richieste,HttpServletRequest myRequest,CContextParam myContextParam) {
	this.myParam=myParam;
	this.Richieste=Richieste;
	this.myRequest=myRequest;
	this.logged_user = Global.getUser(this.myRequest.getSession());
	this.myContextParam=myContextParam;
	try{
		log = new CLogError(logged_user.db.getWebConnection(), myRequest, "elabStampa",logged_user.login);	
		log.setFileName("ElaborazioneTareEsa");
		log.setClassName("src.Sel_Stampa.ElaborazioneTareEsa");
	}
	catch(Exception ex){};
}

public String getNCopie(){
	// Passed through from stampaTabN_cop, or empty when the key is absent.
	String n_copie =(String)Richieste.get("stampaTabN_cop");
	if(n_copie==null)
		n_copie="";
	return n_copie;
}

}
