/*
 * Validates, normalises and inserts exam records into table ESAMI, and reads them back, over a
 * JDBC Connection taken from a CDataBaseIX. Callers fill the public esaInfo record and call
 * insertData, or insertPre, which presets the booking flags first. insertData checks each field in
 * a fixed order, rewrites invalid optional values to defaults or -1, and writes only the columns
 * that hold usable values in one committed INSERT. Reading goes through loadData, which clears the
 * shared m_esaData list and refills it row by row through fillStruct. loadDataNumPre uses
 * fillStruct1 instead and returns its rows in a fixed-size array, leaving m_esaData untouched.
 */
package raltavik.a_sql;

import raltavik.GestioneAnagrafica.CAnag;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletContext;

/**
 * Questa classe serve per gestire i dati della tabella Esami
 */
public class CEsami
{
	/**
	 * insertData both reads and rewrites this record: it replaces invalid flags with defaults,
	 * sets failed lookups to -1 and copies the exam codes from TAB_ESA, so after a call it holds
	 * what was actually sent to the database.
	 */
	public CEsaInfo esaInfo = new CEsaInfo();  //variabile di tipo struttura "esaInfo", dove sono memorizzati i dati della tabella. E' Pubblica, cioe' visibile a tutti.
	/**
	 * Holds the CEsaInfo objects appended by fillStruct. Each loadData call with a non-null
	 * condition empties it first, and getData() hands out this same list rather than a copy.
	 */
	private ArrayList m_esaData = new ArrayList();

	/**
	 * Every constructor except the no-argument one takes this from m_db.m_dbDati, so an instance
	 * built with no arguments has no connection and cannot run any query or insert.
	 */
	private Connection m_conConn;	//E' la connessione al database
	/**
	 * Kept alongside the Connection because CTabSal and CTabTick are built from the CDataBaseIX
	 * rather than from a bare Connection.
	 */
	private CDataBaseIX m_db;
	private ElcoLoggerInterface log = new ElcoLoggerImpl(getClass());
	
	/**
	 * insertData passes this to CTabEsa and reads logged_user.db for the CTabPer lookups. It is
	 * set only by the three constructors that take a baseUser.
	 */
	private baseUser logged_user;
	/**
	 * Passed to CTabEsa inside insertData. Only the CContextParam constructor sets it; every other
	 * constructor leaves it null.
	 */
	private CContextParam ccp;
	
	/**
	 * Leaves m_db, m_conConn, logged_user and ccp null. Only esaInfo, m_esaData and the logger are
	 * initialised, so this form cannot reach the database.
	 */
	public CEsami()
	{
		
	}
	
	/**
	 * Reads the TIPODB parameter as an integer to choose the database type, then connects at once.
	 * A non-numeric value makes Integer.parseInt throw NumberFormatException before any connection
	 * is attempted.
	 */
	public CEsami(baseUser user, CContextParam ccp)
	{
		CDataBaseIX db = new CDataBaseIX(user, Integer.parseInt(ccp.getParam("TIPODB")));
		try
		{
			db.connect();
		} catch (SqlQueryException e)
		{
			log.error("raltavik.a_sql.CEsami.CEsami(baseUser, CContextParam, CLogError): " + e.getMessage());
			// The checked SqlQueryException is turned into an unchecked IllegalStateException.
			// Only the message is carried over, not the original exception, so callers lose the
			// stack of the connect failure.
			throw new IllegalStateException(e.getMessage());
		}
		m_db = db;
		
		//Prendo la Connection al DataBase
		m_conConn = m_db.m_dbDati.getConnection();
		
		logged_user = user;
		this.ccp = ccp;
	}
	
	/**
	 * Same steps as the CContextParam constructor, but TIPODB comes from the servlet context init
	 * parameters and ccp stays null. The CTabEsa lookup in insertData therefore receives a null
	 * CContextParam.
	 */
	public CEsami(baseUser user, ServletContext sc)
	{
		CDataBaseIX db = new CDataBaseIX(user, Integer.parseInt(sc.getInitParameter("TIPODB")));
		try
		{
			db.connect();
		} catch (SqlQueryException e1)
		{
			// On this path the connect failure goes to standard error through printStackTrace
			// rather than to the logger.
			e1.printStackTrace();
			throw new IllegalStateException(e1.getMessage());
		}
		m_db = db;

		//Prendo la Connection al DataBase
		m_conConn = m_db.m_dbDati.getConnection();
		
		logged_user = user;
	}
	
	/**
	 * The database type is given directly, so there is no parameter parsing. A connect failure is
	 * logged and rethrown as IllegalStateException.
	 */
	public CEsami(baseUser user, int m_nDBUsed)
	{
		CDataBaseIX db = new CDataBaseIX(user, m_nDBUsed);
		try
		{
			db.connect();
		} catch (SqlQueryException e)
		{	
			log.error("raltavik.a_sql.CEsami.CEsami(baseUser, CLogError, int): " + e.getMessage());
			throw new IllegalStateException(e.getMessage());
		}
		m_db = db;

		//Prendo la Connection al DataBase
		m_conConn = m_db.m_dbDati.getConnection();
		
		logged_user = user;

	}
	
	/**
	 * Reuses an existing CDataBaseIX without calling connect, so the caller must supply one whose
	 * data connection is already open. logged_user and ccp stay null.
	 */
	public CEsami(CDataBaseIX db)
	{
		m_db = db;
		//Prendo la Connection al DataBase
		m_conConn = m_db.m_dbDati.getConnection();
	} 
	
	/**
	 * Raddoppia gli apici di un valore stringa da inserire in un letterale SQL.
	 */
	private static String quote(String value)
	{
		// Doubles every single quote so that the value stays inside one SQL string literal; for
		// example d'urgenza becomes d''urgenza. Callers check for null before calling, because
		// replace on null would throw.
		return value.replace("'", "''");
	}
	
