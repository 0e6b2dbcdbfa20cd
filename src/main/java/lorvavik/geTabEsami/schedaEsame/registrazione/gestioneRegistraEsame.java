/*
 * Registers exams through helper classes, by updating an existing exam, inserting a new one,
 * inserting each exam of a booking, or copying an exam into another slot. The booking and copy
 * paths read date, time, area, room, machine and department for the slot from VIEW_DETTAGLIO_POSTO
 * and use that date and time for acceptance and execution too. Results are kept on the instance:
 * inserted ids in sIdens, registration errors in sError and stored-procedure warnings in sWarning.
 * Callers read them through getID, getErrors and getWarnings after the call.
 */
package lorvavik.geTabEsami.schedaEsame.registrazione;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.dati.datiRead;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDWRServer.prenDWRClient;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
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

import whale.generic.statements.StatementFromFile;

public class gestioneRegistraEsame extends functionDB{
	
	
	/**
	 * Context shared with every helper this class creates; checkWarning reads the login and client
	 * IP from it.
	 */
	private functionObj fObj = null;
	private String sIdens = null;
	private String sError = null;
	private String sWarning = null;
	/**
	 * Defaults to true; only aggiorna hands it on, so it must be set with enableUpdUser before
	 * aggiorna runs.
	 */
	private boolean updUte = true;
	
	public gestioneRegistraEsame(ServletContext contxt, HttpServletRequest req, HttpSession h)
	{
		super(contxt, req, h);
		fObj = new functionObj(contxt, req, h);
		// Every constructor starts the three result strings empty, so the getters return "" rather
		// than null before any call.
		sIdens = new String("");
		sError = new String("");
		sWarning = new String("");
	}
	
	/**
	 * The user is installed on both fObj and the superclass, because checkWarning reads
	 * fObj.bUtente while notifyInsert reads this.bUtente.
	 */
	public gestioneRegistraEsame(baseUser bUtente)
	{
		super();
		fObj = new functionObj();
		fObj.bUtente = bUtente;
		super.setUser( bUtente );
		sIdens = new String("");
		sError = new String("");
		sWarning = new String("");
	}
	
	public gestioneRegistraEsame(ServletContext contxt, HttpServletRequest req)
	{
		super(contxt, req);
		fObj = new functionObj(contxt, req);
		sIdens = new String("");
		sError = new String("");
		sWarning = new String("");
	}
	
	public gestioneRegistraEsame(functionObj fObj)
	{
		super(fObj);
		this.fObj = fObj;
		sIdens = new String("");
		sError = new String("");
		sWarning = new String("");
	}
	
	public void enableUpdUser( boolean upd ) throws Exception
	{
		this.updUte = upd;
	}
	
	public void aggiorna(datiEsame dati) throws Exception
	{
		registrazioneAggiornamentoEsame reg = new registrazioneAggiornamentoEsame(fObj);
		try
		{
			reg.enableUpdUser( this.updUte );
			reg.registra(dati);
			sIdens = dati.iden;
			reg = null;
		}
		catch(Exception ex)
		{
			// Rethrown as a plain Exception that carries only the message, so the original type
			// and stack trace are lost to callers.
			throw new Exception(ex.getMessage());
		}
	}
	
	public void inserisci(datiEsame dati) throws Exception
	{
		registrazioneInserimentoEsame reg = new registrazioneInserimentoEsame(new functionDB(fObj));
		// The TIPODB servlet init parameter tells the inserting helper which database type to use.
		reg.setTypeDB(fObj.sContxt.getInitParameter("TIPODB"));
		try
		{
			reg.registra(dati);
			// sIdens takes the ids the helper reports as inserted, not dati.iden as in aggiorna.
			sIdens = reg.getIdensInsert();
			reg = null;
		}
		catch(Exception ex)
		{
			throw new Exception(ex.getMessage());
		}
	}
	
