/*
 * Renders the collapsible page section with one text field, PH_DimCar, plus the footer that holds
 * the save and close buttons. writeHtml builds a header that toggles div8, then a hidden div with
 * one label/field row filled after loadInitValue. The footer is appended after the div, not inside
 * it. UTDocumentSetLayout adds this section last, so the footer ends frm_web.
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

public class UTParametriPOCXLayout extends baseUser
{
  private String webuser							=null;
  private dbConnections conn							=null;
  /**
   * Reassigned from the header on each call, so repeated calls start from empty output.
   */
  private String stringa								=null;
  
  public UTParametriPOCXLayout(){}
  public UTParametriPOCXLayout(String webuser, dbConnections conn)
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
    
    label=new classLabelHtmlObject("","","t6");
    label.addAttribute("onClick", "javascript:ShowHideLayer('div8');");
    tab=new classTabHeaderFooter(label);
    
    div=new classDivHtmlObject("div8","display='none'");
    tab.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div8');","ac6","").toString());
    // The header is serialized after its button column is added; the separate footer below is
    // built later.
    stringa=tab.toString();
    
    table=new classTableHtmlObject("","classDataEntryTable");
    table.addAttribute("cols","2");
    
    tr=new classTRHtmlObject();
    td=new classTDHtmlObject();
    td.addEvent("class","classTdLabel");
    td.addAttribute("width", "30%");
    classTDHtmlObject td1=new classTDHtmlObject();
    td1.addEvent("class","classTdField");
    td1.addAttribute("width", "70%");
    td.appendSome(new classLabelHtmlObject("","","l18"));
    
    try
    {
      // Must run before ph_dimcar is read. A failure is rethrown as RaltavikHttpException with
      // only the original message.
      loadInitValue();
    }
    catch(Exception e){ e.printStackTrace();throw new raltavik.http.RaltavikHttpException(e.getMessage()); }
    
    // A null stored value becomes an empty string, so the input gets a value of "" instead of
    // null.
    if (ph_dimcar==null)
      ph_dimcar="";
    
    inputField=new classInputHtmlObject("text","PH_DimCar",ph_dimcar,"70","20");
    // Given an id equal to its form name, so script can find it by id as well as through frm_web.
    inputField.addEvent("id", "PH_DimCar");
    td1.appendSome(inputField);
    
    tr.appendSome(td);
    tr.appendSome(td1);
    table.appendSome(tr);
    
    // A second tab bar styled with footer classes. Its buttons call salva() and chiudi(), which
    // this class does not define, so they must exist on the page.
    classTabHeaderFooter footer=new classTabHeaderFooter("&nbsp;");
    footer.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
    
    classDivButton bRegistra=new classDivButton("","pulsante","javascript:salva();","registra","");
    classDivButton bChiudi=new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
    
    footer.addColumn("classButtonHeader", bRegistra.toString());
    footer.addColumn("classButtonHeader", bChiudi.toString());
    
    div.appendSome(table);
    // The footer markup goes after the closing div, outside the collapsible area, so the buttons
    // stay visible when div8 is collapsed.
    stringa+=div.toString()+footer.toString();
    
    return stringa;
  }
}
