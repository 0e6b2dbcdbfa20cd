/*
 * Builds an HTML search page as a string: a grid of checkboxes, one per entry of
 * esami_ass.arr_metodiche, a free-text field and a two-way radio choice, all inside a POST form
 * with a title bar, a button footer and hidden fields. The full constructor reads the room,
 * machine and area ids, or a provenance id, from the request and loads the entries through
 * baseAssEsami. creaRicerca then calls the private row builders, which all reuse the same scratch
 * fields and lists, so they must not run concurrently on one instance. It finishes with a
 * generated script that turns the checked boxes into an SQL IN clause.
 */
package raltavik.Tabelle.associazione_esami;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * The Class CRicercaEsami.
 */
public class CRicercaEsami {
    
    /** The iden sala. */
    private int iden_sala = 0;

    /** The iden area. */
    private int iden_area = 0;

    /** The iden_pro. */
    private String iden_pro = "";

    /** The esami_ass. */
    private baseAssEsami esami_ass = null;

    /** The client_param. */
    private CClientParam client_param = null;

    /** The context_param. */
    private CContextParam context_param = null;

    /** The iden mac. */
    private int iden_mac = 0;

    /** The label. */
    private classLabelHtmlObject label = null;

    /** The td. */
    private classColDataTable td = null;

    /** The tr. */
    private classRowDataTable tr = null;

    /** The table ric. */
    private classDataTable tableRic = null;

    /** The in. */
    private classInputHtmlObject in = null;

    /** The form. */
    private classFormHtmlObject form = null;

    /** The lista righe. */
    private ArrayList listaRighe = new ArrayList();

    /** The lista colonne. */
    private ArrayList listaColonne = new ArrayList();

    /** The logged_user. */
    private baseUser logged_user = null;

    /** The numero_colonne. */
    private static int numero_colonne = 6;

    /** The context. */
    private ServletContext context = null;

    /** The session. */
    private HttpSession session = null;

    /** The request. */
    private HttpServletRequest request = null;
    
    /**
     * Set only by the full constructor, which also stamps it with this class name; the no-argument
     * constructor leaves it null.
     */
    private CLogError log = null;
    
    /**
     * Instantiates a new CRicercaEsami
     */
    public CRicercaEsami() {
        
    }
    
    /**
     * Instantiates a new CRicercaEsami
     *
     * @param p_logged_user the p_logged_user
     */
    public CRicercaEsami(CLogError log, baseUser p_logged_user, CClientParam p_client_param, 
            CContextParam p_context_param, HttpSession p_session, ServletContext p_context, 
            HttpServletRequest p_request) {
        context_param = p_context_param;
        client_param = p_client_param;	
        this.log = log;
        this.log.setClassName("raltavik.Tabelle.associazione_esami.CRicercaEsami");
        logged_user = p_logged_user;
        session = p_session;
        context = p_context;
        request = p_request;
        try {
            // The three ids are parsed in order, so a failure keeps any id parsed before it and
            // leaves the rest at 0. For example, if iden_sala parses but iden_mac does not,
            // iden_area stays 0 and the area-less branch is later used to build sub_select.
            iden_sala = Integer.parseInt(client_param.getParam("iden_sala"));
            iden_mac = Integer.parseInt(client_param.getParam("iden_mac"));
            iden_area = Integer.parseInt(client_param.getParam("iden_area"));
        } catch(Exception exc) {
            // Only read when an id is missing or not numeric; it may still be null, which later
            // reaches the hidden field as the text "null".
            iden_pro = request.getParameter("iden_pro");
        }
        esami_ass = new baseAssEsami(logged_user, iden_sala, iden_mac, iden_area, 
                client_param.getParam("metodica"));
        try {
            // A failure here is only logged, so the page is still built, with whatever the entry
            // lists then hold.
            esami_ass.metodica();
        } catch (RaltavikHttpException e) {
            e.printStackTrace();
            this.log.writeLog(e.getMessage(), 3);
        }
    }
    
