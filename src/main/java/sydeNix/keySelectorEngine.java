/*
 * Builds the page where a user reviews the DICOM images of one or more exams, marks some of them
 * for the report and edits their captions. creaDocumentoHtml drives the sequence: initMainObjects
 * sets up the user, PC, global and logging objects; leggiDatiInput loads the exams named in
 * idenEsa; then the title, body and head are set. While the body is built, getThumbLayer fills
 * four parallel lists of thumbnail data, which addTopJScode serializes into JavaScript arrays, so
 * those arrays are empty if it runs before the body. Saving goes through a hidden form whose POST
 * lands in a hidden iframe.
 */
package sydeNix;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLIHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSpanHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classULHtmlObject;
import raltavik.sql.SqlQueryException;

import rendaBex.classAbstractBaseServlet;
import rendaBex.classEsame;
import rendaBex.classStringUtil;

import valvaLio.classJsObject;

import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

import worklist.RaltavikWorklistException;

public class keySelectorEngine extends classAbstractBaseServlet {
				
	/**
	 * The raw idenEsa parameter: exam ids separated by '*'.
	 */
	String inputIdenEsa="";
	/**
	 * The DICOM accession numbers of all loaded exams, joined with commas in input order.
	 */
	String strAccNum = "";
	ArrayList<classEsame> listaEsami = new ArrayList<classEsame>();
	classEsame myEsame = null;	
	