	/**
	 * funzione che inserisce un esame nel DataBase
	 */
	public void insertData(boolean skipNumPreCheck) throws ISQLException
	{
		// Checks run in a fixed order: patient, exam date, procedure, execution type, flags, exam
		// type, optional dates and times, linked ids, STATO, staff, ticket, NUM_PRE. Only then is
		// the INSERT built. A failure in a mandatory check throws before anything is written,
		// while an optional reference that cannot be resolved is set to a default or to -1.
		String sQuery = new String("");
		try  // ANAG: questa funzione ci dice se l'id del paziente esiste, altrimenti ci dice che non esiste
		{		
			// The patient id must pass CAnag.control against the same connection. Any
			// ISQLException is printed and rethrown unchanged, which ends the insert before any
			// other field is touched.
			CAnag.control(esaInfo.m_iIDEN_ANAG, m_conConn);  // il primo controllo e'sull'anagrafica del paziente , vedo che esiste nela tabella anagrafica
		}
		catch (ISQLException excSql) 
		{
			excSql.printStackTrace();
			throw excSql;
		}
		
		// isDataCorrect returns an empty string for a value it rejects, and that empty result is
		// what the next test catches. A mandatory DAT_ESA that is not in YYYYMMDD form therefore
		// stops the insert here.
		esaInfo.m_strDAT_ESA = CUtility.isDataCorrect(esaInfo.m_strDAT_ESA); // controlla se la data e'corretta
		if (esaInfo.m_strDAT_ESA.compareTo("")==0)
			throw new ISQLException("DAT_ESA : This field is empty, its length is different from 8 or is not a date; it must be set with value of type YYYYMMDD where YYYY is four chars year, MM is two chars Month and DD is two chars day");
		
		
		try  // qui controlliamo che pro ci sia o nn ci sia
		{
			// Any ISQLException from the procedure check is printed and rethrown unchanged, so an
			// unknown IDEN_PRO also stops the insert.
			CTabPro.control(esaInfo.m_iIDEN_PRO, m_conConn, true);  // vedo se il procedimento "m_iIDEN_PRO" e'nella tabella tab_pro
		}
		catch (ISQLException excSql) 
		{
			excSql.printStackTrace();
			throw excSql;
		}
		
		// TIP_ESEC falls back to 1 whenever it cannot be confirmed. Zero or a negative value
		// becomes 1 directly. A positive value is looked up in CTabSPaz and becomes 1 if its
		// description is empty or the lookup throws. For example, 7 with no description row is
		// stored as 1.
		if (esaInfo.m_iTIP_ESEC <= 0)
			esaInfo.m_iTIP_ESEC = 1;
		else
		{
			try
			{
				CTabSPaz paz = new CTabSPaz(m_conConn);
				paz.loadData(String.valueOf(esaInfo.m_iTIP_ESEC));
				if (paz.m_strDESCR.compareTo("") == 0)
					esaInfo.m_iTIP_ESEC = 1;
			}
			catch(ISQLException e)
			{
				esaInfo.m_iTIP_ESEC = 1;
			}
		}
		
		try 
		{
			// URGENTE must be one of "0", "1", "2" or "3". Any other value, such as "5", becomes
			// "0". A null value makes compareTo throw NullPointerException, and the catch maps
			// that case to "0" as well.
			if ((esaInfo.m_strURGENTE.compareTo("0")!=0)&&(esaInfo.m_strURGENTE.compareTo("1")!=0)&&(esaInfo.m_strURGENTE.compareTo("2")!=0)&&(esaInfo.m_strURGENTE.compareTo("3")!=0))
				esaInfo.m_strURGENTE = "0";
		}
		catch (NullPointerException e)
		{
			esaInfo.m_strURGENTE = "0";
		}
		try 
		{
			// This flag and the three that follow accept only a single space or "1". Anything
			// else, such as "Y", and null, caught through the NullPointerException, becomes a
			// space. Because a space is non-empty, all four flags are always written by the INSERT
			// below.
			if ((esaInfo.m_strPRENOTATO.compareTo(" ")!=0)&&(esaInfo.m_strPRENOTATO.compareTo("1")!=0))
				esaInfo.m_strPRENOTATO = " ";
		}
		catch(NullPointerException e)
		{
			esaInfo.m_strPRENOTATO = " ";
		}
		try 
		{
			if ((esaInfo.m_strACCETTATO.compareTo(" ")!=0)&&(esaInfo.m_strACCETTATO.compareTo("1")!=0))
				esaInfo.m_strACCETTATO = " ";		
		}
		catch(NullPointerException e)
		{
			esaInfo.m_strACCETTATO = " ";
		}
		try 
		{
			if ((esaInfo.m_strESEGUITO.compareTo(" ")!=0)&&(esaInfo.m_strESEGUITO.compareTo("1")!=0))
				esaInfo.m_strESEGUITO = " ";				
		}
		catch(NullPointerException e)
		{
			esaInfo.m_strESEGUITO = " ";
		}
		try 
		{
			if ((esaInfo.m_strREFERTATO.compareTo(" ")!=0)&&(esaInfo.m_strREFERTATO.compareTo("1")!=0))
				esaInfo.m_strREFERTATO = " ";				
		}
		catch(NullPointerException e)
		{
			esaInfo.m_strREFERTATO = " ";
		}
			
		// A negative IDEN_ESA is rejected outright. Otherwise the exam type is loaded from
		// TAB_ESA, and getData(0) returning null means no row matched. In that case the insert is
		// refused.
		if (esaInfo.m_iIDEN_ESA < 0)
			throw new ISQLException("IDEN_ESA : Field undefined error");
		else
		{
			try
			{
				CTabEsa esa = new CTabEsa( logged_user, ccp);
				CTabEsaData esaData = new CTabEsaData();
				
				esa.loadData(esaInfo.m_iIDEN_ESA);
				esaData = esa.getData(0);
				if (esaData == null)
					throw new ISQLException("IDEN_ESA : This field must be set with correct Value. You can find that in TAB_ESA Table, field IDEN");
				else
				{
					// The codes from TAB_ESA overwrite whatever the caller put in COD_ESA,
					// COD_SIRM, COD_MIN and COD_DEC. A caller's value survives only where the
					// TAB_ESA column is null.
					if (esaData.f_strCOD_ESA!=null)
						esaInfo.m_strCOD_ESA = esaData.f_strCOD_ESA;
					if (esaData.f_strCOD_SIRM!=null)
						esaInfo.m_strCOD_SIRM = esaData.f_strCOD_SIRM;
					if (esaData.f_strCOD_MIN!=null)
						esaInfo.m_strCOD_MIN = esaData.f_strCOD_MIN;
					if (esaData.f_strCOD_DEC!=null)
						esaInfo.m_strCOD_DEC = esaData.f_strCOD_DEC;
				}
			}
			catch(ISQLException excSql)
			{
				excSql.printStackTrace();
				throw excSql;
			}
		}

		// These optional dates and times are normalised the same way as DAT_ESA. A rejected value
		// becomes an empty string, which the INSERT builder below simply leaves out instead of
		// raising an error.
		esaInfo.m_strDAT_PRE = CUtility.isDataCorrect(esaInfo.m_strDAT_PRE);
		esaInfo.m_strDAT_ACC = CUtility.isDataCorrect(esaInfo.m_strDAT_ACC);
		
		esaInfo.m_strORA_ESA = CUtility.isOraCorrect(esaInfo.m_strORA_ESA);
		esaInfo.m_strORA_PRE = CUtility.isOraCorrect(esaInfo.m_strORA_PRE);
		esaInfo.m_strORA_ACC = CUtility.isOraCorrect(esaInfo.m_strORA_ACC);
		
		// IDEN_SAL, IDEN_MAC and IDEN_ARE are verified only when they are zero or greater. A
		// missing row or a failed lookup sets the field to -1. The INSERT later writes these ids
		// only when they are greater than 0, so both -1 and an unverified 0 are left out.
		if (esaInfo.m_iIDEN_SAL >= 0)
		{	
			try
			{
				CTabSal sal = new CTabSal(m_db);
				CTabSalData salData = new CTabSalData();
				
				sal.loadData(String.valueOf(esaInfo.m_iIDEN_SAL),true);
				salData = sal.getData(0);
				if (salData.m_iIDEN < 0)
					esaInfo.m_iIDEN_SAL = -1;
			}
			catch(ISQLException excSql)
			{
				esaInfo.m_iIDEN_SAL = -1;
			}
		}
		
		if (esaInfo.m_iIDEN_MAC >= 0)
		{
			try
			{
				CTabMac mac = new CTabMac(
				m_conConn);
				mac.loadData(String.valueOf(esaInfo.m_iIDEN_MAC));
				if (mac.m_iIDEN < 0)
					esaInfo.m_iIDEN_MAC = -1;
			}
			catch(ISQLException excSql)
			{ 
				esaInfo.m_iIDEN_MAC = -1;
			}
		}
		
		if (esaInfo.m_iIDEN_ARE >= 0)
		{
			try
			{
				CTabAre are = new CTabAre(
				m_conConn);
				are.loadData(String.valueOf(esaInfo.m_iIDEN_ARE));
				if (are.m_iIDEN < 0)
					esaInfo.m_iIDEN_ARE = -1;
			}
			catch(ISQLException excSql)
			{
				esaInfo.m_iIDEN_ARE = -1;
			}
		}
		
		// STATO must be exactly five characters, and each position holds either its own letter or
		// a space, in the order P, A, E, S, R. For example, "P    " passes, while "PX   " fails on
		// the second character. A null value or any other length falls through to the else branch
		// at the end of the method.
		if ((esaInfo.m_strSTATO != null) && (esaInfo.m_strSTATO.length() == 5))
		{
			String strFirstChar = esaInfo.m_strSTATO.substring(0, 1);
			if ((strFirstChar.compareTo("P") != 0) && (strFirstChar.compareTo(" ") != 0))
				throw new ISQLException("STATO : Wrong field format (first char must be 'P' or ' ')");
			else 
			{
				String strSecondChar = esaInfo.m_strSTATO.substring(1,2);
				if ((strSecondChar.compareTo("A") != 0) && (strSecondChar.compareTo(" ") != 0))
					throw new ISQLException("STATO : Wrong field format (second char must be 'A' or ' ')");
				else	
				{
					String strThirdChar = esaInfo.m_strSTATO.substring(2,3);
					if ((strThirdChar.compareTo("E") != 0) && (strThirdChar.compareTo(" ") != 0))
						throw new ISQLException("STATO : Wrong field format (third char must be 'E' or ' ')");
					else 
					{
						String strFourthChar = esaInfo.m_strSTATO.substring(3,4);
						if ((strFourthChar.compareTo("S") != 0) && (strFourthChar.compareTo(" ") != 0))
							throw new ISQLException("STATO : Wrong field format (fourth char must be 'S' or ' ')");
						else 
						{
							String strFifthChar = esaInfo.m_strSTATO.substring(4,5);
							if ((strFifthChar.compareTo("R") != 0) && (strFifthChar.compareTo(" ") != 0))
								throw new ISQLException("STATO : Wrong field format (fifth char must be 'R' or ' ')");
							else
							{
								
								// UTE_PRE and IDEN_MEDI are both checked against CTabPer through
								// the logged user's data connection. A missing row, an
								// ISQLException or a SqlQueryException from getDataConnection all
								// set the id to -1, so the column is dropped from the INSERT.
								if (esaInfo.m_iUTE_PRE >= 0)
								{
									try
									{
										CTabPer per = new CTabPer(logged_user.db.getDataConnection());
										CTabPerData perData = new CTabPerData();
										
										per.loadData(esaInfo.m_iUTE_PRE);
										perData = per.getData(0);
										if (perData.m_iIDEN < 0)
											esaInfo.m_iUTE_PRE = -1;
									}
									catch(ISQLException excSql)
									{
										esaInfo.m_iUTE_PRE = -1;
									} catch (SqlQueryException e)
									{
										esaInfo.m_iUTE_PRE = -1;
									}
								}
								
								if (esaInfo.m_iIDEN_MEDI >= 0)
								{
									try
									{
										CTabPer per = new CTabPer(logged_user.db.getDataConnection());
										CTabPerData perData = new CTabPerData();
										
										per.loadData(esaInfo.m_iIDEN_MEDI);
										perData = per.getData(0);
										if (perData.m_iIDEN < 0)
											esaInfo.m_iIDEN_MEDI = -1;
									}
									catch(ISQLException excSql)
									{
										esaInfo.m_iIDEN_MEDI = -1;
									} catch (SqlQueryException e)
									{
										esaInfo.m_iIDEN_MEDI = -1;
									}
								}
								
								// The ticket is resolved through CTabTick built on m_db. A missing
								// row or a failed load sets IDEN_TICK to -1, so it is omitted from
								// the INSERT.
								if (esaInfo.m_iIDEN_TICK >= 0)
								{
									try 
									{
										CTabTick tick = new CTabTick(
										m_db);
										CTabTickData tickData = new CTabTickData();
										
										tick.loadData(esaInfo.m_iIDEN_TICK);
										tickData = tick.getData(0);
										if (tickData.f_iIDEN < 0)
											esaInfo.m_iIDEN_TICK = -1;
									}
									catch (ISQLException e)
									{
										esaInfo.m_iIDEN_TICK = -1;
									}
								}
								// When the check runs, a non-negative NUM_PRE must match the
								// NUM_PRE of the first ESAMI row returned by loadDataNumPre. A
								// negative NUM_PRE skips the query and passes. When the check is
								// skipped, NUM_PRE is forced to -1, so the column is never
								// written.
								if (!skipNumPreCheck)
								{
									CEsaInfo[] esaInfoTemp = new CEsaInfo[1];
									esaInfoTemp  =loadDataNumPre(esaInfo.m_iNUM_PRE, 1);
									if (esaInfoTemp == null || (esaInfo.m_iNUM_PRE >= 0 && esaInfoTemp[0].m_iNUM_PRE != esaInfo.m_iNUM_PRE))
										throw new ISQLException ("NUM_PRE : cannot find NUM_PRE in tab ESAMI");
								}
								else
								{
									esaInfo.m_iNUM_PRE = -1;
								}
								try
								{
									// Autocommit is switched back on both after the commit and
									// after a successful rollback, because m_conConn is shared by
									// the other queries of this object.
									m_conConn.setAutoCommit(false);  //Autocommit e' come se facessimo un COMMIT ogni scrittura

									// These five columns are always written. IDEN_ANAG, IDEN_PRO
									// and IDEN_ESA are written as bare numbers. DAT_ESA and STATO
									// go in quoted but without quote(), because they already
									// passed the date and five-character checks above.
									String strDB = new String("IDEN_ANAG, DAT_ESA, IDEN_PRO, IDEN_ESA, STATO");  //qui prendo dati obbligatori
									
									String strVa = new String(	String.valueOf(esaInfo.m_iIDEN_ANAG) + ", '" + 
																esaInfo.m_strDAT_ESA + "', " + 
																String.valueOf(esaInfo.m_iIDEN_PRO) + ", " + 
																String.valueOf(esaInfo.m_iIDEN_ESA) + ", '" +
																esaInfo.m_strSTATO + "'");
									Statement state = m_conConn.createStatement();
									
									// From here each optional column is appended to both strDB and
									// strVa in the same step, so column names and values stay
									// aligned. Strings are added only when non-null and non-empty,
									// and integers only when greater than 0. For example, NUM_ARC
									// "A1" and TIP_ESEC 1 add ", NUM_ARC, TIP_ESEC" and ", 'A1',
									// 1".
									if ((esaInfo.m_strNUM_ARC != null) && (esaInfo.m_strNUM_ARC.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "NUM_ARC");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strNUM_ARC) + "'");
									}	
									if (esaInfo.m_iTIP_ESEC > 0)
									{
										strDB = strDB.concat(", " + "TIP_ESEC");
										strVa = strVa.concat(", " + String.valueOf(esaInfo.m_iTIP_ESEC));
									}	
									if ((esaInfo.m_strCOD_ESA != null) && (esaInfo.m_strCOD_ESA.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "COD_ESA");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strCOD_ESA) + "'");
									}
									if ((esaInfo.m_strCOD_SIRM != null) && (esaInfo.m_strCOD_SIRM.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "COD_SIRM");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strCOD_SIRM) + "'");
									}
									if ((esaInfo.m_strCOD_MIN != null) && (esaInfo.m_strCOD_MIN.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "COD_MIN");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strCOD_MIN) + "'");
									}
									if ((esaInfo.m_strCOD_DEC != null) && (esaInfo.m_strCOD_DEC.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "COD_DEC");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strCOD_DEC) + "'");
									}
									if ((esaInfo.m_strINT_EST != null) && (esaInfo.m_strINT_EST.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "INT_EST");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strINT_EST) + "'");
									}
									if ((esaInfo.m_strURGENTE != null) && (esaInfo.m_strURGENTE.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "URGENTE");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strURGENTE) + "'");
									}
									if ((esaInfo.m_strPRENOTATO != null) && (esaInfo.m_strPRENOTATO.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "PRENOTATO");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strPRENOTATO) + "'");
									}
									if ((esaInfo.m_strACCETTATO != null) && (esaInfo.m_strACCETTATO.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "ACCETTATO");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strACCETTATO) + "'");
									}
									if ((esaInfo.m_strESEGUITO != null) && (esaInfo.m_strESEGUITO.compareTo("") != 0))
									{ 
										strDB = strDB.concat(", " + "ESEGUITO");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strESEGUITO) + "'");
									}
									if ((esaInfo.m_strREFERTATO != null) && (esaInfo.m_strREFERTATO.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "REFERTATO");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strREFERTATO) + "'");
									}
									if ((esaInfo.m_strDAT_PRE != null) && (esaInfo.m_strDAT_PRE.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "DAT_PRE");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strDAT_PRE) + "'");
									}
									if ((esaInfo.m_strDAT_ACC != null) && (esaInfo.m_strDAT_ACC.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "DAT_ACC");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strDAT_ACC) + "'");
									}
									if ((esaInfo.m_strORA_ESA != null) && (esaInfo.m_strORA_ESA.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "ORA_ESA");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strORA_ESA) + "'");
									}
									if ((esaInfo.m_strMATTINA != null) && (esaInfo.m_strMATTINA.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "MATTINA");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strMATTINA) + "'");
									}
									// Ids set to -1 by the failed lookups above, and ids left at
									// 0, are both skipped here, so the column keeps its database
									// default.
									if (esaInfo.m_iIDEN_SAL > 0)
									{
										strDB = strDB.concat(", " + "IDEN_SAL");
										strVa = strVa.concat(", " + String.valueOf(esaInfo.m_iIDEN_SAL));
									}	
									if (esaInfo.m_iIDEN_MAC > 0)
									{
										strDB = strDB.concat(", " + "IDEN_MAC");
										strVa = strVa.concat(", " + String.valueOf(esaInfo.m_iIDEN_MAC));
									}	
									if (esaInfo.m_iIDEN_ARE > 0)
									{
										strDB = strDB.concat(", " + "IDEN_ARE");
										strVa = strVa.concat(", " + String.valueOf(esaInfo.m_iIDEN_ARE));
									}
									if (esaInfo.m_iUTE_PRE > 0)
									{
										strDB = strDB.concat(", " + "UTE_PRE");
										strVa = strVa.concat(", " + String.valueOf(esaInfo.m_iUTE_PRE));
									}
									if ((esaInfo.m_strORA_PRE != null) && (esaInfo.m_strORA_PRE.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "ORA_PRE");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strORA_PRE) + "'");
									}
									if ((esaInfo.m_strORA_ACC != null) && (esaInfo.m_strORA_ACC.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "ORA_ACC");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strORA_ACC) + "'");
									}
									if ((esaInfo.m_strCOM_RES != null) && (esaInfo.m_strCOM_RES.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "COM_RES");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strCOM_RES) + "'");
									}
									if ((esaInfo.m_strNUM_IMP16 != null) && (esaInfo.m_strNUM_IMP16.compareTo("") != 0))
									{
										// The m_strNUM_IMP16 field is stored in the column
										// NUMIMP_NUMRICH. Both fillStruct methods read the same
										// column back into this field.
										strDB = strDB.concat(", " + "NUMIMP_NUMRICH");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strNUM_IMP16) + "'");
									}
									if (esaInfo.m_iNUM_PRE > 0)
									{
										strDB = strDB.concat(", " + "NUM_PRE");
										strVa = strVa.concat(", " + String.valueOf(esaInfo.m_iNUM_PRE));
									}
									if ((esaInfo.m_strCUP1 != null) && (esaInfo.m_strCUP1.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "CUP1");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strCUP1) + "'");
									}
									if ((esaInfo.m_strCUP2 != null) && (esaInfo.m_strCUP2.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "CUP2");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strCUP2) + "'");
									}
									if ((esaInfo.m_strREPARTO != null) && (esaInfo.m_strREPARTO.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "REPARTO");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strREPARTO) + "'");
									}
									if ((esaInfo.m_strQUESITO != null) && (esaInfo.m_strQUESITO.compareTo("") != 0))
									{
										strDB = strDB.concat(", " + "QUESITO");
										strVa = strVa.concat(", '" + quote(esaInfo.m_strQUESITO) + "'");
									}
									if (esaInfo.m_iIDEN_TICK > 0)
									{
										strDB = strDB.concat(", " + "IDEN_TICK");
										strVa = strVa.concat(", " + String.valueOf(esaInfo.m_iIDEN_TICK));
									}
									// The result has the form INSERT INTO ESAMI (IDEN_ANAG,
									// DAT_ESA, IDEN_PRO, IDEN_ESA, STATO, ...) VALUES(n, 'date',
									// n, n, 'stato', ...), with only the optional columns that
									// passed the filters above.
									sQuery = "INSERT INTO ESAMI (" + strDB + ") VALUES(" + strVa + ")";								
									try
									{
										// The finally block closes the Statement even when
										// executeUpdate throws. The SQLException then reaches the
										// outer catch, which rolls the transaction back.
										state.executeUpdate(sQuery);
									}
									finally
									{
										state.close();
									}
									
									m_conConn.commit();
									m_conConn.setAutoCommit(true);
									// Closing an already closed Statement has no effect under
									// JDBC, so this second close is harmless after the finally
									// block above.
									state.close();
									state = null;
								}
								catch(SQLException sqlExc)
								{
									// On any SQL failure the transaction is rolled back,
									// autocommit is restored and the failing query text is logged.
									// If the rollback itself fails, that is logged separately and
									// autocommit is not restored. Either way the caller receives
									// an ISQLException carrying the original message.
									sqlExc.printStackTrace();
									try
									{
										m_conConn.rollback();
										m_conConn.setAutoCommit(true);
										if (log != null)
											log.error("raltavik.a_sql.CEsami.insertData(): " + sQuery + "----" + sqlExc.getMessage());
									}
									catch(SQLException sqlE1)
									{
										sqlE1.printStackTrace();
										if (log != null)
											log.error("raltavik.a_sql.CEsami.insertData():problemi con il rollback()" + sQuery + "----" + sqlExc.getMessage());
									}
									throw new ISQLException(sqlExc.getMessage());
								}												
							}
						}
					}
				}
			}
		}
		else
		{
			// Reached when STATO is null or is not exactly five characters long.
			throw new ISQLException("STATO : Wrong field format");			
		}
	} //fine insertData()
	
	/**
	 * funzione che inserisce una prenotazione, che e'un tipo di esame, nel dataBase. Imposta i campi della prenotazione e chiama insertData()   
	 */
	public void insertPre(boolean skipNumPreCheck) throws ISQLException
	{
		// Presets a booking before delegating to insertData: PRENOTATO is "1", the other three
		// flags are a space and NUM_ARC is null, so that column is omitted. STATO is built as "P"
		// plus three spaces plus a closing space, giving "P    ", which passes the five-character
		// check.
		try
		{
			esaInfo.m_strNUM_ARC = null;
			esaInfo.m_strPRENOTATO = "1";
			esaInfo.m_strACCETTATO = " ";
			esaInfo.m_strESEGUITO = " ";
			esaInfo.m_strREFERTATO = " ";
			
			esaInfo.m_strSTATO = "P"+
							esaInfo.m_strACCETTATO+
							esaInfo.m_strESEGUITO+
							esaInfo.m_strREFERTATO+
							" ";
			// With NUM_PRE at -1, the NUM_PRE check in insertData passes even when skipNumPreCheck
			// is false: loadDataNumPre(-1, 1) runs no query, and the match test applies only to
			// non-negative values.
			esaInfo.m_iNUM_PRE = -1;
			insertData(skipNumPreCheck);
		}
		catch(ISQLException excSql)
		{
			excSql.printStackTrace();
			throw excSql;
		}
	} //fine insertPre()
	
	public void insertAcc()
	{
		
	}
	
	/**
	 * Always returns an array of exactly iRowCount entries, each first filled with a blank
	 * CEsaInfo. Matching rows overwrite them from index 0 on. For example, with iRowCount 3 and
	 * two matching rows, the result is row, row, blank. A negative iNUM_PRE runs no query and
	 * returns all blanks. The allocation sits outside the try, so a negative iRowCount throws
	 * NegativeArraySizeException directly.
	 */
	public CEsaInfo[] loadDataNumPre(int iNUM_PRE, int iRowCount)throws ISQLException // restituisce fino a iRowCount esami con il numero di prenotazione indicato
	{
		ResultSet rs;
		String sQuery = new String(""); 
		CEsaInfo[] esaInfo= new CEsaInfo[iRowCount];
		
		for(int i=0; i<iRowCount; i++)
			esaInfo[i] = new CEsaInfo();
		try
		{
			if (iNUM_PRE>= 0)
			{
				sQuery = "SELECT * FROM ESAMI WHERE NUM_PRE = "+iNUM_PRE;
				Statement state = m_conConn.createStatement();
				try
				{
				
				rs = state.executeQuery(sQuery);

				// rs.next() is evaluated before the bound test, so once the array is full the
				// cursor moves one extra row before the loop stops. The ResultSet is closed right
				// after, so that extra row is never read.
				for(int i =0; (rs.next() && (i<iRowCount));i++)
				{
					esaInfo[i]=fillStruct1(rs);
					// fillStruct1 signals a read failure by returning null. Turning that into an
					// SQLException sends it to the catch below, which rethrows it to the caller as
					// ISQLException.
					if (esaInfo[i] == null)
						throw new SQLException("Errore nella lettura di una riga della tabella ESAMI");
				}
				rs.close();
				rs = null;
				}
				finally
				{
					state.close();
				}
				state = null;
				
			}
		}
		catch (Exception E)
		{
			E.printStackTrace();
			throw new ISQLException(E.getMessage());
		}
		return esaInfo;
	}//--fine loadDataNumPre
	
	/**
	 * Procedura che carica in memoria i dati della riga corrente del ResultSet passato come argomento e li aggiunge a m_esaData.
	 * @param rsResultSet ResultSet posizionato su una riga della tabella ESAMI
	 */
	private void fillStruct(ResultSet rsResultSet) throws SQLException   
	{
		// Reads every ESAMI column by name into a fresh CEsaInfo and appends it to m_esaData only
		// after all columns are read. If any column fails, the SQLException is rethrown and no
		// partial row is added.
		CEsaInfo tmpData = new CEsaInfo();
	
		// mettiamo tutti i campi del RecordSet dentro gli elementi della struttura uno ad uno, poi li aggiungiamo all'ArrayList.
		try
		{		
			// getInt returns 0 for SQL NULL, so wasNull is the only way to tell NULL from a real
			// 0. NULL integer columns become -1, the same sentinel insertData uses for an absent
			// id.
			tmpData.m_iIDEN = rsResultSet.getInt("IDEN");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN = -1;

			tmpData.m_iIDEN_ANAG = rsResultSet.getInt("IDEN_ANAG");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_ANAG = -1;
			
			tmpData.m_iIDEN_ANE = rsResultSet.getInt("IDEN_ANE");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_ANE = -1;
			
			tmpData.m_iIDEN_REF = rsResultSet.getInt("IDEN_REF");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_REF = -1;
			
			// A NULL string column stays null, and a non-null one is trimmed. This pattern repeats
			// for every string column except STATO.
			tmpData.m_strID_ESAME_DICOM = rsResultSet.getString("ID_ESAME_DICOM");
			if (!rsResultSet.wasNull())
				tmpData.m_strID_ESAME_DICOM = tmpData.m_strID_ESAME_DICOM.trim();
			
			tmpData.m_iIDEN_ARE = rsResultSet.getInt("IDEN_ARE");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_ARE = -1;
			
			tmpData.m_iIDEN_ESA = rsResultSet.getInt("IDEN_ESA");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_ESA = -1;
			
			tmpData.m_iIDEN_INF = rsResultSet.getInt("IDEN_INF");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_INF = -1;
			
			tmpData.m_iIDEN_INF2 = rsResultSet.getInt("IDEN_INF2");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_INF2 = -1;
			
			tmpData.m_iIDEN_MAC = rsResultSet.getInt("IDEN_MAC");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_MAC = -1;
			
			tmpData.m_iIDEN_MEDI = rsResultSet.getInt("IDEN_MEDI");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_MEDI = -1;
			
			tmpData.m_iIDEN_MEDE = rsResultSet.getInt("IDEN_MEDE");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_MEDE = -1;
			
			tmpData.m_iIDEN_PRO = rsResultSet.getInt("IDEN_PRO");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_PRO = -1;
			
			tmpData.m_iIDEN_SAL = rsResultSet.getInt("IDEN_SAL");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_SAL = -1;
			
			tmpData.m_iIDEN_TEC = rsResultSet.getInt("IDEN_TEC");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_TEC = -1;
			
			tmpData.m_iIDEN_TEC2 = rsResultSet.getInt("IDEN_TEC2");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_TEC2 = -1;
			
			tmpData.m_iIDEN_TICK = rsResultSet.getInt("IDEN_TICK");
			if (rsResultSet.wasNull())
				tmpData.m_iIDEN_TICK = -1;

			tmpData.m_iNUM_PRE = rsResultSet.getInt("NUM_PRE");
			if (rsResultSet.wasNull())
				tmpData.m_iNUM_PRE = -1;
			
			tmpData.m_iTIP_ESEC = rsResultSet.getInt("TIP_ESEC");
			if (rsResultSet.wasNull())
				tmpData.m_iTIP_ESEC = -1;

			tmpData.m_iUTE_PRE = rsResultSet.getInt("UTE_PRE");
			if (rsResultSet.wasNull())
				tmpData.m_iUTE_PRE = -1;
			
			tmpData.m_iUTE_ACC = rsResultSet.getInt("UTE_ACC");
			if (rsResultSet.wasNull())
				tmpData.m_iUTE_ACC = -1;
			
			tmpData.m_iUTE_ESE = rsResultSet.getInt("UTE_ESE");
			if (rsResultSet.wasNull())
				tmpData.m_iUTE_ESE = -1;
			
			tmpData.m_iUTE_FINE_ES = rsResultSet.getInt("UTE_FINE_ES");
			if (rsResultSet.wasNull())
				tmpData.m_iUTE_FINE_ES = -1;
			
			tmpData.m_iUTE_MOD_ESE = rsResultSet.getInt("UTE_MOD_ESE");
			if (rsResultSet.wasNull())
				tmpData.m_iUTE_MOD_ESE = -1;
			
			tmpData.m_iUTE_MOD_ACC = rsResultSet.getInt("UTE_MOD_ACC");
			if (rsResultSet.wasNull())
				tmpData.m_iUTE_MOD_ACC = -1;
			
			tmpData.m_iUTE_MOD_PRE = rsResultSet.getInt("UTE_MOD_PRE");
			if (rsResultSet.wasNull())
				tmpData.m_iUTE_MOD_PRE = -1;
			
			tmpData.m_strDAT_ESA = rsResultSet.getString("DAT_ESA");
			if (!rsResultSet.wasNull())
				tmpData.m_strDAT_ESA = tmpData.m_strDAT_ESA.trim();
			
			tmpData.m_strDATA_INS_PRE = rsResultSet.getString("DATA_INS_PRE");
			if (!rsResultSet.wasNull())
				tmpData.m_strDATA_INS_PRE = tmpData.m_strDATA_INS_PRE.trim();
			
			tmpData.m_strDATA_MOD_PRE = rsResultSet.getString("DATA_MOD_PRE");
			if (!rsResultSet.wasNull())
				tmpData.m_strDATA_MOD_PRE = tmpData.m_strDATA_MOD_PRE.trim();
			
			tmpData.m_strDATA_INS_ACC = rsResultSet.getString("DATA_INS_ACC");
			if (!rsResultSet.wasNull())
				tmpData.m_strDATA_INS_ACC = tmpData.m_strDATA_INS_ACC.trim();
			
			tmpData.m_strDATA_MOD_ACC = rsResultSet.getString("DATA_MOD_ACC");
			if (!rsResultSet.wasNull())
				tmpData.m_strDATA_MOD_ACC = tmpData.m_strDATA_MOD_ACC.trim();

			
			tmpData.m_strDATA_INS_ESE = rsResultSet.getString("DATA_INS_ESE");
			if (!rsResultSet.wasNull())
				tmpData.m_strDATA_INS_ESE = tmpData.m_strDATA_INS_ESE.trim();
			
			tmpData.m_strDATA_ORA_FINE_ES = rsResultSet.getString("DATA_ORA_FINE_ES");
			if (!rsResultSet.wasNull())
				tmpData.m_strDATA_ORA_FINE_ES = tmpData.m_strDATA_ORA_FINE_ES.trim();

			tmpData.m_strDATA_MOD_ESE = rsResultSet.getString("DATA_MOD_ESE");
			if (!rsResultSet.wasNull())
				tmpData.m_strDATA_MOD_ESE = tmpData.m_strDATA_MOD_ESE.trim();

			tmpData.m_strCOD_SNC21 = rsResultSet.getString("COD_SNC21");
			if (!rsResultSet.wasNull())
				tmpData.m_strCOD_SNC21 = tmpData.m_strCOD_SNC21.trim();
			
			tmpData.m_strCOD_SNC22 = rsResultSet.getString("COD_SNC22");
			if (!rsResultSet.wasNull())
				tmpData.m_strCOD_SNC22 = tmpData.m_strCOD_SNC22.trim();
			
			tmpData.m_strCOD_SNC23 = rsResultSet.getString("COD_SNC23");
			if (!rsResultSet.wasNull())
				tmpData.m_strCOD_SNC23 = tmpData.m_strCOD_SNC23.trim();
			
			tmpData.m_strINT_EST = rsResultSet.getString("INT_EST");
			if (!rsResultSet.wasNull())
				tmpData.m_strINT_EST  = tmpData.m_strINT_EST.trim();
			
			tmpData.m_strURGENTE = rsResultSet.getString("URGENTE");
			if (!rsResultSet.wasNull())
				tmpData.m_strURGENTE  = tmpData.m_strURGENTE.trim();
			
			tmpData.m_strPRENOTATO = rsResultSet.getString("PRENOTATO");
			if (!rsResultSet.wasNull())
				tmpData.m_strPRENOTATO = tmpData.m_strPRENOTATO.trim();

			tmpData.m_strACCETTATO = rsResultSet.getString("ACCETTATO");
			if (!rsResultSet.wasNull())
				tmpData.m_strACCETTATO = tmpData.m_strACCETTATO.trim();

			tmpData.m_strESEGUITO = rsResultSet.getString("ESEGUITO");
			if (!rsResultSet.wasNull())
				tmpData.m_strESEGUITO = tmpData.m_strESEGUITO.trim();

			tmpData.m_strREFERTATO = rsResultSet.getString("REFERTATO");
			if (!rsResultSet.wasNull())
				tmpData.m_strREFERTATO = tmpData.m_strREFERTATO.trim();

			tmpData.m_strDAT_PRE = rsResultSet.getString("DAT_PRE");
			if (!rsResultSet.wasNull())
				tmpData.m_strDAT_PRE = tmpData.m_strDAT_PRE.trim();
			
			tmpData.m_strDAT_ACC = rsResultSet.getString("DAT_ACC");
			if (!rsResultSet.wasNull())
				tmpData.m_strDAT_ACC = tmpData.m_strDAT_ACC.trim();

			tmpData.m_strORA_ESA = rsResultSet.getString("ORA_ESA");
			if (!rsResultSet.wasNull())
				tmpData.m_strORA_ESA = tmpData.m_strORA_ESA.trim();
			
			tmpData.m_strMATTINA = rsResultSet.getString("MATTINA");
			if (!rsResultSet.wasNull())
				tmpData.m_strMATTINA = tmpData.m_strMATTINA.trim();

			tmpData.m_strORA_PRE = rsResultSet.getString("ORA_PRE");
			if (!rsResultSet.wasNull())
				tmpData.m_strORA_PRE = tmpData.m_strORA_PRE.trim();


			tmpData.m_strORA_ACC = rsResultSet.getString("ORA_ACC");
			if (!rsResultSet.wasNull())
				tmpData.m_strORA_ACC = tmpData.m_strORA_ACC.trim();
			
			// STATO is kept untrimmed on purpose. Its five positions carry meaning, and trimming
			// "P    " would leave "P", which insertData's five-character check would reject.
			tmpData.m_strSTATO = rsResultSet.getString("STATO");
			if (!rsResultSet.wasNull())
				tmpData.m_strSTATO = tmpData.m_strSTATO;

			
			tmpData.m_strCOM_RES = rsResultSet.getString("COM_RES");
			if (!rsResultSet.wasNull())
				tmpData.m_strCOM_RES = tmpData.m_strCOM_RES.trim();
			
			tmpData.m_strNUM_IMP16 = rsResultSet.getString("NUMIMP_NUMRICH");
			if (!rsResultSet.wasNull())
				tmpData.m_strNUM_IMP16 = tmpData.m_strNUM_IMP16.trim();
			
			tmpData.m_strREPARTO = rsResultSet.getString("REPARTO");
			if (!rsResultSet.wasNull())
				tmpData.m_strREPARTO = tmpData.m_strREPARTO.trim();
			
			tmpData.m_strQUESITO = rsResultSet.getString("QUESITO");
			if (!rsResultSet.wasNull())
				tmpData.m_strQUESITO = tmpData.m_strQUESITO.trim();
			
			tmpData.m_strFASCIA_ORARIA = rsResultSet.getString("FASCIA_ORARIA");
			if (!rsResultSet.wasNull())
				tmpData.m_strFASCIA_ORARIA = tmpData.m_strFASCIA_ORARIA.trim();
	
			tmpData.m_strPREMEDICAZIONE = rsResultSet.getString("PREMEDICAZIONE");
			if (!rsResultSet.wasNull())
				tmpData.m_strPREMEDICAZIONE = tmpData.m_strPREMEDICAZIONE.trim();
			
			tmpData.m_strORA_INI_ANESTESIA = rsResultSet.getString("ORA_INI_ANESTESIA");
			if (!rsResultSet.wasNull())
				tmpData.m_strORA_INI_ANESTESIA = tmpData.m_strORA_INI_ANESTESIA.trim();
			
			tmpData.m_strORA_FINE_ANESTESIA = rsResultSet.getString("ORA_FINE_ANESTESIA");
			if (!rsResultSet.wasNull())
				tmpData.m_strORA_FINE_ANESTESIA = tmpData.m_strORA_FINE_ANESTESIA.trim();
			
			tmpData.m_strPROCEDURA = rsResultSet.getString("PROCEDURA");
			if (!rsResultSet.wasNull())
				tmpData.m_strPROCEDURA = tmpData.m_strPROCEDURA.trim();
			
			tmpData.m_strORA_INI_PROCEDURA = rsResultSet.getString("ORA_INI_PROCEDURA");
			if (!rsResultSet.wasNull())
				tmpData.m_strORA_INI_PROCEDURA = tmpData.m_strORA_INI_PROCEDURA.trim();
			
			tmpData.m_strORA_FINE_PROCEDURA = rsResultSet.getString("ORA_FINE_PROCEDURA");
			if (!rsResultSet.wasNull())
				tmpData.m_strORA_FINE_PROCEDURA = tmpData.m_strORA_FINE_PROCEDURA.trim();
			
			tmpData.m_strDESCR_PROCEDURA = rsResultSet.getString("DESCR_PROCEDURA");
			if (!rsResultSet.wasNull())
				tmpData.m_strDESCR_PROCEDURA = tmpData.m_strDESCR_PROCEDURA.trim();
			
			tmpData.m_strEQUIVAL_DOSE = rsResultSet.getString("EQUIVAL_DOSE");
			if (!rsResultSet.wasNull())
				tmpData.m_strEQUIVAL_DOSE = tmpData.m_strEQUIVAL_DOSE.trim();
			
			tmpData.m_strNUM_VERBALE = rsResultSet.getString("NUM_VERBALE");
			if (!rsResultSet.wasNull())
				tmpData.m_strNUM_VERBALE = tmpData.m_strNUM_VERBALE.trim();
			
			// The row is added only after every column was read, so m_esaData never holds a
			// half-filled record.
			m_esaData.add(tmpData);
		}
		
		catch(SQLException sqlE)
		{
			sqlE.printStackTrace();
			throw sqlE;
		}
	}
	
	/**
	 * Restituisce i dati della riga corrente del ResultSet, o null in caso di errore.
	 */
	private CEsaInfo fillStruct1(ResultSet rsResultSet)
	{
		// Reads the same columns as fillStruct, with the same -1 and trim rules, but returns the
		// record instead of storing it. It reports any SQLException by returning null instead of
		// throwing.
		CEsaInfo esaInfo = new CEsaInfo();
	
		try
		{		
			esaInfo.m_strID_ESAME_DICOM = rsResultSet.getString("ID_ESAME_DICOM");
			if (!rsResultSet.wasNull())
				esaInfo.m_strID_ESAME_DICOM = esaInfo.m_strID_ESAME_DICOM.trim();
			
			esaInfo.m_iIDEN = rsResultSet.getInt("IDEN");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN = -1;
			
			esaInfo.m_iIDEN_INF = rsResultSet.getInt("IDEN_INF");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_INF = -1;
			
			esaInfo.m_iIDEN_INF2 = rsResultSet.getInt("IDEN_INF2");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_INF2 = -1;
			
			esaInfo.m_iIDEN_TEC = rsResultSet.getInt("IDEN_TEC");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_TEC = -1;
			
			esaInfo.m_iIDEN_TEC2 = rsResultSet.getInt("IDEN_TEC2");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_TEC2 = -1;
			
			esaInfo.m_iUTE_ESE = rsResultSet.getInt("UTE_ESE");
			if (rsResultSet.wasNull())
				esaInfo.m_iUTE_ESE = -1;
			
			esaInfo.m_iUTE_FINE_ES = rsResultSet.getInt("UTE_FINE_ES");
			if (rsResultSet.wasNull())
				esaInfo.m_iUTE_FINE_ES = -1;
			
			esaInfo.m_iUTE_MOD_ESE = rsResultSet.getInt("UTE_MOD_ESE");
			if (rsResultSet.wasNull())
				esaInfo.m_iUTE_MOD_ESE = -1;

			esaInfo.m_iUTE_MOD_ACC = rsResultSet.getInt("UTE_MOD_ACC");
			if (rsResultSet.wasNull())
				esaInfo.m_iUTE_MOD_ACC = -1;
			
			esaInfo.m_iUTE_MOD_PRE = rsResultSet.getInt("UTE_MOD_PRE");
			if (rsResultSet.wasNull())
				esaInfo.m_iUTE_MOD_PRE = -1;
			
			esaInfo.m_iIDEN_ANAG = rsResultSet.getInt("IDEN_ANAG");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_ANAG = -1;
			
			esaInfo.m_iIDEN_ANE = rsResultSet.getInt("IDEN_ANE");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_ANE = -1;
			
			esaInfo.m_iIDEN_REF = rsResultSet.getInt("IDEN_REF");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_REF = -1;
			
			esaInfo.m_iIDEN_ARE = rsResultSet.getInt("IDEN_ARE");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_ARE = -1;
			
			esaInfo.m_iIDEN_ESA = rsResultSet.getInt("IDEN_ESA");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_ESA = -1;
			
			esaInfo.m_iIDEN_MAC = rsResultSet.getInt("IDEN_MAC");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_MAC = -1;
			
			esaInfo.m_iIDEN_MEDI = rsResultSet.getInt("IDEN_MEDI");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_MEDI = -1;
			
			esaInfo.m_iIDEN_MEDE = rsResultSet.getInt("IDEN_MEDE");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_MEDE = -1;
			
			esaInfo.m_iIDEN_PRO = rsResultSet.getInt("IDEN_PRO");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_PRO = -1;
			
			esaInfo.m_iIDEN_SAL = rsResultSet.getInt("IDEN_SAL");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_SAL = -1;
			
			esaInfo.m_iIDEN_TICK = rsResultSet.getInt("IDEN_TICK");
			if (rsResultSet.wasNull())
				esaInfo.m_iIDEN_TICK = -1;

			esaInfo.m_iNUM_PRE = rsResultSet.getInt("NUM_PRE");
			if (rsResultSet.wasNull())
				esaInfo.m_iNUM_PRE = -1;
			
			esaInfo.m_iTIP_ESEC = rsResultSet.getInt("TIP_ESEC");
			if (rsResultSet.wasNull())
				esaInfo.m_iTIP_ESEC = -1;

			esaInfo.m_iUTE_PRE = rsResultSet.getInt("UTE_PRE");
			if (rsResultSet.wasNull())
				esaInfo.m_iUTE_PRE = -1;
			
			esaInfo.m_iUTE_ACC = rsResultSet.getInt("UTE_ACC");
			if (rsResultSet.wasNull())
				esaInfo.m_iUTE_ACC = -1;
			
			esaInfo.m_strDAT_ESA = rsResultSet.getString("DAT_ESA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDAT_ESA = esaInfo.m_strDAT_ESA.trim();
			
			esaInfo.m_strDATA_INS_PRE = rsResultSet.getString("DATA_INS_PRE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDATA_INS_PRE = esaInfo.m_strDATA_INS_PRE.trim();
			
			esaInfo.m_strDATA_MOD_PRE = rsResultSet.getString("DATA_MOD_PRE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDATA_MOD_PRE = esaInfo.m_strDATA_MOD_PRE.trim();
			
			esaInfo.m_strDATA_INS_ACC = rsResultSet.getString("DATA_INS_ACC");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDATA_INS_ACC = esaInfo.m_strDATA_INS_ACC.trim();
			
			esaInfo.m_strDATA_MOD_ACC = rsResultSet.getString("DATA_MOD_ACC");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDATA_MOD_ACC = esaInfo.m_strDATA_MOD_ACC.trim();

			
			esaInfo.m_strDATA_INS_ESE = rsResultSet.getString("DATA_INS_ESE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDATA_INS_ESE = esaInfo.m_strDATA_INS_ESE.trim();
			
			esaInfo.m_strDATA_ORA_FINE_ES = rsResultSet.getString("DATA_ORA_FINE_ES");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDATA_ORA_FINE_ES = esaInfo.m_strDATA_ORA_FINE_ES.trim();

			esaInfo.m_strDATA_MOD_ESE = rsResultSet.getString("DATA_MOD_ESE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDATA_MOD_ESE = esaInfo.m_strDATA_MOD_ESE.trim();

			esaInfo.m_strCOD_SNC21 = rsResultSet.getString("COD_SNC21");
			if (!rsResultSet.wasNull())
				esaInfo.m_strCOD_SNC21 = esaInfo.m_strCOD_SNC21.trim();
			
			esaInfo.m_strCOD_SNC22 = rsResultSet.getString("COD_SNC22");
			if (!rsResultSet.wasNull())
				esaInfo.m_strCOD_SNC22 = esaInfo.m_strCOD_SNC22.trim();
			
			esaInfo.m_strCOD_SNC23 = rsResultSet.getString("COD_SNC23");
			if (!rsResultSet.wasNull())
				esaInfo.m_strCOD_SNC23 = esaInfo.m_strCOD_SNC23.trim();
			
			esaInfo.m_strINT_EST = rsResultSet.getString("INT_EST");
			if (!rsResultSet.wasNull())
				esaInfo.m_strINT_EST  = esaInfo.m_strINT_EST.trim();
			
			esaInfo.m_strURGENTE = rsResultSet.getString("URGENTE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strURGENTE  = esaInfo.m_strURGENTE.trim();
			
			esaInfo.m_strPRENOTATO = rsResultSet.getString("PRENOTATO");
			if (!rsResultSet.wasNull())
				esaInfo.m_strPRENOTATO = esaInfo.m_strPRENOTATO.trim();

			esaInfo.m_strACCETTATO = rsResultSet.getString("ACCETTATO");
			if (!rsResultSet.wasNull())
				esaInfo.m_strACCETTATO = esaInfo.m_strACCETTATO.trim();

			esaInfo.m_strESEGUITO = rsResultSet.getString("ESEGUITO");
			if (!rsResultSet.wasNull())
				esaInfo.m_strESEGUITO = esaInfo.m_strESEGUITO.trim();

			esaInfo.m_strREFERTATO = rsResultSet.getString("REFERTATO");
			if (!rsResultSet.wasNull())
				esaInfo.m_strREFERTATO = esaInfo.m_strREFERTATO.trim();

			esaInfo.m_strDAT_PRE = rsResultSet.getString("DAT_PRE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDAT_PRE = esaInfo.m_strDAT_PRE.trim();
			
			esaInfo.m_strDAT_ACC = rsResultSet.getString("DAT_ACC");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDAT_ACC = esaInfo.m_strDAT_ACC.trim();

			esaInfo.m_strORA_ESA = rsResultSet.getString("ORA_ESA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strORA_ESA = esaInfo.m_strORA_ESA.trim();
			
			esaInfo.m_strMATTINA = rsResultSet.getString("MATTINA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strMATTINA = esaInfo.m_strMATTINA.trim();

			esaInfo.m_strORA_PRE = rsResultSet.getString("ORA_PRE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strORA_PRE = esaInfo.m_strORA_PRE.trim();


			esaInfo.m_strORA_ACC = rsResultSet.getString("ORA_ACC");
			if (!rsResultSet.wasNull())
				esaInfo.m_strORA_ACC = esaInfo.m_strORA_ACC.trim();
			
			esaInfo.m_strSTATO = rsResultSet.getString("STATO");
			if (!rsResultSet.wasNull())
				esaInfo.m_strSTATO = esaInfo.m_strSTATO;

			
			esaInfo.m_strCOM_RES = rsResultSet.getString("COM_RES");
			if (!rsResultSet.wasNull())
				esaInfo.m_strCOM_RES = esaInfo.m_strCOM_RES.trim();
			
			esaInfo.m_strNUM_IMP16 = rsResultSet.getString("NUMIMP_NUMRICH");
			if (!rsResultSet.wasNull())
				esaInfo.m_strNUM_IMP16 = esaInfo.m_strNUM_IMP16.trim();
			
			esaInfo.m_strREPARTO = rsResultSet.getString("REPARTO");
			if (!rsResultSet.wasNull())
				esaInfo.m_strREPARTO = esaInfo.m_strREPARTO.trim();
			
			esaInfo.m_strQUESITO = rsResultSet.getString("QUESITO");
			if (!rsResultSet.wasNull())
				esaInfo.m_strQUESITO = esaInfo.m_strQUESITO.trim();
			
			esaInfo.m_strFASCIA_ORARIA = rsResultSet.getString("FASCIA_ORARIA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strFASCIA_ORARIA = esaInfo.m_strFASCIA_ORARIA.trim();
	
			esaInfo.m_strPREMEDICAZIONE = rsResultSet.getString("PREMEDICAZIONE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strPREMEDICAZIONE = esaInfo.m_strPREMEDICAZIONE.trim();
			
			esaInfo.m_strORA_INI_ANESTESIA = rsResultSet.getString("ORA_INI_ANESTESIA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strORA_INI_ANESTESIA = esaInfo.m_strORA_INI_ANESTESIA.trim();
			
			esaInfo.m_strORA_FINE_ANESTESIA = rsResultSet.getString("ORA_FINE_ANESTESIA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strORA_FINE_ANESTESIA = esaInfo.m_strORA_FINE_ANESTESIA.trim();
			
			esaInfo.m_strPROCEDURA = rsResultSet.getString("PROCEDURA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strPROCEDURA = esaInfo.m_strPROCEDURA.trim();
			
			esaInfo.m_strORA_INI_PROCEDURA = rsResultSet.getString("ORA_INI_PROCEDURA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strORA_INI_PROCEDURA = esaInfo.m_strORA_INI_PROCEDURA.trim();
			
			esaInfo.m_strORA_FINE_PROCEDURA = rsResultSet.getString("ORA_FINE_PROCEDURA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strORA_FINE_PROCEDURA = esaInfo.m_strORA_FINE_PROCEDURA.trim();
			
			esaInfo.m_strDESCR_PROCEDURA = rsResultSet.getString("DESCR_PROCEDURA");
			if (!rsResultSet.wasNull())
				esaInfo.m_strDESCR_PROCEDURA = esaInfo.m_strDESCR_PROCEDURA.trim();
			
			esaInfo.m_strEQUIVAL_DOSE = rsResultSet.getString("EQUIVAL_DOSE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strEQUIVAL_DOSE = esaInfo.m_strEQUIVAL_DOSE.trim();
			
			esaInfo.m_strNUM_VERBALE = rsResultSet.getString("NUM_VERBALE");
			if (!rsResultSet.wasNull())
				esaInfo.m_strNUM_VERBALE = esaInfo.m_strNUM_VERBALE.trim();
			
		}
		
		catch(SQLException sqlE)
		{
			// Returning null instead of rethrowing is what loadDataNumPre checks for, turning the
			// null back into an error there.
			esaInfo = null;
		}
		return esaInfo;
	}
	
	/**
	 * Procedura che cancella i dati dall'ArrayList m_esaData.
	 */
	private void clearData()
	{
		m_esaData.clear();
	}
	
	/**
	 *	Carica in m_esaData gli esami della tabella ESAMI che soddisfano la condizione strIden passata al metodo
	 */
	public void loadData(String strIden)
	{
		// strIden is used verbatim as the WHERE clause; for example, "IDEN=42" runs SELECT * FROM
		// ESAMI WHERE IDEN=42. With null nothing runs and m_esaData keeps its old contents. Errors
		// are logged and swallowed, so rows read before a failure stay in m_esaData and the caller
		// gets no exception.
		String strCondition = new String("");
		if (strIden != null)
		{
			strCondition = strIden.trim();
			clearData();
			ResultSet rs;
			try
			{
				String sQuery = "SELECT * FROM ESAMI WHERE " + strCondition;
				Statement state = m_conConn.createStatement();
				try
				{
				rs = state.executeQuery(sQuery);
				while(rs.next())
				{					
					fillStruct(rs);
				}
				rs.close();
				rs = null;
				}
				finally
				{
					state.close();
				}
				state = null;
			} 
			catch(Exception c)
			{
				c.printStackTrace();
				log.error("raltavik.a_sql.CEsami.loadData(String): " + c.getMessage());
			}
		}
	} //fine loadData()

	/**
	 * Builds the condition "IDEN=" plus the number and delegates to loadData(String); for example,
	 * 42 selects the row with IDEN=42, so the list holds at most the rows carrying that IDEN.
	 */
	public void loadData(int m_strIden)
	{
		String strCondition = new String("");
	
			strCondition = "IDEN=" + String.valueOf(m_strIden);
			loadData(strCondition);
	} //fine loadData()
	
	/**
	 * Returns the stored object itself, so changes made by the caller also alter the entry in
	 * m_esaData. An index below 0 or at or past the list size returns null.
	 */
	public CEsaInfo getData(int iIndex)
	{
		CEsaInfo estTmp = null;
		
		if ((iIndex >= 0) && (iIndex < m_esaData.size()))
		{
			estTmp = new CEsaInfo();
			estTmp = (CEsaInfo) m_esaData.get(iIndex);
		}
		
		return estTmp;
	} //fine getData()

	/**
	 * Returns the live list. A later loadData empties and refills this same object, so a caller
	 * holding the reference sees its contents change.
	 */
	public ArrayList getData()
	{
		return m_esaData;
	} //fine getData()
	
}
