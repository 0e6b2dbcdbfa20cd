package raltavik.lang;

/**
 * Base of the project's checked exceptions. It wraps the exception that caused it: the message
 * is the one of that exception, and toHTMLText draws it for a page.
 */
public class RaltavikException extends Exception {

	private static final long serialVersionUID = 1L;

	public RaltavikException(Exception e) {
		super(e == null ? null : e.getMessage(), e);
	}

	public RaltavikException(String msg) {
		super(msg);
	}

	/**
	 * The error as an html table (class classErrorTable of std/css/errorMsg.css), to be written
	 * into the page instead of its content. A missing message is shown as the exception type.
	 */
	public String toHTMLText() {
		String msg = getMessage();
		if (msg == null)
			msg = (getCause() != null ? getCause() : this).getClass().getName();
		return "<table class='classErrorTable'><tr class='titolo'><td><label>! Errore !</label></td></tr>"
				+ "<tr class='information'><td><label>" + toHtml(msg) + "</label></td></tr></table>";
	}

	// escapes the characters that would break the markup; line breaks become <br>
	private static String toHtml(String testo) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < testo.length(); i++) {
			char c = testo.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\r': break;
				case '\n': sb.append("<br>"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
