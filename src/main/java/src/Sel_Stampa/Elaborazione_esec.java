/*
 * Builds the URL that prints one exam, using the exam id found in the request table. setParam
 * stores the printInfo, the request table, the HTTP request and the context, and it must run
 * before Elaborazione reads them. Elaborazione loads the exam and its ticket value. It then writes
 * into strUrlServletPdf the servlet base from printInfo, followed by ServletStampe with the report
 * name and a URL-encoded filter on esami.iden. getUrlPdf returns that string.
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

public class Elaborazione_esec  implements IElaborazioneStampa {

	private String PdfWhere = "";
	private printInfo myParam=null;
	private String strUrlServletPdf="";
	private HttpServletRequest myRequest=null;		//Ricevuto in ingresso
	private Hashtable Richieste=null;							//Ricevuto in ingresso
	private HttpSession mySessione=null;
	private baseUser logged_user=null;
	private String requestIden="";									
	private CContextParam myContextParam=null;      //Ricevuto in ingresso 
	private CVisTicket CalcTick=null;

	public Elaborazione_esec() {
		
	}
	
	
	@Override
	public void Elaborazione() {
        baseUser user=null;
        CLogError log = null;
        // The user is read from the session of the stored request, so setParam must have run first
        // or this line fails.
        logged_user=Global.getUser(myRequest.getSession());
        try {
            // If the log cannot be created, the exception is swallowed and log stays null, which
            // is why every later use of log checks for null.
            log = new CLogError(logged_user.db.getWebConnection(), myRequest, "SERVLETreadFromDB", logged_user.login);
        }
        catch (Exception e) {
        }
	        if (log != null) {
	            log.setFileName("Elaborazione_etichette");
	            log.setClassName("src.Sel_Stampa.Elaborazione_etichette");
	        }
	        // stampaIdenEsame must hold one integer id here, because Integer.parseInt below throws
	        // NumberFormatException on a missing key or on an id list such as 12*15.
	        String iden =(String)Richieste.get("stampaIdenEsame");

		    CEsami EsaCom = new CEsami(logged_user,myContextParam);

			//carico i dati sull'esame
			EsaCom.loadData(Integer.parseInt(iden));
			EsaCom.getData(0);
	        CalcTick=new CVisTicket(user);
			String.valueOf(CalcTick.valore_ticket(logged_user, myContextParam, iden));
			String strStampeDir = (String)Richieste.get("stampaReparto");
	        int SubZero=0;
	        int SubUno=0;
        	// Example: iden 1234 gives {esami.iden}=1234, which is encoded as
        	// %7Besami.iden%7D%3D1234.
        	String filter="{esami.iden}="+iden;
        	try {
        		filter= URLEncoder.encode(filter, "UTF-8");
        	} catch (UnsupportedEncodingException ex) {
        		if (log != null) log.writeLog(ex.getMessage());
        	}
			// The URL is assigned rather than appended, so calling Elaborazione again replaces the
			// earlier result.
			strUrlServletPdf=myParam.getUrlRaltavik();
			strUrlServletPdf+="ServletStampe?report="+myParam.getReportName();	
			strUrlServletPdf+="&sf="+filter;
	}


	@Override
	public String getNCopie() {
			return "";
	}
	
	@Override
	public String getUrlPdf(){
		return this.strUrlServletPdf;
	}

	@Override
	public void setParam(printInfo myParam,Hashtable Richiesta,HttpServletRequest myRequest,CContextParam myContextParam){
		this.myParam=myParam;
		this.Richieste=Richiesta;
		this.myRequest=myRequest;
		this.myContextParam=myContextParam;
		mySessione=this.myRequest.getSession();
	}


}
