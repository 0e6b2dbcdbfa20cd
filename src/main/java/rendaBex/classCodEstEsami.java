/*
 * Holds the external codes for one exam, loaded from table cod_est_esami by IDEN_ESAME with a
 * prepared statement. The connection is stored in a field and used only by init during
 * construction. The fields are copied as strings from the first matching row. An empty id, as
 * passed by the one-connection constructor, skips the query, so all fields stay empty strings.
 * Query failures come back as RaltavikUtilException, and the result set and statement are closed
 * afterwards.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import velsaRia.logToOutputConsole;

public class classCodEstEsami
{  
	    /**
	     * Only init uses this connection.
	     */
	    private Connection  myConnessione = null;
	    public String IDEN_ESAME = "";
	    public String COD1 = "";
	    public String COD2 = "";
	    public String COD3 = "";
	    public String COD4 = "";
	    public String COD5 = "";
	    public String IDEN_INFOWEB_RICHIESTA = "";
	    public String COD6 = "";
	    public String COD7 = "";
	    public String COD8 = "";
	    public String DATA_INS = "";
	    public String DATA_MOD = "";
	    public String DELETED = "";
	    public String NUM_PRE = "";
	    public String ESAME_ASSOCIATO = "";
	    public String ARRIVATODA = "";
	    

    /**
     * Leaves every field empty and no connection set.
     */
    public classCodEstEsami ( )  
    { 
     }
    
    public classCodEstEsami ( Connection Connessione ) 
    throws RaltavikUtilException   
    {
        // init("") never queries, so this constructor only stores the connection.
        this();
        myConnessione = Connessione;
        try
        {
		init("");
        }
        catch (RaltavikUtilException e)
        {
			       throw e;
        }
    }
    
     public classCodEstEsami ( Connection Connessione , String iden_esame) 
    throws RaltavikUtilException  
    {
      
        // Unlike the other constructor it skips this(), whose body is empty anyway.
        myConnessione = Connessione;
        try
        {
		init(iden_esame);
        }
        catch (RaltavikUtilException e)
        {
			          throw e;
        }
    }
    
    
    private void init ( String iden_esame ) 
    throws RaltavikUtilException 
    {
   	 String strQuery = "";
	 String whereClause = "";

	 ResultSet rs = null;
				 	 
	 
	  PreparedStatement ps = null;

	  // A null id throws NullPointerException here, outside the try, so it reaches the caller
	  // unwrapped. An empty id returns without querying.
	  if (!iden_esame.equalsIgnoreCase(""))
	  {
	  try
	  {

	  			whereClause = " Where IDEN_ESAME= ?" ; 
		  
	  			strQuery = "Select * from cod_est_esami " + whereClause ; 

			  // esegue la query


			if ( myConnessione.isClosed())
			  {
				 // A closed connection is logged with the query text and reported as an exception
				 // before any statement is prepared.
				 logToOutputConsole.writeLogToSystemOutput(this, "classCodEstEsami.init - Connessione Chiusa!!!\n"+" + sql: "+ strQuery );
				 throw new RaltavikUtilException("Connessione Chiusa!!");
			  }
			ps = myConnessione.prepareStatement(strQuery);
			// The id is bound as a string parameter rather than concatenated.
			ps.setString(1, iden_esame);
			rs = ps.executeQuery();
			classRsUtil myrsUtil = new classRsUtil();

			// Only the first matching row is copied; with no match every field stays empty.
			if(rs.next ())
			{
			      this.IDEN_ESAME = myrsUtil.returnStringFromRs(rs,"IDEN_ESAME");
			      this.COD1 = myrsUtil.returnStringFromRs(rs,"COD1");
			      this.COD2 = myrsUtil.returnStringFromRs(rs,"COD2");
			      this.COD3 = myrsUtil.returnStringFromRs(rs,"COD3");
			      this.COD4 = myrsUtil.returnStringFromRs(rs,"COD4");
			      this.COD5 = myrsUtil.returnStringFromRs(rs,"COD5");
			      this.IDEN_INFOWEB_RICHIESTA = myrsUtil.returnStringFromRs(rs,"IDEN_INFOWEB_RICHIESTA");
			      this.COD6 = myrsUtil.returnStringFromRs(rs,"COD6");
			      this.COD7 = myrsUtil.returnStringFromRs(rs,"COD7");
			      this.COD8 = myrsUtil.returnStringFromRs(rs,"COD8");
			      this.DATA_INS = myrsUtil.returnStringFromRs(rs,"DATA_INS");
			      this.DATA_MOD = myrsUtil.returnStringFromRs(rs,"DATA_MOD");
			      this.DELETED = myrsUtil.returnStringFromRs(rs,"DELETED");
			      this.NUM_PRE = myrsUtil.returnStringFromRs(rs,"NUM_PRE");
			      this.ESAME_ASSOCIATO  = myrsUtil.returnStringFromRs(rs,"ESAME_ASSOCIATO");
			      this.ARRIVATODA = myrsUtil.returnStringFromRs(rs,"ARRIVATODA");
			}
	}
    catch (NullPointerException ne)
    {
      // A null connection surfaces here and is wrapped with the cause kept.
      RaltavikUtilException ae = new RaltavikUtilException(ne);
      ne.printStackTrace(); 
      throw ae;

    } 
    catch (Exception e)
    { 
 
       // Other errors become a new exception naming this class and the SQL text; the original
       // cause is only printed, not attached.
       RaltavikUtilException e1 = new RaltavikUtilException(this,"Errore SQL " + strQuery);
       e.printStackTrace(); 
      throw e1;

    } 
    finally 
    {  	
	    // The result set is closed before the statement, and close errors are ignored so nothing
	    // is thrown from finally.
	    try
	    { 
	      if(rs!=null)
	      { 
	        rs.close(); rs=null; 
	      } 
	      if(ps!=null)
	      { 
	        ps.close(); ps=null; 
	      } 
	    }
	    catch (Exception e1)
	    {
	    } 
	  } 
	  }
 
	 
    }
}
