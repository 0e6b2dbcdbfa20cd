/*
 * Plain serializable record for one exam row with no behaviour of its own: every column is a
 * public field with no accessors, so callers read and assign values directly. An instance starts
 * with no field null.
 */
package raltavik.a_sql;

import java.io.Serializable;

/**
 * Struttura con i dati di una riga della tabella ESAMI, letta e scritta da CEsami.
 * I campi numerici valgono -1 se non impostati (o NULL sul database).
 */
public class CEsaInfo implements Serializable
{
	/**
	 * Integer columns start at -1 rather than 0, so a fresh instance can be told apart from one
	 * whose column was really loaded as 0.
	 */
	public int    m_iIDEN = -1;
	public int    m_iIDEN_ANAG = -1;
	public int    m_iIDEN_ANE = -1;
	public int    m_iIDEN_ARE = -1;
	public int    m_iIDEN_ESA = -1;
	public int    m_iIDEN_INF = -1;
	public int    m_iIDEN_INF2 = -1;
	public int    m_iIDEN_MAC = -1;
	public int    m_iIDEN_MEDE = -1;
	public int    m_iIDEN_MEDI = -1;
	public int    m_iIDEN_PRO = -1;
	public int    m_iIDEN_REF = -1;
	public int    m_iIDEN_SAL = -1;
	public int    m_iIDEN_TEC = -1;
	public int    m_iIDEN_TEC2 = -1;
	public int    m_iIDEN_TICK = -1;
	public int    m_iNUM_PRE = -1;
	public int    m_iTIP_ESEC = -1;
	public int    m_iUTE_ACC = -1;
	public int    m_iUTE_ESE = -1;
	public int    m_iUTE_FINE_ES = -1;
	public int    m_iUTE_MOD_ACC = -1;
	public int    m_iUTE_MOD_ESE = -1;
	public int    m_iUTE_MOD_PRE = -1;
	public int    m_iUTE_PRE = -1;
	/**
	 * Each string column starts as its own empty string, so trim, equals or concatenation on a
	 * fresh instance does not throw. An empty value here can mean either unset or empty text.
	 */
	public String m_strACCETTATO = new String("");
	public String m_strCOD_DEC = new String("");
	public String m_strCOD_ESA = new String("");
	public String m_strCOD_MIN = new String("");
	public String m_strCOD_SIRM = new String("");
	public String m_strCOD_SNC21 = new String("");
	public String m_strCOD_SNC22 = new String("");
	public String m_strCOD_SNC23 = new String("");
	public String m_strCOM_RES = new String("");
	public String m_strCUP1 = new String("");
	public String m_strCUP2 = new String("");
	/**
	 * Dates and times are kept as text in whatever format the writer puts in; nothing here parses
	 * or validates them.
	 */
	public String m_strDATA_INS_ACC = new String("");
	public String m_strDATA_INS_ESE = new String("");
	public String m_strDATA_INS_PRE = new String("");
	public String m_strDATA_MOD_ACC = new String("");
	public String m_strDATA_MOD_ESE = new String("");
	public String m_strDATA_MOD_PRE = new String("");
	public String m_strDATA_ORA_FINE_ES = new String("");
	public String m_strDAT_ACC = new String("");
	public String m_strDAT_ESA = new String("");
	public String m_strDAT_PRE = new String("");
	public String m_strDESCR_PROCEDURA = new String("");
	public String m_strEQUIVAL_DOSE = new String("");
	public String m_strESEGUITO = new String("");
	public String m_strFASCIA_ORARIA = new String("");
	public String m_strID_ESAME_DICOM = new String("");
	public String m_strINT_EST = new String("");
	public String m_strMATTINA = new String("");
	public String m_strNUM_ARC = new String("");
	public String m_strNUM_IMP16 = new String("");
	public String m_strNUM_VERBALE = new String("");
	public String m_strORA_ACC = new String("");
	public String m_strORA_ESA = new String("");
	public String m_strORA_FINE_ANESTESIA = new String("");
	public String m_strORA_FINE_PROCEDURA = new String("");
	public String m_strORA_INI_ANESTESIA = new String("");
	public String m_strORA_INI_PROCEDURA = new String("");
	public String m_strORA_PRE = new String("");
	public String m_strPREMEDICAZIONE = new String("");
	public String m_strPRENOTATO = new String("");
	public String m_strPROCEDURA = new String("");
	public String m_strQUESITO = new String("");
	public String m_strREFERTATO = new String("");
	public String m_strREPARTO = new String("");
	public String m_strSTATO = new String("");
	public String m_strURGENTE = new String("");

	/**
	 * Leaves every field at its declared default; callers fill the row afterwards, field by field.
	 */
	public CEsaInfo()
	{
	}
}
