/*
 * Loads the configuration rows of one page from GES_CONFIG_PAGE into in-memory tables, then serves
 * values by parameter name or by numeric index. loadConfig must run before any getter, and each
 * call clears what the previous one loaded. Rows sharing a PARAMETRO are numbered 0, 1, 2 in
 * ORDINE order. getParametro reads the entry at a per-parameter cursor that starts at 0 and
 * advances after each read only when set_add_ordine(true) was called. getParametroTipo reads the
 * entry just before the cursor.
 */
package lorvavik.raltavik_function.config;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class functionConfig 
{
	private functionDB fDB					= null;
	private functionStr fStr				= null;
	
	/**
	 * hIdx, hIdxTipo and hIdxPar are keyed by the INDICE column as text and give VALORE, TIPO and
	 * PARAMETRO for rows that have an index.
	 */
	private Hashtable hIdx 					= null;
	private Hashtable hIdxTipo 				= null;
	private Hashtable hIdxPar				= null;
	/**
	 * hDati and hTipo are keyed by PARAMETRO followed by the ORDINE text, e.g. COLORE with ORDINE
	 * 2 gives key "COLORE2"; a null ORDINE leaves just "COLORE".
	 */
	private Hashtable hDati 				= null;
	private Hashtable hTipo 				= null;
	/**
	 * hDatiOrd maps each PARAMETRO to its own table of position (0, 1, ...) to ORDINE text.
	 */
	private Hashtable hDatiOrd				= null;
	/**
	 * Per-parameter read cursor into hDatiOrd; loadConfig sets it to 0 for every parameter it
	 * sees.
	 */
	private Hashtable hContaDatiIdx			= null;
	
	private boolean add_idx					= false;
	/**
	 * When true, loadConfig reads only rows with ATTIVO = 'S'.
	 */
	private boolean attivo_filtro			= true;
	
	public functionConfig() 
	{
		fDB = new functionDB();
		fStr = new functionStr();
		hIdx = new Hashtable();
		hIdxTipo = new Hashtable();
		hIdxPar = new Hashtable();
		hDati = new Hashtable();
		hTipo = new Hashtable();
		hDatiOrd = new Hashtable();
		hContaDatiIdx = new Hashtable();
		
	}

	
	public functionConfig(ServletContext context,HttpServletRequest request,HttpSession session) 
	{
		fDB = new functionDB(context,request,session);
		fStr = new functionStr();
		hIdx = new Hashtable();
		hIdxTipo = new Hashtable();
		hIdxPar = new Hashtable();
		hDati = new Hashtable();
		hTipo = new Hashtable();
		hDatiOrd = new Hashtable();
		hContaDatiIdx = new Hashtable();
	}

	public functionConfig(ServletContext context,HttpServletRequest request) 
	{
		// A request without a session passes a null session on.
		this(context,request,request.getSession(false));
	}

	public functionConfig(functionObj fobj) 
	{
		fDB = new functionDB(fobj);
		fStr = new functionStr();
		hIdx = new Hashtable();
		hIdxTipo = new Hashtable();
		hIdxPar = new Hashtable();
		hDati = new Hashtable();
		hTipo = new Hashtable();
		hDatiOrd = new Hashtable();
		hContaDatiIdx = new Hashtable();
	}

	public functionConfig(functionDB fdb) 
	{
		fDB = fdb;
		fStr = new functionStr();
		hIdx = new Hashtable();
		hIdxTipo = new Hashtable();
		hIdxPar = new Hashtable();
		hDati = new Hashtable();
		hTipo = new Hashtable();
		hDatiOrd = new Hashtable();
		hContaDatiIdx = new Hashtable();
	}

	public functionConfig(baseUser bUser) 
	{
		this();
		fDB.setUser(bUser);
	}

	public void setAttivo(boolean attivo)
	{
		attivo_filtro = attivo;
	}

	public void setAttivo(String test)
	{
		// Only "S", in any case, turns the active filter on; a null argument throws
		// NullPointerException.
		setAttivo(test.equalsIgnoreCase("S"));
	}

	
	public void loadConfig(String pagina,String tipo) 
	throws SecurityException,SQLException
	{
		int i											= 0;
		String chiaveck									= null;
		ResultSet ris									= null;
		
		// A null page or type throws NullPointerException here; an empty page after trimming ends
		// in SecurityException.
		pagina = pagina.trim();
		tipo = tipo.trim();
		if (!pagina.equalsIgnoreCase(""))
		{
			// Query di lettura della configurazione della pagina
			String query = new String("select * from GES_CONFIG_PAGE where PAGINA = '"+pagina.replace("'", "''")+"'");
			// Verifico se filtrare per attivo
			if (attivo_filtro)
				query += " and ATTIVO = 'S'";

			// Verifico se filtrare per tipo di portale
			if (!tipo.equalsIgnoreCase(""))
				query += " and TIPO = '"+tipo.replace("'", "''")+"'";

			// Aggiungo l'ordinamento
			query += " order by PARAMETRO asc, ORDINE asc";
			
			// The query sorts by PARAMETRO then ORDINE, so rows of one parameter arrive together;
			// the counting below depends on that. Example: rows A/1, A/2, B/null give positions
			// A:0→"1", A:1→"2", B:0→"", hDati keys "A1", "A2", "B".
			try
			{
				// Inizializzo la struttura dei dati e dell'indice
				hIdx.clear();
				// All tables are cleared before the query runs, so a failed load leaves them empty
				// or only partly filled.
				hIdxPar.clear();
				hIdxTipo.clear();
				hDati.clear();
				hTipo.clear();
				hDatiOrd.clear();
				hContaDatiIdx.clear();

				// Eseguo la query
				ris = fDB.openRsWeb(query);
				// Ciclo all'interno del recordset
				while(ris.next())
				{
					// Verifico se ho una chiave inserita
					if (chiaveck == null)
					{
						// Inizializzo la chiave
						chiaveck = fStr.verifica_dato(ris.getString("PARAMETRO"));
					}
					else
						if (chiaveck.equalsIgnoreCase(fStr.verifica_dato(ris.getString("PARAMETRO"))))
						{
							// The same parameter continues, so the position moves on to the next
							// slot.
							i++;
						}
						else
						{
							// The parameter changed: the finished one's cursor is set to 0 and
							// numbering restarts for the new one.
							hContaDatiIdx.put(chiaveck,new Integer(0));
							// Inizio riconteggio chiavi
							i = 0;
							chiaveck = fStr.verifica_dato(ris.getString("PARAMETRO"));
						}
						
					
					String ord = new String();
					// wasNull reflects the getInt just made, so a null ORDINE yields "" and the
					// key is the bare parameter name.
					if (!fStr.verifica_dato(ris.getInt("ORDINE"),ris.wasNull()).equalsIgnoreCase(""))
						ord = fStr.verifica_dato(ris.getInt("ORDINE"),ris.wasNull());
					else
						ord = "";
						
					
					hDati.put(chiaveck+ord,fStr.verifica_dato(ris.getString("VALORE")));
					hTipo.put(chiaveck+ord,fStr.verifica_dato(ris.getString("TIPO")));
					if (hDatiOrd.get(chiaveck)==null)
						hDatiOrd.put(chiaveck,new Hashtable());
					((Hashtable)hDatiOrd.get(chiaveck)).put(new Integer(i),ord);
					// Inserisco nell'indice
					if (!fStr.verifica_dato(ris.getInt("INDICE"),ris.wasNull()).equalsIgnoreCase(""))
					{
						// Later rows with the same INDICE overwrite earlier ones in all three
						// index tables.
						hIdx.put(fStr.verifica_dato(ris.getInt("INDICE"),ris.wasNull()),fStr.verifica_dato(ris.getString("VALORE")));
						hIdxPar.put(fStr.verifica_dato(ris.getInt("INDICE"),ris.wasNull()),fStr.verifica_dato(ris.getString("PARAMETRO")));
						hIdxTipo.put(fStr.verifica_dato(ris.getInt("INDICE"),ris.wasNull()),fStr.verifica_dato(ris.getString("TIPO")));
					}
				} // END WHILE
				// The loop only records a cursor when the parameter changes, so the last parameter
				// is recorded here.
				if (chiaveck!=null)
					hContaDatiIdx.put(chiaveck,new Integer(0));
			}
			catch (SqlQueryException e)
			{
				// Both error kinds are printed and rethrown as a plain SQLException carrying the
				// message; the finally block closes the result set either way.
				System.out.println(e.getMessage());
				throw new SQLException(e.getMessage());
			} // END SQL_EXCEPTION
			catch (SQLException e)
			{
				System.out.println(e.getMessage());
				throw new SQLException(e.getMessage());
			} // END SQL_EXCEPTION
			finally
			{
				fDB.close(ris);
			} // END FINALLY
			return;
		}
		else
		{
			throw new SecurityException("Parametro mancante!");
		}
	}

	public void loadConfig(String pagina) 
	throws SecurityException,SQLException
	{
		loadConfig(pagina,"");
	}


	public void set_add_ordine(boolean add)
	{
		add_idx = add;
	}
	
	/**
	 * Looks up parameter, then cursor, then position, then ORDINE, then value; any missing table
	 * entry throws inside the try and yields null. With advancing on and the example above, two
	 * calls for A return the values stored under "A1" and "A2".
	 */
	public String getParametro(String codice)
	{
		String test = null;
		try
		{
			test = (String)hDati.get(codice+(String)((Hashtable)hDatiOrd.get(codice)).get((Integer)hContaDatiIdx.get(codice)));
			// Incremento il puntatore
			
			if (add_idx)
				hContaDatiIdx.put(codice,new Integer(((Integer)hContaDatiIdx.get(codice)).intValue()+1));
		}
		catch (Exception e)
		{
			test = null;
		}
		return test;
	}
	
	public String getParametroTipo(String codice)
	{
		// Nothing is caught here, so an unknown code throws NullPointerException; it gives the
		// type of the row last returned only after getParametro has advanced the cursor.
		return (String)hTipo.get(codice+(String)((Hashtable)hDatiOrd.get(codice)).get(new Integer(((Integer)hContaDatiIdx.get(codice)).intValue()-1)));
	}
	
	/**
	 * The index is looked up as text, e.g. 5 reads key "5".
	 */
	public String getParametro(int indice)
	{
		return (String)hIdx.get(String.valueOf(indice));
	}

	public String getParametroTipo(int indice)
	{
		return (String)hIdxTipo.get(String.valueOf(indice));
	}

	public String getParametroNome(int indice)
	{
		return  (String)hIdxPar.get(String.valueOf(indice));
	}
	
	/**
	 * Counts distinct PARAMETRO+ORDINE keys, not distinct parameters.
	 */
	public int getSize()
	{
		if (hDati!=null)
			return hDati.size();
		else
			return 0;
	}

	/**
	 * Enumerates the distinct parameter names loaded by the last loadConfig.
	 */
	public Enumeration<String> getKeys()
	{
		if (hDatiOrd!=null)
			return (Enumeration<String>)hDatiOrd.keys();
		else
			return null;
	}

} // END CLASS
