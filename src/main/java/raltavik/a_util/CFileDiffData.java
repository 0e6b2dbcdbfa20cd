package raltavik.a_util;

/**
*
* <b>classe per la gestione dei dati sulle differenze tra due file</b>
* <p>le stringe rappresentano una riga del file con riferimento al numero, flag di tipo aggiunta o rimozione
*
*/
public class CFileDiffData {
	
	/**
	 * Only these two values are accepted by the constructor; any other type leaves TYPE_ADD.
	 */
	public final static int TYPE_ADD=0;
	public final static int TYPE_REMOVE=1;
	
	public long     m_iLineNumber;
	public int		m_iType;
	public String	m_strLine;	
		
	/**
	 * costruttore
	 */
	public CFileDiffData() {
		
		m_iLineNumber=-1;
		m_strLine=new String("");
		m_iType=TYPE_ADD;		
	}
	
	/**
	 * costruttore
	 * @param iRow - numero della riga
	 * @param strLine - contenuto della riga
	 * @param iType - tipo (aggiunta o rimozione)
	 */
	public CFileDiffData(long iRow,String strLine,int iType) {
		
		this();
		
		// A negative row keeps -1 and a null line keeps "", so fields are never null.
		if (iRow>=0) m_iLineNumber=iRow;
		if (strLine!=null) m_strLine=strLine;
		
		if ((iType==TYPE_ADD) || (iType==TYPE_REMOVE))
			m_iType=iType;
	}
}
