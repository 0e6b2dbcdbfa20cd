/*
 * Builds the JSON list of exam descriptions belonging to the request linked to one exam. The
 * constructor stores session, context and request and reads the idenEsame parameter. getJson then
 * loads SNODO configuration into the static parametri and reads, from Cod_Est_Esami, the column
 * named by COD_EST_ESAMI.COD_IDEN_RICHIESTA. It uses that value as Iden_Testata to query
 * Dettaglio_Richieste joined with tab_esa on a second connection. Each returned string has the
 * form {"rows":[...]}, and each element holds DESCR.
 */
package whale.servlet;

import raltavik.sql.dbConnections;

import rendaBex.classRsUtil;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import calrorio.database.DbUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.database.PoolFactory;

public class InfoPrelievoEngine
{

	//variabili general purpose
	private HttpSession mySession;
	private ServletContext myContext;
	private HttpServletRequest myRequest;

	private JSONArray myFieldsArray = null;
	
	//input strigs
	private String INPUT_idenEsame = "";
	
	// logger
	private static Logger LOG = LoggerFactory.getLogger(InfoPrelievoEngine.class);

	
    private static String PAGINA_PARAMETRI = "SNODO";
    /**
     * This map is shared by all instances and rewritten by each getJson call, so concurrent
     * requests write the same key into one Properties object.
     */
    private static Properties parametri = new Properties();
     
	
     
	
	
    /**
     * Any failure while storing fields or reading input is logged and rethrown as a plain
     * Exception that carries only the message.
     */
    public InfoPrelievoEngine(HttpSession mySession,ServletContext myContext,HttpServletRequest myRequest) throws Exception {
    	
    	try{
    		this.mySession=mySession;
    		
    		this.myContext=myContext;
    		this.myRequest=myRequest;

    		leggiInput();
    	}
    	catch(Exception e){
    		LOG.error(e.getMessage());
    		throw new Exception(e.getMessage());
    	}
    }


