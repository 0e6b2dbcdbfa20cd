/*
 * Writes an HTML 4.0 Transitional frameset that splits the execution-data page into two rows. The
 * first row is 23 pixels high and loads SL_DatiEsecuzioneScelta; the second takes the remaining
 * height and loads SL_DatiEsecuzione. Both receive the same four request parameters, URL-encoded.
 * Without an existing session the session-error HTML is written instead. If the log cannot be
 * created the response is closed empty.
 */
package raltavik.DatiEsecuzione;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class SL_DatiEsecuzioneFrameset extends HttpServlet {

    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;

    /**
     * Initializes the servlet.
     */
    public void init(final ServletConfig config) throws javax.servlet.ServletException {
        super.init(config);
        sConfig = config;
        context = sConfig.getServletContext();
    }

    /**
     * Destroys the servlet.
     */
    public void destroy() {
    }

    private void getVarContextSession() {
        logged_user = (new CVarContextSession(session, context)).getBaseUser();
    }

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CLogError log = null;
        // This local session and the logged_user below are what the request uses, so the request
        // handling does not depend on shared instance state.
        HttpSession session = request.getSession(false);
        if (session == null) {
            out.println(CSessionError.buildHTML());
            out.close();
        } else {
            baseUser logged_user = (new CVarContextSession(session, context)).getBaseUser();
            try {
                // If this constructor throws, log is still null in the catch, so nothing is logged
                // and the response ends with no body.
                log = new CLogError(logged_user.db.getWebConnection(), request, "SL_DatiEsecuzioneFrameset", logged_user.login);
            } catch (Exception _exc) {
                _exc.printStackTrace();
                if (log != null) {
                    log.writeError("raltavik.DatiEsecuzione.SL_DatiEsecuzioneFrameset.processRequest " + _exc.getMessage());
                }
                out.close();
                return;
            }
            log.setClassName("raltavik.DatiEsecuzione.SL_DatiEsecuzioneFrameset");
            log.setFileName("SL_DatiEsecuzioneFrameset.java");
            log.writeLog("Inizio della costruzione del frameset HTML per SL_DatiEsecuzioneFrameset", 0);
            CUtility.datiFormLog("SL_DatiEsecuzioneFrameset", request, log);
            creaPaginaHtml(out, request.getParameter("iden_esame"), request.getParameter("iden_anag"), request.getParameter("provenienza"), request.getParameter("sorgente"), log);
            out.close();
        }
    }

    private void creaPaginaHtml(PrintWriter writer, String strIdenEsame, String strIdenAnag, String strProvenienza, String strSorgente, CLogError log) {
        try {
            Document doc = null;
            classHeadHtmlObject hh = null;
            Title title = null;
            classFrameHtmlObject f = null;
            doc = new Document();
            doc.setDoctype(new Doctype.Html40Transitional());
            title = new Title("Dati Esecuzione");
            hh = new classHeadHtmlObject();
            hh.addElement(title);
            hh.addElement(new classMetaHtmlObject());

            doc.setHead(hh);
            // "23, *" gives the first row 23 pixels and the second row all the remaining height.
            classFramesetHtmlObject idenpg = new classFramesetHtmlObject("23, *", "", "NO", "0");
            idenpg.addAttribute("framespacing", "0");
            idenpg.addAttribute("id", "oFramesetDatiEsecuzione");

            // The lower frame's name, DatiEsecuzioneFrame, is the target of both forms built by
            // CDatiEsecuzioneScelta, so their posts reload the lower row and leave the top row in
            // place.
            f = new classFrameHtmlObject("DatiEsecuzioneSceltaFrame", "SL_DatiEsecuzioneScelta?iden_esame=" + encodeParam(strIdenEsame) + "&iden_anag=" + encodeParam(strIdenAnag) + "&provenienza=" + encodeParam(strProvenienza) + "&sorgente=" + encodeParam(strSorgente), "NO");
            f.setNoResize(true);
            idenpg.appendSome(f);
            f = new classFrameHtmlObject("DatiEsecuzioneFrame", "SL_DatiEsecuzione?iden_esame=" + encodeParam(strIdenEsame) + "&iden_anag=" + encodeParam(strIdenAnag) + "&provenienza=" + encodeParam(strProvenienza) + "&sorgente=" + encodeParam(strSorgente), "NO");
            f.setNoResize(true);
            idenpg.appendSome(f);

            // The frameset is turned into a string and wrapped as the Html element's content,
            // replacing a body.
            doc.setHtml(new Html(idenpg.toString()));
            writer.println(doc.toString());
        } catch (Exception _exc_2) {
            _exc_2.printStackTrace();
            // Failures are recorded through writeLog at level 3 rather than writeError, and the
            // client receives no page.
            log.writeLog("raltavik.DatiEsecuzione.SL_DatiEsecuzioneFrameset.processRequest " + _exc_2, 3);
        }

    }

    /**
     * String.valueOf turns a null parameter into the text "null", so a missing value is sent on as
     * "null". Encoding uses UTF-8, e.g. "12 3" becomes "12+3" and "a&b" becomes "a%26b".
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }
}
