package oraclestandin.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * STAND-IN for the stored procedures of the agendas, the consultation calendar and the statistics
 * (Oracle PL/SQL in the real database), as Java methods behind H2 aliases (db/schema/07-agende.sql).
 * An agenda is one day of a template day of an area (IMP_SALE) with its time slots
 * (DETTAGLIO_IMP_SALE); the results for the pages go into the user's TAB_WORK rows.
 */
public final class ProcedureAgende {

	private static final String[] GIORNI = { "Dom", "Lun", "Mar", "Mer", "Gio", "Ven", "Sab" };

	private ProcedureAgende() {
	}

	/** to_number(text): the number the text holds, null for null or blank text. */
	public static java.math.BigDecimal toNumber(String s) {
		return s == null || s.trim().isEmpty() ? null : new java.math.BigDecimal(s.trim());
	}

	/** SP_GENERAAGENDA(ggprima, ngiorni): the agendas of every bookable area (see genera). */
	public static void spGeneraAgenda(Connection conn, int ggPrima, int nGiorni) throws SQLException {
		genera(conn, ggPrima, nGiorni, null);
	}

	/** SP_GENERAAGENDA_AREA(ggprima, ngiorni, iden_are): the agendas of one area (see genera). */
	public static void spGeneraAgendaArea(Connection conn, int ggPrima, int nGiorni, int idenAre) throws SQLException {
		genera(conn, ggPrima, nGiorni, (long) idenAre);
	}

