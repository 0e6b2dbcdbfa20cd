/*
 * Builds, as one HTML string, the page for inserting or editing an exam row. The constructor
 * stores the request context and the user, and takes db from that user. write() then creates a
 * Document and a POST form named form_esa, and adds hidden fields for the operation, iden, cod_dec
 * and registrazione. It asks each section object (Esami, Esami_parti_del_corpo,
 * Esami_preparazione, Esami_cdc, statistics, external codes, structured report, CTabEsaMN) for its
 * HTML and appends the results in page order, followed by a button bar. The head receives the
 * external includes, the script built by filtro_cdc() and the label-array script, and a second
 * form for CodMinServlet follows the main one in the body.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.dbConnections;
import raltavik.util.classTagScript;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Classe EsamiLayout la classe che compone la pagina delle riga
 * Esami
 */
public class EsamiLayout {

    /**
     * Head element; it is created and filled only inside write().
     */
    private classHeadHtmlObject testata = null;
    /**
     * Replaced by a new Document on every write() call and handed to Esami_cdc before its head and
     * body are set.
     */
    private Document document = null;
    private classFormHtmlObject form = null;
    private dbConnections db = null;
    /**
     * Exam row identifier; it is passed to every section and written to the hidden field iden, and
     * it stays 0 when the no-argument constructor is used.
     */
    private int getIden = 0;
    /**
     * Compared case-insensitively with "INS" and "MOD" to choose the header labels and the initial
     * focus.
     */
    private String getOperazione = null;
    /**
     * Passed through unchanged to the sections that take it.
     */
    private String registrazione = null;
    private baseUser logged_user = null;
    /**
     * write() replaces null with the empty string before this value reaches the hidden field
     * hcodice_dec and the sections.
     */
    private String cod_dec = null;
    /**
     * Only "S", in any case, turns on the CDC field lists, their onLoad filling and the
     * client-side check on idenCampi.
     */
    private String filtro_cdc = null;
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;

    /**
     * Leaves every field at its default value.
     */
    public EsamiLayout() {

    }

    /**
     * Stores everything write() needs; logged_user must not be null, because its db is read at
     * once.
     */
    public EsamiLayout(
        String cod_dec,
        int getIden,
        String getOperazione,
        String registrazione,
        baseUser logged_user,
        String filtro_cdc,
        HttpSession session,
        ServletContext context,
        HttpServletRequest request) {
        // The sections built with db receive this same dbConnections object, the one held by the
        // user.
        this.db = logged_user.db;
        this.getIden = getIden;
        this.getOperazione = getOperazione;
        this.registrazione = registrazione;
        this.logged_user = logged_user;
        this.cod_dec = cod_dec;
        this.filtro_cdc = filtro_cdc;
        this.session = session;
        this.context = context;
        this.request = request;
    }

    /**
     * Emits a JavaScript function filtro_cdc() with a constant result: "S" or "s" gives return
     * true, while null or any other value gives return false. write() puts it in the head so that
     * client scripts can ask which mode the page is in.
     */
    private String filtro_cdc() {
        String stringa = null;

        stringa = "function filtro_cdc(){\n";

        if (filtro_cdc != null && filtro_cdc.equalsIgnoreCase("S"))
            stringa += "return true;\n";
        else
            stringa += "return false;\n";

        stringa += "}\n\n";

        return stringa;
    }

