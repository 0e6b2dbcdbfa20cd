package calrorio.utils.log;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Built directly rather than through Logger.getLogger, so Logger.getLogger with the same name
 * returns a different logger.
 */
public class SteccoLogger extends Logger
{
	private Formatter formatter = null;
	
	/**
	 * Constructor that specifies a logLevel of ALL
	 */
	public SteccoLogger()
	{
		this( "ALL" );
	}
	
	/**
	 * Constructor that specifies a default log name of calrorio.utils.log.SteccoLogger
	 * @param logLevel
	 */
	public SteccoLogger( String logLevel )
	{
		this( logLevel, "calrorio.utils.log.SteccoLogger" );
	}

	/**
	 * Constructor with option for user-defined log names.  This allows you
	 * to create individual loggers for different areas in your code base.
	 * @param logLevel
	 * @param logName
	 */
	public SteccoLogger( String logLevel, String logName )
	{
		super( logName , null );
		formatter = new SteccoFormatter();
		ConsoleHandler consoleHandler = new ConsoleHandler();
		consoleHandler.setFormatter( formatter );
		addHandler( consoleHandler );
		// Accepts a level name such as "INFO" or a number; unknown text throws
		// IllegalArgumentException.
		setLevel( logLevel );
	}
	
	/**
	 * Sets a filename to append the log output to (inserts a FileHandler)
	 * @param fileName
	 */
	public void setLogFile( String fileName ) throws SecurityException, IOException
	{
		// Each call adds one more handler, so two calls write every record to both files.
		FileHandler fileHandler = new FileHandler( fileName, true ); // always APPEND log instead of overwrite
		fileHandler.setFormatter( formatter );
		addHandler( fileHandler );
	}
	
	public void setLevel( String level )
	{
		setLevel( Level.parse( level ) );
	}
}
