package qualezo.db;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Legge dalla tabella QUALEZO (connessione web dell'utente) la configurazione delle ricerche
 * generiche e costruisce le righe dei campi di ricerca.
 */
public class CConfiguraRicerca
{
	// campi (label + input) per riga della tabella di ricerca
	private static final int CAMPI_PER_RIGA = 3;

	private baseUser m_user = null;
	private ArrayList m_alRows = new ArrayList();

	public CConfiguraRicerca(baseUser user)
	{
		m_user = user;
	}

	/**
	 * Carica le righe che soddisfano la condizione (gia' pronta per SQL); soloAttivi tiene solo le
	 * righe con ATTIVO = 'S'.
	 */
	public void loadData(String strWhere, boolean soloAttivi) throws Exception
	{
		String strSql = "SELECT * FROM QUALEZO";
		String cond = (strWhere == null ? "" : strWhere.trim());
		Statement st = null;
		ResultSet rs = null;

		m_alRows.clear();
		if (soloAttivi)
			cond = (cond.equals("") ? "" : "(" + cond + ") AND ") + "ATTIVO = 'S'";
		if (!cond.equals(""))
			strSql += " WHERE " + cond;
		try
		{
			st = m_user.db.getWebConnection().createStatement();
			rs = st.executeQuery(strSql);
			while (rs.next())
				fillStruct(rs);
		}
		finally
		{
			if (rs != null) rs.close();
			if (st != null) st.close();
		}
	}

	private void fillStruct(ResultSet rs) throws SQLException
	{
		CConfiguraRicercaDati data = new CConfiguraRicercaDati();

		data.MODULO = valore(rs, "MODULO");
		data.NOME_RICERCA = valore(rs, "NOME_RICERCA");
		data.CAMPI_LABEL = valore(rs, "CAMPI_LABEL");
		data.CAMPI_NOME = valore(rs, "CAMPI_NOME");
		data.PULSANTI_LABEL = valore(rs, "PULSANTI_LABEL");
		data.PULSANTI_FUNZIONIJS = valore(rs, "PULSANTI_FUNZIONIJS");
		m_alRows.add(data);
	}

	private static String valore(ResultSet rs, String colonna) throws SQLException
	{
		String ret = rs.getString(colonna);
		return (ret == null ? "" : ret.trim());
	}

	/**
	 * @return la riga alla posizione indicata, o null se non c'e'
	 */
	public CConfiguraRicercaDati getData(int iIndex)
	{
		if (iIndex < 0 || iIndex >= m_alRows.size())
			return null;
		return (CConfiguraRicercaDati) m_alRows.get(iIndex);
	}

	/**
	 * Righe (classRowDataTable) dei campi di ricerca della configurazione: per ogni campo una
	 * colonna con la label e una col campo di testo, CAMPI_PER_RIGA campi per riga.
	 */
	public ArrayList getCampiRicerca(CConfiguraRicercaDati riga)
	{
		ArrayList righe = new ArrayList();
		ArrayList colonne = new ArrayList();
		String[] label = null;
		String[] nomi = null;

		if (riga == null || riga.CAMPI_NOME.equals(""))
			return righe;
		nomi = riga.CAMPI_NOME.split("[@]");
		label = riga.CAMPI_LABEL.split("[@]");
		for (int i = 0; i < nomi.length; i++)
		{
			classColDataTable col = new classColDataTable("TD", "", new classLabelHtmlObject("", nomi[i], i < label.length ? label[i] : ""));
			col.addAttribute("class", "classTdLabel");
			colonne.add(col);
			col = new classColDataTable("TD", "", new classInputHtmlObject("text", nomi[i], "", "20"));
			col.addAttribute("class", "classTdField");
			colonne.add(col);
			if (colonne.size() == CAMPI_PER_RIGA * 2 || i == nomi.length - 1)
			{
				righe.add(new classRowDataTable("", colonne));
				colonne = new ArrayList();
			}
		}
		return righe;
	}
}
