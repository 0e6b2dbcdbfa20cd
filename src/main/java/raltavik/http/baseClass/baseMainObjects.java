/*
 * Bundles the logged user, the global parameters, the client PC configuration and the servlet
 * context, session and request into one holder, so they travel together as a single argument.
 * Every constructor ends in the six-argument one, which stores each value through its setter; the
 * shorter forms pass null for the parts they leave out. No value is checked or copied, so any
 * getter can return null and the caller must test before use.
 */
package raltavik.http.baseClass;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * baseMainObjects - classe che carica i contenuti
 * principali delle sessioni
 */
public class baseMainObjects {
    private baseUser myUser = null;
    private baseGlobal myGlobal = null;    
    private basePC myPC = null;
    private ServletContext myContext = null; 
    private HttpSession mySession = null;
    private HttpServletRequest myRequest = null;
    
    /** Creates a new instance of baseMainObjects */
    public baseMainObjects(baseUser utente,baseGlobal contesto,basePC configurazioneDelPC,ServletContext myContext,HttpSession mySession,HttpServletRequest request) {
        // Each argument is stored as given, null included; nothing here checks that the parts
        // belong together.
        setUser(utente);
        setGlobal(contesto);
        setPC(configurazioneDelPC);
        setContesto(myContext);
        setSessione(mySession);
        setRequest(request);
    }
    
    /**
     * Context form: session and request stay null, so getSessione and getRequest return null.
     */
    public baseMainObjects(baseUser utente,baseGlobal contesto,basePC configurazioneDelPC,ServletContext myContext) {
        this(utente,contesto,configurazioneDelPC,myContext,null,null);
    }

    public baseMainObjects(baseUser utente,baseGlobal contesto,basePC configurazioneDelPC,ServletContext myContext,HttpSession mySession) {
        this(utente,contesto,configurazioneDelPC,myContext,mySession,null);
    }
    
     
    /**
     * Request form: context and session stay null; the session is not taken from the request here.
     */
    public baseMainObjects(baseUser utente,baseGlobal contesto,basePC configurazioneDelPC,HttpServletRequest request) {
        this(utente,contesto,configurazioneDelPC,null,null,request);
    }
    
    
    
    public void setUser(baseUser utente){
      this.myUser = utente;
    } 
    
    public baseUser getUser(){
      return this.myUser;
    } 
    
    public void setGlobal(baseGlobal contesto){
      this.myGlobal = contesto;
    } 
    
    public baseGlobal getGlobal(){
      return this.myGlobal;
    } 
    
    public void setPC(basePC configurazioneDelPC){
      this.myPC = configurazioneDelPC;
    } 
    
    public basePC getPC(){
      return this.myPC;
    } 
    
    public void setSessione(HttpSession mySession){
      this.mySession = mySession;
    } 
    
    public HttpSession getSessione() {
        return mySession;
    }
    
    public void setContesto(ServletContext myContext){
      this.myContext = myContext;
    } 
    
    public ServletContext getContesto() {
        return myContext;
    }
    
    public void setRequest(HttpServletRequest myRequest){
      this.myRequest = myRequest;
    } 
    
    public HttpServletRequest getRequest() {
        return myRequest;
    }   
}
