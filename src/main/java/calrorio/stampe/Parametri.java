package calrorio.stampe;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import calrorio.servlets.Logger;

/**
 * Parametri di una stampa (report, utente, formula di selezione, formato, strategie di salvataggio...).
 */
public class Parametri extends Properties {

	private static final long serialVersionUID = 1L;

	/** Cartella dei report (.RPT) */
	public static final String param_stampeReportFolder = "stampeReportFolder";
	/** Nome del report, relativo alla cartella dei report */
	public static final String param_report = "report";
	/** Formula di selezione dei record, es. {esami.iden}=12 */
	public static final String param_sf = "sf";
	public static final String param_user = "user";
	public static final String param_password = "password";
	/** Formato di output: pdf (default), html, rtf, xml */
	public static final String param_OutputFormat = "OutputFormat";
	/** Classi Saver (separate da virgola) da applicare al pdf prodotto */
	public static final String param_SaverClasses = "SaverClasses";
	public static final String param_ToDb_Driver = "ToDb_Driver";
	public static final String param_ToDb_ConnString = "ToDb_ConnString";
	public static final String param_ToDb_User = "ToDb_User";
	public static final String param_ToDb_Pwd = "ToDb_Pwd";
	public static final String param_ToDb_Table = "ToDb_Table";
	public static final String param_ToDb_Field = "ToDb_Field";
	public static final String param_ToDb_Where = "ToDb_Where";

	/** Cartella dei report nell'applicazione: Pdf/Report/ (un sottocartella per reparto) */
	private static final String REPORT_FOLDER = "/Pdf/Report/";

	/**
	 * Ritorna la cartella dei report dell'applicazione, terminata dal separatore
	 */
	public static String getReportFolderChain(ServletContext context) {
		String path = context.getRealPath(REPORT_FOLDER);
		if (path == null)
			return REPORT_FOLDER.substring(1);
		return path.endsWith(File.separator) || path.endsWith("/") ? path : path + "/";
	}

	/**
	 * Imposta la cartella dei report dell'applicazione nei parametri
	 */
	public static void getReportFolderChain(ServletContext context, Parametri parms) {
		parms.setProperty(param_stampeReportFolder, getReportFolderChain(context));
	}

	/**
	 * Legge il parametro di contesto indicato; se presente lo memorizza e ritorna true
	 */
	public boolean getFromServletContext(ServletContext context, String nome) {
		String val = context.getInitParameter(nome);
		if (val == null)
			return false;
		setProperty(nome, val);
		return true;
	}

	/**
	 * Legge i parametri da un file xml nel formato di java.util.Properties
	 */
	public void getAllFromXmlFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			loadFromXML(in);
		} catch (Exception e) {
			Logger.getLogger().error("Parametri.getAllFromXmlFile - file: " + path, e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Legge tutti i parametri della richiesta
	 */
	public void getAllFromHttpServletRequest(HttpServletRequest request) {
		for (Enumeration en = request.getParameterNames(); en.hasMoreElements();) {
			String nome = (String) en.nextElement();
			String val = request.getParameter(nome);
			if (val != null)
				setProperty(nome, val);
		}
	}

	public String getUser() {
		return getProperty(param_user);
	}

	public void setUser(String user) {
		if (user != null)
			setProperty(param_user, user);
	}

	public String getPassword() {
		return getProperty(param_password);
	}

	public void setPassword(String pwd) {
		if (pwd != null)
			setProperty(param_password, pwd);
	}

	public String getOutputFormat() {
		return getProperty(param_OutputFormat, "pdf");
	}

	public String getFromDb_Driver() {
		return getProperty("FromDb_Driver");
	}

	public String getFromDb_ConnString() {
		return getProperty("FromDb_ConnString");
	}

	public String getFromDb_User() {
		return getProperty("FromDb_User");
	}

	public String getFromDb_Pwd() {
		return getProperty("FromDb_Pwd");
	}

	public String getFromDb_Table() {
		return getProperty("FromDb_Table");
	}

	public String getFromDb_Field() {
		return getProperty("FromDb_Field");
	}

	public String getFromDb_Where() {
		return getProperty("FromDb_Where");
	}
}
