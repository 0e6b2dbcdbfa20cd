package calrorio.stampe;

/**
 * Strategia di caricamento di un pdf gia' prodotto (da database, file, richiesta).
 */
public abstract class Loader extends LoadSave {

	public Loader(Parametri params) {
		super(params);
	}

	/**
	 * Carica il pdf
	 * @return i byte del pdf
	 */
	protected abstract byte[] load() throws RaltavikStampeException;
}
