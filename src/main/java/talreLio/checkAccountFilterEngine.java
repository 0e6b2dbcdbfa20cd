package talreLio;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import rendaBex.classUtenteLoggato;
import rendaBex.structErroreControllo;

import java.util.ArrayList;

import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class checkAccountFilterEngine {
    
    //servlet gestore dell'errore di sessione scaduta
    final static String sessioneScadutaServlet = "lblsessioneScaduta";
    
    //servlet gestore degli errori del login
    final static String userLoggedErrorServlet = "lblerroreLogin";
    
    //servlet per il messaggio di autenticazione doppio login
    final static String doubbleLoginErrorServlet = "lbldoubbleLogin";

    //servlet per il controllo dell'overflow delle licenze all'interno del pacs
    final static String overflowLicences = "lbllicence";
    
    //costante per indicare che la chain puo' continuare
    final static String continueChain = "";
    
    private ServletRequest myRequest = null;
    private FilterConfig fc = null;
    private ElcoLoggerInterface log;

    /**
     * Costruttore che serve dove inizializzare gli oggetti globali generici per lo sviluppo.
     * 
     * 1. request
     * 2. response
     * 3. filterconfig
     * 
     */
    public checkAccountFilterEngine(ServletRequest request, ServletResponse response, FilterConfig filterConfig){
    	log = new ElcoLoggerImpl(getClass());
        myRequest = request;
        fc = filterConfig;
    }
    
    /**
     * Metodo che servle per definire la prossima servlet da chiamare.
     * Controlla che la sessione sia ancora valida e che l'utente non abbia
     * effettuato un doppio login.
     * 
     * N.B. utenti con login Manager non vanno controllati.
     * 
     * Quindi la servlet chiamata in questo caso potrebbe essere:
     * 
     * - lblsessioneScaduta
     * - lbldoubbleLogin
     * 
     * se la pagina successiva e' "" vuol dire che la servlet processa la richiesta del client
     * flusso completamente valido
     * 
     * @return il nome della servlet da chiamare oppure "" per continuare la chain
     */
    public String getNextPage(){
        basePC infoPC=null;
        HttpSession sessione=null;
        structErroreControllo errore = new structErroreControllo(false, "");
        baseUser logged_user=null;
        String checkLoginUserResult="";
        
        //se il doppio login e' abilitato non eseguo alcun controllo
        if(fc.getInitParameter("abilitaDoppiaLogin").equalsIgnoreCase("S"))
            return checkAccountFilterEngine.continueChain;
        
        //l'oggetto request puo' essere anche una richiesta remota quindi con una
        //sessione nulla
        if(myRequest instanceof HttpServletRequest){
            //controllo se la sessione e' ancora valida
            sessione = ((HttpServletRequest)myRequest).getSession(false);
        }//fine del controllo
            
        if (sessione==null){//se la sessione e' nulla scrivo che la sessione e' scaduta
            //scrivo nel log che la sessione e' nulla
            log.debug("getNextPage: Sessione nulla!!!!");
            return checkAccountFilterEngine.sessioneScadutaServlet;
        }
        
        //recupero l'oggetto che contiene l'IP/mac dati del pc
        infoPC = this.getPc(sessione, errore);
        if(infoPC == null){//se l'oggetto della sessione e' nullo lo indico nel log
            //scrivo nel log che l'IP mac e' null poi return "";
            log.debug("getNextPage: IP obj null, devo ancora autenticarmi!!!!");
            return "";
        }
        
        //istanzio l'oggeto globale con dati utente
        try{
            //recupero l'oggetto che contiene i dati dell'utente del login
            logged_user = Global.getUser(sessione);
        }catch(Exception e){
            log.debug("getNextPage: Error creating loggedUser!!!!");
            return "";
        }

        //l'utente con login manager non viene autenticato
        if(logged_user.login.equalsIgnoreCase("manager")){
            log.debug("getNextPage: Manager inside!!!!");
            return checkAccountFilterEngine.continueChain;
        }
        
        //le sessioni aperte da UNISYS non vengono controllate
        if("UNISYS".equalsIgnoreCase(Global.getOpener(sessione)))
            return checkAccountFilterEngine.continueChain;
        
        ArrayList parameters=new ArrayList();
        parameters.add(logged_user.login);
        parameters.add(infoPC.ip);
        try{
            checkLoginUserResult=classUtenteLoggato.getInfoVerficaLoginUtente( logged_user.db.getWebConnection() ,"sp_VerificaLoginUtente",logged_user.login,infoPC.ip);
            if(checkLoginUserResult.equalsIgnoreCase("2")){
                log.debug("Disconnect "+logged_user.login+","+infoPC.ip+" - sp_VerificaLoginUtente output: "+checkLoginUserResult);
                return checkAccountFilterEngine.doubbleLoginErrorServlet;
            }else
                return checkAccountFilterEngine.continueChain;
        }catch(Exception e){
        	log.error("Filter.getNextPage "+e.getMessage()+" - sp_VerificaLoginUtente output: "+checkLoginUserResult);
            return checkAccountFilterEngine.doubbleLoginErrorServlet;
        }
    }
    
    /**
     * Metodo che serve per recuperare l'oggetto che contiene l'IP del client.
     * 
     * @param sessione
     * @return null se non esiste l'opportuno oggeto contentente l'IP del client
     */
    private basePC getPc(HttpSession sessione, structErroreControllo errore){
        basePC ioPC = null;
            try{
                ioPC = (basePC)sessione.getAttribute("parametri_pc");
            }catch(Exception ex){
                errore.bolError = true;
                errore.strDescrErrore = ex.getMessage();
            }
        return ioPC;
    }
       
}
