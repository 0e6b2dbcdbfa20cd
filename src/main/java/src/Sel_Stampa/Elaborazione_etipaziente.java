/*
 * Builds the URL that prints the patient label for the registry id in stampaIdenAnag. Elaborazione
 * looks up the report configured for ETIPAZIENTE_STD in the ward given by stampaReparto. It then
 * joins the servlet base from printInfo, the ward and report name, and a URL-encoded filter on
 * ANAG.IDEN. setParam stores the inputs and must run first. Elaborazione_etichette calls the
 * methods in that order and reads getUrlPdf afterwards.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import rendaBex.classConfiguraStampe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_etipaziente  implements IElaborazioneStampa {

	private String PdfWhere = "";
	private printInfo myParam=null;
	private String strUrlServletPdf="";
	private HttpServletRequest myRequest=null;		//Ricevuto in ingresso
	private Hashtable Richieste=null;							//Ricevuto in ingresso
	private HttpSession mySessione=null;
	private baseUser logged_user=null;
	private String requestIden="";									
	private CContextParam myContextParam=null;      //Ricevuto in ingresso 

	public Elaborazione_etipaziente() {
		
	}
	
	@Override
	public void Elaborazione() {
        classConfiguraStampe stampe=null;
        String reparto="";
        CLogError log = null;
		// setParam does not keep the session in this class, so it is taken from the request here.
		mySessione=this.myRequest.getSession();
        logged_user=Global.getUser(mySessione);
        requestIden =(String)Richieste.get("stampaIdenEsame");
        try {
            log = new CLogError(logged_user.db.getWebConnection(), myRequest, "SERVLETreadFromDB", logged_user.login);
        }
        catch (Exception e) {
            log = new CLogError(null, myRequest);
        }
        log.setFileName("Elaborazione_etipaziente");
        log.setClassName("src.Sel_Stampa.Elaborazione_etipaziente");
        reparto =(String)Richieste.get("stampaReparto");
        // l'iden anagrafico entra nel filtro: si tengono solo le cifre
        String idenAnag=String.valueOf(Richieste.get("stampaIdenAnag")).replaceAll("[^0-9]", "");
        // Example: A-0042 keeps only its digits and gives {ANAG.IDEN}=0042. A missing key becomes
        // the text null, which has no digits, so the filter ends up as {ANAG.IDEN}= with no value.
        String filter="{ANAG.IDEN}="+idenAnag;
    	try {
    		filter= URLEncoder.encode(filter, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		log.writeLog(e.getMessage());
    	}
        try {
    		stampe= new classConfiguraStampe(logged_user.db.getWebConnection(), "ETIPAZIENTE_STD", reparto);
    	}
    	catch(Exception e)
    	{
    		log.writeLog("mancata connessione o mancanza dati sulla tabella configura_stampe",3);
    		// Without a configuration no URL is built and getUrlPdf returns the empty string,
    		// which Elaborazione_etichette treats as no patient label.
    		return;
    	}
        // The URL is appended to strUrlServletPdf, which starts as an empty string on a new
        // object.
        strUrlServletPdf+=myParam.getUrlRaltavik();
        // Example: ward RAD and report name ETI give report=RAD/ETI.
        strUrlServletPdf+="ServletStampe?report="+reparto+"/"+stampe.nomeReport;	
        strUrlServletPdf+="&sf="+filter;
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
