package oraclestandin.procedure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the stored procedures of the booking of exams (Oracle PL/SQL in the real database),
 * as Java methods behind H2 aliases (db/schema/06-prenotazione.sql). They work on the agendas:
 * IMP_SALE (one day of an area) and its time slots DETTAGLIO_IMP_SALE. During a booking a slot is
 * held by a pc (IP_IMPEGNA, with the kind of exam IDEN_ESA), then taken by the saved exam
 * (IDEN_ESAME). Answers are "OK*..." or "ERROR*message", as the callers test them.
 */
public final class ProcedurePrenotazione {

	private ProcedurePrenotazione() {
	}

	/**
	 * SP_GESTIONE_POSTO(iden_posto, iden_esa, iden_per, ip, note, flag_emergenza, esito OUT): holds a
	 * slot for the pc ip while the exam of kind iden_esa is being booked. The slot must have no exam
	 * and be held by nobody else; a slot that is closed or suspended is taken only with
	 * flag_emergenza 'S'.
	 */
	public static ResultSet spGestionePosto(Connection conn, String idenPosto, String idenEsa, String idenPer, String ip,
			String note, String flagEmergenza, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		Long posto = numero(idenPosto);
		if (posto == null) return StandInProcedure.outValues(conn, "ERROR*Posto non valido");
		String[] slot = posto(conn, posto);
		if (slot == null) return StandInProcedure.outValues(conn, "ERROR*Posto inesistente");
		if (slot[1] != null) return StandInProcedure.outValues(conn, "ERROR*Posto gia' occupato");
		if (slot[2] != null && !slot[2].equals(ip)) return StandInProcedure.outValues(conn, "ERROR*Posto impegnato da un'altra postazione");
		if (!"S".equals(slot[0]) && !"S".equalsIgnoreCase(flagEmergenza))
			return StandInProcedure.outValues(conn, "ERROR*Posto non disponibile");
		update(conn, "update DETTAGLIO_IMP_SALE set IP_IMPEGNA = ?, IDEN_PER_IMPEGNA = ?, IDEN_ESA = ? where IDEN = ?", ip,
				numero(idenPer), numero(idenEsa), posto);
		calcolaMinuti(conn, Long.parseLong(slot[3]));
		return StandInProcedure.outValues(conn, "OK*" + posto);
	}

