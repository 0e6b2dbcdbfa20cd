/*
 * Reads JDBC ResultSet columns as display strings, builds a per-row status string, joins values
 * and manages row locks through CRows_Lock. getStato reads every column through
 * returnStringFromRs, which picks a conversion by the column's JDBC type. lockRecord takes one
 * lock per "*"-separated key and, when an exception escapes its loop, removes all locks of the
 * HTTP session through unLockRecordForSavingReportForSession. checkLockRecord stops at the first
 * key that is already locked. The lock and unlock methods report the failures they catch through
 * structErroreControllo's bolError and description fields instead of rethrowing.
 */
package rendaBex;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CRowsLockData;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.io.IOException;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpSession;

import velsaRia.logToOutputConsole;

public class classRsUtil {
	
	/**
	 * Calls the stored function getCDCUser with iden and the fixed flag "S", and returns its CLOB
	 * result as a String. On an SQLException it prints the message, closes the statement and
	 * returns "".
	 */
	public static String getFiltroCdcUtente(Connection  conn,String iden){
		String ret_fil="";
		String ret_fil_desc="";
		CallableStatement proc=null;
		ResultSet          rs=null;
		try{
			proc = conn.prepareCall    ("{ call ? := getCDCUser(?,?) }");
			// Parameter 1 receives the function's return value as a CLOB, and parameters 2 and 3
			// are its arguments.
			proc.registerOutParameter  (1,Types.CLOB);									
			proc.setString           (2, iden);
			proc.setString           (3, "S");
			proc.executeUpdate()			;
			// Commits the connection's transaction right after the call, so anything pending on
			// conn becomes permanent before the CLOB is read.
			conn.commit();
			Clob x=proc.getClob(1);	
			ret_fil    =x.getSubString(1, (int)x.length()+1)	;
			try{x.free();}catch(Exception ey){}
			// Setting proc to null after closing it keeps the catch block from closing it a second
			// time.
			proc.close();proc=null;
		}catch(SQLException e){
			System.out.println(e.getMessage());
			try{if (proc!=null) proc.close();}catch(Exception ec){}
		}
		return ret_fil;
	}	
	
