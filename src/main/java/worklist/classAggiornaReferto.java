/*
 * Writes report rows in the REFERTI table by building SQL text from string values and running it
 * through TableUpdate or TableInsert. updateDataPersonaleReferto records a user on an existing
 * row, in UTE_REF or UTE_MOD_REF depending on the operation, using a connection the caller
 * supplies. updateReferto inserts a new row keyed from SEQ_REFERTI when the report has no iden, or
 * updates the existing row otherwise, using the user's data connection. Both methods report the
 * problems they detect through a structErroreControllo, so callers must check bolError and read
 * strDescrErrore. The iden handled by updateReferto is kept in strIdenRefUpdated and read back
 * through getLastIdenRefUpdated.
 */
package worklist;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import rendaBex.classReferto;
import rendaBex.classRsUtil;
import rendaBex.structErroreControllo;

import java.sql.Connection;

import velsaRia.logToOutputConsole;

public class classAggiornaReferto {

	private CLogError myLog = null;
	/**
	 * Holds the iden from the last updateReferto call: the generated key after an insert, or the
	 * given iden on the update path. It starts empty and is never reset, so a failed insert leaves
	 * the previous value in place.
	 */
	String strIdenRefUpdated = "";

	public String getLastIdenRefUpdated(){
		return strIdenRefUpdated;
	}

	//Restituisce il valore come letterale SQL tra apici
	private static String quote(String value) {
		// Doubles each single quote so the value stays one SQL literal; for example O'Neil becomes
		// 'O''Neil'. A null value throws NullPointerException.
		return "'" + value.replace("'", "''") + "'";
	}

	//Aggiorna l'uente inserimento referto sull'esame
	public structErroreControllo updateDataPersonaleReferto(Connection conn, String strIdenRef, String IdenUte, String Operazione) {
		//Insert SQl
		String strSQL =  null;
		String strWhere =  "";
		String strValori =  "";
		String strTabelle =  "";
		structErroreControllo structResult = new structErroreControllo(false, "");
		TableUpdate ts2 = new TableUpdate();


		// Inputs are checked in the order user, report iden, connection, so the first failing
		// check decides the message. Every check returns before any SQL is built.
		if (IdenUte.equalsIgnoreCase("")) {
			structResult.bolError = true;
			structResult.strDescrErrore = "updateDataPersonaleEsame - IdenPer vuoto";
			return structResult;
		}

		String IdenPer = IdenUte;

		if (strIdenRef.equalsIgnoreCase("")) {
			structResult.bolError = true;
			structResult.strDescrErrore = "updateDataPersonaleEsame - IdenRef vuoto";
			return structResult;
		}

		if (conn == null) {
			structResult.bolError = true;
			structResult.strDescrErrore = "updateDataPersonaleEsame - Connessione nulla";
			return structResult;
		}

		try {
			// A closed or read-only connection cannot take the update, so it is refused here. Any
			// exception raised by these checks is returned as a description instead of being
			// thrown.
			if (conn.isClosed() || conn.isReadOnly() ) {
				structResult.bolError = true;
				structResult.strDescrErrore = "updateDataPersonaleEsame - Connessione chiusa o readonly";
				return structResult;
			}
		}

		catch (Exception ex) {
			structResult.bolError = true;
			structResult.strDescrErrore = "updateDataPersonaleEsame " + ex.getMessage();
			return structResult;
		}

		//Update personale
		if (Operazione.equalsIgnoreCase("INSERIMENTO")) {
			strValori = classRsUtil.addValori(strValori, "UTE_REF=" + quote(IdenPer));
		}
		else if (Operazione.equalsIgnoreCase("MODIFICA")) {
			strValori = classRsUtil.addValori(strValori, "UTE_MOD_REF=" + quote(IdenPer));
		}

		//Controllo Valori
		if (strValori.equalsIgnoreCase("")) {
			// Any other operation leaves strValori empty, and the method returns success without
			// running a query.
			return structResult;
		}

		strSQL="UPDATE REFERTI SET " + strValori;
		// The iden is quoted as a literal, so for example 7 becomes iden='7'.
		strSQL = strSQL + " WHERE iden=" + quote(strIdenRef);

		try {
			int intNumRows = ts2.updateQuery(conn, strSQL);

			// Zero rows means no report has that iden, and this is reported as an error rather
			// than a success.
			if (intNumRows == 0) {
				structResult.bolError = true;
				structResult.strDescrErrore = "updateDataPersonaleEsame - Nessun referto è stato aggiornato. iden= " + strIdenRef;
				return structResult;
			}

		}
		catch(SqlQueryException ex) {
			structResult.bolError = true;
			structResult.strDescrErrore = "updateDataPersonaleEsame - Error SQL: \n" + strSQL;
			return structResult;
		}
		finally {
			try {
				// Runs on every path after the update attempt. Close failures are ignored so they
				// cannot replace the result already set.
				ts2.close();
			}catch(Exception ex) {
			}
		}

		return structResult;
	}



