package rendaBex;

import cache.Cache;
import cache.JCSCache;

import generatoreEngine.dati.components.dbConnectionConfig;
import generatoreEngine.utility.utilityString;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import rendaBex.processExtFiles.IprocessExtFiles;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Classe di riferimento per il recupero delle stringhe di include per i files js e css
 * <br/>Prevede il supporto metodico per il caching dei risultati ottenuti
 */
public class classTabExtFiles {

	/**Logger** */
	private static ElcoLoggerInterface logger=new ElcoLoggerImpl(classTabExtFiles.class);

	/** Oggetto cache per i files esterni	 */
	private static Cache cache=new JCSCache("tabExtFiles");

	/**
	 * Vista da utilizzare se non impostata 
	 */
	private static final String _VIEW_DEFAULT="VIEW_TAB_EXT_FILES";

	/**
	 * Lingua da utilizzare se non impostata 
	 */
	private static final String _LINGUA_DEFAULT="IT";

	/**
	 * Metodo statico per la costruzione della stringa di INCLUDE per l'inclusione dei fogli di stile e dei file di codice JS<br/>
	 * DEPRECATO: utilizzare i metodi di supporto a caching se disponibili
	 * @deprecated
	 * @param vConnessione Connessione al database
	 * @param nomeVista Vista in cui effettuare la ricerca (default: {@value #_VIEW_DEFAULT} se vuoto
	 * @param nomeServlet Servlet di riferimento blocco da includere
	 * @param lingua Lingua di riferimento includes (default: {@value #_LINGUA_DEFAULT})
	 * @param aContext Servlet Context
	 * @param global Classe contenente i parametri globali
	 * @return Stringa contenente i <script> e <link> per l'inclusione.
	 */
	public static String getIncludeString(Connection vConnessione, String nomeVista, String nomeServlet, String lingua, ServletContext aContext, baseGlobal global)
	{
		//	 istanzio gli oggetti
		String returnStr=new String("");
		// nomeVista must not be null, because equals is called on it. An empty name falls back to
		// VIEW_TAB_EXT_FILES.
		nomeVista			= (nomeVista.equals("")) ? _VIEW_DEFAULT : nomeVista;
		logger.debug("DEPRECATED - getIncludeString(Conn,Str,Str,Str,Cntx,Glb) -> "
				+ "[nomeVista:'"+nomeVista+"',nomeServlet:'"+nomeServlet+"',lingua='"+lingua+"']");
		if(cache.isEnabled()) {
			logger.debug("DEPRECATED - getIncludeString(Conn,Str,Str,Str,Cntx,Glb) -> Cache abilitata");
			// The key does not default lingua, so an empty lingua gives a separate entry
			// ("V§s§§ALL") from "IT", although the DB read treats both as IT. The baseUser
			// overload builds the same "§ALL" key, so the two deprecated overloads share entries
			// when CSS paths are not transcoded.
			String chiaveCache=nomeVista+"§"+nomeServlet+"§"+lingua+"§ALL"+((global!=null && aContext!=null) ? "§CSS" : "");
			// A miss returns null. A cached empty string is non-null, so it counts as a hit and
			// the DB is not read again.
			returnStr=(String)cache.get(chiaveCache);
			if (returnStr==null) {
				logger.debug("DEPRECATED - getIncludeString(Conn,Str,Str,Str,Cntx,Glb) -> "
						+ "Valore in cache non trovato, lettura da DB");
				returnStr=getIncludeStringFromDb(vConnessione, nomeVista, nomeServlet, lingua, aContext, global);
				// Whatever the DB read returned is stored, including an empty string; after an SQL
				// error nothing is stored. Later calls reuse it until the entry leaves the cache.
				if (returnStr==null) return "";
				cache.set(chiaveCache, returnStr);
				logger.info("CACHE set("+chiaveCache+") da metodo deprecato "
						+ "getIncludeString(Conn,Str,Str,Str,Cntx,Glb)");
				logger.debug("DEPRECATED - getIncludeString(Conn,Str,Str,Str,Cntx,Glb) -> "
						+ "Valore letto da DB e inserito in Cache");
			}
		} else {
			logger.debug("DEPRECATED - getIncludeString(Conn,Str,Str,Str,Cntx,Glb) -> "
					+ "CACHE DISABILITATA, lettura da DB");
			returnStr=getIncludeStringFromDb(vConnessione, nomeVista, nomeServlet, lingua, aContext, global);
			if (returnStr==null) returnStr="";
			logger.debug("DEPRECATED - getIncludeString(Conn,Str,Str,Str,Cntx,Glb) -> "
					+ "Lettura da DB effettuata");
		}
		return returnStr;
	} // end getIncludeString

