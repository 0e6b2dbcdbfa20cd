/*
 * Loads one tab_pro row, matched on iden, into public string fields that mirror its columns, or
 * leaves them empty. Constructors keep the caller's connection and call init. init either blanks
 * every field for an empty id, or runs a parameterised select and copies the first row through
 * classRsUtil. It then attempts to close the result set and statement on every path. Failures come
 * back as RaltavikUtilException.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
Oggetto  Provenienza
*/
public class classProvenienza{
    /**
     * Used only by init and never closed here; null for objects built with the no-argument
     * constructor.
     */
    private Connection myConnessione = null;
    /**
     * Every field starts as an empty string and is overwritten only when a row is found, so
     * all-empty fields mean either no lookup was made or nothing matched.
     */
    public String iden = "";
    public String attivo = "";
    public String cdc = "";
    public String classe_anag_remota = "";
    public String cod_cup = "";
    public String cod_dec = "";
    public String cod_pro = "";
    public String cod_stat1 = "";
    public String cod_stat2 = "";
    public String colore = "";
    public String descr = "";
    public String descr2 = "";
    public String iden_onere_def = "";
    public String int_est = "";
    public String nome_report = "";
    public String num_copie = "";
    public String ricerca_anagrafica = "";
    public String telefono = "";
    
    
 
    public classProvenienza(){
    super();  
    }

    /**
     * Gives a blank object that remembers the connection, because init("") performs no query.
     */
    public classProvenienza(Connection myConnessione) throws RaltavikUtilException{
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
     * Looks up idricerca; a null id throws NullPointerException from the equalsIgnoreCase test
     * before the try, so it is not wrapped.
     */
    public classProvenienza(Connection myConnessione,String idricerca) throws RaltavikUtilException{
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
        this.iden = "";
        this.attivo 				= "";
        this.cdc					=       "";
        this.classe_anag_remota 	=       "";
        this.cod_cup				=       "";
        this.cod_dec 				=       "";
        this.cod_pro 				=   	"";
        this.cod_stat1 				=       "";                        
        this.cod_stat2 				=       "";
        this.colore 				=       "";
        this.descr 					=       "";
        this.descr2 				=       "";
        this.iden_onere_def 		=       "";
        this.int_est 				=       "";
        this.nome_report 			=       "";
        this.num_copie 				=       "";
        this.ricerca_anagrafica 	=       "";
        this.telefono 				=       "";
    }else{    
        try{
                //Preparo la Query
                myWhere =" Where iden=?";
                // The resulting text is "Select * from tab_pro  Where iden=?", with the id bound
                // as parameter 1 instead of being concatenated.
                sql = "Select * from tab_pro " + myWhere;               
                //Richiedo il ResultSet
                myPs = this.myConnessione.prepareStatement(sql);
                myPs.setString(1, idricerca);
                myRs = myPs.executeQuery();
                classRsUtil myRsUtil = new classRsUtil();
                
                // At most one row is mapped, even if several share the same iden; an empty result
                // leaves every field empty.
                if (myRs.next() == true ) //pre posiziono il cursore
                    {
                    //mapping
                    this.iden = myRsUtil.returnStringFromRs(myRs,"iden");
                    // Every value is held as a String whatever the column type, so a field such as
                    // num_copie must be parsed by callers before any arithmetic.
                    this.attivo 				= myRsUtil.returnStringFromRs(myRs,"attivo");
                    this.cdc					= myRsUtil.returnStringFromRs(myRs,"cdc");
                    this.classe_anag_remota 	= myRsUtil.returnStringFromRs(myRs,"classe_anag_remota");
                    this.cod_cup				= myRsUtil.returnStringFromRs(myRs,"cod_cup");
                    this.cod_dec 				= myRsUtil.returnStringFromRs(myRs,"cod_dec");
                    this.cod_pro 				= myRsUtil.returnStringFromRs(myRs,"cod_pro");
                    this.cod_stat1 				= myRsUtil.returnStringFromRs(myRs,"cod_stat1");                        
                    this.cod_stat2 				= myRsUtil.returnStringFromRs(myRs,"cod_stat2");
                    this.colore 				= myRsUtil.returnStringFromRs(myRs,"colore");
                    this.descr 					= myRsUtil.returnStringFromRs(myRs,"descr");
                    this.descr2 				= myRsUtil.returnStringFromRs(myRs,"descr2");
                    this.iden_onere_def 		= myRsUtil.returnStringFromRs(myRs,"iden_onere_def");
                    this.int_est 				= myRsUtil.returnStringFromRs(myRs,"int_est");
                    this.nome_report 			= myRsUtil.returnStringFromRs(myRs,"nome_report");
                    this.num_copie 				= myRsUtil.returnStringFromRs(myRs,"num_copie");
                    this.ricerca_anagrafica 	= myRsUtil.returnStringFromRs(myRs,"ricerca_anagrafica");
                    this.telefono 				= myRsUtil.returnStringFromRs(myRs,"telefono");                    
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
            // Failures other than null pointers carry only this object and the query text; the
            // bound id and the cause are not passed on.
            RaltavikUtilException myErr = new RaltavikUtilException(this, "Errore SQL "+sql);
            e.printStackTrace();
            throw myErr;             
        }finally {
                // The empty catch keeps a close error from replacing either a normal return or an
                // exception already in flight from the try.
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
