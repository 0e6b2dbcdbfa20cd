/*
 * Builds a datiEsame exam record from one of three sources: a row of the exam view, the request
 * parameters in a CClientParam, or an exam id that is first looked up in view_scheda_esame and
 * then read row by row. getStatoEsame turns a status structure into a single letter. The fObj
 * field is the only shared state. The ResultSet reader uses it for extra_db, for the request's
 * tipo_registrazione and for the session's executing user. The CClientParam reader uses it only
 * for the session. Both readers reduce the yes/no flags to one character that defaults to "N", and
 * both mark the exam as executed when tipo_registrazione contains "E".
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import raltavik.a_util.CClientParam;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Reader of exam data. It inherits the verifica_dato, valorizza_nullo and converti_data helpers
 * from functionStr, and every field read below goes through one of them.
 */
public class datiRead extends functionStr{
	
	/**
	 * Stays null when the no-arg constructor is used. In that case readEsame(ResultSet) skips
	 * extra_db and the whole tipo_registrazione block, and readEsame(CClientParam, boolean) cannot
	 * reach the session.
	 */
	private functionObj fObj = null;
	
	public datiRead(){
		super();
	}
	
	/**
	 * Use this constructor when the request and session context is needed while reading a row.
	 * readEsame(functionObj, String) passes its own fObj only to functionDB, not to this field.
	 */
	public datiRead(functionObj fObj){
		super();
		this.fObj = fObj;
	}

