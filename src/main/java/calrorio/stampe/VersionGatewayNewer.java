package calrorio.stampe;

import com.inet.report.config.ConfigurationManager;

import javax.servlet.ServletContext;

import calrorio.database.DbUtils;

import whale.core.Global;

/**
 * Sets the active configuration of the report engine.
 */
public class VersionGatewayNewer {
	
    public static void setActiveConfiguration(String config) {
    	if (DbUtils.isVuoto(config))
    		return;
    	
		ConfigurationManager cm = ConfigurationManager.getInstance();
		cm.setCurrent(cm.get(1, config));
    }
    
	/**
	 * Uses the "StampeEngineConfiguration" init parameter of the servlet context, if available.
	 */
	public static void setActiveConfiguration() {
		ServletContext context = Global.context;
		if (context != null)
			setActiveConfiguration(context.getInitParameter("StampeEngineConfiguration"));
	}

}
