/*
 * Reads one row of view_sch_rm_cardiaca into public String fields, each named after the view
 * column it comes from. The constructor that takes a connection runs init immediately, while the
 * no-argument constructor leaves every field empty for the caller to fill. init appends the
 * caller's condition to a fixed select and copies only the first row. It logs failures instead of
 * throwing them, so a missing row and an error both leave the fields at "".
 */
package syroRex.cardio;

import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.Connection;
import java.sql.ResultSet;

import velsaRia.logToOutputConsole;

public class classRmCardiaca {

    /**
     * Every field starts as "" and is overwritten only when init finds a row.
     */
    public String IDEN_ESAME = "";
    public String IDEN_REF = "";
    public String PESO = "";
    public String ALTEZZA = "";
    public String SUP_CORP = "";
    /**
     * Many measurement fields come in triples: the value plus _MIN and _MAX companions, each read
     * from the view column with that exact name.
     */
    public String VSNTD = "";
    public String VSNTD_MIN = "";
    public String VSNTD_MAX = "";
    public String VSNTS = "";
    public String VSNTS_MIN = "";
    public String VSNTS_MAX = "";
    public String VDXTD = "";
    public String VDXTD_MIN = "";
    public String VDXTD_MAX = "";
    public String DELTA = "";
    public String DELTA_MIN = "";
    public String DELTA_MAX = "";
    public String SIVTD = "";
    public String SIVTD_MIN = "";
    public String SIVTD_MAX = "";
    public String SIVTS = "";
    public String PPTD = "";
    public String PPTD_MIN = "";
    public String PPTD_MAX = "";
    public String PPTS = "";
    public String PVDXTD = "";
    public String PVDXTD_MIN = "";
    public String PVDXTD_MAX = "";
    public String ED_VOL = "";
    public String ES_VOL = "";
    public String STROKE_VOL = "";
    public String FRAZ_EIEZ = "";
    public String ASN = "";
    public String ASN_MIN = "";
    public String ASN_MAX = "";
    public String ADX = "";
    public String ADX_MIN = "";
    public String ADX_MAX = "";
    public String ISP_SIV = "";
    public String ISP_SIV_MIN = "";
    public String ISP_SIV_MAX = "";
    public String ISP_PP = "";
    public String ISP_PP_MIN = "";
    public String ISP_PP_MAX = "";
    public String MASSA_VENTR = "";
    public String VDX_ED_VOL = "";
    public String VDX_ES_VOL = "";
    public String VDX_STROKE_VOL = "";
    public String VDX_FRAZ_EIEZ = "";
    public String VDX_VDX_TD = "";
    public String VDX_ADX_TS = "";
    public String VDX_LUNG = "";
    public String VDX_ADX_TS2 = "";
    public String DATA_INSERIMENTO = "";
    public String UTE_MOD = "";
    public String IDEN = "";


    /**
     * strWhere is a raw SQL condition without the WHERE keyword. The connection is used here but
     * not closed.
     */
    public classRmCardiaca(Connection connection, String strWhere){
        init(connection, strWhere);
    }

    public classRmCardiaca() {
        super();
    }