	/**
	 * Metodo statico per la costruzione della stringa di INCLUDE per l'inclusione dei fogli di stile e dei file di codice JS<br/>
	 * DEPRECATO: utilizzare i metodi di supporto a caching se disponibili
	 * @deprecated
	 * @param vConnessione Connessione al database
	 * @param nomeVista Vista in cui effettuare la ricerca (default: {@value #_VIEW_DEFAULT} se vuoto
	 * @param nomeServlet Servlet di riferimento blocco da includere
	 * @param lingua Lingua di riferimento includes (default: {@value #_LINGUA_DEFAULT})
	 * @return Stringa contenente i <script> e <link> per l'inclusione.
	 */
	public static String getIncludeString(Connection vConnessione, String nomeVista, String nomeServlet, String lingua)
	{
		// With null context and global, CSS paths are written as stored and are not passed to
		// classCssPathCoding.transcode.
		return getIncludeString(vConnessione, nomeVista, nomeServlet, lingua, null, null);
	} // end getIncludeString

	/**
	 * Metodo statico per la costruzione della stringa di INCLUDE per l'inclusione dei fogli di stile e dei file di codice JS<br/>
	 * DEPRECATO: utilizzare i metodi di supporto a caching se disponibili
	 * @deprecated 
	 * @param puser Oggetto utente HTTP		
	 * @param nomeVista Vista in cui effettuare la ricerca (default: {@value #_VIEW_DEFAULT} se vuoto
	 * @param nomeServlet Servlet di riferimento blocco da includere
	 * @param aContext Servlet Context
	 * @return Stringa contenente i <script> e <link> per l'inclusione.
	 */
	public static String getIncludeString(baseUser puser, String nomeVista, String nomeServlet, ServletContext aContext)
	{
		//	 istanzio gli oggetti
		String returnStr=new String("");
		String chiaveCache=new String("");
		String lingua=puser.lingua.equalsIgnoreCase("") ? _LINGUA_DEFAULT : puser.lingua;
		Connection c=null;
		nomeVista			= (nomeVista.equals("")) ? _VIEW_DEFAULT : nomeVista;
		// An empty servlet name returns "" before any cache lookup or connection request.
		if(nomeServlet.equals(""))
		{
			return "";
		}
		lingua				= (lingua.equals("")) ? _LINGUA_DEFAULT : lingua;
		logger.debug("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) -> "
				+ "[nomeVista:'"+nomeVista+"',nomeServlet:'"+nomeServlet+"',lingua='"+lingua+"']");

		if(cache.isEnabled()) {
			logger.debug("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) -> Cache abilitata");

			// Costruzisco la chiave della cache
			chiaveCache=nomeVista+"§"+nomeServlet+"§"+lingua+"§ALL";
			
			// Provo a recuperare il valore in cache, se non c'è il valore sarà null
			returnStr=(String)cache.get(chiaveCache);
			
			// Se il valore non è ancora stato inserito in cache allora lo recupero dal DB
			if (returnStr==null) {
				logger.debug("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) -> "
						+ "Valore in cache non trovato, lettura da DB");
				
				// Recupro la connessione
				try {
					c=puser.db.getWebConnection();
				} catch (SqlQueryException e) {
					e.printStackTrace();
					logger.error("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) ->"
							+ " Errore apertura Connection");
				}
				// This passes a null global, so CSS paths on this route are never transcoded.
				returnStr=getIncludeStringFromDb(c, nomeVista, nomeServlet, lingua, aContext, null);
				if (returnStr==null) return "";
				cache.set(chiaveCache, returnStr);
				logger.info("CACHE set("+chiaveCache+") da metodo deprecato "
						+ "getIncludeString(bUser,Str,Str,Cntx)");
				logger.debug("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) -> "
						+ "Valore letto da DB e inserito in Cache");
			} else {
				logger.debug("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) -> "
						+ "Valore trovato in Cache");
			}
		} else {
			logger.debug("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) -> "
					+ "CACHE DISABILITATA, lettura da DB");
			// Recupro la connessione
			try {
				c=puser.db.getWebConnection();
			} catch (SqlQueryException e) {
				e.printStackTrace();
				logger.error("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) -> Errore apertura Connection");
			}
			returnStr=getIncludeStringFromDb(c, nomeVista, nomeServlet, lingua, aContext, null);
			if (returnStr==null) returnStr="";
			logger.debug("DEPRECATED - getIncludeString(bUser,Str,Str,Cntx) -> "
					+ "Lettura da DB effettuata");
		}
		return returnStr;
	} // end getIncludeString

