/*
 * Maps a table (ESAMI by default) onto typed setters built on Anag_Esami_Parent: each setter
 * passes a fixed column name and value to an inherited helper. setFieldString gets a per-column
 * length, setField01 and setFieldSN handle flag columns, and setFieldDatetime takes timestamps.
 * Date overloads format through DateUtils.getDateYYYYMMDD and then call the String setter, so both
 * forms share one path. Two overridden hooks supply column names to the parent. setCOM_RES_query
 * is the only method that reads the database: it checks a code in comuni over the inherited
 * statement's connection before storing it.
 */
package calrorio.database.polaris;

import calrorio.utils.DateUtils;

public class Esami extends Anag_Esami_Parent {

    /**
     * Binds to the ESAMI table; the statement is handed to the parent and is later the source of
     * the connection used by setCOM_RES_query.
     */
    public Esami(java.sql.Statement stmIn) {
        super("ESAMI", stmIn);
    }

    /**
     * Lets the same column setters target another table name with the same layout, for example a
     * table with a different name but identical columns.
     */
    public Esami(String table, java.sql.Statement stmIn) {
        super(table, stmIn);
    }

    /**
     * Hook the parent uses for the DICOM identifier column; setID_ESAME_DICOM below goes through
     * setID_DICOM, which reaches this column name through this override.
     */
    @Override
    protected String getID_DICOM() {
        return "ID_ESAME_DICOM";
    }

    /**
     * Hook naming the identifier field the parent uses for its COD_EST_ handling; returns
     * IDEN_ESAME here rather than a column of this class's own setters.
     */
    @Override
    protected String getCOD_EST_IdenField() {
        return "IDEN_ESAME";
    }

    public void setIDEN_ANAG(String valoreIn) {
        setField("IDEN_ANAG", valoreIn);
    }

    /**
     * Date columns kept as strings pass a limit of 8 to setFieldString, the same limit used for
     * every date-as-string column in this class (DAT_PRE, DAT_CONS, DATA_EXP and the others).
     */
    public void setDAT_ESA(String valoreIn) {
        setFieldString("DAT_ESA", valoreIn, 8);
    }

