/*
 * Builds an HTML page as a fixed sequence of steps, with subclasses filling in input reading and
 * the body. creaDocumentoHtml first calls initMainObjects, which reads the user, the PC parameters
 * and the global info from the session and context. That call also wraps them in myBaseInfo and
 * opens an error logger. It then calls leggiDatiInput, the title, the subclass body and finally
 * the head. The head uses logged_user to choose how it looks up include files and labels. It also
 * appends JavaScript generated from myBaseInfo, so it depends on the earlier initialization.
 * mySession, myContext and myRequest are never assigned here and must be set before
 * creaDocumentoHtml runs.
 */
package rendaBex;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.dbConnections;

import valvaLio.classJsObject;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

import worklist.RaltavikWorklistException;

public abstract class classAbstractBaseServlet { 

	
	 /**
	  * Request-scoped inputs that initMainObjects reads; a null session ends in a
	  * NullPointerException, which creaDocumentoHtml wraps.
	  */
	 protected HttpSession mySession;
	 protected ServletContext myContext; 
	 protected HttpServletRequest myRequest; 
	 
	 /**
	  * Refilled on each creaDocumentoHtml call; a null logged_user switches both head building and
	  * logger setup to the no-user path.
	  */
	 protected baseUser logged_user = null; 
	 protected baseGlobal infoGlobali = null;
	 protected basePC infoPC = null; 
	
 
	 /**
	  * Null until initMainObjects has run; addTopJScode dereferences it.
	  */
	 protected baseWrapperInfo myBaseInfo = null;
	 
	/**
	 * Stays at its old value, null at first, if getting a connection throws SqlQueryException.
	 */
	protected CLogError myAbstractLogError = null;
	 
	 
	 
	 /**
	  * A Subclass must Implements leggiDatiInput() For
	  * taking the data form the Request 
	  */ 
	
	 public abstract void leggiDatiInput(); 


	 /**
	  * Runs after leggiDatiInput and before the head is built, so it can use the loaded input and
	  * the session objects.
	  */
	 public abstract Body creaBodyHtml()	throws RaltavikWorklistException;
	 
	  /**
	  * Creates and return a Document object
	  * Subclass must override the step method for creating the
	  *  Title Body and Head object
	   * 
	  */
	 public Document creaDocumentoHtml()	throws RaltavikWorklistException 
	 {
		
			Document doc = null; 
		
			doc=new Document();
		    doc.setDoctype( new Doctype.Html40Transitional());

			try
		    {
			 

			    // Must run first, because the head step reads logged_user and myBaseInfo set here.
			    // Other exceptions from these steps are not caught and propagate as they are.
			    this.initMainObjects(); 

		   	  	this.leggiDatiInput();
		   	  	doc.setTitle(this.creaTitoloHtml());
		   	  	doc.setBody(this.creaBodyHtml());
		   	  	doc.setHead(this.creaHeadHtml());
		    }
		    catch (NullPointerException ne)
		    {
		      // Callers see only RaltavikWorklistException; a NullPointerException from any step is
		      // wrapped.
		      RaltavikWorklistException ae = new RaltavikWorklistException(ne);

		      ne.printStackTrace(); 
		      throw ae;

		    }
		    catch (RaltavikWorklistException ae)
		    {
		      ae.printStackTrace(); 
		      throw ae;

		    }
		    return doc;
	 }
	 
	 
	 /**
	  * Loads the session objects and the logger; a failure fetching global info or a connection is
	  * printed and the page is still built.
	  */
	 private void initMainObjects ()
	 { 
	      logged_user = Global.getUser(mySession);

			// A missing attribute leaves infoPC null; a value of another type fails the cast with
			// ClassCastException.
			infoPC=(basePC) mySession.getAttribute("parametri_pc");   //pc parameters
	   
		try
		{
			// On RaltavikHttpException infoGlobali keeps its previous value, null on first use, and
			// the page is still built.
			infoGlobali=baseRetrieveBaseGlobal.getBaseGlobal(myContext, mySession);

		} catch (RaltavikHttpException e)
		{
			e.printStackTrace();
		}
		
		   

	 // Built even when some parts are null, since addTopJScode checks each one.
	 myBaseInfo = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);	 