	/**
	 * These four lists are filled only by getThumbLayer. listaId, listaDidascalie and listaKeyImg
	 * get one entry per thumbnail in display order. listaIdPreSelezionati holds the subset of ids
	 * already marked for the report.
	 */
	ArrayList<String> listaIdPreSelezionati = new ArrayList<String>();
	ArrayList<String> listaDidascalie = new ArrayList<String>();
	ArrayList<String> listaId = new ArrayList<String>();
	ArrayList<String> listaKeyImg = new ArrayList<String>();
	
	
	public keySelectorEngine(HttpSession session, ServletContext context, HttpServletRequest request) 
				throws RaltavikWorklistException {
		 mySession 	= session;
		 myContext	= context;
	     myRequest	= request;
	    
	}
	
	
/**
 * The document uses the HTML 4.01 Transitional doctype. The head is set after the body, so
 * anything the head builds from the thumbnail lists already finds them filled.
 */
public Document creaDocumentoHtml()throws RaltavikWorklistException {
				
				Object unused1 = null;
				Document internalDoc = new Document();
				//imposto il doctype DTD HTML 4.01
			    internalDoc.setDoctype(
			            new Doctype.Html401Transitional()
			         );
			    
			    try{
			    	
			    	//inizializzo l'oggetto di base del programma, ottengo il riferimento alla connessione al DB
				    initMainObjects();
					//Leggo i dati della request (o pagina precedente)
					leggiDatiInput();
					//Assegno il titolo alla pagina
				    internalDoc.setTitle( creaTitoloHtml()	);
				    //Creo il body della pagina HTML
				    internalDoc.setBody(creaBodyHtml()
				            );
				    //Creo l'header della pagina, il tag HEAD
				    internalDoc.setHead( creaHeadHtml()
				            );
					
				    
			    	
			    }catch (java.lang.NullPointerException ex){		    	
			    	// A NullPointerException is wrapped so callers see RaltavikWorklistException.
			    	// Other runtime exceptions propagate unchanged.
			    	RaltavikWorklistException e = new RaltavikWorklistException(ex);
			    	ex.printStackTrace();
			      throw e;
			    }catch (RaltavikWorklistException ex){		    	
			    	ex.printStackTrace();
			      throw ex;
			    }		           
				

			    return internalDoc;			    
		}
	
	

/**
 * Must run before leggiDatiInput, which reads the user's database connection through myBaseInfo. A
 * failure to load the global settings is ignored and infoGlobali keeps its previous value; a
 * failure to create the error logger is printed.
 */
private void initMainObjects(){
	logged_user = Global.getUser(mySession);
	infoPC      = (basePC)mySession.getAttribute("parametri_pc");      
	  try {
		infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(myContext,mySession); 
	} catch (RaltavikHttpException e) {
	}
	myBaseInfo  = new baseWrapperInfo(logged_user, infoGlobali, infoPC, mySession, myContext, myRequest);    
	try {
		myAbstractLogError = new CLogError(logged_user.db.getDataConnection(), myRequest);
	} catch (SqlQueryException e) {
		e.printStackTrace();
	}
}


public void leggiDatiInput(){
				   
	Object unused1 = null;
	    String errInfo = "";		
	    
	Object unused2 = null;    
	inputIdenEsa = classStringUtil.checkNull(myRequest.getParameter("idenEsa"));  	
	if(!inputIdenEsa.equalsIgnoreCase(""))
	{
	    // The split is on a literal asterisk, so "12*ab*34" gives "12", "ab" and "34". "ab" is
	    // skipped because it is not all digits.
	    String[] Array_Esami = inputIdenEsa.split("[*]");
	    
	    for(int i = 0; i < Array_Esami.length; i++)
	    {
	    	// iden esame e' numerico, come iden_ref
	    	if(!Array_Esami[i].matches("[0-9]+")) continue;
	    	try{
	    		// An exam whose lookup throws is printed and skipped, so it adds neither an
	    		// accession number nor a list entry.
	    		myEsame  = new classEsame(myBaseInfo.getUser().db.getDataConnection(), Array_Esami[i]); 
	    		if(strAccNum.equalsIgnoreCase("")) strAccNum = myEsame.id_esame_dicom;
	    		else strAccNum += "," + myEsame.id_esame_dicom;
	    	}catch (Exception e) {
	    		e.printStackTrace();
	    		continue;
	    	}	  	
	    	listaEsami.add(myEsame);
	    }    
	}
	  
}



public String addTopJScode() {
	

StringBuffer bufferajaxFunction = new StringBuffer(); 


	// definisco le variabili globali javascript 
	bufferajaxFunction.append(classJsObject.javaClass2jsClass(myBaseInfo.getGlobal()));
	bufferajaxFunction.append(classJsObject.javaClass2jsClass(myBaseInfo.getUser()));
	bufferajaxFunction.append(classJsObject.javaClass2jsClass(myBaseInfo.getPC()));
	// Each list becomes its own JavaScript array, in its own SCRIPT block, with the names page
	// script uses: arrayIdSelectedItems, arrayDidascalie, arrayIdItems and arrayKeyImg.
	bufferajaxFunction.append("<SCRIPT>\n" + classJsObject.convertArrayList2jsArray(listaIdPreSelezionati, "arrayIdSelectedItems", true) + "</SCRIPT>");
	bufferajaxFunction.append("<SCRIPT>\n" + classJsObject.convertArrayList2jsArray(listaDidascalie, "arrayDidascalie", true) + "</SCRIPT>");
	bufferajaxFunction.append("<SCRIPT>\n" + classJsObject.convertArrayList2jsArray(listaId, "arrayIdItems", true) + "</SCRIPT>");
	bufferajaxFunction.append("<SCRIPT>\n" + classJsObject.convertArrayList2jsArray(listaKeyImg, "arrayKeyImg", true) + "</SCRIPT>");

return bufferajaxFunction.toString();

 }
	
	
	
public org.apache.ecs.html.Body creaBodyHtml()throws RaltavikWorklistException{

		Object unused1 = null;
		Object unused2 = null;    
		Object unused3 = null;
		
  org.apache.ecs.html.Body body         = new org.apache.ecs.html.Body();
	
  
  // The container holds the patient header, the sortable thumbnail list and the footer with the
  // save and cancel buttons. The thumbnail list call also fills the lists used by addTopJScode.
  classDivHtmlObject div = new classDivHtmlObject("thumbContainer");
  div.appendSome(creaHeaderPaziente().toString());
  div.appendSome(getThumbLayer().toString());
  div.appendSome(creaFooter().toString());
  
  body.addElement(div.toString());
  
  // necessario perché il form di salvataggio viene inviato in POST verso questo iframe
  body.addElement("<iframe id='hiddenIFrame' name='myIFrame'></iframe>");
  
  
  classJsObject.setNullContextMenuEvent(body, logged_user);

  // frmSave targets the iframe named myIFrame added above, so saving does not replace this page.
  body.addElement( getForms().toString());
  
  body.addElement(addBottomJScode());
   
  return body;
}


private classTabHeaderFooter creaHeaderPaziente(){
	
	Object unused1 = null;
	Object unused2 = null;
	Object unused3 = null;
	Object unused4 = null;
	Object unused5 = null;
	
	String testo = "";
	String nomeImmagine = "";
	Object unused6 = null;
	Object unused7 = null;
	Object unused8 = null;
	Object unused9 = null;
	
	new Vector<>();

	
	//prendo i dati del paziente
	
	if(listaEsami.size() > 0)
	{
		// Patient name and birth date come from the first loaded exam only. The accession numbers
		// cover all loaded exams. Every value is escaped with htmlText.
		testo = "Paziente: <label id='lblPaziente'>"+    
		 		htmlText(listaEsami.get(0).COGNOME) + " " + htmlText(listaEsami.get(0).NOME) + " " + htmlText(listaEsami.get(0).DATA_NASCITA)+    
		   		"</label> &nbsp;" +                          
		   		" Acc.Num.: <LABEL id='lblAccNum'>" + htmlText(strAccNum) + " </label>";
	}
	else
	{
		// With no exams the same label ids are still emitted, empty, so page script can find
		// lblPaziente and lblAccNum in both cases.
		testo = 				    
					    "Paziente: <label id='lblPaziente'></label> &nbsp;" +                          
				 		" Acc.Num.: <LABEL id='lblAccNum'> </label>";
	}

	classTabHeaderFooter titleBar =  new classTabHeaderFooter(testo);
	titleBar.setClasses("classTabHeader", "classTabHeaderSx", "classTabHeaderMiddle", "classTabHeaderDx");
	titleBar.addAttributeToTable("id", "headerPaziente");    

	return titleBar;
	
}


/**
 * Escapes a value for HTML text or a quoted attribute. A null value gives "null". Example: A&B<C
 * becomes A&amp;B&lt;C.
 */
private static String htmlText(String s){
	String v = String.valueOf(s);
	StringBuilder out = new StringBuilder(v.length());
	for(int k = 0; k < v.length(); k++){
		char c = v.charAt(k);
		switch(c){
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
		}
	}
	return out.toString();
}


private classTabHeaderFooter creaFooter()throws RaltavikWorklistException{
	Object unused1 = null;
	Object unused2 = null;
	Object unused3 = null;		

	// The footer reuses the header table classes, with footer-specific left and right cells.
	classTabHeaderFooter footerBar =  new classTabHeaderFooter("&nbsp;");
	footerBar.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");


	// Save runs registra() and Cancel runs chiudi(). Their ids are idBtSave and idBtClose.
	footerBar.addColumn("classButtonHeader",

			new classDivButton(
					"Registra", // title
					"pulsante", // css style
					"javascript:registra();", //action
					"btSave",
					"idBtSave" //id button
			)
	);

	footerBar.addColumn("classButtonHeader",

			new classDivButton(
					"Annulla", // title
					"pulsante", // css style
					"javascript:chiudi();", //action
					"btClose",
					"idBtClose" //id button
			)
	);



	return footerBar;
}
	

private String getThumbLayer(){
	
	Object unused1 = null;
	String testo = "";
	classULHtmlObject div = null;
	
	Object unused2 = null;
	Object unused3 = null;
	Object unused4 = null;
	Object unused5 = null;
	
	int    x = 0;
	int    y = 0;
	
	String contatore = "";
	String style = "";
	String field = "";
	
	String study_INSTANCE_UID  ="";
	String series_INSTANCE_UID =""; 
	String sop_INSTANCE_UID	   ="";
	String id_ESAME_DICOM 	   ="";
	
	String itemId = "";
	
	String thumbUrl = "";
	
	
	ArrayList<infoDicomObject> infoObjects = new ArrayList<infoDicomObject>(); 
	ArrayList<infoDicomObject> listaInfoObjects = new ArrayList<infoDicomObject>();
	
	
	try { 
		
		div = new classULHtmlObject();
		div.addAttribute("id", "fcbklist");
		div.addAttribute("class", "ordinabile");

			
		for(int i = 0; i < listaEsami.size(); i++)
		{
			// For each exam, fetches its info_dicom_object rows by accession number, excluding
			// modality SR (DICOM structured reports), and appends them to one combined list in
			// exam order.
			infoObjects  = infoDicomObject.getInfoDicomObjects(
							       myBaseInfo.getUser().db.getDataConnection(), 
								   "info_dicom_object",
								   listaEsami.get(i).id_esame_dicom,
								   " modality <>'SR'");					
			
			
			
			for(int j = 0; j < infoObjects.size(); j++)
			{
				listaInfoObjects.add(infoObjects.get(j));
			}
		}
		


		for(int i=0; i< listaInfoObjects.size(); i++){
			
			// Ids use the index in the combined list, so they are unique across exams. For
			// example, three images in the first exam and two in the second give thumbItem_0
			// through thumbItem_4.
			listaId.add("thumbItem_"+i);

			classLIHtmlObject li = new classLIHtmlObject(true);
			li.addAttribute("id", "thumbItem_"+i);

			study_INSTANCE_UID  = listaInfoObjects.get(i).getSTUDY_INSTANCE_UID();
			series_INSTANCE_UID = listaInfoObjects.get(i).getSERIES_INSTANCE_UID();
			sop_INSTANCE_UID	= listaInfoObjects.get(i).getSOP_INSTANCE_UID();
			id_ESAME_DICOM		= listaInfoObjects.get(i).getID_ESAME_DICOM();

			// The DICOM identifiers are stored as attributes on the list item, so page script can
			// read them from the element.
			li.addAttribute("sop",    sop_INSTANCE_UID);
			li.addAttribute("series", series_INSTANCE_UID);
			li.addAttribute("suid",   study_INSTANCE_UID);
			li.addAttribute("accNum", id_ESAME_DICOM);
			
			
			itemId = "thumbItem_"+i;
			
			// Objects flagged "S" (in any letter case) for the report start selected.
			if("S".equalsIgnoreCase(listaInfoObjects.get(i).getSHOW_ON_REPORT())) 
				listaIdPreSelezionati.add(itemId);
			
			// listaKeyImg keeps the same index as listaId: "S" for a key image, "N" otherwise.
			if(listaInfoObjects.get(i).isIsKeyImage()==true) listaKeyImg.add("S");
			else listaKeyImg.add("N");
			
			listaDidascalie.add(listaInfoObjects.get(i).getDidascalia());
					
			// The thumbnail and the double-click full view both pass the same four identifiers to
			// the image servlet; only the thumbnail request adds getThumb=yes.
			thumbUrl = "getimagefromdb?getThumb=yes&accNum=" + id_ESAME_DICOM  
			   							 +  "&sopUID="     + sop_INSTANCE_UID 
			   							 +  "&seriesUID="  + series_INSTANCE_UID
			   							 +  "&studyUID="   + study_INSTANCE_UID;
			
			classImgHtmlObject img = new classImgHtmlObject(thumbUrl,  
					  "Doppio click per ingrandire" + "\n\n" +  
					  "- Study UID: "  + study_INSTANCE_UID + "\n" +
					  "- Series: "     + series_INSTANCE_UID + "\n" +
					  "- Sop: "        + sop_INSTANCE_UID
					  ,0);
			img.addEvent("ondblclick", 
								"javascript:openFullImage('accNum=" + id_ESAME_DICOM +
								"&sopUID=" + sop_INSTANCE_UID + 
								"&seriesUID=" + series_INSTANCE_UID + 
								"&studyUID=" + study_INSTANCE_UID				  
							    + "')");        
			img.addAttribute("gruppo", "itemDcm");	        	
			li.appendSome(img);

			classSpanHtmlObject span = new classSpanHtmlObject();
			// The span and label ids carry the item id, for example spanDidascalia_thumbItem_2 and
			// didascalia_thumbItem_2, which ties each caption to its thumbnail.
			span.addAttribute("id", "spanDidascalia_"+itemId);        			
			String didascalia = listaInfoObjects.get(i).getDidascalia();        		
			classLabelHtmlObject label = new classLabelHtmlObject(classStringUtil.processReportText(didascalia), "", "didascalia_"+itemId);        		
						
			//le key image hanno classi CSS dedicate per la didascalia
			
			if(listaInfoObjects.get(i).isIsKeyImage()==true ){
				span.addAttribute("class", "iDidascaliaChiave");
				label.addAttribute("class", "testoDidascaliaChiave");
				
			}
			else
			{
				span.addAttribute("class", "iDidascalia");
				label.addAttribute("class", "testoDidascalia");
			}

			span.appendSome(label);
			li.appendSome(span);

			div.appendSome(li);
		}

	} catch (Exception e1) {
		// On failure the stack trace is printed and the items built so far are returned. The four
		// lists may then hold only part of the images.
		e1.printStackTrace();
	}

	return div.toString();	
}


private String getForms(){
	Object unused1 = null;
	Object unused2 = null;
	Object unused3 = null;
	Object unused4 = null;
	Object unused5 = null;
	

	StringBuffer sb = new StringBuffer();
	sb.append("\n");
	
    // The hidden infoImmagini field starts empty; the form posts whatever value the field holds at
    // submit time to saveInfoDcmImages.
    classFormHtmlObject frmSave = new classFormHtmlObject("frmSave", "saveInfoDcmImages", "POST", "myIFrame");
	frmSave.appendSome( new classInputHtmlObject("hidden", "infoImmagini", ""));    

	sb.append( frmSave.toString());
	
	
	return sb.toString();
}	


	
}