	/**
	 * Returns the named column as display text, chosen by JDBC column type. CLOB gives its whole
	 * text, BLOB its bytes as text, and CHAR, NUMERIC and VARCHAR give their value as is. DATE and TIMESTAMP give
	 * "dd/MM/yyyy" plus the time part of the driver's string. SQL NULL and any other type give "".
	 * Errors are rethrown as RaltavikUtilException.
	 */
	public String returnStringFromRs(ResultSet rs, String strField) throws RaltavikUtilException{
		SimpleDateFormat sdf=null;
		Blob b=null;
		Clob c=null;
		String ret="";
		Date d=null;
		String strTime="";	
		try{
			ResultSetMetaData rsm = rs.getMetaData();
			// Prendo il tipo di campo dal ResultSet
			int type = rsm.getColumnType(rs.findColumn(strField));
			switch (type) {
			    case Types.CLOB:
		              c = rs.getClob(strField);
		              if (rs.wasNull()) {
		              	ret="";
		              }else{ret=convertClob(c);}
			          try{c.free();}catch(Exception e){}							    	
		    	break;  
			    case Types.BLOB:
						b = rs.getBlob(strField);
						if (rs.wasNull()) {
			            	ret="";
			            } else{
			            	byte[] bdata = null;
			            	bdata = b.getBytes(1,(int)b.length() + 1);
			            	// Decodes the bytes with the JVM's default charset.
			            	ret=new String(bdata);
			            }
						try{b.free();}catch(Exception e){}
	                    break;	        
			    case Types.DATE:
			    	try{
			    		// Takes the second space-separated token of the driver's string form as
			    		// the time part. If the value is SQL NULL or the string has no space, the
			    		// exception is caught and the result is "".
			    		strTime = rs.getString(strField).split(" ")[1];
	                    d=rs.getDate(strField);
	                    if (strField!=null){
	                        sdf = new SimpleDateFormat("dd/MM/yyyy");
	                    	// The date part is rebuilt from the millisecond value as dd/MM/yyyy
	                    	// and then joined to the time token with a single space.
	                    	ret= sdf.format(d.getTime())+" "+strTime;
	                    }else{ret="";} //fine strData null
			    	} catch(Exception e){
			    		ret="";
			    	}
			    	// Controllo sul valore null
			         if (rs.wasNull()) ret="";
			    	break;  			    	
			    case Types.CHAR:
			    case Types.NUMERIC:
			    case Types.VARCHAR:
			    	ret=rs.getString(strField);
			    	// Controllo sul valore null
			         if (rs.wasNull()) ret="";
		    	break;
				case Types.TIMESTAMP:
					try{
					strTime = rs.getString(strField).split(" ")[1];
	                // getDate drops the time of day, which is why the time is taken from the
	                // string form just above.
	                d=rs.getDate(strField);
	                if (strField!=null){
	                    sdf = new SimpleDateFormat("dd/MM/yyyy");
	                    ret= sdf.format(d.getTime())+" "+strTime;
	                }else{ret="";} //fine strData null
					} catch(Exception e){
						ret="";
					}
			    	// Controllo sul valore null
			         if (rs.wasNull()) ret="";
	                break;  
			      default: 
			        ret="";
			   }		
			
			return ret;
		}catch(NullPointerException np){
			logToOutputConsole.writeLogToSystemOutput(this, "Campo mancante: "+strField+"\n"+np.getMessage());
			throw new RaltavikUtilException("Missing field: "+strField+"\n"+np.toString());
		}catch(SQLException sqe){
			logToOutputConsole.writeLogToSystemOutput(this, "Campo mancante: "+strField+"\n"+sqe.getMessage());
			throw new RaltavikUtilException("Error on field: "+strField+"\n"+sqe.toString());
		}catch(IOException e){
			logToOutputConsole.writeLogToSystemOutput(this, "Campo mancante: "+strField+"\n"+e.getMessage());
			throw new RaltavikUtilException("Missing field: "+strField+"\n"+e.toString());
		}
	}
	

	
	
	public classRsUtil(){
		
	}
	
