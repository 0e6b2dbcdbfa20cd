/*
 * Keeps two filter rows per login in FILTRI.LASTVALUECHAR: TIPO 15 holds a REPARTO list and TIPO
 * 16 holds a list of active TAB_SAL IDEN values. check_filtri reads each row through exist_filtro,
 * which returns the row's key and text in the shared fields iden and value. When a row is missing,
 * check_filtri builds a query, passes it to the database function concat_fields, and then writes
 * both rows with registra_filtri. The no-argument constructor leaves fObj unset, so init must run
 * first. The getters return null until check_filtri has run.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.db;

import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class consultazioneSceltaDB extends functionDB {

	private functionObj fObj = null;
	private functionStr fStr = null; 
	private TableInsert tIns = null;
	private TableUpdate tUpd = null;
	/**
	 * Key of the FILTRI row found by the latest exist_filtro call, or empty when none matched;
	 * registra_filtri reads it right after each check.
	 */
	private String iden = null;
	/**
	 * LASTVALUECHAR of that same row; every exist_filtro call overwrites it.
	 */
	private String value = null;
	/**
	 * REPARTO list that is spliced as text into the IN clause of the room query, so it must
	 * already be valid SQL list text.
	 */
	private String cdc = null;
	private String sale = null;
	// ----------------------------------------------------------------------------------------------------
	// INIT 
	// ----------------------------------------------------------------------------------------------------
	public consultazioneSceltaDB() {
	}
	public consultazioneSceltaDB(functionObj obj) { 
		init(obj);
	}
	public void init(functionObj obj) {
		setObj(obj); 
		fObj = obj;
		fStr = new functionStr();
	}
	// ----------------------------------------------------------------------------------------------------
	/*
	 * Il parametro puo' essere:
	 * 
	 * 15: CDC
	 * 16: SALE
	 * 
	 */
	// ----------------------------------------------------------------------------------------------------
	// verifica se esiste il filtro per il tipo di oggetto richiesto
	public boolean exist_filtro(String tipo) throws SqlQueryException, SQLException {
		// Returns true when a row exists for the current login and tipo; if several rows match,
		// only the first is read. iden and value are replaced on every call, so callers must read
		// value before the next call.
		String sql = new String("");
		ResultSet tabExist = null;
		// PREPARE SQL STRING
		sql = "select IDEN_FILTRI, LASTVALUECHAR from FILTRI where USER_NAME = ? and TIPO = ?";
		// OPEN RESULTSET
		PreparedStatement pStat = this.getConnectData().prepareStatement(sql);
		pStat.setString(1, fObj.bUtente.login);
		pStat.setString(2, tipo);
		tabExist = pStat.executeQuery(); 
		if(tabExist.next()) {
			iden = fStr.verifica_dato(tabExist.getInt("IDEN_FILTRI"),tabExist.wasNull());
			value = fStr.verifica_dato(tabExist.getString("LASTVALUECHAR"));
		} else {
			iden = new String("");
			value = new String("");
		}
		// CLOSE RESULTSET -- END
		tabExist.close(); tabExist = null;
		pStat.close(); pStat = null;
		return !iden.equalsIgnoreCase("");
	}
	// ----------------------------------------------------------------------------------------------------
	public void check_filtri() throws SQLException, SqlQueryException {
		int registra = 0; 
		String sql = new String("");
		String sql2 = new String("");
		CallableStatement cStat = null;
		// -----------------------------
		// CDC
		// -----------------------------
		if(!exist_filtro("15")) {
			// Filter 15 is missing, so the list is built from WEB_CDC for this login. Quotes in
			// the login are doubled to keep the literal closed, and registra records that both
			// rows need writing.
			registra = 1;
			sql = "select REPARTO from WEB_CDC where WEBUSER = '"+fObj.bUtente.login.replaceAll("'", "''")+"'";
			cStat = this.getConnectWeb().prepareCall("{ call ? := concat_fields(?, ?, ?, ?) }");
			cStat.registerOutParameter(1, java.sql.Types.VARCHAR);
			cStat.setString(2, sql);
			cStat.setString(3, ",");
			cStat.setString(4, "");
			cStat.setString(5, "S");
			cStat.executeUpdate();
			this.getConnectData().commit();
			cdc = cStat.getString(1);
			cStat.close(); cStat = null;
		} else {
			// Read now because the exist_filtro("16") call below replaces value.
			cdc = value;
		}
		// -----------------------------
		// SALE
		// -----------------------------
		if(!exist_filtro("16")) {
			registra = 1;
			// This step must follow the CDC step because rooms are filtered by REPARTO in (cdc);
			// for example, a cdc of 'A','B' gives REPARTO in ('A','B').
			sql2 = "select IDEN from TAB_SAL where ATTIVO = 'S' and REPARTO in ("+cdc+")";
			cStat = this.getConnectData().prepareCall("{ call ? := concat_fields(?, ?, ?, ?) }");
			cStat.registerOutParameter(1, java.sql.Types.VARCHAR);
			cStat.setString(2, sql2);
			cStat.setString(3, ",");
			cStat.setString(4, "");
			cStat.setString(5, "S");
			cStat.executeUpdate();
			this.getConnectData().commit();
			sale = cStat.getString(1);
			cStat.close(); cStat = null;
		} else {
			sale = value;
		}
		// If either row was missing, both rows are written, and the row that already existed gets
		// its own stored value back.
		if(registra != 0) {
			registra_filtri(cdc, sale);
		}
	}
	// ----------------------------------------------------------------------------------------------------
	public String getCDC() {
		return cdc;
	}
	public String getSALE() {
		return sale; 
	}
	public String getDescrCDC() throws SqlQueryException, SQLException {
		// Only strips single quotes from the cdc list, with no query; for example, 'A','B' becomes
		// A,B.
		return cdc.replaceAll("'","");
	}
	public String getDescrSALE() throws SqlQueryException, SQLException {
		String descrSale = new String("");
		String sql2 = new String("");
		CallableStatement cStat = null;
		// An empty room list returns "" without a query; sale must already have been set by
		// check_filtri.
		if(!sale.equalsIgnoreCase("")) {
			sql2 = "select DESCR from TAB_SAL where ATTIVO = 'S' and IDEN in ("+sale+")";
			cStat = this.getConnectData().prepareCall("{ call ? := concat_fields(?) }");
			cStat.registerOutParameter(1, java.sql.Types.VARCHAR);
			cStat.setString(2, sql2);
			cStat.executeUpdate();
			this.getConnectData().commit();
			descrSale = cStat.getString(1);
			cStat.close(); cStat = null;
		}
		return descrSale; 
	}
	// ----------------------------------------------------------------------------------------------------
	public void registra_filtri(String cdc, String sale) throws SQLException, SqlQueryException {
		// CDC
		if(exist_filtro("15")) {
			// Each exist_filtro call refreshes iden just before the write, so the update hits this
			// login's row of that TIPO; with no row, a new one is inserted with the login and
			// TIPO.
			tUpd = new TableUpdate();
			tUpd.setConnection(getConnectData());
			tUpd.setTableNameUpd("FILTRI");
			tUpd.updateColumn("LASTVALUECHAR", cdc, "S");
			tUpd.setWhereClause("IDEN_FILTRI = "+iden);
			tUpd.doUpdate();
			tUpd.close(); tUpd = null;
		} else {
			tIns = new TableInsert();
			tIns.setConnection(getConnectData());
			tIns.setTableName("FILTRI");
			tIns.insertColumn("LASTVALUECHAR",cdc,"S");
			tIns.insertColumn("USER_NAME",fObj.bUtente.login,"S");
			tIns.insertColumn("TIPO", "15", "L");
			tIns.doInsert();
			tIns.close(); tIns = null;
		}	
		// SALE
		if(exist_filtro("16")) {
			// At this point iden holds the type-16 key, which replaces the type-15 key used above.
			tUpd = new TableUpdate();
			tUpd.setConnection(getConnectData());
			tUpd.setTableNameUpd("FILTRI");
			tUpd.updateColumn("LASTVALUECHAR", sale, "S");
			tUpd.setWhereClause("IDEN_FILTRI = "+iden);
			tUpd.doUpdate();
			tUpd.close(); tUpd = null;
		} else {
			tIns = new TableInsert();
			tIns.setConnection(getConnectData());
			tIns.setTableName("FILTRI");
			tIns.insertColumn("LASTVALUECHAR",sale,"S");
			tIns.insertColumn("USER_NAME",fObj.bUtente.login,"S");
			tIns.insertColumn("TIPO", "16", "L");
			tIns.doInsert();
			tIns.close(); tIns = null;
		}		
	}
	// ----------------------------------------------------------------------------------------------------

}