	public void inserisci_prenotazione(prenotazioneDati pre) throws Exception
	{
		functionStr fStr = new functionStr();
		// Built on this object, so it shares this instance's data connection.
		registrazioneInserimentoEsame reg = new registrazioneInserimentoEsame(this);
		ResultSet rs = null;
		datiEsame dati = null;
		reg.setTypeDB(fObj.sContxt.getInitParameter("TIPODB"));
		
		for(int i=0; i<pre.sizeEsami(); i++)
		{
			dati = pre.getEsame(i);
			// Exams flagged "S" are skipped: no slot lookup, no registration and no notification.
			if(!dati.deleted.equalsIgnoreCase("S"))
			{
				//stralci la data, l'ora, l'area e la sala
				PreparedStatement ps = null;
				try
				{
					ps = super.getConnectData().prepareStatement("select * from VIEW_DETTAGLIO_POSTO where IDEN = ?");
					ps.setString(1, dati.iden_posto);
					rs = ps.executeQuery();
					// If the slot has no row, the exam keeps whatever date, time and location it
					// already carried.
					if(rs.next())
					{
						dati.data.prenotazione	=	fStr.verifica_dato( rs.getString("DATA") );
						dati.ora.prenotazione	=	fStr.verifica_dato( rs.getString("ORA") );
						dati.area.iden			=	fStr.verifica_dato( rs.getInt("IDEN_ARE"), rs.wasNull() );
						dati.sala.iden			=	fStr.verifica_dato( rs.getInt("IDEN_SAL"), rs.wasNull() );
						dati.macchina.iden		=	fStr.verifica_dato( rs.getInt("IDEN_MAC"), rs.wasNull() );
						dati.reparto			=	fStr.verifica_dato( rs.getString("REPARTO") );
						// Acceptance and execution are set to the slot's booking date and time.
						dati.data.accettazione = dati.data.prenotazione;
						dati.ora.accettazione = dati.ora.prenotazione;
						dati.data.esecuzione = dati.data.prenotazione;
						dati.ora.esecuzione = dati.ora.prenotazione;
					}
					close(rs);
					rs = null;
				}
				finally
				{
					try{ if(ps != null) ps.close(); ps = null; }
					catch(Exception e){}
				}
				reg.registra_prenotazione(dati);
				// One notification is sent per registered exam, right after its registration.
				notifyInsert(dati);
			}
			
		}
		// Errors are collected once after the loop. Warnings are checked only when there are none,
		// using the patient of the last exam the loop read.
		sError = reg.getErrors();
		if(sError.equals(""))
			checkWarning(dati.anagrafica.iden, reg.getIdensInsert());
	}
	
	public void copia_prenotazione(String iden_esame, String iden_posto) throws Exception
	{
		// Defaults: the booking number is cleared, the slot is occupied and the booking is not
		// forced.
		copia_prenotazione( iden_esame, iden_posto, false, true, false );
	}
	public void copia_prenotazione(String iden_esame, String iden_posto, boolean bKeepPreNum) throws Exception
	{
		copia_prenotazione( iden_esame, iden_posto, bKeepPreNum, true, false );
	}
	
	public void copia_prenotazione(String iden_esame, String iden_posto, boolean bKeepPreNum, boolean bOccupy) throws Exception
	{
		copia_prenotazione( iden_esame, iden_posto, bKeepPreNum, bOccupy, false );
	}
	
