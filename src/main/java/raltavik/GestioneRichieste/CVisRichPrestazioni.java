/*
 * Builds the HTML markup for two collapsible panels of a request form and returns it as one
 * string. The first panel holds the requested services, the clinical question, the clinical
 * picture and the cost-centre field, all filled from a baseRichieste. The second panel holds four
 * urgency buttons and a hidden field. crea_layer fills shared cell and row lists step by step,
 * wraps each set of rows in a table inside a div, and joins each header and div into the result.
 * Each section has its own try/catch that logs to the given CLogError and lets the following
 * sections still run.
 */
package raltavik.GestioneRichieste;

import raltavik.a_sql.CLogError;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTextAreaHtmlObject;

import rendaBex.classStringUtil;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CVisRichPrestazioni {
    private javax.servlet.http.HttpSession session=null;
    private javax.servlet.http.HttpServletRequest request = null;
    private javax.servlet.ServletContext context = null;
    
    /**
     * Creates a new instance of CVisRichPrestazioni
     */
    public CVisRichPrestazioni() {
        
    }
    
    /**
     * Keeps the servlet request, context and session so the builder can be made from inside a
     * servlet call.
     */
    public CVisRichPrestazioni(HttpServletRequest request, ServletContext context,HttpSession session) {
        this.session = session;
        this.context = context;
        this.request = request;
    }
    /**
     * Returns the first panel's header and div followed by the second panel's header and div. When
     * modifica is true, the quesito, quadro_cli and cdc fields are rendered read-only. The
     * services select is not affected by it. Richieste must be non-null because its fields are
     * read directly.
     */
    public String crea_layer(baseRichieste Richieste,boolean modifica,CLogError log){
        String Output=null;
        classLabelHtmlObject lab=null;
        classInputHtmlObject input=null;
        classTextAreaHtmlObject txtarea=null;
        classSelectHtmlObject select=null;
        classColDataTable col=null;
        // Both lists are reused for every row and table. Cells gather in arrayCol until a row is
        // built, and then the list is cleared so the next row starts empty. arrayRow does the same
        // for the rows of one table.
        java.util.ArrayList arrayCol = new java.util.ArrayList();
        java.util.ArrayList arrayRow = new java.util.ArrayList();
        classRowDataTable row=null;
        classTabHeaderFooter Header=null;
        classDivButton buttonlayer=null;
        classDivHtmlObject divlayer=null;
        classDataTable table=null;
        classDivButton buttonUrgenza=null;
        classAHtmlObject a=null;
        String[] _prestaz=null;
        
            try{
                /*********************Apertura layer Prestazioni richiedibili*************/
                try{
                    // Clicking the label calls ShowHideLayer on div_dati_prestaz, the id given to
                    // the div below. The header button runs the same call, so either one toggles
                    // the panel.
                    lab = new classLabelHtmlObject("","","dati_prestaz");
                    lab.addAttribute("onClick","javascript:" + "ShowHideLayer('div_dati_prestaz');");
                    Header = new classTabHeaderFooter(lab);
                    // This panel starts visible, while the urgency panel below starts hidden.
                    divlayer= new classDivHtmlObject("div_dati_prestaz","display='block'");
                    buttonlayer = new classDivButton("", "pulsante","javascript:"+ "ShowHideLayer('div_dati_prestaz');", "ac2", "");
                    Header.addColumn("classButtonHeader",buttonlayer.toString());
                } catch(Exception e) {
                    e.printStackTrace();
                    log.writeError("raltavik.GestioneRichieste.CVisRichPrestazioni.crea_layer():"+"creazione header Prestazioni " + e.getMessage());
                }
                /********************append e creazione datatable*************************/
                try{
                    col = new classColDataTable("TD","","");
                    col.addAttribute("class", "classTdLabel");
                    col.addAttribute("width", "30%");
                    // The label cell holds a link that runs apri_omino(). Its id, prestazioni, is
                    // the same as the select's name.
                    a=new classAHtmlObject("javascript:apri_omino();");
                    a.addAttribute("id","prestazioni");
                    col.appendSome(a);
                    arrayCol.add(col);
                    _prestaz=null;
                    // prestazione is a '*'-separated list. The asterisk sits in brackets because
                    // split takes a regex and a bare * is a metacharacter. For example, "A*B*C"
                    // yields three options, A, B and C, each used as both value and text. "A*B*"
                    // yields only A and B, because split drops trailing empty strings, while "*A"
                    // yields an empty option before A. A null or empty value leaves _prestaz null,
                    // so the select has no options.
                    if(!classStringUtil.checkNull(Richieste.prestazione).equalsIgnoreCase("")) 
                        _prestaz=Richieste.prestazione.split("[*]");
                    select = new classSelectHtmlObject("prestazioni",5);
                    select.addAttribute("style","width: 100%");
                    if(_prestaz!=null && _prestaz.length!=0) 
                        for(int i=0;i<_prestaz.length;i++){
                            select.addOption(_prestaz[i], _prestaz[i]);
                        }
                    col = new classColDataTable("TD","",select);
                    col.addAttribute("class", "classTdField");
                    col.addAttribute("width", "70%");
                    col.addAttribute("colspan", "5");
                    arrayCol.add(col);
                    row = new classRowDataTable("", arrayCol);
                    arrayRow.add(row);
                    arrayCol.clear();
                    
                } catch(Exception e) {
                    e.printStackTrace();
                    log.writeError("raltavik.GestioneRichieste.CVisRichPrestazioni.crea_layer():"+"prestazioni richiesta " + e.getMessage());
                }
                /********************************************************************/
                try{
                    lab = new classLabelHtmlObject("","","quesito");
                    col = new classColDataTable("TD","",lab);
                    col.addAttribute("class", "classTdLabelNoWidth");
                    col.addAttribute("width", "30%");
                    arrayCol.add(col);
                    
                    // The question text is capped at 2000 characters and upper-cased by the
                    // browser when the field loses focus.
                    txtarea = new classTextAreaHtmlObject("quesito",classStringUtil.checkNull(Richieste.quesito),"4", "80%");
                    txtarea.addAttribute("maxlength","2000");
                    txtarea.addEvent("onBlur","javascript:this.value = this.value.toUpperCase();");
                    txtarea.setReadOnly(modifica);
                    col = new classColDataTable("TD","",txtarea);
                    col.addAttribute("class", "classTdField");
                    col.addAttribute("width", "70%");
                    arrayCol.add(col);
                    row = new classRowDataTable("", arrayCol);
                    arrayRow.add(row);
                    arrayCol.clear();
                    
                } catch(Exception e) {
                    e.printStackTrace();
                    log.writeError("raltavik.GestioneRichieste.CVisRichPrestazioni.crea_layer():"+"quesito " + e.getMessage());
                }
                /********************************************************************/
                try{
                    lab = new classLabelHtmlObject("","","quadro_cli");
                    col = new classColDataTable("TD","",lab);
                    col.addAttribute("class", "classTdLabelNoWidth");
                    col.addAttribute("width", "30%");
                    arrayCol.add(col);
                    // Same pattern as the question row, but the clinical picture is capped at 1000
                    // characters.
                    txtarea = new classTextAreaHtmlObject("quadro_cli",classStringUtil.checkNull(Richieste.quadro_cli),"4", "80%");
                    txtarea.addAttribute("maxlength","1000");
                    txtarea.addEvent("onBlur","javascript:this.value = this.value.toUpperCase();");
                    txtarea.setReadOnly(modifica);
                    col = new classColDataTable("TD","",txtarea);
                    col.addAttribute("class", "classTdField");
                    col.addAttribute("width", "70%");
                    arrayCol.add(col);
                    row = new classRowDataTable("", arrayCol);
                    arrayRow.add(row);
                    arrayCol.clear();
                } catch(Exception e) {
                    e.printStackTrace();
                    log.writeError("raltavik.GestioneRichieste.CVisRichPrestazioni.crea_layer():"+"quadro clinico " + e.getMessage());
                }
                /********************************************************************/
                try{
                    col = new classColDataTable("TD","","");
                    col.addAttribute("class", "classTdLabel");
                    col.addAttribute("width", "30%");
                    // Clicking the label link and leaving the cdc input both call
                    // associaCdcRichiesta(), so either action triggers the same client-side
                    // lookup.
                    a=new classAHtmlObject("javascript:associaCdcRichiesta();");
                    a.addAttribute("id","cdc");
                    col.appendSome(a);
                    arrayCol.add(col);
                    
                    input = new classInputHtmlObject("text","cdc",classStringUtil.checkNull(Richieste.cdc),"80", "");
                    input.addAttribute("onBlur","javascript:associaCdcRichiesta(); ");
                    input.setReadOnly(modifica);
                    col = new classColDataTable("TD","",input);
                    col.addAttribute("class", "classTdField");
                    col.addAttribute("width", "70%");
                    arrayCol.add(col);
                    row = new classRowDataTable("", arrayCol);
                    arrayRow.add(row);
                    arrayCol.clear();
                } catch(Exception e) {
                    e.printStackTrace();
                    log.writeError("raltavik.GestioneRichieste.CVisRichPrestazioni.crea_layer():"+"CDC " + e.getMessage());
                }
                /***************************append**********************************/
                table = new classDataTable("classDataEntryTable", arrayRow);
                arrayRow.clear();
                table.addAttribute("cols","2");
                divlayer.appendSome(table);
                // This uses the Header and divlayer from the first try block. If that block
                // failed, they are still null, the resulting exception goes to the outer catch,
                // and the method returns null.
                Output = Header.toString()+divlayer.toString();
                /*********************Apertura layer Grado urgenza*************/
                try{
                    lab = new classLabelHtmlObject("","","t_grado_urgenza");
                    lab.addAttribute("onClick","javascript:" + "ShowHideLayer('div_grado_urgenza');");
                    Header = new classTabHeaderFooter(lab);
                    // Same toggle wiring as the first panel, bound to div_grado_urgenza, but this
                    // layer opens hidden.
                    divlayer= new classDivHtmlObject("div_grado_urgenza","display='none'");
                    buttonlayer = new classDivButton("", "pulsante","javascript:"+ "ShowHideLayer('div_grado_urgenza');", "ac3", "");
                    Header.addColumn("classButtonHeader",buttonlayer.toString());
                } catch(Exception e) {
                    e.printStackTrace();
                    log.writeError("raltavik.GestioneRichieste.CVisRichPrestazioni.crea_layer():"+"creazione header Grado urgenza " + e.getMessage());
                }
                // The four urgency cells have no try of their own. A failure here jumps to the
                // outer catch, and the method returns only the first panel already stored in
                // Output. Each button calls setta_urgenza with its level, '0' to '3', and each
                // cell takes a quarter of the width.
                buttonUrgenza=new classDivButton("","pulsanteUrgenza0","javascript:"+ "setta_urgenza('0');","nu","");
                col = new classColDataTable("TD","",buttonUrgenza);
                col.addAttribute("width","25%");
                arrayCol.add(col);
                buttonUrgenza = new classDivButton("", "pulsanteUrgenza1","javascript:"+ "setta_urgenza('1');", "ud", "");
                col = new classColDataTable("TD","",buttonUrgenza);
                col.addAttribute("width","25%");
                arrayCol.add(col);
                buttonUrgenza = new classDivButton("", "pulsanteUrgenza2","javascript:"+ "setta_urgenza('2');", "u", "");
                col = new classColDataTable("TD","",buttonUrgenza);
                col.addAttribute("width","25%");
                arrayCol.add(col);
                buttonUrgenza = new classDivButton("", "pulsanteUrgenza3","javascript:"+ "setta_urgenza('3');", "e", "");
                col = new classColDataTable("TD","",buttonUrgenza);
                col.addAttribute("width","25%");
                // hidden field holding the selected urgency
                col.appendSome(new classInputHtmlObject("hidden","hurgenza",""));
                arrayCol.add(col);
                row = new classRowDataTable("", arrayCol);
                arrayRow.add(row);
                arrayCol.clear();
                table = new classDataTable("classDataEntryTable", arrayRow);
                arrayRow.clear();
                table.addAttribute("cols","2");
                divlayer.appendSome(table);
                // Appends the urgency panel after the first panel in the same string.
                Output +=Header.toString()+divlayer.toString();
            } catch(Exception e) {
                e.printStackTrace();
                log.writeError("raltavik.GestioneRichieste.CVisRichPrestazioni.crea_layer():"+e.getMessage());
            }
        
        
        return Output;
    }
    
    
}
