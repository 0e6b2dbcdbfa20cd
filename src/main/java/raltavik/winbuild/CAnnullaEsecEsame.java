/*
 * Builds the page that cancels the recorded execution of exams. buildHTML adds scripts and labels
 * to the head, reads '*'-separated exam ids from the "esame" parameter, loads the matching
 * non-deleted exams and checks each against the user's operator code and active cost centres.
 * Authorised exams go to annulla_esecuzione_esame, which resets their execution data through
 * gestioneRegistraEsame and reads the session given to the constructor; refused ones get a script
 * that alerts and closes the window.
 */
package raltavik.winbuild;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabEsa;
import raltavik.a_sql.CTabEsaData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;

public class CAnnullaEsecEsame {

	private baseGlobal vGlob = null;
	private ServletContext context = null;
	private HttpServletRequest request = null;
	private HttpSession session = null;
	
	public CAnnullaEsecEsame(baseGlobal vGlob, ServletContext context,
			HttpServletRequest request, HttpSession session) {
		this.vGlob = vGlob;
		this.context = context;
		this.request = request;		
		this.session = session;
		
	}
		
	public void buildHTML(Head headDoc, Body bodyDoc, baseUser user, CDataBaseIX dataBase, CClientParam tokenizer, CContextParam contextParam, CLogError logError)	   
	{
		// Set to 1 once any exam is cancelled, so check_delete_appropriatezza is emitted a single
		// time after the loop.
		int esc_while = 0;
		int idx = 0;
		String parametri = null;
		ArrayList list_down = null;
		
		CEsaInfo datiEsa = null;
		String sCondizitoni =  null;
		CTabEsaData dataEsa = null;
		CTabEsa tabellaEsa = null;
		CEsami und_esami = null;
		classJsObject pagJsLabel = null;
		try {
			// The parenthesis opened here is closed after the id loop, grouping the OR terms under
			// the DELETED filter.
			sCondizitoni =  new String("ESAMI.DELETED='N' AND(");
			pagJsLabel = new classJsObject();
	
			logError.setClassName("raltavik.winbuild.CAnnullaEsecEsame");
			logError.setFileName("CAnnullaEsecEsame.java");
			logError.writeLog("Inizio costruzione della pagina per la gestione dell' Annullamento dell' eseguito", 0);
					
			/*
		 	 * 
		 	 *aggiunge gli jScript 
		 	 */
			String jsScriptList = "<script type='text/javascript' src='std/jscript/fillLabels.js' language='JavaScript'></script>\n"+		
								  "<script type='text/javascript' src='std/jscript/worklist/Esecuzione/annulla_esecuzione.js' language='JavaScript'></script>\n";
			
			headDoc.addElement("<script type='text/javascript' src='dwr/engine.js' language='JavaScript'></script>\n");
			headDoc.addElement("<script type='text/javascript' src='dwr/util.js' language='JavaScript'></script>\n");
			headDoc.addElement("<script type='text/javascript' src='dwr/interface/annullamentoGestione.js' language='JavaScript'></script>\n");
			// fillLabels, called by the onLoad handler added below, comes from the first script in
			// this list.
			headDoc.addElement(jsScriptList+pagJsLabel.getArrayLabel("SL_AnnullaEsecEsame", user));
			
		} catch (RaltavikHttpException ie) {
			ie.printStackTrace();
			// A failure here is only logged at level 3; the exams are still processed.
			logError.writeLog("raltavik.winbuild.CAnnullaEsecEsame.buildHTML(): "+ie.getMessage(), 3);
		}
			
		bodyDoc.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);");
		
