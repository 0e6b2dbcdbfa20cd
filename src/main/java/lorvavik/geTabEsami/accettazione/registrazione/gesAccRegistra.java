/*
 * Registers the acceptance posted by the form. For each exam id it reads the booked date, compares
 * it with the date the user chose, and saves the new state through gestioneRegistraEsame. When an
 * exam is accepted before its booked date, the booking is released and a stored procedure
 * recalculates the agenda's free minutes. The reply is the page from draw_registra, or an
 * exception message.
 */
package lorvavik.geTabEsami.accettazione.registrazione;

import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.accettazione.html.gesHtmlAcc;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class gesAccRegistra extends functionObj{

	private functionDB  fDB  = null;
	private functionStr fStr = null;
	
	public gesAccRegistra(ServletContext vContxt, HttpServletRequest vRequest, HttpSession vSession) {
		super(vContxt,vRequest,vSession);
		fDB  = new functionDB(this);
		fStr = new functionStr();
	}

	public gesAccRegistra(ServletContext vContxt, HttpServletRequest vRequest) {
		super(vContxt,vRequest);
		fDB  = new functionDB(this);
		fStr = new functionStr();
	}
	
	/**
	 * Gestione
	 */
	public String gestione() {
	
		String 		toReturn    = new String("");
		String		sEsami 		= new String("");
		String		sData  		= new String("");
		String		sData1 		= new String("");
		String		sMedr 		= new String("");
		String[]    vsEsami 	= null;
		gesHtmlAcc  page 		= new gesHtmlAcc();
		
		// prendo i parametri sul url
		sEsami = cParam.getParam("Hiden_esa");
		sData  = cParam.getParam("data_acc");
		sMedr  = cParam.getParam("Hiden_medr");
		
		// controllo la ricezione 
		if (!sEsami.equalsIgnoreCase("")) {

			vsEsami=sEsami.split("[*]");
			
			// richiamo la gestione
			try {
				
				// If any exam throws, the loop stops and the reply is only the error message;
				// updates already made for earlier ids are not undone here.
				for(int idx=0; idx<vsEsami.length; idx++) {
					// sData1 is the booked date read from ESAMI and sData is the date from the
					// form; aggiornaEsame takes them in that order.
					sData1  = getData(vsEsami[idx]);
					aggiornaEsame(vsEsami[idx],sData1,sData,sMedr);
					toReturn=page.draw_registra(this);
				}
				
			}catch(Exception e) {
				toReturn=e.getMessage();
			}
		}
		return toReturn;
	}

	/**
	 * 
	 * Ritorna la data prenotata
	 * 
	 * @param vIden
	 * @return vData
	 * @throws Exception
	 */
	private String getData(String vIden) throws Exception {
		String vData    = new String("");
		ResultSet rsExame=null;
		PreparedStatement psExame=null;
		String sql="";
		
		sql="select DAT_ESA from ESAMI where IDEN = ?";
		
		try {
			psExame=fDB.getConnectData().prepareStatement(sql);
			psExame.setString(1, vIden);
			rsExame=psExame.executeQuery();
			// With no matching row the result stays empty, and Integer.parseInt in aggiornaEsame
			// then throws.
			if (rsExame.next())
				vData=fStr.verifica_dato(rsExame.getString("DAT_ESA"));
			fDB.close(rsExame);
			psExame.close();
		}catch(SQLException e) {
			// Resources are closed on failure too, and the SQLException is rethrown as a plain
			// Exception carrying only its message.
			if (rsExame!=null) try { rsExame.close(); } catch(SQLException ex) {}
			if (psExame!=null) try { psExame.close(); } catch(SQLException ex) {}
			throw new Exception(e.getMessage());
		}
		
		return vData;
	}
	
	/**
	 * Aggiornamento
	 * 
	 * @param vIden
	 * @param vsData
	 * @param vsData1
	 * @param sMedr
	 */
	public void aggiornaEsame(String vIden, String vsData, String vsData1,String sMedr) throws Exception {
		datiEsame 					infoEsa    	    = new datiEsame(true);
		gestioneRegistraEsame 		gesEsa 			= new gestioneRegistraEsame(this); 		
		CallableStatement			callstm 		= null;
		String                      iden_imp_sale   = new String("");
		ResultSet					rs				= null;
		
		
		infoEsa.iden=vIden;
		// Only the accepted date is converted; the booked date is used as read, and both must
		// parse as integers for the comparisons below.
		vsData1=fStr.converti_data(vsData1);
		infoEsa.medico_refertante.iden=sMedr;
		// Accepting before the booked date clears the booked date and time, marks the exam as not
		// booked and sets the execution date. Otherwise only the accepted flag is set and the
		// booking is kept.
		if (Integer.parseInt(vsData1)<Integer.parseInt(vsData)) {
			
			infoEsa.data.prenotazione=new String("");
			infoEsa.ora.prenotazione=new String("");
			infoEsa.stato.prenotato=new String("0");
			infoEsa.stato.accettato=new String("1");
		}
		else {
			infoEsa.stato.accettato=new String("1");
		}
		
		if (Integer.parseInt(vsData1)<Integer.parseInt(vsData)) {
			infoEsa.data.accettazione=vsData1;
			infoEsa.ora.accettazione=fStr.getHour();
			infoEsa.data.esecuzione=vsData1;
		}
		else {
			infoEsa.data.accettazione=vsData1;
			infoEsa.ora.accettazione=fStr.getHour();
		}
		
		// utente che accetta
		infoEsa.utente.accettazione=String.valueOf(bUtente.iden_per);


		// se provengo da una prenotazione libera minuti occupati
		if ((infoEsa.stato.prenotato!=null)&&(infoEsa.stato.prenotato.equalsIgnoreCase("0"))) {
			// The early branch set prenotato to 0, so this looks up the room slot the exam
			// occupied; only the first row is used.
			String sql = "select distinct IDEN_IMP_SALE from DETTAGLIO_IMP_SALE where IDEN_ESAME = ?";
			PreparedStatement ps = fDB.getConnectData().prepareStatement(sql);
			try {
				ps.setString(1, vIden);
				rs= ps.executeQuery();
				if (rs.next()) {
					iden_imp_sale=fStr.verifica_dato(rs.getInt(1),rs.wasNull());
				}
				fDB.close(rs);
				rs=null;
			} finally {
				if (rs!=null) try { rs.close(); } catch(SQLException ex) {}
				rs=null;
				ps.close();
			}
		}
		
		try {
			// se tutto e' ok scrivo
			gesEsa.aggiorna(infoEsa);
			
			// provengo da prenotazione libera minuti occupati
			if (!iden_imp_sale.equalsIgnoreCase("")) {
				// richiamo la sp
				String oraconnessione="{call SP_CALCOLAMINUTILIBERIAGENDA(?)}";
				
				// connessione al database
				Connection connectOracleLamb = fDB.getConnectData();
			
				// preparo la chiamata
				callstm = connectOracleLamb.prepareCall(oraconnessione);
			    // The slot id, stored as a string above, is parsed back for the procedure's
			    // integer parameter. The call runs after the exam update and is committed
			    // explicitly.
			    callstm.setInt(1, Integer.parseInt(iden_imp_sale));
			    callstm.executeUpdate();
			    connectOracleLamb.commit();
			    callstm.close();
			    callstm=null;
			}
			
		} catch(Exception  e) { 
			// On any failure the open call statement is closed, and the error is rethrown with
			// only its message, which gestione returns as the reply.
			if (callstm!=null) try { callstm.close(); } catch(SQLException ex) {}
			throw new Exception(e.getMessage());
		} 
		
	} // End aggiornaEsame
	
}
