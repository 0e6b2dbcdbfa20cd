/*
 * Builds the HTML of the exam form for the current request. gestioneDatiEsame loads the exam data,
 * and a load error is returned as the page text. Otherwise the code tries to take a row lock on
 * the exam in ESAMI and then checks the page lock, keyed by patient for a new exam or by exam id.
 * Both results pick which configSchedaEsame setup is used: "X" when the form is locked, "I" for
 * types containing P, the registration type otherwise. gestioneHtmlEsame renders the result with
 * the configuration's JS array.
 */
package lorvavik.geTabEsami.schedaEsame;

import raltavik.RowsLock.CRows_Lock;
import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.schedaEsame.configurazione.configSchedaEsame;
import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.gestioneDatiEsame;
import lorvavik.geTabEsami.schedaEsame.html.gestioneHtmlEsame;
import lorvavik.raltavik_function.lock_page.functionLock;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class gesEsame extends functionObj {

    public gesEsame(ServletContext config, HttpServletRequest req, HttpSession s) {
        super(config, req, s);
    }

    public gesEsame(ServletContext config, HttpServletRequest req) {
        super(config, req);
    }

    public String gestione() {
        String a = "", lock_table = "ESAMI";
        boolean draw_scheda = true;

        gestioneDatiEsame gEsame = new gestioneDatiEsame(this);
        configSchedaEsame confSc = new configSchedaEsame(this);
        structConfig struct_config = null;
        gestioneHtmlEsame gestHtml = new gestioneHtmlEsame();
        new CRows_Lock();
        functionLock fLock = new functionLock(this);

        datiEsame dati = gEsame.gestione(this);
        if (!gEsame.existError()) {
            if (!dati.iden.equalsIgnoreCase("")) {
                try {
                    // If the id is not numeric or the lock insert throws, the message goes to
                    // standard output and draw_scheda stays true, so the form is still drawn as
                    // editable.
                    draw_scheda = CRows_Lock.insert(bUtente.db.getDataConnection(), lock_table, Integer.valueOf(dati.iden).intValue(), bUtente.iden_per, hSessione.getId(), bPC.ip, bPC.nome_host);
                } catch (java.lang.NumberFormatException f) {
                    System.out.println(f.getMessage());
                } catch (SqlQueryException eSql) {
                    System.out.println(eSql.getMessage());
                }
            }
            if (draw_scheda) {
                if (dati.iden.equalsIgnoreCase("")) {
                    // An exam without an id is checked against the patient's lock ("ANAG"), an
                    // existing one against its own ("ESAMI").
                    draw_scheda = (!fLock.isLock("SCHEDA_ESAME", dati.anagrafica.iden, "ANAG"));
                } else {
                    draw_scheda = (!fLock.isLock("SCHEDA_ESAME", dati.iden, "ESAMI"));
                }
            }
            if (draw_scheda) {
                if (dati.tipo_registrazione.indexOf("P") >= 0) {
                    struct_config = confSc.getConfig("I", dati.stato);
                } else {
                    struct_config = confSc.getConfig(dati.tipo_registrazione, dati.stato);
                }
                // When the global tecnico_non_mod flag is "S", the type contains E and a
                // technician is already set, the technician field becomes read-only.
                if (bGlobale.tecnico_non_mod.equalsIgnoreCase("S") && (dati.tipo_registrazione.indexOf("E") >= 0) && (!dati.tecnico1.iden.equalsIgnoreCase(""))) {
                    struct_config.dati_personale.i_tecnico.stato.stato = struct_config.dati_personale.i_tecnico.ReadOnly;
                }
            }else {
                struct_config = confSc.getConfig("X", dati.stato);
            }
            // This override runs after the configuration was chosen, so a request type of "PC" or
            // "PR" changes only the data passed to the HTML, not the setup.
            if ((cParam.getParam("tipo_registrazione").trim().indexOf("PC")>=0)||(cParam.getParam("tipo_registrazione").trim().indexOf("PR") >= 0)) {
                dati.tipo_registrazione = "PC";
            }
            // A missing or empty urgency takes the value of the configuration's urgency field.
            if ((dati.urgente == null) || (dati.urgente.equalsIgnoreCase(""))) {
                dati.urgente = struct_config.urgenza.grado_di_urgenza.campo.valore;
            }
            a = gestHtml.generaHtml(this, dati, struct_config, confSc.getJsArray());
        } else {
            a = gEsame.getError();
        }
        return a;
    }

}
