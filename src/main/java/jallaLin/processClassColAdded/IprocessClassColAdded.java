package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;

import jallaLin.IprocessDataTable;

/**
 * Colonna aggiunta alla worklist (classe istanziata per nome con un baseWrapperInfo):
 * descrizione della colonna e i suoi elaboratori di dati e di testata.
 */
public interface IprocessClassColAdded
{
	public baseWorklistField getInfoColumn();

	public IprocessDataTable getDataProcessClass();

	public IprocessDataTable getHeaderProcessClass();
}