	/**
	 * A missing idenEsame becomes the empty string, which getJson later rejects. Every request
	 * parameter is also logged at debug level, and errors here are only logged, so construction
	 * goes on.
	 */
	private void leggiInput(){
		
		String dbgString = "";
		String methodName = "in leggiInput";
		
		String parameterName="";
		String parameterValue = "";
		
		try {
			try {
				INPUT_idenEsame = myRequest.getParameter("idenEsame") == null ? "" : myRequest.getParameter("idenEsame");
			} catch (Exception e1) {
				LOG.warn("campo idenEsame null");
			}
			
			dbgString = "Input_iden_esame: "+INPUT_idenEsame;
			
			Enumeration en = myRequest.getParameterNames();
			
			while(en.hasMoreElements()){
				parameterName = (String)en.nextElement();
				parameterValue = myRequest.getParameter(parameterName);
				LOG.debug(parameterName+ " = "+parameterValue+"\n");
			}
			
			LOG.debug(dbgString);
		} catch (Exception e) {
			LOG.error(e.getMessage());
		}
	}

	
	public String getJson() throws Exception
	{
		JSONArray jsonArray = null;
		JSONObject j = null;
		PreparedStatement stmt = null;
		PreparedStatement stmt2 = null;
		
		ResultSet rs = null;
		ResultSet rs2 = null;

		classRsUtil myCommonUtils = new classRsUtil();
		
		boolean trovato = false;
		
		String dbgString = "";
		String methodName = "in getJson";
		String dbgFinale = "dbFinale";
		Connection conn = null;
		Connection conn2 = null;
		
		String idenTestata = "";
		String idenTestataRichiesta = "";
		
		try {

			// These checks run before any connection is opened, so a missing id or session fails
			// without touching the database.
			if(INPUT_idenEsame.equalsIgnoreCase("")){  
				dbgString = "ATTENZIONE idenEsame nullo!!";

				LOG.info(dbgString);
				throw new Exception(dbgString);
			}
			
			if (mySession == null)
			{
				dbgString = "Sessione nulla";
				throw new Exception(dbgString);
			}
			
			// Connessione al db dati
			dbConnections myDbConns = new dbConnections();
			conn = myDbConns.getDataConnection();
			
			// Connessione whale: schema INFOWEB -> DETTAGLIO_RICHIESTE
			conn2 = PoolFactory.getWhaleDati(mySession);

			//============== DEVO RECUPERARE COD_EST_ESAMI.COD_IDEN_RICHIESTA dalla tabella GES_CONFIG_PAGE ====================
			getWhaleLoginConfig();
			dbgFinale=parametri.getProperty("COD_EST_ESAMI.COD_IDEN_RICHIESTA");
			
		    if(dbgFinale.equalsIgnoreCase("")){
				dbgString = "NON configurata GES_CONFIG_PAGE per il parametro COD_EST_ESAMI.COD_IDEN_RICHIESTA";
				LOG.error(dbgString);
				throw new Exception(dbgString);
		    }
		    
		    // The configured value is spliced in as a column name, not bound as a parameter. If it
		    // holds C, the query reads Select C From Cod_Est_Esami Where Iden_Esame = ?, and C is
		    // also the label used to read the result.
		    dbgFinale = "Select " + dbgFinale +" From Cod_Est_Esami Where Iden_Esame = ?";
			LOG.debug(dbgFinale);
			
			stmt = conn.prepareStatement(dbgFinale);
			
			// A non-numeric idenEsame throws NumberFormatException here, which the catch logs and
			// rethrows to the servlet.
			stmt.setInt(1, Integer.parseInt(INPUT_idenEsame));

			rs = stmt.executeQuery();

			// An exam with no Cod_Est_Esami row, or with an empty value in the configured column,
			// gives an empty rows list instead of an exception; finally still closes everything.
			if(rs.next()) {
				idenTestataRichiesta = myCommonUtils.returnStringFromRs(rs,parametri.getProperty("COD_EST_ESAMI.COD_IDEN_RICHIESTA"));
			}
			else {
				dbgString = "NON configurata GES_CONFIG_PAGE per il parametro COD_EST_ESAMI.COD_IDEN_RICHIESTA";
				LOG.error(dbgString);
				return "{\"rows\":[]}";
			}
			
			//IDEN_TESTATA
			if(idenTestataRichiesta.equalsIgnoreCase("")){
				dbgString = "idenTestataRichiesta nulla";
				LOG.error(dbgString);
				return "{\"rows\":[]}";
			}
	    
		    dbgFinale = "Select te.descr DESCRIZIONE From Infoweb.Dettaglio_Richieste Dr left outer join radsql.tab_esa te on Dr.iden_tab_esa=te.IDEN Where Dr.Iden_Testata = ?";
			LOG.debug(dbgFinale);
			
			stmt2 = conn2.prepareStatement(dbgFinale);
			stmt2.setInt(1, Integer.parseInt(idenTestataRichiesta));

			rs2 = stmt2.executeQuery();
			
			// jsonArray is created on the first row and trovato marks that it exists. Two rows
			// give {"rows":[{"DESCR":...},{"DESCR":...}]}.
			while(rs2.next()) {
				trovato = true;
				
				if (jsonArray == null) 
				{
					jsonArray = new JSONArray();
				}
				
				j = new JSONObject();

				j.put("DESCR", myCommonUtils.returnStringFromRs(rs2,"DESCRIZIONE"));
				jsonArray.put(j);
			}
			
		} 
		catch (Exception e){
			LOG.error(e.getMessage());
			throw e;
		}
		catch (Throwable t0) {			
		    LOG.error(t0.getMessage());
		    t0.printStackTrace();
		}
		finally {			
			// Each close has its own try, so a failure closing one statement or result set does
			// not skip the rest; both connections go to DbUtils.close last.
			try {
				if (stmt != null) {					
					stmt.close();
					stmt = null;
				}
			}
			catch (Exception xx) {}
	
			try {
				if (stmt2 != null) {
					stmt2.close();
					stmt2 = null;
				}
			} catch (Exception xx) {}
	
			try {				
				if (rs != null) {					
					rs.close();
					rs = null;
				}
			}
			catch (Exception xx) {}
	
			try {				
				if (rs2 != null) {					
					rs2.close();
					rs2 = null;
				}
			}
			catch (Exception xx) {}
	

			DbUtils.close(conn);		
			DbUtils.close(conn2);
			
		}

		
		
		String finalReturn = "";	

		/** COSТRUZIONE DEL JSONOBJECT **/
		// Il risultato deve iniziare con {"rows":... quindi lo si costruisce a mano

		if(trovato) {
			// Devo tornare solo i rows
			finalReturn = "{\"rows\":"+jsonArray.toString()+"}";
		}
		else {
			finalReturn = "{\"rows\":[]}";
		}
	
		return finalReturn;
	}
	
    
     /** Ritorna i parametri di configurazione**/
     private static void getWhaleLoginConfig() throws Exception
     {
     	// Opens a web connection, loads the SNODO page with functionConfig and copies only
     	// COD_EST_ESAMI.COD_IDEN_RICHIESTA into parametri. The connection is closed in finally
     	// even when loading fails.
     	Connection connSetup = null;
    	functionDB fDB_setup = null;
    	functionConfig fConfig = null;

    	fDB_setup = new functionDB();
	    dbConnections myDbConns = new dbConnections();
	    connSetup = myDbConns.getWebConnection();
	    try {
    	fDB_setup.set_connection_web(connSetup);
    	fConfig = new functionConfig(fDB_setup);
    	
     	fConfig.loadConfig(PAGINA_PARAMETRI, "S");
     	
     	parametri.setProperty("COD_EST_ESAMI.COD_IDEN_RICHIESTA", fConfig.getParametro("COD_EST_ESAMI.COD_IDEN_RICHIESTA"));
     	fConfig.getParametro("COD_EST_ESAMI.COD_IDEN_RICHIESTA");
    	
     	} finally {
     	connSetup.close();
     	}
     }
    
     
     
	
}
