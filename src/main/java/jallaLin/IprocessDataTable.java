package jallaLin;

import raltavik.http.classColDataTable;

import quariLio.Iview;

/**
 * Elaboratore di una colonna della worklist: trasforma il dato della riga (vista o valore)
 * nel contenuto della cella e puo' modificare la cella stessa.
 */
public interface IprocessDataTable
{
	public String processData(Iview view);

	public String processData(String valore);

	public classColDataTable processColumn(classColDataTable colonna);
}
