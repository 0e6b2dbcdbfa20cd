package oraclestandin.procedure;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the database functions of images and documents (Oracle PL/SQL in the real
 * database), as Java methods behind H2 aliases (db/schema/12-immagini.sql).
 */
public final class ProcedureImmagini {

	private ProcedureImmagini() {
	}

	/**
	 * DATETIMECONVERTER(valore, formato_da, formato_a): a date written in one format written in
	 * another (Oracle masks YYYY MM DD HH24 MI SS); null when the value is empty or does not match.
	 */
	public static String dateTimeConverter(String valore, String da, String a) {
		if (valore == null || valore.trim().isEmpty())
			return null;
		try {
			SimpleDateFormat in = new SimpleDateFormat(maschera(da));
			in.setLenient(false);
			return new SimpleDateFormat(maschera(a)).format(in.parse(valore.trim()));
		} catch (ParseException | IllegalArgumentException e) {
			return null;
		}
	}

	private static String maschera(String oracle) {
		return oracle.toUpperCase().replace("YYYY", "yyyy").replace("DD", "dd").replace("HH24", "HH").replace("MI", "mm")
				.replace("SS", "ss");
	}

	/**
	 * AMB_INS_DOC_ALL(iden_anag, iden_esame, data, descrizione, documento, webuser, cdc, iden_tipo_doc,
	 * iden_tipo_disciplina, provenienza, medico_riferimento, altro_medico, iden_nosologico, esito OUT):
	 * the scanned document (its base64 text) attached to the patient and exam in DOCUMENTI_ALLEGATI;
	 * esito is the new document's iden.
	 */
	public static ResultSet ambInsDocAll(Connection conn, Integer idenAnag, Integer idenEsame, String data, String descr, Blob documento,
			String webuser, String cdc, String tipoDoc, String tipoDisciplina, String provenienza, String medicoRif, String altroMedico,
			Integer idenNosologico, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		long iden = StandInProcedure.nextval(conn, "SEQ_DOCUMENTI_ALLEGATI");
		try (PreparedStatement ps = conn.prepareStatement("insert into DOCUMENTI_ALLEGATI (IDEN, IDEN_ANAG, IDEN_ESAME, DAT_DOC, DESCR,"
				+ " MIME_TYPE, DOCUMENTO, WEBUSER, CDC, IDEN_TIPO_DOC) values (?, ?, ?, ?, ?, 'application/pdf', ?, ?, ?, ?)")) {
			ps.setLong(1, iden);
			ps.setObject(2, idenAnag);
			ps.setObject(3, idenEsame);
			ps.setString(4, data);
			ps.setString(5, descr);
			ps.setBlob(6, documento);
			ps.setString(7, webuser);
			ps.setString(8, cdc);
			ps.setString(9, tipoDoc);
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn, String.valueOf(iden));
	}

