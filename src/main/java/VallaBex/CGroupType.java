/*
 * Holds a ten-character permission code and the tables of allowed code characters that validate
 * it. The constructor fills seven key/label tables and starts the code from a default that passes
 * every position's check. setPermCodOpe, setCodOpe and getPermCodOpe all go through codOpeControl,
 * which maps each 1-based position to one table and accepts a character only if it matches the
 * first character of a key there. getGroupType hands those same table arrays out by number.
 */
package VallaBex;

public class CGroupType 
{
	/**
	 * Each character is a key of its position's table, e.g. position 8 'L' is in gruppo6 and
	 * position 10 '0' is in gruppo5.
	 */
	private static final String STDCODOPE = "DDDDDDDLD0";  // Permessi di default  	
	private CGroupStructData[] gruppo1 = new CGroupStructData[4];
	private CGroupStructData[] gruppo2 = new CGroupStructData[4];
	private CGroupStructData[] gruppo3 = new CGroupStructData[3];
	private CGroupStructData[] gruppo4 = new CGroupStructData[4];
	private CGroupStructData[] gruppo5 = new CGroupStructData[5];
	private CGroupStructData[] gruppo6 = new CGroupStructData[3];
	private CGroupStructData[] gruppo7 = new CGroupStructData[2];
	
	// String che identifica i permessi di un utente
	private String m_strCodOpe;
	
	/*
	 * Assegno i valori di default
	 */
	public CGroupType()
	{
		int i = 0;

		m_strCodOpe = new String(STDCODOPE);

		for(i = 0; i < 4; i++)
		{
			gruppo1[i] = new CGroupStructData();
		}	

		gruppo1[0].chiave = "X";
		gruppo1[0].valore = "Administrator";
		gruppo1[1].chiave = "S";
		gruppo1[1].valore = "Standard User";
		gruppo1[2].chiave = "L";
		gruppo1[2].valore = "Read User";
		gruppo1[3].chiave = "D";
		gruppo1[3].valore = "Disable";
				
		for(i = 0; i < 4; i++)
		{
			gruppo2[i] = new CGroupStructData();
		}				
		
		gruppo2[0].chiave = "X";
		gruppo2[0].valore = "Administrator";
		gruppo2[1].chiave = "S";
		gruppo2[1].valore = "Medico";
		gruppo2[2].chiave = "L";
		gruppo2[2].valore = "Operatore";
		gruppo2[3].chiave = "D";
		gruppo2[3].valore = "Disable";
		
		for(i = 0; i < 3; i++)
		{
			gruppo3[i] = new CGroupStructData();
		}				
		
		gruppo3[0].chiave = "S";
		gruppo3[0].valore = "Administrator";
		gruppo3[1].chiave = "U";
		gruppo3[1].valore = "Standard User";
		gruppo3[2].chiave = "D";
		gruppo3[2].valore = "Disable";

		for(i = 0; i < 4; i++)
		{
			gruppo4[i] = new CGroupStructData();
		}				
		
		// gruppo4 has four slots but only three are filled, so gruppo4[3] keeps the empty key from
		// CGroupStructData's constructor; codOpeControl skips it, and getGroupType(4) returns it
		// too.
		gruppo4[0].chiave = "L";
		gruppo4[0].valore = "Read";
		gruppo4[1].chiave = "S";
		gruppo4[1].valore = "Write";
		gruppo4[2].chiave = "D";
		gruppo4[2].valore = "Disable";
		
		for(i = 0; i < 5; i++)
		{
			gruppo5[i] = new CGroupStructData();
		}				
		
		gruppo5[0].chiave = "0";
		gruppo5[0].valore  = "Prenotato";
		gruppo5[1].chiave = "1";
		gruppo5[1].valore = "Accettato";
		gruppo5[2].chiave = "2";
		gruppo5[2].valore = "Eseguito";
		gruppo5[3].chiave = "3";
		gruppo5[3].valore = "Refertato";
		gruppo5[4].chiave = "4";
		gruppo5[4].valore = "Definitivo/Sbloccato";
		
		for(i = 0; i < 3; i++)
		{
			gruppo6[i] = new CGroupStructData();
		}				
		
		gruppo6[0].chiave = "X";
		gruppo6[0].valore = "Administrator";
		gruppo6[1].chiave = "S";
		gruppo6[1].valore = "Primario";
		gruppo6[2].chiave = "L";
		gruppo6[2].valore = "Standard User";

		for(i = 0; i < 2; i++)
		{
			gruppo7[i] = new CGroupStructData();
		}				
		
		gruppo7[0].chiave = "D";
		gruppo7[0].valore = "Disable";		
		gruppo7[1].chiave = "S";
		gruppo7[1].valore = "Enable";
		
	}
	
