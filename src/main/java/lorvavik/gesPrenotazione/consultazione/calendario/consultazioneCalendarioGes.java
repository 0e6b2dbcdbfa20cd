/*
 * Generates a calendar consultation and returns it as HTML text. gestione reads the request
 * parameters into a consultazioneDati through readDati, then calls a stored procedure whose name
 * ends with the consultation type, and commits. It then reads the parameters again together with
 * the user's TAB_WORK row and hands them to cCalendarioHtml for rendering. Any exception ends the
 * request early, and its message is returned in place of the HTML.
 */
package lorvavik.gesPrenotazione.consultazione.calendario;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.consultazione.calendario.dati.consultazioneDati;
import lorvavik.gesPrenotazione.consultazione.calendario.html.cCalendarioHtml;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class consultazioneCalendarioGes extends functionObj {

    private functionDB fDB   = null;
    private functionStr fStr = null;

    public consultazioneCalendarioGes(ServletContext sc, HttpServletRequest req, HttpSession ses) {
        super(sc, req, ses);
        fDB  = new functionDB(this);
        fStr = new functionStr();
    }

    /**
     * request.getSession(false) returns null when the request has no session, so the
     * three-argument constructor may receive a null session.
     */
    public consultazioneCalendarioGes(ServletContext sc, HttpServletRequest req) {
        this(sc, req, req.getSession(false));
    }

    /**
     * Gestione
     *
     * @return String
     */
    public String gestione() {
        String risultato = new String("");
        String query = new String("");
        CallableStatement cs = null;
        consultazioneDati dati = null;
        cCalendarioHtml cHTML = null;

	try {
            dati = readDati(false);

            // Il tipo compone il nome della procedura: solo caratteri da identificatore
            if(!dati.tipo.matches("[A-Za-z0-9_]+")) throw new IllegalArgumentException("Tipo non valido");

            // For tipo CDC this gives "{call SP_GENERA_CONSULTAZIONE_CDC(?, ?, ?, ?, ?, ?)}"; the
            // six placeholders are filled in order below.
            query = new String("{call SP_GENERA_CONSULTAZIONE_"+ dati.tipo +"(?, ?, ?, ?, ?, ?)}");

            cs = fDB.getConnectData().prepareCall(query);

            cs.setString(1, bUtente.login);
            cs.setString(2, dati.data);
            // readDati has already turned an empty offset into "0"; a non-numeric one throws
            // NumberFormatException, which the last catch turns into the returned message.
            cs.setInt(3, Integer.valueOf(dati.offset).intValue());

            // The comparison ignores case, so "sale" also sends valore as an integer, e.g. valore
            // "12" becomes setInt(4, 12); under SALE an empty or non-numeric valore fails here,
            // while other types pass it as text.
            if(dati.tipo.equalsIgnoreCase("SALE")) {
              cs.setInt(4, Integer.valueOf(dati.valore).intValue());
            } else {
              cs.setString(4, dati.valore);
            }

            cs.setString(5, dati.valore2);

            cs.setString(6, dati.filtro_esami);

	    cs.executeUpdate();
	    // The commit comes before the second readDati, so the TAB_WORK query there runs after the
	    // procedure's work has been made permanent.
	    fDB.getConnectData().commit();

	    cs.close();
	    cs = null;

            // A fresh object is built rather than reusing the first: parameters and configuration
            // are read again and, with leggiW true, w_anno and w_numero are filled from TAB_WORK.
            dati = readDati(true);

            cHTML = new cCalendarioHtml(this);
            risultato = cHTML.gestione(dati);
        } catch(IllegalArgumentException e1) {
            // Each failure reaches the caller as its message instead of HTML; an exception without
            // a message makes the method return null.
            risultato = e1.getMessage();
        } catch(IllegalAccessException e2) {
            risultato = e2.getMessage();
        } catch(SqlQueryException e3) {
            risultato = e3.getMessage();
        } catch(SQLException e4) {
          risultato = e4.getMessage();
        } catch(Exception e5) {
          risultato = e5.getMessage();
        } finally {
          // The statement is still non-null only when a failure happened between prepareCall and
          // the normal close; close errors are ignored so they do not replace the result.
          if(cs != null) try { cs.close(); } catch(SQLException e6) {}
        }

        return risultato;
    }

    private consultazioneDati readDati(boolean leggiW) throws SQLException, SqlQueryException{
        consultazioneDati result = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        functionConfig fConfig   = new functionConfig(this);

        result = new consultazioneDati();

	try {
            fConfig.loadConfig("PRENOTAZIONE_CONSULTAZIONE", "C");
	} catch(SQLException | SecurityException e) {
        }

        // Parametri

        // Tipo
        result.tipo = cParam.getParam("tipo").trim();
        // An empty tipo defaults to CDC, which also decides the procedure name and the
        // CONTEXT_MENU_ key read further down.
        if(result.tipo.equalsIgnoreCase("")) result.tipo = "CDC";

        // Valore
        result.valore = cParam.getParam("valore").trim();

        // Valore2
        result.valore2 = cParam.getParam("valore2").trim();

        // Filtro esami
        result.filtro_esami = cParam.getParam("filtro_esami").trim();

        // Data
        result.data = cParam.getParam("Hdata").trim();

        // Offset
        result.offset = cParam.getParam("Hoffset").trim();

        // Path del javascript
        result.js_path = cParam.getParam("js_path").trim();

        // Abilitazione note
        result.abilita_note = cParam.getParam("abilita_note").trim();
        // Precedence is request parameter, then configuration, then the literal default; a
        // configuration value that is empty rather than null is kept as is.
        if(result.abilita_note.equalsIgnoreCase("")) result.abilita_note = fConfig.getParametro("ABILITA_NOTE");
        if(result.abilita_note == null) result.abilita_note = new String("N");

        // Abilitazione del link
        result.abilita_link = cParam.getParam("abilita_link").trim();
        if(result.abilita_link.equalsIgnoreCase("")) result.abilita_link = fConfig.getParametro("ABILITA_LINK_SALE");
        if(result.abilita_link == null) result.abilita_link = new String("S");

        // Abilitazione del light
        result.light = cParam.getParam("light").trim();
        if(result.light.equalsIgnoreCase("")) result.light = "N";

        if(result.offset.equalsIgnoreCase("")) result.offset = "0";

        // Menu
        result.context_menu = cParam.getParam("context_menu").trim();
        // The configuration key depends on tipo, e.g. tipo SALE reads CONTEXT_MENU_SALE; a null
        // from configuration gives consulta_prenotazione.
        if(result.context_menu.equalsIgnoreCase("")) result.context_menu = fConfig.getParametro("CONTEXT_MENU_"+ result.tipo);
        if(result.context_menu == null) result.context_menu = new String("consulta_prenotazione");

        // Dettaglio Sala
        result.dettaglio_sala = cParam.getParam("dettaglio_sala").trim();

        if(result.dettaglio_sala.equalsIgnoreCase("")) result.dettaglio_sala = fConfig.getParametro("DETTAGLIO_SALA");
        if(result.dettaglio_sala == null) result.dettaglio_sala = new String("SALE");

        if(leggiW) {
          try {
            // Dati W
            ps = fDB.getConnectData().prepareStatement("select VALORE2, VALORE3 from TAB_WORK where WEBUSER = ? and TIPO = 'CONSULTAZIONE_INT'");
            ps.setString(1, bUtente.login);
            rs = ps.executeQuery();
            if(rs.next()) {
                result.w_anno   = fStr.verifica_dato(rs.getString("VALORE2"));
                result.w_numero = fStr.verifica_dato(rs.getString("VALORE3"));
            }
            rs.close();
            rs = null;
            ps.close();
            ps = null;
          } finally {
            if(rs != null) try { rs.close(); } catch(SQLException e) {}
            if(ps != null) try { ps.close(); } catch(SQLException e) {}
          }
        }

        return result;
    }
}
