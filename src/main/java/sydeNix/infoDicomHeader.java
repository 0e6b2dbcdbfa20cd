/*
 * Holds one row of the VIEW_DCM_INFO_HEADER view: a DICOM tag, its description and its value, for
 * an exam, an image's UIDs and a language. Three static finders build a SQL string, passing each
 * value through classStringUtil.repapici before placing it in quotes. Each finder runs the query
 * through TableResultSet and copies every column into a new object through the setters. Any
 * failure during the query is wrapped in polarisDicomObjectException, and the result set and
 * TableResultSet are closed in a finally block.
 */
package sydeNix;

import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

public class infoDicomHeader {

	/**
	 * The fields with "" or "IT" keep those defaults only until a finder overwrites them. The
	 * other fields start as null.
	 */
	private String id_esame_dicom;
	private String sop_instance_uid;
	private String series_instance_uid;
	private String study_instance_uid;
	private String dicom_tag="";
	private String descr;
	private String lingua="IT";
	private String iden_ref="";
	private String dicom_value="";
	
	/**
	 * ritorna un oggetto infoDicomHeader a partire dai parametri in ingresso. Può tornare un oggetto inizializzato a {null} qualora non fosse possible inizializzare l'oggetto
	 * ritorna un oggetto riempito con le info contenute in VIEW_DCM_INFO_HEADER
	 * @param db
	 * @param id_esame_dicom
	 * @param sop_instance_uid
	 * @param series_instance_uid
	 * @param study_instance_uid
	 * @param lingua
	 * @throws polarisDicomObjectException 
	 */
	public static infoDicomHeader getInfoDicomHeader(Connection db,String id_esame_dicom,String sop_instance_uid,String series_instance_uid,String study_instance_uid,String lingua) throws polarisDicomObjectException
	{
		ResultSet rs=null;
		infoDicomHeader object=null;
		classRsUtil rsUtil=null;
		String strSQL="";
		TableResultSet tableRS=null;
		
		
		rsUtil = new classRsUtil();
		
		// The filter requires the language, all three UIDs and the exam id to match together.
		strSQL="Select * from " +"VIEW_DCM_INFO_HEADER";
		strSQL=strSQL + " where lingua='"+classStringUtil.repapici(lingua)+"'";
		strSQL=strSQL + " and sop_instance_uid='"+classStringUtil.repapici(sop_instance_uid)+"'";
		strSQL=strSQL + " and series_instance_uid='"+classStringUtil.repapici(series_instance_uid)+"'";
		strSQL=strSQL + " and study_instance_uid='"+classStringUtil.repapici(study_instance_uid)+"'";
		strSQL=strSQL + " and study_instance_uid='"+classStringUtil.repapici(study_instance_uid)+"'";
		strSQL=strSQL + " and id_esame_dicom='"+classStringUtil.repapici(id_esame_dicom)+"'";
		
		tableRS= new TableResultSet();
		
		try {
			
			rs=tableRS.returnResultSet(db, strSQL);
			
				
			
			// Only the first matching row is used. When no row matches, object stays null and null
			// is returned.
			if (rs.next())
			{
				
				object = new infoDicomHeader();
				
				
				
				object.setDescr(rsUtil.returnStringFromRs(rs, "descr"));
				object.setDicom_tag(rsUtil.returnStringFromRs(rs, "dicom_tag"));
				object.setDicom_value(rsUtil.returnStringFromRs(rs, "dicom_value"));
				object.setId_esame_dicom(rsUtil.returnStringFromRs(rs, "id_esame_dicom"));
				object.setLingua(rsUtil.returnStringFromRs(rs, "lingua"));
				object.setSeries_instance_uid(rsUtil.returnStringFromRs(rs, "series_instance_uid"));
				object.setSop_instance_uid(rsUtil.returnStringFromRs(rs, "sop_instance_uid"));
				object.setStudy_instance_uid(rsUtil.returnStringFromRs(rs, "study_instance_uid"));
				object.setIden_ref(rsUtil.returnStringFromRs(rs, "iden_ref"));
				
					
			}
			
			
			
			
			
			

		} catch (Exception e) {
			
			throw new polarisDicomObjectException(e);
		}
		finally
		{
			// Errors while closing are ignored, so they never hide the result or an exception that
			// was already thrown.
			try{if(rs!=null)rs.close();rs=null;tableRS.close();tableRS=null;}catch(Exception ex){}
		}
		
		return object;
	}
	
	
	/**
	 * torna l'arraylist di oggetti di tipo infoDicomHeader a partire da un determinato id_esame_dicom
	 * @param db
	 * @param id_esame_dicom
	 * @param lingua
	 * @throws polarisDicomObjectException 
	 */
	public static ArrayList<infoDicomHeader> getInfoDicomHeader(Connection db,String id_esame_dicom,String lingua) throws polarisDicomObjectException
	{
		ResultSet rs=null;
		infoDicomHeader object=null;
		classRsUtil rsUtil=null;
		ArrayList<infoDicomHeader> arrayObjects=null;
		String strSQL="";
		TableResultSet tableRS=null;
		
		
		
		
		rsUtil = new classRsUtil();
		strSQL="Select * from " +"VIEW_DCM_INFO_HEADER";
		strSQL=strSQL + " where id_esame_dicom='"+classStringUtil.repapici(id_esame_dicom)+"'";
		strSQL=strSQL + " and lingua='"+classStringUtil.repapici(lingua)+"'";
		
		tableRS= new TableResultSet();
		
		try {
			
			rs=tableRS.returnResultSet(db, strSQL);
			
			// The list is created only when the first row arrives, so an exam with no rows in this
			// language gives null, not an empty list. Callers must check for null.
			while(rs.next())
			{
				//creo un oggetto di tipo infoDicomHeader quindi
				object = new infoDicomHeader();
				
							
				object.setDescr(rsUtil.returnStringFromRs(rs, "descr"));
				object.setDicom_tag(rsUtil.returnStringFromRs(rs, "dicom_tag"));
				object.setDicom_value(rsUtil.returnStringFromRs(rs, "dicom_value"));
				object.setId_esame_dicom(rsUtil.returnStringFromRs(rs, "id_esame_dicom"));
				object.setLingua(rsUtil.returnStringFromRs(rs, "lingua"));
				object.setSeries_instance_uid(rsUtil.returnStringFromRs(rs, "series_instance_uid"));
				object.setSop_instance_uid(rsUtil.returnStringFromRs(rs, "sop_instance_uid"));
				object.setStudy_instance_uid(rsUtil.returnStringFromRs(rs, "study_instance_uid"));
				object.setIden_ref(rsUtil.returnStringFromRs(rs, "iden_ref"));
				
				
				if(arrayObjects==null)
					arrayObjects= new ArrayList<infoDicomHeader>();
				
				arrayObjects.add(object);
				
				
				
			}
		}catch (Exception e) {
			
			throw new polarisDicomObjectException(e);
		}
		finally
		{
			try{if(rs!=null)rs.close();rs=null;tableRS.close();tableRS=null;}catch(Exception ex){}
		}
		
		
		return arrayObjects;
	}
	
	
/**
 * Same as the finder by exam id, but it selects rows by iden_ref and language. It also returns
 * null when no row matches.
 */
public static ArrayList<infoDicomHeader> getInfoDicomHeaderByIdenRef(Connection db,String idenRef,String lingua) throws polarisDicomObjectException
{
ResultSet rs=null;
infoDicomHeader object=null;
classRsUtil rsUtil=null;
ArrayList<infoDicomHeader> arrayObjects=null;
String strSQL="";
TableResultSet tableRS=null;




rsUtil = new classRsUtil();
strSQL="Select * from " +"VIEW_DCM_INFO_HEADER";
strSQL=strSQL + " where iden_ref='"+classStringUtil.repapici(idenRef)+"'";
strSQL=strSQL + " and lingua='"+classStringUtil.repapici(lingua)+"'";

tableRS= new TableResultSet();

try {
	
	rs=tableRS.returnResultSet(db, strSQL);
	
	while(rs.next())
	{
		//creo un oggetto di tipo infoDicomHeader quindi
		object = new infoDicomHeader();
		
					
		object.setDescr(rsUtil.returnStringFromRs(rs, "descr"));
		object.setDicom_tag(rsUtil.returnStringFromRs(rs, "dicom_tag"));
		object.setDicom_value(rsUtil.returnStringFromRs(rs, "dicom_value"));
		object.setId_esame_dicom(rsUtil.returnStringFromRs(rs, "id_esame_dicom"));
		object.setLingua(rsUtil.returnStringFromRs(rs, "lingua"));
		object.setSeries_instance_uid(rsUtil.returnStringFromRs(rs, "series_instance_uid"));
		object.setSop_instance_uid(rsUtil.returnStringFromRs(rs, "sop_instance_uid"));
		object.setStudy_instance_uid(rsUtil.returnStringFromRs(rs, "study_instance_uid"));
		object.setIden_ref(rsUtil.returnStringFromRs(rs, "iden_ref"));
		
		
		if(arrayObjects==null)
			arrayObjects= new ArrayList<infoDicomHeader>();
		
		arrayObjects.add(object);
		
		
		
	}
}catch (Exception e) {
	
	throw new polarisDicomObjectException(e);
}
finally
{
	try{if(rs!=null)rs.close();rs=null;tableRS.close();tableRS=null;}catch(Exception ex){}
}


return arrayObjects;
}

/**
 * The setters and getters store and return values as given, with no checks. The finders rely on
 * the setters to fill each object.
 */
public void setId_esame_dicom(String id_esame_dicom) {
	this.id_esame_dicom = id_esame_dicom;
}

public void setSop_instance_uid(String sop_instance_uid) {
	this.sop_instance_uid = sop_instance_uid;
}

public void setSeries_instance_uid(String series_instance_uid) {
	this.series_instance_uid = series_instance_uid;
}

public void setStudy_instance_uid(String study_instance_uid) {
	this.study_instance_uid = study_instance_uid;
}

public void setDicom_tag(String dicom_tag) {
	this.dicom_tag = dicom_tag;
}

public void setDescr(String descr) {
	this.descr = descr;
}

public void setLingua(String lingua) {
	this.lingua = lingua;
}

public void setDicom_value(String dicom_value) {
	this.dicom_value = dicom_value;
}

public void setIden_ref(String iden_ref) {
	this.iden_ref = iden_ref;
}

public String getId_esame_dicom() {
	return id_esame_dicom;
}

public String getSop_instance_uid() {
	return sop_instance_uid;
}

public String getSeries_instance_uid() {
	return series_instance_uid;
}

public String getStudy_instance_uid() {
	return study_instance_uid;
}

public String getDicom_tag() {
	return dicom_tag;
}

public String getDescr() {
	return descr;
}

public String getLingua() {
	return lingua;
}

public String getDicom_value() {
	return dicom_value;
}

public String getIden_ref() {
	return iden_ref;
}
	
}
