/*
 * Saves the bytes raw into a BLOB column: the inherited do_save first blanks the column with
 * empty_blob(), then writes through the row's Blob stream from position 1.
 */
package calrorio.stampe.examples;

import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;

public class SaveToDbBlob 
				extends SaveToDbXlob 
{	
	public SaveToDbBlob(byte[] fileToSave, Parametri params, Object mysteryObj) 
			throws RaltavikStampeException
	{
		super(fileToSave, params, mysteryObj);
		// Set after super, so the inherited do_save writes unencoded bytes.
		wantBase64 = false;
	}

	public SaveToDbBlob(byte[] fileToSave, Parametri params) 
			throws RaltavikStampeException
	{
		this(fileToSave, params, null);
	}

	
	protected String prepareOutput()
	{
		return "UPDATE " + table + " SET " + field + "=empty_blob() WHERE " + where;
	}
		
	
	protected OutputStream getXlobOutputStream(ResultSet res) throws SQLException
	{
		return res.getBlob(field).setBinaryStream(1L);
	}
}
