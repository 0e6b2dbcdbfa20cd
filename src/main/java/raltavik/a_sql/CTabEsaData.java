/*
 * Holds one row as public fields with no behaviour. Because it is Serializable, an instance can be
 * stored or sent whole, so renaming or retyping a field changes its serialized form.
 */
package raltavik.a_sql;

import java.io.Serializable;

/**
 * Data Bean per la tabella TAB_ESA (anagrafica degli esami): una riga caricata da CTabEsa.
 * I campi f_i* valgono -1 e i campi f_f* valgono 0 se la colonna e' NULL.
 */
public class CTabEsaData implements Serializable
{
	/**
	 * The float amounts ending in _E sit beside int fields of the same stem without the suffix,
	 * such as f_iIMP_DRG. Neither is derived from the other here, so a loader must set each one.
	 */
	public float  f_fIMP_DRG_E = 0;
	public float  f_fIMP_INT_E = 0;
	public float  f_fIMP_PRI_E = 0;
	public float  f_fIMP_USL_E = 0;
	/**
	 * Float columns default to 0, so an unset weight cannot be told apart from a stored zero. The
	 * int fields below can be told apart, because they default to -1.
	 */
	public float  f_fPESO_SIRM = 0;
	public float  f_fPESO_STAT1 = 0;
	public float  f_fPESO_STAT2 = 0;
	public float  f_fPESO_STAT3 = 0;
	public int    f_iCOSTO_ESAME = -1;
	public int    f_iCOSTO_ESAME_E = -1;
	public int    f_iDISTANZA = -1;
	public int    f_iGIORNI_PRIMA_RIP = -1;
	public int    f_iGIORNI_SECONDA_RIP = -1;
	public int    f_iIDEN = -1;
	public int    f_iIDEN_PROTEZIONE = -1;
	public int    f_iIMP_DRG = -1;
	public int    f_iIMP_INT = -1;
	public int    f_iIMP_NOTIC = -1;
	public int    f_iIMP_PRI = -1;
	public int    f_iIMP_TIC = -1;
	public int    f_iIMP_USL = -1;
	public int    f_iKV = -1;
	public int    f_iMA = -1;
	public int    f_iMASEC = -1;
	public int    f_iMSEC = -1;
	public int    f_iNUM_ESA = -1;
	public int    f_iNUM_ESPOSIZIONI = -1;
	public int    f_iPER_TIC = -1;
	public int    f_iTMP_ESA = -1;
	public int    f_iTMP_TEC = -1;
	/**
	 * Strings start empty rather than null, so callers may call trim or equals on a fresh instance
	 * without checking.
	 */
	public String f_strAPPARATO = new String("");
	public String f_strATTIVO = new String("");
	public String f_strBRANCA = new String("");
	public String f_strCDC = new String("");
	public String f_strCOD_CUP = new String("");
	public String f_strCOD_DEC = new String("");
	public String f_strCOD_ESA = new String("");
	public String f_strCOD_GRUPPO = new String("");
	public String f_strCOD_MIN = new String("");
	public String f_strCOD_SCHEDA = new String("");
	public String f_strCOD_SIRM = new String("");
	public String f_strCOD_SOTTOG = new String("");
	public String f_strCOD_STAT1 = new String("");
	public String f_strCOD_STAT2 = new String("");
	public String f_strCOD_STAT3 = new String("");
	public String f_strCOD_STAT4 = new String("");
	public String f_strCORPO = new String("");
	public String f_strDESCR = new String("");
	public String f_strDESCSIRM = new String("");
	public String f_strESAME_DI_SERVIZIO = new String("");
	public String f_strMDC_SINO = new String("");
	public String f_strMETODICA = new String("");
	public String f_strORGANO = new String("");
	public String f_strUTENTE_RICHIESTA = new String("");

	public CTabEsaData()
	{
	}
}
