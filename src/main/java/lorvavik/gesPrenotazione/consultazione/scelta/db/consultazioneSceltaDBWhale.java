/*
 * Saves, per login, a TAB_PRO IDEN as FILTRI row TIPO 15 and the matching active room list as row
 * TIPO 16, both in column VALORE. The key is read by reflection from the user object's public
 * field iden_pro. check_filtri keeps the stored rooms only when both rows exist and the key is
 * unchanged; otherwise it rebuilds the list by joining TAB_AREE_PROVENIENZE, TAB_ARE, TAB_MAC and
 * TAB_SAL through concat_fields, and then calls registra_filtri. exist_filtro returns its results
 * in the shared fields iden and value. valore1 and valore2, which the getters and description
 * methods read, are set only by check_filtri.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.db;

import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.lang.reflect.Field;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class consultazioneSceltaDBWhale extends functionDB {

	private functionObj fObj = null;
	private functionStr fStr = null; 
	private TableInsert tIns = null;
	private TableUpdate tUpd = null;
	/**
	 * FILTRI key from the most recent exist_filtro call, or empty when that call found no row.
	 */
	private String iden = null;
	/**
	 * VALORE from that same lookup; the next exist_filtro call replaces it.
	 */
	private String value = null;
	/**
	 * Current TAB_PRO IDEN, concatenated unquoted into the room and description queries.
	 */
	private String valore1 = null;
	/**
	 * Room IDEN list, stored as filter 16 and used inside IN (...) clauses.
	 */
	private String valore2 = null;
	// ----------------------------------------------------------------------------------------------------
	// INIT 
	// ----------------------------------------------------------------------------------------------------
	public consultazioneSceltaDBWhale() {
	}
	public consultazioneSceltaDBWhale(functionObj obj) { 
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
		// Looks up this login's row for tipo and reports whether one was found. Only the first
		// matching row is used, and both iden and value are reset to empty when nothing matches.
		String sql = new String("");
		ResultSet tabExist = null;
		// PREPARE SQL STRING
		sql = "select IDEN_FILTRI, VALORE from FILTRI where USER_NAME = ? and TIPO = ?";
		// OPEN RESULTSET
		PreparedStatement pStat = this.getConnectData().prepareStatement(sql);
		pStat.setString(1, fObj.bUtente.login);
		pStat.setString(2, tipo);
		tabExist = pStat.executeQuery(); 
		if(tabExist.next()) {
			iden = fStr.verifica_dato(tabExist.getInt("IDEN_FILTRI"),tabExist.wasNull());
			value = fStr.verifica_dato(tabExist.getString("VALORE"));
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
		// registra requests a save at the end; provenienza_cambiata requests a rebuilt room list.
		int registra = 0;
		int provenienza_cambiata = 0; 
		String sql2 = new String("");
		CallableStatement cStat = null;
		// -----------------------------
		// PROVENIENZA CONNESSIONE VITAM
		// -----------------------------
		Field field = null; 
		// If getField or get fails, for example because no public iden_pro exists, the exception
		// is ignored and valore1 is left as it was, null on a first run and then set to "". A null
		// field value becomes the text "null" and an int 7 becomes "7".
		Class _class = fObj.bUtente.getClass();
		try {
			field = _class.getField("iden_pro");
			valore1 = String.valueOf(field.get(fObj.bUtente));
		} catch (SecurityException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} 
		if(valore1 == null) {
			valore1 = new String("");
		}
		if(!exist_filtro("15")) {
			registra = 1;
			provenienza_cambiata = 1; 
		} else {
			// The key is compared as text ignoring case: stored "7" and current 7 keep the rooms,
			// while a current 8 rebuilds them and saves both rows.
			if(!valore1.equalsIgnoreCase(value)) {
				registra = 1;
				provenienza_cambiata = 1;
			}
		}
		// -----------------------------
		// SALE
		// -----------------------------
		if(exist_filtro("16") && provenienza_cambiata == 0) {
			// NON MODIFICARE
			valore2 = value; 
		} else {
			// MODIFICARE
			registra = 1;
			// ---------------------------------------
			// SALE (segue CDC - AREA - MAC)
			// ---------------------------------------
			sql2 = "select TAB_SAL.IDEN ";
			// This branch runs when row 16 is absent or the key changed. Because
			// exist_filtro("16") is evaluated first in every case, value holds the stored rooms
			// when they are kept. Only active rooms, machines and areas linked to
			// TAB_AREE_PROVENIENZE with IDEN_PRO = valore1 are selected.
			sql2 = sql2 + "from TAB_SAL, TAB_MAC, TAB_ARE, TAB_AREE_PROVENIENZE ";
			sql2 = sql2 + "where TAB_SAL.ATTIVO = 'S' and ";
			sql2 = sql2 + "TAB_MAC.ATTIVO = 'S' and ";
			sql2 = sql2 + "TAB_ARE.ATTIVO = 'S' and ";
			sql2 = sql2 + "TAB_SAL.IDEN = TAB_MAC.IDEN_SAL and ";
			sql2 = sql2 + "TAB_MAC.IDEN = TAB_ARE.IDEN_MAC and ";
			sql2 = sql2 + "TAB_ARE.IDEN = TAB_AREE_PROVENIENZE.IDEN_ARE and ";
			sql2 = sql2 + "TAB_AREE_PROVENIENZE.IDEN_PRO = "+valore1;
			cStat = this.getConnectData().prepareCall("{ call ? := concat_fields(?, ?, ?, ?) }");
			// The statement is closed in finally even if executeUpdate or commit throws.
			try {
				cStat.registerOutParameter(1, java.sql.Types.VARCHAR);
				cStat.setString(2, sql2);
				cStat.setString(3, ",");
				cStat.setString(4, "");
				cStat.setString(5, "S");
				cStat.executeUpdate();
				this.getConnectData().commit();
				valore2 = fStr.verifica_dato(cStat.getString(1));
			} finally {
				cStat.close(); cStat = null;
			}
		}
		// Both rows are saved together, with the row that did not change written back with its
		// current value.
		if(registra != 0) {
			registra_filtri(valore1, valore2);
		}
	}
	// ----------------------------------------------------------------------------------------------------
	public String getCDC() {
		// Stays null until check_filtri has run.
		return valore1;
	}
	public String getSALE() {
		return valore2; 
	}
	public String getDescrCDC() throws SqlQueryException, SQLException {
		// -----------------------------
		String descr1 = new String("");
		String sql1 = new String("");
		// -----------------------------
		ResultSet tTemp = null;
		// -----------------------------
		if(!valore1.equalsIgnoreCase("")) {
			// A blank valore1 skips the query and gives ""; otherwise the result is DESCR from the
			// first TAB_PRO row with that IDEN, or "" if there is none.
			sql1 = "select DESCR from TAB_PRO where IDEN = "+valore1;
			tTemp = this.openRs(sql1);
			if(tTemp.next()) {
				descr1 = fStr.verifica_dato(tTemp.getString("DESCR"));
			}
			this.close(tTemp); tTemp = null;
		}		
		return descr1; 
	}
	public String getDescrSALE() throws SqlQueryException, SQLException {
		String descr2 = new String("");
		String sql2 = new String("");
		CallableStatement cStat = null;
		// A blank room list skips the call and gives ""; concat_fields receives only the query
		// here.
		if(!valore2.equalsIgnoreCase("")) {
			sql2 = "select DESCR from TAB_SAL where ATTIVO = 'S' and IDEN in ("+valore2+")";
			cStat = this.getConnectData().prepareCall("{ call ? := concat_fields(?) }");
			cStat.registerOutParameter(1, java.sql.Types.VARCHAR);
			cStat.setString(2, sql2);
			cStat.executeUpdate();
			this.getConnectData().commit();
			descr2 = cStat.getString(1);
			cStat.close(); cStat = null;
		}
		return descr2; 
	}
	// ----------------------------------------------------------------------------------------------------
	public void registra_filtri(String valore1, String valore2) throws SQLException, SqlQueryException {
		// CDC
		if(exist_filtro("15")) {
			// The exist_filtro call just before this refreshes iden, so the UPDATE targets this
			// login's type-15 row; when there is no row, an INSERT adds the login and TIPO. The
			// parameters shadow the fields with the same names.
			tUpd = new TableUpdate();
			tUpd.setConnection(getConnectData());
			tUpd.setTableNameUpd("FILTRI");
			tUpd.updateColumn("VALORE", valore1, "S");
			tUpd.setWhereClause("IDEN_FILTRI = "+iden);
			tUpd.doUpdate();
			tUpd.close(); tUpd = null;
		} else {
			tIns = new TableInsert();
			tIns.setConnection(getConnectData());
			tIns.setTableName("FILTRI");
			tIns.insertColumn("VALORE",valore1,"S");
			tIns.insertColumn("USER_NAME",fObj.bUtente.login,"S");
			tIns.insertColumn("TIPO", "15", "L");
			tIns.doInsert();
			tIns.close(); tIns = null;
		}	
		// SALE
		if(exist_filtro("16")) {
			// iden now refers to the type-16 row, not the type-15 row updated above.
			tUpd = new TableUpdate();
			tUpd.setConnection(getConnectData());
			tUpd.setTableNameUpd("FILTRI");
			tUpd.updateColumn("VALORE", valore2, "S");
			tUpd.setWhereClause("IDEN_FILTRI = "+iden);
			tUpd.doUpdate();
			tUpd.close(); tUpd = null;
		} else {
			tIns = new TableInsert();
			tIns.setConnection(getConnectData());
			tIns.setTableName("FILTRI");
			tIns.insertColumn("VALORE",valore2,"S");
			tIns.insertColumn("USER_NAME",fObj.bUtente.login,"S");
			tIns.insertColumn("TIPO", "16", "L");
			tIns.doInsert();
			tIns.close(); tIns = null;
		}		
	}
	// ----------------------------------------------------------------------------------------------------

}
