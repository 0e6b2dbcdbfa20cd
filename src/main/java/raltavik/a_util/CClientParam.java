package raltavik.a_util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.ServletRequest;

/**
*
*	<b>classe per caricare tutti i parametr del form passato alla jsp</b>
*	<p>carica il valore del/i parametro/i del form passato alla jsp
*	in una hashtable<br>
*	La chiave è il nome del campo<br>
*	Anche nel caso abbia indicato più valori di uno stesso parametro
*	il metodo <code>getParam</code> ritorna il primo valore<br>
*	Il metodo <code>getParamVect</code> ritorna un array di valori
*
*/
public class CClientParam {
	
	// numero di parametri inserititi nell'hashtable del form
	private int						m_iNumParam=0;
	// variabile ServletRequest spedita dalle jsp
	private ServletRequest			m_srvReq=null;
	// l'hashtable con i parametri
	private Hashtable 			    m_param=new Hashtable();
	// l'hashtable con tutti i valori di ogni parametro
	private Hashtable 			    m_paramValues=new Hashtable();
	
	/**
	 * Parameters are copied once, here; later changes to the request are not seen by this object.
	 */
	public CClientParam(ServletRequest s) {
		m_srvReq=s;
		
		// carica i parametri nell'hashtable
		loadParam();
	}
	
	/**
	 * carica tutti i parametri inviati dal client sotto forma di form
	 */
	private void loadParam() {
		int			iCount=0;
		
		String		strParamName=new String("");
		String		strParamValue=new String("");
			
		// ottieni la lista dei parametri con un'enumeration
		Enumeration elements=m_srvReq.getParameterNames();
		
		// m_param keeps only the first value of each name, because getParameter returns the first of a
		// multi-valued parameter; m_paramValues keeps all the values.
		while(elements.hasMoreElements()) {
			// prendi il nome del singolo parametro
			strParamName=(String)elements.nextElement();
			// prendi il valore del singolo parametro (in base al nome)
			strParamValue=m_srvReq.getParameter(strParamName);
			// metti nascosta hashtable il nome/valore del parametro
			m_param.put(strParamName,strParamValue);
			m_paramValues.put(strParamName,m_srvReq.getParameterValues(strParamName));
			strParamName=null;
			strParamValue=null;
			// Names from getParameterNames are distinct, so iCount ends equal to m_param.size()
			// right after loading.
			iCount++;
		}

		// aggiorna il numero di parametri caricati
		m_iNumParam=iCount;
	}
	
	/**
	 * Ritorna la stringa di parametro con il nome indicato
	 * da un oggetto temporaneo
	 * 
	 * @param	s			ServletRequest
	 * @param	strParam	Nome del parametro
	 * @return	Valore del parametro
	 * 
	 * @see	getParam
	 */
	public static String getParam(ServletRequest s,String strParam) {
		// Each call builds a full table of every request parameter. For several lookups, build one
		// instance and reuse it.
		String			strResult=new String("");
		CClientParam	oPar=null;
			
		// crea oggetto CClientParam
		oPar=new CClientParam(s);
		// rendi il parametro richiesto
		strResult=oPar.getParam(strParam);
		oPar=null;
		
		return strResult;
	}
	
	/**
	 * Ritorna la stringa di parametro con il nome indicato
	 * dalla hashtable dei parametri
	 * 
	 * @param	strParam	Nome del parametro
	 * @return	Valore del parametro
	 */
	public String getParam(String strParam) {
		// Returns "" rather than null when the name is null or not present, so callers can use the
		// result without a null check.
		String		strResult=new String("");
		
		// stringa appoggio
		String		strName=new String("");
		
		// iteratori sulle chiavi
		Enumeration elementsName=null;
		
		// esci subito se il nome del parametro è nullo
		if (strParam==null)
			return strResult;
		
		// ottieni la lita delle chiavi con un'enumeration
		elementsName=m_param.keys();
		
		// The match is exact and case-sensitive. Keys are unique, so at most one assignment
		// happens, even though the scan runs to the end.
		while(elementsName.hasMoreElements()) {
			// prendi il nome del singolo parametro
			strName=(String)elementsName.nextElement();
			// controlla se è quello che stiamo cercando
			if (strName.compareTo(strParam)==0)
				strResult=new String((String)m_param.get(strName));
		}
		
		return strResult;
	}
	
	/**
	 * Ritorna la lista di parametri che soddisfano strParam
	 * tramite un oggetto temporaneo
	 * 
	 * @param	s			ServletRequest
	 * @param	strParam	Parametro di ricerca tipo regExp
	 * @return	Hashtable con le chiavi/valori trovate
	 */
	public static Hashtable getParamRegExp(ServletRequest s,String strParam) {
		Hashtable	hResult=new Hashtable();
		CClientParam	oPar=null;
			
		// crea oggetto CClientParam
		oPar=new CClientParam(s);
		// rendi il parametro richiesto
		hResult=oPar.getParamRegExp(strParam);
		oPar=null;
		
		return hResult;
	}
	
