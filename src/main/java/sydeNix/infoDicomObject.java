/*
 * Loads, saves and deletes rows of a DICOM object table keyed by id_esame_dicom, and carries one
 * row as an instance of infoDicomObject. The row holds the study, series and SOP instance UIDs,
 * modality, file path, URL, payload and thumbnail bytes, key-image flag, caption and order. Every
 * public static method first checks that the Connection is non-null and open, then builds SQL text
 * and runs it through TableResultSet, TableDelete or TableInsert. Failures are wrapped in
 * polarisDicomObjectException. Saving follows a fixed order: read the highest ordine, insert the
 * scalar columns, update that same row's binary and CLOB columns by prepared statement, then
 * insert one INFO_DICOM_HEADER row per tag. Instance fields are plain bean state, and the Blob and
 * InputStream setters copy the data into byte arrays.
 */
package sydeNix;

import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.fileUtil.fileUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sql.CLOB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Entita' INFO_DICOM_OBJECT
 * 
 */

public class infoDicomObject {
	private String IMAGE_URL = "";
	private String MODALITY = "";
	private String IMAGE_FILE_PATH = "";
	private String STUDY_INSTANCE_UID = "";
	private String iden_ref = "";
	private String SERIES_INSTANCE_UID = "";
	/**
	 * Byte payloads stay null when absent; the Blob and InputStream setters also set them to null
	 * when given null.
	 */
	private byte[] binaryObject_thumb = null;
	private byte[] binaryObject = null;
	private byte[] DUMP_HEADER_DICOM = null;
	private String ID_ESAME_DICOM = "";
	private String SOP_INSTANCE_UID = "";
	private String IDEN_MAC = "";
	/**
	 * Stored in the KEY_IMAGE column as 'S' when true and 'N' when false.
	 */
	private boolean isKeyImage = false;
	/**
	 * Tags written to INFO_DICOM_HEADER by saveInfoDicomObject; null or empty means no header rows
	 * are written.
	 */
	private ArrayList<dicomTag> dicomTagList = null;
	/**
	 * Loaders fall back to "S" when this column cannot be read.
	 */
	private String SHOW_ON_REPORT = "";
	private String DIDASCALIA = "";
	private String dicom_date = "";
	private String dicom_time = "";
	private String html_sr = "";
	private byte[] sr_jpg_dump = null;
	/**
	 * Numeric order kept as text; saveInfoDicomObject writes it into the INSERT without quotes, so
	 * a non-empty value must be a valid numeric literal.
	 */
	private String ordine = "";
	/**
	 * Shared by all static and instance methods; assigned once in the static block below.
	 */
	private static Logger LOG = null;

	static {

		LOG = LoggerFactory.getLogger(infoDicomObject.class);

	}

	public void setMODALITY(String value) {
		MODALITY = value;
	}

