/*
 * Holds the profile of one web user and keeps selected preferences in step with that user's row in
 * the web table. loadInitValue fills the fields from the web table, optionally from tab_per, and
 * from the user's cost centres. Several preferences are stored as text of the form
 * key=v1,v2*key2=v3. convertSplitString2Hashtable parses that text into Hashtables that map a key
 * to an ArrayList. The preference setters change one key, rebuild the text and UPDATE the row
 * WHERE webuser equals login, so loadInitValue must run first to create those tables. When the
 * object is unbound from its HTTP session, forcedValueUnbound releases the per-session records,
 * flags and connections.
 */
package raltavik.http.baseClass;

import raltavik.a_sql.CWebCdc;
import raltavik.a_sql.CWebCdcData;
import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableDelete;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;

import rendaBex.classCentroDiCosto;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classUtenteLoggato;
import rendaBex.structErroreControllo;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDWRServer.prenDWRClient;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Being Serializable and an HttpSessionBindingListener, an instance stored as a session attribute
 * is notified by the servlet container when it is removed or the session ends, and cleanup runs
 * from valueUnbound.
 */
public class baseUser implements Serializable, HttpSessionBindingListener {

	private static Logger LOG = null;
	// utility stringhe usata da setTabSelected
	private static final classStringUtil csu = new classStringUtil();
	
	static {
		// Initialised in a static block, so the logger exists before any instance method can log.
		LOG = LoggerFactory.getLogger( baseUser.class );
	}
	
	/**
	 * Every UPDATE in this class targets the web row whose webuser equals this value. The value
	 * "manager" makes loadInitValue skip the database entirely.
	 */
	public String login = "";// Copia dell'utente
	/**
	 * Raw bytes of the webpassword column, copied as returned by the driver.
	 */
	public byte[] pwd;
	public String name = "";
	public String surname = "";
	public String description = "";
	/**
	 * Supplies both the web connection (web table, cost centres, preference updates) and the data
	 * connection (tab_per, remoteanag, record unlocking). forcedValueUnbound closes all its
	 * connections at the end.
	 */
	public dbConnections db = null;
	/**
	 * REPARTO values of the user's cost centres. They are appended in the same loop as
	 * listaRepartiUtenteCodDec and listaOggettiReparto. containCDC and getListaReparti read this
	 * list.
	 */
	public ArrayList listaReparti = null;
	public ArrayList listaRepartiUtenteCodDec = null;
	public String tipo = ""; 
	public String livello = "";
	/**
	 * A string of single-character flags read by position through getPermissionByPosition and
	 * getPermissioneDefinitivo.
	 */
	public String cod_ope = "";
	public Date data_ultimo_utilizzo = null;
	public Date data_inserimento_pw = null;
	public int cod_pro;
	public int iden_pro;
	public int iden_per;
	public String cod_dec_personale ="";
	public int iden_group;
	public String permissioni_tabelle = "";
	public String ob_esecuzione = "";
	public int mg_magazzino = 0;
	public String sblocca_referto = "";
	public String medst4_loginris = "";
	public String ph_dimcar = "";
	public String lingua = "";
	public String worklist = "";
	//Questo campo deve contenere una stringa TIME, p.e. 00:10
	public String worklist_refresh = "";
	public String ultima_provenienza = "";
	public String ordin_prestazioni= "";
	public String tipo_med = "";
	public String loadOnStartUp = "";
	public String menuOnStartUp = "";
	public String filtri_voci_inattive = "";
	public String ultimo_med_resp_ins = "";
	public String auto_refert_stessa_acc = "";
	public int logGravity = 0;
	/**
	 * Tab group id mapped to a one-element list holding the selected tab id. It is parsed from
	 * personal_tab and filled with defaults by initTabSelected when empty.
	 */
	public Hashtable listPersonalTab = null;
	public String personal_tab = "";
	/**
	 * Worklist type mapped to the ordered list of field positions, parsed from POSIZIONE_CAMPI_WK.
	 */
	public Hashtable listSortedFieldOfWorklist = null;
	public String POSIZIONE_CAMPI_WK = "";
	public String ABILITA_CONTEXT_MENU = "";
	public String personalCSS = "";
	public String ABILITA_CDBURN = "";
	public String IP_COLLEGATO = "";
	public String GESTIONE_NC_BOLOGNA = "";
	public String CDC_UTENTE =  "";
	public String infoGruppoLDAP ="";
	/**
	 * Campo per abilitare la richiesta password nella form
	 * di sospesione di un esame
	 */
	public String PWD_SU_SOSPESO= "";
	/**
	 * Riciesta password nel sostituisci esecuzione
	 * nella gestione esami
	 */
	public String ob_ins_pwd_esecuzione = "";
	/** Setta automaticamente il valore di default in risposta a "Med. Resp. Ins." 
	 * nella tab Admin servendosi del database
	 */
	public String VALORE_ULT_MED_RESP_INS = "";
	/**
	 *  Visualizza anche le info 1, 2 e 3 oltre a quelle di default
	 */
	public String abilita_auto_info_precedenti = "";
	/**
	 * se impostato a 'S' alla chiusura della prestazione il flag diventa sospeso
	 */
	public String sospAutomDopoRefert = "N";
	/** 
	 * Determina se utilizzare la nuova Console esami 
	 */
	public String useNewConsoleLayout = "";
	/** 
	 * Determina se utilizzare il nuovo report tool 
	 */
	public String useNewReportTool = "";
	/**
	 * Determina se usare il molto accattivante TinyMCE
	 */
	public String useTinyMCE = "";
	public String usaVocale = "N";
	public ArrayList<classCentroDiCosto> listaOggettiReparto= null;
	public String TRACCIA_TEMPISTICHE = "";
	/** SetPC una stringa contenente HashTable==divisione di campi a seconda del tipo di worklist */
	public String PERSONAL_CAMPI_WORKLIST = "";
	/**
	 * Worklist type mapped to the list of fields shown for that type, parsed from
	 * PERSONAL_CAMPI_WORKLIST. getPersonalCampiWk reads it.
	 */
	public Hashtable listPersonalCampiWk =  null;
	public String visualizza_omino = "";
	public String cod_fisc = "";
	/**
	 * Stringa dei tipi di richieste di modifica a cui l'utente è abilitato
	 * S/N *Notifiche --> EMail*Admin --> Admin*Inserimento --> Inser*:
	 * NOTA: per casellario centrale è sufficiente l'abilitazione a Admin
	 * NOTA: per tutte le opzioni l'abilitazione necessaria è una sola
	 */
	public String RICH_MOD_NOTIFICHE = "";
	public String RICH_MOD_ADMIN = "";
	public String RICH_MOD_INSERIMENTO = "";
	/** S in caso di scelta esami per gruppo, I in caso di scelta inteligente, N in caso di */
	public String TIPO_DORMEDOR = "";
	public String DOSE_AUTOM_DA_PACS = "";
	public String STAMPA_SOLO_FIRMATI = "";
	public String ABILITA_SOSPESO = "";
	public String MN_INS_PWD_SOMMINISTRAZIONE = "";
	/**
	 * Parsed from personal_menu_option. setPreferiti writes the column but does not update this
	 * table.
	 */
	public Hashtable listPersonalOptionMenu = null;
	public String personal_menu_option = "";
	public String RICH_PWD_SU_BOZZA = "";
	public String tipo_ricerca_anagrafica = "";
	public String ldapWarningDays_pwdExpired = "";
	public String FILTRO_PROVENIENZA = "";
	public String SCARICA_SR = "";
	public String CONVERTI_SR_IN_JPG = "";
	/**
	 * Worklist type mapped to a two-element list [field id, order], maintained by
	 * setPersonalOrderWk.
	 */
	public Hashtable listPersonalOrderWk = null;
	public String personal_order_wk = "";
	public String attiva_nuova_worklist = "";
	/**
	 * Both this field and log_level are read with plain getString, so they stay null, not "", when
	 * the read fails or the column is NULL.
	 */
	public String home2012 = null;
	public String log_level = null;
	public String filtro_reparti_wk = "";
	/**
	 * Not read by loadInitValue, so it keeps this default unless other code assigns it.
	 */
	public String modalita_accesso = "AMBULATORIO";
	public String filtra_tutti_esami_x_cdc = "N";
	public String FILTRI_PRECEDENTI = "";
	
