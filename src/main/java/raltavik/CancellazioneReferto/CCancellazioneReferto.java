/*
 * Marks one report row in REFERTI as deleted for the logged-in user, then unlinks every exam that
 * pointed to it and writes an ops_log row for each touched record. delete() drives the sequence:
 * it validates the idenReferto client parameter, runs delete_referto(), and only if that update
 * did not throw does it look up the linked exams, update each one through gestioneRegistraEsame,
 * and finally log the report itself. The report id is read from client_param each time it is
 * needed. Failures are written to the CLogError and never rethrown, so the caller gets no signal
 * that a step failed.
 */
package raltavik.CancellazioneReferto;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;

import java.util.ArrayList;

public class CCancellazioneReferto {
    private CLogError log = null;
    private CClientParam client_param = null;
    private CContextParam context_param = null;
    private baseUser logged_user = null;
    /**
     * Reset to false and then set to true by delete_referto(); delete() reads it to decide whether
     * to touch the exams at all.
     */
    private boolean referto_cancellato = false;

    // COSTRUTTORI ========================================
    public CCancellazioneReferto() {

    }

    /**
     * delete() dereferences all four collaborators, so they must be non-null; the no-argument
     * constructor leaves them null and is not enough on its own for delete().
     */
    public CCancellazioneReferto(final CClientParam _oClientParam, final CContextParam _oContextParam, final CLogError _log, final baseUser _baseUser) {
        client_param = _oClientParam;
        context_param = _oContextParam;
        log = _log;
        logged_user = _baseUser;
    }

    // FUNZIONI ===========================================
    public void delete() {
        final String iden_referto = client_param.getParam("idenReferto");
        log.writeLog("raltavik.CancellazioneReferto.CCancellazioneReferto: iden_referto " + iden_referto, 0);
        // Missing id and the "-1" value both end the call silently, with no update and no log row.
        if (iden_referto == null || iden_referto.equalsIgnoreCase("-1")) return;
        // l'iden viene concatenato nelle query: si accettano solo valori numerici
        if (!iden_referto.matches("-?\\d+")) return;
        // Cancellazione logica del referto
        delete_referto();
        // If the REFERTI update threw, the exams keep their link and no ops_log rows are written.
        if (!referto_cancellato) return;
        // trova tutti gli esami
        ArrayList iden_esame = trova_iden_esami(client_param.getParam("idenReferto"));
        // aggiorna dati esami
        update_esame(iden_esame);
        // creazione record operazioni
        insert_ops_log(iden_referto, "REFERTI");

    }

    // Trova tutti gli esami che sono refertati con i dati pasati
    private ArrayList trova_iden_esami(final String _iden_referto) {
        // Builds "SELECT IDEN FROM ESAMI WHERE IDEN_REF = <id>" by concatenation, which is why
        // delete() accepts only digits first; e.g. id "123" gives "... WHERE IDEN_REF = 123". The
        // result is empty when nothing matches or when the query fails, because the exception is
        // swallowed.
        final TableResultSet trs = new TableResultSet();
        final ArrayList arr = new ArrayList();
        final StringBuffer bfQuery = new StringBuffer();
        bfQuery.setLength(0);
        bfQuery.append("SELECT IDEN FROM ESAMI");
        bfQuery.append(" WHERE IDEN_REF = ").append(_iden_referto);
        try {

            trs.getResultSet(logged_user.db.getDataConnection(), bfQuery.toString());
            log.writeLog("raltavik.CancellazioneReferto.CCancellazioneReferto.delete_referto(): " + bfQuery.toString(), 0);
            while (trs.rs.next()) {
                // Ids are read as int and stored as strings because update_esame() assigns them to
                // the string field esame.iden.
                arr.add(String.valueOf(trs.rs.getInt("iden")));
            }
        } catch (Exception _exh) {
            _exh.printStackTrace();
            log.writeError("raltavik.CancellazioneReferto.Cimago.CancellazioneReferto.trova_iden_esami(): " + _exh.getMessage());
        } finally {
            try {
                // Closing in finally releases the result set whether or not the loop finished.
                trs.close();
            } catch (Exception _exc) {
                log.writeError("raltavik.CancellazioneReferto.Cimago.CancellazioneReferto.trova_iden_esami(): " + _exc.getMessage());
            }
        }
        return arr;
    }

