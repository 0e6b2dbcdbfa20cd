/*
 * Represents one logged-in user session as public string fields and moves it to and from a login
 * table with SQL text built in the method. Instance methods insert or delete the row described by
 * the current field values in a table named by the caller. Static methods update flag columns in
 * utenti_loggati, list the rows whose logout and expiry flags are both 'N', and run a stored
 * procedure to check a login. The write methods report the outcome in a structErroreControllo
 * instead of throwing. The listing and login methods report failures only through logging and
 * their return value. saveObjectToTable writes webuser, ip and ute_session, and
 * removeFromObjectTable uses the same three fields as its key, so they must not change between the
 * two calls if the saved row is to be removed.
 */
package rendaBex;

import raltavik.sql.CallStoredProcedure;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import velsaRia.logToOutputConsole;

/**
 * Classe per rappresentare un utente loggato
 */
public class classUtenteLoggato {
    public String webuser = "";
    public String ip = "";
    public String data_accesso = "";
    public String webserver = "";
    public String nome_host = "";
    public String descrUtente = "";
    public String ute_session = "";
    /**
     * Only getListaUtentiLoggati fills this field; saveObjectToTable does not write it.
     */
    public String iden = "";
    /**
     * No method here reads or writes this field or logout_effettuato; the static setters change
     * those columns directly in the table.
     */
    public String sessione_scaduta = "";
    public String logout_effettuato = "";

    /**
     * Used only by removeFromObjectTable, to trace the key of the row being deleted.
     */
    private ElcoLoggerInterface log = new ElcoLoggerImpl(this.getClass());

    /**
     * saveObjectToTable - inserisce la struttura attualmente valorizzata in tabella
     * @param connection
     * @param strTableName
     * @return esito del salvataggio in tabella
     */
    public structErroreControllo saveObjectToTable(Connection connection, String strTableName) {
        // The result starts as success (false, "") and is switched to an error by the first
        // failing check, so the caller always gets a non-null object.
        structErroreControllo errControllo = new structErroreControllo(false,"");
        TableInsert tableInsert = null;
        String strSql = "";
        if (connection == null){
            errControllo.bolError = true;
            errControllo.strDescrErrore = "saveObjectToTable - Connection is null";
            return errControllo;
        }
        // The name is checked only for being empty; a non-empty name is appended to the SQL as it
        // is.
        if (strTableName.equalsIgnoreCase("")){
            errControllo.bolError = true;
            errControllo.strDescrErrore = "saveObjectToTable - Table name is empty";
            return errControllo;
        }
        try {
            // isClosed can throw SQLException, which the catch below turns into an error result
            // like any insert failure.
            if (connection.isClosed()) {
                errControllo.bolError = true;
                errControllo.strDescrErrore = "saveObjectToTable - Connection already closed";
                return errControllo;
            }
            strSql = "INSERT INTO " + strTableName;
            // The values appended below must follow this column order exactly, because they are
            // matched by position, not by name.
            strSql += " (webserver, ip, data_accesso, nome_host,descrUtente, webuser, ute_session) VALUES (";
            // Each value is passed through classStringUtil.repapici before it is placed between
            // single quotes.
            strSql += " '" + classStringUtil.repapici(this.webserver) + "', ";
            strSql += " '" + classStringUtil.repapici(this.ip) + "', ";
            strSql += " '" + classStringUtil.repapici(this.data_accesso) + "', ";
            strSql += " '" + classStringUtil.repapici(this.nome_host) + "', ";
            strSql += " '" + classStringUtil.repapici(this.descrUtente) + "', ";
            strSql += " '" + classStringUtil.repapici(this.webuser) + "', ";
            strSql += " '" + classStringUtil.repapici(this.ute_session) + "')";

            tableInsert = new TableInsert();

            tableInsert.insertQuery(connection, strSql);


        } catch (Exception e) {
            // This handles any exception, from isClosed or from the insert itself. The SQL text
            // and the message go to the console, and the message is kept in the result for the
            // caller.
            errControllo.bolError = true;
            errControllo.strDescrErrore = "saveObjectToTable - " + e.getMessage();
            logToOutputConsole.writeLogToSystemOutput(this, "Error sql: " + strSql + "\n" + e.getMessage());


        }finally{
            // The insert helper is closed whether or not the insert worked. A failure while
            // closing is only printed and does not change the returned result.
            try{
                tableInsert.close();
                tableInsert = null;
            }catch(Exception err){
                err.printStackTrace();
            }
        }
        return errControllo;
    }


