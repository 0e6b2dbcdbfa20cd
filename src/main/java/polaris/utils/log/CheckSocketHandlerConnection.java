package polaris.utils.log;

import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SocketHandler;

/**
 * Thread per la riconnessione automatica al Socket di log
 */
public final class CheckSocketHandlerConnection implements Runnable
{
    private static final int MAX_RETRY_TIME = 60000;    //Tempo massimo di ritentativa di connessione (60 secondi)
    private static final int DEFAULT_RETRY_TIME = 1000; //Tempo di attesa al primo tentativo di riconnesione
    /**
     * This flag belongs to each instance, so finalize stops only the loop of this instance.
     */
    private volatile boolean cicloWhile = true;           //Status del run
    private int retryTime = DEFAULT_RETRY_TIME;
    private Thread thread = null;
    private Logger logger = null;
    private String ipLogServer = "";
    private int port = 0;
    private Level socketLevel = null;
    /**
     * This flag is static and shared by every instance. SocketErrorsHandler sets it on any handler
     * error, and run clears it only after a new handler has been added.
     */
    static boolean retrySocketConnect = true;        //Booleano che una volta settato a true forza la connessione al socket nel ciclo del run


    /**
     * Costruttore
     * @param logger Logger a cui associare il thread di riconnessione al Socket Server
     * @param ipLogServer IP del server dei log a cui connettersi a cui connettersi
     * @param port Porta del server dei log
     * @param socketLevel Livello di log che effettuerà l'appender di Log su Socket Server
     */
    public CheckSocketHandlerConnection(Logger logger,String ipLogServer,int port,Level socketLevel)
    {
    	this.logger = logger;
    	this.ipLogServer = ipLogServer;
    	this.port = port;
    	this.socketLevel = socketLevel;
    	
        // The thread starts inside the constructor, so every field has to be assigned above this
        // line.
        thread = new Thread(this , this.getClass().getName());
        thread.start();
    }
    
    
    
	 /**
	  * Metodo run() che ad intervalli è in grado di tentare una connessione al socket qualora ne fosse presente la necessità, 
	  * SocketHandler aggiunto al logger <code>logger</code>
	  */
    public void run()
    {
        while( cicloWhile )
        {
            if( retrySocketConnect )
            {
                // Only the first SocketHandler found is removed before the new one is added.
                removeSocketHandlers(); //Rimuovo il Socket Handler dal logger
                
                try
                {
                    SocketHandler handler = new SocketHandler(ipLogServer , port);
		            handler.setFormatter( new RemoteLoggingFormatter() );
		            handler.setErrorManager( new SocketErrorsHandler() );
		            handler.setLevel(socketLevel);
		            logger.addHandler( handler );
		            retrySocketConnect = false;
		            retryTime = DEFAULT_RETRY_TIME;
                }
                catch (IOException e)
                {
                	e = null;
	                 //Se non ha potuto stabilire la connessione, aspetta 'retryTime' millisecondi prima di ritentare.
	                 //In seguito aumenta il tempo 'retryTime' fino ad un tempo ma MAX_RETRY_TIME.
	                 if( retryTime < MAX_RETRY_TIME)
	                     retryTime+=DEFAULT_RETRY_TIME;
                }
            }
            
            //SI ADDORMENTA PER retryTime MILLISECONDI
            try
            {
                // After each failed attempt the wait grows by one second (1000, 2000, ... up to
                // 60000 ms); a success resets it to 1000. While connected, the flag is still
                // polled once a second.
                Thread.sleep(retryTime);
            }
            catch (InterruptedException e)
            {
            	e = null;
            }
        }
        
        // On exit only the first SocketHandler is detached from the logger.
        removeSocketHandlers(); //Rimuovo il Socket Handler dal logger
    }
    
    /**
     * Modifica lo status del ciclo while di esecuzione
     */
    public void finalize()
    {
        cicloWhile = false;
    }
    
    
    /**
     * Metodo per la rimozione del primo <code>SocketHandler</code> dal Logger
     */
    private void removeSocketHandlers()
    {
        Handler[] handlers = logger.getHandlers();
        
        for (int i = 0; i < handlers.length; i++)
        {
            if (handlers[i] instanceof SocketHandler)
            {
                logger.removeHandler(handlers[i]);
                handlers[i].close();
                break;
            }
        }
    }
    
}
