package raltavik.http.winPopUp;

/**
 * Dettaglio di una finestra di gestione tabelle (riga di TAB_WIN_DETT): un ordinamento
 * della ricerca (clausola e descrizione) e la pagina di modifica, "servlet*finestra".
 */
public class classWinDett {
	public String ordine_cl = "";
	public String ordine_des = "";
	public String pagina_edit = "";
}
