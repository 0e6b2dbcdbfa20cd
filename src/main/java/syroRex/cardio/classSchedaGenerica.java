/*
 * Looks up the iden of the first row in a caller-named table whose iden_esame matches a given
 * value, using the user's data connection. It returns "" when nothing matches or the query fails.
 */
package syroRex.cardio;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

import velsaRia.logToOutputConsole;

public class classSchedaGenerica {


    public static String getIden(baseUser cUser, String tableName, String iden_esame){

        String myRet = "";

        String sql = "";


        TableResultSet myTrs = null;
        ResultSet rs = null;
        classRsUtil cr = new classRsUtil();

        try{
            try{
                sql = "select iden from " + tableName;
                // Both values are concatenated unquoted, so table "t" and value "42" give "select
                // iden from t where iden_esame=42".
                sql += " where iden_esame=" + iden_esame;



                myTrs = new TableResultSet();

                rs = myTrs.returnResultSet(cUser.db.getDataConnection(),sql );

                if (rs.next()){
                    myRet = cr.returnStringFromRs(rs, "iden");
                }

            }catch(Exception e){
                // Failures are only logged, and the empty default is then returned.
                logToOutputConsole.writeLogToSystemOutput("classSchedaGenerica", "Eccezione classSchedaGenerica: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + " - sql: " + sql);
            }
        }finally {
            try{
                myTrs.close();
                myTrs = null;
                rs.close();
                rs = null;
            }catch (Exception e){}
        }


        return myRet;
    }
}
