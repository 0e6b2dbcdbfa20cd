/*
 * Builds the URL that prints a booking receipt for a patient's exams that are booked, not yet
 * accepted and dated after today. The ward comes from stampaReparto or, when that is missing or
 * empty, from printInfo. That ward selects the report configured for RICEVUTA_PRENO_STD and also
 * forms the report path. The filter combines the registry id, PRENOTATO=1, ACCETTATO=0 and DAT_ESA
 * later than today's yyyyMMdd date, and is then URL-encoded. setParam stores the inputs and must
 * run before Elaborazione.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import rendaBex.classConfiguraStampe;

import lorvavik.raltavik_function.str.functionStr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_prenotazione implements IElaborazioneStampa {

	private String PdfWhere = "";
	private printInfo myParam=null;
	private String strUrlServletPdf="";
	private HttpServletRequest myRequest=null;		//Ricevuto in ingresso
	private Hashtable Richieste=null;							//Ricevuto in ingresso
	private HttpSession mySessione=null;
	private baseUser logged_user=null;
	private String requestIden="";									
	private CContextParam myContextParam=null;      //Ricevuto in ingresso 

	public Elaborazione_prenotazione() {
		
	}
	
	@Override
	public void Elaborazione() {
        classConfiguraStampe stampe= null;
        String reparto="";
        CLogError log = null;
    	functionStr functions = new functionStr(); ;
        // setParam does not keep the session here, so it is taken from the request.
        mySessione=this.myRequest.getSession();
        logged_user=Global.getUser(mySessione);
        requestIden =(String)Richieste.get("stampaIdenEsame");
        try {
            log = new CLogError(logged_user.db.getWebConnection(), myRequest, "Elaborazione_Prenotazione", logged_user.login);
        }
        catch (Exception e) {
            log = new CLogError(null, myRequest);
        }
        log.setFileName("Elaborazione_Prenotazione");
        log.setClassName("src.Sel_Stampa.Elaborazione_Prenotazione");
        reparto =(String)Richieste.get("stampaReparto");
        // l'iden anagrafico entra nel filtro: si tengono solo le cifre
        String idenAnag=String.valueOf(Richieste.get("stampaIdenAnag")).replaceAll("[^0-9]", "");
        // The fallback ward from printInfo is applied before both the configuration lookup and the
        // report path use the ward.
        if(reparto==null||reparto.equalsIgnoreCase(""))
        	reparto=this.myParam.getReparto();
        String filter="{ESAMI.IDEN_ANAG}="+idenAnag;
        String filterPrenotato=filter+" and {ESAMI.PRENOTATO}=1 and {ESAMI.ACCETTATO}=0";
        // DAT_ESA is compared as a quoted yyyyMMdd string with a strict '>', so exams dated today
        // are left out.
        String filterDate=filterPrenotato+" and {ESAMI.DAT_ESA}> '"+functions.getDate("yyyyMMdd")+"'";
    	try {
    		// Only the complete filter is encoded and sent. filter and filterPrenotato are
    		// intermediate steps toward it.
    		filterDate= URLEncoder.encode(filterDate, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		log.writeLog(e.getMessage());
    	}
    	try {
    		stampe= new classConfiguraStampe(logged_user.db.getWebConnection(), "RICEVUTA_PRENO_STD", reparto);
    	}
    	catch(Exception e)
    	{
    		log.writeLog("mancata connessione o mancanza dati sulla tabella configura_stampe",3);
    		// If the configuration cannot be read, nothing is appended and getUrlPdf returns the
    		// empty string.
    		return;
    	}
    	strUrlServletPdf+=myParam.getUrlRaltavik();
        // Example: ward RAD and report name RIC give report=RAD/RIC.
        strUrlServletPdf+="ServletStampe?report="+reparto+"/"+stampe.nomeReport;	
        strUrlServletPdf+="&sf="+filterDate;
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
	}

	@Override
	public String getNCopie() {
		return "";
	}
}
