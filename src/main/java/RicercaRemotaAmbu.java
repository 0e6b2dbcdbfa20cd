/*
 * Searches a remote Oracle registry table, copies each matching row into a local staging table
 * tagged with the current user session, and then creates or updates the local ANAG record from a
 * staged row. setConnections must be called first: it stores the dbConnections holder and loads
 * the remote connection parameters, table and column names and log level from CONFIGURA_MODULI,
 * which every search and staging method reads. Each search opens its own remote connection, builds
 * a SELECT and hands it to eseguiRicerca, which inserts one staging row per match through the data
 * connection and returns the count. EsisteAnagrafica, InsertAnagrafica and UpdateAnagrafica link a
 * remote identifier to an IDEN_ANAG through COD_EST_ANAG, and RimuoviDati clears staging rows.
 */
import raltavik.sql.AnagraficaRemota;
import raltavik.sql.AnagraficaRemotaException;
import raltavik.sql.dbConnections;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import javax.servlet.ServletContext;

import oracle.jdbc.pool.OracleDataSource;

public class RicercaRemotaAmbu implements AnagraficaRemota {
	

	/**
	 * While true, log prints to standard output and returns before the level filter and the
	 * database insert through pstmtLog are reached.
	 */
	boolean printLog=true;
	/**
	 * Set from the LOG_LEVEL configuration row by Level.parse; log reads it only when printLog is
	 * false.
	 */
	Level logLevel;
	/**
	 * Seven-parameter insert that log fills with date, time, milliseconds, level, session tag,
	 * method name and text.
	 */
	PreparedStatement pstmtLog;
	/**
	 * Feeds the "RR-" session tag written by log; it is a separate field from UserSession below.
	 */
	String userSession="null";
	
	/**
	 * Reassigned by each search method and closed in that method's finally block.
	 */
	private Connection connAAC;
	
	/**
	 * Written into USER_SESSION of every staged row and used by RimuoviDati to pick that session's
	 * rows.
	 */
	private String UserSession      = new String("");
	private String RemoteUser       = new String("");
	private String RemotePwd        = new String("");                                                                                                            
	private String RemoteConnectionString = new String("");
	private ServletContext myContext;
	/**
	 * getWebConnection is used to read configuration, getDataConnection for staging, ANAG and
	 * COD_EST_ANAG statements.
	 */
	private dbConnections PolarisConnection;
	
	/**
	 * The aac* fields come from the AAC_ANAG_* configuration rows and stay null until
	 * caricaParametriConfiguraModuli has run; aacPort is parsed with Integer.valueOf on every
	 * search, so a missing or non-numeric port surfaces as AnagraficaRemotaException.
	 */
	private String aacDriverType;
	private String aacAddress;
	private String aacDbName;
	private String aacPort;
	private String aacUser;
	private String aacPwd;
    /**
     * Remote table name from AAC_REMOTE_ANAG_TABLE, concatenated unquoted into each search query.
     */
    private String aacRemoteTable;
    private int queryTimeOut;
    /**
     * COD_EST_ANAG column holding the remote identifier, from COL_ID_ANAG_REMOTA; used both for
     * lookup and for the link update.
     */
    private String colIdAnagRemota;
    private String sequenceName;
    /**
     * Staging table from REMOTEANAG_TABLE: eseguiRicerca fills it, InsertAnagrafica and
     * UpdateAnagrafica read it by ID_ANAGREMOTA.
     */
    private String TableRemoteAnag;
	
	public RicercaRemotaAmbu() {
		
	}
	
	@Override
	public void setUserSession(String pv_UserSession) throws AnagraficaRemotaException {
		UserSession=pv_UserSession;
	}
	
	@Override
	public void setConnections(dbConnections pv_Connections) throws AnagraficaRemotaException {
		this.PolarisConnection=pv_Connections;
		// Any failure while loading configuration is swallowed here, so the fields stay null and
		// the first search fails instead.
		try {
			caricaParametriConfiguraModuli();
		} catch (Exception e) {
		}
	}
	
	@Override
	public void setRemoteConnString(String mv_RemoteConnectionString) throws AnagraficaRemotaException {
		RemoteConnectionString=mv_RemoteConnectionString;
		return;
	}
	
	@Override
	public void setRemoteUser(String mv_RemoteUser) throws AnagraficaRemotaException {
		RemoteUser=mv_RemoteUser;
		return;
	}

	@Override
	public void setRemotePwd(String mv_RemotePwd) throws AnagraficaRemotaException {
		RemotePwd=mv_RemotePwd;
	    return;
	}
	
