package calrorio.stampe.examples;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Loader;
import calrorio.stampe.Parametri;

/**
 * Carica il LOB della tabella secondo parametri e where.
 * Non gestisce subito il problema della coppia XTEXT/XLOB.
 */

public abstract class LoadFromDb extends Loader 
{
	String table;
	String field;
	String where;
		
	/* *
	 * inizializza il this.
	 * @see Loader
	 */
	public LoadFromDb(Parametri params)
	{
		super(params);
		table = params.getFromDb_Table();
		field = params.getFromDb_Field();
		where = params.getFromDb_Where();
	}


	/**
	 * Esegue il load specifico (XTEXT/XLOB).
	 */
	abstract protected byte[] do_load(Statement stm) throws RaltavikStampeException;
	

	/** 
	 * Carica il LOB.
	 * @return il LOB.
	 * @throws RaltavikStampeException
	 */
	protected byte[] load() throws RaltavikStampeException	
	{
		try
		{
			// load the driver class
			Class.forName(params.getFromDb_Driver().trim());
			// create a connection to the database
			Connection connection = DriverManager.getConnection(params.getFromDb_ConnString().trim(), 
																params.getFromDb_User().trim(), 
																params.getFromDb_Pwd().trim());
			try
			{
				//  autocommit default = true
				Statement statement = connection.createStatement();
				try
				{
					return do_load(statement);
				}
				finally
				{
					statement.close();	
				}
			}
			finally
			{
				connection.close();
			}
		}
		catch (ClassNotFoundException e)
		{
			throw new RaltavikStampeException("SaveToDb.save() - ClassNotFoundException", e);
		} 
		catch (SQLException e)
		{
			throw generateSqlException(e);
		}
		catch(NullPointerException e)
		{
			throw new RaltavikStampeException("SaveToDb.save() - NullPointerException - " +
											"Probabilmente campo inesistente tra i parametri richiesti.");
		}
	}
		
	protected RaltavikStampeException generateSqlException(SQLException e)
	{
		String msg = "LoadFromDb.load() - SQLException - Error Code: " + e.getErrorCode() + " - SQL State: " + e.getSQLState();
		if(e.getMessage() != null)
			msg += " - " + e.getMessage();	
		return new RaltavikStampeException(msg, e);
	}
	
	
}
