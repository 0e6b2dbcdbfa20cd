/*
 * Remote calls that clear the deleted flag on a patient (ANAG), a set of exams (ESAMI) or a report
 * (REFERTI), writing an "M" entry through SqlUtility.insert_ops_log after each update. Each call
 * checks the session first and returns text for the client, with caught errors added to that text.
 * Restoring a report also reads the linked exam through cerca_iden, which leaves its result in the
 * instance fields, and then passes a datiEsame built from that result to
 * gestioneRegistraEsame.aggiorna.
 */
package melbeNia;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CGestioneErrori;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;

import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class CJsGestioneCancellati {
    private int iden_ref = 0;
    private int last_iden_ref = 0;
    private String errore_cerca = "";

    public String ripristina_utente(String iden) {
        String out = new String("");
    	String query = null;
        TableUpdate tu = new TableUpdate();
    	HttpSession session = WebContextFactory.get().getSession(false);
        if (session == null) {
            out = "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
            return out;
        }
        baseUser logged_user = Global.getUser(session);
        try {
            // The id is parsed as a long, so only a number is placed in the statement. A
            // non-numeric id throws before any update and ends in the catch.
            query = "update ANAG set " + "deleted = 'N', " + "ute_canc = null " + "where iden = " + Long.parseLong(iden.trim());
            tu.updateQuery(logged_user.db.getDataConnection(), query);
            // The ops log is written only after the update succeeds, and its return value replaces
            // out.
            out = SqlUtility.insert_ops_log(logged_user, "M", "ANAG", Integer.parseInt(iden.trim()));
    	} catch (Exception ex) {
            out += " melbeNia.CJsGestioneCancellati.ripristina_utente(): " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace());
    	} finally {
            try  {
                tu.close();
            } catch (Exception ex) {
            }
        }
    	return out;
    }

    public String ripristina_esami(String iden_esame) {
    	String out = new String("");
    	String query = null;
    	String TCTestate = null;
        TableUpdate tu = new TableUpdate();
    	HttpSession session = WebContextFactory.get().getSession(false);
        if (session == null) {
            out = "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
            return out;
        }
        baseUser logged_user = Global.getUser(session);
    	// A null or empty list leaves TCTestate null, and string concatenation then writes the
    	// word null into the IN clause.
    	if (iden_esame == null || iden_esame.equalsIgnoreCase("")) {
    		TCTestate = null;
        } else{
        	try {
        		// Stars become commas here. listaIden splits on both characters anyway, so "5*6"
        		// and "5,6" give the same clause.
        		TCTestate = iden_esame.replaceAll("[*]",",");
        	} catch (Exception e) {
        		TCTestate = iden_esame;
        	}
        }

        try {
            query = "update ESAMI set " +
                    "deleted = 'N', " +
                    "ute_canc = null, " +
                    "motivo_cancellazione = null " +
                    "where iden in( " + (TCTestate == null ? null : listaIden(TCTestate)) + ")";
            tu.updateQuery(logged_user.db.getDataConnection(), query);
            // The ops log receives the raw input, not the parsed list.
            out = SqlUtility.insert_ops_log(logged_user, "M", iden_esame, "ESAMI");
        } catch (Exception ex) {
            out += " melbeNia.CJsGestioneCancellati.ripristina_esami(): " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace());
        } finally {
            try  {
                tu.close();
            } catch (Exception ex) {
            }
        }
    	return out;
    }
    
    /**
     * Loads IDEN_REF and LAST_IDEN_REF for one exam into the fields. If no row is found, or the
     * query fails, the fields keep their earlier values; the error text is kept in errore_cerca.
     * Returns true when iden_ref is non-zero.
     */
    private boolean cerca_iden(baseUser user, String iden) {
        String errore = new String("");
        TableResultSet rs = new TableResultSet();
        String query = "SELECT IDEN_REF, LAST_IDEN_REF, REFERTATO, STATO ";
        query += "FROM ESAMI ";
        try {
            query += "WHERE IDEN = " + Long.parseLong(iden.trim());
            rs.getResultSet(user.db.getDataConnection(), query);
            if (rs.rs.next()) {
                // getInt returns 0 for a SQL NULL, so an exam whose IDEN_REF is null counts as not
                // found.
                iden_ref = rs.rs.getInt("iden_ref");
                last_iden_ref = rs.rs.getInt("last_iden_ref");
            }
            rs.close();
        } catch (Exception ex) {
            errore += "melbeNia.CJsGestioneCancellati.cerca_iden(): " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace());
            try {
                rs.close();
            } catch (Exception e) {
            }
        }
        errore_cerca = errore;
        if (iden_ref == 0)
            return false;
        else
            return true;          
    }
 
    /**
     * Input has the form "reportId@examId": part 0 is the report to restore and part 1 is the exam
     * that cerca_iden looks up. Without an '@', the access to part 1 throws out of this method.
     */
    public String ripristina_referto(String iden) {
        String errore = new String("");
        TableUpdate tu = new TableUpdate();
        String[] lista_iden_referto = iden.split("[@]");
        String query = null;
        HttpSession session = WebContextFactory.get().getSession(false);
        if (session == null) {
            errore = "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
            return errore;
        }
        baseUser logged_user = Global.getUser(session);
        String iden_referto;
        try {
            // A non-numeric report id is rejected here, before anything is written.
            iden_referto = String.valueOf(Long.parseLong(lista_iden_referto[0].trim()));
        } catch (NumberFormatException ex) {
            return "melbeNia.CJsGestioneCancellati.ripristina_referto(): " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace());
        }
        query = "update REFERTI set " + "deleted = 'N', " + "ute_canc = null " + "where iden = " + iden_referto;
        try {
            tu.updateQuery(logged_user.db.getDataConnection(), query);
            tu.close();
        } catch (SqlQueryException ex) {
            errore = "melbeNia.CJsGestioneCancellati.ripristina_referto(): " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace());
            try  {
                tu.close();
            } catch (Exception ex3) {
            }            
        }
        // The ops log is written even when the update failed, and its text follows any update
        // error.
        String out = errore + SqlUtility.insert_ops_log(logged_user, "M", iden_referto, "REFERTI");
        tu = null;
        errore = null;
        datiEsame d = new datiEsame(true);
        gestioneRegistraEsame gre = new gestioneRegistraEsame(logged_user);
        d.my_where = " LAST_IDEN_REF = " + iden_referto + " ";
        d.stato.refertato = "1";
        d.last_iden_ref = "";
        boolean trovato = cerca_iden(logged_user, lista_iden_referto[1]);
        // A failed lookup returns here, so aggiorna is not called, even though the report row has
        // already been restored.
        if (!errore_cerca.equals(""))
            return out + errore_cerca;
        // When the exam has no IDEN_REF, d.iden_ref takes LAST_IDEN_REF from the same lookup. If
        // no row was found, it takes the value left by an earlier call on this instance.
        if (!trovato)
            d.iden_ref = String.valueOf(last_iden_ref);
        try {
            gre.aggiorna(d);
        } catch (Exception ex22) {
            out += "melbeNia.CJsGestioneCancellati.ripristina_referto(): " + CGestioneErrori.GetStackTraceErrorAsString(ex22.getStackTrace());
        }     
        return out;
    }    

    /**
     * Same conversion as the one in CJsEMGestioneEsami, so "7*8" becomes "7,8", and an empty part
     * throws NumberFormatException.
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
}
