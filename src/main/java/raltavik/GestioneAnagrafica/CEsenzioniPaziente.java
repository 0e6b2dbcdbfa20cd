/*
 * Writes into a given head and body the page listing a patient's exemptions. The head gets the
 * default and class-specific includes and the label array. Exemption rows are read by patient
 * iden, or, when iden_anag is not a number, one by one from the comma-separated iden list. Each
 * row's code and description are then looked up in the pathology exemption table. The body gets a
 * title bar, a table of code, description, start and end date, hidden fields with iden_anag and
 * the iden list shown, and a close button.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CEsenzPaziente;
import raltavik.a_sql.CEsenzPazienteData;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabEsenzioniPatologia;
import raltavik.a_sql.CTabEsenzioniPatologiaData;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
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
 * Elenco delle esenzioni (ESENZIONI_PAZIENTE con la descrizione da TAB_ESENZIONI_PATOLOGIA) del
 * paziente iden_anag; per un paziente non ancora registrato quelle con gli iden in
 * esenzioni_paziente_iden (separati da virgola).
 */
public class CEsenzioniPaziente {

    /**
     * The caller's log object; the constructor retags it with this class and file name, which
     * stays in effect for the caller.
     */
    private CLogError m_log = null;

    public CEsenzioniPaziente(CLogError log) {
        m_log = log;
        m_log.setClassName("raltavik.GestioneAnagrafica.CEsenzioniPaziente");
        m_log.setFileName("CEsenzioniPaziente.java");
    }

    /**
     * head and body must already exist, because the method only adds elements to them and returns
     * nothing.
     */
    public void buildHTML(classHeadHtmlObject head, Body body, baseUser user, CDataBaseIX db, HttpServletRequest request,
            baseGlobal global, ServletContext ctx, HttpSession session) {
        try {
            head.addElement(classTabExtFiles.getIncludeString(user, "", "Default", ctx, request, session));
            head.addElement(classTabExtFiles.getIncludeString(user, "", this.getClass().getName(), ctx, request, session));
            head.addElement(new classJsObject().getArrayLabel("SL_EsenzioniPaziente", user));
        } catch (Exception e) {
            e.printStackTrace();
            m_log.writeError("raltavik.GestioneAnagrafica.CEsenzioniPaziente.buildHTML(): " + e.getMessage());
        }

        String idenAnag = classStringUtil.checkNull(request.getParameter("iden_anag"));
        String idenEsenzioni = classStringUtil.checkNull(request.getParameter("esenzioni_paziente_iden"));
        ArrayList esenzioni = new ArrayList();
        try {
            CEsenzPaziente ep = new CEsenzPaziente(db);
            // Only an all-digit iden_anag selects the per-patient query; an empty or non-numeric
            // one falls back to the iden list, as for a patient not yet registered.
            if (idenAnag.matches("\\d+")) {
                ep.loadData(Integer.parseInt(idenAnag), CEsenzPaziente.C_IDENANAG);
                esenzioni.addAll(ep.getData());
            } else {
                // Each entry is trimmed and skipped unless it is all digits: " 12, ,x,7" loads
                // rows for 12 and 7 only. The same CEsenzPaziente serves every load, and its
                // getData is added to esenzioni right after each one.
                String[] lista = idenEsenzioni.split(",");
                for (int i = 0; i < lista.length; i++) {
                    if (lista[i].trim().matches("\\d+")) {
                        ep.loadData(Integer.parseInt(lista[i].trim()), CEsenzPaziente.C_IDEN);
                        esenzioni.addAll(ep.getData());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            m_log.writeError("raltavik.GestioneAnagrafica.CEsenzioniPaziente.buildHTML(): " + e.getMessage());
            // A failed load stops the page here: the body gets no title, table, hidden fields or
            // footer, only the head elements added above.
            return;
        }

        body.addElement(new classTabHeaderFooter(new classLabelHtmlObject("", "", "titolo")).toString());

        StringBuffer tab = new StringBuffer("<TABLE class=\"classDataEntryTable\" id=\"oTable\">\n");
        tab.append("<TR><TH><LABEL id=\"lcodice\"></LABEL></TH><TH><LABEL id=\"ldescr\"></LABEL></TH>")
           .append("<TH><LABEL id=\"ldata_inizio\"></LABEL></TH><TH><LABEL id=\"ldata_fine\"></LABEL></TH></TR>\n");
        StringBuffer iden = new StringBuffer();
        CTabEsenzioniPatologia tabEsenzioni = new CTabEsenzioniPatologia(db);
        for (int i = 0; i < esenzioni.size(); i++) {
            CEsenzPazienteData d = (CEsenzPazienteData) esenzioni.get(i);
            String codice = "", descr = "";
            try {
                // Looked up for each row; on an empty result or an exception, the code and
                // description cells stay empty and the row is still written.
                tabEsenzioni.loadData(d.f_iIDEN_ESENZIONE);
                if (tabEsenzioni.getData().size() > 0) {
                    CTabEsenzioniPatologiaData t = tabEsenzioni.getData(0);
                    codice = t.f_strCOD_ESENZIONE;
                    descr = t.f_strDESCR;
                }
            } catch (Exception e) {
                m_log.writeError("raltavik.GestioneAnagrafica.CEsenzioniPaziente.buildHTML(): " + e.getMessage());
            }
            tab.append("<TR>").append(cella(codice)).append(cella(descr))
               .append(cella(d.f_strDATA_INIZIO)).append(cella(d.f_strDATA_FINE)).append("</TR>\n");
            // Builds the comma-separated iden list of the rows shown, with no leading comma: two
            // rows with iden 5 and 9 give 5,9.
            if (iden.length() > 0)
                iden.append(",");
            iden.append(d.f_iIDEN);
        }
        tab.append("</TABLE>\n");
        body.addElement(tab.toString());

        body.addElement(new classInputHtmlObject("hidden", "iden_anag", idenAnag).toString());
        // Holds the iden list of the rows actually listed, rebuilt above rather than copied from
        // the request.
        body.addElement(new classInputHtmlObject("hidden", "esenzioni_paziente_iden", iden.toString()).toString());

        classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
        footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
        footer.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:self.close();", "chiudi", "").toString());
        body.addElement(footer.toString());
    }

    /**
     * Wraps a value in a TD after checkNull, escaping & before < so the &lt; entity does not
     * become &amp;lt;: a<b&c gives a&lt;b&amp;c. > and quotes are left as they are.
     */
    private static String cella(String valore) {
        return "<TD>" + classStringUtil.checkNull(valore).replace("&", "&amp;").replace("<", "&lt;") + "</TD>";
    }
}
