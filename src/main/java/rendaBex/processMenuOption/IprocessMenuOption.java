package rendaBex.processMenuOption;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuOption;

/**
 * IprocessMenuOption.java
 * Interfaccia per la creazione di un oggetto classMenuOption.
 * Ogni process, implementa la creazione del comando paricolare. 
 * Il metodo init, inizializza la struttura, quello getMenuOptionProcessed genera l'oggetto classMenuOption
 * 
 */
public interface IprocessMenuOption {

	public void init(baseWrapperInfo myInfo) throws RaltavikUtilException;

	/**
	 * Sets the context plus the patient, exam and reference identifiers. processMenuOption_generic
	 * stores all four unchanged.
	 */
	public void init(baseWrapperInfo myInfo, String idenAnag, String iden_esa, String iden_ese)
			throws RaltavikUtilException;

	/**
	 * The builders return null when their enabling flag is off.
	 */
	public classMenuOption getMenuOptionProcessed() throws RaltavikUtilException;

}
