/*
 * Builds the full HTML selection page. The head comes from cSceltaHtmlInt. A POST form named
 * "scelta" holds the header, the checkbox list and the footer, in that order. A script after the
 * form calls tutto_schermo and fillLabels, and the body disables text selection and the context
 * menu. A database error raised while drawing the list replaces the whole page with the error
 * message.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.html;

import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.consultazione.scelta.dati.cSceltaDati;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.SQLException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cSceltaHtml {
	public cSceltaHtml() {
	}
	
    public String draw( functionObj fObj, cSceltaDati fDati) {  

    	String html = new String("");
    	
    	Document html_doc = new Document();
    	Body body = new Body();
    	classFormHtmlObject formHtml = new classFormHtmlObject( "scelta", "", "POST", "" );

    	//Componenti grafiche specifiche
    	cSceltaHtmlInt 			htmlInt =  		new cSceltaHtmlInt();
    	cSceltaHtmlTestata 	htmlTestata = 	new cSceltaHtmlTestata ();
    	// Only the list part gets fObj, because it opens its own database access to run the query.
    	cSceltaHtmlElenco 	htmlElenco =	new cSceltaHtmlElenco( fObj );
    	cSceltaHtmlFoot 		htmlFoot = 		new cSceltaHtmlFoot ();
    	    	
        try {
			html_doc.setHead( htmlInt.draw( fObj ) );	//Inizializzazioni
			
			//Pagina scelta
			formHtml.appendSome( htmlTestata.draw( fDati ) );
			// May throw SQLException or SqlQueryException; the catch blocks below then return only
			// the message.
			formHtml.appendSome( htmlElenco.draw( fDati ) );
			formHtml.appendSome( htmlFoot.draw( fDati ) );
			

			body.addElement( formHtml.toString() );
			
			//Inizializzazione della pagina
			body.addElement( "\n<SCRIPT>\n\ttutto_schermo();\n\tfillLabels(arrayLabelName,arrayLabelValue);\n</SCRIPT>\n" );
			
			body.addAttribute("onSelectStart","javascript:return false;"); 					//Selezione Testo -> disabilitata
			classJsObject.setNullContextMenuEvent( body, fObj.bUtente ); 					//Menu contestuale -> disabilitato
			
			html_doc.setBody( body );
			html = html_doc.toString();
			
		} catch (SQLException e) {
			html = e.getMessage();
		} catch (SqlQueryException e) {
			html = e.getMessage();
		}

        return html;        
    }
}
