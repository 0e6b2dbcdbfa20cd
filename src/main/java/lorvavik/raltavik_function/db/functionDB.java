package lorvavik.raltavik_function.db;

import raltavik.a_util.CClientParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import lorvavik.geTabEsami.schedaEsame.dati.structDatiEsame;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Accesso al db per le pagine: apre i ResultSet sulla connessione dati (openRs) o web (openRsWeb)
 * dell'utente, carica gli elenchi codice/descrizione per le combo (setArrayDati) e tiene una
 * connessione propria (create_my_connection) per le procedure che la chiedono.
 */
public class functionDB extends functionObj
{
	private functionStr fStr = new functionStr();

	private Connection connWeb = null;
	private Connection connMy = null;

	private ArrayList a_codici = new ArrayList();
	private ArrayList a_dati = new ArrayList();

	// "S": gli elenchi cominciano con una voce vuota
	private String blank = "S";

	public functionDB()
	{
		super();
	}

	public functionDB(ServletContext cntxt, HttpServletRequest rqst, HttpSession sess)
	{
		super(cntxt, rqst, sess);
	}

	public functionDB(ServletContext cntxt, HttpServletRequest rqst)
	{
		super(cntxt, rqst);
	}

	public functionDB(functionObj fObj)
	{
		super();
		setObj(fObj);
	}

	public void setObj(functionObj fObj)
	{
		cParam = fObj.cParam;
		sContxt = fObj.sContxt;
		bUtente = fObj.bUtente;
		bGlobale = fObj.bGlobale;
		bPC = fObj.bPC;
		hSessione = fObj.hSessione;
		hRequest = fObj.hRequest;
	}

	public void setUser(baseUser user)       { bUtente = user; }
	public void setPC(basePC pc)             { bPC = pc; }
	public void setParam(CClientParam param) { cParam = param; }
	public baseUser getUser()                { return bUtente; }
	public basePC getPC()                    { return bPC; }
	public baseGlobal getGlobal()            { return bGlobale; }
	public CClientParam getParam()           { return cParam; }

	public void set_connection_web(Connection conn)
	{
		connWeb = conn;
	}

	public Connection getConnectData() throws SqlQueryException
	{
		return bUtente.db.getDataConnection();
	}

	public Connection getConnectWeb() throws SqlQueryException
	{
		if (connWeb != null)
			return connWeb;
		return bUtente.db.getWebConnection();
	}

	public ResultSet openRs(String sql) throws SqlQueryException
	{
		return open(getConnectData(), sql);
	}

	public ResultSet openRsWeb(String sql) throws SqlQueryException
	{
		return open(getConnectWeb(), sql);
	}

	private ResultSet open(Connection conn, String sql) throws SqlQueryException
	{
		try
		{
			return conn.createStatement().executeQuery(sql);
		}
		catch (SQLException e)
		{
			throw new SqlQueryException("Error sql: " + sql + "\n" + e.getMessage());
		}
	}

	// esegue un comando (insert/update/delete) sulla connessione dati e lo conferma
	public void executeQueryData(String sql) throws SqlQueryException
	{
		Statement stm = null;
		Connection conn = getConnectData();
		try
		{
			stm = conn.createStatement();
			stm.executeUpdate(sql);
			if (!conn.getAutoCommit())
				conn.commit();
		}
		catch (SQLException e)
		{
			throw new SqlQueryException("Error sql: " + sql + "\n" + e.getMessage());
		}
		finally
		{
			try { if (stm != null) stm.close(); } catch (SQLException e) {}
		}
	}

	// chiude il ResultSet e il suo statement
	public void close(ResultSet rs) throws SQLException
	{
		if (rs == null)
			return;
		Statement stm = rs.getStatement();
		rs.close();
		if (stm != null)
			stm.close();
	}

	/* connessione propria, p.e. verso lo schema del generatore referti */
	public void create_my_connection(String connessione, String utente, String password) throws SQLException
	{
		close_connection_my();
		connMy = DriverManager.getConnection(connessione, utente, password);
	}

	public Connection getConnectMy()
	{
		return connMy;
	}

