package calrorio.stampe.examples;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;
import calrorio.stampe.Saver;

/**
 * Classe astratta di Saver con funzioni di base per le classi
 * derivate che salvano in un campo di tabella.
 * I parametri obbligatori in input sono:
 * 	- ToDb_Table
 * 	- ToDb_Field
 *  - ToDb_Where
 * Effettua il commit al termine del save(), pertanto inibiti gli autocommit
 * e se si vuole usare il mysteryObj si deve fornire una Connection.
 * La Connection viene creata solo se non ne è stata fornita una esterna.
 */

public abstract class SaveToDb 
				extends Saver
{
	protected String table;
	protected String field;
	protected String where;	
	
	protected Connection connessione;
	
	
	/**
	 * Nel caso in cui si specifichi una connessione esterna !=null
	 * viene usata quella.
	 */
	public SaveToDb(byte[] fileToSave, Parametri params, Object mysteryObj) 
		throws RaltavikStampeException
	{
		super(fileToSave, params, mysteryObj);
		table = params.getProperty("ToDb_Table");
	 	field = params.getProperty("ToDb_Field");
	 	where = params.getProperty("ToDb_Where");
	}
	
	
	/**
	 * Inizializza this.
	 * @see SaveToDb.SaveToDb(byte[], Parametri, Object)
	 */
	public SaveToDb(byte[] fileToSave, Parametri params)
			throws RaltavikStampeException
	{
		this(fileToSave, params, null);
	}

	
	/**
	 * Effettua il salvataggio principale.
	 */
	public void save() throws RaltavikStampeException	
	{
		try
		{
			if(connessione == null)
			{
				// load the driver class
				Class.forName(params.getProperty("ToDb_Driver").trim());
				// create a connection to the database
				Connection connection = DriverManager.getConnection(params.getProperty("ToDb_ConnString").trim(), 
																	params.getProperty("ToDb_User").trim(), 
																	params.getProperty("ToDb_Pwd").trim());
				Statement statement = null;
				boolean committed = false;
				try
				{
					connection.setAutoCommit(false);
					statement = connection.createStatement();
					do_save(statement, getBytes());
					connection.commit();
					committed = true;
				}
				finally
				{
					if(!committed)
						try { connection.rollback(); } catch(SQLException ignored) {}
					try
					{
						if(statement != null)
							statement.close();
					}
					finally
					{
						if(connection != null)
							connection.close();
					}
				}
			}
			else
			{
				Statement stm = connessione.createStatement();
				try
				{
					do_save(stm, getBytes());
				}
				finally
				{
					stm.close();
				}
			}
		}
		catch (ClassNotFoundException e)
		{
			throw new RaltavikStampeException("SaveToDb.save() - ClassNotFoundException", e);
		} 
		catch (SQLException e)
		{
			launchSqlException(e);
		}
		catch(NullPointerException e)
		{
			throw new RaltavikStampeException("SaveToDb.save() - NullPointerException - " +
											"Probabilmente campo inesistente tra i parametri richiesti.");
		}
	}
	
	
	/**
	 * Esegue il save specifico (XTEXT/XLOB)
	 * listOfByte è la lista di byte contenenti il pdf da salvare.
	 */
	abstract protected void do_save(Statement stm, byte[] listOfByte) throws RaltavikStampeException;
	
	
	/**
	 * Lancia l'eccezione con errore
	 */
	protected void launchSqlException(SQLException e) throws RaltavikStampeException
	{
		String msg = "SaveToDb.save() - SQLException - " + 
		"Error Code: " + e.getErrorCode() + " - SQL State: " + e.getSQLState();
		if(e.getMessage() != null)
			msg += " - " + e.getMessage();
		throw new RaltavikStampeException(msg, e);
	}

	
	/**
	 * Usa mysteryObj come connessione se è una Connection.
	 */
	public void manageMisteryObj(Object mysteryObj) throws RaltavikStampeException
	{
		if(mysteryObj != null)
			if(mysteryObj instanceof Connection) 
				connessione = (Connection)mysteryObj;
	}
}
