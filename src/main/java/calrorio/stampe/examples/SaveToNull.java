package calrorio.stampe.examples;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Parametri;
import calrorio.stampe.Saver;

/**
 * Lascia il pdf in byte[] dentro l'istanza.
 * In questo modo è possibile poi ottenere il pdf come byte[].
 */
public class SaveToNull 
				extends Saver
{

	/**
	 * @see superClasse
	 */
	public SaveToNull(byte[] fileToSave, Parametri params) throws RaltavikStampeException 
	{
		super(fileToSave, params);
	}


	/**
	 * Non fa nulla.
	 * @see superClasse.save()
	 */
	public void save() throws RaltavikStampeException {}

	
	/**
	 * Rimane vuoto perchè non serve.
	 */
	public void manageMisteryObj(Object mysteryObj) throws RaltavikStampeException {}


}
