/*
 * Holds the clisma form data. Four builder methods create option lists, each with an empty entry
 * at index 0. baseTabAppClisma copies the first tab_app_clisma row for the given exam ids into
 * public fields. When a row is found it returns UPD and records a row lock on TAB_APP_CLISMA for
 * the first id; otherwise it returns INS. Errors are printed and logged at level 3.
 */
package raltavik.Appropriatezza;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.util.ArrayList;

public class baseTabAppClisma
{
	// liste per le combo
	public ArrayList arr_mod_accesso = null;
	public ArrayList arr_vis_pulizia = null;	
	public ArrayList arr_sede_lesione = null;
	public ArrayList arr_indicaz_conclus = null;
	
	/* Clisma */
	public int modalita_accesso;
	/**
	 * The int fields start at 0 and keep that value when no row is found; JDBC getInt also returns
	 * 0 for a SQL NULL.
	 */
	public int visione_pulizia;
	public int sede_lesione1,sede_lesione2,sede_lesione3;
	public int indicazioni_conclusioni;
	/**
	 * The String fields stay null until a row is loaded.
	 */
	public String presenza_lesione = null;
	public String polipo1 = null;
	public String polipo2 = null;
	public String polipo3 = null;
	public String dimensione_lesione1 = null;
	public String dimensione_lesione2 = null;
	public String dimensione_lesione3 = null;
	public String numero_polipi = null;
	public String data_indicazione_conclusione = null;
	
	/**
	 * Set only by the one-argument constructor, which tags it with this class name.
	 */
	private CLogError log;

	//CONTRUTTORI
//	 ********************************************************************************************************************************************************	
	public baseTabAppClisma() {
			
	}
	
	public baseTabAppClisma(CLogError log) {
		
			this.log = log;
			this.log.setClassName("raltavik.Appropriatezza.baseTabAppClisma");
	}	
	
	//METODI
//	 ********************************************************************************************************************************************************	
public void mod_accesso()
{
	// Entries are placed at explicit indexes 0 to 3.
	arr_mod_accesso = new ArrayList();
	arr_mod_accesso.add(0, "");
	arr_mod_accesso.add(1, "FOBT Positivo");
	arr_mod_accesso.add(2, "Familiarità");
	arr_mod_accesso.add(3, "Altro");
}

public void vis_pulizia()
{
	// Five entries, indexes 0 to 4.
	arr_vis_pulizia = new ArrayList();
	arr_vis_pulizia.add(0, "");
	arr_vis_pulizia.add(1, "Ottimale");
	arr_vis_pulizia.add(2, "Meno che Ottimale");
	arr_vis_pulizia.add(3, "Inadeguata");
	arr_vis_pulizia.add(4, "Impossibile");
}

public void sede_lesione()
{	
	// Ten entries, indexes 0 to 9.
	arr_sede_lesione = new ArrayList();
	arr_sede_lesione.add(0, "");
	arr_sede_lesione.add(1, "Retto");
	arr_sede_lesione.add(2, "Sigma");
	arr_sede_lesione.add(3, "Colon Discendente");
	arr_sede_lesione.add(4, "Flessura Slenica");
	arr_sede_lesione.add(5, "Colon Trasverso");
	arr_sede_lesione.add(6, "Flessura Epatica");
	arr_sede_lesione.add(7, "Colon Ascendente");
	arr_sede_lesione.add(8, "Cieco");
	arr_sede_lesione.add(9, "Non Registrato");
}

public void indicaz_conclus()
{	
	// Six entries, indexes 0 to 5.
	arr_indicaz_conclus = new ArrayList();
	arr_indicaz_conclus.add(0, "");
	arr_indicaz_conclus.add(1, "Negativo/FOBT dopo 5 anni");
	arr_indicaz_conclus.add(2, "Indicata Chirurgia");
	arr_indicaz_conclus.add(3, "Indicata CT");
	arr_indicaz_conclus.add(4, "Indicata RS");
	arr_indicaz_conclus.add(5, "Altro");
}

/**
 * This method has the class name but returns a value, so it runs on an existing instance. It
 * returns only INS or UPD, because no signed flag is read here.
 */
public String baseTabAppClisma(baseUser user, String str_iden_magic, String str_anagrafica)
{
	// ResultSet
	TableResultSet tb = new TableResultSet();
	String sql;
	String str_status = "INS";
	
	try
	{
		// The SELECT uses * and the reads below go by column name, so they do not depend on the
		// table's column order.
		sql = "select * from tab_app_clisma where iden_esame in (" + listaIden(str_iden_magic) + ")";
		
		tb.getResultSet(user.db.getDataConnection(), sql);
		// Only the first row is read, even when several ids match.
		if( tb.rs.next() )
		{
			str_status="UPD";
			indicazioni_conclusioni = tb.rs.getInt("indicazioni_conclusioni");
			modalita_accesso = tb.rs.getInt("modalita_accesso");
			sede_lesione1 = tb.rs.getInt("sede_lesione1");
			sede_lesione2 = tb.rs.getInt("sede_lesione2");
			sede_lesione3 = tb.rs.getInt("sede_lesione3");
			visione_pulizia = tb.rs.getInt("visione_pulizia");
			data_indicazione_conclusione = tb.rs.getString("data_indicazione_conclusione");
			dimensione_lesione1 = tb.rs.getString("dimensione_lesione1");
			dimensione_lesione2 = tb.rs.getString("dimensione_lesione2");
			dimensione_lesione3 = tb.rs.getString("dimensione_lesione3");
			numero_polipi = tb.rs.getString("numero_polipi");
			polipo1 = tb.rs.getString("polipo1");
			polipo2 = tb.rs.getString("polipo2");
			polipo3 = tb.rs.getString("polipo3");
			presenza_lesione = tb.rs.getString("presenza_lesione");
		}
		// chiudo il resultset
		tb.close();
		
		// The lock id is the first parsed id, e.g. "12, 15" gives 12. A value beyond int range
		// passes listaIden but fails Integer.parseInt, and the catch logs it.
		if(str_status.equalsIgnoreCase("UPD"))
		{
			// segnalo l'inizio della modifica di clisma a tutti gli altri utenti
			CRows_Lock.insert(user.db.getDataConnection(), "TAB_APP_CLISMA", Integer.parseInt(listaIden(str_iden_magic).split(",")[0]), user.iden_per, str_anagrafica);
		}
	}
	catch (Exception e) 
	{
		e.printStackTrace();
		log.writeLog(e.getMessage(), 3);
	}
	
	return str_status;
}

// elenco di iden numerici separati da virgola
private static String listaIden(String iden)
{
	// Trims each comma-separated piece and parses it as a long, so only numbers reach the IN
	// clause; an empty or non-numeric piece throws NumberFormatException.
	String[] parti = iden.split(",");
	StringBuffer out = new StringBuffer();
	for (int i = 0; i < parti.length; i++)
	{
		if (i > 0) out.append(",");
		out.append(Long.parseLong(parti[i].trim()));
	}
	return out.toString();
}




	
	
	
}
