/*
 * Builds the exam data struct for an exam sheet from the request parameters, the booking session
 * or database views, then fills in descriptions and state through further lookups. gestione sends
 * ids whose first asterisk is past position 0 to the multi-exam handler and every other id to
 * gesEsame. gesEsame picks the source from tipo_registrazione and, on the paths that reach it,
 * hands the shared dati field to prepara_dati for enrichment. Failures are not thrown: messages
 * are printed and kept in sErr for getError and existError.
 */
package lorvavik.geTabEsami.schedaEsame.dati;

import raltavik.a_util.CClientParam;
import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

/** 
 * La classe gestisce i dati di un esame</br>
 * 
 */

public class gestioneDatiEsame extends functionStr{
	
	/**
	 * Struct being built and returned; gesEsame and prepara_dati both read and reassign it, so
	 * each call replaces what the previous call on this instance returned.
	 */
	private datiEsame dati = null;
	private datiRead dRead = null;
	/**
	 * Empty string means no error; the constructor sets it so existError can compare it without a
	 * null check, and gesEsame clears it at its start.
	 */
	private String sErr = null;
	/**
	 * Set only by the one-argument constructor; prepara_dati builds its functionConfig from this
	 * field, not from the object passed to the method.
	 */
	private functionObj fObj = null;
	private functionStr fStr = null;
	
	/**
	 * Constructor
	 */
	public gestioneDatiEsame(){
		// Runs first from the other constructor too, which then replaces dRead with one built on
		// the supplied functionObj.
		dRead = new datiRead();
		dati = new datiEsame();
		sErr = new String("");
		fStr = new functionStr();
	}

	/**
	 * Constructor
	 * @param fObj - oggetto functionObj
	 */
	public gestioneDatiEsame(functionObj fObj){
		this();
		this.fObj = fObj;
		dRead = new datiRead(fObj);
	}
	
	/**
	 * Il metodo procede restituendo i dati di un esame
	 * @param obj - oggetto functionObj
	 * @return struct di dati dell'esame
	 */
	public datiEsame gestione(functionObj obj){
		// Hiden_esame holds one exam id or several joined by "*". indexOf > 0 means an asterisk
		// after the first character: "12*15" takes the multi-exam path, while "12" and "*12" go to
		// gesEsame.
		String sHidenEsa = obj.cParam.getParam("Hiden_esame").trim();
		/*
		 * GESTIONE ESAMI MULTIPLI
		 */
		if (sHidenEsa.indexOf("*")>0){
			/* flusso procedurale con gestione di esami multipli */
			gestioneDatiMultiEsame gestioneMultipli = new gestioneDatiMultiEsame(obj);
			// If elabEsami or getGenericEsame throws, the message goes to sErr and dati keeps the
			// value left by an earlier call on this instance.
			try {
				gestioneMultipli.elabEsami();
				dati = 	gestioneMultipli.getGenericEsame();
			} catch (Exception e) {
				System.out.println(e.getMessage());
				sErr = e.getMessage();
			}
			
		}else{
			/* flusso procedurale con gestione di un sol esame */
			gesEsame(obj, sHidenEsa);
		}/* fine if...else sHidenEsa con *  */

		/* restituzione struct dei dati */
		return dati;
	}
	
	/**
	 * Sends the given id straight to gesEsame without the asterisk check, so an id with "*" here
	 * is not split into separate exams.
	 */
	public datiEsame gestione(functionObj obj, String sIdenEsa){
		gesEsame(obj, sIdenEsa);
		return dati;
	}
	
