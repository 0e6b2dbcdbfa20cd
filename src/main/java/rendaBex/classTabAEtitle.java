/*
 * Loads one row of VIEW_TAB_AETITLE, chosen either by numeric iden or by descr, into public string
 * fields. It can then open a second JDBC connection from the connection string, user and password
 * held in that row. Each argument-taking constructor stores the given connection and runs the
 * lookup at once, so getRelatedConnection only has data to work with after such a constructor has
 * filled the fields. Lookup errors surface as RaltavikUtilException, while connection errors are
 * logged and become a null return.
 */
package rendaBex;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import velsaRia.logToOutputConsole;

public class classTabAEtitle {
	/**
	 * Borrowed from the caller and used only for the lookup query; this class never closes it.
	 */
	private Connection myConnessione= null;
	public String iden="";
	public String descr="";
	public String alt_descr="";
	public String deleted="";
	public String db_driver_sysv="";
	public String conn_string_db_sysv="";
	public String view_db_sysv="";
	public String user_db_sysv="";
	public String pwd_db_sysv="";
	public String node_name="";
	/**
	 * Kept as text; getRelatedConnection parses it and falls back to 2000 when it is not an
	 * integer.
	 */
	public String TIMEOUTCONN="";
	public String URL_WADO="";
	public String view_instance_uid="";
	public String ip_dicom="";
	public String porta_dicom="";
	public String javaclass_dicom_retrieve = "";
	private static Logger LOG = null;
	static
	{
		LOG = LoggerFactory.getLogger(classTabAEtitle.class);
	}		

	public classTabAEtitle() {
	}
	public classTabAEtitle(Connection myConn,int idAeTitle) throws RaltavikUtilException {
		this();
		this.myConnessione=myConn;
		try {
			initFirst(idAeTitle);
		} catch (RaltavikUtilException e) {
			throw e;
		}
	}
	public classTabAEtitle(Connection myConn,String descrizione) throws RaltavikUtilException {
		this();
		this.myConnessione=myConn;
		try {
			initFirst(descrizione);
		} catch (RaltavikUtilException e) {
			throw e;
		}
	}

	/**
	 * Runs the query with the given WHERE clause and copies only the first row into the fields;
	 * when no row matches, the fields keep their earlier values, which are empty strings on a
	 * fresh object.
	 */
	private void init(String filtro) throws RaltavikUtilException {
		String query="";
		ResultSet rs=null;
		TableResultSet rsTabella=null;
		try {
			query="Select * from VIEW_TAB_AETITLE "+filtro;
			
			LOG.debug( query);
			rsTabella= new TableResultSet();
			rs=rsTabella.returnResultSet(myConnessione, query);
			
			classRsUtil rsutil = new classRsUtil();
			if (rs.next()) {
				iden=rsutil.returnStringFromRs(rs,"iden");
				descr=rsutil.returnStringFromRs(rs,"descr");
				deleted=rsutil.returnStringFromRs(rs,"deleted");
				
					conn_string_db_sysv=rsutil.returnStringFromRs(rs,"conn_string_db_sysv");
				view_db_sysv=rsutil.returnStringFromRs(rs,"view_db_sysv");
				user_db_sysv=rsutil.returnStringFromRs(rs,"user_db_sysv");
				pwd_db_sysv=rsutil.returnStringFromRs(rs,"pwd_db_sysv");
				db_driver_sysv=rsutil.returnStringFromRs(rs,"db_driver_sysv");
				node_name=rsutil.returnStringFromRs(rs,"node_name");
				
				URL_WADO=rsutil.returnStringFromRs(rs, "URL_WADO");
				view_instance_uid=rsutil.returnStringFromRs(rs, "view_instance_uid");
				TIMEOUTCONN=rsutil.returnStringFromRs(rs, "TIMEOUTCONN");

				// The three DICOM columns are read one by one, so a view without them only logs a
				// warning and leaves the field empty instead of failing the whole lookup.
				try {
					ip_dicom = rsutil.returnStringFromRs(rs, "ip_dicom");
				}catch(Exception e) {
					LOG.warn("tab_aetitle.ip_dicom non esiste");
				}
				try {
					porta_dicom = rsutil.returnStringFromRs(rs, "porta_dicom");
				}catch(Exception e) {
					LOG.warn("tab_aetitle.porta_dicom non esiste");
				}
				try {
					javaclass_dicom_retrieve = rsutil.returnStringFromRs(rs, "javaclass_dicom_retrieve");
				}catch(Exception e) {
					LOG.warn("tab_aetitle.javaclass_dicom_retrieve non esiste");
				}
			}			
		} catch (NullPointerException npe) {
			// Both catch blocks wrap the cause in RaltavikUtilException; the generic one also puts
			// the query text in the message.
			RaltavikUtilException imE = new RaltavikUtilException(npe);
			LOG.error("Errore null pointer su classTabAeTitle "+query);
			throw imE;
		} catch (Exception e) {
			RaltavikUtilException imE = new RaltavikUtilException(this,"Errore SQL " + query);
			LOG.error( "Errore SQL " + query);
			throw imE;
		} finally {
			// Close errors are swallowed so they cannot replace the result or the exception from
			// the try block.
			try {
				if (rs != null) { rs.close(); rs=null; }
				if (rsTabella != null) { rsTabella.close(); rsTabella=null; }
			} catch (Exception e2) {
			}
		}
	}
	