	/**
	 * Returns every row of the given table for one accession, sorted by ordine, as new objects. A
	 * query with no matches yields an empty list, never null. table, accNumber and AdditionalWhere
	 * must be non-null, because equalsIgnoreCase is called on each outside any try. An empty
	 * AdditionalWhere adds no filter.
	 */
	public static ArrayList<infoDicomObject> getInfoDicomObjects(
			Connection conn, String table, String accNumber, String AdditionalWhere)
			throws polarisDicomObjectException {
		ArrayList<infoDicomObject> objectList = null;
		infoDicomObject InfoDicomObject = null;
		ResultSet rs = null;
		String strSql = "";
		TableResultSet trs = null;
		LOG.info("getInfoDicomObjects called");
		if (conn == null) {
			throw new polarisDicomObjectException(
					"getInfoDicomObjects - Connection is null");
		}
		// The "closed" exception thrown here is caught by the catch below and wrapped once more in
		// a new polarisDicomObjectException.
		try {
			if (conn.isClosed()) {
				throw new polarisDicomObjectException(
						"getInfoDicomObjects - Connection is closed");
			}
		} catch (Exception e) {
			throw new polarisDicomObjectException(e);
		}

		if (table.equalsIgnoreCase("") || accNumber.equalsIgnoreCase("")) {
			throw new polarisDicomObjectException(
					"getInfoDicomObjects - Table or accession number not initialized");
		}
		objectList = new ArrayList<infoDicomObject>();
		classRsUtil rsUtil = new classRsUtil();

		// Resulting shape: Select * from <table> where id_esame_dicom='<accNumber after repapici>'
		// AND (<AdditionalWhere>) order by ordine. The extra filter is inserted as given, inside
		// parentheses, so its OR terms cannot widen the accession match.
		strSql = "Select * from " + table + " where id_esame_dicom='"
				+ classStringUtil.repapici(accNumber) + "'";
		if (!AdditionalWhere.equalsIgnoreCase("")) {
			strSql = strSql + " AND (" + AdditionalWhere + ")";
		}
		strSql = strSql + " order by ordine";
		trs = new TableResultSet();

		try {
			LOG.debug(strSql);
			rs = trs.returnResultSet(conn, strSql);
			while (rs.next()) {
				InfoDicomObject = new infoDicomObject();
				InfoDicomObject.setID_ESAME_DICOM(rsUtil.returnStringFromRs(rs,
						"id_esame_dicom"));
				InfoDicomObject.setIMAGE_FILE_PATH(rsUtil.returnStringFromRs(rs,
						"image_file_path"));
				InfoDicomObject.setMODALITY(rsUtil.returnStringFromRs(rs,
						"modality"));
				InfoDicomObject.setSERIES_INSTANCE_UID(rsUtil
						.returnStringFromRs(rs, "series_instance_uid"));
				InfoDicomObject.setSOP_INSTANCE_UID(rsUtil.returnStringFromRs(
						rs, "sop_instance_uid"));
				InfoDicomObject.setSTUDY_INSTANCE_UID(rsUtil
						.returnStringFromRs(rs, "study_instance_uid"));
				InfoDicomObject.setIMAGE_URL(rsUtil.returnStringFromRs(rs,
						"IMAGE_URL"));
				InfoDicomObject
						.setIden_ref(rsUtil.returnStringFromRs(rs, "iden_ref"));
				// setBinaryObject(Blob) copies the blob contents into a byte array, so the data
				// stays usable after rs is closed in finally.
				InfoDicomObject.setBinaryObject(rs.getBlob("binaryObject"));
				InfoDicomObject.setBinaryObject_thumb(rs
						.getBlob("binaryObject_thumb"));
				InfoDicomObject
						.setOrdine(rsUtil.returnStringFromRs(rs, "ordine"));
				// KEY_IMAGE equal to "S" in any letter case marks a key image. Any other value, or
				// a read error such as a missing column, gives false.
				try {
					if (rsUtil.returnStringFromRs(rs, "KEY_IMAGE")
							.equalsIgnoreCase("S")) {
						InfoDicomObject.setIsKeyImage(true);
					} else {
						InfoDicomObject.setIsKeyImage(false);
					}

				} catch (Exception e) {
					InfoDicomObject.setIsKeyImage(false);
				}
				// Unlike the optional columns below, a read failure here sets the default "S"
				// rather than leaving "".
				try {
					InfoDicomObject.setSHOW_ON_REPORT(rsUtil
							.returnStringFromRs(rs, "SHOW_ON_REPORT"));
				} catch (Exception e) {
					InfoDicomObject.setSHOW_ON_REPORT("S");
				}
				
				// These columns are optional. On a read failure only an error is logged, and the
				// field keeps its "" default.
				try {
					InfoDicomObject.setDidascalia(rsUtil
							.returnStringFromRs(rs, "DIDASCALIA"));
				} catch (Exception e) {
					LOG.error("sql: " + strSql + "\n Non esiste il campo didascalia");
				}
				

				try{
					InfoDicomObject.setDicom_time(rsUtil.returnStringFromRs(rs, "dicom_time"));
				} catch (Exception e){
					LOG.error("sql: " + strSql + "\n Non esiste il campo dicom_time");
				}
				
				try{
					InfoDicomObject.setDicom_date(rsUtil.returnStringFromRs(rs, "dicom_date"));
				} catch (Exception e){
					LOG.error("sql: " + strSql + "\n Non esiste il campo dicom_date");
				}
				
				try{
					InfoDicomObject.setHtml_sr(rsUtil.returnStringFromRs(rs, "html_sr"));
				} catch (Exception e){
					LOG.error("sql: " + strSql + "\n Non esiste il campo html_sr");
				}
				
				
				// Aggiunta dell'oggetto alla lista
				LOG.info("Add dicomObject to list");
				objectList.add(InfoDicomObject);
			}
		} catch (Exception e) {
			LOG.error("sql: " + strSql + "\n" + e.getMessage());
			throw new polarisDicomObjectException(e);
		} finally {
			// Close errors are only printed, so they never replace the result or the exception
			// already in flight.
			try {

				// consente la liberazione delle risorse
				if (rs != null) {
					rs.close();
				}
				rs = null;
				trs.close();
				trs = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		LOG.info("Succeeded");
		return objectList;
	}

	/**
	 * Looks up a single object by accession plus the three UIDs and returns it, or null when no
	 * row matches. All five identifying strings must be non-empty. There is no order by, so when
	 * several rows match, the one returned is whichever the database yields first.
	 */
	public static infoDicomObject getInfoDicomObject(Connection conn,
			String table, String accNumber, String sopInstanceUid,
			String seriesInstanceUid, String studyInstanceUid,
			String AdditionalWhere) throws polarisDicomObjectException {
		String strSql = "";
		infoDicomObject InfoDicomObject = null;
		TableResultSet trs = null;
		ResultSet rs = null;
		LOG.info("getInfoDicomObject called");

		if (conn == null) {
			throw new polarisDicomObjectException(
					"getInfoDicomObject - Connection is null");
		}
		try {
			if (conn.isClosed()) {
				throw new polarisDicomObjectException(
						"getInfoDicomObject - Connection is closed");
			}
		} catch (Exception e) {
			throw new polarisDicomObjectException(e);
		}

		if (table.equalsIgnoreCase("") || accNumber.equalsIgnoreCase("")
				|| sopInstanceUid.equalsIgnoreCase("")
				|| seriesInstanceUid.equalsIgnoreCase("")
				|| studyInstanceUid.equalsIgnoreCase("")) {
			throw new polarisDicomObjectException(
					"getInfoDicomObject - Info not initialized");
		}
		classRsUtil rsUtil = new classRsUtil();
		strSql = "Select * from " + table + " where id_esame_dicom='"
				+ classStringUtil.repapici(accNumber) + "'";
		strSql = strSql + " and sop_instance_uid='" + classStringUtil.repapici(sopInstanceUid) + "'";
		strSql = strSql + " and series_instance_uid='" + classStringUtil.repapici(seriesInstanceUid)
				+ "'";
		strSql = strSql + " and study_instance_uid='" + classStringUtil.repapici(studyInstanceUid) + "'";
		if (!AdditionalWhere.equalsIgnoreCase("")) {
			strSql = strSql + " AND (" + AdditionalWhere + ")";
		}

		trs = new TableResultSet();
		try {

			LOG.debug(strSql);
			rs = trs.returnResultSet(conn, strSql);
			// Only the first row is read. Column mapping and fallbacks match getInfoDicomObjects.
			if (rs.next()) {

				InfoDicomObject = new infoDicomObject();

				InfoDicomObject.setID_ESAME_DICOM(rsUtil.returnStringFromRs(rs,
						"id_esame_dicom"));
				InfoDicomObject.setIMAGE_FILE_PATH(rsUtil.returnStringFromRs(rs,
						"image_file_path"));
				InfoDicomObject.setMODALITY(rsUtil.returnStringFromRs(rs,
						"modality"));
				InfoDicomObject.setSERIES_INSTANCE_UID(rsUtil
						.returnStringFromRs(rs, "series_instance_uid"));
				InfoDicomObject.setSOP_INSTANCE_UID(rsUtil.returnStringFromRs(
						rs, "sop_instance_uid"));
				InfoDicomObject.setSTUDY_INSTANCE_UID(rsUtil
						.returnStringFromRs(rs, "study_instance_uid"));
				InfoDicomObject.setIMAGE_URL(rsUtil.returnStringFromRs(rs,
						"IMAGE_URL"));
				InfoDicomObject
						.setIden_ref(rsUtil.returnStringFromRs(rs, "iden_ref"));
				InfoDicomObject.setBinaryObject(rs.getBlob("binaryObject"));
				InfoDicomObject.setBinaryObject_thumb(rs
						.getBlob("binaryObject_thumb"));
				InfoDicomObject
						.setOrdine(rsUtil.returnStringFromRs(rs, "ordine"));
				try {
					if (rsUtil.returnStringFromRs(rs, "KEY_IMAGE")
							.equalsIgnoreCase("S")) {
						InfoDicomObject.setIsKeyImage(true);
					} else {
						InfoDicomObject.setIsKeyImage(false);
					}

				} catch (Exception e) {
					InfoDicomObject.setIsKeyImage(false);
				}
				try {
					InfoDicomObject.setSHOW_ON_REPORT(rsUtil.returnStringFromRs(
							rs, "SHOW_ON_REPORT"));
				} catch (Exception e) {
					InfoDicomObject.setSHOW_ON_REPORT("S");
				}
				
				try {
					InfoDicomObject.setDidascalia(rsUtil
							.returnStringFromRs(rs, "DIDASCALIA"));
				} catch (Exception e) {
					LOG.error("sql: " + strSql + "\n Non esiste il campo didascalia");
				}
				try{
					InfoDicomObject.setDicom_time(rsUtil.returnStringFromRs(rs, "dicom_time"));
				} catch (Exception e){
					LOG.error("sql: " + strSql + "\n Non esiste il campo dicom_time");
				}
				
				try{
					InfoDicomObject.setDicom_date(rsUtil.returnStringFromRs(rs, "dicom_date"));
				} catch (Exception e){
					LOG.error("sql: " + strSql + "\n Non esiste il campo dicom_date");
				}
				
				try{
					InfoDicomObject.setHtml_sr(rsUtil.returnStringFromRs(rs, "html_sr"));
				} catch (Exception e){
					LOG.error("sql: " + strSql + "\n Non esiste il campo html_sr");
				}
			}
		} catch (Exception e) {
			LOG.error("sql: " + strSql + "\n" + e.getMessage());
			throw new polarisDicomObjectException(e);
		} finally {
			try {

				// consente la liberazione delle risorse
				if (rs != null) {
					rs.close();
				}
				rs = null;
				trs.close();
				trs = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		LOG.info("Succeeded");
		return InfoDicomObject;
	}

	/**
	 * Deletes the rows of one accession, optionally narrowed by additionalWhere. When
	 * createAndDeleteTmpFile is true, it first deletes from disk the file named in image_file_path
	 * for each row. A failure in that file pass throws before any row is deleted.
	 */
	public static void resetInfoDicomObjectByAccNumber(Connection conn,
			String table, String accNumber, boolean createAndDeleteTmpFile, String additionalWhere)
			throws polarisDicomObjectException {
		String strSql = "";
		ResultSet rs = null;
		TableDelete td = null;
		TableResultSet trs = null;
		LOG.info("resetInfoDicomObjectByAccNumber called");

		if (conn == null) {
			throw new polarisDicomObjectException(
					"resetInfoDicomObjectByAccNumber - Connection is null");
		}
		try {
			if (conn.isClosed()) {
				throw new polarisDicomObjectException(
						"resetInfoDicomObjectByAccNumber - Connection is closed");
			}
		} catch (Exception e) {
			throw new polarisDicomObjectException(e);
		}

		if (table.equalsIgnoreCase("") || accNumber.equalsIgnoreCase("")) {
			throw new polarisDicomObjectException(
					"resetInfoDicomObjectByAccNumber - Table or accession number not initialized");
		}
		classRsUtil rsUtil = new classRsUtil();
		if (createAndDeleteTmpFile) {
			// This select filters on the accession alone and ignores additionalWhere, so the file
			// pass covers every row of the accession even when the delete below is narrowed.
			strSql = "Select * from " + table + " where id_esame_dicom='"
					+ classStringUtil.repapici(accNumber) + "'";
			trs = new TableResultSet();

			try {

				LOG.debug(strSql);
				rs = trs.returnResultSet(conn, strSql);
				while (rs.next()) {
					String tmpFile = rsUtil.returnStringFromRs(rs,
							"image_file_path");
					// Rows with an empty path are skipped, so fileUtil.deleteFile is never called
					// with "".
					if (!tmpFile.equalsIgnoreCase("")) {
						fileUtil.deleteFile(tmpFile);
					}
				}
			} catch (Exception e) {
				LOG.error("sql: " + strSql + "\n" + e.getMessage());
				throw new polarisDicomObjectException(e);
			} finally {
				try {

					// consente la liberazione delle risorse
					if (rs != null) {
						rs.close();
					}
					rs = null;
					trs.close();
					trs = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		// Shape: Delete from <table> where id_esame_dicom='<accNumber after repapici>' AND
		// (<additionalWhere>). The AND part is appended only when the filter is non-empty.
		strSql = "Delete from " + table + " where id_esame_dicom='"
				+ classStringUtil.repapici(accNumber) + "'";
		if (!additionalWhere.equalsIgnoreCase("")){
			strSql = strSql + " AND (" + additionalWhere + ")";
		}
		
		td = new TableDelete();
		try {

			LOG.debug(strSql);
			td.deleteQuery(conn, strSql);
		} catch (Exception e) {
			e.printStackTrace();
			throw new polarisDicomObjectException(e);
		} finally {
			try {

				// consente la liberazione delle risorse
				td.close();
				td = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		LOG.info("Succeeded");
	}

	/**
	 * Deletes the rows whose iden_ref matches, optionally narrowed by additionalWhere. Unlike
	 * resetInfoDicomObjectByAccNumber, it never touches files on disk. table and idenRef must be
	 * non-empty.
	 */
	public static void resetInfoDicomObjectByIdenRef(Connection conn,
			String table, String idenRef, String additionalWhere)
			throws polarisDicomObjectException {
		String strSql = "";
		TableDelete td = null;
		LOG.info("resetInfoDicomObjectByIdenRef called");
		if (conn == null) {
			throw new polarisDicomObjectException(
					"resetInfoDicomObjectByIdenRef - Connection is null");
		}
		try {
			if (conn.isClosed()) {
				throw new polarisDicomObjectException(
						"resetInfoDicomObjectByIdenRef - Connection is closed");
			}
		} catch (Exception e) {
			throw new polarisDicomObjectException(e);
		}

		if (table.equalsIgnoreCase("") || idenRef.equalsIgnoreCase("")) {
			throw new polarisDicomObjectException(
					"resetInfoDicomObjectByIdenRef - Table or idenRef not initialized");
		}

		strSql = "Delete from " + table + " where iden_ref='"
				+ classStringUtil.repapici(idenRef) + "'";
		if (!additionalWhere.equalsIgnoreCase("")) {
			strSql = strSql + " AND (" + additionalWhere + ")";
		}
		td = new TableDelete();
		try {

			LOG.debug(strSql);
			td.deleteQuery(conn, strSql);
		} catch (Exception e) {
			LOG.error("sql: " + strSql + "\n" + e.getMessage());
			throw new polarisDicomObjectException(e);
		} finally {
			try {

				// consente la liberazione delle risorse
				td.close();
				td = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		LOG.info("Succeeded");
	}

	/**
	 * Persists one object into the fixed table info_dicom_object, then writes its tags into
	 * INFO_DICOM_HEADER. The row is created by a plain INSERT, and its BINARYOBJECT, HTML_SR,
	 * SR_JPG_DUMP and, optionally, BINARYOBJECT_THUMB columns are filled by a follow-up UPDATE.
	 * That UPDATE matches the same accession and three UIDs, which is why the INSERT must run
	 * first. saveBlobField asks for the thumbnail to be saved as well.
	 */
	public static void saveInfoDicomObject(Connection conn,
			infoDicomObject infoDicomObject, boolean saveBlobField)
			throws polarisDicomObjectException {
		String sql = "";
		PreparedStatement ps = null;
		InputStream binaryStream = null;
		InputStream binaryStream_thumb = null;
		InputStream sr_jpg_dump_stream = null;
		ResultSet rs = null;
		TableResultSet trs = null;
		// Starts at "0", so a failed or empty max query numbers the new row as 1.
		String massimo = "0";
		classRsUtil rsUtil = new classRsUtil();
		LOG.info("saveInfoDicomObject Called - table: info_dicom_object saveThumb: " + saveBlobField);

		if (conn == null) {
			throw new polarisDicomObjectException(
					"saveInfoDicomObject - Connection is null");
		}
		try {
			if (conn.isClosed()) {
				throw new polarisDicomObjectException(
						"saveInfoDicomObject - Connection is closed");
			}
		} catch (Exception e) {
			throw new polarisDicomObjectException(e);
		}

		if (infoDicomObject == null) {
			throw new polarisDicomObjectException(
					"saveInfoDicomObject - Object  to save is null");
		}
		
		//recupero il massimo ordine
		sql = "Select max(ordine) massimo from info_dicom_object";
		sql = sql + " where id_esame_dicom ='"
				+ classStringUtil.repapici(infoDicomObject
						.getID_ESAME_DICOM()) + "'";
		
		trs = new TableResultSet();
		// A failure here is only printed and does not stop the save; massimo then stays "0".
		try {

			LOG.debug(sql);
			rs = trs.returnResultSet(conn, sql);
			if (rs.next()) {
				massimo = rsUtil.returnStringFromRs(rs, "massimo");
				// An empty result becomes "0" so the integer parsing below has a number to work
				// with.
				if (massimo.equalsIgnoreCase("")){
					massimo = "0";
				}
				LOG.debug("ordineMassimo: " + massimo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {

				// consente la liberazione delle risorse
				if (rs != null) {
					rs.close();
				}
				rs = null;
				trs.close();
				trs = null;
			} catch (Exception ex) {
			}
		}
		
		LOG.info("saveInfoDicomObject - primi test passati");
		sql = "INSERT INTO info_dicom_object";
		sql = sql
				+ " (ID_ESAME_DICOM, SOP_INSTANCE_UID, SERIES_INSTANCE_UID, STUDY_INSTANCE_UID, IMAGE_FILE_PATH, MODALITY, IMAGE_URL, ";
		sql = sql + " IDEN_REF, KEY_IMAGE, SHOW_ON_REPORT, DICOM_DATE, DICOM_TIME, DIDASCALIA, ORDINE)";
		sql = sql + " VALUES ";
		sql = sql + " (";
		sql = sql + "'"
				+ classStringUtil.repapici(infoDicomObject.getID_ESAME_DICOM())
				+ "'";
		sql = sql
				+ ", '"
				+ classStringUtil.repapici(infoDicomObject.getSOP_INSTANCE_UID())
				+ "'";
		sql = sql
				+ ", '"
				+ classStringUtil.repapici(infoDicomObject
						.getSERIES_INSTANCE_UID()) + "'";
		sql = sql
				+ ", '"
				+ classStringUtil.repapici(infoDicomObject
						.getSTUDY_INSTANCE_UID()) + "'";
		sql = sql
				+ ", '"
				+ classStringUtil.repapici(infoDicomObject
						.getIMAGE_FILE_PATH()) + "'";
		sql = sql + ", '"
				+ classStringUtil.repapici(infoDicomObject.getMODALITY())
				+ "'";
		sql = sql + ", '"
				+ classStringUtil.repapici(infoDicomObject.getIMAGE_URL())
				+ "'";
		sql = sql + ", '"
				+ classStringUtil.repapici(infoDicomObject.getIden_ref())
				+ "'";
		// The flag is written as the literal 'S' or 'N', matching how the loaders read KEY_IMAGE.
		if (infoDicomObject.isIsKeyImage())

		{

			sql = sql + ",'S'";

		} else {

			sql = sql + ",'N'";

		}
		
		sql = sql + ", '"
				+ classStringUtil.repapici(infoDicomObject.getSHOW_ON_REPORT())
				+ "'";
		
		sql = sql + ", '"
				+ classStringUtil.repapici(infoDicomObject.getDicom_date())
				+ "'";
		
		sql = sql + ", '"
				+ classStringUtil.repapici(infoDicomObject.getDicom_time())
				+ "'";
		
		// Caption rule, with massimo "4": an empty caption becomes 'Immagine N.5'. An SR caption
		// such as "Report" is stored unchanged. Any other caption such as "Torace" gets the next
		// number appended, giving 'Torace 5'. massimo must parse as an integer here, or
		// NumberFormatException leaves the method unwrapped before the insert runs.
		if (infoDicomObject.getDidascalia().equalsIgnoreCase("")){
			sql = sql + ", 'Immagine N." +
					String.valueOf(new Integer(massimo).intValue() + 1) + "'";
		} else {
			if (infoDicomObject.getMODALITY().equalsIgnoreCase("SR")){
				sql = sql + ", '"
						+ classStringUtil.repapici(infoDicomObject.getDidascalia())
						+ "'";
			} else {
				sql = sql + ", '"
						+ classStringUtil.repapici(infoDicomObject.getDidascalia()) + " "
						+ String.valueOf(new Integer(massimo).intValue() + 1 + "' ");
			}
			
		}

		// A caller-supplied ordine is used as given. Otherwise the row gets max+1, so with massimo
		// "4" it becomes 5. If massimo does not parse, the value falls back to 0.
		if (!infoDicomObject.getOrdine().equalsIgnoreCase("")) {
			sql = sql + ", " + classStringUtil.repapici(infoDicomObject.getOrdine());
		} else {
			try{
				sql = sql + ", " + String.valueOf(new Integer(massimo).intValue() + 1);
			} catch (Exception e){
				sql = sql + ", 0";
			}
		
		}

		sql = sql + ")";


		LOG.debug("saveInfoDicomObject - sql: " + sql);
		TableInsert tInsert = null;
		tInsert = new TableInsert();

		// The scalar INSERT must succeed before the prepared UPDATE, because that UPDATE can only
		// find the row by the key columns written here.
		try {
			
			tInsert.insertQuery(conn, sql);
			LOG.info("saveInfoDicomObject - Insert in info_dicom_object done");
			CLOB clob1 = null;
			try{
				ps = null;
				
				byte[] bytes_object = infoDicomObject.getBinaryObject();
				// A null payload is bound as a null stream with length 0.
				binaryStream = bytes_object == null ? null : new ByteArrayInputStream(bytes_object);
				// Three UPDATE shapes are possible. The thumbnail column is included only when
				// saveBlobField is true and thumbnail bytes exist. Resetting saveBlobField to
				// false when there is no thumbnail keeps parameter 4 from being bound further
				// down.
				if (saveBlobField) {
					byte[] bytes_thumb = infoDicomObject.getBinaryObject_thumb();
					if (bytes_thumb == null){
						saveBlobField = false;
						sql = "update INFO_DICOM_OBJECT set BINARYOBJECT = ?  , HTML_SR = ? , SR_JPG_DUMP = ? where";
					} else {
						sql = "update INFO_DICOM_OBJECT set BINARYOBJECT = ?  , HTML_SR = ? , SR_JPG_DUMP = ?, BINARYOBJECT_THUMB = ? where";
						binaryStream_thumb = new ByteArrayInputStream(bytes_thumb);
					}
				}
				else {
					sql = "update INFO_DICOM_OBJECT set BINARYOBJECT = ? , HTML_SR = ? , SR_JPG_DUMP = ? where";
				}
				sql = sql + " id_esame_dicom = '"
						+ classStringUtil.repapici(infoDicomObject.getID_ESAME_DICOM())
						+ "'";
				sql = sql + " and sop_instance_uid ='"
						+ classStringUtil.repapici(infoDicomObject.getSOP_INSTANCE_UID()) + "'";
				sql = sql + " and series_instance_uid ='"
						+ classStringUtil.repapici(infoDicomObject.getSERIES_INSTANCE_UID()) + "'";
				sql = sql + " and study_instance_uid ='"
						+ classStringUtil.repapici(infoDicomObject.getSTUDY_INSTANCE_UID()) + "'";

				LOG.debug("sql of PreparedStatement: " + sql + "\n");

				ps = conn.prepareStatement(sql);
				ps.setBinaryStream(1, binaryStream, bytes_object == null ? 0 : bytes_object.length);
				// html_sr is passed through a session-duration temporary Oracle CLOB. The finally
				// block frees it whether or not the update succeeds.
				clob1 = CLOB.createTemporary(conn, false, CLOB.DURATION_SESSION);
				String data_in = "";
				clob1.setString(1, infoDicomObject.getHtml_sr());
				ps.setClob(2, clob1);
				// When sr_jpg_dump is null, the stream constructor throws, and parameter 3 is
				// bound to a null stream with length 0 instead.
				try{
					sr_jpg_dump_stream = new ByteArrayInputStream(infoDicomObject.getSr_jpg_dump());
					ps.setBinaryStream(3, sr_jpg_dump_stream, infoDicomObject.getSr_jpg_dump().length);
				} catch (Exception e){
					ps.setBinaryStream(3, sr_jpg_dump_stream, 0);
				} 
				if (saveBlobField) {
					ps.setBinaryStream(4, binaryStream_thumb, infoDicomObject.getBinaryObject_thumb().length);
				}
				
				// Every row sharing the accession and the three UIDs receives the same binary and
				// CLOB values.
				ps.executeUpdate();
				LOG.info("saveInfoDicomObject - PreparedStatement done " + sql);
				//caricamento dei tag dicom
				ArrayList<dicomTag> dicomTagList = infoDicomObject.getDicomListTag();
				if (dicomTagList != null){
					if (dicomTagList.size()>0){
						for(int i=0; i<dicomTagList.size(); i++){
							sql = "INSERT INTO INFO_DICOM_HEADER ";
							sql = sql
									+ " (ID_ESAME_DICOM, SOP_INSTANCE_UID, SERIES_INSTANCE_UID, STUDY_INSTANCE_UID, IDEN_REF, DICOM_TAG, DICOM_VALUE)";
							sql = sql + " VALUES ";
						    sql = sql + " (";
						    sql = sql + "'" + classStringUtil.repapici(infoDicomObject.getID_ESAME_DICOM()) + "'";
						    sql = sql + ", '" + classStringUtil.repapici(infoDicomObject.getSOP_INSTANCE_UID()) + "'";
						    sql = sql + ", '" + classStringUtil.repapici(infoDicomObject.getSERIES_INSTANCE_UID()) + "'";
						    sql = sql + ", '" + classStringUtil.repapici(infoDicomObject.getSTUDY_INSTANCE_UID()) + "'";
						    sql = sql + ", '" + classStringUtil.repapici(infoDicomObject.getIden_ref()) + "'";
						    sql = sql + ", '" + classStringUtil.repapici(dicomTagList.get(i).getDicom_tag()) + "'";
						    sql = sql + ", '" + classStringUtil.repapici(dicomTagList.get(i).getDicom_value()) + "'";
						    sql = sql + ")";
						    LOG.debug("saveInfoDicomObject - sql: " + sql);
						    try{
						    	tInsert = new TableInsert();
						    	tInsert.insertQuery(conn, sql);
						    	LOG.info("saveInfoDicomObject - Insert in info_dicom_header done");
						    	
						    } catch (Exception e){
						    	throw new polarisDicomObjectException(e);
						    	
						    } finally {
						    	if (tInsert != null){
						    		tInsert.close();
						    		tInsert = null;
						    	}
						    }
							
						}
					}
				}
			} catch (Exception e) {
				LOG.error("sql: " + sql + "\n" + e.getMessage());
				throw new polarisDicomObjectException(e);
			} finally {

				// The CLOB is freed before binaryStream is closed. A null stream, which makes
				// close throw, therefore cannot skip the freeing, although it does skip the
				// assignment to null.
				try {

					// consente la liberazione delle risorse
					ps.close();
					ps = null;
					if (clob1 != null) {
						clob1.freeTemporary();
						clob1 = null;
					}
					binaryStream.close();
					binaryStream = null;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			LOG.error("sql: " + sql + "\n" + e.getMessage());
			throw new polarisDicomObjectException(e);
		} finally {
			// Closes the first TableInsert if the tag loop has not already replaced it and set it
			// to null.
			try {

				// consente la liberazione delle risorse
				if (tInsert != null) {
					tInsert.close();
					tInsert = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Sostituisce l'idenRef sulle tabelle INFO_DICOM_OBJECT e sulla
	// INFO_DICOM_HEADER passando da []idens[] a idenNew
	public static void updateIdenRefOnDicomTables(Connection dbConn,
			String idenNew, String[] idens) throws polarisDicomObjectException {
		String sql = "";
		String objList = "";

		try {
			LOG.info("updateIdenRefOnDicomTables called");
			if (dbConn == null) {
				throw new polarisDicomObjectException(
						"resetInfoDicomObjectByIdenRef - Connection is null");
			}
			try {
				if (dbConn.isClosed()) {
					throw new polarisDicomObjectException(
							"resetInfoDicomObjectByIdenRef - Connection is closed");
				}
			} catch (Exception e) {
				throw new polarisDicomObjectException(e);
			}

			// creo la lista degli idens su cui fare il confronto
			for (int i = 0; i < idens.length; i++) {
				if (i == 0) {
					objList = "?";
				} else {
					objList = objList + ", ?";
				}
			}

			// sostituisco l'idenNew sulla tabella INFO_DICOM_OBJECT
			sql = "update info_dicom_object set iden_ref = ?";
			sql = sql
					+ " where id_esame_dicom in (select id_esame_dicom from esami where esami.iden in ("
					+ objList + "))";
			LOG.debug(sql);
			executeIdenRefUpdate(dbConn, sql, idenNew, idens);
			LOG.info("table info_dicom_object updated");

			// sostituisco l'idenNew sulla tabella INFO_DICOM_HEADER
			sql = "update info_dicom_header set iden_ref = ?";
			sql = sql
					+ " where id_esame_dicom in (select id_esame_dicom from esami where esami.iden in ("
					+ objList + "))";
			LOG.debug(sql);
			executeIdenRefUpdate(dbConn, sql, idenNew, idens);
			LOG.info("table info_dicom_object updated");
			LOG.info("Succeeded");

		} catch (Exception excep) {

			LOG.error(excep.getMessage());
			throw new polarisDicomObjectException(excep);
		}
	}

	/**
	 * Binds idenNew to the first placeholder and idens[i] to placeholder i + 2, following the
	 * order of objList. With three idens, placeholders 2 to 4 are filled. The statement is closed
	 * even on failure, and SQLException reaches the caller, which wraps it.
	 */
	private static void executeIdenRefUpdate(Connection dbConn, String sql,
			String idenNew, String[] idens) throws SQLException {
		PreparedStatement ps = dbConn.prepareStatement(sql);
		try {
			ps.setString(1, idenNew);
			for (int i = 0; i < idens.length; i++) {
				ps.setString(i + 2, idens[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	public String getMODALITY() {
		return MODALITY;
	}

	public void setIMAGE_FILE_PATH(String value) {
		IMAGE_FILE_PATH = value;
	}

	public String getIMAGE_FILE_PATH() {
		return IMAGE_FILE_PATH;
	}

	public void setSTUDY_INSTANCE_UID(String value) {
		STUDY_INSTANCE_UID = value;
	}

	public String getSTUDY_INSTANCE_UID() {
		return STUDY_INSTANCE_UID;
	}

	public void setSERIES_INSTANCE_UID(String value) {
		SERIES_INSTANCE_UID = value;
	}

	public String getSERIES_INSTANCE_UID() {
		return SERIES_INSTANCE_UID;
	}

	public void setSOP_INSTANCE_UID(String value) {
		SOP_INSTANCE_UID = value;
	}

	public String getSOP_INSTANCE_UID() {
		return SOP_INSTANCE_UID;
	}

	public void setID_ESAME_DICOM(String value) {
		ID_ESAME_DICOM = value;
	}

	public String getID_ESAME_DICOM() {
		return ID_ESAME_DICOM;
	}

	public void setIMAGE_URL(String value) {
		IMAGE_URL = value;
	}

	public String getIMAGE_URL() {
		return IMAGE_URL;
	}

	/**
	 * Reads the whole stream into a byte array. On an IOException the error is logged and the
	 * previous value is kept.
	 */
	public void setBinaryObject(InputStream value) {
		try {
			if (value == null) {
				binaryObject = null;
			} else {
				binaryObject = fileUtil.inputStreamToBytes(value);
			}
		} catch (IOException ex) {
			LOG.error(ex.getMessage());
		}
	}

	/**
	 * Copies the blob starting at position 1, the first position in JDBC. Any failure is only
	 * logged and leaves the previous value in place.
	 */
	public void setBinaryObject(Blob value) {
		try {
			if (value == null) {
				binaryObject = null;
			} else {
				binaryObject = value.getBytes(1, (int) value.length() + 1);
			}
		} catch (Exception ex) {
			LOG.error(ex.getMessage());
		}
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through
	 * getBinaryObject.
	 */
	public void setBinaryObject(byte[] value) {
		binaryObject = value;
	}

	public byte[] getBinaryObject() {
		return binaryObject;
	}

	public void setBinaryObject_thumb(byte[] value) {
		binaryObject_thumb = value;
	}

	public void setIden_ref(String value) {
		iden_ref = value;
	}

	public void setIsKeyImage(boolean value) {
		isKeyImage = value;
	}

	public void setBinaryObject_thumb(InputStream value) {
		try {
			if (value == null) {
				binaryObject_thumb = null;
			} else {
				binaryObject_thumb = fileUtil.inputStreamToBytes(value);
			}
		} catch (IOException ex) {
			LOG.error(ex.getMessage());
		}
	}

	public void setBinaryObject_thumb(Blob value) {
		try {
			if (value == null) {
				binaryObject_thumb = null;
			} else {

				binaryObject_thumb = value.getBytes(1, (int) value.length() + 1);
			}
		} catch (Exception ex) {
			LOG.error(ex.getMessage());
		}
	}

	public byte[] getBinaryObject_thumb() {
		return binaryObject_thumb;
	}

	public String getIden_ref() {
		return iden_ref;
	}

	public boolean isIsKeyImage() {
		return isKeyImage;
	}

	public String getDicom_date() {
		return dicom_date;
	}

	public String getDicom_time() {
		return dicom_time;
	}

	public String getHtml_sr() {
		return html_sr;
	}

	public byte[] getSr_jpg_dump() {
		return sr_jpg_dump;
	}

	public String getOrdine() {
		return ordine;
	}

	public String getDidascalia() {
		return DIDASCALIA;
	}

	/**
	 * IDEN_MAC is neither read nor written by the static load and save methods in this class.
	 */
	public void setIden_mac(String value) {
		IDEN_MAC = value;
	}

	public String getIden_mac() {
		return IDEN_MAC;
	}

	/**
	 * Copies the blob into DUMP_HEADER_DICOM in the same way as setBinaryObject(Blob). Errors are
	 * logged and leave the previous value.
	 */
	public void setDump_Header_Dicom(Blob value) {
		try {
			if (value == null) {
				DUMP_HEADER_DICOM = null;
			} else {
				DUMP_HEADER_DICOM = value.getBytes(1, (int) value.length() + 1);
			}
		} catch (Exception ex) {
			LOG.error(ex.getMessage());
		}
	}

	public byte[] getDump_Header_Dicom() {
		return DUMP_HEADER_DICOM;
	}

	public void setDicomTagList(ArrayList<dicomTag> value) {
		dicomTagList = value;
	}

	public void setDicom_date(String value) {
		dicom_date = value;
	}

	public void setDicom_time(String value) {
		dicom_time = value;
	}

	public void setHtml_sr(String value) {
		html_sr = value;
	}

	public void setSr_jpg_dump(byte[] value) {
		sr_jpg_dump = value;
	}

	public void setOrdine(String value) {
		ordine = value;
	}

	public void setDidascalia(String value) {
		DIDASCALIA = value;
	}

	/**
	 * Read by saveInfoDicomObject to write the header rows. May return null when no list was set.
	 */
	public ArrayList<dicomTag> getDicomListTag() {
		return dicomTagList;
	}
	
	public void setSHOW_ON_REPORT(String value) {
		SHOW_ON_REPORT = value;
	}

	public String getSHOW_ON_REPORT() {
		return SHOW_ON_REPORT;
	}
}
