package raltavik.a_sql;

/**
 * Data Bean per la tabella ESENZIONI_PAZIENTE (esenzioni del paziente): una riga caricata da CEsenzPaziente.
 */
public class CEsenzPazienteData
{
	public int    f_iIDEN = -1;
	public int    f_iIDEN_ANAG = -1;
	public int    f_iIDEN_ESENZIONE = -1;
	public int    f_iIDEN_TICK = -1;
	public String f_strDATA_FINE = new String("");
	public String f_strDATA_INIZIO = new String("");
	public String f_strDELETED = new String("");

	public CEsenzPazienteData()
	{
	}
}
