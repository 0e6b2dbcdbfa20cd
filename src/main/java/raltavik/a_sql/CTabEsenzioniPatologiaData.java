package raltavik.a_sql;

/**
 * Data Bean per la tabella TAB_ESENZIONI_PATOLOGIA: una riga caricata da CTabEsenzioniPatologia.
 */
public class CTabEsenzioniPatologiaData
{
	public int    f_iIDEN = -1;
	public String f_strATTIVO = new String("");
	public String f_strCOD_ESENZIONE = new String("");
	public String f_strDATA_FINE = new String("");
	public String f_strDATA_INIZIO = new String("");
	public String f_strDELETED = new String("");
	public String f_strDESCR = new String("");

	public CTabEsenzioniPatologiaData()
	{
	}
}
