/*
 * Handles a user-management form over HTTP. Each GET or POST with a live session reads an
 * operation code (INS, MOD or CANC) and form fields, then either renders the edit form through
 * UTDocumentSetLayout or writes to the web, web_cdc and ops_log tables. processRequest is the
 * single entry point: it loads the logged-in user and its connection holder from the session, then
 * dispatches to the insert, update, soft-delete and department-sync helpers. Those helpers read
 * the shared con and logged_user fields, so they only work after processRequest has set them. Each
 * save is followed by an ops_log row, and after a save the session user is reloaded so its cached
 * settings are read again.
 */
package raltavik.EvsaVia.gesUtenti;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.crypto.CryptPasswordInterface;
import raltavik.http.baseClass.baseUser;
import raltavik.raltavik_gestione_utenti.UTDocumentSetLayout;
import raltavik.lang.atr;
import raltavik.lang.strFunctions;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableColumn;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import rendaBex.classStringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Per-request values live in the instance fields below, so processRequest is synchronized and one
 * instance serves one request at a time.
 */
public class UtServlet extends HttpServlet {
    /**
     * Set at the start of every request from getSession(false), so it is null when the client has
     * no session; it is never created here.
     */
    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    /**
     * Database type read from the TIPODB init parameter on each request; it is only passed on to
     * SqlUtility.getIden when an insert is logged.
     */
    private String TIPODB = null;
    /**
     * Connection holder taken from the logged-in user. The helpers use its web connection for web
     * and web_cdc, and its data connection for ops_log.
     */
    private dbConnections con = null;
    /**
     * Session user loaded by getVarContextSession and replaced through Global.getUser after each
     * save; insertOps_Log reads its login.
     */
    private baseUser logged_user = null;
    /**
     * Key of the web table as text: from hidenTab, or from selectIden when a save is pressed. It
     * is parsed with Integer.parseInt or Long.parseLong where used.
     */
    private String iden = null;
    /**
     * Operation code, compared case-insensitively with INS, MOD and CANC; read from
     * hoperazioneTab, falling back to hop.
     */
    private String getOperazione = null;
    /**
     * Login of the user being edited. processRequest does not reset it, so it keeps the previous
     * request's value until one of the branches there assigns it.
     */
    private String webuser = null;

    /**
     * Keeps the config and its context. The context supplies the TIPODB and CryptType init
     * parameters and is passed to CVarContextSession and to the form layout.
     */
    public void init(ServletConfig sConfig) throws ServletException {
        super.init(sConfig);
        this.sConfig = sConfig;
        this.context = this.sConfig.getServletContext();
    }

    /**
     * Drops the references taken in init; the per-request fields are left as they are.
     */
    public void destroy() {
        this.sConfig = null;
        this.context = null;
    }

