/*
 * Holds the operations that SRV_SynthemaEngine looks up by the request's "funct" name and calls by
 * reflection, passing the profile row it built, the whole request form and an open connection.
 * Every public operation keeps that three-argument signature and returns a String, which the
 * engine stores as its result. Read-only getters answer from the row's fields, the "Dati" variants
 * ask the database clock, and delete, restore, lock, unlock and updateClob change the row. The
 * engine commits after the call returns and closes the connection afterwards, so these methods
 * neither commit nor close it.
 */
package src.App_Synthema;

import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Methods invoked by name through reflection from SRV_SynthemaEngine;
 * each one takes the profile row, the request form and the connection.
 */
public class SynthMethod {
    /**
     * Date from the application server: the pattern, "dd/MM/yyyy" unless the form sends
     * formatData, is handed to functionStr.getDate and its text is returned as is.
     */
    public String getDataWeb(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
    	functionStr  fun=new functionStr();
		String f="dd/MM/yyyy";
		if(hash.containsKey("formatData"))
		    f=(String) hash.get("formatData");
     	return fun.getDate(f);
      	}
    /**
     * Same as getDataWeb, but the default pattern also carries the time, e.g. a result shaped like
     * "20240131 14:05:09".
     */
    public String getDateTimeWeb(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
    	functionStr  fun=new functionStr();
		String f="yyyyMMdd HH:mm:ss";
		if(hash.containsKey("formatData"))
		    f=(String) hash.get("formatData");
     	return fun.getDate(f);
      	}


    
    
    /**
     * Takes the hour text straight from functionStr.getHour; formatData is not read here.
     */
    public String getOraWeb(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	String str=null; 
	functionStr  fun=new functionStr();
	str=fun.getHour();
	
        return str; 
      	}

    /**
     * Date from the database clock instead of the server: formatData, or "dd/MM/yyyy", is bound as
     * the to_char mask, so it must use Oracle format elements rather than Java pattern letters.
     */
    public String getDataDati(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
    	functionStr  fun=new functionStr();
		String f="dd/MM/yyyy";
		String res="";
		ResultSet rs=null;
		if(hash.containsKey("formatData"))
		    f=(String) hash.get("formatData");
        	java.sql.PreparedStatement pStatement = null;
        	String usr="";
        	int rows=0;
		try {
		    	// The mask is bound as a parameter, so any text in formatData reaches to_char only
		    	// as a value; an empty result set leaves res as "".
		    	pStatement = p_connection.prepareStatement("select to_char(sysdate,?) from dual");
		    	pStatement.setString(1,f);
		        rs =pStatement.executeQuery();
		        if(rs.next())
		        	res=rs.getString(1);
		       
		    }catch(java.sql.SQLException sqlerr) {
		    	// Database errors come back as the result text prefixed with "ERRORE", so callers
		    	// read failures from the returned string.
		    	return("ERRORE" + sqlerr.getMessage());
		    }
		    finally{
			    // The result set is closed only when the query got far enough to open it.
			    try {
				pStatement.close();
				if(rs!=null)
					rs.close();
				
			    }catch(java.sql.SQLException sqlerr){}; 
			    pStatement=null;    
			    rs=null;
	    	    	}
	    
        return res;
      	}
    /**
     * Database date and time; the default mask uses Oracle elements (HH24, mi, SS), unlike the
     * Java pattern in getDateTimeWeb.
     */
    public String getDateTimeDati(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
    	functionStr  fun=new functionStr();
		String f="yyyyMMdd HH24:mi:SS";
		String res="";
		ResultSet rs=null;
		if(hash.containsKey("formatData"))
		    f=(String) hash.get("formatData");
        	java.sql.PreparedStatement pStatement = null;
        	String usr="";
        	int rows=0;
		try {
		    	pStatement = p_connection.prepareStatement("select to_char(sysdate,?) from dual");
		    	pStatement.setString(1,f);
		        rs =pStatement.executeQuery();
		        if(rs.next())
		        	res=rs.getString(1);
		       
		    }catch(java.sql.SQLException sqlerr) {
		    	return("ERRORE" + sqlerr.getMessage());
		    }
		    finally{
			    try {
				pStatement.close();
				if(rs!=null)
					rs.close();
				
			    }catch(java.sql.SQLException sqlerr){}; 
			    pStatement=null;    
			    rs=null;
	    	    	}
	    
        return res;
      	}
    
    
    
    
    /**
     * Database time of day, "HH:mi" by default, overridable through formatData like the other
     * "Dati" variants.
     */
    public String getOraDati(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
    	functionStr  fun=new functionStr();
		java.sql.ResultSet rs=null;
		String f="HH:mi";
		String res="";
		if(hash.containsKey("formatData"))
		    f=(String) hash.get("formatData");
        	java.sql.PreparedStatement pStatement = null;
        	String usr="";
        	int rows=0;
		try {
		    	pStatement = p_connection.prepareStatement("select to_char(sysdate,?) from dual");
		    	pStatement.setString(1,f);
		        rs =pStatement.executeQuery();
		        if(rs.next())
		        	res=rs.getString(1);
		        
		    }catch(java.sql.SQLException sqlerr) {
		    	return("ERRORE" + sqlerr.getMessage());
		    }
		    finally{
			    try {
				pStatement.close();
				if(rs!=null)
					rs.close();
			    }catch(java.sql.SQLException sqlerr){}; 
			    pStatement=null; 
			    rs=null;    
			    
	    	    	}
	    
        return res;
      	}    

