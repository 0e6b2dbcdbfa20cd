package polaris.utils.log;

import java.util.logging.ErrorManager;

/**
 * Overriding della classe degli errori in riferimento al SocketHandler di log.
 */
public final class SocketErrorsHandler extends ErrorManager
{
    /**
	 * Metodo chiamato al verificarsi di un errore, ogni errore rivcevuto causa il tentativo di riconnessione al SocketServer
	 * @param msg Messaggio inviato
	 * @param ex <code>Eccezione</code> gettata
	 * @param code Errore della classe <code>ErrorManager</code>
	 */
    public void error(String msg, Exception ex, int code)
    {
        // Any error code has the same effect. The checker thread reconnects at its next wake-up,
        // at most retryTime milliseconds later.
        CheckSocketHandlerConnection.retrySocketConnect = true;
    }
   
}