		// Without globals or a user, the page carries only the scripts.
		if ((vGlob != null) && (user != null)) {
			parametri = tokenizer.getParam("esame");
			
			if (parametri == null)
				parametri = "";
			
			// The character class splits on a literal asterisk; an empty parameter gives one empty
			// element, which becomes 1=0 and matches no exam.
			String[] elenco_id = parametri.split("[*]");
					
			// Example: "12*ab*34" builds ESAMI.DELETED='N' AND(ESAMI.IDEN=12 OR 1=0 OR
			// ESAMI.IDEN=34).
			for (idx = 0; idx < elenco_id.length ;idx++) {
				if (idx != 0) 
					sCondizitoni = sCondizitoni.concat(" OR ");
				
				//nella condizione entrano solo iden numerici
				sCondizitoni = sCondizitoni.concat(elenco_id[idx].matches("[0-9]+") ? "ESAMI.IDEN=" + elenco_id[idx] : "1=0");
			}
			
			sCondizitoni = sCondizitoni.concat(")");												  
					
			und_esami = new CEsami(user,contextParam);
			datiEsa = new CEsaInfo();
			list_down = new ArrayList();
			
			und_esami.loadData(sCondizitoni);
					
			list_down = und_esami.getData();
	
			for (idx = 0; idx < list_down.size(); idx++) {
				datiEsa = (CEsaInfo)list_down.get(idx);
				
				// Gives the cost centre comparison below a non-null value.
				if (datiEsa.m_strREPARTO == null)
					datiEsa.m_strREPARTO = new String("");
			
				//controllo della autorizzazione dell' utente
				if (user.cod_ope.substring(2, 3).equalsIgnoreCase("X") || (user.cod_ope.substring(2, 3).equalsIgnoreCase("S") && user.iden_per == datiEsa.m_iUTE_ESE) )
				{
					// Reached when the third character of cod_ope is X, or is S and the user is
					// the exam's executing user.
					boolean bCdcAtti = false;
					
					//controllo la corrispondenza tra il centro di Costo e i CDC attivi per l' utente
					try {
						// If the check throws, bCdcAtti stays false and only separasottonumeri can
						// allow the cancellation.
						bCdcAtti = CUtility.confronto_con_cdc_attivi_utente(user, datiEsa.m_strREPARTO, "false");
					} catch (SqlQueryException e) {
						e.printStackTrace();
						logError.writeLog("raltavik.winbuild.CAnnullaEsecEsame.buildHTML(): "+e.getMessage(), 3);
					}
														
					if (vGlob.separasottonumeri.compareTo("S") == 0 || bCdcAtti){ //se separasottonumeri vale S o se i CDC attivi sono quelli dell' utente
						annulla_esecuzione_esame(user,String.valueOf(datiEsa.m_iIDEN) , logError, datiEsa);
						esc_while = 1;
					} else {
						// The loop goes on with the remaining exams after this refusal script.
						bodyDoc.addElement("<script>alert(ritornaJsMsg(\"cdc_esame_diverso_cdc_attivi_utente\"));self.close();\n"+
								          "</script>\n\n\n");						
					}
	
				} else {
					// Refused exam: its type is loaded only to name it in the alert.
					tabellaEsa = new CTabEsa(user,contextParam);
					try {
						tabellaEsa.loadData(datiEsa.m_iIDEN_ESA);
					} catch (ISQLException e) {
						e.printStackTrace();
						logError.writeLog("raltavik.winbuild.CAnnullaEsecEsame.buildHTML(): "+e.getMessage(), 3);
					} 
					
					dataEsa = tabellaEsa.getData(0);						
						// Escapes the description for a single-quoted JavaScript string,
						// backslashes first so later escapes aren't doubled, and "</" so the text
						// can't end the script element; it's becomes it\'s.
						bodyDoc.addElement("<script>var esame = '" + String.valueOf(dataEsa.f_strDESCR).replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/")+"';\n");									
	
					// S operators who aren't the executing user get their own message, others the
					// generic refusal with the exam name; the script element opened above is
					// closed after either branch.
					if (user.cod_ope.substring(2, 3).equalsIgnoreCase("S") && user.iden_per != datiEsa.m_iUTE_ESE) {
						bodyDoc.addElement("alert(ritornaJsMsg('perm_S_no_ute_ese'));opener.aggiorna();self.close();\n");
					} else {
						bodyDoc.addElement("alert(ritornaJsMsg('no_permessi_annullamento')+ esame);opener.aggiorna();self.close();\n");
					}
					
					bodyDoc.addElement("</script>\n\n");					
				}
			}
			
			if (esc_while == 1) {				
				bodyDoc.addElement("<script>check_delete_appropriatezza();\n"+
								   "</script>\n\n\n");
			}
		}
	}


