/*
 * Records radiology-style exam rows in the ESAMI table, either as a batch of accepted exams or as
 * one booked exam. A caller builds the object with a user or an existing functionDB, may set the
 * database type with setTypeDB, then calls registra or registra_prenotazione with a filled
 * datiEsame. Each call loads the SCHEDA_ESAME configuration, inserts rows, reads their key back
 * from SEQ_ESAMI, and may update COD_EST_ESAMI before handing the keys to registrazioneFunction.
 * Generated keys build up in sIdens, and booking errors build up in sError, for the life of the
 * instance, so later calls and the getters see everything registered so far.
 */
package lorvavik.geTabEsami.schedaEsame.registrazione;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.gestioneStatoEsame;
import lorvavik.geTabEsami.schedaEsame.dati.structStatoEsame;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDWRServer.prenDWRClient;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.str.functionStr;

/**
 * Holds per-instance state (shared acceptance number, accumulated keys, accumulated errors), so
 * one instance should serve one logical registration session rather than be reused across
 * unrelated patients.
 */
public class registrazioneInserimentoEsame extends functionStr {

    /**
     * Database access wrapper; its connection is used for every insert, update and sequence read,
     * and its bUtente supplies the user for logging and cancellation.
     */
    private functionDB fDB = null;
    /**
     * Helper built on the same functionDB; supplies new acceptance numbers and runs the
     * post-insert steps launch_extra_db and registraCodici.
     */
    private registrazioneFunction regFunc = null;
    private SqlUtility sUtil = null;
    private gestioneStatoEsame gStato = null;
    /**
     * Database type passed to SqlUtility.getIden when reading SEQ_ESAMI; stays an empty string
     * unless setTypeDB is called with a non-null value.
     */
    private String TypeDB = null;
    /**
     * Acceptance number fixed by the first registra_prenotazione call and forced onto every later
     * booking made through this instance; registra neither reads nor sets it.
     */
    private String sNumPre = null;
    /**
     * Comma-separated list of quoted keys of every ESAMI row registered so far, e.g.
     * "'101','102'", built only through concat_iden.
     */
    private String sIdens = null;
    /**
     * Booking failures reported by the booking service, separated by a blank line; empty while
     * none have occurred.
     */
    private String sError = null;
    private functionConfig fCfg = null;

    /**
     * Creates its own functionDB bound to the given user, and loads configuration for that same
     * user.
     */
    public registrazioneInserimentoEsame(baseUser user) {
        fDB = new functionDB();
        fDB.setUser(user);
        regFunc = new registrazioneFunction(fDB);
        sUtil = new SqlUtility();
        TypeDB = new String("");
        gStato = new gestioneStatoEsame();
        sNumPre = new String("");
        sIdens = new String("");
        sError = new String("");
        fCfg = new functionConfig(user);
    }

    /**
     * Shares the caller's functionDB, and so its connection and user; configuration is loaded for
     * fDB.bUtente, which must already be set.
     */
    public registrazioneInserimentoEsame(functionDB fDB) {
        this.fDB = fDB;
        regFunc = new registrazioneFunction(this.fDB);
        sUtil = new SqlUtility();
        TypeDB = new String("");
        gStato = new gestioneStatoEsame();
        sNumPre = new String("");
        sIdens = new String("");
        sError = new String("");
        fCfg = new functionConfig(fDB.bUtente);
    }

    /**
     * A null argument is ignored, so the previous value (initially an empty string) stays in
     * effect.
     */
    public void setTypeDB(String type) {
        if (type != null) {
            TypeDB = type;
        }
    }