	/**
	 * Matches COD_FISCALE exactly, stages every match through eseguiRicerca and returns the number
	 * of staged rows.
	 */
	@Override
	public short RicercaPerCodiceFiscale(String value) throws AnagraficaRemotaException {
		
		log(Level.INFO, "Richiamato: RicercaPerCodiceFiscale - " + value, "RicercaPerCodiceFiscale");
		int vv_Righe;
		
		vv_Righe=0;

		try {
			// getOracleConnection returns null on SQLException, so the toString on the next line
			// throws and the failure leaves as AnagraficaRemotaException.
			connAAC=getOracleConnection(aacDriverType, aacAddress, aacDbName, Integer.valueOf(aacPort), aacUser, aacPwd);
			log(Level.FINE, "connessione connAAC = " + connAAC.toString(), "RicercaPerCodiceFiscale");
			String vv_Query="SELECT * FROM " + aacRemoteTable + " WHERE COD_FISCALE = '" + escapeSql(value) + "'";
			log(Level.FINE, vv_Query, "RicercaPerCodiceFiscale");
			vv_Righe = eseguiRicerca(vv_Query,connAAC);
		} catch (Exception e) {
			throw new AnagraficaRemotaException(e);
		} finally {
			// Close is attempted even when the connection is null; that exception is swallowed so
			// the original error is the one propagated.
			try {
				connAAC.close();
			} catch(Exception e) {}
		}
		
		log(Level.INFO, "Ritornate " + vv_Righe + " righe", "RicercaPerCodiceFiscale");
		return (short) vv_Righe;
	}
	
	/**
	 * Always throws an AnagraficaRemotaException wrapping a "not implemented" message;
	 * RicercaPerNumeroNosologico below behaves the same way.
	 */
	@Override
	public short RicercaPerNumeroArchivio(String value) throws AnagraficaRemotaException {
		
		try {
		   throw new Exception("Metodo di ricerca non implementato");
		}
		catch(Exception e) {
		   throw new AnagraficaRemotaException(e);
		}
		
	}

	@Override
	public short RicercaPerNumeroNosologico(String value) throws AnagraficaRemotaException {
		
		try {
		   throw new Exception("Metodo di ricerca non implementato");
		}
		catch (Exception e) {
		   throw new AnagraficaRemotaException(e);
		}
	}
	
	/**
	 * Matches NOME and COGNOME as prefixes and, when given, DATA_NASCITA exactly; a null conNome
	 * makes replaceAll throw, which is wrapped.
	 */
	@Override
	public short RicercaPerNomeCognomeData(String conNome,String conCognome,String conData) throws AnagraficaRemotaException {

		log(Level.INFO, "Richiamato: RicercaPerNomeCognomeData - " + conNome + " - " + conCognome + " - " + conData, "RicercaPerNomeCognomeData");
		int vv_Righe;
		
		// Rejects null, blank or lone "%" surnames, since "%" would become COGNOME like '%%' and
		// match every row.
		if (conCognome == null || conCognome.trim().length() == 0 || conCognome.trim().equals("%"))
			throw new AnagraficaRemotaException("Errore ricerca AAC: campo Cognome non valorizzato");
		
		vv_Righe=0;
		try {

			connAAC=getOracleConnection(aacDriverType, aacAddress, aacDbName, Integer.valueOf(aacPort), aacUser, aacPwd);
			log(Level.FINE, "connessione connAAC = " + connAAC.toString(), "RicercaPerNomeCognomeData");
			
			// Quotes are doubled before use: conNome "Ann" and conCognome "D'Ar" give NOME like
			// 'Ann%' AND COGNOME like 'D''Ar%'.
			String vv_Query= "SELECT * FROM " + aacRemoteTable + " "
	                       + "WHERE NOME like '" + conNome.replaceAll("'", "''") + "%'"
	                       + " AND COGNOME like '" + conCognome.replaceAll("'", "''") + "%' "; 
	                       
	        // The date must be DD/MM/YYYY text, for example "05/03/1970"; any other shape makes
	        // to_date fail in the database and the error is wrapped.
	        if (conData != null && !conData.equalsIgnoreCase(""))
	           vv_Query= vv_Query + " AND DATA_NASCITA = to_date('" + escapeSql(conData) + "', 'DD/MM/YYYY')";
	           
	        log(Level.FINE, vv_Query.toString(), "RicercaPerNomeCognomeData");
			vv_Righe = eseguiRicerca(vv_Query,connAAC);
			
		}
		catch(Exception e) {
			throw new AnagraficaRemotaException(e);
		}
		finally {
			try {connAAC.close();} catch(Exception e) {}
		}
		
		log(Level.INFO, "Ritornate " + vv_Righe + " righe", "RicercaPerNomeCognomeData");
		return (short) vv_Righe;
		
	}
	
