/*
 * Holds the colonoscopy appropriateness form for one exam: lookup lists that turn coded answers
 * into display labels, plus the coded answers and text values read from table tab_app_colonscopia.
 * Each list-building method fills one ArrayList whose position equals the stored code, so a caller
 * builds the lists it needs and then indexes them with the int fields. The loader method queries
 * by exam id and copies the first matching row into the fields. It reports "INS" or "UPD" so the
 * caller knows whether a record exists, and for an existing record it registers a row lock. The
 * fields are public and shared between the loader and its caller.
 */
package raltavik.Appropriatezza;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.util.ArrayList;

public class baseTabAppColonscopia 
{
	/**
	 * Each list stays null until its own builder method is called, under either constructor.
	 */
	public ArrayList arr_mod_accesso;
	public ArrayList arr_vis_pulizia;
	public ArrayList arr_mot_colonscopia;
	public ArrayList arr_descr_endoscopica;
	public ArrayList arr_proc_diagnostica;
	public ArrayList arr_sede_lesione;
	public ArrayList arr_altre_anomalie;
	public ArrayList arr_supp_farmacologico;
	public ArrayList arr_complicanze_imm;
	public ArrayList arr_complicanze_tardive;
	public ArrayList arr_indicaz_conclus;
	
	/**
	 * Coded answers from the database row; each value indexes the matching lookup list, e.g.
	 * visione_pulizia 3 reads as arr_vis_pulizia.get(3), "Inadeguata". They stay 0 when no row is
	 * found, which maps to the empty first entry of every list.
	 */
	public int modalita_accesso;
	public int visione_pulizia;
	public int motivo_colonscopia;
	/**
	 * The three numbered descriptions all index the single arr_descr_endoscopica list, just as the
	 * numbered procedures and sites share one list each.
	 */
	public int descrizione_endoscopica1;
	public int descrizione_endoscopica2;
	public int descrizione_endoscopica3;
	public int procedura_diagnostica1;
	public int procedura_diagnostica2;
	public int procedura_diagnostica3;
	public int sede_lesione1;
	public int sede_lesione2;
	public int sede_lesione3;
	public int altre_anomalie;
	public int supporto_farmacologico;
	public int complicanze_immediate;
	public int complicanze_tardive;
	public int indicazioni_conclusioni; 
	public int follow_up; 
	public int numero_polipi_recuperati;
	
	/**
	 * Text and date values are kept as the strings the database returns; they stay null when no
	 * record is loaded.
	 */
	public String sede_raggiunta;
        public String presenza_lesione;
        public String dimensione_lesione1;
        public String dimensione_lesione2;
        public String dimensione_lesione3;
        public String data_referto_istologico1;
        public String data_referto_istologico2;
        public String data_referto_istologico3;
        public String necessita_assistenza;
        public String data_indicazione_conclusione;
	
        public String polipo1;
        public String polipo2;
        public String polipo3;
        
	
	private CLogError log;

	/**
	 * Resets every list and string field to null; the logger field is not assigned here.
	 */
	public baseTabAppColonscopia()
	{
		arr_mod_accesso = null;
		arr_vis_pulizia = null;
		arr_mot_colonscopia = null;
                arr_descr_endoscopica = null;
                arr_proc_diagnostica = null;
                arr_sede_lesione = null;
                arr_altre_anomalie = null;
                arr_supp_farmacologico = null;
                arr_complicanze_imm = null;
                arr_complicanze_tardive = null;
                arr_indicaz_conclus = null;
                sede_raggiunta = null;
                presenza_lesione = null;
                dimensione_lesione1 = null;
                dimensione_lesione2 = null;
                dimensione_lesione3 = null;                
                data_referto_istologico1 = null;
                data_referto_istologico2 = null;
                data_referto_istologico3 = null;
                necessita_assistenza = null;
                 data_indicazione_conclusione = null;
                polipo1 = null; 
                polipo2 = null; 
                polipo3 = null;
        }
	
