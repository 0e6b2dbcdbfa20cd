package raltavik.util;

/**
 * Helpers to write errors into the logs.
 */
public class CGestioneErrori {

	/**
	 * The stack trace one frame a line, as printStackTrace writes it ("at class.method(file:line)").
	 * A null trace gives an empty string.
	 */
	public static String GetStackTraceErrorAsString(StackTraceElement[] traccia) {
		StringBuffer sb = new StringBuffer();
		if (traccia == null)
			return "";
		for (int i = 0; i < traccia.length; i++)
			sb.append("\n\tat ").append(traccia[i].toString());
		return sb.toString();
	}
}