    // cancella il referto
    private void delete_referto() {
        final TableUpdate tu = new TableUpdate();
        StringBuffer bfQuery = new StringBuffer();
        //impongo DELETED=S e metto UTE_CANC
        bfQuery.setLength(0);
        // A soft delete: the row stays and is only flagged DELETED = 'S', with UTE_CANC taken from
        // the user's iden_per.
        bfQuery.append("UPDATE REFERTI SET DELETED = 'S', UTE_CANC = " + logged_user.iden_per);
        bfQuery.append(" WHERE IDEN = ").append(client_param.getParam("idenReferto"));

        // Cleared first so that a success from an earlier call on the same object cannot carry
        // over.
        referto_cancellato = false;
        try {
            log.writeLog("raltavik.CancellazioneReferto.CCancellazioneReferto.delete_referto(): " + bfQuery.toString(), 0);
            tu.updateQuery(logged_user.db.getDataConnection(), bfQuery.toString());
            // Reached whenever updateQuery returns without throwing; the number of matched rows is
            // not checked, so an id with no REFERTI row still counts as cancelled.
            referto_cancellato = true;
        } catch (SqlQueryException _Sqh) {
            _Sqh.printStackTrace();
            log.writeError("raltavik.CancellazioneReferto.CCancellazioneReferto.delete_referto(): " + _Sqh.getMessage());
        } finally {
            try {
                tu.close();
            } catch (Exception _exc) {
                log.writeError("raltavik.CancellazioneReferto.CCancellazioneReferto.delete_referto(): " + _exc.getMessage());
            }
        }
    }

    private void update_esame(ArrayList iden_esame) {
        // One datiEsame is reused for every exam; each pass overwrites iden, stato.refertato,
        // last_iden_ref and iden_ref before calling aggiorna.
        datiEsame esame = new datiEsame(true);
        gestioneRegistraEsame mod = new gestioneRegistraEsame(this.logged_user);
        // Facciamo remdere non refertato aggiorniamo last_iden_ref
        for (int i = 0; i < iden_esame.size(); i++) {
            // For each exam the state becomes not reported, the old report id is kept in
            // last_iden_ref, and iden_ref is emptied.
            esame.iden = (String) iden_esame.get(i);
            esame.stato.refertato = "0";
            esame.last_iden_ref = client_param.getParam("idenReferto"); // Salviamo lIDEN_REF
            esame.iden_ref = "";
            try {
                // A failure on one exam is logged and the loop goes on to the next.
                mod.aggiorna(esame);
            } catch (Exception _Ex) {
                _Ex.printStackTrace();
                log.writeError("raltavik.CancellazioneReferto.CCancellazioneReferto.update_esame(): " + _Ex.getMessage());
            }
            // The ESAMI ops_log row is written after the aggiorna attempt, whether or not that
            // attempt succeeded.
            insert_ops_log(((String) iden_esame.get(i)), "ESAMI");
        }
    }

    /**
     * Inserts one ops_log row with op_type "M", the user's login and the given table name.
     * date_time is passed through setColumnValueData as "sysdate" instead of through a typed
     * setter.
     */
    private void insert_ops_log(final String _iden, final String _tabella) {
        TableInsert ti = null;
        try {
            ti = new TableInsert();
            ti.setConnection(logged_user.db.getDataConnection());
            ti.setTableName("ops_log");
            ti.setColumnValueData("date_time", "sysdate");
            // Integer.parseInt throws on a non-numeric or out-of-range id; the catch below logs it
            // and no row is inserted.
            ti.setColumnLong("row_id", Integer.parseInt(_iden));
            ti.setColumnString("op_type", "M");
            ti.setColumnString("user_id", this.logged_user.login);
            ti.setColumnString("table_name", _tabella);
            ti.doInsert();
        } catch (Exception _ex) {
            _ex.printStackTrace();
            log.writeError("raltavik.CancellazioneReferto.CCancellazioneReferto.insert_ops_log()" + _ex.getMessage());
        } finally {
            // ti can still be null here only if the TableInsert constructor itself threw.
            if (ti != null) {
                try {
                    ti.close();
                } catch (Exception _exc) {
                    log.writeError("raltavik.CancellazioneReferto.CCancellazioneReferto.insert_ops_log()" + _exc.getMessage());
                }
            }
        }
    }
}