    /**
     * Inserts one ESAMI row for each non-empty entry of esame.esame.a_lista, all sharing the same
     * patient, dates, staff and acceptance number, and differing only in IDEN_ESA. Writes back
     * esame.num_pre, esame.stato, esame.anagrafica.peso and esame.iden; after the call esame.iden
     * holds the key of the last row inserted.
     */
    public void registra(datiEsame esame) throws Exception {

        TableInsert tInsert = null;
        TableUpdate tUpdate = null;

        // Must run before getParametro is read below; VIRGOLA_DECIMALE comes from this section.
        fCfg.loadConfig("SCHEDA_ESAME");

        // A null acceptance number is first turned into an empty string so that the next test can
        // treat both cases alike and request a fresh number.
        if (esame.num_pre == null) {
            esame.num_pre = new String("");
        }
        if (esame.num_pre.equalsIgnoreCase("")) {
            esame.num_pre = regFunc.getNumeroAccettazione();
        }

        try {

            // The index i also selects the matching element of idens_richiesta further down, so
            // both arrays are expected to be in the same order.
            for (int i = 0; i < esame.esame.a_lista.length; i++) {
                // Entries whose first column is empty are skipped entirely: no row, no key, no
                // COD_EST_ESAMI update.
                if (!esame.esame.a_lista[i][0].equalsIgnoreCase("")) {
                    tInsert = new TableInsert();

                    // The status is recomputed from a base of "0" and the previous result, and is
                    // stored back into esame.stato on every iteration, so each row receives the
                    // output of the repeated call.
                    esame.stato = gStato.generateStatus(new structStatoEsame("0"), esame.stato);

                    // When a decimal separator is configured, both commas and dots in the weight
                    // become that separator; with "," a weight of "72.5" becomes "72,5". A second
                    // pass leaves the value unchanged, so repeating it for each row is harmless.
                    if (!fCfg.getParametro("VIRGOLA_DECIMALE").equalsIgnoreCase("")) {
                        esame.anagrafica.peso =
                                esame.anagrafica.peso.replaceAll(",", fCfg.getParametro("VIRGOLA_DECIMALE")).replaceAll(
                                        "[.]", fCfg.getParametro("VIRGOLA_DECIMALE"));
                    }

                    tInsert.setConnection(fDB.getConnectData());
                    tInsert.setTableName("ESAMI");
                    // The third argument tags each column, with "L" used here for key and count
                    // columns and "S" for text, date and time columns.
                    tInsert.insertColumn("TIP_ESEC", esame.tip_esec, "L", nullo(esame.tip_esec));
                    tInsert.insertColumn("IDEN_ANAG", esame.anagrafica.iden, "L", nullo(esame.anagrafica.iden));
                    tInsert.insertColumn("IDEN_PRO", esame.provenienza.iden, "L", nullo(esame.provenienza.iden));
                    tInsert.insertColumn("IDEN_ONERE", esame.onere.iden, "L", nullo(esame.onere.iden));
                    tInsert.insertColumn("IDEN_SAL", esame.sala.iden, "L", nullo(esame.sala.iden));
                    tInsert.insertColumn("IDEN_MAC", esame.macchina.iden, "L", nullo(esame.macchina.iden));
                    tInsert.insertColumn("IDEN_ARE", esame.area.iden, "L", nullo(esame.area.iden));
                    tInsert.insertColumn("IDEN_TICK", esame.ticket.iden, "L", nullo(esame.ticket.iden));
                    tInsert.insertColumn("IDEN_ESENZIONE_PATOLOGIA", esame.esenzione.iden, "L",
                            nullo(esame.esenzione.iden));
                    tInsert.insertColumn("IDEN_MEDI", esame.medico_inviante.iden, "L",
                            nullo(esame.medico_inviante.iden));
                    tInsert.insertColumn("IDEN_MEDP", esame.medico_proponente.iden, "L",
                            nullo(esame.medico_proponente.iden));
                    tInsert.insertColumn("IDEN_MEDR", esame.medico_refertante.iden, "L",
                            nullo(esame.medico_refertante.iden));
                    tInsert.insertColumn("IDEN_MEDE", esame.medico_esecutore.iden, "L",
                            nullo(esame.medico_esecutore.iden));
                    tInsert.insertColumn("IDEN_MEDE2", esame.medico_esecutore2.iden, "L",
                            nullo(esame.medico_esecutore2.iden));
                    tInsert.insertColumn("IDEN_TEC", esame.tecnico1.iden, "L", nullo(esame.tecnico1.iden));
                    tInsert.insertColumn("IDEN_TEC2", esame.tecnico2.iden, "L", nullo(esame.tecnico2.iden));
                    tInsert.insertColumn("IDEN_INF", esame.infermiere1.iden, "L", nullo(esame.infermiere1.iden));
                    tInsert.insertColumn("IDEN_INF2", esame.infermiere2.iden, "L", nullo(esame.infermiere2.iden));
                    tInsert.insertColumn("IDEN_ANE", esame.anestesista.iden, "L", nullo(esame.anestesista.iden));
                    tInsert.insertColumn("DAT_ACC", esame.data.accettazione, "S", nullo(esame.data.accettazione));
                    tInsert.insertColumn("DAT_ESA", esame.data.esecuzione, "S", nullo(esame.data.esecuzione));
                    tInsert.insertColumn("DAT_PRE", esame.data.prenotazione, "S", nullo(esame.data.prenotazione));
                    tInsert.insertColumn("ORA_ACC", esame.ora.accettazione, "S", nullo(esame.ora.accettazione));
                    tInsert.insertColumn("ORA_ESA", esame.ora.esecuzione, "S", nullo(esame.ora.esecuzione));
                    tInsert.insertColumn("ORA_PRE", esame.ora.prenotazione, "S", nullo(esame.ora.prenotazione));
                    tInsert.insertColumn("STATO", esame.stato.stato, "S", nullo(esame.stato.stato));
                    tInsert.insertColumn("PRENOTATO", esame.stato.prenotato, "S", nullo(esame.stato.prenotato));
                    tInsert.insertColumn("ACCETTATO", esame.stato.accettato, "S", nullo(esame.stato.accettato));
                    tInsert.insertColumn("URGENTE", esame.urgente, "S", nullo(esame.urgente));
                    tInsert.insertColumn("REPARTO", esame.reparto, "S", nullo(esame.reparto));
                    tInsert.insertColumn("FASCIA_ORARIA", esame.fascia_oraria.iden, "S", nullo(esame.fascia_oraria.iden));
                    tInsert.insertColumn("QUESITO", esame.quesito, "S", nullo(esame.quesito));
                    tInsert.insertColumn("QUADRO_CLI", esame.quadro, "S", nullo(esame.quadro));
                    tInsert.insertColumn("NOTE", esame.note, "S", nullo(esame.note));
                    tInsert.insertColumn("COD_TIPO_RICETTA", esame.ricetta.iden, "S", nullo(esame.ricetta.iden));
                    tInsert.insertColumn("DATA_RICE", esame.ricetta.data, "S", nullo(esame.ricetta.data));
                    tInsert.insertColumn("TIPO_RICE", esame.ricetta.tipo, "S", nullo(esame.ricetta.tipo));
                    tInsert.insertColumn("NUMIMP_NUMRICH", esame.numimp_numrich, "S", nullo(esame.numimp_numrich));
                    tInsert.insertColumn("NUM_PRONTO_SOCCORSO", esame.num_ps, "S", nullo(esame.num_ps));
                    // NUM_PRE is the same for every row of the batch, which is what ties the exams
                    // of one acceptance together.
                    tInsert.insertColumn("NUM_PRE", esame.num_pre, "L", nullo(esame.num_pre));
                    tInsert.insertColumn("INT_EST", esame.provenienza.int_est, "S", nullo(esame.provenienza.int_est));
                    tInsert.insertColumn("FLAG_CONSENSO", esame.flag_consenso, "S", nullo(esame.flag_consenso));
                    tInsert.insertColumn("PRONTA_DISPONIBILITA", esame.pronta_disponibilita, "S",
                            nullo(esame.pronta_disponibilita));
                    tInsert.insertColumn("UTE_ACC", esame.utente.accettazione, "L", nullo(esame.utente.accettazione));
                    tInsert.insertColumn("PESO_PAZIENTE", esame.anagrafica.peso, "S", nullo(esame.anagrafica.peso));
                    tInsert.insertColumn("ETA_PAZIENTE", esame.anagrafica.eta, "L", nullo(esame.anagrafica.eta));
                    tInsert.insertColumn("ETA_MESI_PAZIENTE", esame.anagrafica.eta_mesi, "L",
                            nullo(esame.anagrafica.eta_mesi));
                    tInsert.insertColumn("ESAME_ASSOCIATO", esame.esame_associato, "S", nullo(esame.esame_associato));
                    tInsert.insertColumn("IDEN_PATOLOGIA", esame.patologia.iden, "L", nullo(esame.patologia.iden));
                    tInsert.insertColumn("IDEN_MOD_ACCESSO", esame.mod_di_accesso.iden, "L",
                            nullo(esame.mod_di_accesso.iden));
                    tInsert.insertColumn("IDEN_MOD_PRESCRITTIVA", esame.mod_prescrittiva.iden, "L",
                            nullo(esame.mod_prescrittiva.iden));
                    tInsert.insertColumn("IDEN_TIPO_MED_PRESCRITTORE", esame.tipo_med_prescrittore.iden, "L",
                            nullo(esame.tipo_med_prescrittore.iden));
                    tInsert.insertColumn("COD_FISC_PRESCRITTORE", esame.cod_fisc_prescrittore, "S",
                            nullo(esame.cod_fisc_prescrittore));
                    tInsert.insertColumn("QUOTA_ACCESSO", esame.ricevuta_esame.quota_accesso_ps, "S",
                            nullo(esame.ricevuta_esame.quota_accesso_ps));
                    tInsert.insertColumn("VERIFICA_COD_FISC", esame.ricevuta_esame.verifica_cod_fisc, "S",
                            nullo(esame.ricevuta_esame.verifica_cod_fisc));
                    tInsert.insertColumn("RICETTA_STAMPATA", esame.ricevuta_esame.ricetta_stampata, "S",
                            nullo(esame.ricevuta_esame.ricetta_stampata));
                    tInsert.insertColumn("NUM_PREST_RICETTA", esame.ricevuta_esame.numero_prestazioni, "L",
                            nullo(esame.ricevuta_esame.numero_prestazioni));
                    tInsert.insertColumn("NUMERO_DAY_SERVICE", esame.numero_day_service, "S",
                            nullo(esame.numero_day_service));
                    tInsert.insertColumn("IDEN_TIPO_DSA", esame.tipo_day_service.iden, "L",
                            nullo(esame.tipo_day_service.iden));
                    tInsert.insertColumn("UTE_SBLOCCA_IMPEGNATIVA", esame.utente.sblocca_impegnativa, "L",
                            nullo(esame.utente.sblocca_impegnativa));
                    tInsert.insertColumn("NOTE_SBLOCCA_IMPEGNATIVA", esame.note_sblocco_imp, "S",
                            nullo(esame.note_sblocco_imp));
                    tInsert.insertColumn("KV", esame.kv, "S", nullo(esame.kv));
                    tInsert.insertColumn("MASEC", esame.mas, "S", nullo(esame.mas));
                    tInsert.insertColumn("LEA_CLASSE_PRIORITA", esame.lea.codice, "S", nullo(esame.lea.codice));
                    tInsert.insertColumn("LEA_GARANZIA_TEMPI", esame.lea.garanzia, "S", nullo(esame.lea.garanzia));
                    tInsert.insertColumn("LEA_PRESTAZIONI_PRIMO_ACC", esame.lea.primo_acc, "S",
                            nullo(esame.lea.primo_acc));
                    tInsert.insertColumn("IDEN_VISITA", esame.iden_visita, "L", nullo(esame.iden_visita));
                    tInsert.insertColumn("AUTORIZZA_MDC", esame.autorizza_mdc, "S", nullo(esame.autorizza_mdc));

                    // This is the only column that changes between rows of the batch.
                    tInsert.insertColumn("IDEN_ESA", esame.esame.a_lista[i][0], "L", nullo(esame.esame.a_lista[i][0]));

                    tInsert.doInsert();

                    // The builder is closed and nulled straight away so that the finally block
                    // only closes builders left open by an exception.
                    tInsert.close();
                    tInsert = null;

                    esame.iden = new String();
                    // The key is read from SEQ_ESAMI after the insert and is then used both as
                    // esame.iden and as the filter for the COD_EST_ESAMI update below.
                    esame.iden = String.valueOf(sUtil.getIden(fDB.getConnectData(), TypeDB, "SEQ_ESAMI")).trim();

                    // Every inserted row's key is recorded, whether or not the COD_EST_ESAMI
                    // update below runs.
                    concat_iden(esame.iden);

                    // Only registrations whose type contains "I" or "A" touch COD_EST_ESAMI, and
                    // only when a key was actually obtained.
                    if ((esame.tipo_registrazione.indexOf("I") >= 0 || esame.tipo_registrazione.indexOf("A") >= 0)
                            && !esame.iden.equalsIgnoreCase("")) {
                        tUpdate = new TableUpdate();
                        tUpdate.setConnection(fDB.getConnectData());
                        tUpdate.setTableNameUpd("COD_EST_ESAMI");

                        // Type "A" additionally marks the row as an associated exam; type "I"
                        // alone sets only the request reference.
                        if (esame.tipo_registrazione.indexOf("A") >= 0) {
                            tUpdate.updateColumn("ESAME_ASSOCIATO", "S", "S");
                        }
                        // With two or more request ids, the i-th one is paired with the i-th list
                        // row. With exactly one element, or none, the single iden_richiesta is
                        // used instead, so idens_richiesta[0] alone is never read.
                        if ((esame.idens_richiesta != null) && (esame.idens_richiesta.length > 1)) {
                            tUpdate.updateColumn("IDEN_INFOWEB_RICHIESTA", esame.idens_richiesta[i], "L",
                                    nullo(esame.idens_richiesta[i]));
                        } else {
                            tUpdate.updateColumn("IDEN_INFOWEB_RICHIESTA", esame.iden_richiesta, "L",
                                    nullo(esame.iden_richiesta));
                        }
                        // The key is concatenated directly into the filter, so esame.iden must be
                        // the numeric value read from the sequence.
                        tUpdate.setWhereClause("IDEN_ESAME = " + esame.iden);
                        tUpdate.doUpdate();
                        tUpdate.close();
                        tUpdate = null;
                    }
                }
            }

            // Runs once after the loop and receives every key collected by this instance,
            // including keys from earlier calls, not just those of this batch.
            regFunc.launch_extra_db(esame.extra_db, getIdensInsert());
            regFunc.registraCodici(esame.tipo_registrazione, sIdens, esame.arrivato_da, esame.codici_esterni,
                    esame.nosologico);

        }
        catch (SqlQueryException e) {
            // Only SqlQueryException is caught; its message is printed and rethrown as a plain
            // Exception, so callers lose the specific type. Any other exception propagates as it
            // is.
            System.out.println(e.getMessage());
            throw new Exception(e.getMessage());
        }
        finally {
            // Non-null here only when an exception interrupted a row between creating a builder
            // and closing it.
            if (tInsert != null) {
                tInsert.close();
            }
            if (tUpdate != null) {
                tUpdate.close();
            }
        }

    }

