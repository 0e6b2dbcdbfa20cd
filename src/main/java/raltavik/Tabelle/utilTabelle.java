/*
 * Encodes cost-centre assignments as a positional mask in which an 'X' at character index i marks
 * the cost centre whose ordine is i+1, and builds the HTML for editing that mask. getCampoCdc
 * turns a '*'-separated list of positions into such a mask, and posizione_cdc builds a mask for a
 * single position. getComboSx and getComboDx read the mask stored in a record's cdc column and
 * query the cost-centre table for the unassigned and the assigned rows. writeLayerCdc feeds both
 * result sets into a two-list selector and closes their statements. The other two methods compute
 * paging buttons and check whether a staff id is still referenced before deletion.
 */
package raltavik.Tabelle;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * utils table
 *
 */
public final class utilTabelle {

    /**
     * Cost-centre table queried by getComboDx and getComboSx; its ordine column is matched against
     * mask positions.
     */
    private static String tabella = "centri_di_costo";

    /**
     * get string cdc field
     *
     * @param cdc  cdc positions separated by '*'
     * @return cdc field
     */
    public static String getCampoCdc(String cdc) {

        String valore = "";

        // Null or blank input yields an empty string rather than an all-blank mask.
        if ((cdc == null) || (cdc.trim().equalsIgnoreCase(""))) {
            return valore;
        }
        // Index 0 is a filler slot that the substring below drops, so positions 1 to 1000 map to
        // characters 0 to 999. A position above 1000 or below 0 throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] app = new String[1001];
        String appd = "";
        String[] elem = cdc.split("[*]");
        int i = 0;
        for (i = 0; i < elem.length; i++) {
            // A repeated position simply sets the same slot twice.
            app[Integer.parseInt(elem[i])] = "X";
        }
        // Every unmarked slot becomes a space, so the result always has the same length: 1000
        // characters after the cut.
        for (i = 0; i < app.length; i++) {
            if (app[i] == null) {
                app[i] = " ";
            }
            appd += app[i];
        }   // fine for i
        // Example: "2*4" sets slots 2 and 4, so appd starts "  X X" and the result starts " X X",
        // with the X for positions 2 and 4 at characters 1 and 3.
        valore = appd.substring(1);

        return valore;
        
    }   // getCampoCdc


