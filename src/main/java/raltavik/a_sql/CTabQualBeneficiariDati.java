/*
 * Holds one TAB_QUAL_BENEFICIARI row as public fields, defaulting to IDEN -1 and empty strings.
 */
package raltavik.a_sql;

public class CTabQualBeneficiariDati
{
	public int 		f_iIDEN;
	public String 	f_strATTIVO;
	public String 	f_strCOD_DEC;
	public String 	f_strDESCR;
	
	public CTabQualBeneficiariDati()  
	{
		f_iIDEN  		= -1;
		f_strATTIVO 	= new String("");
		f_strCOD_DEC  	= new String("");
		f_strDESCR		= new String("");
	}
}
