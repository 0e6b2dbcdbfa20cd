package lorvavik.gesPrenotazione.disabilitaMacchina.elenco.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.gesPrenotazione.disabilitaMacchina.html.disabilitaHtmlHidden;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class disabilitaMEHtml {
	
	public String draw(functionObj fObj ,structDisabilitaMacchina aPar)
				throws SqlQueryException,RaltavikHttpException,Exception {
		
		/* creo l'oggetto che rappresenta la pagina html */ 
		Document a_document =  new Document();
		
		/* 
		 * creo l'oggetto che rappresenta il body
		 */
		Body bodyObj = new Body();
		
		
		/* 
		 * creo e definisco gli attributi principali per la 
		 * creazione di un qualsasi form (oggetto e action) 
		 */
		classFormHtmlObject formObj = new classFormHtmlObject("elenco","","POST","");
		
		/* 
		 * creo la stringa che rappresenta lo head della pagina html
		 * in modo dinamico
		 */				
		disabilitaMEHtmlInt aHead = new disabilitaMEHtmlInt();
		
		/* 
		 * creo la stringa che rappresenta il titolo della pagina html
		 * in modo dinamico
		 */				
		disabilitaMEHtmlTest aTestata = new disabilitaMEHtmlTest();

		/* 
		 * creo la stringa che rappresenta il title dell'oggetto
		 * web work in modo dinamico
		 */				
		disabilitaMEHtmlWK aWk = new disabilitaMEHtmlWK();

		/* 
		 * creo la stringa che rappresenta il footer della pagina html
		 * in modo dinamico
		 */				
		disabilitaMEHtmlFoot aFoot = new disabilitaMEHtmlFoot();


		disabilitaHtmlHidden aHidden =  new disabilitaHtmlHidden();

		
		/*
		 * Aggiungo alla pagina html attraverso a_document tutti gli 
		 * elementi disponibili ma ancora non associati fra loro
		 */
		a_document.setHead(aHead.draw(fObj));

		formObj.appendSome(aTestata.draw());
		formObj.appendSome(aWk.draw(fObj,aPar));
		formObj.appendSome(aFoot.draw());
		formObj.appendSome(aHidden.draw_full(aPar));


		formObj.addAttribute("onContextMenu", "return MenuTxDx();");
	    formObj.addAttribute("onClick", "javascript:hideContextMenu();");


	    /*
		 * Associo gli elementi alla pagina html 
		 */
		bodyObj.addElement(formObj.toString());

		/*
		 * creo il context menu dell'oggetto web work 
		 */
		bodyObj.addElement(aWk.draw_menu());

		bodyObj.addElement("<script>" + "\n" +
						   "\tfillLabels(arrayLabelName,arrayLabelValue);" + "\n" + 
						   "\tcollapseAllRows();" + "\n" + 
						   "</script>");
		/*
		 * sovrascrivo l'evento onContextMenu per tutta la pagina
		 */
		classJsObject.setNullContextMenuEvent(bodyObj,fObj.bUtente);


		/*
		 * Aggiungo al document l'oggetto body
		 */
		a_document.setBody(bodyObj);
		
		/* faccio il rendering del document */
		return a_document.toString();
	}
}