	/*
	 * Ritorna uno struct corrispondente al gruppo passato
	 */
	public CGroupStructData[] getGroupType(int nGroup)
	{
		CGroupStructData[] pstrTemp = null;
		
		if(nGroup == 1)
		{
			pstrTemp = gruppo1;
		}
		else if(nGroup == 2)
		{
			pstrTemp = gruppo2;
		}
		else if(nGroup == 3)
		{
			pstrTemp = gruppo3;			
		}
		else if(nGroup == 4)
		{
			pstrTemp = gruppo4;			
		}
		else if(nGroup == 5)
		{
			pstrTemp = gruppo5;
		}
		else if(nGroup == 6)
		{
			pstrTemp = gruppo6;
		}
		else if(nGroup == 7)
		{
			pstrTemp = gruppo7;
		}
		
		// Null for any number outside 1 to 7; otherwise the field array itself, so a caller that
		// changes its entries also changes what codOpeControl accepts.
		return pstrTemp;
	}

	/*
	 * Imposta i permessi per l'operazione nPos associata ad un gruppo   
	 */	
	public void setPermCodOpe(int nPos, char cOpe)
	{
		if(nPos > 0 && nPos < 11)
		{
			if(codOpeControl(cOpe, nPos))
			{
				// Replaces one character, 1-based: nPos 3 with 'S' on "DDDDDDDLD0" joins "DD", "S"
				// and "DDDDLD0" into "DDSDDDDLD0". An invalid character or position leaves the
				// string unchanged, with no signal.
				m_strCodOpe = m_strCodOpe.substring( 0,(nPos - 1) )+String.valueOf(cOpe)+ m_strCodOpe.substring(nPos);
			}
		}
	}
	
	/*
	 * restisce un singolo carattere di permesso associato
	 * all posizione
	 */
	public char getPermCodOpe(int nPos)
	{
		int i = 0;
		char nRet = 0;
		int nSize = 0;
		Byte b = null;
		
		// Returns the char 0 when the position is out of range, the stored string is not ten
		// characters, or the stored character is not valid for that position.
		if(m_strCodOpe != null && m_strCodOpe.length() == 10 && nPos > 0 && nPos < 11 )
		{
			if(codOpeControl(m_strCodOpe.charAt(nPos - 1), nPos))
			{
				nRet =  m_strCodOpe.charAt(nPos - 1);				
			}

		}
		
		return nRet;
	}
	
	/*
	 * Imposta la stringa di permessi associata al gruppo
	 */
	public void setCodOpe(String pStrValCodOpe)
	{
		int i = 0;
		
		// Strings that are not exactly ten characters long are ignored whole.
		if(pStrValCodOpe != null && pStrValCodOpe.length() == 10)
		{
			for(i = 0; i < 10; i++)
			{
				// Each character is validated alone, so an invalid one keeps the previous value at
				// its position while the others are still applied.
				setPermCodOpe(i + 1, pStrValCodOpe.charAt(i));
			}
		}
	}
	
	/*
	 * Restituisce tutta la stringa dei permessi
	 */
	public String getCodOpe()
	{
		return m_strCodOpe;
	}
	
	/*
	 * Controlla la validita di un carattere di permesso
	 * in base alla posizione all'intero del gruppo
	 */
	private boolean codOpeControl(char cData, int nPos)
	{
		boolean bRet = false;
		int i = 0;
		CGroupStructData[] pstrTemp = null;
		
		if(nPos > 0 && nPos < 11)
		{
			// Positions 1 to 4 share gruppo1; 5 uses gruppo4, 6 gruppo7, 7 gruppo3, 8 gruppo6, 9
			// gruppo2 and 10 gruppo5. The range check above ensures a case always assigns
			// pstrTemp.
			switch(nPos)
			{
					case 1:
						pstrTemp = gruppo1;
						break;

					case 2:
						pstrTemp = gruppo1;
						break;

					case 3:
						pstrTemp = gruppo1;
						break;

					case 4:
						pstrTemp = gruppo1;
						break;

					case 5:
						pstrTemp = gruppo4;
						break;

					case 6:
						pstrTemp = gruppo7;
						break;

					case 7:
						pstrTemp = gruppo3;
						break;

					case 8:
						pstrTemp = gruppo6;
						break;

					case 9:
						pstrTemp = gruppo2;
						break;

					case 10:
						pstrTemp = gruppo5;
						break;					
			}
			
			// Only the first character of each key is compared.
			for(i = 0; i < pstrTemp.length; i++)
			{
				// le voci non valorizzate hanno chiave vuota
				if(!pstrTemp[i].chiave.isEmpty() && pstrTemp[i].chiave.charAt(0) == cData)
				{
					bRet = true;
					break;
				}
			}											
			
		}
		
		return bRet;
	}
}
