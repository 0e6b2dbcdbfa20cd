/*
 * Holds one DICOM tag entry (tag, tag type and a string value) and offers a static loader for the
 * entries configured in DICOM_TAGS_TO_LOAD. The loader builds the SELECT, optionally adds a
 * caller's WHERE clause, sorts by dicom_tag, and turns each row into an instance with tag and type
 * set. The value is filled separately through setDicom_value, as dicomObjOnDemand does.
 */
package sydeNix;

import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import velsaRia.logToOutputConsole;

/**
 * classe contentente i tag da caricare esiston i tipi di tag
 */
public class dicomTag{
    private String dicom_tag = null;
    private String dicom_tag_type = null;
    /**
     * Starts as "" rather than null, so getDicom_value returns "" until a value is set, while tag
     * and type stay null.
     */
    private String dicom_value = "";
    
    /**
     * restituisce la lista dei tag da caricare letti dalla tabella DICOM_TAGS_TO_LOAD
     * 
     * @param aConn
     * @param sqlCondition condition
     * @return la lista dei tag da caricare
     */
    public static ArrayList <dicomTag> dicomTagToLoad (Connection aConn,String sqlCondition) throws polarisDicomObjectException
    {
        dicomTag objDicomTag = null;
        ArrayList <dicomTag> a_listDicomTag = null;
        ResultSet rs=null;
        String sql = "";
        classRsUtil cls_rsUtil = new classRsUtil();
        TableResultSet tab_set = null;
        sql = "Select * from DICOM_TAGS_TO_LOAD";
        // The condition is added as SQL text without the WHERE keyword. An empty string loads
        // every row, and a null throws before the try. Example: "dicom_tag_type = 'X'" yields "...
        // WHERE dicom_tag_type = 'X' order by dicom_tag".
        if( !sqlCondition.equalsIgnoreCase("") ) sql += " WHERE "+sqlCondition;
        sql += " order by dicom_tag";
        tab_set = new TableResultSet(); 
        try{
            a_listDicomTag = new ArrayList <dicomTag> ();
            rs = tab_set.returnResultSet(aConn, sql);
            while(rs.next()){
                objDicomTag = new dicomTag();
                objDicomTag.setDicom_tag( cls_rsUtil.returnStringFromRs(rs,"dicom_tag") );
                objDicomTag.setDicom_tag_type( cls_rsUtil.returnStringFromRs(rs, "dicom_tag_type") );
                a_listDicomTag.add( objDicomTag );
            }

        }catch(Exception ex){
            // Logs the SQL and the cause, then rethrows it wrapped, so the caller gets no partial
            // list.
            logToOutputConsole.writeLogToSystemOutput("dicomTagToLoad", "Sql: "+sql+"\n"+(ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
            throw new polarisDicomObjectException(ex);            
        } finally{
            try{                
                if(rs!=null) rs.close();
                rs=null;
                
                tab_set.close();
                tab_set=null;
            }catch(Exception e){}
        }        
        return a_listDicomTag;
    }

    public void setDicom_tag(String dicom_tag) {
        this.dicom_tag = dicom_tag;
    }

    public void setDicom_tag_type(String dicom_tag_type) {
        this.dicom_tag_type = dicom_tag_type;
    }

    /**
     * valorizza il campo dove inforato il valore di un tag dicom sottoforma di stringa
     * @param inputVLaue
     */
    public void setDicom_value(String inputVLaue) {
        dicom_value = inputVLaue;
    }

    public String getDicom_tag() {
        return dicom_tag;
    }

    public String getDicom_tag_type() {
        return dicom_tag_type;
    }

    public String getDicom_value() {
        return dicom_value;
    }    
}
