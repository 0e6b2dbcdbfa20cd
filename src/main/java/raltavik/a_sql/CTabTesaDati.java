package raltavik.a_sql;

/**
 * <pre>Data Bean per la tabella TAB_TESA
 * FIELDs:
 * 	COD_ESA                             :String
 * 	COD_ESA2                            :String
 * 	DESCR2 (da DESCR1)                  :String
 * 	DESCR_PULSANTE                      :String
 * 	MET_APP_ORG                         :String
 * 	TIPO                                :String
 * </pre>
 */
public class CTabTesaDati
{
	public String m_strCOD_ESA;
	public String m_strCOD_ESA2;
	public String m_strDESCR2;
	public String m_strDESCR_PULSANTE;
	public String m_strMET_APP_ORG;
	public String m_strTIPO;

	public CTabTesaDati()
	{
		m_strCOD_ESA = new String("");
		m_strCOD_ESA2 = new String("");
		m_strDESCR2 = new String("");
		m_strDESCR_PULSANTE = new String("");
		m_strMET_APP_ORG = new String("");
		m_strTIPO = new String("");
	}
}
