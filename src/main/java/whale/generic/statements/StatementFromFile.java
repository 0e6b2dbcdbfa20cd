package whale.generic.statements;

import raltavik.http.baseClass.baseUser;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import whale.core.Global;

/**
 * Esegue istruzioni SQL scritte in file xml fra le risorse (classpath, radice), con la connessione
 * dell'utente in sessione. Forma del file:
 *   &lt;statements&gt;&lt;statement name="nome" db="WEB|DATA"&gt;sql con ?&lt;/statement&gt;...&lt;/statements&gt;
 * db manca o vale DATA: connessione dati; WEB: connessione web. I parametri vanno ai ? in ordine.
 */
public class StatementFromFile
{
	// file gia' letti: nome file -> (nome istruzione -> {db, sql})
	private static final Map<String, Map<String, String[]>> files = new HashMap<String, Map<String, String[]>>();

	private baseUser utente = null;
	private ArrayList<Statement> aperti = new ArrayList<Statement>();

	public StatementFromFile(HttpSession session)
	{
		utente = Global.getUser(session);
	}

	private static synchronized String[] getStatement(String file, String nome) throws Exception
	{
		Map<String, String[]> istruzioni = files.get(file);
		if (istruzioni == null)
		{
			istruzioni = new HashMap<String, String[]>();
			InputStream in = StatementFromFile.class.getClassLoader().getResourceAsStream(file);
			if (in == null)
				throw new Exception("File di istruzioni " + file + " non trovato");
			try
			{
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				NodeList nodi = doc.getElementsByTagName("statement");
				for (int i = 0; i < nodi.getLength(); i++)
				{
					Element e = (Element) nodi.item(i);
					istruzioni.put(e.getAttribute("name"), new String[] {e.getAttribute("db"), e.getTextContent().trim()});
				}
			}
			finally
			{
				in.close();
			}
			files.put(file, istruzioni);
		}
		String[] ret = istruzioni.get(nome);
		if (ret == null)
			throw new Exception("Istruzione " + file + "['" + nome + "'] non trovata");
		return ret;
	}

	private Connection getConnection(String db) throws Exception
	{
		if ("WEB".equalsIgnoreCase(db))
			return utente.db.getWebConnection();
		return utente.db.getDataConnection();
	}

	/**
	 * Esegue una query e ne torna il ResultSet (chiuso da close()); null se l'istruzione manca o
	 * fallisce.
	 */
	public ResultSet executeQuery(String file, String nome, String[] parametri)
	{
		try
		{
			String[] st = getStatement(file, nome);
			PreparedStatement ps = getConnection(st[0]).prepareStatement(st[1]);
			aperti.add(ps);
			for (int i = 0; parametri != null && i < parametri.length; i++)
				ps.setString(i + 1, parametri[i]);
			return ps.executeQuery();
		}
		catch (Exception e)
		{
			System.out.println(file + "['" + nome + "']: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Esegue un'istruzione con i parametri in ingresso seguiti da nOut parametri in uscita.
	 * Torna {"OK", "", uscita1, ..., uscitaN} oppure {"KO", messaggio}. Una select da' come uscite
	 * le colonne della prima riga (null senza righe); ogni altra istruzione (insert, update,
	 * {call ...}) viene eseguita e confermata, con le uscite registrate come VARCHAR.
	 */
	public String[] executeStatement(String file, String nome, String[] parametri, int nOut)
	{
		String[] ret = new String[2 + nOut];
		int nIn = (parametri == null ? 0 : parametri.length);
		CallableStatement cs = null;
		ResultSet rs = null;

		try
		{
			String[] st = getStatement(file, nome);
			Connection conn = getConnection(st[0]);
			cs = conn.prepareCall(st[1]);
			for (int i = 0; i < nIn; i++)
				cs.setString(i + 1, parametri[i]);
			if (st[1].toLowerCase().startsWith("select"))
			{
				rs = cs.executeQuery();
				if (rs.next())
					for (int i = 0; i < nOut; i++)
						ret[2 + i] = rs.getString(i + 1);
			}
			else
			{
				for (int i = 0; i < nOut; i++)
					cs.registerOutParameter(nIn + i + 1, Types.VARCHAR);
				cs.execute();
				for (int i = 0; i < nOut; i++)
					ret[2 + i] = cs.getString(nIn + i + 1);
				if (!conn.getAutoCommit())
					conn.commit();
			}
			ret[0] = "OK";
			ret[1] = "";
		}
		catch (Exception e)
		{
			System.out.println(file + "['" + nome + "']: " + e.getMessage());
			return new String[] {"KO", String.valueOf(e.getMessage())};
		}
		finally
		{
			try { if (rs != null) rs.close(); if (cs != null) cs.close(); } catch (Exception e) {}
		}
		return ret;
	}

	// chiude le query aperte (e i loro ResultSet)
	public void close()
	{
		for (int i = 0; i < aperti.size(); i++)
		{
			try
			{
				aperti.get(i).close();
			}
			catch (Exception e)
			{
			}
		}
		aperti.clear();
	}
}
