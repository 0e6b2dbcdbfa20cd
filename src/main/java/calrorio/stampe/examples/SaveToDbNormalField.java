package calrorio.stampe.examples;

import java.sql.SQLException;
import java.sql.Statement;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;

/**
 * Salva il byte[] come encoded Base64, quindi il campo di output sarà una stringa di testo
 * eventualmente lunga se il pdf di input è lungo.
 * La write sarà con metodo UPDATE.
 * Non utilizza in nessun modo il ResultSet e non genera CLOB o BLOB.
 */

public class SaveToDbNormalField 
				extends SaveToDb
{

	public SaveToDbNormalField(byte[] fileToSave, Parametri params, Object mysteryObj) 
		throws RaltavikStampeException
	{
		super(fileToSave, params, mysteryObj);
	}
	
	
	/**
	 * Inizializza this.
	 * @see SaveToDb.SaveToDb(byte[], Parametri, Object)
	 */
	public SaveToDbNormalField(byte[] fileToSave, Parametri params)
			throws RaltavikStampeException
	{
		super(fileToSave, params);
	}

	
	/**
	 * Effettua il salvataggio di fileToSave su statement.
	 * fileToSave viene codificato in Base64, quindi i caratteri saranno solamente stampabili.
	 * @see superClass.do_save()
	 */
	protected void do_save(Statement stm, byte[] fileToSave) throws RaltavikStampeException
	{
		String updateString = "";
		String contenuto = new String(codificaBase64(fileToSave));
		try
		{
			updateString = "UPDATE " + table + " SET " + field + " = '" + contenuto + "' WHERE " + where;
			stm.executeUpdate(updateString);
		} 
		catch (SQLException e) 
		{
			launchSqlException(new SQLException("SaveToDbNormalField - Query: [" + updateString + "]"));
		}
		
	}

}
