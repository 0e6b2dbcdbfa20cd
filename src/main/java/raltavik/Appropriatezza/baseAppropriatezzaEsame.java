/*
 * Loads appropriateness data for an exam request from VIEW_APPROPRIATEZZA and from per-exam tables
 * into public fields, which callers read after each call. It also fills two parallel lists of
 * active specialists. The two status methods return INS when no row matches, UPD when one does,
 * and READONLY when firmato is S. For UPD and READONLY they record a row lock through CRows_Lock
 * for the current user. Exam ids arrive as comma-separated strings: listaIden parses each piece as
 * a long before it reaches SQL, and where a single id is needed only the first is used. Exceptions
 * are printed and written to log at level 3 instead of being thrown.
 */
package raltavik.Appropriatezza;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class baseAppropriatezzaEsame
{
	// ESAME
	public String medico_descr = null;
	/**
	 * Each exam field stays null until a load method copies it from the first matching row; a
	 * later call that finds no row leaves the earlier values in place.
	 */
	public String refertato = null;
	public String firmato = null;	
	public String medico_iden = null;
	public String specifica_quesito = null;
	public String esame_multiplo = null;
	public String appropriato = null;
	public String indagine = null;
	public String tipo_esame = null;
	public String grado_urgenza = null;	
	
	// SPECIALISTI
	public ArrayList iden_medico = new ArrayList();
	/**
	 * selectMedico fills this list in step with iden_medico, so index i in both lists is the same
	 * specialist; the lists are created once, so repeated calls append again.
	 */
	public ArrayList descr_medico = new ArrayList();
	
	/**
	 * Set only by the one-argument constructor, which also gives it this class name for its log
	 * entries.
	 */
	public CLogError log;

//CONTRUTTORI
//	 ********************************************************************************************************************************************************
	public baseAppropriatezzaEsame() {
	
	}
	
	public baseAppropriatezzaEsame(CLogError log) {
	
		this.log = log;
		this.log.setClassName("raltavik.Appropriatezza.baseAppropriatezzaEsame");
	}	
	
//Metodi
//	 ********************************************************************************************************************************************************	
	
	
	
	// carica l'elenco degli specialisti attivi
	public void selectMedico(baseUser user)
	{
		try
		{
			String sql;
			TableResultSet tb = new TableResultSet();
			
			// Only specialists with attivo = 'S' are loaded, ordered by descr, so the list order
			// follows the description.
			sql = "select iden, descr from app_tipo_specialista where attivo = 'S' order by descr";
			tb.getResultSet(user.db.getDataConnection(),sql);
		
			while( tb.rs.next() )
			{
				// The integer id is stored as its decimal String, so both lists hold text.
				iden_medico.add( String.valueOf(tb.rs.getInt("iden")) );
				descr_medico.add(tb.rs.getString("descr"));
			}

			// chiudo il resultset
			tb.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			log.writeLog(e.getMessage(), 3);
		}	
	}
		
		// restituisce lo stato della scheda (INS/UPD/READONLY) e, se esiste, blocca la riga
		public String scheda_appropriata(baseUser user, String str_iden_magic, String table_spec, String str_anagrafica, HttpServletRequest request)
		{
			// Stays INS when no row matches or when the query throws.
			String str_status = "INS";
			String sql = null;
			TableResultSet tb = new TableResultSet();
			
			try
			{
				// When provenienza is R, ids may arrive joined by *, and they are turned into
				// commas so listaIden and the IN clause see separate ids, e.g. 12*15 becomes
				// 12,15.
				if ((classStringUtil.checkNull( request.getParameter("provenienza") ).equalsIgnoreCase("R")) && (str_iden_magic.indexOf("*") != -1))
						str_iden_magic = str_iden_magic.replace("*", ",");
			
				sql =  "SELECT appropriato, refertato, firmato ";
				sql += "FROM VIEW_APPROPRIATEZZA ";
				// A non-numeric piece makes listaIden throw; the catch below logs it and the
				// status stays INS.
				sql += "WHERE iden_esame in (" + listaIden(str_iden_magic) + ")";
				
				tb.getResultSet(user.db.getDataConnection(),sql);
				
				// leggo la prima riga
				if ( tb.rs.next() )
				{
					tb.rs.getString(1);
					// Only firmato is kept from the first row; finding any row is enough for UPD.
					firmato = tb.rs.getString(3);
					str_status="UPD";
				}
				// chiudo il resultset
				tb.close();
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
				log.writeLog(e.getMessage(), 3);
			}
			
			// A firmato of S, compared case-insensitively, turns INS or UPD into READONLY.
			if (classStringUtil.checkNull(firmato).equalsIgnoreCase("S"))
				str_status="READONLY";
			
			
			if(str_status.equalsIgnoreCase("READONLY") || str_status.equalsIgnoreCase("UPD"))
			{
				// segnalo l'inizio della modifica a tutti gli altri utenti
				try
				{
					// The lock takes one integer id, so with several ids only the first is locked,
					// e.g. 12,15 locks 12.
					if(str_iden_magic.indexOf(",") != -1) {
						String[] s_iden = str_iden_magic.split("[,]");
						str_iden_magic = s_iden[0]; }
					
					// A NumberFormatException from Integer.parseInt is not a SqlQueryException, so
					// it is not caught here and reaches the caller.
					CRows_Lock.insert(user.db.getDataConnection(), table_spec, Integer.parseInt(str_iden_magic), user.iden_per, str_anagrafica);
				}
				catch (SqlQueryException e) {
					e.printStackTrace();
					log.writeLog("raltavik.Appropriatezza.baseAppropriatezzaEsame.scheda_appropriata(): " + e.getMessage(), 3);
				}
			}
			
			return str_status;
		}

	// carica i dati dell'esame dalla vista e restituisce lo stato (INS/UPD/READONLY)
	public String baseAppropriatezzaEsame(baseUser user, String prm_iden_ric, String prm_tipo_esame, String str_anagrafica)
	{
		// This method has the class name but returns a value, so it runs on an existing instance.
		// It fills the exam fields and returns INS, UPD or READONLY.
		String str_status = "INS";
		TableResultSet tb = new TableResultSet();
		String sql;
		sql = "SELECT descr_specialista, specifica_quesito, esame_multiplo, ";
		sql+= "tipo_esame, appropriato, indagine, iden_specialista, ";
		sql+= "refertato, firmato ";
		sql+= "FROM VIEW_APPROPRIATEZZA ";

		
		// con esami multipli uso solo il primo iden
		if(prm_iden_ric.indexOf(",") != -1) {
				// e.g. 12,15 becomes 12, so the equality query and the lock below both use one id.
				String[] s_iden = prm_iden_ric.split("[,]");
				prm_iden_ric = s_iden[0]; }
		
		try
		{
			sql+= "where iden_esame = "+listaIden(prm_iden_ric);	
			
			// For tab_app_eco a narrower query replaces the one built above and reads five
			// columns, so medico_descr, medico_iden, esame_multiplo and tipo_esame keep their
			// previous values.
			if (prm_tipo_esame.equalsIgnoreCase("tab_app_eco"))
			{
				sql = "SELECT specifica_quesito, indagine, appropriato, refertato, firmato ";
				sql += "FROM VIEW_APPROPRIATEZZA ";
				sql += "WHERE iden_esame in (" + listaIden(prm_iden_ric) + ")";
				
				tb.getResultSet(user.db.getDataConnection(),sql);	
				
				if( tb.rs.next() )
				{
					str_status="UPD";
					specifica_quesito = tb.rs.getString(1);
					indagine = tb.rs.getString(2);
					appropriato = tb.rs.getString(3);
					refertato = tb.rs.getString(4);
					firmato = tb.rs.getString(5);
				}		
			}
			else
			{
				tb.getResultSet(user.db.getDataConnection(),sql);	
				
				if( tb.rs.next() )
				{
					str_status="UPD";
					medico_descr = tb.rs.getString(1);
					specifica_quesito = tb.rs.getString(2);
					esame_multiplo = tb.rs.getString(3);
					tipo_esame = tb.rs.getString(4);
					appropriato = tb.rs.getString(5);
					indagine = tb.rs.getString(6);
					medico_iden = tb.rs.getString(7);
					refertato = tb.rs.getString(8);
					firmato = tb.rs.getString(9);
				}
			}	
			// chiudo il resultset
			tb.close();
			
			// This test sits inside the try, so an exception earlier in the block skips both the
			// READONLY check and the lock.
			if(classStringUtil.checkNull(firmato).equalsIgnoreCase("S"))
				str_status="READONLY";
			
			// prm_tipo_esame also serves as the table name for the lock.
			if(str_status.equalsIgnoreCase("READONLY") || str_status.equalsIgnoreCase("UPD"))
			{
				// segnalo l'inizio della modifica a tutti gli altri utenti
				CRows_Lock.insert(user.db.getDataConnection(), prm_tipo_esame, Integer.parseInt(prm_iden_ric), user.iden_per, str_anagrafica);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			log.writeLog("raltavik.Appropriatezza.baseAppropriatezzaEsame(): " + e.getMessage(), 3);
		}
		
		return str_status;
	}
	
	// legge grado_urgenza e/o tipo_esame dalla tabella specifica dell'esame
	public void baseTabAppAltri(baseUser user, String iden, String table)
	{
		try 
		{
			// For these four tables nothing is read, and grado_urgenza and tipo_esame are left as
			// they were.
			if (!table.equalsIgnoreCase("tab_app_eco") && !table.equalsIgnoreCase("tab_app_risonanza") && !table.equalsIgnoreCase("tab_app_clisma") && !table.equalsIgnoreCase("tab_app_colonscopia") )
			{
				// The table name is concatenated into the SQL, so only word characters are
				// accepted; any other name throws IllegalArgumentException, which the catch logs.
				if (!table.matches("\\w+"))
					throw new IllegalArgumentException(table);
				
				// Which columns are read depends on the table: tab_app_colonna reads grado_urgenza
				// only, the two ecd tables read tipo_esame only, and every other table reads both.
				String colonne = "grado_urgenza,  tipo_esame";
				if (table.equalsIgnoreCase("tab_app_colonna"))
					colonne = "grado_urgenza";
				
				if (table.equalsIgnoreCase("tab_app_ecd_arti") || table.equalsIgnoreCase("tab_app_ecd_tsa"))
					colonne = "tipo_esame";
				
				// ResultSet
				TableResultSet tb = new TableResultSet();
				
				String sql = "select " + colonne;
				sql+= " from " + table;
				
				if(iden.indexOf(",") != -1) {
					String[] s_iden = iden.split("[,]");
					iden = s_iden[0]; }
				
				sql+= " where iden_esame = " + listaIden(iden);
				
				tb.getResultSet(user.db.getDataConnection(), sql);
				if ( tb.rs.next() )
				{
					// Reads by position must follow the column list above; the ecd tables read
					// tipo_esame by name because it is their only column.
					if (!table.equalsIgnoreCase("tab_app_ecd_arti") && !table.equalsIgnoreCase("tab_app_ecd_tsa"))
					{
						this.grado_urgenza = tb.rs.getString(1);
						if (!table.equalsIgnoreCase("tab_app_colonna")) 
							this.tipo_esame = tb.rs.getString(2);
					} 
					else
						this.tipo_esame = tb.rs.getString("tipo_esame");
				}
				// chiudo il resultset
				tb.close();		
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			log.writeLog(e.getMessage(), 3);			
		}		
	}
	
	// elenco di iden numerici separati da virgola
	private static String listaIden(String iden)
	{
		// Trims each comma-separated piece, parses it as a long and rejoins the pieces, so " 12,
		// 15" becomes "12,15". An empty or non-numeric piece throws NumberFormatException, which
		// the callers catch and log.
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
