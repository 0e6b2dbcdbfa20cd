/*
 * Loads the arterial echo-Doppler appropriateness record for an exam from tab_app_ecd_arti into
 * public string fields: risk factors, first-visit findings and follow-up checks, each group with
 * an "altro" flag plus a description. The loader builds an explicit column list, normalizes and
 * checks the exam ids, and copies the first matching row. Unlike the colonoscopy loader it returns
 * nothing and takes no row lock, so a caller learns of a missing record only from fields left
 * unchanged.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

public class baseTabAppEcdArti 
{
	/**
	 * All values are held as strings exactly as the query returns them; null means no row was
	 * loaded or the column was NULL.
	 */
	public String fatt_rischio_diabete;
	public String fatt_rischio_cardio;
	public String fatt_rischio_iperten;
	public String fatt_rischio_dislipi;
	public String fatt_rischio_arterio;
	public String fatt_rischio_fumo;
	public String fatt_rischio_familiarita;
        //FATT RISCHIO ALTRO
	public String fatt_rischio_altro;
        public String fatt_rischio_altro_descr;
	public String primo_aneurisma;
	public String primo_trombosi;
        public String primo_dito_blu;
        public String primo_flebite_coscia;
        public String primo_flebite_gamba;
        public String primo_sindrome_varicosa;
        public String primo_riduzione_autonomia;
        public String primo_lesioni_arteriose;
        //PRIMO ALTRO
	public String primo_altro;
        public String primo_altro_descr;
        //INDAGINI PER CONTROLLO
        public String controllo_primo;
        public String controllo_secondo;
        public String controllo_terzo;
        public String controllo_da_mesi;
	public String controllo_tvp;
	public String controllo_tvp_mesi;
	public String controllo_rivascolarizzazione;
	/**
	 * Filled from column controllo_rivascolarizz_mesi, whose name differs from this field's, so a
	 * rename must touch the select list and the read together.
	 */
	public String controllo_rivascolarizzazione_mesi;
	public String controllo_chi_distale;
	public String controllo_chi_distale_mesi;
        public String controllo_chi_aortica;
	public String controllo_chi_aortica_mesi;
	public String controllo_sindrome_posttr;
        //CONTROLLO ALTRO
	public String controllo_altro;
        public String controllo_altro_descr;

	private CLogError log;

	/**
	 * Sets every field to null; the logger is not assigned here.
	 */
	public baseTabAppEcdArti()
	{
		fatt_rischio_diabete = null;
		fatt_rischio_cardio = null;
		fatt_rischio_iperten = null;
		fatt_rischio_dislipi = null;
		fatt_rischio_arterio = null;
		fatt_rischio_fumo = null;
		fatt_rischio_familiarita = null;
		fatt_rischio_altro = null;
                fatt_rischio_altro_descr = null;
		primo_aneurisma = null;
		primo_trombosi = null;
                primo_dito_blu = null;
                primo_flebite_coscia = null;
                primo_flebite_gamba = null;
                primo_sindrome_varicosa = null;
                primo_riduzione_autonomia = null;
                primo_lesioni_arteriose = null;
		primo_altro = null;
                primo_altro_descr = null;
                controllo_primo = null;
                controllo_secondo = null;
                controllo_terzo = null;
                controllo_da_mesi = null;
		controllo_tvp = null;
		controllo_tvp_mesi = null;
		controllo_rivascolarizzazione = null;
		controllo_rivascolarizzazione_mesi = null;
		controllo_chi_distale = null;
		controllo_chi_distale_mesi = null;
		controllo_chi_aortica = null;
		controllo_chi_aortica_mesi = null;
		controllo_sindrome_posttr = null;
		controllo_altro = null;
                controllo_altro_descr = null;
	}
	
	
	/**
	 * Stores and names the logger; the data fields start as null through Java defaults.
	 */
	public baseTabAppEcdArti(CLogError logError)
	{
		log = logError;
		log.setClassName("raltavik.Appropriatezza.baseTabAppEcdArti");
	}
	
	
	/**
	 * A void method with the class's name, not a constructor. iden_esame must be non-null, since
	 * its methods are called before any check, and the catch writes through the logger set by the
	 * logging constructor.
	 */
	public void baseTabAppEcdArti(baseUser user,String iden_esame)
	{
		String sql = null;
		TableResultSet table = new TableResultSet();
		
		// Columns are listed explicitly, so a new field needs a name here as well as a read below.
		// If a read names a column missing from this list, getString throws, and the catch logs
		// the error.
		sql = "select fatt_rischio_diabete, fatt_rischio_cardio, fatt_rischio_iperten, ";
		sql += "fatt_rischio_dislipi, fatt_rischio_arterio, fatt_rischio_fumo, fatt_rischio_familiarita, ";
		sql += "fatt_rischio_altro, fatt_rischio_altro_descr, ";
		sql += "primo_aneurisma, primo_trombosi, primo_dito_blu, primo_flebite_coscia, ";
		sql += "primo_flebite_gamba, primo_sindrome_varicosa, primo_riduzione_autonomia, ";
		sql += "primo_lesioni_arteriose, primo_altro, primo_altro_descr, ";
                sql += "controllo_primo, controllo_secondo, controllo_terzo, ";
		sql += "controllo_da_mesi, controllo_tvp, controllo_tvp_mesi, ";
		// The shorter column name here is the one read back into
		// controllo_rivascolarizzazione_mesi.
		sql += "controllo_rivascolarizzazione, controllo_rivascolarizz_mesi, ";
		sql += "controllo_chi_distale, controllo_chi_distale_mesi, ";
		sql += "controllo_chi_aortica, controllo_chi_aortica_mesi, ";
		sql += "controllo_sindrome_posttr, controllo_altro, controllo_altro_descr ";
		sql += "from tab_app_ecd_arti ";
															
		// Ids may arrive separated by "*": "12*34" becomes "12,34" before the check below, so both
		// forms query the same rows.
		if (iden_esame.indexOf("*")!=-1)
			iden_esame = iden_esame.replace("*",",");

		// only numeric ids separated by commas may reach the query
		if (!iden_esame.matches("[0-9,\\s]*"))
			return;

		// The trailing space after the table name keeps "where" a separate word.
		sql += "where iden_esame in (" + iden_esame + ")";
		try
		{
			table.getResultSet(user.db.getDataConnection(), sql);
			// Only the first matching row is copied; with no row every field keeps whatever it
			// held before the call.
			if (table.rs.next())
			{	
				fatt_rischio_altro = table.rs.getString("fatt_rischio_altro");
				fatt_rischio_altro_descr = table.rs.getString("fatt_rischio_altro_descr");
				fatt_rischio_arterio = table.rs.getString("fatt_rischio_arterio");
				fatt_rischio_cardio = table.rs.getString("fatt_rischio_cardio");
				fatt_rischio_diabete = table.rs.getString("fatt_rischio_diabete");
				fatt_rischio_dislipi = table.rs.getString("fatt_rischio_dislipi");
				fatt_rischio_familiarita = table.rs.getString("fatt_rischio_familiarita");
				fatt_rischio_fumo = table.rs.getString("fatt_rischio_fumo");
				fatt_rischio_iperten = table.rs.getString("fatt_rischio_iperten");
				primo_altro = table.rs.getString("primo_altro");
				primo_altro_descr = table.rs.getString("primo_altro_descr");
				primo_aneurisma = table.rs.getString("primo_aneurisma");
				primo_dito_blu = table.rs.getString("primo_dito_blu");
				primo_flebite_coscia = table.rs.getString("primo_flebite_coscia");
				primo_flebite_gamba = table.rs.getString("primo_flebite_gamba");
				primo_lesioni_arteriose = table.rs.getString("primo_lesioni_arteriose");
				primo_riduzione_autonomia = table.rs.getString("primo_riduzione_autonomia");
				primo_sindrome_varicosa = table.rs.getString("primo_sindrome_varicosa");
				primo_trombosi = table.rs.getString("primo_trombosi");
                                controllo_primo = table.rs.getString("controllo_primo");
                                controllo_altro = table.rs.getString("controllo_altro");
                                controllo_altro_descr = table.rs.getString("controllo_altro_descr");
                                controllo_chi_aortica = table.rs.getString("controllo_chi_aortica");
                                controllo_chi_aortica_mesi = table.rs.getString("controllo_chi_aortica_mesi");
                                controllo_chi_distale = table.rs.getString("controllo_chi_distale");
                                controllo_chi_distale_mesi = table.rs.getString("controllo_chi_distale_mesi");
                                controllo_da_mesi = table.rs.getString("controllo_da_mesi");
                                controllo_rivascolarizzazione = table.rs.getString("controllo_rivascolarizzazione");
                                controllo_rivascolarizzazione_mesi = table.rs.getString("controllo_rivascolarizz_mesi");
                                controllo_secondo = table.rs.getString("controllo_secondo");
                                controllo_sindrome_posttr = table.rs.getString("controllo_sindrome_posttr");
                                controllo_terzo = table.rs.getString("controllo_terzo");
                                controllo_tvp = table.rs.getString("controllo_tvp");
                                controllo_tvp_mesi = table.rs.getString("controllo_tvp_mesi");
			}
			// Reached only when the query and all the reads succeed.
			table.close();
		}
		catch (Exception err)
		{
			// Failures are printed and logged at level 3, and the method returns normally; fields
			// read before the failure keep their new values.
			err.printStackTrace();
			log.writeLog(err.getMessage(),3);
		}	
	}
	
}