	/**
	 * Leaves login empty and db null. The setters then return "User is empty" until both are
	 * assigned.
	 */
	public baseUser() {
		super();
	}
	
	/**
	 * Only stores the login and the connection holder. loadInitValue must be called afterwards to
	 * fill the profile.
	 */
	public baseUser(String lg,dbConnections dbc) {
		super();
		login = lg;
		db = dbc;
	}
	
	
	/**
	 * Populates the profile for login and throws RaltavikHttpException if the main query or
	 * processing fails. If no non-deleted web row matches, it returns normally and the fields keep
	 * their previous values. Columns wrapped in their own try blocks are optional: a failure there
	 * is logged or ignored and loading continues. setPersonalCampiWkByTipoWk also calls this
	 * method to refresh the object after saving.
	 */
	public void loadInitValue() throws RaltavikHttpException {

		String query = "";

		ResultSet rs_tabper = null;
		ResultSet rs_z002 = null;
		
		Statement stmRSInfo = null;
		Statement stmTabPer = null;

		classRsUtil rsUtil = new classRsUtil();
		
		// Created before the manager check, so even the manager login gets a non-null menu table.
		// The other preference tables are not created on that path.
		listPersonalOptionMenu = new Hashtable();
		
		// The manager login gets fixed values and touches no table. db is not used here.
		if (login.equalsIgnoreCase("manager")) {
			name = "manager";
			surname = "manager";
			cod_ope = "XXXSXSXX 0";
			livello = "1";
			lingua = "IT";
			loadOnStartUp = "pc";
		}
		else {
			try {
				// The login is passed through classStringUtil.repapici before being placed inside
				// the quoted literal. Rows whose DELETED is 'S' are excluded.
				query = "Select * from web where webuser='" + classStringUtil.repapici(login) + "'"
						+ " AND DELETED<>'S'";

				stmRSInfo = db.getWebConnection().createStatement();
				rs_z002 = stmRSInfo.executeQuery(query);

				// Only the first matching row is used.
				if (rs_z002.next()) {
					pwd = rs_z002.getBytes("webpassword");
					name = "";
					surname = "";
					
					
					iden_per = rs_z002.getInt("iden_per");
					// JDBC getInt returns 0 for SQL NULL, so a user with no iden_per skips the
					// tab_per lookup. In that case description, tipo_med, cod_dec_personale, tipo
					// and cod_fisc keep their previous values.
					if (iden_per != 0) {
						
						query = "Select * from tab_per where iden=" + iden_per;
						
						// tab_per is read through the data connection, while web and the cost
						// centres use the web connection.
						stmTabPer = db.getDataConnection().createStatement();
						rs_tabper = stmTabPer.executeQuery(query);
						
						if (rs_tabper.next()) {
							description = rsUtil.returnStringFromRs(rs_tabper,"descr");
							tipo_med = rsUtil.returnStringFromRs(rs_tabper,"tipo_med");
							cod_dec_personale = rsUtil.returnStringFromRs(rs_tabper, "cod_dec");
							tipo = rsUtil.returnStringFromRs(rs_tabper, "tipo");
							cod_fisc = rsUtil.returnStringFromRs(rs_tabper,"cod_fisc");
						}
					} 
					
					//Ottengo le informazioni sui CDC dell'utente
					CWebCdc webCdc = new CWebCdc(db.getWebConnection());
					// Loads the cost-centre rows for this login, which are then copied into the
					// three lists below.
					webCdc.loadData(login, true);
					listaReparti = new ArrayList();
					listaRepartiUtenteCodDec = new ArrayList();
					listaOggettiReparto = new ArrayList();
					// The three lists are recreated on every load, so reloading never accumulates
					// duplicates. An exception on one entry is printed and the loop moves on to
					// the next.
					for (int i=0;i<webCdc.getData().size();i++) {
						try {
							CWebCdcData tmpObj = (CWebCdcData)webCdc.getData().get(i);
							listaReparti.add(tmpObj.m_strREPARTO);
							listaRepartiUtenteCodDec.add(tmpObj.m_strCOD_DEC);
							// Receives this object, so db must already be set when the lookup
							// runs.
							listaOggettiReparto.add(classCentroDiCosto.getCDCFromCodDec(this, tmpObj.m_strCOD_DEC));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					livello = rsUtil.returnStringFromRs(rs_z002, "livello");
					cod_ope = rsUtil.returnStringFromRs(rs_z002, "cod_ope");
					data_ultimo_utilizzo = rs_z002
							.getDate("data_ultimo_utilizzo");
					data_inserimento_pw = rs_z002
							.getDate("data_inserimento_pw");
					cod_pro = rs_z002.getInt("cod_pro");
					iden_pro = rs_z002.getInt("iden_pro");
					iden_group = rs_z002.getInt("iden_group");
					permissioni_tabelle = rsUtil.returnStringFromRs(rs_z002,
							"permissioni_tabelle");
					ob_esecuzione = rsUtil.returnStringFromRs(rs_z002,
							"ob_esecuzione");
					mg_magazzino = rs_z002.getInt("mg_magazzino");
					sblocca_referto = rsUtil.returnStringFromRs(rs_z002,
							"sblocca_referto");
					medst4_loginris = rsUtil.returnStringFromRs(rs_z002,
							"medst4_loginris");
					ph_dimcar = rsUtil.returnStringFromRs(rs_z002,
							"ph_dimcar");
					lingua = rsUtil.returnStringFromRs(rs_z002, "lingua");

					worklist = rsUtil.returnStringFromRs(rs_z002, "worklist");
					worklist_refresh = rsUtil.returnStringFromRs(rs_z002, "worklist_refresh");
					ordin_prestazioni = rsUtil.returnStringFromRs(rs_z002, "ordin_prestazioni");
					ultima_provenienza = rsUtil.returnStringFromRs(rs_z002, "ultima_provenienza");
					loadOnStartUp = rsUtil.returnStringFromRs(rs_z002, "loadOnStartUp");
					// menuOnStartUp and FILTRO_REPARTI_WK are read inside a catch of Throwable. If
					// reading either throws, the error is swallowed silently and the field keeps
					// its current value.
					try {
						menuOnStartUp = rsUtil.returnStringFromRs(rs_z002, "menuOnStartUp");
						filtro_reparti_wk = rsUtil.returnStringFromRs(rs_z002,"FILTRO_REPARTI_WK");
					}
					catch(Throwable th) {
					}
					
					filtri_voci_inattive = rsUtil.returnStringFromRs(rs_z002, "filtri_voci_inattive");
					ultimo_med_resp_ins = rsUtil.returnStringFromRs(rs_z002, "ultimo_med_resp_ins");
					personal_menu_option = rsUtil.returnStringFromRs(rs_z002, "PERSONAL_MENU_OPTION");
					// Rebuilt from the column text on each load, replacing the table created
					// before the manager check.
					listPersonalOptionMenu = convertSplitString2Hashtable(personal_menu_option);
					// PERSONAL_CAMPI_WORKLIST is parsed immediately, so listPersonalCampiWk stays
					// in step with the text. auto_refert_stessa_acc shares this silent catch.
					try {
						PERSONAL_CAMPI_WORKLIST = rsUtil.returnStringFromRs(rs_z002, "PERSONAL_CAMPI_WORKLIST");
						listPersonalCampiWk = convertSplitString2Hashtable(PERSONAL_CAMPI_WORKLIST);
						auto_refert_stessa_acc = rsUtil.returnStringFromRs(rs_z002, "auto_refert_stessa_acc");
							
					}
					catch(Throwable th) {
					}
					// Richiede password su operazione di messa in bozza
					try {
						RICH_PWD_SU_BOZZA = rsUtil.returnStringFromRs(rs_z002, "RICH_PWD_SU_BOZZA");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: RICH_PWD_SU_BOZZA does not exit. Script 3.1.4 ");
					}
					// PERSONAL_TAB is read without a guard. initTabSelected runs only after
					// listPersonalTab exists, because it checks whether that table is empty.
					personal_tab = rsUtil.returnStringFromRs(rs_z002, "PERSONAL_TAB");
					listPersonalTab=convertSplitString2Hashtable(personal_tab);
					// Needs db and login, both already set on this path. It may write default tabs
					// back to the web row while the main ResultSet is still open.
					initTabSelected();
					
					personal_order_wk = rsUtil.returnStringFromRs(rs_z002, "PERSONAL_ORDER_WK");
					listPersonalOrderWk=convertSplitString2Hashtable(personal_order_wk);
					
					POSIZIONE_CAMPI_WK = rsUtil.returnStringFromRs(rs_z002, "POSIZIONE_CAMPI_WK");
					listSortedFieldOfWorklist = convertSplitString2Hashtable(POSIZIONE_CAMPI_WK);
					
					//ABILITA_CONTEXT_MENU
					ABILITA_CONTEXT_MENU = rsUtil.returnStringFromRs(rs_z002, "ABILITA_CONTEXT_MENU");
					//Carica il Css personale
					personalCSS = rsUtil.returnStringFromRs(rs_z002, "personalCSS");
					ABILITA_CDBURN = rsUtil.returnStringFromRs(rs_z002, "ABILITA_CDBURN");
					visualizza_omino = rsUtil.returnStringFromRs(rs_z002, "visualizza_omino");
					CDC_UTENTE = rsUtil.returnStringFromRs(rs_z002, "CDC_UTENTE");
					infoGruppoLDAP = rsUtil.returnStringFromRs(rs_z002, "infoGruppoLDAP");	
					ob_ins_pwd_esecuzione = rsUtil.returnStringFromRs(rs_z002, "ob_ins_pwd_esecuzione");	
					VALORE_ULT_MED_RESP_INS = rsUtil.returnStringFromRs(rs_z002, "VALORE_ULT_MED_RESP_INS");
					abilita_auto_info_precedenti = rsUtil.returnStringFromRs(rs_z002, "abilita_auto_info_precedenti");
					sospAutomDopoRefert = rsUtil.returnStringFromRs(rs_z002, "sospAutomDopoRefert");
					useNewConsoleLayout = rsUtil.returnStringFromRs(rs_z002, "useNewConsoleLayout");
					useNewReportTool = rsUtil.returnStringFromRs(rs_z002, "useNewReportTool");
					tipo_ricerca_anagrafica = rsUtil.returnStringFromRs(rs_z002, "tipo_ricerca_anagrafica");
					// DOSE_AUTOM_DA_PACS, usaVocale and TRACCIA_TEMPISTICHE fall back to "N" when
					// their read throws. The RICH_MOD_* and later optional columns only log a
					// warning and keep their initial value.
					try {
						DOSE_AUTOM_DA_PACS = rsUtil.returnStringFromRs(rs_z002, "DOSE_AUTOM_DA_PACS");
					}
					catch (Exception ee) {
						DOSE_AUTOM_DA_PACS = "N";
					}
					try {
						usaVocale = rsUtil.returnStringFromRs(rs_z002, "usaVocale");
					}
					catch (Exception eeeee) {
						usaVocale = "N";
					}
					// Flag per tracciare tempistiche in caso di modifica esame
					try {
						TRACCIA_TEMPISTICHE = rsUtil.returnStringFromRs(rs_z002, "TRACCIA_TEMPISTICHE");
					}
					catch (Exception eeee) {
						TRACCIA_TEMPISTICHE = "N";
					}
					// Campo per abilitare solo alcune opzioni per le richieste di modifica
					try {
						RICH_MOD_NOTIFICHE = rsUtil.returnStringFromRs(rs_z002, "RICH_MOD_NOTIFICHE");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: RICH_MOD_NOTIFICHE does not exit ");
					}
					try {
						RICH_MOD_ADMIN = rsUtil.returnStringFromRs(rs_z002, "RICH_MOD_ADMIN");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: RICH_MOD_ADMIN does not exit ");
					}
					try {
						RICH_MOD_INSERIMENTO = rsUtil.returnStringFromRs(rs_z002, "RICH_MOD_INSERIMENTO");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: RICH_MOD_INSERIMENTO does not exit ");
					}
					// Determina la modalità di scelta esami
					try {
						TIPO_DORMEDOR = rsUtil.returnStringFromRs(rs_z002, "TIPO_DORMEDOR");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: TIPO_DORMEDOR does not exit ");
					}
					// Determina se utilizzare il molto accattivante componente di TinyMCE
					try {
						useTinyMCE = rsUtil.returnStringFromRs(rs_z002, "USETINYMCE");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: USETINYMCE does not exit ");
					}
					// I giorni oltre la scadenza della password,
					// dopo i quali "retiro la tessera" al loggato
					try {
						ldapWarningDays_pwdExpired = rsUtil.returnStringFromRs(rs_z002, "LDAPWARNINGDAYS_PWDEXPIRED");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: LDAPWARNINGDAYS_PWDEXPIRED does not exit ");
					}
					try {
						STAMPA_SOLO_FIRMATI = rsUtil.returnStringFromRs(rs_z002, "STAMPA_SOLO_FIRMATI");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: STAMPA_SOLO_FIRMATI does not exit ");
					}
					try {
						PWD_SU_SOSPESO = rsUtil.returnStringFromRs(rs_z002, "PWD_SU_SOSPESO");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: PWD_SU_SOSPESO does not exit ");
					}
					try {
						ABILITA_SOSPESO = rsUtil.returnStringFromRs(rs_z002, "ABILITA_SOSPESO");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: ABILITA_SOSPESO does not exit ");
					}
					try {
						MN_INS_PWD_SOMMINISTRAZIONE = rsUtil.returnStringFromRs(rs_z002, "MN_INS_PWD_SOMMINISTRAZIONE");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: MN_INS_PWD_SOMMINISTRAZIONE does not exit ");
					}
					try {
						GESTIONE_NC_BOLOGNA = rsUtil.returnStringFromRs(rs_z002, "GESTIONE_NC_BOLOGNA");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: GESTIONE_NC_BOLOGNA does not exit ");
					}
					
					try {
						FILTRO_PROVENIENZA = rsUtil.returnStringFromRs(rs_z002, "FILTRO_PROVENIENZA");
					}
					catch (Exception eeee) {
						LOG.warn("loadInitValue - Error starting up WEB: FILTRO_PROVENIENZA does not exit ");
					}
					
					// attiva_nuova_worklist both sets "N" and logs a warning when its read fails.
					try {
						attiva_nuova_worklist = rsUtil.returnStringFromRs(rs_z002, "attiva_nuova_worklist");
					}
					catch (Exception eeee) {
						attiva_nuova_worklist = "N";
						LOG.warn("loadInitValue - Error starting up WEB: attiva_nuova_worklist does not exit ");
					}
					try {
						home2012 = rs_z002.getString("home2012");
					}
					catch (Exception eeeee) {
						LOG.warn("loadInitValue - Error starting up WEB: home2012 does not exist ");
					}
					try {
						log_level = rs_z002.getString("log_level");
					}
					catch (Exception eeeee) {
						LOG.warn("loadInitValue - Error starting up WEB: log_level does not exist ");
					}
					try {
						SCARICA_SR = rsUtil.returnStringFromRs(rs_z002, "SCARICA_SR");
					}
					catch (Exception eeeee) {
						LOG.warn("loadInitValue - Error starting up WEB: SCARICA_SR does not exit ");
					}
					try {
						CONVERTI_SR_IN_JPG = rsUtil.returnStringFromRs(rs_z002, "CONVERTI_SR_IN_JPG");
					}
					catch (Exception eeeee) {
						LOG.warn("loadInitValue - Error starting up WEB: CONVERTI_SR_IN_JPG does not exit ");
					}
					try {
						filtra_tutti_esami_x_cdc = rsUtil.returnStringFromRs(rs_z002, "filtra_tutti_esami_x_cdc");
					}
					catch (Exception eeeee) {
						LOG.warn("loadInitValue - Error starting up WEB: filtra_tutti_esami_x_cdc does not exit ");
					}
					try {
						FILTRI_PRECEDENTI = rsUtil.returnStringFromRs(rs_z002, "FILTRI_PRECEDENTI");
					}
					catch (Exception eeeee) {
						LOG.warn("loadInitValue - Error starting up WEB: FILTRI_PRECEDENTI does not exit ");
					}
				}

			}
			catch (Exception e) {
				// Any exception not absorbed by an inner try ends the load here. It is logged and
				// wrapped, and the finally block still closes the statements.
				LOG.error("loadInitValue - Error starting up WEB: " + e.getMessage());
				throw new RaltavikHttpException(e);
			}
			finally {
				// rs_tabper is not closed on its own. Under JDBC, closing stmTabPer also closes
				// the ResultSet it produced. stmRSInfo is closed last; if it was never created,
				// the resulting exception is swallowed by the empty catch.
				try {
					if (rs_z002 != null) rs_z002.close();
					rs_z002 = null;
					// Lo statement su tab_per esiste solo se iden_per != 0
					if (stmTabPer != null) {
						stmTabPer.close();
						stmTabPer = null;
					}
					stmRSInfo.close();
					stmRSInfo = null;
				}
				catch (Exception e) {
				}
			}
		}

	}
	
	/**
	 * Parses text of the form key=v1,v2*key2=v3 into a Hashtable of key to ArrayList of values.
	 * For example "WK1=A,B*WK2=C" gives {WK1:[A,B], WK2:[C]}. Empty input gives an empty table. A
	 * repeated key keeps the later entry. An entry without a value, such as "K" or "K=", makes
	 * sssData[1] throw. That exception is printed and ends the loop, so entries before it are kept
	 * and those after it are lost.
	 */
	private Hashtable convertSplitString2Hashtable(String input_string) {
		String[] sss = null;
		String[] sssData = null;
		String strKey = "";
		ArrayList lstValues = null;
		
		Hashtable listValues = new Hashtable();
		if (!input_string.equalsIgnoreCase("")) {
			try {
				// Brackets make the '*' a literal character in the regular expression, not a
				// quantifier.
				sss = input_string.split("[*]");
				
				for (int i=0;i<sss.length;i++) {
					lstValues = null;
					sssData = null;
					sssData = sss[i].toString().split("[=]");
					strKey = "";
					strKey = sssData[0].toString();
					String[] sss2 = null;
					// Trailing empty strings are dropped by String.split, so "K=A,B," yields
					// [A,B], while "K=A,,B" keeps an empty middle element.
					sss2  = sssData[1].toString().split("[,]");
					lstValues = new ArrayList();
					for (int j=0;j<sss2.length;j++) {
						lstValues.add(sss2[j]);
					}
					
					listValues.put(strKey, lstValues);
				}
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return listValues;
	}
	
	/**
	 * Accepts a letter followed by letters, digits, '_', '$' or '#'. For example "PERSONAL_TAB"
	 * passes, while null, "" and "a b" fail. The field setters check it because the name is placed
	 * unquoted into the UPDATE text.
	 */
	private static boolean isColumnName(String strField) {
		return strField != null && strField.matches("[A-Za-z][A-Za-z0-9_$#]*");
	}
	
	/**
	 * Inverse of convertSplitString2Hashtable. {WK1:[A,B], WK2:[C]} becomes "WK1=A,B*WK2=C", with
	 * keys in the order the Hashtable enumerates them, not the order of insertion. Any exception,
	 * for example a value that is not an ArrayList, makes it return "".
	 */
	private String convertHashTableToString(Hashtable input_hash) {
		String strValueToStore ="";
		Enumeration enumKey = null;
		ArrayList arrValueTmp = null;
		String strValuesTmp ="";
		String strTmp = "";
		
		
		try {
			enumKey = input_hash.keys();
			while (enumKey.hasMoreElements()) {
				String strKey = (String)enumKey.nextElement();
				arrValueTmp = (ArrayList)input_hash.get(strKey);
				// The accumulated text decides the separator. The first key starts the string, and
				// every later key is preceded by '*'.
				if (strValueToStore.equalsIgnoreCase("")) {
					strTmp = strKey + "=";
				}
				else {
					strTmp = strValueToStore + "*" + strKey + "=";
				}
			
				strValuesTmp = "";
				for (int i=0;i<arrValueTmp.size();i++) {
					if (strValuesTmp.equalsIgnoreCase("")) {
						strValuesTmp = arrValueTmp.get(i).toString();
					}
					else {
						strValuesTmp = strValuesTmp + "," + arrValueTmp.get(i).toString();
					}
				}
				//Aggiungo i valori alla stringa
				strValueToStore = strTmp + strValuesTmp;
			}
		}
		catch (Exception eks) {
			eks.printStackTrace();
			strValueToStore = "";
		}
		
		return strValueToStore;
	}
	
	
	/**
	 * Returns the field list for a worklist type, or null when there is none. If
	 * PERSONAL_CAMPI_WORKLIST is empty, the generic worklist text split on '*' is returned for any
	 * non-empty type. Otherwise only an entry for strTipoWk is returned. An empty type, or an
	 * exception such as a null argument, also gives null.
	 */
	public String[] getPersonalCampiWk(String strTipoWk) {
		String[] strFieldsInWk = null;
		ArrayList lstFieldsWk = null;
		try {
			if (!strTipoWk.equalsIgnoreCase("")) {
				if (PERSONAL_CAMPI_WORKLIST.equalsIgnoreCase("")) {
					if (!worklist.equalsIgnoreCase("")) {
						//Se non esiste alcun campo prenderò quelli dall'utenza
						strFieldsInWk = worklist.split("[*]");
					}
				}
				else {
					if (listPersonalCampiWk.containsKey(strTipoWk)) {
						lstFieldsWk = (ArrayList) listPersonalCampiWk.get(strTipoWk);
						strFieldsInWk = new String[lstFieldsWk.size()];
						lstFieldsWk.toArray(strFieldsInWk);
					}
				}
			}
		}
		catch (Exception e) {
			LOG.error("getPersonalCampiWk - Error getting fields for: " + strTipoWk + "\n" + e.getMessage());
		}
		return strFieldsInWk;
	}

	/**
	 * Replaces the field list of one worklist type with the '*'-separated strFields. For example
	 * ("WK1","A*B") stores WK1=[A,B] and saves text containing "WK1=A,B". An empty strFields
	 * changes nothing and reports no error. After a successful conversion, the column is written
	 * and then loadInitValue reloads the whole object. An exception from that reload is reported
	 * in the returned structure.
	 */
	public structErroreControllo setPersonalCampiWkByTipoWk(String strTipoWk, String strFields) {
		structErroreControllo strctErr = new structErroreControllo(false,"");
		String[] strFieldsInWk = null;
		ArrayList lstFieldsWk = null;
		String strNewPersonalCampiWK = "";
		try {
			if (strTipoWk.equalsIgnoreCase("")) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "TipoWk non specificato";
			}
			else {
				if (strFields.equalsIgnoreCase("")) {
					//Non faccio nulla
					
				}
				else {
	
					strFieldsInWk = strFields.split("[*]");
					
					lstFieldsWk = new ArrayList(Arrays.asList(strFieldsInWk));
					if (listPersonalCampiWk.containsKey(strTipoWk)) {
						listPersonalCampiWk.remove(strTipoWk);
					}
					listPersonalCampiWk.put(strTipoWk, lstFieldsWk);
					// Field names containing ',' or '*' would be split differently when the text
					// is parsed again, because those are the separators of the stored format.
					strNewPersonalCampiWK = convertHashTableToString(listPersonalCampiWk);
					if (!strNewPersonalCampiWK.equalsIgnoreCase("")) {
						//Salvo su database
						strctErr = setFieldValue("PERSONAL_CAMPI_WORKLIST", strNewPersonalCampiWK);
						//load che permette di riavere un oggetto uso in sessione aggiornato.
						loadInitValue();
					}
					else {
						strctErr.bolError = true;
						strctErr.strDescrErrore = "Can't convert values for: " + strTipoWk;
					}
				}
			}
		}
		catch (Exception e) {
			LOG.error("setPersonalCampiWkByTipoWk - Error setting fields for: " + strTipoWk + "\n" + e.getMessage());
			strctErr.bolError = true;
			strctErr.strDescrErrore = e.getMessage(); 
		}
		return strctErr;
	}
	
	/**
	 * Returns the character of cod_ope at the 1-based position intPos. For example, with cod_ope
	 * "ABC" a position of 2 gives "B". A position below 1 or beyond the length throws
	 * StringIndexOutOfBoundsException to the caller.
	 */
	public String getPermissionByPosition(int intPos) {
		String strRet = "";
		if (this != null) strRet = cod_ope.substring((intPos-1), intPos);
		return strRet;
	}
	
	/**
	 * Returns the eighth character of cod_ope (index 7). For example, with "ABCDEFGHIJ" it gives
	 * "H". A cod_ope shorter than 8 characters throws.
	 */
	public String getPermissioneDefinitivo () {
		String strRet = "";
		if (this != null) strRet = cod_ope.substring(7, 8);
		return strRet;
	}
	
	
	/**
	 * Nothing is needed when the object is stored in a session.
	 */
	public void valueBound(HttpSessionBindingEvent arg0) {

	}

	/**
	 * Called by the container when the attribute is removed or the session is invalidated. It
	 * delegates to forcedValueUnbound, and any exception there is only printed.
	 */
	public void valueUnbound(HttpSessionBindingEvent hse) {

		// Quando l'utente fà il logout
		structErroreControllo strctError = new structErroreControllo(false, "");

		try {

			forcedValueUnbound (hse.getSession());

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	} // END valueUnbound ()

	/**
	 * Runs the logout cleanup for actualSession. Each step is in its own try, so a failure only
	 * logs and the later steps still run. The order is: delete remoteanag rows, set the expired
	 * flag, set the logout flag, unlock records, free the booking console, and finally close all
	 * connections, because every earlier step uses connections from db. Success messages are
	 * written with LOG.error too.
	 */
	public void forcedValueUnbound (HttpSession actualSession) {

		// Quando l'utente fà il logout
		String strUser = "";

		structErroreControllo strctError = new structErroreControllo(false, "");

		Connection dcn = null;
			
		try {strUser=this.login;}catch (Exception xxx) {strUser="";}
		catch (Throwable thx) {strUser="";}
		
		TableDelete deleteByWhere = new TableDelete();
		try {
			//Elimino l'eventuale sessione dalla tabella remoteanag
			String strSQL = "Delete from remoteanag where user_session='" + actualSession.getId() + "'";
			// Only this step and the final close check db for null. With a null db, the middle
			// steps throw and only log.
			if(db!=null) {
				deleteByWhere.deleteQuery(db.getDataConnection(), strSQL);
				LOG.error("Remote anag deleted. User: " + strUser);
			}
		}
		catch (Exception er) {
			
			LOG.error("forcedValueUnbound - No delete remoteanag. User: " + strUser);
		}
		finally {
			try {
				deleteByWhere.close();
				deleteByWhere = null;
			}
			catch (Exception eee) {
				
			}
		}
		
		try {
			// setSessioneScaduta and setLogoutEffettuato both receive login and the session id on
			// the web connection, in this order.
			classUtenteLoggato.setSessioneScaduta(db.getWebConnection(),
					this.login, actualSession.getId());
			LOG.error("setSessioneScaduta done. User: " + strUser);
		}
		catch (Exception ww) {
			LOG.error("forcedValueUnbound - Can't set logout expired flag. User: " + strUser);
		}
		
		try {
			classUtenteLoggato.setLogoutEffettuato(db.getWebConnection(),
					this.login, actualSession.getId());
			LOG.error("setLogoutEffettuato done. User: " + strUser);
		}
		catch (Exception ww) {
			LOG.error("forcedValueUnbound - Can't set logout flag. User: " + strUser);
		}
		
		classRsUtil crsu = new classRsUtil();
		try {
			try {
				dcn = db.getDataConnection();
			}
			catch (Exception ww) {
				LOG.error("Error getting DataConnection!! User: " + strUser);
			}
			
			// A null connection only logs, so unLockRecordForUser is never called without a
			// connection.
			if (dcn == null) LOG.error("Connection is null can't unlock record for User: " + strUser);
			else {
				crsu.unLockRecordForUser(dcn,this);
				LOG.error("unLockRecordForUser done. User: " + strUser);
			} 
			
		}
		catch (Exception epp) {
			LOG.error("forcedValueUnbound - Can't unLock Record For User. User: " + strUser);
		}
		catch (Throwable pppp) {
			LOG.error("forcedValueUnbound Throwable exception - Can't unLock Record For User. User: " + strUser);
		}
		
		try {
			// Deallocare la console
			prenDWRClient pdc = new prenDWRClient(this);
			pdc.libera_unload_session(actualSession.getId());
			LOG.error("prenDWR.libera_tutto done. User: " + strUser);
		}
		catch (Exception ee) {
			LOG.error("Impossibile deallocare prenDWRClient. Sessione o basePC null. User: " + strUser);
		}
		try {
			if(db!=null) {
				// Last step, because closing here would make every earlier database step fail.
				db.closeAllConnections();
				LOG.error("closeAllConnections done. User: " + strUser);
			}
		}
		catch (Exception geii){
			LOG.error("Impossibile chiamare closeAllConnections - probabilmente già chiuse da unloadSessionEngine\n. User: " + strUser);
		}

	} // END forcedValueUnbound ()
	
	/**
	 * Case-insensitive search of strCDC in listaReparti. For example "rad" matches "RAD". It
	 * returns false when the list is null or empty; a null strCDC throws once the list has an
	 * element.
	 */
	public boolean containCDC(String strCDC) {
		boolean bolRet = false;
		
		if (listaReparti == null) return bolRet;
		
		for (int i=0;i<listaReparti.size();i++) {
			if (strCDC.equalsIgnoreCase((String)listaReparti.get(i))) {
				bolRet = true;
				break;
			}
		}
		
		return bolRet;
	}
	
	/**
	 * Writes strValore into personal_menu_option of the web row of UtenteLoggato, using
	 * UtenteLoggato's connection, not this object's. Exactly one row must be updated; any other
	 * count is returned as an error with that count. Neither personal_menu_option nor
	 * listPersonalOptionMenu is changed in memory.
	 */
	public structErroreControllo setPreferiti(baseUser UtenteLoggato, String strValore) {
		structErroreControllo strctErr = new structErroreControllo(false, "");
		String sql_where = "";
		TableUpdate tpu = null;
		String sql = "";
		// Local instance that shadows the static csu.
		classStringUtil csu = new classStringUtil();
		
		//Controllo dati minimi per effettuare l'operazione
		if (UtenteLoggato == null) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is null";
			return strctErr;
		}
		
		if (UtenteLoggato.login.equalsIgnoreCase("")) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is empty";
			return strctErr;
		}
		
		try {
			
			Connection webcn = UtenteLoggato.db.getWebConnection();
			if (webcn == null) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection is null";
				return strctErr;
			}
			
			if (webcn.isClosed()) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection closed";
				return strctErr;
			}
			
			//Update sul database
			sql = "Update web " +
					" set personal_menu_option='"+ csu.repapici(strValore)+"'";
					
			sql_where = sql + " WHERE webuser ='" + csu.repapici(UtenteLoggato.login) + "'";
			tpu = new TableUpdate();
			tpu.setLogOnDb(UtenteLoggato, "baseUser.setPreferiti");
			int intUpdated = tpu.updateQuery(webcn, sql_where);
			if (intUpdated != 1) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Records updated: " + String.valueOf(intUpdated);
			}
			
			
		}
		catch (Exception eeee) {
			eeee.printStackTrace();
			strctErr.bolError = true;
			strctErr.strDescrErrore = eeee.getMessage();
		}
		finally {
			// On an early return, tpu is still null, so close throws and the exception is ignored.
			try {
				tpu.close();
				tpu = null;
			}
			catch (Exception eetpuu) {
				
			}
		}