	//estrapola i dati da un risulset di una view
	public datiEsame readEsame(ResultSet rs) throws Exception{
		// Stays null only if an exception is thrown. A non-null ResultSet always yields a
		// populated record.
		datiEsame struttura = null;
		try{
			// readStatus maps the raw STATO column to the status structure stored in
			// struttura.stato. The "E" logic further down may overwrite its eseguito and
			// appropriatezza.
			gestioneStatoEsame gstStato = new gestioneStatoEsame(); 
			if(rs != null){
				struttura = new datiEsame();
				if(this.fObj != null)
					struttura.extra_db = fObj.cParam.getParam("extra_db").trim();
				// Java evaluates arguments left to right, so wasNull() reports on the getInt just
				// called. Each getInt/getFloat and wasNull pair must stay together in one call, or
				// the null check would describe a different column.
				struttura.iden = this.verifica_dato(rs.getInt("IDEN"), rs.wasNull());
				
				struttura.stato = gstStato.readStatus(rs.getString("STATO"));
				
				struttura.data.accettazione = this.verifica_dato(rs.getString("DAT_ACC"));
				struttura.data.esecuzione = this.verifica_dato(rs.getString("DAT_ESA"));
				struttura.data.prenotazione = this.verifica_dato(rs.getString("DAT_PRE"));
				struttura.data.sblocca_impegnativa = this.verifica_dato(rs.getString("DATA_SBLOCCA_IMPEGNATIVA"));
				
				struttura.ora.esecuzione = this.verifica_dato(rs.getString("ORA_ESA"));
				struttura.ora.prenotazione = this.verifica_dato(rs.getString("ORA_PRE"));
				struttura.ora.accettazione = this.verifica_dato(rs.getString("ORA_ACC"));
				
				struttura.urgente = this.verifica_dato(rs.getString("URGENTE"));
				struttura.num_old = this.verifica_dato(rs.getString("NUM_OLD"));
				struttura.num_arc = this.verifica_dato(rs.getString("NUM_ARC"));
				struttura.num_pre = this.verifica_dato(rs.getInt("NUM_PRE"), rs.wasNull());
				struttura.numimp_numrich = this.verifica_dato(rs.getString("NUMIMP_NUMRICH"));
				struttura.num_ps = this.verifica_dato(rs.getString("NUM_PS"));
				struttura.numero_day_service = this.verifica_dato(rs.getString("NUMERO_DAY_SERVICE"));
				struttura.tip_esec = this.verifica_dato(rs.getString("TIP_ESEC"));
				struttura.descr_spaz = this.verifica_dato(rs.getString("DESCR_SPAZ"));
				struttura.quesito = this.verifica_dato(rs.getString("QUESITO"));
				struttura.quadro = this.verifica_dato(rs.getString("QUADRO_CLI"));
				struttura.note = this.verifica_dato(rs.getString("NOTE"));
				
				struttura.iden_ref = this.verifica_dato(rs.getInt("IDEN_REF"), rs.wasNull());
				struttura.last_iden_ref = this.verifica_dato(rs.getInt("LAST_IDEN_REF"), rs.wasNull());
				struttura.iden_richiesta = this.verifica_dato(rs.getInt("IDEN_INFOWEB_RICHIESTA"), rs.wasNull());
				// Wraps the single request id in a one-element array, so callers see the same
				// array shape the CClientParam reader builds by splitting on "*".
				struttura.idens_richiesta = new String[] { struttura.iden_richiesta };
				struttura.reparto = this.verifica_dato(rs.getString("REPARTO"));
				struttura.iden_visita = this.verifica_dato(rs.getString("IDEN_VISITA"));
				struttura.flag_consenso = this.verifica_dato(rs.getString("FLAG_CONSENSO"));
				struttura.pronta_disponibilita = this.verifica_dato(rs.getString("PRONTA_DISPONIBILITA"));
				struttura.autorizza_mdc = this.verifica_dato(rs.getString("AUTORIZZA_MDC"));
				// Appending "N" and keeping the first character turns an empty value into "N" and
				// keeps only the first letter otherwise. For example, "" becomes "N" and "S"
				// becomes "SN", then "S". The same trick follows for pronta_disponibilita and
				// autorizza_mdc.
				struttura.flag_consenso = struttura.flag_consenso + "N";
				struttura.flag_consenso = struttura.flag_consenso.substring(0,1);
				struttura.pronta_disponibilita = struttura.pronta_disponibilita + "N";
				struttura.pronta_disponibilita = struttura.pronta_disponibilita.substring(0,1);
				struttura.autorizza_mdc = struttura.autorizza_mdc + "N";
				struttura.autorizza_mdc = struttura.autorizza_mdc.substring(0,1);
				
				struttura.anagrafica.iden = this.verifica_dato(rs.getInt("IDEN_ANAG"), rs.wasNull());
				struttura.anagrafica.cognome = this.verifica_dato(rs.getString("COGN"));
				struttura.anagrafica.nome = this.verifica_dato(rs.getString("NOME"));
				struttura.anagrafica.data = this.verifica_dato(rs.getString("DATA_PAZ"));
				struttura.anagrafica.eta = this.verifica_dato(rs.getInt("ETA_PAZIENTE"), rs.wasNull());
				struttura.anagrafica.eta_mesi = this.verifica_dato(rs.getInt("ETA_MESI_PAZIENTE"), rs.wasNull());
				struttura.anagrafica.peso = this.verifica_dato(rs.getFloat("PESO_PAZIENTE"), rs.wasNull());
				// Replaces every dot with a comma in the weight text, so "72.5" becomes "72,5".
				// quota_accesso_ps gets the same treatment further down.
				struttura.anagrafica.peso = struttura.anagrafica.peso.replaceAll("[.]",",");
				struttura.anagrafica.comune = this.verifica_dato(rs.getString("COMUNE"));
				struttura.anagrafica.cod_fisc = this.verifica_dato(rs.getString("COD_FISC"));
				// When only the age in years is known, the months are derived from it: eta "3"
				// gives eta_mesi "36". A non-integer eta makes Integer.valueOf throw
				// NumberFormatException, which reaches the caller.
				if(struttura.anagrafica.eta_mesi.equals("") && !struttura.anagrafica.eta.equals(""))
					struttura.anagrafica.eta_mesi = String.valueOf(Integer.valueOf(struttura.anagrafica.eta).intValue() * 12);
				
				struttura.esame.iden = this.verifica_dato(rs.getInt("IDEN_ESA"), rs.wasNull());
				struttura.esame.cod_dec = this.verifica_dato(rs.getString("COD_DEC_ESA"));
				// Only the first slot of the corpo and metodica arrays is filled from the row.
				struttura.esame.corpo[0] = this.verifica_dato(rs.getString("CORPO"));
				struttura.esame.descr = this.verifica_dato(rs.getString("DESCR_ESA"));
				struttura.esame.metodica[0] = this.verifica_dato(rs.getString("METODICA"));
				struttura.area.iden = this.verifica_dato(rs.getInt("IDEN_ARE"), rs.wasNull());
				struttura.area.descr = this.verifica_dato(rs.getString("DESCR_ARE"));
				struttura.sala.iden = this.verifica_dato(rs.getInt("IDEN_SAL"), rs.wasNull());
				struttura.sala.descr = this.verifica_dato(rs.getString("DESCR_SAL"));
				
				struttura.macchina.iden = this.verifica_dato(rs.getInt("IDEN_MAC"), rs.wasNull());
				struttura.macchina.descr = this.verifica_dato(rs.getString("DESCR_MAC"));
				struttura.provenienza.iden = this.verifica_dato(rs.getInt("IDEN_PRO"), rs.wasNull());
				struttura.provenienza.descr = this.verifica_dato(rs.getString("DESCR_PRO"));
				struttura.provenienza.cod_dec = this.verifica_dato(rs.getString("COD_DEC_PRO"));
				struttura.provenienza.int_est = this.verifica_dato(rs.getString("INT_EST"));
				
				struttura.esenzione.iden = this.verifica_dato(rs.getInt("IDEN_ESENZIONE_PATOLOGIA"), rs.wasNull());
				struttura.esenzione.descr = this.verifica_dato(rs.getString("DESCR_ESENZIONE"));
				struttura.tecnico1.iden = this.verifica_dato(rs.getInt("IDEN_TEC"), rs.wasNull());
				struttura.tecnico1.descr = this.verifica_dato(rs.getString("DESCR_TEC"));
				
				struttura.tecnico2.iden = this.verifica_dato(rs.getInt("IDEN_TEC2"), rs.wasNull());
				struttura.tecnico2.descr = this.verifica_dato(rs.getString("DESCR_TEC2"));
				struttura.medico_proponente.iden = this.verifica_dato(rs.getInt("IDEN_MEDP"), rs.wasNull());
				struttura.medico_proponente.descr = this.verifica_dato(rs.getString("DESCR_MEDP"));
				
				struttura.medico_inviante.iden = this.verifica_dato(rs.getInt("IDEN_MEDI"), rs.wasNull());
				struttura.medico_inviante.descr = this.verifica_dato(rs.getString("DESCR_MEDI"));
				struttura.medico_refertante.iden = this.verifica_dato(rs.getInt("IDEN_MEDR"), rs.wasNull());
				struttura.medico_refertante.descr = this.verifica_dato(rs.getString("DESCR_MEDR"));
				struttura.medico_esecutore.iden = this.verifica_dato(rs.getInt("IDEN_MEDE"), rs.wasNull());
				struttura.medico_esecutore.descr = this.verifica_dato(rs.getString("DESCR_MEDE"));
				
				struttura.medico_esecutore2.iden = this.verifica_dato(rs.getInt("IDEN_MEDE2"), rs.wasNull());
				struttura.medico_esecutore2.descr = this.verifica_dato(rs.getString("DESCR_MEDE2"));
				struttura.anestesista.iden = this.verifica_dato(rs.getInt("IDEN_ANE"), rs.wasNull());
				struttura.anestesista.descr = this.verifica_dato(rs.getString("DESCR_ANE"));
				struttura.infermiere1.iden = this.verifica_dato(rs.getInt("IDEN_INF"), rs.wasNull());
				struttura.infermiere1.descr = this.verifica_dato(rs.getString("DESCR_INF"));
				struttura.infermiere2.iden = this.verifica_dato(rs.getInt("IDEN_INF2"), rs.wasNull());
				struttura.infermiere2.descr = this.verifica_dato(rs.getString("DESCR_INF2"));
				struttura.ticket.iden = this.verifica_dato(rs.getString("IDEN_TICK"));
				struttura.ticket.descr = this.verifica_dato(rs.getString("DESCR_TICK"));
				struttura.onere.iden = this.verifica_dato(rs.getString("IDEN_ONERE"));
				struttura.onere.descr = this.verifica_dato(rs.getString("DESCR_ONERE"));
				struttura.fascia_oraria.iden = this.verifica_dato(rs.getString("FASCIA_ORARIA"));
				struttura.fascia_oraria.descr = this.verifica_dato(rs.getString("DESCR_ORARIE"));
	
	
				struttura.quadro_cli_cod.iden = this.verifica_dato(rs.getInt("COD_QUESITO_CLINICO"), rs.wasNull());
				struttura.quadro_cli_cod.descr = this.verifica_dato(rs.getString("SINTOMO"));
				struttura.ricetta.iden = this.verifica_dato(rs.getString("COD_TIPO_RICETTA"));
				struttura.ricetta.data = this.verifica_dato(rs.getString("DATA_RICE"));
				struttura.ricetta.tipo = this.verifica_dato(rs.getString("TIPO_RICE"));
				struttura.ricetta.descr = this.verifica_dato(rs.getString("DESCR_RICETTA"));
				
				struttura.utente.prenotazione = this.verifica_dato(rs.getInt("UTE_PRE"), rs.wasNull());
				struttura.utente.accettazione = this.verifica_dato(rs.getInt("UTE_ACC"), rs.wasNull());
				struttura.utente.esecuzione = this.verifica_dato(rs.getInt("UTE_ESE"), rs.wasNull());
				struttura.utente.modifica_prenotazione = this.verifica_dato(rs.getInt("UTE_MOD_PRE"), rs.wasNull());
				struttura.utente.modifica_accettazione = this.verifica_dato(rs.getInt("UTE_MOD_ACC"), rs.wasNull());
				struttura.utente.modifica_esecuzione = this.verifica_dato(rs.getInt("UTE_MOD_ESE"), rs.wasNull());
				struttura.utente.fine_esecuzione = this.verifica_dato(rs.getInt("UTE_FINE_ESE"), rs.wasNull());
				struttura.utente.sblocca_impegnativa = this.verifica_dato(rs.getInt("UTE_SBLOCCA_IMPEGNATIVA"), rs.wasNull());
				
				struttura.patologia.iden = this.verifica_dato(rs.getInt("IDEN_PATOLOGIA"), rs.wasNull());
				struttura.patologia.descr = this.verifica_dato(rs.getString("DESCR_PATOLOGIA"));
				struttura.patologia.codice = this.verifica_dato(rs.getString("COD_PATOLOGIA"));
				
				struttura.tipo_med_prescrittore.iden = this.verifica_dato(rs.getInt("IDEN_TIPO_MED_PRESCRITTORE"), rs.wasNull());
				struttura.tipo_med_prescrittore.descr = this.verifica_dato(rs.getString("DESCR_TIPO_MED_PRESCR"));
				struttura.tipo_med_prescrittore.codice = this.verifica_dato(rs.getString("COD_TIPO_MED_PRESCR"));
				
				struttura.mod_prescrittiva.iden = this.verifica_dato(rs.getInt("IDEN_MOD_PRESCRITTIVA"), rs.wasNull());
				struttura.mod_prescrittiva.descr = this.verifica_dato(rs.getString("DESCR_MOD_PRESCR"));
				struttura.mod_prescrittiva.codice = this.verifica_dato(rs.getString("COD_MOD_PRESCR"));
				
				struttura.mod_di_accesso.iden = this.verifica_dato(rs.getInt("IDEN_MOD_ACCESSO"), rs.wasNull());
				struttura.mod_di_accesso.descr = this.verifica_dato(rs.getString("DESCR_MOD_DI_ACC"));
				struttura.mod_di_accesso.codice = this.verifica_dato(rs.getString("COD_MOD_DI_ACC"));
				
				struttura.cod_fisc_prescrittore = this.verifica_dato(rs.getString("COD_FISC_PRESCRITTORE"));
				
				// The float quota is read with its own wasNull check, then has its dot turned into
				// a comma like the weight.
				struttura.ricevuta_esame.quota_accesso_ps = this.verifica_dato(rs.getFloat("QUOTA_ACCESSO"), rs.wasNull());
				struttura.ricevuta_esame.quota_accesso_ps = struttura.ricevuta_esame.quota_accesso_ps.replaceAll("[.]",",");
				struttura.ricevuta_esame.verifica_cod_fisc = this.verifica_dato(rs.getString("VERIFICA_COD_FISC"));
				// An empty value defaults to "N", and ricetta_stampata below does the same. This
				// matches the defaults in the CClientParam reader.
				if(struttura.ricevuta_esame.verifica_cod_fisc.equalsIgnoreCase(""))
					struttura.ricevuta_esame.verifica_cod_fisc = "N";
				struttura.ricevuta_esame.ricetta_stampata = this.verifica_dato(rs.getString("RICETTA_STAMPATA"));
				if(struttura.ricevuta_esame.ricetta_stampata.equalsIgnoreCase(""))
					struttura.ricevuta_esame.ricetta_stampata = "N";
				struttura.ricevuta_esame.numero_prestazioni = this.verifica_dato(rs.getInt("NUM_PREST_RICETTA"), rs.wasNull());
				
				
				struttura.tipo_day_service.iden = this.verifica_dato(rs.getInt("IDEN_TIPO_DSA"), rs.wasNull());
				struttura.tipo_day_service.descr = this.verifica_dato(rs.getString("DESCR_TIPO_DSA"));
				
				struttura.lea.descr = this.verifica_dato(rs.getString("DESCR_LEA_PRIORITA"));
				struttura.lea.codice = this.verifica_dato(rs.getString("CODICE_LEA_PRIORITA"));
				struttura.lea.garanzia = this.verifica_dato(rs.getString("GARANZIA_LEA"));
				struttura.lea.primo_acc = this.verifica_dato(rs.getString("PRIMO_ACC_LEA"));
				
				struttura.arrivato_da = this.verifica_dato(rs.getString("ARRIVATODA"));
				
				// Columns COD1 to COD10 go into indexes 0 to 9. The post-increment inside concat
				// uses the current i for the column name before advancing it, so the array index
				// i-1 is computed first against the old value.
				struttura.codici_esterni = new String[10];
				struttura.nosologico = this.verifica_dato(rs.getString("NOSOLOGICO"));
				int i = 1;
				while(i <= 10){
					struttura.codici_esterni[i-1] = this.verifica_dato(rs.getString("COD".concat(String.valueOf(i++))));
				}
				
				struttura.note_sblocco_imp = this.verifica_dato(rs.getString("NOTE_SBLOCCA_IMPEGNATIVA"));
				
				struttura.kv = this.verifica_dato(rs.getString("KV"));
				struttura.mas = this.verifica_dato(rs.getString("MAS"));
				
				// The block below only runs when a functionObj was supplied, because it needs the
				// live request and session.
				if(fObj != null) {
					// A fresh CClientParam is built from the HTTP request, separate from
					// fObj.cParam used for extra_db.
					CClientParam cParam = new CClientParam(fObj.hRequest);
					// Any "E" in tipo_registrazione forces the exam to count as executed, whatever
					// STATO said. If the code is longer than one character and also contains "Q",
					// appropriatezza is set too. For example, "EQ" sets both flags, and "E" sets
					// only eseguito.
					if(!cParam.getParam("tipo_registrazione").trim().equalsIgnoreCase("") && cParam.getParam("tipo_registrazione").trim().indexOf("E") >= 0) {
						struttura.stato.eseguito = new String("1");
						// appropriatezza
						if(cParam.getParam("tipo_registrazione").trim().length() > 1 && cParam.getParam("tipo_registrazione").trim().indexOf("Q") >= 0)
							struttura.stato.appropriatezza = new String("1");
						// The executing user comes from the first element of the list in session
						// attribute OB_INS_PWD_ESECUZIONE. If that list is missing, the value read
						// from UTE_ESE is kept.
						try {
							if(fObj.hSessione.getAttribute("OB_INS_PWD_ESECUZIONE") != null) {
								struttura.utente.esecuzione = ((ArrayList)fObj.hSessione.getAttribute("OB_INS_PWD_ESECUZIONE")).get(0).toString();
							}							
						} catch(Exception e) {
							// Any failure reading the session list, such as an empty list or a
							// wrong type, clears the user. The next line then turns that empty
							// string into null.
							struttura.utente.esecuzione = new String("");
						}
						if(struttura.utente.esecuzione.equalsIgnoreCase("")) struttura.utente.esecuzione = null;
					}							
				}
				
			} else
				throw new Exception("ResultSet nullo!");
		} catch(Exception ex){
			// Rethrows unchanged. A null ResultSet or any column read error ends the call with no
			// partial record returned.
			throw ex;
		}
		
		return struttura;
	}

