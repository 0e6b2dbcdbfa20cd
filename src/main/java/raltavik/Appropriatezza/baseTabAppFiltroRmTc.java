/*
 * Backs a form tied to tab_app_filtro_rm_tc and appropriatezza_esame, leaving every result in
 * public fields for the caller to read. baseAppropriatezzaEsame returns INS, UPD or READONLY
 * depending on whether an appropriatezza_esame row exists and has appropriato set, and calls
 * CRows_Lock.insert when a row exists. The same-named void method loads the stored form row and
 * turns exam ids and symptom codes into descriptions through getEsami and sintomo, one extra query
 * per value. getMedico, getMedicoRefertante and priorita fill the doctor and priority data used
 * alongside the form. Database errors are caught inside each method, printed and passed to the
 * logger at level 3.
 */
package raltavik.Appropriatezza;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import java.util.ArrayList;

public class baseTabAppFiltroRmTc
 {
	/**
	 * Exam ids are ints with 0 meaning none; each nonzero id gets its description looked up when
	 * the row is loaded.
	 */
	public int iden_esame_eseguito1=0;
	public String descr_iden_esame_eseguito1=null;
	public int iden_esame_eseguito2=0;
	public String descr_iden_esame_eseguito2=null;
	public int iden_esame_eseguito3=0;
	public String descr_iden_esame_eseguito3=null;
	
	public int iden_esame_richiesto1=0;
	public String descr_iden_esame_richiesto1=null;
	public int iden_esame_richiesto2=0;
	public String descr_iden_esame_richiesto2=null;
	public int iden_esame_richiesto3=0;
	public String descr_iden_esame_richiesto3=null;
	
	
	//altre indagini eseguite 
	public String altre_indagini_eco=null;
	public String altre_indagini_pe=null;
	public String altre_indagini_tc=null;
	public String altre_indagini_rx=null;
	public String altre_indagini_no=null;

	public String priorita=null;
	
	public String tipo_esame=null; 
	
	public String note=null;	
	public String cod_sintomo=null;	
	public String descr_sintomo=null;
	public String cod_sintomo2=null;
	public String descr_sintomo2=null;
	
	/**
	 * No initialiser: as int fields they start at 0 until the row is loaded.
	 */
	public int iden_tipo_inv;
	public int iden_tipo_prop;
	
	public String esame_eseguito_altro=null;
	public String esame_richiesto_altro=null;
	public String inviante=null;
	public String proponente=null;	
	public String specifica_quesito=null;
	public String appropriato=null;
	public String descr_medr=null;
	public int iden_medr=0;

	/**
	 * Parallel lists filled by getMedico: the id at index i, stored as a String, belongs to the
	 * name at the same index; both stay null until getMedico reaches its loop.
	 */
	public ArrayList arr_iden_med=null;
	public ArrayList arr_descr_med=null;
	
	//errori
	private CLogError log;

    public baseTabAppFiltroRmTc() {
	}

    //errori
    public baseTabAppFiltroRmTc(CLogError p_Log)
    { 
          // Sets the logger used by every method's catch block.
          log = p_Log;
          log.setClassName("raltavik.Appropriatezza.baseTabAppFiltroRmTc");
	
    }

	/**
	 * Returns INS when no appropriatezza_esame row matches the ids, UPD when one matches and the
	 * appropriato field stays null, and READONLY when appropriato is non-null or anything fails.
	 */
	public String baseAppropriatezzaEsame(baseUser user, String iden_esami, String username_lock) 
	{		
		String lock="INS";		
		TableResultSet tabella = new TableResultSet();		

		//recupero le righe inserite
		String query="select specifica_quesito, appropriato from appropriatezza_esame ";
				
		try {
		      // listaIden parses every id as a long, so a non-numeric entry throws here and the
		      // method answers READONLY without querying; '*' separators are not converted in this
		      // method.
		      query+="where iden_esame in ("+listaIden(iden_esami)+")";
			tabella.getResultSet (user.db.getDataConnection(),query);
				// Only the first matching row is used to pick UPD and fill the two fields.
				if (tabella.rs.next()){
					lock="UPD";
					this.appropriato=tabella.rs.getString("appropriato");
					this.specifica_quesito=tabella.rs.getString("specifica_quesito");
				}				
				tabella.close();

			// Tested after the lookup: a non-null appropriato turns UPD into READONLY.
			if (this.appropriato!=null){
				lock="READONLY";
			}			
				
			if ((lock.equalsIgnoreCase("READONLY") || lock.equalsIgnoreCase("UPD"))){
				// The lock is keyed on the first id only: for "12, 15" listaIden gives "12,15" and
				// the lock uses 12, together with the user's iden_per and the username passed in;
				// INS takes no lock.
				CRows_Lock.insert(user.db.getDataConnection(), "TAB_APP_FILTRO_RM_TC", Integer.parseInt(listaIden(iden_esami).split(",")[0]), user.iden_per, username_lock);
			}
          			
		}catch  (Exception e)	{
			e.printStackTrace();
			log.writeLog(e.getMessage(),3);
			chiudi(tabella);
			// On any failure the result set is closed and the caller gets READONLY, so a failed
			// check never reports an editable state.
			lock="READONLY";
		}	
		return lock;		
	}	
	
	
	
	/**
	 * Declared void, so it is an ordinary method called on an existing instance; it loads the form
	 * row for a single exam id.
	 */
	public void baseTabAppFiltroRmTc(baseUser user, String idmen)
		throws SqlQueryException 
	{	
		//recupero i dati inseriti
		TableResultSet tabella = new TableResultSet();
		try {
			
			// parseLong accepts one integer after trimming, e.g. " 42 " becomes 42; a list such as
			// "12,15" throws and ends in the catch with no fields changed.
			String query="select * from tab_app_filtro_rm_tc where iden_esame = "+Long.parseLong(idmen.trim());
			tabella.getResultSet (user.db.getDataConnection(),query);
			if (tabella.rs.next ())
            {
				this.iden_esame_eseguito1=tabella.rs.getInt("iden_esame_eseguito1");
				// Each nonzero exam id triggers its own getEsami query, so one row can cost up to
				// six lookups; an id of 0 leaves its description as it was.
				if (this.iden_esame_eseguito1!=0)this.descr_iden_esame_eseguito1=getEsami(user, iden_esame_eseguito1);
				this.iden_esame_eseguito2=tabella.rs.getInt("iden_esame_eseguito2");
				if (this.iden_esame_eseguito2!=0)this.descr_iden_esame_eseguito2=getEsami(user, iden_esame_eseguito2);				
				this.iden_esame_eseguito3=tabella.rs.getInt("iden_esame_eseguito3");
				if (this.iden_esame_eseguito3!=0)this.descr_iden_esame_eseguito3=getEsami(user, iden_esame_eseguito3);				
				this.iden_esame_richiesto1=tabella.rs.getInt("iden_esame_richiesto1");
				if (this.iden_esame_richiesto1!=0)this.descr_iden_esame_richiesto1=getEsami(user, iden_esame_richiesto1);				
				this.iden_esame_richiesto2=tabella.rs.getInt("iden_esame_richiesto2");
				if (this.iden_esame_richiesto2!=0)this.descr_iden_esame_richiesto2=getEsami(user, iden_esame_richiesto2);				
				this.iden_esame_richiesto3=tabella.rs.getInt("iden_esame_richiesto3");
				if (this.iden_esame_richiesto3!=0)this.descr_iden_esame_richiesto3=getEsami(user, iden_esame_richiesto3);
				this.iden_tipo_inv=tabella.rs.getInt("iden_tipo_inv");
				this.iden_tipo_prop=tabella.rs.getInt("iden_tipo_prop");				
				this.altre_indagini_eco=tabella.rs.getString("altre_indagini_eco");
				this.altre_indagini_no=tabella.rs.getString("altre_indagini_no");
				this.altre_indagini_pe=tabella.rs.getString("altre_indagini_pe");
				this.altre_indagini_rx=tabella.rs.getString("altre_indagini_rx");
				this.altre_indagini_tc=tabella.rs.getString("altre_indagini_tc");
				this.cod_sintomo=tabella.rs.getString("cod_sintomo");
				// Symptom descriptions are fetched only for non-null, non-empty codes.
				if (this.cod_sintomo!=null && !this.cod_sintomo.equalsIgnoreCase("")) this.descr_sintomo=this.sintomo(user,this.cod_sintomo);
				this.cod_sintomo2=tabella.rs.getString("cod_sintomo2");
				if (this.cod_sintomo2!=null && !this.cod_sintomo2.equalsIgnoreCase("")) this.descr_sintomo2=this.sintomo(user,this.cod_sintomo2);
				this.esame_eseguito_altro=tabella.rs.getString("esame_eseguito_altro");
				this.esame_richiesto_altro=tabella.rs.getString("esame_richiesto_altro");
				this.inviante=tabella.rs.getString("inviante");
				this.note=tabella.rs.getString("note");
				this.priorita=tabella.rs.getString("priorita");
				this.proponente=tabella.rs.getString("proponente");				
				this.tipo_esame=tabella.rs.getString("tipo_esame");				
                }				
                tabella.close();

          } catch (Exception e) 
          {	
                e.printStackTrace();
                log.writeLog(e.getMessage(),3);
                // The failure is logged and the result set closed; fields assigned before the
                // failure keep their new values.
                chiudi(tabella);
          }	
	}	
	
	
	
	/**
	 * Fills descr_medr and iden_medr from the doctor linked through esami.iden_medr, only when the
	 * exam is not deleted and the doctor is active; with no match both fields keep their previous
	 * values.
	 */
	public void getMedicoRefertante(baseUser user, String idmen)
		throws SqlQueryException 
	{	
		//recuperare il medico refertante
		try {
			TableResultSet tabella = new TableResultSet();		
			String query="select TP.descr, E.iden_medr from tab_per TP, esami E where ";
			query+="TP.iden = E.iden_medr and E.iden = "+Long.parseLong(idmen.trim());
			query+=" and E.deleted = 'N' and TP.attivo = 'S'";
			
			tabella.getResultSet (user.db.getDataConnection(),query);
			if (tabella.rs.next ())
            {
			// Read by position: column 1 is TP.descr and column 2 is E.iden_medr.
			this.descr_medr=tabella.rs.getString(1);
			this.iden_medr=tabella.rs.getInt(2);
            }				
            tabella.close();

		} catch (Exception e) 
		{	
        e.printStackTrace();
        log.writeLog(e.getMessage(),3);
		}	
	}

	
	/**
	 * Lists active doctors whose tipo_med equals the given type into the two parallel lists.
	 */
	public void getMedico(baseUser user, String tipo)
	{	
		try {			
			TableResultSet tabella = new TableResultSet();		
			// apici raddoppiati per non chiudere il literal SQL
			String tipo_sql = tipo == null ? null : tipo.replace("'", "''");
			String query ="select iden, descr from tab_per where ";
				   query+="tipo = 'M' and tipo_med = '"+tipo_sql+"' and attivo = 'S'";
				   
			tabella.getResultSet (user.db.getDataConnection(),query);
			// The lists are replaced only after the query has run, so a failing query leaves any
			// earlier lists in place.
			this.arr_iden_med = new ArrayList();
			this.arr_descr_med = new ArrayList();

			while (tabella.rs.next ())
			{
			// The numeric id is stored as its String form, matching the String entries in
			// arr_descr_med.
			this.arr_iden_med.add(String.valueOf(tabella.rs.getInt("iden")));
			this.arr_descr_med.add(tabella.rs.getString("descr"));
			}			
			tabella.close();			
		} catch( Exception e )
		{	
			e.printStackTrace();
			log.writeLog(e.getMessage(),3);

		}	
	}
	
	
	/**
	 * Returns the description of an active exam type, found only if at least one non-deleted exam
	 * uses it; null when nothing matches or the query fails.
	 */
	public String getEsami(baseUser user, int iden_esa)
	{	
		String ritorno=null;
		TableResultSet tabella = new TableResultSet();		
		String query="select TE.descr from tab_esa TE, esami E where ";
		      query+=" TE.iden = E.iden_esa ";
		      // The id is an int, so it goes into the SQL text without quoting.
		      query+=" and TE.iden = "+iden_esa;
		      query+=" and TE.attivo = 'S' and E.deleted = 'N'";
				
		try {
			tabella.getResultSet (user.db.getDataConnection(),query);
			if (tabella.rs.next ())
            {
			ritorno = tabella.rs.getString(1);
            }				
            tabella.close();
			} catch( Exception e )
			{	
				  e.printStackTrace();
				  log.writeLog(e.getMessage(),3);

			}	
		return ritorno;
	}

	
	/**
	 * Returns the description for a symptom code from tab_app_sintomi, or null when the code is
	 * unknown or the query fails.
	 */
	public String sintomo(baseUser user, String iden_sint)
	{	
		String ritorno=null;
		TableResultSet tabella = new TableResultSet();		
		// apici raddoppiati per non chiudere il literal SQL
		String iden_sint_sql = iden_sint == null ? null : iden_sint.replace("'", "''");
		String query="select descr from tab_app_sintomi where cod = '"+iden_sint_sql+"'";
		
		try {
			tabella.getResultSet (user.db.getDataConnection(),query);
			if (tabella.rs.next ())
            {
			ritorno = tabella.rs.getString("descr");
            }				
            tabella.close();
			} catch( Exception e )
			{	
				  e.printStackTrace();
				  log.writeLog(e.getMessage(),3);

			}
		return ritorno;
	}


	/**
	 * Rebuilds two parallel lists of six entries each: an empty first choice, then X and A to D;
	 * the value at index i pairs with the description at the same index, e.g. index 2 pairs A with
	 * the 15-day text.
	 */
	public void priorita()
	{	
		//priorità
		arr_priorita_descr = new ArrayList();
		arr_priorita_value = new ArrayList();
		arr_priorita_descr.add("");
		arr_priorita_value.add("");
		arr_priorita_descr.add("INDAGINE NON APPROPRIATA");
		arr_priorita_value.add("X");
		arr_priorita_descr.add("ESAME ENTRO 15 GIORNI");
		arr_priorita_value.add("A");
		arr_priorita_descr.add("ESAME ENTRO tra 16 e 60 GIORNI");
		arr_priorita_value.add("B");
		arr_priorita_descr.add("ESAME ENTRO tra 61 e 90 GIORNI");
		arr_priorita_value.add("C");
		arr_priorita_descr.add("ESAME OLTRE 90 GIORNI");
		arr_priorita_value.add("D");
	}
	
	
	
	/**
	 * Declared after the method, which Java allows; both stay null until priorita runs, and each
	 * call replaces them.
	 */
	public ArrayList arr_priorita_descr=null;
	public ArrayList arr_priorita_value=null;

	/**
	 * Normalises a comma-separated id list by parsing each part as a long and rejoining without
	 * spaces, e.g. " 12, 15 " becomes "12,15"; an empty part or non-numeric text throws
	 * NumberFormatException, which the caller's catch handles.
	 */
	private static String listaIden(String iden)
	{
		String[] parti = iden.split(",");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parti.length; i++) {
			if (i > 0) sb.append(",");
			sb.append(Long.parseLong(parti[i].trim()));
		}
		return sb.toString();
	}

	/**
	 * Closes the result set without letting a close failure escape; used in catch blocks after the
	 * original error has been logged.
	 */
	private static void chiudi(TableResultSet tabella)
	{
		try {
			tabella.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	
}
