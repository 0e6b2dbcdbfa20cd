/*
 * Runs a lookup query on a connection taken from a pool named in the request and returns the rows
 * as JSON array text. The constructor reads the request parameters, parses the jsonCampi field map
 * and opens the connection. getJson then builds the SQL for tipoRicerca and copies each mapped
 * column into a JSON object per row. Only "FARMACI" produces a query.
 */
package renraRia;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.database.PoolFactory;

public class getDataStoreEngine {
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;
	private JSONArray myFieldsArray = null;
	private String INPUT_where = "", INPUT_viewName = "", INPUT_filtraReparto = "", INPUT_sql = "";
	private baseUser logged_user = null;

	private String term = "", tipoRicerca = "", pool = "", catalogo = "";
	private Connection conn = null;

	private static Logger LOG = org.slf4j.LoggerFactory.getLogger(getDataStoreEngine.class);


	public getDataStoreEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest) throws Exception {
		super();
		try {
			this.mySession = mySession;
			this.myContext = myContext;
			this.myRequest = myRequest;

			leggiInput();
		}
		catch (Exception e) {
			LOG.error(e.getMessage());
			throw new Exception(e.getMessage());
		}
	}


	private void leggiInput() {
		String jsonCampi = "", MyKey = "";
		try {
			// Missing parameters become "".
			term = myRequest.getParameter("term")==null?"":myRequest.getParameter("term");
			tipoRicerca = myRequest.getParameter("tipoRicerca")==null?"":myRequest.getParameter("tipoRicerca");
			pool = myRequest.getParameter("pool")==null?"":myRequest.getParameter("pool");
			catalogo = myRequest.getParameter("catalogo")==null?"":myRequest.getParameter("catalogo");

			jsonCampi = myRequest.getParameter("jsonCampi")==null?"":myRequest.getParameter("jsonCampi");

			// A missing jsonCampi gives "", which JSONObject cannot parse, so construction fails.
			JSONObject theJsonArray = new JSONObject(jsonCampi);
			myFieldsArray = theJsonArray.getJSONArray("fields");

			//apro la connessione
			conn = PoolFactory.getConnection(pool, catalogo, mySession);

			MyKey = "";
			LOG.debug(MyKey);
		} 
		catch (Exception e) 
		{
			LOG.error(e.getMessage());
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/*
	 *    I campi jsonCampi deve contenere un modello così definito
	 *    {
	 *      fields:[
	 *              { 
	 *                "mappedJSONfield":"", 	// campo del JSON restituito
	 *                "name": ""   			// campo su db
	 *              },....
	 *              ]
	 *    } 
	 * */
	public String getJson() throws Exception {
		String MyKey = "";
		org.json.JSONArray theJsonArray = null;
		org.json.JSONObject theObject = null;

		JSONArray requestJsonArray = null;
		JSONObject riga = null;

		String nomeCampoMappped = "", mytype = "", value = "";

		String sql = "";

		String retStr = "";

		TableResultSet theTableRs = null;
		ResultSet rs = null;
		boolean almeno1riga = false; 

		classRsUtil  theClassRsUtil = new classRsUtil();

		try {

			if (tipoRicerca.equalsIgnoreCase("FARMACI")) {
				// term is matched as an upper-cased prefix, e.g. "asp" gives Like Upper('asp%').
				// Single quotes are doubled to keep it inside the literal.
				sql = "Select F.Iden, F.Id_Italia, F.Describe descrizione, f.attivo , S.Descrizione sostanza" +
						" From Cc_Farmaci F, Cc_Farmaci_Sostanze S" +
						" Where Describe Like Upper('" + term.replace("'", "''") + "%') And ";

				// The (+) outer join keeps drugs without a substance, with sostanza null. Only
				// active drugs are returned.
				sql += " s.iden (+) = f.iden_sostanza and f.attivo = 'S'";

			}

			LOG.debug(sql);

			theTableRs = new TableResultSet();

			rs = theTableRs.returnResultSet(conn, sql);

			while(rs.next()){
				almeno1riga = true;

				if(theJsonArray==null)
					theJsonArray = new JSONArray();

				theObject = new JSONObject();
				// For each field, the column given by "name" is read and put under
				// "mappedJSONfield". For example, {"name":"descrizione","mappedJSONfield":"label"}
				// fills label.
				for( int idx =0; idx < myFieldsArray.length(); idx++)
				{
					riga = (JSONObject)myFieldsArray.get(idx);
					nomeCampoMappped = riga.getString("name");
					value = theClassRsUtil.returnStringFromRs( rs,  nomeCampoMappped);
					theObject.put(riga.getString("mappedJSONfield"), value);
				}

				theJsonArray.put(theObject);
				MyKey = "";
			}

		} 
		catch (Exception e) 
		{
			LOG.error(e.getMessage());
			e.printStackTrace();
			throw e;
		}
		finally {
			try { 
				if (rs != null) { rs.close(); rs = null ; }
				theTableRs.close(); theTableRs = null; 
			} catch (Exception e2) { e2.printStackTrace(); }
		}

		// With no rows theJsonArray is still null, so the literal "[]" is returned instead.
		retStr = almeno1riga?theJsonArray.toString():"[]";
		return retStr;
	}
}
