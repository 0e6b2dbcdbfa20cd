/*
 * Returns the application-wide baseGlobal, loading it from the database and caching it in the
 * servlet context under "parametri_globali" on first use. getBaseGlobal first refreshes two static
 * fields from the context and session, returns the cached object when present, and otherwise loads
 * a new one through the logged user's web connection. The statics are shared by all callers, and
 * getBaseGlobal is synchronized around them.
 */
package raltavik.http.baseClass;

import raltavik.http.RaltavikHttpException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class baseRetrieveBaseGlobal {
    static baseUser logged_user=null;
    static baseGlobal infoGlobali=null;
    
    public static void baseRetrieveBaseGlobal(){
    };
    
    public static synchronized baseGlobal getBaseGlobal(ServletContext context,HttpSession session) throws RaltavikHttpException{ 
        baseRetrieveBaseGlobal.initMainObjects(context,session);
        if (baseRetrieveBaseGlobal.infoGlobali!=null)
            return baseRetrieveBaseGlobal.infoGlobali;
        else{
            if (context!=null){
                if (baseRetrieveBaseGlobal.creaClasseParametri(context))
                    return baseRetrieveBaseGlobal.infoGlobali;
                else
                    throw new RaltavikHttpException("Errore creazione variabile contesto. Probabile perdita connessione DB\n");
            }else
                throw new RaltavikHttpException("Errore creazione variabile contesto. Contesto nullo.\n");
        }
    }
    
    private static boolean creaClasseParametri(ServletContext context){
        baseGlobal lclInfoGlobali=new baseGlobal();
        try{
            // Any exception gives false, including the one raised when session was null and so
            // logged_user is null; getBaseGlobal turns false into the lost-connection message.
            lclInfoGlobali.loadInitValue(baseRetrieveBaseGlobal.logged_user.db.getWebConnection());
            context.setAttribute("parametri_globali",lclInfoGlobali);
            baseRetrieveBaseGlobal.infoGlobali=lclInfoGlobali;
        }catch(Exception ex){ 
            return false;
        }
        return true;
    }   
    
    private static void initMainObjects(ServletContext context,HttpSession session){
        baseRetrieveBaseGlobal.logged_user=(session!=null)?Global.getUser(session):null;
        // With a null context the cached field keeps its value from an earlier call, so
        // getBaseGlobal can still return it.
        if (context!=null)
            baseRetrieveBaseGlobal.infoGlobali=(baseGlobal)context.getAttribute("parametri_globali");
    };      
}
