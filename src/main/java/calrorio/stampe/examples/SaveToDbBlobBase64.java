/*
 * Saves Base64 text into a BLOB column: wantBase64 keeps its default true, the column is reset
 * with empty_blob(), and writing starts at position 1 of the row's Blob.
 */
package calrorio.stampe.examples;

import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;

public class SaveToDbBlobBase64
				extends SaveToDbXlob
{
	public SaveToDbBlobBase64(byte[] fileToSave, Parametri params, Object mysteryObj) 
			throws RaltavikStampeException 
	{
		super(fileToSave, params, mysteryObj);
	}
	
	public SaveToDbBlobBase64(byte[] fileToSave, Parametri params) 
			throws RaltavikStampeException 
	{
		super(fileToSave, params);
	}

	//UPDATE TAB_PDFS SET DATI=empty_blob() WHERE COD = 1
	protected String prepareOutput()
	{
		return "UPDATE " + table + " SET " + field + "=empty_blob() WHERE " + where;
	}
	
	protected OutputStream getXlobOutputStream(ResultSet res) throws SQLException 
	{
		// JDBC LOB positions start at 1, so writing begins at the first byte of the emptied value.
		return res.getBlob(field).setBinaryStream(1L);
	}

}
