/*
 * Builds a nested HTML list menu from the rows of the "menu" or "menuChildren" query in menu.xml.
 * The query is filtered by application, opener (default "ALL"), access mode, procedure,
 * departments and the user's type, level and login. Rows of type "M" merge their children into the
 * current list. Rows of type "N" attach a separately built child list under their item. Other rows
 * become plain items. The ATTRIBUTI_UL and ATTRIBUTI_LI strings are applied as "name=value;..."
 * attributes.
 */
package whale.core;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpSession;

import calrorio.database.DbUtils;
import calrorio.utils.StringUtils;

import org.apache.ecs.ElementAttributes;
import org.apache.ecs.html.A;
import org.apache.ecs.html.IMG;
import org.apache.ecs.html.LI;
import org.apache.ecs.html.UL;

import whale.generic.statements.StatementFromFile;

public class Menu {
	private final HttpSession session;
	private final baseUser utente;
	private final String reparti;
	protected final ElcoLoggerInterface log=new ElcoLoggerImpl(this.getClass());

	/**
	 * Created lazily and shared by every recursive getMenu call on the same instance, which is
	 * what flattens "M" children into one list.
	 */
	private UL ul;
	
	private UL getUL () {
		if (ul==null) ul=new UL();
		return ul;
	}
	
	public Menu (HttpSession session) {
		this (session,null);
	}
	
	public Menu (HttpSession session, String reparti) {
		this.session=session;
		utente=Global.getUser(session);
		if (reparti!=null) this.reparti=reparti;
		else {
			// Without explicit departments the session must hold a user; otherwise utente is null
			// and this throws NullPointerException.
			this.reparti=utente.getListaReparti();
		}
	}
	
	public UL getMenu (String procedura) {
		return getMenu (procedura, null);
	}

	private UL getMenu (String procedura, String funzione) {
		StatementFromFile sql=null;
		ResultSet rs=null;
		String applicazione=Global.getApplicazione();
		String localeOpener = Global.getOpener(session);
		if (DbUtils.isVuoto(localeOpener)) localeOpener="ALL";
		String modAcc=utente.modalita_accesso;
		try {
			sql=new StatementFromFile(session);
			if (DbUtils.isVuoto(funzione))
				rs=sql.executeQuery("menu.xml", "menu", new String[]{applicazione, localeOpener, modAcc, procedura, reparti, utente.tipo, utente.livello, utente.login});
			else
				rs=sql.executeQuery("menu.xml", "menuChildren", new String[]{applicazione, localeOpener, modAcc, procedura, reparti, utente.tipo, utente.livello, utente.login,funzione});
			String label,link,tipo,img,rotta,ulattr,liattr;
			while (rs.next()) {
				label=StringUtils.voidStringIfNull(rs.getString("LABEL"));
				tipo=rs.getString("TIPO_NODO");
				rotta=rs.getString("PROCEDURA_FIGLI");
				if (DbUtils.isVuoto(rotta)) rotta=procedura;
				ulattr=rs.getString("ATTRIBUTI_UL");
				liattr=rs.getString("ATTRIBUTI_LI");
				if ("M".equalsIgnoreCase(tipo)) {//richiamo la procedura
					// The recursive call reuses this instance's ul, so the returned list is the
					// same one being filled, and ATTRIBUTI_UL is applied to it.
					ul = getMenu(rotta, rs.getString("FUNZIONE"));
					setAttributes(ul, ulattr);
				} else {//faccio un menusolo
					ul=getUL();
					LI li=new LI();
					A a=new A();
					a.setHref("#");
					link=StringUtils.voidStringIfNull(rs.getString("LINK"));
					// The row's script runs, and then navigation to "#" is cancelled. LINK
					// "open('x');" gives onclick "open('x');return false;".
					a.setOnClick(link+"return false;");
					a.addElement(label);
					img=rs.getString("IMG");
					if (!DbUtils.isVuoto(img)) {
						IMG i=new IMG(img);
						li.addElement(i);
					}
					li.addElement(a);
					setAttributes(li, liattr);
					if ("N".equalsIgnoreCase(tipo)) {//richiamo una sottovoce
						// A new Menu instance gives the child its own list instead of the shared
						// ul.
						UL child=new Menu(session,reparti).getMenu(rotta, rs.getString("FUNZIONE"));
						setAttributes(child, ulattr);
						li.addElement(child);
					}
					ul.addElement(li);
				}
			}
		} catch (SQLException e) {
			// Errors are only logged, so callers get whatever was built so far, which is null if
			// no row produced an item.
			log.error(e);
		} catch (Exception e) {
			log.error(e);
		} finally {
			// rs or sql stays null when the statement or query failed, and the swallowed
			// exceptions cover that case.
			try { rs.close(); } catch (Exception e1) {}
			try { sql.close(); } catch (Exception e1) {}
		}
		return ul;
	}
	
	/**
	 * "class=a;title=b" adds class="a" and title="b". An entry without "=", such as "hidden", gets
	 * an empty value, as does one starting with "=", since f must be above zero.
	 */
	private void setAttributes(ElementAttributes mydiv, String attrs) {
		if (mydiv!=null && !DbUtils.isVuoto(attrs)) {
			String[] ta=attrs.split(";");
			int f;
			for (String tx : ta) {
				if (!DbUtils.isVuoto(tx)) {
					f=tx.indexOf("=");
					if (f>0)
						mydiv.addAttribute(tx.substring(0,f), StringUtils.voidStringIfNull(tx.substring(f+1)));
					else
						mydiv.addAttribute(tx,"");
				}
			}
		}
	}
	
}
