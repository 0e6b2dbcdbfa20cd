/*
 * Loads the print configuration for a funzioneChiamante and cdc pair from table configura_stampe,
 * then collects that report's sections. After copying the first matching row, it queries
 * configura_sezioni_stampe for the report name, ordered by progr_sezione. It builds one
 * classConfiguraSezioniStampe per row, and each of those runs its own query on the same
 * connection. If either key is empty or no row matches, the fields stay empty and
 * vectSezioniStampe stays null. SQL errors come back as RaltavikUtilException.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class classConfiguraStampe
{  
	    private Connection  myConnessione = null;

	    public String funzioneChiamante = "";
	    public String nomeReport = "";
	    public String cdc = "";
	    public String num_copie = "";
	    public String flag_std = "";
	    public String processClass = "";
	    /**
	     * Null when no configuration or no section rows are found; it is never an empty vector.
	     */
	    public Vector<classConfiguraSezioniStampe> vectSezioniStampe = null;
    public classConfiguraStampe ( )  
    { 
     }
    
    public classConfiguraStampe (Connection Connessione
    		,String funzioneChiamante
    		,String cdc )  
    throws RaltavikUtilException   
    {
        this();
        myConnessione = Connessione;
        try
        {
		init(funzioneChiamante,cdc);
        }
        catch (RaltavikUtilException e)
        {
			          throw e;
        }
    }

    private void init ( String funzioneChiamante
    		,String cdc ) 
    throws RaltavikUtilException 
    {
   	 String strQuery = "";
	 String whereClause = "";

	 ResultSet rs = null;
				 	 
	 
	  PreparedStatement ps = null;
	  // temp stays null unless a section row exists; i counts rows so the vector is created on the
	  // first one.
	  Vector<classConfiguraSezioniStampe> temp = null;
	  int i=0;
	  
	  	// Null arguments throw NullPointerException here, outside the try, unwrapped.
	  	if (funzioneChiamante.equalsIgnoreCase("") ||
	  		cdc.equalsIgnoreCase(""))
	  	{
			this.funzioneChiamante  = "";
			this.cdc   = "";
			this.num_copie   = "";
			this.flag_std   = "";
			this.nomeReport  = "";
			this.processClass  = "";
			this.vectSezioniStampe = null;
	  	}
	  	else
	  	{
	  try
	  {

		  whereClause = " Where funzione_chiamante=?"; 
		  whereClause = whereClause + " AND cdc=?"; 
		  
		  strQuery = "Select * from configura_stampe " + whereClause ; 

		  // esegue la query
		  ps = myConnessione.prepareStatement(strQuery);
		  ps.setString(1, funzioneChiamante);
		  ps.setString(2, cdc);
		  
		  rs=ps.executeQuery();
		  classRsUtil myrsUtil = new classRsUtil();
		  if(rs.next ())
		  {
			this.funzioneChiamante  = myrsUtil.returnStringFromRs(rs,"funzione_chiamante");
			this.cdc   = myrsUtil.returnStringFromRs(rs,"cdc");
			this.num_copie   = myrsUtil.returnStringFromRs(rs,"num_copie");
			this.flag_std   = myrsUtil.returnStringFromRs(rs,"flag_std");
			this.nomeReport  = myrsUtil.returnStringFromRs(rs,"nome_report");
			this.processClass  = myrsUtil.returnStringFromRs(rs,"processClass");
			
			// The first query's resources are closed and nulled before reuse, so the finally block
			// closes only the second query's.
			rs.close();
			rs=null;
			ps.close();
			ps=null;
		  	  strQuery = " where nome_report=? order by progr_sezione";
			  strQuery = "Select * from configura_sezioni_stampe"+strQuery;
				// esegue la query
			  ps = myConnessione.prepareStatement(strQuery);
			  // Binds the field nomeReport just read from the row, not a parameter. For example, a
			  // row with nome_report R1 loads R1's sections in progr_sezione order.
			  ps.setString(1, nomeReport);
			  rs=ps.executeQuery();
			  while(rs.next ())
			  {
				  if (i==0) temp = new Vector<classConfiguraSezioniStampe>() ;
				  // Each section object prepares its own statement on the same connection while
				  // this result set is still open. The connection must therefore allow several
				  // open statements at once.
				  temp.add(new classConfiguraSezioniStampe(myConnessione,nomeReport,myrsUtil.returnStringFromRs(rs,"progr_sezione")));
				  i++;
			  }
			this.vectSezioniStampe = temp;
	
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
 
       // Failures after the sections query is built report that query's text rather than the first
       // one.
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
