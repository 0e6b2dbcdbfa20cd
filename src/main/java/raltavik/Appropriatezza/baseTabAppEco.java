/*
 * Reads the ultrasound request questionnaire for one or more exams from tab_app_eco and copies the
 * first returned row into public String fields. After construction, normally with the CLogError
 * constructor, a caller invokes the same-named void method with the user and an id list separated
 * by '*' or ','. The list is checked to contain only digits, commas and whitespace and is then
 * written directly into the SQL text rather than bound as parameters. Any failure, including a
 * rejected list, is printed and logged at level 3; a rejected list throws before the query, so no
 * field is changed.
 */
package raltavik.Appropriatezza;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

public class baseTabAppEco 
{

	/**
	 * Every column is read as a String, so SQL NULL arrives as null; this mapping has no numeric
	 * fields.
	 */
	public String tipo_esame=null;
	public String tipo_richiesta=null;
	public String controllo_epato=null;
	public String controllo_senologia=null;
	public String que_epato_calcolosi=null;
	public String que_epato_coleciste=null;
	public String que_epato_steatori_epatica=null;
	public String que_epato_lesioni_focali=null;
	public String que_epato_epatite=null;
	public String que_epato_polipi=null;
	public String que_epato_non_spec=null;
	public String que_epato_altro=null;
	public String que_epato_altro_descr=null;
	public String controllo_rene=null;
	public String que_rene_cisti=null;
	public String que_rene_ins_renale=null;
	public String que_rene_sclero=null;
	public String que_rene_non_spec=null;
	public String que_rene_altro=null;
	public String que_rene_altro_descr=null;
	public String controllo_gine=null;
	public String que_gine_fibromi=null;
	public String que_gine_isterectomia=null;
	public String que_gine_non_spec=null;
	public String que_gine_altro=null;
	public String que_gine_altro_descr=null;
	public String controllo_tiroide=null;
	public String que_tiroide_noduli=null;
	public String que_tiroide_senza_noduli=null;
	public String que_tiroide_cronica=null;
	public String que_tiroide_non_spec=null;
	public String que_tiroide_altro=null;
	public String que_tiroide_altro_descr=null;
	public String controllo_tessuti=null;
	public String que_tessuti_cisti=null;
	public String que_tessuti_pregressa=null;
	public String que_tessuti_nuclei=null;
	public String que_tessuti_non_spec=null;
	public String que_tessuti_altro=null;
	public String que_tessuti_altro_descr=null;
	public String ecografia_mammaria=null;
	
	//errori
	private CLogError log;

    /**
     * Builds an object with no logger; all fields start at null.
     */
    public baseTabAppEco() {
	}

    //errori
    public baseTabAppEco(CLogError p_Log)
    { 
          log = p_Log;
          // Sets this class's name on the given logger before the loader writes to it.
          log.setClassName("raltavik.Appropriatezza.baseTabAppEco");
	
    }
	
	
	
