/*
 * Records one or more exams as executed straight away for a '*'-separated list of ids, without the
 * appropriateness-form and lock checks. setVariabili loads the session, the user and an error
 * logger into fields, and esecuzione_multipla_diretta then uses them for each update. The reply is
 * an empty string on success; otherwise it is the session-expired message, a logger error or the
 * text of a failed update.
 */
package melbeNia;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CGestioneErrori;

import rendaBex.classStringUtil;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.raltavik_function.str.functionStr;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class CJsEMEseguiEsame {
	private baseUser logged_user = null;
	private CLogError log = null;
	private HttpServletRequest request = null;
	/**
	 * Kept so esecuzione_multipla_diretta can read OB_INS_PWD_ESECUZIONE directly once
	 * setVariabili has found the session.
	 */
	private HttpSession session = null;
	
	/**
	 * A failure creating the logger is returned as an error, so the caller stops before any update
	 * instead of going on without a logger.
	 */
	private String setVariabili(){
		String s_ret = new String("");
		
		session = WebContextFactory.get().getSession(false);
		
		if (session == null){
			s_ret = "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
		}
		else {
			logged_user = Global.getUser(session);
			request = WebContextFactory.get().getHttpServletRequest();
			try {
				log = new CLogError(logged_user.db.getWebConnection(),request,"CJsEMEseguiEsame",logged_user.login);
			}
			catch(Exception e) {
				s_ret = "melbeNia.CJsEMEseguiEsame.setVariabili(): " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace());
			}
		}
		
		return s_ret;
	}
	
	/**
	 * For "12*34" each id is updated in turn. A failed update is logged and the loop goes on, so
	 * the returned text is that of the last failure.
	 */
	public  String esecuzione_multipla_diretta(String str_iden){
		String s_ret = "";
		gestioneRegistraEsame gestione = null;
		datiEsame dati_esame = null;
		boolean bOb_Esecuzione = false;
		ArrayList al = null;
		String s_Tipo_Utente = null;
		
		s_ret = setVariabili();
		if (s_ret != null && !s_ret.equals("")) return s_ret;
		
		String[] arr_iden = str_iden.split("[*]");
		
		functionStr fs = new functionStr();
		
		// With a single id the input string is stored as given, not the split element.
		if (arr_iden.length > 1){
			for (int i=0;i<arr_iden.length;i++){
				// Each exam gets a fresh datiEsame and gestioneRegistraEsame, so no field set for
				// one exam carries over to the next.
				dati_esame = new datiEsame(true);
				gestione = new gestioneRegistraEsame(logged_user);
			
//				se lo user che registra l'esame non è' un tecnico non avvalorare i dati relativi al tecnico
				try {
					gestione.enableUpdUser(false);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				
				dati_esame.iden = arr_iden[i];
				dati_esame.stato.eseguito = "1";
				dati_esame.data.esecuzione = fs.getDate();
				dati_esame.ora.esecuzione = fs.getHour();

				String userEsecuzione = String.valueOf(logged_user.iden_per);
		
				// The password list's element 0 becomes the executing user and element 1 its type,
				// replacing the logged user.
				if (session.getAttribute("OB_INS_PWD_ESECUZIONE") != null){
					bOb_Esecuzione = true;
					al = (ArrayList)session.getAttribute("OB_INS_PWD_ESECUZIONE");
					userEsecuzione = String.valueOf(al.get(0));
					s_Tipo_Utente = (String)al.get(1);
				}
		
				dati_esame.utente.esecuzione = userEsecuzione;
		
				// tecnico1 comes from the password user when its type is exactly "T", otherwise
				// from the logged user when its tipo is "T" in any case; with neither, it is left
				// unset.
				if (bOb_Esecuzione && classStringUtil.checkNull(s_Tipo_Utente).equals("T")) dati_esame.tecnico1.iden = userEsecuzione;
		
				if (!bOb_Esecuzione && logged_user.tipo.equalsIgnoreCase("T")) dati_esame.tecnico1.iden = String.valueOf(logged_user.iden_per);
		
				try {
					gestione.aggiorna(dati_esame);
				}
				catch(Exception e1) {
					log.writeError("melbeNia.CJsEseguiEsame.esecuzione_multipla_diretta(): " + CGestioneErrori.GetStackTraceErrorAsString(e1.getStackTrace()));
					s_ret = "melbeNia.CJsEMEseguiEsame.esecuzione_multipla_diretta(): " + CGestioneErrori.GetStackTraceErrorAsString(e1.getStackTrace());
				}
			}
		}
		else{
			dati_esame = new datiEsame(true);
			gestione = new gestioneRegistraEsame(logged_user);
		
//				se lo user che registra l'esame non è' un tecnico non avvalorare i dati relativi al tecnico
			try {
				gestione.enableUpdUser(false);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
				
			dati_esame.iden = str_iden;
			dati_esame.stato.eseguito = "1";
			dati_esame.data.esecuzione = fs.getDate();
			dati_esame.ora.esecuzione = fs.getHour();

			String userEsecuzione = String.valueOf(logged_user.iden_per);
		
			if (session.getAttribute("OB_INS_PWD_ESECUZIONE") != null){
				bOb_Esecuzione = true;
				al = (ArrayList)session.getAttribute("OB_INS_PWD_ESECUZIONE");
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
				log.writeError("melbeNia.CJsEseguiEsame.esecuzione_multipla_diretta(): " + CGestioneErrori.GetStackTraceErrorAsString(e1.getStackTrace()));
				s_ret = "melbeNia.CJsEMEseguiEsame.esecuzione_multipla_diretta(): " + CGestioneErrori.GetStackTraceErrorAsString(e1.getStackTrace());
			}
		}
		
		return s_ret;
	}
}
