/*
 * Renders the collapsible page section with one checkbox, medst4_loginRis, for the edited user.
 * writeHtml builds a header whose label and button both toggle div7 through ShowHideLayer. It then
 * builds a hidden div with a single label/field row, running loadInitValue before the stored value
 * is read.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

public class UTParametriMS4Layout extends baseUser
{  
  private String webuser=null;
  private dbConnections conn							=null;
  /**
   * Reassigned from the header on each call, so repeated calls never accumulate output.
   */
  private String stringa								=null;
  
  public UTParametriMS4Layout(){}
  public UTParametriMS4Layout(String webuser, dbConnections conn)
  {
    super(webuser, conn);
    this.webuser=webuser;
    this.conn=conn;
  }
  
  public String writeHtml() throws raltavik.http.RaltavikHttpException
  {    
    classLabelHtmlObject label=null;
    classTabHeaderFooter tab=null;
    classDivHtmlObject div=null;
    classTableHtmlObject table=null;
    classTRHtmlObject tr=null;
    classTDHtmlObject td=null;
    classInputHtmlObject inputField=null;
    
    label=new classLabelHtmlObject("","","t5");
    label.addAttribute("onClick", "javascript:ShowHideLayer('div7');");
    tab=new classTabHeaderFooter(label);
    
    div=new classDivHtmlObject("div7","display='none'");
    tab.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div7');","ac5","").toString());
    // Serialized after the button column is added, so later changes to tab would not show.
    stringa=tab.toString();
    
    table=new classTableHtmlObject("","classDataEntryTable");
    table.addAttribute("cols","2");
    
    tr=new classTRHtmlObject();
    td=new classTDHtmlObject();
    
    td.addAttribute("class", "classTdLabel");
    td.addAttribute("width", "30%");
    
    td.appendSome(new classLabelHtmlObject("","","l17"));
    
    classTDHtmlObject td1=new classTDHtmlObject();
    td1.addEvent("class","classTdFieldUte");
    td1.addAttribute("width", "70%");
        
    try
    {
      // Runs after the cells are built but before medst4_loginris is read. Any failure stops
      // rendering with RaltavikHttpException.
      loadInitValue();
    }
    catch(Exception e){ e.printStackTrace();throw new raltavik.http.RaltavikHttpException(e.getMessage()); }
    
    // The form field is named medst4_loginRis, while the stored value sits in medst4_loginris. Its
    // frm_generale counterpart is hmedst4_loginRis.
    inputField=new classInputHtmlObject("checkbox","medst4_loginRis","");
    // No trim here, unlike UTDatiObbligatoriLayout. "S" or "s" ticks the box, but " S" or null
    // leaves it clear.
    if((medst4_loginris!=null) && (medst4_loginris.equalsIgnoreCase("S"))) inputField.setChecked(true);
    td1.appendSome(inputField);
    
    tr.appendSome(td);
    tr.appendSome(td1);
    table.appendSome(tr);
    
    div.appendSome(table);
    
    stringa+=div.toString();    
    return stringa;
  }
}
