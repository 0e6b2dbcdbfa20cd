package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

/**
* Drawer della sezione Testata della scheda esame.
* Disegna la riga intestazione con titolo scheda + dati del paziente (se
* anagrafato), la descrizione dell'esame, lo stato del paziente (combo letta da
* TAB_SPAZ) e le date/ore di prenotazione, accettazione, esecuzione.
*/
public class htmlTestataEsame extends standardHTML{
	
	private functionDB fDB = null;
	private functionStr fStr = null;
	
	/**
	* Costruttore.
	* 
	* @param f functionObj usato per l'accesso al database.
	*/
	public htmlTestataEsame(functionObj f){
		fDB=new functionDB(f);
		fStr=new functionStr();
	}
	
	/**
	* Disegna la testata della scheda (titolo con dati paziente, riga esame/stato
	* paziente e 3 righe di date/ore).
	*/
	public String draw(datiEsame esame, structConfig config){
		String tmpStr = new String("");
			
			classLabelHtmlObject	lblTitoloScheda	= new classLabelHtmlObject("", "", "lblTitoloScheda");
			classLabelHtmlObject	lblTitoloPaziente = new classLabelHtmlObject("", "", "lblTitoloPaziente");
			classLabelHtmlObject	lblTitoloSchedaNato = new classLabelHtmlObject("", "", "lblTitoloSchedaNato");
		
//		TESTATA
				//CASE 1: paziente anagrafato (iden diverso da "" e da "0")
				if(	!esame.anagrafica.iden.equalsIgnoreCase("") &&
					!esame.anagrafica.iden.equalsIgnoreCase("0")
				){
					tmpStr = draw_testata("lblXXX", 
						  lblTitoloScheda.toString() +
						  lblTitoloPaziente.toString() + 
						  esame.anagrafica.cognome + " " +
						  esame.anagrafica.nome + (
								  !esame.anagrafica.cod_fisc.equals("")
								  ? " cod. fiscale: " + esame.anagrafica.cod_fisc
								  : "") + lblTitoloSchedaNato +
								  fStr.formatta_data(esame.anagrafica.data) + 
								  (!esame.anagrafica.comune.equals("")
								  ? " a " + esame.anagrafica.comune
								  : ""))
					.toString();
				}
				//CASE 2: paziente non anagrafato - testata con titolo solo
				else{
					tmpStr = draw_testata("lblTitoloScheda").toString();
				}
		init_area_div();
		set_check_empty(true);
		
			init_riga(4);
			//descrizione esame: combo per tipo registrazione I o P, altrimenti combo se c'e' una lista, campo testo se no
				setStatusColonna(config.intestazione.descr_esame);
				
				if (esame.tipo_registrazione.indexOf("I") >= 0 ||
					esame.tipo_registrazione.indexOf("P") >= 0
				){				
						creaColonnaDescr("", "lblFase" + esame.tipo_registrazione.substring(0, 1));
						creaColonnaSelect("descr_esame", "", "", "" , "", esame.esame.a_lista);
				}   
				else if(esame.tipo_registrazione.indexOf("EQ") >= 0){
						if (esame.esame.a_lista != null && esame.esame.a_lista[0][0] != null){ 
							creaColonnaDescr("", "lblFase" + esame.tipo_registrazione.substring(0, 1));
							creaColonnaSelect("descr_esame", "", "", "" , "", esame.esame.a_lista);
						}
						else{
							creaColonnaDescr("", "lblFase" + esame.tipo_registrazione.substring(0, 1), "", "", "", "javascript:");
							set_input_class("clsTextFullWidth");
							creaColonnaField(new classInputHtmlObject("text", "descr_esame",  esame.esame.descr, "30", ""), "", a_eve, a_cod);
						}
				}

				else{
					if (esame.esame.a_lista != null && esame.esame.a_lista[0][0] != null){
						creaColonnaDescr("", "lblFase" + esame.tipo_registrazione.substring(0, 1));
						creaColonnaSelect("descr_esame", "", "", "" , "", esame.esame.a_lista);
					}
					else{
						creaColonnaDescr("", "lblFase" + esame.tipo_registrazione.substring(0, 1), "", "", "", "javascript:");
						set_input_class("clsTextFullWidth");
						creaColonnaField(new classInputHtmlObject("text", "descr_esame",  esame.esame.descr, "30", ""), "", a_eve, a_cod);
					}
				}
				
				//Tutti
				setStatusColonna(config.intestazione.stato_paziente);
				creaColonnaDescr("", "lblIdStatoPaz");
		
				//stato del paziente: combo con gli stati attivi di TAB_SPAZ
				fDB.setArrayDati("TAB_SPAZ", "DESCR", "TIP_ESEC", "ATTIVO = 'S'", "DESCR","S","I");										
				creaColonnaCombo("selStato", fDB.getArrayDati(), fDB.getArrayCodici(), esame.tip_esec, "S", "onChange", "javascript:cambia_stato_paz(this.options[this.selectedIndex].value);");
			aggiungiRiga();

			init_riga(4);
//DATA, ORA - prenotazione
				setStatusColonna(config.intestazione.data_prenotazione);
				creaColonnaDescr("", "lblDataPre"); //Data prenotazione
				creaColonnaFieldDate(new classInputHtmlObject("text", "data_pre", fStr.formatta_data(esame.data.prenotazione), "12", "10"));

				setStatusColonna(config.intestazione.ora_prenotazione);
				creaColonnaDescr("", "lblOraPrenotazione");	//Ora prenotazione
				creaColonnaField(new classInputHtmlObject("text", "ora_pre", esame.ora.prenotazione, "6", "5"), "", "onBlur", "javascript:checkora(this);");
			aggiungiRiga();

			init_riga(4);
//DATA, ORA - accettazione
				setStatusColonna(config.intestazione.data_accettazione);
				creaColonnaDescr("", "lblDataAcc"); //Data accettazione
				creaColonnaFieldDate(new classInputHtmlObject("text", "data_acc", fStr.formatta_data(esame.data.accettazione), "12", "10"));

				setStatusColonna(config.intestazione.ora_accettazione);
				creaColonnaDescr("", "lblOraAccettazione"); //Ora accettazione
				creaColonnaField(new classInputHtmlObject("text", "ora_acc", esame.ora.accettazione, "6", "5"), "", "onBlur", "javascript:checkora(this);");
			aggiungiRiga();
	
			init_riga(4);
//DATA, ORA - esecuzione
				setStatusColonna(config.intestazione.data_esecuzione);
				creaColonnaDescr("", "lblDataEse" + esame.stato.eseguito); //Data esecuzione
				creaColonnaFieldDate(new classInputHtmlObject("text", "data_ese", fStr.formatta_data(esame.data.esecuzione), "12", "10"));

				setStatusColonna(config.intestazione.ora_esecuzione);
				creaColonnaDescr("", "lblOraEsecuzione"+esame.stato.eseguito); //Ora esecuzione
				creaColonnaField(new classInputHtmlObject("text", "ora_ese", esame.ora.esecuzione, "6", "5"), "", "onBlur", "javascript:checkora(this);");
			aggiungiRiga();
	
		return tmpStr + draw_group_layer();
	}
//------------------------------------------------------------------------------------
}