	/**
	 * Matches PIN_AZIENDA, the value eseguiRicerca stores as ID_ANAGREMOTA, so a staged row's
	 * identifier can be passed to InsertAnagrafica or UpdateAnagrafica.
	 */
	@Override
	public short RicercaPerPatientID(String value) throws AnagraficaRemotaException {
		
		log(Level.INFO, "Richiamato: RicercaPerPatientID - " + value, "RicercaPerPatientID");
		int vv_Righe;
		
		vv_Righe=0;
		
		try {
			connAAC=getOracleConnection(aacDriverType, aacAddress, aacDbName, Integer.valueOf(aacPort), aacUser, aacPwd);
			log(Level.FINE, "connessione connAAC = " + connAAC.toString(), "RicercaPerPatientID");
			String vv_Query="SELECT * FROM " + aacRemoteTable + " WHERE PIN_AZIENDA = '" + escapeSql(value) + "'";
			
			log(Level.FINE, "RicercaPerPatientID - " +  vv_Query, "RicercaPerPatientID");
			vv_Righe = eseguiRicerca(vv_Query,connAAC);
		} catch (Exception e) {
			throw new AnagraficaRemotaException(e);
		} finally {
			try {
				connAAC.close();
			} catch(Exception e) {}
		}
		log(Level.INFO, "Ritornate " + vv_Righe + " righe", "RicercaPerPatientID");
		return (short) vv_Righe;
	}
	
	@Override
	public void RimuoviDati() throws AnagraficaRemotaException {
		
		log(Level.INFO, "Richiamato: RimuoviDati", "RimuoviDati");
		
		Statement stmt = null;
		
		//elimina da REMOTEANAG i record della sessione corrente e quelli inseriti da oltre un giorno
		String vv_Query = "DELETE FROM REMOTEANAG "
				        + "WHERE USER_SESSION='" + escapeSql(UserSession) + "'" + 
						  " OR DATA_INS < (SYSDATE + NUMTODSINTERVAL (-1, 'DAY'))";
		
		log(Level.FINE, vv_Query, "RimuoviDati");
		try {
			
			// Runs on the data connection, the same one that holds the staged rows.
			stmt = PolarisConnection.getDataConnection().createStatement();
			stmt.executeUpdate(vv_Query);
		}
		catch (Exception e) {
			// Only the message of the cause is kept, not the exception itself.
			throw new AnagraficaRemotaException("RimuoviDati - "+e.getMessage());
		}
		finally {
			// stmt is still null if createStatement failed; the resulting exception is swallowed.
			try {stmt.close();} catch(Exception e) {}
		}
		
	}
	
