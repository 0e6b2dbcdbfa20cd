/*
 * Renders the SISS patient search form as an ECS Document. The constructor loads the user,
 * workstation and global settings from the session and context. elabora builds the document and
 * getHtml serializes it, so getHtml needs elabora to run first or DocMy is null. The head carries
 * a label array element, script includes and those three objects converted to JavaScript. The body
 * holds the request parameters as variable lines, the search fields and an Applica button.
 */
package SISS;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.util.CVarContextSession;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class SissRicercaPazienteEngine{
	public HttpSession SessioneMy=null;
	public ServletContext ContextMy=null;
	public HttpServletRequest RequestMy=null;
	public ElcoLoggerImpl LogMy=null;
	public HttpServletResponse ResponseMy=null;
	public baseUser UserMy=null;
	public basePC PcMy=null;
	public baseGlobal GlobalMy=null;
	
	public Document DocMy=null;

	public SissRicercaPazienteEngine(HttpSession Sessione,ServletContext Context,HttpServletRequest Request, HttpServletResponse response){
		 try{
			ContextMy=Context;
			RequestMy=Request;
			ResponseMy=response;
			SessioneMy=Sessione;
			CVarContextSession VCS=new CVarContextSession(SessioneMy, ContextMy);
			UserMy=VCS.getBaseUser();
			PcMy=VCS.getBasePC();
			GlobalMy=VCS.getBaseGlobal();
		 }catch(RaltavikHttpException EImgC){
			 throw new RuntimeException(EImgC);
			 
		 }
	}
    public void elabora() throws Exception{
    	this.creaDocumentoHtml();
    }
    public String getHtml(){
    	return DocMy.toString();
    }
    public void creaDocumentoHtml(){
  		 DocMy=new Document();
        DocMy.setHead(addHead());
        
		DocMy.setBody(creaBody());
    }
    public Body creaBody(){
    	Body MyBody=new Body();

    	// The request parameter lines go into the body before any other element.
    	MyBody.addElement(addTopJScode());
    	classLabelHtmlObject str=new classLabelHtmlObject("","","titolo");
    	MyBody.addElement(new classTabHeaderFooter(""+str).toString());
    	MyBody.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");

    	functionHTML fHTML=new functionHTML();
 	
    	// Six rows follow, each with a label key and an input: lblCogn, lblNome, lblData,
    	// lblSesso, lblCod and lblTess. aggiungiRiga ends each row.
    	fHTML.creaColonnaDescrMiddle("","lblCogn");
    	fHTML.creaColonnaField("txtCogn","","50");
	    fHTML.aggiungiRiga();
	    
	    fHTML.creaColonnaDescrMiddle("","lblNome");
    	fHTML.creaColonnaField("txtNome","","50");
	    fHTML.aggiungiRiga();

	    fHTML.creaColonnaDescrMiddle("","lblData");
	    String[] arrDati=new String[1];
	    arrDati[0]="onBlur";
	    arrDati[0]="javascript:checkDate(this);";
    	// txtData's extra arguments of 10 match the ten characters of the dd/mm/yyyy mask attached
    	// at the end of the body.
    	fHTML.creaColonnaField("txtData","","10","10","1");
    	fHTML.aggiungiRiga();

    	fHTML.creaColonnaDescrMiddle("","lblSesso");
    	java.util.ArrayList<String> arrListVal=new java.util.ArrayList<String>();
    	arrListVal.add("M");arrListVal.add("F");
    	fHTML.creaColonnaCombo("cmbSex",arrListVal,arrListVal,"M", "S");
    	fHTML.aggiungiRiga();
    	
	    	arrDati=new String[1];
		    arrDati[0]="onBlur";
		    arrDati[0]="javascript:ControllaCodice(this);";
    	fHTML.creaColonnaDescrMiddle("","lblCod");
    	fHTML.creaColonnaField("txtCod","","50","16","1");
    	fHTML.aggiungiRiga();

    	fHTML.creaColonnaDescrMiddle("","lblTess");
    	fHTML.creaColonnaField("txtTess","","50","9","1");
    	fHTML.aggiungiRiga();

    	MyBody.addElement(fHTML.getTable().toString());
    	classTabHeaderFooter pHead=new classTabHeaderFooter("\u00a0");
    	pHead.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
    	// The footer's Applica button runs applicaRicercaSiss() in the page.
    	pHead.addColumn("classButtonHeader", (new classDivButton("Applica","pulsante","javascript:applicaRicercaSiss();","","")).toString());
        classJsObject.setNullContextMenuEvent(MyBody,this.UserMy);
        MyBody.addElement(pHead.toString());
    	// These inline scripts come after the table, so when the browser parses them, txtData
    	// already exists for the date mask to attach to.
    	MyBody.addElement("<SCRIPT>InizializzaRicercaPazienteSiss();</SCRIPT>");
    	MyBody.addElement("<SCRIPT>var oDateMask = new MaskEdit('dd/mm/yyyy', 'date');");
    	MyBody.addElement("oDateMask.attach(document.all.txtData);</SCRIPT>");
    	
    	return MyBody;
    }
    public classHeadHtmlObject addHead(){
    	classHeadHtmlObject prHead = null;
		// Any exception here is rethrown unchecked, so a head failure aborts the whole page
		// instead of returning a partial head.
		try {
			prHead = new classHeadHtmlObject();
			classJsObject JsObj = new classJsObject();
        	String firstLabel = "";
        	prHead.addElement(JsObj.getArrayLabel(getClass().getName(), this.UserMy));
			prHead.addElement(classTabExtFiles.getIncludeString(this.UserMy, "", "Default",this.ContextMy));
			firstLabel = getClass().getName();
			prHead.addElement(classTabExtFiles.getIncludeString(this.UserMy, "", firstLabel,this.ContextMy));
        	prHead.addElement(classJsObject.javaClass2jsClass(UserMy) + "<script>initbaseUser();</script>");
        	prHead.addElement(classJsObject.javaClass2jsClass(PcMy) + "<script>initbasePC();</script>");
        	prHead.addElement(classJsObject.javaClass2jsClass(GlobalMy) + "<script>initbaseGlobal();</script>");
		}catch(Exception EX){
			throw new RuntimeException(EX);
		}		
		return  prHead;
	}
    public String addTopJScode() {
    	String mRet="";
    
    	java.util.Enumeration m = null;
    	String pName = "";
    	// With no parameters the result is the empty string.
    	if (this.RequestMy.getParameterMap().size() > 0) {
			m = this.RequestMy.getParameterNames();
			while (m.hasMoreElements()) {
				// Each parameter becomes one line. For example, name=a<b gives "var name = a&lt;b"
				// followed by CRLF.
				pName = (String) m.nextElement();
				// request values are written into the page, so they are HTML-escaped
				mRet += "var " + escapeHtml(pName) + " = " + escapeHtml(this.RequestMy.getParameter(pName)) + "\r\n";
			}
    	}
    	return mRet;
    }   

    private static String escapeHtml(String value) {
    	// A missing value is written as the text null instead of throwing.
    	if (value == null) return "null";
    	// & is replaced first. Replacing it later would turn the &lt; and other entities just
    	// produced into &amp;lt; and the like.
    	return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    			.replace("\"", "&quot;").replace("'", "&#39;");
    }
}
