/*
 * Moves the field data of a cardioGesFields to and from UTILITY_XML stored procedures on a
 * separate connection. Each public DB method loads the CARDIOLOGIA_XML config and opens that
 * connection with its CONNESSIONE, UTENTE and PASSWORD parameters. It then runs one procedure, and
 * closeCall closes both the statement and the connection in finally, so every call opens and
 * closes its own connection. readXmlFromDB turns two parallel name and value arrays into a
 * Hashtable of cardioStructField. It also keeps those arrays in aPar1 and aPar2, which
 * getArrayName and getArrayDati expose afterwards.
 */
package lorvavik.gesCardio.cardioDati;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

public class cardioGesXml {

	// VARIABILI INTERNE DELLA CLASSE
	private functionDB fDB = null; // valorizzata dal costruttore
	private functionObj fObj = null; // valorizzata dal costruttore
	private functionStr fStr = null; // valorizzata dal costruttore
	private functionConfig fCfg = null;
	private String[] aPar1 = null;
	private String[] aPar2 = null;

	public cardioGesXml(functionObj fObj) {
		this.fObj = fObj;
		fDB = new functionDB(this.fObj);
		fStr = new functionStr();
		fCfg = new functionConfig(this.fObj);
	}

	public Hashtable readXmlFromDB(cardioGesFields Fields, String chiave) throws Exception {
		String sReturn = new String("");
		String sRetVal = null;
		Array array1 = null;
		Array array2 = null;
		Hashtable h_field = null;
		CallableStatement cs = null;
		// Both arrays are reset to one empty string on each call. If the read fails before the
		// arrays are fetched, the getters return {""} and not the previous call's data.
		aPar1 = new String[] { "" };
		aPar2 = new String[] { "" };

		try {
			fCfg.loadConfig("CARDIOLOGIA_XML");
			fDB.create_my_connection(fCfg.getParametro("CONNESSIONE"), fCfg.getParametro("UTENTE"), fCfg.getParametro("PASSWORD"));
			array1 = new ARRAY(ArrayDescriptor.createDescriptor("ARRAY_HASH", fDB.getConnectMy()), fDB.getConnectMy(), aPar1);
			array2 = new ARRAY(ArrayDescriptor.createDescriptor("ARRAY_HASH", fDB.getConnectMy()), fDB.getConnectMy(), aPar2);
			cs = fDB.getConnectMy().prepareCall("{call UTILITY_XML.LOAD_TO_XML(?,?,?,?,?)}");
			cs.setString(1, chiave);
			// The first argument is the node key passed in; the second is the current key held by
			// Fields, taken from its own field or from the session.
			cs.setString(2, Fields.getChiave(fObj));
			cs.registerOutParameter(3, Types.ARRAY, "ARRAY_HASH");
			cs.registerOutParameter(4, Types.ARRAY, "ARRAY_HASH");
			cs.registerOutParameter(5, Types.VARCHAR);

			cs.execute();
			array1 = cs.getArray(3);
			array2 = cs.getArray(4);
			sRetVal = cs.getString(5);

			cs.close();
			cs = null;
			aPar1 = (String[]) array1.getArray();
			aPar2 = (String[]) array2.getArray();
			h_field = new Hashtable();
			// trasformo i dati ripescati per il salvataggio sulla hashtable
			for (int i = 0; i < aPar1.length && i < aPar2.length; i++) {
				// Names and values pair by index, and the loop stops at the shorter array. With 3
				// names and 2 values, 2 entries are stored. A null value is stored as "", and a
				// repeated name keeps the later value. A null name makes Hashtable.put throw
				// NullPointerException, which is not caught here and reaches the caller after
				// finally runs.
				h_field.put(aPar1[i], new cardioStructField("", aPar2[i] == null ? new String("") : aPar2[i]));
			}
		} catch (java.sql.SQLException sqle) {
			sReturn += sRetVal;
			sReturn += sqle.getMessage();
			System.out.println(sqle.getMessage());
		} finally {
			closeCall(cs);
		}
		// Returns null when a SQLException was caught, so callers must handle a null table.
		return h_field;
	}

