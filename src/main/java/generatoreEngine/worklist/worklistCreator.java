/*
 * Builds the JSON model of a worklist for a javascript grid. getJSONCreatorWorklist reads the view
 * name and the fields table of the type through the system connection, then the columns marked
 * OBBLIGATORIO = 'S'. It then reads every row of the view through the data connection, keeping
 * only the rows of the requested page. Along the way it collects the values of the fields named in
 * setArrayJSExtract into script variables that getJSArray returns afterwards. Connections, paging,
 * extract fields and row events must therefore be set before the call.
 */
package generatoreEngine.worklist;

import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worklist della nuova interfaccia (utenti con attiva_nuova_worklist = 'S'): legge tipo (TIPO_WK),
 * colonne (tabella dei campi del tipo) e righe della vista con la condizione data e le restituisce
 * in JSON per la griglia javascript, una pagina alla volta; getJSArray() da' gli array javascript
 * dei campi richiesti, per le righe lette.
 */
public class worklistCreator {

	private ServletContext context = null;
	private HttpServletRequest request = null;
	private Connection connSistema = null;
	private Connection connDati = null;
	private String dataPool = null;
	/**
	 * Maps a column name to the name of the javascript variable that receives that column's
	 * values; when null, no variables are written.
	 */
	private Hashtable arrayJSExtract = null;
	private int pagina = 1;
	/**
	 * Zero or negative turns paging off: all rows are returned and pagine is 1.
	 */
	private int recordPerPagina = 0;
	private ArrayList eventi = new ArrayList();
	private String jsArray = null;

	public worklistCreator(ServletContext context, HttpServletRequest request) throws SqlQueryException {
		if (context == null)
			throw new SqlQueryException("worklistCreator: contesto assente");
		this.context = context;
		this.request = request;
	}

	public void setConnection(Connection sistema, Connection dati) {
		connSistema = sistema;
		connDati = dati;
	}

	public void setConnectionData(Connection dati) {
		connDati = dati;
	}

	/** Nome del pool dei dati (solo memorizzato: le connessioni arrivano gia' aperte). */
	public void setConnectionDataPool(String pool) {
		dataPool = pool;
	}

	/** Campi (chiave: nome colonna) da restituire come array javascript (valore: nome dell'array). */
	public void setArrayJSExtract(Hashtable campi) {
		arrayJSExtract = campi;
	}

	public void setPaginazioneWorklist(int pagina, int recordPerPagina) {
		this.pagina = pagina <= 0 ? 1 : pagina;
		this.recordPerPagina = recordPerPagina;
	}

	/** Javascript eseguito al click sulla riga. */
	public void addEventRow(String js) {
		addEventRow(js, "onclick");
	}

	public void addEventRow(String js, String evento) {
		eventi.add(new String[] {evento, js});
	}

