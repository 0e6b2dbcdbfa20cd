/*
 * Writes changes to exam rows of the ESAMI table. registra takes a datiEsame whose fields are null
 * when they should stay unchanged and finds the target IDs, either from a comma-separated iden or,
 * when my_where is set, by selecting the matching rows through getIDs. For each ID it merges the
 * stored status with the requested one, builds a TableUpdate with one column per non-null field
 * and runs it on the shared connection. When no my_where condition is used, registrazioneFunction
 * then updates the exam count and records extra data and codes for that ID.
 */
package lorvavik.geTabEsami.schedaEsame.registrazione;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableUpdate;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.gestioneStatoEsame;
import lorvavik.geTabEsami.schedaEsame.dati.structStatoEsame;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class registrazioneAggiornamentoEsame extends functionStr {
	/**
	 * Database helper that provides the connection, the current user (bUtente) and the stored
	 * status reads; regFunct is built on the same instance.
	 */
	private functionDB fDB = null;
	/**
	 * Connection used by every TableUpdate; if no constructor obtained one, registra opens it from
	 * fDB just before the first write.
	 */
	private Connection cConn = null;
	private registrazioneFunction regFunct = null;
	/**
	 * When true, which is the default, registra also writes the current user into the
	 * modification-user column that matches the exam's resulting state, unless the caller already
	 * supplied that column.
	 */
	private boolean updUte = true;
	/**
	 * Configuration reader; registra loads the SCHEDA_ESAME section before it asks for
	 * VIRGOLA_DECIMALE.
	 */
	private functionConfig fCfg = null;
	// ************************************************
	public registrazioneAggiornamentoEsame(baseUser user) {
		// Builds the configuration and the DB helper for the given user, then tries to open the
		// data connection at once; if that fails the exception is dropped, cConn stays null and
		// registra retries later.
		fCfg = new functionConfig(user);
		fDB = new functionDB();
		fDB.setUser(user);
		try {
			cConn = fDB.getConnectData();
		} catch (SqlQueryException e) {
		}
		// Sharing fDB means the follow-up registrations run with the same user context as the
		// update.
		regFunct = new registrazioneFunction(fDB);
	}
	// ************************************************
	public registrazioneAggiornamentoEsame(functionObj obj) {
		// Same setup as the user constructor, with configuration and DB helper taken from a
		// functionObj.
		fCfg = new functionConfig(obj);
		fDB = new functionDB(obj);
		try {
			cConn = fDB.getConnectData();
		} catch (SqlQueryException e) {
		}
		regFunct = new registrazioneFunction(fDB);
	}
	// ************************************************
	public registrazioneAggiornamentoEsame(functionDB db) {
		// Delegates to the user constructor, so a new functionDB and a new connection are built
		// from db's user instead of reusing db itself.
		this(db.getUser());
	}
	// ************************************************
	public registrazioneAggiornamentoEsame(Connection cConn) {
		// The given connection is used for the updates as is, so registra does not open one from
		// the helper.
		this.cConn = cConn;
		regFunct = new registrazioneFunction(fDB);
	}
	// ************************************************
	public void enableUpdUser(boolean updUte) throws Exception {
		this.updUte = updUte;
	}
	// ************************************************
	public void registra(datiEsame esame) throws Exception {
		gestioneStatoEsame statoEsame = new gestioneStatoEsame();
		int i = 0;

		// Loads the SCHEDA_ESAME parameters so the weight conversion below can read the decimal
		// separator.
		fCfg.loadConfig("SCHEDA_ESAME");
		// A where condition replaces iden with the IDs it matches; for example three matching rows
		// give "12,15,40".
		if (esame.my_where != null && !esame.my_where.equalsIgnoreCase("")) {
			esame.iden = getIDs(esame.my_where);
		}
		// Nothing is written when no ID is known, which includes a where condition that matches no
		// rows.
		if (esame==null || esame.iden == null || esame.iden.equalsIgnoreCase("")) return;
		// Each ID gets its own status merge and update; the IDs are trimmed below, so "12, 15"
		// yields 12 and 15.
		String[] idens = esame.iden.split(",");
		// The requested status is kept aside because esame.stato is overwritten with the merged
		// status for every ID.
		structStatoEsame stato_mod = esame.stato;
		for (int idx = 0; idx < idens.length; idx++) {
			// esame.iden is narrowed to the current ID, which the status read, the where clause
			// and the follow-ups use; after the loop it holds the last ID.
			esame.iden = idens[idx].trim();
			// *******************************************************************************
			// calcola lo stato a partire da quello presente in DB e da quello modificato
			esame.stato = statoEsame.generateStatus(statoEsame.getStatusDB(esame.iden, fDB), stato_mod);
			// *******************************************************************************
			TableUpdate update = new TableUpdate();
			// Each non-null field becomes one SET column, with "L" or "S" as the type code and
			// nullo of the same value as the last argument; an empty string still counts as
			// present and is passed on.
			if(esame.anestesista.iden!=null){
				update.updateColumn("IDEN_ANE", esame.anestesista.iden, "L", nullo(esame.anestesista.iden));
				// i counts queued columns; it is declared before the loop and not reset, and the
				// write below only happens while it is positive.
				i++;
			}
			if(esame.area.iden!=null){
				update.updateColumn("IDEN_ARE", esame.area.iden, "L", nullo(esame.area.iden));
				i++;
			}
			if(esame.esenzione.iden!=null){
				update.updateColumn("IDEN_ESENZIONE_PATOLOGIA", esame.esenzione.iden, "L", nullo(esame.esenzione.iden));
				i++;
			}
			if(esame.fascia_oraria.iden!=null){
				update.updateColumn("FASCIA_ORARIA", esame.fascia_oraria.iden, "L", nullo(esame.fascia_oraria.iden));
				i++;
			}
			if(esame.infermiere1.iden!=null){
				update.updateColumn("IDEN_INF", esame.infermiere1.iden, "L", nullo(esame.infermiere1.iden));
				i++;
			}
			if(esame.infermiere2.iden!=null){
				update.updateColumn("IDEN_INF2", esame.infermiere2.iden, "L", nullo(esame.infermiere2.iden));
				i++;
			}
			if(esame.macchina.iden!=null){
				update.updateColumn("IDEN_MAC", esame.macchina.iden, "L", nullo(esame.macchina.iden));
				i++;
			}
			if(esame.medico_esecutore.iden!=null){
				update.updateColumn("IDEN_MEDE", esame.medico_esecutore.iden, "L", nullo(esame.medico_esecutore.iden));
				i++;
			}
			if(esame.medico_esecutore2.iden!=null){
				update.updateColumn("IDEN_MEDE2", esame.medico_esecutore2.iden, "L", nullo(esame.medico_esecutore2.iden));
				i++;
			}
			if(esame.medico_inviante.iden!=null){
				update.updateColumn("IDEN_MEDI", esame.medico_inviante.iden, "L", nullo(esame.medico_inviante.iden));
				i++;
			}
			if(esame.medico_proponente.iden!=null){
				update.updateColumn("IDEN_MEDP", esame.medico_proponente.iden, "L", nullo(esame.medico_proponente.iden));
				i++;
			}
			if(esame.medico_refertante.iden!=null){
				update.updateColumn("IDEN_MEDR", esame.medico_refertante.iden, "L", nullo(esame.medico_refertante.iden));
				i++;
			}
			if(esame.onere.iden!=null){
				update.updateColumn("IDEN_ONERE", esame.onere.iden, "L", nullo(esame.onere.iden));
				i++;
			}
			if(esame.quadro_cli_cod.iden!=null){
				// The clinical question code is passed with "S", unlike the other iden columns,
				// which use "L".
				update.updateColumn("COD_QUESITO_CLINICO", esame.quadro_cli_cod.iden, "S", nullo(esame.quadro_cli_cod.iden));
				i++;
			}
			if(esame.sala.iden!=null){
				update.updateColumn("IDEN_SAL", esame.sala.iden, "L", nullo(esame.sala.iden));
				i++;
			}
			if(esame.tecnico1.iden!=null){
				update.updateColumn("IDEN_TEC", esame.tecnico1.iden, "L", nullo(esame.tecnico1.iden));
				i++;
			}
			if(esame.tecnico2.iden!=null){
				update.updateColumn("IDEN_TEC2", esame.tecnico2.iden, "L", nullo(esame.tecnico2.iden));
				i++;
			}
			if(esame.ticket.iden!=null){
				update.updateColumn("IDEN_TICK", esame.ticket.iden, "L", nullo(esame.ticket.iden));
				i++;
			}
			// Gestiamo gruppo anagrafica
			if(esame.anagrafica.iden!=null){
				update.updateColumn("IDEN_ANAG", esame.anagrafica.iden, "L", nullo(esame.anagrafica.iden));
				i++;
			}
			if(esame.anagrafica.eta!=null){
				update.updateColumn("ETA_PAZIENTE", esame.anagrafica.eta, "L", nullo(esame.anagrafica.eta));
				i++;
			}
			if(esame.anagrafica.eta_mesi!=null){
				update.updateColumn("ETA_MESI_PAZIENTE", esame.anagrafica.eta_mesi, "L", nullo(esame.anagrafica.eta_mesi));
				i++;
			}
			if(esame.anagrafica.peso!=null){
				// With a separator configured, both commas and dots are replaced by it; for
				// example a separator of "," turns "72.5" into "72,5". With an empty parameter the
				// weight is written unchanged.
				if (!fCfg.getParametro("VIRGOLA_DECIMALE").equalsIgnoreCase("")) {
					esame.anagrafica.peso = esame.anagrafica.peso.replaceAll(",", fCfg.getParametro("VIRGOLA_DECIMALE")).replaceAll("[.]",fCfg.getParametro("VIRGOLA_DECIMALE"));
				}
				update.updateColumn("PESO_PAZIENTE", esame.anagrafica.peso, "S", nullo(esame.anagrafica.peso));
				i++;
			}
			// Gestiamo gruppo provenienza
			if(esame.provenienza.iden!=null){
				update.updateColumn("IDEN_PRO", esame.provenienza.iden, "L", nullo(esame.provenienza.iden));
				i++;
			}
			if(esame.provenienza.int_est!=null){
				update.updateColumn("INT_EST", esame.provenienza.int_est, "S", nullo(esame.provenienza.int_est));
				i++;
			}
			// Gestiamo gruppo ricetta
			if(esame.ricetta.iden!=null){
				// The prescription type code is also passed as "S", not as a numeric id.
				update.updateColumn("COD_TIPO_RICETTA", esame.ricetta.iden, "S", nullo(esame.ricetta.iden));
				i++;
			}
			if(esame.ricetta.data!=null){
				update.updateColumn("DATA_RICE", esame.ricetta.data, "S", nullo(esame.ricetta.data));
				i++;
			}
			if(esame.ricetta.tipo!=null){
				update.updateColumn("TIPO_RICE", esame.ricetta.tipo, "S", nullo(esame.ricetta.tipo));
				i++;
			}
			// Gestiamo gruppo stato
			if(esame.tipo_registrazione==null || (esame.tipo_registrazione != null && esame.tipo_registrazione.indexOf("M")<0)){
				if(esame.stato!=null){
					if(esame.stato.accettato!=null){
						update.updateColumn("ACCETTATO", esame.stato.accettato, "S", nullo(esame.stato.accettato));
						i++;
					}
					if(esame.stato.eseguito!=null){
						update.updateColumn("ESEGUITO", esame.stato.eseguito, "S", nullo(esame.stato.eseguito));
						i++;
					}
					if(esame.stato.prenotato!=null){
						update.updateColumn("PRENOTATO", esame.stato.prenotato, "S", nullo(esame.stato.prenotato));
						i++;
					}
					if(esame.stato.refertato!=null){
						update.updateColumn("REFERTATO", esame.stato.refertato, "S", nullo(esame.stato.refertato));
						i++;
					}
					if(esame.stato.stato!=null){
						update.updateColumn("STATO", esame.stato.stato, "S", nullo(esame.stato.stato));
						i++;
					}
				}
			}
			// Gestiamo gruppo esame
			if(esame.esame.iden!=null){
				update.updateColumn("IDEN_ESA", esame.esame.iden, "L", nullo(esame.esame.iden));
				i++;
			}
			// Gestiamo gruppo data
			if(esame.data.accettazione!=null){
				update.updateColumn("DAT_ACC", esame.data.accettazione, "S", nullo(esame.data.accettazione));
				i++;
			}
			if(esame.data.esecuzione!=null){
				update.updateColumn("DAT_ESA", esame.data.esecuzione, "S", nullo(esame.data.esecuzione));
				i++;
			}
			if(esame.data.prenotazione!=null){
				update.updateColumn("DAT_PRE", esame.data.prenotazione, "S", nullo(esame.data.prenotazione));
				i++;
			}
			// Ref..
			if((esame.tipo_registrazione==null || (esame.tipo_registrazione != null && esame.tipo_registrazione.trim().indexOf("M")<0)) && (esame.iden_ref!=null && esame.last_iden_ref!=null)) {
				if((!esame.iden_ref.equalsIgnoreCase("") && esame.last_iden_ref.equalsIgnoreCase("")) ||
						(esame.iden_ref.equalsIgnoreCase("") && !esame.last_iden_ref.equalsIgnoreCase(""))) {
					update.updateColumn("IDEN_REF", esame.iden_ref, "L", nullo(esame.iden_ref));
					i++;
					update.updateColumn("LAST_IDEN_REF", esame.last_iden_ref, "L", nullo(esame.last_iden_ref));
					i++;
				}
			}
			// The remaining simple fields follow the same rule: written only when non-null.
			if(esame.note!=null){
				update.updateColumn("NOTE", esame.note, "S", nullo(esame.note));
				i++;
			}
			if(esame.numimp_numrich!=null){
				update.updateColumn("NUMIMP_NUMRICH", esame.numimp_numrich, "S", nullo(esame.numimp_numrich));
				i++;
			}
			if(esame.num_ps!=null){
				update.updateColumn("NUM_PRONTO_SOCCORSO", esame.num_ps, "S", nullo(esame.num_ps));
				i++;
			}
			if(esame.ora.accettazione!=null){
				update.updateColumn("ORA_ACC", esame.ora.accettazione, "S", nullo(esame.ora.accettazione));
				i++;
			}
			if(esame.ora.esecuzione!=null){
				update.updateColumn("ORA_ESA", esame.ora.esecuzione, "S", nullo(esame.ora.esecuzione));
				i++;
			}
			if(esame.ora.prenotazione!=null){
				update.updateColumn("ORA_PRE", esame.ora.prenotazione, "S", nullo(esame.ora.prenotazione));
				i++;
			}
			if(esame.quadro!=null){
				update.updateColumn("QUADRO_CLI", esame.quadro, "S", nullo(esame.quadro));
				i++;
			}
			if(esame.quesito!=null){
				update.updateColumn("QUESITO", esame.quesito, "S", nullo(esame.quesito));
				i++;
			}
			if(esame.reparto!=null){
				update.updateColumn("REPARTO", esame.reparto, "S", nullo(esame.reparto));
				i++;
			}
			if(esame.tip_esec!=null){
				update.updateColumn("TIP_ESEC", esame.tip_esec, "L", nullo(esame.tip_esec));
				i++;
			}
			if(esame.urgente!=null){
				update.updateColumn("URGENTE", esame.urgente, "S", nullo(esame.urgente));
				i++;
			}
			// Gruppo utenti
			if(esame.utente.accettazione!=null){
				update.updateColumn("UTE_ACC", esame.utente.accettazione, "L", nullo(esame.utente.accettazione));
				i++;
			}
			if(esame.utente.esecuzione!=null){
				update.updateColumn("UTE_ESE", esame.utente.esecuzione, "L", nullo(esame.utente.esecuzione));
				i++;
			}
			if(esame.utente.modifica_accettazione!=null){
				update.updateColumn("UTE_MOD_ACC", esame.utente.modifica_accettazione, "L", nullo(esame.utente.modifica_accettazione));
				i++;
			}
			if(esame.utente.modifica_esecuzione!=null){
				update.updateColumn("UTE_MOD_ESE", esame.utente.modifica_esecuzione, "L", nullo(esame.utente.modifica_esecuzione));
				i++;
			}
			if(esame.utente.fine_esecuzione!=null){
				update.updateColumn("UTE_FINE_ES", esame.utente.fine_esecuzione, "L", nullo(esame.utente.fine_esecuzione));
				i++;
			}
			if(esame.utente.annulla_esecuzione!=null){
				update.updateColumn("UTE_ANNULLA_ESE", esame.utente.annulla_esecuzione, "L", nullo(esame.utente.annulla_esecuzione));
				i++;
			}
			if(esame.utente.modifica_prenotazione!=null){
				update.updateColumn("UTE_MOD_PRE", esame.utente.modifica_prenotazione, "L", nullo(esame.utente.modifica_prenotazione));
				i++;
			}
			if(esame.utente.prenotazione!=null){
				update.updateColumn("UTE_PRE", esame.utente.prenotazione, "L", nullo(esame.utente.prenotazione));
				i++;
			}
			if(esame.flag_consenso!=null){
				update.updateColumn("FLAG_CONSENSO", esame.flag_consenso, "S", nullo(esame.flag_consenso));
				i++;
			}
			if(esame.pronta_disponibilita!=null){
				update.updateColumn("PRONTA_DISPONIBILITA", esame.pronta_disponibilita, "S", nullo(esame.pronta_disponibilita));
				i++;
			}
			// FINE_ESECUZIONE comes from the merged status and, unlike the status group above, is
			// written whatever tipo_registrazione holds.
			if(esame.stato.fine_esecuzione!=null){
				update.updateColumn("FINE_ESECUZIONE", esame.stato.fine_esecuzione, "S", nullo(esame.stato.fine_esecuzione));
				i++;
			}
			if(esame.patologia.iden!=null){
				update.updateColumn("IDEN_PATOLOGIA", esame.patologia.iden, "L", nullo(esame.patologia.iden));
				i++;
			}
			if(esame.mod_di_accesso.iden!=null){
				update.updateColumn("IDEN_MOD_ACCESSO", esame.mod_di_accesso.iden, "L", nullo(esame.mod_di_accesso.iden));
				i++;
			}
			if(esame.mod_prescrittiva.iden!=null){
				update.updateColumn("IDEN_MOD_PRESCRITTIVA", esame.mod_prescrittiva.iden, "L", nullo(esame.mod_prescrittiva.iden));
				i++;
			}
			if(esame.tipo_med_prescrittore.iden!=null){
				update.updateColumn("IDEN_TIPO_MED_PRESCRITTORE", esame.tipo_med_prescrittore.iden, "L", nullo(esame.tipo_med_prescrittore.iden));
				i++;
			}
			if(esame.cod_fisc_prescrittore!=null){
				update.updateColumn("COD_FISC_PRESCRITTORE", esame.cod_fisc_prescrittore, "S", nullo(esame.cod_fisc_prescrittore));
				i++;
			}
			/*
				  *****************************
				  GESTIONE RICEVUTA ESAME
				  *****************************
			 */
			if(esame.ricevuta_esame.quota_accesso_ps!=null){
				update.updateColumn("QUOTA_ACCESSO", esame.ricevuta_esame.quota_accesso_ps, "S", nullo(esame.ricevuta_esame.quota_accesso_ps));
				i++;
			}
			if(esame.ricevuta_esame.verifica_cod_fisc!=null){
				update.updateColumn("VERIFICA_COD_FISC", esame.ricevuta_esame.verifica_cod_fisc, "S", nullo(esame.ricevuta_esame.verifica_cod_fisc));
				i++;
			}
			if(esame.ricevuta_esame.ricetta_stampata!=null){
				update.updateColumn("RICETTA_STAMPATA", esame.ricevuta_esame.ricetta_stampata, "S", nullo(esame.ricevuta_esame.ricetta_stampata));
				i++;
			}
			if(esame.ricevuta_esame.numero_prestazioni!=null){
				update.updateColumn("NUM_PREST_RICETTA", esame.ricevuta_esame.numero_prestazioni, "L", nullo(esame.ricevuta_esame.numero_prestazioni));
				i++;
			}
			if(esame.numero_day_service!=null){
				update.updateColumn("NUMERO_DAY_SERVICE", esame.numero_day_service, "S", nullo(esame.numero_day_service));
				i++;
			}
			if(esame.tipo_day_service.iden!=null){
				update.updateColumn("IDEN_TIPO_DSA", esame.tipo_day_service.iden, "L", nullo(esame.tipo_day_service.iden));
				i++;
			}
			if(esame.kv!=null){
				update.updateColumn("KV", esame.kv, "S", nullo(esame.kv));
				i++;
			}
			if(esame.mas!=null){
				update.updateColumn("MASEC", esame.mas, "S", nullo(esame.mas));
				i++;
			}
			// The three LEA fields are independent; each is written only when its own value is
			// non-null.
			if(esame.lea.codice!=null){
				update.updateColumn("LEA_CLASSE_PRIORITA", esame.lea.codice, "S", nullo(esame.lea.codice));
				i++;
			}
			if(esame.lea.garanzia!=null){
				update.updateColumn("LEA_GARANZIA_TEMPI", esame.lea.garanzia, "S", nullo(esame.lea.garanzia));
				i++;
			}
			if(esame.lea.primo_acc!=null){
				update.updateColumn("LEA_PRESTAZIONI_PRIMO_ACC", esame.lea.primo_acc, "S", nullo(esame.lea.primo_acc));
				i++;
			}
			if(esame.iden_visita!=null){
				update.updateColumn("IDEN_VISITA", esame.iden_visita, "S", nullo(esame.iden_visita));
				i++;
			}
			if(esame.autorizza_mdc!=null){
				update.updateColumn("AUTORIZZA_MDC", esame.autorizza_mdc, "S", nullo(esame.autorizza_mdc));
				i++;
			}
			// *****************************************
			if(i>0){
				// Registra chi ha modificato l'esame, se il relativo campo e' vuoto...
				if(updUte==true){
					// indice_stato 0, 1 and 2 select the booking, acceptance and execution
					// modification-user column; any other value adds nothing. The user id comes
					// from fDB.bUtente.iden_per, and these extra columns do not increase i.
					switch(esame.stato.indice_stato){
						case 0:{
							// Prenotato
							if(esame.utente.modifica_prenotazione==null){
								update.updateColumn("UTE_MOD_PRE", String.valueOf(fDB.bUtente.iden_per), "L", nullo(String.valueOf(fDB.bUtente.iden_per).trim()));
							}
							break;
						}
						case 1:{
							// Accettato
							if(esame.utente.modifica_accettazione==null){
								update.updateColumn("UTE_MOD_ACC", String.valueOf(fDB.bUtente.iden_per), "L", nullo(String.valueOf(fDB.bUtente.iden_per).trim()));
							}
							break;
						}
						case 2:{
							// Eseguito
							if(esame.utente.modifica_esecuzione==null){
								update.updateColumn("UTE_MOD_ESE", String.valueOf(fDB.bUtente.iden_per), "L", nullo(String.valueOf(fDB.bUtente.iden_per).trim()));
							}
							break;
						}
					}
				}
				// Opens the connection here when no constructor provided one; a failure now
				// propagates to the caller.
				if (cConn == null) cConn = fDB.getConnectData();
				update.setConnection(cConn);
				update.setTableNameUpd("ESAMI");
				// With a where condition the row must still match it as well as the ID. The ID is
				// parsed as a long, so " 15" becomes "IDEN = 15" and a non-numeric ID throws
				// before any write.
				if (esame.my_where!=null && !esame.my_where.equalsIgnoreCase("")) {
					update.setWhereClause("(" + esame.my_where + ") AND IDEN = " + Long.parseLong(esame.iden.trim()));
				}else {
					update.setWhereClause("IDEN = " + Long.parseLong(esame.iden.trim()));
				}
				// The update is closed in finally, so its resources are released even when
				// doUpdate throws.
				try {
					update.doUpdate();
				} finally {
					update.close();
				}
				// Aggiorna il numero di esami e registra i dati collegati
				if (esame.my_where==null || esame.my_where.equalsIgnoreCase("")) {
					// The trimmed ID is converted with Integer.valueOf here, so IDs beyond the int
					// range fail at this step even though the update parsed them as long.
					regFunct.aggiornaEsamiNumPre(Integer.valueOf(esame.iden));
					regFunct.launch_extra_db(esame.extra_db, esame.iden);
					// Codes are registered with "M" as the first argument, together with the
					// exam's origin, external codes and nosologico.
					regFunct.registraCodici("M", esame.iden, esame.arrivato_da, esame.codici_esterni, esame.nosologico);
				}
			}
		}
	}



	/**
	 * Runs "select IDEN from esami where" followed by the condition verbatim and returns the IDs
	 * comma-joined in result order, for example "3,8"; an empty or null condition, or no matching
	 * rows, gives "". The result set is closed in finally whether or not reading fails.
	 */
	private String getIDs(String where) throws SqlQueryException, SQLException {
		String ids = new String("");
		ResultSet rs = null;
		try {
			if (where != null && !where.equalsIgnoreCase("")) {
				rs = fDB.openRs("select IDEN from esami where " + where);
				while (rs.next()) {
					if (!ids.equalsIgnoreCase("")) ids += ",";
					 // IDs are read as int, so the later long parse always succeeds for IDs found
					 // this way.
					 ids+= new String(String.valueOf(rs.getInt("IDEN")));
				}
			}
		} finally {
			fDB.close(rs);
		}
		return ids;
	}
}