    /**
     * Crea ricerca.
     *
     * @return the array list
     */
    private ArrayList creaRicercaMetodiche() {
        try {
            // The first row opens with a label cell, so every checkbox row below is shifted one
            // column right of it.
            label = new classLabelHtmlObject("", "", "metodica");
            td = new classColDataTable("TD", "", label);
            
        
            td.addAttribute("class", "classTdLabelNoWidth");
            td.addAttribute("width", "10%");
            listaColonne.add(td);
            
            // The inner loop at 180 reuses i and leaves it at the list size, or at 6 when there
            // are six entries or fewer. The i++ then ends this loop, so its body runs at most once
            // and produces at most two rows.
            for (int i = 0; i < esami_ass.arr_metodiche.size(); i++) {
                // The first row always has numero_colonne cells after the label. For example, with
                // 4 entries it gets 4 checkboxes and 2 empty padding cells.
                for(int i1 = 0; i1 < numero_colonne; i1++) {
                    if(i1 < esami_ass.arr_metodiche.size()) {
                        in = new classInputHtmlObject("checkbox", esami_ass.arr_metodiche.get(i1).toString(), "");
                        label = new classLabelHtmlObject(esami_ass.arr_metodiche.get(i1).toString());
                        td = new classColDataTable("TD", "", in.toString() + label.toString());
                        td.addAttribute("class", "classTdMetodica");
                        td.addAttribute("width", "10%");
                        listaColonne.add(td);
                    } else {
                        td = new classColDataTable("TD", "", "");
                        td.addAttribute("class", "classTdMetodica");
                        td.addAttribute("width", "10%");
                        listaColonne.add(td);
                    }
                }
                tr = new classRowDataTable("", listaColonne);
                listaRighe.add(tr);
                // The column list is a shared field, so it is cleared after each row to keep cells
                // from carrying into the next one.
                listaColonne.clear();
                
                int numero_colonne1 = numero_colonne;
                // An empty cell sits under the label so the overflow checkboxes line up with the
                // first row.
                td = new classColDataTable("TD", "", "");
                td.addAttribute("class", "classTdLabelNoWidth");
                td.addAttribute("width", "10%");
                listaColonne.add(td);
                
                // All entries after the sixth go into this single row with no wrapping. With 9
                // entries, it holds the empty cell plus 3 checkboxes. With 6 or fewer, it holds
                // only the empty cell.
                for (i = numero_colonne1; i < esami_ass.arr_metodiche.size(); i++) {
                    in = new classInputHtmlObject("checkbox", esami_ass.arr_metodiche.get(i).toString(), "");
                    label = new classLabelHtmlObject(esami_ass.arr_metodiche.get(i).toString());
                    td = new classColDataTable("TD", "", in.toString() + label.toString());
                    td.addAttribute("class", "classTdMetodica");
                    td.addAttribute("width", "10%");
                    listaColonne.add(td);
                }
                tr = new classRowDataTable("", listaColonne);
                listaRighe.add(tr);
                listaColonne.clear();
               
            }
           
            // Built even when the list is empty, so creaRicerca can always add rows to tableRic.
            tableRic = new classDataTable("classDataEntryTable", listaRighe);
            tableRic.addAttribute("cols", String.valueOf(numero_colonne));
            listaRighe.clear();
           
        } catch(Exception exc) {
            exc.printStackTrace();
            this.log.writeLog(exc.getMessage(), 3);
        }
        // Returns the list cleared at 196; creaRicerca ignores this value and uses tableRic
        // instead.
        return(listaRighe);
    } 

    /**
     * Crea ricerca per codice descr.
     *
     * @return the class row data table
     */
    private classRowDataTable creaRicercaPerCodiceDescr() {
        
        td = new classColDataTable("TD", "", "");
        td.addAttribute("class", "classTdLabelNoWidth");
        listaColonne.add(td);
        label = new classLabelHtmlObject("", "", "descr");
        td = new classColDataTable("TD", "", label.toString());
        td.addAttribute("class", "classTdLabelNoWidth");
        td.addAttribute("width", "10%");
        listaColonne.add(td);
        in = new classInputHtmlObject("radio", "tipo_ricerca", "");
        // Both radios share the name tipo_ricerca, so only one is submitted, and this first choice
        // is selected by default.
        in.setChecked(true);
        td = new classColDataTable("TD", "",  in.toString());
        td.addAttribute("class", "classTdField");
        td.addAttribute("width", "10%");
        listaColonne.add(td);
        
        label = new classLabelHtmlObject("", "", "codice");
        td = new classColDataTable("TD", "", label.toString());
        td.addAttribute("class", "classTdLabelNoWidth");
        td.addAttribute("width", "10%");
        listaColonne.add(td);
        in = new classInputHtmlObject("radio", "tipo_ricerca", "");
        td = new classColDataTable("TD", "", in.toString());
        td.addAttribute("class", "classTdField");
        td.addAttribute("width", "10%");
        // Makes the last cell span the remaining checkbox columns.
        td.addAttribute("colspan", "6");
        listaColonne.add(td);
        tr = new classRowDataTable("", listaColonne);
        listaColonne.clear();
        return(tr);
    }
    
