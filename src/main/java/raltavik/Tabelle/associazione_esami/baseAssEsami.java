/*
 * Loads methods from VIEW_LISTA_METODICHE into two public lists that callers read after calling
 * metodica(). arr_metodiche receives METODICA_ESTESA and arr_met_app_org receives MET_APP_ORG,
 * appended together row by row, so the same index in both lists describes the same row. The
 * constructor only stores its arguments, and the lists stay empty until metodica() runs.
 */
package raltavik.Tabelle.associazione_esami;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;

import rendaBex.classRsUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Metodiche per l'associazione degli esami a sala, macchina e area
 * (vista view_lista_metodiche).
 */
public class baseAssEsami {

    private baseUser logged_user = null;
    private int iden_sala = 0;
    private int iden_mac = 0;
    private int iden_area = 0;
    /**
     * Optional filter on MET_APP_ORG: null or blank means every row of the view.
     */
    private String metodica = null;

    /** descrizione estesa delle metodiche */
    public ArrayList arr_metodiche = new ArrayList();

    /** codice della metodica (TAB_ESA.METODICA), uno per voce di arr_metodiche */
    public ArrayList arr_met_app_org = new ArrayList();

    public baseAssEsami(baseUser logged_user, int iden_sala, int iden_mac, int iden_area, String metodica) {
        this.logged_user = logged_user;
        this.iden_sala = iden_sala;
        this.iden_mac = iden_mac;
        this.iden_area = iden_area;
        this.metodica = metodica;
    }

    /**
     * Carica le metodiche; se e' indicata una metodica carica solo quella.
     */
    public void metodica() throws RaltavikHttpException {
        PreparedStatement st = null;
        ResultSet rs = null;
        // A null or whitespace-only metodica adds no WHERE. Any other value is trimmed and bound
        // as a parameter, so " X " selects MET_APP_ORG = 'X'.
        boolean filtro = metodica != null && !metodica.trim().equals("");
        try {
            classRsUtil r = new classRsUtil();
            String sql = "SELECT METODICA_ESTESA, MET_APP_ORG FROM VIEW_LISTA_METODICHE";
            if (filtro)
                sql += " WHERE MET_APP_ORG = ?";
            // Rows come sorted by METODICA whether or not the filter is applied.
            sql += " ORDER BY METODICA";
            st = logged_user.db.getDataConnection().prepareStatement(sql);
            if (filtro)
                st.setString(1, metodica.trim());
            rs = st.executeQuery();
            // The lists are cleared only after the query has run, so a repeated call replaces the
            // old result. If the query itself throws, the previous contents stay.
            arr_metodiche.clear();
            arr_met_app_org.clear();
            while (rs.next()) {
                arr_metodiche.add(r.returnStringFromRs(rs, "METODICA_ESTESA"));
                arr_met_app_org.add(r.returnStringFromRs(rs, "MET_APP_ORG"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is rethrown as RaltavikHttpException, with the class name prefixed to
            // the original message.
            throw new RaltavikHttpException(getClass().getName() + ".metodica(): " + e.getMessage());
        } finally {
            // Closing runs after success and failure alike, and any error raised while closing is
            // ignored.
            try {
                if (rs != null) rs.close();
                if (st != null) st.close();
            } catch (Exception e) {
            }
        }
    }
}
