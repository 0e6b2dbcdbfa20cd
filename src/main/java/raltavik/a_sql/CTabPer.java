package raltavik.a_sql;

import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabPer{

	private Connection m_conConn;
	private CDataBaseIX m_db;
	private ArrayList m_tpData;

	public CTabPer(Connection cnnConn){

		//
		m_tpData = new ArrayList();
		//
		m_conConn =cnnConn;
		m_db =null;
	}

	/**
	 * Carica il record con l'IDEN indicato
	 * @param iIdentifier IDEN del record
	 */
	public void loadData(int iIdentifier) throws ISQLException{

		String strQuery=new String("");
		ResultSet rsTemp =null ;
		Statement st=null ;

		//
		clearData();
		//
		try {

			//
			if (iIdentifier>=0){
				//
				strQuery="SELECT * FROM TAB_PER WHERE IDEN = "+String.valueOf(iIdentifier);
				//
				st = m_conConn.createStatement();
				//
				rsTemp= st.executeQuery(strQuery);

				//SE RESULTSET RITORNA VALORE
				if(rsTemp.next()){

					/* Carica Riga */
					fillStruct(rsTemp);

				}

				rsTemp.close();
				st.close();
				//
				st =null;
				rsTemp =null;
			}

		} catch(Exception e){          
			// 
			e.printStackTrace();
			//throw
			throw new ISQLException(e.getMessage());
		} finally {
			try {
				if (rsTemp!=null) rsTemp.close();
				if (st!=null) st.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Carica i dati filtrati per CDC, tipo e tipo medico
	 */
	public void loadData(int iCDC, String strTipo, String strTipoMed, String strOrdine, boolean bCrescente, boolean bSoloAttivi) throws ISQLException{

		String strQuery=new String("");
		String strFiltro=new String("");
		ResultSet rsTemp =null ;
		Statement st=null ;

		//
		clearData();
		//
		try {

			//FILTRO PER IL CDC
			strQuery = CUtility.CDCFilterString(iCDC);

			//SE IL TIPO IN INPUT E' VUOTO LA STRINGA E' VUOTA
			if (strTipo!=null && strTipo.compareTo("")!=0){
				strFiltro ="TIPO='"+strTipo.replace("'","''")+"'";
			}	
			//SE IL TIPO MEDICO IN INPUT E' VUOTO LA STRINGA E' VUOTA
			if (strTipoMed!=null && strTipoMed.compareTo("")!=0){ 
				//
				if (strFiltro.compareTo("")!=0){
					strFiltro = strFiltro.concat(" AND ");
				}
				//AGGIUNGO IL TIPO MEDICO
				strFiltro = strFiltro+"TIPO_MED='"+strTipoMed.replace("'","''")+"'";
			}	
			//CONTROLLO PER VEDERE IL TIPO DI QUERY DA FARE
			if (strQuery!=null){
				strQuery = "SELECT * FROM TAB_PER WHERE "+(strFiltro.compareTo("")!=0 ? strFiltro : "1=1")+" AND CDC LIKE '"+strQuery+"'";
			}else{
				strQuery = "SELECT * FROM TAB_PER WHERE "+(strFiltro.compareTo("")!=0 ? strFiltro : "1=1")+" ";
			}
			//SE VOGLIO SOLO ATTIVI CONCATENO AD ATTIVO
			if (bSoloAttivi)
				strQuery = strQuery.concat(" AND ATTIVO = 'S'");

			//
			if (strOrdine!=null && strOrdine.compareTo("")!=0){
				if (bCrescente)
					strQuery = strQuery.concat(" ORDER BY "+strOrdine+" ASC");
				else
					strQuery = strQuery.concat(" ORDER BY "+strOrdine+" DESC");

			}

			//
			st = m_conConn.createStatement();
			//
			rsTemp= st.executeQuery(strQuery);

			//PER OGNI RIGA RESTITUITA
			while(rsTemp.next()){

				/* Carica Riga */
				fillStruct(rsTemp);
			}

			rsTemp.close();
			st.close();
			//
			st =null;
			rsTemp =null;

		} catch(Exception e){          
			// 
			e.printStackTrace();
			//throw
			throw new ISQLException(e.getMessage());
		} finally {
			try {
				if (rsTemp!=null) rsTemp.close();
				if (st!=null) st.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Legge i dati in base ai CDC dell'utente
	 */
	public void loadData(baseUser objUser, String strAlias, String strTipo, String strTipoMed, String strOrdine, boolean bCrescente, boolean bSoloAttivi) throws ISQLException {

		String strQuery=new String("");
		String strFiltro=new String("");
		ResultSet rs =null ;
		Statement st=null ;
		String strTemp="";

		//
		clearData();
		//
		try {

			//CDC DELL'UTENTE
			ArrayList CDC = CUtility.CDCArrayList(objUser, strAlias);

			//SE IL TIPO IN INPUT E' VUOTO LA STRINGA E' VUOTA
			if (strTipo!=null && strTipo.compareTo("")!=0){

				//AGGIUNGO IL TIPO
				strFiltro ="TIPO='"+strTipo.replace("'","''")+"'";

			}

			//SE IL TIPO MEDICO IN INPUT E' VUOTO LA STRINGA E' VUOTA
			if (strTipoMed!=null && strTipoMed.compareTo("")!=0){ 

				//
				if (strFiltro.compareTo("")!=0)
					strFiltro = strFiltro.concat(" AND ");

				//AGGIUNGO IL TIPO MEDICO
				strFiltro = strFiltro+"TIPO_MED='"+strTipoMed.replace("'","''")+"'";

			}

			//CONTROLLO PER VEDERE IL TIPO DI QUERY DA FARE
			if (CDC!=null && CDC.size()>0) { //--> Query con CDC

				//
				for (int i=0; i < CDC.size(); i++){
					//
					String CDCKey = (String)CDC.get(i);
					//CONTROLLO PER AGGIUNGERE E/O
					if (i==0){
						strTemp = strTemp+" AND (CDC LIKE '"+CDCKey+"'";
					}
					else
						strTemp = strTemp+" OR CDC LIKE '"+CDCKey+"'";
				}//FOR

				//AGGIUNGO LA PARENTESI CHIUSA
				strTemp = strTemp+")";
				//
				strQuery = "SELECT * FROM TAB_PER WHERE " + (strFiltro.compareTo("")!=0 ? strFiltro : "1=1")+strTemp;

			}
			else{ //--> Query normale

				//LA STRINGA SARA' COSI COMPOSTA
				strQuery = "SELECT * FROM TAB_PER WHERE "+(strFiltro.compareTo("")!=0 ? strFiltro : "1=1")+" ";
			}

			//SE VOGLIO SOLO ATTIVI CONCATENO AD ATTIVO
			if (bSoloAttivi)
				strQuery = strQuery.concat(" AND ATTIVO = 'S'");

			//
			if (strOrdine!=null && strOrdine.compareTo("")!=0){
				if (bCrescente)
					strQuery = strQuery.concat(" ORDER BY "+strOrdine+" ASC");
				else
					strQuery = strQuery.concat(" ORDER BY "+strOrdine+" DESC");

			}

			//Crea lo Statement
			st = m_conConn.createStatement();
			//Esegue la Query
			rs= st.executeQuery(strQuery);

			//PER OGNI RIGA RESTITUITA
			while(rs.next()){

				/* Carica Riga */
				fillStruct(rs);

			}

			rs.close();
			st.close();
			//
            rs =null;
            st =null;

		} catch(Exception e){          
			// 
			e.printStackTrace();
			//throw
			throw new ISQLException(e.getMessage());
		} finally {
			try {
				if (rs!=null) rs.close();
				if (st!=null) st.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Carica i dati per il visualizzatore d'oggetti
	 * 
	 * @param strDataSource tabella o vista da interrogare
	 * @param objUser utente di cui leggere i CDC
	 * @param sQueryAlias alias usato per la lettura dei CDC
	 * @throws ISQLException
	 */
	public void loadDataSetView(String strDataSource, baseUser objUser, String sQueryAlias) throws ISQLException {

		String strQuery=new String("");
		String strFiltro=new String("");
		
		ResultSet rsData =null;
        Statement stData=null ;
        
		//
		try {
			//
			clearData();

			//LEGGO I CENTRI DI COSTO DI COMPETENZA
			ArrayList CDC = CUtility.CDCArrayList(objUser, sQueryAlias);

			//CONTROLLO PER VEDERE IL TIPO DI QUERY DA FARE
			if (CDC!=null && CDC.size()>0) { //--> Query con CDC

				String sCDC="";
				
				//
				for (int i=0; i < CDC.size(); i++){
					//VALORE DEL CDC
					String CDCKey = (String)CDC.get(i);
					//CONTROLLO PER AGGIUNGERE E/O
					if (i==0)
						sCDC = sCDC+" (CDC LIKE '"+CDCKey+"'";
					else
						sCDC = sCDC+" OR CDC LIKE '"+CDCKey+"'";
				}
				
				//CHIUDO LE PARENTESI
				sCDC = sCDC+")";

				//CONCATENO
				strQuery = "SELECT * FROM " + strDataSource + " WHERE " + strFiltro + sCDC;
			}
			else{ //--> Query normale

				//CONTROLLO SE HO UNA QUERY DI FILTRO
				if(!strFiltro.equalsIgnoreCase(""))
					strQuery = "SELECT * FROM " + strDataSource + " WHERE " + strFiltro + " ";
				else
					strQuery = "SELECT * FROM " + strDataSource + " WHERE iden<0"; 

			}

			//Crea lo Statement
			stData = m_conConn.createStatement();
			//Esegue la Query
			rsData= stData.executeQuery(strQuery);

			//PER OGNI RIGA RESTITUITA
			while(rsData.next()){

				/* Carica Riga */
				fillStruct(rsData);

			}

		} catch(Exception e){          
			// 
			e.printStackTrace();
			//throw
			throw new ISQLException(e.getMessage());
		} finally {
			//
			try {
				if (rsData!=null) rsData.close();
				if (stData!=null) stData.close();
			} catch (Exception e) {
			}
			//
			rsData =null;
			stData =null;
		}
	}

	/**
	 * Carica i dati per CDC e tipo, ordinati per descrizione crescente
	 */
	public void loadData(int iCDC, String strTipo, boolean bSoloAttivi) throws ISQLException{

		try {
			//
			loadData(iCDC, strTipo, null, "DESCR", true, bSoloAttivi);
		} catch(ISQLException e){
			//
			e.printStackTrace();
			//
			throw e;
		}
	}

	/**
	 * Imposta i valori nei dati della classe in base al 
	 * recordset passato come parametro.  
	 * @param RS recordset da rendere come companente base della classe
	 */ 
	private void fillStruct(ResultSet RS) throws SQLException{      

		try {
			//
			CTabPerData tpTmp = new CTabPerData();          
			//
			tpTmp.m_iIDEN  =RS.getInt("IDEN");
			//SE IL DATO E' NULL IMPOSTA -1
			if (RS.wasNull())
				tpTmp.m_iIDEN =-1;

			//
			tpTmp.m_strCOD_DEC  = RS.getString("COD_DEC");
			if (!RS.wasNull())
				tpTmp.m_strCOD_DEC =tpTmp.m_strCOD_DEC.trim();
			//
			tpTmp.m_strDESCR  = RS.getString("DESCR");
			if (!RS.wasNull())
				tpTmp.m_strDESCR =tpTmp.m_strDESCR.trim();
			//
			tpTmp.m_strTIPO = RS.getString("TIPO");
			if (!RS.wasNull())
				tpTmp.m_strTIPO =tpTmp.m_strTIPO.trim();
			//
			tpTmp.m_strTIPO_MED = RS.getString("TIPO_MED");
			if (!RS.wasNull())
				tpTmp.m_strTIPO_MED =tpTmp.m_strTIPO_MED.trim();
			// 
			tpTmp.m_strCDC = RS.getString("CDC");		          	
			if (!RS.wasNull())
				tpTmp.m_strCDC =tpTmp.m_strCDC.trim();		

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

	/*******************************************************************************
	 * pulisce l'arrayList
	 */
	private void clearData() {
		m_tpData.clear();
	}


	/**
	 * Restituisce l'elemento di m_tpData alla posizione indicata
	 * @return il dato, oppure null se l'indice e' fuori intervallo
	 */
	public CTabPerData getData(int iIndice){
		//
		CTabPerData data=null;  
		//
		if (iIndice>=0 && iIndice <m_tpData.size()){    
			//
			data =new CTabPerData();
			//
			data =(CTabPerData)m_tpData.get(iIndice);
		}

		return data;
	}//END getData

	/*******************************************************************************
	 * Restituisce i dati contenuti in m_tpData in un arrayList di tipo CTabPerData
	 * @return array dei dati
	 */
	public ArrayList getData(){
		return m_tpData;
	}
	//END getData

}
