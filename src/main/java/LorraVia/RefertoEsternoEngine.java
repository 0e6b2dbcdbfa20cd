/*
 * Builds an HTML preview page for an external report from the HTTP request and from the user, PC
 * and global settings held in the session. The constructor loads those settings, elabora assembles
 * the ECS Document into DocMy, and getHtml serialises it, so getHtml works only after elabora has
 * run. The head carries label arrays, include files and JavaScript copies of the three settings
 * objects. The body starts with a script that turns request parameters and printer settings into
 * JavaScript variables, then adds a header bar with a close button and runs the page initialiser.
 */
package LorraVia;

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

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class RefertoEsternoEngine {			
	
	public  HttpSession              SessioneMy=null;
	public  ServletContext           ContextMy=null;
	public  HttpServletRequest       RequestMy=null;	
	public  ElcoLoggerImpl           LogMy=null;		
	public  HttpServletResponse      ResponseMy=null;	
	public  baseUser                 UserMy=null;
	public  basePC                   PcMy=null;
	public  baseGlobal               GlobalMy=null;
	/**
	 * Null until creaDocumentoHtml runs; getHtml reads it and throws NullPointerException before
	 * that.
	 */
	public  Document                 DocMy=null;
	
	
	/**
	 * Keeps the servlet objects and reads the user, PC and global settings through
	 * CVarContextSession; a RaltavikHttpException from that lookup is rethrown unchecked as
	 * IllegalStateException, so construction either yields all three settings or fails.
	 */
	public RefertoEsternoEngine(HttpSession session, ServletContext context,
			HttpServletRequest request, HttpServletResponse response) {		
		try{			
			this.ContextMy=context;
			this.RequestMy=request;
			this.ResponseMy=response;
			this.SessioneMy=session;		
			CVarContextSession myCvar= new CVarContextSession(this.SessioneMy,this.ContextMy);
			this.UserMy=myCvar.getBaseUser();
			this.PcMy=myCvar.getBasePC();		
			this.GlobalMy=myCvar.getBaseGlobal();
		}catch(RaltavikHttpException ih){
			throw new IllegalStateException(ih);
		}		
	}
	
	public void elabora() throws Exception{			
		creaDocumentoHtml();				
	}
	
	public String getHtml(){
		return DocMy.toString();
	}
	
	public void creaDocumentoHtml(){		
		DocMy=new Document();			
		DocMy.setHead(this.addHead());		
		DocMy.setBody(creaBody());
	}


	public Body creaBody(){
		Body bd = new Body();
		bd.addElement(this.addTopJScode());
		classLabelHtmlObject lblTitolo = new classLabelHtmlObject("","", "titolo");
		// The header table holds the title label and one extra column with a button whose link
		// calls closeAnteprima().
		classTabHeaderFooter myTabHead=new classTabHeaderFooter(""+lblTitolo);
		myTabHead.addColumn(	"classButtonHeader",	
				new classDivButton("","pulsante","javascript:closeAnteprima();","btChiudi","").toString());		
		bd.addElement(""+myTabHead);
		bd.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();"); //imposto la funzione di windows onload	
		// impediamo l'apertura del context menu	
		classJsObject.setNullContextMenuEvent(bd,this.UserMy);
		// Runs InizializzaRefertoEsterno as the last body element, after the top script variables
		// and the header markup above it exist.
		bd.addElement("<SCRIPT>InizializzaRefertoEsterno();</SCRIPT>");
		return bd;
	}


	
	
	/**
	 * Fills the head in a fixed order: labels for this class, the shared "Default" includes, the
	 * includes registered under this class name, then the baseUser, basePC and baseGlobal
	 * JavaScript objects, each followed by its init call; any failure is rethrown as
	 * IllegalStateException.
	 */
	public classHeadHtmlObject addHead(){				
		try{
			classHeadHtmlObject hd = new classHeadHtmlObject();	
			classJsObject myJsObj=new classJsObject();
			String[] stListaUserProperties=null;
			//set of language label	
			hd.addElement( myJsObj.getArrayLabel( this.getClass().getName(), this.UserMy ) );
			//imposto le librerie standard
			hd.addElement( classTabExtFiles.getIncludeString(this.UserMy.db.getWebConnection(), "", "Default",  this.UserMy.lingua ) );
			//imposto le librerie della pagina	
			hd.addElement( classTabExtFiles.getIncludeString(this.UserMy.db.getWebConnection(), "", this.getClass().getName(),  this.UserMy.lingua ) );
			//we set init the baseUser javascript Object	
			hd.addElement( myJsObj.javaClass2jsClass(this.UserMy)+"<script>initbaseUser();</script>");
			//we set init the basePC javascript Object	
			hd.addElement( myJsObj.javaClass2jsClass(this.PcMy)+"<script>initbasePc();</script>");
			//we set init the baseGlobal javascript Object	
			hd.addElement( myJsObj.javaClass2jsClass(this.GlobalMy)+"<script>initbaseGlobal();</script>");
			return hd ;			
		}catch(Exception e){		     	
			throw new IllegalStateException(e);
		}
	}



	/**
	 * Parameter variables come first and fixed ones after, so a request parameter with the same
	 * name as a fixed one (for example width=5) is overridden by the later var width=996.
	 */
	public String addTopJScode(){
		String jsCode="";
		int t=0;
		
		Object oBuf=null;
		
		if(this.RequestMy.getParameterMap().size()>0){
			for (Enumeration e =this.RequestMy.getParameterNames() ; e.hasMoreElements() ;){
		       
		    	String mioPar=(String)e.nextElement();
		        // Names that are not valid JavaScript identifiers, such as "a-b" or "1x", are
		        // skipped so every emitted line stays a valid var statement.
		        if(!mioPar.matches("[A-Za-z_$][A-Za-z0-9_$]*")){
		        	continue;
		        }
				jsCode=jsCode+"var "+mioPar+ " = " + valoreJs(this.RequestMy.getParameter(mioPar)) +"\r\n";
		    }
		}
		
		jsCode=jsCode+"var DisPulsPrint='N';\n";
		jsCode=jsCode+"var funzioneStampa='';\n";
		jsCode=jsCode+"var StampaSu='"+PcMy.scelta_stampante+"';\n";
		jsCode=jsCode+"var sorgente='worklist';\n";
		jsCode=jsCode+"var pdfPosition='';\n";
		jsCode=jsCode+"var n_copie='1';\n";
		jsCode=jsCode+"var requestAnteprima='S';\n";
		jsCode=jsCode+"var OffsTop='';\n";
		jsCode=jsCode+"var OffsLeft='';\n";
		jsCode=jsCode+"var Rotation='';\n";
		// selezionaStampante holds the client printer name after
		// classStringUtil.processReportText, placed between single quotes.
		oBuf=(Object)classStringUtil.processReportText(PcMy.printername_ref_client);
		jsCode=jsCode+"var selezionaStampante='"+oBuf+"';\n";
		jsCode=jsCode+"var width=996;\n";
		jsCode=jsCode+"var height=684;\n";
		return "<SCRIPT>" + jsCode + "</SCRIPT>";
	}

	/**
	 * Turns a parameter value into a JavaScript literal: null becomes null, an optionally negative
	 * integer or decimal such as "-12.5" stays an unquoted number, and anything else becomes a
	 * single-quoted string.
	 */
	private static String valoreJs(String v){
		if(v==null) return "null";
		if(v.matches("-?\\d+(\\.\\d+)?")) return v;
		StringBuilder sb=new StringBuilder("'");
		for(char c : v.toCharArray()){
			if(c=='\\'||c=='\''||c=='"'||c=='<'||c=='>'||c=='&'||c<0x20||c==0x2028||c==0x2029){
				sb.append(String.format("\\u%04x",(int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.append("'").toString();
	}
}