	/**
	 * Fills dati for one exam. tipo_registrazione containing "PR" or "PC" reads the booking from
	 * the session. Otherwise the exam is read from VIEW_SCHEDA_ESAME or VIEW_SCHEDA_ESAME_ASSOCIA.
	 * If no row is found, the data comes from VIEW_SCHEDA_ESAME_RICHIESTA or from the request
	 * alone. Each of these paths ends in prepara_dati, except a found row that needs no
	 * associated, E or P handling.
	 */
	private void gesEsame(functionObj obj, String sIdenEsa){

		ResultSet rs = null;
		functionDB db = new functionDB(obj);
		
		// Cleared so that existError after this call reflects only this call and the prepara_dati
		// calls it makes.
		sErr = "";
		
		String sHidenEsa = sIdenEsa.trim();
		
		/* ***************************
		 * controllo se tipo_reg = PR
		 * ***************************
		 */
		String sTipRegPr = obj.cParam.getParam("tipo_registrazione").trim();
		// Substring tests, so any value containing PR or PC takes the session path.
		if (sTipRegPr.indexOf("PR")>=0 || sTipRegPr.indexOf("PC")>=0){
			/* ora leggo tutti i dati dalla sessione */
			prenotazioneDati prDati = new prenotazioneDati(obj);
			prDati.loadDatiSession();
			try {
				prDati.checkDatiPrenotazione();
			} catch (Exception e1) {
			}
			
			// The type is forced to "P" before prepara_dati, so prepara_dati takes its booking
			// branch: prenotato = 1 and the slot comes from VIEW_DETTAGLIO_POSTO.
			dati = prDati.getEsameOrigin();
			dati.js_first_load = obj.cParam.getParam("js_first_load");
			dati.tipo_registrazione = "P";						      // nuova tipologia di registrazione = sono in presa appuntamento	
			
			prepara_dati(obj);
			
		}else{		
			
			// ***********************************************************************************
			// GESTIONI PER ESAMI ASSOCIATI
			// se tipo_reg = A -----------------> prendo i dati dalla vista VIEW_SCHEDA_ESAME_ASSOCIA
			// ***********************************************************************************
			
			if (sHidenEsa.equalsIgnoreCase("")) sHidenEsa = "0";
			String sSel = "";
			
			// An "A" anywhere in the value picks the associated-exams view. An empty id was turned
			// into "0" just above, so the query still has a value to match.
			if (sTipRegPr.indexOf("A")>=0){
				sSel = "select * from VIEW_SCHEDA_ESAME_ASSOCIA where IDEN = " + quoteSql(sHidenEsa);
			}else{
				sSel = "select * from VIEW_SCHEDA_ESAME where IDEN = " + quoteSql(sHidenEsa);				
			}
			try {
				rs = db.openRs(sSel);
				if (rs.next()){
					/* leggo i dati dell'esame */
					dati = 	dRead.readEsame(rs);
					// The type read from the view is replaced by the request value, and the checks
					// below run on that value.
					dati.tipo_registrazione = obj.cParam.getParam("tipo_registrazione").trim();
					dati.extra_db = obj.cParam.getParam("extra_db").trim();
					
					/* *****************************************************************************
					 *  X ESAMI ASSOCIATI:
					 *  all'interno di questo oggetto struct inserisco tutti gli esami associati
					 *  *****************************************************************************
					 */
					if (dati.tipo_registrazione.indexOf("A")>=0){
						// The associated exam ids come from Hiden_esa, not Hiden_esame. A trailing
						// "*" is added before splitting: "10*11" gives ["10","11"] and keeps iden
						// "10*11*". "10" gives ["10"] and becomes "10". "" gives "*", which splits
						// to an empty array, so iden becomes "".
						dati.esame.iden = obj.cParam.getParam("Hiden_esa").trim();
						dati.esame.iden +="*";
						
						/* matrice */
						String[] aFed = dati.esame.iden.split("[*]"); // lista degli esami selezionati
						dati.esame.a_lista = new String [aFed.length][2];        
						
						// x is declared outside the loop so that after it ends x equals the number
						// of ids, which selects the one-id or no-id cleanup below.
						int x=0;
						for (x=0;x<aFed.length;x++){
							dati.esame.a_lista[x][0] = aFed[x];
						}
						if (x==1){
							/* rimuovo gli asterischi -------------------------------------------- */
							dati.esame.iden = dati.esame.iden.replaceAll("[*]", "");
							dati.esame.iden = dati.esame.iden.toString().trim();
						}else if (x==0){
							dati.esame.iden = new String("");
						}
												
						dati.iden = new String("");
						
						// "IA" contains no "P", so prepara_dati takes its acceptance branch. The
						// flag esame_associato is set only after prepara_dati returns.
						dati.tipo_registrazione = new String("IA");
						
						prepara_dati(obj);
						
						dati.esame_associato = "S";
					}// fine if tipo_reg == A ESAME ASSOCIATO	
					/* ************************************************************
					 * INSERIMENTI AUTOMATICI (tipo_registrazione = E)
					 * ************************************************************
					 */
					if ( obj.cParam.getParam("tipo_registrazione").trim().indexOf("E")>=0) {
						
						dati.tipo_registrazione = obj.cParam.getParam("tipo_registrazione").trim();
						
						// An executing user read from the exam becomes tecnico1 only if TAB_PER
						// marks that person with TIPO "T". Without one, the logged-in user becomes
						// the executor, and also tecnico1 when the user's own type is "T".
						if (dati.utente.esecuzione!=null && 
								!dati.utente.esecuzione.equalsIgnoreCase("")){
							/* leggo il tecnico dal db */
							ResultSet rsTec = db.openRs("select TIPO, DESCR, COD_DEC from TAB_PER where IDEN = " + quoteSql(dati.utente.esecuzione));
							if (rsTec.next()){
								String sTipuTec = fStr.verifica_dato(rsTec.getString("TIPO"));
								if (sTipuTec.equalsIgnoreCase("T")){
									dati.tecnico1.iden = dati.utente.esecuzione;
									dati.tecnico1.descr = fStr.verifica_dato(rsTec.getString("DESCR"));
									dati.tecnico1.cod_dec = fStr.verifica_dato(rsTec.getString("COD_DEC"));
								}
							}
							db.close(rsTec);
						}else { // dati.utente.esecuz. vuoto
							// utente connesso, in base al TIPO 
							dati.utente.esecuzione = String.valueOf(obj.bUtente.iden_per);
								
							if (obj.bUtente.tipo.equalsIgnoreCase("T")){
								dati.tecnico1.iden = String.valueOf(obj.bUtente.iden_per);
								ResultSet rsTec = db.openRs("select DESCR, COD_DEC from TAB_PER where IDEN = " + dati.tecnico1.iden);
								if (rsTec.next()){
									dati.tecnico1.descr = fStr.verifica_dato(rsTec.getString("DESCR"));
									dati.tecnico1.cod_dec = fStr.verifica_dato(rsTec.getString("COD_DEC"));
								}
								db.close(rsTec);
							}	
						}// fine utente esec. vuoto oppure no
					}// fine type_Reg== E
					/* ***************************************************
					 * PRELEVAMENTO DATI se in PRENOTAZIONE
					 * ***************************************************/
					if (dati.tipo_registrazione.indexOf("P")>=0){
						/* a) ------------------------------- dati di un appuntamento prenotaz. ----
						 * pulisco i valori per andare a pescare i dati dal DB o dal DEFAULT nel caso di IDEN non inserito
						 */
						dati.iden = new String("");
						dati.reparto = new String("");
						dati.data.init();
						dati.ora.init();
						dati.sala.init();
						dati.macchina.init();
						dati.area.init();
						
						/* b) -------------------------------------------------------------- quadro clinico --- */
						dati.quadro_cli_cod.init();
						/* c) ------------------------------------------------------------------ medici --- */
						dati.tipo_med_prescrittore.init();
						
						/* d) ------------------------------------------------------------------ aggiuntivi --- */
						dati.mod_prescrittiva.init();	
						dati.mod_di_accesso.init();
						dati.medico_inviante.init();
						dati.ticket.init();
						
						/* e) --------------------------------------------------------------------------------- */	
						dati.fascia_oraria.init();
						dati.quadro = new String("");
						dati.quesito = new String("");
						dati.note = new String("");
						/* ------ dati altri campi -------  */
						dati.numimp_numrich = new String("");
						dati.cod_fisc_prescrittore = new String("");
						
						dati.tipo_azione = obj.cParam.getParam("tipo_azione").trim();
						dati.esame.iden = obj.cParam.getParam("Hiden_esa").trim();
						prepara_dati(obj);
					}
				} else {
					/* 
					 * esame non presente su db: dati presi dalla request
					 */
                    db.close(rs);
                    
					// With no exam row, the struct is built from the request parameters. A
					// non-empty iden_richiesta is first looked up in VIEW_SCHEDA_ESAME_RICHIESTA.
					rs = null;
					/*
					 * 1) acquisizione esami da richiesta esterna
					 */
					datiEsame d_ext = dRead.readEsame(obj.cParam, false);
					if(!d_ext.iden_richiesta.equals("")){
						String sSelCNER = "select * from VIEW_SCHEDA_ESAME_RICHIESTA where IDEN_INFOWEB_RICHIESTA = " + quoteSql(d_ext.iden_richiesta);
						rs = db.openRs(sSelCNER);
						if (rs.next()){
							
							// The request row supplies the base data. The type, exam list and
							// request ids from the request parameters replace it, and tipo_azione
							// defaults to "C" when the request leaves it empty.
							dati = 	dRead.readEsame(rs);
							dati.tipo_registrazione = d_ext.tipo_registrazione;						
							dati.esame = d_ext.esame;
							dati.idens_richiesta = d_ext.idens_richiesta;
							
							dati.tipo_azione = obj.cParam.getParam("tipo_azione").trim();
							if (dati.tipo_azione.equals("")) dati.tipo_azione = new String ("C");
							
							prepara_dati(obj);
						}else{
							/* richiesta non presente su db: passo i dati presi dalla request */
							dati = d_ext;
							prepara_dati(obj);
						}
					}else{
						/*
						 * 2) dati dell'accettazione normale
						 */
						dati = d_ext;
						prepara_dati(obj);
					}// fine if...else iden_richiesta != da ""
				}// fine if existRS
                db.close(rs);
				rs = null;
				// Applied after every branch, because structs built from the request or the
				// request view did not receive extra_db.
				dati.extra_db = obj.cParam.getParam("extra_db").trim(); 
				
			} catch (SQLException e) {
				// Any exception ends processing here; dati keeps whatever was assigned before the
				// failure, and the message is printed and stored in sErr.
				System.out.println(e.getMessage());
				sErr = e.getMessage();
			} catch (SqlQueryException e) {
				System.out.println(e.getMessage());
				sErr = e.getMessage();
			} catch (Exception e) {
				System.out.println(e.getMessage());
				sErr = e.getMessage();
			}
		}
	}

	
	/**
	 * Il metodo restituisce i dati di iden di un esame
	 * @param cPar - oggetto CClientParam
	 * @return struct di dati gen dell'esame
	 */
	public datiEsame get_dati(CClientParam cPar){
		// Same as the two-argument form with bDetail false.
		return get_dati(cPar,false);
	}

