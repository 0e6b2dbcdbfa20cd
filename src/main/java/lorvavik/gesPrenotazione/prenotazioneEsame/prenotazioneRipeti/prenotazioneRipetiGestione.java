/*
 * Serves the repeat-booking page for one exam. The class is itself the request object: its
 * parameters are read into structRipeti, and the id is checked to be an optional minus sign
 * followed by digits before it is placed into the SQL text. The ESAMI row then supplies the start
 * date and time. These are the booking values when PRENOTATO is "1" and the acceptance values
 * otherwise. pRipetiHtml then renders the page, and the result is either that HTML or an error
 * string.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.dati.structRipeti;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRipeti.html.pRipetiHtml;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Classe per la gestione delle prenotazioni ripetute<br> 
 */
public class prenotazioneRipetiGestione extends functionObj
{
    /**
     * Built from this object, so queries run with this request's context.
     */
    private functionDB 	fDB  = null;
    private functionStr fStr = null;
    
    public prenotazioneRipetiGestione(ServletContext contxt, HttpServletRequest req, HttpSession jses)
    {
        super(contxt, req, jses);
        this.fDB = new functionDB(this);
        this.fStr = new functionStr ();
    }
    
    public prenotazioneRipetiGestione(ServletContext contxt, HttpServletRequest req)
    {
        // getSession(false) returns null when there is no session, and that null is passed on
        // unchanged.
        this(contxt, req, req.getSession(false));
    }
    
    public String gestione ()
    {
    	String strResp 	 = new String ("");
    	String selectDat = null;
    	structRipeti stRipeti = new structRipeti ();
    	ResultSet rs = null;
    	
    	// Reads the values from this object's own request parameters.
    	stRipeti.read(this);
    	/*L'id viene concatenato nella query: accetta solo valori numerici*/
    	if (!stRipeti.iden_esame.matches("-?\\d+"))
    		return "Errore ricezione ID!!!";
    	// An empty id was turned into "-1" by read and passes the check above, so it reaches this
    	// query.
    	selectDat = "select DAT_PRE, ORA_PRE, DAT_ACC, ORA_ACC, PRENOTATO from ESAMI where IDEN = " + stRipeti.iden_esame;
    	try {
			rs = fDB.openRs (selectDat);
			// Only the first row is used.
			if (rs.next()) {
				/*Valorizza a seconda del tipo di prenotazione*/
				if (fStr.verifica_dato(rs.getString ("PRENOTATO")).equalsIgnoreCase ("1"))
				{
					stRipeti.data_inizio  = fStr.verifica_dato(rs.getString ("DAT_PRE"));
					stRipeti.parti_da_ora = fStr.verifica_dato (rs.getString ("ORA_PRE"));
				}
				else
				{
					// Any PRENOTATO other than "1" (compared ignoring case) falls here and uses
					// the acceptance date and time.
					stRipeti.data_inizio  = fStr.verifica_dato(rs.getString ("DAT_ACC"));
					stRipeti.parti_da_ora = fStr.verifica_dato (rs.getString ("ORA_ACC"));
				}
				pRipetiHtml pRHtml = new pRipetiHtml ();
				// Fields other than the date and time keep the values read from the request.
				strResp = pRHtml.draw(this, stRipeti);
			}
			else
				strResp = "Errore ricezione ID!!!";
			
			// Closing here and setting rs to null stops the finally block from closing it a second
			// time.
			fDB.close(rs);
			rs = null;
		} 
    	catch (SqlQueryException e) {
			// Query errors are returned as the response text instead of the page.
			strResp = e.getMessage();
		} 
    	catch (SQLException e) {
			strResp = e.getMessage();
		}
    	finally {
			// Runs only when an exception skipped the normal close.
			if (rs != null) {
				try {
					fDB.close(rs);
				}
				catch (Exception e) {
				}
			}
		}
    	
    	return (strResp);
    }
}
