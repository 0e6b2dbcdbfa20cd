/*
 * Loader built from the shared parameters whose load reads nothing and returns null.
 */
package calrorio.stampe.examples;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Loader;
import calrorio.stampe.Parametri;

public class LoadFromFile
				extends Loader
{
	public LoadFromFile(Parametri params)
	{
		super(params);
	}

	protected byte[] load() throws RaltavikStampeException
	{
		return null;
	}

}
