package worklist;

import jallaLin.classWk;

import java.util.Hashtable;

/**
 *
 * Classe che calcola il colore di sfondo di ogni riga di una worklist contenente i documenti
 * allegati di un paziente
 */
public class docAllegatiWorklist extends classWk
{
	public String illumina()
	{
		return "javascript:illumina(this.sectionRowIndex);";
	}//fine metodo illumina

	/**
	 *
	 * Metodo che ritorna sempre la stringa "0" rendendo tutte le righe della stessa classe css
	 * @param currRow
	 * @param prevRow
	 * @return 0
	 */
	public String collassaRiga(Hashtable currRow,Hashtable prevRow)
	{
		String rispostaFinale="";

		// Always "0" whatever the rows, so every row falls in the same group and gets the same CSS
		// class.
		return "0";
	}//fine metodo collassaRiga
}//fine classe
