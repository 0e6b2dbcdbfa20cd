package oraclestandin.procedure;

import java.io.StringReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import oraclestandin.StandInProcedure;

/**
 * STAND-IN for the package HUB (Oracle PL/SQL in the real database), through which the other
 * applications ask this one (calrorio.hub.HubEngine, whale.snodo.lib.Paziente), as Java methods
 * behind H2 aliases (db/schema/09-richieste.sql). Each takes the request XML and answers a
 * RESPONSE document; a fault is answered as RESPONSE/ERRORE (CODICE, DESCRIZIONE), as the hub does.
 */
public final class ProcedureRichieste {

	private static final String ANAGRAFICA = "select IDEN, COGN, NOME, SESSO, DATA, COD_FISC, COM_NASC, COM_RES, INDIR, CAP, TEL from ANAG";

	private ProcedureRichieste() {
	}

	/**
	 * GET_XML(request, response OUT): the patient (IDEN_ANAG) and the exam (IDEN_ESAME) that the
	 * request carries, as ANAGRAFICA and ESAME with one element a column; an exam brings its patient.
	 */
	public static ResultSet getXml(Connection conn, Clob request, String response) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		Document req = leggi(request);
		if (req == null)
			return StandInProcedure.outValues(conn, errore("Request XML non valida"));
		String idenAnag = valore(req, "IDEN_ANAG");
		String idenEsame = valore(req, "IDEN_ESAME");
		if (idenAnag == null && idenEsame == null)
			return StandInProcedure.outValues(conn, errore("IDEN_ANAG o IDEN_ESAME non indicato"));
		StringBuilder out = new StringBuilder();
		if (idenEsame != null) {
			String esame = riga(conn, "select E.IDEN, E.IDEN_ANAG, E.DAT_ESA, E.ORA_ESA, E.REPARTO, E.IDEN_ESA, T.DESCR, E.QUESITO, E.IDEN_REF"
					+ " from ESAMI E left join TAB_ESA T on T.IDEN = E.IDEN_ESA where E.IDEN = ?", idenEsame, "ESAME");
			if (esame == null)
				return StandInProcedure.outValues(conn, errore("Esame " + idenEsame + " non trovato"));
			out.append(esame);
			if (idenAnag == null)
				idenAnag = primo(conn, "select IDEN_ANAG from ESAMI where IDEN = ?", idenEsame);
		}
		String anag = riga(conn, ANAGRAFICA + " where IDEN = ?", idenAnag, "ANAGRAFICA");
		if (anag == null)
			return StandInProcedure.outValues(conn, errore("Paziente " + idenAnag + " non trovato"));
		return StandInProcedure.outValues(conn, "<RESPONSE>" + anag + out + "</RESPONSE>");
	}

	/**
	 * ANAGRAFICA(request, response OUT): the patient of the request (the ANAGRAFICA of GET_XML) as this
	 * application knows it, by tax code, else by surname, name and birth date: ID_RIS and the first of
	 * IDENTIFICATIVI_REMOTI are its IDEN here.
	 */
	public static ResultSet anagrafica(Connection conn, Clob request, String response) throws SQLException {
		if (StandInProcedure.columnsOnly(conn)) return StandInProcedure.outValues(conn, (Object) null);
		Document req = leggi(request);
		if (req == null)
			return StandInProcedure.outValues(conn, errore("Request XML non valida"));
		String iden = null;
		String codFisc = valore(req, "COD_FISC");
		if (codFisc != null)
			iden = primo(conn, "select min(IDEN) from ANAG where COD_FISC = ? and nvl(DELETED, 'N') = 'N'", codFisc);
		if (iden == null)
			iden = primo(conn, "select min(IDEN) from ANAG where COGN = ? and NOME = ? and DATA = ? and nvl(DELETED, 'N') = 'N'",
					valore(req, "COGN"), valore(req, "NOME"), valore(req, "DATA"));
		if (iden == null)
			return StandInProcedure.outValues(conn, errore("Paziente non trovato"));
		return StandInProcedure.outValues(conn, "<RESPONSE><ID_RIS>" + iden + "</ID_RIS><IDENTIFICATIVI_REMOTI><ID position=\"1\">" + iden
				+ "</ID></IDENTIFICATIVI_REMOTI></RESPONSE>");
	}

	private static Document leggi(Clob request) throws SQLException {
		if (request == null)
			return null;
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(request.getSubString(1, (int) request.length()))));
		} catch (Exception e) {
			return null;
		}
	}

	/** The text of the first element of that name, null when there is none or it is empty. */
	private static String valore(Document doc, String nome) {
		NodeList l = doc.getElementsByTagName(nome);
		if (l.getLength() == 0)
			return null;
		String v = l.item(0).getTextContent().trim();
		return v.isEmpty() ? null : v;
	}

	/** The row of the query as the element tag with one child a column, null when there is none. */
	private static String riga(Connection conn, String sql, String iden, String tag) throws SQLException {
		if (iden == null || !iden.matches("\\d+"))
			return null;
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setLong(1, Long.parseLong(iden));
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					return null;
				ResultSetMetaData md = rs.getMetaData();
				StringBuilder sb = new StringBuilder("<" + tag + ">");
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String c = md.getColumnLabel(i);
					sb.append('<').append(c).append('>').append(StandInProcedure.xml(rs.getString(i))).append("</").append(c).append('>');
				}
				return sb.append("</").append(tag).append('>').toString();
			}
		}
	}

	private static String primo(Connection conn, String sql, String... valori) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < valori.length; i++)
				ps.setString(i + 1, valori[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	private static String errore(String descrizione) {
		return "<RESPONSE><ERRORE><CODICE>0</CODICE><DESCRIZIONE>" + StandInProcedure.xml(descrizione) + "</DESCRIZIONE></ERRORE></RESPONSE>";
	}
}
