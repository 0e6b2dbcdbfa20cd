package oraclestandin.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the stored procedures of the Synthema voice profiles and of the ambulatory record that
 * the Snodo opens (Oracle PL/SQL in the real database), as Java methods behind H2 aliases
 * (db/schema/14-integrazioni.sql).
 */
public final class ProcedureIntegrazioni {

	private ProcedureIntegrazioni() {
	}

	/**
	 * UPDATE_CLOB_SYNTHEMA(iden, col, testo): writes testo into the voice column ZIP_VOICE<col>
	 * (col 1..10) of the profile iden of TAB_PROFILI_SYNTHEMA, as CTAB_PROFILI_SYNTHEMA.updateTestoClob
	 * calls it for SynthMethod.updateClob.
	 */
	public static void updateClobSynthema(Connection conn, int iden, String col, String testo) throws SQLException {
		int n;
		try {
			n = Integer.parseInt(col == null ? "" : col.trim());
		} catch (NumberFormatException e) {
			throw new SQLException("Colonna non valida: ZIP_VOICE" + col);
		}
		if (n < 1 || n > 10) throw new SQLException("Colonna non valida: ZIP_VOICE" + col);
		try (PreparedStatement ps = conn.prepareStatement("UPDATE IMAGOWEB.TAB_PROFILI_SYNTHEMA SET ZIP_VOICE" + n + " = ? WHERE IDEN = ?")) {
			ps.setString(1, testo);
			ps.setInt(2, iden);
			if (ps.executeUpdate() == 0) throw new SQLException("Profilo " + iden + " non trovato");
		}
	}

	/**
	 * HUB_AMBU.GET_XML_CARTELLA_REQUEST(application_id, iden_anag, reparto, data_evento, utente), called
	 * by whale.snodo.beans.Cartella: the request that opens the ambulatory record of the patient in the
	 * ward on the date (HUB_CARTELLA.ANAG_CARTELLA_START); an unknown patient is an error.
	 */
	public static String getXmlCartellaRequest(Connection conn, String applicationId, String idenAnag, String reparto, String dataEvento,
			String utente) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("select IDEN from ANAG where IDEN = ?")) {
			ps.setString(1, idenAnag);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) throw new SQLException("Paziente " + idenAnag + " non trovato");
			}
		}
		return richiestaCartella(applicationId, idenAnag, reparto, dataEvento, utente, null, null);
	}

	/**
	 * HUB_AMBU.GET_XML_CARTELLA_REQUEST(application_id, iden_esame, utente, do): the same request for the
	 * patient, ward and date of the exam, with the exam and the action; an unknown exam is an error.
	 */
	public static String getXmlCartellaRequest(Connection conn, String applicationId, String idenEsame, String utente, String azione)
			throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("select IDEN_ANAG, REPARTO, DAT_ESA from ESAMI where IDEN = ?")) {
			ps.setString(1, idenEsame);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) throw new SQLException("Esame " + idenEsame + " non trovato");
				return richiestaCartella(applicationId, rs.getString(1), rs.getString(2), rs.getString(3), utente, idenEsame, azione);
			}
		}
	}

	private static String richiestaCartella(String applicationId, String idenAnag, String reparto, String dataEvento, String utente,
			String idenEsame, String azione) {
		StringBuilder sb = new StringBuilder("<REQUEST>");
		String[][] campi = { { "APPLICATION_ID", applicationId }, { "PROCEDURA", "ANAG_CARTELLA_START" }, { "IDEN_ANAG", idenAnag },
				{ "REPARTO", reparto }, { "DATA_EVENTO", dataEvento }, { "UTENTE", utente }, { "IDEN_ESAME", idenEsame }, { "DO", azione } };
		for (String[] c : campi)
			if (c[1] != null)
				sb.append('<').append(c[0]).append('>').append(StandInProcedure.xml(c[1]))
						.append("</").append(c[0]).append('>');
		return sb.append("</REQUEST>").toString();
	}

	/**
	 * HUB_CARTELLA.ANAG_CARTELLA_START(request, response OUT), called through the hub
	 * (calrorio.hub.HubEngine) with the request above: the access of the patient in the ward on the
	 * date, made (with the exam, if any) when there is none yet (CARTELLA_ACCESSI); the response carries its
	 * iden as /RESPONSE/CARTELLA/RESPONSE/IDEN_ACCESSO.
	 */
	public static ResultSet anagCartellaStart(Connection conn, String request, String response) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		String[] v = { valore(request, "IDEN_ANAG"), valore(request, "REPARTO"), valore(request, "DATA_EVENTO"), valore(request, "IDEN_ESAME") };
		if (v[0] == null) throw new SQLException("IDEN_ANAG mancante nella richiesta");
		String iden = null;
		try (PreparedStatement ps = conn.prepareStatement("select max(IDEN) from CARTELLA_ACCESSI where IDEN_ANAG = ? and decode(REPARTO, ?, 1, 0) = 1"
				+ " and decode(DATA_EVENTO, ?, 1, 0) = 1")) {
			for (int i = 0; i < 3; i++)
				ps.setString(i + 1, v[i]);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) iden = rs.getString(1);
			}
		}
		if (iden == null) {
			iden = String.valueOf(StandInProcedure.nextval(conn, "SEQ_CARTELLA_ACCESSI"));
			try (PreparedStatement ps = conn.prepareStatement("insert into CARTELLA_ACCESSI (IDEN, IDEN_ANAG, REPARTO, DATA_EVENTO, IDEN_ESAME,"
					+ " UTENTE) values (?, ?, ?, ?, ?, ?)")) {
				ps.setString(1, iden);
				for (int i = 0; i < v.length; i++)
					ps.setString(i + 2, v[i]);
				ps.setString(6, valore(request, "UTENTE"));
				ps.executeUpdate();
			}
		}
		return StandInProcedure.outValues(conn, "<RESPONSE><CARTELLA><RESPONSE><IDEN_ACCESSO>" + iden + "</IDEN_ACCESSO></RESPONSE></CARTELLA></RESPONSE>");
	}

	private static String valore(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml == null ? "" : xml);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
	}
}
