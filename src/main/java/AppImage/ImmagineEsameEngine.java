/*
 * Builds the HTML page that shows a patient's exam images. The constructor pulls the user, PC and
 * global settings from the session. elabora then builds the document, and only after that does
 * getHtml have something to render, since DocMy is null before. In creaBody, addTopJScode runs
 * first and sets HidenEsame from the request. The exam record, the patient and exam header, and
 * the two image iframes are all loaded from that value. addHead serializes the user, PC and global
 * objects into page scripts.
 */
package AppImage;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classIFrameHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.SqlQueryException;
import raltavik.util.CVarContextSession;

import rendaBex.RaltavikUtilException;
import rendaBex.classEsame;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class ImmagineEsameEngine
{

    public HttpSession SessioneMy = null;
    public ServletContext ContextMy = null;
    public HttpServletRequest RequestMy = null;
    public ElcoLoggerImpl LogMy = null;
    public HttpServletResponse ResponseMy = null;
    public baseUser UserMy = null;
    public basePC PcMy = null;
    public baseGlobal GlobalMy = null;
    public Document DocMy = null;
    public String HidenEsame = "";
    public String HCOD_RFID = "";

    public ImmagineEsameEngine(HttpSession session, ServletContext context,
            HttpServletRequest request, HttpServletResponse response)
    {
        try
        {
            this.ContextMy = context;
            this.RequestMy = request;
            this.ResponseMy = response;
            this.SessioneMy = session;
            CVarContextSession ContextSessionHelp = new CVarContextSession(this.SessioneMy, this.ContextMy);
            this.UserMy = ContextSessionHelp.getBaseUser();
            this.PcMy = ContextSessionHelp.getBasePC();
            this.GlobalMy = ContextSessionHelp.getBaseGlobal();
        }
        catch (RaltavikHttpException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Must run before getHtml, which calls toString on DocMy.
     */
    public void elabora() throws Exception
    {
        creaDocumentoHtml();
    }

    public String getHtml()
    {
        return (this.DocMy.toString());
    }

    public void creaDocumentoHtml()
    {
        this.DocMy = new Document();
        this.DocMy.setTitle(new Title("Application Image"));
        this.DocMy.setHead(addHead());
        this.DocMy.setBody(creaBody());
    }

    /**
     * Order matters: the top script is added first because addTopJScode is what fills HidenEsame,
     * and classEsame reads it on the next step.
     */
    public Body creaBody()
    {

        Body baby = new Body();
        baby.addElement(addTopJScode());

        classEsame Esame = null;
        try
        {
            // Exceptions from loading the exam are only printed, and the page build goes on.
            Esame = new classEsame(this.UserMy.db.getDataConnection(), this.HidenEsame);
        }
        catch (RaltavikUtilException e)
        {
            e.printStackTrace();
        }
        catch (SqlQueryException e)
        {
            e.printStackTrace();
        }
		// Joins the exam to its patient and its exam type by identifier. DATETIMECONVERTER
		// reformats the stored YYYYMMDD exam date as DD-MM-YYYY for display.
		String qry="Select anag.cogn COGN,anag.nome NOME, tab_esa.descr EsaDescr, DATETIMECONVERTER(esami.dat_esa,'YYYYMMDD','DD-MM-YYYY') datesa from esami,anag,tab_esa "+
		"where anag.iden=esami.iden_anag and tab_esa.iden=esami.iden_esa and esami.iden="+Esame.iden;
		ResultSet rs  = null;
		Statement st=null;
		String nomeEsame="";
		String Cognome="";
		String Nome="";
		String datSess="";
		try {
			st=this.UserMy.db.getDataConnection().createStatement();
			rs=st.executeQuery(qry);
			// Only the first row is read. When none matches, the name, exam and date stay empty
			// strings and the header shows blank values.
			if (rs.next()){
				Cognome=rs.getString("COGN");
				Nome=rs.getString("NOME");
				nomeEsame=rs.getString("EsaDescr");
				datSess=rs.getString("datesa");
			}

		} catch (SqlQueryException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{try {
			if (rs != null) rs.close();
			if (st != null) st.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		}
		// The same text is used for both the title label and the header bar.
		String txHeder=" Paziente: "+Cognome+"  "+Nome+"  Esame: "+nomeEsame+"  del "+datSess;
        classLabelHtmlObject st2=new classLabelHtmlObject(txHeder+"", "", "titolo");

        classTabHeaderFooter header=new classTabHeaderFooter(txHeder+"");

        header.addColumn("classButtonHeader", (new classDivButton("","pulsante","javascript:chiudi();","btChiudi","")).toString());

        baby.addElement(header.toString());

        // When the page loads, it fills the labels from the label arrays and then calls
        // tutto_schermo.
        baby.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");

        // The first iframe lists images by exam type (Hiden_esa) and the second lists the images
        // saved for this exam (Hiden_esami). Both use the same servlet.
        classIFrameHtmlObject immaginiEsame = new classIFrameHtmlObject(
                "SrvImmaginiEsameWk?Hiden_esa=" + Esame.iden_esa);
        immaginiEsame.addAttribute("id", "iframeDefault");
        immaginiEsame.addAttribute("width", "100%");
        classIFrameHtmlObject immaginiSalvate = new classIFrameHtmlObject(
                "SrvImmaginiEsameWk?Hiden_esami=" + Esame.iden);
        immaginiSalvate.addAttribute("id", "iframeInseriti");
        immaginiSalvate.addAttribute("width", "100%");

        classJsObject.setNullContextMenuEvent(baby, this.UserMy);
        baby.addElement(new functionHTML().getTable().toString());

        classTabHeaderFooter footer = new classTabHeaderFooter("\u00a0");
        footer.setClasses("classTabHeader", "classTabFooterSx",
                "classTabHeaderMiddle", "classTabFooterDx");

        footer.addColumn(
                "classButtonHeader",
                (new classDivButton("Verifica", "pulsante",
                        "javascript:verificaRFID();", "", "")).toString());
        footer.addColumn(
                "classButtonHeader",
                (new classDivButton("Forza Rfid", "pulsante",
                        "javascript:ForzaverificaRFID();", "", "")).toString());

        classJsObject.setNullContextMenuEvent(baby, this.UserMy);

        // The saved-images frame is appended before the exam-type frame, so it appears above it.
        baby.addElement(immaginiSalvate.toString());
        baby.addElement(immaginiEsame.toString());

        // Hidden fields pass the patient name, exam description, date and exam type identifier to
        // the page scripts.
        classFormHtmlObject form = new classFormHtmlObject("frmInfo", "", "");
        form.appendSome(new classInputHtmlObject("hidden","COGN",Cognome));
        form.appendSome(new classInputHtmlObject("hidden","NOME",Nome));
        form.appendSome(new classInputHtmlObject("hidden","descrEsa",nomeEsame));
        form.appendSome(new classInputHtmlObject("hidden","datEsa",datSess));
        form.appendSome(new classInputHtmlObject("hidden","iden_tab_esa",Esame.iden_esa));
        baby.addElement(form.toString());

        // This script is placed at the end of the body so that the form and iframes above it
        // already exist when it runs.
        baby.addElement("<SCRIPT>InizializzaSrvImmaginiEsame();</SCRIPT>");

        return baby;
    }

    /**
     * Adds, in this order: the label arrays for this class, the default include files, the
     * class-specific include files, and each of the three session objects as a script followed by
     * its init call. Any failure is rethrown unchecked.
     */
    public classHeadHtmlObject addHead()
    {
        try
        {
            classHeadHtmlObject head = new classHeadHtmlObject();
            classJsObject jsObject = new classJsObject();
            head.addElement(jsObject.getArrayLabel(this.getClass().getName(),
                    this.UserMy));
            head.addElement(classTabExtFiles.getIncludeString(this.UserMy, "",
                    "Default", this.ContextMy));
            head.addElement(classTabExtFiles.getIncludeString(this.UserMy, "",
                    this.getClass().getName(), this.ContextMy));

            head.addElement(classJsObject.javaClass2jsClass(this.UserMy)
                    + "<script>initbaseUser();</script>");
            head.addElement(classJsObject.javaClass2jsClass(this.PcMy)
                    + "<script>initbasePC();</script>");
            head.addElement(classJsObject.javaClass2jsClass(this.GlobalMy)
                    + "<script>initbaseGlobal();</script>");
            return head;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }

    }

    /**
     * Turns every request parameter whose name is a valid identifier into a global JS variable,
     * with its value passed through jsValue. For example, ?hiden_Esame=42&a-b=1 yields "var
     * hiden_Esame = 42", and a-b is skipped. The parameter name is matched without regard to case,
     * and if several names match, the one enumerated last sets HidenEsame.
     */
    public String addTopJScode()
    {
        int i = 0;
        String cmd = "";
        if (RequestMy.getParameterMap().size() > 0)
        {
            Enumeration ObjEnum = this.RequestMy.getParameterNames();
            while (ObjEnum.hasMoreElements())
            {
                String SbjForSTring = (String) ObjEnum.nextElement();
                if (isJsIdentifier(SbjForSTring))
                    cmd += "var " + SbjForSTring + " = "
                            + jsValue(RequestMy.getParameter(SbjForSTring)) + "\r\n";
                if (SbjForSTring.equalsIgnoreCase("hiden_Esame"))
                    this.HidenEsame = RequestMy.getParameter(SbjForSTring);
            }
        }
        return ("<SCRIPT>" + cmd + "</SCRIPT>");
    }

    /**
     * Applies Java identifier rules to the first character and to the rest. Null or empty names
     * are rejected.
     */
    private static boolean isJsIdentifier(String name)
    {
        if (name == null || name.length() == 0
                || !Character.isJavaIdentifierStart(name.charAt(0)))
            return false;
        for (int i = 1; i < name.length(); i++)
        {
            if (!Character.isJavaIdentifierPart(name.charAt(i)))
                return false;
        }
        return true;
    }

    private static String jsValue(String value)
    {
        if (value == null)
            return "null";
        // Plain integers and decimals, with an optional minus, are emitted unquoted: "-3.5" stays
        // -3.5, while "1e5" or "3." are quoted as strings.
        if (value.matches("-?\\d+(\\.\\d+)?"))
            return value;
        // Backslashes are escaped first so the backslashes added by the later replacements are not
        // doubled. For example, it's becomes 'it\'s'. Replacing "<" with \x3C keeps a value
        // containing "</SCRIPT>" from ending the script block.
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
                .replace("<", "\\x3C") + "'";
    }


}
