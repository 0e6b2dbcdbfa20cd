package sydeNix;

import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Classe che permette l'estrazione dei tag per i quali bisogna leggere il valore da un oggetto dicom
 * 
 * E' anche presente un metodo che decide se il valore di un tag dicom deve essere riportato in report.
 */
public class dicomObjOnDemand{

    /**
     * metodo che permette di estrarre dei filtri per il valore su attributi dicom
     * 
     * @param conn
     * @param aIdenMac
     * @param rule_procedure
     * @return
     */
    public static ArrayList <dicomTag> getDicomTagsFilter(Connection conn,String aIdenMac,String rule_procedure){
        ArrayList <dicomTag> listDicomTagInMac = new ArrayList <dicomTag> ();
        String sql = "";
        ResultSet rs=null;
        PreparedStatement ps = null;
        classRsUtil cls_rsUtil = new classRsUtil();
        try{
            sql = "select RULE_DICOM_TAG,RULE_DICOM_VALUE, DIDASCALIA from dicom_obj_ondemand "+
                   "where rule_procedure = ? "+
                   "and iden_mac = ?" ;
            ps = conn.prepareStatement( sql );
            ps.setString( 1, rule_procedure );
            ps.setString( 2, aIdenMac );
            rs = ps.executeQuery();
            while(rs.next()){
                //creo un dicomTag con il tag e il valore configurati nella regola
                dicomTag objDicomTagNew = new dicomTag();
                objDicomTagNew.setDicom_tag(cls_rsUtil.returnStringFromRs(rs, "RULE_DICOM_TAG") );
                objDicomTagNew.setDicom_value( cls_rsUtil.returnStringFromRs(rs, "RULE_DICOM_VALUE") );
                listDicomTagInMac.add(objDicomTagNew);
            }
            
            
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            try{rs.close();rs=null;}catch(Exception ex){}
            try{ps.close();ps = null;}catch(Exception ex){}
        }
        
        return listDicomTagInMac;
    }
    
    
    /**
     * metodo che serve per estrarre il bolShowOnReport di una regola e di una indetificazione
     * di un macchinario, nel db
     * 
     * @param conn connesison opportuna
     * @param aIdenMac indentificazione di una macchina
     * @param rule_procedure procedura della regola
     * @return true se il valore deve essere riportato nel report
     */
    public static boolean showOnReport(Connection conn,String aIdenMac,String rule_procedure){
        boolean bolShowInReport = false;
        String sql = "";
        ResultSet rs=null;
        PreparedStatement ps = null;
        classRsUtil cls_rsUtil = new classRsUtil();
        try{
            sql = "select show_on_report from dicom_obj_ondemand "+
                "where rule_procedure = ? "+
                "and iden_mac = ? "+
                "GROUP BY show_on_report";
            ps = conn.prepareStatement( sql );
            ps.setString( 1, rule_procedure );
            ps.setString( 2, aIdenMac );
            rs = ps.executeQuery();
            if(rs.next()){
                if(cls_rsUtil.returnStringFromRs(rs, "show_on_report").equalsIgnoreCase("S"))
                    bolShowInReport = true;
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            try{rs.close();rs=null;}catch(Exception ex){}
            try{ps.close();ps = null;}catch(Exception ex){}
        }
        return bolShowInReport;
    }
}
