/*
 * Produces the page that hosts the exam image capture component. creaDocumentoHtml drives the
 * build: it reads the logged user and the three request identifiers, then assembles the head, a
 * script defining those identifiers, and a body whose form calls InitAppImage. The script also
 * gives the page an absolute URL to the image-loading servlet for the current "iden" value. Nearly
 * every step swallows its exceptions, so a failure yields a partial page rather than an error.
 */
package AppImage;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

public class ImmaginiEsameAppletEngine
{
    private baseUser log_user = null;
    private baseGlobal v_globali = null;
    private basePC infopc = null;
    private HttpServletRequest myRequest = null;
    private CContextParam myCContextParam = null;
    private HttpSession mySession = null;
    private ServletContext myContext = null;
    private String idenRef = new String();
    private String req_iden = new String();
    private String req_iden_esami = new String();
    private String req_iden_tab_esa= new String();
    private String progrAfterProc =new String("");


    public ImmaginiEsameAppletEngine(HttpSession session,
            ServletContext context, HttpServletRequest request,
            CContextParam params)
    {
        // If getBaseGlobal throws, the assignments after it are skipped, leaving session, request,
        // context and params null.
        try
        {
            this.v_globali = baseRetrieveBaseGlobal.getBaseGlobal(context,
                    session);
            this.mySession = session;
            this.myRequest = request;
            this.myContext = context;
            this.myCContextParam = params;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * leggiDatiInput runs before addTopJScode because the script and the servlet URL are built
     * from the identifiers it reads. Any exception in the build is rethrown unchecked.
     */
    public Document creaDocumentoHtml()
    {
        Document html = new Document();
        this.log_user = Global.getUser(this.mySession);
        try
        {
            leggiDatiInput(this.myRequest);
            html.setHead(this.addHead(this.log_user));
            html.appendHead(this.addTopJScode());
            html.setTitle(this.creaTitoloHtml());
            html.setBody(this.creaBodyHtml());
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        return html;
    }

    public Body creaBodyHtml()
    {
        Body body = new Body();
        // When the page unloads, destroy_applet is called.
        body.setOnUnload("destroy_applet();");
        functionHTML function_HTML = new functionHTML();
        try
        {
            classFormHtmlObject formMod = new classFormHtmlObject("frmID", "",
                    "POST");
            formMod.appendSome("<SCRIPT>\n");
            formMod.appendSome("InitAppImage();\n");
            formMod.appendSome("</SCRIPT>\n");
            body.addElement(formMod.toString());
        }
        catch (Exception e)
        {
        }
        return body;
    }

    public String addTopJScode()
    {
        StringBuffer buffer = new StringBuffer();
        try
        {
            functionStr function_str = null;
            function_str = new functionStr();
            buffer.append("<SCRIPT>\n");
            String nomeHost = this.myRequest.getScheme()
                    + "://"
                    + this.myRequest.getServerName()
                    + ":"
                    + this.myRequest.getServerPort()
                    + ""
                    + this.myRequest.getContextPath()
                    + "/SrvCaricaImage?"
                    + "iden="
                    + this.req_iden;
            buffer.append("var url_iden='" + escapeJs(nomeHost) + "';\n");
            // When a parameter is absent its field is null, and escapeJs turns it into the text
            // 'null'.
            buffer.append("var var_iden='" + escapeJs(this.req_iden) + "';\n");
            buffer.append("var var_iden_esami='" + escapeJs(this.req_iden_esami) + "';\n");
            buffer.append("var var_iden_tab_esa='" + escapeJs(this.req_iden_tab_esa) + "';\n");
            buffer.append("</SCRIPT>\n");
        }
        catch (Exception e)
        {
        }
        return buffer.toString();
    }

    // Makes a value safe inside a single-quoted JavaScript string within a script block
    private static String escapeJs(String value)
    {
        // Backslashes are escaped before quotes so the added escape characters are not doubled.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
    }

    public classHeadHtmlObject addHead(baseUser vUs)
    {
        classJsObject jsObject = null;
        baseUser vUser = vUs;
        classHeadHtmlObject head = new classHeadHtmlObject();
        jsObject = new classJsObject();
        try
        {
            jsObject = new classJsObject();
            // Labels are loaded under the key "SrvScan", not this class's name.
            head.addElement(jsObject.getArrayLabel("SrvScan", vUser));
            head.addElement(classTabExtFiles.getIncludeString(this.log_user, "",
                    "Default", this.myContext));
            head.addElement(classTabExtFiles.getIncludeString(this.log_user, "",
                    "Default", this.myContext));
        }
        catch (Exception e)
        {
        }
        return head;
    }

    public Title creaTitoloHtml()
    {
        return null;
    }

    private void leggiDatiInput(HttpServletRequest request)
    {
        // A parameter missing from the request leaves its field null.
        this.req_iden = request.getParameter("iden");
        this.req_iden_esami= request.getParameter("iden_esami");
        this.req_iden_tab_esa= request.getParameter("iden_tab_esa");
    }

}