    /**
     * Returns iden_per from the row, or "NO ROWS" when it is null or empty, e.g. when no profile
     * matched the lookup.
     */
    public String getIdenPer(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
    	
			if(row.iden_per!=null && !row.iden_per.equalsIgnoreCase(""))	
			    	return(row.iden_per);
			return("NO ROWS");
	}
        
    /**
     * Same rule as getIdenPer, applied to codice_medico.
     */
    public String getCod_Dec(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
    	
			if(row.codice_medico!=null && !row.codice_medico.equalsIgnoreCase(""))	
			    	return(row.codice_medico);
			return("NO ROWS");
    }
    
/**
 * Same rule as getIdenPer, applied to iden.
 */
public String getIden(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
       
			if(row.iden!=null && !row.iden.equalsIgnoreCase(""))	
			    	return(row.iden);
			return("NO ROWS");
   }
  
    
    
    /**
     * An active row returns just its flag "N"; otherwise flag, cancelling user and cancel date are
     * joined with "***", e.g. "S***USR1***<data_canc>".
     */
    public String getDeleted(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
        
        String rec=null;
    	
		if(row.deleted.equalsIgnoreCase("N")) 
			return(row.deleted);
		
		else 
			rec=row.deleted+ "***" + row.ute_canc + "***" + row.data_canc;
		
      
	return(rec);
      			
	}
    
