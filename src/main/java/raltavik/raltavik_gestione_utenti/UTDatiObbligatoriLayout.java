/*
 * Renders the collapsible user-page section that holds five stored settings: two checkboxes and
 * three drop-downs. writeHtml first loads the user's values through the inherited loadInitValue.
 * It then returns a header bar followed by a hidden div whose table has one label/field row per
 * setting. The header label and its button both call ShowHideLayer('div5'), so either click
 * toggles the same div. UTDocumentSetLayout appends the returned string inside form frm_web, so
 * the field names used here are element names within that form.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

public class UTDatiObbligatoriLayout extends baseUser 
{  
  private String webuser=null;
  private dbConnections db							=null;
  /**
   * Holds the output while it is built. writeHtml reassigns it from the header before appending,
   * so a second call starts fresh instead of adding to the previous markup.
   */
  private String stringa								=null;
  
  public UTDatiObbligatoriLayout(){}
  public UTDatiObbligatoriLayout(String webuser, dbConnections db)
  {
    super(webuser, db);
    this.db=db;
    this.webuser=webuser;
  }
  
  public String writeHtml() throws raltavik.http.RaltavikHttpException 
  {    
    classLabelHtmlObject label=null;
    classTabHeaderFooter tab=null;
    classDivHtmlObject div=null;
    classTableHtmlObject table=null;
    classTRHtmlObject tr=null;
    classTDHtmlObject td=null;
    classInputHtmlObject iField=null;
    classSelectHtmlObject sField=null;
    try
    {
      // This must run before any field below is read. Any failure stops rendering and is rethrown
      // as RaltavikHttpException carrying only the original message.
      loadInitValue();
    }
    catch(Exception e){ e.printStackTrace();throw new raltavik.http.RaltavikHttpException(e.getMessage()); }
    
    label=new classLabelHtmlObject("","","t3");
    label.addAttribute("onClick", "javascript:ShowHideLayer('div5');");
    tab=new classTabHeaderFooter(label);
    
    // The div starts hidden through display='none', so its table stays invisible until
    // ShowHideLayer('div5') runs.
    div=new classDivHtmlObject("div5","display='none'");
    tab.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div5');","ac3","").toString());
    // The header is serialized here, after its button column was added. Anything added to tab
    // after this line would not appear in the output.
    stringa=tab.toString();
    
    table=new classTableHtmlObject("","classDataEntryTable");
    // Every row below keeps this two-cell layout: a 30%-wide label cell, then a field cell.
    table.addAttribute("cols","2");
    
    tr=new classTRHtmlObject();
    td=new classTDHtmlObject();
    td.addAttribute("class", "classTdLabelNoWidth");
    td.addAttribute("width", "30%");
    td.appendSome(new classLabelHtmlObject("","","l5"));
    tr.appendSome(td);
    
    td=new classTDHtmlObject();
    td.addAttribute("class","classTdFieldUte");
    iField=new classInputHtmlObject("checkbox","ob_esecuzione","");
    // The box is ticked only when the stored value, after trimming, equals S in any case. For
    // example " s " ticks it, while null or "N" leaves it clear.
    if ((ob_esecuzione!=null) && ob_esecuzione.trim().equalsIgnoreCase("S")) iField.setChecked(true);
    td.appendSome(iField);
    tr.appendSome(td);
    table.appendSome(tr);
    
    tr=new classTRHtmlObject();
    td=new classTDHtmlObject();
    td.addAttribute("class", "classTdLabelNoWidth");
    td.addAttribute("width", "30%");
    td.appendSome(new classLabelHtmlObject("","","lpwd"));
    tr.appendSome(td);
    
    td=new classTDHtmlObject();
    td.addAttribute("class","classTdFieldUte");
    iField=new classInputHtmlObject("checkbox","ob_ins_pwd_esecuzione","");
    // Same trimmed, case-insensitive S rule as the checkbox above, applied to the second stored
    // flag.
    if ((ob_ins_pwd_esecuzione!=null) && ob_ins_pwd_esecuzione.trim().equalsIgnoreCase("S")) iField.setChecked(true);
    td.appendSome(iField);
    tr.appendSome(td);
    table.appendSome(tr);
    
    tr=new classTRHtmlObject();
    td=new classTDHtmlObject();
    td.addAttribute("class", "classTdLabelNoWidth");
    td.addAttribute("width", "30%");
    td.appendSome(new classLabelHtmlObject("","","vis_om"));
    tr.appendSome(td);
    
    td=new classTDHtmlObject();
    td.addAttribute("class","classTdFieldUte");
    // No options are added to this select here. Only the stored value is emitted, in the hidden
    // hvis_omino next to it, where page script can read it. The page's bottom script calls
    // popolaVisualizzaOmino.
    sField=new classSelectHtmlObject("visualizza_omino");
    td.appendSome(sField);
    td.appendSome(new classInputHtmlObject("hidden","hvis_omino",classStringUtil.checkNull(visualizza_omino)));
    tr.appendSome(td);
    table.appendSome(tr);
    
    tr=new classTRHtmlObject();
    td=new classTDHtmlObject();
    td.addAttribute("class", "classTdLabelNoWidth");
    td.addAttribute("width", "30%");
    td.appendSome(new classLabelHtmlObject("","","ltse"));
    tr.appendSome(td);
    
    td=new classTDHtmlObject();
    td.addAttribute("class","classTdFieldUte");
    // Like visualizza_omino, this select is emitted empty and its stored value goes into hidden
    // htipo_dormedor.
    sField=new classSelectHtmlObject("tipo_dormedor");
    td.appendSome(sField);
    td.appendSome(new classInputHtmlObject("hidden","htipo_dormedor",classStringUtil.checkNull(TIPO_DORMEDOR)));
    tr.appendSome(td);
    table.appendSome(tr);
    
    //filtro provenienza:
    tr=new classTRHtmlObject();
    td=new classTDHtmlObject();
    td.addAttribute("class", "classTdLabelNoWidth");
    td.addAttribute("width", "30%");
    td.appendSome(new classLabelHtmlObject("","","lfprov"));
    tr.appendSome(td);
    
    td=new classTDHtmlObject();
    td.addAttribute("class","classTdFieldUte");
    // Same pattern again: an empty select, with the stored value carried in hidden
    // hfiltro_provenienza.
    sField=new classSelectHtmlObject("filtro_provenienza");
    td.appendSome(sField);
    td.appendSome(new classInputHtmlObject("hidden","hfiltro_provenienza",classStringUtil.checkNull(FILTRO_PROVENIENZA)));
    tr.appendSome(td);
    table.appendSome(tr);
    
    div.appendSome(table);
    
    // The result is the header markup followed by the whole div, which the caller appends as one
    // chunk.
    stringa+=div.toString();    
    return stringa;
  }
}
