package raltavik.a_sql;

import java.io.Serializable;

/**
 * <pre>Data Bean per la tabella TAB_PRO
 * FIELDs:
 * 	IDEN                                :Integer
 * 	DESCR				                :String
 * 	COD_DEC : codice decodifica	 	:String
 * 	INT_EST 		    				    :String
 * 	COD_PRO			                    :String
 * 	COD_STAT1			                :String
 * 	CDC			                        :String
 * 	NOME_REPORT			                :String
 * 	NUM_COPIE			                :Integer
 * </pre>
 */
public class CTabProData implements Serializable {
	
    public int m_iIDEN ;	 	
    //
	public String m_strDESCR;   
	public String m_strCOD_DEC;
	public String m_strINT_EST;
	public String m_strCOD_PRO;
	public String m_strCOD_STAT1;

	//codice cdc e nome report della prestazione
	public String m_strCDC;  
	public String m_strNOME_REPORT;

    public int m_iNUM_COPIE ;	
    
    /*
     * Costruttore di default
     */
    public CTabProData() {
        // Valorizzo gli attributi principali
        m_iIDEN =-1;
        m_iNUM_COPIE =-1;
        //
        m_strDESCR =new String("");
        m_strCOD_DEC=new String("");
        m_strINT_EST=new String("");
        m_strCOD_PRO=new String("");
        m_strCOD_STAT1=new String("");
        //
        m_strCDC =new String("");  
        m_strNOME_REPORT =new String("");
    }
        
}