    /* UPADATE GESTIONE PARAMETRI UTENTE */
    private void updGestParUt(HttpServletRequest request, dbConnections co, int iden, CLogError log) {
        // Builds an UPDATE on web for the row with the given iden. Most columns are set only when
        // their form field is sent, so fields missing from the request keep their stored values,
        // and some fields also skip an empty string. Every error, including a
        // NumberFormatException from a non-numeric id field, is logged at level 3 and swallowed.
        // The caller therefore goes on to write its ops_log row even when nothing was updated.
        TableUpdate tu = new TableUpdate();
        try {
            // Uses the web connection of the con field, which processRequest sets before any save
            // reaches here.
            tu.setConnection(con.getWebConnection());
            tu.setTableNameUpd("web");

            if(request.getParameter("hwebuser") != null)
                tu.setColumnValueString("webuser", request.getParameter("hwebuser"));
            // The password date is stamped with the database sysdate on every save; the
            // last_password field below targets the same column again when it is sent.
            tu.setColumnValueData("data_inserimento_pw", "sysdate");
            if(request.getParameter("htipo") != null)
                tu.setColumnValueString("tipo", request.getParameter("htipo"));
            // Empty values are skipped because Long.parseLong("") throws, which would abort the
            // whole update through the catch.
            if(request.getParameter("hiden_per") != null && !request.getParameter("hiden_per").equalsIgnoreCase(""))
                tu.setColumnValueLong("iden_per", Long.parseLong(request.getParameter("hiden_per")));
            if(request.getParameter("hlivello") != null)
                tu.setColumnValueString("livello", request.getParameter("hlivello"));
            if(request.getParameter("last_access") != null)
                tu.setColumnValueString("data_ultimo_utilizzo", request.getParameter("last_access"));
            if(request.getParameter("last_password") != null)
                tu.setColumnValueString("data_inserimento_pw", request.getParameter("last_password"));
            if(request.getParameter("hiden_group") != null && !request.getParameter("hiden_group").equalsIgnoreCase(""))
                tu.setColumnValueLong("iden_group", Long.parseLong(request.getParameter("hiden_group")));
            if(request.getParameter("hcod_ope") != null)
                tu.setColumnValueString("cod_ope", request.getParameter("hcod_ope"));
            if(!classStringUtil.checkNull(request.getParameter("hgest_tab")).equalsIgnoreCase(""))
                tu.setColumnValueString("permissioni_tabelle", request.getParameter("hgest_tab"));
            if(request.getParameter("hsblocca_referto") != null)
                tu.setColumnValueString("sblocca_referto", request.getParameter("hsblocca_referto"));
            if(request.getParameter("worklist_refresh") != null && !request.getParameter("worklist_refresh").equalsIgnoreCase(""))
                tu.setColumnValueString("worklist_refresh", request.getParameter("worklist_refresh"));
            if(request.getParameter("hfiltri_voci_inattive") != null && !request.getParameter("hfiltri_voci_inattive").equalsIgnoreCase(""))
                tu.setColumnValueString("filtri_voci_inattive", request.getParameter("hfiltri_voci_inattive"));
            if(request.getParameter("habilita_context_menu") != null && !request.getParameter("habilita_context_menu").equalsIgnoreCase(""))
                tu.setColumnValueString("abilita_context_menu", request.getParameter("habilita_context_menu"));
            if(request.getParameter("habilita_auto_info_precedenti") != null && !request.getParameter("habilita_auto_info_precedenti").equalsIgnoreCase(""))
                tu.setColumnValueString("abilita_auto_info_precedenti", request.getParameter("habilita_auto_info_precedenti"));
            if(request.getParameter("hcdc_utente") != null && !request.getParameter("hcdc_utente").equalsIgnoreCase(""))
                tu.setColumnValueString("cdc_utente", request.getParameter("hcdc_utente"));
            if(request.getParameter("hob_esecuzione") != null)
                tu.setColumnValueString("ob_esecuzione", request.getParameter("hob_esecuzione"));
            if(request.getParameter("hob_ins_pwd_esecuzione") != null)
                tu.setColumnValueString("ob_ins_pwd_esecuzione", request.getParameter("hob_ins_pwd_esecuzione"));
            if(request.getParameter("hvisualizza_omino") != null)
                tu.setColumnValueString("visualizza_omino", request.getParameter("hvisualizza_omino"));
            if(request.getParameter("htipo_dormedor") != null)
                tu.setColumnValueString("tipo_dormedor", request.getParameter("htipo_dormedor"));
            if(request.getParameter("hfiltro_provenienza") != null)
                tu.setColumnValueString("filtro_provenienza", request.getParameter("hfiltro_provenienza"));
            if(request.getParameter("hordin_prestazioni") != null)
                tu.setColumnValueString("ordin_prestazioni", request.getParameter("hordin_prestazioni"));
            if(request.getParameter("hlingua") != null)
                tu.setColumnValueString("lingua", request.getParameter("hlingua"));
            if(request.getParameter("hultimo_med_resp_ins") != null)
                tu.setColumnValueString("ultimo_med_resp_ins", request.getParameter("hultimo_med_resp_ins"));
            if(request.getParameter("hultima_provenienza") != null)
                tu.setColumnValueString("ultima_provenienza", request.getParameter("hultima_provenienza"));
            if(request.getParameter("hmedst4_loginRis") != null)
                tu.setColumnValueString("medst4_loginris", request.getParameter("hmedst4_loginRis"));
            if(request.getParameter("hABILITA_CDBURN") != null)
                tu.setColumnValueString("ABILITA_CDBURN", request.getParameter("hABILITA_CDBURN"));
            if(request.getParameter("hPH_DimCar") != null)
                tu.setColumnValueString("ph_dimcar", request.getParameter("hPH_DimCar"));
            if(request.getParameter("infoGruppoLDAP") != null)
                tu.setColumnValueString("infoGruppoLDAP", request.getParameter("infoGruppoLDAP"));

            // Unlike the other fields, this column is written on every update: the parsed number
            // when the field has content, otherwise 7.
            if(!classStringUtil.checkNull(request.getParameter("ldapWarningDays_pwdExpired")).equals(""))
                tu.setColumnValueLong("ldapWarningDays_pwdExpired", Long.parseLong(request.getParameter("ldapWarningDays_pwdExpired")));
            else
                tu.setColumnValueLong("ldapWarningDays_pwdExpired", 7L);

            if(request.getParameter("hsospAutomDopoRefert") != null && !request.getParameter("hsospAutomDopoRefert").equalsIgnoreCase(""))
                tu.setColumnValueString("sospAutomDopoRefert", request.getParameter("hsospAutomDopoRefert"));

            if(request.getParameter("huseNewConsoleLayout") != null && !request.getParameter("huseNewConsoleLayout").equalsIgnoreCase(""))
                tu.setColumnValueString("useNewConsoleLayout", request.getParameter("huseNewConsoleLayout"));
            
            if(request.getParameter("huseNewReportTool") != null && !request.getParameter("huseNewReportTool").equalsIgnoreCase(""))
               tu.setColumnValueString("useNewReportTool", request.getParameter("huseNewReportTool"));
            if(request.getParameter("huseTinyMCE") != null && !request.getParameter("huseTinyMCE").equalsIgnoreCase(""))
                tu.setColumnValueString("useTinyMCE", request.getParameter("huseTinyMCE"));
            if(request.getParameter("hrich_pwd_su_bozza") != null && !request.getParameter("hrich_pwd_su_bozza").equalsIgnoreCase(""))
              tu.setColumnValueString("rich_pwd_su_bozza", request.getParameter("hrich_pwd_su_bozza"));
            if(request.getParameter("husaVocale") != null && !request.getParameter("husaVocale").equalsIgnoreCase(""))
              tu.setColumnValueString("usaVocale", request.getParameter("husaVocale"));

              // Follows the same present-and-non-empty rule as the fields above, despite its
              // indentation.
              if (request.getParameter("hattiva_nuova_worklist") != null &&
                  !request.getParameter("hattiva_nuova_worklist").equalsIgnoreCase(""))
                tu.setColumnValueString("attiva_nuova_worklist", request.getParameter("hattiva_nuova_worklist"));
                
            /* FLAG PER ELIMINAZIONE RECORD (GESTIONE A LIVELLO APPLICATIVO) */
            tu.setColumnValueString("deleted", "N");

            // iden is an int joined directly into the clause; processRequest passes either the
            // parsed hidenTab value or the key found by selectIden.
            tu.setWhereClause("iden = "+iden);
            tu.doUpdate();
            tu.close();
        } catch (Exception ex) {
            // The update is not retried. close is attempted again because the failing step may
            // have come before the close in the try block.
            ex.printStackTrace();
            log.writeLog("raltavik.EvsaVia.gesUtenti.UtServlet.updGestParUt()"+ex.getMessage(), 3);
            try {
                tu.close();
            } catch (Exception e) {
                ex.printStackTrace();
            }
        }
    }

