/*
 * Holds one TAB_SAL row as public fields; IDEN defaults to -1 and every string to empty.
 */
package raltavik.a_sql;

public class CTabSalData
{
	public  int				m_iIDEN;
	public  String 			m_strDESCR;
	public  String 			m_strCOD_DEC;
	public  String 			m_strREPARTO;
	public  String			m_strCSS_CLASS;
	
	public CTabSalData()
	{
		m_iIDEN = -1;
		m_strDESCR = new String("");
		m_strCOD_DEC = new String("");
		m_strREPARTO = new String("");
		m_strCSS_CLASS = new String("");
	}
}
