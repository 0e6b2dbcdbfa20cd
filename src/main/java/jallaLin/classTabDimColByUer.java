/*
 * Stores and saves a per-user column width for one worksheet field in TAB_DIM_COL_BY_USER. The
 * four-argument constructor selects the active row for field, worksheet type and user and copies
 * its width into larghezza. updateTabDimColByUser looks for that active row again, then inserts a
 * new row or updates the width. controlloRidimensionamentoColonna fills the fields from request
 * values, then calls the update through the overload that supplies the user's connection and
 * login, which are instance state shared by both steps.
 */
package jallaLin;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;

import velsaRia.logToOutputConsole;

/**
 * Raltavik Utility <BR>
    Class to update  <BR>
 */

 

public class classTabDimColByUer {
    /**
     * Public and set directly by controlloRidimensionamentoColonna; with tipo_wk and webuser it
     * forms the key used in each query here.
     */
    public String  nome_campo="";  
    public String  tipo_wk="";
    /**
     * Width kept as text and written quoted into the SQL; empty until init finds an active row or
     * a caller sets it.
     */
    public String  larghezza="";
    private String  webuser="";   
 
	/**
	 * Stays null after the no-argument constructor, so the no-argument updateTabDimColByUser fails
	 * with "Connection null" unless the two-argument overload has set it first.
	 */
	private Connection conn=null;
	
    public classTabDimColByUer() 
    {
    	
    }
    public classTabDimColByUer(Connection w_conn,String w_nome_campo,String w_tipo_wk,String w_uwebuser) throws RaltavikHttpException
    {
     	this.init(w_conn,w_nome_campo,w_tipo_wk,w_uwebuser);
    }
    
