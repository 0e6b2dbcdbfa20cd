/*
 * Loads a CLOB column through its ASCII stream; isBase64 keeps its default true, so the text read
 * is Base64-decoded into bytes.
 */
package calrorio.stampe.examples;

import java.io.InputStream;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;

import calrorio.stampe.Parametri;

public class LoadFromDbClob
				extends LoadFromDbXlob
{
	public LoadFromDbClob(Parametri params)
	{
		super(params);
	}
	
	protected InputStream getXlobInputStream(ResultSet res) throws SQLException
	{
		Clob myClob = res.getClob(field);
		return myClob.getAsciiStream();
	}

}