	/**
	 * Metodo statico per la costruzione della stringa di INCLUDE per l'inclusione dei fogli di stile e dei file di codice JS<br/>
	 * <b>Attenzione: in questo caso i valori in cache avranno chiave diversa per ogni utente!</b><br/>
	 * Per questa ragione si consiglia di utilizzare i metodi che non utilizzano l'oggetto baseUser
	 * @param puser Oggetto utente HTTP		
	 * @param nomeVista Vista in cui effettuare la ricerca (default: {@value #_VIEW_DEFAULT} se vuoto)
	 * @param nomeServlet Servlet di riferimento blocco da includere
	 * @param aContext Servlet Context
	 * @param pRequest Richiesta HTTP
	 * @param pSession Sessione HTTP
	 * @return Stringa contenente i <script> e <link> per l'inclusione.
	 */
	public static String getIncludeString(baseUser puser, String nomeVista, String nomeServlet, ServletContext aContext, HttpServletRequest pRequest, HttpSession pSession)
	{
		//	 istanzio gli oggetti
		String returnStr=new String("");
		String chiaveCache=new String("");
		String lingua=puser.lingua.equalsIgnoreCase("") ? _LINGUA_DEFAULT : puser.lingua;
		String webUser=puser.login;
		// The session must hold a basePC under "parametri_pc", or this line throws before any
		// check.
		String pcIP=((basePC)pSession.getAttribute("parametri_pc")).ip;
		
		nomeVista			= (nomeVista.equals("")) ? _VIEW_DEFAULT : nomeVista;
		if(nomeServlet.equals(""))
		{
			return "";
		}
		lingua				= (lingua.equals("")) ? _LINGUA_DEFAULT : lingua;
		logger.debug("getIncludeString(bUser,Str,Str,Cntx,req,ses) -> "
				+ "[nomeVista:'"+nomeVista+"',nomeServlet:'"+nomeServlet+"',lingua='"+lingua+"',webuser:'"+webUser+"']");

		if(cache.isEnabled()) {
			logger.debug("getIncludeString(bUser,Str,Str,Cntx,req,ses) -> Cache abilitata");

			// Costruzisco la chiave della cache
			chiaveCache=nomeVista+"§"+nomeServlet+"§"+lingua+"§"+webUser+"§"+pcIP;
			// Provo a recuperare il valore in cache, se non c'è il valore sarà null
			returnStr=(String)cache.get(chiaveCache);
			// Se il valore non è ancora stato inserito in cache allora lo recupero dal DB
			if (returnStr==null) {
				logger.debug("getIncludeString(bUser,Str,Str,Cntx,req,ses) -> "
						+ "Valore in cache non trovato, lettura da DB");
				returnStr=getIncludeStringFromDb(puser, nomeVista, nomeServlet, aContext, pRequest, pSession);
				if (returnStr==null) return "";
				cache.set(chiaveCache, returnStr);
				logger.info("CACHE set("+chiaveCache+") da metodo "
						+ "getIncludeString(bUser,Str,Str,Cntx,req,ses)");
				logger.debug("getIncludeString(bUser,Str,Str,Cntx,req,ses) -> "
						+ "Valore letto da DB e inserito in Cache");
			} else {
				logger.debug("getIncludeString(bUser,Str,Str,Cntx,req,ses) -> "
						+ "Valore trovato in Cache");
			}
		} else {
			logger.debug("getIncludeString(bUser,Str,Str,Cntx,req,ses) -> "
					+ "CACHE DISABILITATA, lettura da DB");
			returnStr=getIncludeStringFromDb(puser, nomeVista, nomeServlet, aContext, pRequest, pSession);
			if (returnStr==null) returnStr="";
			logger.debug("getIncludeString(bUser,Str,Str,Cntx,req,ses) -> "
					+ "Lettura da DB effettuata");
		}
		return returnStr;
		
	} // end getIncludeString
	
