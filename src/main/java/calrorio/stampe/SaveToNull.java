package calrorio.stampe;

/**
 * Implementazione dell'interfaccia Saver - Strategia "abulia".
 * Non fa nulla, viene "instanziato" se non ci sono altre strategie di salvataggio coerenti.
 */
public class SaveToNull extends Saver {
	/**
	 * Costruttore
	 * @param barray
	 * @param params
	 */
	public SaveToNull(byte[] barray, Parametri params) throws RaltavikStampeException {
		super(barray, params);
	}

	/**
	 * Nella strategia "abulia", non viene schedulato nulla per il salvataggio
	 */
	@Override
	public void manageMisteryObj(Object obj) throws RaltavikStampeException {
	}	
	
	/**
	 * Implementazione del metodo per la strategia
	 */
	@Override
	public void save() throws RaltavikStampeException {
	}
}
