package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.impostazioni.html;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

/**
 * The gesDisabMaccElabImpostazioniHtmlTest class allows to manage the test html component necessary to make up the detail form to disable the machine.
 */
public class gesDisabMaccElabImpostazioniHtmlTest {
	
	/**
	 * draw the code for the test part of the html page, necessary to make up the detail form to disable the machine.
	 * @return The Html source
	 */
	public String draw(){
		classLabelHtmlObject	descSalaHtml 	        																							= null;
		// This header carries only the lblDati title and no buttons. The new, save and close
		// buttons live on the filter page header.
		descSalaHtml 	  =new classLabelHtmlObject	("","","lblDati");
		classTabHeaderFooter  testHtml 				= new classTabHeaderFooter(descSalaHtml);
		return testHtml.toString();
	}
}
