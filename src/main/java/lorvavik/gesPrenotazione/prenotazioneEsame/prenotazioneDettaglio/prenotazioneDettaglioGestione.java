/*
 * Serves the booking detail view. The constructors bind DB, string and configuration helpers to
 * this functionObj. gestione calls readDati, which merges request parameters, configuration
 * defaults and database lookups into a structDatiDettaglio; it then passes the result to
 * pDettaglioHtml.draw. readDati works in order: request values first, then configuration defaults,
 * then machine and area resolution, and finally queries that use the resolved area. Any exception
 * is returned as its message in place of the page.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.html.pDettaglioHtml;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.struct.structDatiDettaglio;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Titolo: prenotazioneDettaglioGestione </p>
 * <p>Descrizione: gestione Prenotazione Dettaglio </p>
 */
public class prenotazioneDettaglioGestione extends functionObj {

    private functionDB fDB=null;
    private functionStr fStr=null;
    private functionConfig fCfg=null;

    /**
     * Costruttore
     * @param p1 contesto
     * @param p2 http requet
     * @param p3 session
     */
    public prenotazioneDettaglioGestione(ServletContext p1,HttpServletRequest p2,HttpSession p3)
    {
        super(p1,p2,p3);

        // inizializzo gli oggetti
        fDB = new functionDB(this);
        fStr = new functionStr();
        fCfg = new functionConfig(this);
    }

    public prenotazioneDettaglioGestione(ServletContext p1, HttpServletRequest p2)
    {
        // getSession(false) does not create a session, so the session passed on is null when the
        // request has none.
        this(p1, p2, p2.getSession(false));
    }

    /**
     * Gestione
     */
    public String gestione() {
        String sOut=new String("");
        pDettaglioHtml pDetHtml=new pDettaglioHtml();
        structDatiDettaglio mStr=null;

        // Every failure, including unchecked ones from readDati such as a bad number, ends in the
        // catch blocks below; the response is then only the message, which is null for exceptions
        // built without one.
        try {
            mStr = readDati();
            sOut=pDetHtml.draw(this, mStr);
        } catch (SqlQueryException e) {
            sOut=e.getMessage();
        } catch(RaltavikHttpException h) {
            sOut=h.getMessage();
        }
        catch (Exception ex) {
            sOut=ex.getMessage();
        }

        return sOut;
    }