	/**
	 * Stores the logger and tags it with this class's name so later log lines name their source;
	 * the other fields keep Java defaults (null, 0).
	 */
	public baseTabAppColonscopia(CLogError logError)
	{
		log = logError;
		log.setClassName("raltavik.Appropriatezza.baseTabAppColonscopia");
	}
	
	
	
	public void mod_accesso()
	{
		// A fresh list is built on each call and replaces the previous one, so calling a builder
		// twice gives the same result.
		arr_mod_accesso = new ArrayList();
		
		// Position 0 holds an empty label so that code 0, the default for an unanswered field,
		// shows as blank. Items are added at explicit indexes in ascending order, which keeps
		// position equal to code.
		arr_mod_accesso.add(0,"");	
		arr_mod_accesso.add(1,"FOBT Positivo");
		arr_mod_accesso.add(2,"Familiarità");
		arr_mod_accesso.add(3,"Clisma Opaco Positivo");
		arr_mod_accesso.add(4,"Follow Up (comprende early recall)");
		arr_mod_accesso.add(5,"Ripetizione Esame");
		arr_mod_accesso.add(6,"Procedura Terapeutica");
		arr_mod_accesso.add(7,"Altro");
	}
	
	
	/**
	 * Labels for visione_pulizia, codes 1 to 4.
	 */
	public void vis_pulizia()
	{
		arr_vis_pulizia = new ArrayList();
		
		arr_vis_pulizia.add(0,"");	
		arr_vis_pulizia.add(1,"Ottimale");
		arr_vis_pulizia.add(2,"Meno che Ottimale");
		arr_vis_pulizia.add(3,"Inadeguata");
		arr_vis_pulizia.add(4,"Impossibile");
	}
	
        
        /**
         * Labels for motivo_colonscopia, codes 1 to 6.
         */
        public void mot_colonscopia()
	{
		arr_mot_colonscopia = new ArrayList();
		
		arr_mot_colonscopia.add(0,"");	
		arr_mot_colonscopia.add(1,"Scadenza Toilette");
		arr_mot_colonscopia.add(2,"Intolleranza Pz");
		arr_mot_colonscopia.add(3,"Aderenze/Diverticoli/tortuosità");
                arr_mot_colonscopia.add(4,"Stenosi");
		arr_mot_colonscopia.add(5,"Esame mirato ad uno specifico segmento");
		arr_mot_colonscopia.add(6,"Altro");
	}
	
        
        /**
         * Shared by descrizione_endoscopica1, 2 and 3; codes 1 to 5.
         */
        public void descr_endoscopica()
	{
		arr_descr_endoscopica = new ArrayList();
		
		arr_descr_endoscopica.add(0,"");	
		arr_descr_endoscopica.add(1,"Sessile");
		arr_descr_endoscopica.add(2,"Peduncolato");
		arr_descr_endoscopica.add(3,"Lesione Piatta");
                arr_descr_endoscopica.add(4,"Lesione Stenosante");
		arr_descr_endoscopica.add(5,"Lesione Vegentante");
	}
	
        
        /**
         * Only codes 1 and 2 exist here, so a larger stored code falls outside the list and get
         * throws IndexOutOfBoundsException.
         */
        public void proc_diagnostica()
	{
		arr_proc_diagnostica = new ArrayList();
		
		arr_proc_diagnostica.add(0,"");	
		arr_proc_diagnostica.add(1,"Biopsia");
		arr_proc_diagnostica.add(2,"Polipectomia recupero lesione");
	}
	
        
        /**
         * Shared by sede_lesione1, 2 and 3; code 9 is the label for a site that was not recorded.
         */
        public void sede_lesione()
	{
		arr_sede_lesione = new ArrayList();
		
		arr_sede_lesione.add(0,"");	
		arr_sede_lesione.add(1,"Retto");
		arr_sede_lesione.add(2,"Sigma");
		arr_sede_lesione.add(3,"Colon Discendente");
                arr_sede_lesione.add(4,"Flessura Slenica");
		arr_sede_lesione.add(5,"Colon Trasverso");
                arr_sede_lesione.add(6,"Flessura Epatica");
                arr_sede_lesione.add(7,"Colon Ascendente");
                arr_sede_lesione.add(8,"Cieco");
                arr_sede_lesione.add(9,"Non Registrato");
	}
	
        
        /**
         * Labels for altre_anomalie, codes 1 to 5.
         */
        public void altre_anomalie()
	{
		arr_altre_anomalie = new ArrayList();
		
		arr_altre_anomalie.add(0,"");	
		arr_altre_anomalie.add(1,"Nessuna Anomalia");
		arr_altre_anomalie.add(2,"Emorroidi");
		arr_altre_anomalie.add(3,"Diverticolosi");
                arr_altre_anomalie.add(4,"Malattiva infiammatoria cronica");
		arr_altre_anomalie.add(5,"Altro");
	}
	
        
         /**
          * Labels for supporto_farmacologico, codes 1 to 7.
          */
         public void supp_farmacologico()
	{
		arr_supp_farmacologico = new ArrayList();
		
		arr_supp_farmacologico.add(0,"");	
		arr_supp_farmacologico.add(1,"Nessuna Necessità");
		arr_supp_farmacologico.add(2,"Antispastici");
		arr_supp_farmacologico.add(3,"Benzodiazepine");
                arr_supp_farmacologico.add(4,"Antispastici e Benzodiazepine");
		arr_supp_farmacologico.add(5,"Meperidina e Benzodiazepine");
                arr_supp_farmacologico.add(6,"Narcosi");
                arr_supp_farmacologico.add(7,"Altro");
	}
	
        
         /**
          * Labels for complicanze_immediate, codes 1 to 6.
          */
         public void compl_imm()
	{
		arr_complicanze_imm = new ArrayList();
		
		arr_complicanze_imm.add(0,"");	
		arr_complicanze_imm.add(1,"Nessuna Complicanza Immediata");
		arr_complicanze_imm.add(2,"Vago-Vagali");
		arr_complicanze_imm.add(3,"Sanguinamento");
                arr_complicanze_imm.add(4,"Perforazione");
		arr_complicanze_imm.add(5,"Da sedazione");
                arr_complicanze_imm.add(6,"Altro");
	}
	
