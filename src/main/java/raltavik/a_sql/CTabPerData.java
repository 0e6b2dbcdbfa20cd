package raltavik.a_sql;

import java.io.Serializable;

/**
 * <pre>Data Bean per la tabella TAB_PER
 * FIELDs:
 * 	IDEN                                :Integer
 * 	COD_DEC : codice decodifica         :String
 * 	DESCR                               :String
 * 	TIPO                                :String
 * 	TIPO_MED                            :String
 * 	CDC                                 :String
 * </pre>
 */
public class CTabPerData implements Serializable
{
	public int    m_iIDEN;
	public String m_strCOD_DEC;
	public String m_strDESCR;
	public String m_strTIPO;
	public String m_strTIPO_MED;
	public String m_strCDC;

	public CTabPerData()
	{
		m_iIDEN = -1;
		m_strCOD_DEC = new String("");
		m_strDESCR = new String("");
		m_strTIPO = new String("");
		m_strTIPO_MED = new String("");
		m_strCDC = new String("");
	}
}
