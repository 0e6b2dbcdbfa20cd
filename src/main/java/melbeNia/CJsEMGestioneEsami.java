/*
 * Serves a remote call that takes a list of exam ids separated by '*' or ',', reads each exam's
 * form code and display flag, and stores a CEsecuzioneMultiplaEsami summary in the HTTP session
 * under "esecuzione_multipla". setVariabili must run first in each public call, because it loads
 * the user, the request and the error log that the other methods use. Rows with a form code and
 * flag "S" are collected into two parallel lists. esami_stessa_scheda_appr then splits these into
 * exams that share a code, kept in the two instance lists, and one entry per code. Errors come
 * back as a string, and an empty string means success.
 */
package melbeNia;

import raltavik.Esecuzione.CEsecuzioneMultiplaEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;
import raltavik.util.CGestioneErrori;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class CJsEMGestioneEsami {
    private baseUser logged_user = null;
    private HttpServletRequest request = null;
    private CLogError log = null;
    /**
     * These two lists are parallel, so index k of one pairs with index k of the other, and
     * esami_stessa_scheda_appr fills them. Nothing here clears them, so they keep entries from
     * every call made on the same instance.
     */
    private ArrayList  iden_esami_stessa_scheda_appr = new ArrayList();
    private ArrayList  cod_scheda_stessa_scheda_appr = new ArrayList();

    /**
     * Returns an empty string when the session exists and the log opened, otherwise the message
     * for the client. getSession(false) never creates a session, so an expired session is reported
     * rather than replaced.
     */
    private String setVariabili() {
        String out = new String("");
        HttpSession session = WebContextFactory.get().getSession(false);
        if (session == null)
            out = "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
        else {
            logged_user = Global.getUser(session);
            request = WebContextFactory.get().getHttpServletRequest();
            try {
                log = new CLogError(logged_user.db.getWebConnection(), request, "CJsEMGestioneEsami", logged_user.login);
            } catch (Exception ex) {
                out = "melbeNia.CJsEMGestioneEsami.setVariabili(): " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace());
            }
        }
        return out;
    }

    public String esecuzione_multipla_gestione_appropriatezza(String iden_esame_db_local) {
        CEsecuzioneMultiplaEsami ces = null;
        ArrayList oggetto_sessione_iden_esame = new ArrayList();
        ArrayList oggetto_sessione_cod_scheda = new ArrayList();
        String out_finale_iden_esame = "";
        String out = this.setVariabili();
        // Stops before any query when the session is gone or the log could not be opened, since
        // logged_user and log are both needed below.
        if (out != null && !out.equals(""))
            return out;
        int k = 0;
        String[] temporaneo_iden_esame = null;
        String[] temporaneo_stato_esame = null;
        String lista_stato_esame = "";

        TableResultSet rs = new TableResultSet();
        // The outer joins keep exams that have no row in tab_app_schede or appropriatezza_esame.
        String query = "select E.iden, TE.cod_scheda, visualizzazione_esecuzione " +
                        "from TAB_ESA TE, ESAMI E, tab_app_schede TAS, appropriatezza_esame AE ";
        query += "where TE.iden = E.iden_esa ";
        query += "and TAS.cod_scheda (+)= TE.cod_scheda ";
        query += "and AE.iden_esame (+)= E.iden ";
        try {
            query += "and TE.iden = E.iden_esa " + "and E.iden in (";
            // listaIden parses each id as a number, so a non-numeric id throws before the query
            // runs and ends in the catch below.
            query += listaIden(iden_esame_db_local) + ")";
            query += "order by AE.iden_esame";

            String out_iden_esame = "";
            rs.getResultSet(logged_user.db.getDataConnection(), query);
            while (rs.rs.next()) {
                int iden_esame = rs.rs.getInt(1);
                out_iden_esame += iden_esame + "*";
                String cod_scheda = rs.rs.getString(2);
                String visualizzazione_esecuzione = rs.rs.getString(3);
               
                // Example: rows (101, "A", "S"), (102, null, null) and (103, "A", "s") give
                // out_iden_esame "101*102*103*", lista_stato_esame "EQ*E*EQ*", and the lists
                // [101,103] and ["A","A"].
                if (cod_scheda != null 
                    && !cod_scheda.equalsIgnoreCase("") 
                    && visualizzazione_esecuzione != null 
                    && visualizzazione_esecuzione.equalsIgnoreCase("S")) {
                        lista_stato_esame += "EQ*";
                        oggetto_sessione_iden_esame.add(iden_esame);
                        oggetto_sessione_cod_scheda.add(cod_scheda);
                    } else 
                        lista_stato_esame += "E*";
            }
            rs.close();
            // Must run before the object is built, because it removes repeated codes from these
            // two lists in place and fills the instance lists, and the constructor receives these
            // same list objects.
            this.esami_stessa_scheda_appr(oggetto_sessione_iden_esame, oggetto_sessione_cod_scheda);
            // Trimming the last '*' assumes at least one row was read. With none, substring(0, -1)
            // throws, the catch returns an error, and no session object is written.
            this.setAttr("esecuzione_multipla",
                         new CEsecuzioneMultiplaEsami(oggetto_sessione_iden_esame, 
                                                      oggetto_sessione_cod_scheda, 
                                                      out_iden_esame.substring(0,out_iden_esame.length() - 1), 
                                                      lista_stato_esame.substring(0,lista_stato_esame.length() - 1),
                                                      iden_esami_stessa_scheda_appr,
                                                      cod_scheda_stessa_scheda_appr));
            log.writeLog("INFO APPROPRIATEZZA: Utente Loggato: " + logged_user.login + " -- Data: "
                          + CUtility.getToday()
                          + " -- OGGETTO SESSIONE iden_esame con schede diverse: " + oggetto_sessione_iden_esame.toString() 
                          + " -- TAB_ESA.cod_scheda: " + oggetto_sessione_cod_scheda.toString() 
                          + " -- iden_esame per scheda esame: " + out_iden_esame.substring(0,out_iden_esame.length() - 1)
                          + " -- ESAMI.stato: " + lista_stato_esame.substring(0,lista_stato_esame.length() - 1)
                          + " -- iden_esame con stessa scheda APPR: " + iden_esami_stessa_scheda_appr.toString()
                          + " -- COD_SCHEDA che hanno stessa scheda appr: " + cod_scheda_stessa_scheda_appr.toString(),3);
        } catch (Exception ex) {
            // Any failure, including a bad id or an empty result, is returned as text. rs is
            // closed here because the normal path closes it only after the loop.
            out = "melbeNia.CJsEMGestioneEsami.esecuzione_multipla_gestione_appropriatezza(): "  + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace());
            try {
                rs.close();
            } catch (Exception e) {
            }
            rs = null;
        }
        return out;
    }
    
    /**
     * Worked example with codes [A,B,A,A] for exams [1,2,3,4]. At i=0, j=2 matches, so exams 1 and
     * 3 are appended and index 2 is removed; j steps back, and exam 4 matches next. The instance
     * list becomes [1,3,1,4], and the final pass drops the repeated 1, giving [1,3,4]. The input
     * lists end as [1,2] and [A,B], one entry per code.
     */
    private void esami_stessa_scheda_appr(ArrayList iden_esame, ArrayList cod_scheda) {
        boolean flag_controllo = false;
        try {
            if (iden_esame.size() != 0 && cod_scheda.size() != 0) {
                flag_controllo = this.controllo_schede_tutte_uguali(iden_esame, cod_scheda);
                if (flag_controllo)
                    flag_controllo = true;
                for (int i = 0; i < cod_scheda.size(); i++) {
                    for (int j = 0; j < cod_scheda.size(); j++) {
                        // Both branches apply the same match. When the codes are not all equal,
                        // each comparison has its own catch, so a failure is logged as a warning
                        // and the scan goes on.
                        if (flag_controllo){
                            if (cod_scheda.get(i).equals(cod_scheda.get(j)) && i != j){
                                iden_esami_stessa_scheda_appr.add(iden_esame.get(i));
                                cod_scheda_stessa_scheda_appr.add(cod_scheda.get(i));
                                iden_esami_stessa_scheda_appr.add(iden_esame.get(j));
                                cod_scheda_stessa_scheda_appr.add(cod_scheda.get(j));
                                // Removing j and stepping j back checks the element that shifted
                                // into j, and stops a later duplicate of the same code from being
                                // paired again with i.
                                cod_scheda.remove(j);
                                iden_esame.remove(j);
                                j--;
                            }
                        }else {
                            //Devo verificare quali iden_esame hanno scheda in comune ed inserirli in una lista in sessione
                            try {
                                if (cod_scheda.get(i).equals(cod_scheda.get(j)) && i != j){
                                    iden_esami_stessa_scheda_appr.add(iden_esame.get(i));
                                    cod_scheda_stessa_scheda_appr.add(cod_scheda.get(i));
                                    iden_esami_stessa_scheda_appr.add(iden_esame.get(j));
                                    cod_scheda_stessa_scheda_appr.add(cod_scheda.get(j));
                                    cod_scheda.remove(j);
                                    iden_esame.remove(j);
                                    j--;
                                }
                            } catch (Exception ex) {
                                log.writeWarning("melbeNia.CJsEMGestioneEsami.esami_stessa_scheda_appr(): " + ex.getMessage());
                            }
                        }
                    }
                }
            }
            //Controllo finale nel caso ci sia qualche doppio record in iden_esami_stessa_scheda_appr lista
            for (int i = 0; i < iden_esami_stessa_scheda_appr.size(); i++)
                for (int j = 0; j < iden_esami_stessa_scheda_appr.size(); j++)
                    if (i != j && iden_esami_stessa_scheda_appr.get(i).equals(iden_esami_stessa_scheda_appr.get(j))){
                        // Removes the later copy of an exam id together with the code at the same
                        // index, which keeps the two lists aligned. j steps back because the next
                        // element has shifted into j.
                        iden_esami_stessa_scheda_appr.remove(j);
                        cod_scheda_stessa_scheda_appr.remove(j);
                        j--;
                    }
        } catch (Exception ex) {
            // Errors are only logged, so the caller still builds the session object from whatever
            // the lists hold.
            log.writeError("melbeNia.CJsEMGestioneEsami.esami_stessa_scheda_appr(): " + ex.getMessage() + " -- " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace()));
        }
    }
    
    /**
     * Returns true when every code equals the first one; a single exam gives false, and empty
     * lists give true. The loop runs on the size of iden_esame, so both lists must have the same
     * length.
     */
    private boolean controllo_schede_tutte_uguali(ArrayList iden_esame, ArrayList cod_scheda){
        boolean flag = true;
        CEsecuzioneMultiplaEsami ces = null;
        if (iden_esame.size() != 0 && cod_scheda.size() != 0) {
            if (iden_esame.size() == 1)
                flag = false;
            String scheda = (String)cod_scheda.get(0);
            for (int y = 1; y < iden_esame.size(); y++) {
                if (!cod_scheda.get(y).equals(scheda)) {
                    flag = false;
                    y = iden_esame.size();
                }
            }
        }
        return flag;
    }

    /**
     * Splits on '*' or ',', trims and parses each part as a long, then joins the parts with
     * commas, so "12*34, 56" becomes "12,34,56". An empty part, as from "" or "12**34", throws
     * NumberFormatException, so only parsed numbers reach the SQL text.
     */
    private static String listaIden(String lista) {
        StringBuilder sb = new StringBuilder();
        for (String valore : lista.split("[*,]")) {
            if (sb.length() > 0)
                sb.append(",");
            sb.append(Long.parseLong(valore.trim()));
        }
        return sb.toString();
    }

    /**
     * If the session ended after setVariabili, getSession(false) returns null and setAttribute
     * throws a NullPointerException, which the caller's catch reports.
     */
    private synchronized void setAttr(String nome_cdamq, Object obj) {
        HttpSession session = WebContextFactory.get().getSession(false);
        session.setAttribute(nome_cdamq, obj);
    }
}
