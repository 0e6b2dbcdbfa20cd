package raltavik.a_sql;

/**
 * Data Bean per la tabella TAB_TICK (tipi di ticket/esenzione): una riga caricata da CTabTick.
 */
public class CTabTickData
{
	public float  f_fIMP_FISSO_E = 0.00F;
	public float  f_fIMP_MAX_E = 0.00F;
	public int    f_iIDEN = -1;
	public int    f_iIMP_FISSO = -1;
	public int    f_iIMP_MAX = -1;
	public String f_strATTIVO = new String("");
	public String f_strCOD_DEC = new String("");
	public String f_strDESCR = new String("");
	public String f_strESENTE = new String("");
	public String f_strMODALITA = new String("");
	public String f_strOB_ESENZIONE = new String("");
	public String f_strPOSIZIONE = new String("");
	public String f_strREGIME = new String("");

	public CTabTickData()
	{
	}
}
