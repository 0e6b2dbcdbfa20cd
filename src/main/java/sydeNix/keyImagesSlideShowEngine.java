/*
 * Builds the key-image slideshow page for one report, chosen by the numeric request parameter
 * iden_ref. leggiDatiInput reduces that parameter to digits or an empty string, and every SQL
 * query here concatenates it. creaBodyHtml lays out the slideshow containers and command links,
 * then calls initClasses to load the report, patient and exam id into fields that addForms and
 * addTopJScode read afterwards. addTopJScode turns those fields into JavaScript globals and
 * appends a JavaScript array of the report's DICOM objects built by creaArrayKeyImages. The
 * patient and exam values stay empty until initClasses has run.
 */
package sydeNix;

import raltavik.http.classAHtmlObject;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.sql.TableResultSet;

import rendaBex.classAbstractBaseServlet;
import rendaBex.classPaziente;
import rendaBex.classReferto;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.structErroreControllo;

import valvaLio.classJsObject;

import java.sql.ResultSet;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;

import velsaRia.logToOutputConsole;

import worklist.RaltavikWorklistException;

public class keyImagesSlideShowEngine  extends classAbstractBaseServlet { 
 	
/**
 * After leggiDatiInput this holds only ASCII digits or is empty, because it is inserted unquoted
 * into SQL and into the page script.
 */
String INPUT_idenRef = "";

/**
 * Set only by initClasses; addForms dereferences it for the department field.
 */
classReferto     myReferto = null;
/**
 * Filled from the first row of the exam/patient query in initClasses; left null when no row
 * matches or the query fails, which the null checks in addTopJScode and addForms handle.
 */
classPaziente    myPaziente = null;
String           idenEsame = "";



/**
 * Only stores the request objects; no database access happens until initClasses.
 */
public keyImagesSlideShowEngine(HttpSession session, ServletContext context,	
		        HttpServletRequest request)throws polarisDicomObjectException {
	
			mySession = session;
	        myContext = context;
	        myRequest = request;	        
}


public void leggiDatiInput() {
		   String errInfo = "";


	   // The whole value must be digits, so for example "12a" becomes "" while "00123" is kept as
	   // it is.
	   INPUT_idenRef = classStringUtil.checkNull(myRequest.getParameter("iden_ref"));  

	   // iden_ref e' numerico: viene inserito senza apici in SQL e JavaScript
	   if(INPUT_idenRef != null && !INPUT_idenRef.matches("[0-9]+")) INPUT_idenRef = "";

}


public String addTopJScode() {

		        StringBuffer bufferajaxFunction = new StringBuffer(); 


				/* definisco le variabili globali javascript */
		        bufferajaxFunction.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
		        // The user and PC objects are serialized right after the global object, all before
		        // the page-specific SCRIPT block.
		        bufferajaxFunction.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
		        bufferajaxFunction.append(classJsObject.javaClass2jsClass(myBaseInfo.getPC()));

		try{

			bufferajaxFunction.append("<SCRIPT>var idenRef = "+INPUT_idenRef+""+";\n");
		 	// Each text value goes through jsString so that it sits inside a double-quoted
		 	// JavaScript literal; a missing patient gives an empty string.
		 	bufferajaxFunction.append("var cogn = "+'"'+jsString(myPaziente == null ? "" : myPaziente.cogn)+'"'+";\n");
		 	bufferajaxFunction.append("var nome = "+'"'+jsString(myPaziente == null ? "" : myPaziente.nome)+'"'+";\n");
		 	bufferajaxFunction.append("var dataNasc = "+'"'+jsString(myPaziente == null ? "" : classStringUtil.str2data(myPaziente.data))+'"'+";\n");
		 	bufferajaxFunction.append("var idenEsame = "+'"'+jsString(idenEsame)+'"'+";\n");
		    bufferajaxFunction.append("</SCRIPT>");
		    
		    
		    // If creaArrayKeyImages throws polarisDicomObjectException, the catch leaves out the
		    // array, and the globals already written are still returned.
		    bufferajaxFunction.append(creaArrayKeyImages(INPUT_idenRef));
		    
		}catch(polarisDicomObjectException e){

		}

		return bufferajaxFunction.toString();

 }




private static String jsString(String s) {
	String v = String.valueOf(s);
	StringBuilder out = new StringBuilder(v.length());
	for (int k = 0; k < v.length(); k++) {
		char c = v.charAt(k);
		switch (c) {
			case '\\': out.append("\\\\"); break;
			case '"': out.append("\\\""); break;
			case '\'': out.append("\\'"); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '<': out.append("\\u003C"); break;
			case '>': out.append("\\u003E"); break;
			case '&': out.append("\\u0026"); break;
			default: out.append(c);
		}
	}
	return out.toString();
}


public org.apache.ecs.html.Body creaBodyHtml()throws RaltavikWorklistException{

		Object  unused1 = null;
		Object  unused2 = null;
		Object  unused3 = null;
		Object  unused4 = null;
		Object  unused5 = null;
		Object  unused6 = null;
		Object  unused7 = null;
		Object  unused8 = null;
		Object  unused9 = null;
  // The body is built in this order: slideshow containers, command bar, database load, forms,
  // bottom script.
  org.apache.ecs.html.Body body         = new org.apache.ecs.html.Body();
		   unused1 = null;


			// The imageflow div holds, in order, the loading indicator, the images area, the
			// captions and a scrollbar with a slider.
			classDivHtmlObject divImageflow = new classDivHtmlObject("imageflow");

			
			
            classDivHtmlObject divCaptions=new classDivHtmlObject("captions");
			classDivHtmlObject divSlider=new classDivHtmlObject("slider");
			classDivHtmlObject divScrollbar = new classDivHtmlObject("scrollbar");
			classDivHtmlObject divLoading=new classDivHtmlObject("loading");                
			classDivHtmlObject divImages = new classDivHtmlObject("images");
			classDivHtmlObject divCommandBar = new classDivHtmlObject("commandBar");
			classLabelHtmlObject lb = new classLabelHtmlObject("", "", "lblLoading");
			// The loading indicator pairs an empty label (id lblLoading) with a placeholder image
			// carrying CSS class "loading".
			classImgHtmlObject imgLoading=new classImgHtmlObject("imagexPix/placeHolder.gif", "", 0);
			imgLoading.addAttribute("class", "loading");
			divLoading.appendSome(lb);
			divLoading.appendSome(imgLoading);
			divScrollbar.appendSome(divSlider);
			divImageflow.appendSome(divLoading);
			divImageflow.appendSome(divImages);
		    divImageflow.appendSome(divCaptions);
		    divImageflow.appendSome(divScrollbar);
		    body.addElement(divImageflow.toString());

		    
		    
			
			//--------------------------command bar
		    
			
			classAHtmlObject linkComando = new classAHtmlObject("javascript:anteprima('PDF');");
			// The command bar holds four links separated by non-breaking spaces. Their ids let
			// page script find them; the first two call anteprima, with 'PDF' or an empty
			// argument.
			linkComando.addAttribute("id", "jsPDFreport");
			divCommandBar.appendSome(linkComando);
			divCommandBar.appendSome("&nbsp;&nbsp;");
			
			linkComando = new classAHtmlObject("javascript:anteprima('');");
			linkComando.addAttribute("id", "linkReferto");
			divCommandBar.appendSome(linkComando);
			divCommandBar.appendSome("&nbsp;&nbsp;");
			
			linkComando = new classAHtmlObject("javascript:immagini();");
			linkComando.addAttribute("id", "linkImmagini");
			divCommandBar.appendSome(linkComando);
			divCommandBar.appendSome("&nbsp;&nbsp;");
			
			linkComando = new classAHtmlObject("javascript:chiudi();");
			linkComando.addAttribute("id", "linkChiudi");
			divCommandBar.appendSome(linkComando);
			
			
			body.addElement(divCommandBar.toString());
			
		    
		    
		    
		    
		 unused9 = null;

        //CARICO I RIFERIRMENTI ALLE CLASSI, PARAMETRI CONFIGURAZIONE.....
        initClasses();
        
        // This must follow initClasses. If myReferto is still null, addForms throws
        // NullPointerException.
        body.addElement(addForms());
        
        
        body.addElement(addBottomJScode());
        

 return body;
}

//-------------------------avvio

private void initClasses(){
	
	
	StringBuffer sb;
	 
	 
		 TableResultSet trs = null;
		 Object   unused1 = null;
		 String sql = ""; 
		 ResultSet rs = null;
		 classRsUtil rsUtil;
		 Object   unused2 = null;
	     Object    unused3 = null;
		 Object   unused4 = null;

	     
	     
	   rsUtil = new classRsUtil();
		   
		try {
			 	myReferto = new classReferto(
					logged_user.db.getDataConnection(), 
					INPUT_idenRef);
			 	
			 	
			 	// Joins exams to patients on esami.iden_anag. The iden_ref value is concatenated
			 	// unquoted and was restricted to digits in leggiDatiInput.
			 	sql ="select anag.iden idenAnag,  esami.iden esamiIden from esami, anag "; 
			 	sql +=" where esami.iden_anag = anag.iden and ";
			 	sql +=" esami.iden_ref = " + INPUT_idenRef;
			    trs = new TableResultSet(); 
			    rs = trs.returnResultSet(
						logged_user.db.getDataConnection(), 
						sql );	     
			    
			    // Only the first matching row is used, giving one patient and one exam id per
			    // report.
			    if(rs.next()){
					 myPaziente = new classPaziente(logged_user.db.getDataConnection(), 
							  rsUtil.returnStringFromRs(rs, "idenAnag"));
						idenEsame = rsUtil.returnStringFromRs(rs, "esamiIden"); 
			    }
			    
		} catch (Exception e) {
		
			    // Any failure, including in the classReferto constructor, is logged at level 3
			    // with the SQL text and the cause's message when there is one. The fields not yet
			    // assigned keep their previous values.
			    logToOutputConsole.writeLogToSystemOutput(
				this,
				" sql: "+sql+" \n " +  "error: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()),
				3,
				myContext,
				mySession);			
		}finally{
				    // Closing is done in finally so the result set and its TableResultSet are
				    // released on both success and failure. A failure while closing is only
				    // printed.
				    try {
				          		if (rs != null) rs.close();        rs = null;	
				          		if (trs != null) trs.close();         trs = null;
		
				       } catch (Exception ce) {
				         ce.printStackTrace();
				       }
			     }
	}
	
	
	
private String addForms(){
	
	Object unused1 = null;
	Object unused2 = null;
	Object unused3 = null;    
	Object unused4 = null;
	Object unused5 = null;
	
	structErroreControllo structControllo = new structErroreControllo(false, "");
	StringBuffer sb = new StringBuffer();

	sb.append("\n");


	// The print form posts to elabStampa. Its hidden fields name this page as the print source,
	// the REFERTO_STD print function, and preview mode "S".
	classFormHtmlObject formStampaAS = new classFormHtmlObject("frmStampa", "elabStampa", "POST", "");
	formStampaAS.appendSome(new classInputHtmlObject("hidden", "stampaSorgente", "keyImagesSlideShow"));
	formStampaAS.appendSome(new classInputHtmlObject("hidden", "stampaIdenEsame", idenEsame));
	formStampaAS.appendSome(new classInputHtmlObject("hidden", "stampaFunzioneStampa", "REFERTO_STD"));
	formStampaAS.appendSome(new classInputHtmlObject("hidden", "stampaAnteprima", "S"));
	formStampaAS.appendSome(new classInputHtmlObject("hidden", "stampaReparto", myReferto.reparto));
	// When no patient was loaded, an empty patient id is sent.
	formStampaAS.appendSome(new classInputHtmlObject("hidden", "stampaIdenAnag", myPaziente == null ? "" : myPaziente.iden));
	sb.append(formStampaAS.toString());


	return sb.toString();

}



/**
 * Emits the JavaScript array definitions of every info_dicom_object row for the current report. It
 * returns "" without querying when INPUT_idenRef is empty.
 */
private String creaArrayKeyImages(String idenRef)throws polarisDicomObjectException{
	
	Object   unused1 = null;
	Object   unused2 = null;
	Object   unused3 = null;
	Object   unused4 = null;
	Object   unused5 = null;
	
	
	StringBuffer sb = new StringBuffer();
	
	
	  classJsObject jsObject = null;
	  String sql ="";
	  
	
	  ResultSet rs  = null;
	  classRsUtil rsUtil = new classRsUtil();
	
	
	 if(INPUT_idenRef.equalsIgnoreCase("")) return "";
	
	
	sql = "Select * from info_dicom_object"   ;
	sql += " where iden_ref="+INPUT_idenRef ;
	
	
	    TableResultSet trs = new TableResultSet();
		try {
			
			  rs = trs.returnResultSet(logged_user.db.getDataConnection(), sql );
			  
				Hashtable colName = new Hashtable();
			    

				// Maps each database column to the JavaScript array name that creaArrayJS fills
				// from it, one array per column.
				colName.put("id_esame_dicom"     , "array_id_esame_dicom");
				colName.put("sop_instance_uid"       , "array_sop_instance_uid");
				colName.put("series_instance_uid" , "array_series_instance_uid");
				colName.put("study_instance_uid"            , "array_study_instance_uid");
				
				jsObject  = new classJsObject();

				sb.append(jsObject.creaArrayJS(rs, colName, false));   
			  
		} catch (Exception e1) {

			// Errors are logged with the SQL, and the method then returns whatever was appended
			// before the failure, which is normally nothing.
			logToOutputConsole.writeLogToSystemOutput(
					this,
					" sql: " + sql
							+ " \n " + "error: " + (e1.getCause() != null ? e1.getCause().getMessage() : e1.getMessage()),
					3, myContext, mySession);
		
		} finally {
			try {

				if (rs != null) rs.close();
				rs = null;
				trs.close();
				trs = null;

			} catch (Exception ce) {
				ce.printStackTrace();
			}
		}
		

	return sb.toString();
	
 }
	
	

}
