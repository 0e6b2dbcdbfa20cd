/*
 * Loads one row of VIEW_AMB_TAB_ESA, selected by numeric iden through a prepared statement, into
 * public string fields. The constructors run the lookup at once; an empty id skips the query and
 * only resets iden. Several optional columns are read one at a time, so a failure on one of them
 * leaves that field empty or gives it a default instead of failing the whole load.
 */
package rendaBex;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class classTabEsa {
	/**
	 * Supplied by the caller and not closed by this class.
	 */
	private Connection myConnessione= null;
	public String iden="";
	public String descr="";
	public String cdc="";
	public String cod_dec="";
	public String metodica="";
	public String javaProcessClass="";
	public String getImagesFromPacs="";
	public String ADDPROCESSEDTEXT_TO_REPORT="";
	public String ESECUZIONE_OBBLIGATORIA="";
	public String PADDING_DCM_IMG="";
	public String FATTORE_MOLT_DOSE="";
	public String DIDASCALIA_DEFAULT="";
	public String PROPRIETA="";
	
	public classTabEsa() {
	}
	/**
	 * Calls init with an empty id, so no query runs and every field stays empty.
	 */
	public classTabEsa(Connection myConn) throws RaltavikUtilException {
		this();
		this.myConnessione=myConn;
		try {
			init("");
		} catch (RaltavikUtilException e) {
			throw e;
		}
	}
	/**
	 * The id must be a decimal integer; anything else surfaces as an RaltavikUtilException from init.
	 */
	public classTabEsa(Connection myConn,String id) throws RaltavikUtilException {
		this.myConnessione=myConn;
		try {
			init(id);
		} catch (RaltavikUtilException e) {
			throw e;
		}
	}
	/**
	 * Only the first matching row is copied; with no match the fields keep their empty defaults.
	 * Query failures are wrapped in RaltavikUtilException, with the query text in the message
	 * except for null-pointer cases.
	 */
	private void init(String id) throws RaltavikUtilException {
		String query="";
		String filtro="";
		ResultSet rs=null;
		TableResultSet rsTabella=null;
		PreparedStatement pstmt=null;
		if (id.equalsIgnoreCase("")) this.iden="";
		else
		{
			try {
				query="Select * from VIEW_AMB_TAB_ESA ";
				query+=" Where iden= ?";
				rsTabella= new TableResultSet();
				pstmt=myConnessione.prepareStatement(query);
				// The parsed id is bound as a parameter, so "12" runs the query with iden = 12,
				// while "12a" throws NumberFormatException before anything executes.
				pstmt.setInt(1, Integer.parseInt(id));

				rs=pstmt.executeQuery();

				classRsUtil rsutil = new classRsUtil();
				if (rs.next()) {
					this.iden=rsutil.returnStringFromRs(rs,"iden");
					this.descr=rsutil.returnStringFromRs(rs,"descr");
					this.cdc=rsutil.returnStringFromRs(rs,"cdc");
					this.cod_dec=rsutil.returnStringFromRs(rs,"cod_dec");
					
					this.javaProcessClass=rsutil.returnStringFromRs(rs,"javaProcessClass");
					this.metodica=rsutil.returnStringFromRs(rs,"metodica");
					this.getImagesFromPacs=rsutil.returnStringFromRs(rs,"getImagesFromPacs");
					// When reading an optional column throws, ADDPROCESSEDTEXT_TO_REPORT,
					// DIDASCALIA_DEFAULT and PROPRIETA stay empty, ESECUZIONE_OBBLIGATORIA becomes
					// N, and FATTORE_MOLT_DOSE and PADDING_DCM_IMG become 1.
					try {
						this.ADDPROCESSEDTEXT_TO_REPORT=rsutil.returnStringFromRs(rs,"ADDPROCESSEDTEXT_TO_REPORT");
					}catch(Exception e)
					{}
					try {
						this.ESECUZIONE_OBBLIGATORIA=rsutil.returnStringFromRs(rs,"ESECUZIONE_OBBLIGATORIA");
					}catch(Exception e)
					{
						this.ESECUZIONE_OBBLIGATORIA="N";
					}
					try {
						this.FATTORE_MOLT_DOSE=rsutil.returnStringFromRs(rs,"FATTORE_MOLT_DOSE");
					}catch(Exception e)
					{
						this.FATTORE_MOLT_DOSE="1";
						System.out.println("NON esiste il campo FATTORE_MOLT_DOSE in tab_esa!!");
					}
					try {
						this.PADDING_DCM_IMG=rsutil.returnStringFromRs(rs,"PADDING_DCM_IMG");
					}catch(Exception e)
					{
						this.PADDING_DCM_IMG="1";
						System.out.println("NON esiste il campo PADDING_DCM_IMG in tab_esa!!");
					}
					try {
						this.DIDASCALIA_DEFAULT=rsutil.returnStringFromRs(rs,"DIDASCALIA_DEFAULT");
					}catch(Exception e)
					{
						System.out.println("NON esiste il campo DIDASCALIA_DEFAULT in tab_esa!!");
					}
					try {
						this.PROPRIETA=rsutil.returnStringFromRs(rs,"PROPRIETA");
					}catch(Exception e)
					{
						System.out.println("NON esiste il campo PROPRIETA in tab_esa!!");
					}
				}			
			} catch (NullPointerException npe) {
				RaltavikUtilException imE = new RaltavikUtilException(npe);
				npe.printStackTrace();
				throw imE;
			} catch (Exception e) {
				RaltavikUtilException imE = new RaltavikUtilException(this,"Errore SQL " + query);
				e.printStackTrace();
				throw imE;
			} finally {
				// Close errors are ignored so they cannot replace the lookup's result or its
				// exception.
				try {
					pstmt.close(); pstmt=null;
					rs.close(); rs=null;
					rsTabella.close(); rsTabella=null;
				} catch (Exception e2) {
					
				}
			}
		}
	}
}
