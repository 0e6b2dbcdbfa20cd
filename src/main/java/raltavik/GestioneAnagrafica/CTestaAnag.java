/*
 * Builds the header strip of the patient record page. After the head includes, it loads the
 * patient named by hIdenAnag. When there is no identifier or no record is found, it fills the same
 * fields from the parameters the record form sent. The values are escaped and joined into one
 * title line, and the patient identifier goes into a script variable for the page.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;

/**
 * Testata della scheda anagrafica: cognome, nome, data di nascita, sesso e codice fiscale del
 * paziente hIdenAnag (da ANAG) o, per un paziente nuovo, dei dati inviati dalla scheda.
 */
public class CTestaAnag {

    private CLogError m_log = null;
    private baseUser logged_user = null;
    private CContextParam tipi_com = null;

    public CTestaAnag(CLogError log, baseUser user, CContextParam tipi_com) {
        this.m_log = log;
        this.m_log.setClassName("raltavik.GestioneAnagrafica.CTestaAnag");
        this.m_log.setFileName("CTestaAnag.java");
        this.logged_user = user;
        this.tipi_com = tipi_com;
    }

    public void buildHTML(classHeadHtmlObject head, Body body, baseUser user, HttpServletRequest request,
            ServletContext ctx, HttpSession session) {
        // A failure here is logged, and building goes on without the include or labels.
        try {
            head.addElement(classTabExtFiles.getIncludeString(user, "", "Default", ctx, request, session));
            head.addElement(classTabExtFiles.getIncludeString(user, "", this.getClass().getName(), ctx, request, session));
            head.addElement(new classJsObject().getArrayLabel("SL_TestaAnag", user));
        } catch (Exception e) {
            e.printStackTrace();
            m_log.writeError("raltavik.GestioneAnagrafica.CTestaAnag.buildHTML(): " + e.getMessage());
        }

        CAnagData dati = null;
        String idenAnag = classStringUtil.checkNull(request.getParameter("hIdenAnag"));
        // Only a non-empty hIdenAnag triggers a database read; otherwise dati stays null and the
        // fallback below runs.
        if (!idenAnag.equals("")) {
            CAnag anag = new CAnag(user, m_log);
            anag.loadData(idenAnag, 2);
            dati = anag.getData(0);
        }
        // This branch is also taken when loadData finds no record for the identifier, so an
        // unknown id shows the submitted values instead of failing.
        if (dati == null) {
            dati = new CAnagData();
            dati.m_strCogn = classStringUtil.checkNull(request.getParameter("strCogn"));
            dati.m_strNome = classStringUtil.checkNull(request.getParameter("strNome"));
            dati.m_strData = classStringUtil.checkNull(request.getParameter("strDataPaz"));
            dati.m_strSesso = classStringUtil.checkNull(request.getParameter("hSesso"));
            dati.m_strCodFisc = classStringUtil.checkNull(request.getParameter("strCodiceFisc"));
        }

        // Fields are joined as "surname name - date - sex - code", for example "A B - C - D - E".
        // Empty fields keep their separators, for example "A B -  -  - ".
        String testo = testo(dati.m_strCogn) + " " + testo(dati.m_strNome) + " - "
                + testo(dati.m_strData) + " - " + testo(dati.m_strSesso) + " - " + testo(dati.m_strCodFisc);
        body.addElement(new classTabHeaderFooter(new classLabelHtmlObject("", "", "titolo").toString() + "&nbsp;" + testo).toString());
        // The variable is an empty string whenever the record has no positive identifier, and
        // otherwise holds that identifier as text.
        body.addElement("<SCRIPT>var idenAnagTesta='" + (dati.m_iIDEN > 0 ? String.valueOf(dati.m_iIDEN) : "") + "';</SCRIPT>\n");
    }

    /**
     * Same escaping order as the row cells of the homonym list: '&' first, then '<', so no entity
     * is escaped twice.
     */
    private static String testo(String valore) {
        return classStringUtil.checkNull(valore).replace("&", "&amp;").replace("<", "&lt;");
    }
}