	public void close_connection_my()
	{
		try
		{
			if (connMy != null)
				connMy.close();
		}
		catch (SQLException e)
		{
			System.out.println(e.getMessage());
		}
		connMy = null;
	}

	public void setBlank(String p_blank)
	{
		blank = fStr.verifica_dato(p_blank);
	}

	public ArrayList getArrayCodici() { return a_codici; }
	public ArrayList getArrayDati()   { return a_dati; }

	/**
	 * Carica l'elenco codice/descrizione di una tabella: trimma = "S" toglie gli spazi a codici e descrizioni,
	 * tipo_cod "I"/"N" legge il codice come numero ("" se null), ogni altro valore come testo.
	 * Con setBlank("S") (il default) l'elenco comincia con una voce vuota.
	 */
	public void setArrayDati(String tabella, String campo_descr, String campo_cod, String where, String order, String trimma, String tipo_cod)
	{
		setArrayDati(tabella, campo_descr, campo_cod, where, order, trimma, tipo_cod, blank);
	}

	// p_blank "S"/"N" decide la voce vuota per questo solo elenco
	public void setArrayDati(String tabella, String campo_descr, String campo_cod, String where, String order, String trimma, String tipo_cod, String p_blank)
	{
		setArrayDati(tabella, campo_descr, campo_cod, where, order, trimma, tipo_cod, p_blank, "D");
	}

