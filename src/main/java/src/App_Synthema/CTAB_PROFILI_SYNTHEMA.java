/*
 * Loads one TAB_PROFILI_SYNTHEMA row into public String fields, and writes a profile text column
 * through a stored procedure. Each loading constructor stores the connection and calls init; the
 * five-argument constructor also stores a request map first. init builds a select filtered on one
 * validated column, may add one ZIP_VOICE column chosen from the map's "funct" entry, and copies
 * the first row into the fields. ColToUpd and Andcampo carry that column choice from the map
 * parsing to the select list and then to the copy step. updateTestoClob does not depend on init
 * and commits on the shared connection.
 */
package src.App_Synthema;

import raltavik.sql.TableResultSet;

import rendaBex.RaltavikUtilException;
import rendaBex.classRsUtil;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sql.CLOB;

public class CTAB_PROFILI_SYNTHEMA{
    /**
     * Connection supplied by the caller and used for every query and commit; nothing in this class
     * closes it.
     */
    private Connection myConnessione = null;
    public String iden = "";
    public String iden_per = "";
    public String codice_medico = "";
    public String ute_lock = "";
    public String data_lock = "";
    public String ora_lock = "";
    public String deleted = "";
    public String ute_canc = "";
    public String ora_canc = "";
    public String data_canc = "";


    /**
     * init fills at most the one ZIP_VOICE field that matches ColToUpd, and the others keep their
     * empty defaults.
     */
    public String zip_voice1 = "";
    public String zip_voice2 = "";
    public String zip_voice3 = "";
    public String zip_voice4 = "";
    public String zip_voice5 = "";
    public String zip_voice6 = "";
    public String zip_voice7 = "";
    public String zip_voice8 = "";
    public String zip_voice9 = "";
    public String zip_voice10 = "";

    /**
     * Request parameters, set only by the five-argument constructor. init reads the "funct" key
     * and, for "updateClob", the "ColToUpd" key. When this is null, no ZIP_VOICE column is
     * selected.
     */
    private Hashtable my_rich = null;
    /**
     * Digits naming the ZIP_VOICE column, for example "3" for ZIP_VOICE3; it is empty when no
     * column is chosen.
     */
    String ColToUpd = "";
    /**
     * Extra select-list text such as ",ZIP_VOICE3" that goes after the fixed columns; when empty
     * it adds nothing.
     */
    String Andcampo = "";

    /**
     * Stores the connection without querying, so every field keeps its empty default.
     */
    public CTAB_PROFILI_SYNTHEMA(Connection connection) throws RaltavikUtilException{
        myConnessione = connection;

    }

    /**
     * Loads by IDEN_PER. Because the flag passed is true, only a row whose DELETED is 'N' can
     * match.
     */
    public CTAB_PROFILI_SYNTHEMA(Connection connection, String iden_per) throws RaltavikUtilException {
        myConnessione = connection;
        try {
            init(iden_per, "iden_per", true);
        }catch (RaltavikUtilException iue) {
            throw iue;
        }
    }

    /**
     * colkey names the filter column and must pass isColumnName, or init fails.
     */
    public CTAB_PROFILI_SYNTHEMA(Connection connection, String keyvalue, String colkey) throws RaltavikUtilException {
        myConnessione = connection;
        try {
            init(keyvalue, colkey, true);
        }catch (RaltavikUtilException iue) {
            throw iue;
        }
    }

    /**
     * Passing false drops the DELETED='N' filter, so a deleted row can also be loaded.
     */
    public CTAB_PROFILI_SYNTHEMA(Connection connection, String iden_per, boolean deleted) throws RaltavikUtilException {
        myConnessione = connection;
        try {
            init(iden_per, "iden_per", deleted);
        }catch (RaltavikUtilException iue) {
            throw iue;
        }
    }

    public CTAB_PROFILI_SYNTHEMA(Connection connection, String keyvalue, String colkey, boolean deletedInfoVisible, Hashtable rich) throws RaltavikUtilException {
        myConnessione = connection;
        // This must be assigned before init runs, because init reads my_rich to pick the ZIP_VOICE
        // column.
        my_rich=rich;

        try {
            init(keyvalue, colkey, deletedInfoVisible);
        }catch (RaltavikUtilException iue) {
            throw iue;
        }
    }




