/*
 * Renders the form body for agenda generation. It draws a header with the generate button, then a
 * table with the day count, the start date and, when enabled, the cost centre. Next comes a table
 * of bookable areas read from a join of TAB_ARE, TAB_MAC and TAB_SAL. Each area row's IDEN is
 * added to a quoted, comma-separated list that getID returns, so getID only holds data after draw
 * has run. The cost centre is read from the posted hCDC field, falls back to the CDCManager's
 * centre, filters the area query and is written back into hidden hCDC. Tables are built through
 * the inherited functionHTML state: init_table, the creaColonna calls, aggiungiRiga and getTable.
 */
package lorvavik.gesPrenotazione.generaAgenda;

import raltavik.http.classColDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_cdc.CDC;
import lorvavik.raltavik_cdc.CDCManager;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

public class agendaCorpoHtml extends functionHTML
{
    private functionStr fStr = null;
    /**
     * Area IDs of the last draw, each in single quotes and comma-separated, e.g. '3','7'.
     */
    private String      sIds = null;
    
    public agendaCorpoHtml()
    {
        this.fStr   = new functionStr();
        this.sIds   = new String("");
    }
    
    public String draw(functionDB fDB)
    {
        String oHtml = new String("");
        String code  = new String("");
        String sCode = new String("");
        String desc  = new String("");
        String sDesc = new String("");
        classLabelHtmlObject lbl;
        classTabHeaderFooter tab;
        classTabHeaderFooter tab2;
        classColDataTable    cella;
        classRowDataTable    rigaTabella;
        classDivButton       button;
        classInputHtmlObject fld;
        
        lbl  = new classLabelHtmlObject("","","lblTitolo");
        tab  = new classTabHeaderFooter(lbl);
        tab2 = new classTabHeaderFooter("&nbsp;");
        CDCManager cdcMan = new CDCManager(fDB.getGlobal(),fDB.getPC(),fDB.getUser());
        CDC        cdc    = null;
        ResultSet  rs     = null;
        String     sCDC   = new String("");
    
        // Starts the inherited table that the following creaColonna and aggiungiRiga calls fill.
        this.init_table(); // Begin tabella
        
        // Reset so a second draw on the same instance does not append to the previous list.
        this.sIds = new String("");
        // Value posted back from the hidden hCDC field written at the end of a previous render;
        // empty on first load.
        sCDC      = fDB.getParam().getParam("hCDC").trim();
        
        button = new classDivButton("","pulsante","javascript:genera();","btGenera","");
        tab.addColumn("classButtonHeader",button.toString());
        oHtml = tab.toString();
        
        // Numero dei giorni
        this.creaColonnaDescr("","lblGiorni");
        // controllaGiorni turns a non-positive ggpreno into "1".
        this.creaColonnaField("ngiorni",this.controllaGiorni(fDB.getGlobal().ggpreno));
        // Seconda colonna
        this.setViewCalendar(true);
        this.creaColonnaDescr("","lblData");
        fld = new classInputHtmlObject("text","da_data","","12","10");
        this.creaColonnaFieldDate(fld);
        // Closes the first row, which holds the day count and the date column.
        this.aggiungiRiga();
        
        // The cost-centre row is added only when prenotazione_per_centro is "S", compared without
        // regard to case.
        if(fDB.getGlobal().prenotazione_per_centro.equalsIgnoreCase("S"))
        {
            // Combo CDC
            this.a_col.clear();
            cdc   = cdcMan.getCDC();
            // With no posted centre, the CDCManager's centre is used, so the area query below is
            // then filtered by it.
            if(sCDC.equalsIgnoreCase(""))
                sCDC = cdc.cdc.trim();
            this.creaColonnaDescr("","lblCDC");
            // gesPc "0" gets a combo of active CENTRI_DI_COSTO rows, preselected with sCDC, whose
            // change calls cambia_cdc with the chosen value. Any other value shows cdc.cdc
            // read-only.
            if(cdc.gesPc.equalsIgnoreCase("0"))
            {
                fDB.setArrayDati("CENTRI_DI_COSTO","COD_CDC","COD_CDC","ATTIVO = 'S'","DESCR","S","S");
                this.creaColonnaCombo("selCDC",fDB.getArrayDati(),fDB.getArrayDati(),sCDC,"S","onChange","javascript:cambia_cdc(this.options[this.selectedIndex].value);","3");
            }
            else
                this.creaColonnaViewField(cdc.cdc,"cdc");
            this.aggiungiRiga();
        }
        
        oHtml += this.getTable().toString();
        tab2.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
        oHtml += tab2.toString();
        
        // Seconda tabella
        tab2 = null;
        // A second inherited table, with id oTable, for the area list.
        this.init_table("classDataTable");
        this.set_attributo_table("id","oTable");
        
        lbl  = new classLabelHtmlObject("","","lblArea");
        tab  = new classTabHeaderFooter(lbl);
        button = new classDivButton("","pulsante","javascript:seleziona_tutto();","btSelTutto","");
        tab.addColumn("classButtonHeader",button.toString());
        button = new classDivButton("","pulsante","javascript:deseleziona_tutto();","btDeSelTutto","");
        tab.addColumn("classButtonHeader",button.toString());
        oHtml += tab.toString();
        // Aree prenotabili attive, eventualmente filtrate per reparto
        String sWhere = new String("TAB_ARE.ATTIVO = 'S' ");
        sWhere += "and TAB_MAC.ATTIVO = 'S' ";
        sWhere += "and TAB_SAL.ATTIVO = 'S' ";
        sWhere += "and TAB_ARE.PRENOTABILE is not null ";
        sWhere += "and TAB_MAC.IDEN = TAB_ARE.IDEN_MAC ";
        sWhere += "and TAB_SAL.IDEN = TAB_MAC.IDEN_SAL ";
        // Filters by department only when a centre is known; single quotes are doubled, so O'K
        // becomes 'O''K' inside the literal.
        if(!sCDC.equalsIgnoreCase(""))
            sWhere += "and TAB_SAL.REPARTO = '" + sCDC.replaceAll("'", "''") + "'";
        String sql = "select TAB_ARE.DESCR DA, TAB_SAL.DESCR DS, TAB_MAC.DESCR DM, TAB_ARE.IDEN";
        // Sorting by room, then machine, then area matches the "room/machine/area" text each row
        // shows.
        sql += " from TAB_ARE, TAB_SAL, TAB_MAC where " + sWhere + " order by DS asc, DM asc, DA asc";
        // Body della seconda matrice
        try
        {
            rs    = fDB.openRs(sql);
            while(rs.next() == true)
            {
                // Colonne
                cella = new classColDataTable("TD","",this.fStr.verifica_dato(rs.getString("DS")) + "/" + this.fStr.verifica_dato(rs.getString("DM")) + "/" + this.fStr.verifica_dato(rs.getString("DA")));
                cella.addAttribute("class","classDatiTabella");
                // Riga
                rigaTabella = new classRowDataTable("",cella);
                rigaTabella.addAttribute("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
                rigaTabella.addAttribute("onMouseOut" ,"javascript:rowSelect_out(this.sectionRowIndex);");
                // Handlers receive the row's section index; illumina_multiplo also gets a_id,
                // built from sIds in the same order, so row i matches entry i and the two must be
                // filled together.
                rigaTabella.addAttribute("onClick"    ,"javascript:illumina_multiplo(this.sectionRowIndex, a_id);");
                // A comma goes only between entries: after IDENs 3 and 7 the list is '3','7'.
                if(!this.sIds.equalsIgnoreCase(""))
                    this.sIds +=",";
                this.sIds += "'" + this.fStr.verifica_dato(rs.getInt("IDEN"),rs.wasNull()) + "'";
                this.aggiungiRiga(rigaTabella);
            }
            fDB.close(rs);
            rs = null;
        }
        catch (SqlQueryException ex) { oHtml += ex.getMessage(); }
        catch (SQLException ex)      { oHtml += ex.getMessage(); }
        oHtml += this.getTable().toString();
        
        tab2 = new classTabHeaderFooter("&nbsp;");
        tab2.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
        oHtml += tab2.toString();
        
        // Campo nascosto
        fld = new classInputHtmlObject("hidden","hCDC",sCDC.trim());
        oHtml += fld.toString();
        // Left empty here; agendaGestione.genera reads it as star-separated area IDs and generates
        // for all areas when it stays empty.
        fld = new classInputHtmlObject("hidden","hIdenArea","");
        oHtml += fld.toString();
    
        return oHtml;
    }
    
    /**
     * Returns the day count as text, e.g. 30 gives "30", while 0 or -5 gives "1".
     */
    private String controllaGiorni(int iGiorni)
    {
        String sGiorni = null;
        if(iGiorni > 0)
        {
            sGiorni = new String("");
            sGiorni = String.valueOf(iGiorni);
        }
        else
            sGiorni = new String("1");
        return sGiorni;
    }
    
    /**
     * Meaningful only after draw; before that it is an empty string.
     */
    public String getID()
    {
        return this.sIds;
    }
}
