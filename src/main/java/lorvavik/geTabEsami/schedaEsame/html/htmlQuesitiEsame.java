package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTextAreaHtmlObject;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.html.standardHTML;

/**
* Drawer della sezione Quesiti.
* Disegna un layer con: campo della patologia, textarea del quesito clinico,
* quadro clinico, quesito codificato e note.
*/
public class htmlQuesitiEsame extends standardHTML{
	
	/**
	* Costruttore vuoto: la sezione non richiede database.
	*/
	public htmlQuesitiEsame(){
	}
	
	/**
	* Disegna il layer Quesiti (patologia, quesito clinico, quadro clinico, quesito codificato e note).
	* 
	* @param esame il bean con i dati serviti al render.
	* @param config configurazione con lo stato di ogni colonna.
	* @return stringa HTML del blocco quesiti.
	*/
	public String draw(datiEsame esame, structConfig config){
		classLabelHtmlObject title = new classLabelHtmlObject("", "", "lblTitoloGruppoQuesiti");
		
		set_check_empty(true);
		draw_testata("lblTitoloGruppoQuesiti","", "javascript:ShowHideLayer('divGruppoQuesiti');setClass();", "apri_chiudi_quesiti");
//patologia
			init_riga();
			setStatusColonna(config.dati_generali.patologia);
			creaColonnaDescr("", "lblPatologia", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "selPatologia", esame.patologia.descr, "80", ""),"7");
		aggiungiRiga();
 
//quesito clinico
			setStatusColonna(config.quesiti.quesito_clinico);
			creaColonnaDescr("", "lblQuesitoClinico", "", "", "", "javascript:apri_storico();");
			creaColonnaTxtArea(new classTextAreaHtmlObject("txtQuesitoClinico", esame.quesito, "4", "80"));
		aggiungiRiga();

//quadro clinico
			setStatusColonna(config.quesiti.quadro_clinico);
			creaColonnaDescr("", "lblQuadroClinico", "", "", "", "javascript:apri_storico();");
			creaColonnaTxtArea(new classTextAreaHtmlObject("txtQuadroClinico", esame.quadro, "4", "80"));
		aggiungiRiga();

//quesito clinico codificato
			setStatusColonna(config.quesiti.quesito_clinico_codificato);
			creaColonnaDescr("", "lblQuesitoClinicoCodificato", "", "", "", "javascript:");
			creaColonnaTxtArea(new classTextAreaHtmlObject("quesitoclinicocod", esame.quadro_cli_cod.descr, "4", "80"));
		aggiungiRiga();

//note
			setStatusColonna(config.quesiti.note);
			creaColonnaDescr("","lblNote");
			creaColonnaTxtArea(new classTextAreaHtmlObject("txtNote", esame.note, "4", "80"));			
		aggiungiRiga();

		set_attributo_table("id", "tableQuesiti");
		draw_div("divGruppoQuesiti", config.quesiti.div);

		return draw_group_layer();
	}
//------------------------------------------------------------------------------------
}