	/**
	 * Builds a status string that starts with the "stato" column and appends markers. Example:
	 * stato "A", iden_ref "10", firmato "S", iden_med "", definitivo "1", gest_appropriatezza "S"
	 * and appropriato "N" give "A*DF" followed by a red bold Q font tag.
	 */
	public String getStato(ResultSet rsToValorizeObject,baseGlobal baseGlo) throws RaltavikUtilException{
		classRsUtil rsu=null;
		String strStatoRefertoDefinitivo="";
		String strStatoAppropriatezza="";
		String itemStatoDefinitivo="";
		String strRefertoAppropriato="";
		boolean bolFirmato=false;
		String  strRefertoDefinitivo="";
		String  strRefAppropriato="";
		String strRet="";
		try{
			rsu=new classRsUtil();
			
			itemStatoDefinitivo=rsu.returnStringFromRs(rsToValorizeObject, "stato");
			//Controllo RefertoMedico
			strRet=rsu.returnStringFromRs(rsToValorizeObject, "iden_ref");
			// firmato, iden_med and definitivo are read only when iden_ref is non-empty. Otherwise
			// bolFirmato stays false and no "*", "D", "X" or "F" is added.
			if (!strRet.equalsIgnoreCase("")){
				//Vedo se il Referto è Firmato
				strRet=rsu.returnStringFromRs(rsToValorizeObject, "firmato");
				if (strRet.equalsIgnoreCase("S")){
					bolFirmato=true; 
				}
				//Stato referto (definitivo o meno) 
				strStatoRefertoDefinitivo="";
				strRet=rsu.returnStringFromRs(rsToValorizeObject, "iden_med");
				if (strRet.equalsIgnoreCase("")){
					itemStatoDefinitivo+="*";
				}
				strRet=rsu.returnStringFromRs(rsToValorizeObject, "definitivo");
				if (strRet.equalsIgnoreCase("1")){
					itemStatoDefinitivo+="D";
				}else{
					if (strRet.equalsIgnoreCase("2")){
						itemStatoDefinitivo+="X";
					}
				}
			}//Fine controllo

			// baseGlo and its gest_appropriatezza must be non-null, or the NullPointerException is
			// wrapped at the end. Any value other than "S" leaves the appropriateness marker
			// empty.
			if (baseGlo.gest_appropriatezza.equalsIgnoreCase("S")){
				//appropriatezza
				strRet=rsu.returnStringFromRs(rsToValorizeObject, "appropriato");
				if (strRet.equalsIgnoreCase("S")){
					strStatoAppropriatezza="Q";
				}else{
					if (strRet.equalsIgnoreCase("N")){
						strStatoAppropriatezza="Q-";
					}
					else{
						//Controllo alternativo
						if ((!strRet.equalsIgnoreCase("S"))&&
							(!strRet.equalsIgnoreCase("N"))){
							// S and N are already ruled out here, so any other value, including an
							// empty column, gives "Qx".
							strStatoAppropriatezza="Qx";
						}					
					}
				}
			}
			//Controllon anche l'appropriatezza
			if ((bolFirmato)&&((strStatoAppropriatezza.equalsIgnoreCase("Q"))||
						   (strStatoAppropriatezza.equalsIgnoreCase("Q-"))||
						   (strStatoAppropriatezza.equalsIgnoreCase("Qx")))){
				// For signed rows an "F" comes before the Q marker. Q is green bold, Q- is red
				// bold and Qx is plain black.
				if (strStatoAppropriatezza.equalsIgnoreCase("Q")){
					itemStatoDefinitivo+="F<font color='#006633'><B>Q</B></FONT>";
				}else{
					if (strStatoAppropriatezza.equalsIgnoreCase("Q-")){
						itemStatoDefinitivo+="F<font color='#FF0000'><B>Q</B></FONT>";
					}else{
						if (strStatoAppropriatezza.equalsIgnoreCase("Qx")){
							itemStatoDefinitivo+="F<font color='#000000'>Q</FONT>";
						}
					}
				}
			}//fine appropriato
			// Signed rows with no appropriateness marker get only "F".
			if ((bolFirmato)&&
				(!strStatoAppropriatezza.equalsIgnoreCase("Q"))&&
				(!strStatoAppropriatezza.equalsIgnoreCase("Q-"))&&
				(!strStatoAppropriatezza.equalsIgnoreCase("Qx"))){
				itemStatoDefinitivo+="F";
			}
			
			if ((!bolFirmato)&&((strStatoAppropriatezza.equalsIgnoreCase("Q"))||
					   (strStatoAppropriatezza.equalsIgnoreCase("Q-"))||
					   (strStatoAppropriatezza.equalsIgnoreCase("Qx")))){
				if (strStatoAppropriatezza.equalsIgnoreCase("Q")){
					itemStatoDefinitivo+="<font color='#006633'><B>Q</B></FONT>";
				}else{
					if (strStatoAppropriatezza.equalsIgnoreCase("Q-")){
						itemStatoDefinitivo+="<font color='#FF0000'><B>Q</B></FONT>";
					}else{
						if (strStatoAppropriatezza.equalsIgnoreCase("Qx")){
							itemStatoDefinitivo+="<font color='#000000'>Q</FONT>";
						}
					}
				}
			}//fine appropriato			
			if ((!bolFirmato)&&
				(!strStatoAppropriatezza.equalsIgnoreCase("Q"))&&
				(!strStatoAppropriatezza.equalsIgnoreCase("Q-"))&&
				(!strStatoAppropriatezza.equalsIgnoreCase("Qx"))){
				itemStatoDefinitivo+="";
			}			
			
			return itemStatoDefinitivo;
		}catch(Exception e){
			// Any failure, including a RaltavikUtilException from returnStringFromRs, is printed
			// and rethrown wrapped in a new RaltavikUtilException.
			RaltavikUtilException se=new RaltavikUtilException(e);
			e.printStackTrace();
			throw se;
		}
	}

