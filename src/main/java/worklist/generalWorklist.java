package worklist;

import jallaLin.classWk;

import java.util.Hashtable;

public class generalWorklist extends classWk
{
	/**
	 * Kept across calls, so one instance must see the rows of a single worklist in order.
	 */
	private int indiceIniziale=0;
	
	public String illumina()
	{
		return "javascript:illumina_multiplo(this.sectionRowIndex);caricaInfoEsame();";
	}//fine metodo illumina

	public String collassaRiga(Hashtable currRow, Hashtable prevRow)
	{
		String rispostaFinale="";
		try
		{
			if(currRow.isEmpty())
			{
				//nessun paziente, ritorno l'indice corrente
				rispostaFinale=String.valueOf(indiceIniziale);
			}//fine if
			else
			{
				try
				{
					if(!currRow.get("PAZIENTE").toString().equalsIgnoreCase(prevRow.get("PAZIENTE").toString()))
					{
						//incremento l'indiceIniziale
						indiceIniziale++;
					}//fine if
					rispostaFinale=String.valueOf(indiceIniziale);
				}catch(Exception e)
				{
					//manca il paziente in una delle due righe (es. prima riga)
					rispostaFinale=String.valueOf(++indiceIniziale);
				}//fine catch
			}//fin else
		}catch(Exception e)
		{
			e.printStackTrace();
			//ritorno il messaggio dell'eccezione
			rispostaFinale=e.getMessage();
		}//fine catch generale
		return rispostaFinale;
	}//fine metodo collassaRiga
}//fine classe
