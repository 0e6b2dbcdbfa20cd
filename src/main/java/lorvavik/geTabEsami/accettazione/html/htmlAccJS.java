/*
 * Produces an inline script that calls setPage with the current document.
 */
package lorvavik.geTabEsami.accettazione.html;

public class htmlAccJS {

	public String draw() {
		String result = new String("");
		
		result=result+"\n<script>\n";
		result=result+"\tsetPage(document);";
		result=result+"\n</script>\n";
		
		// ritorno il tutto
		return result;
	}

}