    /* UPDATE WEB_CDC */
    public void insWebCdc(HttpServletRequest request, String reparto, String wu, CLogError log){
        // Makes web_cdc hold exactly the department codes in reparto for user wu: it removes the
        // user's rows whose code is not in the list, then inserts codes the user does not have
        // yet. An empty reparto (after trim) instead deletes all of the user's rows. In reparto,
        // each code is followed by '*', e.g. "R1*R2*". Errors are logged and swallowed.
        String queryCancella = null;
        TableDelete del = new TableDelete();
        TableResultSet rs = new TableResultSet();
        TableDelete delNotIn = new TableDelete();
        TableInsert insWebCdc = new TableInsert();

        try {
            // Empty list: every web_cdc row of this user is deleted. processRequest passes "" here
            // when the form sent undefined during an INS on an existing login.
            if (reparto.trim().equalsIgnoreCase("")) {
                queryCancella = "delete from web_cdc where webuser = "+strFunctions.putStringUpd(wu);
                del.deleteQuery(con.getWebConnection(), queryCancella);
                del.close();
            }

            else if (reparto != null) {
                String repCom = null;
                // b holds the characters of reparto; cont is the read position, and it carries
                // over from one pass of the loop below to the next.
                char [] b = reparto.toCharArray();
                String singoloReparto = "";
                int cont = 0;
                /* CONIENE LE SINGOLE PAROLE (SEPARATE DA '*') */
                ArrayList alreparto = new ArrayList(1);
                int a = 0;

                // Splits on '*'. cont walks the characters, and a is set to the start of the next
                // code before the loop's a++ moves it one further. Trace for "R1*R2*" (length 6):
                // the first pass reads R1, cont stops on '*' at 2 and moves to 3, so a becomes 3.
                // a++ gives 4 < 6, and the second pass reads R2, with cont ending at 6. a++ gives
                // 7, which ends the loop with [R1, R2]. Each code therefore needs its trailing
                // '*'.
                for (a=0; a<b.length; a++){
                    singoloReparto = "";

                    while (b[cont] != '*'){
                        singoloReparto += b[cont];
                        cont++;
                    }

                    cont++;
                    a = cont;

                    alreparto.add(singoloReparto);
                }


                // Builds the IN list: every code but the last gets a trailing " , ", and the last
                // is appended after the loop, giving putStringUpd(R1) , putStringUpd(R2).
                String[] par = new String[alreparto.size()];
                repCom = "";

                int i = 0;
                for(i=0; i<alreparto.size()-1; i++){
                    par[i] = (String)alreparto.get(i);
                    repCom = repCom + strFunctions.putStringUpd(par[i]) + " , ";
                }


                // alreparto has at least one entry here, because a non-empty reparto makes the
                // split loop run at least once.
                String rCom = repCom + strFunctions.putStringUpd((String)alreparto.get(alreparto.size()-1));

                // Removes only the codes no longer selected; codes still in the list keep their
                // rows and are not deleted and inserted again.
                String queryEliminaNotin = "delete from web_cdc where reparto not in ( "+rCom+" ) and webuser = "+ strFunctions.putStringUpd(wu);
                delNotIn.deleteQuery(con.getWebConnection(), queryEliminaNotin);

                /* INSERIMENTO DATI WEB_CDC */
                rs.getSelectColumnsWhereCond(con.getWebConnection(), "reparto", "web_cdc", "webuser = "+strFunctions.putStringUpd(wu));
                TableColumn col = new TableColumn();
                col.getRowsWhereCond(con.getWebConnection(), "reparto", "web_cdc", "webuser = "+strFunctions.putStringUpd(wu));
                // Sized from the TableColumn row count taken on the same webuser condition after
                // the delete, so it covers the codes that survived it.
                String[] str = new String[Integer.parseInt(String.valueOf(col.numberRows))];
                int nuRa = 0;
                // Fills str in result order; nuRa counts the rows read.
                while (rs.rs.next()){
                    str[nuRa] = rs.rs.getString("reparto");
                    nuRa++;
                }
                delNotIn.close();
                rs.close();

                // Inserts only codes not already stored. str is read once before this loop, so a
                // code that appears twice in reparto and is absent from the table is inserted once
                // for each appearance.
                for (i=0; i<alreparto.size(); i++){
                    if (Arrays.asList(str).contains(alreparto.get(i)))
                        continue;
                    // The same TableInsert object is reconfigured and closed for each code.
                    insWebCdc.setConnection(con.getWebConnection());
                    insWebCdc.setTableName("web_cdc");
                    insWebCdc.setColumnString("webuser", wu);
                    insWebCdc.setColumnString("reparto", (String)alreparto.get(i));
                    insWebCdc.doInsert();
                    insWebCdc.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.EvsaVia.gesUtenti.UtServlet.insWebCdc()"+ex.getMessage(), 3);
            try {
                del.close();
                delNotIn.close();
                rs.close();
                insWebCdc.close();
            } catch (Exception e) {
                ex.printStackTrace();
            }
        }
    }

    /* INSERIMENTO OPS_LOG */
    private void insertOps_Log(int dti, String op, String tn, CLogError log){
        TableInsert ti = new TableInsert();
        try {
            ti.setConnection(con.getDataConnection());
            ti.setTableName("ops_log");
            ti.setColumnValueData("date_time", "sysdate");
            ti.setColumnLong("row_id", dti);
            ti.setColumnString("op_type", op);
            // Reads logged_user, so this must run after getVarContextSession has loaded it.
            ti.setColumnString("user_id", logged_user.login);
            ti.setColumnString("table_name", tn);
            ti.doInsert();
            ti.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.EvsaVia.gesUtenti.UtServlet.insertOps_Log()"+ex.getMessage(), 3);
            try {
                ti.close();
            } catch (Exception e) {
                ex.printStackTrace();
            }

        }
    }

    /* SELECT IDEN */
    private int selectIden(String wu, CLogError log){
        // Returns the web.iden of the row whose webuser is wu, taking the first row if several
        // match. It returns 0 when no row matches or the query fails, and processRequest treats 0
        // as "user does not exist".
        int res = 0;
        TableResultSet tr = new TableResultSet();
        try {
            tr.getSelectColumnsWhereCond(con.getWebConnection(), "iden", "web", "webuser = "+strFunctions.putStringUpd(wu));
            if (tr.rs.next())
                res = tr.rs.getInt("iden");
            tr.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.EvsaVia.gesUtenti.UtServlet.selectIden()"+ex.getMessage(), 3);
            try {
                tr.close();
            } catch (Exception e) {
                ex.printStackTrace();
            }
        }
        return res;
    }

    /* SELECT WEBUSER MODIFICA*/
    private String getWebUser(int iden, CLogError log){
        // Reverse of selectIden: returns the webuser for a web.iden, or null when no row matches
        // or the query fails.
        String res = null;
        TableResultSet tr = new TableResultSet();

        try {
            tr.getSelectColumnsWhereCond(con.getWebConnection(), "webuser", "web", "iden = "+iden);
            if (tr.rs.next())
                res = tr.rs.getString("webuser");
            tr.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.EvsaVia.gesUtenti.UtServlet.getWebUser()"+ex.getMessage(), 3);
            try {
                tr.close();
            } catch (Exception e) {
                ex.printStackTrace();
            }
        }
        return res;
    }

    /* INSERIMENTO DATI IN WEB (GESTIONE UTENTI) */
    private String insGestParUt(HttpServletRequest request, String pwd, CLogError log) {
        // Inserts a new active web row from the form and returns the hwebuser value it used, which
        // may be null. Unlike updGestParUt, a failure here is logged and then rethrown as a
        // RuntimeException. processRequest then skips the web_cdc sync and the ops_log row that
        // follow the insert.
        String res = null;
        TableInsert ti = new TableInsert();
        CryptPasswordInterface criptaPwd = null;
        byte[] cryptedPassword = null;
        String nomeClasseCrittazione = null;
        String keyDriver = null;

        try {
            ti.setConnection(con.getWebConnection());
            ti.setTableName("web");
            res = request.getParameter("hwebuser");

            /* CRITTOGRAFIA DELLA PASSWORD CON LA CLASSE INDICATA DAL PARAMETRO CryptType */
            criptaPwd = (CryptPasswordInterface)Class.forName(context.getInitParameter("CryptType")).newInstance();
            cryptedPassword = criptaPwd.crypt(pwd);

            // The encrypted bytes are stored as text through atr.toString.
            ti.setColumnString("webpassword", atr.toString(cryptedPassword));
            // New accounts start active; delVirtual later sets this to N.
            ti.setColumnString("attivo", "S");
            ti.setColumnValueData("data_inserimento_pw", "sysdate");

            if(request.getParameter("hwebuser") != null)
                ti.setColumnString("webuser", request.getParameter("hwebuser"));

            if(request.getParameter("htipo") != null)
                ti.setColumnString("tipo", request.getParameter("htipo"));

            if(request.getParameter("hiden_per") != null && !request.getParameter("hiden_per").equalsIgnoreCase(""))
                ti.setColumnLong("iden_per", Long.parseLong(request.getParameter("hiden_per")));

            if(request.getParameter("hlivello") != null)
                ti.setColumnString("livello", request.getParameter("hlivello"));

            if(request.getParameter("last_access") != null)
                ti.setColumnString("data_ultimo_utilizzo", request.getParameter("last_access"));

            if(request.getParameter("last_password") != null)
                ti.setColumnString("data_inserimento_pw", request.getParameter("last_password"));

            if(request.getParameter("hiden_group") != null && !request.getParameter("hiden_group").equalsIgnoreCase(""))
                ti.setColumnLong("iden_group", Long.parseLong(request.getParameter("hiden_group")));

            if(request.getParameter("hcod_ope") != null)
                ti.setColumnString("cod_ope", request.getParameter("hcod_ope"));

            // Here hgest_tab is skipped when missing or equal to a fixed run of blanks, which is a
            // different test from the one updGestParUt uses.
            if(request.getParameter("hgest_tab") != null && !request.getParameter("hgest_tab").equalsIgnoreCase("          "))
                ti.setColumnString("permissioni_tabelle", request.getParameter("hgest_tab"));

            if(request.getParameter("hsblocca_referto") != null)
                ti.setColumnString("sblocca_referto", request.getParameter("hsblocca_referto"));

            if(request.getParameter("worklist_refresh") != null && !request.getParameter("worklist_refresh").equalsIgnoreCase(""))
                ti.setColumnString("worklist_refresh", request.getParameter("worklist_refresh"));

            if(request.getParameter("hfiltri_voci_inattive") != null && !request.getParameter("hfiltri_voci_inattive").equalsIgnoreCase(""))
                ti.setColumnString("filtri_voci_inattive", request.getParameter("hfiltri_voci_inattive"));

            if(request.getParameter("habilita_context_menu") != null && !request.getParameter("habilita_context_menu").equalsIgnoreCase(""))
                ti.setColumnString("abilita_context_menu", request.getParameter("habilita_context_menu"));

            if(request.getParameter("habilita_auto_info_precedenti") != null && !request.getParameter("habilita_auto_info_precedenti").equalsIgnoreCase(""))
                ti.setColumnString("abilita_auto_info_precedenti", request.getParameter("habilita_auto_info_precedenti"));

            if(request.getParameter("hcdc_utente") != null && !request.getParameter("hcdc_utente").equalsIgnoreCase(""))
                ti.setColumnString("cdc_utente", request.getParameter("hcdc_utente"));

            if(request.getParameter("hob_esecuzione") != null)
                ti.setColumnString("ob_esecuzione", request.getParameter("hob_esecuzione"));

            if(request.getParameter("hob_ins_pwd_esecuzione") != null)
                ti.setColumnString("ob_ins_pwd_esecuzione", request.getParameter("hob_ins_pwd_esecuzione"));

            if(request.getParameter("hvisualizza_omino") != null)
                ti.setColumnString("visualizza_omino", request.getParameter("hvisualizza_omino"));

            if(request.getParameter("htipo_dormedor") != null)
                ti.setColumnString("tipo_dormedor", request.getParameter("htipo_dormedor"));

            if(request.getParameter("hfiltro_provenienza") != null)
                ti.setColumnString("filtro_provenienza", request.getParameter("hfiltro_provenienza"));

            if(request.getParameter("hordin_prestazioni") != null)
                ti.setColumnString("ordin_prestazioni", request.getParameter("hordin_prestazioni"));

            if(request.getParameter("hlingua") != null)
                ti.setColumnString("lingua", request.getParameter("hlingua"));

            if(request.getParameter("hultimo_med_resp_ins") != null)
                ti.setColumnString("ultimo_med_resp_ins", request.getParameter("hultimo_med_resp_ins"));

            if(request.getParameter("hultima_provenienza") != null)
                ti.setColumnString("ultima_provenienza", request.getParameter("hultima_provenienza"));

            if(request.getParameter("hmedst4_loginRis") != null)
                ti.setColumnString("medst4_loginris", request.getParameter("hmedst4_loginRis"));

            if(request.getParameter("hABILITA_CDBURN") != null)
                ti.setColumnString("ABILITA_CDBURN", request.getParameter("hABILITA_CDBURN"));

            if(request.getParameter("hPH_DimCar") != null)
                ti.setColumnString("ph_dimcar", request.getParameter("hPH_DimCar"));

            if(request.getParameter("infoGruppoLDAP") != null)
                ti.setColumnString("infoGruppoLDAP", request.getParameter("infoGruppoLDAP"));
            // No default here: when the field is missing or empty the column is left out of the
            // insert, whereas updGestParUt writes 7.
            if(!classStringUtil.checkNull(request.getParameter("ldapWarningDays_pwdExpired")).equals(""))
              ti.setColumnLong("ldapWarningDays_pwdExpired", Long.parseLong(request.getParameter("ldapWarningDays_pwdExpired")));

            if(request.getParameter("hsospAutomDopoRefert") != null && !request.getParameter("hsospAutomDopoRefert").equalsIgnoreCase(""))
                ti.setColumnString("sospAutomDopoRefert", request.getParameter("hsospAutomDopoRefert"));

            if(request.getParameter("huseNewConsoleLayout") != null && !request.getParameter("huseNewConsoleLayout").equalsIgnoreCase(""))
                ti.setColumnString("useNewConsoleLayout", request.getParameter("huseNewConsoleLayout"));
            
            if(request.getParameter("huseNewReportTool") != null && !request.getParameter("huseNewReportTool").equalsIgnoreCase(""))
                 ti.setColumnString("useNewReportTool", request.getParameter("huseNewReportTool"));
            if(request.getParameter("huseTinyMCE") != null && !request.getParameter("huseTinyMCE").equalsIgnoreCase(""))
              ti.setColumnString("useTinyMCE", request.getParameter("huseTinyMCE"));
            if(request.getParameter("hrich_pwd_su_bozza") != null && !request.getParameter("hrich_pwd_su_bozza").equalsIgnoreCase(""))
               ti.setColumnString("rich_pwd_su_bozza", request.getParameter("hrich_pwd_su_bozza"));
            if(request.getParameter("husaVocale") != null && !request.getParameter("husaVocale").equalsIgnoreCase(""))
              ti.setColumnString("usaVocale", request.getParameter("husaVocale"));

               if (request.getParameter("hattiva_nuova_worklist") != null && !request.getParameter("hattiva_nuova_worklist").equalsIgnoreCase(""))
                ti.setColumnString("attiva_nuova_worklist", request.getParameter("hattiva_nuova_worklist"));

            // doInsert runs once all columns are collected; the new row's key is not read back
            // here.
            ti.doInsert();
            ti.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.EvsaVia.gesUtenti.UtServlet.insGestParUt()"+ex.getMessage(), 3);
            try {
                ti.close();
            } catch (Exception e) {
                ex.printStackTrace();
            }
            throw new RuntimeException(ex);
        }
        return res;
    }

    /* ELIMINA UTENTE (DISATTIVAZIONE) */
    private void delVirtual(HttpServletRequest request, String webu, CLogError log) {
		// Soft delete: sets attivo to N instead of removing the row, so the web_cdc rows of the
		// login stay untouched. webu carries the web.iden as text and is parsed with
		// Long.parseLong; a non-numeric value is caught and logged, leaving the row unchanged.
		TableUpdate tu = new TableUpdate();
        try {
            
            tu.setConnection(con.getWebConnection());
            tu.setTableNameUpd("web");
            tu.setColumnValueString("attivo", "N");
            tu.setWhereClause("iden = "+Long.parseLong(webu));
            tu.doUpdate();
            tu.close();           
        } catch (Exception ex) {
           ex.printStackTrace();
           log.writeLog("raltavik.EvsaVia.gesUtenti.UtServlet.delVirtual()"+ex.getMessage(), 3);
          
           try {
               tu.close();
           } catch (Exception e) {
               ex.printStackTrace();
           }
        }

    }

    /* VOCABOLARIO VARIABILI DI SESSIONE */
    private void getVarContextSession() {
        // Resolves the session user through CVarContextSession from the session and context
        // fields, so processRequest must set session first.
        logged_user = new CVarContextSession(session, context).getBaseUser();
    }

    /**
     * Synchronized because every request writes the shared instance fields; concurrent requests to
     * this servlet wait for each other.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();

        // getSession(false) never creates a session, so a request without one only gets the
        // session-error page.
        this.session = request.getSession(false);
        TIPODB = context.getInitParameter("TIPODB");
        CLogError log = null;

        if (session != null) {
            // hidenTab carries the web.iden as text and hcodici carries the '*'-terminated
            // department list; a non-null webuser field suppresses the form rendering below.
            iden = request.getParameter("hidenTab");
            getOperazione = request.getParameter("hoperazioneTab");
            String s_reparti = request.getParameter("hcodici");
            String s_nomeUt  = request.getParameter("webuser");
            String pressRegistra = request.getParameter("hpressRegistra");
            String setCdc = request.getParameter("hsetCdc");

            try {
                getVarContextSession();
                // Logging writes through the session user's web connection. If loading the user
                // fails before this point, log stays null and the catch below only prints the
                // stack trace.
                log = new CLogError(logged_user.db.getWebConnection(), request, "SL_UTServlet", logged_user.login);
                log.setClassName("raltavik.EvsaVia.gesUtenti.SL_UTServlet");
                log.setFileName("SL_UTServlet.java");
                log.writeLog("Inizio SL_UTServlet", 0);
                CUtility.datiFormLog("SL_UTServlet", request, log);

                // From here on, every helper uses this connection holder.
                con = logged_user.db;

                /* VERIFICO WEBUSER SE PRESENTE */
                if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
                    // For INS, the hgu value (or "" when absent) replaces whatever webuser held.
                    if (request.getParameter("hgu") == null)
                        webuser = "";
                    else
                        webuser = request.getParameter("hgu");
                }

                // hop is a second source for the operation code when hoperazioneTab is missing.
                if (getOperazione == null)
                    getOperazione = request.getParameter("hop");

                // Otherwise, hgu is used only while webuser is still unset.
                if (webuser == null)
                    webuser = request.getParameter("hgu");

                // A save identifies the row by the hgu login: iden is replaced with selectIden's
                // result, so a login with no row gives iden "0".
                if (pressRegistra != null){
                    webuser = request.getParameter("hgu");
                    iden = String.valueOf(selectIden(webuser, log));
                }

                String queryCancella = null;
                if (getOperazione != null) {
                    /* ELIMINA UTENTE */
                    if (getOperazione != null && getOperazione.equalsIgnoreCase("CANC")){
                        delVirtual(request, iden, log);
                        insertOps_Log(Integer.parseInt(iden), "M", "web", log);
                    } else {
                        /* CALL FORM GESTIONE UTENTI */
                        if ((setCdc == null || setCdc.trim().equalsIgnoreCase("false")) && s_nomeUt == null){

                            if (getOperazione.equalsIgnoreCase("MOD"))
                                webuser = getWebUser(Integer.parseInt(iden), log);
                            else
                                webuser = "";
                                // Runs after either branch above; the HTML built by
                                // UTDocumentSetLayout is the whole response body.
                                out.println(new UTDocumentSetLayout(logged_user, con, s_reparti, getOperazione, webuser, session, context, log, request).writeHtml());
                        }

                        /* INSERIMENTO IN WEB */
                        if (pressRegistra != null && pressRegistra.trim().equalsIgnoreCase("true")) {

                            /* MODIFICA UTENTE */
                            if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")){
                                /* UPDATE WEB_CDC */
                                if (!s_reparti.trim().equalsIgnoreCase("undefined"))
                                    insWebCdc(request, s_reparti, webuser, log);

                                // MOD save: the department list is synced first unless the form
                                // sent the text undefined, then the web row is updated and logged.
                                // s_reparti must be present here, since trim is called on it.
                                updGestParUt(request, con, Integer.parseInt(iden), log);
                                insertOps_Log(Integer.parseInt(iden), "M", "web", log);
                                //REIMPOSTO LA SESSIONE CON I NUOVI VALORI DA WEB
                                logged_user = Global.getUser(session);
                                // Reloads the session user so its cached values are read again
                                // from web after the save.
                                logged_user.loadInitValue();
                            }

                            if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
                                // INS save: the login comes from hwebuser here, not hgu, and
                                // decides whether a new row is inserted or an existing one is
                                // updated.
                                String pwd = request.getParameter("hpwd");
                                webuser = request.getParameter("hwebuser");
                                int idenInserito = 0;

                                // 0 means no web row has this login, or the lookup failed.
                                idenInserito = selectIden(webuser, log);

                                /* SE LO USERNAME AIUTATO IMMESSO NON ESISTE LO INSERISCE NELLE TABELLE WEB */
                                if (idenInserito == 0) {
                                    // webuser becomes the hwebuser value returned by the insert;
                                    // if the insert throws, the catch at the end of this method
                                    // takes over.
                                    webuser = insGestParUt(request, pwd, log);
                                    /* INSERIMENTO WEB_CDC */
                                    if (!s_reparti.trim().equalsIgnoreCase("undefined"))
                                        insWebCdc(request, s_reparti, webuser, log);

                                    // The audit row_id is the value SqlUtility.getIden returns for
                                    // SEQ_WEB with the configured TIPODB; it is not a key returned
                                    // by the insert.
                                    insertOps_Log(SqlUtility.getIden(con.getWebConnection(), TIPODB, "SEQ_WEB"), "I", "web", log);
                                            //REIMPOSTO LA SESSIONE CON I NUOVI VALORI DA WEB
                                    logged_user = Global.getUser(session);
                                    logged_user.loadInitValue();
                                /* SE LO USERNAME AIUTATO IMMESSO ESISTE AGGIORNA LE TABELLE WEB */
                                } else {
                                    /* SE IN INSERIMENTO NON VIENE SETTATO NESSUN REPARTO ELIMINA
                                       I REPARTI ASSOCIATI ALL'UTENTE IN WEB_CDC */
                                    if (s_reparti.trim().equalsIgnoreCase("undefined"))
                                        insWebCdc(request, "", webuser, log);

                                    // Existing login: handled as an update of that row. In this
                                    // branch the department list is only cleared when undefined
                                    // was sent; a sent list is not applied here.
                                    updGestParUt(request, con, idenInserito, log);
                                    insertOps_Log(idenInserito, "M", "web", log);
                                    //REIMPOSTO LA SESSIONE CON I NUOVI VALORI DA WEB
                                    logged_user = Global.getUser(session);
                                    logged_user.loadInitValue();
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure not handled inside a helper, such as a parse error on iden, ends
                // this request after logging.
                ex.printStackTrace();
                if (log != null)
                    log.writeLog("raltavik.EvsaVia.gesUtenti.UtServlet.processRequest()"+ex.getMessage(), 3);
            }
        } else {
            // No session: only the error page built by CSessionError is returned.
            out.println(CSessionError.buildHTML());
        }

        // The writer is closed on every path, after either the form, an empty body or the error
        // page.
        out.close();
    }

    /**
     * GET and POST share the same handling.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }


    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns fixed text.
     */
    public String getServletInfo() {
        return "Short description";
    }

}
