/*
 * Plain holder for one vertical menu row: public string fields filled by the reader, each starting
 * empty so an unset column never reads as null.
 */
package rendaBex;

/**
 * Riga di view_amb_vertical_menu: una voce del menu verticale.
 */
public class classTabVerticalMenuElement
{
	public String attivo = "";
	public String codice = "";
	public String descrizione = "";
	public String lingua = "";
	public String link = "";
	public String livello = "";
	public String ordine = "";
	public String permissionibase = "";
	public String permissionilivelloute = "";
	public String permissionitabelle = "";
	public String processClass = "";
	public String tooltip = "";
}
