/*
 * Saves Base64 text into a CLOB column: the column is reset with empty_clob(), then the encoded
 * bytes go through the row's Clob ASCII stream from position 1.
 */
package calrorio.stampe.examples;

import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;

public class SaveToDbClob
				extends SaveToDbXlob
{
	public SaveToDbClob(byte[] fileToSave, Parametri params, Object mysteryObj) 
			throws RaltavikStampeException 
	{
		super(fileToSave, params, mysteryObj);
	}
	
	public SaveToDbClob(byte[] fileToSave, Parametri params) 
			throws RaltavikStampeException 
	{
		super(fileToSave, params);
	}

	
	//UPDATE TAB_PDFS SET DATI=empty_clob() WHERE COD = 1
	protected String prepareOutput()
	{
		return "UPDATE " + table + " SET " + field + "=empty_clob() WHERE " + where;
	}
	
	
	protected OutputStream getXlobOutputStream(ResultSet res) throws SQLException 
	{
		// JDBC LOB positions start at 1, so writing begins at the first character of the emptied
		// value.
		return res.getClob(field).setAsciiStream(1L);
	}

}
