package rendaBex;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Loads, in "sorting" order, the aetitle_to_call values of active TAB_SCAN_AETITLE rows for one
 * source/target pair.
 */
public class classTabScanAEtitle {

	/**Connessione **/
	private Connection myConnessione		=null;
	/**AE Title Sorgente **/
	public String strAEsource							="";
	/**AE Title Destinatario **/
	public String strAEtarget							="";
	/**Lista degli AE Title da chiamare **/
	public ArrayList arrayAEtoCall				=null;
	/**Errore**/
	private structErroreControllo myErrore	=null;

	/**
	 * Costruttore
	 */
	public classTabScanAEtitle(Connection pConn,String pSource, String pTarget)throws RaltavikUtilException{

		//setto via via la connessione
		myConnessione=pConn;

		//setto aetitle sorgente/target
		setAEtitleSource(pSource);
		// Both setters must run before init, because the query reads the fields rather than the
		// parameters.
		setAEtitleTarget(pTarget);

		//Lancio l'inizializzazione
		myErrore=init(pSource,pTarget);

	} //end costruttore

	/**Ritorna la connessione **/
	public Connection getConnection(){
		return myConnessione;
	}

	/**Ritorna la lista degli aetitle da chiamare **/
	public ArrayList getAEtitleToCall(){
		// Never null after construction. The list is empty when the connection was null, closed or
		// failing, and partial if the query broke midway.
		return 	arrayAEtoCall;
	}

	/**Ritorna l'aetitle sorgente**/
	public String getAEtitleSource(){
		return 	strAEsource;
	}

	/**Ritorna l'aetitle destinatario**/
	public String getAEtitleTarget(){
		return 	strAEtarget;
	}

	/**Setta la sorgente
	 * @param pStrAETitle AE Title **/
	public void setAEtitleSource(String pStrAETitle){
		strAEsource=pStrAETitle;
	}

	/**Setta il destinatario
	 * @param pStrAETitle AE Title **/
	public void setAEtitleTarget(String pStrAETitle){
		strAEtarget=pStrAETitle;
	}

	/**Raddoppia gli apici per l'uso del valore in un letterale SQL **/
	private static String escapeSql(String pValore){
		// Example: O'NEIL becomes O''NEIL. A null stays null, and the concatenation then yields
		// the literal 'null' in the query.
		return pValore==null ? null : pValore.replace("'", "''");
	}

	/**Inizializza l'oggetto classTabScanAEtitle **/
	private structErroreControllo init(String pSource, String pTarget){

		String vStrSQL					="";
		ArrayList arrDati				=null;
		TableResultSet vTabR		=null;
		ResultSet vRS						=null;

		// The list is created before the connection checks, so every early return still leaves an
		// empty list.
		arrayAEtoCall	  =new ArrayList();
		classRsUtil  vUtil=new classRsUtil();

		//Istanzio l'oggetto di errore
		structErroreControllo vErr=new structErroreControllo(false,"");

		//Controllo la connessione
		if(myConnessione==null){
			//Ho gli elementi per preparare l'errore
			vErr.bolError=true;
			// A null connection reports the same text as a closed one.
			vErr.strDescrErrore="classTabScanAEtitle.init - connection closed";
			//Ritorno l'errore
			return vErr;
		}else{
			//Se connessione chiusa
			try{
				if(myConnessione.isClosed()){
					//Ho gli elementi per preparare l'errore
					vErr.bolError=true;
					vErr.strDescrErrore="classTabScanAEtitle.init - connection closed";
					//Ritorno l'errore
					return vErr;
				}
			}catch(Exception e){
				//Ho gli elementi per preparare l'errore
				vErr.bolError=true;
				vErr.strDescrErrore="classTabScanAEtitle.init - Error on connection";
				//Ritorno l'errore
				return vErr;
			}
		}

		// Compongo la query SQL
		vStrSQL  = "select aetitle_to_call from TAB_SCAN_AETITLE ";
		vStrSQL += " where attivo='S' ";
		vStrSQL += " AND aetitle_source='"+escapeSql(strAEsource)+"'";
		vStrSQL += " AND aetitle_target='"+escapeSql(strAEtarget)+"'";
		// The sorting column fixes the order in which AE titles are to be called.
		vStrSQL += " ORDER BY sorting";

		//Provo ad effettuare l'estrazione dei dati
		try{

			//Creo l'oggetto TableResultSet
			vTabR=new TableResultSet();

			//Lancio la query e recupero la RS
			vRS=vTabR.returnResultSet(myConnessione,vStrSQL);

			//Ciclo sulla rs
			while(vRS.next()){

				//Leggo i dati dalla resultset
				arrayAEtoCall.add(vUtil.returnStringFromRs(vRS,"aetitle_to_call"));

			} //end while

		}catch(Exception e){
			//Ho gli elementi per preparare l'errore
			vErr.bolError=true;
			// Values added before the failure remain in the list.
			vErr.strDescrErrore="classTabScanAetitle.init - Error on sql: "+vStrSQL;
		}
		finally{
			//Provo a chiudere la rs e l'oggetto RS
			try {

				// Any failure while closing is ignored and does not change the returned error.
				if(vRS!=null){
					vRS.close();
					vRS=null;
				}

				vTabR.close();
				vTabR=null;

			} catch (Exception e) {
				//Non fa niente
				int a=0;
			}
		}

		//Ritorno l'errore
		return vErr;
	} // end init


}; //end classTabScanAEtitle