	/**
	 * Ritorna la lista(hashtable) di parametri che soddisfano strParam
	 * dalla hashtable dei parametri
	 * 
	 * @param	strParam	Parametro di ricerca tipo regExp
	 * @return	Hashtable con le chiavi/valori trovate
	 */
	public Hashtable getParamRegExp(String strParam) {
		// The result is null for a null or malformed pattern, and an empty table when no name
		// matches. Callers must tell these apart.
		Hashtable	hResult=null;
		
		// stringa appoggio
		String		strName=new String("");
		// iteratori sulle chiavi
		Enumeration elementsName=null;
		// pattern e matcher di RegExp
		Pattern     pattern=null;
		Matcher		matcher=null;

		try {
			// controlla che il parametro di ricerca sia valido
			if (strParam!=null) {
				// crea hashtable di risultato
				hResult=new Hashtable();
				// crea la regExp
				pattern=Pattern.compile(strParam);
				// ottieni la lita delle chiavi con un'enumeration
				elementsName=m_param.keys();
				
				while(elementsName.hasMoreElements()) {
					// prendi il nome del singolo parametro
					strName=(String)elementsName.nextElement();
					// controlla se corrisponde al parametro richiesto
					matcher=pattern.matcher(strName);
					// matches() requires the whole name to fit the pattern: "campo\\d+" matches
					// "campo12" but not "xcampo12".
					if (matcher.matches()) {
						Object obj = m_param.get(strName);
						hResult.put(strName, obj);
						matcher=null;
						obj = null;
					}
				}
				// anullia pattern
				pattern=null;
			}
		} catch (PatternSyntaxException e) {
			// Any entries collected before the failure are dropped along with the table.
			hResult=null;
		}
		
		return hResult;
	}
	
	/**
	 * Ritorna il vettore di parametri con il nome indicato
	 * da un oggetto temporaneo
	 * 
	 * @param	s			ServletRequest
	 * @param	strParam	Nome del parametro
	 * @return	Vettore di stringhe con valori del/dei parametro/i
	 * 
	 * @see	getParamVect
	 */
	public static String[] getParamVect(ServletRequest s,String strParam) {
		CClientParam	oPar=null;
		// Null only when strParam is null; otherwise an array, possibly of length 0.
		String[]	vResult=null;
		
		oPar=new CClientParam(s);
		vResult=oPar.getParamVect(strParam);
		oPar=null;
		
		return vResult;
	}
	
	/**
	 * Ritorna il vettore di parametri con il nome indicato
	 * dalla hashtable dei parametri
	 * 
	 * @param	strParam	Nome del parametro
	 * @return	Vettore di stringhe con valori del/dei parametro/i
	 */
	public String[] getParamVect(String strParam) {
		// stringa appoggio
		String			strName=new String("");
		
		// vettore temporaneo in caso di più fomi multipli
		String[]		vTemp=null;
		// vettore di risultato del metodo
		String[]		vResult=null;
				
		// iMax counts matches (at most one key), then becomes the number of values stored for it.
		int				iMax=0;
		int				iCount=0;
		
		// iteratori sulle chiavi
		Enumeration		elementsName=null;
		
		// esci subito se il nome del parametro è nullo
		if (strParam==null)
			return vResult;
		
		// creo vettore temporaneo con la dimensione del massimo di parametri
		vTemp=new String[m_param.size()];
		
		// ottieni la lista(hashtable) delle chiavi con un'enumeration
		elementsName=m_param.keys();
				
		while(elementsName.hasMoreElements()) {
			// prendi il nome del singolo parametro
			strName=(String)elementsName.nextElement();
			// controlla se è quello che stiamo cercando
			if (strName.compareTo(strParam)==0)
				vTemp[iMax++]=new String((String)m_param.get(strName));
		}
		
		// usa tutti i valori del parametro caricati dalla richiesta
		if (iMax==1 && m_paramValues.containsKey(strParam)) {
			vTemp=(String[])m_paramValues.get(strParam);
			iMax=vTemp.length;
		}
		
		// crea e riempi vettore di risultati
		vResult=new String[iMax];
		for(iCount=0;iCount<iMax;iCount++)
			vResult[iCount]=new String(vTemp[iCount]);
		
		// anullia il vettore temporaneo
		vTemp=null;
				
		return vResult;		
	}
	
	/**
	 * ritorna il numero di parametri letti
	 * @return	Numero di parametri del form
	 */
	public int getSize() {
		// This is the count taken at load time; it does not follow later changes made through
		// getParams.
		return m_iNumParam;
	}
	
	/**
	 * Returns the internal table itself, not a copy, so a caller's put or remove changes what
	 * getParam and getParamRegExp see.
	 */
	public Hashtable getParams() {
		return m_param;
	}
	
}
