/*
 * Plain holder for the values of one patient record: public fields and a constructor, with no
 * other methods. The constructor sets every numeric id to -1, weight and height to 0 and every
 * string to an empty string. Callers can therefore test a string against the empty string, or an
 * id against -1, without a null check, as long as they have not stored null in it themselves.
 */
package raltavik.GestioneAnagrafica;

/**
 * Dati di una riga della tabella ANAG (vedi CAnag.fillStruct / insertData / modifyData).
 */
public class CAnagData {

	/**
	 * Each of these five starts at -1, which tells a value never assigned apart from 0.
	 */
	public int m_iIDEN, m_iIDEN_BENEFICIARIO, m_iIDEN_MED_BASE, m_iIDEN_NAZIONE, m_iIDEN_PRF;
	/**
	 * Despite the m_i prefix this is a float, so fractional weights are kept; the height below is
	 * an int.
	 */
	public float m_iPESO;
	public int m_iALTEZZA;

	public String m_strCogn = null;
	public String m_strNome = null;
	public String m_strData = null;
	public String m_strDataMorte = null;
	public String m_strSesso = null;
	public String m_strComRes = null;
	public String m_strComNasc = null;
	public String m_strTel = null;
	public String m_strEmail = null;
	public String m_strCELL = null;
	public String m_strCodFisc = null;
	public String m_strTesseraSanitaria = null;
	public String m_strIDPazDicom = null;
	public String m_strDATA_SCAD_TESSERA = null;
	public String m_strDomCap = null;
	public String m_strDomComune = null;
	public String m_strDomIndir = null;
	public String m_strDOM_CIVICO = null;
	public String m_strCERTIFICATO = null;
	public String m_strDomPresso = null;
	public String m_strDomProv = null;
	public String m_strDOM_TEL = null;
	public String m_strDATA_NULLA = null;
	public String m_strINDIR = null;
	public String m_strNUM_CIVICO = null;
	public String m_strFLAG_CONSENSO = null;
	public String m_strCOD_NAZIONE = null;
	public String m_strID_CARD_UTE = null;
	public String m_strID_CARD = null;
	public String m_strID_STRU_EMANANTE = null;
	public String m_strCODICE_VIA = null;
	public String m_strPROV = null;
	public String m_strCAP = null;
	public String m_strNOTE = null;
	public String m_strANAMNESI = null;
	public String m_strCUSL = null;
	public String m_strCREG = null;
	public String readonly = null;

	// iden (separati da virgola) delle esenzioni da collegare al paziente
	public String esenzioni_paziente_iden = null;

	/**
	 * super() is Object's constructor and adds nothing. new String("") gives each field its own
	 * empty String object: equals("") is true for all of them, but == against the literal "" is
	 * false, so comparisons must use equals. The two numeric measures start at 0 rather than -1,
	 * so an unknown weight or height cannot be told apart from a stored 0.
	 */
	public CAnagData() {
		super();

		m_iIDEN = -1;
		m_iIDEN_BENEFICIARIO = -1;
		m_iIDEN_MED_BASE = -1;
		m_iIDEN_NAZIONE = -1;
		m_iIDEN_PRF = -1;
		m_iPESO = 0;
		m_iALTEZZA = 0;

		m_strCogn = new String("");
		m_strNome = new String("");
		m_strData = new String("");
		m_strDataMorte = new String("");
		m_strSesso = new String("");
		m_strComRes = new String("");
		m_strComNasc = new String("");
		m_strTel = new String("");
		m_strEmail = new String("");
		m_strCELL = new String("");
		m_strCodFisc = new String("");
		m_strTesseraSanitaria = new String("");
		m_strIDPazDicom = new String("");
		m_strDATA_SCAD_TESSERA = new String("");
		m_strDomCap = new String("");
		m_strDomComune = new String("");
		m_strDomIndir = new String("");
		m_strDOM_CIVICO = new String("");
		m_strCERTIFICATO = new String("");
		m_strDomPresso = new String("");
		m_strDomProv = new String("");
		m_strDOM_TEL = new String("");
		m_strDATA_NULLA = new String("");
		m_strINDIR = new String("");
		m_strNUM_CIVICO = new String("");
		m_strFLAG_CONSENSO = new String("");
		m_strCOD_NAZIONE = new String("");
		m_strID_CARD_UTE = new String("");
		m_strID_CARD = new String("");
		m_strID_STRU_EMANANTE = new String("");
		m_strCODICE_VIA = new String("");
		m_strPROV = new String("");
		m_strCAP = new String("");
		m_strNOTE = new String("");
		m_strANAMNESI = new String("");
		m_strCUSL = new String("");
		m_strCREG = new String("");
		readonly = new String("");
		esenzioni_paziente_iden = new String("");
	}
}