    /**
     * Registra la prenotazione di un esame.
     * 
     * @param esame
     * @return booleano se prenotato, altrimenti viene lanciata un'eccezione.
     * @throws Exception
     */
    public boolean registra_prenotazione(datiEsame esame) throws Exception {

        int cont = 0;

        TableInsert tInsert = null;
        TableUpdate tUpdate = null;
        // Holds the raw reply of the booking service and is reset once the reply has been split.
        String sApp = new String("");

        // Loaded before VIRGOLA_DECIMALE is read; unlike registra, this method also tolerates a
        // null parameter value.
        fCfg.loadConfig("SCHEDA_ESAME");

        // The first booking on an instance keeps the caller's number, or gets a new one if it has
        // none. Every later booking is given the stored sNumPre whatever the caller passed, e.g.
        // three bookings in a row all receive the number generated by the first.
        if (sNumPre.equalsIgnoreCase("")) {
            if ((esame.num_pre == null) || esame.num_pre.equalsIgnoreCase("")) {
                esame.num_pre = regFunc.getNumeroAccettazione();
            }
        } else {
            esame.num_pre = sNumPre;
        }

        // Stored after the choice, so the number chosen on the first call becomes fixed for this
        // instance.
        sNumPre = esame.num_pre;

        // The client shares this instance's functionDB; it confirms the slot after the insert and
        // cancels it on failure.
        prenDWRClient client = new prenDWRClient(fDB);

        try {
            if (esame != null) {

                // Same status derivation as in registra, applied once since a single row is
                // written.
                esame.stato = gStato.generateStatus(new structStatoEsame("0"), esame.stato);

                if ((fCfg.getParametro("VIRGOLA_DECIMALE") != null)
                        &&!fCfg.getParametro("VIRGOLA_DECIMALE").equalsIgnoreCase("")) {

                    esame.anagrafica.peso =
                            esame.anagrafica.peso.replaceAll(",", fCfg.getParametro("VIRGOLA_DECIMALE")).replaceAll(
                                    "[.]", fCfg.getParametro("VIRGOLA_DECIMALE"));
                }
                tInsert = new TableInsert();
                tInsert.setConnection(fDB.getConnectData());
                tInsert.setTableName("ESAMI");
                // Unlike every other column here, IDEN_ESA is added without the fourth nullo
                // argument, and it takes the single exam esame.esame.iden rather than a list
                // entry.
                tInsert.insertColumn("IDEN_ESA", esame.esame.iden, "L");
                tInsert.insertColumn("TIP_ESEC", esame.tip_esec, "L", nullo(esame.tip_esec));
                tInsert.insertColumn("IDEN_ANAG", esame.anagrafica.iden, "L", nullo(esame.anagrafica.iden));
                tInsert.insertColumn("IDEN_PRO", esame.provenienza.iden, "L", nullo(esame.provenienza.iden));
                tInsert.insertColumn("IDEN_ONERE", esame.onere.iden, "L", nullo(esame.onere.iden));
                tInsert.insertColumn("IDEN_SAL", esame.sala.iden, "L", nullo(esame.sala.iden));
                tInsert.insertColumn("IDEN_MAC", esame.macchina.iden, "L", nullo(esame.macchina.iden));
                tInsert.insertColumn("IDEN_ARE", esame.area.iden, "L", nullo(esame.area.iden));
                tInsert.insertColumn("IDEN_TICK", esame.ticket.iden, "L", nullo(esame.ticket.iden));
                tInsert.insertColumn("IDEN_ESENZIONE_PATOLOGIA", esame.esenzione.iden, "L",
                        nullo(esame.esenzione.iden));
                tInsert.insertColumn("IDEN_MEDI", esame.medico_inviante.iden, "L", nullo(esame.medico_inviante.iden));
                tInsert.insertColumn("IDEN_MEDP", esame.medico_proponente.iden, "L",
                        nullo(esame.medico_proponente.iden));
                tInsert.insertColumn("IDEN_MEDR", esame.medico_refertante.iden, "L",
                        nullo(esame.medico_refertante.iden));
                tInsert.insertColumn("IDEN_MEDE", esame.medico_esecutore.iden, "L", nullo(esame.medico_esecutore.iden));
                tInsert.insertColumn("IDEN_MEDE2", esame.medico_esecutore2.iden, "L",
                        nullo(esame.medico_esecutore2.iden));
                tInsert.insertColumn("IDEN_TEC", esame.tecnico1.iden, "L", nullo(esame.tecnico1.iden));
                tInsert.insertColumn("IDEN_TEC2", esame.tecnico2.iden, "L", nullo(esame.tecnico2.iden));
                tInsert.insertColumn("IDEN_INF", esame.infermiere1.iden, "L", nullo(esame.infermiere1.iden));
                tInsert.insertColumn("IDEN_INF2", esame.infermiere2.iden, "L", nullo(esame.infermiere2.iden));
                tInsert.insertColumn("IDEN_ANE", esame.anestesista.iden, "L", nullo(esame.anestesista.iden));
                tInsert.insertColumn("INT_EST", esame.provenienza.int_est, "S", nullo(esame.provenienza.int_est));
                tInsert.insertColumn("DAT_ESA", esame.data.esecuzione, "S", nullo(esame.data.esecuzione));
                tInsert.insertColumn("DAT_PRE", esame.data.prenotazione, "S", nullo(esame.data.prenotazione));
                tInsert.insertColumn("ORA_ESA", esame.ora.esecuzione, "S", nullo(esame.ora.esecuzione));
                tInsert.insertColumn("ORA_PRE", esame.ora.prenotazione, "S", nullo(esame.ora.prenotazione));
                tInsert.insertColumn("PRENOTATO", esame.stato.prenotato, "S", nullo(esame.stato.prenotato));
                tInsert.insertColumn("STATO", esame.stato.stato, "S", nullo(esame.stato.stato));
                tInsert.insertColumn("URGENTE", esame.urgente, "S", nullo(esame.urgente));
                tInsert.insertColumn("REPARTO", esame.reparto, "S", nullo(esame.reparto));
                tInsert.insertColumn("FASCIA_ORARIA", esame.fascia_oraria.iden, "S", nullo(esame.fascia_oraria.iden));
                tInsert.insertColumn("QUESITO", esame.quesito, "S", nullo(esame.quesito));
                tInsert.insertColumn("QUADRO_CLI", esame.quadro, "S", nullo(esame.quadro));
                tInsert.insertColumn("NOTE", esame.note, "S", nullo(esame.note));
                tInsert.insertColumn("COD_TIPO_RICETTA", esame.ricetta.iden, "S", nullo(esame.ricetta.iden));
                tInsert.insertColumn("DATA_RICE", esame.ricetta.data, "S", nullo(esame.ricetta.data));
                tInsert.insertColumn("TIPO_RICE", esame.ricetta.tipo, "S", nullo(esame.ricetta.tipo));
                tInsert.insertColumn("FLAG_CONSENSO", esame.flag_consenso, "S", nullo(esame.flag_consenso));
                tInsert.insertColumn("PRONTA_DISPONIBILITA", esame.pronta_disponibilita, "S",
                        nullo(esame.pronta_disponibilita));
                tInsert.insertColumn("NUM_PRE", esame.num_pre, "L", nullo(esame.num_pre));
                // A booking records the booking user (UTE_PRE) and has no acceptance date,
                // acceptance time, ACCETTATO or ESAME_ASSOCIATO columns, unlike registra.
                tInsert.insertColumn("UTE_PRE", esame.utente.prenotazione, "L", nullo(esame.utente.prenotazione));
                tInsert.insertColumn("PESO_PAZIENTE", esame.anagrafica.peso, "S", nullo(esame.anagrafica.peso));
                tInsert.insertColumn("ETA_PAZIENTE", esame.anagrafica.eta, "L", nullo(esame.anagrafica.eta));
                tInsert.insertColumn("ETA_MESI_PAZIENTE", esame.anagrafica.eta_mesi, "L",
                        nullo(esame.anagrafica.eta_mesi));
                tInsert.insertColumn("IDEN_PATOLOGIA", esame.patologia.iden, "L", nullo(esame.patologia.iden));
                tInsert.insertColumn("IDEN_MOD_ACCESSO", esame.mod_di_accesso.iden, "L",
                        nullo(esame.mod_di_accesso.iden));
                tInsert.insertColumn("IDEN_MOD_PRESCRITTIVA", esame.mod_prescrittiva.iden, "L",
                        nullo(esame.mod_prescrittiva.iden));
                tInsert.insertColumn("IDEN_TIPO_MED_PRESCRITTORE", esame.tipo_med_prescrittore.iden, "L",
                        nullo(esame.tipo_med_prescrittore.iden));
                tInsert.insertColumn("COD_FISC_PRESCRITTORE", esame.cod_fisc_prescrittore, "S",
                        nullo(esame.cod_fisc_prescrittore));
                tInsert.insertColumn("QUOTA_ACCESSO", esame.ricevuta_esame.quota_accesso_ps, "S",
                        nullo(esame.ricevuta_esame.quota_accesso_ps));
                tInsert.insertColumn("VERIFICA_COD_FISC", esame.ricevuta_esame.verifica_cod_fisc, "S",
                        nullo(esame.ricevuta_esame.verifica_cod_fisc));
                tInsert.insertColumn("RICETTA_STAMPATA", esame.ricevuta_esame.ricetta_stampata, "S",
                        nullo(esame.ricevuta_esame.ricetta_stampata));
                tInsert.insertColumn("NUM_PREST_RICETTA", esame.ricevuta_esame.numero_prestazioni, "L",
                        nullo(esame.ricevuta_esame.numero_prestazioni));
                tInsert.insertColumn("NUMIMP_NUMRICH", esame.numimp_numrich, "S", nullo(esame.numimp_numrich));
                tInsert.insertColumn("NUM_PRONTO_SOCCORSO", esame.num_ps, "S", nullo(esame.num_ps));
                tInsert.insertColumn("NUMERO_DAY_SERVICE", esame.numero_day_service, "S",
                        nullo(esame.numero_day_service));
                tInsert.insertColumn("IDEN_TIPO_DSA", esame.tipo_day_service.iden, "L",
                        nullo(esame.tipo_day_service.iden));
                tInsert.insertColumn("UTE_SBLOCCA_IMPEGNATIVA", esame.utente.sblocca_impegnativa, "L",
                        nullo(esame.utente.sblocca_impegnativa));
                tInsert.insertColumn("NOTE_SBLOCCA_IMPEGNATIVA", esame.note_sblocco_imp, "S",
                        nullo(esame.note_sblocco_imp));
                tInsert.insertColumn("KV", esame.kv, "S", nullo(esame.kv));
                tInsert.insertColumn("MASEC", esame.mas, "S", nullo(esame.mas));
                tInsert.insertColumn("LEA_CLASSE_PRIORITA", esame.lea.codice, "S", nullo(esame.lea.codice));
                tInsert.insertColumn("LEA_GARANZIA_TEMPI", esame.lea.garanzia, "S", nullo(esame.lea.garanzia));
                tInsert.insertColumn("LEA_PRESTAZIONI_PRIMO_ACC", esame.lea.primo_acc, "S", nullo(esame.lea.primo_acc));
                tInsert.insertColumn("IDEN_VISITA", esame.iden_visita, "L", nullo(esame.iden_visita));
                tInsert.insertColumn("AUTORIZZA_MDC", esame.autorizza_mdc, "S", nullo(esame.autorizza_mdc));

                tInsert.doInsert();
                esame.iden = new String();
                // The new row's key is needed before confirmation, because the booking service is
                // told which ESAMI row occupies the slot.
                esame.iden = String.valueOf(sUtil.getIden(fDB.getConnectData(), TypeDB, "SEQ_ESAMI")).trim();

                tInsert.close();

                // The slot is confirmed only after the row exists; a reply of the form
                // "CODE*message" is parsed below, and any reply without "*" after the first
                // character counts as success.
                sApp = client.conferma(esame.iden_posto, esame.iden, esame.forzatura);
                // indexOf must be above zero, so a reply starting with "*" is treated like a reply
                // without a separator.
                if (sApp.indexOf("*") > 0) {
                    String[] vString = sApp.split("[*]");
                    sApp = new String("");
                    // For "ERROR*slot taken", vString[0] is "ERROR" and vString[1] is "slot
                    // taken". Any other code before "*" counts as success and the key is recorded.
                    if (vString[0].equalsIgnoreCase("ERROR")) {
                        String sErrore = "";
                        sErrore = sErrore + "IDEN_ESAME=" + esame.iden + "; ";
                        sErrore = sErrore + "IDEN_POSTO=" + esame.iden_posto + "; ";
                        sErrore = sErrore + "FORZATURA=" + esame.forzatura + "; ";
                        sErrore = sErrore + "DATA_ORA_PRENOTAZIONE=" + esame.data.prenotazione + " "
                                + esame.ora.prenotazione + ";";
                        sErrore = sErrore + "DATA_ORA_ESAME=" + esame.data.esecuzione + " " + esame.ora.esecuzione
                                + ";";
                        // The service's own message follows the context line, which lists the exam
                        // key, slot, forcing flag and both date/time pairs.
                        sErrore = sErrore + "\n" + vString[1];
                        // On rejection the booking is cancelled in the booking service under the
                        // current user's id and IP. The ESAMI row itself is not removed by this
                        // method.
                        client.cancella_multi(esame.iden, String.valueOf(fDB.bUtente.iden_per),
                                fDB.bUtente.IP_COLLEGATO);

                        // inserimento log su TAB_WORK
                        tInsert.setConnection(fDB.getConnectData());
                        tInsert.setTableName("TAB_WORK");
                        tInsert.insertColumn("WEBUSER", "PRENOTAZIONE", "S", false);
                        tInsert.insertColumn("TIPO", "ERRORE", "S", false);
                        // VALORE1 keeps at most the first 149 characters, e.g. a 200-character
                        // message is cut to 149, and a shorter one is stored whole.
                        tInsert.insertColumn("VALORE1", sErrore.substring(0, Math.min(149, sErrore.length())), "S",
                                false);
                        tInsert.insertColumn("VALORE2", fDB.bUtente.login, "S", false);
                        // The timestamp is written as hour followed by a dd/MM/yyyy date, built
                        // from the inherited getHour and getDate helpers.
                        tInsert.insertColumn("VALORE3", getHour() + " " + getDate("dd/MM/yyyy"), "S", false);
                        tInsert.doInsert();
                        tInsert.close();

                        // Joins successive failures with a blank line, so getErrors can show every
                        // rejected booking of this instance.
                        if (!sError.equalsIgnoreCase("")) {
                            sError += "\n\n";
                        }
                        sError += sErrore;
                        // Clearing the key means the COD_EST_ESAMI update is skipped and the key
                        // is not added to sIdens, while launch_extra_db still runs with an empty
                        // key.
                        esame.iden = new String("");
                    } else {
                        concat_iden(esame.iden);
                    }
                } else {
                    concat_iden(esame.iden);
                }

                // Only a single request id is linked here; the per-row idens_richiesta array used
                // by registra is not consulted.
                if ((esame.iden_richiesta != null) && !esame.iden_richiesta.equalsIgnoreCase("")
                        &&!esame.iden.equalsIgnoreCase("")) {
                    tUpdate = new TableUpdate();
                    tUpdate.setConnection(fDB.getConnectData());
                    tUpdate.setTableNameUpd("COD_EST_ESAMI");
                    tUpdate.updateColumn("IDEN_INFOWEB_RICHIESTA", esame.iden_richiesta, "L",
                            nullo(esame.iden_richiesta));
                    tUpdate.setWhereClause("IDEN_ESAME = " + esame.iden);
                    tUpdate.doUpdate();
                    tUpdate.close();
                    tUpdate = null;
                }

                // Receives only this booking's key (empty after a rejection), whereas registra
                // passes every accumulated key.
                regFunc.launch_extra_db(esame.extra_db, esame.iden);
                // Uses the accumulated sIdens, so codes are registered against every successfully
                // confirmed key of this instance, not just the current one.
                regFunc.registraCodici(esame.tipo_registrazione, sIdens, esame.arrivato_da, esame.codici_esterni,
                        esame.nosologico);
            }
            // Returns true even when the service answered ERROR; a rejection shows only through
            // getErrors() and an empty esame.iden. Failures of the insert itself surface as
            // exceptions.
            return true;
        }
        catch (SqlQueryException e) {
            // Same handling as in registra; there is no finally here, so a builder open at the
            // time of the exception is not closed by this method.
            System.out.println(e.getMessage());
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Adds a comma only when the list already has content, then the key in single quotes; after
     * keys 7 and 9, sIdens is "'7','9'".
     */
    private void concat_iden(String sIden) {
        if (!sIdens.equalsIgnoreCase("")) {
            sIdens += ",";
        }
        sIdens += "'" + sIden + "'";
    }

    /**
     * Returns every key registered on this instance so far, in insertion order, already quoted and
     * comma-separated.
     */
    public String getIdensInsert() {
        return sIdens;
    }

    /**
     * Empty if no booking has been rejected; otherwise holds one block per rejection in the order
     * they occurred.
     */
    public String getErrors() {
        return sError;
    }
}
