/*
 * Saves the exam form and returns the page to show next. gestioneDatiEsame reads the request with
 * get_dati, and a read error is returned as the text. An empty id inserts a new exam unless the
 * type contains P. An id containing "*" after its first character is expanded by
 * gestioneDatiMultiEsame, and each resulting exam is updated. Any other id is updated once, using
 * the registration type from the request. The reply is empty for P types, otherwise htmlRegistra
 * output built with the saved id. Any exception inside the save replaces the reply with its
 * message.
 */
package lorvavik.geTabEsami.schedaEsame;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.gestioneDatiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.gestioneDatiMultiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.structUtenteEsame;
import lorvavik.geTabEsami.schedaEsame.html.htmlRegistra;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class gesRegEsame extends functionObj {

    private gestioneRegistraEsame gReg = null;

    public gesRegEsame(ServletContext c, HttpServletRequest request, HttpSession s) {
        super(c, request, s);
    }

    /**
     * getSession(false) does not create a session, so the superclass may receive null.
     */
    public gesRegEsame(ServletContext c, HttpServletRequest request) {
        this(c, request, request.getSession(false));
    }

    public String gestione() {
        String a = "";
        a = "";
        gestioneDatiEsame gestDati = new gestioneDatiEsame(this);
        gestioneDatiMultiEsame multi = new gestioneDatiMultiEsame(this);
        gestioneRegistraEsame gestReg = new gestioneRegistraEsame(this);
        datiEsame dati = null;
        htmlRegistra perHtml = new htmlRegistra();

        dati = gestDati.get_dati(cParam, true);
        if (!gestDati.existError()) {
            try{
            if (dati.iden.equalsIgnoreCase("")) {
                if (dati.tipo_registrazione.indexOf("P") < 0) {
                    structUtenteEsame utente = dati.utente;
                    utente.accettazione = String.valueOf(bUtente.iden_per);
                    gestReg.inserisci(dati);
                }
            } else {
                // An id such as "12*15" takes the multi path; one starting with "*" has index 0
                // and is updated as a single exam.
                if (dati.iden.indexOf("*") > 0) {
                    multi.elabEsamiRegistrazione(dati);
                    int sizeEsami = multi.sizeEsami();
                    for (int i = 0; i < sizeEsami; i++) {
                        datiEsame dati1 = multi.getEsame(i);
                        gestReg.aggiorna(dati1);
                    }
                } else {
                    dati.tipo_registrazione = cParam.getParam("tipo_registrazione").trim();
                    // Execution marks the exam as executed, and also as appropriate when the type
                    // contains Q. The executing user falls back to the current user, and user
                    // fields are no longer updated by gestReg.
                    if (dati.tipo_registrazione.indexOf("E") >= 0) {
                        dati.stato.eseguito = new String("1");
                        if (dati.tipo_registrazione.indexOf("Q") >= 0) {
                            dati.stato.appropriatezza = new String("1");
                        }
                        if (dati.utente.esecuzione == null) {
                            dati.utente.esecuzione = String.valueOf(bUtente.iden_per);
                        }
                        gestReg.enableUpdUser(false);
                    }
                    gestReg.aggiorna(dati);
                }
            }
            // For P types the reply is empty even though a new exam was not inserted.
            if (dati.tipo_registrazione.indexOf("P") >= 0) {
                a = "";
            } else {
                // With no follow-up servlet only the saved id is drawn; otherwise draw_servlet
                // receives the servlet name as well.
                if (dati.servlet_succ.equalsIgnoreCase("")) {
                    a = perHtml.draw(gestReg.getID());
                } else {
                    a = perHtml.draw_servlet(dati.servlet_succ, gestReg.getID());
                }
            }
            }catch(Exception e){
                a=e.getMessage();
            }
        } else {
            a = gestDati.getError();
        }
        return a;
    }
}
