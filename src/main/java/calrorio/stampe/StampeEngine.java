package calrorio.stampe;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

import com.inet.report.Engine;
import com.inet.report.ReportException;

import calrorio.database.DbUtils;

import raltavik.http.RaltavikHttpException;
import rendaBex.checkUser.classUserManage;

import whale.core.Global;

/**
 * Esegue la stampa di un report (.RPT) tramite il motore di report:
 *  - il report e' il parametro report, relativo alla cartella stampeReportFolder;
 *  - i record sono selezionati dalla formula sf, i parametri promptXXX vengono passati al report;
 *  - la connessione e' quella passata oppure una nuova (DbDriver/ConnectionString del contesto, user/password);
 *  - il risultato, nel formato OutputFormat, viene scritto sullo stream e passato alle classi SaverClasses.
 */
public class StampeEngine {

	private final Parametri params;

	public StampeEngine(Parametri params, OutputStream os, Object misteryobj) throws RaltavikStampeException {
		this.params = params;
		String report = params.getProperty(Parametri.param_report);
		if (DbUtils.isVuoto(report))
			throw new RaltavikStampeException("Parametro " + Parametri.param_report + " non specificato");
		String reportFile = getReportFile(report);

		Connection conn = (misteryobj instanceof Connection) ? (Connection) misteryobj : null;
		boolean propria = false;
		byte[] stampa;
		try {
			if (conn == null) {
				conn = apriConnessione();
				propria = true;
			}
			VersionGatewayNewer.setActiveConfiguration();
			Engine engine = new Engine(params.getOutputFormat());
			engine.setReportFile(reportFile);
			engine.setConnection(conn);
			String sf = params.getProperty(Parametri.param_sf);
			if (!DbUtils.isVuoto(sf))
				engine.setSF(sf);
			for (Enumeration en = params.propertyNames(); en.hasMoreElements();) {
				String nome = (String) en.nextElement();
				if (nome.startsWith("prompt"))
					engine.setPrompt(nome.substring("prompt".length()), params.getProperty(nome));
			}
			engine.execute();
			stampa = engine.getPageData();
		} catch (ReportException e) {
			throw new RaltavikStampeException("StampeEngine - report " + report, e);
		} finally {
			if (propria)
				DbUtils.close(conn);
		}

		try {
			os.write(stampa);
			os.flush();
		} catch (IOException e) {
			throw new RaltavikStampeException("StampeEngine - scrittura della stampa", e);
		}
		salva(stampa, misteryobj);
	}

	/**
	 * Percorso del report nella cartella dei report
	 */
	private String getReportFile(String report) {
		String folder = params.getProperty(Parametri.param_stampeReportFolder);
		if (DbUtils.isVuoto(folder))
			return report;
		return new File(folder, report).getPath();
	}

	/**
	 * Nuova connessione con i parametri DbDriver e ConnectionString del contesto, utente e password della stampa;
	 * senza utente o password della stampa, quelli DataUser e DataPwd (decodificata) del contesto, come ServletStampe
	 */
	private Connection apriConnessione() throws RaltavikStampeException {
		if (Global.context == null)
			throw new RaltavikStampeException("StampeEngine - nessuna connessione e nessun contesto per aprirla");
		try {
			String driver = Global.context.getInitParameter("DbDriver");
			if (!DbUtils.isVuoto(driver))
				Class.forName(driver.trim());
			String user = params.getUser();
			if (DbUtils.isVuoto(user))
				user = Global.context.getInitParameter("DataUser");
			String pwd = params.getPassword();
			if (DbUtils.isVuoto(pwd))
				pwd = classUserManage.decodificaPwd(Global.context, Global.context.getInitParameter("DataPwd"));
			return DriverManager.getConnection(Global.context.getInitParameter("ConnectionString"), user, pwd);
		} catch (ClassNotFoundException e) {
			throw new RaltavikStampeException("StampeEngine - driver non trovato", e);
		} catch (SQLException e) {
			throw new RaltavikStampeException("StampeEngine - connessione non riuscita", e);
		} catch (RaltavikHttpException e) {
			throw new RaltavikStampeException("StampeEngine - password non decodificata", e);
		}
	}

	/**
	 * Applica le strategie di salvataggio indicate in SaverClasses (nomi di classi Saver separati da virgola)
	 */
	private void salva(byte[] stampa, Object misteryobj) throws RaltavikStampeException {
		String classi = params.getProperty(Parametri.param_SaverClasses);
		if (DbUtils.isVuoto(classi))
			return;
		String[] nomi = classi.split(",");
		for (int i = 0; i < nomi.length; i++) {
			String nome = nomi[i].trim();
			if (nome.length() == 0)
				continue;
			Saver saver;
			try {
				Class<?> cls = Class.forName(nome);
				if (!Saver.class.isAssignableFrom(cls))
					throw new RaltavikStampeException("StampeEngine - " + nome + " non e' un Saver");
				try {
					saver = (Saver) cls.getConstructor(byte[].class, Parametri.class, Object.class).newInstance(stampa, params, misteryobj);
				} catch (NoSuchMethodException e) {
					saver = (Saver) cls.getConstructor(byte[].class, Parametri.class).newInstance(stampa, params);
				}
			} catch (java.lang.reflect.InvocationTargetException e) {
				if (e.getCause() instanceof RaltavikStampeException)
					throw (RaltavikStampeException) e.getCause();
				throw new RaltavikStampeException("StampeEngine - Saver " + nome, e);
			} catch (RaltavikStampeException e) {
				throw e;
			} catch (Exception e) {
				throw new RaltavikStampeException("StampeEngine - Saver " + nome, e);
			}
			saver.save();
		}
	}
}
