package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

/**
 * Funzioni comuni alle classi helper di aggiornamento (TableInsert, TableUpdate, TableDelete, TableResultSet)
 * per il log su database (tabella LOG_ERRORI tramite CLogError, sulla connessione WEB dell'utente).
 * Con il log impostato gli errori SQL vengono scritti sul log invece di essere rilanciati.
 */
public final class CUtilityForUpdateObject {

	public static CLogError setLogOnDb(baseUser CurrentUser, String p_omo) throws SqlQueryException {
		if (CurrentUser == null || CurrentUser.db == null)
			throw new SqlQueryException("CUtilityForUpdateObject.setLogOnDb(): utente o connessioni nulli");
		CLogError log = new CLogError(CurrentUser.db.getWebConnection(), p_omo);
		log.setUserID(CurrentUser.login);
		return log;
	}

	public static void write_on_log_error_debug(CLogError log, String funzione, String query) {
		if (log != null)
			log.writeLog(funzione + ": " + query);
	}

	public static void write_on_log_error(CLogError log, String messaggio, String query, Exception e) {
		if (log != null)
			log.writeError(messaggio + " " + query + "\n" + (e == null ? "" : e.getMessage()));
	}
}