    /**
     * Emits a JavaScript salva() function that works on document.form_esa: it validates required
     * inputs, copies checkbox and radio states into the hidden fields, and then submits the form;
     * each failed check shows an alert and returns before the submit.
     */
    private String salva() {
        String stringa = null;

        stringa = "function salva(){\n" + "reg = true;\n";

        stringa += "doc=document.form_esa; \n";

        //controllo obbligatorieta campi:
        stringa += "if (doc.cod_esa.value==\"\")\n";
        // Empty cod_esa is checked first, then empty descr; each check moves focus to the
        // offending field.
        stringa += "{\n";
        stringa += "    alert(ritornaJsMsg('el3'));\n";
        stringa += "    doc.cod_esa.focus();\n";
        stringa += "    return;\n";
        stringa += "}\n";
        stringa += "if (doc.descr.value==\"\")\n";
        stringa += "{\n";
        stringa += "    alert(ritornaJsMsg('el4'));\n";
        stringa += "    doc.descr.focus();\n";
        stringa += "    return;\n";
        stringa += "}\n";

        //fine controllo obbligatprieta

        stringa += "if (doc.tipo(0).checked)\n";
        // The first tipo radio button writes "M" into htipo and the second writes "O"; with
        // neither checked, the script alerts el2 and stops.
        stringa += "{\n";
        stringa += "    doc.htipo.value=\"M\";\n";
        stringa += "}\n";
        stringa += "else \n";
        stringa += "if (doc.tipo(1).checked)\n";
        stringa += "{\n";
        stringa += "    doc.htipo.value=\"O\";\n";
        stringa += "}\n";
        stringa += "else\n";
        stringa += "    {\n";
        stringa += "        alert(ritornaJsMsg('el2')); \n";
        stringa += "        return;\n";
        stringa += "    }\n";


        // A checked attivo box stores "N" in hattivo and an unchecked one stores "S".
        stringa += "if (doc.attivo.checked==1) \n";
        stringa += "    doc.hattivo.value=\"N\"\n";
        stringa += " else\n";
        stringa += "    doc.hattivo.value=\"S\"\n";

        // corpo collects one letter per checked body-part box, in the fixed order A through Y
        // shown below; for example, testa and torace checked give "AC".
        stringa += "corpo = \"\"\n";
        stringa += "if (doc.testa.checked==1)\n";
        stringa += "    corpo = corpo + \"A\";\n";
        stringa += "if (doc.collo.checked==1)\n";
        stringa += "    corpo = corpo + \"B\";\n";
        stringa += "if (doc.torace.checked==1)\n";
        stringa += "    corpo = corpo + \"C\";\n";
        stringa += "if (doc.add_inf.checked==1)\n";
        stringa += "    corpo = corpo + \"D\"\n";
        stringa += "if (doc.add_sup.checked==1)\n";
        stringa += "    corpo = corpo + \"E\"\n";
        stringa += "if (doc.spalla_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"F\"\n";
        stringa += "if (doc.spalla_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"G\"\n";
        stringa += "if (doc.avambr_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"H\";\n";
        stringa += "if (doc.avambr_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"I\";\n";
        stringa += "if (doc.gomito_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"L\";\n";
        stringa += "if (doc.gomito_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"M\";\n";
        stringa += "if (doc.braccio_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"N\";\n";
        stringa += "if (doc.braccio_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"O\";\n";
        stringa += "if (doc.polso_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"P\";\n";
        stringa += "if (doc.polso_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"Q\";\n";
        stringa += "if (doc.coscia_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"R\";\n";
        stringa += "if (doc.coscia_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"S\";\n";
        stringa += "if (doc.ginocc_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"T\";\n";
        stringa += "if (doc.ginocc_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"U\";\n";
        stringa += "if (doc.gamba_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"V\";\n";
        stringa += "if (doc.gamba_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"W\";\n";
        stringa += "if (doc.caviglia_dx.checked==1)\n";
        stringa += "    corpo = corpo + \"X\";\n";
        stringa += "if (doc.caviglia_sx.checked==1)\n";
        stringa += "    corpo = corpo + \"Y\";\n";

        // hcorpo is an empty string when no body-part box is checked.
        stringa += "doc.hcorpo.value = corpo;\n";

        // esame_di_servizio is encoded as "S" when checked and "N" otherwise.
        stringa += "if (doc.esame_di_servizio.checked==1)\n";
        stringa += "    doc.hesame_di_servizio.value=\"S\";\n";
        stringa += " else\n";
        stringa += "    doc.hesame_di_servizio.value=\"N\";\n";

        //devo controlloare che sia inserita la metodica
        stringa += "if(doc.metodica.value == ''){\n";
        stringa += "    alert(ritornaJsMsg('metodica_obbligatoria'));\n";
        stringa += "    doc.metodica.focus();\n";
        stringa += "    return;\n";
        stringa += "}\n";

        // In CDC mode, idenCampi receives the option codes of the right-hand list selCampiDx, and
        // an empty result blocks the submit.
        if (filtro_cdc != null && filtro_cdc.equalsIgnoreCase("S")) {
            stringa += "doc.idenCampi.value=getAllOptionCode(\"selCampiDx\");\n";

            // Se l'utente associare almeno un campo non registra
            stringa += "if(doc.idenCampi.value == ''){\n";
            stringa += "    alert(ritornaJsMsg('ins_almeno_un_cdc'));\n";
            stringa += "    return;\n";
            stringa += "}\n\n";
        }

        // registrazione is set to reg (true) only after every check has passed, immediately before
        // the submit.
        stringa += "doc.registrazione.value = reg;\n";
        stringa += "doc.submit(); \n";
        stringa += "alert(ritornaJsMsg('a4'));\n";
        stringa += "chiudi_ins_mod();\n";

        stringa += "}\n\n";

        return stringa;

    }

