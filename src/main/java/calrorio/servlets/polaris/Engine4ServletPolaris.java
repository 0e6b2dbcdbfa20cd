/*
 * Base for servlet engines that, once the parent constructor has run, take the logged user, the
 * global settings and the PC settings from the session and wrap them in a baseWrapperInfo.
 * Subclasses use these fields, the connection helpers and the two document hooks, all of which
 * delegate to PolarisContext. polarizeDocumentHead fills a page head and body start, and
 * polarizeDocumentEnd appends the closing script. Without a session every derived field is null,
 * and those nulls are what the PolarisContext helpers receive.
 */
package calrorio.servlets.polaris;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbException;
import calrorio.servlets.Engine4Servlet;
import calrorio.servlets.RaltavikServletException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Script;
import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public abstract class Engine4ServletPolaris extends Engine4Servlet {

    /**	L'utente autenticato */
	protected final baseUser logged_user;

    /**	La impostazione globale dell'applicazione */
	protected final baseGlobal infoGlobali;

    /**	La impostazione Personal Computer */
	protected final basePC infoPC;

    /*  Il collegamento tra baseGlobal e baseUser */
    protected final baseWrapperInfo myBaseInfo;

    public Engine4ServletPolaris(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(context, request, response);

        // session is inherited from Engine4Servlet and is read only after super has run; each
        // final field is assigned exactly once on either branch.
        if(session != null) {
            this.logged_user = Global.getUser(session);
            try {
				// Only RaltavikServletException may leave this constructor, so the lookup failure is
				// wrapped.
				this.infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(this.context,session);
			} catch (RaltavikHttpException e) {
				throw new RaltavikServletException(e);
			}
            // The PC settings come from the session attribute "parametri_pc"; the cast yields null
            // when that attribute is absent.
            this.infoPC = (basePC)session.getAttribute("parametri_pc");
            baseWrapperInfo info;
            // The six-argument constructor is tried first. If the baseWrapperInfo class linked at
            // runtime lacks it, the NoSuchMethodError leads to the three-argument form, and the
            // wrapper then holds no session, context or request.
            try {
                info =  new baseWrapperInfo(this.logged_user, this.infoGlobali, this.infoPC, this.session, context, request);
            } catch(NoSuchMethodError e) {
                info = new baseWrapperInfo(this.logged_user, this.infoGlobali, this.infoPC);
            }
            this.myBaseInfo =info;
        } else {
            this.logged_user = null;
            this.infoGlobali = null;
            this.infoPC = null;
            this.myBaseInfo = null;
        }
	}

    /**
     * Builds the engine from the current DWR WebContext, so it can only run on a thread serving a
     * DWR call.
     */
    public Engine4ServletPolaris() throws RaltavikServletException {
        this(
            WebContextFactory.get().getServletContext(),
            WebContextFactory.get().getHttpServletRequest(),
            WebContextFactory.get().getHttpServletResponse()
        );
    }

    protected Connection getWebConnection() throws DbException {
        // The checkSession flag passed on is the negation of ifExpiredSessionError();
        // getDataConnection below does the same.
        return PolarisContext.getWebConnection(this.logged_user, this.context, !this.ifExpiredSessionError());
    }

    protected Connection getDataConnection() throws DbException {
        return PolarisContext.getDataConnection(this.logged_user, this.context, !this.ifExpiredSessionError());
    }

    protected String decodePassword(String password) {
        return PolarisContext.decodePassword(this.context, password);
    }

    protected void polarizeDocumentHead(Document document) {
        PolarisContext.polarizeDocumentHead(document, this.infoGlobali, this.logged_user, this.getClass(), this.context, this.infoPC, this.log, this.request, this.session);
    }

    /**
     * Appends a script at the end of the body. Its empty catch keeps the page script running when
     * fillLabels or the label arrays are not defined.
     */
    protected void polarizeDocumentEnd(Document document) {
        Body body = document.getBody();

        Script script = new Script();
        script.addElement("try{fillLabels(arrayLabelName,arrayLabelValue);} catch (e) {} \n");
        body.addElement(script);

    }

}