	/**
	 * Annulla l' esecuzione degli esami con gli iden indicati (separati da '*')
	 *
	 * @param base_us		utente
	 * @param iden			iden esame
	 * @param logError		'logError'
	 * @param datiEsa		oggetto CEsaInfo
	 */
	private void annulla_esecuzione_esame (baseUser base_us, String iden, CLogError logError, CEsaInfo datiEsa){
		String[] arrayIden = null;
		
		// An iden containing asterisks is treated as several exams, each updated with the same
		// execution data from datiEsa.
		arrayIden = iden.split("[*]");
		
		if (arrayIden.length > 1) {
				
			for (int i=0; i < arrayIden.length ; i++) {
										
				String ide_esame = arrayIden[i];
						
				// A fresh record and updater per id: eseguito becomes "0", execution date and time
				// come from datiEsa's DAT_ACC and ORA_ACC, and the executing user and physician
				// are cleared.
				datiEsame dati_esame = new datiEsame(true);
				gestioneRegistraEsame app = new gestioneRegistraEsame(base_us);
	
				//dati esame
				dati_esame.iden = ide_esame;
				
				//stato
				dati_esame.stato.eseguito = "0";
				
				//data
				dati_esame.data.esecuzione = datiEsa.m_strDAT_ACC;
				
				//ora
				dati_esame.ora.esecuzione = datiEsa.m_strORA_ACC;
				
				//utente esecuzione
				dati_esame.utente.esecuzione = "";
				
				//medico esecutore
				dati_esame.medico_esecutore.iden = "";
	
				//tecnico 1
				if (base_us.tipo.equalsIgnoreCase("T")) dati_esame.tecnico1.iden = "";
						
				//Password 
				if (session.getAttribute("OB_INS_PWD_ESECUZIONE") != null) {
					// The first element of the session list is stored as annulla_esecuzione;
					// without the attribute that field is not set here.
					ArrayList password = (ArrayList) session.getAttribute("OB_INS_PWD_ESECUZIONE");
					
					dati_esame.utente.annulla_esecuzione = String.valueOf(password.get(0));
				}
				
				try {					
					// A failed update is logged and the loop goes on to the next id.
					app.aggiorna(dati_esame);		
				} catch (Exception e) {
					e.printStackTrace();
					logError.writeLog("raltavik.winbuild.CAnnullaEsecEsame.annulla_esecuzione_esame(): "+e.getMessage(), 3);
				}
			}							
			
		} else {
									
			// Single id: the same fields as in the loop, with iden used as passed.
			datiEsame dati_esame = new datiEsame(true);
			gestioneRegistraEsame app = new gestioneRegistraEsame(base_us);
	
			//dati esame
			dati_esame.iden = iden;
			
			//stato
			dati_esame.stato.eseguito = "0";
			
			//data
			dati_esame.data.esecuzione = datiEsa.m_strDAT_ACC;
			
			//ora
			dati_esame.ora.esecuzione = datiEsa.m_strORA_ACC;
			
			//utente esecuzione
			dati_esame.utente.esecuzione = "";
			
			//medico esecutore
			dati_esame.medico_esecutore.iden = "";
	
			//tecnico 1
			if (base_us.tipo.equalsIgnoreCase("T")) dati_esame.tecnico1.iden = "";
	
			//Password 
			if (session.getAttribute("OB_INS_PWD_ESECUZIONE") != null) {
				ArrayList password = (ArrayList) session.getAttribute("OB_INS_PWD_ESECUZIONE");
				
				dati_esame.utente.annulla_esecuzione = String.valueOf(password.get(0));
			}
			
			try {					
				app.aggiorna(dati_esame);		
			} catch (Exception e) {
				e.printStackTrace();
				logError.writeLog("raltavik.winbuild.CAnnullaEsecEsame.annulla_esecuzione_esame(): "+e.getMessage(), 3);
			}
		}
	}
}
