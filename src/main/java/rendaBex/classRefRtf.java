/*
 * Fetches one refrtf row by its iden_ref key and keeps the key and its testo column as strings, or
 * leaves both empty. Constructors store the caller's connection and call init. init skips the
 * database for an empty key; otherwise it runs a parameterised select and copies the first row
 * through classRsUtil. It wraps failures in RaltavikUtilException.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
Oggetto  RefRtf
*/
public class classRefRtf{
    /**
     * Borrowed connection, used only in init and never closed here; null after the no-argument
     * constructor.
     */
    private Connection myConnessione = null;
    public String iden_ref = "";
    public String testo = "";
    

 
    public classRefRtf(){
    super();  
    }

    public classRefRtf(Connection myConnessione) throws RaltavikUtilException{
            this();     
            //associa la connessione
            this.myConnessione = myConnessione;
            //inizializza la classe passamdo una stringa vuota
            try
            {
            init("");
            }catch(RaltavikUtilException us)
            {
                throw us;
            }                
    }

    /**
     * A null idricerca throws NullPointerException from init before its try, so the caller gets it
     * unwrapped.
     */
    public classRefRtf(Connection myConnessione,String idricerca) throws RaltavikUtilException{
        //associa la connessione
        this.myConnessione = myConnessione;
        try
        {
        init(idricerca);   
        }catch(RaltavikUtilException us)
        {
            throw us;
        }        
	}
        
   /**
     * inizializza la classe
     */
    private void init(String idricerca) throws RaltavikUtilException {
    String sql = "",myWhere="";
    ResultSet myRs = null;
    PreparedStatement myPs = null;
    
    if (idricerca.equalsIgnoreCase("")){
        this.iden_ref 				= "";
        this.testo                   = "";
    }else{    
        try{
                //Preparo la Query
                myWhere =" Where refrtf.iden_ref=?";
                // Builds "Select * from refrtf  Where refrtf.iden_ref=?"; the key is bound as
                // parameter 1, never pasted into the text.
                sql = "Select * from refrtf " + myWhere;               
                //Richiedo il ResultSet
                myPs = this.myConnessione.prepareStatement(sql);
                myPs.setString(1, idricerca);
                myRs = myPs.executeQuery();
                classRsUtil myRsUtil = new classRsUtil();
                
                // Only the first matching row is read; with no match both fields stay empty
                // strings on a newly built object.
                if (myRs.next() == true ) //pre posiziono il cursore
                    {
                    //mapping
                    this.iden_ref				= myRsUtil.returnStringFromRs(myRs,"iden_ref");
                    this.testo 					= myRsUtil.returnStringFromRs(myRs,"testo");             
                    }else
                    {
                    //termino senza aver popolato la classe
                    }
                 
        }catch (NullPointerException puo) {
            RaltavikUtilException myErr = new RaltavikUtilException(puo);
            puo.printStackTrace();
            throw myErr;             
        }catch (Exception e)
        {
            RaltavikUtilException myErr = new RaltavikUtilException(this, "Errore SQL "+sql);
            e.printStackTrace();
            throw myErr;             
        }finally {
                // Runs on every path; close errors are ignored so they never replace an exception
                // thrown by the try.
                try {
                    if (myRs != null) myRs.close();
                    myRs = null;
                    if (myPs != null) myPs.close();
                    myPs =null;
                } 
                catch (Exception puo) {    
                }
            } 

        }
    }  
  
}
