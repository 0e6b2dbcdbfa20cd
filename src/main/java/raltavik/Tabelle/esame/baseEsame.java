/*
 * Loads only TESTO_PREPARAZIONE of one TAB_ESA row into a public field, which callers read after
 * loadInitValue().
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.dbConnections;

import rendaBex.classRsUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Riga della tabella TAB_ESA letta per iden.
 */
public class baseEsame {

    private dbConnections db = null;
    private int iden = 0;

    /**
     * Stays empty when no row matches iden, or until loadInitValue() runs.
     */
    public String testo_preparazione = "";

    public baseEsame() {

    }

    /**
     * loadInitValue() needs this constructor. The no-argument one leaves db null, and the query
     * then fails with RaltavikHttpException.
     */
    public baseEsame(dbConnections db, int iden) {
        this.db = db;
        this.iden = iden;
    }

    public void loadInitValue() throws RaltavikHttpException {
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            classRsUtil r = new classRsUtil();
            st = db.getDataConnection().prepareStatement("SELECT TESTO_PREPARAZIONE FROM TAB_ESA WHERE IDEN = ?");
            st.setInt(1, iden);
            rs = st.executeQuery();
            if (rs.next())
                testo_preparazione = r.returnStringFromRs(rs, "TESTO_PREPARAZIONE");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, SQL or otherwise, is printed and rethrown carrying only its message.
            throw new RaltavikHttpException(e.getMessage());
        } finally {
            try {
                if (rs != null) rs.close();
                if (st != null) st.close();
            } catch (Exception e) {
            }
        }
    }
}