	/**
	 * La worklist del tipo con la condizione (where, ed eventuale order by, sulla vista) in JSON:
	 * {tipo_wk, colonne:[{campo,label,larghezza}], righe:[{...}], pagina, pagine, eventi:{evento: js}}.
	 */
	public JSONObject getJSONCreatorWorklist(String tipoWk, String where) throws JSONException {
		JSONObject ret = new JSONObject();
		JSONArray colonne = new JSONArray();
		JSONArray righe = new JSONArray();
		Hashtable valoriArray = new Hashtable();
		int totale = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Statement st = null;
		try {
			String vista = null;
			String tabCampi = "TAB_CAMPI_WK";
			ps = connSistema.prepareStatement("SELECT NOME_VISTA, TABCAMPIWK FROM TIPO_WK WHERE TIPO_WK = ?");
			ps.setString(1, tipoWk);
			rs = ps.executeQuery();
			if (rs.next()) {
				vista = rs.getString(1);
				// The fields table name is concatenated into the SQL, so it is accepted only when
				// made of letters, digits, '_' and '.'; otherwise the default TAB_CAMPI_WK stays.
				if (rs.getString(2) != null && rs.getString(2).matches("[A-Za-z0-9_.]+"))
					tabCampi = rs.getString(2);
			}
			rs.close();
			ps.close();
			if (vista == null)
				throw new JSONException("tipo di worklist sconosciuto: " + tipoWk);

			ps = connSistema.prepareStatement("SELECT NOMECAMPO, LABELCAMPO, LARGHEZZA FROM " + tabCampi
					+ " WHERE TIPO_WK = ? AND OBBLIGATORIO = 'S' ORDER BY ORDINE");
			ps.setString(1, tipoWk);
			rs = ps.executeQuery();
			while (rs.next())
				colonne.put(new JSONObject().put("campo", rs.getString(1)).put("label", nvl(rs.getString(2)))
						.put("larghezza", nvl(rs.getString(3))));
			rs.close();
			ps.close();

			st = connDati.createStatement();
			// The where text is appended as is after the view name, so it may carry an ORDER BY as
			// well as the condition; null reads the whole view.
			rs = st.executeQuery("SELECT * FROM " + vista + " " + (where == null ? "" : where));
			ResultSetMetaData md = rs.getMetaData();
			// Paging reads and counts every row. With pagina 3 and 20 per page, rows 40 to 59
			// (counted from 0) are kept and the rest are only counted, so totale ends as the full
			// row count.
			int inizio = recordPerPagina > 0 ? (pagina - 1) * recordPerPagina : 0;
			while (rs.next()) {
				if (totale >= inizio && (recordPerPagina <= 0 || totale < inizio + recordPerPagina)) {
					JSONObject riga = new JSONObject();
					for (int i = 1; i <= md.getColumnCount(); i++)
						riga.put(md.getColumnName(i), nvl(rs.getString(i)));
					righe.put(riga);
					if (arrayJSExtract != null)
						for (Enumeration e = arrayJSExtract.keys(); e.hasMoreElements();) {
							String campo = (String) e.nextElement();
							ArrayList valori = (ArrayList) valoriArray.get(campo);
							if (valori == null)
								valoriArray.put(campo, valori = new ArrayList());
							// The lookup uses the field name in upper case, so it matches only a
							// column whose metadata name is upper case. Otherwise an empty string
							// is added, which keeps each array at one entry per kept row.
							valori.add(riga.optString(campo.toUpperCase(), ""));
						}
				}
				totale++;
			}
			rs.close();
			st.close();
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			throw new JSONException(e.getMessage());
		} finally {
			try { if (rs != null) rs.close(); } catch (Exception ignored) {}
			try { if (ps != null) ps.close(); } catch (Exception ignored) {}
			try { if (st != null) st.close(); } catch (Exception ignored) {}
		}
		JSONObject jsonEventi = new JSONObject();
		for (int i = 0; i < eventi.size(); i++) {
			String[] evento = (String[]) eventi.get(i);
			// Handlers for the same event are joined in the order added: addEventRow("a();") then
			// addEventRow("b();") give onclick "a();b();".
			jsonEventi.put(evento[0], jsonEventi.optString(evento[0], "") + evento[1]);
		}
		// Rounds up: 45 rows at 20 per page give (45+19)/20 = 3 pages, and with no rows the result
		// is still 1.
		int pagine = recordPerPagina > 0 ? Math.max(1, (totale + recordPerPagina - 1) / recordPerPagina) : 1;
		ret.put("tipo_wk", tipoWk).put("colonne", colonne).put("righe", righe).put("pagina", pagina)
				.put("pagine", pagine).put("eventi", jsonEventi);

		StringBuffer js = new StringBuffer();
		if (arrayJSExtract != null)
			for (Enumeration e = arrayJSExtract.keys(); e.hasMoreElements();) {
				String campo = (String) e.nextElement();
				ArrayList valori = (ArrayList) valoriArray.get(campo);
				js.append("var ").append(arrayJSExtract.get(campo)).append(" = ")
						.append(new JSONArray(valori == null ? new ArrayList() : valori).toString()).append(";\n");
			}
		// Replaced on every call, so getJSArray reflects only the latest worklist; with no extract
		// fields it is an empty script element.
		jsArray = "<script>\n" + js + "</script>\n";
		return ret;
	}

	/** Gli array javascript dell'ultima worklist letta (null prima di getJSONCreatorWorklist). */
	public String getJSArray() {
		return jsArray;
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
