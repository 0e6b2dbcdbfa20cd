/*
 * Passes a report id, a user id and content strings to three stored procedures on the connection
 * it is given. One takes the content as a CLOB. One takes a BLOB, a state and returns an output
 * message. One also records an API name and a log text. Each method copies the content into a
 * session-duration temporary LOB, executes the call and commits. It returns a status string on
 * success or the exception message on failure.
 */
package Quasania;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class OraUpdRef {
	public Connection myConnessione = null; 
	
	public OraUpdRef(Connection myConn){ myConnessione = myConn;}
	
	
	/**
	 * Returns the count reported by executeUpdate as text. If parsing the ids, building the CLOB
	 * or the call fails, it returns the exception message instead. KeyRef and UserId must be
	 * decimal integers.
	 */
	public String update_clob_oracle(String KeyRef, String UserId, String ST){
		 
		 CallableStatement cs = null;
		 int returnCode = 0;
		 
		 try {
			 cs = myConnessione.prepareCall
			 ("{call UPD_REF_FIRMATO(?,?,?)}");
			 
			 cs.setInt(1, Integer.parseInt(KeyRef));   //ID_REFERTO		    	  
			 cs.setInt(2, Integer.parseInt(UserId));   //ID_USER_FIRMA
			 Clob loader = null;
			 loader = getCLOB(myConnessione, ST);
			 cs.setClob(3, loader);   //PDF_BASE64 

			 returnCode= cs.executeUpdate();
	    	loader=null;
	    	// The commit applies to all pending work on the connection, not only to this call.
	    	myConnessione.commit();		    	
		    	
	    } catch(Exception e) {
	        return e.getMessage();
	    } finally {
	    	try {
	    		 cs.close();
	    	} catch (SQLException e) {}
	    	cs = null;
	    }

	    return Integer.toString(returnCode);

	}
	
	
	/**
	 * Returns "0" on success and the exception message on failure. It returns "1" if the call
	 * succeeded but closing the statement threw.
	 */
	public String update_blob_oracle(String KeyRef, String UserId,String Stato, String Valore){
		 BLOB blob = null;
		 
		 CallableStatement cs = null;
		 int returnCode = 0;
		 
		 try {
			 cs = myConnessione.prepareCall
			 ("{call UPD_REF_FIRMATOv2(?,?,?,?,?)}");
			 
			 cs.setInt(1, Integer.parseInt(KeyRef));   //ID_REFERTO		    	  
			 cs.setInt(2, Integer.parseInt(UserId));   //ID_USER_FIRMA
			 cs.setString(3, Stato);   //FIRMATO o NON FIRMATO
			 blob = getBlob(myConnessione, Valore);
			 cs.setBlob(4, blob);
			 
			 cs.registerOutParameter(5, Types.VARCHAR);   //VED.msg di ritorno
			 
			 cs.execute();
			 
			 String esito = cs.getString(5).substring(0, 1);
			 returnCode = 0;
			 myConnessione.commit();	
	    } catch(Exception e) {
	    	returnCode = 1;
	    	e.printStackTrace();
	        return e.getMessage();
	    } finally {
	    	// The temporary BLOB is freed whether or not the call succeeded; otherwise a
	    	// session-duration LOB lives until the database session ends.
	    	if (blob != null) {
	    		try {
	    			blob.freeTemporary();
	    		} catch (SQLException e) {}
	    	}
	    	try {
	    		 cs.close();
	    	} catch (SQLException e) {
				returnCode = 1;
			}
	    	cs = null;
	    }

	    return Integer.toString(returnCode);

	}	
	
	
	/**
	 * Same flow as update_blob_oracle, with two extra inputs (the API name and a log message) and
	 * the output message moved to position 7.
	 */
	public String update_blob_oracleDAO(String KeyRef, String UserId,String Stato, String Valore, String Api, String Log){
		 BLOB blob = null;
		 
		 CallableStatement cs = null;
		 int returnCode = 0;
		 
		 try {
			 cs = myConnessione.prepareCall
			 ("{call UPD_REF_FIRMATO_DAO(?,?,?,?,?,?,?)}");
			 
			 cs.setInt(1, Integer.parseInt(KeyRef));   //ID_REFERTO		    	  
			 cs.setInt(2, Integer.parseInt(UserId));   //ID_USER_FIRMA
			 cs.setString(3, Stato);   //FIRMATO o NON FIRMATO
	
			 cs.setString(4, Api);   //API
			 blob = getBlob(myConnessione, Valore);
			 cs.setBlob(5, blob);
			 cs.setString(6, Log);   //messaggio di log
			 cs.registerOutParameter(7, Types.VARCHAR);   //VED.msg di ritorno
			 
			 cs.execute();
			 
			 String esito = cs.getString(7).substring(0, 1);
			 returnCode = 0;
			 myConnessione.commit();	
	    } catch(Exception e) {
	    	returnCode = 1;
	    	e.printStackTrace();
	        return e.getMessage();
	    } finally {
	    	if (blob != null) {
	    		try {
	    			blob.freeTemporary();
	    		} catch (SQLException e) {}
	    	}
	    	try {
	    		 cs.close();
	    	} catch (SQLException e) {
				returnCode = 1;
			}
	    	cs = null;
	    }

	    return Integer.toString(returnCode);

	}
	
	
	
	/**
	 * Creates a temporary BLOB and writes the string's bytes in the platform default charset. On
	 * failure the LOB is freed and the error is rethrown unchecked, so the caller's catch returns
	 * its message.
	 */
	private BLOB getBlob(Connection ora_conn,String binary){
	    BLOB aBLOB = null;
	    try
	    {
	         aBLOB = BLOB.createTemporary(ora_conn, true, BLOB.DURATION_SESSION);
	         aBLOB.open(BLOB.MODE_READWRITE);
	         OutputStream outStream  = aBLOB.getBinaryOutputStream();
	         outStream.write(binary.getBytes());
	         outStream.flush();
	         outStream.close();      
	    }
	    catch (SQLException exo) {
	    	if (aBLOB != null) {try {aBLOB.freeTemporary(); } catch (SQLException ex) {}}
	    	throw new RuntimeException(exo);
	    } 
	    catch (IOException exi) {try {aBLOB.freeTemporary(); } catch (SQLException ex) {} throw new RuntimeException(exi);}

	    return aBLOB;
	}

	/**
	 * Character counterpart of getBlob. The LOB is closed after writing, and any failure frees it
	 * before the original exception is rethrown.
	 */
	private Clob getCLOB(Connection ora_conn,String binary) throws Exception{
	    CLOB aCLOB = null;
	    try
	    {
	         aCLOB = CLOB.createTemporary(ora_conn, true, BLOB.DURATION_SESSION);
	         aCLOB.open(BLOB.MODE_READWRITE);
	         Writer outStream  = aCLOB.getCharacterOutputStream();
	         outStream.write(binary);
	         outStream.flush();
	         outStream.close();      
	         aCLOB.close();
	    }
	    catch (Exception exo) {
	    	if (aCLOB != null) aCLOB.freeTemporary();
	    	throw exo;
 	    } 

	    return aCLOB;
	}
}
