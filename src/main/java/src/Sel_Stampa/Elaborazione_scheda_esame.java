/*
 * Builds the URL of a PDF report for a single exam. setParam stores the print info, request values
 * and context, looks up the session user and opens an error log. Elaborazione then turns the exam
 * id into a selection formula, URL-encodes it and appends the report name and formula to the base
 * URL. getUrlPdf returns that URL. setParam must run before Elaborazione, and Elaborazione before
 * getUrlPdf.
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

public class Elaborazione_scheda_esame implements IElaborazioneStampa {

	private String PdfWhere="";
	private printInfo myParam = null;
	private String strUrlServletPdf="";
	private HttpServletRequest  myRequest = null;
	private Hashtable Richieste = null;
	private HttpSession mySessione = null;
	private baseUser	logged_user = null;
	private String requestIden ="";
	private CContextParam myContextParam = null;
	CLogError  			log=null ;



	@Override
	public void Elaborazione() {
		 String risultato="";
		 int dimensione = 50;
		 int contatore = 0;


		 String idenEsame =(String)Richieste.get("stampaIdenEsame");
		 // parseInt requires "stampaIdenEsame" to be a decimal integer and throws
		 // NumberFormatException otherwise; "0042" becomes {Esami.iden}=42.
		 String sfParam="{Esami.iden}="+Integer.parseInt(idenEsame);

		try {
			// Encoding keeps braces, dot and '=' from breaking the query string, e.g.
			// %7BEsami.iden%7D%3D42.
			sfParam =URLEncoder.encode(sfParam,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.writeLog(e.getMessage());
		}


		 strUrlServletPdf = myParam.getUrlRaltavik();
		 strUrlServletPdf = strUrlServletPdf + "ServletStampe?report="+myParam.getReportName() ;
		 strUrlServletPdf = strUrlServletPdf + "&sf=" + sfParam;

	}

	@Override
	public String getNCopie() {
		// An absent copy count is returned as an empty string rather than null.
		String nCopie = (String)Richieste.get("stampaTabN_cop");
		if (nCopie==null)
			nCopie = "";
		return nCopie;

	}

	@Override
	public String getUrlPdf() {
		return strUrlServletPdf;
	}

	@Override
	public void setParam(printInfo myParam,Hashtable richieste, HttpServletRequest myRequest,
						 CContextParam myContextParam) {
		this.myParam = myParam;
		this.Richieste = richieste;
		this.myRequest = myRequest;
		this.logged_user= Global.getUser(this.myRequest.getSession());
		this.myContextParam=myContextParam;

		 try {
			 log = new CLogError(logged_user.db.getWebConnection(),this.myRequest,"elabStampa",logged_user.login);
			 log.setFileName("ElaborazioneTareEsa");
			 log.setClassName("src.Sel_Stampa.ElaborazioneTareEsa");
		 } catch(Exception e) {

		 }


	}

}
