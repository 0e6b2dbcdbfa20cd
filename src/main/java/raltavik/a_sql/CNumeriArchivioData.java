/*
 * Holds one NUMERI_ARCHIVIO row; the id starts at -1 and each string starts empty until filled
 * from a query.
 */
package raltavik.a_sql;

public class CNumeriArchivioData {

  public int m_iIDEN_ANAG;
  public String m_strANNO = null;
  public String m_strNUM_ARC = null;
  public String m_strNUM_OLD = null;
  public String m_strREPARTO = null;

  public CNumeriArchivioData() {
    super();
    m_iIDEN_ANAG = -1;
    m_strANNO = new String("");
    m_strNUM_ARC = new String("");
    m_strNUM_OLD = new String("");
    m_strREPARTO = new String("");
  }
}