	/**
	 * Declared void, so this is an ordinary method and not a constructor; it must be called on an
	 * existing instance and overwrites the fields from the first matching row.
	 */
	public void baseTabAppEco(baseUser user, String iden_esami){
		
		// Declared before the try so the finally block can reach it; it is null-checked there
		// because its creation sits inside the try.
		TableResultSet tabella = null;
		try {
			
			tabella = new TableResultSet();
			
			// Column list only; the where clause is appended once the id list has been normalised
			// and checked.
			String query = "select tipo_esame, tipo_richiesta, controllo_epato, controllo_senologia, ";
			query+="que_epato_calcolosi, que_epato_coleciste, que_epato_steatori_epatica, ";
			query+="que_epato_lesioni_focali, que_epato_epatite, que_epato_polipi, ";
			query+="que_epato_non_spec, que_epato_altro, que_epato_altro_descr, ";
			query+="controllo_rene, que_rene_cisti, que_rene_ins_renale, que_rene_sclero, que_rene_non_spec, ";
			query+="que_rene_altro, que_rene_altro_descr, ";
			query+="controllo_gine, que_gine_fibromi, que_gine_isterectomia, ";
			query+="que_gine_non_spec, que_gine_altro, que_gine_altro_descr, ";
			query+="controllo_tiroide, que_tiroide_noduli, que_tiroide_senza_noduli, ";
			query+="que_tiroide_cronica, que_tiroide_non_spec, que_tiroide_altro, ";
			query+="que_tiroide_altro_descr, ";
			query+="controllo_tessuti, que_tessuti_cisti, que_tessuti_pregressa, ";
			query+="que_tessuti_nuclei, que_tessuti_non_spec, que_tessuti_altro, ";
			query+="que_tessuti_altro_descr, ecografia_mammaria ";
			query+="from tab_app_eco ";
			
			//--se ci sono più id esami		
			if (iden_esami.indexOf("*") != -1){
				// '*' is accepted as an alternative separator; e.g. "12*15" becomes "12,15".
				iden_esami = iden_esami.replace("*", ",");
			}			
			
			// Guard before concatenation: "12, 15" passes, while "12;15" or an empty string fails;
			// a failure throws into the catch below, so no query runs and nothing is assigned.
			if (!iden_esami.matches("[0-9,\\s]+")){
				throw new IllegalArgumentException("iden_esami non valido");
			}
			
			// The checked list goes into the SQL text unchanged, e.g. "where iden_esame in (12,
			// 15)".
			query += "where iden_esame in ("+iden_esami+")";		
			
			// Runs the statement on the user's data connection; rows are then read through
			// tabella.rs.
			tabella.getResultSet (user.db.getDataConnection(),query);		

			// Only the first row is copied; with several matching rows, which one comes first is
			// up to the database, since there is no order by.
			if (tabella.rs.next()) {
								
					// Columns are read by name, so these assignments need not follow the order of
					// the select list.
					this.tipo_esame  = tabella.rs.getString("tipo_esame");
					this.tipo_richiesta  = tabella.rs.getString("tipo_richiesta");
					this.controllo_epato  = tabella.rs.getString("controllo_epato");
					this.controllo_senologia  = tabella.rs.getString("controllo_senologia");
					this.controllo_gine  = tabella.rs.getString("controllo_gine");
					this.controllo_rene  = tabella.rs.getString("controllo_rene");
					this.controllo_tessuti  = tabella.rs.getString("controllo_tessuti");
					this.controllo_tiroide  = tabella.rs.getString("controllo_tiroide");
					this.que_epato_altro  = tabella.rs.getString("que_epato_altro");
					this.que_epato_altro_descr  = tabella.rs.getString("que_epato_altro_descr");
					this.que_epato_calcolosi  = tabella.rs.getString("que_epato_calcolosi");
					this.que_epato_coleciste  = tabella.rs.getString("que_epato_coleciste");
					this.que_epato_epatite  = tabella.rs.getString("que_epato_epatite");
					this.que_epato_lesioni_focali  = tabella.rs.getString("que_epato_lesioni_focali");
					this.que_epato_non_spec  = tabella.rs.getString("que_epato_non_spec");
					this.que_epato_polipi  = tabella.rs.getString("que_epato_polipi");
					this.que_epato_steatori_epatica  = tabella.rs.getString("que_epato_steatori_epatica");
					this.que_gine_altro  = tabella.rs.getString("que_gine_altro");
					this.que_gine_altro_descr  = tabella.rs.getString("que_gine_altro_descr");
					this.que_gine_fibromi  = tabella.rs.getString("que_gine_fibromi");
					this.que_gine_isterectomia  = tabella.rs.getString("que_gine_isterectomia");
					this.que_gine_non_spec  = tabella.rs.getString("que_gine_non_spec");
					this.que_rene_altro  = tabella.rs.getString("que_rene_altro");
					this.que_rene_altro_descr  = tabella.rs.getString("que_rene_altro_descr");
					this.que_rene_cisti  = tabella.rs.getString("que_rene_cisti");
					this.que_rene_ins_renale  = tabella.rs.getString("que_rene_ins_renale");
					this.que_rene_non_spec  = tabella.rs.getString("que_rene_non_spec");
					this.que_rene_sclero  = tabella.rs.getString("que_rene_sclero");
					this.que_tessuti_altro  = tabella.rs.getString("que_tessuti_altro");
					this.que_tessuti_altro_descr  = tabella.rs.getString("que_tessuti_altro_descr");
					this.que_tessuti_cisti  = tabella.rs.getString("que_tessuti_cisti");
					this.que_tessuti_non_spec  = tabella.rs.getString("que_tessuti_non_spec");
					this.que_tessuti_nuclei  = tabella.rs.getString("que_tessuti_nuclei");
					this.que_tessuti_pregressa  = tabella.rs.getString("que_tessuti_pregressa");
					this.que_tiroide_altro  = tabella.rs.getString("que_tiroide_altro");
					this.que_tiroide_altro_descr  = tabella.rs.getString("que_tiroide_altro_descr");
					this.que_tiroide_cronica  = tabella.rs.getString("que_tiroide_cronica");
					this.que_tiroide_noduli  = tabella.rs.getString("que_tiroide_noduli");
					this.que_tiroide_non_spec  = tabella.rs.getString("que_tiroide_non_spec");
					this.que_tiroide_senza_noduli  = tabella.rs.getString("que_tiroide_senza_noduli");
					this.ecografia_mammaria  = tabella.rs.getString("ecografia_mammaria");
									
			}									
		} catch (Exception e)
        {	
                // Errors are printed and logged at level 3 and not rethrown; fields assigned
                // before the failure keep their new values.
                e.printStackTrace();
                log.writeLog(e.getMessage(),3);
        }
        finally
        {
                // Closing runs on every path; a close failure is only printed.
                if (tabella != null) {
                    try { tabella.close(); } catch (Exception ex) { ex.printStackTrace(); }
                }
        }
			
	}
}
