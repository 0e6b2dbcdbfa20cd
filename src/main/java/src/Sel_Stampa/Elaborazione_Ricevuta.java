/*
 * Builds the print-servlet address for a receipt report on a single exam whose identifier comes
 * from the request map. setParam stores the inputs and the session. Elaborazione resolves the
 * user, tries to build a logger, checks the identifier, URL-encodes the selection formula and
 * stores the address for getUrlPdf.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.winbuild.CVisTicket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_Ricevuta 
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
private CVisTicket CalcTick = null;

public void Elaborazione(){
	String strSql = "";
	CLogError log    =  null;
	String esami = "";
	logged_user = Global.getUser(myRequest.getSession());
	
	// A failure to create the logger is printed and tolerated, so each later write is guarded by a
	// null check.
	try{
		log = new CLogError(
				logged_user.db.getWebConnection(),
				myRequest,
				"SERVLETreadFromDB",logged_user.login);	
	}
	catch(Exception ex){
		ex.printStackTrace();
	}
	
	if (log != null) {
		log.setFileName("Elaborazione_etichette");
		log.setClassName("src.Sel_Stampa.Elaborazione_etichette");		
	}
	
	
		String stampaIdenEsame = (String)Richieste.get("stampaIdenEsame");
		String Reparto = (String)Richieste.get("stampaReparto");
		
		int intQuanti=0;
		// Only digits are accepted after trimming, so " 88 " gives {esami.iden}=88. Null or other
		// text is logged and clears the address, and getUrlPdf then returns an empty string.
		if (stampaIdenEsame == null || !stampaIdenEsame.trim().matches("[0-9]+")) {
			if (log != null) log.writeLog("stampaIdenEsame non valido");
			strUrlServletPdf = "";
			return;
		}
		String sf = "{esami.iden}="+stampaIdenEsame.trim();
		try {
			sf = URLEncoder.encode(sf,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (log != null) log.writeLog(e.getMessage());
		}
		// The address is rebuilt from the base URL on each call, replacing any earlier result.
		strUrlServletPdf = myParam.getUrlRaltavik();
		strUrlServletPdf = strUrlServletPdf+"ServletStampe?report="
		+myParam.getReportName(); 
	    strUrlServletPdf = strUrlServletPdf+"&sf="+sf;
	
}
/**
 * No copy count applies to this report, so the value is always empty.
 */
public String getNCopie(){
	return "";
}
public String getUrlPdf() {
	return(strUrlServletPdf);
}

public void setParam(printInfo myParam,Hashtable Richieste,HttpServletRequest myRequest,CContextParam myContextParam) {
	this.myParam=myParam;
	this.Richieste=Richieste;
	this.myRequest=myRequest;
	this.myContextParam=myContextParam;
	this.mySessione = this.myRequest.getSession();
}

}
