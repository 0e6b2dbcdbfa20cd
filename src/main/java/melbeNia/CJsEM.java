/*
 * Checks a '*'-separated list of exam ids received through DWR before recording them as executed,
 * and can also mark a comma-separated list of exams as finished. For each exam the check confirms
 * that its appropriateness form is configured, enabled for execution and not locked by another
 * user. Each public method first calls setVariabili, which loads the logged user from the existing
 * session into a field; the helpers then take database connections and user ids from that field.
 * check_rows_lock replies with a code before '@' (ESEGUI, NO_SCHEDA_APPR, N, LOCK) followed by a
 * message. The other methods return an empty string on success or an error text.
 */
package melbeNia;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CRowsLockData;
import raltavik.a_sql.CTabEsa;
import raltavik.a_sql.CTabEsaData;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class CJsEM {
	/**
	 * Set by setVariabili on every public call; later steps read the user's db connection,
	 * iden_per and tipo from it, so it must be loaded first.
	 */
	private baseUser logged_user = null;
	private ElcoLoggerInterface log=new ElcoLoggerImpl(this.getClass());
	
	/**
	 * Looks up the current session without creating one. With no session it returns the
	 * session-expired message; otherwise it stores the session's user and returns an empty string,
	 * which callers read as success.
	 */
	private String setVariabili(){
		String s_ret = new String("");
		
		HttpSession session = WebContextFactory.get().getSession(false);
		
		if (session == null){
			s_ret = "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
		}
		else {
			logged_user = Global.getUser(session);
		}
		
		return s_ret;
	}
	
	/**
	 * The first exam with no form, or with a form disabled for execution, returns at once, while a
	 * lock only ends the loop. Ids that cannot be read are logged and skipped, and a failure while
	 * checking one exam is logged without blocking the others.
	 */
	public  String check_rows_lock(String str_iden){
		String s_ret = "";
		String[] vStr_iden = null;
				
		s_ret = setVariabili();
		if (s_ret != null && !s_ret.equals("")) return s_ret;
		
		// The reply stays ESEGUI@ only while no check fails, and the final comparison relies on
		// this exact value.
		s_ret = "ESEGUI@";
				
		CTabEsaData te_data = null;
		CEsaInfo esami_esa_data = null;
		
		// For example "12*34" splits into ["12","34"]; a null or empty input leaves the array
		// null, so the method returns ESEGUI@ without executing anything.
		if (str_iden != null && !str_iden.equalsIgnoreCase("")){
			try {
				vStr_iden = str_iden.split("[*]");
			}
			catch(Exception e0) {
				vStr_iden[0] = str_iden;
			}
		}
		
		if (vStr_iden == null) return s_ret;
		
		// One loader is reused for every id: each loadData call reloads it by IDEN, and getData(0)
		// takes the matched exam.
		CEsami esami_esame = new CEsami(logged_user,1);
		
		for(int i = 0 ; i < vStr_iden.length ; i++){
			String s_where;
			try {
				s_where = " IDEN = " + Long.parseLong(vStr_iden[i].trim());
			}
			catch(NumberFormatException eNum) {
				log.error("melbeNia.CJsEM.check_rows_lock(): " + eNum.getMessage());
				continue;
			}
			esami_esame.loadData(s_where);
			esami_esa_data = esami_esame.getData(0);

			try {
				CTabEsa te = new CTabEsa(logged_user.db.getDataConnection());
				// The exam row only gives the exam type id; the type row holds the form code and
				// the description used in the messages.
				te.loadData(esami_esa_data.m_iIDEN_ESA);
				te_data = te.getData(0);
		
				int iCheck = visualizza_scheda_appropriatezza(te_data.f_strCOD_SCHEDA);
		
				if (iCheck == 0){
					s_ret = "NO_SCHEDA_APPR@" + "L'esame " + te_data.f_strDESCR + " non è associato a nessuna scheda di appropriatezza";
					return s_ret;
				}
				else if (iCheck == 2) {
					s_ret = "N@La scheda di appropriatezza per l'esame " + te_data.f_strDESCR + " non è abilitata in esecuzione";
					return s_ret;
				}

					try {
						// The where clause used Long.parseLong but this uses Integer.parseInt, so
						// an id that fits a long but not an int throws NumberFormatException here;
						// the outer catch logs it and the lock check is skipped for that exam.
						CRowsLockData rlData = CRows_Lock.is_lock(logged_user.db.getDataConnection(),te_data.f_strCOD_SCHEDA,Integer.parseInt(vStr_iden[i].trim()));

						// A lock held by the current user does not block. Setting i to the array
						// length ends the loop after this exam, so the LOCK message is kept.
						if((rlData != null && (rlData.ute_lock != logged_user.iden_per))){
							s_ret = "LOCK@" + "Impossibile eseguire l'esame: " + te_data.f_strDESCR + ".";
							s_ret = s_ret + "Scheda di appropriatezza già in uso da un altro utente.";
							i = vStr_iden.length;
						}
					}
					catch(SqlQueryException e) {
						log.error("melbeNia.CJsEM.check_rows_lock(): " + e.getMessage());
					}
				
			}
			catch(Exception e2) {
				log.error("melbeNia.CJsEM.check_rows_lock(): " + e2.getMessage());
			}
		}	
		
		// Execution runs once for the whole array, including ids skipped above as non-numeric, and
		// any error text it returns replaces ESEGUI@.
		if (s_ret.equals("ESEGUI@")) {
			String s_err = esecuzione_multipla(vStr_iden);
			if (s_err != null && !s_err.equals("")) s_ret = s_err;
		}
		
		return s_ret;
	}
	
	/**
	 * Maps the form's VISUALIZZAZIONE_ESECUZIONE value. No row, a null column or a failed query
	 * give 0; "S" gives 1 and "N" gives 2, ignoring case; any other value keeps -1, which
	 * check_rows_lock treats like 1.
	 */
	private int visualizza_scheda_appropriatezza(String scheda_appr) {
		int ret = -1;
		String s_visualizza = null;
				
		TableResultSet rs = new TableResultSet();	
		String s_ssql = "SELECT VISUALIZZAZIONE_ESECUZIONE FROM TAB_APP_SCHEDE WHERE COD_SCHEDA = '" + scheda_appr + "'";
	
		try {
			rs.getResultSet(logged_user.db.getDataConnection(),s_ssql);
			if (rs.rs.next()) {
				s_visualizza=rs.rs.getString("VISUALIZZAZIONE_ESECUZIONE");
			}
		}
		catch(Exception e) {
			log.error("melbeNia.CJsEM.visualizza_scheda_appropriatezza(): " + s_ssql + "--" + e.getMessage());
		}
		finally {
			try {
				rs.close();
			}
			catch(Exception e) {
				log.error("melbeNia.CJsEM.visualizza_scheda_appropriatezza(): " + e.getMessage());
			}
		}
		
		if (s_visualizza == null) {
			ret = 0;
		}
		else if (s_visualizza.equalsIgnoreCase("S")) {
			ret = 1;
		}
		else if (s_visualizza.equalsIgnoreCase("N")) {
			ret = 2;
		}
		
		return ret;
	}
	
	/**
	 * Both branches apply the same update; a single-element array takes the else branch with
	 * element 0. Each exam gets a fresh datiEsame and gestioneRegistraEsame. A failed update is
	 * logged and the loop goes on, so only the last error text is returned.
	 */
	private String esecuzione_multipla(String[] vIden_esami_con_scheda_appr){
		String s_ret = "";
		datiEsame dati_esame=null;
		ArrayList al = null;
		boolean bOb_Esecuzione = false;
		String s_Tipo_Utente = null;
		
		s_ret=setVariabili();
		if (s_ret != null && !s_ret.equals("")) return s_ret;
				
		functionStr fs = new functionStr();
				
		if (vIden_esami_con_scheda_appr.length > 1){
			for (int i=0;i<vIden_esami_con_scheda_appr.length;i++){
				dati_esame = new datiEsame(true);
				gestioneRegistraEsame gestione = new gestioneRegistraEsame(logged_user);
			
//		se lo user che registra l'esame non e' un tecnico non avvalorare i dati relativi al tecnico
				try {
					gestione.enableUpdUser(false);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				
				dati_esame.iden = vIden_esami_con_scheda_appr[i];
				dati_esame.stato.eseguito = "1";
				dati_esame.data.esecuzione = fs.getDate();
				dati_esame.ora.esecuzione = fs.getHour();

				// The executing user defaults to the logged user. When the session holds
				// OB_INS_PWD_ESECUZIONE, element 0 of that list replaces it and element 1 gives
				// that user's type.
				String userEsecuzione = String.valueOf(logged_user.iden_per);
		
				if (getAttr("OB_INS_PWD_ESECUZIONE") != null){
					bOb_Esecuzione = true;
					al = (ArrayList)getAttr("OB_INS_PWD_ESECUZIONE");
					userEsecuzione = String.valueOf(al.get(0));
					s_Tipo_Utente = (String)al.get(1);
				}
		
				dati_esame.utente.esecuzione = userEsecuzione;
		
				// The first technician is the password-entered user when its type is exactly "T".
				// Failing that, it is the logged user when its tipo is "T" in any case; with
				// neither, tecnico1 is left unset.
				if (bOb_Esecuzione && classStringUtil.checkNull(s_Tipo_Utente).equals("T")) dati_esame.tecnico1.iden = userEsecuzione;
		
				if (!bOb_Esecuzione && logged_user.tipo.equalsIgnoreCase("T")) dati_esame.tecnico1.iden = String.valueOf(logged_user.iden_per);
		
				try {
					gestione.aggiorna(dati_esame);
				}
				catch(Exception e1) {
					s_ret = "melbeNia.CJsEM.esecuzione_multipla(): " + e1.getMessage();
					log.error("melbeNia.CJsEM.esecuzione_multipla(): " + e1.getMessage());
				}
			}
		}
		else {
			dati_esame = new datiEsame(true);
			gestioneRegistraEsame gestione = new gestioneRegistraEsame(logged_user);
		
//			se lo user che registra l'esame non è' un tecnico non avvalorare i dati relativi al tecnico
			try {
				gestione.enableUpdUser(false);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
				
			dati_esame.iden = vIden_esami_con_scheda_appr[0];
			dati_esame.stato.eseguito = "1";
			dati_esame.data.esecuzione = fs.getDate();
			dati_esame.ora.esecuzione = fs.getHour();

			String userEsecuzione = String.valueOf(logged_user.iden_per);
		
			if (getAttr("OB_INS_PWD_ESECUZIONE") != null){
				bOb_Esecuzione = true;
				al = (ArrayList)getAttr("OB_INS_PWD_ESECUZIONE");
				userEsecuzione = String.valueOf(al.get(0));
				s_Tipo_Utente = (String)al.get(1);
			}
		
			dati_esame.utente.esecuzione = userEsecuzione;
		
			if (bOb_Esecuzione && classStringUtil.checkNull(s_Tipo_Utente).equals("T")) dati_esame.tecnico1.iden = userEsecuzione;
		
			if (!bOb_Esecuzione && logged_user.tipo.equalsIgnoreCase("T")) dati_esame.tecnico1.iden = String.valueOf(logged_user.iden_per);
			
			try {
				gestione.aggiorna(dati_esame);
			}
			catch(Exception e1) {
				s_ret = "melbeNia.CJsEM.esecuzione_multipla(): " + e1.getMessage();
				log.error("melbeNia.CJsEM.esecuzione_multipla(): " + e1.getMessage());
			}
		}
		
		return s_ret;
	}
	
	/**
	 * Reads an attribute from the existing session; it expects setVariabili to have found a
	 * session, since a missing one leaves session null here.
	 */
	private synchronized Object getAttr(String sAttr) {
		HttpSession session = WebContextFactory.get().getSession(false);
		return session.getAttribute(sAttr);
	}
	
	/**
	 * Parses each comma-separated id as a long and rejoins them, so " 5, 07,9" becomes "5,7,9". An
	 * empty or non-numeric entry throws NumberFormatException to the caller.
	 */
	private String elencoIden(String sIden) {
		StringBuilder sb = new StringBuilder();
		String[] vIden = sIden.split(",");
		for (int k = 0; k < vIden.length; k++) {
			if (sb.length() > 0) sb.append(",");
			sb.append(Long.parseLong(vIden[k].trim()));
		}
		return sb.toString();
	}
	
	/**
	 * Marks every listed exam as finished in a single update, whose where clause covers all the
	 * ids, and records the logged user as the one who ended it. Returns an empty string on success
	 * or the error text.
	 */
	public String settaFineEsecuzione(String sIden_esami) {
		String s_ret = "";
		gestioneRegistraEsame gestione = null;
		datiEsame dati_esame = null;
		
		s_ret = setVariabili();
		if (s_ret != null && !s_ret.equals("")) return s_ret;
		
		try {
			dati_esame = new datiEsame(true);
			gestione = new gestioneRegistraEsame(logged_user);
			
//			se lo user che registra l'esame non e' un tecnico non avvalorare i dati relativi al tecnico
			gestione.enableUpdUser(false);
		}
		catch(Exception e) {
			s_ret = "melbeNia.CJsEM.settaFineEsecuzione(): " + e.getMessage();
			log.error("melbeNia.CJsEM.settaFineEsecuzione(): " + e.getMessage());
		}
	
		String s_elenco_iden;
		try {
			// Parsing first means the IN list holds only parsed numbers, and bad input returns
			// before any update is attempted.
			s_elenco_iden = elencoIden(sIden_esami);
		}
		catch(Exception e) {
			s_ret = "melbeNia.CJsEM.settaFineEsecuzione(): " + e.getMessage();
			log.error("melbeNia.CJsEM.settaFineEsecuzione(): " + e.getMessage());
			return s_ret;
		}
	
		dati_esame.my_where = " iden in (" + s_elenco_iden + ")";
		dati_esame.stato.fine_esecuzione = "1";
		dati_esame.utente.fine_esecuzione = String.valueOf(logged_user.iden_per);
		
		try {
			gestione.aggiorna(dati_esame);
		}
		catch(Exception e) {
			s_ret = "melbeNia.CJsEM.settaFineEsecuzione(): " + e.getMessage();
			log.error("melbeNia.CJsEM.settaFineEsecuzione(): " + e.getMessage());
		}
		
		return s_ret;
	}
}
