package calrorio.stampe;

import java.util.Base64;

/**
 * Base comune delle strategie di caricamento (Loader) e salvataggio (Saver) dei pdf:
 * parametri della stampa e codifica Base64.
 */
public abstract class LoadSave {

	protected Parametri params;

	public LoadSave(Parametri params) {
		this.params = params;
	}

	/**
	 * Codifica in Base64 i byte passati
	 */
	protected byte[] codificaBase64(byte[] dati) {
		return Base64.getEncoder().encode(dati);
	}

	/**
	 * Decodifica da Base64 i byte passati (gli a capo vengono ignorati)
	 */
	protected byte[] decodificaBase64(byte[] dati) {
		return Base64.getMimeDecoder().decode(dati);
	}
}
