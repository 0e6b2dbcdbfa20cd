/*
 * Plain record of one CDC row held as strings; the constructor makes every field empty except
 * gesPc, which starts at "0".
 */
package lorvavik.raltavik_cdc;

public class CDC 
{
	public String iden 		= null;
	public String cdc		= null;
	public String descrizione = null;
	public String ordine	= null;
	public String gesPc		= null;

	public CDC() 
	{
		iden 		= new String("");
		cdc			= new String("");
		descrizione	= new String("");
		ordine 		= new String("");
		gesPc		= new String("0");
	}

} // END CLASS
