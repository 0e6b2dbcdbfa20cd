package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

/**
* Drawer HTML della sezione Personale della scheda esame.
* Disegna la tabella con i campi medici/tecnici/infermieri; lo stato di ogni
* colonna viene preso dalla configurazione dati_personale.
* La combo del tipo medico prescrittore viene popolata dalla vista
* VIEW_TIPO_MED_PRESCRITTORE.
*/
public class htmlPersonaleEsame extends standardHTML{
	
	private functionDB fDB = null;
	
	/**
	* Costruttore. Inizializza il functionDB usato per la combo dei prescrittori.
	* 
	* @param f functionObj usato per l'accesso al database.
	*/
	public htmlPersonaleEsame(functionObj f){
		fDB=new functionDB(f);
	}
	
	/**
	* Disegna la sezione Personale.
	* 
	* @param esame il bean con i dati serviti al render.
	* @param config configurazione con lo stato di ogni colonna.
	* @return stringa HTML del blocco personale.
	*/
	public String draw(datiEsame esame, structConfig config){
		String tmpStr = new String("");
		
		init_table("classDataEntryTableFixed");
		set_check_empty(true);

		draw_testata("lblTitoloGruppoPersonale", "", "javascript:ShowHideLayer('divGruppoPersonale');", "apri_chiudi_personale");
		
//Medico inviante
		init_riga(9);
			setStatusColonna(config.dati_personale.inviante);
			creaColonnaDescr("", "lblMedicoInviante", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "medicoinviante",  esame.medico_inviante.descr, "30", ""),"",a_eve,a_cod);

//Tipo medico prescrittore
			setStatusColonna(config.dati_personale.tipo_medico_prescrittore);
			creaColonnaDescr("", "lblMedPrescrittore");
			fDB.setArrayDati("VIEW_TIPO_MED_PRESCRITTORE", "DESCR", "IDEN", "", "DESCR", "S", "I");
			creaColonnaCombo("selTipoMedPrescr", fDB.getArrayDati(), fDB.getArrayCodici(), esame.tipo_med_prescrittore.iden, "S", "onChange", "javascript:cambia_tipo_med_prescr(this.options[this.selectedIndex].value);");

//Codice fiscale medico
			setStatusColonna(config.dati_personale.cod_fiscale_medico);
			creaColonnaDescr("", "lblCodFiscMed");
			creaColonnaField(new classInputHtmlObject("text", "cod_fisc_med", esame.cod_fisc_prescrittore, "16", "16"),"1");
		aggiungiRiga();
		
//Medico proponente
		init_riga(9);
			setStatusColonna(config.dati_personale.proponente);
			creaColonnaDescr("", "lblMedicoProponente", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "medicoproponente",  esame.medico_proponente.descr, "30", ""));
			
//Medico Refertante
			setStatusColonna(config.dati_personale.refertante);
			creaColonnaDescr("", "lblMedicoRefertante", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "medicorefertante",  esame.medico_refertante.descr, "30", ""), "3");
		aggiungiRiga();

//Medico Esecutore
		init_riga(9);
			setStatusColonna(config.dati_personale.esecutore);
			creaColonnaDescr("", "lblMedicoEsecutore", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "medicoesecutore",  esame.medico_esecutore.descr, "30", ""), "");
//Medico Esecutore2
			setStatusColonna(config.dati_personale.esecutore2);
			creaColonnaDescr("", "lblMedicoEsecutore2", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "medicoesecutore2",  esame.medico_esecutore2.descr, "30", ""), "");
		aggiungiRiga();

//I. Tecnico
		init_riga(9);
			setStatusColonna(config.dati_personale.i_tecnico);
			creaColonnaDescr("", "lblTecnico1", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "tecnico1",  esame.tecnico1.descr, "30", ""));
//II. Tecnico
			setStatusColonna(config.dati_personale.ii_tecnico);
			creaColonnaDescr("", "lblTecnico2", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "tecnico2",  esame.tecnico2.descr, "30", ""), "3");
		aggiungiRiga();

//Anestesista
		init_riga(9);
			setStatusColonna(config.dati_personale.anestesista);
			creaColonnaDescr("", "lblAnestesista", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "anestesista",  esame.anestesista.descr, "30", ""));
		aggiungiRiga();

//I. Infermiere
		init_riga(9);
			setStatusColonna(config.dati_personale.i_infermiere);
			creaColonnaDescr("", "lblInfermiere1", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "infermiere1",  esame.infermiere1.descr, "30", ""));
			
//II. Infermiere
			setStatusColonna(config.dati_personale.ii_infermiere);
			creaColonnaDescr("", "lblInfermiere2", "", "", "", "javascript:");
			set_input_class("clsTextFullWidth");
			creaColonnaField(new classInputHtmlObject("text", "infermiere2",  esame.infermiere2.descr, "30", ""), "3");
		aggiungiRiga();
		
		draw_div("divGruppoPersonale", config.dati_personale.div);
		
		return draw_group_layer();
	}
//------------------------------------------------------------------------------------
}