    /**
     * removeFromObjectTable - cancella il record dell'utente dalla tabella indicata
     * @param connection
     * @param strTableName
     * @return
     */
    public structErroreControllo removeFromObjectTable(Connection connection, String strTableName) {
        structErroreControllo errControllo = new structErroreControllo(false,"");
        String strSql = "";
        TableDelete tableDelete = null;

        if (connection == null){
            errControllo.bolError = true;
            errControllo.strDescrErrore = "removeFromObjectTable - Connection is null";
            return errControllo;
        }
        if (strTableName.equalsIgnoreCase("")){
            errControllo.bolError = true;
            errControllo.strDescrErrore = "removeFromObjectTable - Table name is empty";
            return errControllo;
        }
        try {
            if (connection.isClosed()) {
                errControllo.bolError = true;
                errControllo.strDescrErrore = "removeFromObjectTable - Connection already closed";
                return errControllo;
            }
            // Logs the timestamp and the three key values before the delete, so the key can be
            // traced even if the delete fails.
            log.debug(classStringUtil.getStringDataOraOggi() + " - " + "Call classUtenteLoggato.removeFromObjectTable :" +webuser + " - " + ip + " - " + ute_session);
            strSql = "DELETE FROM " + strTableName;
            strSql += " where webuser='" + classStringUtil.repapici(webuser) + "' ";
            strSql += " and ip='" + classStringUtil.repapici(ip) + "' ";
            strSql += " AND ute_session='" + classStringUtil.repapici(ute_session) + "'";

            tableDelete = new TableDelete();
            tableDelete.deleteQuery(connection, strSql);


        } catch (Exception e) {
            // Any failure, including one from isClosed, becomes an error result with the SQL text
            // logged to the console. The finally block still runs.
            errControllo.bolError = true;
            errControllo.strDescrErrore = "removeFromObjectTable - " + e.getMessage();
            logToOutputConsole.writeLogToSystemOutput(this, "Error sql: " + strSql + "\n" + e.getMessage());
        }finally{
            try{
                tableDelete.close();
                tableDelete = null;
            }catch(Exception err){
                err.printStackTrace();
            }
        }
        return errControllo;


    }


