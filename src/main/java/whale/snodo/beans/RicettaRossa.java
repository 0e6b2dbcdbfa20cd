/*
 * Maps IDEN_ANAG to the WHALE patient identifier through getRemoteAnagID1 and redirects to the
 * auto-login URL from getUrlAutoLoginRicettaRossa. The reparto, prest and quesito values are
 * appended to that URL, each URL-encoded. IDEN_ANAG, DO and FUNZIONE are required, while the other
 * three fall back to empty strings.
 */
package whale.snodo.beans;

import raltavik.sql.dbConnections;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbUtils;
import calrorio.servlets.RaltavikServletException;

import whale.core.database.PoolFactory;
import whale.snodo.SnodoBean;
import whale.snodo.lib.Paziente;

/**
 * "Server" per richieste di servizio tramite URL.
 */
public class RicettaRossa extends SnodoBean {

	private String IDEN_ANAG, REDIRECT, APPLICATION_ID = "WHALE", FUNZIONE, reparto,PREST,QUESITO;

	public RicettaRossa(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(servletContext, request, response);
	}

	@Override
	public void checkRequest() throws Exception {
		this.IDEN_ANAG = getRequestParameter("IDEN_ANAG");
		this.DO = getRequestParameter("DO");
		this.FUNZIONE = getRequestParameter("FUNZIONE");
		// Optional values fall back to "", so they still appear in the URL with an empty value,
		// for example "&reparto=", rather than being left out.
		try {
			this.reparto = getRequestParameter("REPARTO");
		} catch (Exception e) {
			this.reparto = "";
		}
		
		try {
			this.PREST = getRequestParameter("PREST");
		} catch (Exception e) {
			this.PREST = "";
		}
		try {
			this.QUESITO = getRequestParameter("QUESITO");
		} catch (Exception e) {
			this.QUESITO = "";
		}
	}

	@Override
	public void work() throws RaltavikServletException {
		Connection connection_raltavik = null;
		Connection connection = null;
		String iden_anag_whale;
		try {
			connection_raltavik = new dbConnections().getDataConnection();
			connection = PoolFactory.getWhaleDati(session);
			iden_anag_whale = Paziente.getRemoteAnagID1(connection_raltavik, connection, IDEN_ANAG, APPLICATION_ID);
			REDIRECT = getUrlAutoLoginRicettaRossa(this.FUNZIONE, iden_anag_whale);
			// Values are form-encoded as UTF-8; for example a QUESITO of "mal di testa" becomes
			// "mal+di+testa".
			REDIRECT += "&reparto=" + encodeParam(this.reparto);
			REDIRECT +="&prest=" + encodeParam(this.PREST);
			REDIRECT +="&quesito=" + encodeParam(this.QUESITO);
			
		} catch (Exception e) {
			// If the identifier lookup throws, REDIRECT stays null and output redirects with null.
			super.log.error(e);
		} finally {
			DbUtils.close(connection_raltavik);
			DbUtils.close(connection);
		}
	}

	public void output() throws IOException {
		outputRedirect(REDIRECT);
	}

	/**
	 * String.valueOf turns a null value into "null", so encode never receives null.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

}
