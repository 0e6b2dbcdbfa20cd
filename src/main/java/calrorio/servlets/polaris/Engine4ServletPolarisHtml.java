/*
 * HTML engine built around an ECS Document. The request-based constructor prepares the head and
 * title, and output appends the closing script before writing the page. When the session has
 * expired, the page built by CSessionError is written instead.
 */
package calrorio.servlets.polaris;

import raltavik.winbuild.CSessionError;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.RaltavikServletException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Title;

public abstract class Engine4ServletPolarisHtml extends Engine4ServletPolaris {

    protected final Document doc;

    public Engine4ServletPolarisHtml(
        ServletContext context, HttpServletRequest request, HttpServletResponse response
    ) throws RaltavikServletException {
        super(context, request, response);
        this.doc = new Document();
        this.polarizeDocumentHead(this.doc);
        // getTitle runs from the constructor, before any subclass field initializers, so overrides
        // must not rely on subclass instance fields. The title gets the id "lblTitle".
        this.doc.setTitle((Title)this.getTitle().setID("lblTitle"));
    }

    /**
     * The DWR constructor leaves the document without head setup or title.
     */
    public Engine4ServletPolarisHtml() throws RaltavikServletException {
        super();
        this.doc = new Document();
    }

    public abstract Title getTitle();

    public void output() throws IOException {
        polarizeDocumentEnd(this.doc);
        this.outputHtml(this.doc);
    }

    public void outputSessionError() throws IOException {
        this.outputHtml(CSessionError.buildHTML());
    }

}
