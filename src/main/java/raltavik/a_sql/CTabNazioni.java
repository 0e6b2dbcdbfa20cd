package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabNazioni {

    private Connection connessione;
    private CLogError log;
    //
    private ArrayList m_tpData;

	public CTabNazioni(Connection cnnConn, CLogError clgLog){
	
		//
		m_tpData = new ArrayList();
		//
        connessione =cnnConn;
        log =clgLog;
	}
	
	/**
     * Carica la nazione attiva e non cancellata con il codice indicato.
     * @param strCODICE codice della nazione
     */
    public void loadData(String strCODICE){
        
        String strQuery=new String("");
        ResultSet rsTemp =null ;
        Statement st=null ;
        
        //
        clearData();
        //
        try {   
            //
            if (strCODICE!=null){
               //
                strCODICE =strCODICE.trim();
                //RADDOPPIO GLI APICI NEL VALORE
                strQuery="SELECT * FROM TAB_NAZIONI WHERE COD = '"+strCODICE.replace("'","''")+"' AND ATTIVO='S' AND DELETED='N'";
                //
                st =connessione.createStatement();
                //
                rsTemp= st.executeQuery(strQuery);
                
                //PER OGNI RIGA RESTITUITA
                while(rsTemp.next()){
                	// Carica Riga
                    fillStruct(rsTemp);        
                }
                //
                rsTemp.close();
                //
                st.close();
                //
                st =null;
                rsTemp =null;
            }//END IF CODICE             	 
            
        } catch(Exception e){          
            //
            e.printStackTrace();
            log.writeError("raltavik.a_sql.CTabNazioni.loadData(): "+e.getMessage());             
        } finally {
            //CHIUDO LE RISORSE RIMASTE APERTE
            try {
                if (rsTemp!=null) rsTemp.close();
            } catch(Exception e){
                log.writeError("raltavik.a_sql.CTabNazioni.loadData(): "+e.getMessage());
            }
            try {
                if (st!=null) st.close();
            } catch(Exception e){
                log.writeError("raltavik.a_sql.CTabNazioni.loadData(): "+e.getMessage());
            }
        }
   }
    
    
    /**
     * Imposta i valori nei dati della classe in base al 
     * recordset passato come parametro.  
     * @param RS recordset da rendere come companente base della classe
     */ 
	private void fillStruct(ResultSet RS) {      
	        try {
	            //
	            CTabNazioniData cnaTmp = new CTabNazioniData();          
	            //
	            cnaTmp.m_iIDEN  =RS.getInt("IDEN");
	            //SE IL DATO E' NULL IMPOSTA -1
	            if (RS.wasNull())
	                cnaTmp.m_iIDEN =-1;
	            //
	            cnaTmp.m_strCOD  =RS.getString("COD");
	            if (!RS.wasNull())
	                cnaTmp.m_strCOD =cnaTmp.m_strCOD.trim();
	            //
	            cnaTmp.m_strDESCR  =RS.getString("DESCR");
	            if (!RS.wasNull())
	                cnaTmp.m_strDESCR =cnaTmp.m_strDESCR.trim();
	            //
	            //AGGIUNGO LA STRUTTURA AL VETTORE
	            m_tpData.add(cnaTmp);
	      
	        } catch (Exception e) {
	            //   
	            e.printStackTrace();
	            //
	            log.writeError("raltavik.a_sql.CTabNazioni.fillStruct(): "+e.getMessage());
	        }      
	} 

	 /*******************************************************************************
     * Pulisce l'arrayList
     */
    private void clearData() {
        m_tpData.clear();
    }

    
    /**
     * Restituisce l'elemento di m_tpData alla posizione indicata
     * @return il dato, oppure null se l'indice e' fuori intervallo
     */
    public CTabNazioniData getData(int iIndice){
        //
        CTabNazioniData data=null;  
        //
        if (iIndice>=0 && iIndice <m_tpData.size()){    
            //
            data =new CTabNazioniData();
            //
            data =(CTabNazioniData)m_tpData.get(iIndice);
        }
        
        return data;
    }//END getData


    /*******************************************************************************
     * Restituisce i dati contenuti in m_tpData in un arrayList di tipo CTabNazioniData
     * @return array dei dati
     */
    public ArrayList getData(){
        return m_tpData;
    }
  //END getData

}
