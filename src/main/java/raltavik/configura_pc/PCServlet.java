package raltavik.configura_pc;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.winbuild.CSessionError;

import rendaBex.classStringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Start of CConfiguraPC: the configuration of the pc hidenTab (its ip; empty for a new one) with
 * the operation hoperazioneTab (MOD, INS), as the table maintenance worklist sends them. The
 * report layouts' folders (Pdf/Report/<reparto>) are the choices of DIRECTORY_REPORT.
 * The page's form form_pc posts back here with hop: its fields named as columns of CONFIGURA_PC
 * (a check box through its hidden field h<column>, dir_report as DIRECTORY_REPORT) are written to
 * the row of the pc ip (updated, or inserted when the pc is new), then the page is drawn again.
 * The emergency password field comes back as CSystemV.PASSWORD_NASCOSTA while it is left as drawn:
 * the stored password then stays.
 */
public class PCServlet extends HttpServlet {

	private ServletContext context = null;

	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		context = sConfig.getServletContext();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		try {
			baseUser logged_user = Global.getUser(session);
			String ip = classStringUtil.checkNull(request.getParameter("hidenTab"));
			String operazione = classStringUtil.checkNull(request.getParameter("hoperazioneTab"));
			if (request.getParameter("hop") != null) {
				ip = classStringUtil.checkNull(request.getParameter("ip")).trim();
				operazione = "MOD";
				if (ip.equals(""))
					throw new Exception("Indicare l'indirizzo IP del pc");
				registra(logged_user.db.getWebConnection(), ip, request);
			}
			basePC pc = new basePC(ip);
			pc.loadInitValue(logged_user.db.getWebConnection());
			out.println(new CConfiguraPC(context.getRealPath("/Pdf/Report"), pc, operazione,
					logged_user, (basePC) session.getAttribute("parametri_pc"), baseRetrieveBaseGlobal.getBaseGlobal(context, session),
					context, request, session).write());
		} catch (Exception ex) {
			out.println(ex.getMessage());
			ex.printStackTrace();
		}
		out.close();
	}

	private void registra(Connection con, String ip, HttpServletRequest request) throws Exception {
		HashSet colonne = new HashSet();
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("select * from configura_pc where 1 = 0");
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++)
			colonne.add(md.getColumnName(i).toUpperCase());
		rs.close();
		st.close();
		colonne.remove("IP");
		Hashtable valori = new Hashtable();
		for (Enumeration nomi = request.getParameterNames(); nomi.hasMoreElements();) {
			String nome = (String) nomi.nextElement();
			String colonna = nome.equalsIgnoreCase("dir_report") ? "DIRECTORY_REPORT" : nome.toUpperCase();
			if (colonne.contains(colonna) && !valori.containsKey(colonna))
				valori.put(colonna, request.getParameter(nome));
			else if (colonna.startsWith("H") && colonne.contains(colonna.substring(1)))
				valori.put(colonna.substring(1), request.getParameter(nome));
		}
		PreparedStatement ps = con.prepareStatement("update configura_pc set deleted = 'N' where ip = ?");
		ps.setString(1, ip);
		if (ps.executeUpdate() == 0) {
			ps.close();
			ps = con.prepareStatement("insert into configura_pc (ip, deleted) values (?, 'N')");
			ps.setString(1, ip);
			ps.executeUpdate();
		}
		ps.close();
		for (Enumeration e = valori.keys(); e.hasMoreElements();) {
			String colonna = (String) e.nextElement();
			String valore = (String) valori.get(colonna);
			if (colonna.equals("PASSWORD_EMERGENZA_SYSV") && valore.equals(CSystemV.PASSWORD_NASCOSTA))
				continue;
			ps = con.prepareStatement("update configura_pc set " + colonna + " = ? where ip = ?");
			try {
				ps.setString(1, valore.equals("") ? null : valore);
				ps.setString(2, ip);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		}
		if (!con.getAutoCommit())
			con.commit();
	}
}