    /**
     * Crea campo_ricerca.
     *
     * @return the class row data table
     */
    private classRowDataTable creaCampoRicerca() {
        
        label = new classLabelHtmlObject("", "", "text_ricerca");
        td = new classColDataTable("TD", "", label);
        td.addAttribute("class", "classTdLabelNoWidth");
        td.addAttribute("width", "10%");
        listaColonne.add(td);
        
        in = new classInputHtmlObject("text", "text_ricerca", "");
        in.addAttribute("size", "45");
        in.addAttribute("onKeyPress", "javascript:intercetta_tasti();");
        td = new classColDataTable("TD", "", in);
        td.addAttribute("class", "classTdField");
        td.addAttribute("width", "10%");
        // Spans numero_colonne columns, so the text field is as wide as the checkbox grid beside
        // the label cell.
        td.addAttribute("colspan", String.valueOf(numero_colonne));
        listaColonne.add(td);
        
        tr = new classRowDataTable("", listaColonne);
        listaColonne.clear();
        return(tr);
    }
    
    /**
     * Crea ricerca.
     *
     * @return the string
     */
    public String creaRicerca() {
       
        Document document = null;
        Body body = new Body();
        document = new Document();
        classHeadHtmlObject head = null;
        try {
            head = new classHeadHtmlObject();
            // The default includes are added first, then the ones keyed by this class name. A
            // failure here is logged, and the page is built without a head.
            head.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", context, 
                    request, session));
            head.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), 
                    context, request, session));
            document.setHead(head);
        } catch(Exception e) {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.associazione_esami.CRicercaEsami.creaRicerca(): errore include css, js: " + e.getMessage());
        }
        
        classJsObject classRaltavikJsObj = new classJsObject();
        try {
            document.appendHead(classRaltavikJsObj.getArrayLabel("SL_AssEsamiSalaMacArea", logged_user));
            body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
            body.addAttribute("class", "body");
            form = new classFormHtmlObject("form", "", "POST", "");
            // Must run before the next two calls, because it creates tableRic. The text field row
            // and the radio row are then appended below the checkbox rows.
            creaRicercaMetodiche();
            tableRic.addRow(creaCampoRicerca());
            tableRic.addRow(creaRicercaPerCodiceDescr());
            
            form.appendSome(creaHeader());
            form.appendSome(tableRic.toString());
            // The ids are sent back as hidden fields so the next request gets the same context.
            form.appendSome(new classInputHtmlObject("hidden", "iden_sala", String.valueOf(iden_sala)));
            form.appendSome(new classInputHtmlObject("hidden", "iden_mac", String.valueOf(iden_mac)));
            form.appendSome(new classInputHtmlObject("hidden", "iden_area", String.valueOf(iden_area)));
            form.appendSome(new classInputHtmlObject("hidden", "iden_pro", String.valueOf(iden_pro)));
            String sub_select = "";
            // With an area, the clause excludes ids already linked to this room, machine and area
            // in tare_esa and not marked deleted. For example, sala 3, mac 7 and area 2 give "
            // where iden not in (select iden from tare_esa where iden_sal = 3 and iden_mac = 7 and
            // iden_are = 2 and deleted = 'N')".
            if(iden_area > 0) {
                sub_select = " where iden not in (select iden from tare_esa where iden_sal = " + iden_sala;
                sub_select += " and iden_mac = " + iden_mac;
                sub_select += " and iden_are = " + iden_area;
                sub_select += " and deleted = 'N')";
            } else {
                // Without an area, it excludes ids linked to the provenance. A non-numeric or null
                // iden_pro becomes "iden_pro=null", which in SQL matches no rows, so nothing is
                // excluded.
                sub_select = " where iden not in (select iden_esa from TAB_ESA_PROVENIENZA where iden_pro=" + valoreNumerico(iden_pro) + ")";
            }
            form.appendSome(new classInputHtmlObject("hidden", "where_condition", ""));
            form.appendSome(new classInputHtmlObject("hidden", "sub_select", sub_select));
            form.appendSome(new classInputHtmlObject("hidden", "order_by", ""));
            form.appendSome(creaFooter());
            body.addElement(form.toString());
            
            classJsObject.setNullContextMenuEvent(body, logged_user);
            
        } catch (RaltavikHttpException e) {
            e.printStackTrace();
            this.log.writeLog(e.getMessage(), 3);
        }
        document.setBody(body);
        // The script is appended after the body is set, so it follows the form in the page.
        document.appendBody(addBottomJs());
        return document.toString();
    }  
    
    /**
     * Restituisce il valore come numero intero per la condizione SQL, "null" se non numerico.
     *
     * @param valore the valore
     * @return the string
     */
    private static String valoreNumerico(String valore) {
        try {
            // Trimming and reparsing yields plain digits, so " 007 " becomes "7". Anything that is
            // not a long, including null, which fails at trim, becomes the SQL literal null.
            return String.valueOf(Long.parseLong(valore.trim()));
        } catch (Exception e) {
            return "null";
        }
    }
    
    /**
     * Crea head.
     *
     * @return the string
     */
    private String creaHeader() {
        
        classLabelHtmlObject Label = new classLabelHtmlObject("", "", "label_titolo");
        classTabHeaderFooter table = new classTabHeaderFooter(Label);
        return table.toString();
    }
    
    /**
     * Crea footer.
     *
     * @return the string
     */
    private String creaFooter() {
        
        // The footer's own text is a non-breaking space; its only content is the two buttons,
        // which call the page's applica and chiudi functions.
        classTabHeaderFooter table = new classTabHeaderFooter("\u00a0");
        table.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
        table.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:applica();", "applica","").toString());
        table.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "").toString());
        return table.toString();
    }
    
    /**
     * Adds the bottom js.
     *
     * @return the string
     */
    private String addBottomJs() {
        
        StringBuffer buff = new StringBuffer();
        try {
            buff.append("<SCRIPT>\n");
            // Exposes the context's debug setting to the page's scripts.
            buff.append("var debug = '" + context_param.getParam("debug") + "';\n");
            buff.append("function ricerca_metodiche(){\n");
            buff.append("var valore_campo;\n");
            buff.append("var where = ' AND METODICA IN (';");
            buff.append("var where_metodiche = '';\n");
            for (int i = 0; i < esami_ass.arr_metodiche.size(); i++) {
                // Entry i's checkbox is checked, but arr_met_app_org at the same index supplies
                // the value, so the two lists must stay aligned by index.
                buff.append("if(document.getElementsByName(\"" + esami_ass.arr_metodiche.get(i).toString() + "\")[0].checked == 1){\n");
                buff.append("     valore_campo = '" + esami_ass.arr_met_app_org.get(i).toString() + "';\n");
                // Each checked value is added quoted and followed by ", ". For example, checked
                // values A and B give "'A', 'B', ".
                buff.append("     where_metodiche += \"'\" +  valore_campo + \"', \";\n");
                buff.append("}\n");
            }
            buff.append("if(where_metodiche != ''){\n");
            buff.append("     var lungh_met = where_metodiche.length;\n");
            // Removes the trailing ", " so the example above becomes " AND METODICA IN ('A',
            // 'B')". When no box is checked, the function returns an empty string.
            buff.append("     where += where_metodiche.substring(0, lungh_met-2);\n");
            buff.append("     where += ')';\n");
            buff.append("}\n");
            buff.append("else\n");
            buff.append("     where = '';\n");
            buff.append("return (where);\n");
            buff.append("}\n\n");
            buff.append("</SCRIPT>\n");
        } catch (Exception e) {
            e.printStackTrace();
            this.log.writeLog(e.getMessage(), 3);
        }
        return buff.toString();
    }
    
}