	//estrapola i dati da un CClientParam
	public datiEsame readEsame(CClientParam clientParam) throws Exception{
		// Same as the two-argument form with replace_null false.
		return this.readEsame(clientParam, false);
	}
	
	public datiEsame readEsame(CClientParam clientParam, boolean replace_null) throws Exception{
		datiEsame struttura = null;
		String[] str = null;
		if(clientParam != null){
			// replace_null is passed both to datiEsame and, below, to each valorizza_nullo call.
			struttura = new datiEsame(replace_null);
			
			struttura.iden = clientParam.getParam("Hiden_esame").trim();
			struttura.iden_richiesta = clientParam.getParam("Hiden_infoweb_richiesta").trim();
			// Hiden_infoweb_richiesta may carry several ids joined by "*": "12*34" gives
			// {"12","34"}, and an empty value gives a one-element array holding "".
			struttura.idens_richiesta = struttura.iden_richiesta.split("[*]");
			
			struttura.iden_posto = clientParam.getParam("Hiden_posto").trim();;
			struttura.num_pre = clientParam.getParam("Hnum_pre").trim();
			
			struttura.stato.prenotato = clientParam.getParam("prenotato").trim();
			struttura.stato.accettato = clientParam.getParam("accettato").trim();
			struttura.stato.eseguito = clientParam.getParam("eseguito").trim();
			struttura.stato.refertato = clientParam.getParam("refertato").trim();
			struttura.stato.definitivo = clientParam.getParam("definitivo").trim();
			
			struttura.action_app = clientParam.getParam("action_app").trim();
			struttura.servlet_succ = clientParam.getParam("Hservlet_succ").trim();
			struttura.js_after_load = clientParam.getParam("js_after_load").trim();
			struttura.js_first_load = clientParam.getParam("js_first_load").trim();
			//gstito appropriatezza
			if(!struttura.action_app.equalsIgnoreCase("") && !struttura.action_app.equalsIgnoreCase("R"))
				struttura.stato.appropriatezza = new String("1");

			// Only the three dates, the three times, num_old and num_arc go through
			// valorizza_nullo with the replace_null flag. The dates are first passed through
			// converti_data. Every other field is stored trimmed and as received.
			struttura.data.accettazione = this.valorizza_nullo(this.converti_data(clientParam.getParam("data_acc").trim()), replace_null);
			struttura.data.esecuzione = this.valorizza_nullo(this.converti_data(clientParam.getParam("data_ese").trim()), replace_null);
			struttura.data.prenotazione = this.valorizza_nullo(this.converti_data(clientParam.getParam("data_pre").trim()), replace_null);
			struttura.ora.esecuzione = this.valorizza_nullo(clientParam.getParam("ora_ese").trim(), replace_null);
			struttura.ora.prenotazione = this.valorizza_nullo(clientParam.getParam("ora_pre").trim(), replace_null);
			struttura.ora.accettazione = this.valorizza_nullo(clientParam.getParam("ora_acc").trim(), replace_null);
			struttura.urgente = clientParam.getParam("urgente").trim();
			struttura.num_old = this.valorizza_nullo(clientParam.getParam("numinterno").trim(), replace_null);
			struttura.num_arc = this.valorizza_nullo(clientParam.getParam("num_arc").trim(), replace_null);
			struttura.numimp_numrich = clientParam.getParam("impegnativa").trim();
			struttura.num_ps = clientParam.getParam("num_ps").trim();
			struttura.numero_day_service = clientParam.getParam("numero_day_service").trim();
			struttura.tip_esec = clientParam.getParam("Htip_esec").trim();
			struttura.quesito = clientParam.getParam("txtQuesitoClinico").trim();
			struttura.quadro = clientParam.getParam("txtQuadroClinico").trim();
			struttura.note = clientParam.getParam("txtNote").trim();
			
			struttura.iden_ref = clientParam.getParam("Hiden_ref").trim();
			struttura.reparto = clientParam.getParam("Hreparto").trim();
			struttura.iden_visita = clientParam.getParam("Hiden_visita").trim();
			struttura.flag_consenso = clientParam.getParam("Hflag_consenso").trim();
			struttura.pronta_disponibilita = clientParam.getParam("Hpronta_disponibilita").trim();
			struttura.flag_consenso = struttura.flag_consenso + "N";
			struttura.flag_consenso = struttura.flag_consenso.substring(0,1);
			struttura.pronta_disponibilita = struttura.pronta_disponibilita + "N";
			struttura.pronta_disponibilita = struttura.pronta_disponibilita.substring(0,1);
			struttura.autorizza_mdc = clientParam.getParam("Hautorizza_mdc").trim();
			struttura.autorizza_mdc = struttura.autorizza_mdc + "N";
			struttura.autorizza_mdc = struttura.autorizza_mdc.substring(0,1);
			
			struttura.anagrafica.iden = clientParam.getParam("Hiden_anag").trim();
			struttura.anagrafica.iden_infoweb = clientParam.getParam("Hiden_infoweb_anag").trim();
			struttura.anagrafica.eta = clientParam.getParam("txtEtaPaz").trim();
			struttura.anagrafica.eta_mesi = clientParam.getParam("txtEtaPazMesi").trim();
			struttura.anagrafica.peso = clientParam.getParam("txtPesoPaz").trim();
			
			struttura.esame.iden = clientParam.getParam("Hiden_esa").trim();
			// A trailing "*" is added before splitting so that String.split, which drops trailing
			// empty strings, still works for a single id. "5" becomes "5*", then {"5"}. "5*7"
			// becomes {"5","7"}. "" becomes "*", which yields an empty array. Only the first
			// column of each a_lista row is filled.
			struttura.esame.iden = struttura.esame.iden + "*";
			str = struttura.esame.iden.split("[*]");
			struttura.esame.a_lista = new String[str.length][2];
			int i = 0;
			while(i < str.length){
				struttura.esame.a_lista[i][0] = str[i];
				i++;
			}
			// With one id the stars are stripped, so esame.iden goes back to "5". With none it
			// becomes empty. With two or more, esame.iden keeps the joined form with a trailing
			// star, such as "5*7*", and a_lista holds the split ids.
			if (i == 1) {
				struttura.esame.iden = struttura.esame.iden.replaceAll("[*]","").toString();
				struttura.esame.iden = struttura.esame.iden.trim();
			} else if (i == 0) {
				struttura.esame.iden = new String("");
			}
			struttura.area.iden = clientParam.getParam("Hiden_are").trim();
			struttura.sala.iden = clientParam.getParam("Hiden_sal").trim();
			// An empty or "-1" room id falls back to iden_tab_sal. The provenance and
			// referring-doctor ids below use the same fallback with their own parameters.
			if(struttura.sala.iden.equalsIgnoreCase("") || struttura.sala.iden.equalsIgnoreCase("-1"))
				struttura.sala.iden = clientParam.getParam("iden_tab_sal").trim();
			struttura.sala.cod_dec = clientParam.getParam("cod_dec_sala").trim();
			struttura.macchina.iden = clientParam.getParam("Hiden_mac").trim();
			struttura.provenienza.iden = clientParam.getParam("Hiden_pro").trim();
			if(struttura.provenienza.iden.equalsIgnoreCase("") || struttura.provenienza.iden.equalsIgnoreCase("-1"))
				struttura.provenienza.iden = clientParam.getParam("iden_tab_pro").trim();
			struttura.provenienza.cod_dec = clientParam.getParam("cod_dec_pro").trim();
			struttura.provenienza.int_est = clientParam.getParam("Hint_est").trim();
			
			struttura.esenzione.iden = clientParam.getParam("Hiden_esenzione").trim();
			struttura.tecnico1.iden = clientParam.getParam("Hiden_tec1").trim();
			struttura.tecnico2.iden = clientParam.getParam("Hiden_tec2").trim();
			struttura.medico_proponente.iden = clientParam.getParam("Hiden_medp").trim();
			struttura.medico_inviante.iden = clientParam.getParam("Hiden_medi").trim();
			if(struttura.medico_inviante.iden.equalsIgnoreCase("") || struttura.medico_inviante.iden.equalsIgnoreCase("-1"))
				struttura.medico_inviante.iden = clientParam.getParam("iden_med_rich").trim();
			struttura.medico_inviante.cod_dec = clientParam.getParam("cod_dec_med").trim();
			struttura.medico_refertante.iden = clientParam.getParam("Hiden_medr").trim();
			struttura.medico_esecutore.iden = clientParam.getParam("Hiden_mede").trim();
			struttura.medico_esecutore2.iden = clientParam.getParam("Hiden_mede2").trim();
			struttura.anestesista.iden = clientParam.getParam("Hiden_ane").trim();
			struttura.infermiere1.iden = clientParam.getParam("Hiden_inf1").trim();
			struttura.infermiere2.iden = clientParam.getParam("Hiden_inf2").trim();
			struttura.ticket.iden = clientParam.getParam("Hiden_tick").trim();
			struttura.onere.iden = clientParam.getParam("Hiden_one").trim();
			struttura.onere.descr = clientParam.getParam("onere").trim();
			struttura.fascia_oraria.iden = clientParam.getParam("Hiden_fascia").trim();
			struttura.anagrafica.eta = clientParam.getParam("txtEtaPaz").trim();
			struttura.anagrafica.eta_mesi = clientParam.getParam("txtEtaPazMesi").trim();
			struttura.anagrafica.peso = clientParam.getParam("txtPesoPaz").trim();
			
			struttura.quadro_cli_cod.iden = clientParam.getParam("Hcod_quesito_clinico").trim();
			struttura.ricetta.iden = clientParam.getParam("Hcod_tipo_ricetta").trim();
			// The prescription date goes through converti_data but not valorizza_nullo, so
			// replace_null does not affect it.
			struttura.ricetta.data = this.converti_data(clientParam.getParam("dataricetta").trim());
			struttura.ricetta.tipo = clientParam.getParam("Htipo_ricetta").trim();
			
			struttura.tipo_registrazione = clientParam.getParam("tipo_registrazione").trim();
			struttura.forzatura = clientParam.getParam("Hforzatura").trim();
			struttura.tipo_azione = clientParam.getParam("tipo_azione").trim();
			
			//sblocca impegnativa
			struttura.utente.sblocca_impegnativa = clientParam.getParam("Hute_sblocca_impegnativa").trim();
			struttura.data.sblocca_impegnativa = clientParam.getParam("Hdata_sblocca_impegnativa").trim();
			struttura.note_sblocco_imp = clientParam.getParam("Hnote_sblocca_impegnativa").trim();
			
			struttura.kv = clientParam.getParam("txtKV").trim();
			struttura.mas = clientParam.getParam("txtMAS").trim();
			
			//se la modalita e' quella in esecuzione
			//setto a 1 il campo eseguito dello stato
			// appropriatezza
			if(struttura.tipo_registrazione.indexOf("E") >= 0){
				struttura.stato.eseguito = new String("1");
				// appropriatezza
				if(struttura.tipo_registrazione.indexOf("Q") >= 0)
					struttura.stato.appropriatezza = new String("1");
				// When this reader was built without a functionObj, dereferencing fObj throws a
				// NullPointerException. The catch handles it, so the executing user ends up null.
				try {
					if(fObj.hSessione.getAttribute("OB_INS_PWD_ESECUZIONE") != null) {
						struttura.utente.esecuzione = ((ArrayList)fObj.hSessione.getAttribute("OB_INS_PWD_ESECUZIONE")).get(0).toString();
					}							
				} catch(Exception e) {
					struttura.utente.esecuzione = new String("");
				}
				// && binds tighter than ||, so this reads as null or empty. Both cases store null,
				// so an unknown executing user is always null here and never an empty string.
				if(struttura.utente.esecuzione == null || struttura.utente.esecuzione != null && struttura.utente.esecuzione.equalsIgnoreCase(""))
					struttura.utente.esecuzione = null;
			} else if(struttura.forzatura.equalsIgnoreCase("")){
				if(struttura.tipo_registrazione.indexOf("F") >= 0)
					struttura.forzatura = new String("S");
				else
					struttura.forzatura = new String("N");
			}
			
			struttura.patologia.iden = clientParam.getParam("Hiden_patologia").trim();
			struttura.tipo_med_prescrittore.iden = clientParam.getParam("Hiden_tipo_med_prescr").trim();
			struttura.mod_prescrittiva.iden = clientParam.getParam("Hiden_mod_prescr").trim();
			struttura.mod_di_accesso.iden = clientParam.getParam("Hiden_mod_acc").trim();
			struttura.cod_fisc_prescrittore = clientParam.getParam("cod_fisc_med").trim();
			struttura.ricevuta_esame.quota_accesso_ps = clientParam.getParam("txtQuota").trim();
			struttura.ricevuta_esame.verifica_cod_fisc = clientParam.getParam("Hverifica_cod_fisc").trim();
			if(struttura.ricevuta_esame.verifica_cod_fisc.equalsIgnoreCase(""))
				struttura.ricevuta_esame.verifica_cod_fisc = "N";
			struttura.ricevuta_esame.ricetta_stampata = clientParam.getParam("Hricetta_stampata").trim();
			if(struttura.ricevuta_esame.ricetta_stampata.equalsIgnoreCase(""))
				struttura.ricevuta_esame.ricetta_stampata = "N";
			struttura.ricevuta_esame.numero_prestazioni = clientParam.getParam("txtNumeroPrestazioni").trim();
			
			struttura.tipo_day_service.iden = clientParam.getParam("Hiden_tipo_day_service").trim();
			
			struttura.lea.codice = clientParam.getParam("Hcodice_lea").trim();
			struttura.lea.garanzia = clientParam.getParam("Hgaranzia_lea").trim();
			// The LEA guarantee and first-access flags default to "N" when not sent.
			if(struttura.lea.garanzia.equals("")) struttura.lea.garanzia = "N";
			struttura.lea.primo_acc = clientParam.getParam("Hprimo_acc").trim();
			if(struttura.lea.primo_acc.equals("")) struttura.lea.primo_acc = "N";
			
			// action_app is replaced by the second character of tipo_registrazione, for example
			// "EQ" gives "Q", or by "" when the code is shorter. The appropriatezza check above
			// ran on the submitted action_app before this overwrite, so moving it below would
			// change its result.
			if(struttura.tipo_registrazione.length() > 1)
				struttura.action_app = struttura.tipo_registrazione.substring(1,2).trim();
			else
				struttura.action_app = new String("");
			
			struttura.extra_db = clientParam.getParam("extra_db").trim();
			
			//l'ora e data esecuzione di default deve essere quella di accettazione
			//se non e' stata valorizzata
			if(struttura.data.esecuzione == null || struttura.data.esecuzione.equalsIgnoreCase("")){
				struttura.data.esecuzione = struttura.data.accettazione;
			}
			if(struttura.ora.esecuzione == null || struttura.ora.esecuzione.equalsIgnoreCase("")){
				struttura.ora.esecuzione = struttura.ora.accettazione;
			}
			// Any "A" in tipo_registrazione marks the exam as associated. Otherwise
			// esame_associato keeps its datiEsame default.
			if(struttura.tipo_registrazione.indexOf("A") >= 0)
				struttura.esame_associato = "S";
			
			struttura.arrivato_da = clientParam.getParam("txtArrivatoDa").trim();
			
			// Request fields txtCodEsterno1 to txtCodEsterno10 fill indexes 0 to 9, mirroring the
			// COD1 to COD10 columns in the ResultSet reader.
			struttura.codici_esterni = new String[10];
			struttura.nosologico = clientParam.getParam("txtNosologico").trim();
			int i2 = 1;
			while(i2 <= 10){
				struttura.codici_esterni[i2-1] = clientParam.getParam("txtCodEsterno".concat(String.valueOf(i2++))).trim();
			}
						
		} else
			throw new Exception("CClientParam nullo!");
		return struttura;
	}
	
