/*
 * Builds the field configuration for an exam form and emits page script from it. getConfig picks a
 * scheda name from the first letter of codiceStato and the exam's stored state, has gestioneCampi
 * load that scheda, and copies named entries into the shared structConfig. If any step in that
 * load throws, set_default picks one of the private setters instead, and each setter assigns fixed
 * ReadOnly, Editble or Obligatory states. generateCheckControl turns a structConfig into a list of
 * quoted element ids for fields in ReadOnly state. getJsArray wraps the check array of the scheda
 * last read by getConfig in a script block.
 */
package lorvavik.geTabEsami.schedaEsame.configurazione;

import lorvavik.geTabEsami.schedaEsame.dati.datiRead;
import lorvavik.geTabEsami.schedaEsame.dati.structStatoEsame;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.SQLException;

import src.raltavik_gestione_campi.gestioneCampi;
import src.raltavik_gestione_campi.gestioneConstStato;

/**
 * Instances keep state between calls: sConfig and the scheda loaded into gCampi carry over from
 * one getConfig to the next, so getJsArray reflects the most recent getConfig call.
 */
public class configSchedaEsame {
    /**
     * The one structConfig this instance fills and returns. getConfig hands back this same
     * reference on every call, so a caller holding an earlier result sees it change on the next
     * call.
     */
    private structConfig sConfig=null;
    /**
     * Loads a named scheda with readScheda, then serves entries through getCampo and the script
     * array through getArrayCheck. getConfig and getJsArray both use it, so the scheda it last
     * read is state they share.
     */
    private gestioneCampi gCampi=null;
    /**
     * Supplies the ReadOnly, Editble and Obligatory values that the setters write into each
     * field's stato.stato, and the ReadOnly value that generateCheckControl compares against.
     */
    private gestioneConstStato gStato=null;
    /**
     * Kept so getConfig can build a new datiRead on each call. The constructor also reads its
     * bUtente to create gCampi, so the argument must be non-null.
     */
    private functionObj fObj=null;

    /**
     * Creates the helpers and loads the SCHEDA_ESAME configuration group before any getConfig
     * call. sConfig must be created first because its config_db member is assigned just below.
     */
    public configSchedaEsame(functionObj fObj){
        this.sConfig=new structConfig();
        this.gCampi=new gestioneCampi(fObj.bUtente);
        this.gStato=new gestioneConstStato();
        this.fObj=fObj;
										// config_db is a member of sConfig, not of this class, so
										// it travels inside the object that getConfig returns.
										this.sConfig.config_db=new functionConfig(fObj);
										try {
												// An SQLException or SecurityException thrown by
												// loadConfig is caught and dropped, so construction
												// still completes with config_db as loadConfig left
												// it. Other exception types are not caught and leave
												// the constructor.
												this.sConfig.config_db.loadConfig("SCHEDA_ESAME");
										}
										catch (SQLException | SecurityException ex) { }
    }

