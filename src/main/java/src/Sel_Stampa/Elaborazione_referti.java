/*
 * Builds the list of URLs that print the reports of one or more exams, choosing for each exam
 * between the report servlet and SERVLETreadFromDB. Exam ids come from stampaIdenEsame joined by
 * '*'. When stampaIdenRef is present, they come instead from the exam linked to that report id,
 * with an optional stampaProgr. Every exam is loaded together with its report and report versions,
 * and any failure, or an exam with no report, makes the result the string noRef. Otherwise the
 * URLs of reports counted as not signed come first, then those of signed ones, all joined by
 * '<!!>'.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import rendaBex.classReferto;
import rendaBex.classVersioniReferti;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_referti  implements IElaborazioneStampa {

	private String PdfWhere = "";
	private printInfo myParam=null;
	private String strUrlServletPdf="";
	private HttpServletRequest myRequest=null;		//Ricevuto in ingresso
	private Hashtable Richieste=null;							//Ricevuto in ingresso
	private HttpSession mySessione=null;
	private baseUser logged_user=null;
	private String requestIden="";									
	private CContextParam myContextParam=null;      //Ricevuto in ingresso 

	public Elaborazione_referti() {
		
	}

	@Override
	public void Elaborazione() {
        classReferto Rifer=null;
        CLogError log = null;        
        int error=0;
        String Progressivo="";
		classVersioniReferti VER=null;
        mySessione=this.myRequest.getSession();
        logged_user=Global.getUser(mySessione);
		// With stampaIdenRef, requestIden holds the id of a single exam, so only one report is
		// printed.
		if(Richieste.containsKey("stampaIdenRef"))
        {
	        CEsami esa=null;
	        esa = new CEsami(logged_user,this.myContextParam);
	        // l'iden del referto entra nella where: si tengono solo le cifre
	        esa.loadData("iden_ref="+((String)Richieste.get("stampaIdenRef")).replaceAll("[^0-9]", ""));
            // The first exam loaded for that report id supplies the exam id.
            requestIden =Integer.toString(esa.getData(0).m_iIDEN );
            if(Richieste.containsKey("stampaProgr"))
            {
            	// The progressive is added only to a signed report whose URL opens the list.
            	Progressivo=(String)Richieste.get("stampaProgr");
            }
        }
        else
        	requestIden =(String)Richieste.get("stampaIdenEsame");
        CEsaInfo esamecorrente=null;
		  
        try {
            log = new CLogError(logged_user.db.getWebConnection(), myRequest, "SERVLETreadFromDB", logged_user.login);
        }
        catch (Exception e) {
            log = new CLogError(null, myRequest);
        }
        log.setFileName("Elaborazione_referti");
        log.setClassName("src.Sel_Stampa.Elaborazione_referti");
        log.writeInfo("Inizializzata Elaborazione Referti");
        String [] MoreEsames=requestIden.split("[*]");
        // There is one flag per exam. The first loop fills it and both URL loops read it. The
        // default false counts as signed.
        boolean [] nonFirmato=new boolean[MoreEsames.length];
        // esamecorrente is never null in the loop. If a load fails, it keeps the previous exam's
        // data, but error is already set, so the result is noRef.
        esamecorrente = new CEsaInfo();
        for(int i=0;i<MoreEsames.length;i++)
        {
        	  try {
        		  //se non ho la possibilità di prelevare dati ritornerò sempre noRef
                CEsami esami=new CEsami(logged_user,1);
                esami.loadData(Integer.parseInt(MoreEsames[i]));
                esamecorrente=esami.getData(0);
        	  }
              catch (Exception e)
              {
                  log.writeLog("Un Esame non trovato o non completo"+e.getMessage(), 3);
                  error=1;
              }
        	  ///LEGGO REFERTO
        	  try {
        		  //se non ho la possibilità di prelevare dati ritornerò sempre noRef
        		Rifer =new rendaBex.classReferto(logged_user.db.getDataConnection(),Integer.toString(esamecorrente.m_iIDEN_REF));
        		VER = new classVersioniReferti(logged_user.db.getDataConnection(),Integer.toString(esamecorrente.m_iIDEN_REF));
        	  }
              catch (Exception e)
              {
                  log.writeLog("Un Referto non trovato o non completo"+e.getMessage(), 3);
                  error=1;
              }
        	  // A report counts as not signed when firmato is N, or when neither the signed nor
        	  // the unsigned PDF has been created. Once error is 1, the remaining flags stay
        	  // false, which has no effect because noRef is returned.
        	  if(error==0)
        		  nonFirmato[i]=Rifer.firmato.equalsIgnoreCase("N")||(VER.pdf_firmato_creato.equalsIgnoreCase("N")&&VER.pdf_nf_creato.equalsIgnoreCase("N"));
        	  // -1 means the exam has no report yet, and any such exam turns the whole result into
        	  // noRef.
        	  if(esamecorrente.m_iIDEN_REF==-1)
        	  {
    			  log.writeLog("Un esame non è ancora Stato refertato, no iden_ref", 3);
    			  error=1;
        	  }
        }
        //ELABORAZIONE E CONTROLLO
        
        if(error!=0)
        {
        	// noRef replaces the whole URL, so the caller never receives a partial list.
        	this.strUrlServletPdf="noRef";
        	return;
        }
        
        // referti non firmati
        {
        	String filter="";
        	// Example: not-signed exam 15 gives the report servlet with the encoded filter
        	// {esami.iden}=15.
        	for(int p=0;p<MoreEsames.length;p++)
        	{
        		if(!nonFirmato[p])
        			continue;
	        	// The first URL starts the string, and each later one is prefixed with '<!!>'.
	        	if(this.strUrlServletPdf.equalsIgnoreCase(""))
				{
					filter="{esami.iden}="+MoreEsames[p];
					log.writeInfo("Referto non Firmato Inizializzazione Stringa");
					try {
						filter= URLEncoder.encode(filter, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						log.writeLog(e.getMessage());
					}
					strUrlServletPdf=myParam.getUrlRaltavik();
					strUrlServletPdf+="ServletStampe?report="+myParam.getReportName();	
					strUrlServletPdf+="&sf="+filter;
					log.writeInfo(strUrlServletPdf);
				}
				else
				{
					filter="{esami.iden}="+MoreEsames[p];
					try {
						filter= URLEncoder.encode(filter, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						log.writeLog(e.getMessage());
					}
					strUrlServletPdf+="<!!>";
					strUrlServletPdf+=myParam.getUrlRaltavik();
					strUrlServletPdf+="ServletStampe?report="+myParam.getReportName();	
					strUrlServletPdf+="&sf="+filter;
					log.writeInfo(strUrlServletPdf);
				}
        	}
	     }
        // referti firmati
        {
	       		// Signed reports are read through SERVLETreadFromDB using the exam id and the user
	       		// login, and are appended after all not-signed URLs.
	       		for(int p=0;p<MoreEsames.length;p++)
	       		{
	       			if(nonFirmato[p])
	       				continue;
	       			log.writeInfo("Referto firmato inizializzazione Stringa");
		        	if(this.strUrlServletPdf.equalsIgnoreCase(""))
					{
						strUrlServletPdf=myParam.getUrlRaltavik();
						strUrlServletPdf+="SERVLETreadFromDB?iden="+MoreEsames[p]+"&utente="+logged_user.login;
						// Example: signed exams 12 and 15 with progressive 2 give
						// base+SERVLETreadFromDB?iden=12&utente=login&progr=2<!!>base+SERVLETreadFromDB?iden=15&utente=login.
						if(!Progressivo.equalsIgnoreCase(""))
					    	this.strUrlServletPdf+="&progr="+Progressivo;
						
						log.writeInfo(strUrlServletPdf);
					}
					else
					{
						strUrlServletPdf+="<!!>";
						strUrlServletPdf+=myParam.getUrlRaltavik();
						strUrlServletPdf+="SERVLETreadFromDB?iden="+MoreEsames[p]+"&utente="+logged_user.login;
						log.writeInfo(strUrlServletPdf);
					}
	       		}
	        }
	}

	@Override
	public String getUrlPdf(){
		return this.strUrlServletPdf;
	}

	@Override
	public void setParam(printInfo myParam,Hashtable Richiesta,HttpServletRequest myRequest,CContextParam myContextParam){
		this.myParam=myParam;
		this.myRequest=myRequest;
		this.Richieste=Richiesta;
		this.myContextParam=myContextParam;
	}

	@Override
	public String getNCopie() {
		return "";
	}

}
