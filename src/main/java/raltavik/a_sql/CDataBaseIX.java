package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public class CDataBaseIX 
{
	static private String  m_strDBDATI = "RADSQL";
	static private String  m_strDBWEB = "IMAGOWEB";

	static private String  m_strUSERWEB = "imagoweb";
	static private String  m_strUSERDATI = "radsql";

	static private String  m_strPSWWEB = "<PASSWORD>";
	static private String  m_strPSWDATI = "<PASSWORD>";
	
	private int    	m_iTipoDB = -1;    // tipo di database ( SQL Server / mysql / ... )
	private int    	m_iPorta = -1;     // porta di comunicazione con il database
	private String 	m_strServer = null;// indirizzo del database
	
	// Variabili comuni a tutte le tabelle
	private ArrayList		f_alFields = null; // elementi aggiunti con setField: { tipo, nome colonna, valore }
	private	String			f_strNomeTabella = new String("");
	private String			f_strWhereCondition = new String("");
	
	private	String			f_strUserName = new String(""); 
	private int				f_iIdenTab = -1;

	public  baseUser                                 logged_user               = null;
	
	public  CDataBase				m_dbWeb; 
	public  CDataBase				m_dbDati; 
	
	// Vengono specificate delle costanti che permettono di evitare di usare i numeri al posto 
	// di un nome ben preciso.
	public static final int			DB_RADSQL		= 0;
	public static final int			DB_IMAGOWEB		= 1;
	
	private int						f_iDBType = DB_RADSQL;

	private boolean				f_bEseguiDelete = false;

	private ElcoLoggerInterface  f_log  = null ; 
	
	// costruttore di default
	public CDataBaseIX () 
	{	
		f_log  = new ElcoLoggerImpl(getClass());
	}
	
	// costruttore con utente collegato e tipo di database
	public CDataBaseIX ( baseUser 			useri	, 
					     int				iTipoDB	  
					   ) 
	{		
		logged_user				= useri				;
		m_iTipoDB				= iTipoDB			;				
		
		f_alFields	= new ArrayList();     
		f_log  		= new ElcoLoggerImpl(getClass());
	}
	
	public void setLog(CLogError log) 
	{
	}

	// Gestione delle eccezioni
	public void connect() 
		throws SqlQueryException
	{
		try
		{
			m_dbWeb = new CDataBase (logged_user.db.getWebConnection(), m_iTipoDB );
			m_dbDati = new CDataBase (logged_user.db.getDataConnection(), m_iTipoDB );
		}
		catch ( SqlQueryException e )
		{
			e.printStackTrace();
			throw new SqlQueryException ( e.getMessage() );
		}
	}
	
	// aggiunge un campo nell'elenco dei campi componenti il record della tabella
	public void setField ( String[] _strField )
	{
		if ( _strField != null && _strField.length==3 )
		{
			f_alFields.add( _strField );
		}
	}
	
	// valorizza il nome della tabella
	public void setTableName ( String _strTableName )
	{
		if ( _strTableName != null )
		{
			_strTableName = _strTableName.trim();
			if ( _strTableName.compareTo("")!=0 )
			{
				f_strNomeTabella = _strTableName;
			}
		}
	}
	
	// valorizza la condizione di where utilizzata per il comando di update
	public void setWhereCondition ( String _strWhereCondition )
	{
		if ( _strWhereCondition != null )
		{
			_strWhereCondition = _strWhereCondition.trim();
			if ( _strWhereCondition.compareTo("")!=0 )
			{
				f_strWhereCondition = _strWhereCondition;
			}
		}
	}
	
	public void setIdenTab ( int _iIden )
	{
		if ( _iIden >= 0 )
		{
			f_iIdenTab = _iIden;
		}
	}
	
	public void setUserName ( String _strUserName )
	{
		if ( _strUserName != null )
		{
			_strUserName = _strUserName.trim();
			if ( _strUserName.compareTo("")!=0 )
			{
				f_strUserName = _strUserName;
			}
		}
	}
	
	// permette di inserire il dato che verrà usato per decidere che database usare nell'esecuzione di update e insert
	public void setDBType ( int _iType )
	{
		if ( _iType == DB_IMAGOWEB || _iType == DB_RADSQL )
		{
			f_iDBType = _iType;
		}
	}
	
	// permette di leggere il valore del dato che indica che database selezionare
	public int getDBType ()
	{
		return f_iDBType;
	}
	
	// permette di leggere l'IDEN della tabella dai dati specificati dai metodi set
	public int getIdenTab ()
	{
		return f_iIdenTab;
	}
	
	// permette di leggere il nome della tabella da modificare
	public String getTableName ()
	{
		return f_strNomeTabella;
	}
	
	// permette di leggere il nome dell'utente
	public String getUserName ()
	{
		return f_strUserName;
	}
	
	// permette di leggere la where condition utilizzata per l'esecuzione del comando di update
	public String getWhereCondition ()
	{
		return f_strWhereCondition;
	}
	
	// permette di eliminare tutti i dati relativi ai campi precedentemente inseriti nella struttura
	public void clearFields ()
	{
		f_alFields.clear();
	}
	
	/**
	*	Esegue l'inserimento dei dati nella tabella indicata con l'indicazione di specificare 
	*   con quale database viene eseguita l'operazione
	*/	
	public void insert()
	{
		int						iIden = -1;
		java.sql.Statement 		stat = null;
		String					strSQL = new String("");
		String					strField = new String("");
		String					strValue = new String("");
		String					strDBName = new String("");
		String 					strTipdato[] = new String[3];
		
		if ( f_alFields!= null && f_strNomeTabella != null )
		{
			f_strNomeTabella = f_strNomeTabella.trim();
			f_strWhereCondition = f_strWhereCondition.trim();
			
			for ( int i=0; i<f_alFields.size(); i++ )
			{				
				strTipdato = (String[])f_alFields.get(i);
				
				if ( strTipdato[0] != null && strTipdato[1] != null && strTipdato[2] != null )
				{
					strTipdato[0] = strTipdato[0].trim();
					strTipdato[0] = strTipdato[0].toUpperCase();
					
					strTipdato[1] = strTipdato[1].trim();
					
					if ( strTipdato[1].compareTo("")!=0 )
					{
						// controlla se ha già inserito un campo
						if ( strField.length() != 0 )
						{
							strField = strField.concat(", ");
							strValue = strValue.concat(", ");
						}
						strField = strField.concat(strTipdato[1]);
						
						// ------------------------
						// effettua qui la sostituzione del carattere ' con ''
						strTipdato[2] = strTipdato[2].trim();
						strTipdato[2] = CSqlUtil.raddoppiaApici(strTipdato[2]);
						// ------------------------
						
						// controlla se deve usare gli apici come delimitatore del dato
						if ( strTipdato[0].compareTo("S")==0  )
						{
							if ( strTipdato[2].compareTo("null")==0 )
							{
								strValue = strValue.concat(strTipdato[2]);
							}
							else
							{
								strValue = strValue.concat("'"+strTipdato[2]+"'");
							}
						}
						else
						{
							strValue = strValue.concat(strTipdato[2]);
						}
					}
				}
			}
			
			if ( strField.compareTo("")!=0 )
			{
				strSQL = "INSERT INTO " + f_strNomeTabella + " ("+strField+") VALUES("+strValue+")";
				
				Connection dbConn;
				if ( f_iDBType == DB_IMAGOWEB )
				{
					dbConn = m_dbWeb.getConnection();
					strDBName = "["+m_strDBWEB+"].";
				}
				else
				{
					dbConn = m_dbDati.getConnection();
					strDBName = "["+m_strDBDATI+"].";
				}
				
				try 
				{
					stat = dbConn.createStatement();
					dbConn.setAutoCommit( false );
					stat.executeUpdate(strSQL);
					
					// Richiede l'IDEN dell'ultimo inserito
					// ----------------------------
					iIden = m_dbDati.getIdentity(f_strNomeTabella,stat);
					// ----------------------------
					dbConn.commit();
					dbConn.setAutoCommit( true );
					stat.close();
					stat = null;
				} 
				catch (SQLException e) 
				{
					e.printStackTrace();
					if ( f_log != null )
					{
						f_log.error(e);
					}
					try 
					{
						dbConn.rollback();
						dbConn.setAutoCommit( true );
					} 
					catch (SQLException ee) 
					{
						ee.printStackTrace();
						if ( f_log != null )
						{
							f_log.error(ee);
						}
					}
					throw new RuntimeException( e );
				}
				finally
				{
					try { if ( stat != null ) stat.close(); } catch (SQLException ee) { ee.printStackTrace(); }
				}
				
				// Esegue l'inserimento nel File di Log
				COpsLogData	opsLogData = new COpsLogData	( iIden			, 
															  "I"			, 
															  strDBName+"["+f_strNomeTabella+"]", 
															  f_strUserName );
				
				try
				{
					COpsLog.insertData(m_dbDati,opsLogData);
				}
				catch ( Exception e )
				{
					e.printStackTrace();
					if ( f_log != null )
					{
						f_log.error(e);
					}
				}
			}
		}
	}
	
	/**
	*	Esegue l'update dei dati sul database indicato, nella tabella e con la condizione 
	*   di where inserita con i metodi setTableName e setWhereCondition. Inoltre vengono 
	*   utilizzati i metodi setIdenTab e setUserName per la gestione del file di log.
	*/
	public void update()
	{
		java.sql.Statement 		stat = null;
		String					strSQL = new String("");
		String					strDatiDaModificare = new String("");
		String					strDati = new String("");
		String					strDBName = new String("");
		String 					strTipdato[] = new String[3];
		
		if ( f_alFields != null && f_strNomeTabella != null && f_strWhereCondition != null )
		{
			f_strNomeTabella = f_strNomeTabella.trim();
			f_strWhereCondition = f_strWhereCondition.trim();
			
			for ( int i=0; i<f_alFields.size(); i++ )
			{				
				strTipdato = (String[])f_alFields.get(i);
				
				if ( strTipdato[0] != null && strTipdato[1] != null && strTipdato[2] != null )
				{
					strTipdato[0] = strTipdato[0].trim();
					strTipdato[0] = strTipdato[0].toUpperCase();
					
					strTipdato[1] = strTipdato[1].trim();
					
					if ( strTipdato[1].compareTo("")!=0 )
					{
						// controlla se ha già inserito un campo
						if ( strDatiDaModificare.length() != 0 )
						{
							strDatiDaModificare = strDatiDaModificare.concat(", ");
						}
						
						if ( strTipdato[2] != null )
						{
							// ------------------------
							// effettua qui la sostituzione del carattere ' con ''
							strTipdato[2] = strTipdato[2].trim();
							strTipdato[2] = CSqlUtil.raddoppiaApici(strTipdato[2]);
							// ------------------------
							
							// controlla se deve usare gli apici come delimitatore del dato
							if ( strTipdato[0].compareTo("S")==0  )
							{
								strDatiDaModificare = strDatiDaModificare.concat(strTipdato[1]+"='"+strTipdato[2]+"'");
							}
							else
							{
								strDatiDaModificare = strDatiDaModificare.concat(strTipdato[1]+"="+strTipdato[2]);
							}
						}
						else
						{
							strDatiDaModificare = strDatiDaModificare.concat(strTipdato[1]+"="+"null");
						}
					}
				}
			}
			
			if ( strDatiDaModificare.compareTo("")!=0 )
			{
				if ( f_strWhereCondition.compareTo("")==0 )
				{
					strSQL = "UPDATE " + f_strNomeTabella + " SET " + strDatiDaModificare;
				}
				else
				{
					if ( f_strWhereCondition.length()<=6 )
					{
						strSQL = "UPDATE " + f_strNomeTabella + " SET " + strDatiDaModificare + " WHERE " + f_strWhereCondition;
					}
					else
					{
						strDati = f_strWhereCondition.substring(0,5);
						strDati = strDati.toUpperCase();
						
						if ( strDati.compareTo("WHERE")==0 )
						{
							strSQL = "UPDATE " + f_strNomeTabella + " SET " + strDatiDaModificare + " " + f_strWhereCondition;	
						}
						else
						{
							strSQL = "UPDATE " + f_strNomeTabella + " SET " + strDatiDaModificare + " WHERE " + f_strWhereCondition;
						}
					}
				}
				
				Connection dbConn;
				if ( f_iDBType == DB_IMAGOWEB )
				{
					dbConn = m_dbWeb.getConnection();
					strDBName = "["+m_strDBWEB+"].";
				}
				else
				{
					dbConn = m_dbDati.getConnection();
					strDBName = "["+m_strDBDATI+"].";
				}
				
				try 
				{
					stat = dbConn.createStatement();
					dbConn.setAutoCommit( false );
					stat.executeUpdate(strSQL);
					dbConn.commit();
					dbConn.setAutoCommit( true );
					stat.close();
					stat = null;
				} 
				catch (SQLException e) 
				{
					e.printStackTrace();
					if ( f_log != null )
					{
						f_log.error(e);
					}
					try 
					{
						dbConn.rollback();
						dbConn.setAutoCommit( true );
					} 
					catch (SQLException ee) 
					{
						ee.printStackTrace();
						if ( f_log != null )
						{
							f_log.error(ee);
						}
					}
					throw new RuntimeException( e );
				}
				finally
				{
					try { if ( stat != null ) stat.close(); } catch (SQLException ee) { ee.printStackTrace(); }
				}
				
				// Se deve cancellare il record fa una modica al file di log
				if ( f_bEseguiDelete == true )
				{
					// Esegue l'inserimento nel File di Log
					COpsLogData	opsLogData = new COpsLogData( f_iIdenTab , 
															  "C"			, 
															  strDBName+"["+f_strNomeTabella+"]", 
															  f_strUserName );
			
					try
					{
						COpsLog.insertData(m_dbDati,opsLogData);
					}
					catch ( Exception e )
					{
						e.printStackTrace();
						if ( f_log != null )
						{
							f_log.error(e);
						}
					}
				}
				else
				{
					// Esegue l'inserimento nel File di Log
					COpsLogData	opsLogData = new COpsLogData( f_iIdenTab , 
															  "M"		, 
															  strDBName+"["+f_strNomeTabella+"]", 
															  f_strUserName );
			
					try
					{
						COpsLog.insertData(m_dbDati,opsLogData);
					}
					catch ( Exception e )
					{
						e.printStackTrace();
						if ( f_log != null )
						{
							f_log.error(e);
						}
					}
				}
			}
		}
	}
	
	// Gestione del cancellamento di un dato
	public void delete ()
	{
		String 		strTipdato[] = new String[3];
		
		strTipdato[0] = "S";
		strTipdato[1] = "DELETED";
		strTipdato[2] = "S";
		
		setField( strTipdato );
		f_bEseguiDelete = true;
		
		try
		{
			update();
		}
		finally
		{
			f_bEseguiDelete = false;
		}
	}
}