	/**
	 * Returns 0 when no COD_EST_ANAG row carries the remote identifier, the IDEN_ANAG when exactly
	 * one does, and throws when more than one does.
	 */
	@Override
	public long EsisteAnagrafica(String mv_IAR) throws AnagraficaRemotaException {

		log(Level.INFO, "Richiamato: EsisteAnagrafica - " + mv_IAR, "EsisteAnagrafica");
		long mv_IdAnag = 0;
		
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			
			String vv_Query =  "SELECT * from COD_EST_ANAG "
				             + "WHERE " + colIdAnagRemota + "  = '" + escapeSql(mv_IAR) + "'";
			
			log(Level.FINE, vv_Query, "EsisteAnagrafica");
			// A scroll-insensitive result set is required for rs.last below.
			stmt = PolarisConnection.getDataConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(vv_Query);
			// rs.last moves to the final row and getRow gives its 1-based position, which is the
			// row count: two matches give getRow 2 and the duplicate error.
			if (rs.last()) {
                if (rs.getRow() > 1) {
                	String msg = "Identificativo remoto " + mv_IAR + " duplicato";
                	log(Level.SEVERE, "EsisteAnagrafica : " + msg, "EsisteAnagrafica");
	                throw new Exception(msg);
                }
				// getLong yields 0 for a SQL NULL IDEN_ANAG.
				mv_IdAnag=rs.getLong("IDEN_ANAG");
			}
			else {
                log(Level.INFO, "EsisteAnagrafica ritorna: 0", "EsisteAnagrafica");
				return 0;
			}
			
		} catch(Exception e) {
			log(Level.SEVERE, e.getMessage(), "EsisteAnagrafica");
			throw new AnagraficaRemotaException(e);
		} finally {
			try {stmt.close();} catch(Exception e) {}
		}
		log(Level.INFO, "EsisteAnagrafica ritorna: " + mv_IdAnag, "EsisteAnagrafica");
		return mv_IdAnag;
	}
	
	/**
	 * Copies a staged row into ANAG, reads SEQ_ANAG.CURRVAL to learn the new IDEN_ANAG and writes
	 * the remote identifier into the COD_EST_ANAG row with that IDEN_ANAG; returns 0 when no
	 * staged row matches.
	 */
	@Override
	public long InsertAnagrafica(String mv_IAR) throws AnagraficaRemotaException {
		
		log(Level.INFO, "Richiamato: InsertAnagrafica - " + mv_IAR, "InsertAnagrafica");
		long mv_IdAnag=0;

		Statement stmt = null;
		
		try {
			
			// recupero l'ultimo record trovato e lo riscrivo sulla ANAG
			String vv_Query = "SELECT * FROM " + TableRemoteAnag + " WHERE ID_ANAGREMOTA='" + escapeSql(mv_IAR) + "'";
			stmt = PolarisConnection.getDataConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery(vv_Query);
			// rs.last picks the final row when several staged rows share the identifier, as
			// happens when a search is repeated in one session.
			if(rs.last()) {
				
		    	HashMap<String, String> aHash = new HashMap<String, String>();
				aHash.put("COGN", rs.getString("COGN"));
				aHash.put("NOME", rs.getString("NOME"));
				aHash.put("SESSO", rs.getString("SESSO"));
				aHash.put("DATA", rs.getString("DATA"));
				aHash.put("COD_FISC", rs.getString("COD_FISC"));
				aHash.put("COM_NASC", rs.getString("COM_NASC"));
				aHash.put("COM_RES", rs.getString("COM_RES"));
				aHash.put("DATA_MORTE", rs.getString("DATA_MORTE"));
				// Left keeps at most 40 characters; null stays null because Left would throw on
				// it.
				aHash.put("INDIR", rs.getString("INDIR") == null ? null : Left(rs.getString("INDIR"),40));
				aHash.put("CAP", rs.getString("CAP"));
				aHash.put("DOM_INDIR", rs.getString("DOM_INDIR") == null ? null : Left(rs.getString("DOM_INDIR"),40));
				aHash.put("DOM_COMUNE", rs.getString("DOM_COMUNE"));
				aHash.put("TEL", rs.getString("TEL"));
				aHash.put("CREG", rs.getString("CREG"));
				aHash.put("CUSL", rs.getString("CUSL"));
			                                                                                      
				// creaInsert writes null values as empty strings.
				String vv_Insert= creaInsert("ANAG", aHash);
				
				Statement stmtIns = null;
				Statement stmtUpd = null;
				
				try {
					
					stmtIns = PolarisConnection.getDataConnection().createStatement();
					log(Level.FINE, vv_Insert, "InsertAnagrafica");
					if (stmtIns.executeUpdate(vv_Insert)!= 0) {
						
						//Ottengo IDEN_ANAG appena inserito per aggiornare la colonna dell'identificativo remoto
						String vv_Sequence = "SELECT SEQ_ANAG.CURRVAL FROM DUAL";
						ResultSet rsSeq = null;
						log(Level.FINE, vv_Sequence, "InsertAnagrafica");
						// Re-executing stmt closes rs from the staging query; rs is not read after
						// this point.
						rsSeq = stmt.executeQuery(vv_Sequence);
							
						if (rsSeq.next()) {
							
							String vv_IdenAnag=rsSeq.getString(1);
							// A non-numeric sequence value makes parseLong throw, which is wrapped
							// below.
							mv_IdAnag=Long.parseLong(vv_IdenAnag);
							//gestisco l'update della colonna con l'identificativo dell'anagrafica remota
							String vv_Update = "UPDATE COD_EST_ANAG" +
									" SET " + colIdAnagRemota + " = '" + escapeSql(mv_IAR) + "'  where IDEN_ANAG='" + vv_IdenAnag + "'";
							
							log(Level.FINE, vv_Update, "InsertAnagrafica");
							stmtUpd = PolarisConnection.getDataConnection().createStatement();
							// The COD_EST_ANAG row is updated, not inserted, so it must already
							// exist for the new IDEN_ANAG; zero updated rows raises an error.
							if (stmtUpd.executeUpdate(vv_Update)==0) {
							   String msg = "InsertAnagrafica : Errore nell'update " + vv_Update + " in RADSQL.COD_EST_ANAG";
							   throw new Exception (msg);
						}

					}
					else {
						String msg = "InsertAnagrafica : Errore nellla gestione della sequence " + vv_Sequence + " in RADSQL.ANAG";
						throw new Exception(msg);
					}
						
				}
				else {
					String msg = "InsertAnagrafica : Errore nell'insert " + vv_Insert + " in RADSQL.ANAG";
					throw new Exception(msg);
				}
				    
				} finally {
					try {stmtIns.close();}catch (Exception e) {}
					try {stmtUpd.close();}catch (Exception e) {}
				}
			} else {
				// Returning here still runs the outer finally, which closes stmt.
				return 0;
				}
		
		} catch(Exception e) {
			throw new AnagraficaRemotaException(e);
		} finally {
			try {stmt.close();} catch(Exception e) {}
		}
		
		log(Level.INFO, "InsertAnagrafica ritorna: " + mv_IdAnag, "InsertAnagrafica");
		return mv_IdAnag;
	}
	
	/**
	 * Resolves the local IDEN through EsisteAnagrafica, reads the first staged row for the
	 * identifier and rewrites ANAG from it; with no link EsisteAnagrafica returns 0, so the WHERE
	 * becomes IDEN = 0 and, unless such a row exists, zero updated rows raise the error below.
	 */
	@Override
	public void UpdateAnagrafica(String mv_IAR) throws AnagraficaRemotaException {
		
		log(Level.INFO, "Richiamato: UpdateAnagrafica - " + mv_IAR, "UpdateAnagrafica");
		
		Statement stmt = null;
		Statement stmtUpd = null;
		ResultSet rs = null;
		
		try {
			
			stmt = PolarisConnection.getDataConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String IdenAnag = String.valueOf(EsisteAnagrafica(mv_IAR));
			String vv_Query = "SELECT * FROM " + TableRemoteAnag + " where ID_ANAGREMOTA = '" + escapeSql(mv_IAR) + "'";
			log(Level.FINE, vv_Query, "UpdateAnagrafica");
			rs = stmt.executeQuery(vv_Query);	
			
			if (rs.next()) {
				
				// Keys here are ANAG column names, the same as the staging names used by
				// InsertAnagrafica. creaUpdate drops null values, so a null staging field leaves
				// the ANAG value as it is. COM_RES is never updated.
				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("COGN", rs.getString("COGN"));
				hash.put("NOME", rs.getString("NOME"));
				hash.put("SESSO", rs.getString("SESSO"));
				hash.put("DATA", rs.getString("DATA"));
				hash.put("COD_FISC", rs.getString("COD_FISC"));
				hash.put("COM_NASC", rs.getString("COM_NASC"));
				hash.put("DATA_MORTE", rs.getString("DATA_MORTE"));
				hash.put("INDIR", rs.getString("INDIR") == null ? null : Left(rs.getString("INDIR"),40));
				hash.put("CAP", rs.getString("CAP"));
				hash.put("DOM_INDIR", rs.getString("DOM_INDIR") == null ? null : Left(rs.getString("DOM_INDIR"),40));
				hash.put("DOM_COMUNE", rs.getString("DOM_COMUNE"));
				hash.put("TEL", rs.getString("TEL"));
				hash.put("CREG", rs.getString("CREG"));
				hash.put("CUSL", rs.getString("CUSL"));
				
				try {
					rs.getString("NUM_NOSOLOGICO");
				} catch (Exception e) {
					
					e.printStackTrace();
					
				}
				
				String vv_Update = creaUpdate("ANAG", hash, " IDEN = " + IdenAnag);
				log(Level.INFO, vv_Update, "UpdateAnagrafica");
				
				stmtUpd = PolarisConnection.getDataConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				// Zero updated rows is treated as a failure.
				if (stmtUpd.executeUpdate(vv_Update) == 0) {
					String msg = "Errore nell'update " + vv_Update + " in RADSQL.ANAG";
					throw new Exception(msg);
				}
			} else {
				String msg = "Identificativo remoto " + mv_IAR + " non trovato su REMOTEANAG";
				throw new Exception (msg);
			}
			
		} catch (Exception e) {
			throw new AnagraficaRemotaException(e);
		} finally {
			try {stmt.close();} 
			catch (Exception e) {}
			try {stmtUpd.close();} 
			catch (Exception e) {}
		}	
	}
	
	@Override
	public void setServletContext(ServletContext mv_ServletContext) throws AnagraficaRemotaException {
	   myContext = mv_ServletContext;
	   return;
	}
	
	@Override
	public String toString() {
		return "";
	}
	
	/**
	 * Reads every VARIABILE and VALORE pair of module RICERCA_REMOTADB; unknown names are ignored
	 * and a repeated name keeps its last value.
	 */
	private void caricaParametriConfiguraModuli() throws Exception {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			String vv_query= "SELECT * FROM CONFIGURA_MODULI WHERE MODULO = 'RICERCA_REMOTADB'";
			
			// connessione a database di polaris
			stmt = PolarisConnection.getWebConnection().createStatement();
			rs=stmt.executeQuery(vv_query);
			
			// per ogni record aggiorno l'oggetto con le informazioni ricevute
			while (rs.next()) {
				
			    String vv_parametro=rs.getString("VARIABILE");
			    String vv_valore=rs.getString("VALORE");
			    // The password value is masked in the printout; the constant-first equals also
			    // copes with a null VARIABILE, unlike the comparisons below.
			    System.out.println(vv_parametro + " = " + ("AAC_ANAG_PWD".equals(vv_parametro) ? "****" : vv_valore));
				
			    // confronto il parametro con i parametri ammessi
			    if (vv_parametro.equals("AAC_ANAG_ADDRESS")) {
			    	aacAddress = vv_valore;
			    } else if (vv_parametro.equals("AAC_ANAG_DB_NAME")) {
			    	aacDbName = vv_valore;
			    } else if (vv_parametro.equals("AAC_ANAG_DRIVER_TYPE")) {
			    	aacDriverType = vv_valore;
			    } else if (vv_parametro.equals("AAC_ANAG_PORT")) {
			    	aacPort = vv_valore;
			    } else if (vv_parametro.equals("AAC_ANAG_USER")) {
			    	aacUser = vv_valore;
			    } else if (vv_parametro.equals("AAC_ANAG_PWD")) {
			    	aacPwd = vv_valore;
			    } else if (vv_parametro.equals("AAC_REMOTE_ANAG_TABLE")) {
			    	aacRemoteTable = vv_valore;
			    } else if (vv_parametro.equals("QUERY_TIMEOUT")) {
			    	// A non-numeric QUERY_TIMEOUT or an unknown LOG_LEVEL throws here and stops
			    	// the loop, so later rows are not applied.
			    	queryTimeOut = Integer.valueOf(vv_valore);
			    } else if (vv_parametro.equals("COL_ID_ANAG_REMOTA")) {
			    	colIdAnagRemota = vv_valore;
			    } else if (vv_parametro.equals("ANAG_SEQUENCE_NAME")) {
			    	sequenceName = vv_valore;
			    } else if (vv_parametro.equals("REMOTEANAG_TABLE")) {
			    	TableRemoteAnag = vv_valore;
			    } else if (vv_parametro.equals("LOG_LEVEL")) {
			    	logLevel = Level.parse(vv_valore);
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AnagraficaRemotaException(e);
		} finally {
			try { stmt.close(); }catch (Exception e) {}
		}
	}
	
	/**
	 * Maps each remote row to staging column names (COGNOME to COGN, PIN_AZIENDA to ID_ANAGREMOTA
	 * and so on), inserts it into TableRemoteAnag and counts successes; the short counter wraps
	 * from 32767 to -32768 past that many rows.
	 */
	private short eseguiRicerca(String vv_Query, Connection tmpConn) throws Exception {
		
		log(Level.INFO, "Richiamato: eseguiRicerca - " + vv_Query, "eseguiRicerca");
		Statement stmt = null;	
		short vv_Righe = 0; 
	
		try {
			
			log(Level.FINE, vv_Query, "eseguiRicerca");
			stmt=tmpConn.createStatement();
			ResultSet rs=stmt.executeQuery(vv_Query);
			
			while (rs.next()) {

			    HashMap<String, String> aHash = new HashMap<String, String>();
			    
			    String vv_ProvNasc;
			    String vv_ComNasc;
                
		        aHash.put("COGN", rs.getString("COGNOME"));
		        aHash.put("NOME", rs.getString("NOME"));
		        aHash.put("SESSO", rs.getString("SESSO"));
		        // Formatted as yyyyMMdd, so 5 March 1970 becomes "19700305"; this call has no try,
		        // so a null DATA_NASCITA throws inside formattaData and aborts the whole search.
		        aHash.put("DATA", formattaData("yyyyMMdd", rs.getDate("DATA_NASCITA")));
		        aHash.put("COD_FISC", rs.getString("COD_FISCALE"));
		        aHash.put("ID_ANAGREMOTA", rs.getString("PIN_AZIENDA"));
		        aHash.put("USER_SESSION", UserSession);
		        //COD PROVINCIA NASCITA + COD COMUNE NASC
		        //CONTROLLO SE SONO NULL NON METTO NULLA
		        try {
		        	vv_ProvNasc=rs.getString("COD_PROVINCIA_NASC");
			        if(vv_ProvNasc==null) {
			        	vv_ProvNasc="";
			        }
		        } catch (Exception e) {
		        	vv_ProvNasc="";
		        }
		        try {
		        	vv_ComNasc=rs.getString("COD_COMUNE_NASC");
			        if(vv_ComNasc==null) {
			        	vv_ComNasc="";
			        }
		        } catch (Exception e) {
		        	vv_ComNasc="";
		        }
		        aHash.put("COM_NASC", vv_ProvNasc + vv_ComNasc);
		        
		        // Each optional field has its own try, so a missing column, a null death date or a
		        // null address passed to Left leaves the key out, and creaInsert then omits that
		        // column.
		        try {
		        	aHash.put("DATA_MORTE", formattaData("yyyyMMdd", rs.getDate("DATA_DECESSO")));
				} catch (Exception e) {
				}
				try {
					aHash.put("INDIR", Left(rs.getString("IND_RESIDENZA"),40));
				} catch (Exception e) {
				}
				try {
					aHash.put("CAP", rs.getString("CAP_RESIDENZA"));
				} catch (Exception e) {
				}
				try {
					aHash.put("DOM_INDIR", Left(rs.getString("IND_DOMICILIO"),40));
				} catch (Exception e) {
				}
				try {
					aHash.put("DOM_CAP", rs.getString("CAP_DOMICILIO"));
				} catch (Exception e) {
				}
				try {
					aHash.put("DOM_PROV", rs.getString("COD_PROV_DOMICILIO"));
				} catch (Exception e) {
				}					
				
		        try {
		        	// The same two variables are reused for the domicile province and comune
		        	// codes.
		        	vv_ProvNasc=rs.getString("COD_PROVINCIA_DOMICILIO");
			        if(vv_ProvNasc==null) {
			        	vv_ProvNasc="";
			        }
		        } catch (Exception e) {
			        vv_ProvNasc="";
		        }
		        try {
		        	vv_ComNasc=rs.getString("COD_COMUNE_DOMIC");
			        if(vv_ComNasc==null) {
			        	vv_ComNasc="";
			        }
		        } catch (Exception e) {
		        	vv_ComNasc="";
		        }
		        
		        aHash.put("DOM_COMUNE", vv_ProvNasc + vv_ComNasc);
		
                try {
                	aHash.put("TEL", rs.getString("NUM_TELEFONO"));
				} catch (Exception e) {
				}
				try {
					aHash.put("CREG", rs.getString("COD_REGIONE"));
				} catch (Exception e) {
				}
				try {
					aHash.put("CUSL", rs.getString("COD_ASL"));
				} catch (Exception e) {
				}
				
				String vv_Insert=creaInsert(TableRemoteAnag, aHash);
				Statement stmtIns = null;
				
				
				try {
					log(Level.FINE, vv_Insert, "eseguiRicerca");
					stmtIns = PolarisConnection.getDataConnection().createStatement();
					
					// eseguo l'insert e controllo se va a buon fine
					if (stmtIns.executeUpdate(vv_Insert)!=0) {
						vv_Righe=(short) (vv_Righe + 1);
					} else {
						String msg="Errore nell'insert " + vv_Insert + " in " + TableRemoteAnag;
						throw new Exception(msg);
					}
				} finally {
					try {stmtIns.close();} catch (Exception e) {e.printStackTrace();}
				}
			}
		}
		catch (Exception e) {
			// effettuo il rollback
			try {PolarisConnection.getDataConnection().rollback();} catch (Exception e1) {e1.printStackTrace();}
			// Wraps the failure after the rollback on the preceding line, which undoes uncommitted
			// work on the data connection.
			throw new AnagraficaRemotaException(e);
		} finally {
			try{stmt.close();} catch(Exception e) {}
		}
		return vv_Righe;
	}
	
	
	
	/**
	 * Builds a new SimpleDateFormat on each call; a null date throws.
	 */
	private static String formattaData(String format, Date d) { 
		SimpleDateFormat sdf = new SimpleDateFormat(format); 
		return sdf.format(d); 
	} 
	
	// raddoppia gli apici per l'uso in un letterale SQL
	private static String escapeSql(String value) {
		// Null comes back as null, which string concatenation then writes as the text null, so '"
		// + null + "' becomes 'null'.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Columns follow HashMap iteration order and each value is appended in the same pass, so pairs
	 * stay aligned; {COGN="D'Ar", NOME=null} gives INSERT INTO ANAG (COGN, NOME) VALUES ('D''Ar',
	 * ''), in whatever order the map yields. Every value is quoted as text, and an empty map makes
	 * the trailing-comma trim throw StringIndexOutOfBoundsException.
	 */
	private static String creaInsert(String tableName, HashMap<String, String >HashKeyVal) {
		Set<String> chiavi = HashKeyVal.keySet();
		StringBuffer buffer = new StringBuffer("INSERT INTO " + tableName +" ");
		StringBuffer keyBuff = new StringBuffer();
		StringBuffer keyVal = new StringBuffer();
		String key, val;
		for (Iterator<String> iter = chiavi.iterator(); iter.hasNext(); ) {
			key = iter.next();
			val = HashKeyVal.get(key);
			if (val == null)
				val = "";
			keyBuff.append(key + ", ");
			keyVal.append ("'" + val.replaceAll("'", "''") + "', ");
		}
		keyBuff.replace(keyBuff.length()-2, keyBuff.length(), "");
		keyVal.replace(keyVal.length()-2, keyVal.length(), "");

		buffer.append("(" + keyBuff + ")");
		buffer.append(" VALUES (" + keyVal + ")");
		 
		return buffer.toString();
	}
	
	/**
	 * Builds a fresh OracleDataSource per call; an SQLException is printed and null returned, so
	 * callers see it later as a NullPointerException.
	 */
	private static Connection getOracleConnection(String vv_DriverType,String vv_ServerName,String vv_DatabaseName,int vv_PortNumber,String vv_User,String vv_Password) {
		
		OracleDataSource ods;
		ods=null;
		
		try {
			ods = new OracleDataSource();
			
			ods.setDriverType(vv_DriverType);
			ods.setServerName(vv_ServerName);
			ods.setDatabaseName(vv_DatabaseName);
			ods.setPortNumber(vv_PortNumber);
			ods.setUser(vv_User);
			ods.setPassword(vv_Password);
			return ods.getConnection();			
		}
		catch (SQLException le) {
			le.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Adds only non-null values and turns the last ", " into a space; with every value null the
	 * last two characters of " SET " are cut instead, giving "UPDATE ANAG SE  WHERE ..." which
	 * fails when executed.
	 */
	private static String creaUpdate(String tableName, HashMap<String, String> hKeyVal, String where) {
		Set<String> chiavi = hKeyVal.keySet();
		StringBuffer buffer = new StringBuffer("UPDATE " + tableName + " SET ");
		String key, val;
		for (Iterator<String> iter = chiavi.iterator(); iter.hasNext(); ) {
			key = iter.next();
			val = hKeyVal.get(key);
			if (val != null)
				buffer.append(" " +key + " = '" + val.replaceAll("'", "''") + "', " );
			
		}
		buffer.replace(buffer.length() - 2, buffer.length(), " ");
		buffer.append(" WHERE " + where);
		return buffer.toString();
}
	
	/**
	 * Outside the printLog path, levels below logLevel are skipped (FINE 500 under INFO 800) and
	 * the rest are inserted through pstmtLog; insert failures are printed, never thrown.
	 */
	private void log(Level level, String logString, String methodName) {
		if (printLog) {
			System.out.println(level.toString() + " - " + methodName + " - " + logString);
			return;
		}
		
		if (level.intValue() < logLevel.intValue()) return;
		try {
			java.util.Date date = new Date();
			pstmtLog.setString(1, formattaData("yyyyMMdd", date));
			// "hh" is a 12-hour clock, so 15:04:09 is stored as 03:04:09.
			pstmtLog.setString(2, formattaData("hh:mm:ss", date));
			// Milliseconds text such as "007" parses to 7.
			pstmtLog.setInt(3, Integer.parseInt(formattaData("SSS", date)));
			pstmtLog.setString(4, level.toString());
			pstmtLog.setString(5, "RR-" + userSession); //parte fissa
			pstmtLog.setString(6, methodName);
			pstmtLog.setString(7, logString);
			pstmtLog.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the method name with a single space.
	 */
	private void log(Level level, String logString) {
		log(level, logString, " ");
	}

	/**
	 * Returns the first i characters or the whole string when shorter, so a 45-character address
	 * keeps 40; a null str throws NullPointerException.
	 */
	public static String Left(String str, int i) {
		String s = "";
		if (str.length() >= i)
			s = str.substring(0, i);
		else
			s = str;
		return s;
	}	
}
