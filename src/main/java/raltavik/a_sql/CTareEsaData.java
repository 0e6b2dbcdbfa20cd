package raltavik.a_sql;

/**
 * <pre>Data Bean per la tabella TARE_ESA (esami associati a sala, macchina e area)
 * FIELDs:
 * 	IDEN                                :Integer
 * 	IDEN_TE                             :Integer
 * 	IDEN_SAL                            :Integer
 * 	IDEN_MAC                            :Integer
 * 	IDEN_ARE                            :Integer
 * 	DELETED                             :String
 * </pre>
 */
public class CTareEsaData
{
	public int    iden = 0;
	public int    iden_te = 0;
	public int    iden_sal = 0;
	public int    iden_mac = 0;
	public int    iden_are = 0;
	public String deleted = new String("");

	public CTareEsaData()
	{
	}
}
