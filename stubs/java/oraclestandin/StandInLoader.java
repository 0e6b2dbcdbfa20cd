package oraclestandin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.h2.util.ScriptReader;

/**
 * STAND-IN for the installation of the Oracle database: builds the H2 database of the stand-in
 * from the plain SQL files on the classpath, db/schema/*.sql and then db/seed/*.sql, each folder
 * in file name order (src/main/resources/db). Every file runs on its own connection of the
 * database owner, starting in schema PUBLIC (a file names its schema or sets it).
 * Usage: java oraclestandin.StandInLoader [URL or PATH]  (default target/db/ris): deletes the
 * database files and builds them afresh. StandInDriver calls buildIfMissing at connect.
 */
public class StandInLoader {

	public static final String DEFAULT_PATH = "target/db/ris";
	static final String OWNER = "SA";

	public static void main(String[] args) throws Exception {
		String url = args.length > 0 ? args[0] : DEFAULT_PATH;
		rebuild(url);
		System.out.println("Oracle stand-in database built: " + StandInDriver.dbFile(url));
	}

	/** Builds the database when its file does not exist yet. */
	public static synchronized void buildIfMissing(String url) throws SQLException {
		if (!StandInDriver.dbFile(url).exists()) rebuild(url);
	}

	/** Deletes the database files and builds them from the schema and seed files. */
	public static synchronized void rebuild(String url) throws SQLException {
		File db = StandInDriver.dbFile(url);
		String base = db.getPath().substring(0, db.getPath().length() - ".mv.db".length());
		delete(base);
		if (db.getParentFile() != null) db.getParentFile().mkdirs();
		try {
			for (String folder : new String[] { "db/schema/", "db/seed/" }) {
				for (URL file : listSql(folder)) {
					runFile(url, file);
				}
			}
		} catch (IOException e) {
			delete(base);
			throw new SQLException("Oracle stand-in: cannot read the SQL files", e);
		} catch (SQLException e) {
			// a half-built database is not kept: the next connect tries again and shows the error
			delete(base);
			throw e;
		}
	}

	private static void delete(String base) {
		new File(base + ".mv.db").delete();
		new File(base + ".trace.db").delete();
	}

	private static void runFile(String url, URL file) throws SQLException, IOException {
		Properties p = new Properties();
		p.setProperty("user", OWNER);
		p.setProperty("password", "");
		try (Connection con = new org.h2.Driver().connect(StandInDriver.h2Url(url), p);
				Reader in = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8);
				Statement st = con.createStatement()) {
			ScriptReader script = new ScriptReader(in);
			String sql;
			while ((sql = script.readStatement()) != null) {
				if (sql.trim().isEmpty()) continue;
				try {
					st.execute(sql);
				} catch (SQLException e) {
					throw new SQLException(file + ": " + e.getMessage(), e);
				}
			}
		}
	}

	/** The .sql files of a classpath folder (all roots), in file name order. */
	static List<URL> listSql(String folder) throws IOException {
		TreeMap<String, URL> files = new TreeMap<String, URL>();
		ClassLoader cl = StandInLoader.class.getClassLoader();
		Enumeration<URL> roots = cl.getResources(folder);
		while (roots.hasMoreElements()) {
			URL root = roots.nextElement();
			if ("file".equals(root.getProtocol())) {
				File[] list;
				try {
					list = new File(root.toURI()).listFiles();
				} catch (java.net.URISyntaxException e) {
					throw new IOException(e);
				}
				if (list == null) continue;
				for (File f : list) {
					if (f.getName().endsWith(".sql")) files.put(f.getName(), f.toURI().toURL());
				}
			} else if ("jar".equals(root.getProtocol())) {
				JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
				for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
					String name = en.nextElement().getName();
					if (name.startsWith(folder) && name.endsWith(".sql") && name.indexOf('/', folder.length()) < 0) {
						files.put(name.substring(folder.length()), cl.getResource(name));
					}
				}
			}
		}
		return new ArrayList<URL>(files.values());
	}
}
