package calrorio.database.config;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Legge il file xml di configurazione dell'esportazione (DbToText):
 * <pre>
 * &lt;config&gt;
 *   &lt;db&gt;&lt;sorgente_connstring&gt;...&lt;/sorgente_connstring&gt;&lt;sorgente_driver&gt;...&lt;/sorgente_driver&gt;&lt;/db&gt;
 *   &lt;tabella nome="TAB"&gt;
 *     &lt;select&gt;select ... from TAB where ...&lt;/select&gt;         (zero o piu')
 *     &lt;select_query&gt;select che restituisce le select&lt;/select_query&gt; (zero o piu')
 *   &lt;/tabella&gt;
 * &lt;/config&gt;
 * </pre>
 * Una tabella senza select esporta "select * from TAB".
 */
public class ConfigReader {

	private final Element db;
	private final LinkedHashMap<String, TableInfo> tabelle = new LinkedHashMap<String, TableInfo>();

	public ConfigReader(String path) throws Exception {
		Element root = new SAXBuilder().build(new File(path)).getRootElement();
		db = root.getChild("db");
		for (Iterator it = root.getChildren("tabella").iterator(); it.hasNext();) {
			Element tabella = (Element) it.next();
			tabelle.put(tabella.getAttributeValue("nome"), new TableInfo(tabella));
		}
	}

	/**
	 * Ritorna il parametro di connessione indicato (es. sorgente_connstring, sorgente_driver)
	 */
	public String getDbInfo(String nome) {
		return db == null ? null : db.getChildTextTrim(nome);
	}

	/**
	 * Ritorna i nomi delle tabelle configurate, nell'ordine del file
	 */
	public String[] getTablesWithSelects() {
		return tabelle.keySet().toArray(new String[0]);
	}

	public TableInfo getInfoFor(String tabella) {
		return tabelle.get(tabella);
	}

	/**
	 * Select configurate per una tabella
	 */
	public static class TableInfo {

		private final Element tabella;

		TableInfo(Element tabella) {
			this.tabella = tabella;
		}

		/**
		 * Ritorna le select della tabella: quelle scritte nel file e quelle restituite
		 * (prima colonna) dalle select_query eseguite sullo statement
		 */
		public String[] getSelects(Statement stm) throws SQLException {
			List<String> out = new ArrayList<String>();
			for (Iterator it = tabella.getChildren("select").iterator(); it.hasNext();)
				out.add(((Element) it.next()).getTextTrim());
			for (Iterator it = tabella.getChildren("select_query").iterator(); it.hasNext();) {
				ResultSet rs = stm.executeQuery(((Element) it.next()).getTextTrim());
				while (rs.next())
					out.add(rs.getString(1));
				rs.close();
			}
			if (out.isEmpty())
				out.add("select * from " + tabella.getAttributeValue("nome"));
			return out.toArray(new String[0]);
		}
	}
}