    /**
     * Returns the field configuration for one exam. The first letter of codiceStato and the stored
     * state of esame choose which scheda gCampi loads, and every section of sConfig is then filled
     * from it by fixed entry names. Letter X forces read-only states. If any step inside the try
     * throws, the message is printed and set_default assigns hard-coded states instead.
     */
    public structConfig getConfig(String codiceStato,structStatoEsame esame){
        String prefisso=new String("SCHEDA_ESAME_");
        String nomeScheda=new String("");
        // A new reader is built on each call from the stored fObj. It is used only to look up the
        // exam's state string below.
        datiRead read=new datiRead(this.fObj);
					// init runs on the shared sConfig before any field is assigned. Fields that
					// neither the scheda reads nor a fallback setter touch keep whatever init
					// leaves in them.
					this.sConfig.init();
        // Only the first character after trimming decides the scheda. This line sits outside the
        // try, so codiceStato must be non-null and non-blank; otherwise substring throws to the
        // caller and set_default is never reached. Example: " M01" trims to "M01" and gives "M".
        String lettera=codiceStato.trim().substring(0,1);
        try{
            // Read inside the try, so failing to obtain the stored state sends control to the
            // catch and the fallback setters rather than out of the method.
            String statoEsame=read.getStatoEsame(esame);
            // The match ignores case, so "X" and "x" both load SCHEDA_ESAME_MA, and the stored
            // state plays no part in the name for this letter.
            if (lettera.equalsIgnoreCase("X")){
                nomeScheda=prefisso+"MA";
            }
            else{
                // When both the letter and the stored state are E in any case, the state part
                // becomes A. So letter E with state E loads SCHEDA_ESAME_EA, not SCHEDA_ESAME_EE.
                // The letter keeps its own case, so "e" with "E" gives SCHEDA_ESAME_eA.
                if (statoEsame.equalsIgnoreCase(lettera) &&	statoEsame.equalsIgnoreCase("E")){
                    statoEsame="A";
                }
                // The name is prefix, letter and stored state joined as they are, with no case
                // change. Example: letter M with state P gives SCHEDA_ESAME_MP; letter A with
                // state P gives SCHEDA_ESAME_AP.
                nomeScheda=prefisso+lettera+statoEsame;
            }
            // Must run before every getCampo below, since each getCampo answers from the scheda
            // read here; it also fixes what getJsArray emits later. If it throws, every assignment
            // below is skipped and the fallback runs.
            this.gCampi.readScheda(nomeScheda);
            // Intestazione
            this.sConfig.intestazione.descr_esame=this.gCampi.getCampo("DESCR_ESAME");
            // Each getCampo result replaces the matching sConfig member as a whole. On the normal
            // path that member's stato.stato therefore comes from the scheda, unless setReadOnly
            // overwrites it afterwards for letter X.
            this.sConfig.intestazione.stato_paziente=this.gCampi.getCampo("STATO_PAZIENTE");
            this.sConfig.intestazione.data_prenotazione=this.gCampi.getCampo("DATA_PRENOTAZIONE");
            this.sConfig.intestazione.ora_prenotazione=this.gCampi.getCampo("ORA_PRENOTAZIONE");
            this.sConfig.intestazione.data_accettazione=this.gCampi.getCampo("DATA_ACCETTAZIONE");
            this.sConfig.intestazione.ora_accettazione=this.gCampi.getCampo("ORA_ACCETTAZIONE");
            this.sConfig.intestazione.data_esecuzione=this.gCampi.getCampo("DATA_ESECUZIONE");
            this.sConfig.intestazione.ora_esecuzione=this.gCampi.getCampo("ORA_ESECUZIONE");
            // Urgenza
            this.sConfig.urgenza.div=this.gCampi.getCampo("DIV_URGENZA");
            // On the non-X path, the div members read here and in the sections below get their
            // state only from the scheda. Of the setters, only setReadOnly assigns these section
            // divs.
            this.sConfig.urgenza.grado_di_urgenza=this.gCampi.getCampo("URGENZA");
            // Dati generali
            this.sConfig.dati_generali.div=this.gCampi.getCampo("DIV_GENERALE");
            // The entry keys do not always match the member names; for example MOD_ACCESSO feeds
            // mod_di_accesso. The quoted strings are the keys the loaded scheda must contain, so
            // renaming either side means changing this mapping by hand.
            this.sConfig.dati_generali.provenienza=this.gCampi.getCampo("PROVENIENZA");
            this.sConfig.dati_generali.onere=this.gCampi.getCampo("ONERE");
            this.sConfig.dati_generali.impegnativa=this.gCampi.getCampo("IMPEGNATIVA");
            this.sConfig.dati_generali.sala_macchina=this.gCampi.getCampo("SALA_MACCHINA");
            this.sConfig.dati_generali.numero_interno=this.gCampi.getCampo("NUMERO_INTERNO");
            this.sConfig.dati_generali.numero_ps=this.gCampi.getCampo("NUMERO_PS");
            this.sConfig.dati_generali.numero_day_service=this.gCampi.getCampo("NUMERO_DAY_SERVICE");
            this.sConfig.dati_generali.cdc=this.gCampi.getCampo("CDC");
            this.sConfig.dati_generali.ticket=this.gCampi.getCampo("TICKET");
            this.sConfig.dati_generali.ricetta=this.gCampi.getCampo("RICETTA");
            this.sConfig.dati_generali.data_ricetta=this.gCampi.getCampo("DATA_RICETTA");
            this.sConfig.dati_generali.tipo_ricetta=this.gCampi.getCampo("TIPO_RICETTA");
            this.sConfig.dati_generali.codice_esenzione=this.gCampi.getCampo("CODICE_ESENZIONE");
            this.sConfig.dati_generali.fascia_oraria=this.gCampi.getCampo("FASCIA_ORARIA");
            this.sConfig.dati_generali.patologia=this.gCampi.getCampo("PATOLOGIA");
            this.sConfig.dati_generali.mod_di_accesso=this.gCampi.getCampo("MOD_ACCESSO");
            this.sConfig.dati_generali.mod_prescrittiva=this.gCampi.getCampo("MOD_PRESCRITTIVA");
            this.sConfig.dati_generali.tipo_day_service=this.gCampi.getCampo("TIPO_DAY_SERVICE");
            this.sConfig.dati_generali.codice_lea=this.gCampi.getCampo("CODICE_LEA");
            this.sConfig.dati_generali.garanzia_lea=this.gCampi.getCampo("GARANZIA_LEA");
            this.sConfig.dati_generali.primo_acc_lea=this.gCampi.getCampo("PRIMO_ACC_LEA");
            // Dati personale
            this.sConfig.dati_personale.div=this.gCampi.getCampo("DIV_PERSONALE");
            this.sConfig.dati_personale.inviante=this.gCampi.getCampo("INVIANTE");
            this.sConfig.dati_personale.proponente=this.gCampi.getCampo("PROPONENTE");
            this.sConfig.dati_personale.refertante=this.gCampi.getCampo("REFERTANTE");
            // TECNICO1 and TECNICO2 fill i_tecnico and ii_tecnico, and INFERMIERE1 and INFERMIERE2
            // fill the two infermiere members. The numbered keys, not the member names, are what
            // getCampo looks up.
            this.sConfig.dati_personale.i_tecnico=this.gCampi.getCampo("TECNICO1");
            this.sConfig.dati_personale.ii_tecnico=this.gCampi.getCampo("TECNICO2");
            this.sConfig.dati_personale.i_infermiere=this.gCampi.getCampo("INFERMIERE1");
            this.sConfig.dati_personale.ii_infermiere=this.gCampi.getCampo("INFERMIERE2");
            this.sConfig.dati_personale.anestesista=this.gCampi.getCampo("ANESTESISTA");
            this.sConfig.dati_personale.esecutore=this.gCampi.getCampo("ESECUTORE");
            this.sConfig.dati_personale.esecutore2=this.gCampi.getCampo("ESECUTORE2");
            this.sConfig.dati_personale.tipo_medico_prescrittore=this.gCampi.getCampo("TIPO_MEDICO_PRESCRITTORE");
            this.sConfig.dati_personale.cod_fiscale_medico=this.gCampi.getCampo("COD_FISC_MEDICO");
            // Dati info
            this.sConfig.dati_info.div=this.gCampi.getCampo("DIV_INFO_GENERALI");
            this.sConfig.dati_info.eta=this.gCampi.getCampo("ETA_PAZIENTE");
            this.sConfig.dati_info.eta_mesi=this.gCampi.getCampo("ETA_PAZIENTE");
            this.sConfig.dati_info.peso=this.gCampi.getCampo("PESO_PAZIENTE");
            this.sConfig.dati_info.quota_accesso_ps=this.gCampi.getCampo("QUOTA_ACCESSO");
            this.sConfig.dati_info.verifica_cod_fisc=this.gCampi.getCampo("VERIFICA_COD_FISC");
            this.sConfig.dati_info.ricetta_stampata=this.gCampi.getCampo("RICETTTA_STAMPATA");
            this.sConfig.dati_info.numero_prestazioni=this.gCampi.getCampo("NUM_PRESTAZIONI");
            this.sConfig.dati_info.kv=this.gCampi.getCampo("KV");
            this.sConfig.dati_info.mas=this.gCampi.getCampo("MAS");
            // quesiti
            this.sConfig.quesiti.div=this.gCampi.getCampo("DIV_QUESITI");
            this.sConfig.quesiti.quesito_clinico=this.gCampi.getCampo("QUESITO_CLINICO");
            this.sConfig.quesiti.quadro_clinico=this.gCampi.getCampo("QUADRO_CLINICO");
            this.sConfig.quesiti.quesito_clinico_codificato=this.gCampi.getCampo("QUESITO_CLINICO_CODIFICATO");
            this.sConfig.quesiti.note=this.gCampi.getCampo("NOTE");
            // Pulsanti
            this.sConfig.pulsanti.annulla=this.gCampi.getCampo("BT_ANNULLA");
            // On the fallback path each setter assigns only some of the six buttons. The rest keep
            // what they held when the exception struck: scheda values if the reads got this far,
            // otherwise what init left.
            this.sConfig.pulsanti.continua=this.gCampi.getCampo("BT_CONTINUA");
            this.sConfig.pulsanti.chiudi=this.gCampi.getCampo("BT_CHIUDI");
            this.sConfig.pulsanti.esenzione=this.gCampi.getCampo("BT_ESENZIONE");
            this.sConfig.pulsanti.registra=this.gCampi.getCampo("BT_REGISTRA");
            this.sConfig.pulsanti.registra_stampa=this.gCampi.getCampo("BT_REGISTRA_STAMPA");
            // Codici esterni
            this.sConfig.codici_esterni.div=this.gCampi.getCampo("DIV_CODICI_ESTERNI");
            this.sConfig.codici_esterni.arrivato_da=this.gCampi.getCampo("ARRIVATO_DA");
            this.sConfig.codici_esterni.nosologico=this.gCampi.getCampo("NOSOLOGICO");
            // The codici_esterni array must have at least ten elements. This loop and every setter
            // write indices 0 to 9, and a shorter array would throw
            // ArrayIndexOutOfBoundsException.
            int i=0;
            while(i<10){
                // Java evaluates the array index before the pre-increment on the right side. So
                // slot 0 gets CODICE_ESTERNO_1 and slot 1 gets CODICE_ESTERNO_2. On the last pass
                // i is 9: slot 9 gets CODICE_ESTERNO_10, and i becomes 10, which ends the loop.
                this.sConfig.codici_esterni.codici_esterni[i]=this.gCampi.getCampo("CODICE_ESTERNO_"+(++i));
            }

            // Scheda in sola lettura
            if (lettera.equalsIgnoreCase("X")){
                this.setReadOnly();
            }
        }
        catch(Exception e){
            // Only the message is printed and the exception is not rethrown. The method still
            // returns sConfig, partly filled from the scheda if the failure came after some reads,
            // unless set_default itself throws.
            System.out.println(e.getMessage());
            // Passes the single trimmed letter, not the full code, and set_default compares it
            // ignoring case. esame is consulted only for M, where its progress flags choose the
            // setter.
            this.set_default(lettera,esame);
        }
        return this.sConfig;
    }

