import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Interfaccia che definisce i metodi per la struttura del codice html.
 */

public interface IhtmlPageStructure {
	/**
	 * Every builder here except the two script methods can throw the checked RaltavikHttpException,
	 * so callers must catch or declare it.
	 */
	public Document creaDocumentoHtml() throws RaltavikHttpException;

	public Body creaBodyHtml() throws RaltavikHttpException;

	/**
	 * These return script text as a String and declare no checked exception.
	 */
	public String addBottomJScode();

	public String addTopJScode();

	public classHeadHtmlObject creaHeadHtml() throws RaltavikHttpException;

	public classMetaHtmlObject creaMetaHtml() throws RaltavikHttpException;

	public Title creaTitoloHtml() throws RaltavikHttpException;

}
