/*
 * Turns each log record into one line: timestamp to the millisecond, level name, source
 * class.method or else the logger name, " - ", then the formatted message. When a throwable is
 * attached, its stack trace follows on the next lines.
 */
package calrorio.utils.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formato delle righe di SteccoLogger: data, livello, classe.metodo, messaggio ed eventuale stack trace
 */
public class SteccoFormatter extends Formatter {

	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	/**
	 * Synchronized because the single SimpleDateFormat instance is shared by every call and is not
	 * thread-safe.
	 */
	@Override
	public synchronized String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		sb.append(sdf.format(new Date(record.getMillis()))).append(' ');
		sb.append(record.getLevel().getName()).append(' ');
		if (record.getSourceClassName() != null) {
			sb.append(record.getSourceClassName());
			// The method name is added only when a class name is present, for example "INFO
			// a.B.run - msg".
			if (record.getSourceMethodName() != null)
				sb.append('.').append(record.getSourceMethodName());
		} else {
			sb.append(record.getLoggerName());
		}
		sb.append(" - ").append(formatMessage(record)).append(System.getProperty("line.separator"));
		if (record.getThrown() != null) {
			StringWriter sw = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(sw));
			sb.append(sw.toString());
		}
		return sb.toString();
	}
}
