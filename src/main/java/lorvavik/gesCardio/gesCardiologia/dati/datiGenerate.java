/*
 * Holds the page-navigation position read from the request. Builds the WHERE and ORDER BY tails
 * for queries on the page setup view: one for the current and following steps, one for the steps
 * before it.
 */
package lorvavik.gesCardio.gesCardiologia.dati;

public class datiGenerate{

	public String	pagina			= null;
	public String	sequenza		= null;
	public String	ordine			= null;
	public String	prev_pagina		= null;
	public String	prev_sequenza	= null;
	public String	prev_ordine		= null;
	public String	chiave			= null;
	
	public datiGenerate(){
		init();
	}
	
	public void init(){
		pagina			= new String("");
		sequenza		= new String("");
		ordine			= new String("");
		prev_pagina		= new String("");
		prev_sequenza	= new String("");
		prev_ordine		= new String("");
		chiave			= new String("");
	}
	
	public String generate_where(){
		String	out	= new String("");
		//
		if(!sequenza.equalsIgnoreCase("")){
			out	= "where SEQUENZA = '" + sequenza.replace("'", "''") + "'";
			// ordine is written into the SQL unquoted, so only numeric values are used
			if(!ordine.equalsIgnoreCase("") && ordine.matches("-?\\d+(\\.\\d+)?")){
				out	+= " and ORDINE >= " + ordine;
			}
		}
		out	+= " order by ORDINE asc";
		//
		return	out;
	}
	
	public String generate_prev_where(){
		String	out	= new String("");
		//
		if(!sequenza.equalsIgnoreCase("")){
			out	= "where SEQUENZA = '" + sequenza.replace("'", "''") + "'";
			// Descending order puts the nearest earlier step first. Without a numeric ordine,
			// ORDINE < 0 is used, and an empty sequenza falls back to the INIZIO sequence.
			if(!ordine.equalsIgnoreCase("") && ordine.matches("-?\\d+(\\.\\d+)?")){
				out	+= " and ORDINE < " + ordine;
			}
			else{
				out	+= " and ORDINE < 0";
			}
		}
		else{
			out = "where SEQUENZA = 'INIZIO'";
		}
		out	+= " order by ORDINE desc";
		//
		return	out;
	}
}