    /**
     * Cost centres assigned to the record
     *
     * @param mode       mode
     * @param db         db connections
     * @param igrp       grp id
     * @param table      table
     * @return results
     * @throws RaltavikHttpException
     */
    public static ResultSet getComboDx(String mode, dbConnections db, int igrp, String table) throws RaltavikHttpException {
        // Returns the cost centres whose ordine is marked in the record's cdc mask. The statement
        // stays open with the returned result set, so the caller must close rs.getStatement(), as
        // writeLayerCdc does.
        Statement st = null;
        String sql = "";
        String cdc = null;

        try {
            TableResultSet tab = new TableResultSet();
            // The record is looked up by iden equal to igrp in the given table, and only its cdc
            // column is read; if no row matches, cdc stays null.
            tab.getSelectColumnsWhereCond(db.getDataConnection(), "cdc", table, "iden = " + igrp);
            ResultSet rs = tab.rs;

            if (rs.next()) {
                cdc = rs.getString("cdc");
            }
            // The lookup is closed here, before the main query; the returned set comes from a
            // separate statement created below.
            tab.close();
            rs = null;
            String endSql = "";
            String subQuery = "";

            // With no mask, a fixed ordine = -100 condition is used instead of building an
            // in-list.
            if ((cdc == null) || cdc.trim().equalsIgnoreCase("")) {
                sql = "select * from centri_di_costo where ordine = -100";
            }
            else {
                endSql += " where ordine in (";
                if ((cdc != null) || (!cdc.equalsIgnoreCase(""))) {
                    // Character index i maps to ordine i+1, the inverse of getCampoCdc; for
                    // example, mask "X_X" yields "1, 3, ".
                    for (int i = 0; i < cdc.length(); i++) {
                        if (cdc.charAt(i) == 'X') {
                            subQuery += new Integer(i + 1) + ", ";
                        }
                    }   // fine for i
                }   // fine if cdc
                int ls = subQuery.length();
                if (ls != 0) {
                    // Drops the trailing ", " separator, turning "1, 3, " into "1, 3".
                    subQuery = subQuery.substring(0, ls - 2);
                }   // fine if ls
                endSql += subQuery + ")";
                sql = "select * from " + tabella + endSql;
            }   // fine if cdc
            // A scroll-insensitive, read-only result is requested; writeLayerCdc passes each
            // returned set to creaArrayJS twice.
            st = db.getDataConnection().createStatement(
                ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
            try {
                rs = st.executeQuery(sql);
            }
            catch (SQLException e) {
                // If the query fails, the statement is closed here, since there is no result set
                // through which the caller could reach it.
                st.close();
                throw e;
            }
            return rs;
        }
        catch (Exception e) {
            // Every failure, SQL or otherwise, is logged and rethrown as RaltavikHttpException
            // carrying only the message.
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }   // getComboDx



    /**
     * Cost centres not assigned to the record
     *
     * @param mode - operation mode:
     * INS - insert type
     *
     * @param db  connection
     * @param iden  record id
     *
     * @param table  table
     *
     * @return results
     *
     * @throws RaltavikHttpException
     */
    public static ResultSet getComboSx(String mode, dbConnections db, int iden, String table) throws RaltavikHttpException {

        // Returns the complement of getComboDx: cost centres whose ordine is not marked in the
        // record's mask, or the whole table in INS mode or when there is no mask. As with
        // getComboDx, the caller closes the statement.
        try {
            String whereAuto = "";
            String subQuery = "";
            ResultSet rs = null;
            String sql = "";
            String cdc = null;

            // se iden = 0 e' un inserimento non devo estrarre il cdc
            if (iden != 0) {
                // Same cdc lookup as in getComboDx, keyed by iden.
                TableResultSet tab = new TableResultSet();
                tab.getSelectColumnsWhereCond(db.getDataConnection(), "cdc", table, "iden = " + iden);
                rs = tab.rs;
                if (rs.next()) {
                    cdc = rs.getString("cdc");
                }
                tab.close();
                rs = null;
                // The not-in prefix is prepared only when a record id is given, and it reaches the
                // SQL only if cdc turns out non-blank below.
                whereAuto += " where ordine not in (";

                if (cdc != null) {
                    for (int i = 0; i < cdc.length(); i++) {
                        if (cdc.charAt(i) == 'X') {
                            subQuery += new Integer(i + 1) + ", ";
                        }
                    }   // fine for i
                }   // fine if cdc
            }   // fine if iden
            int length = subQuery.length();

            if (length != 0) {
                subQuery = subQuery.substring(0, length - 2);
            }   // fine if length
            // The closing parenthesis is appended in every case, but subQuery only reaches the SQL
            // together with whereAuto.
            subQuery += ")";
            Statement st = null;
            rs = null;

            // INS mode lists every cost centre regardless of iden.
            if ((mode != null) && (mode.equalsIgnoreCase("INS"))) { // modalita inserimento
                sql = "select * from " + tabella;
            }

            else {
                if ((cdc == null) || (cdc.trim().equalsIgnoreCase(""))) { // caso modalita update
                    sql = "select * from " + tabella;
                }
                else {
                    // Example: mask "X_X" gives "select * from centri_di_costo where ordine not in
                    // (1, 3)".
                    sql = "select * from " + tabella + whereAuto + subQuery;
                }   // fine if cdc vuoto

            }   // fine if mode
            st = db.getDataConnection().createStatement(
                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            try {
                rs = st.executeQuery(sql);
            }
            catch (SQLException e) {
                // Same cleanup as in getComboDx: the statement is closed when no result set is
                // returned.
                st.close();
                throw e;
            }
            return rs;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }   // ds getComboSx


    /**
     *
     * @param c  servlet context
     * @param table  table name
     * @param d   html document
     * @param mode edit mode
     * @param u    user
     * @param iden  table record id
     * @param onlyCombo only combo
     * @param req  request
     * @param sess http session
     * @return html
     *
     * @throws RaltavikHttpException
     */
    public static String writeLayerCdc(ServletContext c, String table,
                                    org.apache.ecs.Document d, String mode,
                                    baseUser u, int iden, String onlyCombo,
                                    HttpServletRequest req, HttpSession sess) throws RaltavikHttpException {

        // The cost-centre selector is built only when onlyCombo is "S"; otherwise an empty string
        // is returned, but the include strings are still added to the head of d.
        String html = "";
        classJsObject js = null;
        classHeadHtmlObject head = new classHeadHtmlObject();
        classTabHeaderFooter div3 = null;
        classDivHtmlObject cdc = null;
        ResultSet rsCdc = null;
        ResultSet rsDx = null;
        classDivHtmlObject left = null;
        classDivHtmlObject right = null;
        classDivHtmlObject info = null;
        classDivHtmlObject butt = null;
        classDivHtmlObject upInfo = null;
        classDivHtmlObject downInfo = null;
        classDivHtmlObject bottomInfo = null;
        classDivButton buttInc = null;
        classDivButton buttRemove = null;
        classLabelHtmlObject lab = null;
        classTableHtmlObject tab = null;
        classSelectHtmlObject cmbCdcSx = null;
        classSelectHtmlObject cmbCdcDx = null;

        try {

            if ((onlyCombo != null) && (onlyCombo.equalsIgnoreCase("S"))) {
                // Outer container that starts hidden; the header label and the header button both
                // toggle it through ShowHideLayer('div3').
                cdc = new classDivHtmlObject("div3", "display='none'");
                lab = new classLabelHtmlObject("","","sceltaCdc");
                lab.addAttribute("onClick","javascript:ShowHideLayer('div3');");
                div3 = new classTabHeaderFooter(lab);
                div3.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:ShowHideLayer('div3');","apri_chiudi_2","").toString());

                tab = new classTableHtmlObject();
                tab.addAttribute("class","classDataEntryTable");
                tab.addAttribute("cols","3");

                info = new classDivHtmlObject("box");
                left = new classDivHtmlObject("left");
                right = new classDivHtmlObject("right");

                upInfo = new classDivHtmlObject("upInfo");
                downInfo = new classDivHtmlObject("downInfo");
                butt = new classDivHtmlObject("content");
                bottomInfo = new classDivHtmlObject("bottomInfo");
                upInfo.appendSome(new classLabelHtmlObject("","","elCdc"));

                // Left list, selCampiSx, holds the unassigned centres; a double-click or the
                // include button moves the selected options to selCampiDx.
                cmbCdcSx = new classSelectHtmlObject("selCampiSx",10);
                cmbCdcSx.setMultiple(true);
                cmbCdcSx.addEvent("ondblClick",  "javascript:"+ "add_selected_elements(\"selCampiSx\",\"selCampiDx\",true);");
                downInfo.appendSome(cmbCdcSx);

                left.appendSome(upInfo);
                left.appendSome(downInfo);
                left.appendSome(bottomInfo);

                buttInc = new classDivButton("","pulsante","javascript:add_selected_elements(\"selCampiSx\",\"selCampiDx\",true);","includi","");
                butt.appendSome(buttInc.toString());

                buttRemove = new classDivButton("","pulsante","javascript:add_selected_elements(\"selCampiDx\",\"selCampiSx\",true);","escludi","");
                butt.appendSome(buttRemove.toString());

                // Fresh upInfo, downInfo and bottomInfo divs are created for the right column,
                // because the earlier ones are already appended to left.
                upInfo = new classDivHtmlObject("upInfo");
                downInfo = new classDivHtmlObject("downInfo");
                bottomInfo = new classDivHtmlObject("bottomInfo");

                upInfo.appendSome(new classLabelHtmlObject("","","cdcScelti"));

                // Right list, selCampiDx, holds the assigned centres; a double-click or the
                // exclude button moves the selected options back to selCampiSx.
                cmbCdcDx = new classSelectHtmlObject("selCampiDx",10);
                cmbCdcDx.setMultiple(true);
                cmbCdcDx.addEvent("ondblClick", "javascript:" + "add_selected_elements(\"selCampiDx\",\"selCampiSx\",true);");
                downInfo.appendSome(cmbCdcDx);

                right.appendSome(upInfo);
                right.appendSome(downInfo);
                right.appendSome(bottomInfo);

                js = new classJsObject();
                // Each result set is read twice, once for descr and once for ordine, producing
                // parallel JavaScript arrays in the head.
                rsCdc = utilTabelle.getComboSx(mode, u.db, iden, table);
                head.addElement(js.creaArrayJS(rsCdc, "descr", "arrayCampoSx"));
                head.addElement(js.creaArrayJS(rsCdc, "ordine", "arrayCampoOrdine"));

                rsDx = utilTabelle.getComboDx(mode, u.db, iden, table);
                head.addElement(js.creaArrayJS(rsDx, "descr", "arrayCampoDx"));
                head.addElement(js.creaArrayJS(rsDx, "ordine", "arrayCampoOrdineDx"));

                // The append order sets the order inside the table: left list, right list, then
                // buttons.
                tab.appendSome(left);
                tab.appendSome(right);
                tab.appendSome(butt);

                cdc.appendSome(tab);

                html =  div3.toString() + cdc.toString();
            }

            try {
                // These includes run in both branches, so the head always gets the Default and
                // class-specific include strings before it is set on d.
                String app = classTabExtFiles.getIncludeString(u,"","Default",c,req,sess);
                head.addElement(app);
                app = classTabExtFiles.getIncludeString(u,"","raltavik.Tabelle.utilTabelle",c,req,sess);
                head.addElement(app);

                // Installs the head on d, including the JavaScript arrays when the selector was
                // built.
                d.setHead(head);

                return html;
            }
            catch (Exception e) {
                e.printStackTrace();
                throw new RaltavikHttpException(e.getMessage());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
        finally {
            try {
                // This finally block is where the statements opened by getComboSx and getComboDx
                // are closed; each statement is closed before its result set.
                if (rsCdc != null) {
                    if (rsCdc.getStatement() != null) {
                        rsCdc.getStatement().close();
                    }
                    rsCdc.close();
                    rsCdc = null;
                }   // fine if rs
                if (rsDx != null) {
                    if (rsDx.getStatement() != null) {
                        rsDx.getStatement().close();
                    }
                    rsDx.close();
                    rsDx = null;
                }   // fine if rs
            }   // fine try

            catch (SQLException sql) {
                sql.printStackTrace();
                // A close failure is rethrown from finally, which by Java rules replaces any
                // exception or return value from the try.
                throw new RaltavikHttpException(sql.getMessage());
            }
        }   // fine finally
    }   // fine writeLayerCdc


    /**
     * Builds the cdc mask with an X at the given position
     *
     * @param pos
     * @return string
     *
     * @throws RaltavikHttpException
     */
    public static String posizione_cdc(int pos) throws RaltavikHttpException {

        // Builds a mask with '_' before and after a single 'X' at character index pos-1.
        // getComboSx and getComboDx test only for 'X', so '_' here and the spaces from getCampoCdc
        // read the same.
        try {
            String via = "";
            String app = "";

            for (int i = 1; i < pos; i++) {
                via += "_";
            }   // fine for i
            for (int i = pos + 1; i < 1001; i++) {
                app += "_";
            }   // fine for i
            // Example: pos 3 gives "__X" followed by 997 underscores, 1000 characters in total,
            // matching getCampoCdc's length for positions 1 to 1000.
            via += "X";
            via += app;
            return via;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }   // fine posizione_cdc


    /**
     *
     * @param tot
     * @param perPage
     * @param page
     * @return string
     * @throws RaltavikHttpException
     */
    public static String pulsantiAvantiIndietro(int tot, int perPage, int page) throws RaltavikHttpException {

        // The page count defaults to 1 and stays 1 when perPage is zero, because the modulo below
        // then throws ArithmeticException and the catch resets it.
        double totalePagine = 1;

        try {
            if (perPage > 0) {
                totalePagine = Math.abs(tot / perPage);
            }   // fine if
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }

        try {
            // Integer ceiling division: tot 25 and perPage 10 give 2 plus 1, so 3 pages, while tot
            // 20 gives exactly 2.
            if ((tot % perPage) == 0) {
                totalePagine = Math.abs(tot / perPage);
            }
            else {
                totalePagine = Math.abs(tot / perPage) + 1;
            }   // fine if
        }
        catch (Exception e) {
            totalePagine = 1;
        }   // fine try - catch

        classTabHeaderFooter tabHead = new classTabHeaderFooter("&nbsp;");
        tabHead.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
        classDivButton div = null;
        String buttons = "";

        // No buttons are added when everything fits on one page or when page and tot are both 1;
        // the empty header is still rendered.
        if ((tot <= perPage) || ((page == tot) && (page == 1))) {
            // nessun pulsante
        }
        else {
            // Example with 3 pages: page 1 shows only avanti, page 2 shows indietro and avanti,
            // and page 3 shows only indietro.
            if (page == 1) {
                div = new classDivButton("", "pulsante", "javascript:avanti();", "avanti", "");
                tabHead.addColumn("classButtonHeader", div.toString());
            }
            else {
                if (page == totalePagine) {
                    div = new classDivButton("", "pulsante", "javascript:indietro();", "indietro", "");
                    tabHead.addColumn("classButtonHeader", div.toString());
                }
                else {
                    div = new classDivButton("", "pulsante", "javascript:indietro();", "indietro", "");
                    tabHead.addColumn("classButtonHeader", div.toString());
                    div = new classDivButton("", "pulsante", "javascript:avanti();", "avanti", "");
                    tabHead.addColumn("classButtonHeader", div.toString());
                }
            }   // fine if page
        }   // fine if tot

        buttons = tabHead.toString();
        return buttons;
    }   // fine pulsantiAvantiIndietro


    /**
     *
     * @param iden iden
     * @param db   db connection
     * @return true if can delete
     *
     * @throws RaltavikHttpException
     */
    public static boolean deletePersonale(int iden, dbConnections db) throws RaltavikHttpException {

        // Checks three kinds of reference to the staff id and returns true only when all three
        // lookups return false.
        boolean delete = false;
        TableColumn tab = null;
        String where = "";

        try {
            tab = new TableColumn();
            where = "attivo = 'S' and deleted = 'N' and iden_per = " + iden;
            // Looks for active, non-deleted web rows whose iden_per is the id, on the web
            // connection; the other two checks use the data connection.
            boolean canDeleteWebUsed = tab.getRowsWhereCond(db.getWebConnection(),"iden","web",where);
            tab.close();
            tab = null;
            tab = new TableColumn();
            where = "(iden_mede = " + iden;
            where += " or iden_medi = " + iden;
            where += " or iden_medp = " + iden;
            where += " or iden_medr = " + iden;
            where += " or iden_tec = " + iden;
            where += " or iden_tec2 = " + iden;
            where += " or iden_inf = " + iden;
            where += " or iden_inf2 = " + iden;
            where += " or iden_ane = " + iden;
            where += ") and deleted = 'N'";
            // Matches the id in any of nine iden_ columns of non-deleted esami rows.
            boolean canDeleteEsamiUsed = tab.getRowsWhereCond(db.getDataConnection(), "iden", "esami", where);
            tab.close();
            tab = null;
            tab = new TableColumn();
            where = "(iden_med = " + iden;
            where += " or iden_med2 = " + iden;
            where += " or iden_ope = " + iden;
            where += ") and deleted = 'N'";
            // Same check over three columns of non-deleted referti rows.
            boolean canDeleteRefertiUsed = tab.getRowsWhereCond(db.getDataConnection(),"iden", "referti", where);
            tab.close();
            tab = null;
            if ((!canDeleteWebUsed) && (!canDeleteEsamiUsed) && (!canDeleteRefertiUsed)) {
                delete = true;
            }   // fine if canDelete
            return delete;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new RaltavikHttpException(ex.getMessage());
        }
        finally {
            // tab is non-null here only when an exception interrupted a check, so this closes that
            // open lookup. A failure while closing is only logged, so the original exception still
            // propagates.
            if (tab != null) {
                try {
                    tab.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }   // fine deletePersonale



}   // end class