	//Aggiorna il referto
	public structErroreControllo updateReferto(baseUser user, classReferto paramReferto) {
		//Insert SQl
		String strSQL =  null;
		String strWhere =  "";
		String strValori =  "";
		String strTabelle =  "";
		TableInsert tsi = null;
		TableUpdate ts2 = null;

		// A null user throws here and is only printed. The null check below then returns the error.
		try{  myLog = new CLogError(user.db.getWebConnection(), "classAggiornaReferto");
		  myLog.setUserID(user.login);
		}catch(Exception e) {e.printStackTrace();}

		structErroreControllo structResult = new structErroreControllo(false, "");

		if (user == null){
			structResult.bolError = true;
			structResult.strDescrErrore = "updateReferto - Oggetto baseUser nullo";
			return structResult;
		}

		try{
			// The data connection is fetched again at each use. Both a null connection and a
			// failure while getting it end the call with the same message.
			if (user.db.getDataConnection() == null) {
				structResult.bolError = true;
				structResult.strDescrErrore = "updateReferto - Oggetto connessione nullo";
				return structResult;
			}
		}
		catch(Exception ex){
			structResult.bolError = true;
			structResult.strDescrErrore = "updateReferto - Oggetto connessione nullo";
			return structResult;
		}

		if (paramReferto == null){
			structResult.bolError = true;
			structResult.strDescrErrore = "updateReferto - Oggetto Referto nullo";
			return structResult;
		}



		//Se la classe referto contiene un iden ad insert nuovo altrimenti solo update
		if (paramReferto.iden.equalsIgnoreCase("")) {
			//INSERT
			strTabelle =  "INSERT INTO REFERTI (iden_med, iden_med2, iden_ope, dat_ref, ora_ref, reparto, sospeso, ute_ref, ute_ok_firma, data_ok_firma, ok_firma)";
			// Values are positional, so they must be appended to strValori below in exactly this
			// column order.
			strTabelle =  strTabelle + " VALUES ";

			//iden_med
			if (paramReferto.iden_med.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "null");
			else strValori =  classRsUtil.addValori(strValori, quote(paramReferto.iden_med));

			//iden_med2
			if (paramReferto.iden_med2.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "null");
			else strValori =  classRsUtil.addValori(strValori, quote(paramReferto.iden_med2));

			//iden_ope
			if (paramReferto.iden_ope.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "null");
			else strValori =  classRsUtil.addValori(strValori, quote(paramReferto.iden_ope));

			//dat_ref
			if (paramReferto.dat_ref.equalsIgnoreCase("")) {
				// A report date is required on insert. An empty date stops the call before any SQL
				// is built.
				structResult.bolError = true;
				structResult.strDescrErrore = "updateReferto - Data referto nulla";
				return structResult;
			}
			// An empty time is stored as '00:00' and an empty sospeso as 'N'. A reparto is
			// required.
			strValori =  classRsUtil.addValori(strValori, quote(paramReferto.dat_ref));

			//ora_ref
			if (paramReferto.ora_ref.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "'00:00'");
			else strValori =  classRsUtil.addValori(strValori, quote(paramReferto.ora_ref));

			//reparto
			if (paramReferto.reparto.equalsIgnoreCase("")) {
				structResult.bolError = true;
				structResult.strDescrErrore = "updateReferto - Reparto referto nullo";
				return structResult;
			}
			else strValori =  classRsUtil.addValori(strValori, quote(paramReferto.reparto));

			//sospeso
			if (paramReferto.sospeso.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "'N'");
			else strValori =  classRsUtil.addValori(strValori, quote(paramReferto.sospeso));

			//ute_ref
			strValori =  classRsUtil.addValori(strValori, String.valueOf(user.iden_per));
			//ute_ok_firma
			if(!paramReferto.ok_firma.equalsIgnoreCase("S"))  strValori =  classRsUtil.addValori(strValori, "null");
			else strValori =  classRsUtil.addValori(strValori, String.valueOf(user.iden_per));
			//data_ok firma
			if(!paramReferto.ok_firma.equalsIgnoreCase("S"))  strValori =  classRsUtil.addValori(strValori, "null");
			else strValori =  classRsUtil.addValori(strValori, "sysdate");
			//ok_firma
			if(!paramReferto.ok_firma.equalsIgnoreCase("S"))  strValori =  classRsUtil.addValori(strValori, "null");
			else 	strValori =  classRsUtil.addValori(strValori, "'" + paramReferto.ok_firma + "'");

			//INSERIMENTO
			strSQL = strTabelle + "(" + strValori + ")";

			// ute_ref always gets the user's iden_per. When ok_firma is S, the three signing
			// columns get iden_per, sysdate and 'S'; otherwise all three are null.
			try {
				tsi = new TableInsert();
				// The int returned by insertQuery becomes the new iden. If the insert throws, the
				// previous value of strIdenRefUpdated stays.
				strIdenRefUpdated = Integer.toString(tsi.insertQuery(user.db.getDataConnection(), strSQL, "1", "SEQ_REFERTI"));

			}
			catch(SqlQueryException ex) {
				logToOutputConsole.writeLogToSystemOutput(this, "SQl: " + strSQL + "Error: " + ex.getMessage());
				structResult.bolError = true;
				structResult.strDescrErrore = "updateReferto - Error SQL: " + strSQL;
			}
			finally {
				try {
					// Close errors, including the one raised when tsi was never created, are
					// swallowed.
					tsi.close();
					tsi=null;
				}catch(Exception ex) {
				}
			}

		}
		else { //UPDATE

			// Recorded before any check, so the getter returns this iden even if the update is
			// skipped or fails.
			strIdenRefUpdated = paramReferto.iden;

			// A report whose firmato is S is left unchanged: no SQL runs and the result stays a
			// success.
			if (!paramReferto.firmato.equalsIgnoreCase("S")){

				strTabelle =  "UPDATE REFERTI SET ";
				// Built once here and appended after all SET pairs when strSQL is assembled.
				strWhere =  " WHERE iden=" + quote(paramReferto.iden);

				//iden_med=?,
				if (paramReferto.iden_med.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "iden_med=null");
				else strValori =  classRsUtil.addValori(strValori, "iden_med=" + quote(paramReferto.iden_med));

				//iden_med2=?,
				if (paramReferto.iden_med2.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "iden_med2=null");
				else strValori =  classRsUtil.addValori(strValori, "iden_med2=" + quote(paramReferto.iden_med2));

				//iden_ope=?,
				if (paramReferto.iden_ope.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "iden_ope=null");
				else strValori =  classRsUtil.addValori(strValori, "iden_ope=" + quote(paramReferto.iden_ope));

				//dat_ref=?,
				if (paramReferto.dat_ref.equalsIgnoreCase("")){
					// An empty date stops the update before any SQL runs.
					structResult.bolError = true;
					structResult.strDescrErrore = "updateDataPersonaleEsame - Data referto nulla";
					return structResult;
				}

				//reparto='?',
				if (paramReferto.reparto.equalsIgnoreCase("")) {
					structResult.bolError = true;
					structResult.strDescrErrore = "updateReferto - Reparto referto nullo";
					return structResult;
				} else strValori =  classRsUtil.addValori(strValori, "reparto=" + quote(paramReferto.reparto));

				//sospeso=?,
				if (paramReferto.sospeso.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "sospeso='N'");
				else strValori =  classRsUtil.addValori(strValori, "sospeso=" + quote(paramReferto.sospeso));

				//ute_mod_ref=?,
				if (paramReferto.ute_mod_ref.equalsIgnoreCase("")) strValori =  classRsUtil.addValori(strValori, "ute_mod_ref=null");
				else strValori =  classRsUtil.addValori(strValori, "ute_mod_ref=" + quote(String.valueOf(paramReferto.ute_mod_ref)));

				//ute_ok_firma=?,
				if(!paramReferto.ok_firma.equalsIgnoreCase("S"))  strValori =  classRsUtil.addValori(strValori, "ute_ok_firma = null");
				else strValori =  classRsUtil.addValori(strValori, "ute_ok_firma = " + String.valueOf(user.iden_per));

				//data_ok_firma=?,
				if(!paramReferto.ok_firma.equalsIgnoreCase("S"))  strValori =  classRsUtil.addValori(strValori, "data_ok_firma = null");
				else strValori =  classRsUtil.addValori(strValori, "data_ok_firma = sysdate");

				//ok_firma = ?,
				if(!paramReferto.ok_firma.equalsIgnoreCase("S"))  strValori =  classRsUtil.addValori(strValori, "ok_firma = null");
				else strValori =  classRsUtil.addValori(strValori, "ok_firma ='" + paramReferto.ok_firma + "'");

				strSQL = strTabelle + strValori + strWhere;
				try {

					ts2 = new TableUpdate();
					int intNumRows = ts2.updateQuery(user.db.getDataConnection(), strSQL);

					// Zero rows is treated as an error. The result still goes through finally and
					// the common return below.
					if (intNumRows == 0) {
						structResult.bolError = true;
						structResult.strDescrErrore = "updateReferto - Nessun referto aggiornabile, iden:" + paramReferto.iden;
					}
				}
				catch(Exception ex) {
					// Logs the cause's message when there is one, otherwise the exception's own
					// message.
					logToOutputConsole.writeLogToSystemOutput(this, "SQl: " + strSQL + "Error: " + (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
					structResult.bolError = true;
					structResult.strDescrErrore = "updateReferto - Error SQL:" + strSQL;
				}
				finally {
					try {
						ts2.close();
						ts2 = null;
					}catch(Exception ex) {
					}
				}
			}
		}

		// Both the insert path and the update path return here. Only the early checks return
		// sooner.
		return  structResult;
	}

}
