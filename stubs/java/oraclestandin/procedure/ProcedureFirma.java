package oraclestandin.procedure;

import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the database functions of the digital signature (Oracle PL/SQL in the real
 * database), as Java methods behind H2 aliases (db/schema/11-firma.sql).
 */
public final class ProcedureFirma {

	private ProcedureFirma() {
	}

	/**
	 * GetNCopie(funzione, reparto, pc, utente, iden_esame): the copies to print for the calling
	 * function and cost centre (NUM_COPIE of IMAGOWEB.CONFIGURA_STAMPE), 1 when none is set.
	 */
	public static String getNCopie(Connection conn, String funzione, String reparto, String pc, String utente, String idenEsame)
			throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(
				"select NUM_COPIE from IMAGOWEB.CONFIGURA_STAMPE where FUNZIONE_CHIAMANTE = ? and CDC = ?")) {
			ps.setString(1, funzione);
			ps.setString(2, reparto);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next() && rs.getString(1) != null && !rs.getString(1).trim().isEmpty())
					return rs.getString(1).trim();
			}
		}
		return "1";
	}

	/**
	 * IS_FUORI_REGIONE_ID_REF(iden_ref): 'S' when the patient of the report lives in another region
	 * (ANAG.CREG) than the one of the report's cost centre (CONFIGURA_REPARTO, key REGIONE), else 'N'.
	 */
	public static String isFuoriRegioneIdRef(Connection conn, Long idenRef) throws SQLException {
		if (idenRef == null)
			return "N";
		try (PreparedStatement ps = conn.prepareStatement("select A.CREG, C.VALORE from REFERTI R"
				+ " join ESAMI E on E.IDEN_REF = R.IDEN join ANAG A on A.IDEN = E.IDEN_ANAG"
				+ " left join IMAGOWEB.CONFIGURA_REPARTO C on C.REPARTO = R.REPARTO and C.CHIAVE = 'REGIONE'"
				+ " where R.IDEN = ?")) {
			ps.setLong(1, idenRef);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next() && rs.getString(1) != null && rs.getString(2) != null)
					return rs.getString(1).trim().equals(rs.getString(2).trim()) ? "N" : "S";
			}
		}
		return "N";
	}

	/**
	 * AMB_NuovaVersioneRefertoHtml(iden_ref, iden_per, iden_medico2, iden_medico_rif, testo, testo_rtf,
	 * testo_html, hash, xslt, xml_module_output, html_module_output, esito OUT): the report's text
	 * as the next version (PROGR) in VERSIONI_REFERTI, written by iden_per for the reporting doctor
	 * iden_medico_rif; esito is OK*iden_ref*progr*iden_vr, or Error*message.
	 */
	public static ResultSet ambNuovaVersioneRefertoHtml(Connection conn, Long idenRef, Long idenPer, Long idenMed2, Long idenMedRif,
			Clob testo, Clob testoRtf, Clob testoHtml, String hash, String xslt, Clob xmlOut, Clob htmlOut, String esito)
			throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		return StandInProcedure.outValues(conn, nuovaVersione(conn, idenRef, idenPer, idenMed2, idenMedRif, StandInProcedure.testo(testo), StandInProcedure.testo(testoHtml), hash, xslt));
	}

	/** sp_NuovaVersioneReferto(iden_ref, iden_per, iden_medico2, iden_medico_rif, testo, testo_rtf, hash, xslt, esito OUT): as above. */
	public static ResultSet spNuovaVersioneReferto(Connection conn, Long idenRef, Long idenPer, Long idenMed2, Long idenMedRif,
			Clob testo, Clob testoRtf, String hash, String xslt, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		return StandInProcedure.outValues(conn, nuovaVersione(conn, idenRef, idenPer, idenMed2, idenMedRif, StandInProcedure.testo(testo), null, hash, xslt));
	}

	/**
	 * sp_NuovaVersRefMultipla(iden_ref, esito OUT): the report's current text (REFTXT) as its next
	 * version, written by its reporting doctor, for the multiple and SISS signature; esito as above.
	 */
	public static ResultSet spNuovaVersRefMultipla(Connection conn, Long idenRef, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		return StandInProcedure.outValues(conn, versioneDelTesto(conn, idenRef, null));
	}

	/** AggiungiVersioneReferto(iden_ref, iden_per, esito OUT): as sp_NuovaVersRefMultipla, written and signed by iden_per. */
	public static ResultSet aggiungiVersioneReferto(Connection conn, Long idenRef, Long idenPer, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		return StandInProcedure.outValues(conn, versioneDelTesto(conn, idenRef, idenPer));
	}

	private static String versioneDelTesto(Connection conn, Long idenRef, Long idenPer) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("select R.IDEN_MED, R.IDEN_MED2, T.TESTO, T.TESTO_HTML, R.HASH_REFERTO, R.XSLT"
				+ " from REFERTI R left join REFTXT T on T.IDEN_REF = R.IDEN where R.IDEN = ?")) {
			ps.setObject(1, idenRef);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return "Error*referto " + idenRef + " non trovato";
				Long medico = idenPer != null ? idenPer : rs.getObject(1, Long.class);
				return nuovaVersione(conn, idenRef, medico, rs.getObject(2, Long.class), medico, rs.getString(3), rs.getString(4),
						rs.getString(5), rs.getString(6));
			}
		}
	}

	/**
	 * UPD_REF_FIRMATOv2(iden_ref, iden_per, stato, documento, esito OUT): the document of the newest
	 * version of the report, if not signed yet: with stato N (NON FIRMATO) its unsigned PDF, else its signed
	 * one, the report being signed from then on. esito is OK*iden_ref*progr, or KO*message.
	 */
	public static ResultSet updRefFirmatoV2(Connection conn, Long idenRef, Long idenPer, String stato, Blob documento, String esito)
			throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		return StandInProcedure.outValues(conn, firma(conn, idenRef, stato, documento == null ? null : documento.getBytes(1, (int) documento.length())));
	}

	/**
	 * UPD_REF_FIRMATO_DAO(iden_ref, iden_per, stato, api, documento, log, esito OUT): as UPD_REF_FIRMATOv2,
	 * the signature's API and log message (the certificate) kept in SISS_LOG.
	 */
	public static ResultSet updRefFirmatoDao(Connection conn, Long idenRef, Long idenPer, String stato, String api, Blob documento,
			String log, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		String r = firma(conn, idenRef, stato, documento == null ? null : documento.getBytes(1, (int) documento.length()));
		if (r.startsWith("OK"))
			log(conn, String.valueOf(idenRef), api, log, null, null);
		return StandInProcedure.outValues(conn, r);
	}

	/** ElaboraXMLSanter(iden_ref, iden_per, stato, xml, esito OUT): as UPD_REF_FIRMATOv2, the document being the XML of the signature. */
	public static ResultSet elaboraXmlSanter(Connection conn, String idenRef, String idenPer, String stato, Clob xml, String esito)
			throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		String x = StandInProcedure.testo(xml);
		return StandInProcedure.outValues(conn, firma(conn, Long.valueOf(idenRef.trim()), stato, x == null ? null : x.getBytes(StandardCharsets.UTF_8)));
	}

	private static String firma(Connection conn, Long idenRef, String stato, byte[] documento) throws SQLException {
		boolean firmato = stato == null || !stato.trim().toUpperCase().startsWith("N");
		try (PreparedStatement ps = conn.prepareStatement("select V.PROGR from VERSIONI_REFERTI V where V.IDEN_REF = ? and V.DELETED = 'N'"
				+ " and nvl(V.PDF_FIRMATO_CREATO, 'N') = 'N' and V.PROGR = (select max(W.PROGR) from VERSIONI_REFERTI W"
				+ " where W.IDEN_REF = V.IDEN_REF and W.DELETED = 'N')")) {
			ps.setObject(1, idenRef);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return "KO*nessuna versione da firmare del referto " + idenRef;
				long progr = rs.getLong(1);
				try (PreparedStatement up = conn.prepareStatement(firmato
						? "update VERSIONI_REFERTI set PDF_FIRMATO = ?, PDF_FIRMATO_CREATO = 'S', DATA_ORA_FIRMA = sysdate where IDEN_REF = ? and PROGR = ?"
						: "update VERSIONI_REFERTI set PDF_NON_FIRMATO = ?, PDF_NF_CREATO = 'S' where IDEN_REF = ? and PROGR = ?")) {
					up.setBytes(1, documento);
					up.setLong(2, idenRef);
					up.setLong(3, progr);
					up.executeUpdate();
				}
				if (firmato)
					try (PreparedStatement up = conn.prepareStatement("update REFERTI set FIRMATO = 'S' where IDEN = ?")) {
						up.setLong(1, idenRef);
						up.executeUpdate();
					}
				return "OK*" + idenRef + "*" + progr;
			}
		}
	}

	/**
	 * SP_SISS_LOG(iden_ref, api, messaggio, richiesta, risposta, iden_log OUT): the exchange with SISS
	 * for the report (or the reports, iden_ref@iden_ref) kept in SISS_LOG; iden_log is its row.
	 */
	public static ResultSet spSissLog(Connection conn, String idenRef, String api, String messaggio, Clob richiesta, Clob risposta,
			String idenLog) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		return StandInProcedure.outValues(conn, log(conn, idenRef, api, messaggio, StandInProcedure.testo(richiesta), StandInProcedure.testo(risposta)));
	}

	private static long log(Connection conn, String idenRef, String api, String messaggio, String richiesta, String risposta) throws SQLException {
		long iden = StandInProcedure.nextval(conn, "SEQ_SISS_LOG");
		try (PreparedStatement ps = conn.prepareStatement("insert into SISS_LOG (IDEN, IDEN_REF, API, MESSAGGIO, RICHIESTA, RISPOSTA)"
				+ " values (?, ?, ?, ?, ?, ?)")) {
			ps.setLong(1, iden);
			ps.setString(2, idenRef);
			ps.setString(3, api);
			ps.setString(4, messaggio);
			ps.setString(5, richiesta);
			ps.setString(6, risposta);
			ps.executeUpdate();
		}
		return iden;
	}

	private static String nuovaVersione(Connection conn, Long idenRef, Long idenPer, Long idenMed2, Long idenMedRif,
			String testo, String testoHtml, String hash, String xslt) throws SQLException {
		if (idenRef == null)
			return "Error*referto non indicato";
		try (PreparedStatement ps = conn.prepareStatement("select count(*) from REFERTI where IDEN = ?")) {
			ps.setLong(1, idenRef);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				if (rs.getInt(1) == 0)
					return "Error*referto " + idenRef + " non trovato";
			}
		}
		long progr;
		try (PreparedStatement ps = conn.prepareStatement("select nvl(max(PROGR), 0) + 1 from VERSIONI_REFERTI where IDEN_REF = ?")) {
			ps.setLong(1, idenRef);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				progr = rs.getLong(1);
			}
		}
		long idenVr = StandInProcedure.nextval(conn, "SEQ_VERSIONI_REFERTI");
		try (PreparedStatement ps = conn.prepareStatement("insert into VERSIONI_REFERTI (IDEN_VR, IDEN_REF, PROGR, IDEN_OPE, IDEN_MEDR, IDEN_MEDR2,"
				+ " DAT_REF, ORA_REF, TESTO_REFERTO, TESTO_HTML, HASH, XSLT, DELETED, PDF_NF_CREATO, PDF_FIRMATO_CREATO)"
				+ " values (?, ?, ?, ?, ?, ?, to_char(sysdate, 'YYYYMMDD'), to_char(sysdate, 'HH24:MI'), ?, ?, ?, ?, 'N', 'N', 'N')")) {
			ps.setLong(1, idenVr);
			ps.setLong(2, idenRef);
			ps.setLong(3, progr);
			ps.setObject(4, idenPer);
			ps.setObject(5, idenMedRif);
			ps.setObject(6, idenMed2);
			ps.setString(7, testo);
			ps.setString(8, testoHtml);
			ps.setString(9, hash);
			ps.setString(10, xslt);
			ps.executeUpdate();
		}
		return "OK*" + idenRef + "*" + progr + "*" + idenVr;
	}

	/**
	 * RimuoviVersioneReferto(iden_ref, esito OUT): a signature given up removes the newest version of
	 * the report that is not signed yet (DELETED = 'S'); esito is OK*iden_ref*progr, or Error*message.
	 */
	public static ResultSet rimuoviVersioneReferto(Connection conn, Long idenRef, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		try (PreparedStatement ps = conn.prepareStatement("select max(PROGR) from VERSIONI_REFERTI where IDEN_REF = ?"
				+ " and DELETED = 'N' and nvl(PDF_FIRMATO_CREATO, 'N') = 'N'")) {
			ps.setObject(1, idenRef);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				if (rs.getObject(1) == null)
					return StandInProcedure.outValues(conn, "Error*nessuna versione da rimuovere");
				long progr = rs.getLong(1);
				try (PreparedStatement up = conn.prepareStatement("update VERSIONI_REFERTI set DELETED = 'S' where IDEN_REF = ? and PROGR = ?")) {
					up.setLong(1, idenRef);
					up.setLong(2, progr);
					up.executeUpdate();
				}
				return StandInProcedure.outValues(conn, "OK*" + idenRef + "*" + progr);
			}
		}
	}

	/**
	 * SISS_SP_GENERAXML(procedura, condizione, xml OUT): the data of the SISS request procedura for the
	 * report of condizione (iden_ref=N): report id, patient's tax code, obscuring, authorisation and
	 * notes of the DAO, as XML elements.
	 */
	public static ResultSet sissSpGeneraXml(Connection conn, String procedura, String condizione, String xml) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		long idenRef = Long.parseLong(condizione.replaceAll("(?i)\\s*iden_ref\\s*=\\s*", "").trim());
		StringBuilder out = new StringBuilder("<tipoRichiesta>" + StandInProcedure.xml(procedura) + "</tipoRichiesta>");
		try (PreparedStatement ps = conn.prepareStatement("select R.IDEN, A.COD_FISC, R.OSCURAMENTO, R.AUTORIZZAZIONE, R.NOTE_REPE"
				+ " from REFERTI R left join ESAMI E on E.IDEN_REF = R.IDEN left join ANAG A on A.IDEN = E.IDEN_ANAG where R.IDEN = ?")) {
			ps.setLong(1, idenRef);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next())
					out.append("<idReferto>").append(rs.getLong(1)).append("</idReferto><dao><codiceFiscale>").append(StandInProcedure.xml(rs.getString(2)))
							.append("</codiceFiscale><oscuramento>").append(StandInProcedure.xml(rs.getString(3))).append("</oscuramento><autorizzazione>")
							.append(StandInProcedure.xml(rs.getString(4))).append("</autorizzazione><note>").append(StandInProcedure.xml(rs.getString(5))).append("</note></dao>");
			}
		}
		return StandInProcedure.outValues(conn, out.toString());
	}
}
