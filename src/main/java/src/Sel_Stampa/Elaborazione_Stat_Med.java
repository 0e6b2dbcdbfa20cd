/*
 * Builds the address of a ServletStampe report request with a fixed selection formula that keeps
 * every STAT_MEDICI row whose IDEN is at least 1, so nothing from the request narrows the data.
 * setParam must run first, because it stores the print settings and request map that Elaborazione
 * and getNCopie read. getUrlPdf then returns whatever address Elaborazione last built.
 */
package src.Sel_Stampa;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_Stat_Med implements IElaborazioneStampa {
	private String PdfWhere = "";
	private printInfo myParam = null;
	private String strUrlServletPdf = "";
	private HttpServletRequest myRequest = null;
	private Hashtable Richieste = null;
	private HttpSession mySessione = null;
	private baseUser logged_user = null;
	private String requestIden = "";
	private CContextParam myContextParam = null;

	public void Elaborazione() {
		String sf = "";
		int i = 50;
		int j = 0;
		String identEsame = (String) Richieste.get("stampaIdenEsame");
		String cdcWhere = "{STAT_MEDICI.IDEN}  >= 1";
		try {
			// URL-encoding turns the braces into %7B and %7D, the spaces into plus signs and >=
			// into %3E%3D, so the formula fits in the sf query parameter.
			cdcWhere = URLEncoder.encode(cdcWhere, "UTF-8");
		} catch (UnsupportedEncodingException e1) {}	
		
		strUrlServletPdf = myParam.getUrlRaltavik();
		strUrlServletPdf = strUrlServletPdf + "ServletStampe?report=" + myParam.getReportName();
		strUrlServletPdf = strUrlServletPdf + "&sf=" + cdcWhere;
	}
	public String getUrlPdf() {
		return strUrlServletPdf;
	}
	public String getNCopie() {
		String nCopie = (String) Richieste.get("stampaTabN_cop");
		// A missing copy count is returned as an empty string, not null.
		if(nCopie == null)
			nCopie = "";
		return nCopie;
	}
	public void setParam(printInfo myParam, Hashtable Richieste, HttpServletRequest myRequest, CContextParam myContextParam) {
		this.myParam = myParam;
		this.Richieste = Richieste;
		this.myRequest = myRequest;
		this.logged_user = Global.getUser(this.myRequest.getSession());
		this.myContextParam = myContextParam;
	}
}
