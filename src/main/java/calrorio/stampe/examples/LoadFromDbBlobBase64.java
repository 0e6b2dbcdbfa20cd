/*
 * Loads a BLOB column whose bytes hold Base64 text; isBase64 keeps its default true, so the
 * inherited load decodes after reading.
 */
package calrorio.stampe.examples;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import calrorio.stampe.Parametri;

public class LoadFromDbBlobBase64 
				extends LoadFromDbXlob
{
	public LoadFromDbBlobBase64(Parametri params) 
	{
		super(params);
	}

	protected InputStream getXlobInputStream(ResultSet res) throws SQLException
	{
		return res.getBlob(field).getBinaryStream();
	}
	
}