	/**
	 * Joins two values with " , ". For example, "A" and "B" give "A , B", while "" and "B" give
	 * "B". strValue must not be null.
	 */
	public static final String addValori(String strValue, String strAddValue){
		boolean bolAppoInt=false;
		boolean bolAppoTabInt=false;
		String strReturn="";
		boolean bolNotNull=false;
		String strAppo="";
		String strTmp="";
		strValue=strValue;
		strAddValue=strAddValue;
		
		if (strValue.equalsIgnoreCase("")){
			strReturn=strAddValue; 
		}else{
			strReturn=strValue+" , "+strAddValue;
		}
		return strReturn;
	}
	
	/**
	 * Splits strPk on "*" and checks the keys in order, so "12*15" checks 12 and then 15. The
	 * first locked key returns an error whose description is the owner's "iden*tipo*ip - host -
	 * descr". A non-numeric part throws NumberFormatException, which is caught and reported as an
	 * error.
	 */
	public static structErroreControllo checkLockRecord(Connection connData,String strTableLock,String strPk){
		structErroreControllo ret=new structErroreControllo(false,"");
		CRowsLockData strLock=null;
		classPersonale sp=null;
		String strIden="";
		String strTipo="";
		String strDescr="";
		try{
			CRows_Lock r_lock=new CRows_Lock();
    		//Prendo la stringa che compone il pk
			String[] parti=strPk.split("[*]");
			//Controllo i blocchi per ogni pk
			for (int i=0;i<parti.length;i++){
				//Recupero il lock
				strLock=r_lock.is_lock(connData, strTableLock, Integer.parseInt(parti[i]));
				if (strLock!=null){
					//Errore
					ret.bolError=true;
				    //Recupero i dati del personale
					strDescr="";
					// If the staff lookup fails, the lock is still reported, with blank iden, tipo
					// and descr.
					try{
						sp=new classPersonale(connData,String.valueOf(strLock.ute_lock));
						strDescr=sp.descr;
						strIden=sp.iden;
						strTipo=sp.tipo;
					}catch(Exception e){}
				    ret.strDescrErrore=strIden+"*"+strTipo+"*"+strLock.ip+" - "+strLock.nome_host+" - "+strDescr;
					return ret;
				}//fine lock
			}//fine for
		}catch(Exception e){
			ret.bolError=true;
			ret.strDescrErrore="checkLockRecord, table: "+strTableLock+"\niden: "+strPk+"\n"+e.getMessage();
		}
		return ret;
	}
	
