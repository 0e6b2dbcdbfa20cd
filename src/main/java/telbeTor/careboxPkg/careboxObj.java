/*
 * Reads one study's status and report fields from an external database and turns them into an HTML
 * button for a view, then keeps local copies on the user's data connection in step with that
 * status. The external database is reached through CAREBOX_DB_STRING with the PostgreSQL JDBC
 * driver, and the study is found by the view's ID_ESAME_DICOM. getCareboxIcon fills a fresh
 * careboxObj from the carebox table and closes that connection before it touches the local tables.
 * It then calls existInfo, saveCareboxInfo, deleteRelatedInfo, insertRelatedDocuments and
 * deletedRelatedDocuments on that object, so those methods write the fields it has just loaded.
 * loadLocalInfoByIdenEsa and loadLocalInfoByAccNum fill this object from the local
 * carebox_info_esame table instead.
 */
package telbeTor.careboxPkg;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import quariLio.QuariLioException;
import quariLio.Iview;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import velsaRia.logToOutputConsole;

public class careboxObj {

	/**
	 * CSS class for a COMPLETE study; getCareboxIcon writes the same name as a literal, so a
	 * rename must change both places.
	 */
	static final String strClasseCareboxComplete = "classCareboxComplete";
	
	/**
	 * CSS class for an APPROVED study; getCareboxIcon also writes this name as a literal.
	 */
	static final String strClasseCareboxApproved = "classCareboxApproved";
	
	/**
	 * Every field starts as "" rather than null, so the length checks and substring calls in
	 * saveCareboxInfo work on an object that was never loaded.
	 */
	private String accession_number="";
	/**
	 * getCareboxIcon matches this against COMPLETE and APPROVED without regard to case; any other
	 * value yields no button.
	 */
	private String status = ""; 
	private String anamnesis="";
	private String impression = "";
	private String suggestion = "";
	private String last_name = "";
	private String first_name = "";
	private String birthdate =""; 
	private String patient_id = "";
	private String dicom_patient_id = "";
	private String study_instance_uid = ""; 
	private String id = "";
	private String path = ""; 
	
	private String approval_state = "";
	private String internal = "";
	
	/**
	 * Runs "select * from carebox_info_esame" plus the caller's clause, which must start with a
	 * space and contain WHERE. For example, " where iden_esame= '5'" gives "select * from
	 * carebox_info_esame where iden_esame= '5'". Only the first row is copied; with no row every
	 * field keeps its previous value and no error is raised. Any failure is logged and thrown as
	 * SqlQueryException carrying the SQL text.
	 */
	private void initFromLocalDB (Connection conn, String clausolaWhere) throws SqlQueryException {
		String sql = "";
		TableResultSet ttass = null;
		ResultSet rs = null;
		classRsUtil rsU = new classRsUtil();
		sql = "select * from carebox_info_esame";
		sql = sql + clausolaWhere;
		try {
			ttass = new TableResultSet ();
			rs = ttass.returnResultSet(conn, sql);
			if (rs.next()){
				setAccession_number(rsU.returnStringFromRs(rs, "ACCESSION_NUMBER"));
				setDicom_patient_id(rsU.returnStringFromRs(rs, "DICOM_PATIENT_ID"));
				setLast_name(rsU.returnStringFromRs(rs, "LAST_NAME"));
				setFirst_name(rsU.returnStringFromRs(rs, "FIRST_NAME"));
				setBirthdate(rsU.returnStringFromRs(rs, "BIRTHDATE"));
				setPatient_id(rsU.returnStringFromRs(rs, "PATIENT_ID"));
				setStudy_instance_uid(rsU.returnStringFromRs(rs, "STUDY_INSTANCE_UID"));
				setStatus(rsU.returnStringFromRs(rs, "STATUS"));
				setPath(rsU.returnStringFromRs(rs, "PATH"));
				setId(rsU.returnStringFromRs(rs, "ID"));
				setAnamnesis(rsU.returnStringFromRs(rs, "ANAMNESIS"));
				setImpression(rsU.returnStringFromRs(rs, "IMPRESSION"));
				setSuggestion(rsU.returnStringFromRs(rs, "SUGGESTION"));
				setInternal(rsU.returnStringFromRs(rs, "INTERNAL"));
				setApproval_state(rsU.returnStringFromRs(rs, "APPROVAL_STATE"));
			}
		}catch (Exception ex){
			logToOutputConsole.writeLogToSystemOutput(this, "Error sql: " + sql + "\n"+ ex.getMessage()) ;			
			throw new SqlQueryException("Error sql: " + sql + "\n"+ ex.getMessage()) ;
		}finally {
			// Close errors are ignored, including the case where the query failed before rs or
			// ttass was set.
			try { rs.close(); rs = null; }catch (Exception ex){}
			try { ttass.close(); ttass = null; }catch (Exception ex){}
		}
	}

