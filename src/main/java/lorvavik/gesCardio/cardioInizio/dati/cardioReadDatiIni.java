package lorvavik.gesCardio.cardioInizio.dati;

import raltavik.a_util.CClientParam;

import lorvavik.raltavik_function.obj.functionObj;

public class cardioReadDatiIni extends cardioDatiIni 
{
	/*
	 * Read
	 */
	public cardioDatiIni read (functionObj fObj)
	{ return (this.read (fObj.cParam)); }
	/*
	 * Read
	 */
	public cardioDatiIni read (CClientParam cParam)
	{
		// Ripulisco l'oggetto
		this.init ();
		
		// Recupero i valori dall'oggetto che contiene i dati
		this.num_pre = cParam.getParam ("num_pre");
		
		// Returns this same object, not a new one. num_pre now holds whatever getParam returned,
		// replacing the "" set by init.
		return (this);
	}
}
