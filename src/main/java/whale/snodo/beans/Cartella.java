/*
 * Handles outpatient chart requests. When no IDEN_ACCESSO is given, a stored function builds a
 * chart request XML, a chart-start procedure on the WHALE data pool processes it, and the new
 * access identifier is read from its XML reply. The DO parameter then selects the action: OPEN
 * builds an auto-login redirect URL, GET reads one chart value through a file-based query, and
 * SAVE and SIGN only compose a confirmation text. output picks a redirect or text from the same DO
 * value, so checkRequest must have set DO before work and output run.
 */
package whale.snodo.beans;

import raltavik.sql.dbConnections;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbUtils;
import calrorio.hub.HubEngine;
import calrorio.servlets.RaltavikServletException;

import org.jdom.Document;
import org.jdom.Text;
import org.jdom.xpath.XPath;

import whale.core.database.PoolFactory;
import whale.generic.statements.StatementFromFile;
import whale.snodo.SnodoBean;
import whale.snodo.SnodoUtils;

/**
 * Bean delle cartelle ambulatoriali. Se necessario crea l'accesso del paziente e, in base al tipo
 * della chiamata, legge il dato di cartella o torna la redirezione all'apposita cartella.
 */
public class Cartella extends SnodoBean {
	String APPLICATION_ID = "WHALE";
	/**
	 * The null initializer applies only to OUTPUT; the other fields start as null anyway.
	 */
	String IDEN_ANAG, reparto, DATA_EVENTO, IDEN_ESAME, FUNZIONE, IDEN_ACCESSO, REDIRECT, OUTPUT = null;

	public Cartella(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(servletContext, request, response);
	}

	@Override
	public void checkRequest() throws Exception {
		// Each optional parameter is read in its own try, so a missing one becomes null without
		// stopping the rest; IDEN_ANAG, REPARTO and DATA_EVENTO share one block, so a failure on
		// any of them clears all three.
		try {
			IDEN_ACCESSO = getRequestParameter("IDEN_ACCESSO");
		} catch (Exception e) {
			IDEN_ACCESSO = null;
		}
		try {
			IDEN_ESAME = getRequestParameter("IDEN_ESAME");
		} catch (Exception e) {
			IDEN_ESAME = null;
		}
		try {
			IDEN_ANAG = getRequestParameter("IDEN_ANAG");
			reparto = getRequestParameter("REPARTO");
			DATA_EVENTO = getRequestParameter("DATA_EVENTO");

		} catch (Exception e) {
			DATA_EVENTO = null;
			reparto = null;
			IDEN_ANAG = null;
		}
		// DO has no fallback, so a failure here propagates out of checkRequest.
		this.DO = getRequestParameter("DO");
		try {
			this.FUNZIONE = getRequestParameter("FUNZIONE");
		} catch (Exception e) {
			// A missing FUNZIONE becomes "VUOTA", which is later sent both in the URL and in the
			// GET query.
			this.FUNZIONE = "VUOTA";
		}
	}

