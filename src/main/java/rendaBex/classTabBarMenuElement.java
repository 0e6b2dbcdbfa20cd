package rendaBex;

/**
 * Riga di VIEW_AMB_BARMENU: una voce della barra menu.
 */
public class classTabBarMenuElement
{
	public String descrizione = "";
	public String id_link = "";
	public String lingua = "";
	public String link = "";
	public String id_label = "";
	public String permissioniBase = "";
	public String permissioniTabelle = "";
	public String permissioniLivello = "";
	public String ordine = "";
	public String urlImg = "";
}
