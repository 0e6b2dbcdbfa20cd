/*
 * Static helpers shared by the Polaris engines for getting JDBC connections, decoding configured
 * passwords and filling an HTML document head. Connections come from the user's dbConnections, or
 * from a new dbConnections when no user is known. Any failure there falls back to a direct
 * connection built from servlet init parameters. The head builder turns the settings objects into
 * JavaScript and adds the body script that initialises them on the client.
 */
package calrorio.servlets.polaris;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.dbConnections;

import rendaBex.checkUser.classUserManage;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.utils.reflect.ClassUtils;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Script;

import whale.core.Global;

public class PolarisContext {

    /**
     * Calls classUserManage.decodificaPwd(context, password) by reflection and returns its result;
     * if the call throws anything, the input is returned unchanged.
     */
    public static String decodePassword(ServletContext context, String password) {
        try {
            return (String)ClassUtils.Invoca(
                classUserManage.class, "decodificaPwd", new Object[] { context, password }
            );
        } catch(Exception e) {
            return password;
        }
    }

    public static Connection getWebConnection(baseUser user, ServletContext context, boolean checkSession) throws DbException {
        // Any exception from the pool path, including the DbException for a user without db,
        // switches to DbUtils.getConnection. That call uses the ConnectionString, DbDriver and
        // WebUser init parameters and the decoded WebPwd.
        try {
            return getDbConnections(user, context).getWebConnection();
        } catch(Exception e) {
            return DbUtils.getConnection(
                context.getInitParameter("ConnectionString"),
                context.getInitParameter("DbDriver"),
                context.getInitParameter("WebUser"),
                decodePassword(context, context.getInitParameter("WebPwd"))
            );
        }
    }

    public static Connection getWebConnection(HttpSession session, ServletContext context, boolean checkSession) throws DbException {
        return getWebConnection(getUser(session), context, checkSession);
    }

    public static baseUser getUser(HttpSession session) {
        return Global.getUser(session);
    }

    public static Connection getDataConnection(baseUser user, ServletContext context, boolean checkSession) throws DbException {
        try {
            return getDbConnections(user, context).getDataConnection();
        } catch(Exception e) {
            return DbUtils.getConnection(
               context.getInitParameter("ConnectionString"),
               context.getInitParameter("DbDriver"),
               context.getInitParameter("DataUser"),
               decodePassword(context, context.getInitParameter("DataPwd"))
            );
        }
    }

    public static dbConnections getDbConnections(baseUser user, ServletContext context) throws DbException {
        dbConnections db;
        // Example: a logged user whose db field is null gets a DbException below. A null user gets
        // a new dbConnections, which is never null, so it passes the check.
        if(user != null)
            db = user.db;
        else
            db = new dbConnections();
    
        if(db == null)
            throw new DbException("Connessione non ottenuta da utente o pool.");
    
        return db;
    }

    public static Connection getDataConnection(HttpSession session, ServletContext context, boolean checkSession) throws DbException {
        return getDataConnection(getUser(session), context, checkSession);
    }

    /**
     * Imposta l'header del documento HTML.
     * 
     * Aggiunge al <head> i seguenti elementi:
     * <ul>
     * <li> le informazioni baseGlobal, baseUser e basePC in formato JavaScript</li>
     * <li> l'include per caricare i file javascript per implementare
     * l'interfaccia grafica</li>
     * <li> la gestione dei menu contestuali</li>
     * <li> le labels interne alla pagina</li>
     * </ul>
     */
    public static void polarizeDocumentHead(Document document, baseGlobal global, baseUser user, Class type, ServletContext context, basePC pc, ElcoLoggerInterface logger, HttpServletRequest request, HttpSession session) {
        Head head = document.getHead();
        Body body = document.getBody();
        StringBuffer buffer = new StringBuffer();
        // The JavaScript for global, user and PC is collected in this order into one string and
        // added to the head as a single element.
        if(global != null)
            buffer.append(classJsObject.javaClass2jsClass(global));
        if(user != null) {
            buffer.append(classJsObject.javaClass2jsClass(user));
            // Only with a user are the interface includes, the body's context-menu handling and
            // the labels for the page class's simple name added.
            head.addElement(classTabExtFiles.getIncludeString(user, "", type.getName(), context, request, session));
            classJsObject.setNullContextMenuEvent(body, user);
            // A failed label lookup is only logged, so the page is still built without those
            // labels.
            try {
                head.addElement(new classJsObject().getArrayLabel(type.getSimpleName(), user));
            } catch(RaltavikHttpException e) {
                logger.error("getArrayLabel - " + e.getLocalizedMessage());
            }
        }
        if(pc != null)
            buffer.append(classJsObject.javaClass2jsClass(pc));
        head.addElement(buffer.toString());
        head.addElement(new classMetaHtmlObject());
        // These three init calls go into the body on every call, whichever settings objects were
        // present.
        Script script = new Script();
        script.addElement("initbaseGlobal();\n");
        script.addElement("initbaseUser();\n");
        script.addElement("initbasePC();\n");
        body.addElement(script);
    }

}