	/**
	 * Returns null for a blank id or when no row matches. A null iden_esame throws at trim(). The
	 * row is mapped by readEsame(ResultSet), which uses this instance's fObj field, not the fObj
	 * parameter used for the database.
	 */
	public datiEsame readEsame(functionObj fObj, String iden_esame) throws Exception{
		datiEsame struttura = null;
		String query = new String("");
		ResultSet rs = null;
		functionDB fDB = new functionDB(fObj);
		
		if(!iden_esame.trim().equalsIgnoreCase("")){
			// l'iden e' numerico: lo si converte per non concatenare testo libero nella query
			rs = fDB.openRs("select * from view_scheda_esame where iden = " + String.valueOf(Long.parseLong(iden_esame.trim())));
			// The finally block closes the ResultSet whether or not mapping succeeds. Only the
			// first row is read.
			try{
			if(rs.next()){	
				struttura = this.readEsame(rs);				
			}
			} finally {
				fDB.close(rs);
			}
		}
		
		fDB  = null;
		query  = null;
		
		return struttura;
	}
	
	/**
	 * restituisce lo stato dell'esame data la stuttura di questo
	 */
	public String getStatoEsame(structStatoEsame stato){
		// Checks run in pipeline order, and the first state whose flag is "1" while the next flag
		// is "0" wins. For example, prenotato "1" with accettato "0" gives "P", and accettato "1"
		// with eseguito "0" gives "A". Anything else, including all flags at "0", gives "D". Each
		// flag tested must be non-null, since equalsIgnoreCase is called on it.
		String stat_esame = new String("");
		
				if(stato.prenotato.equalsIgnoreCase("1") && stato.accettato.equalsIgnoreCase("0"))
					stat_esame = "P";
				else if(stato.accettato.equalsIgnoreCase("1") && stato.eseguito.equalsIgnoreCase("0"))
					stat_esame = "A";
				else if(stato.eseguito.equalsIgnoreCase("1") && stato.refertato.equalsIgnoreCase("0"))
					stat_esame = "E";
				else if(stato.refertato.equalsIgnoreCase("1") && stato.definitivo.equalsIgnoreCase("0"))
					stat_esame = "R";
				else
					stat_esame = "D";
			
		return stat_esame;
	}
	
	
}
