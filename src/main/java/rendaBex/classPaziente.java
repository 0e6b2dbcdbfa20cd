/*
 * Loads one anag row, matched on its iden column, into public string fields named after the
 * columns, or leaves those fields empty. Constructors that take a connection store it and call
 * init. init either blanks the fields for an empty id, or runs a parameterised select and copies
 * the first matching row through classRsUtil. Failures inside the query come back as
 * RaltavikUtilException after closing of the result set and statement is attempted. The connection
 * itself is never closed here, so it stays the caller's to manage.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
Oggetto  Paziente
*/
public class classPaziente{
    /**
     * Set only by the connection constructors and read only by init; it stays null after the
     * no-argument constructor, so that object can never load a row.
     */
    private Connection myConnessione = null;
    /**
     * Each public field mirrors the anag column of the same name and starts as an empty string,
     * which is also what remains when no row matches.
     */
    public String iden = "";
    public String cogn = "";
    public String nome = "";
    public String sesso = "";
    public String data = "";
    public String indir = "";
    public String com_nasc = "";
    public String com_res = "";
    public String prov = "";
    public String readonly = "";
    public String cap = "";
    public String tel = "";
    public String iden_prf = "";
    public String note = "";
    public String cod_fisc = "";
    public String cusl = "";
    public String creg = "";
    public String tessera_sanitaria = "";
    public String id_anag_remota = "";
    public String stato_cartella = "";
    public String data_morte = "";
    public String id_paz_dicom = "";
    public String email = "";
    public String iden_med_base = "";
    public String deleted = "";
    

    public classPaziente(){
    super();  
    }

    /**
     * Stores the connection and calls init with an empty id, which skips the database and only
     * blanks the fields; the catch rethrows the same exception unchanged.
     */
    public classPaziente(Connection myConnessione) throws RaltavikUtilException{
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
     * Stores the connection and loads the row whose iden equals idricerca. A null idricerca throws
     * NullPointerException from the test at the top of init, before its try, so it reaches the
     * caller unwrapped.
     */
    public classPaziente(Connection myConnessione,String idricerca) throws RaltavikUtilException{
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
    
    // An empty id skips the query and sets the fields to empty strings; equalsIgnoreCase against
    // "" matches only the empty string, so a value such as a single space still triggers a lookup.
    if (idricerca.equalsIgnoreCase("")){
        this.iden = "";
        this.cogn = "";
        this.nome = "";
        this.sesso = "";
        this.data = "";
        this.indir = "";
        this.com_nasc = "";
        this.com_res = "";
        this.prov = "";
        this.readonly = "";
        this.cap = "";
        this.tel = "";
        this.iden_prf = "";
        this.note = "";
        this.cod_fisc = "";
        this.cusl = "";       
        this.creg = "";        
        this.tessera_sanitaria = "";
        this.stato_cartella = "";
        this.data_morte = "";
        this.id_paz_dicom = "";
        this.email         = "";
        this.iden_med_base = "";
        this.deleted = "";
    }else{    
        try{
                //Preparo la Query
                myWhere =" Where anag.iden=?";
                // The concatenation yields "Select * from anag  Where anag.iden=?" with two
                // spaces. The id is bound as parameter 1 rather than pasted into the text, and
                // this text is what the error message below reports.
                sql = "Select * from anag " + myWhere;               
                //Richiedo il ResultSet
                myPs = this.myConnessione.prepareStatement(sql);
                myPs.setString(1, idricerca);
                myRs = myPs.executeQuery();
                classRsUtil myRsUtil = new classRsUtil();
                
                // Only the first row is read. If nothing matches, the fields keep their current
                // values, which for a newly built object are all empty strings.
                if (myRs.next() == true ) //pre posiziono il cursore
                    {
                    //mapping
                    this.iden = myRsUtil.returnStringFromRs(myRs,"iden");
                    this.cogn = myRsUtil.returnStringFromRs(myRs,"cogn");
                    this.nome = myRsUtil.returnStringFromRs(myRs,"nome");
                    this.sesso = myRsUtil.returnStringFromRs(myRs,"sesso");
                    this.data = myRsUtil.returnStringFromRs(myRs,"data");
                    this.indir = myRsUtil.returnStringFromRs(myRs,"indir");
                    this.com_nasc = myRsUtil.returnStringFromRs(myRs,"com_nasc");
                    this.com_res = myRsUtil.returnStringFromRs(myRs,"com_res");
                    this.prov = myRsUtil.returnStringFromRs(myRs,"prov");
                    this.readonly = myRsUtil.returnStringFromRs(myRs,"readonly");
                    this.cap = myRsUtil.returnStringFromRs(myRs,"cap");
                    this.tel = myRsUtil.returnStringFromRs(myRs,"tel");
                    this.iden_prf = myRsUtil.returnStringFromRs(myRs,"iden_prf");
                    this.note = myRsUtil.returnStringFromRs(myRs,"note");
                    this.cod_fisc = myRsUtil.returnStringFromRs(myRs,"cod_fisc");
                    this.cusl = myRsUtil.returnStringFromRs(myRs,"cusl");                   
                    this.creg = myRsUtil.returnStringFromRs(myRs,"creg");                   
                    this.tessera_sanitaria = myRsUtil.returnStringFromRs(myRs,"tessera_sanitaria");
                    this.stato_cartella = myRsUtil.returnStringFromRs(myRs,"stato_cartella");
                    this.data_morte = myRsUtil.returnStringFromRs(myRs,"data_morte");
                    this.id_paz_dicom = myRsUtil.returnStringFromRs(myRs,"id_paz_dicom");
                    this.email = myRsUtil.returnStringFromRs(myRs,"email");
                    this.iden_med_base = myRsUtil.returnStringFromRs(myRs,"iden_med_base");
                    this.deleted = myRsUtil.returnStringFromRs(myRs,"deleted");
                    }else
                    {
                    //termino senza aver popolato la classe
                    }
                 
        }catch (NullPointerException puo) {
            // A NullPointerException inside the try, for example from a null connection, is
            // wrapped together with its cause; every other failure falls to the next catch.
            RaltavikUtilException myErr = new RaltavikUtilException(puo);
            puo.printStackTrace();
            throw myErr;             
        }catch (Exception e)
        {
            // Other failures are replaced by an exception built from this object and the SQL text;
            // the original exception is not passed on, only printed, and the bound id appears
            // nowhere.
            RaltavikUtilException myErr = new RaltavikUtilException(this, "Errore SQL "+sql);
            e.printStackTrace();
            throw myErr;             
        }finally {
                // Cleanup runs on success and failure alike; the empty catch means a close error
                // never replaces an exception already thrown by the try.
                try {
                    if (myRs != null) myRs.close();
                    myRs = null;
                    myPs.close();
                    myPs =null;
                } 
                catch (Exception puo) {    
                }
            } 

        }
    }  
  
}