	 try {
		 // A logged user supplies its own web connection; without one a new dbConnections is
		 // created just for the logger.
		 if (logged_user != null)
		 {
			initLogObject(logged_user.db.getWebConnection(), myRequest); 
	     }
		 else
		 {
			 dbConnections temp = new dbConnections();
			initLogObject(temp.getWebConnection(), myRequest); 
		 }

	} catch (SqlQueryException e)
	{

		e.printStackTrace();
	}

	 }
	 
	 /**
	  * Appends JavaScript for the global, user and PC objects in that order, skipping any that is
	  * null. It returns an empty string if all three are null.
	  */
	 public String addTopJScode (){
		StringBuffer JScode=new StringBuffer();
		
		baseGlobal global = myBaseInfo.getGlobal();
		baseUser user = myBaseInfo.getUser();
		basePC pc = myBaseInfo.getPC();
		
		if (global!=null)
		JScode.append(classJsObject.javaClass2jsClass(global));
		if (user!=null)
		JScode.append(classJsObject.javaClass2jsClass(user));
		if (pc!=null)
		JScode.append(classJsObject.javaClass2jsClass(pc));

		return JScode.toString();
	 }
	 
	 
	 /**
	  * Emits a fixed script tag calling initGlobalObject() plus a newline; nothing in this class
	  * calls it, so subclasses place it themselves.
	  */
	 public String addBottomJScode(){
			StringBuffer JScall=new StringBuffer();

			JScall.append("<SCRIPT>");
			JScall.append("initGlobalObject()\n");
			JScall.append("</SCRIPT>");
			JScall.append("\n");
			return JScall.toString();
	 }
	 

	 
	  /**
	 * @throws RaltavikWorklistException 
	 */
	 public classHeadHtmlObject creaHeadHtml()	throws RaltavikWorklistException 
		{
			// Head content is added in this order: include files and the label array for this
			// class, then meta, then the top JavaScript.
			classHeadHtmlObject head = null; 

			dbConnections db = null; 

			classJsObject classJsObject = null;
		    
		    try
		    {
				head = new classHeadHtmlObject();
				
				classJsObject = new classJsObject();
				
				if (logged_user!=null)
				{
				// Includes are keyed by the full runtime class name and labels by the simple name,
				// so each subclass gets its own entries.
				head.addElement(classTabExtFiles.getIncludeString (logged_user, "",this.getClass().getName(), this.myContext));
				head.addJscode(classJsObject.getArrayLabel(this.getClass().getSimpleName(), logged_user));
				}
				else
				{
				//creo una connessione, lingua fissa IT
				db = new dbConnections();
				head.addElement(classTabExtFiles.getIncludeString (db.getWebConnection(), "",this.getClass().getName(),"IT"));
				head.addJscode(classJsObject.getArrayLabel(this.getClass().getSimpleName(), db.getWebConnection(),"IT"));

				}
		
				head.addElement(creaMetaHtml());
				// Needs myBaseInfo, so this method must run after initMainObjects.
				head.addElement(addTopJScode());

		    } 
		    catch (RaltavikWorklistException ae)
		    {
		      // This catch rethrows as is so an RaltavikWorklistException is not wrapped twice. It
		      // must stay ahead of the Exception catch.
		      ae.printStackTrace(); 
		      throw ae;
		    }
		    catch (NullPointerException ne)
		    {
		      RaltavikWorklistException ae = new RaltavikWorklistException(ne);
		      ne.printStackTrace(); 
		      throw ae;

		    } 
		    catch (Exception e)
		    {
		      // Any other exception, including checked ones from the lookups, is wrapped into
		      // RaltavikWorklistException.
		      RaltavikWorklistException ae = new RaltavikWorklistException(e);
		      e.printStackTrace(); 
		      throw ae;

		    }
		   
			 return head; 
	 }
	 
	  /**
	 * @throws RaltavikWorklistException 
	 
	 */
	    public classMetaHtmlObject creaMetaHtml()	throws RaltavikWorklistException 
		 {
			    // Returns an empty meta object; a subclass can override this to add tags, and
			    // creaHeadHtml adds whatever it returns.
			    classMetaHtmlObject meta = null; 

				 meta  = new classMetaHtmlObject();
				 return meta ;
			 
		 }
	    
	    public Title creaTitoloHtml()	throws RaltavikWorklistException   
			 {
			  
				    Title tag = null;
				    
				    try
				    {
				    	 // The title text is a single space with id htmlTitolo, so page script can
				    	 // find the element by that id.
				    	 tag = new Title(" ");
	    	             tag.addAttribute("id","htmlTitolo");
	    	             return tag;
	    	             
				    }
				    catch (Exception e)
				    {
				      RaltavikWorklistException ae = new RaltavikWorklistException(e);
				      e.printStackTrace(); 
				      throw ae;
				 
				    } 
			       
			       
			 } 
	    
	    private void initLogObject(Connection webConnection, HttpServletRequest myRequest)
	    {
	    	// Replaces any previous logger; it is called once per initMainObjects.
	    	this.myAbstractLogError = new CLogError(webConnection, myRequest);
	    }
}
