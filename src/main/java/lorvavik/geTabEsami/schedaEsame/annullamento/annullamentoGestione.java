/*
 * Serves three operations that must run inside a DWR call, because each one calls init to build
 * its context, request and database helpers from WebContextFactory. annullaAppr walks an
 * asterisk-separated list of exam ids. For each one it looks up the appropriateness form linked to
 * that exam, then deletes both the link row and the exam's row in the table whose name the form
 * code holds. libera_agenda releases the user's bookings through prenDWRClient, and libera_scheda
 * removes the ESAMI row lock for one exam.
 */
package lorvavik.geTabEsami.schedaEsame.annullamento;

import raltavik.RowsLock.CRows_Lock;
import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDWRServer.prenDWRClient;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

public class annullamentoGestione {

    private ServletContext contxt = null;
    private HttpServletRequest req = null;
    private functionObj fObj = null;
    private functionDB fDB = null;
    private functionStr fStr = null;

    public void annullamentoGestione() {
    }

    /**
     * Reassigns every field from the current DWR call, so a public method that skipped this would
     * work on null or stale helpers.
     */
    private void init() {
        contxt = WebContextFactory.get().getServletContext();
        req = WebContextFactory.get().getHttpServletRequest();
        fObj = new functionDB(contxt, req);
        fDB = new functionDB(fObj);
        fStr = new functionStr();
    }

    /**
     * Returns an empty string when every id was handled or the list is null or blank, otherwise
     * the message of the first SQL failure.
     */
    public String annullaAppr(String list) {
        String a = new String("");
        String sqlEsa = new String("");
        String msgError = new String("");
        ResultSet rs = null;
        init();
        if (list != null) {
            list = list.trim();
            if (!list.equalsIgnoreCase("")) {
                // split drops trailing empty strings, so the added separator adds no element:
                // "12*34" becomes ["12","34"], and the empty entries from "12**34" are skipped by
                // the check below.
                list += "*";
                String[] elenco = list.split("[*]");
                int l1 = elenco.length;
                // Processing stops at the first error, so ids after a failing one are left
                // untouched.
                for (int i = 0; (i < l1) && (msgError.equalsIgnoreCase("")); i++) {
                    String cod = elenco[i];
                    // only numeric exam ids are put into the queries
                    if (!cod.equalsIgnoreCase("") && cod.trim().matches("\\d+")) {
                        // Only exams whose STATO contains no Y qualify; if several rows match,
                        // only the first COD_SCHEDA is read.
                        sqlEsa = "select COD_SCHEDA from APPROPRIATEZZA_ESAME"
                                + ", ESAMI where APPROPRIATEZZA_ESAME.IDEN_ESAME = " + cod
                                + " " + "and ESAMI.IDEN = APPROPRIATEZZA_ESAME.IDEN_ESAME "
                                + "and ESAMI.STATO not like '%Y%'";
                        try {
                            rs = fDB.openRs(sqlEsa);
                            if (rs.next()) {
                                a = fStr.verifica_dato(rs.getString("COD_SCHEDA")).trim();
                            } else {
                                a = "";
                            }
                            fDB.close(rs);
                            rs = null;
                            // With no matching row or a blank COD_SCHEDA nothing is deleted;
                            // otherwise the link row is deleted before the row in the table named
                            // by COD_SCHEDA.
                            if (!a.equalsIgnoreCase("")) {
                                sqlEsa = "delete from APPROPRIATEZZA_ESAME where IDEN_ESAME = "
                                        + cod;
                                fDB.executeQueryData(sqlEsa);
                                sqlEsa = "delete from " + a + " where IDEN_ESAME = " + cod;
                                fDB.executeQueryData(sqlEsa);
                            }
                        } catch (SqlQueryException eSql) {
                            msgError = eSql.getMessage();
                        } catch (SQLException eq) {
                            msgError = eq.getMessage();
                        } finally {
                            // rs is still set here only when an exception came before the normal
                            // close; a failure while closing it is ignored.
                            if (rs != null) {
                                try {
                                    fDB.close(rs);
                                } catch (Exception eClose) {
                                }
                                rs = null;
                            }
                        }
                    }
                }
            }
        }
        a = msgError;
        return a;
    }

    public void libera_agenda() {
        prenDWRClient cliDWR = null;
        init();
        cliDWR = new prenDWRClient(contxt, req);
        cliDWR.libera_tutto_multi("N", String.valueOf(fObj.bUtente.iden_per), fObj.bPC.ip, "");
    }

    /**
     * A non-numeric id is silently ignored, and a blank one skips even init; a null id throws
     * NullPointerException to the caller.
     */
    public void libera_scheda(String iden) {
        CRows_Lock dbLock = null;
        try {
            if (!iden.trim().equalsIgnoreCase("")) {
                init();
                dbLock = new CRows_Lock();
                dbLock.delete(fDB.getConnectData(), "ESAMI", Integer.valueOf(iden).intValue());
            }
        } catch (java.lang.NumberFormatException f) {
        } catch (SqlQueryException eSql) {
        }
    }
}
