/*
 * Entry point for the summary page. It reads the request into a structDatiRiepilogo and updates
 * the session exams through structGestioneDati.gestione. It then draws the page from the filtered
 * exam list and the index array. The order matters, because generateArrayEsami uses the exams that
 * gestione has just loaded.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati.structDatiRiepilogo;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati.structDatiRiepilogoRead;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati.structGestioneDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.html.pRiepilogoHtml;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class prenotazioneRiepilogoGestione extends functionObj {

	public prenotazioneRiepilogoGestione(ServletContext sc, HttpServletRequest req,
			HttpSession s) {
		super(sc, req, s);
	}

	public prenotazioneRiepilogoGestione(ServletContext sc, HttpServletRequest req) {
		// getSession(false) gives null when there is no session.
		super(sc, req, req.getSession(false));
	}
	
	public String gestione() {
		String ret = new String("");
		
		pRiepilogoHtml h = new pRiepilogoHtml();
		
		// Per generare i dati
		structGestioneDati rd = new structGestioneDati(this);

		structDatiRiepilogoRead dr = new structDatiRiepilogoRead();
		// Database errors, including the SQLException for an invalid id, return only their message
		// as the response; other runtime exceptions are not caught here.
		try {
			structDatiRiepilogo d = dr.read(this);
			
			rd.gestione( d );
			
			// Arguments are evaluated left to right, so the exam list is built before getIndice
			// reloads the session.
			ret = h.draw(this, rd.generateArrayEsami(),rd.getIndice(),d); 
						
		} catch (SQLException e) { ret = e.getMessage();
		}catch (SqlQueryException e) { ret = e.getMessage();
		}
		
		return ret;
	}
}
