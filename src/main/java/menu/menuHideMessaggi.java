/*
 * Answers GET and POST alike with the same minimal HTML 4.0 Transitional page: a blank title, one
 * stylesheet link, a meta element and an empty white body. The request's parameters are not read
 * and nothing in the output depends on the request.
 */
package menu;

import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * <p>Titolo: PannelloMessaggi</p>
 * <p>Descrizione: Finestra minimale per visualizzare messaggi di
 * stato in un frame hidden</p>
 */
public class menuHideMessaggi extends HttpServlet {
  private HttpSession session = null;
  private ServletConfig sConfig = null;
  private Document doc = null;
  private ServletContext context = null;

  @Override
  public void init(ServletConfig config) throws ServletException {
    // Passing the config to the superclass lets the inherited config and context accessors work.
    super.init(config);
    sConfig = config;
    context = sConfig.getServletContext();
  }

  public void destroy() {
  }

  //elabora generica
  protected void doElabora(HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException {
    // The content type is set before getWriter is called, because the writer's encoding is fixed
    // from that point.
    res.setContentType("text/html");
    PrintWriter out = res.getWriter();
    // With false, no new session is created, so this is null when the client has none.
    session = req.getSession(false);

    creaPaginaHtml(out);
    return;
  }

  //Process the HTTP Get request
  protected void doGet(HttpServletRequest req, HttpServletResponse res) throws
      ServletException, IOException {
    doElabora(req, res);
  }

  //Process the HTTP Post request
  protected void doPost(HttpServletRequest req, HttpServletResponse res) throws
      ServletException, IOException {
    doElabora(req, res);
  }

  //Crea pagina html full frame
  private void creaPaginaHtml(PrintWriter out) {
    Object cssBase = null;
    Object cssIF1 = null;
    Object cssIF2 = null;
    Object cssIF3 = null;
    Object jsScript = null;
    // This local document shadows the field of the same name and is built afresh on every call.
    Document doc = new Document();
    doc.setDoctype(new Doctype.Html40Transitional());
    doc.setTitle(new Title(" "));
    classHeadHtmlObject hdHtml = new classHeadHtmlObject();
    hdHtml.addCssLink("std/css/normalBody.css");

    hdHtml.addElement(new classMetaHtmlObject());
    doc.setHead(hdHtml);
    Body body = new Body();
    body.setBgColor("#FFFFFF");
    doc.setBody(body);
    // The whole page is rendered into one string and printed, and the writer is left for the
    // container to close.
    out.println(doc.toString());
  }
}
