package src.Sel_Stampa;

/**
 * Dati di una stampa per le classi Elaborazione_*: url base dell'applicazione (dove
 * risponde ServletStampe), report da usare (cartella del reparto / nome report di
 * configura_stampe) e reparto.
 */
public class printInfo {

	private String urlRaltavik = "";
	private String reportName = "";
	private String reparto = "";
	private String numCopie = "";

	public printInfo(String urlRaltavik, String reportName, String reparto, String numCopie) {
		this.urlRaltavik = urlRaltavik == null ? "" : urlRaltavik;
		this.reportName = reportName == null ? "" : reportName;
		this.reparto = reparto == null ? "" : reparto;
		this.numCopie = numCopie == null ? "" : numCopie;
	}

	public String getUrlRaltavik() {
		return urlRaltavik;
	}

	public String getReportName() {
		return reportName;
	}

	public String getReparto() {
		return reparto;
	}

	public String getNCopie() {
		return numCopie;
	}

	/**
	 * Url base dell'applicazione, con la barra finale: parametro di contesto (Global.getBaseUrl)
	 * o, se manca, ricavato dalla request.
	 */
	static String urlBase(javax.servlet.http.HttpServletRequest request) {
		String url = null;
		try {
			url = whale.core.Global.getBaseUrl();
		} catch (Exception e) {
			url = null;
		}
		if ((url == null || url.equals("")) && request != null)
			url = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + "/";
		if (url != null && !url.endsWith("/"))
			url += "/";
		return url == null ? "" : url;
	}

	/**
	 * Report di configura_stampe per funzione e reparto, nella cartella del reparto.
	 */
	static String nomeReport(String reparto, String nomeReport) {
		if (nomeReport == null || nomeReport.equals(""))
			return "";
		return (reparto == null || reparto.equals("")) ? nomeReport : reparto + "/" + nomeReport;
	}
}