	private static String getIncludeStringFromDb(Connection pCon, String nomeVista, String nomeServlet, String lingua, ServletContext aContext, baseGlobal global)
	{
		logger.debug("DEPRECATED - getIncludeStringFromDb(Conn,Str,Str,Str,Cntx,Glb) -> Lettura da DB in corso");
		// istanzio gli oggetti
		dbConnectionConfig		vDB = new dbConnectionConfig();
		utilityString			us = new utilityString();
		ResultSet rs=null;
		String returnStr=new String("");
		String strSQL=new String("");
		if(nomeServlet.equals(""))
		{
			return "";
		}
		nomeVista			= (nomeVista.equals("")) ? _VIEW_DEFAULT : nomeVista;
		lingua				= (lingua.equals("")) ? _LINGUA_DEFAULT : lingua;
		// Rows with LINGUA 'AM' are returned for every language, together with the rows for the
		// requested one.
		strSQL				= "select * from " + nomeVista + " where ORIGINE = :origine and (LINGUA = :lingua or LINGUA ='AM') and Mostra_In_Ambulatorio='S'";
		try
		{
			vDB.setConnection(pCon);
			rs = vDB.getResultSet(strSQL, new Object[]{nomeServlet, lingua}, new String[][] {{"origine","S"}, {"lingua","S"}});
			while (rs.next())
			{
				String path_file = us.checkValore(rs.getString("PATH_FILE"));
				// The extension is matched case-insensitively on the last 4 or 3 characters. Any
				// other file is silently skipped. Output keeps the result-set order.
				if (path_file.substring(path_file.length()-4, path_file.length()).equalsIgnoreCase(".css"))
				{
					// Transcoding needs both global and context; if either is null the path is
					// used as stored.
					if(global!=null && aContext!=null) {
						path_file=classCssPathCoding.transcode(path_file, global, aContext);
					}
					returnStr += addCssLink(path_file);
				}
				else if (path_file.substring(path_file.length()-3, path_file.length()).equalsIgnoreCase(".js"))
				{
					returnStr += addJSLink(path_file);
				}
			}
		}
		catch (SQLException e)
		{
			// On an SQL error null is returned, so no partial result is cached.
			logger.error(e.getCause());
			returnStr=null;
		}
		finally
		{
			try
			{
				// This method only calls closeResultSet; it does not close pCon itself.
				vDB.closeResultSet();
			}
			catch (SQLException e)
			{
				logger.error(e.getCause());
			}
		}
		logger.debug("DEPRECATED - getIncludeStringFromDb(Conn,Str,Str,Str,Cntx,Glb) -> Lettura da DB completata");
		return returnStr;
		
	} // end getIncludeString
	