	@Override
	public void work() throws RaltavikServletException {
		Connection connection = null;
		CallableStatement cs = null;
		ResultSet rs = null;
		try {
			connection = new dbConnections().getDataConnection();
			if (IDEN_ACCESSO == null) { // creo l'accesso
				// Two overloads of the stored function are used: by patient, ward and event date
				// when no exam is given, otherwise by exam, login and the DO value.
				if (IDEN_ESAME == null) {
					cs = connection.prepareCall("begin ? := HUB_AMBU.GET_XML_CARTELLA_REQUEST(?,?,?,?,?); end;");
					cs.registerOutParameter(1, Types.CLOB);
					cs.setString(2, APPLICATION_ID);
					cs.setString(3, IDEN_ANAG);
					cs.setString(4, reparto);
					cs.setString(5, DATA_EVENTO);
					cs.setString(6, logged_user.login);
				} else {
					cs = connection.prepareCall("begin ? := HUB_AMBU.GET_XML_CARTELLA_REQUEST(?,?,?,?); end;");
					cs.registerOutParameter(1, Types.CLOB);
					cs.setString(2, APPLICATION_ID);
					cs.setString(3, IDEN_ESAME);
					cs.setString(4, logged_user.login);
					cs.setString(5, DO);
				}
				cs.execute();
				String xml = cs.getString(1);
				// This connection is closed in its own finally right after the procedure call,
				// separately from the outer cleanup.
				Connection conn = PoolFactory.getWhaleDati(session);
				Document output;
				try {
					output = HubEngine.callProcedure(conn, "HUB_CARTELLA.ANAG_CARTELLA_START", xml);
				} finally {
					DbUtils.close(conn);
				}
				// If the reply lacks this node, selectSingleNode yields null, getText throws, and
				// the outer catch logs it with IDEN_ACCESSO still null.
				XPath xp = XPath.newInstance("/RESPONSE/CARTELLA/RESPONSE/IDEN_ACCESSO/text()");
				Text iden_accesso = (Text) xp.selectSingleNode(output);
				IDEN_ACCESSO = iden_accesso.getText();
			}
			// A DO outside the Doable constants makes valueOf throw; here that is caught and
			// logged.
			switch (Doable.valueOf(DO)) {
			case OPEN:
				// String.valueOf turns a null value into the text "null"; for example IDEN_ACCESSO
				// 123 and FUNZIONE VUOTA give
				// "CARTELLAAMBULATORIO&IDEN_EVENTO=123&FUNZIONE=VUOTA".
				REDIRECT = getUrlAutoLoginWhale("CARTELLAAMBULATORIO&IDEN_EVENTO=" + URLEncoder.encode(String.valueOf(IDEN_ACCESSO), "UTF-8") + "&FUNZIONE=" + URLEncoder.encode(String.valueOf(FUNZIONE), "UTF-8"));
				if ("RICHIESTA".equalsIgnoreCase(FUNZIONE) && IDEN_ESAME != null) {
					Properties p = SnodoUtils.getDatiRichiestaAssociata(IDEN_ESAME, session);
					String iden_richiesta = p.getProperty("IDEN_RICHIESTA");
					// A linked request is passed by its id; otherwise the appointment date, time
					// and exam code are packed into one encoded DatiInterfunzione value, with '*'
					// separating the fields.
					if (iden_richiesta != null) {
						REDIRECT += "&IDEN_RICHIESTA=" + iden_richiesta;
					} else {
						REDIRECT += "&DatiInterfunzione=" + URLEncoder.encode("DataAppuntamento=" + p.getProperty("DAT_ESA") + "*OraAppuntamento=" + p.getProperty("ORA_ESA") + "*CODICI_ESTERNI=AMB_IDEN_ESAME:" + IDEN_ESAME, "UTF-8");
					}
				}
				break;
			case GET:
				StatementFromFile sff = null;
				try {
					sff = new StatementFromFile(session);
					// FUNZIONE and IDEN_ACCESSO twice are passed as positional values; only the
					// first column of the first row is kept.
					rs = sff.executeQuery("Cartella.xml", "getDatoCartella", new String[] {
						FUNZIONE, IDEN_ACCESSO, IDEN_ACCESSO
					});
					if (rs.next()) {
						OUTPUT = rs.getString(1);
					}
				} finally {
					try {
						sff.close();
					} catch (Exception e) {
					}
				}
				break;
			case SAVE:
			case SIGN:
				// Nothing is written for SAVE or SIGN; for example IDEN_ACCESSO 42 with DO SIGN
				// gives "Dati salvati per IDEN_ACCESSO 42 (SIGN)".
				OUTPUT = "Dati salvati per IDEN_ACCESSO " + IDEN_ACCESSO + " (" + DO + ")";
				break;
			}
		} catch (Exception e) {
			super.log.error(e);
		} finally {
			DbUtils.close(cs);
			DbUtils.close(connection);
		}
	}

	@Override
	public void output() throws IOException {
		// Every action other than OPEN writes OUTPUT as text, which is null when GET found no row.
		switch (Doable.valueOf(DO)) {
		case OPEN:
			outputRedirect(REDIRECT);
			break;
		default:
			outputText(OUTPUT);
		}
	}
}
