package calrorio.stampe.examples;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;

/**
 * Classe intermedia astratta che si occupa della gestione
 * dei 3 metodi UPDATE relativi ai LOB (Blob e Clob al momento):
 *  - update table set field and where 
 *  - select field and where for update
 *  - ResultSet
 * I parametri in input sono quelli del SaveToDb().
 */
public abstract class SaveToDbXlob 
					extends SaveToDb
{
	/**
	 * Indica se codificare in Base64 i byte prima di scriverli nel LOB.
	 */
	protected boolean wantBase64 = true;
	
	/**
	 * @see superClass()
	 */
	public SaveToDbXlob(byte[] fileToSave, Parametri params, Object mysteryObj) 
			throws RaltavikStampeException 
	{
		super(fileToSave, params, mysteryObj);
	}
	
	public SaveToDbXlob(byte[] fileToSave, Parametri params) 
			throws RaltavikStampeException 
	{
		super(fileToSave, params);
	}


	/**
	 * Effettua il salvataggio specifico del tipo di LOB utilizzato.
	 * @see superClass.do_save()
	 */
	protected void do_save(Statement stm, byte[] fileToSave) throws RaltavikStampeException
	{
		String updateString = prepareOutput();
		
		String selectString = "SELECT " + field + " FROM " + table + " WHERE " + where + " FOR UPDATE";
		
		try 
		{
			stm.execute(updateString);
			ResultSet res = stm.executeQuery(selectString);
			try
			{
				if(!res.next())
					throw new RaltavikStampeException("SaveToDbXlob - ResultSet vuoto, impossibile salvare il LOB");
				OutputStream outStream = getXlobOutputStream(res);
				try
				{
					if(wantBase64)
						outStream.write(codificaBase64(fileToSave));
					else
						outStream.write(fileToSave);
				}
				finally
				{
					outStream.close();
				}
			}
			finally
			{
				res.close();
			}
		} 
		catch (SQLException e) 
		{
			launchSqlException(e);
		} 
		catch (IOException e) 
		{
			throw new RaltavikStampeException("SaveToDbXlob - IOException", e);	
		}
		
	}


	/**
	 * Predispone la UPDATE a vuoto del LOB.
	 * es: UPDATE TAB_PDFS SET DATI=empty_blob() WHERE COD = 1
	 */
	abstract protected String prepareOutput();


	/**
	 * Apre il LOB in scrittura.
	 */
	abstract protected OutputStream getXlobOutputStream(ResultSet resultSet) throws SQLException;
	
	
}
