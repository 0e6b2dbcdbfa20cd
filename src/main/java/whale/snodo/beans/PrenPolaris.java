/*
 * Builds an auto-login redirect into POLARIS for a patient. It maps IDEN_ANAG to the POLARIS
 * patient identifier, finds the cod_dec of the cost centre matching the ward of exam IDEN_ESAME in
 * the local data, and uses that code to find the tab_pro iden on the POLARIS pool. FUNZIONE, the
 * identifier and that iden go into the URL that output sends as a redirect. All four request
 * parameters are read with no fallback values.
 */
package whale.snodo.beans;

import raltavik.sql.dbConnections;

import rendaBex.classRsUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbUtils;
import calrorio.servlets.RaltavikServletException;

import whale.core.database.PoolFactory;
import whale.snodo.SnodoBean;
import whale.snodo.lib.Paziente;

public class PrenPolaris extends SnodoBean {

	private String IDEN_ANAG, IDEN_ESAME, REDIRECT, APPLICATION_ID = "POLARIS", FUNZIONE;
	
	public PrenPolaris(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(servletContext, request, response);
	}

	@Override
	public void checkRequest() throws Exception {
		this.IDEN_ANAG = getRequestParameter("IDEN_ANAG");
		this.DO = getRequestParameter("DO");
		this.FUNZIONE = getRequestParameter("FUNZIONE");
		this.IDEN_ESAME = getRequestParameter("IDEN_ESAME");
	}

	@Override
	public void work() throws RaltavikServletException {
		Connection connectionRaltavik = null;
		Connection connection = null;
		ResultSet rs=null;
		// cod_dec and iden_pro start empty, so a missing row leaves them as "" rather than null.
		String iden_anag_polaris, cod_dec="", iden_pro ="";
		classRsUtil utilita= new classRsUtil();
		PreparedStatement pstmt = null;
		PreparedStatement pstmtAncillary =null;
		try{
			connectionRaltavik = new dbConnections().getDataConnection();
			connection = PoolFactory.getPolarisDati(session);
			iden_anag_polaris = Paziente.getRemoteAnagIden(connectionRaltavik, connection, IDEN_ANAG, APPLICATION_ID);
			pstmt =  connectionRaltavik.prepareStatement("Select cod_dec From Centri_Di_Costo Where cod_cdc = (select reparto from esami where iden = ?)");
			// IDEN_ESAME must be numeric; otherwise parseInt throws NumberFormatException, which
			// is logged and leaves REDIRECT null.
			pstmt.setInt(1, Integer.parseInt(this.IDEN_ESAME));
			rs = pstmt.executeQuery();
			if(rs.next()){
				cod_dec = utilita.returnStringFromRs(rs, "cod_dec");
			}
			// The POLARIS lookup runs only when a code was found in the first query.
			if (!cod_dec.equalsIgnoreCase("")) {
				pstmtAncillary=connection.prepareStatement("select iden from tab_pro where cod_dec =?");
				pstmtAncillary.setString(1, cod_dec);
				rs = pstmtAncillary.executeQuery();
			}
			if(rs.next()){			
		    	iden_pro=utilita.returnStringFromRs(rs, "iden");
				}
			// If any earlier step throws, REDIRECT stays null and output passes null to
			// outputRedirect.
			REDIRECT = getUrlAutoLoginPolaris(this.FUNZIONE, iden_anag_polaris, iden_pro);	
			}
		catch (Exception e) {
			super.log.error(e);
		} finally {
			// Each close has its own try, so one failing close does not keep the other statements
			// and both connections from being closed.
			try {
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			} catch (Exception e) {
			}
			try {
				if (pstmtAncillary != null) {
					pstmtAncillary.close();
					pstmtAncillary = null;
				}
			} catch (Exception e) {
			}
			
			
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} catch (Exception e) {
			}
			DbUtils.close(connectionRaltavik);
			DbUtils.close(connection);
		}	
	}

	public void output() throws IOException {
		outputRedirect(REDIRECT);
	}

}