	/**metodo public per ottenere le info locali dal DB
	 * 
	 * @param conn
	 * @param idenEsame
	 * @throws SqlQueryException  --> se la lettura dal db fallisce
	 */
	public void loadLocalInfoByIdenEsa (Connection conn, String idenEsame) throws SqlQueryException {
		String clausolaWhere = "";
		// The value passes through classStringUtil.repapici before it is put inside the quotes of
		// the clause.
		clausolaWhere = " where iden_esame= '" + classStringUtil.repapici(idenEsame) + "'";
		try {
			initFromLocalDB(conn, clausolaWhere);
		}catch (SqlQueryException ex) {
			// The exception is passed up unchanged; the caller sees the SqlQueryException built in
			// initFromLocalDB.
			throw ex;
		}
	}	
	
	/**metodo public per ottenere le info locali dal DB
	 * 
	 * @param conn
	 * @param accNumber
	 * @throws SqlQueryException  --> se la lettura dal db fallisce
	 */
	public void loadLocalInfoByAccNum (Connection conn, String accNumber) throws SqlQueryException {
		String clausolaWhere = "";
		// Same lookup as loadLocalInfoByIdenEsa, keyed on ACCESSION_NUMBER; if several rows match,
		// the first row returned wins.
		clausolaWhere = " where ACCESSION_NUMBER='" + classStringUtil.repapici(accNumber) + "'";
		try {
			initFromLocalDB(conn, clausolaWhere);
		}catch (SqlQueryException ex) {
			throw ex;
		}
	}	

