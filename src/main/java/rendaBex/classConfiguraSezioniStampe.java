/*
 * Holds one print-section configuration row from table configura_sezioni_stampe, chosen by report
 * name and section number through a prepared statement run in the constructor. An empty report
 * name skips the query and leaves every field empty. Otherwise the first matching row's columns
 * are copied as strings. Errors are rethrown as RaltavikUtilException after the result set and
 * statement are closed. classConfiguraStampe builds one of these for each section of its report.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class classConfiguraSezioniStampe
{  
	
 
	    /**
	     * Used only while the constructor runs.
	     */
	    private Connection  myConnessione = null;

	    public String nomeReport = "";
	    public String progr_sezione = "";
	    public String campo1Where  = "";
	    public String campo2Where  = "";
	    public String campo3Where  = "";
	    public String campo4Where  = "";
	    public String campo5Where  = "";
	    
    public classConfiguraSezioniStampe ( )  
    { 
     }
    
    public classConfiguraSezioniStampe (Connection Connessione ,String nomereport,String progrSezione)  
    throws RaltavikUtilException   
    {
        this();
        myConnessione = Connessione;
        try
        {
		init(nomereport,progrSezione);
        }
        catch (RaltavikUtilException e)
        {
			          throw e;
        }
    }

    private void init ( String nomeReport,String progrSezione ) 
    throws RaltavikUtilException 
    {
   	 String strQuery = "";
	 String whereClause = "";

	 ResultSet rs = null;
				 	 
	 
	  PreparedStatement ps = null;

	  	// A null nomeReport throws NullPointerException outside the try, unwrapped. An empty
	  	// progrSezione is not checked and is still queried.
	  	if (nomeReport.equalsIgnoreCase(""))
	  	{
			// Resets fields that already start empty, so the empty-name case ends the same as a
			// fresh object.
			this.nomeReport  = "";
			this.campo1Where   = "";
			this.campo2Where   = "";
			this.campo3Where   = "";
			this.campo4Where  = "";
			this.campo5Where  = "";
			this.progr_sezione = "";
	  	}
	  	else
	  	{
	  try
	  {

		  // Both keys are bound as strings; for example, ("R1", "2") matches nome_report='R1' AND
		  // progr_sezione='2'.
		  whereClause = " Where nome_report=?"; 
		  whereClause = whereClause + " AND progr_sezione=?" ; 
		  
		  strQuery = "Select * from configura_sezioni_stampe " + whereClause ; 

		  // esegue la query
		  ps = myConnessione.prepareStatement(strQuery);
		  ps.setString(1, nomeReport);
		  ps.setString(2, progrSezione);
		  
		  rs=ps.executeQuery();
		  classRsUtil myrsUtil = new classRsUtil();
		  // Only the first row is used; no match leaves the fields empty.
		  if(rs.next ())
		  {
			this.nomeReport  = myrsUtil.returnStringFromRs(rs,"nome_report");
			this.campo1Where   = myrsUtil.returnStringFromRs(rs,"campo1_Where");
			this.campo2Where   = myrsUtil.returnStringFromRs(rs,"campo2_Where");
			this.campo3Where   = myrsUtil.returnStringFromRs(rs,"campo3_Where");
			this.campo4Where  = myrsUtil.returnStringFromRs(rs,"campo4_Where");
			this.campo5Where  = myrsUtil.returnStringFromRs(rs,"campo5_Where");
			this.progr_sezione = myrsUtil.returnStringFromRs(rs,"progr_sezione");
		  }
	  }
    catch (NullPointerException ne)
    {
      RaltavikUtilException ae = new RaltavikUtilException(ne);
      ne.printStackTrace(); 
      throw ae;

    } 
    catch (Exception e)
    { 
 
       // Replaced by a new exception carrying the class name and SQL; the original cause is only
       // printed.
       RaltavikUtilException e1 = new RaltavikUtilException(this,"Errore SQL " + strQuery);
       e.printStackTrace(); 
      throw e1;

    } 
    finally 
    {  	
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
