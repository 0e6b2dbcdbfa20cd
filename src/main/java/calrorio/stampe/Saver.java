package calrorio.stampe;

/**
 * Interfaccia per la strategia di salvataggio.
 * Ogni istanza di questa gerarchia opera su un array di bytes per salvare il pdf "madre" in un formato o su un percorso differenti.
 */
public abstract class Saver extends LoadSave {
    
	private byte[] fileArray = null;
    
	public Saver(byte[] barray, Parametri params) throws RaltavikStampeException {
		this(barray, params, null);
	}
	
	public Saver(byte[] barray, Parametri params, Object obj) throws RaltavikStampeException {
		super(params);
		fileArray = barray;
		manageMisteryObj(obj);
	}
    
	protected abstract void manageMisteryObj(Object obj) throws RaltavikStampeException;
    
	public abstract void save() throws RaltavikStampeException;
    
	protected byte[] getBytes() throws RaltavikStampeException {
		return fileArray;
	}
}