	public void setAccession_number(String accession_number) {
		this.accession_number = accession_number;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAnamnesis(String anamnesis) {
		this.anamnesis = anamnesis;
	}
	
	public void setImpression(String impression) {
		this.impression = impression;
	}
	
	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}	
	
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	
	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}
	
	public void setPatient_id(String patient_id) {
		this.patient_id = patient_id;
	}
	
	public void setDicom_patient_id(String dicom_patient_id) {
		this.dicom_patient_id = dicom_patient_id;
	}
	
	public void setStudy_instance_uid(String study_instance_uid) {
		this.study_instance_uid = study_instance_uid;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setApproval_state(String approval_state) {
		this.approval_state = approval_state;
	}
	
	public void setInternal(String internal) {
		this.internal = internal;
	}	

	public String getAccession_number() {
		return this.accession_number;
	}

	public String getStatus() {
		return this.status;
	}

	public String getAnamnesis() {
		return this.anamnesis;
	}

	public String getImpression() {
		return this.impression;
	}

	public String getSuggestion() {
		return this.suggestion;
	}

	public String getLast_name() {
		return this.last_name;
	}

	public String getFirst_name() {
		return this.first_name;
	}

	public String getBirthdate() {
		return this.birthdate;
	}

	public String getPatient_id() {
		return this.patient_id;
	}

	public String getDicom_patient_id() {
		return this.dicom_patient_id;
	}

	public String getStudy_instance_uid() {
		return this.study_instance_uid;
	}

	public String getId() {
		return this.id;
	}

	public String getPath() {
		return this.path;
	}
	
	public String getApproval_state() {
		return approval_state;
	}
	
	public String getInternal() {
		return internal;
	}	
	
	/**
	 * metodo per determinare html icona
	 * ------------------------------------------------------------------------------------
	 * Cerca lo studio sulla tabella carebox (ID_ESAME_DICOM); se non lo trova restituisce stringa vuota.
	 * 1 - status COMPLETE : icona complete; se esiste record su tabella carebox_info_esame
	 * 				lo cancella insieme ai relativi documenti allegati
	 * 2 - status APPROVED : icona approved; se non esiste record, inserisce nuovo record su tabella
	 * 				carebox_info_esame e documento allegato
	 * 3 - altri status : nessuna icona
	 * @param iView 
	 * @return html icon
	 */
	public String getCareboxIcon (Iview iView){
		// Every early exit returns this empty string, so callers get no markup when the study
		// cannot be found or read.
		String sReturn = "";
		String idenEsame = "";
		classDivButton button = null;
		String sOpen = "";
		String sql = "";
		String accessionNumber = "";
		classRsUtil rsU = null;
		ResultSet rs = null;
		TableResultSet ttass = null;
		careboxObj obj = null;
		boolean existRecord = false;
		rsU = new classRsUtil();
		rs = null;
		ttass = null;
		obj = null;
		
		String strConnection = "";

		// The connection string comes from the PC settings of the view; an empty value stops the
		// method before any query runs.
		strConnection = iView.getBaseInfo().getPC().CAREBOX_DB_STRING;
		Connection conn;
		
		try {
			// Registers the PostgreSQL driver by class name. A missing driver is only logged, and
			// the later getConnection call then fails and returns "".
			Class.forName("org.postgresql.Driver");
		}catch (ClassNotFoundException e){ logToOutputConsole.writeLogToSystemOutput(this, "uldn't find the driver!" + strConnection + '\n' + e.getMessage());
			e.printStackTrace(); }
		
	    	
		if (strConnection.equalsIgnoreCase("")){
			logToOutputConsole.writeLogToSystemOutput(this, " String connection is null") ;
			return sReturn;
		}else {
	    	try{ conn = DriverManager.getConnection(strConnection); }
	    	catch (Exception ex) { 
	    		logToOutputConsole.writeLogToSystemOutput(this, "Can't get connection to DB. String connection: " + strConnection + '\n' + ex.getMessage()) ;
	    		ex.printStackTrace();	        	
	    		return sReturn;
	    	}
		}
    	
		try {
			sql = "select * from carebox";
			// ID_ESAME_DICOM holds the study key, which is matched against dicom_study_id in the
			// external carebox table.
			accessionNumber = iView.getField("ID_ESAME_DICOM");
			if (accessionNumber.equalsIgnoreCase("")){
				logToOutputConsole.writeLogToSystemOutput(this, "Accession number is null ") ;
				return sReturn;
			}
			sql = sql + " where dicom_study_id ='" + classStringUtil.repapici(accessionNumber) + "'";	
			ttass = new TableResultSet ();
			rs = ttass.returnResultSet(conn, sql);
			// Only the first matching row is used, and it fills a new careboxObj, not this
			// instance.
			if (rs.next()){
					obj = new careboxObj ();
					obj.setStatus(rsU.returnStringFromRs(rs, "status"));
					obj.setPath(rsU.returnStringFromRs(rs, "path"));
					obj.setDicom_patient_id (rsU.returnStringFromRs(rs, "dicom_patient_id"));
					obj.setLast_name( rsU.returnStringFromRs(rs, "last_name")); 
					obj.setFirst_name(rsU.returnStringFromRs(rs, "first_name"));
					obj.setBirthdate(rsU.returnStringFromRs(rs, "birthdate"));
					// patient_id, id and approval_state are read as integers and turned into text.
					// A SQL NULL reads as 0 and becomes "0". If the read throws, the field stays
					// "".
					try{ obj.setPatient_id(String.valueOf(rs.getInt("patient_id")));} 
					catch ( Exception ex){}
					obj.setAccession_number(rsU.returnStringFromRs(rs, "dicom_study_id"));
					obj.setStudy_instance_uid(rsU.returnStringFromRs(rs, "study_instance_uid"));
					try {obj.setId(String.valueOf(rs.getInt("id")));} 
					catch (Exception ex){}
					obj.setAnamnesis(rsU.returnStringFromRs(rs, "anamnesis"));
					obj.setImpression(rsU.returnStringFromRs(rs, "impression"));
					obj.setSuggestion(rsU.returnStringFromRs(rs, "suggestion"));
					try { obj.setApproval_state(String.valueOf(rs.getInt("approval_state")));}
					catch ( Exception ex){}
					obj.setInternal(rsU.returnStringFromRs(rs, "internal"));				
			}else{
				// An unknown study is logged and yields "", so no local rows are added or removed
				// for it.
				logToOutputConsole.writeLogToSystemOutput(this, "Can't find study Sql: " + sql) ;
				return sReturn;
			}
		}catch (Exception ex){
			logToOutputConsole.writeLogToSystemOutput(this, "Can't get resultset. Sql: " + sql + '\n' + ex.getMessage()) ;
			ex.printStackTrace();
			return sReturn;
		}finally {
			// The external connection is closed here, before the local steps, because everything
			// after this point uses only obj and the user's data connection.
			try { rs.close(); rs = null; }catch(Exception e){}
			try { ttass.close(); ttass = null; }catch(Exception e){}
			try { conn.close(); }catch(Exception e){}
		}
		//----------------------------------------------------------------------------------------------------------------------------------------------------------
		try {
			// IDEN is the local exam key used by every later step. If reading it or the existence
			// check fails, existRecord stays false.
			idenEsame = iView.getField("IDEN");
			baseUser user = iView.getBaseInfo().getUser();
			existRecord = obj.existInfo (user.db.getDataConnection(), idenEsame);
		}catch (Exception ex){
			try {
				logToOutputConsole.writeLogToSystemOutput(this, "Impossibile verificare se esiste record Carebox in carebox_info_esame . esami.iden: " + iView.getField("IDEN"));
			}catch (QuariLioException ex_) {ex_.printStackTrace();}
		}
		//----------------------------------------------------------------------------------------------------------------------------------------------------------
		//status che indica lo stato 
		if (obj.getStatus().equalsIgnoreCase("COMPLETE")){
			String classeComplete = "classCareboxComplete";
			button = new classDivButton ("&nbsp;", classeComplete, "#", "", "" );
			// Example: accession A123, path s1/abc and id 7 give
			// javascript:apriCarebox('A123','s1/abc','7','CAREBOX');. Path and id pass through
			// repapici, but the accession number is inserted as read.
			sOpen = "javascript:apriCarebox('" + accessionNumber +"','" + classStringUtil.repapici(obj.getPath()) + "','" + classStringUtil.repapici(obj.getId()) + "','CAREBOX" + "');";
			button.addAttributeToDiv("onclick", sOpen);
			button.addAttributeToDiv("title", "Carebox - Study completed.");
			// These attributes expose the accession number, id and study path on the div for
			// client-side code.
			button.addAttributeToDiv("carebox_accnumber", obj.getAccession_number());
			button.addAttributeToDiv("carebox_id", obj.getId());
			button.addAttributeToDiv("carebox_studypath", obj.getPath());
			// se esiste record: delete in tabella carebox_info_esame e in tabella documenti_allegati
			if (existRecord){
				try{
					baseUser user = iView.getBaseInfo().getUser();					
					obj.deleteRelatedInfo (user.db.getDataConnection(), idenEsame);
				}catch (Exception ex){ ex.printStackTrace();}		
				try{ 
					baseUser user = iView.getBaseInfo().getUser();
					obj.deletedRelatedDocuments (user, idenEsame);
				}catch (Exception ex){ ex.printStackTrace();}
			}else { }
			
		}else if (obj.getStatus().equalsIgnoreCase("APPROVED")){
			String classeApproved = "classCareboxApproved";
			button = new classDivButton ("&nbsp;", classeApproved, "#", "", "" );
			sOpen = "javascript:apriCarebox('" + accessionNumber +"','" + classStringUtil.repapici(obj.getPath()) + "','" + classStringUtil.repapici(obj.getId()) + "','CAREBOX_PDF" + "');";
			button.addAttributeToDiv("onclick", sOpen);
			button.addAttributeToDiv("title", "Carebox - Study approved.");
			button.addAttributeToDiv("carebox_accnumber", obj.getAccession_number());
			button.addAttributeToDiv("carebox_id", obj.getId());
			button.addAttributeToDiv("carebox_studypath", obj.getPath());
			// existInfo treats errors as "no record", so a failed check sends control to the
			// insert branch below.
			if (existRecord) { //record gia' presente, nulla da fare
				
			} else {
			//inserire documento allegato e record su tabella carebox_info_esame
				//inserisco su tabella carebox_info_esame
				try{
					baseUser user = iView.getBaseInfo().getUser();					
					// Any failure here is only printed; the attachment insert below still runs.
					obj.saveCareboxInfo (user.db.getDataConnection(), idenEsame);
				}catch (Exception ex){ ex.printStackTrace();}
				//inserisco documento allegato
				try{ 
					basePC pC = iView.getBaseInfo().getPC();
					baseUser user = iView.getBaseInfo().getUser();
					// IDEN_ANAG is the patient key written to documenti_allegati.IDEN_ANAG.
					Object sIdenAnag = iView.getField("IDEN_ANAG");
					String strIdenAnag = sIdenAnag.toString();
					obj.insertRelatedDocuments (pC, user, strIdenAnag, idenEsame);
				}catch (Exception ex){ ex.printStackTrace();
					try{
						// If the attachment insert fails, the info row just written is deleted.
						// The next call then finds no record and tries both inserts again.
						obj.deleteRelatedInfo (iView.getBaseInfo().getUser().db.getDataConnection(), idenEsame);
					}catch (Exception ex_){ ex_.printStackTrace();}
				}
			}			

		}else {
			// Any other status leaves button null, so the method returns "".
			button = null; 
		}
		if (button != null) sReturn = button.toString();
		return sReturn; 
	}

	/**
	 * verifica se esiste record in tabella CAREBOX_INFO_ESAME
	 * @param conn
	 * @param idenEsame
	 * @return true    se lo recupero sul db altrimenti false (anche in caso di errore)
	 * @throws Exception 
	 */
	public boolean existInfo(Connection conn, String idenEsame) throws Exception{
		boolean bReturn = false;
		TableResultSet ttass = null;
		ResultSet rs = null;
		String sql = "";
		try {
			// An empty key throws inside the try, so the method returns false instead of running
			// the query.
			if (idenEsame.equalsIgnoreCase("")) throw new Exception ("existInfo - idenEsame is null");
			sql = "select accession_number from carebox_info_esame";
			sql = sql + " where iden_esame = '" + classStringUtil.repapici(idenEsame) + "'";
			ttass = new TableResultSet();
			rs = ttass.returnResultSet(conn, sql);
			// Any row means the key exists. Errors from the query are swallowed, so false can mean
			// either "absent" or "unreadable".
			if (rs.next()){
				bReturn = true;
			}
		}catch ( Exception ex){
			// errore ignorato: il record viene considerato inesistente
		}finally{
			try { rs.close(); rs = null;} catch (Exception ex){}
			try { ttass.close(); ttass = null;} catch (Exception ex){}
		}
		return bReturn;
	}

	/**
	 * insert record in tabella CAREBOX_INFO_ESAME
	 * @param conn
	 * @param idenEsame
	 * @throws Exception 
	 */
	public void saveCareboxInfo(Connection conn, String idenEsame) throws Exception {
		TableInsert tins = null;
		String sql = "";
		try{
			// An empty key is rejected before any SQL is built; the error is logged and rethrown.
			if (idenEsame.equalsIgnoreCase("")) throw new Exception ("saveCareboxInfo - idenEsame is null");
			
			sql = "INSERT INTO CAREBOX_INFO_ESAME ";
			sql = sql + "(";
			// Sixteen columns are listed, and the value clauses below must follow exactly this
			// order.
			sql = sql + "IDEN_ESAME, DICOM_PATIENT_ID, LAST_NAME,FIRST_NAME,BIRTHDATE, PATIENT_ID, ACCESSION_NUMBER, STUDY_INSTANCE_UID,"; 
			sql = sql + "STATUS, PATH, ID, ANAMNESIS, IMPRESSION, SUGGESTION, INTERNAL, APPROVAL_STATE)";
			
			sql = sql + " VALUES (";
			//iden esame (chiave su tabella)
			sql = sql + "'" + classStringUtil.repapici(idenEsame) + "',"; 
			//dicom_patient_id
			if (this.getDicom_patient_id().length() <= 50){
				sql = sql + "'" + classStringUtil.repapici(this.getDicom_patient_id()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getDicom_patient_id().substring(0, 50)) + "',";
			}
			//cognome
			if (this.getLast_name().length() <= 200){
				sql = sql + "'" +  classStringUtil.repapici(this.getLast_name()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici( this.getLast_name().substring(0, 200)) + "',";
			}
			//nome
			if (this.getFirst_name().length() <= 200){
				sql = sql + "'" +classStringUtil.repapici( this.getFirst_name()) + "',";
			}else{
				sql = sql + "'" +classStringUtil.repapici( this.getFirst_name().substring(0, 200)) + "',";
			}
			//data nascita
			if (this.getBirthdate().length() <= 50){
				sql = sql + "'" +classStringUtil.repapici( this.getBirthdate()) + "',";
			}else{
				sql = sql + "'" +classStringUtil.repapici( this.getBirthdate().substring(0, 50)) + "',";
			}
			//patient Id
			if (this.getPatient_id().length() <= 50){
				sql = sql + "'" + classStringUtil.repapici(this.getPatient_id()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getPatient_id().substring(0, 50)) + "',";
			}
			//accession number
			if (this.getAccession_number().length() <=50){
				sql = sql + "'" + classStringUtil.repapici(this.getAccession_number()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getAccession_number().substring(0, 50)) + "',";
			}
			//study_instance_uid
			if (this.getStudy_instance_uid().length() <=200){
				sql = sql + "'" + classStringUtil.repapici(this.getStudy_instance_uid()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getStudy_instance_uid().substring(0, 200)) + "',";
			}
			//status (COMPLETE, APPROVED)
			if (this.getStatus().length() <= 50){
				sql = sql + "'" + classStringUtil.repapici(this.getStatus()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getStatus().substring(0, 50)) + "',";
			}
			//path
			if (this.getPath().length() <= 100){
				sql = sql + "'" + classStringUtil.repapici(this.getPath()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getPath().substring(0, 100)) + "',";
			}
			//id
			if (this.getId().length() <= 20){
				sql = sql + "'" + classStringUtil.repapici(this.getId()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getId().substring(0, 20)) + "',";
			}
			//anamnesis
			if (this.getAnamnesis().length() <= 1000){
				sql = sql + "'" +classStringUtil.repapici( this.getAnamnesis()) + "',";
			}else{
				sql = sql + "'" +classStringUtil.repapici( this.getAnamnesis().substring(0, 1000)) + "',";
			}
			//impression
			if (this.getImpression().length() <= 1000){
				sql = sql + "'" + classStringUtil.repapici(this.getImpression()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getImpression().substring(0, 1000)) + "',";
			} 
			//suggestion
			if (this.getSuggestion().length() <=1000){
				sql = sql + "'" + classStringUtil.repapici(this.getSuggestion()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getSuggestion().substring(0, 1000)) + "',";
			}
			//internal
			if (this.getInternal().length() <=1000){
				sql = sql + "'" + classStringUtil.repapici(this.getInternal()) + "',";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getInternal().substring(0, 1000)) + "',";
			}
			//approval_state
			if (this.getApproval_state().length() <=100){
				// The last value has no trailing comma because the closing parenthesis follows.
				sql = sql + "'" + classStringUtil.repapici(this.getApproval_state()) + "'";
			}else{
				sql = sql + "'" + classStringUtil.repapici(this.getApproval_state().substring(0, 100)) + "'";
			}
			sql = sql + ")";
			tins = new TableInsert ();
			tins.insertQuery(conn, sql);			
		}catch (Exception ex){
			logToOutputConsole.writeLogToSystemOutput(this, "Errore in saveCareboxInfo . sql: " + sql + '\n' + ex.getMessage());
			// The exception is rethrown after logging; getCareboxIcon catches it and goes on to
			// the attachment insert.
			throw ex ;
		}finally{
			try{ 
				tins.close();
				tins = null;
			}catch (Exception ex){}
		}		
	}
	
	
	/**
	 * delete tabella CAREBOX_INFO_ESAME
	 * @param conn
	 * @param idenEsame
	 * @throws Exception 
	 */	
	public void deleteRelatedInfo (Connection conn, String idenEsame) throws Exception{
				
		TableDelete tdel = null;
		String sql = "";
		try{
			// An empty key throws before the delete, so this call can never remove every row of
			// the table.
			if (idenEsame.equalsIgnoreCase("")) throw new Exception ("deleteRelatedInfo - idenEsame is null");
			
			// Removes every carebox_info_esame row for this exam, not just one.
			sql = "delete from carebox_info_esame where iden_esame = '" + classStringUtil.repapici(idenEsame) + "'";
			
			tdel = new TableDelete();
			tdel.deleteQuery(conn, sql);
		}catch (Exception ex){
			logToOutputConsole.writeLogToSystemOutput(this, "Errore in deleteRelatedInfo . sql: " + sql + '\n' + ex.getMessage());
			throw ex ;
		}finally{
			try{
				tdel.close();
				tdel = null;
			}catch (Exception ex){}
		}
		
	}

	
	//connessione al DB Carebox
	private Connection getCareboxDbConnection (Iview iView){
		// Returns null when the connection string is empty or the connection fails, so callers
		// must check for null. It does not load the driver itself.
		Connection conn = null;
		String strConnection = ""; 
		strConnection = iView.getBaseInfo().getPC().CAREBOX_DB_STRING;

		if (strConnection.equalsIgnoreCase("")){
			logToOutputConsole.writeLogToSystemOutput(this, " String connection is null") ;
		}else {
			try{ conn = DriverManager.getConnection(strConnection); }
	    	catch (SQLException ex) { 
	    		// The logged text uses the cause of the SQLException.
	    		logToOutputConsole.writeLogToSystemOutput(this, "Can't get connection to DB. String connection: " + strConnection + '\n' + ex.getCause().getMessage()) ;
	    	}
		}
		return conn;
	}	
	
	
	
	/**
	 * Deletes only attachments for this exam that have description CAREBOX DOCUMENT and a null or
	 * empty MIME_TYPE, the shape insertRelatedDocuments writes. A SqlQueryException is logged and
	 * not rethrown. Unlike the other writers, an empty idenEsame is not checked.
	 */
	public void deletedRelatedDocuments ( baseUser user, String idenEsame) throws Exception{		
		TableDelete tdel = null;
		String sql = "";
		sql = "delete from documenti_allegati"; 
		sql = sql + " where (MIME_TYPE is null or MIME_TYPE='') and";
		sql = sql + " IDEN_ESAME = '" + classStringUtil.repapici(idenEsame) + "' AND";
		sql = sql + " DESCR = 'CAREBOX DOCUMENT'";
		tdel = new TableDelete ();
		try {
			tdel.deleteQuery(user.db.getDataConnection(), sql);
		}catch (SqlQueryException ex){
			logToOutputConsole.writeLogToSystemOutput(this,"Can't delete sql: " + sql + '\n' + ex.getMessage() );			
		}finally {
			try{tdel.close();tdel = null;}catch (Exception ex){}
		}
	}

	
	/**
	 * Adds a CAREBOX DOCUMENT attachment for the exam and patient. Its URL points at the report
	 * PDF under this object's path, so the path must be loaded first.
	 */
	public void insertRelatedDocuments(basePC pC, baseUser user, String idenAnag, String idenEsame) throws Exception{
		String sql = "";
		sql = "insert into documenti_allegati ";
		sql = sql + "(IDEN_ANAG, DAT_DOC, DESCR, IDEN_ESAME, DOCUMENTO, URL_DOC)";
		sql = sql + " VALUES (";
		sql = sql + "'" + classStringUtil.repapici(idenAnag) + "',";
		// DAT_DOC is today's date, in whatever text form classStringUtil.data2str produces.
		sql = sql + "'" + classStringUtil.data2str(classStringUtil.getStringDataOggi())+ "',";
		sql = sql + "'CAREBOX DOCUMENT',";
		sql = sql + "'" + classStringUtil.repapici(idenEsame) + "',";
		// DOCUMENTO gets an empty blob; the report is reached through URL_DOC instead.
		sql = sql + "EMPTY_BLOB(),";
		sql = sql + "'" + classStringUtil.repapici("http://" + pC.CAREBOX_WEBSERVER + "/report/" + this.getPath() + "/report.pdf") + "'"; 
		sql = sql + ")";
		
		TableInsert tins = new TableInsert ();
		try {
			tins.insertQuery(user.db.getDataConnection(), sql);
		}catch (SqlQueryException ex){
			logToOutputConsole.writeLogToSystemOutput(this,"Can't insert sql: " + sql + '\n' + ex.getMessage() );
			ex.printStackTrace();
			// The exception is rethrown so that getCareboxIcon can remove the info row it has just
			// written.
			throw ex;
		}finally {
			try{tins.close(); tins = null;}catch (Exception ex){}
		}
	}	
	
	
		
}
