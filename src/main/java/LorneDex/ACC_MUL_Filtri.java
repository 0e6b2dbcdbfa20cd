/*
 * Builds the HTML page for the filter frame of the multiple acceptance screen. The constructor
 * takes the user and global parameters from the session and servlet context and tries to open a
 * database log. creaDocumentoHtml then puts together the head (include files plus a label script)
 * and the body. The body holds two forms. formLL is filled by the GestioneCDC, GestioneSale,
 * GestioneData and PulsanteStampa helpers. formAnte carries hidden DataDa, DataA and idenSal
 * fields, the same parameters ACC_MUL_WKlist reads, and posts to SL_ACC_MULWklist with Worklist as
 * its fourth argument, the name of a frame in ACC_MUL_Frameset.
 */
package LorneDex;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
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

import src.ListeLavoro.GestioneCDC;
import src.ListeLavoro.GestioneData;
import src.ListeLavoro.GestioneSale;
import src.ListeLavoro.PulsanteStampa;

import whale.core.Global;

public class ACC_MUL_Filtri
{


	private baseGlobal infoGlobal;
	private baseUser LoggedUser;
	private HttpServletRequest MYrequest;
	private ServletContext MYContext;
    private CContextParam myContextParam=null;

	CLogError log = null;

	public ACC_MUL_Filtri(HttpServletRequest request,HttpSession session,ServletContext ContestoSevlet, CContextParam myContextParam)
	{

        infoGlobal = (baseGlobal)ContestoSevlet.getAttribute("parametri_globali");
		LoggedUser = Global.getUser(session);

        MYrequest=request;
        this.myContextParam=myContextParam;
		MYContext = ContestoSevlet;

		// If the logger can't be built, the exception is dropped and log stays null, so every
		// later use checks log for null first.
		try
        {
                log = new CLogError(LoggedUser.db.getWebConnection(),request,"SERVLETreadFromDB",LoggedUser.login);
                log.setFileName("ServletLLFiltri");
                log.setClassName("src.Sel_Stampa.ServletLLFiltri");
        }
        catch (Exception e)
        {
        }


	}
	public Document creaDocumentoHtml()
	{
        Document docum = null;
        classJsObject CLjs=null;
        classHeadHtmlObject MyHead=null;
        String js_include=null;

        docum= new Document();

        // The head is set first, so the label script appended below comes after the include files.
        MyHead=addHead(LoggedUser);
        docum.setHead(MyHead);

        CLjs= new classJsObject();


		try
		{
			js_include=CLjs.getArrayLabel("ServletAccMultipla",LoggedUser);
		}
		catch (RaltavikHttpException e)
        {
            if (log != null)
                log.writeLog("Problemi nel trovare nella tabella delle lingue i client esatti ",3);
        }

        docum.appendHead(js_include);

        docum.setBody(creaBody());

        return docum;

	}
	public Body creaBody()
	{
    	Body b = new Body();

        classFormHtmlObject MyForm=null;
		classFormHtmlObject MyForm2=null;
		classInputHtmlObject MyInput=null;
		GestioneCDC gCDC=null;
		GestioneSale gSale=null;
		GestioneData gData=null;
		PulsanteStampa pStampa=null;


        // The onLoad handler reads the script variables arrayLabelName and arrayLabelValue, so
        // they must exist in the page by load time.
        b.addAttribute("onLoad","fillLabels(arrayLabelName,arrayLabelValue);");
            
        // Defines controllo=true ahead of the forms; the script added after the forms sets it back
        // to false.
        b.addElement(addTopJScode());


		MyForm = new classFormHtmlObject("formLL", "SL_ACC_MULFiltri", "POST");

    	// Keep this order: GestioneSale gets gCDC.stringaCDC() and gCDC.getnumeroCDC(), which are
    	// read only after creaCDC has run on the same form.
    	gCDC= new GestioneCDC(LoggedUser,MYrequest,myContextParam);
    	gCDC.creaCDC(MyForm);

		gSale= new  GestioneSale(LoggedUser,MYrequest,myContextParam);
		gSale.creaSale(MyForm,gCDC.stringaCDC(),gCDC.getnumeroCDC());

    	gData = new GestioneData(LoggedUser, MYrequest,myContextParam);
    	// GestioneData receives the body as well as the form, so it can add elements outside
    	// formLL.
    	gData.creaData(MyForm,b);


    	pStampa= new PulsanteStampa(LoggedUser, MYrequest);
    	pStampa.creaPuls(MyForm);

        // The hidden openclose field is sent with formLL as "true" and can also be found by its
        // id.
        MyInput=new classInputHtmlObject("hidden", "openclose", "true", "");
		MyInput.addAttribute("id","openclose");
		MyForm.appendSome(MyInput);
		b.addElement(MyForm.toString());

		// Its fourth argument, Worklist, is the name of the lower frame in ACC_MUL_Frameset. The
		// three hidden fields start empty and use the same names creaWorklist reads from the
		// request.
		MyForm2=new classFormHtmlObject("formAnte", "SL_ACC_MULWklist", "POST", "Worklist");

		MyInput=new classInputHtmlObject("hidden", "DataA", "", "");
		MyForm2.appendSome(MyInput.toString());


		MyInput=new classInputHtmlObject("hidden", "DataDa", "", "");
		MyForm2.appendSome(MyInput.toString());

		MyInput=new classInputHtmlObject("hidden", "idenSal", "", "");
		MyForm2.appendSome(MyInput.toString());

		b.addElement(MyForm2.toString());

		// Placed after both forms, this clears controllo and calls frameiniziali.
		b.addElement("<SCRIPT>\n");
		b.addElement("controllo=false;frameiniziali();");
		b.addElement("</SCRIPT>\n");

		classJsObject.setNullContextMenuEvent(b,LoggedUser);

		// Inline scripts see only elements parsed above them, so the date pickers for txtDaData
		// and txtAData are attached after the forms. showOnFocus false opens each picker only
		// through its calendar icon.
		b.addElement("<script>jQuery('#txtDaData').datepick({showOnFocus: false, showTrigger: '<img class=\"trigger\" src=\"imagexPix/calendario/cal20x20.gif\" class=\"trigger\"></img>'});</script>");
		b.addElement("<script>jQuery('#txtAData').datepick({showOnFocus: false, showTrigger: '<img class=\"trigger\" src=\"imagexPix/calendario/cal20x20.gif\" class=\"trigger\"></img>'});</script>");

		return b;
    }


	public classHeadHtmlObject addHead(baseUser user)
	{
		classHeadHtmlObject  MyHead=null;
		classJsObject CLjs=null;

		MyHead = new classHeadHtmlObject();
		CLjs= new classJsObject();	
		try
		{
			// The include string is looked up by this class's full name; if that throws, the head
			// is returned empty and only a log line is written.
			MyHead.addElement(classTabExtFiles.getIncludeString(LoggedUser, "",getClass().getName(), MYContext));
		}
		catch (Exception e)
		{
			if (log != null)
				log.writeLog("Problemi nel creare la testata della pagina Html ",3);
		}
		return MyHead;
	}
	public String addTopJScode()
	{
		StringBuffer js=null;


		js = new StringBuffer();

		// The user object is rendered as script first, then a small block that defines controllo.
		js.append(classJsObject.javaClass2jsClass(LoggedUser));

		js.append("<SCRIPT>\n");

		js.append("var controllo=true;\n");

		js.append("</SCRIPT>\n");

		return js.toString();
	}

}
