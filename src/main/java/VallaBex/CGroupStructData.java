/*
 * Key/value pair: one code character and its label, both starting empty.
 */
package VallaBex;

public class CGroupStructData {
	public CGroupStructData()
	{
		chiave = "";
		valore = "";		
	}
	
	public String chiave;
	public String valore;
}
