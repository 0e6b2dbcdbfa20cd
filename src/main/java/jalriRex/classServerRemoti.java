/*
 * Describes a remote server record (identifier, code, description, connection data, parser class
 * and deleted flag) and reads such records from the database. getAllRemoteServer queries
 * VIEW_LISTA_SERVER_REMOTI and builds one object per row, filling only IDEN, CODICE, DESCRIZIONE
 * and DELETED; the other fields keep their empty-string defaults. existHistory is then called on
 * one of those objects and uses its CODICE to choose between the local and the remote precedent
 * views, counting the rows for one patient record. Both methods take the data connection from the
 * logged user and log errors instead of throwing them.
 */
package jalriRex;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;
import java.util.ArrayList;

import velsaRia.logToOutputConsole;

public class classServerRemoti {
	/**
	 * Every field starts as the empty string, so an unfilled field reads as "" rather than null.
	 */
	private String IDEN = "";

	private String CODICE = "";

	private String DESCRIZIONE = "";

	private String CONN_STRING = "";

	private String DB_USER = "";
	private String DB_PWD = "";

	private String ANAGPARSER_JAVACLASS = "";

	private String DELETED = "";

	public classServerRemoti() {
	}

	public void setIDEN(String iden) {
		this.IDEN = iden;
	}

	public String getIDEN() {
		return this.IDEN;
	}

	public void setCODICE(String codice) {
		this.CODICE = codice;
	}

	public String getCODICE() {
		return this.CODICE;
	}

	public void setDESCRIZIONE(String descr) {
		this.DESCRIZIONE = descr;
	}

	public String getDESCRIZIONE() {
		return this.DESCRIZIONE;
	}

	public void setCONN_STRING(String conn_str) {
		this.CONN_STRING = conn_str;
	}

	public String getCONN_STRING() {
		return this.CONN_STRING;
	}

	public void setDB_USER(String db_user) {
		this.DB_USER = db_user;
	}

	public String getDB_USER() {
		return this.DB_USER;
	}

	public void setDB_PWD(String db_pwd) {
		this.DB_PWD = db_pwd;
	}

	public String getDB_PWD() {
		return this.DB_PWD;
	}

	public void setANAGPARSER_JAVACLASS(String parserClass) {
		this.ANAGPARSER_JAVACLASS = parserClass;
	}

	public String getANAGPARSER_JAVACLASS() {
		return this.ANAGPARSER_JAVACLASS;
	}

	public void setDELETED(String value) {
		this.DELETED = value;
	}

	public String getDELETED() {
		return this.DELETED;
	}

	/**
	 * Returns the matching servers, or an empty list when the query fails. whereCondition is
	 * appended verbatim after WHERE; an empty string means no filter, and a null one throws inside
	 * the try, is logged, and yields an empty list.
	 */
	public static ArrayList<classServerRemoti> getAllRemoteServer(
			baseUser logged_user, String whereCondition) {
		ArrayList<classServerRemoti> stdReturn = new ArrayList<classServerRemoti>();
		String query = "";
		TableResultSet servers = null;
		ResultSet rs = null;
		classServerRemoti aServerRemoto = null;
		classRsUtil rsUtil = new classRsUtil();

		try {

			query = "Select * from VIEW_LISTA_SERVER_REMOTI ";

			if (!whereCondition.equalsIgnoreCase("")) {
				query = query + " WHERE " + whereCondition;
			}

			servers = new TableResultSet();
			rs = servers.returnResultSet(logged_user.db.getDataConnection(),
					query);

			while (rs.next()) {
				aServerRemoto = new classServerRemoti();

				aServerRemoto.setIDEN(rsUtil.returnStringFromRs(rs, "IDEN"));
				aServerRemoto.setCODICE(rsUtil.returnStringFromRs(rs, "CODICE"));
				aServerRemoto.setDESCRIZIONE(rsUtil.returnStringFromRs(rs,
						"DESCRIZIONE"));
				aServerRemoto.setDELETED(rsUtil.returnStringFromRs(rs,
						"DELETED"));

				stdReturn.add(aServerRemoto);
			}

		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(
					"classServerRemoti",
					"Error: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
		} finally {
			// Closing runs even when rs or servers was never assigned; any exception from close is
			// swallowed so the list built so far is still returned.
			try {
				if (rs != null)
					rs.close();
				rs = null;
				servers.close();
				servers = null;
			} catch (Exception e) {
			}
		}

		return stdReturn;

	}

	/**
	 * 
	 * Metodo per la verifica della presenza o meno di precedenti remoti per
	 * l'anagrafica
	 * 
	 * @param logged_user
	 *            - Utente collegato
	 * @param iden_anag
	 *            - IDEN dell'anagrafica del pz di cui cercare i precedenti
	 * @return true se esiste almeno un precedente
	 */
	public boolean existHistory(baseUser logged_user, String iden_anag) {
		boolean stdReturn = false;
		String query = "";
		TableResultSet iden_remoti = null;
		ResultSet rs = null;
		classRsUtil rsUtil = new classRsUtil();
		int nrecord = 0;

		try {

			// Without a server code there is nothing to filter on, so the method returns false;
			// the finally block still runs and its close failures are ignored.
			if (this.getCODICE().equalsIgnoreCase("")) {
				logToOutputConsole.writeLogToSystemOutput("existHistory",
						"Codice server remoto nullo");
				return stdReturn;
			}

			// Se il server è passato come codice "local" si guardano in
			// vista che
			// estrae i precedenti locali
			if (this.getCODICE().equalsIgnoreCase("local")) {

				query = "Select count(*) nrecord from VIEW_PRECEDENTI";
				query = query + " WHERE IDEN_ANAG=" + iden_anag;

			} else {

				// Any other code counts the rows in the remote view for that server code, quoted
				// as text, and for the patient identifier, concatenated unquoted.
				query = "Select count(*) nrecord from VIEW_PRECEDENTI_REMOTI ";
				query = query + " where COD_SERVER_REMOTO='" + this.getCODICE()
						+ "'";
				query = query + " AND IDEN_ANAG=" + iden_anag;

			}

			iden_remoti = new TableResultSet();
			rs = iden_remoti.returnResultSet(logged_user.db.getDataConnection(), query);

			// The count query yields one row; a value that cannot be parsed as an integer is
			// treated as 0. For example nrecord 3 gives true and nrecord 0 gives false.
			if (rs.next()) {
				try {
					nrecord = Integer.parseInt(rsUtil.returnStringFromRs(rs,
							"nrecord"));
				} catch (Exception e) {
					nrecord = 0;
				}

				if (nrecord > 0) {
					stdReturn = true;
				}
			}

		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput("existHistory",
					"Error: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
		} finally {
			try {
				if (rs != null)
					rs.close();
				rs = null;
				iden_remoti.close();
				iden_remoti = null;
			} catch (Exception e) {
			}
		}

		return stdReturn;

	}	
	
	
	
}
