/*
 * Holds one TAB_STRUTTURA_EMANANTE row as five public strings, each empty until filled; NULL
 * columns become null.
 */
package raltavik.a_sql;

public class CTabStrutturaEmananteDati
{
	public String 	f_strATTIVO;
	public String 	f_strCOD_NAZ;
	public String 	f_strDELETED;
	public String 	f_strDESCR;
	public String 	f_strID_STRU;
	
	public CTabStrutturaEmananteDati()  
	{
		f_strATTIVO   = new String("");
		f_strCOD_NAZ  = new String("");
		f_strDELETED  = new String("");
		f_strDESCR	  = new String("");
		f_strID_STRU  = new String("");
	}
}
