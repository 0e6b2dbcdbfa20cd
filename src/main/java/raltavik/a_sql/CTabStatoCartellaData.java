/*
 * Holds one TAB_STATO_CARTELLA row; IDEN defaults to -1 and strings to empty.
 */
package raltavik.a_sql;

public class CTabStatoCartellaData
{
	public  int			m_iIDEN;
	public  String 		m_strDESCR;
	public  String 		m_strCOD_STATO;
	public  String 		m_strATTIVO;

	public CTabStatoCartellaData()
	{
		m_iIDEN = -1;
		m_strDESCR = new String("");
		m_strCOD_STATO = new String("");
		m_strATTIVO = new String("");
	}
}
