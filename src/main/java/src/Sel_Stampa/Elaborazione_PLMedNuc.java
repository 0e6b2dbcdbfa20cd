/*
 * Builds the print-servlet address for a report on one PL_MED_NUC row, selected by the exam
 * identifier in the request map, and returns the copy count the request asks for. setParam must
 * come first, because it stores the inputs and creates the logger used by Elaborazione.
 * Elaborazione writes the address into strUrlServletPdf for getUrlPdf.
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

public class Elaborazione_PLMedNuc 
implements IElaborazioneStampa
{
CLogError log    =  null;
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
	String esami = "";
	int intQuanti=50;
	int intNCopie = 0;
	String idenEsame = (String)Richieste.get("stampaIdenEsame");
	// A value that is present must be an integer, optionally negative. Anything else returns
	// without setting the address. A null value is let through and is concatenated as the text
	// null.
	if (idenEsame != null && !idenEsame.trim().matches("-?\\d+")) {
		return;
	}
	// For example, 42 gives {PL_MED_NUC.IDEN} =42 before encoding.
	String sf = "{PL_MED_NUC.IDEN} ="+idenEsame;
		
	try {
		sf = URLEncoder.encode(sf, "UTF-8");
	} catch (UnsupportedEncodingException e) {
		log.writeLog(e.getMessage());
	}
	// The address is rebuilt from the base URL, replacing any earlier result.
	strUrlServletPdf = myParam.getUrlRaltavik();
	strUrlServletPdf = strUrlServletPdf+"ServletStampe?report="
	+myParam.getReportName(); 
    strUrlServletPdf = strUrlServletPdf+"&sf="+sf;
}

public String getUrlPdf() {
	return(strUrlServletPdf);
}

public String getNCopie(){
	// The copy count is passed through from stampaTabN_cop as given, or returned as an empty
	// string when the key is absent.
	String n_copie =(String)Richieste.get("stampaTabN_cop");
	if(n_copie==null)
		n_copie="";
	return n_copie;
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


}
