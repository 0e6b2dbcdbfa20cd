/*
 * Builds the menus of one procedure for one user from the rows of table tab_elem_menudd. Rows are
 * filtered by procedure, level, the user's language or 'AM', the preferito flag and
 * Mostra_In_Ambulatorio='S', and then by classStringUtil.controlloPermissioni against the user's
 * level, operator code and table permissions. Level '0' rows give the head of a drop-down, or the
 * items of a carousel or context menu; level '1' rows give the drop-down items. Each builder then
 * appends options queued through addMenuOption, which addAutomaticElements fills through
 * reflection, and the user's favourite options from getPersonalOptionMenu, so addAutomaticElements
 * must run before a builder for its options to appear.
 */
package rendaBex;

import raltavik.http.IHtmlObject;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classCarousel;
import raltavik.http.classCarouselPanel;
import raltavik.http.classContextMenu;
import raltavik.http.classDivButton;
import raltavik.http.classDropDownMenu;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classMultiLevelDDMenu;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.processMenuOption.IprocessMenuOption;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.P;
import org.apache.ecs.html.UL;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.Global;
import whale.core.Menu;

/**
 * One instance serves one user and one procedure. The queued extra options live on the instance,
 * so every builder called on it appends the same queued options again.
 */
public class classMenuFactory {
    /**
     * Used only by getMenu2012, which hands it to Menu together with the user's list of reparti.
     */
    private HttpSession mySession = null;
    private classContextMenu myContextMenu = null;
    /**
     * Source of the language, level, cod_ope, permissioni_tabelle, the web connection and
     * listPersonalOptionMenu that every query and permission check reads. The builders throw when
     * it is null, and addAutomaticElements returns without error.
     */
    private baseUser myUtente = null;
    /**
     * Matched against column procedura, with each single quote doubled before it is put into the
     * SQL text. An empty value makes the builders throw "Menu Procedure is empty".
     */
    private String myProcedura = null;
    private static Logger log = null;
    private Body myBody = null;
    /**
     * Options queued by addMenuOption and read by every builder. Nothing in this class removes
     * entries, so options queued twice appear twice.
     */
    private java.util.ArrayList vectElementiSuppl = null;

    static {
        log = LoggerFactory.getLogger(classMenuFactory.class);
    }

    /**
     * Stores the arguments without checking them. Null and empty values are only detected when a
     * builder or addAutomaticElements runs.
     */
    public classMenuFactory(baseUser Utente, String procedura, HttpSession thisSession) {
        mySession = thisSession;
        myUtente = Utente;
        myProcedura = procedura;
        vectElementiSuppl = new java.util.ArrayList();
    }

    /**
     * Returns null when the level-0 row exists but the user lacks permission for it, and a menu
     * titled "" when there is no level-0 row. It returns a menu titled "nav" when there are no
     * level-1 rows. Otherwise it returns a menu titled by the level-0 descrizione, holding the
     * permitted level-1 items, then the queued extras, then the level-1 favourites. Database and
     * null failures are rethrown as RaltavikUtilException.
     */
    public classMultiLevelDDMenu getMenuTendinaMultilivello() throws RaltavikUtilException {
        ResultSet myQuery = null;
        classMultiLevelDDMenu newmenuddm = null;
        String query2load = "";
        ResultSet myRittorno = null;
        TableResultSet obj = null;
        boolean bolError = false;
        String strDescrErrore = "";
        structErroreControllo controllo = new structErroreControllo(false, "");
        try {

            classRsUtil RsUtil = new classRsUtil();

            // These checks are inside the try, so a null procedure fails here with a
            // NullPointerException and leaves the method wrapped in RaltavikUtilException by the
            // catch below.
            if (myProcedura.equalsIgnoreCase("")) {
                throw new RaltavikUtilException("Menu Procedure is empty");
            }

            if (myUtente == null) {
                throw new RaltavikUtilException("User is null");
            }

            obj = new TableResultSet();
            obj.setLogOnDb(myUtente, "classMenuFactory.getMenuTendina");

            // Only the first level-0 row is read: it supplies the menu title and the
            // DESCRIPTION_ORDER flag. Any further level-0 rows are ignored.
            String strCond = "Where procedura ='" + myProcedura.replaceAll("[']", "''") + "' AND livello='0' AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
            strCond = strCond + " AND preferito='N'";
            //se è da vedere in ambulatorio
            strCond = strCond + " AND Mostra_In_Ambulatorio='S'";
            query2load = "Select * from tab_elem_menudd " + strCond;
            log.debug(query2load);
            myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);
            //prendo l'elemento principale
            if (myRittorno.next()) {
                // The level-0 row has its own permission columns. Failing them hides the whole
                // menu rather than returning an empty one.
                boolean bolMostrarTendina = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                        myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                        RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);
                if (bolMostrarTendina) {
                    newmenuddm = new classMultiLevelDDMenu(RsUtil.returnStringFromRs(myRittorno, "descrizione"));
                    // A value of "S" in any case switches the menu to ordering by description
                    // instead of the ORDER BY ordine sequence used below.
                    if (RsUtil.returnStringFromRs(myRittorno, "DESCRIPTION_ORDER").equalsIgnoreCase("S")) {
                        newmenuddm.setOrderByDescription(true);
                    }

                    // Closes the first result set and the TableResultSet before the same obj is
                    // reused for the level-1 query.
                    myRittorno.close();
                    myRittorno = null;
                    obj.close();
                } else {
                    // The finally block still runs on this early return and closes the resources
                    // again, swallowing any error from doing so.
                    return null;
                }
            } else {
                myRittorno.close();
                myRittorno = null;
                obj.close();

                //non c'è l'elemento quindi restituisco un menu multilivello vuoto
                return new classMultiLevelDDMenu("");
            }

            // Same filters as the level-0 query, but selecting the level-1 items in column ordine
            // order.
            strCond = " Where procedura ='" + myProcedura.replaceAll("[']", "''") + "' AND livello='1' AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
            strCond = strCond + " AND preferito='N'";
            //se è da vedere in ambulatorio
            strCond = strCond + " AND Mostra_In_Ambulatorio='S'";
            query2load = "Select * from tab_elem_menudd " + strCond + " ORDER BY ordine";

