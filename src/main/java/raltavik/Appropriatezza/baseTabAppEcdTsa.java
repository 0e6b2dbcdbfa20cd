/*
 * Loads the stored questionnaire for one or more exams from tab_app_ecd_tsa into the object's
 * public fields, which callers then read directly. A caller builds the object, normally with the
 * CLogError constructor whose logger receives query failures, then calls the same-named void
 * method with the user and the exam id list. Ids may be separated by '*' or ',' and are bound as
 * statement parameters, one placeholder per id. Only the first row returned is copied; when no row
 * matches, every field keeps the value it had before the call.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.sql.PreparedStatement;

public class baseTabAppEcdTsa 
{

	/**
	 * Text columns are copied as the driver returns them, so SQL NULL stays null; the _qta,
	 * _giorni and _mesi counters are ints, and JDBC getInt gives 0 for SQL NULL, so a stored zero
	 * and a missing value look the same.
	 */
	public String fatt_rischio_diabete=null;
	public String fatt_rischio_cardio=null;
	public String fatt_rischio_iperten=null;
	public String fatt_rischio_dislipi=null;
	public String fatt_rischio_arterio=null;
	public String fatt_rischio_fumo=null;
	public String fatt_rischio_familiarita=null;
	public String fatt_rischio_altro=null;
	public String fatt_rischio_altro_descr=null;
	public String primo_ictus=null;
	public String primo_coronaropatia=null;
	public String primo_dito_blu=null;
	public String primo_arteriopatia=null;
	public String primo_aneurisma=null;
	public String primo_succlava=null;
	public String primo_cv=null;
	public int primo_cv_qta=0;
	public String primo_soffio=null;
	public String primo_vertigini=null;
	public String primo_claudicatio=null;
	public String primo_ictus_recente=null;
	public int primo_ictus_recente_giorni=0;
	public String primo_altro=null;
	public String primo_altro_descr=null;
	public String controllo_primo=null;
	public String controllo_secondo=null;
	public String controllo_terzo=null;
	public String controllo_da_mesi=null;
	public String controllo_endo=null;
	public int controllo_endo_mesi=0;
	public String controllo_ictus=null;
	public int controllo_ictus_mesi=0;
	public String controllo_occlusione=null;
	public String controllo_carotide_50_sin=null;
	public String controllo_carotide_50_asin=null;
	public String controllo_carotide_70_sin=null;
	public String controllo_carotide_70_asin=null;
	public String controllo_carotide_piu70_asin=null;
	public String controllo_placca=null;
	public String controllo_altro=null;
	public String controllo_altro_descr=null;
	
	//errori
	private CLogError log;

    /**
     * Builds an object with no logger; all fields start at null or 0 until the loader fills them.
     */
    public baseTabAppEcdTsa() {
	}

    //errori
    public baseTabAppEcdTsa(CLogError p_Log)
    { 
          log = p_Log;
          // Sets this class's name on the given logger before any loader writes to it at level 3.
          log.setClassName("raltavik.Appropriatezza.baseTabAppEcdTsa");
	
    }
	
	
	
	/**
	 * Declared void, so this is an ordinary method and not a constructor: it must be called
	 * explicitly on an existing instance, and each call overwrites the fields from the first
	 * matching row.
	 */
	public void baseTabAppEcdTsa(baseUser user, String iden_esami){
		
		// Wrapper that receives the result set in its rs field, so the finally block can close it
		// together with the statement.
		TableResultSet tabella = new TableResultSet();
		
		// Column list only; the where clause is added after the ids are split, because the number
		// of placeholders depends on how many ids arrive.
		String query = "select fatt_rischio_diabete, fatt_rischio_cardio, fatt_rischio_iperten, fatt_rischio_dislipi, ";
		query+="fatt_rischio_arterio, fatt_rischio_fumo, fatt_rischio_familiarita, ";
		query+="fatt_rischio_altro, fatt_rischio_altro_descr, ";
		query+="controllo_primo, controllo_secondo, controllo_terzo, ";
		query+="primo_ictus, primo_coronaropatia, primo_arteriopatia, primo_aneurisma, ";
		query+="primo_succlava, primo_cv, primo_cv_qta, primo_soffio, primo_vertigini, primo_claudicatio, ";
		query+="primo_ictus_recente, primo_ictus_recente_giorni, ";
		query+="primo_altro, primo_altro_descr, ";
		query+="controllo_da_mesi, controllo_endo, controllo_ictus, ";
		query+="controllo_ictus_mesi, controllo_endo_mesi, ";
		query+="controllo_occlusione, controllo_carotide_50_sin, ";
		query+="controllo_carotide_50_asin, controllo_carotide_70_sin, controllo_carotide_70_asin, ";
		query+="controllo_carotide_piu70_asin, controllo_placca, controllo_altro, ";
		query+="controllo_altro_descr ";
		query+="from tab_app_ecd_tsa ";
		
		//--se ci sono più id esami		
		if (iden_esami.indexOf("*") != -1){
			iden_esami = iden_esami.replace("*", ",");
		}			
		
		// An empty string still splits into one element, so the in list always has at least one
		// placeholder.
		String[] elenco_iden = iden_esami.split(",");
		// One '?' per id: for "12,15" the array holds 2 entries, repeat(1) gives "?," and the
		// clause becomes "where iden_esame in (?,?)".
		query += "where iden_esame in ("+"?,".repeat(elenco_iden.length - 1)+"?)";		
		
		PreparedStatement ps = null;
		try {	
			
				ps = user.db.getDataConnection().prepareStatement(query);
				// JDBC parameters are 1-based; each id is trimmed and bound as a string, so "12,
				// 15" binds "12" and "15".
				for (int i = 0; i < elenco_iden.length; i++)
					ps.setString(i + 1, elenco_iden[i].trim());
				tabella.rs = ps.executeQuery();

				// Only the first row is read; with several ids matching several rows, which one
				// comes first is up to the database, as the query has no order by.
				if (tabella.rs.next()) {
					this.fatt_rischio_diabete = tabella.rs.getString("fatt_rischio_diabete");
					this.fatt_rischio_cardio = tabella.rs.getString("fatt_rischio_cardio");
					this.fatt_rischio_iperten = tabella.rs.getString("fatt_rischio_iperten");
					this.fatt_rischio_dislipi = tabella.rs.getString("fatt_rischio_dislipi");
					this.fatt_rischio_arterio = tabella.rs.getString("fatt_rischio_arterio");
					this.fatt_rischio_fumo = tabella.rs.getString("fatt_rischio_fumo");
					this.fatt_rischio_familiarita = tabella.rs.getString("fatt_rischio_familiarita");
					this.fatt_rischio_altro = tabella.rs.getString("fatt_rischio_altro");
					this.fatt_rischio_altro_descr = tabella.rs.getString("fatt_rischio_altro_descr");
					this.controllo_primo = tabella.rs.getString("controllo_primo");
					this.controllo_secondo = tabella.rs.getString("controllo_secondo");
					this.controllo_terzo = tabella.rs.getString("controllo_terzo");
					this.primo_ictus = tabella.rs.getString("primo_ictus");
					this.primo_coronaropatia = tabella.rs.getString("primo_coronaropatia");
					this.primo_arteriopatia  = tabella.rs.getString("primo_arteriopatia");
					this.primo_aneurisma  = tabella.rs.getString("primo_aneurisma");
					this.primo_succlava  = tabella.rs.getString("primo_succlava");
					this.primo_cv  = tabella.rs.getString("primo_cv");
					this.primo_cv_qta  = tabella.rs.getInt("primo_cv_qta");
					this.primo_soffio  = tabella.rs.getString("primo_soffio");
					this.primo_vertigini  = tabella.rs.getString("primo_vertigini");
					this.primo_claudicatio  = tabella.rs.getString("primo_claudicatio");
					this.primo_ictus_recente  = tabella.rs.getString("primo_ictus_recente");
					this.primo_ictus_recente_giorni  = tabella.rs.getInt("primo_ictus_recente_giorni");
					this.primo_altro  = tabella.rs.getString("primo_altro");
					this.primo_altro_descr  = tabella.rs.getString("primo_altro_descr");
					this.controllo_da_mesi  = tabella.rs.getString("controllo_da_mesi");
					this.controllo_endo  = tabella.rs.getString("controllo_endo");
					this.controllo_ictus  = tabella.rs.getString("controllo_ictus");
					this.controllo_occlusione  = tabella.rs.getString("controllo_occlusione");
					this.controllo_carotide_50_sin  = tabella.rs.getString("controllo_carotide_50_sin");
					this.controllo_carotide_50_asin  = tabella.rs.getString("controllo_carotide_50_asin");
					this.controllo_carotide_70_sin  = tabella.rs.getString("controllo_carotide_70_sin");
					this.controllo_carotide_70_asin  = tabella.rs.getString("controllo_carotide_70_asin");
					this.controllo_carotide_piu70_asin  = tabella.rs.getString("controllo_carotide_piu70_asin");
					this.controllo_placca  = tabella.rs.getString("controllo_placca");
					this.controllo_altro  = tabella.rs.getString("controllo_altro");
					this.controllo_altro_descr  = tabella.rs.getString("controllo_altro_descr");
					// Columns are read by name, so this order does not need to follow the select
					// list.
					this.controllo_endo_mesi  = tabella.rs.getInt("controllo_endo_mesi");
					this.controllo_ictus_mesi  = tabella.rs.getInt("controllo_ictus_mesi");					
					}									

		} catch  (Exception e)	{
			// Any failure, from preparing to reading, is printed and logged at level 3; fields
			// assigned before the failure keep their new values.
			e.printStackTrace();
			log.writeLog(e.getMessage(),3);
		} finally {
			// Cleanup runs whether or not the query succeeded; ps is null when preparing failed,
			// and a failure while closing is only printed.
			try {
				tabella.close();
				if (ps != null) ps.close();
			} catch (Exception ec) {
				ec.printStackTrace();
			}
		}		
			
	}
}
