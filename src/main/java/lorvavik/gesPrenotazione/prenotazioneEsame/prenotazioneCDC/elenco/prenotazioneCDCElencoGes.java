/*
 * Builds a frameset for the CDC booking list with one frame per PROGRESSIVO value in the current
 * user's PRENOTA_CDC work rows. getNumberFrame reads the highest PROGRESSIVO, and gestione emits
 * frames numbered from 1 up to it, each loading prenotazioneCDCGiorno with its number. Query
 * errors reach the caller as the returned page text, not as exceptions.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.elenco;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneCDCElencoGes extends functionObj {

    private functionDB fDB = null;

    // costruttore
    public prenotazioneCDCElencoGes(ServletContext sContxt, HttpServletRequest req, HttpSession sessione) {
        super(sContxt, req, sessione);
        // The database helper is built from this object once the superclass constructor has set up
        // the request and session context.
        this.fDB = new functionDB(this);
    }

    public prenotazioneCDCElencoGes(ServletContext sContxt, HttpServletRequest req) {
        this(sContxt, req, req.getSession(false));
    }

    // gestisco l'elenco dei frame
    public String gestione() {
        String html = null;
        int nFrame = 0;
        int i = 0;
        String sSize = new String("");

        classFramesetHtmlObject html_frameset = null;
        classFrameHtmlObject html_frame = null;

        String popup = new String("");

        try{
            nFrame = this.getNumberFrame();

            // recupero la stringa indicante la grandezza dei frame
            for(i = 0; i < nFrame; i ++) {
                if(!sSize.equalsIgnoreCase("")) sSize = sSize + ", ";
                sSize = sSize + "100%";
            }

            html_frameset = new classFramesetHtmlObject("", sSize);
            html_frameset.addAttribute("id", "frameGesElencoCDC");
            html_frameset.addAttribute("frameborder", "no");
            html_frameset.addAttribute("style", "width:100%");

            // Frames are numbered 1..nFrame whichever PROGRESSIVO values actually exist, so a gap
            // in the numbering gives a frame whose query finds no rows.
            for(i = 1; i <= nFrame; i ++) {
                popup = new String();
                html_frame = new classFrameHtmlObject("frameElencoCDC", "prenotazioneCDCGiorno?progressivo=" + String.valueOf(i), "yes");
                // impedisco il resize del frame
                html_frame.setNoResize(true);
                html_frameset.appendSome(html_frame);
            }

            html = html_frameset.toString();
        }
        catch(Exception e) {
            // Any exception, including those rethrown by getNumberFrame, replaces the frameset
            // with its message.
            html = e.getMessage();
        }

        return html;
    }

    private int getNumberFrame() throws Exception {
        int n = 0;
        String sql = new String("");
        ResultSet rs = null;

        sql = "select max(PROGRESSIVO) from TAB_WORK where WEBUSER = '" + String.valueOf(this.bUtente.login).replace("'", "''") + "' and TIPO = 'PRENOTA_CDC'";

        try{
            rs = this.fDB.openRs(sql);
            if(rs.next()) {
                // getInt returns 0 for a SQL NULL, so a user with no PRENOTA_CDC rows gets zero
                // frames.
                n = rs.getInt(1);
            }
            rs.close();
            rs = null;
        }
        catch(SqlQueryException SQLe) {
            System.out.print(SQLe.getMessage());
            // The query error is printed and rethrown as a plain Exception carrying only its
            // message.
            throw new Exception(SQLe.getMessage());
        }
        catch(SQLException SQLe) {
            System.out.print(SQLe.getMessage());
            throw new Exception(SQLe.getMessage());
        }

        return n;
    }

}
