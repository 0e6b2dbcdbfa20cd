package calrorio.stampe;

import java.io.ByteArrayOutputStream;

/**
 * Classe per contenere lo stream dei byte stampati, in modo che possa essere passata ad altre classi/servlet.
 */

public class Stampe { 
	protected Parametri params;
	protected ByteArrayOutputStream baos = null;
	private Object misteryobj;

	
	/**
	 * Costruttore con parametri vuoti
	 */
	public Stampe() {
		params = new Parametri();
	}

	
	/**
	 * Costruttore che legge i parametri da un file xml di configurazione.
	 * 
	 * @param path_prop_file Percorso del file xml di configurazione.
	 */
	public Stampe(String path_prop_file) {
		this();
		params.getAllFromXmlFile(path_prop_file);
	}

	
	public Stampe(Parametri xparams) {
		setParametri(xparams);
	}

	
	public void setParametri(Parametri xparams) {
		this.params = xparams;
	}

	
	/**
	 * Imposta un nuovo valore ad un parametro della stampa (nome, tipo stampa, ecc...)
	 * @param key 
	 * @param value
	 */
	public void setParam(String key, String value) {
		params.setProperty(key, value);
	}
	
	
	/**
	 * In alternativa ai parametri, gli altri elementi necessari per la stampa, esempio la connessione al database
	 * @param misteryobj
	 */
	public void setConnectionOrRelevantObject(Object misteryobj) {
		this.misteryobj = misteryobj;
	}
	
	
	/**
	 * Ritorna l'array di byte che rappresenta la stampa, eseguendola se non ancora fatto.
	 * 
	 * @return Array di byte della stampa realizzata.
	 */
	public byte[] getBytes() throws RaltavikStampeException {
		if (baos == null) {
			esegui();
		}
		return baos.toByteArray();
	}

	
	/**
	 * Esegue la stampa nel buffer interno
	 * 
	 * @throws RaltavikStampeException
	 */
	public void esegui() throws RaltavikStampeException {
		baos = new ByteArrayOutputStream();
		new StampeEngine(params, baos, misteryobj); 
	}

}
