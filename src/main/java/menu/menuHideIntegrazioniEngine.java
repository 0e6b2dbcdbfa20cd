/*
 * Builds the HTML document of a hidden frame. creaDocumentoHtml sets an HTML 4.01 Transitional
 * doctype. It then adds a head made of title, meta and the include string, and a body holding only
 * the bottom script, which is empty. The constructor keeps the session, context and request and
 * refuses a session with no user, so later calls can rely on logged_user. The includes are looked
 * up by the class's own fully qualified name.
 */
package menu;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import rendaBex.classTabExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

import whale.core.Global;

import worklist.IworklistEngine;
import worklist.RaltavikWorklistException;

/**
 * Frame nascosto delle integrazioni: include gli script delle integrazioni configurati in
 * tabella dei file esterni per questa pagina (classTabExtFiles), con un body vuoto.
 */
public class menuHideIntegrazioniEngine implements IworklistEngine {

	private HttpSession mySession = null;
	private ServletContext myContext = null;
	private HttpServletRequest myRequest = null;
	private baseUser logged_user = null;

	public menuHideIntegrazioniEngine(HttpSession mySession, ServletContext myContext, HttpServletRequest myRequest) throws RaltavikWorklistException {
		this.mySession = mySession;
		this.myContext = myContext;
		this.myRequest = myRequest;
		// Resolving the user here makes construction fail early with RaltavikWorklistException,
		// since addTopJScode passes this user to the include lookup.
		this.logged_user = Global.getUser(mySession);
		if (this.logged_user == null)
			throw new RaltavikWorklistException("Sessione senza utente");
	}

	public Document creaDocumentoHtml() throws RaltavikWorklistException {
		Document doc = new Document();
		doc.setDoctype(new Doctype.Html401Transitional());
		doc.setHead(creaHeadHtml());
		doc.setBody(creaBodyHtml());
		return doc;
	}

	public Body creaBodyHtml() throws RaltavikWorklistException {
		Body body = new Body();
		body.addElement(addBottomJScode());
		return body;
	}

	public String addBottomJScode() {
		// Returns an empty string, so the body ends up with no content.
		return "";
	}

	public String addTopJScode() {
		// The lookup key comes from getClass, so a subclass would be looked up under its own name;
		// the second argument is always an empty string.
		return classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), myContext);
	}

	public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException {
		classHeadHtmlObject head = new classHeadHtmlObject();
		head.addElement(creaTitoloHtml().toString());
		head.addElement(creaMetaHtml().toString());
		head.addElement(addTopJScode());
		return head;
	}

	public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException {
		return new classMetaHtmlObject();
	}

	public Title creaTitoloHtml() throws RaltavikWorklistException {
		return new Title(" ");
	}
}
