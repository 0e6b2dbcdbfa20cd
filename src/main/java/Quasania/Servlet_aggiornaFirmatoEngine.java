/*
 * Builds the HTML page shown after a signed report is updated. The constructor copies the request
 * parameters and retrieves the global settings. creaDocumentoHtml then assembles the head, title,
 * top script and body, in that order. addHead stores the user in log_user, which creaBodyHtml
 * passes to the context-menu helper, so the head must be built before the body. The body holds an
 * empty POST form named id_aggiorna.
 */
package Quasania;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

import whale.core.Global;

import worklist.RaltavikWorklistException;
import worklist.processUpdateDefinitivo;

public class Servlet_aggiornaFirmatoEngine
{ private baseGlobal v_globali = null;
	/**
	 * Set by addHead and read by creaBodyHtml, so it is null until addHead has run.
	 */
	private baseUser log_user;
	private HttpServletRequest myRequest;
	private CContextParam myContextParam = null;
	private HttpSession mySession = null;
	private ServletContext myContext = null;
	private CContextParam myCContextParam = null;
	/**
	 * Created in creaDocumentoHtml; while it is null, every error path prints the stack trace
	 * instead of writing a log entry.
	 */
	private CLogError log = null;

	private String idenRef             = new String() ; 
	private String testo_TXT           = new String() ;
	private String testo_RTF           = new String() ;
	private String Sorgente            = new String() ;
	private String SecMed              = new String() ;
	private String CDC                 = new String() ;
	private String FunctionToCall      = new String() ;

  public Servlet_aggiornaFirmatoEngine(HttpSession p_mysession, ServletContext p_myContext, HttpServletRequest p_myRequest, CContextParam p_myCContextParam)
  {
    	mySession         = p_mysession;
  	myRequest         = p_myRequest;
  	myContext         = p_myContext;    
  	myCContextParam   = p_myCContextParam;    
  	
  	// Each value is null when the request lacks that parameter; none of them is checked or
  	// defaulted here.
  	idenRef       = myRequest.getParameter("idenRef");
  	testo_TXT     = myRequest.getParameter("HTESTO_TXT");
  	testo_RTF     = myRequest.getParameter("HTESTO_RTF");
  	Sorgente      = myRequest.getParameter("sorgente");
  	SecMed        = myRequest.getParameter("HidenSecondoMed");
  	CDC           = myRequest.getParameter("HREPARTO");
  	FunctionToCall= myRequest.getParameter("hidFunctionToCall");
    try
    {
		  // A RaltavikHttpException is only printed, so the object is still built with v_globali
		  // left null.
		  v_globali =  baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession); 
    }
    catch (RaltavikHttpException e)
    {
      e.printStackTrace();
    }
  }
 
  public Document creaDocumentoHtml()
   {
   	   baseUser user = null;
   	   user = Global.getUser(mySession); 
       
       Document pag;
       pag=new Document();
       
       try 
      {  
        // Any failure here, including a null user from the session, is swallowed and leaves log
        // null.
        log = new CLogError(user.db.getWebConnection(),null, "Servlet_Firma", user.login);
        log.setFileName("Servlet_Firma");
        log.setClassName("Quasania.Servlet_Firma"); 
      }
      catch(Exception ex)
      {
      }
      try
      {  
       // An exception in any of these steps skips the remaining ones, and the partly built
       // document is still returned.
       pag.setHead(addHead(user));
       // creaTitoloHtml returns null, so setTitle is always given null.
       pag.setTitle(creaTitoloHtml());
       pag.appendHead(addTopJScode());
       pag.setBody(creaBodyHtml());
     }
     catch(Exception ex)
     {
       if (log != null) log.writeLog("Errore nella Creazione della Pagina",3);
       else ex.printStackTrace();
     }
       return pag;
  }

	public org.apache.ecs.html.Body creaBodyHtml() throws RaltavikWorklistException
{

		processUpdateDefinitivo localpud=null ;
	
		try
		{
			localpud = new processUpdateDefinitivo();
		
		}
		catch (Exception ex)
		{
			if (log != null) log.writeLog("Errore nella Creazione del Body",3);
			else ex.printStackTrace();
		}
      org.apache.ecs.html.Body b=new org.apache.ecs.html.Body();
      
      try
      {
       // Form named id_aggiorna, posted with an empty action string.
       classFormHtmlObject form = new classFormHtmlObject("id_aggiorna","POST","");
       b.addElement(form.toString());
       // Passes the user stored by addHead; if the body is built on its own before addHead, this
       // receives null.
       classJsObject.setNullContextMenuEvent(b, log_user);
      }
      catch (Exception ex){ if (log != null) log.writeLog("Errore nella Creazione del Body",3); else ex.printStackTrace();}
      return b;
	}
 	public String addTopJScode()
	{
		  
     // Nothing is appended, so the returned script text is always empty.
     StringBuffer strHeadBuffer = new StringBuffer() ; 
		  
    return strHeadBuffer.toString() ;
   }


 public classHeadHtmlObject addHead(baseUser p_user)
{
   log_user = p_user;
    classHeadHtmlObject h = new classHeadHtmlObject();
    // Creo l'oggetto classJsObject
    classJsObject mytrasform = new classJsObject() ;
   try

    {
   	mytrasform=new classJsObject() ;
    // Adds the label array for the SERVLET_FIRMA key, fetched for the given user.
    h.addElement(mytrasform.getArrayLabel("SERVLET_FIRMA", log_user));
    // DWR engine, util and the Update interface scripts, followed by the standard CSS and helper
    // scripts.
    h.addJSLink("dwr/engine.js");
    h.addJSLink("dwr/util.js");
    h.addJSLink("dwr/interface/Update.js");

    h.addCssLink("std/css/normalBody.css");
    h.addJSLink("std/jscript/fillLabels.js");
    h.addJSLink("std/jscript/tutto_schermo.js");
    h.addCssLink("std/css/headerTable.css");
    h.addCssLink("std/css/dataTable.css");  
    h.addCssLink("std/css/dataEntryTable.css");    
    h.addCssLink("std/css/filterTable.css");    
    h.addCssLink("std/css/button.css");  
    h.addCssLink("std/css/dataEntryTable.css");    
    
    } 
    catch (Exception e)
    {
      	if (log != null) log.writeLog("Errore nella Creazione dell' Head",3);
      	else e.printStackTrace();
    }

		return h;
	}
 public org.apache.ecs.html.Title creaTitoloHtml() 			throws RaltavikWorklistException 
{
	return null;
	}
}
