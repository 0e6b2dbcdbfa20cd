package raltavik.a_sql;

/**
 * <pre>Data Bean per la tabella OPS_LOG
 * FIELDs:
 * 	IDEN                                :Integer
 * 	ROW_ID : iden della riga modificata :Integer
 * 	OP_TYPE : I inserimento, M modifica, C cancellazione :String
 * 	TABLE_NAME                          :String
 * 	USER_ID                             :String
 * </pre>
 */
public class COpsLogData
{
	public static final String DEF_OPTYPE = "M";
	public static final String DEF_STRING = "";

	public int    m_iIDEN;
	public int    m_iROW_ID;
	public String m_strOP_TYPE;
	public String m_strTABLE_NAME;
	public String m_strUSER_ID;

	public COpsLogData()
	{
		m_iIDEN = -1;
		m_iROW_ID = -1;
		m_strOP_TYPE = DEF_OPTYPE;
		m_strTABLE_NAME = DEF_STRING;
		m_strUSER_ID = DEF_STRING;
	}

	public COpsLogData(int iROW_ID, String strOP_TYPE, String strTABLE_NAME, String strUSER_ID)
	{
		this();
		m_iROW_ID = iROW_ID;
		m_strOP_TYPE = strOP_TYPE;
		m_strTABLE_NAME = strTABLE_NAME;
		m_strUSER_ID = strUSER_ID;
	}
}
