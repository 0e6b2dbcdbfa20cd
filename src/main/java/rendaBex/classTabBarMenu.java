/*
 * Builds the menu-bar entries for one bar-menu id and language by reading VIEW_AMB_BARMENU, in
 * ORDINE order, into a list of classTabBarMenuElement objects. A constructor fixes the connection,
 * the id and, when built from a user, the language. getBarMenu then runs the query again each time
 * it is called.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import velsaRia.logToOutputConsole;

public class classTabBarMenu 
{
	private Connection myConn = null;
	private String idBarMenu = "";
	private String myLingua = "";
	
	public classTabBarMenu(Connection conn, String idBm)
	{
		this.myConn = conn;
		this.idBarMenu = idBm;
	}
	/**
	 * If getWebConnection throws, the exception is only printed and idBarMenu stays empty, so
	 * getBarMenu later returns an empty list without querying.
	 */
	public classTabBarMenu(baseUser myUser, String idBm)
	{
		try {
		myConn = myUser.db.getWebConnection();
		this.idBarMenu = idBm;
		this.myLingua = myUser.lingua;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns an empty list when idBarMenu is empty; if reading fails partway, the rows read
	 * before the failure are still returned.
	 */
	public ArrayList getBarMenu()
	{
		ResultSet rs = null;
		String query = "";
		Object temp[] = null;
		TableResultSet rsTabella = new TableResultSet();
		ArrayList tabElencoBarMenu = new ArrayList();
		classRsUtil rsutil = new classRsUtil();
		if (!this.idBarMenu.equalsIgnoreCase(""))
		{
			// single quotes doubled so the values stay inside the SQL literals
			query = "Select * from VIEW_AMB_BARMENU ";
			query += " where idbarmenu='" + this.idBarMenu.replace("'", "''") + "'";
			// An empty language, as always happens with the Connection constructor, falls back to
			// IT.
			if (this.myLingua.equalsIgnoreCase("")) query +=" AND lingua='IT'";
			else query += " AND lingua='" + this.myLingua.replace("'", "''") + "'";
			query += " ORDER BY ORDINE";
			try { 
			rs = rsTabella.returnResultSet(myConn, query);
			while (rs.next())
			{
					classTabBarMenuElement tbme = new classTabBarMenuElement();
					tbme.descrizione = rsutil.returnStringFromRs(rs, "descrizione");
					tbme.id_link = rsutil.returnStringFromRs(rs, "id_link");
					tbme.lingua = rsutil.returnStringFromRs(rs, "lingua");
					tbme.link = rsutil.returnStringFromRs(rs, "link");
					tbme.id_label = rsutil.returnStringFromRs(rs, "id_label");
					tbme.permissioniBase = rsutil.returnStringFromRs(rs, "permissioniBase");
					tbme.permissioniTabelle = rsutil.returnStringFromRs(rs, "permissioniTabelle");
					tbme.permissioniLivello = rsutil.returnStringFromRs(rs, "permissioniLivello");
					tbme.ordine = rsutil.returnStringFromRs(rs, "ordine");
					tbme.urlImg = rsutil.returnStringFromRs(rs, "urlImg");
					tabElencoBarMenu.add(tbme);
			}
			} catch (Exception e)
			{
				logToOutputConsole.writeLogToSystemOutput(this,"Campo mancante nella creazione del tabBarMenu. \n"+(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
				e.printStackTrace();
			}
			finally
			{
				try {
					if (rs != null) rs.close(); rs=null;
					rsTabella.close(); rsTabella=null;
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return tabElencoBarMenu;
	}

	
}
