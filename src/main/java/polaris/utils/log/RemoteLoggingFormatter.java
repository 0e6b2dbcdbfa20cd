package polaris.utils.log;

import java.text.SimpleDateFormat;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import polaris.utils.Base64Polaris;
import polaris.utils.ExceptionInfo;

/**
 * Formattatore del logger che verrà utilizzato nel Log XML da remoto, lato client, per inoltrare al 
 * server dei log una stringa "pronta"
 */
public class RemoteLoggingFormatter extends Formatter
{
    
    static final String lineSeparator = System.getProperty("line.separator"); 				//Separatore di linea
    static final SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd"); 					//Formattatore delle Data 
    static final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss"); 					//Formattatore dell'ora per la visualizzazione
    

    /**
     * Utilizzando il <code>LogRecord</code> da formattare, restituisce la stringa che andrà ad essere stampata nel registro di log.
     * @param record <code>LogRecord</code> da formattare per la stampa
     */
    public String format(LogRecord record)
    {
        // The buffer starts at 100000 characters, and trimToSize drops the unused capacity before
        // returning.
        StringBuffer buffer=new StringBuffer(100000);
        Throwable thrown=record.getThrown(); //Recupero l'eccezione associata al record di log
        
        buffer.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"); 

        buffer.append("<LOG_MESSAGE>");
        
        // Costruisco la stringa da logare concatenando le varie informazioni che andranno a crearla.
        buffer.append("<DATE>"+((SimpleDateFormat) this.date.clone()).format(record.getMillis() )+"</DATE>");
        buffer.append("<TIME>"+((SimpleDateFormat) this.time.clone()).format(record.getMillis() )+"</TIME>");
        buffer.append("<TIME_MILLIS>"+record.getMillis()+"</TIME_MILLIS>");
        buffer.append("<SEQUENCE>"+record.getSequenceNumber()+"</SEQUENCE>");
        buffer.append("<LEVEL>"+record.getLevel().getName()+"</LEVEL>");
        buffer.append("<LOGGER>"+escape(record.getLoggerName())+"</LOGGER>");
        buffer.append("<THREAD>"+record.getThreadID()+"</THREAD>");
        buffer.append("<CLASS>"+escape(record.getSourceClassName())+"</CLASS>");
        // '<' and '>' become spaces and are then trimmed, so a method name such as "<init>" is
        // written as "init" and opens no tag.
        buffer.append("<METHOD>"+record.getSourceMethodName().replace('<' , ' ').replace('>' , ' ').trim()+"</METHOD>");
        buffer.append("<STACK>");
        
        // An absent exception is also Base64-encoded, so STACK always holds Base64 text.
        if(thrown!=null)
            buffer.append( ExceptionInfo.GetExceptionStringForXML(thrown) );
        else
            buffer.append( Base64Polaris.CodeString("NOT PRESENT") );
        
        buffer.append("</STACK>");
        // formatMessage substitutes the record's parameters. The message, logger and class values
        // are escaped for XML, line breaks included.
        buffer.append("<MESSAGE>"+escape(formatMessage(record))+"</MESSAGE>");
        // Each record ends with a line separator, so one XML document occupies one line of the
        // stream.
        buffer.append("</LOG_MESSAGE>"+lineSeparator);
        buffer.trimToSize();
        
        return buffer.toString();
    }

    private static String escape(String text)
    {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;").replace("\n", "&#10;");
    }
    
}
