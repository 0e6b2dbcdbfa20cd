/*
 * Builds the HTML page with a single time-entry field for a reservation. The inherited table
 * helpers collect one described row and a hidden field. The table is then wrapped in a form
 * between a header and a footer holding two buttons, and a script runs on the client after the
 * body loads.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneInsOrario.html;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class pInsOraHtml extends standardHTML 
{
	public pInsOraHtml()
	{
	}
  
	public String draw(functionObj imObj)
	{
		Document doc = new Document();
		Body b = new Body();
		String sPathServlet = new String("");
		// The four button arrays are parallel: index 0 is the insert button and index 1 the cancel
		// button, and draw_foot pairs their entries by position.
		String[] actPulsanti = { "javascript:inserisci();",
        												 "javascript:annulla();"};
			
		String[] namePulsanti = { "lblInserisci",
	      											  "lblAnnulla"};
			
		String[] idPulsanti = { "idIns",
    	                      "idAnnulla"};
			
		String[] valuePulsanti = { "",
        	                     ""};
		// evento2Campi and nomeFunz2Campi pair by index, so leaving the time field runs checkora
		// and a key press in it runs annulla_invio.
		String[] evento2Campi = {"onblur","onkeypress"};
		String[] nomeFunz2Campi = {"javascript:checkora(this);","javascript:annulla_invio();"};
		//parametri passati dalla request
		String idenImpSale = imObj.cParam.getParam("iden_imp_sale").trim();
		//inizializzo la tabella
		init_table();
	
	
		creaColonnaDescr("", "lblOrario");
		creaColonnaField("txt_ora","","6","5","",evento2Campi,nomeFunz2Campi);
		aggiungiRiga();
		
		creaCampoHide("iden_imp_sale" ,idenImpSale);
		
		doc.setHead(draw_head(imObj,this.getClass().getName(),"INS_ORARIO_PRENOTAZIONE"));

		b.addElement(draw_form("ins_ora","","POST","",draw_testata("lblInserimento","Inserimento orario").toString()+
	                                                    getTable().toString()+
	                                                    draw_foot("","",actPulsanti,namePulsanti,idPulsanti,valuePulsanti).toString()
    	).toString());
    	
    	b.addElement("\n<SCRIPT>\n"+
			             "	fillLabels(arrayLabelName,arrayLabelValue);\n"+
	                   "	setPage(document);\n"+
			         "</SCRIPT>\n");
		classJsObject.setNullContextMenuEvent(b,imObj.bUtente);
    	doc.setBody(b);
    	return doc.toString();
	}
}