	private void initFirst(int idAeTitle) throws RaltavikUtilException {
		String filtro="";
		try {
			// The int is concatenated directly into the clause; for 42 it becomes " Where
			// iden=42".
			filtro=" Where iden="+String.valueOf(idAeTitle);
			init(filtro);
		} catch (RaltavikUtilException e) {
			throw e;
		}
	}
	
	private void initFirst(String descrizione) throws RaltavikUtilException {
		String filtro="";
		try {
			// single quotes doubled so the value stays inside the SQL literal
			String descrSql = (descrizione == null) ? null : descrizione.replace("'", "''");
			// For A'B the clause reads " Where descr='A''B'"; a null description concatenates as
			// the text null, giving descr='null'.
			filtro=" Where descr='" + descrSql+"'";
			init(filtro);
		} catch (RaltavikUtilException e) {
			throw e;
		}
	}

	/**
	 * Returns a new connection owned by the caller, or null when conn_string_db_sysv is empty or
	 * the connection attempt throws.
	 */
	public Connection getRelatedConnection() {
		Connection myLocalConnection = null;
		java.util.Properties info = null;
		int timeout = 2000;
		String out = null;
		try {
			if ((!this.conn_string_db_sysv.equalsIgnoreCase(""))) {
				try{
					// A TIMEOUTCONN of 30 gives 30; an empty or non-numeric value throws
					// NumberFormatException, which is logged, and the 2000 default stays.
					timeout = Integer.parseInt(this.TIMEOUTCONN);
				}catch (NumberFormatException e)
				{
					logToOutputConsole.writeLogToSystemOutput("getRelatedConnection", "Errore conversione timeout - Error: " +e.getMessage());
				}
  				// DriverManager's login timeout is in seconds and is static, so it also applies to
  				// other connections opened later through DriverManager in the same process.
  				DriverManager.setLoginTimeout(timeout);
				info = new java.util.Properties();
				info.put("user", this.user_db_sysv);
				LOG.debug("User: {}", this.user_db_sysv);
				info.put("password", this.pwd_db_sysv);
				LOG.debug("pwd: ***");
				LOG.debug("conn_string: {}", this.conn_string_db_sysv);				
				myLocalConnection = DriverManager.getConnection(this.conn_string_db_sysv, info);
				LOG.debug( "connected");
			}
		} catch (Exception e) {
			myLocalConnection = null;
			LOG.error( "Error getting related connection.");
		}
		return myLocalConnection;
	}
}
