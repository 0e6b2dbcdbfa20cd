/*
 * Renders the consultation-request page: work() reads IDEN_ESAME, queries VIEW_RICH_CONS_RICHIESTE
 * for the matching exam and header pairs, and appends one form per row, built by
 * RichiesteConsulenzaUtils.getScheda, to the HTML body. SQL errors are wrapped in DbException, and
 * every failure is rethrown as RaltavikServletException.
 */
package calrorio.polaris.teleconsulto;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbException;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.polaris.Engine4ServletPolarisHtml;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Title;

public class RichiesteConsulenzaEngine extends Engine4ServletPolarisHtml {
	
	public RichiesteConsulenzaEngine(ServletContext context,
			HttpServletRequest request, HttpServletResponse response)
			throws RaltavikServletException {
		
		super(context, request, response);
		setIfErrorForExpiredSession(true);
	}

	@Override
	public void work() throws RaltavikServletException 
	{
		String idenEsame = request.getParameter("IDEN_ESAME");
		Body doc = this.doc.getBody();
		// START must come before the forms, because the "Nuova" button built by getBottoniScheda
		// writes a fresh form into this div's innerHTML.
		doc.addElement(new Div().setID("START"));	
		RichiesteConsulenzaUtils richiesteConsulenzaUtils = new RichiesteConsulenzaUtils(context, request, response);
		PreparedStatement onlyTestateStat = null;
		ResultSet onlyTestateSet = null;
		try{
			// IDEN_ESAME may be a comma separated list: one bind parameter per value
			String[] idenList = idenEsame == null ? new String[]{null} : idenEsame.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < idenList.length; i++) {
				placeholders.append(i == 0 ? "?" : ",?");
			}
			// Only placeholders are concatenated into the SQL; for "12, 34" the clause is in
			// (?,?), bound to "12" and "34" after trimming.
			onlyTestateStat = getDataConnection().prepareStatement("select * from VIEW_RICH_CONS_RICHIESTE where IDEN_ESAME in (" + placeholders + ")");
			for (int i = 0; i < idenList.length; i++) {
				onlyTestateStat.setString(i + 1, idenList[i] == null ? null : idenList[i].trim());
			}
			onlyTestateSet = onlyTestateStat.executeQuery();
			while (onlyTestateSet.next()) {
				String idenEsameTestata = onlyTestateSet.getString("IDEN_ESAME");
				String idenTestata = onlyTestateSet.getString("IDEN_TESTATA");
				doc.addElement(richiesteConsulenzaUtils.getScheda(idenEsameTestata, idenTestata));
			}
		}catch (SQLException e) {
			throw new RaltavikServletException(new DbException(e));
		}catch (Exception e) {
			throw new RaltavikServletException(e);
		}finally {
			// The result set is closed before its statement, and close failures are swallowed so
			// they do not replace an exception already thrown.
			try {
				if (onlyTestateSet != null) onlyTestateSet.close();
			} catch (SQLException e) {
			}
			try {
				if (onlyTestateStat != null) onlyTestateStat.close();
			} catch (SQLException e) {
			}
		}
	}
	
	@Override
	public Title getTitle() {
		return new Title("Richiedi consulenza");
	}

}
