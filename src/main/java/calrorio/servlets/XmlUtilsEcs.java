/*
 * Converts between ECS and JDOM documents; the ECS-to-JDOM path renders ECS output into a
 * DOMFactory, builds a W3C DOM from it and then a JDOM tree.
 */
package calrorio.servlets;

import java.io.IOException;

import calrorio.utils.XmlUtils;

import org.apache.ecs.factory.DOMFactory;
import org.apache.ecs.html.Html;
import org.jdom.Document;
import org.jdom.input.DOMBuilder;

public class XmlUtilsEcs extends XmlUtils {

    public static org.jdom.Document getJDomDocumentFromEcsDocument( org.apache.ecs.Document ecsDoc) {
        DOMFactory factory = new DOMFactory();
        ecsDoc.output(factory.getOutputStream());
        org.w3c.dom.Document domDoc = factory.createDOM();
        DOMBuilder builder = new DOMBuilder();
        return builder.build(domDoc);
    }

    public static org.apache.ecs.Document getEcsDocumentFromJDomDocument(final Document doc) throws IOException {
        org.apache.ecs.Document ecsDoc=new org.apache.ecs.Document();
        // detachRootElement takes the root out of the caller's document, which is left without
        // one; the root's serialised text is wrapped in a new Html element.
        String xml_doc=getJDomContentAsString(doc.detachRootElement());
        ecsDoc.setHtml(new Html(xml_doc));
        return ecsDoc;
    }

}