	public void saveXml(cardioGesFields fields, String chiave) {
		String sRetVal = null;
		String sReturn = new String("");
		ARRAY array1 = null;
		ARRAY array2 = null;
		CallableStatement cs = null;
		try {
			fCfg.loadConfig("CARDIOLOGIA_XML");
			fDB.create_my_connection(fCfg.getParametro("CONNESSIONE"), fCfg.getParametro("UTENTE"), fCfg.getParametro("PASSWORD"));
			// generateArrayField must run before the getters, because it builds the key and
			// description arrays from the fields' current table.
			fields.generateArrayField();
			String[] aPar1 = fields.getArrayKey();
			String[] aPar2 = fields.getArrayDati();
			array1 = new ARRAY(ArrayDescriptor.createDescriptor("ARRAY_HASH", fDB.getConnectMy()), fDB.getConnectMy(), aPar1);
			array2 = new ARRAY(ArrayDescriptor.createDescriptor("ARRAY_HASH", fDB.getConnectMy()), fDB.getConnectMy(), aPar2);
			cs = fDB.getConnectMy().prepareCall("{call UTILITY_XML.SAVE_TO_XML(?,?,?,?,?)}");
			cs.setString(1, chiave);
			cs.setString(2, fields.getChiave(fObj));
			cs.setArray(3, array1);
			cs.setArray(4, array2);
			cs.registerOutParameter(5, Types.VARCHAR);

			cs.execute();
			sRetVal = cs.getString(5);

			cs.close();
			cs = null;
		} catch (java.sql.SQLException sqle) {
			sReturn += sRetVal;
			sReturn += sqle.getMessage();
			System.out.println(sqle.getMessage());
			// Unlike readXmlFromDB and saveInfo, a save failure is rethrown unchecked, after
			// finally has closed the statement and the connection.
			throw new RuntimeException(sqle.getMessage(), sqle);
		} finally {
			closeCall(cs);
		}
	}

	public void saveInfo(String chiave) {
		// metodo per salvare i dati di intestazione
		CallableStatement cs = null;
		String sRetVal = null;
		String sReturn = new String("");
		try {
			fCfg.loadConfig("CARDIOLOGIA_XML");
			fDB.create_my_connection(fCfg.getParametro("CONNESSIONE"), fCfg.getParametro("UTENTE"), fCfg.getParametro("PASSWORD"));
			cs = fDB.getConnectMy().prepareCall("{call UTILITY_XML.SAVE_INFO(?,?)}");
			cs.setString(1, chiave);
			cs.registerOutParameter(2, Types.VARCHAR);

			cs.execute();
			sRetVal = cs.getString(2);

			cs.close();
			cs = null;
		} catch (java.sql.SQLException sqle) {
			sReturn += sRetVal;
			sReturn += sqle.getMessage();
			System.out.println(sqle.getMessage());
		} finally {
			closeCall(cs);
		}
	}

	public void deleteXml(cardioGesFields fields) {
		CallableStatement cs = null;
		try {

			fCfg.loadConfig("CARDIOLOGIA_XML");
			fDB.create_my_connection(fCfg.getParametro("CONNESSIONE"), fCfg.getParametro("UTENTE"), fCfg.getParametro("PASSWORD"));
			cs = fDB.getConnectMy().prepareCall("{call UTILITY_XML.DELETE_XML(?)}");
			// Only the current key from fields identifies what is deleted; no node key is passed.
			cs.setString(1, fields.getChiave(fObj));
			cs.execute();

			cs.close();
			cs = null;
		} catch (java.sql.SQLException sqle) {
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		} finally {
			closeCall(cs);
		}
	}

	/**
	 * Each close has its own try, so a failure closing the statement does not keep the separate
	 * connection open. After a successful call cs is already null and only the connection is
	 * closed.
	 */
	private void closeCall(CallableStatement cs) {
		try {
			if (cs != null)
				cs.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		try {
			fDB.close_connection_my();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Holds the names from the latest readXmlFromDB; it is null if no read has been made on this
	 * instance.
	 */
	public String[] getArrayName() {
		return this.aPar1;
	}

	public String[] getArrayDati() {
		return this.aPar2;
	}
}
