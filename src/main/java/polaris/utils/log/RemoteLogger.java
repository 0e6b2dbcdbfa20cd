package polaris.utils.log;

import java.net.InetAddress;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import polaris.utils.ExceptionInfo;

/**
 * Handler per la scrittura nel database
 */
public class RemoteLogger extends Handler
{
    private Connection conn = null;  										//Connessione
    private SaveToDB stdb = null;      										//Oggetto per la scrittura nel DB
    private final SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd"); //Formattatore della data nel registro di log
    private final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss"); //Formattatore del tempo da salvare nel database
    private String host = null;												//Eventuale informazione sull'Host
    
    
    /**
     * Costruttore
     * @param conn Connessione al database
     */
    public RemoteLogger(Connection conn)
    {
        this.conn = conn;
        
        try
        {
            // If the local host can't be resolved, host stays null and rows store "NOT PRESENT".
            host = InetAddress.getLocalHost().toString();
        }
        catch (Exception e) {host = null;}
        
        stdb = new SaveToDB(this.conn);
    }
    
    /**
     * Chiude l'handler di log
     */
    public void close() throws SecurityException
    {
        // publish must not be called after close, since stdb is then null.
        stdb = null;
        conn = null;
    }
    
    
    /**
     * Flush
     */
    public void flush()
    {
    	
    }
    
    
    /**
     * Pubblica un <code>LogRecord</code> in un database.
     * @param record <code>LogRecord</code>
     */
    public synchronized void publish(LogRecord record)
    {
        Throwable thrown = record.getThrown(); //Recupero l'eccezione associata al LogRecord
        
        //Setto i dati da salvare via PreparedStatment
        stdb.prepare();
        // Each record gets a fresh statement that save closes, so prepare must come first and save
        // last. The add calls bind by fixed index, so their order between those two doesn't
        // matter.
        stdb.addCLASS( record.getSourceClassName() );
        stdb.addDATE( this.date.format( record.getMillis() ) );
        stdb.addLEVEL( record.getLevel().getName() );
        stdb.addLOGGER( record.getLoggerName() );
		// The message is stored with its parameters substituted.
		stdb.addMESSAGE( new SimpleFormatter().formatMessage(record) ); 
        stdb.addMETHOD( record.getSourceMethodName() );
        stdb.addSEQUENCE( record.getSequenceNumber() );
        stdb.addTHREAD( String.valueOf( record.getThreadID() ) );
        
        //Se presente un'eccezione la salvo altrimenti scrivo 'NOT PRESENT'
        if(thrown != null)
            stdb.addTHROWN(ExceptionInfo.GetExceptionString(thrown));
        else
            stdb.addTHROWN("NOT PRESENT");
        
        // DATE and TIME are both derived from the same millis that go into TIME_MILLIS.
        stdb.addTIME( this.time.format( record.getMillis() ));
        stdb.addTIME_MILLIS(record.getMillis());
        
        //Se presente l'host
        if(host!=null)
        {
            stdb.addHOST(host);
        }
        else
        {
            stdb.addHOST("NOT PRESENT");
        }
        
        stdb.save(); //Salvo scrivendo nel database
    }
}
