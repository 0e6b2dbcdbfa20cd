/*
 * Holds one TAB_GIORNO_AREA row as loaded by CTAB_GIORNO_AREA; new instances start with empty
 * strings, minutes 1 and slot 5.
 */
package prenotazione.Gestione_Tab_Config_Giorno;

public class CTAB_GIORNO_AREA_DATA {	
	public  int m_iden=1;
	public  int m_iden_ARE=1;
	public String m_Giorno;
	public String m_apre;
	public String m_chiude;
	public String m_prenotabile;
	public int m_minuti;
	public int m_slot;

 	public CTAB_GIORNO_AREA_DATA(){
 		m_Giorno=new String("");
 		m_apre=new String("");
 		m_chiude=new String("");
 		m_prenotabile=new String("");
		m_minuti=1;
		m_slot=5;		
 	}
 	
	
}