	/**
	 * If readEsame returns null, nothing is done and sError keeps its previous value.
	 */
	public void copia_prenotazione(String iden_esame, String iden_posto, boolean bKeepPreNum, boolean bOccupy, boolean bForza) throws Exception
	{
		registrazioneInserimentoEsame reg = null;
		String sResult = new String("");
		ResultSet rs = null;
		functionStr fStr = new functionStr();
		prenDWRClient dwr = new prenDWRClient();
		datiRead read = new datiRead( fObj );
		datiEsame esame = read.readEsame(fObj, iden_esame);
		if(esame!=null)
		{
			// Clearing the id makes the copy register as a new exam instead of overwriting the
			// source.
			esame.iden = "";
			esame.iden_posto = iden_posto;
			
			if( !bKeepPreNum )
				esame.num_pre = "";
			
			if( bForza )
				esame.forzatura = "S";
			
			if( bOccupy )
				sResult = dwr.occupa( iden_posto, esame.esame.iden, "S", esame.forzatura );
			
			// an empty or ERROR answer while occupying the slot aborts the copy
			if ( ( sResult.equalsIgnoreCase("") || sResult.substring(0, 5).equalsIgnoreCase("ERROR") || !bOccupy ) && bOccupy )
				throw new Exception(sResult);
			
			//stralci la data, l'ora, l'area e la sala
			PreparedStatement ps = null;
			try
			{
				ps = super.getConnectData().prepareStatement("select * from VIEW_DETTAGLIO_POSTO where IDEN = ?");
				ps.setString(1, iden_posto);
				rs = ps.executeQuery();
				if(rs.next())
				{
					esame.data.prenotazione		=	fStr.verifica_dato( rs.getString("DATA") );
					esame.ora.prenotazione		=	fStr.verifica_dato( rs.getString("ORA") );
					esame.area.iden				=	fStr.verifica_dato( rs.getInt("IDEN_ARE"), rs.wasNull() );
					esame.sala.iden				=	fStr.verifica_dato( rs.getInt("IDEN_SAL"), rs.wasNull() );
					esame.macchina.iden			=	fStr.verifica_dato( rs.getInt("IDEN_MAC"), rs.wasNull() );
					esame.reparto		=	fStr.verifica_dato( rs.getString("REPARTO") );
					esame.data.accettazione = esame.data.prenotazione;
					esame.ora.accettazione = esame.ora.prenotazione;
					esame.data.esecuzione = esame.data.prenotazione;
					esame.ora.esecuzione = esame.ora.prenotazione;
				}
				close(rs);
				rs = null;
			}
			finally
			{
				try{ if(ps != null) ps.close(); ps = null; }
				catch(Exception e){}
			}
			reg = new registrazioneInserimentoEsame(new functionDB(fObj));
			reg.setTypeDB(fObj.sContxt.getInitParameter("TIPODB"));
			reg.registra_prenotazione(esame);
			// Errors are stored, but sIdens is not updated and no warnings are checked on this
			// path.
			sError = reg.getErrors();
			reg = null;
		}
	}
	
	public String getID()
	{
		return sIdens;
	}
	
	public String getErrors()
	{
		return this.sError;
	}
	
	public String getWarnings()
	{
		return this.sWarning;
	}
	
	/**
	 * Calls SP_CONTROLLA_PRENOTAZIONI with the patient id, the inserted ids, the login and the
	 * client IP; its fifth, output parameter becomes sWarning.
	 */
	private void checkWarning(String iden_ana, String idens)
	{
		CallableStatement cs = null;
		functionStr fStr = new functionStr();
		try
		{
			cs = super.getConnectData().prepareCall( "{ call SP_CONTROLLA_PRENOTAZIONI(?,?,?,?,?)}" );
			// The patient id is parsed as an int, so it must be numeric.
			cs.setInt(1, Integer.valueOf(iden_ana).intValue());
			// Apostrophes are stripped from the id list before it is passed on.
			cs.setString(2, idens.replaceAll("'", ""));
			cs.setString(3, fObj.bUtente.login);
			cs.setString(4, fObj.bPC.ip);
			cs.registerOutParameter(5, java.sql.Types.VARCHAR);
			cs.executeUpdate();
			this.sWarning = fStr.verifica_dato(cs.getString(5));
			cs.close();
			cs = null;
		}
		catch(SqlQueryException sqe)
		{
			// Database failures are printed and swallowed, leaving sWarning unchanged.
			sqe.printStackTrace();
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Also closes the statement when execution failed; a null cs only raises an exception
			// that is ignored.
			try{ cs.close(); cs = null; }
			catch(Exception e){}
		}
	}
	
	
	/**
	 * Failures are printed and swallowed, so a failed notification never aborts the registration
	 * that preceded it.
	 */
	private void notifyInsert( datiEsame dati )
	{
		try
		{
			StatementFromFile stFile = new StatementFromFile(fObj.hSessione);
			// Runs the InserimentoEsame statement from CC_Notifiche.xml with the login, exam id,
			// acceptance date and acceptance time.
			stFile.executeStatement(	"CC_Notifiche.xml",
									"InserimentoEsame",
										new String[]{this.bUtente.login, 
												dati.iden,
												dati.data.accettazione, 
												dati.ora.accettazione},
										0
									);
			
			stFile = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}
}
