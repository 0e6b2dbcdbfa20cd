/*
 * Loads content sent in the FromPost_Content parameter: its string bytes, in the platform default
 * charset, are Base64-decoded into the result.
 */
package calrorio.stampe.examples;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Loader;
import calrorio.stampe.Parametri;

public class LoadFromPost
				extends Loader
{
	public LoadFromPost(Parametri params)
	{
		super(params);
	}
	
	/**
	 * Decodifica da Base64 il contenuto del parametro FromPost_Content.
	 */
	protected byte[] load() throws RaltavikStampeException
	{
		return decodificaBase64(params.getProperty("FromPost_Content").getBytes());
	}
	
}
