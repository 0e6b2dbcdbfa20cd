package raltavik.util;

/**
 * A script tag holding the given code, in the given language (JavaScript).
 */
public class classTagScript {
	private String codice = "";
	private String linguaggio = "";

	public classTagScript(String codice, String linguaggio) {
		this.codice = codice;
		this.linguaggio = linguaggio;
	}

	/**
	 * The tag with its language attribute: <script language='JavaScript'>code</script>.
	 */
	public String toStringLanguage() {
		return "<script language='" + linguaggio + "'>\n" + codice + "\n</script>\n";
	}
}