		return strctErr;
	}
	
	/**
	 * Makes strTabSelected the selected tab of group strIdTabGruppoTab and saves the whole
	 * PERSONAL_TAB text. For example, {G1:[T2]} plus ("G2","T5") is saved as "G1=T2*G2=T5", in
	 * Hashtable key order. The updated row count is not checked. The personal_tab string field is
	 * not refreshed in memory.
	 */
	public structErroreControllo setTabSelected(String strIdTabGruppoTab, String strTabSelected) {
		structErroreControllo strctErr = new structErroreControllo(false, "");
		TableUpdate tpu = null;
		String sql = "";
		String sql_where = "";
		classStringUtil csu = new classStringUtil();
		String strValore = "";
		Enumeration enumLP = null;
		ArrayList arrValori = null;
		
		//Controllo dati minimi per effettuare l'operazione
		if (this == null) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is null";
			return strctErr;
		}
		
		if (this.login.equalsIgnoreCase("")) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is empty";
			return strctErr;
		}
		
		try {
			
			Connection webcn = this.db.getWebConnection();
			if (webcn == null) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection is null";
				return strctErr;
			}
			
			if (webcn.isClosed()) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection closed";
				return strctErr;
			}
			
			if (strIdTabGruppoTab.equalsIgnoreCase("") || strTabSelected.equalsIgnoreCase("")) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Tab group null or TabId null";
				return strctErr;
			}
			
			//Aggiunta o update della chiave e dei valori nella notazioni di testo
			if (listPersonalTab.containsKey(strIdTabGruppoTab)) {
				listPersonalTab.remove(strIdTabGruppoTab);
			}
			arrValori = new ArrayList();
			arrValori.add(strTabSelected);
			listPersonalTab.put(strIdTabGruppoTab, arrValori);
			arrValori = null;
			
			
			//Ricreo una stringa in notazione testo
			enumLP = listPersonalTab.keys();
			while (enumLP.hasMoreElements()) {
				String strKeyEl = (String)enumLP.nextElement();
				arrValori = (ArrayList)listPersonalTab.get(strKeyEl);
				// Only the first value of each group is written, which matches the one-element
				// lists this class stores.
				if (strValore.equalsIgnoreCase("")) strValore = strKeyEl + "=" + arrValori.get(0).toString();
				else strValore = strValore + "*" + strKeyEl + "=" + arrValori.get(0).toString();
			}
			enumLP = null;
			arrValori = null;
			
			//Update sul database
			tpu = new TableUpdate();
			tpu.setLogOnDb(this, "baseUser.setTabSelected");
			sql = "Update web set PERSONAL_TAB='"+csu.repapici(strValore)+"'";
			sql_where = sql + " WHERE webuser='" + csu.repapici(this.login) + "'";
			tpu.updateQuery(this.db.getWebConnection(), sql_where);
				
			
			
		}
		catch (Exception eex) {
			eex.printStackTrace();
			strctErr.bolError = true;
			strctErr.strDescrErrore = eex.getMessage();
		}
		finally {
			try {
				tpu.close();
				tpu = null;
			}
			catch (Exception ee) {}
		}

		return strctErr;
	}
	
	/**
	 * Called by loadInitValue. It does nothing when listPersonalTab already has entries. Otherwise
	 * it takes the rows of tab_gruppo_tabulatori with ordine 0 as each group's default tab. For
	 * example, rows (G1,T1) and (G2,T4) give "G1=T1*G2=T4". It parses that text into
	 * listPersonalTab and writes it to PERSONAL_TAB.
	 */
	private void initTabSelected() {
		String sql = "";
		String strValorePersonalTab = "";
		TableResultSet tprs = null;
		TableUpdate tpu = null;
		String sql_where = "";
		ResultSet rs = null;
		classRsUtil crsu = new classRsUtil();
		
		
		if (!this.listPersonalTab.isEmpty()) {
			//La struttura è già stata inizializzata
			return;
		}
		
		try {
			sql = "select idoggetto,idtab from tab_gruppo_tabulatori where ordine =0";
			tprs = new TableResultSet();
			tprs.setLogOnDb(this, "baseUser.initTabSelected");
			rs = tprs.returnResultSet(this.db.getWebConnection(), sql);
			while (rs.next()) {
				if (strValorePersonalTab.equalsIgnoreCase("")) strValorePersonalTab = crsu.returnStringFromRs(rs, "idoggetto") + "=" + crsu.returnStringFromRs(rs, "idtab");
				else strValorePersonalTab += "*" + crsu.returnStringFromRs(rs, "idoggetto") + "=" + crsu.returnStringFromRs(rs, "idtab");
			}
			
		}
		catch(Exception w) {
			w.printStackTrace();
		}
		finally {
			try {
				if (rs != null) rs.close();
				rs = null;
				tprs.close();
				tprs = null;
			}
			catch (Exception eeeee) {}
		}
		
		// Runs even when the query failed, in which case the table is empty and an empty
		// PERSONAL_TAB is written. The next load will then try the defaults again.
		this.listPersonalTab = this.convertSplitString2Hashtable(strValorePersonalTab);
		
		try {
			//Update sul database
			tpu = new TableUpdate();
			// The log tag names setTabSelected, although this is initTabSelected.
			tpu.setLogOnDb(this, "baseUser.setTabSelected");
			// Uses the static csu, since this method declares no local instance.
			sql = "Update web set PERSONAL_TAB='"+csu.repapici(strValorePersonalTab)+"'";
			sql_where = sql + " WHERE webuser='" + csu.repapici(this.login) + "'";
			tpu.updateQuery(this.db.getWebConnection(), sql_where);
		}
		catch (Exception eww) {
			eww.printStackTrace();
		}
		finally {
			try {
				tpu.close();
				tpu = null;
			}
			catch (Exception e) {
				
			}
		}
		
	}	
	
	/**
	 * Stores the sort field and direction for one worklist type, then saves the rebuilt
	 * PERSONAL_ORDER_WK text. The direction is compared without regard to case and kept as given,
	 * so "asc" stays "asc". Any other value becomes "DESC". For example, ("WK1","DATA","x") stores
	 * WK1=[DATA,DESC], saved as "WK1=DATA,DESC". A null strOrder throws inside the try and is
	 * reported as an error.
	 */
	public structErroreControllo setPersonalOrderWk(String strTipoWk, String strIdField, String strOrder ) {
		structErroreControllo strctErr = new structErroreControllo(false, "");
		TableUpdate tpu = null;
		String sql = "";
		String sql_where = "";
		classStringUtil csu = new classStringUtil();
		String strValore = "";
		Enumeration enumLP = null;
		ArrayList arrValori = null;
		String strServeData = "";
		
		//Controllo dati minimi per effettuare l'operazione
		if (this == null) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is null";
			return strctErr;
		}
		
		if (this.login.equalsIgnoreCase("")) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is empty";
			return strctErr;
		}
		
		try {
			
			Connection webcn = this.db.getWebConnection();
			if (webcn == null) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection is null";
				return strctErr;
			}
			
			if (webcn.isClosed()) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection closed";
				return strctErr;
			}
			
			if (strTipoWk.equalsIgnoreCase("") || strIdField.equalsIgnoreCase("")) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "TipoWk is null or idField is null";
				return strctErr;
			}
			
			//Aggiunta o update della chiave e dei valori nella notazioni di testo
			listPersonalOrderWk.remove(strTipoWk);
			
			
			arrValori = new ArrayList();
			arrValori.add(strIdField);
			if (strOrder.equalsIgnoreCase("ASC") || strOrder.equalsIgnoreCase("DESC")) arrValori.add(strOrder);	
			else arrValori.add("DESC");
			listPersonalOrderWk.put(strTipoWk, arrValori);
			arrValori = null;
			
			
			//Ricreo una stringa in notazione testo
			enumLP = listPersonalOrderWk.keys();
			while (enumLP.hasMoreElements()) {
				String strKeyEl = (String)enumLP.nextElement();
				arrValori = (ArrayList)listPersonalOrderWk.get(strKeyEl);
				// Builds the same key=v1,v2 joined by '*' format as convertHashTableToString,
				// inline.
				if (strServeData.equalsIgnoreCase("")) strServeData = strKeyEl + "=";
				else strServeData = strServeData + "*" + strKeyEl + "=";
				
				String strTmp = "";
				for (int i=0;i<arrValori.size();i++) {
					if (strTmp.equalsIgnoreCase("")) strTmp = arrValori.get(i).toString();
					else strTmp = strTmp + "," + arrValori.get(i).toString();
				}
				strServeData += strTmp;
			}
			enumLP = null;
			arrValori = null;
			strValore = strServeData;
			
			//Update sul database
			tpu = new TableUpdate();
			tpu.setLogOnDb(this, "baseUser.setPersonalOrderWk");
			sql = "Update web set PERSONAL_ORDER_WK='"+csu.repapici(strValore)+"'";
			sql_where = sql + " WHERE webuser='" + csu.repapici(this.login) + "'";
			tpu.updateQuery(this.db.getWebConnection(), sql_where);
				
			
			
		}
		catch (Exception eex) {
			eex.printStackTrace();
			strctErr.bolError = true;
			strctErr.strDescrErrore = eex.getMessage();
		}
		finally {
			try {
				tpu.close();
				tpu = null;
			}
			catch (Exception ee) {}
		}

		return strctErr;
	}

	
	
	/**
	 * Writes a text value to one web column of this login, after checking the connection, that the
	 * name is not empty, and that it passes isColumnName. The corresponding in-memory field is not
	 * changed, and the updated row count is not checked.
	 */
	public structErroreControllo setFieldValue(String strField, String strValore) {
		structErroreControllo strctErr = new structErroreControllo(false, "");
		TableUpdate tpu = null;
		String sql = "";
		String sql_where = "";
		
		//Controllo dati minimi per effettuare l'operazione
		if (this == null) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is null";
			return strctErr;
		}
		
		if (this.login.equalsIgnoreCase("")) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is empty";
			return strctErr;
		}
		
		try {
			
			Connection webcn = this.db.getWebConnection();
			if (webcn == null) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection is null";
				return strctErr;
			}
			
			if (webcn.isClosed()) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection closed";
				return strctErr;
			}
			
			if (strField.equalsIgnoreCase("")) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Field is empty";
				return strctErr;
			}
			
				
			//Update sul database
			if (!isColumnName(strField)) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Field is not valid";
				return strctErr;
			}
			
			tpu = new TableUpdate();
			tpu.setLogOnDb(this, "baseUser.setFieldValue");
			// The value is quoted and passed through repapici, while the column name is inserted
			// as it is once it has passed isColumnName.
			sql = "Update web set " + strField +" = '"+classStringUtil.repapici(strValore)+"'";
			sql_where = sql + " WHERE webuser='" + classStringUtil.repapici(this.login) + "'";
			tpu.updateQuery(this.db.getWebConnection(), sql_where);
				
			
			
		}
		catch (Exception eex) {
			eex.printStackTrace();
			strctErr.bolError = true;
			strctErr.strDescrErrore = eex.getMessage();
		}
		finally {
			try {
				tpu.close();
				tpu = null;
			}
			catch (Exception ee) {}
		}

		return strctErr;
	}
	
	
	/**
	 * Same checks as the text overload, but the number is written without quotes. For example
	 * ("mg_magazzino", 3) produces "set mg_magazzino = 3".
	 */
	public structErroreControllo setFieldValue(String strField, int intValore) {
		structErroreControllo strctErr = new structErroreControllo(false, "");
		TableUpdate tpu = null;
		String sql = "";
		String sql_where = "";
		classStringUtil csu = new classStringUtil();
		
		//Controllo dati minimi per effettuare l'operazione
		if (this == null) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is null";
			return strctErr;
		}
		
		if (this.login.equalsIgnoreCase("")) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is empty";
			return strctErr;
		}
		
		try {
			
			Connection webcn = this.db.getWebConnection();
			if (webcn == null) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection is null";
				return strctErr;
			}
			
			if (webcn.isClosed()) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection closed";
				return strctErr;
			}
			
			if (strField.equalsIgnoreCase("")) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Field is empty";
				return strctErr;
			}
			
				
			//Update sul database
			if (!isColumnName(strField)) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Field is not valid";
				return strctErr;
			}
			
			tpu = new TableUpdate();
			tpu.setLogOnDb(this, "baseUser.setFieldValue");
			sql = "Update web set " + strField +" = "+String.valueOf(intValore);
			sql_where = sql + " WHERE webuser='" + csu.repapici(this.login)+ "'";
			tpu.updateQuery(this.db.getWebConnection(), sql_where);
				
			
			
		}
		catch (Exception eex) {
			eex.printStackTrace();
			strctErr.bolError = true;
			strctErr.strDescrErrore = eex.getMessage();
		}
		finally {
			try {
				tpu.close();
				tpu = null;
			}
			catch (Exception ee) {}
		}

		return strctErr;
	}
	
	
	
	
	/**
	 * Sets a web column of this login to the database's sysdate, so the date comes from the
	 * database server, not the JVM. The name is checked with isColumnName like the other setters.
	 */
	public structErroreControllo updateDateWithTodayValue(String strField) {
		structErroreControllo strctErr = new structErroreControllo(false, "");
		TableUpdate tpu = null;
		String sql = "";
		String sql_where = "";
		classStringUtil csu = new classStringUtil();
		
		//Controllo dati minimi per effettuare l'operazione
		if (this == null) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is null";
			return strctErr;
		}
		
		if (this.login.equalsIgnoreCase("")) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is empty";
			return strctErr;
		}
		
		try {
			
			Connection webcn = this.db.getWebConnection();
			if (webcn == null) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection is null";
				return strctErr;
			}
			
			if (webcn.isClosed()) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Connection closed";
				return strctErr;
			}
			
			if (strField.equalsIgnoreCase("")) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Field is empty";
				return strctErr;
			}
			
				
			//Update sul database
			if (!isColumnName(strField)) {
				strctErr.bolError = true;
				strctErr.strDescrErrore = "Field is not valid";
				return strctErr;
			}
			
			tpu = new TableUpdate();
			// The log tag names setFieldValue, although this is updateDateWithTodayValue.
			tpu.setLogOnDb(this, "baseUser.setFieldValue");
			sql = "Update web set " + strField +" = sysdate";
			sql_where = sql + " WHERE webuser='" + csu.repapici(this.login)+ "'";
			tpu.updateQuery(this.db.getWebConnection(), sql_where);
				
			
			
		}
		catch (Exception eex) {
			eex.printStackTrace();
			strctErr.bolError = true;
			strctErr.strDescrErrore = eex.getMessage();
		}
		finally {
			try {
				tpu.close();
				tpu = null;
			}
			catch (Exception ee) {}
		}

		return strctErr;
	}
	
	
	
	
	//Setta la posizione di tutti i campi associati ad un tipo di worklist
	public structErroreControllo setPosizioneCampiWk(String strTipoWk, String strCampiPosizioni) {
		structErroreControllo strctErr = new structErroreControllo(false, "");
		String strTmp = "";
		Enumeration enumLP = null;
		ArrayList arrValori = null;
		String strServeData = "";
		classStringUtil csu = new classStringUtil();
		
		
		//Controllo dati minimi per effettuare l'operazione
		if (this == null) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is null";
			return strctErr;
		}
		
		if (this.login.equalsIgnoreCase("")) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "User is empty";
			return strctErr;
		}

		if (strTipoWk.equalsIgnoreCase("")) {
			strctErr.bolError = true;
			strctErr.strDescrErrore = "tipoWk is empty";
			return strctErr;
		}
		
		//Aggiunta o update della chiave e dei valori nella notazioni di testo
		listSortedFieldOfWorklist.remove(strTipoWk);
		String[] arrTmp = strCampiPosizioni.split("[,]");
		
		arrValori = new ArrayList();
		for (int i=0;i<arrTmp.length;i++) {
			arrValori.add(arrTmp[i].toString());
		}
		
		listSortedFieldOfWorklist.put(strTipoWk, arrValori);
		arrValori = null;
		
		
		//Ricreo una stringa in notazione testo
		enumLP = listSortedFieldOfWorklist.keys();
		while (enumLP.hasMoreElements()) {
			String strKeyEl = (String)enumLP.nextElement();
			arrValori = (ArrayList)listSortedFieldOfWorklist.get(strKeyEl);
			if (strServeData.equalsIgnoreCase("")) strServeData = strKeyEl + "=";
			else strServeData = strServeData + "*" + strKeyEl + "=";
			
			strTmp = "";
			for (int i=0;i<arrValori.size();i++) {
				if (strTmp.equalsIgnoreCase("")) strTmp = arrValori.get(i).toString();
				else strTmp = strTmp + "," + arrValori.get(i).toString();
			}
			strServeData += strTmp;
		}
		enumLP = null;
		arrValori = null;
		POSIZIONE_CAMPI_WK = strServeData;
		
		return this.setFieldValue("POSIZIONE_CAMPI_WK", strServeData);
	}
	
	
	// Torna la lista dei reparti sulla quale ha accesso
	// L'utente separati da virgola
	public String getListaReparti() {
		String strRet = "";
		
		if (listaReparti == null) return strRet;
		
		Iterator<String> iterstr = listaReparti.iterator();
		// Taking the first element before the loop avoids a leading comma.
		if (iterstr.hasNext()) strRet = iterstr.next();
		while (iterstr.hasNext()) {
			strRet += "," + iterstr.next();
		}

		return strRet;
	}
	
} // END class baseUser
