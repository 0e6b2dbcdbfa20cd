/*
 * Holds the application-wide settings read from the v_globali view as public fields, one per
 * column. Each field has a starting value, so it is usable before any load or when the view is
 * empty. loadInitValue runs one query on the caller's connection and copies the first row into the
 * fields. Most columns are read unguarded, so a failure on any of them stops the load and surfaces
 * as RaltavikHttpException. A group of later columns is read inside its own try, and a failed read
 * there falls back to a fixed default instead. The fields have no synchronization, and
 * loadInitValue overwrites them in place.
 */
package raltavik.http.baseClass;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

public class baseGlobal  implements java.io.Serializable{
  /**
   * Static, so it is not part of the serialized state of this Serializable class; the static block
   * sets it once when the class loads.
   */
  private static org.slf4j.Logger LOG = null;
  static {
        LOG = org.slf4j.LoggerFactory.getLogger(baseGlobal.class);
  }
  /**
   * String settings start as empty strings, so callers can use them before loadInitValue; a loaded
   * row replaces each one with whatever returnStringFromRs gives for its column.
   */
  public String num_arc = "";
public String numeraz_personalizzata = "";
public String uso_dhcp = "";
  public String numLic = "";
public String filtro_cdc = "";
  public String prenotazione_per_centro = "";
  public String sottonumero = "";
public String separasottonumeri = "";
/**
 * Integer settings are read with getInt, which yields 0 for a SQL NULL; they also stay 0 when the
 * view is empty.
 */
public int ggpreno, ggprima;
public String acc_per_stessa_branca = "";
public String tecnico_non_mod = "";
public String gest_appropriatezza = "";
public String ob_appropriatezza = "";
public String segnala_appropriato = "";
/**
 * Loaded with getInt like ggpreno, so a NULL column reads as 0.
 */
public int validita_login, validita_pw;
public String verifica_lungh_pw = "";
public String EN_TIMEOUTLOGIN = "";
public int TIMEOUT_LOGIN;
public String firma = "";
public String filtro_referta_con_sospesi = "";
public String OB_ACR = "";
public String FORZA_REFTXT = "";
public String mnneltesto = "";
public String mn_data_presente = "";
public String mn_label_data = "";
public String mn_data_a_capo = "";
public String mn_label_mat = "";
public String mn_ordine_mat = "";
public String mn_label_esami = "";
public String mn_label_referto= "";
public String mn_separa = "";
public String definitivo_senza_pwd = "";
public String abilita_stampa_ricevuta = "";
public String abilita_autosync_ref="";
public String ref_std_visual_descr = "";
public String abilita_acr_campi_referto = "";
public int dim_char_default_rtf;
public String accorpa_paz_x_medilink = "";
public String attiva_sinc_medisurf = "";
public String server_medisurf = "";
public String DISATTIVA_FESTIVI = "";
public String auto_med_ref = "";
/**
 * The four rptctl fields are filled from columns spelled with rpt_ctl_, so renaming either side
 * means changing the matching read in loadInitValue.
 */
public String rptctl_trace = "";
public String rptctl_logreport = "";
public String rptctl_saveAlsoReportRtf = "";
public String rptctl_Daybeforedelete = "";
public String motivo_cancellazione_obb = "";
public String ricerca_anagrafica = "";
public String ob_pwd_canc = "";
public String ABILITA_CONTEXT_MENU = "";
public String log_gravity = "";
public String DISAB_RICH_METO_DIVERSA = "";
  /**
   * Starts at N rather than empty; any loaded row overwrites it from the CDBURN_ABILITA column.
   */
  public String CDBURN_ABILITA = "N";
  public String CDBURN_SOLODEF = "N";
  public String urlHomepage = "";
public String lingua = "";
public String login_ldap = "";
public String ip_server_ldap = "";
public String server_port_ldap = "";
public String base_dn_ldap = "";
public String ssl_type_ldap = "";
public String keystore_ldap = "";
public String search_dn = "";
public String bind_user = "";
public String bind_user_pwd = "";
/**
 * S holds only until a row is loaded; loadInitValue reads check_lic with no fallback.
 */
public String check_lic = "S";
public String stampa_etichette_prenotazione = "S";
public String INTERROGA_DNS_SERVER = "";
public String ob_ric_paz_data = "";
public String RISOLUZIONE_SCANNER = "";
public String screening = "";
public String gericos_alert_esa_urgente = "";
/**
 * N matters only when v_globali has no rows, since a loaded row always overwrites it.
 */
public String gericos_auto_insert_pc = "N";
public String polaris_auto_insert_pc = "N";
public String gericos_vis_esa_firmati  = "";
public String gestione_lotto = "";
public String acc_per_stessa_metodica = "";
  public String lockCheckBeforeReporting = "";
  public String disablePrintIfPending = "";
  public String NOTIFICA_DIV_REFERTANTE  = "";
  public String TIMER_CHECK_CHAT_MSG = "";
  public String pathWhereSavingDicomObj ="";
  public String deleteDicomFileEachSign = "";
  public String VERSIONE_POLARIS = "";
  public String SET_CARATTERI_ERRATI = "";
  public String ob_ric_paz_nome = "";
  /**
   * S applies only before a load or with an empty view; the column value replaces it otherwise.
   */
  public String processDicomObjInMemory = "S";
  public String keyImgThumbWidth = "";
  public String keyImgThumbHeight = "";
  public String acc_delgiorno = "";
  public String mainCss = "";
  public String gestione_fine_esecuzione = "";
  public String printername_stat = "";
  public String drivername_stat = "";
  public String portname_stat = "";
  public String REPARTO_DI_RICOVERO = "";
  public String GERICOS_SCHEDE_RICHIESTA="";
  /**
   * The initializer is empty, but a failed read in loadInitValue sets S, so the value after a
   * failed read differs from the value before any load.
   */
  public String MOSTRA_CAMBIA_PWD = "";
  public String NFY_ESA_NON_ESEGUITO = "";
  public String MET_NFY_ESA_NON_ESEGUITO = "";
  public String classeAnagraficaRemota ="";
  public String USAOCXKILLHOME  = "";
  /**
   * loadInitValue does not assign this field, so it keeps N unless other code sets it.
   */
  public String GESTIONE_SITI_REMOTI = "N";
  public String LDAP_KEYSTORE_PWD = "";
  public String SAVE_IMGINFO_DETTESAMI = "";
  public String SAVE_THUMB_IMG = "";
  /**
   * Kept as text; a failed read sets the string 3.
   */
  public String timeout_download_dcm = "";
  public String uso_printer_stat = "";


/**
 * Copies only the first row of Select * from v_globali, read through TableResultSet; extra rows
 * are ignored and an empty result leaves every field unchanged. The connection comes from the
 * caller and stays open, while the result set and TableResultSet are closed in finally. If a read
 * fails partway, fields assigned before the failure keep their new values, so the object can be
 * left partly loaded when the exception reaches the caller.
 */
public void loadInitValue (java.sql.Connection conn) throws RaltavikHttpException {

    String sql = "";
    TableResultSet tbr = null;
    ResultSet rs = null;

    try 
    {
        classRsUtil r = new classRsUtil();

        sql = "Select * from v_globali";
        tbr= new TableResultSet();
        rs = tbr.returnResultSet(conn, sql);

        // An if rather than a loop, because only the first settings row is used.
        if (rs.next())
        {
            this.num_arc= r.returnStringFromRs (rs, "num_arc");
            this.numeraz_personalizzata= r.returnStringFromRs (rs, "numeraz_personalizzata");
            this.uso_dhcp= r.returnStringFromRs (rs, "uso_dhcp");
            this.filtro_cdc= r.returnStringFromRs (rs, "filtro_cdc");
            this.prenotazione_per_centro = r.returnStringFromRs (rs, "prenotazione_per_centro");
            this.sottonumero = r.returnStringFromRs (rs, "sottonumero");
            this.separasottonumeri = r.returnStringFromRs (rs, "separasottonumeri");
            this.ggpreno = rs.getInt("ggpreno");
            this.ggprima = rs.getInt("ggprima");
            this.acc_per_stessa_branca = r.returnStringFromRs (rs, "acc_per_stessa_branca");
            this.tecnico_non_mod = r.returnStringFromRs (rs, "tecnico_non_mod");
            this.gest_appropriatezza = r.returnStringFromRs (rs, "gest_appropriatezza");
            this.ob_appropriatezza = r.returnStringFromRs (rs, "ob_appropriatezza");
            this.segnala_appropriato = r.returnStringFromRs (rs, "segnala_appropriato");
            this.validita_login = rs.getInt("validita_login");
            this.validita_pw = rs.getInt("validita_pw");
            this.verifica_lungh_pw = r.returnStringFromRs (rs, "verifica_lungh_pw");
            this.EN_TIMEOUTLOGIN = r.returnStringFromRs (rs, "EN_TIMEOUTLOGIN");
            // A NULL TIMEOUT_LOGIN reads as 0 through getInt.
            this.TIMEOUT_LOGIN = rs.getInt("TIMEOUT_LOGIN");
            this.firma = r.returnStringFromRs (rs, "firma");
            this.filtro_referta_con_sospesi = r.returnStringFromRs (rs, "filtro_referta_con_sospesi");
            this.OB_ACR = r.returnStringFromRs (rs, "OB_ACR");
            this.FORZA_REFTXT = r.returnStringFromRs (rs, "FORZA_REFTXT");
            this.mnneltesto = r.returnStringFromRs (rs, "mnneltesto");
            this.mn_data_presente = r.returnStringFromRs (rs, "mn_data_presente");
            this.mn_label_data= r.returnStringFromRs (rs, "mn_label_data");
            this.mn_data_a_capo = r.returnStringFromRs (rs, "mn_data_a_capo");
            this.mn_label_mat = r.returnStringFromRs (rs, "mn_label_mat");
            this.mn_ordine_mat= r.returnStringFromRs (rs, "mn_ordine_mat");
            this.mn_label_esami = r.returnStringFromRs (rs, "mn_label_esami");
            this.mn_label_referto= r.returnStringFromRs (rs, "mn_label_referto");
            this.mn_separa= r.returnStringFromRs (rs, "mn_separa");
            this.definitivo_senza_pwd = r.returnStringFromRs (rs, "definitivo_senza_pwd");
            this.abilita_stampa_ricevuta = r.returnStringFromRs (rs, "abilita_stampa_ricevuta");
            this.abilita_autosync_ref = r.returnStringFromRs (rs, "abilita_autosync_ref");
            this.ref_std_visual_descr = r.returnStringFromRs (rs, "ref_std_visual_descr");
            this.abilita_acr_campi_referto = r.returnStringFromRs (rs, "abilita_acr_campi_referto");
            this.dim_char_default_rtf = rs.getInt("dim_char_default_rtf");
            this.accorpa_paz_x_medilink = r.returnStringFromRs (rs, "accorpa_paz_x_medilink");
            this.attiva_sinc_medisurf= r.returnStringFromRs (rs, "attiva_sinc_medisurf");
            this.server_medisurf= r.returnStringFromRs (rs, "server_medisurf");
            this.DISATTIVA_FESTIVI = r.returnStringFromRs (rs, "DISATTIVA_FESTIVI");
            // The column names carry rpt_ctl_ with an underscore that the field names lack.
            this.rptctl_logreport = r.returnStringFromRs (rs, "rpt_ctl_logreport");
            this.rptctl_saveAlsoReportRtf = r.returnStringFromRs (rs, "rpt_ctl_saveAlsoReportRtf");
            this.rptctl_trace= r.returnStringFromRs (rs, "rpt_ctl_trace");
            this.rptctl_Daybeforedelete= r.returnStringFromRs (rs, "rpt_ctl_Daybeforedelete");
            this.motivo_cancellazione_obb = r.returnStringFromRs (rs, "motivo_cancellazione_obb");
            this.ricerca_anagrafica = r.returnStringFromRs (rs, "ricerca_anagrafica");        
            this.ob_pwd_canc= r.returnStringFromRs (rs, "ob_pwd_canc");
            this.ABILITA_CONTEXT_MENU = r.returnStringFromRs (rs, "ABILITA_CONTEXT_MENU");
            // Replaces the S initializer with the column value; a failed read here aborts the
            // whole load.
            this.check_lic = r.returnStringFromRs (rs, "check_lic");
            this.log_gravity= r.returnStringFromRs (rs, "log_gravity");
            this.DISAB_RICH_METO_DIVERSA = r.returnStringFromRs (rs, "DISAB_RICH_METO_DIVERSA");
            this.CDBURN_ABILITA = r.returnStringFromRs (rs, "CDBURN_ABILITA");
            this.CDBURN_SOLODEF = r.returnStringFromRs (rs, "CDBURN_SOLODEF");
            this.lingua = r.returnStringFromRs (rs, "lingua");
            this.login_ldap = r.returnStringFromRs (rs, "login_ldap");
            this.ip_server_ldap = r.returnStringFromRs (rs, "ip_server_ldap");
            this.server_port_ldap = r.returnStringFromRs (rs, "server_port_ldap");
            this.base_dn_ldap = r.returnStringFromRs (rs, "base_dn_ldap");
            this.ssl_type_ldap = r.returnStringFromRs (rs, "ssl_type_ldap");
            this.keystore_ldap = r.returnStringFromRs (rs, "keystore_ldap");
            this.search_dn = r.returnStringFromRs (rs, "search_dn");
            this.bind_user = r.returnStringFromRs (rs, "bind_user");
            this.bind_user_pwd = r.returnStringFromRs (rs, "bind_user_pwd");
            this.stampa_etichette_prenotazione = r.returnStringFromRs (rs, "stampa_etichette_prenotazione");
            this.INTERROGA_DNS_SERVER = r.returnStringFromRs (rs, "INTERROGA_DNS_SERVER");
            this.ob_ric_paz_data = r.returnStringFromRs (rs, "ob_ric_paz_data");
            this.RISOLUZIONE_SCANNER = r.returnStringFromRs (rs, "RISOLUZIONE_SCANNER");
            this.screening = r.returnStringFromRs (rs, "screening");
            this.gericos_alert_esa_urgente = r.returnStringFromRs (rs, "gericos_alert_esa_urgente");
            this.gericos_auto_insert_pc = r.returnStringFromRs (rs, "gericos_auto_insert_pc");
            this.polaris_auto_insert_pc = r.returnStringFromRs (rs, "polaris_auto_insert_pc");
            this.gericos_vis_esa_firmati  = r.returnStringFromRs (rs, "gericos_vis_esa_firmati");
            this.gestione_lotto = r.returnStringFromRs (rs, "gestione_lotto");
            this.acc_per_stessa_metodica = r.returnStringFromRs (rs, "acc_per_stessa_metodica");
            this.lockCheckBeforeReporting = r.returnStringFromRs (rs, "lockCheckBeforeReporting");
            this.disablePrintIfPending = r.returnStringFromRs (rs, "disablePrintIfPending");
            this.NOTIFICA_DIV_REFERTANTE  = r.returnStringFromRs (rs, "NOTIFICA_DIV_REFERTANTE");
            this.TIMER_CHECK_CHAT_MSG = r.returnStringFromRs (rs, "TIMER_CHECK_CHAT_MSG");
            this.pathWhereSavingDicomObj = r.returnStringFromRs (rs, "pathWhereSavingDicomObj");
            this.deleteDicomFileEachSign = r.returnStringFromRs (rs, "deleteDicomFileEachSign");
            this.VERSIONE_POLARIS = r.returnStringFromRs (rs, "VERSIONE_POLARIS");
            this.SET_CARATTERI_ERRATI = r.returnStringFromRs (rs, "SET_CARATTERI_ERRATI");       
            this.ob_ric_paz_nome = r.returnStringFromRs (rs, "ob_ric_paz_nome");
            this.processDicomObjInMemory = r.returnStringFromRs (rs, "processDicomObjInMemory");
            this.keyImgThumbWidth = r.returnStringFromRs (rs, "keyImgThumbWidth");
            this.keyImgThumbHeight = r.returnStringFromRs (rs, "keyImgThumbHeight");       
            this.acc_delgiorno = r.returnStringFromRs (rs, "acc_delgiorno");
            this.mainCss = r.returnStringFromRs (rs, "mainCss");
            this.gestione_fine_esecuzione = r.returnStringFromRs (rs, "gestione_fine_esecuzione");
            this.printername_stat = r.returnStringFromRs (rs, "printername_stat");
            this.drivername_stat = r.returnStringFromRs (rs, "drivername_stat");
            this.portname_stat = r.returnStringFromRs (rs, "portname_stat");
            this.REPARTO_DI_RICOVERO  = r.returnStringFromRs (rs, "REPARTO_DI_RICOVERO");
            this.GERICOS_SCHEDE_RICHIESTA = r.returnStringFromRs (rs, "GERICOS_SCHEDE_RICHIESTA");
            // From here on, several columns are read in their own try: if the read throws, the
            // field takes a fixed default and loading goes on, so MOSTRA_CAMBIA_PWD becomes S and
            // NFY_ESA_NON_ESEGUITO becomes N.
            try 
            {
                this.MOSTRA_CAMBIA_PWD = r.returnStringFromRs (rs, "MOSTRA_CAMBIA_PWD");
            } 
            catch (Exception ex)  
            {
                //valore di default per MOSTRA_CAMBIA_PWD
                this.MOSTRA_CAMBIA_PWD = "S";
            }

            try 
            {
                this.NFY_ESA_NON_ESEGUITO = r.returnStringFromRs (rs, "NFY_ESA_NON_ESEGUITO");
            } 
            catch (Exception ex)
            {
                //valore di default per NFY_ESA_NON_ESEGUITO
                this.NFY_ESA_NON_ESEGUITO = "N";
            }
            try 
            {
                this.MET_NFY_ESA_NON_ESEGUITO = r.returnStringFromRs (rs, "MET_NFY_ESA_NON_ESEGUITO");
            } 
            catch (Exception ex)
            {
                //valore di default per MET_NFY_ESA_NON_ESEGUITO
                this.MET_NFY_ESA_NON_ESEGUITO = "";
            }
            
            // Read with no fallback, unlike the reads around it, so a failure here still aborts
            // the whole load.
            this.classeAnagraficaRemota = r.returnStringFromRs (rs, "classeAnagraficaRemota");

	    // A failed read sets S, not the empty string the field starts with.
	    try {
        this.USAOCXKILLHOME = r.returnStringFromRs (rs, "USAOCXKILLHOME");      
      } catch (Exception ex) { 
        this.USAOCXKILLHOME = "S"; 
      }
      
      try {
        this.LDAP_KEYSTORE_PWD = r.returnStringFromRs (rs, "LDAP_KEYSTORE_PWD");      
      } catch (Exception ex) { 
        this.LDAP_KEYSTORE_PWD = "";
      }
      
      try {
        this.SAVE_IMGINFO_DETTESAMI = r.returnStringFromRs (rs, "SAVE_IMGINFO_DETTESAMI");      
      } catch (Exception ex) { 
        this.SAVE_IMGINFO_DETTESAMI = "";
      }
      
      // These last three fallbacks also log a warning, so a failed read of SAVE_THUMB_IMG,
      // timeout_download_dcm or uso_printer_stat appears in the log, while the earlier ones fall
      // back silently.
      try {
        this.SAVE_THUMB_IMG = r.returnStringFromRs (rs, "SAVE_THUMB_IMG");      
      } catch (Exception ex) { 
        LOG.warn("loadInitValue - Error starting up V_GLOBALI: SAVE_THUMB_IMG does not exit ");
        this.SAVE_THUMB_IMG = "N";
      }
      
      try {
        this.timeout_download_dcm = r.returnStringFromRs (rs, "timeout_download_dcm");      
      } catch (Exception ex) { 
        LOG.warn("loadInitValue - Error starting up V_GLOBALI: timeout_download_dcm does not exit ");
        this.timeout_download_dcm = "3";
      }
      
      try {
        this.uso_printer_stat = r.returnStringFromRs (rs, "uso_printer_stat");      
      } catch (Exception ex) { 
        LOG.warn("loadInitValue - Error starting up V_GLOBALI: uso_printer_stat does not exit ");
        this.uso_printer_stat = "N";
      }

        }
    } 
    catch (Exception ex) {
        // Logs the message of the cause when there is one and otherwise the message of the
        // exception itself, then wraps the original exception for the caller.
        LOG.error("loadInitValue - Error starting up V_GLOBALI: " + (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
        throw new RaltavikHttpException(ex);
    }
    finally {
        try 
        {
            // Closes the result set before the TableResultSet that produced it; close errors are
            // dropped so they cannot replace an exception already being thrown.
            if (rs != null) rs.close();
            rs = null;
            tbr.close();
            tbr = null;
        } catch (Exception ex2) { }
    }
}
}
