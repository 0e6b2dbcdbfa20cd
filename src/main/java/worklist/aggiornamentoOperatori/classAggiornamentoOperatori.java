package worklist.aggiornamentoOperatori;

import rendaBex.structErroreControllo;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class classAggiornamentoOperatori {
	public classAggiornamentoOperatori() {
	}
	
	/**
	 * Questo metodo viene utilizzato per aggiornare i med. refertanti, l'operatore e il reparto
	 * di un referto in base ad una where clause.
	 * @param connOracle connessione al database
	 * @param idenMedRefertoNEW med. refertante (obbligatorio)
	 * @param idenMedRefertoOLD secondo med. refertante (facoltativo)
	 * @param idenOperatoreNEW operatore (facoltativo)
	 * @param idenReparto reparto (obbligatorio)
	 * @param whereClause where clause dell'aggiornamento (obbligatoria)
	 * @return esito dell'operazione
	 */
	public rendaBex.structErroreControllo classAggiornamOperatoriReferto(Connection connOracle,String idenMedRefertoNEW,String idenMedRefertoOLD,String idenOperatoreNEW,String idenReparto,String whereClause){
		PreparedStatement psUpdate;
		String strSQLupdate,strSQLupdateEsami;
		Object tmp0;
		structErroreControllo structReturn;
		psUpdate = null;
		strSQLupdate = "";
		strSQLupdateEsami = "";
		
		structReturn = new structErroreControllo(false, "");
		
		//Controllo variabili
		if (connOracle == null){
			structReturn.bolError = true;
			structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Connessione nulla";
			
			return structReturn;
		}//fine connessione nulla
		
		try{
			if (connOracle.isClosed()){
				structReturn.bolError = true;
				structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Connessione chiusa";
				
				return structReturn;
			}//fine connessione chiusa
		}catch(Exception ex){
			structReturn.bolError = true;
			structReturn.strDescrErrore = ex.getMessage();
			
			return structReturn;
		}
		
		if (idenMedRefertoNEW.equalsIgnoreCase("")){
			structReturn.bolError = true;
			structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Med.Refertante vuoto";
			
			return structReturn;
		}//fine med.refertante vuoto
		
		if (idenReparto.equalsIgnoreCase("")){
			structReturn.bolError = true;
			structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Reparto vuoto";
			
			return structReturn;
		}//fine reparto vuoto
		
		if (whereClause.equalsIgnoreCase("")){
			structReturn.bolError = true;
			structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Where vuota";
			
			return structReturn;
		}//fine where vuota
		
		//Costruisco la query. 

		strSQLupdate = "UPDATE REFERTI SET ";

		strSQLupdate = strSQLupdate + " iden_med=?";

		if (!idenMedRefertoOLD.equalsIgnoreCase("")){
			strSQLupdate = strSQLupdate + ", iden_med2=?";
		}//fine med.refertoOLD NON vuoto

		if (!idenOperatoreNEW.equalsIgnoreCase("")){
			strSQLupdate = strSQLupdate + ", iden_ope=?";
		}//fine operatore NON vuoto

	
		//Reparto
		strSQLupdate = strSQLupdate + ", reparto=?";
		
		//Aggiungo la where
		//Concateno alla query la where clause.
		strSQLupdate = strSQLupdate + " WHERE "+whereClause;
		
		try{
			//Preparo l'aggiornamento, i valori passano come parametri nell'ordine della query
			psUpdate = connOracle.prepareStatement(strSQLupdate);
			int idx = 1;
			psUpdate.setString(idx++, idenMedRefertoNEW);
			if (!idenMedRefertoOLD.equalsIgnoreCase("")){
				psUpdate.setString(idx++, idenMedRefertoOLD);
			}
			if (!idenOperatoreNEW.equalsIgnoreCase("")){
				psUpdate.setString(idx++, idenOperatoreNEW);
			}
			psUpdate.setString(idx++, idenReparto);
			
			psUpdate.executeUpdate();
		}catch(Exception ex){
			structReturn.bolError = true;
			structReturn.strDescrErrore = ex.getMessage();
			
			return structReturn;
		}finally{
			try{
				psUpdate.close();
				psUpdate = null;
			}catch(Exception ex){
			}
		}//fine blocco try-catch-finally
		
		return structReturn;
	}//FINE classAggiornamOperatoriReferto
	
	
	/**
	 * Questo metodo aggiorna il med. refertante degli esami in base ad una where clause.
	 * 
	 * @param connOracle connessione al database
	 * @param idenMedRefertante med. refertante (obbligatorio)
	 * @param whereClause where clause dell'aggiornamento (obbligatoria)
	 * @return esito dell'operazione
	 */
	public rendaBex.structErroreControllo classAggiornaOperatoriEsame(Connection connOracle,String idenMedRefertante,String whereClause){
		PreparedStatement psUpdate;
		String strSQLupdate,strSQLupdateEsami;
		Object tmp0;
		structErroreControllo structReturn;
		psUpdate = null;
		strSQLupdate = "";
		strSQLupdateEsami = "";
		
		structReturn = new structErroreControllo(false, "");
		
		//Controllo variabili
		if (connOracle == null){
			structReturn.bolError = true;
			structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Connessione nulla";
			
			return structReturn;
		}//fine connessione nulla
		
		try{
			if (connOracle.isClosed()){
				structReturn.bolError = true;
				structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Connessione chiusa";
				
				return structReturn;
			}//fine connessione chiusa
		}catch(Exception ex){
			structReturn.bolError = true;
			structReturn.strDescrErrore = ex.getMessage();
			
			return structReturn;
		}
		
		if (idenMedRefertante.equalsIgnoreCase("")){
			structReturn.bolError = true;
			structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Med.Refertante vuoto";
			
			return structReturn;
		}//fine med.refertante vuoto
		
		
		if (whereClause.equalsIgnoreCase("")){
			structReturn.bolError = true;
			structReturn.strDescrErrore = "classAggiornamentoOperatori.classAggiornamentoOperatori - Where vuota";
			
			return structReturn;
		}//fine where vuota
		
		//Costruisco la query. 

		strSQLupdate = "UPDATE ESAMI SET ";

		strSQLupdate = strSQLupdate + " iden_medr=?";
		
			
		//Aggiungo la where
		//Concateno alla query la where clause.
		strSQLupdate = strSQLupdate + " WHERE "+whereClause;
		
		try{
			//Preparo l'aggiornamento, il med. refertante passa come parametro
			psUpdate = connOracle.prepareStatement(strSQLupdate);
			psUpdate.setString(1, idenMedRefertante);
			
			psUpdate.executeUpdate();
			
			
		}catch(Exception ex){
			structReturn.bolError = true;
			structReturn.strDescrErrore = ex.getMessage();
			
			return structReturn;
		}finally{
			try{
				psUpdate.close();
				psUpdate = null;
			}catch(Exception ex){
			}
		}//fine blocco try-catch-finally
		
		return structReturn;
	}//FINE classAggiornaOperatoriEsame

}//FINE CLASSE