    /**
     * getInfoVerficaLoginUtente - richiama la vlt5 per verificare la login dell'utente
     * @param connection
     * @param strVLT5
     * @param nome_utente
     * @param password
     * @return
     */
    public static String getInfoVerficaLoginUtente(Connection connection, String strVLT5, String nome_utente, String password) {
        // Stays empty when the stored procedure call throws, so callers cannot tell a failure from
        // an empty reply.
        String strReturn = "";
        ArrayList arrParametri = new ArrayList();

        try {

            arrParametri = new ArrayList();
            // Parameters go to the procedure by position: the user name first, then the password.
            arrParametri.add(nome_utente);
            arrParametri.add(password);

            CallStoredProcedure callStoredProcedure = new CallStoredProcedure();
            // strVLT5 is the procedure that gets executed. Its result, requested as a String, is
            // returned to the caller.
            strReturn = callStoredProcedure.executeStoredProcedure(connection, strVLT5, arrParametri, true, "String");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strReturn;

    }

    /**
     * setLogoutForzato - setta utenti_loggati.logout_effettuato a "F" per le sessioni aperte dell'utente
     * @param connection
     * @param nome_utente
     * @return errore
     */
    public static structErroreControllo setLogoutForzato(Connection connection, String nome_utente){
        structErroreControllo errore = new structErroreControllo(false,"");

        String strSql = "";

        TableUpdate tableUpdate = null;
        int intRecord = 0;

        if (connection == null){
            errore.bolError = true;
            errore.strDescrErrore = "setLogoutForzato - Connection is null";
            return errore;
        }

        // An empty user name is rejected before any SQL is built, so an update can never run
        // without a webuser condition.
        if (nome_utente.equalsIgnoreCase("")){
            errore.bolError = true;
            errore.strDescrErrore = "setLogoutForzato - User null";
            return errore;
        }
        tableUpdate = new TableUpdate();
        // Affects every session of the user, but only rows still marked 'N'. Rows already set to
        // 'S' or 'F' keep their value.
        strSql = "Update utenti_loggati set logout_effettuato ='F' where webuser='" + classStringUtil.repapici(nome_utente) + "' and logout_effettuato='N'";
        try{
            // The count of changed rows is stored but not checked, so updating zero rows still
            // returns success.
            intRecord = tableUpdate.updateQuery(connection, strSql);
        }catch(SqlQueryException etUpdate){
            errore.bolError = true;
            errore.strDescrErrore = "setLogoutForzato - " + etUpdate.getMessage();
            logToOutputConsole.writeLogToSystemOutput(new String("setLogoutForzato"), "setLogoutForzato - Error sql: " + strSql + "\n" + etUpdate.getMessage());
        }finally{
            try{
                tableUpdate.close();
                tableUpdate = null;
            }catch(Exception f){
                f.printStackTrace();
            }
        }

        return errore;
    }

    /**
     * setSessioneScaduta - setta utenti_loggati.sessione_scaduta a "S"
     * @param connection
     * @param nome_utente
     * @param ute_session
     * @return errore
     */
    public static structErroreControllo setSessioneScaduta(Connection connection, String nome_utente, String ute_session){
        structErroreControllo errore = new structErroreControllo(false,"");

        String strSql = "";
        TableUpdate tableUpdate = null;
        int intRecord = 0;

        if (connection == null){
            errore.bolError = true;
            errore.strDescrErrore = "setSessioneScaduta - Connection is null";
            return errore;
        }

        if (nome_utente.equalsIgnoreCase("")){
            errore.bolError = true;
            errore.strDescrErrore = "setSessioneScaduta - User null";
            return errore;
        }
        tableUpdate = new TableUpdate();
        // Unlike the two logout setters, this sets 'S' on the matching user and session whatever
        // the current flag value is.
        strSql = "Update utenti_loggati set sessione_scaduta ='S' where webuser='" + classStringUtil.repapici(nome_utente) + "' and ute_session='" +  classStringUtil.repapici(ute_session) + "'";
        try{
            intRecord = tableUpdate.updateQuery(connection, strSql);
        }catch(SqlQueryException etUpdate){
            errore.bolError = true;
            errore.strDescrErrore = "setSessioneScaduta - " + etUpdate.getMessage();
            logToOutputConsole.writeLogToSystemOutput(new String("setSessioneScaduta"), "setSessioneScaduta - Error sql: " + strSql + "\n" + etUpdate.getMessage());
        }finally{
            try{
                tableUpdate.close();
                tableUpdate = null;
            }catch(Exception f){
                f.printStackTrace();
            }
        }

        return errore;
    }




    /**
     * setLogoutEffettuato - setta il campo logout_effettuato=S in utenti_loggati
     * @param connection
     * @param nome_utente
     * @param ute_session
     * @return
     */
    public static structErroreControllo setLogoutEffettuato(Connection connection, String nome_utente, String ute_session){
        structErroreControllo errore = new structErroreControllo(false,"");

        String strSql = "";
        TableUpdate tableUpdate = null;
        int intRecord = 0;

        if (connection == null){
            errore.bolError = true;
            errore.strDescrErrore = "setLogoutEffettuato - Connection is null";
            return errore;
        }

        if (nome_utente.equalsIgnoreCase("")){
            errore.bolError = true;
            errore.strDescrErrore = "setLogoutEffettuato - User null";
            return errore;
        }
        tableUpdate = new TableUpdate();
        // Only 'N' rows of this one session change, so a session already forced to 'F' by
        // setLogoutForzato keeps 'F'.
        strSql = "Update utenti_loggati set logout_effettuato ='S' where webuser='" + classStringUtil.repapici(nome_utente) + "' AND logout_effettuato = 'N' and ute_session='" +  classStringUtil.repapici(ute_session) + "'";
        try{
            // Reaching no row, because the session is unknown or already closed, still counts as
            // success.
            intRecord = tableUpdate.updateQuery(connection, strSql);
        }catch(SqlQueryException etUpdate){
            errore.bolError = true;
            errore.strDescrErrore = "setLogoutEffettuato - " + etUpdate.getMessage();
            logToOutputConsole.writeLogToSystemOutput(new String("setLogoutEffettuato"), "setLogoutEffettuato - Error sql: " + strSql + "\n" + etUpdate.getMessage());
        }finally{
            try{
                tableUpdate.close();
                tableUpdate = null;
            }catch(Exception f){
                f.printStackTrace();
            }
        }

        return errore;
    }

    /**
     * getListaUtentiLoggati - legge la tabella utenti_loggati e ritorna un arraylist con la lista degli utenti loggati
     * @param connection
     * @return
     */
    public static ArrayList<classUtenteLoggato> getListaUtentiLoggati(Connection connection){
        String strSql = "";
        // Stays null if the query fails before the list is created. When no row matches, an empty
        // list is returned instead.
        ArrayList<classUtenteLoggato> arrUtenti = null;

        TableResultSet tableResultSet = null;
        ResultSet resResultSet = null;

        classRsUtil classRsUtil = new classRsUtil();
        // A row is listed only when both logout_effettuato and sessione_scaduta are 'N'.
        strSql = "select distinct * from utenti_loggati where logout_effettuato='N' and sessione_scaduta='N'";
        try{
            tableResultSet = new TableResultSet();
            resResultSet = tableResultSet.returnResultSet(connection, strSql );
            arrUtenti = new ArrayList();
            classUtenteLoggato myUtenteLoggato = null;
            while(resResultSet.next()){
                myUtenteLoggato = new classUtenteLoggato();
                // ute_session, sessione_scaduta and logout_effettuato are not copied, so they stay
                // "" on the returned objects.
                myUtenteLoggato.data_accesso = classRsUtil.returnStringFromRs(resResultSet, "data_accesso");
                myUtenteLoggato.descrUtente = classRsUtil.returnStringFromRs(resResultSet, "descrUtente");
                myUtenteLoggato.iden= classRsUtil.returnStringFromRs(resResultSet, "iden");
                myUtenteLoggato.ip = classRsUtil.returnStringFromRs(resResultSet, "ip");
                myUtenteLoggato.nome_host = classRsUtil.returnStringFromRs(resResultSet, "nome_host");
                myUtenteLoggato.webserver = classRsUtil.returnStringFromRs(resResultSet, "webserver");
                myUtenteLoggato.webuser = classRsUtil.returnStringFromRs(resResultSet, "webuser");

                arrUtenti.add(myUtenteLoggato);
            }
        }catch(Exception e){
            // Rows read before the failure stay in the list, so the caller may get a partial list
            // without any sign of the error.
            e.printStackTrace();
            logToOutputConsole.writeLogToSystemOutput(new String("getListaUtentiLoggati"), "getListaUtentiLoggati - Error sql: " + strSql + "\n" + e.getMessage());
        }finally{
            try{
                // The result set is closed before the helper that produced it.
                resResultSet.close();
                resResultSet = null;

                tableResultSet.close();
                tableResultSet = null;
            }catch(Exception err){
                err.printStackTrace();
            }
        }
        return arrUtenti;
    }

}
