/*
 * Loads one tab_per row, matched on iden and optionally narrowed by an extra SQL condition, into
 * public string fields named after its columns. Constructors store the caller's connection and
 * call init. init blanks the fields for an empty id, or runs the select and copies the first match
 * through classRsUtil. It wraps failures in RaltavikUtilException.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
Oggetto  Personale
*/
public class classPersonale{
    /**
     * Borrowed from the caller, used only inside init and never closed here; null after the
     * no-argument constructor.
     */
    private Connection myConnessione = null;
    public String iden = "";
    public String descr = "";
    public String cod_dec = "";
    public String tipo = "";
    public String tipo_med = "";
    public String cdc = "";
    

    public classPersonale(){
    super();  
    }

    /**
     * With an empty id init never queries, so this only yields an object with every field empty
     * that remembers the connection.
     */
    public classPersonale(Connection myConnessione) throws RaltavikUtilException{
            this();     
            //associa la connessione
            this.myConnessione = myConnessione;
            //inizializza la classe passamdo una stringa vuota
            try
            {
            init("","");
            }catch(RaltavikUtilException us)
            {
                throw us;
            }                
    }

    public classPersonale(Connection myConnessione,String idricerca) throws RaltavikUtilException{
        //associa la connessione
        this.myConnessione = myConnessione;
        try
        {
        init(idricerca,"");
        }catch(RaltavikUtilException us)
        {
            throw us;
        }                       		
	}

    /**
     * mioFiltro is passed as SQL text, not as a bound value; an empty string means no extra
     * condition.
     */
    public classPersonale(Connection myConnessione,String idricerca,String mioFiltro) throws RaltavikUtilException{
        //associa la connessione
        this.myConnessione = myConnessione;
        try
        {
        init(idricerca,mioFiltro);
        }catch(RaltavikUtilException us)
        {
            throw us;
        }                       		
	}        
                
   /**
     * inizializza la classe
     */
    private void init(String idricerca, String mioFiltro) throws RaltavikUtilException {
    String sql = "",myWhere="";
    ResultSet myRs = null;
    PreparedStatement myPs = null;
    
    // An empty id ignores mioFiltro entirely and just blanks the fields.
    if (idricerca.equalsIgnoreCase("")){
        this.iden = "";
        this.descr = "";
        this.cod_dec = "";
        this.tipo = "";       
        this.tipo_med = "";
        this.cdc = "";
        
    }else{    
        try{
                //Preparo la Query
                myWhere =" Where tab_per.iden=?";
                
                // The filter is appended verbatim after AND, so it must be a complete condition.
                // For example, "tipo='M'" gives "Select * from tab_per  Where tab_per.iden=? AND
                // tipo='M'". Only parameter 1 is bound, so the filter carries its own literal
                // values. A null filter throws NullPointerException here, which the first catch
                // wraps.
                if (!mioFiltro.equalsIgnoreCase("")){
                    myWhere = myWhere + " AND "+mioFiltro;
                }                
                
                
                sql = "Select * from tab_per " + myWhere;
                
                
                //Richiedo il ResultSet
                myPs = this.myConnessione.prepareStatement(sql);
                myPs.setString(1, idricerca);
                myRs = myPs.executeQuery();
                classRsUtil myRsUtil = new classRsUtil();
                
                // Only the first matching row is copied; with no match the fields stay as they
                // were, empty for a new object.
                if (myRs.next() == true ) //pre posiziono il cursore
                    {
                    //mapping
                    this.iden = myRsUtil.returnStringFromRs(myRs,"iden");
                    this.descr = myRsUtil.returnStringFromRs(myRs,"descr");
                    this.cod_dec = myRsUtil.returnStringFromRs(myRs,"cod_dec");
                    this.tipo = myRsUtil.returnStringFromRs(myRs,"tipo");                    
                    this.tipo_med = myRsUtil.returnStringFromRs(myRs,"tipo_med");                    
                    this.cdc = myRsUtil.returnStringFromRs(myRs,"cdc");                    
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
            // The message holds the final query text, filter included, but neither the bound id
            // nor the original exception.
            RaltavikUtilException myErr = new RaltavikUtilException(this, "Errore SQL "+sql);
            e.printStackTrace();
            throw myErr;             
        }finally {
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
