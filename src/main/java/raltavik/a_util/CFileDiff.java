package raltavik.a_util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
*
* <b>classe per la ricerca delle differenze tra due file</b>
* <p>file in input
*
*/
public class CFileDiff {
	
	/**
	 * Paths of the files to compare. Both default to "", and a null passed to a setter is ignored.
	 */
	private String	m_strOldFile;
	private String	m_strNewFile;
						
	/**
	 * costruttore di default
	 */
	public CFileDiff() {
		m_strOldFile=new String("");
		m_strNewFile=new String("");
	}
	
	/**
	 * costruttore con parametri
	 * @param strOldFile - vecchia versione del file
	 * @param strNewFile - nuova versione del file
	 */
	public CFileDiff(String strOldFile, String strNewFile) {
		
		this();
		
		setOldFile(strOldFile);
		setNewFile(strNewFile);
	}
	
	/**
	 * accessor
	 * @return file vecchio da confrontare
	 */
	public String getOldFile() {return m_strOldFile;}
	
	/**
	 * accessor
	 * @return file nuovo da confrontare
	 */
	public String getNewFile() {return m_strNewFile;}
	
	/**
	 *mutator 
	 * @param strOldFile - file vecchio
	 * @return valore precedente
	 */
	public String setOldFile(String strOldFile) {
				
		// When the argument is null the field is unchanged and "" is returned, not the current
		// value.
		String	strPrev=new String("");
		
		if (strOldFile!=null) {
			strPrev=m_strOldFile;
			m_strOldFile=strOldFile;
		}		
		return strPrev;
	}
	
	/**
	 *mutator 
	 * @param strNewFile - nuovo file
	 * @return valore precedente
	 */
	public String setNewFile(String strNewFile) {
				
		String	strPrev=new String("");
		
		if (strNewFile!=null) {
			strPrev=m_strNewFile;
			m_strNewFile=strNewFile;
		}		
		return strPrev;
	}
	
	/**
	 * comparazione tra i due file
	 * @return arraylist di oggetti CFileDiffData
	 */
	public ArrayList getFileDiff() {
		
		long Count;
		// Row counters start at -1 and are incremented before use, so reported line numbers are
		// zero-based.
		long rowOld = -1;
		long rowMatch = -1;
		long rowNew = -1;
		
		long charOld = 0;
		long charMatch = 0;
		long charNew = 0;
				
		ArrayList		hTemp=new ArrayList();
		ArrayList		hResult=new ArrayList();
		
		// puntatori ai due file
		File oldFile=new File(m_strOldFile);
		File newFile=new File(m_strNewFile);
		
		// oggetto per il risultato
		CFileDiffData oDiff=new CFileDiffData();
		
		String strRigaOld=new String("");
		String strRigaNew=new String("");
		
		BufferedReader old = null;
		BufferedReader nw = null;
		
		boolean	isTrovato;
		
		// If either file is missing, the result is an empty list and no error is raised.
		if(oldFile.exists() && newFile.exists()){
			try {
				old = new BufferedReader(new FileReader(m_strOldFile));	
				nw = new BufferedReader(new FileReader(m_strNewFile));
				// Greedy scan: each new line is searched forward in the old file from the last
				// match. Each unmatched new line rereads the rest of the old file.
				while ((strRigaNew = nw.readLine()) != null) {
					
					rowNew++;
					charNew += strRigaNew.length() + 2;
					
					hTemp.clear();
					
					isTrovato=false;
					
					while ((strRigaOld = old.readLine()) != null) {
												 
						rowOld++;
						charOld += strRigaOld.length() + 2;
						
						// se sono uguali passa alla prossima riga del nuovo file
						if (strRigaNew.compareTo(strRigaOld) == 0) {
							isTrovato=true;
							rowMatch = rowOld;
							charMatch = charOld;
							break;
						} else {
							// se sono diverse riporta la riga letta in un'ArrayList
							hTemp.add (new CFileDiffData(rowOld, strRigaOld, CFileDiffData.TYPE_REMOVE));
						}
					}
					
					// Skipped old lines become REMOVE entries only when a later old line matches
					// or when the new file ends.
					// Otherwise the reader is rewound and those lines are scanned again.
					if (isTrovato){
						// Riempi il file in uscita con hTemp
						for (Count = 0; Count < hTemp.size(); Count++) {
							oDiff=(CFileDiffData)hTemp.get((int)Count);
							hResult.add(new CFileDiffData(oDiff.m_iLineNumber,oDiff.m_strLine,oDiff.m_iType));
						}
						
					} else {
						// riga non trovata: riposiziona il file vecchio dopo l'ultima corrispondenza
						charOld = charMatch;
						old.close();
						old = new BufferedReader(new FileReader(m_strOldFile));
						// the old lines up to and including the last match are read again, so the
						// rewind lands after the last match whatever the line terminator.
						for (Count = 0; Count <= rowMatch; Count++) {
							old.readLine();
						}
						rowOld = rowMatch;
						hResult.add(new CFileDiffData(rowNew, strRigaNew, CFileDiffData.TYPE_ADD));
					}
				}
				// le righe vecchie rimaste dopo l'ultima corrispondenza sono state rimosse
				while ((strRigaOld = old.readLine()) != null) {
					rowOld++;
					hResult.add(new CFileDiffData(rowOld, strRigaOld, CFileDiffData.TYPE_REMOVE));
				}
				old.close();
				nw.close();
			} catch (IOException e) { e.printStackTrace(); }
			finally {
				try { if (old != null) old.close(); } catch (IOException e) { e.printStackTrace(); }
				try { if (nw != null) nw.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}				
		// On IOException the trace is printed and the entries collected so far are returned.
		return hResult;
	}	
}