	/**
	 * Il metodo restituisce i dati di iden di un esame
	 * @param cPar - oggetto CClientParam
	 * @param bDetail - in caso un esame resituire lo struct completo o solo quanto indicato in readEsame() di datiRead()
	 * @return struct di dati gen dell'esame
	 */
	public datiEsame get_dati(CClientParam cPar, boolean bDetail){
		// Leaves the dati field untouched. On an exception it returns null and stores the message
		// in sErr.
		datiEsame dati_esa = null; 
		try {
			dati_esa = dRead.readEsame(cPar, bDetail);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			sErr = e.getMessage();
			return null;
		}
		return dati_esa;
	}
	
	/**
	 * Il metodo restituisce l'eventuale errore riscontrato
	 * @return errore
	 */
	public String getError(){
		return sErr;
	}

	/**
	 * Il metodo verifica l'esistenza di errori
	 * @return presenza errori
	 */
	public boolean existError(){
		// True for any text in sErr, including the script block prepara_dati stores when exam
		// branches are mixed.
		return !sErr.equalsIgnoreCase("");
	}

	/**
	 * Il metodo restituisce il valore come letterale SQL tra apici
	 * @param sVal - valore
	 * @return letterale SQL
	 */
	private static String quoteSql(String sVal){
		// Wraps the escaped value in single quotes: O'Neil becomes 'O''Neil', and null becomes ''.
		return "'" + escapeSql(sVal) + "'";
	}

