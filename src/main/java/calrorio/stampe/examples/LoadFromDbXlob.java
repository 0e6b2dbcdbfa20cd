/*
 * Reads one LOB column into a byte array: do_load selects field from table under where, copies the
 * first row's stream from a subclass's getXlobInputStream, and Base64-decodes it when isBase64 is
 * set.
 */
package calrorio.stampe.examples;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;

public abstract class LoadFromDbXlob 
					extends LoadFromDb 
{
	/**
	 * Defaults to true; subclasses that read raw bytes set it false in their constructor, after
	 * super returns.
	 */
	protected boolean isBase64 = true;
	
	/**
	 * Size of each read chunk, so a 250000-byte LOB takes at least three reads.
	 */
	private final int buffer_size = 100000;
	
	
	public LoadFromDbXlob(Parametri params)
	{
		super(params);
	}

	
	/**
	 * Legge il LOB dal DB:
     * 	- conversione automatica  da LOB a InputStream,
     *  - scrittura su ByteArrayOutputStream,
     *  - trasformazione diretta a byte[]
     * Se isBase64 il contenuto viene decodificato da Base64.
     */
	protected byte[] do_load(Statement stm) throws RaltavikStampeException
	{
		String selectString = "SELECT " + field + " FROM " + table + " WHERE " + where;
		
		try 
		{
			ResultSet res = stm.executeQuery(selectString);
			
			// Only the first row is used; with no row the result set is closed before the
			// exception leaves.
			if(!res.next())
			{
				res.close();
				throw new RaltavikStampeException("LoadFromDbXlob - ResultSet vuoto");
			}
			
			InputStream inputStream = null;
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try
			{
				inputStream = getXlobInputStream(res);
				
				// Da InputStream a ByteArrayOutputStream
			    byte buffer[] = new byte[buffer_size];
			    int read = 0;
			    while((read = inputStream.read(buffer)) != -1)
			    	baos.write(buffer, 0, read);
			}
			finally
			{
				try
				{
					if(inputStream != null)
						inputStream.close();
				}
				finally
				{
					// Nested finally closes the result set even when closing the stream throws.
					res.close();
				}
			}
			
			if(isBase64)
				return decodificaBase64(baos.toByteArray());
			return baos.toByteArray();
		}
		catch (SQLException e) 
		{
			throw generateSqlException(new SQLException("LoadFromDbXlob - " + e.getMessage(), e.getSQLState(), e.getErrorCode(), e));
		} 
		catch (IOException e) 
		{
			throw new RaltavikStampeException("SaveToDbClob - IOException", e);	
		}
	}


	abstract protected InputStream getXlobInputStream(ResultSet res) throws SQLException;

}
