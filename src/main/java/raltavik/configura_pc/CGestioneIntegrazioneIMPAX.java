/*
 * Renders the collapsible integration-settings section for one computer: a header whose label and
 * button both toggle div_impax, followed by that layer, which starts hidden and holds a two-row
 * table. write_layer reads only the given basePC, keeps no state and returns the header markup
 * followed by the layer.
 */
package raltavik.configura_pc;

import raltavik.http.baseClass.basePC;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

public class CGestioneIntegrazioneIMPAX 
{
    public String write_layer(basePC pc)
    {
        String result = null;
        classDivHtmlObject div = null;
        classTableHtmlObject table = null;
        classTRHtmlObject tr = null;
        classTDHtmlObject td = null;
        classLabelHtmlObject llabel = null; 
        classInputHtmlObject input  = null;
        classTabHeaderFooter tabHead = null;
        
        llabel = new classLabelHtmlObject("","","timpax");
        llabel.addAttribute("onClick","javascript:ShowHideLayer('div_impax');");
        tabHead = new classTabHeaderFooter(llabel);
        // display='none' keeps this section closed until the header label or button toggles it.
        div = new classDivHtmlObject("div_impax","display='none'");
        tabHead.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div_impax');","ac_impax","").toString());

        table = new classTableHtmlObject("","classDataEntryTable");
        table.addAttribute("cols", "2");
        tr = new classTRHtmlObject();
        td = new classTDHtmlObject();
        td.addAttribute("width","35%");
        td.addAttribute("class","classTdLabel");
        llabel = new classLabelHtmlObject("","","labimpax");
        td.appendSome(llabel);
        tr.appendSome(td);
        td = new classTDHtmlObject();
        td.addAttribute("width","65%");
        td.addAttribute("class","classTdField");
        // Checked only when abilita_pacs_agfa is S in any case. Its hidden companion starts empty
        // and is not set here.
        input = new classInputHtmlObject("checkbox","abilita_pacs_agfa",""); 
        if ((pc.abilita_pacs_agfa!=null) && (pc.abilita_pacs_agfa.equalsIgnoreCase("S")))
            input.setChecked(true);
        else
            input.setChecked(false);
        td.appendSome(input);
        td.appendSome(new classInputHtmlObject("hidden","habilita_pacs_agfa",""));
        tr.appendSome(td);
        table.appendSome(tr);
        tr = new classTRHtmlObject();
        
        td = new classTDHtmlObject();
        td.addAttribute("width","35%");
        td.addAttribute("class","classTdLabel");
        llabel = new classLabelHtmlObject("","","lurlAgfa");
        td.appendSome(llabel);
        tr.appendSome(td);
        
        td = new classTDHtmlObject();
        td.addAttribute("width","65%");
        td.addAttribute("class","classTdField");
        // The stored URL is passed as is, with no null replacement, unlike the text fields in the
        // computer parameter section.
        input = new classInputHtmlObject("text","url_pacs_agfa",pc.url_pacs_agfa,"100","300");
        td.appendSome(input);
        tr.appendSome(td);
        table.appendSome(tr);
        div.appendSome(table);
        
        result = tabHead.toString();
        // The header is placed before the layer, the same order used by the computer parameter
        // section.
        result += div.toString();
        return result;
    }//write_layer
}//classe CGestioneIntegrazioneIMPAX
