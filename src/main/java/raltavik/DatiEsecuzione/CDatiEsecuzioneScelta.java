/*
 * Builds the HTML for the top frame of the execution-data page. The head gets the default and
 * class-specific includes plus the label array. The body holds two forms, both targeting the frame
 * named DatiEsecuzioneFrame. One posts to SL_DatiEsecuzione with hidden copies of the request
 * parameters and a filter clause. The other posts to scaricoInizio with the exam's NUM_PRE. The
 * header table with the menu links sits inside the first form. A failure in the includes only
 * loses the head; any failure while building the body replaces it with a plain error message.
 */
package raltavik.DatiEsecuzione;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CFiltriDati;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.ISQLException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CDatiEsecuzioneScelta {
    private CLogError log = null;

    // COSTRUTTORI ========================================
    public CDatiEsecuzioneScelta() {

    }

    /**
     * buildHTML() writes to this log straight away, so it must be non-null; the no-argument
     * constructor leaves it null.
     */
    public CDatiEsecuzioneScelta(final CLogError _log) {
        log = _log;
    }

    public String buildHTML(baseUser _logged_user, HttpServletRequest _request, baseGlobal _v_globali, ServletContext _context, HttpSession _session) {
        // These setters change the CLogError handed in by the caller, so later entries on it carry
        // this class's name.
        log.setClassName("raltavik.DatiEsecuzione.CDatiEsecuzioneScelta");
        log.setFileName("CDatiEsecuzioneScelta.java");
        log.writeLog("Inizio costruzione pagina CDatiEsecuzioneScelta", 0);

        return write_frame(_logged_user, _context, _request, _v_globali, _session);
    }

    /**
     * Creazione dell' Header della Pagina Html
     *
     * @return stringa Html dell' header
     */
    private String creaHeader() {
        // Returns a fixed table: an empty label with id titolo and three menu anchors that call
        // the JavaScript functions named in their href, all emitted with no text of their own.
        String strHeader = "";

        try {
            strHeader = "<table cellpadding='0' cellspacing='0' class='classTabHeader'><tr>";
            strHeader += "<td class='classTabHeaderSx'></td>\n";
            strHeader += "<td class='classTabHeaderMiddle'>\n";
            strHeader += "<label id='titolo'></label></td>\n";
            strHeader += "<td class='classTabHeaderMiddle'>\n";
            strHeader += "<div id='menuDDcontainer'>\n";
            strHeader += "<div id='menuDD' class=''><a id='lr' href='javascript:libretto_radiologico();'></a></div>\n";
            strHeader += "<div id='menuDD' class=''><a id='sm' href='javascript:scarico_materiale();'></a></div>\n";
            strHeader += "<div id='menuDD' class=''><a id='st' href='javascript:scheda_tecnica();'></a></div>\n";
            strHeader += "</div></td>\n";
            strHeader += "<td class='classTabHeaderDx'></td>\n";
            strHeader += "</tr>\n";
            strHeader += "</table>\n";
        } catch (Exception E) {
            E.printStackTrace();
            log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzioneScelta.creaHeader(): " + E.getMessage());
        }

        return strHeader;
    }

    private String write_frame(baseUser _logged_user, ServletContext _context, HttpServletRequest _request, baseGlobal _v_globali, HttpSession _session) {
        Document doc = new Document();

        // includere tutti i js necessari
        try {
            classHeadHtmlObject hh = new classHeadHtmlObject();
            // Two include sets are added: the one keyed "Default" and the one keyed by this
            // class's fully qualified name.
            hh.addElement(classTabExtFiles.getIncludeString(_logged_user, "", "Default", _context, _request, _session));
            hh.addElement(classTabExtFiles.getIncludeString(_logged_user, "", this.getClass().getName(), _context, _request, _session));
            doc.setHead(hh);
        } catch (Exception E2) {
            E2.printStackTrace();
            log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzioneScelta.write_frame(): errore include css, js: " + E2.getMessage());
        }

        // Settare i Labels
        try {
            classJsObject j = new classJsObject();
            doc.appendHead(j.getArrayLabel("CDatiEsecuzioneScelta", _logged_user));
            // On load the body passes arrayLabelName and arrayLabelValue to fillLabels, after the
            // label script for "CDatiEsecuzioneScelta" has been appended to the head.
            String onload = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";
            Body bd = new Body();
            bd.addAttribute("onLoad", onload);
            bd.addAttribute("class", "body");

            final classFormHtmlObject form1 = new classFormHtmlObject("form", "SL_DatiEsecuzione", "POST", "DatiEsecuzioneFrame");
            // Each hidden field copies a request parameter as it is, so a missing parameter is
            // passed on with whatever value classInputHtmlObject gives to null.
            form1.appendSome(new classInputHtmlObject("hidden", "provenienza", _request.getParameter("provenienza")));
            form1.appendSome(new classInputHtmlObject("hidden", "iden_esame", _request.getParameter("iden_esame")));
            form1.appendSome(new classInputHtmlObject("hidden", "iden_anag", _request.getParameter("iden_anag")));
            form1.appendSome(new classInputHtmlObject("hidden", "sorgente", _request.getParameter("sorgente")));

            // A missing or non-numeric TIPODB init parameter throws here and ends in the error
            // body below.
            CFiltri filtri = new CFiltri(_logged_user, (Integer.parseInt(_context.getInitParameter("TIPODB"))));
            CFiltriDati filtro_dati = new CFiltriDati();
            try {
                filtri.loadData(_logged_user.login);
                // If loading the filters fails, filtro_dati stays a fresh CFiltriDati and the page
                // is still built with its default values.
                filtro_dati = filtri.getDataFilter(2);
            } catch (ISQLException _ex) {
                _ex.printStackTrace();
                log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzioneScelta.write_frame(): load filtri " + _ex.getMessage());
            }

            // Builds a form-encoded where clause, with '+' for spaces and %3D for '='; e.g.
            // iden_anag 55 and LASTVALUECHAR "'A','B'" give "where+iden_anag+%3D+55
            // and+reparto+in+('A','B')", with a literal space before "and".
            form1.appendSome(new classInputHtmlObject("hidden", "hidWhere", "where+iden_anag+%3D+" + _request.getParameter("iden_anag") + " and+reparto+in+(" + filtro_dati.m_strLASTVALUECHAR + ")"));

            final classFormHtmlObject form2 = new classFormHtmlObject("form_sc_mat", "scaricoInizio", "POST", "DatiEsecuzioneFrame");
            //recuperare il num_ pre dalla classe CEsami
            CEsaInfo ei = null;
            CEsami esami = null;
            esami = new CEsami(_logged_user, _context);
            // iden_esame must be a valid integer; null or non-numeric input throws and the error
            // body is used.
            esami.loadData(Integer.parseInt(_request.getParameter("iden_esame")));

            // Only the first loaded exam is read, and its NUM_PRE goes into the second form.
            ei = esami.getData(0);
            form2.appendSome(new classInputHtmlObject("hidden", "NUM_PRE", String.valueOf(ei.m_iNUM_PRE)));

            form1.appendSome(creaHeader());
            // form2 is added to the body before form1, and the header table travels inside form1.
            bd.addElement(form2.toString());
            bd.addElement(form1.toString());
            classJsObject.setNullContextMenuEvent(bd, _logged_user);
            doc.setBody(bd);
        } catch (Exception x) {
            x.printStackTrace();
            log.writeError("raltavik.DatiEsecuzione.CDatiEsecuzioneScelta.write_frame(): setNullContextMenuEvent " + x.getMessage());
            // Any exception in the block, not only one from setNullContextMenuEvent, lands here
            // and replaces the whole body.
            Body bdErr = new Body();
            bdErr.addElement("Errore nella costruzione della pagina");
            doc.setBody(bdErr);
        }

        return doc.toString();
    }
}
