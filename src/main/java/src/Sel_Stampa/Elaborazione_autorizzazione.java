/*
 * Builds a ServletStampe report address whose selection formula picks one esami row by the numeric
 * exam id in stampaIdenEsame. setParam stores the print settings, the request map and the session.
 * Elaborazione looks up the session user itself to open an optional logger, then writes the
 * address that getUrlPdf returns.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.winbuild.CVisTicket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_autorizzazione implements IElaborazioneStampa {
	private String PdfWhere = "";
	private printInfo myParam = null;
	private String strUrlServletPdf = "";
	private HttpServletRequest myRequest = null;
	private Hashtable Richieste = null;
	private HttpSession mySessione = null;
	private baseUser logged_user = null;
	private String requestIden = "";
	private CContextParam myContextParam = null;
	private CVisTicket CalcTick = null;
		
	public void Elaborazione() {
		Enumeration e = null;
		String sf = "";
		CLogError log = null;
		String key = "";
		String sql = "";
		  
		logged_user = Global.getUser(this.myRequest.getSession());
		try{
			// If the logger cannot be created, log stays null and every later log call is skipped.
			log = new CLogError(this.logged_user.db.getWebConnection(), this.myRequest, "SERVLETreadFromDB", this.logged_user.login);
		}catch(Exception eError){
			// the report URL is built even without a logger
		}
		if(log != null){
			log.setFileName("Elaborazione_etichette");
			log.setClassName("src.Sel_Stampa.Elaborazione_etichette");
		}
		String iden = (String) Richieste.get("stampaIdenEsame");
		String reparto = (String) Richieste.get("stampaReparto");
		long idenEsame;
		// Parsing to long means only a number reaches the formula: a padded "  42 " becomes
		// {esami.iden}=42. Null, empty or non-numeric input is logged and ends the method with the
		// address unchanged.
		try {
			idenEsame = Long.parseLong(iden == null ? "" : iden.trim());
		} catch (NumberFormatException eNum) {
			if(log != null)
				log.writeLog("stampaIdenEsame non numerico: " + eNum.getMessage());
			return;
		}
								
		sf = "{esami.iden}=" + idenEsame;
		try {
			// URLEncoder turns {esami.iden}=42 into %7Besami.iden%7D%3D42 for the sf parameter.
			sf = URLEncoder.encode(sf, "UTF-8");
		} catch (UnsupportedEncodingException eEnc) {
			if(log != null)
				log.writeLog(eEnc.getMessage());
		}
		strUrlServletPdf = myParam.getUrlRaltavik();
		strUrlServletPdf = strUrlServletPdf + "ServletStampe?report=" + myParam.getReportName();
		strUrlServletPdf = strUrlServletPdf + "&sf=" + sf;
	}
	public String getNCopie() {
		// No copy count is ever supplied for this report.
		return "";
	}
	public String getUrlPdf() {
		return strUrlServletPdf;
	}	
	public void setParam(printInfo myParam, Hashtable Richieste, HttpServletRequest myRequest, CContextParam myContextParam) {
		this.myParam = myParam;
		this.Richieste = Richieste;
		this.myRequest = myRequest;
		this.myContextParam = myContextParam;
		this.mySessione = this.myRequest.getSession();
	}
}
