/*
 * Builds the HTML page for the procedure parameters screen. write() first creates every parameter
 * section, then assembles an ECS Document whose head holds included files and a label script, and
 * appends each section's markup into one POST form for ParamProcServlet before returning the whole
 * page as a string. Sections built from logged_user.db render with write(); sections built from
 * the user, some with the log, render with creaLayer(). The order of appendSome calls is the order
 * sections appear in the form. Request, session, context and user come only from the five-argument
 * constructor.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public  class ParamProcLayout extends baseGlobal{

 private classHeadHtmlObject testata=null ;

 /**
  * Rebuilt on each write() call, so a second call starts from a fresh document.
  */
 private Document document = null ;
 
 private classFormHtmlObject form      = null ;
 
 private baseUser logged_user      = null ;
 private ServletContext        context      = null ;
 private HttpSession           session      = null ;
 private HttpServletRequest    request      = null ;
 private CLogError             log          = null ;
 
 
 /**
  * Leaves the user, session, context, request and log null, so write() fails with
  * RaltavikHttpException unless the five-argument constructor is used.
  */
 public ParamProcLayout(){
  super() ; 
 }
 
 
  
/**
 * logged_user supplies both the db used by most sections and the user passed to the others.
 */
public ParamProcLayout(baseUser logged_user,
                       HttpSession session,
                       ServletContext context, 
                       CLogError log,
                       HttpServletRequest request) {
                       	
                       	
 super() ;
 this.logged_user = logged_user ;
 this.session = session ;
 this.context = context ;
 this.log = log ;
 this.request = request ;	
    
 
}




/**
 * Every section object is built before any HTML, so a failing constructor aborts the page before
 * output starts. Any exception comes back as RaltavikHttpException carrying only the message text.
 */
public String write() throws RaltavikHttpException{

try{
 ParametriGlobaliNA              na           = new ParametriGlobaliNA(  logged_user.db) ;
 ParametriGlobaliDO              pgdo         = new ParametriGlobaliDO(  logged_user.db) ;
 ParametriCentriDiCosto          costo        = new ParametriCentriDiCosto( logged_user.db);
 CParametriPrenotazione          prenotazione = new CParametriPrenotazione(logged_user.db) ;
 ParametriAccettazione           accettazione = new ParametriAccettazione( logged_user.db) ;
 ParametriEsecuzione             esecuzione   = new ParametriEsecuzione(   logged_user.db) ;
 ParametriCancellazione          cancellazione= new ParametriCancellazione(logged_user.db) ;
 ParametriAppropriatezza         appropriatezza= new ParametriAppropriatezza(logged_user.db) ; 
 ParametriSicurezza              sicurezza    = new ParametriSicurezza(    logged_user.db) ; 
 ParametriRefertazionePG         pg           = new ParametriRefertazionePG(logged_user.db) ; 
 ParametriRefertoMedNucl         nucl         = new ParametriRefertoMedNucl(logged_user.db) ; 
 Abilitaz_Impostaz               impostaz     = new  Abilitaz_Impostaz(    logged_user.db) ;  
 ParametriIntegrazioni           integrazioni = new  ParametriIntegrazioni(logged_user.db) ;
 // From here sections take the user itself and render with creaLayer(); CGestioneRichieste is the
 // one without the log.
 CGestioneMasterizzazione        masterizzazione = new CGestioneMasterizzazione(logged_user, log);											  
 CGestioneScanner                scanner         = new CGestioneScanner(logged_user, log);
 CGestioneRichieste              richieste       = new CGestioneRichieste(logged_user);
 CGestioneLDAP                   ldap            = new CGestioneLDAP(logged_user, log);
 CGestioneMagazzino              magazzino       = new CGestioneMagazzino(logged_user, log);
 CGestioneMessaggistica          messaggistica   = new CGestioneMessaggistica(logged_user, log);
 CGestioneRefertoStrutturato     strutturato     = new CGestioneRefertoStrutturato(logged_user, log);
 
 											  
 document = new Document();
 
    
    Title title=new Title();
    // The title has no text, only an id.
    title.addAttribute("id" , "title"); 
    document.setTitle(title);
    
    
    try{
    testata=new classHeadHtmlObject();
    // The shared Default includes come first, then those keyed by this class's fully qualified
    // name.
    testata.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", "Default",context, request, session));
    testata.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", this.getClass().getName(),context, request, session));
    document.setHead(testata);
    }catch(Exception e){ e.printStackTrace(); throw new RaltavikHttpException(e.getMessage()) ;}	
    
    
    

 Body body=new Body();
 body.addAttribute("class" , "body"); 
 // onLoad passes arrayLabelName and arrayLabelValue to fillLabels, then calls tutto_schermo; the
 // label script is appended to the head below.
 body.addAttribute("onLoad" , "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();") ;
 
  classJsObject.setNullContextMenuEvent( body,this.logged_user) ;
 
 
 document.setBody(body); 
 
 classJsObject  js = new classJsObject() ;
 String      label_js =  null  ;
        
        // Labels are looked up under ParamProcServlet, the same name the form posts to.
        label_js = js.getArrayLabel("ParamProcServlet",logged_user) ;
        
        this.document.appendHead(label_js);
 
 form =  new classFormHtmlObject("form_par", "ParamProcServlet", "POST");
      
 //--- parametri cup/pin
 form.appendSome(na.write()) ;
 
 //--- parametri do
 form.appendSome(pgdo.write()) ;
 
 //--- parametri costo
 form.appendSome(costo.write()) ;
 
 //--- parametri prenotaz.
 form.appendSome(prenotazione.write()) ;
 
 //--- parametri accettaz.
 form.appendSome(accettazione.write()) ;
 
 //--- parametri esecuzione
 form.appendSome(esecuzione.write());
 
 //--- parametri cancellazione
  
 form.appendSome(cancellazione.write());
 
 //---parametri appropriatezza
 form.appendSome(appropriatezza.write());
 //-- parametri sicurezza
 form.appendSome(sicurezza.write());
 
 //--- refertazione PG
 form.appendSome(pg.write());
 
 //--- referto medicina nucleare
 form.appendSome(nucl.write());
 
 //--- abilitazioni
 form.appendSome(impostaz.write());
 
 //--- parametri integrazioni esterne
 form.appendSome(integrazioni.write());
 
 //--- gestione masterizzazione
 form.appendSome(masterizzazione.creaLayer());
 
 //--- gestione scanner
 form.appendSome(scanner.creaLayer());
 
 //-- Gestione LDAP
 form.appendSome(ldap.creaLayer());

 //-- Gestione Magazzino
 form.appendSome(magazzino.creaLayer());
 
 //-- Gestione Messaggistica
 form.appendSome(messaggistica.creaLayer());
 
 //-- Gestione Refertazione Strutturata
 form.appendSome(strutturato.creaLayer());
 
 //-- Gestione richieste
 form.appendSome(richieste.creaLayer());
 
 // Hidden field hregistra starts empty and is the form's last element.
 classInputHtmlObject hi=new classInputHtmlObject("hidden" , "hregistra","");
 form.appendSome(hi);
 
 
 // The form is serialized once, after every section is in it, so anything appended to form later
 // would not reach the page.
 this.document.appendBody(form.toString()) ;
 
 
 return this.document.toString() ;


}catch(Exception ex){ ex.printStackTrace(); throw new RaltavikHttpException(ex.getMessage());}

}


}
