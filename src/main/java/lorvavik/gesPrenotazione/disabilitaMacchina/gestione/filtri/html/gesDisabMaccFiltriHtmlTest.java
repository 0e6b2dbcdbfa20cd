package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.filtri.html;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

/**
 * The gesDisabMaccFiltriHtmlTest class allows to manage the test html component necessary to make up the filters page.
 */
public class gesDisabMaccFiltriHtmlTest {
	
	/**
	 * draw the code for the test part of the html page, with the new, save and close buttons.
	 * @return The Html source
	 */
	public String draw(){
		classLabelHtmlObject	descSalaHtml 	        																							= null;
		descSalaHtml 	  =new classLabelHtmlObject	("","","lblOpzioni");
		classTabHeaderFooter  testHtml 				= new classTabHeaderFooter(descSalaHtml);
		// The new and save buttons call functions in the parent's frameElaborazione.frameDati.
		// This page therefore works only when loaded in a frame whose parent holds that frame. The
		// close button calls chiudi on this page.
		testHtml.addColumn 	("classButtonHeader",new classDivButton("","pulsante","javascript:parent.frameElaborazione.frameDati.nuovo();","lblNuovo","btNuovo").toString());
		testHtml.addColumn 	("classButtonHeader",new classDivButton("","pulsante","javascript:parent.frameElaborazione.frameDati.registra();","lblRegistra","btRegistra").toString());
		testHtml.addColumn 	("classButtonHeader",new classDivButton("","pulsante","javascript:chiudi();","lblChiudi","btChiudi").toString());
		return testHtml.toString();
	}
}
