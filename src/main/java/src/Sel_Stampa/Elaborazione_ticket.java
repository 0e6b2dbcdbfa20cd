/*
 * Builds the URL of a ticket PDF for a single exam and passes the computed ticket amount to the
 * report. setParam stores the print info, request data, context and session. Elaborazione resolves
 * the user, opens an error log and loads the exam record. It then gets the ticket value from
 * CVisTicket and appends the report name, an encoded selection formula and the amount as a prompt
 * to the base URL that getUrlPdf returns. setParam must run first.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CEsami;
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

public class Elaborazione_ticket implements IElaborazioneStampa {

	private String PdfWhere="";
	private printInfo myParam = null;
	private String strUrlServletPdf="";
	private HttpServletRequest  myRequest = null;
	private Hashtable Richieste = null;
	private HttpSession mySessione = null;
	private baseUser	logged_user = null;
	private String requestIden ="";
	private CContextParam myContextParam = null;
	private CVisTicket    CalcTick=null;



	@Override
	public void Elaborazione() {
		baseUser user=null;
		Object oggetto=null;

		 String testo = "";

		 Object dato1 = null;
		 Object  dato2 = null;
		 Object  dato3 = null;
		 Object  dato4 = null;
		 CLogError e = null;
		 String campo = "";
		 Object dato5 = null;


		logged_user= Global.getUser(this.myRequest.getSession());
		try {
			// If the connection-backed log cannot be created, a log without a connection is built
			// instead, so e is never null when the file and class names are set.
			e= new CLogError( logged_user.db.getWebConnection(), myRequest,"SERVLETreadFromDB" ,logged_user.login);
		} catch(Exception e1) { e= new CLogError(null, myRequest); }
		 e.setFileName("Elaborazione_etichette");
		 e.setClassName("src.Sel_Stampa.Elaborazione_etichette");


		 String idenEsame =(String)Richieste.get("stampaIdenEsame");

		CEsami esami = new CEsami(logged_user,myContextParam);
		// parseInt throws NumberFormatException on a missing or non-numeric id. Otherwise the exam
		// with that id is loaded.
		esami.loadData(Integer.parseInt(idenEsame));

		esami.getData(0);

		 CalcTick = new CVisTicket(user);

		// The amount is computed from the user, context and raw id string, then turned into text
		// with String.valueOf.
		String valoreTicket = String.valueOf(CalcTick.valore_ticket(logged_user, myContextParam, idenEsame));

		String reparto =(String)Richieste.get("stampaReparto");
		// The id goes into the formula unparsed, but the parseInt above has already rejected
		// non-numeric values; 42 gives %7Besami.iden%7D%3D42 after encoding.
		String sfEsame="{esami.iden}="+idenEsame;
		try {
			sfEsame =URLEncoder.encode(sfEsame,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e.writeLog(e1.getMessage());
		}
		strUrlServletPdf = myParam.getUrlRaltavik();
		strUrlServletPdf = strUrlServletPdf + "ServletStampe?report="+myParam.getReportName() ;
		strUrlServletPdf = strUrlServletPdf + "&sf=" + sfEsame;
		// importo del ticket passato al report come prompt
		strUrlServletPdf = strUrlServletPdf + "&prompt<importo>=" + valoreTicket;
	}

	@Override
	public String getNCopie() {


			// Tickets carry no copy count, so an empty string is always returned.
			return "";
	}

	@Override
	public String getUrlPdf() {
		return strUrlServletPdf;
	}

	@Override
	public void setParam(printInfo myParam,Hashtable richieste, HttpServletRequest myRequest,CContextParam myContextParam) {
		this.myParam = myParam;
		this.Richieste = richieste;
		this.myRequest = myRequest;
		this.myContextParam=myContextParam;
		mySessione = this.myRequest.getSession();
	}

}