    public String getLocked(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
        
        String rec=null;
    	
		// An empty ute_lock means "NOT_LOCKED"; otherwise the char ' ' joins date and time, e.g.
		// "USR1***<data_lock> <ora_lock>".
		if(row.ute_lock.equalsIgnoreCase("")) 
			return("NOT_LOCKED");
		
		else 
			rec=row.ute_lock+ "***" + row.data_lock + ' ' +row.ora_lock;
		
      
	return(rec);
      			
	}
    /**
     * getVoice1 to getVoice10 each return the matching zip_voice field of the row unchanged, null
     * included.
     */
    public String getVoice1(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice1);      			
	}

    public String getVoice2(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice2);      			
	}
    public String getVoice3(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice3);      			
	}
    public String getVoice4(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice4);      			
	}
    public String getVoice5(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice5);      			
	}
    public String getVoice6(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice6);      			
	}
    public String getVoice7(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice7);      			
	}
    public String getVoice8(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice8);      			
	}
    public String getVoice9(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice9);      			
	}
    public String getVoice10(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
	return(row.zip_voice10);      			
	}


    
    /**
     * Soft delete: marks the row deleted='S' and records the form's "user" as ute_canc, leaving
     * the row in the table.
     */
    public String delete(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash,java.sql.Connection p_connection) {
	String usr="";
	String ass="";
	int z=0;
	java.sql.PreparedStatement pStatement = null;
	
	usr=(String)hash.get("user");
	try {
			// The deleted='N' guard makes a second delete of the same row update nothing, so the
			// reply becomes "NO ROWS TO DELETE".
			pStatement = p_connection.prepareStatement("update tab_profili_synthema set deleted='S' , ute_canc=? where deleted='N' and iden="+row.iden);
			pStatement.setString(1,usr);
	    	z=pStatement.executeUpdate();
	
	}catch(java.sql.SQLException sqlerr) {
	    return("ERRORE" + sqlerr.getMessage());
	}
	finally{
		try {
		    	pStatement.close();
		    
		}catch(java.sql.SQLException sqlerr){}; 
		    	pStatement=null; 	    
	}
      
	// Success is reported only when exactly one row changed; 0 or more than one gives the "NO
	// ROWS" reply.
	if(z==1) 
			ass="Delete iden_per="+row.iden_per+ " and  codice_medico="+row.codice_medico;
			
      
	else ass="NO ROWS TO DELETE";
	return(ass);
      			
	}
    
    
    
    
    /**
     * Reverses delete: sets deleted back to 'N' and clears ute_canc, only for a row currently
     * marked 'S'.
     */
    public String restore(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash,java.sql.Connection p_connection) {
	String ass="";
	int z=0;
	java.sql.Statement pStatement = null;
	
	
	try {
		pStatement = p_connection.createStatement();
	    	z=pStatement.executeUpdate("update tab_profili_synthema set deleted='N',ute_canc=null where deleted='S' and iden="+row.iden);
	
	}catch(java.sql.SQLException sqlerr) {
	    return("ERRORE" + sqlerr.getMessage());
	}
	finally{
		try {
		    	pStatement.close();
		    
		}catch(java.sql.SQLException sqlerr){}; 
		    	pStatement=null; 	    
			}
      
	if(z==1) 
			ass="RESTORE iden_per="+row.iden_per+ " and  codice_medico="+row.codice_medico;
			
      
	else ass="NO ROWS TO RESTORE";
	return(ass);
      			
	}


    /**
     * Sets user_lock to the form's "user" only if the row is not already locked, then stamps
     * data_lock with the database time.
     */
    public String lock(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash,java.sql.Connection p_connection) {
	String usr="";
	String ass="";
	int z=0;
	java.sql.PreparedStatement pStatement = null;
	try {
		usr=(String)hash.get("user");
		pStatement = p_connection.prepareStatement("update tab_profili_synthema set user_lock=? where user_lock is null and iden="+row.iden);
		pStatement.setString(1,usr);
	    	z=pStatement.executeUpdate();
		// The first statement is closed before the variable is reused, because finally closes only
		// the second one.
		pStatement.close();
		pStatement = p_connection.prepareStatement("update imagoweb.tab_profili_synthema set data_lock=sysdate where iden = " + row.iden);
		// The timestamp is written only when the first update took the lock; if the row was
		// already locked it is left unchanged.
		if(z>=1)
			pStatement.execute();
        }catch(java.sql.SQLException sqlerr) {
	    return("ERRORE" + sqlerr.getMessage());
	}
	finally{
		try {
		    	pStatement.close();
		    
		}catch(java.sql.SQLException sqlerr){}; 
		    	pStatement=null; 	    
			}
      
	// Unlike delete, restore and unlock, any positive count counts as success here.
	if(z>=1) 
			ass="LOCK iden_per="+row.iden_per+ " and  codice_medico="+row.codice_medico;
			
      
	else ass="NO ROWS TO LOCK";
	return(ass);
      			
	}


    /**
     * Clears user_lock whatever user holds it; a row with no lock gives "NO ROWS TO UNLOCK".
     */
    public String unlock(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash,java.sql.Connection p_connection) {
	String ass="";
	int z=0;
	java.sql.Statement pStatement = null;
	
	
	try {
		pStatement = p_connection.createStatement();
	    	z=pStatement.executeUpdate("update tab_profili_synthema set user_lock=null where user_lock is not null and iden="+row.iden);
	
	}catch(java.sql.SQLException sqlerr) {
	    return("ERRORE" + sqlerr.getMessage());
	}
	finally{
		try {
		    	pStatement.close();
		    
		}catch(java.sql.SQLException sqlerr){}; 
		    	pStatement=null; 	    
			}
      
	if(z==1) 
			ass="UNLOCK iden_per="+row.iden_per+ " and  codice_medico="+row.codice_medico;
			
      
	else ass="NO ROWS TO UNLOCK";
	return(ass);
      			
	}


    /**
     * Writes the form's "valore" into a clob column of the row and returns the count text from
     * updateTestoClob.
     */
    public String updateClob(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash,java.sql.Connection p_connection) {
    	
    	String val=(String) hash.get("valore");
    	String pers=(String) hash.get("pers");
    	String typesel="iden_per";
    	if(hash.containsKey("type_sel"))
		    typesel=(String) hash.get("type_sel");
    	String coltoupd=(String) hash.get("ColToUpd");
    
      	
   	// the last character of the column name selects the clob column to update
    char colEdit=coltoupd.charAt(coltoupd.length()-1);
	// The column is chosen by its final character only, e.g. ColToUpd "zip_voice3" gives "3" and
	// "zip_voice10" gives "0".
	String v=row.updateTestoClob(row.iden,colEdit+"",val);
	try{
		// A reply that is not an integer is turned into "0", e.g. "1" stays "1" and any error text
		// becomes "0".
		Integer zz=Integer.parseInt(v);
		
	}catch(Exception e){
	    v="0";
	}
      
	
    return(v);
      			
	}
 
    /**
     * Lists the descriptions of all profiles that have a first voice, not only the current row;
     * with only_attivi absent or anything but "false", deleted rows are left out.
     */
    public String getAllProfile(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash,java.sql.Connection p_connection) {
    	int z=0;
        String zt="";
        String rec="";
        String usr="";
        String only_attivi="";
        if(hash.containsKey("only_attivi"))
		     only_attivi=(String) hash.get("only_attivi");
	    java.sql.Statement pStatement = null;
   	 	java.sql.ResultSet rs=null;
    	if(only_attivi.equalsIgnoreCase("false"))
	    	rec="select imagoweb.tab_profili_synthema.descr,imagoweb.tab_profili_synthema.deleted from imagoweb.tab_profili_synthema where imagoweb.tab_profili_synthema.zip_voice1 is not null";
	   	else
	    	rec="select imagoweb.tab_profili_synthema.descr,imagoweb.tab_profili_synthema.deleted from imagoweb.tab_profili_synthema where imagoweb.tab_profili_synthema.zip_voice1 is not null and imagoweb.tab_profili_synthema.deleted='N'";
	    
	    try {
		pStatement = p_connection.createStatement();
				
		rs =pStatement.executeQuery(rec);
				// Rows are appended in the order the database returns them; no rows gives "".
				while(rs.next()) 
							zt=zt+fillStruct(rs);
      
		}catch(java.sql.SQLException sqlerr) {
		  
		   return("ERRORE" + sqlerr.getMessage());
		}
	    finally{
		    try {
			pStatement.close();
		        
		    }catch(java.sql.SQLException sqlerr){}; 
		    pStatement=null;  
		    rs=null;	    
	    	}
    return(zt);
      
      			
	}
    
    /**
     * Turns one result row into its descr followed by three spaces and "</p>"; a read error
     * replaces the text with the error message.
     */
    public String fillStruct(ResultSet rs){
    	String rec="";
    	try{
    		
    		
    	rec=rec+rs.getString("descr")+"   ";
    	rec=rec+"</p>";
    
    	}catch(SQLException e){
    	    rec=e.getMessage();
    	}
    	return(rec);
    }

    /**
     * Counts profiles with this row's iden that have a first voice, honouring only_attivi as
     * getAllProfile does; the result is the count as text, e.g. "1" or "0".
     */
    public String getCodice(CTAB_PROFILI_SYNTHEMA row,java.util.Hashtable hash ,java.sql.Connection p_connection) {
    	int z=0;
        String rec=null;
    	String usr="";
    	String only_attivi="";
        if(hash.containsKey("only_attivi"))
		     only_attivi=(String) hash.get("only_attivi");
	    java.sql.Statement pStatement = null;
   	 	java.sql.ResultSet rs=null;
    	if(only_attivi.equalsIgnoreCase("false"))
	    	rec="select count(iden) from imagoweb.tab_profili_synthema where imagoweb.tab_profili_synthema.zip_voice1 is not null and iden="+row.iden;
	 
	   	else
	    	rec="select count(iden) from imagoweb.tab_profili_synthema where imagoweb.tab_profili_synthema.deleted='N' and  imagoweb.tab_profili_synthema.zip_voice1 is not null and iden="+row.iden;
	    
	    
	    
	    
	    
	    String zt="";
	    try {
		pStatement = p_connection.createStatement();
				
		rs =pStatement.executeQuery(rec);
				// count returns one row, so the loop leaves zt holding that single value.
				while(rs.next()) 
							zt=rs.getString(1);
				rec=zt;
      
		}catch(java.sql.SQLException sqlerr) {
		  
		   return("ERRORE" + sqlerr.getMessage());
		}
	    finally{
		    try {
			pStatement.close();
		        
		    }catch(java.sql.SQLException sqlerr){}; 
		    pStatement=null;  
		    rs=null;	    
	    	}
    
     
	return(rec);
      			
	}
}
