package oraclestandin.procedure;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the stored procedures and package functions of the worklist and reporting console
 * (Oracle PL/SQL in the real database), as Java methods behind H2 aliases (db/schema/02-worklist.sql).
 */
public final class ProcedureWorklist {

	private ProcedureWorklist() {
	}

	/**
	 * CDC.checkreparti(reparti, lista): how many of the comma separated wards of the row are in the
	 * comma separated list of the user's wards; 1 when the row names no ward (valid for all).
	 */
	public static int checkReparti(String reparti, String lista) {
		if (reparti == null || reparti.trim().isEmpty()) return 1;
		if (lista == null) return 0;
		int n = 0;
		for (String r : reparti.split(",")) {
			for (String u : lista.split(",")) {
				if (!r.trim().isEmpty() && r.trim().equalsIgnoreCase(u.trim())) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	/**
	 * getCDCUser(webuser, filtro): with filtro 'S' the SQL condition "CDC IN ('A','B')" on the wards of
	 * the user (imagoweb.web_cdc); "" when the user has none or filtro is not 'S'.
	 */
	public static String getCdcUser(Connection conn, String webuser, String filtro) throws SQLException {
		if (!"S".equalsIgnoreCase(filtro)) return "";
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement ps = conn.prepareStatement("select reparto from imagoweb.web_cdc where webuser = ? order by reparto")) {
			ps.setString(1, webuser);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) sb.append(sb.length() == 0 ? "" : ",").append("'").append(rs.getString(1).replace("'", "''")).append("'");
			}
		}
		return sb.length() == 0 ? "" : "CDC IN (" + sb + ")";
	}

	/**
	 * AMB_UPDREFTXT_HTML(iden_ref, testo, testo_rtf, testo_html, suggerimenti, suggerimenti_html,
	 * conclusioni, conclusioni_html, xml_module_output, html_module_output): writes the report's
	 * texts into reftxt (inserting the row the first time) and the module outputs into the
	 * dett_esami rows of the report's exams.
	 */
	public static ResultSet ambUpdRefTxtHtml(Connection conn, String idenRef, Clob testo, Clob testoRtf, Clob testoHtml,
			Clob sugg, Clob suggHtml, Clob concl, Clob conclHtml, Clob xmlOut, Clob htmlOut) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn);
		Object[] testi = { testo, testoRtf, testoHtml, sugg, suggHtml, concl, conclHtml };
		try (PreparedStatement ps = conn.prepareStatement("merge into reftxt (iden_ref, testo, testo_rtf, testo_html, suggerimenti,"
				+ " suggerimenti_html, conclusioni, conclusioni_html) key (iden_ref) values (?,?,?,?,?,?,?,?)")) {
			ps.setLong(1, Long.parseLong(idenRef));
			for (int i = 0; i < testi.length; i++) ps.setString(i + 2, StandInProcedure.testo(testi[i]));
			ps.executeUpdate();
		}
		try (PreparedStatement ps = conn.prepareStatement("update dett_esami set xml_module_output = ?, html_module_output = ?"
				+ " where iden in (select iden from esami where iden_ref = ?)")) {
			ps.setString(1, StandInProcedure.testo(xmlOut));
			ps.setString(2, StandInProcedure.testo(htmlOut));
			ps.setLong(3, Long.parseLong(idenRef));
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn);
	}

	/**
	 * UPD_TXT_VERREF_E_CONCL(iden_vr, iden_ref, testo, testo_html, suggerimenti, suggerimenti_html,
	 * conclusioni, conclusioni_html): writes the texts of the report version iden_vr of report iden_ref.
	 */
	public static ResultSet updTxtVerrefEConcl(Connection conn, String idenVr, String idenRef, Clob testo, Clob testoHtml,
			Clob sugg, Clob suggHtml, Clob concl, Clob conclHtml) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn);
		try (PreparedStatement ps = conn.prepareStatement("update versioni_referti set testo_referto = ?, testo_html = ?,"
				+ " suggerimenti = ?, suggerimenti_html = ?, conclusioni = ?, conclusioni_html = ? where iden_vr = ? and iden_ref = ?")) {
			Object[] testi = { testo, testoHtml, sugg, suggHtml, concl, conclHtml };
			for (int i = 0; i < testi.length; i++) ps.setString(i + 1, StandInProcedure.testo(testi[i]));
			ps.setLong(7, Long.parseLong(idenVr));
			ps.setLong(8, Long.parseLong(idenRef));
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn);
	}

	/**
	 * AMB_UPD_CLOB_DETT_ESAMI(iden_esame, xml_module_output, html_module_output): the console module's
	 * XML and HTML of the exam, in its dett_esami row (inserted the first time).
	 */
	public static ResultSet ambUpdClobDettEsami(Connection conn, String idenEsame, Clob xmlOut, Clob htmlOut) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn);
		try (PreparedStatement ps = conn.prepareStatement("merge into dett_esami (iden, xml_module_output, html_module_output) key (iden) values (?,?,?)")) {
			ps.setLong(1, Long.parseLong(idenEsame));
			ps.setString(2, StandInProcedure.testo(xmlOut));
			ps.setString(3, StandInProcedure.testo(htmlOut));
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn);
	}

	/**
	 * SP_UPD_CLOB_SCHEDA(iden_scheda, iden_esame, valore, tabella, colonna): writes valore into the
	 * column of the card's row of the table: the row iden_scheda, or the exam's row (iden_esame)
	 * when iden_scheda is empty.
	 */
	public static ResultSet spUpdClobScheda(Connection conn, String idenScheda, String idenEsame, Clob valore, String tabella,
			String colonna) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn);
		boolean perScheda = idenScheda != null && !idenScheda.isEmpty();
		try (PreparedStatement ps = conn.prepareStatement("update " + tabella + " set " + colonna + " = ? where "
				+ (perScheda ? "iden" : "iden_esame") + " = ?")) {
			ps.setString(1, StandInProcedure.testo(valore));
			ps.setLong(2, Long.parseLong(perScheda ? idenScheda : idenEsame));
			ps.executeUpdate();
		}
		return StandInProcedure.outValues(conn);
	}

	/** EMPTY_CLOB(): the empty CLOB that the code writes before it fills a column through a procedure. */
	public static String emptyClob() {
		return "";
	}

	/** EMPTY_BLOB(): the empty BLOB that the code writes before it fills a column through its locator. */
	public static byte[] emptyBlob() {
		return new byte[0];
	}

	/**
	 * Trigger after insert on REFERTI: the new report gets its empty text row in REFTXT, which
	 * rendaBex.classRefTxt loads and updateTestoClob then fills. Rows written by the seed files
	 * (the database owner builds the database) bring their own REFTXT rows.
	 */
	public static class NuovoRefTxt implements org.h2.api.Trigger {
		public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
			if ("SA".equalsIgnoreCase(conn.getMetaData().getUserName())) return;
			try (PreparedStatement ps = conn.prepareStatement("insert into reftxt (iden_ref) select ? from dual"
					+ " where not exists (select 1 from reftxt where iden_ref = ?)")) {
				ps.setObject(1, newRow[0]);
				ps.setObject(2, newRow[0]);
				ps.executeUpdate();
			}
		}
	}
}
