/*
 * Looks up the local DICOM AE title and port for one client IP and web server name in the view
 * VIEW_INFO_DICOM_AETITLE. The static method runs a parameterized query on the user's data
 * connection and returns the values as strings. Failures are logged rather than thrown, so callers
 * get an empty list instead of an exception.
 */
package sydeNix;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * classe che permette di estrarre informazioni relative all'aetitle in lettura
 */
public class classInfoLocalAeTitle {
    private static Logger LOG = null;
    static{
        LOG = LoggerFactory.getLogger( classInfoLocalAeTitle.class );        
    }
    
    /**
     * estrae delle informazioni sull'aetitle locale attraverso l'aetitle polaris rappresentate
     * dalla vista VIEW_INFO_DICOM_AETITLE
     * @param baseUser
     * @param WEBSERVER_NAME
     * @param IP
     * @return restituisce una lista di String contenente AETITLE_POLARIS , DICOM_LOCAl_PORT 
     */
    public static ArrayList<String> getInfo(baseUser baseUser,String WEBSERVER_NAME,String IP ){
        // Stays empty when no row matches or the query fails, so callers must check the size
        // before reading index 0 (AE title) or 1 (port).
        ArrayList <String> listRetriveDat = new ArrayList <String> ();
        String sql = "";
        TableResultSet     tab_set = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        classRsUtil cls_rsUtil = new classRsUtil();
        try{
            LOG.debug("Richieste info dicom locale del pc: "+IP+" server: "+WEBSERVER_NAME);
            sql = "select * from VIEW_INFO_DICOM_AETITLE "+
                    " where ip= ? "+
                    "and WEBSERVER_NAME= ?" ;
            ps = baseUser.db.getDataConnection().prepareStatement( sql );
            ps.setString( 1, IP );
            ps.setString( 2, WEBSERVER_NAME );
            rs = ps.executeQuery();
            // Only the first matching row is read; any further rows with the same IP and server
            // name are ignored.
            if(  rs.next()){
                listRetriveDat.add( cls_rsUtil.returnStringFromRs( rs ,"AETITLE_POLARIS" ));
                listRetriveDat.add( cls_rsUtil.returnStringFromRs( rs ,"DICOM_LOCAL_PORT" ));                
            }//fine del controllo
        }catch(Exception e ){
            LOG.error(e.getMessage());
        }finally{
            // Each close has its own try block, so a failure closing the result set still lets the
            // statement close.
            try{ if( rs != null ) rs.close(); }catch(Exception e){}
            try{ if( ps != null ) ps.close(); }catch(Exception e){}
        }
        return listRetriveDat;
    }

    
}
