package whale.core.listener;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import whale.core.database.PoolFactory;

/**
 * Classe "ascoltatore" di sessione
 *
 */

public class ElcoSessionListener implements HttpSessionListener
{
	/**
	 * Questo evento non viene gestito dall'applicazione.
	 */
	public void sessionCreated(HttpSessionEvent se)
	{
	}
	
	/**
	 * Evento lanciato al termine di una sessione
	 * Questo mi permette di ripulire i pool di connessioni attivi nella sessione
	 */
	public void sessionDestroyed(HttpSessionEvent se)
	{
		// Closes and forgets every pool of the ending session; otherwise its connections stay open
		// in the static pool map.
		PoolFactory.wipePools(se.getSession().getId());
	}
}
