package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.giorni.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

// Class gesDisabMaccElabGiorniGesHtml genera la stringa rappresentativa del tag html contenente la griglia dei giorni
public class gesDisabMaccElabGiorniGesHtml {
	
	// costruttore
	public gesDisabMaccElabGiorniGesHtml()
	{
	}
	
	// metodo draw : genera la stringa di rappresentazione htm complestiva
	// parametri : in : functionObj fObj
	//							ResultSet rs
	// return : in: String
	public String draw(functionObj fObj,
										 ResultSet rs) throws SQLException
	{
		// The page is built as the head, then a form holding the title, the grid and the footer,
		// and finally the scripts after the form.
		Document html=null;
		Body body=null;
		classFormHtmlObject chForm=null;
		gesDisabMaccElabGiorniGesHtmlInt gdmegghi=null;
		gesDisabMaccElabGiorniGesHtmlTest gdmegght=null;
		gesDisabMaccElabGiorniGesHtmlElenco gdmegghe=null;
		gesDisabMaccElabGiorniGesHtmlFoot gdmegghf=null;
		
		html=new Document();
		body=new Body();
		chForm=new classFormHtmlObject("giorni","","POST","");
		gdmegghi=new gesDisabMaccElabGiorniGesHtmlInt();
		gdmegght=new gesDisabMaccElabGiorniGesHtmlTest();
		gdmegghe=new gesDisabMaccElabGiorniGesHtmlElenco();
		gdmegghf=new gesDisabMaccElabGiorniGesHtmlFoot();
		
		// impostazione della stringa relativa all'intestazione del tag html
		html.setHead(gdmegghi.draw(fObj));

		// aggiunta della stringa relativa al tag html a quella del tag form
		chForm.appendSome(gdmegght.draw());
		// aggiunta della stringa relativa al tag html a quella del tag form
		chForm.appendSome(gdmegghe.draw(rs));
		// aggiunta della stringa relativa al tag html a quella del tag form
		chForm.appendSome(gdmegghf.draw());
		
		// gdmegghe.draw(rs) has already run above. draw_js returns the arrays built there, and
		// before that call it would return an empty string.
		body.addElement(chForm.toString());
		// aggiunta della stringa relativa al tag html a quella del body
		body.addElement(gdmegghe.draw_js());
		// This is placed after the form, so the form's elements are already parsed when this
		// inline script runs.
		body.addElement("\n<SCRIPT>\n" + 
											"\tfillLabels(arrayLabelName,arrayLabelValue);\n" + 
											"</SCRIPT>\n");
		
		// Richiamo il metodo statico che serve ad eliminare
		// il menù contestuale
		classJsObject.setNullContextMenuEvent(body,fObj.bUtente);
		
		// impostazione del body del tag html
		html.setBody(body);
		// conversione del tag html in stringa
		return html.toString();
	}
}
