package polaris.utils.log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Classe utilizzat per il salvataggio nel database
 */
public class SaveToDB
{

	private Connection conn = null;							//Oggetto di connessione
	private PreparedStatement pstmt = null;					//Statement preparato
	/**
	 * Each instance keeps its own query, built by its constructor with its own schema.
	 */
	private String prepared_query = null;	
	
	/**
	 * Costruttore con discriminate la connessione
	 * @param conn Connessione
	 */
	public SaveToDB(Connection conn)
	{
		this.conn = conn;
		// Placeholder positions follow this column list: 1 DATE, 2 TIME, 3 MILLIS, 4 SEQUENCE, 5
		// LEVEL, 6 LOGGER, 7 THREAD, 8 CLASS, 9 METHOD, 10 MESSAGE, 11 THROWN, 12 HOST. Each add
		// method's index must match it.
		prepared_query = "insert into "+"TAB_LOGS"+"(COL_DATE, COL_TIME, COL_MILLIS, COL_SEQUENCE, COL_LEVEL, COL_LOGGER, COL_THREAD, COL_CLASS, COL_METHOD, COL_MESSAGE, COL_THROWN, COL_HOST) ";
		prepared_query += "values (?,?,?,?,?,?,?,?,?,?,?,?)";
	}
	
	/**
	 * Costruttore
	 * @param conn Connessione
	 * @param schema Schema del database
	 */
	public SaveToDB(Connection conn,String schema)
	{
		this.conn = conn;
		// The schema is placed into the SQL text itself, not bound as a parameter.
		prepared_query = "insert into "+schema+".TAB_LOGS(COL_DATE, COL_TIME, COL_MILLIS, COL_SEQUENCE, COL_LEVEL, COL_LOGGER, COL_THREAD, COL_CLASS, COL_METHOD, COL_MESSAGE, COL_THROWN, COL_HOST) ";
		prepared_query += "values (?,?,?,?,?,?,?,?,?,?,?,?)";
	}
	
	/**
	 * Prepara il salvataggio su database tramite il prepared_statement
	 */
	public synchronized void prepare()
	{
		// Each method locks on its own, so one record's prepare, add and save sequence is not held
		// under a single lock.
		try
		{
			// If preparing fails, pstmt keeps its previous value, which is null after a save, so
			// the add calls that follow return false and save returns 0.
			pstmt = conn.prepareStatement(prepared_query);
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
	}
	
	/**
	 * Aggiunge la data allo statement
	 * @param date Data da salvare sotto forma di stringa
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addDATE(String date)
	{
		// false is returned on SQLException, or when no statement has been prepared.
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			// The value is bound as is, since the bound value is written literally.
			pstmt.setString(1, date );
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge il tempo allo statement
	 * @param time Tempo da salvare sotto forma di stringa
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addTIME(String time)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(2, time );
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge il tempo in millisecondi allo statement
	 * @param millis Tempo da salvare
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addTIME_MILLIS(long millis)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			// Numeric values are bound directly, with no quote handling.
			pstmt.setLong(3, millis);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	
	/**
	 * Aggiunge la sequenza allo statement
	 * @param sequence Sequanza da salvare
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addSEQUENCE(long sequence)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setLong(4, sequence);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	
	/**
	 * Aggiunge il livello allo statement
	 * @param level Livello da salvare
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addLEVEL(String level)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(5, level);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge il logger allo statement
	 * @param logger Logger da salvare
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addLOGGER(String logger)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(6, logger);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge l'informazione Thread allo statement
	 * @param thread Informazione sul Thread
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addTHREAD(String thread)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(7, thread);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge la classe allo statement
	 * @param class_log Classe da salvare
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addCLASS(String class_log)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(8, class_log);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge il metodo allo statement
	 * @param method Metodo da salvare
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addMETHOD(String method)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(9, method);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge il messaggio allo statement
	 * @param message Messaggio da salvare
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addMESSAGE(String message)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(10, message);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge le eccezioni gettate allo statement
	 * @param thrown Eccezione da salvare
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addTHROWN(String thrown)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(11, thrown);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Aggiunge l'informazione host allo statement
	 * @param host Host
	 * @return <code>true</code> se non vi sono stati errori, altrimenti <code>false</code>
	 */
	public synchronized boolean addHOST(String host)
	{
		boolean return_value = false;
		if(pstmt == null) return return_value;
		
		try
		{
			pstmt.setString(12, host);
			return_value = true;
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
		}
		
		return return_value;
	}
	
	/**
	 * Esegue la scrittura del <code>PreparedStatement</code>
	 * @return il numero di righe inserite
	 */
	public synchronized int save()
	{
		int row_number = 0;
		if(pstmt == null) return row_number;
		
		try
		{
			// For this single-row insert, executeUpdate returns 1; 0 is returned when the insert
			// fails or no statement has been prepared.
			row_number = pstmt.executeUpdate();
			pstmt.close();
		}
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
			try { pstmt.close(); } catch(SQLException closeE) { closeE.printStackTrace(); }
		}
		finally
		{
			// The statement is cleared in every case, so prepare is needed again before the next
			// record.
			pstmt = null;
		}
		
		return row_number;
	}
	
}
