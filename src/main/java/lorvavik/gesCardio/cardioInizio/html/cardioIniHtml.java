/*
 * Builder on standardHTML whose gestione always returns an empty string.
 */
package lorvavik.gesCardio.cardioInizio.html;

import lorvavik.raltavik_function.html.standardHTML;

public class cardioIniHtml extends standardHTML
{
	/*
	 * Costuttore.
	 */
	public cardioIniHtml ()
	{ }
	/*
	 * gestione
	 */
	public String gestione ()
	{ return (new String ("")); }
}
