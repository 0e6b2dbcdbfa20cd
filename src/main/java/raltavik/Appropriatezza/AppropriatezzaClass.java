/*
 * Builds the HTML returned for an exam's appropriateness form. The constructor loads the logged
 * user from session and context and opens a CLogError on that user's web connection.
 * scheda_appropriatezza then reads the request, looks up cod_scheda for the exam ids, checks a row
 * lock on the first id, and asks baseAppropriatezzaEsame which action to offer. It dispatches on
 * that form code either to a form builder wrapped by ApprParteObbligatoria with a footer, or to a
 * self-contained page. When no code is found, it returns a page that calls esecuzione_multipla;
 * jsString escapes every value placed inside a JavaScript string literal.
 */
package raltavik.Appropriatezza;

import raltavik.Esecuzione.CEsecuzioneMultiplaEsami;
import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class AppropriatezzaClass {
	private javax.servlet.http.HttpSession session = null;
	private HttpServletRequest request = null;
	private ServletContext context = null;

	/**
	 * Filled by getVarContextSession; the constructor dereferences it right away to open the log,
	 * so the session must already hold a user.
	 */
	private baseUser logged_user = null; // dati utente che ha effettuato il
											// login

	private CLogError log = null;

	/**
	 * Leaves request, session, context and log null, so scheda_appropriatezza can only be used on
	 * an instance built with the three-argument constructor.
	 */
	public AppropriatezzaClass() {
	}

	/**
	 * session and context must be assigned before getVarContextSession reads them. A failure to
	 * open the log is rethrown as IllegalStateException, so no instance exists with a null log;
	 * every later method calls log.writeLog without a null check.
	 */
	public AppropriatezzaClass(HttpServletRequest request, HttpSession session,
			ServletContext context) {
		this.session = session;
		this.request = request;
		this.context = context;
		getVarContextSession();
		try {
			log = new CLogError(logged_user.db.getWebConnection(), request,
					"Appropriatezza", logged_user.login);
		} catch (SqlQueryException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		log.writeLog("Inizio della costruzione della pagina HTML per l'Appropriatezza", 0);
		CUtility.datiFormLog("Appropriatezza", request, log);
	}

	private void getVarContextSession() {
		logged_user = (new CVarContextSession(session, context)).getBaseUser();
	}

	/**
	 * Verifica se esiste un lock sulla scheda per il primo degli esami indicati.
	 */
	private boolean check_on_rows_lock(String idenEsami, String codScheda,
			baseUser user) {
		// Returns false both when no lock is found and when the lookup fails, so callers cannot
		// tell an SQL error from a free record.
		boolean findLock = false;
		int iden = 0;

		try {
			iden = Integer.parseInt(idenEsami);
		} catch (Exception e) {
			// A comma list takes its first id: "12,15" fails parseInt, contains a comma, and gives
			// iden 12. Text with no comma, such as "abc", is logged and the lookup still runs with
			// iden 0.
			if (classStringUtil.checkNull(idenEsami).indexOf(",") != -1) {
				iden = Integer.parseInt(idenEsami.split(",")[0]);
			} else {
				e.printStackTrace();
				log.writeLog("raltavik.Appropriatezza.AppropriatezzaClass.check_on_rows_lock():"
						+ e.getMessage(), 3);
			}
		}

		try {
			// Any non-null result from is_lock counts as a lock, whoever holds it.
			if (CRows_Lock.is_lock(user.db.getDataConnection(), codScheda, iden) != null)
				findLock = true; // c'e' un lock
		} catch (SqlQueryException e1) {
			e1.printStackTrace();
			log.writeLog(
					"raltavik.Appropriatezza.AppropriatezzaClass.check_on_rows_lock()2:"
							+ e1.getMessage(), 3);
		}

		return findLock;
	}

	/**
	 * ritorna l'oggetto contenuto nella sessione
	 */
	private synchronized Object getAttr(String nome_oggetto) {
		return session.getAttribute(nome_oggetto);
	}

	private static String jsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == ',' || c == '_' || c == '-' || c == '.' || c == ' ') {
				sb.append(c);
			} else {
				// A char is at most 0xFFFF, so %04x always yields exactly four hex digits.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Determina se l'esame ha un'associata una scheda
	 * dell'appropriatezza e in tal caso ritorna il layer
	 * opportunamente costruito.
	 */
	public String scheda_appropriatezza() {
		String codice_sch_appr = "";
		boolean lockRecord = false;
		String iden_esami = null;
		String layer = "";
		CEsecuzioneMultiplaEsami e_m = null;
		String iden_esami_scheda_esame = "";
		int multiple = 0;

		try {
			// recupero le informazioni dell'esame
			TableResultSet rs_esami = new TableResultSet();
			String query = null;

			// An asterisk is accepted as an id separator, so "12*15" becomes "12,15".
			String iden_esame = classStringUtil.checkNull(request
					.getParameter("iden_esame"));
			if (iden_esame.indexOf("*") != -1)
				iden_esame = iden_esame.replace("*", ",");

			// Escaped once here because it is spliced into the registra_... footer calls of every
			// branch.
			String provenienza = jsString(classStringUtil.checkNull(request
					.getParameter("provenienza")));
			query = "select cod_scheda from TAB_ESA TE, ESAMI E ";
			try {
				iden_esami = iden_esame;
				query = query + "where TE.iden = E.iden_esa and E.iden in ( ";
				// For multiple execution the ids come from the session object instead: only the
				// first entry of iden_esami_con_scheda_appr is used. multiple = 1 makes errors in
				// this block get logged; otherwise they are swallowed and codice_sch_appr stays
				// "".
				if (provenienza.equalsIgnoreCase("EM")) {
					e_m = (CEsecuzioneMultiplaEsami) getAttr("esecuzione_multipla");
					iden_esami = String
							.valueOf(e_m.iden_esami_con_scheda_appr.get(0));
					multiple = 1;
					iden_esami_scheda_esame = e_m.iden_esami_scheda_esame;
				}
				query = query + iden_esami + ")";

				// la query viene eseguita solo con identificativi numerici separati da virgola
				if (iden_esami.matches("\\d+(\\s*,\\s*\\d+)*")) {
					rs_esami.getResultSet(logged_user.db.getDataConnection(), query);

					// Only the first row is read, so with several ids the form of whichever row
					// comes first decides. The lock is checked only when a form code was found.
					if (rs_esami.rs.next()) {
						codice_sch_appr = rs_esami.rs.getString("cod_scheda");
						lockRecord = check_on_rows_lock(iden_esami,
								codice_sch_appr, logged_user);
					}
					rs_esami.close();
				}
			} catch (Exception ex) {
				if (multiple != 0) {
					ex.printStackTrace();
					log
							.writeLog(
									"raltavik.Appropriatezza.AppropriatezzaClass.scheda_appropriatezza():"
											+ ex.getMessage(),
									3);
				}
			}

			// recupero dei dati che sono stati salvati al momento della chiamata
			// della scheda di appropriatezza
			baseAppropriatezzaEsame apprEsame = new baseAppropriatezzaEsame(log);

			// Defaults to "INS". Only a real exam id, not empty and not "STOP", asks
			// scheda_appropriata for the action, using the request value rather than the
			// EM-replaced ids, together with the session id.
			String azione = "INS";
			if (!iden_esame.equalsIgnoreCase("")
					&& !iden_esame.equalsIgnoreCase("STOP")) {
				// alla prima chiamata ossia il click sulla scheda, devo capire
				// che tipo di operazione devo eseguire su di essa
				// l'operazione dipende da osse ci sia il lock fatto dall'utente
				// oppure se qualcun altro ha gia' il lock sull'oggetto
				azione = apprEsame.scheda_appropriata(logged_user, iden_esame,
						codice_sch_appr, session.getId(), request);
			}

			// Built on every path, even the branches that return their own page. e_m is null
			// unless provenienza is EM.
			ApprParteObbligatoria layer_appr = new ApprParteObbligatoria(
					iden_esami, request, session, codice_sch_appr, lockRecord,
					log, context, logged_user, e_m);
			// ho il codice scheda di appropriatezza in esame e quindi posso
			// iniziare a creare il layer specifico
			if (codice_sch_appr != null
					&& !codice_sch_appr.equalsIgnoreCase("")) {
				if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("tab_app_altri")) {
					// This code has no specific section, only the common part and the footer.
					layer_appr.creaFooter("registra_tab_app_altri('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("tab_app_rx_gin")) {
					// costruisco lo specifico layer
					layer_appr.otherLayer(new SchedaRxGinocchio(request,
							session, lockRecord, azione, log, logged_user)
							.writeLayer());
					// The footer is added after the specific section and before
					// write_layer_obbligatorio renders the whole layer.
					layer_appr.creaFooter("registra_tab_app_rx_gin('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr
								.equalsIgnoreCase("tab_app_tc_rm_gin")) {
					// costruisco lo specifico layer
					layer_appr.otherLayer(new SchedaTcRmGin(request, session,
							lockRecord, azione, log, logged_user).writeLayer());
					layer_appr.creaFooter("registra_tab_app_tc_rm_gin('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("tab_app_rx_piede")) {
					// costruisco lo specifico layer
					layer_appr.otherLayer(new SchedaRxPiede(request, session,
							lockRecord, azione, log, logged_user).writeLayer());
					layer_appr.creaFooter("registra_tab_app_rx_piede('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("tab_app_colonna")) {
					// costruisco lo specifico layer
					layer_appr.otherLayer(new SchedaColonna(request, session,
							lockRecord, azione, log,  context, logged_user)
							.writeLayer());
					layer_appr.creaFooter("registra_tab_app_colonna('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("tab_app_ecd_arti")) {
					// costruisco lo specifico layer
					layer_appr
							.otherLayer(new SchedaEcoDopplerArtiInferiori(
									request, session, lockRecord, azione, log,
									logged_user).writeLayer());
					layer_appr.creaFooter("registra_tab_app_ecd_arti('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("tab_app_ecd_tsa")) {
					// costruisco lo specifico layer
					layer_appr.otherLayer(new SchedaEcoDopplerTsa(request,
							session, lockRecord, azione,log, logged_user)
							.writeLayer());
					layer_appr.creaFooter("registra_tab_app_ecd_tsa('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("tab_app_eco")) {
					// costruisco lo specifico layer
					layer_appr.otherLayer(new SchedaEco(request, session,
							lockRecord, azione, log, context, logged_user)
							.writeLayer());
					layer_appr.creaFooter("registra_tab_app_eco('" + provenienza
							+ "');", "chiudi('" + iden_esami_scheda_esame
							+ "');", lockRecord, azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr
								.equalsIgnoreCase("tab_app_filtro_rm_tc")) {
					// This form renders a complete page by itself, so azione and layer_appr are
					// not used.
					layer = (new SchedaFiltroRmTc(request, session, lockRecord,
							log, logged_user,context)).write_layer();
				} else if (codice_sch_appr != null
						&& codice_sch_appr
								.equalsIgnoreCase("tab_app_risonanza")) {
					layer_appr.otherLayer(new SchedaRisonanza(request, session,
							lockRecord, azione, log, logged_user).writeLayer());
					layer_appr.creaFooter("registra_tab_app_risonanza('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr
								.equalsIgnoreCase("tab_app_colonscopia")) {
					// The colonscopy and enema builders take no azione and are rendered through
					// creaLayer.
					layer_appr.otherLayer(new SchedaColonscopia(request,
							session, lockRecord, log,  context,  logged_user)
							.creaLayer());
					layer_appr.creaFooter("registra_tab_app_colonscopia('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("tab_app_clisma")) {
					layer_appr.otherLayer(new SchedaClisma(request, session,
							lockRecord, log,  context,  logged_user)
							.creaLayer());
					layer_appr.creaFooter("registra_tab_app_clisma('"
							+ provenienza + "');", "chiudi('"
							+ iden_esami_scheda_esame + "');", lockRecord,
							azione);
					layer = layer_appr.write_layer_obbligatorio();
				} else if (codice_sch_appr != null
						&& codice_sch_appr.equalsIgnoreCase("MN_APPROPRIATEZZA")) {
					// Also a complete page, built without layer_appr or the footer.
					layer = (new SchedaMedicinaNucleare(request,context,
					session, logged_user, log)).write_layer();
				} else if (codice_sch_appr != null
						&& codice_sch_appr
								.equalsIgnoreCase("tab_app_screen")) {
					// Costruisci l'oggetto per la gestione della scheda
					// dell'appropriatezza di screening
					String iden_paz = classStringUtil.checkNull(request
							.getParameter("iden_paz")), iden_esame_esa = classStringUtil
							.checkNull(request
									.getParameter("iden_esame")), iden_per = String
							.valueOf(logged_user.iden_per), iden_esa = classStringUtil
							.checkNull(request
									.getParameter("iden_esa"));
					// A small page that loads the screening script and calls
					// appropriatezza_screening with patient, exam, user iden_per and exam-type ids
					// plus the base URL. Request values go through jsString, while iden_per is a
					// number taken from the logged user.
					layer = "<html><head>"
							+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"
							+ "<title>Appropriatezza tab_app_screen</title>"
							+ "<script type='text/javascript' src='std/jscript/"
							+ "Screening/apri_schede_appropriatezza.js' "
							+ "language='JavaScript'></script>"
							+ "</head><body>"
							+ "<script>appropriatezza_screening('"
							+ jsString(iden_paz)
							+ "','"
							+ jsString(iden_esame_esa)
							+ "','"
							+ iden_per
							+ "','"
							+ jsString(iden_esa)
							+ "', '"+Global.getBaseUrl()+"');"
							+ "</script></body></html>";
				} else if (codice_sch_appr != null
						&& codice_sch_appr
								.equalsIgnoreCase("tab_app_screen_app")) {
					// Costruisci l'oggetto per la gestione della scheda
					// dell'appropriatezza di screening
					String iden_paz = classStringUtil.checkNull(request
							.getParameter("iden_paz")), iden_esame_esa = classStringUtil
							.checkNull(request
									.getParameter("iden_esame")), iden_per = String
							.valueOf(logged_user.iden_per), iden_esa = classStringUtil
							.checkNull(request
									.getParameter("iden_esa"));
					// Same page as tab_app_screen, but it calls appropriatezza_screening2.
					layer = "<html><head>"
							+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"
							+ "<title>Appropriatezza tab_app_screen_app</title>"
							+ "<script type='text/javascript' src='std/jscript/"
							+ "Screening/apri_schede_appropriatezza.js' "
							+ "language='JavaScript'></script>"
							+ "</head><body>"
							+ "<script>appropriatezza_screening2('"
							+ jsString(iden_paz)
							+ "','"
							+ jsString(iden_esame_esa)
							+ "','"
							+ iden_per
							+ "','"
							+ jsString(iden_esa)
							+ "', '"+Global.getBaseUrl()+"');"
							+ "</script></body></html>";
				}
			} else {
				// devo dare la possibilità all'utente di aprire le schede delle
				// altre applicazioni nel caso sia stato richiesta l'esecuzione
				// multipla
				layer = "<html><head>";
				// Loads the multiple-execution script and the DWR engine, util and
				// CJsEMAltraSchedaAppr interface that the page needs to reach server code.
				layer = layer
						+ "<script type='text/javascript' src='std/jscript/worklist/Esecuzione/esecuzione_multipla.js' "
						+ "language='JavaScript'></script>"
						+ "<script type='text/javascript' src='dwr/engine.js'></script>"
						+ "<script type='text/javascript' src='dwr/util.js'></script>"
						+ "<script type='text/javascript' "
						+ "src='dwr/interface/CJsEMAltraSchedaAppr.js'></script>"
						+ "</head><body>";
				// checkNull guards each value before jsString, which would otherwise fail on null.
				layer = layer + "<script>esecuzione_multipla('" + jsString(classStringUtil.checkNull(iden_esami))
						+ "', '" + jsString(classStringUtil.checkNull(iden_esami_scheda_esame)) + "');"
						+ "</script></body></html>";
			}
		} catch (Exception ex) {
			// Any failure is logged and the method still returns layer, which is "" unless a
			// branch had already assigned it.
			ex.printStackTrace();
			log.writeLog(
					"raltavik.Appropriatezza.AppropriatezzaClass.scheda_appropriatezza()2:"
							+ ex.getMessage(), 3);
		}
		return layer;
	}
}
