package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabPrf {

	private Connection connessione;
	private CLogError log;
	//
	private ArrayList m_tpData;

	public CTabPrf(Connection cnnConn, CLogError clgLog){

		//
		m_tpData = new ArrayList();
		//
		connessione =cnnConn;
		log =clgLog;
	}
	
    /**
     * <pre>
     * Carica le prestazioni dalla tabella TAB_PRF.
     * </pre>
     * 
     * @param iPRO la chiave da utilizzare nel caricamento.
     */
    public void loadData(int iPRO) {
        
        String strQuery=new String("");
        ResultSet rsTemp =null ;
        Statement st=null ;
        
        //
        clearData();
        //
        try {	 	
	        //
	        if (iPRO>0){
	            //
	            strQuery="SELECT * FROM TAB_PRF WHERE IDEN = "+String.valueOf(iPRO)+" AND ATTIVO='S'";
	            //
	            st =connessione.createStatement();
	            //
	            rsTemp= st.executeQuery(strQuery+" ORDER BY DESCR");
	            
	            //PER OGNI RIGA RESTITUITA
	            while(rsTemp.next()){
	                
	                /* Carica Riga */
	                fillStruct(rsTemp);
	            }
	            //
	            rsTemp.close();
	            //
	            st.close();
                //
                st =null;
                rsTemp =null;
	        }
        }catch(Exception e){          
			// 
			e.printStackTrace();
			log.writeError("raltavik.a_sql.CTabPrf.loadData: "+e.getMessage());
		}finally{
			if (st!=null){
				try { st.close(); } catch(Exception ex){}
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
	            CTabPrfData tpTmp = new CTabPrfData();          
	            //
	            tpTmp.m_iIDEN  =RS.getInt("IDEN");
	            //SE IL DATO E' NULL IMPOSTA -1
	            if (RS.wasNull())
	                tpTmp.m_iIDEN =-1;
	            //
	            tpTmp.m_strCOD_DEC  =RS.getString("COD_DEC");
	            if (!RS.wasNull())
	                tpTmp.m_strCOD_DEC =tpTmp.m_strCOD_DEC.trim();
	            //
	            tpTmp.m_strDESCR  =RS.getString("DESCR");
	            if (!RS.wasNull())
	                tpTmp.m_strDESCR =tpTmp.m_strDESCR.trim();
	            //
	            //AGGIUNGO LA STRUTTURA AL VETTORE
	            m_tpData.add(tpTmp);
	      
	        } catch (Exception e) {
	            //   
	            e.printStackTrace();
	            //
	            log.writeError("raltavik.a_sql.CTabPrf.fillStruct: "+e.getMessage());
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
    public CTabPrfData getData(int iIndice){
        //
        CTabPrfData data=null;  
        //
        if (iIndice>=0 && iIndice <m_tpData.size()){    
            //
            data =new CTabPrfData();
            //
            data =(CTabPrfData)m_tpData.get(iIndice);
        }
        
        return data;
    }//END getData


    /*******************************************************************************
     * Restituisce i dati contenuti in m_tpData in un arrayList di tipo CTabPrfData
     * @return array dei dati
     */
    public ArrayList getData(){
        return m_tpData;
    }
  //END getData

}
