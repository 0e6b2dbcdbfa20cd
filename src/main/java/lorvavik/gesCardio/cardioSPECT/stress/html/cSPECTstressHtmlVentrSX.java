/*
 * Builds a standalone version of the SPECT stress left-ventricle group and returns its HTML for
 * embedding. It uses the same header buttons, labels and field names as the full stress page, but
 * every combo gets empty option lists and every value is blank. No field state is set and no
 * database lookup is made.
 */
package lorvavik.gesCardio.cardioSPECT.stress.html;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;

import java.util.ArrayList;

/**
 * Form del ventricolo sinistro per la SPECT a stress
 */

public class cSPECTstressHtmlVentrSX extends standardHTML{

/**
 * Disegna il codice HTML del gruppo ventricolo sinistro, con combo vuote
 *
 * @param	formFields: campi della scheda
 */

public String draw(cardioGesFields formFields){
	final String	desc_btn_Esci="Annulla";
	final String  	desc_btn_Indietrp="Indietro";	
	final String 	desc_btn_Avanti="Avanti";
	final String 	funct_btn_Esci="javascript:esci();";
	final String	funct_btn_Indietro="javascript:indietro();";
	final String 	funct_btn_Avanti="javascript:avanti();";

        // Parallel arrays by index: label id, link, caption and element ID for the exit, back and
        // forward buttons.
        String[]       pulsanti= {"lblEsci"     ,"lblIndietro"      ,"lblAvanti"};
        String[] 	  lnk_btn   = {funct_btn_Esci,funct_btn_Indietro , funct_btn_Avanti};
        String[]       descr_btn= {desc_btn_Esci,desc_btn_Indietrp , desc_btn_Avanti};
        String[]			  ID= {"idBTEsci","idBTIndietro" , "idBTAvanti"};
	String      newTitle = "SPECT a stress";
	
	init_area_div();
	draw_testata("lblTitleVentrSX", newTitle, lnk_btn, pulsanti, ID, descr_btn);   	
	
	creaColonnaDescr("Dimen. ventricolo sinistro", "lblDimVentrSX");
	creaColonnaCombo("cmbDimSX", 
			new ArrayList(),new ArrayList(),
			"","","","","3");
	aggiungiRiga();
	
	creaColonnaDescr("Captazione ventricolo sinistro", "lblCaptVentrSX");
	creaColonnaCombo("cmbCaptSX", 
			new ArrayList(),new ArrayList(),
			"","","","","3");
	aggiungiRiga();
			
	creaColonnaDescr("Captazione ventricolo destro", "lblCaptVentrDX");
	creaColonnaCombo("cmbCaptDX", 
			new ArrayList(),new ArrayList(),
			"","","","","3");
	aggiungiRiga();
	
	creaColonnaDescr("Captazione polmonare", "lblCaptPolmonare");
	// As on the full page, pulmonary uptake gets no aggiungiRiga, so it shares the row with L/H
	// ratio.
	creaColonnaCombo("cmbVenDX", 
			new ArrayList(),new ArrayList(),
			"","");

	creaColonnaDescr("L/H Ratio", "lblLHRatio");
	// The field gets "2" here, where the full page passes "4".
	creaColonnaField("txtLHRatio", 
			"","2");
	concatenaLblColonna("%","lblPercento");
	aggiungiRiga();
	return  draw_group_layer();
	}

}