	/**
	 * Il metodo raddoppia gli apici del valore per l'uso in un letterale SQL
	 * @param sVal - valore
	 * @return valore con apici raddoppiati
	 */
	private static String escapeSql(String sVal){
		return sVal == null ? "" : sVal.replace("'", "''");
	}

	
	/**
	 * Il metodo prepara i dati aggiuntivi da restituire alla funzione principale
	 * @param obj - oggetto functionObj
	 */
	private boolean prepara_dati(functionObj obj){
		// Returns true when patient data was read from ANAG, or when a booking has no iden_posto.
		// Everything after the default patient state runs only when dati.esame.iden is non-empty.
		// The flag i starts at 1 and drops to 0 once an exam's BRANCA differs from the first
		// non-empty one.
		boolean bIdenPerProg = false;
		int i = 1;
		ResultSet rs1 = null;
		String sUltBranca = new String("");
		String sPrecBranca = new String("");
		functionDB db = new functionDB(obj);
		functionConfig config = new functionConfig(fObj);
		
		/* stato paziente di default letto dalla configurazione */
		if (dati.tip_esec == null || dati.tip_esec.equalsIgnoreCase("")){
			try {
				config.loadConfig("SCHEDA_ESAME", "I");
				if (config.getParametro("STATO_PAZIENTE") != null){
					dati.tip_esec = config.getParametro("STATO_PAZIENTE");
				}
			} catch (Exception e) {
			}
		}
		
		/* controllo esame separati da asterisco e compongo struct anagrafiche collegate agli esami */
		if (dati.esame.iden!=null && !dati.esame.iden.equalsIgnoreCase("")){
			// "10*11" becomes "10*11*" and splits to ["10","11"]. init is sized from that count,
			// and each non-empty id fills the row at the same index with TAB_ESA's IDEN and DESCR.
			// An id not found in TAB_ESA leaves its row as init left it.
			dati.esame.iden+="*";
			String[] aEsame = dati.esame.iden.split("\\*");
			dati.esame.init(aEsame.length);

			for (int x=0; x<aEsame.length; x++){
				if (!aEsame[x].equals("")){
					String sSelEsame = "select IDEN, DESCR, BRANCA, CORPO, METODICA, TMP_ESA, COD_ESA from TAB_ESA where IDEN = " + quoteSql(aEsame[x]);
					try {
						rs1 = db.openRs(sSelEsame);
						if (rs1.next()){
							dati.esame.a_lista[x][0] = verifica_dato(rs1.getInt("IDEN"),rs1.wasNull());
							dati.esame.a_lista[x][1] = verifica_dato(rs1.getString("DESCR"));
							sUltBranca = verifica_dato(rs1.getString("BRANCA"));
							
							// Each branch is compared with the first non-empty one, which is never
							// updated. "RX","RX","TC" sets i to 0; so does "TC","RX". An exam with
							// an empty BRANCA before any other makes the next exam's branch the
							// reference.
							if (sPrecBranca.equalsIgnoreCase("")) {
								sPrecBranca = sUltBranca;
							} else {
								if (!sPrecBranca.equalsIgnoreCase(sUltBranca)) {
									i=0; 
								}
							}// fine if...else ultimare branca
						}// fine if on rs
						db.close(rs1);
					} catch (SQLException e) {
						System.out.println(e.getMessage());
						sErr = e.getMessage();
					} catch (Exception e) {
						System.out.println(e.getMessage());
						sErr = e.getMessage();
					}
				}// fine if diverso da VUOTO
			}// fine for
			// Mixed branches are refused only when the global same-branch flag is "S" and the
			// registration is not a booking. sErr then holds a script that alerts and navigates
			// back, and every lookup below is skipped.
			if (obj.bGlobale.acc_per_stessa_branca.equalsIgnoreCase("S") && i==0 && dati.tipo_registrazione.indexOf("P")<0){
				sErr =	"\n<SCRIPT>\n";
				sErr +=	"\talert('Impossibile inserire esami di branche diverse nella stessa accettazione!');\n";
				sErr +=	"\thistory.back();\n";
				sErr +=	"</SCRIPT>\n";
			}else{
		
				/* dati anagrafici */ 
				if (dati.anagrafica.iden.equalsIgnoreCase("")) dati.anagrafica.iden = "0";
				String sStrSqlSel = null;
				try {
					// The patient is read only when surname, name or birth date is missing. Weight
					// is formatted with a decimal comma (72.5 becomes "72,5"), and age comes in
					// years and months from the database functions AGEINYEARS and AGEINMONTHS.
					if (dati.anagrafica!=null && (dati.anagrafica.cognome.equals("") || dati.anagrafica.nome.equals("") || dati.anagrafica.data.equals(""))){
						sStrSqlSel = "select ANAG.COGN, ANAG.NOME, ANAG.DATA, ANAG.PESO, AGEINYEARS(ANAG.DATA) ANNI, AGEINMONTHS(ANAG.DATA) MESI, ANAG.COD_FISC, COMUNI.COMUNE from ANAG left outer join COMUNI on COMUNI.XXX_CCOM = ANAG.COM_NASC where ANAG.IDEN = " + quoteSql(dati.anagrafica.iden);
						rs1 = db.openRs(sStrSqlSel);
						if (rs1.next()){
							dati.anagrafica.cognome = verifica_dato(rs1.getString("COGN"));
							dati.anagrafica.nome = verifica_dato(rs1.getString("NOME"));
							dati.anagrafica.data = verifica_dato(rs1.getString("DATA"));
							dati.anagrafica.peso = verifica_dato(rs1.getFloat("PESO"),rs1.wasNull());
							dati.anagrafica.peso = dati.anagrafica.peso.replaceAll("[.]",",");
							dati.anagrafica.eta = verifica_dato(rs1.getString("ANNI"));
							dati.anagrafica.eta_mesi = verifica_dato(rs1.getString("MESI"));
							dati.anagrafica.comune = verifica_dato(rs1.getString("COMUNE"));
							dati.anagrafica.cod_fisc = verifica_dato(rs1.getString("COD_FISC"));
							bIdenPerProg = true;
						}
						
						db.close(rs1);
						rs1 = null;
					}
					/* dati x la prenotaz in vista */
					if (dati.tipo_registrazione.indexOf("P")>=0){
						/* prelevare gli altri dati da dettaglio_posto reparto compreso! */
						if (!dati.iden_posto.equalsIgnoreCase("")){
							
							// iden_posto may list several slots joined by "*"; only the first is
							// read ("345*346" reads 345). The slot's date and time are copied to
							// the acceptance fields too.
							if (dati.iden_posto.indexOf("*")>0){
								sStrSqlSel = "select * from VIEW_DETTAGLIO_POSTO where IDEN = " + quoteSql(dati.iden_posto.substring(0,dati.iden_posto.indexOf("*")));	
							}else{
								sStrSqlSel = "select * from VIEW_DETTAGLIO_POSTO where IDEN = " + quoteSql(dati.iden_posto);	
							}
							rs1 = db.openRs(sStrSqlSel);
							if (rs1.next()){
								dati.data.prenotazione = verifica_dato(rs1.getString("DATA"));
								dati.ora.prenotazione = verifica_dato(rs1.getString("ORA"));
								dati.area.iden = verifica_dato(rs1.getInt("IDEN_ARE"),rs1.wasNull());
								dati.sala.iden = verifica_dato(rs1.getInt("IDEN_SAL"),rs1.wasNull());
								dati.macchina.iden = verifica_dato(rs1.getInt("IDEN_MAC"),rs1.wasNull());
								dati.reparto = verifica_dato(rs1.getString("REPARTO"));
								
								dati.data.accettazione = dati.data.prenotazione;	
								dati.ora.accettazione = dati.ora.prenotazione;
							}
							db.close(rs1);
							rs1 = null;
						}else{
							bIdenPerProg = true;
						}
						if (dati.urgente.equalsIgnoreCase("")){
						}
						// Booking state: prenotato 1, others 0. The logged-in user is recorded as
						// the booking user.
						dati.stato.prenotato = "1";
						dati.stato.accettato = "0";
						dati.stato.eseguito = "0";
						dati.utente.prenotazione = new String("");
						dati.utente.prenotazione = String.valueOf(obj.bUtente.iden_per);
					}else{
						/*
						 * dati accettazione qualsiasi
						 */
						dati.stato.prenotato = "0";
						// Acceptance state: accettato 1. If no acceptance date exists, the current
						// date and time are used, and the logged-in user is recorded as accepter.
						dati.stato.accettato = "1";
						dati.stato.eseguito = "0";
						if (dati.data.accettazione.equals("")){
							dati.data.accettazione = getDate();
							dati.ora.accettazione = getHour();
						}
						dati.utente.accettazione = new String("");
						dati.utente.accettazione = String.valueOf(obj.bUtente.iden_per);
					}	

				// The sending doctor is looked up only when a description is missing. iden is
				// preferred over cod_dec, and the fiscal code from the result also becomes
				// cod_fisc_prescrittore.
				if (dati.medico_inviante != null && (!dati.medico_inviante.cod_dec.equalsIgnoreCase("") || !dati.medico_inviante.iden.equalsIgnoreCase("")))
					if (dati.medico_inviante.descr.equals("")){
						if (!dati.medico_inviante.iden.equalsIgnoreCase("")){
							sStrSqlSel = "select IDEN, DESCR, COD_FISC from TAB_PER where IDEN = " + quoteSql(dati.medico_inviante.iden);
						}else{
							sStrSqlSel = "select IDEN, DESCR, COD_FISC from TAB_PER where COD_DEC = " + quoteSql(dati.medico_inviante.cod_dec);
						}
						dati.medico_inviante = db.getDatiDBStructEsami(sStrSqlSel);
						dati.cod_fisc_prescrittore = dati.medico_inviante.cod_fisc;
					}	
				// The block also runs when the user's ultima_provenienza is "S". If no provenance
				// iden is set, the provenance of the user's highest-IDEN accepted exam is used;
				// otherwise the lookup goes by iden, then cod_dec, then IDEN 0.
				if ((dati.provenienza != null && (!dati.provenienza.cod_dec.equalsIgnoreCase("") || !dati.provenienza.iden.equalsIgnoreCase("")) && dati.provenienza.descr.equals(""))
						|| obj.bUtente.ultima_provenienza.equalsIgnoreCase("S")){
						if (obj.bUtente.ultima_provenienza.equalsIgnoreCase("S") && dati.provenienza.iden.equalsIgnoreCase(""))
							/* ultima provenienza usata dall'utente */
							sStrSqlSel = "select TAB_PRO.IDEN, TAB_PRO.DESCR, TAB_PRO.INT_EST from ESAMI, TAB_PRO where TAB_PRO.IDEN = ESAMI.IDEN_PRO and ESAMI.IDEN = (select max(IDEN) from ESAMI where UTE_ACC = " + String.valueOf(obj.bUtente.iden_per) + ")";
						else if (!dati.provenienza.iden.equalsIgnoreCase(""))                                                                                                                                                          
							sStrSqlSel = "select IDEN, DESCR, INT_EST from TAB_PRO where IDEN = " + quoteSql(dati.provenienza.iden);                                                                                                               
						else if (!dati.provenienza.cod_dec.equalsIgnoreCase(""))                                                                                                                                                       
							sStrSqlSel = "select IDEN, DESCR, INT_EST from TAB_PRO where COD_DEC = " + quoteSql(dati.provenienza.cod_dec);                                                                                                 
						else sStrSqlSel = "select IDEN, DESCR, INT_EST from TAB_PRO where IDEN = 0";
						rs1 = db.openRs(sStrSqlSel);
						if (rs1.next()){
							dati.provenienza.iden = verifica_dato(rs1.getInt("IDEN"),rs1.wasNull());
							dati.provenienza.descr = verifica_dato(rs1.getString("DESCR"));
							dati.provenienza.int_est = verifica_dato(rs1.getString("INT_EST"));
						}
						db.close(rs1);		
						
						
						/* leggo il reparto in base a sala e macchina */
						
						if (dati.sala!=null && dati.macchina!=null && !dati.sala.iden.equals("") && !dati.macchina.iden.equals("")){
							rs1 = db.openRs("select distinct REPARTO from " +
							"VIEW_SCHEDA_ESAME_SAL_MAC where IDEN_SAL_MAC like '"+ escapeSql(dati.sala.iden) + "#" + escapeSql(dati.macchina.iden) +"%'");
							if (rs1.next()){
								dati.reparto = verifica_dato(rs1.getString("REPARTO"));
							}
							db.close(rs1);
						}
					}				
				// The room is looked up by iden when set, otherwise by cod_dec, and only while its
				// description is empty.
				if (dati.sala != null && (!dati.sala.cod_dec.equalsIgnoreCase("") || !dati.sala.iden.equalsIgnoreCase("")))
					if (dati.sala.descr.equals("")){
						if (!dati.sala.iden.equalsIgnoreCase("")){
							sStrSqlSel = "select IDEN, DESCR from TAB_SAL where IDEN = " + quoteSql(dati.sala.iden);
						}else{
							sStrSqlSel = "select IDEN, DESCR from TAB_SAL where COD_DEC = " + quoteSql(dati.sala.cod_dec);
						}
						dati.sala = db.getDatiDBStructEsami(sStrSqlSel);
					}				
				if (dati.ricetta != null && !dati.ricetta.iden.equalsIgnoreCase("") && dati.ricetta.descr.equals("")){
					// The prescription type is matched on COD_TIPO_RICETTA, and its iden is then
					// replaced with the table's COD column.
					rs1 = db.openRs("select COD, DESCR from TAB_TIPO_RICETTA where COD_TIPO_RICETTA = " + quoteSql(dati.ricetta.iden));
					if (rs1.next()){
						dati.ricetta.iden = verifica_dato(rs1.getInt("COD"),rs1.wasNull());
						dati.ricetta.descr = verifica_dato(rs1.getString("DESCR"));
					}
					db.close(rs1);
				}
				if (dati.esenzione != null && !dati.esenzione.iden.equalsIgnoreCase("") && dati.esenzione.descr.equals("")){					
					sStrSqlSel = "select IDEN, DESCR from TAB_ESENZIONI_PATOLOGIA where IDEN = " + quoteSql(dati.esenzione.iden);
					dati.esenzione = db.getDatiDBStructEsami(sStrSqlSel);
				}
				// The pathology lookup also runs when only the code is missing.
				if (dati.patologia != null && !dati.patologia.iden.equalsIgnoreCase("") && (dati.patologia.descr.equals("") || dati.patologia.codice.equals(""))){
					rs1 = db.openRs("select IDEN, DESCR, COD_PATOLOGIA from TAB_PATOLOGIE where IDEN = " + quoteSql(dati.patologia.iden));
					if (rs1.next()){
						dati.patologia.iden = verifica_dato(rs1.getInt("IDEN"),rs1.wasNull());
						dati.patologia.descr = verifica_dato(rs1.getString("DESCR"));
						dati.patologia.codice = verifica_dato(rs1.getString("COD_PATOLOGIA"));
					}
					db.close(rs1);
				}				
				// The staff fields below are each resolved the same way: by IDEN in TAB_PER, only
				// when an iden is set and the description is empty, replacing the whole struct
				// with the result.
				if (dati.infermiere1 != null && !dati.infermiere1.iden.equalsIgnoreCase("") && dati.infermiere1.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.infermiere1.iden);
					dati.infermiere1 = db.getDatiDBStructEsami(sStrSqlSel);
				}
				if (dati.infermiere2 != null && !dati.infermiere2.iden.equalsIgnoreCase("") && dati.infermiere2.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.infermiere2.iden);
					dati.infermiere2 = db.getDatiDBStructEsami(sStrSqlSel);
				}
				if (dati.medico_proponente != null && !dati.medico_proponente.iden.equalsIgnoreCase("") && dati.medico_proponente.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.medico_proponente.iden);
					dati.medico_proponente = db.getDatiDBStructEsami(sStrSqlSel);
				}
				if (dati.medico_refertante != null && !dati.medico_refertante.iden.equalsIgnoreCase("") && dati.medico_refertante.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.medico_refertante.iden);
					dati.medico_refertante = db.getDatiDBStructEsami(sStrSqlSel);
				}
				if (dati.anestesista != null && !dati.anestesista.iden.equalsIgnoreCase("") && dati.anestesista.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.anestesista.iden);
					dati.anestesista = db.getDatiDBStructEsami(sStrSqlSel);
				}
				if (dati.medico_esecutore != null && !dati.medico_esecutore.iden.equalsIgnoreCase("") && dati.medico_esecutore.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.medico_esecutore.iden);
					dati.medico_esecutore = db.getDatiDBStructEsami(sStrSqlSel);
				}
				if (dati.medico_esecutore2 != null && !dati.medico_esecutore2.iden.equalsIgnoreCase("") && dati.medico_esecutore2.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.medico_esecutore2.iden);
					dati.medico_esecutore2 = db.getDatiDBStructEsami(sStrSqlSel);
				}
				if (dati.tecnico1 != null && !dati.tecnico1.iden.equalsIgnoreCase("") && dati.tecnico1.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.tecnico1.iden);
					dati.tecnico1 = db.getDatiDBStructEsami(sStrSqlSel);
				}
				if (dati.tecnico2 != null && !dati.tecnico2.iden.equalsIgnoreCase("") && dati.tecnico2.descr.equals("")){
					sStrSqlSel = "select IDEN, DESCR from TAB_PER where IDEN = " + quoteSql(dati.tecnico2.iden);
					dati.tecnico2 = db.getDatiDBStructEsami(sStrSqlSel);
				}		
					
				} catch (SQLException err) {
					System.out.println(err.getMessage());
					sErr = err.getMessage();
				} catch (Exception e) {
					System.out.println(e.getMessage());
					sErr = e.getMessage();
				}
				rs1 = null;
			}
		}
		// Callers in this class ignore this value.
		return bIdenPerProg;
	}
	
}
