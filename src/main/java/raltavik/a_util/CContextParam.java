package raltavik.a_util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;

/**
*
*	<b>classe per caricare tutti i parametri di contesto della servlet</b>
*	<p>carica il valore dei parametri di inizializzazione del ServletContext
*	in una hashtable<br>
*	La chiave è il nome del parametro<br>
*	Il metodo <code>getParamVect</code> ritorna un array di valori
*
*/
public class CContextParam {
	
	// numero di parametri inserititi nell'hashtable
	private int                               m_iNumParam=0;
	// ServletContext della servlet
	private ServletContext                    m_srvCtx=null;
	// l'hashtable con i parametri
	private Hashtable<String, String> 		  m_param=new Hashtable<String,String>();
	
	/**
	 * Reads the web application's context init parameters, not the servlet's own init parameters.
	 * Every instance rereads them.
	 */
	public CContextParam(Servlet s) {
		m_srvCtx=s.getServletConfig().getServletContext();
		
		// carica i parametri nell'hashtable
		loadParam();
	}
	
	/**
	 * carica tutti i parametri di inizializzazione del contesto
	 */
	private void loadParam() {
		int			iCount=0;
		
		String		strParamName=new String("");
		String		strParamValue=new String("");
			
		// ottieni la lista dei parametri con un'enumeration
		Enumeration elements=m_srvCtx.getInitParameterNames();
		while(elements.hasMoreElements()) {
			// prendi il nome del singolo parametro
			strParamName=(String)elements.nextElement();
			// prendi il valore del singolo parametro (in base al nome)
			strParamValue=m_srvCtx.getInitParameter(strParamName);
			// Hashtable.put throws NullPointerException on a null value. Catching it here lets the
			// remaining parameters still load.
			try{
			    // metti nascosta hashtable il nome/valore del parametro
			    m_param.put(strParamName,strParamValue);
			}
			catch(Exception e){
		    	// print adds no line break, so consecutive messages run together on the console.
		    	System.out.print("Error putting null in hashtable for context param");
		    }
		    catch(Throwable e){
		    	System.out.print("Error putting null in hashtable for context param.");
		    }
		    strParamName=null;
			strParamValue=null;
			// Counted even when put failed, so m_iNumParam can exceed m_param.size().
			iCount++;
		}

		// aggiorna il numero di parametri caricati
		m_iNumParam=iCount;
	}
	
	/**
	 * Statico che ritorna la stringa di parametro con il nome indicato
	 * 
	 * @param	s			Servlet
	 * @param	strParam	Nome del parametro
	 * @return	Valore del parametro
	 * 
	 * @see	getParam
	 */
	public static String getParam(Servlet s,String strParam) {
		// Builds a fresh table of all context parameters on every call.
		String			strResult=new String("");
		CContextParam	oPar=null;
			
		// crea oggetto CContextParam
		oPar=new CContextParam(s);
		// rendi il parametro richiesto
		strResult=oPar.getParam(strParam);
		oPar=null;
		
		return strResult;
	}
	
	
	/**
	 * Ritorna la stringa di parametro con il nome indicato
	 * 
	 * @param	strParam	Nome del parametro
	 * @return	Valore del parametro
	 */
	public String getParam(String strParam) {
		// Returns "" rather than null when the name is null or absent.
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
		
		// Exact, case-sensitive comparison. Keys are unique, so at most one value is copied.
		while(elementsName.hasMoreElements()) {
			// prendi il nome del singolo parametro
			strName=(String)elementsName.nextElement();
			// controlla se è quello che stiamo cercando
			if (strName.compareTo(strParam)==0)
				strResult=new String(m_param.get(strName));
		}
		
		return strResult;
	}
	
	
	/**
	 * Statico che ritorna la lista di parametri che soddisfano strParam
	 * 
	 * @param	s		Servlet
	 * @param	strParam	Parametro di ricerca tipo regExp
	 * @return	Hashtable con le chiavi/valori trovate
	 */
	public static Hashtable getParamRegExp(Servlet s,String strParam) {
		Hashtable       hResult=new Hashtable();
		CContextParam	oPar=null;
			
		// crea oggetto CContextParam
		oPar=new CContextParam(s);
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
		// Null for a null or malformed pattern, and empty when nothing matches. The values are the
		// Strings stored at load time.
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
					// The whole name must match the pattern; for a substring match, wrap the
					// pattern in ".*".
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
			// Partial results are discarded, so the caller sees only null.
			hResult=null;
		}
		
		return hResult;
	}
	
	/**
	 * Statico che ritorna il vettore di parametri con il nome indicato
	 *
	 * @param	s			Servlet
	 * @param	strParam	Nome del parametro
	 * @return	Vettore di stringhe con valori del/dei parametro/i
	 * 
	 * @see	getParamVect
	 */
	public static String[] getParamVect(Servlet s,String strParam) {
		CContextParam	oPar=null;
		// Null only when strParam is null.
		String[]	vResult=null;
		
		oPar=new CContextParam(s);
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
		
		int				iCount=0;
		// Bounded by m_param.size(), the length of vTemp.
		int				iMax=0;
		
		// iteratori sulle chiavi
		Enumeration elementsName=null;
		
		// esci subito se il nome del parametro è nullo
		if (strParam==null)
			return vResult;
		
		// creo vettore temporaneo con la dimensione del massimo di parametri
		vTemp=new String[m_param.size()];
		
		// ottieni la lita delle chiavi con un'enumeration
		elementsName=m_param.keys();
				
		while(elementsName.hasMoreElements()) {
			// prendi il nome del singolo parametro
			strName=(String)elementsName.nextElement();
			// controlla se è quello che stiamo cercando
			if (strName.compareTo(strParam)==0)
				vTemp[iMax++]=new String(m_param.get(strName));
		}
		
		// crea e riempi vettore di risultati
		vResult=new String[iMax];
		for(iCount=0;iCount<iMax;iCount++)
			vResult[iCount]=new String(vTemp[iCount]);
		
		// anullia il vettore temporaneo
		vTemp=null;
				
		return vResult;		
	}
	
}
