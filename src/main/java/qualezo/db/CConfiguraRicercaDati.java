package qualezo.db;

/**
 * Una riga della tabella QUALEZO: la configurazione della ricerca generica di un modulo. Le liste
 * (campi e pulsanti) sono separate da '@', una voce per posizione.
 */
public class CConfiguraRicercaDati
{
	public String MODULO = "";
	public String NOME_RICERCA = "";
	// id delle label (testo da fillLabels) e nomi dei campi di ricerca
	public String CAMPI_LABEL = "";
	public String CAMPI_NOME = "";
	// label dei pulsanti del piede e funzioni JavaScript che chiamano
	public String PULSANTI_LABEL = "";
	public String PULSANTI_FUNZIONIJS = "";

	public CConfiguraRicercaDati()
	{
	}
}