    /**
     * restituisce la pagina con i dati dell'esame
     * @return stringa con la pagina html
     */
    public String write() throws RaltavikHttpException {
        String stringa = null;
        String focus = null;

        classTagScript script_cdc = null;
        classInputHtmlObject hidden_cod_dec = null,
            hidden_registrazione = null;

        classFormHtmlObject form_codMin = null;

        classTabHeaderFooter testata1 = null;
        classTabHeaderFooter testata2 = null;
        Esami esami = null;
        Esami_preparazione prep = null;
        Esami_cdc esami_cdc = null;
        CCodiciEsterni esterni = null;
        Esami_refertoStd r_std = null;
        Esami_parti_del_corpo corpo = null;
        Esami_Statistiche stat = null;
        Esami_Stat_Raggr raggr = null;
        Esami_Stat_Tariffari tariffari = null;
        Esami_Stat_Cod_Stat cod_stat = null;
        CRefertoStrutturato strutturato = null;
        CTabEsaMN mn = null;

        // Normalised here so that the hidden field and every section receive a non-null code.
        if (cod_dec == null)
            cod_dec = "";

        // A fresh document on each call, so repeated write() calls do not stack head or body
        // content.
        document = new Document();

        // stringa is reused three times: first for this script, then for the onLoad code, then for
        // the label arrays.
        stringa = filtro_cdc();
        //crea script
        script_cdc = new classTagScript(stringa, "JavaScript");

        Title title = new Title();
        title.addAttribute("id", "title");

        Body body = new Body();
        body.addAttribute("class", "body");

        // Only an insert puts the cursor on cod_esa, the field that salva() validates first.
        if (getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
            focus = "document.form_esa.cod_esa.focus();";

        // The onLoad sequence fills the labels, then in CDC mode both select lists, then runs
        // tutto_schermo(), and finally applies the focus code.
        stringa = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";

        if (filtro_cdc != null && filtro_cdc.equalsIgnoreCase("S"))
            stringa +=
                "fill_select('selCampiSx',arrayCampoOrdine,arrayCampoSx);"
                    + "fill_select('selCampiDx',arrayCampoOrdineDx,arrayCampoDx);";

        stringa += "tutto_schermo();";

        body.addAttribute("onLoad", stringa + focus);

        //crea l'oggetto per la tabella degli array delle label
        classJsObject classjs = new classJsObject();
        // stringa now holds the label-array script for TabEsamiServlet; it is not overwritten
        // again and goes into the head further down.
        stringa =
            classjs.getArrayLabel("TabEsamiServlet", this.logged_user);

        // The name form_esa must match document.form_esa used by the onLoad focus and the salva()
        // script; the form posts to TabEsamiServlet in window winTabEsa.
        form = new classFormHtmlObject("form_esa", "TabEsamiServlet", "POST", "winTabEsa");

        // hop carries the operation back to the servlet, and iden is sent as a decimal string, for
        // example 0 becomes "0".
        classInputHtmlObject ih = new classInputHtmlObject("hidden", "hop", getOperazione);
        form.appendSome(ih);

        ih = new classInputHtmlObject("hidden", "iden", String.valueOf(getIden));
        form.appendSome(ih);

        hidden_cod_dec = new classInputHtmlObject("hidden", "hcodice_dec", cod_dec);
        form.appendSome(hidden_cod_dec);

        // Starts empty; the salva() script fills it before submitting.
        hidden_registrazione = new classInputHtmlObject("hidden", "registrazione", "");
        form.appendSome(hidden_registrazione);

        // Separate form with nine empty hidden fields, cod_min1 to cod_min9, posting to
        // CodMinServlet in winCodMin; it is appended after form_esa, not inside it.
        form_codMin = new classFormHtmlObject("form_cod_min", "CodMinServlet", "POST", "winCodMin");
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min1", ""));
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min2", ""));
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min3", ""));
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min4", ""));
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min5", ""));
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min6", ""));
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min7", ""));
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min8", ""));
        form_codMin.appendSome(new classInputHtmlObject("hidden", "cod_min9", ""));

        // Both titles toggle the same five layers (div, div2, div_p, div3 and div5); div_p is the
        // preparation layer built by Esami_preparazione.
        classLabelHtmlObject label_titolo_1 = new classLabelHtmlObject("", "", "label_titolo_1");
        label_titolo_1.addAttribute(
            "onClick",
            "javascript:ShowHideLayer('div');ShowHideLayer('div2');"
                + "ShowHideLayer('div_p');ShowHideLayer('div3');ShowHideLayer('div5');");

        classLabelHtmlObject label_titolo_2 = new classLabelHtmlObject("", "", "label_titolo_2");
        label_titolo_2.addAttribute(
            "onClick",
            "javascript:ShowHideLayer('div');ShowHideLayer('div2');"
                + "ShowHideLayer('div_p');ShowHideLayer('div3');ShowHideLayer('div5');");

        // MOD selects label_titolo_2 and INS selects label_titolo_1; setClasses below requires
        // getOperazione to be one of these two values.
        if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
            testata1 = new classTabHeaderFooter(label_titolo_2);

        if (getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
            testata1 = new classTabHeaderFooter(label_titolo_1);

        testata1.setClasses(
            "classTabHeader",
            "classTabFooterSx",
            "classTabHeaderMiddleTitle",
            "classTabFooterDx");

        // Only Esami receives testata1; the other sections build their own headers.
        esami = new Esami(testata1, cod_dec, logged_user, getIden, getOperazione, registrazione);
        corpo =
            new Esami_parti_del_corpo(
                cod_dec,
                logged_user,
                getIden,
                getOperazione,
                registrazione);
        prep = new Esami_preparazione(cod_dec, logged_user, getIden, getOperazione, registrazione);

        // Esami_cdc receives the shared document and the CDC filter flag in addition to the common
        // values.
        esami_cdc =
            new Esami_cdc(cod_dec, document, logged_user, getIden, getOperazione, registrazione, filtro_cdc);
        r_std = new Esami_refertoStd(cod_dec, logged_user, getIden, getOperazione, registrazione);

        // label_titolo_6 (insert) and label_titolo_7 (modify) toggle the four statistics layers
        // div_s to div_s4.
        classLabelHtmlObject label_titolo_6 = new classLabelHtmlObject("", "", "label_titolo_6");
        label_titolo_6.addAttribute("onClick", "javascript:ShowHideLayer('div_s');ShowHideLayer('div_s2');"
            + "ShowHideLayer('div_s3');ShowHideLayer('div_s4');");

        classLabelHtmlObject label_titolo_7 = new classLabelHtmlObject("", "", "label_titolo_7");
        label_titolo_7.addAttribute("onClick", "javascript:ShowHideLayer('div_s');ShowHideLayer('div_s2');"
            + "ShowHideLayer('div_s3');ShowHideLayer('div_s4');");

        if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
            testata2 = new classTabHeaderFooter(label_titolo_7);
        if (getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
            testata2 = new classTabHeaderFooter(label_titolo_6);

        testata2.setClasses(
            "classTabHeader",
            "classTabFooterSx",
            "classTabHeaderMiddleTitle",
            "classTabFooterDx");

        // The statistics, external-code and CTabEsaMN sections take only the operation, db and
        // iden; only Esami_Statistiche gets the testata2 header.
        stat = new Esami_Statistiche(testata2, getOperazione, db, getIden);
        esterni = new CCodiciEsterni(getOperazione, db, getIden);
        raggr = new Esami_Stat_Raggr(getOperazione, db, getIden);
        tariffari = new Esami_Stat_Tariffari(getOperazione, db, getIden);
        cod_stat = new Esami_Stat_Cod_Stat(getOperazione, db, getIden);
        strutturato = new CRefertoStrutturato(cod_dec, logged_user, getIden, getOperazione, registrazione);
        mn = new CTabEsaMN(getOperazione, db, getIden);

        // The order of the appends below is the order of the sections in the page. Any failure is
        // rethrown as RaltavikHttpException carrying only the message. The inner catch's exception is
        // caught again here and wrapped with the same message.
        try {
            //appendo tutti i layers
            form.appendSome(esami.write());
            form.appendSome(corpo.write());
            form.appendSome(prep.write());
            // The only section that needs the servlet context, request and session.
            form.appendSome(esami_cdc.write(context, request, session));
            form.appendSome(r_std.write());
            form.appendSome(stat.write());
            form.appendSome(raggr.write());
            form.appendSome(tariffari.write());
            form.appendSome(cod_stat.write());
            form.appendSome(esterni.write());
            form.appendSome(strutturato.write());
            form.appendSome(mn.write());

            // The button bar is appended after every section, so it ends the form; registra runs
            // the client salva() and chiudi runs chiudi().
            classTabHeaderFooter menu = new classTabHeaderFooter("&nbsp;");
            menu.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

            // classDivButton(String Container,String Class,String ref,String messaggio,String width)
            classDivButton b1 = new classDivButton("", "pulsante", "javascript:salva();", "registra", "");
            classDivButton b2 = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
            menu.addColumn("classButtonHeader", b1.toString());
            menu.addColumn("classButtonHeader", b2.toString());

            form.appendSome(menu.toString());

            try {
                //inserisco le testate
                testata = new classHeadHtmlObject();
                //aggiungo i file esterni da includere per questa pagina
                testata.addElement(
                    classTabExtFiles.getIncludeString(
                        logged_user,
                        "",
                        this.getClass().getName(),
                        context,
                        request,
                        session));

                document.appendHead(testata);
            } catch (Exception err) {
                err.printStackTrace();
                throw new RaltavikHttpException(err.getMessage());
            }

            // Head order is the external includes, then the filtro_cdc script, the title and the
            // label-array script.
            document.appendHead(script_cdc.toStringLanguage());

            document.setTitle(title);
            document.appendHead(stringa);

            // Applied to body before body is attached to the document.
            classJsObject.setNullContextMenuEvent(body, logged_user);

            document.setBody(body);

            // Both forms are appended after setBody so they land in the body, with form_esa first.
            document.appendBody(form.toString());
            document.appendBody(form_codMin.toString());
            return document.toString();
        } catch (Exception err) {
            err.printStackTrace();
            throw new RaltavikHttpException(err.getMessage());
        }
    }

}
