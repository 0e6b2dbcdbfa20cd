/*
 * Plain holder for one TAB_FASCE_ORARIE row; defaults are -1 and empty strings, but loading can
 * leave text fields null.
 */
package raltavik.a_sql;

public class CTabFasceOrarieDati
{
	public int m_iIDEN = -1;
	public String m_strATTIVO = new String("");
	public String m_strDESCR = new String("");
	public String m_strFASCIA_ORARIA = new String("");
	public String m_strORA_FINE = new String("");
	public String m_strORA_INI = new String("");
	public String m_strTIPO_FASCIA = new String("");
}
