/*
 * Reads the patient's registry data as an XML document for the IDEN_ANAG request parameter, then
 * resolves the matching remote patient identifier through a second connection taken from the WHALE
 * data pool. checkRequest stores the parameter, work runs both lookups and keeps the result in
 * ID_RIS, and output writes nothing to the response.
 */
package whale.snodo.beans;

import java.io.IOException;
import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbUtils;
import calrorio.hub.HubEngine;
import calrorio.servlets.RaltavikServletException;

import org.jdom.Document;

import whale.core.database.PoolFactory;
import whale.snodo.SnodoBean;
import whale.snodo.lib.Paziente;

/**
 * Rilegge l'anagrafica del paziente e cerca gli eventuali IDEN_ANAG remoti in WHALE.
 */
public class Anagrafica extends SnodoBean {
	/**
	 * ID_RIS receives the remote identifier found by work; it stays null when IDEN_ANAG is absent
	 * or a lookup throws.
	 */
	String ID_RIS, risposta, iden_anag;

	public Anagrafica(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(servletContext, request, response);
	}

	@Override
	public void checkRequest() throws Exception {
		iden_anag = getRequestParameter("IDEN_ANAG");
	}

	@Override
	public void work() {
		// Without IDEN_ANAG no connection is opened at all.
		if (iden_anag != null) {
			Connection connection = null;
			Connection connection_whale_dati = null;
			try {
				connection = getDataConnection();
				Document xml_anagrafica = Paziente.getXmlAnagrafica(connection, iden_anag, HubEngine.WHALE);
				connection_whale_dati = PoolFactory.getWhaleDati(session);
				ID_RIS = Paziente.getRemoteAnagIden(connection_whale_dati, xml_anagrafica);
			} catch (Exception e) {
				// Errors are only logged, so the request still completes with ID_RIS unset.
				super.log.error(e);
			} finally {
				DbUtils.close(connection_whale_dati);
				DbUtils.close(connection);
			}
		}
	}

	@Override
	public void output() throws IOException {
	}

}
