/*
 * Builds the print-servlet address for a label report covering one or more exams named in the
 * request map. setParam stores the inputs and the session. Elaborazione then creates its own
 * logger, validates the exam list, URL-encodes a selection formula and appends it to the base URL.
 * The result is kept in strUrlServletPdf and read back through getUrlPdf.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_MultiEti 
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

public void Elaborazione(){
	String strSql = "";
	CLogError log    =  null;
	String esami = "";
	// The logger is rebuilt on every call from the session's user. If that fails, the error is
	// printed and the method carries on with log null, which is why every later log call checks
	// for null.
	logged_user = Global.getUser(myRequest.getSession());
	
	try{
		log = new CLogError(
				logged_user.db.getWebConnection(),
				myRequest,
				"Elaborazione_Etichette",logged_user.login);	
		log.setFileName("Elaborazione_etichette");
		log.setClassName("src.Sel_Stampa.Elaborazione_etichette");		
	}
	catch(Exception ex){
		ex.printStackTrace();
	}
		
	// Only a comma-separated list of whole numbers passes, with spaces allowed, such as "12, 34".
	// Null or any other text is logged and returns without touching the address.
	String stampaIdenEsame = (String)Richieste.get("stampaIdenEsame");
	String Reparto = (String)Richieste.get("stampaReparto");
	// nella formula gli esami restano un elenco di numeri
	if (stampaIdenEsame == null || !stampaIdenEsame.matches("\\s*\\d+(\\s*,\\s*\\d+)*\\s*")) {
		if (log != null) log.writeLog("esami non validi per la formula di selezione", 3);
		return;
	}
	// With "12,34" the formula reads {esami.iden}=[12,34].
	String sf = "{esami.iden}=["+ stampaIdenEsame+"]";
	basePC myPc = (basePC)mySessione.getAttribute("parametri_pc");
	try {
		esami = URLEncoder.encode(esami, "UTF-8");
		sf = URLEncoder.encode(sf,"UTF-8");
	} catch (UnsupportedEncodingException e) {
		if(log!=null) log.writeLog(e.getMessage());
	}
	// The base URL is loaded only while no address has been set yet.
	if(strUrlServletPdf.equalsIgnoreCase("")){
		strUrlServletPdf = myParam.getUrlRaltavik();
	}
	strUrlServletPdf = strUrlServletPdf+"ServletStampe?report="
	+myParam.getReportName(); 
    strUrlServletPdf = strUrlServletPdf+"&sf="+sf;
	strUrlServletPdf = strUrlServletPdf+"&prompt<strEsami>="+esami;
	// The finished address is written as an info entry when a logger exists.
	if(log!=null) log.writeInfo(strUrlServletPdf);
}

public String getUrlPdf() {
	return(strUrlServletPdf);
}

/**
 * Also caches the session, which Elaborazione reads for the parametri_pc attribute.
 */
public void setParam(printInfo myParam,Hashtable Richieste,HttpServletRequest myRequest,CContextParam myContextParam) {
	this.myParam=myParam;
	this.Richieste=Richieste;
	this.myRequest=myRequest;
	this.myContextParam=myContextParam;
	this.mySessione = this.myRequest.getSession();
}

/**
 * No copy count applies here, so the result is always empty.
 */
public String getNCopie(){
	return "";
}

}