            log.debug(query2load);
            myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);

            // The first row is already consumed by this if, so it is handled here before the while
            // loop reads the rest with the same permission check.
            if (myRittorno.next()) {
                //controllo i permessi di questo elemento del menu!!!
                boolean bolMostraElemento = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                        myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                        RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);
                if (bolMostraElemento) {
                    // Multilevel items are keyed by codice_multilevel, not by the idbutton and
                    // idlinkbutton columns used by the drop-down builder.
                    newmenuddm.addButtonElement(RsUtil.returnStringFromRs(myRittorno, "urlimg"), RsUtil.returnStringFromRs(myRittorno, "link"),
                            RsUtil.returnStringFromRs(myRittorno, "descrizione"), RsUtil.returnStringFromRs(myRittorno, "codice_multilevel"));
                }

                while (myRittorno.next()) {
                    //controllo i permessi di questo elemento del menu!!!
                    bolMostraElemento = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                            myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                            RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);
                    if (bolMostraElemento) {
                        newmenuddm.addButtonElement(RsUtil.returnStringFromRs(myRittorno, "urlimg"), RsUtil.returnStringFromRs(myRittorno, "link"),
                                RsUtil.returnStringFromRs(myRittorno, "descrizione"), RsUtil.returnStringFromRs(myRittorno, "codice_multilevel"));
                    }
                }

                //controllo sull'aggiunta automatica di elementi
                try {
                    // Queued extras go in after the table items and before the favourites, with no
                    // permission check. The first extra that throws stops the remaining ones
                    // silently.
                    if (vectElementiSuppl != null) {
                        for (int i = 0; i < vectElementiSuppl.size(); i++) {
                            addElementToMenu(newmenuddm, (classMenuOption) vectElementiSuppl.get(i));
                        }
                    }

                } catch (Exception ex) {
                }

                //controllo sulla lista dei preferiti
                try {
                    // Favourites are requested at level "1" to match the items. Their errors are
                    // written into controllo rather than thrown, and any exception here only drops
                    // the favourites.
                    java.util.ArrayList listMenuPersonalizzati = new java.util.ArrayList();
                    listMenuPersonalizzati = getPersonalOptionMenu("1", controllo);
                    if (listMenuPersonalizzati != null) {
                        for (int i = 0; i < listMenuPersonalizzati.size(); i++) {
                            addElementToMenu(newmenuddm, (classMenuOption) listMenuPersonalizzati.get(i));
                        }
                    }
                } catch (Exception ex) {
                }

            } else {
                // With no level-1 rows, the titled menu built above is replaced by one titled
                // "nav", and neither extras nor favourites are added to it.
                newmenuddm = new classMultiLevelDDMenu("nav");
            }
            return newmenuddm;

        } catch (java.lang.NullPointerException e) {

            // Covers a null procedure as well as nulls returned by the helpers. The original
            // exception is logged by message and wrapped.
            RaltavikUtilException ee = new RaltavikUtilException(e);
            log.error(e.getMessage());
            throw ee;
        } catch (SQLException KK) {
            // The rethrown message carries the full query text, so the failing SQL can be read
            // from the error.
            RaltavikUtilException ee = new RaltavikUtilException(this, "Errore SQL " + query2load);
            log.error(KK.getMessage());
            throw ee;
        } catch (SqlQueryException KK) {
            RaltavikUtilException ee = new RaltavikUtilException(this, "Errore SQL " + query2load);
            log.error(KK.getMessage());
            throw ee;
        } catch (RaltavikHttpException KK) {
            RaltavikUtilException ee = new RaltavikUtilException(KK);
            log.error(KK.getMessage());
            throw ee;
        } catch (RaltavikUtilException K) {
            log.error(K.getMessage());
            throw K;

        } finally {
            // Closing happens on every path. Errors while closing are swallowed so they cannot
            // replace the value being returned or the exception being thrown.
            try {
                if (myRittorno != null) {
                    myRittorno.close();
                }
                myRittorno = null;
                obj.close();
                obj = null;

            } catch (Exception fsr) {
            }
        }

    }

    /**
     * Builds a classMenuTendina that pairs a clickable div button, built from the level-0 row's
     * descrizione, CSS, link and ids, with a drop-down of the level-1 items. It returns null
     * through menuTendinaVuoto when the level-0 row is missing or not permitted. With no level-1
     * rows, the button is paired with an empty drop-down.
     */
    public classMenuTendina getMenuTendina() throws RaltavikUtilException {
        ResultSet myQuery = null;
        classContextMenu newcontextmenu = null;
        classDivButton newdivbutton = null;
        classDropDownMenu newmenudd = null;
        String query2load = "";
        ResultSet myRittorno = null;
        TableResultSet obj = null;
        boolean bolError = false;
        String strDescrErrore = "";
        structErroreControllo controllo = new structErroreControllo(false, "");
        boolean ordineBasatoSuDescrizione = false;
        try {

            classRsUtil RsUtil = new classRsUtil();

            // As in the multilevel builder, a null procedure surfaces as a NullPointerException
            // that the catch below wraps.
            if (myProcedura.equalsIgnoreCase("")) {
                throw new RaltavikUtilException("Menu Procedure is empty");
            }

            if (myUtente == null) {
                throw new RaltavikUtilException("User is null");
            }

            obj = new TableResultSet();
            obj.setLogOnDb(myUtente, "classMenuFactory.getMenuTendina");

            // Only the first level-0 row is read; it defines the button.
            String strCond = "Where procedura ='" + myProcedura.replaceAll("[']", "''") + "' AND livello='0' AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
            strCond = strCond + " AND preferito='N'";
            //se è da vedere in ambulatorio
            strCond = strCond + " AND Mostra_In_Ambulatorio='S'";
            query2load = "Select * from tab_elem_menudd " + strCond;
            log.debug(query2load);
            myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);
            //prendo l'elemento principale
            if (myRittorno.next()) {
                boolean bolMostrarTendina = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                        myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                        RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);
                if (bolMostrarTendina) {
                    newdivbutton = new classDivButton(RsUtil.returnStringFromRs(myRittorno, "descrizione"), RsUtil.returnStringFromRs(myRittorno, "cssbutton"),
                            RsUtil.returnStringFromRs(myRittorno, "linkbutton"), RsUtil.returnStringFromRs(myRittorno, "idlinkbutton"), RsUtil.returnStringFromRs(myRittorno, "idbutton"));
                    if (RsUtil.returnStringFromRs(myRittorno, "DESCRIPTION_ORDER").equalsIgnoreCase("S")) {
                        // Kept in a flag because the drop-down that needs it is only created once
                        // the first level-1 row is read.
                        ordineBasatoSuDescrizione = true;
                    }

                    // obj is closed here and then reused for the level-1 query below.
                    myRittorno.close();
                    myRittorno = null;
                    obj.close();
                } else {
                    //non mostro l'elemento cliccabile nemmeno
                    return menuTendinaVuoto();
                }
            } else {
                myRittorno.close();
                myRittorno = null;
                obj.close();

                //non c'è l'elemento quindi non visualizzo il menu
                return menuTendinaVuoto();
            }

            strCond = " Where procedura ='" + myProcedura.replaceAll("[']", "''") + "' AND livello='1' AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
            strCond = strCond + " AND preferito='N'";
            String strOrderBY = " ORDER BY ordine";
            //se è da vedere in ambulatorio
            strCond = strCond + " AND Mostra_In_Ambulatorio='S'";
            query2load = "Select * from tab_elem_menudd " + strCond + strOrderBY;
            log.debug(query2load);
            myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);

            if (myRittorno.next()) {

                // The drop-down's CSS classes and id come from the first level-1 row only. Later
                // rows only contribute their image, link, text and ids.
                newmenudd = new classDropDownMenu(RsUtil.returnStringFromRs(myRittorno, "cssmenu"), RsUtil.returnStringFromRs(myRittorno, "idmenu"));
                newmenudd.setClasses(RsUtil.returnStringFromRs(myRittorno, "cssmenu"), RsUtil.returnStringFromRs(myRittorno, "csslinks"), RsUtil.returnStringFromRs(myRittorno, "cssover"),
                        RsUtil.returnStringFromRs(myRittorno, "cssnormal"), RsUtil.returnStringFromRs(myRittorno, "cssicon"));
                // Kept so the favourites title bar can receive the id idmenu + "_preferiti". For
                // example, idmenu "mnuA" gives "mnuA_preferiti".
                String idmenudropdown = RsUtil.returnStringFromRs(myRittorno, "idmenu");

                if (ordineBasatoSuDescrizione) {
                    newmenudd.setOrderByDescription(true);
                }

                boolean bolMostraElemento = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                        myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                        RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);
                if (bolMostraElemento) {
                    // Drop-down items carry idbutton and idlinkbutton, unlike the multilevel
                    // items, which carry codice_multilevel.
                    newmenudd.addButtonElement(RsUtil.returnStringFromRs(myRittorno, "urlimg"), RsUtil.returnStringFromRs(myRittorno, "link"),
                            RsUtil.returnStringFromRs(myRittorno, "descrizione"), RsUtil.returnStringFromRs(myRittorno, "idbutton"), RsUtil.returnStringFromRs(myRittorno, "idlinkbutton"));
                }
                while (myRittorno.next()) {
                    //controllo i permessi di questo elemento del menu!!!
                    bolMostraElemento = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                            myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                            RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);
                    if (bolMostraElemento) {
                        newmenudd.addButtonElement(RsUtil.returnStringFromRs(myRittorno, "urlimg"), RsUtil.returnStringFromRs(myRittorno, "link"),
                                RsUtil.returnStringFromRs(myRittorno, "descrizione"), RsUtil.returnStringFromRs(myRittorno, "idbutton"), RsUtil.returnStringFromRs(myRittorno, "idlinkbutton"));
                    }
                }

                //controllo sull'aggiunta automatica di elementi
                try {
                    // Extras are appended after the table items without a permission check. An
                    // exception ends the extras loop silently.
                    if (vectElementiSuppl != null) {
                        for (int i = 0; i < vectElementiSuppl.size(); i++) {
                            addElementToMenu(newmenudd, (classMenuOption) vectElementiSuppl.get(i));
                        }
                    }

                } catch (Exception ex) {
                }

                //aggiungo i menu personalizzati
                try {
                    java.util.ArrayList listMenuPersonalizzati = new java.util.ArrayList();
                    listMenuPersonalizzati = getPersonalOptionMenu("1", controllo);
                    if (listMenuPersonalizzati != null) {
                        for (int i = 0; i < listMenuPersonalizzati.size(); i++) {
                            // The title bar is added once, just before the first favourite, so an
                            // empty favourites list adds no title.
                            if (i == 0) {
                                addTitleBarToMenu(newmenudd, new classLabelHtmlObject("", "", idmenudropdown + "_preferiti"));
                            }

                            addElementToMenu(newmenudd, (classMenuOption) listMenuPersonalizzati.get(i));

                        }
                    }
                } catch (Exception ex) {
                }

                // The button opens the menu through whatever setLinkMenuOnClick returns. This is
                // wired only when level-1 rows exist, so the empty drop-down below leaves the
                // button without an onClick.
                newdivbutton.addAttributeToA("onClick", newmenudd.setLinkMenuOnClick());
            } else {
                //menu  vuoto
                newmenudd = new classDropDownMenu("", "");
            }
            return new classMenuTendina(newdivbutton, newmenudd);

        } catch (java.lang.NullPointerException e) {

            RaltavikUtilException ee = new RaltavikUtilException(e);
            // Unlike the multilevel builder, this one prints stack traces instead of logging. The
            // SqlQueryException and RaltavikHttpException branches below record nothing before
            // wrapping.
            e.printStackTrace();
            throw ee;
        } catch (SQLException KK) {
            RaltavikUtilException ee = new RaltavikUtilException(this, "Errore SQL " + query2load);
            KK.printStackTrace();
            throw ee;
        } catch (SqlQueryException KK) {
            RaltavikUtilException ee = new RaltavikUtilException(this, "Errore SQL " + query2load);
            throw ee;
        } catch (RaltavikHttpException KK) {
            RaltavikUtilException ee = new RaltavikUtilException(KK);
            throw ee;

        } catch (RaltavikUtilException K) {
            throw K;

        } finally {
            // Same cleanup as the multilevel builder: every path closes, and close errors are
            // ignored.
            try {
                if (myRittorno != null) {
                    myRittorno.close();
                }
                myRittorno = null;
                obj.close();
                obj = null;

            } catch (Exception fsr) {
            }
        }

    }

    /**
     * Returns the context-menu HTML or null, and always sets onContextMenu and onClick on the page
     * body. An init parameter CONTEXTMENU2012 equal to "S" in any case selects getMenu2012, which
     * does not use the queued extras or the favourites. Any other value selects the table-driven
     * getPrivateMenuTendina().
     */
    public String getMenuTendina(Body Epage) throws RaltavikUtilException {
        classContextMenu newcontextmenu = null;
        String output = null;

        if ("S".equalsIgnoreCase(Global.context.getInitParameter("CONTEXTMENU2012"))) {
            output = getMenu2012();
        } else {

            try {
                newcontextmenu = getPrivateMenuTendina();
            } catch (RaltavikUtilException e) {
                throw e;
            }

            if (newcontextmenu == null) {
                //menu vuoto perchè qualchecosa è andato storto o perchè non c'era nulla da visualizzare
                output = null;
            } else {
                //visualizzo il menu
                output = newcontextmenu.toString();
            }
        }

        if (output != null) {
            // With a menu present, a right click calls MenuTxDx and a normal click hides the menu.
            Epage.addAttribute("onContextMenu", "return MenuTxDx();");
            Epage.addAttribute("onClick", "javascript:hideContextMenu();");

        } else {
            // With no menu, a right click shows the empty-menu tooltip instead, and clicks still
            // hide any open menu.
            Epage.addAttribute("onContextMenu", "javascript:return mostraTooltipMenuVuoto();");
            Epage.addAttribute("onClick", "javascript:hideContextMenu()");

        }

        return output;

    }

    /**
     * Builds the context menu through Menu under the key "ContextMenu_" + procedure, so procedure
     * "ANAG" is looked up as "ContextMenu_ANAG". It returns null when Menu yields no list.
     * Otherwise the list is wrapped in a div with id contextualMenu, class contextMenuUl, and a
     * title paragraph.
     */
    private String getMenu2012() {

        String output = null;

        Menu menu = new Menu(mySession,myUtente.getListaReparti());

        UL utente = menu.getMenu("ContextMenu_"+myProcedura);

        if (utente != null) {
            Div divMain = new Div();
            divMain.setID("contextualMenu");
            divMain.setClass("contextMenuUl");

            P p = new P();
            p.setClass("titleMenuOption");
            // The text holds an HTML entity, so it is meant to be emitted as markup rather than
            // escaped.
            Label lbl = new Label("Men&ugrave; contestuale");
            lbl.setID("lblTitoloMenuContext");
            p.addElement(lbl);
            divMain.addElement(p);

            divMain.addElement(utente);
            output = divMain.toString();
        }
        return output;
    }

    /**
     * Turns the level-0 rows into carousel panels, then appends the level-0 favourites and then
     * the queued extras. It returns an empty classCarousel when nothing is visible, so it never
     * returns null. Failures inside the favourites and extras blocks are logged and skipped. Other
     * failures become RaltavikUtilException.
     */
    private classCarousel getPrivateMenuTendina(int numberCarusel) throws RaltavikUtilException {
        ResultSet myQuery = null;
        classCarousel thiscarousel = null;
        String query2load = "";
        ResultSet myRittorno = null;
        TableResultSet obj = null;
        boolean bolError = false;
        String strDescrErrore = "";
        String strMostraTooltip = "";
        int numPanels = 0;
        int nElementVisible = 0;
        structErroreControllo controllo = new structErroreControllo(false, "");

        classRsUtil RsUtil = new classRsUtil();

        // These checks run before the try, so their exceptions propagate unwrapped. A null
        // procedure raises a plain NullPointerException here.
        if (myProcedura.equalsIgnoreCase("")) {
            throw new RaltavikUtilException("Menu Procedure is empty");
        }

        if (myUtente == null) {
            throw new RaltavikUtilException("User is null");
        }

        // Unlike the drop-down builders, every level-0 row is read here, each becoming one panel
        // in ordine order.
        String strCond = " Where procedura ='" + myProcedura.replaceAll("[']", "''") + "' AND livello='0' AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
        strCond = strCond + " AND preferito='N'";
        //se è da vedere in ambulatorio
        strCond = strCond + " AND Mostra_In_Ambulatorio='S'";
        query2load = "Select * from tab_elem_menudd " + strCond + " ORDER BY ordine";
        log.debug(query2load);

        try {

            obj = new TableResultSet();
            obj.setLogOnDb(myUtente, "classMenuFactory.getPrivateMenuTendina oggetto Carousel");

            myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);

            //scorro gli elementi principali
            while (myRittorno.next()) {
                // numPanels counts every row seen, permitted or not. The carousel is therefore
                // created on the first row even if that row is hidden, and only the first row's
                // DESCRIPTION_ORDER applies.
                if (numPanels == 0) {
                    thiscarousel = new classCarousel(String.valueOf(numberCarusel));
                    if (RsUtil.returnStringFromRs(myRittorno, "DESCRIPTION_ORDER").equalsIgnoreCase("S")) {
                        thiscarousel.setOrderByDescription(true);
                    }

                }
                classCarouselPanel newpanels = new classCarouselPanel();
                newpanels.setLinkCarousel(RsUtil.returnStringFromRs(myRittorno, "link_carousel"));
                // An empty urlimg_carousel falls back to the ordinary urlimg column.
                if (RsUtil.returnStringFromRs(myRittorno, "urlimg_carousel").equalsIgnoreCase("")) {
                    newpanels.setUrlImgCarousel(RsUtil.returnStringFromRs(myRittorno, "urlimg"));
                } else {
                    newpanels.setUrlImgCarousel(RsUtil.returnStringFromRs(myRittorno, "urlimg_carousel"));
                }

                // Table rows always use descrizione as the tooltip. Favourites and extras below
                // can override it with strToolTipCarousel.
                newpanels.setInfoToolTip(RsUtil.returnStringFromRs(myRittorno, "descrizione"));
                boolean bolMostrarTendina = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                        myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                        RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);

                if (bolMostrarTendina) {
                    thiscarousel.addPanel(newpanels); //esiste sicuramente
                    // nElementVisible counts only the panels actually added, and it alone decides
                    // at the end whether the carousel is returned or replaced by an empty one.
                    nElementVisible++;
                }
                numPanels++;
            }

            //controllo sulla lista dei preferiti
            try {
                java.util.ArrayList listMenuPersonalizzati = new java.util.ArrayList();
                // Favourites at level "0" are added without a further permission check here
                // because getPersonalOptionMenu already filtered them.
                listMenuPersonalizzati = getPersonalOptionMenu("0", controllo);
                classCarouselPanel newpanels;
                classMenuOption objto;

                if (listMenuPersonalizzati != null) {
                    for (int i = 0; i < listMenuPersonalizzati.size(); i++) {
                        // If no level-0 row existed, the carousel is created on the first
                        // favourite with default description ordering.
                        if (i == 0) {
                            if (thiscarousel != null) {
                                //il carousel esiste già
                            } else //Non ho ancora nessun elemento: creo il carousel
                            {
                                thiscarousel = new classCarousel(String.valueOf(numberCarusel));

                            }
                        }
                        objto = (classMenuOption) listMenuPersonalizzati.get(i);
                        newpanels = new classCarouselPanel();
                        newpanels.setLinkCarousel(objto.strLink_Carousel);
                        // Same fallbacks as for table rows: the carousel image falls back to
                        // strUrlImg, and the tooltip falls back to strDescrizione when the
                        // carousel-specific value is empty.
                        if (objto.strUrlImg_Carousel.equalsIgnoreCase("")) {
                            newpanels.setUrlImgCarousel(objto.strUrlImg);

                        } else {
                            newpanels.setUrlImgCarousel(objto.strUrlImg_Carousel);

                        }
                        if (objto.strToolTipCarousel.equalsIgnoreCase("")) {

                            newpanels.setInfoToolTip(objto.strDescrizione);
                        } else {
                            newpanels.setInfoToolTip(objto.strToolTipCarousel);

                        }

                        thiscarousel.addPanel(newpanels); //esiste sicuramente
                        numPanels++;
                        nElementVisible++;

                    }
                }
            } catch (Exception ex) {
                log.error(ex.getMessage());
            }
            // Extras follow the favourites in the carousel, whereas the drop-down builders add
            // extras before favourites.
            try {
                classCarouselPanel newpanels;
                classMenuOption objto;
                //controllo sull'aggiunta automatica di elementi
                if (vectElementiSuppl != null) {
                    for (int i = 0; i < vectElementiSuppl.size(); i++) {
                        // Creates the carousel on the first extra when neither table rows nor
                        // favourites produced one.
                        if (thiscarousel != null) {
                            //il carousel esiste già
                        } else {
                            //Non ho ancora nessun elemento: creo il carousel
                            thiscarousel = new classCarousel(String.valueOf(numberCarusel));

                        }
                        objto = (classMenuOption) vectElementiSuppl.get(i);
                        newpanels = new classCarouselPanel();
                        newpanels.setLinkCarousel(objto.strLink_Carousel);
                        if (objto.strUrlImg_Carousel.equalsIgnoreCase("")) {
                            newpanels.setUrlImgCarousel(objto.strUrlImg);

                        } else {
                            newpanels.setUrlImgCarousel(objto.strUrlImg_Carousel);

                        }
                        if (objto.strToolTipCarousel.equalsIgnoreCase("")) {

                            newpanels.setInfoToolTip(objto.strDescrizione);
                        } else {
                            newpanels.setInfoToolTip(objto.strToolTipCarousel);

                        }

                        // Extras count as visible with no permission check, so a single queued
                        // extra is enough to return a non-empty carousel.
                        thiscarousel.addPanel(newpanels); //esiste sicuramente
                        numPanels++;
                        nElementVisible++;

                    }
                }

            } catch (Exception ex) {
                log.error(ex.getMessage());
            }

        } catch (java.lang.NullPointerException e) {

            RaltavikUtilException ee = new RaltavikUtilException(e);
            e.printStackTrace();
            throw ee;
        } catch (Exception KK) {
            RaltavikUtilException ee = new RaltavikUtilException(this, "Errore SQL " + query2load);
            throw ee;
        } finally {
            try {
                if (myRittorno != null) {
                    myRittorno.close();
                }
                myRittorno = null;
                obj.close();
                obj = null;

            } catch (Exception fsr) {
            }
        }
        // Hidden rows alone still yield an empty carousel rather than null. When nElementVisible
        // is above zero, a carousel was necessarily created.
        if (nElementVisible == 0) {
            return new classCarousel();
        } else {
            return thiscarousel;
        }
    }

    /**
     * Restituisci l'oggetto carousel contenente il menù tendina della procedura
     * indicata
     *
     * @return contenente tutti gli elementi del menù comprese le voci in
     * automatico !
     */
    public classCarousel getMenuTendina(int numberCarusel) throws RaltavikUtilException {
        // Delegates to the carousel builder, logging a failure's message before rethrowing it. The
        // result is passed through as returned.
        classCarousel newcontextmenu = null;

        try {
            newcontextmenu = getPrivateMenuTendina(numberCarusel);
        } catch (RaltavikUtilException e) {
            log.error(e.getMessage());
            throw e;
        }

        if (newcontextmenu == null) {
            return null;
        } else {
            return newcontextmenu;
        }

    }

    public String getProceduraValue() {
        return myProcedura;
    }

    /**
     * Same selection and the same body attributes as the Body overload, applied to an IHtmlObject
     * page instead.
     */
    public String getMenuTendina(IHtmlObject Epage) throws RaltavikUtilException {

        classContextMenu newcontextmenu = null;
        String output = null;

        if ("S".equalsIgnoreCase(Global.context.getInitParameter("CONTEXTMENU2012"))) {
            output = getMenu2012();
        } else {
            try {
                newcontextmenu = getPrivateMenuTendina();
            } catch (RaltavikUtilException e) {
                throw e;
            }
            if (newcontextmenu == null) {
                //menu vuoto perchè qualchecosa è andato storto o perchè non c'era nulla da visualizzare
                output = null;

            } else {
                //visualizzo il menu
                output = newcontextmenu.toString();
            }
        }

        if (output != null) {
            Epage.addAttribute("onContextMenu", "return MenuTxDx();");
            Epage.addAttribute("onClick", "javascript:hideContextMenu();");

        } else {
            Epage.addAttribute("onContextMenu", "javascript:return mostraTooltipMenuVuoto();");
            Epage.addAttribute("onClick", "javascript:hideContextMenu()");

        }

        return output;

    }

    //menu contestuale vuoto: restituisce null
    private classContextMenu menuContextVuoto() {
        // An empty context menu is signalled by null. The two page-level getMenuTendina overloads
        // turn that null into the empty-menu tooltip handler.
        return null;

    }

    private classMenuTendina menuTendinaVuoto() {
        // Callers of getMenuTendina() therefore receive null rather than an empty classMenuTendina
        // when the head is missing or hidden.
        return null;

    }

    /**
     * Aggiunta automatica degli elementi al menu
     *
     * @param newpanel opzione da aggiungere; se null viene ignorata
     */
    public void addMenuOption(classMenuOption newpanel) {
        // Recreates the list if it was cleared to null. Options are appended in call order and are
        // not checked for duplicates.
        if (vectElementiSuppl == null) {
            vectElementiSuppl = new java.util.ArrayList();
        }
        if (newpanel != null) {

            vectElementiSuppl.add(newpanel);
        }

    }

    /**
     * Drop-down variant: it passes the button and link ids. The catch rethrows unchanged, so the
     * caller's own try decides whether a failure is swallowed.
     */
    private void addElementToMenu(classDropDownMenu menuDD, classMenuOption option) throws RaltavikHttpException {
        try {

            menuDD.addButtonElement(option.strUrlImg, option.strLink, option.strDescrizione,
                    option.strIdButton, option.strIdLinkButton);
        } catch (RaltavikHttpException ix) {
            throw ix;
        }
    }

    /**
     * Multilevel variant: it uses strCodiceMultiLevel as the item key in place of the two ids.
     */
    private void addElementToMenu(classMultiLevelDDMenu menuDD, classMenuOption option) throws RaltavikHttpException {
        try {

            menuDD.addButtonElement(option.strUrlImg, option.strLink, option.strDescrizione,
                    option.strCodiceMultiLevel);
        } catch (RaltavikHttpException ix) {
            throw ix;
        }
    }

    /**
     * Context-menu variant: it takes the same arguments as the drop-down one.
     */
    private void addElementToMenu(classContextMenu menuCx, classMenuOption option) throws RaltavikHttpException {
        try {

            menuCx.addButtonElement(option.strUrlImg, option.strLink, option.strDescrizione,
                    option.strIdButton, option.strIdLinkButton);
        } catch (RaltavikHttpException ix) {
            throw ix;
        }
    }

    /**
     * Title bars always get the CSS class titleMenuOption. The IHtmlObject overloads render the
     * object to a string first and delegate here.
     */
    private void addTitleBarToMenu(classContextMenu menuCx, String Title) {
        menuCx.addTitleBar(Title, "titleMenuOption");
    }

    private void addTitleBarToMenu(classContextMenu menuCx, IHtmlObject Title) {
        addTitleBarToMenu(menuCx, Title.toString());
    }

    private void addTitleBarToMenu(classDropDownMenu menuCx, String Title) {
        menuCx.addTitleBar(Title, "titleMenuOption");
    }

    private void addTitleBarToMenu(classDropDownMenu menuCx, IHtmlObject Title) {
        addTitleBarToMenu(menuCx, Title.toString());
    }

    /**
     * Aggiunge automaticamente al menu le opzioni prodotte dalle classi
     * indicate nella colonna CLASSOTHERMENUOPTION di tab_elem_menudd
     *
     * @param myGlobal informazioni globali passate alle classi
     * @param pc informazioni sulla postazione passate alle classi
     */
    public structErroreControllo addAutomaticElements(baseGlobal myGlobal, basePC pc) {
        // Reads the first level-0 row in CLASSOTHERMENUOPTION order and splits that column on '*'
        // into class names. It loads each name, creates an instance with the no-argument
        // constructor, casts it to IprocessMenuOption, initialises it with a wrapper of user,
        // global and workstation, and queues the option it returns. A null user returns a no-error
        // result without querying.
        ResultSet myQuery = null;
        classMenuTendina newmenutendina = null;
        String query2load = "";
        ResultSet myRittorno = null;
        TableResultSet obj = null;
        boolean bolError = false;
        String strDescrErrore = "";
        structErroreControllo controllo = new structErroreControllo(false, "");

        if (myUtente == null) {
            return controllo;
        }

        classRsUtil RsUtil = new classRsUtil();
        try {
            // One wrapper is shared by every processor created below.
            baseWrapperInfo Wrapper = new baseWrapperInfo(myUtente, myGlobal, pc);

            // Unlike the builders, this query has no preferito filter, so a favourite row can be
            // the one whose CLASSOTHERMENUOPTION is read.
            String strCond = " Where procedura ='" + myProcedura.replaceAll("[']", "''") + "' AND livello='0' AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
            //se è da vedere in ambulatorio
            strCond = strCond + " AND Mostra_In_Ambulatorio='S'";
            strCond = strCond + " order by CLASSOTHERMENUOPTION";
            query2load = "Select * from tab_elem_menudd " + strCond;

            log.debug(query2load);

            try {

                obj = new TableResultSet();
                obj.setLogOnDb(myUtente, "classMenuFactory.addAutomaticElement");
                myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);

                //prendo l'elemento principale
                if (myRittorno.next()) {
                    // The regex "[*]" matches a literal asterisk. For example, "a.B*c.D" gives two
                    // class names, and "a.B**c.D" gives an empty middle piece that is skipped
                    // below.
                    String itemChose[] = RsUtil.returnStringFromRs(myRittorno, "CLASSOTHERMENUOPTION").split("[*]");

                    for (int k = 0; k < itemChose.length; k++) {
                        // Empty pieces come from leading or doubled asterisks, and an empty column
                        // splits into a single empty piece, so nothing is loaded in that case.
                        if (itemChose[k].toString().equalsIgnoreCase("")) {
                        } else {
                            try {
                                // The name must be a fully qualified class name available to this
                                // class's loader. A load failure, a missing no-argument
                                // constructor or a failed cast lands in the catch below.
                                Class tagClass = Class.forName("" + itemChose[k]);
                                Object obj2 = tagClass.newInstance();

                                if (obj2 != null) {
                                    IprocessMenuOption obj3 = (IprocessMenuOption) obj2;
                                    obj3.init(Wrapper);
                                    // addMenuOption ignores null, so a processor that produces no
                                    // option adds nothing.
                                    addMenuOption(obj3.getMenuOptionProcessed());

                                }

                            } catch (Exception ex) {
                                // A failing class is only logged, and the loop moves on to the
                                // next name, so one bad entry does not block the others.
                                log.error("Error creating new instance of: " + itemChose[k]);
                            }

                        }
                    }

                }
            } catch (SqlQueryException S) {
                // Only SqlQueryException is caught here. Other exceptions reach the outer catch
                // after the finally has run.
                bolError = true;
                strDescrErrore = S.getMessage();
            } finally {
                try {
                    myRittorno.close();
                    myRittorno = null;
                    obj.close();
                    obj = null;
                } catch (Exception lllL) {
                    bolError = true;
                    strDescrErrore = lllL.getMessage();
                }
            }

        } catch (Exception e) {
            bolError = true;
            strDescrErrore = e.getMessage();
        }

        // The returned flags reflect only the query and close steps, not individual processor
        // failures.
        controllo.bolError = bolError;
        controllo.strDescrErrore = strDescrErrore;
        return controllo;

    }

    /**
     * Aggiunge automaticamente al menu le opzioni prodotte dalle classi
     * indicate nella colonna CLASSOTHERMENUOPTION di tab_elem_menudd
     *
     * @param myGlobal informazioni globali passate alle classi
     * @param pc informazioni sulla postazione passate alle classi
     */
    public structErroreControllo addAutomaticElements(baseGlobal myGlobal, basePC pc, String Param1, String Param2, String Param3) {
        // Same steps as the two-argument overload, but the three extra parameters reach each
        // processor's init. Any exception in the query block, not only SqlQueryException, sets the
        // error flag and is logged.
        ResultSet myQuery = null;
        classMenuTendina newmenutendina = null;
        String query2load = "";
        ResultSet myRittorno = null;
        TableResultSet obj = null;
        boolean bolError = false;
        String strDescrErrore = "";
        structErroreControllo controllo = new structErroreControllo(false, "");

        if (myUtente == null) {
            return controllo;
        }

        classRsUtil RsUtil = new classRsUtil();
        try {
            baseWrapperInfo Wrapper = new baseWrapperInfo(myUtente, myGlobal, pc);

            String strCond = " Where procedura ='" + myProcedura.replaceAll("[']", "''") + "' AND livello='0' AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
            //se è da vedere in ambulatorio
            strCond = strCond + " AND Mostra_In_Ambulatorio='S'";
            strCond = strCond + " order by CLASSOTHERMENUOPTION";
            query2load = "Select * from tab_elem_menudd " + strCond;

            log.debug(query2load);

            try {

                obj = new TableResultSet();
                obj.setLogOnDb(myUtente, "classMenuFactory.addAutomaticElement");
                myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);

                //prendo l'elemento principale
                if (myRittorno.next()) {
                    String itemChose[] = RsUtil.returnStringFromRs(myRittorno, "CLASSOTHERMENUOPTION").split("[*]");

                    for (int k = 0; k < itemChose.length; k++) {
                        if (itemChose[k].toString().equalsIgnoreCase("")) {
                        } else {
                            try {
                                Class tagClass = Class.forName("" + itemChose[k]);
                                Object obj2 = tagClass.newInstance();

                                if (obj2 != null) {
                                    IprocessMenuOption obj3 = (IprocessMenuOption) obj2;
                                    // Processors receive Param1 to Param3 unchanged, including
                                    // nulls.
                                    obj3.init(Wrapper, Param1, Param2, Param3);
                                    addMenuOption(obj3.getMenuOptionProcessed());
                                }

                            } catch (Exception ex) {
                                log.error("Error creating new instance of: " + itemChose[k]);
                            }

                        }
                    }

                }
            } catch (Exception S) {
                bolError = true;
                strDescrErrore = S.getMessage();
                log.error(S.getMessage());
            } finally {
                try {
                    myRittorno.close();
                    myRittorno = null;
                    obj.close();
                    obj = null;
                } catch (Exception lllL) {
                    bolError = true;
                    strDescrErrore = lllL.getMessage();
                }
            }

        } catch (Exception e) {
            bolError = true;
            strDescrErrore = e.getMessage();
            log.error(e.getMessage());
        }

        controllo.bolError = bolError;
        controllo.strDescrErrore = strDescrErrore;
        return controllo;

    }

    /**
     * Builds a context menu from every level-0 row, then appends the level-0 favourites under
     * their own title bar, then the queued extras. It returns null through menuContextVuoto when
     * nothing is visible, including when rows exist but all fail the permission check.
     */
    private classContextMenu getPrivateMenuTendina() throws RaltavikUtilException {
        ResultSet myQuery = null;
        classContextMenu newcontextmenu = null;
        String query2load = "";
        ResultSet myRittorno = null;
        TableResultSet obj = null;
        boolean bolError = false;
        String strDescrErrore = "";
        String strMostraTooltip = "";
        int numPanels = 0;
        int nElementVisible = 0;
        structErroreControllo controllo = new structErroreControllo(false, "");

        classRsUtil RsUtil = new classRsUtil();

        // Runs outside the try, so a null procedure gives an unwrapped NullPointerException, as in
        // the carousel builder.
        if (myProcedura.equalsIgnoreCase("")) {
            throw new RaltavikUtilException("Menu Procedure is empty");
        }

        if (myUtente == null) {
            throw new RaltavikUtilException("User is null");
        }

        String strCond = " Where procedura ='" + myProcedura.replaceAll("[']", "''") + "' AND livello='0' AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
        strCond = strCond + " AND preferito='N'";
        //se è da vedere in ambulatorio
        strCond = strCond + " AND Mostra_In_Ambulatorio='S'";
        query2load = "Select * from tab_elem_menudd " + strCond + " ORDER BY ordine";

        log.debug(query2load);

        try {

            obj = new TableResultSet();
            obj.setLogOnDb(myUtente, "classMenuFactory.getMenuTedina oggetto");
            myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);

            //scorro gli elementi principali
            while (myRittorno.next()) {
                // The first row, permitted or not, creates the menu with its CSS classes and the
                // context title bar, and sets description ordering from its DESCRIPTION_ORDER.
                if (numPanels == 0) {
                    newcontextmenu = new classContextMenu(RsUtil.returnStringFromRs(myRittorno, "cssmenu"), RsUtil.returnStringFromRs(myRittorno, "idmenu"));
                    newcontextmenu.setClasses(RsUtil.returnStringFromRs(myRittorno, "cssmenu"), RsUtil.returnStringFromRs(myRittorno, "csslinks"), RsUtil.returnStringFromRs(myRittorno, "cssover"),
                            RsUtil.returnStringFromRs(myRittorno, "cssnormal"), RsUtil.returnStringFromRs(myRittorno, "cssicon"));
                    addTitleBarToMenu(newcontextmenu, new classLabelHtmlObject("", "", "lblTitoloMenuContext"));

                    if (RsUtil.returnStringFromRs(myRittorno, "DESCRIPTION_ORDER").equalsIgnoreCase("S")) {
                        newcontextmenu.setOrderByDescription(true);

                    }
                }

                //vedo cosa devo fare su questo elemento
                boolean bolMostraElemento = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                        myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                        RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);
                if (bolMostraElemento) {
                    newcontextmenu.addButtonElement(RsUtil.returnStringFromRs(myRittorno, "urlimg"), RsUtil.returnStringFromRs(myRittorno, "link"),
                            RsUtil.returnStringFromRs(myRittorno, "descrizione"), RsUtil.returnStringFromRs(myRittorno, "idbutton"), RsUtil.returnStringFromRs(myRittorno, "idlinkbutton"));
                    // Only permitted rows count as visible, which is what decides between the menu
                    // and null at the end.
                    nElementVisible++;
                }
                numPanels++;
            }

            //controllo sulla lista dei preferiti
            try {
                java.util.ArrayList listMenuPersonalizzati = new java.util.ArrayList();
                // Favourites and extras share one try whose catch is empty, so a failure while
                // adding favourites also skips every extra.
                listMenuPersonalizzati = getPersonalOptionMenu("0", controllo);
                if (listMenuPersonalizzati != null) {
                    for (int i = 0; i < listMenuPersonalizzati.size(); i++) {
                        if (i == 0) {
                            if (newcontextmenu != null) {
                                //il menu esiste già
                            } else //Non ho ancora nessun elemento: creo il menu con gli stili dell'opzione
                            {
                                // With no level-0 rows, the first favourite's own CSS fields and
                                // idmenu style the new menu, which then has no context title bar,
                                // only the favourites title.
                                newcontextmenu = new classContextMenu(((classMenuOption) listMenuPersonalizzati.get(i)).strCssMenu, ((classMenuOption) listMenuPersonalizzati.get(i)).strIdMenu);
                                newcontextmenu.setClasses(((classMenuOption) listMenuPersonalizzati.get(i)).strCssMenu, ((classMenuOption) listMenuPersonalizzati.get(i)).strCssLinks, ((classMenuOption) listMenuPersonalizzati.get(i)).strCssOver,
                                        ((classMenuOption) listMenuPersonalizzati.get(i)).strCssNormal, ((classMenuOption) listMenuPersonalizzati.get(i)).strCssIcon);

                            }
                            // The favourites title bar is added before the first favourite whether
                            // or not the menu already held table items.
                            addTitleBarToMenu(newcontextmenu, new classLabelHtmlObject("", "", "lblTitoloMenuPreferiti"));

                        }

                        addElementToMenu(newcontextmenu, (classMenuOption) listMenuPersonalizzati.get(i));
                        numPanels++;
                        nElementVisible++;

                    }
                }
                //controllo sull'aggiunta automatica di elementi
                if (vectElementiSuppl != null) {
                    // Extras follow the favourites and skip the permission check. If the menu
                    // still does not exist, the first extra's CSS fields style it.
                    for (int i = 0; i < vectElementiSuppl.size(); i++) {
                        if (newcontextmenu != null) {
                            //il menu esiste già
                        } else {
                            //Non ho ancora nessun elemento: creo il menu con gli stili dell'opzione
                            classMenuOption objto = (classMenuOption) vectElementiSuppl.get(i);
                            newcontextmenu = new classContextMenu(objto.strCssMenu, objto.strIdMenu);
                            newcontextmenu.setClasses(objto.strCssMenu, objto.strCssLinks, objto.strCssOver,
                                    objto.strCssNormal, objto.strCssIcon);

                        }

                        addElementToMenu(newcontextmenu, (classMenuOption) vectElementiSuppl.get(i));
                        numPanels++;
                        nElementVisible++;

                    }
                }

            } catch (Exception ex) {
            }

        } catch (java.lang.NullPointerException e) {

            RaltavikUtilException ee = new RaltavikUtilException(e);
            log.error(e.getMessage());
            throw ee;
        } catch (Exception KK) {
            // Any exception other than a null pointer is reported as "Errore SQL" with the query
            // text, whether or not it came from the database.
            RaltavikUtilException ee = new RaltavikUtilException(this, "Errore SQL " + query2load);
            log.error(KK.getMessage());
            throw ee;
        } finally {
            try {
                if (myRittorno != null) {
                    myRittorno.close();
                }
                myRittorno = null;
                obj.close();
                obj = null;

            } catch (Exception fsr) {
            }
        }

        if (nElementVisible == 0) {
            return menuContextVuoto();
        } else {
            return newcontextmenu;
        }
    }

    /**
     * Returns the user's favourite options for this procedure at the given level, never null.
     * Empty codiceLivello, an empty procedure, a null user, no stored codes or a failed query all
     * give an empty list. The last three also write the reason into controllo. Each option carries
     * only image, link, description and the CSS fields read below.
     */
    private ArrayList getPersonalOptionMenu(String codiceLivello, structErroreControllo controllo) {
        ResultSet myQuery = null;
        java.util.ArrayList listMenuOption = null;
        classContextMenu newcontextmenu = null;
        String query2load = "";
        ResultSet myRittorno = null;
        TableResultSet obj = null;
        String strCommand4MenuOption = "";

        classRsUtil RsUtil = new classRsUtil();
        listMenuOption = new java.util.ArrayList();
        java.util.ArrayList listCodiciOption = new java.util.ArrayList();

        // An empty level returns without touching controllo, unlike the two checks that follow.
        if (codiceLivello.equalsIgnoreCase("")) {
            return listMenuOption;
        }

        if (myProcedura.equalsIgnoreCase("")) {

            controllo.bolError = true;
            controllo.strDescrErrore = "Menu Procedure is empty";
            return listMenuOption;
        }

        if (myUtente == null) {
            controllo.bolError = true;
            controllo.strDescrErrore = "User is null";
            return listMenuOption;
        }
        //vedo se ci sono delle option personalizzate indicate dall'utente

        try {
            // Each key equal to the procedure, ignoring case, contributes its codes. Any failure
            // here, such as a missing map, is swallowed and leaves the condition empty, so the
            // method returns an empty list.
            Enumeration enumKey = myUtente.listPersonalOptionMenu.keys();
            String chiave = null;
            while (enumKey.hasMoreElements()) {
                chiave = (String) enumKey.nextElement();
                if (chiave.equalsIgnoreCase(myProcedura)) {
                    ArrayList arrListContext = (ArrayList) myUtente.listPersonalOptionMenu.get(chiave);
                    for (int k = 0; k < arrListContext.size(); k++) {
                        if (strCommand4MenuOption.equalsIgnoreCase("")) {
                            // Codes are joined with OR, doubling single quotes. For example, codes
                            // A1 and B'2 give " CODICE_OPTION='A1' OR CODICE_OPTION='B''2'", which
                            // is wrapped in parentheses below so the AND filters apply to the
                            // whole group.
                            strCommand4MenuOption = " CODICE_OPTION='" + arrListContext.get(k).toString().replaceAll("'", "''") + "'";
                        } else {
                            strCommand4MenuOption += " OR CODICE_OPTION='" + arrListContext.get(k).toString().replaceAll("'", "''") + "'";
                        }
                    }
                }

            }

        } catch (Exception exx) {
        }

        if (!strCommand4MenuOption.equalsIgnoreCase("")) {
            strCommand4MenuOption = "(" + strCommand4MenuOption + ")";
        }

        // With no stored codes, no query runs at all.
        if (strCommand4MenuOption.equalsIgnoreCase("")) {

            return listMenuOption;
        }

        // The level is inserted as given; the builders pass "0" or "1". Unlike the menu queries,
        // this one selects only rows with preferito='S'.
        String strCond = " Where " + strCommand4MenuOption + " AND livello='" + codiceLivello + "'  AND (lingua='" + myUtente.lingua + "' OR lingua='AM')";
        strCond = strCond + " AND preferito='S'";
        strCond += " AND procedura='" + myProcedura.replaceAll("'", "''") + "'";
        //se è da vedere in ambulatorio
        strCond += " AND Mostra_In_Ambulatorio='S'";
        query2load = "Select * from tab_elem_menudd " + strCond + " ORDER BY ordine";
        log.debug(query2load);

        try {

            obj = new TableResultSet();
            obj.setLogOnDb(myUtente, "classMenuFactory.getMenuTedina oggetto");
            myRittorno = obj.returnResultSet(myUtente.db.getWebConnection(), query2load);

            // Each favourite still has to pass the same permission check as ordinary rows, so a
            // code the user stored may yield nothing.
            while (myRittorno.next()) {

                //vedo cosa devo fare su questo elemento
                boolean bolMostraElemento = classStringUtil.controlloPermissioni(RsUtil.returnStringFromRs(myRittorno, "permissionilivelloute"),
                        myUtente.livello, RsUtil.returnStringFromRs(myRittorno, "permissionibase"), myUtente.cod_ope,
                        RsUtil.returnStringFromRs(myRittorno, "permissionitabelle"), myUtente.permissioni_tabelle);
                if (bolMostraElemento) {
                    // The CSS and idmenu fields are copied so that a context menu made only of
                    // favourites can be styled from its first option.
                    classMenuOption OPT = new classMenuOption(RsUtil.returnStringFromRs(myRittorno, "urlimg"), RsUtil.returnStringFromRs(myRittorno, "link"),
                            RsUtil.returnStringFromRs(myRittorno, "descrizione"));
                    OPT.strCssMenu = RsUtil.returnStringFromRs(myRittorno, "cssmenu");
                    OPT.strIdMenu = RsUtil.returnStringFromRs(myRittorno, "idmenu");
                    OPT.strCssLinks = RsUtil.returnStringFromRs(myRittorno, "cssLinks");
                    OPT.strCssOver = RsUtil.returnStringFromRs(myRittorno, "cssOver");
                    OPT.strCssNormal = RsUtil.returnStringFromRs(myRittorno, "cssNormal");
                    OPT.strCssNormal = RsUtil.returnStringFromRs(myRittorno, "cssNormal");
                    OPT.strCssIcon = RsUtil.returnStringFromRs(myRittorno, "cssIcon");
                    listMenuOption.add(OPT);
                }
            }
        } catch (Exception KK) {
            // Query failures are recorded in controllo and logged. Options already collected
            // before the failure are still returned.
            controllo.bolError = true;
            controllo.strDescrErrore = KK.getMessage();
            log.error(KK.getMessage());
        } finally {
            try {
                if (myRittorno != null) {
                    myRittorno.close();
                }
                myRittorno = null;
                obj.close();
                obj = null;

            } catch (Exception fsr) {
            }
        }

        // The list keeps the ORDER BY ordine sequence of the permitted rows.
        return listMenuOption;

    }

}
