package lorvavik.scaricoMateriale.dati;

import java.io.Serializable;

/**
 * Plain holder whose fields start as empty strings, so checks against "" need no null test.
 */
public class scaricoDati
	implements Serializable
{
	// costruttore
	public scaricoDati()
	{
		init();
	}

	// inizializzo variabili
	public void init()
	{
		num_pre = new String("");
		id_magazzino = new String("");
		descr_magazzino = new String("");
		gruppo_magazzino = new String("");
		idens_esa = new String("");
	}
	// numero di prelievo
	public String num_pre = null;

	// riferimento al magazzino
	public String id_magazzino = null;
	public String descr_magazzino = null;
	public String gruppo_magazzino = null;

	// indici delle prescrizioni
	public String idens_esa = null;
}
