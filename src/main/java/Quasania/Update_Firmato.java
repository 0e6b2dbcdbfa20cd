/*
 * Exposes remote-callable database operations that each take one '*'-separated string and use the
 * session user found through the DWR web context: signing a report's stored content, adding or
 * removing report versions through stored procedures, marking an exam executed and appropriate,
 * and reading worklist rows. The signing and exam methods return "0" on success or "1" followed by
 * an error message. The stored-procedure methods return the procedure's output text, or "KO*"
 * followed by the message. The Conn and stm fields are reassigned by the methods that use them, so
 * they hold whatever the latest such call set.
 */
package Quasania;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.CallStoredProcedure;
import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.raltavik_function.str.functionStr;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sql.CLOB;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class Update_Firmato 
{
	/**
	 * Statement created by GetInfoEsami for its worklist query and replaced on each call.
	 */
	private Statement stm = null;
	/**
	 * Connection taken from the session user at the start of UpdateDB, UpdateDBDAO,
	 * UpdateEseguitoAppropriato and GetInfoEsami, so each of those calls overwrites the previous
	 * value.
	 */
	private Connection Conn = null; 
	private int num = 0;
	
	
	/**
	 * Stores the signed content through OraUpdRef, then sets the signed flag on the exams of the
	 * report, committing only when both steps succeed.
	 */
	public String UpdateDB(String iden_num_path_blob)
	{
		String[] array = null;
		String risultato = "";
		datiEsame my_datiEsame = null;
		
		try
		{
		// split takes a regex, so "[*]" matches a literal asterisk; at least four fields are
		// needed, and fewer makes array[3] throw, which the catch returns as "1" plus the message.
		array = iden_num_path_blob.split("[*]");
		// getSession(false) reads the existing session without creating a new one.
		baseUser p_user = Global.getUser(WebContextFactory.get().getSession(false));
		Conn = p_user.db.getDataConnection();
		
		my_datiEsame = new datiEsame(true);
		gestioneRegistraEsame l_gRegEsame = new gestioneRegistraEsame(p_user);
		
		OraUpdRef l_OraUpdRef = new OraUpdRef(Conn);
		
		// Fields 0 to 3 go to the blob update in order, and the first field is also the report id
		// used in the condition below.
		risultato = l_OraUpdRef.update_blob_oracle(array[0], array[1], array[2], array[3]);
		
		if(risultato.equalsIgnoreCase("0"))
		{
			my_datiEsame.stato.firmato = "1";
			// Example: input "123*a*b*c" gives the condition "IDEN_REF = 123", so the exam rows
			// are chosen by report id rather than by exam id.
			my_datiEsame.my_where = "IDEN_REF = " + array[0];
			l_gRegEsame.aggiorna(my_datiEsame);
			// Commit is reached only after both the blob update and aggiorna have returned without
			// throwing.
			Conn.commit();
			Conn.close();
			risultato = "0";
		}
		else
		{
			// A failure text from the helper is kept behind a leading "1", so "ERR" becomes
			// "1ERR", and no commit is issued.
			risultato = "1"+ risultato;
			}
		
		}
		catch (Exception e)
		{
			risultato = "1"+ e.getMessage(); 
			try
			{
				Conn.close();
			}
			catch(Exception e1)
			{
				risultato = risultato + "  " + e1.getMessage();
			}
		}
		finally
		{

			// The connection is closed again on every path; closing a closed JDBC connection has
			// no effect, and because the return sits in finally, a failure here replaces any
			// earlier result with "1 " plus its message.
			try
			{
				Conn.close();
			}
			catch(Exception e2)
			{
				risultato = "1 " + e2.getMessage();
			}
			
			return risultato;
		}
	}
	
	// versione DAO: richiede parametri aggiuntivi e un certificato opzionale
	public String UpdateDBDAO(String iden_num_path_blob)
	{
		String[] array = null;
		String risultato = "";
		datiEsame my_datiEsame = null;
		
		try
		{
		// Six fields are needed here: the four used by UpdateDB, a fifth passed through unchanged,
		// and a certificate in the sixth; fewer fields throw and return "1" plus the message.
		array = iden_num_path_blob.split("[*]");
		baseUser p_user = Global.getUser(WebContextFactory.get().getSession(false));
		Conn = p_user.db.getDataConnection();
		
		my_datiEsame = new datiEsame(true);
		gestioneRegistraEsame l_gRegEsame = new gestioneRegistraEsame(p_user);
		
		OraUpdRef l_OraUpdRef = new OraUpdRef(Conn);
		
		// recupero certificate - che può essere assente
		String cert = array[5];
		// The literal "NO", in any letter case, marks an absent certificate, which is then sent as
		// the empty string.
		if( cert.equalsIgnoreCase("NO")){
			cert = "";
		}
		
		risultato = l_OraUpdRef.update_blob_oracleDAO(array[0], array[1], array[2], array[3], array[4], cert);
		
		System.out.println("Risultato update blob oracle = " + risultato);
		
		if(risultato.equalsIgnoreCase("0"))
		{
			my_datiEsame.stato.firmato = "1";
			my_datiEsame.my_where = "IDEN_REF = " + array[0];
			l_gRegEsame.aggiorna(my_datiEsame);
			Conn.commit();
			Conn.close();
			risultato = "0";
		}
		else
		{
			// As in UpdateDB, a non-"0" result is returned with "1" prepended and nothing is
			// committed.
			risultato="1"+risultato;
		}
		
		}
		catch (Exception e)
		{
			risultato = "1"+ e.getMessage(); 
			try
			{
				Conn.close();
			}
			catch(Exception e1)
			{
				risultato = risultato + "  " + e1.getMessage();
			}
		}
		finally
		{

			try
			{
				Conn.close();
			}
			catch(Exception e2)
			{
				risultato = "1 " + e2.getMessage();
				e2.printStackTrace();
			}
			
			return risultato;
		}
	}
	
	/**
	 * Sends the first field, parsed as an integer, to the RimuoviVersioneReferto procedure.
	 */
	public String RollBackDb(String iden_rif)
	{
		String[] array = iden_rif.split("[*]");
		String risposta="";
		baseUser p_user = Global.getUser(WebContextFactory.get().getSession(false));
		
		CallStoredProcedure sp= new CallStoredProcedure();
		
		try 
		{
			// A non-numeric first field or a query failure is only printed and is not reported to
			// the caller.
			risposta=sp.ProcOutParam(p_user.db.getDataConnection(), "RimuoviVersioneReferto", Integer.parseInt(array[0]));
			String[] risp=risposta.split("[*]");
			
		} 
		catch (NumberFormatException e) 
		{
			e.printStackTrace();
			
		} catch (SqlQueryException e) 
		{
			e.printStackTrace();
		}

		
		String v_risultato ="";
		String[] p_stringa = v_risultato.split("[*]");
		// The caller always receives the empty string, whatever the procedure answered.
		return "";
	}
	
	/**
	 * Adds a report version through AggiungiVersioneReferto and returns the procedure's VARCHAR
	 * output, or "KO*" plus the message on an SQL or query error.
	 */
	public String CallAggVerRef(String valori_txt)
	{
		String risultato="";
		CallableStatement my_statement = null;
		
		baseUser p_user = Global.getUser(WebContextFactory.get().getSession(false));
		
		CallStoredProcedure sp= new CallStoredProcedure();
		String[] valori=valori_txt.split("[*]");
		
		String strQuery = "";
		int save_autocomit = 0;
		
		// Runtime errors from Integer.parseInt or from missing fields are not caught here, so they
		// reach the caller after finally has closed the statement.
		try 
		{
			strQuery = "{call AggiungiVersioneReferto(?,?,?)}";	
			my_statement =	p_user.db.getDataConnection().prepareCall(strQuery);
			//array[0]=iden exa_ref
			//array[1]=USR
			
			my_statement.setInt(1, Integer.parseInt(valori[1]));
			// The fields bind in swapped order: the second field goes to parameter 1 and the first
			// to parameter 2, so "55*7" calls AggiungiVersioneReferto(7, 55, ?).
			my_statement.setInt(2, Integer.parseInt(valori[0]));
			
			//dichiaro parametro di ritorno
			my_statement.registerOutParameter(3, java.sql.Types.VARCHAR);
			
			my_statement.execute(); 
			
			risultato = my_statement.getString(3);
			
			p_user.db.getDataConnection().commit();
			
		
		} catch (SQLException e) {
			risultato="KO*"+e.getMessage();
			return risultato;
		} catch (SqlQueryException e) {
			risultato="KO*"+e.getMessage();
			return risultato;
		}
		finally
		{
			// Close failures are ignored so that they cannot replace the result being returned.
			try 
			{
				if (my_statement != null)
					my_statement.close();
			}
			catch(SQLException ex)
			{
			}
			
			my_statement = null;
		}

			
		return risultato;
	}
	
	/**
	 * Works like CallAggVerRef but calls sp_NuovaVersRefMultipla and binds only the second field,
	 * so "9*42" calls the procedure with 42 and the first field is not read.
	 */
	public String CallAggVerRefMultiplo(String valori_txt)
	{
		String risultato="";
		CallableStatement my_statement = null;
		
		baseUser p_user = Global.getUser(WebContextFactory.get().getSession(false));
		
		CallStoredProcedure sp= new CallStoredProcedure();
		String[] valori=valori_txt.split("[*]");
		
		String strQuery = "";
		
		try 
		{
			strQuery = "{call sp_NuovaVersRefMultipla(?,?)}";	
			my_statement =	p_user.db.getDataConnection().prepareCall(strQuery);
			
			my_statement.setInt(1, Integer.parseInt(valori[1]));
			
			//dichiaro parametro di ritorno
			my_statement.registerOutParameter(2, java.sql.Types.VARCHAR);
			
			my_statement.execute(); 
			
			risultato = my_statement.getString(2);
			
			p_user.db.getDataConnection().commit();

		} catch (SQLException e) {
			risultato="KO*"+e.getMessage();
			return risultato;
		} catch (SqlQueryException e) {
			risultato="KO*"+e.getMessage();
			return risultato;
		}
		finally
		{
			try {
				if (my_statement != null)
					my_statement.close();
			}
			catch(SQLException ex){};
			my_statement = null;
		}

		
		return risultato;
	}	

	
	/*
	 * Imposta eseguito e appropriatezza dell'esame, se non ancora eseguito
	 */
	public String UpdateEseguitoAppropriato(String iden_esame)
	{

		String risultato = "";
		datiEsame my_datiEsame = null;
				
		try
		{
					
			baseUser p_user = Global.getUser(WebContextFactory.get().getSession(false));
			Conn = p_user.db.getDataConnection();
			
			CEsaInfo l_esaInfo = new CEsaInfo();
			CEsami l_esami = new CEsami(p_user, WebContextFactory.get().getServletContext());
			// Integer.valueOf throws on a non-numeric id, and the catch returns that as "1" plus
			// the message.
			l_esami.loadData(Integer.valueOf(iden_esame));
			// Only the first loaded row is checked, and the exam counts as executed only when its
			// ESEGUITO value is "1".
			boolean l_eseguito = l_esami.getData(0).m_strESEGUITO.equalsIgnoreCase("1");

			if (!l_eseguito)
			{
				my_datiEsame = new datiEsame(true);
				gestioneRegistraEsame l_gRegEsame = new gestioneRegistraEsame(p_user);
				functionStr my_functionStr = new functionStr();
				// Execution date, time and the current user's iden_per are stamped together with
				// the appropriateness flag, and the row is chosen by iden rather than by a where
				// clause.
				my_datiEsame.stato.eseguito = "1";
				my_datiEsame.data.esecuzione = my_functionStr.getDate();
				my_datiEsame.ora.esecuzione = my_functionStr.getHour();
				my_datiEsame.utente.esecuzione = String.valueOf(p_user.iden_per);
				my_datiEsame.stato.appropriatezza ="1";
				my_datiEsame.iden = iden_esame;
				l_gRegEsame.aggiorna(my_datiEsame);
			} // if
			// Commit and the "0" result happen whether or not an update was needed, so an exam
			// that was already executed is left unchanged but still reported as success.
			Conn.commit();
			Conn.close();
			risultato = "0";

		} catch (Exception e)
		{
			risultato = "1" + e.getMessage();
			try
			{
				Conn.close();
			} catch (Exception e1)
			{
				risultato = risultato + "  " + e1.getMessage();
			}
		} finally
		{

			try
			{
				Conn.close();
			} catch (Exception e2)
			{
				risultato = "1" + e2.getMessage();
			}
			
			return risultato;
		}
	}

	
	public String GetInfoEsami(String iden_num)
	{
		String[] array = null;
		String risultato = "";
		ResultSet resultSet = null;
				
		functionStr l_utility = new functionStr();

		try
		{
			baseUser p_user = Global.getUser(WebContextFactory.get().getSession(false));
			Conn = p_user.db.getDataConnection();
			// The argument is placed verbatim after WHERE, so the caller must pass a complete SQL
			// condition.
			String query = "SELECT DESCR_SALA,PAZIENTE,ESA_DESCR,STATO," + "ORA_PRE FROM VIEW_WORKLIST WHERE " + iden_num;
			stm = null;
			stm = Conn.createStatement();
			resultSet = stm.executeQuery(query);

			// Rows are joined by "@" and the five columns by "*", each passed through
			// verifica_dato; two rows give "S1*P1*E1*T1*H1@S2*P2*E2*T2*H2", and no rows give the
			// empty string.
			while (resultSet.next())
			{
				if(!risultato.equalsIgnoreCase(""))
					risultato += "@";
				
				risultato += l_utility.verifica_dato(resultSet.getString("DESCR_SALA"));
				risultato += "*" + l_utility.verifica_dato(resultSet.getString("PAZIENTE"));
				risultato += "*" + l_utility.verifica_dato(resultSet.getString("ESA_DESCR"));
				risultato += "*" + l_utility.verifica_dato(resultSet.getString("STATO"));
				risultato += "*" + l_utility.verifica_dato(resultSet.getString("ORA_PRE"));
			} // while

			Conn.commit();
			Conn.close();

		} catch (Exception e)
		{
			// On error, any text built so far is discarded and "1" plus the message is returned
			// instead.
			risultato = "1" + e.getMessage();
			try
			{
				Conn.close();
			}
			catch(Exception e1)
			{
				risultato = risultato + "  " + e1.getMessage();
			}
		}
		finally
		{

			try
			{
				Conn.close();
			}
			catch(Exception e2)
			{
				risultato = "1" + e2.getMessage();
			}
			
			return risultato;
		}
	}
	/*
	 * Elabora la firma Santer tramite la procedura ElaboraXMLSanter
	 */
	public String UpdateDBDAOSanter(String valori_txt)
	{
		// Four fields are needed: three string parameters for ElaboraXMLSanter and a text sent as
		// a CLOB; missing fields throw an index error that the last catch returns as "KO*" plus
		// its message.
		String[] valori=valori_txt.split("[*]");
		String strQuery = "";
		CallableStatement my_statement = null;
		String risultato = "";
		baseUser p_user = Global.getUser(WebContextFactory.get().getSession(false));
		Clob l_clob = null;
		 try {
				strQuery="{call ElaboraXMLSanter(?,?,?,?,?)}";	
				my_statement =	p_user.db.getDataConnection().prepareCall(strQuery);
				
				my_statement.setString(1, valori[0]);
				my_statement.setString(2,valori[1]);
				my_statement.setString(3,valori[2]);
				// The fourth field is copied into a temporary CLOB from getCLOB, which leaves
				// freeing it to this method.
				l_clob = getCLOB(p_user.db.getDataConnection(),valori[3]);
				my_statement.setClob(4, l_clob);
				
				
				//dichiaro parametro di ritorno
				my_statement.registerOutParameter(5, java.sql.Types.VARCHAR);
 				my_statement.execute(); 
				
				// On success the procedure's VARCHAR output is returned unchanged, while every
				// error path returns "KO*" plus the message.
				risultato = my_statement.getString(5);
			
				p_user.db.getDataConnection().commit();
			} catch (NumberFormatException e) {
				risultato = "KO*" + e.getMessage();
		
			} catch (SqlQueryException e) {
				risultato = "KO*" + e.getMessage();
		
				e.printStackTrace();
		
			} catch (SQLException e) {
				risultato = "KO*" + e.getMessage();
			
				e.printStackTrace();
			}catch (Exception s) {
				risultato = "KO*" + s.getMessage();
				
				s.printStackTrace();	
		
			}
			finally
			{
				try
				{
					if (my_statement != null)
						my_statement.close();
				}
				catch (Exception ex)
				{
				}
				// The temporary CLOB is freed on every path after the statement is closed, because
				// it was created with session duration and would otherwise last until the session
				// ends.
				try
				{
					if (l_clob != null)
						((CLOB)l_clob).freeTemporary();
				}
				catch (Exception ex)
				{
				}
			}
			
		return risultato;
	}
	
	/**
	 * Builds a session-duration temporary CLOB holding data: it is opened read-write, filled
	 * through its character stream and closed again before return, and the caller then owns it and
	 * must free it. On any failure the temporary is freed before the exception is rethrown, so the
	 * caller is left with nothing to release.
	 */
	private Clob getCLOB(Connection con, String data) throws Exception {
		Clob testo = null;
		
		try
		{
				// The second argument requests a cached temporary LOB.
				testo = CLOB.createTemporary(con, true, CLOB.DURATION_SESSION);
				((CLOB)testo).open(CLOB.MODE_READWRITE);
		
				Writer writer = ((CLOB)testo).getCharacterOutputStream();
				writer.write(data);
		
				writer.flush();
				// The writer is flushed and closed before the LOB itself is closed, so all the
				// characters are written by then.
				writer.close();
				
				((CLOB)testo).close();
		} 
		catch (Exception s) 
		{
			if (testo != null)
				((CLOB)testo).freeTemporary();
			throw s;
		}
        
		return testo;
	}
}