    /**
     * Loads the stored width for one field, worksheet type and user, considering only rows with
     * attivo='S'. When no row matches, larghezza stays empty. Query failures are rethrown as
     * RaltavikHttpException.
     */
    private void init(Connection w_conn,String w_nome_campo,String w_tipo_wk,String w_uwebuser)  throws RaltavikHttpException
    {
    	ResultSet cFields =  null;
    	String sql="";
    	
    	this.nome_campo             =w_nome_campo;
		this.tipo_wk         =w_tipo_wk;
		this.webuser           =w_uwebuser; 
		this.conn=w_conn;
		
 		
		// The first_rows(1) hint asks the database to optimise for the first row, since only that
		// row is read below.
		sql    +="Select /*+ first_rows(1) */  * ";
		sql    +=" from TAB_DIM_COL_BY_USER ";
		sql    +=" where nomecampo='"+classStringUtil.repapici(this.nome_campo)+"'";
		sql    +=" AND  tipo_wk='"+classStringUtil.repapici(this.tipo_wk)+"'";
		sql    +=" AND  webuser='"+classStringUtil.repapici(this.webuser)+"'";
		sql    +=" AND  attivo='S'";
		
		
		TableResultSet cnav = new TableResultSet();
		try{
			classRsUtil crs = new classRsUtil(); 
			cFields = cnav.returnResultSet( conn, sql);
	    	if(cFields.next())
	    	{
	    		 this.larghezza       =crs.returnStringFromRs( cFields, "larghezza");       
	    	}
	    	
			
		}
		catch(Exception expo1)
		{
			expo1.printStackTrace();
			throw new RaltavikHttpException(expo1);
		}finally
 	    {
 	    	try{
		   		if(cFields!=null) cFields.close(); cFields=null;
		   		cnav.close(); cnav=null;
			 }
		   	 catch(Exception eccc)
            {
		   		 eccc.printStackTrace();
		    }
 	    }
    	
    }
   
    
    public void updateTabDimColByUser() throws RaltavikHttpException
    {
    	TableInsert cINS=null;
    	TableUpdate cUPD=null;
 
		String sql="";
		
		ResultSet cFields =  null;
		boolean exist=false;
		
		try
		{
			if(this.conn==null)throw new RaltavikHttpException("updateTabDimColByUser - Connection null");
			if(this.conn.isClosed())throw new RaltavikHttpException("updateTabDimColByUser - Connection closed");
	 
			// Only the update rejects an empty webuser; init runs its select with whatever value
			// it is given.
			if(this.webuser.equalsIgnoreCase("")) throw new RaltavikHttpException("updateTabDimColByUser - Webuser null");
        
				sql    +="Select /*+ first_rows(1) */  * ";
				sql    +=" from TAB_DIM_COL_BY_USER ";
				sql    +=" where nomecampo='"+classStringUtil.repapici(this.nome_campo)+"'";
				sql    +=" AND  tipo_wk='"+classStringUtil.repapici(this.tipo_wk)+"'";
				sql    +=" AND  webuser='"+classStringUtil.repapici(this.webuser)+"'";
				sql    +=" AND  attivo='S'";
				
				
				TableResultSet cnav = new TableResultSet();
				try{
					new classRsUtil(); 
			    	cFields = cnav.returnResultSet( this.conn, sql);
			    	if(cFields.next())exist=true;
			    	
					
				}
				catch(Exception expo1)
				{
					expo1.printStackTrace();
					throw new RaltavikHttpException(expo1);
				}finally
		 	    {
		 	    	try{
				   		if(cFields!=null) cFields.close(); cFields=null;
				   		cnav.close(); cnav=null;
					 }
				   	 catch(Exception eccc)
		            {
				   		 eccc.printStackTrace();
				    }
		 	    }
			
       		// No active row matched, so a new row is inserted with the current width; insert
       		// failures are only printed, and the method still returns normally.
       		if(exist==false)
       		{
    			sql ="INSERT INTO TAB_DIM_COL_BY_USER ";
    			sql +="(nomecampo, tipo_wk, webuser, larghezza)";
    			sql +=" VALUES ";
    			sql +=" (";
    			
    			sql +="'"+classStringUtil.repapici(this.nome_campo)+"',";
    			sql +="'"+classStringUtil.repapici(this.tipo_wk)+"',";
    			sql +="'"+classStringUtil.repapici(this.webuser)+"',";
    			sql +="'"+classStringUtil.repapici(this.larghezza)+"'";

    			 
       	    	sql  +=")";
        		 
        		 
     			 try{
       				 cINS = new  TableInsert();
       				 cINS.insertQuery(this.conn, sql);
       				 
       			 }catch(Exception expo2){
       				 expo2.printStackTrace();
       			 }
       			 finally{
       				try{
       					
       					cINS.close(); cINS=null;
       					 
       				}
       				catch(Exception eccc)
       				{
           			 eccc.printStackTrace();
       				}
       	        }
       		
       		}else{
       		
       			// This UPDATE has no attivo filter, so it changes the width on every row for that
       			// field, type and user, active or not; its failures are also only printed.
       			sql    ="update TAB_DIM_COL_BY_USER ";

       			sql +=" set larghezza='"+classStringUtil.repapici(this.larghezza)+"'";
    			
       			sql +=" WHERE nomecampo ='"+classStringUtil.repapici(this.nome_campo)+"'";
      		    sql +=" AND tipo_wk='"+classStringUtil.repapici(this.tipo_wk)+"'";
      		    sql +=" AND webuser='"+classStringUtil.repapici(this.webuser)+"'";
      		  
       			 try{
       				cUPD = new  TableUpdate();
       				cUPD.updateQuery(this.conn, sql);
       			 }catch(Exception e){
       				 e.printStackTrace();
       			 }
       			 finally{
       				try{
       					cUPD.close(); cUPD=null;
       				 }
       				 catch(Exception eccc)
       				 {
       					 eccc.printStackTrace();
       				 }
       			 }
       			
       		}
       				
       	}catch( Exception expox ){
			 // Every failure, including the checks above, leaves wrapped in a new
			 // RaltavikHttpException.
			 throw new RaltavikHttpException(expox);					 					 
		}
    			
    	
    }
    /**
     * Sets the connection and user that the no-argument update needs, replacing any set by the
     * constructor, and rethrows its exception unchanged.
     */
    public void updateTabDimColByUser(Connection w_conn,String w_uwebuser) throws RaltavikHttpException
    {
    	 this.conn=w_conn;
    	 this.webuser=w_uwebuser;
    	 try{
    	 updateTabDimColByUser();
    	 }catch(RaltavikHttpException expox){ throw expox;}
    	    	  
    }
    /**
     * For example, field "PREZZO", width "120" and type "ORD" lead to a lookup of the user's
     * active row, then either an INSERT with those values or an UPDATE setting larghezza to 120. A
     * null or empty field name returns before any database work.
     */
    public static void controlloRidimensionamentoColonna(baseUser cUser,String w_nome_campo,String w_larghezza,String w_tipo_wk)
    {
 
         classTabDimColByUer dbTab =null;
    	
    	if(w_nome_campo==null)return;
    	if(w_nome_campo.equalsIgnoreCase(""))return;
 

    	
    	// The no-argument constructor skips the initial select, so the width passed in is the one
    	// written.
    	dbTab =new classTabDimColByUer(); 
    	dbTab.nome_campo             =w_nome_campo;
		dbTab.tipo_wk         =w_tipo_wk;
		dbTab.larghezza       =w_larghezza;
		 
    	try{
    		
			dbTab.updateTabDimColByUser(cUser.db.getWebConnection(),cUser.login);
			
	
    	}catch(Exception expo1){
    		// Errors are written to the console and not propagated; the message comes from the
    		// exception's cause.
    		String errore="controlloRidimensionamentoColonna - Error resizing: "+expo1.getCause().getMessage();
    		logToOutputConsole.writeLogToSystemOutput("controlloRidimensionamentoColonna",errore);
    	}
    }
 

}
