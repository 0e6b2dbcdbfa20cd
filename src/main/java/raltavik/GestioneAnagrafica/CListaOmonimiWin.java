/*
 * Builds the popup that lists patients sharing surname, first name and birth date with those in
 * the request. Head includes and labels go in first. Then come a title bar, a six-column table
 * with one clickable row per matching record, a footer with a close button, and a script variable
 * with the match count. CAnag supplies the list of identifiers and then, one at a time, the
 * details of each record.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;

/**
 * Lista dei pazienti omonimi (stessi cognome, nome e data di nascita) di quello indicato nella
 * request (strCogn, strNome, strDataPaz); un click sulla riga chiama scegliOmonimo(iden).
 */
public class CListaOmonimiWin {

    /**
     * The constructor stamps the shared logger with this class and file name, so the caller's
     * logger instance is relabelled.
     */
    private CLogError m_log = null;

    public CListaOmonimiWin(CLogError log) {
        m_log = log;
        m_log.setClassName("raltavik.GestioneAnagrafica.CListaOmonimiWin");
        m_log.setFileName("CListaOmonimiWin.java");
    }

    public void buildHTML(classHeadHtmlObject head, Body body, baseUser user, HttpServletRequest request,
            ServletContext ctx, HttpSession session) {
        // A failure while adding head includes or labels is only logged, and the body is still
        // built, possibly without its styles, scripts or labels.
        try {
            head.addElement(classTabExtFiles.getIncludeString(user, "", "Default", ctx, request, session));
            head.addElement(classTabExtFiles.getIncludeString(user, "", this.getClass().getName(), ctx, request, session));
            head.addElement(new classJsObject().getArrayLabel("SL_ListaOmonimi", user));
        } catch (Exception e) {
            e.printStackTrace();
            m_log.writeError("raltavik.GestioneAnagrafica.CListaOmonimiWin.buildHTML(): " + e.getMessage());
        }

        String cogn = classStringUtil.checkNull(request.getParameter("strCogn"));
        String nome = classStringUtil.checkNull(request.getParameter("strNome"));
        String data = classStringUtil.checkNull(request.getParameter("strDataPaz"));

        body.addElement(new classTabHeaderFooter(new classLabelHtmlObject("", "", "titolo")).toString());

        StringBuffer tab = new StringBuffer("<TABLE class=\"classDataEntryTable\" id=\"oTable\">\n");
        // Header cells carry only label ids and no text of their own.
        tab.append("<TR><TH><LABEL id=\"lcogn\"></LABEL></TH><TH><LABEL id=\"lnome\"></LABEL></TH>")
           .append("<TH><LABEL id=\"ldata\"></LABEL></TH><TH><LABEL id=\"lsesso\"></LABEL></TH>")
           .append("<TH><LABEL id=\"lcod_fisc\"></LABEL></TH><TH><LABEL id=\"lcom_nasc\"></LABEL></TH></TR>\n");
        // One CAnag serves the whole loop: getData(0) is read right after each loadData, so every
        // row shows the record just loaded for that identifier.
        CAnag anag = new CAnag(user, m_log);
        ArrayList omonimi = anag.getIdenOmonimi(cogn, nome, data);
        for (int i = 0; i < omonimi.size(); i++) {
            anag.loadData(omonimi.get(i).toString(), 2);
            CAnagData d = anag.getData(0);
            // An identifier that yields no record is skipped, so the table can have fewer rows
            // than the list has identifiers.
            if (d == null)
                continue;
            tab.append("<TR class=\"classRow\" onClick=\"javascript:scegliOmonimo(").append(d.m_iIDEN).append(");\">")
               .append(cella(d.m_strCogn)).append(cella(d.m_strNome)).append(cella(d.m_strData))
               .append(cella(d.m_strSesso)).append(cella(d.m_strCodFisc)).append(cella(d.m_strComNasc))
               .append("</TR>\n");
        }
        tab.append("</TABLE>\n");
        body.addElement(tab.toString());

        classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
        footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
        footer.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:self.close();", "chiudi", "").toString());
        body.addElement(footer.toString());
        // The count is the size of the identifier list, skipped ones included; for example, 3
        // identifiers with one unreadable record give 2 rows and numeroOmonimi=3.
        body.addElement("<SCRIPT>var numeroOmonimi=" + omonimi.size() + ";</SCRIPT>\n");
    }

    /**
     * Ampersands are escaped before '<', so the '&' that the second replacement adds is not
     * escaped again; for example, "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String cella(String valore) {
        return "<TD>" + classStringUtil.checkNull(valore).replace("&", "&amp;").replace("<", "&lt;") + "</TD>";
    }
}
