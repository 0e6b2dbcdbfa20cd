/*
 * Holds the filters and display settings of the machine-disabling list page as strings. Each field
 * starts as an empty string, so callers can call equalsIgnoreCase("") and matches() on them
 * without null checks. read fills the fields from request parameters through a CClientParam and
 * trims each value. When wk_name or wk_menu arrive blank, read gives them default names.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.dati;

import raltavik.a_util.CClientParam;

import lorvavik.raltavik_function.obj.functionObj;

import java.io.Serializable;

public class structDisabilitaMacchina implements Serializable {

	public String iden_sal   	= null;
	public String iden_mac   	= null;
	public String iden_are   	= null;
	public String iden_dettaglio   	= null;
	public String da_data		= null;
	public String a_data		= null;
	public String stato			= null;
	public String descrizione	= null;
	
	/**
	 * The wk_ fields configure the list widget: its name, its menu and extra onclick script
	 * appended to the row click handler.
	 */
	public String wk_name = null;
	public String wk_menu = null;
	public String wk_onclick = null;


	public structDisabilitaMacchina(){

		super();
		init();
	}
	
	public void init(){
		
		iden_sal 		= new String("");
		iden_mac 		= new String("");
		iden_are 		= new String("");
		iden_dettaglio 	= new String("");
		da_data			= new String("");
		a_data			= new String("");
		stato			= new String("");
		descrizione		= new String("");
		
		wk_name = new String("");
		wk_menu = new String("");
		wk_onclick = new String("");
	}
	
	
	/**
	 * Identifiers and stato are read from parameters with an "H" prefix (Hiden_sal, Hstato), while
	 * the dates and descrizione use their plain names; each value is trimmed before use.
	 */
	public void read(CClientParam cLientP){
		
		iden_sal = cLientP.getParam("Hiden_sal").trim();
		iden_mac = cLientP.getParam("Hiden_mac").trim();
		iden_are = cLientP.getParam("Hiden_are").trim();
		iden_dettaglio = cLientP.getParam("Hiden_dettaglio").trim();
		da_data = cLientP.getParam("da_data").trim();
		a_data = cLientP.getParam("a_data").trim();
		stato = cLientP.getParam("Hstato").trim();
		descrizione = cLientP.getParam("descrizione").trim();
		
		wk_name = cLientP.getParam("wk_name").trim();
		wk_menu = cLientP.getParam("wk_menu").trim();
		wk_onclick = cLientP.getParam("wk_onclick").trim();
		
		// The defaults apply only after trimming, so a parameter of "  " also becomes
		// WK_DISABILITA_MACCHINA.
		if ( wk_name.equalsIgnoreCase("") )
			wk_name = "WK_DISABILITA_MACCHINA";
		
		if ( wk_menu.equalsIgnoreCase("") )
			wk_menu = "disabilita_macchina"; 
	}

	/**
	 * Reads from the CClientParam held in the functionObj's cParam field.
	 */
	public void read(functionObj fObj){
		
		read(fObj.cParam);
	}

}