	private static String getIncludeStringFromDb(baseUser puser, String nomeVista, String nomeServlet, ServletContext aContext, HttpServletRequest pRequest, HttpSession pSession)
	{
		logger.debug("getIncludeStringFromDb(bUse,Str,Str,cntx,req,ses) -> Lettura da DB in corso");
		// istanzio gli oggetti
		dbConnectionConfig		vDB = new dbConnectionConfig();
		utilityString			us = new utilityString();
		ResultSet rs=null;
		String returnStr=new String("");
		String strSQL=new String("");
		String lingua="";
		String path_file="";
		String processclass="";
		basePC pcParameters=null;
		boolean bolProcessImplemented=false;
		boolean bolDeferJSFile=false;

		// Effettuo una serie di controlli preliminari
		if(nomeServlet.equals(""))
		{
			return "";
		}
		nomeVista			= (nomeVista.equals("")) ? _VIEW_DEFAULT : nomeVista;
		lingua				= (puser.lingua.equals("")) ? _LINGUA_DEFAULT : puser.lingua;
		
		// Recupero i parametri del PC
		pcParameters=(basePC)pSession.getAttribute("parametri_pc");
		
		strSQL="select * from " + nomeVista
				+ " where ORIGINE = :origine and "
				+ " (LINGUA = :lingua or LINGUA ='AM') and "
				+ "Mostra_In_Ambulatorio='S'";
		
		try
		{
			vDB.setConnection(puser.db.getWebConnection());
			Object[] params={nomeServlet, lingua};
			String[][] tipoParams={{"origine","S"}, {"lingua","S"}};
			rs = vDB.getResultSet(strSQL, params, tipoParams);
			// Ciclo sulla resultset
			while (rs.next())
			{
				// Recupero il path del file
				path_file = us.checkValore(rs.getString("PATH_FILE"));
				processclass=us.checkValore(rs.getString("PROCESSCLASS"));
				// Only "S" (any case) in DEFER_JSFILE adds the defer attribute.
				bolDeferJSFile=us.checkValore(rs.getString("DEFER_JSFILE")).equalsIgnoreCase("S") ? true : false;

				// Controllo se il file DEVE essere incluso nella pagina
				bolProcessImplemented=false;
				try
				{
					if(!processclass.equalsIgnoreCase(""))
					{
						// A new instance of the process class is created for every row, through
						// its no-argument constructor.
						IprocessExtFiles process=(IprocessExtFiles)Class.forName(processclass).newInstance();
						if (process!=null)
						{
							bolProcessImplemented=process.includeExtFile(pSession, aContext, pRequest);
						}
						else
						{
							bolProcessImplemented=true;
						}
					}
					else
					{
						bolProcessImplemented=true;
					}
				}
				catch(Exception e)
				{
					// Any failure here (class not found, wrong type, exception inside
					// includeExtFile) includes the file anyway.
					logger.error("getIncludeString - " + nomeServlet + " - processClass: " + processclass + "\n" + e.getMessage());
					// Do niente e abilito il file ad essere caricato
					bolProcessImplemented=true;
				}
				// Controllo se il file deve essere incluso o no
				if(bolProcessImplemented)
				{
					// On this route CSS is always transcoded with the user's data.
					if (path_file.substring(path_file.length()-4, path_file.length()).equalsIgnoreCase(".css"))
					{
						//costruzione stringa include per stylesheet
						path_file=classCssPathCoding.transcode(path_file, puser, aContext);
						returnStr += addCssLink(path_file);
					}
					else if (path_file.substring(path_file.length()-3, path_file.length()).equalsIgnoreCase(".js"))
					{
						// When the PC flag is "S", JS files are emitted only for
						// worklist.worklistEngine; other servlets get CSS only. Files whose path
						// starts with "dwr" are never deferred.
						if(pcParameters.loadBigJsFileForWorklist.equalsIgnoreCase("S"))
						{
							//Servlet del worklist
							if(nomeServlet.equalsIgnoreCase("worklist.worklistEngine"))
							{
								//Aggiungo le libreria dwr
								if(path_file.substring(0, 3).equalsIgnoreCase("dwr"))
								{
									returnStr += addJSLink(path_file);
								}
								//Costruzione stringa include per javascript
								else
								{
									returnStr += addJSLink(path_file, bolDeferJSFile);
								}
							}//end if servlet del worklist
						}
						else
						{
							//Costruzione stringa include per javascript
							returnStr += addJSLink(path_file, bolDeferJSFile);
						}
					}
				}
			}
		}
		catch (SQLException e)
		{
			// SQL or connection errors are logged and null is returned, so no partial result is cached.
			logger.error(e.getCause());
			returnStr=null;
		}
		catch (SqlQueryException e)
		{
			logger.error(e.getCause());
			returnStr=null;
		}
		finally
		{
			try
			{
				vDB.closeResultSet();
			}
			catch (SQLException e)
			{
				logger.error(e.getCause());
			}
		}
		logger.debug("getIncludeStringFromDb(bUse,Str,Str,cntx,req,ses) -> Lettura da DB completata");
		return returnStr;
	} // end getIncludeString

	
	/**
	 * Metodo statico per la costruzione della stringa di INCLUDE per il collegamento CSS
	 * <br/>
	 * @param pPath Percorso del file
	 * @return Link alla stylesheet
	 */
	private static String addCssLink(String pPath) {
		// Example: "css/a.css" gives <link href="css/a.css" rel="stylesheet" type="text/css" />
		// plus a newline.
		return "<link href=\""+pPath+"\" rel=\"stylesheet\" type=\"text/css\" />\n";
	}

	/**
	 * Metodo statico per la costruzione della stringa di INCLUDE per il collegamento JS
	 * <br/>
	 * (Nel caso di suo richiamo senza specificare il valore boolDeffered)<br/>
	 * @param aPath Percorso del file
	 * @return Link al file javascript
	 */
	private static String addJSLink(String aPath) {
		// Files included without a flag are never deferred.
		return addJSLink(aPath, false);
	}
	
	/**
	 * Metodo statico per la costruzione della stringa di INCLUDE per il collegamento JS
	 * <br/>
	 * @param aPath Percorso del file
	 * @param boolDeffered Indica se il file è di tipo differito (attributo defer="defer")
	 * @return Link al file javascript
	 */
	private static String addJSLink(String aPath, boolean boolDeffered) {
		String dependsOn=new String("");
		if (boolDeffered){
			// The trailing space keeps defer and src apart. ("js/a.js", true) gives <script
			// type="text/javascript" defer="defer" src="js/a.js"></script>.
			dependsOn="defer=\"defer\" ";
		}
		return "<script type=\"text/javascript\" "+dependsOn+"src=\""+aPath+"\"></script>\n";
	}

} // end classTabExtFiles
