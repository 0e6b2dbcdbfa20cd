/*
 * Builds the preview page that FirmaDocumento serves. The constructor takes the user, PC and
 * global objects out of the session. elabora assembles an ECS Document whose head holds script
 * includes and those three objects turned into JavaScript, and whose body holds a header bar, a
 * close button and page-level JavaScript variables. getHtml then serializes it. Calls must run in
 * the order constructor, elabora, getHtml, because DocMy stays null until creaDocumentoHtml runs.
 */
package DaltaVel;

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

public class EngineFirmaDocumento {
    public HttpSession  SessioneMy = null;
    public ServletContext ContextMy = null;
    public HttpServletRequest RequestMy =null;	
    public ElcoLoggerImpl LogMy = null;
    public HttpServletResponse ResponseMy = null;
    /**
     * Filled from the session by the constructor. addHead writes all three into the page, and
     * addTopJScode reads the printer fields of PcMy.
     */
    public baseUser UserMy = null;
    public basePC PcMy = null;
    public baseGlobal GlobalMy = null;
    public Document DocMy = null;
    public EngineFirmaDocumento(HttpSession session, ServletContext servletContext,HttpServletRequest request,HttpServletResponse response) {
        super();
        try{
            ContextMy = servletContext;
            RequestMy = request;
            ResponseMy = response;
            SessioneMy = session;
            // A RaltavikHttpException from reading the session is rethrown as an unchecked
            // IllegalStateException, so the servlet's catch of Exception still reports it.
            CVarContextSession vs =new CVarContextSession(SessioneMy,ContextMy);
            UserMy = vs.getBaseUser();
            PcMy = vs.getBasePC();
            GlobalMy = vs.getBaseGlobal();
            
        }
        catch(RaltavikHttpException e){
            throw new IllegalStateException(e);
        }
    }
    
    	public void elabora() throws Exception {

            creaDocumentoHtml();
            
        }

    	
    	public String getHtml() {

            // Throws NullPointerException if elabora has not run yet.
            return DocMy.toString();
        }
        public void creaDocumentoHtml() {
                 //creaDocumentoHTML
                     
                
                     DocMy = new Document();
                     DocMy.setHead(addHead());                    
                     DocMy.setBody(creaBody());
               
                    
         }
    //costruzione body	
    	public Body creaBody () {
    		  Body body = new Body();
      		  
      		
      		
      		// Added as the first body element, so these variables already exist when the inline
      		// InizializzaRefertoEsterno script further down runs.
      		body.addElement(addTopJScode());
    		   
      		
      		 classLabelHtmlObject l = new classLabelHtmlObject("","","titolo");
      		 // The header table uses the title label's HTML as its text and gets one extra column
      		 // holding the close button, whose link calls closeAnteprima().
      		 classTabHeaderFooter h = new classTabHeaderFooter(l+"");
      		 h.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:closeAnteprima();","btChiudi","").toString());
    		  body.addElement(h.toString());
    		  
    		  
    		    // The onload handler passes arrayLabelName and arrayLabelValue to fillLabels, so
    		    // those arrays must be defined by the head's scripts before the load completes.
    		    body.setOnLoad("fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
    		    classJsObject.setNullContextMenuEvent(body , UserMy );
    		    body.addElement("<SCRIPT>InizializzaRefertoEsterno();</SCRIPT>");
    		return body;
      		    
      	}
    	
    	public classHeadHtmlObject addHead(){
            try{
    	     classHeadHtmlObject head = new classHeadHtmlObject();
    	     head.addElement(new classJsObject().getArrayLabel(getClass().getName(),UserMy ));
		     // Include files are fetched twice: first for the Default key, then for this class's
		     // fully qualified name. The page-specific files therefore come after the shared ones.
		     head.addElement(classTabExtFiles.getIncludeString(UserMy,"","Default",ContextMy));
             head.addElement(classTabExtFiles.getIncludeString(UserMy,"",getClass().getName(),ContextMy));
		     // Each base object is emitted as a JavaScript class definition, followed by an inline
		     // call to its matching init function.
		     head.addElement(classJsObject.javaClass2jsClass(UserMy)+"<script>initbaseUser();</script>");
		     head.addElement(classJsObject.javaClass2jsClass(PcMy)+"<script>initbasePc();</script>");
		     head.addElement(classJsObject.javaClass2jsClass(GlobalMy)+"<script>initbaseGlobal();</script>");
    	    return head; 
            }
            catch(Exception e){
                throw new IllegalStateException(e);
            }
    	}
    	
    
    	
    	    public String addTopJScode(){
    			
    			int i=0;
    			Object ogg= null;
    			String javascript="";
    			

    			//trasformo i parametri della richiesta in variabili js
    			if (RequestMy.getParameterMap().size()>0) {
    			Enumeration enum1 = RequestMy.getParameterNames();
    			
    			    while(enum1.hasMoreElements()){
    		              String s = (String) enum1.nextElement(); 
    		              if (!s.matches("[A-Za-z_$][A-Za-z0-9_$]*")) continue;
    		              String v = RequestMy.getParameter(s);
    		              if (v != null && v.matches("-?\\d+(\\.\\d+)?")) javascript+="var "+s+" = "+v+"\r\n";
    		              else javascript+="var "+s+" = '"+escapeJs(v)+"'\r\n";

    		           
    		          }
    			}
    			
    			javascript+="var DisPulsPrint='N';\n";
    			javascript+="var funzioneStampa='';\n";
    			// StampaSu and selezionaStampante come from the PC profile; the other variables
    			// are fixed values for the preview page.
    			javascript+="var StampaSu='"+PcMy.scelta_stampante+"';\n";
    			javascript+="var sorgente='worklist';\n";
    			
    			javascript+="var pdfPosition='';\n";
    			javascript+="var n_copie='1';\n";
    			
    			javascript+="var requestAnteprima='S';\n";
    			
    			javascript+="var OffsTop='';\n";
    			javascript+="var OffsLeft='';\n";
    			javascript+="var Rotation='';\n";

    			//recupero il parametro di print client
    		    String printerName= classStringUtil.processReportText(PcMy.printername_ref_client);	
    			javascript+="var selezionaStampante='"+printerName+"';\n";
    			javascript+="var width="+996+";\n";
    			javascript+="var height="+684+";\n";
    			
    			
    			// The whole block is wrapped in one SCRIPT element, so creaBody can add it as a
    			// single body element.
    			javascript="<SCRIPT>"+javascript+"</SCRIPT>";
    			return javascript;
    			
    		}

    	    private static String escapeJs(String v) {
    	        if (v == null) return "";
    	        StringBuilder sb = new StringBuilder();
    	        for (char c : v.toCharArray()) {
    	            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '/' || c == '&' || c < 0x20 || (int) c == 0x2028 || (int) c == 0x2029) {
    	                sb.append(String.format("\\u%04x", (int) c));
    	            } else {
    	                sb.append(c);
    	            }
    	        }
    	        return sb.toString();
    	    }
       
}
