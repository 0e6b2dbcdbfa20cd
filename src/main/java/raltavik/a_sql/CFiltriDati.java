package raltavik.a_sql;

/**
 * <pre>Data Bean per la tabella FILTRI (ultimo valore di un filtro dell'utente)
 * FIELDs:
 * 	TIPO : tipo di filtro (2 CDC, 100 metodiche, ...) :Integer
 * 	LASTVALUECHAR : ultimo valore impostato            :String
 * </pre>
 */
public class CFiltriDati
{
	public int    m_iTIPO;
	public String m_strLASTVALUECHAR;

	public CFiltriDati()
	{
		m_iTIPO = -1;
		m_strLASTVALUECHAR = new String("");
	}
}
