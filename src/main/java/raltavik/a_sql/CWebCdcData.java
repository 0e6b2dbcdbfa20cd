/*
 * Holds one row as four public String fields. The constructor sets each field to an empty string,
 * so a field becomes null only when a loader stores a SQL NULL.
 */
package raltavik.a_sql;

import java.io.Serializable;

/* ---------------------------------------------------------+
|	CLASSE:		CWebCdcData			                        |
|--------------------------------------------------------- |
|	OGGETTO:	Classe che rappresenta una riga della		|
|				tabella VIEW_CDCATTIVI_UTENTE - WEB_CDC		|	 							  
| ---------------------------------------------------------+*/

public class CWebCdcData implements Serializable {
	
	
	public String m_strCOD_DEC			= null;
	public String m_strWEBUSER			= null;
	public String m_strREPARTO			= null;
	public String m_strCDC_DESCR		= null;
	
	
	public CWebCdcData()
	{
		m_strCOD_DEC 				= new String(""); 
		m_strWEBUSER 				= new String("");
		m_strREPARTO				= new String(""); 
		m_strCDC_DESCR				= new String("");
	}
}
