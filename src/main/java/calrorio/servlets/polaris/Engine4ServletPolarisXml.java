package calrorio.servlets.polaris;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.RaltavikServletException;

import org.jdom.Document;
import org.jdom.Element;

public abstract class Engine4ServletPolarisXml extends Engine4ServletPolaris {

    protected final Document doc;

    public Engine4ServletPolarisXml(
        ServletContext context, HttpServletRequest request, HttpServletResponse response
    ) throws RaltavikServletException {
        super(context, request, response);
        this.doc = new Document();
    }

    /**
     * Genera l'output XML.
     */
    public void output() throws IOException {
        this.outputXml(this.doc);
    }

    /**
     * Genera l'output XML quando la sessione &egrave; scaduta.
     */
    public void outputSessionError() throws IOException {
        // Replaces the root element, so anything work() put in doc is dropped.
        this.doc.setRootElement(
            this.getError("", "Sessione richiesta, ma scaduta o non presente")
        );
        this.output();
    }

    /**
     * Genera l'elemento XML per un errore.
     * 
     * @param code         Il codice dell'errore.
     * @param message      Il messaggio associato all'errore.
     * @return              Un nuovo elemento XML con il codice dell'errore.
     */
    protected Element getError(String code, String message) {
        // With code "" and message "M" this builds
        // <RESPONSE><ERROR><CODICE></CODICE><MESSAGGIO>M</MESSAGGIO></ERROR></RESPONSE>. The
        // session error uses an empty code.
        Element response = new Element("RESPONSE");
        Element errorElement = new Element("ERROR");
        errorElement.addContent(new Element("CODICE").addContent(code));
        errorElement.addContent(new Element("MESSAGGIO").addContent(message));
        response.addContent(errorElement);
        return response;
    }

}
