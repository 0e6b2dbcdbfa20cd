/*
 * Base class for the beans that Snodo runs, adding shared configuration and auto-login URL
 * building to the Polaris servlet engine. Configuration lives in the static parametri, filled
 * lazily from the SNODO page by getWhaleLoginConfig. That happens on the first getParametro call
 * that finds the map null or empty, and all static accessors lock on the class. Subclasses
 * implement checkRequest and read mandatory request values through getRequestParameter.
 */
package whale.snodo;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.dbConnections;
import raltavik.winbuild.CSessionError;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;

import java.io.IOException;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.polaris.Engine4ServletPolaris;

import whale.core.Global;

public abstract class SnodoBean extends Engine4ServletPolaris {
	
    private static String PAGINA_PARAMETRI = "SNODO";
    protected static Properties parametri;
    
    protected String DO;
    
    protected enum Doable {OPEN,GET,SAVE,SIGN}
    
	public static synchronized void setParametro(String key,String value) {
		if(parametri == null) {
			parametri = new Properties();
		}
		parametri.setProperty(key, value);
	}
	
	/**
	 * A loading failure is swallowed, so callers get null for any missing key, including when the
	 * database could not be read.
	 */
	public static synchronized String getParametro(String key) {
		if(parametri == null || parametri.isEmpty()) {
			try {
				getWhaleLoginConfig();
			}
			catch(Exception e) {
				//ok
			}
		}
		return parametri == null ? null : parametri.getProperty(key);
	}

	/**
	 * After clearing, the next getParametro call sees an empty map and reloads from the database.
	 */
	public static synchronized void clearParametri() {
		if(parametri != null) {
			parametri.clear();
		}
	}
    
	public SnodoBean(ServletContext context,HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
        super(context, request, response);
		setIfErrorForExpiredSession(true);
    }

    /**
     * Verifica i parametri della richiesta; invocato prima di work().
     */
    public abstract void checkRequest() throws Exception;

    
    
    
    public void outputSessionError() throws IOException{
		outputHtml(CSessionError.buildHTML());
	}
    
    
    /**
     * Only a missing parameter throws; an empty value is returned as it is.
     */
    protected String getRequestParameter(String idParametro) throws Exception {
    	String p = request.getParameter(idParametro);
        
    	if(p!= null)
    		return p;
    	
    	throw new Exception("Parametro "+idParametro+" non presente nella chiamata.");
    }
    
    
	// Auto-Login --------------------------------------------------------------------------------------------------------------------------
    
    /**
     * Genera l'URL per l'autologin verso Whale con i dati dell'utente connesso.
     */
    protected String getUrlAutoLoginWhale(String switchValue) {
    	return 	getUrlAutoLogin("WHALE_URL_AUTOLOGIN", switchValue,logged_user,infoPC);
    }
    
    protected String getUrlAutoLoginRicettaRossa(String switchValue,String idRemoto) {
    	// The remote id is appended to the switch value, so the URL ends with switch
    	// field=switchValue&(RR_CAMPO_IDREMOTO value)=idRemoto. The WHALE_CAMPO_ field names are
    	// used, because only POLARIS_URL_AUTOLOGIN selects the Polaris ones.
    	return 	getUrlAutoLogin("RR_URL_AUTOLOGIN", (switchValue + "&"+getParametro("RR_CAMPO_IDREMOTO")+"="+idRemoto),logged_user,infoPC);
    }
    
    protected String getUrlAutoLoginPolaris(String switchValue,String idenAnag,String idenPro) {
    	return 	getUrlAutoLogin("POLARIS_URL_AUTOLOGIN", (switchValue + "&IDEN_ANAG="+idenAnag+"&IDEN_PRO="+idenPro+"&CDC_IDEN_PRO=WHALE@"+idenPro),logged_user,infoPC);
    }
    
    
    public static String getUrlAutoLogin(String urlField,String switchValue,baseUser user,basePC pc) {
    	String toRet = "";
    	
    	// getParametro reloads only when the map is empty, so this also reloads when the map is
    	// filled but lacks urlField. A failing reload returns null instead of a URL.
    	if(getParametro(urlField) == null) {
    		try {
    			getWhaleLoginConfig();
    		}
    		catch(Exception e) {
    			return null;
    		}
    	}
    	
    	// Both branches build url?user field=login&ip field=ip&switch field=switchValue. They
    	// differ only in whether the POLARIS_ or WHALE_ field names are read.
    	if(urlField.equalsIgnoreCase("POLARIS_URL_AUTOLOGIN")) {
			toRet = getParametro(urlField)+"?"+getParametro("POLARIS_CAMPO_USER")
					+"="+user.login+"&"+getParametro("POLARIS_CAMPO_IP")
					+"="+pc.ip+"&"+getParametro("POLARIS_CAMPO_SWITCH")
					+"="+switchValue;
		}
		else {
			toRet = getParametro(urlField)+"?"+getParametro("WHALE_CAMPO_USER")
					+"="+user.login+"&"+getParametro("WHALE_CAMPO_IP")
					+"="+pc.ip+"&"+getParametro("WHALE_CAMPO_SWITCH")
					+"="+switchValue;
		}
    	
    	return toRet;
    }
    
    
    /** Ritorna i parametri di configurazione**/
    private static synchronized void getWhaleLoginConfig() throws Exception {
     	String key = "";
     	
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
     	
     	Enumeration keys = fConfig.getKeys();
     	
     	// i parametri di contesto SNODO.* hanno precedenza su quelli letti da db
     	while (keys.hasMoreElements()) {
 			key = (String) keys.nextElement();
 			
 			// Keys come only from the database page, so a SNODO. context parameter without a
 			// matching database key is never read. setParametro re-enters the class lock already
 			// held here.
 			String val = Global.context.getInitParameter("SNODO."+key);
 			if(val!= null) {
 				setParametro(key, val);
 			}
 			else {
 				setParametro(key, fConfig.getParametro(key));
 			}
 			
      	}
    	
	    }
	    finally {
     	connSetup.close();
	    }
     }
}