    /**
     * Converts first and then delegates, so a Date and an already formatted string end in the same
     * setFieldString call with the same limit.
     */
    public void setDAT_ESA(java.util.Date valoreIn) {
        setDAT_ESA(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    public void setIDEN_PRO(String valoreIn) {
        setField("IDEN_PRO", valoreIn);
    }

    public void setTIP_ESEC(String valoreIn) {
        setField("TIP_ESEC", valoreIn);
    }

    public void setIDEN_REF(String valoreIn) {
        setField("IDEN_REF", valoreIn);
    }

    public void setIDEN_TICK(String valoreIn) {
        setField("IDEN_TICK", valoreIn);
    }

    /**
     * Free-text columns carry their own limits (2000 here, 1000 for QUADRO_CLI, 4000 for NOTE),
     * each given to setFieldString by the setter that owns the column.
     */
    public void setQUESITO(String valoreIn) {
        setFieldString("QUESITO", valoreIn, 2000);
    }

    /**
     * Single-character codes such as INT_EST, URGENTE, MATTINA and VISIONE pass a limit of 1
     * instead of going through the flag helpers.
     */
    public void setINT_EST(String valoreIn) {
        setFieldString("INT_EST", valoreIn, 1);
    }

    public void setIDEN_SAL(String valoreIn) {
        setField("IDEN_SAL", valoreIn);
    }

    public void setIDEN_MAC(String valoreIn) {
        setField("IDEN_MAC", valoreIn);
    }

    public void setIDEN_ARE(String valoreIn) {
        setField("IDEN_ARE", valoreIn);
    }

    public void setIDEN_TEC(String valoreIn) {
        setField("IDEN_TEC", valoreIn);
    }

    public void setIDEN_MEDP(String valoreIn) {
        setField("IDEN_MEDP", valoreIn);
    }

    public void setIDEN_MEDI(String valoreIn) {
        setField("IDEN_MEDI", valoreIn);
    }

    public void setIDEN_MEDR(String valoreIn) {
        setField("IDEN_MEDR", valoreIn);
    }

    public void setURGENTE(String valoreIn) {
        setFieldString("URGENTE", valoreIn, 1);
    }

    /**
     * Workflow state columns (PRENOTATO, ESEGUITO, REFERTATO, ACCETTATO, FINE_ESECUZIONE) all go
     * through setField01, not setFieldString, so the value handling is left to that inherited
     * helper.
     */
    public void setPRENOTATO(String valoreIn) {
        setField01("PRENOTATO", valoreIn);
    }

    public void setESEGUITO(String valoreIn) {
        setField01("ESEGUITO", valoreIn);
    }

    public void setREFERTATO(String valoreIn) {
        setField01("REFERTATO", valoreIn);
    }

    public void setIDEN_ESA(String valoreIn) {
        setField("IDEN_ESA", valoreIn);
    }

    /**
     * Unlike the other date-as-string columns, DAT_ACC uses setFieldDataAAAAMMGG instead of
     * setFieldString with a limit of 8, so the string overload and the Date overload both reach
     * that helper.
     */
    public void setDAT_ACC(String valoreIn) {
        setFieldDataAAAAMMGG("DAT_ACC", valoreIn);
    }

    public void setDAT_ACC(java.util.Date valoreIn) {
        setDAT_ACC(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    public void setDAT_PRE(String valoreIn) {
        setFieldString("DAT_PRE", valoreIn, 8);
    }

    public void setDAT_PRE(java.util.Date valoreIn) {
        setDAT_PRE(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    /**
     * Time columns (ORA_ESA, ORA_PRE, ORA_ACC and the anaesthesia and procedure times) all use a
     * limit of 5.
     */
    public void setORA_ESA(String valoreIn) {
        setFieldString("ORA_ESA", valoreIn, 5);
    }

    public void setMATTINA(String valoreIn) {
        setFieldString("MATTINA", valoreIn, 1);
    }

    public void setVISIONE(String valoreIn) {
        setFieldString("VISIONE", valoreIn, 1);
    }

    public void setPRELEVANTE(String valoreIn) {
        setFieldString("PRELEVANTE", valoreIn, 30);
    }

    public void setNUM_IMM(String valoreIn) {
        setField("NUM_IMM", valoreIn);
    }

    public void setNOM_IMM(String valoreIn) {
        setFieldString("NOM_IMM", valoreIn, 50);
    }

    public void setCONSEGNANTE(String valoreIn) {
        setFieldString("CONSEGNANTE", valoreIn, 30);
    }

    public void setDAT_CONS(String valoreIn) {
        setFieldString("DAT_CONS", valoreIn, 8);
    }

    public void setDAT_CONS(java.util.Date valoreIn) {
        setDAT_CONS(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    public void setUTE_PRE(String valoreIn) {
        setField("UTE_PRE", valoreIn);
    }

    public void setUTE_ACC(String valoreIn) {
        setField("UTE_ACC", valoreIn);
    }

    public void setUTE_ESE(String valoreIn) {
        setField("UTE_ESE", valoreIn);
    }

    public void setSTATO(String valoreIn) {
        setFieldString("STATO", valoreIn, 50);
    }

    public void setORA_PRE(String valoreIn) {
        setFieldString("ORA_PRE", valoreIn, 5);
    }

    public void setACCETTATO(String valoreIn) {
        setField01("ACCETTATO", valoreIn);
    }

    /**
     * Exposure values such as KV, MSEC, MASEC and MA, and their PC_ counterparts, use plain
     * setField with no length limit and no numeric check in this class.
     */
    public void setKV(String valoreIn) {
        setField("KV", valoreIn);
    }

    public void setMSEC(String valoreIn) {
        setField("MSEC", valoreIn);
    }

    public void setMASEC(String valoreIn) {
        setField("MASEC", valoreIn);
    }

    public void setMA(String valoreIn) {
        setField("MA", valoreIn);
    }

    public void setPC_KV(String valoreIn) {
        setField("PC_KV", valoreIn);
    }

    public void setPC_MSEC(String valoreIn) {
        setField("PC_MSEC", valoreIn);
    }

    public void setPC_MA(String valoreIn) {
        setField("PC_MA", valoreIn);
    }

    public void setPC_MASEC(String valoreIn) {
        setField("PC_MASEC", valoreIn);
    }

    public void setDOSAGGIO(String valoreIn) {
        setField("DOSAGGIO", valoreIn);
    }

    public void setDISTANZA(String valoreIn) {
        setField("DISTANZA", valoreIn);
    }

    public void setFLAG_EXP(String valoreIn) {
        setFieldString("FLAG_EXP", valoreIn, 1);
    }

    /**
     * Checks that the code exists in comuni before storing it; returns true only when a matching
     * row was found and COM_RES was set, and false for a null code, a missing row or any
     * SQLException.
     */
    public boolean setCOM_RES_query(String valoreIn) {
        // A null code returns at once, before any statement is prepared, and COM_RES is left as it
        // was.
        if (valoreIn == null) {
            return false;
        }
        java.sql.PreparedStatement queryIn = null;
        java.sql.ResultSet searchIn = null;
        try {
            // Uses the connection behind the inherited statement and a bound parameter, so the
            // code is never spliced into the SQL text.
            queryIn = stm.getConnection().prepareStatement("select XXX_CCOM from comuni where XXX_CCOM=?");
            queryIn.setString(1, valoreIn);
            searchIn = queryIn.executeQuery();
            // One matching row is enough; for example a code present in comuni leads to setCOM_RES
            // with that same code and a result of true.
            if (searchIn.next()) {
                setCOM_RES(valoreIn);
                searchIn.close();
                queryIn.close();
                searchIn = null;
                return true;
            }
            // No matching row: resources are closed and COM_RES stays unchanged.
            searchIn.close();
            queryIn.close();
            searchIn = null;
            return false;
        } catch (java.sql.SQLException e) {
            closeQuietly(searchIn, queryIn);
            return false;
        }
    }

    /**
     * Closes the result set and then the statement in separate try blocks, so a failure on the
     * first does not keep the second open; null arguments are skipped and close errors are
     * dropped.
     */
    private static void closeQuietly(java.sql.ResultSet rs, java.sql.Statement ps) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (java.sql.SQLException e) {
        }
        try {
            if (ps != null) {
                ps.close();
            }
        } catch (java.sql.SQLException e) {
        }
    }

    /**
     * Limit 6 is the width used for the validated code; setCOM_RES_query stores through this
     * setter, and callers can also call it directly without the lookup.
     */
    public void setCOM_RES(String valoreIn) {
        setFieldString("COM_RES", valoreIn, 6);
    }

    public void setNUM_PRE(String valoreIn) {
        setField("NUM_PRE", valoreIn);
    }

    /**
     * Writes NUM_PRE on the inherited COD_EST_ object, not on this row, unlike setNUM_PRE just
     * above, which sets the column here.
     */
    public void setCOD_EST_NUM_PRE(String valoreIn) {
        COD_EST_.setField("NUM_PRE", valoreIn);
    }

    public void setDATA_EXP(String valoreIn) {
        setFieldString("DATA_EXP", valoreIn, 8);
    }

    public void setDATA_EXP(java.util.Date valoreIn) {
        setDATA_EXP(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    public void setREPARTO(String valoreIn) {
        setFieldString("REPARTO", valoreIn, 10);
    }

    public void setIDEN_INF(String valoreIn) {
        setField("IDEN_INF", valoreIn);
    }

    public void setIDEN_MEDE(String valoreIn) {
        setField("IDEN_MEDE", valoreIn);
    }

    public void setIDEN_ANE(String valoreIn) {
        setField("IDEN_ANE", valoreIn);
    }

    public void setCOD_SNC21(String valoreIn) {
        setFieldString("COD_SNC21", valoreIn, 20);
    }

    public void setCOD_SNC22(String valoreIn) {
        setFieldString("COD_SNC22", valoreIn, 20);
    }

    public void setCOD_SNC23(String valoreIn) {
        setFieldString("COD_SNC23", valoreIn, 20);
    }

    public void setSTATO_CARTELLA(String valoreIn) {
        setFieldString("STATO_CARTELLA", valoreIn, 20);
    }

    public void setEXTRA1(String valoreIn) {
        setFieldString("EXTRA1", valoreIn, 30);
    }

    public void setPR_BUSTA(String valoreIn) {
        setFieldString("PR_BUSTA", valoreIn, 1);
    }

    public void setNUM_GIORNO(String valoreIn) {
        setField("NUM_GIORNO", valoreIn);
    }

    /**
     * Insert and change timestamps take only a Date and use setFieldDatetime, so they have no
     * string overload and no YYYYMMDD conversion.
     */
    public void setDATA_INS_PRE(java.util.Date valoreIn) {
        setFieldDatetime("DATA_INS_PRE", valoreIn);
    }

    public void setDATA_INS_ACC(java.util.Date valoreIn) {
        setFieldDatetime("DATA_INS_ACC", valoreIn);
    }

    public void setDATA_INS_ESE(java.util.Date valoreIn) {
        setFieldDatetime("DATA_INS_ESE", valoreIn);
    }

    public void setDATA_MOD_PRE(java.util.Date valoreIn) {
        setFieldDatetime("DATA_MOD_PRE", valoreIn);
    }

    public void setDATA_MOD_ACC(java.util.Date valoreIn) {
        setFieldDatetime("DATA_MOD_ACC", valoreIn);
    }

    public void setDATA_MOD_ESE(java.util.Date valoreIn) {
        setFieldDatetime("DATA_MOD_ESE", valoreIn);
    }

    public void setUTE_MOD_PRE(String valoreIn) {
        setField("UTE_MOD_PRE", valoreIn);
    }

    public void setUTE_MOD_ACC(String valoreIn) {
        setField("UTE_MOD_ACC", valoreIn);
    }

    public void setUTE_MOD_ESE(String valoreIn) {
        setField("UTE_MOD_ESE", valoreIn);
    }

    public void setFASCIA_ORARIA(String valoreIn) {
        setField("FASCIA_ORARIA", valoreIn);
    }

    public void setRICHIESTA_REFERTAZIONE(String valoreIn) {
        setFieldString("RICHIESTA_REFERTAZIONE", valoreIn, 100);
    }

    public void setURL_WEB(String valoreIn) {
        setFieldString("URL_WEB", valoreIn, 250);
    }

    public void setDATA_RIENTRO(String valoreIn) {
        setFieldString("DATA_RIENTRO", valoreIn, 8);
    }

    public void setDATA_RIENTRO(java.util.Date valoreIn) {
        setDATA_RIENTRO(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    public void setCOD_SALA_RICHIESTA(String valoreIn) {
        setFieldString("COD_SALA_RICHIESTA", valoreIn, 50);
    }

    /**
     * Yes/no columns such as CONFERMATO, RICHIESTA_COPIA, DELETED and FLAG_CONSENSO use
     * setFieldSN, a different helper from the setField01 workflow flags.
     */
    public void setCONFERMATO(String valoreIn) {
        setFieldSN("CONFERMATO", valoreIn);
    }

    public void setIDEN_ONERE(String valoreIn) {
        setField("IDEN_ONERE", valoreIn);
    }

    public void setPREMEDICAZIONE(String valoreIn) {
        setFieldString("PREMEDICAZIONE", valoreIn, 255);
    }

    public void setORA_INI_ANESTESIA(String valoreIn) {
        setFieldString("ORA_INI_ANESTESIA", valoreIn, 5);
    }

    public void setORA_FINE_ANESTESIA(String valoreIn) {
        setFieldString("ORA_FINE_ANESTESIA", valoreIn, 5);
    }

    public void setORA_INI_PROCEDURA(String valoreIn) {
        setFieldString("ORA_INI_PROCEDURA", valoreIn, 5);
    }

    public void setORA_FINE_PROCEDURA(String valoreIn) {
        setFieldString("ORA_FINE_PROCEDURA", valoreIn, 5);
    }

    public void setPROCEDURA(String valoreIn) {
        setFieldString("PROCEDURA", valoreIn, 100);
    }

    public void setDESCR_PROCEDURA(String valoreIn) {
        setFieldString("DESCR_PROCEDURA", valoreIn, 255);
    }

    public void setEQUIVAL_DOSE(String valoreIn) {
        setFieldString("EQUIVAL_DOSE", valoreIn, 10);
    }

    public void setNUM_VERBALE(String valoreIn) {
        setFieldString("NUM_VERBALE", valoreIn, 20);
    }

    public void setMOTIVO_SOSPESO(String valoreIn) {
        setFieldString("MOTIVO_SOSPESO", valoreIn, 500);
    }

    /**
     * Delegates to the parent's setID_DICOM instead of naming the column here, so the column comes
     * from the getID_DICOM override.
     */
    public void setID_ESAME_DICOM(String valoreIn) {
        setID_DICOM(valoreIn);
    }

    public void setRICHIESTA_COPIA(String valoreIn) {
        setFieldSN("RICHIESTA_COPIA", valoreIn);
    }

    public void setDATA_RICHIESTA_COPIA(String valoreIn) {
        setFieldString("DATA_RICHIESTA_COPIA", valoreIn, 8);
    }

    public void setDATA_RICHIESTA_COPIA(java.util.Date valoreIn) {
        setDATA_RICHIESTA_COPIA(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    public void setNUM_COPIE(String valoreIn) {
        setField("NUM_COPIE", valoreIn);
    }

    public void setTIPO_RICHIESTA(String valoreIn) {
        setFieldString("TIPO_RICHIESTA", valoreIn, 1);
    }

    public void setIDEN_EVADI_DUPLICATI(String valoreIn) {
        setField("IDEN_EVADI_DUPLICATI", valoreIn);
    }

    public void setDATA_EVADI_DUPLICATI(java.util.Date valoreIn) {
        setFieldDatetime("DATA_EVADI_DUPLICATI", valoreIn);
    }

    public void setKEY_PREGRESSO(String valoreIn) {
        setFieldString("KEY_PREGRESSO", valoreIn, 50);
    }

    public void setPRECARICATO(String valoreIn) {
        setFieldString("PRECARICATO", valoreIn, 8);
    }

    public void setNUM_ESPOSIZIONI(String valoreIn) {
        setField("NUM_ESPOSIZIONI", valoreIn);
    }

    public void setISOTOPO(String valoreIn) {
        setFieldString("ISOTOPO", valoreIn, 100);
    }

    public void setIDEN_PROTEZIONE(String valoreIn) {
        setField("IDEN_PROTEZIONE", valoreIn);
    }

    public void setIDEN_TEC2(String valoreIn) {
        setField("IDEN_TEC2", valoreIn);
    }

    public void setIDEN_INF2(String valoreIn) {
        setField("IDEN_INF2", valoreIn);
    }

    public void setQUADRO_CLI(String valoreIn) {
        setFieldString("QUADRO_CLI", valoreIn, 1000);
    }

    public void setSTATO_CONSEGNE(String valoreIn) {
        setFieldString("STATO_CONSEGNE", valoreIn, 2);
    }

    public void setIDEN_ESENZIONE_PATOLOGIA(String valoreIn) {
        setField("IDEN_ESENZIONE_PATOLOGIA", valoreIn);
    }

    public void setCOD_QUESITO_CLINICO(String valoreIn) {
        setField("COD_QUESITO_CLINICO", valoreIn);
    }

    public void setNOTE(String valoreIn) {
        setFieldString("NOTE", valoreIn, 4000);
    }

    public void setLOCK_REFERTO(String valoreIn) {
        setFieldString("LOCK_REFERTO", valoreIn, 1);
    }

    public void setDELETED(String valoreIn) {
        setFieldSN("DELETED", valoreIn);
    }

    public void setPREGRESSO_ELABORATO(String valoreIn) {
        setFieldSN("PREGRESSO_ELABORATO", valoreIn);
    }

    public void setNUMIMP_NUMRICH(String valoreIn) {
        setFieldString("NUMIMP_NUMRICH", valoreIn, 20);
    }

    public void setCOD_TIPO_RICETTA(String valoreIn) {
        setFieldString("COD_TIPO_RICETTA", valoreIn, 2);
    }

    public void setDATA_RICE(String valoreIn) {
        setFieldString("DATA_RICE", valoreIn, 8);
    }

    public void setDATA_RICE(java.util.Date valoreIn) {
        setDATA_RICE(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    public void setTIPO_RICE(String valoreIn) {
        setFieldString("TIPO_RICE", valoreIn, 2);
    }

    public void setFLAG_CONSENSO(String valoreIn) {
        setFieldSN("FLAG_CONSENSO", valoreIn);
    }

    public void setORA_ACC(String valoreIn) {
        setFieldString("ORA_ACC", valoreIn, 5);
    }

    public void setMOTIVO_CANCELLAZIONE(String valoreIn) {
        setFieldString("MOTIVO_CANCELLAZIONE", valoreIn, 500);
    }

    public void setUTE_MOD_FCONSENSO(String valoreIn) {
        setField("UTE_MOD_FCONSENSO", valoreIn);
    }

    public void setLAST_IDEN_REF(String valoreIn) {
        setField("LAST_IDEN_REF", valoreIn);
    }

    public void setUTE_CANC(String valoreIn) {
        setField("UTE_CANC", valoreIn);
    }

    public void setIDEN_VISITA(String valoreIn) {
        setField("IDEN_VISITA", valoreIn);
    }

    public void setUTE_MOD_ESA(String valoreIn) {
        setField("UTE_MOD_ESA", valoreIn);
    }

    /**
     * The string form of DATA_MOD_ESA uses plain setField with no length limit, while the Date
     * overload below formats through DateUtils first.
     */
    public void setDATA_MOD_ESA(String valoreIn) {
        setField("DATA_MOD_ESA", valoreIn);
    }

    public void setDATA_MOD_ESA(java.util.Date valoreIn) {
        setDATA_MOD_ESA(DateUtils.getDateYYYYMMDD(valoreIn));
    }

    public void setPESO_PAZIENTE(String valoreIn) {
        setField("PESO_PAZIENTE", valoreIn);
    }

    public void setETA_PAZIENTE(String valoreIn) {
        setField("ETA_PAZIENTE", valoreIn);
    }

    public void setESAME_ASSOCIATO(String valoreIn) {
        setFieldSN("ESAME_ASSOCIATO", valoreIn);
    }

    public void setIDEN_PATOLOGIA(String valoreIn) {
        setField("IDEN_PATOLOGIA", valoreIn);
    }

    public void setIDEN_MOD_ACCESSO(String valoreIn) {
        setField("IDEN_MOD_ACCESSO", valoreIn);
    }

    public void setIDEN_MOD_PRESCRITTIVA(String valoreIn) {
        setField("IDEN_MOD_PRESCRITTIVA", valoreIn);
    }

    public void setIDEN_TIPO_MED_PRESCRITTORE(String valoreIn) {
        setField("IDEN_TIPO_MED_PRESCRITTORE", valoreIn);
    }

    /**
     * Limit 16 applies to the prescriber tax code column; other prescriber fields on the following
     * lines are plain identifiers set through setField.
     */
    public void setCOD_FISC_PRESCRITTORE(String valoreIn) {
        setFieldString("COD_FISC_PRESCRITTORE", valoreIn, 16);
    }

    public void setQUOTA_ACCESSO(String valoreIn) {
        setField("QUOTA_ACCESSO", valoreIn);
    }

    public void setVERIFICA_COD_FISC(String valoreIn) {
        setFieldSN("VERIFICA_COD_FISC", valoreIn);
    }

    public void setRICETTA_STAMPATA(String valoreIn) {
        setFieldSN("RICETTA_STAMPATA", valoreIn);
    }

    public void setNUM_PREST_RICETTA(String valoreIn) {
        setField("NUM_PREST_RICETTA", valoreIn);
    }

    public void setFINE_ESECUZIONE(String valoreIn) {
        setField01("FINE_ESECUZIONE", valoreIn);
    }

    public void setSOSPESO(String valoreIn) {
        setFieldSN("SOSPESO", valoreIn);
    }

    public void setUTE_SOSPESO(String valoreIn) {
        setField("UTE_SOSPESO", valoreIn);
    }

    public void setDATA_ORA_SOSPESO(java.util.Date valoreIn) {
        setFieldDatetime("DATA_ORA_SOSPESO", valoreIn);
    }

    public void setDATA_ORA_FINE_ES(java.util.Date valoreIn) {
        setFieldDatetime("DATA_ORA_FINE_ES", valoreIn);
    }

    public void setUTE_FINE_ES(String valoreIn) {
        setField("UTE_FINE_ES", valoreIn);
    }

    public void setSTUDYINSTANCEUID(String valoreIn) {
        setFieldString("STUDYINSTANCEUID", valoreIn, 100);
    }

    public void setDOSAGGIO2(String valoreIn) {
        setField("DOSAGGIO2", valoreIn);
    }

    public void setDATAORA_DELETED(java.util.Date valoreIn) {
        setFieldDatetime("DATAORA_DELETED", valoreIn);
    }

    public void setIDEN_TAB_MOTIVAZIONI(String valoreIn) {
        setField("IDEN_TAB_MOTIVAZIONI", valoreIn);
    }

    public void setFLAG_DAO(String valoreIn) {
        setFieldSN("FLAG_DAO", valoreIn);
    }

}
