/*
 * Calls stored procedures on the data connection of the functionDB passed to the constructor.
 * getNumeroAccettazione reads a number from ProgressivoAccettazione, aggiornaEsamiNumPre and
 * launch_extra_db run updates and commit them, and registraCodici hands a code array to
 * SP_REGISTRA_CODICI_ESAMI through dbConnectionConfig. The first three methods print SQL errors
 * without rethrowing and close their statement in finally. registraCodici lets errors reach the
 * caller.
 */
package lorvavik.geTabEsami.schedaEsame.registrazione;

import generatoreEngine.dati.components.dbConnectionConfig;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class registrazioneFunction {

	// VARIABILI INTERNE
	private functionDB fDB = null;

	// COSTRUTTORI
	public registrazioneFunction(functionDB fDB) {
		this.fDB = fDB;
	}

	/**
	 * Reads the NUMERIC out parameter as an int and returns its decimal text, so 1057 becomes
	 * "1057". n_acc is set only after execute succeeds, so a SQL failure prints the error and
	 * returns null.
	 */
	public String getNumeroAccettazione() {
		CallableStatement cs = null;
		String n_acc = null;
		try {
			cs = fDB.getConnectData().prepareCall("{call ProgressivoAccettazione(?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.execute();
			n_acc = new String();
			n_acc = String.valueOf(cs.getInt(1));
			cs.close();
			// Nulling cs after the explicit close keeps closeStatement in finally from closing it
			// again. If an exception is thrown first, cs stays set and finally closes it.
			cs = null;
		} catch (SqlQueryException sqle) {
			System.out.print(sqle.getMessage());
		} catch (java.sql.SQLException sqle) {
			System.out.print(sqle.getMessage());
		} finally {
			closeStatement(cs);
		}
		return n_acc;
	}

	public void aggiornaEsamiNumPre(int nPre) {
		CallableStatement cs = null;
		try {
			cs = fDB.getConnectData().prepareCall("{call sp_aggiorna_esami_num_pre(?)}");
			cs.setInt(1, nPre);
			cs.executeUpdate();
			// The commit is issued here on the data connection, so the update is made permanent by
			// this call and not left to the caller.
			fDB.getConnectData().commit();
			cs.close();
			cs = null;
		} catch (SqlQueryException sqle) {
			System.out.print(sqle.getMessage());
		} catch (java.sql.SQLException sqle) {
			System.out.print(sqle.getMessage());
		} finally {
			closeStatement(cs);
		}
	}

	public void launch_extra_db(String extra, String nota) {
		CallableStatement cs = null;
		// A null extra makes the method do nothing. Otherwise nota must be non-null because
		// replaceAll is called on it, and its single quotes are removed, so "l'esame" is sent as
		// "lesame".
		if (extra != null) {
			extra = extra.trim();
			try {
				cs = fDB.getConnectData().prepareCall("{call SP_EXTRA_ESAMI(?, ?, ?, ?)}");
				cs.setString(1, extra);
				cs.setString(2, fDB.bUtente.login);
				cs.setString(3, fDB.bPC.ip);
				cs.setString(4, nota.replaceAll("'", ""));
				cs.executeUpdate();
				fDB.getConnectData().commit();
				cs.close();
				cs = null;
			} catch (SqlQueryException sqle) {
				System.out.print(sqle.getMessage());
			} catch (java.sql.SQLException sqle) {
				System.out.print(sqle.getMessage());
			} finally {
				closeStatement(cs);
			}
		} 
	}

	/**
	 * Closes the statement only when cs is non-null, and only prints a failure of that close.
	 */
	private static void closeStatement(CallableStatement cs) {
		if (cs != null) {
			try {
				cs.close();
			} catch (SQLException sqle) {
				System.out.print(sqle.getMessage());
			}
		}
	}
	
	/**
	 * Bind names pair with the values array by position, and only codici is marked as an array
	 * ("A"). SQL errors reach the caller.
	 */
	public void registraCodici(String WKS, String idEsame, String quesito, String[] ArrCodice, String datiEsame) throws SqlQueryException, SQLException {
		
		dbConnectionConfig dbConnection = new dbConnectionConfig();
		try{
			dbConnection.setConnection(fDB.getConnectData());
			// Values bind by position to the placeholders: WKS to tipo, idEsame to idens, quesito
			// to arrivato, ArrCodice to codici and datiEsame to nosologico.
			dbConnection.callStoredProcedure("SP_REGISTRA_CODICI_ESAMI(:tipo, :idens, :arrivato, :codici, :nosologico)", new Object[] {WKS, idEsame, quesito, ArrCodice, datiEsame},
				 new String[][]{{"tipo","S"},{"idens","S"},{"arrivato","S"},{"codici","A"},{"nosologico","S"}});
		}catch(SqlQueryException sqle){
			throw sqle;
		}catch(java.sql.SQLException sqle){
			throw sqle;
		}			
	}
}
