package raltavik.a_sql;

/**
 * <pre>Data Bean per la tabella TAB_PRF
 * </pre>
 */
public class CTabPrfData  {
	
    public int m_iIDEN;	 
    
    public String m_strDESCR = null;   
    public String m_strCOD_DEC = null;

    /*
     * Costruttore di default
     */
	public CTabPrfData() {
        // Valorizzo gli attributi principali
        m_iIDEN =-1;      
        //
        m_strDESCR =new String("");
        m_strCOD_DEC =new String("");
    }
        
}