	// connessione "W" legge dalla connessione web, ogni altro valore dalla connessione dati
	public void setArrayDati(String tabella, String campo_descr, String campo_cod, String where, String order, String trimma, String tipo_cod, String p_blank, String connessione)
	{
		String sql = "select " + campo_cod + ", " + campo_descr + " from " + tabella;
		boolean trim = "S".equalsIgnoreCase(trimma);
		ResultSet rs = null;
		boolean numerico = "I".equalsIgnoreCase(tipo_cod) || "N".equalsIgnoreCase(tipo_cod);

		if (!fStr.verifica_dato(where).trim().equals(""))
			sql += " where " + where;
		if (!fStr.verifica_dato(order).trim().equals(""))
			sql += " order by " + order;

		a_codici = new ArrayList();
		a_dati = new ArrayList();
		if (!"N".equalsIgnoreCase(p_blank) && !(p_blank.equals("") && "N".equalsIgnoreCase(blank)))
		{
			a_codici.add("");
			a_dati.add("");
		}
		try
		{
			rs = "W".equalsIgnoreCase(connessione) ? openRsWeb(sql) : openRs(sql);
			while (rs.next())
			{
				if (numerico)
					a_codici.add(fStr.verifica_dato(rs.getInt(1), rs.wasNull()));
				else
					a_codici.add(trim ? fStr.verifica_dato(rs.getString(1)).trim() : fStr.verifica_dato(rs.getString(1)));
				a_dati.add(trim ? fStr.verifica_dato(rs.getString(2)).trim() : fStr.verifica_dato(rs.getString(2)));
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		finally
		{
			try { close(rs); } catch (SQLException e) {}
		}
	}

	public void setArrayDatiWeb(String tabella, String campo_descr, String campo_cod, String where, String order, String trimma, String tipo_cod)
	{
		setArrayDati(tabella, campo_descr, campo_cod, where, order, trimma, tipo_cod, blank, "W");
	}

	// righe {codice, descrizione} delle prime due colonne della query
	public String[][] getElencoSelect(String sql)
	{
		return elencoSelect(sql, null, null, true);
	}

	// righe {codice, descrizione} delle colonne indicate; trim = "S" toglie gli spazi ai valori
	public String[][] getElencoSelect(String sql, String campo_cod, String campo_descr, String trim, String tipo_cod)
	{
		return elencoSelect(sql, campo_cod, campo_descr, "S".equalsIgnoreCase(trim));
	}

	private String[][] elencoSelect(String sql, String campo_cod, String campo_descr, boolean trim)
	{
		ArrayList righe = new ArrayList();
		ResultSet rs = null;
		String cod = null, descr = null;
		try
		{
			rs = openRs(sql);
			while (rs.next())
			{
				cod = fStr.verifica_dato(campo_cod == null ? rs.getString(1) : rs.getString(campo_cod));
				descr = fStr.verifica_dato(campo_descr == null ? rs.getString(2) : rs.getString(campo_descr));
				righe.add(trim ? new String[] {cod.trim(), descr.trim()} : new String[] {cod, descr});
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			righe.clear();
		}
		finally
		{
			try { close(rs); } catch (SQLException e) {}
		}
		return (String[][]) righe.toArray(new String[righe.size()][]);
	}

	// legge IDEN, DESCR (e COD_FISC se la query lo porta) della prima riga
	public structDatiEsame getDatiDBStructEsami(String sql) throws SqlQueryException, SQLException
	{
		structDatiEsame ret = new structDatiEsame();
		ResultSet rs = openRs(sql);
		try
		{
			if (rs.next())
			{
				ret.iden = fStr.verifica_dato(rs.getInt("IDEN"), rs.wasNull());
				ret.descr = fStr.verifica_dato(rs.getString("DESCR"));
				if (rs.getMetaData().getColumnCount() > 2)
					ret.cod_fisc = fStr.verifica_dato(rs.getString(3));
			}
		}
		finally
		{
			close(rs);
		}
		return ret;
	}

	// reparti dell'utente come lista SQL quotata: 'A','B'
	public String getFiltro()
	{
		String ret = "";
		if (bUtente == null || bUtente.listaReparti == null)
			return ret;
		for (int i = 0; i < bUtente.listaReparti.size(); i++)
			ret += (i > 0 ? "," : "") + "'" + String.valueOf(bUtente.listaReparti.get(i)).replace("'", "''") + "'";
		return ret;
	}

	/**
	 * Condizione sulla maschera CDC (una posizione per centro di costo) per i reparti dell'utente;
	 * prefisso = "S" qualifica la colonna come TAB_ESA.CDC. Senza reparti la condizione e' vera.
	 */
	public String getFiltro(String prefisso)
	{
		String colonna = ("S".equalsIgnoreCase(prefisso) ? "TAB_ESA.CDC" : "CDC");
		String ret = "";
		ArrayList filtri = null;
		try
		{
			filtri = CUtility.CDCArrayList(bUtente, getFiltro());
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			return "1 = 0";
		}
		for (int i = 0; i < filtri.size(); i++)
			ret += (i > 0 ? " or " : "") + colonna + " like '" + filtri.get(i) + "'";
		return (ret.equals("") ? "1 = 1" : ret);
	}

	// modello LIKE della posizione del centro di costo nella maschera CDC
	public String getFiltroCDCPosition(String cdc)
	{
		try
		{
			ArrayList filtri = CUtility.CDCArrayList(bUtente, cdc);
			if (filtri.size() > 0)
				return (String) filtri.get(0);
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return "%";
	}

	/**
	 * Query configurata (GES_CONFIG_PAGE: PAGINA = funzione, PARAMETRO = tipo) per la selezione;
	 * i segnaposto #1#, #2#, ... prendono le parti di filtri separate da '*'. Senza configurazione
	 * torna {""} e il chiamante usa la sua query.
	 */
	public String[] getQuerySelect(String funzione, String tipo, String filtri)
	{
		String query = "";
		String[] parti = (fStr.verifica_dato(filtri) + "*").split("[*]");
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = getConnectWeb().prepareStatement("select VALORE from GES_CONFIG_PAGE where PAGINA = ? and PARAMETRO = ? and ATTIVO = 'S' order by ORDINE");
			ps.setString(1, funzione);
			ps.setString(2, tipo);
			rs = ps.executeQuery();
			while (rs.next())
				query += fStr.verifica_dato(rs.getString("VALORE"));
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			query = "";
		}
		finally
		{
			try { if (rs != null) rs.close(); if (ps != null) ps.close(); } catch (SQLException e) {}
		}
		for (int i = 0; i < parti.length; i++)
			query = query.replace("#" + (i + 1) + "#", parti[i].replace("'", "''"));
		return new String[] {query.trim()};
	}
}