    /**
     * Errors are written to the console log and swallowed. Callers see a failure only as fields
     * that stay empty, the same as when no row matches.
     */
    private void init(Connection connection, String strWhere){

        TableResultSet myTrs = null;
        String sql = "";

        ResultSet rs = null;
        classRsUtil cr = new classRsUtil();
        try{
            try{
                sql = "select * from view_sch_rm_cardiaca";
                // The condition is appended as given, so "iden_esame=42" yields "select * from
                // view_sch_rm_cardiaca where iden_esame=42".
                sql += " where " + strWhere;


                myTrs = new TableResultSet();
                // The query runs through TableResultSet, which the finally block closes together
                // with rs.
                rs = myTrs.returnResultSet(connection, sql);

                // Only the first row is copied, and any further matches are ignored.
                if (rs.next()){
                    // Assignments follow alphabetical column order. Each string names the view
                    // column read into the field of the same name.
                    ADX = cr.returnStringFromRs(rs, "ADX");
                    ADX_MAX = cr.returnStringFromRs(rs, "ADX_MAX");
                    ADX_MIN = cr.returnStringFromRs(rs, "ADX_MIN");
                    ALTEZZA = cr.returnStringFromRs(rs, "ALTEZZA");
                    ASN = cr.returnStringFromRs(rs, "ASN");
                    ASN_MAX = cr.returnStringFromRs(rs, "ASN_MAX");
                    ASN_MIN = cr.returnStringFromRs(rs, "ASN_MIN");
                    DATA_INSERIMENTO = cr.returnStringFromRs(rs, "DATA_INSERIMENTO");
                    DELTA = cr.returnStringFromRs(rs, "DELTA");
                    DELTA_MAX = cr.returnStringFromRs(rs, "DELTA_MAX");
                    DELTA_MIN = cr.returnStringFromRs(rs, "DELTA_MIN");
                    ED_VOL = cr.returnStringFromRs(rs, "ED_VOL");
                    ES_VOL = cr.returnStringFromRs(rs, "ES_VOL");
                    FRAZ_EIEZ = cr.returnStringFromRs(rs, "FRAZ_EIEZ");
                    IDEN = cr.returnStringFromRs(rs, "IDEN");
                    IDEN_ESAME = cr.returnStringFromRs(rs, "IDEN_ESAME");
                    IDEN_REF = cr.returnStringFromRs(rs, "IDEN_REF");
                    ISP_PP = cr.returnStringFromRs(rs, "ISP_PP");
                    ISP_PP_MAX = cr.returnStringFromRs(rs, "ISP_PP_MAX");
                    ISP_PP_MIN = cr.returnStringFromRs(rs, "ISP_PP_MIN");
                    ISP_SIV = cr.returnStringFromRs(rs, "ISP_SIV");
                    ISP_SIV_MAX = cr.returnStringFromRs(rs, "ISP_SIV_MAX");
                    ISP_SIV_MIN = cr.returnStringFromRs(rs, "ISP_SIV_MIN");
                    MASSA_VENTR = cr.returnStringFromRs(rs, "MASSA_VENTR");
                    PESO = cr.returnStringFromRs(rs, "PESO");
                    PPTD = cr.returnStringFromRs(rs, "PPTD");
                    PPTD_MAX = cr.returnStringFromRs(rs, "PPTD_MAX");
                    PPTD_MIN = cr.returnStringFromRs(rs, "PPTD_MIN");
                    PPTS = cr.returnStringFromRs(rs, "PPTS");
                    PVDXTD = cr.returnStringFromRs(rs, "PVDXTD");
                    PVDXTD_MAX = cr.returnStringFromRs(rs, "PVDXTD_MAX");
                    PVDXTD_MIN = cr.returnStringFromRs(rs, "PVDXTD_MIN");
                    SIVTD = cr.returnStringFromRs(rs, "SIVTD");
                    SIVTD_MAX = cr.returnStringFromRs(rs, "SIVTD_MAX");
                    SIVTD_MIN = cr.returnStringFromRs(rs, "SIVTD_MIN");
                    SIVTS = cr.returnStringFromRs(rs, "SIVTS");
                    STROKE_VOL = cr.returnStringFromRs(rs, "STROKE_VOL");
                    SUP_CORP = cr.returnStringFromRs(rs, "SUP_CORP");
                    UTE_MOD = cr.returnStringFromRs(rs, "UTE_MOD");
                    VDX_ADX_TS = cr.returnStringFromRs(rs, "VDX_ADX_TS");
                    VDX_ADX_TS2 = cr.returnStringFromRs(rs, "VDX_ADX_TS2");
                    VDX_ED_VOL = cr.returnStringFromRs(rs, "VDX_ED_VOL");
                    VDX_ES_VOL = cr.returnStringFromRs(rs, "VDX_ES_VOL");
                    VDX_FRAZ_EIEZ = cr.returnStringFromRs(rs, "VDX_FRAZ_EIEZ");
                    VDX_LUNG = cr.returnStringFromRs(rs, "VDX_LUNG");
                    VDX_STROKE_VOL = cr.returnStringFromRs(rs, "VDX_STROKE_VOL");
                    VDX_VDX_TD = cr.returnStringFromRs(rs, "VDX_VDX_TD");
                    VDXTD = cr.returnStringFromRs(rs, "VDXTD");
                    VDXTD_MAX = cr.returnStringFromRs(rs, "VDXTD_MAX");
                    VDXTD_MIN = cr.returnStringFromRs(rs, "VDXTD_MIN");
                    VSNTD = cr.returnStringFromRs(rs, "VSNTD");
                    VSNTD_MAX = cr.returnStringFromRs(rs, "VSNTD_MAX");
                    VSNTD_MIN = cr.returnStringFromRs(rs, "VSNTD_MIN");
                    VSNTS = cr.returnStringFromRs(rs, "VSNTS");
                    VSNTS_MAX = cr.returnStringFromRs(rs, "VSNTS_MAX");
                    VSNTS_MIN = cr.returnStringFromRs(rs, "VSNTS_MIN");
                }

            }catch(Exception e){
                // Logs the cause's message when there is one, otherwise the exception's own
                // message, together with the condition and the full SQL.
                logToOutputConsole.writeLogToSystemOutput(this, "Error getting info - strWhere:" + strWhere + "sql: "+ sql + "\n" + (e.getCause() != null ? e.getCause() : e).getMessage());
            }
        }finally{
            // Both closes sit in one try block whose exceptions are ignored.
            try{
                myTrs.close();
                myTrs = null;
                rs.close();
                rs = null;
            }catch (Exception e){}

        }



    }
}
