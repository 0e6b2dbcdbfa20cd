package lorvavik.gesPrenotazione.consultazione.riepilogo;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.consultazione.riepilogo.html.cRiepilogoHtml;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati.structDatiRiepilogoRead;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRiepilogo.dati.structGestioneDati;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class consultazioneRiepilogoGes extends functionObj{

	public consultazioneRiepilogoGes(ServletContext sTmp,HttpServletRequest rTmp,HttpSession sessTmp){
		super(sTmp,rTmp,sessTmp);
	}//consultazioneRiepilogoGes
	/**
	 * Unlike the scelta page, this constructor looks up no session itself and leaves that to the
	 * two-argument super constructor.
	 */
	public consultazioneRiepilogoGes(ServletContext sTmp,HttpServletRequest rTmp){
		super(sTmp,rTmp);
	}//consultazioneRiepilogoGes

	/**
	 * Builds the summary page from session data; on a database error the exception message is
	 * returned in place of the HTML.
	 */
	public String gestione(){
		String strRet = new String("");
		//creo elemento classe HTML
		cRiepilogoHtml html = new cRiepilogoHtml();
		//creo elemento classe DATI
		structGestioneDati dati = new structGestioneDati(this);
		structDatiRiepilogoRead datiIn = new structDatiRiepilogoRead();
		try{
			//Leggo dalla session i dati del prenotando e li setto nello oggetto classGestioneDati
			dati.gestione(datiIn.read(this));
			//Prendo la lista dei dati dalla session
			prenotazioneDati d_prenotazione = new prenotazioneDati(this);
			//recupero i dati dalla session
			d_prenotazione.loadDatiSession();
			// tramite la classe HTML ottengo il documento
			strRet = html.draw(this,d_prenotazione.generateArrayEsamiAll(),d_prenotazione.getElencoFlagPrenotati(),d_prenotazione.getIndiceAll());
		}catch(SQLException se){
			// The error text becomes the whole response, so callers get a String either way.
			strRet = se.getMessage();
		}catch(SqlQueryException sqe){
			strRet = sqe.getMessage();
		}
		return strRet;
	}//gestione
}