	/**
	 * SP_CONFERMA_POSTO(iden_posto, iden_esame, forzatura, esito OUT): gives the slot to the saved
	 * exam and ends its hold. A slot already taken by another exam is refused, unless forzatura is
	 * 'S': then a forced slot at the same time of the same agenda is added for the exam.
	 */
	public static ResultSet spConfermaPosto(Connection conn, String idenPosto, String idenEsame, String forzatura, String esito)
			throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		Long posto = numero(idenPosto);
		Long esame = numero(idenEsame);
		if (posto == null || esame == null) return StandInProcedure.outValues(conn, "ERROR*Posto o esame non valido");
		String[] slot = posto(conn, posto);
		if (slot == null) return StandInProcedure.outValues(conn, "ERROR*Posto inesistente");
		if (slot[1] != null && !slot[1].equals(String.valueOf(esame))) {
			if (!"S".equalsIgnoreCase(forzatura)) return StandInProcedure.outValues(conn, "ERROR*Posto gia' occupato");
			posto = nuovoPosto(conn, Long.parseLong(slot[3]), slot[4]);
		}
		update(conn, "update DETTAGLIO_IMP_SALE set IDEN_ESAME = ?, IDEN_ESA = nvl(IDEN_ESA, (select IDEN_ESA from ESAMI where IDEN = ?)),"
				+ " IP_IMPEGNA = null, IDEN_PER_IMPEGNA = null where IDEN = ?", esame, esame, posto);
		calcolaMinuti(conn, Long.parseLong(slot[3]));
		return StandInProcedure.outValues(conn, "OK*" + posto);
	}

	/** SP_LIBERA_POSTO(iden_per, ip, posti): posti is a list of slots, or 'N' / empty for all the pc holds. */
	public static void spLiberaPosto(Connection conn, int idenPer, String ip, String posti) throws SQLException {
		boolean tutti = posti == null || posti.trim().isEmpty() || posti.trim().equalsIgnoreCase("N");
		libera(conn, idenPer, ip, tutti ? null : posti, false);
	}

	/** SP_LIBERA_POSTO(iden_per, ip, solo_elenco, posti): 'S' frees the listed slots, 'N' all the pc holds. */
	public static void spLiberaPosto(Connection conn, int idenPer, String ip, String soloElenco, String posti) throws SQLException {
		libera(conn, idenPer, ip, "S".equalsIgnoreCase(soloElenco) ? String.valueOf(posti) : null, false);
	}

	/**
	 * SP_LIBERA_POSTO(iden_per, ip, solo_elenco, posti, tutto_utente, note): as above; tutto_utente
	 * 'S' (end of the user's session) frees every slot the user holds from any pc.
	 */
	public static void spLiberaPosto(Connection conn, int idenPer, String ip, String soloElenco, String posti, String tuttoUtente,
			String note) throws SQLException {
		libera(conn, idenPer, ip, "S".equalsIgnoreCase(soloElenco) ? String.valueOf(posti) : null, "S".equalsIgnoreCase(tuttoUtente));
	}

	/**
	 * SP_INSERISCI_POSTO(iden_imp_sale, ora, impegna, ip, iden_per, iden OUT): adds a forced slot at
	 * ora (HH:mm) to the agenda; impegna 'S' also holds it for the pc. Gives the new slot's iden.
	 */
	public static ResultSet spInserisciPosto(Connection conn, int idenImpSale, String ora, String impegna, String ip, int idenPer,
			String iden) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		String hhmm = ora(ora);
		if (hhmm == null) throw new SQLException("Orario non valido: " + ora);
		if (!esiste(conn, "select 1 from IMP_SALE where IDEN = ?", idenImpSale)) throw new SQLException("Agenda inesistente: " + idenImpSale);
		long posto = nuovoPosto(conn, idenImpSale, hhmm);
		if ("S".equalsIgnoreCase(impegna))
			update(conn, "update DETTAGLIO_IMP_SALE set IP_IMPEGNA = ?, IDEN_PER_IMPEGNA = ? where IDEN = ?", ip, idenPer, posto);
		calcolaMinuti(conn, idenImpSale);
		return StandInProcedure.outValues(conn, posto);
	}

	/**
	 * SP_CANCELLA_PRENOTAZIONE(esami, iden_per, ip, esito OUT): cancels the booking of the exams
	 * (comma list): their slots are freed (a forced slot is removed) and an exam still only booked,
	 * not accepted, is deleted.
	 */
	public static ResultSet spCancellaPrenotazione(Connection conn, String esami, int idenPer, String ip, String esito)
			throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		List<Long> ids = elenco(esami);
		if (ids == null || ids.isEmpty()) return StandInProcedure.outValues(conn, "ERROR*Esami non validi: " + esami);
		int liberati = 0;
		for (Long esame : ids) {
			Set<Long> agende = agende(conn, "select distinct IDEN_IMP_SALE from DETTAGLIO_IMP_SALE where IDEN_ESAME = ?", esame);
			update(conn, "delete from DETTAGLIO_IMP_SALE where IDEN_ESAME = ? and FORZATURA = 'S'", esame);
			liberati += update(conn, "update DETTAGLIO_IMP_SALE set IDEN_ESAME = null, IDEN_ESA = null, IP_IMPEGNA = null,"
					+ " IDEN_PER_IMPEGNA = null where IDEN_ESAME = ?", esame);
			update(conn, "update ESAMI set DELETED = 'S' where IDEN = ? and nvl(ACCETTATO, '0') not in ('1', 'S')", esame);
			storia(conn, esame, "CANCELLA", idenPer, null, null);
			for (Long a : agende) calcolaMinuti(conn, a);
		}
		return StandInProcedure.outValues(conn, "OK*" + liberati);
	}

	/**
	 * SP_SPOSTA_PRENOTAZIONE(posto_da, posto_a, iden_per, ip, esito OUT): moves the exam of slot
	 * posto_da to the free slot posto_a and writes the new day, time, area, room and machine on
	 * the exam. Empty esito when done.
	 */
	public static ResultSet spSpostaPrenotazione(Connection conn, String postoDa, String postoA, int idenPer, String ip, String esito)
			throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		Long da = numero(postoDa);
		Long a = numero(postoA);
		String[] sDa = da == null ? null : posto(conn, da);
		String[] sA = a == null ? null : posto(conn, a);
		if (sDa == null || sA == null) return StandInProcedure.outValues(conn, "ERROR*Posto inesistente");
		if (sDa[1] == null) return StandInProcedure.outValues(conn, "ERROR*Nessuna prenotazione sul posto di partenza");
		if (sA[1] != null || (sA[2] != null && !sA[2].equals(ip)) || !"S".equals(sA[0]))
			return StandInProcedure.outValues(conn, "ERROR*Il posto di arrivo non e' libero");
		long esame = Long.parseLong(sDa[1]);
		update(conn, "update DETTAGLIO_IMP_SALE set IDEN_ESAME = ?, IDEN_ESA = (select IDEN_ESA from ESAMI where IDEN = ?),"
				+ " IP_IMPEGNA = null, IDEN_PER_IMPEGNA = null where IDEN = ?", esame, esame, a);
		update(conn, "update DETTAGLIO_IMP_SALE set IDEN_ESAME = null, IDEN_ESA = null where IDEN = ?", da);
		update(conn, "update ESAMI set (DAT_PRE, ORA_PRE, DAT_ESA, ORA_ESA, IDEN_ARE, IDEN_SAL, IDEN_MAC, REPARTO) ="
				+ " (select DATA, ORA, DATA, ORA, IDEN_ARE, IDEN_SAL, IDEN_MAC, REPARTO from VIEW_DETTAGLIO_POSTO where IDEN = ?)"
				+ " where IDEN = ?", a, esame);
		storia(conn, esame, "SPOSTA", idenPer, da, a);
		calcolaMinuti(conn, Long.parseLong(sDa[3]));
		calcolaMinuti(conn, Long.parseLong(sA[3]));
		return StandInProcedure.outValues(conn, "");
	}

	/**
	 * SP_RIPETI_ESAME(iden_esame, data_inizio, data_fine, parti_da_ora, alterna_giorni, ripeti_ogni,
	 * ripeti_tipo, ripeti_fino, ripeti_durata, ripeti_tipo_durata, esito OUT): books copies of the
	 * exam from data_inizio to data_fine (dd/MM/yyyy or yyyyMMdd; one day when empty) every
	 * alterna_giorni days and, in each day, from parti_da_ora every ripeti_ogni minutes ('m') or
	 * hours ('h') up to the time ripeti_fino or for ripeti_durata minutes/hours. The time of the
	 * exam itself is skipped. esito: "OK*copies made".
	 */
	public static ResultSet spRipetiEsame(Connection conn, int idenEsame, String dataInizio, String dataFine, String partiDaOra,
			String alternaGiorni, String ripetiOgni, String ripetiTipo, String ripetiFino, String ripetiDurata,
			String ripetiTipoDurata, String esito) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		List<Object> riga = new ArrayList<Object>();
		List<String> colonne = new ArrayList<String>();
		try (PreparedStatement ps = conn.prepareStatement("select * from ESAMI where IDEN = ?")) {
			ps.setInt(1, idenEsame);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) return StandInProcedure.outValues(conn, "ERROR*Esame inesistente");
				ResultSetMetaData md = rs.getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					colonne.add(md.getColumnName(i));
					riga.add(rs.getObject(i));
				}
			}
		}
		Calendar inizio = data(dataInizio);
		Calendar fine = isVuoto(dataFine) ? inizio : data(dataFine);
		String oraInizio = ora(partiDaOra);
		if (inizio == null || fine == null || oraInizio == null) return StandInProcedure.outValues(conn, "ERROR*Data o ora non valida");
		int passoGiorni = Math.max(1, intero(alternaGiorni, 1));
		int passo = intero(ripetiOgni, 0) * ("m".equalsIgnoreCase(ripetiTipo) ? 1 : 60);
		int da = minuti(oraInizio);
		int a = da;
		if (passo > 0) {
			if (ora(ripetiFino) != null) a = minuti(ora(ripetiFino));
			else a = da + intero(ripetiDurata, 0) * ("m".equalsIgnoreCase(ripetiTipoDurata) ? 1 : 60);
		}
		String datOrig = String.valueOf(riga.get(colonne.indexOf("DAT_PRE")));
		String oraOrig = String.valueOf(riga.get(colonne.indexOf("ORA_PRE")));
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		int copie = 0;
		for (Calendar g = (Calendar) inizio.clone(); !g.after(fine); g.add(Calendar.DAY_OF_MONTH, passoGiorni)) {
			for (int m = da; m <= a && m < 24 * 60; m += passo > 0 ? passo : 24 * 60) {
				String giorno = f.format(g.getTime());
				String hhmm = String.format("%02d:%02d", m / 60, m % 60);
				if (giorno.equals(datOrig) && hhmm.equals(oraOrig)) continue;
				copia(conn, colonne, riga, giorno, hhmm);
				copie++;
			}
		}
		return StandInProcedure.outValues(conn, "OK*" + copie);
	}

	/**
	 * SP_PREPARA_PRENOTAZIONE_CDC(webuser, da_data, data_origine, esami, indici, giorni, errore OUT):
	 * fills the user's TAB_WORK rows PRENOTA_CDC: for each exam (comma list; PROGRESSIVO = its place)
	 * one row per day of the next giorni days from the date (yyyyMMdd; data_origine, else da_data,
	 * else today) with a free slot in an area where the exam is done. VALORE1 the exam's name,
	 * VALORE2 its iden, VALORE3 the day, VALORE4 its index in the booking, VALORE5 the areas,
	 * VALORE6 the agendas of that day.
	 */
	public static ResultSet spPreparaPrenotazioneCdc(Connection conn, String webuser, String daData, String dataOrigine,
			String esami, String indici, int giorni, String errore) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		update(conn, "delete from TAB_WORK where WEBUSER = ? and TIPO = 'PRENOTA_CDC'", webuser);
		List<Long> ids = elenco(esami);
		if (ids == null || ids.isEmpty()) return StandInProcedure.outValues(conn, "Nessun esame da prenotare");
		String[] idx = String.valueOf(indici).split(",");
		Calendar inizio = !isVuoto(dataOrigine) ? data(dataOrigine) : !isVuoto(daData) ? data(daData) : Calendar.getInstance();
		if (inizio == null) return StandInProcedure.outValues(conn, "Data non valida");
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		int righe = 0;
		for (int k = 0; k < ids.size(); k++) {
			String descr = valore(conn, "select DESCR from TAB_ESA where IDEN = ?", ids.get(k));
			Calendar g = (Calendar) inizio.clone();
			for (int d = 0; d < giorni; d++, g.add(Calendar.DAY_OF_MONTH, 1)) {
				String giorno = f.format(g.getTime());
				Set<String> aree = new LinkedHashSet<String>();
				Set<String> agende = new LinkedHashSet<String>();
				try (PreparedStatement ps = conn.prepareStatement("select distinct I.IDEN, G.IDEN_ARE from IMP_SALE I"
						+ " join TAB_GIORNO_AREA G on G.IDEN = I.IDEN_GIORNO join TARE_ESA T on T.IDEN_ARE = G.IDEN_ARE"
						+ " where T.IDEN = ? and nvl(T.DELETED, 'N') = 'N' and I.DATA = ? and exists (select 1 from DETTAGLIO_IMP_SALE D"
						+ " where D.IDEN_IMP_SALE = I.IDEN and D.FLAG_STATO = 'S' and D.IDEN_ESAME is null and D.IP_IMPEGNA is null)"
						+ " order by I.IDEN")) {
					ps.setLong(1, ids.get(k));
					ps.setString(2, giorno);
					try (ResultSet rs = ps.executeQuery()) {
						while (rs.next()) {
							agende.add(rs.getString(1));
							aree.add(rs.getString(2));
						}
					}
				}
				if (agende.isEmpty()) continue;
				update(conn, "insert into TAB_WORK (WEBUSER, TIPO, PROGRESSIVO, VALORE1, VALORE2, VALORE3, VALORE4, VALORE5, VALORE6)"
						+ " values (?, 'PRENOTA_CDC', ?, ?, ?, ?, ?, ?, ?)", webuser, k + 1, descr, String.valueOf(ids.get(k)), giorno,
						k < idx.length ? idx[k].trim() : String.valueOf(k), String.join(",", aree), String.join(",", agende));
				righe++;
			}
		}
		return StandInProcedure.outValues(conn, righe == 0 ? "Nessun posto libero nei prossimi " + giorni + " giorni" : "");
	}

	/**
	 * SP_CALCOLAMINUTILIBERIAGENDA(iden_imp_sale): writes on the agenda its free minutes and its
	 * longest run of free minutes. A slot lasts until the next time of the agenda (the last one as
	 * long as the one before it); it is free when usable, without exam and not held.
	 */
	public static void spCalcolaMinutiLiberiAgenda(Connection conn, int idenImpSale) throws SQLException {
		calcolaMinuti(conn, idenImpSale);
	}

	/** concat_fields(query): the values of the query's first column, comma separated. */
	public static String concatFields(Connection conn, String query) throws SQLException {
		return concatFields(conn, query, ",", "", "N");
	}

	/** concat_fields(query, separatore). */
	public static String concatFields(Connection conn, String query, String separatore) throws SQLException {
		return concatFields(conn, query, separatore, "", "N");
	}

	/**
	 * concat_fields(query, separatore, valore_nullo, apici): the values of the query's first column
	 * joined by separatore, a null given as valore_nullo, each value in quotes when apici is 'S'.
	 */
	public static String concatFields(Connection conn, String query, String separatore, String valoreNullo, String apici)
			throws SQLException {
		StringBuilder sb = new StringBuilder();
		try (PreparedStatement ps = conn.prepareStatement(query); ResultSet rs = ps.executeQuery()) {
			boolean primo = true;
			while (rs.next()) {
				String v = rs.getString(1);
				if (!primo) sb.append(separatore == null ? "" : separatore);
				primo = false;
				if (v == null) v = valoreNullo == null ? "" : valoreNullo;
				sb.append("S".equalsIgnoreCase(apici) ? "'" + v.replace("'", "''") + "'" : v);
			}
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------------------------------

	/** the slot: FLAG_STATO, IDEN_ESAME, IP_IMPEGNA, IDEN_IMP_SALE, ORA; null when missing */
	private static String[] posto(Connection conn, long iden) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(
				"select FLAG_STATO, IDEN_ESAME, IP_IMPEGNA, IDEN_IMP_SALE, ORA from DETTAGLIO_IMP_SALE where IDEN = ?")) {
			ps.setLong(1, iden);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) return null;
				return new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5) };
			}
		}
	}

	private static long nuovoPosto(Connection conn, long idenImpSale, String ora) throws SQLException {
		long iden = Long.parseLong(valore(conn, "select SEQ_DETTAGLIO_IMP_SALE.nextval from DUAL"));
		update(conn, "insert into DETTAGLIO_IMP_SALE (IDEN, IDEN_IMP_SALE, ORA, FLAG_STATO, FORZATURA) values (?, ?, ?, 'S', 'S')", iden,
				idenImpSale, ora);
		return iden;
	}

	private static void libera(Connection conn, int idenPer, String ip, String posti, boolean tuttoUtente) throws SQLException {
		String where = tuttoUtente ? "IDEN_PER_IMPEGNA = ?" : "(IP_IMPEGNA = ? or IDEN_PER_IMPEGNA = ?)";
		List<Object> par = new ArrayList<Object>();
		if (tuttoUtente) par.add(idenPer);
		else {
			par.add(ip);
			par.add(idenPer);
		}
		if (posti != null) {
			List<Long> ids = elenco(posti);
			if (ids == null || ids.isEmpty()) return;
			StringBuilder in = new StringBuilder();
			for (Long id : ids) {
				in.append(in.length() == 0 ? "?" : ", ?");
				par.add(id);
			}
			where += " and IDEN in (" + in + ")";
		}
		where += " and IDEN_ESAME is null and IP_IMPEGNA is not null";
		Set<Long> agende = agende(conn, "select distinct IDEN_IMP_SALE from DETTAGLIO_IMP_SALE where " + where, par.toArray());
		update(conn, "update DETTAGLIO_IMP_SALE set IP_IMPEGNA = null, IDEN_PER_IMPEGNA = null, IDEN_ESA = null where " + where,
				par.toArray());
		for (Long a : agende) calcolaMinuti(conn, a);
	}

	private static void calcolaMinuti(Connection conn, long idenImpSale) throws SQLException {
		List<Integer> ore = new ArrayList<Integer>();
		List<Boolean> liberi = new ArrayList<Boolean>();
		try (PreparedStatement ps = conn.prepareStatement("select ORA, case when FLAG_STATO = 'S' and IDEN_ESAME is null and"
				+ " IP_IMPEGNA is null then 1 else 0 end from DETTAGLIO_IMP_SALE where IDEN_IMP_SALE = ? order by ORA, IDEN")) {
			ps.setLong(1, idenImpSale);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String o = ora(rs.getString(1));
					if (o == null) continue;
					ore.add(minuti(o));
					liberi.add(rs.getInt(2) == 1);
				}
			}
		}
		int totale = 0, massimo = 0, corsa = 0, durata = 0;
		for (int i = 0; i < ore.size(); i++) {
			if (i + 1 < ore.size() && ore.get(i + 1) > ore.get(i)) durata = ore.get(i + 1) - ore.get(i);
			else if (i + 1 < ore.size()) durata = 0;
			if (liberi.get(i)) {
				totale += durata;
				corsa += durata;
				massimo = Math.max(massimo, corsa);
			} else if (durata > 0) corsa = 0;
		}
		update(conn, "update IMP_SALE set MINUTI_LIBERI = ?, MAX_INTERVALLO = ? where IDEN = ?", totale, massimo, idenImpSale);
	}

	private static void copia(Connection conn, List<String> colonne, List<Object> riga, String giorno, String ora) throws SQLException {
		long iden = Long.parseLong(valore(conn, "select SEQ_ESAMI.nextval from DUAL"));
		StringBuilder c = new StringBuilder();
		StringBuilder v = new StringBuilder();
		List<Object> par = new ArrayList<Object>();
		for (int i = 0; i < colonne.size(); i++) {
			String n = colonne.get(i);
			Object val = riga.get(i);
			if (n.equals("IDEN")) val = iden;
			else if (n.equals("DAT_PRE") || n.equals("DAT_ESA")) val = giorno;
			else if (n.equals("ORA_PRE") || n.equals("ORA_ESA")) val = ora;
			else if (n.equals("IDEN_REF")) val = null;
			c.append(c.length() == 0 ? "" : ", ").append(n);
			v.append(v.length() == 0 ? "?" : ", ?");
			par.add(val);
		}
		update(conn, "insert into ESAMI (" + c + ") values (" + v + ")", par.toArray());
		storia(conn, iden, "RIPETI", null, null, null);
	}

	private static void storia(Connection conn, long esame, String operazione, Integer idenPer, Long da, Long a) throws SQLException {
		update(conn, "update CRONOLOGIA_ESAMI_AGENDA set ULTIMO = 'N' where IDEN_ESAME = ?", esame);
		update(conn, "insert into CRONOLOGIA_ESAMI_AGENDA (IDEN_ESAME, OPERAZIONE, UTENTE_OPERAZIONE, ULTIMO, IDEN_POSTO_DA, IDEN_POSTO_A)"
				+ " values (?, ?, ?, 'S', ?, ?)", esame, operazione, idenPer, da, a);
	}

	private static Set<Long> agende(Connection conn, String sql, Object... par) throws SQLException {
		Set<Long> out = new LinkedHashSet<Long>();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < par.length; i++) ps.setObject(i + 1, par[i]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) out.add(rs.getLong(1));
			}
		}
		return out;
	}

	private static int update(Connection conn, String sql, Object... par) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < par.length; i++) ps.setObject(i + 1, par[i]);
			return ps.executeUpdate();
		}
	}

	private static String valore(Connection conn, String sql, Object... par) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < par.length; i++) ps.setObject(i + 1, par[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	private static boolean esiste(Connection conn, String sql, Object... par) throws SQLException {
		return valore(conn, sql, par) != null;
	}

	private static boolean isVuoto(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static Long numero(String s) {
		try {
			return isVuoto(s) ? null : Long.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static int intero(String s, int def) {
		Long n = numero(s);
		return n == null ? def : n.intValue();
	}

	/** the numbers of a list separated by commas or '*'; null when one is not a number */
	private static List<Long> elenco(String s) {
		List<Long> out = new ArrayList<Long>();
		if (s == null) return out;
		for (String p : s.split("[,*]")) {
			if (p.trim().isEmpty()) continue;
			Long n = numero(p);
			if (n == null) return null;
			out.add(n);
		}
		return out;
	}

	/** HH:mm from H:mm, HH:mm or HHmm; null when not a time */
	private static String ora(String s) {
		if (isVuoto(s)) return null;
		String t = s.trim();
		if (t.matches("\\d{3,4}")) t = t.substring(0, t.length() - 2) + ":" + t.substring(t.length() - 2);
		if (!t.matches("\\d{1,2}:\\d{2}")) return null;
		String[] p = t.split(":");
		int h = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]);
		if (h > 23 || m > 59) return null;
		return String.format("%02d:%02d", h, m);
	}

	private static int minuti(String hhmm) {
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
	}

	/** the day of dd/MM/yyyy or yyyyMMdd; null when not a date */
	private static Calendar data(String s) {
		if (isVuoto(s)) return null;
		SimpleDateFormat f = new SimpleDateFormat(s.contains("/") ? "dd/MM/yyyy" : "yyyyMMdd");
		f.setLenient(false);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(s.trim()));
			return c;
		} catch (ParseException e) {
			return null;
		}
	}
}
