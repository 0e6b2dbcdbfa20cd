package worklist;

import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Builds a worklist page in parts (document, body, head, meta, title); each builder can fail with
 * RaltavikWorklistException.
 */
public interface IworklistEngine {

    /**
     * Formatta con tags Html il contenuto della worklist fornendo un oggetto Document ECS
     */
    public Document creaDocumentoHtml() throws RaltavikWorklistException;

    /**
     * Formatta con tags Html i dati della worklist fornendo un oggetto Body della ECS
     */
    public Body creaBodyHtml() throws RaltavikWorklistException;

    /**
     *Restituisce il codice JS
     */
    public String addBottomJScode();
    /**
     * Counterpart of addBottomJScode; neither JS method declares a checked exception.
     */
    public String addTopJScode();

    /**
     *creo l'oggetto Head in formato Html
     */
    public classHeadHtmlObject creaHeadHtml() throws RaltavikWorklistException;

    /**
     *Crea il tag META della pagine della worklist
     * @return l'oggetto classmetaHtmlObject che definisce il tag META
     */
    public classMetaHtmlObject creaMetaHtml() throws RaltavikWorklistException;

    /**
     *Restituisce il tag TITLE della pagina
     * @return title
     */
    public Title creaTitoloHtml() throws RaltavikWorklistException;

}
