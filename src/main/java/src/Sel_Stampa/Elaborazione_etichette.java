/*
 * Builds the URL that prints labels for one or more exams of a patient, and may put the
 * patient-label URL in front of it. stampaIdenEsame holds exam ids joined by '*'. Each id is
 * looked up to collect a text of descriptions with dd/MM/yyyy dates, and is compared with the
 * first exam loaded for the patient in iden order. When one id matches that exam and the PC
 * setting auto_stampa_eti_anag is not N, Elaborazione_etipaziente supplies the patient URL, and
 * '<!!>' joins it to the exam-label URL. setParam must run first because it supplies the request,
 * the table and the session.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;

import rendaBex.classEsame;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_etichette  implements IElaborazioneStampa {

	private String PdfWhere = "";
	private printInfo myParam=null;
	private String strUrlServletPdf="";
	private HttpServletRequest myRequest=null;		//Ricevuto in ingresso
	private Hashtable Richieste=null;							//Ricevuto in ingresso
	private HttpSession mySessione=null;
	private baseUser logged_user=null;
	private String requestIden="";									
	private CContextParam myContextParam=null;      //Ricevuto in ingresso 

	public Elaborazione_etichette() {
		
	}
	
	
	@Override
	public void Elaborazione() {
        classEsame Esame=null;
        CLogError log = null;
        String strEsami="";
        logged_user=Global.getUser(myRequest.getSession());
        try {
            log = new CLogError(logged_user.db.getWebConnection(), myRequest, "Elaborazione_Etichette", logged_user.login);
        }
        catch (Exception e) {
            // A fallback log without a connection keeps log non-null, so the rest of the method
            // uses it without checks.
            log = new CLogError(null, myRequest);
        }
        log.setFileName("Elaborazione_etichette");
        log.setClassName("src.Sel_Stampa.Elaborazione_etichette");
        String iden =(String)Richieste.get("stampaIdenEsame");
        // Example: 12*15*20 splits into 12, 15 and 20 for the loop, and becomes 12,15,20 for the
        // report filter.
        String MoreEsames[]=iden.split("[*]");
        String ListaEsa=iden.replace("*", ",");
        CEsami Esami=new CEsami(logged_user,myContextParam);
        // l'iden anagrafico entra nella where: si tengono solo le cifre
        Esami.loadData("iden_anag="+String.valueOf(Richieste.get("stampaIdenAnag")).replaceAll("[^0-9]", "")+" order by iden");
    	// The patient's exams are loaded ordered by iden, and the iden of the first loaded row is
    	// the reference compared in the loop.
    	CEsaInfo InE = Esami.getData(0);
        String strStampeDir = (String)Richieste.get("stampaReparto");
        int IdRef =InE.m_iIDEN;

        int Elaborazione=0;
        int Elaborazione1=0;
        // Example: ListaEsa 12,15,20 gives {esami.iden}=[12,15,20].
        String Apici ="{esami.iden}=["+ListaEsa+"]";

        // mySessione is set by setParam, and the PC settings come from its parametri_pc attribute.
        basePC pc= (basePC) mySessione.getAttribute("parametri_pc");
        String Script="";
        for(int p=0;p<MoreEsames.length;p++)
        {
        	try {
        		// If the lookup fails, the exam adds no text line, but its id is still compared
        		// with the reference below.
        		Esame =new rendaBex.classEsame(logged_user.db.getDataConnection(),MoreEsames[p]);
        	}
        	catch (Exception e)
        	{
        		System.out.println(e);
        		log.writeLog("Errore Connessione tabella Esami o richiesta iden non pervenuta", 3);
        		Esame=null;
        	}
        	// dat_esa is read as yyyyMMdd and its characters 6-8, 4-6 and 0-4 are reordered into
        	// dd/MM/yyyy. The first line has no leading break, and each later line follows a CRLF.
        	if(Esame!=null && strEsami.equalsIgnoreCase(""))
        		strEsami=Esame.descrEsame+"   "+Esame.dat_esa.substring(6, 8)+"/"+Esame.dat_esa.substring(4, 6)+"/"+Esame.dat_esa.substring(0,4);
        	else if(Esame!=null)
        		strEsami=strEsami+"\r\n"+Esame.descrEsame+"   "+Esame.dat_esa.substring(6, 8)+"/"+Esame.dat_esa.substring(4, 6)+"/"+Esame.dat_esa.substring(0,4);
          // A non-numeric id makes parseInt throw here, which ends the method before any URL is
          // built.
          if(Integer.parseInt(MoreEsames[p])==IdRef)
          {
          	Elaborazione=1;
          }
        }
        // The PC setting turns the patient label off even when the reference exam is among the
        // requested ones.
        if(pc.auto_stampa_eti_anag.equalsIgnoreCase("N"))
    		Elaborazione=0;
        
        if(Elaborazione!=0) //Elaborazione_etipaziente fa partire la stampa per l'anagrafica
        {
	        Elaborazione_etipaziente EED = new Elaborazione_etipaziente();
	        EED.setParam(myParam,Richieste,myRequest,myContextParam);
	        EED.Elaborazione();
	        // The patient URL is kept so that the exam-label URL can be appended after it. If the
	        // patient URL is empty, the exam URL stands alone.
	        this.strUrlServletPdf=EED.getUrlPdf();
        }
        // Both values go into the query string, so they are encoded. strEsami is passed as the
        // report prompt strEsami.
        try {
			strEsami=URLEncoder.encode(strEsami, "UTF-8");
			Apici=URLEncoder.encode(Apici, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			log.writeLog(ex.getMessage());
		}
        if(this.strUrlServletPdf.equalsIgnoreCase(""))
			strUrlServletPdf=myParam.getUrlRaltavik();
        else
        {
        	// '<!!>' separates successive print URLs within the single returned string.
        	strUrlServletPdf+="<!!>"+myParam.getUrlRaltavik();
        }
        strUrlServletPdf+="ServletStampe?report="+myParam.getReportName();	
        strUrlServletPdf+="&sf="+Apici;
		strUrlServletPdf+="&prompt<strEsami>="+strEsami;
		log.writeInfo(strUrlServletPdf);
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
