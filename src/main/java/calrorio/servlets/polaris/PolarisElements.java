/*
 * Static factories for Apache ECS HTML elements carrying the CSS classes the pages style on:
 * zero-spaced tables, three-cell tab headers, label and field cells, anchor buttons and script
 * tags. Each call returns a new element, so results can be added to a page and changed freely.
 */
package calrorio.servlets.polaris;

import calrorio.database.DbUtils;

import org.apache.ecs.Element;
import org.apache.ecs.html.A;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.Script;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class PolarisElements {

    public static Table getTable() {
        // Every table made by this class starts here, with zero cell padding and zero cell
        // spacing.
        return (new Table()).setCellPadding(0).setCellSpacing(0);
    }

    public static Table getTabHeader() {
        // The casts restore the concrete type, since setClass returns the general element type.
        return (Table)getTable().setClass("classTabHeader");
    }

    public static TD getTabHeaderSxUncut() {
        return (TD)(new TD()).setClass("classTabHeaderSxUncut");
    }

    public static TD getTabHeaderMiddle(String text) {
        return (TD)(new TD(text)).setClass("classTabHeaderMiddle");
    }

    public static TD getTabHeaderMiddle(Element content) {
        return (TD)(new TD(content)).setClass("classTabHeaderMiddle");
    }

    public static TD getTabHeaderDxUncut() {
        return (TD)(new TD()).setClass("classTabHeaderDxUncut");
    }

    /**
     * Builds one row of left edge, middle and right edge cells. getTabHeaderButtonsComplete makes
     * the same row with a Div in the middle, such as one from getPulsante.
     */
    public static Table getTabHeaderComplete(String text) {
        Table tabHeader = getTabHeader();
        TR tr = new TR();
        tr.addElement(getTabHeaderSxUncut());
        tr.addElement(getTabHeaderMiddle(text));
        tr.addElement(getTabHeaderDxUncut());
        tabHeader.addElement(tr);
        return tabHeader;
    }

    public static Table getTabHeaderButtonsComplete(Div div) {
        Table tabHeader = getTabHeader();
        TR tr = new TR();
        tr.addElement(getTabHeaderSxUncut());
        tr.addElement(getTabHeaderMiddle(div));
        tr.addElement(getTabHeaderDxUncut());
        tabHeader.addElement(tr);
        return tabHeader;
    }

    public static TD getTdField(Element content) {
        return (TD)(new TD(content)).setClass("classTdField");
    }

    public static TD getTdLabel(String text) {
        return (TD)(new TD(text)).setClass("classTdLabel");
    }

    public static TD getTdLabelWithLabel(String id) {
        // The label is empty and carries only the given id.
        Label label = (Label)(new Label()).setID(id);
        return (TD)(new TD(label)).setClass("classTdLabel");
    }

    public static TD getTdLabelWithLabelAndLink(String id, String onClick) {
        Label label = (Label)(new Label()).setID(id);
        A a = new A();
        // The href "#" keeps the anchor a link while onClick does the work; the mouse-over sets
        // the cursor style to 'hand'.
        a.setHref("#");
        a.setOnClick(onClick);
        a.setOnMouseOver("this.style.cursor='hand'");
        a.addElement(label);
        return (TD)(new TD(a)).setClass("classTdLabel");
    }

    public static Div getPulsante(String text, String href, String className) {
        // Example: a className for which DbUtils.isVuoto holds becomes "pulsante"; any other value
        // is used as given.
        if(DbUtils.isVuoto(className))
            className = "pulsante";
        Div div = new Div();
        div.setClass(className);
        div.addElement(new A().setHref(href).addElement(text));
        return div;
    }

    public static Div getPulsanteWithLabel(String id, String href, String className) {
        if(DbUtils.isVuoto(className))
            className = "pulsante";
        Div div = new Div();
        div.setClass(className);
        // The anchor gets the id and href but no text.
        div.addElement(new A(href).setID(id));
        return div;
    }

    public static Script getScript(String code) {
        // getScript inlines the given code, while getSrcScript loads the file at src; both use
        // type text/javascript and language JavaScript.
        return (new Script(code))
            .setType("text/javascript")
            .setLanguage("JavaScript");
    }

    public static Script getSrcScript(String src) {
        return (new Script())
            .setType("text/javascript")
            .setLanguage("JavaScript")
            .setSrc(src);
    }

}
