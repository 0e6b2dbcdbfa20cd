/*
 * Reads one MEDISTORE.REPORT_STENT row with ST_STATUS 0, found either by numeric ST_UID or by
 * trimmed accession number, and keeps its four columns in private fields with getters and setters.
 * Both lookup constructors build a WHERE fragment for init, which keeps the row with the highest
 * ST_UID. A failed load is only written to the console, so the object is still built with empty
 * fields. setRead then sets ST_STATUS to 1 for the loaded ST_UID.
 */
package rendaBex;

import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import java.sql.Connection;
import java.sql.ResultSet;

import velsaRia.logToOutputConsole;

/**
 * classReportStent: classe per la gestione della tabella Report_Stent
 */


public class classReportStent {

	private Connection myConnessione=null;
	
	private String ST_UID="";
	private String ACCESSION_NUMBER="";
	private String ST_DATE="";
	private String ST_STATUS="";
	
	public classReportStent(){}

	
	/**
	 * The numeric parameter is concatenated without quotes; for example 42 gives "ST_UID =42 AND
	 * ST_STATUS=0".
	 */
	public classReportStent(Connection myConnessione, int param) {
		String strWhere = "";
		this.setConnection(myConnessione);
		strWhere = "ST_UID ="+param+"";
		strWhere = strWhere + " AND ST_STATUS=0";
		try {
			init(strWhere);
		} catch (RaltavikUtilException e) {
			// The object is still created with empty fields, so an empty getST_UID is the only
			// sign of a failed or empty lookup.
			logToOutputConsole.writeLogToSystemOutput("classReportStent", "Critical Error: can't init object. Param, uid: " + param);
		}
		
		
	}

	public classReportStent(Connection myConnessione, String param) {
		String strWhere ="";
		this.setConnection(myConnessione);
		
		// Spaces are trimmed from the stored accession number, and the parameter is passed through
		// classStringUtil.repapici before being placed inside quotes.
		strWhere = " trim(both ' ' from ACCESSION_NUMBER)='"+classStringUtil.repapici(param)+"'";
		strWhere = strWhere + " AND ST_STATUS=0";
		try {
			init(strWhere);
		} catch (RaltavikUtilException e) {
			logToOutputConsole.writeLogToSystemOutput("classReportStent", "Critical Error: can't init object. Param, accNum: " + param);
		}
	}

	private void setConnection(Connection connection) {
		this.myConnessione = connection;
		
	}

	public void setRead() throws RaltavikUtilException {
		String strAggiornamento = "";
		TableUpdate query = null;
		try {
			// Targets the row by the ST_UID kept from init, so on an object whose lookup found
			// nothing it uses an empty ST_UID.
			strAggiornamento = "Update MEDISTORE.REPORT_STENT set ST_STATUS ='1' " +
					" where ST_UID='"+classStringUtil.repapici(this.getST_UID())+"'";
			query = new TableUpdate();
			query.updateQuery(myConnessione, strAggiornamento);
		}
		catch (Exception ex) {
			RaltavikUtilException newEx=new RaltavikUtilException(ex);
			ex.printStackTrace();
			throw newEx;
		}
		finally {
			try{
				if (query != null) query.close();
				query=null;
			}
			catch(Exception exfin)
			{}
		}
	}


	private void init(String strWhere) 
		throws 
		RaltavikUtilException 
	{
			String strSql="";		
			ResultSet rs=null;
			TableResultSet tbRs=null;
	    	
			// An empty fragment loads nothing and leaves every field empty.
			if (strWhere.equalsIgnoreCase("")) {

			} else {
				try {
					if (!strWhere.equalsIgnoreCase(""))
						strWhere=" Where "+strWhere;

					strSql="Select * from MEDISTORE.REPORT_STENT "+strWhere;
					
					//Ordino per id decrescente in modo da pescare l'id naturalmente piu' alto
					strSql = strSql + " ORDER BY ST_UID desc ";
					
					tbRs=new TableResultSet();
					rs=tbRs.returnResultSet(myConnessione,strSql);
					classRsUtil rsUtil = new classRsUtil();
					
					// Only the first row, the one with the highest ST_UID, is kept.
					if (rs.next()) {
						this.setST_UID(rsUtil.returnStringFromRs(rs,"ST_UID"));
						this.setST_STATUS(rsUtil.returnStringFromRs(rs,"ST_STATUS"));
						this.setST_DATE(rsUtil.returnStringFromRs(rs,"ST_DATE"));
						this.setACCESSION_NUMBER(rsUtil.returnStringFromRs(rs,"ACCESSION_NUMBER"));	
					}
				}
				catch (NullPointerException ex) {
					
					RaltavikUtilException newEx=new RaltavikUtilException(ex);
					ex.printStackTrace();
					throw newEx;
				}
				catch (Exception ex) {
					RaltavikUtilException newEx=new RaltavikUtilException(this,"Errore SQL "+strSql);
					ex.printStackTrace();
					throw newEx;
				}
				finally {
					try{
						if (rs != null) rs.close();
						rs=null;
						// tbRs is closed even when reading the row failed, and closing errors are
						// ignored.
						tbRs.close();
						tbRs=null;
					}
					catch(Exception exfin)
					{}
				}
			}
		}


public void setST_UID(String ST_UID) {
	this.ST_UID = ST_UID;
}


public String getST_UID() {
	return ST_UID;
}


public void setACCESSION_NUMBER(String aCCESSION_NUMBER) {
	ACCESSION_NUMBER = aCCESSION_NUMBER;
}


public String getACCESSION_NUMBER() {
	return ACCESSION_NUMBER;
}


public void setST_DATE(String sT_DATE) {
	ST_DATE = sT_DATE;
}


public String getST_DATE() {
	return ST_DATE;
}


public void setST_STATUS(String sT_STATUS) {
	ST_STATUS = sT_STATUS;
}


public String getST_STATUS() {
	return ST_STATUS;
}
	
	
}
