package lorvavik.geTabEsami.accettazione;

import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.accettazione.html.gesHtmlAcc;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class accettazioneCheck extends functionDB {

	private String sMsgError 	= null;
	private String sData	 	= null;
	private functionStr 	fStr=null;
	private functionObj		fObj=null;
											
	public accettazioneCheck(functionObj fObj_) {
		super(fObj_);
		sMsgError=new String("");
		fStr=new functionStr();
		fObj=new functionObj(fObj_);
	};
	
	public boolean check(String vIdEsami) throws Exception {
		
		boolean result		 			= true;
		String  sSql 					= new String("");
		ResultSet  cur_esami 			= null;
		PreparedStatement ps_esami		= null;
		gesHtmlAcc page 				= new gesHtmlAcc();
		ResultSet  cur_webcdc    		= null;
		String[] vsEsami 				= null;
		String	 accDelGiorno   		= new String("S");
		
		// prendo la data
		sData=fStr.getDate();
		
		// breakup degli id ricevuti
		vsEsami=vIdEsami.split("[*]");
		
		try {
			// provo a farmi dare il paremtro per la configurazione
			try {
				Field myProp = fObj.bGlobale.getClass().getField("acc_delgiorno");
				Object oVal=myProp.get(fObj.bGlobale);
				accDelGiorno=(oVal==null) ? null : String.valueOf(oVal);
			} catch(Exception e) {}
			// tanto per...
			if (accDelGiorno==null) accDelGiorno="S";

			// per ognuno degli esami
			for(int idx=0; idx<vsEsami.length; idx++) {
				
				// si prosegue solo finche' i controlli precedenti sono andati bene
				if (result==true) {
					
					// seleziono l'esame
					sSql="select STATO, DAT_ESA, REPARTO from ESAMI where PRENOTATO = '1' and ACCETTATO = '0' and IDEN = ?";
					ps_esami=getConnectData().prepareStatement(sSql);
					ps_esami.setString(1, vsEsami[idx]);
					cur_esami=ps_esami.executeQuery();
					
					// se trovo l'esame
					if (cur_esami.next()) {
						
						// se e' consentita l'accettazione a data del giorno
						if (accDelGiorno.equalsIgnoreCase("S")) { 
							sData=fStr.verifica_dato(cur_esami.getString("DAT_ESA"));
						}
						else {
							sData=fStr.getDate();
						}
						
						// seleziono dalla tabella di controllo 
						sSql="select * from WEB_CDC where WEBUSER = '"+fObj.bUtente.login+"' and REPARTO = '"+fStr.verifica_dato(cur_esami.getString("REPARTO"))+"'";
						cur_webcdc=openRsWeb(sSql);
						
						// se non trovo il reparto
						if (!cur_webcdc.next()) {
							
							// se il reparto non e' coerente annullo
							result=false;

							// mando un messaggio di avviso utente
							sMsgError=page.draw_personal(fObj,"avvisoReparto();");
						}
						close(cur_webcdc);
					}
					// non trovo l'esame
					else {
						
						// se e' gia stato accettato annullo
						result=false;

						// mando un messaggio di avviso utente
						sMsgError=page.draw_personal(fObj,"avvisoAccettato();");
					} 
					close(cur_esami);
					ps_esami.close();
					ps_esami=null;
				}
			} // for
		} catch(SQLException e) {
			throw new Exception(e.getMessage());
		} catch(SqlQueryException e) {
			throw new Exception(e.getMessage());
		}
		
		return result;
		
	} // End check

	/**
	 * getData
	 * @return String
	 */
	public String getData() {
		return sData;
	}

	/**
	 * getError
	 * @return String
	 */
	public String getError() {
		return sMsgError;
	}

}
