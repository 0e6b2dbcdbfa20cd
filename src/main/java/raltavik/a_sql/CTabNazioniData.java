package raltavik.a_sql;

/**
 * <pre>Data Bean per la tabella TAB_NAZIONI
 * FIELDs:
 * 	IDEN        : Identificativo       : Integer
 * 	COD			  : Codice Nazione		: String
 * 	DESCR       : Descrizione          : String
 * </pre>
 */
public class CTabNazioniData  {

    public int m_iIDEN;	 	
    public String m_strCOD;
    public String m_strDESCR;   

    
    public CTabNazioniData() {
        // Valorizzo gli attributi principali
        m_iIDEN =-1;
        
        m_strCOD  =new String("");
        m_strDESCR=new String("");
    }
        
}
