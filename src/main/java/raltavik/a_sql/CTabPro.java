package raltavik.a_sql;

import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabPro{

    public static final int FLT_IDEN=0, FLT_COD_DEC=1, FLT_COD_PRO=2 ;

    private Connection m_conConn;
    private CDataBaseIX m_db; 
	private ArrayList m_tpData;

	public CTabPro(Connection cnnConn){

		m_tpData = new ArrayList();
		m_conConn =cnnConn;
		m_db =null;
	}
	
	/**
	 * Costruttore che usa la connessione dati di dbIX
	 * @param dbIX
	 */
	public CTabPro(CDataBaseIX dbIX){

		m_tpData = new ArrayList();
		m_db =dbIX;
		m_conConn =m_db.m_dbDati.getConnection();
	}

    /**
     * Carica la prestazione per IDEN
     */
    public void loadData(String cDESCR,boolean bSoloAttivi) throws ISQLException{
        
        try {
            //
            loadData(cDESCR,FLT_IDEN,bSoloAttivi);
        } catch(ISQLException e){
            //
            e.printStackTrace();
            //
            throw e;
        }
    }
    
    private void clearData() {
        m_tpData.clear();
    }
    
    private void fillStruct(ResultSet RS) throws SQLException{      

        try {
            //
            CTabProData tpTmp = new CTabProData();          
  			//
			tpTmp.m_iIDEN  = RS.getInt("IDEN");
			//SE IL DATO E' NULL IMPOSTA -1
			if (RS.wasNull())
				tpTmp.m_iIDEN =-1;

			tpTmp.m_strCDC = RS.getString("CDC");		          	
			if (!RS.wasNull())
				tpTmp.m_strCDC =tpTmp.m_strCDC.trim();		

			//
			tpTmp.m_strNOME_REPORT = RS.getString("NOME_REPORT");		          	
			if (!RS.wasNull())
				tpTmp.m_strNOME_REPORT =tpTmp.m_strNOME_REPORT.trim();		

			//
			tpTmp.m_iNUM_COPIE  = RS.getInt("NUM_COPIE");
			//SE IL DATO E' NULL IMPOSTA -1
			if (RS.wasNull())
				tpTmp.m_iNUM_COPIE = -1;

            //
            tpTmp.m_strDESCR  = RS.getString("DESCR");
            if (!RS.wasNull())
                tpTmp.m_strDESCR =tpTmp.m_strDESCR.trim();
            //            
            tpTmp.m_strCOD_DEC  = RS.getString("COD_DEC");            
            if (!RS.wasNull())
                tpTmp.m_strCOD_DEC =tpTmp.m_strCOD_DEC.trim();
            
            //
            tpTmp.m_strINT_EST  = RS.getString("INT_EST");            
            if (!RS.wasNull())
                tpTmp.m_strINT_EST =tpTmp.m_strINT_EST.trim();
            
            
			//
			tpTmp.m_strCOD_PRO  = RS.getString("COD_PRO");
			if (!RS.wasNull())
				tpTmp.m_strCOD_PRO =tpTmp.m_strCOD_PRO.trim();

			//
			tpTmp.m_strCOD_STAT1  = RS.getString("COD_STAT1");
			if (!RS.wasNull())
				tpTmp.m_strCOD_STAT1 =tpTmp.m_strCOD_STAT1.trim();

            //-----------------------------------------------------------
            //AGGIUNGO LA STRUTTURA AL VETTORE
            m_tpData.add(tpTmp);    

        } catch (SQLException e) {
            //   
            e.printStackTrace();
            //
            throw e;
        }      
    } 
    
    public static void control(int iIde, Connection Cnn,boolean bOnlyActive ) throws ISQLException {

        if (iIde<0)
            throw new ISQLException("IDEN_PRO : Field undefined error");
        try {

            CTabPro tbPro =new CTabPro(Cnn);
            
            tbPro.loadData(String.valueOf(iIde),bOnlyActive);
            
            if (tbPro.getData(0)==null || tbPro.getData(0).m_strDESCR.compareTo("")==0)
                throw new ISQLException("IDEN_PRO : This field empty must be set with correct Value." +
                				" You can find that in TAB_PRO Table, field IDEN");

        } catch (ISQLException e){
            //
            e.printStackTrace();
            //
            throw e;
        }
    }
    
    
    /**
     * Carica la prestazione in base al filtro indicato
     * @param cDESCR : valore da cercare
     * @param iFilter : campo di ricerca (0=IDEN, 1=COD_DEC, 2=COD_PRO)
     */
    public void loadData(String cDESCR, int iFilter, boolean bSoloAttivi) throws ISQLException{

        String strQuery=new String("");
        
        clearData();
        
        //INIZIALIZZO LA QUERY
        try {
            
         	if (cDESCR.compareTo("")!=0){
         		
				switch (iFilter)
				{
				case FLT_IDEN:
					strQuery = "SELECT * FROM TAB_PRO WHERE IDEN = ?"; 
					if (bSoloAttivi) //QUERY PER ATTIVI
					    strQuery = strQuery.concat(" AND ATTIVO='S'");

					break;
					
				case FLT_COD_DEC:
					strQuery = "SELECT * FROM TAB_PRO WHERE COD_DEC = ?"; 
					if (bSoloAttivi) //QUERY PER ATTIVI
					    strQuery = strQuery.concat(" AND ATTIVO='S'");
					
					break;

				case FLT_COD_PRO:
					strQuery = "SELECT * FROM TAB_PRO WHERE COD_PRO = ?"; 
					if (bSoloAttivi) //QUERY PER ATTIVI
					    strQuery = strQuery.concat(" AND ATTIVO='S'");

					break;  
				}

  
                PreparedStatement st= m_conConn.prepareStatement(strQuery); 
                try {
                st.setString(1, cDESCR.trim());
                ResultSet rs= st.executeQuery();
                                
                if(rs.next()){
                    
                    /* Carica Riga */
                    fillStruct(rs);
                }
                
                rs.close();
                //
                rs =null;
                } finally {
                st.close();
                }
                st =null;
            }
        } catch(Exception e){          
            //
            e.printStackTrace();
            //throw
            throw new ISQLException(e.getMessage());
        }
    }

    /**
     * Carica le prestazioni filtrate per CDC con ordinamento opzionale
     */
    public void loadData(int iCDC,String strOrdine, boolean bCrescente, boolean bSoloAttivi) throws ISQLException{
    
        try {
    		//DICHIARAZIONI
    		int i=0;
    		//
    		String strQuery = new String("");
    		String strFiltro = new String("");
    	
    		//FILTRO PER IL CDC
    		strFiltro = CUtility.CDCFilterString(iCDC);
    	    //FILTRO PER CDC UTENTE
    		if (strFiltro!=null) {
    		    //
    			strQuery = "SELECT * FROM TAB_PRO WHERE CDC LIKE '"+strFiltro+"'";
		
    			//SE VOGLIO SOLO ATTIVI CONCATENO AD ATTIVO
    		    if (bSoloAttivi)
    		    	strQuery = strQuery.concat(" AND ATTIVO = 'S'");
			}//FILTRO DEFAULT
			else {
				//
				strQuery = "SELECT * FROM TAB_PRO";
			
		        //SE VOGLIO SOLO ATTIVI CONCATENO AD ATTIVO
		        if (bSoloAttivi)
		        	strQuery = strQuery.concat(" WHERE ATTIVO = 'S'");
			}
		
			//
			if (strOrdine!=null && strOrdine.compareTo("")!=0){

			    //
				if (bCrescente)
					strQuery = strQuery.concat(" ORDER BY "+strOrdine+" ASC");
				else
					strQuery = strQuery.concat(" ORDER BY "+strOrdine+" DESC");
		
			}

			//
		    Statement st= m_conConn.createStatement();
			try {
			ResultSet rs= st.executeQuery(strQuery);
		
			//
			clearData();
					
			while(rs.next()){
			    
			    /* Carica Riga */
			    fillStruct(rs);
			}
		
			rs.close();
			//
			rs =null;
			} finally {
			st.close();
			}
			st =null;
		} catch(Exception e){          
			// 
			e.printStackTrace();
			//throw
			throw new ISQLException(e.getMessage());
		}
    }


    /**
	 * Carica la struttura filtrata per i CDC dell'utente
	 * e per il filtro in input, con ordinamento opzionale
	 *
	 * @param objUser utente di cui leggere i CDC
	 * @param sQueryAlias alias usato per la lettura dei CDC
	 * @param strFiltro condizione SQL aggiuntiva
	 * @param strOrdine campo d'ordinamento
	 * @param bCrescente ordinamento crescente
	 * @param bSoloAttivi solo record attivi
	 */

	public void loadDataIn(baseUser objUser, String sQueryAlias, String strFiltro, String strOrdine, boolean bCrescente, boolean bSoloAttivi)  throws ISQLException {

		//DICHIARAZIONI
		int i=0;

		String sQuery=new String("");
		String sFncWhere = new String("");

		try {
				
			ArrayList arListCDC = CUtility.CDCArrayList(objUser, sQueryAlias);
	
			if (arListCDC!=null) {
	
				//
				for (i=0; i < arListCDC.size(); i++) {
						
					//
					String sKey = (String)arListCDC.get(i);
							
					//CONTROLLO PER AGGIUNGERE E/O nella WHERE
					if (i==0)
						sFncWhere = sFncWhere + " WHERE (CDC LIKE '"+sKey+"'";
					else
						sFncWhere = sFncWhere + " OR CDC LIKE '"+sKey+"'";
				}

				//AGGIUNGO LA PARENTESI CHIUSA
				sFncWhere = sFncWhere+")";
	
				sQuery="SELECT * FROM TAB_PRO "+sFncWhere;

				//LEGGO LA STRUTTURA IN BASE AI FILTRI
		    	if (strFiltro!=null && !strFiltro.equalsIgnoreCase(""))
		    		sQuery = sQuery.concat(" AND "+strFiltro);

				//SE VOGLIO SOLO ATTIVI CONCATENO AD ATTIVO
				if (bSoloAttivi)
					sQuery = sQuery.concat(" AND ATTIVO='S' ");
				
			}
			else {
	
				sQuery="SELECT * FROM TAB_PRO";

				//LEGGO LA STRUTTURA IN BASE AI FILTRI
		    	if (strFiltro!=null && !strFiltro.equalsIgnoreCase("")) {
		        	
		    		sQuery = sQuery.concat(" WHERE "+strFiltro);

					//SE VOGLIO SOLO ATTIVI CONCATENO AD ATTIVO
					if (bSoloAttivi)
						sQuery = sQuery.concat(" AND ATTIVO='S' ");
		    	}
		        //SOLO ATTIVI
		    	else if (bSoloAttivi)
					sQuery = sQuery.concat(" WHERE ATTIVO='S' ");
			}
	
			//AGGANCIO ORDER BY se richiesto dall'utente
			if (strOrdine!=null && strOrdine.compareTo("")!=0) {

			    //CRESCENTE
				if (bCrescente)
					sQuery = sQuery.concat(" ORDER BY "+strOrdine+" ASC");
				//DISCENDENTE
				else
					sQuery = sQuery.concat(" ORDER BY "+strOrdine+" DESC");
			}

			//
			Statement st= m_conConn.createStatement();
			try {
			ResultSet rs= st.executeQuery(sQuery);
			//
			clearData();
			//
			while(rs.next()){
		
				/* Carica Riga */
				fillStruct(rs);
			}
		
			rs.close();
			//
			rs =null;
			} finally {
			st.close();
			}
			st =null;
		} catch(Exception e){          
			// 
			e.printStackTrace();
			//throw
			throw new ISQLException(e.getMessage());
		}
	}
    

    /**
     * Restituisce l'elemento di m_tpData alla posizione indicata
     * @return il dato, oppure null se l'indice e' fuori intervallo
     */
    public CTabProData getData(int iIndice){
        //
        CTabProData data=null;  
        //
        if (iIndice>=0 && iIndice <m_tpData.size()){    
            //
            data =new CTabProData();
            //
            data =(CTabProData)m_tpData.get(iIndice);
        }
        
        return data;
    }//END getData


    /**
     * Restituisce i dati contenuti in m_tpData in un arrayList di tipo CTabProData
     * @return array dei dati
     */
    public ArrayList getData(){
        return m_tpData;
    }
  //END getData

}
