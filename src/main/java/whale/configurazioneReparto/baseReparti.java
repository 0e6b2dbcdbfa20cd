/*
 * The constructor reads the CONFIGURA_REPARTO rows for each department in the session user's
 * listaReparti, through the web connection. It keeps them as a map from department name to key to
 * objParametro. One prepared statement, with the department as its only parameter, is reused for
 * every department.
 */
package whale.configurazioneReparto;

import raltavik.http.baseClass.baseUser;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Parametri di configurazione dei reparti dell'utente in sessione, letti da CONFIGURA_REPARTO
 * (connessione web): per ogni reparto le sue chiavi, ciascuna un objParametro.
 */
public class baseReparti implements Serializable
{
	private Map<String, Map<String, objParametro>> reparti = new HashMap<String, Map<String, objParametro>>();

	public baseReparti(HttpSession session) throws Exception
	{
		baseUser utente = Global.getUser(session);
		PreparedStatement ps = null;
		ResultSet rs = null;

		// With no user or no department list, the object is still built, with an empty map.
		if (utente == null || utente.listaReparti == null)
			return;
		try
		{
			ps = utente.db.getWebConnection().prepareStatement(
					"select REPARTO, CHIAVE, VALORE, SESSION_DB, SESSION_WEB, SESSION_CLIENT from CONFIGURA_REPARTO where REPARTO = ?");
			for (int i = 0; i < utente.listaReparti.size(); i++)
			{
				String reparto = String.valueOf(utente.listaReparti.get(i));
				Map<String, objParametro> parametri = new HashMap<String, objParametro>();
				ps.setString(1, reparto);
				rs = ps.executeQuery();
				while (rs.next())
				{
					objParametro par = new objParametro(rs.getString("CHIAVE"));
					par.setValue(rs.getString("VALORE"));
					// String.valueOf turns a null column into the text "null", so the three
					// session flags are never null.
					par.setSessionDb(String.valueOf(rs.getString("SESSION_DB")));
					par.setSessionWeb(String.valueOf(rs.getString("SESSION_WEB")));
					par.setSessionClient(String.valueOf(rs.getString("SESSION_CLIENT")));
					// When a key repeats within one department, the last row read wins.
					parametri.put(par.key, par);
				}
				rs.close();
				// Setting rs to null after closing keeps the finally block from closing it a
				// second time.
				rs = null;
				reparti.put(reparto, parametri);
			}
		}
		finally
		{
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}
}
