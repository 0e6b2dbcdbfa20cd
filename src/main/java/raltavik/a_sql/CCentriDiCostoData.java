package raltavik.a_sql;

/**
 * <pre>Data Bean per la tabella CENTRI_DI_COSTO
 * FIELDs:
 * 	ORDINE                              :Integer
 * 	COD_DEC : codice decodifica         :String
 * 	DESCR                               :String
 * 	COD_CDC                             :String
 * </pre>
 */
public class CCentriDiCostoData
{
	public int    m_iORDINE;
	public String m_strCOD_DEC;
	public String m_strDESCR;
	public String m_strCOD_CDC;

	public CCentriDiCostoData()
	{
		m_iORDINE = -1;
		m_strCOD_DEC = new String("");
		m_strDESCR = new String("");
		m_strCOD_CDC = new String("");
	}
}