         /**
          * Labels for complicanze_tardive; code 5 comes after "Altro", so codes are not in display
          * order.
          */
         public void compl_tardive()
	{
		arr_complicanze_tardive = new ArrayList();
		
		arr_complicanze_tardive.add(0,"");	
		arr_complicanze_tardive.add(1,"Nessuna Complicanza Tardiva");
		arr_complicanze_tardive.add(2,"Sanguinamento");
		arr_complicanze_tardive.add(3,"Perforazione");
                arr_complicanze_tardive.add(4,"Altro");
		arr_complicanze_tardive.add(5,"In attesa di valutazione");
	}
	
        
        /**
         * Labels for indicazioni_conclusioni, codes 1 to 8.
         */
        public void indicaz_conclus()
	{
		arr_indicaz_conclus = new ArrayList();
		
		arr_indicaz_conclus.add(0,"");	
		arr_indicaz_conclus.add(1,"Negativo/FOBT dopo 5 anni");
		arr_indicaz_conclus.add(2,"Indicata Chirurgia");
		arr_indicaz_conclus.add(3,"Clisma a doppio contrasto");
                arr_indicaz_conclus.add(4,"Ripetere esame endoscopico");
		arr_indicaz_conclus.add(5,"Altra colonscopia per completare procedura terapeutica");
		arr_indicaz_conclus.add(6,"Altro");
		arr_indicaz_conclus.add(7,"In attesa di istologia");
                arr_indicaz_conclus.add(8,"Invio a follow up (CT,RS..)");
	}
        
        
	/**
	 * This has the class's name but a return type, so it is an ordinary method and not a
	 * constructor. iden_esame may list several ids, e.g. "12, 34". It returns "INS" when no row
	 * matches, when the id is rejected, or when the query fails before a row is read. It returns
	 * "UPD" once a row has been copied in, even if the later lock insert throws.
	 */
	public String baseTabAppColonscopia(baseUser user,String iden_esame, String info)
	{
		String operazione = "INS";
		String sql = null;

		TableResultSet table = new TableResultSet();

		// only numeric ids separated by commas may reach the query
		if (iden_esame != null && !iden_esame.matches("[0-9,\\s]*"))
			return operazione;

		// The ids go into an IN list, so several exams can match; only the first row returned is
		// read, and with no ORDER BY the database decides which row comes first.
		sql = "select * from tab_app_colonscopia where iden_esame in (" + iden_esame + ")";

		try
		{
			table.getResultSet(user.db.getDataConnection(), sql);
			if (table.rs.next())
			{
				operazione = "UPD";
				
				// Columns are read by name, so the order of these reads does not matter; getInt
				// yields 0 for a SQL NULL, which the lookup lists show as blank.
				altre_anomalie = table.rs.getInt("altre_anomalie");
				complicanze_immediate = table.rs.getInt("complicanze_immediate");
				complicanze_tardive = table.rs.getInt("complicanze_tardive");
				descrizione_endoscopica1 = table.rs.getInt("descrizione_endoscopica1");
				descrizione_endoscopica2 = table.rs.getInt("descrizione_endoscopica2");
				descrizione_endoscopica3 = table.rs.getInt("descrizione_endoscopica3");
				indicazioni_conclusioni = table.rs.getInt("indicazioni_conclusioni");
				modalita_accesso = table.rs.getInt("modalita_accesso");
				motivo_colonscopia = table.rs.getInt("motivo_colonscopia");
				procedura_diagnostica1 = table.rs.getInt("procedura_diagnostica1");
                procedura_diagnostica2 = table.rs.getInt("procedura_diagnostica2");
                procedura_diagnostica3 = table.rs.getInt("procedura_diagnostica3");
                sede_lesione1 = table.rs.getInt("sede_lesione1");
                sede_lesione2 = table.rs.getInt("sede_lesione2");
                sede_lesione3 = table.rs.getInt("sede_lesione3");
                supporto_farmacologico = table.rs.getInt("supporto_farmacologico");
                visione_pulizia = table.rs.getInt("visione_pulizia");
                                
                // getString keeps a SQL NULL as Java null, unlike the int columns above.
                data_indicazione_conclusione = table.rs.getString("data_indicazione_conclusione");
                data_referto_istologico1 = table.rs.getString("data_referto_istologico1");
                data_referto_istologico2 = table.rs.getString("data_referto_istologico2");
                data_referto_istologico3 = table.rs.getString("data_referto_istologico3");
                dimensione_lesione1 = table.rs.getString("dimensione_lesione1");
                dimensione_lesione2 = table.rs.getString("dimensione_lesione2");
                dimensione_lesione3 = table.rs.getString("dimensione_lesione3");
                // follow_up and numero_polipi_recuperati are ints with no lookup list in this
                // class.
                follow_up = table.rs.getInt("follow_up");
                necessita_assistenza = table.rs.getString("necessita_assistenza");
                numero_polipi_recuperati = table.rs.getInt("numero_polipi_recuperati");
                polipo1 = table.rs.getString("polipo1");
                polipo2 = table.rs.getString("polipo2");
                polipo3 = table.rs.getString("polipo3");
                presenza_lesione = table.rs.getString("presenza_lesione");
                sede_raggiunta = table.rs.getString("sede_raggiunta");
			}
			// The result set is closed before the lock insert runs; an exception earlier on jumps
			// to the catch without reaching this close.
			table.close();
			
			if (operazione.equalsIgnoreCase("UPD"))			//INSERIMENTO DEL RECORD IN ROWS LOCK
			{
				// The row goes into the rows lock only when an existing record was loaded. The
				// lock goes on the first id only: "12,34" locks 12.
				CRows_Lock.insert(user.db.getDataConnection(),"TAB_APP_COLONSCOPIA",Integer.parseInt(iden_esame.split(",")[0].trim()),user.iden_per,info);
			}
		}
		catch (Exception err)
		{
			// Errors are printed and logged at level 3 instead of thrown, so the caller sees only
			// the returned code.
			err.printStackTrace();
			log.writeLog(err.getMessage(),3);
		}
		
		return operazione;
	}
	
	

}