    /**
     * legge dati
     * @return
     * @throws SqlQueryException
     */
    private structDatiDettaglio readDati() throws SqlQueryException, SQLException {

        ResultSet rs = null;
        structDatiDettaglio mStr = new structDatiDettaglio();

        //
        // Leggo dati
        //

        mStr.iden_esami = cParam.getParam("id_esame");

        mStr.idx_esami = cParam.getParam("idx_esame");

        // Area lists go through soloNumeri because they are concatenated unquoted into IN (...)
        // clauses here and in pDettaglioHtml.
        mStr.iden_area = soloNumeri(cParam.getParam("id_area"));
        mStr.iden_aree = soloNumeri(cParam.getParam("id_aree"));
        mStr.iden_imp = cParam.getParam("id_imp");
        mStr.iden_imps = cParam.getParam("id_imps");

        mStr.iden_sal = cParam.getParam("Hiden_sal");
        mStr.reparto = cParam.getParam("Hreparto");
        mStr.tipo = cParam.getParam("tipo");
        mStr.valore = cParam.getParam("valore");
        mStr.data = cParam.getParam("Hdata");
        mStr.check = cParam.getParam("HCheck");

        mStr.menu_tenda = cParam.getParam("menu_tenda").trim();
        mStr.js_click = cParam.getParam("js_click").trim();
        mStr.js_indietro = cParam.getParam("js_indietro").trim();
        mStr.area_check = cParam.getParam("area_check").trim();
        mStr.area_empty = cParam.getParam("area_empty").trim();

        // The "0" prefix lets an empty parameter parse as 0 ("" to "0"), while "3" becomes "03"
        // and then 3. The index later picks a machine from id_imps, e.g. "4,7" with index 1 gives
        // "7"; an index past the end gives "".
        mStr.idx_dett = Integer.valueOf("0" + cParam.getParam("idx_dett").trim());
        mStr.attiva_scelta = cParam.getParam("attiva_scelta").trim();
        mStr.occupa_onclick = cParam.getParam("occupa_onclick").trim();
        mStr.forza_solo_liberi = cParam.getParam("forza_solo_liberi").trim();

        // configurazione
        try {
            // The section is PRENOTAZIONE_ORARIO with variant "P" when tipo is empty and "C"
            // otherwise. Load errors are swallowed and the lookups below still run.
            fCfg.loadConfig("PRENOTAZIONE_ORARIO", mStr.tipo.equals("") ? "P" : "C");
        }
        catch (SQLException | SecurityException e) {}

        // Se e' vuoto controllo la configurazione
        if (mStr.area_empty.equalsIgnoreCase("")) {
            // A posted area_empty wins; otherwise ABILITA_TUTTE_AREE from the configuration
            // applies, and "N" when that is absent.
            if (fCfg.getParametro("ABILITA_TUTTE_AREE") != null)

                mStr.area_empty = fCfg.getParametro("ABILITA_TUTTE_AREE").trim();
            else
                mStr.area_empty = new String("N");
        }
        // Unlike the other flags, the collapse key is never read from the request; it always comes
        // from CHIAVE_COLLASSO, or IDEN_ESAME when that is absent.
        if (fCfg.getParametro("CHIAVE_COLLASSO") != null)
            mStr.key_collapse = fCfg.getParametro("CHIAVE_COLLASSO");
        else
            mStr.key_collapse = new String("IDEN_ESAME");
        // Defaults to "S" when neither the request nor ATTIVA_SCELTA supplies a value.
        if (mStr.attiva_scelta.equalsIgnoreCase("")) {
            if (fCfg.getParametro("ATTIVA_SCELTA") != null)
                mStr.attiva_scelta = fCfg.getParametro("ATTIVA_SCELTA").trim();
            else
                mStr.attiva_scelta = new String("S");
        }
        // When the resolved value is not "S" and no js_click was posted, the code below installs
        // the occupa() click handler.
        if (mStr.occupa_onclick.equalsIgnoreCase("")) {
            if (fCfg.getParametro("OCCUPA_ONCLICK") != null)
                mStr.occupa_onclick = fCfg.getParametro("OCCUPA_ONCLICK").trim();
            else
                mStr.occupa_onclick = new String("S");
        }
        // Defaults to "N" when neither the request nor FORZA_SOLO_LIBERI supplies a value.
        if (mStr.forza_solo_liberi.equalsIgnoreCase("")) {
            if (fCfg.getParametro("FORZA_SOLO_LIBERI") != null)
                mStr.forza_solo_liberi = fCfg.getParametro("FORZA_SOLO_LIBERI").trim();
            else
                mStr.forza_solo_liberi = new String("N");
        }

        // ----------------
        // Leggo macchina
        // ----------------
        // assegno la macchina
        if (mStr.iden_imps.equalsIgnoreCase(""))
            mStr.iden_imps = mStr.iden_imp;
        // array macchine
        mStr.a_iden_imp = mStr.iden_imps.split(",");
        // tende
        if (mStr.menu_tenda.equalsIgnoreCase(""))
            mStr.menu_tenda = "prenotazione_orario";
        // js_click
        if (mStr.js_click.equalsIgnoreCase("") && !mStr.occupa_onclick.equalsIgnoreCase("S"))
            mStr.js_click = "occupa(this.sectionRowIndex);";
        else if (mStr.js_click.equalsIgnoreCase("javascript:"))
            mStr.js_click = "";
        // indice macchina
        if (mStr.a_iden_imp.length > mStr.idx_dett)
            mStr.iden_imp = mStr.a_iden_imp[mStr.idx_dett];
        else
            mStr.iden_imp = "";

        // ----------------
        // Aree
        // ----------------
        // array aree
        mStr.a_iden_aree = mStr.iden_aree.split(",");

        // se area empty e' N prendo la prima area, altrimenti tutte
        if (mStr.area_empty.equals("N")) {
            // With area_empty "N" and no id_area, only the first listed area is used, e.g. id_aree
            // "3,5" gives "3".
            if (mStr.iden_area.equalsIgnoreCase("") && !mStr.iden_aree.equalsIgnoreCase(""))
                mStr.iden_area = mStr.a_iden_aree[0];
        }
        else {
            // Otherwise the whole list is used, e.g. "3,5", so the page shows all listed areas
            // together.
            if (mStr.iden_area.equalsIgnoreCase("") && !mStr.iden_aree.equalsIgnoreCase(""))
                mStr.iden_area = mStr.iden_aree;
        }

        // se check vuoto lo spengo
        if (mStr.area_check.equalsIgnoreCase(""))
            mStr.area_check = "N";

        // Finds the room schedule (IMP_SALE) for the date by joining each day row to its areas;
        // only the first returned row is used.
        String sqlquery = "select IMP_SALE.IDEN, TAB_GIORNO_AREA.IDEN_ARE from IMP_SALE, TAB_GIORNO_AREA " +
                "where IMP_SALE.DATA = '" + String.valueOf(mStr.data).replace("'", "''") + "' and " +
                "IMP_SALE.IDEN_GIORNO = TAB_GIORNO_AREA.IDEN";
        // se ho richiesto esame
        if (!mStr.iden_esami.equalsIgnoreCase("") && mStr.area_check.equalsIgnoreCase("N")) {
            // When exams were requested and no area has been fixed yet, all listed areas are
            // searched. Ordering by MAX_INTERVALLO descending makes the first row the one with the
            // largest interval.
            sqlquery += " and TAB_GIORNO_AREA.IDEN_ARE in (" + mStr.iden_aree + ")";
            sqlquery += " order by IMP_SALE.MAX_INTERVALLO desc";
            // Posted back through the hidden area_check field, this makes the next request use the
            // area branch below instead of searching all areas again.
            mStr.area_check = "S";
        }
        else {
            sqlquery += " and TAB_GIORNO_AREA.IDEN_ARE in (" + mStr.iden_area + ")";
        }
        rs = fDB.openRs(sqlquery);
        if (rs.next()) {
            // The first row overrides the machine chosen earlier from idx_dett; with area_empty
            // "N", it also replaces the area with the area of that row.
            mStr.iden_imp = fStr.verifica_dato(rs.getInt("IDEN"), rs.wasNull());
            // solo se richiesto aggiorno l'area
            if (mStr.area_empty.equals("N"))
                mStr.iden_area = fStr.verifica_dato(rs.getInt("IDEN_ARE"), rs.wasNull());
        }
        // Closed before rs is reused for the next query.
        fDB.close(rs);rs=null;

        // ricerco dati area
        rs = fDB.openRs("select PRENOTABILE from TAB_ARE where IDEN in (" + mStr.iden_area + ")");
        // Only the first matching area's PRENOTABILE is taken; "0" is used when no area matches.
        if (rs.next())
            mStr.prenotabile = fStr.verifica_dato(rs.getString("PRENOTABILE"));
        else
            mStr.prenotabile = "0";
        fDB.close(rs);rs=null;

        // ricerco eventuale esame selezionato per lo spostamento
        if (mStr.id_esame_seleziona.equalsIgnoreCase("")) {
            // Runs only while no exam is selected for moving. It collects VALORE2 from this user's
            // PRENOTAZIONE_SPOSTA rows.
            rs = fDB.openRs(
                    "select VALORE2 from TAB_WORK where WEBUSER = '" + fStr.verifica_dato(bUtente.login, true) + "' and " +
                    "TIPO = 'PRENOTAZIONE_SPOSTA'"
            );
            while (rs.next()) {
                // The separator goes only between values, so rows 12 and 40 give "12*40".
                if (!mStr.id_esame_seleziona.equals(""))
                    mStr.id_esame_seleziona += "*";
                mStr.id_esame_seleziona += fStr.verifica_dato(rs.getString("VALORE2"));
            }
            fDB.close(rs);rs=null;
        }

        // dati del reparto / sala
        if (!mStr.valore.equalsIgnoreCase(""))
            if (mStr.tipo.equalsIgnoreCase("SALE")) {
                // For a room (SALE), the department is looked up from the room in valore only when
                // none was posted.
                if (mStr.reparto.equalsIgnoreCase("")) {
                    rs = fDB.openRs("select REPARTO from TAB_SAL where IDEN = '" + mStr.valore.replace("'", "''") + "'");
                    if (rs.next())
                        mStr.reparto = fStr.verifica_dato(rs.getString("REPARTO"));
                    fDB.close(rs);rs=null;
                }
            }
            else if (mStr.tipo.equalsIgnoreCase("CDC"))
                if (mStr.descr_sala.equalsIgnoreCase("")) {
                    // For a cost centre (CDC), finds a room that belongs to the machine of one of
                    // the resolved areas and lies in the department given by valore. The first row
                    // supplies both iden_sal and descr_sala.
                    rs = fDB.openRs(
                            "select TAB_SAL.IDEN, TAB_SAL.DESCR from TAB_SAL, TAB_MAC, TAB_ARE " +
                            "where TAB_ARE.IDEN in (" + mStr.iden_area + ") and TAB_ARE.IDEN_MAC = TAB_MAC.IDEN and " +
                            "TAB_MAC.IDEN_SAL = TAB_SAL.IDEN and TAB_SAL.REPARTO = '" + mStr.valore.replace("'", "''") + "'");
                    if (rs.next()) {
                        mStr.iden_sal = fStr.verifica_dato(rs.getInt("IDEN"), rs.wasNull());
                        mStr.descr_sala = fStr.verifica_dato(rs.getString("DESCR"));
                    }
                    fDB.close(rs);rs=null;
                }

        return mStr;
    }

    /**
     * Restituisce la lista di identificativi solo se composta da cifre e virgole
     */
    private String soloNumeri(String s) {
        // Returns the input unchanged only when it consists of digits, commas and whitespace, e.g.
        // "3, 5". null or any other character, as in "3;5", gives "".
        return (s != null && s.matches("[0-9,\\s]*")) ? s : "";
    }

}
