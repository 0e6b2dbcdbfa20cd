/*
 * Loads a BLOB column as raw bytes: the stream comes from the row's Blob, and the constructor
 * turns Base64 decoding off.
 */
package calrorio.stampe.examples;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import calrorio.stampe.Parametri;

public class LoadFromDbBlob 
				extends LoadFromDbXlob
{
	public LoadFromDbBlob(Parametri params) 
	{
		super(params);
		isBase64 = false;
	}

	protected InputStream getXlobInputStream(ResultSet res) throws SQLException
	{
		return res.getBlob(field).getBinaryStream();
	}
	
}