	/**
	 * For the nGiorni days starting ggPrima days after today, every active bookable area (or the one
	 * given) gets the agenda of each of its template days of that weekday (TAB_GIORNO_AREA, not
	 * deleted, bookable) that has none yet: the slots of the template day (TAB_CONFIG_GIORNO) or, without
	 * them, one every SLOT minutes from APRE to CHIUDE. Slots of a machine unavailable that day are
	 * closed (FLAG_STATO 'N'): all of them for a period of TIPO 'D', those in its hours for TIPO 'R'.
	 * Agendas made before stay as they are.
	 */
	private static void genera(Connection conn, int ggPrima, int nGiorni, Long area) throws SQLException {
		if (nGiorni < 1) throw new SQLException("Numero di giorni non valido: " + nGiorni);
		List<Object[]> giorni = righe(conn, "select G.IDEN, G.IDEN_ARE, G.GIORNO_NUM_SETT, G.APRE, G.CHIUDE, G.SLOT, A.IDEN_MAC"
				+ " from TAB_GIORNO_AREA G join TAB_ARE A on A.IDEN = G.IDEN_ARE where NVL(G.DELETED, 'N') = 'N'"
				+ " and NVL(G.PRENOTABILE, 'S') = 'S' and NVL(A.ATTIVO, 'S') = 'S' and A.PRENOTABILE is not null"
				+ (area == null ? "" : " and A.IDEN = ?"), area == null ? new Object[0] : new Object[] { area });
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, ggPrima);
		for (int n = 0; n < nGiorni; n++, c.add(Calendar.DATE, 1)) {
			String data = iso(c.getTime());
			for (Object[] g : giorni) {
				if (g[2] == null || ((Number) g[2]).intValue() != c.get(Calendar.DAY_OF_WEEK)) continue;
				long giorno = ((Number) g[0]).longValue();
				if (valore(conn, "select count(*) from IMP_SALE where IDEN_GIORNO = ? and DATA = ?", giorno, data) > 0) continue;
				long agenda = valore(conn, "select SEQ_IMP_SALE.nextval from DUAL");
				update(conn, "insert into IMP_SALE (IDEN, IDEN_GIORNO, DATA) values (?, ?, ?)", agenda, giorno, data);
				List<Object[]> posti = righe(conn, "select ORA, NVL(FLAG_STATO, 'S') from TAB_CONFIG_GIORNO where IDEN_GIORNO = ? order by ORA",
						giorno);
				if (posti.isEmpty() && g[3] != null && g[4] != null) {
					int passo = g[5] == null || ((Number) g[5]).intValue() < 1 ? 5 : ((Number) g[5]).intValue();
					for (int m = minuti((String) g[3]); m < minuti((String) g[4]); m += passo)
						posti.add(new Object[] { String.format("%02d:%02d", m / 60, m % 60), "S" });
				}
				for (Object[] p : posti)
					update(conn, "insert into DETTAGLIO_IMP_SALE (IDEN, IDEN_IMP_SALE, ORA, FLAG_STATO) values (SEQ_DETTAGLIO_IMP_SALE.nextval, ?, ?, ?)",
							agenda, p[0], p[1]);
				chiudiIndisponibili(conn, agenda, giorno, ((Number) g[1]).longValue(), g[6], data);
				ProcedurePrenotazione.spCalcolaMinutiLiberiAgenda(conn, (int) agenda);
			}
		}
	}

	private static void chiudiIndisponibili(Connection conn, long agenda, long giorno, long area, Object mac, String data)
			throws SQLException {
		if (mac == null) return;
		for (Object[] d : righe(conn, "select D.IDEN, D.TIPO from TAB_DISABILITAZIONE T join TAB_DETT_DISABILITAZIONE D"
				+ " on D.IDEN_DISABILITAZIONE = T.IDEN where T.IDEN_MAC = ? and (T.IDEN_ARE is null or T.IDEN_ARE = ?)"
				+ " and D.DATA_INIZIO <= ? and NVL(D.DATA_FINE, D.DATA_INIZIO) >= ?", mac, area, data, data)) {
			if ("D".equals(d[1])) {
				update(conn, "update DETTAGLIO_IMP_SALE set FLAG_STATO = 'N' where IDEN_IMP_SALE = ?", agenda);
				continue;
			}
			for (Object[] o : righe(conn, "select ORA_INIZIO, ORA_FINE from TAB_DETT_DISAB_ORARIO where IDEN_DETT = ? and IDEN_GIORNO = ?",
					d[0], giorno))
				update(conn, "update DETTAGLIO_IMP_SALE set FLAG_STATO = 'N' where IDEN_IMP_SALE = ? and ORA >= ? and ORA < ?",
						agenda, o[0], o[1]);
		}
	}

	/** SP_GENERA_CONSULTAZIONE_CDC: the calendar with a row a room of the wards in valore (see consulta). */
	public static void spGeneraConsultazioneCdc(Connection conn, String login, String data, int offset, String valore,
			String valore2, String filtroEsami) throws SQLException {
		List<String> reparti = elenco(valore, false);
		consulta(conn, login, data, offset, filtroEsami, "select S.IDEN, S.DESCR, S.REPARTO from TAB_SAL S where NVL(S.ATTIVO, 'S') = 'S'"
				+ (reparti.isEmpty() ? "" : " and S.REPARTO in (" + segnaposti(reparti) + ")") + " order by S.DESCR", reparti,
				"A.IDEN_MAC in (select IDEN from TAB_MAC where IDEN_SAL = ?)");
	}

	/** SP_GENERA_CONSULTAZIONE_SALE: the calendar with a row an area of the room valore (see consulta). */
	public static void spGeneraConsultazioneSale(Connection conn, String login, String data, int offset, int valore,
			String valore2, String filtroEsami) throws SQLException {
		consulta(conn, login, data, offset, filtroEsami, "select A.IDEN, A.DESCR, S.REPARTO from TAB_ARE A join TAB_MAC M on M.IDEN = A.IDEN_MAC"
				+ " join TAB_SAL S on S.IDEN = M.IDEN_SAL where S.IDEN = ? and NVL(A.ATTIVO, 'S') = 'S' order by A.DESCR",
				java.util.Collections.singletonList(String.valueOf(valore)), "A.IDEN = ?");
	}

	/** SP_GENERA_CONSULTAZIONE_AREE: the calendar with a row each area of the list valore (see consulta). */
	public static void spGeneraConsultazioneAree(Connection conn, String login, String data, int offset, String valore,
			String valore2, String filtroEsami) throws SQLException {
		List<String> aree = elenco(valore, true);
		if (aree.isEmpty()) aree.add("-1");
		consulta(conn, login, data, offset, filtroEsami, "select A.IDEN, A.DESCR, S.REPARTO from TAB_ARE A join TAB_MAC M on M.IDEN = A.IDEN_MAC"
				+ " join TAB_SAL S on S.IDEN = M.IDEN_SAL where A.IDEN in (" + segnaposti(aree) + ") order by A.DESCR", aree, "A.IDEN = ?");
	}

	/**
	 * The week (Monday to Sunday) of data (yyyyMMdd or dd/MM/yyyy, today when empty) moved by offset weeks: the
	 * user's row CONSULTAZIONE_INT (VALORE1 first day, VALORE2 year, VALORE3 week number) and, for
	 * each row of the query righe (IDEN, DESCR, REPARTO), one CONSULTAZIONE row a day with
	 * PROGRESSIVO the row's place. A day's cell counts the free and all the slots of the agendas of the
	 * row's areas (condAree on TAB_ARE A, with the row's IDEN) that do the exams of filtroEsami (when
	 * given): VALORE1 yyyyMMdd, VALORE2 dd/MM/yyyy, VALORE3 the day's title, VALORE4 the cell's class
	 * (classTDGrigio no agenda, classTDRosso all taken, classTDVerde free slots), VALORE6 the row's
	 * title, VALORE7 the areas with an agenda, VALORE8 'S' (the row has a detail), VALORE9 the room,
	 * VALORE10 the ward, VALORE11 free/all, VALORE12 the first free slot, VALORE14 the agendas,
	 * VALORE15 the cell's tooltip.
	 */
	private static void consulta(Connection conn, String login, String data, int offset, String filtroEsami, String righe,
			List<String> parRighe, String condAree) throws SQLException {
		Calendar c = Calendar.getInstance();
		data = data == null ? "" : data.trim();
		if (data.matches("\\d{2}/\\d{2}/\\d{4}")) data = data.substring(6, 10) + data.substring(3, 5) + data.substring(0, 2);
		if (data.matches("\\d{8}")) c.setTime(data(data));
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		c.add(Calendar.DATE, 7 * offset);
		update(conn, "delete from TAB_WORK where WEBUSER = ? and TIPO in ('CONSULTAZIONE', 'CONSULTAZIONE_INT')", login);
		update(conn, "insert into TAB_WORK (WEBUSER, TIPO, PROGRESSIVO, VALORE1, VALORE2, VALORE3) values (?, 'CONSULTAZIONE_INT', 0, ?, ?, ?)",
				login, iso(c.getTime()), String.valueOf(c.get(Calendar.YEAR)), String.valueOf(c.get(Calendar.WEEK_OF_YEAR)));
		List<String> esami = elenco(filtroEsami, true);
		String sql = "select count(D.IDEN), sum(case when D.FLAG_STATO = 'S' and D.IDEN_ESAME is null then 1 else 0 end),"
				+ " min(case when D.FLAG_STATO = 'S' and D.IDEN_ESAME is null then D.IDEN end), listagg(distinct A.IDEN, ',') within group (order by A.IDEN),"
				+ " listagg(distinct I.IDEN, ',') within group (order by I.IDEN) from IMP_SALE I join TAB_GIORNO_AREA G on G.IDEN = I.IDEN_GIORNO"
				+ " join TAB_ARE A on A.IDEN = G.IDEN_ARE left join DETTAGLIO_IMP_SALE D on D.IDEN_IMP_SALE = I.IDEN"
				+ " where I.DATA = ? and " + condAree
				+ (esami.isEmpty() ? "" : " and A.IDEN in (select IDEN_ARE from TARE_ESA where IDEN in (" + segnaposti(esami) + "))");
		SimpleDateFormat it = new SimpleDateFormat("dd/MM/yyyy");
		int progressivo = 0;
		for (Object[] r : righe(conn, righe, parRighe.toArray())) {
			progressivo++;
			Calendar g = (Calendar) c.clone();
			for (int i = 0; i < 7; i++, g.add(Calendar.DATE, 1)) {
				String giorno = iso(g.getTime());
				List<Object> par = new ArrayList<Object>();
				par.add(giorno);
				par.add(r[0]);
				par.addAll(esami);
				Object[] v = righe(conn, sql, par.toArray()).get(0);
				int tutti = ((Number) v[0]).intValue();
				int liberi = v[1] == null ? 0 : ((Number) v[1]).intValue();
				String classe = tutti == 0 ? "classTDGrigio" : liberi == 0 ? "classTDRosso" : "classTDVerde";
				update(conn, "insert into TAB_WORK (WEBUSER, TIPO, PROGRESSIVO, VALORE1, VALORE2, VALORE3, VALORE4, VALORE6, VALORE7, VALORE8,"
						+ " VALORE9, VALORE10, VALORE11, VALORE12, VALORE14, VALORE15) values (?, 'CONSULTAZIONE', ?, ?, ?, ?, ?, ?, ?, 'S', ?, ?, ?, ?, ?, ?)",
						login, progressivo, giorno, it.format(g.getTime()), GIORNI[g.get(Calendar.DAY_OF_WEEK) - 1] + " " + it.format(g.getTime()).substring(0, 5),
						classe, r[1], v[3], r[0], r[2], tutti == 0 ? "" : liberi + "/" + tutti, v[2], v[4],
						tutti == 0 ? "Nessuna agenda" : "Posti liberi " + liberi + " su " + tutti);
			}
		}
	}

	/**
	 * SP_STATISTICHE_SALE(login, reparto, data): the user's chart of the rooms of the ward (all the rooms
	 * when empty) on the day data (yyyyMMdd, today when empty): the row STATISTICHE_INTESTAZIONE
	 * (VALORE1 title, VALORE2 / VALORE3 the titles of the axes of the rooms / of the slots, VALORE4 the series, VALORE5 their number,
	 * VALORE6 the number of rooms, VALORE7 the series' colours) and a row STATISTICHE a room (VALORE3
	 * the room, VALORE4..6 the slots booked, free and closed).
	 */
	public static void spStatisticheSale(Connection conn, String login, String reparto, String data) throws SQLException {
		String giorno = data == null || !data.trim().matches("\\d{8}") ? iso(new Date()) : data.trim();
		update(conn, "delete from TAB_WORK where WEBUSER = ? and TIPO in ('STATISTICHE', 'STATISTICHE_INTESTAZIONE')", login);
		List<Object[]> sale = new ArrayList<Object[]>();
		try (PreparedStatement ps = conn.prepareStatement("select S.DESCR,"
				+ " sum(case when D.IDEN_ESAME is not null then 1 else 0 end), sum(case when D.IDEN_ESAME is null and D.FLAG_STATO = 'S' then 1 else 0 end),"
				+ " sum(case when D.IDEN_ESAME is null and D.FLAG_STATO <> 'S' then 1 else 0 end) from TAB_SAL S"
				+ " left join TAB_MAC M on M.IDEN_SAL = S.IDEN left join TAB_ARE A on A.IDEN_MAC = M.IDEN"
				+ " left join TAB_GIORNO_AREA G on G.IDEN_ARE = A.IDEN left join IMP_SALE I on I.IDEN_GIORNO = G.IDEN and I.DATA = ?"
				+ " left join DETTAGLIO_IMP_SALE D on D.IDEN_IMP_SALE = I.IDEN where NVL(S.ATTIVO, 'S') = 'S' and (? is null or S.REPARTO = ?)"
				+ " group by S.IDEN, S.DESCR order by S.DESCR")) {
			String r = reparto == null || reparto.trim().isEmpty() ? null : reparto.trim();
			ps.setString(1, giorno);
			ps.setString(2, r);
			ps.setString(3, r);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) sale.add(new Object[] { rs.getString(1), rs.getInt(2), rs.getInt(3), rs.getInt(4) });
			}
		}
		update(conn, "insert into TAB_WORK (WEBUSER, TIPO, PROGRESSIVO, VALORE1, VALORE2, VALORE3, VALORE4, VALORE5, VALORE6, VALORE7)"
				+ " values (?, 'STATISTICHE_INTESTAZIONE', 0, ?, 'Sale', 'Posti', ?, '3', ?, '200,0,0*0,160,0*128,128,128')", login,
				"Occupazione delle sale del " + giorno.substring(6) + "/" + giorno.substring(4, 6) + "/" + giorno.substring(0, 4),
				"Prenotati\u00a7Liberi\u00a7Chiusi", String.valueOf(sale.size()));
		for (int i = 0; i < sale.size(); i++)
			update(conn, "insert into TAB_WORK (WEBUSER, TIPO, PROGRESSIVO, VALORE3, VALORE4, VALORE5, VALORE6) values (?, 'STATISTICHE', ?, ?, ?, ?, ?)",
					login, i + 1, sale.get(i)[0], String.valueOf(sale.get(i)[1]), String.valueOf(sale.get(i)[2]), String.valueOf(sale.get(i)[3]));
	}

	// ------------------------------------------------------------------------------------------

	/** the values of a list "a,b" or "a*b" (quotes dropped; only numbers when numeri) */
	private static List<String> elenco(String valore, boolean numeri) {
		List<String> ret = new ArrayList<String>();
		if (valore == null) return ret;
		for (String v : valore.split("[,*]")) {
			v = v.replace("'", "").trim();
			if (!v.isEmpty() && (!numeri || v.matches("\\d+"))) ret.add(v);
		}
		return ret;
	}

	private static String segnaposti(List<String> valori) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < valori.size(); i++) sb.append(i == 0 ? "?" : ", ?");
		return sb.toString();
	}

	private static String iso(Date d) {
		return new SimpleDateFormat("yyyyMMdd").format(d);
	}

	private static Date data(String iso) throws SQLException {
		try {
			return new SimpleDateFormat("yyyyMMdd").parse(iso);
		} catch (ParseException e) {
			throw new SQLException("Data non valida: " + iso);
		}
	}

	private static int minuti(String ora) {
		String[] p = ora.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
	}

	private static List<Object[]> righe(Connection conn, String sql, Object... par) throws SQLException {
		List<Object[]> ret = new ArrayList<Object[]>();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < par.length; i++) ps.setObject(i + 1, par[i]);
			try (ResultSet rs = ps.executeQuery()) {
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					Object[] r = new Object[n];
					for (int i = 0; i < n; i++) r[i] = rs.getObject(i + 1);
					ret.add(r);
				}
			}
		}
		return ret;
	}

	private static long valore(Connection conn, String sql, Object... par) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < par.length; i++) ps.setObject(i + 1, par[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getLong(1) : 0;
			}
		}
	}

	private static void update(Connection conn, String sql, Object... par) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < par.length; i++) ps.setObject(i + 1, par[i]);
			ps.executeUpdate();
		}
	}
}
