package oraclestandin.procedure;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the stored procedures of the exams (Oracle PL/SQL in the real database), as Java
 * methods behind H2 aliases (db/schema/05-esami.sql): the acceptance number, the warning on the
 * other bookings of the patient, the external codes of the exams, the merge of the exams of
 * two patients and the patient's age. Lists of exams arrive as text, the idens separated by ',' or '*'.
 */
public final class ProcedureEsami {

	private ProcedureEsami() {
	}

	/** ProgressivoAccettazione(n OUT): the next acceptance number (SEQ_PROGRESSIVO_ACCETTAZIONE). */
	public static ResultSet progressivoAccettazione(Connection conn, String n) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		return StandInProcedure.outValues(conn, StandInProcedure.nextval(conn, "SEQ_PROGRESSIVO_ACCETTAZIONE"));
	}

	/**
	 * sp_aggiorna_esami_num_pre(iden_esame): an exam saved without acceptance number gets the next
	 * one.
	 */
	public static void spAggiornaEsamiNumPre(Connection conn, int idenEsame) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("update ESAMI set NUM_PRE = SEQ_PROGRESSIVO_ACCETTAZIONE.NEXTVAL"
				+ " where IDEN = ? and NUM_PRE is null")) {
			ps.setInt(1, idenEsame);
			ps.executeUpdate();
		}
	}

	/**
	 * SP_EXTRA_ESAMI(extra_db, webuser, ip, idens): hands the saved exams to the outside system named
	 * by extra_db. The stand-in has no outside system: with no extra_db nothing is to be done,
	 * otherwise the call is refused.
	 */
	public static void spExtraEsami(Connection conn, String extraDb, String webuser, String ip, String idens)
			throws SQLException {
		if (extraDb != null && !extraDb.trim().isEmpty())
			throw new SQLException("SP_EXTRA_ESAMI: sistema esterno " + extraDb + " non disponibile");
	}

	/**
	 * SP_CONTROLLA_PRENOTAZIONI(iden_anag, idens, webuser, ip, warning OUT): the warning tells the
	 * other exams still booked for the patient (booked, not accepted, not deleted), besides idens.
	 */
	public static ResultSet spControllaPrenotazioni(Connection conn, int idenAnag, String idens, String webuser, String ip,
			String warning) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		List<Long> escludi = idens(idens);
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement ps = conn.prepareStatement("select E.IDEN, E.DAT_ESA, T.DESCR from ESAMI E left join TAB_ESA T on T.IDEN = E.IDEN_ESA"
				+ " where E.IDEN_ANAG = ? and E.PRENOTATO = '1' and nvl(E.ACCETTATO, '0') = '0' and nvl(E.DELETED, 'N') = 'N' order by E.DAT_ESA")) {
			ps.setInt(1, idenAnag);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					if (escludi.contains(rs.getLong(1))) continue;
					sb.append(sb.length() == 0 ? "Il paziente ha altri esami prenotati: " : ", ");
					sb.append(rs.getString(3)).append(" (").append(rs.getString(2)).append(')');
				}
			}
		}
		return StandInProcedure.outValues(conn, sb.toString());
	}

	/**
	 * SP_REGISTRA_CODICI_ESAMI(tipo, idens, arrivato_da, codici, nosologico): the external codes
	 * (COD1..COD10 of COD_EST_ESAMI, one row each exam), where the patient came from and the
	 * nosological number of the exams idens.
	 */
	public static void spRegistraCodiciEsami(Connection conn, String tipo, String idens, String arrivatoDa, Array codici,
			String nosologico) throws SQLException {
		Object[] cod = codici == null ? new Object[0] : (Object[]) codici.getArray();
		for (Long iden : idens(idens)) {
			try (PreparedStatement ps = conn.prepareStatement("update ESAMI set ARRIVATODA = ?, NOSOLOGICO = ? where IDEN = ?")) {
				ps.setString(1, arrivatoDa);
				ps.setString(2, nosologico);
				ps.setLong(3, iden);
				ps.executeUpdate();
			}
			StringBuilder set = new StringBuilder();
			for (int i = 1; i <= 10; i++) set.append(i > 1 ? ", " : "").append("COD").append(i).append(" = ?");
			int n;
			try (PreparedStatement ps = conn.prepareStatement("update COD_EST_ESAMI set " + set + " where IDEN_ESAME = ?")) {
				codici(ps, cod);
				ps.setLong(11, iden);
				n = ps.executeUpdate();
			}
			if (n == 0) {
				try (PreparedStatement ps = conn.prepareStatement("insert into COD_EST_ESAMI (COD1, COD2, COD3, COD4, COD5,"
						+ " COD6, COD7, COD8, COD9, COD10, IDEN_ESAME, IDEN) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
					codici(ps, cod);
					ps.setLong(11, iden);
					ps.setLong(12, iden);
					ps.executeUpdate();
				}
			}
		}
	}

	/**
	 * SP_MERGE_ESAMI(idens, iden_anag): moves the exams idens, with their reports, to the patient
	 * iden_anag.
	 */
	public static void spMergeEsami(Connection conn, String idens, int idenAnag) throws SQLException {
		for (Long iden : idens(idens)) {
			try (PreparedStatement ps = conn.prepareStatement("update ESAMI set IDEN_ANAG = ? where IDEN = ?")) {
				ps.setInt(1, idenAnag);
				ps.setLong(2, iden);
				ps.executeUpdate();
			}
			try (PreparedStatement ps = conn.prepareStatement("update REFERTI set IDEN_ANAG = ? where IDEN in"
					+ " (select IDEN_REF from ESAMI where IDEN = ?)")) {
				ps.setInt(1, idenAnag);
				ps.setLong(2, iden);
				ps.executeUpdate();
			}
		}
	}

	/** AGEINYEARS(data): the whole years from the birth date data (yyyymmdd) to today. */
	public static Integer ageInYears(String data) {
		Period eta = eta(data);
		return eta == null ? null : eta.getYears();
	}

	/** AGEINMONTHS(data): the whole months from the birth date data (yyyymmdd) to today. */
	public static Long ageInMonths(String data) {
		Period eta = eta(data);
		return eta == null ? null : eta.toTotalMonths();
	}

	// null for a birth date that is missing or not yyyymmdd
	private static Period eta(String data) {
		try {
			return data == null ? null : Period.between(LocalDate.parse(data.trim(), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now());
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	private static void codici(PreparedStatement ps, Object[] cod) throws SQLException {
		for (int i = 0; i < 10; i++) {
			Object c = i < cod.length ? cod[i] : null;
			ps.setString(i + 1, c == null || String.valueOf(c).trim().isEmpty() ? null : String.valueOf(c).trim());
		}
	}

	private static List<Long> idens(String lista) {
		List<Long> l = new ArrayList<Long>();
		if (lista == null) return l;
		for (String s : lista.split("[,*]")) {
			s = s.trim();
			if (s.matches("\\d+")) l.add(Long.valueOf(s));
		}
		return l;
	}
}
