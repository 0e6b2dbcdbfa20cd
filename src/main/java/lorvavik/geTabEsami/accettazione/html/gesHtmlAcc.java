/*
 * Builds the HTML pages of the acceptance step. One is the full form, with its date row, optional
 * reporting-doctor row, buttons and hidden fields. The others are short pages whose body only runs
 * one JavaScript statement.
 */
package lorvavik.geTabEsami.accettazione.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.SQLException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class gesHtmlAcc {

	public String draw(functionObj fObj,String pids_esame, String pdata) {
	
	String result = new String("");
	Document retDocument=new Document();
	Body retBody=new Body();
	classFormHtmlObject form = new classFormHtmlObject("accettazione","","POST","");
	htmlAccIntestazione page1 = new htmlAccIntestazione();
	htmlAccTestata page2 = new htmlAccTestata();
	htmlAccData page3 = new htmlAccData();
	htmlAccFoot page4 = new htmlAccFoot();
	htmlAccJS page5 = new htmlAccJS();
	htmlAccHidden page6 = new htmlAccHidden();
	functionConfig conf=new functionConfig(fObj);
	// Both settings keep these defaults when the parameter is absent or loading fails: no date
	// prompt and no doctor row.
	int iAskData=0;
	boolean bAskRef=false;
	
	
	// configurazione
	try {
		conf.loadConfig("ACCETTAZIONE_PRENOTAZIONE");
		if (conf.getParametro("RICHIEDI_DATA")!=null) {
			// Any value other than N, ignoring case, turns the prompt on.
			iAskData=(conf.getParametro("RICHIEDI_DATA").equalsIgnoreCase("N")?0:1);
		}
		if (conf.getParametro("RICHIEDI_REFERTAZIONE")!=null) {
			bAskRef=(conf.getParametro("RICHIEDI_REFERTAZIONE").equalsIgnoreCase("N")?false:true);
		}
	} catch(SQLException e) {} catch(SecurityException e){}
		
	retDocument.setHead(page1.get_head(fObj));
	form.appendSome(page2.draw());
	form.appendSome(page3.draw(pdata,bAskRef));
	form.appendSome(page4.draw());
	// The hidden doctor id starts empty; the doctor field's onchange handler in htmlAccData clears
	// it again.
	form.appendSome(page6.draw(pids_esame,pdata,""));
	// With the date prompt off, the form is hidden, a progress heading is shown instead, and an
	// inline script calls accetta() at once, so the user never edits the prefilled fields.
	if (iAskData==0) {
		form.addAttribute("style","display:none");
		retBody.addElement(form.toString());
		retBody.addElement("<h1>Accettazione in corso...</h1>");
		
		retBody.addElement("\n<script>\n\taccetta();\n</script>\n");
	}
	else retBody.addElement(form.toString());
	
	// blocco menu context predefinito
	classJsObject.setNullContextMenuEvent(retBody,fObj.bUtente);
	
	retDocument.setBody(retBody);
	
	result=retDocument.toString();
	
	return result;
	}

	public String draw_registra(functionObj fObj) {
		return draw_personal(fObj,"annulla('S');");
	}
	
	/**
	 * Returns a page with the shared head and a body that is a single script block running
	 * sMessage, so callers must pass a complete statement such as avvisoReparto();.
	 */
	public String draw_personal(functionObj fObj,String sMessage) {
		String result		 	= new String("");
		Document retDocument 	= new Document();
		htmlAccIntestazione page1 = new htmlAccIntestazione();
		String retMessage		 	= new String("");

		retDocument.setHead(page1.get_head(fObj));

		retMessage=retMessage+"\n<script>\n";
		retMessage=retMessage+"\t"+sMessage;
		retDocument.appendBody(retMessage+"\n</script>\n");

		result=retDocument.toString();
		
		return result;
	}
	

}