    /**
     * Fills the fields from the first matching row, or blanks them when the key is empty. Every
     * failure on the query path, including a rejected column name, reaches the caller as a
     * RaltavikUtilException.
     */
    private void init(String keyvalue, String colkey, boolean deletedInfoVisible) throws RaltavikUtilException{

        String strWhere = "";
        String sql = "";

        ResultSet rs = null;
        PreparedStatement ps = null;

        // A null keyvalue throws NullPointerException here, before the try block that would wrap
        // it.
        if (keyvalue.equalsIgnoreCase("")){
            iden = "";
            iden_per = "";
            codice_medico = "";
            ute_lock = "";
            data_lock = "";
            ora_lock = "";
            deleted = "";
            ute_canc = "";
            data_canc = "";
            ora_canc = "";

            zip_voice1 = "";
            zip_voice2 = "";
            zip_voice3 = "";
            zip_voice4 = "";
            zip_voice5 = "";
            zip_voice6 = "";
            zip_voice7 = "";
            zip_voice8 = "";
            zip_voice9 = "";
            zip_voice10 = "";





        }else{
            try{
                // colkey is concatenated into the SQL, so it is checked first; keyvalue is bound
                // as a parameter instead.
                if (!isColumnName(colkey)){
                    throw new SQLException("Colonna non valida: " + colkey);
                }
                strWhere = " where " + colkey + " = ?";

                if (deletedInfoVisible)strWhere += " and deleted='N'";
                if(my_rich != null && ((String)my_rich.get("funct")).equalsIgnoreCase("updateClob")) {
                    ColToUpd = (String)my_rich.get("ColToUpd");
                    Andcampo = ",ZIP_VOICE" + ColToUpd;
                }

                String funct = my_rich == null ? null : (String)my_rich.get("funct");

                // "getvoiceN" / "getvoiceNN": the trailing digits select the ZIP_VOICE column
                if(funct != null && funct.substring(0,funct.length()-1).equalsIgnoreCase("getvoice")) {
                    // Take "getvoice7", which has length 9. Its first eight characters equal
                    // "getvoice", so ColToUpd becomes "7".
                    ColToUpd = funct.substring(funct.length()-1,funct.length());
                    Andcampo = ",ZIP_VOICE" + ColToUpd;
                }

                // Take "getvoice10", which has length 10. The test above compares "getvoice1" and
                // fails, while this one compares "getvoice" and takes "10".
                if(funct != null && funct.substring(0,funct.length()-2).equalsIgnoreCase("getvoice")){
                    ColToUpd = funct.substring(funct.length()-2,funct.length());
                    Andcampo = ",ZIP_VOICE" + ColToUpd;
                }

                // A suffix that is not all digits, such as "x" from "getvoicex", throws before any
                // SQL is built.
                if (!Andcampo.equals("") && (ColToUpd == null || !ColToUpd.matches("[0-9]+"))){
                    throw new SQLException("Colonna non valida: ZIP_VOICE" + ColToUpd);
                }

                // DATA_LOCK and DATE_CANC are each split into a yyyyMMdd date string and an
                // HH24:MI:SS time string, under the aliases read below.
                sql = "select IDEN,IDEN_PER,CODICE_MEDICO,USER_LOCK,to_char(DATA_LOCK,'yyyyMMdd') DATALOCK,to_char(DATA_LOCK,'HH24:MI:SS') ORALOCK "
                   +",DELETED,UTE_CANC,to_char(DATE_CANC,'yyyyMMdd') DATACANC,to_char(DATE_CANC,'HH24:MI:SS') ORACANC"
                   +Andcampo+" from TAB_PROFILI_SYNTHEMA";
                   sql += strWhere;
                ps = this.myConnessione.prepareStatement(sql);
                ps.setString(1, keyvalue);
                rs = ps.executeQuery();


                classRsUtil cRsUtil = new classRsUtil();

                // Only the first row is read. When no row matches, every field keeps its previous
                // value.
                if (rs.next()){

                    iden = cRsUtil.returnStringFromRs(rs, "IDEN");
                    iden_per = cRsUtil.returnStringFromRs(rs, "IDEN_PER");
                    codice_medico = cRsUtil.returnStringFromRs(rs, "CODICE_MEDICO");
                    ute_lock = cRsUtil.returnStringFromRs(rs, "USER_LOCK");
                    data_lock = cRsUtil.returnStringFromRs(rs, "DATALOCK");
                    ora_lock = cRsUtil.returnStringFromRs(rs, "ORALOCK");
                    deleted = cRsUtil.returnStringFromRs(rs, "DELETED");
                    ute_canc = cRsUtil.returnStringFromRs(rs, "UTE_CANC");
                    data_canc = cRsUtil.returnStringFromRs(rs, "DATACANC");
                    ora_canc = cRsUtil.returnStringFromRs(rs, "ORACANC");
                    // ColToUpd decides which single field receives the ZIP_VOICE column that was
                    // added to the select.
                    if(ColToUpd.equalsIgnoreCase("1")) zip_voice1 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE1");
                    if(ColToUpd.equalsIgnoreCase("2")) zip_voice2 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE2");
                    if(ColToUpd.equalsIgnoreCase("3")) zip_voice3 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE3");
                    if(ColToUpd.equalsIgnoreCase("4")) zip_voice4 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE4");
                    if(ColToUpd.equalsIgnoreCase("5")) zip_voice5 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE5");
                    if(ColToUpd.equalsIgnoreCase("6")) zip_voice6 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE6");
                    if(ColToUpd.equalsIgnoreCase("7")) zip_voice7 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE7");
                    if(ColToUpd.equalsIgnoreCase("8")) zip_voice8 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE8");
                    if(ColToUpd.equalsIgnoreCase("9")) zip_voice9 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE9");
                    if(ColToUpd.equalsIgnoreCase("10")) zip_voice10 = cRsUtil.returnStringFromRs(rs, "ZIP_VOICE10");

                }

            }catch (java.lang.NullPointerException nep){
                // A NullPointerException is wrapped directly, while any other exception becomes a
                // message that carries the SQL text.
                RaltavikUtilException iue = new RaltavikUtilException(nep);
                nep.printStackTrace();
                throw iue;
            }catch (Exception e){
                RaltavikUtilException iue = new RaltavikUtilException(this, "Errore SQL " + sql);
                e.printStackTrace();
                throw iue;
            }finally{
                // Close errors are ignored, including when rs or ps is still null because an
                // earlier step failed.
                try {
                   rs.close();
                   rs=null;
                }catch(Exception e) {
                }
                try {
                   ps.close();
                   ps=null;
                }catch(Exception e) {
                }
           }
        }


    }