	/**
	 * Inserts one lock per "*"-separated key, tagged with the user's iden_per, the session id, and
	 * the PC's ip and host name. A false result from insert does not stop the loop and does not
	 * set an error.
	 */
	public static structErroreControllo lockRecord(Connection connData,String strTableLock,String strPk,baseUser baseu,HttpSession httpSession,basePC pc_riga){
		boolean bolOk=false;
		structErroreControllo ret=new structErroreControllo(false,"");
		structErroreControllo retUnlock=new structErroreControllo(false,"");
		try{
			CRows_Lock r_lock=new CRows_Lock();
    		//Prendo la stringa che compone il pk
			String[] parti=strPk.split("[*]");
			//Controllo i blocchi per ogni pk
			for (int i=0;i<parti.length;i++){
				//Inserisco il blocco
				if (!r_lock.insert(connData, strTableLock, Integer.parseInt(parti[i]), baseu.iden_per, httpSession.getId(), pc_riga.ip, pc_riga.nome_host)){
					//Non confermo che il lock e' stato fatto
				}
			}//fine for
			//Solo ad operazione andata correttamente
			bolOk=true;
		}catch(Exception e){
			ret.bolError=true;
			ret.strDescrErrore="lockRecord, table: "+strTableLock+"\niden: "+strPk+"\n"+e.getMessage();
		}finally{
			//In caso di problemi cancello tutti i lock per la sessione
			try{
				// Runs only when an exception left the loop, and removes every lock of this
				// session. It uses the connection from baseu.db rather than connData, and its own
				// result is not merged into ret.
				if (!bolOk){retUnlock=unLockRecordForSavingReportForSession(baseu.db.getDataConnection(), httpSession.getId());}
			}catch(Exception e){}
		}
		return ret;
	}
	
	private String convertClob(Clob x) throws IOException, SQLException{
		String ret="";
		// A null CLOB and a zero-length CLOB both give "".
		if (x==null) return "";
		if( (int)x.length() > 0){
			ret=x.getSubString(1, (int)x.length());
		}
	return ret;
	}
	
	public static final structErroreControllo unLockRecordForSavingReportForSession(Connection conn_report, String numSession){
		ResultSet rsDB=null;
	    CRows_Lock r_lock=new CRows_Lock();
		structErroreControllo serObject=new structErroreControllo(false,"");
		// An empty session id is rejected before any database call, with the message key
		// jsmsgErrUnlockEmptySession.
		if (numSession.equalsIgnoreCase("")){
			serObject.bolError=true;
			serObject.strJsMsgErr="jsmsgErrUnlockEmptySession";
			serObject.strDescrErrore="Can't unlock session, cause it's empty";
			return serObject;
		}
		try{
			//Delete routine
		   	if (conn_report!=null){
				// A null connection skips the deletion and returns no error. A false result from
				// delete_session sets the error fields.
				if (!r_lock.delete_session(conn_report, numSession)){
					serObject.bolError=true;
					serObject.strJsMsgErr="jsmsgErrUnlockSession";
					serObject.strDescrErrore="Error unlocking session "+numSession;
				};
				}
		}catch(SqlQueryException sqle){
			serObject.bolError=true;
			serObject.strDescrErrore="Error deleting session "+numSession+"\n"+sqle.getMessage();
		}
		return serObject;
	}	
	
	/**
	 * Removes every lock held by baseu.iden_per. SqlQueryException is handled by the inner catch.
	 * Any other exception is logged by the outer catch and reported with the jsmsgErrUnlockSession
	 * key.
	 */
	public static final structErroreControllo unLockRecordForUser(Connection conn_report, baseUser baseu){
		ResultSet rsDB=null;
	    CRows_Lock r_lock=new CRows_Lock();
		structErroreControllo serObject=new structErroreControllo(false,"");
		try{
			try{
			//Delete routine
		   	if (conn_report!=null){
				if (!r_lock.delete_all_for_user_log(conn_report, baseu.iden_per)){
					serObject.bolError=true;
					serObject.strJsMsgErr="jsmsgErrUnlockSession";
					serObject.strDescrErrore="Error unlocking session for user: "+baseu.description;
				};
				}
			}catch(SqlQueryException sqle){
				serObject.bolError=true;
				serObject.strDescrErrore="Error deleting lock for user "+baseu.description+"\n"+sqle.getMessage();
			}
		}catch(Exception e){
			logToOutputConsole.writeLogToSystemOutput(new String("unLockRecordForUser"), "Errore unlocking session "+"\n"+e.toString());
			serObject.bolError=true;
			serObject.strJsMsgErr="jsmsgErrUnlockSession";
			serObject.strDescrErrore="Error unlocking session for user: "+baseu.description;
		}
		return serObject;
	}	
}