    /**
     * Builds a comma-separated list of single-quoted ids, one for each tested field whose
     * stato.stato equals ReadOnly. Only the 32 fields tested below count. Others, such as
     * numero_ps, fascia_oraria, the dati_info members, the buttons, the divs and the external
     * codes, never appear whatever their state, and Editble or Obligatory fields are left out.
     */
    public String generateCheckControl(structConfig config){
        // Starts with an empty quoted string, so every addition can begin with ", " and the result
        // is a well-formed list even when nothing matches. Example: if only data_prenotazione and
        // grado_di_urgenza are ReadOnly, the result is '', 'data_pre', 'urgente'.
        String controllo=new String("''");
        // A null config yields just '' with no ids.
        if(config!=null){
            // Each field is tested on its own, so each id appears at most once. The order of these
            // tests fixes the order of ids in the result.
            if(config.intestazione.descr_esame.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_esa'";}
            if(config.intestazione.stato_paziente.stato.stato==this.gStato.ReadOnly){controllo+=", 'Htip_esec'";}
            if(config.intestazione.data_prenotazione.stato.stato==this.gStato.ReadOnly){controllo+=", 'data_pre'";}
            if(config.intestazione.ora_prenotazione.stato.stato==this.gStato.ReadOnly){controllo+=", 'ora_pre'";}
            if(config.intestazione.data_accettazione.stato.stato==this.gStato.ReadOnly){controllo+=", 'data_acc'";}
            if(config.intestazione.ora_accettazione.stato.stato==this.gStato.ReadOnly){controllo+=", 'ora_acc'";}
            if(config.intestazione.data_esecuzione.stato.stato==this.gStato.ReadOnly){controllo+=", 'data_ese'";}
            if(config.intestazione.ora_esecuzione.stato.stato==this.gStato.ReadOnly){controllo+=", 'ora_ese'";}
            if(config.urgenza.grado_di_urgenza.stato.stato==this.gStato.ReadOnly){controllo+=", 'urgente'";}
            if(config.dati_generali.provenienza.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_pro'";}
            if(config.dati_generali.onere.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hcod_one_pro'";}
            if(config.dati_generali.impegnativa.stato.stato==this.gStato.ReadOnly){controllo+=", 'impegnativa'";}
            if(config.dati_generali.sala_macchina.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_sal'";}
            if(config.dati_generali.numero_interno.stato.stato==this.gStato.ReadOnly){controllo+=", 'numinterno'";}
            // The ids are fixed strings paired by hand with config members and are not derived
            // from member names; cdc, for example, gives 'Hreparto'. Covering a new field means
            // adding its own line here.
            if(config.dati_generali.cdc.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hreparto'";}
            if(config.dati_generali.ticket.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_tick'";}
            if(config.dati_generali.ricetta.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hcod_tipo_ricetta'";}
            if(config.dati_generali.codice_esenzione.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_esenzione'";}
            if(config.dati_personale.inviante.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_medi'";}
            if(config.dati_personale.proponente.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_medp'";}
            if(config.dati_personale.refertante.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_medr'";}
            if(config.dati_personale.i_tecnico.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_tec1'";}
            if(config.dati_personale.ii_tecnico.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_tec2'";}
            if(config.dati_personale.i_infermiere.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_inf1'";}
            if(config.dati_personale.ii_infermiere.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_inf2'";}
            if(config.dati_personale.anestesista.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_ane'";}
            if(config.dati_personale.esecutore.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_mede'";}
            if(config.dati_personale.esecutore2.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hiden_mede2'";}
            if(config.quesiti.quesito_clinico.stato.stato==this.gStato.ReadOnly){controllo+=", 'txtQuesitoClinico'";}
            if(config.quesiti.quadro_clinico.stato.stato==this.gStato.ReadOnly){controllo+=", 'txtQuadroClinico'";}
            if(config.quesiti.quesito_clinico_codificato.stato.stato==this.gStato.ReadOnly){controllo+=", 'Hcod_quesito_clinico'";}
            if(config.quesiti.note.stato.stato==this.gStato.ReadOnly){controllo+=", 'txtNote'";}
        }
        return controllo;
    }

    /**
     * Returns a script block made of the check array text from the scheda gCampi last read,
     * followed by calls to set_eventi_check and copyStato. Call it after getConfig, so the array
     * matches the scheda behind the returned configuration.
     */
    public String getJsArray(){
        String script=new String("");
        script="\n<script>"+this.gCampi.getArrayCheck();
        // The two calls come after the array text, so in the browser they run after that text has
        // been evaluated. Output shape: newline, <script>, the array text, tab-indented
        // set_eventi_check(); and copyStato(); lines, then </script> and a newline.
        script+="\n\tset_eventi_check();";
         script+="\n\tcopyStato();";
        script+="\n</script>\n";
        return script;
    }

    /**
     * Fallback used when loading from the scheda fails. It picks one hard-coded state set from the
     * letter, ignoring case. Any letter other than X, P, A, I, E or M matches no branch, so no
     * states are assigned here and sConfig is returned as the try left it.
     */
    private void set_default(String codiceStato,structStatoEsame esame){
        if (codiceStato.equalsIgnoreCase("X")){
            this.setReadOnly();
        }
        else if (codiceStato.equalsIgnoreCase("P")){
            this.setPrenotatoIns();
        }
        else if (codiceStato.equalsIgnoreCase("A") || codiceStato.equalsIgnoreCase("I")){
            this.setAccettatoIns();
        }
        else if (codiceStato.equalsIgnoreCase("E")){
            this.setEsecuzioneIns();
        }
        else if (codiceStato.equalsIgnoreCase("M")){
            // The flags are compared as the strings "1" and "0", tested in order, and the first
            // match wins. Example: prenotato 1 with accettato 0 picks setPrenotatoMod even if
            // eseguito is 1; prenotato 1, accettato 1, eseguito 0 picks setAccettatoMod. Each flag
            // that a test reaches must be non-null, since equalsIgnoreCase is called on it.
            if (esame.prenotato.equalsIgnoreCase("1") && esame.accettato.equalsIgnoreCase("0")){
                this.setPrenotatoMod();
            }
            else if (esame.accettato.equalsIgnoreCase("1") && esame.eseguito.equalsIgnoreCase("0")){
                this.setAccettatoMod();
            }
            else if (esame.eseguito.equalsIgnoreCase("1") && esame.refertato.equalsIgnoreCase("0")){
                this.setEsecuzioneMod();
            }
            else if (esame.refertato.equalsIgnoreCase("1") && esame.definitivo.equalsIgnoreCase("0")){
                this.setRefertato();
            }
            else{
                this.setDefinitivo();
            }
        }
    }

    /**
     * State set for letter P on the fallback path. The header is read-only except stato_paziente,
     * and sala_macchina, cdc and fascia_oraria are the read-only general fields. Only continua and
     * annulla are assigned among the buttons. The other four buttons, and every section div except
     * the external-codes one, keep their prior state.
     */
    private void setPrenotatoIns(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.ReadOnly;
        // stato_paziente is Editble in every set except setRefertato, setDefinitivo and
        // setReadOnly, which lock it.
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.Editble;
        // Among staff fields, this set leaves only inviante, proponente, refertante,
        // tipo_medico_prescrittore and cod_fiscale_medico editable. The technicians, nurses,
        // anestesista and both esecutore entries are read-only.
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        // Before execution, quesito_clinico and note are editable while quadro_clinico and the
        // coded quesito are read-only. The execution sets swap the first three of these and keep
        // note editable.
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.note.stato.stato=this.gStato.Editble;
        // continua is assigned only here and in setReadOnly; setPrenotatoMod uses registra and
        // chiudi instead.
        this.sConfig.pulsanti.continua.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.annulla.stato.stato=this.gStato.Editble;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        // Marks all ten external codes read-only, with postfix i++ indexing 0 through 9. The same
        // loop ends every setter, so no fallback state makes an external code editable.
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

    /**
     * State set for M when prenotato is 1 and accettato is 0. Every field gets the same value as
     * in setPrenotatoIns; only the buttons differ.
     */
    private void setPrenotatoMod(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.note.stato.stato=this.gStato.Editble;
        // continua and annulla are not touched here, so they keep whatever they held before the
        // fallback ran.
        this.sConfig.pulsanti.registra.stato.stato=this.gStato.Editble;
								this.sConfig.pulsanti.chiudi.stato.stato=this.gStato.Editble;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

    /**
     * State set for letters A and I. Compared with setPrenotatoIns, descr_esame,
     * data_accettazione, ora_accettazione and sala_macchina become editable, and every other field
     * matches. The buttons assigned are registra and annulla.
     */
    private void setAccettatoIns(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        // The acceptance date and time are editable only in the two accettato sets; every other
        // setter makes them read-only.
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.note.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.registra.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.annulla.stato.stato=this.gStato.Editble;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

    /**
     * Used for M when accettato is "1" and eseguito is "0". Field states match
     * setAccettatoIns. Of the buttons, registra,
     * registra_stampa, esenzione and chiudi get 20.
     */
    private void setAccettatoMod(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.note.stato.stato=this.gStato.Editble;
        // annulla, which setAccettatoIns assigns, is left untouched here.
        this.sConfig.pulsanti.registra.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.registra_stampa.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.esenzione.stato.stato=this.gStato.Editble;
								this.sConfig.pulsanti.chiudi.stato.stato=this.gStato.Editble;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

    /**
     * State set for letter E. The header is read-only except stato_paziente, and grado_di_urgenza,
     * sala_macchina, cdc, fascia_oraria and patologia are read-only too. Every staff field becomes
     * editable, including those the earlier sets lock. The buttons assigned are registra and
     * annulla.
     */
    private void setEsecuzioneIns(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        // grado_di_urgenza is read-only in the two execution sets, setDefinitivo and setReadOnly;
        // setRefertato makes it editable again.
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.Editble;
        // The technicians, nurses, anestesista and both esecutore entries are editable only in
        // setEsecuzioneIns and setEsecuzioneMod.
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.note.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.registra.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.annulla.stato.stato=this.gStato.Editble;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

    /**
     * State set for M when eseguito is 1 and refertato is 0, once the earlier pairs have failed.
     * Fields match setEsecuzioneIns except eta, eta_mesi and peso, which become read-only. The
     * buttons assigned are registra, esenzione and chiudi, not annulla.
     */
    private void setEsecuzioneMod(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.Editble;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.Editble;
        // From here on, in setRefertato, setDefinitivo and setReadOnly, age and weight stay
        // read-only.
        this.sConfig.dati_info.eta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.note.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.registra.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.esenzione.stato.stato=this.gStato.Editble;
								this.sConfig.pulsanti.chiudi.stato.stato=this.gStato.Editble;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

    /**
     * State set for M when refertato is 1 and definitivo is 0. The whole header is read-only,
     * stato_paziente included, yet grado_di_urgenza is editable again. From provenienza through
     * codice_esenzione the general fields stay editable except sala_macchina and cdc, while
     * fascia_oraria, patologia and every field after it are locked. The buttons assigned are
     * registra, esenzione and chiudi.
     */
    private void setRefertato(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.Editble;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.Editble;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.Editble;
        // refertante turns read-only here and stays so in the later sets. inviante and proponente
        // remain editable until setDefinitivo.
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.eta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.ReadOnly;
        // These four dati_info fields are editable in every set up to this one and read-only only
        // in setDefinitivo and setReadOnly.
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        // Of the quesiti, only note stays editable in this set.
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.note.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.registra.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.esenzione.stato.stato=this.gStato.Editble;
								this.sConfig.pulsanti.chiudi.stato.stato=this.gStato.Editble;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

    /**
     * Fallback for M when no earlier flag pair matched. Every field is read-only except kv and
     * mas, and only esenzione and chiudi are assigned among the buttons, both Editble. Unlike
     * setReadOnly, it leaves the section divs and four buttons unassigned and keeps esenzione
     * Editble.
     */
    private void setDefinitivo(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.eta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.ReadOnly;
        // kv and mas are Editble in every fallback set, this one and setReadOnly included, so they
        // are the only fields the fallback never locks.
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.note.stato.stato=this.gStato.ReadOnly;
        this.sConfig.pulsanti.esenzione.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.chiudi.stato.stato=this.gStato.Editble;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

    /**
     * Used for letter X on both paths of getConfig. Every field is read-only except kv and mas.
     * All six buttons are assigned, chiudi alone as Editble, so no button keeps a scheda value. It
     * is also the only setter that gives the urgenza, dati_generali, dati_personale, dati_info and
     * quesiti divs a state.
     */
    private void setReadOnly(){
        this.sConfig.intestazione.descr_esame.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.stato_paziente.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_prenotazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_accettazione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.data_esecuzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.intestazione.ora_esecuzione.stato.stato=this.gStato.ReadOnly;
        // Obligatory appears only for these five section divs, and only in this set.
        // generateCheckControl tests for ReadOnly alone and checks no div, so these divs never add
        // ids there.
        this.sConfig.urgenza.div.stato.stato=this.gStato.Obligatory;
        this.sConfig.urgenza.grado_di_urgenza.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.div.stato.stato=this.gStato.Obligatory;
        this.sConfig.dati_generali.provenienza.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.onere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.impegnativa.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.sala_macchina.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_interno.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_ps.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.numero_day_service.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.cdc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ticket.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.ricetta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.data_ricetta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.tipo_ricetta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.codice_esenzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.fascia_oraria.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.patologia.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.mod_di_accesso.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.mod_prescrittiva.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.tipo_day_service.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.codice_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.garanzia_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_generali.primo_acc_lea.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.div.stato.stato=this.gStato.Obligatory;
        this.sConfig.dati_personale.inviante.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.proponente.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.refertante.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_tecnico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.i_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.ii_infermiere.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.anestesista.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.esecutore2.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.tipo_medico_prescrittore.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_personale.cod_fiscale_medico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.div.stato.stato=this.gStato.Obligatory;
        this.sConfig.dati_info.eta.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.eta_mesi.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.peso.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.quota_accesso_ps.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.verifica_cod_fisc.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.ricetta_stampata.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.numero_prestazioni.stato.stato=this.gStato.ReadOnly;
        this.sConfig.dati_info.kv.stato.stato=this.gStato.Editble;
        this.sConfig.dati_info.mas.stato.stato=this.gStato.Editble;
        this.sConfig.quesiti.div.stato.stato=this.gStato.Obligatory;
        this.sConfig.quesiti.quesito_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quadro_clinico.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.quesito_clinico_codificato.stato.stato=this.gStato.ReadOnly;
        this.sConfig.quesiti.note.stato.stato=this.gStato.ReadOnly;
								// Each of the six buttons gets an explicit state here, so none
								// keeps the value the MA scheda supplied.
								this.sConfig.pulsanti.annulla.stato.stato=this.gStato.ReadOnly;
        this.sConfig.pulsanti.continua.stato.stato=this.gStato.ReadOnly;
        this.sConfig.pulsanti.chiudi.stato.stato=this.gStato.Editble;
        this.sConfig.pulsanti.esenzione.stato.stato=this.gStato.ReadOnly;
        this.sConfig.pulsanti.registra.stato.stato=this.gStato.ReadOnly;
        this.sConfig.pulsanti.registra_stampa.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.div.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.arrivato_da.stato.stato=this.gStato.ReadOnly;
        this.sConfig.codici_esterni.nosologico.stato.stato=this.gStato.ReadOnly;
        int i=0;
        while(i<10){
            this.sConfig.codici_esterni.codici_esterni[i++].stato.stato=this.gStato.ReadOnly;
        }

    }

}