    /**
     * Accepts a name that starts with a letter or underscore, followed by letters, digits, _, $ or
     * #. "iden_per" passes, while "iden per" and null fail.
     */
    private static boolean isColumnName(String name) {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_$#]*");
    }


    /**
     * Calls UPDATE_CLOB_SYNTHEMA with the column number, the profile key and the text, then
     * commits. On success it returns the update count as a string. On any failure, including a
     * non-numeric col, it returns the exception message instead.
     */
    public String updateTestoClob(String col, String iden_per, String descr) {
        CallableStatement csUpD = null;
        int rowResultArray = 0;
        String ret = "";

        try{
            csUpD = myConnessione.prepareCall("{call UPDATE_CLOB_SYNTHEMA(?,?,?)}");
            csUpD.setInt(1,Integer.parseInt(col));
            csUpD.setString(2,iden_per);
            csUpD.setString(3, descr);

            rowResultArray = csUpD.executeUpdate();
            myConnessione.commit();
        }
        catch (Exception ex) {
            ret =ex.getMessage();
            return ret;
        } finally {
            try {
                if (csUpD != null) csUpD.close();
                csUpD=null;
            } catch (SQLException e) {
            }
        }

        return Integer.toString(rowResultArray);

    }

    /**
     * Builds a temporary CLOB that lasts for the session. It writes text through a character
     * stream, then closes the stream and the CLOB. On failure it frees the temporary CLOB and
     * still returns the object.
     */
    private static CLOB getCLOB(Connection conn, String text)
    throws Exception
    {
     CLOB tempClob = null;
     try{
      tempClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
      tempClob.open(CLOB.MODE_READWRITE);

      Writer tempClobWriter = tempClob.getCharacterOutputStream();
      tempClobWriter.write(text);
      tempClobWriter.flush();
      tempClobWriter.close();
      tempClob.close();

      return tempClob;
     }catch(Exception e){
      tempClob.freeTemporary();
      return tempClob;
      }
     }


}
