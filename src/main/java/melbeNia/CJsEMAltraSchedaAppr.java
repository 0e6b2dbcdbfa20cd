/*
 * Walks the exams held in the session's CEsecuzioneMultiplaEsami that have an appropriateness form
 * and returns the id of the next form to open. Once none remain, it may record all the exams as
 * executed. The session attribute "esecuzione_multipla" is shared state: apri_altra_scheda_appr
 * removes handled ids from its iden_esami_con_scheda_appr list, and
 * esecuzione_multipla_da_schede_appropriatezza reads its '*'-separated ids and states. Whether the
 * ids and states go back to the page or the execution is done here depends on element 2 of the
 * OB_INS_PWD_ESECUZIONE list, or on the user's ob_esecuzione when that list is absent.
 */
package melbeNia;

import raltavik.Esecuzione.CEsecuzioneMultiplaEsami;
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

public class CJsEMAltraSchedaAppr {
	private baseUser logged_user = null;
	private HttpServletRequest request = null;
	private CLogError log=null;
	
	/**
	 * Cached from the session attribute OB_INS_PWD_ESECUZIONE: element 0 is the executing user, 1
	 * its type and 2 the S/N flag. It is only assigned when the attribute exists, so otherwise an
	 * earlier value stays.
	 */
	private ArrayList al_gestioneObInsPwdEsecuzione = null;
	
	
	/**
	 * Besides the user, it opens the error logger on the web connection; a logger failure is only
	 * printed, leaving log as it was.
	 */
	private String setVariabili(){
		String s_ret = new String("");
		
		HttpSession session = WebContextFactory.get().getSession(false);
		
		if (session == null){
			s_ret = "Attenzione: sessione scaduta.Effettuare nuovamente il login all'applicativo";
		}
		else {
			logged_user = Global.getUser(session);
			request = WebContextFactory.get().getHttpServletRequest();
			try {
				log = new CLogError(logged_user.db.getWebConnection(),request,"CJsEMAltraSchedaAppr",logged_user.login);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			if (getAttr("OB_INS_PWD_ESECUZIONE") != null) al_gestioneObInsPwdEsecuzione = (ArrayList)getAttr("OB_INS_PWD_ESECUZIONE");
		}
		
		return s_ret;
	}
	
	/**
	 * Returns the next exam id, with '@' ids '@' states appended under the S flag. It returns
	 * "STOP" after executing all exams, and "" or null when there is no next form and nothing was
	 * run. Example: with the list [10,11,12] and str_iden "10", 10 is removed and "11" is
	 * returned.
	 */
	public  String apri_altra_scheda_appr(String str_iden){
		CEsecuzioneMultiplaEsami ems = null;
		String s_ret = "";
		String str_iden_esami_scheda_esame = "";
		String str_stati_scheda_esame = "";
		boolean bOb_Esecuzione = false;
		String iden = null;
		
		s_ret = setVariabili();
		if (s_ret != null && !s_ret.equals("")) return s_ret;
		
		ems = (CEsecuzioneMultiplaEsami)getAttr("esecuzione_multipla");
						
//		rimuovi il primo iden dal vettore degli iden di tutti gli esami con scheda di appropriatezza
		if (str_iden != null && !str_iden.equalsIgnoreCase("")){
			try {
				ems.iden_esami_con_scheda_appr.remove(0);
				iden = String.valueOf(ems.iden_esami_con_scheda_appr.get(0));
				altra_scheda_appr(ems,iden);
			}
			catch(Exception e0) {
				iden = "";
			}
		}
		
		s_ret = iden;
		
		// The password list's flag takes priority; the user's ob_esecuzione is consulted only when
		// that list is absent.
		if (al_gestioneObInsPwdEsecuzione != null) {
			bOb_Esecuzione = true;
			if (classStringUtil.checkNull(String.valueOf(al_gestioneObInsPwdEsecuzione.get(2))).equals("S")){
				try {
					str_iden_esami_scheda_esame = ems.iden_esami_scheda_esame;
					str_stati_scheda_esame = ems.stati_scheda_esame;
					s_ret = iden + "@" + str_iden_esami_scheda_esame + "@" + str_stati_scheda_esame;
				}
				catch(Exception e01) {
					log.writeError("melbeNia.CJsEMAltraSchedaAppr.apri_altra_scheda_appr():1 " + CGestioneErrori.GetStackTraceErrorAsString(e01.getStackTrace()));
				}
			}
		}
				
		if (!bOb_Esecuzione && logged_user.ob_esecuzione.equalsIgnoreCase("S")) {
			try {
				str_iden_esami_scheda_esame = ems.iden_esami_scheda_esame;
				str_stati_scheda_esame = ems.stati_scheda_esame;
				s_ret = iden + "@" + str_iden_esami_scheda_esame + "@" + str_stati_scheda_esame;
			}
			catch(Exception e01) {
				log.writeError("melbeNia.CJsEMAltraSchedaAppr.apri_altra_scheda_appr():1 " + CGestioneErrori.GetStackTraceErrorAsString(e01.getStackTrace()));
			}
		}
		
		
		// If the exam just handled is among those sharing the same form, no further form is
		// opened.
		if (ems.iden_esami_stessa_scheda_appr.size() != 0){
			try {
				for (int j=0;j<ems.iden_esami_stessa_scheda_appr.size();j++){
					if(str_iden.equalsIgnoreCase(String.valueOf(ems.iden_esami_stessa_scheda_appr.get(j)))) {
						iden = "";
					}
				}
			}
			catch(Exception e1) {
				log.writeError("melbeNia.CJsEMAltraSchedaAppr.apri_altra_scheda_appr():2 " + CGestioneErrori.GetStackTraceErrorAsString(e1.getStackTrace()));
			}
		}
		
		// Reached when no next id was found. The matching "N" flag runs the execution directly and
		// replies STOP; if execution fails, the earlier reply is kept.
		if (iden == "") {
			if (al_gestioneObInsPwdEsecuzione != null) {
				bOb_Esecuzione = true;
				if (classStringUtil.checkNull(String.valueOf(al_gestioneObInsPwdEsecuzione.get(2))).equals("N"))	{
					try {
						esecuzione_multipla_da_schede_appropriatezza();
						s_ret = "STOP";
					}
					catch(Exception e2) {
						log.writeError("melbeNia.CJsEMAltraSchedaAppr.apri_altra_scheda_appr():3 " + CGestioneErrori.GetStackTraceErrorAsString(e2.getStackTrace()));
					}
				}
			}
				
			if (!bOb_Esecuzione && logged_user.ob_esecuzione.equalsIgnoreCase("N")) {
				try {
					esecuzione_multipla_da_schede_appropriatezza();
					s_ret = "STOP";
				}
				catch(Exception e2) {
					log.writeError("melbeNia.CJsEMAltraSchedaAppr.apri_altra_scheda_appr():3 " + CGestioneErrori.GetStackTraceErrorAsString(e2.getStackTrace()));
				}
			}	
		}
		
		return s_ret;
	}
	/**
	 * Drops the list head once for each entry of iden_esami_stessa_scheda_appr equal to str_iden.
	 * If the list empties, remove(0) throws and the caller sets iden to "".
	 */
	private void altra_scheda_appr(CEsecuzioneMultiplaEsami ems , String str_iden){
		if (ems != null && ems.iden_esami_stessa_scheda_appr.size() > 0){
			for (int j=0;j<ems.iden_esami_stessa_scheda_appr.size();j++){
				if(str_iden.equalsIgnoreCase(String.valueOf(ems.iden_esami_stessa_scheda_appr.get(j)))){
					ems.iden_esami_con_scheda_appr.remove(0);
				}	
			}
		}
	}
	/**
	 * Records every exam in iden_esami_scheda_esame as executed, pairing each with the state at
	 * the same position in stati_scheda_esame. A state of "EQ" also sets the appropriateness flag,
	 * so for "5*6" with "EQ" first, exam 5 gets both flags and exam 6 only the executed one.
	 * Failed updates are logged while the rest still run, and afterwards a single RuntimeException
	 * reports the failure.
	 */
	private void esecuzione_multipla_da_schede_appropriatezza(){
		datiEsame dati_esame = null;
		boolean bErroreAggiorna = false;
		boolean bOb_Esecuzione = false;
		ArrayList al = null;
		String s_Tipo_Utente = null;
		
		CEsecuzioneMultiplaEsami ems = (CEsecuzioneMultiplaEsami)getAttr("esecuzione_multipla");
		String[] a_iden_esami_scheda_esame = ems.iden_esami_scheda_esame.split("[*]");
		// The states list needs at least as many entries as the ids, since both are indexed by the
		// same i.
		String[] a_stati_scheda_esame = ems.stati_scheda_esame.split("[*]");
		
		functionStr fs = null;
		
		fs = new functionStr();
		
		// Refreshes the user, logger and cached password list before the loop reads them; the
		// returned message is not checked.
		setVariabili();
		
		for (int i=0;i<a_iden_esami_scheda_esame.length;i++) {
			dati_esame = new datiEsame(true);
			gestioneRegistraEsame gestione = new gestioneRegistraEsame(logged_user);
		
//			se lo user che registra l'esame non e' un tecnico non avvalorare i dati relativi al tecnico
			try {
				gestione.enableUpdUser(false);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
				
			dati_esame.iden = a_iden_esami_scheda_esame[i];
			dati_esame.stato.eseguito = "1";
			if (a_stati_scheda_esame[i].equalsIgnoreCase("EQ")) dati_esame.stato.appropriatezza = "1";
			dati_esame.data.esecuzione = fs.getDate();
			dati_esame.ora.esecuzione = fs.getHour();

			String userEsecuzione = String.valueOf(logged_user.iden_per);
		
			if (al_gestioneObInsPwdEsecuzione != null){
				bOb_Esecuzione = true;
				al = al_gestioneObInsPwdEsecuzione;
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
				log.writeError("melbeNia.CJsEMAltraSchedaAppr.esecuzione_multipla_da_schede_appropriatezza(): " + CGestioneErrori.GetStackTraceErrorAsString(e1.getStackTrace()));
				bErroreAggiorna = true;
			}
		}
		if (bErroreAggiorna) throw new RuntimeException("Registrazione esecuzione esami non riuscita");
	}
	
	/**
	 * Expects an existing session, since a missing one leaves session null here; callers reach it
	 * after setVariabili has found one.
	 */
	private synchronized Object getAttr(String sAttr) {
		HttpSession session = WebContextFactory.get().getSession(false);
		return session.getAttribute(sAttr);
	}
}
