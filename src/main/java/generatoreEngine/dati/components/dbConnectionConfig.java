package generatoreEngine.dati.components;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

/**
 * Esegue query e procedure su una connessione data. I parametri si descrivono con righe
 * {nome, tipo[, verso]}: nome e' il bind (:nome nel testo) o "?" per i segnaposto in ordine;
 * tipo "S" stringa, "A" array di stringhe; verso "I" (default), "O" o "IO". I valori in uscita
 * tornano nelle stesse posizioni dell'array dei valori.
 */
public class dbConnectionConfig
{
	private Connection conn = null;
	private Statement stm = null;
	private ResultSet rs = null;

	public dbConnectionConfig()
	{
	}

	public void setConnection(Connection p_conn)
	{
		conn = p_conn;
	}

	public ResultSet getResultSet(String sql) throws SQLException
	{
		closeResultSet();
		stm = conn.createStatement();
		rs = stm.executeQuery(sql);
		return rs;
	}

	public ResultSet getResultSet(String sql, Object[] valori, String[][] campi) throws SQLException
	{
		ArrayList<Integer> ordine = new ArrayList<Integer>();
		PreparedStatement ps = null;

		closeResultSet();
		ps = conn.prepareStatement(bind(sql, campi, ordine));
		stm = ps;
		for (int i = 0; i < ordine.size(); i++)
			setValore(ps, i + 1, valori[ordine.get(i)], campi[ordine.get(i)][1]);
		rs = ps.executeQuery();
		return rs;
	}

	public void closeResultSet() throws SQLException
	{
		try
		{
			if (rs != null) rs.close();
			if (stm != null) stm.close();
		}
		finally
		{
			rs = null;
			stm = null;
		}
	}

	public void closeResultSet(ResultSet p_rs) throws SQLException
	{
		if (p_rs == null)
			return;
		Statement statement = p_rs.getStatement();
		p_rs.close();
		if (statement != null)
			statement.close();
		if (p_rs == rs)
		{
			rs = null;
			stm = null;
		}
	}

	/**
	 * Chiama la procedura (o la funzione, scritta ":ris := f(...)"); i parametri in uscita
	 * sostituiscono i valori passati.
	 */
	public void callStoredProcedure(String chiamata, Object[] valori, String[][] campi) throws SQLException
	{
		ArrayList<Integer> ordine = new ArrayList<Integer>();
		String testo = chiamata.trim();
		String sql = null;
		CallableStatement cs = null;

		if (testo.matches("(?s)^:\\w+\\s*:=.*"))
			sql = "{" + bind(testo.substring(0, testo.indexOf(":=")).trim(), campi, ordine) + " = call " + bind(testo.substring(testo.indexOf(":=") + 2).trim(), campi, ordine) + "}";
		else
			sql = "{call " + bind(testo, campi, ordine) + "}";
		try
		{
			cs = conn.prepareCall(sql);
			for (int i = 0; i < ordine.size(); i++)
			{
				String[] campo = campi[ordine.get(i)];
				String verso = (campo.length > 2 ? campo[2].toUpperCase() : "I");
				if (verso.indexOf("I") >= 0)
					setValore(cs, i + 1, valori[ordine.get(i)], campo[1]);
				if (verso.indexOf("O") >= 0)
					cs.registerOutParameter(i + 1, "A".equalsIgnoreCase(campo[1]) ? Types.ARRAY : Types.VARCHAR);
			}
			cs.execute();
			for (int i = 0; i < ordine.size(); i++)
			{
				String[] campo = campi[ordine.get(i)];
				if (campo.length > 2 && campo[2].toUpperCase().indexOf("O") >= 0)
				{
					if ("A".equalsIgnoreCase(campo[1]))
					{
						Array array = cs.getArray(i + 1);
						Object[] elementi = (array == null ? new Object[0] : (Object[]) array.getArray());
						String[] testi = new String[elementi.length];
						for (int k = 0; k < elementi.length; k++)
							testi[k] = (elementi[k] == null ? null : elementi[k].toString());
						valori[ordine.get(i)] = testi;
					}
					else
						valori[ordine.get(i)] = cs.getString(i + 1);
				}
			}
			if (!conn.getAutoCommit())
				conn.commit();
		}
		finally
		{
			if (cs != null)
				cs.close();
		}
	}

	private void setValore(PreparedStatement ps, int idx, Object valore, String tipo) throws SQLException
	{
		if ("A".equalsIgnoreCase(tipo))
			ps.setArray(idx, conn.createArrayOf("VARCHAR", valore == null ? new String[0] : (Object[]) valore));
		else if (valore == null)
			ps.setNull(idx, Types.VARCHAR);
		else
			ps.setString(idx, valore.toString());
	}

	/**
	 * Sostituisce i bind :nome e ? (fuori dagli apici) con ?, aggiungendo a ordine la riga di
	 * campi di ciascuno; i "?" prendono in ordine le righe di nome "?".
	 */
	private static String bind(String sql, String[][] campi, ArrayList<Integer> ordine)
	{
		StringBuffer ret = new StringBuffer();
		boolean apice = false;
		int prossimo = 0;

		for (int i = 0; i < sql.length(); i++)
		{
			char c = sql.charAt(i);
			if (c == '\'')
				apice = !apice;
			if (!apice && c == '?')
			{
				while (prossimo < campi.length && !"?".equals(campi[prossimo][0]))
					prossimo++;
				ordine.add(prossimo++);
				ret.append('?');
			}
			else if (!apice && c == ':' && i + 1 < sql.length() && Character.isLetter(sql.charAt(i + 1)))
			{
				int j = i + 1;
				while (j < sql.length() && (Character.isLetterOrDigit(sql.charAt(j)) || sql.charAt(j) == '_'))
					j++;
				String nome = sql.substring(i + 1, j);
				for (int k = 0; k < campi.length; k++)
					if (campi[k][0].equalsIgnoreCase(nome))
					{
						ordine.add(k);
						break;
					}
				ret.append('?');
				i = j - 1;
			}
			else
				ret.append(c);
		}
		return ret.toString();
	}
}
