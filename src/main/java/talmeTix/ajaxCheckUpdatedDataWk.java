/*
 * Reports, through a DWR remote call, whether data has changed since the caller's last load. It
 * parses the caller's id and hands the check to classCheckUpdatedDataWk, using the data connection
 * of the user held in the existing session.
 */
package talmeTix;

import raltavik.http.baseClass.baseUser;

import jallaLin.classCheckUpdatedDataWk;

import java.sql.Connection;

import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class ajaxCheckUpdatedDataWk {
    
    public boolean ajaxCheckUpdate(String pIden, String pLastLoad) {
        boolean bolReturn = false;
        int loggedUser = 0;
        Connection con= null;

		// An empty or non-numeric id leaves loggedUser at 0. For example, "abc" makes
		// Integer.valueOf throw and the catch sets 0, so the check still runs, with id 0.
		if (!pIden.equalsIgnoreCase("")) {
			try {
				loggedUser =  Integer.valueOf(pIden) ; 				
			} catch (Exception e) {
				loggedUser = 0; 
			}									
		}
		
        HttpSession sc = null;
        sc = WebContextFactory.get().getSession(false);
        baseUser b = null;
    
        b = Global.getUser(sc);
        
        // With no user in the current session (getSession(false) never creates one) no query runs
        // and false is returned. Any exception during the check also yields false.
        if (b!= null) {
            try {
                con= b.db.getDataConnection();
                bolReturn = classCheckUpdatedDataWk.checkUpdatedData(con, loggedUser, pLastLoad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return bolReturn;
    }

}
