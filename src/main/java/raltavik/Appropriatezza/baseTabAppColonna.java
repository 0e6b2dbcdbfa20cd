/*
 * Reads the first tab_app_colonna row for the given exam ids into public String fields, one per
 * column. Ids joined by * are turned into commas before parsing. Failures are printed and logged
 * at level 3, and the method returns nothing.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

public class baseTabAppColonna
{
	/**
	 * Each field stays null until a row is loaded, and keeps its previous value when a later load
	 * finds no row.
	 */
	public String grado_urgenza = null;
	
	public String trauma = null;
	
	public String trauma_recente = null;
	
	public String trauma_pregresso = null;
	
	public String perdita_peso = null;
	
	public String dolore_rachide = null;
	public String dolore_rachide_piu_mese = null;
	public String dolore_rachide_meno_mese = null;
	
	public String dolore_radicolare = null;
	public String dolore_radicolare_piu_mese = null;
	public String dolore_radicolare_meno_mese = null;
	
	public String pre_operatorio = null;
	
	public String post_operatorio = null;
	
	/**
	 * Set only by the one-argument constructor, which tags it with this class name.
	 */
	private CLogError log;
	
	//CONTRUTTORI
	// ********************************************************************************************************************************************************	
	public baseTabAppColonna() 
	{	
	}
	
	public baseTabAppColonna(CLogError log)
	{
			this.log = log;
			this.log.setClassName("raltavik.Appropriatezza.baseTabAppColonna");
	}	
	
	//METODI
//	 ********************************************************************************************************************************************************	
	public void baseTabAppColonna(baseUser user, String str_iden_magic)
	{
		String sql;
		
		// ResultSet
		TableResultSet tb = new TableResultSet();
		
		sql = "select grado_urgenza, trauma, trauma_recente, trauma_pregresso, ";
		sql+= "perdita_peso, pre_operatorio, post_operatorio, ";
		sql+= "dolore_rachide, dolore_rachide_piu_mese, dolore_rachide_meno_mese, ";
		sql+= "dolore_radicolare, dolore_radicolare_piu_mese, dolore_radicolare_meno_mese ";
		sql+= "from tab_app_colonna ";
		
		// e.g. 12*15 becomes 12,15 before parsing. This runs outside the try, so a null id throws
		// straight to the caller.
		if(str_iden_magic.indexOf("*") != -1) str_iden_magic = str_iden_magic.replace("*", ",");
		try
		{
			 // A non-numeric piece makes listaIden throw; the catch logs it, and the fields keep
			 // their values.
			 sql+= "where iden_esame in ("+listaIden(str_iden_magic)+")";
			
			 tb.getResultSet(user.db.getDataConnection(), sql);
			
			 // leggo la prima riga
			 if( tb.rs.next() )
			 {
				 // Columns are read by name, so the order here need not match the select list.
				 grado_urgenza = tb.rs.getString("grado_urgenza");
				 
				 trauma = tb.rs.getString("trauma");
				 trauma_pregresso = tb.rs.getString("trauma_pregresso");
				 trauma_recente = tb.rs.getString("trauma_recente");
				 
				 perdita_peso = tb.rs.getString("perdita_peso");
				 
				 pre_operatorio = tb.rs.getString("pre_operatorio");
				 post_operatorio = tb.rs.getString("post_operatorio");
				 
				 dolore_rachide = tb.rs.getString("dolore_rachide");			 
				 dolore_rachide_meno_mese = tb.rs.getString("dolore_rachide_meno_mese");			 
				 dolore_rachide_piu_mese = tb.rs.getString("dolore_rachide_piu_mese");			 
				 
				 dolore_radicolare = tb.rs.getString("dolore_radicolare");			 
				 dolore_radicolare_meno_mese = tb.rs.getString("dolore_radicolare_meno_mese");			 
				 dolore_radicolare_piu_mese = tb.rs.getString("dolore_radicolare_piu_mese");			 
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
	
	// elenco di iden numerici separati da virgola
	private static String listaIden(String iden)
	{
		// Trims each comma-separated piece and parses it as a long, so " 12, 15" becomes "12,15";
		// an empty or non-numeric piece throws NumberFormatException.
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