	/**
	 * AggiornaInserisciImmagine(iden, iden_esami, iden_esa, descrizione, immagine, esito OUT), called by
	 * AppImage.dwrImmaginiEsame.SalvaImmagine for the image iden opened in the applet: an image of the
	 * exam iden_esami is written over (description and image), any other one (a generic image of the exam
	 * type) is saved as a new image of the exam, with its mime type. esito is OK*iden of the image written,
	 * or KO*the reason.
	 */
	public static ResultSet aggiornaInserisciImmagine(Connection conn, Integer iden, Integer idenEsami, Integer idenEsa, String descr,
			String immagine, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		String esameImmagine;
		String mime;
		try (PreparedStatement ps = conn.prepareStatement("select IDEN_ESAMI, MIME_TYPE from IMMAGINI_ESAMI where IDEN = ?")) {
			ps.setObject(1, iden);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return StandInProcedure.outValues(conn, "KO*Immagine " + iden + " non trovata");
				esameImmagine = rs.getString(1);
				mime = rs.getString(2);
			}
		}
		if (String.valueOf(idenEsami).equals(esameImmagine)) {
			try (PreparedStatement ps = conn.prepareStatement("update IMMAGINI_ESAMI set DESCR = ?, IMMAGINE = ? where IDEN = ?")) {
				ps.setString(1, descr);
				ps.setString(2, immagine);
				ps.setObject(3, iden);
				ps.executeUpdate();
			}
			return StandInProcedure.outValues(conn, "OK*" + iden);
		}
		long nuovo = StandInProcedure.nextval(conn, "SEQ_IMMAGINI_ESAMI");
		try (PreparedStatement ps = conn.prepareStatement("insert into IMMAGINI_ESAMI (IDEN, IDEN_ESAMI, IDEN_ESA, DESCR, MIME_TYPE, IMMAGINE)"
				+ " values (?, ?, ?, ?, ?, ?)")) {
			ps.setLong(1, nuovo);
			ps.setObject(2, idenEsami);
			ps.setObject(3, idenEsa);
			ps.setString(4, descr);
			ps.setString(5, mime);
			ps.setString(6, immagine);
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn, "OK*" + nuovo);
	}

	/**
	 * GET_XML_PAZIENTE(iden_anag, xml OUT), called through XmlDB.ServletXmlDb (CONFIGURA_MODULI,
	 * modulo URL_PACKAGE): the patient's data as XML, or the error when the patient does not exist.
	 */
	public static ResultSet getXmlPaziente(Connection conn, String idenAnag, String xml) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		try (PreparedStatement ps = conn.prepareStatement("select COGN, NOME, DATA, SESSO, COD_FISC from ANAG where IDEN = ?")) {
			ps.setString(1, idenAnag);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return StandInProcedure.outValues(conn,
							"<RESPONSE><ERRORE><CODICE>-1</CODICE><DESCRIZIONE>Paziente non trovato</DESCRIZIONE></ERRORE></RESPONSE>");
				StringBuilder sb = new StringBuilder("<RESPONSE><PAZIENTE IDEN=\"").append(StandInProcedure.xml(idenAnag)).append("\">");
				String[] nomi = { "COGN", "NOME", "DATA", "SESSO", "COD_FISC" };
				for (int i = 0; i < nomi.length; i++)
					sb.append('<').append(nomi[i]).append('>').append(StandInProcedure.xml(rs.getString(i + 1))).append("</").append(nomi[i]).append('>');
				return StandInProcedure.outValues(conn, sb.append("</PAZIENTE></RESPONSE>").toString());
			}
		}
	}

	/**
	 * Rfid_inseriscieconfronta(iden_esame, cod_rfid, utente, forzato, esito OUT): the bracelet code read
	 * for the exam compared with the active bracelet of its patient (RFID_BRACCIALETTI) and written as
	 * the exam's next check (RFID_VERIFICHE); a forced check (forzato S) passes whatever the code.
	 * esito is OK*progr, or KO*the reason.
	 */
	public static ResultSet rfidInserisciEConfronta(Connection conn, Integer idenEsame, String codice, String utente, String forzato,
			String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		String atteso = null;
		try (PreparedStatement ps = conn.prepareStatement("select max(B.COD_RFID) from ESAMI E join RFID_BRACCIALETTI B"
				+ " on B.IDEN_ANAG = E.IDEN_ANAG and B.ATTIVO = 'S' where E.IDEN = ?")) {
			ps.setObject(1, idenEsame);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next())
					atteso = rs.getString(1);
			}
		}
		boolean uguale = atteso != null && atteso.equalsIgnoreCase(codice == null ? "" : codice.trim());
		boolean forzata = "S".equalsIgnoreCase(forzato);
		int progr = prossimoProgr(conn, idenEsame);
		try (PreparedStatement ps = conn.prepareStatement("insert into RFID_VERIFICHE (IDEN_ESAME, PROGR, DATA_VERIFICA, VERIFICA, UTENTE,"
				+ " NOTE) values (?, ?, to_char(sysdate, 'DD/MM/YYYY HH24:MI'), ?, ?, ?)")) {
			ps.setObject(1, idenEsame);
			ps.setInt(2, progr);
			ps.setString(3, uguale || forzata ? "OK" : "KO");
			ps.setString(4, utente);
			ps.setString(5, forzata ? "verifica forzata" : uguale ? null : "codice diverso");
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn, uguale || forzata ? "OK*" + progr : "KO*Codice del braccialetto diverso");
	}

	/**
	 * Rfid_updateNote(iden_esame, note, utente, progr): the note of a check of the exam (the check
	 * progr, the last one when progr is empty) and the user who wrote it.
	 */
	public static void rfidUpdateNote(Connection conn, Integer idenEsame, String note, String utente, String progr) throws SQLException {
		int p = progr == null || !progr.trim().matches("\\d+") ? prossimoProgr(conn, idenEsame) - 1 : Integer.parseInt(progr.trim());
		try (PreparedStatement ps = conn.prepareStatement("update RFID_VERIFICHE set NOTE = ?, UTENTE = ? where IDEN_ESAME = ? and PROGR = ?")) {
			ps.setString(1, note);
			ps.setString(2, utente);
			ps.setObject(3, idenEsame);
			ps.setInt(4, p);
			ps.executeUpdate();
		}
	}

	private static int prossimoProgr(Connection conn, Integer idenEsame) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("select nvl(max(PROGR), 0) + 1 from RFID_VERIFICHE where IDEN_ESAME = ?")) {
			ps.setObject(1, idenEsame);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		}
	}
}
