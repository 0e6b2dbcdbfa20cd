/*
 * Holds one REFERTI row plus the optional REFERTATO flag from ESAMI; the ids start at -1 and every
 * string starts empty, so a field left unread keeps these defaults.
 */
package raltavik.a_sql;

public class CRefertiData
{
	public int m_iIDEN, m_iUTE_REF, m_iUTE_MOD_REF;
	public String m_strFIRMATO, m_strDATA_REF_SYS, m_strDATA_MOD_REF_SYS, m_strCOD_RSCN1,
			m_strCOD_RSCN2, m_strNOTE_SCIENTIFICHE, m_strREFERTATO;

	public CRefertiData()
	{
		m_iIDEN = -1;
		m_iUTE_REF = -1;
		m_iUTE_MOD_REF = -1;

		m_strFIRMATO = new String("");
		m_strREFERTATO = new String("");
		m_strDATA_MOD_REF_SYS = new String("");
		m_strDATA_REF_SYS = new String("");
		m_strCOD_RSCN1 = new String("");
		m_strCOD_RSCN2 = new String("");
		m_strNOTE_SCIENTIFICHE = new String("");
	}
}
