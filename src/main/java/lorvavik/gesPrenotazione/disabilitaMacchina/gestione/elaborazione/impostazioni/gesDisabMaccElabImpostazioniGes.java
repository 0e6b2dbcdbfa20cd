package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.impostazioni;

import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.impostazioni.html.gesDisabMaccElabImpostazioniHtml;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The gesDisabMaccElabImpostazioniGes class loads the data of the selected detail record and draws the settings form.
 */
public class gesDisabMaccElabImpostazioniGes extends functionObj {

	public gesDisabMaccElabImpostazioniGes(ServletContext scontesto, HttpServletRequest req,HttpSession session) {
		super(scontesto, req, session);
	}

	public gesDisabMaccElabImpostazioniGes(ServletContext scontesto, HttpServletRequest req){
		// getSession(false) never creates a session, so the session passed on is null when the
		// request has none.
		this(scontesto,req,req.getSession(false));
	}
	
	/**
	 * loads the data of the selected detail record and draws the settings form.
	 * @return The Html source, or the error message
	 */
	public String elabora(){
		String hHtml="";
		structDisabilitaMacchina tDatiTab 								= new structDisabilitaMacchina();
		gesDisabMaccElabImpostazioniHtml gDisabMaccElabImpostazioniHtml 	= new  gesDisabMaccElabImpostazioniHtml();
		//carico i dati sulla tabella
		tDatiTab.read(this);
		try {
			carica(tDatiTab);
			hHtml=gDisabMaccElabImpostazioniHtml.draw(this,tDatiTab);
		}
		catch (SQLException e){
			hHtml=e.getMessage();
		}
		catch (SqlQueryException e2){
			hHtml=e2.getMessage();
		}
		return hHtml;
	}
	
	/**
	 * Fills the dates, type and reason from the detail row whose IDEN is iden_dettaglio. When the
	 * id is not numeric, no query runs. When no row matches, the fields keep the values read()
	 * gave them.
	 */
	private void carica(structDisabilitaMacchina  tDisMac)throws SqlQueryException,SQLException{
		functionDB 		fDB 	= new functionDB(this);
		functionStr 	fStr  = new functionStr();
		ResultSet 	rsDettaglio =null;
		// the id is concatenated into the query, so only numeric ids are accepted
		if (tDisMac.iden_dettaglio.matches("-?\\d+")) {
			rsDettaglio= fDB.openRs("select IDEN_DISABILITAZIONE, DATA_INIZIO, DATA_FINE, MOTIVO, TIPO from TAB_DETT_DISABILITAZIONE where IDEN = "+tDisMac.iden_dettaglio);
			// Only the first row is used, since IDEN is expected to select a single detail.
			if (rsDettaglio.next()){
				tDisMac.da_data    	   = fStr.verifica_dato(rsDettaglio.getString("DATA_INIZIO"));
				tDisMac.a_data  	   = fStr.verifica_dato(rsDettaglio.getString("DATA_FINE"));
				tDisMac.stato    	   = fStr.verifica_dato(rsDettaglio.getString("TIPO"));
				tDisMac.descrizione    = fStr.verifica_dato(rsDettaglio.getString("MOTIVO"));
			}
			fDB.close(rsDettaglio);
		}
	}
}
