/*
 * Holds the header data of an infoweb request as public string fields that all start out empty.
 * The fields can be filled one at a time through the setters, or all at once by
 * getTestataRichiesta. That method reads the first matching row of infoweb.TESTATA_RICHIESTE and
 * copies its columns over the same fields. Callers then read the fields directly, because they are
 * public.
 */
package raltavik.GestioneRichieste;

import raltavik.sql.TableResultSet;

import java.io.Serializable;
import java.sql.Connection;

public class AccettaPrenotaRichieste 	implements Serializable{
	
	public String Hiden_anag 				= new String("");
	public String Hiden_infoweb_richiesta 	= new String("");
	
	public String tipo_registrazione 		= new String("");
	
	public String Hiden_esa 				= new String("");
	
	public String data_acc 					= new String("");
	public String ora_acc 					= new String("");
	
	public String iden_med_rich 			= new String("");
	public String iden_tab_pro 				= new String("");
	public String iden_tab_sal 				= new String("");
	
	public String txtNote 					= new String("");
	
	public String txtQuadroClinico 			= new String("");
	public String txtQuesitoClinico 		= new String("");
	public String urgente 					= new String("");
	public String cdc						= new String("");

	public AccettaPrenotaRichieste() {
		super();
	} 

	public void setIdenAnag(String iden_anag) {
		this.Hiden_anag = iden_anag;

	}

	public void setInfowebRichiesta(String infoweb_richiesta) {
		this.Hiden_infoweb_richiesta = infoweb_richiesta;

	}

	public void setTipoRegistrazione(String tipo_registrazione) {
		this.tipo_registrazione = tipo_registrazione;

	}

	public void setEsami(String esami) {
		this.Hiden_esa = esami;

	}

	public void setDataAcc(String data_acc) {
		this.data_acc = data_acc;

	}

	public void setOraAcc(String ora_acc) {
		this.ora_acc = ora_acc;

	}

	public void setMedRichiedente(String iden_med_rich) {
		this.iden_med_rich = iden_med_rich;

	}

	public void setProvenienza(String iden_tab_pro) {
		this.iden_tab_pro = iden_tab_pro;

	}

	public void setSala(String iden_tab_sal) {
		this.iden_tab_sal = iden_tab_sal;

	}

	public void setNote(String txtnote) {
		this.txtNote = txtnote;

	}

	public void setQuadroClinico(String txtQuadroClinico) {
		this.txtQuadroClinico = txtQuadroClinico;

	}

	public void setQuesitoClinico(String txtQuesitoClinico) {
		this.txtQuesitoClinico = txtQuesitoClinico;

	}

	public void setUrgente(String urgente) {
		this.urgente = urgente;

	}

	public void setCdc(String cdc) {
		this.cdc = cdc;

	}

	
	
	/**
	 * Takes request ids joined by '*', rewrites them as a comma list and checks that list before
	 * putting it into the SQL. Only the first row returned overwrites the fields. When no row
	 * matches, the fields keep their earlier values. Errors are printed to the console and never
	 * thrown to the caller.
	 */
	public void getTestataRichiesta(Connection conn, String iden_richieste){
		String sql = null;
		TableResultSet trs = new TableResultSet();
		
		try{
			try{
				// For example, "12*34" becomes "12,34". A null argument makes replaceAll throw, so
				// the catch stores null and the check below returns early.
				this.Hiden_infoweb_richiesta = iden_richieste.replaceAll("[*]", ",");
			}catch(Exception e){
				this.Hiden_infoweb_richiesta = iden_richieste;
			}
			
			//accetta solo un elenco di iden numerici separati da virgola
			if(this.Hiden_infoweb_richiesta == null || !this.Hiden_infoweb_richiesta.matches("\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*)*")){
				return;
			}
			
			sql = "SELECT * from infoweb.TESTATA_RICHIESTE where iden in (" + this.Hiden_infoweb_richiesta + ")";
			trs.getResultSet(conn, sql);
			// The query has no ORDER BY, so with several ids the row that supplies the fields is
			// whichever the database returns first.
			if(trs.rs.next()){
				this.data_acc 			= trs.rs.getString("data_richiesta");
				this.ora_acc 			= trs.rs.getString("ora_richiesta");
				this.iden_med_rich 		= trs.rs.getString("iden_med_rich");
				this.iden_tab_pro 		= trs.rs.getString("iden_tab_pro");
				this.iden_tab_sal 		= trs.rs.getString("iden_tab_sal");
				this.txtNote 			= trs.rs.getString("note");
				this.txtQuadroClinico 			= trs.rs.getString("quadro_cli");
				this.txtQuesitoClinico 		= trs.rs.getString("quesito");
				this.urgente 			= trs.rs.getString("urgenza");
				this.cdc 				= trs.rs.getString("cdc");
			} 
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs on every path, including the early returns above, so the result set is closed
			// after the validation fails too.
			try{
				trs.close();
				trs = null;
			}catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
	}

	
}
