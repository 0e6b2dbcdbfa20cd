/*
 * Copies the current row of a JDBC ResultSet into a Hashtable that maps each column name to its
 * string value. Every constructor runs init first and only then stores the optional
 * baseWrapperInfo and worklist field; constructors without them leave those getters returning
 * null. getField and setField accept only the column names that init found and report any other
 * name as a QuariLioException.
 */
package quariLio;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.RaltavikUtilException;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;

import velsaRia.logToOutputConsole;

public class classViewWorklist implements Iview {
	
	private Hashtable listaCampi;
	
	
	private Connection myConnection;
	
	private baseWrapperInfo myBaseInfo = null;
	
	/**
	 * Set from ResultSet.getRow(), which is 1-based and returns 0 when the cursor is on no row. It
	 * becomes -1 when getRow throws.
	 */
	private int indiceRiga = -1;
	
	// campo della worklist associato alla vista
	private baseWorklistField campoWk = null;
	
	/**
	 * init copies the row before the field is stored; if init fails, the QuariLioException
	 * propagates and no object is created.
	 */
	public classViewWorklist(ResultSet mResultSet, Connection mParam,baseWorklistField mField) throws QuariLioException {
		listaCampi = new Hashtable();
		
		try {
			init(mResultSet,mParam);
			setCampoWk(mField);
		} catch (QuariLioException e) {
			throw e;
		}
	}
	
	
	/**
	 * Leaves myBaseInfo and campoWk null, so getBaseInfo and getCampoWk return null for this view.
	 */
	public classViewWorklist(ResultSet mResultSet, Connection mParam) throws QuariLioException {
		listaCampi = new Hashtable();
		
		try {
			init(mResultSet,mParam);
		} catch (QuariLioException e) {
			throw e;
		}
	}
	
	public classViewWorklist(ResultSet mResultSet, Connection mParam,baseWrapperInfo mParamView,baseWorklistField mField) throws QuariLioException {
		listaCampi = new Hashtable();
		
		try {
			init(mResultSet,mParam);
			setBaseInfo(mParamView);
			setCampoWk(mField);
		} catch (QuariLioException e) {
			throw e;
		}
	}
	
	public classViewWorklist(ResultSet mResultSet, Connection mParam,baseWrapperInfo mParamView) throws QuariLioException {
		listaCampi = new Hashtable();
		
		try {
			init(mResultSet,mParam);
			setBaseInfo(mParamView);
		} catch (QuariLioException e) {
			throw e;
		}
	}
	
	public void setBaseInfo(baseWrapperInfo myParamView) {
		myBaseInfo = myParamView;
	}
	
	public baseWrapperInfo getBaseInfo() {
		return myBaseInfo;
	}
	
	public void setCampoWk(baseWorklistField mParamField) {
		campoWk = mParamField;
	}
	
	public baseWorklistField getCampoWk() {
		return campoWk;
	}
	
	// copia tutte le colonne della riga corrente del ResultSet nella Hashtable
	private void init(ResultSet mResultSet, Connection mParam) throws QuariLioException {
		classRsUtil mRsUtil = new classRsUtil();
		ResultSetMetaData mResultSetMetaData = null;
		String mObjectData = null;
		String mName = "";
		String mFieldName = "";
		String mValue = "";
		int numColumns = 0;
		int i = 0;
		
		try {
			myConnection = mParam;
			
			try {
				// Example: after the first next() this is 1. A driver that does not support getRow
				// may throw, which lands in the -1 fallback.
				indiceRiga = mResultSet.getRow();
			} catch (Exception e) {
				indiceRiga = -1; 
			}
			
			classRsUtil mRsTemp = new classRsUtil();
			mResultSetMetaData = mResultSet.getMetaData();
			numColumns = mResultSetMetaData.getColumnCount();
			for (i = 0; i < numColumns; ++i) {
				// JDBC columns are numbered from 1, hence i+1. Keys are stored exactly as the
				// driver reports them and are matched case-sensitively by getField, and a repeated
				// column name keeps only its last value.
				mFieldName = mResultSetMetaData.getColumnName(i+1);
				mValue = mRsTemp.returnStringFromRs(mResultSet,mFieldName);			
				// Hashtable rejects null keys and values, so a null name or value here would throw
				// NullPointerException.
				listaCampi.put(mFieldName,mValue);
			}
		} catch (SQLException e) {
			// SQL and utility errors are both wrapped, so callers only handle QuariLioException.
			throw new QuariLioException(e); 
		} catch (RaltavikUtilException e) {
			throw new QuariLioException(e); 
		}
	}	
	
	/**
	 * Returns the string form of the value copied at construction, looked up by exact column name.
	 */
	public String getField(String fieldName) throws QuariLioException {
		String temp = "";
		
		// verifico che la key sia presente all'interno
		// della Hashtable in caso contrario sollevo l'ecceziono
		if (!listaCampi.containsKey(fieldName)) {
			// An unknown name raises an error instead of returning the empty initial temp, so an
			// absent column can be told apart from an empty value.
			throw new QuariLioException("No " + fieldName + " in the view");
		} else {
			// in questo punto posso avere un problema di conversione
			// in caso di numero ad esempio
			try { 
				temp = listaCampi.get(fieldName).toString();
			} catch (Exception e) {
				String msg = "Conversion Error: {" + fieldName + "}";
				// scrivo su output per l'utente
				logToOutputConsole.writeLogToSystemOutput(this,"Error \n" + msg);
				// The message carries the field name in braces, e.g. "Conversion Error: {CODICE}"
				// for a field called CODICE.
				throw new QuariLioException(msg);
			}
		}
		
		return temp;
	}
	
	public void setField(String fieldName, String fieldValue) throws QuariLioException {
		Object temp = null;
		Object reference = null;
		
		// verifico che la key sia presente all'interno
		// della Hashtable in caso contrario sollevo l'ecceziono
		if (!listaCampi.containsKey(fieldName)) {
			throw new QuariLioException("No " + fieldName + " in the view");
		} else {
			// The key must already exist, so setField can change values but never add columns; the
			// set of names stays as init built it.
			listaCampi.remove(fieldName);
			// getField will later return the toString() of whatever classStringUtil.checkNull
			// gives for fieldValue.
			listaCampi.put(fieldName,classStringUtil.checkNull(fieldValue));
		}
	}
	
	/**
	 * Returns the connection given to the constructor; nothing in this class opens or closes it.
	 */
	public Connection getDataConnection() {
		return myConnection;
	}
	
	/**
	 * Returns the live table, not a copy, so changes made through it skip setField's key check and
	 * are visible to getField.
	 */
	public Hashtable getHashtable() {
		return listaCampi;
	}
	
	public int getRowIndex() {
		return indiceRiga;
	}
}
