/*
 * Renders the complete SPECT stress HTML page and returns it as a string. It builds a header with
 * Annulla, Indietro and Avanti buttons, then combo rows whose options are read from
 * CARDIOMN.DATI_CONFIG filtered by a TIPO code, plus the L/H ratio field. This group, the
 * left-ventricle volume and uptake groups from the riposo package, and a footer are wrapped in a
 * POST form named spect_stress. A trailing script runs the field checks and copyStato, lists the
 * field names of all three groups in a_fields, and calls set_campi_number on txtLHRatio.
 */
package lorvavik.gesCardio.cardioSPECT.stress.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioSPECT.riposo.html.cSPECTRiposoHtmlCaptVentricolo;
import lorvavik.gesCardio.cardioSPECT.riposo.html.cSPECTRiposoHtmlVolVentricolo;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Form di gestione pagina SPECT a stress
 */

public class cSPECTstressHtml extends standardHTML{

/**
 * Disegna la pagina HTML completa per la SPECT a stress
 *
 * @param	obj: oggetto di sessione e utente
 * @param	formFields: campi della scheda con stato e valori
 */

public String draw(functionObj obj, cardioGesFields formFields){
	final String	desc_btn_Esci="Annulla";
	final String  	desc_btn_Indietrp="Indietro";	
	final String 	desc_btn_Avanti="Avanti";
	final String 	funct_btn_Esci="javascript:esci();";
	final String	funct_btn_Indietro="javascript:indietro();";
	final String 	funct_btn_Avanti="javascript:avanti();";

	Document doc=new Document();	
	Body body=new Body();
	functionDB functDB=new functionDB(obj);	
	cSPECTRiposoHtmlVolVentricolo formVolSX=new cSPECTRiposoHtmlVolVentricolo();
	cSPECTRiposoHtmlCaptVentricolo formCaptSX=new cSPECTRiposoHtmlCaptVentricolo();	
	

	// These four arrays are parallel by index, giving the label id, JavaScript link, caption and
	// element ID of the exit, back and forward buttons in that order.
	String[]       pulsanti= {"lblEsci"     ,"lblIndietro"      ,"lblAvanti"};
	String[] 	  lnk_btn   = {funct_btn_Esci,funct_btn_Indietro , funct_btn_Avanti};
	String[]       descr_btn= {desc_btn_Esci,desc_btn_Indietrp , desc_btn_Avanti};
	String[]			  ID= {"idBTEsci","idBTIndietro" , "idBTAvanti"};	
	String      newTitle = "SPECT a stress";
	
	init_area_div();
	draw_testata("lblTitleSPECTStress", newTitle, lnk_btn, pulsanti, ID, descr_btn);   	
	
	setStatusColonna(formFields.get_field("cmbDimSX", "CARDIO_SPECT_STRESS_DIMENSIONE_VENTR_SX").getStato());
	// Loads this combo's options from ANALYSIS_SPECT rows with TIPO 2. The one functDB is reloaded
	// before each combo, so its getArrayDati and getArrayCodici must be read right after the
	// matching setArrayDati.
	functDB.setArrayDati("CARDIOMN.DATI_CONFIG","DESCR","IDEN","TIPO_CONFIG = 'ANALYSIS_SPECT' and TIPO = '2'","CODICE","S","N");
	creaColonnaDescr("Dimen. ventricolo sinistro", "lblDimVentrSX");
	creaColonnaCombo("cmbDimSX", 
			functDB.getArrayDati(),functDB.getArrayCodici(),
			formFields.get_field("cmbDimSX").getDescrizione(),"","","","3");
	aggiungiRiga();
	
	setStatusColonna(formFields.get_field("cmbCaptSX", "CARDIO_SPECT_STRESS_CAPTAZIONE_SX").getStato());
	functDB.setArrayDati("CARDIOMN.DATI_CONFIG","DESCR","IDEN","TIPO_CONFIG = 'ANALYSIS_SPECT' and TIPO = '12'","CODICE","S","N");
	creaColonnaDescr("Captazione ventricolo sinistro", "lblCaptVentrSX");
	creaColonnaCombo("cmbCaptSX", 
			functDB.getArrayDati(),functDB.getArrayCodici(),
			formFields.get_field("cmbCaptSX").getDescrizione(),"","","","3");
	aggiungiRiga();
			
	setStatusColonna(formFields.get_field("cmbCaptDX", "CARDIO_SPECT_STRESS_CAPTAZIONE_DX").getStato());
	functDB.setArrayDati("CARDIOMN.DATI_CONFIG","DESCR","IDEN","TIPO_CONFIG = 'ANALYSIS_SPECT' and TIPO = '7'","CODICE","S","N");
	creaColonnaDescr("Captazione ventricolo destro", "lblCaptVentrDX");

	creaColonnaCombo("cmbCaptDX", 
			functDB.getArrayDati(),functDB.getArrayCodici(),
			formFields.get_field("cmbCaptDX").getDescrizione(),"","","","3");
	aggiungiRiga();
	
	setStatusColonna(formFields.get_field("cmbVenDX", "CARDIO_SPECT_STRESS_CAPTAZIONE_POLMONARE").getStato());
	functDB.setArrayDati("CARDIOMN.DATI_CONFIG","DESCR","IDEN","TIPO_CONFIG = 'ANALYSIS_SPECT' and TIPO = '13'","CODICE","S","N");			
	creaColonnaDescr("Captazione polmonare", "lblCaptPolmonare");
	// The pulmonary uptake combo is followed by no aggiungiRiga, so it shares a row with the L/H
	// ratio field, closed after the % label.
	creaColonnaCombo("cmbVenDX", 
			functDB.getArrayDati(),functDB.getArrayCodici(),
			formFields.get_field("cmbVenDX").getDescrizione(),"");

	setStatusColonna(formFields.get_field("txtLHRatio", "CARDIO_SPECT_STRESS_RATIO").getStato());
	creaColonnaDescr("L/H Ratio", "lblLHRatio");
	creaColonnaField("txtLHRatio", 
			formFields.get_field("txtLHRatio").getDescrizione(),"4");
	concatenaLblColonna("%","lblPercento");
	aggiungiRiga();
	
	draw_foot("");
	
	// The head is built from this class's name and the CARDIO_SPECT_STRESS key.
	doc.setHead(draw_head(obj, this.getClass().getName(), "CARDIO_SPECT_STRESS"));
	
	// The form body concatenates this object's group layer, the volume group (drawn with false),
	// the uptake group and a footer, in that order.
	body.addElement(draw_form("spect_stress","","POST","",(draw_group_layer()+
			formVolSX.draw(formFields, false)+
			formCaptSX.draw(formFields)+
			draw_foot(""))).toString());
	
	// The script is added after the form; a_fields joins, with commas, the name lists of this form
	// and of the two sub-forms drawn above.
	body.addElement("\n<SCRIPT>\n\t"+
						formFields.get_js_check()+
						"\n\t"+
						"copyStato();\n\t"+
						"var a_fields = new Array("+
							this.getElencoNameObj()+
							","+formVolSX.getElencoNameObj()+
							","+formCaptSX.getElencoNameObj()+
						");\n\t"+
						"set_campi_number('txtLHRatio', false);\n"+
						"</SCRIPT>\n");
	classJsObject.setNullContextMenuEvent(body,obj.bUtente);
	// The body is attached only after the form, the script and the context-menu setting have been
	// added to it.
	doc.setBody(body);
	
	return doc.toString();
}

}
