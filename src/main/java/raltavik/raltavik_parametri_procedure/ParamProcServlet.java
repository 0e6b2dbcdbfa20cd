/*
 * Serves the procedure-parameters page for GET and POST alike. With an existing session it opens a
 * CLogError on the user's web connection. When hregistra is set it saves the posted parameters
 * through registra, then prints the ParamProcLayout output, so the page shows the values just
 * saved. Any exception in these steps is printed, logged at level 3 when the logger exists, and
 * written as the page body.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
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

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import whale.core.Global;

/**
 * Start of ParamProcLayout, the page of the procedure parameters (v_globali), and the target of
 * its form form_par: with hregistra set, each posted field named as a column of v_globali is
 * written there first (CHECK_LIC excepted: the licence check is not a page parameter).
 */
public class ParamProcServlet extends HttpServlet {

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
		// With false, a request without a session gets the error page and nothing is read or
		// saved.
		HttpSession session = request.getSession(false);
		PrintWriter out = response.getWriter();
		if (session == null) {
			out.println(CSessionError.buildHTML());
			out.close();
			return;
		}
		// Declared outside the try so the catch can log only if construction got that far.
		CLogError log = null;
		try {
			baseUser logged_user = Global.getUser(session);
			log = new CLogError(logged_user.db.getWebConnection(), request, "ParamProcServlet", logged_user.login);
			log.setClassName("raltavik.raltavik_parametri_procedure.ParamProcServlet");
			if (!classStringUtil.checkNull(request.getParameter("hregistra")).equals(""))
				registra(logged_user.db.getWebConnection(), request);
			out.println(new ParamProcLayout(logged_user, session, context, log, request).write());
		} catch (Exception ex) {
			ex.printStackTrace();
			if (log != null)
				log.writeLog("raltavik.raltavik_parametri_procedure.ParamProcServlet: " + ex.getMessage(), 3);
			out.println(ex.getMessage());
		}
		out.close();
	}

	private void registra(Connection con, HttpServletRequest request) throws Exception {
		HashSet colonne = new HashSet();
		Statement st = con.createStatement();
		// The condition 1 = 0 returns no rows, only the metadata, so the set of column names
		// follows the view as it currently is.
		ResultSet rs = st.executeQuery("select * from v_globali where 1 = 0");
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++)
			colonne.add(md.getColumnName(i).toUpperCase());
		rs.close();
		st.close();
		// CHECK_LIC is never written, even if a field of that name is posted.
		colonne.remove("CHECK_LIC");
		Enumeration nomi = request.getParameterNames();
		while (nomi.hasMoreElements()) {
			String parametro = (String) nomi.nextElement();
			// Both sides are upper-cased, so the match ignores case: the input ggpreno matches the
			// column GGPRENO.
			String nome = parametro.toUpperCase();
			// Parameters that are not columns, such as hregistra, are skipped; only names found in
			// the metadata reach the SQL text.
			if (!colonne.contains(nome))
				continue;
			// There is no where clause, so every row of v_globali gets the value, with one update
			// per posted column.
			PreparedStatement ps = con.prepareStatement("update v_globali set " + nome + " = ?");
			try {
				String valore = request.getParameter(parametro);
				// An empty field is stored as null: ggpreno posted as "" sets GGPRENO to null,
				// while "30" stores '30'.
				ps.setString(1, valore.equals("") ? null : valore);
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		}
		// Commits only under manual commit; with auto-commit each update is already final.
		if (!con.getAutoCommit())
			con.commit();
	}
}
