/*
 * Holds one NOSOLOGICI_PAZIENTE row; the ids start at -1 and the strings start empty until they
 * are filled or set.
 */
package raltavik.a_sql;

public class CNosologiciPazienteData {

	public int m_iIDEN_ANAG, m_iIDEN_PRO;
	public String m_strNUM_NOSOLOGICO = null;
	public String m_strDIMESSO = null;
	public String m_strDATA_RICOVERO = null;

	public CNosologiciPazienteData() {
		super();

		m_iIDEN_ANAG = -1;
		m_iIDEN_PRO = -1;
		
		m_strNUM_NOSOLOGICO = new String("");
		m_strDIMESSO = new String("");
		m_strDATA_RICOVERO = new String("");
	}
}
